/*
 * Shows a PDF downloaded from a URL passed in the launching intent, and lets the user share the
 * related article or toggle it as a favorite. init reads the intent, turns relative URLs into
 * absolute ones and asks the server whether the article is already a favorite. initData relies on
 * the dowloadUrl that init sets: it downloads the file with OkGo and hands a Uri to
 * displayFromUri, which loads it into the PDFView. The favorite flag is shared by
 * queryArticalColl, doCollect and deleteCollect, and each server reply copies it into shareUtils
 * so the share panel shows the current state.
 */
package tide.juyun.com.ui.activitys;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Also receives the viewer's page-change, load-complete and page-error callbacks, which
 * displayFromUri registers.
 */
public class PDFViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener{
    private static final String TAG = "PDFViewActivity";

    PDFView pdfView;
    TextView tv_pdfname;
    RelativeLayout rl_back;
    RelativeLayout rl_share;
    /**
     * Zero-based page updated by onPageChanged and passed as defaultPage, so a reload opens where
     * the user left off.
     */
    Integer pageNumber = 0;
    String pdfFileName;

    /**
     * Read from the intent extra "url" in init and made absolute there before initData downloads
     * it.
     */
    private String dowloadUrl ;
    private ProgressDialog dialog;
    /**
     * True when the server reports the article as a favorite; decides whether the MORE share entry
     * adds or removes it.
     */
    private boolean is_artical_collect;
    private NewsBean newsBean;
    /**
     * Article page URL from newsBean; stays empty when no bean is passed, and is sent as "url"
     * when adding a favorite.
     */
    private String mUrl = "";
    private ShareUtils shareUtils;   //分享工具类
    private String share_title = "";
    private ProgressDialog mDialog;

