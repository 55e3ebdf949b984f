package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;
import tide.juyun.com.utils.SharePreUtil;

/** The phone-code panel logs in with the SMS code; the password panel of the login screen refuses a wrong password and keeps the right login. */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    @Test
    public void wrongPasswordIsRefusedRightOneLogsIn() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
        Context ctx = ApplicationProvider.getApplicationContext();
        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class, new Intent(ctx, LoginNewActivity.class)).setup().get();
        click(a.findViewById(R.id.tv_password_login));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_passwordlogin).getVisibility());
        click(a.findViewById(R.id.have_read_chk)); // agrees to the privacy terms
        ((EditText) a.findViewById(R.id.passwordlogin_phone_edit)).setText("13800000001");
        ((EditText) a.findViewById(R.id.passwordlogin_password_edit)).setText("654321");
        assertTrue(a.findViewById(R.id.passwordlogin_btn).isEnabled());

        click(a.findViewById(R.id.passwordlogin_btn));
        AppHarness.pumpUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePreUtil.getBoolean(ctx, "login_state", false));
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.passwordlogin_password_edit)).setText("123456");
        click(a.findViewById(R.id.passwordlogin_btn));
        assertTrue(AppHarness.pumpUntil(a::isFinishing, 15000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreUtil.getBoolean(ctx, "login_state", false));
        assertEquals("1001", SharePreUtil.getString(ctx, "userid", ""));
        assertFalse(SharePreUtil.getString(ctx, "session_id", "").isEmpty());
    }

    /**
     * From the launcher's home, once every channel of its strip was looked at, the header's user icon opens 我的, whose 手机登录 (once its agreement is
     * ticked) opens the login screen on its phone-code panel, whose 关闭 closes it; opened again, the code the
     * server sends logs the seed user in, a wrong one is refused; 我的 then shows no login row and no 同意.
     */
    @Test
    public void phoneAndSmsCodeLogIn() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
        Context ctx = ApplicationProvider.getApplicationContext();
        Activity home = NewsFragmentIndicatorTest.launchHome();
        assertTrue(AppHarness.pumpUntil(() -> home.findViewById(R.id.iv_home_top_new_mine) != null
                && home.findViewById(R.id.iv_home_top_new_mine).isShown(), 15000));
        // logged out, the user looks through every channel of the home strip in turn and comes back to 圈子;
        // the login below then swaps the strip's pages while their refreshes are on the way
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "圈子"), 15000));
        ViewGroup strip = home.findViewById(R.id.tablayout);
        ViewGroup titles = ((CommonNavigator) strip.getChildAt(0)).getTitleContainer();
        ViewPager pager = home.findViewById(R.id.viewPager);
        int circle = 0;
        while (!"圈子".equals(((TextView) titles.getChildAt(circle)).getText().toString())) circle++;
        for (int k = 0; k <= titles.getChildCount(); k++) {
            int i = k < titles.getChildCount() ? k : circle;
            // undrawn, the strip's scroll never ends, so a first touch may only stop it, as a touch on a moving strip does
            for (int n = 0; n < 2 && pager.getCurrentItem() != i; n++) AppHarness.tap(strip, titles.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
            AppHarness.pump(1500);
        }
        click(home.findViewById(R.id.iv_home_top_new_mine));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserMainNewActivity.class.getName(), next.getComponent().getClassName());
        UserMainNewActivity mine = Robolectric.buildActivity(UserMainNewActivity.class, next).setup().get();
        View mineRoot = mine.getWindow().getDecorView();
        TextView favourites = TipFeedTest.textView(mineRoot, "收藏"); // the favourites row's word: logged out, it asks for login
        AppHarness.scrollTo(favourites);
        AppHarness.tap(mineRoot, favourites);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppHarness.shows(mine, "手机登录") && AppHarness.shows(mine, "同意")); // signed out: the login row and its tick
        click(mine.findViewById(R.id.ct_agree));
        TextView phoneLogin = TipFeedTest.textView(mineRoot, "手机登录"); // the word on iv_phone_login
        AppHarness.scrollTo(phoneLogin);
        AppHarness.tap(mineRoot, phoneLogin);
        next = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        LoginNewActivity closed = Robolectric.buildActivity(LoginNewActivity.class, next).setup().get();
        View root = closed.getWindow().getDecorView();
        AppHarness.tap(root, TipFeedTest.textView(root, "关闭")); // a tap on the word 关闭 closes the screen
        assertTrue(closed.isFinishing());

        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class, next).setup().get();
        assertTrue(a.findViewById(R.id.ll_phonecode).isShown());
        ((EditText) a.findViewById(R.id.phonecode_phone_edit)).setText("13800000001");
        String before = Server.lastCode("13800000001");
        click(a.findViewById(R.id.phonecode_code_tv));
        assertTrue(AppHarness.pumpUntil(() -> Server.lastCode("13800000001") != null && !Server.lastCode("13800000001").equals(before), 15000));
        click(a.findViewById(R.id.have_read_chk)); // agrees to the privacy terms
        ((EditText) a.findViewById(R.id.phonecode_code_edit)).setText("000000".equals(Server.lastCode("13800000001")) ? "111111" : "000000");
        click(a.findViewById(R.id.phonecode_login_btn));
        assertTrue(AppHarness.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(SharePreUtil.getBoolean(ctx, "login_state", false));

        ((EditText) a.findViewById(R.id.phonecode_code_edit)).setText(Server.lastCode("13800000001"));
        click(a.findViewById(R.id.phonecode_login_btn));
        assertTrue(AppHarness.pumpUntil(a::isFinishing, 15000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreUtil.getBoolean(ctx, "login_state", false));
        assertEquals("1001", SharePreUtil.getString(ctx, "userid", ""));
        // back on 我的, which the login reloads: signed in, it shows neither the login row nor its tick
        assertTrue(AppHarness.pumpUntil(() -> mine.findViewById(R.id.top_menu).isShown(), 15000));
        assertFalse(AppHarness.shows(mine, "手机登录") || AppHarness.shows(mine, "同意"));
        AppHarness.settle(); // the home's pages take the answers the login set on their way
    }

    /** A login tap before agreeing shows the privacy notice for three seconds; turning the phone within them rebuilds the screen, and the old notice goes with the old screen. */
    @Test
    public void turningThePhoneDuringThePrivacyNoticeTakesTheNoticeAlong() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
        Context ctx = ApplicationProvider.getApplicationContext();
        ActivityController<LoginNewActivity> shown = Robolectric.buildActivity(LoginNewActivity.class, new Intent(ctx, LoginNewActivity.class)).setup();
        LoginNewActivity a = shown.get();
        ((EditText) a.findViewById(R.id.phonecode_phone_edit)).setText("13800000001");
        ((EditText) a.findViewById(R.id.phonecode_code_edit)).setText("123456");
        AppHarness.tap(a.getWindow().getDecorView(), a.findViewById(R.id.phonecode_login_btn));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing());
        RuntimeEnvironment.setQualifiers("+land");
        shown.configurationChange();
        assertTrue(shown.get() != a);
        assertFalse(notice.isShowing()); // left up, its window would outlive its screen and its timed dismiss would fail
    }

    /** A tap: ButterKnife's click listeners take the next tap only after the main looper ran. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
