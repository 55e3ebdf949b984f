/*
 * Binds a list of tab entries, showing each entry's text highlighted when the entry is checked and
 * plain when it is not. The checked state comes from each bean, so changing it means updating the
 * beans and refreshing the adapter. The select-all flag and the checkbox listener are only stored
 * here. The listener interface declares per-position callbacks for check, uncheck and right-click.
 */
package listen.juyun.com.adapter;

import android.widget.TextView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.TabTypeBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;

public class MovieTabAdapter extends BaseQuickAdapter<TabTypeBean.ChildFieldBean> {

    public boolean isEdit = false;
    private boolean ckechAll =false;
    private OnCheckBoxSelectedChangedListner mListner ;

    public MovieTabAdapter(List<TabTypeBean.ChildFieldBean> data) {
        super(R.layout.jushi_item_tab_movie, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TabTypeBean.ChildFieldBean childFieldBean) {
        final int position = holder.getPosition();
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(childFieldBean.getReq());

        // Both branches set the background and the text colour, because a holder can be bound to a
        // different item. A row that was highlighted before must be reset, or it keeps the old
        // look.
        if(childFieldBean.isCheck()){
            tvContent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.jushi_bg_item_tab_movie));
            tvContent.setTextColor( mContext.getResources().getColor(R.color.jushi_main_blue));
        }else{
            tvContent.setBackgroundDrawable(null);
            tvContent.setTextColor( mContext.getResources().getColor(R.color.jushi_black));
        }

    }

    /**
     * 设置全选按钮
     */
    public void setCkechAll(boolean ckechAll) {
        // notifyDataSetChanged makes every visible row go through convert again, so the new flag
        // applies at once.
        this.ckechAll = ckechAll;
        notifyDataSetChanged();
    }

    public void setOnCheckBoxSelectedChangedListner(
            OnCheckBoxSelectedChangedListner listner) {
        this.mListner = listner;
    }

    public interface OnCheckBoxSelectedChangedListner {
        void onItemChecked(int position);
        void onItemUnChecked(int position);
        void onRightClick(int position);
    }
}
