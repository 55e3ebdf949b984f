/*
 * Shows one content page in a WebView that sits as the header row of a paged comment list, and
 * lets the user comment on it, like comments, collect it and share it. init reads login data from
 * the "config" preferences and takes url, itemid and the share fields from the first intent extra
 * present, checked in the order newsBean, bannerBean, favorBean, favorBean2. It then sets up the
 * WebView, registers the JavaScript bridges and appends userid and session to home-host URLs. Page
 * scripts write into shared fields (itemid, reply target, share item, image list) that later
 * comment, share and preview calls read. The comment list loads through onRefresh for page 1 and
 * onLoadMoreRequested for later pages, and file-chooser results come back through onActivityResult
 * to one pending callback.
 */
package listen.juyun.com.ui.activitys;

import tide.juyun.com.ui.activitys.VideoPlayerActivity;
import tide.juyun.com.ui.activitys.SearchActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import calberia.app.zsqd.wxapi.WXEntryImpl;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.FavorBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.IndexListBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.WXPayListener;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.DivergeViewSecond;
import tide.juyun.com.ui.view.FlutteringLayout;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.FileUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;
import tide.juyun.com.utils.getLiveUrl;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tide.juyun.com.ui.activitys.CommentSecDetailActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;

/**
 * 整合了WebView与RecyclerView
 */
