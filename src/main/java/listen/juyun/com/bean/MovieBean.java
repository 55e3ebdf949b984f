/*
 * A paid film or series as its detail JSON gives it: title, cover pictures, score, runtime, genre,
 * year, price, charge type (movietype), summary, its episodes and its actors. It travels between
 * screens as a Parcelable (its JSON).
 */
package listen.juyun.com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class MovieBean implements Parcelable {

    /**
     * Gson matches JSON keys to field names exactly, since there are no annotations. Keys that are
     * absent leave a field null, or false for the episode check flag.
     */
    public static MovieBean objectFromData(String str) {
        return new Gson().fromJson(str, MovieBean.class);
    }

    /**
     * The Parcelable round trip goes through JSON: writeToParcel writes the whole object as one
     * string, and createFromParcel parses it back with objectFromData.
     */
    public static final Creator<MovieBean> CREATOR = new Creator<MovieBean>() {
        @Override
        public MovieBean createFromParcel(Parcel in) {
            // A malformed or null string here fails or yields null through Gson, because there is
            // no separate field-by-field reading.
            return objectFromData(in.readString());
        }

        @Override
        public MovieBean[] newArray(int size) {
            return new MovieBean[size];
        }
    };

    /**
     * Nothing in the parcel is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field, including the nested episode and actor lists, is carried by this one
        // string, so a new field crosses the parcel as long as Gson can serialise it.
        dest.writeString(new Gson().toJson(this));
    }

    private String videoid;
    private String title;
    private String photo;
    private String shutu;
    private String score;
    private String movietime;
    private String videoGenre;
    private String moviedate;
    private String time;
    private String price;
    /**
     * The charge type is a String here, while SearchMovieBean holds it as an int; the two beans
     * read it differently.
     */
    private String movietype;
    private String summary;
    /**
     * The list stays null when the JSON has no episodes key, so callers must check for null before
     * iterating.
     */
    private List<EpisodesBean> episodes;
    /**
     * The actor list likewise stays null when the key is absent.
     */
    private List<actorBean> actor;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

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

    public String getShutu() {
        return shutu;
    }

    public void setShutu(String shutu) {
        this.shutu = shutu;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMovietime() {
        return movietime;
    }

    public void setMovietime(String movietime) {
        this.movietime = movietime;
    }

    public String getVideoGenre() {
        return videoGenre;
    }

    public void setVideoGenre(String videoGenre) {
        this.videoGenre = videoGenre;
    }

    public String getMoviedate() {
        return moviedate;
    }

    public void setMoviedate(String moviedate) {
        this.moviedate = moviedate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMovietype() {
        return movietype;
    }

    public void setMovietype(String movietype) {
        this.movietype = movietype;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<EpisodesBean> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<EpisodesBean> episodes) {
        this.episodes = episodes;
    }

    public List<actorBean> getActor() {
        return actor;
    }

    public void setActor(List<actorBean> actor) {
        this.actor = actor;
    }

    /**
     * One episode: the video id it plays and its number, both as strings.
     */
    public static class EpisodesBean {

        private String videoid;
        private String num;
        /**
         * The flag defaults to false when it is missing from the JSON. Since it is serialised with
         * the rest, a value set with setCheck survives the parcel round trip.
         */
        private boolean check;

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }

    /**
     * One actor: name, role and picture address, all strings.
     */
    public static class actorBean {

        private String name;
        private String role;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

    }
}
