package com.calberia.juxian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 相机提示: the layer over the live preview where the camera's touch helper shows its focus and
 * zoom hints; hideAll clears them (the screen calls it when the live stops).
 */
public class CameraHintView extends View {

    public CameraHintView(Context context) {
        super(context);
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideAll() {
        invalidate();
    }
}
