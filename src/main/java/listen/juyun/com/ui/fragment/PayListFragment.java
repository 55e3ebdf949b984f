/*
 * Hosts three PayListChildFragment tabs in a ViewPager, created with the status arguments "0", "1"
 * and "2" and titled from newsList, with a MagicIndicator navigator bound to the pager. init must
 * run before initView, because initView uses the tablayout and viewPager that init looks up. The
 * fragment registers itself as each child's refresh callback, and after a confirmed payment
 * onRefreshFrament swaps in new children so every tab loads fresh data.
 */
package listen.juyun.com.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.ScaleTransitionPagerTitleView;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import listen.juyun.com.listener.NotifyFragmentReFresh;
import listen.juyun.com.utils.Utils;

/**
 *
 * A simple {@link Fragment} subclass.
 * Use the {@link PayListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PayListFragment extends BaseFragment implements NotifyFragmentReFresh{
    private MagicIndicator tablayout;
    private ViewPager viewPager;
    /**
     * Tab titles. Both the navigator and the pager adapter take their count from this list, and
     * the title at index i belongs to the fragment at the same index in statuList.
     */
    private List<String> newsList;
    private ArrayList<Fragment> statuList;
    private ChannelsAdapter mAdapter;

    public PayListFragment() {
        // Required empty public constructor
    }

    public static PayListFragment newInstance(String param1, String param2) {
        PayListFragment fragment = new PayListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_pay_list;
    }

    @Override
    public void init() {
        tablayout = (MagicIndicator) rootView.findViewById(R.id.tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
    }

    @Override
    public void initView() {
        newsList = new ArrayList<>();
        statuList = new ArrayList<>();
        // The "status" key matches the one PayListChildFragment.init reads, so each tab queries
        // its own paystatus value.
        PayListChildFragment fragment1 = PayListChildFragment.newInstance("status","0");
        PayListChildFragment fragment2 = PayListChildFragment.newInstance("status","1");
        PayListChildFragment fragment3 = PayListChildFragment.newInstance("status","2");
        fragment1.setNotifyFragmentReFresh(this);
        fragment2.setNotifyFragmentReFresh(this);
        fragment3.setNotifyFragmentReFresh(this);
        statuList.add(fragment1);
        statuList.add(fragment2);
        statuList.add(fragment3);
        newsList.add("全部订单");
        newsList.add("待付款");
        newsList.add("已付款");
        mAdapter = new ChannelsAdapter(getChildFragmentManager(), statuList);
        viewPager.setAdapter(mAdapter);
        tablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        initIndicatorZomm();
    }

    /**
     * The navigator is configured and attached, then page 0 is selected on both the pager and the
     * indicator before ViewPagerHelper.bind, so the indicator starts on the first tab rather than
     * waiting for a page change.
     */
    private void initIndicatorZomm() {
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs instead of failing.
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap only moves the pager; the binding made at the end of
                        // initIndicatorZomm moves the indicator to match.
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line width is given as 36 dp and converted to pixels.
                indicator.setLineWidth(Utils.dip2px(36));
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every index, 0 included, gets weight 1, so all tabs get the same weight.
                if (index == 0) {
                    return 1;
                } else {
                    return 1.0f;
                }
            }
        });
        tablayout.setNavigator(commonNavigator);
        viewPager.setCurrentItem(0);
        tablayout.onPageSelected(0);
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * fragment 实现了 刷新的接口，直接重置fragment
     * 支付中的fragment 页面
     */
    @Override
    public void onRefreshFrament() {
        // Does nothing before initView has created the adapter. The new list is a local that hides
        // the field, so the adapter gets the new fragments while the statuList field still holds
        // the old ones.
        if(mAdapter != null){
            ArrayList<Fragment>  statuList = new ArrayList<>();
            PayListChildFragment fragment1 = PayListChildFragment.newInstance("status","0");
            PayListChildFragment fragment2 = PayListChildFragment.newInstance("status","1");
            PayListChildFragment fragment3 = PayListChildFragment.newInstance("status","2");
            fragment1.setNotifyFragmentReFresh(this);
            fragment2.setNotifyFragmentReFresh(this);
            fragment3.setNotifyFragmentReFresh(this);
            statuList.add(fragment1);
            statuList.add(fragment2);
            statuList.add(fragment3);
            mAdapter.setFragments(statuList);
        }
    }

    /**
     * Keeps the FragmentManager as well as the list so setFragments can remove the old fragments
     * before handing the pager new ones.
     */
    private class ChannelsAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList = null;
        private FragmentManager fm;

        public ChannelsAdapter(FragmentManager fm,ArrayList<Fragment> list){
            super(fm);
            this.mFragmentList = list;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position){
            // A position past the end of the list falls back to the first fragment; with three
            // fragments and four titles, position 3 would return fragment 0.
            return position < mFragmentList.size() ? mFragmentList.get(position) :  mFragmentList.get(0);
        }

        @Override
        public int getCount() {
            // The page count follows the titles, not the fragment list, so both lists must stay
            // the same length.
            return (newsList == null || newsList.size() == 0) ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsList == null ? "" : newsList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as gone, so notifyDataSetChanged makes the ViewPager
            // drop and recreate all pages instead of keeping the old ones.
            return POSITION_NONE;
        }


        /**
         * The old fragments are removed and the transaction is run at once with
         * executePendingTransactions, before notifyDataSetChanged. Without this,
         * FragmentPagerAdapter would find the old fragments by their tags and reattach them
         * instead of asking getItem for the new ones.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.mFragmentList != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.mFragmentList) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.mFragmentList = fragments;
            notifyDataSetChanged();
        }
    }
}
