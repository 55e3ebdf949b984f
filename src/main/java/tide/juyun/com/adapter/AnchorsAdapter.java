/*
 * Binds the recommended hosts of the community home into cells with a round avatar and the host's
 * name; tapping a cell (handled by the screen) opens the host's company page.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 圈子大V适配器
 */
public class AnchorsAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child, BaseViewHolder> {

    public AnchorsAdapter(Context context, List<TopicCategoryBean.TopicCategoryItemBean.Child> list) {
        super(R.layout.item_anchors, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean.Child item) {
        Utils.loadingImage(helper.getView(R.id.iv_anchor_icon), item.getPhoto());
        helper.setText(R.id.tv_anchor_name, item.getName());
    }
}
