/*
 * Plays a video or audio URL passed in the intent. setLayoutId reads the extras and the screen
 * size and keeps the screen on, initData hands the URL to the VideoView, and the VideoView
 * listeners drive the rest. On prepare the video is fitted to the screen, loading and the title
 * bar are hidden and playback starts. In radio mode the cover stays and the Visualizer is shown
 * and started. Completion, the error dialog and the back image all finish the activity.
 * Configuration changes swap between the fitted and stretched sizes, tracked by isFullScreen.
 */
package listen.juyun.com.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.audiowaves.Visualizer;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.ui.view.VideoView;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.StatusBarUtil;

public class VideoPlayerActivity extends BaseActivity {
    private static final String TAG = "VideoPlayerActivity";
    /**
     * Modes for setVideoScale: SCREEN_FULL stretches to the screen, SCREEN_DEFAULT fits the video
     * keeping its aspect ratio.
     */
    private static final int SCREEN_FULL = 0;
    private static final int SCREEN_DEFAULT = 1;
    VideoView vv = null;
    RelativeLayout mTitleBar;
    LinearLayout loadingLinearLayout;
    ImageView mBackImg;
    ImageView mCoverImg;
    Visualizer visualizer;
    private String mVideoUrl;// 视频链接
    private String mPhoto;
    private boolean isPaused = false; //是否暂定
    private boolean isFullScreen = false; //是否全屏
    private MediaController mediaControls; //控制菜单条
    /**
     * Static, so every instance shares the last size read by getScreenSize.
     */
    private static int screenWidth, screenHeight; //屏幕尺寸
    private boolean mIsControlShow = true;// 是否显示控制条
    /**
     * From the "mRadio" extra; when true the cover image stays visible and the visualizer runs
     * during playback.
     */
    private boolean mRadio = false;

