/*
 * Feeds a photo grid from a list of PhotoBean. Counts of 2, 5, 7 and 8 are padded up to the next
 * multiple of three, so the last row is full, and the padded cells render as invisible
 * placeholders. getView reuses item views through a ViewHolder kept in the view tag and loads each
 * real photo with ImageUtils. The constructor prepares a universal-image-loader options object
 * with a fixed placeholder image, no caching, RGB_565 and one-third-screen decoding options.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.bean.PhotoBean;
import listen.juyun.com.bean.UploadEntity;
import listen.juyun.com.utils.ImageUtils;

public class MyGridViewAdapter extends BaseAdapter {

    private static final String TAG = "PhotoGridAdapter";

    private ArrayList<PhotoBean> mPhotoList;

    // 压缩图片
    private BitmapFactory.Options mDecodingOptions;
    private LayoutInflater mInflater;
    private Context mContext;
    private PathListener mListener;

    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private int mScreenWidth;

    public MyGridViewAdapter(Context context, ArrayList<PhotoBean> photos) {

        mContext = context;
        mPhotoList = photos;

        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // One third of the screen width in pixels, e.g. 1080 / 3 = 360. It is stored on the
        // options object that is handed to decodingOptions below.
        mDecodingOptions.outWidth = mScreenWidth/3;
        mInflater = LayoutInflater.from(context);

        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {

        // A null or empty list gives no cells at all, so getView never runs for it.
        if (mPhotoList == null || mPhotoList.size() == 0) {
            return 0;
        }

        // Only these sizes are padded: 2→3, 5→6, 7 or 8→9. Any other size, such as 4, is returned
        // unchanged. With 8 photos, position 8 is a padded cell with no photo behind it.
        if (mPhotoList.size() == 2) {//当只有两张图片的时候
            return 3;
        }else if(mPhotoList.size() == 5){
            return 6;
        }else if (mPhotoList.size() == 7 || mPhotoList.size() == 8){
            return 9;
        }

        return mPhotoList.size();
    }

    @Override
    public PhotoBean getItem(int position) {
        // Padded positions lie past the end of the list, so calling this for them would throw.
        // getView checks the size before it calls getItem.
        return mPhotoList == null ? null : mPhotoList.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mContext == null) {
            return null;
        }
        // pu is null for padded positions, e.g. positions 2 when there are two photos.
        PhotoBean pu =  (mPhotoList == null || position >=mPhotoList.size()) ? null :getItem(position);

        ViewHolder holder ;
        // Inflates once per new view and caches the ImageView in the tag. A recycled convertView
        // skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.jushi_item_community_item, parent, false);
            holder.iv_item_community = (ImageView) convertView.findViewById(R.id.iv_item_community);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE, so the placeholder cell keeps its grid space and the row
        // stays aligned.
        if(pu == null){
            holder.iv_item_community.setVisibility(View.INVISIBLE);
        }else{
            holder.iv_item_community.setVisibility(View.VISIBLE);
            ImageUtils.GildeWithNoCache(mContext, pu.getPhoto(), holder.iv_item_community);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_item_community;
    }

    /**
     * Callbacks for removing a path or adding one at a grid position. They are stored through
     * setOnPathListener.
     */
    public interface PathListener {
        void onPathDeleted(UploadEntity imagePath, int position);

        void onAddPath(int position);
    }

    public void setOnPathListener(PathListener l) {
        mListener = l;
    }

}
