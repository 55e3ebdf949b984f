/*
 * TOPIC_ZAN_LIST answer: the users who liked a post.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list comes from result, and status and message come from ResultBean. Each item is read
 * through getters only, so nothing can be changed after parsing; the getter returns the bean's own
 * list, not a copy.
 */
public class ZanPhotoBean extends ResultBean {
    private ArrayList<ZanPhotoItemBean> result;

    public ArrayList<ZanPhotoItemBean> getResult() {
        return result;
    }

    /**
     * One user who liked the post: id, name, avatar and the date as text. gender is an int, so an
     * absent gender reads as 0 and cannot be told apart from a sent 0.
     */
    public static class ZanPhotoItemBean implements Serializable {
        private String userid;
        private int gender;
        private String name;
        private String avatar;
        private String date;

        public String getUserid() {
            return userid;
        }

        public int getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDate() {
            return date;
        }
    }
}
