/*
 * Robolectric tests that follow content from the device's entry points into the readers and
 * players. The help and agreement pages are opened from settings; a favourited article is opened
 * from the favourites list, along with its related news and a live link in its body; an audio item
 * of a channel is routed into the audio layout; and the 要闻 radio programme is started from the
 * launcher. Each step builds the next activity from the Intent the previous one started. Page
 * scripts and web callbacks are played by calling the WebViewClient or the registered JavaScript
 * bridge objects directly. setUp clears every stored preference before the server starts, so each
 * test begins signed out unless it logs in.
 */
package tide.juyun.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.utils.RouterManager;
import tide.juyun.com.utils.Utils;
import listen.juyun.com.ui.activitys.NewsDetailActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.CollectHistoryActivity;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.listenjuxian.AudioPlayer;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.activitys.VideoPlayerActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorTest;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.utils.SharePreUtil;

/** An audio item of the video channel; an article opened from 我的收藏, and a live link in it; the help page (its picture viewer, which saves a picture on a long press, 刷新, 分享 and 返回) and a web link with the user's credentials, from MINE → 设置; and the 要闻 list's radio programme, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * Application context for preferences, the clipboard and the application shadow's started
     * activities and broadcasts.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Clears every stored preference first, so no login or session is left over from an
        // earlier test.
        SharePreUtil.removeAllData(ctx);
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        // Resets the harness's event bus after each test.
        AppHarness.resetEventBus();
    }

    /** Opens 设置 as the "我的" menu does, taps the row and returns the Intent the tap started. */
    private Intent tapInSettings(int row) {
        // The same Intent the MINE menu builds for the settings page.
        Intent intent = new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", 100);
        PublicUseFirstActivity a = Robolectric.buildActivity(PublicUseFirstActivity.class, intent).setup().get();
        AppHarness.pump(100);
        // Clicks the settings row whose id is given, for example the help row or the protocol row.
        ThirdLoginTest.click(a, row);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void helpPageLoadsAndItsImagesOpenInTheViewer() {
        Intent next = tapInSettings(R.id.rl_helpuser);
        assertEquals(SimpleNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        SimpleNewsDetailActivity page = Robolectric.buildActivity(SimpleNewsDetailActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.webview);
        String loaded = String.valueOf(shadowOf(web).getLastLoadedUrl());
        // No test here has logged in yet, so only the presence of the session parameter is
        // checked, not its value.
        assertTrue(loaded, loaded.startsWith(NetApi.HELP) && loaded.contains("session="));

        // The page's script hands its image list over and reports a tap, through the "image" bridge.
        SimpleNewsDetailActivity bridge = (SimpleNewsDetailActivity) shadowOf(web).getJavascriptInterface("image");
        // The script hands over a JSON array of two picture addresses on the home host.
        bridge.setSource("[\"" + NetApi.getHomeURL() + "images/help1.png\",\"" + NetApi.getHomeURL() + "images/help2.png\"]");
        // The tap report is given an empty address, and the viewer then opens.
        bridge.getImageUrl("");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        PreviewActivity viewer = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // One page per address in the array, starting at the first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // A long press on the picture offers to save it; 保存 downloads it and hands it to the media scanner.
        viewer.findViewById(R.id.mPhotoImg).performLongClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The dialog's positive button is the save choice.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.pumpUntil(() -> "下载成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15000));
        Intent scan = null;
        for (Intent i : shadowOf((android.app.Application) ctx).getBroadcastIntents()) {
            // Keeps the last media-scanner broadcast, the one for this save.
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scan = i;
        }
        assertNotNull(scan);
        java.io.File saved = new java.io.File(scan.getData().getPath());
        // The saved file is named after the first picture's address, the one on screen at index 0.
        assertEquals("help1.png", saved.getName());
        // The download must be a picture that decodes, not an empty or broken file.
        assertNotNull(android.graphics.BitmapFactory.decodeFile(saved.getPath()));
        View top = viewer.getWindow().getDecorView();
        TextView back = TipFeedTest.textView(top, "返回"); // the viewer's 返回 closes it
        assertTrue(AppHarness.onScreen(back));
        AppHarness.tap(top, back);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void helpPageReloadsSharesAndGoesBack() {
        SimpleNewsDetailActivity page = Robolectric.buildActivity(SimpleNewsDetailActivity.class, tapInSettings(R.id.rl_helpuser)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        TextView title = page.findViewById(R.id.title_name);
        assertTrue(AppHarness.pumpUntil(() -> title.getWidth() > 0, 5000)); // the bar leaves its title room
        TipFeedTest.textView(page.getWindow().getDecorView(), "刷新").performClick();
        AppHarness.pump(50); // ButterKnife's click debouncer re-arms
        // One tap on 刷新 makes exactly one reload.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        ThirdLoginTest.click(page, R.id.rl_share);
        android.widget.PopupWindow share = shadowOf((android.app.Application) ctx).getLatestPopupWindow();
        assertTrue(share != null && share.isShowing());
        // The share popup's copy entry puts the page's address on the clipboard.
        share.getContentView().findViewById(R.id.copy_tv).performClick();
        AppHarness.pump(50);
        String copied = String.valueOf(((android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        // The copied address is the help page's.
        assertTrue(copied, copied.startsWith(NetApi.HELP));
        ThirdLoginTest.click(page, R.id.rl_back);
        // The bar's back button closes the help page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void webLinkOnTheHomeHostCarriesUserAndSession() {
        AppHarness.login(ctx, "13800000002", "123456");
        // Read right after login; the loaded address must carry these same values.
        String userid = SharePreUtil.getString(ctx, "userid", "");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        Intent next = tapInSettings(R.id.rl_protocal);
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, next).setup().get();
        String loaded = String.valueOf(shadowOf((WebView) web.findViewById(R.id.news_detail_webview)).getLastLoadedUrl());
        assertTrue(loaded, loaded.startsWith(NetApi.USER_REGISTER_PROTOCAL)
                && loaded.contains("userid=" + userid + "&session=" + session) && !session.isEmpty());
    }

    /** Logs in, favourites an article, and opens it from 我的收藏 in the reader the row tap starts. */
    private ScrollviewRecyclerActivity openFavouriteInReader() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        // The article is favourited on the server under item id 50102 before the favourites list
        // is opened.
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", session, "item_gid", "50102", "title", "新版公交线路今起运行");
        AppCompatActivity mine = ThirdLoginTest.hostMine();
        ThirdLoginTest.click(mine, R.id.ll_my_collection);
        CollectHistoryActivity favourites = Robolectric.buildActivity(CollectHistoryActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The favourites list loads from the server, so the title may take a while to appear.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(favourites, "新版公交线路今起运行"), 15000));
        View title = TipFeedTest.textView(favourites.getWindow().getDecorView(), "新版公交线路今起运行");
        View list = title;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        AppHarness.tap(list, title);
        Intent next = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ScrollviewRecyclerActivity.class.getName(), next.getComponent().getClassName());
        // The row tap opens ScrollviewRecyclerActivity; it is built from that Intent.
        return Robolectric.buildActivity(ScrollviewRecyclerActivity.class, next).setup().get();
    }

    @Test
    public void favouritedArticleOpensInTheReaderWithRelatedNews() throws Exception {
        ScrollviewRecyclerActivity reader = openFavouriteInReader();
        String session = SharePreUtil.getString(ctx, "session_id", "");
        WebView body = reader.findViewById(R.id.news_detail_webview);
        String loaded = String.valueOf(shadowOf(body).getLastLoadedUrl());
        // The article body is loaded with the logged-in session in its address.
        assertTrue(loaded, loaded.contains("session=" + session));
        shadowOf(body).getWebViewClient().onPageFinished(body, loaded); // the body has loaded: related news follow
        RecyclerView related = reader.findViewById(R.id.rv_relative);
        // Related news load only after the body reports finished, and at least one row must
        // arrive.
        assertTrue(AppHarness.pumpUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0, 15000));
        // A related row opens that item.
        assertTrue(AppHarness.pumpUntil(() -> !related.isLayoutRequested() && related.getChildCount() > 0, 15000));
        AppHarness.tap(related, related.getChildAt(0));
        Intent next = shadowOf(reader).getNextStartedActivity();
        NewsBean first = ((com.chad.librarywl.adapter.base.BaseQuickAdapter<NewsBean, ?>) related.getAdapter()).getItem(0);
        // The started Intent carries the same item as the adapter's first entry, compared by
        // content id.
        assertEquals(first.getContentID(), ((NewsBean) next.getSerializableExtra("newsBean")).getContentID());
    }

    @Test
    public void liveLinkInTheArticleOpensTheListenStyleDetail() throws Exception {
        ScrollviewRecyclerActivity reader = openFavouriteInReader();
        WebView body = reader.findViewById(R.id.news_detail_webview);
        String link = NetApi.getHomeURL() + "live/room.html";
        // true means the reader handles the link itself instead of letting the WebView follow it.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link)); // a link tapped in the body
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        String loaded = String.valueOf(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        // The detail page loads the live link with the session appended.
        assertTrue(loaded, loaded.startsWith(link) && loaded.contains("session=" + SharePreUtil.getString(ctx, "session_id", "")));
    }

    @Test
    public void audioItemPlaysInTheAudioLayout() throws Exception {
        // Registers the track with a 60000 ms duration and a 10 ms preparation delay, so the
        // shadow player can prepare and play it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(NetApi.getHomeURL() + "media/news1.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 10)); // the device's player knows the server's track
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        // Channel 201 with its list address, built the way a channel list would hold it.
        channel.setListUrl("news/201/list.json");
        // Reads the same list JSON from the home host that the channel would load.
        String json = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(NetApi.getHomeURL() + "news/201/list.json").build()).execute().body().string();
        NewsBean audio = null;
        // Picks the item with content id 50203 out of that list.
        for (NewsBean b : Utils.fromJson(json, RecyclerViewMoreBean.class).getList()) if ("50203".equals(b.getContentID())) audio = b;
        RouterManager.jumpByNewsBeanDoctype(audio, channel); // as the channel list's row tap routes it
        // The router starts the page from the application context, so the Intent is read from the
        // application shadow.
        Intent next = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        assertEquals(VideoInfoIJKPlayerActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<VideoInfoIJKPlayerActivity> page = Robolectric.buildActivity(VideoInfoIJKPlayerActivity.class, next).setup();
        VideoInfoIJKPlayerActivity a = page.get();
        TextView title = a.findViewById(R.id.tv_audio_title);
        // The audio title appears once the item's data has loaded, with the "音频：" prefix and the
        // item's title.
        assertTrue(AppHarness.pumpUntil(() -> "音频：晨间新闻".contentEquals(title.getText()) && title.isShown(), 15000));
        // The related-audio section shows in this layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_audio_relative).getVisibility());
        // AudioPlayer must be playing the track before the page closes.
        assertTrue(AppHarness.pumpUntil(() -> AudioPlayer.get().isPlaying(), 15000));
        page.pause().stop().destroy(); // the user closes the page, the track playing on
    }

    /**
     * The 要闻 list's radio programme (an article with a stream, its comments shut) opens in the
     * reader; the play control of its page hands the stream to the JSInterface bridge's startVideo, and
     * the full-screen player plays it in radio mode (cover kept, sound bars shown).
     */
    @Test
    public void radioItemPlaysInRadioMode() throws Exception {
        android.app.Activity home = NewsFragmentIndicatorTest.launchHome();
        // Taps the first match of the radio programme's title in the home list.
        CommunityHomeTest.tapInRow(home, R.id.recyclerview, "电台：城市早班车", 0);
        Intent open = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        assertEquals(ScrollviewRecyclerActivity.class.getName(), open.getComponent().getClassName());
        ScrollviewRecyclerActivity reader = Robolectric.buildActivity(ScrollviewRecyclerActivity.class, open).setup().get();
        WebView body = reader.findViewById(R.id.news_detail_webview);
        // Fetches the article's HTML from the same address the WebView loaded, since the WebView
        // runs no script here.
        String page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(shadowOf(body).getLastLoadedUrl()).build()).execute().body().string();
        // Captures the single-quoted argument of the first JSInterface.startVideo('...') call in
        // the page; for startVideo('abc') the group is abc.
        java.util.regex.Matcher control = java.util.regex.Pattern.compile("JSInterface\\.startVideo\\('([^']+)'\\)").matcher(page);
        assertTrue(page, control.find());
        String stream = control.group(1);
        Object js = shadowOf(body).getJavascriptInterface("JSInterface");
        // Called by reflection on the object registered as "JSInterface", by name and with one
        // String argument, as the page's script would.
        js.getClass().getMethod("startVideo", String.class).invoke(js, stream); // the page's play control
        Intent play = shadowOf(reader).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        // the device's player reports the stream prepared: the title bar goes; a video would drop its cover, the radio keeps it over the bars
        android.widget.VideoView vv = player.findViewById(R.id.vv);
        // The player's VideoView is given exactly the stream the page passed.
        assertEquals(stream, String.valueOf(shadowOf(vv).getVideoURIString()));
        // Tells the player the stream is prepared, as the device's media player would.
        shadowOf(vv).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertEquals(View.GONE, player.findViewById(R.id.title_layout).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.conver_img).getVisibility());
        // Radio mode keeps the cover and shows the sound bars.
        assertEquals(View.VISIBLE, player.findViewById(R.id.visualizer).getVisibility());
    }

    /** The radio programme's player: once the stream plays, the first tap on its cover brings the title bar back. */
    @Test
    public void radioPlayerShowsItsBarOnTheFirstTap() throws Exception {
        android.app.Activity home = NewsFragmentIndicatorTest.launchHome();
        CommunityHomeTest.tapInRow(home, R.id.recyclerview, "电台：城市早班车", 0);
        Intent open = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        ScrollviewRecyclerActivity reader = Robolectric.buildActivity(ScrollviewRecyclerActivity.class, open).setup().get();
        WebView body = reader.findViewById(R.id.news_detail_webview);
        String page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(shadowOf(body).getLastLoadedUrl()).build()).execute().body().string();
        java.util.regex.Matcher control = java.util.regex.Pattern.compile("JSInterface\\.startVideo\\('([^']+)'\\)").matcher(page);
        assertTrue(page, control.find());
        Object js = shadowOf(body).getJavascriptInterface("JSInterface");
        js.getClass().getMethod("startVideo", String.class).invoke(js, control.group(1)); // the page's play control
        // visible() attaches the window, so views are laid out and can be on screen and tapped.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(reader).getNextStartedActivity()).setup().visible().get();
        shadowOf((android.widget.VideoView) player.findViewById(R.id.vv)).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        View bar = player.findViewById(R.id.title_layout);
        // Right after the stream is prepared the title bar is hidden.
        assertEquals(View.GONE, bar.getVisibility());
        View cover = player.findViewById(R.id.conver_img);
        // The cover stays on screen in radio mode and is what the user taps.
        assertTrue(AppHarness.onScreen(cover));
        AppHarness.tap(player.getWindow().getDecorView(), cover);
        // A single tap on the cover is enough to bring the title bar back.
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
