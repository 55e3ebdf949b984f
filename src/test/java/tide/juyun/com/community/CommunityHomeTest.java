package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.fragment.CoordCommunityFragment;
import tide.juyun.com.utils.SharePreUtil;

/** J45/J46/J69: the community channel shows the server's boards and posts; a post's like toggles. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeTest {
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

    /** The community channel's page, as the home channel strip creates it (NewsFragmentIndicator). */
    static FragmentActivity openCommunity() {
        CategoryMore channel = new CategoryMore();
        channel.setTitle("圈子");
        channel.setChannelID("301");
        channel.setListUrl("api/topic_list");
        channel.setCommunity(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CoordCommunityFragment.getInstance(channel)).commitNow();
        return host;
    }

    @Test
    public void communityShowsServerPostsAndLikeToggles() {
        AppHarness.login(ctx, "13800000001", "123456");
        FragmentActivity a = openCommunity();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "新修的步道很适合散步，推荐大家去看看。")
                && AppHarness.shows(a, "身边事") && likeButton(a) != null, 15000));
        assertFalse(AppHarness.shows(a, "个赞"));
        tapInRow(a, R.id.ll_community_dianzan);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "1个赞"), 15000));
        tapInRow(a, R.id.ll_community_dianzan);
        assertTrue(AppHarness.pumpUntil(() -> !AppHarness.shows(a, "1个赞"), 15000));
    }

    @Test
    public void likeWhileLoggedOutOpensLogin() {
        FragmentActivity a = openCommunity();
        assertTrue(AppHarness.pumpUntil(() -> likeButton(a) != null, 15000));
        tapInRow(a, R.id.ll_community_dianzan);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The like button of the first post row on screen. */
    static View likeButton(Activity a) {
        return find(a.getWindow().getDecorView(), R.id.ll_community_dianzan);
    }

    /** Taps the first shown view with this id inside a list row, through the list's touch handling. */
    public static void tapInRow(Activity a, int id) {
        View button = find(a.getWindow().getDecorView(), id);
        View list = button;
        while (!(list instanceof android.support.v7.widget.RecyclerView)) list = (View) list.getParent();
        AppHarness.tap(list, button);
    }

    public static View find(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }
}
