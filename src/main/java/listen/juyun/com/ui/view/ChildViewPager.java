/*
 * ViewPager that advances one page every 3 seconds, wraps back to the first page, and reports a
 * tap as a single touch. startAutoShow() schedules taskAutoShow on the main Handler, and each run
 * reschedules itself until destory() clears autoShow. Touch-down and move cancel the pending
 * advance and ask the parent not to intercept; touch-up restarts the timer. Because
 * onInterceptTouchEvent always returns true, every touch goes to this view's onTouchEvent and none
 * reaches the page views.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ChildViewPager extends ViewPager {

	PointF downP = new PointF();
	PointF curP = new PointF();
	OnSingleTouchListener onSingleTouchListener;
	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	public boolean autoShow = true;
	public void startAutoShow(){
		// Removing first keeps at most one pending task, so repeated calls do not speed up paging.
		handler.removeCallbacks(taskAutoShow);
		autoShow = true;
		handler.postDelayed(taskAutoShow, 3000L);
	}
	public void destory(){
		autoShow = false;
	}
	Handler handler = new Handler();
	private Runnable taskAutoShow = new Runnable() {
		public void run() {
			if(!autoShow){
				return;
			}
			int currentItem = getCurrentItem();
			currentItem += 1;
			if(getAdapter() == null){
				System.out.println("getAdapter() == null");
				return;
			}
			// Wraps past the last page. Example: with 5 pages, current 4 becomes 5, which is reset
			// to 0.
			if(currentItem>= getAdapter().getCount()){
				currentItem = 0;
			}
			setCurrentItem(currentItem);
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
			// 此句代码是为了通知他的父ViewPager现在进行的是本控件的操作，不要对我的操作进行干扰
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			handler.removeCallbacks(taskAutoShow);
			// 此句代码是为了通知他的父ViewPager现在进行的是本控件的操作，不要对我的操作进行干扰
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			startAutoShow();
			// 在up时判断是否按下和松手的坐标为一个点
			// 如果是一个点，将执行点击事件，这是我自己写的点击事件，而不是onclick
			if (Math.abs((downP.x - curP.x)) < 10
					&& Math.abs(downP.y - curP.y) < 10) {
				onSingleTouch(this);
				// Movement under 10 px on both axes counts as a tap; returning true consumes the
				// event so the pager does not also treat it as the end of a drag.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public int getCurrentIndex(){
		return getCurrentItem();
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// The initial setCurrentItem runs only for a non-empty adapter, so its modulo always has a
		// nonzero count here.
		if(adapter != null){
			if(adapter.getCount() > 0){
				setCurrentItem(0);
			}
		}
	}

	@Override
	public void setCurrentItem(int item) {
		int mCurrentItem = item;
		// Example: with 5 pages, item 7 becomes 2. A count of 0 passes item through unchanged.
		if(getAdapter().getCount() != 0){
			mCurrentItem = item % getAdapter().getCount();
		}
		super.setCurrentItem(mCurrentItem);
	}



	// 参数是为了让接口的实现类使用参数内的一些数据
	public void onSingleTouch(View v) {
		if(onSingleTouchListener!=null){
			onSingleTouchListener.onSingleTouch(v);
		}
	}

	// 此方法为了让外界调用，参数：接口，用来回调
	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.onSingleTouchListener=listener;
	}
	
	public interface OnSingleTouchListener {
		public abstract void onSingleTouch(View v);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
