package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;

/** J48's rule: a post with neither text nor media is refused with the screen's own message. */
@RunWith(RobolectricTestRunner.class)
public class PuplishTopicActivityTest {
    @Test
    public void emptyPostIsRefused() {
        Context ctx = ApplicationProvider.getApplicationContext();
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.login(ctx, "13800000001", "123456");
        PuplishTopicActivity a = Robolectric.buildActivity(PuplishTopicActivity.class,
                new Intent(ctx, PuplishTopicActivity.class)).setup().get();
        a.findViewById(R.id.news_detail_puplish).performClick();
        AppHarness.pump(300);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
