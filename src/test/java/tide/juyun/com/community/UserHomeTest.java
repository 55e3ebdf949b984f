/*
 * Walks from community post rows to user pages under Robolectric. A post's icon starts
 * MyPostListActivity, which shows the author's name, posts and the post's photos, and whose
 * tv_focus follows and unfollows while the fan count moves between 1 and 0; the same holds for the
 * post signed 城市电视台. A post's like total opens the likers page, whose row starts the liker's home.
 * Users and posts are made with requests through SmsAccountTest.post: freshUser registers with the
 * SMS code from Server.lastCode and logs in, and publish posts into topic 31. The user freshUser
 * makes last is the app's logged-in user, so the viewer is created after the author.
 */
package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.utils.SharePreUtil;

/** A post author's home page (posts, photos, follow and unfollow; a media account's too), and who liked a post. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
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
    public void authorHomeShowsPostsAndPhotosAndIsFollowed() throws Exception {
        // The nanoTime remainder keeps the nick at most six digits past its prefix, yet different
        // between runs.
        String author = "作者" + System.nanoTime() % 1000000;
        String text = "主页帖子" + System.nanoTime();
        // Two comma-separated photo paths, so the author's 相册 tab later counts 2.
        publish(freshUser(author), text, "upload/a.jpg,upload/b.jpg");
        // Made last, this visitor is the logged-in user who views and follows the author.
        freshUser("访客" + System.nanoTime() % 1000000);
        FragmentActivity community = CommunityHomeTest.openCommunity();
        CommunityHomeTest.tapInRow(community, R.id.recyclerView, text, R.id.iv_icon);
        Intent open = shadowOf(community).getNextStartedActivity();
        assertEquals(MyPostListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", -1));
        MyPostListActivity home = Robolectric.buildActivity(MyPostListActivity.class, open).setup().get();
        TextView focus = home.findViewById(R.id.tv_focus);
        // The page must first show +关注; the fan count then reads 1 after the follow and 0 after
        // the unfollow.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, author) && AppHarness.shows(home, text)
                && "+关注".equals(focus.getText().toString()), 15000));
        assertTrue(AppHarness.pumpUntil(() -> photoCount(home) == 2, 15000)); // the 相册 tab: the post's two photos

        focus.performClick();
        // 粉丝：1 is the author's fan count after this follow; the unfollow below must bring it back
        // to 粉丝：0.
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString()) && AppHarness.shows(home, "粉丝：1"), 15000));
        focus.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "+关注".equals(focus.getText().toString()) && AppHarness.shows(home, "粉丝：0"), 15000));
    }

    /** The author of a media account's post (7005, signed 城市电视台) has a page under the account's name, and is followed. */
    @Test
    public void mediaAccountAuthorHomeReadsItsNameAndIsFollowed() throws Exception {
        freshUser("访客" + System.nanoTime() % 1000000);
        FragmentActivity community = CommunityHomeTest.openCommunity();
        // The row is found by its text, which belongs to the account's post with content id 7005.
        CommunityHomeTest.tapInRow(community, R.id.recyclerView, "欢迎市民走进演播厅看看新闻是怎样播出的。", R.id.iv_icon);
        MyPostListActivity home = Robolectric.buildActivity(MyPostListActivity.class, shadowOf(community).getNextStartedActivity()).setup().get();
        TextView name = home.findViewById(R.id.tv_my_username);
        TextView focus = home.findViewById(R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "城市电视台".equals(name.getText().toString()) && "+关注".equals(focus.getText().toString()), 15000));
        focus.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString()) && AppHarness.shows(home, "粉丝：1"), 15000));
        focus.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "+关注".equals(focus.getText().toString()) && AppHarness.shows(home, "粉丝：0"), 15000));
    }

    @Test
    public void likerStripOpensWhoLikedThePost() throws Exception {
        String text = "点赞帖子" + System.nanoTime();
        String liker = "点赞者" + System.nanoTime() % 1000000;
        String post = publish(freshUser("楼主" + System.nanoTime() % 1000000), text, "");
        String likerSession = freshUser(liker);
        // Read right after freshUser(liker), while the stored userid is still the liker's.
        String likerId = SharePreUtil.getString(ApplicationProvider.getApplicationContext(), "userid", "");
        // Liked from the liker's session, so the post then lists exactly that user, which the tap
        // on the first row relies on.
        SmsAccountTest.post(NetApi.TOPIC_ZAN, "session", likerSession, "docid", post, "id", post);
        FragmentActivity community = CommunityHomeTest.openCommunity();
        CommunityHomeTest.tapInRow(community, R.id.recyclerView, text, R.id.ll_community_zantotal);
        PublicUseFirstActivity likers = TopicPagesTest.open(community, R.id.ll_community_zantotal);
        assertEquals(post, likers.getIntent().getStringExtra("docid"));
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(likers, "看看都谁点赞了") && AppHarness.shows(likers, liker), 15000));
        // Tapping the liker opens that user's home page.
        RecyclerView list = (RecyclerView) CommunityHomeTest.find(likers.getWindow().getDecorView(), R.id.recyclerview);
        // Waiting for layout makes child 0 a bound row before it is tapped.
        assertTrue(AppHarness.pumpUntil(() -> !list.isLayoutRequested(), 15000));
        AppHarness.tap(list, list.getChildAt(0));
        Intent home = shadowOf(likers).getNextStartedActivity();
        assertEquals(MyPostListActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(likerId, ((tide.juyun.com.bean.CommunityListItemBean) home.getSerializableExtra("communityListItemBean")).getUserid());
    }

    /** Registers a new user with this nick and logs it in as the app's user; returns its session. */
    static String freshUser(String nick) throws Exception {
        // This is "137" plus the last eight digits of nanoTime, zero-padded: a remainder of 12345
        // gives 13700012345, an 11-digit number.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        // The code is requested first, so Server.lastCode(phone) has one to hand to the register
        // call.
        SmsAccountTest.post(NetApi.URL_GET_CODE, "phone", phone);
        SmsAccountTest.post(NetApi.USER_REGISTER, "phone", phone, "password", "abc123", "yzm", Server.lastCode(phone), "nick", nick);
        Context ctx = ApplicationProvider.getApplicationContext();
        AppHarness.login(ctx, phone, "abc123");
        // Login stores session_id, which is read back and returned; the result is an empty string
        // if none was stored.
        return SharePreUtil.getString(ctx, "session_id", "");
    }

    /** Publishes a post as the session's user in topic 31; returns its content id. */
    private static String publish(String session, String content, String photos) throws Exception {
        String reply = SmsAccountTest.post(NetApi.TOPIC_PUBLISH, "session", session, "topiccategory", "31", "content", content, "photos", photos);
        // The reply's result.contentid is the new post's id; a reply without it makes
        // getJSONObject or getString throw.
        return new JSONObject(reply).getJSONObject("result").getString("contentid");
    }

    /** The number of photos in the first month of the home page's 相册 tab, or -1. */
    private static int photoCount(Activity home) {
        View grid = CommunityHomeTest.find(home.getWindow().getDecorView(), R.id.rv_second_comment);
        // Returns -1 while the grid isn't inflated yet, so pumpUntil(... == 2) keeps waiting
        // instead of failing on null.
        return grid == null ? -1 : ((RecyclerView) grid).getAdapter().getItemCount();
    }
}
