package com.calberia.juxian.util;

import android.util.Log;

/**
 * 日志工具: the live-management part's log lines, written to the Android log under the tag the
 * caller gives (or "juxian" when only a message is given). A null message is logged as "null".
 */
public class LogUtils {

    private static final String TAG = "juxian";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
