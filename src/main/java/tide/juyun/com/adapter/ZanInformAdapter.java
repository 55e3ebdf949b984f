/*
 * Shows like notifications, filling each row from a ZanInformItemBean's public fields: avatar,
 * user name, an optional level tag, date, message and a gender icon. The view with id tv_focus
 * shows the date and is registered for child clicks.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import tide.juyun.com.bean.ZanInformBean;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 点赞消息的adapter
 */

public class ZanInformAdapter extends BaseQuickAdapter<ZanInformBean.ZanInformItemBean,RecyclerView.ViewHolder> {

    public ZanInformAdapter(Context context ,List<ZanInformBean.ZanInformItemBean> data) {
        super(R.layout.item_zaninform,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZanInformBean.ZanInformItemBean item) {
        RoundedImageView riv_usericon = helper.getView(R.id.riv_usericon);
        TextView tv_focus_name = helper.getView(R.id.tv_focus_name);
        TextView tv_level = helper.getView(R.id.tv_sign_tab);
        TextView tv_date = helper.getView(R.id.tv_focus);
        // The view with id iv_takephoto serves as the gender icon.
        ImageView iv_sex = helper.getView(R.id.iv_takephoto);

        Utils.loadingImage(riv_usericon,item.avatar);

        helper.addOnClickListener(R.id.tv_focus);

        // A null or empty username becomes an empty string, so a recycled row never keeps an older
        // name.
        tv_focus_name.setText((item.username!=null && !item.username.isEmpty())? item.username : "");
        // The level tag is shown only for a non-empty level and is otherwise GONE.
        if (item.level!=null && !item.level.isEmpty()){
            tv_level.setVisibility(View.VISIBLE);
            tv_level.setText(item.level);
        }else{
            tv_level.setVisibility(View.GONE);
        }
        tv_date.setText(item.date);
        helper.setText(R.id.tv_summary, item.msg);

        // gender 0 hides the icon, 1 shows ic_sign_man and 2 shows ic_sign_female. Any other value
        // leaves the icon as the recycled row had it.
        if (item.gender==0){
            iv_sex.setVisibility(View.GONE);
        }else if(item.gender==1){
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.mipmap.ic_sign_man);
        }else if(item.gender==2){
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.mipmap.ic_sign_female);
        }

    }
}
