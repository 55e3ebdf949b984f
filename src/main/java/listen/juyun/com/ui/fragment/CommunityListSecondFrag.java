/*
 * Builds a community home screen: a banner carousel sized from the screen height, three horizontal
 * lists (plates, hot topics, hot posts), and a tab bar over a pager of three feeds. init reads the
 * CategoryMore argument and sizes the banner area. initView sets up the list layout managers and
 * calls getTopData, which fetches the home JSON, fills the three lists and passes the slide URL to
 * getLunbo. getLunbo parses the slides into NewsBean objects and hands them to initBannerView,
 * which fills the shared topList and viewList that pageAdapter reads. initData fills newsList
 * before initAdapter attaches ChannelsAdapter, because the adapter reads that list for its pages
 * and titles. A pull to refresh posts a CommunityRefreshEvent carrying the current tab index.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.viewpagerindicator.CirclePageIndicator;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import tide.juyun.com.adapter.GalleryPagerAdapter;
import tide.juyun.com.adapter.HotPostAdapter;
import tide.juyun.com.adapter.HotTopicAdapter;
import tide.juyun.com.adapter.PlateAdapter;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityHomeBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.CommunityRefreshEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.NewVideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PlateDetailActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.WebAndRecyclerActivity;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.WrapContentHeightViewPager;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.fragment.CommunityListFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that initListener can register the fragment
 * itself, and a pull gesture then reaches onRefresh.
 */
