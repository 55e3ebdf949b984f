/*
 * Sends a MiPush-style click broadcast to the app's own package and checks which screens its
 * receiver starts, reading them back from the application's queue of started activities. click
 * nests the push JSON under "extra" inside a Bundle, which itself goes in as the intent's "extra"
 * extra. It then idles the main looper, so the receiver has run before next() is read. A topic
 * push starts two screens, a message push starts one, and absent or unreadable JSON starts the
 * main screen.
 */
package tide.juyun.com.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;

/**
 * A tapped push notification reaches the manifest's DemoMessageReceiver (the MiPush stand-in
 * delivers it as a broadcast) and opens the screen its extra JSON names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /** Broadcasts a notification click carrying extraJson (none when null). */
    private void click(String extraJson) {
        Bundle extra = new Bundle();
        // With null the Bundle is still attached, only empty, which is the missing-extra case the
        // fallback test relies on.
        if (extraJson != null) extra.putString("extra", extraJson);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("mipush_kind", "clicked").putExtra("content", "新闻推送").putExtra("extra", extra));
        // Broadcast delivery is posted to the main looper; without idling it, next() would find
        // nothing started yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // The application's shadow is read, not an activity's, because the receiver starts its
        // screens from outside any activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void topicPushOpensMainThenTheTopicList() {
        // doc_type 3 is the topic case; title and contentUrl are expected to reach CategoryMore's
        // title and listUrl unchanged, the relative path included.
        click("{\"contentID\":\"50124\",\"title\":\"专题：城市更新进行时\",\"doc_type\":\"3\",\"contentUrl\":\"/list/50124.json\",\"type\":\"0\"}");
        Intent topic = next(); // the latest start comes first
        assertNotNull(topic);
        assertEquals(RecyclerViewMoreHeadAct.class.getName(), topic.getComponent().getClassName());
        CategoryMore cate = (CategoryMore) topic.getSerializableExtra("category_more");
        assertEquals("专题：城市更新进行时", cate.getTitle());
        assertEquals("/list/50124.json", cate.getListUrl());
        assertEquals(MainActivitySecond.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void messagePushOpensTheCoinNoticesPage() {
        click("{\"push_type\":\"1\",\"type\":\"2\",\"title\":\"金币到账\"}");
        Intent page = next();
        assertEquals(PublicUseFirstActivity.class.getName(), page.getComponent().getClassName());
        // The default of -1 makes a missing page_login fail the comparison with 70 instead of
        // passing by chance.
        assertEquals(70, page.getIntExtra("page_login", -1));
        assertNull("only the page opens", next());
    }

    @Test
    public void missingOrBrokenExtraFallsBackToTheMainScreen() {
        click(null);
        Intent main = next();
        assertEquals(MainActivitySecond.class.getName(), main.getComponent().getClassName());
        // The start comes from a receiver, not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        click("{not json");
        assertEquals(MainActivitySecond.class.getName(), next().getComponent().getClassName());
        // Each of the two clicks started exactly one main screen, so the queue is empty
        // afterwards.
        assertNull(next());
    }
}
