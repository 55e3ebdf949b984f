package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import listen.juyun.com.ui.activitys.MovieFiltrateActivity;
import listen.juyun.com.ui.activitys.NewVideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.PayOrderInfoWebActivity;
import listen.juyun.com.ui.activitys.VIPmannagerActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;
import tide.juyun.com.utils.SharePreUtil;

/**
 * From the launcher, the home screen's 本地 list shows the server's button rows (NewsAdapterHead): 片库's
 * 全部影片 opens the film filter, which narrows the server's films by its chips and opens a paid film, which stays locked
 * behind its price (the pay popup creates an order that the stand-in billing leaves unpaid) and opens once test code
 * marks the order paid; 影视's VIP film leads to the VIP page, which orders a combo and polls it unpaid, or pays it
 * with Alipay, whose stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidFilmTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher: picks 本地 on the home channel strip and taps the button showing text in its list; returns the Intent started. */
    private static Intent tapLocalButton(String text) {
        Application app = ApplicationProvider.getApplicationContext();
        Activity home = NewsFragmentIndicatorTest.launchHome();
        View root = home.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(root, "本地") != null, 15000));
        TipFeedTest.textView(root, "本地").performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        View[] button = new View[1];
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no button " + text, AppHarness.pumpUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) { // the page picked
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) list[0] = (RecyclerView) CommunityHomeTest.find(pager.getChildAt(i), R.id.recyclerview);
            }
            if (list[0] == null || list[0].isLayoutRequested()) return false;
            button[0] = TipFeedTest.textView(list[0], text);
            int[] at = new int[2];
            int[] top = new int[2];
            if (button[0] != null) button[0].getLocationInWindow(at);
            list[0].getLocationInWindow(top);
            if (button[0] != null && at[1] >= top[1] && at[1] + button[0].getHeight() <= top[1] + list[0].getHeight()) return true;
            list[0].scrollBy(0, button[0] == null ? list[0].getHeight() / 2 : at[1] - top[1]); // scrolls on, as the user does
            return false;
        }, 20000));
        while (shadowOf(app).getNextStartedActivity() != null) ; // screens started before the tap
        AppHarness.tap(list[0], button[0]);
        AppHarness.pump(300); // the grid clicks once its pressed state ends
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(text + " opened nothing", next);
        return next;
    }

    /** The film filter as the 片库 row's 全部影片 button (NewsAdapterHead's "jumptype 1" button) opens it. */
    private static MovieFiltrateActivity openFilter() {
        Intent intent = tapLocalButton("全部影片");
        assertEquals(MovieFiltrateActivity.class.getName(), intent.getComponent().getClassName());
        MovieFiltrateActivity a = Robolectric.buildActivity(MovieFiltrateActivity.class, intent).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> film(a, "山城往事") && film(a, "江上行"), 15000));
        return a;
    }

    /** Whether the film grid shows a film titled title, once the user has scrolled past the filter rows. */
    private static boolean film(Activity a, String title) {
        RecyclerView grid = a.findViewById(R.id.rv_content_list);
        if (grid == null) return false; // the screen shows its loading page until the filter groups come
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(a, title);
    }

    private static boolean shown(Activity a, String text) {
        return TipFeedTest.textView(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the list row (chip or film) showing text, through its RecyclerView's touch handling. */
    private static void tapRow(Activity a, String text) {
        if (TipFeedTest.textView(a.getWindow().getDecorView(), text) == null) {
            ((RecyclerView) a.findViewById(R.id.rv_content_list)).scrollToPosition(0); // back up to the filter rows
            shadowOf(Looper.getMainLooper()).idle();
        }
        View v = TipFeedTest.textView(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown", v);
        View list = v;
        while (!(list.getParent() instanceof RecyclerView)) list = (View) list.getParent();
        RecyclerView rv = (RecyclerView) list.getParent();
        AppHarness.pumpUntil(() -> !rv.isLayoutRequested(), 5000);
        AppHarness.tap(rv, TipFeedTest.textView(a.getWindow().getDecorView(), text));
    }

    @Test
    public void genreAndYearChipsNarrowTheFilms() {
        MovieFiltrateActivity a = openFilter();
        tapRow(a, "纪录");
        assertTrue(AppHarness.pumpUntil(() -> film(a, "江上行") && !film(a, "山城往事"), 15000));
        tapRow(a, "剧情");
        assertTrue(AppHarness.pumpUntil(() -> film(a, "山城往事") && !film(a, "江上行"), 15000));
        tapRow(a, "2022"); // no 剧情 film of 2022
        assertTrue(AppHarness.pumpUntil(() -> !film(a, "山城往事") && a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE, 15000));
        tapRow(a, "2023");
        assertTrue(AppHarness.pumpUntil(() -> film(a, "山城往事"), 15000));
    }

    @Test
    public void paidFilmStaysLockedUntilItsOrderIsPaid() {
        AppHarness.login(ctx, "13800000001", "123456");
        MovieFiltrateActivity filter = openFilter();
        tapRow(filter, "江上行");
        Intent open = shadowOf(filter).getNextStartedActivity();
        assertEquals(NewVideoInfoIJKPlayerActivity.class.getName(), open.getComponent().getClassName());
        NewVideoInfoIJKPlayerActivity a = Robolectric.buildActivity(NewVideoInfoIJKPlayerActivity.class, open).setup().get();
        View buy = a.findViewById(R.id.tv_shop_watch);
        while (shadowOf(a).getNextStartedActivityForResult() != null) ; // screens started before this one
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "5元购买本片"), 15000));
        assertTrue(AppHarness.shows(a, "纪录江上人家的一年。"));
        assertTrue(a.findViewById(R.id.ll_xuanji).isShown()); // its episode
        buy.performClick();
        PopupWindow pay = shadowOf((Application) ctx).getLatestPopupWindow();
        assertNotNull(pay);
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.iv_weixin_check).performClick();
        pay.getContentView().findViewById(R.id.tv_shop_sure).performClick();
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 15000));
        Intent web = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PayOrderInfoWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("pay/" + web.getStringExtra("orderid")));
        // back from the pay page, the film polls its order: the stand-in billing answers unpaid
        shadowOf(a).receiveResult(web, 1, null);
        assertTrue(AppHarness.pumpUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(buy.isShown());
        // once test code marks the order paid, the next poll finds it paid and the film opens and plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10)); // the device plays any stream
        AppHarness.markOrderPaid(web.getStringExtra("orderid"));
        shadowOf(a).receiveResult(web, 1, null);
        assertTrue(AppHarness.pumpUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        cn.jzvdt.Jzvd player = a.findViewById(R.id.video_view);
        assertTrue(AppHarness.pumpUntil(() -> "❚❚".equals(player.startButton.getText().toString()), 15000));
        assertFalse(buy.isShown());
    }

    /** A comment on a film that holds a colon, as a time of day does, is listed whole. */
    @Test
    public void filmCommentWithAColonIsListedWhole() {
        AppHarness.login(ctx, "13800000001", "123456");
        MovieFiltrateActivity filter = openFilter();
        tapRow(filter, "江上行");
        NewVideoInfoIJKPlayerActivity a = Robolectric.buildActivity(NewVideoInfoIJKPlayerActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "纪录江上人家的一年。"), 15000));
        String words = "19:30江上日落" + System.nanoTime() % 10000;
        AppHarness.sendComment(a, a.findViewById(R.id.et_comment), words);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, words), 15000));
    }

    @Test
    public void vipFilmLeadsToTheVipPageWhoseComboOrderIsPolledUnpaid() {
        AppHarness.login(ctx, "13800000001", "123456");
        Intent open = tapLocalButton("江城夜话");
        assertEquals(NewVideoInfoIJKPlayerActivity.class.getName(), open.getComponent().getClassName());
        NewVideoInfoIJKPlayerActivity film = Robolectric.buildActivity(NewVideoInfoIJKPlayerActivity.class, open).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(film, "开通VIP  即可免费观看"), 15000));
        while (shadowOf(film).getNextStartedActivity() != null) ; // screens started before this one
        film.findViewById(R.id.tv_shop_watch).performClick();
        Intent vip = shadowOf(film).getNextStartedActivity();
        assertEquals(VIPmannagerActivity.class.getName(), vip.getComponent().getClassName());
        VIPmannagerActivity a = Robolectric.buildActivity(VIPmannagerActivity.class, vip).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "月卡"), 15000));
        View summary = TipFeedTest.textView(a.findViewById(R.id.recyclerview), "畅听三十天"); // the combo's summary
        assertNotNull(summary);
        assertFalse(summary.getId() == R.id.tv_money_sign); // in its own line, not over the money sign
        while (shadowOf(a).getNextStartedActivityForResult() != null) ; // screens started before this one
        tapOpen(a, "月卡");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast()); // no pay channel picked yet
        assertFalse(shadowOf(a).peekNextStartedActivityForResult() != null);
        assertTrue(AppHarness.shows(a, "微信支付") && AppHarness.shows(a, "支付宝")); // the pay channels' words
        tapWord(a, "微信支付"); // the word chooses, as its mark does
        tapOpen(a, "月卡");
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 15000));
        Intent web = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PayOrderInfoWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("1", web.getStringExtra("productid"));
        PayOrderInfoWebActivity pay = Robolectric.buildActivity(PayOrderInfoWebActivity.class, web).setup().get();
        assertTrue(AppHarness.shows(pay, "返回"));
        pay.findViewById(R.id.rl_back).performClick(); // the pay page's back control closes it
        assertTrue(pay.isFinishing());
        shadowOf(a).receiveResult(web, 1, null);
        assertTrue(AppHarness.pumpUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()), 15000));

        tapWord(a, "支付宝"); // Alipay's answer comes back to the page unpaid
        tapOpen(a, "月卡");
        assertTrue(AppHarness.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(shadowOf(a).peekNextStartedActivityForResult() != null);
    }

    /** Taps the word text in the page's upper scroll area, once scrolled into view as the user does. */
    private static void tapWord(Activity a, String text) {
        View page = a.getWindow().getDecorView();
        View word = TipFeedTest.textView(page, text);
        AppHarness.scrollTo(word);
        AppHarness.tap(page, word);
    }

    /** Taps the "open" button of the combo row whose text contains name. */
    private static void tapOpen(VIPmannagerActivity a, String name) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        AppHarness.pumpUntil(() -> !list.isLayoutRequested(), 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView money = row.findViewById(R.id.tv_vip_money);
            if (money != null && money.getText().toString().contains(name)) {
                AppHarness.tap(list, row.findViewById(R.id.tv_open_baoyue));
                return;
            }
        }
        throw new AssertionError("no combo " + name);
    }
}
