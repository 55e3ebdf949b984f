/*
 * Shows a grid of post photos through Universal Image Loader, padding the cell count so that some
 * sizes fill the last row of a three-wide grid, with padded cells left blank. Images decode as
 * RGB_565, use the same placeholder for loading, empty or failed URIs, and are cached neither in
 * memory nor on disk. getView checks padded positions before it calls getItem, and reuses cells
 * through a holder kept in the view tag.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tide.juyun.com.bean.PhotoBean;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.http.NetApi;

import calberia.app.zsqd.R;

public class MyGridViewAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";

    private Context mContext;
    private int mScreenWidth;
    private ArrayList<PhotoBean> mPhotoList;
    private ImageLoader mImageLoader = ImageLoader.getInstance();;
    private DisplayImageOptions mOptions;
    private LayoutInflater mInflater;

    private PathListener mListener;
    private BitmapFactory.Options mDecodingOptions;

    /**
     * 初始化
     */
    public MyGridViewAdapter(Context context, ArrayList<PhotoBean> images) {
        mContext = context;

        mPhotoList = images;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // One third of the screen width is stored as outWidth in the decoding options that are
        // handed to the loader below.
        mDecodingOptions.outWidth = mScreenWidth / 3;
        mInflater = LayoutInflater.from(mContext);
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo_jushi) // resource or
                .showImageForEmptyUri(R.mipmap.logo_jushi) // resource // drawable
                .showImageOnFail(R.mipmap.logo_jushi) // resource or // drawable
                .cacheInMemory(false).cacheOnDisk(false)
                .considerExifParams(true)
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public int getCount() {
        // Counts of 2, 5, 7 and 8 round up to the next multiple of three, so 5 photos give 6 cells
        // and position 5 has no photo. Other sizes, such as 1 or 4, pass through and leave a
        // partial row.
        if (mPhotoList==null||mPhotoList.size()==0) {
            return 0;
        }else if(mPhotoList.size() ==2){
            return 3;
        }else if(mPhotoList.size() ==5){
            return 6;
        }else if(mPhotoList.size() ==7 || mPhotoList.size() ==8){
            return 9;
        }
        return mPhotoList.size();
    }

    @Override
    public PhotoBean getItem(int position) {
        // Only a null list yields null here; a position at or past the size throws from the list,
        // so callers must check the bound first, as getView does.
        if (mPhotoList == null) {
            return null;
        }
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        PhotoBean item = null;
        if (mContext == null) {
            return null;
        }
        // Padded positions leave item null, and the branch below turns that into an invisible cell
        // that still takes up grid space.
        if (mPhotoList != null && position < mPhotoList.size()) {
            item = getItem(position);
        }
        //加载的是网络图片

        if (convertView==null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_community_item, parent, false);
            mHolder.iv_item_community = (ImageView) convertView.findViewById(R.id.iv_item_community);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        if (item == null) {
            mHolder.iv_item_community.setVisibility(View.INVISIBLE);
        } else {
            mHolder.iv_item_community.setVisibility(View.VISIBLE);

            // A photo path that starts with http is used as it is; any other path is prefixed with
            // NetApi.getHomeURL().
            mImageLoader.displayImage(item.getPhoto().startsWith("http")?item.getPhoto(): NetApi.getHomeURL() + item.getPhoto(), mHolder.iv_item_community, mOptions);
        }
        return convertView;
    }


    public void setOnPathListener(PathListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for deleting an uploaded path or adding one, each with a type code; in this class
     * the listener is only stored by setOnPathListener.
     */
    public interface PathListener {
        //删除路径
        public void onPathDeleted(UploadEntity mPath, int type);

        //添加路径
        public void onAddPath(int type);
    }

    /**
     * 防止ListView滑动卡顿
     */
    private class ViewHolder {
        ImageView iv_item_community;
    }

}
