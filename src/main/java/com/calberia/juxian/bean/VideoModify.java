/*
 * Gson parses the changed video from one JSON object. Every field is read-only text, including the
 * price.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 视频修改结果: a personal video after its title, price or text were changed (URL_MODIFY_VIDEO_DETAIL).
 */
public class VideoModify implements Serializable {

    private String title;
    private String price;
    private String content;
    private String share_url;

    /**
     * Missing keys leave their fields null, and malformed JSON makes Gson throw.
     */
    public static VideoModify objectFromData(String str) {
        return new Gson().fromJson(str, VideoModify.class);
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getShare_url() {
        return share_url;
    }
}
