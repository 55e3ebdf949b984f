/*
 * Shows one article in a WebView and wraps it with native comment, favourite and share controls.
 * init takes the article from the first non-null of four serializable extras and derives url,
 * itemid and the share fields from it. It then sends three requests (favourite state, comment
 * count, browsing history) and loads the page with userid and session query parameters added.
 * Several objects are exposed to page JavaScript, and their callbacks write into shared fields
 * such as itemid, mShareItem, CommentName and SecondComment; submitComment, doShare and doCollect
 * later read those fields. Login events from EventBus reload the last in-app page with fresh
 * credentials, and a pay-success callback reaches the page through a Handler as a javascript:
 * call.
 */
package listen.juyun.com.ui.activitys;

import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.VideoPlayerActivity;

import android.app.Activity;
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Button;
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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import calberia.app.zsqd.wxapi.WXEntryImpl;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.FavorBean;
import tide.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.IndexListBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.WXPayListener;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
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
import tide.juyun.com.ui.activitys.CommentFirDetailActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, WXPayListener {

    IndexListBean bannerBean;
    /**
     * The four article sources are tried by init in this order (newsBean, bannerBean, favorBean,
     * favorBean2), and only the first non-null one is read.
     */
    NewsBean newsBean = null;
    FavorBean favorBean = null;
    FavorBean2 favorBean2 = null;
    /**
     * Address of the current page. It starts as the article link, gains userid and session query
     * parameters in init, and shouldOverrideUrlLoading replaces it on each in-app navigation, so
     * share, comment and refresh calls act on the latest page.
     */
    String url = "";
    String preview = "";
    WebView webview;
    String flag = "";
    /**
     * Pending file-chooser callback from the page. While it is non-null, further chooser requests
     * are ignored. It is cleared after onActivityResult or a cancelled picker dialog hands a value
     * back.
     */
    private ValueCallback<Uri> mUploadMessage;
    String uid = "";
    String sessionId = "";
    String userId = "0";
    String username = "";
    RelativeLayout loadingView;
    private String SecondComment = "";
    private String CommentName = "";

    ImageView iv_commnet;
    EditText et_comment;
    ImageView iv_collect;
    TextView tv_message_count;
    LinearLayout ll_comment;

    boolean login_state;
    SharedPreferences prefs;
    private PopupWindow mPopWindow;

    /**
     * Global id of the article, sent with every favourite, comment and count request. The page can
     * replace it later through shareData or the CommentJSObject callbacks.
     */
    String itemid = "";
    String content = "";
    String channelid;
    String type;
    private boolean mRadio = false;//是否是转播

    /**
     * 全屏播放配置
     */
    private View customView;
    /**
     * Non-null only while a page video is fullscreen. showCustomView and hideCustomView use
     * customView as the flag for that state.
     */
    private FrameLayout fullscreenContainer;

    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One full-size layout, used both for the fullscreen holder inside the decor view and for the
     * video view inside the holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private static final String TAG = "NewsDetailActivity";
    RelativeLayout Bottom_rl;
    String share_title = "";
    String share_image = "";
    String share_content = "";

    TextView news_detail_top_title;
    MainActivity mActivity = null;

    Button bt_share_pop;

    /**
     * Mirrors the favourite state on the server. queryArticalColl sets it, and it changes only
     * when doCollect or deleteCollect gets errcode 1; it decides whether a collect tap adds or
     * removes the favourite.
     */
    private boolean is_artical_collect = false;
    private boolean isSuggestOrAbout;
    private boolean isTv = false;
    RelativeLayout top_layout;
    private String firstUrl = "";
    private boolean isDingyue = false;
    private boolean isExlink = false;
    private String allowcomment = "";
    private AlertDialog finishAlert;
    /**
     * Last in-app address as the page requested it, before credentials are appended.
     * onShowMessageEvent rebuilds the userid and session parameters from this value after a login
     * or logout.
     */
    private String finalUrl = "";
    /**
     * Host of the first loaded address. isAppHost counts it as in-app alongside the home URL host,
     * so links back to the article's own site stay inside the WebView.
     */
    private String startHost = "";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webview.loadUrl(url);
            LogUtil.i("sssss", url);
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.jushi_news_detail;
    }

    ShareUtils shareUtils;

    @Override
    public void init() {
        // Registration here pairs with the unregister in onDestroy; without it onShowMessageEvent
        // never receives login or logout events.
        shareUtils = new ShareUtils(this);
        EventBus.getDefault().register(this);
        JSMyApplication.getInstance().registerActivity(this);
        // Cached login data comes from the "config" preferences. uid and userId read the same key,
        // but userId falls back to "0" when no value is stored.
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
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
        // A missing flag becomes "" so the later flag.equals checks cannot throw.
        if (flag == null) {
            flag = "";
        }

        webview = findViewById(R.id.webview);
        loadingView = findViewById(R.id.loadingView);
        iv_commnet = findViewById(R.id.iv_commnet);
        et_comment = findViewById(R.id.et_comment);
        iv_collect = findViewById(R.id.iv_collect);
        tv_message_count = findViewById(R.id.tv_message_count);
        ll_comment = findViewById(R.id.ll_comment);
        bt_share_pop = findViewById(R.id.bt_share_pop);
        news_detail_top_title = findViewById(R.id.news_detail_top_title);
        top_layout = findViewById(R.id.top_layout);
        comment = findViewById(R.id.comment);
        bottom_lv = findViewById(R.id.bottom_lv);
        Bottom_rl = findViewById(R.id.Bottom_rl);
        // Gives the title view the initial focus instead of the comment box.
        news_detail_top_title.requestFocus();
        System.out.println("=================dodododod");

        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action submits. It hides the keyboard from the currently
                // focused view, so getCurrentFocus must be non-null at that point. Returning false
                // leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //若直接点 发表 隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submitComment();
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                return false;
            }
        });


        if (newsBean != null) {
            url = newsBean.getContentUrl();
            if (TextUtils.isEmpty(url))
                url = newsBean.getUrl();
            firstUrl = newsBean.getContentUrl();
            preview = newsBean.getPhoto();
            itemid = newsBean.getContentID();
            // When contentID is empty, the numeric id with "0" appended is used instead; for
            // example id 42 gives itemid "420". The url likewise falls back from getContentUrl to
            // getUrl.
            if (TextUtils.isEmpty(itemid))
                itemid = newsBean.getId() + "0";
            share_title = newsBean.getTitle();
            share_content = newsBean.getSummary();
            share_image = newsBean.getPhoto();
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


        // These three requests go out before the empty-url check, so they are sent even when no
        // page will load. queryArticalColl alone returns early when itemid is empty.
        queryArticalColl(itemid);
        queryArticalComment(itemid);
        initScanHistory(itemid, url);

        // With an empty address the spinner is hidden and a toast is shown, and the WebView is
        // never configured or loaded.
        if (url.equals("")) {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
        } else {
            // A relative link gets the home URL in front; for example "/a/1.html" becomes the home
            // URL followed by "/a/1.html". startHost is taken after this step, so a relative link
            // yields the home host.
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            startHost = Uri.parse(url).getHost();
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            //开启 DOM storage API 功能
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            //开启 database storage API 功能
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);
            //支持缩放，默认为true。是下面那个的前提。
            webSettings.setSupportZoom(true);
            //调整图片至适合webview的大小
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
            // Pages opened from the favourites list use the narrow-column layout.
            if (flag.equals("my_favor")) {// 我的收藏网页显示样式
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setUseWideViewPort(true);
            }

            // One JavaScriptInterface instance serves every name it is registered under below.
            JavaScriptInterface jsi = new JavaScriptInterface();
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links outside the app hosts are handed to another app with ACTION_VIEW; if
                    // no app can open them, this only logs. It returns true in both cases, so the
                    // WebView never loads them itself.
                    if (!isAppHost(url)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            LogUtil.e(TAG, "no activity for " + url);
                        }
                        return true;
                    }
                    finalUrl = url;

                    LogUtil.e(TAG, "shouldOverrideUrlLoading..................");
                    // Returning false for the exact current address lets the WebView load it as
                    // is, without appending the credentials a second time.
                    if (url.equals(NewsDetailActivity.this.url)) {
                        return false;
                    }
                    NewsDetailActivity.this.url = url;
                    // Fresh credentials are read from preferences into locals that shadow the
                    // fields, so a login during this session is picked up here.
                    String sessionId = SharePreUtil.getString(mContext, "session_id", "");
                    String userId = SharePreUtil.getString(mContext, "userid", "");
                    if (CommonUtils.isNull(userId)) {
                        userId = "0";
                    }
                    String contentUrl = "";
                    if (!isAppHost(url)) {
                        contentUrl = url;
                    } else if (url.contains("?")) {
                        contentUrl = url + "&userid=" + userId + "&session=" + sessionId;
                    } else {
                        contentUrl = url + "?userid=" + userId + "&session=" + sessionId;
                    }
                    // The bottom comment bar is hidden for one fixed host and shown for every
                    // other; init applies the same rule to the first load.
                    if (contentUrl.contains("juxian.juyun.tv")) {
                        bottom_lv.setVisibility(View.GONE);
                    } else {
                        bottom_lv.setVisibility(View.VISIBLE);
                    }
                    view.loadUrl(contentUrl);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }


                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();// 证书无效时不加载
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogUtil.i("onPageStarted", url);
                }
            });
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                // These three overloads carry no @Override. All of them lead into the two-argument
                // form, which keeps only the first pending callback and opens the image picker.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    if (mUploadMessage != null)
                        return;
                    mUploadMessage = uploadMsg;
                    selectImage();
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Activity progress runs from 0 to 10000, so the WebView's 0–100 value is
                    // scaled by 100; for example 50 becomes 5000.
                    NewsDetailActivity.this.setProgress(newProgress * 100);
                    // The spinner is hidden once progress reaches 80, not 100. Nothing shows it
                    // again, so later navigations load without it.
                    if (newProgress >= 80) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                // The page alert becomes a native dialog, and result.confirm runs immediately, so
                // page script continues without waiting for the user to tap OK.
                @Override
                public boolean onJsAlert(WebView view, String url,
                                         String message, JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    dialog(message).show();
                    result.confirm();
                    return true;
                }
            });
            // jushi_share, onImageClick, image and download all expose the activity itself.
            // Through any of them the page can call every @JavascriptInterface method declared
            // directly on this class.
            webview.addJavascriptInterface(new LoginJSObject(),
                    "TideApp");
            webview.addJavascriptInterface(jsi, "JSInterface");
            webview.addJavascriptInterface(new CommentJSObject(),
                    "jushi_comment");
            webview.addJavascriptInterface(jsi, "JSInterface");
            webview.addJavascriptInterface(this, "jushi_share");
            webview.addJavascriptInterface(this, "onImageClick");
            webview.addJavascriptInterface(this, "image");
            webview.addJavascriptInterface(this, "download");
            //h5调用android键盘搜索时的方法
            webview.addJavascriptInterface(new KeyBordSearch(), "tidejsinterface");
            if (CommonUtils.isNull(userId)) {
                userId = "0";
            }
            // finalUrl keeps the address without credentials so a later login event can add fresh
            // ones.
            finalUrl = url;
            if (!url.contains("userid=")) {

                if (url.contains("?")) {
                    url += "&userid=" + userId + "&session=" + sessionId;
                } else {
                    url += "?userid=" + userId + "&session=" + sessionId;
                }
            }
            if (url.contains("juxian.juyun.tv")) {
                bottom_lv.setVisibility(View.GONE);
            } else {
                bottom_lv.setVisibility(View.VISIBLE);
            }

            webview.loadUrl(url);
            LogUtil.i("sssss", "" + url);
        }
        news_detail_top_title.setText("内容详情");
    }

    private View bottom_lv;

    /**
     * A link with no host, such as a javascript: URI, counts as external. Otherwise the host is
     * compared without regard to case against the home URL host and startHost.
     */
    private boolean isAppHost(String link) {
        String host = Uri.parse(link).getHost();
        if (host == null) {
            return false;
        }
        String homeHost = Uri.parse(NetApi.getHomeURL()).getHost();
        return host.equalsIgnoreCase(homeHost) || host.equalsIgnoreCase(startHost);
    }

    @Override
    public void initView() {
        // Relies on isExlink, isSuggestOrAbout and allowcomment, which init fills in. The checks
        // only hide views, so any one true condition hides the comment bar.
        if (isExlink) {//是推广内容隐藏评论
            ll_comment.setVisibility(View.GONE);
        }

        if (isSuggestOrAbout) {
            bt_share_pop.setVisibility(View.GONE);
            ll_comment.setVisibility(View.GONE);
        }

        if (allowcomment.equals("1")) {
            ll_comment.setVisibility(View.GONE);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        // The holder is added on top of the decor view at full size, the status bar is hidden, and
        // the callback is kept so hideCustomView can notify the player later.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(NewsDetailActivity.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        /**
         * A black, full-size frame that holds the page's fullscreen video.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch, so no touch reaches the WebView beneath while the video is
         * fullscreen.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Undoes showCustomView in reverse: restores the status bar, removes the holder, clears both
     * fields, then tells the player its view is gone. Does nothing when no fullscreen view is
     * shown.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webview.setVisibility(View.VISIBLE);
    }

    /**
     * Request codes that onActivityResult uses to tell camera results apart from picker results.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;

    /**
     * cameraUri and imagePaths name the same capture file; openCarcme sets them before the camera
     * starts, and the camera result is read from them.
     */
    Uri cameraUri;
    String imagePaths;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back first walks the WebView history, then turns a landscape request back to portrait,
        // and only then finishes. Music is stopped only when portrait was requested.
        if (id == R.id.news_detail_back) {// 返回按钮
            if (webview.canGoBack()) {
                LogUtil.e(TAG, "走canGoBack了。。。。。。。。。。。。。");
                webview.goBack();
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏
                    stopMusic();
                }
                finish();
            }

        } else if (id == R.id.news_detail_refresh) {// 悬浮刷新 按钮
            // Reloads the current address, including any credentials already added. The
            // relative-path step mirrors the one in init.
            if ("".equals(url)) {
                return;
            }
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }
            webview.loadUrl(url);

        } else if (id == R.id.btn_favor) {// 收藏
            // An article that is already a favourite is removed through deleteCollect. A
            // logged-out user gets a toast and the login screen.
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
                } else {
                    Toast.makeText(NewsDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }

        } else if (id == R.id.btn_share || id == R.id.iv_share || id == R.id.bt_share_pop) {// 分享
            doShare();
        } else if (id == R.id.iv_commnet) {//// 评论界面的 评论按钮
            Intent in = new Intent(NewsDetailActivity.this, CommentListActivity.class);
            in.putExtra("itemid", itemid);
            startActivity(in);
        } else if (id == R.id.submit) {
            submitComment();
            et_comment.setText("");
            et_comment.clearFocus();
        } else if (id == R.id.rL_message_counnt) {//评论数
            jumpToCommentDetail();
        } else if (id == R.id.iv_collect) {//收藏按钮
            doCollect();
        }
    }

    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext,CommentFirDetailActivity.class);
        intent.putExtra("newsBean",newsBean);
        mContext.startActivity(intent);
    }

    public static void startActivityByUrl(Activity activity, final NewsBean newsBean, final String url, final boolean isRadio, final boolean isFlash, final boolean isStudent, final Object object) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        activity.startActivity(intent);
    }

    /**
     * Passes FLAG_FULLSCREEN as the mask, so a value of 0 clears the flag (status bar shown) and
     * FLAG_FULLSCREEN sets it (status bar hidden).
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    EditText comment;

    /**
     * 提交评论
     */
    private void submitComment() {
        // The blank check trims the text, but the text as typed is what gets sent. Login is read
        // from preferences, not the login_state field, so a login made after init counts here.
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Map<String, String> map = new HashMap<String, String>();
                System.out.println(SecondComment+""+"ninini"+"------Content="+content);
                LogUtil.i(TAG, content.toString() + "youyouyou");
                // A reply is detected when the text still starts with the "@name:" prefix and a
                // target id is set; only then is the parent id sent.
                if (content.startsWith(CommentName)&&!"".equals(SecondComment)){
                    map.put("parent", SecondComment);
                }
                map.put("session", SharePreUtil.getString(mContext, "session_id",""));
                map.put("title", share_title);
                map.put("url", url);
                map.put("itemid", itemid);
                map.put("userid", SharePreUtil.getString(mContext, "userid",""));
                map.put("username", SharePreUtil.getString(mContext, "username",""));
                map.put("item_gid", itemid);
                // Strips everything up to and including the first colon; for example "@Ann:hello"
                // becomes "hello".
                if (!TextUtils.isEmpty(CommentName) && content.startsWith(CommentName)){
                    content = content.substring(content.indexOf(":") + 1);
                }
                map.put("content", content);
                map.put("site", "53");
                // In live rooms, flagged by shareData, the same text and id are also sent as
                // message and id.
                if (liveflag) {
                    map.put("message", content);
                    map.put("id", itemid);
                }

                // The server message is shown as a toast. Unless the sent text equals the reply
                // prefix, the page's more_data function is run to refresh its list. The comment
                // count is queried again in either case.
                Utils.OkhttpPost().url(NetApi.URL_COMMENT)
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                int errcode = Utils.getErrcode(response);
                                String message = Utils.getErrMsg(response);
                                showToast(message);
                                LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !content.equals(CommentName)) + "");
                                if (message != null && !content.equals(CommentName)){//代表着当前不是评论楼层
                                    webview.loadUrl("javascript:more_data()");
                                }
                                queryArticalComment(itemid);
                            }
                        });
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Toggles the keyboard whether or not the comment was sent.
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 查询文章是否收藏
     *
     * @param itemid
     */
    private void queryArticalColl(String itemid) {

        // An empty itemid skips the request. errcode 1 marks the article as a favourite and any
        // other code marks it as not one. A network error changes nothing.
        if (TextUtils.isEmpty(itemid)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("session", sessionId);
        params.put("GlobalID", itemid);
        params.put("site", "53");

        Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION)
                .params(params)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                int errcode = Utils.getErrcode(response);
                if (errcode == 1) {
                    is_artical_collect = true;
                    shareUtils.setCollectTrue(is_artical_collect);
                    iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                } else {
                    is_artical_collect = false;
                    shareUtils.setCollectTrue(false);
                    iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                }
            }
        });
    }

    /**
     * 上报浏览历史
     */
    private void initScanHistory(String globalid, String otherID) {
        // A link without "http" is made absolute; for example "/news/1.html" becomes the home URL
        // followed by "/news/1.html". The report is sent and its reply ignored.
        if (!TextUtils.isEmpty(otherID) && !otherID.contains("http")) {
            otherID = NetApi.getHomeURL() + otherID;
        }
        Utils.OkhttpGet().url(NetApi.HISTORY).addParams("site", "53").addParams("session",
                SharePreUtil.getString(mContext, "session_id", "")).addParams("globalid", globalid)
                .addParams("url", otherID)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * 查询文章评论数量
     *
     * @param itemid
     */
    private void queryArticalComment(String itemid) {
        // Asks for top-level comment counts (parents 0) of this one article, and the first
        // result's commentnum drives the badge.
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", itemid)
                .addParams("parents", "0")
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ArticalInfoResponse infoResponse = Utils.fromJson(response, ArticalInfoResponse.class);
                    // A count above zero shows the badge with the number, and zero hides it. An
                    // empty list or a count that cannot be parsed throws, and the exception is
                    // swallowed, leaving the badge as it was; only a network error hides it.
                    if (infoResponse.getResult().get(0) != null) {
                        int count = Integer.parseInt(infoResponse.getResult().get(0).getCommentnum());
                        if (count > 0) {
                            tv_message_count.setVisibility(View.VISIBLE);
                            tv_message_count.setText(count + "");
                        } else {
                            tv_message_count.setVisibility(View.GONE);
                        }
                    } else {
                        tv_message_count.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
        }
    }

    @JavascriptInterface
    public void download(String imgUrl) {
        LogUtil.i("ssss", "aaaaaaaaaaaaaaa");
    }

    /**
     * Builds a titled dialog with a single OK button. It is also kept in finishAlert, so the
     * latest alert stays referenced.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(message);
        b.setTitle("提示");
        b.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        finishAlert = b.create();
        return finishAlert;
    }

    /**
     * 是否是直播间
     */
    boolean liveflag;

    /**
     * 分享数据
     */
    private ShareItem mShareItem;

    /**
     * Called from page script on the WebView's JavaScript thread. Null or non-JSON input is
     * ignored. Valid JSON replaces mShareItem, which then overrides the activity's share fields in
     * every share path, and sets liveflag and itemid, preferring gid over globalid.
     */
    @JavascriptInterface
    public void shareData(String data) {
        LogUtil.i("from js", "data-1>" + data);
        if (CommonUtils.isNull(data))
            return;

        if (!CommonUtils.isJsonFormat(data))
            return;

        mShareItem = Utils.fromJson(data, ShareItem.class);

        liveflag = mShareItem.isLiveflag();

        if (TextUtils.isEmpty(mShareItem.getGid())) {
            itemid = mShareItem.getGlobalid();
        } else {
            itemid = mShareItem.getGid();
        }

        LogUtil.i(TAG, "mshareItem->" + mShareItem);

    }

    /**
     * The clicked URL is not used; the preview always opens at the first image of the list that
     * setSource last stored.
     */
    @JavascriptInterface
    public void getImageUrl(String url) {
        launchPreviewActivity();
    }

    private ArrayList<String> mImageList = new ArrayList<>();

    /**
     * Expects a JSON array of strings, for example ["a.jpg","b.jpg"]. The parsed list replaces
     * mImageList; getImageUrl later opens it.
     */
    @JavascriptInterface
    public void setSource(String data) {
        LogUtil.i("from setSource", "imageUrls->" + data);
        if (CommonUtils.isNull(data))
            return;

        ArrayList<String> mImages = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
        }.getType());

        mImageList = mImages;

        for (String url : mImages) {
            LogUtil.i(TAG, "image->" + url);
        }
    }

    private void launchPreviewActivity() {
        // With no stored images, nothing is launched.
        if (mImageList == null || mImageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", mImageList);
        intent.putExtra("position_extra", 0);
        startActivity(intent);
    }

    /**
     * Returns false and shows a toast when external storage is not mounted; selectImage stops
     * there.
     */
    public final boolean checkSDcard() {
        boolean flag = true;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            flag = false;
            Toast.makeText(this, "请插入手机存储卡再使用本功能",
                    Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Offers one option. Tapping it starts the picker first, which deletes whatever compressPath
     * held before; the new temp path is assigned right after, before afterChosePic reads it.
     */
    protected final void selectImage() {
        if (!checkSDcard()) return;
        String[] selectPicTypeStr = {"从相册选择"};
        new AlertDialog.Builder(this).setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) chosePic();

                compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
                File file = new File(compressPath);
                file.mkdirs();
                compressPath = compressPath + File.separator + "compress.jpg";
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling hands null back and clears the callback, so the page's chooser is
                // released and a later request is accepted.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        }).show();
    }

    /**
     * Writes the photo to a timestamp-named file under external storage; it creates the folder if
     * needed and deletes a file with the same name. The file Uri is passed as the camera's output
     * target.
     */
    private void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
        File out = new File(imagePaths);
        if (!out.exists()) {
            File folder = out.getParentFile();
            folder.mkdirs();
        } else if (out.exists()) {
            out.delete();
        }
        cameraUri = Uri.fromFile(out);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * Registers the captured file with MediaStore and writes a compressed copy to compressPath.
     * The Uri returned to the page is still cameraUri, the uncompressed file.
     */
    private void afterOpenCamera() {
        File f = new File(imagePaths); //Uri getPath() may be null
        addImageGallery(f);
        FileUtils.compressFile(f.getPath(), compressPath);
    }

    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Accepts any MIME type through a system chooser; afterChosePic sorts the result.
     */
    private void chosePic() {
        FileUtils.delFile(compressPath);
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("*/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * No data gives null; a missing data string gives a toast and null.
     */
    private Uri afterChosePic(Intent data) {
        if (data == null)
            return null;

        String url = data.getDataString();
        if (url == null) {
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            return null;
        }
        Uri result = null;
        if (url.endsWith(".png") || url.endsWith(".PNG") || url.endsWith(".jpg") || url.endsWith(".JPG") || url.endsWith(".JPG") || url.endsWith(".gif") || url.endsWith(".GIF")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = managedQuery(data.getData(), proj, null, null, null);
            if (actualimagecursor == null) {
                Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                String img_path = actualimagecursor.getString(actual_image_column_index);
                File f = FileUtils.compressFile(img_path, compressPath);
                result = Uri.fromFile(f);
            }
        } else {
            result = Uri.parse(url);
        }
        return result;
    }

    /**
     * webview 注入对象
     */
    class KeyBordSearch {
        /**
         * 键盘页面搜索
         */
        @JavascriptInterface
        public void keyword(String keyWord) {
            // Page-side keyboard search opens the native search screen with the typed keyword.
            Intent intent = new Intent(NewsDetailActivity.this, SearchActivity.class);
            LogUtil.e(TAG, "keyword==" + keyWord);
            intent.putExtra("keyword", keyWord);
            startActivity(intent);
        }
    }

    /**
     * webview 注入对象
     */
    class CommentJSObject {

        /**
         * 评论专用
         */
        @JavascriptInterface
        public void pushCommentAndroid(int commentId, int itemId, String name) {
            // Switches the composer to reply mode; for example name "Ann" and commentId 12 give
            // CommentName "@Ann:" and SecondComment "12". itemid is replaced by the id the page
            // passes.
            itemid = itemId + "";
            int id = commentId;
            System.out.println("我的ID"+id);

            SecondComment = id + "";
            CommentName = "@" + name + ":";
            // The EditText is updated through UpdateUI, 500 ms later, so the view is touched on
            // the Handler's thread rather than the JavaScript thread that calls this method.
            UpdateUI.sendEmptyMessageDelayed(0, 500);
            System.out.println("----------Hello  qukeji");
            System.out.println("name" + name);
            System.out.println("id" + itemId);
        }

        @JavascriptInterface
        public void pushGlobalid(int itemId) {
            // Leaves reply mode: clears both reply fields, so submitComment sends a top-level
            // comment for this id.
            itemid = itemId + "";
            CommentName = "";
            SecondComment = "";
            System.out.println("--初次运行");
            UpdateUI.sendEmptyMessageDelayed(0, 500);

        }

    }

    private Handler UpdateUI = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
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
     * webview 注入对象
     */
    class LoginJSObject {

        @JavascriptInterface
        public void login() {
            Intent in = new Intent(NewsDetailActivity.this, LoginActivity.class);
            startActivity(in);
        }

        /**
         * 进入号主页面
         */
        @JavascriptInterface
        public void company(String id) {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", id);
            startActivity(intent);
        }

    }

    /**
     * webview 注入对象
     */
    public class JavaScriptInterface {


        /**
         * 用于h5调用android播放视频
         */
        @JavascriptInterface
        public void startVideo(String url) {
            LogUtil.e(TAG, "h5调用android的startvideo()方法了。。。。。");
            // Video requests are ignored on pages opened with flag "music".
            if (!flag.equals("music")) {
                playVideo(url);
            }
        }

        /**
         * 开启直播
         */
        @JavascriptInterface
        public void startLive(String liveid, String username) throws UnsupportedEncodingException {
            String token = getLiveUrl.getLiveToken(liveid, username);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", String.valueOf(token));
        }

        /**
         * 获取签名凭证
         */
        @JavascriptInterface
        public void PayActivity(String orderId, String type, String title, String content, String price, String callbackUrl) {
            // Forwards the page's order fields to payment.
            payment(orderId, type, title, content, price, callbackUrl);
        }

        /**
         * js调用该方法弹出专题内容分享弹窗
         */
        @JavascriptInterface
        public void doShare() {
            // Builds a new ShareUtils each time, unlike the native doShare, which reuses
            // shareUtils and installs a platform listener. An empty summary becomes two spaces.
            ShareUtils utils = new ShareUtils(NewsDetailActivity.this);
            if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }

            if (mShareItem != null) {
                utils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), mShareItem.getUrl());
            } else {
                utils.setParams(share_title, share_content, share_image, url);
            }

            utils.shareWindow();
        }

        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            isDingyue = true;
            startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
        }


        /**
         * 分享接口
         */
        @JavascriptInterface
        public void sharesingle(String shareType) throws UnsupportedEncodingException {
            LogUtil.e(TAG, "h5调用android方法了。。。");
            // Like the JS doShare, but shares straight to the one platform named by shareType
            // through h5Share, without opening the share panel.
            ShareUtils utils = new ShareUtils(NewsDetailActivity.this);
            if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }
            if (mShareItem != null) {
                LogUtil.e(TAG, "分享参数：share_title" + mShareItem.getTitle() + "--share_content" + mShareItem.getSummary() + "--share_image" + mShareItem.getImage() + "--url" + mShareItem.getUrl());
                h5Share(shareType,mShareItem.getImage(), mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getUrl());
            } else {
                LogUtil.e(TAG, "分享参数：share_title" + share_title + "--share_content" + share_content + "--share_image" + share_image + "--url" + url);
                h5Share(shareType,share_image, share_title, share_content, url);
            }
        }


        @JavascriptInterface
        public void rss(String itemid) throws UnsupportedEncodingException {
            // Opens PublicUseFirstActivity with a fixed personCenter value and the given itemid.
            LogUtil.e(TAG, "itemid==" + itemid);
            Intent intent = new Intent(NewsDetailActivity.this, PublicUseFirstActivity.class);
            intent.putExtra("personCenter", 20);
            intent.putExtra("itemid", itemid + "");
            startActivity(intent);
        }

    }

    @JavascriptInterface
    public void payment(String orderId, String type, String title, String content, String price, String callbackUrl) {
        SharePreUtil.getString(mContext, "session_id", "");
        SharePreUtil.getString(mContext, "userid", "");
        // Registers this activity as the pay listener so a successful payment reaches
        // onWXPaySuccess. The order fields are only logged here.
        WXEntryImpl.getInstance().setOnWXPayListener(this);
        LogUtil.i("from href", "orderId,type->" + orderId + "," + type);
    }

    public void setTitle(String share_title) {
        this.share_title = share_title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        System.out.println("====================");
        // Any OK result refreshes the cached login fields from preferences, whatever the request
        // code.
        if (resultCode == RESULT_OK) {
            prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
            login_state = prefs.getBoolean("login_state", false);
            uid = prefs.getString("userid", "");
            username = prefs.getString("username", "");
        }
        // Upload handling runs only while a chooser callback is pending. An unknown request code
        // hands null back. The callback is always cleared afterwards.
        if (mUploadMessage == null) {
            return;
        }
        Uri result = null;
        if (requestCode == REQ_CAMERA) {
            afterOpenCamera();
            result = cameraUri;
        } else if (requestCode == REQ_CHOOSE) {
            result = afterChosePic(intent);
        }
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------------");
        StatService.onResume(this);
        // The page is tracked under the share title, or under the fixed page name when the title
        // is empty; onPause uses the same name, so start and end events pair up.
        StatService.onPageStart(this, TextUtils.isEmpty(share_title) ? "内容详情" : share_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, TextUtils.isEmpty(share_title) ? "内容详情" : share_title);

    }

    /**
     * 播放视屏
     *
     * @param videoAddress
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress))
            return;

        final int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);
        // Radio items always go to VideoPlayerActivity with the title and cover image.
        if (mRadio) {
            Intent intent = new Intent(NewsDetailActivity.this, VideoPlayerActivity.class);
            intent.putExtra("isRadio", mRadio);
            intent.putExtra("video", videoAddress);
            intent.putExtra("jushi_photo", share_image);
            intent.putExtra("name", share_title);
            startActivity(intent);
        } else {
            String model=Build.MODEL;
            String SystemVersion=Build.VERSION.RELEASE;
            LogUtil.e(TAG, "手机型号是："+model+"---手机系统是==="+SystemVersion);
            // On system versions from "6.1" up whose model string contains either listed marker,
            // AdvancedPlayActivity is used whatever the file type.
            if (CommonUtils.compareVersion(SystemVersion, "6.1") >= 0&&(model.contains("Xiaomi")||model.contains("MI"))){
                LogUtil.e(TAG, "走Xiaomi---MI这条线了");
                Intent intent = new Intent(NewsDetailActivity.this, AdvancedPlayActivity.class);
                intent.putExtra("isRadio", mRadio);
                intent.putExtra("video", videoAddress);
                intent.putExtra("jushi_photo", share_image);
                intent.putExtra("name", share_title);
                startActivity(intent);
            }else if (videoAddress.endsWith("mp4")) {
                CommonUtils.startVideo(this, videoAddress);
            } else {
                Intent intent = new Intent(NewsDetailActivity.this, AdvancedPlayActivity.class);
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
        // Unregisters from EventBus, matching the register in init, so no login events arrive
        // after the activity is gone.
        EventBus.getDefault().unregister(this);
        if (et_comment!=null){
            et_comment.clearFocus();// 清除焦点
        }
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When page history exists, back reloads the current page and stops music. It then leaves
        // fullscreen if a video is fullscreen, otherwise goes back one page. The key is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.reload();
            stopMusic();
            //全屏播放退出全屏
            if (customView != null) {
                hideCustomView();

                //返回上一层
            } else if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopMusic();
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_DEL) {
            // 音量键和删除键不停止h5的音频
        } else {
            // Every key other than volume and delete stops page music before the default handling.
            stopMusic();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only when audio is playing and the page was opened with flag "music"; it then loads an
     * empty address into the WebView.
     */
    private void stopMusic() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.isMusicActive() && flag.equals("music"))
            webview.loadUrl("");
    }

    /**
     * Target path for compressed uploads; it stays "" until the picker dialog option is tapped.
     */
    String compressPath = "";

    private void doShare() {

        // An empty summary in the page-supplied item becomes two spaces before sharing.
        if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
            LogUtil.i(TAG, "share_content->" + share_content);
            mShareItem.setSummary("  ");
        }

        if (mShareItem != null) {
            // A share link without "http" gets the home URL in front; for example "/s/1.html"
            // becomes the home URL followed by "/s/1.html".
            if (mShareItem.getUrl().contains("http"))
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), mShareItem.getUrl());
            else
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), NetApi.getHomeURL() + mShareItem.getUrl());
        } else {
            if (url.contains("http"))
                shareUtils.setParams(share_title, share_content, share_image, url);
            else
                shareUtils.setParams(share_title, share_content, share_image, NetApi.getHomeURL() + url);

        }
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String shareIcon, String shareTitle, String shareContent, String shareUrl) {
                // In the share panel, the MORE entry toggles the favourite instead of sharing;
                // every other platform goes to ShareUtilsNew.onShare with umShareListener.
                if (platform == SHARE_MEDIA.MORE) {//收藏
                    doCollect();
                } else {
                    ShareUtilsNew.onShare(platform, NewsDetailActivity.this, shareIcon, shareTitle, shareContent, shareUrl, umShareListener);
                }
            }
        });
    }

    /**
     * Opens the dialog field when sharing starts and closes it on result, error or cancel through
     * SocializeUtils, with a toast for each outcome.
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

    private ProgressDialog dialog;

    private void doCollect() {
        // Toggles the favourite: removes it when it is already set, otherwise adds it, provided
        // preferences show the user logged in.
        if (is_artical_collect) {
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", SharePreUtil.getString(mContext, "username",""));
                params.put("item_gid", itemid);
                // The page address is passed through Utils.getSubStringBySign with the escaped "?"
                // pattern before it is sent.
                params.put("url", Utils.getSubStringBySign(url, "\\?"));
                params.put("session", SharePreUtil.getString(mContext, "session_id",""));
                params.put("title", share_title);
                params.put("site", "53");
                if (CommonUtils.isNull(channelid)) {
                    channelid = "1167996";
                }
                params.put("channelid", channelid);
                params.put("type", type);
                params.put("site", "53");
                // The log uses a copy without the session, so the request still carries it while
                // the log does not.
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("session");
                LogUtil.e(TAG, "收藏请求参数==" + logParams.toString());
                Utils.OkhttpGet().url(NetApi.URL_FAVOR)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String errmsg = Utils.getErrMsg(response);
                        showToast(errmsg);
                        // Only errcode 1 marks the article as a favourite; other codes only show
                        // the server message.
                        if (errcode == 1) {
                            is_artical_collect = true;
                            shareUtils.setCollectTrue(is_artical_collect);
                            iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                        }
                    }
                });
            } else {
                Toast.makeText(NewsDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {
        // Removes the favourite for this itemid using the stored session, sent by POST.
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("item_gid", itemid)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                int errcode = Utils.getErrcode(response);
                String errmsg = Utils.getErrMsg(response);
                showToast(errmsg);
                // Only errcode 1 clears the favourite state, in shareUtils and on the icon alike.
                if (errcode == 1) {
                    is_artical_collect = false;
                    shareUtils.setCollectTrue(false);
                    iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Routes these views to onClick. Comments sent from the keyboard do not go through here;
        // the editor listener in init handles them.
        findViewById(R.id.news_detail_back).setOnClickListener(this);
        findViewById(R.id.news_detail_refresh).setOnClickListener(this);
        findViewById(R.id.rL_message_counnt).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        iv_commnet.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        bt_share_pop.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean messageEvent) {
        // Both login and logout refresh sessionId and login_state, reload the page with the new
        // credentials, and query the comment count again.
        if ("login_success".equals(messageEvent.getMsg()) || "logout_success".equals(messageEvent.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session");
            // Addresses outside the app hosts are reloaded unchanged. In-app addresses without
            // "userid=" get both parameters appended.
            if (!isAppHost(finalUrl)) {
                webview.loadUrl(finalUrl);
            } else if (!finalUrl.contains("userid=")) {
                if (finalUrl.contains("?")) {
                    finalUrl += "&userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                } else {
                    finalUrl += "?userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                }
                webview.loadUrl(finalUrl);
            } else {
                // When the parameters are already present, only their values are replaced, up to
                // the next "&" or "#"; for example "?a=1&userid=0&session=" becomes
                // "?a=1&userid=7&session=abc". quoteReplacement keeps "$" or "\" in the values
                // literal.
                String loginUrl = finalUrl.replaceAll("([?&])userid=[^&#]*", "$1userid=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "userid", "")))
                        .replaceAll("([?&])session=[^&#]*", "$1session=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "session_id", "")));
                webview.loadUrl(loginUrl);
            }

            LogUtil.e(TAG, "收到登录成功广播了----session");
            queryArticalComment(itemid);
        }
    }

    @Override
    public void onWXPaySuccess(String orderId, String newReturnType) {
        LogUtil.i(TAG, "微信支付成功 onWXPaySuccess orderId->" + orderId);
        // The payment result is packed into a Bundle and handed to mPaySuccessHandler, so the
        // WebView call runs on that Handler's thread. orderType is always "1".
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", "1");
        bundle.putString("returnType", newReturnType);
        message.setData(bundle);
        mPaySuccessHandler.sendMessage(message);
    }

    private Handler mPaySuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle bundle = message.getData();
            if (bundle == null)
                return;
            String orderId = bundle.getString("orderId");
            String orderType = bundle.getString("orderType");
            String returnType = bundle.getString("returnType");
            LogUtil.i(TAG, "onPaySuccess orderId,orderType->" + orderId + "," + orderType);

            // Builds a call such as javascript:paycallback('A1',1,'r') for order A1 and return
            // type r. orderType is left unquoted, so the page receives it as a number.
            final String method = "javascript:paycallback('" + orderId + "'," + orderType + ",'" + returnType + "')";
            LogUtil.i(TAG, "onPaySuccess method->" + method);
            webview.loadUrl(method);
            LogUtil.i("sssss", "" + url);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait always shows the top bar. Landscape hides it only for TV items and otherwise
        // leaves it as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            top_layout.setVisibility(View.VISIBLE);
        } else if (isTv) {
            top_layout.setVisibility(View.GONE);
        }
    }


    /**
     * h5分享给第三方接口
     */
    public void h5Share(String shareType, String imgUrl, String shareTitle, String shareContent, String h5Url){
        // Maps the page's share type to a SHARE_MEDIA constant. An unknown type leaves platform
        // null, and that null is passed on to ShareUtilsNew.onShare as is.
        SHARE_MEDIA platform = null;
        if ("qq".equals(shareType)) {
            platform = SHARE_MEDIA.QQ;
        } else if ("qqzone".equals(shareType)) {
            platform = SHARE_MEDIA.QZONE;
        } else if ("sina".equals(shareType)) {
            platform = SHARE_MEDIA.SINA;
        } else if ("wechat".equals(shareType)) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if ("wechatfriend".equals(shareType)) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if ("qqweibo".equals(shareType)) {
            platform = SHARE_MEDIA.TENCENT;
        }
        ShareUtilsNew.onShare(platform, this, imgUrl, shareTitle, shareContent, h5Url, umShareListener);
    }
}
