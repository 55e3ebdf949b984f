/*
 * TOPIC_MSGMYMONEY_LIST answer: my score and the list of score changes.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Has public fields and no getters, so callers read result.score and result.list directly. score
 * is an int, while each item's addscore is text exactly as it was sent.
 */
public class PurseBean extends ResultBean {
    public Result result;

    public static class Result implements Serializable {
        public int score;
        public ArrayList<PurseInformItemBean> list;
    }

    /**
     * Each item is one score change: who caused it, when, a message, and the points as text.
     */
    public static class PurseInformItemBean implements Serializable {
        public String contentid;
        public String userid;
        public String username;
        public String avatar;
        public String level;
        public String date;
        public String msg;
        public String addscore;
    }
}
