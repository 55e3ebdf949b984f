/*
 * Hosts ReportFragment inside a bare AppCompatActivity and waits until its report button is
 * visible. openForm clicks that button, takes the started intent and builds FocusWriteNewActivity
 * from it, so the form gets exactly the extras the button set. Whether the harness has logged in
 * decides if the button opens the form or the login screen. Each test ends by resetting the
 * harness event bus.
 */
package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.ui.fragment.ReportFragment;

/**
 * The tip-off list (the home strip's "爆料" channel, ReportFragment on URL_NEWTHINGS) opens the
 * tip-off form from its report button (logged in only); a tip-off sent there shows up in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusWriteNewActivityTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        AppHarness.resetEventBus();
    }

    private AppCompatActivity hostTipOffs() {
        final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The container gets fl_focuswrite as its id so the transaction below has a view to add
        // the fragment into.
        FrameLayout box = new FrameLayout(host);
        box.setId(R.id.fl_focuswrite);
        host.setContentView(box);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_focuswrite, ReportFragment.getInstance("api/url_newthings", false, false)).commitNow();
        // The report button becomes visible only after the fragment's load, so a click before this
        // could miss it.
        assertTrue(AppHarness.pumpUntil(() -> host.findViewById(R.id.report_img).getVisibility() == View.VISIBLE, 15000));
        return host;
    }

    /** The form as the list's report button opens it. */
    private FocusWriteNewActivity openForm(AppCompatActivity host) {
        host.findViewById(R.id.report_img).performClick();
        // Robolectric records the start without running it; the test builds the form itself from
        // the recorded intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FocusWriteNewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FocusWriteNewActivity.class, next).setup().get();
    }

    @Test
    public void tipOffShowsInList() {
        AppHarness.login(ctx, "13800000001", "123456");
        final AppCompatActivity host = hostTipOffs();
        final FocusWriteNewActivity form = openForm(host);
        ((EditText) form.findViewById(R.id.et_title)).setText("路灯坏了");
        ((EditText) form.findViewById(R.id.et_content)).setText("幸福路口的路灯三天没亮了");
        form.findViewById(R.id.tv_commit).performClick();
        // The form finishes only after a successful send, so waiting for that comes before
        // checking the list.
        assertTrue(AppHarness.pumpUntil(form::isFinishing, 15000));
        // The list in the still-open host must come to show the sent text without being reopened.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(host, "幸福路口的路灯三天没亮了"), 15000));
    }

    @Test
    public void emptyTipOffIsRefused() {
        AppHarness.login(ctx, "13800000001", "123456");
        FocusWriteNewActivity form = openForm(hostTipOffs());
        form.findViewById(R.id.tv_commit).performClick();
        // 300 ms of looper time lets the click's handling post its toast.
        AppHarness.pump(300);
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        // A refused tip-off leaves the form open for correction.
        assertFalse(form.isFinishing());
    }

    @Test
    public void loggedOutReportButtonOpensLogin() {
        AppCompatActivity host = hostTipOffs();
        host.findViewById(R.id.report_img).performClick();
        // Logged out, the same button starts the login screen instead of the form.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
