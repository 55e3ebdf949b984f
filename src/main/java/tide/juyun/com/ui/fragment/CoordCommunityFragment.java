/*
 * Builds the community home screen: a 16:9 rotating banner, horizontal rows of plates, featured
 * accounts, hot topics and hot posts, and a three-tab pager of post lists under a collapsing app
 * bar with pull-to-refresh. init reads the CategoryMore argument and must run before initView,
 * which sets up the rows and calls getTopData. initData builds the tab pages and their title
 * indicator, and initListener wires refresh and the item taps. getTopData fetches the home JSON,
 * whose slide URL starts a second request in getLunbo; the parsed slides feed initBannerView and
 * the shared pageAdapter. Banner taps are routed through jumpByNewsBeanDoctype, row taps open
 * detail screens directly, and a refresh repeats getTopData while broadcasting a
 * CommunityRefreshEvent for the visible tab.
 */
package tide.juyun.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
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

import tide.juyun.com.adapter.AnchorsAdapter;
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
import tide.juyun.com.indicator.ColorFlipPagerTitleView;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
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
import tide.juyun.com.ui.view.VpSwipeRefreshLayout;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

/**
 * The fragment is its own SwipeRefreshLayout listener; initListener registers it, and onRefresh
 * reloads the top sections.
 */
