package com.calberia.juxian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 创建直播的草稿: the settings chosen on the create-live, picture-text and video screens and their sub-screens (camera count, watch mode, booking, interactions, column, quality, public), kept until the activity is created and then cleared.
 */
public class PreCreateLiveUtil {

    private static final String NAME = "juxian_pre_create_live";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
