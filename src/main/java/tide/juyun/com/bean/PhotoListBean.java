/*
 * TOPIC_MYPHOTO_LIST / TOPIC_OTHERPHOTO_LIST answer: post photos grouped by date.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Status and message come from ResultBean, which also makes the whole answer Serializable. The
 * result is a list of date groups, and each group holds its own list of PhotoBean.
 */
public class PhotoListBean extends ResultBean {
    private ArrayList<PhotoListItem> result;

    public ArrayList<PhotoListItem> getResult() {
        return result;
    }

    /**
     * Both fields stay null when the group is missing from the data, so callers check the date and
     * the photos list before they read them.
     */
    public static class PhotoListItem implements Serializable {
        private String date;
        private ArrayList<PhotoBean> photos;

        public String getDate() {
            return date;
        }

        public ArrayList<PhotoBean> getPhotos() {
            return photos;
        }
    }
}
