/*
 * Parses a JSON array of topic proposals into read-only list items through Gson. Every date and
 * the review status are kept as Strings exactly as received, so no date or number parsing happens
 * here.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选题: one topic proposal with its publisher, reviewer, dates and review status (URL_XAUNTI_SHENHE).
 */
public class TopicBean implements Serializable {

    private int id;
    private String name;
    private String summary;
    private String publisher;
    private String publish_date;
    private String reviewer;
    private String review_date;
    private String finish_date;
    /**
     * Status is a String here, unlike the int status of the task beans, so any comparison must use
     * string equality rather than ==.
     */
    private String status;

    /**
     * The TypeToken subclass keeps the TopicBean element type for Gson. The input must be a JSON
     * array.
     */
    public static List<TopicBean> arrayTaskFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<TopicBean>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getReview_date() {
        return review_date;
    }

    public String getFinish_date() {
        return finish_date;
    }

    public String getStatus() {
        return status;
    }
}
