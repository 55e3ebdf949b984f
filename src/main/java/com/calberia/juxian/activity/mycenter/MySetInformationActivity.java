/*
 * Lets a signed-in user set an avatar and nickname, then sends both to the server. Tapping the
 * confirm button first logs in again with the stored phone and password. When that request ends,
 * the flow takes one of three paths: if there is no image and no nickname, it goes straight to the
 * home screen; if there is an image, it compresses and uploads it, then submits the profile;
 * otherwise it submits the nickname alone. The image path, the compressed path, the uploaded
 * avatar URL and the nickname are shared fields, each set by one step and read by the next. The
 * upload must finish before the submit step, because the submit step sends the URL that the upload
 * returns.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.UserBean;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.ActivitiesManager;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能:完善信息
 */
public class MySetInformationActivity extends BaseFragmentActivity implements
        View.OnClickListener, DialogDismissListener {
    private TextView backButton, okButton;
    private TextView titleView;
    private ImageView deleteButton;
    private ImageView imageView;
    private EditText nickEdit;
    private String logTag = "MySetInformationActivity-->";
    /**
     * Both this field and context point to this same activity instance. The callbacks use them
     * where a plain this would mean the anonymous callback object.
     */
    private MySetInformationActivity activity = this;
    private Context context = this;
    /**
     * Used as the dialog request code and also as the camera result code. The gallery uses the
     * literal 2 instead.
     */
    private static final int REQUEST_CAPTURE = 1;
    /**
     * Set by either picker. While it is empty, no avatar has been chosen, so the upload step is
     * skipped.
     */
    private String imagePath;
    /**
     * Created only in uploadAvatar. While the image path is taken, it stays on screen until the
     * submit step answers or fails.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Read from the edit box when the login request finishes, not when the user types.
     */
    private String nickname;
    /**
     * Filled only after a successful upload, and sent by submitUserInfo.
     */
    private String avatarUrl;
    private int infoFlag = 0;       //启动时传入的 info 标识，返回首页时带回

    /**
     * Works even if no dialog was ever created, so every finishing path can call it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_my_set_information);
        // Passed on to HomeActivity after a successful submit or when there is nothing to save.
        infoFlag = getIntent().getIntExtra("info", 0);
        initViews();
        bindListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));

        titleView = findViewById(R.id.my_top_title);
        deleteButton = findViewById(R.id.my_top_delete);
        imageView = findViewById(R.id.my_set_image);
        nickEdit = findViewById(R.id.my_set_put_nick);
        okButton = findViewById(R.id.my_set_put_ok);

        // The back control is hidden, so the user leaves this screen only through the confirm
        // button.
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.juxian_my_top_set_info);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the image and confirm buttons are handled here. A click on any other registered
        // view does nothing except get tracked.
        int viewId = v.getId();
        if (viewId == R.id.my_set_image) {
            DialogUtils.showSinglePictureDialog(activity, activity, REQUEST_CAPTURE);
        } else if (viewId == R.id.my_set_put_ok) {
            login();
        }
        // Runs after every click, including ones that matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDialogEvents(int requestCode, int which) {
        // A which value of 2 from the picture dialog opens the camera, and 1 opens the gallery.
        // Any other value, such as a cancel, is ignored.
        switch (requestCode) {
            case REQUEST_CAPTURE:
                switch (which) {
                    case 2:
                        openCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void openGallery() {
        // Uses result code 2, which onActivityResult maps to loadGalleryImage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The intent has no output URI, so the camera returns only a small bitmap in the result
        // extras, which saveCameraImage reads.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture usually returns no data, so no path is set and no preview is
        // shown.
        if (data == null)
            return;
        switch (requestCode) {
            case REQUEST_CAPTURE:
                saveCameraImage(data);
                break;
            case 2:
                loadGalleryImage(data);
                break;
            default:
                break;
        }
    }


    /**
     * Resolves the picked content URI to a file path through the DATA column and keeps that path
     * for later compression. It then decodes the full bitmap from the URI and shows it as a round
     * preview.
     */
    private void loadGalleryImage(Intent data) {
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // Assumes at least one row. If the query returns null or the column is missing, the
            // exception goes to the catch below.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(proj[0]);
            imagePath = cursor.getString(columnIndex);
            cursor.close();
            Bitmap bitmap;
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                    uri);
            Bitmap roundBitmap;
            roundBitmap = CommonUtils.toRoundBitmap(bitmap);
            imageView.setImageBitmap(roundBitmap);
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            ToastUtils.displayToast(context, "请选择本地照片");
        }
    }


    /**
     * Saves the camera thumbnail as a JPEG under the take-picture folder and records that file as
     * imagePath. It then asks the media scanner to index the file, reloads it from disk and shows
     * it round. If external storage is not mounted, the method returns and nothing is set.
     */
    private void saveCameraImage(Intent data) {

        Bitmap bitmap;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        if (data == null) {
            return;
        }
        // The pattern uses hh, a 12-hour clock, so a morning shot and an evening shot taken at the
        // same clock time on the same day get the same name. The later shot overwrites the earlier
        // file.
        DateFormat df = new DateFormat();
        // 用当前时间给取得的图片命名
        String name = df.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)).toString();
        name = name + ".jpg";
        // The picture arrives as a Bitmap under the data key of the extras. With no extras,
        // nothing is saved or shown.
        Bundle bd = data.getExtras();
        if (bd == null) {
            return;
        }
        bitmap = (Bitmap) bd.get("data");
        File tempFile = new File(ConstantValues.TAKE_PICTURE_PATH);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        String pathName = ConstantValues.TAKE_PICTURE_PATH + name;
        // The path is recorded before the write. If opening the stream fails, imagePath still
        // names a file that may not exist.
        imagePath = pathName;
        // 将照片压缩到制定路径
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(pathName);
            // Quality 100 keeps the full thumbnail. The real size reduction happens later, in
            // CompressImageTask.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        Uri fileUri = Uri.fromFile(new File(pathName));
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(fileUri);
        // The broadcast lets the gallery see the new file. It is not needed for the reload just
        // below, which reads the file directly.
        context.sendBroadcast(intent);
        Bitmap savedBitmap = null;
        try {
            // The preview is decoded from the saved file, not from the thumbnail in the intent.
            // This shows what was actually written to disk.
            savedBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                    fileUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap roundBitmap;
        roundBitmap = CommonUtils.toRoundBitmap(savedBitmap);
        imageView.setImageBitmap(roundBitmap);
    }


    /**
     * Together with maxHeight, this bounds the compressed avatar at 480 by 854 pixels. That pair
     * is passed to CommonUtils.onCompressImage with the extra value 280.
     */
    private int maxWidth = 480;
    private int maxHeight = 854;
    /**
     * Written on the worker thread in doInBackground. AsyncTask runs onPostExecute on the main
     * thread only after that, so uploadAvatar reads the finished value.
     */
    private String compressedPath = "";
    /**
     * Runs the image compression off the main thread, then hands off to uploadAvatar.
     * doInBackground always returns true, so the upload is always started once compression
     * returns.
     */
    private class CompressImageTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String pathName = CommonUtils.onCompressImage(imagePath, maxWidth, maxHeight, 280);
            compressedPath = pathName;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onCompressed(result);
        }

        /**
         * onPostExecute delegates here, and the result flag decides whether the upload starts.
         */
        protected void onCompressed(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                uploadAvatar();
            }
        }
    }
    /**
     * Posts the compressed file as multipart field file. On a reply with status 200, it stores the
     * returned URL in avatarUrl and marks the upload done. onFinished then chains to
     * submitUserInfo only if the upload succeeded. On any other outcome it just closes the
     * progress dialog.
     */
    private void uploadAvatar() {
        progressDialog = ProgressDialogUtils.creatProgressDialog(context, "正在上传...", true);
        RequestParams params = new RequestParams(Constants.URL_FILE_UPLOAD);
        params.setMultipart(true);
        File file = new File(compressedPath);
        params.addBodyParameter("file", file, null);
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;
            // Kept in the callback so onFinished, which runs after onSuccess or onError, can tell
            // whether to continue.
            private boolean uploaded = false;

            @Override
            public void onSuccess(String result) {
                handleUploadResult(result);
            }

            public void handleUploadResult(String result) {
                LogUtils.i(logTag, "上传头像 请求地址:" + Constants.URL_FILE_UPLOAD + "\n请求结果:"
                        + result.toString());
                if (result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result.toString());
                    message = object.getString("message");
                    status = object.optInt("status");
                    // Only status 200 with a result.url counts as a success. A missing key throws
                    // JSONException, leaves uploaded false and ends the flow silently.
                    if (status == 200) {
                        LogUtils.i(logTag, "头像上传成功");
                        JSONObject resultObj = object.getJSONObject("result");
                        avatarUrl = resultObj.getString("url");
                        uploaded = true;
                    } else {
                        ToastUtils.displayToast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i(logTag, "上传错误！" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is left showing on success because submitUserInfo closes it when it
                // answers.
                if (uploaded) {
                    submitUserInfo();
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Sends the session ID, the nickname and the avatar URL as form fields. The "" + concatenation
     * turns a null field into the text null. For example, a nickname-only submit, with no prior
     * upload, sends avatar=null.
     */
    private void submitUserInfo() {
        RequestParams params = new RequestParams(Constants.URL_USERINFO_MODIFY);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(context));
        params.addBodyParameter("nickname", "" + nickname);
        params.addBodyParameter("avatar", "" + avatarUrl);
        logRequestParams(params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;
            @Override
            public void onSuccess(String result) {
                handleSubmitResult(result);
            }

            public void handleSubmitResult(String result) {
                // The dialog is closed before the reply is parsed, so it is also closed when
                // parsing throws.
                dismissProgressDialog();
                LogUtils.i(logTag, "请求地址:" + Constants.URL_USERINFO_MODIFY + "\n请求结果:" + result.toString());
                if (result == null) {
                    ToastUtils.displayToast(context, "提交失败，请重试");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result.toString());
                    message = object.getString("message");
                    status = object.optInt("status");
                    // On success, it opens HomeActivity with the info flag and stores the username
                    // and avatar from the reply. It then pops every activity held by
                    // ActivitiesManager, so the user cannot navigate back into this flow.
                    if (status == 200) {
                        ToastUtils.displayToast(context, message);
                        Intent intent = new Intent(MySetInformationActivity.this,HomeActivity.class);
                        intent.putExtra("info",infoFlag);
                        startActivity(intent);
                        LogUtils.i(logTag, "修改头像昵称成功");
                        JSONObject resultObj = object.getJSONObject("result");
                        UserBean userBean = UserBean.objectFromData(resultObj.toString());
                        String username = userBean.getUsername();
                        String avatar = userBean.getAvatar();
                        LoginUtils.setUsername(context, username);
                        LoginUtils.setUserAvatar(context, avatar);
                        ActivitiesManager.getInstance().popAllActivities();
                    } else {
                        ToastUtils.displayToast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissProgressDialog();
                ToastUtils.displayToast(context, "提交失败，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Refreshes the whole stored profile from the session ID and phone. When it finishes, it runs
     * the same three-way choice as login, except that the nothing-to-save case goes home through
     * JumpManager and finishes this screen.
     */
    private void autoLogin() {
        String sessionid = LoginUtils.getUserSession(activity);
        String phone = LoginUtils.getUserPhone(activity);

        RequestParams params = new RequestParams(Constants.URL_AUTO_LOGIN);
        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("phone", phone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String result) {
                handleAutoLoginResult(result);
            }

            public void handleAutoLoginResult(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_AUTO_LOGIN + "\n请求结果:"
                        + result.toString());
                if (result == null) {
                    LogUtils.i(logTag, "登录失败");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    message = object.getString("message");
                    status = object.optInt("status");
                    // Status 200 overwrites every stored user field, including email and company.
                    // Status 300 sends the user to the login screen and closes this one. Any other
                    // status is ignored.
                    if (status == 200) {
                        JSONObject resultObject = object.getJSONObject("result");
                        UserBean userBean = UserBean.objectFromData(resultObject
                                .toString());
                        String userid = userBean.getUserid();
                        String username = userBean.getUsername();
                        String sessionid = userBean.getSessionid();
                        String phone = userBean.getPhone();
                        String token = userBean.getToken();
                        String avatar = userBean.getAvatar();
                        String email = userBean.getEmail();
                        String company = userBean.getCompany();
                        LoginUtils.setLogin(activity, true);
                        LoginUtils.setUserId(activity, userid);
                        LoginUtils.setUsername(activity, username);
                        LoginUtils.setUserToken(activity, token);
                        LoginUtils.setUserSession(activity, sessionid);
                        LoginUtils.setUserPhone(activity, phone);
                        LoginUtils.setUserAvatar(activity, avatar);
                        LoginUtils.setUserEmail(activity, email);
                        LoginUtils.setUserCompany(activity, company);
                        LogUtils.i(logTag, "自动登录成功!");
                    } else if (status == 300) {
                        ToastUtils.displayToast(activity, message);
                        JumpManager.jumpToLogin(activity);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                nickname = nickEdit.getText().toString().trim();
                // The image check comes first. When both an image and a nickname exist, the
                // compress-upload-submit path is taken, and that path sends the nickname too.
                if (CommonUtils.isNull(imagePath) && CommonUtils.isNull(nickname)) {
                    JumpManager.jumpToHome(MySetInformationActivity.this);
                    finish();
                } else if (!CommonUtils.isNull(imagePath)) {
                    new CompressImageTask().execute();
                } else {
                    submitUserInfo();
                }
            }
        });
    }

    /**
     * Posts the stored phone and password to the login endpoint. The save flow continues in
     * onFinished, whether or not the login status was 200.
     */
    private void login() {
        RequestParams params = new RequestParams(Constants.URL_LOGIN);
        String phone = LoginUtils.getUserPhone(activity);
        String pwd = LoginUtils.getUserPwd(activity);
        LoginUtils.setUserPwd(activity, pwd);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", pwd); // kept as md5(md5(password)), the form the server takes
        logRequestParams(params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;
            @Override
            public void onSuccess(String result) {
                handleLoginResult(result);
            }

            public void handleLoginResult(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_LOGIN + "\n请求结果:" + result.toString());
                if (result == null) {
                    LogUtils.i(logTag, "登录失败");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    message = object.getString("message");
                    status = object.optInt("status");
                    if (status == 200) {
                        JSONObject resultObject = object.getJSONObject("result");
                        UserBean userBean = UserBean.objectFromData(resultObject
                                .toString());
                        String userid = userBean.getUserid();
                        // The server's nickname is saved through setUsername. The profile steps
                        // read it back the same way.
                        String nickname = userBean.getNickname();
                        String sessionid = userBean.getSessionid();
                        String phone = userBean.getPhone();
                        String token = userBean.getToken();
                        String avatar = userBean.getAvatar();
                        LoginUtils.setLogin(activity, true);
                        LoginUtils.setUserId(activity, userid);
                        LoginUtils.setUsername(activity, nickname);
                        LoginUtils.setUserToken(activity, token);
                        LoginUtils.setUserSession(activity, sessionid);
                        LoginUtils.setUserPhone(activity, phone);
                        LoginUtils.setUserAvatar(activity, avatar);
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                nickname = nickEdit.getText().toString().trim();
                // With no image and no nickname there is nothing to upload or submit. It goes home
                // with the info flag, and every managed activity is popped.
                if (CommonUtils.isNull(imagePath) && CommonUtils.isNull(nickname)) {
                    dismissProgressDialog();
                    Intent intent = new Intent(MySetInformationActivity.this,HomeActivity.class);
                    intent.putExtra("info",infoFlag);
                    startActivity(intent);
                    ActivitiesManager.getInstance().popAllActivities();
                } else if (!CommonUtils.isNull(imagePath)) {
                    new CompressImageTask().execute();
                } else {
                    submitUserInfo();
                }
            }
        });
    }


    /**
     * Builds key=value pairs joined by &, masking password and sessionid, then drops the trailing
     * &. For example, a phone of 123 and any password log as phone=123&password=***. Both callers
     * add at least one parameter before calling.
     */
    private void logRequestParams(RequestParams params) {
        List<KeyValue> stringParams = params.getStringParams();
        StringBuffer sb = new StringBuffer();
        for (KeyValue kv : stringParams) {
            sb.append(kv.key);
            sb.append("=");
            // 密码和会话不写入日志
            if ("password".equals(kv.key) || "sessionid".equals(kv.key)) {
                sb.append("***");
            } else {
                sb.append(kv.getValueStr());
            }
            sb.append("&");
        }
        String string = sb.toString();
        // Removes the single & that the loop appends after the last pair.
        String result = string.substring(0, string.length() - 1);
        LogUtils.i(logTag, "请求参数" + result);
    }

    /**
     * Returns the MD5 digest of the string's platform-default-charset bytes as lowercase hex, 32
     * characters long. A null or empty input, or a missing MD5 algorithm, returns an empty string.
     */
    public static String md5(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(value.getBytes());
            for (byte b : array) {
                // The & 0xFF mask stops sign extension, so byte -1 becomes ff and not ffffffff. A
                // byte of 10 gives a, which is padded to 0a so that every byte takes exactly two
                // characters.
                String strHex = Integer.toHexString(b & 0xFF);
                if (strHex.length() == 1) {
                    sb.append("0").append(strHex);
                } else {
                    sb.append(strHex);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


}
