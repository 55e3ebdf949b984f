/*
 * Binds topic categories into a list, each item showing the category image loaded from its photo
 * URL and its title as the name text.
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

public class PlateAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean> {
    private Context mContext;

    public PlateAdapter(Context context, List<TopicCategoryBean.TopicCategoryItemBean> data) {
        super(R.layout.jushi_item_plate, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicCategoryBean.TopicCategoryItemBean data) {
        ImageView ivPhoto = (ImageView) baseViewHolder.getView(R.id.iv_photo);
        // The image goes through the shared Utils loader, and the title goes through the holder's
        // setText on the tv_name view.
        Utils.loadingImage(ivPhoto,data.getPhoto());
        baseViewHolder.setText(R.id.tv_name,data.getTitle());
    }
}
