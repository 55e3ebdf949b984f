/*
 * Shows Jmd.JmdBean titles as RadioButtons where at most one, the row whose layout position equals
 * mSelectPosition, is checked. The check state is recomputed on every bind, and setSelect changes
 * the position and rebinds all rows, so selection is driven only from outside the rows.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.RadioButton;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tide.juyun.com.bean.Jmd;
import listen.juyun.com.utils.LogUtil;

import calberia.app.zsqd.R;

public class ProgramWeekAdapter extends BaseQuickAdapter<Jmd.JmdBean, RecyclerView.ViewHolder> {

    /**
     * -1 matches no position, so the one-argument constructor starts with nothing checked.
     */
    private int mSelectPosition = -1;
    private boolean mIsCompany;

    public ProgramWeekAdapter(ArrayList<Jmd.JmdBean> topicCategoryItemBean) {
        super(R.layout.item_topiccategory, topicCategoryItemBean);
    }

    public ProgramWeekAdapter(ArrayList<Jmd.JmdBean> topicCategoryItemBean, boolean isCompany, int position) {
        super(R.layout.item_topiccategory, topicCategoryItemBean);
        mIsCompany = isCompany;
        LogUtil.e(TAG, "mSelectPosition=="+mSelectPosition);
        mSelectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, Jmd.JmdBean item) {
        int position = helper.getLayoutPosition();
        RadioButton tvName = helper.getView(R.id.tv_school_province);
        tvName.setText(item.getTitle());
        // Disabled so a tap cannot toggle the button itself; its checked state comes only from
        // mSelectPosition.
        tvName.setEnabled(false);
        Log.d("ProgramWeekAdapter", "mSelectPosition==" + mSelectPosition + "---:" + position);
        if (position == mSelectPosition) {
            tvName.setChecked(true);
        } else {
            tvName.setChecked(false);
        }
    }

    public void setSelect(int select) {
        mSelectPosition = select;

        // A full refresh is needed so the previously selected row is unchecked as well as the new
        // one checked.
        notifyDataSetChanged();
    }
}
