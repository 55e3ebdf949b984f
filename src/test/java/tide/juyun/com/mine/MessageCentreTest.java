package tide.juyun.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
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
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.utils.SharePreUtil;

/**
 * J70/J79/J80/J81: MINE → 消息中心 (PublicUseFirstActivity with ll_message_center) lists a new-fan
 * message, whose row opens the fans list (page 50) showing who followed; a system notice, whose row
 * opens the system notices (page 150); and the user's score changes, whose row opens the coin
 * notices under the balance (page 70).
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

    /** The centre's row with this text, tapped: the page it opens. */
    private PublicUseFirstActivity openRow(PublicUseFirstActivity centre, String text, int page) {
        CommunityHomeTest.tapInRow(centre, R.id.recyclerview, text, 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertNotNull(text, next);
        assertEquals(page, next.getIntExtra("page_login", -1));
        return Robolectric.buildActivity(PublicUseFirstActivity.class, next).setup().get();
    }

    @Test
    public void systemAndCoinRowsOpenTheirNotices() {
        AppHarness.login(ctx, "13800000001", "123456");
        SharePreUtil.saveString(ctx, "is_community_relative_show", "0");
        PublicUseFirstActivity centre = Robolectric.buildActivity(PublicUseFirstActivity.class,
                new Intent(ctx, PublicUseFirstActivity.class).putExtra("page_login", R.id.ll_message_center)).setup().get();

        PublicUseFirstActivity system = openRow(centre, "欢迎使用本应用，祝您使用愉快。", 150);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(system, "欢迎使用本应用，祝您使用愉快。"), 15000));

        AppHarness.pump(50);
        PublicUseFirstActivity wallet = openRow(centre, "发布帖子，金币+20", 70);
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(wallet, "金币：120"), 15000));
        assertTrue(AppHarness.shows(wallet, "发布帖子，金币+20"));
        assertFalse("the page bar is hidden", wallet.findViewById(R.id.title_name).isShown());
    }
}
