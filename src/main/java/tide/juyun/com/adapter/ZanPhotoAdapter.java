/*
 * Lists users who liked an item. Each ZanPhotoItemBean fills an avatar loaded through
 * Utils.loadingImage plus a name and a date.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.List;

import tide.juyun.com.bean.ZanPhotoBean;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 点赞用户的adapter
 */

public class ZanPhotoAdapter extends BaseQuickAdapter<ZanPhotoBean.ZanPhotoItemBean,RecyclerView.ViewHolder> {

    /**
     * The context is not kept; only the list is handed to the base adapter as its data.
     */
    public ZanPhotoAdapter(Context context ,List<ZanPhotoBean.ZanPhotoItemBean> data) {
        super(R.layout.item_zanphoto,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZanPhotoBean.ZanPhotoItemBean item) {
        ImageView cp = helper.getView(R.id.cp_zanphoto_icon);
        Utils.loadingImage(cp,item.getAvatar());

        // setText returns the helper, so the name and date calls chain.
        helper.setText(R.id.tv_name_zanphoto, item.getName()).setText(R.id.tv_date_zanphoto, item.getDate());
    }
}
