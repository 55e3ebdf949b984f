/*
 * Shows topic categories as a single-choice list: the row at the selected position is drawn
 * selected and every other row unselected.
 */
package listen.juyun.com.adapter;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;

public class TopicCategoryAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelect is called.
     */
    private int mSelectPosition;
    private boolean mIsCompany;
    /**
     * 生成器
     *
     * @param data 源数据
     */
    public TopicCategoryAdapter(List<TopicCategoryBean.TopicCategoryItemBean> data) {
        super(R.layout.jushi_item_topiccategory, data);
    }

    public TopicCategoryAdapter(ArrayList<TopicCategoryBean.TopicCategoryItemBean> data, boolean isCompany) {
        super(R.layout.jushi_item_topiccategory, data);
        this.mIsCompany = isCompany;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicCategoryBean.TopicCategoryItemBean itemIntroHint) {
        // The layout position is compared, so the highlight follows the row's place in the list,
        // not a particular item.
        int position = baseViewHolder.getLayoutPosition();
        TextView textView = baseViewHolder.getView(R.id.tv_school_province);
        textView.setText(itemIntroHint.getTitle());
        if (position == mSelectPosition) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }

    public void setSelect(int position) {
        this.mSelectPosition = position;
        // Rebinds every row so the old highlight is cleared and the new one drawn. For example,
        // after setSelect(2), row 2 is selected and row 0 is not.
        notifyDataSetChanged();
    }
}
