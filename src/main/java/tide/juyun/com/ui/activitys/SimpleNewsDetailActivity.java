/*
 * Shows a news article in a WebView and ties the page's scripts to native features. init takes the
 * article from a NewsBean or FavorBean2 extra. It makes the URL absolute, appends user id, session
 * and font query parameters, and restores a saved PHPSESSID cookie before loading. setAttribute
 * configures the WebView with three parts: a client that keeps same-host links inside with fresh
 * session parameters, a chrome client that sends file-input requests to take(), and JavaScript
 * bridges through which the page calls shareData, setSource, getImageUrl, startVideo and the
 * TideApp methods. onActivityResult returns chosen or captured images to whichever upload callback
 * is pending, and EventBus login and logout events push the new session into the page through
 * setUserSession.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.AdvancedPlayActivity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.view.theme.ColorTextView;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/**
 * 图文新闻详情
 */
public class SimpleNewsDetailActivity extends BaseActivity {
    private static final String TAG = SimpleNewsDetailActivity.class.getSimpleName();
    /**
     * Request code used by take() and checked in both result handlers so that only file-chooser
     * results reach the pending upload callbacks.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;

    /**
     * Page address: starts empty, is set in init from whichever bean arrived, and is then made
     * absolute and given query parameters; isSessionHost compares link hosts against it and
     * doShare falls back to it.
     */
    String url = "";
    String preview = "";
    String itemid;
    String type;
    String channelid;

    ColorTextView title_name;
    WebView webview;
    RelativeLayout rl_back;


    LinearLayout ll_web;
    RelativeLayout rl_share;
    View loadingView;
    /**
     * Filled only by shareData when the page sends JSON; doShare prefers it over the share_*
     * fields taken from the intent.
     */
    private ShareItem mShareItem;
    /**
     * Copied from the intent bean in init; share_image and share_title are also handed to the
     * pre-Lollipop video player.
     */
    String share_image;
    String share_title;
    String share_content;

    boolean login_state;
    String uid;
    String username;
    String userId = "0";
    /**
     * Read in init and refreshed on each login or logout event; it travels both as the session URL
     * parameter and through setUserSession.
     */
    private String sessionId;

    private FavorBean2 favorBean2;

    private NewsBean newsBean;
    /**
     * Normalized to "" in init so the equals calls in startVideo and stopMusic never run on null;
     * the value "music" blocks video playback and lets stopMusic blank the page.
     */
    String flag = "";

    private ProgressDialog dialog;


    /**
     * Reset in init and later set by the page through pushCommentAndroid.
     */
    private String commentid;

