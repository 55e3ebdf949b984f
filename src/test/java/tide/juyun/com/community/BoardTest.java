/*
 * Follows a tap on the 身边事 board of the community feed to PlateDetailActivity, checks that its
 * topic and posts load from the server, then checks that its back control closes it. It reuses
 * CommunityHomeTest.openCommunity and the AppHarness waits, and, like that class, wipes
 * SharePreUtil before each test.
 */
package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tide.juyun.com.AppHarness;
import tide.juyun.com.ui.activitys.PlateDetailActivity;
import tide.juyun.com.utils.SharePreUtil;

/** A board of the community home opens the board page with its topics and posts; its 返回 closes it. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper, so work left by this test does not run
        // into the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boardShowsItsTopicsAndPosts() {
        FragmentActivity community = CommunityHomeTest.openCommunity();
        View root = community.getWindow().getDecorView();
        // The board row comes from the server, so the test waits for it before looking it up again
        // on the next line.
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(root, "身边事") != null, 15000));
        View board = TipFeedTest.textView(root, "身边事");
        // Climbs from the word to its RecyclerView so the tap goes through the list's own touch
        // handling; if there is none, the walk ends in an exception.
        View list = board;
        while (!(list instanceof android.support.v7.widget.RecyclerView)) list = (View) list.getParent();
        AppHarness.tap(list, board);
        Intent open = shadowOf(community).getNextStartedActivity();
        assertEquals(PlateDetailActivity.class.getName(), open.getComponent().getClassName());
        PlateDetailActivity a = Robolectric.buildActivity(PlateDetailActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView posts = a.findViewById(calberia.app.zsqd.R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "#周末去哪儿#"), 15000));
        // Scrolls on every try because the posts may arrive after the topics and lengthen the
        // list. Either of the two post texts counts.
        assertTrue(AppHarness.pumpUntil(() -> {
            posts.scrollToPosition(posts.getAdapter().getItemCount() - 1); // the user scrolls down to the posts
            return AppHarness.shows(a, "新修的步道很适合散步，推荐大家去看看。") || AppHarness.shows(a, "排了半小时队，味道还是小时候的味道。");
        }, 15000));
        a.findViewById(calberia.app.zsqd.R.id.rl_back).performClick(); // 返回 closes the board page
        assertTrue(a.isFinishing());
    }
}
