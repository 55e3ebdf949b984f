package com.calberia.juxian.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 分享信息: how a live activity is shared (URL_SHARE_INFO): title, summary, picture and address.
 */
public class ShareInfo implements Serializable {

    private String title;
    private String summary;
    private String photo;
    private String url;

    public static ShareInfo objectFromData(String str) {
        return new Gson().fromJson(str, ShareInfo.class);
    }
}
