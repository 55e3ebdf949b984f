/*
 * Binds each ZanInformItemBean to a row: avatar, user name, optional level badge, date, message
 * and a gender icon. BaseQuickAdapter supplies the row layout and calls convert with the row's
 * holder for each bound item; the date view is registered through addOnClickListener so clicks on
 * it are reported through the helper.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.ZanInformBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class ZanInformAdapter extends BaseQuickAdapter<ZanInformBean.ZanInformItemBean> {

    public ZanInformAdapter(Context context, List<ZanInformBean.ZanInformItemBean> data) {
        super(R.layout.jushi_item_zaninform, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanInformBean.ZanInformItemBean item) {

        // 用户头像
        RoundedImageView avatarImg = helper.getView(R.id.riv_usericon);
        // 用户昵称
        TextView nameTv = helper.getView(R.id.tv_focus_name);
        // 用户等级
        TextView levelTv = helper.getView(R.id.tv_sign_tab);
        TextView dateTv = helper.getView(R.id.tv_focus);
        ImageView genderImgIv = helper.getView(R.id.iv_takephoto);

        // Avatar loading is handed to Utils.loadingImage with the item's avatar value.
        Utils.loadingImage(avatarImg, item.avatar);

        helper.addOnClickListener(R.id.tv_focus);

        // A null or empty user name shows as an empty string, so a recycled row never keeps an old
        // name.
        nameTv.setText(!TextUtils.isEmpty(item.username) ? item.username : "");

        // The level badge appears only when there is level text and is set to GONE otherwise, so
        // it takes no space.
        if (!TextUtils.isEmpty(item.level)) {
            levelTv.setVisibility(View.VISIBLE);
            levelTv.setText(item.level);
        } else {
            levelTv.setVisibility(View.GONE);
        }

        dateTv.setText(item.date);

        helper.setText(R.id.tv_summary, item.msg);

        // 0 hides the icon, 1 and 2 pick the male and female icons; any other value changes
        // nothing, so a recycled row keeps its previous icon state.
        if (item.gender == 0) {
            genderImgIv.setVisibility(View.GONE);
        } else if (item.gender == 1) {
            genderImgIv.setVisibility(View.VISIBLE);
            genderImgIv.setImageResource(R.mipmap.jushi_ic_sign_man);
        } else if (item.gender == 2) {
            genderImgIv.setVisibility(View.VISIBLE);
            genderImgIv.setImageResource(R.mipmap.jushi_ic_sign_female);
        }
    }
}
