/*
 * Binds a mixed news feed into a multi-item RecyclerView adapter. Section rows show a grid of
 * buttons. News rows show one of several sub-layouts, chosen by layout position and the item's
 * type string: a rotating headline carousel, a paged category grid, a single-image card, a
 * three-image card, a video card or a button strip. Dates, read and comment counts, company
 * details and live status come from a separate article-info list read by row position, so that
 * list must line up with the feed. Button and carousel taps build an Intent from the tapped item's
 * doc type and start it on the stored Context. The adapter is also the carousel's page-change
 * listener, which keeps the headline title and the tapped index in step with the visible page.
 */
package listen.juyun.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.brvahelper.BaseMultiItemQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.ui.activitys.MovieFiltrateActivity;
import listen.juyun.com.ui.activitys.NewVideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.NewsDetailActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import tide.juyun.com.ui.view.ChildViewPager;
import listen.juyun.com.ui.view.MyGridView;
import listen.juyun.com.ui.view.MyViewPager;
import listen.juyun.com.ui.view.NewsGridView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import tide.juyun.com.adapter.SectionGridAdapter;

/**
 * Extends the multi-item quick adapter, which inflates a layout per view type. The two-argument
 * and four-argument constructors call addItemType, so they map TYPE_LEVEL_0
 * and TYPE_LEVEL_1 to layouts. The class also implements ViewPager.OnPageChangeListener so the
 * headline carousel can report page changes back to it through the indicator.
 */
public class NewsAdapterHead extends BaseMultiItemQuickAdapter<NewsBean> implements ViewPager.OnPageChangeListener {
    /**
     * Log tag used by the LogUtil calls in the branch that runs when there are no headlines.
     */
    private static final String TAG = "NewsAdapterHead";
    /**
     * View type of section rows. It is registered with the section layout, and convert fills it
     * with a title and a button grid.
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * View type of news rows. It is registered with the news item layout, and convert picks among
     * carousel, category pager and card layouts inside that one layout.
     */
    public static final int TYPE_LEVEL_1 = 1;
    private LayoutInflater mInflator;
    private Context mContext;
    ImageLoader imageLoader;         //ImageLoader图片加载器
    DisplayImageOptions options;
    /**
     * Headline items for the carousel. When this list is non-empty, convert gives layout position
     * 0 to the carousel and position 1 to the category pager (or to a plain card). When it is
     * empty, every news row goes through the final branch. onPageSelected and the single-touch
     * handler index into it.
     */
    private List<NewsBean> topList = new ArrayList<>();
    /**
     * Holds the list given to the base constructor. notifyDataSetChanged(List) appends new items
     * to this field before it refreshes.
     */
    private List<NewsBean> mList = new ArrayList<>();
    /**
     * ImageViews shown as carousel pages. The list is cleared and rebuilt every time position 0
     * binds, and pageAdapter hands these views out by position.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * GridView pages of the category pager. Each bind of position 1 replaces the list with pages
     * built by NewsGridView, and CategorypageAdapter takes its page count and page views from this
     * field.
     */
    private List<GridView> gridViewList = new ArrayList<GridView>();
    /**
     * Category entries for the pager at position 1. Whether this list is empty also decides which
     * of the two index offsets is computed for rows after position 1.
     */
    private List<CategoryBean> CategoryList = new ArrayList<CategoryBean>();
    /**
     * Set through setFrom. When it equals "travel" or "food", a carousel tap passes it as the
     * "type" extra; any other value sends "news".
     */
    private String from = "";
    /**
     * Supplies the channel ID for carousel taps and for launchAds. The carousel handler falls back
     * to an empty string when it is null, but launchAds reads it directly, so it must be set
     * before launchAds is called.
     */
    private CategoryMore mCategoryMore;
    /**
     * Assigned to the holder's title view when the carousel row at position 0 binds.
     * onPageSelected writes into that view, so the carousel title follows the page shown.
     */
    TextView topTitle;
    /**
     * Index of the carousel page currently selected. onPageSelected updates it, and the
     * single-touch listener reads it at tap time to pick the headline to open.
     */
    private int top_position = 0;
    /**
     * Used only by pageAdapter.getCount. More than one entry gives the carousel an effectively
     * endless page count; zero or one entry gives zero pages.
     */
    private ArrayList<NewsBean> mSlideList = new ArrayList<NewsBean>();
    private int initCount = 0;
    private View mListView;
    private boolean isRrfresh = false;//是否是下拉刷新
    /**
     * Per-row metadata: date, comment count, read count, views, live status and company photo and
     * title. It is read by row position rather than by any ID, so entry n must describe row n (row
     * n plus one when a header is present). setArticalInfoList replaces it and addArticalInfoList
     * appends to it.
     */
    private ArrayList<ArticalInfoResponse.ArticalInfoBean> mArticalInfoList = new ArrayList<>();//文章信息列表
    /**
     * Keeps the headline list, category list and context. Like the two-argument constructor it
     * registers the section and news item layouts, and it keeps the same feed list reference it
     * passes to the base class.
     */
    public NewsAdapterHead(ArrayList<NewsBean> mList, Context context, List<CategoryBean> list,ArrayList<NewsBean> top) {
        super(mList);
        this.mList = mList;
        this.mContext = context;
        this.CategoryList = list;
        this.topList=top;
        addItemType(TYPE_LEVEL_0, R.layout.jushi_layout_section_item);
        addItemType(TYPE_LEVEL_1, R.layout.jushi_news_item_layout);
    }

    /**
     * Stores the channel descriptor that carousel taps and launchAds read their channel ID from.
     * No rows are refreshed here.
     */
    public void setCategoryMore(CategoryMore categoryMore) {
        mCategoryMore = categoryMore;
    }

    public List<CategoryBean> getCategoryList() {
        return CategoryList;
    }

    /**
     * Replaces the category list reference. Rows already bound are not redrawn; the change shows
     * the next time position 1 binds and when row offsets are next computed.
     */
    public void setCategoryList(List<CategoryBean> categoryList) {
        CategoryList = categoryList;
    }

    /**
     * Returns the list kept in mList, which notifyDataSetChanged(List) appends to.
     */
    public List<NewsBean> getList() {
        return mList;
    }

    /**
     * The constructor used for the plain feed. It registers the section layout for TYPE_LEVEL_0
     * and the news item layout for TYPE_LEVEL_1. topList stays empty, so every news row bound
     * through this adapter takes the final branch of convert.
     */
    public NewsAdapterHead(List<NewsBean> data, Context context) {
        super(data);
        this.mContext = context;
        this.mList = data;
        addItemType(TYPE_LEVEL_0, R.layout.jushi_layout_section_item);
        addItemType(TYPE_LEVEL_1, R.layout.jushi_news_item_layout);
    }

    /**
     * The forms the main app's channel screens call (fromFragment is true from the channel
     * fragments, false from the activity; isTv marks a local-station channel). This adapter has no
     * rows that differ by these flags, so both build it as the two-argument constructor does.
     */
    public NewsAdapterHead(List<NewsBean> data, Context context, boolean fromFragment) {
        this(data, context);
    }

    public NewsAdapterHead(List<NewsBean> data, Context context, boolean fromFragment, boolean isTv) {
        this(data, context);
    }

