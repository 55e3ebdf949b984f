/*
 * Binds each NewsBean row of a list into one shared row layout, jushi_relative_item_layout, and
 * turns on only the part that row needs. When topList is non-empty, position 0 becomes an
 * auto-scrolling carousel of topList and position 1 becomes a paged category grid if CategoryList
 * has entries; every other row becomes a news card. The card form (single image, three images,
 * video or button grid) is chosen by item_type, and its label by doc_type. Comment counts and
 * dates come from mArticalInfoList, which is looked up by row position. Carousel page changes
 * update topTitle and top_position, and the carousel tap handler reads top_position to open the
 * matching story.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.CategoryBean;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.ui.activitys.PhotoDetailActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.view.ChildViewPager;
import listen.juyun.com.ui.view.MyViewPager;
import listen.juyun.com.ui.view.NewsGridView;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is also the carousel indicator's page-change listener, so onPageSelected can keep
 * the carousel title and the tapped-story index in step with the visible page.
 */
public class NewsAdapterRelative extends BaseQuickAdapter<NewsBean> implements ViewPager.OnPageChangeListener {

    /**
     * Log tag, used only by the error-level log in the branch that runs when there is no carousel.
     */
    private static final String TAG = "NewsAdapterHead";

    /**
     * This is a field rather than a local because onPageSelected writes to it. Only the carousel
     * row (position 0 while topList has entries) assigns it, so it points at the carousel title.
     */
    TextView topTitle;

    /**
     * Source of the "channelid" extra. Carousel taps send "" when this is null, but launchAds
     * reads it directly, so setCategoryMore must be called before launchAds.
     */
    private CategoryMore mCategoryMore;
    /**
     * Set only by the three-argument constructor; nothing else in this class reads it.
     */
    private boolean mIsRelative = false;
    /**
     * Stories for the carousel. Whether this list is empty decides which half of convert runs:
     * non-empty means position-based carousel and category rows, empty means a flat list.
     */
    private List<NewsBean> topList = new ArrayList<NewsBean>();
    /**
     * Holds the same list reference that each constructor passes to the base adapter as its data;
     * notifyDataSetChanged(List) appends to it.
     */
    private List<NewsBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * One ImageView per topList story, rebuilt each time position 0 is bound. pageAdapter hands
     * these out as pages, looked up by page position.
     */
    private List<ImageView> viewList = new ArrayList<ImageView>();

    /**
     * Pages of the category pager, replaced each time position 1 is bound with categories;
     * CategorypageAdapter reports its size as the page count.
     */
    private List<GridView> gridViewList = new ArrayList<GridView>();
    /**
     * When non-empty, position 1 shows the category grid instead of a news item. It also changes
     * the logged index for later rows from count - 1 to count - 2.
     */
    private List<CategoryBean> CategoryList = new ArrayList<CategoryBean>();

    /**
     * A value of "travel" or "food" is passed on as the "type" extra when a non-special carousel
     * story is opened; any other value sends "news".
     */
    private String from = "";//用于区分类型

    /**
     * Index into topList of the carousel page last reported by onPageSelected; starts at 0 so a
     * tap before any swipe opens the first story.
     */
    private int top_position = 0;
    /**
     * pageAdapter does not read this list; its page count comes from viewList.
     */
    private ArrayList<NewsBean> mSlideList = new ArrayList<NewsBean>();
    private int initCount = 0;

    private LayoutInflater mInflator;
    private View mListView;

    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Stored by setRefresh; nothing in this class reads it.
     */
    private boolean isRrfresh = false;//是否刷新
    /**
     * Extra per-row data supplying the comment count and date. In carousel mode it is looked up by
     * layout position; in flat mode by position minus one when a header exists.
     */
    private ArrayList<ArticalInfoResponse.ArticalInfoBean> mArticalInfoList = new ArrayList<>();

    /**
     * The only constructor that supplies categories and carousel stories. A non-empty topList here
     * switches convert into its position-based carousel mode.
     */
    public NewsAdapterRelative(ArrayList<NewsBean> data, Context context, List<CategoryBean> mCategory, ArrayList<NewsBean> topList) {
        super(R.layout.jushi_relative_item_layout, data);

        this.mList = data;
        mContext = context;
        this.CategoryList = mCategory;
        this.topList = topList;
    }

    /**
     * Leaves topList empty, so every row is bound by the flat-list branch of convert.
     */
    public NewsAdapterRelative(List<NewsBean> data, Context context) {
        super(R.layout.jushi_relative_item_layout, data);
        mContext = context;
        this.mList = data;

    }

    /**
     * Same as the two-argument form, but also records isRelative.
     */
    public NewsAdapterRelative(List<NewsBean> data, Context context, boolean isRelative) {
        super(R.layout.jushi_relative_item_layout, data);
        mIsRelative = isRelative;
        mContext = context;
        this.mList = data;

    }

    /**
     * Must be set before launchAds is used. Carousel taps fall back to an empty channel id when it
     * is absent.
     */
    public void setCategoryMore(CategoryMore cateGoryMore) {
        this.mCategoryMore = cateGoryMore;
    }

    public List<CategoryBean> getCategoryList() {
        return CategoryList;
    }

    /**
     * Replaces the category source. The grid is rebuilt only when position 1 is next bound, so
     * call a data-change notification afterwards for it to show.
     */
    public void setCategoryList(List<CategoryBean> categories) {
        CategoryList = categories;
    }

    /**
     * Returns the live list reference the adapter was built with, not a copy.
     */
    public List<NewsBean> getList() {
        return mList;
    }

