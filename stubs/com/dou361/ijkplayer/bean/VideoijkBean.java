/*
 * Stand-in for VideoijkBean of the ijkplayer view wrapper (com.dou361.ijkplayer), a video player
 * host that no registry serves: one stream of a video, its quality label and its address.
 */
package com.dou361.ijkplayer.bean;

public class VideoijkBean {
    private String stream;
    private String url;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
