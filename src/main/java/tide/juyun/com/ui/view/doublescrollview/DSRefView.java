/*
 * A scroll view that knows whether the user's finger is off it. isReleaseTouch() is true until a
 * touch goes down and again once it is lifted or cancelled; ViewUtil asks it before treating the
 * view as ready for a pull.
 */
package tide.juyun.com.ui.view.doublescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DSRefView extends ScrollView {

    private boolean releaseTouch = true;

    public DSRefView(Context context) {
        super(context);
    }

    public DSRefView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                releaseTouch = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseTouch = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isReleaseTouch() {
        return releaseTouch;
    }
}
