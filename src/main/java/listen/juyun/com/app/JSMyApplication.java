/*
 * The listening part's application-wide state. In this app the listening part runs inside the
 * main app's process and Application, so this is a plain holder (getInstance()): it hands out the
 * host's application context, the login state the listening part shares with the main app, the
 * screen width, and keeps the listening activities that are open (registerActivity /
 * unregisterActivity) so that finishAll() can close the listening part.
 */
package listen.juyun.com.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.utils.Utils;

public class JSMyApplication {

    private static JSMyApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * Screen width in pixels.
     */
    public int width;

    private JSMyApplication() {
        width = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static JSMyApplication getInstance() {
        if (instance == null) {
            instance = new JSMyApplication();
        }
        return instance;
    }

    public static Context getContext() {
        return Utils.getContext();
    }

    public static boolean getLoginStatus() {
        return Utils.getLoginStatus();
    }

    public void registerActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
