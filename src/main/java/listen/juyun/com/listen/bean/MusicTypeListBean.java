/*
 * One audio book of the catalogue search (listen SEARCH "data" item): its id, title, cover, detail
 * page (content_url) and price.
 */
package listen.juyun.com.listen.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A catalogue search book as the server's JSON gives it, with every field a string, the price
 * included. The static parser turns the whole data array into such beans.
 */
public class MusicTypeListBean {

    private String id;
    private String title;
    private String photo;
    private String content_url;
    private String price;

    /**
     * Gson needs the TypeToken to know the list's element type at runtime. For example,
     * [{"id":"7","title":"A"}] gives one bean with id "7", title "A" and the other fields null.
     */
    public static List<MusicTypeListBean> arrayMusicTypeListBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<MusicTypeListBean>>() {
        }.getType());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
