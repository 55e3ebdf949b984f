package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.AddressBookActivity;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.UserMainNewActivity;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;
import tide.juyun.com.utils.SharePreUtil;

/**
 * The comment and like notices reached from the centre; MINE → 消息中心 (PublicUseFirstActivity with ll_message_center,
 * whose 我的关注 opens the follow lists and 设置 answers) lists a new-fan
 * message, whose row opens the fans list (page 50) showing who followed; a system notice, whose row
 * opens the system notices (page 150); and the user's score changes, whose row opens the coin
 * notices under the balance (page 70).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @Test
    public void newFanMessageOpensTheFansList() throws Exception {
        SmsAccountTest.register("13900000079", "abc123");
        AppHarness.login(ctx, "13900000079", "abc123");
        String me = SharePreUtil.getString(ctx, "userid", "");
        // 张三 follows the new user, as the follow button of a user page does
        String zhang = new JSONObject(SmsAccountTest.post(NetApi.USER_LOGIN, "username", "13800000001", "password", "123456"))
                .getJSONObject("result").getString("sessionid");
        SmsAccountTest.post(NetApi.TOPIC_FREIEND_WATCH, "session", zhang, "bewatchuserid", me);
        // what the splash keeps of APP_CONFIG (showcommunity "0": the community is on)
        SharePreUtil.saveString(ctx, "is_community_relative_show", "0");

        PublicUseFirstActivity centre = Robolectric.buildActivity(PublicUseFirstActivity.class,
                new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", R.id.ll_message_center)).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(centre, "张三关注了你"), 15000));
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        AppHarness.tap(list, list.getChildAt(0));
        Intent fans = shadowOf(centre).getNextStartedActivity();
        assertNotNull(fans);
        assertEquals(50, fans.getIntExtra("page_login", -1));

        PublicUseFirstActivity page = Robolectric.buildActivity(PublicUseFirstActivity.class, fans).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(page, "张三"), 15000));
    }

    /** The centre's row with this text, tapped: the page it opens. */
    private PublicUseFirstActivity openRow(PublicUseFirstActivity centre, String text, int page) {
        CommunityHomeTest.tapInRow(centre, R.id.recyclerview, text, 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertNotNull(text, next);
        assertEquals(page, next.getIntExtra("page_login", -1));
        return Robolectric.buildActivity(PublicUseFirstActivity.class, next).setup().get();
    }

    @Test
    public void systemAndCoinRowsOpenTheirNotices() {
        AppHarness.login(ctx, "13800000001", "123456");
        SharePreUtil.saveString(ctx, "is_community_relative_show", "0");
        PublicUseFirstActivity centre = Robolectric.buildActivity(PublicUseFirstActivity.class,
                new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", R.id.ll_message_center)).setup().get();
        View root = centre.getWindow().getDecorView(); // its two controls read what they do
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(root, "我的关注") != null, 15000));
        AppHarness.tap(root, TipFeedTest.textView(root, "我的关注"));
        assertEquals(AddressBookActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        AppHarness.pump(50);
        AppHarness.tap(root, TipFeedTest.textView(root, "设置"));
        assertEquals("设置", ShadowToast.getTextOfLatestToast());

        PublicUseFirstActivity system = openRow(centre, "欢迎使用本应用，祝您使用愉快。", 150);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(system, "欢迎使用本应用，祝您使用愉快。"), 15000));

        AppHarness.pump(50);
        PublicUseFirstActivity wallet = openRow(centre, "发布帖子，金币+20", 70);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(wallet, "金币：120"), 15000));
        assertTrue(AppHarness.shows(wallet, "发布帖子，金币+20"));
        assertFalse("the page bar is hidden", wallet.findViewById(R.id.title_name).isShown());
    }
    /** Logs the seed user 李四 in at the server, as the login screen does; returns the session. */
    private static String liSi() throws Exception {
        return new JSONObject(SmsAccountTest.post(NetApi.USER_LOGIN, "username", "13800000002", "password", "123456"))
                .getJSONObject("result").getString("sessionid");
    }

    /** A new user, logged in, with a new post of this text; returns the post's id. */
    private String newUserWithPost(String post) throws Exception {
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        SmsAccountTest.register(phone, "abc123");
        AppHarness.login(ctx, phone, "abc123");
        return new JSONObject(SmsAccountTest.post(NetApi.TOPIC_PUBLISH, "session", SharePreUtil.getString(ctx, "session_id", ""),
                "topiccategory", "31", "content", post, "photos", "")).getJSONObject("result").getString("contentid");
    }

    /** The launcher, then the home header's user icon: 我的 (UserMainNewActivity), set up. */
    static ActivityController<UserMainNewActivity> mineFromLauncher() {
        android.app.Activity home = NewsFragmentIndicatorTest.launchHome();
        assertTrue(AppHarness.pumpUntil(() -> home.findViewById(R.id.iv_home_top_new_mine) != null
                && home.findViewById(R.id.iv_home_top_new_mine).isShown(), 15000));
        ThirdLoginTest.click(home, R.id.iv_home_top_new_mine);
        return Robolectric.buildActivity(UserMainNewActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** The launcher, the home header's user icon (我的, UserMainNewActivity), then its 消息: the message centre. */
    private static PublicUseFirstActivity centreFromLauncher() {
        UserMainNewActivity mine = mineFromLauncher().get();
        ThirdLoginTest.click(mine, R.id.ll_message_center);
        return Robolectric.buildActivity(PublicUseFirstActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    /**
     * 李四 comments on a new user's post; from the launcher the user's message centre lists the
     * comment, whose row opens the comment notices (page 60) with the comment and the post; 回复 there
     * sends the answer as a reply to that comment, which then reaches 李四's notices.
     */
    @Test
    public void commentNoticeShowsTheCommentAndItsReplyReachesTheCommenter() throws Exception {
        String post = "评论通知测试帖" + System.nanoTime();
        String postId = newUserWithPost(post);
        String comment = "写得真好" + System.nanoTime() % 100000;
        String li = liSi();
        SmsAccountTest.post(NetApi.TOPIC_COMMENT, "session", li, "item_gid", postId, "content", comment, "parent", "", "site", "123");

        PublicUseFirstActivity notices = openRow(centreFromLauncher(), "李四评论了你的帖子：" + comment, 60);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(notices, comment) && AppHarness.shows(notices, post), 15000));

        CommunityHomeTest.tapInRow(notices, R.id.recyclerview, comment, R.id.tv_focus);
        PopupWindow pop = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        EditText box = pop.getContentView().findViewById(R.id.et_content);
        assertEquals("@李四:", box.getText().toString());
        box.append("谢谢捧场");
        pop.getContentView().findViewById(R.id.send_tv).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        String toLi = SmsAccountTest.post(NetApi.TOPIC_MSGMYCOMMENT_LIST + "?session=" + li);
        assertTrue(toLi, toLi.contains("\"msg\":\"谢谢捧场\"") && toLi.contains(comment));
    }

    /** 回复 on a comment notice, with the "@李四:" prefix cleared, sends a comment of its own: it is no reply and does not reach 李四. */
    @Test
    public void answerWithoutThePrefixIsNoReply() throws Exception {
        String post = "评论通知测试帖" + System.nanoTime();
        String postId = newUserWithPost(post);
        String comment = "写得真好" + System.nanoTime() % 100000;
        String li = liSi();
        SmsAccountTest.post(NetApi.TOPIC_COMMENT, "session", li, "item_gid", postId, "content", comment, "parent", "", "site", "123");

        PublicUseFirstActivity notices = openRow(centreFromLauncher(), "李四评论了你的帖子：" + comment, 60);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(notices, comment) && AppHarness.shows(notices, post), 15000));

        CommunityHomeTest.tapInRow(notices, R.id.recyclerview, comment, R.id.tv_focus);
        PopupWindow pop = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        EditText box = pop.getContentView().findViewById(R.id.et_content);
        assertEquals("@李四:", box.getText().toString());
        String own = "我自己补充一句" + System.nanoTime() % 100000;
        box.setText(own);
        pop.getContentView().findViewById(R.id.send_tv).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        String toLi = SmsAccountTest.post(NetApi.TOPIC_MSGMYCOMMENT_LIST + "?session=" + li);
        assertFalse(toLi, toLi.contains(own));
    }

    /**
     * 李四 likes a new user's post; from the launcher the user's message centre lists the like,
     * whose row opens the like notices (page 80) naming 李四; a notice opens the liked post.
     */
    @Test
    public void likeNoticeNamesTheLikerAndOpensThePost() throws Exception {
        String postId = newUserWithPost("点赞通知测试帖" + System.nanoTime());
        SmsAccountTest.post(NetApi.TOPIC_ZAN, "session", liSi(), "docid", postId);

        PublicUseFirstActivity notices = openRow(centreFromLauncher(), "李四赞了你的帖子", 80);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(notices, "李四") && AppHarness.shows(notices, "赞了你的帖子："), 15000));
        CommunityHomeTest.tapInRow(notices, R.id.recyclerview, "李四", 0);
        Intent post = shadowOf(notices).getNextStartedActivity();
        assertEquals(CommunityPostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(postId, post.getSerializableExtra("contentid"));
    }
}
