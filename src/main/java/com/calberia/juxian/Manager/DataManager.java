package com.calberia.juxian.Manager;

import android.graphics.Bitmap;

import com.calberia.juxian.bean.Part;
import com.calberia.juxian.util.Uploader;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 视频上传数据: the one video upload in progress, as the screens see it. It is the Uploader the
 * chunked upload hands its parts to: it keeps the video's cover and the part numbers being resent,
 * passes each part on to UploadVideoManager, and repeats to its own observers the percent that
 * manager reports (0 = failed, 100 = every part received).
 */
public class DataManager extends Observable implements Uploader, Observer {

    private static DataManager instance;
    private final UploadVideoManager videoManager = UploadVideoManager.getInstance();
    private Bitmap coverBitmap;
    private ArrayList<String> failList;

    private DataManager() {
        videoManager.addObserver(this);
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public static Uploader getUploader() {
        return getInstance();
    }

    @Override
    public void upload(Part part) {
        if (part.getCoverBitmap() != null) {
            coverBitmap = part.getCoverBitmap();
        }
        failList = part.getFailList();
        videoManager.upload(part);
    }

    @Override
    public void done(String status, long total) {
        videoManager.done(status, total);
    }

    @Override
    public void update(Observable o, Object arg) {
        setChanged();
        notifyObservers(arg);
    }

    public int getProgress() {
        return videoManager.getProgress();
    }

    public int getSourceId() {
        return videoManager.getSourceId();
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public ArrayList<String> getFailList() {
        return failList;
    }
}
