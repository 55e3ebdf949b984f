package com.calberia.juxian.jcplayer;

/**
 * 播放事件: what the video player posts on the EventBus; type POINT_AUTO_COMPLETE (367010) when a
 * video has played to its end.
 */
public class VideoEvents {

    public static final int POINT_AUTO_COMPLETE = 367010;

    public int type;

    public VideoEvents(int type) {
        this.type = type;
    }
}
