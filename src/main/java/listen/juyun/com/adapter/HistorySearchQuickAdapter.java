/*
 * Shows recent search terms in a RecyclerView through BaseQuickAdapter, capped at four rows,
 * binding each term into one text view.
 */
package listen.juyun.com.adapter;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;

public class HistorySearchQuickAdapter extends BaseQuickAdapter<String> {
    public HistorySearchQuickAdapter(List<String> list) {
        super(R.layout.jushi_item_history_search, list);
    }

    private List<String> list;

    @Override
    public int getItemCount() {
        // Four or fewer items use the base count; a null list gives 0, and e.g. 7 items give 4.
        if (mData != null && mData.size() <= 4) {
            return super.getItemCount();
        } else if (mData == null) {
            return 0;
        } else {
            return 4;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_item_search_content, item);
    }
}
