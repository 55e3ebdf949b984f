/*
 * The favourite button of the audio player. It shows whether the album is in the user's
 * favourites: a filled red circle marked "已收藏" when it is, a grey ring marked "收藏" when not
 * (the view is selected while favourited). start() marks it favourited with a short grow-and-back
 * animation, end() marks it favourited without one (the state the server reported), cancel() marks
 * it not favourited.
 */
package listen.juyun.com.listen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LikeAnimationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale = 1f;
    private ValueAnimator animator;

    public LikeAnimationView(Context context) {
        this(context, null);
    }

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        setClickable(true);
        paint.setStrokeWidth(2 * density);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void start() {
        setSelected(true);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void end() {
        if (animator != null) {
            animator.cancel();
        }
        scale = 1f;
        setSelected(true);
        invalidate();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
        scale = 1f;
        setSelected(false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = getHeight() / 3f * scale;
        float cx = getWidth() / 2f - 2 * r;
        if (isSelected()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            textPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.rgb(0x9E, 0x9E, 0x9E));
            textPaint.setColor(Color.rgb(0x61, 0x61, 0x61));
        }
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawText(isSelected() ? "已收藏" : "收藏", getWidth() / 2f + r,
                cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
