/*
 * Robolectric tests of the short-video channel: each test hosts ShortVideoFragment in a bare
 * FragmentActivity and waits until a video's title shows. card finds that video's card by climbing
 * from the title text to the first ancestor holding the like control rl_zan, and likes reads the
 * count in tv_zan from it. The card is looked up again on every read, since a redrawn row may be a
 * new view. A logged-in user's like taps move the count from 0 to 1 and back, while a logged-out
 * tap starts the login screen.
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
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.fragment.ShortVideoFragment;
import tide.juyun.com.utils.SharePreUtil;

/** The short-video channel shows the server's short videos; a video's like toggles. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoGridTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "shortvideo" channel's page, as the channel strip creates it, and the card of the short video titled title. */
    private static View open(FragmentActivity host, String title) {
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShortVideoFragment.getInstance()).commitNow();
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(host.getWindow().getDecorView(), title) != null, 15000));
        return card(host, title);
    }

    /** The card now showing the short video titled title (a redrawn row may be a new view). */
    private static View card(FragmentActivity host, String title) {
        // Starts at the title's TextView, or null when no shown TextView has exactly that text,
        // and the loop below climbs its parents until one contains rl_zan.
        View card = TipFeedTest.textView(host.getWindow().getDecorView(), title);
        while (card != null && CommunityHomeTest.find(card, R.id.rl_zan) == null) card = (View) card.getParent();
        return card;
    }

    private static String likes(FragmentActivity host, String title) {
        View card = card(host, title);
        // Returning null while the card is missing lets the pumpUntil conditions keep polling,
        // since "1".equals(null) is false, instead of failing on a null view.
        return card == null ? null : ((TextView) CommunityHomeTest.find(card, R.id.tv_zan)).getText().toString();
    }

    @Test
    public void shortVideoLikeToggles() {
        AppHarness.login(ctx, "13800000002", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View card = open(host, "雨后的江边");
        // The logged-in seed user starts with no like on this video.
        assertEquals("0", likes(host, "雨后的江边"));
        CommunityHomeTest.find(card, R.id.rl_zan).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "1".equals(likes(host, "雨后的江边")), 15000));
        // The card is found again instead of reusing card, because the like above may have redrawn
        // the row as a new view.
        CommunityHomeTest.find(card(host, "雨后的江边"), R.id.rl_zan).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "0".equals(likes(host, "雨后的江边")), 15000));
    }

    @Test
    public void likeWhileLoggedOutOpensLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View card = open(host, "夜色中的大桥");
        CommunityHomeTest.find(card, R.id.rl_zan).performClick();
        // No login happened, so the tap goes straight to starting an activity, checked at once
        // without pumping the looper.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
