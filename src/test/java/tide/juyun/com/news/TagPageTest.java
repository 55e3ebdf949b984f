package tide.juyun.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import calberia.app.zsqd.R;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.community.TopicPagesTest;
import tide.juyun.com.ui.activitys.ChannelActivity;

/** The tag page's own controls, on the page a push of doc_type 9 opens (DemoMessageReceiver). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone, so the strip runs past its width as there
public class TagPageTest {
    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    /** This class runs in a sandbox of its own (NATIVE graphics): see AppHarness.stopOwnServer. */
    @After
    public void tearDown() {
        AppHarness.resetEventBus();
        AppHarness.settle();
        AppHarness.stopOwnServer();
    }

    /**
     * The strip sits right under the bar; its channel control opens channel management by its word, the strip's
     * last tab comes wholly into view beside it and opens its page, the bar's 返回 closes the page.
     */
    @Test
    public void channelControlOpensChannelManagementAndBackClosesThePage() {
        NewsIndicatorActivity tag = openTagPage();
        View channel = tag.findViewById(R.id.ll_channel);
        AppHarness.pump(200);
        AppHarness.snapshot(tag, "j11-tag-page-controls");
        View bar = (View) tag.findViewById(R.id.rl_back).getParent();
        int[] strip = new int[2];
        int[] top = new int[2];
        tag.findViewById(R.id.tablayout).getLocationInWindow(strip);
        bar.getLocationInWindow(top);
        assertEquals("no blank strip between the bar and the tabs", top[1] + bar.getHeight(), strip[1]);

        View root = tag.getWindow().getDecorView();
        AppHarness.tap(root, TipFeedTest.textView(channel, "频道"));
        Intent manager = shadowOf(tag).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), manager.getComponent().getClassName());
        AppHarness.pump(50);

        View tabs = tag.findViewById(R.id.tablayout);
        swipe(root, strip[0] + tabs.getWidth() - 10, strip[0] + 10, strip[1] + tabs.getHeight() / 2); // the strip dragged to its end
        TextView last = TipFeedTest.textView(tabs, "关注");
        View scroller = last;
        while (!(scroller instanceof HorizontalScrollView)) scroller = (View) scroller.getParent();
        assertTrue("关注 lies wholly in the strip's view", last.getLeft() >= scroller.getScrollX()
                && last.getRight() <= scroller.getScrollX() + scroller.getWidth());
        int[] control = new int[2];
        channel.getLocationInWindow(control);
        assertTrue("the strip ends where 频道 begins, not under it", strip[0] + scroller.getWidth() <= control[0]);
        ViewPager pager = tag.findViewById(R.id.viewPager);
        AppHarness.tap(root, last);
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        AppHarness.tap(root, tag.findViewById(R.id.rl_back));
        assertTrue(tag.isFinishing());
    }

    /** The 圈子 page's section headers take a tap on their words: 热门话题 opens the hot-topic list. */
    @Test
    public void communityPageHotTopicHeaderOpensItsList() {
        NewsIndicatorActivity tag = openTagPage();
        View root = tag.getWindow().getDecorView();
        AppHarness.tap(root, TipFeedTest.textView(root, "圈子"));
        ViewPager pager = tag.findViewById(R.id.viewPager);
        assertTrue(AppHarness.pumpUntil(() -> {
            pager.computeScroll(); // what each drawn frame does while the page settles
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth() && TipFeedTest.textView(root, "热门话题") != null;
        }, 15000));
        while (shadowOf(tag).getNextStartedActivity() != null) { } // the push's own starts
        AppHarness.tap(root, TipFeedTest.textView(root, "热门话题"));
        TopicPagesTest.open(tag, R.id.ll_hottopic);
    }

    /** Drags a finger across root from fromX to toX at y (window coordinates), then lets it rest and lifts it. */
    private static void swipe(View root, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, toX, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 520, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tag page as a push of doc_type 9 does, and waits for its strip. */
    private static NewsIndicatorActivity openTagPage() {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle extra = new Bundle();
        extra.putString("extra", "{\"contentID\":\"50990\",\"title\":\"标签聚合\",\"doc_type\":\"9\",\"contentUrl\":\"channels/home.json\",\"type\":\"0\"}");
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("mipush_kind", "clicked").putExtra("content", "标签聚合").putExtra("extra", extra));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsIndicatorActivity.class.getName(), next.getComponent().getClassName());

        NewsIndicatorActivity tag = Robolectric.buildActivity(NewsIndicatorActivity.class, next).setup().get();
        ViewPager pager = tag.findViewById(R.id.viewPager);
        View channel = tag.findViewById(R.id.ll_channel);
        assertTrue(AppHarness.pumpUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2 && channel.isShown(), 15000));
        return tag;
    }
}
