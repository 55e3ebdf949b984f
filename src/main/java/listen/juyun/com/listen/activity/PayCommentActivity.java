/*
 * Shows a static screen from its layout. Its only behavior is a back row that closes the activity
 * and records the click with Sensors analytics.
 */
package listen.juyun.com.listen.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;

public class PayCommentActivity extends BaseActivity{

    private RelativeLayout rl_back;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_pay_comment;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the tracking call that follows still runs.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
