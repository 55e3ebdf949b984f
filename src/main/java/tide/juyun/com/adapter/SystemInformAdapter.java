/*
 * Shows system notices, filling the title, date and summary of each item_systeminform row from a
 * SystemInformBean.Array item.
 */
package tide.juyun.com.adapter;

import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.SystemInformBean;

import calberia.app.zsqd.R;

/**
 * 系统消息的adapter
 */

public class SystemInformAdapter extends BaseQuickAdapter<SystemInformBean.Array,BaseViewHolder> {

    /**
     * The given list becomes the adapter's data, and convert binds each row from it.
     */
    public SystemInformAdapter(List<SystemInformBean.Array> data) {
        super(R.layout.item_systeminform,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SystemInformBean.Array item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_summary = helper.getView(R.id.tv_summary);

        tv_title.setText(item.getTitle());
        tv_time.setText(item.getDate());
        tv_summary.setText(item.getSummary());
    }
}
