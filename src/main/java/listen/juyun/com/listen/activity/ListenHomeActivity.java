/*
 * Builds the listening home screen: a pull-to-refresh list whose header holds an image carousel, a
 * VIP entry and a grid of channel shortcuts, followed by list sections. initView wires the views
 * and click routes, then refreshData fetches the home payload with a GET request. On a 200 status
 * the callback replaces topList, channelBeanList and mList and calls initAdapter, which feeds the
 * channel grid, rebuilds the banner pages and resets the list data. The refresh listener is
 * registered in initView, so pull-to-refresh works even before the first successful response.
 * Login fields are reread from the "config" preferences on create, on each refresh and
 * on each resume.
 */
package listen.juyun.com.listen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.fmlisten.storage.preference.Preferences;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.adapter.HeadModuleAdapter;
import listen.juyun.com.listen.adapter.ListenHomeAdapter;
import listen.juyun.com.listen.base.BaseActivity;
import listen.juyun.com.listen.bean.ListenHomeBean;
import listen.juyun.com.listen.bean.MusicTypeBean;
import listen.juyun.com.listen.view.CustomSwipeRefeshLayout;
import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 聚视听书
 */
public class ListenHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set on the list adapter only when the carousel, channel and list data from a response are
     * all empty.
     */
    private View emptyView;
    /**
     * Header inflated once in initView; it holds the banner pager, indicator, VIP entry and
     * channel grid, and is attached to newsAdapter only while carousel data exists.
     */
    private View headView;
    private LinearLayoutManager headLinearManager;
    private HeadModuleAdapter headModuleAdapter;
    private ListenHomeAdapter newsAdapter;
    private CustomSwipeRefeshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * One image view per carousel entry, rebuilt by initBannerViewNew and served by pageAdapter;
     * its size is the banner page count.
     */
    private List<ImageView> viewList = new ArrayList<>();
    private RelativeLayout banner_framlayout;
    private ChildViewPager banner_newsGallery;
    private CirclePageIndicator banner_indicator_news;
    private TextView tv_search;
    private MyGridView headRecyclerview;
    /**
     * topList, channelBeanList and mList are replaced by the lists of each successful response, so
     * these initial empty lists only matter before the first load.
     */
    private List<ListenHomeBean.CarouselBean> topList = new ArrayList<ListenHomeBean.CarouselBean>();
    private List<ListenHomeBean.ChannelBean> channelBeanList = new ArrayList<ListenHomeBean.ChannelBean>();
    private List<ListenHomeBean.ListBean> mList = new ArrayList<ListenHomeBean.ListBean>();
    private List<ListenHomeBean.ListBean> moreList = new ArrayList<ListenHomeBean.ListBean>();
    private List<MusicTypeBean> musicList = new ArrayList<MusicTypeBean>();
    private LinearLayoutManager mLinearLayoutManager;
    private RelativeLayout rl_title;
    private long mLastSystime;
    private RelativeLayout jump_search;
    private TextView jump_vip;
    private RelativeLayout rl_selfcenter;
    private SharedPreferences prefs;
    private String userId;
    private RelativeLayout rl_home_back;
    private String uid;
    private String username;
    private boolean login_state;
    private String sessionId;
    private boolean itemClickListenerAdded;
    /**
     * Threshold used by setData: a batch shorter than this tells the adapter that no more data
     * will load.
     */
    private static int PAGE_SIZE = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.jushi_activity_listen_home;
    }

    @Override
    public void initView() {
        Utils.setStatusBar(this, false, false);
        Utils.setStatusTextColor(false, this);
        // Hides ll_head; this screen uses the title, search and back views of its own layout
        // instead.
        ll_head.setVisibility(View.GONE);
        Preferences.savePlayMode(3);

        // Login fields are read before any view is built or any request is sent.
        getUserData();

        // Inflated with no parent so it can later be handed to the adapter as a header; its
        // children are therefore looked up through headView, not through the activity.
        headView = LayoutInflater.from(mContext).inflate(R.layout.jushi_listen_home_head,null);
        jump_vip = (TextView) headView.findViewById(R.id.tv1);
        jump_search = (RelativeLayout) findViewById(R.id.rl_home_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_selfcenter = (RelativeLayout) findViewById(R.id.rl_selfcenter);
        rl_home_back = (RelativeLayout) findViewById(R.id.rl_home_back);
        iv_back.setImageResource(R.mipmap.jushi_ic_gray_back_left);
        //判断是否是第三方跳转
        boolean jushi_app_back = SharePreUtil.getBoolean(mContext, "jushi_app_back", false);
        // The "jushi_app_back" flag in shared preferences chooses the top-left control: when true
        // a back row that closes this screen replaces the personal-centre entry.
        if (jushi_app_back) {
            rl_home_back.setVisibility(View.VISIBLE);
            rl_selfcenter.setVisibility(View.GONE);
        } else {
            rl_home_back.setVisibility(View.GONE);
            rl_selfcenter.setVisibility(View.VISIBLE);
        }
        rl_home_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens MusicListActivity with an empty category and the search title;
                // jump_search below builds the same intent.
                Intent intent = new Intent(mContext, MusicListActivity.class);
                intent.putExtra("category", "");
                intent.putExtra("title", "搜索");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        jump_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MusicListActivity.class);
                intent.putExtra("category", "");
                intent.putExtra("title", "搜索");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        jump_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userid is read only for logging; the choice between VIP page and login comes
                // from Utils.getLoginStatus.
                String userid = SharePreUtil.getString(mContext, "userid", "");
                LogUtil.e(TAG,userid);
                if (Utils.getLoginStatus()) {
                    Intent intent = new Intent(mContext, MyVIPActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, LoginNewsActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rl_selfcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid here is a local read used only for logging and shadows the uid field;
                // navigation depends on Utils.getLoginStatus alone.
                int uid = SharePreUtil.getInt(mContext, "uid", -1);
                LogUtil.e(TAG,uid + "");
                if (Utils.getLoginStatus()) {
                    Intent intent = new Intent(mContext, ListenPersonActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, LoginNewsActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        banner_framlayout = (RelativeLayout) headView.findViewById(R.id.banner_framlayout);
        swipeRefreshLayout = (CustomSwipeRefeshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        headRecyclerview = (MyGridView) headView.findViewById(R.id.head_recycler);
        banner_indicator_news = (CirclePageIndicator) headView.findViewById(R.id.banner_indicator_news);
        banner_newsGallery = (ChildViewPager) headView.findViewById(R.id.banner_newsGallery);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.jushi_emptyview,null);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not take scroll events from the
        // surrounding refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        newsAdapter = new ListenHomeAdapter(mContext);

        // Created with the current, still empty channel list; initAdapter later hands it each
        // response's channels through notifyData.
        headModuleAdapter = new HeadModuleAdapter(mContext,channelBeanList);
        headRecyclerview.setAdapter(headModuleAdapter);
        headRecyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped channel's id and name become the category and title extras of the
                // music list screen.
                ListenHomeBean.ChannelBean channelBean = (ListenHomeBean.ChannelBean) parent.getItemAtPosition(position);
                LogUtil.e(TAG + " channelBean:", channelBean.toString());
                Intent intent = new Intent(mContext, MusicListActivity.class);
                intent.putExtra("category", channelBean.getChannel_id());
                intent.putExtra("title", channelBean.getName());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        recyclerView.setAdapter(newsAdapter);
        // Paging is off, yet setData still reports loadMoreEnd or loadMoreComplete, so the
        // adapter's load-more state stays consistent.
        newsAdapter.setEnableLoadMore(false);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // The item is fetched and logged for every child click; only a tap on tv_more
                // opens that section's full list.
                ListenHomeBean.ListBean listBean = (ListenHomeBean.ListBean) adapter.getData().get(position);
                LogUtil.e(TAG + " listBean:", listBean.toString());
                if (i == R.id.tv_more) {
                    Intent intent = new Intent(mContext, MusicListActivity.class);
                    intent.putExtra("category", listBean.getChannel_id());
                    intent.putExtra("title", listBean.getName());
                    startActivity(intent);
                }

            }
        });
        // First load; the header, banner and list are filled only when this request succeeds.
        refreshData();
    }

    /**
     * Runs after each successful response: the channel grid is updated first, then the banner
     * (which may add or remove the header), then the list data is replaced.
     */
    public void initAdapter(List<ListenHomeBean.ChannelBean> channelBeanList) {
        newsAdapter.openLoadAnimation();//item进入动画
        swipeRefreshLayout.setOnRefreshListener(this);
        if (!itemClickListenerAdded) {
            itemClickListenerAdded = true;
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LogUtil.e(TAG,"dianjile"+position);
                }
            });
        }
        headModuleAdapter.notifyData(channelBeanList);
        initBannerViewNew(topList);
        // Always a refresh, so the whole list is swapped for the new mList rather than appended
        // to.
        setData(true,mList);
    }

    /**
     * Serves the banner pages straight from viewList; the same adapter instance is reattached on
     * every rebuild so the pager rereads the list.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // An empty or missing list yields zero pages, so the pager shows nothing.
            if (viewList != null && viewList.size() > 0) {
                return viewList.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View view, int position) {
            // The modulo maps a page position onto the image list; with 5 images, position 7 would
            // map to index 2.
            int index = position % viewList.size();
            if (index < 0) {
                index = 0;
            }
            ImageView imageView = viewList.get(index);

            // 移除每个图片父组件，以保证后续重复加载
            ViewParent vp = imageView.getParent();
            // Without this, adding a view that is still attached to an earlier pager instance
            // would fail.
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }

            ((ViewPager) view).addView(imageView);

            // The view itself is the page key, matching the identity test in isViewFromObject.
            return imageView;
        }

        @Override
        public void destroyItem(View view, int position, Object arg2) {
            ((ViewPager) view).removeView((View) arg2);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so pages are rebuilt from viewList after recreation.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
    };

    /**
     * With no carousel entries every header is removed, taking the channel grid and VIP entry with
     * it, and the method returns without touching the pager.
     */
    private void initBannerViewNew(List<ListenHomeBean.CarouselBean> topList) {

        if (topList == null || topList.isEmpty()) {
            if (newsAdapter.getHeaderLayoutCount() > 0) {
                newsAdapter.removeAllHeaderView();
            }

            return;
        }

        // The header is added only when none is present, so repeated refreshes never stack copies
        // of it.
        if (newsAdapter.getHeaderLayoutCount() == 0) {
            newsAdapter.addHeaderView(headView);
        }
        LogUtil.e("头不是图是否存在",newsAdapter.isHeaderViewAsFlow() + "  " + newsAdapter.isFooterViewAsFlow() );
        LogUtil.e("头视图的数量",newsAdapter.getHeaderLayoutCount() + "  " + newsAdapter.getFooterLayoutCount() );

        // Old images are dropped before rebuilding so the page count matches the new carousel
        // size.
        viewList.clear();

        for (ListenHomeBean.CarouselBean mResponseBanner : topList) {

            RoundedImageView imageView = new RoundedImageView(mContext);

            // These values are copied into final locals because the click listener below captures
            // them per banner.
            final String url = mResponseBanner.getUrl();
            final String title = mResponseBanner.getName();
            final String id = mResponseBanner.getId();
            final String photo = mResponseBanner.getPhoto();
            if (StringUtil.isNotEmpty(mResponseBanner.getPhoto())) {
                String banerUrl;
                // A photo path containing "http" is used as given; otherwise it is joined to
                // NetApi.getHomeURL(), e.g. "img/a.jpg" becomes that base URL followed by
                // "img/a.jpg".
                if (mResponseBanner.getPhoto().contains("http")) {
                    banerUrl = mResponseBanner.getPhoto();
                } else {
                    banerUrl = NetApi.getHomeURL() +mResponseBanner.getPhoto();
                }

                // Disk caching is turned off, so banner images are fetched again on later loads;
                // the logo shows while loading and on failure.
                Glide.with(mContext).load(banerUrl)
                        .placeholder(R.mipmap.jushi_logo_picture)
                        .error(R.mipmap.jushi_logo_picture)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(imageView);
            } else {
                // Entries without a photo show the local logo instead of a network image.
                imageView.setImageResource(R.mipmap.jushi_logo_jushi);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setCornerRadius(6);
            }

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setCornerRadius(6);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner tap opens PlayingActivity with the entry's url, title, id and
                    // photo, using a custom enter animation and no exit animation.
                    Intent intent = new Intent(ListenHomeActivity.this, PlayingActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    intent.putExtra("photo", photo);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.jushi_open_enter, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewList.add(imageView);

        }

        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

        // destory is called on the pager before auto show may restart, and auto show starts only
        // with two or more pages, so a single banner stays still.
        banner_newsGallery.destory();


        if (topList.size() > 1) {
            banner_newsGallery.startAutoShow();
        }

        banner_newsGallery
                .setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

                    @Override
                    public void onSingleTouch(View v) {
                        viewList.get(banner_newsGallery.getCurrentItem()).performClick();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the full home request rather than loading a further page.
        refreshData();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes this screen directly and reports the event as handled; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setData(boolean isRefresh, List<ListenHomeBean.ListBean> data) {
        // A null batch counts as zero items.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            newsAdapter.setNewData(data);
        } else {
            if (size > 0) {
                newsAdapter.addData(data);
            }
        }
        // For example, a refresh returning 4 items sets the new data and, since 4 < 10, calls
        // loadMoreEnd(true); 10 or more items call loadMoreComplete instead.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            newsAdapter.loadMoreEnd(isRefresh);
        } else {
            newsAdapter.loadMoreComplete();
        }
    }

    private void getUserData() {
        // All login fields come from the private "config" preference file.
        prefs = mContext.getSharedPreferences("config", mContext.MODE_PRIVATE);

        sessionId = prefs.getString("session_id", "");
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        LogUtil.e(TAG + "  getUserData : ", prefs.getAll().keySet().toString());
    }

    private void refreshData() {
        // User data is reread before each request so the fields match the latest login state.
        getUserData();
        Utils.OkhttpGet()
                .url(NetApi.LISTEN_HOME)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows a toast and stops the spinner; the list keeps its
                        // previous data.
                        Utils.showToast(mContext, "网络数据出错，请稍后再试");
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        LogUtil.e(TAG, "s: " + s);
                        try {
                            JSONObject object = new JSONObject(s.toString());
                            // 返回消息
                            String message = object.getString("message");
                            // Only status 200 is parsed; any other status shows the same error
                            // toast as a network failure.
                            int status = object.getInt("status");
                            if (status == 200) {
                                // The "result" object is turned into ListenHomeBean by
                                // Utils.fromJson.
                                ListenHomeBean entry = Utils.fromJson((object.getJSONObject("result")).toString(), ListenHomeBean.class);

                                LogUtil.e(TAG + " refreshData ", entry.toString());

                                if (entry != null) {
                                    topList = entry.getCarousel();
                                    channelBeanList = entry.getChannel();
                                    mList = entry.getList();
                                    // The empty view is set only when all three lists are empty;
                                    // the adapter is still refreshed afterwards so old items are
                                    // cleared.
                                    if (topList.isEmpty()&&channelBeanList.isEmpty()&&mList.isEmpty()){
                                        newsAdapter.setEmptyView(emptyView);
                                    }
                                    initAdapter(channelBeanList);
                                }
                            } else {
                                Utils.showToast(mContext, "网络数据出错，请稍后再试");
                            }
                        } catch (Exception e) {
                            // Parse or data errors are only logged; the spinner is still stopped
                            // below.
                            e.printStackTrace();
                        }
                        // Runs after every response, parsed or not, so the refresh indicator never
                        // stays spinning after a reply.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen rereads the login fields, e.g. after login or logout elsewhere.
        getUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int fromNot = 0;

        // Reports this screen's destruction to the shared AudioPlayer instance, with fromNot fixed
        // at 0.
        AudioPlayer.get().onactivityDestroy(fromNot);
    }
}
