/*
 * Shows one channel, given as a CategoryMore in the intent, either as an embedded web page or as a
 * paged news list with a sliding banner header. init reads the channel and derives a URL prefix.
 * initView then either loads the web page and routes its navigations, or runs getFirstData,
 * getRefreshData and getArticalInfos before initAdapter and initBanner attach the list. Refresh
 * and load-more reuse getArticalInfos, which tells first, refreshed and appended pages apart
 * through the shared page and isRefresh fields. EventBus login and comment events reload the page
 * or list, and JavaScript bridges let the page call into the activity.
 */
package listen.juyun.com.ui.activitys;

import android.app.Activity;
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
import listen.juyun.com.base.BaseActivity;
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
import listen.juyun.com.share.ShareUtils;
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
 * The activity is its own listener for both pull-to-refresh and load-more: initListener hands it
 * to the swipe layout, which calls onRefresh, and initAdapter or parseData hand it to the news
 * adapter, which calls onLoadMoreRequested.
 */
public class RecyclerViewMoreHeadAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG="RecyclerViewMoreHeadAct";
    /**
     * Delay in milliseconds between banner page advances, passed to postDelayed by
     * mAutoSwitchRunnable and by initGallery when it starts the loop.
     */
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    /**
     * List URL with its trailing page-file name cut off, set once in init. getMoreUrl appends a
     * numbered file name to it, so "c/list.shtml" gives "c/", and page 2 becomes "c/list_2.shtml"
     * with the home URL put in front.
     */
    String prefix;
    private String mItemId = "";
    private ArrayList<NewsBean> channelList=new ArrayList<>();
    /**
     * Read only by parseData. The channel list is parsed on the first pass, and the flag is then
     * cleared so later passes skip it.
     */
    private boolean isFirstLoad=true;
    /**
     * When true, getMoreUrl builds paging URLs from clickPrefix instead of prefix for the
     * list_new_3, list_news_4_3 and list_1_0 list files. secondClumnClickUrl picks the file name
     * in the list_new_3 branch.
     */
    private boolean isSecondClumnClick=false;
    private String secondClumnClickUrl="";
    private String clickPrefix="";
    private String channelId="";
    /**
     * Copied from CategoryMore in init. externalLink being true, or linkType being "1", selects
     * web mode in initView and makes getFirstData do nothing.
     */
    private boolean externalLink=false;
    private String linkType="-1";
    /**
     * Channel type string from CategoryMore. "4" shows the report icon and fetches its image, and
     * "5" sends every page navigation except the list URL itself to CommonWebActivity.
     */
    private String mType="0";
    private String mTitle = "";
    /**
     * Banner slide entries. On the network paths it is the same list object as the bean's
     * list_slide, which lets the page listeners take modulo topList.size() to map a pager position
     * back to a slide.
     */
    private List<NewsBean> topList = new ArrayList<>();
    private List<NewsBean> mList = new ArrayList<>();
    private AlertDialog finishAlert;
    /**
     * Web address last navigated to, kept without the userid and session parameters. The login
     * event handler adds those parameters or rewrites them before it reloads this address.
     */
    private String finalUrl = "";
    RelativeLayout mBottomBar;
    EditText comment;
    SwipeRefreshLayout swipeLayout;
    // 评论
    ImageView btn_comment;
    // 收藏
    ImageView btn_favor;
    // 分享
    ImageView btn_share;
    ImageView mReportImg;
    TextView tv_sign_report;
    private NewsAdapterHead newsAdapter;
    RecyclerView recyclerview;
    RecyclerViewMoreBean recyclerViewMoreBean;
    ImageView news_detail_back;
    TextView news_detail_top_title;
    CategoryMore categoryMore;
    private ProgressDialog dialog;
    private LinearLayoutManager mCartLinearLayoutManager;
    WebView mWebView;
    RelativeLayout loadingView;
    private View notLoadingView;
    private ShareItem mShareItem;
    /**
     * These four fields are static, so they are shared by every instance of this activity.
     * jumpByNewsBeanDoctype overwrites them each time a doc_type "4" item is opened, and doShare
     * reads whatever was stored last.
     */
    private static String juxianShareTitle="";
    private static String juxianShareUrl="";
    private static String juxianShareSummary="";
    private static String juxianSharePhoto="";

    /**
     * One-based page counter. onRefresh resets it to 1, and onLoadMoreRequested raises it before
     * building the URL and lowers it again on a network error. getArticalInfos appends results
     * when it is above 1 and replaces them otherwise.
     */
    private int page = 1;

    private boolean isBaoLiao;
    private List<CategoryBean> categoryList = new ArrayList<>();
    private DisplayImageOptions mOptions;
    /**
     * Image views behind pageAdapter, one for each slide. The count and the click index both
     * depend on this list, so it is cleared before each rebuild.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Slide index most recently selected, already reduced modulo the slide count by the page
     * listeners. Both click handlers read it to pick the slide that was tapped.
     */
    private int top_position=0;

    private View headView;
    private ChildViewPager banner_newsGallery;
    private CirclePageIndicator banner_indicator_news;
    private TextView banner_topTitle;
    private FrameLayout banner_framlayout;

    private String from = "";

    private GalleryPagerAdapter mGalleryPagerAdapter;
    /**
     * Cleared while a finger is down or moving on the gallery and set again on up or cancel, so
     * auto-advance pauses during a manual swipe.
     */
    private boolean mIsAutoSwitch = true;
    private Handler mHandler = new Handler();
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<NewsBean>();

    /**
     * Moves the gallery forward one page and wraps at the end. With 3 pages and current item 2,
     * (2+1)%3 gives page 0. It reposts itself whether or not the flag is set, so a paused state
     * only skips advances, and the loop runs until removeCallbacks is called.
     */
    private Runnable mAutoSwitchRunnable = new Runnable() {

        @Override
        public void run() {
            if (mIsAutoSwitch) {
                int currentItem = banner_newsGallery.getCurrentItem();
                int count = mGalleryPagerAdapter.getCount();
                banner_newsGallery.setCurrentItem((currentItem + 1) % count);
            }
            mHandler.postDelayed(this, AUTO_SWITCH_INTERVAL);
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_recyclerviewmore_act;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerview= (RecyclerView) findViewById(R.id.recyclerview);
        mBottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        comment = (EditText) findViewById(R.id.comment);
        btn_comment = (ImageView) findViewById(R.id.btn_comment);
        btn_favor = (ImageView) findViewById(R.id.btn_favor);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        mReportImg = (ImageView) findViewById(R.id.report_img);
        mWebView= (WebView) findViewById(R.id.webview);
        loadingView= (RelativeLayout) findViewById(R.id.loadingView);
        news_detail_back= (ImageView) findViewById(R.id.news_detail_back);
        news_detail_top_title= (TextView) findViewById(R.id.news_detail_top_title);
        tv_sign_report= (TextView) findViewById(R.id.tv_sign_report);
        categoryMore= (CategoryMore) getIntent().getSerializableExtra("category_more");
        channelId=categoryMore.getChannelID();
        String listUrl=categoryMore.getListUrl();
        if(listUrl.endsWith("list.shtml")){
            prefix=categoryMore.getListUrl().split("list.shtml")[0];
        }else if(listUrl.endsWith("list_news.shtml")){
            prefix=categoryMore.getListUrl().split("list_news.shtml")[0];
        }else if(listUrl.endsWith("list_v1_7.shtml")){
            prefix=categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if(listUrl.endsWith("list.json")){
            prefix=categoryMore.getListUrl().split("list.json")[0];
        }else if(listUrl.endsWith("list_news_2_0.shtml")){
            prefix=categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if(listUrl.endsWith("list_2_0.shtml")){
            prefix=categoryMore.getListUrl().split("list_2_0.shtml")[0];
        }else if(listUrl.endsWith("news.shtml")){
            prefix=categoryMore.getListUrl().split("news.shtml")[0];
        }else if(listUrl.endsWith("list_new_3.shtml")){
            prefix=categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if(listUrl.endsWith("list_news_4_3.shtml")){
            prefix=categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        }else if(listUrl.endsWith("list_1_0.shtml")){
            prefix=categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }else {
            // Any other file name keeps everything up to and including the last slash. If there is
            // no slash, lastIndexOf returns -1 and the prefix becomes empty.
            prefix=listUrl.substring(0, listUrl.lastIndexOf("/") + 1);
        }
        mTitle = categoryMore.getTitle();
        externalLink=categoryMore.isExlink();
        linkType=categoryMore.getLinkType();
        mType = categoryMore.getType();
        isBaoLiao=categoryMore.isBaoliao();
        System.out.println("qukeji--mType=" + mType + "---linkType" + linkType + "---prefix" + prefix + "---isBaoLiao=" + isBaoLiao);

    }

    public String getText() {
        return channelId;
    }

    @Override
    public void initData() { }

    @Override
    public void initView() {
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi).showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Inflated without a parent so that initBanner and parseData can attach it as an adapter
        // header. Both of them first detach it from any earlier parent.
        headView = View.inflate(mContext, R.layout.jushi_banner_layout, null);
        banner_framlayout = (FrameLayout) headView.findViewById(R.id.banner_framlayout);
        Utils.getScreenWidth(mContext);
        int screenHeight = Utils.getScreenHeight(mContext);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner_framlayout.getLayoutParams();
        // The banner takes 31% of the screen height, cut down to an int. On a 1920-pixel-tall
        // screen that is 0.31*1920 = 595.2, which becomes 595.
        layoutParams.height = (int) (0.31 * screenHeight);
        banner_framlayout.setLayoutParams(layoutParams);
        banner_indicator_news = (CirclePageIndicator) headView.findViewById(R.id.banner_indicator_news);
        banner_topTitle = (TextView) headView.findViewById(R.id.banner_topTitle);
        banner_newsGallery = (ChildViewPager) headView.findViewById(R.id.banner_newsGallery);
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue,R.color.colorAccent);
            if("4".equals(mType)){
                mReportImg.setVisibility(View.VISIBLE);
                getIconUrl();
            }
            mBottomBar.setVisibility("5".equals(mType) ? View.GONE: View.GONE);

            // Web mode hides the list and keeps the loading view up until onProgressChanged
            // reaches 90.
            if(externalLink||"1".equals(linkType)){
                mWebView.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                WebSettings settings = mWebView.getSettings();
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                mWebView.setWebViewClient(new WebViewClient(){

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // Stored before any parameters are added, so finalUrl keeps the bare
                        // address.
                        finalUrl=url;
                        mWebView.addJavascriptInterface(new JS(), "android");
                        webView.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
                        categoryMore.getShare();
                        // A "tel:12345" link splits into exactly two parts and dials "12345". A
                        // link with more than one colon dials nothing, but it is still consumed.
                        if(!CommonUtils.isNull(url) && ((url.startsWith("tel:") || url.startsWith("TEL:")))) {
                            LogUtil.i(TAG, "电话->" + url);
                            String[] split = url.split(":");
                            if(split != null && split.length == 2) {
                                String phoneNumber = split[1];
                                CommonUtils.dail(mContext, phoneNumber);
                            }
                            return true;
                        }

                        // For channel type "5", every link except the list URL itself opens
                        // CommonWebActivity with a new CategoryMore that carries the link, share
                        // "1" and this channel's ID.
                        if("5".equals(mType) && !url.equals(categoryMore.getListUrl())){
                            LogUtil.i(TAG, "房产详情页面");
                            Intent intent = new Intent(RecyclerViewMoreHeadAct.this.mContext, CommonWebActivity.class);
                            CategoryMore newCategoryMore = new CategoryMore();
                            newCategoryMore.setListUrl(url);
                            newCategoryMore.setShare("1");
                            newCategoryMore.setChannelID(categoryMore.getChannelID());
                            intent.putExtra("category_more", newCategoryMore);
                            startActivity(intent);
                            return true;
                        }

                        // An empty stored user ID becomes "0", which is the not-logged-in value
                        // checked by the isuppay branch and by payment.
                        String token = SharePreUtil.getString(mContext, "session_id", "");
                        String uid = SharePreUtil.getString(mContext,"userid","");
                        if (CommonUtils.isNull(uid)) {
                            uid = "0";
                        }
                        if(!url.contains("userid=") && isOwnHost(url)){
                            if(url.contains("?")){
                                url+= "&userid="+uid+"&session="+token;
                            }else{
                                url+= "?userid="+uid+"&session="+token;
                            }
                        }
                        // Payment links require a logged-in user. Otherwise mLoginHandler shows
                        // the login toast on the main thread and the link is dropped.
                        if (url.contains("isuppay=1")) {
                            if (CommonUtils.isNull(uid)
                                    || "0".equals(uid)) {
                                mLoginHandler.sendEmptyMessage(0);
                            } else {
                                Intent intent = new Intent(mContext,UPPayActivity.class);
                                intent.putExtra("url",url);
                                mContext.startActivity(intent);
                            }
                            return true;
                        }
                        // The weixin pay scheme is handed to the system as an ACTION_VIEW intent,
                        // because the WebView cannot open it itself.
                        if (url.startsWith("weixin://wap/pay?")) {
                            Intent intentUrl = new Intent();
                            intentUrl.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intentUrl.setData(content_url);
                            startActivity(intentUrl);
                            return true;
                        }
                        //添加Referer
                        if (url.startsWith("https://wx")) {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", "http://referer.example/");
                            webView.loadUrl(url, extraHeaders);
                            return true;
                        }


                        // Any link that matched no earlier branch opens NewsDetailActivity. The
                        // channel ID is carried as the content ID and the channel's external-link
                        // flag is passed along.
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

                // Full-screen video from the page is shown and hidden through showCustomView and
                // hideCustomView. Progress also hides the loading view and can reveal the bottom
                // bar.
                mWebView.setWebChromeClient(new WebChromeClient(){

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
                        if(newProgress >= 90){
                            if (loadingView!=null){
                                loadingView. setVisibility(View.GONE);
                            }
                            // The bottom bar is shown only for one specific channel name, and only
                            // once loading has passed 90.
                            if(categoryMore.getChannelName()!=null&&categoryMore.getChannelName().equals("E购商城")){
                                mBottomBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // The native dialog is shown, and the JS result is confirmed at once, so the
                    // page script continues without waiting for the user to tap the button.
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        LogUtil.i("resu.......", "js result->" + message);
                        AlertDialog alertDialog = dialog(message);
                        alertDialog.show();
                        result.confirm();
                        return true;
                    }
                });
                // A relative list URL gets the home URL put in front. finalUrl is set before the
                // credentials are added, so later rewrites start from the bare address.
                String listUrl=categoryMore.getListUrl();
                LogUtil.i("categoryMore.getListUrl()", "categoryMore.getListUrl()->" + categoryMore.getListUrl());
                LogUtil.i("qqqqq", listUrl);
                if(!listUrl.startsWith("http")){
                    listUrl= NetApi.getHomeURL()+listUrl;
                }
                String token = SharePreUtil.getString(mContext, "session_id", "");
                String uid = SharePreUtil.getString(mContext,"userid","");
                if (CommonUtils.isNull(uid)) {
                    uid = "0";
                }
                finalUrl = listUrl;
                // On this first load the user ID and session are added whatever the host is. The
                // navigation handler above adds them only for own hosts.
                if(!listUrl.contains("userid=")){
                    if(listUrl.contains("?")){
                        listUrl+= "&userid="+uid+"&session="+token;
                    }else{
                        listUrl+= "?userid="+uid+"&session="+token;
                    }
                }

                JS js = new JS();
                JavaScriptInterface jsi = new JavaScriptInterface();
                // 日志中不输出带session的地址
                LogUtil.i("ddd", "jushi_load url->" + finalUrl);
                // The activity itself is registered twice, as "pay" and "jushi_share", which
                // exposes shareData, getImageUrl and payment under both names. The three helper
                // objects get their own names.
                mWebView.addJavascriptInterface(this,"pay");
                mWebView.addJavascriptInterface(new LoginJSObject(), "TideApp");
                mWebView.addJavascriptInterface(jsi, "JSInterface");
                mWebView.addJavascriptInterface(js, "android");
                mWebView.addJavascriptInterface(this,"jushi_share");
                mWebView.loadUrl(listUrl);
                LogUtil.i("ssssssssssss",finalUrl);
            }
            else{
                System.out.println("--------给隐藏了");
                mWebView.setVisibility(View.GONE);
            }

            // The layout manager is set in both modes, but getFirstData loads list data only
            // outside web mode.
            mCartLinearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false);
            recyclerview.setLayoutManager(mCartLinearLayoutManager);
        getFirstData();

    }

    /**
     * Runs only outside web mode. With no cached JSON string it fetches the list over the network;
     * otherwise it parses the cache and falls back to the network when that gives nothing.
     */
    private void getFirstData() {
        if(!externalLink&&!"1".equals(linkType)) {
            String jsonString = "";
            System.out.println("-==="+jsonString);
            String listUrl=categoryMore != null ? categoryMore.getListUrl() : "";
            if (TextUtils.isEmpty(jsonString)) {
                System.out.println("-===走json为空了");
                // The test for a relative URL is the absence of "http" anywhere in it. Such URLs
                // get the home URL put in front.
                if (!listUrl.contains("http") && categoryMore != null) {
                    listUrl = NetApi.getHomeURL() + categoryMore.getListUrl();
                }
              getRefreshData(listUrl);
            } else {
                // If any parse step throws, hashMap stays the empty map created here, so the
                // isEmpty test below sends control to getRefreshData.
                HashMap<String, Object> hashMap = new HashMap<>();
                try {
                    hashMap = JsonUtils.objectMapper.readValue(jsonString, new TypeReference<HashMap<String, Object>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (hashMap != null && !hashMap.isEmpty()) {
                    parseData(hashMap);
                } else {
                    System.out.println("-===读取内存数据失败-----重新获取数据");
                    getRefreshData(listUrl);
                }

            }
        }
    }

    /**
     * Fetches the first page with the stored token and area code as parameters. On success it sets
     * the title and report controls, keeps the bean and slides, builds a detached adapter, and
     * passes the bean to getArticalInfos, which attaches the adapter. A null bean ends in the
     * catch block with the parse-error toast.
     */
    private void getRefreshData(String url) {
        Utils.OkhttpGet().url(url)
                .addParams("userId", SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode",SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "网络错误");
                if (loadingView!=null){
                    loadingView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                if (loadingView!=null){
                    loadingView.setVisibility(View.GONE);
                }
                try {
                    recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    if(recyclerViewMoreBean!=null){
                        news_detail_top_title.setText(recyclerViewMoreBean.getList_name());
                        // Report controls depend on the bean's location: 0 shows the icon loaded
                        // from its photo (a relative path gets the home URL in front), and 1 with
                        // a non-empty button name shows the text button instead.
                        if (recyclerViewMoreBean.isBaoliao()&&recyclerViewMoreBean.getLocation()==0){
                            mReportImg.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(recyclerViewMoreBean.getPhoto().startsWith("http")?recyclerViewMoreBean.getPhoto(): NetApi.getHomeURL() + recyclerViewMoreBean.getPhoto(),mReportImg, mOptions);
                        }else if (recyclerViewMoreBean.isBaoliao()&&recyclerViewMoreBean.getLocation()==1
                                &&!TextUtils.isEmpty(recyclerViewMoreBean.getButtonname())){
                            tv_sign_report.setText(recyclerViewMoreBean.getButtonname());
                            tv_sign_report.setVisibility(View.VISIBLE);
                        }
                    }
                    topList = recyclerViewMoreBean.getList_slide();
                    // Created here but not attached. initAdapter attaches it once the article info
                    // request finishes, whether it succeeds or fails.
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
     * Builds four comma-joined strings with one entry per list item, all in the same order, and
     * puts "0" where a field is empty. For content IDs 11 and 12 with parents "" and "5", it sends
     * globalids "11,12" and parents "0,5". An empty list sends four empty strings.
     */
    private void getArticalInfos(RecyclerViewMoreBean recyclerViewMoreBean) {
        String globalids="";
        String parents="";
        String juxian_liveid="";
        String juxian_companyid="";
        //处理globalids,parents
        if(recyclerViewMoreBean.getList()!=null && recyclerViewMoreBean.getList().size()>0){
            for (int i = 0; i <recyclerViewMoreBean.getList().size() ; i++) {
                // Only the last item is written without a trailing comma, which keeps the strings
                // free of a dangling separator.
                if(i>=recyclerViewMoreBean.getList().size()-1){
                    globalids=globalids+recyclerViewMoreBean.getList().get(i).getContentID();

                    if(TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())){
                        parents=parents+"0";
                    }else{
                        parents=parents+recyclerViewMoreBean.getList().get(i).getParent();
                    }

                    if(TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())){
                        juxian_liveid=juxian_liveid+"0";
                    }else{
                        juxian_liveid=juxian_liveid+recyclerViewMoreBean.getList().get(i).getJuxian_liveid();
                    }

                    if(TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())){
                        juxian_companyid=juxian_companyid+"0";
                    }else{
                        juxian_companyid=juxian_companyid+recyclerViewMoreBean.getList().get(i).getJuxian_companyid();
                    }
                }else{
                    globalids=globalids+recyclerViewMoreBean.getList().get(i).getContentID()+",";

                    if(TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())){
                        parents=parents+"0,";
                    }else{
                        parents=parents+recyclerViewMoreBean.getList().get(i).getParent()+",";
                    }

                    if(TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())){
                        juxian_liveid=juxian_liveid+"0,";
                    }else{
                        juxian_liveid=juxian_liveid+recyclerViewMoreBean.getList().get(i).getJuxian_liveid()+",";
                    }

                    if(TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())){
                        juxian_companyid=juxian_companyid+"0,";
                    }else{
                        juxian_companyid=juxian_companyid+recyclerViewMoreBean.getList().get(i).getJuxian_companyid()+",";
                    }
                }
            }
        }
        LogUtil.e(TAG,"globalids=="+globalids+"--parents=="+parents);
        // Inside these callbacks recyclerViewMoreBean is the method parameter, which hides the
        // field. A load-more call therefore appends the bean it passed in, not the stored first
        // page.
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids",globalids)
                .addParams("parents",parents)
                .addParams("juxian_liveid", juxian_liveid)
                .addParams("juxian_companyid", juxian_companyid)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list still shows: page 1 attaches the adapter without article
                // info, while a failed later page is only logged.
                isRefresh = false;
                if(page>1){
                    LogUtil.e(TAG,"哈哈哈---错了");
                }else{
                    initAdapter(recyclerViewMoreBean);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ArticalInfoResponse artialinfoResponse = Utils.fromJson(response,ArticalInfoResponse.class);
                    if(newsAdapter!=null&&artialinfoResponse.getResult()!=null&&artialinfoResponse.getResult().size()>0){
                        // Article info is appended for later pages and replaced for page 1, so
                        // that it stays lined up with the items the adapter holds.
                        if (page>1) {
                            newsAdapter.addArticalInfoList(artialinfoResponse.getResult());
                        }
                        else{
                            newsAdapter.setArticalInfoList(artialinfoResponse.getResult());
                        }
                    }
                    if (page>1&&newsAdapter!=null){
                        newsAdapter.addData(recyclerViewMoreBean.getList());
                    }else{

                        // Page 1 after a pull-to-refresh swaps the data into the adapter that is
                        // already attached and rebuilds or drops the banner header. A first load
                        // attaches the adapter through initAdapter instead.
                        if(isRefresh==true){
                            newsAdapter.setNewData(recyclerViewMoreBean.getList());
                            if( recyclerViewMoreBean.getList_slide()!=null &&  recyclerViewMoreBean.getList_slide().size()>0){
                                initBanner(recyclerViewMoreBean);
                            }else{
                                newsAdapter.removeAllHeaderView();
                            }

                        }else{
                            initAdapter(recyclerViewMoreBean);
                        }
                        isRefresh=false;
                    }
                } catch (Exception e) {
                    initAdapter(recyclerViewMoreBean);
                }


            }
        });
    }

    /**
     * Used by the cached-JSON path. It drives the banner with GalleryPagerAdapter and the
     * auto-switch runnable, not with pageAdapter. An empty or null list leaves the banner
     * untouched.
     */
    private void initGallery(final ArrayList<NewsBean> list_slide) {
        if (list_slide == null || list_slide.isEmpty()) {
            return;
        }
        mGalleryPagerAdapter = new GalleryPagerAdapter(mContext, getSupportFragmentManager(), list_slide);
        banner_newsGallery.setAdapter(mGalleryPagerAdapter);
        // The indicator is shown and bound only when there are at least two slides.
        if (list_slide != null && list_slide.size() > 1) {
            banner_indicator_news.setVisibility(View.VISIBLE);
            banner_indicator_news.setViewPager(banner_newsGallery);
        }
        banner_topTitle.setText("" + list_slide.get(0).getTitle());
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                banner_topTitle.setText("" + list_slide.get(arg0).getTitle());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Returning false lets the pager still handle the swipe. The listener only toggles the
        // auto-switch flag.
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
        // Removing any pending callback first keeps a second call from starting a second advance
        // loop.
        mHandler.removeCallbacks(mAutoSwitchRunnable);
        mHandler.postDelayed(mAutoSwitchRunnable, AUTO_SWITCH_INTERVAL);
    }

    private void initBannerView(ArrayList<NewsBean> slideList) {
        int index = 0;
        for (NewsBean newsBean : slideList) {
            LogUtil.i(TAG, "topList->" + newsBean.toString());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String photo = newsBean.getPhoto();
            if (StringUtil.isNotEmpty(photo)) {
                ImageUtils.GildeWithNoCache(mContext, photo, imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.mipmap.jushi_logo_jushi);
            }
            index++;
            if (index <= topList.size()) {
                viewList.add(imageView);
            }
        }
        banner_topTitle.setText(slideList.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                top_position = position % topList.size();
            }
        });
        banner_newsGallery.destory();
        if (slideList.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

            @Override
            public void onSingleTouch(View v) {

                NewsBean bean = topList.get(top_position);
                LogUtil.e(TAG, "position===" + top_position);
                if(bean.getButtonlist()!=null&&bean.getButtonlist().size()>0){
                    LogUtil.e(TAG,"走没有点击事件了---------");
                    return;
                }
                if (bean != null) {
                    jumpByNewsBeanDoctype(bean);
                }
            }
        });
    }

    /**
     * Used by initBanner. It builds one centre-cropped image per slide, each with its own click
     * handler, into viewList, and shows them through pageAdapter. Paging and navigation are left
     * to ChildViewPager's own auto show and single-touch listener.
     */
    private void initBannerViewNew(final ArrayList<NewsBean> slideList) {
        viewList.clear();
        for (final NewsBean newsBean : slideList) {
            LogUtil.i(TAG, "topList->" + newsBean.toString());
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String photo = newsBean.getPhoto();
            if (StringUtil.isNotEmpty(photo)) {
                ImageUtils.GildeWithNoCacheByDpi(mContext, photo, imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.mipmap.jushi_logo_jushi);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped slide comes from top_position reduced by the view count. With 3
                    // views and top_position 4, that is slide 1.
                    NewsBean bean = slideList.get(top_position % viewList.size());
                    LogUtil.e(TAG, "position===" + top_position);
                    // Slides that carry a non-empty button list are tracked as clicks but do not
                    // navigate.
                    if(bean.getButtonlist()!=null&&bean.getButtonlist().size()>0){
                        LogUtil.e(TAG,"走没有点击事件了---------");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (bean!=null) {
                    String type = bean.getType();
                    String doc_type = bean.getDoc_type();
                    String jumptype = bean.getJumptype();
                    System.out.println("---------" + type + "-------" + bean.getTitle());

                   // This click path differs from jumpByNewsBeanDoctype: doc_type "3" opens
                   // PublicUseFirstActivity with page_login 20, and doc_type "1" always opens
                   // VideoInfoIJKPlayerActivity whatever the mediatype.
                   if("1".equals(jumptype)){
                       EventBus.getDefault().post(bean);
                   }else if(!CommonUtils.isNull(doc_type)&&"4".equals(doc_type)){//直播

                       LogUtil.e(TAG,"Juxian_liveid=="+bean.getJuxian_liveid());

                   }else if(CommonUtils.isNull(doc_type)||!"4".equals(doc_type)){
                       if(!CommonUtils.isNull(doc_type)&&"3".equals(doc_type)){//栏目
                           CategoryMore categoryMore1=new CategoryMore();
                           categoryMore1.setChannelID(bean.getContentID());
                           categoryMore1.setListUrl(bean.getContentUrl());
                           categoryMore1.setTitle(bean.getTitle());
                           categoryMore1.setExlink(bean.isExlink());
                           categoryMore1.setLinkType(bean.getType());
                           Intent intent1=new Intent(mContext,PublicUseFirstActivity.class);
                           intent1.putExtra("category_more",categoryMore1);
                           intent1.putExtra("page_login",20);
                           mContext.startActivity(intent1);

                       }else if(!CommonUtils.isNull(doc_type)&&"2".equals(doc_type)){//图集
                           Intent intent=new Intent(mContext,PhotoDetailActivity.class);
                           intent.putExtra("newsBean",bean);
                           intent.putExtra("type", "news");
                           intent.putExtra("channelid",channelId);
                           startActivity(intent);
                       }else if(!CommonUtils.isNull(doc_type)&&"1".equals(doc_type)){
                           Intent intent=new Intent(mContext,VideoInfoIJKPlayerActivity.class);
                           intent.putExtra("newsBean",bean);
                           intent.putExtra("type", "news");
                           intent.putExtra("channelid",channelId);
                           startActivity(intent);
                       }else if(!CommonUtils.isNull(doc_type)&&"9".equals(doc_type)){
                           Intent intent=new Intent(mContext,NewVideoInfoIJKPlayerActivity.class);
                           intent.putExtra("newsBean",bean);
                           intent.putExtra("type", "news");
                           intent.putExtra("channelid",channelId);
                           startActivity(intent);
                       }else{
                           Intent intent=new Intent(mContext,ScrollviewRecyclerActivity.class);
                           intent.putExtra("newsBean",bean);
                           intent.putExtra("type", "news");
                           intent.putExtra("channelid",channelId);
                           startActivity(intent);
                       }
                   }

                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    });
     viewList.add(imageView);
    }
        // The title starts from the first slide, so the slide list must not be empty. initBanner
        // calls this only when list_slide has entries.
        banner_topTitle.setText(slideList.get(0).getTitle());
        banner_newsGallery.
    setAdapter(pageAdapter);
        banner_indicator_news.

    setViewPager(banner_newsGallery);
        banner_indicator_news.

    setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // topList and the slide list are the same object on the network paths, so position modulo
        // the size gives the slide index. With 3 slides, position 4 gives 1.
        @Override
        public void onPageSelected(int position) {
            banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
            top_position = position % topList.size();
        }
    });
        // destory runs before any auto show is started, and auto show starts only when there are
        // at least two slides.
        banner_newsGallery.

    destory();
        if(slideList.size()>1)

    {
        banner_newsGallery.startAutoShow();
    }
        banner_newsGallery.

    setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
        @Override
        public void onSingleTouch(View view) {

            // Single touches on the pager pick the slide the same way as the image click handler,
            // but they hand off to jumpByNewsBeanDoctype.
            NewsBean bean = slideList.get(top_position % viewList.size());
            LogUtil.e(TAG, "position===" + top_position);
            if (bean.getButtonlist() != null && bean.getButtonlist().size() > 0) {
                LogUtil.e(TAG, "走没有点击事件了---------");
                return;
            }
            if (bean != null) {
                jumpByNewsBeanDoctype(bean);
            }
        }
    });
}


    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Builds the URL for the current page from the prefix and the list's file name. For the list
     * "c/list_news.shtml", with prefix "c/" and page 3, it returns the home URL plus
     * "c/list_news_3.shtml". The endsWith order is the same as in init, so "list_news.shtml" is
     * tested before "news.shtml".
     */
    private String getMoreUrl() {
        String moreUrl;
        if (categoryMore.getListUrl().endsWith("list.shtml")) {
            // A prefix without "http" is relative, so the home URL is put in front of it.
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
        }  else if (categoryMore.getListUrl().endsWith("list.json")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_" + page + ".json";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".json";
            }
        }  else if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_news_2_0_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_news_2_0_" + page + ".shtml";
            }
        }  else if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_2_0_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_2_0_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("news.shtml")) {
            if (prefix.contains("http")) {
                moreUrl = prefix + "news_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix  +"news_" + page + ".shtml";
            }
        } else if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
            // Secondary-column paging uses clickPrefix as given and puts no home URL in front.
            if(isSecondClumnClick){
                if(secondClumnClickUrl.contains("list_news_2_0.shtml")){
                    moreUrl=clickPrefix+"list_news_2_"+page+".shtml";
                }else{
                    moreUrl=clickPrefix+"list_"+page+".shtml";
                }

            }else{
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_new_3_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix  +"list_new_3_" + page + ".shtml";
                }
            }
        }else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
            if(isSecondClumnClick){
                if(secondClumnClickUrl.contains("list_news_2_0.shtml")){
                    moreUrl=clickPrefix+"list_news_2_0_"+page+".shtml";
                }else{
                    moreUrl=clickPrefix+"list_news_2_0_"+page+".shtml";
                }

            }else{
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_news_4_3_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix  +"list_news_4_3_" + page + ".shtml";
                }
            }
        }else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
            if(isSecondClumnClick){
                if(secondClumnClickUrl.contains("list_1_0.shtml")){
                    moreUrl=clickPrefix+"list_1_0_"+page+".shtml";
                }else{
                    moreUrl=clickPrefix+"list_1_0_"+page+".shtml";
                }

            }else{
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_1_0_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix  +"list_1_0_" + page + ".shtml";
                }
            }
        }else {
            if (prefix.contains("http")) {
                moreUrl = prefix + "list_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix  +"list_" + page + ".shtml";
            }
        }
        LogUtil.i(TAG, "moreUrl->" + moreUrl);
        return moreUrl;
    }

    /**
     * Attaches the adapter on the first load. openLoadMore gets the first page's item count, and
     * this activity becomes the load-more listener. A banner header is added only when the bean
     * has slides; otherwise any headers are removed.
     */
    public void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        if (newsAdapter != null && recyclerview != null) {
            newsAdapter.openLoadAnimation();
            newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
            recyclerview.setAdapter(newsAdapter);
            newsAdapter.setOnLoadMoreListener(this);
            if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                // The cast in initBanner needs list_slide to be an ArrayList at runtime.
                mTopBannerList = recyclerViewMoreBean.getList_slide();
                initBanner(recyclerViewMoreBean);
            }else{
                newsAdapter.removeAllHeaderView();
            }
        }
    }

    /**
     * A view can have only one parent, so the header is detached from any earlier parent before it
     * is added again. viewList is then cleared so that initBannerViewNew does not add images on
     * top of the old ones.
     */
    private void initBanner(RecyclerViewMoreBean recyclerViewMoreBean) {
        ViewParent viewParent = headView.getParent();
        if (viewParent != null) {
            ((android.view.ViewGroup) viewParent).removeView(headView);
        }
        newsAdapter.addHeaderView(headView);
        viewList.clear();
        initBannerViewNew((ArrayList<NewsBean>) recyclerViewMoreBean.getList_slide());
    }

    /**
     * Parses a cached response map. The "list", "list_name", "list_slide" and "channel" entries
     * are each skipped when they are null, an empty string or "[]". Each one is written back to
     * JSON and read again into a typed list. The result replaces the adapter and, when there are
     * slides, sets up the gallery header.
     */
    void parseData(HashMap<String, Object> hashMap) {
        LogUtil.e(TAG,"走读取缓存了。。。。。");
        if (hashMap.get("list") != null && !"".equals(hashMap.get("list")) && !"[]".equals(hashMap.get("list").toString())) {
            String listString = null;
            try {
                listString = JsonUtils.objectMapper.writeValueAsString(hashMap.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            try {
                mList = JsonUtils.objectMapper.readValue(listString, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // list_name is only serialised and logged. It does not change the title.
        if (hashMap.get("list_name") != null && !"".equals(hashMap.get("list_name")) && !"[]".equals(hashMap.get("list_name").toString())) {
            String listNameString = "";
            try {
                listNameString = JsonUtils.objectMapper.writeValueAsString(hashMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            LogUtil.i("listViewMore", "listName->" + listNameString);
        }

        if (hashMap.get("list_slide") != null && !"".equals(hashMap.get("list_slide"))
                && !"[]".equals(hashMap.get("list_slide").toString())) {

            String listSlideString = null;
            try {
                listSlideString = JsonUtils.objectMapper.writeValueAsString(hashMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                // The previous slide list is emptied before the parsed one replaces it.
                if(topList!=null){
                    topList.clear();
                }
                topList = JsonUtils.objectMapper.readValue(listSlideString, new TypeReference<List<NewsBean>>() {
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
                LogUtil.i(TAG, "newsBean->" + "----toplist" + newsBean);
            }
        }
        // The channel entry is parsed only on the first pass, and it is only logged.
        if(isFirstLoad){
            if(channelList!=null){
                channelList.clear();
            }
            if (hashMap.get("channel") != null && !"".equals(hashMap.get("channel"))
                    && !"[]".equals(hashMap.get("channel").toString())) {
                String channelString = null;

                try {
                    channelString = JsonUtils.objectMapper.writeValueAsString(hashMap.get("channel"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

                try {
                    channelList = (ArrayList) JsonUtils.objectMapper.readValue(channelString, new TypeReference<List<CategoryMore>>(){});
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if((channelList==null)||(channelList.size()==0)){
                    LogUtil.e(TAG,"channelList的size==0");
                }else{
                    LogUtil.e(TAG, "channelList的size==" + channelList.size());
                }
            }
        }

        // This path builds and attaches a new adapter every time it runs. It also sets the
        // category on the adapter, which the network path does not do.
        newsAdapter = new NewsAdapterHead(mList, mContext);
        newsAdapter.openLoadAnimation();
        newsAdapter.setCategoryMore(categoryMore);
        newsAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(newsAdapter);
        if (topList != null && topList.size() > 0) {
            viewList.clear();
            ViewParent viewParent = headView.getParent();
            if (viewParent != null) {
                ((android.view.ViewGroup) viewParent).removeView(headView);
            }
            newsAdapter.addHeaderView(headView);
            initGallery((ArrayList<NewsBean>) topList);
        }
        // Whichever mode was set up earlier, this shows the list and hides the loading view.
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        isFirstLoad=false;

    }

    /**
     * Backs initBannerViewNew's pager with the views in viewList. instantiateItem maps any
     * position onto a view by modulo and detaches that view from an old parent before adding it.
     * Views are compared by identity, and no state is saved.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList!=null&&viewList.size()>0?viewList.size():0;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The position is reduced to a valid index. With 5 views, position 7 maps to view 2.
            // Java's % can give a negative result, so a negative value is clamped to 0.
            position = position % viewList.size();

            if (position < 0) {
                position = 0;
            }

            ImageView iv = (ImageView) viewList.get(position);

            ViewParent vp = iv.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                View view = (View) iv;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(iv);
            return iv;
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

        @Override
        public void startUpdate(View container) {

        }
    };

    /**
     * Only one custom view is shown at a time. A second request is declined at once through its
     * callback. Otherwise the view is wrapped in a black holder over the whole decor view and the
     * status bar is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mContext);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * customView is non-null exactly while the full-screen holder is attached, and both show and
     * hide use it as their flag.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Undoes showCustomView: it restores the status bar, detaches the holder, clears the fields,
     * and tells the WebView the view is gone. It does nothing if no custom view is showing.
     */
    private void hideCustomView() {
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

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is always the mask. A value of 0 clears the flag and FLAG_FULLSCREEN
        // sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black backdrop for full-screen video. onTouchEvent returns true, so touches that reach the
     * holder stop there and do not reach the views beneath it.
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
     * Exposed to page script as "JSInterface". startVideo goes to playVideo, and toAndroidLogin
     * opens the login screen.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void startVideo(String videoAddress) {
            playVideo(videoAddress);
        }

        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            Intent intent = new Intent(mContext,LoginActivity.class);
            RecyclerViewMoreHeadAct.this.startActivity(intent);
        }

    }

    class JS {
        @JavascriptInterface
        public void openPay() {
        }

    }

    /**
     * Builds a dialog with a confirm button that only dismisses it, keeps it in finishAlert, and
     * returns it without showing it. Each call replaces the stored dialog.
     */
    protected AlertDialog dialog(String txt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(txt);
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
     * Match-parent size, shared by the full-screen holder and the video view placed in it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    public void initListener() {
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is moved back by one only when both topList and categoryList have
                // entries and the position is not 0.
                if (topList != null &&!topList.isEmpty()&& categoryList!=null && categoryList.size()>0) {//代表有banner
                    if (position != 0) {
                        position = position - 1;
                    }
                } else{
                    if (topList != null ) {
                        if (!topList.isEmpty()) {
                        }
                    }
                }
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                // Items that carry a non-empty button list do not navigate.
                if(newsBean.getButtonlist()!=null&&newsBean.getButtonlist().size()>0){
                    LogUtil.e(TAG,"走没有点击事件了---------");
                    return;
                }
                if (newsBean != null) {

                    // With a banner, the header takes adapter row 0, so data index 2 is redrawn at
                    // row 3.
                    if (topList != null && topList.size() > 0) {
                        adapter.notifyItemChanged(position + 1);
                    }else{
                        adapter.notifyItemChanged(position);
                    }
                    jumpByNewsBeanDoctype(newsBean);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);

        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. The keyboard is hidden and the field is cleared
                // whether or not a comment was sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) RecyclerViewMoreHeadAct.this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(RecyclerViewMoreHeadAct.this.comment.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!RecyclerViewMoreHeadAct.this.comment.getText().toString().trim().equals("")) {
                        String content = RecyclerViewMoreHeadAct.this.comment.getText().toString();
                        SharePreUtil.getString(RecyclerViewMoreHeadAct.this.mContext, "session_id", "");
                        String userid = SharePreUtil.getString(RecyclerViewMoreHeadAct.this.mContext, "userid", "");
                        String username = SharePreUtil.getString(RecyclerViewMoreHeadAct.this.mContext, "username", "");
                        if (CommonUtils.isNull(userid)) {
                            userid = "0";
                        }
                        // Only a logged-in user (user ID not "0") can comment. The item ID comes
                        // from mItemId, which shareData sets from the page's share data.
                        if (!CommonUtils.isNull(userid) && !"0".equals(userid)) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("itemid", RecyclerViewMoreHeadAct.this.mItemId);
                            params.put("userid", userid);
                            params.put("username", username);
                            params.put("content", content);

                            System.out.println("itemid" + RecyclerViewMoreHeadAct.this.mItemId + "------" + userid + "--------" + username+"==="+content);

                            Utils.OkhttpGet().url(NetApi.URL_COMMENT)
                                    .addParams("itemid", RecyclerViewMoreHeadAct.this.mItemId)
                                    .addParams("userid", userid)
                                    .addParams("username", username)
                                    .addParams("content", content)
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(RecyclerViewMoreHeadAct.this.mContext, "网络错误，评论失败",
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String errMsg=Utils.getErrMsg(response);
                                    Toast.makeText(RecyclerViewMoreHeadAct.this.mContext, errMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Toast.makeText(RecyclerViewMoreHeadAct.this.mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        }
                    }
                    RecyclerViewMoreHeadAct.this.comment.setText("");
                    RecyclerViewMoreHeadAct.this.comment.clearFocus();
                }
                return false;
            }
        });

        mReportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recyclerViewMoreBean!=null){
                    if(!TextUtils.isEmpty(recyclerViewMoreBean.getDoc_type())&&!recyclerViewMoreBean.getDoc_type().equals("0") ){
                        NewsBean newsBean=new NewsBean();
                        newsBean.setContentUrl(recyclerViewMoreBean.getContentUrl().startsWith("http://")?recyclerViewMoreBean.getContentUrl():NetApi.getHomeURL()+recyclerViewMoreBean.getContentUrl());
                        newsBean.setTitle(recyclerViewMoreBean.getList_name());
                        newsBean.setDoc_type(recyclerViewMoreBean.getDoc_type());
                        newsBean.setExlink(false);
                        jumpByNewsBeanDoctype(newsBean);
                    }else{
                        // Opening the report form requires the stored login state; otherwise the
                        // login screen opens. Without a loaded bean, the form gets the channel's
                        // CategoryMore instead.
                        if(SharePreUtil.getBoolean(mContext,"login_state",false)){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("recyclerview_more",recyclerViewMoreBean);
                            bundle.putString("serial",recyclerViewMoreBean.getSerial());
                            bundle.putInt("showcategory",recyclerViewMoreBean.getShowcategory());
                            CommonUtils.launchActivity(mContext, ReportActivity.class,bundle);
                        }else{
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                }else{
                    if(SharePreUtil.getBoolean(mContext,"login_state",false)){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category_more", categoryMore);
                        CommonUtils.launchActivity(mContext, ReportActivity.class,bundle);
                    }else{
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_sign_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is shown only after a bean with location 1 has loaded, so
                // recyclerViewMoreBean is set whenever it can be tapped.
                if(SharePreUtil.getBoolean(mContext,"login_state",false)){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("recyclerview_more",recyclerViewMoreBean);
                    bundle.putString("serial",recyclerViewMoreBean.getSerial());
                    bundle.putInt("showcategory",recyclerViewMoreBean.getShowcategory());
                    CommonUtils.launchActivity(mContext, ReportActivity.class,bundle);
                }else{
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        news_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Picks a destination for a news item. jumptype "1" comes first whatever the doc_type and
     * posts the bean on EventBus. After that, doc_type picks the screen: "4" records share data
     * and history, "3" opens another instance of this activity, "2" photos, "1" video by
     * mediatype, "9" the new player and "6" an indicator page. Otherwise external links go to
     * NewsDetailActivity and everything else to ScrollviewRecyclerActivity.
     */
    private void jumpByNewsBeanDoctype(NewsBean newsBean) {
        if(newsBean==null)return;

        String doc_type = newsBean.getDoc_type();
        String jumptype = TextUtils.isEmpty(newsBean.getJumptype())?"":newsBean.getJumptype();
        int mediatype=newsBean.getMediatype();

        System.out.println("---------" + doc_type + "-------" + newsBean.getTitle());

        if(jumptype.equals("1")){
            EventBus.getDefault().post(newsBean);
        }else if(!CommonUtils.isNull(doc_type)&&"4".equals(doc_type)){//直播
            // These are stored in the static fields, so doShare in any instance uses the live item
            // opened most recently.
            RecyclerViewMoreHeadAct.juxianShareTitle=newsBean.getTitle();
            RecyclerViewMoreHeadAct.juxianShareUrl=newsBean.getShareliveurl();
            RecyclerViewMoreHeadAct.juxianShareSummary=newsBean.getSummary();
            RecyclerViewMoreHeadAct.juxianSharePhoto=newsBean.getPhoto();
            initScanHistory(newsBean.getContentID(),newsBean.getContentUrl());

            LogUtil.e(TAG,"Juxian_liveid=="+newsBean.getJuxian_liveid()+"分享数据=="+juxianShareTitle+","+juxianShareUrl+","+juxianShareSummary+","+juxianSharePhoto);

        }else if(!CommonUtils.isNull(doc_type)&&"5".equals(doc_type)){

        } else if(!CommonUtils.isNull(doc_type)&&"3".equals(doc_type)){//栏目
            CategoryMore categoryMore1=new CategoryMore();
            categoryMore1.setChannelID(newsBean.getContentID());
            categoryMore1.setListUrl(newsBean.getContentUrl());
            categoryMore1.setTitle(newsBean.getTitle());
            categoryMore1.setExlink(newsBean.isExlink());
            categoryMore1.setLinkType(newsBean.getType());
            Intent intent1=new Intent(mContext,RecyclerViewMoreHeadAct.class);
            intent1.putExtra("category_more",categoryMore1);
            mContext.startActivity(intent1);
        }else if(!CommonUtils.isNull(doc_type)&&"2".equals(doc_type)){//图集
            Intent intent=new Intent(mContext,PhotoDetailActivity.class);
            intent.putExtra("newsBean",newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid",channelId);
            startActivity(intent);
        }else if(!CommonUtils.isNull(doc_type)&&"1".equals(doc_type)){
            // For doc_type "1", mediatype 0 opens the video player and 1 or 2 opens
            // NewLiveJMDActivity. Any other mediatype opens nothing.
            if(mediatype ==0){
                Intent intent=new Intent(mContext,VideoInfoIJKPlayerActivity.class);
                intent.putExtra("newsBean",newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid",channelId);
                startActivity(intent);
            }else if(mediatype==1 ||mediatype==2){
                Intent intent=new Intent(mContext,NewLiveJMDActivity.class);
                intent.putExtra("newsBean",newsBean );
                intent.putExtra("type", "news");
                intent.putExtra("channelid",channelId);
                startActivity(intent);
            }
        }else if(!CommonUtils.isNull(doc_type)&&"9".equals(doc_type)){
            Intent intent=new Intent(mContext,NewVideoInfoIJKPlayerActivity.class);
            intent.putExtra("newsBean",newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid",channelId);
            startActivity(intent);
        }else if(!CommonUtils.isNull(doc_type)&&"6".equals(doc_type)){//跳转H5界面
            String contentUrlTemp=newsBean.getContentUrl();
            String contentUrl=contentUrlTemp.startsWith("http")?contentUrlTemp:NetApi.getHomeURL()+contentUrlTemp;
            Intent intent=new Intent(mContext,NewsIndicatorActivity.class);
            intent.putExtra("listUrl", contentUrl);
            mContext.startActivity(intent);
        }else if((newsBean.getContentUrl()!=null&& newsBean.getContentUrl().contains("juxian"))||(!TextUtils.isEmpty(newsBean.getAllowcomment())&&newsBean.getAllowcomment().equals("1"))){//外链
            Intent intent=new Intent(mContext,NewsDetailActivity.class);
            newsBean.setExlink(true);
            intent.putExtra("newsBean",newsBean);
            startActivity(intent);
        }  else{
            Intent intent=new Intent(mContext,ScrollviewRecyclerActivity.class);
            intent.putExtra("newsBean",newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid",channelId);
            startActivity(intent);
        }
    }

    /**
     * Sends a view-history record and ignores both the response and any error. A non-empty URL
     * without "http" gets the home URL put in front.
     */
    private void initScanHistory(String globalid,String url1) {
        if(!TextUtils.isEmpty(url1)&&!url1.contains("http")){
            url1=NetApi.getHomeURL()+url1;
        }
        Utils.OkhttpGet().url(NetApi.HISTORY)
                .addParams("site","53")
                .addParams("session",SharePreUtil.getString(mContext,"session_id",""))
                .addParams("globalid",globalid)
                .addParams("url",url1)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }


    /**
     * Shares whatever the static juxian share fields hold at the time of the call.
     */
    private void doShare(Activity activity) {
        ShareUtils shareUtils = new ShareUtils(activity);
        shareUtils.setParams(RecyclerViewMoreHeadAct.juxianShareTitle, RecyclerViewMoreHeadAct.juxianShareSummary, RecyclerViewMoreHeadAct.juxianSharePhoto, RecyclerViewMoreHeadAct.juxianShareUrl);
        LogUtil.e(TAG,"分享数据=="+juxianShareTitle+","+juxianShareUrl+","+juxianShareSummary+","+juxianSharePhoto);
        shareUtils.shareWindow();
    }

    /**
     * Set only by onRefresh. It tells getArticalInfos that a page-1 response replaces the data in
     * the adapter that is already attached. Every finishing path clears it again.
     */
    private boolean isRefresh=false;
    @Override
    public void onRefresh() {
        isRefresh=true;
        page = 1;

        String listUrl=categoryMore.getListUrl();
        if(!listUrl.contains("http")){
            listUrl=NetApi.getHomeURL()+categoryMore.getListUrl();
        }
        Utils.OkhttpGet().url(listUrl)
                .addParams("userId", SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode",SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                isRefresh=false;
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    RecyclerViewMoreBean data = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    recyclerViewMoreBean=data;
                    if (data.getList()!=null){
                        topList = data.getList_slide();
                        getArticalInfos(recyclerViewMoreBean);
                        swipeLayout.setRefreshing(false);
                    }else{
                        isRefresh=false;
                        mList.clear();
                        newsAdapter.setNewData(mList);
                        swipeLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG,"解析异常");
                    isRefresh=false;
                    swipeLayout.setRefreshing(false);
                }

            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet().url(getMoreUrl())
                .addParams("userId", SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode",SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                newsAdapter.loadComplete();
                // The end-of-list footer is inflated once and reused. It is removed from the
                // adapter and from any parent before being added again, so it never appears twice.
                if (notLoadingView == null) {
                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                }
                newsAdapter.removeFooterView(notLoadingView);
                ViewParent viewParent = notLoadingView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(notLoadingView);
                }
                newsAdapter.addFooterView(notLoadingView);
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG,"加载更多的数据:"+response);
                RecyclerViewMoreBean data = Utils.fromJson(response, RecyclerViewMoreBean.class);
                // A page with items goes through getArticalInfos, which appends it because page is
                // above 1. An empty page shows the footer and keeps the raised page count.
                if ((data != null && data.getList() != null && data.getList().size() > 0)) {
                    getArticalInfos(data);

                }else{
                    newsAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                    }
                    newsAdapter.removeFooterView(notLoadingView);
                    ViewParent viewParent = notLoadingView.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeView(notLoadingView);
                    }
                    newsAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }


    private boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String listUrl = categoryMore.getListUrl();
        if (!listUrl.startsWith("http")) {
            listUrl = NetApi.getHomeURL() + listUrl;
        }
        return host.equalsIgnoreCase(Uri.parse(listUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(NetApi.getHomeURL()).getHost());
    }

    private String getDBName(int page) {
        if(page == 0) {
            return "search_product";
        } else if(page == 1) {
            return "search_meal";
        } else if(page == 2) {
            return "search_artical";
        } else if(page == 3){
            return "read_artical";
        }
        return null;
    }


    @Override
    public void onDestroy() {
        // Undoes the registration made in init, so EventBus stops delivering events to this
        // instance.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEvent) {
        if("login_success".equals(loginEvent.getMsg())||"logout_success".equals(loginEvent.getMsg())){
            if(!finalUrl.contains("userid=")){
                if(finalUrl.contains("?")){
                    // The parameters are also written back into finalUrl, so the next event takes
                    // the replace branch.
                    finalUrl+= "&userid="+SharePreUtil.getString(Utils.getContext(), "userid", "")+"&session="+SharePreUtil.getString(Utils.getContext(), "session_id", "");
                }else{
                    finalUrl+= "?userid="+SharePreUtil.getString(Utils.getContext(), "userid", "")+"&session="+SharePreUtil.getString(Utils.getContext(), "session_id", "");
                }
                mWebView.loadUrl(finalUrl);
            }else{
                // Each pattern keeps the "?" or "&" in front through $1 and replaces the value up
                // to the next "&". quoteReplacement makes any "$" or "\" in the stored values
                // literal. "p?a=1&userid=0&session=" becomes "p?a=1&userid=42&session=s" for user
                // 42 and session s. The result is not stored in finalUrl.
                String url = finalUrl.replaceAll("([?&])userid=[^&]*", "$1userid="+Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "userid", ""))).replaceAll("([?&])session=[^&]*", "$1session="+Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "session_id", "")));
                mWebView.loadUrl(url);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(final CommentSucEvent loginEvent) {
        // Status 1 reloads the list from page 1 through onRefresh.
        if(loginEvent.getStatus()==1){
           onRefresh();
        }
    }


    /**
     * Exposed to page script as "TideApp". login opens the login screen.
     */
    class LoginJSObject {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(RecyclerViewMoreHeadAct.this.mContext,LoginActivity.class);
            RecyclerViewMoreHeadAct.this.startActivity(intent);
        }
    }

    /**
     * Does nothing for an empty address. Addresses ending in "mp4", and any address on API 14 or
     * above, go to CommonUtils.startVideo. Only older devices with other formats open
     * AdvancedPlayActivity, with the channel photo and title.
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress)) {
            return;
        }

        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);
        if (videoAddress.endsWith("mp4") ) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else {
            if (apiVersion >= 14) {
                CommonUtils.startVideo(mContext,videoAddress);
            } else {
                Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
                intent.putExtra("video", videoAddress);
                intent.putExtra("jushi_photo", categoryMore.getPhoto());
                intent.putExtra("name", mTitle);
                startActivity(intent);
            }
        }
    }

    /**
     * Used only for channel type "4". A non-empty photo from the response becomes the report icon.
     * Failures are ignored.
     */
    private void getIconUrl() {
        Utils.OkhttpGet().url(NetApi.IconUrl.ICON_URL)
                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Channel channel = Utils.fromJson(response, Channel.class);
                    if (!TextUtils.isEmpty(channel.getPhoto())) {
                        Utils.loadingImage(mReportImg, channel.getPhoto());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called by page script through the "pay" or "jushi_share" bridge. Data that is not JSON is
     * ignored and the earlier share item is kept. The comment item ID is taken from gid, or from
     * globalid when gid is empty.
     */
    @JavascriptInterface
    public void shareData(String data) {
        LogUtil.i("from js", "data-3>" + data);
        if (!CommonUtils.isNull(data)) {
            if (CommonUtils.isJsonFormat(data)) {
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
    }

    /**
     * Called by page script to open a tapped image full-screen. Empty data does nothing.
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
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * This lets the navigation handler and bridge methods show the login toast. The message
     * content is not read.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.showToast(mContext,"请先登录");
        }
    };
    @JavascriptInterface
    public void payment(String param, String price) {
        // 点击支付时,判断用户是否登录
        PreferenceManager.getDefaultSharedPreferences(mContext).getString("session_id", "");
        String uid = PreferenceManager.getDefaultSharedPreferences(mContext).getString("uid", "0");
        if (CommonUtils.isNull(uid) || "0".equals(uid)) {
            mLoginHandler.sendEmptyMessage(0);
            return;
        }
    }
}
