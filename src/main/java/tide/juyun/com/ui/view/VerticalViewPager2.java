/*
 * The vertical pager of the second short-video screen. It is VerticalViewPager (pages turn with
 * up and down swipes) under the name that screen binds, so one layout serves both short-video
 * screens.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalViewPager2 extends VerticalViewPager {

    public VerticalViewPager2(Context context) {
        super(context);
    }

    public VerticalViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
