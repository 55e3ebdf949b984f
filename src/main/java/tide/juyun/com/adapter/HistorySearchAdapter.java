/*
 * Supplies history-search terms to an adapter view, showing at most four cells and padding an odd
 * count with one blank cell so the cell count is always even. The list reference is held directly,
 * and setNewData or setData swaps it and triggers a redraw.
 */
package tide.juyun.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import calberia.app.zsqd.R;

public class HistorySearchAdapter extends BaseAdapter {
    private List<String> list;//历史搜索数据

    @Override
    public int getCount() {
        // Examples: 3 terms give 4 cells, 2 give 2, and 5 or more give 4; a null list gives 0,
        // which keeps getView from touching it.
        if (list == null) return 0;
        if (list.size() > 4) {
            return 4;
        } else if (list.size() % 2 == 1) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    public HistorySearchAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HSViewHolder vh = null;
        View view = null;
        if (convertView == null) {
            vh = new HSViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_search, parent, false);
            vh.tv = (TextView) view.findViewById(R.id.tv_item_search_content);
            view.setTag(vh);
        } else {
            vh = (HSViewHolder) convertView.getTag();
            view = convertView;
        }
        // Positions past the real data are the padding cell and show a single space.
        if (position >= list.size()) {
            vh.tv.setText(" ");
        } else {
            vh.tv.setText(list.get(position));
        }
        return view;
    }

    public void setNewData(ArrayList<String> newData) {
        list = newData;
        notifyDataSetChanged();
    }


    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class HSViewHolder {
        TextView tv;
    }
}
