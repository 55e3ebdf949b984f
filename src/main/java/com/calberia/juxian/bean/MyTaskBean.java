/*
 * Turns a JSON array of tasks into a list of read-only items through Gson. No setters exist, so
 * items keep the values they were parsed with.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表项: one task assigned by or to the user (URL_MYTASK).
 */
public class MyTaskBean implements Serializable {

    private int id;
    private String name;
    private String createtime;
    private int status;

    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * MyTaskBean objects rather than maps. The input must be a JSON array.
     */
    public static List<MyTaskBean> arrayTaskBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<MyTaskBean>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getStatus() {
        return status;
    }
}
