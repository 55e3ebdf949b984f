/*
 * Binds each NewsBean into a button row with its title and a rounded image loaded from the bean's
 * photo. The context passed in is stored in the inherited mContext.
 */
package listen.juyun.com.adapter;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class HomeButtonListAdapter extends BaseQuickAdapter<NewsBean> {

    public HomeButtonListAdapter(List<NewsBean> data, Context context) {
        super(R.layout.jushi_item_buttonlist, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsBean itemBean) {
        // Each bind resets both the title and the image, so a recycled holder never keeps a
        // previous item's content.
        holder.setText(R.id.tv_button, itemBean.getTitle());
        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.roundimage);
        //懒加载
        Utils.loadingImage(imageView, itemBean.getPhoto());
    }
}
