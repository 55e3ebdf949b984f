/*
 * Robolectric tests for the MINE tab's menu, whose rows load from the server into a RecyclerView.
 * Logged in, the tab shows the user, hides the signed-out panel, and its 设置 and 意见反馈 rows start
 * PublicUseFirstActivity with page_login 100 and 90. Logged out, the panel shows and a row tap
 * starts the login screen instead. row and hasText find a row by exact text anywhere in its view
 * tree, and tapRow waits up to 15 seconds for that row, taps it and returns the Intent it started.
 */
package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;

/** The "我的" tab shows the logged-in user and the server-built menu, whose rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** The menu row whose text is title, once the menu has loaded. */
    private static View row(AppCompatActivity host, String title) {
        // Only the list's attached children are searched, so a row not laid out yet is not found
        // and the caller has to wait.
        RecyclerView menu = host.findViewById(R.id.recyclerview);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (hasText(menu.getChildAt(i), title)) return menu.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        // contentEquals matches the whole text exactly; a row that only contains the title does
        // not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            // Depth-first search through nested layouts; the first match ends it.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Intent tapRow(AppCompatActivity host, String title) {
        // The row appears only after the menu's server reply has been laid out, hence the wait.
        assertTrue(title, AppHarness.pumpUntil(() -> row(host, title) != null, 15000));
        AppHarness.tap(host.findViewById(R.id.recyclerview), row(host, title));
        Intent next = shadowOf(host).getNextStartedActivity();
        // Fails with the row's title if the tap started nothing.
        assertNotNull(title, next);
        return next;
    }

    @Test
    public void loggedInCentreShowsUserAndMenuOpensSettingsAndFeedback() {
        AppHarness.login(ctx, "13800000001", "123456");
        AppCompatActivity host = ThirdLoginTest.hostMine();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(host, "张三"), 15000));
        // GONE means the signed-out panel is hidden while logged in.
        assertEquals(View.GONE, host.findViewById(R.id.ll_root2).getVisibility());

        Intent settings = tapRow(host, "设置");
        assertEquals(PublicUseFirstActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(100, settings.getIntExtra("page_login", -1));
        // Lets the main looper run between the two taps.
        AppHarness.pump(50);
        Intent feedback = tapRow(host, "意见反馈");
        assertEquals(90, feedback.getIntExtra("page_login", -1));
    }

    @Test
    public void loggedOutMenuTapAsksForLogin() {
        AppCompatActivity host = ThirdLoginTest.hostMine();
        // With no login the signed-out panel shows.
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_root2).getVisibility());
        Intent next = tapRow(host, "设置");
        // Without a login, the row starts the login screen instead of its page.
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
