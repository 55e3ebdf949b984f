package listen.juyun.com.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import listen.juyun.com.R;
import listen.juyun.com.adapter.PayOrderListAdapter;
import listen.juyun.com.listen.activity.MusicListActivity;
import listen.juyun.com.ui.activitys.MainActivity;
import listen.juyun.com.ui.activitys.PayOrderInfoWebActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.VIPmannagerActivity;
import listen.juyun.com.ui.activitys.WelcomActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;

/**
 * The listening tabs. The launcher's main screen, its 听书 tab opens the audio list titled with
 * the tab's name and showing the catalogue's category chips. The listening part's own start, the
 * manifest's second launcher: its splash goes on to the listening main screen
 * (listen.juyun.com.ui.activitys.MainActivity), whose five tabs the server fills. From that
 * start, its 我的 tab, the listening UserMainFragment, opens 购买记录 (orders placed through its 账户管理
 * row, left unpaid by the stand-in billing) and 我的赠片.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenTabTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void server() {
        AppHarness.startServer();
        AppHarness.bindListenPlayService();
    }

    /** The started screen the last tap asked for, of the class expected. */
    private static Intent started(Activity from, Class<?> expected) {
        Intent next = ListenJourneyTest.next(from);
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The listening part's own launcher, as the home screen lists it beside the main one: its splash shows (left in
     * target/screens/ when snap), then goes on to the listening main screen, which is returned.
     */
    private static MainActivity listenStart(boolean snap) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo start = null;
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (r.activityInfo.name.equals(WelcomActivity.class.getName())) start = r.activityInfo;
        }
        assertNotNull("the manifest names the listening start as a launcher", start);
        assertEquals("听书", start.loadLabel(app.getPackageManager()).toString());
        long shown = SystemClock.uptimeMillis();
        WelcomActivity splash = Robolectric.buildActivity(WelcomActivity.class, launcher.setClassName(app, start.name)).setup().visible().get();
        Intent next = started(splash, MainActivity.class);
        // it waits three seconds only after a start picture answer it could read; a failed or unreadable one goes on at once
        assertTrue(SystemClock.uptimeMillis() - shown >= 3000);
        if (snap) AppHarness.snapshot(splash, "listen-01-welcome");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        assertTrue(splash.isFinishing());
        assertTrue(AppHarness.pumpUntil(() -> main.getSupportFragmentManager().findFragmentByTag("0") != null, 15000)); // tabs wired
        return main;
    }

    /** The listening main screen, from its launcher, with its 我的 tab shown. */
    private static AppCompatActivity userTab() {
        MainActivity main = listenStart(false);
        main.findViewById(R.id.btn_user).performClick(); // 我的
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(main, "购买记录") && AppHarness.shows(main, "我的赠片"), 15000));
        dropStarted(main);
        return main;
    }

    /** Drops the screens started so far (the started-activity queues are the application's). */
    private static void dropStarted(Activity a) {
        while (shadowOf(a).getNextStartedActivityForResult() != null | shadowOf(a).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The page of the pager that is on screen. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    /** Places a 月卡 order as the user tab's 账户管理 row leads to it: the VIP page, paying through WeChat. */
    private static void orderMonthCard(AppCompatActivity main) {
        main.findViewById(R.id.rl_accountmanage).performClick();
        VIPmannagerActivity vip = Robolectric.buildActivity(VIPmannagerActivity.class, started(main, VIPmannagerActivity.class)).setup().visible().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(vip, "月卡"), 15000));
        vip.findViewById(R.id.iv_weixin).performClick();
        dropStarted(vip);
        RecyclerView combos = vip.findViewById(R.id.recyclerview);
        AppHarness.pumpUntil(() -> !combos.isLayoutRequested(), 5000);
        for (int i = 0; i < combos.getChildCount(); i++) {
            TextView money = combos.getChildAt(i).findViewById(R.id.tv_vip_money);
            if (money != null && money.getText().toString().contains("月卡")) {
                AppHarness.tap(combos, combos.getChildAt(i).findViewById(R.id.tv_open_baoyue));
            }
        }
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(vip).peekNextStartedActivityForResult() != null, 15000)); // the order's pay page
        dropStarted(vip); // the pay page (the stand-in billing leaves the order unpaid)
        vip.finish();
    }

    /** 我的 → 购买记录 for a new user who ordered a 月卡: the orders page with the order on its 全部订单 tab. */
    private static PublicUseFirstActivity records(Context ctx, String phone) throws Exception {
        SmsAccountTest.register(phone, "123456");
        AppHarness.login(ctx, phone, "123456");
        AppCompatActivity main = userTab();
        orderMonthCard(main);
        main.findViewById(R.id.rl_shop_record).performClick();
        PublicUseFirstActivity records = Robolectric.buildActivity(PublicUseFirstActivity.class,
                started(main, PublicUseFirstActivity.class)).setup().visible().get();
        assertEquals("购买记录", ((TextView) records.findViewById(R.id.title_name)).getText().toString());
        ViewPager pager = records.findViewById(R.id.viewpager);
        assertTrue(AppHarness.pumpUntil(() -> shownPage(pager) != null && ListenJourneyTest.hasText(shownPage(pager), "月卡"), 15000));
        return records;
    }

    /** From the launcher, the 听书 tab's list carries the tab's name as its title and the catalogue's category chips. */
    @Test
    public void listenTabFromTheLauncherShowsItsTitleAndChips() {
        AppHarness.login(ctx, "13800000002", "123456");
        AppHarness.bindPlayService();
        Activity home = Robolectric.buildActivity(MainActivitySecond.class, NewsFragmentIndicatorTest.runSplash()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "听书"), 20000));
        ListenJourneyTest.bottomBar(home.getWindow().getDecorView()).findViewById(R.id.ll_third).performClick();
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, started(home, MusicListActivity.class)).setup().visible().get();
        assertEquals("听书", ((TextView) list.findViewById(R.id.title_name)).getText().toString());
        View chips = list.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> ListenJourneyTest.radio(chips, "儿童") != null, 15000));
        for (String chip : new String[]{"分类", "小说", "相声", "会员", "vip", "免费", "状态", "连载", "单集"}) {
            assertNotNull(chip, ListenJourneyTest.radio(chips, chip));
        }
        home.finish();
    }

    /**
     * The listening start (README: mvn test -Dtest=ListenTabTest#listeningStartFillsItsFiveTabs): the splash, then the
     * listening main screen, whose bar list (MainChannelList) gives its first three tabs the home, audition and service
     * channel arrays, its fourth the button channels and its fifth the user page; each screen is left in target/screens/.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listeningStartFillsItsFiveTabs() {
        MainActivity main = listenStart(true);
        assertTrue(ListenJourneyTest.hasText((View) main.findViewById(R.id.goto_listen).getParent(), "听书")); // the entry to the listening home
        int[] buttons = {R.id.btn_home, R.id.btn_goods, R.id.btn_service, R.id.btn_order, R.id.btn_user};
        String[][] shown = {{"要闻", "本地", "新版公交线路今起运行"}, {"视听", "电台", "航拍：山水之城"}, {"便民", "五月旅游好去处推荐"},
                {"精选", "全市重点项目建设稳步推进"}, {"购买记录", "我的赠片"}};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            String[] wanted = shown[i];
            AppHarness.pumpUntil(() -> Arrays.stream(wanted).allMatch(w -> AppHarness.shows(main, w)), 15000);
            AppHarness.snapshot(main, "listen-0" + (i + 2) + "-tab" + i);
            for (String w : wanted) assertTrue(w + " not in " + AppHarness.texts(main), AppHarness.shows(main, w));
        }
        AppHarness.settle();
        AppHarness.stopOwnServer(); // a NATIVE-graphics sandbox of its own
    }

    /** The listening start: Back during the splash's three-second wait leaves the app; no main screen opens afterwards. */
    @Test
    public void backDuringTheSplashWaitOpensNoMainScreen() throws Exception {
        ActivityController<WelcomActivity> run = Robolectric.buildActivity(WelcomActivity.class).setup().visible();
        WelcomActivity splash = run.get();
        java.lang.reflect.Field waiting = WelcomActivity.class.getDeclaredField("mHandler");
        waiting.setAccessible(true);
        Handler handler = (Handler) waiting.get(splash);
        assertTrue(AppHarness.pumpUntil(() -> handler.hasMessages(0), 15000)); // the start picture's answer came; the wait began
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        run.pause().stop().destroy();
        AppHarness.pump(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** 我的 → 购买记录 lists the order placed through 账户管理, unpaid: on 全部订单 and 待付款, not on 已付款. */
    @Test
    public void purchaseRecordsListTheUnpaidOrder() throws Exception {
        PublicUseFirstActivity records = records(ctx, "13900000941");
        ViewPager pager = records.findViewById(R.id.viewpager);
        RecyclerView rows = shownPage(pager).findViewById(R.id.recyclerview);
        int orders = 0;
        for (int i = 0; i < rows.getChildCount(); i++) if (ListenJourneyTest.hasText(rows.getChildAt(i), "月卡")) orders++;
        assertEquals(1, orders);
        View row = rows.getChildAt(0);
        assertTrue(ListenJourneyTest.hasText(row, "¥30"));
        assertTrue(row.findViewById(R.id.tv_pay_state_no).isShown()); // 去支付
        assertFalse(row.findViewById(R.id.tv_pay_state).isShown()); // 已支付
        pager.setCurrentItem(1);
        assertTrue(AppHarness.pumpUntil(() -> ListenJourneyTest.hasText(shownPage(pager), "月卡"), 15000)); // 待付款
        pager.setCurrentItem(2, false); // 已付款
        View paid = shownPage(pager);
        assertNotNull(paid);
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        assertTrue(AppHarness.pumpUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0, 15000)); // its orders came
        AppHarness.pump(200);
        RecyclerView paidRows = paid.findViewById(R.id.recyclerview);
        for (int i = 0; i < paidRows.getChildCount(); i++) assertFalse(ListenJourneyTest.hasText(paidRows.getChildAt(i), "月卡"));
    }

    /**
     * Paying an unpaid order from its row orders it again: through 微信支付 it opens the pay page and the order then
     * reads unpaid; through 支付宝 the Alipay answer (unpaid) shows the failure, and 购买记录 then lists every order unpaid.
     */
    @Test
    public void payingAnUnpaidOrderLeavesItUnpaid() throws Exception {
        PublicUseFirstActivity records = records(ctx, "13900000942");
        View page = shownPage(records.findViewById(R.id.viewpager));
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        dropStarted(records);
        AppHarness.tap(rows, rows.getChildAt(0).findViewById(R.id.tv_pay_state_no));
        PopupWindow pay = shadowOf((Application) ctx).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        for (String word : new String[]{"微信支付", "支付宝", "关闭"}) assertTrue(word, ListenJourneyTest.hasText(pay.getContentView(), word));
        AppHarness.tap(pay.getContentView(), TipFeedTest.textView(pay.getContentView(), "微信支付")); // a tap on the word picks it
        pay.getContentView().findViewById(R.id.tv_shop_sure).performClick();
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(records).peekNextStartedActivityForResult() != null, 15000));
        Intent web = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(PayOrderInfoWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("1", web.getStringExtra("productid"));
        shadowOf(records).receiveResult(web, 1, null);
        assertTrue(AppHarness.pumpUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()), 15000));

        AppHarness.tap(rows, rows.getChildAt(0).findViewById(R.id.tv_pay_state_no));
        assertTrue(pay.isShowing());
        AppHarness.tap(pay.getContentView(), TipFeedTest.textView(pay.getContentView(), "支付宝"));
        pay.getContentView().findViewById(R.id.tv_shop_sure).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 15000));
        PublicUseFirstActivity again = Robolectric.buildActivity(PublicUseFirstActivity.class, records.getIntent()).setup().visible().get();
        ViewPager pager = again.findViewById(R.id.viewpager);
        assertTrue(AppHarness.pumpUntil(() -> shownPage(pager) != null && unpaid(shownPage(pager).findViewById(R.id.recyclerview)) == 3, 15000));
    }

    /** The unpaid 月卡 orders an order list holds (its rows beyond the screen too). */
    private static long unpaid(RecyclerView rows) {
        return ((PayOrderListAdapter) rows.getAdapter()).getData().stream()
                .filter(o -> "月卡".equals(o.getProductname()) && o.getPaystatus() == 0).count();
    }

    /** 我的 → 我的赠片 shows the films given to the user, with who gave them and until when. */
    @Test
    public void giftedFilmsShowTheFilmsGivenToTheUser() {
        AppHarness.login(ctx, "13800000001", "123456");
        AppCompatActivity main = userTab();
        main.findViewById(R.id.rl_mymovie).performClick();
        PublicUseFirstActivity gifts = Robolectric.buildActivity(PublicUseFirstActivity.class,
                started(main, PublicUseFirstActivity.class)).setup().visible().get();
        assertEquals("我的赠片", ((TextView) gifts.findViewById(R.id.title_name)).getText().toString());
        assertTrue(AppHarness.texts(gifts).toString(), AppHarness.pumpUntil(() -> AppHarness.shows(gifts, "山城往事"), 15000));
        assertTrue(AppHarness.shows(gifts, "赠与人：李四"));
        assertTrue(AppHarness.shows(gifts, "有效期：2030-12-31"));
        assertFalse(AppHarness.shows(gifts, "江上行"));
    }
}
