/*
 * Sends an album's picture files to the server in one multipart xUtils post and broadcasts each
 * progress step to Observers as an Integer. startUpload resets progress, records the album id and
 * builds the request. The callback turns bytes sent into a percent capped at 99, then on the
 * server's answer sends 100 and STATUS_DONE, or STATUS_FAILED and clears the album id. The
 * singleton keeps the last percent, so a screen that starts observing late can read it through
 * getProgress.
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
 * 图集上传管理: sends the picture files of a registered picture-text album (URL_UPLOAD_SOURCE,
 * multipart file[] with sessionid, sourceid and the server's pics) through xUtils, and tells its
 * observers the percent sent (0 to 100), then 101 when the server has taken the files or 102 when
 * the upload failed. It remembers which album is uploading.
 */
public class UploadManager extends Observable {

    /**
     * Status codes sit above 100 so observers can tell them from a percent; notifyProgress passes
     * them on but never stores them in progress.
     */
    public static final int STATUS_DONE = 101;
    public static final int STATUS_FAILED = 102;

    private static UploadManager instance;
    private String tag = "UploadManager";
    private int progress = 0;
    /**
     * -1 means no album is uploading. It is set when an upload starts and reset to -1 on failure,
     * but it keeps the album's id after a success.
     */
    private int uploadingId = -1;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public int getProgress() {
        return progress;
    }

    public int getUploadingId() {
        return uploadingId;
    }

    /**
     * Entries whose path CommonUtils.isNull rejects are skipped, so an empty list still posts the
     * form fields alone. pics is appended as text, so a null pics is sent as the string "null".
     */
    public void startUpload(int sourceId, Context context, ArrayList<UploadEntity> data, String pics) {
        uploadingId = sourceId;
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
        params.addBodyParameter("pics", pics + "");
        CommonUtils.getRequestParameters(params, tag + "上传图集");
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                LogUtils.i(tag, "开始上传");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 99 at most until the server has answered.
                if (total > 0) {
                    // Example: 3,000 of 4,000 bytes gives 75, rounded down by integer division;
                    // all 4,000 of 4,000 still reports 99, so 100 comes only from onSuccess.
                    notifyProgress((int) Math.min(99, current * 100 / total));
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i(tag, "上传结果:" + result);
                // An HTTP success whose body is not JSON, or carries neither status nor code 200,
                // is still treated as a failure.
                if (isAccepted(result)) {
                    // 100 goes first so that progress holds the full percent, since the done
                    // status that follows is not stored.
                    notifyProgress(100);
                    notifyProgress(STATUS_DONE);
                } else {
                    uploadingId = -1;
                    notifyProgress(STATUS_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(tag, "上传出错" + ex.getMessage());
                uploadingId = -1;
                notifyProgress(STATUS_FAILED);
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
            // optInt gives 0 for a missing or non-numeric key, so either field equal to 200 is
            // enough.
            return object.optInt("status") == 200 || object.optInt("code") == 200;
        } catch (JSONException e) {
            return false;
        }
    }

    private void notifyProgress(int value) {
        // Values above 100 still reach observers, but progress keeps the last percent.
        if (value <= 100) {
            progress = value;
        }
        // notifyObservers does nothing unless the object is marked changed, and it clears the mark
        // afterwards, so the mark must be set on every call.
        setChanged();
        notifyObservers(value);
    }
}