    /**
     * Binds one row. It takes the view type from the holder's layout position, sets up display
     * values with empty or zero defaults, and then fills either the section grid or the news card.
     * Holders are recycled, so any view that a branch does not set keeps the visibility and text
     * left by the item it last showed. That is why almost every branch sets visibility on every
     * sub-layout it depends on.
     */
    @Override
    protected void convert(BaseViewHolder holder, NewsBean item) {
        // The view type is read at the holder's current layout position, not from the item
        // argument, so the switch follows what the base adapter reports for that position.
        final int type = getItemViewType(holder.getLayoutPosition());
        // These defaults cover fields that a branch never reads. Every branch turns null and empty
        // show flags and movie type into "", so the .equals calls on them never run on null.
        String type_list ="";
        String docType = ""; //0 图文 1视频
        String docFrom = "";//站点来源
        String is_show_comment = "";//是否显示评论数量
        String comment_count = "";//评论数量
        String is_show_read = "";//是否显示阅读数量
        String is_show_companyinfo = "";//是否显示站点独立信息
        String is_show_time = "";//是否显示时间
        String dateTime = "";
        String content_type = "";//如果是专题显示的内容
        String picssumary="";
        String jushi_photo = "";
        String jushi_photo1 = "";
        String jushi_photo2 = "";
        int read_count = 0;
        String jushi_company_photo = "";//站点logo
        String jushi_company_title= "";//站点名字
        // Numeric comment count. Only the position-1 branch fills it from article info, so every
        // other path sees 0 in the comment-count checks that use it.
        int comment_count_nums = 0;
        // views and livestatus are filled only in the final branch from article info. They drive
        // the live badge's view count and icon on video cards.
        int views = 0;
        int livestatus = 0;
        // Movie type. "0" hides the badge, "1" shows the paid label and "2" shows the VIP label;
        // other values fall through differently depending on the branch.
        String move_type = "";//0 免费 1 付费 2vip
        switch (type) {
            case TYPE_LEVEL_0:
                // Section row: a title plus a grid of the item's button list, drawn by
                // SectionGridAdapter.
                MyGridView buttonListGridView = holder.getView(R.id.gv_news_section);
                TextView tv_section_title = holder.getView(R.id.tv_section_title);
                // A null or empty title removes the header entirely with GONE, so the grid moves
                // up.
                if (item.getTitle() == null || item.getTitle().equals("")) {
                    tv_section_title.setVisibility(View.GONE);
                } else {
                    tv_section_title.setVisibility(View.VISIBLE);
                    tv_section_title.setText(item.getTitle());
                }
                // A fresh adapter is built on every bind. The click listener captures this
                // instance, so a tap resolves against this row's buttons even after the holder is
                // reused.
                SectionGridAdapter buttonlistAdapter = new SectionGridAdapter(mContext, item.getButtonlist());
                buttonListGridView.setAdapter(buttonlistAdapter);
                // Tap handling for section buttons. First the jump type is checked, then the doc
                // type, and the first match decides which activity starts.
                buttonListGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Looks up the tapped button's bean in the captured adapter by the grid
                        // position reported in the tap.
                        NewsBean bean = buttonlistAdapter.getItem(position);
                        if (bean != null) {
                            // A jump type of "1" does not navigate from here. It posts the whole
                            // bean on the default EventBus, and whatever subscribes to NewsBean
                            // events acts on it.
                            if ("1".equals(bean.getJumptype())) {
                                EventBus.getDefault().post(bean);
                            } else {
                                LogUtil.e("NewsAdapterHead", "adapter---------" + bean.getType() + "-------"
                                        + bean.getTitle() + "position==" + position);
                                // Doc type order: "3" opens a list page, "2" a photo gallery, "1"
                                // an article, "9" a video and "6" a tabbed list. Otherwise the URL
                                // and allowcomment check below applies. Example: a bean with doc
                                // type "5" and allowcomment "1" opens NewsDetailActivity.
                                String doctype = bean.getDoc_type();
                                if (!CommonUtils.isNull(doctype) && "3".equals(doctype)) {//列表页
                                    // The list page receives a CategoryMore built from the bean's
                                    // content ID, content URL, title, exlink flag and type, passed
                                    // as the "category_more" extra.
                                    CategoryMore more = new CategoryMore();
                                    more.setChannelID(bean.getContentID());
                                    more.setListUrl(bean.getContentUrl());
                                    more.setTitle(bean.getTitle());
                                    more.setExlink(bean.isExlink());
                                    more.setLinkType(bean.getType());
                                    Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
                                    intent.putExtra("category_more", more);
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doctype) && "2".equals(doctype)) {//图集
                                    // Photo gallery, article and video targets all get the same
                                    // three extras: the bean itself, "news" as the type, and the
                                    // bean's content ID as the channel ID.
                                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                    intent.putExtra("newsBean", bean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", bean.getContentID());
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doctype) && "1".equals(doctype)) {//文章
                                    Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                    intent.putExtra("newsBean", bean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", bean.getContentID());
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doctype) && "9".equals(doctype)) {//视频
                                    Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                                    intent.putExtra("newsBean", bean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", bean.getContentID());
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doctype) && "6".equals(doctype)) {
                                    String listUrl = bean.getContentUrl();
                                    if(!listUrl.startsWith("http://") && !listUrl.startsWith("https://")){
                                        listUrl =NetApi.getHomeURL()+ listUrl;
                                    }
                                    Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
                                    intent.putExtra("listUrl", listUrl);
                                    mContext.startActivity(intent);
                                } else if ((bean.getContentUrl()!=null&&bean.getContentUrl().contains("juxian"))||(!TextUtils.isEmpty(bean.getAllowcomment())&&bean.getAllowcomment().equals("1"))) {
                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    intent.putExtra("newsBean", bean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", bean.getContentID());
                                    mContext.startActivity(intent);
                                } else {
                                    // The fallback for every bean not handled above, including
                                    // beans with a null or unlisted doc type.
                                    Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                                    intent.putExtra("newsBean", bean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", bean.getContentID());
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                        // The tracking call runs after every tap, including taps that resolve to a
                        // null bean and taps handed to EventBus.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                // News row. Every view in the layout is looked up here first. The position and
                // type branches below then decide which areas are visible: the carousel
                // (topLayout), the category pager (categoryLayout) and the card area (downLayout),
                // which holds the single-image, three-image, video and button-strip sub-layouts.
                ChildViewPager newsGallery = holder.getView(R.id.newsGallery);
                CirclePageIndicator indicatorNews = holder.getView(R.id.indicator_news);
                FrameLayout topLayout = (FrameLayout) holder.getView(R.id.topLayout);
                // Assigns the class field rather than a local, so onPageSelected can later update
                // the title view of the carousel holder bound most recently.
                if (holder.getLayoutPosition() == 0 && ListUtil.isNotEmpty(topList)) {
                    topTitle = holder.getView(R.id.topTitle);
                }
                LinearLayout downLayout = holder.getView(R.id.downLayout);

                ImageView downImageView = holder.getView(R.id.downImageView);
                TextView downTextViewTitle = holder.getView(R.id.downTextViewTitle);
                RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
                ImageView videoFlagImg = holder.getView(R.id.video_flag_img);
                TextView dateTv = holder.getView(R.id.date_tv);
                TextView numsTv = holder.getView(R.id.nums_tv);
                TextView placeTv = holder.getView(R.id.place_tv);

                TextView downZhuantiTv = holder.getView(R.id.down_zhuanti_tv);
                LinearLayout downNormalLayout = holder.getView(R.id.downNormalLayout);
                TextView downLoveTv = holder.getView(R.id.down_love_tv);
                LinearLayout down_company_Layout = holder.getView(R.id.down_company_linear);

                RoundedImageView down_company_img = holder.getView(R.id.down_company_img);
                TextView down_company_title = holder.getView(R.id.down_company_title);
                TextView down_company_time = holder.getView(R.id.down_company_time);
                // Registers the company strip with the base adapter's child-click mechanism, so
                // taps on it go through that mechanism instead of a listener set in this method.
                holder.addOnClickListener(R.id.down_company_linear);
                //图片
                LinearLayout imagesLayout = holder.getView(R.id.images_layout);
                TextView imagesTitleTv = holder.getView(R.id.images_title_tv);
                ImageView images1Img = holder.getView(R.id.images1_img);
                ImageView images2Img = holder.getView(R.id.images2_img);
                ImageView images3Img = holder.getView(R.id.images3_img);
                TextView images_date_tv = holder.getView(R.id.images_date_tv);
                TextView images_count_tv = holder.getView(R.id.images_count_tv);
                TextView imagelayout_zhuanti_tv_top = holder.getView(R.id.imagelayout_zhuanti_tv_top);
                TextView imagelayout_zhuanti_tv = holder.getView(R.id.imagelayout_zhuanti_tv);
                TextView imagelayout_love_tv = holder.getView(R.id.imagelayout_love_tv);

                TextView imagelayout_comment = holder.getView(R.id.imagelayout_comment);
                TextView imagelayout_focus = holder.getView(R.id.imagelayout_focus);
                TextView imagelayout_date = holder.getView(R.id.imagelayout_date);

                LinearLayout images_company_Layout = holder.getView(R.id.images_company_linear);
                RoundedImageView images_company_img = holder.getView(R.id.images_company_img);
                TextView images_company_title = holder.getView(R.id.images_company_title);
                TextView images_company_time = holder.getView(R.id.images_company_time);
                //图片adLayout
                LinearLayout ads3Layout = holder.getView(R.id.ads3_layout);
                ImageView ads3_Img1 = holder.getView(R.id.ads3_img1);
                ImageView ads3_Img2 = holder.getView(R.id.ads3_img2);
                ImageView ads3_Img3 = holder.getView(R.id.ads3_img3);
                TextView ads3_title_tv1 = holder.getView(R.id.ads3_title_tv1);
                TextView ads3_title_tv2 = holder.getView(R.id.ads3_title_tv2);
                TextView ads3_title_tv3 = holder.getView(R.id.ads3_title_tv3);

                LinearLayout ads1Layout = holder.getView(R.id.ads1_layout);
                ImageView ads1_Img = holder.getView(R.id.ads1_img);
                TextView ads1_title_tv = holder.getView(R.id.ads1_title_tv);
                //视频
                LinearLayout newsVideoLayout = holder.getView(R.id.news_video_layout);
                TextView video_downTextViewTitle = holder.getView(R.id.video_downTextViewTitle);
                ImageView video_downImageView = holder.getView(R.id.video_downImageView);
                ImageView video_center_img = holder.getView(R.id.video_center_img);
                TextView videoDateTv = holder.getView(R.id.baoliao_time_tv);
                TextView rigthTv = holder.getView(R.id.video_zhuanti_tv);
                TextView rigthTvTop = holder.getView(R.id.video_zhuanti_tv_top);
                TextView videoLoveTv = holder.getView(R.id.videolayout_love_tv);
                TextView videolayout_focus = holder.getView(R.id.video_focus);
                TextView videolayout_date = holder.getView(R.id.video_date);
                TextView videolayout_comment = holder.getView(R.id.video_comment);
                LinearLayout video_company_Layout = holder.getView(R.id.video_company_linear);
                RoundedImageView video_company_img = holder.getView(R.id.video_company_img);
                TextView video_company_title = holder.getView(R.id.video_company_title);
                TextView video_company_time = holder.getView(R.id.video_company_time);
                LinearLayout video_ll_companylive = holder.getView(R.id.video_companylive);
                TextView video_companylive_count = holder.getView(R.id.video_companylive_count);
                ImageView video_companylive_img = holder.getView(R.id.video_companylive_img);
                //轮播分类头部
                FrameLayout categoryLayout = holder.getView(R.id.categoryLayout);
                MyViewPager categoryGallery = holder.getView(R.id.categoryGallery);
                CirclePageIndicator indicatorCategory = holder.getView(R.id.indicator_category);
                LinearLayout  ll_button_title_layout = holder.getView(R.id.ll_button_list);
                TextView  buttonListTvtitle = holder.getView(R.id.tv_buttonlist_title);
                MyGridView buttonListGridView2 = holder.getView(R.id.rv_buttonlist);
                LinearLayout  ll_button_list_title = holder.getView(R.id.ll_button_list_title);
                View  view_line = holder.getView(R.id.view_line);
                ImageView video_center_img1 = holder.getView(R.id.video_center_img);

                TextView down_comefrom_tv = holder.getView(R.id.down_comefrom_tv);
                TextView videolayout_comefrom_tv = holder.getView(R.id.videolayout_comefrom_tv);
                TextView imagelayout_comefrom_tv = holder.getView(R.id.imagelayout_comefrom_tv);
                // commentTv and dateTv look up the same view ID, so whatever comment text a branch
                // writes through commentTv lands in the view that dateTv also refers to.
                TextView commentTv = holder.getView(R.id.date_tv);
                // The raw layout position. With headlines present it decides which of three roles
                // the row plays, and the position-1 branch also uses it as the article-info index.
                int layoutPosition = holder.getLayoutPosition();
                // With headlines, position 0 is the carousel, position 1 is the category pager (or
                // a plain card when there are no categories), and later positions are feed cards.
                // Without headlines, control goes to the final else branch.
                if(ListUtil.isNotEmpty(topList)){
                    LogUtil.i("测试NewsAdaptertopList2","----positon=="+layoutPosition);
                    // Position 0 shows only the carousel and hides the card area and the category
                    // pager.
                    if (layoutPosition == 0) {
                        downLayout.setVisibility(View.GONE);
                        categoryLayout.setVisibility(View.GONE);
                        if (ListUtil.isNotEmpty(topList)) {
                            // The carousel's image views are thrown away and rebuilt from topList
                            // on every bind. After a rebind, pageAdapter always serves views that
                            // match the current headlines.
                            viewList.clear();
                            topLayout.setVisibility(View.VISIBLE);
                            for (NewsBean bean : topList) {
                                //imageView
                                final ImageView viewPageImageView = new ImageView(mContext);
                                // A headline with no photo shows the logo resource,
                                // center-cropped, instead of a loaded image.
                                if (StringUtil.isNotEmpty(bean.getPhoto())) {
                                    Utils.loadingImage(viewPageImageView, bean.getPhoto());
                                } else {
                                    viewPageImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    viewPageImageView.setImageResource(R.mipmap.jushi_logo_jushi);
                                }
                                viewList.add(viewPageImageView);
                            }
                            // The title starts at the first headline. onPageSelected replaces it
                            // as pages change, which is why topTitle is kept in a field.
                            topTitle.setText(topList.get(0).getTitle());
                            // The adapter must be on the pager before setViewPager, because the
                            // indicator reads the pager's adapter when it is attached.
                            newsGallery.setAdapter(pageAdapter);
                            indicatorNews.setViewPager(newsGallery);
                            // The page-change listener is set on the indicator, which passes page
                            // events on. That is how onPageSelected receives the carousel's page
                            // changes.
                            indicatorNews.setOnPageChangeListener(this);
                            // destory is called on every bind, before auto show is considered
                            // again. Auto show starts only with two or more headlines; a single
                            // headline stays still.
                            newsGallery.destory();
                            if (topList.size() > 1) {
                                newsGallery.startAutoShow();
                            }
                            // The touch handler reads top_position when the tap happens, so it
                            // opens whichever headline is showing then, not the one showing at
                            // bind time.
                            newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                                @Override
                                public void onSingleTouch(View view) {
                                    NewsBean newsBean = topList.get(top_position);
                                    String showtype = newsBean.getShowtype();//专题
                                    // A headline whose showtype is "special" opens
                                    // CommonWebActivity. It passes a CategoryMore with the
                                    // headline's URL and title, link type "1" and share "1", and
                                    // the URL itself under "url", the extra the screen loads.
                                    if (!CommonUtils.isNull(showtype)&&"special".equals(showtype)){
                                        CategoryMore more = new CategoryMore();
                                        more.setListUrl(newsBean.getContentUrl());
                                        more.setChannelName(newsBean.getTitle());
                                        more.setLinkType("1");
                                        more.setShare("1");
                                        Intent intent1 = new Intent(mContext, CommonWebActivity.class);
                                        intent1.putExtra("category_more", more);
                                        intent1.putExtra("url", newsBean.getContentUrl());
                                        mContext.startActivity(intent1);
                                    }else {
                                        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        // Only "travel" or "food" in the from field are passed on
                                        // as the type extra; anything else, including the default
                                        // empty string, sends "news".
                                        if ("travel".equals(from) || "food".equals(from)) {
                                            intent.putExtra("type", from);
                                        } else {
                                            intent.putExtra("type", "news");
                                        }
                                        // The channel ID comes from mCategoryMore, or is an empty
                                        // string when setCategoryMore was never called.
                                        intent.putExtra("channelid", mCategoryMore != null ? mCategoryMore.getChannelID() : "");
                                        mContext.startActivity(intent);
                                    }

                                }
                            });
                        } else {//头条隐藏  分类栏目都隐藏
                            topLayout.setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.GONE);
                        }
                    } else if (1 == layoutPosition) {
                        // Position 1 shows the category pager when categories exist. Otherwise the
                        // item at this position is drawn as an ordinary feed card.
                        System.out.println("不为空" + ListUtil.isNotEmpty(CategoryList));
                        if (ListUtil.isNotEmpty(CategoryList)) {//分类不为空
                            topLayout.setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.VISIBLE);
                            downNormalLayout.setVisibility(View.GONE);
                            downLayout.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            // Each category cell is one fifth of the width stored on the
                            // application object. Example: a width of 1080 gives cells 216 pixels
                            // wide.
                            int width = ((JSMyApplication) JSMyApplication.getInstance()).width / 5;
                            System.out.println(width + "宽度" + ((JSMyApplication) JSMyApplication.getInstance()).width);
                            // Replaces gridViewList with pages built by NewsGridView from the
                            // category list and the computed cell width. CategorypageAdapter reads
                            // the new list once it is set on the pager below.
                            gridViewList  = new NewsGridView().getView(mContext,width, 10, 10, CategoryList);
                            // With a single page the dots indicator is hidden, since there is
                            // nothing to page between.
                            if(gridViewList.size()==1){
                                indicatorCategory.setVisibility(View.GONE);
                            }
                            System.out.println("GridView数量" + gridViewList.size());
                            // Setting the adapter again makes the pager take its pages from the
                            // gridViewList just built.
                            categoryGallery.setAdapter(CategorypageAdapter);
                            indicatorCategory.setViewPager(categoryGallery);
                        } else {//分类栏目隐藏
                            // No categories: position 1 is drawn as a normal card, with the card
                            // area shown and the carousel and pager hidden.
                            topLayout.setVisibility(View.GONE);
                            downLayout.setVisibility(View.VISIBLE);
                            categoryLayout.setVisibility(View.GONE);
                            System.out.println("---标题" + item.getTitle() + "--序列" + layoutPosition);
                            // The item's values are copied in; the movie type and show flags become
                            // "" when null or empty, so the .equals calls below never run on null.
                            type_list = item.getItem_type();
                            docType = item.getDoc_type();
                            move_type = TextUtils.isEmpty(item.getMovietype())?"":item.getMovietype();//0 免费 1 付费 2vip
                            docFrom = item.getDocfrom();//站点来源
                            is_show_comment = TextUtils.isEmpty(item.getShowcomment())?"":item.getShowcomment();//是否显示评论数量
                            is_show_time = TextUtils.isEmpty(item.getShowtime())?"":item.getShowtime();//是否显示时间
                            content_type = item.getContent_type();//专题名字
                            picssumary = item.getPicssumary();
                            // The comment count comes from article info at the raw layout
                            // position, with no offset. Example: an entry with commentnum 12 gives
                            // comment_count "12 评论" and comment_count_nums 12.
                            if (mArticalInfoList != null && mArticalInfoList.size() > 0) {
                                if (mArticalInfoList.get(layoutPosition) != null) {
                                    comment_count_nums = TextUtils.isEmpty(mArticalInfoList.get(layoutPosition).getCommentnum()) ? 0 : Integer.parseInt(mArticalInfoList.get(layoutPosition).getCommentnum());
                                    comment_count = mArticalInfoList.get(layoutPosition).getCommentnum() +" 评论";
                                }
                            }
                            // The date is taken from the same article-info entry, with the same
                            // index, as the comment count.
                            if (mArticalInfoList != null && mArticalInfoList.size() > 0) {
                                if (mArticalInfoList.get(layoutPosition) != null) {
                                    dateTime = mArticalInfoList.get(layoutPosition).getDate();
                                }
                            }
                            // Type "0" is either an image card or, when the item carries buttons
                            // and a title, a button header.
                            if ("0".equals(type_list)) {///=====================type=0开始================================0
                                jushi_photo = item.getPhoto();
                                jushi_photo1 = item.getPhoto2();
                                jushi_photo2 = item.getPhoto3();

                                // An empty source hides the source label. A non-empty source shows
                                // the label with its text.
                                if(!TextUtils.isEmpty(docFrom)){
                                    down_comefrom_tv.setVisibility(View.VISIBLE);
                                    down_comefrom_tv.setText(docFrom);
                                }else {
                                    down_comefrom_tv.setVisibility(View.GONE);
                                }
                                // An item with no buttons, or with an empty title, gets an image
                                // card. Only an item with both buttons and a title gets the button
                                // header in the else branch.
                                if((item.getButtonlist() == null || !ListUtil.isNotEmpty(item.getButtonlist()) || TextUtils.isEmpty(item.getTitle())) && !item.getItem_type().equals("4")){//是否为入口列表
                                    ll_button_title_layout.setVisibility(View.GONE);
                                    // When both photo2 and photo3 are empty, the item uses the
                                    // single small-image card; when either is present, it uses the
                                    // three-image card.
                                    if (CommonUtils.isNull(jushi_photo1) && CommonUtils.isNull(jushi_photo2)) {//中间小图
                                        imagesLayout.setVisibility(View.GONE);
                                        newsVideoLayout.setVisibility(View.GONE);
                                        downNormalLayout.setVisibility(View.VISIBLE);
                                        // Maps the movie type to the badge: "0" hides it, "1"
                                        // shows the paid label, "2" shows the VIP label, and any
                                        // other value hides it.
                                        if (move_type.equals("0")) {
                                            downZhuantiTv.setVisibility(View.GONE);
                                        } else if (move_type.equals("1")) {//付费
                                            downZhuantiTv.setVisibility(View.VISIBLE);
                                            downZhuantiTv.setText("付费");
                                        } else if (move_type.equals("2")) {//vip
                                            downZhuantiTv.setVisibility(View.VISIBLE);
                                            downZhuantiTv.setText("VIP");
                                        } else {
                                            downZhuantiTv.setVisibility(View.GONE);
                                        }
                                        String jushi_gif = item.getPhoto();
                                        if (StringUtil.isNotEmpty(item.getPhoto())) {
                                            // The photo URL is stored as the view's tag only when
                                            // it is non-empty. With an empty photo a recycled view
                                            // keeps the tag from its previous item.
                                            downImageView.setTag(jushi_gif);
                                        }
                                        Utils.loadingImage(downImageView, jushi_gif);
                                        downTextViewTitle.setText(item.getTitle());
                                    } else {//图集
                                        imagesLayout.setVisibility(View.VISIBLE);
                                        newsVideoLayout.setVisibility(View.GONE);
                                        downNormalLayout.setVisibility(View.GONE);
                                        imagesTitleTv.setText(item.getTitle());
                                        downNormalLayout.setVisibility(View.GONE);
                                        imagesTitleTv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                                        Utils.loadingImage(images1Img, jushi_photo);
                                        Utils.loadingImage(images2Img, jushi_photo1);
                                        // A missing third photo makes its slot INVISIBLE, not
                                        // GONE, so the slot still takes up space and the row keeps
                                        // its three-column spacing.
                                        if (CommonUtils.isNull(jushi_photo2)) images3Img.setVisibility(View.INVISIBLE);
                                        else {
                                            images3Img.setVisibility(View.VISIBLE);
                                            Utils.loadingImage(images3Img, jushi_photo2);
                                        }
                                    }

                                    // The comment label shows only when showcomment is "0" and the
                                    // count is non-zero. Example: showcomment "0" and count 12
                                    // shows "12 评论"; a count of 0 hides the label.
                                    if (is_show_comment.equals("0") && !(comment_count_nums==0)) {//评论数量
                                        if(comment_count_nums==0){
                                            commentTv.setVisibility(View.GONE);
                                        }else {
                                            commentTv.setVisibility(View.VISIBLE);
                                            commentTv.setText(comment_count);
                                        }
                                    } else {
                                        commentTv.setVisibility(View.GONE);
                                    }

                                    // A showtime of "0" shows the date view. An empty date shows
                                    // as empty text rather than hiding the view.
                                    if (is_show_time.equals("0")) {//是否显示时间
                                        videoDateTv.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(dateTime)) {
                                            videoDateTv.setText("" + dateTime);
                                        } else {
                                            videoDateTv.setText("");
                                        }
                                    } else {
                                        videoDateTv.setVisibility(View.GONE);
                                    }
                                }else {//列表入口
                                    // Button header: the title goes into the header and the video,
                                    // divider and image-card areas are hidden. The item's buttons
                                    // fill a four-column grid.
                                    ll_button_title_layout.setVisibility(View.VISIBLE);
                                    newsVideoLayout.setVisibility(View.GONE);
                                    view_line.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.GONE);
                                    buttonListTvtitle.setText(item.getTitle());
                                    buttonListGridView2.setNumColumns(4);
                                    buttonListGridView2.setAdapter(new ButtonGridViewAdapter(mContext,item.getButtonlist()));
                                }
                            }
                            // Type "1" picks a label by doc type. It uses content_type when
                            // present, otherwise a fixed label for text, video, gallery or topic.
                            // Gallery items prefer picssumary first. Example: doc type "2", empty
                            // picssumary, content_type "X" gives label "X".
                            if ("1".equals(type_list)) {//=========================type=1开始—================1
                                jushi_photo = item.getPhoto();
                                jushi_photo1 = item.getPhoto2();
                                jushi_photo2 = item.getPhoto3();
                                if ("0".equals(docType)) {//text
                                    if (!TextUtils.isEmpty(content_type)) {
                                        imagelayout_zhuanti_tv.setText(content_type);
                                    } else {
                                        imagelayout_zhuanti_tv.setText("图文");
                                    }
                                } else if ("1".equals(docType)) {//video
                                    if (!TextUtils.isEmpty(content_type)) {
                                        imagelayout_zhuanti_tv.setText(content_type);
                                    } else {
                                        imagelayout_zhuanti_tv.setText("视频");
                                    }
                                }else if ("2".equals(docType)) {//图集
                                    if(!TextUtils.isEmpty(picssumary)) {//专题名字显示:
                                        imagelayout_zhuanti_tv.setText(picssumary);//picssumary
                                    }else if (!TextUtils.isEmpty(content_type)) {//content_type
                                        imagelayout_zhuanti_tv.setText(content_type);
                                    }else {
                                        imagelayout_zhuanti_tv.setText("图集");
                                    }
                                }else if ("3".equals(docType)) {//专题
                                    if (!TextUtils.isEmpty(content_type)) {
                                        imagelayout_zhuanti_tv.setText(content_type);
                                    } else {
                                        imagelayout_zhuanti_tv.setText("专题");
                                    }
                                }else {
                                    // An unknown doc type hides the label. The known doc types set
                                    // its text without setting visibility, so they rely on the
                                    // label still being visible.
                                    imagelayout_zhuanti_tv.setVisibility(View.GONE);
                                }
                                ll_button_title_layout.setVisibility(View.GONE);
                                //站点来源
                                if(!TextUtils.isEmpty(docFrom)){
                                    imagelayout_comefrom_tv.setText(docFrom);
                                }else {
                                    imagelayout_comefrom_tv.setVisibility(View.GONE);
                                }

                                // The same photo rule as type "0": with no second or third photo
                                // the single-image card is used, otherwise the three-image card.
                                if (CommonUtils.isNull(jushi_photo1) && CommonUtils.isNull(jushi_photo2)) {//中间小图
                                    imagesLayout.setVisibility(View.GONE);
                                    newsVideoLayout.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.VISIBLE);
                                    String jushi_gif = item.getPhoto();
                                    if (StringUtil.isNotEmpty(item.getPhoto())) {
                                        downImageView.setTag(jushi_gif);
                                    }
                                    Utils.loadingImage(downImageView, jushi_gif);
                                    downTextViewTitle.setText(item.getTitle());
                                    // Single-image card: the comment label needs showcomment "0"
                                    // and a non-zero count.
                                    if (is_show_comment.equals("0") && !(comment_count_nums==0)) {//评论数量
                                        commentTv.setVisibility(View.VISIBLE);
                                        commentTv.setText(comment_count);
                                    } else {
                                        commentTv.setVisibility(View.GONE);
                                    }
                                   //时间
                                    if (is_show_time.equals("0")) {
                                        videoDateTv.setVisibility(View.VISIBLE);
                                        videoDateTv.setText(dateTime);
                                    } else {
                                        videoDateTv.setVisibility(View.GONE);
                                    }

                                } else {//图集
                                    imagesLayout.setVisibility(View.VISIBLE);
                                    newsVideoLayout.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.GONE);
                                    imagesTitleTv.setText(item.getTitle());

                                    // Three-image card: the comment label depends only on
                                    // showcomment, so a zero count can still show "0 评论".
                                    if (is_show_comment.equals("0")) {//评论数量
                                        imagelayout_comment.setVisibility(View.VISIBLE);
                                        imagelayout_comment.setText(comment_count);
                                    } else {
                                        imagelayout_comment.setVisibility(View.GONE);
                                    }
                                    if(is_show_time.equals("0")){
                                        imagelayout_date.setVisibility(View.VISIBLE);
                                        imagelayout_date.setText(dateTime);
                                    }else {
                                        imagelayout_date.setVisibility(View.GONE);
                                    }
                                    downNormalLayout.setVisibility(View.GONE);
                                    imagesTitleTv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                                    Utils.loadingImage(images1Img, jushi_photo);
                                    Utils.loadingImage(images2Img, jushi_photo1);
                                    if (CommonUtils.isNull(jushi_photo2)) images3Img.setVisibility(View.INVISIBLE);
                                    else {
                                        images3Img.setVisibility(View.VISIBLE);
                                        Utils.loadingImage(images3Img, jushi_photo2);
                                    }
                                }
                                // After both card variants, the date view's visibility is decided
                                // again only by whether dateTime is present. This replaces the
                                // showtime-based choice made above for the single-image card.
                                if (!CommonUtils.isNull(dateTime)) {
                                    videoDateTv.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(dateTime)) {
                                        videoDateTv.setText("" + dateTime);
                                    } else {
                                        videoDateTv.setText("");
                                    }
                                } else {
                                    videoDateTv.setVisibility(View.GONE);
                                }
                            }
                            // Type "2" shows only the video card and hides the image cards and the
                            // button header.
                            if ("2".equals(type_list)) {//=========================视频type=2开始—================2
                                LogUtil.i("测试type3", type_list);
                                imagesLayout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.GONE);
                                ll_button_title_layout.setVisibility(View.GONE);
                                newsVideoLayout.setVisibility(View.VISIBLE);//======================video 视频
                                Utils.loadingImage(video_downImageView, item.getPhoto());

