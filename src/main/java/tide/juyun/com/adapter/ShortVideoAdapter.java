/*
 * Binds CommunityListItemBean short videos into cards showing name, title, avatar, cover, like
 * count and duration. The cover width is half the screen less 20dp, and its height follows the
 * thumbnail's shape. The like icon reflects a per-contentid flag read from SharePreUtil. Taps on
 * rl_zan go to the adapter's child click listener.
 */
package tide.juyun.com.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 小视频adapter
 */

public class ShortVideoAdapter extends BaseQuickAdapter<CommunityListItemBean,BaseViewHolder> {

    public ShortVideoAdapter() {
        super(R.layout.item_short_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListItemBean item) {

        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_zan = helper.getView(R.id.iv_zan);

        ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
        // Half the screen width after 20dp of margin: on a 1080 px screen where 20dp is 60 px,
        // (1080 - 60) / 2 = 510.
        layoutParams.width = (Utils.getScreenWidth(mContext)-Utils.dip2px(20))/2;

        helper.setText(R.id.tv_name,item.getName())   //用户名
                .setText(R.id.tv_title,item.getTitle())  //标题
                ;
        //用户头像
        ImageUtils.setImageLoad(mContext,item.getAvatar(), (RoundedImageView) helper.getView(R.id.riv_usericon));

        //视频封面
        ImageUtils.setImageLoad(mContext,item.getPhoto(),(ImageView)helper.getView(R.id.iv_pic));

        //赞的次数
        helper.setText(R.id.tv_zan, item.getZancount()+"");
        //时间
        helper.setText(R.id.tv_time, item.getDuration());

        helper.addOnClickListener(R.id.rl_zan);


        // A thumbnail wider than tall gets the short card; equal or taller gets the tall one.
        if (item.getThumbnail_height()<item.getThumbnail_width()){

            // The multiplication runs first: 510 * 117 / 170 = 351; a width of 500 gives 344.
            layoutParams.height = layoutParams.width*117/170;

        }else{
            // 510 * 266.5 / 170 = 799.5, cast to 799.
            layoutParams.height = (int) (layoutParams.width*266.5/170);

        }

        // The edited params are set back so the new size is applied.
        iv_pic.setLayoutParams(layoutParams);

        // The stored flag defaults to false, which shows the plain, not-liked icon.
        if(!SharePreUtil.getBooleanZan(mContext,item.getContentid(), false)){
            iv_zan.setImageResource(R.mipmap.ic_short_zan);
        }else{
            iv_zan.setImageResource(R.drawable.ic_short_zan_click);
        }

    }
}
