package com.calberia.juxian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前活动: the live activity last opened and the resolution and seat chosen for it before going live.
 */
public class PreActUtil {

    private static final String NAME = "juxian_pre_act";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
