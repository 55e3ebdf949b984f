package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.mycenter.BindWeChatActivity;
import com.calberia.juxian.activity.mycenter.ModifyPwdActivity;
import com.calberia.juxian.activity.user.CompleteRegisterActivity;
import com.calberia.juxian.activity.user.LoginActivity;
import com.calberia.juxian.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import tide.juyun.com.AppHarness;

/**
 * J119 (registration finished after a WeChat sign-in; nothing in the tree opens it, so it starts with the extras it
 * reads) and J122 (password change and WeChat binding from the 个人中心 tab; the nickname is in JxMoreTest).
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

    /** The WeChat identity reaching the login screen, as a WeChat sign-in hands it on; returns the screen. */
    static LoginActivity weChatLogin(String openId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(host, LoginActivity.class)).setup().get();
        ShadowToast.reset();
        login.onCompleteWX("", openId, "weixin", "微信用户", "");
        AppHarness.pumpUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 15000);
        return login;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void weChatRegistrationWithCodesSignsInAndLinksTheWeChatAccount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, CompleteRegisterActivity.class).putExtra("open_id", "wx-open-9119")
                .putExtra("third_nickname", "微信记者").putExtra("head_img_url", "");
        CompleteRegisterActivity reg = Robolectric.buildActivity(CompleteRegisterActivity.class, intent).setup().get();
        String phone = "13900000119";
        type(reg, R.id.complete_register_phone_et, phone);
        View send = reg.findViewById(R.id.complete_register_send_code_tv);
        send.performClick();
        assertTrue(AppHarness.pumpUntil(() -> !send.isEnabled(), 15000)); // sent: the button counts down
        type(reg, R.id.complete_register_code_et, "000000".equals(Server.lastCode(phone)) ? "111111" : "000000");
        reg.findViewById(R.id.complete_register_tv).performClick();
        assertEquals("企业码不能为空", ShadowToast.getTextOfLatestToast());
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

        LoginActivity login = weChatLogin("wx-open-9119"); // the same WeChat account now signs straight in
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangedFromThePersonalTabIsTheOneTheServerChecks() {
        HomeActivity home = JxEntryTest.signIn();
        String[][] changes = {{"123456", "abc12345"}, {"abc12345", "123456"}}; // and back, for the other tests
        for (String[] change : changes) {
            ModifyPwdActivity pwd = JxWorkTest.open(ModifyPwdActivity.class, JxMoreTest.personal(home, R.id.jx_personal_pwd));
            type(pwd, R.id.change_old_et, change[0]);
            type(pwd, R.id.change_new_et, change[1]);
            type(pwd, R.id.change_confirm_et, change[1]);
            pwd.findViewById(R.id.my_top_store).performClick();
            assertTrue(change[1], AppHarness.pumpUntil(pwd::isFinishing, 15000));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(change[1], LoginUtils.getUserPwd(pwd));
        }
    }

    @Test
    public void weChatBoundFromThePersonalTabSignsInUntilUnbound() {
        HomeActivity home = JxEntryTest.signIn();
        BindWeChatActivity bind = JxWorkTest.open(BindWeChatActivity.class, JxMoreTest.personal(home, R.id.jx_personal_wechat));
        View bindNow = bind.findViewById(R.id.bind_now_tv);
        View unbindNow = bind.findViewById(R.id.unbind_now_tv);
        assertEquals(View.VISIBLE, bindNow.getVisibility());
        assertEquals(View.GONE, unbindNow.getVisibility());

        bind.onCompleteWX("", "wx-open-9122", "weixin", "张三的微信", ""); // the WeChat sign-in's answer
        assertTrue(AppHarness.pumpUntil(() -> unbindNow.getVisibility() == View.VISIBLE, 15000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bindNow.getVisibility());
        assertTrue(weChatLogin("wx-open-9122").isFinishing());

        unbindNow.performClick();
        assertTrue(AppHarness.pumpUntil(() -> bindNow.getVisibility() == View.VISIBLE, 15000));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        LoginActivity refused = weChatLogin("wx-open-9122");
        assertEquals("该微信未绑定账号，请先完善信息", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
    }
}
