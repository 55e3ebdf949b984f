/*
 * The title row of a MagicIndicator. From its CommonNavigatorAdapter it builds one title view per
 * channel in a horizontally scrolling row (or, in adjust mode, shares the width among them by
 * their weights) and lays the adapter's indicator over or under the row. It hands the indicator the
 * bounds of the titles after each layout, forwards the pager's events to it and to the titles, and
 * on a selection scrolls the row so the selected title sits at scrollPivotX of the width (0.5 is
 * centred), smoothly when smoothScroll is on. Without skimOver, the titles that a jump passes over
 * stay untouched while the pager runs past them.
 */
package tide.juyun.com.indicator;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is built until init runs: a MagicIndicator calls onAttachToMagicIndicator, and
 * setAdapter rebuilds only once the row exists, so an adapter set earlier waits for the attach.
 */
public class CommonNavigator extends FrameLayout {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;

    /**
     * Adjust mode and indicatorOnTop are read only by init, so changing them after the views are
     * built takes effect at the next setAdapter or attach. smoothScroll and scrollPivotX are read
     * at each scroll.
     */
    private boolean mAdjustMode;
    private boolean mSmoothScroll = true;
    private boolean mIndicatorOnTop;
    private boolean mSkimOver;
    private float mScrollPivotX = 0.5f;

    /**
     * The selected page. It is kept across rebuilds and reset to 0 by init when the new adapter
     * has too few titles.
     */
    private int mCurrentIndex;
    /**
     * The last state reported by the pager. onLayout snaps the indicator and the row only while it
     * is idle, so a layout during a swipe doesn't undo the swipe's positions.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * These hold the bounds of each title child and of its text, in the content's coordinates. The
     * same list objects go to the indicator, which can keep them, and preparePositionData refills
     * them in place.
     */
    private final List<RectF> mTitleBounds = new ArrayList<>();
    private final List<RectF> mContentBounds = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mTitleContainer != null) {
            init();
        }
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setIndicatorOnTop(boolean indicatorOnTop) {
        mIndicatorOnTop = indicatorOnTop;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    /**
     * The row that holds the title views; it exists once the navigator is set on a MagicIndicator.
     */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        // Drops any previous scroll view so that a second init replaces the row instead of
        // stacking another on it.
        removeAllViews();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the content to the navigator's width when the titles are
        // narrower, which adjust mode needs so its weights share the full width.
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A FrameLayout draws later children over earlier ones, so the container added second is
        // on top.
        if (mIndicatorOnTop) {
            content.addView(mTitleContainer, fill);
            content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(fill));
        } else {
            content.addView(mIndicatorContainer, fill);
            content.addView(mTitleContainer, new FrameLayout.LayoutParams(fill));
        }
        mScrollView.addView(content, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Cleared first so an indicator from an earlier adapter gets no more events when the new
        // adapter is null.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // A title that isn't a View is skipped, so child index i matches adapter index i only
            // when every title is a View.
            if (!(titleView instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // Width 0 with a weight lets LinearLayout divide the width: weights 1, 1 and 2
                // give the titles a quarter, a quarter and a half.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = mAdapter.getTitleWeight(getContext(), i);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) titleView, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new count: index 4 after the adapter drops to 3 titles
        // becomes 0.
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        // Puts every title into its selected or plain final look before any scroll event arrives.
        updateTitleStates(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // Child bounds are only known after layout, so the indicator gets them here and again
        // after every later layout.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleBounds, mContentBounds);
            // When idle, the indicator is put back exactly on the selected title with offset 0.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mIndicator.onPageSelected(mCurrentIndex);
                mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
            }
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // This scroll has no animation, so the selected title is in view right after the first
            // layout.
            scrollToTitle(mCurrentIndex, false);
        }
    }

    private void preparePositionData() {
        mTitleBounds.clear();
        mContentBounds.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            RectF title = new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            RectF text = new RectF(title);
            // For a TextView the text box is the measured text width centred in the title: a title
            // from 100 to 180 with text 40 wide gives text bounds 120 to 160. Other views use the
            // whole title.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                float textWidth = tv.getPaint().measureText(tv.getText().toString());
                float textLeft = title.left + (title.width() - textWidth) / 2;
                text.left = textLeft;
                text.right = textLeft + textWidth;
            }
            mTitleBounds.add(title);
            mContentBounds.add(text);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        // The indicator gets every scroll, even when the titles below ignore a jump.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // A jump is a move where both pages, position and position + 1, are more than one away
        // from the selected index. With index 5, position 2 is a jump (3 and 2 away), while
        // position 4 is not.
        boolean jumping = Math.abs(position - mCurrentIndex) > 1
                && Math.abs(position + 1 - mCurrentIndex) > 1;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (!mSkimOver && jumping) {
                // Titles skipped over by a jump keep their look.
                continue;
            } else if (i == position) {
                // The title the pager leaves fades out by the offset and the one to its right
                // fades in by it. Every other title is held fully left.
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1, true);
            }
        }
    }

    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        // Stored before the titles update, because onPageScrolled measures jumps against it.
        mCurrentIndex = position;
        updateTitleStates(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToTitle(position, mSmoothScroll);
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private void updateTitleStates(int selected) {
        // The selected title also gets onEnter with 1 and the others onLeave with 1, so titles
        // that change their look by percent end in their full state, not partway.
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == selected) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1, true);
            }
        }
    }

    private void scrollToTitle(int index, boolean smooth) {
        // Adjust mode makes the row fit the width, so there is nothing to scroll. An index outside
        // the children is ignored.
        if (mAdjustMode || mScrollView == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return;
        }
        View title = mTitleContainer.getChildAt(index);
        // This is the scroll x that puts the title's centre at pivot of the width: a title from
        // 300 to 400 in a 600 wide view with pivot 0.5 gives 350 - 300 = 50. HorizontalScrollView
        // clamps the target to its range, so titles near either end stop at the edge.
        int target = (int) ((title.getLeft() + title.getRight()) / 2f - mScrollView.getWidth() * mScrollPivotX);
        if (smooth) {
            mScrollView.smoothScrollTo(target, 0);
        } else {
            mScrollView.scrollTo(target, 0);
        }
    }
}
