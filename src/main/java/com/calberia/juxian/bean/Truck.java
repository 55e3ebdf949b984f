package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * 视频片段状态: the upload state of one part of a video (0 or 3 = not received).
 */
public class Truck implements Serializable {

    private int state;

    public int getState() {
        return state;
    }
}
