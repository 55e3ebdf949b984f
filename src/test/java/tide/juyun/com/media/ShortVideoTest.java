/*
 * Drives the short-video screens against the server. A second account publishes video posts over
 * HTTP, and the first account then reaches them through the community feed, the short-video grid
 * or a web page's JavaScript bridge. Results are checked by polling view text, toasts, adapter
 * counts and player state with AppHarness.pumpUntil. Each published post's id and its author's
 * session are kept in posts, so tearDown can delete them with the matching session. Feed rows are
 * located by climbing from a text view up to the direct child of the RecyclerView, so taps and
 * adapter positions refer to whole rows.
 */
package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import calberia.app.zsqd.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import listen.juyun.com.ui.activitys.AdvancedPlayActivity;
import listenwidget.BDCloudVideoView;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.CoordCommunityFragment;
import tide.juyun.com.ui.fragment.WebviewFragment;
import tide.juyun.com.ui.activitys.ScrollShortVideoActivity2;
import tide.juyun.com.ui.activitys.ShortVideoIjkPlayerActivity;
import tide.juyun.com.ui.fragment.ShortVideoFragment;
import tide.juyun.com.utils.SharePreUtil;

/** Short videos paged vertically with the next page loaded near the end; one short-video post liked, its author followed, commented; a video URL played full screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();
    /** Posts this test published (id, session of their author), deleted again after it. */
    private final List<String[]> posts = new ArrayList<>();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    @After
    public void tearDown() throws Exception {
        // Runs the main-looper tasks still queued by the test before its posts are removed from
        // the server.
        shadowOf(Looper.getMainLooper()).idle();
        // Each entry is {contentid, session}, so a post is deleted with the session that published
        // it, not with whoever is logged in at the end. The reply is not checked.
        for (String[] p : posts) call(NetApi.TOPIC_DELETE, new FormBody.Builder().add("session", p[1]).add("contentid", p[0]).build());
    }

    private static JSONObject call(String url, FormBody form) throws Exception {
        // Synchronous POST; the whole body is parsed as one JSON object, so a non-JSON reply
        // throws and fails the caller.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute().body().string();
        return new JSONObject(reply);
    }

    /** A short-video post of the logged-in user, published at the server's TOPIC_PUBLISH as the publish screen does. */
    private String publishVideo(String content) throws Exception {
        // The session comes from preferences, so this must follow AppHarness.login for the
        // intended author.
        String session = SharePreUtil.getString(ctx, "session_id", "");
        // Title and content carry the same text, which is what the feed and player later search
        // for. The other fields are fixed for every post.
        JSONObject reply = call(NetApi.TOPIC_PUBLISH, new FormBody.Builder().add("session", session).add("title", content)
                .add("content", content).add("topiccategory", "41").add("video", "short1.mp4").build());
        String id = reply.getJSONObject("result").getString("contentid");
        // Recorded before returning, so tearDown deletes the post even when a later assertion
        // fails.
        posts.add(new String[]{id, session});
        return id;
    }

    /** The community channel's page, as the home channel strip creates it (as in CommunityHomeTest). */
    private static FragmentActivity openCommunity() {
        CategoryMore channel = new CategoryMore();
        channel.setTitle("圈子");
        channel.setChannelID("301");
        channel.setListUrl("api/topic_list");
        channel.setCommunity(true);
        // A bare host activity; commitNow attaches the fragment synchronously, so its views exist
        // when this method returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CoordCommunityFragment.getInstance(channel)).commitNow();
        return host;
    }

    /** A phone's density: the feed sizes a video cover as (screen width / 170) * 266.5 in whole pixels, 0 on a 320px screen. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void shortVideoPostLikedFollowedAndCommented() throws Exception {
        // The last five digits of System.nanoTime make the texts unique to this run. For example,
        // 7123456789 % 100000 gives "56789", so rows left by earlier runs with the same base text
        // are not matched.
        String nonce = String.valueOf(System.nanoTime() % 100000);
        AppHarness.login(ctx, "13800000002", "123456");
        String content = "江边晨跑 " + nonce;
        publishVideo(content);
        // Switching to the first account after publishing makes the viewer someone other than the
        // author, so likes and follows cross accounts.
        AppHarness.login(ctx, "13800000001", "123456");
        FragmentActivity community = openCommunity();
        // The lookup runs again on the next line because the lambda's result is not kept.
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(community.getWindow().getDecorView(), content) != null, 15000));
        View row = TipFeedTest.textView(community.getWindow().getDecorView(), content);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        // The tap goes to the row's RecyclerView at the big picture's position; the player Intent
        // is then read from the community host's shadow, not launched.
        AppHarness.tap((View) row.getParent(), CommunityHomeTest.find(row, R.id.iv_pic_big));
        Intent open = shadowOf(community).getNextStartedActivity();
        assertEquals(ShortVideoIjkPlayerActivity.class.getName(), open.getComponent().getClassName());
        ShortVideoIjkPlayerActivity a = Robolectric.buildActivity(ShortVideoIjkPlayerActivity.class, open).setup().get();
        assertTrue(AppHarness.shows(a, content));

        TextView likes = a.findViewById(R.id.tv_zan_count);
        // A freshly published post starts with no likes, so the count must go from "0" to exactly
        // "1".
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "1".equals(likes.getText().toString()), 15000));

        // the author may be followed already by an earlier test: the server's answer decides the direction
        View follow = a.findViewById(R.id.iv_add);
        assertTrue(follow.isShown());
        AppHarness.pump(500); // TOPIC_USER_INFO has told the author's id
        follow.performClick();
        assertTrue(AppHarness.pumpUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("关注"), 15000));
        // A toast containing "取消" is read as an unfollow, any other as a follow. The button's
        // selected state must agree with whichever direction the server answered.
        boolean followed = !ShadowToast.getTextOfLatestToast().contains("取消");
        assertEquals(followed, follow.isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the latest toast so the second wait cannot be satisfied by the first answer.
        // After the reset, String.valueOf turns a missing toast into "null", which never contains
        // "关注".
        ShadowToast.reset();
        follow.performClick();
        assertTrue(AppHarness.pumpUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("关注"), 15000));
        // The second click must reverse the first, whatever the starting state was.
        assertEquals(!followed, follow.isSelected());

        String words = "拍得真好 " + nonce;
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_comment).performClick();
        // The comment input opens as a PopupWindow, found through the application's shadow rather
        // than the activity's.
        PopupWindow input = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertNotNull(input);
        ((EditText) input.getContentView().findViewById(R.id.et_content)).setText(words);
        input.getContentView().findViewById(R.id.send_tv).performClick();
        // Succeeds only on the exact "评论成功" toast; any other reply keeps polling until the 15 s
        // timeout.
        assertTrue(AppHarness.pumpUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000));

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_comment_count).performClick();
        // Tapping the comment count shows the comment list as a Dialog; the new comment must load
        // into it.
        Dialog comments = ShadowDialog.getLatestDialog();
        assertTrue(comments.isShowing());
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(comments.getWindow().getDecorView(), words) != null, 15000));
    }

    /** A like taken back on a short video whose only liker was the user: the count goes back to 0. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void shortVideoLikeTakenBackCountsDown() throws Exception {
        String content = "湖边落日 " + System.nanoTime() % 100000;
        AppHarness.login(ctx, "13800000002", "123456");
        publishVideo(content);
        AppHarness.login(ctx, "13800000001", "123456");
        FragmentActivity community = openCommunity();
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(community.getWindow().getDecorView(), content) != null, 15000));
        View row = TipFeedTest.textView(community.getWindow().getDecorView(), content);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        AppHarness.tap((View) row.getParent(), CommunityHomeTest.find(row, R.id.iv_pic_big));
        ShortVideoIjkPlayerActivity a = Robolectric.buildActivity(ShortVideoIjkPlayerActivity.class, shadowOf(community).getNextStartedActivity()).setup().get();
        TextView likes = a.findViewById(R.id.tv_zan_count);
        View root = a.getWindow().getDecorView();
        // Like and unlike are two taps on the same view. The count returns to 0 only because the
        // post is fresh and this account is its only liker.
        AppHarness.tap(root, likes);
        assertTrue(AppHarness.pumpUntil(() -> "1".equals(likes.getText().toString()), 15000));
        AppHarness.tap(root, likes);
        assertTrue(AppHarness.pumpUntil(() -> "0".equals(likes.getText().toString()), 15000));
    }

    /** Swipes the vertical pager up by one page, as a finger does, and lets it settle. */
    private static void swipeUp(ViewPager pager) {
        // The swipe runs down the pager's middle column: finger down at 80% of the height, then
        // six moves each 10% higher, 10 ms apart. It lifts at 20% after 70 ms, so it covers 60% of
        // the height.
        float x = pager.getWidth() / 2f;
        float h = pager.getHeight();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        for (int i = 1; i <= 6; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h * (0.8f - i * 0.1f), 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
        assertTrue(AppHarness.pumpUntil(() -> {
            pager.computeScroll(); // what each drawn frame does while the page settles
            // Settled means the scroll offset equals current item × width, for example 3 × 1080 =
            // 3240 on a 1080px-wide pager. computeScroll advances the scroller on each poll.
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        }, 5000));
    }

    @Test
    public void swipingNearTheEndLoadsTheNextPage() throws Exception {
        String nonce = String.valueOf(System.nanoTime() % 100000);
        AppHarness.login(ctx, "13800000002", "123456");
        for (int i = 1; i <= 9; i++) publishVideo("竖屏短片" + i + " " + nonce); // with the two of the seed data, more than the first page of 10
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShortVideoFragment.getInstance()).commitNow();
        // Waits until any text carrying this run's nonce shows in the grid.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(host, nonce), 15000));
        TextView title = null;
        // The title == null guard keeps only the first matching text in AppHarness.texts order.
        for (String t : AppHarness.texts(host)) if (title == null && t.endsWith(nonce)) title = TipFeedTest.textView(host.getWindow().getDecorView(), t);
        String first = title.getText().toString(); // the grid's first card: posts published in one second come in any order
        View card = title;
        while (!(card.getParent() instanceof android.support.v7.widget.RecyclerView)) card = (View) card.getParent();
        // The card must be at adapter position 0, which is why the pager is expected to open at
        // item 0 below.
        assertEquals(0, ((android.support.v7.widget.RecyclerView) card.getParent()).getChildAdapterPosition(card));
        card.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ScrollShortVideoActivity2.class.getName(), open.getComponent().getClassName());
        ScrollShortVideoActivity2 a = Robolectric.buildActivity(ScrollShortVideoActivity2.class, open).setup().get();
        ViewPager pager = a.findViewById(R.id.vertical_viewpager);
        assertEquals(0, pager.getCurrentItem());
        // The first page holds 10 videos, indexes 0 to 9.
        assertEquals(10, pager.getAdapter().getCount());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, first), 10000));
        // Eight swipes reach item 8, the second-to-last of the first page; each step must land
        // exactly one item further.
        for (int i = 1; i <= 8; i++) {
            swipeUp(pager);
            assertEquals(i, pager.getCurrentItem());
        }
        // the second-to-last video asks for the next page, which the pager appends
        assertTrue(AppHarness.pumpUntil(() -> pager.getAdapter().getCount() > 10, 15000));
        // Two more swipes reach index 10, which exists only if the appended page arrived.
        swipeUp(pager);
        swipeUp(pager);
        assertEquals(10, pager.getCurrentItem());
    }

    @Test
    public void pageVideoPlaysFullScreen() throws Exception {
        // a web tab (StartSDKUtils makes one for a tab whose list URL is a web page) whose page calls JSInterface.startVideo
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebviewFragment.getInstance(0, NetApi.getHomeURL() + "page/vip_agreement.html", true)).commitNow();
        WebView page = find(host.getWindow().getDecorView(), WebView.class);
        // The bridge object is taken from the WebView's shadow and invoked reflectively, so the
        // test needs only the method name and its String parameter.
        Object js = shadowOf(page).getJavascriptInterface("JSInterface");
        String stream = NetApi.getHomeURL() + "media/live1.m3u8";
        // Registers the stream with Robolectric's media player: a 60000 ms duration and a 10 ms
        // preparation delay, which the assertions below read back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 10));
        js.getClass().getMethod("startVideo", String.class).invoke(js, stream);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(AdvancedPlayActivity.class.getName(), play.getComponent().getClassName());
        AdvancedPlayActivity a = Robolectric.buildActivity(AdvancedPlayActivity.class, play).setup().get();
        // The video view is nested somewhere under view_holder, so it is found by type rather than
        // by id.
        BDCloudVideoView player = find(a.findViewById(R.id.view_holder), BDCloudVideoView.class);
        assertTrue(AppHarness.pumpUntil(player::isPlaying, 10000));
        // Equals the duration registered above, showing the player opened that stream.
        assertEquals(60000, player.getDuration());
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, pre-order search that includes v itself; it returns the first match or
        // null. Callers use the result directly.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
