/*
 * Stand-in for Jzvd of the JiaoZi video player fork (cn.jzvdt), a player host that no registry
 * serves. It is the player view: setUp takes the address and title; the start button plays it
 * through android.media.MediaPlayer into a SurfaceView (pausing on a second tap), the cover image
 * shows until playback starts and again at the end, and the top bar holds the title, a back button
 * and a share button (share listener of the data source, else a JzShareEvent on EventBus). Only one
 * player plays at a time; the static calls pause, resume and release that one.
 */
package cn.jzvdt;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class Jzvd extends FrameLayout {

    public static final int SCREEN_WINDOW_NORMAL = 0;

    private static Jzvd currentJzvd;

    public JZDataSource jzDataSource;
    public ImageView thumbImageView;
    public LinearLayout topContainer;
    public TextView startButton;
    protected TextView backButton;
    private final TextView titleTextView;
    private final TextView stateTextView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean pausedByLifecycle;
    protected boolean live;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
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
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        topContainer.setBackgroundColor(0x66000000);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        backButton = label(context, "返回");
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButton();
            }
        });
        topContainer.addView(backButton);
        titleTextView = label(context, "");
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView share = label(context, "分享");
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jzDataSource != null && jzDataSource.shareListener != null) {
                    jzDataSource.shareListener.onShare();
                } else {
                    EventBus.getDefault().post(new JzShareEvent());
                }
            }
        });
        topContainer.addView(share);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        stateTextView = label(context, "");
        stateTextView.setVisibility(GONE);
        addView(stateTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        startButton = label(context, "▶");
        startButton.setTextSize(28);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(20, 12, 20, 12);
        return tv;
    }

    /** The back button of the top bar. */
    protected void onBackButton() {
    }

    /**
     * The screen argument is ignored in this stub, unlike JiaoZi's player, which keeps it as the
     * view's screen mode (normal, full screen or tiny window).
     */
    public void setUp(String url, String title, int screen) {
        if (jzDataSource != null && url != null && url.equals(jzDataSource.url) && mediaPlayer != null) {
            titleTextView.setText(title);
            jzDataSource.title = title;
            return;
        }
        release();
        jzDataSource = new JZDataSource(url, title);
        titleTextView.setText(title);
        thumbImageView.setVisibility(VISIBLE);
        startButton.setText("▶");
    }

    private boolean isPlaying() {
        try {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private void play() {
        if (jzDataSource == null || jzDataSource.url == null || jzDataSource.url.length() == 0) {
            showState("没有播放地址");
            return;
        }
        if (currentJzvd != null && currentJzvd != this) {
            currentJzvd.release();
        }
        currentJzvd = this;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            showPlaying();
            return;
        }
        if (mediaPlayer != null) {
            return;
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
                mp.start();
                showPlaying();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setText("▶");
                thumbImageView.setVisibility(VISIBLE);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                showState("播放失败，点击重试");
                return true;
            }
        });
        showState("加载中...");
        try {
            mediaPlayer.setDataSource(jzDataSource.url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            showState("播放失败，点击重试");
        }
    }

    private void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        startButton.setText("▶");
    }

    private void showPlaying() {
        thumbImageView.setVisibility(GONE);
        stateTextView.setVisibility(GONE);
        startButton.setText("❚❚");
    }

    private void showState(String text) {
        stateTextView.setText(text);
        stateTextView.setVisibility(VISIBLE);
    }

    protected void release() {
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (RuntimeException ignored) {
            }
            mediaPlayer = null;
        }
        startButton.setText("▶");
        thumbImageView.setVisibility(VISIBLE);
        if (currentJzvd == this) {
            currentJzvd = null;
        }
    }

    public static void goOnPlayOnPause() {
        if (currentJzvd != null && currentJzvd.isPlaying()) {
            currentJzvd.pause();
            currentJzvd.pausedByLifecycle = true;
        }
    }

    public static void goOnPlayOnResume() {
        if (currentJzvd != null && currentJzvd.pausedByLifecycle) {
            currentJzvd.pausedByLifecycle = false;
            currentJzvd.play();
        }
    }

    public static void releaseAllVideos() {
        if (currentJzvd != null) {
            currentJzvd.release();
        }
    }

    /** True when the player used the back press itself; it never takes the screen over, so false. */
    public static boolean backPress() {
        return false;
    }
}
