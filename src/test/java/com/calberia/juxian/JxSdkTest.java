package com.calberia.juxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.activity.live.SetLiveActivity;
import com.calberia.juxian.activity.livemanager.ActDescActivity;
import com.calberia.juxian.activity.mycenter.MySetInformationActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.activity.user.LoginActivity;
import com.calberia.juxian.activity.user.RegisterEnterpriseActivity;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PrefLogoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

import tide.juyun.com.AppHarness;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.UserMainNewActivity;

/**
 * The live-management part as the main app hands it over: the launcher's home → mine icon (UserMainNewActivity) →
 * 我要直播, whose startJuxian calls the SDK entry and its settings, with the mine screen's share and register
 * hooks; registering and setting up the profile, the work group's call and the live watermark.
 */
@RunWith(RobolectricTestRunner.class)
public class JxSdkTest {
    @Before
    public void server() {
        AppHarness.startServer();
        AppHarness.bindXutils();
        AppHarness.bindPlayService();
    }

    @After
    public void closeHomes() {
        JxEntryTest.closeAll();
        JxEntryManager.setOnShareClickReplyMsg(null); // the hooks the mine screens registered
        JxEntryManager.setOnRegisterReplyMsg(null);
    }

    /** The seed user, logged in to the main app, opens the mine screen from the launcher's home header. */
    static UserMainNewActivity mine() {
        Activity main = Robolectric.buildActivity(MainActivitySecond.class).setup().get();
        AppHarness.login(main, JxEntryTest.PHONE, "123456");
        assertTrue(AppHarness.pumpUntil(() -> shown(main, calberia.app.zsqd.R.id.iv_home_top_new_mine) != null
                || shown(main, calberia.app.zsqd.R.id.iv_home_top) != null, 20000));
        View icon = shown(main, calberia.app.zsqd.R.id.iv_home_top_new_mine);
        (icon != null ? icon : shown(main, calberia.app.zsqd.R.id.iv_home_top)).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        while (open != null && !UserMainNewActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        ActivityController<UserMainNewActivity> mine = Robolectric.buildActivity(UserMainNewActivity.class, open).setup().visible();
        JxEntryTest.homes.add(mine);
        return mine.get();
    }

    /** 我要直播 in the mine screen's menu: the SDK entry's home it opens. */
    static Intent goLive(UserMainNewActivity mine) {
        while (shadowOf(mine).getNextStartedActivity() != null) {
            // drop what the mine screen started so far
        }
        CommunityHomeTest.tapInRow(mine, calberia.app.zsqd.R.id.recyclerview, "我要直播", 0);
        AppHarness.pumpUntil(() -> shadowOf(mine).peekNextStartedActivity() != null, 15000);
        return shadowOf(mine).getNextStartedActivity();
    }

    static View shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    /**
     * The settings 我要直播 passes right after the entry (setPwdRegisterMsg, config) show and name the login screen's
     * 个人注册 and 找回密码 beside the entry's 企业注册, and the register form's service contract. A host that turns them
     * off hides them; its callback page opens on the home a company registration's profile screen opens (info 2).
     */
    @Test
    public void entrySettingsShowAndNameTheLoginEntries() {
        UserMainNewActivity mine = mine();
        LoginActivity login = JxAccountTest.loginScreen(JxWorkTest.open(HomeActivity.class, goLive(mine)));
        int[] entries = {R.id.login_company_tv, R.id.login_enterprise_tv, R.id.login_forget_pwd_tv};
        String[] names = {"企业注册", "个人注册", "找回密码"};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = login.findViewById(entries[i]);
            assertTrue(names[i], entry.isShown());
            assertEquals(names[i], entry.getText().toString());
        }
        login.findViewById(R.id.login_enterprise_tv).performClick();
        RegisterEnterpriseActivity form = JxWorkTest.open(RegisterEnterpriseActivity.class, shadowOf(login).getNextStartedActivity());
        assertTrue(form.findViewById(R.id.ll_contract).isShown());

        String callback = NetApi.HOST + "page/juxian_callback.html";
        JxEntryManager.setPwdRegisterMsg(mine, false, "", false, "");
        JxEntryManager.config(mine, true, callback, false, "");
        LoginActivity plain = JxWorkTest.open(LoginActivity.class, new Intent(mine, LoginActivity.class));
        assertTrue(plain.findViewById(R.id.login_company_tv).isShown());
        assertFalse(plain.findViewById(R.id.login_enterprise_tv).isShown());
        assertFalse(plain.findViewById(R.id.login_forget_pwd_tv).isShown());
        RegisterEnterpriseActivity noContract = JxWorkTest.open(RegisterEnterpriseActivity.class, new Intent(mine, RegisterEnterpriseActivity.class));
        assertFalse(noContract.findViewById(R.id.ll_contract).isShown());
        HomeActivity home = JxWorkTest.open(HomeActivity.class, new Intent(mine, HomeActivity.class).putExtra("info", 2));
        Intent page = shadowOf(home).getNextStartedActivity();
        while (page != null && !CommonWebActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(home).getNextStartedActivity(); // the login screens the signed-out homes open
        }
        assertNotNull(page);
        assertEquals(callback, page.getStringExtra("url"));
    }

