/*
 * One Handler on the main thread shared by the listening screens (getInstance).
 */
package listen.juyun.com.listen.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HandlerUtil extends Handler {

    private static HandlerUtil instance;

    private HandlerUtil() {
        super(Looper.getMainLooper());
    }

    public static HandlerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HandlerUtil();
        }
        return instance;
    }
}
