/*
 * Holds one post of the colleague circle and parses a JSON array of posts into a list through
 * Gson, by field name. The bean is read-only, with getters and no setters. CircleAdapter reads
 * these fields to fill each row, and treats an empty photo as no picture.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子动态: one colleague post of the circle feed (URL_DYNAMIC_NEW): who wrote it, when, the text and a picture.
 */
public class CircleBean implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    private String content;
    private String date;
    private String photo;

    /**
     * Gson returns null for null or empty input and throws on malformed JSON. Absent keys leave
     * the field null, or 0 for id.
     */
    public static List<CircleBean> arrayCircleBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<CircleBean>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getPhoto() {
        return photo;
    }
}
