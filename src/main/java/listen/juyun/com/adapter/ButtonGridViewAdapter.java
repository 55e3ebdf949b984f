/*
 * Feeds a grid of NewsBean entries, each shown as an image with a title beneath it, loading images
 * through Universal Image Loader with one shared set of display options. The constructor reads the
 * screen width and builds those options once. getView then reuses row holders and resolves each
 * photo path to a full URL before handing it to the loader. A PathListener can be registered but
 * is only stored.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import listen.juyun.com.R;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.UploadEntity;
import listen.juyun.com.http.NetApi;

public class ButtonGridViewAdapter extends BaseAdapter {

    private final static String TAG = "PhotoGridAdapter";

    private ArrayList<NewsBean> mPhotoList;

    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;

    private PathListener mListener;

    private int mScreenWidth;
    private BitmapFactory.Options mDecodingOptions;

    public ButtonGridViewAdapter(Context context,
                                 ArrayList<NewsBean> newsBeanList) {
        mContext = context;
        mPhotoList = newsBeanList;

        Resources resources = mContext.getResources();
        // Screen width in pixels from the display metrics; a third of it is written into the
        // decoding options passed to the loader.
        mScreenWidth = resources.getDisplayMetrics().widthPixels;

        mDecodingOptions = new BitmapFactory.Options();
        mDecodingOptions.outWidth = mScreenWidth / 3;

        mInflater = LayoutInflater.from(context);
        // The same logo is shown while loading, for an empty URI and on failure; images are cached
        // in memory and on disk, EXIF orientation is respected, and RGB_565 uses two bytes per
        // pixel instead of four.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(
                        R.mipmap.jushi_logo_jushi)
                .showImageOnFail(
                        R.mipmap.jushi_logo_jushi).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        if (mPhotoList == null || mPhotoList.size() == 0)
            return 0;
        return mPhotoList.size();
    }

    @Override
    public NewsBean getItem(int position) {
        // Returns null rather than throwing when no list was supplied.
        if (mPhotoList == null)
            return null;
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mContext == null) {
            return null;
        }

        NewsBean item = null;
        // item stays null for a position past the end of the list, and the binding below then
        // hides the image instead of loading one.
        if (mPhotoList != null && position < mPhotoList.size()) {
            item = getItem(position);
        }
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.jushi_item_buttonlist_grid,
                    parent, false);
            holder.iv_item_community = (ImageView) view
                    .findViewById(R.id.roundimage);
            holder.tv_button = (TextView) view.findViewById(R.id.tv_button);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (item != null) {
            // Paths starting with http are used as they are; anything else counts as relative to
            // NetApi.getHomeURL(), so a photo of "/img/a.png" loads from the home URL followed by
            // that path.
            String url = item.getPhoto().startsWith("http")?item.getPhoto():NetApi.getHomeURL()+item.getPhoto();
            mImageLoader.displayImage(url,
                    holder.iv_item_community, mOptions);
            holder.tv_button.setText(item.getTitle());
        } else {
            holder.iv_item_community.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView iv_item_community;
        TextView tv_button;
    }

    public void setOnPathListener(PathListener listener) {
        this.mListener = listener;
    }

    public interface PathListener {
        public void onAddPath(int position);

        public void onPathDeleted(UploadEntity path, int position);
    }

}
