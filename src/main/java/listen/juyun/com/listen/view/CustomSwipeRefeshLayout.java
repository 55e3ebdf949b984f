/*
 * The pull-to-refresh layout of the listening home. It leaves sideways drags (the carousel and
 * the channel rows inside it) to its children and takes only drags that go mainly downwards.
 */
package listen.juyun.com.listen.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefeshLayout extends SwipeRefreshLayout {

    /**
     * The system's scaled slop in pixels: how far a finger may move before the motion counts as a
     * drag.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Set once a gesture proves sideways and kept until that gesture ends, so the decision is made
     * only once per gesture.
     */
    private boolean sideways;

    public CustomSwipeRefeshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefeshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new touch starts undecided.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Later moves of a sideways gesture skip super entirely, so a refresh cannot start
                // partway through a horizontal swipe.
                if (sideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 24 px, moving 30 px across and 10 px down is sideways. Moving 20
                // px across and 5 px down is still under the slop and goes to super.
                if (dx > touchSlop && dx > dy) {
                    sideways = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and every other action clear the flag before super sees them.
                sideways = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
