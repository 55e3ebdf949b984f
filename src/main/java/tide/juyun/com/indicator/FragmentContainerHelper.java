/*
 * Moves the tab strip's selection when the page changes without a swipe. handlePageSelected
 * selects the new title at once and then animates the indicator from the previously selected title
 * to it over the set duration with the set interpolator (300 ms, decelerating, by default), feeding
 * the strips the scroll positions in between.
 */
package tide.juyun.com.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The slide starts from the last index passed to handlePageSelected, or 0 before the first call,
 * not from what the strips show.
 */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex = 0;
    private int mDuration = 300;
    private Interpolator mInterpolator = new DecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        mMagicIndicators.addAll(Arrays.asList(magicIndicators));
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new DecelerateInterpolator() : interpolator;
    }

    public void handlePageSelected(final int selectedIndex) {
        // Selecting the same index again does nothing, so no animation or state events are sent.
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        // Cancelling a ValueAnimator also calls onAnimationEnd, so the strips first land on the
        // old target and go idle before the new slide starts from it.
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
        }
        // Strips are selected before they animate, so the titles change at once and only the
        // indicator slides.
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
        // Read before it is overwritten, because it is the start of the slide.
        float from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        // A non-idle state keeps the navigators' onLayout from snapping the indicator back to the
        // selected title during the slide.
        dispatchState(ViewPager.SCROLL_STATE_SETTLING);
        mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mScrollAnimator.setDuration(mDuration);
        mScrollAnimator.setInterpolator(mInterpolator);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value splits into page and offset the way a ViewPager reports them:
                // 1.4 gives position 1 and offset 0.4, and sliding back from 3 to 1 passes 2.5 as
                // position 2, offset 0.5.
                float positionOffsetSum = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(positionOffsetSum);
                float positionOffset = positionOffsetSum - position;
                for (MagicIndicator indicator : mMagicIndicators) {
                    indicator.onPageScrolled(position, positionOffset, 0);
                }
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (MagicIndicator indicator : mMagicIndicators) {
                    // The slide ends exactly on the selected title with offset 0, whatever the
                    // last frame was, and then reports idle.
                    indicator.onPageScrolled(selectedIndex, 0, 0);
                }
                dispatchState(ViewPager.SCROLL_STATE_IDLE);
            }
        });
        mScrollAnimator.start();
    }

    private void dispatchState(int state) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
