/*
 * Plays one video URL from the intent in a BDCloudVideoView added to a holder layout, with an
 * AdvancedMediaController bound to it for transport controls. Intent extras set the URL and title
 * before initUI builds the player, so initData has to run first. The screen button moves the
 * header bar and controller between the normal and fullscreen containers and flips orientation; in
 * fullscreen a Timer hides them after five seconds, and taps on the empty area toggle them. Next
 * and previous find the current item in the stored main video list by URL and title and switch
 * playback, while the download button queues m3u8 sources for caching. Lifecycle callbacks move
 * the player to background or foreground and release it on destroy.
 */
package listen.juyun.com.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.media.download.VideoDownloadManager;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.utils.FullScreenUtils;

import listenwidget.BDCloudVideoView;
import listenwidget.bar.AdvancedMediaController;
import listenwidget.info.DownloadObserverManager;
import listenwidget.info.SampleObserver;
import listenwidget.info.SharedPrefsStore;
import listenwidget.info.VideoInfo;

public class AdvancedPlayActivity extends Activity implements
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener {
    private static final String TAG = "AdvancedPlayActivity";
    /**
     * Set from the "videoInfo" parcelable extra, replaced by the chosen item on next or previous,
     * and saved to the cache list when a download starts.
     */
    private VideoInfo info;
    /**
     * Loaded from shared preferences on the first next or previous click and reused afterwards, so
     * later changes to the stored list are not seen here.
     */
    private ArrayList<VideoInfo> playList;
    private Toast toast;

    private String ak = "YOUR_BAIDU_CLOUD_AK";
    private BDCloudVideoView mVV                   = null;
    private AdvancedMediaController mediaController = null;
    private RelativeLayout headerBar                = null;
    private RelativeLayout fullHeaderRl             = null;
    private RelativeLayout fullControllerRl         = null;
    private RelativeLayout normalHeaderRl           = null;
    private RelativeLayout normalControllerRl       = null;
    private RelativeLayout mViewHolder              = null;

    /**
     * Holds at most one pending auto-hide, because every scheduler cancels the old timer first.
     */
    private Timer barTimer;
    /**
     * Volatile because the timer task reads it on the timer's own thread.
     */
    private volatile boolean isFullScreen = false;
    private int mLastPos = 0;
    /**
     * The current source: next and previous match it together with title to find the position, and
     * download checks its scheme and suffix.
     */
    private String VIDEO_URL = "";
    private String mPhoto = "";

    private boolean isRadio=false;
    private String title="";

    boolean isPausedByOnPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is visible, so playback is not interrupted by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Always starts in portrait; only fullscreen switches to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= 21) {
            // Colored status bar
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF282828);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.jushi_activity_advanced_video_playing);

        // Paired with unregisterActivity in onDestroy.
        JSMyApplication.getInstance().registerActivity(this);

        //获取电源管理器
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        info = getIntent().getParcelableExtra("videoInfo");
        // Order matters: initData fills VIDEO_URL and title, and initUI passes them straight to
        // the player and the header.
        initData();
        initUI();
    }

    private void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            VIDEO_URL =intent.getStringExtra("video");
            mPhoto =intent.getStringExtra("jushi_photo");
            isRadio=intent.getBooleanExtra("isRadio",false);
            title=intent.getStringExtra("name");
        }
    }

    private void initUI() {
        mViewHolder         = (RelativeLayout) findViewById(R.id.view_holder);
        mediaController     = (AdvancedMediaController) findViewById(R.id.media_controller_bar);
        fullHeaderRl        = (RelativeLayout) findViewById(R.id.rl_fullscreen_header);
        fullControllerRl    = (RelativeLayout) findViewById(R.id.rl_fullscreen_controller);
        normalHeaderRl      = (RelativeLayout) findViewById(R.id.rl_normalscreen_header);
        normalControllerRl  = (RelativeLayout) findViewById(R.id.rl_normalscreen_controller);
        headerBar           = (RelativeLayout) findViewById(R.id.rl_header_bar);


        // The key is set on the class before any BDCloudVideoView is constructed.
        BDCloudVideoView.setAK(ak);
        //1. 创建 BDCloudVideoView
        mVV = new BDCloudVideoView(this);

        //2. 监听相关事件
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);

        // The stored fit preference picks scaling mode 2 when cropping is chosen and mode 1
        // otherwise.
        if (SharedPrefsStore.isPlayerFitModeCrapping(getApplicationContext())) {
            mVV.setVideoScalingMode(2);
        } else {
            mVV.setVideoScalingMode(1);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The player fills the holder and is centered in it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        //3. add surface view
        mViewHolder.addView(mVV, params);

        // The controller gets the view as its playback control, so its buttons act on this player.
        mediaController.setMediaPlayerControl(mVV);
        mVV.setLogEnabled(false);

        //5. set video path
        mVV.setVideoPath(VIDEO_URL);

        //6. 开始初始化&播放
        mVV.start();

        initOtherUI();
    }

    private void initOtherUI() {

        final ImageButton ibBack = (ImageButton) findViewById(R.id.ibtn_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to ibBack, so both back areas finish the activity the same way.
                ibBack.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
        final ImageButton ibScreen = (ImageButton) findViewById(R.id.ibtn_screen_control);
        ibScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFullScreen tracks the current mode, and each branch flips it after moving the
                // views.
                if (isFullScreen) {
                    // 切换为普通屏幕
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    FullScreenUtils.toggleHideyBar(AdvancedPlayActivity.this);

                    // A view can have only one parent, so the old containers are emptied before
                    // headerBar and mediaController go into the new ones; otherwise addView would
                    // throw.
                    fullHeaderRl.removeAllViews();
                    fullControllerRl.removeAllViews();
                    normalHeaderRl.addView(headerBar);
                    normalControllerRl.addView(mediaController);

                    isFullScreen = false;

                    ibScreen.setBackgroundResource(R.drawable.jushi_btn_to_fullscreen);

                } else {
                    // 切换为全屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // toggleHideyBar is called when entering fullscreen and when leaving it alike.
                    FullScreenUtils.toggleHideyBar(AdvancedPlayActivity.this);

                    normalHeaderRl.removeAllViews();
                    normalControllerRl.removeAllViews();
                    fullHeaderRl.addView(headerBar);
                    fullControllerRl.addView(mediaController);

                    isFullScreen = true;

                    ibScreen.setBackgroundResource(R.drawable.jushi_btn_to_mini);
                    // 5秒后隐藏导航栏和控制栏
                    hideOuterAfterFiveSeconds();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mediaController.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current item is the one matching both URL and title; if none matches, the
                // loop ends with i equal to the list size.
                if (null == playList) {
                    playList = SharedPrefsStore.getAllMainVideoFromSP(getApplicationContext());
                }

                int i = 0;
                int length = playList.size();
                for (i = 0; i < length; ++i) {
                    VideoInfo inList = playList.get(i);
                    if (inList.getUrl().equals(VIDEO_URL)&&inList.getTitle().equals(title)) {
                        break;
                    }
                }

                // length now holds the last index. With 3 items and the current one at index 1, i
                // < 2, so index 2 plays; at index 2 the "last one" toast shows. An unmatched item
                // or an empty list leaves i above length, and the click only logs.
                length--;

                if (i == length) {
                    Toast.makeText(getApplicationContext(), "已经是最后一个", Toast.LENGTH_SHORT).show();
                } else if (i < length) {
                    info = playList.get(i + 1);
                    // tryToPlayOther reads info, so info has to be set first.
                    tryToPlayOther();
                    mediaController.clearViewContent();
                } else {
                    // should never come in
                    android.util.Log.d(TAG, "i >= length, should not come in");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mediaController.setPreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == playList) {
                    playList = SharedPrefsStore.getAllMainVideoFromSP(getApplicationContext());
                }

                int i = 0;
                int length = playList.size();
                for (i = 0; i < length; ++i) {
                    VideoInfo inList = playList.get(i);
                    if (inList.getUrl().equals(VIDEO_URL)&&inList.getTitle().equals(title)) {
                        break;
                    }
                }

                // A match at index 0, and also an empty list, gives the "first one" toast;
                // otherwise the previous item plays, and an unmatched item (i == length) only
                // logs.
                if (i == 0) {
                    Toast.makeText(getApplicationContext(), "已经是第一个", Toast.LENGTH_SHORT).show();
                } else if (i < length) {
                    info = playList.get(i - 1);
                    tryToPlayOther();
                    mediaController.clearViewContent();
                } else {
                    // should never come in
                    android.util.Log.d(TAG, "i >= length, should not come in");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        mediaController.setDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local files and non-m3u8 sources are refused with a toast before the download
                // manager is touched.
                if (VIDEO_URL.startsWith("file://")) {
                    Toast.makeText(AdvancedPlayActivity.this, "该资源已经是本地文件", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!VIDEO_URL.endsWith(".m3u8")) {
                    Toast.makeText(AdvancedPlayActivity.this, "抱歉，当前仅支持m3u8资源的下载", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                VideoDownloadManager downloadManager = VideoDownloadManager.getInstance(AdvancedPlayActivity.this, "sampleUser");
                // The manager is obtained for the user name "sampleUser"; a URL that already has a
                // downloadable item is not queued again.
                if (null != downloadManager.getDownloadableVideoItemByUrl(VIDEO_URL)) {
                    Toast.makeText(AdvancedPlayActivity.this, "该资源已经在缓存列表，请到「本地缓存」查看", Toast.LENGTH_SHORT).show();
                } else {
                    // The same observer is registered under the URL and handed to the downloader,
                    // after info has been added to the cache list.
                    SharedPrefsStore.addToCacheVideo(AdvancedPlayActivity.this, info);
                    SampleObserver observer = new SampleObserver();
                    DownloadObserverManager.addNewObserver(VIDEO_URL, observer);
                    downloadManager.startOrResumeDownloader(VIDEO_URL, observer);
                    Toast.makeText(AdvancedPlayActivity.this, "开始缓存，可到「本地缓存」查看进度", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs after ibScreen's listener is set, so this click opens fullscreen at start whenever
        // portrait is not the stored default.
        if (!SharedPrefsStore.isDefaultPortrait(this)) {
            ibScreen.performClick();
        }
    }

    /**
     * Updates VIDEO_URL and title first so the next lookup finds the new item, then stops the old
     * stream before the new path is set and started.
     */
    private void tryToPlayOther() {
        // 切换到选中的视频
        VIDEO_URL = info.getUrl();
        title = info.getTitle();
        //2. 停止播放
        mVV.stopPlayback();
        mVV.setVideoPath(VIDEO_URL);
        mVV.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "视频播放");
        android.util.Log.v(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "视频播放");
        android.util.Log.v(TAG, "onResume");
    }

    /**
     * Brings the player back to the foreground; onStop sends it to the background before calling
     * super.onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        android.util.Log.v(TAG, "onRestart");
        if (null != mVV) {
            mVV.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        android.util.Log.v(TAG, "onStop");
        if (null != mVV) {
            mVV.enterBackground();
        }
        super.onStop();
    }

    /**
     * Playback is stopped before the player is released, and the unregister call pairs with
     * registerActivity in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (null != barTimer) {
            barTimer.cancel();
            barTimer = null;
        }
        if (null != mVV) {
            //停止播放并释放资源
            mVV.stopPlayback();
            mVV.release();
        }
        if (null != mediaController) {
            mediaController.release();
        }
        if (null != toast) {
            toast.cancel();
        }
        android.util.Log.v(TAG, "onDestroy");
        JSMyApplication.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    /**
     * Acts only in fullscreen. Cancels any pending auto-hide, then hides or shows the controller
     * and header together; showing them schedules a new five-second hide.
     */
    public void onClickEmptyArea(View v) {
        if (!isFullScreen) {
            return;
        }

        if (null != barTimer) {
            barTimer.cancel();
            barTimer = null;
        }

        if (null != mediaController) {
            if (mediaController.getVisibility() == View.VISIBLE) {
                mediaController.hide();
                headerBar.setVisibility(View.GONE);

            } else {
                mediaController.show();
                headerBar.setVisibility(View.VISIBLE);
                hideOuterAfterFiveSeconds();
            }
        }
    }

    /**
     * Each call replaces the previous timer, so the five seconds count from the latest show;
     * outside fullscreen it does nothing.
     */
    private void hideOuterAfterFiveSeconds() {
        if (!isFullScreen) {
            return;
        }

        if (null != barTimer) {
            barTimer.cancel();
            barTimer = null;
        }

        barTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Checked again on the timer thread because the user may have left fullscreen
                // during the delay; the hide is then posted to the controller's main thread
                // handler, since views may only be changed on the UI thread.
                if (!isFullScreen) {
                    return;
                }

                if (null != mediaController) {
                    mediaController.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mediaController.hide();
                            headerBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        };
        // A one-shot task that runs once after 5000 ms.
        barTimer.schedule(task, 5000);
    }

    @Override
    public boolean onError(IMediaPlayer arg0, int arg1, int arg2) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer arg0, int arg1, int arg2) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer arg0) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Converts the buffered percent into a position: a duration of 200000 at 25 percent gives
        // 50000, which is passed as the cached total.
        if (null != mediaController && null != mVV) {
            // 缓冲百分比转换成毫秒
            mediaController.onTotalCacheUpdate((mVV.getDuration() * percent) / 100);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer arg0) {
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
        // Every state change asks the controller to refresh its own state.
        if (null != mediaController) {
            mediaController.changeState();
        }

    }
}
