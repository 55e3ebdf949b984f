/*
 * Feeds a grid of picked photos and videos that always ends with an add cell, with no cap on how
 * many items it holds. getView sends positions past the list to the add cell, whose tap asks the
 * activity for its picture dialog, and binds the rest to square thumbnails a quarter of the screen
 * wide. Removal is reported through the PathListener set with setOnPathListener. The list is kept
 * by reference, so the adapter reads the same object the owner holds.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.PictureLoadActivity;
import com.calberia.juxian.bean.UploadEntity;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    private ArrayList<UploadEntity> mPhotoList;  // 图片路径集合
    private int mScreenWidth;  // 宽度
    private LayoutInflater mInflater;  // 主要是使用布局加载器
    private DisplayImageOptions mOptions;  // 图片加载的配置
    private ImageLoader mImageLoader = ImageLoader.getInstance();;  // 加载图片的加载器
    private BitmapFactory.Options mDecodingOptions;  // 图片解码的配置
    private PathListener mListener;  // 图片增删的监听器
    private PictureLoadActivity mActivity;  // 发布图文页面对象
    private final static String TAG = "PhotoGridAdapter";

    public PhotoGridAdapter(PictureLoadActivity activity, ArrayList<UploadEntity> photoList) {
        mActivity = activity;
        mPhotoList = photoList;
        mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        mDecodingOptions = new BitmapFactory.Options();
        // A quarter of the screen width, matching the cell size below; passed to the loader
        // through mOptions.
        mDecodingOptions.outWidth = mScreenWidth / 4;

        mInflater = LayoutInflater.from(activity);
        // One default image serves for loading, empty URI and failure; results are cached in
        // memory and on disk as RGB_565.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.juxian_img_default)
                .showImageForEmptyUri(R.mipmap.juxian_img_default)
                .showImageOnFail(R.mipmap.juxian_img_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // A null list gives no cells at all; otherwise one extra cell for the add button, e.g. 4
        // items give 5 cells.
        return mPhotoList == null ? 0 : mPhotoList.size() + 1;
    }

    @Override
    public UploadEntity getItem(int position) {
        // Only valid below the list size; the last position is the add cell and has no entry.
        return mPhotoList == null ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Positions at or past the end of the list get the add cell, inflated fresh each time
        // without reusing convertView.
        if(mPhotoList == null || position >= mPhotoList.size()) {
            View convertView2 = mInflater.inflate(R.layout.juxian_publish_add_item, parent, false);
            convertView2.findViewById(R.id.publish_add_photo_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the activity's picture dialog, then records the click for analytics.
                    mActivity.showPicDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView2;
        }
        if (mActivity == null) {
            return null;
        }
        final ViewHolder holder;
        // On first use the holder caches the child views and fixes the photo to a square a quarter
        // of the screen wide, e.g. 270 px on a 1080 px screen.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.juxian_layout_item_pic_new,
                    parent, false);
            holder.photoImg = (ImageView) convertView.findViewById(R.id.image_pic_content);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.image_pic_delete);
            holder.editText = (EditText)convertView.findViewById(R.id.et_pic_content) ;
            holder.photoImg.setMaxWidth(mScreenWidth / 4);
            holder.photoImg.setMaxHeight(mScreenWidth / 4);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth / 4, mScreenWidth / 4);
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
        } else {
            // No listener is passed, so a failed load just leaves the default image.
            mImageLoader.displayImage("file://" + path.getPath(),
                    holder.photoImg, mOptions);
        }
        // 实现删除图片功能
        holder.deleteImg.setVisibility(View.VISIBLE);
        // Rebound on every call so a recycled view deletes the entry it now shows.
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
        EditText editText;
        ImageView deleteImg;
    }

    public void setOnPathListener(PathListener listener) {
        mListener = listener;
    }

    /**
     * Only onPathDeleted is called by this adapter; the add cell calls the activity directly.
     */
    public interface PathListener {
        void onPathDeleted(UploadEntity path);
        void onAddPath();
    }

}