                                if(!TextUtils.isEmpty(docFrom)){
                                    videolayout_comefrom_tv.setText(docFrom);
                                }else {
                                    videolayout_comefrom_tv.setVisibility(View.GONE);
                                }
                                // Movie type badge on the video thumbnail: "0" or an unknown value
                                // hides it, "1" and "2" show the paid or VIP label.
                                if (move_type.equals("0")) {
                                    rigthTvTop.setVisibility(View.GONE);
                                } else if (move_type.equals("1")) {//付费
                                    rigthTvTop.setVisibility(View.VISIBLE);
                                    rigthTvTop.setText("付费");
                                } else if (move_type.equals("2")) {//vip
                                    rigthTvTop.setVisibility(View.VISIBLE);
                                    rigthTvTop.setText("VIP");
                                } else {
                                    rigthTvTop.setVisibility(View.GONE);
                                }
                                // The corner label follows the same doc-type rules as type "1".
                                // The play icon in the centre shows only for doc type "1".
                                if ("0".equals(docType)) {//text
                                    if (!TextUtils.isEmpty(content_type)) {
                                        rigthTv.setText(content_type);
                                    } else {
                                        rigthTv.setText("图文");
                                    }
                                    video_center_img.setVisibility(View.GONE);
                                } else if ("1".equals(docType)) {//video
                                    if (!TextUtils.isEmpty(content_type)) {
                                        rigthTv.setText(content_type);
                                    } else {
                                        rigthTv.setText("视频");
                                    }
                                    video_center_img.setVisibility(View.VISIBLE);
                                }else if ("2".equals(docType)) {//图集
                                    if(!TextUtils.isEmpty(picssumary)) {//专题名字显示:
                                        rigthTv.setText(picssumary);//picssumary
                                    }else if (!TextUtils.isEmpty(content_type)) {//content_type
                                        rigthTv.setText(content_type);
                                    }else {
                                        rigthTv.setText("图集");
                                    }
                                    video_center_img.setVisibility(View.GONE);
                                }else if ("3".equals(docType)) {//专题
                                    if (!TextUtils.isEmpty(content_type)) {
                                        rigthTv.setText(content_type);
                                    } else {
                                        rigthTv.setText("专题");
                                    }
                                    video_center_img.setVisibility(View.GONE);
                                }else {
                                    rigthTv.setVisibility(View.GONE);
                                    video_center_img.setVisibility(View.GONE);
                                }
                                video_downTextViewTitle.setText(item.getTitle());

