/*
 * Hosts RecyclerViewMoreHeadFrag in a bare AppCompatActivity and drives it against the server that
 * AppHarness starts before each test. The list and banner tests build the fragment from a
 * hand-made CategoryMore, then pump the looper until the adapter or the banner has data. The
 * estate test first logs in, then builds its channel from the server's own life-channel list. Each
 * test reads the next started activity from the application shadow and builds that activity from
 * the captured intent to check what it loads. After each test, AppHarness.resetEventBus is called.
 */
package tide.juyun.com.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.superindicatorlibray.LoopViewPager;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import tide.juyun.com.utils.JsonUtils;
import tide.juyun.com.utils.SharePreUtil;

/**
 * A home channel's news list (the "要闻" channel, hosted as NewsFragmentIndicator's pager
 * hosts it): its banner carousel pages on its own, and a row tap opens the article reader with the
 * stand-in server's article. A link tapped in a 房产 (type "5") web channel opens in the in-app
 * web page with the user's credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewMoreHeadFragTest {
    /**
     * The application's shadow keeps the intents that the fragment and the reader start, and the
     * tests take them with getNextStartedActivity.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // The server must be running before any fragment is hosted, because the tests wait on data
        // that hosting the fragment requests.
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        AppHarness.resetEventBus();
    }

    /**
     * The list URL is a path that the server started in setUp has to answer, for both the list
     * rows and the banner.
     */
    private AppCompatActivity hostChannel() {
        CategoryMore channel = new CategoryMore();
        channel.setChannelName("要闻");
        channel.setChannelID("101");
        channel.setListUrl("news/101/list.json");
        return host(channel);
    }

    /**
     * The FrameLayout gets the fl_focuswrite id so that the transaction has a container to add
     * into. commitNow creates the fragment's views before this returns, so callers can look them
     * up at once.
     */
    private AppCompatActivity host(CategoryMore channel) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(R.id.fl_focuswrite);
        host.setContentView(box);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_focuswrite, RecyclerViewMoreHeadFrag.getInstance(channel)).commitNow();
        return host;
    }

    @Test
    public void listTapOpensArticleInReader() throws Exception {
        AppCompatActivity host = hostChannel();
        final RecyclerView list = host.findViewById(R.id.recyclerview);
        // Waits up to 15 s for the adapter to be set and to hold more than two items. getItemCount
        // also counts header views, and the tap below needs data item 1 to exist past the headers.
        assertTrue(AppHarness.pumpUntil(() -> list.getAdapter() instanceof BaseQuickAdapter && list.getAdapter().getItemCount() > 2, 15000));
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Header views come before the data, so data item 1 sits at header count plus one. For
        // example, with one header the row is 2 and getItem(1) is the same entry.
        final int row = adapter.getHeaderLayoutCount() + 1;
        NewsBean item = (NewsBean) adapter.getItem(1);
        // RecyclerView only lays out rows near the screen, so the row is scrolled in and the test
        // waits until it has a view before tapping it.
        list.scrollToPosition(row);
        assertTrue(AppHarness.pumpUntil(() -> list.getLayoutManager().findViewByPosition(row) != null, 5000));
        AppHarness.tap(list, list.getLayoutManager().findViewByPosition(row));

        // The tap must start the reader, and the intent carries the tapped NewsBean under
        // "newsBean", compared here by title.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailX5WebActivity.class.getName(), next.getComponent().getClassName());
        NewsBean sent = (NewsBean) next.getSerializableExtra("newsBean");
        assertEquals(item.getTitle(), sent.getTitle());

        // Building the reader from the captured intent shows what its WebView loads, and
        // startsWith lets the content URL carry extra query text.
        NewsDetailX5WebActivity reader = Robolectric.buildActivity(NewsDetailX5WebActivity.class, next).setup().get();
        String loaded = shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(item.getContentUrl()));
        // Fetches the loaded address from the server, so the check shows it serves this article by
        // its title and not just any page.
        String page = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute().body().string();
        assertTrue(page.contains(item.getTitle()));
    }

    @Test
    public void bannerCarouselPages() {
        final AppCompatActivity host = hostChannel();
        // The pager only exists once banner data arrives, so the null check guards the cast. More
        // than one page is needed for paging to be seen.
        assertTrue(AppHarness.pumpUntil(() -> host.findViewById(R.id.viewpager) != null
                && ((LoopViewPager) host.findViewById(R.id.viewpager)).getRealCount() > 1, 15000));
        final LoopViewPager banner = host.findViewById(R.id.viewpager);
        final TextView caption = host.findViewById(R.id.textview);
        // Position and caption are recorded before the wait, so the wait detects the pager moving
        // on its own with no touch.
        final int first = banner.getRealCurrentItem();
        final String firstCaption = caption.getText().toString();
        assertTrue(AppHarness.pumpUntil(() -> banner.getRealCurrentItem() != first, 10000));
        // The caption text view must follow the page change too, not only the pager.
        assertNotEquals(firstCaption, caption.getText().toString());
    }

    /**
     * No screen on the launcher's path hands this fragment a 房产 (type "5") channel: the channel
     * strips (NewsFragmentIndicator, NewsFragmentIndicatorOther, NewsIndicatorActivity) read no
     * "type", and MainActivitySecond reads it only for the bottom tabs, which never reach this
     * fragment. The test therefore starts the fragment from the arguments a caller builds, with the
     * shipped 房产 channel of the life channel set, mapped to CategoryMore by the app's own mapper.
     */
    @Test
    public void estateLinkOpensInTheWebPage() throws Exception {
        // Logging in stores a session id in preferences, and the URL check on the web page reads
        // it back.
        AppHarness.login(app, "13800000002", "123456");
        // The channel list is fetched with plain OkHttp and parsed with the app's own
        // ObjectMapper, so the channel carries exactly the fields the app's mapping gives.
        String channels = new OkHttpClient().newCall(new Request.Builder().url(NetApi.LifeChannelList.url).build()).execute().body().string();
        CategoryMore estate = null;
        for (CategoryMore c : JsonUtils.objectMapper.<java.util.List<CategoryMore>>readValue(channels,
                new com.fasterxml.jackson.core.type.TypeReference<java.util.List<CategoryMore>>() { })) {
            // If several channels share the name, the last one wins. If none match, estate stays
            // null and the next line fails with a NullPointerException.
            if ("房产".equals(c.getChannelName())) estate = c;
        }
        assertEquals("5", estate.getType());
        AppCompatActivity host = host(estate);
        WebView page = host.findViewById(R.id.webview);
        String link = NetApi.getHomeURL() + "page/about_us.html";
        // Calls the fragment's WebViewClient as a tapped link would. A result of true means the
        // fragment handled the link itself instead of letting its own WebView navigate.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link)); // a link tapped in the page

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, next).setup().get();
        WebView view = web.findViewById(R.id.news_detail_webview);
        String loaded = String.valueOf(shadowOf(view).getLastLoadedUrl());
        // The in-app page must load the same link with the stored session id added as a session
        // parameter. String.valueOf turns a null last URL into text, so the message stays
        // readable.
        assertTrue(loaded, loaded.startsWith(link) && loaded.contains("session=" + SharePreUtil.getString(app, "session_id", "")));
        // Robolectric fires no page callbacks, so onPageFinished is called by hand to let the
        // activity react as if the page had loaded.
        shadowOf(view).getWebViewClient().onPageFinished(view, loaded);
        assertTrue(AppHarness.onScreen(web.findViewById(R.id.ll_webview)));
        assertTrue(tide.juyun.com.mine.SettingsTest.titleAtTop(web));
        // The message lists every text on screen, so a failure shows what appeared instead of the
        // page when 重试 is visible.
        assertFalse(AppHarness.texts(web).toString(), AppHarness.shows(web, "重试"));
    }
}
