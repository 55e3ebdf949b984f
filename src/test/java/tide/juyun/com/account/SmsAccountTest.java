/*
 * Drives the password-reset and phone-binding screens end to end against the server AppHarness
 * starts before each test. Accounts are created by posting straight to that server. The screen
 * under test is built with Robolectric, and SMS codes are read back from Server.lastCode to be
 * typed in as a user would. Results are checked three ways: the latest toast, the phone kept in
 * SharePreUtil, and fresh login posts to the server, so a screen that only claims success still
 * fails.
 */
package tide.juyun.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.utils.SharePreUtil;

/** Resetting the password by SMS and binding another phone number, each on a fresh account. */
@RunWith(RobolectricTestRunner.class)
public class SmsAccountTest {
    /**
     * The application context builds the Intents and reads SharePreUtil, so it sees the same
     * preferences the screens write.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * Runs before every test, ahead of any register() or login post the test makes.
     */
    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /**
     * Sends kv as form fields taken in pairs (name, value, name, value...) and blocks until it can
     * return the response body as a string. With an odd count, kv[i + 1] throws
     * ArrayIndexOutOfBoundsException, and no pairs send an empty form. The HTTP status is not
     * checked; callers look for words such as 登录成功 in the body.
     */
    public static String post(String url, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(b.build()).build()).execute().body().string();
    }

    /** A new account at the stand-in server, registered as the register form does. */
    public static void register(String phone, String password) throws Exception {
        // The code request must come first, because the registration reads that code back from
        // Server.lastCode(phone) as its yzm field.
        post(NetApi.URL_GET_CODE, "phone", phone);
        post(NetApi.USER_REGISTER, "phone", phone, "password", password, "yzm", Server.lastCode(phone));
    }

    /** Waits for the SMS code the page asked for and types it in. */
    private static void typeCode(PublicUseFirstActivity page, String phone, String before) {
        // Passes once a code exists for phone and differs from before. With before null, any code
        // will do; passing an earlier code makes it wait for a newly sent one.
        assertTrue(AppHarness.pumpUntil(() -> Server.lastCode(phone) != null && !Server.lastCode(phone).equals(before), 15000));
        ((EditText) page.findViewById(R.id.code_edit)).setText(Server.lastCode(phone));
    }

    private static void type(PublicUseFirstActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Walks the real route to the reset page, from password login to its find-password link, and
     * builds the page from the Intent that was actually started.
     */
    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        register("13900000021", "old123");
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, new Intent(ctx, LoginNewActivity.class)).setup().get();
        ThirdLoginTest.click(login, R.id.tv_password_login);
        ThirdLoginTest.click(login, R.id.passwordlogin__findpassword);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        PublicUseFirstActivity page = Robolectric.buildActivity(PublicUseFirstActivity.class, next).setup().get();
        assertTrue(AppHarness.shows(page, "重置密码"));
        assertTrue("the title has room beside the back control", page.findViewById(R.id.title_name).getWidth() > 0);
        AppHarness.snapshot(page, "j21-reset-password");
        assertTrue(AppHarness.shows(page, "获取验证码"));
        // the page bar's delete, search and share controls stay hidden: this page never asks for them
        assertFalse(page.findViewById(R.id.rl_delete).isShown());
        assertFalse(page.findViewById(R.id.rl_search).isShown());
        assertFalse(page.findViewById(R.id.rl_share).isShown());

        type(page, R.id.phone_edit, "13900000021");
        ThirdLoginTest.click(page, R.id.code_tv);
        typeCode(page, "13900000021", null);
        type(page, R.id.password_edit, "new456");
        type(page, R.id.repassword_edit, "new654");
        // The mismatch new456 against new654 is refused by the page itself, so the toast is read
        // right after the tap's short pump, with no wait for the server.
        ThirdLoginTest.click(page, R.id.submit_btn);
        assertEquals("再次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(page, R.id.repassword_edit, "new456");
        ThirdLoginTest.click(page, R.id.submit_btn);
        // The toast text is the failure message, so a timeout shows what the page last said.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(page::isFinishing, 15000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Direct login posts check the server's state rather than the toast: new456 must work and
        // old123 must be refused.
        assertTrue(post(NetApi.USER_LOGIN, "username", "13900000021", "password", "new456").contains("登录成功"));
        assertFalse(post(NetApi.USER_LOGIN, "username", "13900000021", "password", "old123").contains("登录成功"));
    }

    @Test
    public void wrongSmsCodeDoesNotResetPassword() throws Exception {
        register("13900000121", "old123");
        // Opened straight from an Intent whose page_login extra is R.id.rl_password, skipping the
        // login screen.
        PublicUseFirstActivity page = Robolectric.buildActivity(PublicUseFirstActivity.class,
                new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", R.id.rl_password)).setup().get();
        type(page, R.id.phone_edit, "13900000121");
        // A made-up code is typed instead of Server.lastCode(phone), so the page must stay open
        // and old123 must still log in.
        type(page, R.id.code_edit, "000000");
        type(page, R.id.password_edit, "new456");
        type(page, R.id.repassword_edit, "new456");
        ThirdLoginTest.click(page, R.id.submit_btn);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(page.isFinishing());
        assertTrue(post(NetApi.USER_LOGIN, "username", "13900000121", "password", "old123").contains("登录成功"));
    }

    /** The page 账号与安全 → 手机 opens (AccountManageActivity, rl_phone). */
    private PublicUseFirstActivity openBindPhone() {
        Intent intent = new Intent(ctx, PublicUseFirstActivity.class).putExtra("hasbindphone", true).putExtra("page_login", R.id.rl_phone);
        return Robolectric.buildActivity(PublicUseFirstActivity.class, intent).setup().get();
    }

    @Test
    public void phoneNumberIsChangedBySms() throws Exception {
        // The final login post uses the new number with the unchanged password abc123, which shows
        // the account itself was moved.
        register("13900000022", "abc123");
        AppHarness.login(ctx, "13900000022", "abc123");
        PublicUseFirstActivity page = openBindPhone();
        AppHarness.snapshot(page, "j22-bind-phone");
        assertTrue(AppHarness.shows(page, "获取验证码"));
        type(page, R.id.phone, "13900000222");
        ThirdLoginTest.click(page, R.id.code_tv);
        typeCode(page, "13900000222", null);
        ThirdLoginTest.click(page, R.id.regButton);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("13900000222", SharePreUtil.getString(ctx, "userphone", ""));
        assertTrue(post(NetApi.USER_LOGIN, "username", "13900000222", "password", "abc123").contains("登录成功"));
    }

    @Test
    public void phoneOfAnotherAccountOrNoCodeIsRefused() throws Exception {
        register("13900000023", "abc123");
        AppHarness.login(ctx, "13900000023", "abc123");
        PublicUseFirstActivity page = openBindPhone();
        type(page, R.id.phone, "13800000002");
        ThirdLoginTest.click(page, R.id.regButton);
        // Tapping bind with no code is refused on the page before any request, so the toast is
        // checked at once.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ThirdLoginTest.click(page, R.id.code_tv);
        typeCode(page, "13800000002", null);
        ThirdLoginTest.click(page, R.id.regButton);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "该手机号已被其他账号使用".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // No binding succeeded, so the kept phone stays at its default empty string.
        assertEquals("", SharePreUtil.getString(ctx, "userphone", ""));
    }
}
