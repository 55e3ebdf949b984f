/*
 * Size conversion for the photo grids: dip2px turns density-independent pixels into screen pixels
 * for the given context, rounded to the nearest pixel.
 */
package tide.juyun.com.ui.view.photoview;

import android.content.Context;

public class NormalUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
