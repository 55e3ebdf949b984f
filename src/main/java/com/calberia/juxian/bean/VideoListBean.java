/*
 * Gson parses a JSON array of uploaded videos into read-only list items. Each item carries a
 * nested list of Truck objects, which Gson builds from a nested array under the "trunk" key, so a
 * caller can read the upload state of each part in order.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表项: one uploaded video of a column (URL_VIDEO_UPLOAD_LIST) with the state of each of its parts.
 */
public class VideoListBean implements Serializable {

    private int id;
    private String title;
    private String photo;
    private String date;
    private String desc;
    private String duration;
    private String size;
    private String path;
    private int state;
    /**
     * If the JSON item has no "trunk" key, this list stays null rather than empty, so callers must
     * check for null before iterating.
     */
    private List<Truck> trunk;

    /**
     * The TypeToken subclass keeps the element type, so both the VideoListBean items and their
     * nested Truck lists are built as typed objects. The input must be a JSON array.
     */
    public static List<VideoListBean> arraySourceVideoFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<VideoListBean>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public List<Truck> getTrunk() {
        return trunk;
    }
}
