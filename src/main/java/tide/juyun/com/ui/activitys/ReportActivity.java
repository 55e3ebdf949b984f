/*
 * Builds a two-tab reporting screen from the launching intent: a RecyclerViewMoreBean, a serial
 * string and a showcategory flag. The bean supplies the header title and the two tab names, with
 * fixed Chinese labels used when its values are empty. newsList is shared state: the
 * ChannelsAdapter that feeds the ViewPager and the CommonNavigator adapter that draws the
 * MagicIndicator tabs both read their counts and titles from it, so it must be filled before
 * either adapter is attached. onCreate sets the order: status bar styling, then view lookup with a
 * permission request, then data and display setup.
 */
package tide.juyun.com.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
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

import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.ScaleTransitionPagerTitleView;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.ui.fragment.FocusWriteFragment;
import listen.juyun.com.ui.fragment.NewthingsOfMyFragment;
import tide.juyun.com.utils.FitStateUI;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class ReportActivity extends FragmentActivity {

    /**
     * Links the permission request made in initView to the result handled in
     * onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 20;
    private ViewPager viewPager;
    private MagicIndicator top_tablayout;
    private ImageView news_detail_back;
    private TextView news_detail_top_title;
    private RecyclerViewMoreBean mCategoryMore;//更多栏目实体类
    private String mSerial = ""; //检索值
    /**
     * Read from the intent with a default of 0 and handed only to the first-tab fragment.
     */
    private int mShowcategory;//是否显示二级分类标签标记
    //标签列表
    public List<CategoryMore> newsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // On API 23 and above FitStateUI styles the status bar; older versions color it through
        // StatusBarUtil, and any exception there is swallowed so styling cannot stop the screen
        // from opening.
        if(Build.VERSION.SDK_INT >= 23) {
            FitStateUI.setImmersionStateMode(this);
        } else {
            try {
                StatusBarUtil.setColor(this,getResources().getColor(listen.juyun.com.R.color.main_title_word_color));
            } catch (Exception e) {
            }
        }
        // initView must run first because initData and initDisplay use the views it looks up.
        initView();
        initData();
    }


    private void initView() {
        if (Build.VERSION.SDK_INT >= 23) {
            //版本号的判断
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // A request for storage and camera permissions is made only when
            // Utils.checkPermissionStrings returns true; the outcome arrives later in
            // onRequestPermissionsResult.
            if (Utils.checkPermissionStrings(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, TAKE_PHOTO_REQUEST_CODE);
            }
        }
        viewPager = findViewById(R.id.viewPager);
        top_tablayout = findViewById(R.id.top_tablayout);
        news_detail_back= findViewById(R.id.news_detail_back);
        news_detail_top_title= findViewById(R.id.news_detail_top_title);
    }

    public void initData() {
        Intent intent=getIntent();
        if (intent != null) {
            mCategoryMore = (RecyclerViewMoreBean) intent.getSerializableExtra("recyclerview_more");
        }
        mSerial = intent.getStringExtra("serial");
        mShowcategory = intent.getIntExtra("showcategory",0);
        // An empty or null button name falls back to the fixed header title.
        news_detail_top_title.setText(TextUtils.isEmpty(mCategoryMore.getButtonname())?"全民爆料":mCategoryMore.getButtonname());
        news_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initDisplay();
    }

    private void initDisplay() {
       // Always appends exactly two entries: index 0 is named from baoliaotitle and index 1 from
       // mybaoliaotitle, each replaced by a default label when empty.
       for (int i = 0; i < 2; i++){
            CategoryMore nes = new CategoryMore();
            if(i == 0){
                nes.setChannelName(TextUtils.isEmpty(mCategoryMore.getBaoliaotitle())?"我要爆料":mCategoryMore.getBaoliaotitle()
                        );
            }else if(i == 1){
                nes.setChannelName(TextUtils.isEmpty(mCategoryMore.getMybaoliaotitle())?"我的爆料":mCategoryMore.getMybaoliaotitle());
            }
            newsList.add(nes);
        }
        // The pager gets its adapter before initIndicatorZomm runs, because ViewPagerHelper.bind
        // ties the indicator to this pager.
        ChannelsAdapter channelsAdapter = new ChannelsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channelsAdapter);
        initIndicatorZomm();
        viewPager.setCurrentItem(0);
    }

    private void initIndicatorZomm() {
        top_tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, together with the equal weights from getTitleWeight, spreads the tabs
        // evenly across the full width.
        commonNavigator.setAdjustMode(true);
        // 可以实现平滑效果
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
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                // The preference key defaults to true, so the system typeface is used unless
                // "is_font_defaut" is stored as false, in which case the font is loaded from
                // assets for each title view.
                if (!SharePreUtil.getBoolean(ReportActivity.this,"is_font_defaut", true)) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "font/jiansong.ttf");
                    simplePagerTitleView.setTypeface(typeface);
                } else {
                    simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                }
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(getResources().getColor(listen.juyun.com.R.color.main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(listen.juyun.com.R.color.main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab; after ViewPagerHelper.bind,
                        // swiping the pager also updates the indicator.
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Line width of 40 dp, converted to pixels for the indicator.
                indicator.setLineWidth(Utils.dip2px(40));
                indicator.setMode(1);
                indicator.setColors(ReportActivity.this.getResources().getColor(listen.juyun.com.R.color.main_blue));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every branch returns 1, so each title gets the same share of width whatever its
                // index.
                if (index == 0) {
                    return 1f;
                } else if (index == 1) {
                    return 1f;
                } else {
                    return 1f;
                }
            }
        });
        top_tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(top_tablayout, viewPager);
    }

    /**
     * Supplies the pager's fragments, with the page count taken from newsList.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page is chosen by position modulo the list size. With two entries, position 0
            // gives 0 and builds FocusWriteFragment with the serial and showcategory flag, while
            // position 1 gives 1 and builds NewthingsOfMyFragment with the serial only.
            if (position % newsList.size() == 0) {
                return new FocusWriteFragment(mSerial,mShowcategory);
            } else if ((position % newsList.size() == 1)) {
                return new NewthingsOfMyFragment(false, mSerial);
            }
            return null;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages; otherwise there is one page per entry, which
            // is two here.
            return newsList == null||newsList.size()==0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with "" turns a null channel name into the text "null" rather than
            // passing null on.
            return newsList != null? ("" + newsList.get(position).getChannelName()):"";//返回标题
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                // Only the first result is checked, which is write external storage in the
                // requested order. A refusal or an empty result shows a toast, and the screen
                // stays open either way.
                if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ReportActivity.this, "Android 6.0以上系统不打开相应权限无法正常使用功能", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
