/*
 * A comment list answer (COMMENT_LIST, TOPIC_COMMENT_LIST): status, message and result with the
 * total count and one page of comments.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FavorBean2Response extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private int total;
        private ArrayList<FavorBean2> list;

        public int getTotal() {
            return total;
        }

        public ArrayList<FavorBean2> getList() {
            return list;
        }
    }
}
