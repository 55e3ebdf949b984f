/*
 * Binds each liker's avatar from a FavorBean2 list into a rounded image; the feed adapter builds
 * one per post from that post's like list.
 */
package listen.juyun.com.adapter;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class CommunityUserIconAdapter extends BaseQuickAdapter<FavorBean2> {
    private Context mContext;

    public CommunityUserIconAdapter(Context context, List<FavorBean2> data) {
        super(R.layout.jushi_item_commnutyusericons, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, FavorBean2 item) {
        RoundedImageView iv_icon = helper.getView(R.id.cp_community_icon);
        // Loading and placeholders are left to Utils.loadingImageUserIcon.
        Utils.loadingImageUserIcon(iv_icon, item.getAvatar());
    }
}
