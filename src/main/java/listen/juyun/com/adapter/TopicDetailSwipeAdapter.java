/*
 * Binds topic entries into swipeable rows (SwipeItemLayout2) that reveal stick and delete buttons,
 * and forwards taps to an onSwipeListener. The follow text and the stick button both call onFocus,
 * delete calls onDel, and the row body calls onToDetail. Each call passes the layout position
 * captured when the row was bound. After a callback the row's swipe layout is closed. When no
 * listener is set, a tap only records click tracking and the row stays as it is.
 */
package listen.juyun.com.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.ui.view.swipe.SwipeItemLayout2;
import listen.juyun.com.utils.Utils;

public class TopicDetailSwipeAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child> {

    private int selectPosition = 0;
    private boolean mShowFocus = true;
    private boolean isBigPic = false;
    /**
     * Set through setOnDelListener. Until then it is null, and every tap does nothing besides
     * tracking.
     */
    private onSwipeListener mOnSwipeListener;


    public TopicDetailSwipeAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus) {
        super(R.layout.jushi_item_topicdetailswipe, data);
        this.mShowFocus = showFocus;
    }

    public TopicDetailSwipeAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus, boolean isBigPic) {
        super(R.layout.jushi_item_topicdetailswipe, data);
        this.mShowFocus = showFocus;
        this.isBigPic = isBigPic;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicCategoryBean.TopicCategoryItemBean.Child child) {
        // Captured once per bind, so listeners report the row's position as of its last bind.
        // After items are removed or moved, rows must be rebound for later taps to report current
        // positions.
        final int position = baseViewHolder.getLayoutPosition();
        final TextView textView = baseViewHolder.getView(R.id.tv_focus);
        final SwipeItemLayout2 swipeItemLayout2 = baseViewHolder.getView(R.id.swipeItemLayout2);
        Utils.loadingImage(((ImageView) baseViewHolder.getView(R.id.iv_school)), child.getPhoto());
        baseViewHolder.setText(R.id.tv_school, child.getTitle());
        // Always shows the participant count; for example, participate 3 gives "3人参与".
        baseViewHolder.setText(R.id.tv_intro, child.getParticipate() + "人参与");
        Button stick = baseViewHolder.getView(R.id.stick);
        Button delete = baseViewHolder.getView(R.id.delete);
        RelativeLayout rlTypeSmallpic = baseViewHolder.getView(R.id.rl_type_smallpic);

        // Listeners are replaced on every bind, so each one refers to the current item's position
        // and swipe layout.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFocus(position);
                    // Closing after the callback slides the revealed buttons back out of view once
                    // the action is handed off.
                    swipeItemLayout2.close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // The stick button reports through onFocus, the same callback as the follow
                    // text, so the listener receives the same call from either one.
                    mOnSwipeListener.onFocus(position);
                    swipeItemLayout2.close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                    swipeItemLayout2.close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rlTypeSmallpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onToDetail(position);
                    swipeItemLayout2.close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Whether the follow text is shown depends only on mShowFocus.
        baseViewHolder.setVisible(R.id.tv_focus, mShowFocus);
        // Followed items (watchstatus 1) show 已关注 in the selected state; all others show +关注
        // unselected.
        textView.setText(child.getWatchstatus() == 1 ? "已关注" : "+关注");
        if (child.getWatchstatus() == 1) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);

        }

    }


    public void setSelect(int position) {
        // Stores the position without calling notifyDataSetChanged, so no row is rebound by this
        // call.
        this.selectPosition = position;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * The listener set here receives onDel, onFocus and onToDetail alike.
     */
    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }

    public interface onSwipeListener {
        void onDel(int pos);

        void onFocus(int pos);

        void onToDetail(int pos);
    }
}
