/*
 * Hosts three child fragments (live, video and picture-text) in a ViewPager, with a matching row
 * of tab TextViews. Tab clicks go through selectTab to move the pager, and swipes come back
 * through onPageSelected to update the tabs, so either path leaves one tab selected. The pager's
 * adapter fills the fragments array from each child class's getInstance, and getInstance hands out
 * one shared instance of this fragment.
 */
package com.calberia.juxian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.bean.ColumnBean;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.view.LoadingView;

import java.util.List;

public class LiveManagerFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String SAVE_IS_HIDDEN_KEY = "STATE_SAVE_IS_HIDDEN";
    private static LiveManagerFragment instance;
    private LiveFragment.LiveListener listener;
    TextView liveTab;
    TextView videoTab;
    TextView textTab;
    TextView extraTab;
    LiveFragment liveFragment;
    private ListView listView;
    private SwipeRefreshLayout swipeRefresh;
    View rootView;
    HomeActivity homeActivity;
    private LoadingView loadingView;
    List<ColumnBean> columns;
    ColumnBean column;
    FragmentTransaction transaction;
    /**
     * One slot per page. Its length is the pager's page count, so it has to match the three
     * entries in tabs.
     */
    private Fragment fragments[] = new Fragment[3];
    private TextView[] tabs;
    ViewPager viewPager;
    private int page = 1;
    private String TAG = "LiveManagerFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        selectedTab = -1;
        rootView = inflater.inflate(R.layout.juxian_fragment_live_manager, container, false);
        LogUtils.i(TAG, "onCreateView");
        // The cast means the host must be a HomeActivity.
        homeActivity = (HomeActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindTabClicks();
        // Opens on page 0 without the slide animation.
        selectTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "------->onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        viewPager = null;
        tabs = null;
        homeActivity = null;
    }

    public static LiveManagerFragment getInstance() {
        if (instance == null) {
            instance = new LiveManagerFragment();
        }
        return instance;
    }


    private void initViews(View rootView) {
        tabs = new TextView[]{(TextView) rootView.findViewById(R.id.tv_manager_live),
                (TextView) rootView.findViewById(R.id.tv_manager_video),
                (TextView) rootView.findViewById(R.id.tv_manager_text)};
        // Marks the first tab before any page callback, so the row is right on the first draw.
        tabs[0].setSelected(true);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void bindTabClicks() {
        for (TextView textView : tabs) {
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view to a tab by id, and its index becomes the page number; e.g. the
        // video tab is index 1.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == v.getId()) {
                selectTab(i);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private int selectedTab = -1;

    private void selectTab(int selectTo) {
        if (selectTo == selectedTab) {
            return;
        }
        // Updates every tab so only the chosen one is selected. setCurrentItem with false jumps
        // without animation, and if the page changes, onPageSelected sets the same tab state
        // again.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(selectTo == i);
        }
        viewPager.setCurrentItem(selectTo, false);
    }

    /**
     * FragmentPagerAdapter calls getItem only when its manager has no fragment for a position yet;
     * otherwise it reattaches the existing one.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int selectTo) {
            Fragment fragment = createFragment(selectTo);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * getCount limits positions to 0–2, and each maps to a child class's shared instance, which is
     * also stored in fragments.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                fragments[position] = LiveFragment.getInstance();
                break;
            case 1:
                fragments[position] = VideoFragment.getInstance();
                break;
            case 2:
                fragments[position] = PicTextFragment.getInstance();
                break;
        }
        return fragments[position];
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Swipes arrive here too, so the tab row follows the page however it changed. position
        // indexes tabs directly, which relies on the pager having as many pages as there are tabs.
        for (TextView textView : tabs) {
            textView.setSelected(false);
        }
        tabs[position].setSelected(true);
        LogUtils.e("选择的是：", position + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
