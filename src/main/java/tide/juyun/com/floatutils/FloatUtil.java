/*
 * Shows a view (the player's floating ball) above the app in its own window: at the given
 * gravity, window type and position, with given layout parameters or small wrap-content ones.
 * A view that can be moved follows the finger; a short touch stays a click. Showing a view that
 * is already up only moves it. Without the overlay permission the view stays hidden.
 */
package tide.juyun.com.floatutils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class FloatUtil {

    public static void showFloatView(final View view, int gravity, int type, Point point,
                                     WindowManager.LayoutParams params, boolean isMove) {
        final WindowManager windowManager = (WindowManager) view.getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams lp;
        if (params != null) {
            lp = params;
        } else {
            lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.format = PixelFormat.TRANSLUCENT;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        lp.type = type;
        lp.gravity = gravity;
        if (point != null) {
            lp.x = point.x;
            lp.y = point.y;
        }
        if (isMove) {
            final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            view.setOnTouchListener(new View.OnTouchListener() {
                private float downX, downY;
                private int startX, startY;
                private boolean moved;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            downY = event.getRawY();
                            startX = lp.x;
                            startY = lp.y;
                            moved = false;
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            float dx = event.getRawX() - downX;
                            float dy = event.getRawY() - downY;
                            if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                                moved = true;
                                lp.x = startX + (int) dx;
                                lp.y = startY + (int) dy;
                                windowManager.updateViewLayout(v, lp);
                                return true;
                            }
                            return false;
                        default:
                            return moved;
                    }
                }
            });
        }
        view.setVisibility(View.VISIBLE);
        try {
            if (view.getParent() != null) {
                windowManager.updateViewLayout(view, lp);
            } else {
                windowManager.addView(view, lp);
            }
        } catch (RuntimeException e) {
            // Without the overlay permission the system refuses the window; the ball stays hidden.
            view.setVisibility(View.GONE);
        }
    }
}
