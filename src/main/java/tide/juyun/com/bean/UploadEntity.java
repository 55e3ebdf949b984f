/*
 * One uploaded (or to-be-uploaded) file: its path on the server or on the device, its url, and
 * whether it is a video.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class UploadEntity implements Serializable {
    private String path;
    private String url;
    private boolean video;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
