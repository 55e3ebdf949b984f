package listen.juyun.com.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.function.Consumer;

import androidx.test.platform.app.InstrumentationRegistry;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
import listen.juyun.com.listen.bean.ListenHomeBean;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.MainBottomBar;
import tide.juyun.com.utils.SharePreUtil;

/**
 * The listening part as the main app enters it: the main screen's bottom tab of type "1"
 * (StartSDKUtils.startTingShu, state 3) opens the audio list of the tab's category. The
 * catalogue as the listening home's channel grid opens it (ListenHomeActivity, whose only openers are
 * the SDK entries of state 0 with no caller in the app): its filters narrow it and its load-more pages
 * on; a category shows its albums, an album plays and next moves on. 我的 → 我的听单
 * (JsSDKEntryMannager.startListenCenter) shows it in play history and favourites; the SDK entry's
 * home (state 0) leads to VIP and its carousel to the player, its player (state 2) plays the given book, which the 听书 list's
 * mini play bar then follows; a search with no hits shows the empty state.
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

    /** The logged-in user taps the main screen's 听书 tab (channel type "1"): the list screen the SDK entry opens. */
    static MusicListActivity listTab() {
        AppHarness.bindPlayService();
        Activity main = Robolectric.buildActivity(MainActivitySecond.class).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(main, "听书"), 20000));
        bottomBar(main.getWindow().getDecorView()).findViewById(R.id.ll_third).performClick(); // list rows may hold an ll_third too
        Intent list = next(main);
        assertEquals(MusicListActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(MusicListActivity.class, list).setup().visible().get();
    }

    /** Waits until the listening player plays and returns the address its MediaPlayer was given. */
    static DataSource playing() {
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying(), 15000));
        try {
            java.lang.reflect.Field mediaPlayer = AudioPlayer.class.getDeclaredField("mediaPlayer");
            mediaPlayer.setAccessible(true);
            return shadowOf((android.media.MediaPlayer) mediaPlayer.get(AudioPlayer.get())).getDataSource();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View bottomBar(View v) {
        if (v instanceof MainBottomBar) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View bar = bottomBar(((ViewGroup) v).getChildAt(i));
            if (bar != null) return bar;
        }
        return null;
    }

    /** Taps the filter button with this text and waits until the grid shows exactly the given albums. */
    static void filter(MusicListActivity screen, String button, String... albums) {
        assertTrue(button, AppHarness.pumpUntil(() -> radio(screen.getWindow().getDecorView(), button) != null, 15000));
        radio(screen.getWindow().getDecorView(), button).performClick();
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        assertTrue(button, AppHarness.pumpUntil(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == albums.length
                && java.util.Arrays.stream(albums).allMatch(a -> hasText(grid, a)), 15000));
    }

    /** The catalogue of the 小说 channel, opened from the listening home's channel grid after the SDK entry's login. */
    static MusicListActivity catalogue(Activity host) {
        JsSDKEntryMannager.start(host, SharePreUtil.getString(host, "userid", ""), "", "", "1", "", true);
        Intent home = next(host);
        assertEquals(ListenHomeActivity.class.getName(), home.getComponent().getClassName());
        ListenHomeActivity a = Robolectric.buildActivity(ListenHomeActivity.class, home).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> a.findViewById(R.id.head_recycler) != null
                && ((AdapterView<?>) a.findViewById(R.id.head_recycler)).getCount() > 0, 15000));
        AdapterView<?> channels = a.findViewById(R.id.head_recycler);
        for (int i = 0; i < channels.getCount(); i++) {
            if ("小说".equals(((ListenHomeBean.ChannelBean) channels.getItemAtPosition(i)).getName())) {
                channels.performItemClick(channels.getChildAt(i), i, i);
            }
        }
        Intent list = next(a);
        assertEquals(MusicListActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(MusicListActivity.class, list).setup().visible().get();
    }

    /** Opens the player on an album of the given category, as a tap in the list screen does. */
    static PlayingActivity playAlbum(Activity host, String category, String album, Consumer<MusicListActivity> listCheck) {
        MusicListActivity screen = catalogue(host);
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

    /** The 听书 tab's list, titled with the tab's name, holds the albums of the tab's category, and its filters narrow them. */
    @Test
    public void listTabShowsItsCategory() {
        host("13800000002");
        MusicListActivity screen = listTab();
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "城南旧事") && hasText(grid, "呼兰河传") && hasText(grid, "朝花夕拾"), 15000));
        assertFalse(hasText(grid, "睡前故事"));
        assertEquals("听书", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
        assertTrue(hasText(screen.findViewById(R.id.rl_back), "返回")); // one 返回, the title bar's; its unwired 搜索 is gone
        assertEquals(1, AppHarness.texts(screen).stream().filter("返回"::equals).count());
        assertFalse(screen.findViewById(R.id.rl_search).isShown());
        assertTrue(hasText((View) screen.findViewById(R.id.iv_music_search).getParent(), "搜索"));
        filter(screen, "vip", "呼兰河传");
    }

    /** The VIP, free, serial and single filters narrow the catalogue; load-more adds no repeats. */
    @Test
    public void filtersNarrowTheCatalogueAndLoadMoreAddsNoRepeats() {
        MusicListActivity screen = catalogue(host("13800000002"));
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "城南旧事") && hasText(grid, "呼兰河传") && hasText(grid, "朝花夕拾"), 15000));
        filter(screen, "vip", "呼兰河传");
        filter(screen, "免费", "城南旧事", "朝花夕拾");
        filter(screen, "单集", "朝花夕拾");
        filter(screen, "连载", "城南旧事");
        screen.onLoadMoreRequested(); // the grid's load-more asks for page 2
        AppHarness.pump(1000);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
    }

    /** The SDK entry's login (flag "1", as catalogue enters) opens the listening home once. */
    @Test
    public void sdkEntryLoginOpensTheListeningHomeOnce() {
        Activity host = host("13800000002");
        JsSDKEntryMannager.start(host, SharePreUtil.getString(host, "userid", ""), "", "", "1", "", true);
        assertEquals(ListenHomeActivity.class.getName(), next(host).getComponent().getClassName());
        AppHarness.pump(500);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void categoryShowsItsAlbumsAndAnAlbumPlaysAndMovesOn() throws Exception {
        SmsAccountTest.register("13900000103", "123456");
        AppHarness.grantVip("13900000103"); // a VIP listener (test state): next is open to VIP only
        PlayingActivity player = playAlbum(host("13900000103"), "小说", "城南旧事", screen -> {
            assertTrue(AppHarness.shows(screen, "呼兰河传"));
            assertFalse(AppHarness.shows(screen, "经典相声选"));
        });
        assertEquals(DataSource.toDataSource(NetApi.HOST + "media/book801_1.mp3"), playing());
        assertTrue(player.findViewById(R.id.iv_player_start).isSelected());
        assertTrue(AppHarness.shows(player, "城南旧事"));
        assertEquals(3, AudioPlayer.get().getMusicList().size());
        assertEquals("第1集", AudioPlayer.get().getPlayMusic().getTitle());

        player.findViewById(R.id.iv_right).performClick();
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying() && AudioPlayer.get().getPlayPosition() == 1, 15000));
        assertEquals("第2集", AudioPlayer.get().getPlayMusic().getTitle());
        assertTrue(player.findViewById(R.id.iv_player_start).isSelected());
    }

    /**
     * The album played lands in play history and, favourited, in favourites; the listening centre shows both; deleting
     * the last history row leaves 暂无数据.
     */
    @Test
    public void playedAlbumIsInHistoryAndFavouritedAlbumInFavourites() throws Exception {
        SmsAccountTest.register("13900000108", "123456"); // a listener of its own: one history row
        Activity host = host("13900000108");
        PlayingActivity player = playAlbum(host, "儿童", "睡前故事", screen -> { });
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying(), 15000));
        player.findViewById(R.id.fr_collect).performClick();
        assertTrue(AppHarness.pumpUntil(() -> player.findViewById(R.id.fr_collect).isSelected(), 15000));

        // 我的 → the menu row 我的听单 (code "book")
        AppCompatActivity mine = ThirdLoginTest.hostMine();
        while (shadowOf(mine).getNextStartedActivity() != null) {
            // drop the screens started so far (the started-activity queue is the application's)
        }
        CommunityHomeTest.tapInRow(mine, R.id.recyclerview, "我的听单", 0);
        Intent centreIntent = next(mine);
        assertEquals(ListenPersonActivity.class.getName(), centreIntent.getComponent().getClassName());
        ListenPersonActivity centre = Robolectric.buildActivity(ListenPersonActivity.class, centreIntent).setup().visible().get();
        assertTrue(hasText(centre.findViewById(R.id.rl_back), "返回") && !centre.findViewById(R.id.rl_search).isShown());
        assertTrue(AppHarness.pumpUntil(() -> hasText(centre.findViewById(R.id.rv_list), "睡前故事"), 15000)); // recent plays

        centre.findViewById(R.id.rl_record).performClick();
        Activity history = open(centre);
        assertTrue(AppHarness.pumpUntil(() -> hasText(history.findViewById(R.id.rv_list), "睡前故事"), 15000));
        AppHarness.snapshot(history, "j108-play-history");
        assertTrue(hasText(history.findViewById(R.id.rl_download_seclet), "全选")); // the select-all and delete bar
        assertTrue(hasText(history.findViewById(R.id.rl_download_seclet), "删除"));
        assertFalse(AppHarness.shows(history, "下载"));
        assertFalse(AppHarness.shows(history, "搜索"));
        // a row: its select box and cover beside the title; the box selects the row
        RecyclerView rows = history.findViewById(R.id.rv_list);
        View row = rows.getChildAt(0);
        int[] cover = new int[2];
        int[] title = new int[2];
        row.findViewById(R.id.iv_cover).getLocationInWindow(cover);
        row.findViewById(R.id.tv_title).getLocationInWindow(title);
        assertTrue(title[0] > cover[0] && title[1] < cover[1] + row.findViewById(R.id.iv_cover).getHeight());
        AppHarness.tap(rows, row.findViewById(R.id.iv_seclet));
        assertTrue(hasText(history.findViewById(R.id.rl_download_seclet), "已选择1首声音"));
        View bar = history.findViewById(R.id.rl_download_seclet);
        AppHarness.tap(bar, bar.findViewById(R.id.tv_delete));
        assertTrue(AppHarness.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppHarness.tap(confirm, TipFeedTest.textView(confirm, "确定"));
        assertTrue(AppHarness.pumpUntil(() -> hasText(rows, "暂无数据"), 15000));
        assertFalse(hasText(rows, "睡前故事"));
        assertFalse(hasText(bar, "已选择"));

        centre.findViewById(R.id.rl_my_collect).performClick();
        Activity favourites = open(centre);
        assertTrue(AppHarness.pumpUntil(() -> hasText(favourites.findViewById(R.id.rv_list), "睡前故事"), 15000));
        assertTrue(AppHarness.shows(favourites, "编辑")); // the title bar's edit toggle carries its word
        favourites.findViewById(R.id.rl_delete).performClick(); // and shows the delete bar
        assertTrue(hasText(favourites.findViewById(R.id.rl_download_seclet), "全选"));
        assertTrue(hasText(favourites.findViewById(R.id.rl_download_seclet), "删除"));
        assertFalse(AppHarness.shows(favourites, "下载"));
    }

    /** The listening home that the SDK entry opens in state 0 shows its VIP entry, which leads to VIP; its carousel to the player. */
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

        // a finger's tap on the carousel opens the player on the picture's book (the carousel shows 801, 804)
        ChildViewPager carousel = home.findViewById(R.id.banner_newsGallery);
        assertTrue(AppHarness.pumpUntil(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 2, 15000));
        RecyclerView list = home.findViewById(R.id.recyclerview);
        int[] at = new int[2];
        int[] top = new int[2];
        carousel.getLocationInWindow(at);
        list.getLocationInWindow(top);
        list.scrollBy(0, at[1] - top[1]); // the user scrolls down to it, below the channel grid
        assertTrue("on screen", carousel.getGlobalVisibleRect(new Rect()));
        String book = carousel.getCurrentItem() == 0 ? "城南旧事" : "睡前故事";
        AppHarness.tap(home.getWindow().getDecorView(), carousel);
        Intent play = next(home);
        assertEquals(PlayingActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(book, play.getStringExtra("title"));
    }

    /**
     * The SDK entry in state 2, as a host app calls it with a book's address, plays that book's first track; the
     * player's controls and times show. The entry knows no book id: a book favourited there is kept under its own id, so
     * the next book it opens is no favourite, and play history holds both.
     */
    @Test
    public void sdkEntryPlayerPlaysTheGivenBook() throws Exception {
        SmsAccountTest.register("13900000096", "123456"); // a listener of its own: favourites outlive the test
        Activity host = host("13900000096");
        PlayingActivity first = entryPlayer(host, "803", "经典相声选");
        playing();
        first.findViewById(R.id.fr_collect).performClick();
        assertTrue(AppHarness.pumpUntil(() -> first.findViewById(R.id.fr_collect).isSelected(), 15000));

        PlayingActivity player = entryPlayer(host, "804", "睡前故事");
        DataSource book = DataSource.toDataSource(NetApi.HOST + "media/book804_1.mp3");
        assertTrue(AppHarness.pumpUntil(() -> book.equals(playing()), 15000)); // the first book plays on till the second's list comes
        assertEquals(3, AudioPlayer.get().getMusicList().size());
        assertTrue(AppHarness.shows(player, "睡前故事"));
        for (String word : new String[]{"返回", "更多", "播放列表", "上一集", "播放/暂停", "下一集"}) assertTrue(word, AppHarness.shows(player, word));
        TextView total = player.findViewById(R.id.music_duration);
        assertTrue(AppHarness.pumpUntil(() -> "01:00".contentEquals(total.getText()), 15000));
        assertTrue("beside the seek bar", total.getGlobalVisibleRect(new Rect()));

        Activity history = Robolectric.buildActivity(PublicUseFirstActivity.class, new Intent(host, PublicUseFirstActivity.class)
                .putExtra("page_login", R.id.rl_readhistory)).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> hasText(history.findViewById(R.id.rv_list), "经典相声选")
                && hasText(history.findViewById(R.id.rv_list), "睡前故事"), 15000));
        assertFalse(player.findViewById(R.id.fr_collect).isSelected());
    }

    /** The player the SDK entry opens in state 2 on the given book, as a host app calls it. */
    static PlayingActivity entryPlayer(Activity host, String book, String title) {
        JsSDKEntryMannager.getInstance(host).setUserInfo(SharePreUtil.getString(host, "userid", ""), "",
                "", "1", "", false).setMuSicUrl("listen/book/" + book + ".json", title, false).setStartState(2).start();
        Intent intent = next(host);
        assertEquals(PlayingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayingActivity.class, intent).setup().visible().get();
    }

    /**
     * A book the SDK entry's player plays shows in the mini play bar of the 听书 tab's list screen, which a
     * listening screen on listen.base.BaseActivity places once its PlayService is bound: title and author; its play
     * button pauses and resumes, next moves on, and a tap on the bar goes back to the player on that book.
     */
    @Test
    public void miniPlayBarFollowsThePlayerAndOpensIt() throws Exception {
        for (int i = 1; i <= 2; i++) { // hour-long episodes: they play on while the screens open
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NetApi.HOST + "media/book804_" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(3600000, 10));
        }
        Activity host = host("13800000002");
        JsSDKEntryMannager.getInstance(host).setUserInfo(SharePreUtil.getString(host, "userid", ""), "13800000002",
                "", "1", "", false).setMuSicUrl("listen/book/804.json", "睡前故事", false).setStartState(2).start();
        Robolectric.buildActivity(PlayingActivity.class, next(host)).setup().visible();
        playing();

        MusicListActivity list = listTab();
        View bar = list.findViewById(R.id.bottom_container);
        assertTrue(AppHarness.pumpUntil(() -> hasText(bar, "第1集"), 15000));
        assertTrue(bar.isShown());
        assertTrue(hasText(bar, "作者：小雨姐姐"));
        View control = bar.findViewById(R.id.control);
        assertTrue(hasText(bar, "播放/暂停"));
        assertTrue(control.isSelected());
        control.performClick();
        assertTrue(AudioPlayer.get().isPausing());
        assertFalse(control.isSelected());
        control.performClick();
        assertTrue(AudioPlayer.get().isPlaying());
        assertTrue(control.isSelected());
        AppHarness.tap(bar, TipFeedTest.textView(bar, "下一集"));
        assertTrue(AppHarness.pumpUntil(() -> hasText(bar, "第2集") && AudioPlayer.get().isPlaying(), 15000));

        AppHarness.tap(bar, bar.findViewById(R.id.playbar_info));
        Intent back = next(list);
        assertEquals(PlayingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("第2集", back.getStringExtra("title"));
        assertTrue(back.getStringExtra("url").endsWith("listen/book/804.json"));
    }

    /** A track whose length the player does not know (0, as a stream reports it) plays on under the player and the mini play bar. */
    @Test
    public void miniPlayBarFollowsATrackOfUnknownLength() throws Exception {
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3600000, 10);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NetApi.HOST + "media/book804_1.mp3"), stream);
        Activity host = host("13800000002");
        JsSDKEntryMannager.getInstance(host).setUserInfo(SharePreUtil.getString(host, "userid", ""), "13800000002",
                "", "1", "", false).setMuSicUrl("listen/book/804.json", "睡前故事", false).setStartState(2).start();
        Robolectric.buildActivity(PlayingActivity.class, next(host)).setup().visible();
        playing();

        MusicListActivity list = listTab();
        View bar = list.findViewById(R.id.bottom_container);
        assertTrue(AppHarness.pumpUntil(() -> hasText(bar, "第1集"), 15000));
        stream.duration = 0; // a stream: while it plays, the player reports no length
        AppHarness.pump(1500); // the player reports its progress every few hundred milliseconds
        assertTrue(AudioPlayer.get().isPlaying());
        assertTrue(bar.findViewById(R.id.control).isSelected());
    }

    /** A search of the catalogue shows its hits; a later search with no hits shows the empty state, not the last hits. */
    @Test
    public void searchWithNoHitsShowsTheEmptyState() {
        MusicListActivity screen = catalogue(host("13800000002"));
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "朝花夕拾"), 15000));
        search(screen, "城南");
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "城南旧事") && !hasText(grid, "朝花夕拾"), 15000));
        AppHarness.pump(1600); // the screen turns away searches less than 1.5 s apart
        search(screen, "没有这本书");
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "暂无数据"), 15000));
        assertFalse(hasText(grid, "城南旧事"));
    }

    /** A search from the keyboard leaves no view holding the focus; a tap on 搜索 then searches again. */
    @Test
    public void searchButtonWorksAfterAKeyboardSearch() {
        MusicListActivity screen = catalogue(host("13800000002"));
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "朝花夕拾"), 15000));
        EditText box = screen.findViewById(R.id.et_content);
        AppHarness.tapBox(screen, box);
        box.setText("城南");
        AppHarness.imeAction(box);
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "城南旧事") && !hasText(grid, "朝花夕拾"), 15000));
        assertFalse(box.isFocused());
        shadowOf(screen).setCurrentFocus(null); // the activity is told: no view holds the focus now
        AppHarness.pump(1600); // the screen turns away searches less than 1.5 s apart
        AppHarness.tap(screen.getWindow().getDecorView(), screen.findViewById(R.id.iv_music_search));
        assertTrue(AppHarness.pumpUntil(() -> hasText(grid, "城南旧事") && !hasText(grid, "朝花夕拾"), 15000));
    }

    /** Types the text into the list screen's search box and taps its search button. */
    static void search(MusicListActivity screen, String text) {
        EditText box = screen.findViewById(R.id.et_content);
        assertTrue(box.requestFocus());
        shadowOf(screen).setCurrentFocus(box); // Robolectric keeps the activity's focus apart from the views'
        box.setText(text);
        screen.findViewById(R.id.iv_music_search).performClick();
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
