package tide.juyun.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import calberia.app.zsqd.R;
import calberia.app.zsqd.wxapi.WXEntryActivity;
import calberia.app.zsqd.wxapi.WXPayEntryActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.AppHarness;
import tide.juyun.com.community.TipFeedTest;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.community.CommunityHomeTest;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CollectHistoryActivity;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;
import tide.juyun.com.utils.SharePreUtil;

/** WeChat's sign-in and share answers through the app's entry screen, a WeChat Pay result handed back to the article page that asked for it, and a mini-program advert row of a news list sent to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application ctx = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        SharePreUtil.removeAllData(ctx);
        AppHarness.startServer();
        AppHarness.bindPlayService();
    }

    @After
    public void tearDown() {
        AppHarness.resetEventBus();
    }

    /** WeChat, back from its payment page, hands the result to the app's pay entry screen. */
    private static WXPayEntryActivity payResult(int errCode, String orderId) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = orderId;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void payResultReachesTheArticleThatStartedThePayment() throws Exception {
        AppHarness.login(ctx, "13800000001", "123456"); // the article is opened from 我的收藏, as a reader does
        SmsAccountTest.post(NetApi.URL_FAVOR, "session", SharePreUtil.getString(ctx, "session_id", ""), "item_gid", "50103", "title", "春季农业生产有序开展");
        AppCompatActivity mine = ThirdLoginTest.hostMine();
        ThirdLoginTest.click(mine, R.id.ll_my_collection);
        CollectHistoryActivity favourites = Robolectric.buildActivity(CollectHistoryActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertTrue(AppHarness.pumpUntil(() -> AppHarness.shows(favourites, "春季农业生产有序开展"), 15000));
        View title = TipFeedTest.textView(favourites.getWindow().getDecorView(), "春季农业生产有序开展");
        View list = title;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        AppHarness.tap(list, title);
        Intent next = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ScrollviewRecyclerActivity.class.getName(), next.getComponent().getClassName());
        ScrollviewRecyclerActivity reader = Robolectric.buildActivity(ScrollviewRecyclerActivity.class, next).setup().get();
        WebView body = reader.findViewById(R.id.news_detail_webview);

        // The page's script starts a payment through its bridge; the reader waits for WeChat's answer.
        ((ScrollviewRecyclerActivity) shadowOf(body).getJavascriptInterface("jushi_share")).payment("PO-9207", "1", "9.90", "wxpay", "", "");
        WXPayEntryActivity paid = payResult(0, "PO-9207");
        assertEquals("微信支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
        assertTrue(AppHarness.pumpUntil(() -> "javascript:paycallback('PO-9207',1,'1')".equals(shadowOf(body).getLastLoadedUrl()), 15000));

        // A cancelled payment without an order id reports order "0", status "0".
        WXPayEntryActivity cancelled = payResult(-2, "");
        assertEquals("已取消微信支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertTrue(AppHarness.pumpUntil(() -> "javascript:paycallback('0',1,'0')".equals(shadowOf(body).getLastLoadedUrl()), 15000));
    }

    /** WeChat's client returning to the app as it does on a phone: its SDK's send, aimed at the app's package (its .wxapi.WXEntryActivity). */
    private void weChatReturns(BaseResp answer) {
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = ctx.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        assertTrue(MMessageActV2.send(ctx, args));
    }

    /**
     * WeChat's answer comes back through the app's WXEntryActivity, which reads it from WeChat's Intent
     * and hands a sign-in to the screen waiting for it: the live-management login (started as its home starts
     * it when the session is refused) signs in with the answer's openid, here one bound to no account, so it
     * opens the registration with it; a share answer is taken and closes the screen, opening nothing. WeChat
     * and Weibo, outside apps, may start the two return screens.
     */
    @Test
    public void weChatSignInAnswerReachesTheWaitingLoginThroughTheEntryScreen() throws Exception {
        AppHarness.bindXutils();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0a")};
        shadowOf(ctx.getPackageManager()).installPackage(weChat);
        com.calberia.juxian.activity.user.LoginActivity login = Robolectric.buildActivity(
                com.calberia.juxian.activity.user.LoginActivity.class, new Intent(ctx, com.calberia.juxian.activity.user.LoginActivity.class)).setup().get();
        login.findViewById(R.id.we_chat_login_iv).performClick();
        shadowOf(ctx).clearNextStartedActivities();

        String openId = "wx-open-j91-" + System.nanoTime();
        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.errCode = BaseResp.ErrCode.ERR_OK;
        signIn.code = "code-" + openId;
        signIn.openId = openId;
        weChatReturns(signIn);
        Intent back = shadowOf(ctx).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, back).setup().get().isFinishing());
        assertTrue(AppHarness.pumpUntil(() -> "该微信未绑定账号，请先完善信息".equals(ShadowToast.getTextOfLatestToast()), 15000));
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(com.calberia.juxian.activity.user.CompleteRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(openId, register.getStringExtra("open_id"));

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        weChatReturns(shared);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shadowOf(ctx).getNextStartedActivity()).setup().get().isFinishing());
        AppHarness.pump(300);
        assertNull(shadowOf(ctx).getNextStartedActivity());

        for (Class<?> returnScreen : new Class<?>[]{WXEntryActivity.class, calberia.app.zsqd.WBShareActivity.class}) {
            assertTrue(returnScreen.getName(), ctx.getPackageManager().getActivityInfo(new ComponentName(ctx, returnScreen), 0).exported);
        }
    }

    /** The open SDK as the app reaches it, with WeChat's side replaced: the API it hands out keeps the request sent to WeChat. */
    @Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
    public static class ShadowWeChatApi {
        public static BaseReq sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (api, method, args) -> {
                if (method.getName().equals("sendReq")) sent = (BaseReq) args[0];
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });
        }
    }

    @Test
    @Config(shadows = ShadowWeChatApi.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public void miniProgramItemIsSentToWeChatOrAsksToInstallIt() throws Exception {
        ShadowWeChatApi.sent = null;
        // the adverts the splash keeps (WelcomActivity saves ADAVERT's answer as "advert"); the 本地 list shows them as rows
        SharePreUtil.saveString(ctx, "advert", SmsAccountTest.post(NetApi.ADAVERT));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(R.id.fl_focuswrite);
        host.setContentView(box);
        CategoryMore local = new CategoryMore();
        local.setChannelName("本地");
        local.setChannelID("102");
        local.setListUrl("news/102/list.json");
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_focuswrite, RecyclerViewMoreHeadFrag.getInstance(local)).commitNow();

        CommunityHomeTest.tapInRow(host, R.id.recyclerview, "城市服务小程序", 0);
        assertEquals("请先安装最新版的微信", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowWeChatApi.sent);
        assertNull(shadowOf(ctx).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(ctx.getPackageManager()).installPackage(weChat);
        CommunityHomeTest.tapInRow(host, R.id.recyclerview, "城市服务小程序", 0);
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) ShadowWeChatApi.sent;
        assertEquals("gh_c1a2b3d4e5f6", req.userName);
        assertEquals("pages/service/index", req.path);
        assertEquals(WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE, req.miniprogramType);
        assertNull(shadowOf(ctx).getNextStartedActivity()); // nothing of the app's own opens
        AppHarness.stopOwnServer();
    }
}
