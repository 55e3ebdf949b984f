/*
 * Binds comment entries (FavorBean2) into RecyclerView rows through BaseQuickAdapter. Each row
 * shows avatar, name, date and content, plus an optional nested list of replies drawn by
 * CommentSecondadapter. Constructor flags decide whether the reply button and the nested replies
 * are shown, and setReplayHidden can change the reply flag later. setTotalCount supplies the count
 * used for the floor number in convert. The class also listens to ViewPager page changes and holds
 * a PagerAdapter over viewList, while convert binds the comment layout only while mTopList is
 * empty.
 */
package tide.juyun.com.adapter;

import listen.juyun.com.adapter.CommentSecondadapter;
import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.ui.activitys.CommentFirDetailActivity;
import tide.juyun.com.utils.EmojiUtil;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class ComunityTopicListdapter extends BaseQuickAdapter<FavorBean2, RecyclerView.ViewHolder> implements ViewPager.OnPageChangeListener {

    /**
     * Defaults to true, so the reply button stays hidden unless a constructor or setReplayHidden
     * sets it otherwise; the data-only and Context constructors keep this default.
     */
    private boolean isReplayHidden=true;
    TextView topTitle;
    /**
     * Comment count supplied by setTotalCount; it stays 0 until that is called and only feeds the
     * floor text.
     */
    private int total;
    /**
     * While this list has entries, convert skips the comment binding entirely. onPageSelected
     * reads the title of the selected page from it by index.
     */
    private List<FavorBean2> mTopList = new ArrayList<>();
    /**
     * A different list from the data handed to the superclass constructor; getList returns that
     * data, not this list.
     */
    private List<FavorBean2> mList = new ArrayList<>();
    /**
     * Set by three constructors and left null by the data-only one; convert itself uses the base
     * adapter's mContext.
     */
    private Context mAtivity;


    /**
     * The only constructor that uses the item_chathome layout and the only one that sets
     * isSecondCommenthide.
     */
    public ComunityTopicListdapter(CommentFirDetailActivity commentFirDetailActivity, ArrayList<FavorBean2> mlist, boolean isReplayHiddeen,boolean isSecondHidden) {
        super(R.layout.item_chathome, mlist);
        mAtivity = commentFirDetailActivity;
       isReplayHidden=isReplayHiddeen;
       isSecondCommenthide=isSecondHidden;
        
    }

    /**
     * When true, convert hides the nested reply list as its last step, overriding the visibility
     * chosen from the reply data.
     */
    private boolean isSecondCommenthide;

    public ComunityTopicListdapter(List<FavorBean2> data) {
        super(R.layout.item_communitytopiclist, data);
    }

    public ComunityTopicListdapter(Activity commentDetailActivity, ArrayList<FavorBean2> mlist, boolean isReplayHiddeen) {
        super(R.layout.item_communitytopiclist, mlist);
        mAtivity = commentDetailActivity;
        isReplayHidden = isReplayHiddeen;
    }

    public ComunityTopicListdapter(Context videoInfoActivity, ArrayList<FavorBean2> mlist) {
        super(R.layout.item_communitytopiclist, mlist);
        mAtivity = videoInfoActivity;
    }

    public List<FavorBean2> getList() {
        return getData();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FavorBean2 item) {
        // Captured before binding so the floor number below can be derived from the row's place in
        // the list.
        final int layoutPosition = helper.getLayoutPosition();
        ImageView iv_comment_user = helper.getView(R.id.iv_icon);
        TextView tv_comment_username = helper.getView(R.id.tv_name);
        TextView tv_comment_time = helper.getView(R.id.tv_time);
        RecyclerView lv_comment = helper.getView(R.id.lv_comment_second);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        FrameLayout  topLayout= helper.getView(R.id.topLayout);
        RelativeLayout rlCommentItem = helper.getView(R.id.rl_comment);
        // Clicks on the reply text and the like icon go to the base adapter's child-click
        // listener, which the caller registers.
        helper.addOnClickListener(R.id.tv_replay);
        helper.addOnClickListener(R.id.iv_video_zan);
        TextView tv_replay = helper.getView(R.id.tv_replay);
        TextView tv_floor = helper.getView(R.id.tv_zan_count);
        TextView tify_tv = helper.getView(R.id.tv_reply_zhanwei);
        ImageView iv_zan = helper.getView(R.id.iv_video_zan);

        // Everything up to the closing brace runs only when mTopList is empty. Otherwise the row's
        // views keep whatever state an earlier bind left.
        if(!ListUtil.isNotEmpty(mTopList)){
            topLayout.setVisibility(View.GONE);
            rlCommentItem.setVisibility(View.VISIBLE);
            if (isReplayHidden){
                tv_replay.setVisibility(View.GONE);
            }else {
                tv_replay.setVisibility(View.VISIBLE);
            }
            // Both branches call loadingImage, so the image view is reloaded on every bind whether
            // or not an avatar exists.
            if (StringUtil.isNotEmpty(item.getAvatar())) {
                iv_comment_user.setVisibility(View.VISIBLE);
                String avatar = item.getAvatar();
                iv_comment_user.setTag(avatar);
                Utils.loadingImage(iv_comment_user, avatar);
            } else {
                Utils.loadingImage(iv_comment_user, "");
            }
            tv_comment_username.setText(item.getUsername());
            tv_comment_time.setText(item.getDate());

            /**
             * 评论内容 带emoji表情
             */
            String targetusername = item.getTargetusername();
            String content = item.getContent();
            // Detaches any adapter left from a previous bind of this recycled row before deciding
            // whether replies are shown.
            lv_comment.setAdapter(null);
            if (!TextUtils.isEmpty(targetusername)) {
               tify_tv.setVisibility(View.VISIBLE);
                // Text becomes "target:content". For "Ann:hi", indexOf gives 3, so characters 0 to
                // 3 get the username color and 3 to 6 get main_title. Because the first colon is
                // used, a colon inside the username moves the split point earlier.
                SpannableStringBuilder builder = new SpannableStringBuilder(targetusername + ":" + item.getContent());

                //ForegroundColorSpan为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Utils.getContext().getResources().getColor(listen.juyun.com.R.color.comment_username));
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Utils.getContext().getResources().getColor(listen.juyun.com.R.color.main_title));

                int index = builder.toString().indexOf(":");
                int totalLength = builder.toString().length();
                if (index != -1) {
                    builder.setSpan(blueSpan, 0, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(whiteSpan, index, totalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv_comment.setText(builder);
            } else {
              tify_tv.setVisibility(View.GONE);
                if (content != null && content.length() > 30) {
                    EmojiUtil.setTextWithEmoji(mContext,tv_comment, content);
                    tv_comment.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    EmojiUtil.setTextWithEmoji(mContext,tv_comment, content);
                    tv_comment.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
            // Visibility depends on content alone, so a reply with empty content also hides the
            // "target:" prefix built above.
            if (!TextUtils.isEmpty(content)) {
                tv_comment.setVisibility(View.VISIBLE);
            } else {
                tv_comment.setVisibility(View.GONE);
            }
            if (item.getReply() != null && item.getReply().size() > 0) {
                lv_comment.setVisibility(View.VISIBLE);
                // A new layout manager and CommentSecondadapter are created on every bind, each
                // wrapping that item's own reply list.
                LinearLayoutManager manager = new LinearLayoutManager(Utils.getContext());
                CommentSecondadapter adapter = new CommentSecondadapter(item.getReply());
                lv_comment.setLayoutManager(manager);
                lv_comment.setAdapter(adapter);

            } else {
                lv_comment.setVisibility(View.GONE);
            }
            LogUtil.e(TAG, "tatol==" + total);
            // Floor is total plus header count minus layoutPosition. With total 10, one header and
            // position 1, the text is 10 plus the suffix. The text is set even though the view is
            // hidden on the next line.
            tv_floor.setText(total + getHeaderLayoutCount() - layoutPosition + "楼");
            tv_floor.setVisibility(View.GONE);
            // Only a value of 1 shows the done icon; any other value shows the default like icon.
            if (item.getCanzan() == 1) {
                iv_zan.setImageResource(R.mipmap.ic_zan_done);
            } else {
                iv_zan.setImageResource(R.mipmap.ic_dianzan);
            }
        }
        // Sits outside the mTopList check, so it applies even when the comment binding was
        // skipped.
        if(isSecondCommenthide){
            lv_comment.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on topTitle having been assigned and on mTopList holding more than position
        // entries; the index is kept in top_position.
        topTitle.setText(mTopList.get(position).getTitle());
        top_position = position;
    }

    private int top_position;

    private List<ImageView> viewList = new ArrayList<>();
    /**
     * The pages are the ImageViews in viewList themselves. instantiateItem adds the view at
     * position and returns it as the key, isViewFromObject compares by identity, and destroyItem
     * removes that same view.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));

        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

            ;

    /**
     * Does not notify the adapter, so rows already bound keep their reply visibility until they
     * are rebound.
     */
    public void setReplayHidden(boolean replayHidden) {
        isReplayHidden = replayHidden;
    }

    /**
     * Like setReplayHidden, this only affects rows bound after the call.
     */
    public void setTotalCount(int totalCount) {
        this.total = totalCount;
    }
}