    //友盟分享监听
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            // Every share outcome closes the dialog first, so it does not stay open after the
            // share ends.
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享取消");
        }
    };

    private String mDialogMessage= "";
    @Override
    public void init() {
        shareUtils = new ShareUtils(mContext);
        // Runtime permission requests apply only from API 23; older versions grant them at
        // install.
        if(Build.VERSION.SDK_INT>=23) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,

                    Manifest.permission.READ_PHONE_STATE,

                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            // Requested only when checkPermissionStrings returns true; init continues without
            // waiting, and the answer arrives in onRequestPermissionsResult with code 123.
            if (Utils.checkPermissionStrings(this,permissions)) {
                ActivityCompat.requestPermissions(this, permissions, 123);
            }
        }
         dowloadUrl = getIntent().getStringExtra("url");

        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        // The bean is optional; without it sharing and the favorite check are skipped.
        if(newsBean!=null){
            mUrl =newsBean.getContentUrl();
            share_title = newsBean.getTitle();
            queryArticalColl(newsBean.getContentID());
        }
        // Any string containing "http" counts as absolute; otherwise the home URL is prefixed, so
        // "/pdf/a.pdf" becomes home URL + "/pdf/a.pdf", and an empty mUrl becomes the home URL
        // itself.
        if(!mUrl.contains("http")){
            mUrl = NetApi.getHomeURL()+mUrl;
        }
        if(!dowloadUrl.contains("http")){
            dowloadUrl = NetApi.getHomeURL()+dowloadUrl;
        }

    }

    @Override
    public void initData() {

        showDialog();
        // The downloaded file is displayed from the callback, so the viewer stays empty until the
        // download finishes.
        OkGo.get(dowloadUrl).execute(new FileCallback() {

            @Override
            public void onSuccess(File file, Call call, Response response) {
               LogUtil.e(TAG,file.getAbsolutePath());
                dismissDialog();
                Uri fileUri = null;
              // From API 24 the file is wrapped in a content Uri from the app's FileProvider
              // authority; older versions use a plain file Uri, and getFileName handles both
              // schemes.
              if(Build.VERSION.SDK_INT>=24){
                  LogUtil.e("install","走install---11111111111");
                  fileUri = FileProvider.getUriForFile(getApplicationContext(), "calberia.app.zsqd.fileProvider", file);
              }else{
                  LogUtil.e("install","走install---222222222222");
                  fileUri = Uri.fromFile(file);
              }
                displayFromUri(fileUri);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
              long percent = (currentSize*100)/totalSize;
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // A failed download closes the progress dialog and shows a toast; nothing is
                // loaded into the viewer.
                dismissDialog();
                showToast("预览失败");
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return  R.layout.activity_pdfview;
    }

    @Override
    public void initListener() {
          rl_back.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  PDFViewActivity.this.finish();
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
          });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button itself is passed on so doCollect receives a view when the MORE
                // entry is chosen.
                doShare(rl_share);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void doShare(final View view) {
        // Without newsBean there is nothing to share, so the click does nothing.
        if(newsBean==null){
            return;
        }

        // Photo and PDF paths get the same "http" test as init, so relative paths are prefixed
        // with the home URL before being shared.
        shareUtils.setParams(newsBean.getTitle(), newsBean.getSummary(), newsBean.getPhoto().contains("http")?newsBean.getPhoto():NetApi.getHomeURL()
                +newsBean.getPhoto() 
                , newsBean.getPdf().contains("http")?newsBean.getPdf():
                        NetApi.getHomeURL()+newsBean.getPdf() );
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                // The MORE entry is used as the favorite toggle instead of a share target; every
                // other platform goes to ShareUtilsNew with umShareListener.
                if (platform == SHARE_MEDIA.MORE) {
                       doCollect(view);
                }else{
                    ShareUtilsNew.onShare(platform, PDFViewActivity.this, mImage, mTitle, mContent,url , umShareListener);

                }
            }
        });
    }

    /**
     * 查询该文章是否收藏
     * @param mItemId
     */
    private void queryArticalColl(String mItemId){
        // An empty id skips the request, leaving the flag false.
        if(!TextUtils.isEmpty(mItemId)){
            HashMap<String ,Object> map = new HashMap<>();
            map.put("session",  SharePreUtil.getString(mContext, "session_id", ""));
            map.put("GlobalID",mItemId);
            map.put("site","123");
            // A network error is ignored and a parse failure is swallowed, so in both cases the
            // flag keeps its value.
            Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(map).build().execute(new tide.juyun.com.okhttputils.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(Call call, String arg0) {
                    try {
                        int mErrCode  = Utils.getErrcode(arg0);
                        // Error code 1 means the article is already a favorite; any other code is
                        // treated as not a favorite.
                        if(mErrCode==1){
                            // 表示已收藏

                            is_artical_collect = true;
                            shareUtils.setCollectTrue(is_artical_collect);
                        }else{
                            //  表示未收藏
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                        }

                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * 收藏或取消收藏
     */
    private void doCollect(final View view ){
        // Acts as a toggle: an existing favorite is removed, otherwise one is added if the user is
        // logged in.
        if(is_artical_collect){
            //  取消收藏
            deleteCollect();
        }else{
           // Login state comes only from the stored "login_state" preference; no server check is
           // made here.
           boolean islogin =  SharePreUtil.getBoolean(mContext, "login_state", false);
            if(islogin){
                //  表示已经登录
                HashMap<String ,Object> map = new HashMap<>();
                map.put("username",  SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid",newsBean.getContentID());
                map.put("url",mUrl);
                map.put("session",  SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", share_title);
                // The content id is sent both as item_gid and as channelid.
                map.put("channelid",newsBean.getContentID());
                map.put("site","123");
                Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(map).build().execute(new tide.juyun.com.okhttputils.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(Call call, String arg0) {
                        int mErrCode  = Utils.getErrcode(arg0);
                        String mErrMsg = Utils.getErrMsg(arg0);
                        // The reply decides the flag: code 1 marks it a favorite, any other code
                        // clears it.
                        if(mErrCode==1){

                            is_artical_collect = true;
                            shareUtils.setCollectTrue(true);
                        }else{
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                        }
                    }
                });

            }else{
                //  表示未登录
                Toast.makeText(PDFViewActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                // Logged-out users are sent to LoginActivity; the favorite is not added after they
                // return.
                startActivity(new Intent(this, LoginActivity.class));
            }

        }
    }


    /**
     * 取消收藏
     */
    private void deleteCollect(){

            // Sent as a POST, unlike the GET requests used to check and add favorites; the content
            // id fills both item_gid and gid.
            HashMap<String, Object> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("item_gid",newsBean.getContentID());
            map.put("gid",newsBean.getContentID());
            map.put("site", "123");

            Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL).params(map).build().execute(new tide.juyun.com.okhttputils.callback.StringCallback() {
                @Override

                public void onError(Call call, Exception e) {
                    showToast("删除收藏失败");
                }

                @Override
                public void onResponse(Call call, String s) {
                    int mErrCode  = Utils.getErrcode(s);
                    String mErrMsg = Utils.getErrMsg(s);
                    // Only code 1 clears the flag; any other code leaves it set, so the panel
                    // still shows the article as a favorite.
                    if(mErrCode==1){
                        is_artical_collect = false;
                        shareUtils.setCollectTrue(false);
                    }
                }
            });
    }

    private void displayFromAsset(String assetFileName) {
        pdfFileName = assetFileName;
        pdfView.fromAsset("testpdf.pdf")
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }

    private void showDialog(){
        // Creates the dialog on first use and does not show one that is already visible;
        // dismissDialog guards against a null or hidden dialog.
        if(mDialog==null){
            mDialog = new ProgressDialog(this);
            mDialog.setMessage(mDialogMessage);
        }
        if(mDialog!=null&&!mDialog.isShowing()){
             mDialog.show();
        }
    }

    private void dismissDialog(){
        if(mDialog!=null&&mDialog.isShowing()){
              mDialog.dismiss();
        }
    }

    private void displayFromUri(Uri uri) {
        // The title view is hidden when no name can be found, so no empty label is shown.
        pdfFileName = getFileName(uri);
        if(TextUtils.isEmpty(pdfFileName)){
            tv_pdfname.setVisibility(View.GONE);
        }else{
            tv_pdfname.setVisibility(View.VISIBLE);
        tv_pdfname.setText(pdfFileName);
        }

        // Opens at pageNumber with 10 dp between pages and a scroll handle, and registers this
        // activity for page, load and error callbacks.
        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
    }

    public String getFileName(Uri uri) {
        String result = null;
        // For content Uris the provider's DISPLAY_NAME column is read, and the cursor is closed in
        // finally even if reading fails.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer reports zero-based pages, so the title adds one: page 0 of 12 reads "name 1 /
        // 12".
        pageNumber = page;
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        // Runs after the document has loaded and only writes its metadata and outline to the log.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        // Recurses into children with one more dash, so top-level entries log as "-", their
        // children as "--", and so on.
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Only logs the page number; other pages keep rendering.
        Log.e(TAG, "Cannot load page " + page);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 123 matches the request made in init.
        doNext(requestCode, grantResults);
    }


    private void doNext(int requestCode, int[] grantResults) {
        // grantResults is empty when the permission request was interrupted
        if (requestCode == 123 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// Permission
                // Granted

            } else {// Permission Denied

            }
        }
    }
}
