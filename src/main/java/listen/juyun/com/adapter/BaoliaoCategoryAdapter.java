/*
 * Adapts a list of NewsBean categories for an AdapterView, drawing each row with its name and a
 * selected or unselected icon. The selected category is held as a name string, set at construction
 * or through setSelectCategory. Every getView compares the row's name against it, so changing the
 * selection only needs the rows redrawn.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.NewsBean;

public class BaoliaoCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private java.util.List<NewsBean> mList = new ArrayList<NewsBean>();
    private String mSelectCategory = "";

    public BaoliaoCategoryAdapter(Context context, List<NewsBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public BaoliaoCategoryAdapter(Context context, List<NewsBean> list, String mSelectCategory) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        this.mSelectCategory = mSelectCategory;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public NewsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mContext == null) {
            return null;
        }
        NewsBean item = null;
        if (mList != null && position < mList.size()) {
            item = getItem(position);
        }

        ViewHolder holder = null;
        View view = null;
        // Rows are inflated once and their child views cached in a ViewHolder tag; recycled views
        // reuse the cached holder instead of searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.jushi_item_baoliaocategory, parent, false);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.cb_item = (ImageView) view.findViewById(R.id.cb_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Selection is matched by name equality, so two categories with the same name would both
        // show as selected.
        if (item.getName().equals(mSelectCategory))
            holder.cb_item.setImageResource(R.drawable.jushi_cart_select);
        else
            holder.cb_item.setImageResource(R.drawable.jushi_cart_unselect);

        holder.tv_name.setText(item.getName());
        return view;
    }

    public void setSelectCategory(String selectCategory) {
        // Redraws all rows so the old selection loses its icon and the new one gains it.
        this.mSelectCategory = selectCategory;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView tv_name;
        public ImageView cb_item;
    }
}
