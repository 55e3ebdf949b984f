package com.calberia.juxian.wxapi;

import android.content.Context;

import com.calberia.juxian.listener.IThirdLoginListener;
import com.calberia.juxian.util.WXShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录管理: keeps the screen that waits for a WeChat sign-in (login or binding), asks WeChat for
 * the sign-in through the open SDK, and tells the waiting screen WeChat's answer (which comes back
 * through the app's WXEntryActivity) through IThirdLoginListener.onCompleteWX: the code, the openid,
 * the platform "weixin"; the answer carries no name or picture.
 */
public class WeChatLoginManager {

    private static WeChatLoginManager instance;
    private IThirdLoginListener listener;

    private WeChatLoginManager() {
    }

    public static WeChatLoginManager getInstance() {
        if (instance == null) {
            instance = new WeChatLoginManager();
        }
        return instance;
    }

    public void registerListener(IThirdLoginListener listener) {
        this.listener = listener;
    }

    /** Returns false when WeChat is not there to take the request. */
    public boolean sendAuth(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXShare.APP_ID);
        api.registerApp(WXShare.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        return api.sendReq(req);
    }

    public void onResp(BaseResp resp) {
        if (listener != null && resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onCompleteWX(((SendAuth.Resp) resp).code, resp.openId, "weixin", "", "");
        }
    }
}
