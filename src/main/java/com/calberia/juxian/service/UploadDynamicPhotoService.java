/*
 * Publishes a live activity's post with pictures: it posts the text to URL_UP_DYNAMIC as a picture
 * post (type 2, with the number of pictures), and with the sourceid the server returns hands the
 * picture files to UploadProgressManager, whose observers see the percent sent (100 when the
 * server has them, 0 on failure). A failed post closes the caller's dialog and reports 0. The
 * static startUpload keeps the caller's values for the service instance the system creates.
 */
package com.calberia.juxian.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calberia.juxian.Manager.UploadProgressManager;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadDynamicPhotoService extends Service {

    private String logTag = "UploadDynamicPhotoService";
    /**
     * Static so the instance the system creates can read what startUpload was given. The post's
     * callback reads these fields when it fires, so a later startUpload changes what that callback
     * uses.
     */
    private static Context appContext;
    private static UploadInfo uploadInfo;
    private static ArrayList<UploadEntity> uploadEntities;
    private static ProgressDialog progressDialog;

    public static void startUpload(Context context, UploadInfo info, ArrayList<UploadEntity> entities, ProgressDialog dialog) {
        // The application context stays valid after the calling screen is destroyed.
        appContext = context.getApplicationContext();
        uploadInfo = info;
        uploadEntities = entities;
        progressDialog = dialog;
        context.startService(new Intent(context, UploadDynamicPhotoService.class));
    }

    public static void stopUpload(Context context) {
        context.stopService(new Intent(context, UploadDynamicPhotoService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Binder offers no methods; the upload is driven only through startService.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command sends a new post built from the static fields as they are at that
        // moment.
        submitDynamic();
        // After the process is killed the static fields are gone, so the service is not restarted.
        return START_NOT_STICKY;
    }

    private void submitDynamic() {
        RequestParams params = new RequestParams(Constants.URL_UP_DYNAMIC);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(appContext));
        params.addBodyParameter("id", uploadInfo.getId() + "");
        params.addBodyParameter("type", "2");
        params.addBodyParameter("content", uploadInfo.getContent());
        // total is the number of entities, e.g. 3 for three pictures.
        params.addBodyParameter("total", uploadEntities.size() + "");
        CommonUtils.getRequestParameters(params, logTag + "发布图片动态");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_UP_DYNAMIC + "\n请求结果:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Success is status 200 in the JSON body. Any other status goes to fail with
                    // the server's message.
                    if (object.optInt("status") == 200) {
                        // getJSONObject and getInt throw when result or sourceid is missing, and
                        // the catch turns that into a 发布失败 failure.
                        int sourceId = object.getJSONObject("result").getInt("sourceid");
                        // The field is cleared without dismissing the dialog. From here progress
                        // is reported only through UploadProgressManager.
                        progressDialog = null;
                        UploadProgressManager.getInstance().upload(sourceId, appContext, uploadEntities);
                    } else {
                        fail(object.optString("message"));
                    }
                } catch (JSONException e) {
                    fail("发布失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures show a fixed message rather than the exception's.
                fail("网络连接不可用，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void fail(String message) {
        // The dialog is dismissed only if it is still showing, since the caller may have closed
        // it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        ToastUtils.displayToast(appContext, message);
        // Progress 0 tells UploadProgressManager's observers the post failed before any file was
        // sent.
        UploadProgressManager.getInstance().notifyProgress(0);
        // A later startUpload starts the service afresh.
        stopSelf();
    }
}
