/*
 * Shows FavorBean2 users as round avatars in item_short_photo_list rows. convert only loads each
 * item's avatar into riv_usericon through Utils.loadingImageUserIcon. No list is passed in at
 * construction.
 */
package tide.juyun.com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 小视频-点赞用户模块头像适配器
 */

public class ShortPhotoListAdapter extends BaseQuickAdapter<FavorBean2,BaseViewHolder> {

    public ShortPhotoListAdapter() {
        super(R.layout.item_short_photo_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, FavorBean2 item) {

        RoundedImageView roundedImageView = helper.getView(R.id.riv_usericon);
        Utils.loadingImageUserIcon(roundedImageView,item.getAvatar());

    }
}
