/*
 * Stand-in for the player core shared by PlayerView and ShortPlayerView of the ijkplayer view
 * wrapper (com.dou361.ijkplayer), a video player host that no registry serves. It takes the
 * address set with setPlaySource and plays it through android.media.MediaPlayer, drawing into a
 * SurfaceView placed in the screen's player box (the view named app_video_box under the given
 * root, else the root itself). Over it lie the cover image, the player's own image (for audio), a
 * bottom bar with play/pause and share, and a "retry" text shown when playback fails; taps show or
 * hide the control panel unless touch is forbidden. The listeners set hear of each of these.
 */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnControlPanelVisibilityChangeListener;
import com.dou361.ijkplayer.listener.OnGPRSPlayListener;
import com.dou361.ijkplayer.listener.OnPlayTryAgainListenerListener;
import com.dou361.ijkplayer.listener.OnShowMyselfThumbnailListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.utils.NetworkUtils;

import java.io.IOException;
import java.util.List;

public abstract class BasePlayerView<T extends BasePlayerView<T>> {

    protected final Activity mActivity;
    protected final FrameLayout box;
    private final ImageView thumbnail;
    private final ImageView myselfThumbnail;
    private final LinearLayout bottomBar;
    private final TextView playPause;
    private final TextView titleView;
    private final TextView retryView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String url;
    private boolean prepared;
    private boolean playRequested;
    private boolean forbidTouch;
    private boolean panelHidden;
    private boolean netWorkTypeTie = true;
    private int seekOnPrepared = -1;
    private OnPlayTryAgainListenerListener onPlayTryAgain;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChange;
    private OnGPRSPlayListener onGPRSPlayListener;
    protected Runnable shareAction;

