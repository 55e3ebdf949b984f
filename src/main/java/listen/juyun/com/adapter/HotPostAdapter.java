/*
 * Renders hot community posts as cards. Each bind resizes the photo and name views, loads the post
 * photo and the author avatar, and fills two text fields. The context stored by the constructor
 * goes to this class's own mContext field, which feeds the layout sizing helper.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.LayoutParamUtils;
import listen.juyun.com.utils.Utils;

public class HotPostAdapter extends BaseQuickAdapter<CommunityListItemBean> {
    private ArrayList<CommunityListItemBean> mList;
    private LayoutInflater mInflator;

    public HotPostAdapter(Context context, List<CommunityListItemBean> list) {
        super(R.layout.jushi_item_hotpost, list);
        mContext = context;
    }

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder holder, CommunityListItemBean itemBean) {
        // The photo and name views are resized on every bind with the fixed factors 0.4 and 0.8,
        // so recycled views get the same size each time.
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        //从 view 设置 view 的宽高
        iv_photo.setLayoutParams(LayoutParamUtils.getViewGroupParam(mContext, iv_photo, 0.4, 0.8));
        tv_name.setLayoutParams(LayoutParamUtils.getViewGroupParam(mContext, tv_name, 0.4, 0.8));
        //懒加载
        Utils.loadingImage(iv_photo, itemBean.getPhoto());
        Utils.loadingImage((ImageView) holder.getView(R.id.iv_icon), itemBean.getAvatar());
        // tv_name receives the post content and tv_title the name, as the ids are wired here.
        holder.setText(R.id.tv_name, itemBean.getContent());
        holder.setText(R.id.tv_title, itemBean.getName());


    }
}
