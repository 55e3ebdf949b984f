/*
 * Shows a fixed set of picked photos and videos as square thumbnails, each with a delete button.
 * The constructor sizes cells from the screen width and builds one shared set of loader options.
 * getView binds each list entry: photos go through the image loader, and videos get a frame made
 * on the spot. A tap on delete hands the entry to the registered PathListener. The adapter keeps
 * the caller's list reference and never changes it, so any removal has to happen outside and then
 * be followed by a refresh.
 */
package listen.juyun.com.adapter;

import android.content.Context;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import tide.juyun.com.bean.UploadEntity;

/**
 * 选择照片的GridAdapter
 */
public class PhotoGridBaoliaoAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";
    private int mScreenWidth;
    private ArrayList<UploadEntity> mPhotoList;
    private Context mContext;
    private LayoutInflater mInflater;
    private BitmapFactory.Options mDecodingOptions;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;
    private  PathListener mListener;
    public PhotoGridBaoliaoAdapter(Context context, ArrayList<UploadEntity> photoList) {
        super();
        mContext = context;
        mPhotoList = photoList;
        // Screen width in pixels; a quarter of it is each cell's side, e.g. 1080 px gives 270 px
        // cells.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        mDecodingOptions.outWidth = mScreenWidth / 4;
        mInflater = LayoutInflater.from(context);
        // Every load state shows the same logo drawable. RGB_565 uses two bytes per pixel instead
        // of four, which halves thumbnail memory.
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
        // A null list counts as empty, so the grid shows nothing.
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    @Override
    public UploadEntity getItem(int position) {
        // Position must lie within the list; an out-of-range index makes ArrayList.get throw.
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
        // Only positions that map to a list entry get a view; any other position falls through to
        // the null return below.
        if (null != mPhotoList && !mPhotoList.isEmpty() && mPhotoList.size() > position) {
            // New cells are inflated once and their child views are cached in a ViewHolder tag;
            // recycled cells reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.jushi_publish_photo_grid_item, parent, false);
                holder.photoImg = (ImageView) convertView.findViewById(R.id.photo_img);
                holder.deleteImg = (ImageView) convertView
                        .findViewById(R.id.delete_img);
                holder.videoFlagImg = (ImageView) convertView.findViewById(R.id.video_flag_img);
                // The side is fixed at screen width / 4 so cells stay square whatever the source
                // image size.
                holder.photoImg.setMaxWidth(mScreenWidth / 4);
                holder.photoImg.setMaxHeight(mScreenWidth / 4);
                holder.photoImg.setLayoutParams(new RelativeLayout.LayoutParams(mScreenWidth / 4, mScreenWidth / 4));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
             // Final so the delete click handler below can capture the entry bound at this moment.
             final  UploadEntity path = mPhotoList.get(position);
            holder.photoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (path.isVideo()) {
                // Made on the calling thread at micro size and not passed through the image
                // loader, so it gets none of the loader's caching or placeholders.
                mImageLoader.cancelDisplayTask(holder.photoImg);
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                holder.photoImg.setImageBitmap(bitmap);
                holder.videoFlagImg.setVisibility(View.VISIBLE);
            } else {
                // The loader takes URIs, so the file scheme is prepended to the local path.
                mImageLoader.displayImage("file://" + path.getPath(),
                        holder.photoImg, mOptions);
                // Reset explicitly because a recycled cell may have shown a video before.
                holder.videoFlagImg.setVisibility(View.GONE);
            }
            holder.deleteImg.setVisibility(View.VISIBLE);
            // Replaced on every bind so a recycled cell reports its current entry, not the one it
            // first showed.
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPathDeleted(path);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            return null;
        }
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
    public interface PathListener {
        void onPathDeleted(UploadEntity path);
        void onAddPath();
    }
}
