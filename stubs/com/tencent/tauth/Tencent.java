/*
 * Stand-in for Tencent of the QQ connect SDK (com.tencent.tauth), a sign-in host that no registry
 * serves. The code only creates the instance for its app id; QQ sign-in itself goes through the
 * Umeng UMShareAPI stand-in.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }
}
