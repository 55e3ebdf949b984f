/*
 * LinearLayout that derives one side from the other through a ratio attribute. initAttrs reads the
 * ratio (default 1) and orientation (default 0) from jushi_RatioLayout. onMeasure then rewrites
 * the height spec (orientation 0) or the width spec (orientation 1) before normal LinearLayout
 * measuring.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import listen.juyun.com.R;

public class RatioLayout extends LinearLayout {

    private float mRatio;
    //0 is horizontal，1 is vertical
    private int orientation;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        /**
         * typeArray的索引值在attrs.xml文件中的
         */
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.jushi_RatioLayout);
        mRatio = typedArray.getFloat(R.styleable.jushi_RatioLayout_ratio,1f);
        // 0 sizes height from width and 1 sizes width from height; any other value leaves both
        // specs as given.
        orientation = typedArray.getInt(R.styleable.jushi_RatioLayout_orientation,0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(orientation == 0){//horizontal

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Applies only when the width is fixed and the height is not, so an explicit height still
        // wins; a ratio of 0 is skipped. Width 1080, no padding and ratio 1.5 give an exact height
        // of 720.
        if (widthMode == MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY && mRatio != 0) {
            heightMeasureSpec = MeasureSpec
                    .makeMeasureSpec(
                            (int) ((widthSize - getPaddingLeft() - getPaddingRight()) / mRatio)
                                    + getPaddingTop() + getPaddingBottom(),
                            MeasureSpec.EXACTLY);
        }
    }else if(orientation ==1){//vertical
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // Mirror of the horizontal case: height 600, top and bottom padding 20 each and ratio
            // 2 give a content width of 560 / 2 = 280, plus left and right padding. The cast drops
            // any fraction.
            if (heightMode == MeasureSpec.EXACTLY
                    && widthMode != MeasureSpec.EXACTLY && mRatio != 0) {
                widthMeasureSpec = MeasureSpec
                        .makeMeasureSpec(
                                (int) ((heightSize - getPaddingTop() - getPaddingBottom()) / mRatio)
                                        + getPaddingLeft() + getPaddingRight(),
                                MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
