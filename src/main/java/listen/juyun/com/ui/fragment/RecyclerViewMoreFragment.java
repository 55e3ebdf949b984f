/*
 * Shows one news channel, described by a CategoryMore passed in the fragment arguments, in one of
 * two ways. An external link or linkType "1" gives a WebView page; anything else gives a paged
 * RecyclerView list fed by JSON. init() reads the channel and derives a URL prefix from the list
 * file name. initView() either configures the WebView, rewriting its URLs and adding JavaScript
 * bridges and fullscreen video, or prepares the list and calls getFirstData(), which uses cached
 * JSON or fetches the first page. Pull-to-refresh reloads page 1 and load-more requests page files
 * built from the prefix; both read and replace the shared page counter and newsAdapter.
 */
package listen.juyun.com.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import listen.juyun.com.R;
import tide.juyun.com.adapter.NewsAdapter;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.Channel;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.ShareItem;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.ImageDisplayActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.UPPayActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.FileOrStreamReadUtil;
import tide.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

/**
 * The fragment is its own swipe-refresh listener and its adapter's load-more listener, so
 * onRefresh and onLoadMoreRequested drive all list paging. init() has to run before initView(),
 * getMoreUrl() or isOwnHost(), because they read categoryMore and prefix, which init() sets.
 */
