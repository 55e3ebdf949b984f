/*
 * Shows community posts as cards: a photo and a text view sized through LayoutParamUtils, the post
 * photo and the avatar loaded by Utils, and two text fields taken from the item.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.utils.LayoutParamUtils;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 热门帖子适配器
 */

public class HotPostAdapter extends BaseQuickAdapter<CommunityListItemBean, RecyclerView.ViewHolder> {
    private ArrayList<CommunityListItemBean> mList;
    /**
     * Hides the base adapter's field of the same name; convert reads this one, which the
     * constructor sets.
     */
    private Context mContext;
    private LayoutInflater mInflator;

    public HotPostAdapter(Context context, List<CommunityListItemBean> list) {
        super(R.layout.item_hotpost, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListItemBean item) {
        ImageView photo = (ImageView) helper.getView(R.id.iv_photo);
        TextView name = (TextView) helper.getView(R.id.tv_name);
        TextView title = (TextView) helper.getView(R.id.tv_title);
        // The layout params are recomputed on every bind, so the 0.4 and 0.8 arguments apply to
        // recycled rows too.
        photo.setLayoutParams(LayoutParamUtils.getViewGroupParam(mContext, photo, 0.4, 0.8));
        name.setLayoutParams(LayoutParamUtils.getViewGroupParam(mContext, name, 0.4, 0.8));
        Utils.loadingImage(photo, item.getPhoto());
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_icon), item.getAvatar());
        helper.setText(R.id.tv_name, item.getContent());
        helper.setText(R.id.tv_title, item.getName());

    }
}
