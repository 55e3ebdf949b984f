/*
 * Parses a JSON array of articles into a list of read-only items through Gson. Only the state can
 * be changed after parsing.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文列表项: one picture-text article of a column (URL_PIC_IMAGE_LIST).
 */
public class PicTextBean implements Serializable {

    private int id;
    private String title;
    private String photo;
    private String date;
    private String desc;
    private String number;
    private int state;

    /**
     * The TypeToken subclass keeps the element type, so Gson creates PicTextBean items. The input
     * must be a JSON array.
     */
    public static List<PicTextBean> arraySourceVideoFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<PicTextBean>>() {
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

    public String getNumber() {
        return number;
    }

    public int getState() {
        return state;
    }

    /**
     * This is the only setter, so state can be updated locally, for example after an action on the
     * item, while every other field stays as the server sent it.
     */
    public void setState(int state) {
        this.state = state;
    }
}
