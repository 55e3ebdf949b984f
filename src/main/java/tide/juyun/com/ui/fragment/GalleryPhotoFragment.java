/*
 * Shows one image from a list of NewsBean items at a chosen position, and a tap opens that item's
 * detail page. Callers must call setImages and setPosition before the host activity is created,
 * because initDisplay reads them only once, in onActivityCreated. The view is bound in
 * onViewCreated, and Universal Image Loader draws the image. Lifecycle and click callbacks are
 * also forwarded to the SensorsData auto-track helper.
 */
package tide.juyun.com.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.utils.LogUtil;

import calberia.app.zsqd.R;

public class GalleryPhotoFragment extends Fragment implements View.OnClickListener {

    private final static String TAG = "GalleryPhotoFragment";

    /**
     * Kept from onAttach so the click handler can start the detail activity.
     */
    private Activity mActivity;

    /**
     * Index into mImages, 0 unless setPosition is called.
     */
    private int mSelectedPos = 0;
    private ArrayList<NewsBean> mImages;
    private ImageView mGalleryImg;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_photo, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        initEvents();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initDisplay();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void initViews(View view) {
        mGalleryImg = (ImageView) view.findViewById(R.id.gallery_img);

        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory at the
        // cost of alpha. The image is cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .cacheInMemory(true).build();
    }

    private void initEvents() {
        mGalleryImg.setOnClickListener(this);
    }

    private void initDisplay() {
        // Draws nothing when the list is missing or the position is past its end: with 3 images,
        // position 3 returns here.
        if (mImages == null || mImages.isEmpty() || mImages.size() <= mSelectedPos)
            return;

        LogUtil.e(TAG, mImages.get(mSelectedPos).getPhoto());
        mImageLoader.displayImage((mImages.get(mSelectedPos).getPhoto()), mGalleryImg, mOptions);
    }

    public void setPosition(int position) {
        mSelectedPos = position;
    }

    public void setImages(ArrayList<NewsBean> images) {
        // Stores the caller's list reference.
        mImages = images;
    }

    @Override
    public void onClick(View v) {

        // Opens the selected item in NewsDetailX5WebActivity with the title 内容详情; a null entry
        // does nothing.
        if (v.getId() == R.id.gallery_img && mImages != null && mImages.size() > mSelectedPos) {

            LogUtil.i(TAG, "click pos-->" + String.valueOf(mImages.get(mSelectedPos)));
            NewsBean newsBean = mImages.get(mSelectedPos);
            if (newsBean != null) {
                if (newsBean.getContentUrl() == null) {
                    NewsDetailX5WebActivity.startActivityByUrl(mActivity, newsBean, "内容详情", true, true, false, null);
                } else {
                    NewsDetailX5WebActivity.startActivityByUrl(mActivity, newsBean, "内容详情", true,true, false, null);
                }
            }
        }
        // Runs for every click, not only the image.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This override and the two below only forward visibility changes to SensorsData so the
     * fragment's page views are tracked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
