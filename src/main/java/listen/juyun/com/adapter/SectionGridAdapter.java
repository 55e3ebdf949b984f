/*
 * Feeds a grid view from a list of NewsBean, one tile per item. Each tile has a cover image, a
 * title, a top badge for paid or VIP items and a bottom content-type label. getView reuses
 * recycled views through a ViewHolder stored in the view's tag. It then sets the visibility of
 * both labels on every call, so a recycled tile never keeps the previous item's badges. The image
 * display options are built once in the constructor and shared by all tiles.
 */
package listen.juyun.com.adapter;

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

import listen.juyun.com.R;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.UploadEntity;
import listen.juyun.com.http.NetApi;

public class SectionGridAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";

    private Context mContext;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;
    private int mScreenWidth;
    private BitmapFactory.Options mDecodingOptions;
    private LayoutInflater mInflater;
    /**
     * Set through setOnPathListener. Its type is ButtonGridViewAdapter.PathListener, not the
     * PathListener interface declared in this class.
     */
    private ButtonGridViewAdapter.PathListener mListener;
    private ArrayList<NewsBean> mPhotoList;

    public interface PathListener {
        void onAddPath(int position);

        void onPathDeleted(UploadEntity entity, int position);
    }

    public SectionGridAdapter(Context context, ArrayList<NewsBean> photoList) {
        mContext = context;
        mPhotoList = photoList;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // One third of the screen width; for example, 1080 px gives a decode width target of 360.
        mDecodingOptions.outWidth = mScreenWidth / 3;
        mInflater = LayoutInflater.from(context);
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
        // A null list and an empty list both give 0, so an unset list shows an empty grid.
        return mPhotoList == null || mPhotoList.size() == 0 ? 0
                : mPhotoList.size();
    }

    public void setOnPathListener(ButtonGridViewAdapter.PathListener pathListener) {
        mListener = pathListener;
    }

    @Override
    public NewsBean getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws
        // from ArrayList.get.
        if (mPhotoList != null) {
            return mPhotoList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (mContext == null) {
            return null;
        }

        NewsBean mNewsBean = null;
        // The bounds check leaves mNewsBean null for positions past the end of the list.
        if (mPhotoList != null && position < mPhotoList.size()) {
            mNewsBean = getItem(position);
        }
        View view = convertView;

        // Inflating with attachToRoot false lets the grid add the view itself. The holder caches
        // the four child views so later binds of this view skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.jushi_layout_gv_section_item,
                    parent, false);
            holder.iv_item_community = (ImageView) view
                    .findViewById(R.id.iv_content);
            holder.tv_button = (TextView) view.findViewById(R.id.tv_content_title);

            holder.downZhuanTiTv = (TextView) view.findViewById(R.id.down_zhuanti_tv);
            holder.downZhuanTiTvtop = (TextView) view.findViewById(R.id.down_zhuanti_tv_top);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With no item the cover is hidden but keeps its space, since INVISIBLE still takes layout
        // room.
        if (mNewsBean == null) {
            holder.iv_item_community.setVisibility(View.INVISIBLE);
        } else {

            // Photo values starting with "http" are used as they are; any other value is prefixed
            // with NetApi.getHomeURL().
            mImageLoader.displayImage(mNewsBean.getPhoto().startsWith("http") ? mNewsBean.getPhoto() : NetApi.getHomeURL() + mNewsBean.getPhoto(), holder.iv_item_community, mOptions);
            holder.tv_button.setText(mNewsBean.getTitle());
        }

        String doc_type = mNewsBean.getDoc_type();
        String content_type = mNewsBean.getContent_type();
        String pictureType = mNewsBean.getPicssumary();
        String movieType = mNewsBean.getMovietype();
        // movietype picks the top badge: "1" shows 付费, "2" shows VIP, and "0" or any other value
        // hides it.
        if (movieType.equals("0")) {
            holder.downZhuanTiTvtop.setVisibility(View.GONE);
        } else if (movieType.equals("1")) {
            holder.downZhuanTiTvtop.setVisibility(View.VISIBLE);
            holder.downZhuanTiTvtop.setText("付费");

        } else if (movieType.equals("2")) {
            holder.downZhuanTiTvtop.setVisibility(View.VISIBLE);
            holder.downZhuanTiTvtop.setText("VIP");

        } else {
            holder.downZhuanTiTvtop.setVisibility(View.GONE);
        }

        // The bottom label is shown only when showtype is "0"; for any other showtype it is hidden
        // whatever the doc_type.
        if (mNewsBean.getShowtype().equals("0")) {
            holder.downZhuanTiTv.setVisibility(View.VISIBLE);
            // For doc_type "0", "1" and "3" the label shows content_type. When content_type is
            // empty the label is hidden, and the default text set with it (图文, 视频, 专题) stays out
            // of sight.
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
                // Picture sets (doc_type "2") prefer picssumary, then fall back to content_type.
                // For example, an empty picssumary with content_type "X" shows "X".
                if (!TextUtils.isEmpty(pictureType)) {
                    holder.downZhuanTiTv.setText(pictureType);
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
                // Any other doc_type hides the label.
                holder.downZhuanTiTv.setVisibility(View.GONE);
            }
        } else {
            holder.downZhuanTiTv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches a tile's child views and lives in the view's tag, so it survives recycling.
     */
    private class ViewHolder {
        ImageView iv_item_community;
        TextView tv_button, downZhuanTiTv, downZhuanTiTvtop;

    }
}
