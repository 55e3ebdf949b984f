/*
 * A film of the film lists (filter results, similar titles): title, pictures, score, charge type
 * and the address of its detail JSON (appurl).
 */
package listen.juyun.com.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SearchMovieBean {

    /**
     * The JSON text must be an array at its top level. The TypeToken keeps the element type, so
     * each entry becomes a SearchMovieBean.
     */
    public static List<SearchMovieBean> arraySearchMovieBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<SearchMovieBean>>() {
        }.getType());
    }

    private String title;
    private String photo;
    private String hengtu;
    private String score;
    /**
     * Here the charge type is an int, defaulting to 0 when the key is absent, unlike the String in
     * MovieBean.
     */
    private int movietype;
    /**
     * This holds the address of the film's detail JSON, which MovieBean.objectFromData parses once
     * it has been fetched.
     */
    private String appurl;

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

    public String getHengtu() {
        return hengtu;
    }

    public void setHengtu(String hengtu) {
        this.hengtu = hengtu;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getMovietype() {
        return movietype;
    }

    public void setMovietype(int movietype) {
        this.movietype = movietype;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

}
