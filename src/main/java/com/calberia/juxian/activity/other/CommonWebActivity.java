/*
 * Shows one web page of the live-management part (help, enterprise-code guide, service contract,
 * live replay, callback page) under a title bar with a back mark and the title the caller gives;
 * when that title is empty the page's own title is shown. start packs the title and address into
 * the intent.
 */
package com.calberia.juxian.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberia.juxian.util.IconfontUtils;

/**
 * The back mark steps back through the page history before it closes the screen. The WebView takes
 * all the height left under the bar.
 */
public class CommonWebActivity extends BaseFragmentActivity {

    /**
     * Kept as a field so the chrome client can replace the text once the page reports its title.
     */
    private TextView titleView;
    /**
     * Kept as a field so the back listener can ask it for its history.
     */
    private WebView webView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK. An Activity caller opens the page in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the anonymous WebChromeClient below can read it.
        final String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        TextView backView = new TextView(this);
        backView.setText("返回");
        backView.setTypeface(IconfontUtils.getTypeface(this));
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As long as the WebView has earlier pages, each tap goes back one page. Only when
                // there is none left does the tap finish the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        bar.addView(backView);
        bar.addView(titleView);
        layout.addView(bar);
        webView = new WebView(this);
        // Height 0 with weight 1 makes the web view fill whatever space the bar leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A non-empty caller title is never overwritten. A null or empty one is replaced
                // by each title the page reports, so it follows navigation.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        // A null or empty address loads nothing, leaving a blank page under the bar.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
