/*
 * Builds a community home screen: a looping image banner, three horizontal lists (hot posts, hot
 * topics, plates) and a tab strip whose pages are child list fragments. getTopData fetches one
 * home JSON whose result fills each list, and whose slide field is a second URL that getLunbo
 * fetches and turns into banner items. Banner state is shared between the slide list topList, the
 * page listener that records top_position and the tap handler that opens the matching screen.
 * Pull-to-refresh is allowed only while the app bar is fully expanded, and it is passed on to the
 * visible tab through an EventBus event.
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

public class TestSwipeScrollFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CommunityListSecondFrag";
    /**
     * Read from the arguments in init and sent as the "channelid" extra when a banner slide opens
     * a photo, video or article screen.
     */
    private String channelId = "";
    private CategoryMore categoryMore;
    /**
     * List URL with its known file-name suffix removed, e.g. "a/b/list.shtml" becomes "a/b/"; it
     * stays empty when no listed suffix matches.
     */
    private String prefix = "";
    private String url = "";

    private boolean mIsAutoSwitch = true;
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager plateGridLayoutManager;
    private LinearLayoutManager hotPostGridLayoutManager;

    private Handler mHandler = new Handler();
    /**
     * Banner items built by getLunbo; each response replaces this list and the whole list is
     * handed to initBannerView.
     */
    private ArrayList<NewsBean> mLunbos = new ArrayList<>();

    /**
     * Filled in initBannerView; its size alone decides the banner page count in
     * pageAdapter.getCount.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Slides behind the banner, replaced in initBannerView; the page adapter, title updates and
     * tap handler all read this field rather than a parameter.
     */
    private ArrayList<NewsBean> topList = new ArrayList<NewsBean>();
    /**
     * Index into topList of the slide on screen, written by the page-change listener and read on
     * tap; it starts at 0, so a tap before any page change opens the first slide.
     */
    private int top_position = 0;

    private SwipeRefreshLayout swipeLayout;

    private HotPostAdapter hotPostAdapter;
    private HotTopicAdapter hotTopicAdapter;
    private PlateAdapter plateAdapter;

    AppBarLayout appBarLayout;
    SwipeRefreshLayout scroll_swipeRefreshLayout;
    //默认渠道适配器
    private ChannelsAdapter mAdapter;
    TabLayout tablayout;
    WrapContentHeightViewPager viewpager;
    FixedRecyclerView rv_hotpost;
    CoordinatorLayout coordinatorLayout;
    FixedRecyclerView rv_hottopic;
    FixedRecyclerView rv_plate;
    TextView banner_topTitle;
    NestedScrollView nestedScrollView;
    private boolean appBarExpanded = true;

    private ArrayList<Fragment> fragmentList;
    private FragmentPagerAdapter fragmentPagerAdapter;

    //顶部轮播图
    ChildViewPager banner_newsGallery;
    CirclePageIndicator banner_indicator_news;
    FrameLayout topLayout;
    //顶部轮播图适配器
    private GalleryPagerAdapter mGalleryPagerAdapter;
    /**
     * Tab definitions in tab order; ChannelsAdapter reads them by position for fragments and
     * titles, so entries must be added before the adapter is set.
     */
    private List<CategoryMore> newsList = new ArrayList<>();

    /**
     * Only way the fragment gets its "category_more" argument; init reads it without a null check,
     * so creating the fragment any other way fails there.
     */
    public static TestSwipeScrollFrag getInstance(CategoryMore categoryMore){
        TestSwipeScrollFrag fragmentSecond = new TestSwipeScrollFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more",categoryMore);
        fragmentSecond.setArguments(bundle);
        return fragmentSecond;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_communitylistsecond;
    }

    @Override
    public void init() {
        float bannerStripHeight = this.getResources().getDimension(R.dimen.jushi_banner_strip_height);

        Bundle args = getArguments();
        // Requires the argument set by getInstance; a missing bundle or category throws here.
        categoryMore = (CategoryMore) args.getSerializable("category_more");
        channelId = categoryMore.getChannelID();

        // Requires the view fields to be bound already, since scroll_swipeRefreshLayout is used
        // directly.
        scroll_swipeRefreshLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);

        String listUrl = categoryMore.getListUrl();
        // Longer suffixes that end in a shorter one are tested first, e.g. "list_news.shtml"
        // before "news.shtml", so the first match strips the whole file name.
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

        url = listUrl;
        // A list URL without "http" in it is treated as relative and joined to the home URL.
        if (!listUrl.contains("http")) {
            url = NetApi.getHomeURL() + listUrl;
        }
        // The value computed above is replaced, so url always ends up as NetApi.TOPIC_LIST.
        url = NetApi.TOPIC_LIST;
    }

    @Override
    public void initView() {

        // A separate LayoutManager per RecyclerView is needed because RecyclerView rejects a
        // manager that is already attached to another list.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        plateGridLayoutManager = new LinearLayoutManager(getActivity());
        plateGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotPostGridLayoutManager = new LinearLayoutManager(getActivity());
        hotPostGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_hotpost.setLayoutManager(hotPostGridLayoutManager);
        rv_hottopic.setLayoutManager(linearLayoutManager);
        rv_plate.setLayoutManager(plateGridLayoutManager);

        // Starts the network load at view setup; the banner and the three lists fill in later from
        // callbacks, and each stays empty if its part of the response is missing.
        getTopData();

    }

    /**
     * Builds the banner from the parsed slides: hides the container when there are none, otherwise
     * stores the list, fills viewList, shows the first title, links the indicator and installs the
     * page and tap listeners.
     */
    private void initBannerView(ArrayList<NewsBean> topList) {
        if (topList == null || topList.size() == 0) {
            topLayout.setVisibility(View.GONE);
            return;
        }
        topLayout.setVisibility(View.VISIBLE);
        // Stored in the field because pageAdapter and both listeners read
        // TestSwipeScrollFrag.this.topList, not the argument.
        this.topList = topList;
        viewList.clear();
        int count = 0;
        for (NewsBean bean : topList) {
            LogUtil.i(TAG, "topList->" + bean.toString());
            ImageView view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (StringUtil.isNotEmpty(bean.getPhoto())) {
                Utils.loadingImage(view, bean.getPhoto());
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(R.mipmap.jushi_logo_jushi);
            }
            count++;
            if (count <= topList.size()) {
                viewList.add(view);
            }
        }
        // Shows the first title at once, because the page listener only updates it on a later page
        // change.
        banner_topTitle.setText(topList.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        // The listener is set on the indicator, which now owns the pager's page-change callbacks
        // after setViewPager.
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                try {
                    // Raw positions come from an effectively endless pager, so they are reduced
                    // modulo the slide count; with 3 slides, page 7 shows slide 7 % 3 = 1. Any
                    // exception here is ignored and the title stays unchanged.
                    banner_topTitle.setText(TestSwipeScrollFrag.this.topList.get(pos % TestSwipeScrollFrag.this.topList.size()).getTitle());
                    top_position = pos % TestSwipeScrollFrag.this.topList.size();

                } catch (Exception e) {
                }

            }

            @Override
            public void onPageScrolled(int paramInt1, float paramFloat,
                                       int paramInt2) {
            }

            @Override
            public void onPageScrollStateChanged(int paramInt) {
            }
        });
        banner_newsGallery.destory();
        // Auto-play starts only with two or more slides, the same condition under which getCount
        // pages endlessly.
        if (topList.size() > 1) {
            banner_newsGallery.startAutoShow();
        }

        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view) {
                // Uses the index stored by the page listener, not the touched view, to choose the
                // slide.
                NewsBean newsBean = TestSwipeScrollFrag.this.topList.get(top_position);
                LogUtil.e("CommunityListSecondFrag", "position===" + top_position);
                // Slides that carry a non-empty button list are not opened on tap.
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e("CommunityListSecondFrag", "走没有点击事件了---------");
                } else if (newsBean != null) {
                    String type = newsBean.getType();
                    String doc_type = newsBean.getDoc_type();
                    String jumptype = newsBean.getJumptype();
                    System.out.println("---------" + type + "-------" + newsBean.getTitle());
                    // jumptype "1" takes priority: the bean is posted on the EventBus and no
                    // screen is started here. Otherwise doc_type picks the target: "3" list page,
                    // "2" photo gallery, "1" video, anything else or empty the article screen.
                    if (jumptype.equals("1")) {
                        EventBus.getDefault().post(newsBean);
                    } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                        //公共列表
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelID(newsBean.getContentID());
                        categoryMore.setListUrl(newsBean.getContentUrl());
                        categoryMore.setTitle(newsBean.getTitle());
                        categoryMore.setExlink(newsBean.isExlink());
                        categoryMore.setLinkType(newsBean.getType());
                        Intent intent_public_page = new Intent(mContext, PublicUseFirstActivity.class);
                        intent_public_page.putExtra("category_more", categoryMore);
                        intent_public_page.putExtra("page_login", 20);
                        mContext.startActivity(intent_public_page);
                    } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                        //图集
                        Intent intent1 = new Intent(mContext, PhotoDetailActivity.class);
                        intent1.putExtra("newsBean", newsBean);
                        intent1.putExtra("type", "news");
                        intent1.putExtra("channelid", channelId);
                        startActivity(intent1);
                    } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                        //视频
                        Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", channelId);
                        startActivity(intent);

                    } else {
                        //图文
                        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", channelId);
                        startActivity(intent);

                    }

                }
            }
        });
    }

    /**
     * Banner adapter that builds a fresh image for each page from topList; no state is saved or
     * restored.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            return viewList.size();
        }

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
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the added ImageView itself as
            // the page key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Maps the large pager position to a slide, e.g. position 10 with 4 slides gives slide
            // 2; negative results are clamped to 0.
            int pos = position % topList.size();
            if (pos < 0) {
                pos = 0;
            }

            // A new ImageView is made on every call instead of reusing viewList, and destroyItem
            // removes it when the page leaves the window.
            ImageView image = new ImageView(mContext.getApplicationContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Utils.loadingImage(image, topList.get(pos).getPhoto());

            ((ViewPager) container).addView(image);
            return image;
        }

        @Override
        public void finishUpdate(View container) {
        }
    };

    @Override
    public void initData() {
        // Defines three fixed tabs, each with its own list URL; both flags are false, so
        // ChannelsAdapter makes a CommunityListFragment for every tab.
        for (int i = 0; i < 3; i++) {
            CategoryMore entity = new CategoryMore();
            if (i == 0) {
                entity.setChannelName("新鲜事");
                entity.setListUrl(NetApi.TOPIC_LIST);
            } else if (i == 1) {
                entity.setChannelName("好友动态");
                entity.setListUrl(NetApi.TOPIC_FRIEND_LIST);
            } else if (i == 2) {
                entity.setChannelName("关注话题");
                entity.setListUrl(NetApi.TOPIC_LIST_WATCH);
            }
            entity.setExlink(false);
            entity.setCommunity(false);
            newsList.add(entity);
        }

        // Must run after newsList is filled, because the adapter's count and titles come from that
        // list.
        initAdapter();
    }


    /**
     * 适配器初始化
     */
    private void initAdapter() {
        try {
            // Uses the child fragment manager so the tab pages belong to this fragment, not to the
            // activity.
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewpager.setAdapter(mAdapter);
            // 将TabLayout和ViewPager进行关联，让两者联动起来
            tablayout.setupWithViewPager(viewpager);

            // 通过反射调整每个Tab的宽度和左右间距
            try {
                // Reads TabLayout's private tab container by field name; if the support library
                // lacks these fields, the exception is caught and the tabs keep their default
                // size.
                Field field_mTabStrip = tablayout.getClass().getDeclaredField("mTabStrip");
                field_mTabStrip.setAccessible(true);

                LinearLayout mTabStrip = (LinearLayout) field_mTabStrip.get(tablayout);

                // Each tab gets 25dp of margin on both sides, converted to pixels once before the
                // loop.
                int dp25 = Utils.dip2px(25);

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {

                    View tabView = mTabStrip.getChildAt(i);

                    Field field_mTextView = tabView.getClass().getDeclaredField("mTextView");
                    field_mTextView.setAccessible(true);

                    TextView mTextView = (TextView) field_mTextView.get(tabView);

                    // Padding is cleared so the tab width below equals its text width.
                    tabView.setPadding(0, 0, 0, 0);

                    int width = 0;
                    // Before layout the text view has width 0, so it is measured with an
                    // unspecified spec (0, 0) to get its natural width.
                    width = mTextView.getWidth();
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    // The cast holds because the tab views are children of the LinearLayout taken
                    // from mTabStrip.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = dp25;
                    params.rightMargin = dp25;

                    tabView.setLayoutParams(params);

                    tabView.invalidate();
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("CommunityListSecondFrag", "initAdapter出错");
        }
    }

    /**
     * 监听设置
     */
    @Override
    public void initListener() {

        // This fragment's onRefresh handles the pull gesture.
        scroll_swipeRefreshLayout.setOnRefreshListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.e(TAG, "verticalOffset" + verticalOffset);
                appBarExpanded = verticalOffset >= 0;
                // verticalOffset is 0 only when the app bar is fully expanded; any negative value
                // means it is partly collapsed, so the pull gesture is disabled and cannot fight
                // the collapse.
                if (verticalOffset < 0) {
                    scroll_swipeRefreshLayout.setEnabled(false);
                } else {
                    scroll_swipeRefreshLayout.setEnabled(true);
                }
            }
        });


        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // A scroll inside the nested scroll view leaves pull-to-refresh on only while the
                // app bar is fully expanded and the view is at its top.
                scroll_swipeRefreshLayout.setEnabled(appBarExpanded && !nestedScrollView.canScrollVertically(-1));

            }
        });

        rv_hotpost.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items come from HotPostAdapter; a null item, for example a position outside the
                // data, is ignored.
                CommunityListItemBean item = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (item != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", item);
                    TestSwipeScrollFrag.this.startActivity(intent);
                }


            }
        });

        rv_hottopic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityListItemBean item = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (item != null) {
                    // Opens a topic list: the topic's title and category go into a CategoryMore
                    // with the category list URL, and PublicUseFirstActivity is started with
                    // page_login 30.
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(item.getTitle());
                    categoryMore.setTopiccategory(item.getTopiccategory());
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", categoryMore);
                    TestSwipeScrollFrag.this.startActivity(intent);
                }
            }
        });

        rv_plate.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e(TAG, "rv_plate===");
                // Plate items are passed whole to PlateDetailActivity under the "plate" key.
                TopicCategoryBean.TopicCategoryItemBean startCommunityItem = (TopicCategoryBean.TopicCategoryItemBean) adapter.getItem(position);
                if (startCommunityItem != null) {
                    Intent intent = new Intent(mContext, PlateDetailActivity.class);
                    intent.putExtra("plate", startCommunityItem);
                    startActivity(intent);
                }
            }
        });

        /**
         * TabLayout 选中事件
         */
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the tapped tab and reports the selection to Sensors
                // Analytics.
                viewpager.setCurrentItem(tab.getPosition());
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The newly selected tab moves the pager.
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }
        });
    }


    public void getTopData() {
        // Single request for the home data; errors are ignored, so every section stays as it was.
        Utils.OkhttpGet().url(NetApi.CommunityChannelList.TOPIC_HOME).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                CommunityHomeBean communityHomeBean = Utils.fromJson(response, CommunityHomeBean.class);
                // slide holds a URL, not the slides, so the banner needs a second request through
                // getLunbo.
                if (communityHomeBean != null && !TextUtils.isEmpty(communityHomeBean.result.slide)) {
                    getLunbo(communityHomeBean.result.slide);
                }

                // Each section is filled on its own when its list is present and non-empty, so a
                // missing section does not block the others.
                if (communityHomeBean != null && communityHomeBean.result.plate != null && communityHomeBean.result.plate.size() > 0) {
                    initPlate(communityHomeBean.result.plate);

                }

                if (communityHomeBean != null && communityHomeBean.result.hottopic != null && communityHomeBean.result.hottopic.size() > 0) {
                    initHotTopic(communityHomeBean.result.hottopic);
                }

                if (communityHomeBean != null && communityHomeBean.result.hotpost != null && communityHomeBean.result.hotpost.size() > 0) {
                    initHotPost(communityHomeBean.result.hotpost);
                }

            }
        });
    }



    private void initHotPost(ArrayList<CommunityListItemBean> hotpost) {

        if (hotpost != null && hotpost.size() >= 0) {
            // Each call makes a new adapter over the given list and replaces any earlier one on
            // the RecyclerView.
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


    private void getLunbo(String slide) {
        // Fetches the banner JSON array from the slide URL; a network error hides the banner
        // container.
        Utils.OkhttpGet().url(slide).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                topLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<NewsBean> lunbos = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChild = (JSONObject) jsonArray.get(i);
                        NewsBean item = new NewsBean();
                        // getString throws when a key is missing, so one incomplete slide ends
                        // parsing; the banner is then not built and mLunbos keeps the slides
                        // it showed.
                        item.setTitle(jsonChild.getString("title"));
                        item.setContentID(jsonChild.getString("contentID"));
                        item.setContentUrl(jsonChild.getString("contentUrl"));
                        item.setDoc_type(jsonChild.getString("doc_type"));
                        item.setFrame(jsonChild.getString("frame"));
                        item.setJumptype(jsonChild.getString("jumptype"));
                        item.setPhoto(jsonChild.getString("jushi_photo"));
                        item.setSecondcategory(jsonChild.getString("secondcategory"));
                        item.setSharepicurl(jsonChild.getString("sharepicurl"));

                        lunbos.add(item);
                    }

                    // Passes the whole list, so the banner shows every slide parsed from this
                    // response.
                    mLunbos = lunbos;
                    initBannerView(mLunbos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        // Sends the index of the visible tab with the refresh flag so listeners of
        // CommunityRefreshEvent can reload that tab.
        EventBus.getDefault().post(new CommunityRefreshEvent(viewpager.getCurrentItem(),true));
        // The spinner is stopped at once, so it never waits for the reload to finish.
        scroll_swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 内嵌新闻列表
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages come from newsList by position and are built through this fragment's child
         * fragment manager.
         */
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            // A null newsList returns a null fragment; an out-of-range position throws from get.
            CategoryMore entity = newsList == null ? null : newsList.get(position);
            if (entity == null) {
                System.out.println("这里返回为空");
                return null;
            }
            boolean exlink = entity.isExlink();
            boolean community = entity.isCommunity();

            // Linked entries get RecyclerViewMoreHeadFrag; all other entries, community or not,
            // get CommunityListFragment.
            if (exlink) {
                // 链接推送页面
                return RecyclerViewMoreHeadFrag.getInstance(entity);
            } else {
                if (community) {
                    // 圈子频道社区内容
                    return CommunityListFragment.getInstance(entity);
                } else {
                    // 普通频道
                    return CommunityListFragment.getInstance(entity);
                }
            }


        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, otherwise the number of tab entries.
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsList == null ? "" : newsList.get(position).getChannelName() + "";
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子FragmentManager
        try {
            // Sets the support Fragment's private child manager field to null by reflection after
            // detach; a missing or inaccessible field is rethrown as a RuntimeException, which
            // crashes the detach.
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
     * Click handler for the entry points on the community page. The topic list and the publish
     * screen require a login; the "more" entries open PublicUseFirstActivity directly.
     */
    public void onClick(View v){
        switch (v.getId()){

            /**
             * 圈子页面的全部话题
             */
            case calberia.app.zsqd.R.id.iv_guanzhu:
                // Reads the stored login_state flag, defaulting to false, so users who never
                // logged in are sent to LoginActivity instead.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            /**
             * 发布话题
             */
            case calberia.app.zsqd.R.id.tv_fatie_fatie:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            /**
             * 圈子页面的更多热帖
             */
            case calberia.app.zsqd.R.id.ll_hotpost: {
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                // Passes a view id as page_login so PublicUseFirstActivity can tell which "more"
                // entry opened it.
                intent.putExtra("page_login", R.id.ll_hotpost);
                startActivity(intent);

                break;
            }

            /**
             * 圈子页面的更多话题
             */
            case calberia.app.zsqd.R.id.ll_hottopic: {
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", R.id.ll_hottopic);
                startActivity(intent);

                break;
            }

        }
        // Runs after the switch, so every click is reported to Sensors Analytics, whether or not a
        // case matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
