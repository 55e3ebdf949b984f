/*
 * Settings of the listening player kept in the shared "config" preferences: the play mode.
 */
package listen.juyun.com.fmlisten.storage.preference;

import android.content.Context;

import listen.juyun.com.app.JSMyApplication;

public class Preferences {
    private static final String PLAY_MODE = "play_mode";

    public static void savePlayMode(int mode) {
        JSMyApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putInt(PLAY_MODE, mode).apply();
    }
}
