/*
 * Shows topic category plates from an intent extra in a five-column grid and lets the user pick
 * one. Choosing a plate posts a PlateSelectEvent with the plate's index and title on the default
 * EventBus and closes the screen, so the caller learns the choice through the bus and not through
 * an activity result. init must run before initView because the grid is filled from the bean that
 * init reads. The back button only finishes, and the page start and end are reported to
 * StatService in onResume and onPause.
 */
package tide.juyun.com.ui.activitys;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

import tide.juyun.com.adapter.PlateSelectAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.PlateSelectEvent;
import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.zsqd.R;

public class PlateSelectActivity extends BaseActivity {
    @BindView(R.id.rv_plate)
    FixedRecyclerView rv_plate;

    /**
     * Starts as an empty list, so the tap handler's bounds check still works when no plates arrive
     * and initPlate never runs.
     */
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mList = new ArrayList<>();
    private GridLayoutManager plateGridLayoutManager;
    private PlateSelectAdapter plateAdapter;
    private TopicCategoryBean mTopicCategoryBean;

    @Override
    public void init() {
        mTopicCategoryBean = (TopicCategoryBean) getIntent().getSerializableExtra("topicCategoryBean");
    }

    @Override
    public void initView() {
        // Five columns per row; for example, 12 plates fill rows of 5, 5 and 2.
        plateGridLayoutManager = new GridLayoutManager(mContext, 5);
        rv_plate.setLayoutManager(plateGridLayoutManager);
        // A missing bean, a null result or an empty result leaves the grid with no adapter, and
        // taps are then ignored.
        if (mTopicCategoryBean != null && mTopicCategoryBean.getResult() != null && mTopicCategoryBean.getResult().size() > 0){
            initPlate(mTopicCategoryBean.getResult());
        }
    }

    /**
     * 初始化板块
     */
    private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate) {
         // mList points at the same list the adapter shows, so a tapped position indexes the same
         // plate in both.
         mList = plate;
        if (plate != null) {
            if (plate.size() >= 0) {
                plateAdapter = new PlateSelectAdapter(mContext, plate);
                rv_plate.setAdapter(plateAdapter);
            }

        }

    }
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        rv_plate.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the tapped index against mList before reading from it; with no plates
                // loaded, mList is empty and nothing is posted.
                if (position < mList.size()) {
                    EventBus.getDefault().post(new PlateSelectEvent(position, mList.get(position).getTitle()));
                    finish();
                }
            }
        });
    }

    @OnClick({ R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
        // Called after the switch for every click, including back, so the click is reported even
        // when the activity is finishing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_plateselect;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so each start is matched by an end.
        StatService.onPageEnd(PlateSelectActivity.this, "社区板块选择");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(PlateSelectActivity.this, "社区板块选择");
    }
}
