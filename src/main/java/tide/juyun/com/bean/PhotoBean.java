/*
 * One picture of a community post or news item (photos array): its address and size.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable {
    private String photo;
    private String width;
    private String height;

    public String getPhoto() {
        return photo;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
