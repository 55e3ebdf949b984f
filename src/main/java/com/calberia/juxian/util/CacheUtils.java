package com.calberia.juxian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存工具: keeps the last answer of a list request, keyed by its address, so that a list can be
 * shown again without the network.
 */
public class CacheUtils {

    private static final String NAME = "juxian_cache";

    public static void setCache(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
