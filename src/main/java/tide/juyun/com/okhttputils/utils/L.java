/*
 * Logs errors under the "OkHttp" tag only when the static debug flag is set.
 */
package tide.juyun.com.okhttputils.utils;

import android.util.Log;

public class L {

    private static boolean debug;

    public static void e(String msg) {
        if (debug)
            Log.e("OkHttp", msg);
    }

}