    /**
     * Called for each row to bind item into the holder's views. Every sub-layout's view is looked
     * up first. Then the row is routed: by position and list contents when topList is non-empty,
     * or by item_type and doc_type alone otherwise. Holders are recycled, so each branch sets
     * visibility explicitly for the parts it uses; a part a branch never touches keeps whatever
     * state an earlier bind left on that holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        ChildViewPager newsGallery = helper.getView(R.id.newsGallery);
        CirclePageIndicator newsIndicator = helper.getView(R.id.indicator_news);

        FrameLayout topLayout = helper.getView(R.id.topLayout);
        if (ListUtil.isNotEmpty(topList) && helper.getLayoutPosition() == 0) {
            topTitle = helper.getView(R.id.topTitle);
        }

        LinearLayout downLayout = helper.getView(R.id.downLayout);
        ImageView downImageView = helper.getView(R.id.downImageView);
        TextView downTextViewTitle = helper.getView(R.id.downTextViewTitle);

        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);

        ImageView video_flag_img;
        TextView date_tv, nums_tv, place_tv;
        video_flag_img = helper.getView(R.id.video_flag_img);
        date_tv = helper.getView(R.id.date_tv);
        nums_tv = helper.getView(R.id.nums_tv);
        place_tv = helper.getView(R.id.place_tv);
        TextView down_zhuanti_tv;
        down_zhuanti_tv = helper.getView(R.id.down_zhuanti_tv);


        LinearLayout downNormalLayout;
        TextView down_love_tv;
        downNormalLayout = helper.getView(R.id.downNormalLayout);
        down_love_tv = helper.getView(R.id.down_love_tv);

        //圖集
        LinearLayout imagesLayout;
        TextView images_title_tv;
        ImageView images1_img, images2_img, images3_img;
        TextView images_date_tv;
        TextView images_count_tv;

        imagesLayout = helper.getView(R.id.images_layout);
        images_title_tv = helper.getView(R.id.images_title_tv);
        images1_img = helper.getView(R.id.images1_img);
        images2_img = helper.getView(R.id.images2_img);
        images3_img = helper.getView(R.id.images3_img);

        images_date_tv = helper.getView(R.id.images_date_tv);
        images_count_tv = helper.getView(R.id.images_count_tv);

        //圖集
        TextView imagelayout_zhuanti_tv_top;
        TextView imagelayout_zhuanti_tv;
        TextView imagelayout_love_tv;
        TextView imagelayout_comment;
        TextView imagelayout_focus, imagelayout_date;
        imagelayout_zhuanti_tv_top = helper.getView(R.id.imagelayout_zhuanti_tv_top);

        imagelayout_zhuanti_tv = helper.getView(R.id.imagelayout_zhuanti_tv);
        imagelayout_love_tv = helper.getView(R.id.imagelayout_love_tv);
        imagelayout_comment = helper.getView(R.id.imagelayout_comment);
        imagelayout_focus = helper.getView(R.id.imagelayout_focus);
        imagelayout_date = helper.getView(R.id.imagelayout_date);

        //3张广告
        LinearLayout ads3_layout;
        ImageView ads3_img1, ads3_img2, ads3_img3;
        TextView ads3_title_tv1, ads3_title_tv2, ads3_title_tv3;

        ads3_layout = helper.getView(R.id.ads3_layout);
        ads3_img1 = helper.getView(R.id.ads3_img1);
        ads3_img2 = helper.getView(R.id.ads3_img2);
        ads3_img3 = helper.getView(R.id.ads3_img3);

        ads3_title_tv1 = helper.getView(R.id.ads3_title_tv1);
        ads3_title_tv2 = helper.getView(R.id.ads3_title_tv2);
        ads3_title_tv3 = helper.getView(R.id.ads3_title_tv3);

        //一张广告
        LinearLayout ads1_layout;
        ImageView ads1_img;
        TextView ads1_title_tv;

        ads1_layout = helper.getView(R.id.ads1_layout);
        ads1_img = helper.getView(R.id.ads1_img);
        ads1_title_tv = helper.getView(R.id.ads1_title_tv);

        //video新闻
        LinearLayout news_video_layout;
        TextView video_downTextViewTitle;
        ImageView video_downImageView;
        ImageView video_center_img;
        TextView baoliao_time_tv;//时间
        TextView video_zhuanti_tv;

        TextView videolayout_love_tv;//阅读量
        TextView video_focus, video_date;
        TextView video_comment;

        news_video_layout = helper.getView(R.id.news_video_layout);
        video_downTextViewTitle = helper.getView(R.id.video_downTextViewTitle);
        video_downImageView = helper.getView(R.id.video_downImageView);
        video_center_img = helper.getView(R.id.video_center_img);

        baoliao_time_tv = helper.getView(R.id.baoliao_time_tv);

        video_zhuanti_tv = helper.getView(R.id.video_zhuanti_tv);


        videolayout_love_tv = helper.getView(R.id.videolayout_love_tv);
        video_focus = helper.getView(R.id.video_focus);
        video_date = helper.getView(R.id.video_date);
        video_comment = helper.getView(R.id.video_comment);


        FrameLayout categoryLayout = helper.getView(R.id.categoryLayout);
        MyViewPager ChannelGallery = helper.getView(R.id.categoryGallery);
        CirclePageIndicator indicator_channel = helper.getView(R.id.indicator_category);

        LinearLayout ll_button_list;//button 列表
        TextView tv_buttonlist_title;
        RecyclerView rv_buttonlist;
        ll_button_list = helper.getView(R.id.ll_button_list);
        tv_buttonlist_title = helper.getView(R.id.tv_buttonlist_title);
        rv_buttonlist = helper.getView(R.id.rv_buttonlist);
        View view_line;//分割线
        view_line = helper.getView(R.id.view_line);


        RelativeLayout rl_divider = helper.getView(R.id.rl_divider);//隐藏分割控件
        TextView divider = helper.getView(R.id.divider);//分割控件


        // The holder's layout position, counting any header. It picks the carousel row (0) and the
        // category row (1), and it is the index into mArticalInfoList in carousel mode.
        int count = helper.getLayoutPosition();

        TextView down_comefrom_tv;//来源
        down_comefrom_tv = helper.getView(R.id.down_comefrom_tv);
        TextView videolayout_comefrom_tv;
        videolayout_comefrom_tv = helper.getView(R.id.videolayout_comefrom_tv);
        TextView imagelayout_comefrom_tv;
        imagelayout_comefrom_tv = helper.getView(R.id.imagelayout_comefrom_tv);

        // Looks up the view without keeping the result; nothing is changed on it.
        helper.getView(R.id.view_vertical_down);

        // Carousel mode: position 0 is the carousel, position 1 is the category grid or a news
        // item, and later positions are news items.
        if (ListUtil.isNotEmpty(topList)) {
            LogUtil.i("测试NewsAdaptertopList2", "----positon==" + count);
            // Hides the news and category parts so only the carousel frame shows on this row.
            if (count == 0) {//-------------輪播圖
                downLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                if (ListUtil.isNotEmpty(topList)) {
                    // Cleared before rebuilding so binding the carousel row again does not append
                    // a second set of image views after the first.
                    viewList.clear();
                    top_position = 0;
                    topLayout.setVisibility(View.VISIBLE);
                    for (NewsBean news : topList) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Stories without a photo get the launcher icon centred rather than
                        // stretched, because FIT_XY would distort the small icon.
                        if (StringUtil.isNotEmpty(news.getPhoto())) {
                            Utils.loadingImage(imageView, news.getPhoto());
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            imageView.setImageResource(R.mipmap.jushi_ic_launcher);
                        }
                        viewList.add(imageView);
                    }


                    // Starts with the first story's title, because a newly set adapter opens on
                    // page 0; onPageSelected takes over afterwards.
                    topTitle.setText(topList.get(0).getTitle());
                    // Pages are views from viewList, picked by position.
                    newsGallery.setAdapter(pageAdapter);
                    newsIndicator.setViewPager(newsGallery);
                    newsIndicator.setOnPageChangeListener(this);
                    // Any previous auto-scroll is stopped before a new one is started. Auto-scroll
                    // runs only for more than one story, so a single story stays still.
                    newsGallery.destory();
                    if (topList.size() > 1) {
                        newsGallery.startAutoShow();
                    }
                    // The listener reads top_position when the tap happens, not when it is
                    // attached. Example: after a swipe reports page 2, a tap opens topList.get(2).
                    newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                        @Override
                        public void onSingleTouch(View v) {
                            NewsBean topNewsBean = topList.get(top_position);
                            String showtype = topNewsBean.getShowtype();
                            Intent intent;
                            // Special stories open CommonWebActivity with a CategoryMore built
                            // from the story's content URL and title, with link type and share
                            // both set to "1".
                            if (CommonUtils.isNull(showtype) == false && "special".equals(showtype)) {//-----专题进入到link页面
                                CategoryMore more = new CategoryMore();
                                more.setListUrl(topNewsBean.getContentUrl());
                                more.setChannelName(topNewsBean.getTitle());
                                more.setLinkType("1");
                                more.setShare("1");
                                intent = new Intent(mContext, CommonWebActivity.class);
                                intent.putExtra("category_more", more);
                                mContext.startActivity(intent);
                            } else {

                                // All other carousel stories open the detail screen with the bean
                                // itself. Its "type" extra follows the from field.
                                intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                intent.putExtra("newsBean", topNewsBean);
                                if ("travel".equals(from) || "food".equals(from)) {//----food和travel
                                    intent.putExtra("type", from);
                                } else {
                                    intent.putExtra("type", "news");
                                }
                                // Falls back to an empty channel id when setCategoryMore was never
                                // called.
                                intent.putExtra("channelid", mCategoryMore != null ? mCategoryMore.getChannelID() : "");
                                mContext.startActivity(intent);
                            }
                        }
                    });

                } else {
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.GONE);
                }
            } else if (1 == count) {//----------------栏目
                System.out.println("不为空" + ListUtil.isNotEmpty(CategoryList));
                if (ListUtil.isNotEmpty(CategoryList)) {
                    // Only the category frame stays visible; the news parts are hidden because
                    // this holder may have shown a story before.
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.VISIBLE);
                    downNormalLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);


                    // Each category cell is one fifth of the width stored in the application
                    // object. Example: 1080 / 5 = 216, using integer division.
                    int width = ((JSMyApplication) JSMyApplication.getInstance()).width / 5;
                    System.out.println(width + "宽度" + ((JSMyApplication) JSMyApplication.getInstance()).width);
                    // A new list of GridView pages replaces the old one on every bind.
                    // CategorypageAdapter reads its size and items, so the adapter is set only
                    // after this assignment.
                    gridViewList = new NewsGridView().getView(mContext, width, 10, 10, CategoryList);
                    // With one page there is nothing to page through, so the indicator is hidden.
                    // This bind never makes it visible again.
                    if (gridViewList.size() == 1) {
                        indicator_channel.setVisibility(View.GONE);
                    }
                    System.out.println("GridView数量" + gridViewList.size());
                    ChannelGallery.setAdapter(CategorypageAdapter);
                    indicator_channel.setViewPager(ChannelGallery);
                } else {
                    topLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);

                    System.out.println("---标题" + item.getTitle() + "--序列" + count);
                    String item_type = item.getItem_type();
                    String doc_type = item.getDoc_type();//0.图文1.视频2.图集
                    String docfrom = item.getDocfrom();
                    String showcomment = item.getShowcomment();
                    String showcollect = item.getShowcollect();
                    String showtime = item.getShowtime();
                    String content_type = item.getContent_type();
                    String picssumary = item.getPicssumary();
                    String showread = item.getShowread();
                    String date = "";
                    int commentnum = 0;
                    String comment = "";
                    // Comment data is looked up by layout position. Example: row 1 reads entry 1.
                    // The size check only rules out an empty list, so the list must have an entry
                    // at this position.
                    if (mArticalInfoList != null && mArticalInfoList.size() > 0 && mArticalInfoList.get(count) != null) {
                        commentnum = mArticalInfoList.get(count).getCommentnum();
                        comment = mArticalInfoList.get(count).getCommentnum() + " 评论";
                    }
                    if (mArticalInfoList != null && mArticalInfoList.size() > 0 && mArticalInfoList.get(count) != null) {
                        date = mArticalInfoList.get(count).getDate();
                    }
                    // item_type "0" is a plain news item. It shows a button grid, a single-image
                    // card or a three-image card, depending on its button list and the number of
                    // photos.
                    if ("0".equals(item_type)) {//-----------正常新闻 只有一条新闻--------------------
                        String photo = item.getPhoto();
                        String photo2 = item.getPhoto2();
                        String photo3 = item.getPhoto3();

                        if (!TextUtils.isEmpty(docfrom)) {
                            down_comefrom_tv.setVisibility(View.VISIBLE);
                            down_comefrom_tv.setText(docfrom);
                        } else {
                            down_comefrom_tv.setVisibility(View.GONE);
                        }
                        // The button grid wins when the item has a non-empty button list and a
                        // title; the photo checks below are then skipped.
                        if ((item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) && !TextUtils.isEmpty(item.getTitle())) || item.getItem_type().equals("4")) {//-----------------button --图片
                            ll_button_list.setVisibility(View.VISIBLE);

                            news_video_layout.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            tv_buttonlist_title.setText(item.getTitle());
                            // This branch always uses four columns, unlike type "4", which drops
                            // to three for short lists.
                            rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                            rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(), mContext));
                            // Taps on a button are resolved through the button adapter's own
                            // items, not through this adapter's data.
                            replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                                @Override
                                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    NewsBean bean = (NewsBean) adapter.getItem(i);
                                    if (bean != null) {
                                        // A jump type of "1" posts the tapped bean on the default
                                        // EventBus, so whatever subscriber receives it handles the
                                        // navigation.
                                        if (bean.getJumptype().equals("1")) {
                                            EventBus.getDefault().post(bean);
                                        } else {
                                            String ltype = bean.getType();
                                            System.out.println("---------" + ltype + "-------" + bean.getTitle());
                                            // Type "xxxxx" opens PublicUseFirstActivity with a
                                            // CategoryMore built from the bean and page_login 20.
                                            // Every other type opens the detail screen with the
                                            // bean's content id as channel.
                                            if (CommonUtils.isNull(ltype) == false && "xxxxx".equals(ltype)) {
                                                CategoryMore more = new CategoryMore();
                                                more.setChannelID(bean.getContentID());
                                                more.setListUrl(bean.getContentUrl());
                                                more.setTitle(bean.getTitle());
                                                more.setExlink(bean.isExlink());
                                                more.setLinkType(bean.getType());
                                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                                intent.putExtra("category_more", more);
                                                intent.putExtra("page_login", 20);
                                                mContext.startActivity(intent);

                                            } else {

                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", bean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", bean.getContentID());
                                                mContext.startActivity(intent);
                                            }
                                        }

                                    }

                                }

                            });
                        } else {
                            ll_button_list.setVisibility(View.GONE);

                            // Only when both extra photos are absent does the single-image card
                            // show; any second or third photo selects the three-image strip.
                            if (CommonUtils.isNull(photo2) == true && CommonUtils.isNull(photo3) == true) {
                                imagesLayout.setVisibility(View.GONE);
                                news_video_layout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.VISIBLE);
                                // doc_type chooses the label: the server's content_type if
                                // present, otherwise a fixed default for codes "0" to "3". Only
                                // "1" shows the play badge; unknown codes hide both.
                                down_zhuanti_tv.setVisibility(View.VISIBLE);
                                if ("0".equals(doc_type)) {//--------显示图文--------
                                    if (!TextUtils.isEmpty(content_type)) {
                                        down_zhuanti_tv.setText(content_type);
                                    } else {
                                        down_zhuanti_tv.setText("图文");
                                    }
                                    video_center_img.setVisibility(View.GONE);
                                } else if ("1".equals(doc_type)) {//-------------显示视频-------
                                    if (!TextUtils.isEmpty(content_type)) {
                                        down_zhuanti_tv.setText(content_type);
                                    } else {
                                        down_zhuanti_tv.setText("视频");
                                    }
                                    video_center_img.setVisibility(View.VISIBLE);
                                } else if ("2".equals(doc_type)) {//----------图集------------
                                    if (!TextUtils.isEmpty(picssumary)) {
                                        down_zhuanti_tv.setText(picssumary);
                                    } else if (!TextUtils.isEmpty(content_type)) {
                                        down_zhuanti_tv.setText(content_type);
                                    } else {
                                        down_zhuanti_tv.setText("图集");
                                    }
                                    video_center_img.setVisibility(View.GONE);
                                } else if ("3".equals(doc_type)) {//---专题
                                    if (!TextUtils.isEmpty(content_type)) {
                                        down_zhuanti_tv.setText(content_type);
                                    } else {
                                        down_zhuanti_tv.setText("专题");
                                    }
                                    video_center_img.setVisibility(View.GONE);
                                } else {
                                    down_zhuanti_tv.setVisibility(View.GONE);
                                    video_center_img.setVisibility(View.GONE);
                                }
                                // The URL is stored as the view's tag before loading, but only
                                // when it is non-empty.
                                String jushi_photo = item.getPhoto();
                                if (StringUtil.isNotEmpty(item.getPhoto())) {
                                    downImageView.setTag(jushi_photo);
                                }
                                Utils.loadingImage(downImageView, jushi_photo);
                                downTextViewTitle.setText(item.getTitle());
                            } else {
                                imagesLayout.setVisibility(View.VISIBLE);
                                news_video_layout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.GONE);
                                images_title_tv.setText(item.getTitle());
                                downNormalLayout.setVisibility(View.GONE);

                                images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) == true ? View.GONE : View.VISIBLE);
                                Utils.loadingImage(images1_img, photo);
                                Utils.loadingImage(images2_img, photo2);
                                // A missing third photo uses INVISIBLE rather than GONE, so the
                                // first two thumbnails keep their width and position.
                                if (CommonUtils.isNull(photo3) == true) {
                                    images3_img.setVisibility(View.INVISIBLE);
                                } else {
                                    images3_img.setVisibility(View.VISIBLE);
                                    Utils.loadingImage(images3_img, photo3);
                                }
                            }
                            // The comment line needs both showcomment "0" and a non-zero count; a
                            // count of 0 always hides it.
                            if (showcomment.equals("0") && commentnum != 0) {
                                if (commentnum == 0) {
                                    date_tv.setVisibility(View.GONE);
                                } else {
                                    date_tv.setVisibility(View.VISIBLE);
                                    date_tv.setText(comment);
                                }
                            } else {
                                date_tv.setVisibility(View.GONE);
                            }
                            // showtime "0" means show the time; the text is blank when no date was
                            // found.
                            if (showtime.equals("0")) {
                                baoliao_time_tv.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(date)) {
                                    baoliao_time_tv.setText("" + date);
                                } else {
                                    baoliao_time_tv.setText("");
                                }
                            } else {
                                baoliao_time_tv.setVisibility(View.GONE);
                            }

                        }

                    }
                    // item_type "1" is the three-image layout. It falls back to the single-image
                    // card when both extra photos are missing.
                    if ("1".equals(item_type)) {//---------- 3张图新闻------------------
                        String photo = item.getPhoto();
                        String photo2 = item.getPhoto2();
                        String photo3 = item.getPhoto3();

                        // Same label rules as the single card, applied to the three-image layout's
                        // own label view.
                        imagelayout_zhuanti_tv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {//------图文------
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayout_zhuanti_tv.setText(content_type);
                            } else {
                                imagelayout_zhuanti_tv.setText("图文");
                            }
                        } else if ("1".equals(doc_type)) {//--视频-----
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayout_zhuanti_tv.setText(content_type);
                            } else {
                                imagelayout_zhuanti_tv.setText("视频");
                            }
                        } else if ("2".equals(doc_type)) {//----图集--
                            if (!TextUtils.isEmpty(picssumary)) {
                                imagelayout_zhuanti_tv.setText(picssumary);
                            } else if (!TextUtils.isEmpty(content_type)) {
                                imagelayout_zhuanti_tv.setText(content_type);
                            } else {
                                imagelayout_zhuanti_tv.setText("图集");
                            }
                        } else if ("3".equals(doc_type)) {//---------专题
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayout_zhuanti_tv.setText(content_type);
                            } else {
                                imagelayout_zhuanti_tv.setText("专题");
                            }
                        } else {
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);


                        }
                        // Hidden explicitly because a recycled holder may have shown a button
                        // grid.
                        ll_button_list.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(docfrom)) {
                            imagelayout_comefrom_tv.setVisibility(View.VISIBLE);
                            imagelayout_comefrom_tv.setText(docfrom);
                        } else {
                            imagelayout_comefrom_tv.setVisibility(View.GONE);
                        }
                        // Without a second and third photo this item is drawn as a single-image
                        // card, with the single card's comment and time rules.
                        if (CommonUtils.isNull(photo2) == true && CommonUtils.isNull(photo3) == true) {//----------------图片为空显示单张
                            imagesLayout.setVisibility(View.GONE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);
                            String jushi_photo = item.getPhoto();
                            if (StringUtil.isNotEmpty(item.getPhoto())) {
                                downImageView.setTag(jushi_photo);
                            }
                            Utils.loadingImage(downImageView, jushi_photo);
                            downTextViewTitle.setText(item.getTitle());
                            if (showcomment.equals("0") && commentnum != 0) {
                                date_tv.setVisibility(View.VISIBLE);
                                date_tv.setText(comment);
                            } else {
                                date_tv.setVisibility(View.GONE);
                            }
                            if (showtime.equals("0")) {
                                baoliao_time_tv.setVisibility(View.VISIBLE);
                                baoliao_time_tv.setText(date);
                            } else {
                                baoliao_time_tv.setVisibility(View.GONE);
                            }
                        } else {//-------图片显示3張
                            imagesLayout.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(item.getTitle());

                            String docTime = item.getTitle();
                            // showcomment "0" shows the three-image comment view.
                            if (showcomment.equals("0")) {
                                imagelayout_comment.setVisibility(View.VISIBLE);
                                date_tv.setText(comment);
                            } else {
                                imagelayout_comment.setVisibility(View.GONE);
                            }
                            if (showtime.equals("0")) {
                                imagelayout_date.setVisibility(View.VISIBLE);
                                imagelayout_date.setText(date);
                            } else {
                                imagelayout_date.setVisibility(View.GONE);
                            }
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) == true ? View.GONE : View.VISIBLE);
                            Utils.loadingImage(images1_img, photo);
                            Utils.loadingImage(images2_img, photo2);
                            if (CommonUtils.isNull(photo3) == true) {
                                images3_img.setVisibility(View.INVISIBLE);
                            } else {
                                images3_img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3_img, photo3);
                            }

                        }
                        // Runs after the showtime checks above, so it decides the final state of
                        // the time view: visible whenever a date was found, hidden otherwise.
                        if (!CommonUtils.isNull(date)) {//发布时间
                            baoliao_time_tv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(date)) {
                                baoliao_time_tv.setText("" + date);
                            } else {
                                baoliao_time_tv.setText("");
                            }
                        } else {
                            baoliao_time_tv.setVisibility(View.GONE);
                        }

                    }
                    // item_type "2" is the video card: one large image plus the video layout's own
                    // label, source, comment and date views.
                    if ("2".equals(item_type)) {//----------视频---------
                        LogUtil.i("测试type3", item_type);

                        imagesLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.VISIBLE);
                        String photo = item.getPhoto();
                        Utils.loadingImage(video_downImageView, photo);

                        // Same label rules applied to video_zhuanti_tv; doc_type "1" also shows
                        // the centred play badge.
                        video_zhuanti_tv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {//-0图文
                            if (!TextUtils.isEmpty(content_type)) {
                                video_zhuanti_tv.setText(content_type);
                            } else {
                                video_zhuanti_tv.setText("图文");
                            }
                            video_center_img.setVisibility(View.GONE);
                        } else if ("1".equals(doc_type)) {//-1视频
                            if (!TextUtils.isEmpty(content_type)) {
                                video_zhuanti_tv.setText(content_type);
                            } else {
                                video_zhuanti_tv.setText("视频");
                            }
                            video_center_img.setVisibility(View.VISIBLE);
                        } else if ("2".equals(doc_type)) {//2图集
                            if (!TextUtils.isEmpty(picssumary)) {
                                video_zhuanti_tv.setText(picssumary);
                            } else if (!TextUtils.isEmpty(content_type)) {
                                video_zhuanti_tv.setText(content_type);
                            } else {
                                video_zhuanti_tv.setText("图集");
                            }
                            video_center_img.setVisibility(View.GONE);
                        } else if ("3".equals(doc_type)) {//---------专题
                            if (!TextUtils.isEmpty(content_type)) {
                                video_zhuanti_tv.setText(content_type);
                            } else {
                                video_zhuanti_tv.setText("专题");
                            }
                            video_center_img.setVisibility(View.GONE);
                        } else {
                            video_zhuanti_tv.setVisibility(View.GONE);
                            video_center_img.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(docfrom)) {
                            videolayout_comefrom_tv.setVisibility(View.VISIBLE);
                            videolayout_comefrom_tv.setText(docfrom);
                        } else {
                            videolayout_comefrom_tv.setVisibility(View.GONE);
                        }
                        video_downTextViewTitle.setText(item.getTitle());

                        // The comment view stays visible but blank when comments are off or the
                        // count is 0, so the card's line height does not change.
                        if (showcomment.equals("0") && commentnum != 0) {
                            video_comment.setVisibility(View.VISIBLE);
                            video_comment.setText(comment);
                        } else {
                            video_comment.setVisibility(View.VISIBLE);
                            video_comment.setText("");
                        }
                        if (showtime.equals("0")) {
                            video_date.setVisibility(View.VISIBLE);
                            video_date.setText(date);
                        } else {
                            video_date.setVisibility(View.GONE);
                        }
                    }
                    // item_type "3" is the slideshow item. The label is set on the single card's
                    // label view before the layout choice below is made.
                    if ("3".equals(item_type)) {//------------------幻灯片--------------
                        String photo = item.getPhoto();
                        String photo2 = item.getPhoto2();
                        String photo3 = item.getPhoto3();
                        down_zhuanti_tv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {//------图文------
                            if (!TextUtils.isEmpty(content_type)) {
                                down_zhuanti_tv.setText(content_type);
                            } else {
                                down_zhuanti_tv.setText("图文");
                            }
                        } else if ("1".equals(doc_type)) {//--视频-----
                            if (!TextUtils.isEmpty(content_type)) {
                                down_zhuanti_tv.setText(content_type);
                            } else {
                                down_zhuanti_tv.setText("视频");
                            }
                        } else if ("2".equals(doc_type)) {//----图集--
                            if (!TextUtils.isEmpty(picssumary)) {
                                down_zhuanti_tv.setText(picssumary);
                            } else if (!TextUtils.isEmpty(content_type)) {
                                down_zhuanti_tv.setText(content_type);
                            } else {
                                down_zhuanti_tv.setText("图集");
                            }
                        } else if ("3".equals(doc_type)) {//---------专题
                            if (!TextUtils.isEmpty(content_type)) {
                                down_zhuanti_tv.setText(content_type);
                            } else {
                                down_zhuanti_tv.setText("专题");
                            }
                        } else {
                            down_zhuanti_tv.setVisibility(View.GONE);
                        }
                        // Both extra photos empty gives the single-image card; otherwise the
                        // three-image strip with its own comment and date views.
                        if (CommonUtils.isNull(photo2) == true && CommonUtils.isNull(photo3) == true) {//----------------图片为空显示单张
                            imagesLayout.setVisibility(View.GONE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);

                            ll_button_list.setVisibility(View.GONE);
                            String jushi_photo = item.getPhoto();

                            if (!TextUtils.isEmpty(docfrom)) {
                                down_comefrom_tv.setVisibility(View.VISIBLE);
                                down_comefrom_tv.setText(docfrom);
                            } else {
                                down_comefrom_tv.setVisibility(View.GONE);
                            }
                            if (StringUtil.isNotEmpty(item.getPhoto())) {
                                downImageView.setTag(jushi_photo);
                            }
                            Utils.loadingImage(downImageView, jushi_photo);
                            downTextViewTitle.setText(item.getTitle());
                            if (showcomment.equals("0")) {
                                date_tv.setVisibility(View.VISIBLE);
                                date_tv.setText(comment);
                            } else {
                                date_tv.setVisibility(View.GONE);
                            }
                            if (showtime.equals("0")) {
                                baoliao_time_tv.setVisibility(View.VISIBLE);
                                baoliao_time_tv.setText(date);
                            } else {
                                baoliao_time_tv.setVisibility(View.GONE);
                            }
                        } else {//-------图片显示3張
                            imagesLayout.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            ll_button_list.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(item.getTitle());
                            if (!TextUtils.isEmpty(docfrom)) {
                                imagelayout_comefrom_tv.setVisibility(View.VISIBLE);
                                imagelayout_comefrom_tv.setText(docfrom);
                            } else {
                                imagelayout_comefrom_tv.setVisibility(View.GONE);
                            }
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) == true ? View.GONE : View.VISIBLE);
                            Utils.loadingImage(images1_img, photo);
                            Utils.loadingImage(images2_img, photo2);
                            if (CommonUtils.isNull(photo3) == true) {
                                images3_img.setVisibility(View.INVISIBLE);
                            } else {
                                images3_img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3_img, photo3);
                            }
                            if (showcomment.equals("0") && commentnum != 0) {
                                imagelayout_comment.setVisibility(View.VISIBLE);
                                imagelayout_comment.setText(comment);
                            } else {
                                imagelayout_comment.setVisibility(View.GONE);
                            }
                            if (showtime.equals("0")) {
                                imagelayout_date.setVisibility(View.VISIBLE);
                                imagelayout_date.setText(date);
                            } else {
                                imagelayout_date.setVisibility(View.GONE);
                            }

                        }
                        // The row wrapper is hidden entirely when the slideshow item has no main
                        // photo.
                        if (TextUtils.isEmpty(photo)) {
                            relativeLayout.setVisibility(View.GONE);
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);
                        }


                    }
                    // item_type "4" is a titled grid of buttons; the whole news area is set up
                    // here because this may be the first type this holder shows.
                    if ("4".equals(item_type)) {//-------button
                        topLayout.setVisibility(View.GONE);
                        categoryLayout.setVisibility(View.GONE);
                        downLayout.setVisibility(View.VISIBLE);
                        downNormalLayout.setVisibility(View.GONE);

                        ll_button_list.setVisibility(View.VISIBLE);
                        // A missing button list or an empty title hides the grid again, even
                        // though the lines above made it visible.
                        if (item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) && !TextUtils.isEmpty(item.getTitle())) {
                            ll_button_list.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            tv_buttonlist_title.setText(item.getTitle());
                            view_line.setVisibility(View.GONE);
                            GridLayoutManager layoutManager;
                            // Column count follows list length. Example: 5 buttons gives four
                            // columns in two rows; 2 buttons gives three columns with one empty
                            // slot.
                            if (item.getButtonlist().size() >= 4) {
                                layoutManager = new GridLayoutManager(mContext, 4);
                            } else {
                                layoutManager = new GridLayoutManager(mContext, 3);
                            }
                            rv_buttonlist.setLayoutManager(layoutManager);
                            rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(), mContext));
                            replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                                @Override
                                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    NewsBean bean = (NewsBean) adapter.getItem(i);
                                    if (bean != null) {
                                        // Unlike the type "0" grid, non-EventBus taps here are
                                        // routed by the button's doc_type: "3" opens
                                        // PublicUseFirstActivity, "2" opens PhotoDetailActivity,
                                        // anything else opens the detail screen.
                                        if (bean.getJumptype().equals("1")) {
                                            EventBus.getDefault().post(bean);
                                        } else {
                                            String type = bean.getType();

                                            System.out.println("---------" + type + "-------" + bean.getTitle());
                                            String doc_type = bean.getDoc_type();
                                            if (CommonUtils.isNull(doc_type) == false && "3".equals(doc_type)) {
                                                CategoryMore more = new CategoryMore();
                                                more.setChannelID(bean.getContentID());
                                                more.setListUrl(bean.getContentUrl());
                                                more.setTitle(bean.getTitle());
                                                more.setExlink(bean.isExlink());
                                                more.setLinkType(bean.getType());
                                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                                intent.putExtra("category_more", more);
                                                intent.putExtra("page_login", 20);
                                                mContext.startActivity(intent);

                                            } else if (CommonUtils.isNull(doc_type) == false && "2".equals(doc_type)) {
                                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                                intent.putExtra("newsBean", bean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", bean.getContentID());
                                                mContext.startActivity(intent);
                                            } else if (CommonUtils.isNull(doc_type) == false && "1".equals(doc_type)) {
                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", bean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", bean.getContentID());
                                                mContext.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", bean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", bean.getContentID());
                                                mContext.startActivity(intent);
                                            }
                                        }

                                    }

                                }
                            });
                        } else {
                            ll_button_list.setVisibility(View.GONE);
                        }

                    }

                }

            } else {
                // Rows from position 2 onward in carousel mode are always news items.
                topLayout.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
                int index;
                // index is the item's place in the news list, counting past the carousel row and
                // the category row if any. Example: position 3 with categories gives 1. It is only
                // logged; the look-ups below still use count.
                if (ListUtil.isNotEmpty(CategoryList)) {
                    index = count - 2;
                } else {
                    index = count - 1;
                }
                System.out.println("---标题" + item.getTitle() + "--序列" + index);


                String item_type = item.getItem_type();
                String doc_type = item.getDoc_type();//0.图文1.视频2.图集
                String docfrom = item.getDocfrom();
                String showcomment = item.getShowcomment();
                String showcollect = item.getShowcollect();
                String showtime = item.getShowtime();
                String content_type = item.getContent_type();
                String picssumary = item.getPicssumary();
                String date = "";
                String comment = "";
                // As in the position 1 branch, comment and date come from the entry at the layout
                // position, and an entry there is required.
                if (mArticalInfoList != null && mArticalInfoList.size() > 0 && mArticalInfoList.get(count) != null) {
                    comment = mArticalInfoList.get(count).getCommentnum() + " 评论";
                }
                if (mArticalInfoList != null && mArticalInfoList.size() > 0 && mArticalInfoList.get(count) != null) {
                    date = mArticalInfoList.get(count).getDate();
                }


                // item_type "0" for later rows: the same layout choice as position 1, but with a
                // column count that depends on the button list's size.
                if ("0".equals(item_type)) {//--------默认类型新闻-----------
                    String photo = item.getPhoto();
                    String photo2 = item.getPhoto2();
                    String photo3 = item.getPhoto3();
                    if (!TextUtils.isEmpty(docfrom)) {
                        down_comefrom_tv.setVisibility(View.VISIBLE);
                        down_comefrom_tv.setText(docfrom);
                    } else {
                        down_comefrom_tv.setVisibility(View.GONE);
                    }

                    if ((item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) && !TextUtils.isEmpty(item.getTitle())) || item.getItem_type().equals("4")) {
                        ll_button_list.setVisibility(View.VISIBLE);

                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        tv_buttonlist_title.setText(item.getTitle());
                        GridLayoutManager layoutManager;

                        // Example: 4 or more buttons gives four columns; 3 buttons gives three.
                        if (item.getButtonlist().size() >= 4) {
                            layoutManager = new GridLayoutManager(mContext, 4);
                        } else {
                            layoutManager = new GridLayoutManager(mContext, 3);
                        }
                        rv_buttonlist.setLayoutManager(layoutManager);
                        rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(), mContext));
                        replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {
                                NewsBean bean = (NewsBean) adapter.getItem(i);
                                if (bean != null) {
                                    if (bean.getJumptype().equals("1")) {
                                        EventBus.getDefault().post(bean);
                                    } else {
                                        String ltype = bean.getType();

                                        System.out.println("---------" + ltype + "-------" + bean.getTitle());
                                        if (CommonUtils.isNull(ltype) == false && "xxxxx".equals(ltype)) {
                                            CategoryMore more = new CategoryMore();
                                            more.setChannelID(bean.getContentID());
                                            more.setListUrl(bean.getContentUrl());
                                            more.setTitle(bean.getTitle());
                                            more.setExlink(bean.isExlink());
                                            more.setLinkType(bean.getType());
                                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                            intent.putExtra("category_more", more);
                                            intent.putExtra("page_login", 20);
                                            mContext.startActivity(intent);

                                        } else {

                                            Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                            intent.putExtra("newsBean", bean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", bean.getContentID());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        ll_button_list.setVisibility(View.GONE);
                        if (CommonUtils.isNull(photo2) == true && CommonUtils.isNull(photo3) == true) {
                            imagesLayout.setVisibility(View.GONE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);
                            down_zhuanti_tv.setVisibility(View.VISIBLE);
                            if ("0".equals(doc_type)) {//--------显示图文--------
                                if (!TextUtils.isEmpty(content_type)) {
                                    down_zhuanti_tv.setText(content_type);
                                } else {
                                    down_zhuanti_tv.setText("图文");
                                }
                                video_center_img.setVisibility(View.GONE);
                            } else if ("1".equals(doc_type)) {//-------------显示视频-------
                                if (!TextUtils.isEmpty(content_type)) {
                                    down_zhuanti_tv.setText(content_type);
                                } else {
                                    down_zhuanti_tv.setText("视频");
                                }
                                video_center_img.setVisibility(View.VISIBLE);
                            } else if ("2".equals(doc_type)) {//----------图集------------
                                if (!TextUtils.isEmpty(picssumary)) {
                                    down_zhuanti_tv.setText(picssumary);
                                } else if (!TextUtils.isEmpty(content_type)) {
                                    down_zhuanti_tv.setText(content_type);
                                } else {
                                    down_zhuanti_tv.setText("图集");
                                }
                                video_center_img.setVisibility(View.GONE);
                            } else if ("3".equals(doc_type)) {//---专题
                                if (!TextUtils.isEmpty(content_type)) {
                                    down_zhuanti_tv.setText(content_type);
                                } else {
                                    down_zhuanti_tv.setText("专题");
                                }
                                video_center_img.setVisibility(View.GONE);
                            } else {
                                down_zhuanti_tv.setVisibility(View.GONE);
                                video_center_img.setVisibility(View.GONE);
                            }
                            String jushi_photo = item.getPhoto();
                            if (StringUtil.isNotEmpty(item.getPhoto())) {
                                downImageView.setTag(jushi_photo);
                            }
                            Utils.loadingImage(downImageView, jushi_photo);
                            downTextViewTitle.setText(item.getTitle());
                            // Here a missing showcomment also shows the comment text; elsewhere
                            // only "0" does.
                            if ((TextUtils.isEmpty(showcomment) || showcomment.equals("0"))) {
                                date_tv.setVisibility(View.VISIBLE);
                                date_tv.setText(comment);
                            } else {
                                date_tv.setVisibility(View.GONE);
                            }
                            if (showtime.equals("0")) {
                                baoliao_time_tv.setVisibility(View.VISIBLE);
                                baoliao_time_tv.setText(date);
                            } else {
                                baoliao_time_tv.setVisibility(View.GONE);
                            }
                        } else {
                            imagesLayout.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(item.getTitle());
                            downNormalLayout.setVisibility(View.GONE);

                            images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) == true ? View.GONE : View.VISIBLE);
                            Utils.loadingImage(images1_img, photo);
                            Utils.loadingImage(images2_img, photo2);
                            if (CommonUtils.isNull(photo3) == true) {
                                images3_img.setVisibility(View.INVISIBLE);
                            } else {
                                images3_img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3_img, photo3);
                            }
                            if (showcomment.equals("0")) {
                                imagelayout_comment.setVisibility(View.VISIBLE);
                                imagelayout_comment.setText(comment);
                            } else {
                                imagelayout_comment.setVisibility(View.GONE);
                            }
                            if (showtime.equals("0")) {
                                imagelayout_date.setVisibility(View.VISIBLE);
                                imagelayout_date.setText(date);
                            } else {
                                imagelayout_date.setVisibility(View.GONE);
                            }
                        }
                        // These steps run after the single or three-image setup and override it:
                        // the date text and its visibility depend only on whether a date was
                        // found.
                        if (!TextUtils.isEmpty(date)) {
                            baoliao_time_tv.setText("" + date);
                        } else {
                            baoliao_time_tv.setText("");
                        }
                        if (!CommonUtils.isNull(date)) {//发布时间
                            baoliao_time_tv.setVisibility(View.VISIBLE);
                        } else {
                            baoliao_time_tv.setVisibility(View.GONE);
                        }

                    }

                }
                // Three-image item: the label, source and photo handling mirror the position 1
                // branch.
                if ("1".equals(item_type)) {//---------- 3张图新闻------------------
                    String photo = item.getPhoto();
                    String photo2 = item.getPhoto2();
                    String photo3 = item.getPhoto3();

                    imagelayout_zhuanti_tv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {//------图文------
                        if (!TextUtils.isEmpty(content_type)) {
                            imagelayout_zhuanti_tv.setText(content_type);
                        } else {
                            imagelayout_zhuanti_tv.setText("图文");
                        }
                    } else if ("1".equals(doc_type)) {//--视频-----
                        if (!TextUtils.isEmpty(content_type)) {
                            imagelayout_zhuanti_tv.setText(content_type);
                        } else {
                            imagelayout_zhuanti_tv.setText("视频");
                        }
                    } else if ("2".equals(doc_type)) {//----图集--
                        if (!TextUtils.isEmpty(picssumary)) {
                            imagelayout_zhuanti_tv.setText(picssumary);
                        } else if (!TextUtils.isEmpty(content_type)) {
                            imagelayout_zhuanti_tv.setText(content_type);
                        } else {
                            imagelayout_zhuanti_tv.setText("图集");
                        }
                    } else if ("3".equals(doc_type)) {//---------专题
                        if (!TextUtils.isEmpty(content_type)) {
                            imagelayout_zhuanti_tv.setText(content_type);
                        } else {
                            imagelayout_zhuanti_tv.setText("专题");
                        }
                    } else {
                        imagelayout_zhuanti_tv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(docfrom)) {
                        imagelayout_comefrom_tv.setVisibility(View.VISIBLE);
                        imagelayout_comefrom_tv.setText(docfrom);
                    } else {
                        imagelayout_comefrom_tv.setVisibility(View.GONE);
                    }
                    // Falls back to the single-image card when both extra photos are empty.
                    if (CommonUtils.isNull(photo2) == true && CommonUtils.isNull(photo3) == true) {//----------------图片为空显示单张
                        imagesLayout.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        ll_button_list.setVisibility(View.GONE);
                        String jushi_photo = item.getPhoto();
                        if (StringUtil.isNotEmpty(item.getPhoto())) {
                            downImageView.setTag(jushi_photo);
                        }
                        Utils.loadingImage(downImageView, jushi_photo);
                        downTextViewTitle.setText(item.getTitle());
                        if (showcomment.equals("0")) {
                            date_tv.setVisibility(View.VISIBLE);
                            date_tv.setText(comment);
                        } else {
                            date_tv.setVisibility(View.GONE);
                        }
                        if (showtime.equals("0")) {
                            baoliao_time_tv.setVisibility(View.VISIBLE);
                            baoliao_time_tv.setText(comment);
                        } else {
                            baoliao_time_tv.setVisibility(View.GONE);
                        }
                    } else {//-------图片显示3張
                        imagesLayout.setVisibility(View.VISIBLE);
                        news_video_layout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setText(item.getTitle());

                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) == true ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1_img, photo);
                        Utils.loadingImage(images2_img, photo2);
                        if (CommonUtils.isNull(photo3) == true) {
                            images3_img.setVisibility(View.INVISIBLE);
                        } else {
                            images3_img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3_img, photo3);
                        }
                        if (showcomment.equals("0")) {
                            imagelayout_comment.setVisibility(View.VISIBLE);
                            imagelayout_comment.setText(comment);
                        } else {
                            imagelayout_comment.setVisibility(View.GONE);
                        }
                        if (showtime.equals("0")) {
                            imagelayout_date.setVisibility(View.VISIBLE);
                            imagelayout_date.setText(date);
                        } else {
                            imagelayout_date.setVisibility(View.GONE);
                        }
                    }
                    // Overrides the time view's earlier text and visibility using the date alone.
                    if (!TextUtils.isEmpty(date)) {
                        baoliao_time_tv.setText("" + date);
                    } else {
                        baoliao_time_tv.setText("");
                    }
                    if (!CommonUtils.isNull(date)) {//发布时间
                        baoliao_time_tv.setVisibility(View.VISIBLE);
                    } else {
                        baoliao_time_tv.setVisibility(View.GONE);
                    }

                }
                // Video card for later rows. The comment view is kept visible and blanked rather
                // than hidden when showcomment is not "0".
                if ("2".equals(item_type)) {//----------视频---------
                    LogUtil.i("测试type3", item_type);

                    imagesLayout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.GONE);
                    news_video_layout.setVisibility(View.VISIBLE);
                    String photo = item.getPhoto();
                    Utils.loadingImage(video_downImageView, photo);

                    video_zhuanti_tv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {//-0图文
                        if (!TextUtils.isEmpty(content_type)) {
                            video_zhuanti_tv.setText(content_type);
                        } else {
                            video_zhuanti_tv.setText("图文");
                        }
                        video_center_img.setVisibility(View.GONE);
                    } else if ("1".equals(doc_type)) {//-1视频
                        if (!TextUtils.isEmpty(content_type)) {
                            video_zhuanti_tv.setText(content_type);
                        } else {
                            video_zhuanti_tv.setText("视频");
                        }
                        video_center_img.setVisibility(View.VISIBLE);
                    } else if ("2".equals(doc_type)) {//2图集
                        if (!TextUtils.isEmpty(picssumary)) {
                            video_zhuanti_tv.setText(picssumary);
                        } else if (!TextUtils.isEmpty(content_type)) {
                            video_zhuanti_tv.setText(content_type);
                        } else {
                            video_zhuanti_tv.setText("图集");
                        }
                        video_center_img.setVisibility(View.GONE);
                    } else if ("3".equals(doc_type)) {//---------专题
                        if (!TextUtils.isEmpty(content_type)) {
                            video_zhuanti_tv.setText(content_type);
                        } else {
                            video_zhuanti_tv.setText("专题");
                        }
                        video_center_img.setVisibility(View.GONE);
                    } else {
                        video_zhuanti_tv.setVisibility(View.GONE);
                        video_center_img.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(docfrom)) {
                        videolayout_comefrom_tv.setVisibility(View.VISIBLE);
                        videolayout_comefrom_tv.setText(docfrom);
                    } else {
                        videolayout_comefrom_tv.setVisibility(View.GONE);
                    }
                    video_downTextViewTitle.setText(item.getTitle());

                    if (showcomment.equals("0")) {
                        video_comment.setVisibility(View.VISIBLE);
                        video_comment.setText(comment);
                    } else {
                        video_comment.setVisibility(View.VISIBLE);
                        video_comment.setText("");
                    }
                    if (showtime.equals("0")) {
                        video_date.setVisibility(View.VISIBLE);
                        video_date.setText(date);
                    } else {
                        video_date.setVisibility(View.GONE);
                    }
                }
                // Slideshow item for later rows; the same layout choice and the same photo-based
                // wrapper visibility as the position 1 branch.
                if ("3".equals(item_type)) {//------------------幻灯片--------------
                    String photo = item.getPhoto();
                    String photo2 = item.getPhoto2();
                    String photo3 = item.getPhoto3();
                    down_zhuanti_tv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {//------图文------
                        if (!TextUtils.isEmpty(content_type)) {
                            down_zhuanti_tv.setText(content_type);
                        } else {
                            down_zhuanti_tv.setText("图文");
                        }
                    } else if ("1".equals(doc_type)) {//--视频-----
                        if (!TextUtils.isEmpty(content_type)) {
                            down_zhuanti_tv.setText(content_type);
                        } else {
                            down_zhuanti_tv.setText("视频");
                        }
                    } else if ("2".equals(doc_type)) {//----图集--
                        if (!TextUtils.isEmpty(picssumary)) {
                            down_zhuanti_tv.setText(picssumary);
                        } else if (!TextUtils.isEmpty(content_type)) {
                            down_zhuanti_tv.setText(content_type);
                        } else {
                            down_zhuanti_tv.setText("图集");
                        }
                    } else if ("3".equals(doc_type)) {//---------专题
                        if (!TextUtils.isEmpty(content_type)) {
                            down_zhuanti_tv.setText(content_type);
                        } else {
                            down_zhuanti_tv.setText("专题");
                        }
                    } else {
                        down_zhuanti_tv.setVisibility(View.GONE);
                    }
                    if (CommonUtils.isNull(photo2) == true && CommonUtils.isNull(photo3) == true) {//----------------图片为空显示单张
                        imagesLayout.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        ll_button_list.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        String jushi_photo = item.getPhoto();

                        if (!TextUtils.isEmpty(docfrom)) {
                            down_comefrom_tv.setVisibility(View.VISIBLE);
                            down_comefrom_tv.setText(docfrom);
                        } else {
                            down_comefrom_tv.setVisibility(View.GONE);
                        }
                        if (StringUtil.isNotEmpty(item.getPhoto())) {
                            downImageView.setTag(jushi_photo);
                        }
                        Utils.loadingImage(downImageView, jushi_photo);
                        downTextViewTitle.setText(item.getTitle());
                        if (showcomment.equals("0")) {
                            date_tv.setVisibility(View.VISIBLE);
                            date_tv.setText(comment);
                        } else {
                            date_tv.setVisibility(View.GONE);
                        }
                        if (showtime.equals("0")) {
                            baoliao_time_tv.setVisibility(View.VISIBLE);
                            baoliao_time_tv.setText(date);
                        } else {
                            baoliao_time_tv.setVisibility(View.GONE);
                        }
                    } else {//-------图片显示3張
                        if (!TextUtils.isEmpty(docfrom)) {
                            imagelayout_comefrom_tv.setVisibility(View.VISIBLE);
                            imagelayout_comefrom_tv.setText(docfrom);
                        } else {
                            imagelayout_comefrom_tv.setVisibility(View.GONE);
                        }
                        imagesLayout.setVisibility(View.VISIBLE);
                        news_video_layout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setText(item.getTitle());
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) == true ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1_img, photo);
                        Utils.loadingImage(images2_img, photo2);
                        if (CommonUtils.isNull(photo3) == true) {
                            images3_img.setVisibility(View.INVISIBLE);
                        } else {
                            images3_img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3_img, photo3);
                        }
                        if (showcomment.equals("0")) {
                            imagelayout_comment.setVisibility(View.VISIBLE);
                            imagelayout_comment.setText(comment);
                        } else {
                            imagelayout_comment.setVisibility(View.GONE);
                        }
                        if (showtime.equals("0")) {
                            imagelayout_date.setVisibility(View.VISIBLE);
                            imagelayout_date.setText(date);
                        } else {
                            imagelayout_date.setVisibility(View.GONE);
                        }

                    }
                    // Hides the row wrapper when the slideshow item has no main photo.
                    if (TextUtils.isEmpty(photo)) {
                        relativeLayout.setVisibility(View.GONE);
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Button grid for later rows; the same column and tap-routing rules as the
                // position 1 branch.
                if (("4").equals(item_type)) {//-------button
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    downNormalLayout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.VISIBLE);
                    // Both a non-empty button list and a title are needed; otherwise the grid made
                    // visible above is hidden again.
                    if (item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) && !TextUtils.isEmpty(item.getTitle())) {
                        tv_buttonlist_title.setText(item.getTitle());
                        view_line.setVisibility(View.GONE);

                        GridLayoutManager layoutManager;
                        if (item.getButtonlist().size() >= 4) {
                            layoutManager = new GridLayoutManager(mContext, 4);
                        } else {
                            layoutManager = new GridLayoutManager(mContext, 3);
                        }
                        rv_buttonlist.setLayoutManager(layoutManager);
                        rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(), mContext));
                        replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i) {
                                NewsBean bean = (NewsBean) adapter.getItem(i);
                                if (bean != null) {

                                    // Jump type "1" hands the bean to EventBus; other buttons open
                                    // a screen chosen by their doc_type.
                                    if (bean.getJumptype().equals("1")) {
                                        EventBus.getDefault().post(bean);
                                    } else {
                                        String type = bean.getType();
                                        System.out.println("---------" + type + "-------" + bean.getTitle());
                                        String doc_type = bean.getDoc_type();
                                        if (CommonUtils.isNull(doc_type) == false && "3".equals(doc_type)) {
                                            CategoryMore more = new CategoryMore();
                                            more.setChannelID(bean.getContentID());
                                            more.setListUrl(bean.getContentUrl());
                                            more.setTitle(bean.getTitle());
                                            more.setExlink(bean.isExlink());
                                            more.setLinkType(bean.getType());
                                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                            intent.putExtra("category_more", more);
                                            intent.putExtra("page_login", 20);
                                            mContext.startActivity(intent);

                                        } else if (CommonUtils.isNull(doc_type) == false && "2".equals(doc_type)) {
                                            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                            intent.putExtra("newsBean", bean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", bean.getContentID());
                                            mContext.startActivity(intent);
                                        } else if (CommonUtils.isNull(doc_type) == false && "1".equals(doc_type)) {
                                            Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                            intent.putExtra("newsBean", bean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", bean.getContentID());
                                            mContext.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                            intent.putExtra("newsBean", bean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", bean.getContentID());
                                            mContext.startActivity(intent);
                                        }
                                    }

                                }

                            }
                        });
                    } else {
                        ll_button_list.setVisibility(View.GONE);
                    }
                }

            }
        } else {
            //-------------------------------------------无轮播图----------------------------------------------------
            categoryLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);


            // With a header the first data row has layout position 1, so subtracting one maps it
            // back to entry 0 of mArticalInfoList.
            int index = 0;
            if (getHeaderLayout() != null) {
                index = count - 1;
            } else {
                index = count;
            }

            String item_type = item.getItem_type();
            String doc_type = item.getDoc_type();//0.图文1.视频2.图集
            String docfrom = item.getDocfrom();
            String showcomment = item.getShowcomment();
            String showcollect = item.getShowcollect();
            String showtime = item.getShowtime();
            String showread = item.getShowread();
            TextUtils.isEmpty(showcomment);
            // An absent showread becomes "", so the equals checks on it below never see null; it
            // then counts as not "0".
            if (TextUtils.isEmpty(showread)) {
                showread = "";
            }
            String photo = item.getPhoto();
            String photo2 = item.getPhoto2();
            String photo3 = item.getPhoto3();


            String picssumary = item.getPicssumary();
            String content_type = item.getContent_type();
            LogUtil.e(TAG, "position==" + index + "--type==" + item_type + "--doc==" + doc_type + "--docfrom==" + docfrom + "--jushi_photo==" + photo);
            // Read count comes from the item itself, not from mArticalInfoList.
            int readcount = item.getReadcount();

            // In this branch the date comes from the item itself, unlike carousel mode, which
            // takes it from mArticalInfoList.
            String data = item.getDate();// 发布时间
            int mCommentnum = 0;
            String comment = "";
            // This path checks the index against the list size, so a shorter info list just leaves
            // the comment empty. The count is stored without the suffix used in carousel mode.
            if (mArticalInfoList != null && mArticalInfoList.size() > 0) {
                if (index < mArticalInfoList.size() && mArticalInfoList.get(index) != null) {
                    mCommentnum = mArticalInfoList.get(index).getCommentnum();
                    comment = mArticalInfoList.get(index).getCommentnum() + "";//评论数

                }
            }
            if (!TextUtils.isEmpty(data)) {
                baoliao_time_tv.setText("" + data);
            } else {
                baoliao_time_tv.setText("发布：" + data);
            }
            // Initial visibility only; the branches below decide again using showtime.
            if (!CommonUtils.isNull(data)) {//发布时间
                baoliao_time_tv.setVisibility(View.VISIBLE);
            } else {
                baoliao_time_tv.setVisibility(View.GONE);
            }
            LogUtil.i("测试type", item_type);

            // Flat mode tells slideshow items (type "3") apart from all other types; everything
            // else is drawn as an ordinary single-image card.
            if (("3").equals(item_type)) {// 幻灯片新闻

                // The label text is chosen here, but its visibility is set again further down.
                if ("0".equals(doc_type)) {// --图文--
                    down_zhuanti_tv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(content_type)) {
                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("图文");
                    }
                } else if ("1".equals(doc_type)) {// -1-视频
                    down_zhuanti_tv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(content_type)) {
                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("视频");
                    }
                } else if ("2".equals(doc_type)) {// -2-图集
                    down_zhuanti_tv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(picssumary)) {
                        down_zhuanti_tv.setText(picssumary);
                    } else if (!TextUtils.isEmpty(content_type)) {
                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("图集");
                    }
                } else if ("3".equals(doc_type)) {// -3-专题
                    down_zhuanti_tv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(content_type)) {

                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("专题");
                    }
                } else {
                    down_zhuanti_tv.setVisibility(View.GONE);
                }

                // Slideshow items still use the single-image card, never the three-image strip.
                imagesLayout.setVisibility(View.GONE);
                news_video_layout.setVisibility(View.GONE);
                downNormalLayout.setVisibility(View.VISIBLE);
                ll_button_list.setVisibility(View.GONE);
                photo = item.getPhoto();
                StringUtil.isNotEmpty(item.getPhoto());
                // Flat mode loads images with ImageUtils instead of Utils.loadingImage.
                ImageUtils.GildeWithNoCacheByDpi(mContext, photo, downImageView);
                // The source text is stored, but the view stays hidden in both cases.
                if (!TextUtils.isEmpty(docfrom)) {
                    down_comefrom_tv.setVisibility(View.GONE);
                    down_comefrom_tv.setText(docfrom);
                } else {
                    down_comefrom_tv.setVisibility(View.GONE);
                }
                downTextViewTitle.setText(item.getTitle());
                // The read count shows only when showread is "0" and the count is non-zero.
                // Example: readcount 0 hides the line even when showread is "0".
                if (showread.equals("0") && readcount != 0) {
                    down_love_tv.setVisibility(View.VISIBLE);
                    down_love_tv.setText(" 阅读量：" + readcount);
                } else {
                    down_love_tv.setVisibility(View.GONE);
                    down_love_tv.setText("");

                }
                // The label is hidden whether or not content_type is set; only the stored text
                // differs.
                if (!TextUtils.isEmpty(content_type)) {
                    down_zhuanti_tv.setVisibility(View.GONE);
                    down_zhuanti_tv.setText(content_type);
                } else {
                    down_zhuanti_tv.setVisibility(View.GONE);
                }
                // Overrides the earlier time visibility: showtime "0" shows the date with the
                // "发布：" prefix, even when the date is empty.
                if (showtime.equals("0")) {
                    baoliao_time_tv.setVisibility(View.VISIBLE);
                    baoliao_time_tv.setText("发布：" + data);
                } else {
                    baoliao_time_tv.setVisibility(View.GONE);
                }
                // Slideshow rows hide the row wrapper in flat mode, while ordinary rows show it.
                relativeLayout.setVisibility(View.GONE);
            } else {// 普通新闻
                ll_button_list.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(docfrom)) {
                    down_comefrom_tv.setVisibility(View.GONE);
                    down_comefrom_tv.setText(docfrom);
                } else {
                    down_comefrom_tv.setVisibility(View.GONE);
                }
                ll_button_list.setVisibility(View.GONE);// button
                imagesLayout.setVisibility(View.GONE);// 图集
                news_video_layout.setVisibility(View.GONE);
                downNormalLayout.setVisibility(View.VISIBLE);
                // The label text is still chosen by doc_type, but the call after this chain hides
                // the label in every case.
                if ("0".equals(doc_type)) {
                    down_zhuanti_tv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(content_type)) {
                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("图文");
                    }
                    video_center_img.setVisibility(View.GONE);
                } else if ("1".equals(doc_type)) {
                    down_zhuanti_tv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(content_type)) {
                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("视频");
                    }
                    video_center_img.setVisibility(View.VISIBLE);
                } else if ("2".equals(doc_type)) {

                    down_zhuanti_tv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(picssumary)) {
                        down_zhuanti_tv.setText(picssumary);
                    } else if (!TextUtils.isEmpty(content_type)) {
                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("图集");
                    }
                    video_center_img.setVisibility(View.GONE);
                } else if ("3".equals(doc_type)) {
                    down_zhuanti_tv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(content_type)) {
                        down_zhuanti_tv.setText(content_type);
                    } else {
                        down_zhuanti_tv.setText("专题");
                    }
                    video_center_img.setVisibility(View.GONE);
                } else {
                    down_zhuanti_tv.setVisibility(View.GONE);
                    video_center_img.setVisibility(View.GONE);
                }
                down_zhuanti_tv.setVisibility(View.GONE);
                photo = item.getPhoto();
                StringUtil.isNotEmpty(item.getPhoto());
                // Same image loader as the slideshow branch, so both flat-mode card kinds load the
                // same way.
                ImageUtils.GildeWithNoCacheByDpi(mContext, photo, downImageView);
                downTextViewTitle.setText(item.getTitle());
                if (showread.equals("0") && readcount != 0) {
                    down_love_tv.setVisibility(View.VISIBLE);
                    down_love_tv.setText(" 阅读量：" + readcount);
                } else {
                    down_love_tv.setVisibility(View.GONE);
                    down_love_tv.setText("");
                }

                // The time shows only when a date exists and showtime is "0"; this replaces the
                // visibility set near the top of the branch.
                if (!CommonUtils.isNull(data)) {
                    if (showtime.equals("0")) {
                        baoliao_time_tv.setVisibility(View.VISIBLE);
                        baoliao_time_tv.setText("发布：" + data);
                    } else {
                        baoliao_time_tv.setVisibility(View.GONE);
                    }
                } else {
                    baoliao_time_tv.setVisibility(View.GONE);
                }
                // Ordinary rows always show the row wrapper, undoing the hidden state a recycled
                // slideshow row may have left.
                relativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the list only; the carousel pages come from topList through viewList.
     */
    public void setSlideList(ArrayList<NewsBean> bean) {
        mSlideList = bean;
    }

