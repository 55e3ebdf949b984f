/*
 * The audio news player, one for the app, playing a queue of Music items through
 * android.media.MediaPlayer. play(i) prepares item i asynchronously and starts it once prepared;
 * playPause toggles, next and prev move through the queue (wrapping at either end) and a
 * finished item goes on to the next. Listeners hear of item changes, start, pause, position and
 * buffering on the main thread; NotifiPlayService listens too and keeps the playback
 * notification in step.
 */
package tide.juyun.com.listenjuxian;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.listenjuxian.model.Music;

/**
 * There is one instance, made lazily by SingletonHolder on the first get. The MediaPlayer itself
 * is made on first use by player().
 */
public class AudioPlayer {
    /**
     * state drives every method: play moves it to PREPARING, onPrepared to PLAYING and pause to
     * PAUSE, while stop, errors and a failed preparation return it to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    /**
     * The interval in milliseconds between position updates to listeners while playing.
     */
    private static final long TIME_UPDATE = 300L;

    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Music> musicList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private OnPrepareListener onPrepareListener;
    /**
     * The queue index of the current item. -1 means none, so next plays item 0 and prev plays the
     * last.
     */
    private int position = -1;
    private int state = STATE_IDLE;

    public interface OnPrepareListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public static AudioPlayer get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AudioPlayer instance = new AudioPlayer();
    }

    private AudioPlayer() {
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of an item, playback goes on to the next, and after the last it
                    // returns to the first, so the queue loops.
                    next();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // If stopPlayer ran during preparation, the state is IDLE and the prepared
                    // item is not started.
                    if (state == STATE_PREPARING) {
                        startPlayer();
                    }
                    if (onPrepareListener != null) {
                        onPrepareListener.onPrepared(mp);
                    }
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    for (OnPlayerEventListener listener : listeners) {
                        listener.onBufferingUpdate(percent);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayer();
                    // Returning true marks the error as handled, so MediaPlayer doesn't also call
                    // onCompletion, which would move to the next item.
                    return true;
                }
            });
        }
        return mediaPlayer;
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        // A listener added twice is kept once, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        onPrepareListener = listener;
    }

    public void addMusic(Music music) {
        musicList.add(music);
    }

    /**
     * Stops playback and empties the queue.
     */
    public void deleteAll() {
        stopPlayer();
        musicList.clear();
        position = -1;
    }

    /**
     * Plays item i of the queue from its start; an index outside the queue wraps around.
     */
    public void play(int i) {
        if (musicList.isEmpty()) {
            return;
        }
        // Out-of-range indexes wrap to the other end rather than by modulo: with 3 items, -1 plays
        // item 2, and both 3 and 7 play item 0.
        if (i < 0) {
            i = musicList.size() - 1;
        } else if (i >= musicList.size()) {
            i = 0;
        }
        position = i;
        Music music = musicList.get(position);
        // A local path is preferred; the net url is used when the path is empty.
        String address = !TextUtils.isEmpty(music.getPath()) ? music.getPath() : music.getNeturl();
        // Listeners hear of the new item before it is prepared, even if preparing then fails.
        for (OnPlayerEventListener listener : listeners) {
            listener.onChange(music);
        }
        try {
            MediaPlayer mp = player();
            // reset returns the player to the idle state, where setDataSource is allowed, whatever
            // the player was doing before.
            mp.reset();
            mp.setDataSource(address);
            // Set before prepareAsync so that onPrepared finds PREPARING and starts playback.
            state = STATE_PREPARING;
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad address or data source leaves the player stopped and idle, and position still
            // names the failed item.
            stopPlayer();
        }
    }

    public void playPause() {
        if (state == STATE_PREPARING) {
            // Pressing during preparation cancels it rather than queuing a start.
            stopPlayer();
        } else if (state == STATE_PLAYING) {
            pausePlayer();
        } else if (state == STATE_PAUSE) {
            startPlayer();
        } else {
            // From idle, the current item plays again from its start, or item 0 plays if none was
            // chosen.
            play(position < 0 ? 0 : position);
        }
    }

    private void startPlayer() {
        if (state != STATE_PREPARING && state != STATE_PAUSE) {
            return;
        }
        player().start();
        state = STATE_PLAYING;
        // Starts the position loop; pausePlayer and stopPlayer remove it.
        handler.post(publishRunnable);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerStart();
        }
    }

    private void pausePlayer() {
        if (state != STATE_PLAYING) {
            return;
        }
        player().pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publishRunnable);
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    /**
     * Stops and resets the player; the queue stays.
     */
    public void stopPlayer() {
        if (state == STATE_IDLE) {
            return;
        }
        // Listeners hear onPlayerPause only when playback was actually running; stopping a paused
        // or preparing item sends nothing.
        boolean wasPlaying = state == STATE_PLAYING;
        handler.removeCallbacks(publishRunnable);
        if (mediaPlayer != null) {
            // The player is reset, not released, so the next play reuses it.
            mediaPlayer.reset();
        }
        state = STATE_IDLE;
        if (wasPlaying) {
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerPause();
            }
        }
    }

    public void next() {
        if (musicList.isEmpty()) {
            return;
        }
        play(position + 1);
    }

    public void prev() {
        if (musicList.isEmpty()) {
            return;
        }
        play(position - 1);
    }

    /**
     * Moves to msec within the item, while it plays or is paused.
     */
    public void seekTo(int msec) {
        // Ignored while idle or preparing. Listeners get the new position at once rather than on
        // the next tick.
        if (isPlaying() || isPausing()) {
            player().seekTo(msec);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPublish(msec, getMaxAudioposition());
            }
        }
    }

    /**
     * The length of the item in milliseconds, 0 before it is prepared.
     */
    public long getMaxAudioposition() {
        if (isPlaying() || isPausing()) {
            return player().getDuration();
        }
        // This is also 0 while preparing, since the duration isn't asked for then.
        return 0;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once the state stops being PLAYING, besides being removed on
            // pause and stop.
            if (isPlaying()) {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPublish(player().getCurrentPosition(), player().getDuration());
                }
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };
}
