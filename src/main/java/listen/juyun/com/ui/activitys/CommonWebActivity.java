/*
 * Loads the page given in the "url" extra into a WebView and keeps all navigation inside it.
 * Relative paths are prefixed with the home URL, and links whose host matches the home host get
 * userid and session query parameters appended. init does all the setup, including both WebView
 * clients: the WebViewClient reloads each clicked link in place, and the WebChromeClient updates
 * the title, hides the loading overlay and shows JavaScript alerts as native dialogs. isHomeUrl is
 * the single test deciding which URLs receive the user's session.
 */
package listen.juyun.com.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;

public class CommonWebActivity extends BaseActivity implements View.OnClickListener {

    WebView webview;
    RelativeLayout loadingView;
    TextView news_detail_top_title;
    /**
     * Holds the dialog last built by dialog(); each JavaScript alert replaces it.
     */
    private AlertDialog finishAlert;
    /**
     * Current page address. shouldOverrideUrlLoading records each clicked link here before the
     * session parameters are added.
     */
    private String url;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_commonweb;
    }

    @Override
    public void init() {
        webview = findViewById(R.id.news_detail_webview);
        loadingView = findViewById(R.id.loadingView);
        news_detail_top_title = findViewById(R.id.news_detail_top_title);
        findViewById(R.id.news_detail_back).setOnClickListener(this);
        JSMyApplication.getInstance().registerActivity(this);
        url = getIntent().getStringExtra("url");

        // The caller must pass a non-null "url" extra. An empty string skips loading and shows the
        // "no content" toast instead.
        if (!url.equals("")) {
            // Anything not starting with "http" is treated as a path relative to the home URL and
            // concatenated to it directly.
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }

            WebSettings webSettings = webview.getSettings();
            // 设置与Js交互的权限
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //由于要实现在本页面刷新，需要设置webViewClient处理html页面跳转
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    CommonWebActivity.this.url = url;
                    String session_id = SharePreUtil.getString(mContext, "session_id", "");
                    String user_id = SharePreUtil.getString(mContext, "userid", "");
                    if (CommonUtils.isNull(user_id)) {
                        user_id = "0";
                    }
                    if (isHomeUrl(url)) {
                        if (url.contains("?")) {
                            url = url + "&userid=" + user_id + "&session=" + session_id;
                        } else {
                            url = url + "?userid=" + user_id + "&session=" + session_id;
                        }
                    }
                    // 本站链接带上用户信息，在本页面加载
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书错误时不加载内容
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Only the part before "?" is logged, so the query, which can carry userid and
                    // session, is left out of the log.
                    LogUtil.i("onPageStarted", url.split("\\?")[0]);
                }
            });
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (title != null) {
                        news_detail_top_title.setText(title);
                    }
                }

                // The one- and three-argument forms delegate to the two-argument form, so
                // file-chooser handling lives in a single method.
                @SuppressWarnings("static-access")
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                @SuppressWarnings("static-access")
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                }

                @SuppressWarnings("static-access")
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Activity.setProgress expects 0 to 10000, so the WebView's 0 to 100 is
                    // scaled, e.g. 50 becomes 5000. The overlay is hidden once progress reaches
                    // 80, before the page has fully loaded.
                    CommonWebActivity.this.setProgress(newProgress * 100);
                    if (newProgress >= 80) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    //用android组件来代替
                    LogUtil.i("resu.......", "js result->" + message);
                    dialog(message).show();
                    result.confirm();

                    return true;
                }

                @Override
                public void onHideCustomView() {
                }

                @Override
                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                }
            });

            // The first load gets the parameters only when the URL has no "userid=" yet and its
            // host is the home host; here the stored user id is used as is, without the "0"
            // default.
            if (!url.contains("userid=") && isHomeUrl(url)) {
                if (url.contains("?")) {
                    url += "&userid=" + SharePreUtil.getString(mContext, "userid", "") + "&session=" + SharePreUtil.getString(mContext, "session_id", "");
                } else {
                    url += "?userid=" + SharePreUtil.getString(mContext, "userid", "") + "&session=" + SharePreUtil.getString(mContext, "session_id", "");
                }
            }
            webview.loadUrl(url);
            LogUtil.i("sssss", url.split("\\?")[0]);
        } else {
            // With an empty URL nothing is loaded, so the overlay is hidden by hand.
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "无内容详情！", Toast.LENGTH_SHORT).show();
        }
        news_detail_top_title.setText("内容详情");
    }


    /**
     * Compares only hosts, ignoring case, so a link whose host differs from the home host only in
     * letter case still counts. A URL without a host, such as a relative path, always returns
     * false.
     */
    private static boolean isHomeUrl(String target) {
        String host = Uri.parse(target).getHost();
        String homeHost = Uri.parse(NetApi.getHomeURL()).getHost();
        return host != null && host.equalsIgnoreCase(homeHost);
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

    /**
     * Builds a "提示" dialog with the message and a confirm button, stores it in finishAlert and
     * returns it without showing it; the caller calls show(). The button dismisses the dialog and
     * reports the click to Sensors Analytics.
     */
    protected AlertDialog dialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(s);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        finishAlert = builder.create();
        return finishAlert;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends Baidu page timing with the same page name that onResume starts it with.
        StatService.onPageEnd(this, "内容详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "内容详情");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.news_detail_back) {
            finish();
        }
        // Every click is reported to Sensors Analytics, whether or not the activity finishes.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
