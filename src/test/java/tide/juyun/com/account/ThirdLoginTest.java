/*
 * Checks third-party sign-in on the logged-out 我的 tab: which sign-in choices show, that nothing
 * starts before the agreement box is ticked, and the QQ route through the phone-binding page that
 * then signs straight in. hostMine and click also serve other tests. Started Intents are read with
 * getNextStartedActivity, which hands each one out once, so the order of these reads matters.
 */
package tide.juyun.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import server.Server;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.fragment.UserMainNewFragment;
import tide.juyun.com.utils.SharePreUtil;

/**
 * A QQ sign-in from the logged-out "我的" tab goes through the Umeng stand-in to the
 * third-party login; the server's "请绑定" opens the phone-binding page, which logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** The "我的" tab as MainActivitySecond builds it (UserMainNewFragment.newInstance()). */
    public static AppCompatActivity hostMine() {
        // A bare host gets a container with id fl_content so the fragment can be added by that id.
        // commitNow attaches it at once, and the 300 pump lets its first loading run.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(R.id.fl_content);
        host.setContentView(box);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, UserMainNewFragment.newInstance(), "5").commitNow();
        AppHarness.pump(300);
        return host;
    }

    /** A tap, then a looper turn so ButterKnife's debouncing lets the next tap through. */
    public static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        AppHarness.pump(50);
    }

    /** A tap on the shown word, then a looper turn as in click. */
    private static void tapWord(android.app.Activity a, String word) {
        // Searches from the decor view, so a word anywhere in the window is found, and
        // AppHarness.tap sends the touch through root.
        View root = a.getWindow().getDecorView();
        AppHarness.tap(root, TipFeedTest.textView(root, word));
        AppHarness.pump(50);
    }

    @Test
    public void qqSignInWithoutAccountLeadsToBindingThenLogsIn() {
        // as the launcher stores a config (third_option "1,3") that offers WeChat and QQ but not Weibo
        SharePreUtil.saveString(ctx, "is_wechat_relative_show", "0");
        SharePreUtil.saveString(ctx, "is_qq_relative_show", "0");
        SharePreUtil.saveString(ctx, "is_sina_relative_show", "1");
        AppCompatActivity host = hostMine();
        View root = host.getWindow().getDecorView();
        // The word's width shows whether its control was laid out visible: above zero for WeChat,
        // zero for Weibo.
        assertTrue(TipFeedTest.textView(root, "微信").getWidth() > 0);
        assertEquals(0, TipFeedTest.textView(root, "微博").getWidth()); // its word hides with the control
        tapWord(host, "QQ");
        AppHarness.pump(300);
        assertTrue("no agreement yet: nothing may start", shadowOf(host).getNextStartedActivity() == null);

        click(host, R.id.ct_agree);
        tapWord(host, "手机登录");
        // Reading this Intent also takes it off the queue, so the read after the QQ tap gets the
        // binding page rather than the login screen.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tapWord(host, "QQ");
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "请绑定".equals(ShadowToast.getTextOfLatestToast()), 15000));
        Intent bind = shadowOf(host).getNextStartedActivity();
        assertNotNull(bind);
        assertEquals(PublicUseFirstActivity.class.getName(), bind.getComponent().getClassName());
        // 10 is the page_login value of the third-party binding form;
        // bindingRefusesMissingPasswordAndWrongCode builds its Intent with the same value.
        assertEquals(10, bind.getIntExtra("page_login", -1));
        assertEquals("QQ", bind.getStringExtra("fromplat"));
        assertFalse(bind.getStringExtra("openid").isEmpty());

        // Built from the very Intent the fragment started, so openid and fromplat are those of the
        // QQ answer.
        PublicUseFirstActivity page = Robolectric.buildActivity(PublicUseFirstActivity.class, bind).setup().get();
        AppHarness.snapshot(page, "j17-bind-phone-third");
        assertTrue(AppHarness.shows(page, "获取验证码"));
        assertTrue(AppHarness.shows(page, "绑定"));
        ((EditText) page.findViewById(R.id.phone)).setText("13900000016");
        click(page, R.id.code_tv);
        // The code must exist on the server before it can be typed, and waiting on it also lets
        // the code request finish.
        assertTrue(AppHarness.pumpUntil(() -> Server.lastCode("13900000016") != null, 15000));
        ((EditText) page.findViewById(R.id.password)).setText("qq1234");
        ((EditText) page.findViewById(R.id.code_edit)).setText(Server.lastCode("13900000016"));
        click(page, R.id.regButton);
        // The page closing marks success; the toast, login_state and userphone are checked only
        // after it.
        assertTrue(AppHarness.pumpUntil(page::isFinishing, 15000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreUtil.getBoolean(ctx, "login_state", false));
        assertEquals("13900000016", SharePreUtil.getString(ctx, "userphone", ""));

        // the same QQ account now signs straight in
        click(host, R.id.iv_qq_login);
        // The tap goes to the same host tab, which for the now bound openid gets 登录成功 instead of
        // 请绑定.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // Passes when nothing was started, or when what started is not the binding page.
        assertTrue(shadowOf(host).getNextStartedActivity() == null
                || !PublicUseFirstActivity.class.getName().equals(shadowOf(host).getNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void bindingRefusesMissingPasswordAndWrongCode() {
        // Built as the third-party answer would build it, here for wechat, without going through
        // sign-in.
        Intent bind = new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", 10)
                .putExtra("openid", "wx-openid-17").putExtra("thirdusername", "微信用户").putExtra("thirdavatar", "")
                .putExtra("fromplat", "wechat");
        PublicUseFirstActivity page = Robolectric.buildActivity(PublicUseFirstActivity.class, bind).setup().get();
        ((EditText) page.findViewById(R.id.phone)).setText("13900000017");
        click(page, R.id.regButton);
        // The missing password is refused on the page itself, so the toast is read right after the
        // tap's short pump.
        assertEquals("请设置您的密码", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.password)).setText("wx1234");
        ((EditText) page.findViewById(R.id.code_edit)).setText("000000");
        click(page, R.id.regButton);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertFalse(page.isFinishing());
        // No login state is kept when binding is refused.
        assertFalse(SharePreUtil.getBoolean(ctx, "login_state", false));
    }
}
