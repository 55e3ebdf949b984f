/*
 * Checks that the feedback page (PublicUseFirstActivity opened with page_login 90) refuses to send
 * until both fields are filled, and that it closes once they are. Before each test, setUp starts
 * the local server and binds the play service. The test logs a seed user in and presses submit
 * four times. First with no text, then with only spaces, then with text but no contact. Each
 * refusal is checked through the latest toast, and the last press is checked through the activity
 * finishing.
 */
package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import tide.juyun.com.AppHarness;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;

/** MINE → 意见反馈 (PublicUseFirstActivity page 90) sends the typed feedback; blank fields are refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /**
     * Each submit is followed by a 50 ms pump, so the toast or request the click posts has run
     * before the caller reads the latest toast.
     */
    private static void click(PublicUseFirstActivity a) {
        a.findViewById(R.id.submit).performClick();
        AppHarness.pump(50);
    }

    @Test
    public void feedbackIsSentOnlyWithTextAndContact() {
        AppHarness.login(ctx, "13800000001", "123456");
        PublicUseFirstActivity a = Robolectric.buildActivity(PublicUseFirstActivity.class,
                new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", 90)).setup().get();
        assertTrue(AppHarness.shows(a, "意见反馈"));
        click(a);
        assertEquals("请填写您的意见问题！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.yijian)).setText("   ");
        click(a);
        assertEquals("请填写您的意见问题！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.yijian)).setText("视频频道加载有点慢");
        click(a);
        assertEquals("请填写您的联系方式！", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the page open, so the fields can still be corrected.
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.lxfs)).setText("13800000001");
        click(a);
        // The latest toast is the failure message, so a timeout after 15000 ms reports what the
        // page last said instead of the send.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(a::isFinishing, 15000));
    }
}
