/*
 * The live schedule list that also turns the day: a ListView that watches for quick sideways
 * flings. A fling that is clearly more horizontal than vertical calls the OnFlingListener's
 * onLeftFling (finger moved left) or onRightFling (finger moved right); vertical scrolling and item
 * taps work as in any ListView.
 */
package tide.juyun.com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class HSlidableListView extends ListView {

    private static final float MIN_FLING_DISTANCE_DP = 60f;

    private GestureDetector mGestureDetector;
    private OnFlingListener mOnFlingListener;

    public HSlidableListView(Context context) {
        this(context, null);
    }

    public HSlidableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public HSlidableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float minDistance = MIN_FLING_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || mOnFlingListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) < minDistance || Math.abs(dx) < 2 * Math.abs(dy)) {
                    return false;
                }
                if (dx < 0) {
                    mOnFlingListener.onLeftFling();
                } else {
                    mOnFlingListener.onRightFling();
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mOnFlingListener = listener;
    }

    public interface OnFlingListener {
        void onLeftFling();

        void onRightFling();
    }
}
