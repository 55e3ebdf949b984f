/*
 * Stand-in for SharedPrefsStore of the Baidu cloud player sample widgets (listenwidget), which no
 * registry serves: the player's settings (crop or fit, portrait by default) and its two video
 * lists (the main play list and the cache list), kept in shared preferences.
 */
package listenwidget.info;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class SharedPrefsStore {

    private static final String PREFS = "bdcloud_player_prefs";
    private static final String KEY_FIT_CRAPPING = "player_fit_mode_crapping";
    private static final String KEY_DEFAULT_PORTRAIT = "default_portrait";
    private static final String KEY_MAIN_VIDEOS = "main_videos";
    private static final String KEY_CACHE_VIDEOS = "cache_videos";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isPlayerFitModeCrapping(Context context) {
        return prefs(context).getBoolean(KEY_FIT_CRAPPING, false);
    }

    public static boolean isDefaultPortrait(Context context) {
        return prefs(context).getBoolean(KEY_DEFAULT_PORTRAIT, true);
    }

    public static ArrayList<VideoInfo> getAllMainVideoFromSP(Context context) {
        return read(context, KEY_MAIN_VIDEOS);
    }

    /** Adds the video to the cache list unless a video with its address is there already. */
    public static void addToCacheVideo(Context context, VideoInfo info) {
        if (info == null) {
            return;
        }
        ArrayList<VideoInfo> list = read(context, KEY_CACHE_VIDEOS);
        for (VideoInfo v : list) {
            if (v.getUrl().equals(info.getUrl())) {
                return;
            }
        }
        list.add(info);
        JSONArray array = new JSONArray();
        try {
            for (VideoInfo v : list) {
                array.put(v.toJson());
            }
        } catch (JSONException e) {
            return;
        }
        prefs(context).edit().putString(KEY_CACHE_VIDEOS, array.toString()).apply();
    }

    private static ArrayList<VideoInfo> read(Context context, String key) {
        ArrayList<VideoInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(VideoInfo.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }
}
