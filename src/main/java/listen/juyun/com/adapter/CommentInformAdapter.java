/*
 * Binds notification rows from CommentInformItemBean fields. Each row gets the username, level,
 * date, the message replied to, the new message, an avatar and a gender badge, and the avatar and
 * follow views are registered as clickable children.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import listen.juyun.com.R;
import tide.juyun.com.bean.CommentInformBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import tide.juyun.com.ui.view.CirclePhoto;
import listen.juyun.com.utils.Utils;

public class CommentInformAdapter extends BaseQuickAdapter<CommentInformBean.CommentInformItemBean> {

    public CommentInformAdapter(Context activity, ArrayList<CommentInformBean.CommentInformItemBean> list) {
        super(R.layout.jushi_item_commentinform, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, CommentInformBean.CommentInformItemBean commentInformItemBean) {
        CirclePhoto iv_icon = holder.getView(R.id.iv_icon);
        ImageView iv_icon_sign = holder.getView(R.id.iv_icon_sign);

        holder.addOnClickListener(R.id.iv_icon);
        holder.addOnClickListener(R.id.tv_focus);
        // Each setText returns the holder, so the five text fields are filled in one chain.
        holder.setText(R.id.tv_name, commentInformItemBean.username)
                .setText(R.id.tv_sign_tab, commentInformItemBean.level)
                .setText(R.id.tv_time, commentInformItemBean.date)
                .setText(R.id.tv_your_topic, commentInformItemBean.replaymsg)
                .setText(R.id.tv_comment, commentInformItemBean.msg);
        String img = commentInformItemBean.avatar;
        Utils.loadingImage(iv_icon, img);
        // 0 hides the badge, 1 shows the male icon and 2 the female icon. Any other value leaves
        // the badge as the recycled row last had it.
        if (commentInformItemBean.gender == 0) {
            iv_icon_sign.setVisibility(View.GONE);
        } else if (commentInformItemBean.gender == 1) {
            iv_icon_sign.setVisibility(View.VISIBLE);
            iv_icon_sign.setImageResource(R.mipmap.jushi_ic_sign_man);
        } else if (commentInformItemBean.gender == 2) {
            iv_icon_sign.setVisibility(View.VISIBLE);
            iv_icon_sign.setImageResource(R.mipmap.jushi_ic_sign_female);
        }

    }
}
