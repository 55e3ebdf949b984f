/*
 * Robolectric tests for the favourites, read history and push history screens that the MINE
 * screen's shortcuts open, run against the server that AppHarness starts. Most tests register and
 * log in a fresh phone number, then post favourites or history straight to the server to seed it.
 * Each then opens CollectHistoryActivity from the MINE screen's shortcut and polls until the rows
 * show. It then drives the screen's edit toggle and the page's 全部 and 删除 controls. The outcome is
 * checked on screen, through toasts, and by asking the server's list endpoints what is left.
 */
package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CollectHistoryActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.fragment.ReadHistoryFragment;
import tide.juyun.com.ui.fragment.CollectionHistoryFragment;
import tide.juyun.com.utils.SharePreUtil;

/** MINE → 我的收藏, 阅读历史 and 推送历史 list what the user favourited and read and what was pushed. */
@RunWith(RobolectricTestRunner.class)
public class CollectHistoryTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** Opens what the "我的" shortcut with this id starts. */
    private CollectHistoryActivity openFromMine(int shortcut) {
        // The MINE screen is hosted by ThirdLoginTest, and clicking a shortcut only records the
        // Intent it started. The test therefore builds the activity from that Intent, and setup()
        // runs it through create, start and resume.
        AppCompatActivity host = ThirdLoginTest.hostMine();
        ThirdLoginTest.click(host, shortcut);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        // A shortcut that starts another screen, such as login when logged out, fails here rather
        // than building the wrong activity.
        assertEquals(CollectHistoryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CollectHistoryActivity.class, next).setup().get();
    }

    /** The view of the screen's pager page at position (0 favourites, 1 read history, 2 pushes). */
    private static View page(CollectHistoryActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // This gets the page's view only if getItem hands back a fragment the pager has already
        // attached. A fragment that was never added has no view, so the callers' findViewById
        // would fail on null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Whether a TextView with this text has some of itself inside the window. */
    private static boolean onScreen(View v, String text) {
        // Matching needs the exact text, not a part of it. A matching TextView that lies wholly
        // outside the window gives false here, but the search goes on through its siblings. So the
        // result is true when any matching TextView is at least partly visible.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.getGlobalVisibleRect(new Rect());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (onScreen(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The screen's title and edit toggle show their words, its back control closes it, the rows their titles, the read history's 全部/删除 bar shows in edit mode only. */
    @Test
    public void favouritesAndReadHistoryListWhatWasFavouritedAndRead() throws Exception {
        // Each test uses its own number, and the server is checked for what that account holds.
        SmsAccountTest.register("13900000078", "abc123");
        AppHarness.login(ctx, "13900000078", "abc123");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        // what the detail screens send: a favourite tap (URL_FAVOR) and a view (HISTORY)
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", session, "item_gid", "50102", "title", "新版公交线路今起运行");
        // This history post carries no title, so the row awaited below gets its words from the
        // server, not from this request.
        SmsAccountTest.post(NetApi.HISTORY, "session", session, "globalid", "50103", "url", "");
        CollectHistoryActivity favourites = openFromMine(R.id.ll_my_collection);
        assertTrue(AppHarness.shows(favourites, "我的收藏"));
        assertTrue(AppHarness.shows(favourites, "收藏/历史"));
        assertTrue(AppHarness.shows(favourites, "编辑"));
        assertTrue(String.valueOf(AppHarness.texts(favourites)), AppHarness.pumpUntil(() -> AppHarness.shows(favourites, "新版公交线路今起运行"), 15000));
        assertTrue(onScreen(favourites.getWindow().getDecorView(), "新版公交线路今起运行"));
        AppHarness.snapshot(favourites, "j78-favourites");
        CollectHistoryActivity history = openFromMine(R.id.ll_read_history);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(history, "春季农业生产有序开展"), 15000));
        View page = page(history, 1);
        // The read-history page's 全部/删除 bar stays hidden until edit mode is switched on.
        assertFalse(page.findViewById(R.id.tv_all).isShown());
        assertFalse(page.findViewById(R.id.tv_delete).isShown());
        AppHarness.snapshot(history, "j82-read-history");
        // tv_delete is both the title bar's edit toggle and the 删除 under each page's list. Looked
        // up from the activity, it resolves to the title bar's; looked up from a page, it resolves
        // to that page's own.
        ThirdLoginTest.click(history, R.id.tv_delete); // the screen's edit toggle, above the pager
        assertTrue(page.findViewById(R.id.tv_all).isShown());
        assertTrue(page.findViewById(R.id.tv_delete).isShown());
        AppHarness.snapshot(history, "j82-read-history-edit");
        ThirdLoginTest.click(history, R.id.rl_back); // the bar's back control closes the screen
        // The back control only calls finish, so the activity reports isFinishing rather than
        // being destroyed.
        assertTrue(history.isFinishing());
    }

    /** The favourites' 全部/删除 bar shows in edit mode; 全部 deletes every favourite. */
    @Test
    public void selectAllDeletesEveryFavourite() throws Exception {
        SmsAccountTest.register("13900000178", "abc123");
        AppHarness.login(ctx, "13900000178", "abc123");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", session, "item_gid", "50104", "title", "城市图书馆延长开放时间");
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", session, "item_gid", "50105", "title", "全民健身运动会开幕");
        CollectHistoryActivity favourites = openFromMine(R.id.ll_my_collection);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(favourites, "全民健身运动会开幕"), 15000));
        View page = page(favourites, 0);
        assertFalse(page.findViewById(R.id.tv_all).isShown());
        ThirdLoginTest.click(favourites, R.id.tv_delete); // the screen's edit toggle, in its title bar
        assertTrue(page.findViewById(R.id.tv_all).isShown());
        AppHarness.snapshot(favourites, "j78-favourites-edit");
        page.findViewById(R.id.tv_all).performClick();
        // Before any toast has been shown, getTextOfLatestToast gives null; String.valueOf turns
        // that into "null", so contains stays false and polling goes on.
        assertTrue(AppHarness.pumpUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("成功"), 15000));
        // This asks only for the first page of ten, which is enough because this account seeded
        // two favourites.
        String left = SmsAccountTest.post(NetApi.URL_FAVOR_LIST + "?page=1&per_num=10&session=" + session);
        assertTrue(left, !left.contains("50104") && !left.contains("50105"));
    }

    /** A favourite ticked and deleted goes; 删除 pressed again with nothing ticked deletes none of the reloaded rows. */
    @Test
    public void deleteAgainAfterTheReloadDeletesNothingUnticked() throws Exception {
        SmsAccountTest.register("13900000378", "abc123");
        AppHarness.login(ctx, "13900000378", "abc123");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", session, "item_gid", "50102", "title", "新版公交线路今起运行");
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", session, "item_gid", "50104", "title", "城市图书馆延长开放时间");
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", session, "item_gid", "50105", "title", "全民健身运动会开幕");
        CollectHistoryActivity favourites = openFromMine(R.id.ll_my_collection);
        View page = page(favourites, 0);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(favourites, "新版公交线路今起运行") && AppHarness.shows(favourites, "城市图书馆延长开放时间")
                && AppHarness.shows(favourites, "全民健身运动会开幕"), 15000));
        ThirdLoginTest.click(favourites, R.id.tv_delete); // the screen's edit toggle, in its title bar
        // Which favourite lands first depends on the server's order, so the test reads the title
        // of whatever row is first and treats it as the ticked one.
        View first = list.getChildAt(0);
        String ticked = ((TextView) first.findViewById(R.id.downTextViewTitle_left)).getText().toString();
        AppHarness.tap(list, first.findViewById(R.id.cb_item));
        // This is the page's own 删除, not the title bar toggle clicked above.
        View delete = page.findViewById(R.id.tv_delete); // the page's 删除 under the list
        // Tapping through the decor view sends the touch down the real view hierarchy, unlike
        // performClick.
        AppHarness.tap(favourites.getWindow().getDecorView(), delete);
        assertTrue(AppHarness.pumpUntil(() -> !AppHarness.shows(favourites, ticked), 15000));
        // The list is let settle after the reload before the second tap, so that 删除 acts on the
        // reloaded rows with none ticked.
        AppHarness.settle();
        AppHarness.pump(50);
        AppHarness.tap(favourites.getWindow().getDecorView(), delete);
        AppHarness.settle();
        String left = SmsAccountTest.post(NetApi.URL_FAVOR_LIST + "?page=1&per_num=10&session=" + session);
        for (String[] f : new String[][] {{"50102", "新版公交线路今起运行"}, {"50104", "城市图书馆延长开放时间"}, {"50105", "全民健身运动会开幕"}}) {
            // Each seeded favourite must be on the server exactly when it was not ticked. For
            // example, if 新版公交线路今起运行 was ticked, 50102 must be missing while 50104 and 50105
            // remain.
            assertEquals(left, !f[1].equals(ticked), left.contains(f[0]));
        }
    }

    /** 推送历史 lists the articles the server pushed; select-all deletes them for this user. */
    @Test
    public void pushHistoryListsThePushesAndSelectAllDeletesThem() throws Exception {
        SmsAccountTest.register("13900000278", "abc123");
        AppHarness.login(ctx, "13900000278", "abc123");
        CollectHistoryActivity pushes = openFromMine(R.id.ll_push_history);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(pushes, "全市重点项目建设稳步推进"), 15000)); // the latest push
        // The push page is found among the activity's fragments by its "type" argument of 1, not
        // by its pager position.
        for (android.support.v4.app.Fragment page : pushes.getSupportFragmentManager().getFragments()) {
            if (page instanceof CollectionHistoryFragment && page.getArguments().getInt("type") == 1) { // the push page
                // performClick fires even while the bar is hidden, so 全部 is pressed here without
                // switching on edit mode.
                page.getView().findViewById(R.id.tv_all).performClick();
            }
        }
        assertTrue(AppHarness.pumpUntil(() -> "删除成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15000));
        String left = SmsAccountTest.post(NetApi.PUSH_LIST + "?page=1&per_num=10&session=" + SharePreUtil.getString(ctx, "session_id", ""));
        // The first page of ten pushes left for this session must contain neither item id.
        assertTrue(left, !left.contains("50101") && !left.contains("50121"));
    }

    @Test
    public void shortcutsAskForLoginWhenLoggedOut() {
        // The test logs in no one before tapping 我的收藏, so the shortcut starts the login screen
        // instead of the favourites.
        AppCompatActivity host = ThirdLoginTest.hostMine();
        ThirdLoginTest.click(host, R.id.ll_my_collection);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