public class WebAndRecyclerActivity extends BaseActivity implements View.OnClickListener, WXPayListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "WebAndRecyclerActivity";
    TextView news_detail_top_title;
    DivergeViewSecond divergeView;
    /**
     * The intent supplies at most one of these beans in practice; init checks them in declaration
     * order, so the first non-null one decides url, itemid and the share fields.
     */
    NewsBean newsBean = null;
    FavorBean favorBean = null;
    FavorBean2 favorBean2 = null;
    /**
     * Current page address. init may append userid and session to it, and shouldOverrideUrlLoading
     * replaces it with each in-app link, so later share, comment and collect calls use the page
     * last navigated to.
     */
    String url = "";
    String preview = "";
    private TextView myZanView;
    /**
     * Intent extra, defaulted to "" in init so the equals checks below never see null; "my_favor"
     * changes the layout algorithm and "music" blocks video playback and lets stopMusic stop the
     * page.
     */
    String flag = "";
    String uid = "";
    String sessionId = "";
    /**
     * Uses the same "userid" preference as uid but defaults to "0", and init forces it back to "0"
     * if it is empty before it goes into the page URL.
     */
    String userId = "0";
    String username = "";
    /**
     * Reply target pushed from page JavaScript by CommentJSObject; this pair is separate from the
     * lower-case secondComment/commentName pair that list taps fill, and submitComment consults
     * both.
     */
    private String SecondComment = "";
    private String CommentName = "";

    //小红点和消息评论数
    TextView tv_message_count;
    EditText et_comment;

    /**
     * Global id of the content, used for comment, like-count, collection and comment-count
     * requests; page scripts can replace it through shareData, pushCommentAndroid or pushGlobalid.
     */
    String itemid = "";
    String content = "";
    /**
     * When true, playVideo always opens VideoPlayerActivity and skips the model and format checks.
     */
    private boolean mRadio = false;
    String share_title = "";
    String share_image = "";
    String share_content = "";
    MainActivity mActivity = null;

    /**
     * Collection state for the current itemid, kept in step with shareUtils.setCollectTrue so the
     * share window shows the same state.
     */
    private boolean is_artical_collect = false;
    ImageView iv_collect;
    ShareUtils shareUtils;
    /**
     * Pending file-chooser callback from the WebView. While it is non-null a new chooser request
     * is ignored, and it must be answered once with onReceiveValue (a Uri or null) and then
     * cleared, which cancelUpload and onActivityResult do.
     */
    private ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 1;
    private LinearLayoutManager mCartLinearLayoutManager;
    private ChatHomeAdapter chatHomeAdapter;
    /**
     * Set only after a comment is posted, so the next successful refresh scrolls to the newest
     * comment and then clears the flag.
     */
    private boolean isSubmitRefresh, isSuggestOrAbout;
    private View headView;
    private RelativeLayout top_layout;
    SwipeRefreshLayout swipeLayout;
    private WebView webview;
    RelativeLayout loadingView;
    LinearLayout ll_comment;
    ImageView iv_commnet;
    RecyclerView recyclerview;


    /**
     * Marks TV content; onConfigurationChanged hides the top bar in landscape only when this is
     * true.
     */
    private boolean isTv = false;

    private ProgressDialog dialog;

    /**
     * Share result listener passed to ShareUtilsNew.onShare; it shows the progress dialog when
     * sharing starts and closes it with a toast on success, failure or cancel.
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
    private String firstUrl = "";
    private boolean isDingyue = false;
    private boolean isExlink = false;
    /**
     * Comment switch from newsBean, defaulted to "" so initView can compare it safely; "1" hides
     * the comment bar.
     */
    private String allowcomment = "";
    /**
     * Filled by getRefreshData with the first comment page; left unchanged when the response is
     * empty or fails to parse.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    /**
     * 1-based comment page index; onRefresh resets it to 1 and onLoadMoreRequested increases it,
     * rolling it back on a network error.
     */
    private int page = 1;
    /**
     * Reply target chosen by tapping "reply" on a list row; cleared after a successful post so the
     * next comment is top-level again.
     */
    private String secondComment = "";
    private String commentName = "";
    IndexListBean bannerBean;

    FlutteringLayout flutteringLayout;
    /**
     * Start index passed to PreviewActivity with the image list.
     */
    private int mIndex = 0;
    /**
     * 全屏容器的布局参数
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * While a video is fullscreen, customView holds the page's view, fullscreenContainer wraps it
     * in the window decor, and customViewCallback must be told when it closes; customView being
     * non-null marks the fullscreen state.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Request codes matched in onActivityResult to decide how a chooser result becomes the Uri
     * given to mUploadMessage.
     */
    private static final int REQ_CAMERA = 2;

    /**
     * Target file for compressed images; selectImage builds it under external storage after the
     * user picks an option, and afterChosePic and afterOpenCamera write into it.
     */
    String compressPath = "";

    String imagePaths; // 拍照照片
    Uri cameraUri; // 拍照Uri

    private static final int REQ_CHOOSE = 3;
    private AlertDialog finishAlert;

    GoodView mGoodView;
    /**
     * Footer shown when no more comments can be loaded; inflated once and reused, so it has to be
     * detached from any old parent before it is added again.
     */
    private View notLoadingView;//加载完成，没有更多数据的View
    /**
     * Bitmaps for the particle animation; Provider indexes this list by the tag it gets, so the
     * order of the adds in init is the index mapping.
     */
    private ArrayList<Bitmap> mList;//给粒子动画
    boolean login_state;
    SharedPreferences prefs;
    String channelid;
    String type;
    private PopupWindow mPopWindow;
    /**
     * Share data pushed by page JavaScript; when set, it takes priority over the share_ fields in
     * both doShare methods.
     */
    private ShareItem mShareItem;
    /**
     * Set from mShareItem; when true, submitComment also sends the text as "message" and itemid as
     * "id".
     */
    boolean liveflag;

    /**
     * Supplies the layout that BaseActivity inflates; init looks up its views by id, so those ids
     * must exist in this layout.
     */
    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_webandrecycler;
    }

    @Override
    public void init() {
        // Binds views, reads login state and the intent, sets up the comment list with the WebView
        // as its header, then configures and loads the page. initView reads allowcomment, isExlink
        // and isSuggestOrAbout, which are filled here, so it relies on init having run first.
        divergeView = (DivergeViewSecond) findViewById(R.id.divergeView);

        tv_message_count = (TextView) findViewById(R.id.tv_message_count);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        news_detail_top_title = (TextView) findViewById(R.id.news_detail_top_title);

        flutteringLayout = (FlutteringLayout) findViewById(R.id.flutteringLayout);

        loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        iv_commnet = (ImageView) findViewById(R.id.iv_commnet);

        iv_collect = (ImageView) findViewById(R.id.iv_collect);


        findViewById(R.id.rL_message_counnt).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.news_detail_back).setOnClickListener(this);
        findViewById(R.id.bt_share_pop).setOnClickListener(this);

        // Keeps the keyboard closed on entry; the comment box only opens it when the user taps it
        // or a reply target is chosen.
        Utils.hideSoftInput(mContext, et_comment);
        mGoodView = new GoodView(this);
        //初始化粒子动画
        mList = new ArrayList<>();
        // Six bitmaps, indexes 0 to 5, read by Provider through the tag DivergeViewSecond passes
        // it; index 0 and 5 hold the same image.
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_zan_done, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_zaninform, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.jushi_resource_heart0, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.jushi_resource_heart5, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_dianzan_xin_select, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.jushi_ic_zan_done, null)).getBitmap());

        shareUtils = new ShareUtils(this);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods below receive
        // login and like events on the main thread.
        EventBus.getDefault().register(this);
        JSMyApplication.getInstance().registerActivity(this);
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        //判断是否是登录状态
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        userId = prefs.getString("userid", "0");

        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        bannerBean = (IndexListBean) getIntent().getSerializableExtra("bannerBean");
        favorBean = (FavorBean) getIntent().getSerializableExtra("favorBean");
        favorBean2 = (FavorBean2) getIntent().getSerializableExtra("favorBean2");
        isSuggestOrAbout = getIntent().getBooleanExtra("isSuggestOrAbout", false);
        type = getIntent().getStringExtra("type");
        channelid = getIntent().getStringExtra("channelid");
        flag = getIntent().getStringExtra("flag");
        // Normalised to "" so flag.equals(...) in init, stopMusic and startVideo cannot throw when
        // the extra is missing.
        if (flag == null) {
            flag = "";
        }
        et_comment.clearFocus();
        // The keyboard's send action hides the keyboard, posts the comment and clears the box;
        // returning false lets the editor still do its default handling.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(WebAndRecyclerActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submitComment();
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                return false;
            }
        });
        // The page address falls back from content URL to url to share URL, each used only when
        // the one before is empty; e.g. empty contentUrl and url "/a.html" gives "/a.html", which
        // gets the home prefix later.
        if (newsBean != null) {
            url = newsBean.getContentUrl();
            if (TextUtils.isEmpty(url)) {
                url = newsBean.getUrl();
            }
            if (TextUtils.isEmpty(url)) {
                url = newsBean.getShareurl();
            }

            firstUrl = newsBean.getContentUrl();
            preview = newsBean.getPhoto();
            itemid = newsBean.getContentID();
            if (TextUtils.isEmpty(itemid)) {
                // String concatenation, not arithmetic: an id of 42 gives itemid "420".
                itemid = newsBean.getId() + "0";
            }
            share_title = newsBean.getTitle();
            share_content = newsBean.getSummary();
            share_image = newsBean.getPhoto();
            //判断是不是直播
            mRadio = newsBean.isRadio();

            isTv = newsBean.isTv();
            isExlink = newsBean.isExlink();
            allowcomment = newsBean.getAllowcomment();
            if (allowcomment == null) {
                allowcomment = "";
            }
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

        //初始化判断当前文章是否已经被收藏
        queryArticalColl(itemid);
        //查询评论数量
        queryArticalComment(itemid);

        // The WebView lives inside this header view, which becomes adapter position 0, so the page
        // scrolls as the first row of the comment list.
        headView = View.inflate(mContext, R.layout.jushi_head_webandrecycler, null);

        top_layout = (RelativeLayout) headView.findViewById(R.id.top_layout);
        webview = (WebView) headView.findViewById(R.id.news_detail_webview);

        news_detail_top_title.requestFocus();
        //swipe下拉刷新颜色
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);

        mCartLinearLayoutManager = new LinearLayoutManager(mContext);
        mCartLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        // Starts with no data; onRefresh supplies the first page and setOnLoadMoreListener makes
        // the adapter call onLoadMoreRequested for later pages.
        chatHomeAdapter = new ChatHomeAdapter(null);
        chatHomeAdapter.closeLoadAnimation();//关闭加载动画

        recyclerview.setAdapter(chatHomeAdapter);
        //添加头布局
        chatHomeAdapter.addHeaderView(headView);

        //activity中设置监听(上拉加载)
        chatHomeAdapter.setOnLoadMoreListener(this);

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                // Relative addresses are made absolute with the home URL, e.g. "/news/1.html"
                // becomes home URL + "/news/1.html".
                url = NetApi.getHomeURL() + url;
            }
            //WebView加载web资源
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            //设置可以访问文件
            settings.setAllowFileAccess(true);
            //开启缓存
            settings.setAppCacheEnabled(true);
            //开启dom
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true);
            // App cache and DOM storage are on, yet LOAD_NO_CACHE makes every load fetch the page
            // from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (flag.equals("my_favor")) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                settings.setUseWideViewPort(true);
            }
            final JavaScriptInterface jsi = new JavaScriptInterface();
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    LogUtil.e(TAG, "shouldOverrideUrlLoading..................");
                    if (!isHomeHost(url)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    if (url.equals(WebAndRecyclerActivity.this.url)) {
                        return false;
                    }
                    WebAndRecyclerActivity.this.url = url;

                    String session = SharePreUtil.getString(mContext, "session_id", "");
                    String userid = SharePreUtil.getString(mContext, "userid", "");
                    // An empty user id is sent as "0", matching what init does for the first load.
                    userid = CommonUtils.isNull(userid) ? "0" : userid;
                    String url_login;
                    if (url.contains("?")) {
                        url_login = url + "&" + "userid=" + userid + "&session=" + session;
                    } else {
                        url_login = url + "?" + "userid=" + userid + "&session=" + session;
                    }
                    view.loadUrl(url_login);

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling makes the load stop on any certificate error rather than proceed.
                    handler.cancel();

                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogUtil.i("onPageStarted", url);

                }

            });
            webview.setWebChromeClient(new WebChromeClient() {

                // Fullscreen video from the page is moved into a container on the window decor and
                // restored by hideCustomView.
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                // These overloads carry no @Override because they are not public WebChromeClient
                // methods; each one funnels into the two-argument form, which stores the callback
                // and opens selectImage, while a request arriving during a pending one is ignored.
                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    if (mUploadMessage != null)
                        return;

                    mUploadMessage = uploadMsg;
                    selectImage();
                }

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    this.openFileChooser(uploadMsg, "");
                }

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                            String capture) {
                    this.openFileChooser(uploadMsg, acceptType);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Activity.setProgress works on 0 to 10000, so page progress of 0 to 100 is
                    // scaled by 100, e.g. 80 becomes 8000.
                    WebAndRecyclerActivity.this.setProgress(newProgress * 100);

                    // The loading overlay is dropped at 80 percent instead of waiting for 100.
                    if (newProgress >= 80) {
                        loadingView.setVisibility(View.GONE);
                    }

                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    dialog(message).show();
                    result.confirm();
                    return true;
                }
            });

            // Names the page scripts call: "TideApp" for login, "JSInterface" for video, share,
            // pay and post actions, "jushi_comment" for reply targets, "tidejsinterface" for
            // search; the activity itself is exposed under four names, so its @JavascriptInterface
            // methods (download, shareData, getImageUrl, setSource, payment) are reachable from
            // any of them.
            webview.addJavascriptInterface(new LoginJSObject(), "TideApp");
            webview.addJavascriptInterface(jsi, "JSInterface");
            webview.addJavascriptInterface(new CommentJSObject(), "jushi_comment");
            webview.addJavascriptInterface(jsi, "JSInterface");
            webview.addJavascriptInterface(this, "jushi_share");
            webview.addJavascriptInterface(this, "onImageClick");
            webview.addJavascriptInterface(this, "image");
            webview.addJavascriptInterface(this, "download");
            webview.addJavascriptInterface(new KeyBordSearch(), "tidejsinterface");
            if (CommonUtils.isNull(userId)) {
                userId = "0";
            }
            if (!url.contains("userid=") && isHomeHost(url)) {
                if (url.contains("?")) {
                    url = url + "&userid=" + userId + "&session=" + sessionId;
                } else {
                    url += "?userid=" + userId + "&session=" + sessionId;
                }
            }

            webview.loadUrl(url);
            LogUtil.i("sssss", url);
        } else {
            // With no address at all the overlay is hidden at once, since no page progress will
            // ever arrive to hide it.
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
        }
        news_detail_top_title.setText("内容详情");

    }

    /**
     * Hides the comment bar for external links, suggestion/about pages and content whose
     * allowcomment is "1", then loads the first comment page.
     */
    @Override
    public void initView() {
        if (isExlink) {
            ll_comment.setVisibility(View.GONE);
        }
        if (isSuggestOrAbout) {
            ll_comment.setVisibility(View.GONE);
        }
        //判断内容评论是否关闭
        if (allowcomment.equals("1")) {
            ll_comment.setVisibility(View.GONE);
        }

        onRefresh();
    }


    @Override
    public void initData() {
        // Posted so it runs after layout, when the measured width is known; the particles aim at
        // the top centre, e.g. width 1080 gives end point (540, 0), and integer division makes
        // 1081 give 540 as well.
        divergeView.post(new Runnable() {
            @Override
            public void run() {
                divergeView.setEndPoint(new PointF(divergeView.getMeasuredWidth() / 2, 0));
                divergeView.setDivergeViewProvider(new Provider());
            }
        });
    }

    //获取一级评论列表的数据
    private void getRefreshData(String itemid) {
        // Fetches the comment list without a page parameter and keeps it in mlist only when it has
        // at least one entry; network errors show a toast and leave mlist as it was.
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取评论列表失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    FavorBean2Response mfavorBean2 = (FavorBean2Response) Utils.fromJson(response, FavorBean2Response.class);
                    if (mfavorBean2.getResult().getList() != null && mfavorBean2.getResult().getList().size() > 0) {

                        mlist = mfavorBean2.getResult().getList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reloads page 1 and replaces the list. openLoadMore receives the size of this first page, the
     * removed footer drops any earlier "no more" view, and every path stops the refresh spinner;
     * an empty result keeps the old list on screen.
     */
    @Override
    public void onRefresh() {

        page = 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    FavorBean2Response mfavorBean2 = (FavorBean2Response) Utils.fromJson(response, FavorBean2Response.class);
                    if (mfavorBean2 != null && mfavorBean2.getResult().getList() != null && mfavorBean2.getResult().getList().size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        chatHomeAdapter.setNewData(mfavorBean2.getResult().getList());
                        chatHomeAdapter.openLoadMore(mfavorBean2.getResult().getList().size());
                        chatHomeAdapter.removeAllFooterView();//清除脚布局(没有更多数据的view)
                        swipeLayout.setRefreshing(false);
                        if (isSubmitRefresh) {
                            if (chatHomeAdapter.getItemCount() > 0) {
                                Utils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Position 0 is the WebView header, so position 1 is the
                                        // first comment, where the new one shows after refresh.
                                        recyclerview.scrollToPosition(1);//滑动到新评论的位置
                                        isSubmitRefresh = false;
                                    }
                                });
                            }
                        }
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeLayout.setRefreshing(false);
                }

            }
        });
    }


    /**
     * Requests the next page, increasing page before the call. A network error moves page back,
     * e.g. a failed page 3 makes the next attempt ask for 3 again; an empty or unparsable response
     * leaves page as is and shows the "no more" footer.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                page--;//每次请求失败，page值自减1
                chatHomeAdapter.loadComplete();
                if (notLoadingView == null) {
                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                }
                chatHomeAdapter.removeAllFooterView();//清除脚布局(没有更多数据的view)
                // A view can only have one parent, so the reused footer is detached first; adding
                // it while still attached would throw.
                ViewParent parent = notLoadingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(notLoadingView);
                }
                chatHomeAdapter.addFooterView(notLoadingView);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "加载更多的数据:" + response);
                try {
                    FavorBean2Response mfavorBean2 = (FavorBean2Response) Utils.fromJson(response, FavorBean2Response.class);
                    if (mfavorBean2 != null && mfavorBean2.getResult().getList() != null && mfavorBean2.getResult().getList().size() > 0) {
                        // Appends to the rows already shown; setNewData in onRefresh is the only
                        // place the list is replaced.
                        chatHomeAdapter.addData(mfavorBean2.getResult().getList());

                    } else {
                        chatHomeAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        chatHomeAdapter.removeAllFooterView();//清除脚布局(没有更多数据的view)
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
                    chatHomeAdapter.removeAllFooterView();//清除脚布局(没有更多数据的view)
                    ViewParent parent = notLoadingView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(notLoadingView);
                    }
                    chatHomeAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    //全屏播放回调
    private void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A second fullscreen request while one is showing is refused by telling its callback to
        // hide at once. Otherwise the view goes into a black FullscreenHolder on the window decor
        // and the status bar is hidden; hideCustomView undoes these steps.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        WebAndRecyclerActivity.this.getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) WebAndRecyclerActivity.this.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(WebAndRecyclerActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        this.customViewCallback = customViewCallback;
    }

    //隐藏视频全屏
    private void hideCustomView() {
        // Does nothing unless a view is fullscreen; it shows the status bar, removes the
        // container, clears both fields and only then notifies the WebView through the saved
        // callback.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) WebAndRecyclerActivity.this.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webview.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null) {
                    // Sends position, page url, title, the parent comment's global id and the
                    // whole comment bean to the second-level comment page.
                    ArrayList<FavorBean2> myChilds = ((FavorBean2) adapter.getItem(position)).getReply();
                    if (myChilds.size() > 0) {
                        Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("url", url);
                        intent.putExtra("title", share_title);
                        intent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());//父下面的子评论
                        intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int viewId = view.getId();
                if (viewId == R.id.tv_replay) {
                    // Stores the reply target and puts "@name:" into the box, e.g. user "Li" gives
                    // "@Li:"; submitComment later strips this prefix and sends the stored id as
                    // parent.
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";

                    if (!commentName.equals("")) {
                        et_comment.setText(commentName);
                        Utils.toggleSoftInput(WebAndRecyclerActivity.this);

                        et_comment.requestFocus();
                        et_comment.setSelection(et_comment.getText().length()); //将光标移至文字末尾
                    }
                } else if (viewId == R.id.iv_video_zan) {
                    // The like-count TextView is found through the clicked icon's parent and kept
                    // in a field, because the network callback updates it after the request
                    // returns.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    doDianZan(view, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId());
                }
            }
        });
    }

    /**
     * Sends a like for one comment, identified by its global id and doc id plus the device id.
     * Only err_code 1 counts as success: the icon animates and the shown count goes up by one,
     * e.g. "12" becomes "13" and an empty count becomes "1".
     */
    private void doDianZan(final View view, String domain, String docid) {
        Utils.OkhttpGet().url(NetApi.DIANZHAN)
                .addParams("id", domain)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docid)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "访问接口出错！");//点赞失败
            }

            @Override
            public void onResponse(String response, int id) {
                int err_code = Utils.getErrcode(response);
                if (err_code == 1) {
                    //点赞和粒子喷射

                    good(view);

                    if (!TextUtils.isEmpty(myZanView.getText())) {
                        myZanView.setText("" + (Integer.parseInt(myZanView.getText().toString().trim()) + 1));
                    } else {
                        myZanView.setText("1");
                    }

                }
            }
        });
    }

    /**
     * Dispatches the toolbar and comment-bar clicks. Branches that return early track the click
     * themselves, because the tracking call at the end is skipped on those paths.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.news_detail_back) {
            // Back first walks the web history, then leaves landscape, and only then reloads the
            // page and closes the activity.
            if (webview.canGoBack()) {
                LogUtil.e(TAG, "走canGoBack了。。。。。。。。。。。。。");
                webview.goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                webview.reload();

            }
            finish();
        } else if (viewId == R.id.news_detail_refresh) {
            if ("".equals(url)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            webview.loadUrl(url);
        } else if (viewId == R.id.btn_favor) {
            // Already collected means the tap removes the collection; a logged-out user is sent to
            // LoginActivity.
            if (is_artical_collect) {
                deleteCollect();
            } else {
                if (login_state) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userid", uid);
                    params.put("username", username);
                    params.put("gid", itemid);
                    if (CommonUtils.isNull(channelid))
                        channelid = "1167996";
                    params.put("channelid", channelid);
                    params.put("type", type);
                    params.put("site", "53");
                } else {
                    Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        } else if (viewId == R.id.btn_share || viewId == R.id.iv_share || viewId == R.id.bt_share_pop) {
            doShare();
        } else if (viewId == R.id.tv_submit) {
            submitComment();
            //清空输入框中的内容
            et_comment.setText("");
            //清空输入框的焦点
            et_comment.clearFocus();
        } else if (viewId == R.id.rL_message_counnt) {
            jumpToCommentDetail();
        } else if (viewId == R.id.iv_collect) {
            doCollect();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //跳转到评论列表页面
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", newsBean);
        startActivity(intent);
    }

    private boolean isHomeHost(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String homeHost = Uri.parse(NetApi.getHomeURL()).getHost();
        String targetHost = Uri.parse(target).getHost();
        return homeHost != null && targetHost != null && targetHost.equalsIgnoreCase(homeHost);
    }

    /**
     * setFlags with FLAG_FULLSCREEN as the mask changes only that bit: visible clears it and
     * hidden sets it.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        WebAndRecyclerActivity.this.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Posts the comment box text. Blank text only shows a toast, and a logged-out user goes to
        // login. The parent is the page-chosen SecondComment when the text starts with
        // CommentName, otherwise the list-chosen secondComment. Success refreshes the list,
        // scrolls to the new comment and broadcasts CommentSucEvent, and the comment count is
        // re-queried either way.
        String message = et_comment.getText().toString().trim();
        if (!message.equals("")) {
            content = et_comment.getText().toString();
            // Reads login from preferences instead of the login_state field, so a login finished
            // elsewhere is seen without waiting for the event.
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> params = new HashMap<>();
                System.out.println(SecondComment + "ninini" + "------Content=" + content);
                LogUtil.i(TAG, content + "youyouyou");
                if (!(content.startsWith(CommentName))) {

                } else {
                    if (!"".equals(SecondComment)) {
                        params.put("parent", SecondComment);

                    }
                }
                // The page url still carries the userid and session params added earlier;
                // Utils.getSubStringBySign with "userid" is applied before it is sent.
                String url_left = Utils.getSubStringBySign(url, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", url_left);
                params.put("itemid", itemid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemid);
                // && binds tighter than ||, so either reply prefix qualifies when it is non-empty
                // and starts the text; the text up to the first ":" is dropped, e.g. "@Li:hello"
                // becomes "hello".
                if (!TextUtils.isEmpty(CommentName) && content.startsWith(CommentName) || !TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                params.put("content", content);
                params.put("site", "53");
                if (liveflag) {
                    params.put("message", content);
                    params.put("id", itemid);

                }
                // A page-chosen parent set above wins; otherwise the list-chosen target is sent,
                // even when empty.
                if (!params.containsKey("parent")) {
                    params.put("parent", secondComment);
                }
                PostFormBuilder mPostFormBuilder = Utils.OkhttpPost().url(NetApi.URL_COMMENT);
                mPostFormBuilder.params(params).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int err_code = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + ((message != null && !content.equals(CommentName)) + ""));
                        if (err_code == 1) {
                            isSubmitRefresh = true;
                            secondComment = "";
                            onRefresh();
                            EventBus.getDefault().post(new CommentSucEvent(1));
                        }
                        queryArticalComment(itemid);
                    }
                });
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            //评论完成后把软键盘退出
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    //判断当前文章是不是已经收藏
    private void queryArticalColl(String itemid) {
        // Sets the collect icon and state from the server: err_code 1 means collected, any other
        // code means not collected; an empty itemid sends nothing, and a network error leaves the
        // current state.
        if (!TextUtils.isEmpty(itemid)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("session", sessionId);
            params.put("GlobalID", itemid);
            params.put("site", "53");
            Utils.OkhttpGet()
                    .url(NetApi.ARTICAL_IS_COLLECTION)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onResponse(String response, int id) {
                            int err_code = Utils.getErrcode(response);
                            if (err_code == 1) {
                                is_artical_collect = true;
                                //将其互相传递值
                                shareUtils.setCollectTrue(is_artical_collect);
                                //收藏的图片
                                iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                            } else {
                                is_artical_collect = false;
                                //将其互相传递值
                                shareUtils.setCollectTrue(is_artical_collect);
                                //未收藏的图片
                                iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        }
    }

    //查询文章的评论数
    private void queryArticalComment(String itemid) {
        // Asks for top-level comment info (parents "0") of this item and shows the badge only when
        // the count is above zero; a network error hides it, while a parse failure leaves it as it
        // was.
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", itemid)
                .addParams("parents", "0")
                .addParams("site", "53")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ArticalInfoResponse articalInfoResponse = Utils.fromJson(response, ArticalInfoResponse.class);
                    if (articalInfoResponse.getResult().get(0) != null &&
                            articalInfoResponse.getResult().get(0).getCommentnum() > 0) {
                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText(articalInfoResponse.getResult().get(0).getCommentnum() + "");
                    } else {
                        tv_message_count.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @JavascriptInterface
    public void download(String str) {

        LogUtil.i("ssss", "aaaaaaaaaaaaaaa");
    }


    /**
     * Builds and keeps a one-button dialog; the caller shows it, as onJsAlert does.
     */
    protected AlertDialog dialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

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
     * Called from page JavaScript with share data as JSON; empty or non-JSON input is ignored. A
     * valid item replaces mShareItem and liveflag, and itemid becomes its gid, or its globalid
     * when gid is empty, so later comment and collect requests target that id.
     */
    @JavascriptInterface
    public void shareData(String json) {
        LogUtil.i("from js", "data-1>" + json);
        if (CommonUtils.isNull(json))
            return;
        if (!CommonUtils.isJsonFormat(json))
            return;
        mShareItem = Utils.fromJson(json, ShareItem.class);
        liveflag = mShareItem.isLiveflag();
        if (!TextUtils.isEmpty(mShareItem.getGid())) {
            itemid = mShareItem.getGid();
        } else {
            itemid = mShareItem.getGlobalid();
        }
        LogUtil.i(TAG, "mshareItem->" + mShareItem);

    }

    /**
     * The argument is not used; the preview opens with the list last supplied by setSource.
     */
    @JavascriptInterface
    public void getImageUrl(String data) {
        launchPreviewActivity();
    }

    //js传过来的图片地址
    private ArrayList<String> mImageList = new ArrayList<>();

    /**
     * Expects a JSON array of strings, e.g. ["a.jpg","b.jpg"], which replaces the whole image
     * list; empty input keeps the old list.
     */
    @JavascriptInterface
    public void setSource(String str) {
        LogUtil.i("from setSource", "imageUrls->" + str);
        if (CommonUtils.isNull(str))
            return;
        mImageList = new Gson().fromJson(str, new TypeToken<ArrayList<String>>() {
        }.getType());
        for (String image : mImageList) {
            LogUtil.i(TAG, "image->" + image);
        }

    }

    /**
     * Opens the image preview at mIndex; does nothing when the page has not sent any images.
     */
    private void launchPreviewActivity() {
        if (mImageList == null || mImageList.isEmpty())
            return;
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", mImageList);
        intent.putExtra("position_extra", mIndex);
        startActivity(intent);
    }


    /**
     * Check the SD card
     *
     * @return 验证SD卡
     */
    public final boolean checkSDcard() {
        // True only when external storage is mounted; otherwise the user sees a toast.
        boolean flag = Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }


    /**
     * Without storage the pending upload is cancelled so the page is not left waiting. Picking the
     * gallery option starts chosePic and then sets compressPath, which afterChosePic reads when
     * the result arrives; dismissing the dialog cancels the upload.
     */
    protected final void selectImage() {
        if (!checkSDcard()) {
            cancelUpload();
            return;
        }
        String[] selectPicTypeStr = {"从相册选择"};

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    // 手机相册
                    case 0:
                        chosePic();
                        break;
                    default:
                        break;
                }
                compressPath = Environment.getExternalStorageDirectory().getPath()
                        + "/fuiou_wmp/temp";
                File file1 = new File(compressPath);
                file1.mkdirs();
                compressPath = compressPath + File.separator + "compress.jpg";
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
        new AlertDialog.Builder(this)
                .setItems(selectPicTypeStr, onClickListener)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUpload();
                    }
                })
                .show();

    }

    /**
     * Answers the pending chooser with null and clears it, so the WebView can issue the next file
     * request.
     */
    private void cancelUpload() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * 打开相机
     */
    private void openCarcme() {
        // Saves the photo to a new timestamped file under the temp folder, creating parent folders
        // or deleting a same-named file first, and passes its Uri as EXTRA_OUTPUT so the camera
        // writes there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = android.os.Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";

        File file = new File(imagePaths);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        cameraUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * 相机拍照后
     */
    private void afterOpenCamera() {
        // Adds the photo taken into imagePaths to the gallery and writes a compressed copy to
        // compressPath.
        File f = new File(imagePaths);


        addImageGallery(f);

        FileUtils.compressFile(f.getPath(), compressPath);

    }

    /**
     * 把图片插入到系统图库
     *
     * @param file
     */
    private void addImageGallery(File file) {
        // Inserts a MediaStore row pointing at the file path, so the gallery lists the photo.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 跳转相册选择
     */
    private void chosePic() {
        // Clears the old compressed file and opens a system chooser for any content type; the
        // result returns under REQ_CHOOSE.
        FileUtils.delFile(compressPath);
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        innerIntent.setType("*/*");

        Intent wrapperIntent = Intent.createChooser(innerIntent, null);

        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * 相册选择后返回结果
     *
     * @param intent
     */
    private Uri afterChosePic(Intent intent) {
        // Turns the picked item into a Uri. A missing intent or data gives null. Data not ending
        // in .png, .jpg or .gif (either case) is returned as parsed, e.g. a content Uri without
        // extension; data with such an ending is looked up for its file path, compressed into
        // compressPath, and the compressed file's Uri is returned.
        if (intent == null)
            return null;

        Uri uri = null;
        String dataString = intent.getDataString();
        if (dataString == null) {
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (dataString != null
                && (!dataString.endsWith(".png") && !dataString
                .endsWith(".PNG"))
                && (!dataString.endsWith(".jpg") && !dataString
                .endsWith(".JPG"))
                && (!dataString.endsWith(".JPG") && !dataString
                .endsWith(".JPG"))
                && (!dataString.endsWith(".gif") && !dataString
                .endsWith(".GIF"))) {
            uri = Uri.parse(dataString);
        } else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Uri selectedImageUri = intent.getData();
            Cursor cursor = managedQuery(selectedImageUri, filePathColumn,
                    null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                File newF = FileUtils.compressFile(cursor.getString(columnIndex), compressPath);

                uri = Uri.fromFile(newF);
            } else {
                Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        return uri;
    }

    // 取消收藏
    private void deleteCollect() {
        // Removes the collection for itemid; only err_code 1 changes the icon, shows the "cancel
        // collect" text and clears the state.
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL)
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("item_gid", itemid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                int err_code = Utils.getErrcode(response);
                String msg = Utils.getErrMsg(response);
                if (err_code == 1) {
                    iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                    mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                    mGoodView.show(iv_collect);
                    is_artical_collect = false;
                    //将其互相传递值
                    shareUtils.setCollectTrue(is_artical_collect);
                }
            }
        });
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    public void payment(String orderId, String orderType, String payMethod, String payAmount, String title, String msg) {

        // Reads the stored session and user id and makes this activity the WeChat pay listener, so
        // onWXPaySuccess receives the result.
        String session = SharePreUtil.getString(mContext, "session_id", "");
        String userid = SharePreUtil.getString(mContext, "userid", "");
        WXEntryImpl mWXEntry = WXEntryImpl.getInstance();
        mWXEntry.setOnWXPayListener(this);
        LogUtil.i("from href", "orderId,type->" + orderId + "," + orderType);
    }

    /**
     * Ignores empty addresses. Radio content always goes to VideoPlayerActivity. Otherwise Android
     * release 6.1 or newer on a model whose name contains either checked substring uses
     * AdvancedPlayActivity; other devices play addresses ending in "mp4" through
     * CommonUtils.startVideo, and everything else also goes to AdvancedPlayActivity.
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress)) {
            return;
        }
        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);
        if (mRadio) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("isRadio", mRadio);
            intent.putExtra("video", videoAddress);
            intent.putExtra("jushi_photo", share_image);
            intent.putExtra("name", share_title);
            startActivity(intent);
            return;
        }
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        LogUtil.e(TAG, "手机型号是：" + model + "---手机系统是===" + release);
        if (CommonUtils.compareVersion(release, "6.1") >= 0 && (model.contains("Xiaomi") || model.contains("MI"))) {
            LogUtil.e(TAG, "走Xiaomi---MI这条线了");
            Intent intent = new Intent(this, AdvancedPlayActivity.class);
            intent.putExtra("isRadio", mRadio);
            intent.putExtra("video", videoAddress);
            intent.putExtra("jushi_photo", share_image);
            intent.putExtra("name", share_title);
            startActivity(intent);
        } else if (videoAddress.endsWith("mp4")) {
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

    /**
     * Undoes the EventBus and application registrations made in init; after mList is nulled,
     * Provider returns null instead of a bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JSMyApplication.getInstance().unregisterActivity(this);
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    /**
     * Back with web history reloads, stops page audio, then closes fullscreen video or steps back.
     * Back without history on first press stops audio and closes the activity unless history has
     * appeared. Any other key except volume and delete reloads the page, and only those non-back
     * keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.reload();
            stopMusic();
            webview.reload();
            if (customView != null) {
                hideCustomView();
            } else if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopMusic();
            webview.reload();
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_DEL) {
            webview.reload();
        }
        return super.onKeyDown(keyCode, event);
    }

    //音乐播放中时停止网页内容
    private void stopMusic() {
        // Only for music pages with audio playing: loading an empty address replaces the page,
        // which stops its sound.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.isMusicActive() && flag.equals("music")) {
            webview.loadUrl("");
        }
    }

    /**
     * Exposed as "TideApp"; lets the page open the login screen.
     */
    class LoginJSObject {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(WebAndRecyclerActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    class CommentJSObject {
        /**
         * 记录要回复的评论id和评论人
         *
         * @param id
         */
        @JavascriptInterface
        public void pushCommentAndroid(final int id, final int itemid, final String name) {
            // Page JavaScript picks a reply target: the content id, the comment id and an "@name:"
            // prefix are stored. The box is updated through UpdateUI after 500 ms because bridge
            // methods run off the main thread and views must be changed on it.
            WebAndRecyclerActivity.this.itemid = itemid + "";
            System.out.println("我的ID" + id);

            WebAndRecyclerActivity.this.SecondComment = id + "";
            WebAndRecyclerActivity.this.CommentName = "@" + name + ":";

            WebAndRecyclerActivity.this.UpdateUI.sendEmptyMessageDelayed(0, 500);
            System.out.println("----------Hello  sample");
            System.out.println("name" + name);
            System.out.println("id" + id);

        }

        /**
         * 记录当前内容的id
         *
         * @param itemid
         */
        @JavascriptInterface
        public void pushGlobalid(final int itemid) {
            // Page JavaScript sets the content id and clears any reply target, so the next post is
            // top-level and the box shows the plain hint.
            WebAndRecyclerActivity.this.itemid = itemid + "";
            WebAndRecyclerActivity.this.CommentName = "";
            WebAndRecyclerActivity.this.SecondComment = "";
            System.out.println("--初次运行");
            WebAndRecyclerActivity.this.UpdateUI.sendEmptyMessageDelayed(0, 500);

        }

    }

    /**
     * Exposed as "JSInterface"; page-triggered video, login, share, post and pay actions.
     */
    public class JavaScriptInterface {

        /**
         * Videos from the page play natively except on music pages.
         */
        @android.webkit.JavascriptInterface
        public void startVideo(String videoAddress) {
            LogUtil.e(TAG, "h5调用android的startvideo()方法了。。。。。");
            if (!flag.equals("music")) {
                playVideo(videoAddress);
            }
        }

        /**
         * Records that login was asked for from the page before opening LoginActivity.
         */
        @android.webkit.JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            isDingyue = true;
            Intent intent_login = new Intent(WebAndRecyclerActivity.this, LoginActivity.class);
            startActivity(intent_login);

        }

        /**
         * Builds a fresh ShareUtils each call and opens its share window, preferring page share
         * data over the activity's fields; an empty page summary becomes two spaces.
         */
        @android.webkit.JavascriptInterface
        public void doShare() {
            ShareUtils utils = new ShareUtils(WebAndRecyclerActivity.this);
            if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }
            if (mShareItem != null) {
                utils.setParams(mShareItem.getTitle(), mShareItem.getSummary(),
                        mShareItem.getImage(), mShareItem.getUrl());
            } else {
                utils.setParams(share_title, share_content, share_image, url);
            }
            utils.shareWindow();
        }

        /**
         * @param toAppId 要跳转的id
         * @throws UnsupportedEncodingException
         */
        @android.webkit.JavascriptInterface
        public void sharesingle(String toAppId) throws UnsupportedEncodingException {
            // Shares to one app named by the page, using the page share item when present and the
            // activity's share fields otherwise, both handed to h5Share.
            LogUtil.e(TAG, "h5调用android方法了。。。");
            ShareUtils shareUtils = new ShareUtils(WebAndRecyclerActivity.this);
            if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }
            if (mShareItem != null) {
                LogUtil.e(TAG, "分享参数：share_title" + mShareItem.getTitle() + "--share_content" + mShareItem.getSummary() +
                        "--share_image" + mShareItem.getImage() + "--url" + mShareItem.getUrl());
                h5Share(toAppId, mShareItem.getImage(), mShareItem.getTitle(),
                        mShareItem.getSummary(), mShareItem.getUrl());
            } else {
                LogUtil.e(TAG, "分享参数：share_title" + share_title + "--share_content" + share_content +
                        "--share_image" + share_image + "--url" + url);
                h5Share(toAppId, share_image, share_title, share_content, url);
            }
        }

        /**
         * 跳转到发表页面
         *
         * @param itemid 关联该话题的id
         */
        @JavascriptInterface
        public void rss(String itemid) throws UnsupportedEncodingException {
            // Opens the posting page for the topic with the given id, using selector value 20.
            LogUtil.e(TAG, "itemid==" + itemid);

            Intent intent = new Intent(WebAndRecyclerActivity.this, PublicUseFirstActivity.class);
            intent.putExtra("personCenter", 20);
            intent.putExtra("itemid", "" + itemid);
            startActivity(intent);
        }


        /**
         * Page entry point for payment; forwards all arguments to payment.
         */
        @android.webkit.JavascriptInterface
        public void PayActivity(String orderId, String orderType, String payMethod, String payAmount, String title, String msg) {
            WebAndRecyclerActivity.this.payment(orderId, orderType, payMethod, payAmount, title, msg);
        }

        @android.webkit.JavascriptInterface
        public void startLive(String a, String b) throws UnsupportedEncodingException {
            HashMap<String, String> map = new HashMap<>();
            String token = getLiveUrl.getLiveToken(a, b);
            map.put("token", String.valueOf(token));
        }
    }

    //全屏容器界面
    static class FullscreenHolder extends FrameLayout {

        /**
         * Black holder for fullscreen video; onTouchEvent returns true so touches that reach it
         * stop here and do not pass to views below in the decor.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Opens the share window. Page share data wins over the activity's fields, and an address
     * without "http" gets the home URL in front, e.g. "/a.html" becomes home URL + "/a.html". In
     * the window the MORE platform toggles collection, and every other platform shares through
     * ShareUtilsNew with umShareListener.
     */
    private void doShare() {
        //h5分享的时候,如果摘要是空的,那么给分享摘要加空格
        if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
            LogUtil.i(TAG, "share_content->" + share_content);
            mShareItem.setSummary("  ");
        }
        if (mShareItem != null) {
            if (mShareItem.getUrl().contains("http")) {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(),
                        mShareItem.getImage(), mShareItem.getUrl());
            } else {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(),
                        mShareItem.getImage(), NetApi.getHomeURL() + mShareItem.getUrl());
            }

        } else {
            if (url.contains("http")) {
                shareUtils.setParams(share_title, share_content, share_image, url);
            } else {
                shareUtils.setParams(share_title, share_content, share_image, NetApi.getHomeURL() + url);
            }
        }
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String shareIcon, String shareTitle, String shareContent, String shareUrl) {
                if (platform == SHARE_MEDIA.MORE) {//收藏
                    doCollect();
                } else {
                    ShareUtilsNew.onShare(platform, WebAndRecyclerActivity.this, shareIcon, shareTitle, shareContent, shareUrl, umShareListener);
                }
            }
        });
    }

    /**
     * 收藏功能
     */
    private void doCollect() {
        // Toggles collection: collected items are removed, logged-out users go to login, otherwise
        // the item is collected and only err_code 1 sets the icon, animation and state.
        if (is_artical_collect) {
            deleteCollect();
        } else if (SharePreUtil.getBoolean(mContext, "login_state", false)) {//判斷登錄狀態
            HashMap<String, String> params = new HashMap<>();
            params.put("username", SharePreUtil.getString(mContext, "username", ""));
            params.put("item_gid", itemid);
            // The address goes through Utils.getSubStringBySign with the escaped "?" before it is
            // sent.
            params.put("url", Utils.getSubStringBySign(url, "\\?"));
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("title", share_title);
            if (CommonUtils.isNull(channelid))
                channelid = "1167996";
            params.put("site", "53");
            params.put("channelid", channelid);
            params.put("type", type);
            //日志中不输出session
            HashMap<String, String> logParams = new HashMap<>(params);
            logParams.remove("session");
            LogUtil.e(TAG, "收藏请求参数==" + logParams.toString());
            Utils.OkhttpGet()
                    .url(NetApi.URL_FAVOR)
                    .params(params).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("收藏失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int err_code = Utils.getErrcode(response);
                            String msg = Utils.getErrMsg(response);
                            if (err_code == 1) {
                                is_artical_collect = true;
                                //将其互相传递值
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                                mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_collection_choosed));
                                mGoodView.show(iv_collect);

                            }
                        }
                    });
        } else {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A String argument resolves to this overload instead of Activity.setTitle(CharSequence), so
     * it changes only the share and stats title, not the window title.
     */
    public void setTitle(String title) {
        share_title = title;
    }

    /**
     * Exposed as "tidejsinterface"; the page passes a keyword and SearchActivity opens with it.
     */
    class KeyBordSearch {

        /**
         * 热词搜索
         *
         * @param toAppId 搜索的关键词
         */
        @android.webkit.JavascriptInterface
        public void keyword(String toAppId) {
            Intent intent = new Intent(WebAndRecyclerActivity.this, SearchActivity.class);
            LogUtil.e(TAG, "keyword==" + toAppId);
            intent.putExtra("keyword", toAppId);
            startActivity(intent);
        }

    }

    public void h5Share(String toAppId, String shareimageUrl, String sharetitle, String sharecontent, String url) {
    }

    /**
     * Any RESULT_OK result first reloads login fields from preferences, which covers a return from
     * login. Then a pending chooser gets the camera Uri, the picked Uri, or null for any other
     * request code, and is always cleared afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        System.out.println("====================");
        if (resultCode == RESULT_OK) {
            prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
            //判断是否是登录状态
            login_state = prefs.getBoolean("login_state", false);
            uid = prefs.getString("userid", "");
            username = prefs.getString("username", "");
        }

        if (null == mUploadMessage)
            return;
        Uri result;
        if (requestCode == REQ_CAMERA) {
            afterOpenCamera();
            result = cameraUri;
        } else if (requestCode == REQ_CHOOSE) {
            result = afterChosePic(intent);
        } else {
            result = null;
        }
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
    }


    /**
     * Reloads the current url on any message it receives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webview.loadUrl(url);
            LogUtil.i("sssss", url);
        }
    };
    private Handler UpdateUI = new Handler() {
        @Override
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

    /**
     * Starts page statistics under share_title, or the default title when it is empty; onPause
     * ends them under the same name.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------------");
        StatService.onResume(this);
        StatService.onPageStart(this, TextUtils.isEmpty(share_title) ? "内容详情" : share_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, TextUtils.isEmpty(share_title) ? "内容详情" : share_title);
    }

    /**
     * Packs the order id, a fixed order type "1" and the return type into a message, so
     * mPaySuccessHandler calls the page from its own thread.
     */
    @Override
    public void onWXPaySuccess(String orderId, String returnType) {

        LogUtil.i(TAG, "微信支付成功 onWXPaySuccess orderId->" + orderId);
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", "1");
        bundle.putString("returnType", returnType);
        message.setData(bundle);
        mPaySuccessHandler.sendMessage(message);
    }

    //支付成功后处理的逻辑
    private Handler mPaySuccessHandler = new Handler() {
        // Calls the page's paycallback; order id and return type are quoted and order type is not,
        // e.g. order "A1" and return "x" give javascript:paycallback('A1',1,'x').
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            if (bundle == null)
                return;
            String orderId = bundle.getString("orderId");
            String orderType = bundle.getString("orderType");
            String returnType = bundle.getString("returnType");

            LogUtil.i(TAG, "onPaySuccess orderId,orderType->" + orderId + "," + orderType);
            String method = "javascript:paycallback('" + orderId + "'," + orderType + ",'"+returnType+"')";
            LogUtil.i(TAG, "onPaySuccess method->" + method);
            webview.loadUrl(method);
            LogUtil.i("sssss", url);
        }
    };

    /**
     * Portrait always shows the top bar; landscape hides it only for TV content, so other content
     * keeps it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            top_layout.setVisibility(View.VISIBLE);  //竖屏
        } else {
            if (isTv) {
                top_layout.setVisibility(View.GONE);  //横屏
            }
        }
    }

    /**
     * After login or logout, reloads session and login state and refreshes the comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEvent) {
        if ("login_success".equals(loginEvent.getMsg()) || "logout_success".equals(loginEvent.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session");
            queryArticalComment(itemid);
        }
    }

    /**
     * A like success or logout event elsewhere reloads login state and refreshes the comment list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent loginEvent) {
        if ("success".equals(loginEvent.getMsg()) || "logout_success".equals(loginEvent.getMsg())) {
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到点钟成功广播了----login_state" + login_state);
            onRefresh();
        }
    }

    /**
     * 设置点赞动画
     *
     * @param view
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_ic_zan_done);
        // Marks a like: the icon switches to the liked image and a red "+1" floats above it.
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * 设置点赞动画(爱心)
     *
     * @param view
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        // Heart variant of the like: the icon switches to the selected heart and the same image
        // floats up.
        mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select));
        mGoodView.show(view);
    }

    /**
     * 设置收藏动画
     *
     * @param view
     */
    public void collection(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_collection_choosed);
        // Shows the collected icon with a red "collect succeeded" text floating above it.
        mGoodView.setTextInfo("收藏成功", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * 设置收藏动画
     *
     * @param view
     */
    public void bookmark(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_collection_choosed);
        // Same as collection but with an orange text colour.
        mGoodView.setTextInfo("收藏成功", Color.parseColor("#ff941A"), 12);
        mGoodView.show(view);
    }

    /**
     * 粒子动画的图片
     */
    class Provider implements DivergeViewSecond.DivergeViewProvider {

        /**
         * The tag is an Integer index into mList, so it must stay within 0 to 5; null comes back
         * once onDestroy has cleared the list.
         */
        @Override
        public Bitmap getBitmap(Object tag) {
            if (mList == null) return null;

            return mList.get((Integer) tag);
        }
    }
}
