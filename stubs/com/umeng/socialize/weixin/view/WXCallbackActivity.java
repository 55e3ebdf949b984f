/*
 * Stand-in for WXCallbackActivity of the Umeng share SDK (com.umeng.socialize), a share and
 * sign-in host that no registry serves. The WeChat client returns to this screen after a share or a
 * sign-in; the screen reads WeChat's answer from the Intent through the WeChat open SDK and hands it
 * to onResp (a subclass may take it there; no Umeng handler stands behind it), then closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
