/*
 * Shows a web page in a fragment and bridges it to native screens, sharing, video, login and file
 * upload. init reads the url, frag_type and isShowTitle arguments, styles the top bar from stored
 * preferences and builds the WebChromeClient. initData then sets up WebSettings, a WebViewClient
 * and several JavaScript bridges, and loads the url with userid, session and font parameters added
 * for home-site pages. In-page links to the home site stay in this view, and other links go to an
 * external ACTION_VIEW activity. initData installs the chrome client that init creates, so init
 * has to run first or a null client is set; back presses reach onKeyDown through a
 * WebviewGobackEvent posted on EventBus.
 */
package tide.juyun.com.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.live.tidemedia.juxian.JxLiveManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;
import listen.juyun.com.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.WebviewGobackEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import listen.juyun.com.ui.activitys.AdvancedPlayActivity;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.ui.activitys.UserMainNewActivity;
import tide.juyun.com.ui.activitys.VideoPlayerActivity;
import tide.juyun.com.ui.view.ResizableImageView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.FileUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.getLiveUrl;

/**
 * Fragment whose WebView state (url, error flags, pending upload callbacks, fullscreen view) lives
 * in instance fields shared by the clients and bridges below.
 */
public class WebviewFragment extends BaseFragment  {
    
    /**
     * Status-bar spacer; init shows it only on API 21 and up and tints it with the stored
     * background colour when frag_type is not 3.
     */
    @BindView(calberia.app.zsqd.R.id.view_status)
    View view_status;
    @BindView(calberia.app.zsqd.R.id.webview)
    WebView webview;
    /**
     * Error page, toggled against ll_webview by onPageFinished from the isError flag.
     */
    @BindView(calberia.app.zsqd.R.id.errorpage)
    View error_parent;
    @BindView(calberia.app.zsqd.R.id.ll_webview)
    LinearLayout ll_webview;
    @BindView(calberia.app.zsqd.R.id.ll_top_new)
    LinearLayout ll_top_new;
    @BindView(calberia.app.zsqd.R.id.iv_home_bg)
    ResizableImageView iv_home_bg;
    @BindView(calberia.app.zsqd.R.id.tv_search_hint)
    TextView tv_search_hint;
    @BindView(calberia.app.zsqd.R.id.tv_title)
    TextView tv_title;
    @BindView(calberia.app.zsqd.R.id.iv_search_gray)
    ImageView iv_search_gray;
    @BindView(calberia.app.zsqd.R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(calberia.app.zsqd.R.id.ll_title)
    RelativeLayout ll_title;
    @BindView(calberia.app.zsqd.R.id.msgNumMe)
    TextView msgNumMe;
    /**
     * Loading overlay, hidden by onProgressChanged once progress reaches 80; it is never shown
     * again in this class.
     */
    @BindView(calberia.app.zsqd.R.id.loading_view)
    RelativeLayout loadingView;
    /**
     * Created in init with the extra true flag and used by the private doShare; the JavaScript
     * doShare builds its own instance instead.
     */
    ShareUtils shareUtils;
    /**
     * Holds the argument url at first; initData makes it absolute and appends the query parameters
     * before loading, and shouldOverrideUrlLoading later replaces it with each in-site link
     * without those parameters.
     */
    private String url = "";
    private static final String TAG = "WebviewFragment";
    private boolean isDingyue=false;
    private static final int REQ_CAMERA = 2;
    /**
     * Request code shared by both file-chooser paths; onActivityResult ignores every other code.
     */
    private static final int REQ_CHOOSE = 3;
    private ProgressDialog dialog;
    /**
     * When non-null, the share methods take title, summary, image and url from this item instead
     * of the share_ fields.
     */
    private ShareItem mShareItem;

    /**
     * Sets only "url", so init falls back to frag_type -1 and isShowTitle false, which hides
     * ll_title and the new top bar.
     */
    public static WebviewFragment getInstance(String url) {
        WebviewFragment sf = new WebviewFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        sf.setArguments(b);
        return sf;
    }

    /**
     * frag_type 3 selects the image-background style; any type other than -1 shows ll_top_new when
     * the TopTitleSwitch preference is "1".
     */
    public static WebviewFragment getInstance(int type, String url, boolean isShowTitle) {
        WebviewFragment sf = new WebviewFragment();
        Bundle b = new Bundle();
        b.putInt("frag_type", type);
        b.putString("url", url);
        b.putBoolean("isShowTitle", isShowTitle);
        sf.setArguments(b);
        return sf;
    }

    /**
     * Fallback share values; share_content is filled from the first page title received while it
     * is still empty.
     */
    String share_title = "", share_image = "";
    String share_content = "";
    /**
     * Text handed over by the page through toAndroidTTS.
     */
    private String mTTScontent = "";


    /**
     * Passed to every ShareUtilsNew.onShare call: the progress dialog opens on start and closes on
     * result, error or cancel, and an error also shows a toast.
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            SocializeUtils.safeCloseDialog(dialog);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext,"分享失败",Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            SocializeUtils.safeCloseDialog(dialog);

        }
    };











    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_webview;
    }

    @Override
    public void init() {
        // The spacer only makes sense where content can draw behind the status bar, which is why
        // it is hidden below API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            view_status.setVisibility(View.VISIBLE);
        }else {
            view_status.setVisibility(View.GONE);
        }
        // Needed for onShowMessageEvent; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        shareUtils = new ShareUtils(mContext, true);
        // Both factory methods set arguments, so getArguments() is non-null when the fragment was
        // built through them.
        url = getArguments().getString("url");
        frag_type = getArguments().getInt("frag_type", -1);
        isShowTitle = getArguments().getBoolean("isShowTitle", false);
        if (isShowTitle) {
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }
        // Type 3 loads the stored background_photo into iv_home_bg and uses the white search icon
        // and hint colour.
        if (frag_type == 3) {
            ImageUtils.GildeWithCacheImg(mContext, SharePreUtil.getString(mContext, "background_photo", ""), iv_home_bg);
            tv_search_hint.setTextColor(getResources().getColor(R.color.white));
            iv_search_gray.setImageResource(calberia.app.zsqd.R.mipmap.ic_search_home_white);
            tv_title.setVisibility(View.GONE);
        } else {
            // Color.parseColor throws IllegalArgumentException if the stored background_color is
            // not a valid colour string; "#FFFFFF" is used when none is stored.
            view_status.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            ll_top_new.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            iv_search_gray.setImageResource(calberia.app.zsqd.R.mipmap.ic_search_home_gray);
            tv_search_hint.setTextColor(getResources().getColor(R.color.small_word_color));
            rl_search.setBackgroundResource(calberia.app.zsqd.R.drawable.search_tv_shape);
            tv_title.setVisibility(View.GONE);
        }
        // The new top bar appears only when TopTitleSwitch is "1" and a frag_type was passed;
        // every other case hides it and the background image and shows the plain title row.
        if (SharePreUtil.getString(mContext, "TopTitleSwitch", "0").equals("1")) {
            if (frag_type != -1) {
                ll_top_new.setVisibility(View.VISIBLE);
            } else {
                ll_top_new.setVisibility(View.GONE);
                iv_home_bg.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.VISIBLE);
            }
        } else {
            ll_top_new.setVisibility(View.GONE);
            iv_home_bg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
        }
        // Applied last, so isShowTitle overrides the ll_title visibility set above; for example
        // TopTitleSwitch "0" with isShowTitle false still ends with ll_title GONE.
        if (isShowTitle) {
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }
        // Created here but installed on the WebView in initData.
        myWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
                // Only the first non-empty title becomes share_content; later titles update
                // tv_title but not the share text.
                if (TextUtils.isEmpty(share_content)) {
                    share_content = title;
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            // The three openFileChooser forms carry no @Override and funnel into the two-argument
            // one, which stores the single-Uri callback and opens the picker dialog.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                // A request that arrives while an older single-file callback is pending is
                // dropped; that callback is cleared only by onActivityResult or by cancelling the
                // picker dialog.
                if (mUploadMessage != null)
                    return;

                mUploadMessage = uploadMsg;

                selectImage();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String capture) {
                this.openFileChooser(uploadFile, acceptType);
            }

            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {


                // An earlier unanswered request is answered with null first, so the page is not
                // left waiting on a callback that would be overwritten.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // createIntent builds the picker from the page's accept types; if no activity can
                // handle it, the callback is cleared and false tells WebView that no chooser is
                // showing.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQ_CHOOSE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(mContext, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The overlay is dropped at 80 percent rather than on completion; the null check
                // covers calls that arrive while the view is not bound.
                if(progress>=80 && loadingView!=null)
                {
                    loadingView.setVisibility(View.GONE);
                }

            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message,JsResult result) {

                LogUtil.i("resu.......","js result->" + message);
                AlertDialog dialog_mess_new = dialog(message);
                dialog_mess_new.show();
                result.confirm();
                return true;
            }

        };


    }
    /**
     * Opens the user screen for the mine icon, then records the click with the SensorsData helper.
     */
    @OnClick(calberia.app.zsqd.R.id.iv_home_top_new_mine)
    public void onClick(View view)
    {
        if (view.getId() == calberia.app.zsqd.R.id.iv_home_top_new_mine)
        {
            Intent intent=new Intent(mContext, UserMainNewActivity.class);
            getContext().startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);


    }
    private AlertDialog finishAlert;

    /**
     * Builds a one-button dialog; each call replaces finishAlert with the new dialog.
     */
    protected AlertDialog dialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = builder.create();
        return finishAlert;
    }

