/*
 * One picture of a gallery (the pics array of a gallery content file): address, title and text.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
    private String picbsurl;
    private String picstitle;
    private String picssummary;

    public String getPicbsurl() {
        return picbsurl;
    }

    public String getPicstitle() {
        return picstitle;
    }

    public String getPicssummary() {
        return picssummary;
    }
}
