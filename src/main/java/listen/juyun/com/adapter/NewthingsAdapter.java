/*
 * Shows a news feed in a quick-adapter list, with two layouts. When topList has entries, row 0
 * becomes a swipeable image carousel and every later row n shows mList entry n-1; otherwise each
 * row shows its own item, with a review-status label. The carousel's ImageViews live in viewList,
 * which the inner pageAdapter serves to the pager. The adapter also listens for page changes,
 * which update the shared topTitle view and top_position. A tap on the carousel uses top_position
 * to open the detail screen for the visible page.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.bean.NewthingsBeanx;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.ui.activitys.NewsDetailActivity;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.utils.ListUtil;
import tide.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

public class NewthingsAdapter extends BaseQuickAdapter<NewthingsBeanx> implements ViewPager.OnPageChangeListener {
    /**
     * Index of the carousel page now selected. onPageSelected writes it and the single-touch
     * handler reads it to pick which topList entry to open.
     */
    private int top_position = 0;
    /**
     * Carousel title view, captured when row 0 binds. onPageSelected writes through it, so it
     * relies on row 0 having bound first.
     */
    TextView topTitle;
    /**
     * The same list handed to the base adapter, indexed with an offset of one when the carousel
     * occupies row 0.
     */
    private List<NewthingsBeanx> mList = new ArrayList<>();
    /**
     * One ImageView per topList entry, in topList order. It is rebuilt each time row 0 binds and
     * is the pager's only data source.
     */
    private List<ImageView> viewList= new ArrayList<>();
    private List<NewthingsBeanx> topList= new ArrayList<>();

    public  NewthingsAdapter(Context context,List<NewthingsBeanx> topList ,List<NewthingsBeanx> newList) {
        super(R.layout.jushi_newsthing_item_layout, newList);
        mList = newList;
        this.topList = topList;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewthingsBeanx item) {
         ChildViewPager newsGallery = (ChildViewPager) helper.getView(R.id.newsGallery);
         CirclePageIndicator indicator = (CirclePageIndicator) helper.getView(R.id.indicator_news);

          FrameLayout topLayout = (FrameLayout) helper.getView(R.id.topLayout);
          TextView topTitle = (TextView) helper.getView(R.id.topTitle);
          LinearLayout downLayout = (LinearLayout) helper.getView(R.id.downLayout);

          ImageView downImageView = (ImageView) helper.getView(R.id.downImageView);
          TextView downTextViewTitle = (TextView) helper.getView(R.id.downTextViewTitle);
          TextView downTextViewContent = (TextView) helper.getView(R.id.downTextViewContent);

          ImageView videoFlagImg=(ImageView) helper.getView(R.id.video_flag_img);
         RelativeLayout relativeLayout=(RelativeLayout) helper.getView(R.id.relativeLayout);
         TextView timeTv=(TextView)helper.getView(R.id.baoliao_time_tv);
         TextView zhuantiTv=(TextView)helper.getView(R.id.down_zhuanti_tv);

        timeTv.setVisibility(View.VISIBLE);
        // The layout position picks the branch. With carousel entries, position 0 is the carousel
        // and every other row is shifted by one.
        int position=helper.getLayoutPosition();
        if (ListUtil.isNotEmpty(topList)){
            if (position==0){
                this.topTitle=topTitle;
                downLayout.setVisibility(View.GONE);
                if (ListUtil.isNotEmpty(topList)){
                    // Cleared before rebuilding so that repeated binds of row 0 do not append
                    // duplicate pages, because getCount reads this list's size.
                    viewList.clear();
                    topLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < topList.size(); i++) {
                        final NewthingsBeanx topData=topList.get(i);
                        ImageView view=new ImageView(mContext);
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (StringUtil.isNotEmpty(topData.getPhoto())) {
                            Utils.loadingImage(view,topData.getPhoto());
                        } else {
                            // Without a photo the logo is shown centred at its own size instead of
                            // being stretched with FIT_XY.
                            view.setScaleType(ImageView.ScaleType.CENTER);
                            view.setImageResource( R.mipmap.jushi_logo_jushi);
                        }
                        viewList.add(view);
                    }
                    // Starts with the first entry's title because a newly attached pager shows
                    // page 0.
                    topTitle.setText(this.topList.get(0).getTitle());
                    top_position = 0;
                    newsGallery.setAdapter(pageAdapter);
                    indicator.setViewPager(newsGallery);
                    // setViewPager makes the indicator the pager's page-change listener, so this
                    // adapter receives page changes through the indicator's forwarding listener
                    // and not from the pager directly.
                    indicator.setOnPageChangeListener(this);
                    newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

                        @Override
                        public void onSingleTouch(View view) {
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            // Opens details for the page recorded in top_position. The cast
                            // requires NewthingsBeanx to be Serializable, or it throws
                            // ClassCastException.
                            intent.putExtra("newsBean", (Serializable) topList.get(top_position));
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    topLayout.setVisibility(View.GONE);
                }
            }else{
                // Subtracting one skips the carousel row: layout position 3 shows mList entry 2.
                final  NewthingsBeanx bean=mList.get(position-1);
                topLayout.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(bean.getVideo())){
                    videoFlagImg.setVisibility(View.VISIBLE);
                }else {
                    videoFlagImg.setVisibility(View.GONE);
                }
                if (StringUtil.isNotEmpty(bean.getPhoto())) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    String photo=bean.getPhoto();
                    downImageView.setTag(photo);
                    Utils.loadingImage(downImageView,photo);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                downTextViewTitle.setText(bean.getTitle());
                String status=bean.getStatus();
                // Status "0" marks an unreviewed entry, and the time then gets a trailing space.
                // Any other status, including null, shows the time as is.
                if("0".equals(status)){
                    String text= "未审核";
                    SpannableString spanString = new SpannableString(text);
                    spanString.setSpan(new BackgroundColorSpan(0xffffff00), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timeTv.setText(bean.getTime()+" ");
                }else {
                    timeTv.setText(bean.getTime());
                }
                String content=bean.getContent();
                // Long content is cut to 30 characters: a 45-character text shows its first 30
                // characters followed by "...", 33 in all.
                if (content.length()>30){
                    downTextViewContent.setText(content.subSequence(0,30)+"...");
                }else{
                    downTextViewContent.setText(content);
                }
            }
        }else{
            // With no carousel, rows map one-to-one to items, so the bound item is used directly
            // and not looked up in mList.
            getHeaderLayout();
            topLayout.setVisibility(View.GONE);
            downLayout.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(item.getVideo())){
                videoFlagImg.setVisibility(View.VISIBLE);
            }else {
                videoFlagImg.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(item.getPhoto())) {
                String photo=item.getPhoto();
                downImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                downImageView.setTag(photo);
                Utils.loadingImage(downImageView,photo);
            } else {
                // A missing photo shows the logo fitted inside the view, and FIT_XY is set again
                // for the photo case because this view may be recycled.
                downImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                downImageView.setImageResource(R.mipmap.jushi_logo_jushi);
            }
            downTextViewTitle.setText(item.getTitle());
            String status=item.getStatus();
            if("0".equals(status)){
                String text= "未审核";
                SpannableString spanString = new SpannableString(text);
                spanString.setSpan(new BackgroundColorSpan(0xffffff00), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeTv.setText(item.getTime()+" ");
            }else {
                timeTv.setText(item.getTime());
            }
            String content= item.getContent();
            if (content.length()>30){
                downTextViewContent.setText(content.subSequence(0,30)+"...");
                downTextViewContent.setEllipsize(TextUtils.TruncateAt.END);
            }else {
                // Only short content goes through Html.fromHtml so its markup renders. Longer
                // content is shown raw as its first 30 characters.
                downTextViewContent.setText(Html.fromHtml(content));
                downTextViewContent.setEllipsize(TextUtils.TruncateAt.END);
            }
            // Status "0" shows "审核中" in the unselected state and every other status shows "已通过"
            // selected, letting the view's selected state distinguish the two.
            if("0".equals(status)){
                zhuantiTv.setSelected(false);
                zhuantiTv.setText("审核中");
            }else {
                zhuantiTv.setSelected(true);
                zhuantiTv.setText("已通过");
            }
        }

    }

    /**
     * Serves viewList to the carousel, one prebuilt ImageView per page, through the View-based
     * PagerAdapter overloads.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }


        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state across configuration changes.
            return null;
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
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    };

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int top_position) {
        // The page index maps straight into topList because viewList was built in the same order.
        // The parameter shadows the field, hence the explicit this.
        topTitle.setText(topList.get(top_position).getTitle());
        this.top_position = top_position;
    }
}
