/*
 * Builds the video channel's page in a bare FragmentActivity and scrolls its list to a known video
 * row. It clicks the row, checks that the started Intent targets the video detail screen, and
 * builds that screen from the Intent. The detail screen must then show the video's description
 * text. setUp resets preferences, starts the server and binds the play service first; tearDown
 * drains the main looper after each test.
 */
package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.fragment.ScrollVideoListFragment;
import tide.juyun.com.utils.SharePreUtil;

/** The video channel lists the server's videos; a row opens the video detail with that video. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        // Runs callbacks still queued by the test so they do not spill into the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoChannelListsVideosAndOpensOne() {
        // the "video" channel's page, as the home channel strip creates it (NewsFragmentIndicator)
        CategoryMore channel = new CategoryMore();
        channel.setTitle("视频");
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        // The channel type and list URL, together with the channel id, are set as they appear for
        // this channel on the home strip.
        channel.setChannelType("video");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ScrollVideoListFragment.getInstance(channel)).commitNow();
        // scrollToRow scrolls rv_content until a row with this title is present and returns its
        // view. The loop below climbs to the RecyclerView's direct child, so the click reaches the
        // row itself.
        View row = CommunityHomeTest.scrollToRow(host, calberia.app.zsqd.R.id.rv_content, "非遗手艺人：竹编", 0); // the user scrolls to it
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The detail Intent is only recorded by the host's shadow; building the activity from it
        // passes along its extras.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoInfoIJKPlayerActivity.class.getName(), open.getComponent().getClassName());
        VideoInfoIJKPlayerActivity a = Robolectric.buildActivity(VideoInfoIJKPlayerActivity.class, open).setup().get();
        // Polls for up to 15 s, since the detail text arrives only after the screen has loaded the
        // video.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "一根竹子编出百样器物。"), 15000));
    }
}