public class CommunityListSecondFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled from the argument in init, then sent as the "channelid" extra when a banner tap opens
     * a photo, video or web page.
     */
    private String channelId = "";
    private CategoryMore categoryMore;
    /**
     * Set in init to the part of the list URL before its known file name. It stays empty when none
     * of the suffixes match.
     */
    private String prefix = "";
    private String url = "";
    private ChannelsAdapter mAdapter;


    /**
     * The tabs mirror the pager's pages through setupWithViewPager in initAdapter, and the tab
     * listener in initListener also moves the pager.
     */
    TabLayout tablayout;
    WrapContentHeightViewPager viewpager;

    private static final String TAG = "CommunityListSecondFrag";

    /**
     * Stores the category under "category_more", which is the key init reads back. A fragment made
     * without this factory has no arguments, so init would fail when it reads them.
     */
    public static CommunityListSecondFrag getInstance(CategoryMore categoryMore) {
        CommunityListSecondFrag recyclerViewFrag = new CommunityListSecondFrag();
        Bundle args = new Bundle();
        args.putSerializable("category_more", categoryMore);
        recyclerViewFrag.setArguments(args);
        return recyclerViewFrag;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_communitylistsecond;
    }

    @Override
    public void init() {
        //顶部layout设置
        int w = Utils.getScreenWidth(mContext);
        // The banner area takes 31% of the screen height, cast down to int. A 1920 px screen gives
        // 595.2, stored as 595. The cast assumes topLayout sits in a LinearLayout parent.
        int H = Utils.getScreenHeight(mContext);
        LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        double lastH = H * 0.31;
        linParams.height = (int) lastH;
        topLayout.setLayoutParams(linParams);


        // The argument must be present and must carry a channel ID and a list URL. Every later
        // step of init depends on them.
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        channelId = categoryMore.getChannelID();

        scroll_swipeRefreshLayout.setColorSchemeResources(R.color.jushi_main_blue,
                R.color.colorAccent);
        String mType = categoryMore.getListUrl();
        // The order of the checks matters where one suffix ends another. "list_news.shtml" also
        // ends with "news.shtml", so it is tested first. For "a/b/list_news.shtml" the prefix
        // becomes "a/b/".
        if (mType.endsWith("list.shtml")) {
            prefix = categoryMore.getListUrl().split("list.shtml")[0];

        } else if (mType.endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (mType.endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if (mType.endsWith("list.json")) {
            prefix = categoryMore.getListUrl().split("list.json")[0];
        } else if (mType.endsWith("list_news_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if (mType.endsWith("list_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        } else if (mType.endsWith("news.shtml")) {
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        } else if (mType.endsWith("list_new_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if (mType.endsWith("list_news_4_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        } else if (mType.endsWith("list_1_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }
        System.out.println("CommunityListFragment----qukeji--mType=---prefix" + prefix);

        // A list URL without "http" is treated as relative and joined to NetApi.getHomeURL(). A
        // full URL is kept as it is.
        url = mType;
        if (!url.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }

        // After init, url always holds NetApi.TOPIC_LIST, whatever the lines above produced.
        url = NetApi.TOPIC_LIST;
    }

    /**
     * Collects the slides parsed in getLunbo. The whole list is then passed to initBannerView.
     */
    private ArrayList<NewsBean> mLunbos = new ArrayList<NewsBean>();
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    private boolean mIsAutoSwitch = true;
    private Handler mHandler = new Handler();
    /**
     * Holds one ImageView per slide, built in initBannerView. Its size decides
     * pageAdapter.getCount: 0, 1, or the endless count.
     */
    private List<ImageView> viewList = new ArrayList<ImageView>();
    /**
     * The same list object that was last passed to initBannerView. pageAdapter, the page listener
     * and the tap handler all index into it.
     */
    private ArrayList<NewsBean> topList = new ArrayList<NewsBean>();
    /**
     * Index into topList of the slide on screen. It is 0 until the first page change, and the
     * single-touch handler reads it to choose the tapped slide.
     */
    private int top_position = 0;

    @Override
    public void initView() {

        // Each list gets its own LayoutManager, because one LayoutManager can serve only one
        // RecyclerView at a time.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        plateGridLayoutManager = new LinearLayoutManager(getActivity());
        plateGridLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        hotPostGridLayoutManager = new LinearLayoutManager(getActivity());
        hotPostGridLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);


        // With nested scrolling off, the horizontal lists do not feed scroll events into the
        // surrounding NestedScrollView and app bar.
        rv_hotpost.setLayoutManager(hotPostGridLayoutManager);
        rv_hotpost.setHasFixedSize(true);
        rv_hotpost.setNestedScrollingEnabled(false);

        rv_hottopic.setLayoutManager(linearLayoutManager);
        rv_hottopic.setHasFixedSize(true);
        rv_hottopic.setNestedScrollingEnabled(false);

        rv_plate.setLayoutManager(plateGridLayoutManager);


        // Called last, because the response callback sets adapters on the lists configured above.
        getTopData();
    }

    /**
     * With a non-empty list, builds the carousel: it stores the list, makes an ImageView per slide
     * in viewList, then attaches pageAdapter, the indicator, the page listener and the tap
     * handler. An empty or null list hides the banner area instead.
     */
    private void initBannerView(ArrayList<NewsBean> topList) {
        if (topList != null && topList.size() != 0) {
            {
                topLayout.setVisibility(View.VISIBLE);
                this.topList = topList;
                int i = 0;
                for (final NewsBean news : topList) {
                    LogUtil.i(TAG, "topList->" + news.toString());
                    // Slides with a photo load it scaled to fill. Slides without one show the
                    // centred app logo. These views are kept in viewList, while the pager shows
                    // the views made in pageAdapter.instantiateItem.
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (StringUtil.isNotEmpty(news.getPhoto())) {
                        Utils.loadingImageByDpi(mContext, imageView,
                                news.getPhoto());
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(R.mipmap.jushi_logo_jushi);
                    }
                    i++;
                    if (i <= topList.size()) {
                        viewList.add(imageView);
                    }
                }
                // Shows the first slide's title before any page change has fired.
                banner_topTitle.setText(topList.get(0).getTitle());
                // The adapter is set only after viewList is filled, because getCount reads
                // viewList's size at that moment.
                banner_newsGallery.setAdapter(pageAdapter);
                banner_indicator_news.setViewPager(banner_newsGallery);
                // The page listener goes on the indicator, not the pager, because setViewPager
                // makes the indicator the pager's listener, and it passes page events on.
                banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int arg0) {
                        try {
                            // Maps the pager's endless index onto a real slide. With 3 slides,
                            // page 7 gives 7 % 3 = 1, the second slide. Any error here is
                            // swallowed, so the title and position are left unchanged.
                            banner_topTitle.setText(CommunityListSecondFrag.this.topList.get(arg0 % CommunityListSecondFrag.this.topList.size()).getTitle());
                            top_position = arg0 % (CommunityListSecondFrag.this.topList.size());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
                // 自动轮播
                banner_newsGallery.destory();
                // Automatic switching starts only when there are two or more slides. A single
                // slide stays still.
                if (topList.size() > 1) {
                    banner_newsGallery.startAutoShow();
                }
                banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
                    @Override
                    public void onSingleTouch(View view) {

                        // Uses the slide last reported by onPageSelected, not the page under the
                        // touch.
                        NewsBean newsBean = CommunityListSecondFrag.this.topList.get(top_position);
                        LogUtil.e(TAG, "position===" + top_position);
                        //检查按钮Btn
                        if (newsBean.getButtonlist() != null
                                && newsBean.getButtonlist().size() > 0) {
                            LogUtil.e(TAG, "走没有点击事件了---------");
                            return;
                        }


                        if (newsBean != null) {

                            String type = newsBean.getType();
                            String doc_type = newsBean.getDoc_type();
                            String jumptype = newsBean.getJumptype();
                            System.out.println("---------" + type + "-------" + newsBean.getTitle());
                            // jumptype "1" wins over any doc_type and just posts the slide on
                            // EventBus. Otherwise doc_type picks the screen: "3" opens a single
                            // link page, "2" a photo set, "1" the old video player, "9" the new
                            // player, and anything else a web page.
                            if (jumptype.equals("1")) {
                                EventBus.getDefault().post(newsBean);
                            } else if (!CommonUtils.isNull(doc_type)
                                    && "3".equals(doc_type)) {

                                //链接 单页
                                CategoryMore cg = new CategoryMore();
                                // The link is wrapped in a CategoryMore under the same
                                // "category_more" key this fragment reads. page_login 20 tells
                                // PublicUseFirstActivity which page to show.
                                cg.setChannelID(newsBean.getContentID());
                                cg.setListUrl(newsBean.getContentUrl());
                                cg.setTitle(newsBean.getTitle());
                                cg.setExlink(newsBean.isExlink());
                                cg.setLinkType(newsBean.getType());
                                Intent bannerIntent = new Intent(mContext,
                                        PublicUseFirstActivity.class);
                                bannerIntent.putExtra("category_more", cg);
                                bannerIntent.putExtra("page_login", 20);
                                mContext.startActivity(bannerIntent);
                            } else if (!CommonUtils.isNull(doc_type)
                                    && "2".equals(doc_type)) {

                                //图集
                                Intent photoIntent = new Intent(mContext,
                                        PhotoDetailActivity.class);
                                photoIntent.putExtra("newsBean", newsBean);
                                photoIntent.putExtra("type", "news");
                                photoIntent.putExtra("channelid", channelId);
                                startActivity(photoIntent);
                            } else if (!CommonUtils.isNull(doc_type)
                                    && "1".equals(doc_type)) {

                                //老视频
                                Intent videoIntent = new Intent(mContext,
                                        VideoInfoIJKPlayerActivity.class);
                                videoIntent.putExtra("newsBean", newsBean);
                                videoIntent.putExtra("type", "news");
                                videoIntent.putExtra("channelid", channelId);
                                startActivity(videoIntent);
                            } else if (!CommonUtils.isNull(doc_type)
                                    && "9".equals(doc_type)) {

                                //新视频
                                Intent videoIntent = new Intent(mContext,
                                        NewVideoInfoIJKPlayerActivity.class);
                                videoIntent.putExtra("newsBean", newsBean);
                                videoIntent.putExtra("type", "news");
                                videoIntent.putExtra("channelid", channelId);
                                startActivity(videoIntent);
                            } else {
                                Intent intent = new Intent(mContext,
                                        WebAndRecyclerActivity.class);
                                intent.putExtra("newsBean", newsBean);
                                intent.putExtra("type", "news");
                                intent.putExtra("channelid", channelId);
                                startActivity(intent);
                            }
                        }


                    }
                });
            }
        } else {
            // With no slides the whole banner area collapses.
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        // Builds the three tab definitions. Their order sets the pager index that onRefresh sends:
        // 0 for the first, 1 for friends, 2 for watched topics. With exlink and community both
        // false, ChannelsAdapter makes a CommunityListFragment for each.
        for (int i = 0; i < 3; i++) {
            CategoryMore cg = new CategoryMore();
            if (i == 0) {
                cg.setChannelName("新鲜事");
                cg.setListUrl(NetApi.TOPIC_LIST);
            } else if (i == 1) {
                cg.setChannelName("好友动态");
                cg.setListUrl(NetApi.TOPIC_FRIEND_LIST);
            } else if (i == 2) {
                cg.setChannelName("关注话题");
                cg.setListUrl(NetApi.TOPIC_LIST_WATCH);
            }
            cg.setExlink(false);
            cg.setCommunity(false);
            newsList.add(cg);
        }

        // Runs after newsList is filled, because ChannelsAdapter takes its page count and titles
        // from it.
        initAdapter();
    }

    private void initAdapter() {
        try {
            // Uses the child fragment manager, so the feed pages belong to this fragment and not
            // to the activity.
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewpager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewpager);
            //动态设置tablayout的左右margin
            try {
                // Reaches into TabLayout's private tab strip and each tab's text view by field
                // name. If a field is missing, the exception is caught below and the tabs keep
                // their default sizes.
                Field mTabStrip = tablayout.getClass().getDeclaredField("mTabStrip");
                mTabStrip.setAccessible(true);
                LinearLayout mTabStripLinearLayout = (LinearLayout) mTabStrip.get(tablayout);

                // Each tab gets a 25 dp margin on both sides, converted to pixels by Utils.dip2px.
                int addToChildMargin = Utils.dip2px(25);
                for (int index = 0; index < mTabStripLinearLayout.getChildCount(); index++) {
                    View tabView = mTabStripLinearLayout.getChildAt(index);

                    //反射找private的 mTextView
                    Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                    mTextView.setAccessible(true);
                    TextView mTextView2 = (TextView) mTextView.get(tabView);

                    // Padding is cleared so the tab's width can equal its text width exactly.
                    tabView.setPadding(0, 0, 0, 0);

                    int mTextViewWidth = mTextView2.getWidth();
                    //尚未布局时宽度为0，手动测量一下
                    if (mTextViewWidth == 0) {
                        // measure(0, 0) passes UNSPECIFIED for both sides, so the measured width
                        // is the text's natural width.
                        mTextView2.measure(0, 0);
                        mTextViewWidth = mTextView2.getMeasuredWidth();
                    }

                    //tab宽度取文字宽度，并设置左右margin
                    LinearLayout.LayoutParams tabViewLayoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // The tab is as wide as its text, plus the margins. Text 120 px wide with
                    // margins of 75 px takes 120 + 150 = 270 px of the strip.
                    tabViewLayoutParams.width = mTextViewWidth;
                    tabViewLayoutParams.leftMargin = addToChildMargin;
                    tabViewLayoutParams.rightMargin = addToChildMargin;
                    tabView.setLayoutParams(tabViewLayoutParams);

                    //刷新tab
                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("CommunityListSecondFrag", "initAdapter出错");
        }
    }


    /**
     * Holds the tab definitions that initData fills. ChannelsAdapter reads this list by position
     * for pages and titles.
     */
    private List<CategoryMore> newsList = new ArrayList<CategoryMore>();

    /**
     * A state pager adapter: pages that move off screen are destroyed with their state saved, and
     * getItem is called again when a page is needed.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore cm = newsList == null ? null : newsList
                    .get(position);
            if (cm == null) {
                System.out.println("这里返回为空");
                return null;
            }
            boolean exlink = cm.isExlink();
            boolean community = cm.isCommunity();

            if (exlink) {
                return RecyclerViewMoreHeadFrag.getInstance(cm);
            } else {
                if (community) {
                    return CommunityListFragment.getInstance(cm);
                } else {
                    return CommunityListFragment.getInstance(cm);
                }
            }
        }

        @Override
        public int getCount() {
            // Gives 0 for a null or empty list, so the pager shows no pages.
            return newsList == null || newsList.size() == 0 ? 0 :
                    newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab labels come from these titles when setupWithViewPager builds the tabs.
            return newsList != null ? ""
                    + newsList.get(position).getChannelName() : "";
        }
    }

    @Override
    public void initListener() {
        scroll_swipeRefreshLayout.setOnRefreshListener(this);

        // Pull to refresh is allowed only while the app bar is fully expanded, at offset 0. Any
        // negative offset, such as -40 during a collapse, disables it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.e("CommunityListSecondFrag", "verticalOffset" + verticalOffset);
                if (verticalOffset < 0) {
                    scroll_swipeRefreshLayout.setEnabled(false);
                } else {
                    scroll_swipeRefreshLayout.setEnabled(true);
                }
            }
        });

        // Any scroll of the NestedScrollView turns refresh off. Only the app bar listener above
        // turns it back on.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scroll_swipeRefreshLayout.setEnabled(false);
            }
        });


        rv_hotpost.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each hot post opens its detail screen, with the bean passed under
                // "communityItemBean".
                CommunityListItemBean communityListItemBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (communityListItemBean != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", communityListItemBean);
                    startActivity(intent);

                }
            }
        });
        rv_hottopic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A hot topic opens the topic list through PublicUseFirstActivity with page_login
                // 30. It passes a CategoryMore that carries the topic's title and category and the
                // TOPIC_CATEGORY_LIST URL.
                TopicCategoryBean.TopicCategoryItemBean.Child communityListItemBean = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);

                LogUtil.e(TAG, "position===" + position);
                if (communityListItemBean != null) {

                    CategoryMore cm = new CategoryMore();
                    cm.setTitle(communityListItemBean.getTitle());
                    cm.setTopiccategory(communityListItemBean.getTopiccategory());
                    cm.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    cm.setExlink(false);

                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", cm);
                    startActivity(intent);
                }
            }
        });

        rv_plate.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e(TAG, "rv_plate===");
                // A plate opens PlateDetailActivity with the whole plate bean under "plate".
                TopicCategoryBean.TopicCategoryItemBean topicCategoryItemBean = (TopicCategoryBean.TopicCategoryItemBean) adapter.getItem(position);
                if (topicCategoryItemBean != null) {
                    Intent intent = new Intent(mContext, PlateDetailActivity.class);
                    intent.putExtra("plate", topicCategoryItemBean);
                    startActivity(intent);
                }
            }
        });


        // TabLayout reports the old tab as unselected before it reports the new one as selected.
        // The pager therefore briefly targets the old position and ends on the new one.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                // Also reports the tab choice to Sensors Analytics.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }
        });
    }

    AppBarLayout appBarLayout;
    CoordinatorLayout coordinatorLayout;
    NestedScrollView nestedScrollView;


    /**
     * Posting a topic and following topics both need "login_state" to be true in SharePreUtil, and
     * otherwise open the login screen. The two "more" links pass their own view ID as page_login,
     * so PublicUseFirstActivity can tell them apart.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_fatie_fatie) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, PuplishTopicActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else if (id == R.id.iv_guanzhu) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, InterstingTopicActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else if (id == R.id.ll_hottopic) {


            //更多话题聚合
            Intent intent2 = new Intent(mContext, PublicUseFirstActivity.class);
            intent2.putExtra("page_login", R.id.ll_hottopic);
            startActivity(intent2);

        } else if (id == R.id.ll_hotpost) {

            //更多话题聚合
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", R.id.ll_hotpost);
            startActivity(intent);
        }
        // Runs for every click, including views whose IDs none of the branches match.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void getTopData() {
        // Fetches the community home JSON. On error nothing happens, and every section keeps its
        // layout default.
        Utils.OkhttpGet().url(NetApi.CommunityChannelList.TOPIC_HOME).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Each section is filled only when the parsed bean has data for it. The slide
                // field is a URL that needs a second request, made by getLunbo.
                CommunityHomeBean communityHomeBean = Utils.fromJson(response, CommunityHomeBean.class);
                if (communityHomeBean != null && !TextUtils.isEmpty(communityHomeBean.result.slide)) {
                    getLunbo(communityHomeBean.result.slide);
                }

                if (communityHomeBean != null && communityHomeBean.result.plate != null && communityHomeBean.result.plate.size() > 0) {
                    initPlate(communityHomeBean.result.plate);

                }
                if (communityHomeBean != null && communityHomeBean.result.hottopic != null && communityHomeBean.result.hottopic.size() > 0) {
                    // The list is made visible before its adapter is set, so an empty section
                    // stays hidden.
                    rv_hottopic.setVisibility(View.VISIBLE);
                    initHotTopic(communityHomeBean.result.hottopic);

                }
                if (communityHomeBean != null && communityHomeBean.result.hotpost != null && communityHomeBean.result.hotpost.size() > 0) {
                    rv_hotpost.setVisibility(View.VISIBLE);
                    initHotPost(communityHomeBean.result.hotpost);

                }
            }
        });
    }


    private void initHotPost(ArrayList<CommunityListItemBean> hotpost) {
        if (hotpost != null && hotpost.size() >= 0) {

            // A new adapter is made on every call, replacing any earlier one, so a second home
            // response fully replaces the list.
            hotPostAdapter = new HotPostAdapter(getActivity(), hotpost);
            rv_hotpost.setAdapter(hotPostAdapter);
        }
    }


    private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate) {
        if (plate != null && plate.size() >= 0) {
            plateAdapter = new PlateAdapter(getActivity(), plate);
            rv_plate.setAdapter(plateAdapter);
        }
    }

    private void initHotTopic(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic) {
        if (hottopic != null && hottopic.size() >= 0) {

            hotTopicAdapter = new HotTopicAdapter(getActivity(), hottopic);
            rv_hottopic.setAdapter(hotTopicAdapter);
        }
    }


    private PlateAdapter plateAdapter;
    private LinearLayoutManager plateGridLayoutManager;
    private LinearLayoutManager hotPostGridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private HotPostAdapter hotPostAdapter;
    private HotTopicAdapter hotTopicAdapter;
    FixedRecyclerView rv_plate;
    FixedRecyclerView rv_hotpost;
    FixedRecyclerView rv_hottopic;


    TextView banner_topTitle;
    ChildViewPager banner_newsGallery;
    CirclePageIndicator banner_indicator_news;
    FrameLayout topLayout;

    private GalleryPagerAdapter mGalleryPagerAdapter;


    /**
     * For two or more slides the count is Integer.MAX_VALUE, which lets the pager scroll on
     * without end. Indices are mapped back onto topList with modulo.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            if (viewList != null && viewList.size() > 1) {
                return Integer.MAX_VALUE;
            } else if (viewList != null && viewList.size() == 1) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = null;
            // The position is never negative here, so the clamp is only a guard. With 4 slides,
            // position 10 shows slide 10 % 4 = 2.
            int positionInImgs = position % topList.size();
            if (positionInImgs < 0) {
                positionInImgs = 0;
            }
            // Makes a fresh centre-cropped view on each call, using the application context, and
            // loads the slide's photo into it.
            imageView = new ImageView(mContext.getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Utils.loadingImage(imageView,
                    topList.get(positionInImgs).getPhoto());
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            return viewList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container)
                    .removeView((View) object);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    };


    private void getLunbo(String newsUrl) {


        // Requests the slide URL. A network error hides the banner area.
        Utils.OkhttpGet()
                .url(newsUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        topLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        try {
                            // Expects a JSON array of slide objects. A missing key makes getString
                            // throw, which is caught below. initBannerView then never runs, and
                            // the slides parsed before the failure stay in mLunbos.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo = (JSONObject) array.get(i);
                                NewsBean news = new NewsBean();
                                news.setTitle(jo.getString("title"));
                                news.setContentID(jo.getString("contentID"));
                                news.setContentUrl(jo.getString("contentUrl"));
                                news.setDoc_type(jo.getString("doc_type"));
                                news.setFrame(jo.getString("frame"));
                                news.setJumptype(jo.getString("jumptype"));
                                // The photo comes from the "jushi_photo" key, not from a key named
                                // "photo".
                                news.setPhoto(jo.getString("jushi_photo"));
                                news.setSecondcategory(jo
                                        .getString("secondcategory"));
                                news.setSharepicurl(jo.getString("sharepicurl"));
                                mLunbos.add(news);
                            }
                            // Runs once, after the whole array has been parsed.
                            initBannerView(mLunbos);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Tells the feed pages to reload by posting the current tab index on EventBus. The spinner is
     * stopped at once rather than after the lists reload.
     */
    @Override
    public void onRefresh() {

        //通知刷新列表的
        EventBus.getDefault().post(new CommunityRefreshEvent(viewpager.getCurrentItem(), true));

        scroll_swipeRefreshLayout.setRefreshing(false);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears Fragment's private child fragment manager by reflection. The next
        // getChildFragmentManager call then builds a new one instead of reusing the one tied to
        // the detached activity. If the field cannot be found or set, the fragment fails with a
        // RuntimeException.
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
     * The refresh layout that initListener wires. It is enabled only while the app bar is fully
     * expanded.
     */
    SwipeRefreshLayout scroll_swipeRefreshLayout;
    private SwipeRefreshLayout swipeLayout;


}
