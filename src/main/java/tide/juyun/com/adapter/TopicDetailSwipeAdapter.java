/*
 * Swipeable right-hand topic rows showing photo, title, participate count and a follow button,
 * plus stick and delete buttons inside a SwipeItemLayout2. Taps on follow, stick, delete or the
 * row body go to the onSwipeListener set through setOnDelListener as onFocus, onDel or onToDetail
 * with the row position, after which the swipe menu closes. With no listener set, a tap only
 * reaches the Sensors Data click tracking. Follow text and selected state come from watchstatus.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.ui.view.swipe.SwipeItemLayout2;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 右侧adapter
 */
public class TopicDetailSwipeAdapter extends BaseQuickAdapter<TopicCategoryBean.TopicCategoryItemBean.Child,RecyclerView.ViewHolder> {


    /**
     * Null until setOnDelListener is called; every click handler checks it before use.
     */
    private onSwipeListener mOnSwipeListener;
    private int selectPosition = 0;
    private boolean mShowFocus = true;
    private boolean isBigPic = false;


    public TopicDetailSwipeAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus) {
        super(R.layout.item_topicdetailswipe,data);
        mShowFocus = showFocus;
    }

    public TopicDetailSwipeAdapter(List<TopicCategoryBean.TopicCategoryItemBean.Child> data, boolean showFocus, boolean bigPicType) {
        super(R.layout.item_topicdetailswipe,data);
        mShowFocus = showFocus;
        isBigPic = bigPicType;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCategoryBean.TopicCategoryItemBean.Child item) {

        // Captured at bind time, so the callbacks receive the position the row had when last
        // bound.
        final int position = helper.getLayoutPosition();
        TextView focus = (TextView) helper.getView(R.id.tv_focus);
        // Read by the click handlers below to close the swipe menu after a callback.
        SwipeItemLayout2 swipeItemLayout2 = (SwipeItemLayout2) helper.getView(R.id.swipeItemLayout2);
        // The intro below always shows the participate count, e.g. 8 gives "8人参与".
        Utils.loadingImage((ImageView) helper.getView(R.id.iv_school),item.getPhoto());
        helper.setText(R.id.tv_school,item.getTitle());
        helper.setText(R.id.tv_intro,item.getParticipate()+"人参与");

        Button stick = (Button)helper.getView(R.id.stick);
        Button delete = (Button)helper.getView(R.id.delete);
        RelativeLayout type_smallpic = helper.getView(R.id.rl_type_smallpic);

        // New listeners are set on every bind, replacing those left on a recycled row by its
        // earlier item.
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFocus(position);
                    swipeItemLayout2.close();
                }
                // Tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The stick button calls onFocus, the same callback as the follow button.
        stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFocus(position);
                    swipeItemLayout2.close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Delete reports onDel with the bound position; removing the item is left to the listener.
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

        // A tap on the row body opens the detail through onToDetail.
        type_smallpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onToDetail(position);
                    swipeItemLayout2.close();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // mShowFocus decides whether the follow button is shown.
        helper.setVisible(R.id.tv_focus,mShowFocus );
        // watchstatus 1 reads "已关注" and any other value "+关注". The selected state below follows
        // the same test.
        focus.setText(item.getWatchstatus() == 1 ? "已关注" : "+关注");
        if (item.getWatchstatus() == 1)
            focus.setSelected(true);
        else
            focus.setSelected(false);
    }

    public void setSelect(int postion){
        this.selectPosition = postion;
    }

    /**
     * Despite the name, returns the whole onSwipeListener.
     */
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }


    /**
     * Registers the onSwipeListener for all three callbacks; passing null turns them off.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


    /**
     * Every callback takes the layout position captured when the row was bound.
     */
    public interface onSwipeListener {
        void onDel(int pos);
        void onToDetail(int pos);
        void onFocus(int pos);
    }


}
