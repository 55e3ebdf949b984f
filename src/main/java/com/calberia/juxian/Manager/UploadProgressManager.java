/*
 * Sends a live post's pictures in one multipart xUtils post to the upload address, with sessionid
 * and sourceid, and broadcasts an Integer percent to Observers. upload resets progress to 0. The
 * callback reports the transfer percent clamped to 1..99, and the server's answer ends the upload
 * with 100 when it accepts the files and 0 otherwise, which is also what a network error gives.
 * There are no separate status codes, so 0 is both the starting value and the failure signal.
 */
package com.calberia.juxian.Manager;

import android.content.Context;

import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 动态图片上传进度: sends the pictures of a live activity's post (URL_UPLOAD_SOURCE, multipart
 * file[] with sessionid and the post's sourceid) through xUtils and tells its observers the
 * percent sent; 100 means the server has taken them, 0 that the upload failed.
 */
public class UploadProgressManager extends Observable {

    private static UploadProgressManager instance;
    private String tag = "UploadProgressManager";
    private int progress = 0;

    private UploadProgressManager() {
    }

    public static UploadProgressManager getInstance() {
        if (instance == null) {
            instance = new UploadProgressManager();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    public void upload(int sourceId, Context context, ArrayList<UploadEntity> data) {
        progress = 0;
        RequestParams params = new RequestParams(Constants.URL_UPLOAD_SOURCE);
        params.setMultipart(true);
        for (UploadEntity entity : data) {
            if (!CommonUtils.isNull(entity.getPath())) {
                File file = new File(entity.getPath());
                params.addBodyParameter("file[]", file, "image/jpeg", file.getName());
            }
        }
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(context));
        params.addBodyParameter("sourceid", sourceId + "");
        CommonUtils.getRequestParameters(params, tag + "上传动态图片");
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 99 at most until the server has answered.
                if (total > 0) {
                    // The floor of 1 keeps an early, tiny transfer from reading as failure: for
                    // example 10 of 4,000 bytes gives 0, which is reported as 1. The cap of 99
                    // leaves 100 to the server's answer.
                    notifyProgress((int) Math.max(1, Math.min(99, current * 100 / total)));
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i(tag, "上传结果:" + result);
                // Accepted only when the body is JSON with status or code equal to 200; otherwise
                // the upload counts as failed even after an HTTP success.
                if (isAccepted(result)) {
                    notifyProgress(100);
                } else {
                    // A rejected answer reports 0, the same value as a network error.
                    notifyProgress(0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(tag, "上传出错" + ex.getMessage());
                notifyProgress(0);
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
     * Whether the server's answer says it has taken the files (status or code 200).
     */
    private boolean isAccepted(String result) {
        try {
            JSONObject object = new JSONObject(result);
            return object.optInt("status") == 200 || object.optInt("code") == 200;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Public, and unlike the album manager it stores every value in progress, 0 and 100 included.
     */
    public void notifyProgress(int value) {
        progress = value;
        setChanged();
        notifyObservers(value);
    }
}
