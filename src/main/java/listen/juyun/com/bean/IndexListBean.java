/*
 * A banner entry handed to the article screens: its content id, title, picture and address.
 */
package listen.juyun.com.bean;

import java.io.Serializable;

/**
 * Serializable, so it can be passed as an Intent extra; every field is a String and stays null
 * until set.
 */
public class IndexListBean implements Serializable {

    /**
     * This content id is separate from the address held in contentUrl; screens can use either one.
     */
    private String contentID;
    private String title;
    private String photo;
    /**
     * The address is kept as a plain string and is not parsed here.
     */
    private String contentUrl;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

}
