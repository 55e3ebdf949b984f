/*
 * Robolectric tests that drive the part's entry the way the main app's user centre calls it, each
 * against a local test server started before it. A test calls enter or signIn first, then works
 * through the home, the login screen, password change or password reset, and reads toasts and
 * started intents to see what the server and the screens answered. signIn and closeAll are also
 * used by other test classes, and they share the static homes list: signIn adds each home it
 * builds, and closeAll destroys and clears them after each test.
 */
package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.mycenter.FindPwdActivity;
import com.calberia.juxian.activity.mycenter.ModifyPwdActivity;
import com.calberia.juxian.activity.user.LoginActivity;
import com.calberia.juxian.fragment.LiveManagerFragment;
import com.calberia.juxian.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;

/** The live-management part entered as the main app's user centre enters it, its logins and passwords. */
@RunWith(RobolectricTestRunner.class)
public class JxEntryTest {
    /**
     * The account every sign-in here uses; tests that change its password change it back to 123456
     * so later tests can still log in with it.
     */
    static final String PHONE = "13800000001";

    @Before
    public void server() {
        // Started before each test because enter, the home and the login screens all send their
        // requests to it.
        AppHarness.startServer();
        AppHarness.bindXutils();
    }

    /** Calls the entry as UserMainNewActivity.startJuxian does; returns the screen it opens (or null). */
    static Intent enter(Activity host, String companyCode, String phone) {
        // The three entry calls go in the order UserMainNewActivity uses: start with the company
        // code and phone, then the password and registration texts, then config.
        JxEntryManager.start(host, true, host.getString(listen.juyun.com.R.string.juxian_company_tilte), companyCode, phone);
        JxEntryManager.setPwdRegisterMsg(host, true, host.getString(listen.juyun.com.R.string.juxian_person_title), true,
                host.getString(listen.juyun.com.R.string.juxian_find_pwd_name));
        JxEntryManager.config(host, true, "", true, "");
        // The screen can start after a server answer, so the looper is pumped for up to 15
        // seconds. The result of the wait is ignored, so enter returns null if nothing started in
        // that time.
        AppHarness.pumpUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 15000);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Enters with the company code the server knows and returns the home it opens, set up. */
    static HomeActivity signIn() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone, where a finger opened it: 管理's list takes the focus
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent home = enter(host, "ca2bf14", PHONE);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Only homes built here go into homes; screens that the tests below build with
        // Robolectric.buildActivity themselves are not added, so closeAll does not destroy them.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        homes.add(controller);
        return controller.get();
    }

    /**
     * The homes and screens a test opened; closed after it, as leaving them does, so the next home can show its tab
     * fragments again, and no pull-to-refresh frame of theirs scrolls on in a later test's looper.
     */
    static final List<ActivityController<? extends Activity>> homes = new ArrayList<>();

    @After
    public void closeHomes() {
        closeAll();
    }

    static void closeAll() {
        JxMoreTest.pumpFrames(() -> true, 15000); // a header's scroll still running ends first
        // Each screen goes through pause, stop and destroy in that order, as an activity the user
        // leaves does.
        for (ActivityController<? extends Activity> screen : homes) screen.pause().stop().destroy();
        // Cleared so the next test's closeAll does not destroy these controllers a second time.
        homes.clear();
    }

    @Test
    public void knownCompanyCodeOpensTheCompanyHome() {
        HomeActivity home = signIn();
        assertTrue(LoginUtils.isLogin(home));
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "城市电视台"), 15000));
        AppHarness.pump(1000); // the home's auto-login answers; the session holds
        assertFalse(home.isFinishing());
        View page = home.findViewById(R.id.home_content_fl);
        assertEquals(bottom((View) home.findViewById(R.id.my_top_title).getParent()), CommunityHomeTest.top(page)); // nothing between the title bar and the page
        TextView title = home.findViewById(R.id.my_top_title);
        // tabs and titles are paired by index: 我的 shows the title 个人中心, and 动态 shows the company
        // name. The checks for i == 0 and i == 1 depend on this order.
        String[] tabs = {"管理", "工作群", "我的", "动态"};
        String[] titles = {"管理", "工作群", "个人中心", "城市电视台"};
        for (int i = 0; i < tabs.length; i++) {
            tab(home, tabs[i]);
            assertEquals(titles[i], title.getText().toString());
            if (i == 0) { // 直播, 视频 and 图文 on screen, their pages filling the rest
                managerTab(home, "视频");
                // 视频 is the second of 直播, 视频 and 图文, so after the tap the pager's current item is
                // 1.
                assertEquals(1, ((ViewPager) LiveManagerFragment.getInstance().getView().findViewById(R.id.viewpager)).getCurrentItem());
                // Equal bottoms mean the pager fills the content frame down to its lower edge.
                assertEquals(bottom(page), bottom(LiveManagerFragment.getInstance().getView().findViewById(R.id.viewpager)));
            }
            if (i == 1) { // the work group's members, and 分享's menu
                assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "张三"), 15000));
                JxWorkTest.tap(home.getWindow().getDecorView(), "分享");
                // The 分享 menu is a PopupWindow, so it is looked up through the application's
                // shadow, not in the home's view tree.
                PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertTrue(menu != null && menu.isShowing() && TipFeedTest.textView(menu.getContentView(), "选题") != null);
                menu.dismiss();
            }
        }
    }

    /** Taps the word of the home bar's tab (动态, 管理, 工作群, 我的) as a finger does. */
    static void tab(HomeActivity home, String word) {
        // The label is searched only under the parent of home_center_rb, so a text with the same
        // word elsewhere on the page is not tapped.
        TextView label = TipFeedTest.textView((View) home.findViewById(R.id.home_center_rb).getParent(), word);
        assertNotNull(word, label);
        AppHarness.tap(home.getWindow().getDecorView(), label);
    }

    /** Opens 管理 by its tab and, its columns loaded and 直播, 视频 and 图文 all on screen, taps one of those. */
    static void managerTab(HomeActivity home, String word) {
        tab(home, "管理");
        View page = home.findViewById(R.id.home_content_fl);
        // Waits until the 新闻 column has arrived and no layout is pending, so the on-screen checks
        // below read final positions.
        assertTrue(JxMoreTest.pumpFrames(() -> TipFeedTest.textView(page, "新闻") != null && !page.isLayoutRequested(), 15000));
        for (String t : new String[]{"直播", "视频", "图文"}) assertTrue(t, AppHarness.onScreen(TipFeedTest.textView(page, t)));
        TextView open = TipFeedTest.textView(page, word);
        AppHarness.tap(home.getWindow().getDecorView(), open);
        for (String t : new String[]{"直播", "视频", "图文"}) { // the open tab stands apart from the other two
            // For word 视频, this asserts that 直播 and 图文 each have a text colour different from
            // 视频's.
            if (!t.equals(word)) assertNotEquals(t, open.getCurrentTextColor(), TipFeedTest.textView(page, t).getCurrentTextColor());
        }
    }

    /**
     * Bottom edge as top plus height, with top measured as CommunityHomeTest.top does; for
     * example, a top of 120 and a height of 800 give 880.
     */
    static int bottom(View v) {
        return CommunityHomeTest.top(v) + v.getHeight();
    }

    @Test
    public void wrongOrMissingCompanyCodeIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown code still starts a screen, but records no login.
        Intent next = enter(host, "NOPE000", PHONE);
        assertFalse(LoginUtils.isLogin(host));
        // the unsigned home sends the user on to the login screen
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(AppHarness.pumpUntil(home::isFinishing, 15000));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        signInWithPassword(login, "123456"); // the right password, but the company code is still the wrong one
        assertTrue(AppHarness.pumpUntil(() -> "企业码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(LoginUtils.isLogin(login));

        Activity host2 = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty company code is refused with a toast before any screen starts.
        JxEntryManager.start(host2, true, "企业注册", "", PHONE);
        assertEquals("请提供正确的企业码", ShadowToast.getTextOfLatestToast());
        // An empty phone number is refused in the same way.
        JxEntryManager.start(host2, true, "企业注册", "ca2bf14", "");
        assertEquals("请提供正确的用户手机号码", ShadowToast.getTextOfLatestToast());
        // Gives any late start 300 ms to happen, so the null below really means nothing was
        // started.
        AppHarness.pump(300);
        assertEquals(null, shadowOf(host2).getNextStartedActivity());
    }

    /** An unknown company code is refused with the server's own message as the entry hands on to the home. */
    @Test
    public void wrongCompanyCodeShowsTheServersRefusal() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Even with an unknown code the entry hands on to HomeActivity; the refusal shows only as
        // a toast carrying the server's text.
        assertEquals(HomeActivity.class.getName(), enter(host, "NOPE000", PHONE).getComponent().getClassName());
        assertEquals("企业码错误，请联系管理员", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills in PHONE and the given password, then taps login without waiting; callers pump the
     * looper for a toast or for the screen to finish.
     */
    static void signInWithPassword(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenOpensTheHome() {
        HomeActivity home = signIn();
        // With the stored session replaced by "expired", a freshly built home finishes and starts
        // LoginActivity, which is how this test reaches the login screen.
        LoginUtils.setUserSession(home, "expired");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent(home, HomeActivity.class)).setup().get();
        assertTrue(AppHarness.pumpUntil(again::isFinishing, 15000));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        signInWithPassword(login, "654321");
        assertTrue(AppHarness.pumpUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // A refused login leaves the stored session untouched; after the successful login below,
        // it is replaced.
        assertEquals("expired", LoginUtils.getUserSession(login));

        signInWithPassword(login, "123456");
        assertTrue(AppHarness.pumpUntil(login::isFinishing, 15000));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("expired", LoginUtils.getUserSession(login));
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordOrAMismatch() {
        HomeActivity home = signIn();
        tab(home, "我的"); // 个人中心 → 修改密码
        // The personal tab fills in its view later, so the test waits for the 修改密码 row to appear
        // before clicking it.
        assertTrue(AppHarness.pumpUntil(() -> home.findViewById(R.id.jx_personal_pwd) != null, 15000));
        home.findViewById(R.id.jx_personal_pwd).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());
        ModifyPwdActivity change = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();

        ((EditText) change.findViewById(R.id.change_old_et)).setText("123456");
        ((EditText) change.findViewById(R.id.change_new_et)).setText("abc12345");
        ((EditText) change.findViewById(R.id.change_confirm_et)).setText("abc12346");
        change.findViewById(R.id.my_top_store).performClick();
        // The confirmation differs from the new password by one character. It is asserted with no
        // pumping, so this refusal happens on the spot, before any request is sent.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.change_old_et)).setText("654321");
        ((EditText) change.findViewById(R.id.change_confirm_et)).setText("abc12345");
        change.findViewById(R.id.my_top_store).performClick();
        // With the passwords now matching and the old one wrong, the refusal comes from the
        // server, so the looper is pumped for it.
        assertTrue(AppHarness.pumpUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(change.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        HomeActivity home = signIn();
        // The login screen is opened straight from an intent, not through a refused session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(home, LoginActivity.class)).setup().get();
        login.findViewById(R.id.login_forget_pwd_tv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, next).setup().get();
        ((EditText) find.findViewById(R.id.find_pwd_phone_et)).setText(PHONE);
        View send = find.findViewById(R.id.find_pwd_send_code_tv);
        send.performClick();
        assertTrue(AppHarness.pumpUntil(() -> !send.isEnabled(), 15000)); // sent: the button waits out its count-down
        ((EditText) find.findViewById(R.id.find_pwd_password_et)).setText("123456"); // reset to the same, for the other tests
        ((EditText) find.findViewById(R.id.find_pwd_confirm_password_et)).setText("123456");

        ((EditText) find.findViewById(R.id.find_pwd_code_et)).setText("000000".equals(Server.lastCode(PHONE)) ? "111111" : "000000");
        find.findViewById(R.id.find_pwd_commit_tv).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(find.isFinishing());

        ((EditText) find.findViewById(R.id.find_pwd_code_et)).setText(Server.lastCode(PHONE));
        find.findViewById(R.id.find_pwd_commit_tv).performClick();
        assertTrue(AppHarness.pumpUntil(find::isFinishing, 15000));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
    }

    /** A password reset with the server out of reach says it failed and its waiting dialog goes. */
    @Test
    public void forgottenPasswordResetWithTheServerDownSaysSoAndClosesItsDialog() {
        HomeActivity home = signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(home, LoginActivity.class)).setup().get();
        AppHarness.tap(login.getWindow().getDecorView(), login.findViewById(R.id.login_forget_pwd_tv));
        FindPwdActivity find = JxWorkTest.open(FindPwdActivity.class, shadowOf(login).getNextStartedActivity());
        // boxes and words are paired by index, and each box is tapped before its text is set, as a
        // user focuses a field before typing.
        int[] boxes = {R.id.find_pwd_phone_et, R.id.find_pwd_code_et, R.id.find_pwd_password_et, R.id.find_pwd_confirm_password_et};
        String[] words = {PHONE, "123456", "abc12345", "abc12345"};
        for (int i = 0; i < boxes.length; i++) {
            EditText box = find.findViewById(boxes[i]);
            AppHarness.tapBox(find, box);
            box.setText(words[i]);
        }
        // Stopped only after the form is filled in, so just the submit request meets the
        // unreachable server; the finally block restarts it for the tests that follow.
        AppHarness.stopOwnServer();
        try {
            JxWorkTest.tap(find.getWindow().getDecorView(), "提交");
            assertTrue(AppHarness.pumpUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 15000));
            // The waiting dialog shown for the submit must be gone once the failure toast appears.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppHarness.startServer();
        }
    }
}
