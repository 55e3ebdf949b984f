/*
 * GET_ARTICAL_INFO answer: per-item counters (comments, reads, date, live state) for the items of
 * a list page, one entry per requested id in the same order.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * result is null when the answer carries no result array, so callers check getResult() before
 * reading it.
 */
public class ArticalInfoResponse extends ResultBean {
    private ArrayList<ArticalInfoBean> result;

    public ArrayList<ArticalInfoBean> getResult() {
        return result;
    }

    /**
     * Serializable, so an entry can be put into an Intent or Bundle; entries have getters only.
     */
    public static class ArticalInfoBean implements Serializable {
        private String commentnum;
        private String globalid;
        private String date;
        private String doc_from;
        private String duration;
        private String href;
        private String share;
        private String video_url;
        /**
         * The counters differ in type: commentnum is text, while readcount, views and livestatus
         * are ints that read 0 when the answer leaves them out.
         */
        private int readcount;
        private String photo;
        private String title;
        private int views;
        private int livestatus;

        public String getCommentnum() {
            return commentnum;
        }

        public String getGlobalid() {
            return globalid;
        }

        public String getDate() {
            return date;
        }

        public String getDoc_from() {
            return doc_from;
        }

        public String getDuration() {
            return duration;
        }

        public String getHref() {
            return href;
        }

        public String getShare() {
            return share;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getReadcount() {
            return readcount;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public int getViews() {
            return views;
        }

        public int getLivestatus() {
            return livestatus;
        }
    }
}
