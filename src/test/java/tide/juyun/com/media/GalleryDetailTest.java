/*
 * Robolectric tests for the picture viewer opened from a news list item, run against the local
 * server. Each test first clears stored preferences, starts the server and binds the play service.
 * open() routes the item into PhotoDetailActivity and waits for the first caption. The tests then
 * cover favouriting while logged in, favouriting while logged out, and double-tap zoom, which they
 * drive with synthetic touch events.
 */
package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.view.TouchImageView;
import tide.juyun.com.utils.SharePreUtil;

/** A gallery item opens the picture viewer with the server's pictures; favouriting stores it for the user. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    private PhotoDetailActivity open() {
        CategoryMore local = new CategoryMore();
        local.setChannelID("102");
        local.setListUrl("news/102/list.json");
        PhotoDetailActivity a = Route.open(Route.item("news/102/list.json", "50123"), local, PhotoDetailActivity.class);
        // The caption "1/3 …" shows only once the server's three pictures have loaded, so the test
        // waits for it (up to 15000 ms) before returning the activity.
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "1/3  郊野公园花海进入最佳观赏期。"), 15000));
        return a;
    }

    /** Lets ButterKnife's click debouncer re-arm (its static flag outlives the test's looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryShowsPicturesAndIsFavourited() {
        AppHarness.login(ctx, "13800000002", "123456");
        PhotoDetailActivity a = open();
        a.findViewById(R.id.iv_collect).performClick();
        // The favourites query carries the session id that login stored, so the list is the
        // logged-in user's own.
        String favourites = NetApi.URL_FAVOR_LIST + "?session=" + SharePreUtil.getString(ctx, "session_id", "");
        // The favourite is stored asynchronously, so the test polls the server's list until the
        // gallery's title shows up.
        assertTrue(AppHarness.pumpUntil(() -> Route.get(favourites).contains("图集：春日花海"), 15000));
    }

    @Test
    public void favouriteWhileLoggedOutOpensLogin() {
        PhotoDetailActivity a = open();
        // Drains any activity started while the page opened, so the next read returns only what
        // the click started.
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A double tap zooms the picture in, a second one brings it back to its own fit (TouchImageView). */
    @Test
    @Config(qualifiers = "w360dp-h760dp-hdpi") // the phone screen the app starts on (AppStartTest)
    public void doubleTapZoomsInAndBackOut() {
        PhotoDetailActivity a = open();
        View root = a.getWindow().getDecorView();
        final TouchImageView picture = shownPicture(root);
        // Zoom needs a real image size, so the test waits until the drawable has arrived with a
        // non-zero intrinsic width.
        assertTrue(AppHarness.pumpUntil(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() > 0, 15000));
        assertTrue(AppHarness.onScreen(picture));
        doubleTap(root, picture);
        // Zooming switches the view to MATRIX scaling, and the second double tap restores
        // CENTER_CROP.
        assertTrue(picture.isZoomed());
        assertEquals(ImageView.ScaleType.MATRIX, picture.getScaleType());
        doubleTap(root, picture);
        assertFalse(picture.isZoomed());
        assertEquals(ImageView.ScaleType.CENTER_CROP, picture.getScaleType());
    }

    /**
     * Depth-first search that returns the first visible TouchImageView, or null if there is none.
     * isShown() skips hidden views, so only the displayed picture is matched.
     */
    private static TouchImageView shownPicture(View v) {
        if (v instanceof TouchImageView && v.isShown()) return (TouchImageView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TouchImageView found = shownPicture(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Two taps of a finger on target, 100 ms apart, as the gesture detector counts a double tap. */
    private static void doubleTap(View root, View target) {
        int[] p = new int[2];
        int[] t = new int[2];
        root.getLocationInWindow(p);
        target.getLocationInWindow(t);
        // The centre of target in root's coordinates is its window position minus root's, plus
        // half its size. For example, target at (0, 200) under root at (0, 0), sized 360×400,
        // gives (180, 400).
        float x = t[0] - p[0] + target.getWidth() / 2f;
        float y = t[1] - p[1] + target.getHeight() / 2f;
        long first = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(first, first, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 40 ms after the down, so it counts as a short tap, not a press.
        root.dispatchTouchEvent(MotionEvent.obtain(first, first + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the clock 100 ms keeps the second tap within the gesture detector's double-tap
        // timeout, so the two taps pair up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        long second = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(second, second, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(second, second + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 400 ms lets the detector's delayed messages run before the caller checks the zoom
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }
}
