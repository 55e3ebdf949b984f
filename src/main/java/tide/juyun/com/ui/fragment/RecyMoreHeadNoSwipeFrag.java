/*
 * Shows one news channel, either as a paged news list with a slide banner header or, for external
 * or linkType "1" channels, as an embedded WebView page. In list mode, the first request fetches
 * page 1 and getArticalInfos fetches extra info for the returned content ids. It then installs the
 * rows through initAdapter or, on refresh, swaps them into the adapter already attached.
 * onLoadMoreRequested builds later page URLs with getMoreUrl and appends to the same adapter. In
 * web mode, the WebViewClient sends links to native screens, and JavaScript bridges let the page
 * report share data, ask for login, play video or open images. page, totalPage, isRefresh, topList
 * and newsAdapter are shared by the asynchronous callbacks; banner and report taps end in
 * jumpByNewsBeanDoctype, and EventBus events reload the page or refresh the list.
 */
package tide.juyun.com.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.live.tidemedia.juxian.LibLiveActivity;
import com.live.tidemedia.juxian.customInterface.CommentPermissionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.GalleryPagerAdapter;
import listen.juyun.com.adapter.NewsAdapterHead;
import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.Channel;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.CompanyHomeEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.startcontroller.StartSDKUtils;
import listen.juyun.com.ui.activitys.AdvancedPlayActivity;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.FocusWriteNewActivity;
import tide.juyun.com.ui.activitys.ImageDisplayActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.UPPayActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.view.NestedScrollWebView;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested when the list
 * reaches its end. Instances should come from getInstance, because init reads the channel back
 * from the arguments bundle.
 */
