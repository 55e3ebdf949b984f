/*
 * Sends a batch of images as one multipart POST and reports progress to java.util.Observable
 * observers. A single shared instance holds the source id, the first file path and the last
 * percentage, and each uploadPhotos call overwrites them. Observers receive the percentage while
 * bytes are sent, the last recorded value on success, and 0 on error, at which point sourceId is
 * reset to -1.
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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadPhotoManager extends Observable {


    private static UploadPhotoManager instance;
    private String tag = "UploadPhotoManager";
    /**
     * Starts at 1 and is then updated from 0 to 100 by onLoading. It is not reset after a
     * successful upload, so the next batch begins from the previous value.
     */
    private int progress = 1;
    private String picIds;
    private String firstPath=null;


    public int getProgress() {
        return progress;
    }

    public String getFirstPath() {
        return firstPath;
    }

    private UploadPhotoManager() {
        // Private constructor to enforce singleton behavior
    }

    // Singleton pattern
    public static UploadPhotoManager getInstance() {
        if (instance == null) {
            instance = new UploadPhotoManager();
        }
        return instance;
    }
    /**
     * -1 means no upload has been started, or the last one failed.
     */
    private int sourceId = -1;

    public int getSourceId() {
        return sourceId;
    }
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    //发布图文资源
    public void uploadPhotos(int id,Context context, ArrayList<UploadEntity> data, String picIds) {
        this.sourceId = id;
        setSourceId(sourceId);
        this.picIds = picIds;
        RequestParams params = new RequestParams(Constants.URL_UPLOAD_SOURCE);
        params.setMultipart(true);
        // Recorded even when that first entry has no path, in which case no file is sent for it.
        firstPath=data.get(0).getPath();
        for (UploadEntity entity : data) {
            if (!CommonUtils.isNull(entity.getPath())) {
                // Every image goes under the same field name "file[]", always labelled image/jpeg
                // whatever the file really is. Entries with an empty path are logged but left out
                // of the body.
                params.addBodyParameter("file[]", new File(entity.getPath()), "image/jpeg", entity.getFileName());
            }
            LogUtils.e("文件路径", entity.getPath() + ",文件名：" + entity.getFileName());
        }
        String sessionId = LoginUtils.getUserSession(context);
        LoginUtils.getUserToken(context);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("sourceid", id + "");
        params.addBodyParameter("pics",picIds + "");
        CommonUtils.getRequestParameters(params, tag + "立即上传");
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {
                LogUtils.i("等待上传", "onWaiting");
            }

            @Override
            public void onStarted() {
                //开始上传
                LogUtils.i("开始上传", "onStarted" + Thread.currentThread().getName());

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                //这里会不断调用结果就是上传进度
                setChanged();
                progress = (int) (current * 100 / total);
                notifyObservers(progress);
                LogUtils.e("正在上传", progress + "");

            }

            @Override
            public void onSuccess(String result) {
                //这里获取上传请求的结果
                setChanged();
                // Re-sends the last progress value, normally 100 from the final onLoading call.
                // The response body is only logged, not parsed.
                notifyObservers(progress);
                LogUtils.e(tag, "上传成功(上传图片)请求地址:" + Constants.URL_UPLOAD_SOURCE + "\n请求结果:" + result.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //上传异常
                LogUtils.e("上传出错", "onError" + ex.getMessage());
                setChanged();
                // Observers see 0 as the failure signal, and sourceId then returns to -1.
                notifyObservers(0);
               sourceId=-1;

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // 上传取消
                LogUtils.i("取消上传", "onCancelled");
            }

            @Override
            public void onFinished() {
                // 上传结束会调用
                LogUtils.i("上传完成", "onFinished");

            }
        });
    }

}