public class CoordCommunityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MultiScrollFragment";

    VpSwipeRefreshLayout scroll_swipeRefreshLayout;
    ViewPager viewpager;

    /**
     * Channel id taken from the argument CategoryMore. It is forwarded as the channelid extra to
     * the gallery, video and comment-free detail screens.
     */
    private String channelId = "";
    /**
     * Channel URL prefix that init derives by stripping a known list file name. It stays empty
     * when no suffix matches.
     */
    private String prefix = "";
    private String url = "";
    /**
     * Slides parsed by getLunbo, a new list on every fetch. initBannerView stores this same list
     * object in mTopBannerList and topList, so after a load all three names refer to one list.
     */
    private ArrayList<NewsBean> mLunbos = new ArrayList<>();
    /**
     * One ImageView per slide, in slide order. pageAdapter reads its pages from here, so the size
     * of this list is the banner's page count.
     */
    private List<ImageView> viewList = new ArrayList<>();
    private ArrayList<NewsBean> topList = new ArrayList<>();
    /**
     * Index of the selected slide, kept in 0..size-1 by onPageSelected and put back to 0 with the
     * pager by initBannerView. Both banner tap paths use it to pick the slide to open.
     */
    private int top_position = 0;
    /**
     * Tab definitions filled in initData. Both ChannelsAdapter and the title navigator read this
     * list, so tab titles and pages line up one to one.
     */
    private List<CategoryMore> newsList = new ArrayList<>();
    private ChannelsAdapter channelsAdapter;
    /**
     * Read from the arguments in init; when true, initView shows the two publish buttons. The
     * one-argument getInstance never stores this key, so Bundle.getBoolean falls back to false.
     */
    private boolean fromacticity = false;
    FrameLayout topLayout;
    MagicIndicator magic_indicator;
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();
    CirclePageIndicator banner_indicator_news;
    ChildViewPager banner_newsGallery;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    private static final int AUTO_SWITCH_INTERVAL = 5 * 1000;
    TextView banner_topTitle;
    FixedRecyclerView rv_plate, rv_hottopic, rv_anchors, rv_hotpost;
    private LinearLayoutManager plateGridLayoutManager, linearLayoutManager, anchorsGridLayoutManager, hotPostGridLayoutManager;
    private PlateAdapter plateAdapter;
    private HotPostAdapter hotPostAdapter;
    private HotTopicAdapter hotTopicAdapter;
    private AnchorsAdapter anchorsAdapter;
    TextView big_title_tv1, big_title_tv2;
    Button btn_hot_publish, btn_topic_publish;
    LinearLayout ll_anchors, ll_hotpost;

    View divider_hottopic, divider_hotpost;
    /**
     * Channel passed in through the arguments. The video branch of jumpByNewsBeanDoctype reads its
     * list URL, while the column branch uses a local variable of the same name that shadows it.
     */
    private CategoryMore categoryMore;

    AppBarLayout appBarLayout;

    /**
     * Create the fragment through one of these factories: init reads the category_more argument
     * and dereferences it with no null check.
     */
    public static CoordCommunityFragment getInstance(CategoryMore mCategoryMore, boolean fromacticity) {
        CoordCommunityFragment contentFragment = new CoordCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromacticity", fromacticity);
        bundle.putSerializable("category_more", mCategoryMore);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public static CoordCommunityFragment getInstance(CategoryMore mCategoryMore) {
        CoordCommunityFragment contentFragment = new CoordCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", mCategoryMore);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * Registers with EventBus, sizes the banner area and derives the channel prefix from the list
     * URL. It must run before initView, because initView reads fromacticity.
     */
    @Override
    public void init() {
        // EventBus.register requires the class to declare at least one @Subscribe method;
        // onShowMessageEvent at the end of the class meets that.
        EventBus.getDefault().register(this);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        big_title_tv1.setText("热门话题");
        big_title_tv2.setText("热帖推荐");
        // The height is width * 9 / 16 in integer arithmetic, which gives a 16:9 banner. For
        // example, a 1080 px wide screen gives 9720 / 16 = 607 px.
        layoutParams.height = (Utils.getScreenWidth(mContext) * 9 / 16);
        layoutParams.width = Utils.getScreenWidth(mContext);
        topLayout.setLayoutParams(layoutParams);
        // This throws a NullPointerException if the fragment was not created through getInstance,
        // because getArguments would then return null.
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        fromacticity = getArguments().getBoolean("fromacticity");
        channelId = categoryMore.getChannelID();
        scroll_swipeRefreshLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        String listurl = "";
        // The channel list URL must be non-null, since endsWith is called on it directly.
        String slideurl = categoryMore.getListUrl();
        // 去掉列表文件名，得到频道地址前缀
        if (slideurl.endsWith("list.shtml")) {
            // split takes a regular expression, and [0] is the text before the first match. So
            // .../topic/list.shtml becomes .../topic/. The dots in each pattern match any
            // character.
            listurl = slideurl.split("list.shtml")[0];
        } else if (slideurl.endsWith("list_news.shtml")) {
            listurl = slideurl.split("list_news.shtml")[0];
        } else if (slideurl.endsWith("list_v1_7.shtml")) {
            listurl = slideurl.split("list_v1_7.shtml")[0];
        } else if (slideurl.endsWith("list.json")) {
            listurl = slideurl.split("list.json")[0];
        } else if (slideurl.endsWith("list_news_2_0.shtml")) {
            listurl = slideurl.split("list_news_2_0.shtml")[0];
        } else if (slideurl.endsWith("list_2_0.shtml")) {
            listurl = slideurl.split("list_2_0.shtml")[0];
        } else if (slideurl.endsWith("news.shtml")) {
            // news.shtml is tested only after list_news.shtml. If it were checked first,
            // .../list_news.shtml would be cut to .../list_ instead of to the directory.
            listurl = slideurl.split("news.shtml")[0];
        } else if (slideurl.endsWith("list_new_3.shtml")) {
            listurl = slideurl.split("list_new_3.shtml")[0];
        } else if (slideurl.endsWith("list_news_4_3.shtml")) {
            listurl = slideurl.split("list_news_4_3.shtml")[0];
        } else if (slideurl.endsWith("list_1_0.shtml")) {
            listurl = slideurl.split("list_1_0.shtml")[0];
        }
        System.out.println("MultiScrollFragment----qukeji--mType=---prefix" + listurl);
        // When no suffix matched, listurl still holds its initial empty string, and so does
        // prefix.
        prefix = listurl;
        url = categoryMore.getListUrl();
        if (!url.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        url = NetApi.TOPIC_LIST;
    }

    /**
     * 根据doc_type类型进行跳转
     *
     */
    private void jumpByNewsBeanDoctype(NewsBean newsBean) {
        // The routing order is fixed. jumptype 1 wins over every doc_type; after that, doc_type
        // selects the screen. Anything unmatched falls through to the content URL checks in the
        // last branch. A null bean is ignored.
        if (newsBean == null) {
            return;
        }
        String doc_type = newsBean.getDoc_type();
        String doc_jumptype = "";
        if (TextUtils.isEmpty(newsBean.getJumptype())) {
            doc_jumptype = "";
        } else {
            doc_jumptype = newsBean.getJumptype();
        }
        int mediatype = newsBean.getMediatype();
        // doc_jumptype is normalised to an empty string so that equals never runs on null.
        // Jumptype 1 opens no screen here; it posts the bean on EventBus instead.
        if (doc_jumptype.equals("1")) {
            EventBus.getDefault().post(newsBean);
        } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {  //直播
            StartSDKUtils.startJxLiveManager(mContext, newsBean);
        } else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {   //PDF
            Intent intent = new Intent(mContext, PDFViewActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("url", newsBean.getPdf());
            startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {   //专栏
            // This local CategoryMore shadows the field. The column screen therefore gets the
            // item's id, URL, title and link type rather than the current channel's.
            CategoryMore categoryMore = new CategoryMore();
            categoryMore.setChannelID(newsBean.getContentID());
            categoryMore.setListUrl(newsBean.getContentUrl());
            categoryMore.setTitle(newsBean.getTitle());
            categoryMore.setExlink(newsBean.isExlink());
            categoryMore.setLinkType(newsBean.getType());
            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", categoryMore);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {   //图集
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putExtra("newsBean", newsBean);
            intent.putExtra("type", "news");
            intent.putExtra("channelid", channelId);
            startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {   //视频
            // mediatype 0 opens the IJK player. A value of 1 or 2 opens the switchable player,
            // which also receives the current channel's list URL. Any other value opens nothing.
            if (mediatype == 0) {
                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                startActivity(intent);
            } else if (mediatype == 1 || mediatype == 2) {
                Intent intent = new Intent(mContext, JMDCanSwitchActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("totalurl", categoryMore.getListUrl());
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                getContext().startActivity(intent);
            }
        } else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {
            // A relative content URL gets the home URL prepended; a URL already starting with http
            // is used as is. A null content URL opens nothing.
            String urlData = newsBean.getContentUrl();
            if (urlData == null) {
                return;
            }
            if (!urlData.startsWith("http")) {
                urlData = NetApi.getHomeURL() + urlData;
            }
            Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
            intent.putExtra("listUrl", urlData);
            mContext.startActivity(intent);
        } else if (!CommonUtils.isNull(doc_type) && "10".equals(doc_type)) {
            //判断是否登录
            boolean loginState = SharePreUtil.getBoolean(mContext, "login_state", false);
            // Only the logged-out case does anything, by opening the login screen. A logged-in
            // user gets no navigation for doc_type 10.
            if (!loginState) {
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                startActivity(intent);
                return;
            }
        } else {
            // Without a content URL there is nothing to open, so the tap is dropped.
            if (TextUtils.isEmpty(newsBean.getContentUrl())) {
                return;
            } else {
                String whole_allowcomment = SharePreUtil.getString(mContext, "whole_allowcomment", "1");
                // The comment-free screen is chosen only when the global whole_allowcomment
                // preference (default 1) and this item's allowcomment are both 0. A missing item
                // value counts as allowing comments.
                if (whole_allowcomment.equals("0") && !TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("0")) {
                    Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("type", "news");
                    intent.putExtra("channelid", channelId);
                    startActivity(intent);
                } else {
                    // List items that are not adverts open as a column list, like doc_type 3.
                    // Adverts and plain articles go to the web detail screen.
                    if (newsBean.isItemList() && !newsBean.isAdvert() && !newsBean.isListAdvert()) {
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
                        newsBean.isAdvert();
                        Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                        // exlink is forced to true on the bean itself before it is passed on. The
                        // caller's NewsBean is therefore changed as well.
                        newsBean.setExlink(true);
                        intent.putExtra("newsBean", newsBean);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time. All four rows scroll horizontally.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置横向排列
        plateGridLayoutManager = new LinearLayoutManager(getActivity());
        plateGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置横向排列
        anchorsGridLayoutManager = new LinearLayoutManager(getActivity());
        anchorsGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置横向排列
        hotPostGridLayoutManager = new LinearLayoutManager(getActivity());
        hotPostGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置横向排列
        rv_hotpost.setLayoutManager(hotPostGridLayoutManager);
        rv_hotpost.setHasFixedSize(true);
        // Nested scrolling is off for the hot post and hot topic rows, so scrolls inside them are
        // not dispatched to the collapsing parent.
        rv_hotpost.setNestedScrollingEnabled(false);
        rv_hottopic.setLayoutManager(linearLayoutManager);
        rv_hottopic.setHasFixedSize(true);
        rv_hottopic.setNestedScrollingEnabled(false);
        rv_plate.setLayoutManager(plateGridLayoutManager);
        rv_anchors.setLayoutManager(anchorsGridLayoutManager);
        // The publish buttons show only when the fromacticity argument was true. Otherwise they
        // are GONE and take no space.
        if (fromacticity) {
            btn_hot_publish.setVisibility(View.VISIBLE);
            btn_topic_publish.setVisibility(View.VISIBLE);
        } else {
            btn_hot_publish.setVisibility(View.GONE);
            btn_topic_publish.setVisibility(View.GONE);
        }
        // Loading starts as soon as the rows are configured. The call returns at once, and the
        // sections fill in from the network callback.
        getTopData();
    }

    /**
     * Fetches the community home JSON. Each section is filled only when its list is present and
     * non-empty; a section with no data keeps whatever visibility it already had.
     */
    public void getTopData() {
        Utils.OkhttpGet().url(NetApi.CommunityChannelList.TOPIC_HOME).build().execute(new StringCallback() {
            @Override
            public void onResponse(Call call, String response) {
                //接口数据解析
                try {
                    CommunityHomeBean communityHomeBean = Utils.fromJson(response, CommunityHomeBean.class);
                    // A null result makes this line throw. The catch below then hides the banner
                    // and the plate and anchor rows.
                    if (communityHomeBean != null && !TextUtils.isEmpty(communityHomeBean.result.slide)) {
                        // slide holds a URL, not slide data. The banner is loaded by a second
                        // request in getLunbo.
                        getLunbo(communityHomeBean.result.slide);
                    }
                /*
                圈子首页--热门圈子 plate
                 */
                    if (communityHomeBean != null && communityHomeBean.result != null && communityHomeBean.result.plate != null && communityHomeBean.result.plate.size() > 0) {
                        initPlate(communityHomeBean.result.plate);
                    }
                /**
                 * 圈子首页--圈子大V
                 */
                    if (communityHomeBean != null && communityHomeBean.result != null && communityHomeBean.result.compere_recomment != null && communityHomeBean.result.compere_recomment.size() > 0) {
                        // The container is made visible before its adapter is set; the hot topic
                        // and hot post rows are shown the same way below.
                        ll_anchors.setVisibility(View.VISIBLE);
                        initAnchors(communityHomeBean.result.compere_recomment);
                    }
                /**
                 * 圈子首页--圈子热门话题
                 */
                    if (communityHomeBean != null && communityHomeBean.result != null && communityHomeBean.result.hottopic != null && communityHomeBean.result.hottopic.size() > 0) {
                        rv_hottopic.setVisibility(View.VISIBLE);
                        initHotTopic(communityHomeBean.result.hottopic);
                    }
                /**
                 * 圈子首页--圈子列表(热帖推荐)
                 */
                    if (communityHomeBean != null && communityHomeBean.result != null && communityHomeBean.result.hotpost != null && communityHomeBean.result.hotpost.size() > 0) {
                        rv_hotpost.setVisibility(View.VISIBLE);
                        initHotPost(communityHomeBean.result.hotpost);
                    }
                } catch (Exception r) {
                    // Any exception, including one thrown inside an init method, hides the banner
                    // and the plate and anchor rows. The hot topic and hot post rows are left as
                    // they were.
                    topLayout.setVisibility(View.GONE);
                    rv_plate.setVisibility(View.GONE);
                    rv_anchors.setVisibility(View.GONE);
                    ll_anchors.setVisibility(View.GONE);
                }


            }

            // Network errors are ignored, so sections from an earlier successful load stay on
            // screen.
            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }



    /*
    圈子大V
     */
    private void initAnchors(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> plate) {

        // Each of these init methods builds a new adapter on every call, replacing the previous
        // one. A non-null empty list would still get an adapter, but getTopData calls them only
        // with non-empty lists.
        if (plate != null && plate.size() >= 0) {
            anchorsAdapter = new AnchorsAdapter(getActivity(), plate);
            rv_anchors.setAdapter(anchorsAdapter);
        }
    }

    //热帖推荐
    private void initHotPost(ArrayList<CommunityListItemBean> plate) {
        if (plate != null && plate.size() >= 0) {
            hotPostAdapter = new HotPostAdapter(getActivity(), plate);
            rv_hotpost.setAdapter(hotPostAdapter);
        }
    }

/*
热门圈子
 */

    private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate) {

        if (plate != null && plate.size() >= 0) {
            plateAdapter = new PlateAdapter(getActivity(), plate);
            rv_plate.setAdapter(plateAdapter);
        }


    }
    /*
    热门话题推荐
     */

    private void initHotTopic(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic) {
        if (hottopic != null && hottopic.size() >= 0) {
            hotTopicAdapter = new HotTopicAdapter(getActivity(), hottopic);
            rv_hottopic.setAdapter(hotTopicAdapter);
        }
    }


    /**
     * 获取轮播图信息
     */
    private void getLunbo(String top) {
        // The slide URL is expected to return a JSON array of slide objects. Each object is mapped
        // field by field into a NewsBean.
        Utils.OkhttpGet().url(top).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On error the banner area is hidden, but only while magic_indicator is bound.
                if (magic_indicator != null) {
                    topLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                NewsBean newsBean;
                try {
                    // A response that is not a JSON array throws JSONException. The exception is
                    // only printed, and initBannerView is not called.
                    JSONArray json = new JSONArray(response);
                    // The slides go into a new list. A parse that throws midway therefore leaves
                    // the shown banner with the whole list it was built from.
                    mLunbos = new ArrayList<>();
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject ob = (JSONObject) json.get(i);
                        newsBean = new NewsBean();
                        // org.json getString throws when a key is absent. So every slide must
                        // carry title, contentID, contentUrl, frame, jumptype, photo,
                        // secondcategory, doc_type and juxian_liveid, or the whole parse stops.
                        newsBean.setTitle(ob.getString("title"));
                        newsBean.setContentID(ob.getString("contentID"));
                        newsBean.setContentUrl(ob.getString("contentUrl"));
                        newsBean.setFrame(ob.getString("frame"));
                        newsBean.setJumptype(ob.getString("jumptype"));
                        newsBean.setPhoto(ob.getString("photo"));
                        newsBean.setSecondcategory(ob.getString("secondcategory"));
                        // allowcomment is optional. It is read only when present and not JSON
                        // null; otherwise the bean keeps its default.
                        if (!ob.isNull("allowcomment")) {
                            newsBean.setAllowcomment(ob.getString("allowcomment"));
                        }
                        newsBean.setDoc_type(ob.getString("doc_type"));
                        newsBean.setJuxian_liveid(ob.getString("juxian_liveid"));
                        mLunbos.add(newsBean);
                    }
                    // initBannerView receives mLunbos itself, so the banner keeps working on this
                    // shared list.
                    initBannerView(mLunbos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 顶部轮播
     *
     * @param list_slide
     */
    private void initBannerView(final ArrayList<NewsBean> list_slide) {
        // Rebuilds viewList from scratch, then rebinds pageAdapter, the dot indicator and both tap
        // listeners. A null or empty list hides the banner and returns before any of that.
        viewList.clear();
        // mTopBannerList is assigned before the empty check, so instantiateItem always folds
        // positions against the latest list.
        mTopBannerList = list_slide;
        if (list_slide == null || list_slide.size() == 0) {
            topLayout.setVisibility(View.GONE);
            return;
        }

        topLayout.setVisibility(View.VISIBLE);
        topList = list_slide;

        int a = 0;
        for (NewsBean bean : list_slide) {
            LogUtil.i(TAG, "topList->" + bean.toString());
            ImageView topImg = new ImageView(mContext);
            topImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // A slide without a photo shows the bundled logo instead, stretched with FIT_XY like
            // the others.
            if (StringUtil.isNotEmpty(bean.getPhoto())) {
                ImageUtils.GildeWithNoCacheByDpi(mContext, bean.getPhoto(), topImg);
            } else {
                topImg.setScaleType(ImageView.ScaleType.FIT_XY);
                topImg.setImageResource(calberia.app.zsqd.R.mipmap.logo_jushi);
            }
            topImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The modulo keeps the index inside the list. With 3 slides, a stored position
                    // of 7 would pick slide 1.
                    NewsBean newsBean = list_slide.get(top_position % viewList.size());
                    LogUtil.e(TAG, "position===" + top_position);
                    // A slide with a non-empty button list is not navigable. The tap is still
                    // reported to SensorsData before returning.
                    if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "走没有点击事件了---------");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    jumpByNewsBeanDoctype(newsBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            a++;
            if (a <= list_slide.size()) {
                // Every slide adds one image, so viewList ends up the same length as list_slide,
                // and getCount matches the slide count.
                viewList.add(topImg);
            }
        }
        // The caption starts with the first slide's title; onPageSelected keeps it in step after
        // that.
        banner_topTitle.setText(list_slide.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        // setAdapter shows page 0 again without a page selection, so the tap index follows it.
        top_position = 0;
        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // position % size maps the selected page to a slide. Any exception, such as
                    // division by zero on an empty list, is swallowed and leaves the caption and
                    // top_position unchanged.
                    banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                    top_position = position % topList.size();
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
        // destory runs on every rebuild before auto show is considered. Auto show starts only when
        // there are at least two slides.
        banner_newsGallery.destory();
        if (list_slide.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        // onSingleTouch is a second tap path with the same button-list rule. It indexes topList by
        // top_position directly, which onPageSelected already keeps in range.
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View v) {
                NewsBean newsBean = topList.get(top_position);
                LogUtil.e(TAG, "position===" + top_position);
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;
                }
                jumpByNewsBeanDoctype(newsBean);
            }
        });
    }

    /**
     * Single pager adapter for the banner. It reads viewList and mTopBannerList at call time, so
     * rebuilding those lists and calling setAdapter again shows the new slides.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // The page count is the number of slide images, or 0 when there are none.
            if (viewList != null && viewList.size() > 0) {
                return viewList.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // The adapter saves no state of its own; its pages are always rebuilt from viewList.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // position is folded into the slide count; for example, 5 with 3 slides gives 2. The
            // clamp turns any negative result into 0.
            position = position % mTopBannerList.size();
            if (position < 0) {
                position = 0;
            }
            ImageView view = viewList.get(position);
            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // So the image is detached from any previous container before it is added.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            ((ViewPager) container).addView(view);
            return view;

        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    };

    /**
     * Builds three fixed tabs (fresh posts, friend activity and followed topics), each pointing at
     * its own NetApi list URL. It then creates the pager adapter and the tab indicator.
     */
    @Override
    public void initData() {
        for (int i = 0; i < 3; i++) {
            CategoryMore bean1 = new CategoryMore();
            if (i == 0) {
                bean1.setChannelName("新鲜事");
                bean1.setListUrl(NetApi.TOPIC_LIST);
            } else if (i == 1) {
                bean1.setChannelName("好友动态");
                bean1.setListUrl(NetApi.TOPIC_FRIEND_LIST);

            } else if (i == 2) {
                bean1.setChannelName("关注话题");
                bean1.setListUrl(NetApi.TOPIC_LIST_WATCH);

            }
            // exlink and community are both false, so ChannelsAdapter creates a
            // CommunityListFragment for every one of these tabs.
            bean1.setExlink(false);
            bean1.setCommunity(false);
            newsList.add(bean1);
        }
        // The child fragment manager is used because the tab pages are hosted inside this
        // fragment's own view.
        channelsAdapter = new ChannelsAdapter(getChildFragmentManager());
        initAdapter();
        initMagicIndicator();
    }

    private void initAdapter() {
        // With three tabs, a limit of 3 keeps every tab page alive while switching between them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(channelsAdapter);
    }

    private void initMagicIndicator() {
        // The navigator reads its count and titles from newsList, so there is always one title per
        // pager page.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.red));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the tapped tab without the smooth-scroll animation.
                        viewpager.setCurrentItem(index, false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(Utils.dip2px(2));
                indicator.setLineWidth(Utils.dip2px(20));
                indicator.setRoundRadius(Utils.dip2px(3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.red));
                return indicator;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        // Ties the indicator to viewpager, so swipes and title taps keep the two in sync.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    /**
     * Reloads the top sections and tells the visible tab, by its pager index, to refresh through
     * CommunityRefreshEvent.
     */
    @Override
    public void onRefresh() {
        getTopData();
        EventBus.getDefault().post(new CommunityRefreshEvent(viewpager.getCurrentItem(), true));
        // The spinner is stopped right away. getTopData is asynchronous, so the spinner stops
        // before the new data arrives.
        scroll_swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initListener() {
        scroll_swipeRefreshLayout.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.e("MultiScrollFragment", "verticalOffset" + verticalOffset);
                // AppBarLayout reports 0 when fully expanded and negative offsets while collapsed.
                // Pull-to-refresh is therefore enabled only at the very top; otherwise a downward
                // drag would trigger a refresh instead of expanding the app bar.
                if (verticalOffset < 0) {
                    scroll_swipeRefreshLayout.setEnabled(false);
                } else {
                    scroll_swipeRefreshLayout.setEnabled(true);
                }

            }
        });


        rv_hotpost.addOnItemTouchListener(new com.chad.librarywl.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Items are read back from the adapter by position, and a null item is ignored.
                // The other three rows follow the same pattern.
                CommunityListItemBean communityListItemBean = (CommunityListItemBean) baseQuickAdapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (communityListItemBean != null) {
                    Intent intent1 = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent1.putExtra("communityItemBean", communityListItemBean);
                    startActivity(intent1);
                }
            }
        });
        rv_hottopic.addOnItemTouchListener(new com.chad.librarywl.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TopicCategoryBean.TopicCategoryItemBean.Child hottopic = (TopicCategoryBean.TopicCategoryItemBean.Child) baseQuickAdapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (hottopic != null) {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(hottopic.getTitle());
                    categoryMore.setTopiccategory(hottopic.getTopiccategory());
                    // The topic screen gets a CategoryMore that carries the topic category and the
                    // shared TOPIC_CATEGORY_LIST URL, with page_login 30 passed alongside.
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", categoryMore);
                    startActivity(intent);
                }
            }
        });
        rv_plate.addOnItemTouchListener(new com.chad.librarywl.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LogUtil.e(TAG, "rv_plate===");
                TopicCategoryBean.TopicCategoryItemBean mPlates = (TopicCategoryBean.TopicCategoryItemBean) baseQuickAdapter.getItem(position);
                if (mPlates != null) {
                    Intent intent = new Intent(mContext, PlateDetailActivity.class);
                    // The whole plate item is passed as the plate extra to the plate detail
                    // screen.
                    intent.putExtra("plate", mPlates);
                    startActivity(intent);
                }
            }
        });


        rv_anchors.addOnItemTouchListener(new com.chad.librarywl.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LogUtil.e(TAG, "rv_plate===");
                TopicCategoryBean.TopicCategoryItemBean.Child compereRecomment = (TopicCategoryBean.TopicCategoryItemBean.Child) baseQuickAdapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (compereRecomment == null) {
                    return;
                }
                if (compereRecomment != null) {
                    Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                    intent.putExtra("name", compereRecomment.getName());
                    // The account's name and companyid are passed to the company home screen.
                    intent.putExtra("company", compereRecomment.getCompanyid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_coordcommunity;
    }

    /**
     * Pager adapter over a fixed fragment list that is supplied at construction. getItem returns
     * the stored instances rather than creating new ones.
     */
    public class ComFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives 0 pages.
            return fragments != null ? fragments.size() : 0;
        }
    }

    /**
     * Leaves the EventBus that init joined.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After the normal detach, reflection sets the support Fragment's private
     * mChildFragmentManager field to null. A missing or inaccessible field is rethrown as a
     * RuntimeException, so the detach fails loudly instead of silently.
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
     * Handles taps on the section headers and publish buttons by view id. The header view ids
     * themselves are passed as the page_login extra.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case calberia.app.zsqd.R.id.ll_hottopic:
                //进入话题列表页面
                Intent intent_topic = new Intent(mContext, PublicUseFirstActivity.class);
                intent_topic.putExtra("page_login", calberia.app.zsqd.R.id.ll_hottopic);
                startActivity(intent_topic);

                break;
            case calberia.app.zsqd.R.id.ll_hotpost:
                /*
                进入热帖
                 */
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", calberia.app.zsqd.R.id.ll_hotpost);
                startActivity(intent);

                break;
            case R.id.btn_hot_publish:
                // Publishing requires login_state to be true in SharedPreferences; otherwise the
                // login screen opens instead. The topic button below checks the same flag.
                boolean loginState = SharePreUtil.getBoolean(mContext, "login_state", false);
                if (loginState) {
                    //跳转发布话题界面
                    Intent intent_hot = new Intent(mContext, InterstingTopicActivity.class);
                    startActivity(intent_hot);
                } else {
                    Intent intent_login = new Intent(mContext, LoginNewActivity.class);
                    startActivity(intent_login);
                }

                break;
            case R.id.btn_topic_publish:
                boolean loginState_topic = SharePreUtil.getBoolean(mContext, "login_state", false);
                if (loginState_topic) {
                    //跳转发布热帖界面
                    Intent intent_publish = new Intent(mContext, PuplishTopicActivity.class);
                    startActivity(intent_publish);
                } else {
                    Intent intent_login = new Intent(mContext, LoginNewActivity.class);
                    startActivity(intent_login);
                }
                break;
        }
        // Every click is reported, including one whose id matches no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * State-saving adapter for the three tabs. getItem is asked for a page only when the pager
     * needs to create it, and each call builds a new fragment from newsList.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore bean = newsList == null ? null : newsList.get(position);
            if (bean == null) {
                System.out.println("这里返回为空");
                return null;
            }
            // Beans with exlink get RecyclerViewMoreHeadFrag. Every other bean gets
            // CommunityListFragment, whatever its community flag.
            boolean exlink = bean.isExlink();
            boolean iscommunity = bean.isCommunity();
            if (exlink) {
                return RecyclerViewMoreHeadFrag.getInstance(bean);
            } else {
                if (iscommunity) {
                    return CommunityListFragment.getInstance(bean);
                } else {
                    return CommunityListFragment.getInstance(bean);
                }
            }
        }

        @Override
        public int getCount() {
            // The count is 0 for a null or empty list, and the list size otherwise.
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsList == null ? "" : "" + newsList.get(position).getChannelName();
        }
    }

    /**
     * 暴露接口
     *
     * @param loginEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NestedEvent loginEventBean) {
    }

}
