/*
 * COMPANY_HOME_LIST answer: the company or host home page (title, logo, counters, the tab option
 * digits and the list addresses of its tabs).
 */
package tide.juyun.com.bean;

import java.io.Serializable;

/**
 * Read-only after parsing, because neither this class nor Result has setters. getResult returns
 * null when the answer has no result object, so callers must check it before reading any field.
 */
public class CompanyHomeBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        /**
         * userid is an int while juxian_userid is a String; they are separate values, and neither
         * is derived from the other.
         */
        private int userid;
        private String juxian_userid;
        private String title;
        private String photo;
        private String summary;
        private String shareurl;
        private int popularity;
        private String personwatch;
        private String watchount;
        /**
         * Held as one String that nothing here splits or parses, so the code that builds the tabs
         * must do that itself.
         */
        private String option;
        /**
         * Both are int fields, so a missing topiccategory or topicplate reads as 0.
         */
        private int topiccategory;
        private int topicplate;
        /**
         * dynamic, video_list, textimage_list, card_url and live_list are addresses kept as plain
         * Strings, and this class fetches none of them.
         */
        private String dynamic;
        private String video_list;
        private String textimage_list;
        private String card_url;
        private String live_list;
        /**
         * watchstatus is a String, unlike the int haswatch flags in other beans, so it must be
         * compared as text.
         */
        private String watchstatus;

        public int getUserid() {
            return userid;
        }

        public String getJuxian_userid() {
            return juxian_userid;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSummary() {
            return summary;
        }

        public String getShareurl() {
            return shareurl;
        }

        public int getPopularity() {
            return popularity;
        }

        public String getPersonwatch() {
            return personwatch;
        }

        public String getWatchount() {
            return watchount;
        }

        public String getOption() {
            return option;
        }

        public int getTopiccategory() {
            return topiccategory;
        }

        public int getTopicplate() {
            return topicplate;
        }

        public String getDynamic() {
            return dynamic;
        }

        public String getVideo_list() {
            return video_list;
        }

        public String getTextimage_list() {
            return textimage_list;
        }

        public String getCard_url() {
            return card_url;
        }

        public String getLive_list() {
            return live_list;
        }

        public String getWatchstatus() {
            return watchstatus;
        }
    }
}
