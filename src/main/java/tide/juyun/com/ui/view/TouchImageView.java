/*
 * The zoomable picture of the photo pages. Pinching zooms between 1x and 4x around the fingers, a
 * double tap toggles between 1x and 2.5x around the tap, and a drag pans a zoomed picture without
 * letting its edges come inside the view (the pager behind it gets the drag again once the picture
 * is back at 1x). A single tap goes to the caller's OnDoubleTapListener, or performs a click when
 * there is none; a long press performs a long click. A touch listener that the caller sets is
 * called after the view's own handling, so it cannot switch zooming off. At 1x the picture is
 * shown with the view's scale type.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float normalizedScale = 1f;
    private ScaleType userScaleType;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private View.OnTouchListener userTouchListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        userScaleType = getScaleType() == ScaleType.MATRIX ? ScaleType.FIT_CENTER : getScaleType();
        setClickable(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed()) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (doubleTapListener != null) {
                    return doubleTapListener.onSingleTapConfirmed(e);
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                boolean consumed = doubleTapListener != null && doubleTapListener.onDoubleTap(e);
                if (!consumed) {
                    float target = isZoomed() ? MIN_SCALE : DOUBLE_TAP_SCALE;
                    scaleBy(target / normalizedScale, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
        super.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScaleDetector.onTouchEvent(event);
                mGestureDetector.onTouchEvent(event);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
                }
                if (userTouchListener != null) {
                    userTouchListener.onTouch(v, event);
                }
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return normalizedScale != 1f;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener l) {
        doubleTapListener = l;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        userTouchListener = l;
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type != ScaleType.MATRIX) {
            userScaleType = type;
            resetZoom();
        }
        super.setScaleType(type);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    private void resetZoom() {
        if (zoomMatrix == null) {
            // Called from ImageView's constructor, before this class's fields exist.
            return;
        }
        zoomMatrix.reset();
        if (normalizedScale != 1f) {
            normalizedScale = 1f;
            if (userScaleType != null) {
                super.setScaleType(userScaleType);
            }
        }
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, normalizedScale * factor));
        factor = target / normalizedScale;
        if (target == 1f) {
            resetZoom();
            return;
        }
        normalizedScale = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Draws the picture fitted into the view, then zoomed and moved by zoomMatrix, after pulling
     * the translation back so no gap opens at an edge of a picture larger than the view.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        float vw = getWidth(), vh = getHeight();
        Matrix base = new Matrix();
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        drawMatrix.set(base);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = fix(rect.left, rect.right, vw);
        float dy = fix(rect.top, rect.bottom, vh);
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        if (getScaleType() != ScaleType.MATRIX) {
            super.setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(drawMatrix);
    }

    private static float fix(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
