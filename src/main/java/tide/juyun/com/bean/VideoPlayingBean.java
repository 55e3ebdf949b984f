/*
 * The video now playing in the player screen: its stream address and the values the player
 * reports.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class VideoPlayingBean implements Serializable {
    private String videoUrl;
    private int videoId;
    private String title;
    private String wapUrl;
    private int bitrate;
    private int duration;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
