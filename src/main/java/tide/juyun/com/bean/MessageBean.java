/*
 * TOPIC_MSG_LIST answer: the message centre entries (new fans, purse, likes, comments, system).
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageBean extends ResultBean {
    public ArrayList<MessageItemBean> result;

    public static class MessageItemBean implements Serializable {
        public int type;
        public int readstatus;
        public String title;
        public String msg;
        public String date;
        public String photo;
    }
}
