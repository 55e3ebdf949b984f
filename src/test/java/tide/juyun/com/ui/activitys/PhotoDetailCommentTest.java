package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.RouterManager;

/**
 * A comment written on a photo gallery (in the comment popup, or in the gallery's own
 * box and sent from the keyboard) is stored by the server, and the gallery's comment count opens
 * the list of all comments, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailCommentTest {

    /** Logs in and opens the gallery as a news list's row tap routes it. */
    private static PhotoDetailActivity openGallery(Application app) {
        AppHarness.login(app, "13800000001", "123456");
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
        // a gallery row of a news list, as the list hands it to the router
        NewsBean gallery = new NewsBean();
        gallery.setContentID("50123");
        gallery.setTitle("图集：春日花海");
        gallery.setContentUrl(NetApi.getHomeURL() + "content/50123.json");
        gallery.setDoc_type("2");
        RouterManager.jumpByNewsBeanDoctype(gallery, null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
        PhotoDetailActivity a = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "1/3"), 15000));
        return a;
    }

    @Test
    public void commentIsStoredAndListed() {
        Application app = ApplicationProvider.getApplicationContext();
        PhotoDetailActivity a = openGallery(app);

        click(a.findViewById(R.id.rl_search));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        View box = popup.getContentView();
        ((EditText) box.findViewById(R.id.et_content)).setText("花海真美，周末就去");
        click(box.findViewById(R.id.send_tv));
        AppHarness.pumpUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        TextView count = a.findViewById(R.id.tv_message_count);
        assertTrue("comment count shown", AppHarness.pumpUntil(() -> count.getVisibility() == View.VISIBLE && count.getText().length() > 0, 15000));

        click(a.findViewById(R.id.rL_message_counnt));
        Intent list = shadowOf(app).getNextStartedActivity();
        PublicUseFirstActivity comments = Robolectric.buildActivity(PublicUseFirstActivity.class, list).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(comments, "花海真美，周末就去"), 15000));
        assertTrue(AppHarness.shows(comments, "全部评论"));
        assertTrue("the author is the logged-in user", AppHarness.shows(comments, "张三"));
    }

    @Test
    public void commentTypedInTheGalleryBoxIsStored() {
        Application app = ApplicationProvider.getApplicationContext();
        PhotoDetailActivity a = openGallery(app);
        String words = "花海拍得好" + System.nanoTime();
        EditText box = a.findViewById(R.id.et_comment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_comment).getVisibility());
        box.requestFocus();
        shadowOf(a).setCurrentFocus(box); // Robolectric's activity does not track focus itself
        box.setText(words);
        AppHarness.imeAction(box);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000));

        click(a.findViewById(R.id.rL_message_counnt));
        PublicUseFirstActivity comments = Robolectric.buildActivity(PublicUseFirstActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(comments, words), 15000));
    }

    /** A tap: ButterKnife's click listeners take the next tap only after the main looper ran. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
