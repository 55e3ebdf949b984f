/*
 * Binds a list of VIP package options. Each row shows the package name and its price as one
 * HTML-coloured line, plus a summary. Each row also has an "open" button registered as a child
 * click target. The select-all flag and the checkbox listener are only stored here, and the flag
 * setter refreshes every row.
 */
package listen.juyun.com.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.ViptypeBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;

public class MyVIPListAdapter extends BaseQuickAdapter<ViptypeBean.ComboBean> {

    public boolean isEdit = false;
    private boolean ckechAll =false;
    private OnCheckBoxSelectedChangedListner mListner ;

    public MyVIPListAdapter(List<ViptypeBean.ComboBean> data) {
        super(R.layout.jushi_item_vip_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ViptypeBean.ComboBean localVideo) {
        final int position = holder.getPosition();

        TextView tv_vip_money = holder.getView(R.id.tv_vip_money);
        TextView tv_money_desc = holder.getView(R.id.tv_money_desc);
        TextView tv_money_sign = holder.getView(R.id.tv_money_sign);
        TextView tv_open_baoyue = holder.getView(R.id.tv_open_baoyue);

        //点击事件
        holder.addOnClickListener(R.id.tv_open_baoyue);



        // With no name the price line is cleared. Otherwise "元" is removed from the price and
        // added back as its own styled span. For example, price "30元" becomes "30", shown after
        // the name in a different colour and followed by " 元".
        if(!TextUtils.isEmpty(localVideo.getName())){

            String money = localVideo.getPrice().contains("元")?localVideo.getPrice().replaceAll("元", ""):localVideo.getPrice();

            tv_vip_money.setText(Html.fromHtml("<font color='#000000'>" + localVideo.getName() + "</font>"+"<font color='#FF6600'> "+money+"</font>" + "<font color='#000000'>     元</font>" ));
        }else{
            tv_vip_money.setText("");
        }

        // The summary is written when it is non-empty; otherwise the text is cleared.
        if(!TextUtils.isEmpty(localVideo.getSummary())){
            tv_money_desc.setText(localVideo.getSummary());
        }else{
            tv_money_desc.setText("");
        }

    }

    /**
     * 设置全选按钮
     */
    public void setCkechAll(boolean ckechAll) {
        // Stores the flag and rebinds all visible rows through convert.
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
