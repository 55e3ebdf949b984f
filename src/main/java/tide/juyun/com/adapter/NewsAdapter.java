/*
 * Binds one multi-variant row layout for a news feed, showing some containers and hiding others
 * for each row and filling them from a NewsBean. When a non-empty slide list is supplied, row 0
 * becomes an auto-scrolling image carousel and row 1 becomes a paged category grid if categories
 * exist. Every later row maps back to mList with an offset of one or two; without slides, every
 * row maps straight to mList. Inside a news row, item_type picks the layout family, and
 * photo2/photo3 choose between the single-image and three-image forms. The carousel shares
 * viewList, topTitle and top_position with the page listener and the anonymous pager adapters, and
 * taps either start activities or post the tapped bean to EventBus.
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
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import tide.juyun.com.ui.view.ChildViewPager;
import listen.juyun.com.ui.view.MyViewPager;
import listen.juyun.com.ui.view.NewsGridView;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Every row inflates news_item_layout, which holds all variants at once. convert only changes
 * visibility and content, so a recycled holder keeps any visibility set during an earlier binding
 * unless the branch for its new row sets it again. The class is also the OnPageChangeListener for
 * the carousel pager, which keeps the carousel title and the tap target in step with the page the
 * user has swiped to.
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBean, RecyclerView.ViewHolder> implements ViewPager.OnPageChangeListener {
    private LayoutInflater mInflator;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    private Context mContext;
    private View mListView;
    /**
     * Carousel slides. While this list is non-empty, convert reserves positions 0 and 1 for
     * headers. onPageSelected and the tap handler both index into it by page number, so its order
     * must match viewList.
     */
    private List<NewsBean> topList = new ArrayList<>();
    /**
     * News rows that convert reads by an index derived from the layout position. The constructors
     * store the reference they receive, and notifyDataSetChanged(List) appends to it.
     */
    private List<NewsBean> mList = new ArrayList<>();
    /**
     * One ImageView per slide, cleared and rebuilt each time row 0 is bound. pageAdapter serves
     * pages straight from this list, so page i always shows topList item i.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Category grid pages returned by NewsGridView. The list is replaced each time row 1 is bound,
     * and CategorypageAdapter reads the field at call time, so it always serves the latest pages.
     */
    private List<GridView> gridViewList = new ArrayList<>();
    /**
     * When non-empty and slides exist, row 1 shows the category grid and news rows shift by two
     * positions instead of one.
     */
    private List<CategoryBean> CategoryList = new ArrayList<>();
    /**
     * Assigned to the holder's title view only when the carousel row binds, so onPageSelected
     * writes to the carousel's own title.
     */
    TextView topTitle;
    /**
     * Only "travel" and "food" are forwarded as the "type" extra when a carousel slide is tapped.
     * Any other value, including the default empty string, sends "news".
     */
    private String from = "";
    /**
     * Index of the currently selected carousel page. onPageSelected updates it, and the tap
     * handler reads it. It starts at 0 and returns to 0 whenever the carousel is rebuilt.
     */
    private int top_position = 0;

    private ArrayList<NewsBean> mSlideList = new ArrayList<>();
    /**
     * Source of the "channelid" extra for carousel taps and launchAds. While it is null, those
     * intents carry an empty string instead.
     */
    private CategoryMore mCategoryMore;

    /**
     * Header-mode constructor. list_slide becomes topList and categoryLists becomes CategoryList,
     * so a non-empty slide list turns on the carousel and category rows. list goes to the base
     * adapter and is also kept as mList for index lookups.
     */
    public NewsAdapter(ArrayList<NewsBean> list, Context mContext, List<CategoryBean> categoryLists, ArrayList<NewsBean> list_slide) {
        super(R.layout.news_item_layout, list);
        this.mList = list;
        this.mContext = mContext;
        this.CategoryList = categoryLists;
        this.topList = list_slide;
    }
    /**
     * Constructor without headers. topList and CategoryList stay as the empty lists from their
     * initializers, so convert always takes the branch that maps each layout position straight to
     * mList.
     */
    public NewsAdapter(List<NewsBean> list,Context context)
    {
        super(R.layout.news_item_layout,list);
        this.mContext=context;
        this.mList=list;
    }
    /**
     * It is read when a carousel slide or an ad is tapped, not when a row is bound, so a value set
     * after binding still applies to later taps.
     */
    public void setCategoryMore(CategoryMore categoryMore) {
        this.mCategoryMore = categoryMore;
    }

    public List<CategoryBean> getCategoryList() {
        return CategoryList;
    }

    /**
     * convert reads this list on every bind. Replacing it changes whether row 1 is the grid and
     * whether later rows use an offset of one or two, but only for rows bound after the change.
     */
    public void setCategoryList(List<CategoryBean> categoryList) {
        CategoryList = categoryList;
    }

    /**
     * Returns the live mList reference rather than a copy, so a caller that changes it also
     * changes what convert reads for later bindings.
     */
    public List<NewsBean> getList() {
        return mList;
    }

    /**
     * In header mode the carousel row, and the category row when categories exist, come before the
     * news rows, so the list holds that many rows more than mList.
     */
    private int getHeadRowCount() {
        return ListUtil.isNotEmpty(topList) ? (ListUtil.isNotEmpty(CategoryList) ? 2 : 1) : 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getHeadRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeadRowCount() ? 0 : super.getItemViewType(position - getHeadRowCount());
    }

    /**
     * Ignores the item argument and works from the layout position, because in header mode
     * positions 0 and 1 are not news rows. Every view is fetched up front, and then exactly one of
     * four branches runs: slides with row 0, slides with row 1, slides with a later row, or no
     * slides. Within a news branch, each item_type check is a separate if rather than else-if, so
     * several of them can act on one row.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        //上面轮播
        ChildViewPager newsPager = helper.getView(R.id.newsGallery);
        // The indicator draws the page dots for newsPager. Page-change callbacks reach this
        // adapter through the indicator rather than the pager.
        CirclePageIndicator indicator = helper.getView(R.id.indicator_news);
        FrameLayout topLayout = helper.getView(R.id.topLayout);
        // Stores the carousel row's view in a field rather than a local because onPageSelected
        // updates it later, outside this call.
        if (ListUtil.isNotEmpty(topList) && helper.getLayoutPosition() == 0) {
            topTitle = helper.getView(R.id.topTitle);
        }
        //常规显示布局
        LinearLayout downLayout = helper.getView(R.id.downLayout);
        ImageView downImageView = helper.getView(R.id.downImageView);
        TextView downTextViewTitle = helper.getView(R.id.downTextViewTitle);
        TextView downTextViewContent = helper.getView(R.id.downTextViewContent);
        // Only the item_type "3" blocks change this container, hiding it when photo is empty and
        // showing it otherwise.
        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
        ImageView video_flag_img = helper.getView(R.id.video_flag_img);
        TextView date_tv = helper.getView(R.id.date_tv);
        TextView nums_tv = helper.getView(R.id.nums_tv);
        TextView place_tv = helper.getView(R.id.place_tv);
        // Shows the content-kind label in the single-image form for type "0" rows.
        TextView down_zhuanti_tv = (TextView) helper.getView(R.id.down_zhuanti_tv);
        LinearLayout downNormalLayout = helper.getView(R.id.downNormalLayout);
        TextView down_love_tv = helper.getView(R.id.down_love_tv);

        LinearLayout images_layout = helper.getView(R.id.images_layout);
        TextView images_title_tv = helper.getView(R.id.images_title_tv);
        ImageView images1_img = helper.getView(R.id.images1_img);
        ImageView images2_img = helper.getView(R.id.images2_img);
        ImageView images3_img = helper.getView(R.id.images3_img);
        TextView images_date_tv = helper.getView(R.id.images_date_tv);
        TextView images_count_tv = helper.getView(R.id.images_count_tv);

        // imagelayout_zhuanti_tv receives the content-kind label for type "1" rows.
        TextView imagelayout_zhuanti_tv_top = helper.getView(R.id.imagelayout_zhuanti_tv_top);
        TextView imagelayout_zhuanti_tv = helper.getView(R.id.imagelayout_zhuanti_tv);
        TextView imagelayout_love_tv = helper.getView(R.id.imagelayout_love_tv);
        TextView imagelayout_comment = helper.getView(R.id.imagelayout_comment);
        TextView imagelayout_focus = helper.getView(R.id.imagelayout_focus);
        TextView imagelayout_date = helper.getView(R.id.imagelayout_date);

        LinearLayout ads3_layout = helper.getView(R.id.ads3_layout);
        ImageView ads3_img1 = helper.getView(R.id.ads3_img1);
        ImageView ads3_img2 = helper.getView(R.id.ads3_img2);
        ImageView ads3_img3 = helper.getView(R.id.ads3_img3);
        TextView ads3_title_tv1 = helper.getView(R.id.ads3_title_tv1);
        TextView ads3_title_tv2 = helper.getView(R.id.ads3_title_tv2);
        TextView ads3_title_tv3 = helper.getView(R.id.ads3_title_tv3);

        LinearLayout ads1_layout = helper.getView(R.id.ads1_layout);
        ImageView ads1_img = helper.getView(R.id.ads1_img);
        TextView ads1_title_tv = helper.getView(R.id.ads1_title_tv);

        LinearLayout news_video_layout = helper.getView(R.id.news_video_layout);
        TextView video_downTextViewTitle = helper.getView(R.id.video_downTextViewTitle);
        ImageView video_downImageView = helper.getView(R.id.video_downImageView);
        ImageView video_center_img = helper.getView(R.id.video_center_img);
        // Date line for the type "0" and "1" image forms and for every row without slides. It is
        // hidden whenever the date is null according to CommonUtils.isNull.
        TextView baoliaoTimeTv = (TextView) helper.getView(R.id.baoliao_time_tv);
        // Label view shared by type "2" and type "3" rows, even though type "3" rows hide the
        // video container this view belongs to.
        TextView video_zhuanti_tv = (TextView) helper.getView(R.id.video_zhuanti_tv);
        TextView videolayout_love_tv = (TextView) helper.getView(R.id.videolayout_love_tv);
        TextView video_focus = (TextView) helper.getView(R.id.video_focus);

        TextView video_date = (TextView) helper.getView(R.id.video_date);
        TextView video_comment = (TextView) helper.getView(R.id.video_comment);

        // Holder for the paged category grid. It is shown only at row 1 in header mode, and only
        // when categories exist.
        FrameLayout categoryLayout = helper.getView(R.id.categoryLayout);
        MyViewPager categoryGallery = helper.getView(R.id.categoryGallery);
        CirclePageIndicator indicator_category = helper.getView(R.id.indicator_category);

        // Holds the four-column button grid used by type "0" rows with buttons and by type "4"
        // rows.
        LinearLayout ll_button_list = helper.getView(R.id.ll_button_list);
        TextView tv_buttonlist_title = helper.getView(R.id.tv_buttonlist_title);
        RecyclerView rv_buttonlist = helper.getView(R.id.rv_buttonlist);


        // Drives the whole branch choice. Example with slides and categories: position 0 is the
        // carousel, 1 is the grid, and 4 reads mList.get(2). Without slides, position 4 reads
        // mList.get(4).
        int positon = helper.getLayoutPosition();
        // Header mode: rows 0 and 1 are taken by the carousel and by either the grid or the first
        // news item.
        if (ListUtil.isNotEmpty(topList)) {
            LogUtil.i("测试NewsAdaptertopList2", "----positon==" + positon);
            // Row 0 hides the news and category containers so that only the carousel remains
            // visible.
            if (positon == 0) {
                downLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                if (ListUtil.isNotEmpty(topList)) {
                    // Clearing first makes each rebind produce exactly one ImageView per slide.
                    // Without it, old pages would pile up and page numbers would stop matching
                    // topList indices.
                    viewList.clear();
                    top_position = 0;
                    topLayout.setVisibility(View.VISIBLE);
                    for (NewsBean newsBean : topList) {
                        ImageView imageView = new ImageView(mContext);
                        // FIT_XY stretches each photo to fill the whole page regardless of its
                        // aspect ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        //轮播没图被挤掉的处理
                        String photo = newsBean.getPhoto();
                        if (StringUtil.isNotEmpty(photo)) {
                            // Passes the photo URL straight to the shared image loader. Only
                            // non-empty URLs reach this call.
                            Utils.loadingImage(imageView, newsBean.getPhoto());
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            // The logo placeholder is centred without scaling, so the empty slide
                            // keeps its place in the pager without being stretched.
                            imageView.setImageResource(R.mipmap.logo_jushi);
                        }
                        viewList.add(imageView);
                    }
                    // The title starts at the first slide; later pages replace it through
                    // onPageSelected.
                    topTitle.setText(topList.get(0).getTitle());
                    // pageAdapter is one shared instance. Attaching it again to the rebound pager
                    // makes it read the viewList that was just rebuilt.
                    newsPager.setAdapter(pageAdapter);
                    indicator.setViewPager(newsPager);
                    // Registering the listener on the indicator instead of the pager is what
                    // routes page changes to onPageSelected once the indicator is bound.
                    indicator.setOnPageChangeListener(this);

                    // destory runs on every bind of row 0 before auto-show is considered.
                    // Auto-show starts only when there are at least two slides, so a single slide
                    // stays still.
                    newsPager.destory();
                    if (topList.size() > 1) {//大于1就开启轮播啊
                        newsPager.startAutoShow();
                    }
                    // Tapping opens the slide at top_position rather than a position captured
                    // here, so the tap follows whichever page the user last swiped to.
                    newsPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                        @Override
                        public void onSingleTouch(View v) {
                            // This relies on top_position being a valid index into topList, which
                            // onPageSelected keeps true while viewList and topList have the same
                            // size.
                            NewsBean bean = topList.get(top_position);
                            String showtype = bean.getShowtype();
                            // A "special" slide becomes a CategoryMore built from its own fields:
                            // content URL as list URL, title as channel name, and link type and
                            // share both set to "1". It is opened in CommonWebActivity under
                            // "category_more", and the page it loads, the content URL, under "url".
                            if (!CommonUtils.isNull(showtype) && "special".equals(showtype)) {//专题

                                CategoryMore categoryMore_top = new CategoryMore();
                                categoryMore_top.setListUrl(bean.getContentUrl());
                                categoryMore_top.setChannelName(bean.getTitle());
                                categoryMore_top.setLinkType("1");
                                categoryMore_top.setShare("1");

                                Intent intent = new Intent(mContext, CommonWebActivity.class);
                                intent.putExtra("category_more", categoryMore_top);
                                intent.putExtra("url", bean.getContentUrl());
                                mContext.startActivity(intent);

                            } else {//非专题
                                // Every other showtype, including null, opens
                                // WebAndRecyclerActivity with the whole bean under "newsBean".
                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                intent.putExtra("newsBean", bean);
                                // Example: after setFrom("food") the extra is "food"; after
                                // setFrom("video") or with no call at all it is "news".
                                if ("travel".equals(from) || "food".equals(from)) {
                                    intent.putExtra("type", from);
                                } else {
                                    intent.putExtra("type", "news");
                                }

                                // The channel comes from the adapter-wide CategoryMore, not from
                                // the tapped slide.
                                intent.putExtra("channelid", mCategoryMore != null ? mCategoryMore.getChannelID() : "");

                                mContext.startActivity(intent);

                            }
                        }
                    });
                } else {
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.GONE);
                }
            } else if (1 == positon) {//新加分类 根据CategoryList 生成
                System.out.println("不为空" + ListUtil.isNotEmpty(CategoryList));
                if (ListUtil.isNotEmpty(CategoryList)) {
                    // All three top-level containers are set explicitly here, because this holder
                    // may last have shown the carousel or a news row.
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.VISIBLE);
                    downNormalLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.GONE);
                    // Each grid cell gets a fifth of the stored screen width, using integer
                    // division. For example, a width of 1080 gives 216 and a width of 1079 gives
                    // 215.
                    int temp = MyApplication.getInstance().width / 5;
                    System.out.println(temp + "宽度" + MyApplication.getInstance().width);
                    NewsGridView gridView = new NewsGridView();
                    // getView is given the context, cell width, two values of 10 and the
                    // categories, and returns one GridView per page. Replacing the field is what
                    // makes CategorypageAdapter serve the new pages.
                    gridViewList = gridView.getView(mContext, temp, 10, 10, CategoryList);
                    // With a single page the indicator is hidden. Nothing in this method makes it
                    // visible again for a holder that later gets more pages.
                    if (gridViewList.size() == 1) {
                        indicator_category.setVisibility(View.GONE);
                    }
                    System.out.println("GridView数量" + gridViewList.size());
                    // The adapter is attached only after gridViewList has been replaced, so its
                    // getCount reports the new page count when the pager first asks.
                    categoryGallery.setAdapter(CategorypageAdapter);
                    indicator_category.setViewPager(categoryGallery);

                } else {
                    // No categories: row 1 becomes a news row, so the news container is shown and
                    // the header containers are hidden.
                    topLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.GONE);
                    // Here CategoryList is empty, so row 1 reads mList.get(0).
                    int index = positon - 1;
                    if (ListUtil.isNotEmpty(CategoryList)) {
                        index = positon - 2;//多出一个categorylist的position
                    }

                    NewsBean bean = mList.get(index);
                    System.out.println("---标题" + bean.getTitle() + "--序列" + index);
                    // Both codes are compared with the constant first, so a null item_type or
                    // doc_type matches none of the checks and leaves the row's views as they were.
                    String item_type = bean.getItem_type();
                    String doc_type = bean.getDoc_type();
                    // Type "0": a button grid when the bean carries buttons and a title, otherwise
                    // a single-image or three-image news row.
                    if ("0".equals(item_type)) {
                        String image1 = bean.getPhoto();
                        String image2 = bean.getPhoto2();
                        String image3 = bean.getPhoto3();
                        // The grid needs a non-empty buttonlist and a non-empty title. A bean with
                        // buttons but an empty title falls through to the image forms.
                        if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) || bean.getItem_type().equals("4")) {
                            ll_button_list.setVisibility(View.VISIBLE);
                            images_layout.setVisibility(View.GONE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            tv_buttonlist_title.setText(bean.getTitle());
                            // Every bind creates a new four-column GridLayoutManager and a new
                            // HomeButtonListAdapter over this bean's own buttons.
                            rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                            HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                            rv_buttonlist.setAdapter(mAdapter);
                            // The listener reads the tapped bean from the adapter it is handed, so
                            // it navigates with the button's bean, not the row's bean.
                            replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                                @Override
                                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                    if (newsBean != null) {
                                        String type = newsBean.getType();
                                        System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                        // The type "xxxxx" opens ZhuanTiActivity with only the
                                        // content URL. Any other type, including null, opens
                                        // WebAndRecyclerActivity with the button's contentID as
                                        // the channel.
                                        if (!CommonUtils.isNull(type) && "xxxxx".equals(type)) {//专题
                                            Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                            intent.putExtra("list_url", newsBean.getContentUrl());
                                            mContext.startActivity(intent);
                                        } else {//非专题
                                            Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                            intent.putExtra("newsBean", newsBean);
                                            intent.putExtra("type", "news");
                                            intent.putExtra("channelid", newsBean.getContentID());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            });
                        } else {
                            ll_button_list.setVisibility(View.GONE);
                            // The single-image form is used only when both photo2 and photo3 are
                            // null according to CommonUtils.isNull. If either one is present, the
                            // three-image form is used instead.
                            if (CommonUtils.isNull(image2) && CommonUtils.isNull(image3)) {//一张图片或者没图片
                                images_layout.setVisibility(View.GONE);
                                news_video_layout.setVisibility(View.GONE);

                                downNormalLayout.setVisibility(View.VISIBLE);
                                // Codes "0" to "3" show the label with its text. Any other code
                                // hides the label.
                                down_zhuanti_tv.setVisibility(View.VISIBLE);
                                if ("0".equals(doc_type)) {//图文
                                    down_zhuanti_tv.setText("图文");
                                } else if ("1".equals(doc_type)) {//视频
                                    down_zhuanti_tv.setText("视频");
                                } else if ("2".equals(doc_type)) {//图集
                                    down_zhuanti_tv.setText("图集");

                                } else if ("3".equals(doc_type)) {//专题
                                    down_zhuanti_tv.setText("专题");
                                } else {
                                    down_zhuanti_tv.setVisibility(View.GONE);
                                }
                                String headPhoto = bean.getPhoto();
                                if (StringUtil.isNotEmpty(bean.getPhoto())) {
                                    // The photo URL is stored as the view's tag only when it is
                                    // non-empty. The image load below runs in both cases.
                                    downImageView.setTag(headPhoto);
                                }
                                Utils.loadingImage(downImageView, headPhoto);
                                downTextViewTitle.setText(bean.getTitle());
                            } else {//传图片布局
                                // Three-image form: the title is hidden when it is null, and the
                                // first two images are loaded unconditionally.
                                images_layout.setVisibility(View.VISIBLE);
                                news_video_layout.setVisibility(View.GONE);
                                downNormalLayout.setVisibility(View.GONE);

                                images_title_tv.setText(bean.getTitle());

                                downNormalLayout.setVisibility(View.GONE);
                                images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                                Utils.loadingImage(images1_img, image1);
                                Utils.loadingImage(images2_img, image2);
                                // INVISIBLE rather than GONE keeps the third slot's space, so a
                                // two-image row keeps the same spacing as a three-image row.
                                if (CommonUtils.isNull(image3)) {
                                    images3_img.setVisibility(View.INVISIBLE);
                                } else {
                                    images3_img.setVisibility(View.VISIBLE);
                                    Utils.loadingImage(images3_img, image3);
                                }
                            }
                            // Concatenating with "" turns a null date into the text "null", but
                            // the view is hidden in that case just below.
                            String date = bean.getDate();
                            baoliaoTimeTv.setText("" + date);
                            if (!CommonUtils.isNull(date)) {
                                baoliaoTimeTv.setVisibility(View.VISIBLE);
                            } else {
                                baoliaoTimeTv.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Type "1": the label goes to imagelayout_zhuanti_tv, and the same
                    // single-image or three-image test applies. No button grid is used.
                    if ("1".equals(item_type)) {
                        String image1 = bean.getPhoto();
                        String image2 = bean.getPhoto2();
                        String image3 = bean.getPhoto3();

                        imagelayout_zhuanti_tv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {//图文
                            imagelayout_zhuanti_tv.setText("图文");
                        } else if ("1".equals(doc_type)) {//视频
                            imagelayout_zhuanti_tv.setText("视频");
                        } else if ("2".equals(doc_type)) {//图集
                            imagelayout_zhuanti_tv.setText("图集");
                        } else if ("3".equals(doc_type)) {//专题
                            imagelayout_zhuanti_tv.setText("专题");
                        } else {
                            imagelayout_zhuanti_tv.setVisibility(View.GONE);
                        }
                        ll_button_list.setVisibility(View.GONE);
                        // The same null test on photo2 and photo3 as for type "0". For example,
                        // only photo2 set gives the three-image form with the third slot left
                        // blank.
                        if (CommonUtils.isNull(image2) && CommonUtils.isNull(image3)) {//一张图片或者没图片
                            images_layout.setVisibility(View.GONE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);
                            ll_button_list.setVisibility(View.GONE);
                            String headPhoto = bean.getPhoto();
                            if (StringUtil.isNotEmpty(bean.getPhoto())) {
                                downImageView.setTag(headPhoto);
                            }
                            Utils.loadingImage(downImageView, headPhoto);
                            downTextViewTitle.setText(bean.getTitle());
                        } else {//传图片布局
                            images_layout.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(bean.getTitle());
                            String zhuanti_tv = bean.getTitle();
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                            Utils.loadingImage(images1_img, image1);
                            Utils.loadingImage(images2_img, image2);
                            if (CommonUtils.isNull(image3)) {
                                images3_img.setVisibility(View.INVISIBLE);
                            } else {
                                images3_img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3_img, image3);
                            }
                        }
                        // The date is handled the same way as for type "0"; a null date hides the
                        // line.
                        String date = bean.getDate();
                        baoliaoTimeTv.setText("" + date);
                        if (!CommonUtils.isNull(date)) {
                            baoliaoTimeTv.setVisibility(View.VISIBLE);
                        } else {
                            baoliaoTimeTv.setVisibility(View.GONE);
                        }

                    }
                    // Type "2": the video container shows photo as the cover and the title. The
                    // image forms and the button grid are hidden.
                    if ("2".equals(item_type)) {
                        LogUtil.i("测试type3", item_type);
                        //视屏
                        images_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.VISIBLE);
                        Utils.loadingImage(video_downImageView, bean.getPhoto());
                        // This label mapping writes to video_zhuanti_tv and hides it for codes
                        // outside "0" to "3".
                        video_zhuanti_tv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {//图文
                            video_zhuanti_tv.setText("图文");
                        } else if ("1".equals(doc_type)) {//视频
                            video_zhuanti_tv.setText("视频");
                        } else if ("2".equals(doc_type)) {//图集
                            video_zhuanti_tv.setText("图集");
                        } else if ("3".equals(doc_type)) {//专题
                            video_zhuanti_tv.setText("专题");
                        } else {
                            video_zhuanti_tv.setVisibility(View.GONE);
                        }

                        video_downTextViewTitle.setText(bean.getTitle());

                    }
                    // Type "3": the label is written to video_zhuanti_tv even though both forms
                    // below hide the video container. relativeLayout then follows whether photo is
                    // present.
                    if ("3".equals(item_type)) {
                        String img1 = bean.getPhoto();
                        String img2 = bean.getPhoto2();
                        String img3 = bean.getPhoto3();
                        //标签
                        video_zhuanti_tv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {//图文
                            video_zhuanti_tv.setText("图文");
                        } else if ("1".equals(doc_type)) {//视频
                            video_zhuanti_tv.setText("视频");
                        } else if ("2".equals(doc_type)) {//图集
                            video_zhuanti_tv.setText("图集");
                        } else if ("3".equals(doc_type)) {//专题
                            video_zhuanti_tv.setText("专题");
                        } else {
                            video_zhuanti_tv.setVisibility(View.GONE);
                        }
                        // Same single-image or three-image choice, decided by photo2 and photo3.
                        if (CommonUtils.isNull(img2) && CommonUtils.isNull(img3)) {//一张图片或者没图片
                            images_layout.setVisibility(View.GONE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);
                            ll_button_list.setVisibility(View.GONE);
                            ll_button_list.setVisibility(View.GONE);

                            String headPhoto = bean.getPhoto();
                            if (StringUtil.isNotEmpty(bean.getPhoto())) {
                                downImageView.setTag(headPhoto);
                            }
                            Utils.loadingImage(downImageView, headPhoto);
                            downTextViewTitle.setText(bean.getTitle());
                        } else {//传图片布局
                            images_layout.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            ll_button_list.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setText(bean.getTitle());
                            String zhuanti_tv = bean.getTitle();
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                            Utils.loadingImage(images1_img, img1);
                            Utils.loadingImage(images2_img, img2);
                            if (CommonUtils.isNull(img3)) {
                                images3_img.setVisibility(View.INVISIBLE);
                            } else {
                                images3_img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3_img, img3);
                            }
                        }
                        // TextUtils.isEmpty treats both null and "" as empty, so a photo of ""
                        // hides relativeLayout just as a missing one does.
                        if (TextUtils.isEmpty(img1)) {
                            relativeLayout.setVisibility(View.GONE);
                        } else {
                            relativeLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    // Type "4": the button grid is forced visible first, then hidden again if
                    // there are no buttons or no title.
                    if ("4".equals(item_type)) {
                        topLayout.setVisibility(View.GONE);
                        categoryLayout.setVisibility(View.GONE);
                        downLayout.setVisibility(View.VISIBLE);
                        downNormalLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.VISIBLE);
                        if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle()))) {
                            ll_button_list.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            tv_buttonlist_title.setText(bean.getTitle());
                            rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                            HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                            rv_buttonlist.setAdapter(mAdapter);
                            replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                                @Override
                                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                    if (newsBean != null) {
                                        // Logs the tapped button's jumptype before dispatching on
                                        // it.
                                        LogUtil.e(TAG, "Jumptype" + "========" + newsBean.getJumptype());
                                        // jumptype "0" navigates the same way as the type "0"
                                        // grid. "1" hands the bean to EventBus. Any other value
                                        // does nothing.
                                        if (newsBean.getJumptype().equals("0")) {
                                            String type = newsBean.getType();
                                            System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                            if (!CommonUtils.isNull(type) && "xxxxx".equals(type)) {//专题
                                                Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                                intent.putExtra("list_url", newsBean.getContentUrl());
                                                mContext.startActivity(intent);
                                            } else {//非专题
                                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                                intent.putExtra("newsBean", newsBean);
                                                intent.putExtra("type", "news");
                                                intent.putExtra("channelid", newsBean.getContentID());
                                                mContext.startActivity(intent);
                                            }
                                        } else if (newsBean.getJumptype().equals("1")) {
                                            // Posts on the default EventBus, so whichever
                                            // subscriber accepts a NewsBean decides what happens
                                            // next.
                                            EventBus.getDefault().post(newsBean);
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
                // Header mode beyond row 1: news rows are offset by one without categories and by
                // two with them.
                topLayout.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
                // Example: position 3 reads mList.get(2) without categories and mList.get(1) with
                // them.
                int index = positon - 1;
                if (ListUtil.isNotEmpty(CategoryList)) {
                    index = positon - 2;//多出一个categorylist的position
                }
                NewsBean bean = mList.get(index);
                System.out.println("---标题" + bean.getTitle() + "--序列" + index);
                // item_type and doc_type feed the same sequence of independent type checks as in
                // the row 1 branch.
                String item_type = bean.getItem_type();
                String doc_type = bean.getDoc_type();
                if ("0".equals(item_type)) {
                    String image1 = bean.getPhoto();
                    String image2 = bean.getPhoto2();
                    String image3 = bean.getPhoto3();
                    // Same button-grid test as elsewhere: a non-empty buttonlist and a non-empty
                    // title are both required.
                    if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) || bean.getItem_type().equals("4")) {
                        ll_button_list.setVisibility(View.VISIBLE);
                        images_layout.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        tv_buttonlist_title.setText(bean.getTitle());
                        rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                        HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                        rv_buttonlist.setAdapter(mAdapter);
                        // Each tapped button navigates with its own bean, using the same
                        // ZhuanTiActivity or WebAndRecyclerActivity choice as the other type "0"
                        // grids.
                        replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                if (newsBean != null) {
                                    String type = newsBean.getType();
                                    System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                    if (!CommonUtils.isNull(type) && "xxxxx".equals(type)) {//专题
                                        Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                        intent.putExtra("list_url", newsBean.getContentUrl());
                                        mContext.startActivity(intent);
                                    } else {//非专题
                                        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        intent.putExtra("type", "news");
                                        intent.putExtra("channelid", newsBean.getContentID());
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        });
                    } else {
                        ll_button_list.setVisibility(View.GONE);
                        // Single-image form only when both extra photos are null.
                        if (CommonUtils.isNull(image2) && CommonUtils.isNull(image3)) {//一张图片或者没图片
                            images_layout.setVisibility(View.GONE);
                            news_video_layout.setVisibility(View.GONE);

                            downNormalLayout.setVisibility(View.VISIBLE);
                            down_zhuanti_tv.setVisibility(View.VISIBLE);
                            if ("0".equals(doc_type)) {//图文
                                down_zhuanti_tv.setText("图文");
                            } else if ("1".equals(doc_type)) {//视频
                                down_zhuanti_tv.setText("视频");
                            } else if ("2".equals(doc_type)) {//图集
                                down_zhuanti_tv.setText("图集");
                            } else if ("3".equals(doc_type)) {//专题
                                down_zhuanti_tv.setText("专题");
                            } else {
                                down_zhuanti_tv.setVisibility(View.GONE);
                            }
                            String headPhoto = bean.getPhoto();
                            if (StringUtil.isNotEmpty(bean.getPhoto())) {
                                downImageView.setTag(headPhoto);
                            }
                            // The image load runs whether or not the tag was set above.
                            Utils.loadingImage(downImageView, headPhoto);
                            downTextViewTitle.setText(bean.getTitle());
                        } else {//传图片布局
                            images_layout.setVisibility(View.VISIBLE);
                            news_video_layout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);

                            images_title_tv.setText(bean.getTitle());
                            downNormalLayout.setVisibility(View.GONE);
                            images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                            Utils.loadingImage(images1_img, image1);

                            Utils.loadingImage(images2_img, image2);

                            // An empty third slot stays INVISIBLE so the strip keeps its width.
                            if (CommonUtils.isNull(image3)) {
                                images3_img.setVisibility(View.INVISIBLE);
                            } else {
                                images3_img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3_img, image3);
                            }
                        }
                        // A null date becomes the text "null" but is immediately hidden.
                        String date = bean.getDate();
                        baoliaoTimeTv.setText("" + date);
                        if (!CommonUtils.isNull(date)) {
                            baoliaoTimeTv.setVisibility(View.VISIBLE);
                        } else {
                            baoliaoTimeTv.setVisibility(View.GONE);
                        }
                    }
                }
                // Type "1" in later header rows: the label goes on imagelayout_zhuanti_tv, and the
                // layout is chosen by photo2 and photo3.
                if ("1".equals(item_type)) {
                    String image1 = bean.getPhoto();
                    String image2 = bean.getPhoto2();
                    String image3 = bean.getPhoto3();
                    imagelayout_zhuanti_tv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {//图文
                        imagelayout_zhuanti_tv.setText("图文");
                    } else if ("1".equals(doc_type)) {//视频
                        imagelayout_zhuanti_tv.setText("视频");
                    } else if ("2".equals(doc_type)) {//图集
                        imagelayout_zhuanti_tv.setText("图集");
                    } else if ("3".equals(doc_type)) {//专题
                        imagelayout_zhuanti_tv.setText("专题");
                    } else {
                        imagelayout_zhuanti_tv.setVisibility(View.GONE);
                    }
                    if (CommonUtils.isNull(image2) && CommonUtils.isNull(image3)) {//一张图片或者没图片
                        images_layout.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        ll_button_list.setVisibility(View.GONE);
                        String headPhoto = bean.getPhoto();
                        if (StringUtil.isNotEmpty(bean.getPhoto())) {
                            downImageView.setTag(headPhoto);
                        }
                        Utils.loadingImage(downImageView, headPhoto);
                        downTextViewTitle.setText(bean.getTitle());
                    } else {//传图片布局
                        images_layout.setVisibility(View.VISIBLE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        images_title_tv.setText(bean.getTitle());
                        String zhuanti_tv = bean.getTitle();
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1_img, image1);
                        Utils.loadingImage(images2_img, image2);
                        if (CommonUtils.isNull(image3)) {
                            images3_img.setVisibility(View.INVISIBLE);
                        } else {
                            images3_img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3_img, image3);
                        }
                    }
                    // The date line for type "1" follows the same rule: shown only when the date
                    // is not null.
                    String date = bean.getDate();
                    baoliaoTimeTv.setText("" + date);
                    if (!CommonUtils.isNull(date)) {
                        baoliaoTimeTv.setVisibility(View.VISIBLE);
                    } else {
                        baoliaoTimeTv.setVisibility(View.GONE);
                    }
                }
                // Type "2" in later header rows shows the video container with photo as the cover.
                if ("2".equals(item_type)) {
                    LogUtil.i("测试type3", item_type);
                    //视屏
                    images_layout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.GONE);
                    news_video_layout.setVisibility(View.VISIBLE);
                    Utils.loadingImage(video_downImageView, bean.getPhoto());
                    video_zhuanti_tv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {//图文
                        video_zhuanti_tv.setText("图文");
                    } else if ("1".equals(doc_type)) {//视频
                        video_zhuanti_tv.setText("视频");
                    } else if ("2".equals(doc_type)) {//图集
                        video_zhuanti_tv.setText("图集");
                    } else if ("3".equals(doc_type)) {//专题
                        video_zhuanti_tv.setText("专题");
                    } else {
                        video_zhuanti_tv.setVisibility(View.GONE);
                    }
                    video_downTextViewTitle.setText(bean.getTitle());
                }
                // Type "3" in later header rows: the label goes on video_zhuanti_tv, and
                // relativeLayout depends on photo.
                if ("3".equals(item_type)) {
                    String img1 = bean.getPhoto();
                    String img2 = bean.getPhoto2();
                    String img3 = bean.getPhoto3();
                    video_zhuanti_tv.setVisibility(View.VISIBLE);
                    if ("0".equals(doc_type)) {//图文
                        video_zhuanti_tv.setText("图文");
                    } else if ("1".equals(doc_type)) {//视频
                        video_zhuanti_tv.setText("视频");
                    } else if ("2".equals(doc_type)) {//图集
                        video_zhuanti_tv.setText("图集");
                    } else if ("3".equals(doc_type)) {//专题
                        video_zhuanti_tv.setText("专题");
                    } else {
                        video_zhuanti_tv.setVisibility(View.GONE);
                    }
                    if (CommonUtils.isNull(img2) && CommonUtils.isNull(img3)) {//一张图片或者没图片
                        images_layout.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        ll_button_list.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        String headPhoto = bean.getPhoto();
                        if (StringUtil.isNotEmpty(bean.getPhoto())) {
                            downImageView.setTag(headPhoto);
                        }
                        Utils.loadingImage(downImageView, headPhoto);
                        downTextViewTitle.setText(bean.getTitle());
                    } else {//传图片布局
                        images_layout.setVisibility(View.VISIBLE);
                        news_video_layout.setVisibility(View.GONE);
                        ll_button_list.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setText(bean.getTitle());
                        String zhuanti_tv = bean.getTitle();
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1_img, img1);
                        Utils.loadingImage(images2_img, img2);
                        if (CommonUtils.isNull(img3)) {
                            images3_img.setVisibility(View.INVISIBLE);
                        } else {
                            images3_img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3_img, img3);
                        }
                    }
                    // Both null and empty photo hide relativeLayout.
                    if (TextUtils.isEmpty(img1)) {
                        relativeLayout.setVisibility(View.GONE);
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Type "4" in later header rows: downLayout is made visible and the grid is shown
                // only when the bean has buttons and a title.
                if ("4".equals(item_type)) {
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    downNormalLayout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.VISIBLE);
                    if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle()))) {
                        ll_button_list.setVisibility(View.VISIBLE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        tv_buttonlist_title.setText(bean.getTitle());
                        rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                        HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                        rv_buttonlist.setAdapter(mAdapter);
                        // Unlike the type "0" listeners, this one reads jumptype without first
                        // checking whether the tapped item is null.
                        replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                LogUtil.e(TAG, "Jumptype" + "========" + newsBean.getJumptype());
                                // "0" navigates, "1" posts the bean to EventBus, and any other
                                // jumptype is ignored.
                                if (newsBean.getJumptype().equals("0")) {
                                    String type = newsBean.getType();
                                    System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                    if (!CommonUtils.isNull(type) && "xxxxx".equals(type)) {//专题
                                        Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                        intent.putExtra("list_url", newsBean.getContentUrl());
                                        mContext.startActivity(intent);
                                    } else {//非专题
                                        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                        intent.putExtra("newsBean", newsBean);
                                        intent.putExtra("type", "news");
                                        intent.putExtra("channelid", newsBean.getContentID());
                                        mContext.startActivity(intent);
                                    }
                                } else if (newsBean.getJumptype().equals("1")) {
                                    // The bean reaches whatever EventBus subscriber handles
                                    // NewsBean instead of opening a screen here.
                                    EventBus.getDefault().post(newsBean);
                                }
                            }
                        });
                    } else {
                        ll_button_list.setVisibility(View.GONE);
                    }
                }
            }
        } else {//头条布局不显示

            // No slides: only topLayout is hidden here; categoryLayout and downLayout are left as
            // the layout or an earlier binding set them. Every position maps straight to mList,
            // for example row 0 to mList.get(0).
            topLayout.setVisibility(View.GONE);

            NewsBean bean = mList.get(positon);

            String item_type = bean.getItem_type();
            String doc_type = bean.getDoc_type();

            // The date is applied for every type before dispatch. The type "0" and "1" blocks set
            // it again below from the same bean.
            String date = bean.getDate();
            baoliaoTimeTv.setText("" + date);
            if (!CommonUtils.isNull(date)) {
                baoliaoTimeTv.setVisibility(View.VISIBLE);
            } else {
                baoliaoTimeTv.setVisibility(View.GONE);
            }
            // Logs item_type for every row in this branch.
            LogUtil.i("测试type", item_type);
            if ("0".equals(item_type)) {
                String image1 = bean.getPhoto();
                String image2 = bean.getPhoto2();
                String image3 = bean.getPhoto3();
                // The button grid again needs a non-empty buttonlist and a non-empty title.
                if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) || bean.getItem_type().equals("4")) {
                    ll_button_list.setVisibility(View.VISIBLE);
                    images_layout.setVisibility(View.GONE);
                    news_video_layout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    tv_buttonlist_title.setText(bean.getTitle());
                    rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                    HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                    rv_buttonlist.setAdapter(mAdapter);
                    // Navigation by button type: ZhuanTiActivity for "xxxxx",
                    // WebAndRecyclerActivity with the button's contentID otherwise.
                    replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsBean newsBean = (NewsBean) adapter.getItem(position);
                            if (newsBean != null) {
                                String type = newsBean.getType();
                                System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                if (!CommonUtils.isNull(type) && "xxxxx".equals(type)) {//专题
                                    Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                    intent.putExtra("list_url", newsBean.getContentUrl());
                                    mContext.startActivity(intent);
                                } else {//非专题
                                    Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", newsBean.getContentID());
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                } else {
                    ll_button_list.setVisibility(View.GONE);
                    // Three-image form when photo2 or photo3 is non-null. This is the negation of
                    // the single-image test used in the other branches, so both tests pick the
                    // same form for the same bean.
                    if (CommonUtils.isNull(image2) != true || CommonUtils.isNull(image3) != true) {//多图布局
                        images_layout.setVisibility(View.VISIBLE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setText(bean.getTitle());
                        downNormalLayout.setVisibility(View.GONE);
                        images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                        Utils.loadingImage(images1_img, image1);
                        Utils.loadingImage(images2_img, image2);

                        if (CommonUtils.isNull(image3)) {
                            images3_img.setVisibility(View.INVISIBLE);
                        } else {
                            images3_img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3_img, image3);
                        }
                    } else {//常规布局
                        images_layout.setVisibility(View.GONE);
                        news_video_layout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        // Label mapping for the single-image form; unknown codes hide the label.
                        down_zhuanti_tv.setVisibility(View.VISIBLE);
                        if ("0".equals(doc_type)) {//图文
                            down_zhuanti_tv.setText("图文");
                        } else if ("1".equals(doc_type)) {//视频
                            down_zhuanti_tv.setText("视频");
                        } else if ("2".equals(doc_type)) {//图集
                            down_zhuanti_tv.setText("图集");
                        } else if ("3".equals(doc_type)) {//专题
                            down_zhuanti_tv.setText("专题");
                        } else {
                            down_zhuanti_tv.setVisibility(View.GONE);
                        }
                        String headPhoto = bean.getPhoto();
                        if (StringUtil.isNotEmpty(bean.getPhoto())) {
                            downImageView.setTag(headPhoto);
                        }
                        // Loads the head photo whether or not it was tagged.
                        Utils.loadingImage(downImageView, headPhoto);
                        downTextViewTitle.setText(bean.getTitle());
                    }
                    String date1 = bean.getDate();
                    baoliaoTimeTv.setText("" + date1);
                    if (!CommonUtils.isNull(date1)) {
                        baoliaoTimeTv.setVisibility(View.VISIBLE);
                    } else {
                        baoliaoTimeTv.setVisibility(View.GONE);
                    }
                }
            }
            // Type "1" without slides: label on imagelayout_zhuanti_tv, and single-image or
            // three-image form by photo2 and photo3.
            if ("1".equals(item_type)) {
                String image1 = bean.getPhoto();
                String image2 = bean.getPhoto2();
                String image3 = bean.getPhoto3();
                imagelayout_zhuanti_tv.setVisibility(View.VISIBLE);
                if ("0".equals(doc_type)) {//图文
                    imagelayout_zhuanti_tv.setText("图文");
                } else if ("1".equals(doc_type)) {//视频
                    imagelayout_zhuanti_tv.setText("视频");
                } else if ("2".equals(doc_type)) {//图集
                    imagelayout_zhuanti_tv.setText("图集");
                } else if ("3".equals(doc_type)) {//专题
                    imagelayout_zhuanti_tv.setText("专题");
                } else {
                    imagelayout_zhuanti_tv.setVisibility(View.GONE);
                }
                if (CommonUtils.isNull(image2) && CommonUtils.isNull(image3)) {//一张图片或者没图片
                    images_layout.setVisibility(View.GONE);
                    news_video_layout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.VISIBLE);
                    ll_button_list.setVisibility(View.GONE);
                    String headPhoto = bean.getPhoto();
                    if (StringUtil.isNotEmpty(bean.getPhoto())) {
                        downImageView.setTag(headPhoto);
                    }
                    Utils.loadingImage(downImageView, headPhoto);
                    downTextViewTitle.setText(bean.getTitle());
                } else {//传图片布局
                    images_layout.setVisibility(View.VISIBLE);
                    news_video_layout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.GONE);
                    images_title_tv.setText(bean.getTitle());
                    String zhuanti_tv = bean.getTitle();

                    downNormalLayout.setVisibility(View.GONE);
                    images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                    Utils.loadingImage(images1_img, image1);

                    Utils.loadingImage(images2_img, image2);

                    if (CommonUtils.isNull(image3)) {
                        images3_img.setVisibility(View.INVISIBLE);
                    } else {
                        images3_img.setVisibility(View.VISIBLE);
                        Utils.loadingImage(images3_img, image3);
                    }
                }
                // Sets the date line once more from the same bean, hidden when null.
                String dates = bean.getDate();
                baoliaoTimeTv.setText("" + dates);
                if (!CommonUtils.isNull(dates)) {
                    baoliaoTimeTv.setVisibility(View.VISIBLE);
                } else {
                    baoliaoTimeTv.setVisibility(View.GONE);
                }
            }
            // Type "2" without slides: the video container with photo and title; all other news
            // forms are hidden.
            if ("2".equals(item_type)) {
                LogUtil.i("测试type3", item_type);
                //视屏
                images_layout.setVisibility(View.GONE);
                downNormalLayout.setVisibility(View.GONE);
                news_video_layout.setVisibility(View.VISIBLE);
                ll_button_list.setVisibility(View.GONE);

                Utils.loadingImage(video_downImageView, bean.getPhoto());

                video_zhuanti_tv.setVisibility(View.VISIBLE);
                if ("0".equals(doc_type)) {//图文
                    video_zhuanti_tv.setText("图文");
                } else if ("1".equals(doc_type)) {//视频
                    video_zhuanti_tv.setText("视频");
                } else if ("2".equals(doc_type)) {//图集
                    video_zhuanti_tv.setText("图集");
                } else if ("3".equals(doc_type)) {//专题
                    video_zhuanti_tv.setText("专题");
                } else {
                    video_zhuanti_tv.setVisibility(View.GONE);
                }

                video_downTextViewTitle.setText(bean.getTitle());
            }
            // Type "3" without slides: label on video_zhuanti_tv, image form by the extra photos,
            // and relativeLayout by photo.
            if ("3".equals(item_type)) {
                String img1 = bean.getPhoto();
                String img2 = bean.getPhoto2();
                String img3 = bean.getPhoto3();
                video_zhuanti_tv.setVisibility(View.VISIBLE);
                if ("0".equals(doc_type)) {//图文
                    video_zhuanti_tv.setText("图文");
                } else if ("1".equals(doc_type)) {//视频
                    video_zhuanti_tv.setText("视频");
                } else if ("2".equals(doc_type)) {//图集
                    video_zhuanti_tv.setText("图集");
                } else if ("3".equals(doc_type)) {//专题
                    video_zhuanti_tv.setText("专题");
                } else {
                    video_zhuanti_tv.setVisibility(View.GONE);
                }
                if (CommonUtils.isNull(img2) && CommonUtils.isNull(img3)) {//一张图片或者没图片
                    images_layout.setVisibility(View.GONE);
                    news_video_layout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.VISIBLE);
                    ll_button_list.setVisibility(View.GONE);

                    ll_button_list.setVisibility(View.GONE);
                    String headPhoto = bean.getPhoto();
                    if (StringUtil.isNotEmpty(bean.getPhoto())) {
                        downImageView.setTag(headPhoto);
                    }
                    Utils.loadingImage(downImageView, headPhoto);
                    downTextViewTitle.setText(bean.getTitle());
                } else {//传图片布局
                    images_layout.setVisibility(View.VISIBLE);
                    news_video_layout.setVisibility(View.GONE);
                    ll_button_list.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    images_title_tv.setText(bean.getTitle());
                    String zhuanti_tv = bean.getTitle();

                    downNormalLayout.setVisibility(View.GONE);
                    images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                    Utils.loadingImage(images1_img, img1);

                    Utils.loadingImage(images2_img, img2);

                    if (CommonUtils.isNull(img3)) {
                        images3_img.setVisibility(View.INVISIBLE);
                    } else {
                        images3_img.setVisibility(View.VISIBLE);
                        Utils.loadingImage(images3_img, img3);
                    }
                }
                // relativeLayout is shown only when photo is neither null nor empty.
                if (TextUtils.isEmpty(img1)) {
                    relativeLayout.setVisibility(View.GONE);
                } else {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            }
            // Type "4" without slides: unlike the header branches, downLayout is not set here, so
            // it stays as the layout or an earlier binding left it.
            if ("4".equals(item_type)) {
                topLayout.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
                downNormalLayout.setVisibility(View.GONE);
                ll_button_list.setVisibility(View.VISIBLE);
                if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle()))) {
                    ll_button_list.setVisibility(View.VISIBLE);
                    images_layout.setVisibility(View.GONE);
                    news_video_layout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    tv_buttonlist_title.setText(bean.getTitle());
                    rv_buttonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                    HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                    rv_buttonlist.setAdapter(mAdapter);
                    // jumptype decides between navigation ("0") and an EventBus post ("1"); other
                    // values do nothing.
                    replaceItemTouchListener(rv_buttonlist, new OnItemClickListener() {
                        @Override
                        public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                            NewsBean newsBean = (NewsBean) adapter.getItem(position);
                            LogUtil.e(TAG, "Jumptype" + "========" + newsBean.getJumptype());
                            if (newsBean.getJumptype().equals("0")) {
                                String type = newsBean.getType();
                                System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                if (!CommonUtils.isNull(type) && "xxxxx".equals(type)) {//专题
                                    Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                    intent.putExtra("list_url", newsBean.getContentUrl());
                                    mContext.startActivity(intent);
                                } else {//非专题
                                    Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                    intent.putExtra("newsBean", newsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", newsBean.getContentID());
                                    mContext.startActivity(intent);
                                }
                            } else if (newsBean.getJumptype().equals("1")) {
                                EventBus.getDefault().post(newsBean);
                            }
                        }
                    });
                } else {
                    ll_button_list.setVisibility(View.GONE);
                }
            }
            // This test is true for every item_type outside "0" to "3", including null, and for
            // type "4" only when its button-grid block left the grid hidden.
            if (!("0".equals(item_type)) && !("1".equals(item_type)) && !("2".equals(item_type)) && !("3".equals(item_type)) && !("4".equals(item_type) && ll_button_list.getVisibility() == View.VISIBLE)) {
                String image1 = bean.getPhoto();
                String image2 = bean.getPhoto2();
                String image3 = bean.getPhoto3();
                // Same rule as elsewhere: any non-null extra photo selects the three-image strip.
                if ((CommonUtils.isNull(image2) != true || CommonUtils.isNull(image3) != true)) {
                    images_layout.setVisibility(View.VISIBLE);
                    news_video_layout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    images_title_tv.setText(bean.getTitle());
                    downNormalLayout.setVisibility(View.GONE);
                    images_title_tv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                    Utils.loadingImage(images1_img, image1);

                    Utils.loadingImage(images2_img, image2);

                    if (CommonUtils.isNull(image3)) {
                        images3_img.setVisibility(View.INVISIBLE);
                    } else {
                        images3_img.setVisibility(View.VISIBLE);
                        Utils.loadingImage(images3_img, image3);

                    }
                } else {
                    // Otherwise the single-image layout with the head photo and title. No label or
                    // date is set in this fallback.
                    downNormalLayout.setVisibility(View.VISIBLE);
                    images_layout.setVisibility(View.GONE);
                    news_video_layout.setVisibility(View.GONE);
                    String headPhoto = bean.getPhoto();
                    if (StringUtil.isNotEmpty(bean.getPhoto())) {
                        downImageView.setTag(headPhoto);
                    }
                    Utils.loadingImage(downImageView, headPhoto);
                    downTextViewTitle.setText(bean.getTitle());
                }
            }

        }
    }

    private void replaceItemTouchListener(RecyclerView recyclerView, RecyclerView.OnItemTouchListener listener) {
        Object previous = recyclerView.getTag(R.id.rv_buttonlist);
        if (previous instanceof RecyclerView.OnItemTouchListener) {
            recyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) previous);
        }
        recyclerView.setTag(R.id.rv_buttonlist, listener);
        recyclerView.addOnItemTouchListener(listener);
    }

    public void setSlideList(ArrayList<NewsBean> slideLists) {
        this.mSlideList = slideLists;

    }

    /**
     * Appends to mList and then refreshes every row. Duplicates are appended as given, so passing
     * the same beans twice shows them twice, and an empty list only triggers the refresh. This is
     * an overload with a list parameter, separate from the base no-argument refresh it calls.
     */
    public void notifyDataSetChanged(List<NewsBean> newsBean) {
        mList.addAll(newsBean);
        super.notifyDataSetChanged();
    }

    /**
     * 新闻轮播页监听
     */
    @Override
    public void onPageScrollStateChanged(int pos) {

    }

    @Override
    public void onPageScrolled(int pos, float value, int off) {
    }

    /**
     * pos is used directly as a topList index. This holds because viewList is built one-to-one
     * from topList, so page i is slide i.
     */
    @Override
    public void onPageSelected(int pos) {
        // Writes to the carousel's title view, as held in topTitle.
        topTitle.setText(topList.get(pos).getTitle());
        // Stored for the tap handler, so a tap always opens the slide the user last swiped to.
        top_position = pos;
    }

    /**
     * Pages of the category grid. It uses the View-based PagerAdapter overloads, which the
     * ViewGroup-based ones call by default.
     */
    private PagerAdapter CategorypageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Reads gridViewList on each call, so the count follows the list most recently built
            // for row 1.
            return gridViewList.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(gridViewList.get(arg1));
            // Returns the GridView itself as the page key, which is what isViewFromObject compares
            // against.
            return gridViewList.get(arg1);
        }

        // Removes the page by looking it up in gridViewList by position, so it acts on whichever
        // view is at that index now.
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(gridViewList.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem uses the page view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    };
    /**
     * 新闻轮播Adapter
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // One page per carousel ImageView in viewList.
            return viewList.size();
        }

        // Removes the view currently at this position in viewList from the pager.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) viewList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A View can have only one parent, and adding one that is still attached elsewhere
            // throws. The slide image is therefore detached from any earlier parent before being
            // added to this pager.
            ImageView imageView = viewList.get(position);
            ViewParent vp = (ViewParent) imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            ((ViewPager) container).addView(imageView);
            // The ImageView itself is the page key, matching the identity test in
            // isViewFromObject.
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Identity check against the key returned by instantiateItem.
            return v == obj;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Carousel pages are rebuilt on each bind, so no state is saved or restored.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    };

    /**
     * Affects only the "type" extra sent when a carousel slide is tapped, and only for "travel"
     * and "food".
     */
    public void setFrom(String from) {
        this.from = from;
    }


    /**
     * Opens the bean in WebAndRecyclerActivity with the type "news" and no channel extra.
     */
    public void launchImages(NewsBean bean, int pos) {
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", bean);
        intent.putExtra("type", "news");
        mContext.startActivity(intent);
    }

    /**
     * Same target as launchImages, but also sends the channel from mCategoryMore, or an empty
     * string while it is null.
     */
    public void launchAds(NewsBean bean) {//广告 的跳转
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", bean);
        intent.putExtra("type", "news");
        intent.putExtra("channelid", mCategoryMore != null ? mCategoryMore.getChannelID() : "");
        mContext.startActivity(intent);
    }


}
