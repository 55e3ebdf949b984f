/*
 * Binds each recommended news item to a row showing its title at size 17 and a cover image sized
 * to two thirds of the screen width less 36dp, with a height of 0.559 times that width. The image
 * is loaded from the primary photo URL, or from the second photo URL when the first is null or
 * empty.
 */
package tide.juyun.com.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.utils.TextUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class MainRecommendAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    public MainRecommendAdapter(List<NewsBean> mList) {
        super(R.layout.item_recommend, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        RoundedImageView iv_item_post = helper.getView(R.id.downImageView);
        TextView tv_item_title = helper.getView(R.id.tv_item_title);
        tv_item_title.setText(item.getTitle());
        TextUtil.setTextSize( tv_item_title, 17);
        // For example, a 1080px screen with 36dp = 108px gives 972; 972/3 = 324 by integer
        // division, so the image is 648px wide and 362px tall (362.232 truncated).
        int width = Utils.getScreenWidth(mContext) - Utils.dip2px(36);
        //加载图片高度自适应
        ViewGroup.LayoutParams para = iv_item_post.getLayoutParams();
        para.width = (width /3)*2;
        para.height = (int) (para.width * 0.559);
        iv_item_post.setLayoutParams(para);

        if(item.getPhoto() != null && !item.getPhoto().isEmpty()){
            Glide.with(mContext).load(Utils.checkUrl(item.getPhoto())).into(iv_item_post);

        }else {
            Glide.with(mContext).load(Utils.checkUrl(item.getPhoto1())).into(iv_item_post);
        }

    }
}
