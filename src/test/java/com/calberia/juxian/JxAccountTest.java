package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.mycenter.BindWeChatActivity;
import com.calberia.juxian.activity.mycenter.ModifyPwdActivity;
import com.calberia.juxian.activity.user.CompleteRegisterActivity;
import com.calberia.juxian.activity.user.LoginActivity;
import com.calberia.juxian.util.LoginUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.wxapi.WXEntryActivity;
import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.WeChatTest;

/**
 * WeChat sign-in of a bound account, an unbound WeChat finishing its registration, and password change and
 * WeChat binding from the 个人中心 tab (the nickname is in JxMoreTest). WeChat plays its part as in
 * WeChatTest: installed as a package, it answers at the app's WXEntryActivity; where a test reads what was sent to
 * it, the open SDK's API is WeChatTest's; such a test runs in a sandbox of its own and stops the server it started.
 */
@RunWith(RobolectricTestRunner.class)
public class JxAccountTest {
    @Before
    public void server() {
        AppHarness.startServer();
        AppHarness.bindXutils();
    }

    @After
    public void closeHomes() {
        JxEntryTest.closeAll();
    }

    /** The login screen as the part opens it: the home, its session refused, sends the user there. */
    static LoginActivity loginScreen() {
        return loginScreen(JxEntryTest.signIn());
    }

