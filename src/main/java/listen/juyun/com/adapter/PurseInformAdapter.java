/*
 * Binds wallet notification entries into a list. The user name, time, message, score change and
 * level text come straight from the bean's public fields, and the avatar is loaded into a circular
 * image view.
 */
package listen.juyun.com.adapter;

import android.content.Context;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.bean.PurseBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.ui.view.CirclePhoto;
import listen.juyun.com.utils.Utils;

public class PurseInformAdapter extends BaseQuickAdapter<PurseBean.PurseInformItemBean> {
    public PurseInformAdapter(Context context, ArrayList<PurseBean.PurseInformItemBean> data) {
        super(R.layout.jushi_item_purse, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PurseBean.PurseInformItemBean data) {
        int position = baseViewHolder.getPosition();
        // setText returns the holder, so all five text fields are set in one chain.
        baseViewHolder.setText(R.id.tv_title, data.username).setText(R.id.tv_time, data.date).setText(R.id.tv_summary, data.msg).setText(R.id.tv_purse, data.addscore)
                .setText(R.id.tv_sign_tab, data.level);
        CirclePhoto ivCommunityImage = (CirclePhoto) baseViewHolder.getView(R.id.iv_img);
        Utils.loadingImage(ivCommunityImage, data.avatar);
    }
}
