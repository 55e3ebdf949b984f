/*
 * Lists hot search terms in a RecyclerView, capped at ten and padded to an even count with a
 * one-space placeholder so rows fill in pairs.
 */
package listen.juyun.com.adapter;

import android.text.TextUtils;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;

public class HotSearchAdapter extends BaseQuickAdapter<String> {


    public HotSearchAdapter(ArrayList<String> list) {
        super(R.layout.jushi_item_hot_search, list);
    }

    @Override
    public int getItemCount() {
        // E.g. 7 terms give 8 rows, 10 give 10, 13 give 10, and a null list gives 0.
        if (mData != null && mData.size() <= 10) {
            if (mData.size() % 2 == 1) {
                return mData.size() + 1;
            }
            return super.getItemCount();
        } else if (mData == null) {
            return 0;
        } else {
            return 10;
        }
    }

    @Override
    public String getItem(int position) {
        // Positions past the real data belong to the padding row and return a space instead of
        // reading the list.
        if (position >= mData.size()) {
            return " ";
        } else {
            return super.getItem(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // A single space is not empty, so the padding row still overwrites recycled text; an empty
        // string leaves the old text in place.
        if (!TextUtils.isEmpty(item)) {
            holder.setText(R.id.tv_item_hot, item);
        }
    }
}
