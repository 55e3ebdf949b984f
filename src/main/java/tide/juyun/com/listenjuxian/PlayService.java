/*
 * The service the screens bind to while the audio news player is in use; its binder hands out
 * the service. When it ends, the player and its sleep timer stop.
 */
package tide.juyun.com.listenjuxian;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class PlayService extends Service {

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().stopPlayer();
        QuitTimer.get().stop();
        super.onDestroy();
    }
}
