/*
 * The tip-off screen that the report button of a news list or of the tip-off list opens (logged
 * in only). The caller passes the list's "recyclerview_more" (a news list's buttonname titles the
 * screen) or its "category_more", the report channel's "serial" and the "showcategory" flag; the
 * screen shows a title bar and hosts FocusWriteFragment, which holds the form and sends it.
 */
package tide.juyun.com.ui.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.ui.fragment.FocusWriteFragment;

import calberia.app.zsqd.R;

public class FocusWriteNewActivity extends BaseActivity {
    private TextView news_detail_top_title;
    private RecyclerViewMoreBean mRecyclerViewMoreBean;
    private CategoryMore mCategoryMore;
    private String mSerial = "";
    private int mShowcategory;

    @Override
    public int setLayoutId() {
        return R.layout.activity_focuswrite_new;
    }

    @Override
    public void init() {
        // A news list hands its page (RecyclerViewMoreBean); the tip-off list hands its own page,
        // which names no button, so the screen keeps its default title then.
        Serializable more = getIntent().getSerializableExtra("recyclerview_more");
        mRecyclerViewMoreBean = more instanceof RecyclerViewMoreBean ? (RecyclerViewMoreBean) more : null;
        mCategoryMore = (CategoryMore) getIntent().getSerializableExtra("category_more");
        mSerial = getIntent().getStringExtra("serial");
        mShowcategory = getIntent().getIntExtra("showcategory", 0);
        news_detail_top_title = findViewById(R.id.news_detail_top_title);
    }

    @Override
    public void initView() {
        String title = "";
        if (mRecyclerViewMoreBean != null) {
            title = mRecyclerViewMoreBean.getButtonname();
        } else if (mCategoryMore != null) {
            title = mCategoryMore.getTitle();
        }
        news_detail_top_title.setText(TextUtils.isEmpty(title) ? "全民爆料" : title);
        if (mSavedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_focuswrite, new FocusWriteFragment(mSerial, mShowcategory))
                    .commit();
        }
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
        StatService.onPageStart(this, "全民爆料");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "全民爆料");
    }
}
