/*
 * Stand-in for the UnionPay payment host. A channel's web page opens it for a link marked
 * isuppay=1 (logged in only), passing the order page in "url". No payment service is built here:
 * the screen answers unpaid, showing that the order is not paid and returning RESULT_CANCELED with
 * "pay_result" = "cancel" to its caller.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.base.BaseActivity;

import calberia.app.zsqd.R;

public class UPPayActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_uppay;
    }

    @Override
    public void init() {
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("url", getIntent().getStringExtra("url"));
        setResult(RESULT_CANCELED, result);
    }

    @Override
    public void initView() {
        showToast("支付未完成");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.news_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
