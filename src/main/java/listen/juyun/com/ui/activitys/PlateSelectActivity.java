/*
 * Lets the user pick a board from the category list passed in the launch intent, shown as a
 * five-column grid. Tapping an item posts a PlateSelectEvent with its index and title on the
 * default EventBus and closes the screen, so the choice leaves this screen only through that
 * event.
 */
package listen.juyun.com.ui.activitys;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.PlateSelectAdapter;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.event.PlateSelectEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.ui.view.FixedRecyclerView;

import org.greenrobot.eventbus.EventBus;

/***
 * 社区、发布 进入板块选择界面*
 */

public class PlateSelectActivity extends BaseActivity {

    FixedRecyclerView rv_plate;
    private GridLayoutManager plateGridLayoutManager;
    private PlateSelectAdapter plateAdapter;
    private TopicCategoryBean mTopicCategoryBean;
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean> mList = new ArrayList<>();


    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_plateselect;
    }

    @Override
    public void init() {
        // Null when the extra is missing; initView then leaves the grid without an adapter.
        mTopicCategoryBean = (TopicCategoryBean) getIntent().getSerializableExtra("topicCategoryBean");
    }

    @Override
    public void initView() {
        plateGridLayoutManager = new GridLayoutManager(mContext, 5);
        rv_plate.setLayoutManager(plateGridLayoutManager);
        if (mTopicCategoryBean != null && mTopicCategoryBean.getResult() != null
                && mTopicCategoryBean.getResult().size() > 0) {
            initPlate(mTopicCategoryBean.getResult());
        }
    }

    private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> mList) {
        // Replacing the field keeps the click handler's bounds check on the same list the adapter
        // shows.
        this.mList = mList;
        if (null != mList && mList.size() >= 0) {
            plateAdapter = new PlateSelectAdapter(mContext, mList);
            rv_plate.setAdapter(plateAdapter);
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
                // Taps past the end of the list are ignored, e.g. while mList is still empty
                // because no categories arrived.
                if (position < mList.size()) {
                    // The index and title travel in the event, and finish() follows so that one
                    // tap both selects and closes.
                    EventBus.getDefault().post(new PlateSelectEvent(position, mList.get(position).getTitle()));
                    finish();
                }
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        // Every click is reported to analytics after handling, not only the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page label must match the one in onResume for the start and end calls to pair.
        StatService.onPageEnd(this, "社区板块选择");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "社区板块选择");
    }
}
