/*
 * Routes a PDF item from the server's list through the app's router into PDFViewActivity. It then
 * waits for the reader to show a title ending in ".pdf" and later a page counter in the activity
 * title. setUp clears the shared preferences, starts the server and binds the play service before
 * each test. The polling in the test relies on that order, because the activity is only built once
 * the server is up.
 */
package tide.juyun.com.media;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.utils.SharePreUtil;

/** A PDF item opens the PDF reader, which downloads the server's document and shows its page. */
@RunWith(RobolectricTestRunner.class)
public class PdfDocumentTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx); // its static string cache outlives the test's application
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @Test
    public void pdfItemDownloadsAndShowsDocument() {
        CategoryMore local = new CategoryMore();
        local.setChannelID("102");
        local.setListUrl("news/102/list.json");
        // Route.item fetches the list at this path and picks the bean whose contentID is 50125.
        // Route.open routes it with the local channel and fails unless the started Intent targets
        // PDFViewActivity.
        PDFViewActivity a = Route.open(Route.item("news/102/list.json", "50125"), local, PDFViewActivity.class);
        TextView name = a.findViewById(R.id.title_name);
        // The wait ends on either outcome: a visible ".pdf" title, or the "预览失败" toast. A failed
        // preview therefore stops polling early instead of running out the 20 s, and the next
        // assertion tells the two apart.
        assertTrue(AppHarness.pumpUntil(() -> name.getVisibility() == View.VISIBLE && name.getText().toString().endsWith(".pdf")
                || "预览失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertNotEquals("预览失败", ShadowToast.getTextOfLatestToast());
        // the viewer has read the document and shows its first page
        assertTrue(String.valueOf(a.getTitle()), AppHarness.pumpUntil(() -> String.valueOf(a.getTitle()).endsWith(".pdf 1 / 1"), 20000));
    }
}
