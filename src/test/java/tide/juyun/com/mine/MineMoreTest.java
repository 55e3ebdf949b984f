package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import calberia.app.zsqd.R;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import listen.juyun.com.ui.fragment.NewthingsOfMyFragment;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.search.SearchTest;
import tide.juyun.com.ui.activitys.AddressBookActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivityTest;
import tide.juyun.com.ui.activitys.NewthingsDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.ReportActivity;
import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.utils.SharePreUtil;

/**
 * A special-topic list found by search (its 返回 closes it), 我的爆料 (reached from MINE's menu
 * row; a tip of mine opened and deleted), the MINE menu rows and MINE → 推荐给朋友. The menu row
 * opens the 爆料 list of one's own tips; the list that opens a tip in its detail and deletes it
 * (rl_to_myreport) is only on UserMainActivity, which no tap reaches (its one opener, the tag page's mine
 * icon, is in the header row that page hides) and which binds no click to that row: that page starts
 * with the Intent the row's handler would build.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMoreTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx);
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    /** The list row (a child of its RecyclerView) that shows text, once shown. */
    private static View row(android.app.Activity a, String text) {
        View root = a.getWindow().getDecorView();
        assertTrue(text, AppHarness.pumpUntil(() -> TipFeedTest.textView(root, text) != null, 15000));
        View v = TipFeedTest.textView(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void topicFoundBySearchShowsItsArticlesAndOpensOne() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(ctx, SearchActivity.class)).setup().get();
        SearchTest.search(search, "滨江新貌");
        View hit = row(search, "专题：滨江新貌");
        AppHarness.tap((View) hit.getParent(), hit);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ZhuanTiActivity.class.getName(), intent.getComponent().getClassName());
        ZhuanTiActivity topic = Robolectric.buildActivity(ZhuanTiActivity.class, intent).setup().get();
        View item = row(topic, "滨江公园完成提升改造");
        assertTrue(AppHarness.shows(topic, "专题：滨江新貌"));
        assertTrue(AppHarness.shows(topic, "老街美食节本周末开幕"));
        AppHarness.tap((View) item.getParent(), item);
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebAndRecyclerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50121", ((NewsBean) next.getSerializableExtra("newsBean")).getContentID());
        AppHarness.snapshot(topic, "j32-special-topic");
        topic.findViewById(R.id.rl_back).performClick(); // the bar's back control closes the list
        assertTrue(topic.isFinishing());
    }

    /** A special topic whose list the server no longer has (it answers 404) shows the error page, not a spinner for good. */
    @Test
    public void topicWithAGoneListShowsTheErrorPage() {
        Intent intent = new Intent(ctx, ZhuanTiActivity.class).putExtra("list_url", "zt/50999/list_1_0.shtml");
        ZhuanTiActivity topic = Robolectric.buildActivity(ZhuanTiActivity.class, intent).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(topic, "加载失败") && AppHarness.shows(topic, "重试"), 15000));
    }

    /** A long press on view inside its list, held past the long-press timeout. */
    private static void longPress(View list, View target) {
        int[] p = new int[2];
        int[] t = new int[2];
        list.getLocationInWindow(p);
        target.getLocationInWindow(t);
        float x = t[0] - p[0] + target.getWidth() / 2f;
        float y = t[1] - p[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myTipOpensWithItsPhotoAndIsDeleted() throws Exception {
        SmsAccountTest.register("13900000061", "abc123");
        AppHarness.login(ctx, "13900000061", "abc123");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        // a tip of this user with one picture, as the tip form (FocusWriteFragment) sends it
        SmsAccountTest.post(NetApi.BAOLIAO_PUBLISH, "session", session, "title", "桥下积水六十一处",
                "content", "雨后桥下积水很深，车辆难行。", "photos", "images/tip61.png");
        // 我的 → 我的爆料: the 爆料 list of this user's own tips
        AppCompatActivity host = ThirdLoginTest.hostMine();
        CommunityHomeTest.tapInRow(host, R.id.recyclerview, "我的爆料", 0);
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(PublicUseFirstActivity.class.getName(), list.getComponent().getClassName());
        PublicUseFirstActivity reports = Robolectric.buildActivity(PublicUseFirstActivity.class, list).setup().get();
        View first = row(reports, "雨后桥下积水很深，车辆难行。");
        assertEquals("only this user's one tip", 1, ((com.chad.librarywl.adapter.base.BaseQuickAdapter) ((RecyclerView) first.getParent()).getAdapter()).getData().size());

        // the list that opens and deletes them, started from its Intent (see the class comment)
        Intent intent = new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", R.id.rl_to_myreport);
        PublicUseFirstActivity mine = Robolectric.buildActivity(PublicUseFirstActivity.class, intent).setup().get();
        assertTrue(AppHarness.shows(mine, "我的爆料"));

        View tip = row(mine, "桥下积水六十一处");
        assertNull(TipFeedTest.textView(mine.getWindow().getDecorView(), "路灯不亮了")); // another user's tip
        AppHarness.tap((View) tip.getParent(), tip);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(NewthingsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewthingsDetailActivity detail = Robolectric.buildActivity(NewthingsDetailActivity.class, open).setup().get();
        assertTrue(AppHarness.shows(detail, "雨后桥下积水很深，车辆难行。"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_photo).getVisibility());

        tip = row(mine, "桥下积水六十一处");
        longPress((View) tip.getParent(), tip);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View root = mine.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(root, "桥下积水六十一处") == null, 15000));
        assertFalse(SmsAccountTest.post(NetApi.URL_NEWTHINGS + "?page=1").contains("桥下积水六十一处"));
    }

    /** The report screen's 我的爆料 tab still asks for its channel's tips once the system re-creates the screen. */
    @Test
    public void myTipsTabKeepsItsChannelWhenRecreated() {
        Intent intent = new Intent(ctx, ReportActivity.class).putExtra("recyclerview_more", new RecyclerViewMoreBean()).putExtra("serial", "baoliao");
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        report.recreate();
        NewthingsOfMyFragment mine = null;
        for (android.support.v4.app.Fragment f : report.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NewthingsOfMyFragment) mine = (NewthingsOfMyFragment) f;
        }
        assertTrue(mine.setUrl(), mine.setUrl().contains("categoryserial=baoliao&"));
    }

    /** The menu rows 我的关注 and 我的粉丝 open the follow lists on their tabs. */
    @Test
    public void menuRowsOpenTheFollowLists() {
        AppHarness.login(ctx, "13800000001", "123456");
        AppCompatActivity host = ThirdLoginTest.hostMine();
        String[] rows = {"我的关注", "我的粉丝"};
        for (int i = 0; i < rows.length; i++) {
            CommunityHomeTest.tapInRow(host, R.id.recyclerview, rows[i], 0);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertNotNull(rows[i], next);
            assertEquals(AddressBookActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("position", -1));
            AppHarness.pump(50);
        }
    }

    @Test
    public void recommendToFriendsOpensTheSharePage() {
        AppHarness.login(ctx, "13800000001", "123456");
        AppCompatActivity host = ThirdLoginTest.hostMine();
        View share = row(host, "推荐给朋友");
        AppHarness.tap(host.findViewById(R.id.recyclerview), share);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewsDetailX5WebActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailX5WebActivity page = Robolectric.buildActivity(NewsDetailX5WebActivity.class, next).setup().get();
        NewsDetailX5WebActivityTest.headBarAtTop(page);
        String loaded = String.valueOf(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(loaded, loaded.startsWith(NetApi.SHARE_APP) && loaded.contains("session=" + SharePreUtil.getString(ctx, "session_id", "")));
    }
}
