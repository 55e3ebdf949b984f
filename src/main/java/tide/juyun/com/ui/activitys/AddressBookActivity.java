/*
 * Shows a two-tab pager whose first tab hosts FocusCountLeftFragment and whose second hosts
 * FocusCountRigFragment, opening on the tab given by the "position" intent extra. init() reads
 * that extra and the font preference, and initData() fills newsList with two entries before
 * creating the adapter. The adapter reads newsList for the page count and titles. After the tabs
 * are created, each tab is narrowed to its text width through reflection on TabLayout internals.
 * Page start and end are reported to Baidu StatService on resume and pause.
 */
package tide.juyun.com.ui.activitys;

import android.graphics.Typeface;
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

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.FocusCountLeftFragment;
import tide.juyun.com.ui.fragment.FocusCountRigFragment;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AddressBookActivity extends BaseActivity {

    private ChannelsAdapter mAdapter;

    private List<CategoryMore> newsList = new ArrayList<CategoryMore>();
    /**
     * Index of the tab shown first, defaulting to 0 when the intent has no "position" extra.
     */
    private int mPosition;
    private static final String TAG = "AddressBookActivity";
    @Override
    public void init() {
        mPosition=getIntent().getIntExtra("position",0);
        // When the stored preference is false, Calligraphy's default font is replaced for later
        // inflated views. The same preference decides the tab typeface below.
        boolean isDefault = SharePreUtil.getBoolean(mContext, "is_font_defaut", true);
        if (!isDefault) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("font/jiansong.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Always builds exactly two entries with the same list URL. The adapter uses only their
        // titles and whether they exist; the fragment class depends on position alone.
        for (int i = 0; i < 2; i++) {
            CategoryMore subM = new CategoryMore();
            if (i == 0) {
                subM.setChannelName("关注");
                subM.setListUrl(NetApi.TOPIC_WATCH_INFO);
            }
            else if(i == 1){
                subM.setChannelName("粉丝");
                subM.setListUrl(NetApi.TOPIC_WATCH_INFO);
            }
            subM.setExlink(false);
            subM.setCommunity(false);
            newsList.add(subM);
        }
        initAdapter();
    }
    /**
     * The adapter must be set before setupWithViewPager so tabs are created from its page titles.
     * The reflection pass must follow, because the tab views exist only after that call.
     */
    private void initAdapter(){
        try{
            mAdapter = new ChannelsAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewPager);
            // Size each tab to its text and space the tabs evenly via TabLayout's private fields
            try {
                // mTabStrip and mTextView are private TabLayout fields. If either is missing, the
                // catch blocks below leave the tabs at their default layout.
                Field mTabStrip = tablayout.getClass().getDeclaredField("mTabStrip");
                mTabStrip.setAccessible(true);
                LinearLayout mTabStripLayout = (LinearLayout) mTabStrip.get(tablayout);

                int dp25 = Utils.dip2px(25);
                for (int i = 0; i < mTabStripLayout.getChildCount(); i++) {
                    View tabView = mTabStripLayout.getChildAt(i);
                    Field textViews = tabView.getClass().getDeclaredField("mTextView");
                    textViews.setAccessible(true);


                    TextView textView = (TextView) textViews.get(tabView);
                    boolean isDefault = SharePreUtil.getBoolean(mContext, "is_font_defaut", true);
                    if (!isDefault) {
                        textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"font/jiansong.ttf"));
                    }else {
                        textView.setTypeface(Typeface.DEFAULT);
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    // The tab is usually not laid out yet, so its width is 0. measure(0,0) passes
                    // an unspecified spec of size 0, which yields the text's natural width.
                    int nTabWidth = textView.getWidth();
                    if (nTabWidth == 0) {
                        textView.measure(0,0);
                        nTabWidth = textView.getMeasuredWidth();
                    }

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                    // Width equals the text width plus 25dp margins on each side. Example: text
                    // measuring 40px, with dp25 returning 75, makes the tab take 190px.
                    params.width = nTabWidth ;
                    params.leftMargin = dp25;
                    params.rightMargin = dp25;

                    tabView.setLayoutParams(params);


                    tabView.invalidate();




                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.e(TAG, "initAdapter出错");
        }

        // ViewPager clamps an out-of-range index from the intent to the nearest valid page.
        viewPager.setCurrentItem(mPosition);

    }

    /**
     * Both back ids close the activity. The click is tracked for any id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_addressbook;
    }

    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gets the left fragment and every other position the right one. newsList.get
         * throws for a position past its end.
         */
        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore category = newsList == null ? null : newsList.get(position);
            if (category == null) {
                System.out.println("这里返回为空");
                return null;
            }
            if (position == 0) {
                return FocusCountLeftFragment.getInstance(position, NetApi.TOPIC_WATCH_INFO);
            } else {
                return FocusCountRigFragment.getInstance(position, NetApi.TOPIC_WATCH_INFO);
            }

        }


        @Override
        public int getCount() {
            // Evaluates to newsList.size(), or 0 when the list is null.
            return newsList == null ? 0 : (newsList.size() == 0 ? 0 : newsList.size());

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with "" turns the channel name into a string even when it is null.
            return newsList == null ? "" : "" + newsList.get(position).getChannelName();

        }



    }
    TabLayout tablayout;
    ViewPager viewPager;

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so StatService can pair start and end for the page.
        StatService.onPageEnd(this, "通讯录");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "通讯录");
    }

}
