/*
 * Shows picked videos as a grid of thumbnails for VideoLoadActivity, reading file paths from a
 * shared UploadEntity list. Each bind builds a thumbnail from the file path. The delete icon hands
 * the row's entity to PathListener, while the add icon opens the activity's chooser dialog
 * directly.
 */
package com.calberia.juxian.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.VideoLoadActivity;
import com.calberia.juxian.bean.UploadEntity;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = VideoGridAdapter.class.getSimpleName() ;

    private VideoLoadActivity mActivity;
    private ArrayList<UploadEntity> mPhotoList;
    private LayoutInflater mInflater;
    private PathListener mListener;

    public VideoGridAdapter(VideoLoadActivity activity, ArrayList<UploadEntity> photoList) {
        mActivity = activity;
        mPhotoList = photoList;
        // Built once from the activity and reused for every row inflation.
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return mPhotoList == null ? 0 : mPhotoList.size() + 1;
    }

    @Override
    public UploadEntity getItem(int position) {
        return mPhotoList == null || position >= mPhotoList.size() ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Without an activity there is nothing to inflate from, so no view is produced.
        if(mActivity == null)
            return null;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.juxian_publish_video_grid_item, parent, false);

            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.my_video_display);
            holder.photoImg = (ImageView) convertView.findViewById(R.id.video_img);
            holder.deleteImg = (ImageView)convertView.findViewById(R.id.delete_img);
            holder.addImg = (ImageView)convertView.findViewById(R.id.publish_add_photo_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UploadEntity path = position < mPhotoList.size() ? mPhotoList.get(position) : null;
        // Set on each bind because recycled rows keep whatever visibility they last
        // had; the trailing add cell has no video to show.
        holder.videoLayout.setVisibility(path == null ? View.GONE : View.VISIBLE);
        // Decodes a frame synchronously on the calling thread, and MICRO_KIND asks for the small
        // thumbnail size. A null result for an unreadable file clears the image instead of leaving
        // a recycled one.
        Bitmap bitmap = path == null ? null : ThumbnailUtils.createVideoThumbnail(path.getPath(),MediaStore.Images.Thumbnails.MICRO_KIND);
        holder.photoImg.setImageBitmap(bitmap);
        // Passes the captured entity itself rather than its position.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null && path != null) {
                    mListener.onPathDeleted(path);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        
        // Bypasses PathListener and calls the activity directly, so this works even when no
        // listener is set.
        holder.addImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.showChooseDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

        return convertView;
    }

    public void setOnPathListener(PathListener listener) {
        mListener = listener;
    }

    public interface PathListener {
        void onAddPath();

        void onPathDeleted(UploadEntity path);
    }

    private class ViewHolder {
        ImageView photoImg;
        ImageView deleteImg;
        RelativeLayout videoLayout;
        ImageView addImg;
    }
}
