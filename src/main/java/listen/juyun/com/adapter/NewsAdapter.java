/*
 * Binds every row of a news feed from one shared item layout, switching its sections on and off
 * per row instead of using separate view types. With a non-empty top list, row 0 hosts an
 * auto-playing image carousel, row 1 hosts a paged category grid when categories exist, and later
 * rows map back into the news list after subtracting those rows. Without a top list, each row maps
 * straight to a news entry. Inside a news row, the item type and photo fields choose a
 * single-image, three-image, video or button-grid section. convert fills viewList and gridViewList
 * for the two inner pager adapters, and onPageSelected shares top_position with the carousel tap
 * handler.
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
import listen.juyun.com.bean.CategoryBean;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.BaseViewHolder;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import listen.juyun.com.ui.view.ChildViewPager;
import listen.juyun.com.ui.view.MyViewPager;
import listen.juyun.com.ui.view.NewsGridView;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻列表适配器
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBean>  implements ViewPager.OnPageChangeListener{


    /**
     * Carousel entries. A non-empty list puts convert into home mode, where row 0 is the carousel
     * and news rows are offset. Its order matches viewList and the page indices that
     * onPageSelected stores in top_position.
     */
    private List<NewsBean> topList = new ArrayList<>();
    /**
     * The same list object that the constructors hand to the superclass. convert reads news beans
     * from it by an index derived from the row position, and notifyDataSetChanged(List) appends to
     * it.
     */
    private  List<NewsBean> mList = new ArrayList<>();
    /**
     * Carousel page views. They are cleared and rebuilt from topList every time row 0 binds, and
     * pageAdapter serves its pages and page count from this list.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Category pages. This list is replaced whenever row 1 binds with a non-empty CategoryList,
     * and CategorypageAdapter reads its pages and count from it.
     */
    private List<GridView> gridViewList = new ArrayList<>();
    /**
     * When non-empty in home mode, row 1 becomes the category pager and news rows start at row 2
     * instead of row 1.
     */
    private List<CategoryBean> CategoryList = new ArrayList<>();
    /**
     * Supplies the "channelid" extra for carousel taps, where a null value sends an empty string
     * instead, and for launchAds, which reads it without a null check.
     */
    private CategoryMore mCategoryMore;
    ImageLoader imageLoader ;
    DisplayImageOptions options;
    private Context mContext;
    private LayoutInflater mInflator;
    /**
     * Starts empty, so carousel taps send "news" as the type until setFrom passes "travel" or
     * "food".
     */
    private String from = "";
    private View mListView;
    /**
     * Index of the carousel page currently shown. onPageSelected writes it and the carousel tap
     * handler reads it. It starts at 0, so a tap before any page change opens the first topList
     * entry.
     */
    private int top_position = 0;
    /**
     * Assigned only when the carousel row binds. onPageSelected writes to the view this field holds
     * at that moment.
     */
    TextView topTitle;
    private ArrayList<NewsBean> mSlideList = new ArrayList<>();


    //首页的构造函数
    public NewsAdapter(ArrayList<NewsBean> list, Context context, List<CategoryBean> categoryList, ArrayList<NewsBean> topList) {
        // Home-screen form. The same list becomes both the superclass data and mList, so appending
        // through notifyDataSetChanged(List) changes both views of the data at once.
        super(R.layout.jushi_news_item_layout,list);
        mList = list;
        this.mContext = context;
        this.CategoryList = categoryList;
        this.topList = topList;
    }

    //非首页的构造函数
    public NewsAdapter(List<NewsBean> mList, Context mContext) {
        // Non-home form. topList stays an empty list here, so convert takes its plain branch and
        // maps each layout position directly to mList.
        super(R.layout.jushi_news_item_layout,mList);
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Needed before launchAds is called; carousel taps fall back to an empty channel ID while this
     * is null.
     */
    public void setCategoryMore(CategoryMore mCategoryMore) {
        this.mCategoryMore = mCategoryMore;
    }

    public List<CategoryBean> getCategoryList() {
        return CategoryList;
    }


    /**
     * Moving between an empty and a non-empty list changes the row offset in convert. For example,
     * in home mode row 3 shows mList index 1 with categories and index 2 without, so the rows need
     * rebinding afterwards.
     */
    public void setCategoryList(List<CategoryBean> categoryList) {
        CategoryList = categoryList;
    }

    /**
     * Returns the live list used for binding, not a copy.
     */
    public List<NewsBean> getList() {
        return mList;
    }

    /**
     * In home mode the carousel row, and the category row when categories exist, come before the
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
    * Renders one row. Every section of the shared layout is looked up first, then position and
    * item type decide which sections are visible and what they hold. The item argument is not
    * read; the bean comes from mList at an index computed from the layout position, offset by the
    * carousel and category rows in home mode.
    */
   @Override
    protected void convert(final BaseViewHolder helper, final NewsBean item) {
       final ChildViewPager newsGallery = helper.getView(R.id.newsGallery);//顶部轮播图片
       CirclePageIndicator titleIndicator = helper.getView(R.id.indicator_news);//顶部轮播指示器
       FrameLayout topLayout = helper.getView(R.id.topLayout);//顶部轮播容器
       // This view is stored in a field, not a local, so that onPageSelected can later change the
       // carousel caption.
       if (ListUtil.isNotEmpty(topList) && helper.getLayoutPosition() == 0) {
           topTitle = helper.getView(R.id.topTitle);//顶部标题容器
       }

       LinearLayout downLayout = helper.getView(R.id.downLayout);//新闻块容器
       ImageView downImageView = helper.getView(R.id.downImageView);
       TextView downTextViewTitle = helper.getView(R.id.downTextViewTitle);//新闻标题
       TextView downTextViewContent = helper.getView(R.id.downTextViewContent);//新闻内容
       RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
       ImageView videoFlagImg = helper.getView(R.id.video_flag_img);
       TextView dateTv = helper.getView(R.id.date_tv);
       TextView numsTv = helper.getView(R.id.nums_tv);
       TextView placeTv = helper.getView(R.id.place_tv);

       TextView downZhuantiTv = helper.getView(R.id.down_zhuanti_tv);
       LinearLayout downNormalLayout = helper.getView(R.id.downNormalLayout);
       TextView downLoveTv = helper.getView(R.id.down_love_tv);

       LinearLayout imagesLayout = helper.getView(R.id.images_layout);
       TextView imagesTitleTv = helper.getView(R.id.images_title_tv);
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
       ImageView ads3Img1 = helper.getView(R.id.ads3_img1);
       ImageView ads3Img2= helper.getView(R.id.ads3_img2);
       ImageView ads3Img3= helper.getView(R.id.ads3_img3);
       TextView ads3TitleTv1 = helper.getView(R.id.ads3_title_tv1);
       TextView ads3TitleTv2 = helper.getView(R.id.ads3_title_tv2);
       TextView ads3TitleTv3 = helper.getView(R.id.ads3_title_tv3);
       LinearLayout ads1Layout = helper.getView(R.id.ads1_layout);
       ImageView ads1Img = helper.getView(R.id.ads1_img);
       TextView ads1TitleTv = helper.getView(R.id.ads1_title_tv);

       LinearLayout newsVideoLayout = helper.getView(R.id.news_video_layout);
       TextView videoDownTextViewTitle = helper.getView(R.id.video_downTextViewTitle);
       ImageView videoDownImageView = helper.getView(R.id.video_downImageView);
       ImageView videoCenterImg = helper.getView(R.id.video_center_img);
       TextView baoliaoTimeTv = helper.getView(R.id.baoliao_time_tv);

       TextView videoZhuantiTv = helper.getView(R.id.video_zhuanti_tv);
       TextView videolayoutLoveTv = helper.getView(R.id.videolayout_love_tv);
       TextView videoFocus = helper.getView(R.id.video_focus);
       TextView videoDate = helper.getView(R.id.video_date);

       TextView videoComment = helper.getView(R.id.video_comment);

       // Category pager section, used only for row 1 in home mode.
       FrameLayout categoryLayout = helper.getView(R.id.categoryLayout);
       final MyViewPager categoryGallery = helper.getView(R.id.categoryGallery);
       CirclePageIndicator indicatorCategory = helper.getView(R.id.indicator_category);


       // Button-grid section, used for entries carrying a button list and a title.
       LinearLayout llButtonList = helper.getView(R.id.ll_button_list);//自定义新闻块容器
       TextView tvButtonlistTitle = helper.getView(R.id.tv_buttonlist_title);//自定义新闻块的标题
       RecyclerView rvButtonlist = helper.getView(R.id.rv_buttonlist);//自定义新闻块中的列表
       // The layout position drives everything below, both the choice of carousel, category or
       // news row and the index into mList.
       final int position = helper.getLayoutPosition();
       // Home mode applies only while topList has entries; otherwise the final branch of this
       // method maps positions one-to-one onto mList.
       if(ListUtil.isNotEmpty(topList)){
           LogUtil.i("测试NewsAdaptertopList2", "----positon=="+position);
           if (position == 0) {//首条显示顶部轮播
               downLayout.setVisibility(View.GONE);
               categoryLayout.setVisibility(View.GONE);
               if(ListUtil.isNotEmpty(topList)){
                   // The pages are rebuilt from the current topList on each bind, so the page
                   // count and order always follow topList.
                   viewList.clear();
                   top_position = 0;
                   topLayout.setVisibility(View.VISIBLE);
                   int size = topList.size();//顶部轮播图片的数量
                   for (NewsBean bean: topList){
                       ImageView iv = new ImageView(mContext);
                       // FIT_XY stretches a loaded photo to fill the page. An entry without a
                       // photo falls back to the centered app logo, so the page count still equals
                       // topList.size().
                       iv.setScaleType(ImageView.ScaleType.FIT_XY);
                       if(StringUtil.isNotEmpty(bean.getPhoto())){
                           Utils.loadingImage(iv,bean.getPhoto());
                       }else{
                           iv.setScaleType(ImageView.ScaleType.CENTER);
                           iv.setImageResource(R.mipmap.jushi_logo_jushi);
                       }
                       viewList.add(iv);
                   }
                   // The caption starts at the first entry and is changed afterwards only by
                   // onPageSelected.
                   topTitle.setText(topList.get(0).getTitle());
                   newsGallery.setAdapter(pageAdapter);
                   titleIndicator.setViewPager(newsGallery);
                   // CirclePageIndicator becomes the pager's page-change listener in setViewPager
                   // and forwards events to the listener set here. That is why this adapter
                   // registers with the indicator and not with the pager.
                   titleIndicator.setOnPageChangeListener(NewsAdapter.this);
                   // destory is called on every bind before auto-show is decided. Auto-show starts
                   // only when there are at least two images, so a one-entry topList stays on its
                   // single page.
                   newsGallery.destory();

                   if(size > 1){
                       newsGallery.startAutoShow();
                   }
                   // Taps act on the page at top_position, which is kept in step with the visible
                   // page by onPageSelected.
                   newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                       @Override
                       public void onSingleTouch(View v) {
                           NewsBean bean = topList.get(top_position);
                           String showtype = bean.getShowtype();


                           // An entry with showtype "special" opens CommonWebActivity. It receives
                           // a CategoryMore built from the entry's content URL and title, with
                           // link type "1" and share "1", passed under "category_more".
                           if(!CommonUtils.isNull(showtype)&&"special".equals(showtype)){
                               CategoryMore categoryMore = new CategoryMore();
                               categoryMore.setListUrl(bean.getContentUrl());
                               categoryMore.setChannelName(bean.getTitle());
                               categoryMore.setLinkType("1");
                               categoryMore.setShare("1");
                               Intent intent = new Intent(mContext, CommonWebActivity.class);
                               intent.putExtra("category_more",categoryMore);
                               mContext.startActivity(intent);
                           }else{
                               // Any other showtype opens WebAndRecyclerActivity with the whole
                               // bean under "newsBean".
                               Intent intent = new Intent(mContext, WebAndRecyclerActivity.class );
                               intent.putExtra("newsBean", bean);
                               // The type extra is "travel" or "food" only when setFrom gave
                               // exactly that value; every other value of from, including the
                               // default empty string, sends "news".
                               if("travel".equals(from) || "food".equals(from)) {
                                   intent.putExtra("type", from);
                               }else{
                                   intent.putExtra("type", "news");
                               }
                               // Without setCategoryMore having been called, the channel ID is
                               // sent as an empty string.
                               intent.putExtra("channelid", mCategoryMore!=null?mCategoryMore.getChannelID():"");
                               mContext.startActivity(intent);
                           }
                       }
                   });
               }else{
                   topLayout.setVisibility(View.GONE);
                   categoryLayout.setVisibility(View.GONE);
               }

           }else if(1 == position){
               System.out.println("不为空"+ ListUtil.isNotEmpty(CategoryList));
               if(ListUtil.isNotEmpty(CategoryList)){
                   topLayout.setVisibility(View.GONE);
                   categoryLayout.setVisibility(View.VISIBLE);
                   downNormalLayout.setVisibility(View.GONE);
                   downLayout.setVisibility(View.GONE);
                   // Each grid cell gets a fifth of the application's width value. For example,
                   // 1080 gives 216.
                   int width = ((JSMyApplication) JSMyApplication.getInstance()).width/5;
                   System.out.println(width+"宽度"+((JSMyApplication) JSMyApplication.getInstance()).width);
                   // The GridViews built from CategoryList become the pages of categoryGallery
                   // through CategorypageAdapter.
                   gridViewList = new NewsGridView().getView(mContext, width, 10, 10, CategoryList);
                   // With a single page there is nothing to page through, so the dots are hidden.
                   if(gridViewList.size() == 1){
                       indicatorCategory.setVisibility(View.GONE);
                   }
                   System.out.println("GridView数量"+gridViewList.size());
                   categoryGallery.setAdapter(CategorypageAdapter);
                   indicatorCategory.setViewPager(categoryGallery);
               }else {

                   // With no categories, row 1 falls through to ordinary news rendering.
                   topLayout.setVisibility(View.GONE);
                   downLayout.setVisibility(View.VISIBLE);
                   categoryLayout.setVisibility(View.GONE);
                   //减去顶部轮播（和栏目）所占的位置
                   int size = position - 1;
                   // This branch runs only when CategoryList is empty, so size stays position - 1,
                   // which is 0 for row 1, the first mList entry.
                   boolean b = ListUtil.isNotEmpty(CategoryList);
                   if (b) {
                       size = position - 2;
                   }
                   final NewsBean bean = mList.get(size);
                   System.out.println("---标题"+bean.getTitle()+"--序列"+size);

                   // item_type picks the section ("0" to "4"), and doc_type picks the small label
                   // shown on it.
                   String type = bean.getItem_type();
                   String newstype = bean.getDoc_type();
                   // Type "0" is handled by a separate if, so the if / else-if chain for types "1"
                   // to "4" that follows is evaluated independently of it.
                   if ("0".equals(type)) {
                       String photo = bean.getPhoto();
                       String photo2 = bean.getPhoto2();
                       String photo3 = bean.getPhoto3();

                       // The button grid is used only when the entry has a non-empty button list
                       // and a non-empty title; otherwise the entry is drawn as a photo item.
                       if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) || bean.getItem_type().equals("4")) {
                           llButtonList.setVisibility(View.VISIBLE);
                           imagesLayout.setVisibility(View.GONE);
                           newsVideoLayout.setVisibility(View.GONE);
                           downNormalLayout.setVisibility(View.GONE);
                           tvButtonlistTitle.setText(bean.getTitle());
                           // The grid uses four columns, so a button list of 6 entries fills one
                           // row of 4 and a second row of 2.
                           rvButtonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                           HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                           rvButtonlist.setAdapter(mAdapter);
                           // Grid taps here do not check jumptype. Type "xxxxx" opens
                           // ZhuanTiActivity with the content URL, and every other type opens
                           // WebAndRecyclerActivity with the tapped entry's content ID as the
                           // channel.
                           replaceItemTouchListener(rvButtonlist, new OnItemClickListener() {
                               @Override
                               public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                   NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                   if (newsBean != null) {
                                       String type = newsBean.getType();
                                       System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                       if (!CommonUtils.isNull(type)&&"xxxxx".equals(type)) {
                                           Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                           intent.putExtra("list_url", newsBean.getContentUrl());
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
                           });
                       }else {
                           llButtonList.setVisibility(View.GONE);
                           // A second or third photo switches to the three-image strip; only the
                           // main photo uses the single-image layout.
                           if (!CommonUtils.isNull(photo2)||!CommonUtils.isNull(photo3)) {
                               imagesLayout.setVisibility(View.VISIBLE);
                               newsVideoLayout.setVisibility(View.GONE);
                               downNormalLayout.setVisibility(View.GONE);
                               imagesTitleTv.setText(bean.getTitle());
                               downNormalLayout.setVisibility(View.GONE);
                               imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                               Utils.loadingImage(images1Img, photo);
                               Utils.loadingImage(images2Img, photo2);
                               // INVISIBLE rather than GONE keeps the third slot's space, so two
                               // photos stay in the first two positions of the strip.
                               if (CommonUtils.isNull(photo3)) {
                                   images3Img.setVisibility(View.INVISIBLE);
                               } else {
                                   images3Img.setVisibility(View.VISIBLE);
                                   Utils.loadingImage(images3Img, photo3);
                               }
                           } else {
                               imagesLayout.setVisibility(View.GONE);
                               newsVideoLayout.setVisibility(View.GONE);
                               downNormalLayout.setVisibility(View.VISIBLE);
                               //0图文 1视频 2图集 3专题
                               downZhuantiTv.setVisibility(View.VISIBLE);
                               if ("0".equals(newstype)) {
                                   downZhuantiTv.setText("图文");
                               } else if ("1".equals(newstype)) {
                                   downZhuantiTv.setText("视频");
                               } else if ("2".equals(newstype)) {
                                   downZhuantiTv.setText("图集");
                               } else if ("3".equals(newstype)) {
                                   downZhuantiTv.setText("专题");
                               } else {
                                   downZhuantiTv.setVisibility(View.GONE);
                               }
                               String photo_1 = bean.getPhoto();
                               if (StringUtil.isNotEmpty(bean.getPhoto())) {
                                   // The image view is tagged with its URL only when one exists;
                                   // Utils.loadingImage is called either way.
                                   downImageView.setTag(photo_1);
                               }
                               Utils.loadingImage(downImageView, photo_1);
                               downTextViewTitle.setText(bean.getTitle());
                           }
                           // Concatenating with "" turns a null date into the text "null", but the
                           // check below hides the view in that case, so the text is never seen.
                           String date = bean.getDate();
                           baoliaoTimeTv.setText(""+date);
                           if (!CommonUtils.isNull(date)) {
                               baoliaoTimeTv.setVisibility(View.VISIBLE);
                           }else{
                               baoliaoTimeTv.setVisibility(View.GONE);
                           }
                       }
                   }
                   // Type "1" always uses the image-section label view, and the photo fields alone
                   // decide between the single-image and three-image layouts.
                   if ("1".equals(type)) {
                       final String photo1 = bean.getPhoto();
                       final String photo2 = bean.getPhoto2();
                       final String photo3 = bean.getPhoto3();
                       String newstype1 = bean.getDoc_type();
                       imagelayoutZhuantiTv.setVisibility(View.VISIBLE);
                       if ("0".equals(newstype1)) {
                           imagelayoutZhuantiTv.setText("图文");
                       } else if ("1".equals(newstype1)) {
                           imagelayoutZhuantiTv.setText("视频");
                       } else if ("2".equals(newstype1)) {
                           imagelayoutZhuantiTv.setText("图集");
                       } else if ("3".equals(newstype1)) {
                           imagelayoutZhuantiTv.setText("专题");
                       } else {
                           imagelayoutZhuantiTv.setVisibility(View.GONE);
                       }
                       llButtonList.setVisibility(View.GONE);
                       // Both extra photos must be missing for the single-image layout; either one
                       // present selects the three-image strip.
                       if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                           imagesLayout.setVisibility(View.GONE);
                           newsVideoLayout.setVisibility(View.GONE);
                           downNormalLayout.setVisibility(View.VISIBLE);
                           String photo1_1 = bean.getPhoto();
                           if (StringUtil.isNotEmpty(bean.getPhoto())) {
                               downImageView.setTag(photo1_1);
                           }
                           Utils.loadingImage(downImageView, photo1_1);
                           downTextViewTitle.setText(bean.getTitle());
                       } else {
                           imagesLayout.setVisibility(View.VISIBLE);
                           newsVideoLayout.setVisibility(View.GONE);
                           downNormalLayout.setVisibility(View.GONE);
                           imagesTitleTv.setText(bean.getTitle());

                           String title = bean.getTitle();
                           downNormalLayout.setVisibility(View.GONE);
                           imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                           Utils.loadingImage(images1Img, photo1);
                           Utils.loadingImage(images2Img, photo2);
                           if (CommonUtils.isNull(photo3)) {
                               images3Img.setVisibility(View.INVISIBLE);
                           } else {
                               images3Img.setVisibility(View.VISIBLE);
                               Utils.loadingImage(images3Img, photo3);
                           }
                       }
                       String date = bean.getDate();
                       baoliaoTimeTv.setText("" + date);
                       if (!CommonUtils.isNull(date)) {
                           baoliaoTimeTv.setVisibility(View.VISIBLE);
                       } else {
                           baoliaoTimeTv.setVisibility(View.GONE);
                       }
                   }else if ("2".equals(type)) {
                       LogUtil.i("测试type3", type);
                       imagesLayout.setVisibility(View.GONE);
                       downNormalLayout.setVisibility(View.GONE);
                       llButtonList.setVisibility(View.GONE);
                       newsVideoLayout.setVisibility(View.VISIBLE);
                       Utils.loadingImage(videoDownImageView, bean.getPhoto());
                       String newstype2 = bean.getDoc_type();
                       videoZhuantiTv.setVisibility(View.VISIBLE);
                       if ("0".equals(newstype2)) {
                           videoZhuantiTv.setText("图文");
                       } else if ("1".equals(newstype2)) {
                           videoZhuantiTv.setText("视频");
                       } else if ("2".equals(newstype2)) {
                           videoZhuantiTv.setText("图集");
                       } else if ("3".equals(newstype2)) {
                           videoZhuantiTv.setText("专题");
                       } else {
                           videoZhuantiTv.setVisibility(View.GONE);
                       }
                       videoDownTextViewTitle.setText(bean.getTitle());
                   }else if ("3".equals(type)) {
                       final String photo1 = bean.getPhoto();
                       final String photo2 = bean.getPhoto2();
                       final String photo3 = bean.getPhoto3();
                       String newstype2 = bean.getDoc_type();
                       videoZhuantiTv.setVisibility(View.VISIBLE);
                       if ("0".equals(newstype2)) {
                           videoZhuantiTv.setText("图文");
                       } else if ("1".equals(newstype2)) {
                           videoZhuantiTv.setText("视频");
                       } else if ("2".equals(newstype2)) {
                           videoZhuantiTv.setText("图集");
                       } else if ("3".equals(newstype2)) {
                           videoZhuantiTv.setText("专题");
                       } else {
                           videoZhuantiTv.setVisibility(View.GONE);
                       }
                       if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                           imagesLayout.setVisibility(View.GONE);
                           newsVideoLayout.setVisibility(View.GONE);
                           downNormalLayout.setVisibility(View.VISIBLE);
                           llButtonList.setVisibility(View.GONE);
                           String photo1_1 = bean.getPhoto();
                           if (StringUtil.isNotEmpty(bean.getPhoto())) {
                               downImageView.setTag(photo1_1);
                           }
                           Utils.loadingImage(downImageView, photo1_1);
                           downTextViewTitle.setText(bean.getTitle());
                       } else {
                           imagesLayout.setVisibility(View.VISIBLE);
                           newsVideoLayout.setVisibility(View.GONE);
                           llButtonList.setVisibility(View.GONE);
                           downNormalLayout.setVisibility(View.GONE);
                           imagesTitleTv.setText(bean.getTitle());
                           downNormalLayout.setVisibility(View.GONE);
                           imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                           Utils.loadingImage(images1Img, photo1);
                           Utils.loadingImage(images2Img, photo2);
                           if (CommonUtils.isNull(photo3)) {
                               images3Img.setVisibility(View.INVISIBLE);
                           } else {
                               images3Img.setVisibility(View.VISIBLE);
                               Utils.loadingImage(images3Img, photo3);
                           }
                       }
                       // The relative layout follows the main photo alone: shown when photo is
                       // non-empty, gone otherwise.
                       if (TextUtils.isEmpty(photo1)) {
                           relativeLayout.setVisibility(View.GONE);
                       } else {
                           relativeLayout.setVisibility(View.VISIBLE);
                       }
                   }else if ("4".equals(type)) {
                       topLayout.setVisibility(View.GONE);
                       categoryLayout.setVisibility(View.GONE);
                       downLayout.setVisibility(View.VISIBLE);
                       downNormalLayout.setVisibility(View.GONE);
                       llButtonList.setVisibility(View.VISIBLE);
                       // Same requirement as type "0": a non-empty button list and a non-empty
                       // title. Without them the grid section is hidden again.
                       if (bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) {
                           llButtonList.setVisibility(View.VISIBLE);
                           newsVideoLayout.setVisibility(View.GONE);
                           downNormalLayout.setVisibility(View.GONE);
                           tvButtonlistTitle.setText(bean.getTitle());
                           rvButtonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                           HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                           rvButtonlist.setAdapter(mAdapter);
                           // Taps branch on jumptype. "0" opens a detail screen chosen by type,
                           // exactly as in type "0", and "1" posts the entry to the default
                           // EventBus for a subscriber to handle. Any other value does nothing.
                           replaceItemTouchListener(rvButtonlist, new OnItemClickListener() {
                               @Override
                               public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                   NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                   if (newsBean != null) {
                                       LogUtil.e(TAG, "Jumptype========" + newsBean.getJumptype());
                                       if (newsBean.getJumptype().equals("0")) {
                                           String type = newsBean.getType();
                                           System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                           if (!CommonUtils.isNull(type)&&"xxxxx".equals(type)) {
                                               Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                               intent.putExtra("list_url", newsBean.getContentUrl());
                                               mContext.startActivity(intent);
                                           } else {
                                               Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                               intent.putExtra("newsBean", newsBean);
                                               intent.putExtra("type", "news");
                                               intent.putExtra("channelid", newsBean.getContentID());
                                               mContext.startActivity(intent);
                                           }
                                       } else if (newsBean.getJumptype().equals("1")) {
                                           // The tapped NewsBean itself is the event object, so
                                           // subscribers receive it by its type.
                                           EventBus.getDefault().post(newsBean);
                                       }
                                   }
                               }
                           });
                       } else {
                           llButtonList.setVisibility(View.GONE);
                       }
                   }
               }
           }else{
                // Rows from 2 onward in home mode are always news rows.
                topLayout.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);
                //减去顶部轮播（和栏目）所占的位置
                int size = position - 1;
                boolean b = ListUtil.isNotEmpty(CategoryList);
                if (b) {
                    size = position - 2;
                }
                final NewsBean bean = mList.get(size);
                System.out.println("---标题"+bean.getTitle()+"--序列"+size);

                // From here on the type dispatch repeats the row-1 rendering exactly, so any
                // change to one copy has to be made to the other.
                String type = bean.getItem_type();
                String newstype = bean.getDoc_type();
                if ("0".equals(type)) {
                    String photo = bean.getPhoto();
                    String photo2 = bean.getPhoto2();
                    String photo3 = bean.getPhoto3();

                    // Grid shown only for an entry with both a non-empty button list and a
                    // non-empty title.
                    if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) || bean.getItem_type().equals("4")) {
                        llButtonList.setVisibility(View.VISIBLE);
                        imagesLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        tvButtonlistTitle.setText(bean.getTitle());
                        rvButtonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                        HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                        rvButtonlist.setAdapter(mAdapter);
                        replaceItemTouchListener(rvButtonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                if (newsBean != null) {
                                    String type = newsBean.getType();
                                    System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                    if (!CommonUtils.isNull(type)&&"xxxxx".equals(type)) {
                                        Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                        intent.putExtra("list_url", newsBean.getContentUrl());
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
                        });
                    }
                    else {
                        llButtonList.setVisibility(View.GONE);
                        // Either extra photo present selects the three-image strip; otherwise the
                        // single-image layout with its doc-type label is used.
                        if (!CommonUtils.isNull(photo2)||!CommonUtils.isNull(photo3)) {
                            imagesLayout.setVisibility(View.VISIBLE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.GONE);
                            imagesTitleTv.setText(bean.getTitle());
                            downNormalLayout.setVisibility(View.GONE);
                            imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                            Utils.loadingImage(images1Img, photo);
                            Utils.loadingImage(images2Img, photo2);
                            if (CommonUtils.isNull(photo3)) {
                                images3Img.setVisibility(View.INVISIBLE);
                            } else {
                                images3Img.setVisibility(View.VISIBLE);
                                Utils.loadingImage(images3Img, photo3);
                            }
                        } else {
                            imagesLayout.setVisibility(View.GONE);
                            newsVideoLayout.setVisibility(View.GONE);
                            downNormalLayout.setVisibility(View.VISIBLE);
                            //0图文 1视频 2图集 3专题
                            downZhuantiTv.setVisibility(View.VISIBLE);
                            if ("0".equals(newstype)) {
                                downZhuantiTv.setText("图文");
                            } else if ("1".equals(newstype)) {
                                downZhuantiTv.setText("视频");
                            } else if ("2".equals(newstype)) {
                                downZhuantiTv.setText("图集");
                            } else if ("3".equals(newstype)) {
                                downZhuantiTv.setText("专题");
                            } else {
                                downZhuantiTv.setVisibility(View.GONE);
                            }
                            String photo_1 = bean.getPhoto();
                            if (StringUtil.isNotEmpty(bean.getPhoto())) {
                                downImageView.setTag(photo_1);
                            }
                            Utils.loadingImage(downImageView, photo_1);
                            downTextViewTitle.setText(bean.getTitle());
                        }
                        // The date view is set only on the photo path of type "0"; the button-grid
                        // path leaves it as it was from the previous bind.
                        String date = bean.getDate();
                        baoliaoTimeTv.setText(""+date);
                        if (!CommonUtils.isNull(date)) {
                            baoliaoTimeTv.setVisibility(View.VISIBLE);
                        }else{
                            baoliaoTimeTv.setVisibility(View.GONE);
                        }
                    }
                }
                // Type "1" layout choice depends only on photo2 and photo3, with the date shown
                // when present.
                if ("1".equals(type)) {
                    final String photo1 = bean.getPhoto();
                    final String photo2 = bean.getPhoto2();
                    final String photo3 = bean.getPhoto3();
                    String newstype1 = bean.getDoc_type();
                    imagelayoutZhuantiTv.setVisibility(View.VISIBLE);
                    if ("0".equals(newstype1)) {
                        imagelayoutZhuantiTv.setText("图文");
                    } else if ("1".equals(newstype1)) {
                        imagelayoutZhuantiTv.setText("视频");
                    } else if ("2".equals(newstype1)) {
                        imagelayoutZhuantiTv.setText("图集");
                    } else if ("3".equals(newstype1)) {
                        imagelayoutZhuantiTv.setText("专题");
                    } else {
                        imagelayoutZhuantiTv.setVisibility(View.GONE);
                    }
                    llButtonList.setVisibility(View.GONE);
                    if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                        imagesLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        String photo1_1 = bean.getPhoto();
                        if (StringUtil.isNotEmpty(bean.getPhoto())) {
                            downImageView.setTag(photo1_1);
                        }
                        Utils.loadingImage(downImageView, photo1_1);
                        downTextViewTitle.setText(bean.getTitle());
                    } else {
                        imagesLayout.setVisibility(View.VISIBLE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        imagesTitleTv.setText(bean.getTitle());
                        downNormalLayout.setVisibility(View.GONE);
                        imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1Img, photo1);
                        Utils.loadingImage(images2Img, photo2);
                        if (CommonUtils.isNull(photo3)) {
                            images3Img.setVisibility(View.INVISIBLE);
                        } else {
                            images3Img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3Img, photo3);
                        }
                    }
                    String date = bean.getDate();
                    baoliaoTimeTv.setText("" + date);
                    if (!CommonUtils.isNull(date)) {
                        baoliaoTimeTv.setVisibility(View.VISIBLE);
                    } else {
                        baoliaoTimeTv.setVisibility(View.GONE);
                    }
                }else if ("2".equals(type)) {
                    LogUtil.i("测试type3", type);
                    imagesLayout.setVisibility(View.GONE);
                    downNormalLayout.setVisibility(View.GONE);
                    llButtonList.setVisibility(View.GONE);
                    newsVideoLayout.setVisibility(View.VISIBLE);
                    Utils.loadingImage(videoDownImageView, bean.getPhoto());
                    String newstype2 = bean.getDoc_type();
                    videoZhuantiTv.setVisibility(View.VISIBLE);
                    if ("0".equals(newstype2)) {
                        videoZhuantiTv.setText("图文");
                    } else if ("1".equals(newstype2)) {
                        videoZhuantiTv.setText("视频");
                    } else if ("2".equals(newstype2)) {
                        videoZhuantiTv.setText("图集");
                    } else if ("3".equals(newstype2)) {
                        videoZhuantiTv.setText("专题");
                    } else {
                        videoZhuantiTv.setVisibility(View.GONE);
                    }
                    videoDownTextViewTitle.setText(bean.getTitle());
                }else if ("3".equals(type)) {
                    final String photo1 = bean.getPhoto();
                    final String photo2 = bean.getPhoto2();
                    final String photo3 = bean.getPhoto3();
                    String newstype2 = bean.getDoc_type();
                    videoZhuantiTv.setVisibility(View.VISIBLE);
                    if ("0".equals(newstype2)) {
                        videoZhuantiTv.setText("图文");
                    } else if ("1".equals(newstype2)) {
                        videoZhuantiTv.setText("视频");
                    } else if ("2".equals(newstype2)) {
                        videoZhuantiTv.setText("图集");
                    } else if ("3".equals(newstype2)) {
                        videoZhuantiTv.setText("专题");
                    } else {
                        videoZhuantiTv.setVisibility(View.GONE);
                    }
                    if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                        imagesLayout.setVisibility(View.GONE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.VISIBLE);
                        llButtonList.setVisibility(View.GONE);
                        llButtonList.setVisibility(View.GONE);
                        String photo1_1 = bean.getPhoto();
                        if (StringUtil.isNotEmpty(bean.getPhoto())) {
                            downImageView.setTag(photo1_1);
                        }
                        Utils.loadingImage(downImageView, photo1_1);
                        downTextViewTitle.setText(bean.getTitle());
                    }else {
                        imagesLayout.setVisibility(View.VISIBLE);
                        newsVideoLayout.setVisibility(View.GONE);
                        llButtonList.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        imagesTitleTv.setText(bean.getTitle());
                        downNormalLayout.setVisibility(View.GONE);
                        imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                        Utils.loadingImage(images1Img, photo1);
                        Utils.loadingImage(images2Img, photo2);
                        if (CommonUtils.isNull(photo3)) {
                            images3Img.setVisibility(View.INVISIBLE);
                        } else {
                            images3Img.setVisibility(View.VISIBLE);
                            Utils.loadingImage(images3Img, photo3);
                        }
                    }
                    if (TextUtils.isEmpty(photo1)) {
                        relativeLayout.setVisibility(View.GONE);
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                }else if ("4".equals(type)) {
                    topLayout.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    downNormalLayout.setVisibility(View.GONE);
                    llButtonList.setVisibility(View.VISIBLE);
                    if (bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) {
                        llButtonList.setVisibility(View.VISIBLE);
                        newsVideoLayout.setVisibility(View.GONE);
                        downNormalLayout.setVisibility(View.GONE);
                        tvButtonlistTitle.setText(bean.getTitle());
                        rvButtonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                        HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                        rvButtonlist.setAdapter(mAdapter);
                        replaceItemTouchListener(rvButtonlist, new OnItemClickListener() {
                            @Override
                            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Unlike the other grid handlers, this one reads the tapped entry
                                // without checking it for null.
                                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                                LogUtil.e(TAG, "Jumptype========" + newsBean.getJumptype());
                                if (newsBean.getJumptype().equals("0")) {
                                    String type = newsBean.getType();
                                    System.out.println("---------" + type + "-------" + newsBean.getTitle());
                                    if (!CommonUtils.isNull(type)&&"xxxxx".equals(type)) {
                                        Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                        intent.putExtra("list_url", newsBean.getContentUrl());
                                        mContext.startActivity(intent);
                                    } else {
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
                        llButtonList.setVisibility(View.GONE);
                    }
                }
            }
        }else{
           // Non-home mode, used with the second constructor or an empty topList: no carousel or
           // category rows, so the layout position is the mList index.
           topLayout.setVisibility(View.GONE);
           final NewsBean bean = mList.get(position);
           String type = bean.getItem_type();
           String newstype = bean.getDoc_type();
           String date = bean.getDate();
           // Here the date is filled before dispatch, so every item type shows it when present,
           // not only types "0" and "1".
           baoliaoTimeTv.setText("" + date);

           if (!CommonUtils.isNull(date)) {
               baoliaoTimeTv.setVisibility(View.VISIBLE);
           } else {
               baoliaoTimeTv.setVisibility(View.GONE);
           }
           LogUtil.i("测试type", type);
           // All type checks below are separate ifs, so each one is evaluated in turn, ending with
           // the fallback block for types outside "0" to "3".
           if ("0".equals(type)) {
               String photo = bean.getPhoto();
               String photo2 = bean.getPhoto2();
               String photo3 = bean.getPhoto3();

               // Grid shown only for an entry with both a non-empty button list and a non-empty
               // title; otherwise the photo layouts are used.
               if ((bean.getButtonlist() != null && ListUtil.isNotEmpty(bean.getButtonlist()) && !TextUtils.isEmpty(bean.getTitle())) || bean.getItem_type().equals("4")) {
                   llButtonList.setVisibility(View.VISIBLE);
                   imagesLayout.setVisibility(View.GONE);
                   newsVideoLayout.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.GONE);
                   tvButtonlistTitle.setText(bean.getTitle());
                   rvButtonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                   HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(bean.getButtonlist(), mContext);
                   rvButtonlist.setAdapter(mAdapter);
                   replaceItemTouchListener(rvButtonlist, new OnItemClickListener() {
                       @Override
                       public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                           NewsBean newsBean = (NewsBean) adapter.getItem(position);
                           if (newsBean != null) {
                               String type = newsBean.getType();
                               System.out.println("---------" + type + "-------" + newsBean.getTitle());
                               if (!CommonUtils.isNull(type)&&"xxxxx".equals(type)) {
                                   Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                   intent.putExtra("list_url", newsBean.getContentUrl());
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
                   });
               }
               else {
                   llButtonList.setVisibility(View.GONE);
                   // Either extra photo present selects the three-image strip.
                   if (!CommonUtils.isNull(photo2)||!CommonUtils.isNull(photo3)) {
                       imagesLayout.setVisibility(View.VISIBLE);
                       newsVideoLayout.setVisibility(View.GONE);
                       downNormalLayout.setVisibility(View.GONE);
                       imagesTitleTv.setText(bean.getTitle());
                       downNormalLayout.setVisibility(View.GONE);
                       imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                       Utils.loadingImage(images1Img, photo);
                       Utils.loadingImage(images2Img, photo2);
                       if (CommonUtils.isNull(photo3)) {
                           images3Img.setVisibility(View.INVISIBLE);
                       } else {
                           images3Img.setVisibility(View.VISIBLE);
                           Utils.loadingImage(images3Img, photo3);
                       }
                   } else {
                       imagesLayout.setVisibility(View.GONE);
                       newsVideoLayout.setVisibility(View.GONE);
                       downNormalLayout.setVisibility(View.VISIBLE);

                       //0图文 1视频 2图集 3专题
                       downZhuantiTv.setVisibility(View.VISIBLE);
                       if ("0".equals(newstype)) {
                           downZhuantiTv.setText("图文");
                       } else if ("1".equals(newstype)) {
                           downZhuantiTv.setText("视频");
                       } else if ("2".equals(newstype)) {
                           downZhuantiTv.setText("图集");
                       } else if ("3".equals(newstype)) {
                           downZhuantiTv.setText("专题");
                       } else {
                           downZhuantiTv.setVisibility(View.GONE);
                       }

                       String photo_1 = bean.getPhoto();
                       if (StringUtil.isNotEmpty(bean.getPhoto())) {
                           downImageView.setTag(photo_1);
                       }
                       Utils.loadingImage(downImageView, photo_1);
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
           // Type "1" chooses between the single image and the three-image strip using photo2 and
           // photo3 only.
           if ("1".equals(type)) {
               final String photo1 = bean.getPhoto();
               final String photo2 = bean.getPhoto2();
               final String photo3 = bean.getPhoto3();
               String newstype1 = bean.getDoc_type();
               imagelayoutZhuantiTv.setVisibility(View.VISIBLE);
               if ("0".equals(newstype1)) {
                   imagelayoutZhuantiTv.setText("图文");
               } else if ("1".equals(newstype1)) {
                   imagelayoutZhuantiTv.setText("视频");
               } else if ("2".equals(newstype1)) {
                   imagelayoutZhuantiTv.setText("图集");
               } else if ("3".equals(newstype1)) {
                   imagelayoutZhuantiTv.setText("专题");
               } else {
                   imagelayoutZhuantiTv.setVisibility(View.GONE);
               }
               if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                   imagesLayout.setVisibility(View.GONE);
                   newsVideoLayout.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.VISIBLE);
                   llButtonList.setVisibility(View.GONE);
                   String photo1_1 = bean.getPhoto();
                   if (StringUtil.isNotEmpty(bean.getPhoto())) {
                       downImageView.setTag(photo1_1);
                   }
                   Utils.loadingImage(downImageView, photo1_1);
                   downTextViewTitle.setText(bean.getTitle());
               }
               else {
                   imagesLayout.setVisibility(View.VISIBLE);
                   newsVideoLayout.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.GONE);
                   llButtonList.setVisibility(View.GONE);
                   imagesTitleTv.setText(bean.getTitle());
                   downNormalLayout.setVisibility(View.GONE);
                   imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                   Utils.loadingImage(images1Img, photo1);
                   Utils.loadingImage(images2Img, photo2);
                   if (CommonUtils.isNull(photo3)) {
                       images3Img.setVisibility(View.INVISIBLE);
                   } else {
                       images3Img.setVisibility(View.VISIBLE);
                       Utils.loadingImage(images3Img, photo3);
                   }
               }
               String date1 = bean.getDate();
               baoliaoTimeTv.setText("" + date1);
               if (!CommonUtils.isNull(date1)) {
                   baoliaoTimeTv.setVisibility(View.VISIBLE);
               } else {
                   baoliaoTimeTv.setVisibility(View.GONE);
               }
           }
           // Video section for type "2": cover photo, label and title.
           if ("2".equals(type)) {
               LogUtil.i("测试type3", type);
               imagesLayout.setVisibility(View.GONE);
               downNormalLayout.setVisibility(View.GONE);
               newsVideoLayout.setVisibility(View.VISIBLE);
               llButtonList.setVisibility(View.GONE);
               Utils.loadingImage(videoDownImageView, bean.getPhoto());
               String newstype2 = bean.getDoc_type();
               videoZhuantiTv.setVisibility(View.VISIBLE);
               if ("0".equals(newstype2)) {
                   videoZhuantiTv.setText("图文");
               } else if ("1".equals(newstype2)) {
                   videoZhuantiTv.setText("视频");
               } else if ("2".equals(newstype2)) {
                   videoZhuantiTv.setText("图集");
               } else if ("3".equals(newstype2)) {
                   videoZhuantiTv.setText("专题");
               } else {
                   videoZhuantiTv.setVisibility(View.GONE);
               }
               videoDownTextViewTitle.setText(bean.getTitle());
           }
           // Type "3" shows the doc-type label, the one-or-three-image layout and the relative
           // layout tied to the main photo.
           if ("3".equals(type)) {
               final String photo1 = bean.getPhoto();
               final String photo2 = bean.getPhoto2();
               final String photo3 = bean.getPhoto3();
               String newstype2 = bean.getDoc_type();
               videoZhuantiTv.setVisibility(View.VISIBLE);
               if ("0".equals(newstype2)) {
                   videoZhuantiTv.setText("图文");
               } else if ("1".equals(newstype2)) {
                   videoZhuantiTv.setText("视频");
               } else if ("2".equals(newstype2)) {
                   videoZhuantiTv.setText("图集");
               } else if ("3".equals(newstype2)) {
                   videoZhuantiTv.setText("专题");
               } else {
                   videoZhuantiTv.setVisibility(View.GONE);
               }
               if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                   imagesLayout.setVisibility(View.GONE);
                   newsVideoLayout.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.VISIBLE);
                   llButtonList.setVisibility(View.GONE);
                   String photo1_1 = bean.getPhoto();
                   if (StringUtil.isNotEmpty(bean.getPhoto())) {
                       downImageView.setTag(photo1_1);
                   }
                   Utils.loadingImage(downImageView, photo1_1);
                   downTextViewTitle.setText(bean.getTitle());
               }
               else {
                   imagesLayout.setVisibility(View.VISIBLE);
                   newsVideoLayout.setVisibility(View.GONE);
                   llButtonList.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.GONE);
                   imagesTitleTv.setText(bean.getTitle());
                   downNormalLayout.setVisibility(View.GONE);
                   imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);
                   Utils.loadingImage(images1Img, photo1);
                   Utils.loadingImage(images2Img, photo2);
                   if (CommonUtils.isNull(photo3)) {
                       images3Img.setVisibility(View.INVISIBLE);
                   } else {
                       images3Img.setVisibility(View.VISIBLE);
                       Utils.loadingImage(images3Img, photo3);
                   }
               }
               if (TextUtils.isEmpty(photo1)) {
                   relativeLayout.setVisibility(View.GONE);
               } else {
                   relativeLayout.setVisibility(View.VISIBLE);
               }
           }
           // Button grid for type "4". The fallback block after it runs for this type only when
           // the grid is left hidden.
           if ("4".equals(type)) {
               topLayout.setVisibility(View.GONE);
               // Reads the same mList entry as bean, at the same index.
               final NewsBean newsBean = mList.get(position);
               categoryLayout.setVisibility(View.GONE);
               downNormalLayout.setVisibility(View.GONE);
               llButtonList.setVisibility(View.VISIBLE);
               if (newsBean.getButtonlist() != null && ListUtil.isNotEmpty(newsBean.getButtonlist()) && !TextUtils.isEmpty(newsBean.getTitle())) {
                   llButtonList.setVisibility(View.VISIBLE);
                   imagesLayout.setVisibility(View.GONE);
                   newsVideoLayout.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.GONE);
                   tvButtonlistTitle.setText(newsBean.getTitle());
                   rvButtonlist.setLayoutManager(new GridLayoutManager(mContext, 4));
                   HomeButtonListAdapter mAdapter = new HomeButtonListAdapter(newsBean.getButtonlist(), mContext);
                   rvButtonlist.setAdapter(mAdapter);
                   replaceItemTouchListener(rvButtonlist, new OnItemClickListener() {
                       @Override
                       public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                           NewsBean newsBean = (NewsBean) adapter.getItem(position);
                           LogUtil.e(TAG, "Jumptype========" + newsBean.getJumptype());
                           // jumptype "0" opens a detail screen chosen by type, "1" posts the
                           // entry to the default EventBus, and any other value does nothing.
                           if (newsBean.getJumptype().equals("0")) {
                               String type = newsBean.getType();
                               System.out.println("---------" + type + "-------" + newsBean.getTitle());
                               if (!CommonUtils.isNull(type)&&"xxxxx".equals(type)) {
                                   Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                                   intent.putExtra("list_url", newsBean.getContentUrl());
                                   mContext.startActivity(intent);
                               } else {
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
                   llButtonList.setVisibility(View.GONE);
               }
           }
           // This holds for every item type other than "0" to "3", including null and unknown
           // values, and for type "4" only when its grid block left the grid hidden.
           if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type) && !"3".equals(type) && !("4".equals(type) && llButtonList.getVisibility() == View.VISIBLE)) {
               final String photo1 = bean.getPhoto();
               final String photo2 = bean.getPhoto2();
               final String photo3 = bean.getPhoto3();
               // Same rule as the typed branches: the single image when both extra photos are
               // missing, the three-image strip otherwise.
               if (CommonUtils.isNull(photo2) && CommonUtils.isNull(photo3)) {
                   imagesLayout.setVisibility(View.GONE);
                   newsVideoLayout.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.VISIBLE);
                   String photo1_1 = bean.getPhoto();
                   if (StringUtil.isNotEmpty(bean.getPhoto())) {
                       downImageView.setTag(photo1_1);
                   }
                   Utils.loadingImage(downImageView, photo1_1);
                   downTextViewTitle.setText(bean.getTitle());
               }
               else {
                   imagesLayout.setVisibility(View.VISIBLE);
                   newsVideoLayout.setVisibility(View.GONE);
                   downNormalLayout.setVisibility(View.GONE);

                   imagesTitleTv.setText(bean.getTitle());
                   downNormalLayout.setVisibility(View.GONE);
                   imagesTitleTv.setVisibility(CommonUtils.isNull(bean.getTitle()) ? View.GONE : View.VISIBLE);

                   Utils.loadingImage(images1Img, photo1);
                   Utils.loadingImage(images2Img, photo2);
                   if (CommonUtils.isNull(photo3)) {
                       images3Img.setVisibility(View.INVISIBLE);
                   } else {
                       images3Img.setVisibility(View.VISIBLE);
                       Utils.loadingImage(images3Img, photo3);
                   }
               }
           }
       }
   }



   /**
     * 轮播图片加载适配器
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        // Carousel pager adapter. Pages are the ImageViews built for row 0, and each page's key
        // object is the view itself. instantiateItem detaches a view from any earlier parent
        // before adding it, because Android's addView throws for a child that already has a
        // parent.
        @Override
        public Object instantiateItem(View container, int position) {
            ImageView view = viewList.get(position);
            ViewParent vp =view.getParent();
            if(vp!=null){
                ViewGroup parent = (ViewGroup)vp;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(view);
            // Returning the view as the key is what makes the identity check in isViewFromObject
            // match.
            return viewList.get(position);

        }
        // Update and state callbacks are no-ops; nothing extra has to happen around page changes.
        @Override
        public void finishUpdate(View container) {
        }
        @Override
        public int getCount() {
            return viewList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
        // Returning null means no pager state is saved, so the carousel starts from its adapter
        // data each time.
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        // Removes the page view at this position from the pager, looked up in viewList at the time
        // of the call.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));

        }
    };



    /**
     * 栏目图片加载适配器
     */
    private PagerAdapter CategorypageAdapter = new PagerAdapter() {

        // Category pager adapter with the same view-as-key scheme as the carousel, served from
        // gridViewList. It adds each page without first detaching it from a previous parent.
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(gridViewList.get(position));
            return gridViewList.get(position);

        }
        @Override
        public void finishUpdate(View container) {
        }
        // The page count is the number of GridViews built when row 1 was last bound.
        @Override
        public int getCount() {
            return gridViewList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
        // No state is saved; pages come from gridViewList each time.
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        // Removes the GridView at this position, as found in gridViewList at the time of the call.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(gridViewList.get(position));

        }

    };



    /**
     * Stores the list given; convert and the pager adapters read topList, not this field.
     */
    public void setSlideList(ArrayList<NewsBean> slideList){
        mSlideList = slideList;
    }



    /**
     * Appends the new entries to mList, the list the superclass also holds, then requests a full
     * rebind. Entries are added as given, so a repeated entry shows up twice.
     */
    public void notifyDataSetChanged(List<NewsBean> list) {
        mList.addAll(list);
        super.notifyDataSetChanged();
    }




    /**
     * Scroll-state and offset callbacks are not needed; only the selected page matters.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the caption and the tap target in step with the visible carousel page. The index is
     * used directly on topList, whose order matches viewList's pages.
     */
    @Override
    public void onPageSelected(int selectedPosition) {
        topTitle.setText(topList.get(selectedPosition).getTitle());
        top_position = selectedPosition;
    }



    /**
     * Only "travel" and "food" change behaviour: carousel taps then pass that value as the "type"
     * extra instead of "news".
     */
    public void setFrom(String from) {
        this.from = from;
    }

    private void replaceItemTouchListener(RecyclerView recyclerView, RecyclerView.OnItemTouchListener listener) {
        Object previous = recyclerView.getTag(R.id.rv_buttonlist);
        if (previous instanceof RecyclerView.OnItemTouchListener) {
            recyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) previous);
        }
        recyclerView.setTag(R.id.rv_buttonlist, listener);
        recyclerView.addOnItemTouchListener(listener);
    }

    /**
     * Opens the detail screen for the given entry with type "news" and no channel ID.
     */
    public void launchImages(NewsBean newsBean, int pos) {
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", newsBean);
        intent.putExtra("type", "news");
        mContext.startActivity(intent);
    }
    /**
     * Opens the detail screen with type "news" and the channel ID from mCategoryMore, so
     * setCategoryMore must have been called first.
     */
    public void launchAds(NewsBean newsBean) {
        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
        intent.putExtra("newsBean", newsBean);
        intent.putExtra("type", "news");
        intent.putExtra("channelid",mCategoryMore.getChannelID());
        mContext.startActivity(intent);
    }
}
