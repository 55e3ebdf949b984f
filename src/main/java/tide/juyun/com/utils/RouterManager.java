/*
 * Sends a tapped NewsBean to the screen its fields call for, starting every activity from the
 * application context. The checks run in a fixed order. A contentUrl containing "xiaochengxu"
 * opens a WeChat mini program; jumptype "1" hands the bean to EventBus subscribers; doc_type then
 * picks live, PDF, special topic, gallery, video, navigation or login. Anything else falls through
 * to the comment, sub-list or web-detail branch. The live branch also registers a share callback,
 * which goes through ShareUtils and ShareUtilsNew, and reports a view record to NetApi.HISTORY. An
 * optional CategoryMore supplies the channel id and list URL when the caller has them.
 */
package tide.juyun.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.live.tidemedia.juxian.LibLiveActivity;
import com.live.tidemedia.juxian.customInterface.ShareLiveListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.listenjuxian.ToastUtils;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.activitys.JMDCanSwitchActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;

public class RouterManager {

    /**
     * 封装了新闻，专题,直播，pdf的跳转
     * @param newsBean       newsBean
     * @param mCategoryMore 已有分类bean(可以为空)
     */
    public static void jumpByNewsBeanDoctype(final NewsBean newsBean, CategoryMore mCategoryMore) {
        // A null bean is ignored silently.
        if (newsBean == null) {
            return;
        }
        //先处理特殊控制;比如用doctye=10来打开登录界面
        String doc_type = newsBean.getDoc_type();
        // Defaults to "" so the equals check on jumpType never meets null.
        String jumpType = "";
        if (!(TextUtils.isEmpty(newsBean.getJumptype()))){
            jumpType = newsBean.getJumptype();
        }
        int mediatype = newsBean.getMediatype();

        // Tested before jumptype and doc_type, so a mini-program URL wins over every other route.
        // The URL is split on ':' and the piece at index 1 is the mini program name. For example,
        // "xiaochengxu:a:b" gives userName "a" and path "b".
        if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("xiaochengxu")) {
            List<String> list = stringToList(newsBean.getContentUrl());
            if (Utils.isWeixinAvilible(MyApplication.getContext())) {
                if (list != null && list.size() > 1) {
                    String appId = "YOUR_WX_APP_ID"; // 填应用AppId
                    IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = list.get(1);//得到原始id
                    // A path is sent only when there are exactly three pieces; otherwise WeChat
                    // opens the mini program's home page.
                    if (list.size() == 3) {
                        req.path = list.get(2); //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    }
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    return;
                }
            } else {
                ToastUtils.show("请先安装最新版的微信");
            }
            // Returns whether or not WeChat is installed, so a mini-program URL never reaches the
            // routes below.
            return;
        }

        // jumptype "1" takes priority over doc_type; the bean is posted unchanged, and nothing
        // opens here unless a subscriber acts.
        if (jumpType.equals("1")) {
            //自定义跳转,交给订阅者处理
            EventBus.getDefault().post(newsBean);

        } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {//直播
            // The listener is static on LibLiveActivity and is set before the live SDK starts. It
            // shares this bean's summary, title, photo and shareliveurl, and ignores the title,
            // content and image passed to onShare.
            LibLiveActivity.setOnShareLiveListener(new ShareLiveListener() {
                @Override
                public void onShare(LibLiveActivity libLiveActivity, String title, String content, String image) {
                    doJxShare(libLiveActivity, newsBean.getSummary(), newsBean.getTitle(),
                            newsBean.getPhoto(), newsBean.getShareliveurl());
                }

                @Override
                public void onSharefinish() {

                }
            });
            // The view record is sent before the live screen starts; its result is not awaited.
            initScanHistory(newsBean.getContentID(), newsBean.getContentUrl());
            StartSDKUtils.startJxLiveManager(MyApplication.getContext(),newsBean.getJuxian_liveid());
            // 暂停并取消通知栏播放
            CustomNotifier.get().showPause(null, null, MyApplication.playMode);
            CustomNotifier.get().cancelAll();
            MyApplication.floatBallView.setVisibility(View.GONE);
            MyApplication.isNotifiPlaying = false;
            MyApplication.isFloatShow = false;
        } else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {//PDF
            Intent intent = new Intent(MyApplication.getContext(), PDFViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("url", newsBean.getPdf());
            MyApplication.getContext().startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {//专题
            // The topic is turned into a CategoryMore the same way as the sub-list branch below,
            // so both open RecyclerViewMoreHeadAct with the bean's content URL as the list URL.
            CategoryMore category = new CategoryMore();
            category.setChannelID(newsBean.getContentID());
            category.setListUrl(newsBean.getContentUrl()); // ListUrl就是具体的新闻列表数据的URL
            category.setTitle(newsBean.getTitle());

            category.setExlink(newsBean.isExlink());
            category.setLinkType(newsBean.getType());

            Intent intent = new Intent(MyApplication.getContext(), RecyclerViewMoreHeadAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("category_more", category);
            MyApplication.getContext().startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {//图集
            // A channelid extra is added only when the caller passed a CategoryMore.
            if (mCategoryMore != null){
                Intent intent = new Intent(MyApplication.getContext(), PhotoDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", mCategoryMore.getChannelID());
                MyApplication.getContext().startActivity(intent);
            }else {
                Intent intent = new Intent(MyApplication.getContext(), PhotoDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                MyApplication.getContext().startActivity(intent);
            }

        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {//视频
            // mediatype 0 opens VideoInfoIJKPlayerActivity and 1 or 2 opens JMDCanSwitchActivity;
            // any other value opens nothing.
            if (mediatype == 0) {
                if (mCategoryMore  != null){
                    Intent intent = new Intent(MyApplication.getContext(), VideoInfoIJKPlayerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("type", "news");
                    intent.putExtra("channelid", mCategoryMore.getChannelID());
                    MyApplication.getContext().startActivity(intent);
                }else {
                    Intent intent = new Intent(MyApplication.getContext(), VideoInfoIJKPlayerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("type", "news");
                    // With no CategoryMore, the bean's own content id is sent as channelid.
                    intent.putExtra("channelid", newsBean.getContentID());
                    MyApplication.getContext().startActivity(intent);
                }
            } else if (mediatype == 1 || mediatype == 2) {
                if (mCategoryMore  != null){
                    Intent intent = new Intent(MyApplication.getContext(), JMDCanSwitchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("newsBean", newsBean);
                    // totalurl is the caller's list URL, passed only when a CategoryMore is
                    // available.
                    intent.putExtra("totalurl", mCategoryMore.getListUrl());
                    intent.putExtra("type", "news");
                    intent.putExtra("channelid", mCategoryMore.getChannelID());
                    MyApplication.getContext().startActivity(intent);
                }else {
                    Intent intent = new Intent(MyApplication.getContext(), JMDCanSwitchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("type", "news");
                    MyApplication.getContext().startActivity(intent);
                }
            }
        } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {//导航分类
            //url是相对路径时需要拼接NetApi.getHomeURL()
            String contentUrl = newsBean.getContentUrl();
            if (contentUrl == null) {
                return;
            }
            // Relative URLs get the home URL in front. For example, "/list/1.json" becomes
            // NetApi.getHomeURL() + "/list/1.json". A null contentUrl opens nothing.
            if (!contentUrl.startsWith("http")) {
                contentUrl = NetApi.getHomeURL() + contentUrl;
            }
            Intent intent = new Intent(MyApplication.getContext(), NewsIndicatorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("listUrl", contentUrl);
            MyApplication.getContext().startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "10".equals(doc_type)) {
            // A user who is already logged in gets no screen at all for doc_type 10.
            if (!SharePreUtil.getBoolean(MyApplication.getContext(), "login_state", false)) {
                MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), LoginNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            // An empty contentUrl makes the fallback branch do nothing.
            if (TextUtils.isEmpty(newsBean.getContentUrl())) {
                return;
            }
            //全局控制评论的判断
            if (SharePreUtil.getString(MyApplication.getContext(), "whole_allowcomment", "1").equals("0")) {
                if (!TextUtils.isEmpty(newsBean.getAllowcomment()) &&newsBean.getAllowcomment().equals("0") ) {//接口数据的控制,对当前详情单独控制评论
                    if (mCategoryMore != null){
                        Intent intent = new Intent(MyApplication.getContext(),
                                ScrollviewRecyclerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", mCategoryMore.getChannelID());
                        MyApplication.getContext().startActivity(intent);
                    }else {
                        Intent intent = new Intent(MyApplication.getContext(),
                                ScrollviewRecyclerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", newsBean.getContentID());
                        MyApplication.getContext().startActivity(intent);
                    }
                    return;
                }
            }
            // item代表下级列表(广告除外)
            if (newsBean.isItemList() && !newsBean.isAdvert() && !newsBean.isListAdvert()) {
                CategoryMore category = new CategoryMore();
                category.setChannelID(newsBean.getContentID());
                category.setListUrl(newsBean.getContentUrl()); // ListUrl就是具体的新闻列表数据的URL
                category.setTitle(newsBean.getTitle());
                category.setExlink(newsBean.isExlink());
                category.setLinkType(newsBean.getType());
                Intent intent = new Intent(MyApplication.getContext(), RecyclerViewMoreHeadAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("category_more", category);
                MyApplication.getContext().startActivity(intent);
            } else {
                newsBean.isAdvert();
                String contentUrl = newsBean.getContentUrl();
                // For live.php links, the id is the link's id parameter. For example,
                // ".../live.php?x=1&id=88" gives "88", which starts the live SDK directly.
                if (contentUrl.indexOf("live.php") != -1) {
                    String url = Uri.parse(contentUrl).getQueryParameter("id");
                    if (!TextUtils.isEmpty(url)) {
                        StartSDKUtils.startJxLiveManager(MyApplication.getContext(),url);
                    }
                    return;
                }
                Intent intent = new Intent(MyApplication.getContext(), NewsDetailX5WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This changes the caller's bean before it is put into the intent.
                newsBean.setExlink(true);//详情webview
                intent.putExtra("newsBean", newsBean);
                MyApplication.getContext().startActivity(intent);
            }
        }
    }
    /**
     * Returns null for null or empty input. Otherwise it returns a mutable list of the ':'
     * separated pieces; "a:b:c" gives [a, b, c].
     */
    private static List<String> stringToList(String ary) {
        if (ary == null || ary.equals("")) {
            return null;
        }
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(ary.split(":")));
        return list;
    }
    /**
     * Shows the share window for a live room. Tapping the MORE platform does nothing; every other
     * platform is sent to ShareUtilsNew with the clicked values, and a toast appears only on error
     * or cancel.
     */
    private static void doJxShare(final Activity libLiveActivity, String juxianShareSummary, String juxianShareTitle, String juxianSharePhoto, String juxianShareUrl) {
        Log.d("doShare1231", "---:" + juxianShareUrl);
        ShareUtils utils = new ShareUtils(libLiveActivity);
        utils.setParams(juxianShareTitle,
                juxianShareSummary,
                juxianSharePhoto,
                juxianShareUrl);
        utils.shareWindow();

        utils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                // MORE returns early, so no share request is made for it.
                if (platform == SHARE_MEDIA.MORE) {
                    return;
                }
                ShareUtilsNew.onShare(platform, libLiveActivity, mImage, mTitle, mContent, url, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(MyApplication.getContext(), "分享失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(MyApplication.getContext(), "分享取消", Toast.LENGTH_LONG).show();

                    }
                });

            }
        });
    }
    /**
     * Reports a view of contentID to NetApi.HISTORY as a one-shot GET. A URL without "http" gets
     * the home URL in front first; an empty URL is sent as is. Both callbacks are empty, so
     * failures are dropped silently.
     */
    private static void initScanHistory(String contentID, String mUrl) {

        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.contains("http")) {
                mUrl = NetApi.getHomeURL() + mUrl;
            }
        }
        // The session comes from the stored session_id, defaulting to "" when not logged in. The
        // device id and the fixed site "123" are sent with each call.
        Utils.OkhttpGet().url(NetApi.HISTORY)
                .addParams("session", SharePreUtil.getString(MyApplication.getContext(), "session_id", ""))
                .addParams("globalid", contentID)
                .addParams("url", mUrl)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(MyApplication.getContext()))
                .addParams("site", "123")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {

                    }
                });
    }


}
