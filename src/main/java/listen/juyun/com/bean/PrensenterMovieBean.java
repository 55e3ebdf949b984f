/*
 * The films given to the user (USER_PRESENTER result): title, picture, address, official name and
 * until when they can be watched.
 */
package listen.juyun.com.bean;

import com.google.gson.Gson;

import java.util.List;

public class PrensenterMovieBean {

    /**
     * The JSON must be an object holding a list key. Gson fills the fields by name, and an absent
     * key leaves list null.
     */
    public static PrensenterMovieBean objectFromData(String str) {
        return new Gson().fromJson(str, PrensenterMovieBean.class);
    }

    /**
     * The list stays null rather than empty when the server omits it, so callers should check it
     * before use.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry is one given film; all of its fields are strings that stay null when their keys
     * are absent.
     */
    public static class ListBean {

        private String title;
        private String photo;
        private String url;
        private String formal_name;
        /**
         * The expiry is held as the server's text and is neither parsed nor compared with the
         * current time here.
         */
        private String expire_date;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFormal_name() {
            return formal_name;
        }

        public void setFormal_name(String formal_name) {
            this.formal_name = formal_name;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

    }
}
