/*
 * Binds NewsBean rows into one shared item layout for a RecyclerView, showing or hiding its
 * sub-layouts per row instead of using separate view types. When topList has entries, position 0
 * becomes a focus-image carousel, position 1 becomes a paged grid of CategoryBean buttons if
 * CategoryList is non-empty, and every other row is a news card chosen by item_type and by how
 * many photos it has. Without topList, every row takes a simpler single-image path that reads its
 * date and read count from the NewsBean itself. In topList mode, comment counts and dates come
 * from mArticalInfoList, looked up by adapter position, so setArticalInfoList and
 * addArticalInfoList must keep that list aligned with the rows. The adapter also acts as the
 * carousel's page listener, keeping topTitle and top_position in step, and its tap handlers start
 * activities or post the tapped NewsBean on EventBus.
 */
package tide.juyun.com.adapter;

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

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import tide.juyun.com.ui.view.ChildViewPager;
import listen.juyun.com.ui.view.MyViewPager;
import listen.juyun.com.ui.view.NewsGridView;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class NewsAdapterRelative extends BaseQuickAdapter<NewsBean, RecyclerView.ViewHolder> implements ViewPager.OnPageChangeListener {

    private static final String TAG = "NewsAdapterHead";
    private LayoutInflater mInflator;
    private Context mContext;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Its emptiness picks the whole rendering mode of convert: non-empty turns positions 0 and 1
     * into header rows, empty sends every row down the plain path. Only the four-argument
     * constructor assigns it, so the other constructors always leave it empty.
     */
    private List<NewsBean> topList = new ArrayList<NewsBean>(); //焦点图集合
    /**
     * The same list object the constructors hand to the superclass, so notifyDataSetChanged(List)
     * appends rows by adding to it before refreshing.
     */
    private List<NewsBean> mList = new ArrayList<NewsBean>();
    /**
     * Holds one ImageView per focus slide; it is cleared and rebuilt on every bind of position 0,
     * and pageAdapter reads it by page index.
     */
    private List<ImageView> viewList = new ArrayList<ImageView>(); //page集合
    /**
     * Replaced with a fresh list each time position 1 is bound with categories;
     * CategorypageAdapter takes its page count and pages from it, so it must be rebuilt before
     * that adapter is attached.
     */
    private List<GridView> gridViewList = new ArrayList<GridView>(); //gridview集合
    /**
     * Assigned only when the carousel row binds; onPageSelected writes the current slide title
     * into it.
     */
    TextView topTitle;
    /**
     * Besides filling the category grid, its emptiness decides whether position 1 is the grid or
     * an ordinary news row, and whether later rows subtract 2 or 1 to get their logged index.
     */
    private List<CategoryBean> CategoryList = new ArrayList<CategoryBean>();
    private View mListView;
    /**
     * Supplies the channelid extra for carousel taps, where a null value becomes an empty string;
     * launchAds reads it without a null check, so setCategoryMore must be called before launchAds.
     */
    private CategoryMore mCategoryMore;
    /**
     * Forwarded as the "type" extra on carousel taps only when it is "travel" or "food"; any other
     * value, including the default empty string, sends "news".
     */
    private String from = "";
    /**
     * Index of the slide currently shown, written by onPageSelected and read by the carousel's
     * single-touch handler at tap time, so a tap opens the slide that was last selected.
     */
    private int top_position = 0;
    /**
     * pageAdapter does not read this list; its page count comes from viewList.
     */
    private ArrayList<NewsBean> mSlideList = new ArrayList<NewsBean>();
    private int initCount = 0;
    private boolean isRrfresh = false;

    private boolean mIsRelative=false;


    //首先是外面在新闻列表中，传入输入的Bean。然后是内嵌的另一个列表表格的Bean
    public NewsAdapterRelative(ArrayList<NewsBean> newsBean, Context mContext, List<CategoryBean> categoryList, ArrayList<NewsBean> list_slide) {
        // Every constructor inflates the same item layout for every row; convert decides per row
        // which parts of it are visible.
        super(R.layout.relative_item_layout,newsBean);
        this.mList = newsBean;
        this.mContext = mContext;
        CategoryList = categoryList;
        this.topList = list_slide;
    }

    /**
     * Leaves topList and CategoryList empty, so convert renders all rows through the no-header
     * path.
     */
    public NewsAdapterRelative( List<NewsBean> newsBean, Context mContext) {
        super(R.layout.relative_item_layout,newsBean);
        this.mContext = mContext;
        this.mList = newsBean;
    }


    /**
     * Same as the two-argument form, except that it also records the isRelative flag in
     * mIsRelative.
     */
    public NewsAdapterRelative( List<NewsBean> newsBean, Context mContext, boolean isRelative) {
        super(R.layout.relative_item_layout,newsBean);
        mIsRelative=isRelative;
        this.mContext = mContext;
        this.mList = newsBean;
    }

    /**
     * The channel given here is what carousel taps pass as channelid and what launchAds requires.
     */
    public void setCategoryMore(CategoryMore mCategoryMore) {
        this.mCategoryMore = mCategoryMore;
    }

    public List<CategoryBean> getCategoryList() {
        return CategoryList;
    }

    /**
     * Changing this list changes what position 1 shows and how later indices are offset, so the
     * rows need to be rebound afterwards for the change to show.
     */
    public void setCategoryList(List<CategoryBean> CategoryList) {

        this.CategoryList = CategoryList;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller change the adapter's
     * rows.
     */
    public List<NewsBean> getList() {
        return mList;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // All sub-views are fetched on every bind because the single layout hosts every card
        // style. Holders are recycled, so a view that one branch hid stays hidden for the next row
        // bound into the same holder unless that row's branch explicitly sets it VISIBLE again.
        ChildViewPager newsGallery = helper.getView(R.id.newsGallery);
        CirclePageIndicator indicatorNews = helper.getView(R.id.indicator_news);
        FrameLayout topLayout = helper.getView(R.id.topLayout);
        if (ListUtil.isNotEmpty(topList) && helper.getLayoutPosition() == 0) {
            topTitle = helper.getView(R.id.topTitle);
        }
        LinearLayout downLayout = helper.getView(R.id.downLayout);
        ImageView downImageView = helper.getView(R.id.downImageView);
        TextView downTextViewTitle = helper.getView(R.id.downTextViewTitle);
        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
        ImageView videoFlagImg = helper.getView(R.id.video_flag_img);
        TextView dateTv = helper.getView(R.id.date_tv);
        TextView numsTv = helper.getView(R.id.nums_tv);
        TextView placeTv = helper.getView(R.id.place_tv);
        TextView downZhuantiTv = helper.getView(R.id.down_zhuanti_tv);
        LinearLayout downNormalLayout = helper.getView(R.id.downNormalLayout);
        TextView down_love_tv = helper.getView(R.id.down_love_tv);
        LinearLayout imagesLayout = helper.getView(R.id.images_layout);
        TextView images_title_tv = helper.getView(R.id.images_title_tv);
        ImageView images1Img = helper.getView(R.id.images1_img);
        ImageView images2Img = helper.getView(R.id.images2_img);
        ImageView images3Img = helper.getView(R.id.images3_img);
        TextView imagesDateTv = helper.getView(R.id.images_date_tv);
        TextView imagesCountTv = helper.getView(R.id.images_count_tv);
        TextView imagelayoutZhuantiTvTop = helper.getView(R.id.imagelayout_zhuanti_tv_top);
        TextView imagelayoutZhuantiTv = helper.getView(R.id.imagelayout_zhuanti_tv);
        TextView imagelayoutLoveTv = helper.getView(R.id.imagelayout_love_tv);
        TextView imagelayoutComment = helper.getView(R.id.imagelayout_comment);
        TextView imagelayoutFocus = helper.getView(R.id.imagelayout_focus);
        TextView imagelayoutDate = helper.getView(R.id.imagelayout_date);
        LinearLayout ads3Layout = helper.getView(R.id.ads3_layout);
        ImageView ads3img1 = helper.getView(R.id.ads3_img1);
        ImageView ads3img2 = helper.getView(R.id.ads3_img2);
        ImageView ads3img3 = helper.getView(R.id.ads3_img3);
        TextView ads3_titleTv1 = helper.getView(R.id.ads3_title_tv1);
        TextView ads3_titleTv2 = helper.getView(R.id.ads3_title_tv2);
        TextView ads3_titleTv3 = helper.getView(R.id.ads3_title_tv3);
        LinearLayout ads1Layout = helper.getView(R.id.ads1_layout);
        ImageView ads1img = helper.getView(R.id.ads1_img);
        TextView ads1_titleTv = helper.getView(R.id.ads1_title_tv);
        LinearLayout newsVideoLayout = helper.getView(R.id.news_video_layout);
        TextView videoDownTextViewTitle = helper.getView(R.id.video_downTextViewTitle);
        ImageView videoDownImageView = helper.getView(R.id.video_downImageView);
        ImageView videoCenterImg = helper.getView(R.id.video_center_img);
        TextView baoliaoTimeTv = helper.getView(R.id.baoliao_time_tv);
        TextView videoZhuantiTv = helper.getView(R.id.video_zhuanti_tv);
        TextView videoLoveTv = helper.getView(R.id.videolayout_love_tv);
        TextView videoFocus = helper.getView(R.id.video_focus);
        TextView videoDate = helper.getView(R.id.video_date);
        TextView videoComment = helper.getView(R.id.video_comment);
        FrameLayout categoryLayout = helper.getView(R.id.categoryLayout);
        MyViewPager categoryGallery = helper.getView(R.id.categoryGallery);
        CirclePageIndicator indicatorCategory = helper.getView(R.id.indicator_category);
        LinearLayout ll_button_list = helper.getView(R.id.ll_button_list);
        TextView tv_buttonlist_title = helper.getView(R.id.tv_buttonlist_title);
        RecyclerView rv_buttonlist = helper.getView(R.id.rv_buttonlist);
        View view_line = helper.getView(R.id.view_line);
        RelativeLayout rl_divider = helper.getView(R.id.rl_divider);
        TextView divider = helper.getView(R.id.divider);
        TextView down_comefrom_tv = helper.getView(R.id.down_comefrom_tv);
        TextView videolayoutComeFromTv = helper.getView(R.id.videolayout_comefrom_tv);
        TextView imagelayoutComefromTv = helper.getView(R.id.imagelayout_comefrom_tv);
        View view_vertical_down = helper.getView(R.id.view_vertical_down);


        // The layout position counts every row the RecyclerView shows, so in topList mode 0 is the
        // carousel and 1 the category grid; the plain path below subtracts one when a header view
        // exists.
        int position = helper.getLayoutPosition();

        // This check selects between the header-aware rendering (carousel, category grid, typed
        // cards) and the plain single-image rendering in the final else branch.
        if (ListUtil.isNotEmpty(topList)) {
            LogUtil.i("测试NewsAdaptertopList2", "----positon==" + position);
            // The carousel row hides the list and category parts of the layout and fills the
            // ViewPager with one page per topList entry.
            if (position == 0) {
                //滑动展示内容
                downLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                if (ListUtil.isNotEmpty(topList)) {
                    // Cleared first so that rebinding this row does not add a second set of
                    // ImageViews behind the first.
                    viewList.clear();
                    top_position = 0;
                    topLayout.setVisibility(View.VISIBLE);

                    // Each slide gets a fresh ImageView stretched with FIT_XY; a slide without a
                    // photo keeps the launcher icon centered instead, so the placeholder is not
                    // stretched.
                    for (NewsBean newsBean : topList) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (StringUtil.isNotEmpty(newsBean.getPhoto())) {

                            Utils.loadingImage(imageView,
                                    newsBean.getPhoto());
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            imageView.setImageResource(
                                    R.mipmap.ic_launcher);
                        }
                        viewList.add(imageView);
                    }
                    // Shows the first slide's title at bind time; after that onPageSelected keeps
                    // the title in step with the shown page.
                    topTitle.setText(topList.get(0).getTitle());
                    // The pager gets its adapter first, then the indicator is tied to that pager.
                    newsGallery.setAdapter(pageAdapter);
                    indicatorNews.setViewPager(newsGallery);
                    // The page listener is registered on the indicator rather than directly on the
                    // pager, and it is this adapter, so page changes reach onPageSelected through
                    // the indicator.
                    indicatorNews.setOnPageChangeListener(this);
                    // destory is always called on each bind before auto show can start, and
                    // startAutoShow runs only when there are at least two slides, so a single
                    // slide never auto-scrolls.
                    newsGallery.destory();
                    if (topList.size() > 1) {
                        newsGallery.startAutoShow();
                    }
                    // The handler reads top_position when the tap happens, not when the row is
                    // bound, so it opens whichever slide onPageSelected last reported.
                    newsGallery.setOnSingleTouchListener(
                            new ChildViewPager.OnSingleTouchListener() {

                                @Override
                                public void onSingleTouch(View v) {
                                    NewsBean newsBean = topList.get(top_position);
                                    String showtype = newsBean.getShowtype();
                                    //包含该字段，需要跳转WebView
                                    if (!CommonUtils.isNull(showtype) && ("special"
                                            .equals(showtype))) {
                                        CategoryMore categoryMore = new CategoryMore();
                                        categoryMore.setListUrl(newsBean.getContentUrl());
                                        categoryMore.setChannelName(newsBean.getTitle());
                                        categoryMore.setLinkType("1");
                                        categoryMore.setShare("1");
                                        Intent intent = new Intent(mContext,
                                                CommonWebActivity.class);
                                        intent.putExtra("category_more", categoryMore);
                                        intent.putExtra("url", newsBean.getContentUrl());
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext,
                                                WebAndRecyclerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        // Only the two listed values of from pass through; for
                                        // example, a from of "video" still sends the type "news".
                                        if ("travel".equals(from) || "food"
                                                .equals(from)) {

                                            intent.putExtra("type", from);
                                        } else {
                                            intent.putExtra("type", "news");
                                        }
                                        //频道id传递
                                        String channelid
                                                = mCategoryMore != null ? mCategoryMore
                                                .getChannelID() : "";
                                        intent.putExtra("channelid", channelid);
                                        mContext.startActivity(intent);
                                    }

                                }
                            });
                } else {
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.GONE);
                }

            }else if (1==position){
                System.out.println("不为空"+ListUtil.isNotEmpty(CategoryList));
                if (ListUtil.isNotEmpty(CategoryList)) {
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.VISIBLE);
                    downNormalLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    // Each category cell is one fifth of the screen width held by MyApplication;
                    // for example, a width of 1080 gives cells 216 wide, with integer division
                    // dropping any remainder.
                    int itemWidth = MyApplication.getInstance().width / 5;
                    System.out.println(itemWidth + "宽度" + MyApplication.getInstance().width);
                    // NewsGridView builds the list of GridView pages from CategoryList and the
                    // cell width; the pager shows one page per entry of the result.
                    gridViewList = new NewsGridView().getView(mContext, itemWidth, 10, 10, CategoryList);
                    // With only one page there is nothing to page through, so the dot indicator is
                    // hidden.
                    if (gridViewList.size() == 1) {
                        indicatorCategory.setVisibility(View.GONE);
                    }
                    System.out.println("GridView数量" + gridViewList.size());
                    // The category pager is wired the same way as the carousel: adapter first,
                    // then the indicator tied to the pager.
                    categoryGallery.setAdapter(CategorypageAdapter);
                    indicatorCategory.setViewPager(categoryGallery);
                } else {
                    //列表
                    topLayout.setVisibility(View.GONE);
                    // When there are no categories, position 1 renders exactly like a later list
                    // row, using the item_type branches that follow.
                    downLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);

                    System.out.println("---标题"+item.getTitle()+"--序列"+position);
                    String item_type = item.getItem_type();
                    //不同新闻的类型
                    String doc_type = item.getDoc_type();
                    //新闻来源
                    String docfrom = item.getDocfrom();

                    //设置评论数
                    String showcomment = item.getShowcomment();
                    //设置时间
                    String showtime = item.getShowtime();
                    //设置专题
                    String content_type = item.getContent_type();
                    //对图集可用
                    String picssumary = item.getPicssumary();
                    // Comment count and its display text come from mArticalInfoList at the raw
                    // adapter position, only when that index is inside the list and its entry is
                    // non-null; otherwise both stay empty. For example, position 1 with a list of
                    // size 1 leaves cmtcount as "".
                    String cmtcount = "";
                    String cmtcount_text = "";
                    if(mArticalInfoList!=null&&mArticalInfoList.size()>0&&position<mArticalInfoList.size()){
                        if(mArticalInfoList.get(position)!=null){
                            cmtcount=mArticalInfoList.get(position).getCommentnum();
                            cmtcount_text=(mArticalInfoList.get(position).getCommentnum()+" 评论");
                        }
                    }
                    // The date uses the same position lookup and the same bounds and null checks,
                    // so a row with no matching entry gets an empty date.
                    String date_text = "";
                    if(mArticalInfoList!=null&&mArticalInfoList.size()>0&&position<mArticalInfoList.size()){
                        if(mArticalInfoList.get(position)!=null){
                            date_text=mArticalInfoList.get(position).getDate();
                        }
                    }

                    // item_type "0" is a text or image story; it becomes either a button grid or a
                    // one-image or three-image card.
                    if ("0".equals(item_type)) {
                        //文字新闻，一图新闻
                        String photo = item.getPhoto();
                        String photo2 = item.getPhoto2();
                        String photo3 = item.getPhoto3();

                        //设置来源
                        if (!TextUtils.isEmpty(docfrom)) {
                            // An empty source hides its label; a non-empty one shows it again.
                            down_comefrom_tv.setVisibility(View.VISIBLE);
                            down_comefrom_tv.setText(docfrom);
                        } else {
                            down_comefrom_tv.setVisibility(View.GONE);
                        }

                        // Because && binds tighter than ||, this is true when the row has a
                        // non-empty button list and a non-empty title, or when item_type is "4";
                        // inside this "0" branch the second part is always false.
                        if (item.getButtonlist()!=null&&ListUtil.isNotEmpty(item.getButtonlist())&&!TextUtils.isEmpty(item.getTitle())||item.getItem_type().equals("4")){
                            ll_button_list.setVisibility(View.VISIBLE);
                            newsVideoLayout.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            tv_buttonlist_title.setText(item.getTitle());
                            // This grid always uses 4 columns, whereas the item_type "4" branches
                            // choose 3 or 4 from the button count.
                            rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                            rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(),mContext));

                            // Taps inside the button grid post the tapped NewsBean on EventBus
                            // when its jumptype is "1"; otherwise the bean's type chooses between
                            // PublicUseFirstActivity, given a CategoryMore and page_login 20, and
                            // WebAndRecyclerActivity with the bean's content ID as channelid.
                            replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                                @Override
                                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // This position is the index of the tapped button inside the
                                    // grid adapter, not the outer row position it shadows.
                                    NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                    if (newsBean != null) {
                                        if ("1".equals(newsBean.getJumptype())) {
                                            EventBus.getDefault().post(newsBean);
                                        } else {
                                            String showtype = newsBean.getType();
                                            System.out.println("---------" + showtype + "-------" + newsBean.getTitle());
                                            if (!CommonUtils.isNull(showtype) && ("xxxxx".equals(showtype))) {

                                                CategoryMore categoryMore = new CategoryMore();
                                                categoryMore.setChannelID(newsBean.getContentID());
                                                categoryMore.setListUrl(newsBean.getContentUrl());
                                                categoryMore.setTitle(newsBean.getTitle());
                                                categoryMore.setExlink(newsBean.isExlink());
                                                categoryMore.setLinkType(newsBean.getType());
                                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                                intent.putExtra("category_more", categoryMore);
                                                intent.putExtra("page_login", 20);
                                                mContext.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        }else {
                            // Outside the button grid, the card uses the one-image layout when
                            // photo2 and photo3 are both null by CommonUtils.isNull, and the
                            // three-image layout when either is present.
                            ll_button_list.setVisibility(View.GONE);
                            //一张图
                            if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                                imagesLayout.setVisibility(View.GONE);
                                newsVideoLayout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.VISIBLE);


                                //下方布局
                                //专题
                                downZhuantiTv.setVisibility(View.VISIBLE);
                                if ("0".equals(doc_type)) {
                                    if (!TextUtils.isEmpty(content_type)) {
                                        downZhuantiTv.setText(content_type);
                                    } else {
                                        downZhuantiTv.setText("图文");
                                    }
                                    // The center play marker is shown only for doc_type "1"; every
                                    // other doc_type hides it.
                                    videoCenterImg.setVisibility(View.GONE);
                                } else if ("1".equals(doc_type)) {
                                    if (!TextUtils.isEmpty(content_type)) {
                                        downZhuantiTv.setText(content_type);
                                    } else {
                                        downZhuantiTv.setText("视频");
                                    }
                                    videoCenterImg.setVisibility(View.VISIBLE);
                                } else if ("2".equals(doc_type)) {
                                    if (!TextUtils.isEmpty(picssumary)) {
                                        downZhuantiTv.setText(picssumary);
                                    } else if (!TextUtils.isEmpty(content_type)) {
                                        downZhuantiTv.setText(content_type);
                                    } else {
                                        downZhuantiTv.setText("图集");
                                    }
                                    videoCenterImg.setVisibility(View.GONE);
                                } else if ("3".equals(doc_type)) {
                                    if (!TextUtils.isEmpty(content_type)) {
                                        downZhuantiTv.setText(content_type);
                                    } else {
                                        downZhuantiTv.setText("专题");
                                    }
                                    videoCenterImg.setVisibility(View.GONE);
                                } else {
                                    // An unknown or null doc_type hides the label entirely instead
                                    // of showing a default.
                                    downZhuantiTv.setVisibility(View.GONE);
                                    videoCenterImg.setVisibility(View.GONE);
                                }

                                //图片
                                String downImagePath = item.getPhoto();
                                if (StringUtil.isNotEmpty(item.getPhoto())) {
                                    downImageView.setTag(downImagePath);
                                }
                                Utils.loadingImage(downImageView, downImagePath);
                                downTextViewTitle.setText(item.getTitle());
                            } else {
                                //三图
                                imagesLayout.setVisibility(View.VISIBLE);
                                newsVideoLayout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.GONE);
                                images_title_tv.setText(item.getTitle());
                                downNormalLayout.setVisibility(View.GONE);
                                // A null title hides the title view so the images move up into its
                                // place.
                                images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                                //获取图片
                                Utils.loadingImage(images1Img, photo);
                                Utils.loadingImage(images2Img, photo2);
                                // INVISIBLE rather than GONE keeps the third slot's space, so the
                                // first two images keep their width when only two photos exist.
                                if (CommonUtils.isNull(photo3)) {
                                    images3Img.setVisibility(View.INVISIBLE);
                                } else {
                                    images3Img.setVisibility(View.VISIBLE);
                                    Utils.loadingImage(images3Img, photo3);
                                }
                            }

                            //设置评论
                            if (showcomment.equals("0") && !TextUtils.isEmpty(cmtcount) && !cmtcount.equals(
                                    "0")) {

                                if (cmtcount.equals("0")) {
                                    dateTv.setVisibility(View.GONE);

                                } else {
                                    dateTv.setVisibility(View.VISIBLE);
                                    dateTv.setText(cmtcount_text);
                                }
                            } else {
                                dateTv.setVisibility(View.GONE);
                            }


                            //设置时间
                            if (showtime.equals("0")) {
                                baoliaoTimeTv.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(date_text)) {
                                    baoliaoTimeTv.setText(date_text + "");
                                } else {
                                    baoliaoTimeTv.setText("");
                                }
                            } else {
                                baoliaoTimeTv.setVisibility(View.GONE);
                            }
                        }
                    }
                    // item_type "1" writes its label into the image layout's label view before
                    // deciding between the one-image and three-image layouts.
                    if ("1".equals(item_type)) {
                        String photo = item.getPhoto();
                        String photo2 = item.getPhoto2();
                        String photo3 = item.getPhoto3();
                        //专题
                        imagelayoutZhuantiTv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayoutZhuantiTv.setText(content_type);
                            } else {
                                imagelayoutZhuantiTv.setText("图文");
                            }
                        } else if ("1".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayoutZhuantiTv.setText(content_type);
                            } else {
                                imagelayoutZhuantiTv.setText("视频");
                            }
                        } else if ("2".equals(doc_type)) {
                            if (!TextUtils.isEmpty(picssumary)) {
                                imagelayoutZhuantiTv.setText(picssumary);
                            } else if (!TextUtils.isEmpty(content_type)) {
                                imagelayoutZhuantiTv.setText(content_type);
                            } else {
                                imagelayoutZhuantiTv.setText("图集");
                            }
                        } else if ("3".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                imagelayoutZhuantiTv.setText(content_type);
                            } else {
                                imagelayoutZhuantiTv.setText("专题");
                            }
                        } else {
                            // For an unrecognised doc_type the label is hidden; the block shows it
                            // again first on every bind.
                            imagelayoutZhuantiTv.setVisibility(View.GONE);
                        }

                        ll_button_list.setVisibility(View.GONE);

                        //设置来源
                        if (!TextUtils.isEmpty(docfrom)) {
                            imagelayoutComefromTv.setText(docfrom);
                        } else {
                            imagelayoutComefromTv.setVisibility(View.GONE);
                        }

                        //一张图
                        if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                            imagesLayout.setVisibility(View.GONE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);
                            //下方布局
                            //图片
                            String downImagePath = item.getPhoto();
                            if (StringUtil.isNotEmpty(item.getPhoto())) {
                                downImageView.setTag(downImagePath);
                            }
                            Utils.loadingImage(downImageView, downImagePath);
                            downTextViewTitle.setText(item.getTitle());

                            //设置评论数
                            if (showcomment.equals("0") && !TextUtils.isEmpty(cmtcount) && !cmtcount.equals(
                                    "0")) {

                                dateTv.setVisibility(View.VISIBLE);
                                dateTv.setText(cmtcount_text);
                            } else {
                                dateTv.setVisibility(View.GONE);
                            }


                            //设置时间
                            if (showtime.equals("0")) {
                                baoliaoTimeTv.setVisibility(View.VISIBLE);
                                baoliaoTimeTv.setText(date_text);
                            } else {
                                baoliaoTimeTv.setVisibility(View.GONE);
                            }
                        } else {

                            imagesLayout.setVisibility(View.VISIBLE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(item.getTitle());
                            //设置评论数
                            if (showcomment.equals("0")) {
                                imagelayoutComment.setVisibility(View.VISIBLE);
                                imagelayoutComment.setText(cmtcount_text);
                            } else {
                                imagelayoutComment.setVisibility(View.GONE);
                            }

                            //设置时间
                            if (showtime.equals("0")) {
                                imagelayoutDate.setVisibility(View.VISIBLE);
                                imagelayoutDate.setText(date_text);
                            } else {
                                imagelayoutDate.setVisibility(View.GONE);
                            }


                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                            Utils.loadingImage(images1Img, photo);
                            Utils.loadingImage(images2Img, photo2);
                            if (CommonUtils.isNull(photo3)) {
                                images3Img.setVisibility(View.INVISIBLE);
                            } else {
                                images3Img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3Img, photo3);
                            }
                        }

                        // This runs after both layouts, so it overrides the showtime-based
                        // visibility of baoliaoTimeTv above: a date that CommonUtils.isNull
                        // rejects hides it, otherwise it is shown.
                        if (!CommonUtils.isNull(date_text)) {
                            baoliaoTimeTv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(date_text)) {
                                baoliaoTimeTv.setText(date_text + "");
                            } else {
                                baoliaoTimeTv.setText("");
                            }
                        } else {
                            baoliaoTimeTv.setVisibility(View.GONE);
                        }
                    }
                    // item_type "2" is a video card: only the video layout is shown, with the
                    // cover loaded from the main photo.
                    if ("2".equals(item_type)) {
                        //视频
                        LogUtil.i("测试type3", item_type);
                        imagesLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.VISIBLE);
                        Utils.loadingImage(videoDownImageView, item.getPhoto());

                        //设置来源
                        if (!TextUtils.isEmpty(docfrom)) {
                            videolayoutComeFromTv.setText(docfrom);
                        } else {
                            videolayoutComeFromTv.setVisibility(View.GONE);
                        }

                        // Same label rules as the other cards, but written into the video layout's
                        // label, and the play marker appears only for doc_type "1".
                        if ("0".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                videoZhuantiTv.setText(content_type);
                            } else {
                                videoZhuantiTv.setText("图文");
                            }
                            videoCenterImg.setVisibility(View.GONE);
                        } else if ("1".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                videoZhuantiTv.setText(content_type);
                            } else {
                                videoZhuantiTv.setText("视频");
                            }
                            videoCenterImg.setVisibility(View.VISIBLE);
                        } else if ("2".equals(doc_type)) {
                            if (!TextUtils.isEmpty(picssumary)) {
                                videoZhuantiTv.setText(picssumary);
                            } else if (!TextUtils.isEmpty(content_type)) {
                                videoZhuantiTv.setText(content_type);
                            } else {
                                videoZhuantiTv.setText("图集");
                            }
                            videoCenterImg.setVisibility(View.GONE);
                        } else if ("3".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                videoZhuantiTv.setText(content_type);
                            } else {
                                videoZhuantiTv.setText("专题");
                            }
                            videoCenterImg.setVisibility(View.GONE);
                        } else {
                            videoZhuantiTv.setVisibility(View.GONE);
                            videoCenterImg.setVisibility(View.GONE);
                        }
                        videoDownTextViewTitle.setText(item.getTitle());
                        //设置评论数
                        if (showcomment.equals("0") && !TextUtils.isEmpty(cmtcount) && !cmtcount.equals(
                                "0")) {

                            videoComment.setVisibility(View.VISIBLE);
                            videoComment.setText(cmtcount_text);
                        } else {
                            videoComment.setVisibility(View.VISIBLE);
                            videoComment.setText("");
                        }
                        //设置视频时间
                        if (showtime.equals("0")) {
                            videoDate.setVisibility(View.VISIBLE);
                            videoDate.setText(date_text);
                        } else {
                            videoDate.setVisibility(View.GONE);
                        }
                    }
                    // item_type "3" is a topic card; its label goes into downZhuantiTv before the
                    // layout is chosen.
                    if ("3".equals(item_type)) {
                        String photo = item.getPhoto();
                        String photo2 = item.getPhoto2();
                        String photo3 = item.getPhoto3();
                        //专题
                        downZhuantiTv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                downZhuantiTv.setText(content_type);
                            } else {
                                downZhuantiTv.setText("图文");
                            }
                        } else if ("1".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                downZhuantiTv.setText(content_type);
                            } else {
                                downZhuantiTv.setText("视频");
                            }
                        } else if ("2".equals(doc_type)) {
                            if (!TextUtils.isEmpty(picssumary)) {
                                downZhuantiTv.setText(picssumary);
                            } else if (!TextUtils.isEmpty(content_type)) {
                                downZhuantiTv.setText(content_type);
                            } else {
                                downZhuantiTv.setText("图集");
                            }
                        } else if ("3".equals(doc_type)) {
                            if (!TextUtils.isEmpty(content_type)) {
                                downZhuantiTv.setText(content_type);
                            } else {
                                downZhuantiTv.setText("专题");
                            }
                        } else {
                            downZhuantiTv.setVisibility(View.GONE);
                        }

                        //一张图
                        if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                            imagesLayout.setVisibility(View.GONE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);
                            ll_button_list.setVisibility(View.GONE);
                            //下方布局
                            //图片
                            String downImagePath = item.getPhoto();
                            //设置来源
                            if (!TextUtils.isEmpty(docfrom)) {
                                down_comefrom_tv.setVisibility(View.VISIBLE);
                                down_comefrom_tv.setText(docfrom);
                            } else {
                                down_comefrom_tv.setVisibility(View.GONE);
                            }
                            if (StringUtil.isNotEmpty(item.getPhoto())) {
                                downImageView.setTag(downImagePath);
                            }
                            Utils.loadingImage(downImageView, downImagePath);
                            downTextViewTitle.setText(item.getTitle());
                            //设置评论数
                            if (showcomment.equals("0")) {
                                dateTv.setVisibility(View.VISIBLE);
                                dateTv.setText(cmtcount_text);
                            } else {
                                dateTv.setVisibility(View.GONE);
                            }

                            //设置时间
                            if (showtime.equals("0")) {
                                baoliaoTimeTv.setVisibility(View.VISIBLE);
                                baoliaoTimeTv.setText(date_text);
                            } else {
                                baoliaoTimeTv.setVisibility(View.GONE);
                            }
                        } else {
                            // A topic with several photos uses the three-image layout; its source
                            // and comment views are the image layout's own.
                            imagesLayout.setVisibility(View.VISIBLE);
                            newsVideoLayout.setVisibility(View.GONE);
                            ll_button_list.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(item.getTitle());
                            //设置来源
                            if (!TextUtils.isEmpty(docfrom)) {
                                imagelayoutComefromTv.setText(docfrom);
                            } else {
                                imagelayoutComefromTv.setVisibility(View.GONE);
                            }

                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);

                            Utils.loadingImage(images1Img, photo);
                            Utils.loadingImage(images2Img, photo2);
                            if (CommonUtils.isNull(photo3)) {
                                images3Img.setVisibility(View.INVISIBLE);
                            } else {
                                images3Img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3Img, photo3);
                            }

                            //设置评论数
                            if (showcomment.equals("0") && !TextUtils.isEmpty(cmtcount) && !cmtcount.equals(
                                    "0")) {

                                imagelayoutComment.setVisibility(View.VISIBLE);
                                imagelayoutComment.setText(cmtcount_text);
                            } else {
                                imagelayoutComment.setVisibility(View.GONE);
                            }

                            //设置时间
                            if (showtime.equals("0")) {
                                imagelayoutDate.setVisibility(View.VISIBLE);
                                imagelayoutDate.setText(date_text);
                            } else {
                                imagelayoutDate.setVisibility(View.GONE);
                            }
                        }

                        // Hides relativeLayout for topics with no main photo; with a photo it is
                        // shown.
                        if (TextUtils.isEmpty(photo)) {
                            relativeLayout.setVisibility(View.GONE);
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);

                        }
                    }
                    // item_type "4" is a titled grid of buttons; the row forces the list layout
                    // visible and the header parts hidden before filling the grid.
                    if ("4".equals(item_type)) {
                        topLayout.setVisibility(View.GONE);
                        categoryLayout.setVisibility(View.GONE);
                        downLayout.setVisibility(View.VISIBLE);
                        downNormalLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.VISIBLE);
                        // The grid is filled only when the row has buttons and a non-empty title;
                        // otherwise the else branch hides the grid again, even though it was made
                        // VISIBLE just above.
                        if (item.getButtonlist()!=null&&ListUtil.isNotEmpty(item.getButtonlist())&&!TextUtils.isEmpty(item.getTitle())){
                            ll_button_list.setVisibility(View.VISIBLE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            tv_buttonlist_title.setText(item.getTitle());
                            view_line.setVisibility(View.GONE);
                            //判断大小
                            rv_buttonlist.setLayoutManager(item.getButtonlist().size()>=4?new GridLayoutManager(mContext, 4):new GridLayoutManager(mContext, 3));
                            rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(),mContext));

                            // Buttons whose jumptype is "1" are posted on EventBus; otherwise the
                            // button's own doc_type routes it: "3" to PublicUseFirstActivity with
                            // a CategoryMore, "2" to PhotoDetailActivity, and "1" or anything else
                            // to WebAndRecyclerActivity, all with the content ID as channelid.
                            replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                                @Override
                                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                    if (newsBean != null) {
                                        if ("1".equals(newsBean.getJumptype())) {
                                            EventBus.getDefault().post(newsBean);
                                        } else {
                                            String showtype = newsBean.getType();
                                            System.out.println("---------" + showtype + "-------" + newsBean.getTitle());
                                            // This doc_type is the tapped button's, read at tap
                                            // time, not the doc_type of the row that hosts the
                                            // grid.
                                            String doc_type = newsBean.getDoc_type();
                                            if (!CommonUtils.isNull(doc_type) && ("3".equals(doc_type))) {
                                                CategoryMore categoryMore = new CategoryMore();
                                                categoryMore.setChannelID(newsBean.getContentID());
                                                categoryMore.setListUrl(newsBean.getContentUrl());
                                                categoryMore.setTitle(newsBean.getTitle());
                                                categoryMore.setExlink(newsBean.isExlink());
                                                categoryMore.setLinkType(newsBean.getType());
                                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                                intent.putExtra("category_more", categoryMore);
                                                intent.putExtra("page_login", 20);
                                                mContext.startActivity(intent);
                                            } else if (!CommonUtils.isNull(doc_type) && ("2".equals(doc_type))) {
                                                //图集
                                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            } else if (!CommonUtils.isNull(doc_type) && ("1".equals(doc_type))) {
                                                //视频
                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);

                                            } else {
                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        }else {
                            ll_button_list.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                //列表
                topLayout.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
                // 去掉焦点图（及分类）所占的位置
                int index = ListUtil.isNotEmpty(CategoryList) ? position - 2 : position - 1;
                System.out.println("---标题"+item.getTitle()+"--序列"+index);
                String item_type = item.getItem_type();
                //不同新闻的类型
                String doc_type = item.getDoc_type();
                //新闻来源
                String docfrom = item.getDocfrom();
                //设置评论数
                String showcomment = item.getShowcomment();
                //设置时间
                String showtime = item.getShowtime();
                //设置专题
                String content_type = item.getContent_type();
                //对图集可用
                String picssumary = item.getPicssumary();
                // Same position-based lookup as the header branch, but only the display text is
                // kept; the raw count is not checked here.
                String cmtcount_text = "";
                if(mArticalInfoList!=null&&mArticalInfoList.size()>0&&position<mArticalInfoList.size()){
                    if(mArticalInfoList.get(position)!=null){
                        cmtcount_text=(mArticalInfoList.get(position).getCommentnum()+" 评论");
                    }
                }
                String date_text = "";
                if(mArticalInfoList!=null&&mArticalInfoList.size()>0&&position<mArticalInfoList.size()){
                    if(mArticalInfoList.get(position)!=null){
                        date_text=mArticalInfoList.get(position).getDate();
                    }
                }

                // item_type "0" here mirrors position 1's handling, except that the button grid
                // chooses its columns from the button count.
                if ("0".equals(item_type)) {
                    String photo = item.getPhoto();
                    String photo2 = item.getPhoto2();
                    String photo3 = item.getPhoto3();

                    //设置来源
                    if (!TextUtils.isEmpty(docfrom)) {
                        down_comefrom_tv.setVisibility(View.VISIBLE);
                        down_comefrom_tv.setText(docfrom);
                    } else {
                        down_comefrom_tv.setVisibility(View.GONE);
                    }

                    if (item.getButtonlist()!=null&&ListUtil.isNotEmpty(item.getButtonlist())&&!TextUtils.isEmpty(item.getTitle())||item.getItem_type().equals("4")){
                        ll_button_list.setVisibility(View.VISIBLE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        tv_buttonlist_title.setText(item.getTitle());
                        // Four or more buttons give a 4-column grid, fewer give 3.
                        rv_buttonlist.setLayoutManager(item.getButtonlist().size()>=4?new GridLayoutManager(mContext, 4):new GridLayoutManager(mContext, 3));
                        rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(),mContext));

                        // Button taps route the same way as in position 1: EventBus for jumptype
                        // "1", otherwise PublicUseFirstActivity or WebAndRecyclerActivity
                        // depending on the button's type.
                        replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                if (newsBean != null) {
                                    if ("1".equals(newsBean.getJumptype())) {
                                        EventBus.getDefault().post(newsBean);
                                    } else {
                                        String showtype = newsBean.getType();
                                        System.out.println("---------" + showtype + "-------" + newsBean.getTitle());
                                        if (!CommonUtils.isNull(showtype) && ("xxxxx".equals(showtype))) {

                                            CategoryMore categoryMore = new CategoryMore();
                                            categoryMore.setChannelID(newsBean.getContentID());
                                            categoryMore.setListUrl(newsBean.getContentUrl());
                                            categoryMore.setTitle(newsBean.getTitle());
                                            categoryMore.setExlink(newsBean.isExlink());
                                            categoryMore.setLinkType(newsBean.getType());
                                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                            intent.putExtra("category_more", categoryMore);
                                            intent.putExtra("page_login", 20);
                                            mContext.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                            intent.putExtra("newsBean", newsBean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", newsBean.getContentID());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
                    }else {
                        ll_button_list.setVisibility(View.GONE);
                        //一张图
                        if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                            imagesLayout.setVisibility(View.GONE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);

                            //专题
                            downZhuantiTv.setVisibility(View.VISIBLE);
                            if ("0".equals(doc_type)) {
                                if (!TextUtils.isEmpty(content_type)) {
                                    downZhuantiTv.setText(content_type);
                                } else {
                                    downZhuantiTv.setText("图文");
                                }
                                videoCenterImg.setVisibility(View.GONE);
                            } else if ("1".equals(doc_type)) {
                                if (!TextUtils.isEmpty(content_type)) {
                                    downZhuantiTv.setText(content_type);
                                } else {
                                    downZhuantiTv.setText("视频");
                                }
                                videoCenterImg.setVisibility(View.VISIBLE);
                            } else if ("2".equals(doc_type)) {
                                if (!TextUtils.isEmpty(picssumary)) {
                                    downZhuantiTv.setText(picssumary);
                                } else if (!TextUtils.isEmpty(content_type)) {
                                    downZhuantiTv.setText(content_type);
                                } else {
                                    downZhuantiTv.setText("图集");
                                }
                                videoCenterImg.setVisibility(View.GONE);
                            } else if ("3".equals(doc_type)) {
                                if (!TextUtils.isEmpty(content_type)) {
                                    downZhuantiTv.setText(content_type);
                                } else {
                                    downZhuantiTv.setText("专题");
                                }
                                videoCenterImg.setVisibility(View.GONE);
                            } else {
                                downZhuantiTv.setVisibility(View.GONE);
                                videoCenterImg.setVisibility(View.GONE);
                            }

                            //图片
                            String downImagePath = item.getPhoto();
                            if (StringUtil.isNotEmpty(item.getPhoto())) {
                                downImageView.setTag(downImagePath);
                            }
                            Utils.loadingImage(downImageView, downImagePath);
                            downTextViewTitle.setText(item.getTitle());
                            //设置评论数
                            if (!TextUtils.isEmpty(showcomment) && !showcomment.equals("0")) {
                                dateTv.setVisibility(View.GONE);
                            } else {
                                dateTv.setVisibility(View.VISIBLE);
                                dateTv.setText(cmtcount_text);
                            }
                            //设置时间
                            if (showtime.equals("0")) {
                                baoliaoTimeTv.setVisibility(View.VISIBLE);
                                baoliaoTimeTv.setText(date_text);
                            } else {
                                baoliaoTimeTv.setVisibility(View.GONE);
                            }
                        } else {
                            //三图
                            imagesLayout.setVisibility(View.VISIBLE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(item.getTitle());
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                            Utils.loadingImage(images1Img, photo);
                            Utils.loadingImage(images2Img, photo2);
                            if (CommonUtils.isNull(photo3)) {
                                images3Img.setVisibility(View.INVISIBLE);
                            } else {
                                images3Img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3Img, photo3);
                            }
                            //设置评论数
                            if (showcomment.equals("0")) {
                                imagelayoutComment.setVisibility(View.VISIBLE);
                                imagelayoutComment.setText(cmtcount_text);
                            } else {
                                imagelayoutComment.setVisibility(View.GONE);
                            }
                            //设置时间
                            if (showtime.equals("0")) {
                                imagelayoutDate.setVisibility(View.VISIBLE);
                                imagelayoutDate.setText(date_text);
                            } else {
                                imagelayoutDate.setVisibility(View.GONE);
                            }
                        }
                        // After either layout, baoliaoTimeTv is reset from date_text alone: its
                        // text is the date or empty, and it is shown exactly when
                        // CommonUtils.isNull rejects the date, whatever showtime said earlier.
                        if (!TextUtils.isEmpty(date_text)) {
                            baoliaoTimeTv.setText(date_text + "");
                        } else {
                            baoliaoTimeTv.setText("");
                        }
                        if (!CommonUtils.isNull(date_text)) {
                            baoliaoTimeTv.setVisibility(View.VISIBLE);
                        } else {
                            baoliaoTimeTv.setVisibility(View.GONE);
                        }
                    }
                }
                // item_type "1" here follows the same steps as in the header branch: the label
                // goes to the image-layout label, then one- or three-image layout by photo count.
                if ("1".equals(item_type)) {
                    String photo = item.getPhoto();
                    String photo2 = item.getPhoto2();
                    String photo3 = item.getPhoto3();
                    //专题
                    imagelayoutZhuantiTv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            imagelayoutZhuantiTv.setText(content_type);
                        } else {
                            imagelayoutZhuantiTv.setText("图文");
                        }
                    } else if ("1".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            imagelayoutZhuantiTv.setText(content_type);
                        } else {
                            imagelayoutZhuantiTv.setText("视频");
                        }
                    } else if ("2".equals(doc_type)) {
                        if (!TextUtils.isEmpty(picssumary)) {
                            imagelayoutZhuantiTv.setText(picssumary);
                        } else if (!TextUtils.isEmpty(content_type)) {
                            imagelayoutZhuantiTv.setText(content_type);
                        } else {
                            imagelayoutZhuantiTv.setText("图集");
                        }
                    } else if ("3".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            imagelayoutZhuantiTv.setText(content_type);
                        } else {
                            imagelayoutZhuantiTv.setText("专题");
                        }
                    } else {
                        imagelayoutZhuantiTv.setVisibility(View.GONE);
                    }

                    //设置来源
                    if (!TextUtils.isEmpty(docfrom)) {
                        imagelayoutComefromTv.setText(docfrom);
                    } else {
                        imagelayoutComefromTv.setVisibility(View.GONE);
                    }

                    //一张图
                    if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                        imagesLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        ll_button_list.setVisibility(View.GONE);
                        //图片
                        String downImagePath = item.getPhoto();
                        if (StringUtil.isNotEmpty(item.getPhoto())) {
                            downImageView.setTag(downImagePath);
                        }
                        Utils.loadingImage(downImageView, downImagePath);
                        downTextViewTitle.setText(item.getTitle());
                        //设置评论数
                        if (showcomment.equals("0")) {
                            dateTv.setVisibility(View.VISIBLE);
                            dateTv.setText(cmtcount_text);
                        } else {
                            dateTv.setVisibility(View.GONE);
                        }
                        //设置时间
                        if (showtime.equals("0")) {
                            baoliaoTimeTv.setVisibility(View.VISIBLE);
                            baoliaoTimeTv.setText(date_text);
                        } else {
                            baoliaoTimeTv.setVisibility(View.GONE);
                        }
                    } else {
                        imagesLayout.setVisibility(View.VISIBLE);
                        newsVideoLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setText(item.getTitle());
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1Img, photo);
                        Utils.loadingImage(images2Img, photo2);
                        if (CommonUtils.isNull(photo3)) {
                            images3Img.setVisibility(View.INVISIBLE);
                        } else {
                            images3Img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3Img, photo3);
                        }
                        //设置评论数
                        if (showcomment.equals("0")) {
                            imagelayoutComment.setVisibility(View.VISIBLE);
                            imagelayoutComment.setText(cmtcount_text);
                        } else {
                            imagelayoutComment.setVisibility(View.GONE);
                        }
                        //设置时间
                        if (showtime.equals("0")) {
                            imagelayoutDate.setVisibility(View.VISIBLE);
                            imagelayoutDate.setText(date_text);
                        } else {
                            imagelayoutDate.setVisibility(View.GONE);
                        }
                    }
                    // This final step decides baoliaoTimeTv from the date alone, overriding the
                    // showtime choice in the single-image branch above.
                    if (!TextUtils.isEmpty(date_text)) {
                        baoliaoTimeTv.setText(date_text + "");
                    } else {
                        baoliaoTimeTv.setText("");
                    }
                    if (!CommonUtils.isNull(date_text)) {
                        baoliaoTimeTv.setVisibility(View.VISIBLE);
                    } else {
                        baoliaoTimeTv.setVisibility(View.GONE);
                    }
                }
                // Video card for list rows: same layout and label rules as the header-branch video
                // card.
                if ("2".equals(item_type)) {
                    //视频
                    LogUtil.i("测试type3", item_type);
                    imagesLayout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.GONE);
                    newsVideoLayout.setVisibility(View.VISIBLE);
                    Utils.loadingImage(videoDownImageView, item.getPhoto());

                    if ("0".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            videoZhuantiTv.setText(content_type);
                        } else {
                            videoZhuantiTv.setText("图文");
                        }
                        videoCenterImg.setVisibility(View.GONE);
                    } else if ("1".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            videoZhuantiTv.setText(content_type);
                        } else {
                            videoZhuantiTv.setText("视频");
                        }
                        videoCenterImg.setVisibility(View.VISIBLE);
                    } else if ("2".equals(doc_type)) {
                        if (!TextUtils.isEmpty(picssumary)) {
                            videoZhuantiTv.setText(picssumary);
                        } else if (!TextUtils.isEmpty(content_type)) {
                            videoZhuantiTv.setText(content_type);
                        } else {
                            videoZhuantiTv.setText("图集");
                        }
                        videoCenterImg.setVisibility(View.GONE);
                    } else if ("3".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            videoZhuantiTv.setText(content_type);
                        } else {
                            videoZhuantiTv.setText("专题");
                        }
                        videoCenterImg.setVisibility(View.GONE);
                    } else {
                        videoZhuantiTv.setVisibility(View.GONE);
                        videoCenterImg.setVisibility(View.GONE);
                    }

                    //设置来源
                    if (!TextUtils.isEmpty(docfrom)) {
                        videolayoutComeFromTv.setText(docfrom);
                    } else {
                        videolayoutComeFromTv.setVisibility(View.GONE);
                    }
                    videoDownTextViewTitle.setText(item.getTitle());
                    //设置评论数
                    if (showcomment.equals("0")) {
                        videoComment.setVisibility(View.VISIBLE);
                        videoComment.setText(cmtcount_text);
                    } else {
                        videoComment.setVisibility(View.VISIBLE);
                        videoComment.setText("");
                    }
                    //设置视频时间
                    if (showtime.equals("0")) {
                        videoDate.setVisibility(View.VISIBLE);
                        videoDate.setText(date_text);
                    } else {
                        videoDate.setVisibility(View.GONE);
                    }
                }
                // Topic card for list rows, laid out by photo count as in the header branch.
                if ("3".equals(item_type)) {
                    String photo = item.getPhoto();
                    String photo2 = item.getPhoto2();
                    String photo3 = item.getPhoto3();
                    //专题
                    downZhuantiTv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            downZhuantiTv.setText(content_type);
                        } else {
                            downZhuantiTv.setText("图文");
                        }
                    } else if ("1".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            downZhuantiTv.setText(content_type);
                        } else {
                            downZhuantiTv.setText("视频");
                        }
                    } else if ("2".equals(doc_type)) {
                        if (!TextUtils.isEmpty(picssumary)) {
                            downZhuantiTv.setText(picssumary);
                        } else if (!TextUtils.isEmpty(content_type)) {
                            downZhuantiTv.setText(content_type);
                        } else {
                            downZhuantiTv.setText("图集");
                        }
                    } else if ("3".equals(doc_type)) {
                        if (!TextUtils.isEmpty(content_type)) {
                            downZhuantiTv.setText(content_type);
                        } else {
                            downZhuantiTv.setText("专题");
                        }
                    } else {
                        downZhuantiTv.setVisibility(View.GONE);
                    }

                    //一张图
                    if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                        imagesLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        ll_button_list.setVisibility(View.GONE);

                        ll_button_list.setVisibility(View.GONE);
                        //图片
                        String downImagePath = item.getPhoto();
                        //设置来源
                        if (!TextUtils.isEmpty(docfrom)) {
                            down_comefrom_tv.setVisibility(View.VISIBLE);
                            down_comefrom_tv.setText(docfrom);
                        } else {
                            down_comefrom_tv.setVisibility(View.GONE);
                        }
                        if (StringUtil.isNotEmpty(item.getPhoto())) {
                            downImageView.setTag(downImagePath);
                        }
                        Utils.loadingImage(downImageView, downImagePath);
                        downTextViewTitle.setText(item.getTitle());
                        //设置评论数
                        if (showcomment.equals("0")) {
                            dateTv.setVisibility(View.VISIBLE);
                            dateTv.setText(cmtcount_text);
                        } else {
                            dateTv.setVisibility(View.GONE);
                        }
                        //设置时间
                        if (showtime.equals("0")) {
                            baoliaoTimeTv.setVisibility(View.VISIBLE);
                            baoliaoTimeTv.setText(date_text);
                        } else {
                            baoliaoTimeTv.setVisibility(View.GONE);
                        }
                    } else {
                        //设置来源
                        if (!TextUtils.isEmpty(docfrom)) {
                            imagelayoutComefromTv.setText(docfrom);
                        } else {
                            imagelayoutComefromTv.setVisibility(View.GONE);
                        }
                        imagesLayout.setVisibility(View.VISIBLE);
                        newsVideoLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setText(item.getTitle());
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setVisibility(CommonUtils.isNull(item.getTitle()) ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1Img, photo);
                        Utils.loadingImage(images2Img, photo2);
                        if (CommonUtils.isNull(photo3)) {
                            images3Img.setVisibility(View.INVISIBLE);
                        } else {
                            images3Img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3Img, photo3);
                        }
                        //设置评论数
                        if (showcomment.equals("0")) {
                            imagelayoutComment.setVisibility(View.VISIBLE);
                            imagelayoutComment.setText(cmtcount_text);
                        } else {
                            imagelayoutComment.setVisibility(View.GONE);
                        }
                        //设置时间
                        if (showtime.equals("0")) {
                            imagelayoutDate.setVisibility(View.VISIBLE);
                            imagelayoutDate.setText(date_text);
                        } else {
                            imagelayoutDate.setVisibility(View.GONE);
                        }
                    }
                    // relativeLayout is shown only when the topic has a main photo.
                    if (TextUtils.isEmpty(photo)) {
                        relativeLayout.setVisibility(View.GONE);
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Button-grid row for list positions; the grid is shown first and hidden again
                // only when the row lacks buttons or a title.
                if ("4".equals(item_type)) {
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    downNormalLayout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.VISIBLE);
                    if (item.getButtonlist()!=null&&ListUtil.isNotEmpty(item.getButtonlist())&&!TextUtils.isEmpty(item.getTitle())){
                        tv_buttonlist_title.setText(item.getTitle());
                        view_line.setVisibility(View.GONE);
                        //判断大小
                        rv_buttonlist.setLayoutManager(item.getButtonlist().size()>=4?new GridLayoutManager(mContext, 4):new GridLayoutManager(mContext, 3));
                        rv_buttonlist.setAdapter(new HomeButtonListAdapter(item.getButtonlist(),mContext));

                        // Taps route by the tapped button's jumptype and doc_type, the same way as
                        // the item_type "4" grid in the header branch.
                        replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                if (newsBean != null) {
                                    if ("1".equals(newsBean.getJumptype())) {
                                        EventBus.getDefault().post(newsBean);
                                    } else {
                                        String showtype = newsBean.getType();
                                        System.out.println("---------" + showtype + "-------" + newsBean.getTitle());
                                        String doc_type = newsBean.getDoc_type();
                                        if (!CommonUtils.isNull(doc_type) && ("3".equals(doc_type))) {
                                            CategoryMore categoryMore = new CategoryMore();
                                            categoryMore.setChannelID(newsBean.getContentID());
                                            categoryMore.setListUrl(newsBean.getContentUrl());
                                            categoryMore.setTitle(newsBean.getTitle());
                                            categoryMore.setExlink(newsBean.isExlink());
                                            categoryMore.setLinkType(newsBean.getType());
                                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                            intent.putExtra("category_more", categoryMore);
                                            intent.putExtra("page_login", 20);
                                            mContext.startActivity(intent);
                                        } else if (!CommonUtils.isNull(doc_type) && ("2".equals(doc_type))) {
                                            //图集
                                            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                            intent.putExtra("newsBean", newsBean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", newsBean.getContentID());
                                            mContext.startActivity(intent);
                                        } else if (!CommonUtils.isNull(doc_type) && ("1".equals(doc_type))) {
                                            //视频
                                            Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                            intent.putExtra("newsBean", newsBean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", newsBean.getContentID());
                                            mContext.startActivity(intent);

                                        } else {
                                            Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                            intent.putExtra("newsBean", newsBean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", newsBean.getContentID());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
                    }else {
                        ll_button_list.setVisibility(View.GONE);
                    }
                }
            }
        }else {

        // Plain mode for adapters built without focus slides: every row is either a topic card or
        // a single-image card, and the header parts are hidden.
        categoryLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        // When a header view is attached, the layout position includes it, so one is subtracted;
        // the adjusted position is used only in the log line.
        if(getHeaderLayout() != null) {
            position --;
        }
        String item_type=item.getItem_type();
        String doc_type=item.getDoc_type();
        String docfrom=item.getDocfrom();
        String showtime=item.getShowtime();

        // A null or empty showread becomes "", so the showread.equals checks below cannot receive
        // null.
        String showread=item.getShowread();
        if(TextUtils.isEmpty(showread)){
            showread = "";
        }
        String photo=item.getPhoto();
        String picssumary = item.getPicssumary();
        String content_type = item.getContent_type();

        LogUtil.e("NewsAdapterHead","position=="+position+"--type=="+ item_type +"--doc=="+doc_type+"--docfrom=="+ docfrom+"--photo==" + photo);
        // In this mode the read count and date come from the NewsBean itself, not from
        // mArticalInfoList.
        int readcount =  item.getReadcount();

        String date_text = item.getDate();

        // A non-empty date is shown as it is; otherwise the text becomes the "发布：" prefix followed
        // by the value, which for a null date gives the prefix followed by "null" through Java
        // string concatenation. The branches below set the text and visibility again.
        if(!TextUtils.isEmpty(date_text)){
            baoliaoTimeTv.setText(date_text+"");
        }else{
            baoliaoTimeTv.setText("发布："+date_text);
        }
        if(!CommonUtils.isNull(date_text)){
            baoliaoTimeTv.setVisibility(View.VISIBLE);
        }else{
            baoliaoTimeTv.setVisibility(View.GONE);
        }


        LogUtil.i("测试type",item_type);

        // item_type "3" is drawn as a single-image topic card with its own label, read count and
        // time rules; every other type takes the else branch.
        if ("3".equals(item_type)) {
            //专题

            if ("0".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(content_type)){
                    downZhuantiTv.setText(content_type);
                }else{
                    downZhuantiTv.setText("图文");
                }
            } else if ("1".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(content_type)){
                    downZhuantiTv.setText(content_type);
                }else{
                    downZhuantiTv.setText("视频");
                }
            } else if ("2".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(picssumary)){
                    downZhuantiTv.setText(picssumary);
                }else{
                    if(!TextUtils.isEmpty(content_type)) {
                        downZhuantiTv.setText(content_type);
                    }else {
                        downZhuantiTv.setText("图集");
                    }
                }
            } else if ("3".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(content_type)){
                    downZhuantiTv.setText(content_type);
                }else{
                    downZhuantiTv.setText("专题");
                }
            } else {
                downZhuantiTv.setVisibility(View.GONE);
            }


            imagesLayout.setVisibility(View.GONE);
            newsVideoLayout.setVisibility(View.GONE);
            downNormalLayout.setVisibility(View.VISIBLE);
            ll_button_list.setVisibility(View.GONE);

            //设置来源
            if (!TextUtils.isEmpty(docfrom)) {
                down_comefrom_tv.setVisibility(View.GONE);
                down_comefrom_tv.setText(docfrom);
            } else {
                down_comefrom_tv.setVisibility(View.GONE);
            }

            StringUtil.isNotEmpty(item.getPhoto());
            // The image is loaded through ImageUtils.GildeWithNoCacheByDpi with the context,
            // rather than Utils.loadingImage as in the header-mode branches.
            ImageUtils.GildeWithNoCacheByDpi(mContext,photo,downImageView);
            downTextViewTitle.setText(item.getTitle());

            //阅读量
            if (showread.equals("0") && readcount != 0) {

                down_love_tv.setVisibility(View.VISIBLE);
                down_love_tv.setText(" 阅读量："+readcount);
                view_vertical_down.setVisibility(View.VISIBLE);
            } else {
                down_love_tv.setVisibility(View.GONE);
                down_love_tv.setText("");
                view_vertical_down.setVisibility(View.GONE);
            }


            //设置专题
            if(!TextUtils.isEmpty(content_type)){
                downZhuantiTv.setVisibility(View.GONE);
                downZhuantiTv.setText(content_type);
            }else{
                downZhuantiTv.setVisibility(View.GONE);
            }

            //设置时间
            if (showtime.equals("0")) {
                baoliaoTimeTv.setVisibility(View.VISIBLE);//是否显示具体时间
                baoliaoTimeTv.setText("发布："+date_text);
            } else {
                baoliaoTimeTv.setVisibility(View.GONE);
            }


            // Topic cards always hide relativeLayout, while the non-topic cards below always show
            // it.
            relativeLayout.setVisibility(View.GONE);
        } else {
            // Every non-topic item in plain mode uses the single-image layout, whatever its
            // item_type or photo count.
            ll_button_list.setVisibility(View.GONE);

            //设置来源
            if (!TextUtils.isEmpty(docfrom)) {
                down_comefrom_tv.setVisibility(View.GONE);
                down_comefrom_tv.setText(docfrom);
            } else {
                down_comefrom_tv.setVisibility(View.GONE);
            }
            ll_button_list.setVisibility(View.GONE);
            imagesLayout.setVisibility(View.GONE);
            newsVideoLayout.setVisibility(View.GONE);
            downNormalLayout.setVisibility(View.VISIBLE);
            //专题
            if ("0".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content_type)) {
                    downZhuantiTv.setText(content_type);
                } else {
                    downZhuantiTv.setText("图文");
                }
                videoCenterImg.setVisibility(View.GONE);
            } else if ("1".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content_type)) {
                    downZhuantiTv.setText(content_type);
                } else {
                    downZhuantiTv.setText("视频");
                }
                videoCenterImg.setVisibility(View.VISIBLE);
            } else if ("2".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(picssumary)) {
                    downZhuantiTv.setText(picssumary);
                } else if (!TextUtils.isEmpty(content_type)) {
                    downZhuantiTv.setText(content_type);
                } else {
                    downZhuantiTv.setText("图集");
                }
                videoCenterImg.setVisibility(View.GONE);
            } else if ("3".equals(doc_type)) {
                downZhuantiTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(content_type)) {
                    downZhuantiTv.setText(content_type);
                } else {
                    downZhuantiTv.setText("专题");
                }
                videoCenterImg.setVisibility(View.GONE);
            } else {
                downZhuantiTv.setVisibility(View.GONE);
                videoCenterImg.setVisibility(View.GONE);
            }


            downZhuantiTv.setVisibility(View.GONE);
            StringUtil.isNotEmpty(item.getPhoto());
            ImageUtils.GildeWithNoCacheByDpi(mContext,photo,downImageView);
            downTextViewTitle.setText(item.getTitle());

            //阅读量
            if (showread.equals("0") && readcount != 0) {
                down_love_tv.setVisibility(View.VISIBLE);
                down_love_tv.setText(" 阅读量："+readcount);
                view_vertical_down.setVisibility(View.VISIBLE);
            } else {
                down_love_tv.setVisibility(View.GONE);
                down_love_tv.setText("");
                view_vertical_down.setVisibility(View.GONE);
            }

            //设置时间
            if (!CommonUtils.isNull(date_text) && showtime.equals("0")) {
                baoliaoTimeTv.setVisibility(View.VISIBLE);//是否显示具体时间
                baoliaoTimeTv.setText("发布："+date_text);
            } else {
                baoliaoTimeTv.setVisibility(View.GONE);
            }

            relativeLayout.setVisibility(View.VISIBLE);
        }
    }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; only onPageSelected does any work for the
     * carousel.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Appends typeList to the existing rows and then refreshes every row; for example, 20 rows
     * plus a page of 10 gives 30. It adds to mList rather than replacing it.
     */
    public void notifyDataSetChanged(List<NewsBean> typeList){
        this.mList.addAll(typeList);
        super.notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int position) {
        // The endless page index is mapped back to a topList index, both to update the shown title
        // and to record top_position for the tap handler.
        top_position = position % topList.size();
        topTitle.setText(topList.get(top_position).getTitle());
    }


    /**
     * Pages are the GridViews in gridViewList; since instantiateItem returns the view itself,
     * isViewFromObject can match page and key by identity.
     */
    private PagerAdapter CategorypageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // The page count is read on every call, so rebuilding gridViewList and re-setting the
            // adapter is how position 1 changes its number of pages.
            return gridViewList.size();
        }

        /**
         * 初始化指定位置的界面
         */
        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(gridViewList.get(position));
            // Returns the same GridView it just added, which is the object isViewFromObject later
            // compares with the view.
            return gridViewList.get(position);
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public void finishUpdate(View view) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable p, ClassLoader c) {

        }

        @Override
        public Parcelable saveState() {
            // Returns no saved state, so the pager keeps nothing between instances; pages always
            // come from the current gridViewList.
            return null;
        }

        @Override
        public void startUpdate(View view) {

        }

    };

    /**
     * Carousel pages are the ImageViews in viewList, matched to their keys by identity just like
     * the category pages.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // The count comes from viewList, one page per focus slide.
            return viewList.size();
        }

        /**
         * 初始化指定位置的界面
         */
        @Override
        public Object instantiateItem(View view, int position) {
            // A view can have only one parent, and adding it to a second one throws, so a slide
            // ImageView still attached from an earlier bind is detached before being added to this
            // pager.
            View currentView = viewList.get(position % viewList.size());
            ViewParent vp = currentView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(currentView);
            }
            ((ViewPager) view).addView(currentView);
            return currentView;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(viewList.get(position % viewList.size()));
        }

        @Override
        public void finishUpdate(View view) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable p, ClassLoader c) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View view) {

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
     * Only "travel" and "food" change anything, by becoming the type extra on carousel taps.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 新闻图集
     */
    public void launchImages(NewsBean vHeadline, int position) {
        // Opens the given NewsBean in WebAndRecyclerActivity with type "news" and no channelid;
        // the position argument is not used.
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", vHeadline);
        intent.putExtra("type", "news");
        mContext.startActivity(intent);
    }

    /**
     * 本地跳转
     */
    public void launchAds(NewsBean vHeadline) {
        // Same launch as launchImages, but it also passes the channel ID from mCategoryMore, so
        // setCategoryMore must have been called first.
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", vHeadline);
        intent.putExtra("type", "news");
        intent.putExtra("channelid", mCategoryMore.getChannelID());
        mContext.startActivity(intent);
    }

    public void setRefresh(boolean refresh) {
        this.isRrfresh = refresh;
    }

    /**
     * Indexed by adapter position in topList mode to supply comment counts and dates; its entries
     * may be null, and convert checks both the index and the entry before reading.
     */
    private ArrayList<ArticalInfoResponse.ArticalInfoBean> mArticalInfoList = new ArrayList<ArticalInfoResponse.ArticalInfoBean>();

    /**
     * Replaces the whole list reference; convert also accepts null here and then shows no counts
     * or dates.
     */
    public void setArticalInfoList(ArrayList<ArticalInfoResponse.ArticalInfoBean> result) {
        this.mArticalInfoList = result;
    }

    /**
     * Appends entries to the current list, so positions stay aligned only when entries are added
     * in step with the rows appended through notifyDataSetChanged(List).
     */
    public void addArticalInfoList(ArrayList<ArticalInfoResponse.ArticalInfoBean> result) {
        this.mArticalInfoList.addAll(result);
    }
}
