/*
 * Shows a news photo gallery that swipes through images with a caption counter, and lets the user
 * collect, share and comment on the item. setUrl builds the detail address from the NewsBean
 * passed in the intent, and the base class fetches it. onSubLoadFirst parses the response into the
 * picture list. init then shows the first caption, fires the history, collection-state and
 * comment-count requests, and hands the images to ImageDetailFragment. Page changes come back as
 * ImagePosChangeEvent through EventBus, which is registered in setLayoutId and unregistered in
 * onDestroy. itemid, url and is_artical_collect are shared by the collect, comment and share
 * paths.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.NetworkBaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.ImageBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PictureBean;
import tide.juyun.com.bean.event.ImagePosChangeEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.fragment.ImageDetailFragment;
import tide.juyun.com.ui.view.CommentPuPopPhotodetail;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Relies on the base class calling setUrl before onSubLoadFirst, and onSubLoadFirst before init,
 * so that url, newsBean and mList are filled when the views use them.
 */
public class PhotoDetailActivity extends NetworkBaseActivity {
    private ProgressDialog dialog;
    private GoodView mGoodView;
    /**
     * Item read from the intent extra "newsBean". Its title, URLs and share fields feed setUrl,
     * initView, doShare, comments and collecting, and onSubLoadFirst may replace its content ID
     * with the parsed one.
     */
    NewsBean newsBean = null;
    ShareUtils shareUtils;
    /**
     * Starts empty and is replaced only when the parsed response has at least one picture; init
     * and the event handler index into it directly.
     */
    private List<ImageBean> mList = new ArrayList<>();
    private String mTitle = "";
    /**
     * Absolute detail address resolved in setUrl; it is also sent with history, comment and
     * favorite requests and is the default share link.
     */
    String url;
    RelativeLayout rl_share;
    ImageView iv_collect;
    TextView mTitleTv;
    View layou_title_bar;
    /**
     * Caption line in the form "position/total  summary"; it can scroll when a summary is long.
     */
    TextView size;
    /**
     * Content ID keying the history, collection, comment-count and comment requests;
     * onSubLoadFirst and doCollect can overwrite it.
     */
    private String itemid = "";
    /**
     * Local mirror of the server's collection state, set by queryArticalColl, doCollect and
     * deleteCollect; doCollect reads it to choose between adding and deleting.
     */
    private boolean is_artical_collect = false;
    EditText et_comment;
    LinearLayout ll_comment;
    TextView tv_message_count;
    LinearLayout ll_photodetail;
    private String content = "";
    /**
     * ID of the comment being replied to; it is sent as "parent" only when the comment text starts
     * with CommentName and this value is not empty.
     */
    private String SecondComment = "";
    private String CommentName = "";
    private static final String TAG = "PhotoDetailActivity";

    @Override
    public void initStatusbar() {
        Utils.setStatusBar(this, false, false);
    }

    @Override
    public void isSubHideHead() {
        subHideHead(false);
        Constants.ISHASHEAD = true;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    /**
     * Tries the content URL first, then the plain URL. A relative path such as "/a/b.html" gets
     * the home URL prefixed, while anything starting with "http" (including https) is kept as is.
     * Returning null after finish() ends the screen without a load.
     */
    @Override
    public String setUrl() {
        newsBean = (NewsBean) this.getIntent().getSerializableExtra("newsBean");
        itemid = newsBean.getContentID();
        if (newsBean != null) url = newsBean.getContentUrl();
        if (TextUtils.isEmpty(url)) url = newsBean.getUrl();
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = NetApi.getHomeURL() + url;
        }
        if (TextUtils.isEmpty(url) || url.equals("")) {
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
            finish();
            if (newsBean != null) {
                mTitleTv.setText(newsBean.getTitle());
            }
            return null;
        }
        // startsWith("http") is the only absoluteness test, so any other scheme would also get the
        // home URL prefixed.
        if (url.startsWith("http") == false) url = NetApi.getHomeURL() + url;
        return url;
    }

