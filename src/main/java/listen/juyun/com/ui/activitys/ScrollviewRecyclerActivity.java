/*
 * Shows one article as a WebView page, with a native comment list, a related-article list and
 * collect, like, share and comment controls around it. init reads the login fields from the
 * "config" preferences and takes the article from the first non-null intent extra among newsBean,
 * bannerBean, favorBean and favorBean2. From that it derives url and itemid, asks the server for
 * the collect state and comment count, then configures and loads the WebView. Each finished page
 * load triggers getRelativeData and onRefresh, and onLoadMoreRequested pages on through the shared
 * page counter. Page scripts call back through several bridge objects, which can replace itemid,
 * the reply target and the share data that submitComment, doCollect and the share popup read
 * later.
 */
package listen.juyun.com.ui.activitys;

import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.VideoPlayerActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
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
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import calberia.app.zsqd.wxapi.WXEntryImpl;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.adapter.NewsAdapterRelative;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.FavorBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.IndexListBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.WXPayListener;
import tide.juyun.com.layoutmanager.MyLinearLayoutManager;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.DivergeViewSecond;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.FlutteringLayout;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.slideback.SlidingLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.FileUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;
import tide.juyun.com.utils.getLiveUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tide.juyun.com.ui.activitys.CommentSecDetailActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;

/**
 * The implemented interfaces have these roles: OnClickListener handles the toolbar buttons, and
 * WXPayListener receives payment results through onWXPaySuccess. onRefresh from OnRefreshListener
 * reloads the first comment page, and RequestLoadMoreListener lets the comment adapter ask for the
 * next page.
 */
