/*
 * Drives the app's share popups end to end under Robolectric against the harness server. Each test
 * logs a user in or leaves them logged out, then opens a reader or video screen with the intent
 * the app's own routing or list row produced. It then taps rows of the latest popup window and
 * polls the toast text or the server's favourite list until the expected answer arrives. popup and
 * choose always act on the application's most recently shown PopupWindow, so the share button is
 * tapped again before every choice. The last two tests cover the video screen's copy, favourite
 * toggle and login-gated report row.
 */
package tide.juyun.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.activitys.NewsDetailActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivityTest;
import tide.juyun.com.ui.activitys.QuestionReportActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;
import tide.juyun.com.utils.RouterManager;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/**
 * The share popup of a video (copy link, favourite on and off) and its 举报 row (which the
 * video screen shows for the item it loaded and its publisher, login-gated, sending the report); the article
 * readers' share popups, with the QQ, WeChat and Weibo rows the launcher's app config (third_option)
 * shows, hand a platform tap to the share SDK and 收藏 to the favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Application context shared by every helper; login and SharePreUtil keep the session_id in
     * its preferences.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Clearing stored data first drops any session_id left by an earlier test, so the report
        // test starts logged out and newUser reads only the session its own login wrote.
        SharePreUtil.removeAllData(ctx);
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    @After
    public void tearDown() {
        // Runs the harness pump for 50 after each test, as after each tap, so work queued by the
        // last tap is not left pending.
        AppHarness.pump(50);
    }

    /**
     * Looks only at the latest popup the application shadow recorded and fails the test if none
     * has been shown; rows are then found by id in its content view.
     */
    private static View popup() {
        PopupWindow pop = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertNotNull(pop);
        return pop.getContentView();
    }

    /** Taps a row of the open share popup. */
    private static void choose(int id) {
        // A row is tapped only while the popup is still on screen, so a popup closed by an earlier
        // choice fails here rather than taking a click it would not get on a device.
        assertTrue(popup().isShown());
        popup().findViewById(id).performClick();
        // Pumping after the click lets the row's handler run before the caller checks toasts, the
        // clipboard or started activities.
        AppHarness.pump(50);
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, or 0 when it has no
     * drawable, so the favourite state can be compared with R.mipmap ids.
     */
    private static int icon(android.app.Activity a, int id) {
        android.widget.ImageView icon = a.findViewById(id);
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Asks for page 1 of the favourite list at 10 per page under the given session and returns the
     * raw response; callers only search it for a title, so a favourite beyond the first ten would
     * not be found.
     */
    private String favourites(String session) throws Exception {
        return SmsAccountTest.post(NetApi.URL_FAVOR_LIST + "?page=1&per_num=10&session=" + session);
    }

    /** A new user, logged in; returns the session. */
    private String newUser(String phone) throws Exception {
        // Every test user gets the same password; each test passes its own phone number.
        SmsAccountTest.register(phone, "abc123");
        AppHarness.login(ctx, phone, "abc123");
        return SharePreUtil.getString(ctx, "session_id", "");
    }

    /** The share button of a reader, 微信 in its popup (shown), the share SDK's answer; then 收藏 stores the favourite. */
    private void shareToWeChatThenFavourite(Activity reader, int shareButton, String title, String session) throws Exception {
        ThirdLoginTest.click(reader, shareButton);
        // The WeChat row is present only when the app config stored by runSplash lists it, which
        // is why the three reader tests run the splash before anything else.
        assertTrue(popup().findViewById(R.id.weixin_tv).isShown());
        choose(R.id.weixin_tv);
        // Waits up to 15000 for the 分享成功 toast that follows the share SDK's answer.
        assertTrue(AppHarness.pumpUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The popup is gone after the share choice, so the share button is tapped again to reach
        // 收藏.
        ThirdLoginTest.click(reader, shareButton);
        choose(R.id.collection_tv);
        // A request that throws counts as not yet, so the poll retries until the title appears or
        // 15000 runs out.
        assertTrue(AppHarness.pumpUntil(() -> {
            try {
                return favourites(session).contains(title);
            } catch (Exception e) {
                return false;
            }
        }, 15000));
    }

    /** The page's doShare, found among the bridge's public methods as the WebView finds it, opens the share popup. */
    private static void pageOpensSharePopup(WebView page) throws Exception {
        // The bridge is looked up under the name JSInterface and doShare is found by reflection
        // among its public methods, not through a typed call.
        Object js = shadowOf(page).getJavascriptInterface("JSInterface");
        js.getClass().getMethod("doShare").invoke(js);
        // Only the latest popup is checked, so any popup left open before this call would not
        // affect the assertion.
        assertTrue(shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void articleReaderSharesTheArticle() throws Exception {
        NewsFragmentIndicatorTest.runSplash(); // stores the server's app config, third_option among it
        String session = newUser("13900000024");
        // The list row for 50107 supplies the contentUrl that the copied link must begin with.
        NewsBean row = NewsDetailX5WebActivityTest.listRow("50107");
        NewsDetailX5WebActivity reader = NewsDetailX5WebActivityTest.openArticle("50107");
        ThirdLoginTest.click(reader, R.id.bt_share_pop);
        choose(R.id.copy_tv);
        // String.valueOf turns an empty clipboard into the text null, which then fails the
        // startsWith check instead of throwing.
        String copied = String.valueOf(((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        // startsWith rather than equals, so text after the content URL does not fail the check;
        // the copied text is the failure message.
        assertTrue(copied, copied.startsWith(row.getContentUrl()));
        shareToWeChatThenFavourite(reader, R.id.bt_share_pop, "中小学开展防溺水安全教育", session);

        // the page's own share call (JSInterface.sharesingle) goes to the platform it names
        ShadowToast.reset();
        // The page's bridge calls sharesingle with the platform name wechatfriend, bypassing the
        // popup entirely.
        WebView page = reader.findViewById(R.id.webview);
        ((NewsDetailActivity.JavaScriptInterface) shadowOf(page).getJavascriptInterface("JSInterface")).sharesingle("wechatfriend");
        // ShadowToast.reset above makes this wait see only the toast from sharesingle, not the one
        // left by the popup share.
        assertTrue(AppHarness.pumpUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        pageOpensSharePopup(page);
    }

    /** After the launcher, an article the server marks as taking comments opens in the native reader. */
    @Test
    public void nativeReaderSharesTheArticle() throws Exception {
        NewsFragmentIndicatorTest.runSplash(); // stores the server's app config, third_option among it
        String session = newUser("13900000025");
        // Channel 102 and its list URL are what the router receives alongside the chosen row.
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("102");
        channel.setListUrl("news/102/list.json");
        NewsBean local = null;
        // Fetches channel 102's list from the server and keeps row 50122; when several match, the
        // last one wins, and when none match local stays null.
        for (NewsBean b : Utils.fromJson(SmsAccountTest.post(NetApi.getHomeURL() + "news/102/list.json"), RecyclerViewMoreBean.class).getList()) {
            if ("50122".equals(b.getContentID())) local = b;
        }
        RouterManager.jumpByNewsBeanDoctype(local, channel);
        // The router's start is recorded, not run; getNextStartedActivity takes that intent so the
        // reader is built with the extras the router put in it.
        Intent next = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(ScrollviewRecyclerActivity.class.getName(), next.getComponent().getClassName());
        ScrollviewRecyclerActivity reader = Robolectric.buildActivity(ScrollviewRecyclerActivity.class, next).setup().get();
        shareToWeChatThenFavourite(reader, R.id.iv_share, "老街美食节本周末开幕", session);
        pageOpensSharePopup(reader.findViewById(R.id.news_detail_webview));
    }

    /** A topic's article row opens the listen-style detail (the topic screen started as its list row starts it, see MineMoreTest). */
    @Test
    public void topicArticleDetailSharesTheArticle() throws Exception {
        NewsFragmentIndicatorTest.runSplash(); // stores the server's app config, third_option among it
        String session = newUser("13900000026");
        // The topic screen is started with only its list_url extra.
        Intent intent = new Intent(ctx, ZhuanTiActivity.class).putExtra("list_url", "topic/50124/list_1_0.shtml");
        ZhuanTiActivity topic = Robolectric.buildActivity(ZhuanTiActivity.class, intent).setup().get();
        // Taps the row titled 滨江公园完成提升改造 in the topic's recycler view at offset 0.
        CommunityHomeTest.tapInRow(topic, R.id.recyclerview, "滨江公园完成提升改造", 0);
        // The detail is started from the topic activity itself, so its shadow holds the intent.
        Intent next = shadowOf(topic).getNextStartedActivity();
        assertEquals(WebAndRecyclerActivity.class.getName(), next.getComponent().getClassName());
        WebAndRecyclerActivity detail = Robolectric.buildActivity(WebAndRecyclerActivity.class, next).setup().get();
        shareToWeChatThenFavourite(detail, R.id.iv_share, "滨江公园完成提升改造", session);
        pageOpensSharePopup(detail.findViewById(R.id.news_detail_webview));
    }

    @Test
    public void videoSharePopupCopiesTheLinkAndTogglesTheFavourite() throws Exception {
        SmsAccountTest.register("13900000090", "abc123");
        AppHarness.login(ctx, "13900000090", "abc123");
        // The session stored by this login is what the favourite-list polls use.
        String session = SharePreUtil.getString(ctx, "session_id", "");
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        NewsBean video = null;
        String json = SmsAccountTest.post(NetApi.getHomeURL() + "news/201/list.json");
        // Keeps the row of content 50201 from channel 201's list; the last match wins.
        for (NewsBean b : Utils.fromJson(json, RecyclerViewMoreBean.class).getList()) if ("50201".equals(b.getContentID())) video = b;
        RouterManager.jumpByNewsBeanDoctype(video, channel);
        Intent open = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        VideoInfoIJKPlayerActivity a = Robolectric.buildActivity(VideoInfoIJKPlayerActivity.class, open).setup().get();
        // The title appearing on screen shows the detail has loaded; the extra pump after it lets
        // the screen settle before the share button is tapped.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "航拍：山水之城"), 15000));
        AppHarness.pump(500);

        ThirdLoginTest.click(a, R.id.rl_share);
        choose(R.id.copy_tv);
        // The copy row reports success with the copy_success string as a toast.
        assertEquals(ctx.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        String copied = String.valueOf(((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        // Exact match here: the copied link is the home URL plus content/50201.shtml.
        assertEquals(NetApi.getHomeURL() + "content/50201.shtml", copied); // the detail's wapurl

        ThirdLoginTest.click(a, R.id.rl_share);
        // The first 收藏 on a video not yet favourited adds it, so the poll waits for the title to
        // appear in the list.
        choose(R.id.collection_tv);
        assertTrue(AppHarness.pumpUntil(() -> {
            try {
                return favourites(session).contains("航拍：山水之城");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        // the screen has taken the answer: its icon shows the favourite
        assertTrue(AppHarness.pumpUntil(() -> icon(a, R.id.iv_collect) == R.mipmap.collection_choosed, 15000));
        // A second 收藏 on the same video removes the favourite.
        ThirdLoginTest.click(a, R.id.rl_share);
        choose(R.id.collection_tv);
        // A throwing request returns false, not true, so a failed request cannot pass as the title
        // being gone.
        assertTrue(AppHarness.pumpUntil(() -> {
            try {
                return !favourites(session).contains("航拍：山水之城");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        // The icon must also return to collection_unchoosed, showing the screen took the removal
        // answer.
        assertTrue(AppHarness.pumpUntil(() -> icon(a, R.id.iv_collect) == R.mipmap.collection_unchoosed, 15000));
    }

    @Test
    public void reportRowAsksForLoginThenSendsTheReport() throws Exception {
        // No login here; setUp cleared the stored session, so the report row must send the user to
        // login first.
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        NewsBean video = null;
        String json = SmsAccountTest.post(NetApi.getHomeURL() + "news/201/list.json");
        // Keeps the row of content 50202; the last match wins.
        for (NewsBean b : Utils.fromJson(json, RecyclerViewMoreBean.class).getList()) if ("50202".equals(b.getContentID())) video = b;
        RouterManager.jumpByNewsBeanDoctype(video, channel);
        VideoInfoIJKPlayerActivity a = Robolectric.buildActivity(VideoInfoIJKPlayerActivity.class,
                shadowOf((android.app.Application) ctx).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "非遗手艺人：竹编"), 15000));
        AppHarness.pump(500);

        ThirdLoginTest.click(a, R.id.rl_share);
        // The report row must be visible and carry the word 举报 before it is tapped.
        View report = popup().findViewById(R.id.ll_jump_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        assertNotNull(TipFeedTest.textView(report, "举报"));
        choose(R.id.ll_jump_report);
        // With no session stored, the report row starts LoginNewActivity instead of the report
        // form.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());

        // Logging in an existing account stores a session, so the same row now reaches the form.
        AppHarness.login(ctx, "13800000001", "123456");
        ThirdLoginTest.click(a, R.id.rl_share);
        choose(R.id.ll_jump_report);
        // The earlier call consumed the login intent, so this returns the intent started by the
        // second tap.
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionReportActivity.class.getName(), next.getComponent().getClassName());
        // The form receives the video's content id as parentId and its publisher as userId2, 50202
        // and 12 here.
        assertEquals("50202", next.getStringExtra("parentId"));
        assertEquals("12", next.getStringExtra("userId2")); // the video's publisher
        QuestionReportActivity form = Robolectric.buildActivity(QuestionReportActivity.class, next).setup().get();
        TipFeedTest.textView(form.getWindow().getDecorView(), "其他").performClick(); // type 7, picked by its word
        AppHarness.pump(50); // ButterKnife's click debouncer re-arms
        assertFalse(((android.widget.RadioButton) form.findViewById(R.id.rb_1)).isChecked()); // the default type 1 no longer
        // Choosing 其他 shows the free-text reason field, which is filled before commit.
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_report_reason).getVisibility());
        ((EditText) form.findViewById(R.id.et_report_reason)).setText("画面与标题不符");
        ThirdLoginTest.click(form, R.id.tv_commit);
        // The latest toast is the failure message, so a rejected report shows the server's text;
        // the form finishes once the report is accepted.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(form::isFinishing, 15000));
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
