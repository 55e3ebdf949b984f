/*
 * Robolectric tests of the post form, run logged in against the harness server. Picking a board
 * through PlateSelectActivity fills in the board's name and its topics, and backing out of the
 * picker leaves the name empty. Publishing with nothing entered is refused with a toast while the
 * form stays open.
 */
package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import tide.juyun.com.community.TipFeedTest;

/** The post form's board picker, and its rule that a post with neither text nor media is refused. */
@RunWith(RobolectricTestRunner.class)
public class PuplishTopicActivityTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
        // Every test here runs logged in, set up before the form is built.
        AppHarness.login(ctx, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        AppHarness.resetEventBus();
    }

    private PuplishTopicActivity open() {
        return Robolectric.buildActivity(PuplishTopicActivity.class, new Intent(ctx, PuplishTopicActivity.class)).setup().get();
    }

    @Test
    public void boardPickedInPlateSelectShowsWithItsTopics() {
        final PuplishTopicActivity form = open();
        // A one-element array lets the lambda below hand out the Intent it captured.
        final Intent[] next = new Intent[1];
        // Until the boards (TOPIC_CANWATCH) are in, a tap only says "暂无板块".
        assertTrue(AppHarness.pumpUntil(() -> {
            // The tap is repeated inside the wait, up to 15000 ms, until it starts an activity.
            form.findViewById(R.id.rl_plate).performClick();
            return (next[0] = shadowOf(form).getNextStartedActivity()) != null;
        }, 15000));
        assertEquals(PlateSelectActivity.class.getName(), next[0].getComponent().getClassName());
        PlateSelectActivity plates = Robolectric.buildActivity(PlateSelectActivity.class, next[0]).setup().get();
        // 返回 closes the picker with no board picked; the user opens it again
        View page = plates.getWindow().getDecorView();
        AppHarness.tap(page, TipFeedTest.textView(page, "返回"));
        assertTrue(plates.isFinishing());
        // After 返回 no board is picked, so the form's board name is still empty.
        assertTrue(((TextView) form.findViewById(R.id.tv_plate)).getText().toString().isEmpty());
        form.findViewById(R.id.rl_plate).performClick();
        plates = Robolectric.buildActivity(PlateSelectActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        final RecyclerView grid = plates.findViewById(R.id.rv_plate);
        // The boards load from the server; the grid is given up to 5000 ms to show one.
        assertTrue(AppHarness.pumpUntil(() -> grid.getChildCount() > 0, 5000));
        AppHarness.tap(grid, grid.getChildAt(0));
        assertTrue(plates.isFinishing());
        // Gives the looper 200 ms to carry the picked board back into the form before it is read.
        AppHarness.pump(200);
        assertFalse(((TextView) form.findViewById(R.id.tv_plate)).getText().toString().isEmpty());
        // The picked board's topics fill the flow layout.
        assertTrue(((ViewGroup) form.findViewById(R.id.id_flowlayout)).getChildCount() > 0);
    }

    @Test
    public void emptyPostIsRefused() {
        PuplishTopicActivity a = open();
        a.findViewById(R.id.news_detail_puplish).performClick();
        AppHarness.pump(300);
        // Pressing publish on a fresh form, with neither text nor media, shows 请输入内容.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
