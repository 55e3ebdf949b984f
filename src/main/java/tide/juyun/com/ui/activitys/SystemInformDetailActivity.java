/*
 * One system notice in full, opened from the system-notice list of the message centre. The list
 * row passes the notice's "title", "summary" and its date under "data"; the screen shows them
 * under a title bar whose back button closes it.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.base.BaseActivity;

import calberia.app.zsqd.R;

public class SystemInformDetailActivity extends BaseActivity {
    private TextView tv_inform_title;
    private TextView tv_inform_date;
    private TextView tv_inform_summary;

    @Override
    public int setLayoutId() {
        return R.layout.activity_systeminform_detail;
    }

    @Override
    public void init() {
        tv_inform_title = findViewById(R.id.tv_inform_title);
        tv_inform_date = findViewById(R.id.tv_inform_date);
        tv_inform_summary = findViewById(R.id.tv_inform_summary);
    }

    @Override
    public void initView() {
        tv_inform_title.setText(getIntent().getStringExtra("title"));
        tv_inform_date.setText(getIntent().getStringExtra("data"));
        tv_inform_summary.setText(getIntent().getStringExtra("summary"));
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

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "系统通知详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "系统通知详情");
    }
}
