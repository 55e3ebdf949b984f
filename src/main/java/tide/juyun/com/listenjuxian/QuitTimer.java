/*
 * The audio news player's sleep timer: once started it stops the player when the time is up;
 * stop cancels it.
 */
package tide.juyun.com.listenjuxian;

import android.os.Handler;
import android.os.Looper;

public class QuitTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long timerRemain;

    public static QuitTimer get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QuitTimer instance = new QuitTimer();
    }

    private QuitTimer() {
    }

    /**
     * Stops the player after milli milliseconds; 0 or less cancels the timer.
     */
    public void start(long milli) {
        stop();
        if (milli > 0) {
            timerRemain = milli;
            handler.postDelayed(quitRunnable, milli);
        }
    }

    public void stop() {
        handler.removeCallbacks(quitRunnable);
        timerRemain = 0;
    }

    private final Runnable quitRunnable = new Runnable() {
        @Override
        public void run() {
            timerRemain = 0;
            AudioPlayer.get().stopPlayer();
        }
    };
}
