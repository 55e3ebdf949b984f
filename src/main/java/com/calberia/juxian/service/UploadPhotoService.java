/*
 * Registers a photo album with the server, then hands its image files to UploadManager for upload.
 * The static start method stores the context, album info and entity list in static fields and
 * starts the service. Each onStartCommand reads those fields, posts a JSON body built by
 * buildRequestJson through xUtils, and on a code 200 reply broadcasts the new source id and starts
 * the file upload. Because uploadPhotos reads the static uploadInfo, start has to set it before
 * the service receives its command, and a later start replaces it for every run that follows.
 */
package com.calberia.juxian.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calberia.juxian.Manager.UploadManager;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * service 上传图集
 */
public class UploadPhotoService extends Service {

    private String logTag = "UploadPhotoService";

    /**
     * Set from the server's sourceid on success; onError broadcasts it too, so it is 0 before any
     * success and otherwise holds the last successful id.
     */
    private int sourceId;
    private String sourcePics;
    /**
     * Static so start can hand these values to the instance the system creates; every start call
     * overwrites them.
     */
    private static Context appContext;
    private static UploadInfo uploadInfo;
    private ArrayList<UploadEntity> uploadPaths;
    private static ArrayList<UploadEntity> uploadEntities;
    private JSONObject paramsJson;
    private JSONObject resultJson;
    private String sourceTitle;
    private ArrayList<UploadEntity> uploadList;
    private JSONArray photoArray;

    /**
     * Fields are assigned before startService, so the service's onStartCommand sees this call's
     * album and entities.
     */
    public static void start(Context context, UploadInfo uploadInfos, ArrayList<UploadEntity> uploadEntitys) {
        appContext = context.getApplicationContext();
        uploadInfo = uploadInfos;
        uploadEntities = uploadEntitys;
        context.startService(new Intent(context, UploadPhotoService.class));
    }

