/*
 * Shows CategoryBean entries as grid cells with an image, a title and two divider lines, choosing
 * which dividers appear from the cell's position. getView reuses cell holders, sets divider
 * visibility, binds the title and image, and attaches a click listener. The listener reports the
 * click to Sensors Data analytics and logs the category type unless CommonUtils.isNull flags it.
 */
package listen.juyun.com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;

@SuppressLint("InflateParams")
public class CategoryGridAdpater extends BaseAdapter {
    protected static final String TAG = "CategoryGridAdpater";
    private List<CategoryBean> mCategoryMores = new ArrayList<CategoryBean>();

    private Context mContext;
    private LayoutInflater mInflator;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;

    public CategoryGridAdpater(Context context, List<CategoryBean> categoryMores) {
        mContext = context;
        mCategoryMores = categoryMores;
        mInflator = LayoutInflater.from(context);
        // No loading placeholder or memory cache is configured; the logo appears only for an empty
        // URI or a failed load, and images are cached on disk.
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.jushi_logo_jushi)
                .showImageOnFail(R.mipmap.jushi_logo_jushi).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        if (mCategoryMores == null) {
            return 0;
        }
        return mCategoryMores.size();
    }

    @Override
    public CategoryBean getItem(int i) {
        if (mCategoryMores == null) {
            return null;
        }
        return mCategoryMores.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Missing or out-of-range data returns null in place of a view rather than throwing from
        // get.
        if (mCategoryMores == null || mCategoryMores.isEmpty()
                || mCategoryMores.size() <= position) {
            return null;
        }

        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            // Inflated with no parent, so layout parameters from the item's root are not applied;
            // the InflateParams lint warning is suppressed on the class for this call.
            view = mInflator.inflate(R.layout.jushi_grid_view_item, null);
            
            holder = new ViewHolder();
            holder.topImageView = (ImageView) view.findViewById(R.id.image);
            holder.downTextViewTitle = (TextView) view.findViewById(R.id.text);

            holder.horizontalLine = (View) view.findViewById(R.id.horizontal_line);
            holder.verticalLine = (View) view.findViewById(R.id.vertical_line);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // Every fourth cell (positions 3, 7, 11 and so on) hides its vertical divider, and all
        // other cells show it.
        if ((position + 1) % 4 == 0) {
            holder.verticalLine.setVisibility(View.INVISIBLE);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
        }

        // Positions 0 to 3 and 8 to 11 show the horizontal divider while 4 to 7 and 12 to 15 hide
        // it, repeating every eight cells; both branches set visibility because cells are
        // recycled.
        if (position % 8 <= 3) {
            holder.horizontalLine.setVisibility(View.VISIBLE);
        } else {
            holder.horizontalLine.setVisibility(View.INVISIBLE);
        }

        final CategoryBean mCategoryMore = mCategoryMores.get(position);
        final String type = mCategoryMore.getType();
        System.out.println(mCategoryMore.getTitle() + "----" + mCategoryMore.getPhoto());
        holder.downTextViewTitle.setText(mCategoryMore.getTitle());
        mImageLoader.displayImage("" + mCategoryMore.getPhoto(), holder.topImageView, mOptions);
        // A new listener replaces the old one on every bind, so a recycled cell always reports the
        // type of its current position.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both branches record the click with SensorsDataAutoTrackHelper; the type is
                // logged only when CommonUtils.isNull(type) is false.
                if (CommonUtils.isNull(type)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    LogUtil.i(TAG, "onItemClick:type=" + type);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView topImageView;
        TextView downTextViewTitle;
        View horizontalLine;
        View verticalLine;
    }

}
