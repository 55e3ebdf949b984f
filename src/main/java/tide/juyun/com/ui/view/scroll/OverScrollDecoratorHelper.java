/*
 * Gives a vertical ScrollView an elastic edge: when the user keeps dragging past the top or the
 * bottom, the content follows the finger at a third of its distance, and on release it springs
 * back. Inside the scroll range the ScrollView scrolls as usual.
 */
package tide.juyun.com.ui.view.scroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

    private static final float DRAG_RATIO = 3f;
    private static final long BOUNCE_BACK_MS = 300;

    /**
     * The listener replaces any touch listener already on the view. Returning true from it keeps
     * the event from the ScrollView's own scrolling.
     */
    public static void setUpOverScroll(final ScrollView scrollView) {
        // The platform edge glow is switched off because the content's translation already shows
        // the overscroll.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollView.getChildCount() == 0) {
                    return false;
                }
                View content = scrollView.getChildAt(0);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dy is the movement since the previous event, not since the touch went
                        // down.
                        float dy = event.getY() - lastY;
                        lastY = event.getY();
                        boolean atTop = !scrollView.canScrollVertically(-1);
                        boolean atBottom = !scrollView.canScrollVertically(1);
                        float translation = content.getTranslationY();
                        // A drag that is already stretched is undone before scrolling resumes.
                        // Example: with translation 30 at the top, a move of dy -60 gives 30 - 20
                        // = 10, still stretched.
                        if ((atTop && (dy > 0 || translation > 0)) || (atBottom && (dy < 0 || translation < 0))) {
                            float next = translation + dy / DRAG_RATIO;
                            // A move that would carry the stretch past zero to the other side
                            // stops at zero. Example: translation 5 and dy -30 give -5, which
                            // becomes 0.
                            if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                                next = 0;
                            }
                            content.setTranslationY(next);
                            dragging = next != 0;
                            // Once the stretch is back at zero this returns false, and the
                            // ScrollView handles the move and scrolls normally.
                            return dragging;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (content.getTranslationY() != 0) {
                            content.animate().translationY(0).setDuration(BOUNCE_BACK_MS)
                                    .setInterpolator(new DecelerateInterpolator()).start();
                        }
                        // Returning the flag on release keeps the ScrollView from also acting on
                        // an up that ended an elastic drag.
                        boolean consumed = dragging;
                        dragging = false;
                        return consumed;
                }
                return false;
            }
        });
    }
}
