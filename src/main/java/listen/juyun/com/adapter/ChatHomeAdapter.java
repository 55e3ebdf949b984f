/*
 * Binds comment rows to FavorBean2 items: avatar, name, date, comment text cut to 30 characters, a
 * nested list of replies, a like count with its icon, and a divider line. Constructor flags decide
 * whether the reply button, the nested reply list and the divider are shown. A row is filled only
 * while mTopList is empty, which is its starting state. The class also listens for ViewPager page
 * changes. It keeps a PagerAdapter whose pages are the ImageViews in viewList, and each page
 * change writes the matching mTopList title into topTitle.
 */
package listen.juyun.com.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.FavorBean2;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import tide.juyun.com.utils.EmojiUtil;
import tide.juyun.com.utils.ListUtil;
import tide.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

public class ChatHomeAdapter extends BaseQuickAdapter<FavorBean2> implements ViewPager.OnPageChangeListener {
    TextView topTitle;

    /**
     * Defaults to true. It is read on every bind, so a change through the five-argument
     * constructor or setViewLineVisi only affects rows bound after it.
     */
    private boolean mViewLineVisi = true;

    /**
     * Index of the page last reported by onPageSelected.
     */
    private int top_position;
    private Activity mAtivity;
    /**
     * Both flags start false, which shows the reply button and allows the nested reply list.
     */
    private boolean isReplayHidden = false;
    private boolean isSecondCommenthide;

    /**
     * When this list has entries, convert skips filling the row. onPageSelected reads the title at
     * the selected index from it.
     */
    private List<FavorBean2> mTopList = new ArrayList<>();
    /**
     * A separate list created here, not the data list given to the constructor. getList returns
     * this one.
     */
    private List<FavorBean2> mList = new ArrayList<>();
    /**
     * Page i of pageAdapter is viewList.get(i), so the page count always equals this list's size.
     */
    private List<ImageView> viewList = new ArrayList<>();


    /**
     * Each page is the ImageView itself. instantiateItem adds it to the pager and returns it as
     * the page key, so isViewFromObject can match by identity. destroyItem removes the view at the
     * same index.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no pager state, so restoreState has nothing to apply.
            return null;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(viewList.get(arg1));

        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(viewList.get(arg1));
            return viewList.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    };

    /**
     * The reply button and reply list stay visible and the divider shows, since every flag keeps
     * its default.
     */
    public ChatHomeAdapter(Activity ativity, ArrayList<FavorBean2> list) {
        super(R.layout.jushi_item_chathome, list);
        mAtivity = ativity;
    }

    public ChatHomeAdapter(Activity ativity, ArrayList<FavorBean2> list, boolean isReplayHidden) {
        super(R.layout.jushi_item_chathome, list);
        mAtivity = ativity;
        this.isReplayHidden = isReplayHidden;
    }

    public ChatHomeAdapter(Activity ativity, ArrayList<FavorBean2> list, boolean isReplayHidden, boolean isSecondCommenthide) {
        super(R.layout.jushi_item_chathome, list);
        mAtivity = ativity;
        this.isReplayHidden = isReplayHidden;
        this.isSecondCommenthide = isSecondCommenthide;
    }

    public ChatHomeAdapter(Activity ativity, ArrayList<FavorBean2> list, boolean isReplayHidden, boolean isSecondCommenthide, boolean isViewLineVisity) {
        super(R.layout.jushi_item_chathome, list);
        mAtivity = ativity;
        this.isReplayHidden = isReplayHidden;
        this.isSecondCommenthide = isSecondCommenthide;
        this.mViewLineVisi = isViewLineVisity;
    }

    /**
     * The form the main app's comment screens call: the first three flags as in the five-argument
     * constructor. The last flag is false at every call and leaves the rows unchanged.
     */
    public ChatHomeAdapter(Activity ativity, ArrayList<FavorBean2> list, boolean isReplayHidden, boolean isSecondCommenthide, boolean isViewLineVisity, boolean lastFlag) {
        this(ativity, list, isReplayHidden, isSecondCommenthide, isViewLineVisity);
    }

    /**
     * Leaves mAtivity null and keeps every flag at its default.
     */
    public ChatHomeAdapter(List<FavorBean2> data) {
        super(R.layout.jushi_item_chathome, data);
    }

