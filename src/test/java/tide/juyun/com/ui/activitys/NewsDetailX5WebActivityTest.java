/*
 * Robolectric tests that drive the article reader against the harness server and check results
 * through the server's own HTTP endpoints. Before each test the server is started and the play
 * service bound, and after it the event bus is reset. listRow fetches the 要闻 list and picks a row
 * by content id. openArticle routes that row through RouterManager and builds the reader from the
 * Intent the router starts. The tests then act on the reader's views and poll the server with get
 * until the expected text appears or the wait ends.
 */
package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.RouterManager;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/**
 * The article reader, opened from a 要闻 row as the server serves it, takes comments from its
 * box (logged out, it asks for the login); its favourite icon, its comment count (all
 * comments), its 评论 icon and 返回; reading it is recorded in 阅读历史, 返回 and the title at the top.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailX5WebActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        AppHarness.resetEventBus();
    }

    /** The row of the 要闻 list (news/101/list.json) with this id, as the server serves it. */
    public static NewsBean listRow(String id) {
        // Parses the list as RecyclerViewMoreBean and returns the first row whose content id
        // equals id; no match fails the test with the id as its message.
        for (NewsBean b : Utils.fromJson(get(NetApi.getHomeURL() + "news/101/list.json"), RecyclerViewMoreBean.class).getList()) {
            if (id.equals(b.getContentID())) return b;
        }
        throw new AssertionError(id);
    }

    /** The reader as a tap on that 要闻 row opens it (RouterManager builds the Intent). */
    public static NewsDetailX5WebActivity openArticle(String id) {
        RouterManager.jumpByNewsBeanDoctype(listRow(id), null);
        // getNextStartedActivity takes the router's start from the application's shadow and
        // removes it from that queue.
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(NewsDetailX5WebActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailX5WebActivity.class, next).setup().get();
    }

    /** The reader's head bar stands at the top of the window: 返回 and the title on screen, nothing above them (Robolectric gives the WebView no frame to compare with). */
    public static void headBarAtTop(NewsDetailX5WebActivity reader) {
        int window = CommunityHomeTest.top(reader.findViewById(android.R.id.content));
        for (TextView word : new TextView[]{reader.findViewById(R.id.news_detail_back), reader.findViewById(R.id.news_detail_top_title)}) {
            int at = CommunityHomeTest.top(word);
            // Each word must be on screen and start within top_layout's height of the content top.
            // For example, with the content at 0 and top_layout 120 high, a title at 40 passes (40
            // < 120), while a title at 130 fails.
            assertTrue(word.getText() + " at " + at, AppHarness.onScreen(word) && at - window < reader.findViewById(R.id.top_layout).getHeight());
        }
    }

    /**
     * Sends a comment the way the tests do: text goes into the reader's box, then its keyboard
     * action fires, and the reader decides whether to post or ask for a login.
     */
    private static void send(NewsDetailX5WebActivity reader, String text) {
        EditText box = reader.findViewById(R.id.et_comment);
        assertTrue(box.isShown());
        assertFalse(reader.findViewById(R.id.comment).isShown()); // one box: 发表 and the keyboard's send read et_comment alone
        box.requestFocus();
        shadowOf(reader).setCurrentFocus(box);     // Robolectric's activity does not track focus itself
        box.setText(text);
        AppHarness.imeAction(box);
    }

    @Test
    public void commentIsStored() {
        AppHarness.login(app, "13800000001", "123456");
        NewsDetailX5WebActivity reader = openArticle("50102");
        send(reader, "这个项目什么时候完工");
        // Posting is asynchronous, so the server's comment list for 50102 is checked for the text
        // for up to 15000 ms.
        assertTrue(AppHarness.pumpUntil(() -> comments("50102").contains("这个项目什么时候完工"), 15000));
    }

    /** An article the server serves with comments off (allowcomment "1") opens without the comment box. */
    @Test
    public void commentsOffArticleShowsNoCommentBox() {
        NewsDetailX5WebActivity reader = openArticle("50105");
        // A shown share button proves the bottom bar was laid out, so the absent box is not just
        // an unrendered view.
        assertTrue(reader.findViewById(R.id.bt_share_pop).isShown());
        assertFalse(reader.findViewById(R.id.et_comment).isShown());
    }

    @Test
    public void loggedOutCommentAsksForLogin() {
        NewsDetailX5WebActivity reader = openArticle("50102");
        // Not logged in here, so the send stops at the login toast and the login screen.
        send(reader, "路过");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteTogglesAndCommentCountOpensAllComments() throws Exception {
        // An account of its own, so its favourites are not shared with the account the other tests
        // log in with.
        SmsAccountTest.register("13900000124", "abc123");
        AppHarness.login(app, "13900000124", "abc123");
        String session = SharePreUtil.getString(app, "session_id", "");
        NewsDetailX5WebActivity reader = openArticle("50104");
        AppHarness.pump(300);
        ImageView star = reader.findViewById(R.id.iv_collect);
        star.performClick();
        // Each tap is checked twice: the server's favourite list for this session gains or loses
        // the title, and the star's drawable switches between the chosen and unchosen resources.
        assertTrue(AppHarness.pumpUntil(() -> get(NetApi.URL_FAVOR_LIST + "?page=1&per_num=10&session=" + session).contains("城市图书馆延长开放时间"), 15000));
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.jushi_collection_choosed, 15000));
        star.performClick();
        assertTrue(AppHarness.pumpUntil(() -> !get(NetApi.URL_FAVOR_LIST + "?page=1&per_num=10&session=" + session).contains("城市图书馆延长开放时间"), 15000));
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.jushi_collection_unchoosed, 15000));

        send(reader, "图书馆周末人多吗");
        TextView count = reader.findViewById(R.id.tv_message_count);
        // The count must be visible and above zero; non-numeric text throws from parseInt and
        // fails the test.
        assertTrue(AppHarness.pumpUntil(() -> count.isShown() && Integer.parseInt(count.getText().toString()) > 0, 15000));
        ThirdLoginTest.click(reader, R.id.rL_message_counnt);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(CommentFirDetailActivity.class.getName(), next.getComponent().getClassName());
        CommentFirDetailActivity all = Robolectric.buildActivity(CommentFirDetailActivity.class, next).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(all, "图书馆周末人多吗"), 15000));
        ThirdLoginTest.click(reader, R.id.iv_commnet);
        next = shadowOf(reader).getNextStartedActivity();
        // The 评论 icon opens another list screen, keyed by the article id in the itemid extra.
        assertEquals(listen.juyun.com.ui.activitys.CommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50104", next.getStringExtra("itemid"));

        ThirdLoginTest.click(reader, R.id.news_detail_back);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void readingIsRecordedInReadHistory() throws Exception {
        SmsAccountTest.register("13900000182", "abc123");
        AppHarness.login(app, "13900000182", "abc123");
        String session = SharePreUtil.getString(app, "session_id", "");
        // The head bar is checked as the reader opens; the read must then reach the server's
        // history for this session and show in CollectHistoryActivity.
        headBarAtTop(openArticle("50106"));
        assertTrue(AppHarness.pumpUntil(() -> get(NetApi.READ_HISTORY_LIST + "?page=1&per_num=10&session=" + session).contains("老旧小区改造惠及万户居民"), 15000));
        AppCompatActivity mine = ThirdLoginTest.hostMine();
        ThirdLoginTest.click(mine, R.id.ll_read_history);
        CollectHistoryActivity history = Robolectric.buildActivity(CollectHistoryActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(history, "老旧小区改造惠及万户居民"), 15000));
    }

    private static String comments(String id) {
        return get(NetApi.COMMENT_LIST + "?contentid=" + id);
    }

    private static String get(String url) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        } catch (java.io.IOException e) {
            // IOException is wrapped as unchecked so get can be called inside the lambdas given to
            // pumpUntil.
            throw new RuntimeException(e);
        }
    }
}
