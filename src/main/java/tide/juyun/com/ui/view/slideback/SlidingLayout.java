/*
 * Swipe-right-to-go-back for a screen. bindActivity moves the window's content into this layout;
 * a drag that starts near the left edge and goes right moves the whole screen with the finger, and
 * on release it either slides out and finishes the activity (past a third of the width, or on a
 * quick fling) or slides back. Other touches pass to the screen untouched.
 */
package tide.juyun.com.ui.view.slideback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingLayout extends FrameLayout {

    private static final float EDGE_DP = 24f;
    private static final float FLING_DP_PER_S = 1000f;

    private Activity mActivity;
    private View mContentView;
    private final int mTouchSlop;
    private final float mEdgeSize;
    private float mDownX;
    private float mDownY;
    private boolean mFromEdge;
    private boolean mSliding;
    private VelocityTracker mVelocityTracker;

    public SlidingLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The edge strip is 24 dp in pixels, for example 72 px at density 3.
        mEdgeSize = EDGE_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The screen's content is moved under this layout, and this layout is put where the content
     * was, so translating mContentView moves the whole screen. If the decor view has no child,
     * nothing is moved and the layout stays unattached.
     */
    public void bindActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mContentView = decorView.getChildAt(0);
        if (mContentView == null) {
            return;
        }
        decorView.removeView(mContentView);
        addView(mContentView);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // Raw coordinates are screen coordinates, so the edge test uses the screen's left
                // edge.
                mFromEdge = mDownX < mEdgeSize;
                mSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = Math.abs(ev.getRawY() - mDownY);
                // The gesture is taken from the children only once it passes the touch slop to the
                // right and is more sideways than vertical. Other moves, including leftward ones,
                // stay with the screen.
                if (mFromEdge && dx > mTouchSlop && dx > dy) {
                    mSliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here only if no child took it. The gesture is claimed only when
                // it starts at the edge.
                return mFromEdge;
            case MotionEvent.ACTION_MOVE:
                if (mSliding || mFromEdge) {
                    mSliding = true;
                    // The offset is clamped at 0, so a drag back past the starting point never
                    // moves the screen left.
                    mContentView.setTranslationX(Math.max(0, event.getRawX() - mDownX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The units of 1000 give pixels per second, and rightward movement is positive.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // The tracker is recycled after each gesture, and the next event obtains a new
                // one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // The fling threshold scales with density, for example 3000 px/s at density 3.
                float minFling = FLING_DP_PER_S * getResources().getDisplayMetrics().density;
                // A cancel always slides back. An up closes only after a real slide that passes a
                // third of the width (360 px on a 1080 px layout) or is faster than the threshold.
                boolean close = mSliding && event.getActionMasked() == MotionEvent.ACTION_UP
                        && (mContentView.getTranslationX() > getWidth() / 3f || velocity > minFling);
                mSliding = false;
                if (close) {
                    // The screen slides fully off first. overridePendingTransition(0, 0) removes
                    // the window's own exit animation.
                    mContentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null) {
                                mActivity.finish();
                                mActivity.overridePendingTransition(0, 0);
                            }
                        }
                    }).start();
                } else {
                    mContentView.animate().translationX(0).setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
