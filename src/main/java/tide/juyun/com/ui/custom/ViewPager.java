/*
 * The app's own pager base that the vertical short-video pager builds on. It is the support
 * library's ViewPager under the app's package, so its listeners (ViewPager.OnPageChangeListener)
 * and adapters are the support library's.
 */
package tide.juyun.com.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
