/*
 * Drives the community screen's publish button under Robolectric. With a user logged in, it starts
 * InterstingTopicActivity, where a topic row's tv_focus toggles between the 关注 and 已关注 labels and
 * the row's tv_intro count rises by one and falls back. With no login, it starts LoginNewActivity.
 * Every test uses publishTap, which hands back the started Intent without launching it, so each
 * test builds the next activity itself. setUp clears stored preferences, so a test is logged out
 * unless it calls AppHarness.login, and tearDown drains the main looper.
 */
package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.utils.SharePreUtil;

/** The community's publish button opens the topic finder, where a topic is followed and unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class TopicFollowTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper, so callbacks posted during the test
        // run here rather than inside the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the publish button to be inflated, clicks it and returns the Intent recorded as
     * started, or null if the click started nothing.
     */
    private static Intent publishTap(FragmentActivity community) {
        assertTrue(AppHarness.pumpUntil(() -> community.findViewById(R.id.btn_hot_publish) != null, 15000));
        community.findViewById(R.id.btn_hot_publish).performClick();
        return shadowOf(community).getNextStartedActivity();
    }

    @Test
    public void topicIsFollowedAndUnfollowed() {
        AppHarness.login(ctx, "13800000001", "123456");
        Intent open = publishTap(CommunityHomeTest.openCommunity());
        assertEquals(InterstingTopicActivity.class.getName(), open.getComponent().getClassName());
        InterstingTopicActivity a = Robolectric.buildActivity(InterstingTopicActivity.class, open).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "#周末去哪儿#")
                && CommunityHomeTest.find(a.getWindow().getDecorView(), R.id.tv_focus) != null, 15000));
        TextView focus = (TextView) CommunityHomeTest.find(a.getWindow().getDecorView(), R.id.tv_focus);
        assertEquals("关注", focus.getText().toString().trim());
        CommunityHomeTest.tapInRow(a, R.id.tv_focus);
        // The same TextView is read again, so this passes only if the row's label changes in place
        // rather than the row being rebound to another view.
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString().trim()), 15000));
        CommunityHomeTest.tapInRow(a, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString().trim()), 15000));
    }

    /** Following a topic adds one to the count its row shows, and unfollowing takes that one back. */
    @Test
    public void followMovesTheTopicCountByOne() {
        AppHarness.login(ctx, "13800000001", "123456");
        InterstingTopicActivity a = Robolectric.buildActivity(InterstingTopicActivity.class, publishTap(CommunityHomeTest.openCommunity())).setup().get();
        android.view.View root = a.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "#周末去哪儿#") && CommunityHomeTest.find(root, R.id.tv_focus) != null, 15000));
        TextView focus = (TextView) CommunityHomeTest.find(root, R.id.tv_focus);
        String before = ((TextView) CommunityHomeTest.find(root, R.id.tv_intro)).getText().toString();
        // Stripping the suffix leaves the number, e.g. "12人参与" gives 12; any other text left in
        // the label makes parseInt throw.
        int count = Integer.parseInt(before.replace("人参与", ""));
        CommunityHomeTest.tapInRow(a, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString().trim()), 15000));
        // With 12 before, the label must read "13人参与" once the follow shows.
        assertEquals((count + 1) + "人参与", ((TextView) CommunityHomeTest.find(root, R.id.tv_intro)).getText().toString());
        CommunityHomeTest.tapInRow(a, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString().trim()), 15000));
        assertEquals(before, ((TextView) CommunityHomeTest.find(root, R.id.tv_intro)).getText().toString());
    }

    @Test
    public void publishWhileLoggedOutOpensLogin() {
        // There is no AppHarness.login here, and setUp cleared the stored data, so the user is
        // logged out.
        Intent open = publishTap(CommunityHomeTest.openCommunity());
        assertEquals(LoginNewActivity.class.getName(), open.getComponent().getClassName());
    }
}
