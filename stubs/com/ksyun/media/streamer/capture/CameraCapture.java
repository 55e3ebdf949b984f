/*
 * Stand-in for CameraCapture of the Ksyun live streaming SDK (com.ksyun.media.streamer), a camera
 * streaming engine that no registry serves: the camera behind the streamer, whose parameters the
 * caller reads and writes. No camera is opened, so there are no parameters (null).
 */
package com.ksyun.media.streamer.capture;

import android.hardware.Camera;

public class CameraCapture {
    private Camera.Parameters parameters;

    public Camera.Parameters getCameraParameters() {
        return parameters;
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
    }
}
