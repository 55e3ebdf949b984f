/*
 * Stand-in for CameraTouchHelper of the Ksyun live streaming SDK (com.ksyun.media.streamer), a
 * camera streaming engine that no registry serves: the touch handler of the camera preview that
 * would focus and zoom the camera; with no camera opened, touches pass through.
 */
package com.ksyun.media.streamer.capture.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ksyun.media.streamer.capture.CameraCapture;

public class CameraTouchHelper implements View.OnTouchListener {
    private CameraCapture cameraCapture;
    private View hintView;

    public void setCameraCapture(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    public void setCameraHintView(View hintView) {
        this.hintView = hintView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
