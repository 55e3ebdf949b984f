/*
 * A video content file (doc_type 1, VOD): id, title, stream, share page, text, time, audio flag
 * and cover.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

/**
 * A read-only video file. Every value is text, including time and the audio flag, so callers must
 * parse them before doing any arithmetic or test.
 */
public class VideoBean implements Serializable {
    /**
     * Jackson's default naming would turn getGlobalID into the property globalID; this annotation
     * ties the field to the exact JSON key GlobalID so that it is filled.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("GlobalID")
    private String GlobalID;
    private String title;
    private String videourl;
    private String wapurl;
    private String summary;
    private String time;
    private String audio;
    private String photo;

    public String getGlobalID() {
        return GlobalID;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getWapurl() {
        return wapurl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public String getAudio() {
        return audio;
    }

    public String getPhoto() {
        return photo;
    }
}
