/*
 * Shows up to ten hot-search terms and pads an odd count with one blank cell, so the number of
 * cells is always even.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import calberia.app.zsqd.R;

/**
 * 搜索页热门搜索的适配器
 */

public class HotSearchAdapter extends BaseQuickAdapter<String, RecyclerView.ViewHolder> {

    public HotSearchAdapter(ArrayList<String> mList) {
        super(R.layout.item_hot_search, mList);
    }

    @Override
    public int getItemCount() {
        // For example, 7 terms give 8 cells and 12 give 10; getItem below resolves the padding
        // slot.
        if (mData == null) {
            return 0;
        } else if (mData.size() > 10) {
            return 10;
        } else if (this.mData.size() % 2 == 1) {
            return mData.size() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public String getItem(int position) {
        // The padding position returns a single space rather than null; that is not empty, so
        // convert still writes it and blanks the recycled cell.
        if (position >= mData.size()) {
            return " ";
        } else {
            return super.getItem(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.tv_item_hot, item);
        }
    }
}
