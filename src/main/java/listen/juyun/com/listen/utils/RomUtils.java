/*
 * Tells which phone maker's system the app runs on, for the status bar code of the listening
 * screens: MIUI and Flyme take their own light-status-bar calls. It reads the system properties
 * those systems set (android.os.SystemProperties, through reflection as it is hidden); a plain
 * Android system has neither.
 */
package listen.juyun.com.listen.utils;

import android.os.Build;

public class RomUtils {

    private static String getProp(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMIUI() {
        return !getProp("ro.miui.ui.version.name").isEmpty();
    }

    public static boolean isFlyme() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        return display.toLowerCase().contains("flyme") || !getProp("ro.flyme.published").isEmpty();
    }
}
