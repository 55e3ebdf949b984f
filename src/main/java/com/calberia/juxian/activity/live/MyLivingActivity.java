/*
 * Runs a live broadcast screen that pushes camera and microphone to an RTMP address taken from the
 * intent extras, together with the title, seat list, resolution and bitrate. onCreate builds the
 * views and configures a KSYStreamer, and onResume checks permissions and starts the camera
 * preview. The publish button switches between startStream and stopStream through the shared
 * streaming flag, which also runs the Chronometer so that paused time carries over in
 * pausedElapsed. Streamer callbacks start a once-a-second stats timer that feeds the fluency
 * label, and errors stop the stream and restart it after a delay, first swapping the encode method
 * when the encoder failed. Other helpers change the seat URL or quality, report busy status to the
 * server and share the live page.
 */
package com.calberia.juxian.activity.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.kit.StreamerConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.bean.SeatBean;
import com.calberia.juxian.bean.ShareInfo;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.ActivitiesManager;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LocationUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PreActUtil;
import com.calberia.juxian.util.PrefLogoUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareDialog;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.CameraHintView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 直播页面
 */
public class MyLivingActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, ShareDialog.ShareListener {
    private static final String TAG = "MyLivingActivity";
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; any other code
     * arriving there is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;//权限请求码-相机权限、麦克风权限

    /**
     * Created in initStreamer and dereferenced by every lifecycle method, click handler and
     * callback; released in onDestroy.
     */
    private KSYStreamer streamer;
    private GLSurfaceView cameraPreview;
    private CameraHintView cameraHint;
    private ImageView closeButton = null, flashButton = null, switchCameraButton = null, beautyButton = null, shareButton = null, closeIv, publishButton = null;
    /**
     * Accepted only when it starts with "rtmp"; selectSeat replaces it with the chosen seat's URL.
     */
    private String streamUrl = ""; //直播流地址
    private int liveId;
    private String liveTitle, detailName, sharePhoto, shareUrl, shareSummary;
    //横竖屏参数
    private int screenState = -1;
    /**
     * Index into the table in initStreamer: 0, 1 and 2 pick fixed sizes and any other value falls
     * through to 720x1280. Defaults to 2 when the extras exist but lack the key.
     */
    private int videoResolution;//分辨率
    /**
     * Maximum video bitrate in kbps; initStreamer derives start and floor from it, e.g. the
     * default 800 gives 600 to start and 200 as the floor.
     */
    private int videoBitrate;//码率
    /**
     * Set true by startStream and false by stopStream and the exit dialog; togglePublish reads it
     * to pick the action, and pauseTimer refuses to pause while it is true.
     */
    private boolean streaming = false;//是否正在推流
    /**
     * pauseTimer returns early while this is true, so it must stay false for the Chronometer to be
     * paused.
     */
    private boolean stopPending = false; //是否待停止推流
    private boolean torchOn = false;
    private boolean beautyOn = false;

    private String statsText = ""; //调试信息
    /**
     * Holds the latest dropped-frame total copied by updateStats on the timer thread, read by the
     * UI runnable to compute fluency.
     */
    private int droppedFramesBase;
    /**
     * Latest encoded-frame total from updateStats, truncated to int; the fluency division skips
     * the update while it is 0.
     */
    private int encodedFramesBase;
    private TextView debugInfoView;
    /**
     * Created once, on the first successful stream open, and cancelled only in onDestroy, so
     * reconnects reuse the same timer.
     */
    private Timer statsTimer; //统计相关信息的定时器

    /**
     * Created on the main thread in initStreamer and used to delay reconnects; onDestroy clears
     * its queue so pending restarts cannot run after the streamer is released.
     */
    private Handler handler;
    /**
     * Tags the delayed reconnect posted by the error listener so a publish click can drop it.
     */
    private final Object reconnectToken = new Object();
    /**
     * Remembers that software encoding failed once, so a later hardware failure moves to the
     * compatibility mode instead of back to software.
     */
    private boolean swEncoderFailed;
    /**
     * Remembers that hardware encoding failed once; read by handleEncoderError on the next
     * software failure.
     */
    private boolean hwEncoderFailed;

    private Activity activity;
    private ShareDialog shareDialog;
    private ShareInfo shareInfo;
    private TextView fluencyView, titleView, ratioView, seatView;
    private View verticalLine;
    /**
     * Same object as this, but usable unqualified inside the anonymous listeners, where this would
     * mean the inner class.
     */
    private final MyLivingActivity selfActivity = this;
    /**
     * Computed once in initViews right after the timer base is set to now, so it is always 0 and
     * fixes the timer format prefix to "00:".
     */
    private int liveMinutes;//直播分钟数

