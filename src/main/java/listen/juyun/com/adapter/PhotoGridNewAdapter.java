/*
 * Drives a publish-form grid of picked media that ends in an add tile, capped at nine entries.
 * getCount adds one trailing cell beyond the list until nine entries exist. getView shows a
 * thumbnail for a list entry, or the add tile for positions past the list. Delete and add taps go
 * to the PathListener together with the cell position. The adapter never modifies the list itself,
 * so any change must come from outside, followed by a refresh for the count to follow.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import tide.juyun.com.bean.UploadEntity;

/**
 * 选择照片的GridAdapter
 */
public class PhotoGridNewAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";
    private int mScreenWidth;
    private ArrayList<UploadEntity> mPhotoList;
    private Context mContext;
    private LayoutInflater mInflater;
    private BitmapFactory.Options mDecodingOptions;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;
    private PathListener mListener;

    public PhotoGridNewAdapter(Context context, ArrayList<UploadEntity> photoList) {
        super();
        mContext = context;
        mPhotoList = photoList;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // Decoding options get a third of the screen width, e.g. 360 on a 1080 px screen, and are
        // handed to the loader options below.
        mDecodingOptions.outWidth = mScreenWidth / 3;
        mInflater = LayoutInflater.from(context);
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.jushi_logo_jushi) //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.jushi_logo_jushi) //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); //构建完成
    }

    @Override
    public int getCount() {
        // Nothing picked yet: a single cell, which getView renders as the add tile.
        if (mPhotoList == null || mPhotoList.size() == 0) {
            return 1;
        } else if (mPhotoList.size() == 9) {
            return 9;
        } else {
            return mPhotoList.size() + 1;
        }
    }

    @Override
    public UploadEntity getItem(int position) {
        // Not valid for the trailing add tile: its position equals the list size, so ArrayList.get
        // throws.
        return mPhotoList == null ? null : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == mContext) {
            return null;
        }
        ViewHolder holder;
        // The add-tile container and the image container live in one layout and are switched by
        // visibility, so one holder type serves both kinds of cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.jushi_publish_photo_item, parent, false);
            holder.photoImg = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            holder.videoFlagImg = (ImageView) convertView.findViewById(R.id.video_flag_img);
            holder.iv_photo_sign = (ImageView) convertView.findViewById(R.id.iv_photo_sign);
            holder.publish_add_photo_iv = (ImageView) convertView.findViewById(R.id.publish_add_photo_iv);
            holder.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
            holder.ll_add_img = (LinearLayout) convertView.findViewById(R.id.ll_add_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions inside the list show an image cell. The trailing position, or every position
        // when the list is null or empty, shows the add tile.
        if (null != mPhotoList && position < mPhotoList.size() && !mPhotoList.isEmpty()) {

            final UploadEntity path = mPhotoList.get(position);
            holder.ll_img.setVisibility(View.VISIBLE);
            holder.ll_add_img.setVisibility(View.GONE);
            holder.deleteImg.setVisibility(View.VISIBLE);
            holder.iv_photo_sign.setVisibility(View.VISIBLE);
            if (path.isVideo()) {
                // An entry with an empty path is drawn as the add-picture icon, with the delete,
                // video flag and sign views hidden.
                if (!TextUtils.isEmpty(path.getPath())) {
                    // Made synchronously on the calling thread at micro size, outside the image
                    // loader and its cache.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    holder.photoImg.setImageBitmap(bitmap);
                    holder.videoFlagImg.setVisibility(View.VISIBLE);
                } else {
                    holder.videoFlagImg.setVisibility(View.GONE);
                    holder.deleteImg.setVisibility(View.GONE);
                    holder.photoImg.setImageResource(R.mipmap.jushi_icon_addpic_unfocused);
                    holder.iv_photo_sign.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(path.getPath())) {
                    // The file scheme is prepended because the loader expects a URI, not a bare
                    // path.
                    mImageLoader.displayImage("file://" + path.getPath(),
                            holder.photoImg, mOptions);
                    holder.videoFlagImg.setVisibility(View.GONE);
                } else {
                    holder.videoFlagImg.setVisibility(View.GONE);
                    holder.deleteImg.setVisibility(View.GONE);
                    holder.photoImg.setImageResource(R.mipmap.jushi_icon_addpic_unfocused);
                    holder.iv_photo_sign.setVisibility(View.GONE);
                }
            }
            // Rebound on each call so the captured entry and position belong to the current bind
            // of a recycled cell.
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPathDeleted(path, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // With the list full, this cell's own add button is hidden as well.
            if (mPhotoList.size() == 9) {
                holder.publish_add_photo_iv.setVisibility(View.GONE);
            }
        } else {
            holder.ll_img.setVisibility(View.GONE);
            holder.ll_add_img.setVisibility(View.VISIBLE);
            holder.publish_add_photo_iv.setVisibility(View.VISIBLE);
        }
        // Set on every cell, image or add tile. For the add tile, the reported position equals the
        // list size, e.g. 3 when there are three entries.
        holder.publish_add_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAddPath(position);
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
        ImageView iv_photo_sign;
        LinearLayout ll_img;
        LinearLayout ll_add_img;
        ImageView publish_add_photo_iv;
    }

    public void setOnPathListener(PathListener listener) {
        mListener = listener;
    }

    public interface PathListener {
        void onPathDeleted(UploadEntity path, int position);

        void onAddPath(int position);
    }
}
