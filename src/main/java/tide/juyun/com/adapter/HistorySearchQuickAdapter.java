/*
 * Lists recent search terms in a RecyclerView, binding each string into one text view.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.List;

import calberia.app.zsqd.R;

/**
 * 搜索纪录列表
 */
public class HistorySearchQuickAdapter extends BaseQuickAdapter<String, RecyclerView.ViewHolder> {
    private List<String> list;//历史搜索数据

    public HistorySearchQuickAdapter(List<String> mList) {
        super(R.layout.item_history_search, mList);

    }

    @Override
    public int getItemCount() {
        // Caps the rows at four with no padding, so a list of 7 terms shows only the first 4 and a
        // list of 3 shows all 3.
        if (mData == null) {
            return 0;
        } else if (mData.size() > 4) {
            return 4;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_search_content, item);
    }
}
