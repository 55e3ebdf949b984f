package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.utils.SharePreUtil;

/** J15: the password panel of the login screen refuses a wrong password and keeps the right login. */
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

    /** A tap: ButterKnife's click listeners take the next tap only after the main looper ran. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
