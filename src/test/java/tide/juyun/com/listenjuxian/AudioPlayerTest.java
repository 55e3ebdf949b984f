package tide.juyun.com.listenjuxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.listenjuxian.model.Music;

/**
 * The audio news player: its queue plays through MediaPlayer, pauses and resumes, goes on
 * to the next item when one ends, and next() wraps at the end of the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void playsPausesAndMovesThroughQueue() {
        String a = "http://127.0.0.1:8089/media/a.mp3", b = "http://127.0.0.1:8089/media/b.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a), new ShadowMediaPlayer.MediaInfo(60000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b), new ShadowMediaPlayer.MediaInfo(30000, 10));
        List<String> events = new ArrayList<>();
        AudioPlayer p = AudioPlayer.get();
        p.deleteAll(); // the player is one per JVM: an earlier test may have left it playing
        p.addOnPlayEventListener(new OnPlayerEventListener() {
            public void onChange(Music m) { events.add("change " + m.getTitle()); }
            public void onPlayerStart() { events.add("start"); }
            public void onPlayerPause() { events.add("pause"); }
            public void onPublish(long progress, long max) { }
            public void onBufferingUpdate(int percent) { }
        });
        p.addMusic(music(a, "A"));
        p.addMusic(music(b, "B"));

        p.play(0);
        idle(100);
        assertTrue(p.isPlaying());
        assertEquals(60000, p.getMaxAudioposition());
        p.playPause();
        assertTrue(p.isPausing());
        p.playPause();
        assertTrue(p.isPlaying());

        idle(61000); // A ends: the player goes on to B
        assertTrue(p.isPlaying());
        assertEquals(30000, p.getMaxAudioposition());
        p.next(); // past the end: back to A
        idle(100);
        assertEquals(60000, p.getMaxAudioposition());
        assertEquals("[change A, start, pause, start, change B, start, change A, start]", events.toString());
        p.stopPlayer();
        assertFalse(p.isPlaying());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Music music(String url, String title) {
        Music m = new Music();
        m.setType(Music.Type.ONLINE);
        m.setPath(url);
        m.setTitle(title);
        return m;
    }
}