public class RecyclerViewMoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.btn_share)
    ImageView btn_share;
    @BindView(R.id.btn_comment)
    ImageView btn_comment;
    @BindView(R.id.btn_favor)
    ImageView btn_favor;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.wv)
    WebView mWebView;
    @BindView(R.id.loadingView)
    RelativeLayout loadingView;
    @BindView(R.id.bottom_bar)
    RelativeLayout mBottomBar;
    @BindView(R.id.report_img)
    ImageView mReportImg;

    /**
     * Filled by shareData from the page's JSON (gid, else globalid) and sent as itemid with each
     * comment; it stays empty until the page calls shareData.
     */
    private String mItemId = "";//评论时使用的ID
    private NewsAdapter newsAdapter;
    private static final String TAG = "RecyclerViewMoreFragment";
    CategoryMore categoryMore;
    /**
     * Replaced on the first parseData call by the parsed "channel" array, and cleared before that.
     */
    private ArrayList<CategoryMore> channelList = new ArrayList<>();//导航栏
    /**
     * parseData sets this to false at its end, so the "channel" array is parsed from the cached
     * data only once.
     */
    private boolean isFirstLoad = true;//是否是第一次加载
    /**
     * When true, getMoreUrl builds the list_new_3, list_news_4_3 and list_1_0 page URLs from
     * clickPrefix instead of prefix.
     */
    private boolean isSecondClumnClick = false;
    /**
     * getMoreUrl checks this for "list_news_2_0.shtml" or "list_1_0.shtml" to choose the page file
     * name when isSecondClumnClick is set.
     */
    private String secondClumnClickUrl = "";
    /**
     * Used as-is by getMoreUrl, with no home URL added, so it has to hold an absolute URL.
     */
    private String clickPrefix = "";

    private String channelId = "";
    private boolean externalLink = false;
    /**
     * "1" forces WebView mode even when the channel is not marked as an external link.
     */
    private String linkType = "-1";
    /**
     * "4" shows the report icon and loads its image; "5" sends every WebView navigation except the
     * channel's own list URL to a new CommonWebActivity.
     */
    private String mType = "0";
    private String mTitle = "";
    private List<NewsBean> topList = new ArrayList<>();
    private List<NewsBean> mList = new ArrayList<>();
    /**
     * Starts at 1. onLoadMoreRequested increments it before building the URL and decrements it on
     * failure, so a retry asks for the same page again.
     */
    private int page = 1;//加载第几页
    private List<CategoryBean> categoryList = new ArrayList<>();
    private View notLoadingView;
    private LinearLayoutManager mCartLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Shared by showCustomView, which uses it both to add the video view to its holder and to add
     * the holder to the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Holds the last dialog built by dialog(), which is replaced on every JavaScript alert.
     */
    private AlertDialog finishAlert;
    String prefix;
    private ShareItem mShareItem;

    /**
     * Stores the channel as a Serializable under "category_more", the key init() reads back. A
     * fragment created without this factory has no arguments and fails in init().
     */
    public static RecyclerViewMoreFragment getInstance(CategoryMore categoryMore) {
        RecyclerViewMoreFragment fragment = new RecyclerViewMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_recyclerviewmore;
    }

    @Override
    public void init() {
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        channelId = categoryMore.getChannelID();
        String listUrl = categoryMore.getListUrl();
        // The order of these checks matters: "list_news.shtml" also ends with "news.shtml", so the
        // longer name has to be tested first. getMoreUrl repeats the same chain, and both have to
        // change together. split takes a regex, and index 0 is the text before the first match.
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
            // Fallback that keeps everything up to and including the last '/': "c/12/index.html"
            // gives "c/12/", and a URL with no '/' gives lastIndexOf -1 and so an empty prefix.
            prefix = listUrl.substring(0, listUrl.lastIndexOf('/') + 1);
        }
        mTitle = categoryMore.getTitle();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();
        System.out.println("sample"+"--mType="+mType+"---linkType"+linkType+"---prefix"+prefix );
    }

    /**
     * Returns the channel id read in init(); it is empty until init() runs.
     */
    public String getText() {
        return channelId;
    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // Only type "4" shows the report icon, and getIconUrl then replaces its image
        // asynchronously.
        if("4".equals(mType)){
            mReportImg.setVisibility(View.VISIBLE);
            getIconUrl();
        }
        // Hidden by default; onProgressChanged shows it again only for one specific channel name.
        mBottomBar.setVisibility(View.GONE);
        // Web mode. The swipe list is hidden and getFirstData returns early, so no list data is
        // loaded for such a channel.
        if (externalLink || "1".equals(linkType)) {
            mWebView.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
            // The loading view stays visible until onProgressChanged reports at least 90.
            loadingView.setVisibility(View.VISIBLE);
            WebSettings settings = mWebView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                // Handles every in-page navigation and always returns true, so the WebView never
                // follows a link by itself: each accepted URL is loaded explicitly through
                // view.loadUrl after it has been rewritten.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    mWebView.addJavascriptInterface(new JS(), "android");
                    categoryMore.getShare();
                    // "tel:" links in either case dial instead of loading. "tel:12345" splits into
                    // ["tel","12345"] and dials 12345; a value with another ':' splits into more
                    // than two parts, so nothing is dialed, but the navigation is still consumed.
                    if(!CommonUtils.isNull(url) && (url.startsWith("tel:") || url.startsWith("TEL:"))){
                        LogUtil.i("RecyclerViewMoreFragment","电话->"+url);
                        String[] split = url.split(":");
                        if(split != null && split.length == 2){
                            CommonUtils.dail(getActivity(),split[1]);
                        }
                        return true;
                    }
                    if("5".equals(mType)) {
                        // For type "5", the list page itself stays in this WebView, and any other
                        // URL opens CommonWebActivity with share "1" and the same channel id.
                        if (!url.equals(categoryMore.getListUrl())) {
                            LogUtil.i(TAG,"房产详情页面");
                            Intent intent = new Intent(mContext, CommonWebActivity.class);
                            CategoryMore more = new CategoryMore();
                            more.setListUrl(url);
                            more.setShare("1");
                            more.setChannelID(categoryMore.getChannelID());
                            intent.putExtra("category_more",more);
                            startActivity(intent);
                            return true;
                        }
                    }
                    //把用户Id和sessionid拼到url上传给页面
                    final String sessionId = PreferenceManager.getDefaultSharedPreferences(
                            mContext).getString(
                            "session_id", "");
                    // The uid defaults to "0", and an empty value is also turned into "0", so "0"
                    // is what this code treats as not logged in.
                    String userId = PreferenceManager.getDefaultSharedPreferences(mContext).getString("uid","0");
                    if(CommonUtils.isNull(userId)){
                        userId = "0";
                    }
                        if (!url.contains("userid=") && isOwnHost(url)) {
                            if (url.contains("?"))
                                url += "&userid=" + userId + "&sessionid=" + sessionId;
                            else
                                url += "?userid=" + userId + "&sessionid=" + sessionId;
                        }
                    // Checked after the ids are appended, so UPPayActivity receives the URL with
                    // userid and sessionid. A user who is not logged in only gets the login toast,
                    // posted through mLoginHandler.
                    if(url.contains("isuppay=1")){
                        if(CommonUtils.isNull(userId) || "0".equals(userId)){
                            mLoginHandler.sendEmptyMessage(0);
                        }else{
                            Intent intent = new Intent(mContext, UPPayActivity.class);
                            intent.putExtra("url",url);
                            mContext.startActivity(intent);
                        }
                        return true;
                    }
                        // Loads the possibly rewritten URL in place; the return value below stops
                        // the original, unmodified request.
                        view.loadUrl(url);
                    return true;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                // Delegates HTML5 fullscreen, such as video, to showCustomView and hideCustomView,
                // which place the view above the whole activity window.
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
                    // The loading view is dropped at 90% instead of 100% and stays hidden for
                    // later progress events.
                    if (newProgress >= 90) {
                        loadingView.setVisibility(View.GONE);
                        if(categoryMore.getChannelName() != null){
                            if(categoryMore.getChannelName().equals("E购商城")){
                                mBottomBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    dialog(message).show();
                    result.confirm();
                    return true;
                }
            });
            LogUtil.i("categoryMore.getListUrl()", "categoryMore.getListUrl()->" + categoryMore.getListUrl());
            String url = categoryMore.getListUrl();
            LogUtil.i("qqqqq",url);
            // A relative list URL is resolved against the home URL, e.g. "c/1.html" becomes home +
            // "c/1.html".
            if(!url.startsWith("http")){
                url = NetApi.getHomeURL()+url;
            }

            String sessionId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("session_id", "");
            String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("uid","0");
            if(CommonUtils.isNull(userId)){
                userId = "0";
            }
            // For the first load, the ids are added when the channel is not external, or when it
            // is external but has the same host as the home URL. Later navigations use isOwnHost
            // instead.
            if (!url.contains("userid=") && (!externalLink || Uri.parse(NetApi.getHomeURL()).getHost().equalsIgnoreCase(Uri.parse(url).getHost()))) {
                if (url.contains("?"))
                    url += "&userid=" + userId + "&sessionid=" + sessionId;
                else
                    url += "?userid=" + userId + "&sessionid=" + sessionId;
            }
            JavaScriptInterface jsi = new JavaScriptInterface();
            JS js = new JS();
            LogUtil.i("ddd", "jushi_load url->" + url);
            // The fragment is registered under both "pay" and "jushi_share", so pages can call
            // shareData, getImageUrl and payment through either name. "TideApp" exposes login(),
            // "JSInterface" exposes startVideo(), and "android" exposes openPay(). The interfaces
            // are added before loadUrl so they are present for this first page.
            mWebView.addJavascriptInterface(this, "pay");
            mWebView.addJavascriptInterface(new LoginJSObject(), "TideApp");
            mWebView.addJavascriptInterface(jsi, "JSInterface");
            mWebView.addJavascriptInterface(js, "android");
            mWebView.addJavascriptInterface(this, "jushi_share");
            mWebView.loadUrl(url);
            LogUtil.i("ssssssssssss", url);
        }
        // The layout manager is set in both modes; only the list mode goes on to fill the
        // RecyclerView.
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        getFirstData();
    }

    /**
     * A URL is accepted when its host equals the home URL's host, or, for channels that are not
     * external links, the host of the channel's list URL (a relative list URL is resolved against
     * home first). A URL with no host, or a channel with no list URL and a different host, returns
     * false.
     */
    private boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase(Uri.parse(NetApi.getHomeURL()).getHost())) {
            return true;
        }
        String listUrl = categoryMore.getListUrl();
        if (listUrl == null) {
            return false;
        }
        if (!listUrl.startsWith("http")) {
            listUrl = NetApi.getHomeURL() + listUrl;
        }
        return !externalLink && host.equalsIgnoreCase(Uri.parse(listUrl).getHost());
    }

    /**
     * Loading order: do nothing in web mode; otherwise use the cached file for home URL + list URL
     * if it holds a non-empty JSON object, and fall back to the network when the cache is empty,
     * fails to parse or parses to an empty map.
     */
    private void getFirstData() {
        if (externalLink || "1".equals(linkType))
            return;
        String savedata = "";
        // The cache key always has the home URL in front, even when the list URL is already
        // absolute.
        if (categoryMore != null)
            savedata = FileOrStreamReadUtil.getCacheFile(NetApi.getHomeURL() + categoryMore.getListUrl(), mContext);
        System.out.println("-===" + savedata);
        String url = "";
        if (categoryMore != null)
            url = categoryMore.getListUrl();
        if ("".equals(savedata)) {
            // Only a list URL without "http" is resolved against the home URL; an absolute one is
            // requested as it is.
            if (!url.contains("http")) {
                if (categoryMore != null)
                    url = NetApi.getHomeURL() + categoryMore.getListUrl();
            }
            getRefreshData(url);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            try {
                // Jackson parse errors are only printed; map then keeps its empty initial value,
                // so the isEmpty check below sends the request to the network.
                map = JsonUtils.objectMapper.readValue(savedata, new TypeReference<HashMap<String, Object>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (map == null || map.isEmpty()) {
                getRefreshData(url);
            } else {
                parseData(map);
            }
        }
    }

    /**
     * Fetches the first page and, on success, builds the adapter from the list, category list and
     * slide list of the response. Any exception while parsing or building is caught and printed,
     * which leaves the current adapter in place; the loading view is hidden in every case.
     */
    private void getRefreshData(String url) {
        Utils.OkhttpGet().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "网络错误");
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                loadingView.setVisibility(View.GONE);
                try {
                    RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    newsAdapter = new NewsAdapter(recyclerViewMoreBean.getList(), mContext, recyclerViewMoreBean.getCategoryList(), recyclerViewMoreBean.getList_slide());
                    // Registering the fragment again on each new adapter keeps load-more working
                    // after the adapter is replaced.
                    newsAdapter.setOnLoadMoreListener(RecyclerViewMoreFragment.this);
                    initAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private String getMoreUrl() {
        String url = "";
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
                url = prefix + "list_v1_7" + page + ".shtml";
            } else {
                url = NetApi.getHomeURL() + prefix + "list_v1_7" + page + ".shtml";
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
            // In these three cases the column-click URL uses clickPrefix directly; the file name
            // depends on secondClumnClickUrl and the current page.
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml"))
                    url = clickPrefix + "list_news_2_" + page + ".shtml";
                else
                    url = clickPrefix + "list_" + page + ".shtml";
            } else {
                if (prefix.contains("http")) {
                    url = prefix + "list_new_3_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_new_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_news_2_0.shtml"))
                    url = clickPrefix + "list_news_2_0_" + page + ".shtml";
                else
                    url = clickPrefix + "list_news_2_0_" + page + ".shtml";
            } else {
                if (prefix.contains("http")) {
                    url = prefix + "list_news_4_3_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_news_4_3_" + page + ".shtml";
                }
            }
        } else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
            if (isSecondClumnClick) {
                if (secondClumnClickUrl.contains("list_1_0.shtml"))
                    url = clickPrefix + "list_1_" + page + ".shtml";
                else
                    url = clickPrefix + "list_1_" + page + ".shtml";
            } else {
                if (prefix.contains("http")) {
                    url = prefix + "list_1_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_1_" + page + ".shtml";
                }
            }
        } else {
            // Any unknown list file name pages as "list_<page>.shtml" under the prefix cut at the
            // last '/'.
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
     * newsAdapter has to be set before this is called; each caller builds a new adapter first.
     */
    public void initAdapter() {
        newsAdapter.openLoadAnimation();
        recyclerview.setAdapter(newsAdapter);
    }

    @SuppressWarnings("unchecked")
    void parseData(HashMap<String, Object> result) {
        if (result.get("list") != null && !"".equals(result.get("list")) && !"[]".equals(result.get("list").toString())) {
            String list = null;
            try {
                list = JsonUtils.objectMapper.writeValueAsString(result.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                // If writeValueAsString failed above, list stays null and readValue throws, which
                // one of the catches below prints.
                mList = JsonUtils.objectMapper.readValue(list, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (result.get("list_name") != null && !"".equals(result.get("list_name")) && !"[]".equals(result.get("list_name").toString())) {
            String listName = "";
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(result.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }
        if (result.get("list_slide") != null && !"".equals(result.get("list_slide")) && !"[]".equals(result.get("list_slide").toString())) {
            String top = null;
            try {
                top = JsonUtils.objectMapper.writeValueAsString(result.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                topList = JsonUtils.objectMapper.readValue(top, new TypeReference<List<NewsBean>>() {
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
        // The channel navigation is rebuilt only while isFirstLoad is still true, i.e. on the
        // first parseData call.
        if (isFirstLoad) {
            if (channelList != null)
                channelList.clear();
            if (result.get("channel") != null && !"".equals(result.get("channel")) && !"[]".equals(result.get("channel").toString())) {
                String channel = null;
                try {
                    channel = JsonUtils.objectMapper.writeValueAsString(result.get("channel"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    // The cast expects the ArrayList that Jackson creates for a List target by
                    // default.
                    channelList = (ArrayList<CategoryMore>) JsonUtils.objectMapper.readValue(channel, new TypeReference<List<CategoryMore>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (channelList != null && channelList.size() != 0)
                    LogUtil.e(TAG, "channelList的size==" + channelList.size());
                else
                    LogUtil.e(TAG, "channelList的size==0");
            }
        }
        // The cached path builds the adapter from mList alone, with no category or slide lists,
        // unlike getRefreshData and onRefresh.
        newsAdapter = new NewsAdapter(mList, mContext);
        newsAdapter.setOnLoadMoreListener(this);
        newsAdapter.setCategoryMore(categoryMore);
        recyclerview.setAdapter(newsAdapter);
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        // Cleared here so that later parseData calls leave channelList as it is.
        isFirstLoad = false;
    }

    /**
     * Keeps at most one fullscreen view. A second request is dismissed at once through its own
     * callback. Otherwise the view goes into a black FullscreenHolder added over the window's
     * decor view, the status bar is hidden, and the callback is kept for hideCustomView.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        final android.view.Window window = getActivity().getWindow();
        final FrameLayout decor = (FrameLayout) window.getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Reverses showCustomView: it does nothing when no view is showing, and otherwise restores the
     * status bar, removes the holder, clears the state and then tells the WebView through the
     * saved callback that the view is gone.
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
     * Black backdrop for fullscreen web content. onTouchEvent always returns true, so touches it
     * receives do not reach the views underneath.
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
     * setFlags with the FLAG_FULLSCREEN mask sets that flag when flag equals it and clears it when
     * flag is 0, hiding or showing the status bar.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @JavascriptInterface
    public void shareData(String data) {
        LogUtil.i("from js", "data-3>" + data);
        if(!CommonUtils.isNull(data) && CommonUtils.isJsonFormat(data)) {
            mShareItem = Utils.fromJson(data, ShareItem.class);
            if (mShareItem != null) {
                mItemId = mShareItem.getGid();
                if(CommonUtils.isNull(mItemId)){
                    mItemId = mShareItem.getGlobalid();
                }
            }
            LogUtil.i(TAG,"mshareItem->"+mShareItem);
        }
    }

    @JavascriptInterface
    public void getImageUrl(String imageUrl) {
        LogUtil.i("from getImageUrl", "imageUrl->" + imageUrl);
        if (!CommonUtils.isNull(imageUrl)) {
            Intent intent = new Intent(mContext, ImageDisplayActivity.class);
            intent.putExtra("image_url", imageUrl);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void payment(String gid, String type) {
        PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getString(
                "session_id", "");
        String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("uid", "0");
        if (CommonUtils.isNull(userId) || "0".equals(userId)) {
            mLoginHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Exposed to pages as "JSInterface"; startVideo passes the address to playVideo.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void startVideo(String videoAddress) {
            playVideo(videoAddress);
        }
    }

    class LoginJSObject {//供页面js调用，打开登录界面
        /**
         * Lets the page open the login screen directly.
         */
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    class JS {//供页面js调用
        @JavascriptInterface
        public void openPay() {
        }
    }

    /**
     * An empty address is ignored. An address ending in "mp4" always starts the player; any other
     * address starts it only on API level 14 or higher.
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress)) return;
        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);
        if (videoAddress.endsWith("mp4")) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else if (apiVersion >= 14) {
            CommonUtils.startVideo(mContext, videoAddress);
        }
    }


    /**
     * Loads the report icon for type "4". A non-empty photo URL is loaded into the view; an empty
     * photo, a parse exception or a network error each show the bundled default icon.
     */
    private void getIconUrl() {
        Utils.OkhttpGet().url(NetApi.IconUrl.ICON_URL).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mReportImg.setImageResource(R.mipmap.jushi_ic_baoguangtai);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            Channel channel = Utils.fromJson(response, Channel.class);
                            if (TextUtils.isEmpty(channel.getPhoto())){
                                mReportImg.setImageResource(R.mipmap.jushi_ic_baoguangtai);
                            }else {
                                Utils.loadingImage(mReportImg,channel.getPhoto());
                            }
                        } catch (Exception e) {
                            mReportImg.setImageResource(R.mipmap.jushi_ic_baoguangtai);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the dialog used for JavaScript alerts. Its single button dismisses it and passes the
     * click to the analytics helper. The dialog is also kept in finishAlert.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
        localBuilder.setMessage(message);
        localBuilder.setTitle("提示");
        localBuilder.setPositiveButton("确认",

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        finishAlert = localBuilder.create();
        return finishAlert;
    }

    /**
     * JavascriptInterface methods run off the main thread, so they post here, and the login toast
     * is shown from this handler. Every message shows the same toast, whatever its what value.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.showToast(mContext, "请先登录");
        }
    };
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Item clicks open the detail screen for the NewsBean under the tap.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean haveHeadView = true;

                // Two header rows are assumed when both slides and categories are present, and one
                // when only slides are present. Position 5 becomes item 3 or 4 respectively;
                // position 0 is never shifted.
                if (topList != null && !topList.isEmpty() && categoryList != null && !categoryList.isEmpty()) {//在categoryList有点的情况下，是headview
                    haveHeadView = true;
                } else {
                    haveHeadView = false;
                }
                if (haveHeadView)//有头标题gridview
                {
                    if (position != 0)
                        position = position - 2;
                } else if (topList != null && !topList.isEmpty()) {
                    if (position != 0)
                        position = position - 1;
                }
                NewsBean item = (NewsBean) adapter.getItem(position);

                // Items that have a button list ignore row taps.
                if(item.getButtonlist() != null && item.getButtonlist().size() > 0)   //有按钮列表时不响应点击
                {
                    LogUtil.e(TAG,"走没有点击事件了---------");
                    return ;
                }
                // Type "xxxxx" opens the topic screen with the item's content URL; every other
                // type opens WebAndRecyclerActivity with the item, "news" and this channel's id.
                if (item != null) {
                    String type = item.getType();
                    System.out.println("---------" + type + "-------" + item.getTitle());
                    //暂时没有考虑专题的情况，不过可以按照下边的考虑实现
                    if (!CommonUtils.isNull(type) && "xxxxx".equals(type)) {
                        //专题 跳转到专题界面
                        Intent activity = new Intent(mContext, ZhuanTiActivity.class);
                        activity.putExtra("list_url", item.getContentUrl());
                        startActivity(activity);
                    } else {
                        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                        intent.putExtra("newsBean", item);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", channelId);
                        startActivity(intent);
                    }
                }
            }
        });
        // Pull-to-refresh is handled by onRefresh.
        swipeLayout.setOnRefreshListener(this);
        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The comment is submitted only for the action whose id equals
                // KeyEvent.KEYCODE_BACK. The keyboard is hidden first, and blank text is not sent.
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!comment.getText().toString().trim().equals("")) {
                        String content = comment.getText().toString();
                        String sessionId = PreferenceManager.getDefaultSharedPreferences(mContext).getString("session_id", "");
                        String userId = PreferenceManager.getDefaultSharedPreferences(mContext).getString("uid", "0");
                        String username = PreferenceManager.getDefaultSharedPreferences(mContext).getString("username", "");
                        if (CommonUtils.isNull(userId)) {
                            userId = "0";
                        }
                        // Without a logged-in uid only a toast is shown. Otherwise the comment is
                        // sent as query parameters, with itemid taken from the last shareData
                        // call, and the server's message is shown as a toast.
                        if (CommonUtils.isNull(userId) || "0".equals(userId)) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("itemid", mItemId);
                            params.put("userid", userId);
                            params.put("username", username);
                            params.put("content", content);
                            System.out.println("itemid" + mItemId + "------" + userId + "--------" + username + "===" + content);
                            Utils.OkhttpGet().url(NetApi.URL_COMMENT)
                                    .addParams("itemid", mItemId)
                                    .addParams("userid", userId)
                                    .addParams("username", username)
                                    .addParams("content", content)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Toast.makeText(mContext, "网络错误，评论失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Toast.makeText(mContext, Utils.getErrMsg(response), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    }
                    // The text box is cleared and unfocused whether or not the comment was sent.
                    comment.setText("");
                    comment.clearFocus();
                }
                // Returning false lets the editor's default handling run as well.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(categoryMore.getListUrl().contains("http") ? categoryMore.getListUrl() : NetApi.getHomeURL() + categoryMore.getListUrl())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                RecyclerViewMoreBean entity = Utils.fromJson(response, RecyclerViewMoreBean.class);
                if (entity == null || entity.getList() == null || entity.getList().size() <= 0) {
                    showToast("刷新失败");
                    swipeLayout.setRefreshing(false);
                } else {
                    RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    newsAdapter = new NewsAdapter(recyclerViewMoreBean.getList(), mContext, recyclerViewMoreBean.getCategoryList(), recyclerViewMoreBean.getList_slide());
                    newsAdapter.setOnLoadMoreListener(RecyclerViewMoreFragment.this);
                    initAdapter();
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet().url(getMoreUrl())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常，加载失败");
                page--;
                newsAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "加载更多的数据:" + response);
                RecyclerViewMoreBean entity = Utils.fromJson(response, RecyclerViewMoreBean.class);
                if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                    newsAdapter.addData(entity.getList());
                    newsAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else if (entity != null && entity.getList() != null) {
                    newsAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getActivity().getLayoutInflater().
                                inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                    }
                    newsAdapter.addFooterView(notLoadingView);
                } else {
                    showToast("加载失败");
                    page--;
                    newsAdapter.showLoadMoreFailedView();
                }
            }
        });

    }
}
