/*
 * Fills each message row with title, date, summary and a rounded image, and hides the view with id
 * view on the first row only.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import tide.juyun.com.bean.MessageBean;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.MessageItemBean, RecyclerView.ViewHolder> {
	public MessageAdapter(Context mContext, ArrayList<MessageBean.MessageItemBean> mList) {
		super(R.layout.item_message, mList);
	}

	@Override
	protected void convert(BaseViewHolder helper, MessageBean.MessageItemBean item) {
		// The position is read on every bind, so a recycled holder that moves to or from the top
		// has that view's visibility reset both ways.
		int pos = helper.getPosition();
		ImageView iv = helper.getView(R.id.message_sign);
		if(pos == 0){
			helper.getView(R.id.view).setVisibility(View.GONE);
		}else {
			helper.getView(R.id.view).setVisibility(View.VISIBLE);
		}
		// Fields are read straight from the bean, and the setText calls chain because each returns
		// the holder.
		helper.setText(R.id.tv_title, item.title)
				.setText(R.id.tv_time, item.date)
				.setText(R.id.tv_summary, item.msg);
		Utils.loadingImage((RoundedImageView) helper.getView(R.id.iv_img), item.photo);


	}
}
