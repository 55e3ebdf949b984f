package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.utils.SharePreUtil;

/** J29/J71: a gallery item opens the picture viewer with the server's pictures; favouriting stores it for the user. */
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
        String favourites = NetApi.URL_FAVOR_LIST + "?session=" + SharePreUtil.getString(ctx, "session_id", "");
        assertTrue(AppHarness.pumpUntil(() -> Route.get(favourites).contains("图集：春日花海"), 15000));
    }

    @Test
    public void favouriteWhileLoggedOutOpensLogin() {
        PhotoDetailActivity a = open();
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
