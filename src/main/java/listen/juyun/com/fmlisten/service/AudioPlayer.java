/*
 * The listening part's audio player, one per process (get()). It holds the play queue of Music
 * tracks and plays the current one with android.media.MediaPlayer: play(position) prepares the
 * track's path asynchronously and starts it when prepared; playPause, next, prev (both wrap around
 * the queue), seekTo and stopPlayer drive it. Every change is told to the registered
 * OnPlayerEventListeners on the main thread (and to the host app's listener set with
 * JsSDKEntryMannager.addSetPlayerLinsetnter), and while playing the position is published every
 * 300 ms. A track that ends moves on to the next one. A priced (VIP-only) track plays only for a
 * listener whose saved "vip" is 1, the rule of the play queue and next: for any other listener the
 * player stops instead, so neither a track's end nor prev's wrap-around reaches one.
 */
package listen.juyun.com.fmlisten.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.JsSDKEntryMannager;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.fmlisten.model.Music;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;

public class AudioPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final long TIME_UPDATE = 300L;

    private static AudioPlayer instance;

    private final List<Music> musicList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private OnPrepareListener prepareListener;
    private int position = -1;
    private int state = STATE_IDLE;

    /**
     * Told when the current track has been prepared, just before it starts.
     */
    public interface OnPrepareListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public static AudioPlayer get() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    private AudioPlayer() {
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (state != STATE_PREPARING) {
                        return;
                    }
                    Music music = getPlayMusic();
                    if (music != null) {
                        music.setDuration(mp.getDuration());
                    }
                    if (prepareListener != null) {
                        prepareListener.onPrepared(mp);
                    }
                    startPlayer();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (state == STATE_PLAYING) {
                        next();
                    }
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    for (OnPlayerEventListener listener : listeners()) {
                        listener.onBufferingUpdate(percent);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.e("AudioPlayer", "play error " + what + " " + extra);
                    stopPlayer();
                    return true;
                }
            });
        }
        return mediaPlayer;
    }

    /**
     * The listeners to tell: the registered ones and the host app's.
     */
    private List<OnPlayerEventListener> listeners() {
        List<OnPlayerEventListener> all = new ArrayList<>(listeners);
        if (JsSDKEntryMannager.eventListener != null && !all.contains(JsSDKEntryMannager.eventListener)) {
            all.add(JsSDKEntryMannager.eventListener);
        }
        return all;
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        prepareListener = listener;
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

    public List<Music> getMusicList() {
        return musicList;
    }

    /**
     * Makes the track at the given queue position current and starts preparing it.
     */
    public void play(int position) {
        if (musicList.isEmpty()) {
            return;
        }
        if (position < 0) {
            position = musicList.size() - 1;
        } else if (position >= musicList.size()) {
            position = 0;
        }
        Music music = musicList.get(position);
        if (music.getPrice() != null && Double.valueOf(music.getPrice()) > 0
                && SharePreUtil.getInt(JSMyApplication.getContext(), "vip", 0) != 1) {
            stopPlayer();
            return;
        }
        this.position = position;
        handler.removeCallbacks(publishRunnable);
        try {
            MediaPlayer mp = player();
            mp.reset();
            mp.setDataSource(music.getPath());
            state = STATE_PREPARING;
            mp.prepareAsync();
            for (OnPlayerEventListener listener : listeners()) {
                listener.onChange(music);
            }
        } catch (Exception e) {
            LogUtil.e("AudioPlayer", "cannot play " + music.getPath() + ": " + e);
            state = STATE_IDLE;
            for (OnPlayerEventListener listener : listeners()) {
                listener.onPlayerPause();
            }
        }
    }

    /**
     * Pauses a playing track, resumes a paused one, gives up one that is still preparing, and
     * plays the current track of the queue when nothing plays.
     */
    public void playPause() {
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play(position < 0 ? 0 : position);
        }
    }

    private void startPlayer() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        player().start();
        state = STATE_PLAYING;
        handler.post(publishRunnable);
        for (OnPlayerEventListener listener : listeners()) {
            listener.onPlayerStart();
        }
    }

    private void pausePlayer() {
        if (!isPlaying()) {
            return;
        }
        player().pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publishRunnable);
        for (OnPlayerEventListener listener : listeners()) {
            listener.onPlayerPause();
        }
    }

    public void stopPlayer() {
        if (state == STATE_IDLE) {
            return;
        }
        handler.removeCallbacks(publishRunnable);
        boolean wasPlaying = isPlaying();
        state = STATE_IDLE;
        if (mediaPlayer != null) {
            if (wasPlaying) {
                mediaPlayer.pause();
            }
            mediaPlayer.reset();
        }
        for (OnPlayerEventListener listener : listeners()) {
            listener.onPlayerPause();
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
     * Moves a playing or paused track to the given position in milliseconds.
     */
    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            player().seekTo(msec);
            for (OnPlayerEventListener listener : listeners()) {
                listener.onPublish(msec, getMaxAudioposition());
            }
        }
    }

    /**
     * A listening screen closed; the listeners are told with the code the screen gave (0 the
     * listening home, 1 the player). Playback goes on.
     */
    public void onactivityDestroy(int from) {
        for (OnPlayerEventListener listener : listeners()) {
            listener.destroyActivity(from);
        }
    }

    public Music getPlayMusic() {
        if (position < 0 || position >= musicList.size()) {
            return null;
        }
        return musicList.get(position);
    }

    public int getPlayPosition() {
        return position;
    }

    public long getAudioPosition() {
        if (isPlaying() || isPausing()) {
            return player().getCurrentPosition();
        }
        return 0;
    }

    public long getMaxAudioposition() {
        if (isPlaying() || isPausing()) {
            return player().getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long progress = getAudioPosition();
                long max = getMaxAudioposition();
                for (OnPlayerEventListener listener : listeners()) {
                    listener.onPublish(progress, max);
                }
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };
}
