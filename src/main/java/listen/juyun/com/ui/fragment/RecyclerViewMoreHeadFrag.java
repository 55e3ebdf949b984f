/*
 * Shows one news channel in one of two modes, chosen from the CategoryMore passed in the
 * arguments. In web mode (external link or linkType "1") a WebView loads the channel URL,
 * intercepts its navigation and exposes bridge objects to page script. In list mode a
 * pull-to-refresh RecyclerView is filled in two steps: getRefreshData fetches the list, then
 * getArticalInfos fetches per-item extra info before initAdapter or initBanner populate the
 * adapter. The fields page and isRefresh are shared by onRefresh, onLoadMoreRequested and
 * getArticalInfos and decide whether results replace or extend the list. Item, banner and report
 * clicks all go through jumpByNewsBeanDoctype, and EventBus login events reload the web page with
 * fresh userid and session query values.
 */
package listen.juyun.com.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import listen.juyun.com.R;
import listen.juyun.com.adapter.GalleryPagerAdapter;
import listen.juyun.com.adapter.NewsAdapterHead;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.CategoryBean;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.Channel;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.RecyclerViewMoreBean;
import listen.juyun.com.bean.ShareItem;
import listen.juyun.com.bean.event.CommentSucEvent;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.layoutmanager.RecyclerViewBugLayoutManager;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.activitys.AdvancedPlayActivity;
import listen.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.ui.activitys.ImageDisplayActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.NewLiveJMDActivity;
import listen.juyun.com.ui.activitys.NewVideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.NewsDetailActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import listen.juyun.com.ui.activitys.PhotoDetailActivity;
import listen.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ReportActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import listen.juyun.com.ui.activitys.UPPayActivity;
import listen.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.view.lib.ChildViewPager;
import listen.juyun.com.ui.view.lib.CirclePageIndicator;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own refresh and load-more listener, so both callbacks run here and
 * coordinate only through the page and isRefresh fields.
 */
public class RecyclerViewMoreHeadFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "RecyclerViewMoreHeadFrag";
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Used as the RecyclerView's layout manager in initView.
     */
    private RecyclerViewBugLayoutManager mCartLinearLayoutManager;

    ImageView btn_favor, btn_share, btn_comment;
    EditText comment;
    RelativeLayout loadingView;
    WebView mWebView;
    private View headView;
    CategoryMore categoryMore;

    private FrameLayout banner_framlayout;
    private ChildViewPager banner_newsGallery;
    private CirclePageIndicator banner_indicator_news;
    private TextView banner_topTitle;
    private GalleryPagerAdapter mGalleryPagerAdapter;

    /**
     * Filled by shareData from the page's share payload and sent as itemid when a comment is
     * posted; it stays empty until the page calls shareData.
     */
    private String mItemId = "";

    private ProgressDialog dialog;
    private AlertDialog finishAlert;

    private ArrayList<NewsBean> channelList = new ArrayList<>();
    private boolean isFirstLoad = true;//第一次加载时保存二级栏目列表
    private boolean isSecondClumnClick = false;//二级栏目点击后为真，其它为假
    /**
     * getMoreUrl reads this and clickPrefix only when isSecondClumnClick is true, and then builds
     * paging URLs from clickPrefix instead of prefix, without the home URL in front.
     */
    private String secondClumnClickUrl = "";
    private String clickPrefix = "";

    String prefix;
    private String channelId = "";//栏目id

    private DisplayImageOptions mOptions;
    private boolean externalLink = false;
    /**
     * linkType "1" selects web mode just like externalLink; mType "4" shows the report icon and
     * mType "5" sends in-page navigation to CommonWebActivity.
     */
    private String linkType = "-1";
    private String mType = "0";
    private String mTitle = "";
    private boolean isBaoLiao;

    ImageView mReportImg;
    RelativeLayout mBottomBar;
    private List<NewsBean> topList = new ArrayList<>();
    private List<NewsBean> mList = new ArrayList<>();
    /**
     * Holds the URL without the userid and session values that are appended just before loading;
     * onShowMessageEvent reuses it to decide how to add or replace those values after login or
     * logout.
     */
    private String finalUrl = "";//最终定位的Url，用于登录和退出登录后改变。
    /**
     * Page numbers start at 1. onLoadMoreRequested increments it before building the URL and
     * decrements it on a network error, and getArticalInfos treats any value above 1 as "append to
     * the list".
     */
    private int page = 1;
    private List<CategoryBean> categoryList = new ArrayList<>();
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Index of the banner page shown, kept as position modulo the slide count by the page-change
     * listeners and read by the banner click handlers to pick the slide.
     */
    private int top_position = 0;
    private String from = "";
    /**
     * Delay in milliseconds between automatic banner advances and between re-posts of
     * mAutoSwitchRunnable.
     */
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    /**
     * Cleared while a finger is down or moving on the gallery and set again on release, so the
     * runnable keeps firing but skips the advance.
     */
    private boolean mIsAutoSwitch = true;

    private Handler mHandler = new Handler();
    RecyclerViewMoreBean recyclerViewMoreBean;

    private NewsAdapterHead newsAdapter;

    /**
     * Inflated once on the first end-of-list case and reused; it is removed before being added
     * again so the adapter never holds it twice.
     */
    private View notLoadingView;

    /**
     * Stores the CategoryMore under "category_more"; init reads that key back, so the fragment
     * must be created with this argument present.
     */
    public static RecyclerViewMoreHeadFrag getInstance(CategoryMore categoryMore) {
        RecyclerViewMoreHeadFrag fragment = new RecyclerViewMoreHeadFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_recyclerviewmore;
    }

    /**
     * Binds the views, builds the image options for the report icon and derives prefix from the
     * list URL. The suffix checks run in a fixed order: "list_news.shtml" must be tested before
     * "news.shtml" because it also ends with that text. When no suffix matches, everything after
     * the last "/" is cut, e.g. "a/b/page.html" becomes "a/b/"; a URL with no "/" gives
     * lastIndexOf -1, so prefix becomes "".
     */
    @Override
    public void init() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mBottomBar = (RelativeLayout) rootView.findViewById(R.id.bottom_bar);
        comment = (EditText) rootView.findViewById(R.id.comment);
        btn_comment = (ImageView) rootView.findViewById(R.id.btn_comment);
        btn_favor = (ImageView) rootView.findViewById(R.id.btn_favor);
        btn_share = (ImageView) rootView.findViewById(R.id.btn_share);
        mReportImg = (ImageView) rootView.findViewById(R.id.report_img);
        mWebView = (WebView) rootView.findViewById(R.id.webview);
        loadingView = (RelativeLayout) rootView.findViewById(R.id.loadingView);

        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Registration lets the two onShowMessageEvent subscribers receive login and comment
        // events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        channelId = categoryMore.getChannelID();
        if (categoryMore != null && categoryMore.getListUrl() != null) {
            String listUrl = categoryMore.getListUrl();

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
            } else {
                prefix = listUrl.substring(0, listUrl.lastIndexOf("/") + 1);
            }

            mTitle = categoryMore.getTitle();
            externalLink = categoryMore.isExlink();
            linkType = categoryMore.getLinkType();
            mType = categoryMore.getType();
            isBaoLiao = categoryMore.isBaoliao();
            System.out.println("qukeji--mType=" + mType + "---linkType" + linkType + "---prefix" + prefix + "---isBaoLiao=" + isBaoLiao);
        }

    }

    /**
     * Returns the channel id read from the arguments in init.
     */
    public String getText() {
        return channelId;
    }

    /**
     * Builds the banner header and then sets up either web mode or list mode; getFirstData returns
     * at once in web mode, so only one of the two is ever filled.
     */
    @Override
    public void initView() {
        // The header is inflated once and reused on every refresh; initBanner detaches it before
        // adding it again. Its height is integer math on the screen width, e.g. 1080 px gives 1080
        // * 9 / 16 = 607 px.
        headView = View.inflate(mContext, R.layout.jushi_banner_layout, null);
        banner_framlayout = (FrameLayout) headView.findViewById(R.id.banner_framlayout);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner_framlayout.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = Utils.getScreenWidth(mContext) * 9 / 16;// 控件的高设为屏幕宽度的9/16

        banner_framlayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        banner_indicator_news = (CirclePageIndicator) headView.findViewById(R.id.banner_indicator_news);
        banner_topTitle = (TextView) headView.findViewById(R.id.banner_topTitle);
        banner_newsGallery = (ChildViewPager) headView.findViewById(R.id.banner_newsGallery);

        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);

        // Report mode: the icon becomes visible and its image is fetched from the server, with a
        // default drawable on failure.
        if ("4".equals(mType)) {
            mReportImg.setVisibility(View.VISIBLE);
            getIconUrl();
        }

        mBottomBar.setVisibility(View.GONE);

        // Web mode hides the list and keeps the loading view visible until onProgressChanged
        // reports at least 90 percent.
        if (externalLink || "1".equals(linkType)) {
            mWebView.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            // Every branch below returns true, so the WebView never follows a link by itself; each
            // URL is either handed to another screen or app, or reloaded here with an extra
            // header.
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Recorded before any userid or session is appended, so the login event
                    // handler can decide for itself whether the URL needs them.
                    finalUrl = url;
                    mWebView.addJavascriptInterface(new JS(), "android");
                    view.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");

                    categoryMore.getShare();
                    //**************************
                    if (!CommonUtils.isNull(url) && (url.startsWith("tel:") || url.startsWith("TEL:"))) {
                        LogUtil.i(TAG, "电话->" + url);
                        // Only a "tel:" URL that splits into exactly two parts is dialed, e.g.
                        // "tel:12345" gives ["tel", "12345"]; a number containing another colon is
                        // not dialed but the navigation is still consumed.
                        String[] split = url.split(":");
                        if (split != null && split.length == 2) {
                            CommonUtils.dail(getActivity(), split[1]);
                        }
                        return true;
                    }
                    //**************************
                    if ("5".equals(mType) && !url.equals(categoryMore.getListUrl())) {
                        LogUtil.i(TAG, "房产详情页面");
                        Intent intent = new Intent(mContext, CommonWebActivity.class);
                        CategoryMore categoryMore1 = new CategoryMore();
                        categoryMore1.setListUrl(url);
                        categoryMore1.setShare("1");
                        categoryMore1.setChannelID(categoryMore.getChannelID());
                        intent.putExtra("category_more", categoryMore1);
                        startActivity(intent);
                        return true;
                    }
                    //**************************
                    String sessionId = SharePreUtil.getString(mContext, "session_id", "");
                    String userId = SharePreUtil.getString(mContext, "userid", "");
                    // An empty user id is sent as "0", which the checks below treat as not logged
                    // in.
                    if (CommonUtils.isNull(userId)) {
                        userId = "0";
                    }

                    //**************************
                    if (!url.contains("userid=") && isAppHost(url)) {
                        if (url.contains("?")) {
                            url += "&userid=" + userId +
                                    "&session=" + sessionId;
                        } else {
                            url += "?userid=" + userId +
                                    "&session=" + sessionId;
                        }
                    }
                    //**************************
                    if (url.contains("isuppay=1")) {
                        if (!CommonUtils.isNull(userId) && !"0".equals(userId)) {
                            Intent intent = new Intent(mContext, UPPayActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                            return true;
                        } else {
                            mLoginHandler.sendEmptyMessage(0);
                            return true;
                        }
                    }
                    //**************************

                    if (url.startsWith("weixin://wap/pay?")) {
                        // URLs in this payment scheme cannot be loaded by the WebView, so they are
                        // handed to the system with ACTION_VIEW.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    // These pages are reloaded inside the same WebView with a Referer header; this
                    // is the only branch that keeps navigation in place.
                    if(url.startsWith("https://wx")){
                        Map<String,String> headerMap=new HashMap<>();
                        headerMap.put("Referer","http://testsite.example/");
                        view.loadUrl(url,headerMap);
                        return true;
                    }
                    //**************************
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    NewsBean newsBean = new NewsBean();
                    newsBean.setContentUrl(url);
                    newsBean.setContentID(categoryMore.getChannelID());
                    newsBean.setExlink(externalLink);
                    intent.putExtra("newsBean", newsBean);
                    startActivity(intent);
                    return true;
                }
            });
            // Handles fullscreen video through showCustomView and hideCustomView, hides the
            // loading view near the end of page loading, and turns page alerts into native
            // dialogs.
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
                public void onProgressChanged(WebView view, int progress) {
                    if (progress >= 90) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // The bottom bar with comment, favor and share buttons is shown only for
                        // one specific channel name; for every other channel it stays hidden as
                        // set earlier.
                        if (categoryMore.getChannelName() != null) {
                            if (categoryMore.getChannelName().equals("E购商城")) {
                                mBottomBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         final JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    // The dialog is shown and the result confirmed at once, so the page script
                    // continues without waiting for the user to press the button.
                    dialog(message).show();
                    result.confirm();
                    return true;
                }
            });
            LogUtil.i("categoryMore.getListUrl()", "categoryMore.getListUrl()->" + categoryMore.getListUrl());
            /**
             * 注册TideApp
             */
            String listUrl = categoryMore.getListUrl();

            // A relative list URL is resolved against the home URL, and the same credential append
            // as in shouldOverrideUrlLoading is applied before the first load.
            LogUtil.i("qqqqq", listUrl);
            if (!listUrl.startsWith("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            String sessionId = SharePreUtil.getString(mContext, "session_id", "");
            String userId = SharePreUtil.getString(mContext, "userid", "");
            if (CommonUtils.isNull(userId)) {
                userId = "0";
            }
            // Assigned before the credentials are appended, matching what shouldOverrideUrlLoading
            // stores for later pages.
            finalUrl = listUrl;
            if (!listUrl.contains("userid=") && isAppHost(listUrl)) {
                if (listUrl.contains("?")) {
                    listUrl += "&userid=" + userId +
                            "&session=" + sessionId;
                } else {
                    listUrl += "?userid=" + userId +
                            "&session=" + sessionId;
                }
            }
            JavaScriptInterface javaScriptIn = new JavaScriptInterface();
            JS js = new JS();
            LogUtil.i("ddd", "jushi_load url->" + finalUrl);
            // Both "pay" and "jushi_share" expose this fragment, so page script reaches shareData,
            // getImageUrl and payment under either name.
            mWebView.addJavascriptInterface(this, "pay");

            mWebView.addJavascriptInterface(new LoginJSObject(), "TideApp");
            mWebView.addJavascriptInterface(javaScriptIn,"JSInterface");
            mWebView.addJavascriptInterface(js,"android");
            mWebView.addJavascriptInterface(this, "jushi_share");
            mWebView.loadUrl(listUrl);
            LogUtil.i("ssssssssssss", finalUrl);
        } else {
            System.out.println("--------给隐藏了");
            mWebView.setVisibility(View.GONE);
        }

        // Set in both modes; in web mode the list is hidden and stays empty.
        mCartLinearLayoutManager = new RecyclerViewBugLayoutManager(mContext);
        //设置布局管理器
        recyclerview.setLayoutManager(mCartLinearLayoutManager);

        getFirstData();
    }

    /**
     * Loads nothing in web mode. In list mode it resolves a relative list URL against the home URL
     * and starts the first list request through getRefreshData.
     */
    private void getFirstData() {
        if (!externalLink && !"1".equals(linkType)) {
            String data = "";
            String listUrl = "";
            System.out.println("-===" + data);
            if (categoryMore != null) {
                listUrl = categoryMore.getListUrl();
            }
            if (TextUtils.isEmpty(data)) {
                System.out.println("-===走json为空了");
                if (!listUrl.contains("http") && categoryMore != null) {
                    listUrl = NetApi.getHomeURL() + categoryMore.getListUrl();
                }
                getRefreshData(listUrl);
            } else {
                HashMap<String, Object> map = new HashMap<String, Object>();
                try {
                    map = JsonUtils.objectMapper.readValue(data, new TypeReference<HashMap<String, Object>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (map != null && !map.isEmpty()) {
                    parseData(map);
                } else {
                    System.out.println("-===读取内存数据失败-----重新获取数据");
                    getRefreshData(listUrl);
                }
            }
        }
    }

    /**
     * Requests the list with the stored token as userId and the stored area code. On success it
     * shows the report icon when the response asks for it, keeps the slides in topList, creates
     * the adapter over the list and calls getArticalInfos, which attaches the adapter. A null or
     * unparsable response ends in the catch block with a toast, and the list stays empty; on a
     * network error only the loading view is hidden.
     */
    private void getRefreshData(String listUrl) {
        Utils.OkhttpGet().url(listUrl).addParams("userId", SharePreUtil.getString(mContext, "jushi_token", "")).
                addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", "")).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                try {
                    recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    if (recyclerViewMoreBean != null) {
                        if (recyclerViewMoreBean.isBaoliao()) {
                            // Location 0 means the report icon is shown; a relative photo path is
                            // prefixed with the home URL before loading.
                            if (recyclerViewMoreBean.getLocation() == 0) {
                                mReportImg.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(recyclerViewMoreBean.getPhoto().startsWith("http") ? recyclerViewMoreBean.getPhoto() : NetApi.getHomeURL() + recyclerViewMoreBean.getPhoto(), mReportImg, mOptions);
                            }
                        }
                    }
                    topList = recyclerViewMoreBean.getList_slide();
                    newsAdapter = new NewsAdapterHead(recyclerViewMoreBean.getList(), mContext);
                    getArticalInfos(recyclerViewMoreBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据解析异常");
                }
            }
        });
    }

    /**
     * Joins four parallel comma-separated strings, one entry per list item in list order, and
     * requests extra info for them. Empty parent, live id or company id values are sent as "0" so
     * positions stay aligned. Example: items with ids 11 and 12, parents "" and "7", give
     * globalids "11,12" and parents "0,7". Only the last item omits the trailing comma, and an
     * empty list sends four empty strings.
     */
    private void getArticalInfos(final RecyclerViewMoreBean recyclerViewMoreBean) {
        String globalids = "";
        String parents = "";
        String juxian_liveids = "";
        String juxian_companyids = "";
        if (recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
            for (int i = 0; i < recyclerViewMoreBean.getList().size(); i++) {
                if (i >= recyclerViewMoreBean.getList().size() - 1) {
                    globalids = globalids + recyclerViewMoreBean.getList().get(i).getContentID();

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents = parents + "0";
                    } else {
                        parents = parents + recyclerViewMoreBean.getList().get(i).getParent();
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveids = juxian_liveids + "0";
                    } else {
                        juxian_liveids = juxian_liveids + recyclerViewMoreBean.getList().get(i).getJuxian_liveid();
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyids = juxian_companyids + "0";
                    } else {
                        juxian_companyids = juxian_companyids + recyclerViewMoreBean.getList().get(i).getJuxian_companyid();
                    }
                } else {
                    globalids = globalids + recyclerViewMoreBean.getList().get(i).getContentID() + ",";
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents = parents + "0,";
                    } else {
                        parents = parents + recyclerViewMoreBean.getList().get(i).getParent() + ",";
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveids = juxian_liveids + "0,";
                    } else {
                        juxian_liveids = juxian_liveids + recyclerViewMoreBean.getList().get(i).getJuxian_liveid() + ",";
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyids = juxian_companyids + "0,";
                    } else {
                        juxian_companyids = juxian_companyids + recyclerViewMoreBean.getList().get(i).getJuxian_companyid() + ",";
                    }
                }
            }
        }
        LogUtil.e("RecyclerViewMoreHeadFrag", "globalids==" + globalids + "--" + "parents==" + parents);
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", globalids)
                .addParams("parents", parents)
                .addParams("juxian_liveid", juxian_liveids)
                .addParams("juxian_companyid", juxian_companyids)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list is still shown, just without the extra info: page 2
                        // or later appends the raw items, and the first page builds the adapter.
                        isRefresh = false;
                        //错误了
                        if (page > 1) {
                            LogUtil.e("RecyclerViewMoreHeadFrag", "哈哈哈---错了");
                            newsAdapter.addData(recyclerViewMoreBean.getList());
                        } else {
                            initAdapter(recyclerViewMoreBean);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ArticalInfoResponse articalInfoResponse = Utils.fromJson(response, ArticalInfoResponse.class);
                            // The extra info is handed to the adapter before the items are added
                            // so it is available when the rows bind; later pages append it and
                            // page 1 replaces it.
                            if (newsAdapter != null && articalInfoResponse.getResult() != null && articalInfoResponse.getResult().size() > 0) {
                                if (page > 1) {
                                    newsAdapter.addArticalInfoList(articalInfoResponse.getResult());
                                } else {
                                    newsAdapter.setArticalInfoList(articalInfoResponse.getResult());
                                }
                            }
                            // Three outcomes: a later page appends; a pull-to-refresh on page 1
                            // replaces the data and re-adds or removes the banner header; the
                            // first load attaches a new adapter through initAdapter.
                            if (page > 1 && newsAdapter != null) {
                                newsAdapter.addData(recyclerViewMoreBean.getList());
                            } else {
                                if (isRefresh) {
                                    newsAdapter.setNewData(recyclerViewMoreBean.getList());
                                    //刷新是否需要添加头
                                    if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                                        initBanner(recyclerViewMoreBean);
                                    } else {
                                        newsAdapter.removeAllHeaderView();
                                    }
                                } else {
                                    initAdapter(recyclerViewMoreBean);
                                }
                                // Cleared here so the next page-1 result is handled as a first
                                // load again unless onRefresh sets it.
                                isRefresh = false;
                            }

                        } catch (Exception ex) {
                            // Any exception while parsing or updating, including a missing result
                            // list, falls back to attaching the adapter with the items alone.
                            initAdapter(recyclerViewMoreBean);
                        }
                    }
                });
    }

    /**
     * Stores the caller-supplied origin string.
     */
    public void setFrom(String from) {
        this.from = from;
    }


    /**
     * 获取页面Url
     */
    private String getMoreUrl() {
        String url;

        if (categoryMore.getListUrl().endsWith("list.shtml")) {
            if (prefix.contains("http")) {
                url = prefix + "list_" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_news.shtml")) {
            if (prefix.contains("http")) {
                url = prefix + "list_news_" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_news_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_v1_7.shtml")) {
            if (prefix.contains("http")) {
                url = prefix + "list_v1_7_" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_v1_7_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list.json")) {
            if (prefix.contains("http")) {
                url = prefix + "list_" + page + ".json";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_" + page + ".json";
            }
        } else if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
            if (prefix.contains("http")) {
                url = prefix + "list_news_2_0_" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_news_2_0_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
            if (prefix.contains("http")) {
                url = prefix + "list_2_0_" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_2_0_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("news.shtml")) {
            if (prefix.contains("http")) {
                url = prefix + "news_" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "news_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
            // For these three formats a set isSecondClumnClick switches to clickPrefix, which is
            // used as given without the home URL.
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    url = clickPrefix + "list_news_2_" + page + ".shtml";
                } else {
                    url = clickPrefix + "list_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    url = prefix + "list_new_3_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_new_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    url = clickPrefix + "list_news_2_0_" + page + ".shtml";
                } else {
                    url = clickPrefix + "list_news_2_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    url = prefix + "list_news_4_3_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_news_4_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_1_0.shtml")) {
                    url = clickPrefix + "list_1_0_" + page + ".shtml";
                } else {
                    url = clickPrefix + "list_1_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")) {
                    url = prefix + "list_1_0_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_1_0_" + page + ".shtml";
                }
            }
        } else {
            // Unknown formats page as "list_N.shtml" under prefix.
            if (prefix.contains("http")) {
                url = prefix + "list_" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        }
        LogUtil.i(TAG, "moreUrl->" + url);
        return url;
    }

    /**
     * Attaches the adapter built in getRefreshData and turns on load-more with the first page's
     * item count as the page size; nothing happens if the adapter or RecyclerView is missing.
     */
    public void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        if (newsAdapter != null && recyclerview != null) {
            newsAdapter.openLoadAnimation();
            newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
            recyclerview.setAdapter(newsAdapter);
            newsAdapter.setOnLoadMoreListener(this);
            // The banner header is added only when there are slides; otherwise any header left
            // from a previous load is removed.
            if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                mTopBannerList = recyclerViewMoreBean.getList_slide();
                initBanner(recyclerViewMoreBean);
            } else {
                newsAdapter.removeAllHeaderView();
            }
        }

    }

    /**
     * A view can have only one parent, so the shared header is detached from its old position
     * before being added to the adapter; the banner pages are then rebuilt from the slides.
     */
    private void initBanner(RecyclerViewMoreBean recyclerViewMoreBean) {
        ViewParent parent = headView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(headView);
        }
        newsAdapter.addHeaderView(headView);
        viewList.clear();
        initBannerViewNew(recyclerViewMoreBean.getList_slide());
    }

    /**
     * Builds the list from an already-decoded map: each non-empty entry is written back to a JSON
     * string and read again as a typed list. Entries that are null, "" or "[]" are skipped, so the
     * matching field keeps its previous value. list_name is only logged, and channel entries are
     * kept only on the first call because isFirstLoad is cleared at the end.
     */
    void parseData(HashMap<String, Object> map) {
        LogUtil.e(TAG, "走读取缓存了。。。。。");
        String listData = null;
        String listData2 = null;
        String listData3 = null;
        String listData4 = null;

        if (map.get("list") != null && !"".equals(map.get("list")) && !"[]".equals(map.get("list").toString())) {
            try {
                listData = JsonUtils.objectMapper.writeValueAsString(map.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            try {
                mList = JsonUtils.objectMapper.readValue(listData, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (map.get("list_name") != null && !"".equals(map.get("list_name"))
                && !"[]".equals(map.get("list_name").toString())) {
            try {
                listData2 = JsonUtils.objectMapper.writeValueAsString(map.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                listData2 = "";
            }
            LogUtil.i("listViewMore", "listName->" + listData2);
        }
        if (map.get("list_slide") != null && !"".equals(map.get("list_slide"))
                && !"[]".equals(map.get("list_slide").toString())) {
            try {
                listData3 = JsonUtils.objectMapper.writeValueAsString(map.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (topList != null) {
                    topList.clear();
                }
                topList = JsonUtils.objectMapper.readValue(listData3, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mList != null) {
            for (NewsBean newsBean : mList) {
                LogUtil.i(TAG, "newsBean->" + newsBean);
            }
        }

        if (topList != null) {
            for (NewsBean newsBean : topList) {
                LogUtil.i(TAG, "newsBean->----toplist" + newsBean);
            }
        }

        //保存二级栏目列表
        if (isFirstLoad) {
            // The list is emptied before parsing so a failed parse leaves it empty rather than
            // holding the previous channels.
            if (channelList != null) {
                channelList.clear();
            }
            if (map.get("channel") != null && !"".equals(map.get("channel")) && !"[]".equals(map.get("channel").toString())) {
                try {
                    listData4 = JsonUtils.objectMapper.writeValueAsString(map.get("channel"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    channelList = (ArrayList) JsonUtils.objectMapper.readValue(listData4, new TypeReference<List<CategoryMore>>() {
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
        // Always builds a new adapter here, replacing any earlier one, and adds the banner header
        // only when slides were parsed.
        newsAdapter = new NewsAdapterHead(mList, mContext);
        newsAdapter.openLoadAnimation();
        newsAdapter.setCategoryMore(categoryMore);
        newsAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(newsAdapter);
        if (topList != null && topList.size() > 0) {
            viewList.clear();
            // 添加头部
            ViewParent parent = headView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(headView);
            }
            newsAdapter.addHeaderView(headView);
            initGallery((ArrayList<NewsBean>) topList);
        }

        // Switches from the loading view to the list once the adapter is in place.
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        isFirstLoad = false;
    }

    /**
     * Fills the banner with the paging adapter and title. The indicator appears only for more than
     * one slide, the title follows the selected page, and a touch pauses auto-advance. The touch
     * listener returns false so the pager still receives the swipe. Removing the runnable before
     * posting it again keeps a single pending advance when this runs more than once.
     */
    private void initGallery(final ArrayList<NewsBean> list_slide) {
        if (list_slide != null && !list_slide.isEmpty()) {
            mGalleryPagerAdapter = new GalleryPagerAdapter(mContext, getFragmentManager(), list_slide);
            banner_newsGallery.setAdapter(mGalleryPagerAdapter);

            if (list_slide != null && list_slide.size() > 1) {
                banner_indicator_news.setVisibility(View.VISIBLE);
                banner_indicator_news.setViewPager(banner_newsGallery);
            }
            banner_topTitle.setText(list_slide.get(0).getTitle() + "");
            banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    banner_topTitle.setText(list_slide.get(position).getTitle() + "");
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // 手指按下或移动时暂停自动轮播
            banner_newsGallery.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            mIsAutoSwitch = false;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mIsAutoSwitch = true;
                            break;
                    }
                    return false;
                }
            });

            banner_newsGallery.requestFocus();
            mHandler.removeCallbacks(mAutoSwitchRunnable);
            mHandler.postDelayed(mAutoSwitchRunnable, AUTO_SWITCH_INTERVAL);
        }
    }

    /**
     * Pages come from viewList, whose ImageViews are reused rather than recreated, so
     * instantiateItem detaches a view from its old parent before adding it. The position is
     * reduced modulo the list size, e.g. position 4 with 3 views shows view 1. With an empty list
     * getCount returns 0.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            if (viewList != null && viewList.size() > 0) {
                return viewList.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            position = position % viewList.size();
            if (position < 0) {
                position = 0;
            }
            ImageView imageView = viewList.get(position);
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(imageView);
            }
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    };

    /**
     * 自动轮播
     */
    private Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last, e.g. current 2 with count 3 gives (2 + 1) %
            // 3 = 0.
            if (mIsAutoSwitch) {
                int current = banner_newsGallery.getCurrentItem();
                int count = mGalleryPagerAdapter.getCount();
                banner_newsGallery.setCurrentItem((current + 1) % count);
            }
            // Re-posts itself even while paused, so the banner resumes advancing on the next tick
            // after the finger lifts.
            mHandler.postDelayed(this, AUTO_SWITCH_INTERVAL);
        }
    };
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();


    /**
     * JS调用Android登陆
     */
    class LoginJSObject {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Creates one center-cropped ImageView per slide, in slide order, so a view's index equals its
     * slide index. The image is loaded only while the activity is alive; a slide without a photo
     * shows the app logo. The indicator, title and single-tap listener are then bound, and
     * auto-show is restarted only for more than one slide.
     */
    private void initBannerViewNew(final ArrayList<NewsBean> list_slide) {
        viewList.clear();
        for (final NewsBean newsBean : list_slide) {
            LogUtil.i(TAG, "topList->" + newsBean.toString());
            ImageView view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (StringUtil.isNotEmpty(newsBean.getPhoto())) {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    ImageUtils.GildeWithNoCacheByDpi(getActivity(), newsBean.getPhoto(), view);
                }
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageResource(R.mipmap.jushi_logo_jushi);
            }
            // Both the click listener and the single-touch listener pick the slide from
            // top_position, not from the tapped view. A slide with a non-empty button list is not
            // routed anywhere.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击事件
                    NewsBean listBean = list_slide.get(top_position % viewList.size());
                    LogUtil.e(TAG, "position===" + top_position);
                    if (listBean.getButtonlist() != null && listBean.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "走没有点击事件了---------");
                    } else if (listBean != null) {
                        jumpByNewsBeanDoctype(listBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewList.add(view);
        }
        banner_topTitle.setText(list_slide.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (topList != null && topList.size() > 0) {
                    banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                    top_position = position % topList.size();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // The pager's previous auto-show is stopped before it may be started again, so refreshes
        // do not stack timers.
        banner_newsGallery.destory();
        if (list_slide.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

            @Override
            public void onSingleTouch(View v) {
                //点击事件
                NewsBean listBean = list_slide.get(top_position % viewList.size());
                LogUtil.e(TAG, "position===" + top_position);
                if (listBean.getButtonlist() != null && listBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                } else if (listBean != null) {
                    jumpByNewsBeanDoctype(listBean);
                }
            }
        });
    }


    private void initBannerView(final ArrayList<NewsBean> list_slide) {
        int slides = 0;
        for (final NewsBean newsBean : list_slide) {
            LogUtil.i(TAG, "topList->" + newsBean.toString());
            ImageView view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (StringUtil.isNotEmpty(newsBean.getPhoto())) {
                ImageUtils.GildeWithNoCache(mContext, newsBean.getPhoto(), view);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(R.mipmap.jushi_logo_jushi);
            }
            slides++;
            if (slides <= topList.size()) {
                viewList.add(view);
            }
        }
        banner_topTitle.setText(list_slide.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (topList != null && topList.size() > 0) {
                    banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                    top_position = position % topList.size();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        banner_newsGallery.destory();
        if (list_slide.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

            @Override
            public void onSingleTouch(View v) {
                //点击事件
                NewsBean listBean = topList.get(top_position);
                LogUtil.e(TAG, "position===" + top_position);
                if (listBean.getButtonlist() != null && listBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                } else if (listBean != null) {
                    String type = listBean.getType();
                    listBean.getDoc_type();
                    String jumptype = listBean.getJumptype();
                    listBean.getMediatype();
                    System.out.println("---------" + type + "-------" + listBean.getTitle());
                    if (jumptype.equals("1")) {
                        EventBus.getDefault().post(listBean);
                    } else {
                        Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                        intent.putExtra("newsBean", listBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", channelId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty address. MP4 addresses, and any address on API 14 or newer,
     * go to CommonUtils.startVideo; only older devices with other formats open
     * AdvancedPlayActivity with the channel photo and title.
     */
    private void playVideo(String videoAddress) {

        if (CommonUtils.isNull(videoAddress)) {
            return;
        }

        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);

        if (videoAddress.endsWith("mp4")) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else {
            if (apiVersion >= 14) {
                CommonUtils.startVideo(mContext, videoAddress);
            } else {
                Intent intent = new Intent(getActivity(), AdvancedPlayActivity.class);
                intent.putExtra("video", videoAddress);

                intent.putExtra("jushi_photo", categoryMore.getPhoto());
                intent.putExtra("name", mTitle);

                startActivity(intent);
            }
        }


    }

    //获取图标的url
    private void getIconUrl() {

        Utils.OkhttpGet().url(NetApi.IconUrl.ICON_URL).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mReportImg != null) {
                            mReportImg.setImageResource(R.mipmap.jushi_ic_report);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Channel channel = Utils.fromJson(response, Channel.class);
                            if (TextUtils.isEmpty(channel.getPhoto())) {
                                mReportImg.setImageResource(R.mipmap.jushi_ic_report);
                            } else {
                                Utils.loadingImage(mReportImg, channel.getPhoto());
                            }
                        } catch (Exception e) {
                            mReportImg.setImageResource(R.mipmap.jushi_ic_report);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * dialog
     */
    protected AlertDialog dialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = builder.create();
        return finishAlert;
    }

    /**
     * Wires item clicks, pull-to-refresh, sending comments from the keyboard and the report icon.
     */
    @Override
    public void initListener() {
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean listBean;
                // The position is shifted back by one only when both slides and category entries
                // exist and the tap was not on position 0; otherwise the adapter position is
                // passed to getItem unchanged.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position = position - 1;
                    }
                }
                listBean = (NewsBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (listBean.getButtonlist() != null && listBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                } else if (listBean != null) {
                    // With a banner present the header takes adapter position 0, so the row to
                    // redraw is one further down, e.g. item 2 is redrawn at 3.
                    if (topList != null && topList.size() > 0) {
                        adapter.notifyItemChanged(position + 1);
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                    jumpByNewsBeanDoctype(listBean);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);

        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the keyboard's send action; the keyboard is hidden first whether or
                // not a comment is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!comment.getText().toString().trim().equals("")) {
                        String contentComment = comment.getText().toString();
                        SharePreUtil.getString(mContext, "session_id", "");
                        String userid = SharePreUtil.getString(mContext, "userid", "");
                        String username = SharePreUtil.getString(mContext, "username", "");

                        if (CommonUtils.isNull(userid)) {
                            userid = "0";
                        }

                        // Posting requires a real user id; an empty id was turned into "0" above,
                        // so both cases show the login toast. The server's message, read with
                        // getErrMsg, is shown on success.
                        if (!CommonUtils.isNull(userid) && !"0".equals(userid)) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("itemid", mItemId);
                            params.put("userid", userid);
                            params.put("username", username);
                            params.put("content", contentComment);

                            System.out.println("itemid" + mItemId + "------" + userid + "--------" + username + "===" + contentComment);

                            Utils.OkhttpGet().url(NetApi.URL_COMMENT)
                                    .addParams("itemid", mItemId)
                                    .addParams("userid", userid)
                                    .addParams("username", username)
                                    .addParams("content", contentComment)
                                    .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(mContext, "网络错误，评论失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Toast.makeText(mContext, Utils.getErrMsg(response), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The field is cleared and unfocused after every send action, including blank
                    // input and the not-logged-in case.
                    comment.setText("");
                    comment.clearFocus();
                }
                return false;
            }
        });

        mReportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With list data loaded, a doc_type other than empty or "0" is routed like any
                // list item, with a relative content URL made absolute. Otherwise the report
                // screen opens for a logged-in user, and anyone else gets the login screen.
                if (recyclerViewMoreBean != null) {
                    if (!TextUtils.isEmpty(recyclerViewMoreBean.getDoc_type()) && !recyclerViewMoreBean.getDoc_type().equals("0")) {
                        NewsBean newsBean = new NewsBean();
                        newsBean.setContentUrl(recyclerViewMoreBean.getContentUrl().startsWith("http") ? recyclerViewMoreBean.getContentUrl() : NetApi.getHomeURL() + recyclerViewMoreBean.getContentUrl());
                        newsBean.setTitle(recyclerViewMoreBean.getList_name());
                        newsBean.setDoc_type(recyclerViewMoreBean.getDoc_type());
                        newsBean.setExlink(false);
                        jumpByNewsBeanDoctype(newsBean);
                    } else {
                        //登录
                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("recyclerview_more", recyclerViewMoreBean);
                            bundle.putString("serial", recyclerViewMoreBean.getSerial());

                            bundle.putInt("showcategory", recyclerViewMoreBean.getShowcategory());
                            CommonUtils.launchActivity(mContext, ReportActivity.class, bundle);
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                } else {
                    // Before the list response arrives, or in web mode, the report screen receives
                    // the channel's CategoryMore instead of the list data.
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category_more", categoryMore);
                        CommonUtils.launchActivity(mContext, ReportActivity.class, bundle);
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Routes a news item to a screen. A jumptype of "1" wins over every doc_type and is posted on
     * EventBus for another subscriber to handle. Otherwise doc_type picks the target, and items
     * that match no doc_type open NewsDetailActivity when the content URL contains "juxian" or
     * comments are allowed, or ScrollviewRecyclerActivity as the last choice. Doc types "4" and
     * "5", and doc type "1" with a media type other than 0, 1 or 2, start no screen.
     */
    private void jumpByNewsBeanDoctype(NewsBean listBean_jump) {
        if (listBean_jump == null) {
            return;
        }
        String doc_type = listBean_jump.getDoc_type();
        String jumptype = TextUtils.isEmpty(listBean_jump.getJumptype()) ? "" : listBean_jump.getJumptype();
        int mediaType = listBean_jump.getMediatype();
        System.out.println("---------" + doc_type + "-------" + listBean_jump.getTitle());

        //jumptype为1时交给EventBus处理
        if (jumptype.equals("1")) {
            EventBus.getDefault().post(listBean_jump);
        } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
            //聚现的直播间
            juxianShareTitle = listBean_jump.getTitle();
            // Doc type "4" stores the share fields and records a history entry but opens nothing
            // here; the values go into static fields, so they are shared by every instance of this
            // fragment.
            juxianShareUrl = listBean_jump.getShareliveurl();
            juxianShareSummary = listBean_jump.getSummary();
            juxianSharePhoto = listBean_jump.getPhoto();

            initScanHistory(listBean_jump.getContentID(), listBean_jump.getContentUrl());
            LogUtil.e(TAG, "Juxian_liveid==" + listBean_jump.getJuxian_liveid() + "分享数据==" + juxianShareTitle + "," + juxianShareUrl + "," + juxianShareSummary + "," + juxianSharePhoto);
        } else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {
            //房产详情不做跳转
        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
            //二级页,需要跳转到recyclerviewmoreact
            CategoryMore categoryMore = new CategoryMore();
            // Doc type "3" opens a nested channel: the item is turned into a CategoryMore with the
            // item type as linkType, so a type of "1" makes the new screen use web mode.
            categoryMore.setChannelID(listBean_jump.getContentID());
            categoryMore.setListUrl(listBean_jump.getContentUrl());
            categoryMore.setTitle(listBean_jump.getTitle());
            categoryMore.setExlink(listBean_jump.isExlink());
            categoryMore.setLinkType(listBean_jump.getType());
            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", categoryMore);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putExtra("newsBean", listBean_jump);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", channelId);
            startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
            // Media type 0 opens the video player; 1 and 2 open the live screen.
            if (mediaType == 0) {
                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                intent.putExtra("newsBean", listBean_jump);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                startActivity(intent);
            } else if (mediaType == 1 || mediaType == 2) {
                Intent intent = new Intent(mContext, NewLiveJMDActivity.class);
                intent.putExtra("newsBean", listBean_jump);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                this.getContext().startActivity(intent);
            }
        } else if (!CommonUtils.isNull(doc_type) && "6".equals(doc_type)) {
            String listUrl = listBean_jump.getContentUrl();
            if (!listUrl.startsWith("http://") && !listUrl.startsWith("https://")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
            intent.putExtra("listUrl", listUrl);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {
            Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
            intent.putExtra("newsBean", listBean_jump);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", channelId);
            startActivity(intent);
        } else if ((listBean_jump.getContentUrl() != null && listBean_jump.getContentUrl().contains("juxian")) || (!TextUtils.isEmpty(listBean_jump.getAllowcomment()) && listBean_jump.getAllowcomment().equals("1"))) {
            //单独处理聚现详情页面
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            // The item is marked as an external link before NewsDetailActivity receives it.
            listBean_jump.setExlink(true);
            intent.putExtra("newsBean", listBean_jump);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
            intent.putExtra("newsBean", listBean_jump);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", channelId);
            startActivity(intent);
        }

    }

    /**
     * Reports a viewed item with the session, item id, absolute URL and device id; both callbacks
     * are empty, so failures are ignored.
     */
    private void initScanHistory(String globalid, String otherID) {
        if (!TextUtils.isEmpty(otherID)) {
            if (!otherID.contains("http")) {
                otherID = NetApi.getHomeURL() + otherID;
            }
        }
        Utils.OkhttpGet().url(NetApi.HISTORY).addParams("site", "53").addParams("session",
                SharePreUtil.getString(mContext, "session_id", "")).addParams("globalid", globalid)
                .addParams("url", otherID)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    private static String juxianShareTitle = "", juxianShareUrl = "",
            juxianShareSummary = "", juxianSharePhoto = "";

    /**
     * Opens the share window with the values stored by the last doc type "4" click, whichever
     * fragment instance made it.
     */
    private void doShare(Activity context) {
        ShareUtils shareUtils = new ShareUtils(context);
        shareUtils.setParams(juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
        LogUtil.e(TAG, "分享数据==" + juxianShareTitle + "," + juxianShareUrl + "," + juxianShareSummary + "," + juxianSharePhoto);
        shareUtils.shareWindow();
    }

    /**
     * Set by onRefresh and read by getArticalInfos to replace the data instead of building a new
     * adapter; every error path clears it.
     */
    private boolean isRefresh = false;

    /**
     * 下拉刷新调用
     */
    @Override
    public void onRefresh() {
        // Resets to page 1 before the request, so load-more after a refresh continues from page 2.
        isRefresh = true;
        page = 1;
        String listUrl = categoryMore.getListUrl();
        if (!listUrl.contains("http")) {
            listUrl = NetApi.getHomeURL() + categoryMore.getListUrl();
        }

        //刷新的时候也得加这个区域的id
        Utils.OkhttpGet().url(listUrl).addParams("userId", SharePreUtil.getString(mContext, "jushi_token", "")).
                addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", "")).
                build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isRefresh = false;
                        showToast("网络异常，刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                            // A non-null list goes through getArticalInfos, which sees page 1 with
                            // isRefresh set and replaces the adapter data. A missing list clears
                            // the shown items and ends the refresh.
                            if (recyclerViewMoreBean.getList() != null) {
                                topList = recyclerViewMoreBean.getList_slide();
                                getArticalInfos(recyclerViewMoreBean);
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

    /**
     * 上拉加载调用
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet().url(getMoreUrl()).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure loading stops, the end footer is shown only when more than 10 items
                // are held, and page goes back by one so the next attempt asks for the same page
                // again.
                newsAdapter.loadComplete();
                if (getActivity() == null) {
                    return;
                }
                if (notLoadingView == null & getActivity() != null) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                }
                // The footer is removed from the adapter and from any parent before being added,
                // so it never appears twice.
                newsAdapter.removeFooterView(notLoadingView);
                ViewParent parent = notLoadingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(notLoadingView);
                }
                if (mList != null && mList.size() > 10) {
                    newsAdapter.addFooterView(notLoadingView);
                }
                page--;

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "加载更多的数据:" + response);
                try {
                    RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    // A non-empty page goes through getArticalInfos, which appends because page is
                    // above 1. An empty page, or JSON that cannot be parsed, stops loading and
                    // shows the end footer.
                    if (recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
                        getArticalInfos(recyclerViewMoreBean);
                    } else {
                        newsAdapter.loadComplete();
                        if (getActivity() == null) {
                            return;
                        }
                        if (notLoadingView == null & getActivity() != null) {
                            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                        }
                        newsAdapter.removeFooterView(notLoadingView);
                        ViewParent parent = notLoadingView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(notLoadingView);
                        }
                        newsAdapter.addFooterView(notLoadingView);
                    }
                } catch (Exception e) {
                    showToast("json格式错误");
                    newsAdapter.loadComplete();
                    if (getActivity() == null) {
                        return;
                    }
                    if (notLoadingView == null & getActivity() != null) {
                        notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the event handlers stop firing once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享必须调用的js处理方法*
     */
    @JavascriptInterface
    public void shareData(String jsonStr) {
        LogUtil.i("from js", "data-3>" + jsonStr);
        if (!CommonUtils.isNull(jsonStr) && CommonUtils.isJsonFormat(jsonStr)) {
            ShareItem shareItem = Utils.fromJson(jsonStr, ShareItem.class);
            //保存用户传进来的分享数据
            mShareItem = shareItem;
            if (shareItem != null) {
                mItemId = shareItem.getGid();
                if (CommonUtils.isNull(mItemId)) {
                    mItemId = mShareItem.getGlobalid();
                }
            }
            LogUtil.i(TAG, "mshareItem->" + mShareItem);
        }
    }

    /**
     * Last share payload received from the page through shareData.
     */
    private ShareItem mShareItem;

    /**
     * Opens the image viewer for a non-empty URL sent by page script.
     */
    @JavascriptInterface
    public void getImageUrl(String imageUrl) {
        LogUtil.i("from getImageUrl", "imageUrl->" + imageUrl);
        if (!CommonUtils.isNull(imageUrl)) {
            Intent intent = new Intent(mContext, ImageDisplayActivity.class);
            intent.putExtra("image_url", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * 支付接口
     */
    @JavascriptInterface
    public void payment(String jsonStr, String isBase64Str) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sp.getString("session_id", "");
        String uid = sp.getString("uid", "0");
        if (CommonUtils.isNull(uid) || "0".equals(uid)) {
            mLoginHandler.sendEmptyMessage(0);
            return;
        }
    }


    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;

    /**
     * Handler() binds to the looper of the thread that creates the fragment. Bridge methods, which
     * the WebView invokes on its own background thread, send message 0 here instead of showing the
     * toast directly; every message shows the same "please log in" toast.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.showToast(mContext, "请先登录");
        }
    };

    /**
     * Only one fullscreen view may exist, so a second request is ended at once through its own
     * callback. Otherwise the video view is placed in a black holder on the window's decor view,
     * above all other content, and the status bar is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        //隐藏状态栏
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Fills the parent in both directions; shared by the holder and the video view it contains.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Black full-screen container that returns true for every touch event, so touches never reach
     * the views underneath.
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
     * Undoes showCustomView in reverse. Clearing customView lets the next showCustomView succeed,
     * and the callback tells the WebView that fullscreen has ended.
     */
    private void hideCustomView() {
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
     * setFlags changes only the bits in the mask, so passing 0 clears FLAG_FULLSCREEN and passing
     * the flag sets it, leaving other window flags untouched.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Bridge registered as "JSInterface": page script can start a video through playVideo or open
     * the login screen.
     */
    public class JavaScriptInterface {
        /**
         * 播放视频
         *
         * @param videoUrl
         */
        @JavascriptInterface
        public void startVideo(String videoUrl) {
            playVideo(videoUrl);
        }

        /**
         * JS调用Android登陆
         */
        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean bean) {
        if ("login_success".equals(bean.getMsg()) || "logout_success".equals(bean.getMsg())) {
            if (!isAppHost(finalUrl)) {
                mWebView.loadUrl(finalUrl);
            } else if (!finalUrl.contains("userid=")) {
                if (finalUrl.contains("?")) {
                    finalUrl += "&userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "")
                            + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                } else {
                    finalUrl += "?userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "")
                            + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                }
                mWebView.loadUrl(finalUrl);
            } else {

                // quoteReplacement keeps a "$" or "\" in the stored values from being read as
                // group references; "$1" keeps the "?" or "&" that came before each name.
                String url = finalUrl.replaceAll("([?&])userid=[^&]*", "$1userid=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "userid", ""))).
                        replaceAll("([?&])session=[^&]*", "$1session=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "session_id", "")));
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * A comment event with status 1 reloads the list from page 1 through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommentSucEvent event) {
        if (event.getStatus() == 1) {
            //评论成功,刷新数据
            onRefresh();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * A URL counts as an app host when its host matches the home URL's host, ignoring case, or,
     * for a channel that is not an external link, the host of the resolved list URL. URLs without
     * a host, such as "tel:" links, return false.
     */
    private boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (host.equalsIgnoreCase(Uri.parse(NetApi.getHomeURL()).getHost())) {
            return true;
        }
        if (categoryMore != null && categoryMore.getListUrl() != null) {
            String listUrl = categoryMore.getListUrl();
            if (!listUrl.startsWith("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            return !externalLink && host.equalsIgnoreCase(Uri.parse(listUrl).getHost());
        }
        return false;
    }

    /**
     * Exposes the list so a containing view can tell what scrolls inside this fragment.
     */
    public View getSlidableView() {
        return recyclerview;
    }

    class JS {
        @JavascriptInterface
        public void openPay() {
        }
    }


    private String getDBName(int position) {
        String name = null;
        if (position == 0) {
            name = "search_product";
        } else if (position == 1) {
            name = "search_meal";
        } else if (position == 2) {
            name = "search_artical";
        } else if (position == 3) {
            name = "read_artical";
        }
        return name;
    }
}
