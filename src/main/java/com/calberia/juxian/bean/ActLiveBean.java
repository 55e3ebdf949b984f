/*
 * Holds one row of the live-activity list and turns a JSON array into a list of these beans
 * through Gson. Gson fills the fields by matching JSON keys to the field names, snake case
 * included. The bean has getters only and no setters.
 */
package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播活动列表项: one live activity of the company as the activity list shows it (URL_ACT_LIVE).
 */
public class ActLiveBean implements Serializable {

    private int id;
    private String name;
    private String coverpicture;
    private String date;
    private String desc;
    /**
     * A numeric state, with state_desc carrying its display text.
     */
    private int state;
    private String state_desc;

    /**
     * Gson returns null for null or empty input and throws on malformed JSON. Keys with no
     * matching field are ignored, and absent ones leave defaults: 0 for ints, null for Strings.
     */
    public static List<ActLiveBean> arrayActLiveBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<ActLiveBean>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverpicture() {
        return coverpicture;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getState() {
        return state;
    }

    public String getState_desc() {
        return state_desc;
    }
}
