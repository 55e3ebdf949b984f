/*
 * Fills each cell of a liker strip by loading a FavorBean2 avatar URL into the cell's rounded
 * image view, using the item_commnutyusericons layout and the app's user-icon loader.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class CommunityUserIconAdapter extends BaseQuickAdapter<FavorBean2, RecyclerView.ViewHolder> {

    private Context mContext;
    public CommunityUserIconAdapter(Context context, List<FavorBean2> data) {
        super(R.layout.item_commnutyusericons, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavorBean2 item) {
        RoundedImageView cpicon= helper.getView(R.id.cp_community_icon);
        Utils.loadingImageUserIcon(cpicon,item.getAvatar());
    }
}
