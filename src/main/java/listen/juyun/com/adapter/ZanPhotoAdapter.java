/*
 * Binds each ZanPhotoItemBean to a row, loading its avatar into the image view through
 * Utils.loadingImage and filling the name and date text views.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.ZanPhotoBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class ZanPhotoAdapter extends BaseQuickAdapter<ZanPhotoBean.ZanPhotoItemBean> {

    public ZanPhotoAdapter(Context context, List<ZanPhotoBean.ZanPhotoItemBean> data) {
        super(R.layout.jushi_item_zanphoto, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZanPhotoBean.ZanPhotoItemBean item) {
        ImageView photoImg = helper.getView(R.id.cp_zanphoto_icon);

        Utils.loadingImage(photoImg,item.getAvatar());
        // setText returns the holder, so name and date are set in one chain.
        helper.setText(R.id.tv_name_zanphoto,item.getName())
                .setText(R.id.tv_date_zanphoto,item.getDate());
    }
}
