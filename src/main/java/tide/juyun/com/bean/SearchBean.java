/*
 * SEARCH answer: status and result.list of matching news items.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private ArrayList<NewsBean> list;

        public ArrayList<NewsBean> getList() {
            return list;
        }
    }
}
