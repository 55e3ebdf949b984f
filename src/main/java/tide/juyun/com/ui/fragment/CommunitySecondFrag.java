/*
 * Hosts the community home screen: a header with a rotating image banner and horizontal rows of
 * plates, hot topics and hot posts, above a three-tab pager of post lists. A single home request
 * fills the header rows and gives the address of a second request whose JSON array becomes the
 * banner pages. Banner taps go through one dispatcher that picks a detail screen from the item's
 * jump type, doc type and media type. The scroll listener, the NestedEvent subscriber and
 * onRefresh all toggle whether the outer scroll view may scroll, so the tab strip pins at the top
 * while the inner lists scroll.
 */
package tide.juyun.com.ui.fragment;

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

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.GalleryPagerAdapter;
import tide.juyun.com.adapter.HotPostAdapter;
import tide.juyun.com.adapter.HotTopicAdapter;
import tide.juyun.com.adapter.PlateAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityHomeBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.CommunityRefreshEvent;
import tide.juyun.com.bean.event.NestedEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.JMDCanSwitchActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PlateDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.ui.view.nested.JudgeNestedScrollView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

/**
 * Registers with EventBus in init and unregisters in onDestroy, so every instance receives
 * NestedEvent posts only between those two calls.
 */
public class CommunitySecondFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "CommunitySecondFrag";
    private ChannelsAdapter mAdapter;
    private String channelId = "";
    private String prefix = "";
    private String url = "";
    /**
     * Holds the status bar height, set once tablayout has been laid out; the scroll listener
     * compares the tab strip's on-screen top against it.
     */
    private int toolBarPositionY;

    private GalleryPagerAdapter mGalleryPagerAdapter;
    private static final int AUTO_SWITCH_INTERVAL = 5000;
    private boolean mIsAutoSwitch = true;

    ViewPager viewpager;

    private Handler mHandler = new Handler();
    ChildViewPager banner_newsGallery;
    CirclePageIndicator banner_indicator_news;
    TextView banner_topTitle;
    /**
     * Collects the banner items parsed by getLunbo and is passed whole to initBannerView.
     */
    private ArrayList<NewsBean> mLunbos = new ArrayList<>();
    /**
     * One ImageView per banner item; the pager adapter's getCount and the click handlers take
     * their size from this list.
     */
    private List<ImageView> viewList = new ArrayList<ImageView>();
    /**
     * The list whose entries back the banner title and the single-touch handler, indexed by
     * top_position.
     */
    private ArrayList<NewsBean> topList = new ArrayList<>();
    /**
     * Index of the banner page now shown, kept in 0..topList.size()-1 by the page-change
     * listener's modulo.
     */
    private int top_position = 0;

    private List<CategoryMore> newsList = new ArrayList<>();
    private CategoryMore categoryMore;
    /**
     * instantiateItem folds the pager position by this list's size, so it must be non-empty
     * whenever the banner pager asks for pages.
     */
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();

    FrameLayout topLayout;

    TabLayout tablayout;
    /**
     * A second tab strip bound to the same pager; the scroll listener shows it only once the main
     * strip has scrolled up under the status bar.
     */
    TabLayout magicIndicatorTitle;
    LinearLayout ll_hotpost;
    View divider_hotpost;
    FixedRecyclerView rv_hotpost;
    private HotPostAdapter hotPostAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager hotPostGridLayoutManager;
    private HotTopicAdapter hotTopicAdapter;
    private PlateAdapter plateAdapter;
    FixedRecyclerView rv_hottopic;
    FixedRecyclerView rv_plate;
    View divider_hottopic;
    private LinearLayoutManager plateGridLayoutManager;

    SwipeRefreshLayout scroll_swipeRefreshLayout;

    CollapsingToolbarLayout collapse;
    JudgeNestedScrollView scrollView;

    private FragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragmentList;

    /**
     * Stores the category under the key "category_more", which init reads back; a fragment built
     * without this factory has no arguments and init would fail on them.
     */
    public static CommunitySecondFrag getInstance(CategoryMore categoryMore) {
        CommunitySecondFrag frag = new CommunitySecondFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int setLayoutId() {
        // The layout comes from the R class of the calberia.app.zsqd package, while colors and
        // most ids come from listen.juyun.com.R.
        return calberia.app.zsqd.R.layout.fragment_communitysecond;
    }

    /**
     * Relies on the view fields such as topLayout and scroll_swipeRefreshLayout already being
     * bound before it runs.
     */
    @Override
    public void init() {
        //注册事件
        EventBus.getDefault().register(this);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // Gives the banner a 16:9 box over the full screen width, e.g. width 1080 px gives height
        // 1080*9/16 = 607 after integer division.
        layoutParams.height = (Utils.getScreenWidth(mContext) * 9 / 16);
        layoutParams.width = Utils.getScreenWidth(mContext);
        topLayout.setLayoutParams(layoutParams);
        Bundle args = getArguments();
        // The category and its list URL must be non-null, otherwise the endsWith checks below
        // throw.
        categoryMore = (CategoryMore) args.getSerializable("category_more");
        channelId = categoryMore.getChannelID();
        scroll_swipeRefreshLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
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
        // url first takes listUrl, with the home URL put in front when it has no "http", but the
        // last assignment leaves it as NetApi.TOPIC_LIST for any listUrl.
        url = listUrl;
        if (!listUrl.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        url = NetApi.TOPIC_LIST;
    }

    /**
     * Sets up the three horizontal header rows, sizes the tab pager after layout, installs the
     * scroll listener that pins the tabs, and starts the header request.
     */
    @Override
    public void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        plateGridLayoutManager = new LinearLayoutManager(getActivity());
        plateGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        hotPostGridLayoutManager = new LinearLayoutManager(getActivity());
        hotPostGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Each header row gets its own LinearLayoutManager, since a layout manager can serve only
        // one RecyclerView at a time.
        rv_hotpost.setLayoutManager(hotPostGridLayoutManager);
        rv_hotpost.setHasFixedSize(true);
        // With nested scrolling off, the hot post and hot topic rows do not pass vertical scroll
        // to the outer scroll view.
        rv_hotpost.setNestedScrollingEnabled(false);
        rv_hottopic.setLayoutManager(linearLayoutManager);
        rv_hottopic.setHasFixedSize(true);
        rv_hottopic.setNestedScrollingEnabled(false);
        rv_plate.setLayoutManager(plateGridLayoutManager);

        //按屏幕高度计算ViewPager的高度
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                // This runs inside tablayout.post so that tablayout.getHeight() is read after
                // layout rather than as 0.
                toolBarPositionY = StatusBarUtil.getStatusBarHeight(mContext);
                LogUtil.e(TAG, "----------------toolBarPositionY------------:" + toolBarPositionY);

                ViewGroup.LayoutParams layoutParams = viewpager.getLayoutParams();
                int screenHeight = Utils.getScreenHeight(mContext);
                // The pager fills the screen below the status bar, a 40 dp bar and the tab strip,
                // plus 1 px; e.g. 1920 - 72 - 120 - 144 + 1 = 1585 px at 3x density.
                layoutParams.height = Utils.getScreenHeight(mContext) - toolBarPositionY - Utils.dip2px(40) - tablayout.getHeight() + 1;

                LogUtil.e(TAG, "----------------screenHeight------------:" + screenHeight);

                viewpager.setLayoutParams(layoutParams);
            }
        });


        // Decides on each scroll, from where the tab strip sits on screen, whether the duplicate
        // tab strip shows and whether the outer view keeps scrolling.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            int h = Utils.dp2px(mContext, 170);
            int color = 0;
            {
                int re = ContextCompat.getColor(mContext, R.color.white);
                // Keeps the RGB bits of white and clears the alpha byte, e.g. 0xFFFFFFFF becomes
                // 0x00FFFFFF.
                color = re & 0x00ffffff;
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocationOnScreen fills index 0 with x and index 1 with y in screen pixels, so
                // y already includes the status bar.
                int positions[] = new int[2];
                tablayout.getLocationOnScreen(positions);
                int x = positions[0];
                int y = positions[1];

                // With status bar 72 px and 40 dp = 120 px, the duplicate strip shows once the
                // real strip's top is above y = 192.
                if (y < toolBarPositionY + Utils.dip2px(40)) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                }

                // Once the strip's top is above 40 dp from the screen top, outer scrolling stops
                // so the tab pager's own lists take the gesture.
                if (y < Utils.dip2px(40)) {
                    scrollView.setNeedScroll(false);
                } else {
                    scrollView.setNeedScroll(true);
                }
                lastScrollY = scrollY;
            }
        });

        getTopData();
    }

    /**
     * Runs on the main thread because it touches scrollView; status 1 lets the outer view scroll
     * again and any other status stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NestedEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            scrollView.setNeedScroll(true);
        } else {
            scrollView.setNeedScroll(false);
        }
    }

    /**
     * 用来初始化图片控件
     */
    private void initBannerView(final ArrayList<NewsBean> list_slide) {
        // Saved before the empty check, so an empty list also empties what instantiateItem folds
        // by.
        mTopBannerList = list_slide;
        // A null or empty slide list hides the whole banner box and builds no pages.
        if (list_slide == null || list_slide.size() == 0) {
            topLayout.setVisibility(View.GONE);
            return;
        }

        topLayout.setVisibility(View.VISIBLE);
        // The title and single-touch handlers index topList, so it must hold the same items as the
        // views built below.
        topList = list_slide;
        int index = 0;
        for (final NewsBean itemBean : list_slide) {
            LogUtil.i(TAG, "topList->" + itemBean.toString());
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (StringUtil.isNotEmpty(itemBean.getPhoto())) {
                ImageUtils.GildeWithNoCacheByDpi(mContext, itemBean.getPhoto(), image);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(calberia.app.zsqd.R.mipmap.logo_jushi);
            }

            // Every image shares one handler that reads the current top_position rather than its
            // own index, so a tap opens whatever page is showing.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item with a non-empty button list only logs and opens nothing; other
                    // items go to jumpByNewsBeanDoctype.
                    final NewsBean newsBean = list_slide.get(top_position % viewList.size());
                    LogUtil.e(TAG, "position===" + top_position);
                    if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "\u8d70\u6ca1\u6709\u70b9\u51fb\u4e8b\u4ef6\u4e86---------");
                    } else {
                        jumpByNewsBeanDoctype(newsBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            index++;
            if (index <= list_slide.size()) {
                viewList.add(image);
            }
        }

        // Shows the first item's title at once, because onPageSelected does not fire for the
        // starting page.
        banner_topTitle.setText(list_slide.get(0).getTitle());
        // pageAdapter reads viewList, so it is attached only after the loop has filled that list.
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        // The listener is set on the indicator, which forwards page changes from the banner pager
        // it was just bound to.
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // Folds the position by the list size, e.g. position 7 with 3 items gives
                    // title and top_position of item 1; any exception here is ignored.
                    banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                    top_position = position % topList.size();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The banner pager's destory() is called before auto show is started again, and auto show
        // starts only when there are at least two pages.
        banner_newsGallery.destory();
        if (list_slide.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        // Single touches on the banner pager take the same route as image clicks, with the item
        // read from topList at top_position.
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            public void onSingleTouch(View v) {
                NewsBean nb = topList.get(top_position);
                LogUtil.e(TAG, "position===" + top_position);
                if (nb.getButtonlist() != null && nb.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "\u8d70\u6ca1\u6709\u70b9\u51fb\u4e8b\u4ef6\u4e86---------");
                } else {
                    jumpByNewsBeanDoctype(nb);
                }
            }
        });
    }

    /**
     * Serves banner pages straight from viewList, returning each ImageView itself as the page key.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {

            // An empty viewList gives count 0, so the pager never calls instantiateItem with a
            // zero-size modulo in that case.
            if (viewList == null || !(viewList.size() > 0)) {
                return 0;
            }
            return viewList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Folds the pager position into the item range, e.g. position 4 with 3 items gives 1;
            // the negative check guards the modulo result.
            position = position % mTopBannerList.size();
            if (position < 0) {
                position = 0;
            }
            ImageView iv = viewList.get(position);
            ViewParent vp = iv.getParent();
            // A View can have only one parent, so it is detached first; adding a view that still
            // has a parent throws IllegalStateException.
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(iv);
            }
            ((ViewPager) container).addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // True only when the page key is that same ImageView, which holds because
            // instantiateItem returns the view it added.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returns null, so the banner pager keeps no saved state of its own across recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    };

    /**
     * Builds the three tab categories in fixed order: position 0 the fresh list, 1 the friends
     * feed, 2 the followed topics list.
     */
    @Override
    public void initData() {
        for (int i = 0; i < 3; i++) {
            CategoryMore categoryMore = new CategoryMore();
            if (i == 0) {
                categoryMore.setChannelName("新鲜事");
                categoryMore.setListUrl(NetApi.TOPIC_LIST);
            } else if (i == 1) {
                categoryMore.setChannelName("好友动态");
                categoryMore.setListUrl(NetApi.TOPIC_FRIEND_LIST);
            } else if (i == 2) {
                categoryMore.setChannelName("关注话题");
                categoryMore.setListUrl(NetApi.TOPIC_LIST_WATCH);
            }


            // Both flags false sends every tab down the last branch of ChannelsAdapter.getItem.
            categoryMore.setExlink(false);
            categoryMore.setCommunity(false);
            newsList.add(categoryMore);
        }

        // Attaches the adapter only after newsList holds all three entries, since getCount and
        // getPageTitle read it.
        initAdapter();
    }

    /**
     * Binds the pager and both tab strips; any failure is logged and leaves the pager without tabs
     * instead of crashing.
     */
    private void initAdapter() {
        try {
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewpager.setAdapter(mAdapter);

            // setupWithViewPager fills the tabs from getPageTitle, so both strips show the same
            // three channel names.
            tablayout.setupWithViewPager(viewpager);

            magicIndicatorTitle.setupWithViewPager(viewpager);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "initAdapter出错");
        }

    }

    // ViewPager适配器
    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * With the entries from initData, exlink and community are both false, so each tab gets a
         * CommunityListNestedFrag for its CategoryMore.
         */
        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            // newsList.get throws for an index at or beyond its size; the null check only guards a
            // null list.
            CategoryMore categoryMore = newsList == null ? null : newsList.get(position);
            if (categoryMore == null) {
                System.out.println("这里返回为空");
                return null;
            }
            boolean exlink = categoryMore.isExlink();
            boolean community = categoryMore.isCommunity();
            if (exlink) {
                return RecyclerViewMoreHeadFrag.getInstance(categoryMore);
            } else if (community) {
                return CommunityListNestedFrag.getInstance(categoryMore);

            } else {
                return CommunityListNestedFrag.getInstance(categoryMore);
            }


        }

        /**
         * Returns the number of categories, which is 3 after initData and 0 before it.
         */
        @Override
        public int getCount() {
            if (newsList != null && newsList.size() != 0) {
                return newsList.size();
            } else {
                return 0;
            }
        }

        /**
         * The "" concatenation turns a null channel name into the text "null" rather than an empty
         * title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return newsList != null ? newsList.get(position).getChannelName() + "" : "";
        }
    }

    /**
     * Picks the target screen in a fixed order: jump type "1" first, then doc types 4, 5, 3, 2, 1,
     * 9 and 10, then the generic article rules.
     */
    private void jumpByNewsBeanDoctype(NewsBean newsBean) {
        if (newsBean == null) {
            return;
        }
        String doctype = newsBean.getDoc_type();
        // A null or empty jump type becomes "", so the equals below cannot throw.
        String jumpType = TextUtils.isEmpty(newsBean.getJumptype()) ? "" : newsBean.getJumptype();
        int mediatype = newsBean.getMediatype();
        // Jump type "1" wins over any doc type: e.g. jump type "1" with doc type "2" is only
        // posted on EventBus and opens no activity here.
        if (jumpType.equals("1")) {
            EventBus.getDefault().post(newsBean);
        } else if (!CommonUtils.isNull(doctype) && "4".equals(doctype)) {
            //直播
            StartSDKUtils.startJxLiveManager(mContext, newsBean);
        } else if (!CommonUtils.isNull(doctype) && "5".equals(doctype)) {
            Intent intent = new Intent(mContext, PDFViewActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("url", newsBean.getPdf());
            startActivity(intent);
        } else if (!CommonUtils.isNull(doctype) && "3".equals(doctype)) {
            CategoryMore categoryMore = new CategoryMore();
            categoryMore.setChannelID(newsBean.getContentID());
            categoryMore.setListUrl(newsBean.getContentUrl());
            categoryMore.setTitle(newsBean.getTitle());
            categoryMore.setExlink(newsBean.isExlink());
            categoryMore.setLinkType(newsBean.getType());

            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", categoryMore);
            mContext.startActivity(intent);

        } else if (!CommonUtils.isNull(doctype) && "2".equals(doctype)) {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", channelId);
            startActivity(intent);

        } else if (!CommonUtils.isNull(doctype) && "1".equals(doctype)) {
            // Media type 0 opens the player screen and 1 or 2 the switchable screen; any other
            // media type opens nothing.
            if (mediatype == 0) {
                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                startActivity(intent);
            } else if (mediatype == 1 || mediatype == 2) {
                Intent intent = new Intent(mContext, JMDCanSwitchActivity.class);
                intent.putExtra("newsBean", newsBean);
                // Passes the list URL of the fragment's own category, read from the field set in
                // init, not from the tapped item.
                intent.putExtra("totalurl", categoryMore.getListUrl());
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                getContext().startActivity(intent);
            }
        } else if (!CommonUtils.isNull(doctype) && "9".equals(doctype)) {
            // A relative content URL gets the home URL in front, e.g. "c/list.json" becomes home
            // URL + "c/list.json"; a null content URL opens nothing.
            String listUrl = newsBean.getContentUrl();
            if (listUrl == null) {
                return;
            }
            if (!listUrl.startsWith("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
            intent.putExtra("listUrl", listUrl);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doctype) && "10".equals(doctype)) {
            // Doc type 10 only sends a logged-out user to login; for a logged-in user this branch
            // opens nothing.
            if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
                return;
            }
        } else {
            // Anything reaching the generic rules needs a content URL, otherwise the tap is
            // dropped.
            if (TextUtils.isEmpty(newsBean.getContentUrl())) {
                return;
            }

            // Both the global setting and the item must say "0" for comments to take this screen;
            // the global default is "1".
            if (SharePreUtil.getString(mContext, "whole_allowcomment", "1").equals("0")
                    && !TextUtils.isEmpty(newsBean.getAllowcomment())
                    && newsBean.getAllowcomment().equals("0")) {
                Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                startActivity(intent);
            } else if (newsBean.isItemList() && !newsBean.isAdvert() && !newsBean.isListAdvert()) {
                // List items that are not ads open as a list screen built from the item's id, URL,
                // title and link type.
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setChannelID(newsBean.getContentID());
                categoryMore.setListUrl(newsBean.getContentUrl());
                categoryMore.setTitle(newsBean.getTitle());
                categoryMore.setExlink(newsBean.isExlink());
                categoryMore.setLinkType(newsBean.getType());

                Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
                intent.putExtra("category_more", categoryMore);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                // Sets the item's exlink flag to true on the same object before it is put in the
                // intent.
                newsBean.setExlink(true);
                intent.putExtra("newsBean", newsBean);
                startActivity(intent);
            }
        }

    }

    /**
     * Wires pull-to-refresh, taps on the three header rows and tab selection to the pager.
     */
    @Override
    public void initListener() {
        scroll_swipeRefreshLayout.setOnRefreshListener(this);

        // Each row handler casts the adapter item to the type that row's adapter was built with in
        // initHotPost, initHotTopic or initPlate.
        rv_hotpost.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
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
                TopicCategoryBean.TopicCategoryItemBean.Child child = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (child != null) {
                    CategoryMore maincategory = new CategoryMore();
                    maincategory.setTitle(child.getTitle());
                    maincategory.setTopiccategory(child.getTopiccategory());
                    // A hot topic opens the shared activity in mode 30 with a category that lists
                    // that topic category.
                    maincategory.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    maincategory.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", maincategory);
                    startActivity(intent);
                }
            }
        });

        rv_plate.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e(TAG, "rv_plate===");
                TopicCategoryBean.TopicCategoryItemBean child = (TopicCategoryBean.TopicCategoryItemBean) adapter.getItem(position);

                if (child != null) {
                    Intent intent = new Intent(mContext, PlateDetailActivity.class);
                    intent.putExtra("plate", child);
                    startActivity(intent);
                }
            }
        });

        // A selected or reselected tab moves the pager to that tab's position.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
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
     * Fetches the community home once; its slide field is a second URL fetched by getLunbo, and
     * its plate, hottopic and hotpost lists fill the rows.
     */
    public void getTopData() {
        Utils.OkhttpGet()
                .url(NetApi.CommunityChannelList.TOPIC_HOME)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            // A non-null bean with a null result throws below and ends in the
                            // catch block.
                            CommunityHomeBean communityHomeBean = Utils.fromJson(response, CommunityHomeBean.class);
                            if (communityHomeBean != null) {
                                if (!TextUtils.isEmpty(communityHomeBean.result.slide)) {
                                    getLunbo(communityHomeBean.result.slide);
                                }
                            }
                            // Each row is filled only when its list is non-empty; an empty list
                            // leaves the row's adapter unset.
                            if (communityHomeBean != null && communityHomeBean.result.plate != null && communityHomeBean.result.plate.size() > 0) {
                                initPlate(communityHomeBean.result.plate);
                            }
                            if (communityHomeBean != null && communityHomeBean.result.hottopic != null && communityHomeBean.result.hottopic.size() > 0) {
                                rv_hottopic.setVisibility(View.VISIBLE);
                                initHotTopic(communityHomeBean.result.hottopic);
                            }
                            if (communityHomeBean != null && communityHomeBean.result.hotpost != null && communityHomeBean.result.hotpost.size() > 0) {
                                rv_hotpost.setVisibility(View.VISIBLE);
                                initHotPost(communityHomeBean.result.hotpost);
                            }
                        } catch (Exception e) {
                            // Any exception while filling the header hides the banner and plate
                            // row; the hot topic and hot post rows keep whatever state they had.
                            topLayout.setVisibility(View.GONE);
                            rv_plate.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The size test is true for every non-null list, so any non-null list gets a new adapter.
     */
    private void initHotPost(ArrayList<CommunityListItemBean> hotpost) {
        if (hotpost != null && hotpost.size() >= 0) {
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

    /**
     * Expects a JSON array of objects, turns each into a NewsBean and hands the collected list to
     * initBannerView.
     */
    private void getLunbo(String slide) {
        Utils.OkhttpGet()
                .url(slide)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Hides the banner on a failed request; the tablayout check stands in for
                        // the views still being bound.
                        if (tablayout != null) {
                            topLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            // The array cast and getString throw JSONException when an entry is
                            // not an object or lacks a key, which skips initBannerView and hides
                            // the banner area.
                            JSONArray datas = new JSONArray(response);
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject object = (JSONObject) datas.get(i);
                                NewsBean lunbo = new NewsBean();
                                // Every one of the seven keys must be present; getString throws
                                // for a missing key instead of returning a default.
                                lunbo.setTitle(object.getString("title"));
                                lunbo.setContentID(object.getString("contentID"));
                                lunbo.setContentUrl(object.getString("contentUrl"));
                                lunbo.setFrame(object.getString("frame"));
                                lunbo.setJumptype(object.getString("jumptype"));
                                lunbo.setPhoto(object.getString("photo"));
                                lunbo.setSecondcategory(object.getString("secondcategory"));
                                mLunbos.add(lunbo);
                            }
                            // mLunbos is the accumulated field, so items added by an earlier call
                            // are still in it when the banner is built.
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
     * Does not reload the header; it frees outer scrolling and asks the visible tab's list to
     * refresh.
     */
    @Override
    public void onRefresh() {
        scrollView.setNeedScroll(true);
        // The event carries the current tab index, so only the list at that position is targeted,
        // e.g. index 1 for the friends tab.
        EventBus.getDefault().post(new CommunityRefreshEvent(viewpager.getCurrentItem(), true));
        // The spinner is cleared at once, before any list has finished loading.
        scroll_swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Uses reflection to set the private mChildFragmentManager field of Fragment to null after the
     * fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // A missing or inaccessible field is rethrown unchecked, so a Fragment class without
            // that field crashes on detach.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Both publish buttons check the saved login_state flag and send a logged-out user to login
     * instead.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hot_publish:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, InterstingTopicActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.btn_topic_publish:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, PuplishTopicActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case calberia.app.zsqd.R.id.ll_hottopic: {
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                // Passes the clicked view's own resource id as the page_login mode, so the shared
                // activity tells the two header links apart.
                intent.putExtra("page_login", calberia.app.zsqd.R.id.ll_hottopic);
                startActivity(intent);
                break;
            }
            case calberia.app.zsqd.R.id.ll_hotpost: {
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", calberia.app.zsqd.R.id.ll_hotpost);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
        // Runs after the switch, so every click is reported to the analytics helper, including ids
        // that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unregistering here pairs with the register call in init, so no NestedEvent reaches a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
