package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.robolectric.annotation.GraphicsMode;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.activitys.ShowPictureActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.fragment.MyPhotosFragmentNoSwipe;
import tide.juyun.com.utils.SharePreUtil;

/**
 * A video's publisher card opens the media account's home page, with its tabs (among them photos
 * and short videos; the 朋友圈 tab's 发布 opens the publish screen, the 相册 tab lists the account's photos, the
 * 帖子 tab shows its posts whole, signed with its name, and a tap opens one), where the account is followed and
 * unfollowed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone, so the rows' heights are real ones
public class CompanyHomeTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** This class runs in a sandbox of its own (NATIVE graphics): see AppHarness.stopOwnServer. */
    @After
    public void tearDown() {
        AppHarness.settle();
        AppHarness.stopOwnServer();
    }

    @Test
    public void publisherHomeShowsAccountAndFollows() {
        AppHarness.login(ctx, "13800000002", "123456");
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        VideoInfoIJKPlayerActivity video = Route.open(Route.item("news/201/list.json", "50202"), channel, VideoInfoIJKPlayerActivity.class);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(video, "城市电视台"), 15000));
        video.findViewById(R.id.riv_company_focus).performClick();
        Intent open = shadowOf(video).getNextStartedActivity();
        assertEquals(CompanyHomeActivity.class.getName(), open.getComponent().getClassName());
        CompanyHomeActivity a = Robolectric.buildActivity(CompanyHomeActivity.class, open).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "简介：本地新闻与直播。"), 15000));
        assertTrue(AppHarness.shows(a, "城市电视台"));
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "相册") && AppHarness.shows(a, "短视频"), 15000)); // the photos and short-video tabs
        tapTab(a, "朋友圈");
        View toolbar = a.findViewById(R.id.toolbar);
        assertTrue(AppHarness.pumpUntil(() -> a.findViewById(R.id.report_img).isShown() && TipFeedTest.textView(toolbar, "发布").getWidth() > 0, 15000));
        AppHarness.tap(toolbar, TipFeedTest.textView(toolbar, "发布")); // the 朋友圈 tab's publish control, by its word
        assertEquals(PuplishTopicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tapTab(a, "相册");
        assertTrue(AppHarness.pumpUntil(() -> photoCount(a) == 2, 15000)); // the account's post's two photos
        tapTab(a, "帖子");
        String text = "欢迎市民走进演播厅看看新闻是怎样播出的。";
        assertTrue(AppHarness.pumpUntil(() -> !frame(a.getWindow().getDecorView()) && shownRow(a.getWindow().getDecorView(), text) != null, 15000)); // its post's row, whole on screen
        AppHarness.snapshot(a, "company-home-posts");
        View row = shownRow(a.getWindow().getDecorView(), text);
        assertEquals("城市电视台", ((TextView) row.findViewById(R.id.tv_name)).getText().toString()); // signed with its name
        AppHarness.tap((View) row.getParent(), TipFeedTest.textView(row, text));
        Intent open7005 = shadowOf(a).getNextStartedActivity();
        assertEquals(CommunityPostDetailActivity.class.getName(), open7005.getComponent().getClassName());
        assertEquals("7005", ((CommunityListItemBean) open7005.getSerializableExtra("communityItemBean")).getContentid());
        CommunityPostDetailActivity detail = Robolectric.buildActivity(CommunityPostDetailActivity.class, open7005).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(detail, text), 15000));

        TextView follow = a.findViewById(R.id.tv_edit);
        assertTrue(follow.getGlobalVisibleRect(new Rect()));
        assertEquals("关注", follow.getText().toString());
        AppHarness.tap(a.getWindow().getDecorView(), follow);
        assertTrue(AppHarness.pumpUntil(() -> "已关注".equals(follow.getText().toString()), 15000));
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.tap(a.getWindow().getDecorView(), follow);
        assertTrue(AppHarness.pumpUntil(() -> "关注".equals(follow.getText().toString()), 15000));
    }

    /** A tap on a photo of the 相册 tab, once its list has settled, opens the preview once, on that photo. */
    @Test
    public void albumPhotoOpensThePreviewOnce() {
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        VideoInfoIJKPlayerActivity video = Route.open(Route.item("news/201/list.json", "50202"), channel, VideoInfoIJKPlayerActivity.class);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(video, "城市电视台"), 15000));
        video.findViewById(R.id.riv_company_focus).performClick();
        CompanyHomeActivity a = Robolectric.buildActivity(CompanyHomeActivity.class, shadowOf(video).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "相册"), 15000));
        tapTab(a, "相册");
        assertTrue(AppHarness.pumpUntil(() -> photoCount(a) == 2, 15000));
        AppHarness.settle(); // its load-more finds no second page
        RecyclerView grid = albumGrid(a);
        assertTrue(AppHarness.pumpUntil(() -> !frame(a.getWindow().getDecorView()) && AppHarness.onScreen(grid.getChildAt(1)), 15000));
        AppHarness.tap(grid, grid.getChildAt(1));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowPictureActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * A column of the page (RecyMoreHeadNoSwipeFrag) that is an outside link shows its page; the app's
     * bridges answer a page of the home site only, not one of another site.
     */
    @Test
    public void outsideLinkColumnBridgesOnlyTheHomeSite() {
        for (String page : new String[] {"http://example.org/shop/index.html", "page/help.html"}) {
            CategoryMore column = new CategoryMore();
            column.setChannelName("外链");
            column.setExlink(true);
            column.setListUrl(page);
            android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    tide.juyun.com.ui.fragment.RecyMoreHeadNoSwipeFrag.getInstance(column)).commitNow();
            android.webkit.WebView view = host.findViewById(R.id.webview);
            assertEquals(page, page.startsWith("http"), shadowOf(view).getJavascriptInterface("JSInterface") == null);
        }
    }

    /** Taps the tab with this name on the page's tab strip, once the strip has settled. */
    private static void tapTab(CompanyHomeActivity a, String name) {
        AppHarness.pumpUntil(() -> frame(a.getWindow().getDecorView()), 1000);
        View tabs = a.findViewById(R.id.magic_indicator4);
        AppHarness.tap(tabs, TipFeedTest.textView(tabs, name));
    }

    /** What each drawn frame does: scrolling views (the tab strip, the pager) move on; false, to keep pumping. */
    private static boolean frame(View v) {
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        return false;
    }

    /** The post row that shows a TextView with exactly this text, when the row lies wholly on screen; or null. */
    private static View shownRow(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            Rect shown = new Rect();
            boolean whole = row.getGlobalVisibleRect(shown) && shown.width() == row.getWidth() && shown.height() == row.getHeight();
            return row.getParent() instanceof RecyclerView && whole ? row : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = shownRow(((ViewGroup) v).getChildAt(i), text);
            if (row != null) return row;
        }
        return null;
    }

    /** The photo grid of the first month of the page's 相册 tab, or null. */
    private static RecyclerView albumGrid(CompanyHomeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View grid = f instanceof MyPhotosFragmentNoSwipe && f.getView() != null ? CommunityHomeTest.find(f.getView(), R.id.rv_second_comment) : null;
            if (grid != null) return (RecyclerView) grid;
        }
        return null;
    }

    /** The number of photos in the first month of the page's 相册 tab, or -1. */
    private static int photoCount(CompanyHomeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View grid = f instanceof MyPhotosFragmentNoSwipe && f.getView() != null ? CommunityHomeTest.find(f.getView(), R.id.rv_second_comment) : null;
            if (grid != null) return ((RecyclerView) grid).getAdapter().getItemCount();
        }
        return -1;
    }
}
