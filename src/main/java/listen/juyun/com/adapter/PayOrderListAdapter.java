/*
 * Binds each pay-order bean into a list row: product name, reserve time, a fixed quantity of 1,
 * the price with a ¥ prefix, and a state label chosen by payment status. It also holds an edit
 * flag, a select-all flag whose setter rebinds every row, and a listener interface for
 * per-position check, uncheck and right-click events.
 */
package listen.juyun.com.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.PayOderBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;

public class PayOrderListAdapter extends BaseQuickAdapter<PayOderBean> {

    public boolean isEdit = false;
    private boolean ckechAll = false;


    private OnCheckBoxSelectedChangedListner mListner;

    public PayOrderListAdapter(List<PayOderBean> data) {
        super(R.layout.jushi_item_layout_pay_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOderBean item) {
        TextView titleTextView = (TextView) helper.getView(R.id.tv_list_title);
        TextView dateTextView = (TextView) helper.getView(R.id.tv_pay_date);
        TextView numTextView = (TextView) helper.getView(R.id.tv_pay_num);
        TextView priceTextView = (TextView) helper.getView(R.id.tv_pay_price);
        TextView stateTextView = (TextView) helper.getView(R.id.tv_pay_state);
        TextView stateNoTextView = (TextView) helper.getView(R.id.tv_pay_state_no);
        titleTextView.setText(item.getProductname());
        dateTextView.setText(item.getReservetime());
        numTextView.setText("数量 1");
        priceTextView.setText("¥" + item.getPrice());
        // Status 0 shows only the unpaid label and 1 only the paid label. Any other value, for
        // example 2, hides both labels.
        if (item.getPaystatus() == 0) {//未支付订单
            stateTextView.setVisibility(View.GONE);
            stateNoTextView.setVisibility(View.VISIBLE);
        } else if (item.getPaystatus() == 1) {//已支付
            stateTextView.setVisibility(View.VISIBLE);
            stateNoTextView.setVisibility(View.GONE);
        } else {
            stateTextView.setVisibility(View.GONE);
            stateNoTextView.setVisibility(View.GONE);
        }

        // Registers the unpaid label for the base adapter's child-click handling, so the host can
        // react to taps on it for this row.
        helper.addOnClickListener(R.id.tv_pay_state_no);
    }

    /**
     * Stores the flag and calls notifyDataSetChanged so every visible row binds again.
     */
    public void setCkechAll(boolean checkAll) {
        this.ckechAll = checkAll;
        notifyDataSetChanged();
    }


    public void setOnCheckBoxSelectedChangedListner(OnCheckBoxSelectedChangedListner listner) {
        mListner = listner;
    }

    /**
     * Callbacks keyed by adapter position for checking, unchecking and the right-side action of a
     * row.
     */
    public interface OnCheckBoxSelectedChangedListner {
        void onItemChecked(int position);

        void onItemUnChecked(int position);

        void onRightClick(int position);
    }

}
