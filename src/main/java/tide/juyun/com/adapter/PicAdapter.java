/*
 * Feeds a pager of NewsBean slides. Each page is an inflated recommend_page_item whose image is
 * sized to a 16:9 box and loaded through ImageUtils. Tapping the image routes the item to a screen
 * chosen from its content URL, jumptype, doc_type and media type. The list passed to the
 * constructor is the data source for both getCount and instantiateItem. Each inflated page view
 * also serves as the page key that isViewFromObject and destroyItem rely on. A share listener, if
 * set, is told about live-list items just before they open, and getRoundCornerImage is a
 * standalone bitmap helper.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class PicAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list directly and
     * getCount reflects changes to it once notifyDataSetChanged runs.
     */
    private List<NewsBean> mSlideList = new ArrayList<NewsBean>();
    private Context mActivity;
    /**
     * Counter moved only by addItem and removeItem; removeItem keeps it at zero or above.
     */
    private int mSize;
    private float mImageCorner = -1f;
    /**
     * Optional; when it is null, the live-list route skips the share callback and still opens the
     * live screen.
     */
    public OnItemClickShareListener onItemClickShareListener;

    public PicAdapter(Context mActivity, List<NewsBean> list_slide) {
        this.mActivity = mActivity;
        mSlideList = list_slide;
    }

    @Override
    public int getCount() {
        // Lets the pager show zero pages whenever ListUtil.isEmpty reports the list empty, before
        // size() is read.
        if (ListUtil.isEmpty(mSlideList)) {
            return 0;
        }
        return mSlideList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough to match a page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the same view added in instantiateItem, so the cast holds and removing it
        // detaches that page.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final NewsBean newsBean = mSlideList.get(position);
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // at the end of this method.
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.recommend_page_item, container, false);
        ImageView image = view.findViewById(cn.jzvdt.R.id.image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Height is a 16:9 box on the screen width less a 20dp margin. Multiplying before dividing
        // means integer division loses under one pixel; e.g. a width of 1080 and dip2px(20) of 60
        // gives 1020 * 9 / 16 = 573.
        layoutParams.height = (Utils.getScreenWidth(mActivity) - Utils.dip2px(20)) * 9 / 16;
        image.setLayoutParams(layoutParams);
        LinearLayout ll_xcx = view.findViewById(R.id.ll_xcx);

        // The null check keeps equals off a missing display form; only the value "3" shows ll_xcx,
        // and every other value hides it.
        if (newsBean.getDisplayForm() != null && newsBean.getDisplayForm().equals("3")) {
            ll_xcx.setVisibility(View.VISIBLE);
        } else {
            ll_xcx.setVisibility(View.GONE);
        }

        ImageUtils.GildeWithCacheByDpi(mActivity, mSlideList.get(position).getPhoto(), image);
        // The listener captures this page's bean, so a tap always acts on the item the page was
        // built for.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                LogUtil.e("picadapter", "position===" + position);
                // Items carrying a non-empty button list never navigate on an image tap; both
                // branches still report the click to Sensors Data tracking.
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e("picadapter", "走没有点击事件了---------");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    if (newsBean != null) {
                        jumpByNewsBeanDoctype(newsBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // PagerAdapter requires the page to be added here, and returning the same view makes it
        // its own key.
        container.addView(view);
        return view;
    }

    /**
     * Routes one item to its destination, and the first matching rule wins. The order is: content
     * URL containing "xiaochengxu", jumptype "1", doc_type 4, 5, 3, 2, 1, 9 and 10, an empty
     * content URL (no action), the one-way comment case, and finally the web detail page.
     */
    private void jumpByNewsBeanDoctype(NewsBean newsBean) {
        if (newsBean == null) {
            return;
        }

        String doc_type = newsBean.getDoc_type();
        // Normalised to an empty string so the equals check on jumptype below never sees null.
        String jumpType = TextUtils.isEmpty(newsBean.getJumptype()) ? "" : newsBean.getJumptype();
        int mediaType = newsBean.getMediatype();
        System.out.println("---------" + doc_type + "-------" + newsBean.getTitle());
        // This branch always returns, so such an item never reaches the jumptype or doc_type
        // rules, even when WeChat is missing or the parsed list is empty.
        if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("xiaochengxu")) {//判断小程序
            // Utils.stringToList splits the content URL into parts. Index 1 becomes the mini
            // program user name and index 2, read only when there are exactly three parts, its
            // path, so at least two parts are expected.
            List<String> xcx = Utils.stringToList(newsBean.getContentUrl());
            if (Utils.isWeixinAvilible(MyApplication.getContext())) {
                if (xcx == null || xcx.size() < 2) {

                } else {
                    String appId = "YOUR_WECHAT_APP_ID";
                    IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = xcx.get(1);
                    if (xcx.size() == 3) {
                        req.path = xcx.get(2);
                    }
                    // Always targets the release build of the mini program.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                }
            } else {
                Utils.showToast(MyApplication.getContext(), "请先安装最新版的微信");
            }
            return;

        }
        //部分后台配置 通过jumpType 进行跳转
        if (jumpType.equals("1")) {
            // Hands the whole bean to EventBus subscribers instead of opening a screen here; this
            // rule wins over any doc_type.
            EventBus.getDefault().post(newsBean);
        } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {//直播列表
            if (null != onItemClickShareListener) {
                // The share details (title, share live URL, photo, summary) reach the listener
                // before the live manager starts.
                onItemClickShareListener.shareClick(newsBean.getTitle(), newsBean.getShareliveurl(), newsBean.getPhoto(), newsBean.getSummary());
            }
            StartSDKUtils.startJxLiveManager(mActivity, newsBean);
        } else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {//pdf页面
            Intent it = new Intent(mActivity, PDFViewActivity.class);
            it.putExtra("newsBean", newsBean);
            it.putExtra("url", newsBean.getPdf());
            mActivity.startActivity(it);
        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {// 二级频道列表
            // Copies the item's ID, list URL, title, link flag and type into a CategoryMore for
            // the second-level channel list.
            CategoryMore category = new CategoryMore();
            category.setChannelID(newsBean.getContentID());
            category.setListUrl(newsBean.getContentUrl());
            category.setTitle(newsBean.getTitle());
            category.setExlink(newsBean.isExlink());
            category.setLinkType(newsBean.getType());
            Intent intent = new Intent(mActivity, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", category);
            mActivity.startActivity(intent);

        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {// 进入到图集页，
            Intent it = new Intent(mActivity, PhotoDetailActivity.class);

            it.putExtra("newsBean", newsBean);
            it.putExtra("type", "news");
            it.putExtra("channelid", newsBean.getContentID());
            mActivity.startActivity(it);
        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {// 视频或直播
            // Media type 0 opens the video player and 1 or 2 the live screen; any other value
            // opens nothing.
            if (mediaType == 0) {
                Intent it = new Intent(mActivity, VideoInfoIJKPlayerActivity.class);
                it.putExtra("newsBean", newsBean);
                it.putExtra("type", "news");
                it.putExtra("channelid", newsBean.getContentID());
                mActivity.startActivity(it);
            } else if (mediaType == 1 || mediaType == 2) {
                Intent it = new Intent(mActivity, NewLiveJMDActivity.class);
                it.putExtra("newsBean", newsBean);
                it.putExtra("type", "news");
                it.putExtra("channelid", newsBean.getContentID());
                mActivity.startActivity(it);
            }
        } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {//二级导航
            String homeUrl;
            String listUrl = newsBean.getContentUrl();
            if (listUrl == null) {
                return;
            }
            // Relative list URLs get the home URL prepended, e.g. "list/a.json" becomes
            // NetApi.getHomeURL() + "list/a.json". Anything starting with "http", including
            // "https", is used as is.
            if (!listUrl.startsWith("http")) {
                homeUrl = NetApi.getHomeURL() + listUrl;
            } else {
                homeUrl = listUrl;
            }
            Intent intent = new Intent(mActivity, NewsIndicatorActivity.class);
            intent.putExtra("listUrl", homeUrl);
            mActivity.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "10".equals(doc_type)) {
            Boolean login_state = SharePreUtil.getBoolean(mActivity, "login_state", false);
            // Only a logged-out user is sent to login; a logged-in user gets no navigation from
            // this item.
            if (!login_state) {
                Intent intent = new Intent(mActivity, LoginNewActivity.class);
                mActivity.startActivity(intent);
            }
        } else if (TextUtils.isEmpty(newsBean.getContentUrl())) {
            return;
        } else if (SharePreUtil.getString(mActivity, "whole_allowcomment", "1").equals("0") && !TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("0")) {//单向评论
            Intent it = new Intent(mActivity, ScrollviewRecyclerActivity.class);
            it.putExtra("newsBean", newsBean);
            it.putExtra("type", "news");
            it.putExtra("channelid", newsBean.getContentID());
            mActivity.startActivity(it);
        } else {
            if (newsBean.isAdvert()) {
                // Adverts are sent through the advert jump URL keyed by content ID. The URL is
                // rebuilt from the ID each time, so repeated taps produce the same value even
                // though the bean itself is changed.
                newsBean.setContentUrl(NetApi.ADAVERT_JUMP_URL + "?id=" + newsBean.getContentID() + "&site=123");
            }
            Intent intent = new Intent(mActivity, NewsDetailX5WebActivity.class);
            // Sets the flag on the bean held in the slide list, so the change stays on that item
            // for later taps.
            newsBean.setExlink(true);
            intent.putExtra("newsBean", newsBean);
            mActivity.startActivity(intent);
        }
    }


    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // Clamps the counter, so removing from zero leaves it at 0 (0 - 1 = -1, then 0).
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the input with its corners rounded to the given
     * radius; the input bitmap is not drawn on or altered.
     */
    public Bitmap getRoundCornerImage(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Draws the opaque rounded mask first; on the transparent canvas this marks where bitmap
        // pixels may survive.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps the source bitmap only where the mask is already drawn, so corners outside
        // the rounded rectangle stay transparent; drawing the bitmap first would leave nothing for
        // the mask to clip.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);
        return output;
    }

    public void setOnItemClickShareListener(OnItemClickShareListener onItemClickShareListener) {
        this.onItemClickShareListener = onItemClickShareListener;
    }

    /**
     * Called only from the doc_type "4" route, with the share values taken from the tapped item.
     */
    public interface OnItemClickShareListener {
        void shareClick(String title, String sharelink, String sharephoto, String shareSummary);
    }
}
