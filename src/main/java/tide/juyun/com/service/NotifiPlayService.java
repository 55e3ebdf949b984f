/*
 * Hosts the playback notification: on creation it hands itself to CustomNotifier, which posts
 * the notification as this service's foreground notification while something plays, and follows
 * the audio news player (player type 1) so the notification shows its item and whether it plays.
 * Started by MyApplication.
 */
package tide.juyun.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.listenjuxian.AudioPlayer;
import tide.juyun.com.listenjuxian.OnPlayerEventListener;
import tide.juyun.com.listenjuxian.model.Music;

public class NotifiPlayService extends Service {
    /**
     * The notification type of the audio news player.
     */
    private static final int TYPE_AUDIO = 1;

    private final OnPlayerEventListener playerListener = new OnPlayerEventListener() {
        private Music music;

        @Override
        public void onChange(Music music) {
            this.music = music;
        }

        @Override
        public void onPlayerStart() {
            if (music != null) {
                CustomNotifier.get().showPlay(music.getTitle(), music.getCoverPath(), TYPE_AUDIO);
            }
        }

        @Override
        public void onPlayerPause() {
            if (music != null) {
                CustomNotifier.get().showPause(music.getTitle(), music.getCoverPath(), TYPE_AUDIO);
            }
        }

        @Override
        public void onPublish(long progress, long maxProgress) {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        CustomNotifier.get().init(this);
        AudioPlayer.get().addOnPlayEventListener(playerListener);
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().removeOnPlayEventListener(playerListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
