package listen.juyun.com.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.function.Consumer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import listen.juyun.com.JsSDKEntryMannager;
import listen.juyun.com.R;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.ListenHomeActivity;
import listen.juyun.com.listen.activity.ListenPersonActivity;
import listen.juyun.com.listen.activity.MusicListActivity;
import listen.juyun.com.listen.activity.MyVIPActivity;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.utils.SharePreUtil;

/**
 * The listening part as the main app enters it: the bottom tab of type "1" (StartSDKUtils.startTingShu,
 * state 3) opens the audio list, a category shows its albums, an album plays and next moves on (J96,
 * J102, J103); 我的 → 我的听单 (JsSDKEntryMannager.startListenCenter) shows it in play history and
 * favourites; the SDK entry's home (state 0) leads to VIP (J101).
 */
@RunWith(RobolectricTestRunner.class)
public class ListenJourneyTest {

    @Before
    public void server() {
        AppHarness.startServer();
        AppHarness.bindListenPlayService();
        for (String book : new String[]{"801", "802", "803", "804"}) {
            for (int i = 1; i <= 3; i++) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NetApi.HOST + "media/book" + book + "_" + i + ".mp3"),
                        new ShadowMediaPlayer.MediaInfo(60000, 10));
            }
        }
    }

    @After
    public void stop() {
        AudioPlayer.get().deleteAll();
    }

    /** Logs phone in as the main app's login does and returns a host activity of the main app. */
    static Activity host(String phone) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppHarness.login(host, phone, "123456");
        return host;
    }

    static Intent next(Activity from) {
        AppHarness.pumpUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the player on an album of the given category, as a tap in the list screen does. */
    static PlayingActivity playAlbum(Activity host, String category, String album, Consumer<MusicListActivity> listCheck) {
        StartSDKUtils.startTingShu(host, "listen/book/801.json", "听书", 3);
        Intent list = next(host);
        assertEquals(MusicListActivity.class.getName(), list.getComponent().getClassName());
        MusicListActivity screen = Robolectric.buildActivity(MusicListActivity.class, list).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> radio(screen.getWindow().getDecorView(), category) != null, 15000));
        radio(screen.getWindow().getDecorView(), category).performClick();
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(screen, album), 15000));
        listCheck.accept(screen);
        View cell = null;
        for (int i = 0; i < grid.getChildCount(); i++) if (hasText(grid.getChildAt(i), album)) cell = grid.getChildAt(i);
        AppHarness.tap(grid, cell);
        Intent play = next(screen);
        assertEquals(PlayingActivity.class.getName(), play.getComponent().getClassName());
        return Robolectric.buildActivity(PlayingActivity.class, play).setup().visible().get();
    }

    @Test
    public void categoryShowsItsAlbumsAndAnAlbumPlaysAndMovesOn() {
        Activity host = host("13800000003"); // a VIP listener: next is open to VIP only
        PlayingActivity player = playAlbum(host, "小说", "城南旧事", screen -> {
            assertTrue(AppHarness.shows(screen, "呼兰河传"));
            assertFalse(AppHarness.shows(screen, "经典相声选"));
        });
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying(), 15000));
        assertTrue(player.findViewById(R.id.iv_player_start).isSelected());
        assertTrue(AppHarness.shows(player, "城南旧事"));
        assertEquals(3, AudioPlayer.get().getMusicList().size());
        assertEquals("第1集", AudioPlayer.get().getPlayMusic().getTitle());

        player.findViewById(R.id.iv_right).performClick();
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying() && AudioPlayer.get().getPlayPosition() == 1, 15000));
        assertEquals("第2集", AudioPlayer.get().getPlayMusic().getTitle());
        assertTrue(player.findViewById(R.id.iv_player_start).isSelected());
    }

    /** The album played lands in play history and, favourited, in favourites; the listening centre shows both (J98, J106-J108). */
    @Test
    public void playedAlbumIsInHistoryAndFavouritedAlbumInFavourites() {
        Activity host = host("13800000001");
        PlayingActivity player = playAlbum(host, "儿童", "睡前故事", screen -> { });
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying(), 15000));
        player.findViewById(R.id.fr_collect).performClick();
        assertTrue(AppHarness.pumpUntil(() -> player.findViewById(R.id.fr_collect).isSelected(), 15000));

        // 我的 → 我的听单, as UserMainNewFragment calls it
        JsSDKEntryMannager.startListenCenter(host, SharePreUtil.getString(host, "userid", ""), SharePreUtil.getString(host, "userphone", ""),
                SharePreUtil.getString(host, "username", ""), "1", SharePreUtil.getString(host, "avatar", ""));
        Intent centreIntent = next(host);
        assertEquals(ListenPersonActivity.class.getName(), centreIntent.getComponent().getClassName());
        ListenPersonActivity centre = Robolectric.buildActivity(ListenPersonActivity.class, centreIntent).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> hasText(centre.findViewById(R.id.rv_list), "睡前故事"), 15000)); // recent plays

        centre.findViewById(R.id.rl_record).performClick();
        Activity history = open(centre);
        assertTrue(AppHarness.pumpUntil(() -> hasText(history.findViewById(R.id.rv_list), "睡前故事"), 15000));
        AppHarness.snapshot(history, "j108-play-history");
        assertTrue(hasText(history.findViewById(R.id.rl_download_seclet), "全选")); // the select-all and delete bar
        assertTrue(hasText(history.findViewById(R.id.rl_download_seclet), "删除"));
        assertFalse(AppHarness.shows(history, "下载"));
        assertFalse(AppHarness.shows(history, "搜索"));

        centre.findViewById(R.id.rl_my_collect).performClick();
        Activity favourites = open(centre);
        assertTrue(AppHarness.pumpUntil(() -> hasText(favourites.findViewById(R.id.rv_list), "睡前故事"), 15000));
    }

    /** J101: the listening home that the SDK entry opens in state 0 shows its VIP entry, which leads a listener to VIP. */
    @Test
    public void listeningHomeVipEntryOpensVip() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone, where a tap opened the listening part
        Activity host = host("13800000001");
        JsSDKEntryMannager.getInstance(host).setUserInfo(SharePreUtil.getString(host, "userid", ""), "13800000001",
                SharePreUtil.getString(host, "username", ""), "1", "", false).setMuSicUrl("", "", false).setStartState(0).start();
        Intent intent = next(host);
        assertEquals(ListenHomeActivity.class.getName(), intent.getComponent().getClassName());
        ListenHomeActivity home = Robolectric.buildActivity(ListenHomeActivity.class, intent).setup().visible().get();
        assertTrue(AppHarness.texts(home).toString(), AppHarness.pumpUntil(() -> AppHarness.shows(home, "VIP会员"), 15000));
        AppHarness.snapshot(home, "j101-listen-home");
        View vip = null;
        for (View v : home.getWindow().getDecorView().getTouchables()) if (v instanceof TextView && "VIP会员".contentEquals(((TextView) v).getText())) vip = v;
        assertTrue("on screen, not scrolled off", vip.getGlobalVisibleRect(new Rect()));
        vip.performClick();
        assertEquals(MyVIPActivity.class.getName(), next(home).getComponent().getClassName());
    }

    static Activity open(Activity from) {
        Intent intent = next(from);
        assertEquals(PublicUseFirstActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PublicUseFirstActivity.class, intent).setup().visible().get();
    }

    static RadioButton radio(View v, String text) {
        if (v instanceof RadioButton && text.contentEquals(((RadioButton) v).getText())) return (RadioButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RadioButton r = radio(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
