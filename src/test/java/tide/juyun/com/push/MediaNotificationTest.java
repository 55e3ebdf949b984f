/*
 * Plays one online news track through AudioPlayer with the play service created, then checks that
 * the notification and floating ball appear. The test sends the same broadcasts the notification
 * buttons send to pause, resume and cancel playback. ShadowMediaPlayer is given media info for the
 * URL first, a 60000 ms duration and a 10 ms preparation delay, so the shadow player can prepare
 * it.
 */
package tide.juyun.com.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.listenjuxian.AudioPlayer;
import tide.juyun.com.listenjuxian.model.Music;
import tide.juyun.com.receiver.NotifiStatusBarReceiver;
import tide.juyun.com.service.NotifiPlayService;

/**
 * The playback notification of a news audio (type 1) and its buttons, which broadcast to
 * NotifiStatusBarReceiver: pause, play, and cancel (stops the player and removes the notification).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaNotificationTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * What a notification button sends below API 26 (CustomNotifier.buildNotification): the action
     * alone, which reaches the receiver through the manifest's filter.
     */
    private void press(String button) {
        // Each press carries the button name in extra and type 1, the news audio type.
        app.sendBroadcast(new Intent(NotifiStatusBarReceiver.ACTION_STATUS_BAR)
                .putExtra("extra", button).putExtra("type", 1));
        // Idling 100 ms lets the receiver and the player's callbacks run before the caller
        // asserts.
        idle(100);
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock, so posts delayed up to ms also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void notificationButtonsControlTheNewsAudio() {
        // The service is created, not started, as the application would have it before playback.
        Robolectric.buildService(NotifiPlayService.class).create(); // as MyApplication starts it
        String url = "http://127.0.0.1:8089/media/news.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));
        Music m = new Music();
        m.setType(Music.Type.ONLINE);
        m.setPath(url);
        m.setTitle("晨间新闻");
        AudioPlayer p = AudioPlayer.get();
        // Clearing the queue first makes play(0) pick this track and no track left by another
        // test.
        p.deleteAll();
        p.addMusic(m);
        p.play(0);
        // 300 ms exceeds the 10 ms preparation delay, so playback has begun when isPlaying is
        // checked.
        idle(300);
        assertTrue(p.isPlaying());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        assertEquals(View.VISIBLE, MyApplication.floatBallView.getVisibility());

        press(NotifiStatusBarReceiver.EXTRA_PAUSE);
        assertTrue(p.isPausing());
        press(NotifiStatusBarReceiver.EXTRA_PLAY);
        assertTrue(p.isPlaying());

        press(NotifiStatusBarReceiver.EXTRA_CANCEL);
        assertFalse(p.isPlaying());
        // Cancel stops the player, removes the single notification, hides the floating ball and
        // sets isNotifiFirstPlay back to true.
        assertEquals(0, shadowOf(nm).size());
        assertEquals(View.GONE, MyApplication.floatBallView.getVisibility());
        assertTrue(MyApplication.isNotifiFirstPlay);
    }
}
