/*
 * RelativeLayout whose height follows its width through the ratio attribute of jushi_RatioLayout,
 * which defaults to 1.0. When the width is exact and the height is not, onMeasure sets the height
 * to the content width divided by the ratio, plus vertical padding.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import listen.juyun.com.R;

/**
 * 
 * 继承自相对布局 可以根据图片的宽高比例设置根据画布的高度自动的微调高度
 */
public class RatioRelativeLayout extends RelativeLayout {

    private float mRatio;

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        /**
         * typeArray的索引值在attrs.xml文件中的
         */
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.jushi_RatioLayout);
        // Read as content width divided by content height.
        mRatio = typedArray.getFloat(R.styleable.jushi_RatioLayout_ratio,
                1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width 720, left and right padding 10 each and ratio 2 give 700 / 2 = 350, plus top and
        // bottom padding. A ratio of 0 or a fixed height leaves the height spec untouched.
        if (widthMode == MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY && mRatio != 0) {
            heightMeasureSpec = MeasureSpec
                    .makeMeasureSpec(
                            (int) ((widthSize - getPaddingLeft() - getPaddingRight()) / mRatio)
                                    + getPaddingTop()
                                    + getPaddingBottom(),
                            MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
