/*
 * Lets the user write text and attach up to three local photos, then sends them as one
 * picture-text post. On send, validateInput builds the UploadInfo and contentText. With photos,
 * the upload goes to UploadDynamicPhotoService, and the UploadProgressManager singleton reports
 * progress back through UploadProgressObserver. At 100 percent a delayed UploadDoneHandler stops
 * the service, sets the result and finishes; with text only, submitPicText posts the content
 * directly through xUtils HTTP. Photos arrive from the Album picker or the camera through
 * onActivityResult, become UploadEntity items in photoEntries, and refreshPhotoGrid rebuilds the
 * grid from that shared list.
 */
package com.calberia.juxian.activity.livemanager;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.Manager.UploadProgressManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.adapter.PhotoDynamicGridAdapter;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.photoalbum.PhotoClipActivity;
import com.calberia.juxian.photoalbum.util.PhotoUtil;
import com.calberia.juxian.service.UploadDynamicPhotoService;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements PathListener so the photo grid adapter can report deleted items, and
 * DialogDismissListener so the picture-source dialog can report the chosen option.
 */
public class PicTextActivity extends BaseFragmentActivity implements View.OnClickListener, PhotoDynamicGridAdapter.PathListener, DialogDismissListener {

    private TextView backButton, storeButton;
    private PhotoUtil photoUtil;
    private String logTag = "PicTextActivity-->";
    /**
     * Both appContext and activity refer to this instance; they let the anonymous and inner
     * classes below reach it without qualified this.
     */
    private Context appContext = this;
    private PicTextActivity activity = this;
    private TextView titleText, photoCountText;
    // 添加图片按钮和显示图片列表按钮
    private GridView photoGrid;
    /**
     * Created by the first refreshPhotoGrid call in onCreate, so it is non-null afterwards. The
     * album and camera paths append to it, and the grid adapter is built over this same list.
     */
    private ArrayList<UploadEntity> photoEntries;
    private EditText contentEdit;
    /**
     * Request code for PhotoClipActivity, started by startPhotoClip.
     */
    private final static int cropRequestCode = 2;
    /**
     * Also used as the result code passed to setResult when a post succeeds, on both the text-only
     * and the photo upload paths.
     */
    private final static int albumRequestCode = 3;

    private final static int cameraRequestCode = 1;
    /**
     * Left at the int default of 0; both requestPermissions calls and onRequestPermissionsResult
     * read the same field, so the codes match.
     */
    private static int cameraPermissionCode;
    /**
     * File Uri of the capture target, set in takePhoto before the camera starts.
     * handleCameraResult relies on it because the camera returns no path when EXTRA_OUTPUT is
     * given.
     */
    private Uri cameraImageUri;
    private PhotoDynamicGridAdapter photoAdapter;
    private String contentText;
    private ProgressDialog progressDialog;
    private UploadInfo uploadInfo;

    private int itemId;
    /**
     * Written by CompressImageTask from compressSourcePath, using the 480 by 854 bounds below.
     */
    private String compressedPath = "";
    private int compressMaxWidth = 480;
    private int compressMaxHeight = 854;
    private String uploadPath;
    private String unusedW, unusedX, unusedY, unusedG;
    private UploadProgressManager uploadManager;
    private UploadProgressObserver progressObserver;
    private int pendingPictureSource;
    private String compressSourcePath;

    private RemoteViews notificationView;
    private ImageView leftPreviewImage, rightPreviewImage;

