package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;

/** A video item of the video channel opens the video detail with the server's video; its like toggles. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    private VideoInfoIJKPlayerActivity open() {
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        NewsBean video = Route.item("news/201/list.json", "50202");
        return Route.open(video, channel, VideoInfoIJKPlayerActivity.class);
    }

    /** Lets ButterKnife's click debouncer re-arm (its static flag outlives the test's looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoItemShowsServerVideoAndLikeToggles() {
        AppHarness.login(ctx, "13800000001", "123456");
        VideoInfoIJKPlayerActivity a = open();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "一根竹子编出百样器物。"), 15000));
        assertTrue(AppHarness.shows(a, "非遗手艺人：竹编"));
        TextView count = a.findViewById(R.id.tv_video_zan);
        AppHarness.pump(1000);
        AppHarness.settle(); // the comments too have loaded
        assertFalse(AppHarness.texts(a).toString(), AppHarness.shows(a, "重试"));
        String before = count.getText().toString().trim();
        int n = before.isEmpty() ? 0 : Integer.parseInt(before);
        a.findViewById(R.id.iv_video_zan).performClick();
        assertTrue(AppHarness.pumpUntil(() -> String.valueOf(n + 1).equals(count.getText().toString().trim()), 15000));
        a.findViewById(R.id.iv_video_zan).performClick();
        assertTrue(AppHarness.pumpUntil(() -> (n == 0 ? "" : String.valueOf(n)).equals(count.getText().toString().trim()), 15000));
    }

    /** An audio item: a logged-in listener's like counts, it does not send them to log in. */
    @Test
    public void audioItemLikeWhileLoggedInCounts() {
        AppHarness.login(ctx, "13800000001", "123456");
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        VideoInfoIJKPlayerActivity a = Route.open(Route.item("news/201/list.json", "50203"), channel, VideoInfoIJKPlayerActivity.class);
        assertTrue(AppHarness.pumpUntil(() -> a.findViewById(R.id.ll_audio_relative).isShown(), 15000));
        AppHarness.settle(); // the like status too has loaded
        TextView count = a.findViewById(R.id.tv_video_zan);
        String before = count.getText().toString().trim();
        int n = before.isEmpty() ? 0 : Integer.parseInt(before);
        android.view.View like = a.findViewById(R.id.iv_video_zan);
        AppHarness.scrollTo(like);
        shadowOf(a).getNextStartedActivity();
        AppHarness.tap(a.getWindow().getDecorView(), like);
        assertTrue(AppHarness.pumpUntil(() -> String.valueOf(n + 1).equals(count.getText().toString().trim()), 15000));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        like.performClick(); // undone, so the stored count stays as it was
        assertTrue(AppHarness.pumpUntil(() -> (n == 0 ? "" : String.valueOf(n)).equals(count.getText().toString().trim()), 15000));
    }

    @Test
    public void likeWhileLoggedOutOpensLogin() {
        VideoInfoIJKPlayerActivity a = open();
        AppHarness.pump(500);
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.iv_video_zan).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The video page keeps the screen on while it is shown: leaving it lets the screen go off, coming back keeps it on again. */
    @Test
    public void leavingTheVideoPageLetsTheScreenGoOff() {
        org.robolectric.android.controller.ActivityController<VideoInfoIJKPlayerActivity> page = openPage();
        android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        page.pause(); // the user leaves the page
        assertFalse(lock.isHeld());
        page.resume();
        assertTrue(lock.isHeld());
    }

    /** Closing the video page lets go of the player service it bound when it opened. */
    @Test
    public void closingTheVideoPageUnbindsItsPlayerService() {
        org.robolectric.shadows.ShadowApplication app = shadowOf((android.app.Application) ctx);
        int bound = app.getBoundServiceConnections().size();
        org.robolectric.android.controller.ActivityController<VideoInfoIJKPlayerActivity> page = openPage();
        assertEquals(bound + 1, app.getBoundServiceConnections().size());
        page.pause().stop().destroy(); // the user closes the page
        assertEquals(bound, app.getBoundServiceConnections().size());
    }

    /** The video page as the channel's row opens it, set up and shown, with its lifecycle in the test's hand. */
    private org.robolectric.android.controller.ActivityController<VideoInfoIJKPlayerActivity> openPage() {
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        tide.juyun.com.utils.RouterManager.jumpByNewsBeanDoctype(Route.item("news/201/list.json", "50202"), channel);
        return org.robolectric.Robolectric.buildActivity(VideoInfoIJKPlayerActivity.class, shadowOf((android.app.Application) ctx).getNextStartedActivity()).setup();
    }
}
