/*
 * The small "+1" / "收藏成功" burst over a like or collect button. setTextInfo or setImage picks what
 * rises (the last one set wins); show(view) puts it in a pop-up just above the centre of the view,
 * floats it up while it fades, and closes the pop-up when the animation ends.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {

    private static final int DURATION = 800;
    /**
     * Rise height in dp; show multiplies it by display density, so density 3 gives 180 px.
     */
    private static final int DISTANCE_DP = 60;

    private Context mContext;
    private TextView mGood;
    /**
     * Built anew on each show and started on mGood, which replaces any animation still running
     * there.
     */
    private AnimationSet mAnimationSet;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        mGood = new TextView(context);
        mGood.setIncludeFontPadding(false);
        mGood.setGravity(Gravity.CENTER);
        mGood.setTextSize(12);
        setContentView(mGood);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background, no focus and no touch, so the burst neither takes the keyboard
        // nor blocks taps on the button under it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setTextInfo(String text, int textColor, int textSize) {
        mGood.setBackgroundDrawable(null);
        mGood.setText(text);
        mGood.setTextColor(textColor);
        mGood.setTextSize(textSize);
    }

    public void setImage(Drawable drawable) {
        // With the text cleared the view has nothing to size it by, so its size is set to the
        // picture's intrinsic size.
        mGood.setText("");
        mGood.setBackgroundDrawable(drawable);
        if (drawable != null) {
            mGood.setWidth(drawable.getIntrinsicWidth());
            mGood.setHeight(drawable.getIntrinsicHeight());
        }
    }

    public void show(View v) {
        // Without a window token the anchor is not attached and the pop-up cannot be placed, so
        // nothing shows.
        if (v == null || v.getWindowToken() == null) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
        // Measured unbounded so the content size is known before the window is placed.
        mGood.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int distance = (int) (DISTANCE_DP * mContext.getResources().getDisplayMetrics().density);
        int offsetX = (v.getWidth() - mGood.getMeasuredWidth()) / 2;
        // Worked example: anchor 100x50, content 40x20 and distance 180 give offsetX 30, offsetY
        // -70 and a 200 px window shown 250 above the anchor's bottom, so the window ends at the
        // anchor's top and the content starts just above it.
        int offsetY = -v.getHeight() - mGood.getMeasuredHeight();
        setHeight(mGood.getMeasuredHeight() + distance);
        showAsDropDown(v, offsetX, offsetY - distance);
        mAnimationSet = new AnimationSet(true);
        // Starts the content distance pixels down, at the window's bottom, and moves it to the top
        // while the alpha goes from 1 to 0.
        TranslateAnimation translate = new TranslateAnimation(0, 0, distance, 0);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        mAnimationSet.addAnimation(translate);
        mAnimationSet.addAnimation(alpha);
        mAnimationSet.setDuration(DURATION);
        // Keeps the faded end state so the content stays invisible until the posted dismiss runs.
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so the pop-up closes after the animation callback returns; isShowing
                // skips a pop-up that is already closed.
                mGood.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mGood.startAnimation(mAnimationSet);
    }
}
