/*
 * Stand-in for ContextUtil of the Umeng share SDK (com.umeng.socialize), a share host that no
 * registry serves: the application context (kept when UMShareAPI.get is first called, else taken
 * from the running application) and its package name.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    public static void setContext(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static Context getContext() {
        if (context == null) {
            try {
                setContext((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public static String getPackageName() {
        Context c = getContext();
        return c == null ? "" : c.getPackageName();
    }
}
