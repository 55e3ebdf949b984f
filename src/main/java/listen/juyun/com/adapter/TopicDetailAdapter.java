/*
 * Binds topic entries (Child) into one item layout that holds both a big-picture block and a
 * small-picture block, and shows exactly one of them depending on isBigPic. The secondary line
 * shows either a fan count or a participant count, depending on mIsCompany. Only the small-picture
 * block carries a follow button, whose text and selected state reflect watchstatus.
 */
package listen.juyun.com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.utils.Utils;

public class TopicDetailAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child> {

    /**
     * Defaults to true, so the two- and three-argument constructors show fan counts.
     */
    private boolean mIsCompany = true;
    private int selectPosition = 0;
    private boolean mShowFocus = true;
    /**
     * Fixed at construction; every row of one adapter uses the same block.
     */
    private boolean isBigPic = false;


    public TopicDetailAdapter(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> childs, boolean show, boolean isBigPic,  boolean isCompany) {
        super(R.layout.jushi_item_topicdetail, childs);
        this.mShowFocus = show;
        this.isBigPic = isBigPic;
        this.mIsCompany = isCompany;
    }

    public TopicDetailAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus) {
        super(R.layout.jushi_item_topicdetail, data);
        this.mShowFocus = showFocus;
    }

    public TopicDetailAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus, boolean isBigPic) {
        super(R.layout.jushi_item_topicdetail, data);
        this.mShowFocus = showFocus;
        this.isBigPic = isBigPic;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicCategoryBean.TopicCategoryItemBean.Child child) {
        int position = baseViewHolder.getLayoutPosition();
        RelativeLayout rlTypeSmallpic = baseViewHolder.getView(R.id.rl_type_smallpic);
        RelativeLayout rlTypeBigpic = baseViewHolder.getView(R.id.rl_type_bigpic);
        TextView textView = baseViewHolder.getView(R.id.tv_focus);
        // Both blocks are set to GONE or VISIBLE on every bind, so a recycled row never shows
        // both.
        if (isBigPic) {
            rlTypeSmallpic.setVisibility(View.GONE);
            rlTypeBigpic.setVisibility(View.VISIBLE);
            Utils.loadingImage((ImageView) baseViewHolder.getView(R.id.iv_big_topic), child.getPhoto());
            baseViewHolder.setText(R.id.tv_bigpic_title, child.getTitle());
            if (mIsCompany) {
                // For example, watchcount 12 gives "12粉丝". With mIsCompany false and participate
                // 5, the text is "5人参与".
                baseViewHolder.setText(R.id.tv_intro, child.getWatchcount() + "粉丝");

            } else {
                baseViewHolder.setText(R.id.tv_intro, child.getParticipate() + "人参与");

            }
        } else {
            rlTypeBigpic.setVisibility(View.GONE);
            rlTypeSmallpic.setVisibility(View.VISIBLE);
            Utils.loadingImage(((RoundedImageView) baseViewHolder.getView(R.id.iv_school)), child.getPhoto());
            baseViewHolder.setText(R.id.tv_school, child.getTitle());
            if (child.getParticipate() == 0) {
                if (mIsCompany) {
                    baseViewHolder.setText(R.id.tv_intro, child.getWatchcount() + "粉丝");
                } else {
                    baseViewHolder.setText(R.id.tv_intro, child.getParticipate() + "人参与");
                }
            } else {
                if (mIsCompany) {
                    baseViewHolder.setText(R.id.tv_intro, child.getWatchcount() + "粉丝");
                } else {
                    baseViewHolder.setText(R.id.tv_intro, child.getParticipate() + "人参与");
                }
            }
            // Follow taps go to the adapter's child-click handling. The follow button is set up
            // only in small-picture mode and is hidden when mShowFocus is false.
            baseViewHolder.addOnClickListener(R.id.tv_focus);
            baseViewHolder.setVisible(R.id.tv_focus, mShowFocus);
            // watchstatus 1 means followed, shown as 已关注 in the selected state; any other value
            // shows 关注 unselected.
            textView.setText(child.getWatchstatus() == 1 ? "已关注" : "关注");
            if (child.getWatchstatus() == 1) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }


    }


    public void setSelect(int position) {
        // Stores the position without calling notifyDataSetChanged, so no row is rebound by this
        // call.
        this.selectPosition = position;
    }

}
