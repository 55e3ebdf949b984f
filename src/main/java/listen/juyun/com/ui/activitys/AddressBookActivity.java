/*
 * Shows two tabs, follows and fans, in a ViewPager tied to a TabLayout, and opens on the tab index
 * passed as the "position" extra. initData builds the two CategoryMore entries that set the tab
 * count and titles. initAdapter then wires the pager, reshapes each tab by reflection and selects
 * the start tab. Page start and end are reported to Baidu statistics on resume and pause.
 */
package listen.juyun.com.ui.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.fragment.FocusCountLeftFragment;
import listen.juyun.com.ui.fragment.FocusCountRigFragment;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

/**
 * 通讯录
 *
 */

public class AddressBookActivity extends BaseActivity{

    private static final String TAG = "AddressBookActivity";
    TabLayout tablayout;
    ViewPager viewPager;
    private List<CategoryMore> newsList = new ArrayList<>();
    private ChannelsAdapter mAdapter;
    private int mPosition;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_addressbook;
    }

    @Override
    public void init() {
        // A missing extra gives 0, the first tab; the value is applied only at the end of
        // initAdapter, once the adapter is set.
        mPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView() {
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        // Exactly two entries are built, and their order fixes the tab order; getPageTitle reads
        // each channel name as its tab title. Both entries carry the same list URL.
        for (int i = 0; i < 2; i++) {
            CategoryMore chl = new CategoryMore();
            if (i == 0) {
                chl.setChannelName("关注");
                chl.setListUrl(NetApi.TOPIC_WATCH_INFO);
            }else if(i == 1){
                chl.setChannelName("粉丝");
                chl.setListUrl(NetApi.TOPIC_WATCH_INFO);
            }

            chl.setExlink(false);
            chl.setCommunity(false);

            newsList.add(chl);
        }
        // Must follow the loop, because the adapter's count comes from the size of newsList.
        initAdapter();
    }

    private void initAdapter() {
        try {
            mAdapter = new ChannelsAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewPager);
            try {
                Field mTabStrip;
                // Reads the TabLayout's private tab strip by field name; if no such field exists,
                // NoSuchFieldException is caught below and the tabs keep their default layout.
                mTabStrip = tablayout.getClass().getDeclaredField("mTabStrip");
                mTabStrip.setAccessible(true);
                LinearLayout mTabsContainer = (LinearLayout) mTabStrip.get(tablayout);
                int dpi = Utils.dip2px(25);
                int count = mTabsContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View tabView = mTabsContainer.getChildAt(i);
                    Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                    mTextView.setAccessible(true);
                    TextView mTextViews = (TextView) mTextView.get(tabView);
                    tabView.setPadding(0, 0, 0, 0);
                    // Before the first layout pass the text width is 0, so measuring with
                    // unspecified specs (0, 0) gives the label's natural width instead.
                    int width = mTextViews.getWidth();
                    if (width == 0) {
                        mTextViews.measure(0, 0);
                        width = mTextViews.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Each tab shrinks to its text width with zero padding, so the visible gap
                    // between two labels is both margins, 25dp plus 25dp, 50dp in all.
                    params.width = width;
                    params.leftMargin = dpi;
                    params.rightMargin = dpi;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "initAdapter出错");
        }
         // Sits outside both try blocks, so the start tab is still selected when restyling the
         // tabs fails.
         viewPager.setCurrentItem(mPosition);
    }

    @Override
    public void initListener() {

    }

    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.img_back
                || id == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * The state pager adapter builds a fresh fragment per page index: index 0 gets the follows
     * fragment and any other index the fans fragment, each given its index and the same URL.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            System.out.println("----=============");
            CategoryMore mode = newsList == null ? null : newsList.get(i);
            if (mode == null) {
                System.out.println("这里返回为空");
                return null;
            } else {
                if(i == 0){
                    return FocusCountLeftFragment.getInstance(i, NetApi.TOPIC_WATCH_INFO);
                }else{
                    return FocusCountRigFragment.getInstance(i, NetApi.TOPIC_WATCH_INFO);
                }

            }
        }

        @Override
        public int getCount() {
            // Zero when the list is null or empty, otherwise its size, which is 2 after initData.
            return newsList != null && newsList.size() != 0 ? newsList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Concatenating with "" turns a null channel name into the text "null".
            return newsList != null ? "" + newsList.get(i).getChannelName() : "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "通讯录");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "通讯录");
    }
}
