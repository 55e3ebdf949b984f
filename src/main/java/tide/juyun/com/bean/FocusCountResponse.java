/*
 * TOPIC_WATCH_INFO answer: the users (or companies) I follow, or my fans, with their count.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FocusCountResponse extends ResultBean {
    public Result result;

    public static class Result implements Serializable {
        public int count;
        public ArrayList<FocusCountItemBean> list;
    }

    public static class FocusCountItemBean implements Serializable {
        public String userid;
        public String companyid;
        public String username;
        public String avatar;
        public int gender;
        public String level;
        public int watchcount;
        public int watchflag;
    }
}
