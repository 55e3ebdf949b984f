/*
 * Right-hand list of topic children drawn in one of two layouts chosen by isBigPic for the whole
 * adapter: a large picture card or a small row with a follow button. Both show photo, title and an
 * intro built from watchcount, which is hidden when watchcount is -1. Only the small row wires
 * tv_focus for child clicks and shows follow state from watchstatus. The constructors differ only
 * in which flags they set; unset flags keep their field defaults.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 右侧adapter
 */
public class TopicDetailAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child,RecyclerView.ViewHolder> {

    /**
     * Defaults to true, so adapters built without isCompany label counts with 粉丝.
     */
    private boolean mIsCompany = true;
    private int selectPosition = 0;
    private boolean mShowFocus = true;
    /**
     * Defaults to false, so adapters built without bigPicType use the small row.
     */
    private boolean isBigPic = false;

    public TopicDetailAdapter(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus, boolean bigPicType,boolean isCompany) {
        super(R.layout.item_topicdetail, data);
        mShowFocus = showFocus;
        isBigPic = bigPicType;
        mIsCompany = isCompany;
    }

    public TopicDetailAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus) {
        super(R.layout.item_topicdetail,data);
        mShowFocus = showFocus;
    }

    public TopicDetailAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus, boolean bigPicType) {
        super(R.layout.item_topicdetail,data);
        mShowFocus = showFocus;
        isBigPic = bigPicType;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean.Child item) {
        int layoutPosition = helper.getLayoutPosition();
        RelativeLayout type_smallpic = helper.getView(R.id.rl_type_smallpic);
        RelativeLayout type_bigpic = helper.getView(R.id.rl_type_bigpic);
        TextView tv_focus = helper.getView(R.id.tv_focus);
        TextView tv_intro = helper.getView(R.id.tv_intro);
        // One layout is made VISIBLE and the other GONE on every bind, since a recycled row may
        // have shown the other.
        if(isBigPic){
            type_smallpic.setVisibility(View.GONE);
            type_bigpic.setVisibility(View.VISIBLE);
            Utils.loadingImage((ImageView) helper.getView(R.id.iv_big_topic),item.getPhoto());
            helper.setText(R.id.tv_bigpic_title,item.getTitle());

            // -1 marks no count; INVISIBLE keeps the row's spacing. Otherwise watchcount 12 gives
            // "12粉丝" when mIsCompany, else "12人参与".
            if (item.getWatchcount() == -1){
                tv_intro.setVisibility(View.INVISIBLE);
            }else{
                tv_intro.setVisibility(View.VISIBLE);
                if (mIsCompany){
                    helper.setText(R.id.tv_intro,item.getWatchcount()+"粉丝");
                }else{
                    helper.setText(R.id.tv_intro,item.getWatchcount()+"人参与");
                }

            }
            // The big card also shows the participate count, e.g. 30 gives "30人参与".
            helper.setText(R.id.tv_bigpic_count,item.getParticipate()+"人参与");

        }else{
            type_bigpic.setVisibility(View.GONE);
            type_smallpic.setVisibility(View.VISIBLE);
            Utils.loadingImage((RoundedImageView)helper.getView(R.id.iv_school),item.getPhoto());
            ((TextView)helper.getView(R.id.tv_school)).setText(item.getTitle());
            if (item.getWatchcount() == -1){
                tv_intro.setVisibility(View.INVISIBLE);
            }else{
                tv_intro.setVisibility(View.VISIBLE);
                if (mIsCompany){
                    helper.setText(R.id.tv_intro,item.getWatchcount()+"粉丝");
                }else{
                    helper.setText(R.id.tv_intro,item.getWatchcount()+"人参与");
                }
            }
            // Taps on the follow button reach the adapter's child click listener.
            helper.addOnClickListener(R.id.tv_focus);
            // mShowFocus decides whether the follow button is shown at all.
            helper.setVisible(R.id.tv_focus,mShowFocus );
            // watchstatus 1 reads "已关注" and any other value "关注". The selected state below follows
            // the same test.
            tv_focus.setText(item.getWatchstatus() == 1 ? "已关注" : "关注");

            if (item.getWatchstatus() == 1)
                tv_focus.setSelected(true);
            else
                tv_focus.setSelected(false);
        }
    }

    public void setSelect(int postion){
        this.selectPosition = postion;
    }
}
