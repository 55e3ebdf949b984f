/*
 * Backs a media-picker grid: one cell per chosen photo or video, plus a trailing add cell until
 * nine entries are chosen. getCount decides how many cells exist, and getView decides per position
 * whether a cell shows media or the add button. Photos load asynchronously through a shared image
 * loader with options built once in the constructor, while video thumbnails are decoded directly.
 * Delete and add taps go to the PathListener registered with setOnPathListener.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import tide.juyun.com.bean.UploadEntity;

public class PhotoGridAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";

    private Context mContext;
    private ArrayList<UploadEntity> mPhotoList;
    private PathListener mListener;
    private int mScreenWidth;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private BitmapFactory.Options mDecodingOptions;
    private LayoutInflater mInflater;

    public interface PathListener {
        void onAddPath(int position);

        void onPathDeleted(UploadEntity mediaEntity, int position);
    }

    public PhotoGridAdapter(Context context, ArrayList<UploadEntity> photoList) {
        this.mImageLoader = ImageLoader.getInstance();
        this.mContext = context;
        this.mPhotoList = photoList;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // A third of the screen width, matching three cells per row: a 1080-pixel screen gives
        // 360.
        mDecodingOptions.outWidth = mScreenWidth / 3;
        mInflater = LayoutInflater.from(mContext);
        // The logo covers the loading, empty-URI and failure states. Decoded images are cached in
        // memory and on disk, rotated by their EXIF data, and use RGB_565, which takes 2 bytes per
        // pixel instead of the 4 of ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // An empty or null list yields just the add cell. Nine entries yield nine media cells and
        // no add cell. Otherwise there is one extra cell, so 4 entries give 5 cells, with position
        // 4 as the add cell.
        if ((null == mPhotoList) || (mPhotoList.size() == 0)) {
            return 1;
        } else {
            if (mPhotoList.size() == 9) {
                return 9;
            } else {
                return (mPhotoList.size() + 1);
            }
        }
    }

    @Override
    public UploadEntity getItem(int position) {
        // Returns null only when no list was supplied. Otherwise the position indexes the list
        // directly.
        return (null == mPhotoList) ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (mPhotoList != null && position < mPhotoList.size()) ? 0 : 1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (mContext == null)
            return null;

        // Positions inside the list get a media cell, and the position equal to the list size gets
        // the add cell.
        if (mPhotoList != null && position < mPhotoList.size() && !mPhotoList.isEmpty()) {
            PhotoGridAdapter.ViewHolder holder;
            if (view == null) {
                holder = new PhotoGridAdapter.ViewHolder();
                view = mInflater.inflate(R.layout.jushi_publish_photo_grid_item, parent, false);
                holder.photoImg = (ImageView) view.findViewById(R.id.photo_img);
                holder.deleteImg = (ImageView) view.findViewById(R.id.delete_img);
                holder.videoFlagImg = (ImageView) view.findViewById(R.id.video_flag_img);
                holder.iv_photo_sign = (ImageView) view.findViewById(R.id.iv_photo_sign);
                view.setTag(holder);
            } else {
                holder = (PhotoGridAdapter.ViewHolder) view.getTag();
            }
            final UploadEntity entity = mPhotoList.get(position);
            holder.deleteImg.setVisibility(View.VISIBLE);
            holder.iv_photo_sign.setVisibility(View.VISIBLE);
            if (entity.isVideo()) {
                if (!TextUtils.isEmpty(entity.getPath())) {//加载中
                    // The video thumbnail is decoded synchronously on the calling thread at
                    // MICRO_KIND, the smallest thumbnail size.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(entity.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                    holder.photoImg.setImageBitmap(bitmap);
                    holder.videoFlagImg.setVisibility(View.VISIBLE);
                } else {
                    holder.videoFlagImg.setVisibility(View.GONE);
                    holder.deleteImg.setVisibility(View.GONE);
                    // An entry with an empty path shows the add-picture icon and hides the delete,
                    // sign and video-flag views.
                    holder.photoImg.setImageResource(R.mipmap.jushi_icon_addpic_unfocused);
                    holder.iv_photo_sign.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(entity.getPath())) {//加载中
                    mImageLoader.displayImage("file://" + entity.getPath(), holder.photoImg, mOptions);
                    holder.videoFlagImg.setVisibility(View.GONE);
                } else {
                    holder.videoFlagImg.setVisibility(View.GONE);
                    holder.deleteImg.setVisibility(View.GONE);
                    holder.photoImg.setImageResource(R.mipmap.jushi_icon_addpic_unfocused);
                    holder.iv_photo_sign.setVisibility(View.GONE);
                }
            }

            // The listener is replaced on every bind, so a recycled cell reports the entity and
            // position it currently shows.
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPathDeleted(entity, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            PhotoGridAdapter.ViewHolder holder;
            if (view == null) {
                holder = new PhotoGridAdapter.ViewHolder();
                // The add cell uses its own layout and fills only publish_add_photo_iv in the
                // holder.
                view = mInflater.inflate(R.layout.jushi_dynamic_add_item, parent, false);
                holder.publish_add_photo_iv = (ImageView) view.findViewById(R.id.publish_add_photo_iv);
                view.setTag(holder);
            } else {
                holder = (PhotoGridAdapter.ViewHolder) view.getTag();
            }
            if (mPhotoList != null && mPhotoList.size() == 9) {
                holder.publish_add_photo_iv.setVisibility(View.GONE);
            }
            holder.publish_add_photo_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed equals the list size at bind time, which is the index
                    // the next entry would take; for example, 4 entries pass 4.
                    mListener.onAddPath(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return view;
    }

    /**
     * Shared by both cell layouts: media cells fill photoImg, deleteImg, iv_photo_sign and
     * videoFlagImg, while the add cell fills only publish_add_photo_iv.
     */
    private class ViewHolder {
        ImageView photoImg;
        ImageView publish_add_photo_iv;
        ImageView deleteImg;
        ImageView iv_photo_sign;
        ImageView videoFlagImg;
    }

    /**
     * The listener is read at click time, so setting it after cells have bound still takes effect.
     */
    public void setOnPathListener(PathListener listener) {
        this.mListener = listener;
    }
}
