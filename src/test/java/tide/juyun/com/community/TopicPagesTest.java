/*
 * Walks the topic screens reached from the community under Robolectric. It covers the
 * followed-topics list, where a row opens its topic and a row's delete removes it; the hot-topics
 * and hot-posts headers and their full lists; the hot-posts 发布 button for a logged-out user; and a
 * board's related-topics list, which holds that board's topics only. Each tap's started Intent
 * goes through open, which checks that it targets PublicUseFirstActivity with the expected
 * page_login code and then builds it; settled, row and listShows then read the page's
 * recyclerview. Besides clearing preferences and starting the server, setUp and tearDown turn
 * clicks back on and reset the event bus, state that outlives a single test. open is public and
 * UserHomeTest uses it.
 */
package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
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
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PlateDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.utils.SharePreUtil;

/** The topics I follow (open, unfollow), the hot topics and hot posts lists, and a board's related topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicPagesTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks(); // an earlier test's ButterKnife click may have left them off
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.enableClicks();
        AppHarness.resetEventBus();
    }

    @Test
    public void followedTopicsAreListedOpenedAndUnfollowed() throws Exception {
        // A new user follows nothing yet, so the followed list holds only the two topics followed
        // below.
        String session = UserHomeTest.freshUser("话题迷");
        // nanoTime makes the post's text unique, so finding it on the topic page can only match
        // this run's post.
        String mine = "江边光影" + System.nanoTime();
        // Categories 41 and 32 are the ones that show as #城市光影# and #晒晒家乡美食#; #周末去哪儿# stays
        // unfollowed, which the assertFalse below checks.
        SmsAccountTest.post(NetApi.TOPIC_WATCH, "session", session, "topiccategory", "41");
        SmsAccountTest.post(NetApi.TOPIC_WATCH, "session", session, "topiccategory", "32");
        SmsAccountTest.post(NetApi.TOPIC_PUBLISH, "session", session, "topiccategory", "41", "content", mine);
        InterstingTopicActivity finder = Robolectric.buildActivity(InterstingTopicActivity.class,
                new Intent(ctx, InterstingTopicActivity.class)).setup().get();
        finder.findViewById(R.id.intersting_topic_mine).performClick();
        // open reads the Intent the click just recorded, so it must follow the click with no other
        // start in between.
        PublicUseFirstActivity list = open(finder, R.id.intersting_topic_mine);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(list, "关注话题") && settled(list)
                && row(list, "#城市光影#") != null && row(list, "#晒晒家乡美食#") != null, 15000));
        assertFalse(AppHarness.shows(list, "#周末去哪儿#"));

        row(list, "#城市光影#").findViewById(R.id.rl_type_smallpic).performClick();
        // The topic row starts its page with code 30, unlike the list above, whose code is a view
        // id.
        PublicUseFirstActivity topic = open(list, 30);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(topic, "#城市光影#") && AppHarness.shows(topic, mine), 15000));

        // Tapping delete unfollows; waiting for settled before row() keeps a stale row from
        // satisfying the null check.
        row(list, "#晒晒家乡美食#").findViewById(R.id.delete).performClick();
        assertTrue(AppHarness.pumpUntil(() -> settled(list) && row(list, "#晒晒家乡美食#") == null
                && row(list, "#城市光影#") != null, 15000));
    }

    @Test
    public void hotTopicAndHotPostHeadersOpenTheirLists() {
        FragmentActivity community = CommunityHomeTest.openCommunity();
        View root = community.getWindow().getDecorView();
        RecyclerView posts = root.findViewById(R.id.rv_hotpost);
        // Both strips must have rows: the hot-topic header is tapped now and the first hot post's
        // name is read later.
        assertTrue(AppHarness.pumpUntil(() -> ((RecyclerView) root.findViewById(R.id.rv_hottopic)).getChildCount() > 0
                && posts.getChildCount() > 0, 15000));
        AppHarness.tap(root, TipFeedTest.textView(root, "热门话题")); // the header's word, above its list
        PublicUseFirstActivity hot = open(community, R.id.ll_hottopic);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(hot, "热门话题") && settled(hot), 15000));
        // listShows scrolls the list, so a topic laid out below the first screen is still found.
        assertTrue(listShows(hot, "#城市光影#") && listShows(hot, "#周末去哪儿#") && listShows(hot, "#晒晒家乡美食#"));

        // This is read before leaving the community, from the strip's first child, which is its
        // first row only while the strip is unscrolled.
        String top = ((TextView) posts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        TextView header = TipFeedTest.textView(root, "热帖推荐"); // below the fold: scrolled up to, as a finger does
        AppHarness.scrollTo(header);
        AppHarness.tap(root, header);
        PublicUseFirstActivity hotPosts = open(community, R.id.ll_hotpost);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(hotPosts, "热帖推荐") && settled(hotPosts), 15000));
        assertTrue(listShows(hotPosts, top)); // the strip's first hot post heads the full list too
    }

    @Test
    public void hotPostsPublishButtonAsksALoggedOutUserToLogIn() {
        FragmentActivity community = CommunityHomeTest.openCommunity();
        View root = community.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> ((RecyclerView) root.findViewById(R.id.rv_hotpost)).getChildCount() > 0, 15000));
        TextView header = TipFeedTest.textView(root, "热帖推荐");
        AppHarness.scrollTo(header);
        AppHarness.tap(root, header);
        PublicUseFirstActivity hotPosts = open(community, R.id.ll_hotpost);
        assertTrue(AppHarness.pumpUntil(() -> settled(hotPosts), 15000));
        View page = hotPosts.getWindow().getDecorView();
        View publish = TipFeedTest.textView(page, "发布");
        // Checked before tapping, so a 发布 view that exists but is off screen fails here rather
        // than as a missing start.
        assertTrue(AppHarness.onScreen(publish));
        AppHarness.tap(page, publish);
        Intent next = shadowOf(hotPosts).getNextStartedActivity();
        // Comparing null instead of dereferencing it lets a missing start fail as an assertion,
        // not a NullPointerException.
        assertEquals(LoginNewActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void boardHeaderListsOnlyItsOwnTopics() {
        FragmentActivity community = CommunityHomeTest.openCommunity();
        View root = community.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(root, "身边事") != null, 15000));
        View board = TipFeedTest.textView(root, "身边事");
        View boards = board;
        while (!(boards instanceof RecyclerView)) boards = (View) boards.getParent();
        AppHarness.tap(boards, board);
        Intent plate = shadowOf(community).getNextStartedActivity();
        assertEquals(PlateDetailActivity.class.getName(), plate.getComponent().getClassName());
        PlateDetailActivity a = Robolectric.buildActivity(PlateDetailActivity.class, plate).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "#周末去哪儿#"), 15000));
        View page = a.getWindow().getDecorView();
        AppHarness.tap(page, TipFeedTest.textView(page, "相关话题"));
        PublicUseFirstActivity related = open(a, 40);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(related, "相关话题") && AppHarness.shows(related, "#周末去哪儿#")
                && settled(related), 15000));
        // The board's list includes #晒晒家乡美食# but not #城市光影#, which is what the only-its-own claim
        // rests on.
        assertTrue(listShows(related, "#晒晒家乡美食#"));
        assertFalse(listShows(related, "#城市光影#"));
    }

    /** Builds the PublicUseFirstActivity page that from started, after checking its page code. */
    public static PublicUseFirstActivity open(Activity from, int page) {
        // Consumes the next started Intent; if nothing was started, this throws on getComponent
        // and the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PublicUseFirstActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default keeps an Intent without page_login from matching any code this class
        // passes, which are view ids or 30 and 40.
        assertEquals(page, intent.getIntExtra("page_login", -1));
        return Robolectric.buildActivity(PublicUseFirstActivity.class, intent).setup().get();
    }

    /** True once the screen's list has rows and no layout pending (its rows are bound to the current data). */
    private static boolean settled(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // isLayoutRequested being false means no layout is pending, so the visible children
        // already show the adapter's current items.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && !list.isLayoutRequested();
    }

    /** Scrolls the screen's list row by row, as the user does, until a row shows text; false at its end. */
    private static boolean listShows(Activity a, String text) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling one position at a time and draining the looper lays out each row in turn.
            // A row is only searched while attached, and an empty adapter returns false at once.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (row(a, text) != null) return true;
        }
        return false;
    }

    /** The list row now showing a text view with exactly this text, or null. */
    private static View row(Activity a, String text) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Only attached children are searched, so a row scrolled off screen counts as absent; a
        // missing list also gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (TipFeedTest.textView(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }
}
