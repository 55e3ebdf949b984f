package tide.juyun.com.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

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
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.FocusWriteNewActivity;
import tide.juyun.com.ui.activitys.MainActivityBgImg;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;

/**
 * A link from outside the app (a browser or another app) in the app's own scheme, zsqd,
 * reaches the main screen through the manifest, which opens the content the link's query names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone, so the topic's head and rows have their real heights
public class OutsideLinkTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        AppHarness.settle(); // the main screen a link reaches is still loading its channels
        AppHarness.resetEventBus();
        AppHarness.stopOwnServer(); // this class runs in a sandbox of its own (NATIVE graphics)
    }

    /** Resolves the link as the system does for a browser (VIEW, BROWSABLE) and starts the screen it reaches. */
    private Activity follow(String link, Class<? extends Activity> expected) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen takes " + link, target);
        ActivityInfo info = target.activityInfo;
        assertEquals(expected.getName(), info.name);
        assertTrue("open to other apps", info.exported);
        return Robolectric.buildActivity(expected, view.setClassName(info.packageName, info.name)).setup().get();
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /**
     * The special topic's list (RecyclerViewMoreHeadAct) opens by its LINK route and shows its articles, from under
     * its title to the foot of the screen; a tap on a row's title opens that article; its controls show their words, 爆料
     * opens the tip form for a signed-in user, 返回 closes it.
     */
    @Test
    public void topicLinkOpensTheTopicWithItsArticles() {
        AppHarness.login(app, "13800000001", "123456");
        String list = NetApi.getHomeURL() + "topic/50124/list.json";
        Activity main = follow("zsqd://content?doc_type=3&mediatype=0&contentID=50124&title=" + Uri.encode("专题：城市更新进行时")
                + "&contentUrl=" + Uri.encode(list), MainActivitySecond.class);
        Intent topic = started(main, RecyclerViewMoreHeadAct.class);
        Activity shown = Robolectric.buildActivity(RecyclerViewMoreHeadAct.class, topic).setup().get();
        assertTrue(AppHarness.texts(shown).toString(), AppHarness.pumpUntil(() -> AppHarness.shows(shown, "老旧小区改造惠及万户居民"), 15000));
        for (String word : new String[] {"评论", "收藏", "分享"}) assertTrue(word, AppHarness.shows(shown, word));
        View root = shown.getWindow().getDecorView();
        ViewGroup rows = shown.findViewById(R.id.recyclerview);
        int[] head = new int[2];
        int[] row = new int[2];
        View topicTitle = shown.findViewById(R.id.news_detail_top_title);
        topicTitle.getLocationInWindow(head);
        rows.getChildAt(0).getLocationInWindow(row);
        float dp = shown.getResources().getDisplayMetrics().density;
        assertTrue("first row right under the title", row[1] - head[1] - topicTitle.getHeight() < 8 * dp);
        rows.getLocationInWindow(row);
        assertTrue("list to the foot of the window", row[1] + rows.getHeight() >= root.getHeight() - 8 * dp);
        int whole = 0;
        for (int i = 0; i < rows.getChildCount(); i++) if (AppHarness.onScreen(rows.getChildAt(i))) whole++;
        assertTrue(whole + " rows shown", whole > 1);
        View title = TipFeedTest.textView(root, "老旧小区改造惠及万户居民");
        assertTrue("row on screen", title.getGlobalVisibleRect(new Rect()));
        AppHarness.tap(root, title);
        NewsBean opened = (NewsBean) started(shown, NewsDetailX5WebActivity.class).getSerializableExtra("newsBean");
        assertEquals("50106", opened.getContentID());
        View tip = TipFeedTest.textView(root, "爆料");
        assertTrue("爆料 on screen", AppHarness.onScreen(tip));
        AppHarness.tap(root, tip);
        started(shown, FocusWriteNewActivity.class);
        AppHarness.tap(root, TipFeedTest.textView(root, "返回"));
        assertTrue(shown.isFinishing());
    }

    /** A gallery link in the README's form (with contentUrl, the address its pictures come from) shows the pictures. */
    @Test
    public void galleryLinkShowsTheGallery() {
        String content = NetApi.getHomeURL() + "content/50123.json";
        Activity main = follow("zsqd://content?doc_type=2&mediatype=0&contentID=50123&title=" + Uri.encode("图集：春日花海")
                + "&contentUrl=" + Uri.encode(content), MainActivitySecond.class);
        Activity shown = Robolectric.buildActivity(PhotoDetailActivity.class, started(main, PhotoDetailActivity.class)).setup().get();
        assertTrue(AppHarness.texts(shown).toString(), AppHarness.pumpUntil(() -> AppHarness.shows(shown, "1/3  郊野公园花海进入最佳观赏期。"), 15000));
    }

    /** A link that leaves out mediatype (it only tells a video page from a live one) still opens its gallery. */
    @Test
    public void linkWithoutMediatypeOpensItsGallery() {
        String content = NetApi.getHomeURL() + "content/50123.json";
        Activity main = follow("zsqd://content?doc_type=2&contentID=50123&title=" + Uri.encode("图集：春日花海")
                + "&contentUrl=" + Uri.encode(content), MainActivitySecond.class);
        NewsBean bean = (NewsBean) started(main, PhotoDetailActivity.class).getSerializableExtra("newsBean");
        assertEquals(content, bean.getContentUrl());
    }

    @Test
    public void articleLinkOpensTheArticleFromTheOtherMainScreen() {
        String article = NetApi.getHomeURL() + "content/50102.shtml";
        Activity main = follow("zsqd://article?id=50102&url=" + Uri.encode(article), MainActivityBgImg.class);
        NewsBean bean = (NewsBean) started(main, NewsDetailX5WebActivity.class).getSerializableExtra("newsBean");
        assertEquals("50102", bean.getContentID());
        assertEquals(article, bean.getContentUrl());
    }
}
