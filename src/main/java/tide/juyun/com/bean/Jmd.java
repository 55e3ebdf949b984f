/*
 * EPG_LIST answer: the programme guide, one entry per day, each with its programmes.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The day list sits in a field called list rather than result, and status and message come from
 * ResultBean.
 */
public class Jmd extends ResultBean {
    private ArrayList<JmdBean> list;

    public ArrayList<JmdBean> getList() {
        return list;
    }

    public static class JmdBean implements Serializable {
        private String title;
        private ArrayList<Epg> epg;

        public String getTitle() {
            return title;
        }

        public ArrayList<Epg> getEpg() {
            return epg;
        }
    }

    public static class Epg implements Serializable {
        private String title;
        /**
         * Start and end times are Strings that are not parsed here, so any ordering or comparison
         * by time is left to the caller.
         */
        private String starttime;
        private String endtime;
        /**
         * playing is the only field in this file with a setter; it stays false unless the answer
         * or setPlaying sets it.
         */
        private boolean playing;

        public String getTitle() {
            return title;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
