/*
 * Stand-in for StreamerConstants of the Ksyun live streaming SDK (com.ksyun.media.streamer), a
 * camera streaming engine that no registry serves: the codes its info and error listeners receive.
 */
package com.ksyun.media.streamer.kit;

/**
 * Integer codes that the streamer's info and error listeners receive: here the info codes are zero
 * or positive, and the error codes are negative.
 */
public class StreamerConstants {
    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;
    public static final int KSY_STREAMER_CAMERA_INIT_DONE = 1000;
    public static final int KSY_STREAMER_FRAME_SEND_SLOW = 3001;
    public static final int KSY_STREAMER_EST_BW_RAISE = 3002;
    public static final int KSY_STREAMER_EST_BW_DROP = 3003;

    public static final int KSY_STREAMER_ERROR_AV_ASYNC = -2004;
    public static final int KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED = -1004;
    public static final int KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN = -1003;
    public static final int KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED = -1008;
    public static final int KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN = -1011;
    public static final int KSY_STREAMER_ERROR_DNS_PARSE_FAILED = -1009;
    public static final int KSY_STREAMER_ERROR_CONNECT_FAILED = -1006;
    public static final int KSY_STREAMER_ERROR_PUBLISH_FAILED = -1010;
    public static final int KSY_STREAMER_ERROR_CONNECT_BREAKED = -1007;
    public static final int KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED = -2003;
    public static final int KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN = -2005;
    public static final int KSY_STREAMER_CAMERA_ERROR_UNKNOWN = -2001;
    public static final int KSY_STREAMER_CAMERA_ERROR_START_FAILED = -2002;
    public static final int KSY_STREAMER_CAMERA_ERROR_SERVER_DIED = -2006;
}
