/*
 * The standard video player of the listening part's film detail screen (setUp with the address
 * and title, then its start button plays), the same player as the main app's cn.jzvdt.JzvdStd.
 */
package listen.juyun.com.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStd extends cn.jzvdt.JzvdStd {

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
