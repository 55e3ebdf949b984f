/*
 * Fills a grid with NewsBean items, each cell showing a picture, a title and an optional type
 * label. The constructor reads the screen width and builds one set of Universal Image Loader
 * display options that every cell shares. getView reuses cells through a ViewHolder kept in the
 * view tag. It loads the photo, prefixing relative paths with NetApi.getHomeURL(). It shows the
 * label only when showtype is "0", choosing its text by doc_type.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;

import calberia.app.zsqd.R;

/**
 * 生成专题的栏目
 */
public class SectionGridAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";

    private Context mContext;
    private BitmapFactory.Options mDecodingOptions;
    private LayoutInflater mInflater;
    private int mScreenWidth;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ArrayList<NewsBean> mPhotoList;
    private DisplayImageOptions mOptions;


    public SectionGridAdapter(Context context, ArrayList<NewsBean> photoList) {
        this.mContext = context;
        mPhotoList = photoList;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // Sets outWidth to a third of the screen width, e.g. a 1080 px screen gives 360. The
        // options object reaches the loader through decodingOptions below.
        mDecodingOptions.outWidth = mScreenWidth / 3;
        mInflater = LayoutInflater.from(context);
        // Built once and shared by all cells rather than rebuilt in getView. The logo stands in
        // while loading, for an empty URI and on failure. RGB_565 stores 2 bytes per pixel instead
        // of the 4 of ARGB_8888.
        mOptions = new DisplayImageOptions.Builder() //
                .showImageOnLoading(R.mipmap.logo_jushi) //
                .showImageForEmptyUri(R.mipmap.logo_jushi) //
                .showImageOnFail(R.mipmap.logo_jushi) //
                .cacheInMemory(true) //
                .cacheOnDisk(true) //
                .considerExifParams(true) //
                .decodingOptions(mDecodingOptions) //
                .bitmapConfig(Bitmap.Config.RGB_565) //
                .build();

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so the grid shows no cells.
        if (mPhotoList == null || mPhotoList.size() == 0)
            return 0;
        else
            return mPhotoList.size();
    }

    @Override
    public NewsBean getItem(int position) {
        // Returns null only when the list itself is null; a position outside the list throws from
        // ArrayList.get.
        if (mPhotoList == null)
            return null;
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mContext == null)
            return null;
        NewsBean photoItem = null;
        // Bounds check so getItem is only called with a valid index; otherwise photoItem stays
        // null.
        if (mPhotoList != null && position < mPhotoList.size())
            photoItem = getItem(position);
        ViewHolder holder;
        // A fresh cell is inflated with attachToRoot false, leaving attachment to the grid. Its
        // views are looked up once and cached in the tag, so recycled cells skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_gv_section_item, parent, false);
            holder.iv_item_community = (ImageView) convertView.findViewById(R.id.iv_content);
            holder.tv_button = (TextView) convertView.findViewById(R.id.tv_content_title);
            holder.downZhuanTiTv = (TextView) convertView.findViewById(R.id.down_zhuanti_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing item hides the picture but keeps its space.
        if (photoItem == null) {
            holder.iv_item_community.setVisibility(View.INVISIBLE);
        } else {
            // A photo path starting with "http" is used as is; any other path is appended to
            // getHomeURL(), e.g. "/a.jpg" becomes getHomeURL() + "/a.jpg".
            mImageLoader.displayImage(photoItem.getPhoto().startsWith("http") ? photoItem.getPhoto() : NetApi.getHomeURL() + photoItem.getPhoto(), holder.iv_item_community, mOptions);
            holder.tv_button.setText(photoItem.getTitle());
        }
        String doc_type = photoItem.getDoc_type();
        String content_type = photoItem.getContent_type();
        String picssumary = photoItem.getPicssumary();

        // The label is made VISIBLE first because a recycled cell may still be GONE from an
        // earlier item. Any showtype other than "0" hides it.
        if (photoItem.getShowtype().equals("0")) {
            holder.downZhuanTiTv.setVisibility(View.VISIBLE);
            // For doc_type "0", "1" and "3", a non-empty content_type becomes the label. Otherwise
            // the label is hidden, and the fallback text set after hiding is not seen.
            if ("0".equals(doc_type)) {
                if (!TextUtils.isEmpty(content_type)) {
                    holder.downZhuanTiTv.setText(content_type);
                } else {
                    holder.downZhuanTiTv.setVisibility(View.GONE);
                    holder.downZhuanTiTv.setText("图文");
                }
            } else if ("1".equals(doc_type)) {
                if (!TextUtils.isEmpty(content_type)) {
                    holder.downZhuanTiTv.setText(content_type);
                } else {
                    holder.downZhuanTiTv.setVisibility(View.GONE);
                    holder.downZhuanTiTv.setText("视频");
                }
            } else if ("2".equals(doc_type)) {
                // doc_type "2" prefers picssumary, then content_type, and hides the label when
                // both are empty.
                if (!TextUtils.isEmpty(picssumary)) {
                    holder.downZhuanTiTv.setText(picssumary);
                } else if (!TextUtils.isEmpty(content_type)) {
                    holder.downZhuanTiTv.setText(content_type);
                } else {
                    holder.downZhuanTiTv.setVisibility(View.GONE);
                    holder.downZhuanTiTv.setText("图集");
                }
            } else if ("3".equals(doc_type)) {
                if (!TextUtils.isEmpty(content_type)) {
                    holder.downZhuanTiTv.setText(content_type);
                } else {
                    holder.downZhuanTiTv.setVisibility(View.GONE);
                    holder.downZhuanTiTv.setText("专题");
                }
            } else {
                // Any other doc_type, including null, hides the label.
                holder.downZhuanTiTv.setVisibility(View.GONE);
            }

        } else {
            holder.downZhuanTiTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the three views found once per inflated cell and stored in its tag.
     */
    private class ViewHolder {
        ImageView iv_item_community;
        TextView tv_button;
        TextView downZhuanTiTv;
    }

}
