/*
 * Builds a player view from three layers stacked in a FrameLayout: the video surface, a cover
 * image and a play label. A click anywhere on the view drives togglePlay. The MediaPlayer is
 * shared through JCMediaManager, the static current marks which view owns it, and prepared is kept
 * per view. setUp must run first, since a null url makes a tap do nothing. Preparation is
 * asynchronous: the prepared listener hides the cover and starts playback, the completion listener
 * restores it and posts the event, and surfaceDestroyed pauses the owner when its surface goes.
 */
package com.calberia.juxian.jcplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberia.juxian.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频播放器: shows a video's cover with a play mark; a tap plays the address on the shared media
 * player (JCMediaManager) in the view, a second tap pauses. At the end of the video it posts
 * VideoEvents(POINT_AUTO_COMPLETE) and shows the cover again. releaseAllVideos stops the shared
 * player.
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private final ImageView coverView;
    private final TextView playView;
    /**
     * Set only by setUp; togglePlay loads nothing while it is null.
     */
    private String url;
    /**
     * True only between onPrepared and completion, a new load or a new setUp of this view.
     */
    private boolean prepared;
    /**
     * Compared by identity with this. Only the view that loaded the shared player last may pause
     * or resume it.
     */
    private static JCVideoPlayer current;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView = new TextView(context);
        playView.setText("播放");
        playView.setTextColor(Color.WHITE);
        playView.setBackgroundColor(0x88000000);
        playView.setTextSize(16);
        // Converts 10 dp to pixels; at density 1.5 that gives 15, and the cast drops any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        playView.setPadding(padding, padding, padding, padding);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    /**
     * @param url      the video's address
     * @param thumb    the cover's address
     * @param title    unused by this player (shown by the screen itself)
     * @param ifFullscreen unused: the player plays in place
     * @param extra    unused
     */
    public void setUp(String url, String thumb, String title, boolean ifFullscreen, String extra) {
        this.url = url;
        // Clearing prepared makes the next tap load the new address instead of resuming the old
        // one.
        this.prepared = false;
        coverView.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
        // A null or blank thumb leaves whatever cover image the view showed before.
        if (thumb != null && thumb.trim().length() > 0) {
            ImageLoader.getInstance().displayImage(thumb, coverView);
        }
    }

    private void togglePlay() {
        final MediaPlayer player = JCMediaManager.intance().mediaPlayer;
        // Checked in order: pause when this view owns a playing player, resume when it owns a
        // prepared but paused one, otherwise load afresh. For example, tap one loads, tap two
        // pauses, tap three resumes.
        if (prepared && current == this && player.isPlaying()) {
            player.pause();
            playView.setVisibility(VISIBLE);
            return;
        }
        if (prepared && current == this) {
            player.start();
            playView.setVisibility(GONE);
            return;
        }
        if (url == null) {
            return;
        }
        // A tap while preparing lands here again and restarts the load, since prepared is still
        // false.
        prepared = false;
        current = this;
        try {
            // reset puts the shared player back in the idle state, dropping whatever another view
            // played; setDataSource is legal only there.
            player.reset();
            player.setDataSource(url);
            player.setDisplay(surfaceView.getHolder());
            // Both listeners are replaced on every load, so the shared player's callbacks always
            // refer to the view that loaded last.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    coverView.setVisibility(GONE);
                    playView.setVisibility(GONE);
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    prepared = false;
                    coverView.setVisibility(VISIBLE);
                    playView.setVisibility(VISIBLE);
                    EventBus.getDefault().post(new VideoEvents(VideoEvents.POINT_AUTO_COMPLETE));
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("JCVideoPlayer", "播放失败" + e.getMessage());
        }
    }

    public static void releaseAllVideos() {
        MediaPlayer player = JCMediaManager.intance().mediaPlayer;
        // Clearing current keeps every view from pausing or resuming a player that no longer holds
        // its video.
        current = null;
        try {
            player.reset();
        } catch (IllegalStateException e) {
            LogUtils.e("JCVideoPlayer", "释放播放器" + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the owning, prepared view pauses. The play label then shows, and the next tap goes
        // to the resume branch.
        if (prepared && current == this) {
            JCMediaManager.intance().mediaPlayer.pause();
            playView.setVisibility(VISIBLE);
        }
    }
}
