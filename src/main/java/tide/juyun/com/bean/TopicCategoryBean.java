/*
 * Topics grouped by plate (TOPIC_CANWATCH, TOPIC_HOT_CATEGORY, COMPANY_CANWATCH): each plate with
 * its child topics or companies and their follow state. Passed in Intents, so it is Serializable.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Three levels: the answer holds the plates, each plate holds its child entries, and
 * PlateDetailTopBean reuses Child for its related topics. Every class is Serializable through
 * ResultBean or its own declaration, so a plate or a child can be put into an Intent on its own.
 */
public class TopicCategoryBean extends ResultBean {
    private ArrayList<TopicCategoryItemBean> result;

    public ArrayList<TopicCategoryItemBean> getResult() {
        return result;
    }

    /**
     * A plate: its title, picture and id, all as text, and its child entries. child stays null
     * when the plate has none, so callers check it before they loop.
     */
    public static class TopicCategoryItemBean implements Serializable {
        private String title;
        private ArrayList<Child> child;
        private String photo;
        private String plateid;

        public String getTitle() {
            return title;
        }

        public ArrayList<Child> getChild() {
            return child;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPlateid() {
            return plateid;
        }

        /**
         * A child carries several name fields (title, topictitle, name), so which ones are set
         * depends on the answer that filled it. companyid appears only on company entries.
         */
        public static class Child implements Serializable {
            private String title;
            private String topictitle;
            private String name;
            private String photo;
            private String topiccategory;
            private String companyid;
            /**
             * participate, watchcount and watchstatus are ints, so a key missing from the data
             * reads as 0, not null.
             */
            private int participate;
            private int watchcount;
            private int watchstatus;

            public String getTitle() {
                return title;
            }

            public String getTopictitle() {
                return topictitle;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getTopiccategory() {
                return topiccategory;
            }

            public String getCompanyid() {
                return companyid;
            }

            public int getParticipate() {
                return participate;
            }

            public int getWatchcount() {
                return watchcount;
            }

            /**
             * watchcount and watchstatus are the only fields with setters, so a follow or unfollow
             * can change the shown count and state of this item in place without loading the list
             * again.
             */
            public void setWatchcount(int watchcount) {
                this.watchcount = watchcount;
            }

            public int getWatchstatus() {
                return watchstatus;
            }

            public void setWatchstatus(int watchstatus) {
                this.watchstatus = watchstatus;
            }
        }
    }
}
