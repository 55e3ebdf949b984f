/*
 * Shows the photos passed in the launching intent as a full-screen swipeable pager, with one
 * BigPhotoFragment2 page per photo. onCreate must run initViews, readIntent and setupPager in that
 * order: the adapter is built first, the photo list and start index are read next, and only then
 * is the adapter attached and the start page selected. The adapter reads the shared selectedPhotos
 * field on every call. A page listener keeps position in step with the page on screen.
 */
package com.calberia.juxian.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.ImageTextBean;
import com.calberia.juxian.bean.PhotoBean;
import com.calberia.juxian.fragment.BigPhotoFragment2;

import java.util.List;

public class ImagePreviewActivity extends BaseFragmentActivity {

    private static final String TAG = "PreviewActivity";
    /**
     * Index of the page to show. It starts from the position_extra extra and then follows
     * whichever page the user selects.
     */
    private int position = 0;
    private ImageView cancelButton;

    private List<PhotoBean> selectedPhotos;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;

    private ImageTextBean imageText;
    private int sourceId;
    private ImagePreviewActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.juxian_activity_image_preview);
        initViews();
        readIntent();
        setupPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        cancelButton = (ImageView) findViewById(R.id.iv_cancle);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    }

    /**
     * Reads the photo list, the id and the start index. A missing or empty list calls finish(),
     * which only schedules closing, so onCreate still goes on to setupPager and getCount then
     * reports 0 pages.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            selectedPhotos = (List<PhotoBean>) intent.getSerializableExtra("selected_path_extra");
            sourceId = intent.getIntExtra("id", 0);
            position = intent.getIntExtra("position_extra", 0);
            if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                finish();
            }
        }
    }

    private void setupPager() {
        // The adapter is attached before setCurrentItem so the pager knows the page count when the
        // start index from the intent is applied.
        viewPager.setAdapter(pagerAdapter);
        viewPager.invalidate();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
            }


            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the whole shared list plus its own index rather than a single
            // photo. FragmentStatePagerAdapter calls this again for pages whose fragments it has
            // dropped, so every call builds a fresh fragment.
            BigPhotoFragment2 fragment = (BigPhotoFragment2) Fragment.instantiate(ImagePreviewActivity.this,
                    BigPhotoFragment2.class.getName());
            fragment.setPosition(position);
            fragment.setPhotos(selectedPhotos);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return selectedPhotos == null ? 0 : selectedPhotos.size();
        }
    }

    /**
     * The empty body does not call super, so nothing is written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
