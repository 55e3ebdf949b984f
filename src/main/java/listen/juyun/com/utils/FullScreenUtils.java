/*
 * Switches an activity between full screen (status and navigation bars hidden, shown again by a
 * swipe) and the normal layout.
 */
package listen.juyun.com.utils;

import android.app.Activity;
import android.view.View;

public class FullScreenUtils {

    public static void toggleHideyBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        flags ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(flags);
    }
}
