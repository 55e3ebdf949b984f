/*
 * Shows one news channel, either as a single web page in a WebView or as a paged news list with an
 * optional banner header. init reads the CategoryMore argument and derives the URL prefix used for
 * later pages. initView then picks the mode: in web mode it sets up the WebView, adds userid and
 * session to same-host URLs and sends link taps to other screens; otherwise getFirstData fetches
 * the first list page. Each list response goes through getArticalInfos, which requests extra
 * article info for the items and then fills, replaces or extends the adapter. The outcome depends
 * on the shared page, isRefresh, topList and newsAdapter fields. Pull-to-refresh, load-more and
 * EventBus login and comment events all re-enter these same paths.
 */
package listen.juyun.com.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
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
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ReportActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import listen.juyun.com.ui.activitys.UPPayActivity;
import listen.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.view.lib.ChildViewPager;
import listen.juyun.com.ui.view.lib.CirclePageIndicator;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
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
 *  此类用于RecyclerView + Headview
 */
public class RecyMoreHeadNoSwipeFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Base of the list URL with its trailing list file name cut off in init. getMoreUrl appends
     * page-numbered file names to it, and adds the home URL in front when it does not contain
     * "http".
     */
    String prefix;
    RecyclerView recyclerview;
    private NewsAdapterHead newsAdapter;
    private LinearLayoutManager mCartLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private final static String TAG = "RecyclerViewMoreHeadFrag";
    //评论所对应的条目id
    private String mItemId = "";
    /**
     * Delay in milliseconds between automatic banner advances. 5000 gives one slide change every
     * five seconds while mIsAutoSwitch stays true.
     */
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    /**
     * One shared match-parent params object. It is used both for the video view inside the
     * fullscreen holder and for the holder inside the window decor view, so both fill the screen.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * These four fields are static, so every instance of this fragment shares the same share
     * title, URL, summary and photo. A tap on a doc_type "4" item in the list or the banner
     * overwrites all four, and doShare reads them.
     */
    private static String juxianShareTitle = "";
    private static String juxianShareUrl = "";
    private static String juxianShareSummary = "";
    private static String juxianSharePhoto = "";
    /**
     * Banner header, inflated once in initView and reused. initBanner and parseData detach it from
     * its old parent before adding it to a new adapter.
     */
    private View headView;
    /**
     * Copied from the channel's baoliao flag. Together with type "4", it makes initView show the
     * report icon and fetch its image.
     */
    private boolean isBaoLiao;
    /**
     * Set by onRefresh and cleared once the article-info request finishes or fails. While it is
     * true, a first-page response replaces the adapter data with setNewData instead of building
     * the adapter again through initAdapter.
     */
    private boolean isRefresh;
    private ProgressDialog dialog;
    /**
     * Starts empty and is not filled in this class. The item click handler shifts the clicked
     * position by one only when both this list and topList are non-empty.
     */
    private List<CategoryBean> categoryList = new ArrayList<>();
    /**
     * Image views built by initBannerView. Its size alone decides what pageAdapter.getCount
     * returns, so initBanner clears it before each rebuild.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Last share item decoded by shareData from the page's JSON. It stays null until the page
     * sends valid JSON.
     */
    private ShareItem mShareItem;
    /**
     * Filled from the "channel" key of the data map in parseData, and only while isFirstLoad is
     * still true.
     */
    private ArrayList<NewsBean> channelList=new ArrayList<NewsBean>();
    private boolean isFirstLoad=true;//是否是第一次加载  分类拉取使用
    /**
     * Adapter for the parseData banner path. The auto-switch runnable reads its count, so
     * initGallery sets it before posting the runnable.
     */
    private GalleryPagerAdapter mGalleryPagerAdapter;
    private boolean isSecondClumnClick = false;// 用来标记是否是第二菜单的点击事件产生的跳转(如果是则不使用旧的link分割字段)
    /**
     * Together with clickPrefix, replaces prefix in getMoreUrl for the list_new_3, list_news_4_3
     * and list_1_0 list types while isSecondClumnClick is set. URLs built from clickPrefix get no
     * home URL added in front.
     */
    private String secondClumnClickUrl = "";
    private String clickPrefix = "";
    /**
     * Channel id copied from the arguments in init. It is passed as "channelid" to the detail
     * screens and returned by getText.
     */
    private String channelId="";

    /**
     * Report entry point. initView shows it only for type "4" or baoliao channels, getIconUrl
     * supplies its image, and its click in initListener opens either the report screen or the
     * login screen.
     */
    ImageView mReportImg;
    /**
     * When true, or when linkType is "1", the fragment runs in single-page mode: initView loads
     * the list URL in mWebView and getFirstData returns without fetching a list. A true value also
     * stops isAppHost from matching on the list URL's host.
     */
    private boolean externalLink=false;
   private   String linkType="-1";
   /**
    * Channel type string. "4" shows the report icon, and "5" makes the WebView open every URL
    * other than the list URL in CommonWebActivity.
    */
   private String mType="0";
   /**
    * Channel title, passed as "name" to AdvancedPlayActivity by playVideo.
    */
   private   String mTitle="";

  /**
   * Slide items for the banner. It is replaced by every first-page or refresh response, and both
   * banner adapters and the tap handler index into it.
   */
  private  List<NewsBean>topList=new ArrayList<>();
    /**
     * List items decoded by parseData. onRefresh empties it and hands it to the adapter when a
     * response has no list.
     */
    private List<NewsBean>mList=new ArrayList<>();




    /**
     * Stores the CategoryMore under "category_more". init reads it back with that key and uses it
     * without a null check, so the fragment needs this argument before init runs.
     */
    public static RecyMoreHeadNoSwipeFrag getInstance(CategoryMore more) {
        RecyMoreHeadNoSwipeFrag frag = new RecyMoreHeadNoSwipeFrag();
        Bundle bundle=new Bundle();
        bundle.putSerializable("category_more",more);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_recyclerviewmorenoswipe;
    }

    /**
     * Runs before initView. It fills the fields initView depends on to choose between web mode and
     * list mode, and it computes prefix for getMoreUrl.
     */
    @Override
    public void init() {
        // Registration lets the two @Subscribe handlers receive login and comment events.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        categoryMore=(CategoryMore) getArguments().getSerializable("category_more");
        channelId=categoryMore.getChannelID();
        String listUrl = categoryMore.getListUrl();
        // The suffix tests run in a fixed order, and split takes the text before the first match.
        // For example, "a/b/list_news.shtml" ends with "list_news.shtml", so prefix becomes
        // "a/b/". The "list_news.shtml" test comes before "news.shtml", which also matches that
        // name. The split arguments are regular expressions, so each dot matches any character.
        if (listUrl.endsWith("list.shtml")) {
          prefix= categoryMore.getListUrl().split("list.shtml")[0];
        }else  if (listUrl.endsWith("list_news.shtml")) {
           prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        }else  if (listUrl.endsWith("list_v1_7.shtml")) {
           prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        }else  if (listUrl.endsWith("list.json")) {
           prefix = categoryMore.getListUrl().split("list.json")[0];
        }else  if (listUrl.endsWith("list_news_2_0.shtml")) {
         prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        }else  if (listUrl.endsWith("list_2_0.shtml")) {
         prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        }else  if (listUrl.endsWith("news.shtml")) {
          prefix = categoryMore.getListUrl().split("news.shtml")[0];
        }else  if (listUrl.endsWith("list_new_3.shtml")) {
          prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        }else  if (listUrl.endsWith("list_news_4_3.shtml")) {
           prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        }else  if (listUrl.endsWith("list_1_0.shtml")) {
          prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }else {
          // Fallback keeps everything up to and including the last slash: "x/y/page.html" gives
          // "x/y/". A URL with no slash gives an empty prefix, because lastIndexOf returns -1 and
          // substring(0, 0) is empty.
          prefix = listUrl.substring(0, listUrl.lastIndexOf("/") + 1);
        }

        mTitle = categoryMore.getTitle();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();
        isBaoLiao = categoryMore.isBaoliao();
        System.out.println("appdev--mType="+mType+"---linkType"+linkType+"---prefix"+prefix+"---isBaoLiao="+isBaoLiao);

    }

    /**
     * Returns the channel id read in init. It is empty until init has run.
     */
    public String getText() {
        return channelId;
    }

    @Override
    public void initData() {

    }

    /**
     * Sets up the banner header, the report icon and the list layout manager. It then either
     * configures and loads the WebView or hides it and starts the first list request. It relies on
     * init having already set the mode fields.
     */
    @Override
    public void initView() {
        headView = View.inflate(mContext, R.layout.jushi_banner_layout, null);
        banner_framlayout = (FrameLayout) headView.findViewById(R.id.banner_framlayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner_framlayout.getLayoutParams();
        // The banner height is kept at 16:9 of the screen width. A 1080-pixel-wide screen gives
        // 1080*9/16 = 607 with integer division.
        params.height = Utils.getScreenWidth(mContext)*9/16;
        banner_framlayout.setLayoutParams(params);
        banner_indicator_news = (CirclePageIndicator) headView
                .findViewById(R.id.banner_indicator_news);
        banner_topTitle = (TextView) headView
                .findViewById(R.id.banner_topTitle);
        banner_newsGallery =  (ChildViewPager) headView
                .findViewById(R.id.banner_newsGallery);

        // Type "4" or baoliao channels show the report icon, and getIconUrl then loads its image
        // asynchronously.
        if ("4".equals(mType) || isBaoLiao) {
            mReportImg.setVisibility(View.VISIBLE);
            getIconUrl();

        }
        // The bottom bar starts hidden. In web mode, onProgressChanged shows it again for one
        // specific channel name.
        mBottomBar.setVisibility(View.GONE);

        // Web mode: the channel's list URL is shown as a page, and no list is fetched.
        if (externalLink || "1".equals(linkType)) {
            mWebView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            WebSettings webSettings = mWebView.getSettings();
            // DOM storage and JavaScript are enabled so the loaded page can run scripts and call
            // the bridges added below.
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Remembers the last requested URL, before userid is added, so the login event
                    // handler can reload it with fresh credentials.
                    finalUrl = url;
                    // Bridges are added only for URLs on the app host or on the list URL's host.
                    // WebView makes added interfaces visible to pages from the next load onwards.
                    if (isAppHost(url)) {
                        mWebView.addJavascriptInterface(new JS(), "android");
                        view.addJavascriptInterface(new RecyMoreHeadNoSwipeFrag.JavaScriptInterface(), "JSInterface");
                    }
                    categoryMore.getShare();
                    // "tel:12345" splits into "tel" and "12345" and dials the second part. Any
                    // other number of parts dials nothing, but the link is still consumed.
                    if (!CommonUtils.isNull(url) && (url.startsWith("tel:") || url.startsWith("TEL:"))) {
                        LogUtil.i(TAG,"电话->"+url);
                        String [] splits=url.split(":");
                        if(null!=splits && splits.length==2) {
                            CommonUtils.dail(RecyMoreHeadNoSwipeFrag.this.getActivity(), splits[1]);
                        }
                        return true;
                    } else if ("5".equals(mType) && !(url.equals(categoryMore.getListUrl()))) {
                        LogUtil.i(TAG,"房产详情页面");
                        Intent intent = new Intent(mContext, CommonWebActivity.class);
                        CategoryMore categoryMore1 = new CategoryMore();
                        categoryMore1.setListUrl(url);
                        categoryMore1.setShare("1");
                        categoryMore1.setChannelID(categoryMore.getChannelID());
                        intent.putExtra("category_more", categoryMore1);
                        startActivity(intent);
                        return true;
                    }
                    String sid = SharePreUtil.getString(mContext, "session_id", "");
                    String userid = SharePreUtil.getString(mContext, "userid", "");
                    // A missing user id is sent as "0". The payment check below treats "0" as not
                    // logged in.
                    if (CommonUtils.isNull(userid)) {
                        userid = "0";
                    }
                    if (!url.contains("userid=") && isAppHost(url)) {
                        //增加userid
                        if (url.contains("?")) {
                            url = url + "&userid=" + userid + "&session=" + sid;
                        } else {
                            url = url + "?userid=" + userid + "&session=" + sid;
                        }
                    }
                    // URLs flagged isuppay=1 need a logged-in user. Without one, a message to
                    // mLoginHandler shows a toast. Otherwise UPPayActivity gets the URL with the
                    // credentials already added.
                    if (url.contains("isuppay=1")) {
                        if (CommonUtils.isNull(userid) || "0".equals(userid)) {
                            //当前未登陆，先登陆
                            mLoginHandler.sendEmptyMessage(0);
                        } else {
                            Intent intent = new Intent(mContext, UPPayActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }
                        return true;
                    }
                    // This payment scheme is handed to the system as an ACTION_VIEW intent. When
                    // no app handles it, the exception is only logged, so the tap does nothing
                    // visible.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.e(TAG, "no activity for " + url);
                        }
                        return true;
                    }
                    // These URLs are the only ones loaded again inside this WebView, with an extra
                    // Referer header sent along with the request.
                    if (url.startsWith("https://wx")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://referer.example/");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    // Any remaining URL opens NewsDetailActivity with the fragment's external-link
                    // flag and the channel id as the content id.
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
            mWebView.setWebChromeClient(new WebChromeClient() {

                /** 播放网络视频时全屏会被调用的方法 */
                @Override
                public void onShowCustomView(View view,WebChromeClient.CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                /** 视频播放退出全屏会被调用的 */
                @Override
                public void onHideCustomView() {
                    hideCustomView();

                }

                /**
                 * 当WebView进度改变时更新窗口进度
                 *
                 * @param newProgress
                 *            已经加载的网页进度，可用于在进度条中显示。
                 */
                @Override
                public void onProgressChanged(final WebView view, int newProgress) {
                    // Progress of 90 or more counts as loaded: the loading spinner is hidden and,
                    // for one channel name, the bottom bar is shown.
                    if (newProgress >= 90) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (!(categoryMore.getChannelName() == null) && categoryMore.getChannelName().equals(
                                "E购商城")) {
                            mBottomBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // A page alert becomes a native dialog. The JsResult is confirmed at once, so
                    // the page script continues without waiting for the user.
                    LogUtil.i("resu.......","js result->"+message);
                    dialog(message).show();
                    result.confirm();
                    return true;
                }
            });
            LogUtil.i("categoryMore.getListUrl()","categoryMore.getListUrl()->"+categoryMore.getListUrl());
            String dd = categoryMore.getListUrl();
            LogUtil.i("qqqqq",dd);
            // A list URL without "http" at the start is treated as relative to the home URL.
            String url = categoryMore.getListUrl();
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            String sid = SharePreUtil.getString(mContext, "session_id", "");
            String userid = SharePreUtil.getString(mContext, "userid", "");
            if (CommonUtils.isNull(userid)) {
                userid = "0";
            }
            // finalUrl is saved before the credentials are added, so a later login event appends
            // freshly read userid and session values instead of the ones used here.
            finalUrl = url;
            if (!url.contains("userid=") && isAppHost(url)) {
                //增加userid
                if (url.contains("?")) {
                    url = url + "&userid=" + userid + "&session=" + sid;
                } else {
                    url = url + "?userid=" + userid + "&session=" + sid;
                }
            }

            RecyMoreHeadNoSwipeFrag.JavaScriptInterface jsi = new RecyMoreHeadNoSwipeFrag.JavaScriptInterface();
            JS jsi1 = new JS();
            LogUtil.i("ddd","jushi_load url->"+url);
            // Five names are exposed only for app-host pages. "pay" and "jushi_share" both map to
            // this fragment, whose @JavascriptInterface methods are shareData, getImageUrl and
            // payment. "TideApp" and "JSInterface" give login and video playback, and "android"
            // gives openPay.
            if (isAppHost(url)) {
                mWebView.addJavascriptInterface(this, "pay");
                mWebView.addJavascriptInterface(new RecyMoreHeadNoSwipeFrag.LoginJSObject(), "TideApp");
                mWebView.addJavascriptInterface(jsi, "JSInterface");
                mWebView.addJavascriptInterface(jsi1, "android");
                mWebView.addJavascriptInterface(this, "jushi_share");
            }
            mWebView.loadUrl(url);
            LogUtil.i("ssssssssssss", url);
        } else {
            System.out.println("--------给隐藏了");
            // In list mode the WebView stays hidden, and the RecyclerView set up below shows the
            // content.
            mWebView.setVisibility(View.GONE);
        }

        // The vertical manager is built before getFirstData so the adapter set later by
        // initAdapter has a layout to use.
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mCartLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mCartLinearLayoutManager.setAutoMeasureEnabled(true);

        recyclerview.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass scroll distances to a nested-scrolling
        // parent. Together with a fixed size, this keeps it scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);

        getFirstData();
    }

    /**
     * Starts the first list load in list mode and does nothing in web mode. json is set to an
     * empty string here, so the network request through getRefreshData is the branch taken.
     */
    private void getFirstData(){
        if(externalLink || "1".equals(linkType))
            return;//当前为单页面模式
        String json = "";
        System.out.println("-===" + json);
        String url = "";
        if (categoryMore != null) {
            url = categoryMore.getListUrl();
        }
        if (TextUtils.isEmpty(json)) {
            System.out.println("-===走json为空了");
            // An absolute list URL is used as is. Otherwise the home URL goes in front, for
            // example "c/list.shtml" becomes home + "c/list.shtml".
            if (!url.contains("http") && null!=categoryMore){
                url = NetApi.getHomeURL() + categoryMore.getListUrl();
            }
            getRefreshData(url);
        } else {
            // On a parse error, data keeps the empty map it started with, so the isEmpty check
            // below sends the request to the network instead of parseData.
            HashMap<String, Object> data = new HashMap<>();
            try {
                data = JsonUtils.objectMapper.readValue(json, new TypeReference<HashMap<String, Object>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (null==data || data.isEmpty()){
                System.out.println("-===读取内存数据失败-----重新获取数据");
                getRefreshData(url);
            }else{
                parseData(data);
            }
        }
    }

    /**
     * Fetches the first list page with the stored token and area code. On success it stores the
     * slides in topList and creates a fresh adapter from the items, then lets getArticalInfos
     * attach the adapter. On error it only hides the spinner, so no adapter is set.
     */
    private void getRefreshData(String url) {
        Utils.OkhttpGet().url(url)
                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""))
                .build().execute(new StringCallback() {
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
                        // A response that fails to parse is caught here. newsAdapter and topList
                        // stay unchanged, apart from any value already assigned before the
                        // failure.
                        try {
                            RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);

                            topList=recyclerViewMoreBean.getList_slide();
                            newsAdapter = new NewsAdapterHead(recyclerViewMoreBean.getList(), mContext);
                            getArticalInfos(recyclerViewMoreBean);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Page number of the last list request. It is 1 for the first page, raised by
     * onLoadMoreRequested, lowered again when that fails, and reset by onRefresh. getArticalInfos
     * appends when it is above 1.
     */
    private int page = 1;
    /**
     * Builds four comma-joined strings that line up with the item list, sends them to the
     * article-info endpoint, then puts the list into the adapter. The adapter is filled whether
     * that request succeeds or not. For items with contentIDs 11 and 12 and parents "" and "7", it
     * sends globalids "11,12" and parents "0,7". An empty or null list sends four empty strings.
     */
    private void getArticalInfos(RecyclerViewMoreBean recyclerViewMoreBean) {
        String Juxian_liveid = "";
        String Juxian_companyid = "";
        String globalids = "";
        String parents = "";
        if (recyclerViewMoreBean.getList()!=null&&recyclerViewMoreBean.getList().size() > 0) {
            for (int i = 0; i < recyclerViewMoreBean.getList().size(); i++) {
                // Only the last item (i equal to size-1) is added without a trailing comma. Empty
                // parent, live id and company id become "0", so the position of each value still
                // matches its item in all four strings.
                if (i >= recyclerViewMoreBean.getList().size()-1) {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID();
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "0";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent();
                    }

                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        Juxian_liveid += "0";
                    } else {
                        Juxian_liveid += recyclerViewMoreBean.getList().get(i).getJuxian_liveid();
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        Juxian_companyid += "0";
                    } else {
                        Juxian_companyid += recyclerViewMoreBean.getList().get(i).getJuxian_companyid();
                    }
                } else {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID() + ",";
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "0" + ",";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        Juxian_liveid += "0" + ",";
                    } else {
                        Juxian_liveid += recyclerViewMoreBean.getList().get(i).getJuxian_liveid() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        Juxian_companyid += "0" + ",";
                    } else {
                        Juxian_companyid += recyclerViewMoreBean.getList().get(i).getJuxian_companyid() + ",";
                    }
                }
            }
        }
        LogUtil.e(TAG,"globalids=="+globalids+"--parents=="+parents);
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids",globalids)
                .addParams("parents",parents)
                .addParams("juxian_liveid",Juxian_liveid)
                .addParams("juxian_companyid",Juxian_companyid)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed info request the list is shown without extra info. Later pages are
                // appended to the existing adapter; the first page goes through initAdapter.
                // initAdapter does nothing when newsAdapter is null.
                isRefresh = false;
              if(page>1){
                  LogUtil.e(TAG,"哈哈哈---错了");
                  if (null != newsAdapter) {
                      newsAdapter.addData(recyclerViewMoreBean.getList());
                  }
              }else {
                  initAdapter(recyclerViewMoreBean);
              }
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    ArticalInfoResponse articalInfoResponse=Utils.fromJson(response,ArticalInfoResponse.class);
                    // Article info goes into the adapter before the items: it is appended for
                    // later pages and replaces the old info on the first page. An empty or null
                    // result leaves the earlier info in place.
                    if(null!=newsAdapter) {
                        if (articalInfoResponse.getResult() != null && articalInfoResponse.getResult().size() > 0) {
                            if (page > 1) {
                                newsAdapter.addArticalInfoList(articalInfoResponse.getResult());
                            } else {
                                newsAdapter.setArticalInfoList(articalInfoResponse.getResult());
                            }
                        }
                    }
                    // Three cases: a later page appends items; a refresh replaces items and either
                    // rebuilds the banner or drops the header; the initial load calls initAdapter.
                    // isRefresh is cleared only on the first-page paths.
                    if (page>1 && null!=newsAdapter) {
                        newsAdapter.addData(recyclerViewMoreBean.getList());
                    } else {
                        if (isRefresh) {
                            newsAdapter.setNewData(recyclerViewMoreBean.getList());
                            if (recyclerViewMoreBean.getList_slide()!=null&&recyclerViewMoreBean.getList_slide().size()>0) {
                                initBanner(recyclerViewMoreBean);
                            }else {
                                newsAdapter.removeAllHeaderView();
                            }
                        }else{
                            initAdapter(recyclerViewMoreBean);
                        }
                        isRefresh = false;
                    }


                } catch (Exception e) {
                    // If the info response cannot be parsed, or the steps above throw, the list is
                    // still shown through initAdapter, without extra info.
                    initAdapter(recyclerViewMoreBean);
                }
            }
        });
    }

    /**
     *广告banner
     */
    private CirclePageIndicator banner_indicator_news;
    /**
     * Banner views found in the header by initView, shared by both banner setups: initGallery on
     * the parseData path and initBannerView on the network path.
     */
    private ChildViewPager banner_newsGallery;
    private FrameLayout banner_framlayout;
    private TextView banner_topTitle;

    /**
     * Banner setup for the parseData path. It returns early for null or empty slides. The page
     * indicator is attached only for two or more slides, the title follows the selected page, and
     * touching the pager pauses auto-advance until the finger lifts.
     */
    private void initGallery(final ArrayList<NewsBean> list_slide) {
        if(list_slide==null || list_slide.isEmpty()) return;
        mGalleryPagerAdapter = new GalleryPagerAdapter(mContext,
                getFragmentManager(), list_slide);
        banner_newsGallery.setAdapter(mGalleryPagerAdapter);
        if(null != list_slide && list_slide.size() > 1){
            banner_indicator_news.setVisibility(View.VISIBLE);
            banner_indicator_news.setViewPager(banner_newsGallery);
        }
        banner_topTitle.setText(""+list_slide.get(0).getTitle());
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                banner_topTitle.setText(""+list_slide.get(arg0).getTitle());
            }
        });
        banner_newsGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the ViewPager still handle the swipe. The touch only
                // toggles auto-advance: pressed or moving pauses it, lift or cancel resumes it.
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
        // 开始自动轮播
        mHandler.removeCallbacks(mAutoSwitchRunnable);
        // The removeCallbacks call just before this keeps repeated initGallery calls from stacking
        // several runnables that would each advance the banner.
        mHandler.postDelayed(mAutoSwitchRunnable, AUTO_SWITCH_INTERVAL);
        }

    private Handler mHandler = new Handler();
    /**
     * Advances one page, wrapping around with modulo: with 3 pages, page 2 goes to 0. It posts
     * itself again on every run, even while paused, and stops only when removeCallbacks removes
     * it.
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
    /**
     * Cleared while the user touches the banner, so the runnable skips advancing but keeps its
     * schedule.
     */
    private boolean mIsAutoSwitch = true;

    /**
     * Banner setup for the network path, called by initBanner. It builds one image view per slide,
     * with the logo when a slide has no photo, then attaches the looping pageAdapter, the title
     * updates and the tap routing. The caller checks that the list is non-empty before list.get(0)
     * is reached.
     */
    private void initBannerView(final ArrayList<NewsBean> list) {
        int index=0;
        for (NewsBean newsBean:list){
            LogUtil.i(TAG,"topList->"+newsBean.toString());
            ImageView view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (StringUtil.isNotEmpty(newsBean.getPhoto())) {
                Utils.loadingImage(view, newsBean.getPhoto());
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageResource(R.mipmap.jushi_logo_jushi);
            }
            index++;
            // An image view is added only while the running count stays within topList's size, so
            // viewList never outgrows topList, whose size pageAdapter uses for the modulo.
            if(index<=this.topList.size()) {
                viewList.add(view);
            }
        }
        banner_topTitle.setText(list.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);

        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The pager counts past the end of the list, so the position wraps: with 3 slides,
                // position 7 gives slide 1. The result is kept in top_position for the tap
                // handler.
                banner_topTitle.setText(topList.get(position%topList.size()).getTitle());
                top_position=position%topList.size();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // destory is called before auto-play starts, and auto show starts only for more than one
        // slide, which matches pageAdapter giving one non-looping page for a single slide.
        banner_newsGallery.destory();
        if(list.size()>1) {
            banner_newsGallery.startAutoShow();
        }
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

            @Override
            public void onSingleTouch(View v) {
                // The tapped slide is the one in top_position. It stays 0 until the first page
                // change, or keeps its value from an earlier banner.
                NewsBean newsBean = topList.get(top_position);
                LogUtil.e(TAG,"position==="+top_position);
                // Slides with a button list ignore the tap completely.
                if(newsBean.getButtonlist()!=null&&newsBean.getButtonlist().size()>0){
                    LogUtil.e(TAG,"走没有点击事件了---------");
                }else {
                    if (newsBean != null) {
                        int mediatype = newsBean.getMediatype();
                        String type = newsBean.getType();
                        String docType = newsBean.getDoc_type();
                        String jumpType = newsBean.getJumptype();
                        System.out.println("---------"+type+"-------"+newsBean.getTitle());

                    // jumpType "1" hands the bean to the default EventBus instead of opening a
                    // screen from here. Other values go by doc_type.
                    if (jumpType.equals("1")) {
                        EventBus.getDefault().post(newsBean);
                    } else {
                        // doc_type "4" only stores the share fields for doShare, and "5" does
                        // nothing. "3" opens RecyclerViewMoreHeadAct with a new CategoryMore whose
                        // linkType is the item's type.
                        if ("4".equals(docType)) {
                            juxianShareTitle = newsBean.getTitle();
                            juxianShareUrl = newsBean.getShareliveurl();
                            juxianShareSummary = newsBean.getSummary();
                            juxianSharePhoto = newsBean.getPhoto();
                            LogUtil.e(TAG,"Juxian_liveid=="+newsBean.getJuxian_liveid()+"分享数据=="+juxianShareTitle+","+juxianShareUrl+","+juxianShareSummary+","+juxianSharePhoto);

                        } else if ("5".equals(docType)){
                            // doc_type为5时不做跳转
                        }  else if ("3".equals(docType)) {
                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setChannelID(newsBean.getContentID());
                            categoryMore.setListUrl(newsBean.getContentUrl());
                            categoryMore.setTitle(newsBean.getTitle());
                            categoryMore.setExlink(newsBean.isExlink());
                            categoryMore.setLinkType(newsBean.getType());

                            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
                            intent.putExtra("category_more", categoryMore);
                            mContext.startActivity(intent);

                        }  else if ("2".equals(docType)) {
                            //图集新闻
                            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("type", "news");
                            intent.putExtra("channelid",channelId);
                            startActivity(intent);
                        } else if ("1".equals(docType) || "9".equals(docType)) {
                            //视频
                            if (mediatype == 0 && "1".equals(docType)) {
                                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid",channelId);
                                startActivity(intent);
                            } else if ("9".equals(docType)) {
                                //新的视频
                                if (mediatype == 0) {
                                    Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid",channelId);
                                    startActivity(intent);
                                }
                            } else if (mediatype == 1 || mediatype == 2) {
                                //视频直播
                                Intent intent = new Intent(mContext, NewLiveJMDActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid",channelId);
                                getContext().startActivity(intent);
                            }
                        } else if ("6".equals(docType)) {
                            //跳转到轮播新闻全屏观看
                            String contentUrl = newsBean.getContentUrl();
                            // A relative content URL gets the home URL in front, so
                            // NewsIndicatorActivity always receives an absolute URL.
                            if (!contentUrl.startsWith("http://") && !contentUrl.startsWith("https://")) {
                                contentUrl = NetApi.getHomeURL() + contentUrl;
                            }
                            Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
                            intent.putExtra("listUrl", contentUrl);
                            mContext.startActivity(intent);
                        } else {
                            //文章新闻
                            if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian") ||
                                    (!TextUtils.isEmpty(newsBean.getAllowcomment())
                                            && newsBean.getAllowcomment().equals("1"))
                                    ) {

                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                newsBean.setExlink(true);//如果是外链，都按照外链新闻处理
                                intent.putExtra("newsBean", newsBean);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid",channelId);
                                startActivity(intent);
                            }
                        }
                    }
                    }
                }
            }
        });
    }
    private String from = "";
    public void setFrom(String from) {
        this.from = from;
    }
    /**
     * Builds the URL for the current page by swapping the list file name for a numbered one. For
     * example, list URL "c/list.shtml" with prefix "c/" and page 2 gives home + "c/list_2.shtml".
     * An absolute prefix is used without the home URL. The suffix tests follow the same order as
     * in init.
     */
    private String getMoreUrl(){
        String moreUrl="";
        if (categoryMore.getListUrl().endsWith("list.shtml")) {
            if (prefix.contains("http")){
                moreUrl = prefix + "list_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        }else  if (categoryMore.getListUrl().endsWith("list_news.shtml")) {
            if (prefix.contains("http")){
                moreUrl = prefix + "list_news_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_news_" + page + ".shtml";
            }
        }else  if (categoryMore.getListUrl().endsWith("list_v1_7.shtml")) {
            if (prefix.contains("http")){
                moreUrl = prefix + "list_v1_7_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_v1_7_" + page + ".shtml";
            }
        }else  if (categoryMore.getListUrl().endsWith("list.json")) {
            if (prefix.contains("http")){
                moreUrl = prefix + "list_" + page + ".json";
            } else {
                moreUrl = NetApi.getHomeURL()  + prefix + "list_" + page + ".json";
            }
        }else  if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
            if (prefix.contains("http")){
                moreUrl = prefix + "list_news_2_0_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL()  + prefix + "list_news_2_0_" + page + ".shtml";
            }
        }else  if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
            if (prefix.contains("http")){
                moreUrl = prefix + "list_2_0_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL()  + prefix + "list_2_0_" + page + ".shtml";
            }
        }else  if (categoryMore.getListUrl().endsWith("news.shtml")) {
            if (prefix.contains("http")){
                moreUrl = prefix + "news_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL()  + prefix + "news_" + page + ".shtml";
            }
        }else  if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
            // When the second-column flag is set, the file name depends on secondClumnClickUrl: a
            // list_news_2_0 URL gives "list_news_2_N.shtml", any other gives "list_N.shtml".
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    moreUrl = clickPrefix + "list_news_2_" + page + ".shtml";
                } else {
                    moreUrl = clickPrefix + "list_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")){
                    moreUrl = prefix + "list_new_3_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL()  + prefix + "list_new_3_" + page + ".shtml";
                }
            }
        }else  if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
            // For this list type, and for list_1_0 below, both sub-branches build the same file
            // name, so secondClumnClickUrl does not change the result.
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                    moreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                } else {
                    moreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")){
                    moreUrl = prefix + "list_news_4_3_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL()  + prefix + "list_news_4_3_" + page + ".shtml";
                }
            }
        }else  if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_1_0.shtml")) {
                    moreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                } else {
                    moreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                }
            } else {
                if (prefix.contains("http")){
                    moreUrl = prefix + "list_1_0_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL()  + prefix + "list_1_0_" + page + ".shtml";
                }
            }
        }else {
            // Unknown list names fall back to "list_N.shtml" after the prefix init cut at the last
            // slash.
            if (prefix.contains("http")){
                moreUrl = prefix + "list_" + page + ".shtml";
            } else {
                moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
            }
        }
        LogUtil.i(TAG,"moreUrl->"+moreUrl);
        return moreUrl;
    }
    /**
     *  根据list_slide判断是否需要显示广告Banner
     * @param recyclerViewMoreBean
     */
    public void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        // Does nothing unless both the adapter and the RecyclerView exist, for example after a
        // failed first request. The first page's item count becomes the page size given to
        // openLoadMore, and this fragment becomes the load-more listener.
        if (null != newsAdapter && null != recyclerview) {
            newsAdapter.openLoadAnimation();
            newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
            recyclerview.setAdapter(newsAdapter);
            newsAdapter.setOnLoadMoreListener(this);
            if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                initBanner(recyclerViewMoreBean);
            }else {
                newsAdapter.removeAllHeaderView();
            }
        }
    }

    /**
     * Adds the shared header to the current adapter, then rebuilds the banner. Removing it from
     * its old parent first is needed because Android throws when a view that already has a parent
     * is added again.
     */
    private void initBanner(RecyclerViewMoreBean recyclerViewMoreBean) {
        ViewParent parent = headView.getParent();
        if (parent!=null){
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(headView);
        }
        newsAdapter.addHeaderView(headView);
        viewList.clear();
        initBannerView(recyclerViewMoreBean.getList_slide());
    }

    /**
     * 解析缓存数据
     * @param p1
     */
    void parseData(HashMap<String, Object> p1) {
        // Decodes a cached data map. Each of "list", "list_slide" and "channel" is written back to
        // JSON and read as a typed list, and empty-string or "[]" values are skipped. It then
        // builds a new adapter and, when slides exist, the gallery header. "list_name" is only
        // logged.
        LogUtil.e(TAG,"走读取缓存了。。。。。");
        if (p1.get("list") != null && !"".equals(p1.get("list")) && !"[]".equals(p1.get("list").toString())) {
            String str = null;
            try {
                str = JsonUtils.objectMapper.writeValueAsString(p1.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                mList = JsonUtils.objectMapper.readValue(str, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (p1.get("list_name") != null && !"".equals(p1.get("list_name")) && !"[]".equals(p1.get("list_name").toString())) {
            String listName = "";
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(p1.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore","listName->"+listName);
        }
        if (p1.get("list_slide") != null && !"".equals(p1.get("list_slide")) && !"[]".equals(p1.get("list_slide").toString())) {
            String slideStr = null;
            try {
                slideStr = JsonUtils.objectMapper.writeValueAsString(p1.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                // The old slide list is emptied before being replaced. If decoding then fails,
                // topList stays that empty list and no header is added below.
                if (topList!=null) {
                    topList.clear();
                }
                topList = JsonUtils.objectMapper.readValue(slideStr, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null!=mList){
            for (NewsBean newsBean:mList){
                LogUtil.i(TAG,"newsBean->"+newsBean);
            }
        }
        if (null!=topList){
            for (NewsBean newsBean:topList){
                LogUtil.i(TAG,"newsBean->----toplist"+newsBean);
            }
        }
         // Channels are decoded only on the first call, because isFirstLoad is set to false at the
         // end of this method.
         if (isFirstLoad){
                if(channelList!=null) {
                    channelList.clear();
                }
                if (p1.get("channel") != null && !"".equals(p1.get("channel")) && !"[]".equals(p1.get("channel").toString())) {
                    String channelStr = null;
                    try {
                        channelStr = JsonUtils.objectMapper.writeValueAsString(p1.get("channel"));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    try {
                        channelList = (ArrayList) JsonUtils.objectMapper.readValue(channelStr, new TypeReference<List<CategoryMore>>() {
                        });
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (null == channelList || channelList.size() == 0) {
                        LogUtil.e(TAG, "channelList的size==" + "0");

                    } else {
                        LogUtil.e(TAG, "channelList的size==" + channelList.size());

                    }
                }

        }
        // A new adapter is created on every call. The header is added only when slides exist, and
        // it uses initGallery with GalleryPagerAdapter instead of initBannerView.
        newsAdapter = new NewsAdapterHead(mList, mContext);
        newsAdapter.openLoadAnimation();
        newsAdapter.setCategoryMore(categoryMore);
        newsAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(newsAdapter);


        if (topList!=null&&topList.size()>0) {
            viewList.clear();
            ViewParent headParent =headView.getParent();
            if (headParent!=null){
                ViewGroup viewGroup = (ViewGroup) headParent;
                viewGroup.removeView(headView);
            }
            newsAdapter.addHeaderView(headView);
            initGallery((ArrayList<NewsBean>) topList);
        }
        loadingView.setVisibility(View.GONE);
        isFirstLoad=false;

    }

    /**
     * 广告条pageradapter适配
     */
    private int top_position=0;
    /**
     * Looping banner adapter used by initBannerView. With two or more views it reports
     * Integer.MAX_VALUE pages, so the user can keep swiping in either direction; one view gives
     * one page and none gives zero.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            if(viewList!=null&&viewList.size()>1){
                return Integer.MAX_VALUE;
            }else if(viewList!=null&&viewList.size()==1){
                return 1;
            }else{
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = null;
            // Maps an unbounded position onto a slide: with 4 slides, position 10 shows slide 2. A
            // negative result is clamped to 0.
            int pos = position % topList.size();
            if (pos<0){
                pos= 0;
            }
            // Each page builds a new ImageView on the application context and loads the slide
            // photo into it. destroyItem removes it again.
            imageView = new ImageView(mContext.getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NewsBean newsBean= topList.get(pos);
            Utils.loadingImage(imageView, newsBean.getPhoto());
            ((ViewPager) container).addView(imageView);
            return imageView;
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
     * Pull-to-refresh: it resets page to 1, sets isRefresh and fetches the first list page again.
     * A response with items goes through getArticalInfos, which replaces the adapter data. A
     * response whose list is null empties mList and shows it. A network error shows a toast.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        page =1;
        String url= categoryMore.getListUrl();

        if (!url.contains("http"))
            url = NetApi.getHomeURL() + categoryMore.getListUrl();

        Utils.OkhttpGet().url(url).addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", "")).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                isRefresh = false;
                showToast("网络异常，刷新失败");
            }

            @Override
            public void onResponse(String response, int id) {
                RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                if (recyclerViewMoreBean.getList()!=null) {
                    topList=recyclerViewMoreBean.getList_slide();
                    getArticalInfos(recyclerViewMoreBean);

                } else {
                    isRefresh = false;
                    // mList is emptied and then given to setNewData. This path uses newsAdapter,
                    // so it expects the adapter to already exist.
                    mList.clear();
                    newsAdapter.setNewData(mList);
                }
            }

        });
    }

    private View notLoadingView;

    /**
     * Raises page before building the URL, so the first load-more requests page 2. A failed
     * request lowers it again so the next attempt asks for the same page.
     */
    @Override
    public void onLoadMoreRequested() {
        //获取更多数据
        page++;
        String moreUrl = getMoreUrl();
        Utils.OkhttpGet().url(moreUrl).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                newsAdapter.loadComplete();
                // The "not loading" footer is built only the first time an error happens. Later
                // errors only finish the loading state and lower the page number.
                if (notLoadingView == null && getActivity()!=null) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                    // The footer is removed from the adapter and detached from any parent before
                    // being added, so it appears at most once and is never added while it still
                    // has a parent.
                    newsAdapter.removeFooterView(notLoadingView);
                    ViewParent viewParent =notLoadingView.getParent();
                    if (viewParent!=null){
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(notLoadingView);
                    }
                    newsAdapter.addFooterView(notLoadingView);
                }
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                newsAdapter.loadComplete();
                LogUtil.e(TAG,"加载更多的数据:" + response);
                RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                // A non-empty page goes through getArticalInfos, which appends it because page is
                // above 1. An empty or missing list means the end, so the footer is shown instead.
                if (recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
                    getArticalInfos(recyclerViewMoreBean);
                } else {
                    //没有更多数据
                    if (notLoadingView == null) {
                        notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                    }
                    newsAdapter.removeFooterView(notLoadingView);
                    ViewParent viewParent =notLoadingView.getParent();
                    if (viewParent!=null){
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(notLoadingView);
                    }
                    newsAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init. Without it, EventBus would keep a reference to the
        // fragment and call its handlers after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the share window with the four static share fields, which hold whatever the last
     * doc_type "4" tap stored, or empty strings.
     */
    private void doShare(Activity context) {

        ShareUtils shareUtils = new ShareUtils(context);

        shareUtils.setParams(juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
        LogUtil.e("RecyclerViewMoreHeadFrag","分享数据=="+juxianShareTitle+","+juxianShareUrl+","+juxianShareSummary+","+juxianSharePhoto);
        shareUtils.shareWindow();

    }

    ImageView btn_share;
    ImageView btn_favor;
    ImageView btn_comment;
   EditText comment;
    CategoryMore categoryMore;
    RelativeLayout mBottomBar;

    private FrameLayout fullscreenContainer;
    /**
     * loadingView and mWebView are used from initView onwards, but they are not assigned in this
     * class and must be set before initView runs.
     */
    RelativeLayout loadingView;
    private boolean isSlidingToDown;
    WebView mWebView;

    /**
     * Non-null while web video is fullscreen. showCustomView and hideCustomView use it to tell
     * whether fullscreen is active.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private AlertDialog finishAlert;

    /**
     *  进入全屏模式
     * @param view
     * @param callback
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // The callback for the refused view is told it has been hidden, so the WebView does
            // not wait for it.
            callback.onCustomViewHidden();
            return;
        }

        // Wraps the video view in a black holder added to the window decor view, which places it
        // above the whole activity. It then hides the status bar and keeps the callback for
        // hideCustomView.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new RecyMoreHeadNoSwipeFrag.FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

    }

    /** 隐藏视频全屏 */
    private void hideCustomView() {
        // Undoes showCustomView in reverse: it restores the status bar, removes the holder, clears
        // the references and notifies the stored callback. It returns early when nothing is in
        // fullscreen, so a second call is harmless.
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

    /** 全屏容器界面 */
    static class FullscreenHolder extends FrameLayout {

        /**
         * Black background behind the fullscreen video.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true consumes every touch that reaches the holder, so touches do not pass
            // through to the page underneath.
            return true;
        }
    }

    /** 设置是否显示状态栏 */
    private void setStatusBarVisibility(boolean visible) {
      // FLAG_FULLSCREEN is the mask, so only that flag changes: a false argument sets it and hides
      // the status bar, a true argument clears it.
      int  mFlags = 0;
        mFlags = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(mFlags,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /***********************以下为webView内分享*********************/
    @JavascriptInterface
    public void shareData(String data) {
        // Called from page script as "pay.shareData" or "jushi_share.shareData". It ignores null
        // or non-JSON input, otherwise it stores the decoded ShareItem and takes its gid, or its
        // globalid when gid is empty, as the comment item id.
        LogUtil.i("from js", "data-3" +
                ">" +
                data);
        if (CommonUtils.isNull(data))
            return;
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
    /**
     * Called from page script. It opens ImageDisplayActivity with the given URL and ignores null
     * or empty input.
     */
    @JavascriptInterface
    public void getImageUrl(String imageUrl){
        LogUtil.i("from getImageUrl", "imageUrl->" +
                imageUrl);
        if (CommonUtils.isNull(imageUrl))
            return;
        Intent intent=new Intent(mContext, ImageDisplayActivity.class);
        intent.putExtra("image_url",imageUrl);
        startActivity(intent);
    }
    /**
     * 产品直接支付接口
     *
     * @param productname
     * @param totalfee
     */
    @JavascriptInterface
    public void payment(String productname, String totalfee) {
        // Reads the user id from the default shared preferences under "uid", which is a different
        // key from the "userid" read elsewhere. A missing value or "0" counts as not logged in and
        // shows the login toast through mLoginHandler.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("session_id", "");
        String uid = PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getString("uid", "0");

        if (CommonUtils.isNull(uid) || "0".equals(uid)) {
            //当前未登陆，先登陆
            mLoginHandler.sendEmptyMessage(0);
            return;
        }

    }
    /**
     * Exposed to app-host pages as "android". Its openPay method has an empty body.
     */
    class JS {

        @JavascriptInterface
        public void openPay() {
        }
    }
    /**
     * Last URL requested in the WebView, without credentials added. It starts empty and is read by
     * the login event handler.
     */
    private String finalUrl = "";
    /**
     * Exposed to app-host pages as "JSInterface". It lets a page open the login screen or play a
     * video through playVideo.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            Intent intent = new Intent(mContext,LoginActivity.class);
            startActivity(intent);
        }

        /**
         * 兼容版视频全屏播放
         *
         * @param path
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void startVideo(String path) {
            // The path goes to playVideo, which ignores null or empty input.
            playVideo(path);
        }
    }

    /**
     * JavaScript bridge methods run off the main thread, so they send a message here instead of
     * showing the toast directly. The toast then appears on the looper of the thread that created
     * the fragment.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.showToast(mContext, "请先登录");
        }
    };
    /**
     * 视频播放
     */
    private void playVideo(String videoAddress) {
        // Ignores null or empty input. Addresses ending in "mp4", and any address on SDK 14 or
        // later, go to CommonUtils.startVideo. Only older systems with other formats open
        // AdvancedPlayActivity with the channel photo and title.
        if (CommonUtils.isNull(videoAddress))
            return;
        int apiVerNum = Build.VERSION.SDK_INT;
        LogUtil.i("RecyclerViewMoreHeadFrag","videoAddress->"+videoAddress);
        LogUtil.i("RecyclerViewMoreHeadFrag","apiVersion->"+apiVerNum);
        if (videoAddress.endsWith("mp4")) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else {
            if (apiVerNum >= 14) {
                //用高版本系统播放
                CommonUtils.startVideo(mContext, videoAddress);
            } else {
                Intent intent = new Intent(getActivity(), AdvancedPlayActivity.class);
                intent.putExtra("video", videoAddress);
                intent.putExtra("jushi_photo",categoryMore.getPhoto());
                intent.putExtra("name", mTitle);
                startActivity(intent);
            }
        }
    }
    /**
     * Loads the report icon image from a server URL. The bundled report icon is used on a network
     * error, on an empty photo field and on any parse exception.
     */
    private void getIconUrl() {
        Utils.OkhttpGet().url(NetApi.IconUrl.ICON_URL)
                        .build().execute(new StringCallback() {
                        @Override
                    public void onError(Call call, Exception e, int id) {
                     mReportImg.setImageResource(R.mipmap.jushi_ic_report);
                     }
                    @Override
                    public void onResponse(String response, int id) {
                    try {
                    Channel channel = Utils.fromJson(response, Channel.class);
                    if(TextUtils.isEmpty(channel.getPhoto())){
                    mReportImg.setImageResource(R.mipmap.jushi_ic_report);
                     }else{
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
     * Builds a "提示" dialog whose single button only dismisses it. The dialog is kept in
     * finishAlert and returned without being shown; onJsAlert calls show.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
        localBuilder.setMessage(message);
        localBuilder.setTitle("提示");
        localBuilder.setPositiveButton(
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p1, int p2) {
                        p1.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(p1, p2);
                    }
                });
        finishAlert = localBuilder.create();
        return finishAlert;
    }
    /**
     * Sets up list item taps, sending comments from the editor and the report icon. It uses
     * recyclerview, comment and mReportImg, so those views must already be bound.
     */
    @Override
    public void initListener() {
        // 列表项点击事件
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Moves the position back by one for the header row only when both slides and
                // categoryList are present. Otherwise the raw position goes to getItem.
                if (null != topList && !topList.isEmpty() && null != categoryList && categoryList.size() > 0) {
                    if (position != 0) {
                        position--;
                    }
                } else if (null != topList) {
                    topList.isEmpty();
                }
                NewsBean newsBean = (NewsBean) baseQuickAdapter.getItem(position);
                LogUtil.e(TAG,"position==="+position);
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG,"走没有点击事件了---------");
                } else {
                    if (newsBean != null) {
                        String type = newsBean.getType();
                        String docType = newsBean.getDoc_type();
                        String jumpType = newsBean.getJumptype();
                        System.out.println("---------" + type + "-------" + newsBean.getTitle());
                        int mediatype = newsBean.getMediatype();
                        // List taps route like banner taps, with four differences. "3" opens
                        // PublicUseFirstActivity with page_login 20. "1" and "9" open a screen
                        // only for mediatype 0. "5" and "6" fall through to the article case. Only
                        // a "juxian" URL selects NewsDetailActivity.
                        if (jumpType.equals("1")) {
                            EventBus.getDefault().post(newsBean);
                        } else {
                                if ("4".equals(docType)) {
                                    juxianShareTitle = newsBean.getTitle();
                                    juxianShareUrl = newsBean.getShareliveurl();
                                    juxianShareSummary = newsBean.getSummary();
                                    juxianSharePhoto = newsBean.getPhoto();
                                    LogUtil.e(TAG,"Juxian_liveid=="+newsBean.getJuxian_liveid());

                                } else if ("3".equals(docType)) {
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

                                } else if ("2".equals(docType)) {
                                    //图集新闻
                                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid",channelId);
                                    startActivity(intent);
                                } else if ("1".equals(docType)) {
                                    //视频
                                    if (mediatype == 0) {
                                        Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        intent.putExtra("type", "news");
                                        intent.putExtra("channelid",channelId);
                                        startActivity(intent);
                                    }
                                } else if ("9".equals(docType)) {
                                    //新的视频
                                    if (mediatype == 0) {
                                        Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        intent.putExtra("type", "news");
                                        intent.putExtra("channelid",channelId);
                                        startActivity(intent);
                                    }
                                } else {
                                    //文章新闻
                                    if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian")) {
                                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                        newsBean.setExlink(true);
                                        intent.putExtra("newsBean", newsBean);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        intent.putExtra("type", "news");
                                        intent.putExtra("channelid",channelId);
                                        startActivity(intent);
                                    }
                                }
                        }

                    }
                }
            }
        });
        // 评论...
        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionID, KeyEvent arg2) {
                // Only editor action 4 is handled. The keyboard is hidden first, and the field is
                // cleared afterwards even when nothing was sent.
                if (actionID == 4) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Whitespace-only input sends nothing. A missing user id becomes "0", which
                    // counts as not logged in and gets a toast instead of a request.
                    if (!comment.getText().toString().trim().equals("")) {
                        String content = comment.getText().toString();
                        String sid = SharePreUtil.getString(mContext, "session_id", "");
                        String uid = SharePreUtil.getString(mContext, "userid", "");
                        String uname = SharePreUtil.getString(mContext, "username", "");
                        if (CommonUtils.isNull(uid)) {
                            uid = "0";
                        }
                        if (CommonUtils.isNull(uid) || "0".equals(uid)) {
                            //当前未登陆，先登陆
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("itemid", mItemId);
                            params.put("userid", uid);
                            params.put("username", uname);
                            params.put("content", content);
                            System.out.println("itemid" + mItemId + "------" + uid + "--------" + uname + "===" + content);
                            Utils.OkhttpGet().url(NetApi.URL_COMMENT)
                                    .addParams("itemid", mItemId)
                                    .addParams("userid", uid)
                                    .addParams("username", uname)
                                    .addParams("content", content)
                                    .build().execute(new StringCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(mContext, "网络错误，评论失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // The server's message, taken from the response by
                                    // Utils.getErrMsg, is shown as a toast whether the comment
                                    // succeeded or not.
                                    String msg = Utils.getErrMsg(response);
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    comment.setText("");
                    comment.clearFocus();
                }
                // Returning false leaves the event to the editor's default handling after the code
                // above has run.
                return false;
            }
        });
        //举报
        mReportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            //登录后不弹出提示框，直接跳转
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category_more", categoryMore);
                    CommonUtils.launchActivity(mContext, ReportActivity.class, bundle);
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    /**
     * On login or logout, reloads the last page with the current credentials. A foreign-host URL
     * reloads unchanged. An app-host URL without userid gets both values appended. Otherwise the
     * existing values are replaced: "p?userid=0&session=&x=1" becomes "p?userid=42&session=s&x=1"
     * for user 42 and session s.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
        LogUtil.e(TAG,"收到登录成功广播了----session");
            if (!isAppHost(finalUrl)) {
                mWebView.loadUrl(finalUrl);
            } else if (!finalUrl.contains("userid=")) {
                if (finalUrl.contains("?")) {
                    finalUrl = finalUrl + "&userid=" + SharePreUtil.getString(Utils.getContext(),
                            "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(),
                            "session_id", "");
                } else {
                    finalUrl = finalUrl + "?userid=" + SharePreUtil.getString(Utils.getContext(),
                            "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(),
                            "session_id", "");
                }
                mWebView.loadUrl(finalUrl);
            } else {
                // Each regex keeps the "?" or "&" before the name and replaces the value up to the
                // next "&" or "#". quoteReplacement escapes any "$" or "\" in the stored values so
                // they are not read as group references.
                String reloadUrl=finalUrl.replaceAll("([?&])userid=[^&#]*", "$1" + Matcher.quoteReplacement("userid=" + SharePreUtil.getString(Utils.getContext(),
                        "userid", ""))).replaceAll("([?&])session=[^&#]*", "$1" + Matcher.quoteReplacement("session=" + SharePreUtil.getString(Utils.getContext(),
                        "session_id", "")));
                mWebView.loadUrl(reloadUrl);
            }

        }
    }
    /**
     * A comment-success event with status 1 reloads the list from page 1 through onRefresh. Any
     * other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommentSucEvent commentSucEvent) {
        if(commentSucEvent.getStatus()==1)
            onRefresh();
    }

    /**
     * Decides whether a URL belongs to the app: its host must match the home URL's host, ignoring
     * case, or, when externalLink is false, the list URL's host. A relative list URL is resolved
     * against the home URL first. A null or empty URL, or one with no host, returns false.
     */
    private boolean isAppHost(String url) {
        if (CommonUtils.isNull(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String homeUrl = NetApi.getHomeURL();
        if (homeUrl != null && host.equalsIgnoreCase(Uri.parse(homeUrl).getHost())) {
            return true;
        }
        String listUrl = categoryMore != null ? categoryMore.getListUrl() : null;
        if (listUrl == null) {
            return false;
        }
        if (!listUrl.startsWith("http")) {
            listUrl = homeUrl + listUrl;
        }
        return !externalLink && host.equalsIgnoreCase(Uri.parse(listUrl).getHost());
    }

    /**
     * Maps jump types 0 to 3 to fixed name strings. Any other value returns null.
     */
    private String getDBName(int jumpType) {
        String name = null;
        switch (jumpType) {
            case 0:
                name = "search_product";
                break;
            case 1:
                name = "search_meal";
                break;
            case 2:
                name = "search_artical";
                break;
            case 3:
                name = "read_artical";
                break;
        }
        return name;
    }
    /**
     * Exposed to app-host pages as "TideApp". Its login method opens LoginActivity.
     */
    class LoginJSObject {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }
}