    /**
     * The share hook the mine screen registers (setOnShareClickReplyMsg) is what a live's 分享 calls: the host's own
     * share popup opens over the live screen with the live's address, which its 复制链接 copies.
     */
    @Test
    public void liveShareGoesToTheHostsSharePopup() {
        UserMainNewActivity mine = mine();
        HomeActivity home = JxWorkTest.open(HomeActivity.class, goLive(mine));
        ActDescActivity live = JxWorkTest.createLive(home, "江滨夜跑直播");
        live.findViewById(R.id.tv_act_cover_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(calberia.app.zsqd.R.id.copy_tv).performClick();
        String copied = String.valueOf(((ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        assertTrue(copied, copied.matches(java.util.regex.Pattern.quote(NetApi.HOST + "share/anchor-live.html?id=") + "\\d+"));
    }

    /**
     * A personal account registered from the login screen, which the mine
     * screen hears of, sets up its profile: a picture from the album and a nickname. 完成 signs in, saves both at the
     * server and opens the home, whose 个人中心 shows the nickname.
     */
    @Test
    public void profileSetAfterRegisteringShowsInThePersonalTab() {
        UserMainNewActivity mine = mine();
        LoginActivity login = JxAccountTest.loginScreen(JxWorkTest.open(HomeActivity.class, goLive(mine)));
        String phone = "13900000621";
        RegisterEnterpriseActivity reg = JxMoreTest.registerPersonal(login, phone, "ca2bf14");
        assertTrue(AppHarness.pumpUntil(reg::isFinishing, 15000));
        assertTrue(ShadowToast.showedToast("用户名字：" + phone + "  用户id:" + LoginUtils.getUserId(reg))); // the mine screen's hook

        MySetInformationActivity profile = JxWorkTest.open(MySetInformationActivity.class, shadowOf(reg).getNextStartedActivity());
        profile.findViewById(R.id.my_set_image).performClick();
        assertTrue(JxWorkTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Robolectric.setupContentProvider(JxWorkTest.Album.class, "jx.test.album");
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://jx.test.album/photo")));
        ((EditText) profile.findViewById(R.id.my_set_put_nick)).setText("江滨记者");
        profile.findViewById(R.id.my_set_put_ok).performClick();
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(profile).peekNextStartedActivity() != null, 15000));
        HomeActivity home = JxWorkTest.open(HomeActivity.class, shadowOf(profile).getNextStartedActivity());
        assertFalse(ShadowToast.showedToast("账号或密码错误")); // 完成 signed in again with the password kept at registration
        assertEquals("江滨记者", LoginUtils.getUsername(home));
        assertTrue(LoginUtils.getUserAvatar(home), LoginUtils.getUserAvatar(home).matches(
                java.util.regex.Pattern.quote(NetApi.HOST + "upload/") + "\\d+\\.jpg")); // the picture, uploaded
        JxEntryTest.tab(home, "我的");
        assertTrue(JxMoreTest.pumpFrames(() -> AppHarness.shows(home, "江滨记者"), 15000));
    }

    /**
     * The home's 工作群 lists the company's members; a member's phone icon offers 拨打电话, which asks for the phone
     * permission: refused, it says so; given, it dials the member's number.
     */
    @Test
    public void workGroupMemberIsCalled() {
        HomeActivity home = JxWorkTest.open(HomeActivity.class, goLive(mine()));
        JxEntryTest.tab(home, "工作群");
        assertTrue(JxMoreTest.pumpFrames(() -> member(home, "张三") != null, 15000));
        member(home, "张三").findViewById(R.id.iv_call).performClick();
        assertTrue(JxWorkTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打电话"));
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("相关权限未开启", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        member(home, "张三").findViewById(R.id.iv_call).performClick();
        assertTrue(JxWorkTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打电话"));
        Intent call = shadowOf(home).getNextStartedActivity();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) call = shadowOf(home).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("tel:" + JxEntryTest.PHONE, call.getDataString());
    }

    /**
     * 个人中心 → 直播水印 sets the live watermark. The corner a user taps and the album picture they pick are kept
     * where the live screen (MyLivingActivity) reads them, 确定 confirms and the screen shows them again; leaving it with
     * 清除设置并退出 clears them.
     */
    @Test
    public void watermarkCornerAndPictureAreKeptForTheLive() {
        HomeActivity home = JxWorkTest.open(HomeActivity.class, goLive(mine()));
        SetLiveActivity set = JxWorkTest.open(SetLiveActivity.class, JxMoreTest.personal(home, R.id.jx_personal_logo));
        assertTrue(((CheckBox) set.findViewById(R.id.my_cb_logo)).isChecked());
        JxWorkTest.find(set.getWindow().getDecorView(), "右下").performClick();
        assertEquals(4, PrefLogoUtils.getInt(set, "location", 0));
        assertTrue(set.findViewById(R.id.iv_logo_right_bottom).isShown());
        assertFalse(set.findViewById(R.id.iv_logo_left).isShown());
        set.findViewById(R.id.add_logo).performClick();
        assertTrue(JxWorkTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Robolectric.setupContentProvider(JxWorkTest.Album.class, "jx.test.album");
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://jx.test.album/logo")));
        assertTrue(PrefLogoUtils.getString(set, "path", "").endsWith("riverside.jpg"));
        set.findViewById(R.id.live_set_sure).performClick();
        assertTrue(set.isFinishing());
        assertEquals("水印配置成功！", ShadowToast.getTextOfLatestToast());

        SetLiveActivity again = JxWorkTest.open(SetLiveActivity.class, JxMoreTest.personal(home, R.id.jx_personal_logo));
        assertTrue(((RadioButton) again.findViewById(R.id.live_clarity_rbright_bottom)).isChecked());
        assertTrue(again.findViewById(R.id.iv_logo_right_bottom).isShown());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(JxWorkTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除设置并退出"));
        assertTrue(again.isFinishing());
        assertEquals(0, PrefLogoUtils.getInt(again, "location", 0));
        assertEquals("", PrefLogoUtils.getString(again, "path", ""));
    }

    /** A watermark switched off (开 → 关) and confirmed stays off for the live after 直播水印 is opened again and left with its settings kept. */
    @Test
    public void watermarkSwitchedOffStaysOffWhenTheScreenOpensAgain() {
        HomeActivity home = JxWorkTest.open(HomeActivity.class, goLive(mine()));
        SetLiveActivity set = JxWorkTest.open(SetLiveActivity.class, JxMoreTest.personal(home, R.id.jx_personal_logo));
        JxWorkTest.tap(set.getWindow().getDecorView(), "开");
        assertFalse(((CheckBox) set.findViewById(R.id.my_cb_logo)).isChecked());
        JxWorkTest.tap(set.getWindow().getDecorView(), "确定");
        assertTrue(set.isFinishing());

        SetLiveActivity again = JxWorkTest.open(SetLiveActivity.class, JxMoreTest.personal(home, R.id.jx_personal_logo));
        assertFalse(((CheckBox) again.findViewById(R.id.my_cb_logo)).isChecked());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(JxWorkTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存设置并退出"));
        assertTrue(again.isFinishing());
        assertFalse(PrefLogoUtils.getBoolean(again, "open_logo", true)); // what MyLivingActivity reads to show the logo
    }

    /** The shown work-group row of the member with this name, or null. */
    static View member(HomeActivity home, String name) {
        for (View v : home.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.iv_call && v.isShown()) {
                View row = (View) v.getParent();
                while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
                if (JxWorkTest.find(row, name) != null) return row;
            }
        }
        return null;
    }
}
