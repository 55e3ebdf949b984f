/*
 * A citizen-report list answer whose result holds the list (status as text).
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewthingBeanxResult {
    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private ArrayList<NewthingsBeanx> list;

        public ArrayList<NewthingsBeanx> getList() {
            return list;
        }
    }
}