    NotificationManager notificationManager;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before refreshPhotoGrid, because the refresh writes to photoGrid and
        // photoCountText, which are only found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_pic_text);
        initViews();
        refreshPhotoGrid();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        if (uploadManager != null && progressObserver != null) {
            uploadManager.deleteObserver(progressObserver);
            progressObserver = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Falls back to 0 when the launching intent has no "id" extra; the value is sent as the
        // item id in both upload paths.
        itemId = getIntent().getIntExtra("id", 0);
        photoUtil = new PhotoUtil(this);
        backButton = findViewById(R.id.my_top_back);
        // The back button shows an icon-font glyph, so it needs the icon typeface rather than the
        // default font.
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        storeButton = findViewById(R.id.my_top_store);
        titleText = findViewById(R.id.my_top_title);
        titleText.setText("图文");
        photoGrid = findViewById(R.id.dynamic_photos_grid);
        photoCountText = findViewById(R.id.tv_pic_num);

        contentEdit = findViewById(R.id.et_pic_content);

        storeButton.setVisibility(View.VISIBLE);
        storeButton.setText("发送");
        ScrollView scrollView = findViewById(R.id.sc_pic);
        // Returning true consumes each touch that reaches the scroll view's own listener, so the
        // ScrollView's own touch scrolling never runs.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
    /**
     * Builds a spinner-style dialog; the max of 100 only affects horizontal style, so the spinner
     * shows no percentage.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在上传...");
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("进度条对话框");
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
    }

    /**
     * 事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.my_top_back:
                finish();
                break;
            case R.id.my_top_store:
                // validateInput also fills uploadInfo and contentText, which both branches below
                // read, so it must run first.
                boolean result = validateInput();
                if (!result) {
                    break;
                }
                if (photoEntries != null && !photoEntries.isEmpty()) {
                    // The dialog is passed to the service, and a new observer is then registered
                    // on the progress singleton. Any observer from an earlier send is removed first.
                    progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在上传...", false);
                    UploadDynamicPhotoService.startUpload(appContext, uploadInfo, photoEntries, progressDialog);
                    uploadManager = UploadProgressManager.getInstance();
                    if (progressObserver != null) {
                        uploadManager.deleteObserver(progressObserver);
                    }
                    progressObserver = new UploadProgressObserver(progressDialog);
                    uploadManager.addObserver(progressObserver);
                } else {
                    // With no photos the text is posted straight to the server and no service is
                    // started.
                    progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在上传...", false);
                    submitPicText();
                }

                break;
        }
        // Analytics tracking runs for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts sessionid, id, type "1" and content to URL_UP_DYNAMIC. A response code of 200 returns
     * extra juxian_pic=1 and finishes; any other code is only logged and the activity stays open.
     */
    private void submitPicText() {

        RequestParams requestParams = new RequestParams(Constants.URL_UP_DYNAMIC);
        String sessionid = LoginUtils.getUserSession(appContext);
        LogUtils.i(logTag, "session" + sessionid);
        requestParams.addBodyParameter("sessionid", sessionid);
        requestParams.addBodyParameter("id", itemId + "");
        requestParams.addBodyParameter("type", "1");
        requestParams.addBodyParameter("content", contentText);
        CommonUtils.getRequestParameters(requestParams, logTag + "资源入库");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            private String message;
            // Starts at -1, so it holds -1 until a response has been parsed.
            private int code = -1;

            @Override
            public void onSuccess(String result) {
                handleUploadResponse(result);
            }

            public void handleUploadResponse(String result) {
                LogUtils.i(logTag, "资源入库请求地址:" + Constants.URL_UP_DYNAMIC + "\n请求结果:" + result.toString());
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(result.toString());
                    // getString throws JSONException when "message" is missing, which skips the
                    // dismiss and the result handling below; optInt gives 0 for a missing code.
                    // For example, {"code":200,"message":"ok"} finishes the activity, while
                    // {"code":500,"message":"x"} is only logged.
                    message = jsonObject.getString("message");
                    code = jsonObject.optInt("code");
                    // Dismissing before the branch closes the dialog for success and failure codes
                    // alike.
                    dismissProgressDialog();
                    if (code == 200) {
                        LogUtils.i(logTag, "资源入库成功");
                        Intent intent = new Intent();
                        intent.putExtra("juxian_pic", 1);
                        setResult(albumRequestCode, intent);
                        finish();
                    } else {
                        LogUtils.i(logTag, "资源入库出错" + message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i(logTag, "资源入库onError");
                // Uses the xUtils application context, so the toast does not depend on this
                // activity still being shown.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.i(logTag, "资源入库onCancelled");

            }

            @Override
            public void onFinished() {
                LogUtils.i(logTag, "资源入库onFinished");
                // xUtils calls onFinished after onSuccess, onError or onCancelled, so the dialog
                // is dismissed on every outcome, including a parse failure.
                dismissProgressDialog();
            }
        });

    }

    /**
     * Called by the HTTP callback and by UploadDoneHandler; it acts on whichever dialog was most
     * recently assigned to progressDialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null || progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 触发图片选择对话框
     */
    public void showPictureDialog() {
        // Dialog id 1 comes back through onDialogEvents(1, r), where r is the chosen picture
        // source.
        DialogUtils.showSinglePictureDialog(this, this, 1);
    }

    @Override
    public void onDialogEvents(int id, int r) {

        // Id 1 is the picture-source dialog and id 2 is the dialog handled by handleDialogOption.
        switch (id) {
            case 1:
//                图片选择事件
                requestPictureSource(r);
                break;
            case 2:
                handleDialogOption(r);
                break;
        }
    }

    private void handleDialogOption(int r) {
        switch (r) {
            case 3:
//                返回我的图文页面
                JumpManager.jumpToMyImageText(activity);
                break;

        }
    }

    /**
     * 请求图片源
     *
     * @param r
     */
    private void requestPictureSource(int r) {
        pendingPictureSource = r;
        // Option 1 opens the album and option 2 the camera. Both check only the CAMERA permission,
        // and only on API 23 and above, where runtime permissions exist.
        switch (r) {
            case 1:
//                从相册添加
                if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    pickFromAlbum();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            cameraPermissionCode);
                }

                break;
            case 2:
                // 拍照
                if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            cameraPermissionCode);
                }

                break;
        }

    }

    private void pickFromAlbum() {
        // Three photos is the cap, so the album may return only the remaining slots; with one
        // photo already listed, canCount is 3 - 1 = 2.
        int canCount = 3 - photoEntries.size();
        openAlbum(canCount);

    }

    /**
     * 拍照功能实现
     */
    private void takePhoto() {
        // Photos are written under external storage, so the capture is attempted only when the
        // medium is mounted.
        String state = Environment.getExternalStorageState();
        // 判断是否有SD卡
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                String filePath = ConstantValues.TAKE_PICTURE_PATH;
                File file = new File(filePath);
                // Creates the whole capture directory tree on first use, so the camera has a place
                // to write.
                if (!file.exists()) {
                    file.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                DateFormat df = new DateFormat();
                // "hh" is the 12-hour field with no AM/PM marker, so captures taken twelve hours
                // apart in the same second get the same name.
                String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                File uploadFile = new File(file, name);

                cameraImageUri = Uri.fromFile(uploadFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, uploadFile));
                startActivityForResult(intent, cameraRequestCode);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 获取文件的Uri，7.0及以上通过FileProvider获取
     */
    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority, package name plus ".fileProvider", must match a FileProvider declared
            // in the manifest, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 打开裁剪页面，进行裁剪
     *
     * @param path
     */
    public void startPhotoClip(String path) {
        // The chosen path goes to PhotoClipActivity as the "path" extra, and its result comes back
        // with cropRequestCode.
        Intent intent = new Intent(this, PhotoClipActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, cropRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        从相机的返回
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            handleCameraResult(data);
        }
        if (data != null) {
//            从相册的返回
            if (requestCode == albumRequestCode && resultCode == RESULT_OK) {
                // Album returns the absolute paths of the picked images.
                ArrayList<String> pathList = Album.parseResult(data);
                addPhotos(pathList);
            }
        }

    }

    /**
     * Each non-empty path becomes an UploadEntity holding the name after the last "/", the size
     * and the modified time; for example, "/sdcard/DCIM/a.jpg" gives "a.jpg". File.length() is 0
     * for a missing file. The grid is rebuilt after every path.
     */
    private void addPhotos(List<String> pathList) {
        for (String path : pathList) {
            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            File file = new File(path);
            long fileSize = file.length();
            long fileDate = file.lastModified();

            if (!CommonUtils.isNull(path)) {
                UploadEntity entry_entry = new UploadEntity();
                entry_entry.setVideo(false);
                entry_entry.setPath(path);
                entry_entry.setFileName(fileName);
                entry_entry.setFileSize(fileSize);
                entry_entry.setFileDate(fileDate);
                photoEntries.add(entry_entry);
            }

            refreshPhotoGrid();
        }
    }

    /**
     * 处理图库的返回数据
     *
     * @param data
     */
    private void handleGalleryResult(Intent data) {
        // Resolves a gallery content Uri to a filesystem path through the DATA column. Any
        // failure, such as a null Uri, a null cursor or a missing column, falls into the catch and
        // shows a toast.
        try {
            Uri selectedImage = data.getData();
            String[] imgParams = {MediaStore.Images.Media.DATA};
            String imagePath = null;
            Cursor cursor = appContext.getContentResolver().query(selectedImage, imgParams, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(imgParams[0]);
            imagePath = cursor.getString(columnIndex);
            String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());

            File file = new File(imagePath);
            long fileSize = file.length();
            long fileDate = file.lastModified();

            // The cursor is closed only after the path, name, size and date have been read from
            // its row.
            cursor.close();
            if (!CommonUtils.isNull(imagePath)) {
                UploadEntity entry_entry = new UploadEntity();

                entry_entry.setVideo(false);
                entry_entry.setPath(imagePath);
                entry_entry.setFileName(fileName);
                entry_entry.setFileSize(fileSize);
                entry_entry.setFileDate(fileDate);
                photoEntries.add(entry_entry);

            }
            refreshPhotoGrid();
        } catch (Exception e) {
            ToastUtils.displayToast(appContext, "请选择本地照片");
        }
    }

    /**
     * 刷新照片列表
     */
    private void refreshPhotoGrid() {
        // Lazy creation on the first call, from onCreate, is what makes photoEntries non-null for
        // the rest of the activity.
        if (photoEntries == null) {
            photoEntries = new ArrayList<>();
            photoCountText.setText("0");
        }
        // A new adapter is built on every refresh instead of notifying the old one, so the path
        // listener must be attached again each time.
        photoAdapter = new PhotoDynamicGridAdapter(activity, photoEntries);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setOnPathListener(this);
        photoCountText.setText(photoEntries.size() + "");

    }

    @Override
    public void onPathDeleted(UploadEntity photoEntry) {
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException; both the deleted entry and any null entries are
        // removed.
        for (Iterator<UploadEntity> iter = photoEntries.iterator(); iter.hasNext(); ) {
            UploadEntity swipeEntry = iter.next();
            if (photoEntry.equals(swipeEntry)) {
                iter.remove();
            }
            if (swipeEntry == null) {
                iter.remove();
            }
        }
        refreshPhotoGrid();
    }

    @Override
    public void onAddPath() {
    }

    /**
     * The timestamp name built here is only logged. The photo that is added comes from
     * cameraImageUri, which was fixed when the camera started.
     */
    private void handleCameraResult(Intent data) {
        DateFormat df = new DateFormat();
        String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String imageName = ConstantValues.TAKE_PICTURE_PATH + name;
        File takePictureFile = new File(imageName);
        String takePictureFileName = takePictureFile.getAbsolutePath();
        com.calberia.juxian.photoalbum.util.LogUtils.e("原图的地址", takePictureFileName);

        Intent media = new Intent();
        // The media-scanner broadcast makes the new capture visible to other apps' galleries.
        media.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // Null means takePhoto never started a capture in this instance, so there is nothing to
        // scan or add.
        if (cameraImageUri == null) {
            return;
        }
        media.setData(cameraImageUri);
        appContext.sendBroadcast(media);
        // cameraImageUri has the file scheme, so the lookup reduces to uri.getPath().
        String path = getRealPathFromUri(activity, cameraImageUri);
        com.calberia.juxian.photoalbum.util.LogUtils.e("真正的地址是", path);
        if (!CommonUtils.isNull(path)) {
            UploadEntity entityUpload = new UploadEntity();
            entityUpload.setVideo(false);
            entityUpload.setPath(path);
            photoEntries.add(entityUpload);

        }
        refreshPhotoGrid();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == cameraPermissionCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the option that asked for the permission; only the first
                // grant result, CAMERA, is checked.
                if (pendingPictureSource == 1) {
                    pickFromAlbum();
                } else {
                    takePhoto();
                }
            } else {
                Toast.makeText(this, "CAMERA PERMISSION DENIED", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /* 通过URI获取文件路径 */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // An empty cursor or a missing DATA column leaves data null, but the cursor is
                // still closed.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    private boolean validateInput() {
        // A fresh UploadInfo is built on every send attempt, so no earlier attempt's values carry
        // over.
        uploadInfo = new UploadInfo();
        contentText = contentEdit.getText().toString().trim();
        // Rejects only when the trimmed text is empty and no photo is listed, so text alone or
        // photos alone are accepted. For example, "   " with 0 photos shows the toast and returns
        // false.
        if (CommonUtils.isNull(contentText) && photoEntries.size() == 0) {
            ToastUtils.displayToast(activity, "图文内容不能为空");
            return false;
        }
        uploadInfo.setContent(contentText);
        uploadInfo.setId(itemId);
        return true;
    }

    private void fetchUploadProgress() {
        // Reads the current percent from the shared singleton into uploadProgress.
        uploadManager = UploadProgressManager.getInstance();
        uploadProgress = uploadManager.getProgress();
    }

    int uploadProgress, uploadTotal;

    //---------------压缩图片的异步任务-------------------------------------------
    private class CompressImageTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return compressPicture(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onCompressFinished(aBoolean);
        }

        protected Boolean compressPicture(String... params) {

            String compressedImage = CommonUtils.onCompressImage(compressSourcePath, compressMaxWidth, compressMaxHeight, 280);
            compressedPath = compressedImage;
            return true;
        }

        protected void onCompressFinished(Boolean compressResult) {
            // Delegates to AsyncTask's own onPostExecute, so no further step runs after
            // compression.
            super.onPostExecute(compressResult);
        }
    }

    private void openAlbum(int maxcount) {
        // The count caps how many images the album lets the user select; the two colors style the
        // album screen.
        Album.startAlbum(this, albumRequestCode, maxcount, ContextCompat.getColor(this, R.color.juxian_colorPrimary), ContextCompat.getColor(this, R.color.juxian_colorPrimaryDark));
    }

    //---------------------上传进度监听--------------------------------
    class UploadProgressObserver implements Observer {

        ProgressDialog progressDialog;

        public UploadProgressObserver(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void update(Observable o, Object arg) {
            // Expects UploadProgressManager to notify with an Integer percent; any other type
            // fails the cast.
            int percent = (int) arg;
            onUploadProgress(percent);
        }
    }

    public void onUploadProgress(int progress) {
        // Only exactly 100 ends the upload; the one-second delay lets the final progress be seen
        // before the dialog closes.
        if (progress == 100) {
            // The no-argument Handler binds to the Looper of the thread calling onUploadProgress.
            UploadDoneHandler uploadDoneHandler = new UploadDoneHandler();
            uploadDoneHandler.sendEmptyMessageDelayed(0, 1000);
            com.calberia.juxian.photoalbum.util.LogUtils.i(logTag, "上传服务关闭");
        }
        com.calberia.juxian.photoalbum.util.LogUtils.i("我的图文进度条", progress + "");
    }

    /**
     * Stops the upload service, closes the dialog, and returns extra pic=1. That is a different
     * key from the juxian_pic extra on the text-only path, though both use albumRequestCode as the
     * result code.
     */
    class UploadDoneHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadDynamicPhotoService.stopUpload(activity);
            dismissProgressDialog();
            Intent intent = new Intent();
            intent.putExtra("pic", 1);
            setResult(albumRequestCode, intent);
            finish();

        }
    }

}
