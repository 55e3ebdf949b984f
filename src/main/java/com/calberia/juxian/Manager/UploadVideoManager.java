/*
 * Uploads a video split into parts, one multipart POST per part, through a shared instance that is
 * also an Observable. upload copies the part's metadata into fields, then uploadTrunk posts the
 * part, optionally only when its number is in a retry list. Each successful response goes to
 * handleUploadResponse, which counts parts the server reports as state 2 and turns that count into
 * a percentage. The percentage is stored per source id and pushed to observers, and errors push 0.
 * Fields such as currentId, total and context are overwritten by every upload call, so callbacks
 * for earlier parts read whatever the latest call set.
 */
package com.calberia.juxian.Manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.calberia.juxian.bean.Part;
import com.calberia.juxian.bean.VideoLoadInfo;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.Uploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 单例模式+监听观察者模式
 */
public class UploadVideoManager extends Observable implements Uploader {

    /**
     * Baseline value of 1. After a response reports 100 it is set back to 1, while percent keeps
     * 100.
     */
    private int progress = 1;
    private static UploadVideoManager instance;
    private String tag = "UploadVideoManager";
    private int total;
    private Context context;
    private int sourceId;
    private String path;
    private String fileExtension;
    /**
     * Counts successful part responses and returns to 0 once it equals total, the number of parts
     * given by the latest upload call.
     */
    private int successCount = 0;
    private int doneCount = 0;
    /**
     * One entry is added per upload call, so a video sent in several parts appears here several
     * times.
     */
    private List<Integer> sourceIds = new ArrayList<>();
    List<String> names = new ArrayList<>();
    List<Integer> errorTrunks = new ArrayList<>();
    private int percent = 0;
    /**
     * Maps a source id to its last computed percentage. Entries are added or overwritten but never
     * removed.
     */
    private Map<Integer, Integer> trunkProgress = new ConcurrentHashMap<>();
    private int currentId = -1;
    private Bitmap thumbnail = null;


    private UploadVideoManager() {
        // Private constructor to enforce singleton behavior
    }


    public static UploadVideoManager getInstance() {
        if (instance == null) {
            instance = new UploadVideoManager();
        }
        return instance;
    }


    /**
     * Leaves an existing value alone, so sending another part of the same video does not reset its
     * progress to 0.
     */
    public void putTrunkIfAbsent(int sourceId, int percent) {
        if (!trunkProgress.containsKey(sourceId)) {
            trunkProgress.put(sourceId, percent);
        }
    }

    public Map<Integer, Integer> getTrunkProgress() {
        // Returns the live map rather than a copy, so callers see later updates.
        return trunkProgress;
    }


    public List<Integer> getSourceIds() {
        return sourceIds;
    }

    public int getSourceId() {
        return sourceId;
    }




