/*
 * Pager that advances one page every five seconds and reports touches. startAutoShow posts
 * taskAutoShow on a handler, and each run shows the next page, wrapping to the first, then reposts
 * itself. A down or move in onTouchEvent removes the pending run, so paging stays paused until
 * startAutoShow is called again. Each down seen in onInterceptTouchEvent sends a local broadcast
 * with action "ismyviewpager", and the static isMyViewPager flag is true from a down or move until
 * an up or a cancel.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listen.juyun.com.utils.LogUtil;

/**
 * viewpager
 * 
 */
public class MyViewPager extends ViewPager {

    /**
     * 判断是否有滑动事件
     */
    public static boolean isMyViewPager =false;

    PointF downP = new PointF();
    PointF curP = new PointF();
    OnSingleTouchListener onSingleTouchListener;

    public boolean autoShow = true;

    Handler handler = new Handler();
    private Context mContext;

    /**
     * Runs on the handler's thread and checks autoShow first, so once destory clears the flag the
     * next run returns without reposting and the cycle ends.
     */
    private Runnable taskAutoShow = new Runnable() {
        @Override
        public void run() {
            if (!autoShow)
                return;
            // With 3 pages and page 2 showing, item becomes 3, which is >= 3, so it wraps to 0.
            int item = MyViewPager.this.getCurrentItem() + 1;
            if (MyViewPager.this.getAdapter() == null) {
                System.out.println("getAdapter() == null");
            } else {
                int count = MyViewPager.this.getAdapter().getCount();
                if (item >= count)
                    item = 0;
                MyViewPager.this.setCurrentItem(item);
                // Reposting is what keeps the cycle going; when there is no adapter, nothing is
                // reposted and the cycle stops.
                startAutoShow();
            }
        }
    };

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void startAutoShow() {
        // Removing the pending run first keeps at most one run queued, so repeated calls restart
        // the five-second wait instead of adding runs.
        handler.removeCallbacks(taskAutoShow);
        autoShow = true;
        handler.postDelayed(taskAutoShow, 5 * 1000);
    }

    public MyViewPager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 销毁
     */
    public void destory() {
        autoShow = false;
    }

    float dowX = 0;
    float dowY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            Intent i = new Intent("ismyviewpager");
            // Fires for every down that reaches the pager, before the pager decides whether to
            // take the gesture from its children.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        curP.x = ev.getX();
        curP.y = ev.getY();
        float dowX = 0;
        float dowY = 0;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.e("myviewpager", "ACTION_DOWN");
            dowX = ev.getX();
            dowY = ev.getY();
            isMyViewPager = true;
            // Cancels the next automatic page change so the page does not move under the finger.
            handler.removeCallbacks(taskAutoShow);
            downP.x = ev.getX();// 获得手指的X坐标
            downP.y = ev.getY();// 获得手指的Y坐标
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isMyViewPager = true;
           handler.removeCallbacks(taskAutoShow);
            if (Math.abs(ev.getX() - dowX) > Math.abs(ev.getY() - dowY)) { //左右
                int currentIndex = getCurrentIndex();
            }

            float x = ev.getX();
            float y = ev.getY();
        }
        //手指离开
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // ACTION_UP or ACTION_CANCEL clears the flag; other actions leave it as it was.
            isMyViewPager = false;
        }
        return super.onTouchEvent(ev);
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    @Override
    public void setAdapter(PagerAdapter arg0) {
        super.setAdapter(arg0);
        if (arg0 != null) {
            int count = arg0.getCount();
            if (count > 0) {
                // Calls the override below, so a non-empty adapter always starts on its first
                // page.
                this.setCurrentItem(0);
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The index is taken modulo the page count, so with 4 pages a request for 5 shows page 1.
        // With an empty adapter the index is passed through unchanged.
        if (this.getAdapter().getCount() == 0) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item % this.getAdapter().getCount());
        }
    }

    /**
     * 当手指点击了viewpager上的图片会回调这个方法 因为当滑动viewpager时也会返回单击事件
     * 
     * @param view
     */
    public void onSingleTouch(View view) {

        // Does nothing when no listener has been set.
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(view);
        }
    }

    public void setOnSingleTouchListener(
            OnSingleTouchListener onSingleTouchListener) {

        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch(View view);
    }

}
