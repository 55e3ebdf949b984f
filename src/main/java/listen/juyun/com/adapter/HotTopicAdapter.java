/*
 * Binds topic category children into cards with a resized photo, a title and a participant count
 * line. The constructor stores the context in this class's own field, which convert needs for
 * sizing.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.LayoutParamUtils;
import listen.juyun.com.utils.Utils;

public class HotTopicAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child> {
    public HotTopicAdapter(Context context, List<TopicCategoryBean.TopicCategoryItemBean.Child> list) {
        super(R.layout.jushi_item_hottopic, list);
        mContext = context;
    }

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder holder, TopicCategoryBean.TopicCategoryItemBean.Child itemBean) {
        // The photo's layout params are rebuilt on every bind with the factors 0.4 and 0.6, so
        // recycled cards keep one size.
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        //从 view 设置 view 的宽高
        iv_photo.setLayoutParams(LayoutParamUtils.getViewGroupParam(mContext, iv_photo, 0.4, 0.6));
        //懒加载
        Utils.loadingImage(iv_photo, itemBean.getPhoto());
        holder.setText(R.id.tv_name, itemBean.getTitle());
        // The count is joined to the suffix 人参与, so e.g. 25 shows as 25人参与.
        holder.setText(R.id.tv_summary, itemBean.getParticipate() + "人参与");
    }
}
