/*
 * A gallery content file: its id, title and pictures.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureBean implements Serializable {
    private String contentID;
    private String title;
    private ArrayList<ImageBean> pics;

    public String getContentID() {
        return contentID;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ImageBean> getPics() {
        return pics;
    }
}