                                // When the comment count is hidden, the view stays VISIBLE with
                                // empty text, so it still takes space in the video card's row.
                                if (is_show_comment.equals("0") && !(comment_count_nums==0)) {//评论数量
                                    videolayout_comment.setVisibility(View.VISIBLE);//video_comment
                                    videolayout_comment.setText(comment_count);
                                } else {
                                    videolayout_comment.setVisibility(View.VISIBLE);//video_comment
                                    videolayout_comment.setText("");
                                }
                                // The video card's date shows only when showtime is "0".
                                if (is_show_time.equals("0")) {
                                    videolayout_date.setVisibility(View.VISIBLE);
                                    videolayout_date.setText(dateTime);
                                } else {
                                    videolayout_date.setVisibility(View.GONE);
                                }
                            }

                            // Type "3" chooses between the single-image and three-image cards in
                            // the same way as type "0", but never shows the button header.
                            if ("3".equals(type_list)) {//=========================type=3开始—================3
                                jushi_photo = item.getPhoto();
                                jushi_photo1 = item.getPhoto2();
                                jushi_photo2 = item.getPhoto3();
                                //0 免费 1 付费 2vip
                                if (move_type.equals("0")) {
                                    // Here the badge is hidden only for "0" and shown for "1" and
                                    // "2". Any other value leaves the badge as the previous item
                                    // left it.
                                    downZhuantiTv.setVisibility(View.GONE);
                                } else if (move_type.equals("1")) {//付费
                                    downZhuantiTv.setVisibility(View.VISIBLE);
                                    downZhuantiTv.setText("付费");
                                } else if (move_type.equals("2")) {//vip
                                    downZhuantiTv.setVisibility(View.VISIBLE);
                                    downZhuantiTv.setText("VIP");
                                }
                                // Single-image variant of type "3". The source label is set inside
                                // each variant because the two variants use different source
                                // views.
                                if (CommonUtils.isNull(jushi_photo1) && CommonUtils.isNull(jushi_photo2)) {//中间小图
                                    imagesLayout.setVisibility(View.GONE);
                                    newsVideoLayout.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.VISIBLE);
                                    ll_button_title_layout.setVisibility(View.GONE);
                                    String jushi_gif = item.getPhoto();
                                    if(!TextUtils.isEmpty(docFrom)){
                                        down_comefrom_tv.setVisibility(View.VISIBLE);
                                        down_comefrom_tv.setText(docFrom);
                                    }else {
                                        down_comefrom_tv.setVisibility(View.GONE);
                                    }
                                    if (StringUtil.isNotEmpty(item.getPhoto())) {
                                        downImageView.setTag(jushi_gif);
                                    }
                                    Utils.loadingImage(downImageView, jushi_gif);
                                    downTextViewTitle.setText(item.getTitle());
                                    // In type "3" the comment label depends only on showcomment,
                                    // not on the count.
                                    if (is_show_comment.equals("0")) {//评论数量
                                        commentTv.setVisibility(View.VISIBLE);
                                        commentTv.setText(comment_count);
                                    } else {
                                        commentTv.setVisibility(View.GONE);
                                    }
                                    if (is_show_time.equals("0")) {
                                        videoDateTv.setVisibility(View.VISIBLE);
                                        videoDateTv.setText(dateTime);
                                    } else {
                                        videoDateTv.setVisibility(View.GONE);
                                    }
                                } else {//图集
                                    imagesLayout.setVisibility(View.VISIBLE);
                                    newsVideoLayout.setVisibility(View.GONE);
                                    ll_button_title_layout.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.GONE);
                                    imagesTitleTv.setText(item.getTitle());
                                    if(!TextUtils.isEmpty(docFrom)){
                                        imagelayout_comefrom_tv.setText(docFrom);
                                    }else {
                                        imagelayout_comefrom_tv.setVisibility(View.GONE);
                                    }
                                    downNormalLayout.setVisibility(View.GONE);
                                    imagesTitleTv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                                    Utils.loadingImage(images1Img, jushi_photo);
                                    Utils.loadingImage(images2Img, jushi_photo1);
                                    if (CommonUtils.isNull(jushi_photo2)) images3Img.setVisibility(View.INVISIBLE);
                                    else {
                                        images3Img.setVisibility(View.VISIBLE);
                                        Utils.loadingImage(images3Img, jushi_photo2);
                                    }
                                    if (is_show_comment.equals("0") && !(comment_count_nums==0)) {//评论数量
                                        imagelayout_comment.setVisibility(View.VISIBLE);
                                        imagelayout_comment.setText(comment_count);
                                    } else {
                                        imagelayout_comment.setVisibility(View.GONE);
                                    }
                                    if(is_show_time.equals("0")){
                                        imagelayout_date.setVisibility(View.VISIBLE);
                                        imagelayout_date.setText(dateTime);
                                    }else {
                                        imagelayout_date.setVisibility(View.GONE);
                                    }
                                }
                                // Whether the main photo is empty decides if relativeLayout is
                                // shown, whichever card variant was chosen.
                                if (TextUtils.isEmpty(jushi_photo)) {//图集底部专题图片过滤
                                    relativeLayout.setVisibility(View.GONE);
                                } else {
                                    relativeLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            // Type "4" is a button strip. The card area stays visible, but the
                            // normal card is hidden and the header is shown only when the item has
                            // both buttons and a title.
                            if("4".equals(type_list)){
                                topLayout.setVisibility(View.GONE);
                                categoryLayout.setVisibility(View.GONE);
                                downLayout.setVisibility(View.VISIBLE);
                                downNormalLayout.setVisibility(View.GONE);
                                ll_button_title_layout.setVisibility(View.VISIBLE);//=type4的头部 按钮区域
                                // Checks for a non-null, non-empty button list and a non-empty
                                // title. If any is missing, the header is hidden again in the else
                                // branch.
                                if(item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) && !TextUtils.isEmpty(item.getTitle())){
                                    ll_button_title_layout.setVisibility(View.VISIBLE);//=type4的头部 按钮区域
                                    newsVideoLayout.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.GONE);
                                    buttonListTvtitle.setText(item.getTitle());
                                    view_line.setVisibility(View.GONE);
                                    if (item.getButtonlist().size()>=4){
                                        new GridLayoutManager(mContext,4);
                                    }else {
                                        new GridLayoutManager(mContext,3);
                                    }
                                }else {
                                    ll_button_title_layout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {//其他条目
                        // Rows after position 1 when headlines exist: always drawn as feed cards,
                        // with the carousel and pager hidden.
                        topLayout.setVisibility(View.GONE);
                        downLayout.setVisibility(View.VISIBLE);
                        categoryLayout.setVisibility(View.GONE);
                        int position1;
                        // The index offset is two when categories take position 1 and one
                        // otherwise. Example: categories present and layoutPosition 5 give
                        // position1 3. position1 is used only in the log line; the article-info
                        // lookups below still use layoutPosition.
                        if(ListUtil.isNotEmpty(CategoryList)){
                            position1 =layoutPosition - 2;
                        }else {
                            position1 =layoutPosition - 1;
                        }
                        System.out.println("---标题" + item.getTitle() + "--序列" + position1);
                        // Raw item values again, except that the movie type and show flags become
                        // "" when null or empty, so the .equals checks below never run on null.
                        type_list = item.getItem_type();
                        docType = item.getDoc_type();
                        move_type = TextUtils.isEmpty(item.getMovietype())?"":item.getMovietype();//0 免费 1 付费 2vip
                        docFrom = item.getDocfrom();//站点来源
                        is_show_comment = TextUtils.isEmpty(item.getShowcomment())?"":item.getShowcomment();//是否显示评论数量
                        is_show_time = TextUtils.isEmpty(item.getShowtime())?"":item.getShowtime();//是否显示时间
                        content_type = item.getContent_type();//专题名字
                        picssumary = item.getPicssumary();
                        // Unlike the position-1 branch, comment_count is reset to "" whenever
                        // article info is missing, so a recycled row does not carry an old count.
                        // comment_count_nums is never set here.
                        if (mArticalInfoList != null && mArticalInfoList.size() > 0) {
                            if (mArticalInfoList.get(layoutPosition) != null) {
                                comment_count = mArticalInfoList.get(layoutPosition).getCommentnum() +" 评论";
                            }else {
                                comment_count ="";
                            }
                        }else {
                            comment_count ="";
                        }

                        // The date is likewise reset to "" when the article-info list is empty or
                        // the entry at this position is null.
                        if (mArticalInfoList != null && mArticalInfoList.size() > 0) {
                            if (mArticalInfoList.get(layoutPosition) != null) {
                                dateTime = mArticalInfoList.get(layoutPosition).getDate();
                            }else {
                                dateTime ="";
                            }
                        }else {
                            dateTime ="";
                        }
                        // Type "0" for later rows: a button header when the item has buttons and a
                        // title, otherwise a single-image or three-image card.
                        if ("0".equals(type_list)) {///=====================type=0开始================================0
                            jushi_photo = item.getPhoto();
                            jushi_photo1 = item.getPhoto2();
                            jushi_photo2 = item.getPhoto3();
                            if( !TextUtils.isEmpty(docFrom)){
                                down_comefrom_tv.setVisibility(View.VISIBLE);
                                down_comefrom_tv.setText(docFrom);
                            }else {
                                down_comefrom_tv.setVisibility(View.GONE);
                            }
                            // The header needs a non-null, non-empty button list and a non-empty
                            // title. The header's column count is then 4 for four or more buttons
                            // and 3 for fewer.
                            if((item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) && !TextUtils.isEmpty(item.getTitle()))||item.getItem_type().equals("4")){
                                ll_button_title_layout.setVisibility(View.VISIBLE);//=type4的头部 按钮区域
                                newsVideoLayout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.GONE);
                                buttonListTvtitle.setText(item.getTitle());
                                if (item.getButtonlist().size()>=4){
                                    buttonListGridView2.setNumColumns(4);
                                }else {
                                    buttonListGridView2.setNumColumns(3);
                                }
                                buttonListGridView2.setAdapter(new ButtonGridViewAdapter(mContext,item.getButtonlist()));
                            }else {
                                ll_button_title_layout.setVisibility(View.GONE);
                                // No second or third photo selects the single-image card;
                                // otherwise the three-image card is used.
                                if (CommonUtils.isNull(jushi_photo1) && CommonUtils.isNull(jushi_photo2)) {//中间小图
                                    imagesLayout.setVisibility(View.GONE);
                                    newsVideoLayout.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.VISIBLE);
                                    if (move_type.equals("0")) {
                                        downZhuantiTv.setVisibility(View.GONE);
                                    } else if (move_type.equals("1")) {//付费
                                        downZhuantiTv.setVisibility(View.VISIBLE);
                                        downZhuantiTv.setText("付费");
                                    } else if (move_type.equals("2")) {//vip
                                        downZhuantiTv.setVisibility(View.VISIBLE);
                                        downZhuantiTv.setText("VIP");
                                    }
                                    String jushi_gif = item.getPhoto();
                                    if (StringUtil.isNotEmpty(item.getPhoto())) {
                                        downImageView.setTag(jushi_gif);
                                    }
                                    Utils.loadingImage(downImageView, jushi_gif);
                                    downTextViewTitle.setText(item.getTitle());
                                    // The comment label is hidden only when showcomment is
                                    // non-empty and not "0". An empty or "0" value shows
                                    // comment_count. Example: showcomment "" shows "12 评论" when
                                    // the count is 12.
                                    if (!TextUtils.isEmpty(is_show_comment)&& !is_show_comment.equals("0")) {//评论数量
                                        commentTv.setVisibility(View.GONE);
                                    } else {
                                        commentTv.setVisibility(View.VISIBLE);
                                        commentTv.setText(comment_count);
                                    }
                                    if (is_show_time.equals("0")) {
                                        videoDateTv.setVisibility(View.VISIBLE);
                                        videoDateTv.setText(dateTime);
                                    } else {
                                        videoDateTv.setVisibility(View.GONE);
                                    }
                                } else {//图集
                                    imagesLayout.setVisibility(View.VISIBLE);
                                    newsVideoLayout.setVisibility(View.GONE);
                                    downNormalLayout.setVisibility(View.GONE);
                                    imagesTitleTv.setText(item.getTitle());
                                    downNormalLayout.setVisibility(View.GONE);

                                    imagesTitleTv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                                    Utils.loadingImage(images1Img, jushi_photo);
                                    Utils.loadingImage(images2Img, jushi_photo1);
                                    if (CommonUtils.isNull(jushi_photo2)) images3Img.setVisibility(View.INVISIBLE);
                                    else {
                                        images3Img.setVisibility(View.VISIBLE);
                                        Utils.loadingImage(images3Img, jushi_photo2);
                                    }
                                    // Three-image card: the comment label depends on showcomment
                                    // equal to "0" alone.
                                    if (is_show_comment.equals("0")) {//评论数量
                                        imagelayout_comment.setVisibility(View.VISIBLE);
                                        imagelayout_comment.setText(comment_count);
                                    } else {
                                        imagelayout_comment.setVisibility(View.GONE);
                                    }
                                    if(is_show_time.equals("0")) {
                                        imagelayout_date.setVisibility(View.VISIBLE);
                                        imagelayout_date.setText(dateTime);
                                    }else {
                                        imagelayout_date.setVisibility(View.GONE);
                                    }
                                }
                                // After either card variant the date view is set again from
                                // dateTime. Its text is the date or empty, and it is visible only
                                // when the date is present.
                                if (!TextUtils.isEmpty(dateTime)) {
                                    videoDateTv.setText("" + dateTime);
                                } else {
                                    videoDateTv.setText("");
                                }
                                if (!CommonUtils.isNull(dateTime)) {
                                    videoDateTv.setVisibility(View.VISIBLE);
                                } else {
                                    videoDateTv.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Type "1" for later rows: the same label rules as in the position-1
                        // branch, then a single-image or three-image card chosen from the photos.
                        if ("1".equals(type_list)) {//=========================type=1开始—================1
                            jushi_photo = item.getPhoto();
                            jushi_photo1 = item.getPhoto2();
                            jushi_photo2 = item.getPhoto3();
                            if ("0".equals(docType)) {//text
                                if (!TextUtils.isEmpty(content_type)) {
                                    imagelayout_zhuanti_tv.setText(content_type);
                                } else {
                                    imagelayout_zhuanti_tv.setText("图文");
                                }
                            } else if ("1".equals(docType)) {//video
                                if (!TextUtils.isEmpty(content_type)) {
                                    imagelayout_zhuanti_tv.setText(content_type);
                                } else {
                                    imagelayout_zhuanti_tv.setText("视频");
                                }
                            }else if ("2".equals(docType)) {//图集
                                if(!TextUtils.isEmpty(picssumary)) {//专题名字显示:
                                    imagelayout_zhuanti_tv.setText(picssumary);//picssumary
                                }else if (!TextUtils.isEmpty(content_type)) {//content_type
                                    imagelayout_zhuanti_tv.setText(content_type);
                                }else {
                                    imagelayout_zhuanti_tv.setText("图集");
                                }
                            }else if ("3".equals(docType)) {//专题
                                if (!TextUtils.isEmpty(content_type)) {
                                    imagelayout_zhuanti_tv.setText(content_type);
                                } else {
                                    imagelayout_zhuanti_tv.setText("专题");
                                }
                            }else {
                                imagelayout_zhuanti_tv.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(docFrom)){
                                imagelayout_comefrom_tv.setText(docFrom);
                            }else {
                                imagelayout_comefrom_tv.setVisibility(View.GONE);
                            }
                            // Single-image variant. Comment label and date view are each
                            // controlled by their own show flag equal to "0".
                            if (CommonUtils.isNull(jushi_photo1) && CommonUtils.isNull(jushi_photo2)) {//中间小图
                                imagesLayout.setVisibility(View.GONE);
                                newsVideoLayout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.VISIBLE);
                                ll_button_title_layout.setVisibility(View.GONE);
                                String jushi_gif = item.getPhoto();
                                if (StringUtil.isNotEmpty(item.getPhoto())) {
                                    downImageView.setTag(jushi_gif);
                                }
                                Utils.loadingImage(downImageView, jushi_gif);
                                downTextViewTitle.setText(item.getTitle());
                                if (is_show_comment.equals("0")) {//评论数量
                                    commentTv.setVisibility(View.VISIBLE);
                                    commentTv.setText(comment_count);
                                } else {
                                    commentTv.setVisibility(View.GONE);
                                }
                                // When showtime is "0", the date view is given comment_count as
                                // its text. The block after the variants then sets the date view's
                                // text and visibility from dateTime again.
                                if (is_show_time.equals("0")) {
                                    videoDateTv.setVisibility(View.VISIBLE);
                                    videoDateTv.setText(comment_count);
                                } else {
                                    videoDateTv.setVisibility(View.GONE);
                                }
                            } else {//图集
                                imagesLayout.setVisibility(View.VISIBLE);
                                newsVideoLayout.setVisibility(View.GONE);
                                ll_button_title_layout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.GONE);
                                imagesTitleTv.setText(item.getTitle());
                                downNormalLayout.setVisibility(View.GONE);

                                imagesTitleTv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                                Utils.loadingImage(images1Img, jushi_photo);
                                Utils.loadingImage(images2Img, jushi_photo1);
                                if (CommonUtils.isNull(jushi_photo2)) images3Img.setVisibility(View.INVISIBLE);
                                else {
                                    images3Img.setVisibility(View.VISIBLE);
                                    Utils.loadingImage(images3Img, jushi_photo2);
                                }
                                if (is_show_comment.equals("0")) {//评论数量
                                    imagelayout_comment.setVisibility(View.VISIBLE);
                                    imagelayout_comment.setText(comment_count);
                                } else {
                                    imagelayout_comment.setVisibility(View.GONE);
                                }

                                if (is_show_time.equals("0")) {
                                    imagelayout_date.setVisibility(View.VISIBLE);
                                    imagelayout_date.setText(dateTime);
                                } else {
                                    imagelayout_date.setVisibility(View.GONE);
                                }

                            }
                            // The date view's final text and visibility come from dateTime,
                            // whichever variant was drawn above.
                            if (!TextUtils.isEmpty(dateTime)) {
                                videoDateTv.setText("" + dateTime);
                            } else {
                                videoDateTv.setText("");
                            }
                            if (!CommonUtils.isNull(dateTime)) {
                                videoDateTv.setVisibility(View.VISIBLE);
                            } else {
                                videoDateTv.setVisibility(View.GONE);
                            }
                        }
                        // Type "2" video card for later rows, with the same doc-type label and
                        // play-icon rules as before.
                        if ("2".equals(type_list)) {//=========================type=2开始—================2
                            LogUtil.i("测试type3", type_list);
                            imagesLayout.setVisibility(View.GONE);
                            newsVideoLayout.setVisibility(View.VISIBLE);
                            downNormalLayout.setVisibility(View.GONE);
                            ll_button_title_layout.setVisibility(View.GONE);
                            Utils.loadingImage(video_downImageView, item.getPhoto());
                            if ("0".equals(docType)) {//text
                                if (!TextUtils.isEmpty(content_type)) {
                                    rigthTv.setText(content_type);
                                } else {
                                    rigthTv.setText("图文");
                                }
                                video_center_img.setVisibility(View.GONE);
                            } else if ("1".equals(docType)) {//video
                                if (!TextUtils.isEmpty(content_type)) {
                                    rigthTv.setText(content_type);
                                } else {
                                    rigthTv.setText("视频");
                                }
                                video_center_img.setVisibility(View.VISIBLE);
                            }else if ("2".equals(docType)) {//图集
                                if(!TextUtils.isEmpty(picssumary)) {//专题名字显示:
                                    rigthTv.setText(picssumary);//picssumary
                                }else if (!TextUtils.isEmpty(content_type)) {//content_type
                                    rigthTv.setText(content_type);
                                }else {
                                    rigthTv.setText("图集");
                                }
                                video_center_img.setVisibility(View.GONE);
                            }else if ("3".equals(docType)) {//专题
                                if (!TextUtils.isEmpty(content_type)) {
                                    rigthTv.setText(content_type);
                                } else {
                                    rigthTv.setText("专题");
                                }
                                video_center_img.setVisibility(View.GONE);
                            }else {
                                rigthTv.setVisibility(View.GONE);
                                video_center_img.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(docFrom)){
                                videolayout_comefrom_tv.setText(docFrom);
                            }else {
                                videolayout_comefrom_tv.setVisibility(View.GONE);
                            }
                            video_downTextViewTitle.setText(item.getTitle());
                            // With showcomment other than "0", the comment view stays visible with
                            // empty text instead of being hidden.
                            if (is_show_comment.equals("0")) {//评论数量
                                videolayout_comment.setVisibility(View.VISIBLE);//video_comment
                                videolayout_comment.setText(comment_count);
                            } else {
                                videolayout_comment.setVisibility(View.VISIBLE);//video_comment
                                videolayout_comment.setText("");
                            }
                            if (is_show_time.equals("0")) {
                                videolayout_date.setVisibility(View.VISIBLE);
                                videolayout_date.setText(dateTime);
                            } else {
                                videolayout_date.setVisibility(View.GONE);
                            }
                        }
                        // Type "3" for later rows, the same as the position-1 branch: badge,
                        // single or three-image card, then relativeLayout decided by the main
                        // photo.
                        if ("3".equals(type_list)) {//=========================type=3开始—================3
                            jushi_photo = item.getPhoto();
                            jushi_photo1 = item.getPhoto2();
                            jushi_photo2 = item.getPhoto3();
                            //0 免费 1 付费 2vip
                            if (move_type.equals("0")) {
                                downZhuantiTv.setVisibility(View.GONE);
                            } else if (move_type.equals("1")) {//付费
                                downZhuantiTv.setVisibility(View.VISIBLE);
                                downZhuantiTv.setText("付费");
                            } else if (move_type.equals("2")) {//vip
                                downZhuantiTv.setVisibility(View.VISIBLE);
                                downZhuantiTv.setText("VIP");
                            }
                            // Both ll_button_title_layout calls in this variant hide the button
                            // header; once would be enough.
                            if (CommonUtils.isNull(jushi_photo1) && CommonUtils.isNull(jushi_photo2)) {//中间小图
                                imagesLayout.setVisibility(View.GONE);
                                newsVideoLayout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.VISIBLE);
                                ll_button_title_layout.setVisibility(View.GONE);
                                ll_button_title_layout.setVisibility(View.GONE);
                                String jushi_gif = item.getPhoto();
                                if(!TextUtils.isEmpty(docFrom)){
                                    down_comefrom_tv.setVisibility(View.VISIBLE);
                                    down_comefrom_tv.setText(docFrom);
                                }else {
                                    down_comefrom_tv.setVisibility(View.GONE);
                                }
                                if (StringUtil.isNotEmpty(item.getPhoto())) {
                                    downImageView.setTag(jushi_gif);
                                }
                                Utils.loadingImage(downImageView, jushi_gif);
                                downTextViewTitle.setText(item.getTitle());

                                if (is_show_comment.equals("0")) {//评论数量
                                    commentTv.setVisibility(View.VISIBLE);
                                    commentTv.setText(comment_count);
                                } else {
                                    commentTv.setVisibility(View.GONE);
                                }
                                if (is_show_time.equals("0")) {
                                    videoDateTv.setVisibility(View.VISIBLE);
                                    videoDateTv.setText(dateTime);
                                } else {
                                    videoDateTv.setVisibility(View.GONE);
                                }
                            } else {//图集
                                imagesLayout.setVisibility(View.VISIBLE);
                                newsVideoLayout.setVisibility(View.GONE);
                                ll_button_title_layout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.GONE);
                                imagesTitleTv.setText(item.getTitle());
                                if(!TextUtils.isEmpty(docFrom)){
                                    imagelayout_comefrom_tv.setText(docFrom);
                                }else {
                                    imagelayout_comefrom_tv.setVisibility(View.GONE);
                                }
                                downNormalLayout.setVisibility(View.GONE);
                                imagesTitleTv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                                Utils.loadingImage(images1Img, jushi_photo);
                                Utils.loadingImage(images2Img, jushi_photo1);
                                if (CommonUtils.isNull(jushi_photo2)) images3Img.setVisibility(View.INVISIBLE);
                                else {
                                    images3Img.setVisibility(View.VISIBLE);
                                    Utils.loadingImage(images3Img, jushi_photo2);
                                }
                                if (is_show_comment.equals("0")) {//评论数量
                                    imagelayout_comment.setVisibility(View.VISIBLE);
                                    imagelayout_comment.setText(comment_count);
                                } else {
                                    imagelayout_comment.setVisibility(View.GONE);
                                }
                                if(is_show_time.equals("0")) {
                                    imagelayout_date.setVisibility(View.VISIBLE);
                                    imagelayout_date.setText(dateTime);
                                }else {
                                    imagelayout_date.setVisibility(View.GONE);
                                }
                            }
                            // relativeLayout is shown only when the item has a main photo.
                            if (TextUtils.isEmpty(jushi_photo)) {//图集底部专题图片过滤
                                relativeLayout.setVisibility(View.GONE);
                            } else {
                                relativeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Type "4" for later rows: the header stays visible only when the item has
                        // buttons and a title. Its grid's column count is not changed in this
                        // branch.
                        if("4".equals(type_list)){
                            topLayout.setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.GONE);
                            downLayout.setVisibility(View.VISIBLE);
                            downNormalLayout.setVisibility(View.GONE);
                            ll_button_title_layout.setVisibility(View.VISIBLE);//=type4的头部 按钮区域
                            if(item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) &&!TextUtils.isEmpty(item.getTitle())){
                                buttonListTvtitle.setText(item.getTitle());
                                if (item.getButtonlist().size()>=4){
                                    new GridLayoutManager(mContext,4);
                                }else {
                                    new GridLayoutManager(mContext,3);
                                }
                            }else {
                                ll_button_title_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                }else {
                    // Branch for adapters without headlines, which is every adapter built with the
                    // two-argument constructor. Each row is one feed item with no carousel or
                    // pager.
                    categoryLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                    //条目位置数据
                    int itemPosition = holder.getLayoutPosition();
                    // The article-info index drops by one when a header view exists, so entry 0
                    // lines up with the first feed row. Example: layoutPosition 3 with a header
                    // reads entry 2.
                    if (getHeaderLayout()!=null){//有HeaderView
                        itemPosition = itemPosition - 1;
                    }

                    // Each flag is turned into "" when null or empty, so the .equals checks in
                    // this branch compare empty strings instead of calling methods on null.
                    type_list =TextUtils.isEmpty(item.getItem_type())?"":item.getItem_type();
                    docType = TextUtils.isEmpty(item.getDoc_type())?"":item.getDoc_type() ; //0 图文 1视频
                    move_type = TextUtils.isEmpty(item.getMovietype())?"":item.getMovietype();//0 免费 1 付费 2vip
                    docFrom = TextUtils.isEmpty(item.getDocfrom())?"":item.getDocfrom();//站点来源
                    is_show_time =TextUtils.isEmpty(item.getShowtime())?"":item.getShowtime();//是否显示时间
                    is_show_read =TextUtils.isEmpty(item.getShowread())?"":item.getShowread();//是否显示阅读数量
                    is_show_companyinfo =TextUtils.isEmpty(item.getShowcompanyinfo())?"":item.getShowcompanyinfo();//是否显示 站点独立信息
                    // Photo URLs that do not contain "http" anywhere are treated as relative and
                    // prefixed with the home URL. Example: "/img/a.jpg" becomes getHomeURL() +
                    // "/img/a.jpg". Empty photos are left as they are.
                    jushi_photo = item.getPhoto();
                    jushi_photo1 = item.getPhoto2();
                    jushi_photo2 = item.getPhoto3();
                    if(!TextUtils.isEmpty(jushi_photo) && !jushi_photo.contains("http")){
                        jushi_photo= NetApi.getHomeURL() +jushi_photo;
                    }
                    if(!TextUtils.isEmpty(jushi_photo1) && !jushi_photo1.contains("http")){
                        jushi_photo1= NetApi.getHomeURL() +jushi_photo1;
                    }
                    if(!TextUtils.isEmpty(jushi_photo2) && !jushi_photo2.contains("http")){
                        jushi_photo2= NetApi.getHomeURL() +jushi_photo2;
                    }
                    // picssumary and content_type are not turned into empty strings. They are only
                    // ever tested with TextUtils.isEmpty, which handles null.
                    picssumary = item.getPicssumary();
                    content_type = item.getContent_type();//专题的名字
                    LogUtil.e(TAG, "position==" + itemPosition +"--type=="+ type_list + "--doc==" + docType + "--docfrom==" + docFrom + "--jushi_photo==" + jushi_photo);

                    // The index is checked against the list size, so a short or empty article-info
                    // list simply leaves the defaults: empty date, read count 0, views 0 and live
                    // status 0.
                    if (mArticalInfoList != null && mArticalInfoList.size() > 0) {
                        if(itemPosition<mArticalInfoList.size()){
                            if (mArticalInfoList.get(itemPosition) != null) {
                                dateTime = mArticalInfoList.get(itemPosition).getDate();
                                read_count = mArticalInfoList.get(itemPosition).getReadcount();
                                jushi_company_photo =mArticalInfoList.get(itemPosition).getPhoto();
                                jushi_company_title =mArticalInfoList.get(itemPosition).getTitle();
                                views = mArticalInfoList.get(itemPosition).getViews();
                                livestatus =mArticalInfoList.get(itemPosition).getLivestatus();
                            }
                        }
                    }
                    // From here on type "0" is a single-image card, "1" a three-image card, "2" a
                    // video card, "3" a plain single-image card and "4" a button grid. An empty
                    // type hides every area.
                    LogUtil.i("测试type", type_list);
                    //type=0
                    if ("0".equals(type_list)) {
                        // Type "0": single-image card with the divider line and the source label.
                        // There is no three-image variant and no button header in this branch.
                        view_line.setVisibility(View.VISIBLE);
                        ll_button_title_layout.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(docFrom)){
                            down_comefrom_tv.setVisibility(View.VISIBLE);
                            down_comefrom_tv.setText(docFrom);
                        }else {
                            down_comefrom_tv.setVisibility(View.GONE);
                        }
                        ll_button_title_layout.setVisibility(View.GONE);
                        imagesLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        // The badge follows the movie type first. The content_type check further
                        // down then decides the badge's final visibility and text.
                        if (move_type.equals("0")) {
                            downZhuantiTv.setVisibility(View.GONE);
                        } else if (move_type.equals("1")) {//付费
                            downZhuantiTv.setVisibility(View.VISIBLE);
                            downZhuantiTv.setText("付费");
                        } else if (move_type.equals("2")) {//vip
                            downZhuantiTv.setVisibility(View.VISIBLE);
                            downZhuantiTv.setText("VIP");
                        }
                        // The main photo is loaded through ImageUtils into the small image view;
                        // the URL may have been prefixed above.
                        ImageUtils.GildeWithNoCacheByDpi(mContext,jushi_photo,downImageView);
                        downTextViewTitle.setText(item.getTitle());
                        // The read count shows only when showread is "0" and the count is
                        // non-zero. Example: 120 reads gives "120 阅读". Otherwise the view is
                        // hidden and its text cleared.
                        if(is_show_read.equals("0") && !(read_count==0)){
                            downLoveTv.setVisibility(View.VISIBLE);
                            downLoveTv.setText(read_count+" 阅读");
                        }else {
                            downLoveTv.setVisibility(View.GONE);
                            downLoveTv.setText("");
                        }

                        // A showcompanyinfo of "0" shows the company strip with its logo, title
                        // and the row's date.
                        if(!TextUtils.isEmpty(is_show_companyinfo)&&is_show_companyinfo.equals("0")){
                            down_company_Layout.setVisibility(View.VISIBLE);
                            Utils.loadingImageByDpi(mContext,down_company_img,jushi_company_photo);
                            down_company_title.setText(jushi_company_title);
                            down_company_time.setText(dateTime);
                        }else {
                            down_company_Layout.setVisibility(View.GONE);
                        }
                        // The standalone date appears only when a date exists, showtime is "0" and
                        // the company strip is hidden. The date is then shown once. Example:
                        // showtime "0" with showcompanyinfo "0" puts the date only in the strip.
                        if(!CommonUtils.isNull(dateTime) && (is_show_time.equals("0") && !is_show_companyinfo.equals("0"))){
                            videoDateTv.setVisibility(View.VISIBLE);
                            videoDateTv.setText(""+dateTime);
                        }else {
                            videoDateTv.setVisibility(View.GONE);
                        }
                        // This replaces the movie-type badge chosen above. A non-empty
                        // content_type is shown in the badge view, and an empty one hides the
                        // badge even for paid or VIP items.
                        if (!TextUtils.isEmpty(content_type)) {
                            downZhuantiTv.setVisibility(View.VISIBLE);
                            downZhuantiTv.setText(content_type);
                        } else {
                            downZhuantiTv.setVisibility(View.GONE);
                        }
                        // relativeLayout is always shown for type "0" here, unlike type "3", which
                        // hides it.
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                    //type=1
                    if ("1".equals(type_list)) {
                        // Type "1" three-image card. The per-doc-type label text below is set
                        // while the label is hidden; the content_type check further down decides
                        // whether it becomes visible.
                        ll_button_title_layout.setVisibility(View.GONE);
                        // Each doc type sets the label text but leaves the label GONE. It appears
                        // only when content_type is non-empty, and then shows content_type, not
                        // the doc-type text.
                        if ("0".equals(docType)) {//text
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayout_zhuanti_tv.setText(content_type);
                            } else {
                                imagelayout_zhuanti_tv.setText("图文");
                            }
                        } else if ("1".equals(docType)) {//video
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayout_zhuanti_tv.setText(content_type);
                            } else {
                                imagelayout_zhuanti_tv.setText("视频");
                            }
                        }else if ("2".equals(docType)) {//图集
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(picssumary)) {//专题名字显示:
                                imagelayout_zhuanti_tv.setText(picssumary);//picssumary
                            }else if (!TextUtils.isEmpty(content_type)) {//content_type
                                imagelayout_zhuanti_tv.setText(content_type);
                            }else {
                                imagelayout_zhuanti_tv.setText("图集");
                            }
                        }else if ("3".equals(docType)) {//专题
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayout_zhuanti_tv.setText(content_type);
                            } else {
                                imagelayout_zhuanti_tv.setText("专题");
                            }
                        }else {
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);
                        }

                        //站点来源
                        if(!TextUtils.isEmpty(docFrom)){
                            // A non-empty source shows the label with its text; an empty source
                            // hides it.
                            imagelayout_comefrom_tv.setVisibility(View.VISIBLE);
                            imagelayout_comefrom_tv.setText(docFrom);
                        }else {
                            imagelayout_comefrom_tv.setVisibility(View.GONE);
                        }
                        // The date under the images needs showtime "0" and the company strip
                        // turned off, so the date is never shown twice.
                        if(is_show_time.equals("0") && !is_show_companyinfo.equals("0")) {
                            imagelayout_date.setVisibility(View.VISIBLE);
                            imagelayout_date.setText(dateTime);
                        }else {
                            imagelayout_date.setVisibility(View.GONE);
                        }

                        // The three-image area is always shown for type "1" in this branch,
                        // whatever the photos contain.
                        imagesLayout.setVisibility(View.VISIBLE);
                        //站点独立信息
                        if(!TextUtils.isEmpty(is_show_companyinfo)&&is_show_companyinfo.equals("0")) {
                            // A showcompanyinfo of "0" shows the company strip under the images,
                            // with logo, title and date from the row's article info.
                            images_company_Layout.setVisibility(View.VISIBLE);
                            ImageUtils.GildeWithNoCacheByDpi(mContext,jushi_company_photo, images_company_img);
                            images_company_title.setText(jushi_company_title);
                            images_company_time.setText(dateTime);
                        }else {
                            images_company_Layout.setVisibility(View.GONE);
                        }
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        ll_button_title_layout.setVisibility(View.GONE);
                        imagesTitleTv.setText(item.getTitle());
                        downNormalLayout.setVisibility(View.GONE);
                        imagesTitleTv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                        // All three images are loaded as they are, including empty ones; no slot
                        // is hidden when a photo is missing.
                        ImageUtils.GildeWithNoCacheByDpi(mContext,jushi_photo,images1Img);
                        ImageUtils.GildeWithNoCacheByDpi(mContext,jushi_photo1,images2Img);
                        ImageUtils.GildeWithNoCacheByDpi(mContext,jushi_photo2,images3Img);
                        // This decides the label's final visibility: shown with content_type when
                        // present, otherwise hidden.
                        if (!TextUtils.isEmpty(content_type)) {//content_type
                            imagelayout_zhuanti_tv.setVisibility(View.VISIBLE);
                            imagelayout_zhuanti_tv.setText(content_type);
                        } else {
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);
                        }


                        // The shared date view gets the date as text, or empty text when there is
                        // none.
                        if (!TextUtils.isEmpty(dateTime)) {
                            videoDateTv.setText("" + dateTime);
                        } else {
                            videoDateTv.setText("");
                        }
                        // The shared date view is visible only when a date exists and the company
                        // strip is off.
                        if (!CommonUtils.isNull(dateTime) && !is_show_companyinfo.equals("0")) {//不为空并且不显示独立站点
                            videoDateTv.setVisibility(View.VISIBLE);
                        } else {
                            videoDateTv.setVisibility(View.GONE);
                        }

                        // Read count label for the three-image card, with the same "0" flag and
                        // non-zero count rule as type "0".
                        if (is_show_read.equals("0") && !(read_count==0)) {
                            imagelayout_love_tv.setVisibility(View.VISIBLE);
                            imagelayout_love_tv.setText(read_count+" 阅读");
                        } else {
                            imagelayout_love_tv.setVisibility(View.GONE);
                            imagelayout_love_tv.setText("");
                        }
                    }
                    //type=2
                    if ("2".equals(type_list)) {
                        // Type "2" video card with the divider line; the image cards and the
                        // button header are hidden.
                        view_line.setVisibility(View.VISIBLE);
                        LogUtil.i("测试type3", type_list);
                        imagesLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.VISIBLE);
                        ll_button_title_layout.setVisibility(View.GONE);
                        // Changes the thumbnail's existing layout params in place, so the height
                        // set here applies before the image loads.
                        RelativeLayout.LayoutParams para1 = (RelativeLayout.LayoutParams)video_downImageView.getLayoutParams();
                        // 16:9 按屏幕宽度减去边距
                        int mScreenSizeWidth = Utils.getScreenWidth(mContext)-Utils.dip2px(20);
                        // Integer arithmetic: with a 1080-pixel screen and 20dp equal to 60
                        // pixels, the width is 1020 and the height is 1020*9/16 = 573.
                        para1.height = mScreenSizeWidth*9/16;
                        video_downImageView.setLayoutParams(para1);
                        ImageUtils.GildeWithNoCacheByDpi(mContext,jushi_photo,video_downImageView);
                        //0 免费 1 付费 2vip
                        if (move_type.equals("0")) {
                            // Movie type badge on the thumbnail: "1" shows the paid label, "2" the
                            // VIP label, and "0" or any other value hides it.
                            rigthTvTop.setVisibility(View.GONE);
                        } else if (move_type.equals("1")) {//付费
                            rigthTvTop.setVisibility(View.VISIBLE);
                            rigthTvTop.setText("付费");
                        } else if (move_type.equals("2")) {//vip
                            rigthTvTop.setVisibility(View.VISIBLE);
                            rigthTvTop.setText("VIP");
                        }else {
                            rigthTvTop.setVisibility(View.GONE);
                        }
                        // The corner label is made visible with a per-doc-type text, and the play
                        // icon shows only for doc type "1". The content_type check further down
                        // then decides the label's final visibility and text.
                        if ("0".equals(docType)) {//text
                            rigthTv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(content_type)) {
                                rigthTv.setText(content_type);
                            } else {
                                rigthTv.setText("图文");
                            }
                            video_center_img.setVisibility(View.GONE);
                        } else if ("1".equals(docType)) {//video
                            rigthTv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(content_type)) {
                                rigthTv.setText(content_type);
                            } else {
                                rigthTv.setText("视频");
                            }
                            video_center_img.setVisibility(View.VISIBLE);
                        }else if ("2".equals(docType)) {//图集
                            rigthTv.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(picssumary)) {//专题名字显示:
                                rigthTv.setText(picssumary);//picssumary
                            }else if (!TextUtils.isEmpty(content_type)) {//content_type
                                rigthTv.setText(content_type);
                            }else {
                                rigthTv.setText("图集");
                            }
                            video_center_img.setVisibility(View.GONE);
                        }else if ("3".equals(docType)) {//专题
                            rigthTv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(content_type)) {
                                rigthTv.setText(content_type);
                            } else {
                                rigthTv.setText("专题");
                            }
                            video_center_img.setVisibility(View.GONE);
                        }else {
                            rigthTv.setVisibility(View.GONE);
                            video_center_img.setVisibility(View.GONE);
                        }
                        // A non-empty source shows the source label with its text; an empty source
                        // hides it.
                        if(!TextUtils.isEmpty(docFrom)){
                            videolayout_comefrom_tv.setVisibility(View.VISIBLE);
                            videolayout_comefrom_tv.setText(docFrom);
                        }else {
                            videolayout_comefrom_tv.setVisibility(View.GONE);
                        }
                        video_downTextViewTitle.setText(item.getTitle());
                        // The video date needs showtime "0" and the company strip off.
                        if (is_show_time.equals("0") && !is_show_companyinfo.equals("0")) {
                            videolayout_date.setVisibility(View.VISIBLE);
                            videolayout_date.setText(dateTime);
                        } else {
                            videolayout_date.setVisibility(View.GONE);
                        }
                        // Read count label for the video card, with the same rule as the other
                        // cards.
                        if (is_show_read.equals("0") && !(read_count==0)) {
                            videoLoveTv.setVisibility(View.VISIBLE);
                            videoLoveTv.setText(read_count+" 阅读");
                        } else {
                            videoLoveTv.setVisibility(View.GONE);
                            videoLoveTv.setText("");
                        }
                        // This replaces the doc-type label chosen above. A non-empty content_type
                        // shows that text, and an empty one hides the label even for doc types
                        // that set one.
                        if (!TextUtils.isEmpty(content_type)) {
                            rigthTv.setVisibility(View.VISIBLE);
                            rigthTv.setText(content_type);
                        } else {
                            rigthTv.setVisibility(View.GONE);
                        }
                        //站点独立信息
                        if(!TextUtils.isEmpty(is_show_companyinfo) && is_show_companyinfo.equals("0")) {
                            // A showcompanyinfo of "0" shows the company strip under the video,
                            // with logo, title and date.
                            video_company_Layout.setVisibility(View.VISIBLE);
                            ImageUtils.GildeWithNoCacheByDpi(mContext,jushi_company_photo,video_company_img);
                            video_company_title.setText(jushi_company_title);
                            video_company_time.setText(dateTime);
                        }else {
                            video_company_Layout.setVisibility(View.GONE);
                        }
                        //视频直播
                        if(!TextUtils.isEmpty(item.getJuxian_liveid()) && !item.getJuxian_liveid().equals("0")) {
                            // A live badge shows when the item has a live ID other than "0". Live
                            // status 0, 1 and 2 select three different icons; any other status
                            // keeps the icon the view already had.
                            video_ll_companylive.setVisibility(View.VISIBLE);
                            if(livestatus==0){
                                video_companylive_img.setImageResource(R.mipmap.jushi_ic_companylive_pre);
                            }else if(livestatus==1){
                                video_companylive_img.setImageResource(R.mipmap.jushi_ic_companylive_ing);
                            }else if(livestatus==2){
                                video_companylive_img.setImageResource(R.mipmap.jushi_ic_companylive_done);
                            }
                            // The badge's count is the article-info view count as text, 0 when no
                            // entry was found.
                            video_companylive_count.setText(""+views);
                        }else {
                            video_ll_companylive.setVisibility(View.GONE);
                        }
                    }
                    //type=3
                    if ("3".equals(type_list)) {
                        view_line.setVisibility(View.VISIBLE);
                        // Type "3": a plain single-image card with the divider line; video,
                        // three-image and button areas are hidden.
                        imagesLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        ll_button_title_layout.setVisibility(View.GONE);
                        // The main photo is loaded into the small image view; the URL may have
                        // been prefixed above.
                        ImageUtils.GildeWithNoCacheByDpi(mContext, jushi_photo,downImageView);

                        if (!TextUtils.isEmpty(docFrom)) {
                            down_comefrom_tv.setVisibility(View.VISIBLE);
                            down_comefrom_tv.setText(docFrom);
                        } else {
                            down_comefrom_tv.setVisibility(View.GONE);
                        }
                        downTextViewTitle.setText(item.getTitle());
                        //0 免费 1 付费 2vip
                        if (move_type.equals("0")) {
                            // The badge is hidden for "0" and shown for "1" and "2". Any other
                            // movie type leaves the badge as the previous item left it.
                            downZhuantiTv.setVisibility(View.GONE);
                        } else if (move_type.equals("1")) {//付费
                            downZhuantiTv.setVisibility(View.VISIBLE);
                            downZhuantiTv.setText("付费");
                        } else if (move_type.equals("2")) {//vip
                            downZhuantiTv.setVisibility(View.VISIBLE);
                            downZhuantiTv.setText("VIP");
                        }
                        // Read count label, shown only with showread "0" and a non-zero count.
                        if (is_show_read.equals("0") && !(read_count==0)) {//阅读数量
                            downLoveTv.setVisibility(View.VISIBLE);
                            downLoveTv.setText(read_count+" 阅读");
                        } else {
                            downLoveTv.setVisibility(View.GONE);
                            downLoveTv.setText("");
                        }
                        // The company strip shows when showcompanyinfo is "0".
                        if (!TextUtils.isEmpty(is_show_companyinfo) && is_show_companyinfo.equals("0")) {
                            down_company_Layout.setVisibility(View.VISIBLE);
                            ImageUtils.GildeWithNoCacheByDpi(mContext, jushi_company_photo,down_company_img);
                            down_company_title.setText(jushi_company_title);
                            down_company_time.setText(dateTime);
                        } else {
                            down_company_Layout.setVisibility(View.GONE);
                        }
                        // relativeLayout is always hidden for type "3" in this branch.
                        relativeLayout.setVisibility(View.GONE);

                        // The date shows only with showtime "0" and the company strip off.
                        if (is_show_time.equals("0") && !is_show_companyinfo.equals("0")) {
                            videoDateTv.setVisibility(View.VISIBLE);
                            videoDateTv.setText(dateTime);
                        } else {
                            videoDateTv.setVisibility(View.GONE);
                        }
                    }
                    // Type "4": a button grid. The other areas are hidden; the header and grid
                    // show only when the item has at least one button.
                    if("4".equals(type_list)){
                        view_line.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.GONE);
                        categoryLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        imagesLayout.setVisibility(View.GONE);
                        ll_button_title_layout.setVisibility(View.VISIBLE);
                        // The extra size check repeats the non-empty check. An item with no
                        // buttons hides the header in the else branch.
                        if(item.getButtonlist() != null && ListUtil.isNotEmpty(item.getButtonlist()) && item.getButtonlist().size()>0){
                            ll_button_title_layout.setVisibility(View.VISIBLE);//=type4的头部 按钮区域
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(item.getTitle())){
                                ll_button_list_title.setVisibility(View.VISIBLE);
                                buttonListTvtitle.setText(item.getTitle());
                            }else {
                                ll_button_list_title.setVisibility(View.GONE);
                            }
                            // One column per button, up to five. Example: 3 buttons give 3
                            // columns; 7 buttons give 5 columns across two rows.
                            if (item.getButtonlist().size()>=5){
                                buttonListGridView2.setNumColumns(5);
                            }else {
                                buttonListGridView2.setNumColumns(item.getButtonlist().size());
                            }
                            // A new grid adapter is built each bind and captured by the click
                            // listener, so taps resolve against this row's buttons.
                            final ButtonGridViewAdapter adapter = new ButtonGridViewAdapter(mContext,item.getButtonlist());
                            buttonListGridView2.setAdapter(adapter);
                            // Tap handling here differs from the section grid in two ways. Jump
                            // type "1" opens the movie filter screen instead of posting to
                            // EventBus, and doc type "9" has no video branch, so such beans go
                            // through the URL and allowcomment check.
                            buttonListGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Looks up the tapped button's bean in the captured adapter by
                                    // the reported position.
                                    NewsBean newsBean = adapter.getItem(position);
                                    if (newsBean != null) {
                                        // Jump type "1" opens MovieFiltrateActivity with the
                                        // bean's request parameter as "type" and its title as
                                        // "title".
                                        if ("1".equals(newsBean.getJumptype())) {
                                            Intent intent = new Intent(mContext, MovieFiltrateActivity.class);
                                            intent.putExtra("type",newsBean.getRequestparam());
                                            intent.putExtra("title",newsBean.getTitle());
                                            mContext.startActivity(intent);
                                        } else {
                                            LogUtil.e("NewsAdapterHead", "adapter---------" + newsBean.getType() + "-------"
                                                    + newsBean.getTitle() + "position==" + position);
                                            // Doc type order: "3" list page, "2" gallery, "1"
                                            // article, "6" tabbed list, then the "juxian" URL or
                                            // allowcomment "1" check, then the fallback screen.
                                            String doctype = newsBean.getDoc_type();
                                            if (!CommonUtils.isNull(doctype) && "3".equals(doctype)) {
                                                CategoryMore more = new CategoryMore();
                                                more.setChannelID(newsBean.getContentID());
                                                more.setListUrl(newsBean.getContentUrl());
                                                more.setTitle(newsBean.getTitle());
                                                more.setExlink(newsBean.isExlink());
                                                more.setLinkType(newsBean.getType());
                                                Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
                                                intent.putExtra("category_more", more);
                                                mContext.startActivity(intent);

                                            } else if (!CommonUtils.isNull(doctype) && "2".equals(doctype)) {
                                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            } else if (!CommonUtils.isNull(doctype) && "1".equals(doctype)) {//文章
                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            }else if (!CommonUtils.isNull(doctype) && "6".equals(doctype)) {
                                                String listUrl = newsBean.getContentUrl();
                                                if(!listUrl.startsWith("http://") && !listUrl.startsWith("https://")){
                                                    listUrl =NetApi.getHomeURL()+ listUrl;
                                                }
                                                Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
                                                intent.putExtra("listUrl", listUrl);
                                                mContext.startActivity(intent);
                                            }else if ((newsBean.getContentUrl()!=null&&newsBean.getContentUrl().contains("juxian"))
                                                    ||(!TextUtils.isEmpty(newsBean.getAllowcomment())&&newsBean.getAllowcomment().equals("1"))) {
                                                // A content URL containing "juxian", or allowcomment
                                                // "1", opens NewsDetailActivity with the bean,
                                                // "news" and the content ID.
                                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            } else {
                                                // The fallback screen gets the same three extras as
                                                // the other detail screens.
                                                Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    }
                                    // The tracking call runs after every button tap, whichever
                                    // target was chosen.
                                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                }
                            });
                        }else {
                            // Without buttons the header is hidden, and no adapter or listener is
                            // set on the grid.
                            ll_button_title_layout.setVisibility(View.GONE);
                        }
                    }else {
                        // Only an empty type reaches the hiding step; types "0" to "3" pass this
                        // else branch without change. An empty type hides every area, so the row
                        // takes no visible space apart from its container.
                        if (TextUtils.isEmpty(type_list)){
                            view_line.setVisibility(View.GONE);
                            ll_button_title_layout.setVisibility(View.GONE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            imagesLayout.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Replaces the slide list that decides the carousel's page count. Nothing refreshes here, so
     * the pager sees the new count only once the carousel is rebound.
     */
    public void setSlideList(ArrayList<NewsBean> list) {
        mSlideList = list;
    }

    /**
     * Appends the new items to mList and refreshes every row. Nothing is cleared first, so passing
     * the same page twice shows its items twice.
     */
    public void notifyDataSetChanged(List<NewsBean> data) {
        mList.addAll(data);
        super.notifyDataSetChanged();
    }

    /**
     * Pager adapter for the category grid. Each page is a GridView taken from gridViewList, and
     * that same view object is the page's key.
     */
    private PagerAdapter CategorypageAdapter = new PagerAdapter() {

        // A page matches its key by identity, because instantiateItem returns the view itself.
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // Returns no saved state, and restoreState ignores what it is given, so pages are always
        // rebuilt from gridViewList.
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View container) {
        }

        // The page count follows gridViewList, which changes each time position 1 binds.
        @Override
        public int getCount() {
            return gridViewList.size();
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        // Adds the grid view at the given position to the pager and returns it as the page key.
        // The View-based overload is the one PagerAdapter's ViewGroup variant calls by default.
        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(gridViewList.get(position));
            return gridViewList.get(position);
        }

        // Removes the grid view at that position from the pager when the page leaves the cached
        // range.
        @Override
        public void destroyItem(View view, int position, Object in) {
            ((ViewPager) view).removeView(gridViewList.get(position));
        }

        @Override
        public void startUpdate(View container) {
        }

    };
    /**
     * Pager adapter for the headline carousel. Each page is one of the image views in viewList,
     * and that same view is returned as the page key.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        // Two or more slides give Integer.MAX_VALUE pages so swiping forward appears endless. Zero
        // or one slide gives zero pages, so the carousel shows nothing.
        @Override
        public int getCount() {
            if (mSlideList.size() > 1) {
                return Integer.MAX_VALUE;
            }
            return 0;
        }

        // A page matches its key by identity, because instantiateItem returns the view itself.
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        // Serves the image view at this position, detaching it first from any parent it still has.
        @Override
        public Object instantiateItem(View container, int position) {
            ImageView view = viewList.get(position % viewList.size());
            // A View can have only one parent, and adding one that already has a parent throws
            // IllegalStateException. The view is therefore removed from its old parent before the
            // pager adds it.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(view);
            return view;
        }

        // Removes the image view for that position from the pager when it leaves the cached range.
        @Override
        public void destroyItem(View view, int position, Object in) {
            ((ViewPager) view).removeView(viewList.get(position % viewList.size()));
        }

        @Override
        public void startUpdate(View container) {
        }

    };

    /**
     * Scroll progress is not used; only page selection matters to this adapter.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called through the indicator whenever the carousel settles on a page.
     */
    @Override
    public void onPageSelected(int position) {
        // Shows the headline title at the new position in the most recently bound title view. It
        // also records the position so a later tap opens the same headline.
        top_position = position % topList.size();
        topTitle.setText(topList.get(top_position).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the value a carousel tap checks for "travel" or "food" before it chooses the "type"
     * extra.
     */
    public void setFrom(String from){
        this.from = from;
    }
    /**
     * Opens the article screen for the bean with type "news". Unlike launchAds it adds no channel
     * ID extra.
     */
    public void launchImages(NewsBean bean,int position){
        Intent intent = new Intent(mContext,WebAndRecyclerActivity.class);
        intent.putExtra("newsBean",bean);
        intent.putExtra("type","news");
        mContext.startActivity(intent);
    }

    /**
     * Opens the article screen for the bean with type "news" and the channel ID from
     * mCategoryMore, which must be non-null when this is called.
     */
    public void launchAds(NewsBean bean) {
        Intent adIntent = new Intent(mContext, WebAndRecyclerActivity.class);
        adIntent.putExtra("newsBean", bean);
        adIntent.putExtra("type", "news");
        adIntent.putExtra("channelid", mCategoryMore.getChannelID());
        mContext.startActivity(adIntent);
    }

    /**
     * 是否是下拉刷新
     *
     * @param refresh
     */
    public void setRefresh(boolean refresh) {
        isRrfresh = refresh;
    }

    /**
     * Replaces the article-info list with the caller's list object; nothing is copied here. No
     * rows are redrawn, so a refresh must follow for dates and counts to show.
     */
    public void setArticalInfoList(ArrayList<ArticalInfoResponse.ArticalInfoBean> list){
        mArticalInfoList = list;
    }
    /**
     * Appends entries to the current article-info list, keeping the positions of the rows already
     * there. After setArticalInfoList this also adds them to the list object the caller passed in.
     */
    public void addArticalInfoList(ArrayList<ArticalInfoResponse.ArticalInfoBean> list) {
        mArticalInfoList.addAll(list);
    }
}
