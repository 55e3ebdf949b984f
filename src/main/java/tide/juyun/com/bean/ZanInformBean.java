/*
 * TOPIC_MSGMYZAN_LIST answer: who liked my posts.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Has public fields and no getters. Each item names the user who liked the post, their avatar and
 * level, the date and the message; gender is an int, so a missing value reads as 0.
 */
public class ZanInformBean extends ResultBean {
    public ArrayList<ZanInformItemBean> result;

    public static class ZanInformItemBean implements Serializable {
        public String contentid;
        public String username;
        public String avatar;
        public int gender;
        public String level;
        public String date;
        public String msg;
    }
}
