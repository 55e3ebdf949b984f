/*
 * Holds the detail of a single task, parsed from one JSON object by Gson, with getters only. The
 * status is an int and every other field is text.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 任务详情: one task (URL_MYTASK_DESC): name, text, end time, executor, publisher, creation time and status.
 */
public class TaskDescBean implements Serializable {

    private String name;
    private String desc;
    private String end;
    private String executor;
    private String publisher;
    private String createtime;
    private int status;

    /**
     * Keys absent from the JSON leave their fields null, or 0 for status. Malformed JSON makes
     * Gson throw.
     */
    public static TaskDescBean objectFromData(String str) {
        return new Gson().fromJson(str, TaskDescBean.class);
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnd() {
        return end;
    }

    public String getExecutor() {
        return executor;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getStatus() {
        return status;
    }
}
