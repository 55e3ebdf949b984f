/*
 * Binds PurseInformItemBean records into item_purse rows. User name, date, message, added score
 * and level go into text views, and the avatar is loaded into a CirclePhoto through
 * Utils.loadingImage. The Context argument is not kept; BaseQuickAdapter only needs the layout and
 * the list.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tide.juyun.com.bean.PurseBean;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class PurseInformAdapter extends BaseQuickAdapter<PurseBean.PurseInformItemBean, RecyclerView.ViewHolder> {

    public PurseInformAdapter(Context mContext, ArrayList<PurseBean.PurseInformItemBean> mList) {
        super(R.layout.item_purse, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurseBean.PurseInformItemBean item) {
        helper.getPosition();
        // setText returns the helper, so the five fields are set in one chain; every field is
        // rewritten on each bind so a reused row shows only the current record.
        helper.setText(R.id.tv_title, item.username)
                .setText(R.id.tv_time, item.date)
                .setText(R.id.tv_summary, item.msg)
                .setText(R.id.tv_purse, item.addscore)
                .setText(R.id.tv_sign_tab, item.level);
        CirclePhoto ivImg = helper.getView(R.id.iv_img);
        Utils.loadingImage(ivImg, item.avatar);
    }
}
