/*
 * Lets the user edit a host role's nickname, title ("honor") and avatar, for the record whose id
 * comes in the "id" intent extra. onCreate fills placeholder values and fetches the current ones
 * from URL_MESSAGE. A new avatar comes from the gallery (then the clipper) or from
 * RectCameraActivity, and either way it ends up in clippedPath. Pressing the store button either
 * submits straight away or runs a chain: compress on a background thread, upload to
 * URL_FILE_UPLOAD, then submit to URL_ACT_HEAD. On success the screen returns result code 2 and
 * finishes; avatarUrl, clippedPath and compressedPath are the state passed along that chain.
 */
package com.calberia.juxian.activity.livemanager;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.camera.RectCameraActivity;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.photoalbum.PhotoClipActivity;
import com.calberia.juxian.photoalbum.util.BitmapUtils;
import com.calberia.juxian.photoalbum.util.PhotoUtil;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.ImageUtil;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HeadSetActivity extends BaseFragmentActivity implements View.OnClickListener,DialogDismissListener{
    /**
     * Alias of this, used wherever a Context, click listener or dialog owner is needed.
     */
    private HeadSetActivity activity = this;
    private String  logTag = "HeadSetActivity";


    private TextView backView, storeView, titleView;
    private ProgressDialog progressDialog;
    private RoundImageView avatarView;
    private EditText honorEdit, nickEdit;
    private RelativeLayout headLayout;
    /**
     * Passed to DialogUtils when the picture dialog opens and matched in onDialogEvents, so only
     * that dialog's events pick a picture source.
     */
    private static final int PICTURE_DIALOG_TYPE=1;
    Uri photoUri;
    private String  nick, honor;
    /**
     * Starts empty and is always sent as the "avatar" parameter; it is replaced by the fetched
     * avatar or by the URL the upload returns.
     */
    private String avatarUrl = "";
    private PhotoUtil photoUtil;

    private ImageLoader imageLoader;
    private String pickedPath;
    /**
     * A non-empty value means a new image is waiting; onClick then compresses and uploads it
     * before submitting.
     */
    private String clippedPath;
    /**
     * Target size handed to CommonUtils.onCompressImage together with 280.
     */
    private int outputWidth = 480;
    private int outputHeight = 854;
    /**
     * Written by CompressAvatarTask on its worker thread and read by uploadAvatar on the main
     * thread, which runs only after onPostExecute.
     */
    private String compressedPath = "";
    /**
     * Defaults to 0 when the extra is absent; sent as "id" by both the fetch and the submit.
     */
    private int headId;
    private Context appContext = HeadSetActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_head_set);
        initViews();
        requestUserInfo();
        bindListeners();

    }

    private Bitmap loadDefaultAvatar() {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.juxian_norhead);
    }

    /**
     * Writes the bundled default avatar as a quality-100 JPEG into TAKE_PICTURE_PATH under a
     * timestamped name; returns null when external storage is not mounted.
     */
    private File saveBitmapToFile() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        String fileName = "";
        DateFormat mDateFormat = new DateFormat();
        // The "hh" in the pattern gives the hour on a 12-hour clock, so a name looks like
        // date_hourminutesecond.jpg.
        fileName = mDateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString() + ".jpg";
        Bitmap bitmap = loadDefaultAvatar();
        FileOutputStream fos = null;
        // The target directory is created if missing, before the stream is opened.
        File sd = new File(ConstantValues.TAKE_PICTURE_PATH);
        if (!sd.exists()) {
            sd.mkdirs();
        }
        String filename = ConstantValues.TAKE_PICTURE_PATH + fileName;
        try {
            fos = new FileOutputStream(filename);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return new File(filename);
    }

    private void initViews() {

        headId = getIntent().getIntExtra("id", 0);
        imageLoader = ImageLoader.getInstance();
        honorEdit = (EditText) findViewById(R.id.et_head_honor);
        nickEdit = (EditText) findViewById(R.id.et_head_name);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        storeView = (TextView) findViewById(R.id.my_top_store);
        titleView = (TextView) findViewById(R.id.my_top_title);
        avatarView = (RoundImageView) findViewById(R.id.head_photo_avatar_rv);

        // Placeholder texts stay in place until the fetch succeeds, so they are what gets
        // submitted if the fetch fails.
        storeView.setText("完成");
        titleView.setText("角色设置");
        storeView.setVisibility(View.VISIBLE);
        photoUtil = new PhotoUtil(this);
        nickEdit.setText("主持人");
        honorEdit.setText("官方");

    }
    private void requestUserInfo() {
        // GET request that identifies the user by session id and the role by headId.
        final RequestParams params = new RequestParams(Constants.URL_MESSAGE);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("id", "" + headId);
        CommonUtils.getRequestParameters(params, logTag + "获取头像信息");
        x.http().get(params, new Callback.CommonCallback<String>() {

            private String message;
            private int code = -1;

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_MESSAGE + "\n" + "请求结果:" + result.toString());
                if (result == null) {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(result.toString());
                    message = jsonObj.getString("message");
                    code = jsonObj.optInt("code");
                    // Only code 200 fills the fields; any other code leaves the placeholders and
                    // the empty avatarUrl as they are.
                    if (code == 200) {
                        com.calberia.juxian.photoalbum.util.LogUtils.i(logTag, "获取头像信息成功");
                        JSONObject robotObj = jsonObj.getJSONObject("result");

                        avatarUrl = robotObj.getString("avatar");
                        nick = robotObj.getString("nick");
                        honor = robotObj.getString("honor");
                        honorEdit.setText(honor);
                        nickEdit.setText(nick);
                        // With no avatar URL the default resource is shown; otherwise the image
                        // loads asynchronously and is set on the view when loading completes.
                        if (CommonUtils.isNull(avatarUrl)) {
                            avatarView.setImageResource(R.mipmap.juxian_norhead);
                        } else {
                            imageLoader.loadImage(avatarUrl, ImageUtil.getNormalImageOptions(), new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    avatarView.setImageBitmap(loadedImage);
                                }
                            });
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Toasts use the application context from x.app(), so they do not depend on this
                // activity still being alive.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "取消网络请求", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }
    private void bindListeners() {
        backView.setOnClickListener(activity);
        storeView.setOnClickListener(activity);
        headLayout.setOnClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.my_top_back) {
            finish();
        } else if (viewId == R.id.my_top_store) {
            // The dialog is created before branching because both paths end in submitProfile,
            // which dismisses it on validation failure or in onFinished.
            progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在修改...", true);
            // No new image means a direct submit with the current avatarUrl; otherwise the
            // compress, upload, submit chain runs.
            if (CommonUtils.isNull(clippedPath)) {
                submitProfile();
            } else {
                new CompressAvatarTask().execute();
            }
        } else if (viewId == R.id.rl_head) {
            DialogUtils.showSinglePictureDialog(this,this,PICTURE_DIALOG_TYPE);
        }
        // Sent after every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDialogEvents(int dialogType, int eventType) {
        if(dialogType==PICTURE_DIALOG_TYPE){
            // eventType 1 opens the gallery and 2 the camera; any other value does nothing.
            onPictureSourceSelected(eventType);
        }
    }
    private void onPictureSourceSelected(int eventType) {
        switch (eventType){
            case 1:
                openGallery();
                break;
            case 2:
                // From API 23 the camera permission is checked at runtime and storage access is
                // requested with it; below 23 the camera opens directly.
                if (Build.VERSION.SDK_INT >= 23 &&  this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                } else {
                    openCamera();
                }
                break;
        }
    }
    /**
     * Never assigned, so the permission request code is always 0.
     */
    private static int permissionRequestCode;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0], the CAMERA entry, decides, so denied storage permissions do not
        // stop the camera from opening.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "相关权限未开启",Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    // 开启相册选中
    private void openGallery() {
        // Request code 0; onActivityResult sends the chosen image to the clipper.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),0);

    }

    private void openCamera(){
        Intent intent=new Intent(activity,RectCameraActivity.class);
        intent.putExtra("type",0);
        // Request code 1; the result goes to handleCameraResult.
        startActivityForResult(intent, 1);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 gallery pick, 1 camera, 2 clipper. The camera branch ignores resultCode
        // and relies on the null check on data instead.
        if(requestCode==0){
            if (resultCode == Activity.RESULT_OK) {
                // 获取图片路径
                String path = photoUtil.getCameraPath(data);
                com.calberia.juxian.photoalbum.util.LogUtils.d("相相册选中路径  = " + path);
                startPhotoClip(path);
            }
        }else if(1==requestCode){
            handleCameraResult(data);
        }else if(2==requestCode){
            if(resultCode==Activity.RESULT_OK) {
                com.calberia.juxian.photoalbum.util.LogUtils.d("裁剪返回  = ");
                String resultPath = data.getStringExtra("path");
                // Setting clippedPath is what makes the next store press upload this image.
                clippedPath = resultPath;
                Bitmap bitmap = new BitmapUtils(getApplicationContext()).decodeFile(resultPath);
                avatarView.setImageBitmap(bitmap);

            }
        }
    }
    /**
     * Camera images skip the clipper: the returned path becomes clippedPath directly and is shown
     * at once.
     */
    private void handleCameraResult(Intent data){
        if(data == null){
            return;
        }
        String path = data.getStringExtra("path");
        pickedPath = path;
        if (path == null) {
            ToastUtils.displayToast(activity, "未选择图片");
            return;
        }

        clippedPath = pickedPath;
        avatarView.setImageBitmap(BitmapFactory.decodeFile(path));
        //刷新资源
        Uri contentUri = Uri.fromFile(new File(pickedPath));
        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        appContext.sendBroadcast(mediaScanIntent);

    }
    /**
     * Fills a DisplayMetrics from the default display of the WindowManager service for the given
     * context.
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowMgr.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
    public void startPhotoClip(String path) {
        // Equal width and height extras (10 and 10) go to PhotoClipActivity, which returns its
        // output under request code 2 in the "path" extra.
        int width =10;
        Intent intent = new Intent(this, PhotoClipActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("width", width);
        intent.putExtra("height", 10);
        startActivityForResult(intent, 2);

    }
    /**
     * Multipart POST of compressedPath as the "file" part; a 200 reply stores result.url in
     * avatarUrl for submitProfile to send.
     */
    private void uploadAvatar() {
        com.calberia.juxian.photoalbum.util.LogUtils.i(logTag, "upLoadAvatar() image path->" + compressedPath);
        RequestParams requestParams = new RequestParams(Constants.URL_FILE_UPLOAD);
        requestParams.setMultipart(true);
        File file = new File(compressedPath);
        requestParams.addBodyParameter("file", file, null);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            private String message;
            private int code = -1;
            private boolean uploaded = false;

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                com.calberia.juxian.photoalbum.util.LogUtils.i(logTag, "上传头像 请求地址:" + Constants.URL_FILE_UPLOAD + "\n" + "请求结果:" + result.toString());
                if (result == null) {
                    return;
                }
                try {

                    JSONObject jsonObj = new JSONObject(result.toString());
                    message = jsonObj.getString("message");
                    // This endpoint's result code is read from "status", unlike the "code" key
                    // used by the other two responses.
                    code = jsonObj.optInt("status");
                    if (code == 200) {
                        com.calberia.juxian.photoalbum.util.LogUtils.i(logTag, "头像上传成功");

                        JSONObject robotObj = jsonObj.getJSONObject("result");
                        avatarUrl = robotObj.getString("url");
                        uploaded = true;
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i(logTag, "上传错误！" + ex.getMessage());

                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error or cancel alike; the profile is submitted only
                // after a successful upload, otherwise the dialog is dismissed.
                if (uploaded) {
                    submitProfile();
                } else {
                    dismissProgressDialog();
                }

            }
        });

    }

    private void dismissProgressDialog() {
        if (progressDialog != null || progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * validateInput runs first because it also copies the trimmed edit texts into nick and honor;
     * on failure no request is sent, so the dialog is dismissed here.
     */
    private void submitProfile() {
        if (!validateInput()) {
            dismissProgressDialog();
            return;
        }
        // POST of session id, avatar URL, role id, nick and honor.
        final RequestParams params = new RequestParams(Constants.URL_ACT_HEAD);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("avatar", "" + avatarUrl);
        params.addBodyParameter("id", "" + headId);
        params.addBodyParameter("nick", nick);
        params.addBodyParameter("honor", honor);
        CommonUtils.getRequestParameters(params, logTag + "提交头像信息");
        x.http().post(params, new Callback.CommonCallback<String>() {

            private String message;
            private int code = -1;

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                com.calberia.juxian.photoalbum.util.LogUtils.i(logTag, "请求地址:" + Constants.URL_ACT_HEAD + "\n" + "请求结果:" + result.toString());
                if (result == null) {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                    return;
                }
                try {

                    JSONObject jsonObj = new JSONObject(result.toString());
                    message = jsonObj.getString("message");
                    code = jsonObj.optInt("code");
                    // On code 200 the caller gets result code 2 with extra "head"=1 and the screen
                    // finishes; other codes only show the server message.
                    if (code == 200) {
                        com.calberia.juxian.photoalbum.util.LogUtils.i(logTag, "提交昵称头像信息成功");
                        ToastUtils.displayCenterToast(activity,"设置成功");
                        Intent i = new Intent();
                        i.putExtra("head", 1);
                        HeadSetActivity.this.setResult(2, i);
                        HeadSetActivity.this.finish();
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismissed here for every outcome, because onFinished runs after success, error
                // and cancel.
                dismissProgressDialog();

            }
        });
    }
    /**
     * Trims both inputs into nick and honor. Nick is checked first, so with both empty only the
     * nick toast appears and the nick field takes focus.
     */
    private boolean validateInput() {
        nick = nickEdit.getText().toString().trim();
        honor = honorEdit.getText().toString().trim();
        if (CommonUtils.isNull(nick)) {
            ToastUtils.displayToast(activity, "请您输入昵称");
            nickEdit.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(honor)) {
            ToastUtils.displayToast(activity, "请您输入头衔");
            honorEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Compresses clippedPath off the main thread, then starts uploadAvatar from onPostExecute on
     * the main thread; doInBackground always returns true, so the upload always follows.
     */
    private class CompressAvatarTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... arg0) {
            // The input path, outputWidth, outputHeight and 280 are passed through as given; the
            // returned path is what gets uploaded.
            String outputPath = CommonUtils.onCompressImage(clippedPath, outputWidth, outputHeight, 280);
            compressedPath = outputPath;

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            onCompressed(result);
        }

        protected void onCompressed(Boolean result) {

            // Called from onCompressed, which onPostExecute invokes, so it still runs on the main
            // thread before the upload starts.
            super.onPostExecute(result);

            if (result) {

                uploadAvatar();

            }

        }
    }
}
