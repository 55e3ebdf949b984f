/*
 * Left-hand topic category list in which each row shows a category title. Only the row whose
 * layout position equals mSelectPosition is drawn selected. Callers move the highlight with
 * setSelect, which redraws every row.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;

import calberia.app.zsqd.R;

/**
 * 话题左侧adapter
 */
public class TopicCategoryAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean,RecyclerView.ViewHolder> {

    /**
     * 用于保存选择的位置
      */
    private int mSelectPosition = 0;
    private boolean mIsCompany;
    public TopicCategoryAdapter(List<TopicCategoryBean.TopicCategoryItemBean> data) {
        super(R.layout.item_topiccategory, data);
    }

    public TopicCategoryAdapter(ArrayList<TopicCategoryBean.TopicCategoryItemBean> mSelectCategoryList,boolean isCompany) {
        super(R.layout.item_topiccategory, mSelectCategoryList);
        mIsCompany = isCompany;
    }


    @Override
    protected void convert(BaseViewHolder helper,TopicCategoryBean.TopicCategoryItemBean item) {
        int layoutPosition = helper.getLayoutPosition();
        TextView textView = (TextView) helper.getView(R.id.tv_school_province);

        textView.setText(item.getTitle());
        // Both branches are needed because rows are recycled: a row that was selected must be
        // cleared when it shows another position.
        if (layoutPosition==mSelectPosition)
            textView.setSelected(true);
         else
            textView.setSelected(false);

    }
    public void setSelect(int postion){
    this.mSelectPosition = postion;
        // Rebinding every row clears the old highlight and draws the new one, e.g. setSelect(2)
        // selects the third row.
        notifyDataSetChanged();
    }

}
