/*
 * Binds topic categories for a selection list using its own item layout. It sets each item's image
 * from the photo URL and its name from the title, the same binding as PlateAdapter apart from the
 * layout.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class PlateSelectAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean> {
    private Context mContext;

    public PlateSelectAdapter(Context context, List<TopicCategoryBean.TopicCategoryItemBean> data) {
        super(R.layout.jushi_item_plate_select, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicCategoryBean.TopicCategoryItemBean data) {
        ImageView ivPhoto = (ImageView) baseViewHolder.getView(R.id.iv_photo);
        // The image goes through the shared Utils loader, and the title is written to tv_name
        // through the holder.
        Utils.loadingImage(ivPhoto, data.getPhoto());
        baseViewHolder.setText(R.id.tv_name, data.getTitle());
    }
}
