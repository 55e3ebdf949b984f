/*
 * Runs an auto-advancing pager that moves to the next page every 3000 ms through a Handler-posted
 * runnable, wrapping to the first page after the last. Touch handling pauses the timer on press
 * and drag and restarts it on release. A release within 10 pixels of the press counts as a single
 * tap and goes to the OnSingleTouchListener instead of the pager. The view also takes every
 * gesture away from its parent and its own children.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * downP keeps the press position and curP the latest event position; both are updated field by
     * field, so downP is not changed when curP moves.
     */
    PointF downP = new PointF();
    PointF curP = new PointF();
    public boolean autoShow = true;

    /**
     * Cancelling first means repeated calls never stack timers: at most one tick from this method
     * is pending, always 3000 ms after the latest call.
     */
    public void startAutoShow() {
        handler.removeCallbacks(taskAutoShow);
        autoShow = true;
        handler.postDelayed(taskAutoShow, 3000);
    }

    /**
     * Only clears the flag, so a tick that is already queued still runs, but it returns at once
     * without rescheduling, which ends the cycle.
     */
    public void destory(){
        autoShow = false;
    }

    Handler handler = new Handler();

    private Runnable taskAutoShow = new Runnable() {
        @Override
        public void run() {
            if (!autoShow) {
                return;
            }
            // With 4 pages at index 3, curr becomes 4, reaches the count and wraps to 0; after
            // moving, the runnable reschedules itself through startAutoShow.
            int curr = getCurrentItem();
            curr += 1;
            if(getAdapter() == null){
                System.out.println("getAdapter() == null");
                return;
            }
            if (curr >= getAdapter().getCount()) {
                curr = 0;
            }
            setCurrentItem(curr);
            startAutoShow();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        curP.x = event.getX();
        curP.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(taskAutoShow);
            // 记录按下时候的坐标
            // 切记不可用 downP = curP ，这样在改变curP的时候，downP也会改变
            downP.x = event.getX();
            downP.y = event.getY();
            // 此句代码是为了通知他的父ScrollView上级不要拦截我的消息
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 当拖动ViewPager的时候，上下滚动的动作会被拦截，所以监听上下滚动，终止向上级传递，
        // 否则不能拖动ViewPager
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            handler.removeCallbacks(taskAutoShow);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startAutoShow();
            // With a press at (100,50) and a release at (105,58), both differences are under 10,
            // so this is a tap; returning true keeps the release from reaching the pager's own
            // drag handling.
            if (Math.abs(downP.x - curP.x) < 10 && Math.abs(downP.y - curP.y) < 10) {
                onSingleTouch(this);
                return true;
            }

        }
        return super.onTouchEvent(event);

    }

    /**
     * Returning true for every event makes the pager claim all gestures from its child views, so
     * all touch logic runs in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

/**
 * 增加对外接口:当前显示item的下标
 */
    public int getCurrentIndex(){
        return getCurrentItem();
    }

    /**
     * Jumps to the first page only when the new adapter has pages.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(0);
        }
    }
    @Override
    public void setCurrentItem(int item) {
        // The index is reduced modulo the page count, so 7 with 5 pages shows page 2; with 0 pages
        // the index is passed on unchanged.
        super.setCurrentItem(getAdapter().getCount() == 0 ? item : item % getAdapter().getCount());
    }

    OnSingleTouchListener onSingleTouchListener;

    public void onSingleTouch(View v){
        if (onSingleTouchListener != null){
            onSingleTouchListener.onSingleTouch(v);
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener){
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener{
        public void onSingleTouch(View v);
    }
}
