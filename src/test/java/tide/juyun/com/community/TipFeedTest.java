package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import tide.juyun.com.ui.activitys.FocusWriteNewActivity;
import tide.juyun.com.ui.activitys.ReportInfoActivity;
import tide.juyun.com.ui.fragment.ReportFragment;
import tide.juyun.com.utils.SharePreUtil;

/**
 * The tip-off channel lists the server's tips and its 爆料 opens the tip form; a tip of one photo shows
 * it alone in its row, with a small avatar, whose 分享 opens the share panel; a tip opens with its text, place, author and photo, takes
 * a comment from its 评论, and the comment's 回复 starts a reply to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TipFeedTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
        SharePreUtil.saveString(ctx, "is_wechat_relative_show", "0"); // as the launcher stores a config offering WeChat
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView whose text is exactly text, or null. */
    public static TextView textView(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Whether the photo grid ll_photos or any of its nine cells under v is shown. */
    private static boolean gridShown(View v) {
        int[] grid = {R.id.ll_photos, R.id.downImageView1, R.id.downImageView2, R.id.downImageView3, R.id.downImageView4,
                R.id.downImageView5, R.id.downImageView6, R.id.downImageView7, R.id.downImageView8, R.id.downImageView9};
        for (int id : grid) if (v.findViewById(id).isShown()) return true;
        return false;
    }

    @Test
    public void tipOpensFromFeed() {
        AppHarness.login(ctx, "13800000001", "123456");
        // the tip-off channel's page, as the home channel strip creates it (NewsFragmentIndicator)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReportFragment.getInstance("api/url_newthings", false, false)).commitNow();
        // 爆料, shown once the list's answer offers tips: a signed-in user's tap on it opens the tip form
        View page = host.getWindow().getDecorView();
        TextView tip = textView(page, "爆料");
        assertTrue("爆料 on screen", AppHarness.pumpUntil(() -> AppHarness.onScreen(tip), 15000));
        AppHarness.tap(page, tip);
        assertEquals(FocusWriteNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the seed tip's row, of one photo: scrolled to its 分享, the row shows its text and that photo alone above it,
        // no grid cell; 分享's tap opens the share panel
        View shareIcon = CommunityHomeTest.scrollToRow(host, R.id.recyclerview, "和平路口的路灯坏了好几天了。", R.id.iv_share);
        View row = shareIcon;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        TextView share = textView((View) shareIcon.getParent(), "分享");
        assertTrue("分享 with the row's text and photo", AppHarness.onScreen(share) && AppHarness.onScreen(textView(row, "和平路口的路灯坏了好几天了。"))
                && AppHarness.onScreen(row.findViewById(R.id.downImageView)));
        assertFalse("grid cells under the one photo", gridShown(row));
        View avatar = row.findViewById(R.id.iv_icon); // an avatar's size, not the row's width
        assertTrue("small avatar", avatar.isShown() && avatar.getWidth() > 0 && avatar.getWidth() * 4 < row.getWidth());
        AppHarness.tap((View) row.getParent(), share);
        PopupWindow panel = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(panel.isShowing() && panel.getContentView().findViewById(R.id.weixin_tv).isShown());
        panel.dismiss();
        // the seed tip's row, found by its text: tips of other tests come first
        CommunityHomeTest.tapInRow(host, R.id.recyclerview, "和平路口的路灯坏了好几天了。", 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportInfoActivity.class.getName(), open.getComponent().getClassName());
        ReportInfoActivity a = Robolectric.buildActivity(ReportInfoActivity.class, open).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "和平路口的路灯坏了好几天了。"), 15000));
        assertTrue(AppHarness.shows(a, "和平路"));
        assertTrue(AppHarness.shows(a, "李四"));
        assertTrue("the one photo", a.findViewById(R.id.downImageView).isShown());
        assertFalse("grid cells under the one photo", gridShown(a.getWindow().getDecorView()));
        // 评论 opens the comment popup; the comment sent there is listed, and its row's 回复 opens the popup on "@name:"
        View root = a.getWindow().getDecorView();
        TextView write = textView(a.findViewById(R.id.rl_search), "评论");
        AppHarness.scrollTo(write);
        AppHarness.tap(root, write);
        PopupWindow box = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(box.isShowing());
        String words = "路灯修好了吗" + System.nanoTime();
        ((EditText) box.getContentView().findViewById(R.id.et_content)).setText(words);
        box.getContentView().findViewById(R.id.send_tv).performClick();
        TextView reply = (TextView) CommunityHomeTest.scrollToRow(a, R.id.rv_comment, words, R.id.tv_replay);
        assertEquals("回复", reply.getText().toString());
        CommunityHomeTest.tapInRow(a, R.id.rv_comment, words, R.id.tv_replay);
        box = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(box.isShowing() && ((EditText) box.getContentView().findViewById(R.id.et_content)).getText().toString().startsWith("@张三:"));
        box.dismiss();
        // 分享, shown while the launcher's config offers a share platform: its word opens the share popup
        share = textView((View) a.findViewById(R.id.iv_share).getParent(), "分享"); // not the player's own 分享
        AppHarness.scrollTo(share);
        AppHarness.tap(root, share);
        assertTrue(shadowOf((android.app.Application) ctx).getLatestPopupWindow().isShowing());
    }

    /** A comment on a tip that holds a colon, as a time of day does, is listed whole. */
    @Test
    public void tipCommentWithAColonIsListedWhole() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        // a tip of its own, as the tip form sends it, so that the seed tip's row keeps its size
        String text = "桥头的路灯一直闪" + System.nanoTime() % 10000;
        SmsAccountTest.post(NetApi.BAOLIAO_PUBLISH, "session", SharePreUtil.getString(ctx, "session_id", ""), "content", text);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReportFragment.getInstance("api/url_newthings", false, false)).commitNow();
        CommunityHomeTest.tapInRow(host, R.id.recyclerview, text, 0);
        ReportInfoActivity a = Robolectric.buildActivity(ReportInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, text), 15000));
        TextView write = textView(a.findViewById(R.id.rl_search), "评论");
        AppHarness.scrollTo(write);
        AppHarness.tap(a.getWindow().getDecorView(), write);
        PopupWindow box = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        String words = "19:30路灯亮了" + System.nanoTime() % 10000;
        ((EditText) box.getContentView().findViewById(R.id.et_content)).setText(words);
        AppHarness.tap(box.getContentView(), box.getContentView().findViewById(R.id.send_tv));
        CommunityHomeTest.scrollToRow(a, R.id.rv_comment, words, 0);
    }

    /** A tip of this user's, as the tip form sends it; returns its id. */
    private String postTip(String text) throws Exception {
        String reply = SmsAccountTest.post(NetApi.BAOLIAO_PUBLISH, "session", SharePreUtil.getString(ctx, "session_id", ""), "content", text);
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result").get("itemid").getAsString();
    }

    /** The tip showing text, opened from the tip-off channel's list. */
    private ReportInfoActivity openTip(String text) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReportFragment.getInstance("api/url_newthings", false, false)).commitNow();
        CommunityHomeTest.tapInRow(host, R.id.recyclerview, text, 0);
        ReportInfoActivity a = Robolectric.buildActivity(ReportInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, text), 15000));
        return a;
    }

    /** Sends words from the popup that the page's 评论 opens. */
    private void comment(ReportInfoActivity a, String words) {
        TextView write = textView(a.findViewById(R.id.rl_search), "评论");
        AppHarness.scrollTo(write);
        AppHarness.tap(a.getWindow().getDecorView(), write);
        PopupWindow box = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.et_content)).setText(words);
        AppHarness.tap(box.getContentView(), box.getContentView().findViewById(R.id.send_tv));
    }

    /** A comment written from 评论 after a 回复 left unsent is listed as a comment of its own, not as that reply. */
    @Test
    public void commentAfterAnUnsentReplyIsNoReply() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        String text = "菜场门口的台阶塌了" + System.nanoTime() % 10000;
        postTip(text);
        ReportInfoActivity a = openTip(text);
        String first = "台阶还没修" + System.nanoTime() % 10000;
        comment(a, first);
        CommunityHomeTest.tapInRow(a, R.id.rv_comment, first, R.id.tv_replay);
        shadowOf((android.app.Application) ctx).getLatestPopupWindow().dismiss();
        String second = "今天有人来修了" + System.nanoTime() % 10000;
        comment(a, second);
        CommunityHomeTest.scrollToRow(a, R.id.rv_comment, second, 0);
    }

    /** A tip of more comments than a page holds lists them all, down to its first one. */
    @Test
    public void tipListsCommentsPastTheFirstPage() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        String tag = String.valueOf(System.nanoTime() % 10000);
        String text = "河边的护栏松了" + tag;
        String id = postTip(text);
        for (int i = 1; i <= 11; i++) {
            SmsAccountTest.post(NetApi.URL_COMMENT, "session", SharePreUtil.getString(ctx, "session_id", ""), "item_gid", id,
                    "content", "护栏第" + i + "条" + tag);
        }
        CommunityHomeTest.scrollToRow(openTip(text), R.id.rv_comment, "护栏第1条" + tag, 0);
    }
}
