/*
 * Stand-in for StatService of the Baidu mobile statistics SDK (com.baidu.mobstat). Maven Central
 * serves that SDK (mtj-sdk 4.0.7.6), but its classes are built for Android's dex only: they carry
 * no stack map frames, so a desktop JVM (the Robolectric host) refuses to load them. Analytics is
 * a host, so this stand-in only keeps the app's calls working and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) {
    }

    public static void setOn(Context context, int exceptionLog) {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String id, String label) {
    }
}
