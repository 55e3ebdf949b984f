/*
 * One button of a list page's categoryList grid: picture, title and type.
 */
package tide.juyun.com.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    private String photo;
    private String title;
    private String type;

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
