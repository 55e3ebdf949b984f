/*
 * Shows the personal centre screen by placing a MyListenBookFragment in fl_content under the title
 * "我的" (mine). initView sets the back arrow and title, swaps in the fragment, then calls
 * initListener so the back row closes the activity.
 */
package listen.juyun.com.listen.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseActivity;
import listen.juyun.com.listen.fragment.MyListenBookFragment;
import tide.juyun.com.utils.SharePreUtil;

/**
 *  个人中心
 */
public class ListenPersonActivity extends BaseActivity{

    private View headView;

    @Override
    public int getLayout() {
        return R.layout.jushi_activity_listen_person;
    }

    @Override
    public void initView() {

        String session_id = SharePreUtil.getString(mContext, "session_id", "");
        iv_back.setVisibility(View.VISIBLE);
        mTitle.setText("我的");
        MyListenBookFragment fragment = MyListenBookFragment.newInstance("", "");
        // replace keeps exactly one fragment in fl_content each time initView runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        initListener();
    }

    public void initListener(){
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
