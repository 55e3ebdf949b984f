/*
 * Feeds a grid of picked photos or videos, followed by an add cell while fewer than three are
 * present. getCount reserves the extra slot, and getView turns any position past the list into the
 * add cell, whose tap asks the activity to show its picture dialog. Item cells show a video frame
 * thumbnail or load the image file asynchronously through the shared loader. Removals are reported
 * through the PathListener set with setOnPathListener, either from the delete button or when the
 * file turns out to be missing. The list is kept by reference, not copied, so it is the same
 * object the owner holds.
 */
package com.calberia.juxian.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemanager.PicTextActivity;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.util.LogUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PhotoDynamicGridAdapter extends BaseAdapter {

    private ArrayList<UploadEntity> mPhotoList;  // 图片路径集合
    private int mScreenWidth;  // 宽度
    private LayoutInflater mInflater;  // 主要是使用布局加载器
    private DisplayImageOptions mOptions;  // 图片加载的配置
    private ImageLoader mImageLoader = ImageLoader.getInstance();;  // 加载图片的加载器
    private BitmapFactory.Options mDecodingOptions;  // 图片解码的配置
    private PathListener mListener;  // 图片增删的监听器
    private PicTextActivity mActivity;  // 发布图文页面对象
    private final static String TAG = "PhotoGridAdapter";

    public PhotoDynamicGridAdapter(PicTextActivity activity, ArrayList<UploadEntity> photoList) {
        mActivity = activity;
        mPhotoList = photoList;
        // Screen width in pixels sets the cell size: each thumbnail is a third of it, e.g. 1080 px
        // gives 360 px squares.
        mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // These decoding options are handed to the loader through mOptions below.
        mDecodingOptions.outWidth = mScreenWidth / 3;

        mInflater = LayoutInflater.from(activity);
        // Loading, empty URI and failure all show the same placeholder; decoded images are cached
        // in memory and on disk, and RGB_565 stores two bytes per pixel.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.juxian_nor_pic)
                .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                .showImageOnFail(R.mipmap.juxian_nor_pic)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null or empty list yields one cell, the add cell. Otherwise one extra slot is added
        // for the add cell, except at exactly three items, where the count stays three: 2 photos
        // give 3 cells (two photos plus add), 3 photos give 3 photo cells.
        if (mPhotoList == null || mPhotoList.size() == 0) {
            return 1;
        } else {
            if (mPhotoList.size() == 3) {
                return 3;
            }
            return mPhotoList.size() + 1;
        }
    }

    @Override
    public UploadEntity getItem(int position) {
        // Only valid for positions below the list size; the trailing add slot has no entry.
        return mPhotoList == null ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any position at or past the end of the list is the add cell; it is inflated fresh each
        // time and convertView is not reused for it.
        if (mPhotoList == null || position >= mPhotoList.size()) {
            View convertView2 = mInflater.inflate(R.layout.juxian_dynamic_add_item, parent, false);
            ImageView publish_add_photo_iv = convertView2.findViewById(R.id.publish_add_photo_iv);
            if(mPhotoList != null && mPhotoList.size() == 3){
                publish_add_photo_iv.setVisibility(View.GONE);
            }
            publish_add_photo_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the activity's picture dialog, then records the click for analytics.
                    mActivity.showPictureDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView2;
        }
        if (mActivity == null) {
            return null;
        }
        final ViewHolder holder;
        // On first use the holder caches the child views and fixes the photo to a square a third
        // of the screen wide; the holder is stored in the tag so recycled views skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.juxian_dynamic_photo_grid_item,
                    parent, false);
            holder.photoImg = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            holder.videoFlagImg = (ImageView) convertView.findViewById(R.id.video_flag_img);
            holder.photoImg.setMaxWidth(mScreenWidth / 3);
            holder.photoImg.setMaxHeight(mScreenWidth / 3);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth / 3, mScreenWidth / 3);
            holder.photoImg.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 获取路径
        final UploadEntity path = mPhotoList.get(position);
        // 加载图片
        holder.photoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (path.isVideo()) {
            Bitmap pic = ThumbnailUtils.createVideoThumbnail(path.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
            holder.photoImg.setImageBitmap(pic);
            holder.videoFlagImg.setVisibility(View.VISIBLE);
        } else {
            mImageLoader.displayImage("file://" + path.getPath(),
                    holder.photoImg, mOptions, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {

                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason reason) {
                            LogUtils.e("图片加载失败的原因---------->", String.valueOf(reason.getCause()));
                            // Only a missing file removes the entry through onPathDeleted; any
                            // other failure just leaves the fail placeholder in place.
                            if (reason.getCause() instanceof FileNotFoundException) {
                                if (mListener != null) {
                                    mListener.onPathDeleted(path);
                                }
                            }
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {

                        }
                    });
            // Hidden explicitly because a recycled cell may previously have shown a video.
            holder.videoFlagImg.setVisibility(View.GONE);
        }
        // 实现删除图片功能
        holder.deleteImg.setVisibility(View.VISIBLE);
        // Replaced on every bind so the click removes the entry now at this position, not the one
        // the view was first made for.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPathDeleted(path);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView photoImg;
        ImageView deleteImg;
        ImageView videoFlagImg;
    }

    public void setOnPathListener(PathListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the owner; in this adapter only onPathDeleted is called, since the add cell
     * talks to the activity directly.
     */
    public interface PathListener {
        void onPathDeleted(UploadEntity path);
        void onAddPath();
    }

}
