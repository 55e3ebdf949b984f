/*
 * Binds topic entries into cards with a photo, a title and a participation count; LayoutParamUtils
 * computes the photo's size from the Context.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.utils.LayoutParamUtils;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 热门话题适配器
 */

public class HotTopicAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child, RecyclerView.ViewHolder> {

    /**
     * Hides the base adapter's mContext field; the constructor fills this copy, which convert
     * passes to LayoutParamUtils.
     */
    private Context mContext;

    public HotTopicAdapter(Context context, List<TopicCategoryBean.TopicCategoryItemBean.Child> list) {
        super(R.layout.item_hottopic, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean.Child item) {
        ImageView topic_iv_photo = (ImageView) helper.getView(R.id.iv_photo);
        topic_iv_photo.setLayoutParams(LayoutParamUtils.getViewGroupParam(mContext, topic_iv_photo, 0.4, 0.6));

        Utils.loadingImage(topic_iv_photo, item.getPhoto());
        helper.setText(R.id.tv_name, item.getTitle());
        // The count is joined as-is, so a participate value of 12 shows as 12人参与.
        helper.setText(R.id.tv_summary, item.getParticipate() + "人参与");
    }
}
