/*
 * Stand-in for CallBackUtils of the Juxian live-room SDK (com.live.tidemedia.juxian), a live-room
 * host that no registry serves: the app tells the live room who has just signed in (name, avatar,
 * user id), and the live room shows it from then on.
 */
package com.live.tidemedia.juxian.impl;

public class CallBackUtils {

    private static String userName;
    private static String avatar;
    private static String userId;

    public static void doCallBackMethod(String name, String avatarUrl, String id) {
        userName = name;
        avatar = avatarUrl;
        userId = id;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserId() {
        return userId;
    }
}
