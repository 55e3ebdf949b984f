/*
 * Shows one web page in a WebView and lets the page's JavaScript call native sharing,
 * comment-keyboard, video and image-preview actions. init reads the "url" extra and makes it
 * absolute against NetApi.getHomeURL(). It then configures the WebView through setAttribute and
 * loads the page with an areaCode parameter, plus a userId parameter only when the host matches
 * the home host. Page script calls the @JavascriptInterface methods, which store what it sends in
 * fields (mShareItem, commentid, mImageList). Later native calls such as doShare and
 * launchPreviewActivity read those fields. setAttribute runs before loadUrl so the clients and
 * bridges are in place for the first page.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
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

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.ShareItem;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.view.theme.ColorTextView;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

/**
 * All view lookup and loading happen in init; the other BaseActivity hooks are left empty.
 */
public class SimpleNewsDetailActivity extends BaseActivity
        implements View.OnClickListener {
    private static final String TAG = "SimpleNewsDetailActivity";
    WebView webview;
    String channelid;
    String itemid;
    RelativeLayout rl_share;
    RelativeLayout rl_back;
    ColorTextView title_name;
    String share_title;
    String share_image;
    String share_content;
    String username;
    String type;
    String uid;
    View loadingView;
    LinearLayout ll_web;
    /**
     * Replaced in init by the absolute page URL, without the added query parameters;
     * shouldOverrideUrlLoading, mHandler and doShare read that value.
     */
    String url = "";
    String preview = "";//预览
    /**
     * Starts as an empty string so the equals("music") checks in startVideo and stopMusic never
     * dereference null.
     */
    String flag = "";
    private ProgressDialog dialog;
    private NewsBean newsBean;
    boolean login_state;
    private FavorBean2 favorBean2;
    private ShareItem mShareItem;
    /**
     * Holds the id the page passes to pushCommentAndroid; init resets it to an empty string.
     */
    private String commentid;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_simplenewsdetail;
    }

    @Override
    public void init() {
        JSMyApplication.getInstance().registerActivity(this);
        Utils.setStatusTextColor(true, this);
        rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
        title_name = (ColorTextView) findViewById(R.id.title_name);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        loadingView = findViewById(R.id.loadingView);
        ll_web = (LinearLayout) findViewById(R.id.ll_web);
        webview = (WebView) findViewById(R.id.webview);

        rl_back.setOnClickListener(this);
        commentid = "";
        title_name.setText("服务协议");
        url = getIntent().getStringExtra("url");
        // A null or empty extra hides the spinner, shows a toast and returns before setAttribute,
        // so the WebView stays unconfigured and blank.
        if (url == null || url.equals("")) {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Relative paths get the home URL prefixed; "https" also passes this check because it
        // starts with "http".
        if (!url.startsWith("http")) {
            url = NetApi.getHomeURL() + url;
        }
        setAttribute();
        // The separator depends on an existing query, e.g. "a.html?id=3" becomes
        // "a.html?id=3&areaCode=X" while "a.html" becomes "a.html?areaCode=X".
        String loadUrl = url + (url.contains("?") ? "&" : "?") + "areaCode=" + SharePreUtil.getString(mContext, "jushi_areaCode", "");
        // The stored jushi_token is appended as userId only when the page host equals the home
        // host.
        if (isHomeUrl(url)) {
            loadUrl = loadUrl + "&userId=" + SharePreUtil.getString(mContext, "jushi_token", "");
        }
        webview.loadUrl(loadUrl);
    }

    /**
     * Hosts are compared case-insensitively; a home URL without a host gives false, and a target
     * without a host gives false because equalsIgnoreCase(null) is false.
     */
    private boolean isHomeUrl(String target) {
        String homeHost = Uri.parse(NetApi.getHomeURL()).getHost();
        String host = Uri.parse(target).getHost();
        return homeHost != null && homeHost.equalsIgnoreCase(host);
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

    private void setAttribute() {
        WebSettings setting = webview.getSettings();
        // Needed for the page to reach the bridges registered at the end of this method.
        setting.setJavaScriptEnabled(true);
        //设置WebView属性，能够执行Javascript脚本
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        setting.setUseWideViewPort(true);
        //設定渲染的優先級
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //启用插件
        setting.setPluginState(WebSettings.PluginState.ON);
        // Every load goes to the network instead of the HTTP cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        final JavaScriptInterface jsInterface = new JavaScriptInterface();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                // A link stays in the WebView when its host is the home host or the host of the
                // originally loaded url. Any other host goes to an ACTION_VIEW intent, and it is
                // only logged when no app can handle it. Both branches return true, and in-app
                // links are reloaded without the areaCode and userId parameters.
                String pageHost = Uri.parse(url).getHost();
                if (!isHomeUrl(urls) && (pageHost == null || !pageHost.equalsIgnoreCase(Uri.parse(urls).getHost()))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.i(TAG, "no activity for " + urls);
                    }
                    return true;
                }
                view.loadUrl(urls);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Activity.setProgress uses a 0 to 10000 scale, so a WebView progress of 45
                // becomes 4500.
                setProgress(newProgress * 100);
                if (newProgress >= 90) {
                    // The spinner is hidden once progress reaches 90 rather than waiting for 100.
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                LogUtil.i("resu.......", "js result->" + message);
                // Only logs the message; the default handling decides whether a dialog appears.
                return super.onJsAlert(view, url, message, result);
            }
        });

        // The page sees the inner bridge as "JSInterface" and this activity under four names; only
        // methods marked @JavascriptInterface are callable from script.
        webview.addJavascriptInterface(jsInterface, "JSInterface");
        webview.addJavascriptInterface(this, "jushi_share");
        webview.addJavascriptInterface(this, "jushi_comment");
        webview.addJavascriptInterface(this, "onImageClick");
        webview.addJavascriptInterface(this, "image");
    }

    /**
     * Any message reloads the stored url without the added query parameters.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webview.loadUrl(url);
        }
    };

    /**
     * js分享
     *
     * @param from
     */
    @JavascriptInterface
    public void shareData(String from) {
        LogUtil.i("from js", "data->" + from);

        // Only a non-empty, JSON-formatted string replaces mShareItem; anything else keeps the
        // previous item.
        if (!CommonUtils.isNull(from)) {
            if (CommonUtils.isJsonFormat(from)) {
                mShareItem = Utils.fromJson(from, ShareItem.class);
                LogUtil.i(TAG, "mshareItem->" + mShareItem);
            }
        }
    }

    /**
     * 判断提交评论
     */
    @JavascriptInterface
    public void pushCommentAndroid(String from, String userName, String photoImgUrl) {
        // Stores the page's comment id and toggles the soft keyboard; userName and photoImgUrl are
        // not used.
        commentid = from;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 强制弹出键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public class JavaScriptInterface {
        //播放视頻
        @JavascriptInterface
        public void startVideo(String exd) {
            // Video playback is skipped while flag is "music".
            if (!flag.equals("music")) {
                playVideo(exd);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
        // Reports every click to the analytics helper, after the switch has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 自定义全屏播放
     *
     * @param videoUrl
     */
    private void playVideo(String videoUrl) {
        if (CommonUtils.isNull(videoUrl)) {
            return;
        }
        // Lollipop and later delegate to CommonUtils.startVideo; older versions open
        // AdvancedPlayActivity with the share title and image as extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CommonUtils.startVideo(this, videoUrl);

        } else {
            Intent i = new Intent(this, AdvancedPlayActivity.class);
            i.putExtra("video", videoUrl);
            i.putExtra("jushi_photo", share_image);
            i.putExtra("name", share_title);
            startActivity(i);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is paused and destroyed after super.onDestroy, then the activity is removed
        // from the application's registry.
        webview.onPause();
        webview.destroy();
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, before any of the key checks.
        stopMusic();
        // Back with history navigates inside the WebView and consumes the event; volume keys go
        // straight to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        // Back with no history reloads the page, finishes the activity, and still passes the event
        // on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webview.reload();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void stopMusic() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Acts only when audio is playing and flag is "music".
        if (audioManager.isMusicActive() && flag.equals("music")) {
            webview.loadUrl("");
        }
    }


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    private void doShare() {
        ShareUtils share = new ShareUtils(this);
        // A blank summary becomes two spaces before setParams; the log prints share_content, not
        // the item's summary.
        if (mShareItem != null && CommonUtils.isNull(mShareItem.getSummary())) {
            LogUtil.i(TAG, "share_content->" + share_content);
            mShareItem.setSummary("  ");
        }
        if (mShareItem != null) {
            // The item's URL is dereferenced directly, so a page-supplied item must carry one. A
            // URL without "http", such as "share/9", gets the home URL prefixed.
            if (mShareItem.getUrl().contains("http"))
                share.setParams(mShareItem.getTitle(), mShareItem.getSummary(),
                        mShareItem.getImage(), mShareItem.getUrl());
            else
                share.setParams(mShareItem.getTitle(), mShareItem.getSummary(),
                        mShareItem.getImage(), NetApi.getHomeURL() + mShareItem.getUrl());
        } else {
            // Without a page-supplied item, the loaded page URL and the share_* fields are used
            // instead.
            if (url.contains("http"))
                share.setParams(share_title, share_content, share_image, url);
            else
                share.setParams(share_title, share_content, share_image, NetApi.getHomeURL() + url);
        }
        share.shareWindow();
    }


    /**
     * Starts empty, so preview does nothing until setSource delivers a list.
     */
    private ArrayList<String> mImageList = new ArrayList<>();

    @JavascriptInterface
    public void getImageUrl(String data) {
        // The data argument is ignored; the preview always opens at the first image.
        launchPreviewActivity();
    }


    @JavascriptInterface
    public void setSource(String data) {
        LogUtil.i("from setSource", "imageUrls->" + data);
        if (!CommonUtils.isNull(data)) {
            // Expects a JSON array of strings, e.g. ["a.jpg","b.jpg"] yields a two-element list
            // that replaces the previous one.
            mImageList = (ArrayList<String>) new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
            }.getType());
            for (String image : mImageList) {
                LogUtil.i(TAG, "image->" + image);
            }
        }
    }

    private void launchPreviewActivity() {
        // Opening the preview needs at least one image; a null or empty list skips it.
        if (mImageList != null && !mImageList.isEmpty()) {
            Intent intent = new Intent(SimpleNewsDetailActivity.this, PreviewActivity.class);
            // The whole list is passed under "selected_path_extra", with "position_extra" set to 0
            // for the first item.
            intent.putExtra("selected_path_extra", mImageList);
            intent.putExtra("position_extra", 0);
            startActivity(intent);
        }
    }


}
