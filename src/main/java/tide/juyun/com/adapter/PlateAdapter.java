/*
 * Binds TopicCategoryItemBean entries into item_plate rows through BaseQuickAdapter, which calls
 * convert for each bound row to load the item's photo via Utils.loadingImage and show its title.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class PlateAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean, RecyclerView.ViewHolder> {

    private Context mContext;

    public PlateAdapter(Context mContext, List<TopicCategoryBean.TopicCategoryItemBean> topiccategory) {
        super(R.layout.item_plate, topiccategory);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean item) {
        // Both views are set on every bind because BaseQuickAdapter reuses row views across items.
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_photo), item.getPhoto());
        helper.setText(R.id.tv_name, item.getTitle());
    }
}
