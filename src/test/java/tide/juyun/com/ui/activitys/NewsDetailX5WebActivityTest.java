package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.RouterManager;

/** J24: the article reader's comment box sends the typed comment to the server; logged out, it asks for the login. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailX5WebActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        AppHarness.resetEventBus();
    }

    /** The reader as a list tap opens it for the seed article 50102 (RouterManager builds the Intent). */
    private NewsDetailX5WebActivity openArticle() {
        NewsBean bean = new NewsBean();
        bean.setContentID("50102");
        bean.setContentUrl(NetApi.getHomeURL() + "content/50102.shtml");
        bean.setDoc_type("0");
        RouterManager.jumpByNewsBeanDoctype(bean, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailX5WebActivity.class, next).setup().get();
    }

    private static void send(NewsDetailX5WebActivity reader, String text) {
        EditText box = reader.findViewById(R.id.et_comment);
        assertTrue(box.isShown());
        box.requestFocus();
        shadowOf(reader).setCurrentFocus(box);     // Robolectric's activity does not track focus itself
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void commentIsStored() {
        AppHarness.login(app, "13800000001", "123456");
        NewsDetailX5WebActivity reader = openArticle();
        send(reader, "这个项目什么时候完工");
        assertTrue(AppHarness.pumpUntil(() -> comments("50102").contains("这个项目什么时候完工"), 15000));
    }

    @Test
    public void loggedOutCommentAsksForLogin() {
        NewsDetailX5WebActivity reader = openArticle();
        send(reader, "路过");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    private static String comments(String id) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(NetApi.COMMENT_LIST + "?contentid=" + id).build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
