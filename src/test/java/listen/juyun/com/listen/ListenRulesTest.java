package listen.juyun.com.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import listen.juyun.com.JsSDKEntryMannager;
import listen.juyun.com.R;
import listen.juyun.com.fmlisten.model.Music;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.fmlisten.service.OnPlayerEventListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.CodeExchangeActivity;
import listen.juyun.com.listen.activity.DownActivity;
import listen.juyun.com.listen.activity.DownLoadActivity;
import listen.juyun.com.listen.activity.LoginNewsActivity;
import listen.juyun.com.listen.activity.MusicListActivity;
import listen.juyun.com.listen.activity.MyVIPActivity;
import listen.juyun.com.listen.activity.PlayingActivity;
import listen.juyun.com.listen.downmusic.DownService;
import listen.juyun.com.listen.downmusic.DownloadDBEntity;
import listen.juyun.com.listen.provider.DownFileStore;
import listen.juyun.com.ui.activitys.PayUrlWebActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.utils.SharePreUtil;

/**
 * Rules the listening part rests on: the SDK entry checks, VIP redeem codes, next for VIP listeners only and the favourite
 * toggle, the play queue, a download saved and recorded, the VIP screen's pay page and the host app's login and player
 * hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenRulesTest {

    @Before
    public void server() {
        new ListenJourneyTest().server();
    }

    @After
    public void stop() {
        AudioPlayer.get().deleteAll();
    }

    /** The player on an album, opened with the extras a grid cell of the listening screens sends. */
    static PlayingActivity player(Activity host, String book, String title) {
        Intent intent = new Intent(host, PlayingActivity.class).putExtra("url", NetApi.HOST + "listen/book/" + book + ".json")
                .putExtra("title", title).putExtra("id", book).putExtra("photo", "");
        PlayingActivity player = Robolectric.buildActivity(PlayingActivity.class, intent).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying(), 15000));
        return player;
    }

    /** The shipped data holds no valid code; a code the server was given (test state) is taken once. */
    @Test
    public void redeemCodeRefusesEmptyAndUnknownCodesAndTakesAGivenCodeOnce() {
        AppHarness.addRedeemCode("TEST110", 30);
        Activity host = ListenJourneyTest.host("13800000002");
        MyVIPActivity vip = Robolectric.buildActivity(MyVIPActivity.class, new Intent(host, MyVIPActivity.class)).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(vip, "未开通VIP"), 15000));
        vip.findViewById(R.id.rl_myvip).performClick();
        Intent exchange = ListenJourneyTest.next(vip);
        assertEquals(CodeExchangeActivity.class.getName(), exchange.getComponent().getClassName());

        CodeExchangeActivity screen = Robolectric.buildActivity(CodeExchangeActivity.class, exchange).setup().visible().get();
        assertEquals("请输入兑换码", redeem(screen, ""));
        assertEquals("兑换码无效", redeem(screen, "VIP2023"));
        assertEquals("兑换码无效", redeem(screen, "VIP2024"));
        assertFalse(screen.isFinishing());
        redeem(screen, "TEST110");
        assertTrue(AppHarness.pumpUntil(screen::isFinishing, 15000));
        assertTrue(SharePreUtil.getString(host, "code", "").matches("\\d{4}-\\d{2}-\\d{2}"));

        Activity vipAgain = Robolectric.buildActivity(MyVIPActivity.class, new Intent(host, MyVIPActivity.class)).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(vipAgain, "已开通VIP"), 15000));
        assertEquals(1, SharePreUtil.getInt(host, "vip", 0));

        CodeExchangeActivity again = Robolectric.buildActivity(CodeExchangeActivity.class, exchange).setup().visible().get();
        assertEquals("兑换码已被使用", redeem(again, "TEST110"));
        assertFalse(again.isFinishing());
    }

    /**
     * The player's 开通VIP shows a listener's VIP state and price; its pay button opens the server's pay page with
     * the listener's id. Payment here answers unpaid: back on the VIP screen the listener is still no VIP.
     */
    @Test
    public void vipScreenOpensThePayPageAndStaysUnpaid() throws Exception {
        SmsAccountTest.register("13900000109", "123456"); // a listener of its own: another test's redeem code makes one VIP
        Activity host = ListenJourneyTest.host("13900000109");
        PlayingActivity player = player(host, "804", "睡前故事");
        player.findViewById(R.id.tv_open_vip).performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        assertEquals(MyVIPActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MyVIPActivity> vip = Robolectric.buildActivity(MyVIPActivity.class, open).setup().visible();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(vip.get(), "未开通VIP"), 15000));
        assertTrue(AppHarness.shows(vip.get(), "¥30.00"));

        vip.get().findViewById(R.id.bt_open_vip).performClick();
        Intent pay = shadowOf(vip.get()).getNextStartedActivity();
        assertEquals(PayUrlWebActivity.class.getName(), pay.getComponent().getClassName());
        PayUrlWebActivity page = Robolectric.buildActivity(PayUrlWebActivity.class, pay).setup().visible().get();
        String uid = SharePreUtil.getString(host, "userid", "");
        assertEquals(NetApi.HOST + "page/vip.html?session=" + uid,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.payurl_detail_webview)).getLastLoadedUrl());

        page.finish(); // back from the pay page, unpaid
        vip.pause().resume();
        AppHarness.pump(1000);
        assertTrue(AppHarness.shows(vip.get(), "未开通VIP"));
        assertEquals(0, SharePreUtil.getInt(host, "vip", -1));
    }

    /**
     * A logged-out listener's 开通VIP opens the VIP screen, which asks for the login once; back from the login screen
     * without logging in, the screen stays as it is, and once the listener has logged in it shows their VIP state.
     */
    @Test
    public void vipScreenAsksALoggedOutListenerToLogInOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharePreUtil.saveBoolean(host, "login_state", false); // logged out
        PlayingActivity player = player(host, "804", "睡前故事");
        while (shadowOf(player).getNextStartedActivity() != null) ; // screens started before the tap
        player.findViewById(R.id.tv_open_vip).performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        assertEquals(MyVIPActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MyVIPActivity> vip = Robolectric.buildActivity(MyVIPActivity.class, open).setup().visible();
        assertTrue(AppHarness.shows(vip.get(), "未登录"));
        assertEquals(LoginNewsActivity.class.getName(), shadowOf(vip.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(vip.get()).getNextStartedActivity()); // once

        vip.pause().stop(); // the login screen covers it; back from it, not logged in
        vip.restart().start().resume();
        assertNull(shadowOf(vip.get()).getNextStartedActivity());
        assertTrue(AppHarness.shows(vip.get(), "未登录"));

        AppHarness.login(host, "13800000002", "123456"); // back from the login screen, logged in
        vip.pause().stop().restart().start().resume();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(vip.get(), "¥30.00"), 15000));
        assertNull(shadowOf(vip.get()).getNextStartedActivity());
    }

    /** Types the code, taps 兑换 and returns the toast shown. */
    private static String redeem(CodeExchangeActivity screen, String code) {
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.tv_code_exchange).performClick();
        AppHarness.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null || screen.isFinishing(), 15000);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * In the play queue (PlayQueueFragment, from the player's list button) a non-VIP listener hears a VIP
     * book's first episode, the later ones ask for VIP; neither the first episode's end nor prev (which wraps to the last)
     * plays them. A listener made VIP (test state) hears them.
     */
    @Test
    public void vipBookEpisodesAfterTheFirstAreForVipListenersOnly() throws Exception {
        Activity host = ListenJourneyTest.host("13800000001"); // logged in, not VIP
        PlayingActivity player = player(host, "802", "呼兰河传");
        player.findViewById(R.id.ll_playerList).performClick();
        AppHarness.pump(300);
        View queue = ((android.support.v4.app.DialogFragment) player.getSupportFragmentManager().findFragmentByTag("playlistframent"))
                .getDialog().getWindow().getDecorView();
        android.support.v7.widget.RecyclerView list = shownList(queue);
        ShadowToast.reset();
        AppHarness.tap(list, list.getChildAt(1));
        assertEquals("当前书籍需要付费", ShadowToast.getTextOfLatestToast());
        assertEquals(MyVIPActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AudioPlayer.get().getPlayPosition());
        AppHarness.tap(list, list.getChildAt(0));
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals(0, AudioPlayer.get().getPlayPosition());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the first episode ends
        assertFalse(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());
        assertEquals(0, AudioPlayer.get().getPlayPosition());
        AppHarness.tap(list, list.getChildAt(0));
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying(), 15000));
        player.findViewById(R.id.iv_left_music).performClick();
        AppHarness.pump(100);
        assertFalse(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());
        assertEquals(0, AudioPlayer.get().getPlayPosition());

        SharePreUtil.saveInt(host, "vip", 1); // a VIP listener (test state)
        AppHarness.tap(list, list.getChildAt(1));
        assertEquals(DataSource.toDataSource(NetApi.HOST + "media/book802_2.mp3"), ListenJourneyTest.playing());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    /** The queue's shown RecyclerView (the dialog holds two, one hidden). */
    private static android.support.v7.widget.RecyclerView shownList(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = shownList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void nextIsForVipListenersOnly() {
        Activity host = ListenJourneyTest.host("13800000001");
        PlayingActivity player = player(host, "801", "城南旧事");

        ShadowToast.reset();
        player.findViewById(R.id.iv_right).performClick(); // logged in, not VIP
        assertEquals("当前书籍需要付费", ShadowToast.getTextOfLatestToast());
        assertEquals(MyVIPActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        SharePreUtil.saveBoolean(host, "login_state", false); // logged out
        player.findViewById(R.id.iv_right).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewsActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AudioPlayer.get().getPlayPosition());
    }

    /**
     * startPlayList needs "address#title" and opens the list on that address (a list's address is its category, as the
     * 听书 tab's); showInfo plays a free item of the book set by setMuSicUrl and sends a paid one to VIP, or to login.
     */
    @Test
    public void sdkEntryListNeedsATitleAndPaidItemsNeedVip() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JsSDKEntryMannager.startPlayList(host, "4");
        assertNull(shadowOf(host).getNextStartedActivity());
        JsSDKEntryMannager.startPlayList(host, "4#相声");
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("相声", list.getStringExtra("title"));
        MusicListActivity screen = Robolectric.buildActivity(MusicListActivity.class, list).setup().visible().get();
        View grid = screen.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> ListenJourneyTest.hasText(grid, "经典相声选"), 15000));
        assertFalse(ListenJourneyTest.hasText(grid, "城南旧事"));

        JsSDKEntryMannager.getInstance(host).setMuSicUrl("listen/book/803.json", "经典相声选", false);
        Music free = new Music();
        free.setPrice("0");
        JsSDKEntryMannager.showInfo(host, free);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(PlayingActivity.class, play).setup().visible();
        assertEquals(DataSource.toDataSource(NetApi.HOST + "media/book803_1.mp3"), ListenJourneyTest.playing());
        Activity history = Robolectric.buildActivity(PublicUseFirstActivity.class, new Intent(host, PublicUseFirstActivity.class)
                .putExtra("page_login", R.id.rl_readhistory)).setup().visible().get(); // recorded under the book's own id
        assertTrue(AppHarness.pumpUntil(() -> ListenJourneyTest.hasText(history.findViewById(R.id.rv_list), "经典相声选"), 15000));
        Music paid = new Music();
        paid.setPrice("9.9");
        JsSDKEntryMannager.showInfo(host, paid); // logged out
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        SharePreUtil.saveBoolean(host, "login_state", true); // logged in, not VIP
        JsSDKEntryMannager.showInfo(host, paid);
        assertEquals("开通VIP，免费畅听！", ShadowToast.getTextOfLatestToast());
        assertEquals(MyVIPActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        SharePreUtil.saveInt(host, "vip", 1);
        JsSDKEntryMannager.showInfo(host, paid);
        assertEquals(PlayingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondFavouriteTapTakesTheAlbumOut() {
        Activity host = ListenJourneyTest.host("13800000002");
        PlayingActivity player = player(host, "804", "睡前故事");
        View collect = player.findViewById(R.id.fr_collect);
        collect.performClick();
        assertTrue(AppHarness.pumpUntil(collect::isSelected, 15000));
        collect.performClick();
        assertTrue(AppHarness.pumpUntil(() -> !collect.isSelected(), 15000));

        Intent favourites = new Intent(host, PublicUseFirstActivity.class).putExtra("page_login", R.id.rl_collection);
        Activity screen = Robolectric.buildActivity(PublicUseFirstActivity.class, favourites).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> ListenJourneyTest.hasText(screen.findViewById(R.id.rv_list), "暂无数据"), 15000));
        assertFalse(ListenJourneyTest.hasText(screen.findViewById(R.id.rv_list), "睡前故事"));
    }

    /**
     * The download screen's episodes go to the download service (DownService), which saves and records them with
     * their prices; in 我的下载 a VIP-only episode is refused to a non-VIP listener, as online, and plays for a VIP one.
     */
    @Test
    public void downloadedEpisodeIsSavedAndRecorded() throws Exception {
        Activity host = ListenJourneyTest.host("13800000001"); // logged in, not VIP
        PlayingActivity player = player(host, "802", "呼兰河传");
        View decor = player.getWindow().getDecorView();
        AppHarness.tap(decor, TipFeedTest.textView(decor, "更多"));
        View sheet = player.getSupportFragmentManager().findFragmentByTag("music").getView();
        AppHarness.tap(sheet, TipFeedTest.textView(sheet, "下载"));
        Intent list = ListenJourneyTest.next(player);
        assertEquals(DownLoadActivity.class.getName(), list.getComponent().getClassName());
        DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class, list).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> ListenJourneyTest.hasText(screen.findViewById(R.id.rv_list), "第2集"), 15000));
        ((CheckBox) screen.findViewById(R.id.iv_all_seclet)).setChecked(true);
        screen.findViewById(R.id.tv_download).performClick();

        Application app = ApplicationProvider.getApplicationContext();
        Intent task = shadowOf(app).getNextStartedService();
        while (task != null && !DownService.ADD_MULTI_TASK.equals(task.getAction())) task = shadowOf(app).getNextStartedService();
        assertEquals(DownService.ADD_MULTI_TASK, task.getAction());
        assertEquals(DownActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        DownService service = Robolectric.buildService(DownService.class, task).create().get();
        service.onStartCommand(task, 0, 1);
        DownFileStore store = DownFileStore.getInstance(app);
        assertTrue(AppHarness.pumpUntil(() -> store.getDownLoadedListAllCompleted().size() == 2, 20000));
        File second = null;
        for (DownloadDBEntity e : store.getDownLoadedListAllCompleted()) {
            File file = new File(e.getSaveDirPath(), e.getFileName());
            assertTrue(file.length() > 0);
            assertEquals(file.length(), e.getTotalSize());
            if (e.getFileName().equals("第2集.mp3")) second = file;
        }
        assertTrue(DownService.getPrepareTasks().isEmpty());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 10));

        Activity downloads = Robolectric.buildActivity(PublicUseFirstActivity.class, new Intent(host, PublicUseFirstActivity.class)
                .putExtra("page_login", 100)).setup().visible().get(); // 我的下载
        android.view.ViewGroup rows = downloads.findViewById(R.id.fl_content);
        assertTrue(AppHarness.pumpUntil(() -> ListenJourneyTest.hasText(rows, "第2集.mp3"), 15000));
        View row = ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(2); // 正在下载, 第1集, 第2集
        assertTrue(ListenJourneyTest.hasText(row, "第2集.mp3"));
        AppHarness.tap(rows, row);
        AppHarness.pump(300);
        assertFalse(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());

        SharePreUtil.saveInt(host, "vip", 1); // a VIP listener (test state)
        AppHarness.tap(rows, row);
        assertEquals(DataSource.toDataSource(second.getPath()), ListenJourneyTest.playing());
    }

    /**
     * The hooks a host app sets. The host's player listener hears the SDK entry's player change track, start and
     * close; a listening screen that needs a login (next, logged out) goes through LoginNewsActivity to the host's login
     * hook instead of the main app's login screen.
     */
    @Test
    public void hostHooksHearThePlayerAndTheLoginAsk() throws Exception {
        List<String> heard = new ArrayList<>();
        JsSDKEntryMannager.setOnLoginListener(context -> heard.add("login"));
        JsSDKEntryMannager.addSetPlayerLinsetnter(new OnPlayerEventListener() {
            @Override
            public void onChange(Music music) {
                heard.add("change " + music.getTitle());
            }

            @Override
            public void onPlayerStart() {
                heard.add("start");
            }

            @Override
            public void onPlayerPause() {
            }

            @Override
            public void onPublish(long progress, long max) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void destroyActivity(int flag) {
                heard.add("closed " + flag);
            }
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NetApi.HOST + "media/book801_1.mp3"),
                new ShadowMediaPlayer.MediaInfo(3600000, 10)); // an hour-long episode: no other change is heard
        try {
            Activity host = ListenJourneyTest.host("13800000002");
            JsSDKEntryMannager.getInstance(host).setUserInfo(SharePreUtil.getString(host, "userid", ""), "13800000002",
                    "", "1", "", false).setMuSicUrl("listen/book/801.json", "城南旧事", false).setStartState(2).start();
            Intent play = ListenJourneyTest.next(host);
            ActivityController<PlayingActivity> player = Robolectric.buildActivity(PlayingActivity.class, play).setup().visible();
            assertEquals(DataSource.toDataSource(NetApi.HOST + "media/book801_1.mp3"), ListenJourneyTest.playing());
            assertEquals("[change 第1集, start]", heard.toString());

            SharePreUtil.saveBoolean(host, "login_state", false); // logged out
            player.get().findViewById(R.id.iv_right).performClick();
            Intent login = shadowOf(player.get()).getNextStartedActivity();
            assertEquals(LoginNewsActivity.class.getName(), login.getComponent().getClassName());
            LoginNewsActivity ask = Robolectric.buildActivity(LoginNewsActivity.class, login).setup().get();
            assertTrue(ask.isFinishing());
            assertNull(shadowOf(ask).getNextStartedActivity()); // the host logs in, not the main app's screen
            assertEquals("[change 第1集, start, login]", heard.toString());

            player.pause().stop().destroy();
            assertEquals("[change 第1集, start, login, closed 1]", heard.toString());
        } finally {
            JsSDKEntryMannager.setOnLoginListener(null);
            JsSDKEntryMannager.addSetPlayerLinsetnter(null);
        }
    }
}
