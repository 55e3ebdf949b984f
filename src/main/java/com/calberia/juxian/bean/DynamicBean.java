package com.calberia.juxian.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 活动动态页: one page of a live activity's posts (URL_ACT_DYNAMIC): the regular posts, the pinned ones and the next page value.
 */
public class DynamicBean implements Serializable {

    private List<MessageBean> message;
    private List<MessageBean> top;
    private int page;

    public static DynamicBean objectFromData(String str) {
        return new Gson().fromJson(str, DynamicBean.class);
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public List<MessageBean> getTop() {
        return top;
    }

    public int getPage() {
        return page;
    }
}