    private Chronometer liveTimer;
    /**
     * Milliseconds the Chronometer had counted when last paused; startStream subtracts it from the
     * current clock so counting resumes instead of restarting at zero.
     */
    private long pausedElapsed = 0;
    /**
     * Sent unchanged as the longitude and latitude fields of the status request.
     */
    String longitude = "", latitude = "";
    private LocationUtils locationUtils;
    private String position;
    private ProgressDialog progressDialog = null;
    /**
     * Seat list from the "list" extra; selectSeat indexes it by seat number minus one, so it must
     * hold at least one entry for seat 1 or the default case.
     */
    List<SeatBean> seats;
    DialogUtils dialogUtils;
    int seatCount;
    /**
     * Last maximum bitrate picked in setVideoRatio; each quality level sets its own value before
     * the start and floor are derived from it.
     */
    int bitrateKbps;
    /**
     * Read once from preferences in initStreamer; onResume uses it to show or hide the watermark.
     */
    boolean openLogo;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and streamer are built here, but the camera preview does not start until onResume
        // runs checkPermissionsAndStart.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_my_living);
        // Full screen plus keep-screen-on so the display does not dim or lock during a broadcast.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Without extras every field keeps its declared value: streamUrl stays empty, so
        // initStreamer shows a toast and returns before configuring the stream, and dialogUtils
        // and seats stay null.
        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            // Unchecked cast of the serialized seat list; it is null when the extra is absent.
            seats = (List<SeatBean>) mBundle.getSerializable("list");
            dialogUtils = new DialogUtils(seats, selfActivity);
            streamUrl = mBundle.getString("address");//直播流地址
            liveTitle = mBundle.getString("live_title");//直播标题
            detailName = mBundle.getString("detail_name");//直播标题
            // Defaults apply only to missing keys: id 0, screen state 0 (rotated 90 in
            // initStreamer), resolution index 2, bitrate 800.
            liveId = mBundle.getInt("live_id", 0);//直播id
            screenState = mBundle.getInt("screen_state", 0);//是否横屏
            videoResolution = mBundle.getInt("video_resolution", 2);//分辨率
            videoBitrate = mBundle.getInt("video_bitrate", 800);//码率
            shareUrl = mBundle.getString("share_url");//分享地址
            shareSummary = mBundle.getString("share_summary");//分享内容
            sharePhoto = mBundle.getString("share_photo");//分享缩略图
        }
        LogUtils.i(TAG, "直播参数：id=" + liveId + ",mDetailName=" + detailName + ",mTitle=" + liveTitle +
                ",流地址=" + streamUrl + "，横竖屏参数：" + screenState + "，分辨率：" + videoResolution + "，码率：" + videoBitrate + ",分享地址:" + shareUrl +
                ",分享内容:" + shareSummary + ",分享缩略图:" + sharePhoto);
        // initViews ends by calling initStreamer, so the streamer exists before bindListeners
        // attaches its info and error listeners; swapping these two calls would dereference a null
        // streamer.
        initViews();
        bindListeners();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        ratioView = (TextView) findViewById(R.id.my_living_ratio_iv);
        seatView = (TextView) findViewById(R.id.my_living_machine_iv);
        titleView = (TextView) findViewById(R.id.living_title_tv);
        closeIv = (ImageView) findViewById(R.id.my_living_close_iv);
        // The detail name wins when present; otherwise the live title is shown, and
        // updateLiveStatus applies the same choice for the "name" field.
        if (!CommonUtils.isNull(detailName)) {
            titleView.setText("" + detailName);
        } else {
            titleView.setText("" + liveTitle);
        }
        liveTimer = (Chronometer) findViewById(R.id.living_timer);
        // The base is set to now, so the minute count on the next line is 0 and the format becomes
        // "00:%s"; the Chronometer replaces %s with its own MM:SS, giving 00:MM:SS.
        liveTimer.setBase(SystemClock.elapsedRealtime());
        liveMinutes = (int) ((SystemClock.elapsedRealtime() - liveTimer.getBase()) / 1000 / 60);
        liveTimer.setFormat("0" + String.valueOf(liveMinutes) + ":%s");
        cameraHint = (CameraHintView) findViewById(R.id.camera_hint);
        cameraPreview = (GLSurfaceView) findViewById(R.id.camera_preview);
        debugInfoView = (TextView) findViewById(R.id.debuginfo);
        verticalLine = (View) findViewById(R.id.a_vertical_line);
        fluencyView = (TextView) findViewById(R.id.living_fluency);
        flashButton = (ImageView) findViewById(R.id.my_living_flash);
        switchCameraButton = (ImageView) findViewById(R.id.my_living_swCam);
        beautyButton = (ImageView) findViewById(R.id.my_living_beauty);
        shareButton = (ImageView) findViewById(R.id.my_living_share_iv);
        publishButton = (ImageView) findViewById(R.id.my_living_publish);
        //显示关闭按钮
        closeButton = (ImageView) findViewById(R.id.my_living_close);
        // The close button is shown explicitly; clicking it only finishes the activity, while
        // closeIv also returns to the home screen.
        closeButton.setVisibility(View.VISIBLE);

        // Runs last so every view the streamer needs, such as the preview surface and hint view,
        // has already been looked up.
        initStreamer();
    }

    /**
     * 初始化相关信息
     */
    private void initStreamer() {
        // Created on the main thread, so the delayed reconnect runnables posted by the error
        // listener run there too.
        handler = new Handler();
        // 创建KSYStreamer实例时需要传入context
        streamer = new KSYStreamer(this);
        //设置推流地址
        if (!CommonUtils.isNull(streamUrl) && streamUrl.startsWith("rtmp")) {
            streamer.setUrl(streamUrl);
        } else {
            ToastUtils.displayCenterToast(selfActivity, "请您选择正确的直播地址");
            return;
        }
        //设置预览分辨率、目标分辨率
        if (videoResolution == 0) {
            streamer.setPreviewResolution(360, 640);
            streamer.setTargetResolution(360, 640);
        }else if(videoResolution == 1){
            streamer.setPreviewResolution(480, 854);
            streamer.setTargetResolution(480, 854);
        } else if (videoResolution == 2) {
            streamer.setPreviewResolution(540, 960);
            streamer.setTargetResolution(540, 960);
        } else {
            streamer.setPreviewResolution(720, 1280);
            streamer.setTargetResolution(720, 1280);
        }

        //设置帧率和视频码率
        streamer.setPreviewFps(18);
        streamer.setTargetFps(18);
        // Integer arithmetic: a bitrate of 1000 gives start 750, max 1000, floor 250; a bitrate of
        // 0 (no extras) gives 0 for all three.
        streamer.setVideoKBitrate(videoBitrate * 3 / 4, videoBitrate, videoBitrate / 4);//码率，初始值、最大值、最小值
        //设置音频采样率
        streamer.setAudioSampleRate(44100);
        streamer.setAudioKBitrate(48);//设置音频码率
        //设置关键帧间隔（单位秒）
        streamer.setIFrameInterval(3);
        //设置编码方式--软编
        streamer.setEncodeMethod(3);
        streamer.setAudioEncodeProfile(1);//声音编码配置
        streamer.setVideoEncodeScene(0);//视频编码场景
        streamer.setVideoEncodeProfile(1);//视频编码等级
        //设置横屏，并根据横竖屏参数设置旋转角度
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (screenState == 0) {
            streamer.setRotateDegrees(90);
        } else {
            streamer.setRotateDegrees(0);
        }
        // Read only here, so a watermark preference changed elsewhere takes effect the next time
        // this activity is created.
        openLogo = PrefLogoUtils.getBoolean(selfActivity, "open_logo", false);
        //使用后置摄像头
        streamer.setCameraFacing(0);
        // 将KSYStreamer绑定至显示View
        streamer.setDisplayPreview(cameraPreview);

        //将相机hint view与摄像头触摸helper绑定
        CameraTouchHelper cameraTouchHelper = new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(streamer.getCameraCapture());
        if (cameraPreview != null) {
            cameraPreview.setOnTouchListener(cameraTouchHelper);
        }
        cameraTouchHelper.setCameraHintView(cameraHint);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Every clickable view reports to this activity's onClick, which dispatches by view id.
        closeButton.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);//分享
        publishButton.setOnClickListener(this);//推流
        seatView.setOnClickListener(this);//机位切换
        ratioView.setOnClickListener(this);//画质切换
        // The listener fields are initialised when the object is constructed, before onCreate
        // runs, so they are non-null when registered here.
        streamer.setOnInfoListener(infoListener);
        streamer.setOnErrorListener(errorListener);
    }

    /**
     * 提供了直播统计信息等回调接口
     */
    private KSYStreamer.OnInfoListener infoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            switch (what) {
                // The stats timer starts at the first successful open; startStatsTimer's null
                // check stops later reopens after a reconnect from creating a second timer.
                case StreamerConstants.KSY_STREAMER_OPEN_STREAM_SUCCESS:
                    LogUtils.e(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                    startStatsTimer();
                    break;
                // msg1 is logged as milliseconds; the user also sees a weak-network toast each
                // time this event arrives.
                case StreamerConstants.KSY_STREAMER_FRAME_SEND_SLOW:
                    LogUtils.e(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                    Toast.makeText(selfActivity, "当前网络信号较弱..", Toast.LENGTH_SHORT).show();
                    break;
                case StreamerConstants.KSY_STREAMER_EST_BW_RAISE:
                    // msg1 is divided by 1000 for the log, e.g. 1500000 becomes 1500 kbps.
                    LogUtils.e(TAG, "BW raise to " + msg1 / 1000 + "kbps");
                    break;
                case StreamerConstants.KSY_STREAMER_EST_BW_DROP:
                    LogUtils.e(TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                    break;
                // Anti-banding is reapplied every time this event arrives, because camera
                // parameters belong to the camera instance just opened.
                case StreamerConstants.KSY_STREAMER_CAMERA_INIT_DONE:
                    LogUtils.e(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                    applyAntibanding();
                    break;
                default:
                    LogUtils.e(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                    break;
            }
        }
    };

    /**
     * 针对直播过程中可能出现的网络波动或是其他的问题进行处理
     */
    private KSYStreamer.OnErrorListener errorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            switch (what) {
                case StreamerConstants.KSY_STREAMER_ERROR_DNS_PARSE_FAILED:
                    LogUtils.e(TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                    break;
                case StreamerConstants.KSY_STREAMER_ERROR_CONNECT_FAILED:
                    LogUtils.e(TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                    break;
                case StreamerConstants.KSY_STREAMER_ERROR_PUBLISH_FAILED:
                    LogUtils.e(TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                    break;
                case StreamerConstants.KSY_STREAMER_ERROR_CONNECT_BREAKED:
                    LogUtils.e(TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                    break;
                case StreamerConstants.KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED:
                    LogUtils.e(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                    break;
                case StreamerConstants.KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN:
                    LogUtils.e(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                    break;
                case StreamerConstants.KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED:
                    LogUtils.e(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                    break;
                case StreamerConstants.KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN:
                    LogUtils.e(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                    break;
                case StreamerConstants.KSY_STREAMER_CAMERA_ERROR_START_FAILED:
                    LogUtils.e(TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                    break;
                case StreamerConstants.KSY_STREAMER_CAMERA_ERROR_SERVER_DIED:
                    LogUtils.e(TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                    break;
                case StreamerConstants.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN:
                    LogUtils.e(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                    break;
                case StreamerConstants.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED:
                    LogUtils.e(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                    break;
                case StreamerConstants.KSY_STREAMER_CAMERA_ERROR_UNKNOWN:
                    LogUtils.e(TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                    break;
                case StreamerConstants.KSY_STREAMER_ERROR_AV_ASYNC:
                    LogUtils.e(TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                    break;
                default:
                    LogUtils.e(TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                    break;
            }
            // Stream and encoder cases fall through into default, so those codes and every
            // unlisted code reach the stop-and-restart branch; camera-server death has its own
            // branch, and camera start or recorder errors only break.
            switch (what) {
                //流相关的错误：
                case StreamerConstants.KSY_STREAMER_ERROR_DNS_PARSE_FAILED:
                case StreamerConstants.KSY_STREAMER_ERROR_CONNECT_FAILED:
                case StreamerConstants.KSY_STREAMER_ERROR_PUBLISH_FAILED:
                case StreamerConstants.KSY_STREAMER_ERROR_CONNECT_BREAKED:
                case StreamerConstants.KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED:
                case StreamerConstants.KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN:
                    //对应编码相关的错误
                case StreamerConstants.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED:
                case StreamerConstants.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN:
                    //其他错误同样重连
                default:
                    // The encode method is swapped before the restart so the startStream three
                    // seconds later uses the new encoder.
                    if (what == StreamerConstants.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED ||
                            what == StreamerConstants.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN) {
                        handleEncoderError();
                    }
                    //重连
                    stopStream();
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            startStream();
                        }
                    }, reconnectToken, SystemClock.uptimeMillis() + 3000);
                    break;
                //对应设备上相关错误，需要关闭预览重连
                case StreamerConstants.KSY_STREAMER_CAMERA_ERROR_SERVER_DIED:
                    // The preview is stopped at once and restarted after 5 seconds through the
                    // permission check, which calls startCameraPreview again when all permissions
                    // are held.
                    streamer.stopCameraPreview();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissionsAndStart();
                        }
                    }, 5000);
                    break;
                //相机相关错误
                case StreamerConstants.KSY_STREAMER_CAMERA_ERROR_START_FAILED:
                case StreamerConstants.KSY_STREAMER_CAMERA_ERROR_UNKNOWN:
                    //音频录制相关错误
                case StreamerConstants.KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED:
                case StreamerConstants.KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN:
                    // Camera start and audio recorder errors are only logged; no restart is
                    // attempted.
                    break;
            }
        }
    };

    /**
     * 启动定时器，记录当前推流数据量和其他视频相关参数
     */
    private void startStatsTimer() {
        if (statsTimer == null) {
            statsTimer = new Timer();
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateStats();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The debug view stays hidden but its text is still refreshed, and the
                            // same text is handed to CommonUtils.saveFile every second.
                            debugInfoView.setVisibility(View.GONE);
                            debugInfoView.setText(statsText);
                            // Skipped until frames have been encoded and while drops exceed
                            // encodes. Example: 1000 encoded and 50 dropped give 95%; integer
                            // division floors, so 999 and 10 give 98900 / 999 = 98%.
                            if (encodedFramesBase != 0 && encodedFramesBase >= droppedFramesBase) {
                                fluencyView.setText("流畅度 " + ((encodedFramesBase - droppedFramesBase) * 100) / encodedFramesBase + "%");
                                verticalLine.setVisibility(View.VISIBLE);
                            }
                            CommonUtils.saveFile(statsText);//写入日志
                        }
                    });
                }
            }, 100, 1000);
        }
    }

    /**
     * 更新数据
     */
    private void updateStats() {
        if (streamer == null) {
            return;
        }
        // The timestamp pattern is applied with the default locale; java.sql.Date is passed
        // because it extends java.util.Date, which format accepts.
        String currentTime = "yyyy年MM月dd日 HH:mm:ss ";
        SimpleDateFormat format = new SimpleDateFormat(currentTime);//设置当前时间的格式
        Date date = new java.sql.Date(System.currentTimeMillis());//获取当前时间
        String timeFormat = format.format(date);
        // statsText is written here on the timer thread and read by the UI runnable posted right
        // after.
        statsText = String.format(Locale.getDefault(),
                "CurrentTime()=%s \n" +
                        "RtmpHostIP()=%s DroppedFrameCount()=%d \n" +
                        "ConnectTime()=%d DnsParseTime()=%d \n" +
                        "UploadedKB()=%d EncodedFrames()=%d \n" +
                        "CurrentKBitrate=%d Version()=%s \n",
                timeFormat, streamer.getRtmpHostIP(), streamer.getDroppedFrameCount(),
                streamer.getConnectTime(), streamer.getDnsParseTime(),
                streamer.getUploadedKBytes(), streamer.getEncodedFrames(),
                streamer.getCurrentUploadKBitrate(), KSYStreamer.getVersion());
        // Stores the streamer's cumulative totals for the fluency calculation; they are
        // overwritten on every tick.
        droppedFramesBase = streamer.getDroppedFrameCount();
        encodedFramesBase = (int) streamer.getEncodedFrames();
    }

    /**
     * 编码器异常的处理（错误恢复）
     */
    private void handleEncoderError() {
        int encodeMethod = streamer.getVideoEncodeMethod();
        //当视频编码方式为硬编方式时
        if (encodeMethod == 2) {
            hwEncoderFailed = true;
            if (swEncoderFailed) {
                // SW failed before
                streamer.setEncodeMethod(1);
                Log.e(TAG, "Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(3);
                Log.e(TAG, "Got HW encoder error, switch to SOFTWARE mode");
            }
            //当视频编码方式为软编方式时
        } else if (encodeMethod == 3) {
            swEncoderFailed = true;
            if (hwEncoderFailed) {
                // HW failed before
                streamer.setEncodeMethod(1);
                Log.e(TAG, "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(2);
                Log.e(TAG, "Got SW encoder error, switch to HARDWARE mode");
            }
        }
    }

    /**
     * 推流之前需要先检查SDK是否拥有相机和音频权限，并且在Camera权限被激活后启动相机预览
     */
    private void checkPermissionsAndStart() {
        int cameraPerm = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int audioPerm = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        int locationPerm = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCameraPermission = cameraPerm == PackageManager.PERMISSION_GRANTED;
        boolean hasAudioPermission = audioPerm == PackageManager.PERMISSION_GRANTED;
        boolean hasLocationPermission = locationPerm == PackageManager.PERMISSION_GRANTED;
        if (hasCameraPermission && hasAudioPermission) {
            streamer.startCameraPreview();
            // locationUtils is created only when the location permission is held; updateLiveStatus
            // checks it for null before reading a location.
            if (hasLocationPermission) {
                locationUtils = LocationUtils.getInstance(selfActivity);
            }
        } else {
            // Before Android M permissions cannot be requested at runtime, so missing ones are
            // only logged and shown as a toast, and the preview never starts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Log.e(TAG, "No CAMERA or AudioRecord permission, please juxian_check");
                Toast.makeText(this, "No CAMERA or AudioRecord permission, please juxian_check", Toast.LENGTH_LONG).show();
            } else {
                // Six permissions are requested; the answer arrives in onRequestPermissionsResult,
                // which starts the preview.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                android.Manifest.permission.CAMERA,
                                android.Manifest.permission.RECORD_AUDIO,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_PHONE_STATE,
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Parameters are null when no camera is open; otherwise 50 Hz anti-banding is set and the
     * whole parameter set is written back.
     */
    private void applyAntibanding() {
        Camera.Parameters parameters = streamer.getCameraCapture().getCameraParameters();
        if (parameters != null) {
            parameters.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
            streamer.getCameraCapture().setCameraParameters(parameters);
        }
    }

    /**
     * 处理各种点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no branch does nothing except the analytics call at
        // the end.
        int id = v.getId();
        if (id == R.id.my_living_close) {
            //关闭页面
            finish();
        } else if (id == R.id.my_living_close_iv) {
            //停止直播，返回首页
            ActivitiesManager.getInstance().popActivity();
            DialogUtils.closeDialog();
            JumpManager.jumpToHome(selfActivity);
            finish();
        } else if (id == R.id.my_living_flash) {
            //闪光灯：（开/关）
            toggleFlash();
        } else if (id == R.id.my_living_swCam) {
            //摄像头：（前/后）
            switchCamera();
        } else if (id == R.id.my_living_beauty) {
            //美颜开关
            toggleBeauty();
        } else if (id == R.id.my_living_share_iv) {
            //分享
            showShareDialog();//本地组装数据
        } else if (id == R.id.my_living_publish) {
            //推流相关
            togglePublish();
        } else if (id == R.id.my_living_machine_iv) {
            //机位切换
            showSeatDialog();
        } else if (id == R.id.my_living_ratio_iv) {
            //画质切换
            showRatioDialog();
        }
        // Runs after every branch, including the ones that finished the activity, so each click is
        // reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示画质选择弹窗
     */
    private void showRatioDialog() {
        DialogUtils.showRatioDialog(selfActivity, new DialogDismissListener() {
            @Override
            public void onDialogEvents(int status, int state) {
                if (status == 1) {
                    setVideoRatio(state);
                }
            }
        }, 1);
    }

    /**
     * 切换分辨率
     */
    private void setVideoRatio(int state) {
        // Saves the choice under "ratioid" and resets preview index, target size and bitrate
        // together; any unknown state falls back to level 3 (540P). Target sizes here are
        // width-first, e.g. 854x480.
        switch (state) {
            case 1:
                PreActUtil.setInt(selfActivity, "ratioid", 1);
                streamer.setPreviewResolution(0);
                streamer.setTargetResolution(640, 360);
                // 500 kbps gives start 375, max 500, floor 125 through the integer math below.
                bitrateKbps = 500;
                streamer.setVideoKBitrate(bitrateKbps * 3 / 4,//初始值
                        bitrateKbps,//最大值
                        bitrateKbps / 4);//最小值
                ratioView.setText("360P");
                break;
            case 2:
                PreActUtil.setInt(selfActivity, "ratioid", 2);
                streamer.setPreviewResolution(1);
                streamer.setTargetResolution(854, 480);
                // 800 kbps gives start 600, max 800, floor 200.
                bitrateKbps = 800;
                streamer.setVideoKBitrate(bitrateKbps * 3 / 4,bitrateKbps,bitrateKbps / 4);
                ratioView.setText("480P");
                break;
            case 3:
                PreActUtil.setInt(selfActivity, "ratioid", 3);
                streamer.setPreviewResolution(2);
                streamer.setTargetResolution(960, 540);
                // 1000 kbps gives start 750, max 1000, floor 250.
                bitrateKbps = 1000;
                streamer.setVideoKBitrate(bitrateKbps * 3 / 4,bitrateKbps,bitrateKbps / 4);
                ratioView.setText("540P");
                break;
            case 4:
                PreActUtil.setInt(selfActivity, "ratioid", 4);
                streamer.setPreviewResolution(3);
                streamer.setTargetResolution(1280, 720);
                // 1200 kbps gives start 900, max 1200, floor 300.
                bitrateKbps = 1200;
                streamer.setVideoKBitrate(bitrateKbps * 3 / 4,bitrateKbps,bitrateKbps / 4);
                ratioView.setText("720P");
                break;
            default:
                PreActUtil.setInt(selfActivity, "ratioid", 3);
                streamer.setPreviewResolution(2);
                streamer.setTargetResolution(960, 540);
                bitrateKbps = 1000;
                streamer.setVideoKBitrate(bitrateKbps * 3 / 4,bitrateKbps,bitrateKbps / 4);
                ratioView.setText("540P");
                break;
        }
    }

    /**
     * 显示机位选择弹窗
     */
    private void showSeatDialog() {
        // dialogUtils exists only when onCreate found intent extras; status 1 is the confirm case
        // that applies the chosen seat.
        dialogUtils.showSeatDialog(selfActivity, new DialogDismissListener() {
            @Override
            public void onDialogEvents(int status, int state) {
                if (status == 1) {
                    selectSeat(state);
                }
            }
        }, 1);
    }

    /**
     * 选中机位，更新推流地址
     */
    private void selectSeat(int state) {
        // Seat n uses seats.get(n - 1), and the "seatid" preference is saved before the URL is
        // checked, so it is stored even when the URL is rejected. Seat 1 and the default index the
        // list without a size check, so an empty list throws there.
        switch (state) {
            case 1:
                streamUrl = seats.get(0).getSeat_url();
                PreActUtil.setInt(selfActivity, "seatid", 1);
                if (!CommonUtils.isNull(streamUrl) && streamUrl.startsWith("rtmp")) {
                    streamer.setUrl(streamUrl);
                    seatView.setText("机位1");
                } else {
                    ToastUtils.displayCenterToast(selfActivity, "没有该机位，请您选择正确的直播地址");
                }
                break;
            case 2:
                // Seats 2 to 4 require the list to be longer than the seat's index; otherwise a
                // toast appears and nothing changes.
                if (seats.size() > 1) {
                    streamUrl = seats.get(1).getSeat_url();
                    PreActUtil.setInt(selfActivity, "seatid", 2);
                    if (!CommonUtils.isNull(streamUrl) && streamUrl.startsWith("rtmp")) {
                        streamer.setUrl(streamUrl);
                        seatView.setText("机位2");
                    } else {
                        ToastUtils.displayCenterToast(selfActivity, "没有该机位，请您选择正确的直播地址");
                    }
                } else {
                    ToastUtils.displayToast(selfActivity, "该机位不可用");
                }
                break;
            case 3:
                if (seats.size() > 2) {
                    streamUrl = seats.get(2).getSeat_url();
                    PreActUtil.setInt(selfActivity, "seatid", 3);
                    if (!CommonUtils.isNull(streamUrl) && streamUrl.startsWith("rtmp")) {
                        streamer.setUrl(streamUrl);
                        seatView.setText("机位3");
                    } else {
                        ToastUtils.displayCenterToast(selfActivity, "没有该机位，请您选择正确的直播地址");
                    }
                } else {
                    ToastUtils.displayToast(selfActivity, "该机位不可用");
                }
                break;
            case 4:
                if (seats.size() > 3) {
                    streamUrl = seats.get(3).getSeat_url();
                    PreActUtil.setInt(selfActivity, "seatid", 4);
                    if (!CommonUtils.isNull(streamUrl) && streamUrl.startsWith("rtmp")) {
                        streamer.setUrl(streamUrl);
                        seatView.setText("机位4");
                    } else {
                        ToastUtils.displayCenterToast(selfActivity, "没有该机位，请您选择正确的直播地址");
                    }
                } else {
                    ToastUtils.displayToast(selfActivity, "该机位不可用");
                }
                break;
            case 5:
                // Seat 5 requires exactly five entries; a longer list is treated as having no
                // fifth seat.
                if (seats.size() == 5) {
                    streamUrl = seats.get(4).getSeat_url();
                    PreActUtil.setInt(selfActivity, "seatid", 5);
                    if (!CommonUtils.isNull(streamUrl) && streamUrl.startsWith("rtmp")) {
                        streamer.setUrl(streamUrl);
                        seatView.setText("机位5");
                    } else {
                        ToastUtils.displayCenterToast(selfActivity, "没有该机位，请您选择正确的直播地址");
                    }
                } else {
                    ToastUtils.displayToast(selfActivity, "该机位不可用");
                }
                break;
            default:
                // Any state outside 1 to 5 selects the first seat and saves seat id 1, but labels
                // the button with the seat count.
                streamUrl = seats.get(0).getSeat_url();
                PreActUtil.setInt(selfActivity, "seatid", 1);
                if (!CommonUtils.isNull(streamUrl) && streamUrl.startsWith("rtmp")) {
                    streamer.setUrl(streamUrl);
                    seatView.setText("机位" + seats.size());
                } else {
                    ToastUtils.displayCenterToast(selfActivity, "没有该机位，请您选择正确的直播地址");
                }
                break;
        }
    }

    /**
     * 美颜开关
     */
    private void toggleBeauty() {
        // beautyOn tracks the current filter: when off, filter 19 is applied; when on, filter 0.
        // The icon follows the state.
        if (!beautyOn) {
            //开启美颜
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 19);
            beautyButton.setImageResource(R.mipmap.juxian_skin_care);
            beautyOn = true;
        } else {
            //关闭美颜
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
            beautyButton.setImageResource(R.mipmap.juxian_skin_ignore);
            beautyOn = false;
        }
    }

    /**
     * 闪光灯
     */
    private void toggleFlash() {
        // The torch is toggled whatever the facing, but the icon is only changed when facing is 0;
        // torchOn flips in both cases.
        int whichCameraToOn = streamer.getCameraFacing();
        LogUtils.i(TAG, "turnFlash当前相机状态:" + whichCameraToOn);
        if (torchOn) {
            streamer.toggleTorch(false);
            //后置摄像头时换成关的背景
            if (whichCameraToOn == 0) {
                flashButton.setBackgroundResource(R.mipmap.juxian_flash_off);
            }
            torchOn = false;
        } else {
            streamer.toggleTorch(true);
            //后置摄像头时换成开的背景
            if (whichCameraToOn == 0) {
                flashButton.setBackgroundResource(R.mipmap.juxian_flash_on);
            }
            torchOn = true;
        }
    }

    //推流相关
    private void togglePublish() {
        handler.removeCallbacksAndMessages(reconnectToken);
        //当前正在推流
        if (streaming) {
            // Stopping sends no status update; only starting reports busy (1).
            stopStream();
        } else {
            startStream();
            //更改直播状态,1为忙碌
            updateLiveStatus(1);
        }
    }

    /**
     * 翻转摄像头方法调用的函数
     */
    private void switchCamera() {
        //前置和后置摄像头的切换
        streamer.switchCamera();
        // Switching resets the flash icon to off; torchOn is not changed here.
        flashButton.setBackgroundResource(R.mipmap.juxian_flash_off);
        //相机hint view进行清零
        cameraHint.hideAll();
    }

    private void stopStream() {
        // streaming must be false before pauseTimer runs, since pauseTimer returns early while
        // streaming is true; reordering would leave the Chronometer running.
        streamer.stopStream();
        //把图标换成“开始”，点击可开启推流
        publishButton.setImageResource(R.mipmap.juxian_start);
        // postInvalidate requests a redraw and may be called from any thread.
        publishButton.postInvalidate();
        streaming = false;
        pauseTimer();
    }

    private void startStream() {
        streamer.startStream();
        //把图标换成“停”，点击可停止推流
        publishButton.setImageResource(R.mipmap.juxian_stop);
        publishButton.postInvalidate();
        streaming = true;
        // Resumes the count: if 90 s had run before the pause, pausedElapsed is 90000 and the base
        // becomes now minus 90000, so the timer shows 01:30 again.
        liveTimer.setBase(SystemClock.elapsedRealtime() - pausedElapsed);
        liveTimer.start();
    }

    private void pauseTimer() {
        // Pauses only when no stream is active or pending stop; otherwise the elapsed time would
        // be recorded while counting continues.
        if (streaming || stopPending) {
            return;
        }
        liveTimer.stop();
        // Records how far the timer had counted so startStream can resume from here.
        pausedElapsed = SystemClock.elapsedRealtime() - liveTimer.getBase();
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so this is where the preview first starts; the watermark
        // is shown or hidden on every resume.
        super.onResume();
        streamer.onResume();
        checkPermissionsAndStart();
        if (openLogo) {
            showWatermarkLogo();

        } else {
            streamer.hideWaterMarkLogo();
        }
    }

    //显示水印图片
    private void showWatermarkLogo() {
        // Logo path and corner come from preferences; location 0, the default, falls into the
        // top-left case.
        String path = PrefLogoUtils.getString(selfActivity, "path", "");
        String strPath = "file://" + path;
        int location = PrefLogoUtils.getInt(selfActivity, "location", 0);
        int screenWidth = MyLivingActivity.getDisplayMetrics((Context) selfActivity).widthPixels;//获取屏幕宽
        int screenHeight = MyLivingActivity.getDisplayMetrics((Context) selfActivity).heightPixels;//获取屏幕高
        float screenDensity = MyLivingActivity.getDisplayMetrics((Context) selfActivity).density;//屏幕密度
        int screenDensityDpi = MyLivingActivity.getDisplayMetrics((Context) selfActivity).densityDpi;//屏幕密度DPI
        String path1 = Uri.parse(strPath).getPath();
        Log.e("图片路径", "" + path1);
        SpannableString spannableString = new SpannableString(path1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without loading pixels, and decodeFile
        // returns null in this mode, so the null log below fires even when the size was read.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.e("通过options获取到的bitmap为空", "===");
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        Log.e("通过Options获取到的图片大小", "width:" + (int) (imageWidth / screenDensity) + "height" + (int) (imageHeight / screenDensity));
        // Logo width relative to 672: a 200-pixel-wide image gives 200 / 2 / 672 ≈ 0.149; height
        // scale 0 is passed with it.
        float widthScale = (float) imageWidth / 2.0f / 672.0f;

        switch (location) {
            case 1://左上角
                streamer.showWaterMarkLogo(strPath, 0.029761905f, 0.026666667f, widthScale, 0, 1.0f);
                break;
            case 2://右上角
                // imageWidth / 2 is integer division before the cast; for width 200, (672 - 100 -
                // 20) / 672 = 552 / 672 ≈ 0.821.
                float rightX = (float) (672 - imageWidth / 2 - 20) / 672;
                streamer.showWaterMarkLogo(strPath, rightX, 0.026666667f, widthScale, 0, 1.0f);
                break;
            case 3://左下角
                // For image height 100, (375 - 50 - 10) / 375 = 315 / 375 = 0.84.
                float downY = (float) (375 - imageHeight / 2 - 10) / 375;
                streamer.showWaterMarkLogo(strPath, 0.029761905f, downY, widthScale, 0, 1.0f);
                break;
            case 4://右下角
                // Combines the right and bottom offsets above; a 200x100 image gives x ≈ 0.821 and
                // y = 0.84.
                float x = (float) (672 - imageWidth / 2 - 20) / 672;
                float y = (float) (375 - imageHeight / 2 - 10) / 375;
                streamer.showWaterMarkLogo(strPath, x, y, widthScale, 0, 1.0f);
                break;
            default://左上角
                streamer.showWaterMarkLogo(strPath, 0.029761905f, 0.026666667f, widthScale, 0, 1.0f);
                break;
        }
    }

    /**
     * Reads the default display's metrics through the window service into a new DisplayMetrics
     * each call.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    //竖屏尺寸下显示水印图片
    private void showWatermarkLogoLandscape() {
        String path = PrefLogoUtils.getString(selfActivity, "path", "");
        String strPath = "file://" + path;
        int location = PrefLogoUtils.getInt(selfActivity, "location", 0);
        int screenWidth = MyLivingActivity.getDisplayMetrics((Context) selfActivity).widthPixels;//获取屏幕宽
        int screenHeight = MyLivingActivity.getDisplayMetrics((Context) selfActivity).heightPixels;//获取屏幕高
        float screenDensity = MyLivingActivity.getDisplayMetrics((Context) selfActivity).density;//屏幕密度
        int screenDensityDpi = MyLivingActivity.getDisplayMetrics((Context) selfActivity).densityDpi;//屏幕密度DPI
        String path1 = Uri.parse(strPath).getPath();
        Log.e("图片路径", "" + path1);
        SpannableString spannableString = new SpannableString(path1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.e("通过options获取到的bitmap为空", "===");
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        Log.e("通过Options获取到的图片大小", "width:" + (int) (imageWidth / screenDensity) + "height" + (int) (imageHeight / screenDensity));
        // imageWidth divided by the aspect ratio equals imageHeight, so this is imageHeight / 2 /
        // 672; a 200x100 image gives ≈ 0.0744, with width scale 200 / 2 / 375 ≈ 0.267.
        float heightScale = (float) imageWidth / ((float) imageWidth / (float) imageHeight) / 2.0f / 672.0f;
        float widthScale = (float) imageWidth / 2.0f / 375.0f;
        switch (location) {
            case 1://左上角
                streamer.showWaterMarkLogo(strPath, 0.053333335f, 0.014880952f, widthScale, heightScale, 1.0f);
                break;
            case 2://右上角
                // For width 200, (375 - 100 - 20) / 375 = 255 / 375 = 0.68.
                float rightX = (float) (375 - imageWidth / 2 - 20) / 375;
                streamer.showWaterMarkLogo(strPath, rightX, 0.014880952f, widthScale, heightScale, 1.0f);
                break;
            case 3://左下角
                // For height 100, (672 - 50 - 10) / 672 = 612 / 672 ≈ 0.911.
                float downY = (float) (672 - imageHeight / 2 - 10) / 672;
                streamer.showWaterMarkLogo(strPath, 0.053333335f, downY, widthScale, heightScale, 1.0f);
                break;
            case 4://右下角
                float x = (float) (375 - imageWidth / 2 - 20) / 375;
                float y = (float) (672 - imageHeight / 2 - 10) / 672;
                streamer.showWaterMarkLogo(strPath, x, y, widthScale, heightScale, 1.0f);
                break;
            default://左上角
                streamer.showWaterMarkLogo(strPath, 0.053333335f, 0.014880952f, widthScale, heightScale, 1.0f);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Only the preview is stopped here; onResume restarts it through checkPermissionsAndStart.
        // The stream itself is not stopped.
        super.onPause();
        streamer.onPause();
        streamer.stopCameraPreview();
    }

    @Override
    protected void onDestroy() {
        // Pending reconnect runnables are removed and the stats timer cancelled before release, so
        // no callback touches a released streamer.
        super.onDestroy();
        LogUtils.i(TAG, "走了onDestroy()");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (statsTimer != null) {
            statsTimer.cancel();
        }
        streamer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出dialog
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
        builder.setCancelable(true)
                .setTitle("结束直播?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        liveTimer.stop();
                        streaming = false;
                        selfActivity.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * 直播页面更改直播状态--空闲、忙碌
     *
     * @param liveStatus 0代表空闲，1代表忙碌
     */
    private void updateLiveStatus(final int liveStatus) {
        // POSTs session, live id, name, position and coordinates; the result is only logged, and
        // failure, cancel and finish callbacks do nothing.
        RequestParams params = new RequestParams(Constants.URL_LIVE_STATUS);
        //用户token
        String userToken = LoginUtils.getUserToken(selfActivity);
        //用户session
        String userSession = LoginUtils.getUserSession(selfActivity);
        //位置信息
        if (locationUtils != null) {
            // The map's values are stored in the longitude and latitude fields that the request
            // sends.
            Map<String, String> locationMap = LocationUtils.getLocation();
            if (locationMap != null) {
                longitude = locationMap.get("longitude");
                latitude = locationMap.get("latitude");
            }
        }
        params.addBodyParameter("sessionid", userSession);
        params.addBodyParameter("id", "" + liveId);
        if (!CommonUtils.isNull(detailName)) {
            params.addBodyParameter("name", "" + detailName);
            LogUtils.i(TAG, "更改直播状态mDetailName:" + detailName);
        } else {
            params.addBodyParameter("name", "" + liveTitle);
            LogUtils.i(TAG, "更改直播状态mTitle:" + liveTitle);
        }
        params.addBodyParameter("position", "" + position);
        params.addBodyParameter("longitude", "" + longitude);
        params.addBodyParameter("latitude", "" + latitude);
        CommonUtils.getRequestParameters(params, "MyLivingActivity更改直播状态接口参数：");
        // Asynchronous: the callback arrives later, and liveStatus is captured as final so the log
        // can tell idle (0) from busy (1).
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                handleLiveStatusResponse(result);
            }

            public void handleLiveStatusResponse(String result) {
                LogUtils.i(TAG, "请求地址:" + Constants.URL_LIVE_STATUS + "\n请求结果:" + result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "message" is absent; the catch then
                    // skips the status logs entirely.
                    String message = jsonObject.getString("message");
                    int status = jsonObject.optInt("status");
                    // Only status 200 counts as success; a missing status reads as 0 through
                    // optInt and is logged as failure.
                    if (status == 200) {
                        if (liveStatus == 0) {
                            LogUtils.i(TAG, "更改直播状态为空闲成功---message：" + message);
                        } else {
                            LogUtils.i(TAG, "更改直播状态为忙碌成功---message：" + message);
                        }
                    } else {
                        if (liveStatus == 0) {
                            LogUtils.i(TAG, "更改直播状态为空闲失败---message：" + message);
                        } else {
                            LogUtils.i(TAG, "更改直播状态为忙碌失败---message：" + message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 分享直播页面
     */
    private void fetchShareInfo() {
        // GETs the share data for this live id; on success the response is parsed and the share
        // dialog opened, and errors are ignored.
        RequestParams params = new RequestParams(Constants.URL_SHARE_INFO);
        params.addBodyParameter("id", "" + liveId);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                handleShareInfoResponse(result);
            }

            public void handleShareInfoResponse(String result) {
                LogUtils.i(TAG, "请求地址:" + Constants.URL_SHARE_INFO + "\n请求结果:" + result.toString());
                parseShareInfo(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 分享页面请求返回的数据处理
     *
     * @param resultJson
     */
    private void parseShareInfo(String resultJson) {
        try {
            JSONObject object = null;
            object = new JSONObject(resultJson);
            // The payload must contain a "result" object; without it the exception is caught and
            // no dialog opens.
            JSONObject result = object.getJSONObject("result");
            // shareInfo is stored, but the share handlers send the share fields taken from the
            // intent extras.
            shareInfo = ShareInfo.objectFromData(result.toString());
            showShareDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 显示分享内容的弹窗
     */
    private void showShareDialog() {
        // The dialog is created once with this activity as its listener and reused on later
        // clicks.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareListener(this);
        }
        shareDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the first result, CAMERA in the requested order, decides; the preview starts even
        // if the other permissions were refused.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                streamer.startCameraPreview();
                locationUtils = LocationUtils.getInstance(selfActivity);
            } else {
                Log.e(TAG, "No CAMERA or AudioRecord permission");
            }
        }
    }

    /**
     * 关闭进度条对话框
     */
    private void dismissProgressDialog() {
        // Guards against no dialog having been created and against dismissing one that is already
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 分享微信好友、朋友圈、复制链接
     */
    @Override
    public void onShareWx() {
        // Shows a progress dialog, loads the thumbnail, then shares in every outcome: with the
        // bitmap on success and without an image on failure or cancel. Passes 0 where
        // onShareWxCircle passes 1.
        progressDialog = ProgressDialogUtils.creatProgressDialog(selfActivity, "正在跳转...", true);
        ImageLoader.getInstance().loadImage(sharePhoto, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog();
                // A failed thumbnail still shares the page, just without an image.
                ShareUtils.shareWebPage(0, selfActivity, null, shareUrl, liveTitle, shareSummary);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, selfActivity, loadedImage, shareUrl, liveTitle, shareSummary);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(0, selfActivity, null, shareUrl, liveTitle, shareSummary);
            }
        });
    }

    @Override
    public void onShareWxCircle() {
        // Same flow as onShareWx, with 1 as the first argument to shareWebPage.
        progressDialog = ProgressDialogUtils.creatProgressDialog(selfActivity, "正在跳转...", true);
        ImageLoader.getInstance().loadImage(sharePhoto, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, selfActivity, null, shareUrl, liveTitle, shareSummary);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, selfActivity, loadedImage, shareUrl, liveTitle, shareSummary);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgressDialog();
                ShareUtils.shareWebPage(1, selfActivity, null, shareUrl, liveTitle, shareSummary);
            }
        });
    }

    @Override
    public void onCopyLink() {
        // Puts shareUrl on the clipboard as plain text under the label "ju xian" and confirms with
        // a toast.
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData shareLink = ClipData.newPlainText("ju xian", shareUrl);
        manager.setPrimaryClip(shareLink);
        ToastUtils.displayCenterToast(selfActivity, "您已成功复制到粘贴板!");
        LogUtils.i(TAG, "点击了onCopyLink--粘贴板内容：" + shareUrl);
    }

    /**
     * 设置滤镜，机型不支持时恢复为无滤镜
     */
    protected void initBeautyFilter() {
        // The error listener is registered before the filter is applied, so a failure of filter 26
        // is handled: a toast, then the filter is reset to 0.
        streamer.getImgTexFilterMgt().setOnErrorListener(new ImgFilterBase.OnErrorListener() {
            @Override
            public void onError(ImgTexFilterBase srcFilter, int error) {
                Toast.makeText(MyLivingActivity.this, "当前机型不支持该滤镜", Toast.LENGTH_SHORT).show();
                streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
            }
        });
        streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 26);
    }
}