public class RecyMoreHeadNoSwipeFrag extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Views below are bound by ButterKnife from the layout named in setLayoutId. The WebView, its
     * loading overlay and the bottom bar belong to web mode; the RecyclerView carries the list
     * mode.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.report_img)
    ImageView mReportImg;
    @BindView(R.id.webview)
    NestedScrollWebView mWebView;
    @BindView(R.id.load_webview)
    RelativeLayout loadingView;
    @BindView(R.id.ll_bottombar_web)
    RelativeLayout mBottomBar;
    @BindView(R.id.textView_new)
    EditText comment;
    @BindView(R.id.btn_comment_weba)
    ImageView btn_comment;
    @BindView(R.id.btn_favor_weba)
    ImageView btn_favor;
    @BindView(R.id.btn_share_weba)
    ImageView btn_share;
    /**
     * Banner views are looked up on headView in initView rather than bound, because the header is
     * a separately inflated layout that the adapter adds as a header row.
     */
    private FrameLayout banner_framlayout;
    private TextView banner_topTitle;
    private ChildViewPager banner_newsGallery;
    private CirclePageIndicator banner_indicator_news;
    private static final String TAG = "RecyclerViewMoreHeadFrag";
    private static final long MIN_CLICK_INTERVAL = 1000;
    CategoryMore categoryMore;
    /**
     * Part of the list URL before its list file name, set in init for non-watch channels and read
     * by getMoreUrl. It stays null when no known file name matches, which getMoreUrl turns into an
     * empty string.
     */
    String prefix;

    /**
     * Comment target id taken from the page's share data in shareData. It is empty until the page
     * calls that bridge, and is sent as itemid with every comment.
     */
    private String mItemId = "";

    private ShareItem mShareItem;


    private ArrayList<NewsBean> channelList = new ArrayList<>(); //二级频道
    private boolean isFirstLoad = true;
    private boolean isSecondClumnClick = false;//频道详情的下面点击二级频道
    private String secondClumnClickUrl = "";//点击二级频道的缓存
    private String clickPrefix = "";//二级频道的前缀
    private String channelId = ""; //频道id
    /**
     * externalLink true, or linkType "1", switches the fragment into web mode in initView and
     * makes getFirstData skip the list request.
     */
    private boolean externalLink = false; //是否是外链
    private String linkType = "-1";  //1：webview形式
    private String mType = "0";//跳转类型
    private String mTitle = "";
    private static long lastTimeMillis;

    private View headView;
    /**
     * Slide items for the banner, replaced by each list response and by parseData; the banner page
     * listener reads it to pick the title and top_position.
     */
    private List<NewsBean> topList = new ArrayList<>();
    private List<NewsBean> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private NewsAdapterHead newsAdapter;
    /**
     * Last URL loaded into or intercepted by the WebView, recorded before userid and session are
     * appended, so the login event handler can rebuild it with fresh credentials.
     */
    private String finalUrl = "";
    /**
     * One-based page index: onRefresh resets it to 1, onLoadMoreRequested raises it and lowers it
     * again when a request fails, and getArticalInfos reads it to choose between appending and
     * replacing rows.
     */
    private int page = 1;
    private View notLoadingView;

    private DisplayImageOptions mOptions;

    private List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
    /**
     * Adapter for the parseData banner path; mAutoSwitchRunnable reads its count to wrap the next
     * page.
     */
    private GalleryPagerAdapter mGalleryPagerAdapter;

    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared MATCH_PARENT parameters, used both to fill the holder with the video view and to fill
     * the decor view with the holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * One ImageView per banner slide, rebuilt by initBannerViewNew and served by pageAdapter. Its
     * size is also the modulo that maps top_position to a slide when the banner is tapped.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Index of the selected banner slide, already wrapped by the slide count in the page listener.
     */
    private int top_position = 0;
    private LinearLayoutManager mCartLinearLayoutManager;
    private String from = "";
    /**
     * Cleared while the banner is touched; mAutoSwitchRunnable skips its page move while it is
     * false.
     */
    private boolean mIsAutoSwitch = true;
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    /**
     * Runs mAutoSwitchRunnable; created with the fragment, so it posts to the looper of the thread
     * that constructs it.
     */
    private Handler mHandler = new Handler();
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<NewsBean>();
    private boolean isBaoLiao;
    private boolean watch;
    /**
     * Page count from the server's pagecount field. It is 0 until the first response, so a
     * load-more before then stops at once because page 2 exceeds 0.
     */
    private int totalPage = 0;
    /**
     * True from onRefresh until the page-1 article-info callback finishes. It makes that callback
     * put the rows into the adapter already attached with setNewData, instead of installing a new
     * adapter through initAdapter.
     */
    private boolean isRefresh;//是否是刷新

    /**
     * Moves the GalleryPagerAdapter banner on by one page and wraps after the last: with 4 slides,
     * current 3 gives (3 + 1) % 4 = 0. It re-posts itself every interval even while mIsAutoSwitch
     * is false, so touching only skips moves and the loop keeps running.
     */
    private Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoSwitch) {
                int current = banner_newsGallery.getCurrentItem();
                int count = mGalleryPagerAdapter.getCount();
                int next = (current + 1) % count;
                banner_newsGallery.setCurrentItem(next);
            }
            mHandler.postDelayed(this, AUTO_SWITCH_INTERVAL);
        }
    };


    /**
     * Adapter for the banner built by initBannerViewNew. Its pages are the prebuilt ImageViews in
     * viewList, so the adapter only attaches and detaches them.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            if (viewList != null && viewList.size() > 0) {
                return viewList.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Positions wrap by the slide count: position 5 with 3 slides shows view 2.
            if (mTopBannerList != null && mTopBannerList.size() > 0) {
                position %= mTopBannerList.size();
            }
            if (position < 0) {
                position = 0;
            }
            ImageView inflate = viewList.get(position);
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so any old parent is detached first.
            ViewParent vp = inflate.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(inflate);
            }
            ((ViewPager) container).addView(inflate);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity test is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, which is why restoreState above does nothing.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    };


    /**
     * Handler bound to the looper of the thread that builds the fragment. The WebViewClient and
     * the payment bridge post an empty message here to show the login prompt toast, so the toast
     * is raised on that thread even when the caller runs on the WebView's bridge thread.
     */
    private Handler mLoginHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.showToast(mContext, "请先登录");
        }
    };
    /**
     * Share callbacks from the share SDK: the progress dialog is shown on start and closed on
     * every end state, with an extra toast on failure or cancel.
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
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };
    private AlertDialog finishAlert;
    private ProgressDialog dialog;


    /**
     * Stores the CategoryMore under the category_more key in the arguments; init reads it back
     * with the same key.
     */
    public static RecyMoreHeadNoSwipeFrag getInstance(CategoryMore categoryMore) {
        RecyMoreHeadNoSwipeFrag frag = new RecyMoreHeadNoSwipeFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void init() {
        // Universal Image Loader options for the report icon. The logo stands in while loading,
        // for an empty URI and on failure. RGB_565 uses two bytes per pixel, against four for the
        // default ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo_jushi) // resource or drawable
                .showImageForEmptyUri(R.mipmap.logo_jushi) // resource or drawable
                .showImageOnFail(R.mipmap.logo_jushi) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true) //即要从网络上下载图片，那么下载过后是否将图片缓存到磁盘上
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) // default ARGB_8888
                .build();
        // Registered before the argument check below, so a fragment that returns early is still
        // subscribed until onDestroy unregisters it.
        EventBus.getDefault().register(this); //订阅
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        // Without a channel or a list URL nothing else is configured, and the string fields keep
        // their empty defaults.
        if (categoryMore == null || categoryMore.getListUrl() == null) return;
        channelId = categoryMore.getChannelID();
        String listUrl = categoryMore.getListUrl();
        watch = categoryMore.isWatch();
        // Watch channels need no prefix, because getMoreUrl returns their list URL unchanged.
        if (!watch) {
            if (listUrl == null) {
                listUrl = "";
            }
            if (listUrl.endsWith("list.shtml")) {
                prefix = categoryMore.getListUrl().split("list.shtml")[0];
            } else if (listUrl.endsWith("list_news.shtml")) {
                prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
            } else if (listUrl.endsWith("list_v1_7.shtml")) {
                prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
            } else if (listUrl.endsWith("list.json")) {
                prefix = categoryMore.getListUrl().split("list.json")[0];
            } else if (listUrl.endsWith("list_news_2_0.shtml")) {
                prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
            } else if (listUrl.endsWith("list_2_0.shtml")) {
                prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
            } else if (listUrl.endsWith("news.shtml")) {
                prefix = categoryMore.getListUrl().split("news.shtml")[0];
            } else if (listUrl.endsWith("list_new_3.shtml")) {
                prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
            } else if (listUrl.endsWith("list_news_4_3.shtml")) {
                prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
            } else if (listUrl.endsWith("list_1_0.shtml")) {
                prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
            }
        }
        // mType "4" shows the report button in initView and "5" changes link handling in the
        // WebViewClient; CompanyHomeEvent is also matched against mType.
        mTitle = categoryMore.getTitle();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();
        isBaoLiao = categoryMore.isBaoliao();
        watch = categoryMore.isWatch();
        System.out.println("qukeji--mType=" + mType + "---linkType" + linkType + "---prefix" + prefix + "---isBaoLiao=" + isBaoLiao);
    }

    /**
     * Returns the channel id read in init, which is empty until init has run with a channel.
     */
    public String getText() {
        return channelId;
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_recyclerviewmorenoswipe;
    }

    public class JavaScriptInterface {

        @JavascriptInterface
        public void startVideo(String videoAddress) {
            playVideo(videoAddress);
        }


        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }
    }

    class JS {
        //WebView交互控件
        @JavascriptInterface
        public void openPay() {
        }
    }


    /**
     * Black container for the fullscreen video view. onTouchEvent returns true, so touches that
     * reach it are consumed and do not fall through to the content beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }


    /**
     * Bridge registered as TideApp, letting page script open the login screen.
     */
    class LoginJSObject {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initView() {
        // The banner header is inflated without a parent so the adapter can add it with
        // addHeaderView; initBanner and parseData detach it before adding it again.
        headView = View.inflate(mContext, R.layout.banner_layout, null);

        //轮播图
        banner_framlayout = headView.findViewById(R.id.banner_framlayout);
        //初始化底部指示器宽高（图）
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner_framlayout.getLayoutParams();
        // The banner height is 9/16 of the screen width, using integer division: a 1080 px screen
        // gives 1080 * 9 / 16 = 607.
        int width = Utils.getScreenWidth(mContext);
        lp.height = width * 9 / 16;
        banner_framlayout.setLayoutParams(lp);
        //viewpager小圆点和标题
        banner_indicator_news = headView.findViewById(R.id.banner_indicator_news);
        banner_topTitle = headView.findViewById(R.id.banner_topTitle);
        banner_newsGallery = headView.findViewById(R.id.banner_newsGallery);




        // Type 4 channels show the report button and load its icon from the server, with
        // getIconUrl falling back to the bundled icon.
        if ("4".equals(mType))
        {
            mReportImg.setVisibility(View.VISIBLE);
            getIconUrl();
        }


        //处于隐藏
        if ("5".equals(mType))
        {
            mBottomBar.setVisibility(View.GONE);
        } else
        {
            mBottomBar.setVisibility(View.GONE);
        }


        // Web mode shows the channel's list URL as a web page instead of a news list; getFirstData
        // returns without a request in this mode.
        if (externalLink || "1".equals(linkType)) {
            mWebView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            WebSettings settings = mWebView.getSettings();
            // Autoplay without a user gesture needs API 17 and the mixed-content setting needs API
            // 21, hence the version checks.
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                settings.setMediaPlaybackRequiresUserGesture(false);//允许媒体自动播放
            }
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setTextZoom(100);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true);
            // Cached copies are used even when expired, and the network is used only when nothing
            // is cached.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Stored before any credentials are appended below, so finalUrl holds the
                    // address as the page requested it.
                    finalUrl = url;

                    // Only pages under the home URL get the android and JSInterface bridges;
                    // script on other hosts does not see them.
                    if (url.startsWith(NetApi.getHomeURL())) {
                        mWebView.addJavascriptInterface(new JS(), "android");
                        view.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
                    }

                    categoryMore.getShare();
                    // tel: links dial the part after the colon: tel:12345 splits into two parts
                    // and is dialled. A value with another colon splits into more parts and is not
                    // dialled, yet the link is still consumed.
                    if (!CommonUtils.isNull(url) && (url.startsWith("tel:") || url.startsWith("TEL:"))) {
                        String[] ss = url.split(":");
                        if (ss != null && ss.length == 2) {
                            CommonUtils.dail(getActivity(), ss[1]);
                        }
                        return true;
                    }

                    // For type 5 channels, any URL other than the channel's own list URL opens in
                    // CommonWebActivity, with sharing switched on and the channel id carried over.
                    if ("5".equals(mType)&&!url.equals(categoryMore.getListUrl())) {
                        LogUtil.i(TAG, "房产详情页面");
                        Intent intent = new Intent(mContext, CommonWebActivity.class);
                        CategoryMore category = new CategoryMore();
                        category.setListUrl(url);
                        category.setShare("1");
                        category.setChannelID(categoryMore.getChannelID());
                        intent.putExtra("category_more", category);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        return true;
                    }

                    // Logged-out users are sent as userid 0 along with whatever session is stored.
                    String session = SharePreUtil.getString(mContext, "session_id", "");
                    String userId = SharePreUtil.getString(mContext,
                            "userid", "");
                    if (CommonUtils.isNull(userId)) {
                        userId = "0";
                    }
                    // Credentials go only onto home-URL addresses that do not already carry
                    // userid: a.html becomes a.html?userid=7&session=s, and a.html?x=1 becomes
                    // a.html?x=1&userid=7&session=s.
                    if (url.startsWith(NetApi.getHomeURL()) && !url.contains("userid=")) {

                        if (url.contains("?")) {
                            url = url + "&userid=" + userId + "&session=" + session;
                        } else {
                            url = url + "?userid=" + userId + "&session=" + session;
                        }

                    }

                    // isuppay=1 pages need a logged-in user. userid 0 means logged out, so the
                    // login toast is posted instead of opening the payment screen.
                    if (url.contains("isuppay=1")) {
                        if (!CommonUtils.isNull(userId) && !"0".equals(userId)) {
                            Intent intent = new Intent(mContext, UPPayActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        } else {
                            mLoginHandler.sendEmptyMessage(0);
                        }
                        return true;
                    } else if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.e(TAG, "no activity for " + url);
                        }
                        return true;

                        //如果是微信站，需要添加 referer 字段在headers map对象里面，否则浏览器可能会屏蔽请求
                    } else if (url.startsWith("https://wx")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://referer.example/");
                        view.loadUrl(url, extraHeaders);
                        return true;


                    } else if (url.indexOf("live.php") != -1) {
                        String id = Uri.parse(url).getQueryParameter("id");

                        LogUtil.e(TAG, "Webview跳转id :" + finalUrl);
                        LogUtil.e(TAG, "Webview跳转id :" + id);

                        if (!TextUtils.isEmpty(id)) {
                            StartSDKUtils.startJxLiveManager(getContext(),id);
                        }
                        return true;
                    }
                    else
                    {

                        // Every other link opens NewsDetailX5WebActivity with the channel id as
                        // content id. Because true is returned, the WebView itself stays on the
                        // current page.
                        Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                        NewsBean newsBean = new NewsBean();
                        newsBean.setContentUrl(url);
                        newsBean.setContentID(categoryMore.getChannelID());
                        newsBean.setExlink(externalLink);
                        intent.putExtra("newsBean", newsBean);
                        startActivity(intent);
                    }

                    return true;
                }
            });

            // Forwards fullscreen video requests to showCustomView and hideCustomView, and tracks
            // load progress.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The loading overlay is hidden once progress reaches 90 rather than 100; the
                    // bottom bar is shown only for one named channel.
                    if (newProgress >= 90) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }

                        if (null!=categoryMore.getChannelName() && categoryMore.getChannelName().equals("E购商城"))
                        {
                            mBottomBar.setVisibility(View.VISIBLE);
                        }


                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    // The message is shown as a native dialog and result.confirm() is called at
                    // once, so page script resumes without waiting for a tap.
                    dialog(message).show();
                    result.confirm();
                    return true;
                }

            });
            LogUtil.i("categoryMore.getListUrl()", "categoryMore.getListUrl()->" + categoryMore.getListUrl());
            String url = categoryMore.getListUrl();
            LogUtil.i("qqqqq", url);
            // A relative list URL is resolved against the home URL before loading.
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            String session = SharePreUtil.getString(mContext, "session_id", "");
            String userId = SharePreUtil.getString(mContext,
                    "userid", "");
            if (CommonUtils.isNull(userId)) {
                userId = "0";
            }
            finalUrl = url;
            if (url.startsWith(NetApi.getHomeURL())) {
                if (!url.contains("userid=")) {
                    if (url.contains("?")) {
                        url = url + "&userid=" + userId + "&session=" + session;
                    } else {
                        url = url + "?userid=" + userId + "&session=" + session;
                    }
                }
            }
            JavaScriptInterface inteface = new JavaScriptInterface();
            JS js = new JS();
            LogUtil.i("ddd", "load url->" + finalUrl);
            // For home-URL pages the fragment itself is registered under both pay and share, so
            // its shareData, getImageUrl and payment methods answer under either name. TideApp,
            // JSInterface and android are registered alongside them.
            if (url.startsWith(NetApi.getHomeURL())) {
                mWebView.addJavascriptInterface(this, "pay");
                mWebView.addJavascriptInterface(new LoginJSObject(), "TideApp");
                mWebView.addJavascriptInterface(inteface, "JSInterface");
                mWebView.addJavascriptInterface(js, "android");
                mWebView.addJavascriptInterface(this, "share");
            }

            mWebView.setVisibility(View.VISIBLE);

            mWebView.loadUrl(url);
            LogUtil.i("ssssssssssss", finalUrl);

        }

        // The list layout manager is set in both modes; getFirstData then returns at once in web
        // mode.
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);

        getFirstData();
    }

    /**
     * 首次加载列表数据
     */
    private void getFirstData() {
        // Web mode shows only the page, so no list request is made.
        if (externalLink || "1".equals(linkType))
        {
            return;
        }
        String datajson = "";
        System.out.println("-===" + datajson);
        CategoryMore categoryMore1 = this.categoryMore;
        String url = "";
        if (categoryMore1 != null) {
            url = this.categoryMore.getListUrl();
        }
        // An empty datajson goes straight to the network. A non-empty one is parsed into a map for
        // parseData, and the request is used instead when parsing yields a null or empty map.
        if (TextUtils.isEmpty(datajson)) {
            System.out.println("-===走json为空了");
            // A list URL without http is resolved against the home URL.
            if ((url == null || !url.contains("http")) && this.categoryMore != null) {
                url = NetApi.getHomeURL() + this.categoryMore.getListUrl();
            }
            getRefreshData(url);

        } else {
            HashMap<String, Object> resultMap = new HashMap<>();
            try {
                resultMap = JsonUtils.objectMapper.readValue(datajson,
                        new TypeReference<HashMap<String, Object>>() {
                        });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (resultMap == null || resultMap.isEmpty()) {
                System.out.println("-===读取内存数据失败-----重新获取数据");
                getRefreshData(url);
            } else {
                parseData(resultMap);
            }
        }
    }


    /**
     * Fetches the list with the current page, which is 1 on first load, and hands the parsed
     * response to getArticalInfos, which attaches the adapter. On failure only the loading overlay
     * is cleared.
     */
    private void getRefreshData(String url) {
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        try {
                            // The response is kept in the recyclerViewMoreBean field, which the
                            // report button's click handler reads later.
                            recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                            // pagecount arrives as text. Integer.parseInt throws on non-numeric
                            // text, and the catch below turns that into the no-content toast.
                            if (recyclerViewMoreBean != null && !TextUtils.isEmpty(recyclerViewMoreBean.getPagecount())) {
                                totalPage = Integer.parseInt(recyclerViewMoreBean.getPagecount());
                            }

                            // The report icon from the response is shown only for baoliao lists
                            // whose location is 0; relative photo paths are resolved against the
                            // home URL.
                            if (recyclerViewMoreBean != null && recyclerViewMoreBean.isBaoliao()
                                    && recyclerViewMoreBean.getLocation() == 0) {
                                mReportImg.setVisibility(View.VISIBLE);
                                String photo = recyclerViewMoreBean.getPhoto().startsWith("http") ? recyclerViewMoreBean.getPhoto()
                                        : NetApi.getHomeURL() + recyclerViewMoreBean.getPhoto();
                                ImageLoader.getInstance().displayImage(photo, mReportImg, mOptions);
                            }
                            topList = recyclerViewMoreBean.getList_slide();
                            // A fresh adapter is created here but not attached; initAdapter
                            // attaches it after the article-info request succeeds or fails.
                            newsAdapter = new NewsAdapterHead(recyclerViewMoreBean.getList(), mContext);
                            getArticalInfos(recyclerViewMoreBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("暂时没有内容");
                        }
                    }

                });
    }

    /**
     * Last list response from getRefreshData. onRefresh and load-more parse into local variables
     * and leave this field as it was.
     */
    RecyclerViewMoreBean recyclerViewMoreBean;

    /**
     * 获取ArticalInfo
     *
     * @param recyclerViewMoreBean
     */
    private void getArticalInfos(final RecyclerViewMoreBean recyclerViewMoreBean) {
        String globalids = "";
        String parents = "";
        String juxian_liveid = "";
        String juxian_companyid = "";
        // Four parallel lists hold one entry per row, with 0 for an empty parent, live id or
        // company id and no comma after the last entry. For example, rows with parents "", "12",
        // "" give 0,12,0. An empty or null list sends all four as empty strings.
        if (recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
            for (int i = 0; i < recyclerViewMoreBean.getList().size(); i++) {
                if (i >= recyclerViewMoreBean.getList().size() - 1) {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID();
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "" + "0";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent();
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveid += "" + "0";
                    } else {
                        juxian_liveid += recyclerViewMoreBean.getList().get(i).getJuxian_liveid();
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyid += "" + "0";
                    } else {
                        juxian_companyid += recyclerViewMoreBean.getList().get(i).getJuxian_companyid();
                    }
                } else {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID() + ",";
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "" + "0" + ",";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent() + ",";
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveid += "" + "0" + ",";
                    } else {
                        juxian_liveid += recyclerViewMoreBean.getList().get(i).getJuxian_liveid() + ",";
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyid += "" + "0" + ",";
                    } else {
                        juxian_companyid += recyclerViewMoreBean.getList().get(i).getJuxian_companyid() + ",";
                    }

                }
            }
        }
        LogUtil.e(TAG, "globalids==" + globalids + "--parents==" + parents);

        // The device id is sent alongside the four lists.
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", globalids)
                .addParams("parents", parents)
                .addParams("juxian_liveid", juxian_liveid)
                .addParams("juxian_companyid", juxian_companyid)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed info request still shows the rows, without info: page > 1
                        // appends them to the current adapter, and page 1 installs it.
                        isRefresh = false;
                        if (page > 1) {
                            LogUtil.e(TAG, "哈哈哈---错了");
                            if (newsAdapter != null) {
                                newsAdapter.addData(recyclerViewMoreBean.getList());
                            }
                        } else {
                            initAdapter(recyclerViewMoreBean);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            ArticalInfoResponse articalInfo = Utils.fromJson(response, ArticalInfoResponse.class);
                            // Info is installed before the rows are added. page > 1 extends the
                            // existing info list, and page 1 replaces it.
                            if (newsAdapter != null && articalInfo.getResult() != null && articalInfo.getResult().size() > 0) {

                                if (page > 1) {
                                    newsAdapter.addArticalInfoList(articalInfo.getResult());
                                } else {
                                    newsAdapter.setArticalInfoList(articalInfo.getResult());
                                }
                            }
                            if (page > 1 && newsAdapter != null) {
                                newsAdapter.addData(recyclerViewMoreBean.getList());
                            } else {
                                // On refresh the attached adapter gets the new rows, and its
                                // banner header is rebuilt or removed to match the new slide list.
                                if (isRefresh) {
                                    newsAdapter.setNewData(recyclerViewMoreBean.getList());
                                    if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                                        initBanner(recyclerViewMoreBean);
                                    } else {
                                        newsAdapter.removeAllHeaderView();
                                    }
                                } else {
                                    initAdapter(recyclerViewMoreBean);
                                }
                                // Reset only on the page-1 path; a page > 1 reply leaves isRefresh
                                // as it was.
                                isRefresh = false;
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed still installs the rows without info.
                            initAdapter(recyclerViewMoreBean);
                        }
                    }
                });
    }

    /**
     * Banner set-up for data from parseData, using GalleryPagerAdapter and the handler-driven
     * mAutoSwitchRunnable; list responses use initBannerViewNew instead.
     */
    private void initGallery(final ArrayList<NewsBean> list_slide) {
        if (list_slide == null || list_slide.isEmpty())
            return;
        mGalleryPagerAdapter = new GalleryPagerAdapter(mContext, getFragmentManager(), list_slide);
        //此处将viewpager绑定了一下adapter
        banner_newsGallery.setAdapter(mGalleryPagerAdapter);

        // The dot indicator is attached only when there are at least two slides.
        if (list_slide != null && list_slide.size() > 1) {
            banner_indicator_news.setVisibility(View.VISIBLE);
            banner_indicator_news.setViewPager(banner_newsGallery);
        }

        banner_topTitle.setText(list_slide.get(0).getTitle()+"");
        //viewpager 页面滑动变化监听方法，onPageSelected,可以监听到页面停留完成的position，该position就是当前viewpager状态所停留的页码
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int position) {
                // The title follows the selected page, indexed straight into the slide list.
                banner_topTitle.setText(list_slide.get(position).getTitle()+"");
            }
        });
        //触摸时暂停自动轮播
        banner_newsGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // when the banner is touched, stop the auto sliding
                        mIsAutoSwitch = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // when stop touching, restart the auto sliding
                        mIsAutoSwitch = true;
                        break;
                    default:
                        break;
                }
                // if true, the event will stop here
                return false;
            }
        });

        banner_newsGallery.requestFocus();

         // Pending runs are removed before posting, so repeated calls keep a single loop; the
         // first move comes after 5 seconds.
         mHandler.removeCallbacks(mAutoSwitchRunnable);
         mHandler.postDelayed(mAutoSwitchRunnable, AUTO_SWITCH_INTERVAL);
    }

    /**
     * Builds the banner for list responses: one ImageView per slide goes into viewList for
     * pageAdapter, and taps route the current slide through jumpByNewsBeanDoctype.
     */
    private void initBannerViewNew(final ArrayList<NewsBean> list_slide) {
        viewList.clear();
        for (NewsBean newsBean : list_slide) {
            LogUtil.i(TAG, "topList->" + newsBean.toString());
            ImageView view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A slide without a photo shows the bundled logo.
            if (StringUtil.isNotEmpty(newsBean.getPhoto())) {
                ImageUtils.GildeWithNoCacheByDpi(mContext, newsBean.getPhoto(), view);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageResource(R.mipmap.logo_jushi);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped slide comes from top_position, not from the view, wrapped by the
                    // view count: top_position 5 with 3 views picks slide 2. A slide carrying a
                    // button list opens nothing.
                    NewsBean newsBean = list_slide.get(top_position % viewList.size());

                    LogUtil.e(TAG, "position===" + top_position);

                    if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "走没有点击事件了---------");
                    } else {
                        if (newsBean != null) {
                            jumpByNewsBeanDoctype(newsBean);
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewList.add(view);
        }

        // Callers pass only a slide list with at least one entry, which get(0) needs.
        banner_topTitle.setText(list_slide.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);


        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Title and top_position are taken from topList, wrapped by its size; both stay as
                // they were when topList is null or empty.
                if (null != topList && topList.size() > 0) {
                    banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                    top_position = position % topList.size();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

        banner_newsGallery.destory();

        // Auto show starts only with two or more slides.
        if (list_slide.size() > 1) {
            banner_newsGallery.startAutoShow();
        }

        // Single touches on the pager route the current slide the same way as a click on a slide
        // view.
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View v) {
                NewsBean newsBean = list_slide.get(top_position % viewList.size());

                LogUtil.e(TAG, "position===" + top_position);

                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                } else {
                    if (newsBean != null) {
                        jumpByNewsBeanDoctype(newsBean);
                    }
                }
            }
        });
    }

    public void setFrom(String from) {
        this.from = from;
    }

    private String getMoreUrl() {
        if (watch) {
            return categoryMore.getListUrl();
        }
        String moreUrl;
        // prefix is null for unknown list names; an empty prefix gives the home URL followed by
        // the page file name.
        if (prefix == null) {
            prefix = "";
        }
        if (categoryMore.getListUrl().endsWith("list.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_news.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_news_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_news_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_v1_7.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_v1_7_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_v1_7_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list.json")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_" + page + ".json";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".json";
            }
        } else if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_news_2_0_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_news_2_0_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_2_0_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_2_0_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("news.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "news_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "news_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
            // When isSecondClumnClick is set, pages come from clickPrefix with no home URL in
            // front, and secondClumnClickUrl picks the file-name pattern.
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    moreUrl = clickPrefix + "list_news_2_" + page + ".shtml";
                } else {
                    moreUrl = clickPrefix + "list_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_new_3_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_new_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    moreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                } else {
                    moreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_news_4_3_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_news_4_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_1_0.shtml")) {
                    moreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                } else {
                    moreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_1_0_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_1_0_" + page + ".shtml";
                }
            }
        } else {
            // Any other list name falls back to the list_<page>.shtml pattern.
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        }
        LogUtil.i(TAG, "moreUrl->" + moreUrl);
        return moreUrl;
    }

    /**
     * Attaches newsAdapter to the list and registers this fragment for load-more. It returns early
     * when the adapter or the view does not exist yet, for instance after a list response that
     * failed to parse.
     */
    public void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        if (newsAdapter == null || recyclerview == null) return;
        newsAdapter.openLoadAnimation();
        // The first page's row count is handed to openLoadMore.
        newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
        if (recyclerview != null) {
            recyclerview.setAdapter(newsAdapter);
            newsAdapter.setOnLoadMoreListener(this);
            if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                // mTopBannerList is set before the banner is built, because pageAdapter wraps
                // positions by its size.
                mTopBannerList = recyclerViewMoreBean.getList_slide();
                initBanner(recyclerViewMoreBean);
            } else {
                newsAdapter.removeAllHeaderView();
            }
        }
    }

    private void initBanner(RecyclerViewMoreBean recyclerViewMoreBean) {
        // headView is detached from any previous parent before being added again, since a view can
        // have only one parent; the slide views are then rebuilt.
        ViewParent headParent = headView.getParent();
        if (headParent != null) {
            ((ViewGroup) headParent).removeView(headView);
        }
        //新闻+Banner
        newsAdapter.addHeaderView(headView);
        viewList.clear();
        initBannerViewNew((ArrayList<NewsBean>) recyclerViewMoreBean.getList_slide());
    }

    /**
     * Builds the list from a cached map. Each section is written back to JSON and read into a
     * typed list, and a section that is null, empty or [] is skipped. The channel section is read
     * only on the first load. Parse errors are printed, and mList then keeps its earlier value.
     */
    void parseData(HashMap<String, Object> resultMap) {
        LogUtil.e(TAG, "走读取缓存了。。。。。");
        if (resultMap.get("list") != null && !"".equals(resultMap.get("list")) && !"[]".equals(resultMap.get("list").toString())) {
            String listJson = null;
            try {
                listJson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                mList = JsonUtils.objectMapper.readValue(listJson,
                        new TypeReference<List<NewsBean>>() {
                        });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (resultMap.get("list_name") != null && !"".equals(resultMap.get("list_name")) && !"[]".equals(resultMap.get("list_name").toString())) {
            String listName = "";
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }
        if (resultMap.get("list_slide") != null && !"".equals(resultMap.get("list_slide")) && !"[]".equals(resultMap.get("list_slide").toString())) {
            String listSlide = null;
            try {
                listSlide = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                // topList is emptied before reading, so a failed read leaves no slides rather than
                // the old ones.
                if (null != topList) {
                    topList.clear();
                }
                topList = JsonUtils.objectMapper.readValue(listSlide,
                        new TypeReference<List<NewsBean>>() {
                        });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (null != mList) {
            for (NewsBean m : mList) {
                LogUtil.i(TAG, "newsBean->" + m);
            }
        }
        if (null != topList) {
            for (NewsBean m : topList) {
                LogUtil.i(TAG, "newsBean->----toplist" + m);
            }
        }
        // Child channels are rebuilt only on the first load.
        if (isFirstLoad) {
            if (null != channelList) {
                channelList.clear();
            }
            //二级栏目
            if (resultMap.get("channel") != null && !"".equals(resultMap.get("channel")) && !"[]".equals(resultMap.get("channel").toString())) {
                String channelJson = null;
                try {
                    channelJson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("channel"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    channelList = (ArrayList) JsonUtils.objectMapper.readValue(channelJson, new TypeReference<List<CategoryMore>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (channelList == null || channelList.size() == 0) {
                    LogUtil.e(TAG, "channelList的size==0");
                } else {
                    LogUtil.e(TAG, "channelList的size==" + (channelList.size()));
                }
            }

        }

        // Each call replaces any earlier adapter, adding the banner through initGallery when
        // slides exist.
        newsAdapter = new NewsAdapterHead(mList, mContext);
        newsAdapter.openLoadAnimation();
        newsAdapter.setCategoryMore(categoryMore);
        newsAdapter.setOnLoadMoreListener(this);
        if (recyclerview != null) {
            recyclerview.setAdapter(newsAdapter);
        }
        if (topList != null && topList.size() > 0) {
            viewList.clear();
            //先移除了才加
            ViewParent headParent = headView.getParent();
            if (headParent != null) {
                ((ViewGroup) headParent).removeView(headView);
            }
            newsAdapter.addHeaderView(headView);

            initGallery((ArrayList<NewsBean>) topList);
        }
        // The overlay is hidden and later calls skip the channel section.
        loadingView.setVisibility(View.GONE);
        isFirstLoad = false;
    }

    /**
     * Takes over the screen with the page's fullscreen video view.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getActivity().getWindow().getDecorView();

        // The video view is wrapped in FullscreenHolder and laid over the whole decor view. The
        // callback is kept so that hideCustomView can tell the WebView the view is gone.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {
        // Without a fullscreen view there is nothing to undo. Otherwise the steps run in reverse
        // order: status bar back, holder removed, fields cleared, then the WebView notified.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 视频播放全屏
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with the FLAG_FULLSCREEN mask: value 0 clears the flag and shows the status
        // bar, while the flag itself hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Called from page script under the share or pay names. It stores the page's ShareItem and
     * takes mItemId, the comment target, from gid, or from globalid when gid is empty. Empty or
     * non-JSON input leaves both fields as they were.
     */
    @JavascriptInterface
    public void shareData(String result) {

        LogUtil.i("from js", "data-3>" + result);
        if (CommonUtils.isNull(result)) return;
        if (!CommonUtils.isJsonFormat(result))
            return;
        mShareItem = Utils.fromJson(result, ShareItem.class);
        if (null != mShareItem) {
            mItemId = mShareItem.getGid();
            if (CommonUtils.isNull(mItemId)) {
                mItemId = mShareItem.getGlobalid();
            }
        }
        LogUtil.i(TAG, "mshareItem->" + mShareItem);
    }

    // 获取图片
    @JavascriptInterface
    public void getImageUrl(String result) {

        // A non-empty image URL from page script opens ImageDisplayActivity; an empty one is
        // ignored.
        LogUtil.i("from getImageUrl", "imageUrl->" + result);
        if (CommonUtils.isNull(result)) return;
        Intent intent = new Intent(mContext, ImageDisplayActivity.class);
        intent.putExtra("image_url", result);
        startActivity(intent);
    }

    /**
     * Script-callable login check that reads uid from the default SharedPreferences. A missing or
     * 0 uid posts the login toast through mLoginHandler.
     */
    @JavascriptInterface
    public void payment(String orderId, String type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String session = sp.getString("session_id", "");
        String userId = sp.getString("uid", "0");

        if (CommonUtils.isNull(userId) || "0".equals(userId)) {
            mLoginHandler.sendEmptyMessage(0);
            return;
        }

    }

    /**
     * Opens a video address from page script. Addresses ending in mp4, and any address on API 14
     * or newer, go to CommonUtils.startVideo; older devices get AdvancedPlayActivity with the
     * channel photo and title.
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress))
            return;
        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);

        if (videoAddress.endsWith("mp4")) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else if (apiVersion >= 14) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else {
            Intent intent = new Intent(getActivity(), AdvancedPlayActivity.class);
            intent.putExtra("video", videoAddress);
            intent.putExtra("photo", categoryMore.getPhoto());
            intent.putExtra("name", mTitle);
            startActivity(intent);
        }

    }

    /**
     * Loads the report button icon from the server. Network errors, an empty photo and an
     * unparsable reply all fall back to the bundled ic_report image.
     */
    private void getIconUrl() {
        Utils.OkhttpGet()
                .url(NetApi.IconUrl.ICON_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mReportImg != null) {
                            mReportImg.setImageResource(R.mipmap.ic_report);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            Channel channel = Utils.fromJson(response, Channel.class);

                            if (TextUtils.isEmpty(channel.getPhoto())) {
                                mReportImg.setImageResource(R.mipmap.ic_report);
                            } else {
                                Utils.loadingImage(mReportImg, channel.getPhoto());
                            }
                        } catch (Exception e) {
                            mReportImg.setImageResource(R.mipmap.ic_report);
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Builds the one-button alert used by onJsAlert and keeps it in finishAlert; the button
     * dismisses it and reports the tap to analytics.
     */
    protected AlertDialog dialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        finishAlert = builder.create();
        return finishAlert;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        // The live SDK's permission-failure and login callbacks both open the login screen.
        LibLiveActivity.setOnCommentPermissionListener(new CommentPermissionListener() {
            @Override
            public void onFailure(LibLiveActivity mActivity) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }

            @Override
            public void userLogin(LibLiveActivity libLiveActivity) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        });

        // 评论
        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. The keyboard is hidden first, and then
                // non-blank text is posted for a logged-in user.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    //隐藏键盘
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (!comment.getText().toString().trim().equals("")) {

                        String content = comment.getText().toString();
                        String session = SharePreUtil.getString(mContext, "session_id", "");
                        String userId = SharePreUtil.getString(mContext,
                                "userid", "");
                        String userName = SharePreUtil.getString(mContext,
                                "username", "");
                        if (CommonUtils.isNull(userId)) {
                            userId = "0";
                        }
                        // userid has just been turned into 0 when missing, so the 0 test covers
                        // both the missing and the logged-out case.
                        if (CommonUtils.isNull(userId) || "0".equals(userId)) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {

                            Map<String, String> params = new HashMap<>();
                            params.put("itemid", mItemId);
                            params.put("userid", userId);
                            params.put("username", userName);
                            params.put("content", content);

                            System.out.println("itemid" + mItemId
                                    + "------" + userId + "--------" + userName + "===" + content);

                            // The comment is sent as GET parameters with mItemId as target. On a
                            // reply the toast shows the server message from Utils.getErrMsg; a
                            // network failure shows a fixed error toast.
                            Utils.OkhttpGet()
                                    .url(NetApi.URL_COMMENT)
                                    .addParams("itemid", mItemId)
                                    .addParams("userid", userId)
                                    .addParams("username", userName)
                                    .addParams("content", content)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(mContext, "网络错误，评论失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(Call call, String response) {
                                            Toast.makeText(mContext, Utils.getErrMsg(response), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }

                    }
                    // The box is cleared after every send action, including blank text and
                    // logged-out users.
                    comment.setText("");
                    comment.clearFocus();
                    return false;
                }

                return false;
            }
        });

        mReportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a list response loaded, a doc_type other than empty or 0 turns the button
                // into a link to that content, routed like a list item. Otherwise a logged-in user
                // gets the post editor with the response, serial and showcategory.
                if (recyclerViewMoreBean != null) {

                    if (!TextUtils.isEmpty(recyclerViewMoreBean.getDoc_type()) && !recyclerViewMoreBean.getDoc_type().equals("0")) {

                        NewsBean newsBean = new NewsBean();
                        String contentUrl = recyclerViewMoreBean.getContentUrl().startsWith("http") ? recyclerViewMoreBean.getContentUrl() :
                                NetApi.getHomeURL() + recyclerViewMoreBean.getContentUrl();
                        newsBean.setContentUrl(contentUrl);
                        newsBean.setTitle(recyclerViewMoreBean.getList_name());
                        newsBean.setDoc_type(recyclerViewMoreBean.getDoc_type());
                        newsBean.setExlink(false);
                        jumpByNewsBeanDoctype(newsBean);
                    } else {
                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("recyclerview_more", recyclerViewMoreBean);
                            bundle.putString("serial", recyclerViewMoreBean.getSerial());
                            bundle.putInt("showcategory", recyclerViewMoreBean.getShowcategory());
                            CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                        } else {
                            startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                    }

                } else {
                    // Before any list response the editor gets the channel's CategoryMore instead;
                    // login is needed either way.
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category_more", categoryMore);
                        CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Routes an item to a screen; checks run in order and the first match wins. The order is a
     * mini program URL, jumptype 1, doc_type 4, 5, 3, 2, 1 and 9, then the detail page for juxian
     * URLs or items allowing comments, and finally ScrollviewRecyclerActivity.
     */
    private void jumpByNewsBeanDoctype(NewsBean newsBean) {
        if (null == newsBean) return;
        String doc_type = newsBean.getDoc_type();
        String jumptype = TextUtils.isEmpty(newsBean.getJumptype()) ? "" : newsBean.getJumptype();
        int mediatype = newsBean.getMediatype();  //1,2表示直播   0表示点播
        System.out.println("---------" + doc_type + "-------" + newsBean.getTitle());

        if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("xiaochengxu")) {
            // The URL is split by Utils.stringToList. Entry 1 is the mini program user name and an
            // optional entry 2 the path, so fewer than two entries cancels the jump.
            List<String> list = Utils.stringToList(newsBean.getContentUrl());
            if (Utils.isWeixinAvilible(getContext())) {
                if (list == null || list.size() < 2) return;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = list.get(1);
                if (list.size() == 3)
                    req.path = list.get(2);
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            } else {
                showToast("请先安装最新版的微信");
            }

        } else if (jumptype.equals("1")) {
            // jumptype 1 hands the item to EventBus subscribers instead of opening a screen here.
            EventBus.getDefault().post(newsBean);
        } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {

            //类型为4的时候要调用聚现聊天室直播的接口
            initScanHistory(newsBean.getContentID(), newsBean.getContentUrl());
            // doc_type 4 first records the view, then starts the live SDK and stops app-wide
            // audio: the notifier is paused and cleared, the floating ball is hidden, and the
            // static flags are reset to match.
            StartSDKUtils.startJxLiveManager(mContext,newsBean);

            CustomNotifier.get().showPause(null, null, MyApplication.playMode);
            CustomNotifier.get().cancelAll();

            MyApplication.floatBallView.setVisibility(View.GONE);
            MyApplication.isNotifiPlaying = false;
            MyApplication.isFloatShow = false;
        } else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {
            //类型为5的时候要调用PDF查看的接口
            Intent intent = new Intent(mContext, PDFViewActivity.class);
            // The PDF screen gets the item and its pdf URL.
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("url", newsBean.getPdf());
            startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) { //此文档类型为栏目类型
            // doc_type 3 is a channel: a new CategoryMore built from the item opens another
            // channel list screen, with the item's type as linkType.
            CategoryMore category = new CategoryMore();
            category.setChannelID(newsBean.getContentID());
            category.setListUrl(newsBean.getContentUrl());
            category.setTitle(newsBean.getTitle());
            category.setExlink(newsBean.isExlink());
            category.setLinkType(newsBean.getType());
            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", category);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", channelId);
            startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) { //视频类型
            // mediatype 0 is on-demand video, while 1 and 2 are live; any other value opens
            // nothing.
            if (mediatype == 0) {
                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                startActivity(intent);
            } else if (mediatype == 1 || mediatype == 2) {
                Intent intent = new Intent(mContext, NewLiveJMDActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                getContext().startActivity(intent);
            }
        } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {
            String contentUrl = newsBean.getContentUrl();
            if (contentUrl == null) {
                return;
            }
            // doc_type 9 needs a content URL; a relative one is resolved against the home URL.
            String pdfUrl = contentUrl.startsWith("http://") || contentUrl.startsWith("https://") ? contentUrl : NetApi.getHomeURL() + contentUrl;
            Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
            intent.putExtra("listUrl", pdfUrl);
            mContext.startActivity(intent);
        } else if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian")  //走新闻详情页面
                || !TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("1")) {
            // && binds tighter than ||, so this branch runs for a juxian content URL, or for
            // allowcomment 1 whatever the URL. exlink is set to true before the detail page opens.
            Intent intent2 = new Intent(mContext, NewsDetailX5WebActivity.class);
            newsBean.setExlink(true);
            intent2.putExtra("newsBean", newsBean);
            startActivity(intent2);
        } else {
            // Everything unmatched opens the generic article screen with the channel id.
            Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", channelId);
            startActivity(intent);
        }
    }


    /**
     * Reports a view to the history endpoint with session, content id, absolute URL and device id;
     * the reply is ignored either way.
     */
    private void initScanHistory(String contentId, String mUrl) {
        String url = (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) ? NetApi.getHomeURL() + mUrl : mUrl;
        Utils.OkhttpGet()
                .url(NetApi.HISTORY)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("globalid", contentId)
                .addParams("url", url)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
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

    /**
     * 刷新数据
     */
    public void onRefresh() {
        // Reloads page 1; isRefresh makes getArticalInfos put the rows into the attached adapter
        // instead of making a new one.
        isRefresh = true;
        page = 1;
        if (categoryMore == null) return;
        String url = categoryMore.getListUrl();
        // A relative list URL is resolved against the home URL.
        if (!(url.contains("http"))) {
            url = NetApi.getHomeURL() + categoryMore.getListUrl();
        }

        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        isRefresh = false;
                        showToast("网络异常，刷新失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(s, RecyclerViewMoreBean.class);
                            if (recyclerViewMoreBean != null && !TextUtils.isEmpty(recyclerViewMoreBean.getPagecount())) {
                                totalPage = Integer.parseInt(recyclerViewMoreBean.getPagecount());
                            }
                            // A response without a list clears the rows. A list, even an empty
                            // one, goes through getArticalInfos, with the new slides in topList.
                            if (recyclerViewMoreBean.getList() != null) {
                                topList = recyclerViewMoreBean.getList_slide();
                                getArticalInfos(recyclerViewMoreBean);
                            } else {
                                isRefresh = false;
                                mList.clear();
                                newsAdapter.setNewData(mList);
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, so the list stays as it was.
                            LogUtil.e(TAG, "解析异常");
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised first. Past totalPage no request is made, and loadComplete is delayed one
        // second through viewShowHandler; with totalPage 3, the call that moves page from 3 to 4
        // stops there.
        page++;

        if (page > totalPage) {
            viewShowHandler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        try {
            String moreUrl = getMoreUrl();
            // The page goes into the built URL and also as a page parameter; watch channels rely
            // on the parameter alone.
            Utils.OkhttpGet(params, mContext)
                    .url(moreUrl)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A failed request lowers page again, so the next scroll retries the
                            // same page.
                            newsAdapter.loadComplete();
                            page--;
                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            LogUtil.e(TAG, "加载更多的数据:" + response);
                            try {
                                RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                                // Non-empty pages go through getArticalInfos, which appends them
                                // because page is above 1; an empty page just ends the loading
                                // state.
                                if (page <= totalPage && recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
                                    getArticalInfos(recyclerViewMoreBean);
                                } else {
                                    newsAdapter.loadComplete();
                                }
                            } catch (Exception e) {
                                // An unparsable page lowers page again, ends loading and shows the
                                // no-more-data footer.
                                page--;
                                showToast("json格式错误");
                                newsAdapter.loadComplete();

                                showCompleteView();
                            }
                        }
                    });

        } catch (Exception e) {
            newsAdapter.loadComplete();
        }
    }

    /**
     * Ends the load-more spinner after the delay posted when the last page is passed. onDestroy
     * removes any pending message so it does not run after the fragment is gone.
     */
    private Handler viewShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (newsAdapter != null)
                newsAdapter.loadComplete();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewShowHandler != null)
            viewShowHandler.removeMessages(0);
        // Matches the registration made in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the no-more-data footer once: it is inflated lazily, then removed from the adapter and
     * any parent before being added, so repeated calls do not stack footers.
     */
    private void showCompleteView() {
        if (getActivity() == null) return;
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        newsAdapter.removeFooterView(notLoadingView);
        ViewParent parent = notLoadingView.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(notLoadingView);
        newsAdapter.addFooterView(notLoadingView);
    }


    /**
     * On login or logout the page is reloaded with the current credentials. A home-URL address
     * without userid gets them appended, and finalUrl keeps the result. One that already has
     * userid gets both values replaced in a copy: ?a=1&userid=5&session=x with stored userid 7
     * becomes ?a=1&userid=7&session= followed by the stored session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean event) {
        if ("login_success".equals(event.getMsg()) || "logout_success".equals(event.getMsg())) {
            if (!finalUrl.contains("userid=")) {
                if (finalUrl.startsWith(NetApi.getHomeURL())) {
                    String key = "userid";
                    if (finalUrl.contains("?")) {
                        finalUrl = finalUrl + "&" + key + "=" + SharePreUtil.getString(Utils.getContext(), "userid", "")
                                + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                    } else {
                        finalUrl = finalUrl + "?" + key + "=" + SharePreUtil.getString(Utils.getContext(), "userid", "")
                                + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                    }
                }
                mWebView.loadUrl(finalUrl);
            } else {
                String url = finalUrl;
                if (finalUrl.startsWith(NetApi.getHomeURL())) {
                    String key = "userid";
                    // quoteReplacement makes any $ or backslash in the stored values go in
                    // literally instead of being read as a group reference.
                    url = finalUrl.replaceAll("([?&])" + key + "=[^&]*", "$1" + key + "=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "userid", "")))
                            .replaceAll("([?&])session=[^&]*", "$1session=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "session_id", "")));
                }
                mWebView.loadUrl(url);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommentSucEvent commentSucEvent) {
        // 评论成功后刷新数据
        if (commentSucEvent.getStatus() == 1) {
            // Only status 1 triggers the list refresh; other statuses are ignored.
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CompanyHomeEvent companyHomeEvent) {
        // 刷新
        if (companyHomeEvent.getPosition().equals(mType)) {
            // A refresh happens only when the event's position string equals this channel's mType.
            onRefresh();
        }
    }


    /**
     * 获取可滑动的视图
     *
     * @return
     */
    public View getSlidableView() {
        return recyclerview;
    }

    /**
     * Maps a position to a fixed name: 0 search_product, 1 search_meal, 2 search_artical, 3
     * read_artical; any other position returns null.
     */
    private String getDBName(int position) {
        switch (position) {
            case 0:
                return "search_product";
            case 1:
                return "search_meal";
            case 2:
                return "search_artical";
            case 3:
                return "read_artical";
        }
        return null;
    }
}