    public BasePlayerView(Activity activity, View rootView) {
        this.mActivity = activity;
        box = new FrameLayout(activity);
        box.setBackgroundColor(Color.BLACK);
        ViewGroup host = findHost(activity, rootView);
        if (host != null) {
            host.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        SurfaceView surfaceView = new SurfaceView(activity);
        box.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        thumbnail = addImage(activity);
        myselfThumbnail = addImage(activity);
        myselfThumbnail.setVisibility(View.GONE);

        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 16, 24, 16);
        box.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        retryView = new TextView(activity);
        retryView.setText("播放失败，点击重试");
        retryView.setTextColor(Color.WHITE);
        retryView.setVisibility(View.GONE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryView.setVisibility(View.GONE);
                if (onPlayTryAgain != null) {
                    onPlayTryAgain.tryAgain(false);
                } else {
                    startPlay();
                }
            }
        });
        box.addView(retryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomBar = new LinearLayout(activity);
        bottomBar.setBackgroundColor(0x88000000);
        bottomBar.setVisibility(View.GONE);
        playPause = barButton(activity, "播放");
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        });
        TextView share = barButton(activity, "分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareAction != null) {
                    shareAction.run();
                }
            }
        });
        box.addView(bottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        box.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBoxTouch(event);
            }
        });
    }

    private static ViewGroup findHost(Activity activity, View rootView) {
        if (rootView == null) {
            return null;
        }
        int id = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View found = id == 0 ? null : rootView.findViewById(id);
        if (found instanceof ViewGroup) {
            return (ViewGroup) found;
        }
        return rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
    }

    private ImageView addImage(Activity activity) {
        ImageView iv = new ImageView(activity);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return iv;
    }

    private TextView barButton(Activity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(24, 16, 24, 16);
        bottomBar.addView(tv);
        return tv;
    }

    /** Touches on the player box; a tap shows or hides the control panel. */
    protected boolean onBoxTouch(MotionEvent event) {
        if (forbidTouch) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean show = bottomBar.getVisibility() != View.VISIBLE;
            bottomBar.setVisibility(show && !panelHidden ? View.VISIBLE : View.GONE);
            if (onControlPanelVisibilityChange != null) {
                onControlPanelVisibilityChange.change(bottomBar.getVisibility() == View.VISIBLE);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitle(String title) {
        titleView.setText(title);
        return self();
    }

    /**
     * The argument is ignored and nothing changes, since this stub has no progress or duration
     * display; the library uses it to choose where that display is placed.
     */
    public T setProcessDurationOrientation(int portrait) {
        return self();
    }

    public abstract T toggleProcessDurationOrientation();

    /**
     * The argument is ignored, so the SurfaceView always fills the whole box whatever the video's
     * aspect ratio; in the library it picks the video's scale mode, such as fit or fill.
     */
    public T setScaleType(int showType) {
        return self();
    }

    public T forbidTouch(boolean forbidTouch) {
        this.forbidTouch = forbidTouch;
        return self();
    }

    /**
     * The argument is ignored: this stub has no stream-switch button to hide, while the library
     * hides its button for changing the stream.
     */
    public T hideSteam(boolean isHide) {
        return self();
    }

    /**
     * The argument is ignored: this stub has no center play button, while the library hides its
     * own.
     */
    public T hideCenterPlayer(boolean isHide) {
        return self();
    }

    public T setIsVideoFirstPlay(boolean isFirstPlay) {
        return self();
    }

    public T showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return self();
    }

    public T showMyselfThum(OnShowMyselfThumbnailListener listener) {
        if (listener != null) {
            listener.onShowMyselfThumbnail(myselfThumbnail);
        }
        return self();
    }

    public T setMyselffThumImageVisi(boolean visible) {
        myselfThumbnail.setVisibility(visible ? View.VISIBLE : View.GONE);
        return self();
    }

    public T setPlaySource(String url) {
        this.url = url;
        release();
        return self();
    }

    /**
     * Only the first item's URL is used and the rest of the list is dropped, while the library
     * keeps the whole list so the user can switch streams; a null or empty list leaves the current
     * source as it was.
     */
    public T setPlaySource(List<VideoijkBean> list) {
        if (list != null && !list.isEmpty()) {
            setPlaySource(list.get(0).getUrl());
        }
        return self();
    }

    /** Time-limited viewing for paid items; no limit is applied. */
    public T setChargeTie(boolean isCharge, int maxPlaytime) {
        return self();
    }

    public T setOnPlayTryAgain(OnPlayTryAgainListenerListener listener) {
        this.onPlayTryAgain = listener;
        return self();
    }

    public T setOnControlPanelVisibilityChangListenter(OnControlPanelVisibilityChangeListener listener) {
        this.onControlPanelVisibilityChange = listener;
        return self();
    }

    public T setOnGPRSPlayListener(OnGPRSPlayListener listener) {
        this.onGPRSPlayListener = listener;
        return self();
    }

    public T setNetWorkTypeTie(boolean isGprsTie) {
        this.netWorkTypeTie = isGprsTie;
        return self();
    }

    public T setPlayerBottomBarVisi(boolean visible) {
        bottomBar.setVisibility(visible && !panelHidden ? View.VISIBLE : View.GONE);
        return self();
    }

    public T hideControlPanl(boolean hide) {
        panelHidden = hide;
        titleView.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            bottomBar.setVisibility(View.GONE);
        }
        return self();
    }

    public T hideAllUI() {
        titleView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        return self();
    }

    public T startPlay() {
        playRequested = true;
        retryView.setVisibility(View.GONE);
        if (url == null || url.length() == 0) {
            return self();
        }
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            showPlaying();
            return self();
        }
        if (mediaPlayer != null) {
            return self();
        }
        if (netWorkTypeTie && onGPRSPlayListener != null && NetworkUtils.getNetworkType(mActivity) == 2) {
            onGPRSPlayListener.gprsPlay(true);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (seekOnPrepared >= 0) {
                    mp.seekTo(seekOnPrepared);
                    seekOnPrepared = -1;
                }
                if (playRequested) {
                    mp.start();
                    showPlaying();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPause.setText("播放");
                thumbnail.setVisibility(View.VISIBLE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                retryView.setVisibility(View.VISIBLE);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            retryView.setVisibility(View.VISIBLE);
        }
        return self();
    }

    private void showPlaying() {
        thumbnail.setVisibility(View.GONE);
        playPause.setText("暂停");
    }

    private boolean isPlaying() {
        try {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public T pausePlay() {
        playRequested = false;
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        playPause.setText("播放");
        return self();
    }

    public T seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        } else {
            seekOnPrepared = position;
        }
        return self();
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** 1 (portrait) or 0 (landscape), from the current configuration. */
    public int getScreenOrientation() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public T onResume() {
        if (playRequested || url != null) {
            startPlay();
        }
        return self();
    }

    public T onPause() {
        pausePlay();
        return self();
    }

    public T onDestroy() {
        playRequested = false;
        release();
        return self();
    }

    public T onConfigurationChanged(Configuration newConfig) {
        // This only calls toggleProcessDurationOrientation, which both subclasses here leave
        // empty, so a rotation changes no layout; the library resizes its player between full
        // screen and portrait here.
        toggleProcessDurationOrientation();
        return self();
    }

    /** Leaves landscape for portrait; false when already in portrait. */
    public boolean onBackPressed() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (RuntimeException ignored) {
            }
            mediaPlayer = null;
        }
    }
}
