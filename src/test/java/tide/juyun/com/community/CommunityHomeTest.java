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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.fragment.CoordCommunityFragment;
import tide.juyun.com.utils.SharePreUtil;

/** The community channel shows the server's boards and posts; a post's like toggles. */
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
    public void communityShowsServerPostsAndLikeToggles() throws Exception {
        // a fresh post, so that no other test's likes count on it
        String text = "点赞开关" + System.nanoTime();
        SmsAccountTest.post(NetApi.TOPIC_PUBLISH, "session", UserHomeTest.freshUser("作者" + System.nanoTime() % 1000000),
                "topiccategory", "31", "content", text, "photos", "");
        AppHarness.login(ctx, "13800000001", "123456");
        FragmentActivity a = openCommunity();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "身边事"), 15000));
        scrollToRow(a, R.id.recyclerView, "新修的步道很适合散步，推荐大家去看看。", 0); // the server's own posts show
        scrollToRow(a, R.id.recyclerView, text, R.id.ll_community_dianzan);
        assertFalse(rowShows(a, text, "个赞"));
        tapInRow(a, R.id.recyclerView, text, R.id.ll_community_dianzan);
        assertTrue(AppHarness.pumpUntil(() -> rowShows(a, text, "1个赞"), 15000));
        tapInRow(a, R.id.recyclerView, text, R.id.ll_community_dianzan);
        assertTrue(AppHarness.pumpUntil(() -> row(a, text) != null && !rowShows(a, text, "1个赞"), 15000));
    }

    @Test
    public void likeWhileLoggedOutOpensLogin() {
        FragmentActivity a = openCommunity();
        assertTrue(AppHarness.pumpUntil(() -> likeButton(a) != null, 15000));
        tapInRow(a, R.id.ll_community_dianzan);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The 圈子大V tiles name the server's media accounts; a tile opens its account's home page. */
    @Test
    public void anchorTileNamesItsAccountAndOpensItsHome() {
        FragmentActivity a = openCommunity();
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(find(a.getWindow().getDecorView(), R.id.rv_anchors), "城市电视台") != null, 15000));
        View tile = TipFeedTest.textView(find(a.getWindow().getDecorView(), R.id.rv_anchors), "城市电视台");
        AppHarness.tap(find(a.getWindow().getDecorView(), R.id.rv_anchors), tile);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), next.getComponent().getClassName());
        CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class, next).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "简介：本地新闻与直播。"), 15000));
    }

    /** A tall video post's cover in the feed is as high as its width times 266.5 / 170. */
    @Test
    public void videoPostCoverIsAsHighAsItsWidthAllows() {
        FragmentActivity a = openCommunity();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "身边事"), 15000));
        String text = "雨后的江边特别安静。"; // the server's video post, 720 x 1280
        scrollToRow(a, R.id.recyclerView, text, R.id.iv_pic_big);
        View cover = find(row(a, text), R.id.iv_pic_big);
        assertTrue(cover.getWidth() > 0);
        assertEquals((int) (cover.getWidth() * 266.5 / 170), cover.getHeight());
    }

    /** A community page that is removed leaves the event bus it joined when it opened. */
    @Test
    public void removedCommunityPageLeavesTheEventBus() {
        FragmentActivity a = openCommunity();
        Fragment page = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(EventBus.getDefault().isRegistered(page));
        a.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    /**
     * A post's 评论 opens all its comments (CommentFirDetailFragment in topic mode); once the page after the
     * last comments comes back empty, the list's 正在加载... row goes away instead of loading for ever.
     */
    @Test
    public void postCommentListStopsLoadingAtItsEnd() {
        FragmentActivity community = openCommunity();
        tapInRow(community, R.id.recyclerView, "新修的步道很适合散步，推荐大家去看看。", 0);
        Intent open = shadowOf(community).getNextStartedActivity();
        CommunityPostDetailActivity post = Robolectric.buildActivity(CommunityPostDetailActivity.class, open).setup().get();
        View counts = post.findViewById(R.id.rL_message_counnt);
        AppHarness.scrollTo(counts);
        while (shadowOf(post).getNextStartedActivity() != null) ; // what the page started on its way up
        AppHarness.tap(post.getWindow().getDecorView(), counts);
        Activity all = Robolectric.buildActivity(PublicUseFirstActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        scrollToRow(all, R.id.recyclerview, "周末也去看看。", 0);
        AppHarness.settle(); // the next page is asked for and answered
        assertFalse(AppHarness.shows(all, "正在加载..."));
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

    /**
     * Scrolls the list with this id, as the user does, until the view with id want in the row that
     * shows text (with want 0: the TextView showing text) lies wholly inside the list; returns it.
     * Rows of other tests' data may come first, and the list may rebind: the row is looked up afresh each time.
     */
    public static View scrollToRow(Activity a, int listId, String text, int want) {
        View root = a.getWindow().getDecorView();
        int[] next = {0};
        assertTrue("no row shows " + text, AppHarness.pumpUntil(() -> {
            RecyclerView list = (RecyclerView) find(root, listId);
            if (list == null || list.isLayoutRequested() || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            View target = inRow(row(list, text), want, text);
            if (target == null) { // bring the next row to the top
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(next[0]++ % list.getAdapter().getItemCount(), 0);
                return false;
            }
            int dy = top(target) - top(list);
            if (dy >= 0 && dy + target.getHeight() <= list.getHeight()) return true;
            list.scrollBy(0, dy);
            return false;
        }, 20000));
        return inRow(row((RecyclerView) find(root, listId), text), want, text);
    }

    /** Scrolls to the view with id want in the row that shows text (see scrollToRow) and taps it through the list. */
    public static void tapInRow(Activity a, int listId, String text, int want) {
        View target = scrollToRow(a, listId, text, want);
        View list = target;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        AppHarness.tap(list, target);
    }

    /** The row of the community feed that shows a TextView with exactly this text, or null. */
    static View row(Activity a, String text) {
        return row((RecyclerView) find(a.getWindow().getDecorView(), R.id.recyclerView), text);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (TipFeedTest.textView(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static View inRow(View row, int want, String text) {
        return row == null ? null : want == 0 ? TipFeedTest.textView(row, text) : find(row, want);
    }

    /** Whether the feed row showing text holds a shown TextView containing part. */
    static boolean rowShows(Activity a, String text, String part) {
        return contains(row(a, text), part);
    }

    private static boolean contains(View v, String part) {
        if (v == null || v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), part)) return true;
        }
        return false;
    }

    public static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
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
