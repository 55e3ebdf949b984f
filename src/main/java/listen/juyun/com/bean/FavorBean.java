/*
 * A favourite handed to the article screens: its id, title, picture and address.
 */
package listen.juyun.com.bean;

import java.io.Serializable;

/**
 * Serializable, so it can be passed as an Intent extra; all four fields are Strings and stay null
 * until they are set.
 */
public class FavorBean implements Serializable {

    private String id;
    private String title;
    private String image;
    /**
     * The address is kept as a plain string and is not checked or parsed here.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
