/*
 * All touches on the row are captured by intercepting every gesture, and onTouchEvent turns them
 * into a drag, a settle or a tap. Down records the start point and scroll offset. Move treats the
 * gesture as a swipe once horizontal travel passes the touch slop and exceeds vertical travel,
 * then scrolls with the finger. Up snaps open or closed, or treats the gesture as a tap. The
 * fields downX, downY, downScroll and swiping are shared by both touch methods, and the
 * SwipeLayoutManager singleton records which row is open across all rows.
 */
package com.calberia.juxian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑删除行: a list row whose first child is the content and whose second child is the delete
 * button, laid out to the right of the content. Dragging the row left uncovers the button (it stays
 * open past half its width, and SwipeLayoutManager closes any other open row); a tap on a closed
 * row goes to the OnSwipeLayoutClickListener, a tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The start point is in this view's coordinates, and the scroll is taken at the moment of the
     * touch; later moves are measured against these values.
     */
    private float downX, downY;
    private int downScroll;
    private boolean swiping;
    private final int touchSlop;
    private OnSwipeLayoutClickListener clickListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getContentView() {
        return getChildAt(0);
    }

    public View getDeleteView() {
        return getChildAt(1);
    }

    public void setOnSwipeLayoutClickListener(OnSwipeLayoutClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * With no second child the width is 0, so drags clamp to 0 and the row never opens.
     */
    private int deleteWidth() {
        View deleteView = getDeleteView();
        return deleteView == null ? 0 : deleteView.getMeasuredWidth();
    }

    /**
     * The content fills the row and the delete button is placed just past its right edge, so it
     * shows only when the row is scrolled left; only the first two children are positioned here.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getContentView();
        View delete = getDeleteView();
        int width = right - left;
        int height = bottom - top;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (delete != null) {
            delete.layout(width, 0, width + delete.getMeasuredWidth(), height);
        }
    }

    /**
     * Any positive scroll counts as open, including a row that is only partway through a drag.
     */
    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /**
     * Another open row is closed before this row records itself, so at most one row stays open.
     */
    public void open() {
        SwipeLayoutManager manager = SwipeLayoutManager.getInstance();
        if (manager.getOpenInstance() != this) {
            manager.closeOpenInstance();
        }
        scrollTo(deleteWidth(), 0);
        manager.setOpenInstance(this);
    }

    /**
     * The manager's record is cleared only when it points to this row, so closing some other row
     * does not forget the one that is actually open.
     */
    public void close() {
        scrollTo(0, 0);
        if (SwipeLayoutManager.getInstance().getOpenInstance() == this) {
            SwipeLayoutManager.getInstance().setOpenInstance(null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScroll = getScrollX();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The gesture becomes a swipe only when horizontal travel beats both the slop and
                // the vertical travel, which leaves vertical drags to the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // This keeps the parent list from taking the gesture over for vertical
                    // scrolling while the row is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true takes every gesture away from the children, so a tap on the delete button
        // is replayed through clickTarget instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScroll = getScrollX();
                swiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    // The scroll is clamped to the range 0 to deleteWidth. With a width of 160 and
                    // a start scroll of 0, dx of -50 gives 50, -300 gives 160, and +30 gives 0.
                    int scroll = (int) Math.max(0, Math.min(deleteWidth(), downScroll - dx));
                    scrollTo(scroll, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    // With a width of 160 the row opens above a scroll of 80; at exactly 80 or
                    // below it closes.
                    if (getScrollX() > deleteWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (isOpen()) {
                    View target = clickTarget(getDeleteView());
                    // The test checks whether the touch fell on the uncovered button. With a width
                    // of 400, a scroll of 160 and downX of 300, 300 + 160 = 460, which is at least
                    // 400, so it is a hit. A tap on the content only closes the row.
                    if (downX + getScrollX() >= getWidth() && target != null) {
                        target.performClick();
                    }
                    close();
                } else if (clickListener != null) {
                    // Any other open row is closed before the click is reported.
                    SwipeLayoutManager.getInstance().closeOpenInstance();
                    clickListener.onClick();
                }
                // This releases the block set during the swipe so the list can scroll again.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel that arrives before any swipe leaves the row as it was.
                if (swiping && getScrollX() > deleteWidth() / 2) {
                    open();
                } else if (swiping) {
                    close();
                }
                return true;
        }
        // Other actions, such as extra pointers, go to FrameLayout's own handling.
        return super.onTouchEvent(event);
    }

    /**
     * The delete button itself, or the first view inside it that has a click listener.
     */
    private View clickTarget(View view) {
        // The search is depth-first in child order and returns the first view that has a listener,
        // or null when none does.
        if (view == null || view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = clickTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    public interface OnSwipeLayoutClickListener {
        void onClick();
    }
}
