/*
 * The bound service the listening screens (listen base activities) attach to while they show;
 * its binder hands out the service. Playback itself lives in the AudioPlayer singleton, so it goes
 * on between screens while any of them stays bound.
 */
package listen.juyun.com.fmlisten.service;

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
}
