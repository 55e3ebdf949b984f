/*
 * Receives WeChat Pay results through the WeChat open SDK, shows a toast, forwards the order id
 * and a status string to the WXEntryImpl singleton, then closes itself. Both a fresh launch and a
 * re-delivered intent go through handleIntent, which calls back into onResp. errCode 0 becomes
 * status "1", -1 becomes "2" and -2 becomes "0".
 */
package calberia.app.zsqd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i(TAG, "onPayFinish, errCode = " + resp.errCode);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Falls back to "0" when extData is empty or the cast to PayResp fails, so listeners
            // never receive a blank order id.
            String orderId="";
            try {
                orderId = ((PayResp) resp).extData;
                LogUtil.i(TAG, "orderId->" +orderId);

                if(CommonUtils.isNull(orderId)){
                    LogUtil.i(TAG, "orderId是空的，设置默认值");
                    orderId = "0";
                }
            } catch (Exception e) {
                orderId = "0";
            }

            // Any errCode other than 0, -1 or -2 shows no toast and notifies no listener, but the
            // activity still finishes.
            switch (resp.errCode) {
                case 0:
                    LogUtil.i(TAG, "微信支付成功回调 orderId->" +orderId);
                    Toast.makeText(this, "微信支付成功!", Toast.LENGTH_SHORT).show();

                    WXEntryImpl.getInstance().sendWxPayInfo(orderId,"1");
                    break;

                case -1:
                    Toast.makeText(this, "微信支付失败!", Toast.LENGTH_SHORT).show();
                    WXEntryImpl.getInstance().sendWxPayInfo(orderId,"2");
                    break;

                case -2:
                    Toast.makeText(Utils.getContext(), "已取消微信支付", Toast.LENGTH_SHORT).show();
                    WXEntryImpl.getInstance().sendWxPayInfo(orderId,"0");
                    break;
            }

            // The activity is only a result receiver, so it closes after every response, whether
            // or not it was a payment.
            finish();
        } else {
            finish();
        }


    }
}
