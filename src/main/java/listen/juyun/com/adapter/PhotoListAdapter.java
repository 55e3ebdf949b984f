/*
 * Lists photos grouped by date as a timeline; each row holds a four-column nested grid of that
 * group's photos. convert sets the date label and stretches the vertical timeline line to the
 * grid's computed height. It then builds a fresh PhotoListItemAdapter for the group and hooks item
 * taps. A tap collects the group's photo URLs and opens ShowPictureActivity with the tapped cell's
 * window position and size plus the serialized URL list.
 */
package listen.juyun.com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.PhotoBean;
import tide.juyun.com.bean.PhotoListBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import tide.juyun.com.ui.activitys.ShowPictureActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.photoview.NormalUtil;
import listen.juyun.com.utils.Utils;

public class PhotoListAdapter extends BaseQuickAdapter<PhotoListBean.PhotoListItem> {
    private LayoutInflater mInflator;
    private Activity mContext;
    private ArrayList<PhotoListBean.PhotoListItem> mList;

    public PhotoListAdapter(Activity context, List<PhotoListBean.PhotoListItem> data) {
        super(R.layout.jushi_item_timeline2, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PhotoListBean.PhotoListItem data) {
        TextView tvDate = (TextView) baseViewHolder.getView(R.id.tv_date);
        final FixedRecyclerView rv_second_comment = (FixedRecyclerView) baseViewHolder.getView(R.id.rv_second_comment);
        View viewLine = (View) baseViewHolder.getView(R.id.view_line);
        // Rows without a date hide the label instead of showing empty text.
        if (!TextUtils.isEmpty(data.getDate())) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(data.getDate());
        } else {
            tvDate.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();

        // Rows are ceil(n / 4), computed as (n + 3) / 4. Each row adds 70 + 8 dp plus 3 dp, and 55
        // dp more is added once. For 5 photos: 2 rows give 156 dp + 55 dp + 6 dp. getPhotos() must
        // not be null here.
        layoutParams.height = Utils.dip2px(((data.getPhotos().size() + 3) / 4) * (70 + 8))+Utils.dip2px(55)+Utils.dip2px(((data.getPhotos().size() + 3) / 4) * 3);
        viewLine.setLayoutParams(layoutParams);
        // Four columns, matching the divisor in the height formula above; changing one means
        // changing the other.
        rv_second_comment.setLayoutManager(new GridLayoutManager(mContext, 4));
        PhotoListItemAdapter commentAdapter = new PhotoListItemAdapter(data.getPhotos());
        rv_second_comment.setAdapter(commentAdapter);
        Object oldListener = rv_second_comment.getTag(R.id.rv_second_comment);
        if (oldListener instanceof RecyclerView.OnItemTouchListener) {
            rv_second_comment.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
        }
        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Empty groups open nothing. URLs are copied in photo order, so the tapped
                // position indexes the same picture in the list.
                if (data.getPhotos() != null && data.getPhotos().size() > 0) {
                    ArrayList<String> imgList = new ArrayList<>();
                    for (int i = 0; i < data.getPhotos().size(); i++) {
                        imgList.add(data.getPhotos().get(i).getPhoto());
                    }
                    launchPreviewActivity(imgList, position, view, rv_second_comment);
                }

            }
        };
        rv_second_comment.addOnItemTouchListener(itemClickListener);
        rv_second_comment.setTag(R.id.rv_second_comment, itemClickListener);

    }

    /**
     * 图片预览
     *
     * @param urls        图片列表
     * @param currentPos  当前位置
     * @param view        选中view
     * @param recyclerView 宫格布局
     */
    private void launchPreviewActivity(ArrayList<String> urls, int currentPos, View view, RecyclerView recyclerView) {

        // An empty URL list does nothing.
        if (urls != null && !urls.isEmpty()) {
            Intent intent;
            intent = new Intent(mContext, ShowPictureActivity.class);
            Bundle bundle;
            bundle = new Bundle();
            int[] location = new int[2];
            // The tapped cell's window coordinates and size are sent under the keys x, y, width
            // and hight, spelled exactly as here.
            view.getLocationInWindow(location);
            int pivoX = view.getWidth();
            int pivoY = view.getHeight();
            int x = location[0];
            int y = location[1];
            bundle.putInt("x", x);
            bundle.putInt("y", y);
            bundle.putInt("width", pivoX);
            bundle.putInt("hight", pivoY);
            // The URL list travels as a single JSON string rather than a string-array extra.
            String info = new Gson().toJson(urls);
            bundle.putString("imgdatas", info);
            bundle.putInt("position", currentPos);
            // Grid geometry extras, with the 3 dp spacing converted to pixels for this device.
            bundle.putInt("column_num", 4);
            bundle.putInt("horizontal_space", NormalUtil.dip2px(mContext, 3));
            bundle.putInt("vertical_space", NormalUtil.dip2px(mContext, 3));
            intent.putExtras(bundle);

            mContext.startActivity(intent);

        }
    }

}
