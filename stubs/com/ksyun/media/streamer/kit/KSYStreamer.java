/*
 * Stand-in for KSYStreamer of the Ksyun live streaming SDK (com.ksyun.media.streamer), a camera
 * capture, encoding and RTMP publishing engine that no registry serves and that is not rebuilt. It
 * keeps the settings the caller makes and lets the live screen run: starting the preview reports
 * KSY_STREAMER_CAMERA_INIT_DONE and starting the stream reports KSY_STREAMER_OPEN_STREAM_SUCCESS to
 * the info listener, on the main thread; no camera is opened and nothing is sent, so the statistics
 * stay at zero.
 */
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Keeps the url, encode method, camera facing, preview view and listeners only to hold them or
 * hand them back; the other setters drop their arguments.
 */
public class KSYStreamer {

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraCapture cameraCapture = new CameraCapture();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final GLRender glRender = new GLRender();
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private String url;
    private int encodeMethod = 3;
    private int cameraFacing;
    private boolean streaming;
    private GLSurfaceView displayPreview;

    public KSYStreamer(Context context) {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreviewResolution(int width, int height) {
    }

    /** One of the preset sizes: 0 360p, 1 480p, 2 540p, 3 720p. */
    public void setPreviewResolution(int idx) {
    }

    public void setTargetResolution(int width, int height) {
    }

    public void setPreviewFps(float fps) {
    }

    public void setTargetFps(float fps) {
    }

    public void setVideoKBitrate(int initVideoBitrate, int maxVideoBitrate, int minVideoBitrate) {
    }

    public void setAudioSampleRate(int sampleRate) {
    }

    public void setAudioKBitrate(int bitrate) {
    }

    public void setIFrameInterval(float interval) {
    }

    public void setEncodeMethod(int method) {
        this.encodeMethod = method;
    }

    public int getVideoEncodeMethod() {
        return encodeMethod;
    }

    public void setAudioEncodeProfile(int profile) {
    }

    public void setVideoEncodeScene(int scene) {
    }

    public void setVideoEncodeProfile(int profile) {
    }

    public void setRotateDegrees(int degrees) {
    }

    public void setCameraFacing(int facing) {
        this.cameraFacing = facing;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * Flips between 0 and 1: any facing other than 0 becomes 0.
     */
    public void switchCamera() {
        cameraFacing = cameraFacing == 0 ? 1 : 0;
    }

    public void toggleTorch(boolean open) {
    }

    public void setDisplayPreview(GLSurfaceView view) {
        this.displayPreview = view;
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /**
     * Posts to the main looper, so the listener runs after the calling method has returned and
     * sees whatever listener is set at that moment. A release() before then drops the report.
     */
    private void info(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, 0, 0);
                }
            }
        });
    }

    public void startCameraPreview() {
        info(StreamerConstants.KSY_STREAMER_CAMERA_INIT_DONE);
    }

    public void stopCameraPreview() {
    }

    /**
     * A second start without stopStream() in between returns false and reports nothing.
     * stopStream() returns whether a stream was marked as running.
     */
    public boolean startStream() {
        if (streaming) {
            return false;
        }
        streaming = true;
        info(StreamerConstants.KSY_STREAMER_OPEN_STREAM_SUCCESS);
        return true;
    }

    public boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        streaming = false;
        onInfoListener = null;
        onErrorListener = null;
    }

    public void showWaterMarkLogo(String path, float x, float y, float w, float h, float alpha) {
    }

    public void hideWaterMarkLogo() {
    }

    public String getRtmpHostIP() {
        return "";
    }

    public int getDroppedFrameCount() {
        return 0;
    }

    public int getConnectTime() {
        return 0;
    }

    public int getDnsParseTime() {
        return 0;
    }

    public long getUploadedKBytes() {
        return 0;
    }

    public long getEncodedFrames() {
        return 0;
    }

    public int getCurrentUploadKBitrate() {
        return 0;
    }
}
