/*
 * Robolectric tests for the settings page, which is PublicUseFirstActivity opened with page_login
 * 100: logging out, the push alias after login, the user agreement page with its error, retry and
 * back paths, clearing the cache, and switching the font. openSettings builds the page from the
 * Intent the menu would build. The logout test instead walks there from the launcher through the
 * MINE screen and then returns to it. failLoad replays the two WebViewClient calls a failed
 * main-frame load produces, and titleAtTop checks the web page's head bar. titleAtTop is public
 * and static, so other test classes can call it.
 */
package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.UserMainNewActivity;
import tide.juyun.com.utils.SharePreUtil;

/** Logging out and the user agreement from MINE → 设置 (PublicUseFirstActivity page 100). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Application context for logins, SharePreUtil reads and the cache files written here.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Starts the harness server and play service before every test.
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** The Intent the "我的" menu item "setup" builds. */
    private PublicUseFirstActivity openSettings() {
        // page_login 100 selects the settings page of PublicUseFirstActivity.
        Intent intent = new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", 100);
        PublicUseFirstActivity a = Robolectric.buildActivity(PublicUseFirstActivity.class, intent).setup().get();
        // Lets work the page posts during setup run before a test looks at it.
        AppHarness.pump(100);
        return a;
    }

    /** Logs out from 设置, reached from the launcher through 我的; back on 我的, the signed-out panel shows and none of the user's counts. */
    @Test
    public void logOutClearsTheLoginAndEndsTheSession() throws Exception {
        AppHarness.login(ctx, "13800000002", "123456");
        // The session is read before logging out, so the server can be asked about it after the
        // local copy is cleared.
        String session = SharePreUtil.getString(ctx, "session_id", "");
        // A controller rather than the bare activity, so the MINE screen can be paused and stopped
        // while settings covers it, then restarted.
        ActivityController<UserMainNewActivity> shown = MessageCentreTest.mineFromLauncher();
        UserMainNewActivity mine = shown.get();
        TextView watch = mine.findViewById(R.id.tv_watch);
        // The "关注：" count line appears only once the logged-in user's data has loaded.
        assertTrue(AppHarness.pumpUntil(() -> watch.isShown() && watch.getText().toString().startsWith("关注："), 15000));
        View root = mine.getWindow().getDecorView();
        assertTrue(AppHarness.pumpUntil(() -> TipFeedTest.textView(root, "设置") != null, 15000));
        // The 设置 row is scrolled into view, then tapped after being found again by its text.
        AppHarness.scrollTo(TipFeedTest.textView(root, "设置"));
        AppHarness.tap(root, TipFeedTest.textView(root, "设置"));
        // The settings page is built from the Intent the tap started, so it sees the same extras
        // the menu set.
        PublicUseFirstActivity a = Robolectric.buildActivity(PublicUseFirstActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // Moves MINE into the background, as the system does when a new page covers it.
        shown.pause().stop();
        AppHarness.pump(100);
        assertTrue(AppHarness.shows(a, "设置"));
        View logout = a.findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.findViewById(R.id.tv_confirm).performClick();

        // The default true makes a missing key fail the check: login_state must be stored as
        // false.
        assertFalse(SharePreUtil.getBoolean(ctx, "login_state", true));
        // The default "x" makes a removed key fail too: session_id must be stored as an empty
        // string.
        assertEquals("", SharePreUtil.getString(ctx, "session_id", "x"));
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // Asks the server with the old session in the query string. The reply must say the login
        // has expired, so the logout ended the session on the server and not just on the device.
        String info = new OkHttpClient().newCall(new Request.Builder().url(NetApi.USER_IMFORMATION + "?session=" + session).build()).execute().body().string();
        assertTrue(info, info.contains("登录已失效"));
        // The logout button leaves the screen once the user is signed out.
        assertTrue(AppHarness.pumpUntil(() -> logout.getVisibility() != View.VISIBLE, 5000));

        a.onBackPressed();
        assertTrue(a.isFinishing());
        // The MINE screen resumes after settings closes, and it must now show the signed-out
        // panel.
        shown.restart().resume(); // back on 我的
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.onScreen(mine.findViewById(R.id.ll_root2)), 5000));
        // The follow, fan and discussion counts of the former user must be gone.
        for (int id : new int[] {R.id.tv_watch, R.id.tv_fans, R.id.tv_discuss}) assertFalse(mine.findViewById(id).isShown());
        // No text may still read as a "label：value" count for follows, fans or points.
        assertFalse(AppHarness.texts(mine).toString(), AppHarness.texts(mine).stream().anyMatch(t -> t.matches("(关注|粉丝|积分)：.*")));
    }

    /** Signed in on the login screen, the user opens 设置; the push alias the login set stays, so the user's own pushes still come. */
    @Test
    public void openingSettingsKeepsThePushAliasOfTheLogin() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, new Intent(ctx, LoginNewActivity.class)).setup().get();
        // Switches the login screen to password login.
        ThirdLoginTest.click(login, R.id.tv_password_login);
        // The agreement box must be ticked before the login button does anything.
        ThirdLoginTest.click(login, R.id.have_read_chk);
        ((EditText) login.findViewById(R.id.passwordlogin_phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordlogin_password_edit)).setText("123456");
        ThirdLoginTest.click(login, R.id.passwordlogin_btn);
        assertTrue(AppHarness.pumpUntil(login::isFinishing, 15000));
        // Logging in with this account sets the push alias "1001".
        assertEquals("1001", SharePreUtil.getString(ctx, "push_alias", ""));
        PublicUseFirstActivity a = openSettings();
        assertTrue(AppHarness.shows(a, "退出当前账号"));
        // Opening settings must leave the alias as the login set it.
        assertEquals("1001", SharePreUtil.getString(ctx, "push_alias", ""));
    }

    @Test
    public void agreementOpensTheProtocolPage() {
        PublicUseFirstActivity a = openSettings();
        ThirdLoginTest.click(a, R.id.rl_protocal);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        // The agreement row passes the protocol address in the "url" extra.
        assertEquals(NetApi.USER_REGISTER_PROTOCAL, next.getStringExtra("url"));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, next).setup().get();
        WebView view = web.findViewById(R.id.news_detail_webview);
        // Only a prefix match: the web page may append parameters to the address, as ReadingTest
        // shows with userid and session.
        assertTrue(String.valueOf(shadowOf(view).getLastLoadedUrl()),
                String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith(NetApi.USER_REGISTER_PROTOCAL));
        // Robolectric's WebView loads nothing by itself, so the client is told the page finished
        // by hand.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        View page = web.findViewById(R.id.ll_webview); // the WebView itself measures 0 high here
        assertTrue(AppHarness.onScreen(page));
        assertFalse(AppHarness.texts(web).toString(), AppHarness.shows(web, "重试"));
        // The title bar stands at the top, the page fills the window below it.
        View root = web.getWindow().getDecorView();
        // The head bar must sit at the top of the window, above the page.
        assertTrue(titleAtTop(web));
        int[] at = new int[2];
        page.getLocationInWindow(at);
        // Worked check: if the page starts at y and is h high, y plus h must equal the window's
        // height, so the page reaches the bottom edge.
        assertEquals(root.getHeight(), at[1] + page.getHeight());
        // The WebView itself must be laid out to fill its parent's height.
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);

        // The page fails: 重试 and one 返回 show; 重试, with the network back, loads it again.
        TextView retry = web.findViewById(R.id.layout_error), back = web.findViewById(R.id.iv_error_back);
        // A failed load must show the retry view and one back view.
        failLoad(view);
        assertTrue(AppHarness.onScreen(retry) && "重试".contentEquals(retry.getText()));
        assertTrue(AppHarness.onScreen(back) && "返回".contentEquals(back.getText()));
        // Exactly one "返回" may be on screen, so the error view's back button and the title bar's
        // back are not both showing text.
        assertEquals(AppHarness.texts(web).toString(), 1, Collections.frequency(AppHarness.texts(web), "返回"));
        // From now on the shadow reports a successful load, so the reload that retry starts
        // succeeds.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        AppHarness.enableClicks();
        AppHarness.tap(root, retry);
        // After retry the page view shows again and the error text is gone.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.onScreen(page), 5000));
        assertFalse(AppHarness.shows(web, "重试"));
        // It fails again: 返回 closes the page.
        shadowOf(view).performNoPageLoadClientCallbacks();
        failLoad(view);
        AppHarness.enableClicks();
        AppHarness.tap(root, back);
        // The error view's back button closes the activity.
        assertTrue(web.isFinishing());
    }

    /** The web page's head bar stands at the window's top, holding 返回 and the title, with the page below it. */
    public static boolean titleAtTop(CommonWebActivity web) {
        View bar = web.findViewById(R.id.top_layout);
        TextView title = web.findViewById(R.id.news_detail_top_title);
        int[] b = new int[2], p = new int[2];
        bar.getLocationInWindow(b);
        web.findViewById(R.id.ll_webview).getLocationInWindow(p);
        // Four things must hold: the bar's top is at y 0; the page starts no higher than the bar's
        // height; the title is on screen and not empty; and the bar holds the back button and this
        // same title view, compared by identity.
        return b[1] == 0 && bar.getHeight() <= p[1] && AppHarness.onScreen(title) && title.length() > 0
                && bar.findViewById(R.id.news_detail_back) != null && bar.findViewById(R.id.news_detail_top_title) == title;
    }

    /** What the WebView does when the page cannot be fetched: onReceivedError for the main frame, then onPageFinished. */
    private static void failLoad(WebView view) {
        // Uses the last loaded address, so the error concerns the page the WebView is showing.
        String page = shadowOf(view).getLastLoadedUrl();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(page); }
            // Marked as the main frame, so the error stands for the page itself and not a resource
            // inside it.
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            // A host-lookup failure, with a description to match.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        shadowOf(view).getWebViewClient().onReceivedError(view, request, error);
        // onPageFinished follows onReceivedError, the order the WebView uses for a failed load.
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        AppHarness.pump(50);
    }

    /** 清除缓存 empties the cache after the confirmation; 字体 → 宋体 switches the font setting. */
    @Test
    public void cacheIsClearedAndFontIsSwitched() throws Exception {
        // 4096 bytes is 4 KB, so the confirmation question must mention a 4.
        java.io.File cached = new java.io.File(ctx.getCacheDir(), "picture.cache");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        PublicUseFirstActivity a = openSettings();
        ThirdLoginTest.click(a, R.id.rl_clearcache);
        Dialog ask = ShadowDialog.getLatestDialog();
        String question = ((android.widget.TextView) ask.findViewById(R.id.tv_confirm_delete)).getText().toString();
        // The question starts with "确认删除" and ends with "缓存?", with the size between them.
        assertTrue(question, question.startsWith("确认删除") && question.contains("4") && question.endsWith("缓存?"));
        ask.findViewById(R.id.tv_confirm).performClick();
        // The file is gone as soon as confirm is clicked, before any pumping.
        assertFalse(cached.exists());
        assertTrue(AppHarness.pumpUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Captures the page under the name "j83-settings" between the cache and font steps.
        AppHarness.snapshot(a, "j83-settings");
        assertTrue(AppHarness.shows(a, "字体设置"));
        ThirdLoginTest.click(a, R.id.rl_font_set);
        // The font dialog's "宋体" entry is found by its text in the dialog's own window.
        View song = TipFeedTest.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宋体");
        assertNotNull(song);
        song.performClick();
        AppHarness.pump(50);
        // The default true makes a missing key fail: choosing 宋体 must store is_font_defaut as
        // false.
        assertFalse(SharePreUtil.getBoolean(ctx, "is_font_defaut", true));
    }

    /** 清除缓存's line shows how much is cached when 设置 opens, and the emptied cache once it is cleared. */
    @Test
    public void cacheLineShowsTheCacheSize() throws Exception {
        java.io.File cached = new java.io.File(ctx.getCacheDir(), "picture.cache");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        PublicUseFirstActivity a = openSettings();
        TextView size = a.findViewById(R.id.tv_cache_size);
        assertTrue(AppHarness.onScreen(size));
        // The line must match Utils' own formatting of the current cache size, not a fixed string.
        assertEquals(tide.juyun.com.utils.Utils.getFormatSize(tide.juyun.com.utils.Utils.getCacheSize()), size.getText().toString());
        // With the 4096-byte file in the cache, the size is shown in KB.
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));

        ThirdLoginTest.click(a, R.id.rl_clearcache);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // An emptied cache is shown as "0K", in a different form from the KB line above.
        assertEquals("0K", size.getText().toString());
    }
}
