/*
 * Tints an activity's status bar: once enabled, the bar takes the colour given as a resource.
 */
package tide.juyun.com.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class SystemBarTintManager {

    private final Activity activity;
    /**
     * Starts false, so setStatusBarTintResource changes nothing until
     * setStatusBarTintEnabled(true) has been called.
     */
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setStatusBarTintResource(int res) {
        // Below Android 5.0 there is no status-bar colour to set, so the call returns unchanged.
        if (!statusBarTintEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The window paints the colour from setStatusBarColor only while it draws the system bar
        // backgrounds itself, so this flag comes first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(res));
    }
}
