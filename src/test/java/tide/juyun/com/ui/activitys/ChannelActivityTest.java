/*
 * Opens the channel editor and clicks the first channel in 我的 until one remains. Each click moves
 * a channel into the other list, and a click on the last one only shows a toast and keeps it. The
 * total of both lists is taken first, so the final check shows channels were moved, not lost. The
 * channels are then clicked back, since the saved set lasts beyond the test.
 */
package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;

/** The home strip keeps at least one channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    @Test
    public void lastChannelStays() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChannelActivity.class)).setup().get();
        final RecyclerView mine = a.findViewById(R.id.rv_my_channel);
        final RecyclerView other = a.findViewById(R.id.rv_other_channel);
        // More than one child means the server's channels have loaded; with only one, the loop
        // below would never run.
        assertTrue(AppHarness.pumpUntil(() -> mine.getChildCount() > 1, 15000));
        int all = mine.getAdapter().getItemCount() + other.getAdapter().getItemCount();
        // The count is read again after each click; the 50 ms pump lets the adapters apply the
        // move first.
        while (mine.getAdapter().getItemCount() > 1) {
            mine.getChildAt(0).performClick();
            AppHarness.pump(50);
        }
        mine.getChildAt(0).performClick();
        assertEquals("至少保留一个频道", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine.getAdapter().getItemCount());
        // The one channel kept plus everything moved must equal the starting total.
        assertEquals(all, 1 + other.getAdapter().getItemCount());
        // The saved channels outlive the test in this JVM: give the strip its channels back.
        while (other.getAdapter().getItemCount() > 0) {
            // A click in the other list moves a channel back into 我的, so this empties the other
            // list.
            other.getChildAt(0).performClick();
            AppHarness.pump(50);
        }
    }
}