    /**
     * Any message posted here reloads the current url field on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webview.loadUrl(url);
        }
    };


    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_simplenewsdetail;
    }

    @Override
    public void init() {
        // Registered before anything can post a LoginEventBean and unregistered in onDestroy, so
        // onShowMessageEvent only fires while the screen exists.
        EventBus.getDefault().register(this);
        MyApplication.getInstance().registerActivity(this);
        commentid = "";
        // newsBean wins over favorBean2; if neither extra is present, url stays "" and the "no
        // content" toast branch runs.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("channelid")) {
            channelid = getIntent().getStringExtra("channelid");
        }
        favorBean2 = (FavorBean2) getIntent().getSerializableExtra("favorBean2");
        flag = getIntent().getStringExtra("flag");
        // A missing "flag" extra becomes "" so later flag.equals calls are safe.
        if (flag == null) {
            this.flag = "";
        }
        uid = SharePreUtil.getString(mContext, "userid", "");
        username = SharePreUtil.getString(mContext, "username", "");
        login_state = SharePreUtil.getBoolean(mContext, "login_state", false);
        sessionId = SharePreUtil.getString(mContext, "session_id", "");
        if (newsBean != null) {
            url = newsBean.getContentUrl();
            preview = newsBean.getPhoto();
            itemid = newsBean.getContentID();
            share_title = newsBean.getTitle();
            share_content = newsBean.getSummary();
            share_image = newsBean.getPhoto();
        } else if (favorBean2 != null) {
            url = favorBean2.getHref();
            preview = favorBean2.getPhoto();
            itemid = favorBean2.getGid();
            share_title = favorBean2.getTitle();
            share_content = favorBean2.getSummary();
            share_image = favorBean2.getPhoto();
        }
        // With no address, WebView setup is skipped entirely, so setAttribute only runs when there
        // is something to load.
        if (url != null && !url.equals("")) {
            // Relative addresses get the home URL prefix, e.g. "news/1.html" becomes
            // NetApi.getHomeURL() + "news/1.html".
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;

            }
            // Must run before loadUrl so the clients and JS bridges are in place for the very
            // first page.
            setAttribute();
            // Parameters are added only once; an address already carrying userid= is left as is.
            // The separator depends on "?": "a.html" becomes "a.html?userid=…", while
            // "a.html?id=5" becomes "a.html?id=5&userid=…". font falls back to 3 when no size is
            // stored.
            if (!url.contains("userid=")) {
                if (url.contains("?")) {
                    url += "&userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + sessionId + "&font=" + SharePreUtil.getInt(mContext, "font_size", 3) + "&site=123";

                } else {
                    url += "?userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + sessionId + "&font=" + SharePreUtil.getInt(mContext, "font_size", 3) + "&site=123";
                }
            }
            // Restores the PHPSESSID cookie saved by an earlier onPageFinished before the request
            // goes out.
            syncCookie(url, SharePreUtil.getString(mContext, "cookie", ""));
            webview.loadUrl(url);

            // The loading view is hidden as soon as the load starts, not when the page finishes.
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
        }
        if (newsBean != null && !TextUtils.isEmpty(newsBean.getTitle())) {
            title_name.setText(newsBean.getTitle());
        } else {
            title_name.setText("内容详情");
        }

    }


    private void setAttribute() {
        WebSettings webSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // API 17+ only: lets page media start without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21+ only: allows some http resources inside https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
//        启用javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);

        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不读取缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Exposed below as "JSInterface" so page scripts can call startVideo.
        final JavaScriptInterface jsi = new JavaScriptInterface();
        webview.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links to other hosts go to an external app through ACTION_VIEW; if no
                        // app handles them, this is only logged. Returning true either way keeps
                        // the WebView from loading them itself.
                        if (!isSessionHost(url)) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                LogUtil.i(TAG, "no activity for " + url);
                            }
                            return true;
                        }
                        // Same-host links reload with parameters read fresh from preferences, so a
                        // login made after init is reflected on the next navigation.
                        String mUrl = "";
                        if (url.contains("?")) {
                            mUrl = url + "&userid=" + SharePreUtil.getString(mContext, "userid", "") + "&session=" + SharePreUtil.getString(mContext, "session_id", "") + "&font=" + SharePreUtil.getInt(mContext, "font_size", 3);

                        } else {
                            mUrl = url + "?userid=" + SharePreUtil.getString(mContext, "userid", "") + "&session=" + SharePreUtil.getString(mContext, "session_id", "") + "&font=" + SharePreUtil.getInt(mContext, "font_size", 3);
                        }
                        syncCookie(mUrl, SharePreUtil.getString(mContext, "cookie", ""));
                        view.loadUrl(mUrl);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                        // After each page the cookie is saved only if it contains PHPSESSID,
                        // feeding init and shouldOverrideUrlLoading through syncCookie; other
                        // cookies leave the stored value unchanged.
                        String CookieStr = CookieManager.getInstance().getCookie(url);
                        if (CookieStr != null && CookieStr.contains("PHPSESSID")){
                            SharePreUtil.saveString(mContext, "cookie", CookieStr);
                        }
                        Log.d("sdjklas2", "onPageFinished---Cookies present = " + (CookieStr != null));
                        super.onPageFinished(view, url);

                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        LogUtil.i("onPageStarted", url);
                    }
                }
        );
        //选择文件
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Lollipop and later: the array callback is kept until onActivityResultAboveL
                // answers it; returning true tells the WebView the app will deliver the result.
                mUploadCallbackAboveL = valueCallback;
                take();
                return true;
            }

            //For Android  > 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take();
            }
        });
        // The activity itself is registered under five names, so any of its @JavascriptInterface
        // methods can be reached through any of them, e.g. share.shareData(…) or
        // image.setSource(…).
        webview.addJavascriptInterface(jsi, "JSInterface");//给js提供一个接口
        webview.addJavascriptInterface(this, "share");//给js提供一个接口
        webview.addJavascriptInterface(this, "comment");//给js提供一个接口
        webview.addJavascriptInterface(this, "onImageClick");//给js提供一个接口
        webview.addJavascriptInterface(this, "image");//给js提供一个接口
        webview.addJavascriptInterface(this, "JxLive");//给js提供一个接口
        webview.addJavascriptInterface(new LoginJSObject(), "TideApp");


    }

    /**
     * True when the target's host matches, ignoring case, the host of the home URL or of the
     * loaded url. An empty target or one with no host, such as "mailto:x", gives false and is sent
     * out externally.
     */
    private boolean isSessionHost(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        String homeUrl = NetApi.getHomeURL();
        if (!TextUtils.isEmpty(homeUrl) && host.equalsIgnoreCase(Uri.parse(homeUrl).getHost())) {
            return true;
        }
        return !TextUtils.isEmpty(url) && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    // 只保留 PHPSESSID 并写入 WebView 的 cookie
    private void syncCookie(String url, String cookieStr) {
        // Does nothing unless PHPSESSID is present. Otherwise it keeps the last ";"-separated part
        // containing it, e.g. "a=1; PHPSESSID=xyz; b=2" gives " PHPSESSID=xyz" with the leading
        // space. It then clears every existing cookie so only that one is set for url. Any
        // exception is printed and swallowed.
        try {
            if (cookieStr.contains("PHPSESSID")){
                String[] s = cookieStr.split(";");
                for (String cookie : s){
                    if (cookie.contains("PHPSESSID")){
                        cookieStr = cookie;
                    }
                }
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieManager.setCookie(url,cookieStr);
                Log.d("sdjklas1", "syncCookie---Cookies set");
                cookieManager.flush();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Registered as "TideApp": lets the page open login, company pages and the company list, and
     * ask for the font settings.
     */
    class LoginJSObject {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(SimpleNewsDetailActivity.this, LoginNewActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void company(String companyId) {
            // The page-supplied id travels to CompanyHomeActivity as the "company" extra.
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", companyId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void getConfig() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("size", SharePreUtil.getInt(mContext, "font_size", 3));
                if (SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
                    jsonObject.put("font", 0);
                } else {
                    jsonObject.put("font", 1);
                }
                final String json = "'" + jsonObject.toString() + "'";
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webview.loadUrl("javascript:getConfig(" + json + ")");
                    }
                });

            } catch (Exception e) {
                LogUtil.e(TAG, "字体设置传参给h5出错" + e.getMessage());
            }

        }

        @JavascriptInterface
        public void androidCompanyList(String companyId) {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", 110);
            startActivity(intent);
        }
    }


    /**
     * Exposed as "JSInterface"; video requests are ignored while flag is "music".
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void startVideo(String videoAddress) {
            if (!flag.equals("music")) {
                playVideo(videoAddress);
            }
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        // Empties the decor view before finishing, which detaches the WebView from the window.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();

    }

    /**
     * Handed to ShareUtilsNew.onShare: wraps each share in the progress dialog and toasts on
     * failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    //js调用，分享数据

    @JavascriptInterface
    public void shareData(String shareString) {
        // Null, empty or non-JSON input is ignored, so a previously received share item stays in
        // effect.
        LogUtil.i("from js", "data->" + shareString);
        if (!CommonUtils.isNull(shareString)) {
            if (CommonUtils.isJsonFormat(shareString)) {
                mShareItem = Utils.fromJson(shareString, ShareItem.class);
                LogUtil.i("SimpleNewsDetailActivity", "mshareItem->" + mShareItem);
            }
        }
    }

    //js调用，评论数据

    @JavascriptInterface
    public void pushCommentAndroid(String id, String picture, String userName) {
        // Keeps the comment id for this screen, then toggles the soft keyboard.
        commentid = id;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //分享
    void doShare() {
        // A blank summary in the page's share item becomes two spaces. Any share URL without
        // "http" in it is prefixed with the home URL, and the MORE platform is ignored in the
        // click callback.
        final ShareUtils shareUtils = new ShareUtils(this);
        if (mShareItem != null) {
            if (CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }
        }

        if (mShareItem != null) {
            if (mShareItem.getUrl().contains("http")) {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), mShareItem.getUrl());
            } else {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), NetApi.getHomeURL() + mShareItem.getUrl());
            }
        } else {
            if (url.contains("http")){
                shareUtils.setParams(share_title, share_content, share_image, url);
            }else {
                shareUtils.setParams(share_title, share_content, share_image, NetApi.getHomeURL() + url);
            }
        }
        shareUtils.shareWindow();

        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA shareMedia, String image, String title, String content, String url) {
                if (shareMedia == SHARE_MEDIA.MORE) {
                    return;
                }
                ShareUtilsNew.onShare(shareMedia, SimpleNewsDetailActivity.this, image, title, content, url, umShareListener);

            }
        });

    }

    public void onClick(View view) {
        // iv_test reloads the page and rl_back closes the screen; every click, matched or not, is
        // reported to the tracking helper.
        int id = view.getId();
        if (id == R.id.iv_test) {
            webview.reload();
        } else if (id == calberia.app.zsqd.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void playVideo(String videoAddress) {
        // Empty addresses are ignored; API 21+ uses CommonUtils.startVideo, and older versions
        // open AdvancedPlayActivity with the share image and title.
        if (CommonUtils.isNull(videoAddress)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CommonUtils.startVideo(this, videoAddress);
        } else {
            Intent intent = new Intent(this, AdvancedPlayActivity.class);
            intent.putExtra("video", videoAddress);
            intent.putExtra("photo", share_image);
            intent.putExtra("name", share_title);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in reverse of init: WebView, EventBus registration, share API and the
        // application's activity registry.
        super.onDestroy();
        webview.onPause();
        webview.destroy();

        EventBus.getDefault().unregister(this);

        //释放分享
        UMShareAPI.get(this).release();

        MyApplication.getInstance().unregisterActivity(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //停止音频播放
        stopMusic();

        // Back with WebView history steps back a page; back with none reloads and then finishes;
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webview.reload();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //停止音频播放
    private void stopMusic() {
        // Only when audio is playing and flag is "music" is the page replaced by an empty URL,
        // which stops the page's sound.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am.isMusicActive()) {
            if (flag.equals("music")) {

                webview.loadUrl("");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Share results go to the share API first; chooser results are ignored when no upload
        // callback is waiting.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A null intent or a non-OK result gives no picked URI.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                Log.e("result", "" + result);
                if (result == null) {
                    // No returned URI usually means the camera wrote to imageUri, so that file is
                    // returned on success and null on cancel; the callback is cleared so the next
                    // chooser can set a new one.
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                    mUploadMessage = null;
                    Log.e("imageUri", "" + imageUri);
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    @SuppressWarnings("null")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null || (data.getDataString() == null && data.getClipData() == null)) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * Camera output file of the latest take(), used as the result when the picker returns no URI.
     */
    private Uri imageUri;
    private ValueCallback<Uri> mUploadMessage;    // 5.0以下
    private ValueCallback<Uri[]> mUploadCallbackAboveL;    // 5.0 以上


    // 拍照或从相册选择图片
    private void take() {
        // Files go in Pictures/MyApp under a timestamped name such as IMG_<millis>.jpg. Each
        // installed camera app gets its own capture intent aimed at that file, offered next to a
        // gallery image picker in one chooser.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * h5 js调用原生
     */

    @JavascriptInterface
    public void getImageUrl(String string) {
        // The argument is not read; the list from setSource opens at position 0, and nothing
        // happens while it is empty.
        launchPreviewActivity();
    }

    @JavascriptInterface
    public void setSource(String imageUrls) {
        LogUtil.i("from setSource", "imageUrls->" + imageUrls);
        // Replaces mImageList with the JSON string array from the page; Gson throws on malformed
        // JSON, and null or empty input keeps the previous list.
        if (!CommonUtils.isNull(imageUrls)) {
            mImageList = new Gson().fromJson(imageUrls, new TypeToken<ArrayList<String>>() {
            }.getType());
            for (String image : mImageList) {
                LogUtil.i(TAG, "image->" + image);
            }
        }
    }

    //开启直播

    @JavascriptInterface
    public void startLiveHome(String liveId) {

        // Uses the application context, so the live screen is not tied to this activity.
        StartSDKUtils.startJxLiveManager(getApplicationContext(), liveId);
    }


    /**
     * Starts empty so launchPreviewActivity does nothing until the page calls setSource.
     */
    private ArrayList<String> mImageList = new ArrayList<>();

    private void launchPreviewActivity() {
        if (mImageList != null && !mImageList.isEmpty()) {
            Intent startIntent = new Intent(this, PreviewActivity.class);
            startIntent.putExtra("selected_path_extra", mImageList);
            startIntent.putExtra("position_extra", 0);
            startActivity(startIntent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean eventBean) {
        // Both login and logout refresh the cached session and login state from preferences.
        if ("login_success".equals(eventBean.getMsg()) || "logout_success".equals(eventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);

            // The session is pushed only into pages whose host passes isSessionHost.
            if (!isSessionHost(webview.getUrl())) {
                return;
            }
            // KitKat+ runs the script through evaluateJavascript; older versions use a javascript:
            // URL. In both cases sessionId is inserted between single quotes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.evaluateJavascript("javascript:setUserSession('" + sessionId + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            } else {
                webview.loadUrl("javascript:setUserSession('" + sessionId + "')");
            }

        }

    }


}
