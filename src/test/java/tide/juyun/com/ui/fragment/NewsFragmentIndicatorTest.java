package tide.juyun.com.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import calberia.app.zsqd.R;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.zxinglib.zxing.android.CaptureActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.ui.activitys.ChannelActivity;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.WelcomActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.utils.JsonUtils;
import tide.juyun.com.utils.SharePreUtil;

/**
 * The home tab's channel strip (NewsFragmentIndicator, which MainActivitySecond's bottom
 * bar puts in its first tab through StartSDKUtils); the tag page's channel strip; another bottom tab's
 * channel set (NewsFragmentIndicatorOther); a web bottom tab (WebviewFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentIndicatorTest {
    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    @After
    public void tearDown() {
        AppHarness.settle(); // the home's lists are still loading: an answer after the test would lay out its dead pages in the next one's start
        AppHarness.resetEventBus();
    }

    /** The home screen the launcher goes on to; its first bottom tab hosts the channel strip. */
    private Activity hostHome() {
        return Robolectric.buildActivity(MainActivitySecond.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivitySecond.class)).setup().get();
    }

    private static LinearLayout titles(Activity host) {
        ViewGroup strip = host.findViewById(R.id.tablayout);
        return strip == null || strip.getChildCount() == 0 ? new LinearLayout(host) : ((CommonNavigator) strip.getChildAt(0)).getTitleContainer();
    }

    private static List<String> names(Activity host) {
        List<String> out = new ArrayList<>();
        LinearLayout t = titles(host);
        for (int i = 0; i < t.getChildCount(); i++) out.add(((TextView) t.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void tabStripSwitchesPager() {
        final Activity host = hostHome();
        assertTrue(AppHarness.pumpUntil(() -> names(host).size() > 2, 15000));
        ViewPager pager = host.findViewById(R.id.viewPager);
        assertEquals(pager.getAdapter().getPageTitle(2), names(host).get(2));
        titles(host).getChildAt(2).performClick();
        AppHarness.pump(300);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void channelsEditedInChannelActivityChangeTheStrip() {
        final Activity host = hostHome();
        assertTrue(AppHarness.pumpUntil(() -> names(host).size() > 2, 15000));
        List<String> expected = new ArrayList<>(names(host));
        assertTrue(host.findViewById(R.id.ll_channel).isShown());
        host.findViewById(R.id.ll_channel).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());

        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, next).setup().get();
        final RecyclerView mine = channels.findViewById(R.id.rv_my_channel);
        assertTrue(AppHarness.pumpUntil(() -> mine.getChildCount() == expected.size(), 15000));
        mine.getChildAt(1).performClick();                      // the second channel leaves my channels
        expected.remove(1);
        channels.moveChannel(expected.size() - 1, 0);           // the last one dragged to the front
        expected.add(0, expected.remove(expected.size() - 1));
        channels.findViewById(R.id.news_detail_back).performClick();

        assertTrue(AppHarness.pumpUntil(() -> names(host).equals(expected), 15000));
    }

    /** The header's scan icon asks for the camera; once the user allows it the scanner opens. */
    @Test
    public void scanOpensTheScannerOnceTheCameraIsAllowed() {
        final Activity host = hostHome();
        assertTrue(AppHarness.pumpUntil(() -> names(host).size() > 2, 15000));
        host.findViewById(R.id.iv_scan_gray).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals("only the system's prompt opens before the answer", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(host).getNextStartedActivity().getAction());

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    /**
     * The launcher's second bottom tab, 视频, shows its own channel set (NewsFragmentIndicatorOther,
     * as StartSDKUtils.BottomBarSelect picks it) from the server: 推荐, 短视频, 电视; a title opens its page,
     * 电视's with the server's TV channels.
     */
    @Test
    public void otherBottomTabShowsItsChannelSet() {
        Activity home = launchHome();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "视频") && home.findViewById(R.id.ll_second).isShown(), 15000));
        home.findViewById(R.id.ll_second).performClick();
        AppHarness.pump(100);
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(String.valueOf(tab), tab instanceof NewsFragmentIndicatorOther && tab.isVisible());
        ViewGroup strip = tab.getView().findViewById(R.id.tablayout);
        List<String> expected = java.util.Arrays.asList("推荐", "短视频", "电视");
        List<String> shown = new ArrayList<>();
        assertTrue(AppHarness.pumpUntil(() -> {
            shown.clear();
            LinearLayout t = strip.getChildCount() == 0 ? new LinearLayout(home) : ((CommonNavigator) strip.getChildAt(0)).getTitleContainer();
            for (int i = 0; i < t.getChildCount(); i++) shown.add(((TextView) t.getChildAt(i)).getText().toString());
            return shown.equals(expected);
        }, 15000));
        assertTrue(strip.isShown());
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(home, "航拍：山水之城"), 15000)); // the 推荐 page's videos
        assertFalse(AppHarness.shows(home, "新闻综合频道"));
        ((CommonNavigator) strip.getChildAt(0)).getTitleContainer().getChildAt(2).performClick();
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        AppHarness.pump(300);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppHarness.texts(home).toString(), AppHarness.pumpUntil(() -> AppHarness.shows(home, "新闻综合频道"), 15000));
    }

    /**
     * A bottom tab whose channel's list URL is a web page becomes an H5 tab (WebviewFragment). The
     * shipped bottom bar has no such tab, so the test hands the tab picker (StartSDKUtils.BottomBarSelect,
     * as MainActivitySecond calls it for tabs 1 to 4) the shipped web channel 服务 of the life channel set,
     * its page on the home host. The page loads with the user's id and session; its JS bridge opens the
     * login and a picture's preview. A link to another site opens in the browser, without either.
     */
    @Test
    public void webTabLoadsItsPageForTheUserAndItsBridgeOpensScreens() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppHarness.login(app, "13800000002", "123456");
        CategoryMore web = null;
        for (CategoryMore c : JsonUtils.objectMapper.<List<CategoryMore>>readValue(
                new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(NetApi.LifeChannelList.url).build()).execute().body().string(),
                new com.fasterxml.jackson.core.type.TypeReference<List<CategoryMore>>() { })) {
            if ("服务".equals(c.getChannelName())) web = c;
        }
        String page = NetApi.getHomeURL() + web.getListUrl();
        web.setListUrl(page);
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment tab = StartSDKUtils.BottomBarSelect(host, 2, true, 0, java.util.Collections.singletonList(web), null);
        assertTrue(String.valueOf(tab), tab instanceof WebviewFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "1").commitNow();

        android.webkit.WebView view = host.findViewById(R.id.webview);
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertEquals(page + "?userid=1002&session=" + SharePreUtil.getString(app, "session_id", "") + "&font=3&site=123", loaded);
        Object js = shadowOf(view).getJavascriptInterface("JSInterface");
        js.getClass().getMethod("toAndroidLogin").invoke(js);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        js.getClass().getMethod("toAndroidPreviewImageSingle", String.class).invoke(js, "images/news1.png");
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList(NetApi.getHomeURL() + "images/news1.png"), preview.getStringArrayListExtra("selected_path_extra"));

        // a link of the page to another site, whose address quotes the home page, opens as it stands in
        // the browser: the user's id and session and the app's bridges stay with the home site
        String other = "http://example.org/read.html?from=" + page;
        Intent browse = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(other));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browse";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browse, browser);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, other);
        assertEquals(loaded, shadowOf(view).getLastLoadedUrl());
        assertEquals(other, shadowOf(host).getNextStartedActivity().getDataString());
    }

    /**
     * The web tab's page asks for a file through its file input (the WebView hands the tab the
     * chooser's request): the file the user picks in the system picker reaches the page.
     */
    @Test
    public void webTabHandsThePickedFileToItsPage() {
        CategoryMore web = new CategoryMore();
        web.setListUrl(NetApi.getHomeURL() + "page/help.html"); // the life set's web channel 服务, its page on the home host
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StartSDKUtils.BottomBarSelect(host, 2, true, 0, java.util.Collections.singletonList(web), null), "1").commitNow();
        android.webkit.WebView view = host.findViewById(R.id.webview);
        List<Uri[]> given = new ArrayList<>();
        android.webkit.WebChromeClient.FileChooserParams input = new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, given::add, input));
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, given.size());
        assertArrayEquals(new Uri[]{photo}, given.get(0));
    }

    /** A web bottom tab (the life set's web channel 服务, its page on the home host) in host; its WebView. */
    private static android.webkit.WebView webTab(android.support.v4.app.FragmentActivity host) {
        CategoryMore web = new CategoryMore();
        web.setListUrl(NetApi.getHomeURL() + "page/help.html");
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StartSDKUtils.BottomBarSelect(host, 2, true, 0, java.util.Collections.singletonList(web), null), "1").commitNow();
        return host.findViewById(R.id.webview);
    }

    /** The page's share button calls doShare on the JSInterface bridge, as the WebView does: the share window opens. */
    @Test
    public void webTabPageOpensTheShareWindowThroughItsBridge() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Object js = shadowOf(webTab(host)).getJavascriptInterface("JSInterface");
        js.getClass().getMethod("doShare").invoke(js);
        assertTrue(shadowOf(host.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** A video of the page goes fullscreen (landscape) and back: the screen turns back as it was. */
    @Test
    public void webTabLeavingFullscreenVideoRestoresTheOrientation() {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.webkit.WebChromeClient chrome = shadowOf(webTab(host)).getWebChromeClient();
        int before = host.getRequestedOrientation();
        chrome.onShowCustomView(new android.view.View(host), () -> { });
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(before, host.getRequestedOrientation());
    }

    /**
     * The launcher as the user starts it: the splash runs until it goes on (it stores the server's
     * app config) and returns the main screen's Intent. The finished splash is then destroyed, as the
     * system does: left alive, its countdown would start the main screen again later in the test.
     */
    public static Intent runSplash() {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<WelcomActivity> splash =
                Robolectric.buildActivity(WelcomActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertTrue(AppHarness.pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        splash.pause().stop().destroy();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivitySecond.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The launcher, then the main screen built from the Intent the splash starts. */
    public static Activity launchHome() {
        return Robolectric.buildActivity(MainActivitySecond.class, runSplash()).setup().get();
    }

    /** The page of the pager that is on screen. */
    private static android.view.View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    /**
     * The 要闻 list's tag row (doc_type 9) opens the tag page, NewsIndicatorActivity, whose
     * channel pages show their lists below the tab strip, the 爆料 channel's tips among them (its
     * neighbour 关注 loads too, empty for a user who follows nobody).
     */
    @Test
    public void tagPageShowsItsChannelListsBelowTheStrip() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity home = launchHome();
        CommunityHomeTest.tapInRow(home, R.id.recyclerview, "标签：城市生活", 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsIndicatorActivity.class.getName(), next.getComponent().getClassName());

        final NewsIndicatorActivity tag = Robolectric.buildActivity(NewsIndicatorActivity.class, next).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> names(tag).size() > 2, 15000));
        assertTrue(AppHarness.texts(tag).toString(), AppHarness.pumpUntil(() -> AppHarness.shows(tag, "全市重点项目建设稳步推进"), 15000));
        AppHarness.snapshot(tag, "j11-tag-page");
        ViewPager pager = tag.findViewById(R.id.viewPager);
        assertTrue(pager.getHeight() > tag.findViewById(R.id.tablayout).getHeight());
        // nothing of the hidden home-top row (its 搜索, the user icon) shows, and the pager ends the page
        assertFalse(AppHarness.shows(tag, "搜索"));
        assertFalse(tag.findViewById(R.id.iv_userinfo).isShown());
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertEquals(tag.getWindow().getDecorView().getHeight(), at[1] + pager.getHeight());

        int tips = names(tag).indexOf("爆料");
        titles(tag).getChildAt(tips).performClick();
        assertTrue(AppHarness.pumpUntil(() -> {
            android.view.View page = pager.getCurrentItem() == tips ? shownPage(pager) : null;
            RecyclerView list = page == null ? null : page.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0;
        }, 15000));
    }
}