    public static void stop(Context context) {
        appContext = context.getApplicationContext();
        context.stopService(new Intent(context, UploadPhotoService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return new Binder();
    }

    public class LocalBinder extends Binder {
        public UploadPhotoService getService() {
            return UploadPhotoService.this;
        }
    }

    /**
     * Every start command with album info set sends a new registration request, so repeated start
     * calls post the album again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (uploadInfo == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        uploadPhotos();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Collects the entries that have a path into uploadPaths, which decides whether the file
     * upload runs after registration.
     */
    private void uploadPhotos() {
        uploadList = uploadInfo.getList();
        uploadPaths = new ArrayList<>();
        LogUtils.e("列表的个数", "个数" + uploadList.size());
        for (int i = 0; i < uploadList.size(); i++) {
            // Entries whose path CommonUtils.isNull flags are left out of uploadPaths but still go
            // into the JSON photos array.
            if (!CommonUtils.isNull(uploadList.get(i).getPath())) {
                UploadEntity blogPhotos = new UploadEntity();
                blogPhotos.setPath(uploadList.get(i).getPath());
                uploadPaths.add(blogPhotos);
            }
        }
        final ArrayList<UploadEntity> paths = uploadPaths;
        final ArrayList<UploadEntity> entities = uploadEntities;
        // 上传json 包含所有参数
        RequestParams params = new RequestParams(Constants.URL_PIC_IMAGE);
        params.setAsJsonContent(true);
        // Connect timeout in milliseconds.
        params.setConnectTimeout(3000);
        params.setBodyContent(buildRequestJson());
        // The response arrives asynchronously in the callback below, so uploadPhotos returns
        // before the album is registered.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseResponse(result);
            }

            public void parseResponse(String responseStr) {
                LogUtils.e(logTag, "资源入库请求地址:" + Constants.URL_PIC_IMAGE + "\n" + "请求结果:" + responseStr.toString());
                JSONObject json;
                try {
                    json = new JSONObject(responseStr.toString());
                    message = json.getString("message");
                    code = json.optInt("code");
                    // code comes from optInt, so a reply without a code field reads as 0 and takes
                    // the error branch.
                    if (code == 200) {
                        LogUtils.e(logTag, "资源入库成功");
                        JSONObject objectResult = json.getJSONObject("result");
                        // getInt and getString throw JSONException if result lacks sourceid or
                        // pics; the catch then only prints the trace and nothing is broadcast.
                        sourceId = objectResult.getInt("sourceid");
                        String sourcePics = objectResult.getString("pics");
                        // jump 1 tells listeners on this action that registration succeeded, and
                        // uploadid carries the new id.
                        Intent intent = new Intent();
                        intent.putExtra("jump", 1);
                        intent.putExtra("uploadid", sourceId);
                        intent.setAction("com.calberia.juxian.service");
                        sendBroadcast(intent);

                        if (paths.size() != 0 && paths != null) {
                            // The file upload receives the uploadEntities passed to the start call
                            // of this request, together with the server's pics string and the new id.
                            UploadManager.getInstance().startUpload(sourceId, appContext, entities, sourcePics);
                        }
                    } else {
                        LogUtils.e(logTag, "资源入库出错" + message);
                        Intent intent = new Intent();
                        intent.putExtra("jump", 0);
                        intent.putExtra("uploadid", sourceId);
                        intent.setAction("com.calberia.juxian.service");
                        sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Fields of the callback object, written by parseResponse for each reply.
            private int code = -1;
            private String message;

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(logTag, "图片资源入库onError" + ex.toString());
                Intent intent = new Intent();
                // jump 0 marks a failed request; uploadid is whatever sourceId last held.
                intent.putExtra("jump", 0);
                intent.putExtra("uploadid", sourceId);
                intent.setAction("com.calberia.juxian.service");
                sendBroadcast(intent);

            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i(logTag, "资源入库onCancelled");
            }

            @Override
            public void onFinished() {
                LogUtils.i(logTag, "资源入库onFinished");
            }
        });

    }

    // 封装资源入库协议的json所有参数
    private String buildRequestJson() {
        // Builds the registration body from uploadInfo; every photo in the list is sent, including
        // ones without a path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", LoginUtils.getUserSession(appContext));
            jsonObject.put("title", uploadInfo.getTitle());
            jsonObject.put("summary", uploadInfo.getDigest());
            jsonObject.put("position", uploadInfo.getPosition());
            jsonObject.put("tag", uploadInfo.getTag());
            // The date goes through formatDate, so a string that does not match its pattern is
            // sent as null.
            jsonObject.put("date", formatDate(uploadInfo.getDate()));
            jsonObject.put("is_publish", uploadInfo.getPublicId());
            jsonObject.put("column_id", uploadInfo.getColumnId());
            jsonObject.put("summary", uploadInfo.getDigest());
            jsonObject.put("type", uploadInfo.getOptions());
            jsonObject.put("latitude", uploadInfo.getLatitude());
            jsonObject.put("longitude", uploadInfo.getLongitude());


            // 图集列表信息
            JSONArray jsonArray = new JSONArray();
            uploadList = uploadInfo.getList();
            for (int i = 0; i < uploadList.size(); i++) {
                JSONObject photoObject = new JSONObject();
                photoObject.put("photo", uploadList.get(i).getPath());
                photoObject.put("summary",uploadList.get(i).getContent());
                jsonArray.put(photoObject);
            }
            jsonObject.put("photos",jsonArray);

            // Only a JSONException reaches the catch, and then the empty string below becomes the
            // request body.
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 日期格式字符串转换成时间戳
     */
    public String formatDate(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf;
        // Parses text such as year, month and day followed by hour and minute, using the Chinese
        // date markers in the pattern.
        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            // Divides the millisecond value by 1000, turning it into seconds; for
            // example 1234567890123 becomes "1234567890".
            re_time = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when parsing fails.
        return re_time;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
