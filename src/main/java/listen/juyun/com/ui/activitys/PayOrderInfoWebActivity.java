package listen.juyun.com.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import listen.juyun.com.R;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.interfaces.PayResultCallBack;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderInfoWebActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Starts true and flips to false after the first tenpay load. onResume treats its false value
     * as proof that a WeChat H5 payment was started.
     */
    boolean firstVisitWXH5PayUrl = true;
    private PayResultCallBack payResultCallBack;
    private String mUrl = "";
    /**
     * Set in onPause and cleared at the end of every onResume, so it is true only during the first
     * resume after a pause.
     */
    private boolean isBackHome = false;

    private String productId = "";
    private String orderId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jushi_activity_pay_order_info_web);
        init();

    }


    private void init(){
        webView = (WebView)findViewById(R.id.pay_webview);
        // The bar's 返回 closes the page as the back key does; the caller then polls the order.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        productId = intent.getStringExtra("productid");
        orderId = intent.getStringExtra("orderid");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. On a device
                // without WeChat, startActivity throws ActivityNotFoundException, which lands in
                // the catch and shows a toast.
                if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Utils.showToast(PayOrderInfoWebActivity.this,"该手机没有安装微信");
                        return true;
                    }

                }else if(url.startsWith("alipays://")||url.startsWith("alipay")){
                    // Alipay links are handed off the same way, but a launch failure is ignored
                    // and the URL is still consumed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {}
                    return true;
                }else if(!url.startsWith("http") && !url.startsWith("https")){
                    // Any other scheme that does not start with http is dropped without loading.
                    return true;
                } else if (url.contains("wx.tenpay.com")) {
                    // 首次打开微信H5支付地址时带上Referer
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)){
                        if (firstVisitWXH5PayUrl){
                            String mReferer = "https://merchant.example";
                            String newUrl = "<script>" +
                                    "window.location.href=\"" + url + "\";" +
                                    "</script>";
                            view.loadDataWithBaseURL(mReferer,newUrl, "text/html", "utf-8",null);
                            firstVisitWXH5PayUrl = false;
                            return true;
                        }
                    }else {
                        // On other releases the Referer header goes with loadUrl. Later tenpay
                        // requests, including the one this load triggers, return true without
                        // loading because the flag is already false.
                        if (firstVisitWXH5PayUrl){
                            HashMap<String, String> extraHeaders = new HashMap<String, String>(1);
                            extraHeaders.put("Referer", "https://merchant.example");
                            view.loadUrl(url, extraHeaders);
                            firstVisitWXH5PayUrl = false;
                        }
                        return true;
                    }
                }
                // http and https URLs that match none of the cases above are loaded by the WebView
                // itself.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request, so the page stops loading instead
                // of proceeding.
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("支付onResume","=============onResume");
        // For example, the tenpay page loads (flag now false), WeChat opens and onPause sets
        // isBackHome. On return, both conditions hold, so result 1 is set and the activity
        // finishes. A pause before any tenpay load, with the flag still true, only clears
        // isBackHome.
        if (isBackHome && !firstVisitWXH5PayUrl){
            setResult(1);
            finish();
        }
        isBackHome = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackHome = true;
        Log.e("支付onpause","=============支付onpause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources after the superclass teardown and drops the reference.
        webView.destroy();
        webView = null;
    }


    /**
     * 验证付款状态
     */
    private void getOrderStatus() {
        // Sends payorder and productid to USER_PAY_STATUS. It posts "1" only when status is 1 and
        // result.paystatus is 2, and posts "0" for any other status, any other paystatus or a
        // network error, finishing in each case. A JSONException, such as from a missing result
        // object, only prints the trace, so nothing is posted and the activity stays open.
        Utils.OkhttpGet().url(NetApi.USER_PAY_STATUS)
                .addParams("payorder", orderId)
                .addParams("productid", productId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventBus.getDefault().post("0");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("", "个人界面数据:" + response);
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            if(obj.getInt("status")==1){
                                int statue_int = obj.getJSONObject("result").getInt("paystatus");
                                if (statue_int == 2){
                                    EventBus.getDefault().post("1");
                                }else {
                                    EventBus.getDefault().post("0");
                                }
                            }else {
                                EventBus.getDefault().post("0");
                            }
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
