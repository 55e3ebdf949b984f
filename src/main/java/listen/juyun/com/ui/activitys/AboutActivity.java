/*
 * Shows the about page by loading NetApi.ABOUT_US into the layout's WebView after the base
 * activity's setup hooks have found the view.
 */
package listen.juyun.com.ui.activitys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.http.NetApi;

/**
 * 关于页面
 */

public class AboutActivity extends BaseActivity{

    private WebView about_page;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_about;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        about_page = (WebView)findView(R.id.about_page);
    }

    @Override
    public void initData() {
        about_page.setWebChromeClient(new WebChromeClient());
        // Without a WebViewClient, a tapped link would leave this WebView for an external browser;
        // setting one keeps navigation inside the page.
        about_page.setWebViewClient(new WebViewClient());
        about_page.loadUrl(NetApi.ABOUT_US);
    }

    @Override
    public void initListener() {

    }
}
