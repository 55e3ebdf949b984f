/*
 * The banner carousel. setAdapter wraps the given adapter; with setLooperPic(true) and more than one
 * page the pager reports many rounds of the pages, starts in the middle of them so it can go on in
 * both directions, and turns to the next page every 3 seconds, pausing while a finger is on it.
 * Page positions given to listeners then run past the page count (callers take them modulo the
 * count); the real page is getRealCurrentItem(). With setLooperPic(false) it is a plain pager.
 */
package tide.juyun.com.superindicatorlibray;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class LoopViewPager extends ViewPager {

    private static final int ROUNDS = 1000;
    private static final long INTERVAL_MS = 3000;

    private LoopAdapter mLoopAdapter;
    private boolean mLooperPic;
    private boolean mTouching;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mLooperPic && !mTouching && getRealCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mLoopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(mLoopAdapter);
    }

    public void setLooperPic(boolean looperPic) {
        mLooperPic = looperPic;
        if (mLoopAdapter != null) {
            mLoopAdapter.notifyDataSetChanged();
            int real = getRealCount();
            setCurrentItem(looperPic && real > 1 ? real * (ROUNDS / 2) : 0, false);
        }
        scheduleNext();
    }

    /** The number of pages of the wrapped adapter. */
    public int getRealCount() {
        return mLoopAdapter == null ? 0 : mLoopAdapter.inner.getCount();
    }

    /** The page of the wrapped adapter that is showing. */
    public int getRealCurrentItem() {
        int real = getRealCount();
        return real == 0 ? 0 : getCurrentItem() % real;
    }

    private void scheduleNext() {
        mHandler.removeCallbacks(mNextPage);
        if (mLooperPic && isAttachedToWindow()) {
            mHandler.postDelayed(mNextPage, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the wrapped adapter's pages ROUNDS times over while looping; each position is built by
     * the wrapped adapter at position modulo its count.
     */
    private class LoopAdapter extends PagerAdapter {

        final PagerAdapter inner;

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int real = inner.getCount();
            return mLooperPic && real > 1 ? real * ROUNDS : real;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, position % inner.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, position % inner.getCount(), object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }
    }
}
