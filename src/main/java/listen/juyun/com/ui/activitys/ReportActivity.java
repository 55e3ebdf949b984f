/*
 * Builds a two-tab reporting screen from data passed in the launching Intent. onCreate styles the
 * status bar, then initView finds the views and may ask for storage and camera permissions, then
 * initData reads the extras, sets the title and back button, and calls initDisplay. initDisplay
 * fills the shared newsList, which both the page adapter (ChannelsAdapter) and the tab navigator
 * adapter read, so it is filled before either is attached. Permission results come back to
 * onRequestPermissionsResult, which only shows a notice when access was refused.
 */
package listen.juyun.com.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.RecyclerViewMoreBean;
import listen.juyun.com.indicator.CommonNavigator;
import listen.juyun.com.indicator.CommonNavigatorAdapter;
import listen.juyun.com.indicator.IPagerIndicator;
import listen.juyun.com.indicator.IPagerTitleView;
import listen.juyun.com.indicator.LinePagerIndicator;
import listen.juyun.com.indicator.MagicIndicator;
import listen.juyun.com.indicator.ScaleTransitionPagerTitleView;
import listen.juyun.com.indicator.SimplePagerTitleView;
import listen.juyun.com.indicator.ViewPagerHelper;
import listen.juyun.com.ui.fragment.FocusWriteFragment;
import listen.juyun.com.ui.fragment.NewthingsOfMyFragment;
import listen.juyun.com.utils.FitStateUI;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

public class ReportActivity extends FragmentActivity {
    /**
     * Matched in onRequestPermissionsResult; initView passes the same value 20 to
     * requestPermissions, so that result is the one handled.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 20;
    private TextView news_detail_top_title;//Title
    private ImageView news_detail_back;
    private MagicIndicator top_tablayout;
    private ViewPager viewPager;
    /**
     * Read from the "recyclerview_more" extra; supplies the page title and both tab labels.
     */
    private RecyclerViewMoreBean mCategoryMore;
    /**
     * mSerial and mShowcategory come from the "serial" and "showcategory" extras and are handed
     * unchanged to the tab fragments.
     */
    private String mSerial = "";
    private int mShowcategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jushi_activity_report);
        // API 23 and up gets immersive mode; older versions get a solid status bar colour, and any
        // exception there is swallowed so the screen still opens with the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FitStateUI.setImmersionStateMode(this);
        } else {
            try {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_main_title_word_color));
            } catch (Exception e) {
            }
        }
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Permissions are requested only when Utils.checkPermissionStrings returns true for
            // the list.
            if (Utils.checkPermissionStrings(ReportActivity.this, mPermissionList)) {
                ActivityCompat.requestPermissions(ReportActivity.this, mPermissionList, 20);
            }
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        top_tablayout = (MagicIndicator) findViewById(R.id.top_tablayout);
        news_detail_back = (ImageView) findViewById(R.id.news_detail_back);
        news_detail_top_title = (TextView) findViewById(R.id.news_detail_top_title);
    }

    public void initData() {
        Intent mIntent = getIntent();
        if (null != mIntent) {
            mCategoryMore = (RecyclerViewMoreBean) mIntent.getSerializableExtra("recyclerview_more");
        }
        mSerial = mIntent.getStringExtra("serial");
        mShowcategory = mIntent.getIntExtra("showcategory", 0);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing button name falls back
        // to the built-in title.
        news_detail_top_title.setText(TextUtils.isEmpty(mCategoryMore.getButtonname()) ? "全民爆料" : mCategoryMore.getButtonname());
        news_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish() does not end onClick, so the tracking call still runs after it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initDisplay();
    }

    private void initDisplay() {
        // Exactly two tabs: index 0 takes getBaoliaotitle and index 1 getMybaoliaotitle, each
        // falling back to a built-in label when that field is empty.
        for (int i = 0; i < 2; i++) {
            CategoryMore categoryMore = new CategoryMore();
            switch (i) {
                case 0:
                    categoryMore.setChannelName(TextUtils.isEmpty(mCategoryMore.getBaoliaotitle()) ? "我要爆料" : mCategoryMore.getBaoliaotitle());
                    break;
                case 1:
                    categoryMore.setChannelName(TextUtils.isEmpty(mCategoryMore.getMybaoliaotitle()) ? "我的爆料" : mCategoryMore.getMybaoliaotitle());
                    break;
            }
            // Entries are appended, so each call adds two more tabs; initData calls this once per
            // screen.
            newsList.add(categoryMore);
        }
        // The adapter is attached after newsList is filled because its getCount reads the list
        // size.
        ChannelsAdapter channelsAdapter = new ChannelsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channelsAdapter);
        // The navigator is built once the pager has its adapter, and ViewPagerHelper.bind then
        // keeps tab and page selection in step.
        initIndicatorZomm();
        viewPager.setCurrentItem(0);
    }

    /**
     * Shared by ChannelsAdapter and the navigator adapter; its order decides which tab maps to
     * which fragment.
     */
    public List<CategoryMore> newsList = new ArrayList<>();

    /****设置滑块指示器*******************/
    private void initIndicatorZomm() {
        top_tablayout.setBackgroundColor(Color.WHITE);

        CommonNavigator zoomNavigator = new CommonNavigator(this);
        zoomNavigator.setAdjustMode(true);                         //自适应模式
        zoomNavigator.setSmoothScroll(true);                    //是否平滑滚动
        zoomNavigator.setScrollPivotX(0.8f);                   //滚动中心点
        zoomNavigator.setIndicatorOnTop(true);                 //是否显示指示器在indicator上，false则在下面
        zoomNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each title scales between normal and selected state; index is captured so a tap
                // switches the pager to that page.
                SimplePagerTitleView ZoomPagerTitleView = new ScaleTransitionPagerTitleView(context);
                ZoomPagerTitleView.setText(newsList.get(index).getChannelName());
                ZoomPagerTitleView.setTextSize(20);
                ZoomPagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                ZoomPagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                ZoomPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return ZoomPagerTitleView;
            }

            /**
             * 指示器样式
             * @param context
             * @return
             */
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 40 dp is converted to pixels so the line keeps the same physical width on every
                // screen density.
                indicator.setLineWidth(Utils.dip2px(40));
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Both branches return 1.0, so with adjust mode on the two titles share the bar
                // width equally.
                return index == 0 ? 1.0f : 1.0f;
            }
        });
        top_tablayout.setNavigator(zoomNavigator);
        ViewPagerHelper.bind(top_tablayout, viewPager);
    }

    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // With two entries, i % 2 sends page 0 to FocusWriteFragment and page 1 to
            // NewthingsOfMyFragment; any other remainder returns null.
            if (i % newsList.size() == 0) {
                return new FocusWriteFragment(mSerial, mShowcategory);
            } else if (i % newsList.size() == 1) {
                return new NewthingsOfMyFragment(true, mSerial);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Page count equals the tab count, and is 0 when the list is empty so no fragment is
            // requested.
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsList == null ? "" : "" + newsList.get(position).getChannelName();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            // Only the first result is checked; 0 is the granted value, so an empty array (request
            // cancelled) or a refusal of the first permission shows the notice.
            if (grantResults == null || grantResults.length == 0 || grantResults[0] != 0) {
                Toast.makeText(ReportActivity.this, "Android 6.0以上系统不打开相应权限无法正常使用功能", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
