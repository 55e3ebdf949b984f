/*
 * One filter row of the film filter screen (USER_TAB_COLUMN): its choices, each with the text
 * shown (req), the value sent (value) and whether it is the chosen one.
 */
package listen.juyun.com.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TabTypeBean {

    public static List<TabTypeBean> arrayTabTypeBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<TabTypeBean>>() {
        }.getType());
    }

    private List<ChildFieldBean> child_field;

    public List<ChildFieldBean> getChild_field() {
        return child_field;
    }

    public void setChild_field(List<ChildFieldBean> child_field) {
        this.child_field = child_field;
    }

    public static class ChildFieldBean {

        private String req;
        private String value;
        private boolean check;

        public String getReq() {
            return req;
        }

        public void setReq(String req) {
            this.req = req;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }
}
