/*
 * Shows a full-screen, swipeable preview of image paths passed in the intent, opening at a given
 * index. initData reads the path list and start index, init finds the views and builds the
 * adapter, and initDisplay wires them together. Each page is a BigPhotoFragment that gets the
 * whole list and its own position, and the page count follows the list's size. mPosition is
 * updated as the user swipes.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.ui.fragment.BigPhotoFragment;
import tide.juyun.com.utils.StatusBarUtil;

import calberia.app.zsqd.R;

public class PreviewActivity extends FragmentActivity {
    private static final String TAG = "PreviewActivity";

    private PhotoPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private int mPosition = 0;
    private ArrayList<String> mSelectedList;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preview);
        StatusBarUtil.setColor(PreviewActivity.this,getResources().getColor(listen.juyun.com.R.color.black),0);
        // If the list is missing or empty, initData calls finish() but onCreate still continues;
        // getCount returns 0 for a null list, so the pager stays empty.
        initData();
        init();
        initDisplay();
    }

    private void init() {
        mViewPager = (ViewPager) findViewById(listen.juyun.com.R.id.view_pager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast; anything other than a list of strings under this key fails here or
            // later when a page reads it.
            mSelectedList = (ArrayList<String>) intent.getSerializableExtra("selected_path_extra");
            // Defaults to the first page when the caller gives no index.
            mPosition = intent.getIntExtra("position_extra", 0);
            if (mSelectedList == null || mSelectedList.isEmpty()) {
                finish();
            }
        }
    }

    private void initDisplay() {
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.invalidate();
        mPagerAdapter.notifyDataSetChanged();
        // Set after the adapter is attached; ViewPager clamps an index past the end, so a start
        // index of 9 with 3 paths opens on the last page.
        mViewPager.setCurrentItem(mPosition);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page in view; in the code shown it is read only once, in
                // initDisplay.
                if (position != mPosition) {
                    mPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {// state is intentionally not saved
    }

    /**
     * A page that closes the preview with its own shrink animation (BigPhotoFragment registers
     * itself); the back key hands over to it.
     */
    public interface EndCurrentImageListener {
        void onFinish();
    }

    private EndCurrentImageListener listener;

    public void setfinishOnclick(EndCurrentImageListener finishCurrentImageListener) {
        listener = finishCurrentImageListener;
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onFinish();
        } else {
            super.onBackPressed();
        }
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment on every call; FragmentStatePagerAdapter destroys off-screen
            // pages and calls getItem again when the user swipes back to them.
            BigPhotoFragment fragment = (BigPhotoFragment) Fragment.instantiate(PreviewActivity.this, BigPhotoFragment.
                    class.getName());
            // Position and list are passed through setters, not fragment arguments.
            fragment.setPosition(position);
            fragment.setImages(mSelectedList);
            return fragment;
        }

        @Override
        public int getCount() {
            // Guards against a null list, which occurs when the intent carried no paths.
            return mSelectedList == null ? 0 : mSelectedList.size();
        }
    }
}