    /**
     * Appends to the adapter's list reference and then triggers a full refresh of all rows.
     */
    public void notifyDataSetChanged(List<NewsBean> data) {
        this.mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Serves the GridView pages built for position 1. Pages are the views themselves, so adding
     * and removing them is done by position in gridViewList.
     */
    private PagerAdapter CategorypageAdapter = new PagerAdapter() {

        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void finishUpdate(View arg0) {
        }

        public void startUpdate(View arg0) {
        }

        // Each page object is the view itself, so the page-to-view check is an identity
        // comparison.
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // Page count follows the latest gridViewList, which is rebuilt whenever position 1 is
        // bound with categories.
        public int getCount() {
            return gridViewList.size();
        }

        // Removes the page view by position; the passed object is not used.
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        // Adds the prebuilt GridView for this position and returns it as the page key.
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(gridViewList.get(position));
            return gridViewList.get(position);
        }
    };

    /**
     * Serves the carousel's ImageViews from viewList, which is rebuilt on each bind of position 0.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void finishUpdate(View arg0) {
        }

        public void startUpdate(View arg0) {
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // One page per carousel view in viewList.
        public int getCount() {
            return viewList.size();
        }

        // Removes the page's own view: viewList may already be rebuilt shorter than the old pages.
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public Object instantiateItem(View container, int position) {
            ImageView view = viewList.get(position);
            // The same ImageView may still be attached to a pager from an earlier bind, so it is
            // detached first; a view can have only one parent, and addView needs a detached view.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
            ((ViewPager) container).addView(view);
            return viewList.get(position);
        }

    };

    private void replaceItemTouchListener(RecyclerView recyclerView, RecyclerView.OnItemTouchListener listener) {
        Object previous = recyclerView.getTag(R.id.rv_buttonlist);
        if (previous instanceof RecyclerView.OnItemTouchListener) {
            recyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) previous);
        }
        recyclerView.setTag(R.id.rv_buttonlist, listener);
        recyclerView.addOnItemTouchListener(listener);
    }

    /**
     * Affects only the "type" extra sent when a non-special carousel story is tapped.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * launch images
     */
    public void launchImages(NewsBean nbn, int position) {
        //-----详情
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", nbn);
        intent.putExtra("type", "news");
        mContext.startActivity(intent);
    }

    /**
     * Needs mCategoryMore, because the channel id is read from it directly.
     */
    public void launchAds(NewsBean news) {
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", news);
        intent.putExtra("type", "news");
        intent.putExtra("channelid", mCategoryMore.getChannelID());
        mContext.startActivity(intent);

    }

    /**
     * Stores the flag only; no binding step in this class reads it.
     */
    public void setRefresh(boolean isRrfresh) {
        this.isRrfresh = isRrfresh;
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Indexes topList directly with the page position, then records it so the next carousel tap
     * opens the same story.
     */
    @Override
    public void onPageSelected(int position) {
        topTitle.setText(topList.get(position).getTitle());
        top_position = position;
    }

    /**
     * Replaces the list reference, so later appends from addArticalInfoList go into the caller's
     * list.
     */
    public void setArticalInfoList(ArrayList<ArticalInfoResponse.ArticalInfoBean> articalinfobeen) {
        mArticalInfoList = articalinfobeen;
    }

    /**
     * Appends to whatever list is current; entries must stay in row order, because convert looks
     * them up by position.
     */
    public void addArticalInfoList(ArrayList<ArticalInfoResponse.ArticalInfoBean> articalinfobeen) {
        mArticalInfoList.addAll(articalinfobeen);
    }
}