    /**
     * Parses the inherited response text `string`. It returns STATE_SUCCESSED only when at least
     * one picture is present, and STATE_EMPTY with a hint when the list is null or empty. Any
     * exception thrown while parsing or reading the bean is caught and gives STATE_ERROR.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        PictureBean bean = null;
        LogUtil.e(TAG,string);
        try {
            bean = Utils.fromJson(string, PictureBean.class);
            // A content ID reported by the server replaces both itemid and the bean's ID, so later
            // collect and comment calls use it.
            if (TextUtils.isEmpty(bean.getContentID()) == false) {
                itemid = bean.getContentID();
                newsBean.setContentID(bean.getContentID());
            }
            if (bean.getPics() != null && bean.getPics().size() > 0) {
                mList = bean.getPics();
                mTitle = bean.getTitle();
            } else {
                setEmptyHintText("没有相关图集信息");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
            return LoadingPage.ResultState.STATE_SUCCESSED;
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
        }
        return LoadingPage.ResultState.STATE_ERROR;
    }

    /**
     * mList.get(0) assumes the list holds at least one image, which is what a successful
     * onSubLoadFirst guarantees.
     */
    @Override
    public void init() {
        StatusBarUtil.setTranslucentForImageView(this, 1, null);
        mGoodView = new GoodView(this);
        // Alpha 80 out of 255 leaves the caption background mostly transparent over the image.
        size.getBackground().setAlpha(80);
        shareUtils = new ShareUtils(this);
        MyApplication.getInstance().registerActivity(this);
        size.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With three pictures this shows "1/3  " followed by the first picture's summary; later
        // pages are updated by onEventMainThread.
        size.setText("1/" + mList.size() + "  " + mList.get(0).getPicssummary());
        initScanHistory();
        // Both queries are asynchronous; the collect icon and the comment badge change only when
        // their responses arrive.
        queryArticalColl(itemid);
        queryArticalComment(itemid);
        ImageDetailFragment fragment = new ImageDetailFragment(mList, mTitle);
        // The fragment replaces the R.id.content container and pages through the same list this
        // activity uses for captions.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * Records the view in the user's history as a fire-and-forget request; both callbacks are
     * empty, so failures are ignored.
     */
    private void initScanHistory() {
        Utils.OkhttpGet().url(NetApi.HISTORY).addParams("session",
                SharePreUtil.getString(mContext, "session_id", "")).addParams("globalid", itemid)
                .addParams("url", url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String s) {

            }
        });
    }

    /**
     * Skipped when no ID is known. An errcode of 1 means already collected, and any other code
     * marks the item as not collected. A network error leaves the current state untouched.
     */
    private void queryArticalColl(String mItemId) {
        if (TextUtils.isEmpty(mItemId)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        map.put("GlobalID", mItemId);
        map.put("site", "123");// （新闻信息所在站点ID,目前为123）
        Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(map).build().execute(new StringCallback() {

            @Override
            public void onResponse(Call call, String s) {
                if (Utils.getErrcode(s) == 1) {
                    is_artical_collect = true;//表示已经收藏过
                    shareUtils.setCollectTrue(is_artical_collect);
                    iv_collect.setImageResource(R.mipmap.collection_choosed);
                } else {
                    is_artical_collect = false;
                    shareUtils.setCollectTrue(is_artical_collect);
                    iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * Fetches top-level comment info (parents "0") for this ID and shows the count badge. It is
     * called again after a successful comment to refresh the number.
     */
    private void queryArticalComment(String itemid) {
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids",
                itemid).addParams("parents","0").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    ArticalInfoResponse response = Utils.fromJson(s, ArticalInfoResponse.class);
                    // The badge is hidden when the first result is null, empty or "0". An empty
                    // result list makes get(0) throw, and the catch below leaves the badge as it
                    // was.
                    if (response.getResult().get(0) == null || TextUtils.isEmpty(response.getResult().get(0).getCommentnum()) || response.getResult().get(0).getCommentnum().equals("0")) {
                        tv_message_count.setVisibility(View.GONE);
                    } else {
                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText("" + response.getResult().get(0).getCommentnum());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleTv.setText(newsBean.getTitle());
        // A stored value of "0", which is also the default when nothing is stored, shows the
        // comment bar; any other value hides it.
        if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
            ll_comment.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled; returning false lets the editor carry on
                // with its default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Submits the text typed in the box, then clears the box and drops its
                        // focus.
                        submitComment(et_comment.getText().toString());
                        et_comment.setText("");
                        et_comment.clearFocus();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * An empty text only shows a toast. A logged-out user is sent to LoginNewActivity. Otherwise
     * the comment is POSTed with the session, user data, item and site fields.
     */
    private void submitComment(String content) {
        if (content.equals("")) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            HashMap<String, Object> map = new HashMap<>();
            System.out.println(SecondComment+"ninini------Content="+this.content);
            LogUtil.i(TAG, this.content + "youyouyou");
            // The reply-parent decision reads the content field, while the text actually sent
            // comes from the parameter.
            if (this.content.startsWith(CommentName)) {
                if ("".equals(SecondComment)) {

                } else {
                    map.put("parent", SecondComment);//被回复的评论的ID
                }
            }
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("title", newsBean.getTitle());
            map.put("url", url);
            map.put("itemid", itemid);
            map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
            map.put("username", SharePreUtil.getString(mContext, "username", ""));
            map.put("item_gid", itemid);
            // Text that starts with a non-empty CommentName is cut after the first colon. For example, with
            // CommentName "A", "A:nice" is sent as "nice". When there is no colon, indexOf gives
            // -1, so substring(0) sends the whole text.
            map.put("content",!TextUtils.isEmpty(CommentName)&&content.startsWith(CommentName)?content.substring(content.indexOf(":")+1):content);//评论内容
            map.put("site", "123");// （新闻信息所在站点ID,目前为123
            Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("评论失败");
                }

                @Override
                public void onResponse(Call call, String s) {
                    int errcode = Utils.getErrcode(s);
                    String errMsg = Utils.getErrMsg(s);
                    showToast(errMsg);
                    // The server's message is toasted in every case; only errcode 1 refreshes the
                    // comment count.
                    if (errcode == 1) {
                        queryArticalComment(itemid);
                    }
                }
            });
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginNewActivity.class));
        }
        // Runs on both the logged-in and the login-redirect paths, but not after the empty-text
        // return.
        Utils.toggleSoftInput(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Dispatches by view id, with rl_share and iv_share both opening sharing. The Sensors click
     * tracking runs after every click, including ids that match no case.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_collect:
                doCollect();
                break;
            case R.id.rl_share:
            case R.id.iv_share:
                doShare();
                break;
            case R.id.rl_search:
                doComment();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rL_message_counnt:
                jumpToCommentDetail();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the comment popup; only callbacks with position 0 submit the popup's text.
     */
    private void doComment() {
        CommentPuPopPhotodetail popup = new CommentPuPopPhotodetail(mContext);
        popup.showWindow();
        popup.setOnItemClickListener(new CommentPuPopPhotodetail.ItemClickListener() {
            @Override
            public void OnItemClick(int position, String Content) {
                if (position == 0) {
                    LogUtil.e(TAG, "content==" + Content);
                    submitComment(Content);
                }
            }
        });
    }

    /**
     * Opens PublicUseFirstActivity with the rL_message_counnt id under "page_login" and the
     * current newsBean.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", newsBean);
        startActivity(intent);
    }

    /**
     * 分享
     */
    private void doShare() {
        // An empty summary is replaced by two spaces before it reaches setParams.
        if (newsBean != null && CommonUtils.isNull(newsBean.getSummary())) {
            newsBean.setSummary("  ");
        }
        if(newsBean!=null) {
            // Without a share web URL, the detail url and the photo (or "" when null) are used.
            // Otherwise the check on sharewapurl itself decides whether it is used as is or gets
            // the home URL prefixed.
            if (newsBean.getSharewapurl() == null) {
                shareUtils.setParams(newsBean.getTitle(), newsBean.getSummary(), newsBean.getPhoto() == null ? "" : newsBean.getPhoto(), url);
            } else {
                if (newsBean.getSharewapurl().contains("http"))
                    shareUtils.setParams(newsBean.getTitle(), newsBean.getSummary(), newsBean.getPhoto(), newsBean.getSharewapurl());
                else
                    shareUtils.setParams(newsBean.getTitle(), newsBean.getSummary(), newsBean.getPhoto(), NetApi.getHomeURL() + newsBean.getSharewapurl());
            }
        }else{
            Toast.makeText(PhotoDetailActivity.this, "分享数据为空", Toast.LENGTH_SHORT).show();
        }
        // The share window opens even when newsBean is null, after the toast.
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA shareName, String mImage, String mTitle, String mContent, String mTargetUrl) {
                // The MORE entry in the share window toggles collection instead of sharing.
                if (shareName == SHARE_MEDIA.MORE) {//收藏
                    doCollect();
                } else {
                    ShareUtilsNew.onShare(shareName, PhotoDetailActivity.this, mImage, mTitle, mContent, mTargetUrl, umShareListener);
                }
            }
        });
    }


    /**
     * 收藏文章
     */
    private void doCollect() {
        // An item already collected is un-collected without a login check. Otherwise a logged-in
        // user gets a GET to URL_FAVOR, and a logged-out user is sent to login.
        if (is_artical_collect) {
            deleteCollect();
        } else if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            HashMap map = new HashMap();
            map.put("username",SharePreUtil.getString(mContext, "username", ""));
            map.put("item_gid", itemid);
            map.put("url", url);
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("title", newsBean.getTitle());
            // item_gid was put before this fallback, so only channelid and later uses of itemid
            // see the replacement ID.
            if (CommonUtils.isNull(itemid)) {
                itemid = "1167996";
            }
            map.put("channelid", itemid);
            LogUtil.e(TAG, "收藏请求参数==" + map.toString());
            Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(map).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    showToast("收藏失败");
                }

                @Override
                public void onResponse(Call call, String s) {
                    int errcode = Utils.getErrcode(s);
                    Utils.getErrMsg(s);
                    // Only errcode 1 changes state; it then updates the icon and plays the
                    // GoodView animation over it.
                    if (errcode == 1) {
                        is_artical_collect = true;
                        shareUtils.setCollectTrue(true);
                        iv_collect.setImageResource(R.mipmap.collection_choosed);// 改变样式；
                        mGoodView.setImage(getResources().getDrawable(R.mipmap.collection_choosed));
                        mGoodView.show(iv_collect);
                    }
                }
            });
        } else {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginNewActivity.class));
        }
    }

    /**
     * POSTs the removal for itemid. Only errcode 1 flips the state back and shows the floating
     * cancel text; errors just toast.
     */
    private void deleteCollect() {
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("item_gid", itemid).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                showToast("删除收藏失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                int errcode = Utils.getErrcode(s);
                Utils.getErrMsg(s);
                if (errcode == 1) {
                    is_artical_collect = false;
                    shareUtils.setCollectTrue(false);
                    iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                    mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                    mGoodView.show(iv_collect);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // EventBus unregistration here pairs with the registration in setLayoutId.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterActivity(this);
    }

    /**
     * Event positions are zero-based, so position 2 of 5 shows "3/5  " plus that picture's
     * summary. mList is indexed by the same position the fragment pages through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImagePosChangeEvent videoEvents) {
        LogUtil.e(TAG, "收到广播了---" + mList.get(videoEvents.getPosition()).getPicssummary());
        if (videoEvents != null) {
            size.setText((videoEvents.getPosition() + 1) + "/" + videoEvents.getTotal() + "  " + mList.get(videoEvents.getPosition()).getPicssummary());
        }
    }

    //--------------------------------三方分享-------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so it can deliver the share outcome to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * Shows the dialog when sharing starts and closes it on result, error or cancel; only an error
     * adds a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(PhotoDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the visit is timed
        // as a single page.
        StatService.onPageEnd(this, "多图浏览");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "多图浏览");
    }

    /**
     * Shows or hides the title bar and the bottom bar together, so both are always in the same
     * state.
     */
    public void showTopBom(boolean isShing) {
        layou_title_bar.setVisibility(isShing == true ? View.VISIBLE : View.GONE);
        ll_photodetail.setVisibility(isShing == true ? View.VISIBLE : View.GONE);
    }

    @Override
    public int setLayoutId() {
        // Registering here, while the base class sets up the layout, makes events deliverable
        // before any page change and keeps them until onDestroy.
        EventBus.getDefault().register(this);//注册广播
        return R.layout.activity_photo_detail;
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public void onSubFinish() {

    }

}
