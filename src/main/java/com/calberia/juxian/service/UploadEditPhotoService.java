/*
 * Saves an edited picture-text article: it posts the article's fields and its photo list as JSON
 * to URL_PIC_IMAGE with the article's sourceid (photos already on the server go by id, new ones by
 * their local path), and when new pictures were added hands their files to UploadManager, whose
 * observers then see the percent, 101 (done) or 102 (failed). Without new pictures it broadcasts
 * action "com.calberia.juxian.editservice" with jump 2 (saved) at once; a refused or failed save
 * broadcasts jump 4 after showing the server's message.
 */
package com.calberia.juxian.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calberia.juxian.Manager.UploadManager;
import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadEditPhotoService extends Service {

    /**
     * Every outcome is sent under this action, and the jump extra says which outcome it is.
     */
    private static final String ACTION = "com.calberia.juxian.editservice";
    private String logTag = "UploadEditPhotoService";
    /**
     * start stores these for onStartCommand to read. The request's callback also reads appContext
     * when it fires.
     */
    private static Context appContext;
    private static UploadInfo uploadInfo;
    private static List<PhotoBean> photoList;

    public static void start(Context context, UploadInfo info, List<PhotoBean> photos, ProgressDialog dialog) {
        appContext = context.getApplicationContext();
        uploadInfo = info;
        photoList = photos;
        context.startService(new Intent(context, UploadEditPhotoService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, UploadEditPhotoService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Binder offers no methods; the save is driven only through startService.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        saveArticle();
        return START_NOT_STICKY;
    }

    private void saveArticle() {
        // Collects only the pictures the server does not have yet. It is final so the request
        // callback can read the list built here.
        final ArrayList<UploadEntity> newFiles = new ArrayList<UploadEntity>();
        JSONObject body = new JSONObject();
        try {
            body.put("sessionid", LoginUtils.getUserSession(appContext));
            body.put("sourceid", uploadInfo.getSourceid());
            body.put("title", uploadInfo.getTitle());
            body.put("summary", uploadInfo.getDigest());
            body.put("position", uploadInfo.getPosition());
            body.put("tag", uploadInfo.getTag());
            // Sent as Unix seconds when the text parses in the displayed pattern; otherwise the
            // text goes as it is (see toSeconds).
            body.put("date", toSeconds(uploadInfo.getDate()));
            body.put("is_publish", uploadInfo.getPublicId());
            body.put("column_id", uploadInfo.getColumnId());
            body.put("type", uploadInfo.getOptions());
            JSONArray photos = new JSONArray();
            for (PhotoBean bean : uploadInfo.getPhotolist()) {
                JSONObject photo = new JSONObject();
                // Every photo goes into the JSON, kept or new, in the list's order. A new photo
                // has id 0 and its local path as photo.
                photo.put("id", bean.getId());
                // A null source is sent as an empty string, not JSON null.
                photo.put("photo", bean.getSource() == null ? "" : bean.getSource());
                photo.put("summary", bean.getContent());
                photos.put(photo);
                // Only a photo with id 0 and a source that CommonUtils.isNull rejects is queued
                // for upload. Kept photos (non-zero id) are not sent again.
                if (bean.getId() == 0 && !CommonUtils.isNull(bean.getSource())) {
                    UploadEntity entity = new UploadEntity();
                    entity.setPath(bean.getSource());
                    // The entity carries the photo's caption as well as its path.
                    entity.setContent(bean.getContent());
                    newFiles.add(entity);
                }
            }
            body.put("photos", photos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(Constants.URL_PIC_IMAGE);
        // The body goes as one JSON document rather than as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_PIC_IMAGE + "\n请求结果:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // This endpoint signals success with code 200, not status.
                    if (object.optInt("code") == 200) {
                        JSONObject resultObject = object.getJSONObject("result");
                        // With no new files the save is complete once the server accepts the JSON,
                        // so jump 2 is broadcast at once. Otherwise UploadManager continues with
                        // the returned sourceid.
                        if (newFiles.isEmpty()) {
                            broadcast(2);
                        } else {
                            // optString gives an empty string when the reply has no pics, so
                            // UploadManager always receives a non-null value.
                            UploadManager.getInstance().startUpload(resultObject.getInt("sourceid"), appContext,
                                    newFiles, resultObject.optString("pics"));
                        }
                    } else {
                        ToastUtils.displayToast(appContext, object.optString("message"));
                        broadcast(4);
                    }
                } catch (JSONException e) {
                    broadcast(4);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.displayToast(appContext, "网络连接不可用，请稍后重试");
                broadcast(4);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void broadcast(int jump) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("jump", jump);
        sendBroadcast(intent);
    }

    /**
     * Parses the text in the device's default time zone into whole seconds since the epoch. Any
     * text that does not parse, including null, is returned unchanged.
     */
    private String toSeconds(String date) {
        try {
            long millis = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(date).getTime();
            // The pattern has no seconds, so dropping the milliseconds loses nothing.
            return String.valueOf(millis / 1000);
        } catch (Exception e) {
            return date;
        }
    }
}
