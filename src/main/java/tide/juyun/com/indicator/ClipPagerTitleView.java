/*
 * A channel title drawn twice: in the text colour and, over the part that is "selected", in the
 * clip colour. As its page scrolls in, the clip-coloured part grows across the text from the side
 * the page comes from, so the colour seems to slide from one title to the next. Text size is 16sp,
 * padding 10dp at each side.
 */
package tide.juyun.com.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws everything itself in onDraw without a TextView, so the text, both colours and the clip
 * share are all fields of this view.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {

    private String mText = "";
    private int mTextColor;
    private int mClipColor;
    private boolean mClipFromLeft;
    /**
     * Runs from 0 to 1: 0 draws the text only in mTextColor, and 1 draws it fully in mClipColor.
     */
    private float mClipPercent;
    private final Paint mPaint;
    private final Rect mTextBounds = new Rect();
    private final int mPadding;

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Turns 10dp into pixels, rounded: at density 3.0 this gives 30.5, which is cut to 30px
        // per side.
        mPadding = (int) (10 * density + 0.5f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // scaledDensity includes the user's font-size setting, so the title grows with larger
        // system text.
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // A layout pass is requested and not only a redraw, because the measured width depends on
        // the text.
        requestLayout();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        // The width is the text's advance plus the fixed 10dp on both sides; the view's own left
        // and right padding is not used here.
        int width = (int) mPaint.measureText(mText) + mPadding * 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The height covers the full font extent from top to bottom, plus the view's top and
        // bottom padding; resolveSize then lets the parent's limits win.
        int height = (int) (fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = mPaint.measureText(mText);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the baseline vertically, since fm.top is negative. For example, with a height of
        // 60, top -40 and bottom 10, y = (60 - 10 + 40) / 2 = 45.
        float y = (getHeight() - fm.bottom - fm.top) / 2;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        if (mClipPercent <= 0) {
            return;
        }
        // The clip is set between save and restore, so it applies only to the second drawing and
        // not to anything drawn later.
        canvas.save();
        float clipWidth = getWidth() * mClipPercent;
        if (mClipFromLeft) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            // When clipping from the right, the coloured part is anchored at the right edge and
            // grows leftward.
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        mPaint.setColor(mClipColor);
        canvas.drawText(mText, x, y, mPaint);
        canvas.restore();
    }

    /**
     * Colour follows only the scroll share reported to onEnter and onLeave; selection changes
     * alone redraw nothing.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The page leaves towards the side it is scrolled to, so the coloured part holds on to the
        // other edge. For example, with leftToRight true and leavePercent 0.3, the rightmost 70%
        // still shows the clip colour.
        mClipFromLeft = !leftToRight;
        mClipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The entering page fills from the side the scroll comes from. For example, with
        // leftToRight true and enterPercent 0.4, the leftmost 40% takes the clip colour.
        mClipFromLeft = leftToRight;
        mClipPercent = enterPercent;
        invalidate();
    }
}
