package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.user.LoginActivity;
import com.calberia.juxian.util.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tide.juyun.com.AppHarness;

/** J112/J115/J116: the live-management part entered as the main app's user centre enters it. */
@RunWith(RobolectricTestRunner.class)
public class JxEntryTest {
    static final String PHONE = "13800000001";

    @Before
    public void server() {
        AppHarness.startServer();
        AppHarness.bindXutils();
    }

    /** Calls the entry as UserMainNewActivity.startJuxian does; returns the screen it opens (or null). */
    static Intent enter(Activity host, String companyCode, String phone) {
        JxEntryManager.start(host, true, host.getString(listen.juyun.com.R.string.juxian_company_tilte), companyCode, phone);
        JxEntryManager.setPwdRegisterMsg(host, true, host.getString(listen.juyun.com.R.string.juxian_person_title), true,
                host.getString(listen.juyun.com.R.string.juxian_find_pwd_name));
        JxEntryManager.config(host, true, "", true, "");
        AppHarness.pumpUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 15000);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Enters with the company code the server knows and returns the home it opens, set up. */
    static HomeActivity signIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent home = enter(host, "ca2bf14", PHONE);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    @Test
    public void knownCompanyCodeOpensTheCompanyHome() {
        HomeActivity home = signIn();
        assertTrue(LoginUtils.isLogin(home));
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "城市电视台"), 15000));
        AppHarness.pump(1000); // the home's auto-login answers; the session holds
        assertFalse(home.isFinishing());
        for (String tab : new String[]{"动态", "管理", "工作群", "我的"}) assertTrue(tab, AppHarness.shows(home, tab));
        TextView title = home.findViewById(R.id.my_top_title);
        int[] tabs = {R.id.home_manager_rb, R.id.home_location_rb, R.id.home_personal_rb, R.id.home_new_rb};
        String[] titles = {"管理", "工作群", "个人中心", "城市电视台"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            AppHarness.pump(200);
            assertEquals(titles[i], title.getText().toString());
            if (i == 1) assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "张三"), 15000)); // the work group's members
        }
    }

    @Test
    public void wrongOrMissingCompanyCodeIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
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
        JxEntryManager.start(host2, true, "企业注册", "", PHONE);
        assertEquals("请提供正确的企业码", ShadowToast.getTextOfLatestToast());
        JxEntryManager.start(host2, true, "企业注册", "ca2bf14", "");
        assertEquals("请提供正确的用户手机号码", ShadowToast.getTextOfLatestToast());
        AppHarness.pump(300);
        assertEquals(null, shadowOf(host2).getNextStartedActivity());
    }

    static void signInWithPassword(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
    }

    @Test
    public void passwordLoginShowsTheServersRefusalThenOpensTheHome() {
        HomeActivity home = signIn();
        LoginUtils.setUserSession(home, "expired");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent(home, HomeActivity.class)).setup().get();
        assertTrue(AppHarness.pumpUntil(again::isFinishing, 15000));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        signInWithPassword(login, "654321");
        assertTrue(AppHarness.pumpUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("expired", LoginUtils.getUserSession(login));

        signInWithPassword(login, "123456");
        assertTrue(AppHarness.pumpUntil(login::isFinishing, 15000));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("expired", LoginUtils.getUserSession(login));
    }
}
