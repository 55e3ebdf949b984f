/*
 * Stand-in for BDCloudVideoView of the Baidu cloud player sample widgets (listenwidget), a player
 * host that no registry serves. It takes the video address, plays it through
 * android.media.MediaPlayer into a SurfaceView it holds, and reports prepared, completion, error,
 * info and buffering to the listeners set, and every change of its PlayerState to the state
 * listener. Leaving for the background pauses it; coming back resumes it.
 */
package listenwidget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.IOException;

/**
 * Plays the address through android.media.MediaPlayer rather than Baidu's own player engine;
 * setVideoPath releases any earlier player and prepares a new one asynchronously, start before
 * preparation sets playWhenPrepared so that onPrepared starts playback, and every state change
 * reaches the state listener. Duration, position and seeking answer 0 or do nothing outside the
 * prepared, playing, paused and completed states, and enterForeground resumes only a player that
 * enterBackground paused.
 */
public class BDCloudVideoView extends FrameLayout implements IMediaPlayer {

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    /**
     * The key is stored but nothing in this stub reads it, so playback runs with or without setAK.
     */
    private static String accessKey;

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String path;
    private PlayerState state = PlayerState.STATE_IDLE;
    private boolean playWhenPrepared;
    private boolean pausedInBackground;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private OnPlayerStateListener onPlayerStateListener;

    public BDCloudVideoView(Context context) {
        super(context);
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
    }

    /** The account key the cloud player is licensed with. */
    public static void setAK(String ak) {
        accessKey = ak;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        onPlayerStateListener = l;
    }

    /** 1 fits the picture in the view, 2 crops it to fill the view. */
    public void setVideoScalingMode(int mode) {
    }

    /**
     * This stub ignores logging, and setVideoScalingMode above is ignored too; both bodies are
     * empty, so the mode never changes how the picture fits the view.
     */
    public void setLogEnabled(boolean enabled) {
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void setState(PlayerState newState) {
        state = newState;
        if (onPlayerStateListener != null) {
            onPlayerStateListener.onPlayerStateChanged(newState);
        }
    }

    private void openVideo() {
        releasePlayer();
        if (path == null || path.length() == 0) {
            return;
        }
        final IMediaPlayer self = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(PlayerState.STATE_PREPARED);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(self);
                }
                if (playWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(PlayerState.STATE_PLAYBACK_COMPLETED);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(self);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(PlayerState.STATE_ERROR);
                return onErrorListener != null && onErrorListener.onError(self, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(self, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(self, percent);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            setState(PlayerState.STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(PlayerState.STATE_ERROR);
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mediaPlayer == null && path != null) {
            openVideo();
        }
        if (mediaPlayer == null) {
            return;
        }
        if (state == PlayerState.STATE_PREPARED || state == PlayerState.STATE_PAUSED || state == PlayerState.STATE_PLAYBACK_COMPLETED) {
            mediaPlayer.start();
            playWhenPrepared = false;
            setState(PlayerState.STATE_PLAYING);
        } else {
            playWhenPrepared = true;
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (mediaPlayer != null && state == PlayerState.STATE_PLAYING) {
            mediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.STATE_PLAYING;
    }

    public PlayerState getCurrentPlayerState() {
        return state;
    }

    public int getDuration() {
        return mediaPlayer != null && isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    private boolean isInPlaybackState() {
        return state == PlayerState.STATE_PREPARED || state == PlayerState.STATE_PLAYING
                || state == PlayerState.STATE_PAUSED || state == PlayerState.STATE_PLAYBACK_COMPLETED;
    }

    public void enterBackground() {
        if (isPlaying()) {
            pause();
            pausedInBackground = true;
        }
    }

    public void enterForeground() {
        if (pausedInBackground) {
            pausedInBackground = false;
            start();
        }
    }

    public void stopPlayback() {
        playWhenPrepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        releasePlayer();
        setState(PlayerState.STATE_IDLE);
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (RuntimeException ignored) {
            }
            mediaPlayer = null;
        }
    }
}
