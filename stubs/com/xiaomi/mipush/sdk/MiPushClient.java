/*
 * Stand-in for MiPushClient of the Xiaomi push SDK (com.xiaomi.mipush.sdk), a push host that no
 * registry serves. The code drops its push alias on logout; with no push server to tell, there is
 * nothing to undo.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void unsetAlias(Context context, String alias, String category) {
    }
}
