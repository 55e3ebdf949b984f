/*
 * Lays its children out left to right and starts a new row when the next child would not fit in
 * the width. Children keep their margins (any MarginLayoutParams, for example LinearLayout's); the
 * layout's height is the sum of its rows' heights.
 */
package tide.juyun.com.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children are expected to carry MarginLayoutParams: addView passes any other params through
 * checkLayoutParams and generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout
 * hold for views added that way, even ones that never set margins.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // The room for one row is the given width minus the horizontal padding; under UNSPECIFIED
        // there is no limit, so every visible child lands in a single row.
        int maxLineWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        if (modeWidth == MeasureSpec.UNSPECIFIED) {
            maxLineWidth = Integer.MAX_VALUE;
        }
        int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Each child is measured against the whole spec less padding and its margins, not
            // against what is left of the current row, so a child never shrinks to fit a row's
            // leftover space.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps the first child of a row from wrapping, so a child
            // wider than the row gets a row of its own instead of an empty row before it. Example
            // with maxLineWidth 300 and child widths 120, 120, 100: the rows reach 120, then 240,
            // and 240 + 100 = 340 > 300 starts a second row of 100, so width becomes 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize returns the spec's size under EXACTLY, the smaller of the two under AT_MOST,
        // and the content size under UNSPECIFIED.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt with the same rule as in onMeasure. left starts at the left padding and
        // maxRight is the width less the right padding, so the rows match the measured ones when
        // the laid-out width equals the measured width.
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The child's box starts after its left and top margins, while left advances by the
            // full width including both margins.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
