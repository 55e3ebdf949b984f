package tide.juyun.com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.RouterManager;
import tide.juyun.com.utils.Utils;

/** Test helper: a list item of the stand-in server, routed as a list tap routes it, and the screen it opens. */
final class Route {
    private Route() {
    }

    static String get(String url) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The NewsBean with contentID id in the server's list at listPath, parsed as the list screens parse it. */
    static NewsBean item(String listPath, String id) {
        RecyclerViewMoreBean list = Utils.fromJson(get(NetApi.getHomeURL() + listPath), RecyclerViewMoreBean.class);
        for (NewsBean b : list.getList()) if (id.equals(b.getContentID())) return b;
        throw new AssertionError("no item " + id + " in " + listPath);
    }

    /** Routes the bean with RouterManager (as a list tap does) and builds the screen from the Intent it started. */
    static <T extends Activity> T open(NewsBean bean, CategoryMore category, Class<T> screen) {
        Application app = ApplicationProvider.getApplicationContext();
        RouterManager.jumpByNewsBeanDoctype(bean, category);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
