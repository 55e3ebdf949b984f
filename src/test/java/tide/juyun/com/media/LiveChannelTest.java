package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.JMDCanSwitchActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.ui.activitys.NewLiveJMDActivity;

/** J35/J36/J73: a TV channel shows its programme guide; the live page's publisher can be followed. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** A programme of the server's guide (the list scrolls near the one on air). */
    private static boolean showsGuide(android.app.Activity a) {
        for (String p : new String[] {"早间新闻", "生活帮", "午间新闻", "电视剧场", "新闻联播", "城市观察", "晚间新闻"}) {
            if (AppHarness.texts(a).contains(p)) return true;
        }
        return false;
    }

    /** Lets ButterKnife's click debouncer re-arm (its static flag outlives the test's looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tvChannelShowsProgrammeGuide() {
        CategoryMore tv = new CategoryMore();
        tv.setChannelID("202");
        tv.setListUrl("television/list_1_0.shtml");
        NewsBean channel = Route.item("television/list_1_0.shtml", "50301");
        JMDCanSwitchActivity a = Route.open(channel, tv, JMDCanSwitchActivity.class);
        assertTrue(AppHarness.pumpUntil(() -> showsGuide(a), 15000));
        assertTrue(AppHarness.shows(a, "节目单"));
    }

    /** The Intent a banner of a news list builds for a live channel (PicAdapter). */
    private NewLiveJMDActivity openLive() {
        NewsBean channel = Route.item("television/list_1_0.shtml", "50302");
        Intent it = new Intent(ctx, NewLiveJMDActivity.class);
        it.putExtra("newsBean", channel);
        it.putExtra("type", "news");
        it.putExtra("channelid", channel.getContentID());
        return Robolectric.buildActivity(NewLiveJMDActivity.class, it).setup().get();
    }

    @Test
    public void liveChannelShowsScheduleAndFollowsPublisher() {
        AppHarness.login(ctx, "13800000001", "123456");
        NewLiveJMDActivity a = openLive();
        assertTrue(AppHarness.pumpUntil(() -> showsGuide(a), 15000));
        TextView focus = a.findViewById(R.id.tv_company_focus);
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString()), 15000));
        focus.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(focus.getText().toString()), 15000));
        focus.performClick();
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(focus.getText().toString()), 15000));
    }

    @Test
    public void followWhileLoggedOutOpensLogin() {
        NewLiveJMDActivity a = openLive();
        AppHarness.pump(1000);
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.tv_company_focus).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
