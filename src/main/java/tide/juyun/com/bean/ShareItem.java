/*
 * Share data a web page hands to the app through the JS bridge: title, text, picture, link and the
 * content id (gid or globalid).
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class ShareItem implements Serializable {
    private String title;
    private String summary;
    private String image;
    private String url;
    private String gid;
    private String globalid;
    private boolean liveflag;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getGid() {
        return gid;
    }

    public String getGlobalid() {
        return globalid;
    }

    public boolean isLiveflag() {
        return liveflag;
    }
}