    public int getPercent() {
        return percent;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getCurrentId() {
        return currentId;
    }

    @Override
    public void upload(Part part) {
        String name = part.getName();
        byte[] content = part.getContent();
        ArrayList<String> failList = part.getFailList();
        currentId = part.getId();
        sourceId = part.getId();
        sourceIds.add(currentId);
        putTrunkIfAbsent(currentId, 0);
        total = part.getTotal();
        // The part number is shifted up by one, so a part numbered 0 is sent as trunk 1.
        int trunkNum = part.getTrunkNumber() + 1;
        context = part.getContext();

        String partPath = part.getPath();
        path = part.getPath();
        // Takes the text after the last dot, so "/a/clip.mp4" gives "mp4". With no dot,
        // lastIndexOf returns -1 and the whole path is used.
        fileExtension = partPath.substring(partPath.lastIndexOf(".") + 1);
        uploadTrunk(trunkNum, failList, name, content);
    }

    private void uploadTrunk(final int trunk, final ArrayList<String> failList, String name, byte[] content) {
        // With a non-empty failList, only parts whose number (as a string) is listed are posted.
        // For example, with ["2","5"], trunk 3 returns without sending. A null or empty list sends
        // every part.
        if (failList != null && failList.size() != 0) {
            boolean flag = failList.contains(String.valueOf(trunk));
            LogUtils.i(tag, "UploadVideoManager断点续传参数failList" + failList.toString());
            if (!flag) {
                return;
            }
            LogUtils.i(tag + "重新上传片段编号:", trunk + "");
        }
        RequestParams params = new RequestParams(Constants.URL_UP_DYNAMIC_VIDEO);
        params.setMultipart(true);
        // Low background priority, so these posts can queue behind other xUtils tasks.
        params.setPriority(Priority.BG_LOW);//设置优先级
        String sessionId = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("sourceid", currentId + "");
        params.addBodyParameter("trunk", trunk + "");
        // The part is sent from memory as a byte array, with a content type built from the
        // extension worked out in upload.
        params.addBodyParameter("file", content, "juxian_video/" + fileExtension, name);
        // Allows up to 60 seconds to connect, for large parts.
        params.setConnectTimeout(60 * 1000);
        LogUtils.i("文件路径", "" + ",文件类型:juxian_video/" + fileExtension + ",total" + total + ",content" + content.length);
        CommonUtils.getRequestParameters(params, tag + "立即上传");
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {
                LogUtils.e("等待上传", "onWaiting");
            }

            @Override
            public void onStarted() {
                //开始上传
                LogUtils.e("开始上传", "onStarted" + Thread.currentThread().getName());

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                //这里会不断调用结果就是上传进度
                int progress = (int) (current * 100 / total);
                LogUtils.e("当前片" + trunk + "正在上传", progress + "");
                LogUtils.e("当前的进度===============>" + current);
                LogUtils.e("当前的总进度===============>" + total);

            }

            @Override
            public void onSuccess(String result) {
                //这里获取上传请求的结果
                successCount++;
                LogUtils.e(tag, "上传成功的个数" + successCount);
                //全部片段上传成功后重置成功个数
                if (successCount == total) {
                    successCount = 0;
                }
                handleUploadResponse(result);
                LogUtils.i(tag, "上传成功(上传视频)请求地址:" + Constants.URL_UP_DYNAMIC_VIDEO + "\n请求结果:" + result.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //上传异常
                LogUtils.e("上传出错", "onError()" + ex.getMessage());
                // Puts sourceId back to the part's id, which a response may have replaced, and
                // signals failure to observers with 0. trunkProgress is left unchanged.
                sourceId = currentId;

                setChanged();
                notifyObservers(0);

                LogUtils.e("上传出错的个数", "onError()" + errorTrunks.size() + "出差错的是" + trunk);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // 上传取消
                LogUtils.e("取消上传", "onCancelled");
            }

            @Override
            public void onFinished() {
                // 上传结束会调用
                LogUtils.e("上传完成", "onFinished");
            }
        });
    }

    /**
     * Only code 200 has an effect, and any other code is ignored without notifying anyone.
     * Progress is the share of listed parts with state 2, with a floor of 1: 3 of 8 gives 37, and
     * 0 of 8 gives 1.
     */
    private void handleUploadResponse( String response) {
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            String message = object.getString("message");
            if (code == 200) {
                //各片段的上传状态
                JSONObject results = object.getJSONObject("result");
                JSONArray resultbean_video = results.getJSONArray("trunk");
                int id = results.getInt("sourceid");
                // The server's sourceid replaces the local one and becomes the key in
                // trunkProgress below.
                sourceId = id;
                LogUtils.e("资源id-=================》", id + "");
                List<VideoLoadInfo> loadInfos = VideoLoadInfo.arrayVideoLoadInfoFromData(resultbean_video.toString());
                int finishedCount = 0;
                for (int j = 0; j < loadInfos.size(); j++) {
                    int status = loadInfos.get(j).getState();
                    if (status == 2) {
                        finishedCount += 1;
                    }
                }
                LogUtils.e("message----------->", "信息" + message);


                int temp = Math.max(1, (finishedCount * 100) / loadInfos.size());

                percent = progress = temp;
                trunkProgress.put(id, progress);
                setChanged();
                notifyObservers(progress);
                if (progress == 100) {
                    // Once observers have been told 100, progress returns to 1 so a following
                    // upload starts from the baseline again.
                    setProgress(1);
                }
                LogUtils.i(tag, "上传进度---->" + progress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure restores sourceId from the current part and notifies observers with
            // 0, the same as a network error.
            sourceId = currentId;
            setChanged();
            notifyObservers(0);
        }
    }

    /**
     * The Uploader callback is left empty, so completion is reported only through the
     * notifications above.
     */
    @Override
    public void done(String status, long total) {

    }
}
