/*
 * A playable address of a film (USER_PLAY_PERMISSION "videos").
 */
package listen.juyun.com.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VIPmvBean {

    /**
     * Parses a JSON array of objects into a list through Gson, filling url from each object's
     * "url" key; a malformed array makes Gson throw.
     */
    public static List<VIPmvBean> arrayVIPmvBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<VIPmvBean>>() {
        }.getType());
    }

    /**
     * Stays null when the object has no "url" key.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
