package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import com.live.tidemedia.juxian.LibLiveActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.service.NotifiPlayService;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.JMDCanSwitchActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;

/** A Juxian live room watched and shared; a TV channel shows its programme guide; the live page's publisher can be followed; an outside-link column gets no session nor bridge. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** A programme of the server's guide (the list scrolls near the one on air). */
    private static boolean showsGuide(android.app.Activity a) {
        for (String p : new String[] {"早间新闻", "生活帮", "午间新闻", "电视剧场", "新闻联播", "城市观察", "晚间新闻"}) {
            if (AppHarness.texts(a).contains(p)) return true;
        }
        return false;
    }

    /** Lets ButterKnife's click debouncer re-arm (its static flag outlives the test's looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many shown TextViews under v read text. */
    private static int count(android.view.View v, String text) {
        if (!v.isShown()) return 0;
        int n = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += count(((android.view.ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    /**
     * A TV channel shows its programme guide, its three tabs stand on screen under the player,
     * and a first comment sent from 聊天室's 评论 under the tabs shows in its empty 聊天室 (no second 返回 there).
     */
    @Test
    public void tvChannelShowsProgrammeGuide() {
        AppHarness.login(ctx, "13800000001", "123456");
        CategoryMore tv = new CategoryMore();
        tv.setChannelID("202");
        tv.setListUrl("television/list_1_0.shtml");
        NewsBean channel = Route.item("television/list_1_0.shtml", "50301"); // no comments in data.json
        JMDCanSwitchActivity a = Route.open(channel, tv, JMDCanSwitchActivity.class);
        assertTrue(AppHarness.pumpUntil(() -> showsGuide(a), 15000));
        android.view.View root = a.getWindow().getDecorView();
        TextView tab = null;
        for (String t : new String[] {"节目单", "选台", "聊天室"}) {
            tab = inRoom(a, TextView.class, t);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            assertTrue(t, tab.isShown() && at[1] >= 0 && at[1] + tab.getHeight() <= root.getHeight());
        }
        assertEquals(0, count(root, "评论")); // the comment bar is the 聊天室 tab's alone
        AppHarness.tap(root, tab);
        assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        tide.juyun.com.ui.fragment.CommentFirDetailFragment chat = null;
        for (Object f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof tide.juyun.com.ui.fragment.CommentFirDetailFragment) chat = (tide.juyun.com.ui.fragment.CommentFirDetailFragment) f;
        }
        final tide.juyun.com.ui.fragment.CommentFirDetailFragment room = chat;
        assertTrue(AppHarness.pumpUntil(() -> room.state == tide.juyun.com.ui.view.LoadingPage.ResultState.STATE_EMPTY
                && count(room.getView(), "暂无评论") == 1, 15000));

        TextView send = inRoom(a, TextView.class, "评论"); // 评论 shows under the tabs, in the window
        android.view.View strip = a.findViewById(R.id.rl_indicator);
        int[] at = new int[2], tabs = new int[2];
        send.getLocationInWindow(at);
        strip.getLocationInWindow(tabs);
        assertTrue(send.isShown() && at[1] >= tabs[1] + strip.getHeight() && at[1] + send.getHeight() <= root.getHeight());
        AppHarness.tap(root, send);
        PopupWindow box = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        ((android.widget.EditText) box.getContentView().findViewById(R.id.et_content)).setText("频道第一条评论");
        box.getContentView().findViewById(R.id.send_tv).performClick();
        assertTrue(AppHarness.pumpUntil(() -> room.getView() != null && count(room.getView(), "频道第一条评论") == 1, 15000));
        assertEquals(0, count(room.getView(), "返回"));
    }

    /** A radio channel's screen, once closed, no longer follows the shared player that plays on: its play button keeps its last state. */
    @Test
    public void closedRadioChannelNoLongerFollowsThePlayer() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 10));
        CategoryMore radio = new CategoryMore();
        radio.setChannelID("203");
        radio.setListUrl("broadcast/tv_broadcast_list.shtml");
        tide.juyun.com.utils.RouterManager.jumpByNewsBeanDoctype(Route.item("broadcast/tv_broadcast_list.shtml", "50311"), radio);
        Intent next = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<JMDCanSwitchActivity> shown = Robolectric.buildActivity(JMDCanSwitchActivity.class, next).setup();
        android.view.View play = shown.get().findViewById(R.id.iv_player_start);
        assertTrue(AppHarness.pumpUntil(play::isSelected, 15000));
        shown.pause().stop().destroy();
        tide.juyun.com.listenjuxian.AudioPlayer.get().playPause(); // paused from the notification
        assertTrue(play.isSelected());
        tide.juyun.com.listenjuxian.AudioPlayer.get().deleteAll();
    }

    /** The Intent a banner of a news list builds for a live channel (PicAdapter). */
    private NewLiveJMDActivity openLive() {
        NewsBean channel = Route.item("television/list_1_0.shtml", "50302");
        Intent it = new Intent(ctx, NewLiveJMDActivity.class);
        it.putExtra("newsBean", channel);
        it.putExtra("type", "news");
        it.putExtra("channelid", channel.getContentID());
        return Robolectric.buildActivity(NewLiveJMDActivity.class, it).setup().get();
    }

    @Test
    public void liveChannelShowsScheduleAndFollowsPublisher() {
        AppHarness.login(ctx, "13800000001", "123456");
        NewLiveJMDActivity a = openLive();
        assertTrue(AppHarness.pumpUntil(() -> showsGuide(a), 15000));
        TextView focus = a.findViewById(R.id.tv_company_focus);
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString()), 15000));
        focus.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString()), 15000));
        focus.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString()), 15000));
    }

    /**
     * On a live channel's page, a comment typed in the box 说点什么吧 and sent with the keyboard's
     * send key, and one typed in the popup that 评论 under the player opens, are stored and listed under
     * 评论; a blank box answers 评论不能为空.
     */
    @Test
    public void liveChannelCommentTypedInTheBoxIsStored() {
        AppHarness.login(ctx, "13800000001", "123456");
        NewLiveJMDActivity a = openLive();
        assertTrue(AppHarness.pumpUntil(() -> showsGuide(a), 15000));
        android.view.View root = a.getWindow().getDecorView();
        android.widget.EditText box = a.findViewById(R.id.et_comment);
        String words = "直播画面很清楚" + System.nanoTime();
        AppHarness.sendComment(a, box, words);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        TextView comment = TipFeedTest.textView(a.findViewById(R.id.rl_search), "评论"); // 评论 under the player opens the comment popup
        AppHarness.scrollTo(comment);
        AppHarness.tap(root, comment);
        PopupWindow popup = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String more = "弹窗里写的评论" + System.nanoTime();
        int toasts = ShadowToast.shownToastCount();
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.et_content)).setText(more);
        popup.getContentView().findViewById(R.id.send_tv).performClick();
        assertTrue(AppHarness.pumpUntil(() -> ShadowToast.shownToastCount() > toasts && "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        android.view.View counts = a.findViewById(R.id.rL_message_counnt);
        AppHarness.scrollTo(counts);
        while (shadowOf(a).getNextStartedActivity() != null) ; // what the page started on its way up
        AppHarness.tap(root, counts);
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(tide.juyun.com.ui.activitys.PublicUseFirstActivity.class.getName(), list.getComponent().getClassName());
        Activity comments = Robolectric.buildActivity(tide.juyun.com.ui.activitys.PublicUseFirstActivity.class, list).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(comments, words) && AppHarness.shows(comments, more), 15000));
    }

    @Test
    public void followWhileLoggedOutOpensLogin() {
        NewLiveJMDActivity a = openLive();
        AppHarness.pump(1000);
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.tv_company_focus).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }
    /**
     * A column of a live page's pager (RecyViewMorHeadVideoCastFrag) that is an outside link shows the
     * other site's page, and follows a link within that site, as they stand: the user's id and session
     * stay with the home site, and so do the app's bridges.
     */
    @Test
    public void outsideLinkColumnSendsNoSessionNorBridges() {
        AppHarness.login(ctx, "13800000001", "123456");
        CategoryMore column = new CategoryMore();
        column.setTitle("外链");
        column.setExlink(true);
        column.setListUrl("http://example.org/tv/index.html");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                tide.juyun.com.ui.fragment.RecyViewMorHeadVideoCastFrag.getInstance(column, Route.item("television/list_1_0.shtml", "50301"))).commitNow();
        android.webkit.WebView page = host.findViewById(R.id.webview);
        assertEquals("http://example.org/tv/index.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/tv/news.html");
        assertEquals("http://example.org/tv/news.html", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getJavascriptInterface("JSInterface"));
    }

    /** The live room's button (the SDK stand-in builds its screen in code) or its comment field. */
    private static <T extends android.view.View> T inRoom(android.app.Activity room, Class<T> type, String text) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(room.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError(text);
    }

    /**
     * From the launcher, the 要闻 list's live row (doc_type 4) opens the Juxian live room through the
     * live SDK with its room number; the room's share offers the app's share window, whose 复制链接 copies
     * the live's link. A logged-out viewer's comment asks for the login; once logged in, the app has told
     * the room who watches, and the comment is listed under the viewer's name.
     */
    @Test
    public void liveRowOpensTheJuxianRoomWhichSharesAndKnowsTheViewer() {
        Robolectric.buildService(NotifiPlayService.class).create(); // as MyApplication starts it
        Activity home = NewsFragmentIndicatorTest.launchHome();
        CommunityHomeTest.tapInRow(home, R.id.recyclerview, "直播：滨江音乐节现场", 0);
        Intent next = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        assertEquals(LibLiveActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<LibLiveActivity> shown = Robolectric.buildActivity(LibLiveActivity.class, next).setup();
        LibLiveActivity room = shown.get();
        assertTrue(AppHarness.shows(room, "直播间 8801"));
        assertTrue(AppHarness.shows(room, "未登录"));

        inRoom(room, android.widget.Button.class, "分享").performClick();
        PopupWindow share = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.copy_tv).performClick();
        AppHarness.enableClicks(); // the closed popup's view never runs ButterKnife's re-enabling
        String link = String.valueOf(((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        assertEquals(Route.item("news/101/list.json", "50115").getShareliveurl(), link);

        inRoom(room, android.widget.EditText.class, null).setText("现场好热闹");
        inRoom(room, android.widget.Button.class, "发送").performClick();
        next = shadowOf(room).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        shown.pause().stop();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, next).setup().get();
        ThirdLoginTest.click(login, R.id.tv_password_login);
        ThirdLoginTest.click(login, R.id.have_read_chk);
        ((android.widget.EditText) login.findViewById(R.id.passwordlogin_phone_edit)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.passwordlogin_password_edit)).setText("123456");
        ThirdLoginTest.click(login, R.id.passwordlogin_btn);
        assertTrue(AppHarness.pumpUntil(login::isFinishing, 15000));

        shown.restart().resume(); // back in the room
        assertTrue(AppHarness.texts(room).toString(), AppHarness.shows(room, "观众：张三"));
        inRoom(room, android.widget.EditText.class, null).setText("现场好热闹");
        inRoom(room, android.widget.Button.class, "发送").performClick();
        assertTrue(AppHarness.shows(room, "张三：现场好热闹"));
    }
}