public class ScrollviewRecyclerActivity extends BaseActivity implements View.OnClickListener, WXPayListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    TextView news_detail_top_title;
    FlutteringLayout flutteringLayout;
    /**
     * Current page address. It is replaced whenever shouldOverrideUrlLoading takes over a link,
     * and it gets userid and session query parameters for home-host pages. Refresh, comment
     * submission, collecting and sharing all read it.
     */
    String url = "";
    RelativeLayout loadingView;
    LinearLayout ll_comment, ll_relative;
    EditText et_comment;
    ImageView iv_commnet, iv_collect;
    NewsBean newsBean = null;
    FavorBean favorBean = null;
    FavorBean2 favorBean2 = null;
    /**
     * Article id sent as globalid, item_gid or GlobalID to the comment, collect and like
     * endpoints. shareData and the CommentJSObject callbacks can overwrite it from page script
     * after init has set it.
     */
    String itemid = "";//文章id
    TextView tv_message_count;
    String preview = "";
    private ChatHomeAdapter chatHomeAdapter;
    private NewsAdapterRelative newsAdapter;
    /**
     * Mode string from the intent, set to "" when absent so the later equals checks have a value.
     * "my_favor" switches the WebView layout algorithm, and "music" blocks native video playback
     * and lets stopMusic act.
     */
    String flag = "";
    RecyclerView recyclerview;
    FixedRecyclerView rv_relative;
    WebView webview;
    /**
     * userId defaults to "0" while uid defaults to an empty string, even though both are read from
     * the same "userid" preference key.
     */
    String uid = "", sessionId = "", userId = "0";
    String username = "", channelid, type;
    /**
     * Reply target supplied by page script through CommentJSObject. It is kept apart from the
     * lowercase secondComment and commentName further down, which are set by tapping reply in the
     * native list.
     */
    private String SecondComment = "";//次一级父级评论
    private String CommentName = "";
    GoodView mGoodView;
    View divider, divider2;

    /**
     * Comes from NewsBean.isRadio. When true, playVideo opens VideoPlayerActivity instead of
     * choosing between the other players.
     */
    private boolean mRadio = false;
    private View headView;
    /**
     * When true, initView hides the comment bar and onRefresh never shows it again.
     */
    private boolean isSuggestOrAbout;

    String content = "";
    String share_title = ""; //分享到第三方使用的标题
    String share_image = "";
    String share_content = "";


    MainActivity mActivity = null;
    SharedPreferences prefs;
    /**
     * Local copy of the server's collect state. queryArticalColl, doCollect and deleteCollect
     * update it, and onClick and doCollect use it to decide whether a tap adds or removes the
     * collection.
     */
    private boolean is_artical_collect = false;
    private boolean isTv = false;
    private String firstUrl = "";
    private boolean isDingyue = false;
    private boolean isExlink = false;
    private String allowcomment = "";
    /**
     * Filled only by getRefreshData, and only when the server returns a non-empty list; otherwise
     * the previous contents stay.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    /**
     * Comment page counter. onRefresh resets it to 1, onLoadMoreRequested increments it before
     * each request, and its error path decrements it so a retry asks for the same page again.
     */
    private int page = 1;//评论的页数
    /**
     * Reply target chosen in the native comment list. submitComment sends it as parent and clears
     * it after a successful post.
     */
    private String secondComment = "";
    private String commentName = "";
    private int mIndex = 0;
    /**
     * Image addresses sent by page script through setSource. launchPreviewActivity hands the whole
     * list to the preview screen.
     */
    private ArrayList<String> mImageList = new ArrayList<String>();
    /**
     * Loads the current url on the main thread whenever a message reaches this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webview.loadUrl(url);
            LogUtil.i("sssss", url);
        }
    };


    public static final int FILECHOOSER_RESULTCODE = 1;
    DivergeViewSecond divergeView;
    /**
     * Set after a comment posts successfully. It makes onRefresh reuse the existing adapter and
     * scroll to position 1, and it is cleared inside that scroll runnable.
     */
    private boolean isSubmitRefresh;
    private ProgressDialog dialog;

    /**
     * Share outcome listener passed to ShareUtilsNew.onShare. It opens the progress dialog through
     * SocializeUtils when the share starts, and closes it with a toast on result, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享取消");
        }
    };
    /**
     * Count label and comment bean captured when a like icon is tapped, so the doDianZan response
     * can update both after the network call returns.
     */
    private TextView myZanView;
    private FavorBean2 mSelectFavorBean;
    /**
     * Pending file-chooser callback from the page. While it is non-null, new chooser requests are
     * ignored. onActivityResult and the dialog's cancel listener deliver a value to it and set it
     * back to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Written by openCarcme; onActivityResult returns cameraUri for REQ_CAMERA after
     * afterOpenCamera has compressed the file at imagePaths.
     */
    Uri cameraUri;
    String imagePaths;

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery or file
     * pick.
     */
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;

    /**
     * State for full-screen web video. customView being non-null means a full-screen view is
     * showing, and the callback is kept so hideCustomView can tell the WebView it ended.
     */
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * Match-parent in both directions, used both for the video view inside its holder and for the
     * holder inside the window's decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private MyLinearLayoutManager mCartLinearLayoutManager;
    /**
     * Footer shown when no more comments load. It is inflated once and reused, so it is detached
     * from any earlier parent before it is added again.
     */
    private View notLoadingView;
    /**
     * Activity-level share helper that receives the collect state through setCollectTrue. doShare
     * builds its own separate ShareUtils instance.
     */
    ShareUtils shareUtils;
    private static final String TAG = "ScrollviewRecyclerActivity";

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_scrollviewrecycler;
    }

    @Override
    public void setSlideBack() {
        super.setSlideBack();
        new SlidingLayout(this).bindActivity(this);
    }

    @Override
    public void init() {
        news_detail_top_title = (TextView) findViewById(R.id.news_detail_top_title);
        flutteringLayout = (FlutteringLayout) findViewById(R.id.flutteringLayout);
        loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        iv_commnet = (ImageView) findViewById(R.id.iv_commnet);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_message_count = (TextView) findViewById(R.id.tv_message_count);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        divergeView = (DivergeViewSecond) findViewById(R.id.divergeView);
        webview = (WebView) findViewById(R.id.news_detail_webview);
        rv_relative = (FixedRecyclerView) findViewById(R.id.rv_relative);
        divider = findViewById(R.id.divider);
        divider2 = findViewById(R.id.divider2);
        ll_relative = (LinearLayout) findViewById(R.id.ll_relative);

        findViewById(R.id.rL_message_counnt).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.news_detail_back).setOnClickListener(this);
        findViewById(R.id.bt_share_pop).setOnClickListener(this);

        mGoodView = new GoodView(this);
        // The six bitmaps are indexed 0 to 5. Provider returns them by Integer key to
        // DivergeViewSecond, so keys outside that range would fail in ArrayList.get.
        mList = new ArrayList<>();
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_zan_done, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_zaninform, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.jushi_resource_heart0, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.jushi_resource_heart5, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_dianzan_xin_select, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_zan_done, null)).getBitmap());
        shareUtils = new ShareUtils(ScrollviewRecyclerActivity.this);
        // Paired with the unregister call in onDestroy, and needed for the two onShowMessageEvent
        // subscribers to receive login and like events.
        EventBus.getDefault().register(this);
        JSMyApplication.getInstance().registerActivity(this);
        // Mode 0 is Context.MODE_PRIVATE. These fields are read again in onActivityResult and
        // partly in the login event handler, because they can change while this screen is open.
        prefs = mContext.getSharedPreferences("config", 0);
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        userId = prefs.getString("userid", "0");

        // Only one source is used, chosen in the order newsBean, bannerBean, favorBean, favorBean2
        // by the if/else chain below, so the later extras are ignored when an earlier one is
        // present.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        bannerBean = (IndexListBean) getIntent().getSerializableExtra("bannerBean");
        favorBean = (FavorBean) getIntent().getSerializableExtra("favorBean");
        favorBean2 = (FavorBean2) getIntent().getSerializableExtra("favorBean2");
        isSuggestOrAbout = getIntent().getBooleanExtra("isSuggestOrAbout", false);
        type = getIntent().getStringExtra("type");
        channelid = getIntent().getStringExtra("channelid");
        flag = getIntent().getStringExtra("flag");
        if (flag == null) flag = "";

        // On the keyboard's send action, the keyboard is hidden, the comment is submitted and the
        // field is cleared. Returning false lets the default editor handling run as well.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ScrollviewRecyclerActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submitComment();
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                return false;
            }
        });
        // The address falls back from contentUrl to url to shareurl, taking the first non-empty
        // one. A missing content id becomes getId() with the character "0" appended, so an id of
        // 42 gives itemid "420".
        if (newsBean != null) {
            url = newsBean.getContentUrl();
            if (TextUtils.isEmpty(url)) url = newsBean.getUrl();
            if (TextUtils.isEmpty(url)) url = newsBean.getShareurl();
            firstUrl = newsBean.getContentUrl();
            preview = newsBean.getPhoto();
            itemid = newsBean.getContentID();
            if (TextUtils.isEmpty(itemid)) {
                itemid = newsBean.getId() + "0";
            }
            share_title = newsBean.getTitle();
            share_content = newsBean.getSummary();
            share_image = newsBean.getPhoto();
            mRadio = newsBean.isRadio();
            isTv = newsBean.isTv();
            isExlink = newsBean.isExlink();

            // Normalised to an empty string so that the equals("1") checks in initView and
            // onRefresh always have a value to compare.
            allowcomment = newsBean.getAllowcomment();
            if (allowcomment == null) allowcomment = "";
        } else if (bannerBean != null) {
            url = bannerBean.getContentUrl();
            firstUrl = bannerBean.getContentUrl();
            preview = bannerBean.getPhoto();
            preview = bannerBean.getPhoto();
            itemid = bannerBean.getContentID();
            share_title = bannerBean.getTitle();
            share_content = "  ";
            share_image = bannerBean.getPhoto();

        } else if (favorBean != null) {
            url = favorBean.getUrl();
            firstUrl = favorBean.getUrl();
            preview = favorBean.getImage();
            itemid = favorBean.getId();
            share_title = favorBean.getTitle();
            share_content = "  ";
            share_image = favorBean.getImage();
        } else if (favorBean2 != null) {
            url = favorBean2.getHref();
            firstUrl = favorBean2.getHref();
            preview = favorBean2.getPhoto();
            itemid = favorBean2.getGid();
            share_title = favorBean2.getTitle();
            share_content = favorBean2.getSummary();
            share_image = favorBean2.getPhoto();
            isExlink = favorBean2.isExlink();
        }
        // Both queries go out before the WebView loads, using the itemid from the intent. If page
        // script later changes itemid, only the count query is run again, from the login and
        // comment handlers.
        queryArticalColl(itemid);//查询单条文章是否被收藏
        queryArticalComment(itemid);//查询单条文章的评论信息

        news_detail_top_title.requestFocus();

        mCartLinearLayoutManager = new MyLinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        rv_relative.setLayoutManager(new LinearLayoutManager(mContext));
        mCartLinearLayoutManager.setScrollEnabled(false);
        // A relative address is joined to NetApi.getHomeURL(). A value such as "/news/1.html"
        // becomes the home URL followed by that path, and absolute http or https addresses are
        // left unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            WebSettings webSettings = webview.getSettings();

            webSettings.setJavaScriptEnabled(true); // 支持js
            webSettings.setAllowFileAccess(true);// 可以在WebView中访问asset和resource下的文件
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存为不缓存
            // Only for pages opened from the favourites list; other pages keep the default layout
            // algorithm.
            if (flag.equals("my_favor")) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //在收藏中使用
                webSettings.setUseWideViewPort(true);
            }
            // A single JavaScriptInterface instance is shared by both registrations under the name
            // "JSInterface" below.
            final JavaScriptInterface jsi = new JavaScriptInterface();
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.e(TAG, "shouldOverrideUrlLoading..................");
                    if (url.equals(ScrollviewRecyclerActivity.this.url)) {
                        //当url与最开始传过来的相同，不消费url，由webview自己加载
                        return false;
                    }
                    // The field is updated before the query parameters are appended, so it holds
                    // the link as clicked. A later click on that same link then takes the early
                    // return above.
                    ScrollviewRecyclerActivity.this.url = url;
                    // Login values are read fresh from SharePreUtil here rather than from the
                    // fields cached in init, so a login made while the page is open is used for
                    // the next link.
                    String session = SharePreUtil.getString(mContext, "session_id", "");
                    String userid_= SharePreUtil.getString(mContext, "userid", "");
                    if(CommonUtils.isNull(userid_)){
                        userid_ = "0";
                    }
                    if (isHomeHost(url)) {
                        if (url.contains("?")) {
                            url += "&userid=" + userid_ + "&session=" + session;
                        } else {
                            url += "?userid=" + userid_ + "&session=" + session;
                        }
                    }
                    // A plain substring test on the link after the parameters were appended, so
                    // "live" anywhere in the address, path or query, sends it to
                    // NewsDetailActivity.
                    if (url.contains("live")) {
                        Intent intentToWebView = new Intent(mContext, NewsDetailActivity.class);
                        NewsBean newsBean = new NewsBean();
                        newsBean.setContentUrl(url);
                        newsBean.setAllowcomment("1");
                        newsBean.setExlink(true);
                        intentToWebView.putExtra("newsBean", newsBean);
                        startActivity(intentToWebView);
                        return true;
                    }
                    // When no app can handle the external link, the exception is printed and the
                    // link is still consumed, so the WebView stays on the current page.
                    if (!isHomeHost(url)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    getRelativeData();
                    onRefresh();
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    //证书校验失败时不继续加载
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogUtil.i("onPageStarted", url);
                }

            });
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                // These openFileChooser overloads are not part of the public WebChromeClient API,
                // so they carry no @Override. All three funnel into the two-argument version,
                // which stores the callback and opens the picker dialog.
                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType) {
                    // While an earlier request is still pending, the new request is dropped and
                    // its callback is never stored or answered.
                    if (mUploadMessage != null) {
                        return;
                    }
                    mUploadMessage = uploadMsg;
                    selectImage();
                }

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Activity.setProgress expects a range of 0 to 10000, so the WebView's 0 to
                    // 100 value is scaled by 100; for example, 45 becomes 4500.
                    setProgress(newProgress * 100);
                    // 隐藏进度条
                    if (newProgress >= 80) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    ScrollviewRecyclerActivity.this.dialog(message).show();
                    result.confirm();
                    return true;
                }
            });
            // These names are the objects page scripts call. The activity itself is registered
            // under four names, so its annotated methods such as shareData, setSource,
            // getImageUrl, payment and download can be reached under any of them.
            webview.addJavascriptInterface(new LoginJSObject(), "TideApp");
            webview.addJavascriptInterface(jsi, "JSInterface");
            webview.addJavascriptInterface(new CommentJSObject(), "jushi_comment");
            webview.addJavascriptInterface(jsi, "JSInterface");
            webview.addJavascriptInterface(this, "jushi_share");
            webview.addJavascriptInterface(this, "onImageClick");
            webview.addJavascriptInterface(this, "image");
            webview.addJavascriptInterface(this, "download");
            webview.addJavascriptInterface(new KeyBordSearch(), "tidejsinterface");


            // A missing user id is sent as "0" so the query below never carries an empty userid.
            if(CommonUtils.isNull(userId)){
                userId = "0";
            }
            // Parameters are added only for home-host pages that don't already carry userid. For
            // example, "a.html" becomes "a.html?userid=0&session=" plus the stored session id, and
            // an address with a query gets them after an ampersand instead.
            if(!url.contains("userid=") && isHomeHost(url)){
                if (url.contains("?")) {
                    url += "&userid=" + userId + "&session=" + sessionId;
                } else {
                    url += "?userid=" + userId + "&session=" + sessionId;
                }
            }


            webview.loadUrl(url);
            LogUtil.i("sssss",url);
        } else {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
        }
        news_detail_top_title.setText("内容详情");
    }

    /**
     * Compares hosts case-insensitively against the host of NetApi.getHomeURL(). It returns false
     * when the home URL has no host, and also when the link has none, because
     * equalsIgnoreCase(null) is false, which covers relative paths.
     */
    private static boolean isHomeHost(String link) {
        String homeHost = Uri.parse(NetApi.getHomeURL()).getHost();
        String linkHost = Uri.parse(link).getHost();
        return homeHost != null && homeHost.equalsIgnoreCase(linkHost);
    }

    /**
     * Fetches related articles for itemid. The section is revealed only when status is 1 and the
     * result is non-empty, but an adapter is created from the result in every successful parse.
     * Network errors are ignored, and parse errors show a toast.
     */
    public void getRelativeData() {
        Utils.OkhttpGet()
                .url(NetApi.RELATIVE_NEWS)
                .addParams("contentid", itemid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        try {
                            RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(json, RecyclerViewMoreBean.class);
                            if (recyclerViewMoreBean.status == 1) {
                                if (recyclerViewMoreBean.getResult() != null && recyclerViewMoreBean.getResult().size() > 0) {
                                    ll_relative.setVisibility(View.VISIBLE);
                                }
                            }

                            newsAdapter = new NewsAdapterRelative(recyclerViewMoreBean.getResult(), ScrollviewRecyclerActivity.this.mContext, true);
                            rv_relative.setAdapter(newsAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                        }
                    }

                });
    }

    @Override
    public void initView() {
        if (isExlink) {
            ll_comment.setVisibility(View.GONE);
        }
        if (isSuggestOrAbout) {
            ll_comment.setVisibility(View.GONE);
        }
        if (allowcomment.equals("1")) {
            ll_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Posted so that the view has been measured. The end point is the top centre, using
        // integer division, so a width of 301 gives PointF(150, 0).
        divergeView.post(new Runnable() {
            public void run() {
                divergeView.setEndPoint(new PointF(divergeView.getMeasuredWidth() / 2, 0));
                divergeView.setDivergeViewProvider(new Provider());
            }
        });
    }

    /**
     * 加载评论列表
     *
     * @param itemId
     */
    private void getRefreshData(String itemId) {
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", itemId)
                .addParams("session", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        showToast("获取评论列表失败");
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        try {
                            FavorBean2Response likeBean = Utils.fromJson(json, FavorBean2Response.class);
                            if (likeBean.getResult().getList() != null && likeBean.getResult().getList().size() > 0) {
                                mlist = likeBean.getResult().getList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "session_id", ""))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        showToast("网络异常，刷新失败");
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        try {
                            FavorBean2Response likeBean = Utils.fromJson(json, FavorBean2Response.class);
                            // Each level of the parsed response is checked, because a missing
                            // result or list counts as "no comments" and falls to the empty-list
                            // branch.
                            if (likeBean != null && likeBean.getResult() != null && likeBean.getResult().getList() != null && likeBean.getResult().getList().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                if (!isExlink && !isSuggestOrAbout && !allowcomment.equals("1")) {
                                    ll_comment.setVisibility(View.VISIBLE);
                                }
                                if (isSubmitRefresh) {
                                    if (chatHomeAdapter == null) {
                                        chatHomeAdapter = new ChatHomeAdapter(ScrollviewRecyclerActivity.this.mContext, likeBean.getResult().getList(), false, false, false);
                                        chatHomeAdapter.openLoadMore(likeBean.getResult().getList().size());
                                        chatHomeAdapter.closeLoadAnimation();
                                        recyclerview.setAdapter(chatHomeAdapter);
                                        chatHomeAdapter.setOnLoadMoreListener(ScrollviewRecyclerActivity.this);
                                    } else {
                                        chatHomeAdapter.setNewData(likeBean.getResult().getList());
                                        chatHomeAdapter.openLoadMore(likeBean.getResult().getList().size());
                                        chatHomeAdapter.removeAllFooterView();
                                    }
                                } else {
                                    chatHomeAdapter = new ChatHomeAdapter(ScrollviewRecyclerActivity.this.mContext, likeBean.getResult().getList(), false, false, false);
                                    chatHomeAdapter.openLoadMore(likeBean.getResult().getList().size());
                                    chatHomeAdapter.closeLoadAnimation();
                                    recyclerview.setAdapter(chatHomeAdapter);
                                    chatHomeAdapter.setOnLoadMoreListener(ScrollviewRecyclerActivity.this);
                                }

                                // After the user's own comment has been posted, the list is
                                // scrolled to position 1 and the flag is cleared inside the
                                // runnable. This is the only place the flag is reset.
                                if (isSubmitRefresh && chatHomeAdapter.getItemCount() > 0) {
                                    Utils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerview.scrollToPosition(1);
                                            isSubmitRefresh = false;
                                        }
                                    });
                                }

                            } else {
                                if (!isExlink && !isSuggestOrAbout && !allowcomment.equals("1")) {
                                    ll_comment.setVisibility(View.VISIBLE);
                                }
                                chatHomeAdapter = new ChatHomeAdapter(null);
                                chatHomeAdapter.setViewLineVisi(false);
                                chatHomeAdapter.openLoadMore(10);
                                LogUtil.e(TAG, "list集合为空了----");
                                chatHomeAdapter.closeLoadAnimation();
                                recyclerview.setAdapter(chatHomeAdapter);
                                chatHomeAdapter.setOnLoadMoreListener(ScrollviewRecyclerActivity.this);
                                onLoadMoreRequested();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (!isExlink && !isSuggestOrAbout && !allowcomment.equals("1")) {
                                ll_comment.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "session_id", ""))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        page--;
                        chatHomeAdapter.loadComplete();
                        // Because a View can belong to only one parent, the reused footer is
                        // removed from any earlier parent before addFooterView. Adding a view that
                        // still has a parent throws IllegalStateException.
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);

                        }
                        chatHomeAdapter.removeAllFooterView();
                        ViewParent parent = notLoadingView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(notLoadingView);
                        }
                        chatHomeAdapter.addFooterView(notLoadingView);
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        LogUtil.e(TAG, "加载更多的数据:" + json);
                        try {
                            FavorBean2Response likeBean = Utils.fromJson(json, FavorBean2Response.class);
                            if (likeBean != null && likeBean.getResult().getList() != null && likeBean.getResult().getList().size() > 0) {
                                chatHomeAdapter.addData(likeBean.getResult().getList());
                            } else {
                                chatHomeAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);

                                }
                                chatHomeAdapter.removeAllFooterView();
                                ViewParent parent = notLoadingView.getParent();
                                if (parent != null) {
                                    ((ViewGroup) parent).removeView(notLoadingView);
                                }
                                chatHomeAdapter.addFooterView(notLoadingView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            chatHomeAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);

                            }
                            chatHomeAdapter.removeAllFooterView();
                            ViewParent parent = notLoadingView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(notLoadingView);
                            }
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }
                    }

                });
    }

    /**
     * mShareItem is set from page script by shareData. When present, doShare and sharesingle use
     * its fields instead of the share fields taken from the intent.
     */
    private ShareItem mShareItem;
    private ArrayList<Bitmap> mList;
    private PopupWindow mPopWindow;

    // h5 分享回调
    public void h5Share(String platform, String image, String title, String desc, String url) {
    }

    /**
     * Supplies the like-animation bitmaps by Integer index into mList. After onDestroy clears
     * mList it returns null.
     */
    class Provider implements DivergeViewSecond.DivergeViewProvider {

        @Override
        public Bitmap getBitmap(Object key) {

            if (mList == null) {
                return null;
            }
            return mList.get((Integer) key);
        }

    }

    /**
     * Only one full-screen view may exist at a time, so a second request is ended at once through
     * its own callback. Otherwise the view is wrapped in a black FullscreenHolder, added over the
     * whole decor view, and the status bar is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }


    /**
     * Does nothing when no full-screen view is showing. Otherwise it restores the status bar,
     * removes the holder, clears both fields and only then tells the WebView through the stored
     * callback that the view was hidden.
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
        webview.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // Window.setFlags(value, mask) with mask FLAG_FULLSCREEN sets the flag when the value is
        // FLAG_FULLSCREEN and clears it when the value is 0.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void initListener() {
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {//如果该条评论有2级评论，点击item进入详情
                    Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("url", url);
                    intent.putExtra("title", share_title);
                    intent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());
                    intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int viewId = view.getId();
                // Sets the native reply target and puts "@name:" in the input with the cursor
                // after it. submitComment later strips everything up to the first colon and sends
                // the remainder.
                if (viewId == R.id.tv_replay) {//回复某人
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                    if (!commentName.equals("")) {
                        et_comment.setText(commentName);
                        Utils.toggleSoftInput(ScrollviewRecyclerActivity.this);
                        et_comment.requestFocus();
                        et_comment.setSelection(et_comment.getText().length());
                    }
                } else if (viewId == R.id.iv_video_zan) {
                    // The count label is found among the like icon's siblings under the same
                    // parent. The bean is read from chatHomeAdapter so that both can be updated
                    // once the like request succeeds.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    mSelectFavorBean = (FavorBean2) chatHomeAdapter.getItem(position);

                    doDianZan(view, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId());
                }
            }
        });


        rv_relative.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean item = (NewsBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                // Items with a non-empty button list are not opened from here.
                if (item != null && item.getButtonlist() != null && item.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;

                }
                if (item != null) {
                    String type = item.getType();
                    String doc_type = item.getDoc_type();
                    String jumptype = item.getJumptype();
                    System.out.println("---------" + type + "-------" + item.getTitle());

                    // jumptype "1" is checked before doc_type: the item is posted on EventBus for
                    // a subscriber elsewhere to handle. doc_type "4" only logs, "3" opens a
                    // category page, "2" a photo page, "1" the video player and "9" the
                    // short-video player.
                    if ("1".equals(jumptype)) {
                        EventBus.getDefault().post(item);
                    } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
                        LogUtil.e(TAG, "Juxian_liveid==" + item.getJuxian_liveid());

                    } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                        CategoryMore more = new CategoryMore();
                        more.setChannelID(item.getContentID());
                        more.setListUrl(item.getContentUrl());
                        more.setTitle(item.getTitle());
                        more.setExlink(item.isExlink());
                        more.setLinkType(item.getType());
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("category_more", more);
                        intent.putExtra("page_login", 20);
                        mContext.startActivity(intent);
                    } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        intent.putExtra("newsBean", item);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", item.getContentID());
                        startActivity(intent);
                    } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                        Intent intentVideo = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                        intentVideo.putExtra("newsBean", item);
                        intentVideo.putExtra("type", "news");
                        intentVideo.putExtra("channelid", item.getContentID());
                        startActivity(intentVideo);
                    } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {//短视频
                        Intent intentVideo = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                        intentVideo.putExtra("newsBean", item);
                        intentVideo.putExtra("type", "news");
                        intentVideo.putExtra("channelid", item.getContentID());
                        startActivity(intentVideo);
                    } else if (item.getContentUrl() != null && item.getContentUrl().contains("juxian")) {//进入直播间列表
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        NewsBean newsBean = new NewsBean();
                        newsBean.setContentUrl(item.getContentUrl());
                        newsBean.setContentID(item.getContentID());
                        newsBean.setExlink(true);
                        intent.putExtra("newsBean", newsBean);
                        startActivity(intent);

                    } else {//其他
                        Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                        intent.putExtra("newsBean", item);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", item.getContentID());
                        startActivity(intent);
                    }
                }

            }
        });
    }


    /**
     * 给评论点赞
     *
     * @param view
     * @param id
     * @param docId
     */
    private void doDianZan(final View view, String id, String docId) {
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id", id)
                .addParams("session", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "session_id", ""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(ScrollviewRecyclerActivity.this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Utils.showToast(ScrollviewRecyclerActivity.this.mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        if (Utils.getErrcode(json) == 1) {
                            good(view);

                            mSelectFavorBean.setCanzan(1);
                            if (!TextUtils.isEmpty(myZanView.getText())) {
                                myZanView.setText(Integer.parseInt(myZanView.getText().toString().trim()) + 1 + "");

                                mSelectFavorBean.setZancount(Integer.parseInt(myZanView.getText().toString().trim()));
                            } else {
                                myZanView.setText("1");

                                mSelectFavorBean.setZancount(1);
                            }
                        } else {
                            showToast(Utils.getErrMsg(json));
                        }
                    }

                });
    }


    /**
     * Target file for compressed uploads. The picker dialog rebuilds it each time, and
     * afterOpenCamera and afterChosePic write to it.
     */
    String compressPath = "";

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.news_detail_back) {
            if (webview.canGoBack()) {
                LogUtil.e(TAG, "走canGoBack了。。。。。。。。。。。。。");
                webview.goBack();
            } else {
                if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    stopMusic();
                    finish();
                } else {
                    finish();
                }
            }
        } else if (viewId == R.id.news_detail_refresh) {
            if ("".equals(url)) {
                return;
            }
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            webview.loadUrl(url);
        } else if (viewId == R.id.btn_favor) {
            if (is_artical_collect) {
                deleteCollect();
            } else {
                if (login_state) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userid", uid);
                    params.put("username", username);
                    params.put("gid", itemid);
                    if (CommonUtils.isNull(channelid)) {
                        channelid = "1167996";
                    }
                    params.put("channelid", channelid);
                    params.put("type", type);
                    params.put("site", "53");
                } else {
                    Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        } else if (viewId == R.id.btn_share || viewId == R.id.iv_share || viewId == R.id.bt_share_pop) {
            new JavaScriptInterface().doShare();
        } else if (viewId == R.id.tv_submit) {
            submitComment();
            et_comment.setText("");
            et_comment.clearFocus();
        } else if (viewId == R.id.rL_message_counnt) {
            this.jumpToCommentDetail();
        } else if (viewId == R.id.iv_collect) {
            doCollect();
        }
    }

    public void jumpToCommentDetail() {
        // The clicked view's id is passed as the page_login selector. newsBean is null when the
        // screen was opened from one of the other extras.
        Intent intent = new Intent(this.mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", newsBean);
        startActivity(intent);
    }

    private void submitComment() {
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> parame = new HashMap<>();
                System.out.println(SecondComment + "ninini------Content=" + content);
                LogUtil.i(TAG, content + "youyouyou");
                if (content.startsWith(CommentName)) { //如果大于一级评论
                    if (!"".equals(SecondComment)) {
                        parame.put("parent", SecondComment);
                    }
                }
                // The address is passed through Utils.getSubStringBySign with "userid", so the
                // query parameters appended for login are cut from the url stored with the
                // comment.
                String subUrl = Utils.getSubStringBySign(url, "userid");
                parame.put("session", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "session_id", ""));
                parame.put("title", share_title);//评论的文章标题
                parame.put("url", subUrl);//评论的文章url
                parame.put("itemid", itemid);//评论的文章id
                parame.put("userid", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "userid", ""));
                parame.put("username", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "username", ""));
                parame.put("item_gid", itemid);
                // Because && binds tighter than ||, either non-empty prefix that matches the start
                // of the text triggers the strip. Everything up to and including the first colon
                // is dropped.
                if (!TextUtils.isEmpty(CommentName) && content.startsWith(CommentName) || !TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                parame.put("content", content);
                parame.put("site", "53");
                if (liveflag) {
                    parame.put("message", content);
                    parame.put("id", itemid);
                }
                // parent is written when a native reply target exists, or when nothing set it
                // earlier. With no target at all, parent is sent as an empty string.
                if (!"".equals(secondComment) || !parame.containsKey("parent")) {
                    parame.put("parent", secondComment); //二级评论
                }
                Utils.OkhttpPost()
                        .url(NetApi.URL_COMMENT)
                        .params(parame)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(String json, int i) {
                                // Any server reply clears the input and shows the server message.
                                // Only errcode 1 triggers the post-submit refresh, while the
                                // comment count is queried again in every case.
                                et_comment.setText("");
                                et_comment.clearFocus();
                                int errcode = Utils.getErrcode(json);
                                String message = Utils.getErrMsg(json);
                                showToast(message);
                                LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !content.equals(CommentName)) + "");
                                if (errcode == 1) {
                                    //发送评论成功刷新回复列表
                                    isSubmitRefresh = true;
                                    secondComment = "";
                                    onRefresh();
                                }
                                //查询评论总人数
                                queryArticalComment(itemid);
                            }

                        });
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Runs after any non-empty attempt, including the branch that redirects to login, and
            // toggles the soft keyboard's visibility.
            Utils.toggleSoftInput(ScrollviewRecyclerActivity.this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty id skips the request. errcode 1 marks the article as collected, and any other code
     * marks it as not collected. A network error leaves the state as it was, which is false unless
     * set earlier.
     */
    private void queryArticalColl(String globalId) {
        if (!TextUtils.isEmpty(globalId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("session", sessionId);
            params.put("GlobalID", globalId);
            params.put("site", "53");

            Utils.OkhttpGet()
                    .url(NetApi.ARTICAL_IS_COLLECTION)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String json, int i) {
                            int Errcode = Utils.getErrcode(json);
                            if (Errcode == 1) {
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            }

                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {

                        }
                    });
        }
    }

    /**
     * Shows the first result's comment count when it is above zero and hides the badge otherwise.
     * An empty result list makes get(0) throw inside the try, which also hides the badge, as do
     * network and parse errors.
     */
    private void queryArticalComment(String globalId) {
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", globalId)
                .addParams("parents", "0")
                .addParams("site", "53")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        tv_message_count.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        try {
                            ArticalInfoResponse articalInfoResponse = Utils.fromJson(json, ArticalInfoResponse.class);
                            if (articalInfoResponse.getResult().get(0) != null && ((ArticalInfoResponse.ArticalInfoBean) articalInfoResponse.getResult().get(0)).getCommentnum() > 0) {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText(((ArticalInfoResponse.ArticalInfoBean) articalInfoResponse.getResult().get(0)).getCommentnum() + "");
                            } else {
                                tv_message_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_message_count.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @JavascriptInterface
    public void download(String url) {
        LogUtil.i("ssss", "aaaaaaaaaaaaaaa");
    }

    private AlertDialog finishAlert;

    /**
     * Builds a titled alert whose confirm button only dismisses it. The dialog is kept in
     * finishAlert and returned unshown, so the caller must call show().
     */
    protected AlertDialog dialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }
        );
        finishAlert = builder.create();
        return finishAlert;
    }

    @JavascriptInterface
    public void shareData(String json) {
        LogUtil.i("from js", "data-1>" + json);
        if (!CommonUtils.isNull(json) && CommonUtils.isJsonFormat(json)) {
            mShareItem = Utils.fromJson(json, ShareItem.class);
            liveflag = mShareItem.isLiveflag();
            if (TextUtils.isEmpty(mShareItem.getGid())) {
                itemid = mShareItem.getGlobalid();
            } else {
                itemid = mShareItem.getGid();
            }
            LogUtil.i(TAG, "mshareItem->" + mShareItem);
        }
    }

    @JavascriptInterface
    public void getImageUrl(String clickedUrl) {
        launchPreviewActivity();
    }

    @JavascriptInterface
    public void setSource(String imageUrls) {
        LogUtil.i("from setSource", "imageUrls->" + imageUrls);
        if (!CommonUtils.isNull(imageUrls)) {
            mImageList = (ArrayList<String>) new Gson().fromJson(imageUrls, new TypeToken<ArrayList<String>>() {
            }.getType());
            for (String image : mImageList) {
                LogUtil.i(TAG, "image->" + image);
            }
        }
    }


    private void launchPreviewActivity() {
        if (mImageList != null && !mImageList.isEmpty()) {
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);
            intent.putExtra("position_extra", 0);
            startActivity(intent);
        }
    }

    /**
     * 上传和拍照
     */
    public final boolean checkSDcard() {
        boolean flag = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;

    }

    /**
     * 选择照片
     */
    protected final void selectImage() {
        if (!checkSDcard()) {
            return;
        }
        String[] selectPicTypeStr = {"从相册选择"};
        new AlertDialog.Builder(this).setItems(selectPicTypeStr,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        switch (which) {
                            case 0: // 选择相册
                                chosePic();
                                break;
                        }
                        //在根目录生成临时压缩文件
                        compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
                        new java.io.File(compressPath).mkdirs();
                        compressPath += File.separator + "compress.jpg";
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Dismissing the dialog answers the pending callback with null and clears it,
                    // so the page is not left waiting and later chooser requests are accepted
                    // again.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                }).show();
    }

    /**
     * 调取照相机
     */
    private void openCarcme() {
        Intent getImageByCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = Environment.getExternalStorageDirectory().getPath()
                + "/fuiou_wmp/temp/" + System.currentTimeMillis()
                + ".jpg";
        File file = new File(imagePaths);
        if (!file.exists()) {
            file.getParentFile().mkdirs();

        } else if (file.exists()) {
            file.delete();
        }
        cameraUri = Uri.fromFile(file);
        getImageByCamera.putExtra(
                MediaStore.EXTRA_OUTPUT,
                cameraUri);
        startActivityForResult(getImageByCamera, REQ_CAMERA);
    }

    /**
     * 照相后压缩
     */
    private void afterOpenCamera() {
        // Registers the captured file in the media store first, then compresses it into
        // compressPath. onActivityResult still returns cameraUri, the uncompressed original.
        File file = new File(imagePaths);
        //添加到相册
        this.addImageGallery(file);

        FileUtils.compressFile(file.getPath(), compressPath);
    }

    /**
     * 将照片添加到相册
     *
     * @param file
     */
    private void addImageGallery(File file) {
        // Adds a media-store row that points at the file's absolute path with an image/jpeg MIME
        // type.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 选择相册照片
     */
    private void chosePic() {
        //清除已经上传
        FileUtils.delFile(compressPath);
        // Any content type can be picked, and the system chooser is shown. afterChosePic decides
        // whether the result is compressed or passed through.
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("*/*");
        startActivityForResult(Intent.createChooser(getAlbum, null),
                REQ_CHOOSE);
    }


    /**
     * 选完照片/文件后，图片压缩，其他文件直接返回
     *
     * @param data
     */
    private Uri afterChosePic(Intent data) {
        // Returns null when there is no result or no data string. Addresses ending in png, jpg or
        // gif in either case are looked up in the media store for their file path, compressed into
        // compressPath and returned as a file URI. Any other address, such as a content URI ending
        // in a numeric id, is returned unchanged.
        if (data == null) {
            return null;
        }
        String fileUrl = data.getDataString();

        if (fileUrl == null) {
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (fileUrl.endsWith(".png") || fileUrl.endsWith(".PNG")
                || fileUrl.endsWith(".jpg") || fileUrl.endsWith(".JPG")  || fileUrl.endsWith(".JPG")
                || fileUrl.endsWith(".gif") || fileUrl.endsWith(".GIF")){
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor actualimagecursor = managedQuery(data.getData(),proj,null,null,null);
            if (actualimagecursor == null) {
                Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
                return null;
            }
            int column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            actualimagecursor.moveToFirst();

            return Uri.fromFile(FileUtils.compressFile(actualimagecursor.getString(column_index), compressPath));
        } else {
            return Uri.parse(fileUrl);
        }
    }


    /**
     * 取消收藏
     */
    private void deleteCollect() {
        // Removes the collection on the server. Only errcode 1 switches the icon, shows the
        // floating hint and clears the local flag, so any other code leaves the article marked as
        // collected.
        Utils.OkhttpPost()
                .url(NetApi.DELETE_COLLECT_URL)
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "session_id", ""))
                .addParams("item_gid", itemid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        int errcode = Utils.getErrcode(json);
                        String errmsg = Utils.getErrMsg(json);
                        if (errcode == 1) {
                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);//设置提示信息
                            mGoodView.show(iv_collect);//传递图片进行显示
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(is_artical_collect);
                        }

                    }

                });
    }

    /**
     * H5 发起支付，注册微信支付回调
     *
     * @param orderId
     * @param orderType
     * @param amount
     * @param payType
     * @param resultUrl
     * @param notifyData
     */
    @JavascriptInterface
    public void payment(String orderId, String orderType, String amount, String payType, String resultUrl, String notifyData) {
        SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "session_id", "");
        SharePreUtil.getString(ScrollviewRecyclerActivity.this.mContext, "userid", "");
        WXEntryImpl wxEntryImpl = WXEntryImpl.getInstance();
        wxEntryImpl.setOnWXPayListener(this);
        LogUtil.i("from href", "orderId,type->" + orderId + "," + orderType);
    }


    /**
     * Registered as "JSInterface" for page scripts, and also created directly by onClick for the
     * native share buttons.
     */
    public class JavaScriptInterface {
        /**
         * 播放视频
         *
         * @param videoAddress
         */

        @JavascriptInterface
        public void startVideo(String videoAddress) {
            LogUtil.e(TAG, "h5调用android的startvideo()方法了。。。。。");
            // On audio pages, page requests to play video are ignored.
            if (flag.equals("music")) {
                //音频页面不调用本地播放器
            } else {
                playVideo(videoAddress);
            }
        }


        @JavascriptInterface
        public void startLive(String liveid, String server_ip_port) throws UnsupportedEncodingException {
            String tokenValue = getLiveUrl.getLiveToken(liveid, server_ip_port);
            HashMap<String, String> mapDate = new HashMap<>();
            mapDate.put("token", String.valueOf(tokenValue));
        }

        /**
         * 支付
         */
        @JavascriptInterface
        public void PayActivity(String orderId, String orderType, String amount, String paytype, String returnurl, String notifydata) {
            // Forwards to the activity's payment method with unchanged arguments.
            payment(orderId, orderType, amount, paytype, returnurl, notifydata);//调用本地


        }

        @JavascriptInterface
        public void doShare() {
            //分享到第三方

            ShareUtils shareUtils = new ShareUtils(ScrollviewRecyclerActivity.this);
            if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }
            if (mShareItem != null) {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), mShareItem.getUrl());
            } else {
                shareUtils.setParams(share_title, share_content, share_image, url);
            }
            shareUtils.shareWindow();
            shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
                @Override
                public void onClickPlatform(SHARE_MEDIA platform, String shareIcon, String shareTitle, String shareContent, String shareUrl) {
                    if (platform == SHARE_MEDIA.MORE) {//收藏
                        doCollect();
                    } else {
                        ShareUtilsNew.onShare(platform, ScrollviewRecyclerActivity.this, shareIcon, shareTitle, shareContent, shareUrl, umShareListener);
                    }
                }
            });
        }

        /**
         * native Login
         */
        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            // Marks the session as a subscription-driven login before opening LoginActivity.
            isDingyue = true;
            startActivity(new Intent(ScrollviewRecyclerActivity.this, LoginActivity.class));
        }

        /**
         * 分享到第三方
         *
         * @param type
         */
        @JavascriptInterface
        public void sharesingle(String type) throws UnsupportedEncodingException {
            // Chooses share fields the same way doShare does, with the page item first and the
            // intent fields second, and passes the chosen platform name with them to h5Share.
            LogUtil.e(TAG, "h5调用android方法了。。。");
            new ShareUtils(ScrollviewRecyclerActivity.this);
            if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }
            if (mShareItem != null) {
                LogUtil.e(TAG, "分享参数：share_title" + mShareItem.getTitle()
                        + "--share_content" + mShareItem.getSummary()
                        + "--share_image" + mShareItem.getImage()
                        + "--url" + mShareItem.getUrl());

                h5Share(type, mShareItem.getImage(), mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getUrl());
            } else {
                LogUtil.e(TAG, "分享参数：share_title" + share_title
                        + "--share_content" + share_content
                        + "--share_image" + share_image
                        + "--url" + url);

                h5Share(type, share_image, share_title, share_content, url);
            }
        }


        /**
         * 订阅
         *
         * @param rssId 订阅id
         */
        @JavascriptInterface
        public void rss(String rssId) throws UnsupportedEncodingException {
            // Opens PublicUseFirstActivity with the personCenter selector 20 and the given
            // subscription id as a string.
            LogUtil.e(TAG, "itemid==" + rssId);
            Intent intent = new Intent(ScrollviewRecyclerActivity.this, PublicUseFirstActivity.class);
            intent.putExtra("personCenter", 20);
            intent.putExtra("itemid", rssId + "");
            startActivity(intent);
        }

    }


    /**
     * Registered as "jushi_comment". Its callbacks run on the JavaScript bridge thread, so they
     * only change fields and leave the input update to UpdateUI, which runs on the main thread
     * after 500 ms.
     */
    class CommentJSObject {
        /**
         * @param currentId 当前评论id
         * @param itemId    回复评论id
         * @param name      回复的用户名
         */
        @JavascriptInterface
        public void pushCommentAndroid(int currentId, int itemId, String name) {
            // Sets the page-script reply target. For example, name "Ann" with currentId 9 gives
            // CommentName "@Ann:" and SecondComment "9", and itemId replaces the article id.
            itemid = "" + itemId;
            System.out.println("我的ID" + currentId);
            SecondComment = "" + currentId;
            CommentName = "@" + name + ":";
            UpdateUI.sendEmptyMessageDelayed(0, 500);
            System.out.println("----------Hello  qukeji");
            System.out.println("name" + name);
            System.out.println("id" + itemId);

        }

        /**
         * 根据前后台globlid 查询id
         *
         * @param itemId
         */
        @JavascriptInterface
        public void pushGlobalid(int itemId) {
            // Switches to a new article id and clears the page-script reply target, so UpdateUI
            // resets the input to the hint.
            itemid = "" + itemId;
            CommentName = "";
            SecondComment = "";
            System.out.println("--初次运行");
            UpdateUI.sendEmptyMessageDelayed(0, 500);

        }

    }


    /**
     * Created during activity construction on the main thread, so its handleMessage touches the
     * input on the UI thread. A non-empty CommentName is pre-filled; otherwise the field is
     * cleared and shows the hint.
     */
    private Handler UpdateUI = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!CommentName.equals("")) {
                et_comment.setText(CommentName);
                et_comment.setFocusable(true);
            } else {
                et_comment.setText("");
                et_comment.setHint("写跟帖");
                et_comment.setFocusable(true);
            }
        }
    };

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
        }
    }


    /**
     * Registered as "tidejsinterface"; a keyword from the page opens SearchActivity with it.
     */
    class KeyBordSearch {

        @JavascriptInterface
        public void keyword(String key) {
            Intent intent = new Intent(ScrollviewRecyclerActivity.this, SearchActivity.class);
            LogUtil.e(TAG, "keyword==" + key);
            intent.putExtra("keyword", key);
            startActivity(intent);

        }
    }

    /**
     * Registered as "TideApp". The page can open the native login screen or a company page by
     * name.
     */
    class LoginJSObject {

        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(ScrollviewRecyclerActivity.this, LoginActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void company(String name) {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", name);
            startActivity(intent);
        }
    }


    /**
     * liveflag comes from the page's share data and adds message and id fields to comment posts.
     * bannerBean is one of the four possible article sources read in init.
     */
    boolean liveflag;
    IndexListBean bannerBean;

    /**
     * Ignores an empty address. Radio items go to VideoPlayerActivity. Otherwise, a system release
     * of "6.1" or later on a device whose model contains either checked marker goes to
     * AdvancedPlayActivity. Addresses ending in "mp4" go to CommonUtils.startVideo, and anything
     * else, such as a stream playlist, goes to AdvancedPlayActivity.
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress)) return;
        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);
        if (mRadio) {//电台
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("isRadio", mRadio);
            intent.putExtra("video", videoAddress);
            intent.putExtra("jushi_photo", share_image);
            intent.putExtra("name", share_title);
            startActivity(intent);
        } else {

            String model = Build.MODEL; // 手机型号
            String release = Build.VERSION.RELEASE; // 手机系统版本
            LogUtil.e(TAG, "手机型号是：" + model + "---手机系统是===" + release);
            // The model test is a substring match, so any model name containing the capital
            // letters "MI" also qualifies.
            if (CommonUtils.compareVersion(release, "6.1") >= 0 && (model.contains("Xiaomi") || model.contains("MI"))) {
                LogUtil.e(TAG, "走Xiaomi---MI这条线了");
                Intent intent = new Intent(this, AdvancedPlayActivity.class);
                intent.putExtra("isRadio", mRadio);
                intent.putExtra("video", videoAddress);
                intent.putExtra("jushi_photo", share_image);
                intent.putExtra("name", share_title);
                startActivity(intent);
                return;
            }


            if (videoAddress.endsWith("mp4")) {
                CommonUtils.startVideo(this, videoAddress);
            } else {
                Intent intent = new Intent(this, AdvancedPlayActivity.class);
                intent.putExtra("isRadio", mRadio);
                intent.putExtra("video", videoAddress);
                intent.putExtra("jushi_photo", share_image);
                intent.putExtra("name", share_title);
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);  //注销事件
        JSMyApplication.getInstance().unregisterActivity(this);
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (et_comment != null) {
            et_comment.clearFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            //返回键退回
            webview.reload();
            stopMusic();//如果在播放音频，返回按钮的时候也停止播放音乐
            if (customView != null) {
                hideCustomView();
            } else if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            stopMusic();
            if (webview.canGoBack()) {
                webview.goBack(); //goBack()表示返回WebView的上一页面

            } else {
                finish();
            }

            return true;
        }
        // 音量键和删除键不停止音乐
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_DEL) {
            stopMusic();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when the system reports active music and this is an audio page; in that case it
     * clears the WebView's content.
     */
    private void stopMusic() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        boolean mPlay = audioManager.isMusicActive();
        if (mPlay && flag.equals("music")) {//如果正在播放音乐，停止播放
            webview.loadUrl("");
        }
    }

    // 全屏视频容器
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
     * Removes the collection when the article is already collected. Otherwise it requires a stored
     * login and sends username, id, url, session, title, site, channel and type. The url is passed
     * through getSubStringBySign with an escaped question mark to drop the query. A missing
     * channel id is replaced by a fixed default that stays in the field. Only errcode 1 marks the
     * article as collected.
     */
    private void doCollect() {
        if (is_artical_collect) {
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemid);
                params.put("url", Utils.getSubStringBySign(url, "\\?"));
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                if (CommonUtils.isNull(channelid)) {
                    channelid = "1167996";
                }
                params.put("site", "53");
                params.put("channelid", channelid);
                params.put("type", type);
                LogUtil.e(TAG, "收藏请求参数==" + params.toString());
                Utils.OkhttpGet()
                        .url(NetApi.URL_FAVOR)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(okhttp3.Call call, Exception e, int id) {
                                showToast("收藏失败");
                            }

                            @Override
                            public void onResponse(String json, int i) {
                                int errcode = Utils.getErrcode(json);
                                String errmsg = Utils.getErrMsg(json);
                                if (errcode == 1) {
                                    is_artical_collect = true;
                                    shareUtils.setCollectTrue(is_artical_collect);
                                    iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                                    mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_collection_choosed));//设置提示图片
                                    mGoodView.show(iv_collect);//传递图片进行显示
                                }

                            }

                        });
            } else {
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
        }

    }

    /**
     * Overloads Activity.setTitle for String arguments without changing the window title. It only
     * sets share_title, which sharing, comment posts and the page name sent to StatService all
     * read.
     */
    public void setTitle(String title) {
        this.share_title = title;

    }

    //这个函数中参数：requestCode，resultCode，data是调用拍照/相册代码的onActivityResult的参数

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("====================");
        if (resultCode == -1) {
            Context mContext;
            mContext = this;
            prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
            login_state = prefs.getBoolean("login_state", false);
            uid = prefs.getString("userid", "");
            username = prefs.getString("username", "");
        }
        if (mUploadMessage == null) {
            return;
        }
        Uri uri;
        switch (requestCode) {
            case REQ_CAMERA:
                afterOpenCamera();
                uri = cameraUri;
                break;
            case REQ_CHOOSE:
                uri = afterChosePic(data);
                break;
            default:
                uri = null;
                break;
        }
        mUploadMessage.onReceiveValue(uri);
        mUploadMessage = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------------ScrollviewRecyclerActivity");
        StatService.onResume(this);
        // The page name falls back to a fixed label when share_title is empty. onPause ends the
        // page under the same rule, so the two StatService calls are paired.
        StatService.onPageStart(this, !TextUtils.isEmpty(share_title) ? share_title : "内容详情"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, !TextUtils.isEmpty(share_title) ? share_title : "内容详情");
    }

    @Override
    public void onWXPaySuccess(String orderId, String totalAmount) {
        LogUtil.i(TAG, "微信支付成功 onWXPaySuccess orderId->" + orderId);

        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("orderId", orderId);
        data.putString("orderType", "1");
        data.putString("returnType", totalAmount);
        msg.setData(data);
        mPaySuccessHandler.sendMessage(msg);
    }


    /**
     * Calls the page's paycallback function. The order type is inserted unquoted as a number, and
     * the id and amount are quoted; for example, id "A7" with amount "9.9" gives
     * javascript:paycallback('A7',1,'9.9').
     */
    private Handler mPaySuccessHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (data == null) return;
            String orderId = data.getString("orderId");
            String orderType = data.getString("orderType");
            String returnType = data.getString("returnType");
            LogUtil.i(TAG, "onPaySuccess orderId,orderType->" + orderId + "," + orderType);
            String loadUrl = "javascript:paycallback('" + orderId + "'," + orderType + ",'" + returnType + "')";
            LogUtil.i(TAG, "onPaySuccess method->" + loadUrl);
            webview.loadUrl(loadUrl);
            LogUtil.i("sssss", url);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session" + sessionId);
            queryArticalComment(itemid);//查询单条文章的评论信息
        }
    }

    //评论的点赞广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent dianZanEvent) {
        if ("success".equals(dianZanEvent.getMsg()) || "logout_success".equals(dianZanEvent.getMsg())) {
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到点钟成功广播了----login_state" + login_state);
            onRefresh();
        }
    }


    boolean login_state;

    /**
     * Swaps in the liked icon and floats a red "+1" over the tapped view; doDianZan calls it after
     * a successful like.
     */
    public void good(View ivCollection) {
        ((ImageView) ivCollection).setImageResource(R.mipmap.jushi_ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);//设置提示信息
        mGoodView.show(ivCollection);//传递图片进行显示
    }

    public void good2(View ivCollection) {
        ((ImageView) ivCollection).setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select));//设置提示图片
        mGoodView.show(ivCollection);//传递图片进行显示
    }

    /**
     * collection and bookmark differ only in the colour of the floating text, and both set the
     * collected icon on the passed view.
     */
    public void collection(View ivCollection) {
        ((ImageView) ivCollection).setImageResource(R.mipmap.jushi_collection_choosed);
        mGoodView.setTextInfo("收藏成功", Color.parseColor("#f66467"), 12);//设置提示信息
        //点击一次就会说“收藏成功！”
        mGoodView.show(ivCollection);//传递图片进行显示
    }

    public void bookmark(View ivCollection) {
        ((ImageView) ivCollection).setImageResource(R.mipmap.jushi_collection_choosed);
        mGoodView.setTextInfo("收藏成功", Color.parseColor("#ff941A"), 12);//设置提示信息
        //点击一次就会说“收藏成功！”
        mGoodView.show(ivCollection);//传递图片进行显示
    }

}
