/*
 * Shows a swipeable full-screen pager of images whose paths come from the launching Intent, with
 * one BigPhotoFragment per path. init reads the path list, the starting index, and the size and
 * screen position of the tapped image from the extras. initData then builds and attaches the
 * adapter, so it depends on the fields init has already filled. Every page fragment receives the
 * whole list, its own index and that geometry. A single tap and the back key both go to the
 * listener set through setfinishOnclick rather than finishing directly, and onResume/onPause
 * bracket a Baidu page-statistics session.
 */
package listen.juyun.com.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.ui.fragment.BigPhotoFragment;
import listen.juyun.com.ui.view.ChildViewPager;
import listen.juyun.com.utils.StatusBarUtil;

/**
 * 图片预览界面
 */
public class PreviewActivity extends BaseActivity {
    private static final String TAG = "PreviewActivity";


    /**
     * Zero-based index of the visible page, seeded from position_extra (default 0) and updated on
     * every page change.
     */
    private int mPosition;

    ChildViewPager view_pager;
    TextView tv_page;
    private ArrayList<String> mSelectedList;
    private PhotoPagerAdapter mPagerAdapter;
    /**
     * Size and on-screen position of the source image, each defaulting to 0, handed unchanged to
     * every page fragment in getItem.
     */
    private int width;
    private int height;
    private int mLeft;
    private int mTop;
    private float mScaleX;
    private float mScaleY;
    private int mScreenWidth;
    private int mScreenHeight;


    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_preview;
    }

    @Override
    public void init() {
        JSMyApplication.getInstance().registerActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_black), 0);

        Intent intent = getIntent();
        if (intent != null) {
            mSelectedList = (ArrayList<String>) intent.getSerializableExtra("selected_path_extra");
            mPosition = intent.getIntExtra("position_extra", 0);

            // An empty list finishes the activity but still runs the lines below, so the counter
            // reads e.g. 1/0. Only a null list returns early, because size() would throw on null.
            if (mSelectedList == null || mSelectedList.isEmpty()) {
                finish();
                if (mSelectedList == null) {
                    return;
                }
            }

            mScreenWidth = getResources().getDisplayMetrics().widthPixels;
            mScreenHeight = getResources().getDisplayMetrics().heightPixels;
            width = intent.getIntExtra("width", 0);
            height = intent.getIntExtra("height", 0);
            // Reads the same Intent as the local variable above.
            mLeft = getIntent().getIntExtra("locationX", 0);
            mTop = getIntent().getIntExtra("locationY", 0);
            // The counter is one-based: position_extra 2 with five paths shows 3/5.
            tv_page.setText((mPosition + 1) + "/" + mSelectedList.size());
        }
    }

    @Override
    public void initData() {
        mPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        initDisplay();
    }

    @Override
    public void initListener() {
        // A single tap on the pager is sent to the listener field, which is only assigned through
        // setfinishOnclick.
        view_pager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view) {
                listener.onFinish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes on back only if the registered listener does
        // it.
        listener.onFinish();

    }

    private void initDisplay() {
        // The adapter is attached before setCurrentItem so the pager has pages for the starting
        // index to land on.
        view_pager.setAdapter(mPagerAdapter);
        view_pager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
        view_pager.setCurrentItem(mPosition);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter text and mPosition in step with the page the user swiped to.
                tv_page.setText((position + 1) + "/" + mSelectedList.size());
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {

            finish();
        }
        // Every click is reported to Sensors Data, whether or not the id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * FragmentStatePagerAdapter keeps only saved state for off-screen pages, so getItem builds a
     * fresh fragment each time a page is needed.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragment.instantiate uses the no-argument constructor, so the page data is passed
            // through setters instead of an arguments Bundle.
            BigPhotoFragment imageShowFragment = (BigPhotoFragment) Fragment.instantiate(PreviewActivity.this,
                    BigPhotoFragment.class.getName());

            imageShowFragment.setPosition(position);
            imageShowFragment.setImages(mSelectedList);


            imageShowFragment.setImageMsg(width, height, mLeft, mTop);
            return imageShowFragment;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than a NullPointerException.
            return mSelectedList == null ? 0 : mSelectedList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerActivity in init so the application registry does not keep a
        // destroyed activity.
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    /**
     * Callback the host registers to decide how the preview closes on a tap or a back press.
     */
    public interface EndCurrentImageListener {
        void onFinish();
    }

    EndCurrentImageListener listener;

    public void setfinishOnclick(EndCurrentImageListener finishCurrentImageListener) {
        listener = finishCurrentImageListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the statistics service can pair the start and end
        // of this page.
        StatService.onPageEnd(this, "多图浏览");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "多图浏览");
    }
}
