/*
 * Shows each home section as a row with its title, a more link reported as a child click, and a
 * nested grid whose adapter is built again from the section's top entries on every bind.
 */
package listen.juyun.com.listen.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.listen.bean.ListenHomeBean;
import listen.juyun.com.ui.view.MyGridView;

public class ListenHomeAdapter extends BaseQuickAdapter<ListenHomeBean.ListBean,BaseViewHolder > {
    private Activity mContext;
    private ListenGrideviewAdapter mAdapter;
    public ListenHomeAdapter(Context context){
        super(R.layout.jushi_item_homelist);
        // The caller must pass an Activity; the nested grid adapter casts it again so it can open
        // the player.
        mContext= (Activity) context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenHomeBean.ListBean item) {
        MyGridView deviceGridV = helper.getView(R.id.gridview);
        TextView more=helper.getView(R.id.tv_more);
        TextView title=helper.getView(R.id.tv_title);
        title.setText(item.getName());
        helper.addOnClickListener(R.id.tv_more);
        // getTop() is cast to ArrayList, so it must really be one. The field is overwritten on
        // every bind and so holds only the adapter of the row bound last.
        mAdapter=new ListenGrideviewAdapter(mContext, (ArrayList<ListenHomeBean.ListBean.TopBean>) item.getTop());
        deviceGridV.setAdapter(mAdapter);

    }
}
