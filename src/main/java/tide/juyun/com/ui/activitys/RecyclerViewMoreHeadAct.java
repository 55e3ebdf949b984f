/*
 * Shows one channel, described by the CategoryMore passed in the "category_more" extra, either as
 * an embedded web page or as a paged news list with an image banner header. The channel is shown
 * as a web page when it is an external link or its linkType is "1"; otherwise it is shown as the
 * list. init reads the extra and derives prefix and the mode fields, and initView depends on them:
 * in web mode it configures mWebView, and in list mode getFirstData starts the fetch chain
 * getRefreshData, then getArticalInfos, then initAdapter or initBanner. Pull-to-refresh
 * (onRefresh) and paging (onLoadMoreRequested, getMoreUrl) reuse getArticalInfos, and the shared
 * page and isRefresh fields decide whether results replace the list or are appended to it. Login
 * and logout events reload the web page with the current userid and session, and a comment-success
 * event triggers a refresh.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;

import listen.juyun.com.ui.activitys.AdvancedPlayActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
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

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.live.tidemedia.juxian.LibLiveActivity;
import com.live.tidemedia.juxian.customInterface.CommentPermissionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.GalleryPagerAdapter;
import listen.juyun.com.adapter.NewsAdapterHead;
import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.Channel;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.RouterManager;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 带有url的加载更多
 */

public class RecyclerViewMoreHeadAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "RecyclerViewMoreHeadAct";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private NewsAdapterHead newsAdapter;
    /**
     * Item id that the comment box posts against. shareData fills it from the page's share JSON,
     * taking gid first and falling back to globalid; it stays empty until the page calls
     * shareData.
     */
    private String mItemId = "";
    private ShareItem mShareItem;
    private ArrayList<NewsBean> channelList = new ArrayList<>();
    private boolean isFirstLoad = true;
    /**
     * When true, getMoreUrl builds next-page URLs from clickPrefix instead of prefix, but only for
     * the list_new_3, list_news_4_3 and list_1_0 list files; secondClumnClickUrl selects the
     * file-name pattern inside that branch.
     */
    private boolean isSecondClumnClick = false;
    private String secondClumnClickUrl = "";
    private String clickPrefix = "";
    private String channelId = "";
    private boolean externalLink = false;
    /**
     * Copied from categoryMore in init. "1" puts the screen into web mode even when externalLink
     * is false.
     */
    private String linkType = "-1";
    /**
     * Copied from categoryMore. "4" shows mReportImg and fetches its icon; "5" makes web
     * navigations away from the list URL open CommonWebActivity.
     */
    private String mType = "0";
    private String mTitle = "";
    @BindView(R.id.mReportImg)
    ImageView mReportImg;
    private List<NewsBean> topList = new ArrayList<>();
    private List<NewsBean> mList = new ArrayList<>();
    /**
     * Last URL loaded or navigated to in the web view. It is recorded before userid and session
     * are appended, so the login event handler can append fresh values or replace the old ones.
     */
    private String finalUrl = "";
    /**
     * 1-based page counter. onLoadMoreRequested increments it before the request and decrements it
     * on network error, and getArticalInfos treats page > 1 as append mode.
     */
    private int page = 1;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mBottomBar)
    RelativeLayout mBottomBar;
    @BindView(R.id.loadingView)
    RelativeLayout loadingView;
    /**
     * Channel description read from the intent in init. Most methods dereference it without a null
     * check, so init must run first.
     */
    CategoryMore categoryMore;
    private List<CategoryBean> categoryList = new ArrayList<>();
    private View headView;
    /**
     * List URL cut just before its list file name; getMoreUrl appends the numbered page file to
     * it.
     */
    String prefix;
    /**
     * ImageViews for the banner slides. pageAdapter pages over this list, and initBanner clears it
     * before initBannerViewNew refills it.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Index of the banner slide currently shown, already reduced modulo the slide count by the
     * page listener; the banner click handlers read it to pick the slide.
     */
    private int top_position = 0;
    private String from = "";
    private FrameLayout banner_framlayout;
    private ChildViewPager banner_newsGallery;
    private TextView banner_topTitle;
    private CirclePageIndicator banner_indicator_news;
    @BindView(R.id.news_detail_back)
    ImageView news_detail_back;
    @BindView(R.id.news_detail_top_title)
    TextView news_detail_top_title;
    @BindView(R.id.btn_share)
    ImageView btn_share;
    @BindView(R.id.btn_favor)
    ImageView btn_favor;
    @BindView(R.id.btn_comment)
    ImageView btn_comment;
    @BindView(R.id.comment)
    EditText comment;

    private View customView;
    private ProgressDialog dialog;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private AlertDialog finishAlert;
    RecyclerViewMoreBean recyclerViewMoreBean;
    @BindView(R.id.tv_sign_report)
    TextView tv_sign_report;
    /**
     * Cleared by ACTION_DOWN or ACTION_MOVE on the gallery and set again on ACTION_UP or
     * ACTION_CANCEL, so the banner does not advance while the user is touching it.
     */
    private boolean mIsAutoSwitch = true;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    private Handler mHandler = new Handler();
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    /**
     * Match-parent in both directions; used for both the fullscreen video holder and the video
     * view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();
    private FrameLayout fullscreenContainer;
    /**
     * Advances the gallery one page and wraps with modulo: with 3 pages, position 2 goes to
     * (2+1)%3 = 0. It reposts itself even while paused, so the loop keeps running until
     * removeCallbacks is called; initGallery is the only place that starts it.
     */
    private Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoSwitch) {
                int position = banner_newsGallery.getCurrentItem();
                int count = mGalleryPagerAdapter.getCount();
                banner_newsGallery.setCurrentItem((position + 1) % count);
            }
            mHandler.postDelayed(this, AUTO_SWITCH_INTERVAL);
        }
    };

    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mCartLinearLayoutManager;

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events only between those two calls.
        EventBus.getDefault().register(this);
        categoryMore = (CategoryMore) getIntent().getSerializableExtra("category_more");
        channelId = categoryMore.getChannelID();
        news_detail_top_title.setText(categoryMore.getTitle());
        // Each branch strips a recognized list file name, so prefix ends right before it:
        // "c/12/list_news.shtml" gives "c/12/". split takes its argument as a regex and [0] keeps
        // the text before the first match. "list_news.shtml" is tested before "news.shtml" because
        // it also ends with that suffix; moving the checks around would change both prefix and
        // getMoreUrl.
        if (categoryMore.getListUrl().endsWith("list.shtml")) {
            prefix = categoryMore.getListUrl().split("list.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("list.json")) {
            prefix = categoryMore.getListUrl().split("list.json")[0];
        } else if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("news.shtml")) {
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        } else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        } else {
            // Fallback keeps everything up to and including the last "/". With no "/" at all,
            // lastIndexOf returns -1 and prefix becomes empty, so getMoreUrl will use only the
            // home URL plus the page file.
            prefix = categoryMore.getListUrl().substring(0, categoryMore.getListUrl().lastIndexOf("/") + 1);
        }
        mTitle = categoryMore.getTitle();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();
        isBaoLiao = categoryMore.isBaoliao();
        System.out.println("qukeji--mType=" + mType + "---linkType" + linkType + "---prefix" + prefix + "---isBaoLiao=" + isBaoLiao);
    }

    public String getText() {
        return channelId;
    }

    @Override
    public void initView() {
        // The same placeholder shows while loading, for an empty URI and on failure. RGB_565
        // stores two bytes per pixel instead of four; getRefreshData uses these options for the
        // report image.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo_jushi)
                .showImageForEmptyUri(R.mipmap.logo_jushi)
                .showImageOnFail(R.mipmap.logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The banner header is inflated once and reused across adapters. initBanner and parseData
        // detach it from its old parent before adding it again.
        headView = View.inflate(mContext, R.layout.banner_layout, null);
        banner_framlayout = headView.findViewById(R.id.banner_framlayout);
        Utils.getScreenWidth(mContext);
        // The banner is given 31% of the screen height: a 1920 px screen gives (int)(1920 * 0.31)
        // = 595 px.
        int height = Utils.getScreenHeight(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (banner_framlayout.getLayoutParams());
        layoutParams.height = (int) (height * 0.31);
        banner_framlayout.setLayoutParams(layoutParams);
        banner_indicator_news = headView.findViewById(R.id.banner_indicator_news);
        banner_topTitle = headView.findViewById(R.id.banner_topTitle);
        banner_newsGallery = headView.findViewById(R.id.banner_newsGallery);

        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);

        /**
         * 假如是报料
         */

        if ("4".equals(mType)) {
            // Report-button mode: shows mReportImg, and getIconUrl loads the image for it
            // asynchronously.
            mReportImg.setVisibility(View.VISIBLE);
            getIconUrl();
        }

        if ("5".equals(mType)) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            mBottomBar.setVisibility(View.GONE);
        }
        // Web mode hides the list and keeps loadingView on screen until onProgressChanged reports
        // at least 90.
        if (externalLink || "1".equals(linkType)) {//如果是外链
            mWebView.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            WebSettings settings = mWebView.getSettings();
            // 允许无需用户手势即可播放媒体
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            // From API 21, mixed content is otherwise blocked by default; compatibility mode lets
            // the page load some insecure resources.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setTextZoom(100);
            settings.setLoadWithOverviewMode(true);
            // 不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Every navigation inside the page comes through here, and every branch returns true,
            // so the WebView never follows a link by itself. The order is: tel links, then
            // house-detail interception (type "5"), then adding userid and session for site URLs,
            // then payment interception, then the two special schemes, and finally opening a
            // native detail screen.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Records the raw target before any query rewrite. The interfaces are
                    // registered again on each navigation because an object added with
                    // addJavascriptInterface only becomes visible to the page after the next page
                    // load.
                    finalUrl = url;
                    mWebView.addJavascriptInterface(new JS(), "android");
                    view.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
                    categoryMore.getShare();

                    // "tel:12345" splits into ["tel", "12345"] and the number is dialed. A value
                    // with a second colon gives more than two parts, so nothing is dialed, but the
                    // link is still consumed.
                    if (!CommonUtils.isNull(url) && (url.startsWith("tel:") || url.startsWith("TEL:"))) {
                        LogUtil.i(TAG, "电话->" + url);
                        String[] splitUrl = url.split(":");
                        if (splitUrl != null && splitUrl.length == 2) {
                            String phoneNumber = splitUrl[1];
                            CommonUtils.dail(mContext, phoneNumber);
                        }
                        return true;
                    }
                    //访问房产详情页

                    if ("5".equals(mType)) {
                        // In type "5" any URL other than the list URL is treated as a detail page
                        // and opens CommonWebActivity with share set to "1", keeping the channel
                        // id.
                        if (!url.equals(categoryMore.getListUrl())) {//说明是详情页了
                            LogUtil.i(TAG, "房产详情页面");
                            Intent webIntent = new Intent(mContext, CommonWebActivity.class);
                            CategoryMore newCategoryMore = new CategoryMore();
                            newCategoryMore.setListUrl(url);
                            newCategoryMore.setShare("1");
                            newCategoryMore.setChannelID(categoryMore.getChannelID());
                            webIntent.putExtra("category_more", newCategoryMore);
                            webIntent.putExtra("url", url);
                            startActivity(webIntent);
                            return true;
                        }
                    }
                    String session = SharePreUtil.getString(mContext, "session_id", "");
                    String userid = SharePreUtil.getString(mContext, "userid", "");
                    // An empty userid is sent as "0", which is also the value the payment check
                    // treats as logged out.
                    if (CommonUtils.isNull(userid)) {
                        userid = "0";
                    }
                    // Identity is added only for hosts that isSiteUrl accepts, so third-party
                    // pages never receive the session. Example: "p?a=1" becomes
                    // "p?a=1&userid=0&session=" for a logged-out user.
                    if (!url.contains("userid=") && isSiteUrl(url)) {
                        if (url.contains("?")) {
                            url = url + "&userid=" + userid + "&session=" + session;
                        } else {
                            url = url + "?userid=" + userid + "&session=" + session;
                        }
                    }

                    // Links flagged with isuppay=1 open UPPayActivity when a user is logged in;
                    // otherwise the handler posts the "please log in" toast.
                    if (url.contains("isuppay=1")) {//拦截
                        if (!CommonUtils.isNull(userid) && !"0".equals(userid)) {
                            Intent intent = new Intent(mContext, UPPayActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        } else {
                            mLoginHandler.sendEmptyMessage(0);
                        }
                        return true;
                    }
                    // This payment scheme cannot be loaded by the WebView, so it is handed to the
                    // system through ACTION_VIEW for whichever installed app handles it.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("https://wx")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://test.portal.example/");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    // Any other link opens NewsDetailX5WebActivity; the channel id is passed as
                    // the content id and the exlink flag is carried over.
                    Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                    NewsBean newsBean = new NewsBean();
                    newsBean.setContentUrl(url);
                    newsBean.setContentID(categoryMore.getChannelID());
                    newsBean.setExlink(externalLink);
                    intent.putExtra("newsBean", newsBean);
                    startActivity(intent);
                    return true;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {

                //播放网络视频时全屏会被调用的方法
                public void onShowCustomView(View view,
                                             CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                /**
                 * 网页加载进度
                 */
                public void onProgressChanged(WebView view, int progress) {
                    // At 90% the page counts as loaded and the spinner is hidden; the bottom bar
                    // is shown only for one specific channel name.
                    if (progress >= 90) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (categoryMore.getChannelName() != null && categoryMore.getChannelName().equals("E购商城")) {
                            mBottomBar.setVisibility(View.VISIBLE);
                        }
                    }

                }

                // JS alerts are shown as a native dialog. result.confirm() resumes the page script
                // at once instead of waiting for the dialog, and returning true tells the WebView
                // the alert was handled.
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    AlertDialog dialog = dialog(message);
                    dialog.show();
                    result.confirm();
                    return true;
                }


            });

            LogUtil.i("categoryMore.getListUrl()", "categoryMore.getListUrl()->" + categoryMore.getListUrl());
            String url = categoryMore.getListUrl();
            LogUtil.i("qqqqq", url);
            // Relative list URLs are resolved against NetApi.getHomeURL().
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            String session = SharePreUtil.getString(mContext, "session_id", "");
            String userid = SharePreUtil.getString(mContext, "userid", "");
            if (CommonUtils.isNull(userid)) {
                userid = "0";
            }
            // finalUrl keeps the URL without identity parameters. On this first load, userid and
            // session are appended without the isSiteUrl check that shouldOverrideUrlLoading
            // applies.
            finalUrl = url;
            if (!url.contains("userid=")) {
                if (url.contains("?")) {
                    url = url + "&userid=" + userid + "&session=" + session;
                } else {
                    url = url + "?userid=" + userid + "&session=" + session;
                }
            }
            JavaScriptInterface javaScriptInterface = new JavaScriptInterface();
            JS js = new JS();
            LogUtil.i("ddd", "load url->" + finalUrl);
            // All interfaces must be added before loadUrl to be visible on the first page. "pay"
            // and "share" both expose this activity, which makes payment, shareData and
            // getImageUrl callable by either name; "TideApp" offers login, "JSInterface" offers
            // video and login, and "android" offers openPay.
            mWebView.addJavascriptInterface(this, "pay");
            mWebView.addJavascriptInterface(new LoginJSObject(), "TideApp");
            mWebView.addJavascriptInterface(javaScriptInterface, "JSInterface");
            mWebView.addJavascriptInterface(js, "android");
            mWebView.addJavascriptInterface(this, "share");
            mWebView.loadUrl(url);
            LogUtil.i("ssssssssssss", finalUrl);
        } else {
            System.out.println("--------给隐藏了");
            mWebView.setVisibility(View.GONE);
        }
        // List mode also needs the layout manager set even in web mode, since getFirstData is
        // still called and returns early there.
        mCartLinearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);

        getFirstData();
    }

    private void getFirstData() {
        // Only list mode fetches data; in web mode the page itself supplies the content.
        if (!externalLink && !"1".equals(linkType)) {
            String readjson = "";
            System.out.println("-===" + readjson);
            String channelID = "";
            if (categoryMore != null) {
                channelID = categoryMore.getListUrl();
            }
            if (TextUtils.isEmpty(readjson)) {//走json为空了
                System.out.println("-===走json为空了");
                // A list URL without "http" anywhere is prefixed with the home URL before the
                // first-page request.
                getRefreshData(!channelID.contains("http") && categoryMore != null ? NetApi.getHomeURL() + categoryMore.getListUrl() : channelID);
            } else {//走缓存
                HashMap<String, Object> map = new HashMap<>();
                try {
                    map = JsonUtils.objectMapper.readValue(readjson, new TypeReference<HashMap<String, Object>>() {
                    });
                } catch (JsonParseException e1) {
                    e1.printStackTrace();
                } catch (JsonMappingException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (map == null || map.isEmpty()) {
                    System.out.println("-===读取内存数据失败-----重新获取数据");
                    getRefreshData(channelID);
                } else {
                    parseData(map);
                }
            }
        }
    }

    /**
     * Fetches the first list page. On error it shows a network toast and hides the spinner. On
     * success it fills the title and report entry, stores the slides and a new, not yet attached
     * adapter, then hands off to getArticalInfos, which attaches the adapter.
     */
    private void getRefreshData(String mUrl) {
        LogUtil.e(TAG, "url === " + mUrl);
        Utils.OkhttpGet()
                .url(mUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.showToast(mContext, "网络错误");
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "s === " + s);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        try {
                            recyclerViewMoreBean = Utils.fromJson(s, RecyclerViewMoreBean.class);
                            if (recyclerViewMoreBean != null) {
                                // The server's list name is used only when the intent did not
                                // already supply a title.
                                if (news_detail_top_title.getText() == null || news_detail_top_title.getText().toString().isEmpty()) {
                                    news_detail_top_title.setText(recyclerViewMoreBean.getList_name());
                                }
                                // Location 0 shows the report entry as an image (a relative photo
                                // path is prefixed with the home URL); location 1 shows it as a
                                // text button, but only when a button name is present.
                                if (recyclerViewMoreBean.isBaoliao() && recyclerViewMoreBean.getLocation() == 0) {
                                    mReportImg.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(recyclerViewMoreBean.getPhoto().startsWith("http") ? recyclerViewMoreBean.getPhoto() : NetApi.getHomeURL() + recyclerViewMoreBean.getPhoto(), mReportImg, mOptions);
                                } else if (recyclerViewMoreBean.isBaoliao() && recyclerViewMoreBean.getLocation() == 1) {
                                    if (!TextUtils.isEmpty(recyclerViewMoreBean.getButtonname())) {
                                        tv_sign_report.setText(recyclerViewMoreBean.getButtonname());
                                        tv_sign_report.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // topList must hold the same slides that initBannerViewNew later
                            // receives, because its page listener indexes topList. A null parse
                            // result throws here and lands in the catch, which shows the
                            // no-content toast.
                            topList = recyclerViewMoreBean.getList_slide();
                            newsAdapter = new NewsAdapterHead(recyclerViewMoreBean.getList(), mContext, false);
                            getArticalInfos(recyclerViewMoreBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("暂时没有内容");
                        }
                    }
                });
    }

    /**
     * 获取文章详情，然后和对应的文章列表对应上
     *
     * @param recyclerViewMoreBean
     */
    private void getArticalInfos(final RecyclerViewMoreBean recyclerViewMoreBean) {
        String globalids = "";
        String parentids = "";
        String juxian_liveids = "";
        String juxian_companyids = "";
        // Builds four comma-separated lists aligned by index, writing "0" for an empty parent,
        // live id or company id, with no comma after the last item. Two items with ids 11 and 12,
        // parents "" and "5", give globalids "11,12" and parents "0,5". An empty or null list
        // sends four empty strings.
        if (recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
            for (int i = 0; i < recyclerViewMoreBean.getList().size(); i++) {
                if (i >= recyclerViewMoreBean.getList().size() - 1) {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID();
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parentids += "0";
                    } else {
                        parentids += recyclerViewMoreBean.getList().get(i).getParent();
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveids += "0";
                    } else {
                        juxian_liveids += recyclerViewMoreBean.getList().get(i).getJuxian_liveid();
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyids += "0";
                    } else {
                        juxian_companyids += recyclerViewMoreBean.getList().get(i).getJuxian_companyid();
                    }
                } else {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID() + ",";
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parentids += "0" + ",";
                    } else {
                        parentids += recyclerViewMoreBean.getList().get(i).getParent() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveids += "0" + ",";
                    } else {
                        juxian_liveids += recyclerViewMoreBean.getList().get(i).getJuxian_liveid() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyids += "0" + ",";
                    } else {
                        juxian_companyids += recyclerViewMoreBean.getList().get(i).getJuxian_companyid() + ",";
                    }
                }
            }
        }

        LogUtil.e(TAG, "globalids==" + globalids + "--parents==" + parentids);
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", globalids).addParams("parents", parentids).addParams("juxian_liveid", juxian_liveids).addParams("juxian_companyid", juxian_companyids).addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the first page is still shown without the extra info, while a
                        // later page is only logged, so its items are not appended.
                        isRefresh = false;
                        if (page > 1) {
                            LogUtil.e(TAG, "哈哈哈---错了");
                        } else {
                            initAdapter(recyclerViewMoreBean);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            ArticalInfoResponse articalInfoResponse = Utils.fromJson(s, ArticalInfoResponse.class);
                            // The info list is set or appended before the items are added, and
                            // only when the result is non-empty, so the adapter's info lines up
                            // with the items it is about to show.
                            if (newsAdapter != null && articalInfoResponse.getResult() != null && articalInfoResponse.getResult().size() > 0) {
                                if (page > 1) {
                                    newsAdapter.addArticalInfoList(articalInfoResponse.getResult());
                                } else {
                                    newsAdapter.setArticalInfoList(articalInfoResponse.getResult());
                                }
                            }
                            // page > 1 appends. For page 1, a refresh replaces the data and
                            // rebuilds or removes the banner, while a first load goes through
                            // initAdapter. isRefresh is cleared in both page-1 cases.
                            if (page > 1 && newsAdapter != null) {
                                newsAdapter.addData(recyclerViewMoreBean.getList());
                            } else {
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
                                isRefresh = false;
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or applying the info falls back to
                            // initAdapter with this response.
                            initAdapter(recyclerViewMoreBean);
                        }
                    }
                });
    }

    /**
     * Sets up the banner with a GalleryPagerAdapter for the slides (used by parseData). The
     * indicator is shown only for more than one slide, the title follows the selected page, touch
     * pauses auto-switching, and the auto-switch loop is (re)started.
     */
    private void initGallery(final ArrayList<NewsBean> list_slide) {
        if (list_slide != null && !list_slide.isEmpty()) {
            mGalleryPagerAdapter = new GalleryPagerAdapter(mContext, getSupportFragmentManager(), list_slide);
            banner_newsGallery.setAdapter(mGalleryPagerAdapter);
            if (list_slide != null && list_slide.size() > 1) {
                banner_indicator_news.setVisibility(View.VISIBLE);
                banner_indicator_news.setViewPager(banner_newsGallery);
            }

            banner_topTitle.setText("" + list_slide.get(0).getTitle());
            banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    banner_topTitle.setText("" + list_slide.get(i).getTitle());

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Returning false leaves the touch to the pager for swiping; the listener only toggles
            // mIsAutoSwitch.
            banner_newsGallery.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE: {
                            mIsAutoSwitch = false;
                            break;
                        }

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            mIsAutoSwitch = true;
                            break;
                        }
                    }
                    return false;
                }
            });


            banner_newsGallery.requestFocus();

            // Removing any pending run first keeps exactly one auto-switch loop alive when this is
            // called again.
            mHandler.removeCallbacks(mAutoSwitchRunnable);
            mHandler.postDelayed(mAutoSwitchRunnable, AUTO_SWITCH_INTERVAL);
        }

    }

    /**
     * Builds one ImageView per slide into viewList and binds them to pageAdapter. A tap on an
     * image, or a single touch reported by ChildViewPager, opens the slide at top_position. Slides
     * that carry a button list have no tap action.
     */
    private void initBannerViewNew(final ArrayList<NewsBean> list_slide) {
        viewList.clear();
        for (final NewsBean newsBean : list_slide) {
            LogUtil.i(TAG, "topList->" + newsBean.toString());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (StringUtil.isNotEmpty(newsBean.getPhoto())) {
                ImageUtils.GildeWithNoCacheByDpi(getApplicationContext(), newsBean.getPhoto(), imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.mipmap.logo_jushi);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // top_position has already been reduced by the page listener; the modulo by
                    // viewList.size() keeps it inside this slide list.
                    NewsBean newsBean = list_slide.get(top_position % (viewList.size()));
                    LogUtil.e(TAG, "position===" + top_position);
                    if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "走没有点击事件了---------");
                    } else {
                        if (newsBean != null) {
                            String type = newsBean.getType();
                            String doc_type = newsBean.getDoc_type();
                            String jumptype = newsBean.getJumptype();
                            System.out.println("---------" + type + "-------" + newsBean.getTitle());
                            // jumptype "1" is not routed here: the NewsBean is posted on the event
                            // bus for whichever subscriber handles it.
                            if (jumptype.equals("1")) {
                                EventBus.getDefault().post(newsBean);
                            } else {
                                // doc_type routing: "4" starts the live SDK and stops the app's
                                // playback notification and floating ball; "3" opens
                                // PublicUseFirstActivity with a CategoryMore built from the slide
                                // and page_login 20; "2" opens photo detail; "1" opens the video
                                // player.
                                if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
                                    LogUtil.e(TAG, "Juxian_liveid==" + newsBean.getJuxian_liveid());
                                    StartSDKUtils.startJxLiveManager(mContext, newsBean);
                                    CustomNotifier.get().showPause(null, null, MyApplication.playMode);
                                    CustomNotifier.get().cancelAll();
                                    MyApplication.floatBallView.setVisibility(View.GONE);
                                    MyApplication.isNotifiPlaying = false;

                                    MyApplication.isFloatShow = false;
                                } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                                    CategoryMore categoryMore = new CategoryMore();
                                    categoryMore.setChannelID(newsBean.getContentID());
                                    categoryMore.setListUrl(newsBean.getContentUrl());
                                    categoryMore.setTitle(newsBean.getTitle());
                                    categoryMore.setExlink(newsBean.isExlink());
                                    categoryMore.setLinkType(newsBean.getType());
                                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                    intent.putExtra("category_more", categoryMore);
                                    intent.putExtra("page_login", 20);
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                                    Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                } else {

                                    // Only when comments are turned off both globally
                                    // ("whole_allowcomment" is "0") and on the item itself does
                                    // the scroll-view detail screen open; otherwise the web detail
                                    // opens with exlink forced to true.
                                    if (SharePreUtil.getString(mContext, "whole_allowcomment", "1").equals("0") && !TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("0")) {
                                        Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        intent.putExtra("type", "news");
                                        intent.putExtra("channelid", channelId);
                                        startActivity(intent);
                                    } else {
                                        Intent mIntent = new Intent(mContext, NewsDetailX5WebActivity.class);
                                        newsBean.setExlink(true);
                                        mIntent.putExtra("newsBean", newsBean);
                                        startActivity(mIntent);
                                    }
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewList.add(imageView);
        }
        banner_topTitle.setText(list_slide.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        // This listener indexes topList rather than list_slide; getRefreshData and onRefresh
        // assign topList from the same response before this runs, which keeps the two in step.
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                banner_topTitle.setText(topList.get(i % topList.size()).getTitle());
                top_position = i % topList.size();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner_newsGallery.destory();
        // Auto-show starts only when there is more than one slide, so a single slide stays still.
        if (list_slide.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        // This single-touch path routes through RouterManager with no CategoryMore, unlike the
        // per-image click listener above, which routes by doc_type itself.
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view) {
                NewsBean newsBean = list_slide.get(top_position % (viewList.size()));
                LogUtil.e(TAG, "position===" + top_position);
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                } else {
                    if (newsBean != null) {
                        RouterManager.jumpByNewsBeanDoctype(newsBean, null);
                    }
                }
            }
        });
    }

    private void initBannerView(final ArrayList<NewsBean> topList) {
        int count = 0;
        for (NewsBean newsBean : topList) {
            LogUtil.i(TAG, "topList->" + newsBean.toString());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (StringUtil.isNotEmpty(newsBean.getPhoto())) {
                ImageUtils.GildeWithNoCache(mContext, newsBean.getPhoto(), imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.mipmap.logo_jushi);
            }
            count++;
            if (count <= this.topList.size()) {
                viewList.add(imageView);
            }
        }
        banner_topTitle.setText(topList.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                banner_topTitle.setText(RecyclerViewMoreHeadAct.this.topList.get(i % RecyclerViewMoreHeadAct.this.topList.size()).getTitle());
                top_position = i % RecyclerViewMoreHeadAct.this.topList.size();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner_newsGallery.destory();
        if (topList.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view) {
                NewsBean newsBean = RecyclerViewMoreHeadAct.this.topList.get(top_position);
                LogUtil.e(TAG, "position===" + top_position);
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                } else {
                    if (newsBean != null) {
                        RouterManager.jumpByNewsBeanDoctype(newsBean, null);
                    }
                }
            }
        });
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Rebuilds the list from an already-parsed JSON map. Each of "list", "list_slide" and
     * "channel" is written back to JSON and read into typed beans; a key is skipped when it is
     * null, "" or "[]", and a failed read keeps the previous list. It then attaches a fresh
     * adapter and, when there are slides, the header and gallery.
     */
    void parseData(HashMap<String, Object> map) {
        LogUtil.e(TAG, "走读取缓存了。。。。。");
        Object mList = map.get("list");
        String mListString = null;
        if (mList != null && !"".equals(map.get("list")) && !"[]".equals(map.get("list").toString())) {
            try {
                mListString = JsonUtils.objectMapper.writeValueAsString(map.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                this.mList = JsonUtils.objectMapper.readValue(mListString, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // list_name is only serialized and logged; the title is not changed from it.
        if (map.get("list_name") != null && !"".equals(map.get("list_name")) && !"[]".equals(map.get("list_name").toString())) {
            String listName = "";
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(map.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }

        if (map.get("list_slide") != null && !"".equals(map.get("list_slide")) && !"[]".equals(map.get("list_slide").toString())) {
            String topListString = null;
            try {
                topListString = JsonUtils.objectMapper.writeValueAsString(map.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (topList != null) {
                    topList.clear();
                }
                this.topList = JsonUtils.objectMapper.readValue(topListString, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (this.mList != null) {
            for (NewsBean newsBean : this.mList) {
                LogUtil.i("RecyclerViewMoreHeadAct", "newsBean->" + newsBean);
            }
        }

        if (topList != null) {
            for (NewsBean newsBean : this.topList) {
                LogUtil.i("RecyclerViewMoreHeadAct", "newsBean->----toplist" + newsBean);
            }
        }

        // The channel list is parsed only on the first call, because isFirstLoad is set false at
        // the end of this method.
        if (isFirstLoad) {
            if (channelList != null) {
                channelList.clear();
            }

            Object channel = map.get("channel");
            String channel1 = null;
            if (channel != null && !"".equals(map.get("channel")) && !"[]".equals(map.get("channel").toString())) {
                try {
                    channel1 = JsonUtils.objectMapper.writeValueAsString(map.get("channel"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    channelList = (ArrayList) JsonUtils.objectMapper.readValue(channel1, new TypeReference<List<CategoryMore>>() {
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
                    LogUtil.e(TAG, "channelList的size==" + channelList.size());
                }
            }
        }

        newsAdapter = new NewsAdapterHead(this.mList, mContext, false);
        newsAdapter.openLoadAnimation();
        newsAdapter.setCategoryMore(categoryMore);
        newsAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(newsAdapter);
        // The header is attached only when slides exist; it is detached from any earlier adapter
        // first, because a view with a parent cannot be added again.
        if (this.topList != null && this.topList.size() > 0) {
            viewList.clear();
            final ViewParent viewParent = headView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(headView);
            }
            newsAdapter.addHeaderView(headView);
            initGallery((ArrayList<NewsBean>) this.topList);
        }
        // The list becomes visible only after the adapter is set, replacing the loading view.
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        isFirstLoad = false;
    }

    /**
     * True from onRefresh until getArticalInfos finishes with page 1 or a refresh step fails.
     * While true, page-1 results replace the adapter data instead of rebuilding the adapter
     * through initAdapter.
     */
    private boolean isRefresh;
    /**
     * "No more data" footer, inflated once on first need and reused by both load-more outcomes.
     */
    private View notLoadingView;
    private boolean isBaoLiao;


    /**
     * 是视频播放
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one fullscreen view is allowed; a second request is dismissed through its own
            // callback right away, so the WebView does not wait for it.
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        // A black FullscreenHolder wrapping the video covers the whole decor view. The callback is
        // kept so hideCustomView can tell the WebView when fullscreen ends.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mContext);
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
        // No-op when nothing is in fullscreen. Otherwise the status bar is restored and the holder
        // removed before the WebView is notified through the saved callback.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 视频播放全屏
     **/
    private void setStatusBarVisibility(boolean visible) {
        // setFlags(flags, mask) touches only the bits in the mask: passing 0 clears
        // FLAG_FULLSCREEN and passing the flag sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Called from page script through the "share" or "pay" name, which on the platform runs on a
     * WebView background thread rather than the UI thread. It accepts only non-empty JSON; the
     * resulting mItemId is used as itemid when posting a comment.
     */
    @JavascriptInterface
    public void shareData(String data) {
        LogUtil.i("from js", "data-3>" + data);
        if (!CommonUtils.isNull(data) && CommonUtils.isJsonFormat(data)) {
            mShareItem = Utils.fromJson(data, ShareItem.class);
            if (mShareItem != null) {
                mItemId = mShareItem.getGid();
                if (CommonUtils.isNull(mItemId)) {
                    mItemId = mShareItem.getGlobalid();
                }
            }
            LogUtil.i(TAG, "mshareItem->" + mShareItem);
        }
    }

    /**
     * Page script passes an image URL, which opens in ImageDisplayActivity; an empty value is
     * ignored.
     */
    @JavascriptInterface
    public void getImageUrl(String data) {
        LogUtil.i("from getImageUrl", "imageUrl->" + data);
        if (!CommonUtils.isNull(data)) {
            Intent intent = new Intent(mContext, ImageDisplayActivity.class);
            intent.putExtra("image_url", data);
            startActivity(intent);
        }
    }


    /**
     * 网页调用的支付入口，未登录时提示先登录
     *
     * @param gzbId
     * @param chinaAmount
     */
    @JavascriptInterface
    public void payment(String gzbId, String chinaAmount) {
        // Logged in means the "uid" entry in default preferences is non-empty and not "0". In that
        // case nothing happens here; otherwise the login toast is posted. This reads "uid" from
        // default preferences, whereas the other checks read "userid" through SharePreUtil.
        PreferenceManager.getDefaultSharedPreferences(mContext).getString("session_id", "");
        String uid = PreferenceManager.getDefaultSharedPreferences(mContext).getString("uid", "0");

        if (!CommonUtils.isNull(uid) && !"0".equals(uid)) {
            return;
        }
        mLoginHandler.sendEmptyMessage(0);
    }

    /**
     * Empty addresses are ignored. An address ending in "mp4", or any address on API 14 and up,
     * goes to CommonUtils.startVideo; only older devices open AdvancedPlayActivity with the
     * channel photo and title.
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress)) {
            return;
        }
        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);
        if (videoAddress.endsWith("mp4")) {//如果是mp4
            CommonUtils.startVideo(mContext, videoAddress);
        } else {
            if (apiVersion >= 14) {
                CommonUtils.startVideo(mContext, videoAddress);
            } else {
                Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
                intent.putExtra("video", videoAddress);
                intent.putExtra("photo", categoryMore.getPhoto());
                intent.putExtra("name", mTitle);
                startActivity(intent);
            }
        }
    }

    /**
     * Fetches the icon for the report button in type "4". The image is replaced only when the
     * response has a non-empty photo, and network or parse failures leave the button as it was.
     */
    private void getIconUrl() {
        Utils.OkhttpGet()
                .url(NetApi.IconUrl.ICON_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            Channel channel = Utils.fromJson(s, Channel.class);
                            if (!TextUtils.isEmpty(channel.getPhoto())) {
                                Utils.loadingImage(mReportImg, channel.getPhoto());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recyclerviewmore_act;
    }

    /**
     * The positive button only dismisses the dialog; the dialog is also kept in finishAlert.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        finishAlert = builder.create();
        return finishAlert;
    }

    /**
     * Exposed to pages as "TideApp"; login() opens the login screen.
     */
    class LoginJSObject {

        @JavascriptInterface
        public void login() {

            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initListener() {
        // Tapping a list item routes through RouterManager with this channel; items with a button
        // list ignore the tap.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;
                }
                RouterManager.jumpByNewsBeanDoctype(newsBean, categoryMore);
            }
        });
        // The live module asks for login through this static listener; both callbacks open the
        // login screen.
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
        swipeLayout.setOnRefreshListener(this);
        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is EditorInfo.IME_ACTION_SEND. Only the send key posts a comment, and text
                // that is blank after trimming is not sent. In every send case the keyboard is
                // hidden and the box cleared; returning false lets default editor handling
                // continue.
                if (actionId == 4) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!comment.getText().toString().trim().equals("")) {
                        String content = comment.getText().toString();
                        String sessid = SharePreUtil.getString(mContext, "session_id", "");
                        String userid = SharePreUtil.getString(mContext, "userid", "");
                        String userName = SharePreUtil.getString(mContext, "username", "");
                        if (CommonUtils.isNull(userid)) {
                            userid = "0";
                        }
                        // Posting needs a real userid; a logged-out user, stored as "0", gets a
                        // toast instead of a request.
                        if (!CommonUtils.isNull(userid) && !"0".equals(userid)) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("itemid", mItemId);
                            map.put("userid", userid);
                            map.put("username", userName);
                            map.put("content", content);
                            System.out.println("itemid" + mItemId + "------" + userid + "--------" + userName + "===" + content);
                            // The comment is sent as query parameters with itemid taken from
                            // mItemId, and the server's message is shown as a toast.
                            Utils.OkhttpGet()
                                    .url(NetApi.URL_COMMENT)
                                    .addParams("itemid", mItemId).addParams("userid", userid).addParams("username", userName).addParams("content", content)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(mContext, "网络错误，评论失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(Call call, String s) {
                                            Toast.makeText(mContext, Utils.getErrMsg(s), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        }
                    }
                    comment.setText("");
                    comment.clearFocus();
                }
                return false;
            }
        });
        mReportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With list data loaded: a doc_type other than empty or "0" opens that content (a
                // relative URL is prefixed with the home URL); otherwise a logged-in user opens
                // FocusWriteNewActivity with the list bean, serial and showcategory. Before any
                // list data exists, such as in web mode, the intent's CategoryMore is passed
                // instead. Logged-out users get the login screen in both cases.
                if (recyclerViewMoreBean != null) {
                    if (!TextUtils.isEmpty(recyclerViewMoreBean.getDoc_type()) && !recyclerViewMoreBean.getDoc_type().equals("0")) {
                        NewsBean newsBean = new NewsBean();
                        newsBean.setContentUrl(recyclerViewMoreBean.getContentUrl().startsWith("http") ? recyclerViewMoreBean.getContentUrl() : NetApi.getHomeURL() + recyclerViewMoreBean.getContentUrl());
                        newsBean.setTitle(recyclerViewMoreBean.getList_name());
                        newsBean.setDoc_type(recyclerViewMoreBean.getDoc_type());
                        newsBean.setExlink(false);
                        RouterManager.jumpByNewsBeanDoctype(newsBean, null);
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
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category_more", categoryMore);
                        CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // This button becomes visible only after getRefreshData has set recyclerViewMoreBean with
        // location 1, so the bean is present when it is tapped.
        tv_sign_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("recyclerview_more", recyclerViewMoreBean);
                    bundle.putString("serial", recyclerViewMoreBean.getSerial());
                    bundle.putInt("showcategory", recyclerViewMoreBean.getShowcategory());
                    CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        news_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewMoreHeadAct.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 上报浏览历史
     *
     * @param contentId
     * @param url
     */
    private void initScanHistory(String contentId, String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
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

    class JS {
        @JavascriptInterface
        public void openPay() {
        }
    }

    /**
     * Exposed to pages as "JSInterface": startVideo goes through playVideo and toAndroidLogin
     * opens the login screen.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void startVideo(String videoAddress) {
            playVideo(videoAddress);
        }

        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * Reloads page 1 with isRefresh set, so getArticalInfos replaces the data instead of
     * rebuilding the adapter. The spinner stops as soon as the info request is sent, not when it
     * returns. A response without a list clears the adapter, and any parse failure only stops the
     * spinner and clears the flag.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        String channelID1 = categoryMore.getListUrl();
        // A list URL without "http" is resolved against the home URL, the same rule getFirstData
        // uses.
        if (!channelID1.contains("http") && categoryMore != null) {
            channelID1 = NetApi.getHomeURL() + categoryMore.getListUrl();
        }
        Utils.OkhttpGet()
                .url(channelID1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        isRefresh = false;
                        showToast("网络异常，刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            RecyclerViewMoreBean recyclerViewMoreBean1 = Utils.fromJson(s, RecyclerViewMoreBean.class);
                            recyclerViewMoreBean = recyclerViewMoreBean1;
                            if (recyclerViewMoreBean1.getList() != null) {
                                // The slides are refreshed before getArticalInfos because the
                                // banner page listener reads topList.
                                topList = recyclerViewMoreBean1.getList_slide();
                                getArticalInfos(recyclerViewMoreBean1);
                                swipeLayout.setRefreshing(false);
                            } else {
                                isRefresh = false;
                                mList.clear();
                                newsAdapter.setNewData(mList);
                                swipeLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析异常");
                            isRefresh = false;
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {

        // page is bumped before the request so that getMoreUrl builds the next file name and
        // getArticalInfos sees page > 1. On a network error it is decremented so the same page is
        // requested again.
        page++;
        Utils.OkhttpGet()
                .url(getMoreUrl())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        newsAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                        }
                        // The footer is removed from the adapter and from any parent before being
                        // added again, so only one copy ever shows.
                        newsAdapter.removeFooterView(notLoadingView);
                        ViewParent parent = notLoadingView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(notLoadingView);
                        }
                        newsAdapter.addFooterView(notLoadingView);
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "加载更多的数据:" + s);
                        RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(s, RecyclerViewMoreBean.class);
                        // An empty or unparseable page marks the end of the list: loading
                        // completes and the footer is shown, and page is not decremented.
                        if (recyclerViewMoreBean != null && recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
                            getArticalInfos(recyclerViewMoreBean);
                        } else {
                            newsAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                            }
                            newsAdapter.removeFooterView(notLoadingView);
                            ViewParent parent = notLoadingView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(notLoadingView);
                            }
                            newsAdapter.addFooterView(notLoadingView);
                        }
                    }
                });
    }

    /**
     * Builds the next-page URL by inserting "_" and the page number before the extension of the
     * recognized list file. For list URL "c/12/list_news.shtml" and page 2, the result is the home
     * URL plus "c/12/list_news_2.shtml". A prefix without "http" gets the home URL in front, while
     * the second-column branches use clickPrefix as given. The suffix order matches init.
     */
    private String getMoreUrl() {
        String getMoreUrl = "";
        if (categoryMore.getListUrl().endsWith("list.shtml")) {
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "list_" + page + ".shtml";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_news.shtml")) {
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "list_news_" + page + ".shtml";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "list_news_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_v1_7.shtml")) {
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "list_v1_7_" + page + ".shtml";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "list_v1_7_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list.json")) {
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "list_" + page + ".json";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".json";
            }
        } else if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "list_news_2_0_" + page + ".shtml";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "list_news_2_0_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "list_2_0_" + page + ".shtml";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "list_2_0_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("news.shtml")) {
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "news_" + page + ".shtml";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "news_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    getMoreUrl = clickPrefix + "list_news_2_" + page + ".shtml";
                } else {
                    getMoreUrl = clickPrefix + "list_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    getMoreUrl = prefix + "list_new_3_" + page + ".shtml";
                } else {
                    getMoreUrl = NetApi.getHomeURL() + prefix + "list_new_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    getMoreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                } else {
                    getMoreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    getMoreUrl = prefix + "list_news_4_3_" + page + ".shtml";
                } else {
                    getMoreUrl = NetApi.getHomeURL() + prefix + "list_news_4_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_1_0.shtml")) {
                    getMoreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                } else {
                    getMoreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    getMoreUrl = prefix + "list_1_0_" + page + ".shtml";
                } else {
                    getMoreUrl = NetApi.getHomeURL() + prefix + "list_1_0_" + page + ".shtml";
                }
            }
        } else {
            // Unrecognized list files page as "list_N.shtml" under prefix, which came from the
            // last "/" in the list URL.
            if (prefix.contains("http")) {
                getMoreUrl = prefix + "list_" + page + ".shtml";
            } else {
                getMoreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        }
        LogUtil.i(TAG, "moreUrl->" + getMoreUrl);
        return getMoreUrl;
    }

    /**
     * Attaches the adapter created in getRefreshData, with this response's item count as the
     * load-more page size, and then adds or removes the banner header. Does nothing if newsAdapter
     * or recyclerview is still null.
     */
    public void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        if (newsAdapter != null && recyclerview != null) {
            newsAdapter.openLoadAnimation();
            newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
            recyclerview.setAdapter(newsAdapter);
            newsAdapter.setOnLoadMoreListener(this);
            if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                mTopBannerList = recyclerViewMoreBean.getList_slide();
                initBanner(recyclerViewMoreBean);
            } else {
                newsAdapter.removeAllHeaderView();
            }
        }
    }

    /**
     * The header may still belong to a previous adapter's view tree, so it is detached before
     * being added, because a view with a parent cannot be added again. viewList is then cleared so
     * initBannerViewNew rebuilds it from scratch.
     */
    private void initBanner(RecyclerViewMoreBean recyclerViewMoreBean) {
        final ViewParent viewParent = headView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(headView);
        }
        newsAdapter.addHeaderView(headView);
        viewList.clear();
        initBannerViewNew(recyclerViewMoreBean.getList_slide());
    }

    /**
     * Pages over viewList; the count is 0 when the list is empty, so the pager shows nothing
     * instead of indexing it.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            if (viewList == null || viewList.size() <= 0) {
                return 0;
            }
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public Object instantiateItem(View container, int position) {
            // The position is wrapped with modulo so any index maps onto the slides; the negative
            // check keeps the index at zero or above.
            int newPosition = position % (viewList.size());
            int finalPosition = newPosition;
            if (newPosition < 0) {
                finalPosition = 0;
            }
            ImageView view = viewList.get(finalPosition);

            // The same ImageView objects are reused across calls, so one still attached elsewhere
            // is detached first, because adding a view that has a parent throws.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            ((ViewPager) container).addView(view);
            return view;
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

        // Nothing is saved; after a state restore the pages are rebuilt from viewList.
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

    };

    /**
     * Set in initView and used when getRefreshData shows the report image.
     */
    private DisplayImageOptions mOptions;

    /**
     * Created on the main thread during construction, so sendEmptyMessage from a WebView callback
     * or JS thread shows the toast on the main thread.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.showToast(mContext, "请先登录");
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功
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

    @Override
    public void onDestroy() {
        // Pairs with the register call in init so the bus stops delivering to a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On login or logout, the web page is reloaded with the current identity. A non-site URL is
     * reloaded unchanged; a site URL without userid has both parameters appended, and that change
     * is kept in finalUrl. Otherwise the existing values are replaced in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            if (!isSiteUrl(finalUrl)) {
                mWebView.loadUrl(finalUrl);
            } else if (!finalUrl.contains("userid=")) {
                if (finalUrl.contains("?")) {
                    finalUrl = finalUrl + "&userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "")
                            + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                } else {
                    finalUrl = finalUrl + "?userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "")
                            + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                }
                mWebView.loadUrl(finalUrl);
            } else {
                // The ([?&]) group keeps the separator and stops the pattern from matching inside
                // a longer name such as "xuserid". quoteReplacement stops "$" or "\" in the values
                // from being read as group references. "p?userid=0&session=" becomes
                // "p?userid=42&session=abc" for user 42 with session abc.
                String replace = finalUrl.replaceAll("([?&])userid=[^&]*", "$1userid=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "userid", "")))
                        .replaceAll("([?&])session=[^&]*", "$1session=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "session_id", "")));
                mWebView.loadUrl(replace);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommentSucEvent loginEventBean) {
        // Status 1 reloads page 1 through onRefresh.
        if (loginEventBean.getStatus() == 1) {
            onRefresh();
        }
    }


    /**
     * 系统顶层播放页面
     */

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // Black backdrop behind the fullscreen video.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so nothing beneath the fullscreen video receives it.
            return true;
        }

    }

    /**
     * True when the URL's host matches, ignoring case, either the home URL's host or the channel
     * list URL's host (a relative list URL is resolved against the home URL first). Empty URLs, or
     * those with no host such as "tel:" links, return false. shouldOverrideUrlLoading and the
     * login handler use this to decide whether userid and session may be added.
     */
    private boolean isSiteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String homeUrl = NetApi.getHomeURL();
        if (homeUrl != null && host.equalsIgnoreCase(Uri.parse(homeUrl).getHost())) {
            return true;
        }
        String listUrl = categoryMore != null ? categoryMore.getListUrl() : null;
        if (TextUtils.isEmpty(listUrl)) {
            return false;
        }
        if (!listUrl.startsWith("http") && homeUrl != null) {
            listUrl = homeUrl + listUrl;
        }
        return host.equalsIgnoreCase(Uri.parse(listUrl).getHost());
    }

    private String getDBName(int index) {
        switch (index) {
            case 0: {
                return "search_product";
            }
            case 1: {
                return "search_meal";
            }
            case 2: {
                return "search_artical";
            }
            case 3: {
                return "read_artical";
            }
        }
        return null;
    }

}
