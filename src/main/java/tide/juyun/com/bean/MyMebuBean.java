/*
 * One entry of the "mine" page grid (MY_MENU): title, icon, link and code.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

/**
 * Every field has a getter and a setter, so entries can be built in code as well as parsed; all
 * four values are Strings and may be null.
 */
public class MyMebuBean implements Serializable {
    /**
     * The field is Title with a capital T, but its accessors are getTitle and setTitle.
     */
    private String Title;
    private String photo;
    private String href;
    private String code;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
