/*
 * Binds one row per user in a follow list: avatar, name, level tag, gender icon, fan count and a
 * follow button. The constructor fixes once whether the list is the user's own follows or their
 * fans, and convert uses that mode to read watchflag on every bind. Taps on the follow button are
 * only registered here; the code listening on the adapter handles them.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import tide.juyun.com.bean.FocusCountResponse;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 个人关注，粉丝
 */

public class FocusCountAdapter extends BaseQuickAdapter<FocusCountResponse.FocusCountItemBean, RecyclerView.ViewHolder> {
    private int selectPosition = 0;
    private boolean mShowFocus = true;
    private boolean isBigPic = false;
    /**
     * Set once in the constructor and never changed afterwards; it decides which watchflag table
     * convert applies.
     */
    private boolean isMineFocus = true;//true我的关注 false粉丝

    /**
     * pos 0 selects the follows mode; any other value, including a negative one, selects the fans
     * mode.
     */
    public FocusCountAdapter(Context context, ArrayList<FocusCountResponse.FocusCountItemBean> list, int pos) {
        super(R.layout.item_focuscount, list);
        mContext = context;
        if(pos == 0) {
            isMineFocus = true;//我的关注
        } else {
            isMineFocus = false;//粉丝
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusCountResponse.FocusCountItemBean item) {
        RoundedImageView iv_usericon = (RoundedImageView) helper.getView(R.id.riv_usericon);
        ImageView iv_sign = (ImageView) helper.getView(R.id.iv_takephoto);
        TextView tv_name = (TextView) helper.getView(R.id.tv_focus_name);//名字
        TextView tv_sign_tab = (TextView) helper.getView(R.id.tv_sign_tab);//等级
        TextView tv_intro = (TextView) helper.getView(R.id.tv_intro);//粉丝数
        TextView tv_is_look = (TextView) helper.getView(R.id.tv_focus);//关注按钮

        Utils.loadingImage(iv_usericon, item.avatar);
        // Registers tv_focus as a child-click target, so the adapter's item-child click listener
        // receives follow-button taps with this row's position.
        helper.addOnClickListener(R.id.tv_focus);

        //名字
        tv_name.setText(!TextUtils.isEmpty(item.username) ? item.username : "");

        //关注状态
        if (isMineFocus){//我的关注
            // Follows mode: watchflag 0 reads as followed and 1 as mutual, both shown selected;
            // any other value shows the plain follow prompt, unselected.
            if(item.watchflag == 0){
                tv_is_look.setText("已关注");
                tv_is_look.setSelected(true);
            } else if(item.watchflag == 1){//我关注他并且他也关注我
                tv_is_look.setText("相互关注");
                tv_is_look.setSelected(true);
            } else {
                tv_is_look.setText("关注");
                tv_is_look.setSelected(false);
            }
        }
        else {//粉丝
            // Fans mode only tells 0 apart from everything else: 0 offers to follow back, and any
            // non-zero flag is shown as mutual and selected.
            String text = item.watchflag == 0 ? "关注" : "相互关注";
            tv_is_look.setText(text);
            if (item.watchflag == 0){
                tv_is_look.setSelected(false);
            } else {
                tv_is_look.setSelected(true);
            }
        }


        // A non-empty companyid gets the community tag style with white text, otherwise the yellow
        // level style; this runs even when the tag is hidden below.
        if (!TextUtils.isEmpty(item.companyid)) {//区分是否是用户等级
            tv_sign_tab.setBackground(mContext.getResources().getDrawable(R.drawable.shape_community_sign));
            tv_sign_tab.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.white));
        } else {
            tv_sign_tab.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sign_yellow));
            tv_sign_tab.setTextColor(mContext.getResources().getColor(listen.juyun.com.R.color.level_sign_common));
        }

        //有等级才进行显示
        int levelwidth = 0;
        if (!TextUtils.isEmpty(item.level)) {
            tv_sign_tab.setVisibility(View.VISIBLE);
            tv_sign_tab.setText(item.level);
            ViewGroup.LayoutParams layoutParams = tv_sign_tab.getLayoutParams();
            // Width is 10dp plus 13dp per character after trimming and removing inner spaces,
            // converted to pixels; a three-character level gives 10 + 3 × 13 = 49dp.
            levelwidth = Utils.dip2px(10 + (item.level.trim().replace(" ", "").length() * 13));
            layoutParams.width = levelwidth;
            tv_sign_tab.setLayoutParams(layoutParams);
        } else {
            tv_sign_tab.setVisibility(View.GONE);
        }
        //设置名字长度
        int namewidth = Utils.getScreenWidth(mContext) - levelwidth - Utils.dip2px(167);
        tv_name.setMaxWidth(namewidth);

        //性别
        if (item.gender == 0) {
            iv_sign.setVisibility(View.GONE);
        } else if (item.gender == 1) {
            iv_sign.setVisibility(View.VISIBLE);
            iv_sign.setImageResource(R.mipmap.ic_sign_man);
        } else if (item.gender == 2) {
            iv_sign.setVisibility(View.VISIBLE);
            iv_sign.setImageResource(R.mipmap.ic_sign_female);
        }

        //粉丝数
        if (item.watchcount != 0) {
           // The fan-count text is only written when the count is non-zero; a zero count clears
           // tv_intro.
           tv_intro.setText("粉丝："+item.watchcount);
        } else {
           tv_intro.setText("");
        }
    }
}