    /** The login screen this home sends the user to once its session is refused. */
    static LoginActivity loginScreen(HomeActivity home) {
        LoginUtils.setUserSession(home, "expired");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, new Intent(home, HomeActivity.class)).setup().get();
        assertTrue(AppHarness.pumpUntil(again::isFinishing, 15000));
        return JxWorkTest.open(LoginActivity.class, shadowOf(again).getNextStartedActivity());
    }

    static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0a")}; // signed, as every installed package is
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat, back from its sign-in page, hands the signed-in WeChat account to the app's entry screen for its answers. */
    static void weChatAnswers(String openId) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-" + openId;
        resp.openId = openId;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    /** The sign-in request the app sent WeChat (through WeChatTest's API), taken. */
    static SendAuth.Req sentToWeChat() {
        SendAuth.Req req = (SendAuth.Req) WeChatTest.ShadowWeChatApi.sent;
        WeChatTest.ShadowWeChatApi.sent = null;
        return req;
    }

    /** Signs in on the login screen with WeChat, which asks for its user data and answers openId; returns the screen. */
    static LoginActivity weChatLogin(String openId) {
        LoginActivity login = loginScreen();
        installWeChat();
        ShadowToast.reset();
        login.findViewById(R.id.we_chat_login_iv).performClick();
        assertEquals("snsapi_userinfo", sentToWeChat().scope);
        weChatAnswers(openId);
        AppHarness.pumpUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 15000);
        return login;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordChangedFromThePersonalTabIsTheOneTheServerChecks() {
        HomeActivity home = JxEntryTest.signIn();
        List<URI> addresses = Collections.synchronizedList(new ArrayList<>()); // each address the app connects to, query and all
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                addresses.add(uri);
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        String[][] changes = {{"123456", "abc12345"}, {"abc12345", "123456"}}; // and back, for the other tests
        try {
            for (String[] change : changes) {
                ModifyPwdActivity pwd = JxWorkTest.open(ModifyPwdActivity.class, JxMoreTest.personal(home, R.id.jx_personal_pwd));
                type(pwd, R.id.change_old_et, change[0]);
                type(pwd, R.id.change_new_et, change[1]);
                type(pwd, R.id.change_confirm_et, change[1]);
                pwd.findViewById(R.id.my_top_store).performClick();
                assertTrue(change[1], AppHarness.pumpUntil(pwd::isFinishing, 15000));
                assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
                assertEquals(ModifyPwdActivity.md5(ModifyPwdActivity.md5(change[1])), LoginUtils.getUserPwd(pwd)); // kept as the server takes it, not as typed
            }
        } finally {
            ProxySelector.setDefault(system);
        }
        int sent = 0;
        for (URI address : new ArrayList<>(addresses)) {
            if (address.getPath().endsWith("url_user_pwd_modify")) {
                sent++;
                assertNull(address.toString(), address.getQuery()); // the password hashes go in the body, not the address
            }
        }
        assertEquals(2, sent);
    }

    @Test
    public void unboundWeChatFinishesItsRegistrationWithTheCodesThenSignsIn() {
        LoginActivity login = loginScreen();
        installWeChat();
        login.findViewById(R.id.we_chat_login_iv).performClick();
        weChatAnswers("wx-open-9119");
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000));
        assertEquals("该微信未绑定账号，请先完善信息", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("wx-open-9119", next.getStringExtra("open_id"));
        CompleteRegisterActivity reg = JxWorkTest.open(CompleteRegisterActivity.class, next);

        String phone = "13900000119";
        type(reg, R.id.complete_register_phone_et, phone);
        View send = reg.findViewById(R.id.complete_register_send_code_tv);
        send.performClick();
        assertTrue(AppHarness.pumpUntil(() -> !send.isEnabled(), 15000)); // sent: the button counts down
        type(reg, R.id.complete_register_code_et, "000000".equals(Server.lastCode(phone)) ? "111111" : "000000");
        reg.findViewById(R.id.complete_register_tv).performClick();
        assertEquals("企业码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入企业码", ((EditText) reg.findViewById(R.id.complete_enterprise_code_et)).getHint().toString());
        assertTrue(AppHarness.shows(reg, "企业码获取指南"));
        type(reg, R.id.complete_enterprise_code_et, "ca2bf14");
        reg.findViewById(R.id.complete_register_tv).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(reg.isFinishing());

        type(reg, R.id.complete_register_code_et, Server.lastCode(phone));
        reg.findViewById(R.id.complete_register_tv).performClick();
        assertTrue(AppHarness.pumpUntil(reg::isFinishing, 15000));
        assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginUtils.isLogin(reg));
        assertEquals(phone, LoginUtils.getUserPhone(reg));
        assertEquals("城市电视台", LoginUtils.getUserCompany(reg));

        // the same WeChat account now signs straight in
        LoginActivity again = loginScreen();
        again.findViewById(R.id.we_chat_login_iv).performClick();
        weChatAnswers("wx-open-9119");
        assertTrue(AppHarness.pumpUntil(again::isFinishing, 15000));
        HomeActivity home = JxWorkTest.open(HomeActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals(phone, LoginUtils.getUserPhone(again));
        AppHarness.pump(1000); // the home's auto-login answers: this account's WeChat is bound
        BindWeChatActivity bind = JxWorkTest.open(BindWeChatActivity.class, JxMoreTest.personal(home, R.id.jx_personal_wechat));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.unbind_now_tv).getVisibility());
    }

    @Test
    public void withoutWeChatLoginAndBindingSaySoAndSendNothing() {
        LoginActivity login = loginScreen();
        JxWorkTest.tap(login.getWindow().getDecorView(), "微信登录");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        AppHarness.pump(300);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        HomeActivity home = JxEntryTest.signIn();
        BindWeChatActivity bind = JxWorkTest.open(BindWeChatActivity.class, JxMoreTest.personal(home, R.id.jx_personal_wechat));
        ShadowToast.reset();
        bind.findViewById(R.id.bind_now_tv).performClick(); // the open SDK finds no WeChat to take the request
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_now_tv).getVisibility());
    }

    @Test
    public void closedBindScreenTakesNoLaterWeChatAnswer() {
        HomeActivity home = JxEntryTest.signIn();
        ActivityController<BindWeChatActivity> bind = Robolectric.buildActivity(BindWeChatActivity.class, JxMoreTest.personal(home, R.id.jx_personal_wechat)).setup();
        bind.get().findViewById(R.id.my_top_back).performClick();
        assertTrue(bind.get().isFinishing());
        bind.pause().stop().destroy();
        weChatAnswers("wx-open-9137"); // an answer for some later sign-in
        assertFalse(AppHarness.pumpUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    @Config(shadows = WeChatTest.ShadowWeChatApi.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public void weChatBoundFromThePersonalTabSignsInUntilUnbound() {
        HomeActivity home = JxEntryTest.signIn();
        BindWeChatActivity bind = JxWorkTest.open(BindWeChatActivity.class, JxMoreTest.personal(home, R.id.jx_personal_wechat));
        View bindNow = bind.findViewById(R.id.bind_now_tv);
        View unbindNow = bind.findViewById(R.id.unbind_now_tv);
        assertEquals(View.VISIBLE, bindNow.getVisibility());
        assertEquals(View.GONE, unbindNow.getVisibility());

        WeChatTest.ShadowWeChatApi.sent = null;
        bindNow.performClick();
        assertEquals("snsapi_userinfo", sentToWeChat().scope);
        weChatAnswers("wx-open-9122");
        assertTrue(AppHarness.pumpUntil(() -> unbindNow.getVisibility() == View.VISIBLE, 15000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bindNow.getVisibility());
        LoginActivity login = weChatLogin("wx-open-9122"); // the bound WeChat signs in to its account
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(JxEntryTest.PHONE, LoginUtils.getUserPhone(login));

        JxEntryTest.closeAll(); // a later visit to 绑定微信 offers to unbind
        BindWeChatActivity later = JxWorkTest.open(BindWeChatActivity.class, JxMoreTest.personal(JxEntryTest.signIn(), R.id.jx_personal_wechat));
        View bindLater = later.findViewById(R.id.bind_now_tv);
        assertEquals(View.GONE, bindLater.getVisibility());
        later.findViewById(R.id.unbind_now_tv).performClick();
        assertTrue(AppHarness.pumpUntil(() -> bindLater.getVisibility() == View.VISIBLE, 15000));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        LoginActivity refused = weChatLogin("wx-open-9122");
        assertEquals("该微信未绑定账号，请先完善信息", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertEquals(CompleteRegisterActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
        AppHarness.stopOwnServer();
    }
}
