/*
 * The horizontal strip of topics above the community list: a HorizontalScrollView that the
 * fragments keep a reference to.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ListnerHoriScrooview extends HorizontalScrollView {

    public ListnerHoriScrooview(Context context) {
        super(context);
    }

    public ListnerHoriScrooview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListnerHoriScrooview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