    /**
     * Like the one-argument form, with the reply button hidden when isReplayHidden is true.
     */
    public ChatHomeAdapter(List<FavorBean2> data, boolean isReplayHidden) {
        this(data);
        this.isReplayHidden = isReplayHidden;
    }

    public List<FavorBean2> getList() {
        return mList;
    }

    /**
     * The visibility of topLayout, rl_comment and the reply button is set on every bind. This
     * matters because recycled rows would otherwise keep the previous item's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, FavorBean2 item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        RecyclerView lv_second = helper.getView(R.id.lv_comment_second);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        FrameLayout topLayout = helper.getView(R.id.topLayout);
        RelativeLayout rl_comment = helper.getView(R.id.rl_comment);
        // Registers the reply text and the like icon as clickable children of the row.
        helper.addOnClickListener(R.id.tv_replay);
        helper.addOnClickListener(R.id.iv_video_zan);
        TextView tv_replay = helper.getView(R.id.tv_replay);
        TextView tv_zan_count = helper.getView(R.id.tv_zan_count);
        ImageView iv_video_zan = helper.getView(R.id.iv_video_zan);
        // The negation means the row is filled only when mTopList is empty. Otherwise every view
        // here keeps whatever it held before.
        if (!ListUtil.isNotEmpty(mTopList)) {
            topLayout.setVisibility(View.GONE);
            rl_comment.setVisibility(View.VISIBLE);

            if (isReplayHidden) {
                tv_replay.setVisibility(View.GONE);
            } else {
                tv_replay.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isNotEmpty(item.getAvatar())) {
                iv_icon.setVisibility(View.VISIBLE);
                String img = item.getAvatar();
                iv_icon.setTag(img);
                Utils.loadingImage(iv_icon, img);
            } else {
                // Without an avatar the loader is still called, but iv_icon's visibility is left
                // unchanged.
                Utils.loadingImage(iv_icon, "");
            }
            tv_name.setText(item.getUsername());
            tv_time.setText(item.getDate());

            String comment = item.getContent();
            // Detaches the previous item's reply adapter before deciding whether this item has
            // replies.
            lv_second.setAdapter(null);
            // long comments are cut to 30 characters
            if (comment != null && comment.length() > 30) {
                // A 45-character comment becomes its first 30 characters plus "...", 33 in all. A
                // comment of exactly 30 characters is shown whole.
                String final_comment = comment.subSequence(0, 30) + "...";

                EmojiUtil.setTextWithEmoji(mContext, tv_comment, final_comment);
                tv_comment.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                EmojiUtil.setTextWithEmoji(mContext, tv_comment, comment);
                tv_comment.setEllipsize(TextUtils.TruncateAt.END);
            }
            List<FavorBean2> secondList = item.getReply();
            if (secondList != null && secondList.size() > 0) {
                lv_second.setVisibility(View.VISIBLE);
                // A new layout manager and CommentSecondadapter are built on each bind, wrapping
                // this item's reply list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(Utils.getContext());
                CommentSecondadapter secondadapter = new CommentSecondadapter(item.getReply());
                lv_second.setLayoutManager(layoutManager);
                lv_second.setAdapter(secondadapter);
            } else {
                lv_second.setVisibility(View.GONE);
            }


            // The count is turned into a String so setText does not treat the int as a resource
            // id.
            tv_zan_count.setText("" + item.getZancount());
            // Only a value of 1 shows the done icon. Every other value shows the plain like icon.
            if (item.getCanzan() == 1) {
                iv_video_zan.setImageResource(R.mipmap.jushi_ic_zan_done);
            } else {
                iv_video_zan.setImageResource(R.mipmap.jushi_ic_dianzan);
            }
            if (mViewLineVisi) {
                helper.setVisible(R.id.view_line, true);
            } else {
                helper.setVisible(R.id.view_line, false);
            }
        }

        // Runs outside the fill branch and after it, so it overrides the VISIBLE set above and
        // applies even when mTopList has entries.
        if (isSecondCommenthide) {
            lv_second.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Requires topTitle to be assigned and mTopList to hold an entry at arg0. Otherwise this
     * throws.
     */
    @Override
    public void onPageSelected(int arg0) {
        topTitle.setText(mTopList.get(arg0).getTitle());
        this.top_position = arg0;
    }

    /**
     * Call notifyDataSetChanged, or let rows rebind, for rows already on screen to pick up the
     * change.
     */
    public void setViewLineVisi(boolean viewLineVisi) {
        this.mViewLineVisi = viewLineVisi;
    }
}
