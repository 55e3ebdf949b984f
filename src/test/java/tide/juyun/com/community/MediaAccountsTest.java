/*
 * Robolectric tests of the media-account tab: each test hosts CompanyHomeFragment in a bare
 * FragmentActivity after logging in against the local server that setUp starts. They poll with
 * AppHarness.pumpUntil until the account row and its tv_focus button appear, tap that button
 * through CommunityHomeTest.tapInRow, and wait for its label to flip. The second test also reads
 * the fan count from tv_intro and checks it moves by one with each tap. setUp clears stored
 * preferences before starting the server, and tearDown runs whatever is still queued on the main
 * looper.
 */
package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.ui.fragment.CompanyHomeFragment;
import tide.juyun.com.utils.SharePreUtil;

/** The media-account tab (no 返回) lists the server's accounts by category; an account is followed and unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class MediaAccountsTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        // Runs any tasks still queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountIsFollowedAndUnfollowed() {
        AppHarness.login(ctx, "13800000001", "123456");
        // the bottom tab flagged company, as StartSDKUtils.BottomBarSelect creates it (tab 4 of the server's tabs)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CompanyHomeFragment.getInstance(5, 4, "api/company_canwatch", true)).commitNow();
        // Polls until both the account's name and its focus button show; a false result from
        // pumpUntil means the limit of 15000 passed first and fails the test.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(host, "城市电视台")
                && CommunityHomeTest.find(host.getWindow().getDecorView(), R.id.tv_focus) != null, 15000));
        assertFalse(AppHarness.shows(host, "返回")); // a tab of the main screen: no 返回 that closes it
        TextView focus = (TextView) CommunityHomeTest.find(host.getWindow().getDecorView(), R.id.tv_focus);
        String before = focus.getText().toString().trim();
        // The expected label is the opposite of the current one, so the test holds whatever state
        // the shared login left the account in: if before is "已关注", after is "关注", otherwise
        // "已关注".
        String after = before.equals("已关注") ? "关注" : "已关注";
        CommunityHomeTest.tapInRow(host, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> after.equals(focus.getText().toString().trim()), 15000));
        // The second tap must bring the label back to before, so the account ends the test in the
        // state it started in.
        CommunityHomeTest.tapInRow(host, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> before.equals(focus.getText().toString().trim()), 15000));
    }

    /** The account's shown fan count goes up by one with a follow and back down with the unfollow. */
    @Test
    public void followRaisesTheFanCountAndUnfollowLowersIt() throws Exception {
        SmsAccountTest.register("13900000573", "abc123");
        AppHarness.login(ctx, "13900000573", "abc123");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CompanyHomeFragment.getInstance(5, 4, "api/company_canwatch", true)).commitNow();
        View root = host.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> CommunityHomeTest.find(root, R.id.tv_focus) != null
                && CommunityHomeTest.find(root, R.id.tv_intro) != null, 15000));
        TextView focus = (TextView) CommunityHomeTest.find(root, R.id.tv_focus);
        assertEquals("关注", focus.getText().toString().trim()); // a new user follows no account
        String intro = ((TextView) CommunityHomeTest.find(root, R.id.tv_intro)).getText().toString();
        assertTrue(intro, intro.endsWith("粉丝"));
        // Drops the two-character suffix "粉丝" to get the count: "12粉丝" gives substring(0, 4 - 2) =
        // "12", so 12, and the follow must then show "13粉丝".
        int fans = Integer.parseInt(intro.substring(0, intro.length() - 2));
        CommunityHomeTest.tapInRow(host, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString().trim()), 15000));
        assertTrue(AppHarness.pumpUntil(() -> ((fans + 1) + "粉丝").equals(((TextView) CommunityHomeTest.find(root, R.id.tv_intro)).getText().toString()), 5000));
        CommunityHomeTest.tapInRow(host, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString().trim()), 15000));
        assertTrue(AppHarness.pumpUntil(() -> (fans + "粉丝").equals(((TextView) CommunityHomeTest.find(root, R.id.tv_intro)).getText().toString()), 5000));
    }
}
