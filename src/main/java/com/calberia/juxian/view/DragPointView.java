package com.calberia.juxian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 消息点: the unread-message dot of the home screen. It follows the finger while dragged; released
 * farther than three times its size from where it was, it tells the OnDragListencer that it was
 * dragged out, otherwise it springs back. A tap is an ordinary click.
 */
public class DragPointView extends TextView {

    private OnDragListencer dragListencer;
    private float downX, downY;
    private boolean dragging;

    public DragPointView(Context context) {
        super(context);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListencer(OnDragListencer dragListencer) {
        this.dragListencer = dragListencer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    break;
                }
                double distance = Math.hypot(getTranslationX(), getTranslationY());
                setTranslationX(0);
                setTranslationY(0);
                if (distance > 3 * Math.max(getWidth(), getHeight()) && dragListencer != null) {
                    dragListencer.onDragOut();
                }
                break;
        }
        return true;
    }

    public interface OnDragListencer {
        void onDragOut();
    }
}
