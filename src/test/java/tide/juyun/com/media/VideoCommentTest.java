package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommentSecDetailActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.utils.SharePreUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A comment under a video is liked and unliked; tapping it opens its reply thread, which pages
 * its replies ten at a time, and where a reply typed in the thread's box is stored under its parent
 * comment and shown in the open thread, paged the same way.
 * A comment typed in the video page's box 说点什么吧 and sent with the keyboard's send key, with
 * the sensitive-word check on, is stored with the banned word masked and shows in the list; a blank
 * box answers 评论不能为空.
 * Comments that fail to load show 重试 on screen where the list was, whose tap loads them again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest {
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

    /** Another user's comment (and, with parent, a reply) stored at the server's URL_COMMENT. */
    private static String comment(String session, String content, String parent) throws Exception {
        FormBody form = new FormBody.Builder().add("session", session).add("item_gid", "50201")
                .add("content", content).add("parent", parent).build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(NetApi.URL_COMMENT).post(form).build())
                .execute().body().string();
        return new JSONObject(reply).getJSONObject("result").getString("id");
    }

    private VideoInfoIJKPlayerActivity openVideo(String text) {
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        VideoInfoIJKPlayerActivity a = Route.open(Route.item("news/201/list.json", "50201"), channel, VideoInfoIJKPlayerActivity.class);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, text), 15000));
        return a;
    }

    /** Puts handler (null: one that answers 404) at the server's comment_list; returns the one it stood in for. */
    private static Object commentList(Object handler) throws Exception {
        java.lang.reflect.Field current = Server.class.getDeclaredField("current"), api = Server.class.getDeclaredField("api");
        current.setAccessible(true);
        api.setAccessible(true);
        Class<?> type = Class.forName("server.Server$Handler");
        Object h = handler != null ? handler : Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> null);
        @SuppressWarnings("unchecked")
        Map<String, Object> table = (Map<String, Object>) api.get(current.get(null));
        return table.put("comment_list", h);
    }

    /** The comment row of the list whose text contains the given words. */
    private static View rowOf(View list, String words) {
        View row = null;
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            View r = ((android.view.ViewGroup) list).getChildAt(i);
            if (CommunityHomeTest.find(r, R.id.tv_comment) != null
                    && ((TextView) CommunityHomeTest.find(r, R.id.tv_comment)).getText().toString().contains(words)) row = r;
        }
        assertNotNull(row);
        return row;
    }

    @Test
    public void commentLikeToggles() throws Exception {
        AppHarness.login(ctx, "13800000002", "123456");
        comment(SharePreUtil.getString(ctx, "session_id", ""), "航拍画面真震撼", "");
        AppHarness.login(ctx, "13800000001", "123456");
        VideoInfoIJKPlayerActivity a = openVideo("航拍画面真震撼");
        View list = a.findViewById(R.id.recyclerview);
        // The list may still reload and rebind its rows: each step finds the row again by its text.
        // A next page still being fetched rebinds the rows from their data when it comes, which
        // would undo the count the like shows: wait until the load-more row is gone.
        assertTrue(AppHarness.pumpUntil(() -> !a.getWindow().getDecorView().isLayoutRequested() && !loadingMore(list)
                && CommunityHomeTest.find(rowOf(list, "航拍画面真震撼"), R.id.iv_video_zan).getHeight() > 0, 15000));
        String before = zanCount(list).trim();
        AppHarness.tap(list, CommunityHomeTest.find(rowOf(list, "航拍画面真震撼"), R.id.iv_video_zan));
        assertTrue("count " + zanCount(list) + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                AppHarness.pumpUntil(() -> "1".equals(zanCount(list).trim()), 15000));
        AppHarness.pumpUntil(() -> !a.getWindow().getDecorView().isLayoutRequested(), 5000);
        AppHarness.tap(list, CommunityHomeTest.find(rowOf(list, "航拍画面真震撼"), R.id.iv_video_zan));
        assertTrue(AppHarness.pumpUntil(() -> !"1".equals(zanCount(list).trim()), 15000));
        assertEquals(before.equals("0") ? "" : before, zanCount(list).trim().replace("0", ""));
    }

    /** Whether the list shows its load-more row, i.e. a next page is still being fetched. */
    private static boolean loadingMore(View list) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType() == com.chad.librarywl.adapter.base.BaseQuickAdapter.LOADING_VIEW) return true;
        }
        return false;
    }

    private static String zanCount(View list) {
        return ((TextView) CommunityHomeTest.find(rowOf(list, "航拍画面真震撼"), R.id.tv_zan_count)).getText().toString();
    }

    @Test
    public void bannedWordInACommentIsMaskedBeforeItIsStored() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        SharePreUtil.saveString(ctx, "sensitive_word", "1"); // what the splash keeps of APP_CONFIG
        VideoInfoIJKPlayerActivity a = openVideo("航拍：山水之城");
        // the user scrolls down to the box, sends it blank, then types a comment and sends it
        String words = "别信网上赌博广告" + System.nanoTime();
        AppHarness.sendComment(a, a.findViewById(R.id.et_comment), words);
        String masked = words.replace("赌博", "xxx");
        String url = NetApi.COMMENT_LIST + "?globalid=50201&page=1";
        assertTrue(AppHarness.pumpUntil(() -> Route.get(url).contains(masked), 15000));
        assertTrue(!Route.get(url).contains(words));
        View list = a.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> listShows(list, masked), 15000));
    }

    /** Whether a comment row of the list reads the given words. */
    private static boolean listShows(View list, String words) {
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            View r = CommunityHomeTest.find(((android.view.ViewGroup) list).getChildAt(i), R.id.tv_comment);
            if (r != null && r.isShown() && ((TextView) r).getText().toString().contains(words)) return true;
        }
        return false;
    }

    @Config(qualifiers = "w360dp-h760dp-hdpi") // the phone screen the app starts on (AppStartTest)
    @Test
    public void commentWithReplyOpensThread() throws Exception {
        AppHarness.login(ctx, "13800000002", "123456");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        String id = comment(session, "山水之城名不虚传", "");
        comment(session, "下次拍拍夜景", id);
        AppHarness.login(ctx, "13800000001", "123456");
        // The comments fail to load (the server answers an error): 重试 shows, and once the server
        // answers again its tap lists them.
        Object handler = commentList(null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone, where a tap opened the video
        VideoInfoIJKPlayerActivity a;
        try {
            a = openVideo("航拍：山水之城");
            assertTrue(AppHarness.pumpUntil(() -> !a.findViewById(R.id.recyclerview).isShown() && AppHarness.shows(a, "重试"), 15000));
        } finally {
            commentList(handler);
        }
        // 重试 shows where the list was, on the screen the page stayed on, and a finger taps it there
        View retry = a.findViewById(R.id.layout_error);
        AppHarness.pumpUntil(() -> !retry.getRootView().isLayoutRequested(), 5000);
        assertTrue(AppHarness.onScreen(retry));
        AppHarness.tap(a.getWindow().getDecorView(), retry);
        View list = a.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.pumpUntil(() -> listShows(list, "山水之城名不虚传") && !AppHarness.shows(a, "重试"), 15000));
        View row = rowOf(list, "山水之城名不虚传");
        AppHarness.tap(list, CommunityHomeTest.find(row, R.id.tv_comment));
        Intent thread = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentSecDetailActivity.class.getName(), thread.getComponent().getClassName());
        CommentSecDetailActivity t = Robolectric.buildActivity(CommentSecDetailActivity.class, thread).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(t, "下次拍拍夜景"), 15000));
        assertTrue(AppHarness.shows(t, "评论详情"));
        // the back control leaves the bar to the title, not the title 0 px wide beside it
        assertTrue(t.findViewById(R.id.title_name).getWidth() > t.findViewById(R.id.rl_back).getWidth());
    }

    @Test
    public void replyInTheThreadShowsInTheOpenThread() throws Exception {
        AppHarness.login(ctx, "13800000002", "123456");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        String words = "竹编手艺" + System.nanoTime();
        String id = comment(session, words, "");
        List<String> thread = new ArrayList<>(); // its replies, newest first
        for (int i = 1; i <= 12; i++) {
            comment(session, "第" + i + "条回复", id);
            thread.add(0, "第" + i + "条回复");
        }
        AppHarness.login(ctx, "13800000001", "123456");
        VideoInfoIJKPlayerActivity a = openVideo(words);
        View list = a.findViewById(R.id.recyclerview);
        AppHarness.tap(list, CommunityHomeTest.find(rowOf(list, words), R.id.tv_comment));
        CommentSecDetailActivity t = Robolectric.buildActivity(CommentSecDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // the thread opens on its ten newest replies, counts all twelve, and scrolling brings the two oldest
        assertTrue(String.valueOf(AppHarness.texts(t)), AppHarness.pumpUntil(() -> AppHarness.shows(t, "全部评论(12)")
                && replies(t).equals(thread.subList(0, 10)), 15000));
        assertEquals(thread, pagedReplies(t));
        // the user types a reply in the thread's box and sends it from the keyboard
        EditText box = t.findViewById(R.id.et_comment);
        box.requestFocus();
        shadowOf(t).setCurrentFocus(box); // Robolectric's activity does not track focus itself
        box.setText("手艺要传下去");
        AppHarness.imeAction(box);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // the open thread reloads its ten newest replies from the server, the new one first, counts
        // thirteen, and scrolling brings the three oldest
        thread.add(0, "手艺要传下去");
        assertTrue(String.valueOf(AppHarness.texts(t)), AppHarness.pumpUntil(() -> AppHarness.shows(t, "手艺要传下去")
                && AppHarness.shows(t, "全部评论(13)") && replies(t).equals(thread.subList(0, 10)), 15000));
        assertEquals(thread, pagedReplies(t));
    }

    /** A reply typed in the thread while logged out stays in the box as the login screen opens. */
    @Test
    public void replyTypedLoggedOutStaysInTheBox() throws Exception {
        AppHarness.login(ctx, "13800000002", "123456");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        String words = "木雕手艺" + System.nanoTime();
        comment(session, "老师傅刻了三十年", comment(session, words, "")); // a comment with a reply opens its thread
        SharePreUtil.removeAllData(ctx); // the viewer is not logged in
        VideoInfoIJKPlayerActivity a = openVideo(words);
        View list = a.findViewById(R.id.recyclerview);
        while (shadowOf(a).getNextStartedActivity() != null) ; // what the page started on its way up
        View row = CommunityHomeTest.find(rowOf(list, words), R.id.tv_comment);
        AppHarness.scrollTo(row);
        AppHarness.tap(list, row);
        CommentSecDetailActivity t = Robolectric.buildActivity(CommentSecDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(t, words), 15000));
        EditText box = t.findViewById(R.id.et_comment);
        AppHarness.tapBox(t, box);
        box.setText("想学木雕");
        AppHarness.imeAction(box);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(tide.juyun.com.ui.activitys.LoginNewActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertEquals("想学木雕", box.getText().toString());
    }

    /** The replies the open thread lists, in order. */
    private static List<String> replies(CommentSecDetailActivity t) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = t.findViewById(R.id.lv_comment_second);
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((FavorBean2) o).getContent());
        return out;
    }

    /** The replies the thread lists once scrolled to its end, where paging stops at 暂无更多评论. */
    private static List<String> pagedReplies(CommentSecDetailActivity t) {
        RecyclerView rv = t.findViewById(R.id.lv_comment_second);
        assertTrue(AppHarness.pumpUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return !loadingMore(rv) && AppHarness.shows(t, "暂无更多评论");
        }, 15000));
        return replies(t);
    }
}
