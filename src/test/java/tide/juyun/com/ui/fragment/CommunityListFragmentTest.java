/*
 * Robolectric tests of the community post list, hosted on its own in a plain activity against the
 * harness server. hostList builds the host, adds the list fragment for a 新鲜事 channel reading
 * TOPIC_LIST and waits for its publish button. The tests publish a post through the form and wait
 * for it in the list. They also send comments from a row's popup and confirm them both on screen
 * and in the server's TOPIC_COMMENT_LIST for that post. A logged-out publish must open the login
 * screen.
 */
package tide.juyun.com.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;

/**
 * The community home's "新鲜事" post list (TOPIC_LIST), hosted alone as CoordCommunityFragment
 * builds it; its publish button opens the post form (or the login screen when logged out), and a
 * published post shows up in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityListFragmentTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    @After
    public void tearDown() {
        AppHarness.resetEventBus();
    }

    private AppCompatActivity hostList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        // The host's only content is this FrameLayout, whose id must match the container the
        // fragment is added to below.
        box.setId(R.id.fl_focuswrite);
        host.setContentView(box);
        // The channel bean carries just a name and TOPIC_LIST as its list URL, and getInstance
        // takes it as the fragment's channel.
        CategoryMore fresh = new CategoryMore();
        fresh.setChannelName("新鲜事");
        fresh.setListUrl(NetApi.TOPIC_LIST);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_focuswrite, CommunityListFragment.getInstance(fresh)).commitNow();
        // The publish button appears once the fragment's view is in, waited for up to 15000 ms
        // after the synchronous commitNow.
        assertTrue(AppHarness.pumpUntil(() -> host.findViewById(R.id.btn_topic_publish) != null, 15000));
        return host;
    }

    @Test
    public void publishedPostShowsInList() {
        AppHarness.login(ctx, "13800000001", "123456");
        AppCompatActivity host = hostList();
        // Logged in, the publish button opens the post form; the Intent is read from the host.
        host.findViewById(R.id.btn_topic_publish).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PuplishTopicActivity.class.getName(), next.getComponent().getClassName());
        PuplishTopicActivity form = Robolectric.buildActivity(PuplishTopicActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("周末去湖边骑行的朋友一起");
        form.findViewById(R.id.news_detail_puplish).performClick();
        // The form finishes after a post is accepted, and the list must then show the new text.
        assertTrue(AppHarness.pumpUntil(form::isFinishing, 15000));
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(host, "周末去湖边骑行的朋友一起"), 15000));
    }

    /** Through the community list, the comment pop-up hands the typed text back and the list sends it to TOPIC_COMMENT; the comment is stored and shown. */
    @Test
    public void commentPopupSendsTypedText() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        AppCompatActivity host = hostList();
        final RecyclerView list = host.findViewById(R.id.recyclerView);
        // Waits until the first row is bound with its comment button, since the list loads from
        // the server.
        assertTrue(AppHarness.pumpUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ll_community_comment) != null, 15000));
        // The post id comes from the adapter's first item, the same row whose button is tapped, so
        // the server check reads that post's comments.
        String postId = ((CommunityListItemBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).getContentid();
        AppHarness.tap(list, list.getChildAt(0).findViewById(R.id.ll_community_comment));
        PopupWindow pop = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.et_content)).setText("这条路我也走过");
        pop.getContentView().findViewById(R.id.send_tv).performClick();
        // Checked twice: the text shows in the list, and TOPIC_COMMENT_LIST for the post id holds
        // it.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(host, "这条路我也走过"), 15000));
        String stored = new OkHttpClient().newCall(new Request.Builder().url(NetApi.TOPIC_COMMENT_LIST + "?contentid=" + postId).build()).execute().body().string();
        assertTrue(stored, stored.contains("这条路我也走过"));
    }

    /** Through the community list, a comment that holds a colon is sent and stored whole, not cut after the colon. */
    @Test
    public void commentWithAColonIsSentWhole() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        AppCompatActivity host = hostList();
        final RecyclerView list = host.findViewById(R.id.recyclerView);
        assertTrue(AppHarness.pumpUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ll_community_comment) != null, 15000));
        String postId = ((CommunityListItemBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).getContentid();
        AppHarness.tap(list, list.getChildAt(0).findViewById(R.id.ll_community_comment));
        PopupWindow pop = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.et_content)).setText("集合时间:早上八点");
        // The text holds a colon, and the stored comment must contain all of it, including the
        // part after the colon.
        AppHarness.tap(pop.getContentView(), pop.getContentView().findViewById(R.id.send_tv));
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(host, "集合时间:早上八点"), 15000));
        String stored = new OkHttpClient().newCall(new Request.Builder().url(NetApi.TOPIC_COMMENT_LIST + "?contentid=" + postId).build()).execute().body().string();
        assertTrue(stored, stored.contains("集合时间:早上八点"));
    }

    @Test
    public void loggedOutPublishOpensLogin() {
        // No login here, so the publish button opens the login screen instead of the form.
        AppCompatActivity host = hostList();
        host.findViewById(R.id.btn_topic_publish).performClick();
        assertEquals(LoginNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
