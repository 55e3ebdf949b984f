/*
 * Plays a video, or in radio mode audio with a visualizer, from a URL passed in the starting
 * Intent. It closes itself when playback ends, fails, or the back icon is tapped. setLayoutId
 * reads the extras and screen size, init registers with the application, and initData starts
 * loading. initListener wires the prepared, error, completion and click callbacks that drive the
 * UI. The view fields are filled by VideoPlayerActivity_ViewBinding and must be bound before
 * initListener and initData run, since both dereference them.
 */
package tide.juyun.com.ui.activitys;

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

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.audiowaves.Visualizer;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.ui.view.VideoView;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StatusBarUtil;

import calberia.app.zsqd.R;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Modes for setVideoScale: FULL stretches the video to the whole screen, DEFAULT keeps the
     * video's aspect ratio inside the available area.
     */
    private static final int SCREEN_FULL = 0;
    private static final int SCREEN_DEFAULT = 1;

    LinearLayout loadingLinearLayout;
    VideoView vv = null;
    ImageView mCoverImg;
    private static final String TAG = "VideoPlayerActivity";
    RelativeLayout mTitleBar;
    ImageView mBackImg;
    private String mVideoUrl;
    private String mPhoto;
    private MediaController mediaControls;
    private boolean isPaused = false;
    private boolean isFullScreen = false;
    /**
     * Static, so every instance shares it; getScreenSize rewrites it on setup and on each
     * configuration change.
     */
    private static int screenHeight;
    private static int screenWidth;
    /**
     * Whether the title bar is meant to be visible; flipped by taps on the cover image or the video.
     */
    private boolean mIsControlShow = true;

    @Override
    public int setLayoutId() {
        // The screen size and intent extras are read while the layout is chosen, because playVideo
        // and setVideoScale both depend on them.
        getScreenSize();
        initFirst();
        // Keeps the display awake for this window, so a long video is not interrupted by the
        // screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.player;
    }

    private void getScreenSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenHeight = defaultDisplay.getHeight(); // 屏幕高度（像素）
        screenWidth = defaultDisplay.getWidth();
    }

    private void initFirst() {
        Intent intent = getIntent();
        // When an extra is missing, mVideoUrl and mPhoto stay null and mRadio stays false.
        if (intent != null) {
            mVideoUrl = intent.getStringExtra("video");
            mPhoto = intent.getStringExtra("photo");
            mRadio = intent.getBooleanExtra("isRadio",false);
        }

        // The controller is created once and reused; playVideo attaches it to vv on each call.
        if (mediaControls == null) {
            mediaControls = new MediaController(VideoPlayerActivity.this);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        MyApplication.getInstance().registerActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(listen.juyun.com.R.color.translucent),0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    @Override
    public void initData() {


        playVideo();
    }



    /**
     * Stops any current playback on vv before pointing it at mVideoUrl, so a repeated call
     * switches sources instead of overlapping them. Playback itself starts in the
     * OnPreparedListener, not here.
     */
    private void playVideo(){

        //设置MediaController

        Uri uri = mVideoUrl == null ? null : Uri.parse(mVideoUrl);
        if(uri != null){
            vv.stopPlayback();
            // A failure to attach the controller or set the URI is only logged: no error dialog
            // appears, and the loading view stays up because only onPrepared hides it.
            try {
                vv.setMediaController(mediaControls);
                //设置播放视频源
                vv.setVideoURI(uri);
            }
            catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            vv.requestFocus();
        }
    }

    @Override
    public void initListener() {
        //出错监听
        vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Stops playback and shows a dialog that cannot be cancelled, so its button, which
                // finishes the activity, is the only way out.
                vv.stopPlayback();
                new AlertDialog.Builder(VideoPlayerActivity.this).setTitle("错误").setMessage("播放失败！").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                vv.stopPlayback();
                                finish();
                                SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                            }
                        }).setCancelable(false).show();
                return false;
            }
        });

        // Re-fits the video in DEFAULT mode each time vv calls back through this listener.
        vv.setMySizeChangeLinstener(new VideoView.MySizeChangeLinstener(){
            @Override
            public void doMyThings() {
                setVideoScale(SCREEN_DEFAULT);
            }
        });

        //播放准备监听
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Once the video's dimensions are known it is fitted, and isFullScreen is reset so
                // the next rotation switches to SCREEN_FULL.
                setVideoScale(SCREEN_DEFAULT);
                isFullScreen = false;

                // In video mode the cover image is hidden to reveal the picture. In radio mode the
                // cover stays, the visualizer is shown, and it starts listening right after
                // playback begins.
                if(!mRadio){
                    mCoverImg.setVisibility(View.GONE);
                }else {
                    visualizer.setVisibility(View.VISIBLE);
                }

                vv.getDuration();

                LogUtil.i(TAG, "onPrepared");
                vv.start();
                if(mRadio){
                    visualizer.startListening();
                }
                // Playback has started, so the loading indicator and the title bar are both
                // hidden.
                loadingLinearLayout.setVisibility(View.GONE);

                mTitleBar.setVisibility(View.GONE);
                mIsControlShow = false;
            }
        });

        // Reaching the end of the media closes the player rather than rewinding it.
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // In video mode the cover is hidden after preparation, so the video view toggles too.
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
        mIsControlShow = !mIsControlShow;
        mTitleBar.setVisibility(mIsControlShow?View.VISIBLE:View.GONE);
    }

    //旋转屏幕的时候自动调整VideoView的大小
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each rotation re-reads the screen size and alternates the mode. With isFullScreen false
        // after preparation, the first rotation goes full screen and the next returns to the
        // aspect-preserving fit.
        super.onConfigurationChanged(newConfig);
        this.getScreenSize();
        if (isFullScreen) {
            setVideoScale(SCREEN_DEFAULT);
        } else {
            setVideoScale(SCREEN_FULL);
        }
        isFullScreen = !isFullScreen;


        if (isPaused){

            vv.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Playback is restarted whenever vv is not already playing on resume, including when the
        // activity returns from the background.
        if (!vv.isPlaying())
            vv.start();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.i("activity destroy!","");
        // Stops playback, then removes the activity from the application registry it joined in
        // init.
        vv.stopPlayback();
        MyApplication.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    /**
     * Sizes vv for the given mode using the cached screen dimensions; any flag other than the two
     * modes does nothing.
     */
    private void setVideoScale(int flag) {

        switch (flag) {
            case SCREEN_FULL:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                vv.setVideoScale(screenWidth, screenHeight);
                break;

            case SCREEN_DEFAULT:
                int videoWidth = vv.getVideoWidth();
                int videoHeight = vv.getVideoHeight();
                int mWidth = screenWidth;
                int mHeight = screenHeight-25;
                // fit the video into the available area, keeping its aspect ratio
                if (videoWidth > 0 && videoHeight > 0) {
                    // Compares aspect ratios by cross-multiplying, so no integer division happens
                    // before the comparison. Example: a 1080x1920 screen gives an area of
                    // 1080x1895. For a 1920x1080 video, 1920*1895 > 1080*1080, so mHeight becomes
                    // 1080*1080/1920 = 607 and the size is 1080x607.
                    if ( videoWidth * mHeight  > mWidth * videoHeight  ) {
                        mHeight = mWidth * videoHeight / videoWidth;
                    } else if ( videoWidth * mHeight  < mWidth * videoHeight  ) {
                        mWidth = mHeight * videoWidth / videoHeight;
                    }
                }
                // Both modes add FLAG_FULLSCREEN, so the status bar is hidden either way; only the
                // video size differs.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                vv.setVideoScale(mWidth,mHeight);
                break;
        }
    }


    /**
     * Bound from R.id.visualizer; onPrepared uses it only when mRadio is true.
     */
    Visualizer visualizer;
    /**
     * Set from the Intent's isRadio extra; switches onPrepared to the audio presentation with the
     * visualizer.
     */
    private boolean mRadio = false;
}
