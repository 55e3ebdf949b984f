/*
 * Shows one web page inside the app, with a title bar, a loading overlay and an error panel whose
 * views CommonWebActivity_ViewBinding assigns, so init needs them already bound. init reads the
 * "url" extra, turns a relative path into a full address, configures the WebView and attaches two
 * clients. The WebViewClient appends the stored userid and session to links on the home host and,
 * when each load ends, shows either the page or the error panel. The WebChromeClient sets the
 * title, hides the loader and shows JavaScript alerts as native dialogs. onClick retries the
 * current url or closes the screen.
 */
package tide.juyun.com.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;

import calberia.app.zsqd.R;

public class CommonWebActivity extends BaseActivity {


    /**
     * Package-private so the view binding can assign these views from the layout; its unbind sets
     * them back to null.
     */
    WebView webview;
    RelativeLayout loadingView;
    TextView news_detail_top_title;
    LinearLayout ll_webview;
    View error_parent;
    RelativeLayout top_layout;
    private AlertDialog finishAlert;
    /**
     * The current page address: set from the intent in init and overwritten by every link the
     * WebViewClient intercepts, so the retry button reloads the last intercepted link rather than
     * the first page.
     */
    private String url;

    private boolean isSuccess = false;
    /**
     * Set by onReceivedError during a load and read by onPageFinished, which uses it to choose
     * between the error panel and the content and then clears it, so each load starts with no
     * error recorded.
     */
    private boolean isError = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_commonweb;
    }


    @Override
    public void initView() {

    }


    @Override
    public void init() {
        MyApplication.getInstance().registerActivity(this);

        url = getIntent().getStringExtra("url");
        // An empty extra skips all WebView setup and only hides the loader and shows a toast.
        if (!url.equals("")) {
            // A value that doesn't start with "http", such as "news/1.html", is treated as a path
            // and prefixed with NetApi.getHomeURL().
            if (!url.startsWith("http")) {
                url = NetApi.getHomeURL() + url;
            }

            WebSettings websettings = webview.getSettings();
            if (Build.VERSION.SDK_INT >= 17) {
                // Lets page media start playing without a tap.
                websettings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                // Lets a secure page load some insecure subresources under the platform's
                // compatibility rules.
                websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // 设置Web视图
            websettings.setJavaScriptEnabled(true);
            websettings.setAllowFileAccess(true); //设置可以访问文件
            websettings.setAppCacheEnabled(true);//是否使用缓存
            websettings.setDomStorageEnabled(true);//DOM Storage
            websettings.setDatabaseEnabled(true);
            webview.getSettings().setBuiltInZoomControls(true);
            websettings.setTextZoom(100);
            websettings.setUseWideViewPort(true);
            websettings.setSupportZoom(true);
            websettings.setLoadWithOverviewMode(true);
            // Every load goes to the network instead of the cache.
            websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The intercepted link is stored first so a retry reloads it. Links on other
                    // hosts load unchanged. Home-host links get userid (or "0" when none is
                    // stored) and session appended. For example, "a?id=3" with no stored user
                    // becomes "a?id=3&userid=0&session=…". Returning true stops the WebView from
                    // also loading the original link.
                    CommonWebActivity.this.url = url;
                    if (!isHomeHost(url)) {
                        view.loadUrl(url);
                        return true;
                    }
                    String session_id = SharePreUtil.getString(mContext, "session_id", "");
                    String userid = SharePreUtil.getString(mContext, "userid", "");
                    if (CommonUtils.isNull(userid)) {
                        userid = "0";
                    }
                    if (url.contains("?")) {
                        view.loadUrl(url + "&userid=" + userid + "&session=" + session_id);
                    } else {
                        view.loadUrl(url + "?userid=" + userid + "&session=" + session_id);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs once per finished load, so the panels shown always reflect the most
                    // recent load.
                    if (!isError) {
                        isSuccess = true;
                        top_layout.setVisibility(View.VISIBLE);
                        error_parent.setVisibility(View.GONE);
                        ll_webview.setVisibility(View.VISIBLE);
                    } else {
                        top_layout.setVisibility(View.INVISIBLE);
                        error_parent.setVisibility(View.VISIBLE);
                        ll_webview.setVisibility(View.GONE);
                    }
                    // Clearing the flag here means a failed load doesn't mark the next successful
                    // one as an error.
                    isError = false;
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {
                    // 证书无效时不继续加载
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // 日志中不输出会话标识
                    LogUtil.i("onPageStarted", url.replaceAll("session=[^&]*", "session="));
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (request.isForMainFrame()) {
                        isError = true;
                        isSuccess = false;
                    }
                }

            });

            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Replaces the fixed title that init sets, once the page reports a title of
                    // its own.
                    if (title != null) {
                        news_detail_top_title.setText(title);
                    }
                }

                // All three overloads end up in the two-argument one.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType) {
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }

                public void onShowCustomView(View view,
                                             CustomViewCallback callback) {
                }

                public void onHideCustomView() {
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Activity progress runs from 0 to 10000, so the WebView's 0–100 value is
                    // scaled by 100; for example, 45 becomes 4500.
                    CommonWebActivity.this.setProgress(newProgress * 100);
                    // The loader hides at 80%, before the page finishes, and stays hidden until a
                    // retry shows it again.
                    if (newProgress >= 80) {
                        loadingView.setVisibility(View.GONE);
                    }

                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                    LogUtil.i("resu.......", "js result->" + message);
                    // The alert is confirmed right away, so the script continues without waiting
                    // for the user's tap. Returning true stops the WebView from showing its own
                    // alert.
                    AlertDialog dialog = dialog(message);
                    dialog.show();
                    result.confirm();
                    return true;
                }
            });

            // Only a home-host address without a userid parameter gets credentials here. Unlike
            // the link path, an empty stored userid is appended as empty rather than "0".
            if (!url.contains("userid=") && isHomeHost(url)) {
                if (url.contains("?")) {
                    url += "&userid=" + SharePreUtil.getString(mContext, "userid", "") +
                            "&session=" + SharePreUtil.getString(mContext, "session_id", "");
                } else {
                    url += "?userid=" + SharePreUtil.getString(mContext, "userid", "") +
                            "&session=" + SharePreUtil.getString(mContext, "session_id", "");
                }
            }

            webview.loadUrl(url);
            // 日志中不输出会话标识
            LogUtil.i("sssss", url.replaceAll("session=[^&]*", "session="));
        } else {
            // There is nothing to load, so the loader is hidden to keep it from spinning forever.
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, "\u65e0\u5185\u5bb9\u8be6\u60c5\uff01", Toast.LENGTH_SHORT).show();
        }
        news_detail_top_title.setText("\u5185\u5bb9\u8be6\u60c5");
    }

    @Override
    public void initListener() {

    }

    /**
     * Hosts that differ only in letter case count as equal. It returns false whenever either
     * address has no host, such as a relative path, so such addresses never get credentials.
     */
    private boolean isHomeHost(String target) {
        String host = Uri.parse(target).getHost();
        String homeHost = Uri.parse(NetApi.getHomeURL()).getHost();
        return host != null && homeHost != null && host.equalsIgnoreCase(homeHost);
    }

    @Override
    public void initData() {

    }

    /**
     * Builds an alert with a single button that closes it and reports the click to Sensors
     * tracking. finishAlert keeps only the most recently built dialog.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("\u63d0\u793a");
        builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = builder.create();
        return finishAlert;
    }

    @Override
    public void onPause() {
        // Uses the same page label as onResume so the statistics service can pair the start and
        // end of each visit.
        super.onPause();
        // 在统计的页面结束时，调用此接口
        StatService.onPageEnd(this, "\u5185\u5bb9\u8be6\u60c5");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在统计的页面开始时，调用此接口
        StatService.onPageStart(this, "\u5185\u5bb9\u8be6\u60c5");
    }

    /**
     * Reached through the view binding for three ids. Retry shows the loader, hides the error
     * panel and reloads url. Both back ids close the screen. The tracking call after the switch
     * records every click.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_error:
                loadingView.setVisibility(View.VISIBLE);
                error_parent.setVisibility(View.GONE);
                webview.loadUrl(url);
                break;
            case R.id.iv_error_back:

                finish();
                break;
            case R.id.news_detail_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
