package tide.juyun.com.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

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
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.http.NetApi;

/** J60: a tip-off typed in the report form is stored and listed by URL_NEWTHINGS. */
@RunWith(RobolectricTestRunner.class)
public class FocusWriteNewActivityTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    /** The Intent a news list's report image builds (RecyclerViewMoreHeadFrag). */
    private FocusWriteNewActivity open() {
        RecyclerViewMoreBean bean = new RecyclerViewMoreBean();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recyclerview_more", bean);
        bundle.putString("serial", "401");
        bundle.putInt("showcategory", 0);
        Intent intent = new Intent(ctx, FocusWriteNewActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(FocusWriteNewActivity.class, intent).setup().get();
    }

    @Test
    public void tipOffIsStoredAndListed() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456");
        final FocusWriteNewActivity a = open();
        assertTrue(AppHarness.shows(a, "全民爆料"));
        ((EditText) a.findViewById(R.id.et_title)).setText("路灯坏了");
        ((EditText) a.findViewById(R.id.et_content)).setText("幸福路口的路灯三天没亮了");
        a.findViewById(R.id.tv_commit).performClick();
        assertTrue(AppHarness.pumpUntil(a::isFinishing, 15000));
        String list = new OkHttpClient().newCall(new Request.Builder().url(NetApi.URL_NEWTHINGS).build()).execute().body().string();
        assertTrue(list, list.contains("幸福路口的路灯三天没亮了"));
    }

    @Test
    public void emptyTipOffIsRefused() {
        AppHarness.login(ctx, "13800000001", "123456");
        FocusWriteNewActivity a = open();
        a.findViewById(R.id.tv_commit).performClick();
        AppHarness.pump(300);
        assertEquals("请输入爆料内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
