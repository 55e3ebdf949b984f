/*
 * Binds message entries into rows with a title, a date, the message text and a rounded photo, and
 * hides one view on the first row only. MessageItemBean fields are read directly rather than
 * through getters.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.bean.MessageBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.MessageItemBean> {
    public MessageAdapter(Context context, ArrayList<MessageBean.MessageItemBean> list) {
        super(R.layout.jushi_item_message, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.MessageItemBean itemBean) {
        int position = holder.getPosition();
        ImageView message_sign = (ImageView) holder.getView(R.id.message_sign);
        // Both branches set visibility because holders are recycled; without the else, a row
        // reused from position 0 would keep the view hidden. E.g. position 0 hides it and position
        // 1 shows it.
        if (position == 0) {
            holder.getView(R.id.view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_title, itemBean.title)
                .setText(R.id.tv_time, itemBean.date)
                .setText(R.id.tv_summary, itemBean.msg);
        RoundedImageView iv_icon = (RoundedImageView) holder.getView(R.id.iv_img);
        //懒加载
        Utils.loadingImage(iv_icon, itemBean.photo);
    }
}
