/*
 * TOPIC_MSGMYCOMMENT_LIST answer: the comments other users wrote on my posts.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fields are public and have no accessors, so any code holding the bean can read or replace
 * result and every item field; result stays null when the answer lacks it.
 */
public class CommentInformBean extends ResultBean {
    public ArrayList<CommentInformItemBean> result;

    public static class CommentInformItemBean implements Serializable {
        public String contentid;
        public String commentid;
        public String userid;
        public String username;
        public String avatar;
        public int gender;
        public String level;
        public String date;
        public String msg;
        public String replaymsg;
    }
}
