/*
 * Shows a list of episode entries as numbered buttons and marks the selected one by its check
 * flag, drawn in the main blue while the rest stay black. notifyList clears every flag and sets
 * the chosen one, so after it runs exactly one entry is checked, and then redraws. changeListData
 * refills the adapter's own list in place and redraws. The list passed to the constructor is held
 * by reference, so both methods also change the caller's list.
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
import listen.juyun.com.bean.MovieBean;
import tide.juyun.com.bean.UploadEntity;

public class XuanjiAdapter extends BaseAdapter {
    private static final String TAG = "PhotoGridAdapter";
    private ButtonGridViewAdapter.PathListener mListener;
    private ImageLoader mImageLoader = ImageLoader.getInstance();


    public interface PathListener {
        // 删除图片后用
        void onPathDeleted(UploadEntity path, int position);

        // 增加图片
        void onAddPath(int position);
    }

    // 数据源
    private List<MovieBean.EpisodesBean> mPhotoList;
    private Context mContext;

    private int mScreenWidth;

    private BitmapFactory.Options mDecodingOptions;
    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;

    public XuanjiAdapter(Context context, List<MovieBean.EpisodesBean> photoList) {
        mContext = context;
        mPhotoList = photoList;
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        mScreenWidth = mDisplayMetrics.widthPixels;
        mDecodingOptions = new BitmapFactory.Options();
        // One third of the screen width, e.g. 1080 px gives 360.
        mDecodingOptions.outWidth = mScreenWidth / 3;// 设置图片的宽度
        mInflater = LayoutInflater.from(context);
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.jushi_logo_jushi)
                .showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi)
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .decodingOptions(mDecodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)//使用RGB_565会比使用ARGB_8888少消耗2倍的内存
                .build();

    }

    /**
     * Copies the new entries into the existing list rather than swapping the reference, so anyone
     * holding that list, including the constructor's caller, sees the change; a null argument
     * leaves the data as it was.
     */
    public void changeListData(List<MovieBean.EpisodesBean> list) {
        if (list == null) return;
        // Clearing first means the list ends up holding exactly the new entries, not old plus new;
        // passing the adapter's own list keeps its entries and only redraws.
        if (list == mPhotoList) { notifyDataSetChanged(); return; }
        mPhotoList.clear();
        for (int i = 0; i < list.size(); i++) {
            mPhotoList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (mPhotoList == null || mPhotoList.size() == 0)
            return 0;
        return mPhotoList.size();
    }

    /**
     * Single selection: every entry is unchecked before the one at position is checked, e.g.
     * calling with 3 after 1 leaves only index 3 marked. position must be a valid index or
     * List.get throws; a null or empty list returns without change.
     */
    public void notifyList(int position) {
        if (mPhotoList == null || mPhotoList.size() == 0)
            return;
        for (MovieBean.EpisodesBean bean : mPhotoList) {
            bean.setCheck(false);
        }
        mPhotoList.get(position).setCheck(true);
        // Redraw so getView repaints every visible button with its new colour.
        notifyDataSetChanged();
    }

    @Override
    public MovieBean.EpisodesBean getItem(int position) {
        if (mPhotoList == null)
            return null;
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mContext == null)
            return null;

        ViewHolder viewHolder;
        MovieBean.EpisodesBean photo = null;
        // Only the number text view is looked up and cached in the tag, as it is the only child
        // this adapter binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.jushi_xuanji_item_vip,
                    parent, false);
            viewHolder.tv_button = (TextView) convertView.findViewById(R.id.tv_xuanji_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // photo stays null for a position at or past the list end.
        if (mPhotoList != null && position < mPhotoList.size()) {
            photo = getItem(position);
        }
        // The episode number fills the button; the text colour is set on every bind, in both
        // branches, because a recycled row may have been the checked one.
        viewHolder.tv_button.setText(photo.getNum());
        if (photo.isCheck()) {
            viewHolder.tv_button.setTextColor(mContext.getResources().getColor(R.color.jushi_main_blue));
        } else
            viewHolder.tv_button.setTextColor(mContext.getResources().getColor(R.color.jushi_black));

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_item_community;
        TextView downZhuanTiTv;
        TextView tv_button;
    }

    public void setOnPathListener(ButtonGridViewAdapter.PathListener listener) {
        mListener = listener;
    }

}
