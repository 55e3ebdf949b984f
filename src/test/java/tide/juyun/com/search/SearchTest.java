/*
 * Drives the header search screen against the harness server. open() builds a fresh SearchActivity
 * through create, start and resume, and search() focuses the box, types the words and fires the
 * keyboard action. Each test then waits with pumpUntil for rows, toasts or visibility changes.
 * Search history and the log switch are kept in shared preferences, so a screen opened later sees
 * what an earlier one left. The tests cover results and history, a screen reopened after a second
 * instance was destroyed, refused searches, clearing history, and the hidden keyword that turns
 * API logging on and off.
 */
package tide.juyun.com.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/** The header search (NewsFragmentIndicator opens SearchActivity with no extras). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    private SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent(ctx, SearchActivity.class)).setup().get();
    }

    /** Types the words and presses the keyboard's search key. */
    public static void search(SearchActivity a, String words) {
        EditText box = a.findViewById(R.id.et_content);
        // Lets work posted during the screen's start run before focus is asked for.
        AppHarness.pump(50);
        // Asserting the result fails the test at once if the box cannot take focus, rather than
        // later with a missing result.
        assertTrue(box.requestFocus());
        shadowOf(a).setCurrentFocus(box); // Robolectric keeps the activity's focus apart from the views'

        box.setText(words);
        AppHarness.imeAction(box);
    }

    @Test
    public void searchFindsArticleByTitleAndKeepsHistory() {
        SearchActivity a = open();
        // Waiting for a hot keyword first makes sure the screen's initial load is over before the
        // search request goes out.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "非遗"), 15000)); // hot keywords
        search(a, "图书馆");
        RecyclerView results = a.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "城市图书馆延长开放时间"), 15000));
        // swipeLayout holds the results; the refused-search test expects it GONE when nothing is
        // found.
        assertEquals(View.VISIBLE, a.findViewById(R.id.swipeLayout).getVisibility());
        AppHarness.tap(results, results.getChildAt(0));
        // The tap on the first row must start some screen; which one is not checked.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertNotNull("a result row opens its detail", detail);

        SearchActivity again = open();
        // A new screen reads the stored history, so the word searched on the first one appears in
        // its history block.
        assertEquals(View.VISIBLE, again.findViewById(R.id.lv_history_record).getVisibility());
        assertTrue(AppHarness.shows(again, "图书馆"));
    }

    /**
     * A second search screen opened over the first (the header's search tapped twice) and closed again
     * leaves the first one working: it still searches and lists the results.
     */
    @Test
    public void searchStillWorksAfterASecondSearchScreenClosed() {
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class, new Intent(ctx, SearchActivity.class)).setup();
        // The first screen is paused and stopped as if covered by the second.
        first.pause().stop();
        // The second screen runs its whole life up to destroy while the first is stopped.
        Robolectric.buildActivity(SearchActivity.class, new Intent(ctx, SearchActivity.class)).setup().pause().stop().destroy();
        // Restarting and resuming the first screen mimics coming back to it; its search below must
        // still deliver results.
        first.restart().resume();
        search(first.get(), "图书馆");
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(first.get(), "城市图书馆延长开放时间"), 15000));
    }

    @Test
    public void emptyUnknownAndSensitiveSearchesAreRefused() {
        // Set before the screen opens, so the screen starts with the sensitive_word setting under
        // which 网络赌博 is expected to be refused.
        SharePreUtil.saveString(ctx, "sensitive_word", "1");
        SearchActivity a = open();
        search(a, "   ");
        // No pumping is needed here: blank input is refused at once, before any request.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search(a, "网络赌博");
        // Only the toast's start is compared, since the words after 检测到包含 are not fixed here.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("检测到包含"), 15000));
        AppHarness.pump(1600);
        search(a, "火星移民");
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "未搜索到相关内容".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // A search with no hits keeps the results area hidden.
        assertEquals(View.GONE, a.findViewById(R.id.swipeLayout).getVisibility());
    }

    /**
     * The search box sits in the top bar; 清除 shows with the history it clears and 刷新 with the hot
     * keywords it reloads; confirming 清除 empties the history and hides its block, 清除 with it.
     */
    @Test
    public void clearEmptiesTheHistoryAndHidesItsBlock() {
        SearchActivity a = open();
        search(a, "图书馆");
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "城市图书馆延长开放时间"), 15000));
        AppHarness.snapshot(a, "j88-search-results");
        SearchActivity again = open();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(again, "非遗"), 15000));
        AppHarness.snapshot(again, "j88-search");
        // The top bar is taken as rl_back's parent; the check below requires the box's top to be
        // at or below the bar's top and its bottom at or above the bar's bottom.
        View bar = (View) again.findViewById(R.id.rl_back).getParent();
        int[] box = new int[2];
        int[] top = new int[2];
        again.findViewById(R.id.et_content).getLocationInWindow(box);
        bar.getLocationInWindow(top);
        assertTrue(box[1] >= top[1] && box[1] + again.findViewById(R.id.et_content).getHeight() <= top[1] + bar.getHeight());
        View clear = again.findViewById(R.id.tv_clear_hirstory);
        // 清除 is visible only because the first screen's search stored a history entry.
        assertTrue(clear.isShown());
        clear.performClick();
        // 清除 asks for confirmation in a dialog; only its confirm button empties the history.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(clear.isShown());
        assertTrue(again.findViewById(R.id.tv_refresh_hot).isShown());
        AppHarness.snapshot(again, "j88-search-cleared");
    }

    /**
     * The hidden keyword "<package>api debug" switches the API log on and off instead of
     * searching; while it is on, each request the app's HTTP client completes goes into the day's
     * log file that the toast names.
     */
    @Test
    public void debugKeywordTogglesTheApiLog() throws Exception {
        // External storage is marked mounted before the screen opens, because the log file is
        // placed under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SearchActivity a = open();
        search(a, ctx.getPackageName() + "api debug");
        String on = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(on.startsWith("日志已开启"));
        assertTrue(SharePreUtil.getBoolean(ctx, "is_create_log", false));
        assertEquals(View.GONE, a.findViewById(R.id.swipeLayout).getVisibility());
        // The file name is whatever follows 日志已开启 in the toast, under the app name's Log folder.
        File log = new File(Environment.getExternalStorageDirectory(), Utils.getAppName(ctx) + "/Log/" + on.substring("日志已开启".length()));
        search(a, "图书馆");
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "城市图书馆延长开放时间"), 15000));
        String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The log must hold the request line for the search URL, the keyword parameter and the
        // response body with the result's title.
        assertTrue(written, written.contains("请求连接：" + NetApi.SEARCH) && written.contains("keyword=") && written.contains("城市图书馆延长开放时间"));

        // The same keyword again switches logging off.
        search(a, ctx.getPackageName() + "api debug");
        assertEquals("日志已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(!SharePreUtil.getBoolean(ctx, "is_create_log", true));
        // The length taken now is compared after a new screen has made its hot-keyword request,
        // which must add nothing while logging is off.
        long length = log.length();
        SearchActivity again = open();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(again, "非遗"), 15000)); // hot keywords came back
        assertEquals("nothing is written while the log is off", length, log.length());
    }
}
