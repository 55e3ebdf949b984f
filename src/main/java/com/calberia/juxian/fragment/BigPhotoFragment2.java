/*
 * Shows one photo from a list at full size, with pinch zoom and its caption text. The caller sets
 * the list and the position through the setters before the fragment is added. onViewCreated binds
 * the views, attaches a PhotoViewAttacher and builds the loader options. onActivityCreated, which
 * runs after that, reads the chosen PhotoBean and hands its source to the shared ImageLoader. When
 * the bitmap arrives, the listener refreshes the attacher so the zoom bounds fit the new image.
 */
package com.calberia.juxian.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.bean.PhotoBean;
import com.yanzhenjie.album.widget.PhotoViewAttacher;

import java.util.List;

public class BigPhotoFragment2 extends Fragment {

    private ImageView photoView;
    private Activity attachedActivity;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private List<PhotoBean> photos;
    private String imageUrl = "";
    private int position;
    private int screenWidth;
    private static final String TAG = "BigPhotoFragment";
    private PhotoViewAttacher attacher;
    private String content;
    private TextView contentView;

    /**
     * Must be called before the fragment reaches onActivityCreated; later calls do not redraw,
     * because showPhoto runs only from that callback.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }

    private ImageLoadingListener loadingListener=new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // attacher is created in initViews together with photoView, so a non-null photoView
            // means the attacher exists too. update() makes it re-measure the drawable, so zoom
            // and scale start from the loaded bitmap rather than the placeholder.
            if (photoView != null) {
                if (photoView.getViewTreeObserver() != null) {
                    attacher.update();
                }
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };

    public BigPhotoFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.juxian_fragment_big_photo, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        // Loading, empty URI and failure all show the same placeholder. RGB_565 stores 2 bytes per
        // pixel instead of ARGB_8888's 4, which halves memory for large photos, and images are
        // cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.juxian_nor_pic)
                .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                .showImageOnFail(R.mipmap.juxian_nor_pic).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so photoView, contentView and displayOptions are ready when
        // showPhoto uses them.
        showPhoto();
    }

    private void initViews(View rootView) {
        photoView = (ImageView) rootView.findViewById(R.id.photo_img);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        attacher=new PhotoViewAttacher(photoView);
    }

    private void showPhoto() {
        // With no list set, or with a position past its end (e.g. position 5 in a 5-item list),
        // nothing is shown and the views keep their layout defaults.
        if (photos == null) {
            return;
        }

        final int photoSize = photos.size();

        if (position >= photoSize) {
            return;
        }

        imageUrl = photos.get(position).getSource();
        content = photos.get(position).getContent();
        contentView.setText(content);
        if (imageUrl.startsWith("http")) {
            imageLoader.displayImage(imageUrl, photoView, displayOptions,loadingListener);
        } else {
            // 本地图片需加上file://前缀
            imageLoader.displayImage("file://" + imageUrl, photoView, displayOptions,loadingListener);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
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
