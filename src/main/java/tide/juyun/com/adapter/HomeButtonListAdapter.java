/*
 * Renders a list of buttons from NewsBean items, each showing the title and a rounded image loaded
 * from the photo field; the Context is stored in the base adapter's mContext.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 首页 顶部button
 */

public class HomeButtonListAdapter extends BaseQuickAdapter<NewsBean, RecyclerView.ViewHolder> {

    public HomeButtonListAdapter(List<NewsBean> list, Context context) {
        super(R.layout.item_buttonlist, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Every bind rewrites both title and image, so a recycled row does not keep an old item's
        // content.
        helper.setText(R.id.tv_button, item.getTitle());
        Utils.loadingImage((RoundedImageView) helper.getView(R.id.roundimage), item.getPhoto());
    }
}
