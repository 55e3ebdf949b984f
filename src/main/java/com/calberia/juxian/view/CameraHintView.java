package com.calberia.juxian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 相机提示: draws over the live preview the square where the camera focuses and the zoom ratio
 * while the user touches the preview; hideAll clears both.
 */
public class CameraHintView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect focusRect;
    private float zoomRatio = 1f;
    private boolean showZoom;

    public CameraHintView(Context context) {
        this(context, null);
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setTextSize(36);
    }

    public void startFocus(Rect rect) {
        focusRect = rect;
        invalidate();
    }

    public void updateZoomRatio(float ratio) {
        zoomRatio = ratio;
        showZoom = true;
        invalidate();
    }

    public void hideAll() {
        focusRect = null;
        showZoom = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusRect != null) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(focusRect, paint);
        }
        if (showZoom) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(String.format("%.1fx", zoomRatio), getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
