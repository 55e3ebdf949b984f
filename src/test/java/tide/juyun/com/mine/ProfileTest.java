package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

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
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.utils.SharePreUtil;

/** J76: MINE → avatar opens 账号与安全, where the nickname is changed (with the sensitive-word check). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    private AccountManageActivity openFromMine() {
        AppCompatActivity host = ThirdLoginTest.hostMine();
        ThirdLoginTest.click(host, R.id.rl_riv_usericon);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(AccountManageActivity.class, next).setup().get();
    }

    /** Opens the rename popup, types name and confirms. */
    private static void rename(AccountManageActivity a, String name) {
        ThirdLoginTest.click(a, R.id.rl_username);
        PopupWindow pop = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
        assertNotNull(pop);
        View root = pop.getContentView();
        ((EditText) root.findViewById(R.id.et_popwindow_username)).setText(name);
        root.findViewById(R.id.tv_popwindow_username_confirm).performClick();
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        SmsAccountTest.register("13900000076", "abc123");
        AppHarness.login(ctx, "13900000076", "abc123");
        AccountManageActivity a = openFromMine();
        rename(a, "江边散步");
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("江边散步", ((TextView) a.findViewById(R.id.tv_uesrname)).getText().toString());
        String info = SmsAccountTest.post(NetApi.USER_IMFORMATION, "session", SharePreUtil.getString(ctx, "session_id", ""));
        assertTrue(info, info.contains("\"nick\":\"江边散步\""));
    }

    @Test
    public void emptyOrSensitiveNicknameIsRefused() throws Exception {
        SmsAccountTest.register("13900000176", "abc123");
        AppHarness.login(ctx, "13900000176", "abc123");
        SharePreUtil.saveString(ctx, "sensitive_word", "1");
        AccountManageActivity a = openFromMine();
        rename(a, "  ");
        assertEquals("输入昵称不能为空", ShadowToast.getTextOfLatestToast());
        AppHarness.pump(50);
        rename(a, "赌博达人");
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("检测到包含"), 15000));
        String info = SmsAccountTest.post(NetApi.USER_IMFORMATION, "session", SharePreUtil.getString(ctx, "session_id", ""));
        assertTrue(info, !info.contains("赌博达人"));
    }
}
