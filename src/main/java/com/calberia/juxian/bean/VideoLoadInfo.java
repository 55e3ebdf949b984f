package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 片段上传结果: the state of one video part after an upload (2 = received).
 */
public class VideoLoadInfo implements Serializable {

    private int state;

    public static List<VideoLoadInfo> arrayVideoLoadInfoFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<ArrayList<VideoLoadInfo>>() {
        }.getType());
    }

    public int getState() {
        return state;
    }
}
