/*
 * Links a WeChat account on the account screen (AccountManageActivity), then unlinks it, and
 * checks each step both on screen and at the server. The test registers a new user, logs in, and
 * stores a preference before building the activity. It waits for the tv_weixin row to read 未绑定,
 * then taps 微信 and accepts the dialog through confirm. It waits for 已绑定 and reads the user info
 * from the server to find weixin "1". The same tap and confirm then unlinks, giving 未绑定, the 解绑成功
 * toast and weixin "0". 返回 ends the test by closing the screen. The session stored by the login is
 * shared by the page and the server checks.
 */
package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.utils.SharePreUtil;

/** 账号与安全 links a WeChat account (through the Umeng stand-in) and unlinks it again. */
@RunWith(RobolectricTestRunner.class)
public class LinkAccountTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /**
     * Takes the newest dialog and checks its question text before pressing tv_confirm, so a tap
     * that opened the wrong dialog fails here. It must run right after the tap that shows the
     * dialog.
     */
    private static void confirm(String question) {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertEquals(question, ((TextView) ask.findViewById(R.id.tv_confirm_delete)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void weChatIsLinkedThenUnlinked() throws Exception {
        // The account must exist at the server before login can store its session.
        SmsAccountTest.register("13900000077", "abc123");
        AppHarness.login(ctx, "13900000077", "abc123");
        SharePreUtil.saveString(ctx, "is_wechat_relative_show", "0"); // as the launcher stores the server's third_option "1,2,3"
        // The preference above is already stored when setup runs, because the activity is built
        // only after it is saved.
        AccountManageActivity a = Robolectric.buildActivity(AccountManageActivity.class, new Intent(ctx, AccountManageActivity.class)).setup().get();
        TextView state = a.findViewById(R.id.tv_weixin);
        // The row's state is polled for up to 15000 ms before any tap, so the link starts from a
        // known 未绑定.
        assertTrue(AppHarness.pumpUntil(() -> "未绑定".equals(state.getText().toString()), 15000));

        tapWord(a, "微信"); // the row rl_weixin's word
        confirm("确认绑定微信?");
        assertTrue(AppHarness.pumpUntil(() -> "已绑定".equals(state.getText().toString()), 15000));
        // The link is checked apart from the screen by sending the stored session to the user-info
        // endpoint. The answer doubles as the failure message.
        String info = SmsAccountTest.post(NetApi.USER_IMFORMATION, "session", SharePreUtil.getString(ctx, "session_id", ""));
        assertTrue(info, info.contains("\"weixin\":\"1\""));

        tapWord(a, "微信");
        confirm("确认解除绑定微信?");
        // If 未绑定 never appears within 15000 ms, the last toast is shown as the reason.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "未绑定".equals(state.getText().toString()), 15000));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        info = SmsAccountTest.post(NetApi.USER_IMFORMATION, "session", SharePreUtil.getString(ctx, "session_id", ""));
        assertTrue(info, info.contains("\"weixin\":\"0\""));

        tapWord(a, "返回");
        assertTrue(a.isFinishing());
    }

    /** A tap on the shown word, then a looper turn as ThirdLoginTest.click gives. */
    private static void tapWord(android.app.Activity a, String word) {
        // The word is searched from the decor view, so any view in the window can be tapped. The
        // 50 ms pump then lets the work the click posted run.
        View root = a.getWindow().getDecorView();
        AppHarness.tap(root, TipFeedTest.textView(root, word));
        AppHarness.pump(50);
    }
}
