/*
 * TOPIC_MSGSYSTEM_LIST answer: status and the system notices in "array".
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Does not extend ResultBean and carries its own int status. The outer class is not Serializable;
 * only the notice items are, so a single notice can be put into an Intent but the whole answer
 * cannot.
 */
public class SystemInformBean {
    private int status;
    private ArrayList<Array> array;

    public int getStatus() {
        return status;
    }

    public ArrayList<Array> getArray() {
        return array;
    }

    /**
     * Inside this class the name Array means this nested item type. Each item holds the notice's
     * title, summary and date, all as text.
     */
    public static class Array implements Serializable {
        private String title;
        private String summary;
        private String date;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getDate() {
            return date;
        }
    }
}
