/*
 * Builds a community home screen: a header with a banner carousel and horizontal rows of plates,
 * hot topics and hot posts, above a tabbed pager of three list fragments. init reads the
 * CategoryMore argument and sizes the banner area. initView sets up the rows, sizes the pager once
 * layout is done, and watches scrolling to pin a copy of the tab strip and set
 * JudgeNestedScrollView's needScroll flag; it then calls getTopData. getTopData fans out into
 * getLunbo for the slides and into the row builders. EventBus registration in init is paired with
 * unregistration in onDestroy, and NestedEvent and pull-to-refresh drive the same needScroll flag.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.GalleryPagerAdapter;
import listen.juyun.com.adapter.HotPostAdapter;
import listen.juyun.com.adapter.HotTopicAdapter;
import listen.juyun.com.adapter.PlateAdapter;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.CommunityHomeBean;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.event.CommunityRefreshEvent;
import listen.juyun.com.bean.event.NestedEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.CommunityPostDetailActivity;
import listen.juyun.com.ui.activitys.InterstingTopicActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.NewVideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.PhotoDetailActivity;
import listen.juyun.com.ui.activitys.PlateDetailActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.PuplishTopicActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import listen.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.lib.ChildViewPager;
import listen.juyun.com.ui.view.lib.CirclePageIndicator;
import listen.juyun.com.ui.view.nested.JudgeNestedScrollView;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that initListener can hand itself to the
 * refresh layout, which then calls onRefresh on every pull.
 */
