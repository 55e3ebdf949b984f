/*
 * The row of dots under the banner and category pagers. It is the served viewpagerindicator
 * library's CirclePageIndicator under the app's name: setViewPager ties it to a pager whose
 * adapter is already set, and setOnPageChangeListener passes the pager's page events on.
 */
package tide.juyun.com.ui.view.lib;

import android.content.Context;
import android.util.AttributeSet;

public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
