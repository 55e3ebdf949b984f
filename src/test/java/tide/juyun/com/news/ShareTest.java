package tide.juyun.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.account.ThirdLoginTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.QuestionReportActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.utils.RouterManager;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/**
 * J90 (the share popup of a video: copy link, favourite on and off) and J74 (its 举报 row, which the
 * video screen shows for the item it loaded and its publisher, login-gated, sending the report).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx);
        AppHarness.startServer();
        AppHarness.bindPlayService();
        AppHarness.enableClicks();
    }

    @After
    public void tearDown() {
        AppHarness.pump(50);
    }

    private static View popup() {
        PopupWindow pop = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertNotNull(pop);
        return pop.getContentView();
    }

    /** Taps a row of the open share popup. */
    private static void choose(int id) {
        assertTrue(popup().isShown());
        popup().findViewById(id).performClick();
        AppHarness.pump(50);
    }

    private static int icon(android.app.Activity a, int id) {
        android.widget.ImageView icon = a.findViewById(id);
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private String favourites(String session) throws Exception {
        return SmsAccountTest.post(NetApi.URL_FAVOR_LIST + "?page=1&per_num=10&session=" + session);
    }

    @Test
    public void videoSharePopupCopiesTheLinkAndTogglesTheFavourite() throws Exception {
        SmsAccountTest.register("13900000090", "abc123");
        AppHarness.login(ctx, "13900000090", "abc123");
        String session = SharePreUtil.getString(ctx, "session_id", "");
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        NewsBean video = null;
        String json = SmsAccountTest.post(NetApi.getHomeURL() + "news/201/list.json");
        for (NewsBean b : Utils.fromJson(json, RecyclerViewMoreBean.class).getList()) if ("50201".equals(b.getContentID())) video = b;
        RouterManager.jumpByNewsBeanDoctype(video, channel);
        Intent open = shadowOf((android.app.Application) ctx).getNextStartedActivity();
        VideoInfoIJKPlayerActivity a = Robolectric.buildActivity(VideoInfoIJKPlayerActivity.class, open).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "航拍：山水之城"), 15000));
        AppHarness.pump(500);

        ThirdLoginTest.click(a, R.id.rl_share);
        choose(R.id.copy_tv);
        assertEquals(ctx.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        String copied = String.valueOf(((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        assertEquals(NetApi.getHomeURL() + "content/50201.shtml", copied); // the detail's wapurl

        ThirdLoginTest.click(a, R.id.rl_share);
        choose(R.id.collection_tv);
        assertTrue(AppHarness.pumpUntil(() -> {
            try {
                return favourites(session).contains("航拍：山水之城");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        // the screen has taken the answer: its icon shows the favourite
        assertTrue(AppHarness.pumpUntil(() -> icon(a, R.id.iv_collect) == R.mipmap.collection_choosed, 15000));
        ThirdLoginTest.click(a, R.id.rl_share);
        choose(R.id.collection_tv);
        assertTrue(AppHarness.pumpUntil(() -> {
            try {
                return !favourites(session).contains("航拍：山水之城");
            } catch (Exception e) {
                return false;
            }
        }, 15000));
        assertTrue(AppHarness.pumpUntil(() -> icon(a, R.id.iv_collect) == R.mipmap.collection_unchoosed, 15000));
    }

    @Test
    public void reportRowAsksForLoginThenSendsTheReport() throws Exception {
        CategoryMore channel = new CategoryMore();
        channel.setChannelID("201");
        channel.setListUrl("news/201/list.json");
        NewsBean video = null;
        String json = SmsAccountTest.post(NetApi.getHomeURL() + "news/201/list.json");
        for (NewsBean b : Utils.fromJson(json, RecyclerViewMoreBean.class).getList()) if ("50202".equals(b.getContentID())) video = b;
        RouterManager.jumpByNewsBeanDoctype(video, channel);
        VideoInfoIJKPlayerActivity a = Robolectric.buildActivity(VideoInfoIJKPlayerActivity.class,
                shadowOf((android.app.Application) ctx).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(a, "非遗手艺人：竹编"), 15000));
        AppHarness.pump(500);

        ThirdLoginTest.click(a, R.id.rl_share);
        View report = popup().findViewById(R.id.ll_jump_report);
        assertEquals(View.VISIBLE, report.getVisibility());
        assertNotNull(TipFeedTest.textView(report, "举报"));
        choose(R.id.ll_jump_report);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());

        AppHarness.login(ctx, "13800000001", "123456");
        ThirdLoginTest.click(a, R.id.rl_share);
        choose(R.id.ll_jump_report);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50202", next.getStringExtra("parentId"));
        assertEquals("12", next.getStringExtra("userId2")); // the video's publisher
        QuestionReportActivity form = Robolectric.buildActivity(QuestionReportActivity.class, next).setup().get();
        ThirdLoginTest.click(form, R.id.rb_7);
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_report_reason).getVisibility());
        ((EditText) form.findViewById(R.id.et_report_reason)).setText("画面与标题不符");
        ThirdLoginTest.click(form, R.id.tv_commit);
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHarness.pumpUntil(form::isFinishing, 15000));
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
