/*
 * Sets text sizes in sp; with isBigSize (the large-text mode) every size is a third larger.
 */
package tide.juyun.com.utils;

import android.util.TypedValue;
import android.widget.TextView;

public class TextUtil {

    public static boolean isBigSize = false;

    public static void setTextSize(TextView textView, int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isBigSize ? sp * 4f / 3f : sp);
    }
}