public class CommunitySecondFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CommunitySecondFrag";
    SwipeRefreshLayout scroll_swipeRefreshLayout;
    TabLayout tablayout;
    ViewPager viewpager;
    FrameLayout topLayout;
    CollapsingToolbarLayout collapse;

    /**
     * Banner widgets: the pager that shows slide images, its dot indicator, and the title of the
     * slide currently selected.
     */
    ChildViewPager banner_newsGallery;
    CirclePageIndicator banner_indicator_news;
    TextView banner_topTitle;
    FixedRecyclerView rv_plate;
    /**
     * Second tab strip bound to the same pager as tablayout; the scroll listener shows it only
     * while the real tab strip has scrolled up under the top bar.
     */
    TabLayout magicIndicatorTitle;
    FixedRecyclerView rv_hotpost, rv_hottopic;
    View divider_hottopic;
    View divider_hotpost;
    LinearLayout ll_hotpost;
    /**
     * Outer scroll container; its needScroll flag is set by the scroll listener, by NestedEvent
     * and by onRefresh.
     */
    JudgeNestedScrollView scrollView;
    /**
     * Category id from the argument; it is passed as the "channelid" extra whenever a banner opens
     * a detail screen.
     */
    private String channelId = "";
    /**
     * Base part of the category list URL with its known file name removed; it stays empty when no
     * known name matches.
     */
    private String prefix = "";
    private String url = "";
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    private boolean mIsAutoSwitch = true;
    private Handler mHandler = new Handler();
    private GalleryPagerAdapter mGalleryPagerAdapter;
    /**
     * getLunbo appends each parsed slide here and passes the whole list to initBannerView.
     */
    private ArrayList<NewsBean> mLunbos = new ArrayList<>();
    /**
     * One ImageView per slide, in slide order; pageAdapter and the banner click handlers both
     * index into it.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Same slide list as mTopBannerList; the page listener and the single-touch handler read
     * titles and items from it.
     */
    private ArrayList<NewsBean> topList = new ArrayList<>();
    /**
     * Index of the selected banner page, reduced modulo the slide count by the page listener; both
     * click paths use it to find the tapped slide.
     */
    private int top_position = 0;
    private CategoryMore categoryMore;
    /**
     * Tab descriptors built by initData; ChannelsAdapter reads its count, titles and fragments
     * from this list.
     */
    private List<CategoryMore> newsList = new ArrayList<>();
    private ChannelsAdapter mAdapter;
    private ArrayList<Fragment> fragmentList;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private HotPostAdapter hotPostAdapter;
    private HotTopicAdapter hotTopicAdapter;
    private PlateAdapter plateAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager plateGridLayoutManager;
    private LinearLayoutManager hotPostGridLayoutManager;
    /**
     * Slide list that instantiateItem uses as the modulus when mapping a pager position to a view.
     */
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();
    /**
     * Status bar height, measured after layout; used as the base for the tab-pinning threshold.
     */
    private int toolBarPositionY;

    /**
     * Stores the category under "category_more", the key init reads back, so the fragment must be
     * created here or init fails on null arguments.
     */
    public static CommunitySecondFrag getInstance(CategoryMore categoryMore) {
        CommunitySecondFrag newsFragment = new CommunitySecondFrag();
        Bundle b = new Bundle();
        b.putSerializable("category_more", categoryMore);
        newsFragment.setArguments(b);
        return newsFragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_communitysecond;
    }

    /**
     * Registers for EventBus here; onDestroy unregisters, so the two must stay paired or events
     * reach a dead fragment.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Gives the banner a 16:9 height from the screen width with integer division; for example,
        // a width of 1080 gives 9720 / 16 = 607 pixels.
        layoutParams.height = Utils.getScreenWidth(mContext) * 9 / 16;
        topLayout.setLayoutParams(layoutParams);

        // getArguments is non-null only when getInstance created the fragment.
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        channelId = categoryMore.getChannelID();
        scroll_swipeRefreshLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);

        // Keeps the part of the URL before its list file name. For example, a URL ending in
        // "/abc/list.shtml" gives "/abc/" as the prefix. Longer names such as list_news.shtml are
        // tested before the shorter news.shtml, so each URL matches its full file name. split
        // treats the name as a regular expression, so the dot matches any character.
        String listUrl = categoryMore.getListUrl();
        if (listUrl.endsWith("list.shtml")) {
            prefix = categoryMore.getListUrl().split("list.shtml")[0];
        } else if (listUrl.endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (listUrl.endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if (listUrl.endsWith("list.json")) {
            prefix = categoryMore.getListUrl().split("list.json")[0];
        } else if (listUrl.endsWith("list_news_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if (listUrl.endsWith("list_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        } else if (listUrl.endsWith("news.shtml")) {
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        } else if (listUrl.endsWith("list_new_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if (listUrl.endsWith("list_news_4_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        } else if (listUrl.endsWith("list_1_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }
        System.out.println("CommunityListFragment----qukeji--mType=---prefix" + prefix);
        url = categoryMore.getListUrl();
        if (!url.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        url = NetApi.TOPIC_LIST;
    }

    /**
     * Sets up the three horizontal rows, sizes the pager after layout, installs the scroll
     * listener that pins the tabs, and then starts loading the header data.
     */
    @Override
    public void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        plateGridLayoutManager = new LinearLayoutManager(getActivity());
        plateGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        hotPostGridLayoutManager = new LinearLayoutManager(getActivity());
        hotPostGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Nested scrolling is turned off on the rows so a horizontal swipe in a row is not passed
        // to the outer vertical scroll view.
        rv_hotpost.setLayoutManager(hotPostGridLayoutManager);
        rv_hotpost.setHasFixedSize(true);
        rv_hotpost.setNestedScrollingEnabled(false);
        rv_hottopic.setLayoutManager(linearLayoutManager);
        rv_hottopic.setHasFixedSize(true);
        rv_hottopic.setNestedScrollingEnabled(false);
        rv_plate.setLayoutManager(plateGridLayoutManager);

        // Runs after layout so that tablayout.getHeight() and the status bar height are known. The
        // pager is made to fill the screen below the pinned strip: screen height minus status bar,
        // minus 40dp, minus tab height, plus one. For example, 1920 − 72 − 120 − 144 + 1 gives
        // 1585 pixels.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                toolBarPositionY = StatusBarUtil.getStatusBarHeight(mContext);
                LogUtil.e(TAG, "----------------toolBarPositionY------------:" + toolBarPositionY);

                ViewGroup.LayoutParams layoutParams = viewpager.getLayoutParams();
                int screenHeight = Utils.getScreenHeight(mContext);
                layoutParams.height = Utils.getScreenHeight(mContext) - toolBarPositionY - Utils.dip2px(40) - tablayout.getHeight() + 1;

                LogUtil.e(TAG, "----------------screenHeight------------:" + screenHeight);

                viewpager.setLayoutParams(layoutParams);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            int h = Utils.dp2px(mContext, 170);
            int color_2 = (ContextCompat.getColor(mContext, R.color.jushi_white)) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // getLocationOnScreen fills the array with screen coordinates, so y is the tab
                // strip's top edge relative to the screen, not to the scroll content.
                int[] location = new int[2];
                tablayout.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                // The pinned strip appears once the real tab top is less than 40dp below the
                // status bar, which is the point where the real tabs slide under the top area.
                if (y < toolBarPositionY + Utils.dip2px(40)) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                }
                // This threshold is 40dp from the screen top, without the status bar height, so
                // needScroll turns false slightly after the pinned strip appears.
                if (y < Utils.dip2px(40)) {
                    scrollView.setNeedScroll(false);
                } else {
                    scrollView.setNeedScroll(true);
                }

                lastScrollY = scrollY;
            }
        });

        // Header data is requested every time initView runs.
        getTopData();
    }

    /**
     * Delivered on the main thread. A status of 1 turns needScroll on, and any other value turns
     * it off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NestedEvent event) {
        if (event.getStatus() == 1) {
            scrollView.setNeedScroll(true);
        } else {
            scrollView.setNeedScroll(false);
        }
    }

    /**
     * Banner adapter built on viewList. It holds no saved state, and its start and finish update
     * hooks do nothing.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // The page count equals the number of slide views, and it is 0 until initBannerView
            // has filled viewList.
            if (viewList != null && viewList.size() > 0) {
                return viewList.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // Removes the view by its raw position; this works while positions never go past the view
        // count that getCount reports.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Maps the position onto a slide with modulo; the index < 0 guard covers negative
            // positions. For example, position 4 with 3 slides gives slide 1.
            int index = position % mTopBannerList.size();
            if (index < 0) {
                index = 0;
            }
            ImageView imageView = viewList.get(index);
            // An Android view can have only one parent, and addView throws if it already has one,
            // so a reused ImageView is detached from its old parent first.
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    };

    /**
     * Builds one ImageView per slide, attaches pageAdapter and the indicator, and installs two tap
     * paths (an image click and a pager single touch). With a null or empty list it only hides the
     * banner area.
     */
    private void initBannerView(final ArrayList<NewsBean> list_slide) {
        // Stored before the empty check, so instantiateItem always sees the latest list, even an
        // empty one.
        mTopBannerList = list_slide;
        if (list_slide != null && list_slide.size() != 0) {
            //  不为空的时候就加载轮播图，否则就不加载了
            topLayout.setVisibility(View.VISIBLE);

            topList = list_slide;
            int index = 0;
            for (NewsBean newsBean_0 : list_slide) {
                LogUtil.i(TAG, "topList->" + newsBean_0.toString());
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Slides without a photo show the app logo instead of a remote image.
                if (StringUtil.isNotEmpty(newsBean_0.getPhoto())) {
                    //  加载图片--设置不缓存
                    ImageUtils.GildeWithNoCacheByDpi(mContext, newsBean_0.getPhoto(), imageView);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.mipmap.jushi_logo_jushi);
                }

                // The handler looks up the slide through top_position, not through the loop's
                // index, so it always acts on the page that is currently selected.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = top_position % viewList.size();
                        NewsBean indexNewsBean = list_slide.get(position);
                        LogUtil.e(TAG, "position===" + top_position);
                        // A slide that has a button list only logs the tap and opens nothing.
                        if (indexNewsBean.getButtonlist() != null && indexNewsBean.getButtonlist().size() > 0) {
                            //  有按钮布局----此处走不到点击事件了
                            LogUtil.e(TAG, "走没有点击事件了---------");
                        } else {
                            if (indexNewsBean != null) {
                                String type = indexNewsBean.getType();
                                String doc_type = indexNewsBean.getDoc_type();
                                String jumptype = indexNewsBean.getJumptype();
                                System.out.println("---------" + type + "-------" + indexNewsBean.getTitle());

                                // Dispatch order: jumptype "1" posts the slide on EventBus;
                                // doc_type "4" only logs the live id; "3" opens
                                // PublicUseFirstActivity with a CategoryMore built from the slide
                                // and page_login 20; "2", "1" and "9" open photo, video or
                                // new-video detail; anything else opens
                                // ScrollviewRecyclerActivity.
                                if (jumptype.equals("1")) {
                                    EventBus.getDefault().post(indexNewsBean);
                                } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
                                    LogUtil.e(TAG, "Juxian_liveid==" + indexNewsBean.getJuxian_liveid());
                                } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                                    CategoryMore categoryMore = new CategoryMore();
                                    categoryMore.setChannelID(indexNewsBean.getContentID());
                                    categoryMore.setListUrl(indexNewsBean.getContentUrl());
                                    categoryMore.setTitle(indexNewsBean.getTitle());
                                    categoryMore.setExlink(indexNewsBean.isExlink());
                                    categoryMore.setLinkType(indexNewsBean.getType());
                                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                    intent.putExtra("category_more", categoryMore);
                                    intent.putExtra("page_login", 20);
                                    mContext.startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {        //图集
                                    Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                    intent.putExtra("newsBean", indexNewsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {        //原视频
                                    Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                    intent.putExtra("newsBean", indexNewsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {        //新视频
                                    Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                                    intent.putExtra("newsBean", indexNewsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                                    intent.putExtra("newsBean", indexNewsBean);
                                    intent.putExtra("type", "news");
                                    intent.putExtra("channelid", channelId);
                                    startActivity(intent);
                                }
                            }
                        }
                        // Reports the click to the analytics helper after any navigation.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                index++;
                if (index <= list_slide.size()) {
                    viewList.add(imageView);
                }

            }

            //  设置初始的标题
            banner_topTitle.setText(list_slide.get(0).getTitle());

            // The adapter is attached only after viewList is filled, so getCount sees every slide
            // on its first call.
            banner_newsGallery.setAdapter(pageAdapter);
            banner_indicator_news.setViewPager(banner_newsGallery);
            // The page listener is set on the indicator, which drives the banner pager, so the
            // title and top_position follow each page change.
            banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    try {
                        // The modulo keeps the index in range for any page number. For example,
                        // page 5 with 3 slides selects slide 2. Any exception here is swallowed,
                        // and the title stays as it was.
                        banner_topTitle.setText(topList.get(arg0 % topList.size()).getTitle());
                        top_position = arg0 % topList.size();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // The banner pager is reset through destory before auto show starts again, and auto
            // show starts only when there is more than one slide.
            banner_newsGallery.destory();  // banner销毁
            if (list_slide.size() > 1) {
                banner_newsGallery.startAutoShow();
            }
            // Same dispatch as the image click, with three differences: there is no doc_type "4"
            // branch (such slides fall through to the default), the default opens
            // WebAndRecyclerActivity, and no analytics call is made.
            banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                @Override
                public void onSingleTouch(View v) {
                    //  获取当前的对象
                    int position = top_position;
                    // Indexes topList directly with top_position; the page listener has already
                    // reduced that value modulo the slide count.
                    NewsBean indexNewsBean = topList.get(position);
                    LogUtil.e(TAG, "position===" + top_position);
                    if (indexNewsBean.getButtonlist() != null && indexNewsBean.getButtonlist().size() > 0) {
                        //  有按钮布局----此处走不到点击事件了
                        LogUtil.e(TAG, "走没有点击事件了---------");
                    } else {
                        if (indexNewsBean != null) {
                            String type = indexNewsBean.getType();
                            String doc_type = indexNewsBean.getDoc_type();
                            String jumptype = indexNewsBean.getJumptype();
                            System.out.println("---------" + type + "-------" + indexNewsBean.getTitle());

                            if (jumptype.equals("1")) {
                                EventBus.getDefault().post(indexNewsBean);
                            } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                                CategoryMore categoryMore = new CategoryMore();
                                categoryMore.setChannelID(indexNewsBean.getContentID());
                                categoryMore.setListUrl(indexNewsBean.getContentUrl());
                                categoryMore.setTitle(indexNewsBean.getTitle());
                                categoryMore.setExlink(indexNewsBean.isExlink());
                                categoryMore.setLinkType(indexNewsBean.getType());
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("category_more", categoryMore);
                                intent.putExtra("page_login", 20);
                                mContext.startActivity(intent);
                            } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {          //图集
                                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                                intent.putExtra("newsBean", indexNewsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", channelId);
                                startActivity(intent);
                            } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {          //原视频
                                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                                intent.putExtra("newsBean", indexNewsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", channelId);
                                startActivity(intent);
                            } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {        //新视频
                                Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                                intent.putExtra("newsBean", indexNewsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", channelId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                                intent.putExtra("newsBean", indexNewsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", channelId);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            topLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the three tab descriptors with fixed names and list URLs, then attaches the pager
     * adapter. Each has exlink and community set to false, so ChannelsAdapter builds a
     * CommunityListNestedFrag for every tab.
     */
    @Override
    public void initData() {
        for (int i = 0; i < 3; i++) {
            CategoryMore c = new CategoryMore();
            if (i == 0) {
                c.setChannelName("新鲜事");
                c.setListUrl(NetApi.TOPIC_LIST);
            } else if (i == 1) {
                c.setChannelName("好友动态");
                c.setListUrl(NetApi.TOPIC_FRIEND_LIST);
            } else if (i == 2) {
                c.setChannelName("关注话题");
                c.setListUrl(NetApi.TOPIC_LIST_WATCH);
            }
            c.setExlink(false);
            c.setCommunity(false);
            newsList.add(c);
        }
        initAdapter();
    }

    /**
     * Uses the child fragment manager so the tab fragments are tied to this fragment's lifecycle.
     * Both tab strips are bound to the same pager, so they stay in sync. A failure is logged and
     * leaves the pager without an adapter.
     */
    private void initAdapter() {
        try {
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewpager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewpager);
            magicIndicatorTitle.setupWithViewPager(viewpager);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "initAdapter出错");
        }

    }


    /**
     * Wires pull-to-refresh, taps on the three rows and tab selection. Each row listener checks
     * that the tapped item is non-null before navigating.
     */
    @Override
    public void initListener() {
        scroll_swipeRefreshLayout.setOnRefreshListener(this);
        rv_hotpost.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A hot post tap opens post detail and passes the whole item.
                final CommunityListItemBean item = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (item != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", item);
                    startActivity(intent);
                }
            }
        });
        rv_hottopic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A hot topic tap opens PublicUseFirstActivity with page_login 30. The
                // CategoryMore it passes carries the topic's title and topiccategory and the topic
                // category list URL.
                final TopicCategoryBean.TopicCategoryItemBean.Child item = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (item != null) {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(item.getTitle());
                    categoryMore.setTopiccategory(item.getTopiccategory());
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", categoryMore);
                    startActivity(intent);
                }
            }
        });
        rv_plate.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e(TAG, "rv_plate===");
                // A plate tap opens plate detail and passes the plate item under "plate".
                TopicCategoryBean.TopicCategoryItemBean item = (TopicCategoryBean.TopicCategoryItemBean) adapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(mContext, PlateDetailActivity.class);
                    intent.putExtra("plate", item);
                    startActivity(intent);
                }
            }
        });

        // A selected tab moves the pager to its page and reports the tab change to the analytics
        // helper.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                //  统计滑动栏目
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }
        });
    }

    /**
     * Requests the community home JSON. From the parsed result it starts a second request for the
     * banner slides, and it fills each row only when that row's list is non-empty. A parse or
     * runtime failure hides the banner and plate areas. A network error changes nothing.
     */
    public void getTopData() {
        Utils.OkhttpGet().url(NetApi.CommunityChannelList.TOPIC_HOME).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CommunityHomeBean entity = Utils.fromJson(response, CommunityHomeBean.class);
                    // slide holds the address for a second request, not the slides themselves.
                    if (entity != null && !TextUtils.isEmpty(entity.result.slide)) {
                        getLunbo(entity.result.slide);
                    }
                    if (entity != null && entity.result.plate != null && entity.result.plate.size() > 0) {
                        initPlate(entity.result.plate);
                    }
                    if (entity != null && entity.result.hottopic != null && entity.result.hottopic.size() > 0) {
                        // Each row is made visible only when it has data, so a row with no data
                        // keeps the visibility set in its layout.
                        rv_hottopic.setVisibility(View.VISIBLE);
                        initHotTopic(entity.result.hottopic);
                    }
                    if (entity != null && entity.result.hotpost != null && entity.result.hotpost.size() > 0) {
                        rv_hotpost.setVisibility(View.VISIBLE);
                        initHotPost(entity.result.hotpost);
                    }
                } catch (Exception e) {
                    topLayout.setVisibility(View.GONE);
                    rv_plate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a new adapter on each call, which replaces whatever the row showed before.
     */
    private void initHotPost(ArrayList<CommunityListItemBean> hotpost) {
        if (hotpost == null || hotpost.size() < 0) {
            return;
        }
        hotPostAdapter = new HotPostAdapter(getActivity(), hotpost);
        rv_hotpost.setAdapter(hotPostAdapter);
    }

    private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate) {
        if (plate == null || plate.size() < 0) {
            return;
        }
        plateAdapter = new PlateAdapter(getActivity(), plate);
        rv_plate.setAdapter(plateAdapter);
    }

    private void initHotTopic(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic) {
        if (hottopic == null || hottopic.size() < 0) {
            return;
        }
        hotTopicAdapter = new HotTopicAdapter(getActivity(), hottopic);
        rv_hottopic.setAdapter(hotTopicAdapter);
    }

    /**
     * Fetches the banner slides from the URL given by the home response and expects a JSON array
     * of objects. A network error hides the banner area, but only while tablayout is non-null.
     */
    private void getLunbo(final String slide) {
        Utils.OkhttpGet().url(slide).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tablayout != null) {
                    topLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONArray jSONArray = new JSONArray(response);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // getString throws JSONException when a key is missing, so one incomplete
                        // slide ends the loop, and initBannerView is never called. The slides
                        // parsed before it are discarded and the banner area is hidden.
                        JSONObject jObj = (JSONObject) jSONArray.get(i);
                        NewsBean newsBean = new NewsBean();
                        newsBean.setTitle(jObj.getString("title"));
                        newsBean.setContentID(jObj.getString("contentID"));
                        newsBean.setContentUrl(jObj.getString("contentUrl"));
                        newsBean.setFrame(jObj.getString("frame"));
                        newsBean.setJumptype(jObj.getString("jumptype"));
                        newsBean.setPhoto(jObj.getString("jushi_photo"));
                        newsBean.setSecondcategory(jObj.getString("secondcategory"));
                        mLunbos.add(newsBean);
                    }
                    initBannerView(mLunbos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLunbos.clear();
                    topLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Re-enables needScroll and posts a CommunityRefreshEvent with the current tab index, so the
     * visible list fragment can reload. The spinner stops at once, and the header data is not
     * fetched again here.
     */
    @Override
    public void onRefresh() {
        scrollView.setNeedScroll(true);
        EventBus.getDefault().post(new CommunityRefreshEvent(viewpager.getCurrentItem(), true));
        scroll_swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Clears the support Fragment's private mChildFragmentManager through reflection. Because
     * getChildFragmentManager creates a manager when this field is null, a later attach gets a
     * fresh manager instead of one bound to the old host. If the field cannot be found or set, the
     * fragment crashes with a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * For the first two ids, a logged-in user (the "login_state" preference) opens the publish
     * screen or the topic screen, and anyone else is sent to LoginActivity. The other two ids open
     * PublicUseFirstActivity with page_login set to a view id. The click is reported to the
     * analytics helper for every id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_topic_publish:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, PuplishTopicActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.btn_hot_publish:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, InterstingTopicActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.ll_hottopic:
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", R.id.ll_hottopic);
                startActivity(intent);
                break;
            case R.id.ll_hotpost:
                Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                intent1.putExtra("page_login", R.id.ll_hotpost);
                startActivity(intent1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unregisters the EventBus subscription made in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A state pager adapter: off-screen tab fragments may be destroyed and rebuilt from saved
     * state, so getItem must be able to recreate any tab from newsList.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            // Picks the fragment type from the descriptor: exlink gives RecyclerViewMoreHeadFrag,
            // and both community values give CommunityListNestedFrag.
            CategoryMore categoryMore = newsList == null ? null : newsList.get(position);
            if (categoryMore == null) {
                System.out.println("这里返回为空");
                return null;
            }

            boolean isHeader = categoryMore.isExlink();
            boolean isCommunity = categoryMore.isCommunity();
            if (isHeader) {
                return RecyclerViewMoreHeadFrag.getInstance(categoryMore);
            } else {
                if (isCommunity) {
                    return CommunityListNestedFrag.getInstance(categoryMore);
                } else {
                    return CommunityListNestedFrag.getInstance(categoryMore);
                }
            }
        }

        @Override
        public int getCount() {
            // The count follows newsList, which is 0 until initData has added the three tabs.
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // String concatenation turns a null channel name into the text "null".
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }

    }
}
