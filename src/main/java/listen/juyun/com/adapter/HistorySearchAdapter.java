/*
 * Fills a list of recent search terms, showing at most four cells and padding an odd count with
 * one blank cell so the cells come in pairs. The adapter holds the caller's list by reference.
 * setData or setNewData swap that list and redraw.
 */
package listen.juyun.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

public class HistorySearchAdapter extends BaseAdapter {

    private List<String> list;

    public HistorySearchAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // E.g. 3 terms give 4 cells with the last one blank, 6 terms give 4, and a null list gives
        // 0.
        if (list == null) {
            return 0;
        } else if (list.size() > 4) {
            return 4;
        } else if (list.size() % 2 == 1) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed by index; getView reads the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HSViewHolder holder = null;
        // Views are inflated once and their text view cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new HSViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jushi_item_history_search, parent, false);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_item_search_content);
            convertView.setTag(holder);
        } else {
            holder = (HSViewHolder) convertView.getTag();
        }
        // The padding cell past the end of the list gets a space, so a recycled view drops its old
        // text.
        if (position >= list.size()) {
            holder.tv.setText(" ");
        } else {
            holder.tv.setText(list.get(position));
        }
        return convertView;
    }

    class HSViewHolder {
        TextView tv;
    }

    public void setNewData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
