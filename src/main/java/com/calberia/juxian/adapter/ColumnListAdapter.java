/*
 * Renders a list of ColumnBean for choosing one column. Recycled rows are reused through a
 * ViewHolder stored in the tag. Each row shows the column name and the same icon-font glyph, and
 * only the glyph's colour reflects isChecked. The CheckBox's own checked state is never set here,
 * so selection lives entirely in the beans. Changing which column is chosen means updating the
 * beans and refreshing the adapter.
 */
package com.calberia.juxian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.bean.ColumnBean;
import com.calberia.juxian.util.IconfontUtils;

import java.util.List;

/**
 * 栏目选择列表: one row per column of the company with its name and a check mark drawn in the theme
 * colour for the chosen column and in the background colour for the others.
 */
public class ColumnListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, not copied. Flag changes on these beans show after the owner refreshes
     * the adapter.
     */
    private List<ColumnBean> columns;

    public ColumnListAdapter(Activity activity, List<ColumnBean> columns) {
        this.activity = activity;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.juxian_column_item, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_public_column_cb);
            holder.label = (TextView) convertView.findViewById(R.id.item_public_column);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnBean column = columns.get(position);
        holder.label.setText(column.getColumnName());
        // Every row gets the glyph, so an unchecked row still reserves its space. Only the colour
        // set next tells chosen from not chosen.
        holder.checkBox.setText(R.string.juxian_checked_live_ic);
        // Checked uses juxian_theme_color and unchecked uses juxian_app_bg. Both are set on every
        // bind, so a recycled row never keeps its previous colour.
        holder.checkBox.setTextColor(IconfontUtils.getColor(activity,
                column.isChecked() ? R.color.juxian_theme_color : R.color.juxian_app_bg));
        holder.checkBox.setTypeface(IconfontUtils.getTypeface(activity));
        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView label;
    }
}
