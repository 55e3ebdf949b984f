/*
 * Drives both sign-up paths through their real screens. LoginActivity's register_tv and
 * LoginNewActivity's tv_register each start PublicUseFirstActivity, which the test then builds
 * from the captured intent. SMS codes are read back from the server with Server.lastCode, so the
 * code typed in is the one issued. Each test uses its own phone number because the server keeps
 * registered numbers, and the second half of registrationStoresUser depends on that. Every tap
 * goes through click, so the main looper runs between taps.
 */
package tide.juyun.com.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.utils.SharePreUtil;

/**
 * The sign-up form that the login screen's 注册 opens stores a user with the SMS code issued;
 * the new login screen's 注册 signs a new phone up and in with an SMS code once the terms are ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    /**
     * Its shadow yields the intent that a tap on a login screen starts.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The screen LoginActivity's 注册 opens: PublicUseFirstActivity with the register page. */
    private PublicUseFirstActivity openForm() {
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        click(login.findViewById(R.id.register_tv));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails here if the register tap started nothing, rather than with a NullPointerException
        // inside buildActivity.
        assertNotNull(next);
        PublicUseFirstActivity puf = Robolectric.buildActivity(PublicUseFirstActivity.class, next).setup().get();
        // Gives the new form 200 ms of looper time before a test fills it.
        AppHarness.pump(200);
        return puf;
    }

    /**
     * Each call overwrites all four fields, so a test can refill the same form and change only
     * what differs.
     */
    private static void fill(PublicUseFirstActivity a, String phone, String pwd, String rePwd, String code) {
        ((EditText) a.findViewById(R.id.email)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText(pwd);
        ((EditText) a.findViewById(R.id.repassword)).setText(rePwd);
        ((EditText) a.findViewById(R.id.code_edit)).setText(code);
    }

    @Test
    public void registrationStoresUser() {
        AppHarness.startServer();
        String phone = "13900000318"; // a number no other test registers
        PublicUseFirstActivity a = openForm();
        ((EditText) a.findViewById(R.id.email)).setText(phone);
        // Asking for a code makes the server record one for this phone. The test waits up to 15 s
        // for it before typing it in.
        click(a.findViewById(R.id.code_tv));
        assertTrue(AppHarness.pumpUntil(() -> Server.lastCode(phone) != null, 15000));
        fill(a, phone, "abc123", "abc123", Server.lastCode(phone));
        click(a.findViewById(R.id.have_read_chk));
        click(a.findViewById(R.id.regButton));
        // Registration counts as done only when the form closes itself, and the toast then
        // confirms that it was a success that closed it.
        assertTrue(AppHarness.pumpUntil(a::isFinishing, 15000));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // the stored user: the same phone is refused a second time, with the server's message
        PublicUseFirstActivity again = openForm();
        // A code that was never issued is enough here, because the expected answer is the
        // duplicate-number message.
        fill(again, phone, "abc123", "abc123", "000000");
        click(again.findViewById(R.id.have_read_chk));
        click(again.findViewById(R.id.regButton));
        // Its result is not asserted, so the assertEquals below reports the actual toast if the
        // wait ran out.
        AppHarness.pumpUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void formRefusesMismatchedPasswordsAndWrongCode() {
        AppHarness.startServer();
        String phone = "13900000319"; // a number no other test registers
        PublicUseFirstActivity a = openForm();
        // The terms box is ticked first, so the toast checked below can come from the password
        // comparison.
        click(a.findViewById(R.id.have_read_chk));
        fill(a, phone, "abc123", "abc124", "0000");
        click(a.findViewById(R.id.regButton));
        AppHarness.pump(200);
        // Only 200 ms is pumped and there is no wait for the server, so the mismatch must be
        // caught on the device.
        assertEquals("密码与确认密码不一致", ShadowToast.getTextOfLatestToast());

        // Same form, now with matching passwords and a code that was never requested, so the
        // server answers with the wrong-code message and the form stays open.
        fill(a, phone, "abc123", "abc123", "0000");
        click(a.findViewById(R.id.regButton));
        AppHarness.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void quickSignUpBySmsCodeAfterTheTermsAreTicked() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
        String phone = "13900000419"; // a number no other test registers
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, new Intent(app, LoginNewActivity.class)).setup().get();
        click(login.findViewById(R.id.tv_register));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started intent names the tapped view's id under page_login, and
        // PublicUseFirstActivity is built with that intent.
        assertEquals(R.id.tv_register, next.getIntExtra("page_login", -1));
        PublicUseFirstActivity a = Robolectric.buildActivity(PublicUseFirstActivity.class, next).setup().get();
        AppHarness.pump(200);
        AppHarness.snapshot(a, "j19-quick-sign-up");
        // Checks that the quick sign-up page is showing by its visible texts. The next lines check
        // that 删除, 搜索 and the page bar are absent.
        for (String word : new String[]{"获取验证码", "我已阅读并同意", "《用户协议》", "注册"}) assertTrue(word, AppHarness.shows(a, word));
        assertFalse(AppHarness.shows(a, "删除"));
        assertFalse(AppHarness.shows(a, "搜索"));
        assertFalse("the page bar is hidden", a.findViewById(R.id.title_name).isShown());

        ((EditText) a.findViewById(R.id.phonecode_phone_edit)).setText(phone);
        click(a.findViewById(R.id.phonecode_code_tv));
        assertTrue(AppHarness.pumpUntil(() -> Server.lastCode(phone) != null, 15000));
        ((EditText) a.findViewById(R.id.phonecode_code_edit)).setText(Server.lastCode(phone));
        CheckedTextView terms = a.findViewById(R.id.have_read_chk);
        // With phone and code filled but the terms unticked, the register button stays disabled,
        // and ticking the terms enables it.
        assertFalse(terms.isChecked());
        assertFalse(a.findViewById(R.id.register_btn).isEnabled());
        click(terms);
        assertTrue(terms.isChecked());
        assertTrue(a.findViewById(R.id.register_btn).isEnabled());
        click(a.findViewById(R.id.register_btn));
        assertTrue(AppHarness.pumpUntil(a::isFinishing, 15000));
        // Quick sign-up also logs in, so the login_state preference is true once the form has
        // finished.
        assertTrue(SharePreUtil.getBoolean(app, "login_state", false));
    }

    /** A tap: ButterKnife's click listeners take the next tap only after the main looper ran. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