    private WebChromeClient myWebChromeClient;

    private FrameLayout fullscreenContainer;


    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Saved in showCustomView and restored in hideCustomView, so the screen returns to its
     * previous orientation after fullscreen video.
     */
    private int orientationBeforeFullscreen;


    /**
     * -1 is MATCH_PARENT, so views added with these params fill their parent in both directions.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    /**
     * Static, so every instance shares it: it becomes false on any in-page navigation and true
     * again on back at the first page, on other keys that reload the page, and in onDestroy.
     */
    public static boolean isFirstFloorWeb=true;

    /**
     * Black fullscreen layer; returning true from onTouchEvent consumes touches that reach it so
     * they do not fall through to the views underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Covers the whole window with the page's fullscreen view, typically a video, in landscape.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {

            // Only one custom view at a time: a second request is ended through its own callback
            // and nothing else changes.
            callback.onCustomViewHidden();

            return;

        }

        getActivity().getWindow().getDecorView();

            /*
            横竖屏切换代码。
             */
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The current orientation is read before forcing landscape; reversing these two lines
        // would save landscape and hideCustomView would restore it.
        orientationBeforeFullscreen = getActivity().getRequestedOrientation();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Adding to the decor view puts the layer above the activity's whole content, not only
        // this fragment.
        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();

