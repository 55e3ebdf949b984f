/*
 * The screen's size and status-bar height, noted once by the main screen, and the lookup of the
 * status-bar height.
 */
package tide.juyun.com.bean.event;

import android.content.Context;

public class SystemConfig {
    private static int hight;
    private static int width;
    private static int top;

    public static void setHight(int hight) {
        SystemConfig.hight = hight;
    }

    public static void setWidth(int width) {
        SystemConfig.width = width;
    }

    public static void setTop(int top) {
        SystemConfig.top = top;
    }

    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
