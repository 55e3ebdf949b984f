/*
 * Shows a three-tab screen: my collections, reading history and push history. The tab titles and
 * the fragments sit in two parallel lists, and one index serves both. init fills both lists,
 * attaches them to the ViewPager, and then builds a top indicator that opens on the tab given by
 * the "showtype" intent extra. The edit button in the title bar toggles an edit flag and swaps the
 * labels. It also posts a CollectHistoryDeleEvent on EventBus, but only once a fragment has
 * registered a listener.
 */
package tide.juyun.com.ui.activitys;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.event.CollectHistoryDeleEvent;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.ui.fragment.CollectionHistoryFragment;
import tide.juyun.com.ui.fragment.ReadHistoryFragment;
import tide.juyun.com.ui.view.theme.ColorTextView;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

public class CollectHistoryActivity extends BaseActivity  {


    TextView tv_delete;
    ViewPager viewPager;
    MagicIndicator tablayout;
    ColorTextView title_name;
    //当前TAB高亮位置
    private int currentPosition;
    /**
     * Tab index kept as a string and defaulting to "0". It is later parsed with Integer.parseInt,
     * so it must be a numeric value from 0 to 2, or parsing throws or the page selection is out of
     * range.
     */
    private String showType = "0";
    /**
     * Tab titles, where entry i names the page of fragmentList at position i. Both the pager
     * adapter and the indicator read it, so the two lists must stay the same length.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.collectionhistory;
    }

    @Override
    public void init() {
        // Reads the extra inside the condition, and falls back to "0" when it is null or empty.
        // For example, an extra of "1" opens reading history.
        if (TextUtils.isEmpty(showType = getIntent().getStringExtra("showtype"))) {
            showType = "0";
        }
        // Builds exactly three entries with types "0", "1" and "2", in the same order as the
        // fragments added below.
        for (int i = 0; i < 3; i++) {
            CategoryMore item = new CategoryMore();
            item.setType(i + "");
            if (i == 0) {
                item.setChannelName("我的收藏");
            }
            if (i == 1) {
                item.setChannelName("阅读历史");
            }
            if (i == 2) {
                item.setChannelName("推送历史");
            }
            newsList.add(item);
        }
        if (ListUtil.isEmpty(newsList)) {
            return;
        }
        fragmentList = new ArrayList<>();
        // Fragment order must match the titles in newsList: collections, reading history, then
        // push history.
        fragmentList.add(CollectionHistoryFragment.getInstance(0));
        fragmentList.add(ReadHistoryFragment.getInstance(1));
        fragmentList.add(CollectionHistoryFragment.getInstance(1));
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // With three pages, a limit of 2 keeps the other two fragments attached from any page, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        tablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        initIndicatorZomm();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Serves the fixed fragment list and takes the page titles from the outer newsList, so a
     * position beyond either list would throw.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return newsList.get(position).getChannelName();
        }

    }

    /**
     * 初始化顶部指示器
     */
    private void initIndicatorZomm() {

        // The navigator is attached to tablayout before the initial page is selected, and it is
        // bound to the pager last, so later swipes and tab clicks keep both in step.
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true); // true不滑动 false滑动
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Runs for each title as it is created, so currentPosition ends up holding
                // whatever index was built last, until the showType assignment below overwrites
                // it.
                currentPosition = index;
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                );
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The 20 dp indicator line is converted to pixels for the current screen density.
                indicator.setLineWidth(Utils.dip2px(20));
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Both branches return 1.0, so all three titles share the width equally.
                if (index == 0) {
                    return 1.0f;
                }
                return 1.0f;
            }


        });
        tablayout.setNavigator(commonNavigator);
        // init has already defaulted showType, so this branch always runs here. For example, "2"
        // selects push history in both the pager and the indicator.
        if (!TextUtils.isEmpty(showType)) {
            currentPosition = Integer.parseInt(showType);
            viewPager.setCurrentItem(Integer.parseInt(showType));
            tablayout.onPageSelected(Integer.parseInt(showType));
        }
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * Edit-mode flag, flipped on every tap of tv_delete.
     */
    private boolean isOpen=false;


    /**
     * Handles the back and edit views by id. The back view closes the screen, and the edit view
     * toggles edit mode.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == calberia.app.zsqd.R.id.rl_back) {
            finish();

        } else if (i == calberia.app.zsqd.R.id.tv_delete) {
            // Leaving edit mode restores the labels and posts event 0, while entering it posts
            // event 1. In both cases the event is posted only when mListner is set, but isOpen
            // flips either way.
            if (isOpen) {
                //关闭编辑状态
                title_name.setText("收藏/历史");
                tv_delete.setText("编辑");
                if (mListner != null) {
                    LogUtil.e(Tag,"走这里了");
                    EventBus.getDefault().post(new CollectHistoryDeleEvent(0));
                }
                isOpen = false;

            } else {
                //开始编辑状态
                tv_delete.setText("取消");
                title_name.setText("编辑收藏/历史");
                if (mListner != null) {
                    LogUtil.e(Tag,"走这里了");
                    EventBus.getDefault().post(new CollectHistoryDeleEvent(1));
                }
                isOpen = true;

            }
        }
        // Records the click for analytics on every call, including back and unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //对外暴露接口 供fragment中设置删除按钮可见性监听
    public void OnSetDeleteButtonListner(OnDeleteButtonListner listner) {
        // Stores the listener, whose presence alone decides whether the edit toggles post events.
        mListner = listner;
    }

    //回调函数
    public interface OnDeleteButtonListner {
        void openDelete(int type);

        void closeDelete(int type);

    }

    /**
     * Null until a fragment calls OnSetDeleteButtonListner.
     */
    private OnDeleteButtonListner mListner;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the application-level activity registry when it is destroyed.
        MyApplication.getInstance().unregisterActivity(this);
    }

}