        fullscreenContainer = new FullscreenHolder(mContext);

        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);

        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        customView = view;

        setStatusBarVisibility(false);

        // Stored so hideCustomView can tell WebView when the view has gone.
        customViewCallback = callback;
    }

    /**
     * 设置是否显示状态栏
     *
     * @param show
     */
    private void setStatusBarVisibility(boolean show) {
        // setFlags uses FLAG_FULLSCREEN as the mask: show true writes 0 and clears it, show false
        // sets it.
        int flag = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     * Undoes showCustomView in reverse; it returns early when no custom view is showing, which
     * also makes a second call harmless.
     */
    private void hideCustomView() {

        if (customView == null) {

            return;

        }

        setStatusBarVisibility(true);
        getActivity().setRequestedOrientation(orientationBeforeFullscreen);

        FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();

        decor.removeView(fullscreenContainer);

        fullscreenContainer = null;

        customView = null;

        // WebView is told only after the layer is removed and the fields are cleared, so a later
        // onShowCustomView finds customView null.
        customViewCallback.onCustomViewHidden();

        // Show the content view.
        webview.setVisibility(View.VISIBLE);

    }
    public final static int FILECHOOSER_RESULTCODE = 1;
    


    /**
     * Returns true only when external storage is in the MEDIA_MOUNTED state, and shows a toast
     * otherwise.
     */
    public final boolean checkSDcard() {

        boolean flag = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (!flag) {

            Toast.makeText(mContext, "请插入手机存储卡再使用本功能",
                    Toast.LENGTH_SHORT).show();

        }
        return flag;
    }

    Uri cameraUri;
    String imagePaths;
    String compressPath = "";


    /**
     * Callback from the openFileChooser path, answered with a single Uri.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Callback from onShowFileChooser, answered with a Uri array or null.
     */
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Shows a one-item picker; index 0 starts chosePic, and cancelling the dialog answers the
     * single-Uri callback with null.
     */
    protected final void selectImage() {

        if (!checkSDcard())
            return;

        String[] selectPic = new String[]{"从相册选择"};

        new AlertDialog.Builder(mContext).setItems(selectPic,

                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:

                                chosePic();

                                break;

                        }

                        // compressPath is set only after chosePic has run, so the delete inside
                        // chosePic sees the path left by an earlier selection.
                        compressPath = Environment.getExternalStorageDirectory()
                                .getPath() + "/fuiou_wmp/temp";

                        new File(compressPath).mkdirs();

                        compressPath += File.separator + "compress.jpg";

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }

                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Answering with null on cancel lets the page ask for a file again, since
                        // the openFileChooser path refuses new requests while mUploadMessage is
                        // set.
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }
                }).show();

    }

    /**
     * Opens the system chooser for any MIME type with ACTION_GET_CONTENT; the result comes back to
     * onActivityResult under REQ_CHOOSE.
     */
    private void chosePic() {

        FileUtils.delFile(compressPath);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("*/*");

        Intent intentChooser = Intent.createChooser(intent, null);

        startActivityForResult(intentChooser, REQ_CHOOSE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CHOOSE)
            return;
        // 选中的文件交给网页，取消时交null，网页才能再次选择文件
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        // Both callback kinds are answered and cleared; for example RESULT_OK with a content Uri
        // gives the array callback a one-element array and the older callback the Uri itself. Only
        // data.getData() is read.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessage = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * isError is set by onReceivedError for main-frame failures, then read and reset in
     * onPageFinished.
     */
    private boolean isSuccess = false, isError = false;

    /**
     * sessionId and userId are loaded in initData; flag is compared with "music" by startVideo and
     * stopMusic.
     */
    private String sessionId = "", userId = "", flag = "";


    private boolean isShowTitle = false;

    private int frag_type = -1;


    WebSettings settings = null;
        /**
         * The last url before query parameters were appended: the initial url in initData, then
         * each link seen by shouldOverrideUrlLoading.
         */
        private String finalUrl="";
    @Override
    public void initData() {
        // Relative urls are joined directly to the home URL; "news/1.html" becomes the home URL
        // followed by "news/1.html".
        if (!url.startsWith("http")) {
            url = NetApi.getHomeURL() + url;
        }
        settings = webview.getSettings();
        String old_user_agent=settings.getUserAgentString();
        // The added ";TideApp/<version>" suffix on the user agent lets pages tell they run inside
        // the app.
        settings.setUserAgentString(old_user_agent+";TideApp/"+ CommonUtils.getVersion(mContext));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a user tap (API 17 and up).
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an https page load some http sub-resources instead of
            // blocking them all (API 21 and up).
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // A fixed 100 percent text zoom keeps page text independent of the system font scale; the
        // chosen size is sent as the font parameter instead.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        // Every load goes to the network and ignores cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        JavaScriptInterface jsi= new JavaScriptInterface();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isFirstFloorWeb=false;
                finalUrl=url;
                LogUtil.e(TAG,"shouldOverrideUrlLoading..................");
                // Compares with the field, which after the first load includes the added
                // parameters; a link to exactly that string is handed to an external app.
                if(url.equals(WebviewFragment.this.url)) {
                    openWebPage(url);
                    return true;
                }
                if (url.contains("//") && !url.startsWith("http")) {
                    openWebPage(url);
                    return true;
                }
                if (!url.startsWith(NetApi.getHomeURL())) { // another site's page stays out of this view and its bridges
                    openWebPage(url);
                    return true;
                }
                // The field takes the link before parameters are added, so from here on it no
                // longer matches the parameterised url that was loaded first.
                WebviewFragment.this.url=url;
                String sessionId= SharePreUtil.getString(mContext,"session_id","");
                String userId= SharePreUtil.getString(mContext,"userid","");
                // An empty stored user id is sent as "0".
                if (CommonUtils.isNull(userId)){ userId="0";}
                if (url.startsWith(NetApi.getHomeURL())) {
                    // The separator depends on an existing query: with session "abc" and font 3,
                    // "<home>a?id=7" becomes "<home>a?id=7&userid=0&session=abc&font=3&site=123".
                    if (url.contains("?")) {
                        url += "&userid=" + userId + "&session=" + sessionId + "&font="+ SharePreUtil.getInt(mContext,"font_size",3)+"&site=123";
                    }else {
                        url += "?userid=" + userId + "&session=" + sessionId + "&font="+ SharePreUtil.getInt(mContext,"font_size",3)+"&site=123";
                    }
                }
                // The new url is loaded here and true is returned, so WebView does not also load
                // the link without parameters.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The error page replaces the web view only when the finished load had a
                // main-frame error; isError is then reset for the next load.
                if (!isError) {
                    isSuccess = true;
                    error_parent.setVisibility(View.GONE);
                    ll_webview.setVisibility(View.VISIBLE);
                } else {
                    error_parent.setVisibility(View.VISIBLE);
                    ll_webview.setVisibility(View.GONE);
                }
                isError = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page whose certificate fails instead of loading
                // it.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.i("onPageStarted",url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload below reports errors, so this older
                // callback only sets the flags on earlier versions, where it fires for any error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                isError = true;
                isSuccess = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error page; a failed image or script on a
                // loaded page does not.
                if (request.isForMainFrame()) {
                    isError = true;
                    isSuccess = false;
                }
            }

        });
        webview.setWebChromeClient(myWebChromeClient);
        // Names the page can call: TideApp for login and company screens, JSInterface for video,
        // share and preview, four names on the fragment itself, and tidejsinterface for search.
        webview.addJavascriptInterface(new LoginJSObject(), "TideApp");
        webview.addJavascriptInterface(jsi, "JSInterface");
        // Since API 17 only methods annotated @JavascriptInterface are reachable through a bridge,
        // so on the fragment that is payment.
        webview.addJavascriptInterface(this, "share");
        webview.addJavascriptInterface(this, "onImageClick");
        webview.addJavascriptInterface(this, "image");
        webview.addJavascriptInterface(this, "download");
        webview.addJavascriptInterface(new KeyBordSearch(),"tidejsinterface");
        sessionId = mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("session_id", "");
        userId = mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("userid", "0");
        if (CommonUtils.isNull(userId)){ userId="0";}
        finalUrl=url;
        // The userid check keeps parameters from being added twice when the argument url already
        // carries them.
        if (url.startsWith(NetApi.getHomeURL())&&!url.contains("userid=")) {
            if (url.contains("?")) {
                url += "&userid=" + SharePreUtil.getString(mContext, "userid", "") + "&session=" + sessionId + "&font=" + SharePreUtil.getInt(mContext,"font_size",3)+"&site=123";
            }else {
                url += "?userid=" + SharePreUtil.getString(mContext, "userid", "") + "&session=" + sessionId + "&font=" + SharePreUtil.getInt(mContext,"font_size",3)+"&site=123";
            }
        }
        webview.loadUrl(url);
        LogUtil.i("sssss",finalUrl);
    }
    /**
     * Opens the url in whichever app handles ACTION_VIEW; nothing happens when none resolves, and
     * any exception, such as one from a bad url, is swallowed.
     */
    public void openWebPage(String weburl) {
        try{
            Uri uri = Uri.parse(weburl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }catch (Exception e){

        }
    }
    /**
     * Starts PreviewActivity at the first image; an empty or null list does nothing.
     */
    private void launchPreviewSingleActivity(ArrayList<String> imagelist)
    {
        if (imagelist == null || imagelist.isEmpty()) {
            return;
        }
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("selected_path_extra", imagelist);
        intent.putExtra("position_extra", 0);
        startActivity(intent);
    }
    @JavascriptInterface
    public void payment(String orderId, String type, String Prepay_id, String Nonce_str, String Timestamp, String Sign) {
       String sessionId= SharePreUtil.getString(mContext,"session_id","");
        String userId= SharePreUtil.getString(mContext,"userid","");
        LogUtil.i("from href","orderId,type->"+orderId+","+type);

    }


    /**
     * Kept between calls, so a type string that matches none of the checks below reuses whatever
     * platform the field already holds.
     */
    private SHARE_MEDIA mShareMedia = null;
    /**
     * Maps the page's type string to a SHARE_MEDIA constant, then shares through ShareUtilsNew
     * with umShareListener.
     */
    public void h5Share(String type, String share_image, String share_title, String share_content, String url)
    {
        if ("qq".equals(type)) {
            mShareMedia =  SHARE_MEDIA.QQ;
        }
        if ("qqzone".equals(type)) {
            mShareMedia =  SHARE_MEDIA.QZONE;
        }
        if ("sina".equals(type)) {
            mShareMedia =  SHARE_MEDIA.SINA;
        }
        if ("wechat".equals(type)) {
            mShareMedia =  SHARE_MEDIA.WEIXIN;
        }
        if ("wechatfriend".equals(type)) {
            mShareMedia =  SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        if ("qqweibo".equals(type)) {
            mShareMedia =  SHARE_MEDIA.TENCENT;
        }
        ShareUtilsNew.onShare(mShareMedia,mContext,share_image,share_title,share_content,url,umShareListener);
    }

    private boolean mRadio;
    /**
     * Picks a player: VideoPlayerActivity when mRadio is true, otherwise AdvancedPlayActivity or
     * CommonUtils.startVideo depending on the device and the file suffix; an empty address does
     * nothing.
     */
    private void playVideo(String videoAddress) {
        if (CommonUtils.isNull(videoAddress)) return;
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        LogUtil.i(TAG,"videoAddress->"+videoAddress);
        LogUtil.i(TAG,"apiVersion->"+apiVersion);
        if (mRadio) {
            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
            intent.putExtra("isRadio", mRadio);
            intent.putExtra("video", videoAddress);
            intent.putExtra("photo", share_image);
            intent.putExtra("name", share_title);
            startActivity(intent);
        } else {
            String phoneModel = android.os.Build.MODEL;// 获取手机型号
            String phoneVersion = android.os.Build.VERSION.RELEASE;// 获取手机系统版本
            LogUtil.e(TAG, "手机型号是：" + phoneModel + "---手机系统是===" + phoneVersion);
            // Release 6.1 or later on a model whose name contains either of the two tokens always
            // uses AdvancedPlayActivity; for example release "7.0" with a matching model.
            if (CommonUtils.compareVersion(phoneVersion, "6.1") >= 0 && (phoneModel.contains("Xiaomi") || phoneModel.contains("MI"))){
                LogUtil.e(TAG, "走Xiaomi---MI这条线了");
                Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
                intent.putExtra("isRadio", mRadio);
                intent.putExtra("video", videoAddress);
                intent.putExtra("photo", share_image);
                intent.putExtra("name", share_title);
                startActivity(intent);
            } else {
                // On other devices only addresses ending in "mp4" go to CommonUtils.startVideo;
                // anything else, such as an .m3u8 stream, uses AdvancedPlayActivity.
                if (videoAddress.endsWith("mp4")) {
                    CommonUtils.startVideo(mContext, videoAddress);
                } else {
                    Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
                    intent.putExtra("isRadio", mRadio);
                    intent.putExtra("video", videoAddress);
                    intent.putExtra("photo", share_image);
                    intent.putExtra("name", share_title);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Registered under the name JSInterface; its methods are called on WebView's JavaScript bridge
     * thread, not the main thread.
     */
    public class JavaScriptInterface
    {
        @JavascriptInterface
        public void startVideo(String videoAddress) {
            LogUtil.e(TAG, "h5调用android的startvideo()方法了。。。。。");
            // Video requests are ignored while flag is "music".
            if (!flag.equals("music")) {
                playVideo(videoAddress);
            }
        }
        @JavascriptInterface
        public void startLive(String channel,String appid) throws UnsupportedEncodingException {

            String liveToken= getLiveUrl.getLiveToken(channel,appid);
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("token", String.valueOf(liveToken));
        }
        @JavascriptInterface
        public void PayActivity(String orderid,String type,String Prepay_id,String Nonce_str,String Timestamp,String Sign)
        {
            payment(orderid,type,Prepay_id,Nonce_str,Timestamp,Sign);
        }

        @JavascriptInterface
        public void doShare() {
            // Uses a plain ShareUtils rather than the fragment's instance; an empty summary on
            // mShareItem is replaced by two spaces before the share window opens.
            ShareUtils shareUtils = new ShareUtils(mContext);
            if (mShareItem != null) {
                if (CommonUtils.isNull(mShareItem.getSummary())) {
                    LogUtil.i(TAG, "share_content->" + share_content);
                    mShareItem.setSummary("  ");
                }
            }
            if (mShareItem != null) {
                shareUtils.setParams(mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getImage(), mShareItem.getUrl());
            } else {
                shareUtils.setParams(share_title, share_content, share_image, url);
            }
            shareUtils.shareWindow();
        }

        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            // Marks isDingyue before opening the login screen.
            isDingyue=true;

            startActivity(new Intent(mContext, LoginNewActivity.class));

        }

        @JavascriptInterface
        public void sharesingle(String type) throws UnsupportedEncodingException {
        LogUtil.e(TAG, "h5调用android方法了。。。");
        ShareUtils shareUtils = new ShareUtils(mContext);
        if (mShareItem != null) {
            if (CommonUtils.isNull(mShareItem.getSummary())) {
                LogUtil.i(TAG, "share_content->" + share_content);
                mShareItem.setSummary("  ");
            }
        }
        if (mShareItem != null) {
            LogUtil.e(TAG, "分享参数：share_title" + mShareItem.getTitle() + "--share_content" + mShareItem.getSummary() + "--share_image" + mShareItem.getImage() + "--url" + mShareItem.getUrl());
            h5Share(type, mShareItem.getImage(), mShareItem.getTitle(), mShareItem.getSummary(), mShareItem.getUrl());
        } else {
            LogUtil.e(TAG, "分享参数：share_title" + share_title + "--share_content" + share_content + "--share_image" + share_image + "--url" + url);
            h5Share(type, share_image, share_title, share_content, url);
        }

         }

        @JavascriptInterface
        public void rss(String itemid) throws UnsupportedEncodingException {
            LogUtil.e(TAG,"itemid=="+itemid);
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("personCenter", 20);
            // The empty-string join turns a null itemid into the text "null".
            intent.putExtra("itemid",""+itemid);
            WebviewFragment.this.startActivity(intent);
         }
        @JavascriptInterface
        public void toAndroidJXPlaySdk(String juxian_liveid) throws UnsupportedEncodingException {
            LogUtil.e(TAG,"juxian_liveid=="+juxian_liveid);
          // Integer.parseInt throws NumberFormatException for an id that is not a plain integer,
          // and the exception leaves the bridge call.
          if (!TextUtils.isEmpty(juxian_liveid))
          {
              JxLiveManager.getInstance(mContext);
              JxLiveManager.startLiveHome(mContext,Integer.parseInt(juxian_liveid),SharePreUtil.getString(mContext,"username",""),SharePreUtil.getString(mContext,"avatar",""),SharePreUtil.getString(mContext,"userid",""),"YOUR_JUXIAN_APP_ID",true);
          }
        }

        @JavascriptInterface
        public void toAndroidPreviewImageSingle(String imageurl) throws UnsupportedEncodingException {
            LogUtil.e(TAG,"imageurl=="+imageurl);
            if(TextUtils.isEmpty(imageurl))return;
            // Any url without "http" in it is treated as relative, so "/img/a.jpg" becomes the
            // home URL followed by "/img/a.jpg".
            if(!imageurl.contains("http"))
            {
                imageurl=NetApi.getHomeURL()+imageurl;
            }

            ArrayList<String> list=new ArrayList<String>();
            list.add(imageurl);
            launchPreviewSingleActivity(list);
        }
        @JavascriptInterface
        public void toAndroidBrowser(String weburl) throws UnsupportedEncodingException {
            LogUtil.e(TAG,"weburl=="+weburl);
            if(TextUtils.isEmpty(weburl))return;
            // Relative links get the home URL prefix, then leave the app through openWebPage.
            if(!weburl.contains("http"))
            {
                weburl=NetApi.getHomeURL()+weburl;
            }
            openWebPage(weburl);;
        }
        @JavascriptInterface
        public void toAndroidTTS(String weburl) throws UnsupportedEncodingException {
            LogUtil.e(TAG,"weburl=="+weburl);
            if(TextUtils.isEmpty(weburl))return;
            // Stores the page's text for text-to-speech; empty text leaves the previous value.
            mTTScontent=weburl;
        }

    }




    /**
     * Loads an empty url to stop playback, but only while the audio manager reports music and flag
     * is "music".
     */
    private void stopMusic() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        boolean isMusicPlaying = am.isMusicActive();
        if (isMusicPlaying) {
            if (flag.equals("music"))
                webview.loadUrl("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(WebviewGobackEvent newsBean){
        if (newsBean!=null){
            onKeyDown(newsBean.getKeyCode(),newsBean.getKeyEvent());
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
        ((ViewGroup)getActivity().getWindow().getDecorView()).removeView(fullscreenContainer);
        EventBus.getDefault().unregister(this);
        if (webview!=null){
            // The WebView is blanked, its history cleared and detached from its parent before
            // destroy(), and the field is nulled so later code sees no view.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
    }

    /**
     * Returns true on every path. Back with history closes a custom view or goes back. Back at the
     * first page (repeat count 0) reloads, volume and delete keys do nothing, and any other key, a
     * repeated back among them, reloads with isFirstFloorWeb true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {


            // Fullscreen video is closed first, so one back press leaves fullscreen without also
            // leaving the page.
            if (customView != null) {


                hideCustomView();


            } else if (webview.canGoBack()) {

                webview.goBack();

            } else {
                isFirstFloorWeb = true;
                webview.reload();
            }

            return true;

        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                isFirstFloorWeb = true;
                webview.reload();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DEL) {
        } else {
            isFirstFloorWeb=true;
            webview.reload();
        }
        return true;
    }
    /**
     * Like the bridge doShare, but makes relative urls absolute with the home URL and uses the
     * fragment's ShareUtils.
     */
    private void doShare() {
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
            if (url.contains("http")) {
                shareUtils.setParams(share_title, share_content, share_image, url);
            } else {
                shareUtils.setParams(share_title, share_content, share_image, NetApi.getHomeURL() + url);
            }
        }
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                // MORE and DINGTALK taps are ignored here; every other platform is passed to
                // ShareUtilsNew.onShare with the values the share window hands back.
                if (platform == SHARE_MEDIA.MORE) {
                    return;
                }
                if (platform==SHARE_MEDIA.DINGTALK){
                    return;
                } else {
                    ShareUtilsNew.onShare(platform, mContext, mImage, mTitle, mContent, url, umShareListener);

                }

            }
        });
    }

    /**
     * Registered as tidejsinterface; keyword opens SearchActivity with the page's search text.
     */
    class KeyBordSearch{
        @JavascriptInterface
        public void keyword(String keyword) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            LogUtil.e(TAG,"keyword=="+keyword);
            intent.putExtra("keyword",keyword);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static flag so the next instance starts from the first page.
        isFirstFloorWeb=true;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            System.out.println("不可见");
        } else {
            System.out.println("当前可见");
            // Each time the fragment becomes visible again, for example after switching back to
            // its tab, the page reloads.
            webview.reload();

        }
    }

    /**
     * Registered under the name TideApp; each method opens a native screen for the page.
     */
    class LoginJSObject {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void company(String id) {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", id);
            startActivity(intent);

        }

        @JavascriptInterface
        public void androidCompanyList(String id) {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            // Opens PublicUseFirstActivity in the mode selected by page_login 110.
            intent.putExtra("page_login", 110);
            startActivity(intent);

        }

        /**
         * 字体设置
         */
        @JavascriptInterface
        public void getConfig() {
            // Sends the font settings back as {"size":n,"font":0 or 1}, with font 0 while
            // is_font_defaut is true; with the defaults the call is
            // javascript:getConfig('{"size":3,"font":0}').
            try {
                JSONObject typeObj = new JSONObject();
                typeObj.put("size", SharePreUtil.getInt(mContext, "font_size", 3));
                if (SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
                    typeObj.put("font", 0);
                } else {
                    typeObj.put("font", 1);
                }
                // The single quotes make the JSON text a JavaScript string argument instead of an
                // object literal.
                final String jsonStr = "'" + typeObj.toString() + "'";
                // Bridge methods run off the main thread and WebView calls must run on it, so
                // loadUrl is posted to the view.
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        webview.loadUrl("javascript:getConfig(" + jsonStr + ")");
                    }
                });
            } catch (Exception ex) {
                LogUtil.e(TAG, "字体设置传参给h5出错");
            }
        }

    }
}
