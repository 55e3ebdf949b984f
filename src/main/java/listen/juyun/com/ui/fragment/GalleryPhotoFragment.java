/*
 * Shows one image from a list of NewsBean items at a chosen position, and opens the detail screen
 * when the image is tapped. The host must call setImages and setPosition before onActivityCreated,
 * because that is when initDisplay reads them. Views and the click listener are set up in
 * onViewCreated, and the image is loaded afterwards. Lifecycle and click events are also forwarded
 * to the SensorsData tracking helper.
 */
package listen.juyun.com.ui.fragment;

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

import listen.juyun.com.R;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.ui.activitys.NewsDetailActivity;
import listen.juyun.com.utils.LogUtil;

public class GalleryPhotoFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "GalleryPhotoFragment";
    private Activity mActivity;
    private ImageView mGalleryImg;
    private int mSelectedPos = 0;
    private DisplayImageOptions mOptions;
    /**
     * This is the library's shared singleton, so its caches are shared with every other user of
     * ImageLoader.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ArrayList<NewsBean> mImages;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attached activity is kept so the detail screen can be launched from onClick.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jushi_fragment_gallery_photo, container, false);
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

    private void initViews(View v) {
        mGalleryImg = (ImageView) v.findViewById(R.id.gallery_img);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of alpha. Images are cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).cacheInMemory(true).build();
    }

    private void initEvents() {
        mGalleryImg.setOnClickListener(this);
    }

    private void initDisplay() {
        // Nothing is shown when the list is null or empty, or when the position is past the end.
        // For example, a size of 3 with position 3 is skipped.
        if(mImages != null && !mImages.isEmpty() && mImages.size()>mSelectedPos){
            LogUtil.e(TAG,mImages.get(mSelectedPos).getPhoto());
            mImageLoader.displayImage(mImages.get(mSelectedPos).getPhoto(), mGalleryImg, mOptions);
        }

    }

    public void setPosition(int pos) {
        // The position is read only in initDisplay and onClick. Changing it after the view is
        // shown does not reload the image.
        mSelectedPos = pos;
    }

    public void setImages(ArrayList<NewsBean> images) {
        // This keeps a reference to the caller's list, so later changes the caller makes to it are
        // visible here.
        mImages = images;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gallery_img:
                if (mImages == null || mImages.size() <= mSelectedPos) {
                    break;
                }
                LogUtil.i(TAG, "click pos-->" + String.valueOf(mImages.get(mSelectedPos)));
                NewsBean newsBean = mImages.get(mSelectedPos);
                // A null item at the selected position is ignored. Otherwise the detail screen
                // opens for that item with a fixed title.
                if (newsBean != null) {
                    if (newsBean.getContentUrl() == null) {
                        NewsDetailActivity.startActivityByUrl(mActivity, newsBean, "内容详情", true, true, false, null);
                    } else {
                        NewsDetailActivity.startActivityByUrl(mActivity, newsBean, "内容详情", true, true, false, null);
                    }
                }
                break;
        }
        // Every click is reported to tracking after it has been handled, including clicks on views
        // other than the image.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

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
