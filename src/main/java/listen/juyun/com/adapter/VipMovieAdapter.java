/*
 * Feeds a list of SearchMovieBean entries to an AdapterView, one row per entry showing a poster,
 * title, a paid or VIP tag and a score. The constructor builds the image options once, so every
 * poster load shares the same placeholder, memory and disk caching and decoding settings. getView
 * reuses recycled rows through a ViewHolder stored as the view's tag, so child views are looked up
 * only when a row is first inflated. The adapter holds the caller's list by reference, so count
 * and items reflect whatever that list holds at draw time.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.SearchMovieBean;
import tide.juyun.com.bean.UploadEntity;
import listen.juyun.com.http.NetApi;

public class VipMovieAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";
    private ButtonGridViewAdapter.PathListener mListener;
    private ImageLoader mImageLoader = ImageLoader.getInstance();


    public interface PathListener {
        void onPathDeleted(UploadEntity path, int position);//删除图片后 回调。

        void onAddPath(int position);//增加图片
    }

    // 数据源
    private List<SearchMovieBean> mPhotoList;
    private Context mContext;

    private int mScreenWidth;

    private BitmapFactory.Options mDecodingOptions;
    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;

    /**
     * Screen width, decoding options and image options are all fixed here and never recomputed, so
     * they reflect the display at construction time.
     */
    public VipMovieAdapter(Context context, List<SearchMovieBean> photoList) {
        mContext = context;
        mPhotoList = photoList;
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        mScreenWidth = mDisplayMetrics.widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // One third of the screen width, e.g. a 1080 px wide screen gives 360; the options
        // carrying it are passed to the image options below.
        mDecodingOptions.outWidth = mScreenWidth / 3;
        mInflater = LayoutInflater.from(context);
        // Built once and reused for every row; the same jushi_logo_jushi drawable is shown while
        // loading, for an empty URI and on failure.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)//使用RGB_565会比使用ARGB_8888少消耗2倍的内存
                .build();

    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        if (mPhotoList == null || mPhotoList.size() == 0) {
            return 0;
        }
        return mPhotoList.size();
    }

    @Override
    public SearchMovieBean getItem(int position) {
        // Returns null only when the list itself is null; a position outside the list fails in
        // List.get, so callers must stay below getCount().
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mContext == null) return null;

        ViewHolder viewHolder;
        SearchMovieBean photo = null;
        // A row is inflated only when nothing can be recycled, and its looked-up children are
        // cached in the tag so later reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.jushi_item_vip_movie,
                    parent, false);
            viewHolder.iv_item_community = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.vip_sign);
            viewHolder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Bounds check keeps a position past the list end from reaching getItem, leaving photo
        // null in that case.
        if (mPhotoList != null && position < mPhotoList.size()) {
            photo = getItem(position);
        }
        // With no entry the poster is hidden; the text views keep whatever a recycled row last
        // showed.
        if (photo == null) {
            viewHolder.iv_item_community.setVisibility(View.INVISIBLE);
        } else {
            // Values starting with http are loaded as they are; anything else is treated as a path
            // after NetApi.getHomeURL(), e.g. a photo of "/a.jpg" becomes the home URL followed by
            // "/a.jpg".
            mImageLoader.displayImage(photo.getPhoto().startsWith("http")?photo.getPhoto() : NetApi.getHomeURL() + photo.getPhoto(),
                    viewHolder.iv_item_community, mOptions);
            viewHolder.tv_title.setText(photo.getTitle());

            // Type 0 hides the tag, 1 shows 付费 and every other value, such as 2 or -1, shows VIP;
            // visibility is set in every branch because the row may be recycled from one with a
            // different type.
            if(photo.getMovietype()==0) {
                viewHolder.tv_money.setVisibility(View.GONE);
            }else if(photo.getMovietype()==1){
                viewHolder.tv_money.setVisibility(View.VISIBLE);
                viewHolder.tv_money.setText("付费");
            } else {
                viewHolder.tv_money.setVisibility(View.VISIBLE);
                viewHolder.tv_money.setText("VIP");
            }

            viewHolder.tv_grade.setText(photo.getScore());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_item_community;
        TextView tv_title;
        TextView tv_money;
        TextView tv_grade;
        TextView downZhuanTiTv;
        TextView tv_button;
    }

    public void setOnPathListener(ButtonGridViewAdapter.PathListener listener) {
        mListener = listener;
    }

}