    /**
     * Besides returning the layout, this reads the screen size and intent extras and sets
     * FLAG_KEEP_SCREEN_ON so the display stays on while this window is shown.
     */
    @Override
    public int setLayoutId() {
        //获得当前屏幕的尺寸
        getScreenSize();
        initFirst();
        //防锁屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.jushi_player;
    }

    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        // Pixel size of the default display, used as the bounds in setVideoScale.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
    }

    /**
     * Missing extras leave mVideoUrl and mPhoto null and mRadio false; the MediaController is
     * created only once.
     */
    private void initFirst() {
        Intent intent = getIntent();
        if (intent != null) {
            mVideoUrl = intent.getStringExtra("video");
            mPhoto = intent.getStringExtra("jushi_photo");
            mRadio = intent.getBooleanExtra("mRadio", false);
        }

        if (mediaControls == null) {
            mediaControls = new MediaController(this);
        }
    }

    @Override
    public void init() {
        JSMyApplication.getInstance().registerActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_translucent), 0);
        //监听开屏关屏
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        playVideo();
    }


    private void playVideo() {

        Uri uri = mVideoUrl == null ? null : Uri.parse(mVideoUrl);

        if (uri != null) {
            // Stops any earlier playback before the new URI is set.
            vv.stopPlayback();
            try {
                vv.setMediaController(mediaControls);
                vv.setVideoURI(uri);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            vv.requestFocus();
        }
    }

    @Override
    public void initListener() {
        vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The dialog cannot be cancelled, so its button is the only way out and it always
                // finishes the activity.
                vv.stopPlayback();
                new AlertDialog.Builder(VideoPlayerActivity.this)
                        .setTitle("错误").setMessage("播放失败！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                vv.stopPlayback();
                                finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setCancelable(false).show();
                return false;
            }
        });

        // Refits the video whenever the custom VideoView reports a size change.
        vv.setMySizeChangeLinstener(new VideoView.MySizeChangeLinstener() {
            @Override
            public void doMyThings() {
                setVideoScale(SCREEN_DEFAULT);
            }
        });

        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer arg0) {
                //设置显示比例
                setVideoScale(SCREEN_DEFAULT);
                //获取当前屏幕状态，true为全屏
                isFullScreen = false;
                // Radio mode keeps the cover visible and shows the visualizer, which starts
                // listening only after vv.start().
                if (!mRadio) {
                    mCoverImg.setVisibility(View.GONE);
                } else {
                    visualizer.setVisibility(View.VISIBLE);
                }

                int duration = vv.getDuration();
                LogUtil.i(TAG, "onPrepared");
                vv.start();

                if (mRadio) {
                    visualizer.startListening();
                }

                loadingLinearLayout.setVisibility(View.GONE);
                mTitleBar.setVisibility(View.GONE);
                mIsControlShow = false;
            }
        });

        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                finish();
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View.OnClickListener toggleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleVideoViewClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        mCoverImg.setOnClickListener(toggleListener);
        vv.setOnClickListener(toggleListener);
    }

    private void handleVideoViewClick() {
        // Toggles the title bar; it is hidden after prepare with mIsControlShow set to false,
        // so the first tap shows the bar.
        mIsControlShow = !mIsControlShow;
        mTitleBar.setVisibility(mIsControlShow ? View.VISIBLE : View.GONE);
    }

    /*
     * (non-Javadoc)
     *
     * 屏幕切换
     *
     * @see android.app.Activity#onConfigurationChanged(android.content.res.
     * Configuration)
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The screen size is read again before scaling, because the width and height may have
        // swapped with the rotation.
        super.onConfigurationChanged(newConfig);
        getScreenSize();

        // Each change flips between the fitted and stretched modes, whatever the new orientation.
        if (isFullScreen) {
            setVideoScale(SCREEN_DEFAULT);
        } else {
            setVideoScale(SCREEN_FULL);
        }

        isFullScreen = !isFullScreen;
        // Pauses again if the flag is set, since rescaling may have resumed playback.
        if (isPaused) {
            vv.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Starts playback on every resume when nothing is playing.
        if (!vv.isPlaying())
            vv.start();

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.i("activity destroy!", "");
        // Stops playback and unregisters from the application before the base class tears down.
        vv.stopPlayback();
        JSMyApplication.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    /**
     * 设置屏幕显示模式 SCREEN_FULL为全屏，SCREEN_DEFAULT为足屏
     *
     * @param mode：SCREEN_FULL or SCREEN_DEFAULT
     */
    private void setVideoScale(int mode) {
        // Both modes set FLAG_FULLSCREEN and differ only in the size passed to the VideoView.
        switch (mode) {
            case SCREEN_FULL:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                vv.setVideoScale(screenWidth, screenHeight);
                break;
            case SCREEN_DEFAULT:
                //获取视频文件分辨率
                int p = 25;// 状态栏的大小需要实测因为有些版本的手机不是25
                int videoWidth = vv.getVideoWidth();
                int videoHeight = vv.getVideoHeight();
                // Fits inside screenWidth by (screenHeight - 25). On a 1080x1920 screen, a
                // 1920x1080 video gives a bound of 1080x1895; 1920*1895 exceeds 1080*1080, so the
                // height becomes 1080*1080/1920 = 607 and the size is 1080x607.
                int widthRatio = screenWidth;
                int heightRatio = screenHeight - p;
                // While the video size is still unknown (0), the whole bounded area is used
                // unchanged.
                if (videoWidth > 0 && videoHeight > 0) {
                    // Cross-multiplying compares aspect ratios without floating point; the integer
                    // division then truncates the result, and equal ratios keep the full bounds.
                    if (videoWidth * heightRatio > screenWidth * videoHeight) {
                        heightRatio = screenWidth * videoHeight / videoWidth;
                    } else if (videoWidth * heightRatio < screenWidth * videoHeight) {
                        widthRatio = videoWidth * heightRatio / videoHeight;
                    }
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                vv.setVideoScale(widthRatio, heightRatio);
                break;
        }
    }
}
