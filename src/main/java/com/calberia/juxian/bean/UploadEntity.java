/*
 * Holds one picked file as a mutable, Java-serializable object that callers fill through its
 * setters.
 */
package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 上传文件: one picture or video chosen for upload (path, name, size, date, caption).
 */
public class UploadEntity implements Serializable {

    private String path;
    private String fileName;
    private long fileSize;
    private long fileDate;
    private String content;
    private boolean video;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Size and date have setters but no getters, so they can be stored but not read back through
     * any method of this class. Java serialization still carries them with the object.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileDate(long fileDate) {
        this.fileDate = fileDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The video flag defaults to false, so an entry is treated as a picture unless setVideo(true)
     * is called.
     */
    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
