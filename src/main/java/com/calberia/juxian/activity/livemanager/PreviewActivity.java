/*
 * Shows a page or video URL in a full-screen WebView under a title bar with back and share
 * buttons. The static start method packs title, url, content and picture into the intent and
 * stores the launching context. onCreate then reads those extras, builds the views and WebView
 * settings, and loads the page, while a loading view runs until the page finishes. The share
 * button passes the page data to a globally registered share callback, whose presence also decides
 * whether the button appears; the callback is told when the screen is destroyed. A second share
 * path loads the picture through ImageLoader before calling ShareUtils, or copies the url to the
 * clipboard.
 */
package com.calberia.juxian.activity.livemanager;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

/**
 * Implements OnClickListener itself, so the back and share buttons both route through onClick and
 * are told apart by view id.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PreviewActivity";

    private TextView backView, titleView;

    private ImageView shareButton;

    private String url;
    private String title;
    private String content;
    private String picture;
    private WebView webView;
    private LoadingView loadingView;
    /**
     * Static and set only by start, yet read in setupViews for the icon font, so start must run
     * before onCreate; it holds the application context of the last caller.
     */
    private static Context launchContext;
    /**
     * Outer reference used inside the anonymous dialog and image-loader listeners, and as the
     * context for dialogs, toasts and share calls.
     */
    private PreviewActivity activity = this;
    private ProgressDialog progressDialog;
    /**
     * Copied from JxEntryManager.mJxShare in readIntentExtras; when null the share button is
     * hidden, share clicks do nothing and onShareEnd is never sent.
     */
    private OnJXShareClickCallBack shareCallback;
    private View topView;


    /**
     * 启动方法
     *
     * @param context
     * @param title
     * @param url
     */
    public static void start(Context context, String title, String url, String content, String picture) {
        launchContext = context.getApplicationContext();
        Intent intent = new Intent(context, PreviewActivity.class);
        // These four keys must match the ones read back in readIntentExtras, or the fields arrive
        // as null.
        intent.putExtra("title_extra", title);
        intent.putExtra("url_extra", url);
        intent.putExtra("content", content);
        intent.putExtra("picture", picture);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_preview);
        // Any exception while tinting the status bar is only printed, so setup still continues on
        // devices where this fails.
        try {
            //更改状态栏颜色
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.juxian_theme_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: setupViews reads title, url and shareCallback filled here, and
        // bindClickListeners needs shareButton found by setupViews.
        readIntentExtras();
        setupViews();
        bindClickListeners();
    }

    /*
   * 4.显示分享面板对话框
   * */

    private void showShareDialog() {
        // Opens the share panel as dialog kind 1; only kind 1 events are forwarded, with the
        // tapped row's position, and any other kind is ignored.
        DialogUtils.showShareNavigation(activity, new DialogDismissListener() {
            @Override
            public void onDialogEvents(int DialogKind, int position) {

                switch (DialogKind) {
                    case 1:
                        handleShareOption(position); //参数是：底部弹出的list的item的点击位置
                        break;
                }
            }
        }, 1);
    }

    /*
* 4.1 点击对应的选项
* @param position 1:微信好友  2:朋友圈 3：复制分享链接
* */
    public void handleShareOption(int position) {
        // Any position outside 1 to 3, including 0, does nothing.
        switch (position) {
            case 1:
                shareToSession();
                break;
            case 2:
                shareToTimeline();
                break;
            case 3:
                copyLink();
                break;
            default:
                break;
        }
    }

    /*
 * 5.唤起微信好友接口
 * */
    private void shareToSession() {
        //点击分享的时候，如果图片正在加载，先show 加载进度条，加载完后取消
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
        // Each finishing callback first dismisses the progress dialog and then shares, so the
        // dialog never outlives the load. On failure or cancel the page is still shared but with a
        // null bitmap, meaning no thumbnail. The leading 0 passed to shareWebPage is the only
        // difference from shareToTimeline, which passes 1.
        ImageLoader.getInstance().loadImage(picture, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, null, url,title, content);
                LogUtils.i("PreviewActivity微信分享","地址--->"+url+",标题--->"+title+",内容--->"+content);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, bitmap, url,title, content);
                LogUtils.i("PreviewActivity微信分享","地址--->"+url+",标题--->"+title+",内容--->"+content);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, activity, null, url,title, content);
                LogUtils.i("PreviewActivity微信分享","地址--->"+url+",标题--->"+title+",内容--->"+content);
            }
        });
    }

    /*
 * 5.2 唤起朋友圈界面
 * */
    private void shareToTimeline() {
        //点击分享的时候，如果图片正在加载，先show 加载进度条，加载完后取消
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在跳转...", true);
        // Same flow as shareToSession, but every shareWebPage call passes 1 instead of 0.
        ImageLoader.getInstance().loadImage(picture, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, null, url,title, content);
                LogUtils.i("PreviewActivity微信分享","地址--->"+url+",标题--->"+title+",内容--->"+content);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, bitmap, url,title, content);
                LogUtils.i("PreviewActivity微信分享","地址--->"+url+",标题--->"+title+",内容--->"+content);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, activity, null, url, title, content);
                LogUtils.i("PreviewActivity微信分享","地址--->"+url+",标题--->"+title+",内容--->"+content);
            }
        });
    }

    /*
* 6.复制链接
* */
    private void copyLink() {
        LogUtils.i(TAG, "点击了onCopyLink");
        // Puts the url on the clipboard as plain text under the label "ju xian", then confirms
        // with a centered toast.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("ju xian", url));
        ToastUtils.displayCenterToast(activity, "您已成功复制到粘贴板!");
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; share only hands the page data to the registered callback, which
        // decides how to share.
        int id = v.getId();
        //返回
        if (id == R.id.my_top_back) {
            finish();
        //分享
        } else if (id == R.id.my_top_delete) {
            if (shareCallback != null) {
                shareCallback.onShareOpen(activity, url, title, content, picture);
            }
        }
        // Runs for every click whatever the id, so both buttons are reported to the Sensors Data
        // tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
* 7.关闭加载进度dialog
* */
    private void dismissProgressDialog() {
        // Checks for null because no dialog exists before the first share, and for isShowing
        // because every loader callback calls this.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

/*-----------------webView视频播放接口实现---------------------*/

    /**
     * 读取intent中的数据
     */
    private void readIntentExtras() {
        // Read before the intent check, so sharing is still set up even if there is no intent; in
        // that case title, url, content and picture stay null.
        shareCallback = JxEntryManager.mJxShare;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title_extra");
            url = intent.getStringExtra("url_extra");
            content=intent.getStringExtra("content");
            picture=intent.getStringExtra("picture");
        }
    }

    /**
     * 初始化控件
     */
    private void setupViews() {
        //设置顶部标题栏内容
        //返回按钮
        backView = (TextView) findViewById(R.id.my_top_back);
        // Uses the context stored by start, not this activity, to load the icon font for the back
        // glyph.
        backView.setTypeface(IconfontUtils.getTypeface(launchContext));
        //分享按钮
        shareButton = (ImageView) findViewById(R.id.my_top_delete);
        // Visibility follows whether a share callback is registered.
        if (shareCallback != null) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setImageDrawable(getResources().getDrawable(R.mipmap.juxian_share));
        backView.setVisibility(View.VISIBLE);
        //文章标题
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText(title);

        //WebView播放视频
        webView = (WebView) findViewById(R.id.web_view);
        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings webSeting = webView.getSettings();
        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //支持javascript
        webSeting.setJavaScriptEnabled(true);
        //支持内容重新布局
        webSeting.setUseWideViewPort(true);

        //允许使用DomStorage

        webSeting.setDomStorageEnabled(true);

        //设置自适应屏幕，两者合用

        webSeting.setLoadWithOverviewMode(true); //将图片调整到适合webview的大小

        webSeting.setSupportZoom(true); //支持缩放

        webSeting.setBuiltInZoomControls(true); //设置内置的缩放控件

//缓存模式如下：

//LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据

//LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。

//LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.

//LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。

        webSeting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSeting.setAllowFileAccess(true);

//允许JavaScript打开窗口

        webSeting.setJavaScriptCanOpenWindowsAutomatically(true);
        // The check is case-sensitive: "a/clip.mp4" turns image loading off, while "a/clip.MP4"
        // takes the else branch and keeps it on.
        if (url.endsWith("mp4")) {

            //首先判断文件地址是否以mp4结尾，假如是的话，就将图片加载给关掉，首先将图片加载给关掉

            webSeting.setLoadsImagesAutomatically(false);

        } else {

            //否则打开图片加载开关

            webSeting.setLoadsImagesAutomatically(true);

        }
        //设置编码格式

        webSeting.setDefaultTextEncodingName("utf-8");

        // Lets the page start video or audio without a user tap.
        webSeting.setMediaPlaybackRequiresUserGesture(false);

//开启插件

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

            webSeting.setPluginState(WebSettings.PluginState.ON);

        }
        //加载动画初始化
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The loading animation starts before the request and is ended by loadSuccess in
        // onPageFinished.
        loadingView.loading();
        //加载网页内容
        loadWebPage();
    }


    /*
    * 2.对控件进行监听
    * */
    private void bindClickListeners() {
        findViewById(R.id.my_top_back).setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /*
* 3.加载webView播放视频
* */
    private void loadWebPage() {
        // The WebViewClient below decides which later navigations and resource requests this view
        // handles itself.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns false for a null or empty url, leaving the WebView's default handling in
                // place.
                if (CommonUtils.isNull(url)) {
                    return false;
                }

                try {


                    // Links starting with "weixin", "mailto" or "tel", or containing "alipay"
                    // anywhere, are consumed by returning true, so the WebView neither loads them
                    // nor leaves the current page; for example "tel:123" does nothing.
                    if (url.startsWith("weixin") || url.contains("alipay") || url.startsWith("mailto") || url.startsWith("tel")) {

                        return true;

                    }

                } catch (Exception e) {

                    return false;

                }

                // Every other link is logged and loaded explicitly into this same view, so
                // navigation stays inside the screen.
                LogUtils.e(TAG, "====抓到的url===>" + url);
                view.loadUrl(url);

                return false;

            }


            //设置完成回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fires for every page that finishes, including ones reached by later navigation;
                // each call marks the loading view as successful.
                loadingView.loadSuccess();
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // Both branches let the WebView fetch the resource itself, since the base class
                // returns null too; a match on these schemes only adds a log line.
                if (url.startsWith("weixin") || url.contains("alipay") || url.startsWith("mailto") || url.startsWith("tel")||url.startsWith("alipays")) {

                    LogUtils.e(TAG, "抓取url==>" + url);
                    return null;

                } else {

                    return super.shouldInterceptRequest(view, url);

                }

            }

        });

// 设置WebChromeClient类

        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView's timers and media together with the activity, pairing with onPause
        // below.
        webView.onResume();

    }

    /* (non-Javadoc)
         * @see android.app.Activity#onPause()
         */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG, "onPause()");


        // Pauses the WebView so a playing video or audio stops while the screen is in the
        // background.
        webView.onPause();
    }

    /* (non-Javadoc)
         * @see android.app.Activity#onDestroy()
         */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the registered share hook that this preview has ended, under the same null check
        // used when opening it.
        if (shareCallback != null) {
            shareCallback.onShareEnd();
        }
        // Releases the WebView; after this it must not be used, so it runs last.
        webView.destroy();
        LogUtils.i(TAG, "onDestroy()");
    }

}
