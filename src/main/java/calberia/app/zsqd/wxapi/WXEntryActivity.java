/*
 * Inherits all behavior from the Umeng WeChat callback activity, and hands WeChat's answers on to
 * the live-management part's WeChatLoginManager, which takes the sign-in answers.
 */
package calberia.app.zsqd.wxapi;

import com.calberia.juxian.wxapi.WeChatLoginManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp resp) {
        WeChatLoginManager.getInstance().onResp(resp);
        super.onResp(resp);
    }
}
