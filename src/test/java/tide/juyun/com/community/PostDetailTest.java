package tide.juyun.com.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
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
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.utils.SharePreUtil;

/**
 * A post row of the community feed opens the post with its comments; its author is followed and unfollowed;
 * a comment and a reply sent by the keyboard's send key show in the list, the reply under the comment's text.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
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

    @Test
    public void postOpensWithCommentsAndAuthorIsFollowed() {
        AppHarness.login(ctx, "13800000002", "123456");
        FragmentActivity community = CommunityHomeTest.openCommunity();
        // the seed post's row, found by its text: posts of other tests may come first
        CommunityHomeTest.tapInRow(community, R.id.recyclerView, "新修的步道很适合散步，推荐大家去看看。", 0);
        Intent open = shadowOf(community).getNextStartedActivity();
        assertEquals(CommunityPostDetailActivity.class.getName(), open.getComponent().getClassName());
        CommunityPostDetailActivity a = Robolectric.buildActivity(CommunityPostDetailActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView comments = a.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> {
            comments.scrollToPosition(comments.getAdapter().getItemCount() - 1); // the user scrolls down to the comments
            return AppHarness.shows(a, "周末也去看看。");
        }, 15000));
        comments.scrollToPosition(0);
        assertTrue(AppHarness.shows(a, "帖子详情")); // the title shows on screen beside 返回, with room for its words
        assertTrue(a.findViewById(R.id.title_name).getGlobalVisibleRect(new android.graphics.Rect())
                && a.findViewById(R.id.title_name).getWidth() > a.findViewById(R.id.rl_back).getWidth());
        // the user drags the list down to the post's text and 关注, which show whole above the comments
        String post = "新修的步道很适合散步，推荐大家去看看。";
        assertTrue(AppHarness.onScreen(CommunityHomeTest.scrollToRow(a, R.id.recyclerview, post, 0)));
        TextView focus = a.findViewById(R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.onScreen(focus) && "关注".equals(focus.getText().toString()), 15000));
        CommunityHomeTest.tapInRow(a, R.id.recyclerview, post, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString()), 15000));
        shadowOf(Looper.getMainLooper()).idle();
        CommunityHomeTest.tapInRow(a, R.id.recyclerview, post, R.id.tv_focus);
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString()), 15000));
        // a comment typed in the bottom box goes with the keyboard's send key and shows in the list
        EditText box = a.findViewById(R.id.et_comment);
        String words = "步道晚上也亮灯" + System.nanoTime(), reply = "那就晚上去" + System.nanoTime();
        AppHarness.tap(a.getWindow().getDecorView(), box);
        box.setText(words);
        AppHarness.imeAction(box);
        CommunityHomeTest.scrollToRow(a, R.id.recyclerview, words, 0);
        // 回复 on that comment starts "@name:" in the box; the reply sent from the keyboard shows under it
        CommunityHomeTest.tapInRow(a, R.id.recyclerview, words, R.id.tv_replay);
        assertTrue(box.getText().toString().startsWith("@"));
        box.append(reply);
        AppHarness.imeAction(box);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "：" + reply), 15000));
        // the reply stands under the comment's own text, in its row
        View said = CommunityHomeTest.scrollToRow(a, R.id.recyclerview, words, 0);
        View row = said;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        View answer = containing(row, "：" + reply);
        int[] s = new int[2], r = new int[2];
        said.getLocationInWindow(s);
        answer.getLocationInWindow(r);
        assertTrue(r[1] >= s[1] + said.getHeight());
    }

    /**
     * 回复 on a comment, then the box cleared and plain words sent with the keyboard's key: the words stand as a
     * comment of their own (with their own 回复), not as a reply under the comment tapped before.
     */
    @Test
    public void plainCommentAfterAReplyTapIsNoReply() {
        AppHarness.login(ctx, "13800000002", "123456");
        FragmentActivity community = CommunityHomeTest.openCommunity();
        CommunityHomeTest.tapInRow(community, R.id.recyclerView, "新修的步道很适合散步，推荐大家去看看。", 0);
        Intent open = shadowOf(community).getNextStartedActivity();
        CommunityPostDetailActivity a = Robolectric.buildActivity(CommunityPostDetailActivity.class, open).setup().get();
        CommunityHomeTest.tapInRow(a, R.id.recyclerview, "周末也去看看。", R.id.tv_replay);
        EditText box = a.findViewById(R.id.et_comment);
        assertTrue(box.getText().toString().startsWith("@"));
        String plain = "单独一条评论" + System.nanoTime();
        box.setText(plain);
        AppHarness.imeAction(box);
        assertTrue(CommunityHomeTest.scrollToRow(a, R.id.recyclerview, plain, R.id.tv_replay).isShown());
    }

    /** A short-video post's cover stands at its 170:266.5 shape under the post's text, not squashed flat. */
    @Test
    public void videoPostCoverKeepsItsShape() {
        FragmentActivity community = CommunityHomeTest.openCommunity();
        CommunityHomeTest.tapInRow(community, R.id.recyclerView, "雨后的江边特别安静。", 0);
        Intent open = shadowOf(community).getNextStartedActivity();
        assertEquals(CommunityPostDetailActivity.class.getName(), open.getComponent().getClassName());
        CommunityPostDetailActivity a = Robolectric.buildActivity(CommunityPostDetailActivity.class, open).setup().get();
        View cover = a.findViewById(R.id.iv_pic_big);
        assertTrue(AppHarness.pumpUntil(() -> cover.isShown() && cover.getWidth() > 0, 15000));
        assertEquals((int) (cover.getWidth() * 266.5 / 170), cover.getHeight());
    }

    /**
     * A post opened from a notice with only its content id: the like row stands in the header before the
     * post's data comes, and a tap on it then (the answer not yet run) does nothing instead of crashing.
     */
    @Test
    public void likeRowTapBeforeThePostComesIsNoCrash() {
        AppHarness.login(ctx, "13800000002", "123456");
        Intent open = new Intent(ctx, CommunityPostDetailActivity.class).putExtra("contentid", "7001");
        CommunityPostDetailActivity a = Robolectric.buildActivity(CommunityPostDetailActivity.class, open).create().start().resume().get();
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.recyclerview);
        View likes = ((com.chad.librarywl.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayout().findViewById(R.id.ll_community_zantotal);
        assertEquals(View.VISIBLE, likes.getVisibility());
        likes.performClick(); // at once: the looper has not run the server's answer yet
        assertNull(shadowOf(a).getNextStartedActivity());
        AppHarness.settle(); // the answers not yet run come back in this test
    }

    /** The shown TextView under v whose text contains part. */
    private static View containing(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View t = containing(((android.view.ViewGroup) v).getChildAt(i), part);
            if (t != null) return t;
        }
        return null;
    }
}
