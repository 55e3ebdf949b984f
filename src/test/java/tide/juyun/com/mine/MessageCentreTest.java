package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calberia.app.zsqd.R;
import tide.juyun.com.AppHarness;
import tide.juyun.com.account.SmsAccountTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.utils.SharePreUtil;

/**
 * J79/J80 area: MINE → 消息中心 (PublicUseFirstActivity with ll_message_center) lists a new-fan
 * message, and its row opens the fans list (page 50) showing who followed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @Test
    public void newFanMessageOpensTheFansList() throws Exception {
        SmsAccountTest.register("13900000079", "abc123");
        AppHarness.login(ctx, "13900000079", "abc123");
        String me = SharePreUtil.getString(ctx, "userid", "");
        // 张三 follows the new user, as the follow button of a user page does
        String zhang = new JSONObject(SmsAccountTest.post(NetApi.USER_LOGIN, "username", "13800000001", "password", "123456"))
                .getJSONObject("result").getString("sessionid");
        SmsAccountTest.post(NetApi.TOPIC_FREIEND_WATCH, "session", zhang, "bewatchuserid", me);
        // what the splash keeps of APP_CONFIG (showcommunity "0": the community is on)
        SharePreUtil.saveString(ctx, "is_community_relative_show", "0");

        PublicUseFirstActivity centre = Robolectric.buildActivity(PublicUseFirstActivity.class,
                new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", R.id.ll_message_center)).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(centre, "张三关注了你"), 15000));
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        AppHarness.tap(list, list.getChildAt(0));
        Intent fans = shadowOf(centre).getNextStartedActivity();
        assertNotNull(fans);
        assertEquals(50, fans.getIntExtra("page_login", -1));

        PublicUseFirstActivity page = Robolectric.buildActivity(PublicUseFirstActivity.class, fans).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(page, "张三"), 15000));
    }
}
