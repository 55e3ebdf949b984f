/*
 * Shows one channel in one of two ways: as a paged, pull-to-refresh news list with a slide banner
 * header, or as a WebView page with JavaScript bridges when the category is an external link or
 * has link type "1". init reads the CategoryMore argument and strips the list file name into
 * prefix. initView then either sets up the WebView or calls getFirstData. A list response is
 * merged with time-windowed adverts from parseAdvertData, and it reaches the screen through
 * getArticalInfos, which fetches per-item info and then installs or updates newsAdapter. Refresh,
 * load-more and the EventBus handlers all share the mutable fields page, totalPage, isRefresh,
 * recyclerViewMoreBean and newsAdapter. In web mode, shouldOverrideUrlLoading sends taps to native
 * screens, appends user and session query parameters, syncs the session cookie and exposes the
 * bridges only to the app's own hosts.
 */
package tide.juyun.com.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.live.tidemedia.juxian.LibLiveActivity;
import com.live.tidemedia.juxian.customInterface.CommentPermissionListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.util.LogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.GalleryPagerAdapter;
import listen.juyun.com.adapter.NewsAdapterHead;
import tide.juyun.com.adapter.PicAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.AdvertBean;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.Channel;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.ShareItem;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.WebviewGobackEvent;
import tide.juyun.com.bean.event.ZbShowEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.superindicatorlibray.CircleIndicator;
import tide.juyun.com.superindicatorlibray.LoopViewPager;
import listen.juyun.com.ui.activitys.AdvancedPlayActivity;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.FocusWriteNewActivity;
import tide.juyun.com.ui.activitys.ImageDisplayActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.ui.activitys.UPPayActivity;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.JsonUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.RouterManager;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.SortComparator;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.TextUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Fragment that acts as both the swipe-refresh listener and the adapter's load-more listener.
 * initView and initListener dereference the view fields recyclerview, swipeLayout, mWebView,
 * mReportImg, mBottomBar, comment and loadingView, so those views must be bound before either call
 * runs.
 */
public class RecyclerViewMoreHeadFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Item id sent as itemid with a submitted comment. It starts empty and is only set by
     * shareData, which takes the share JSON's gid and falls back to its globalid.
     */
    private String mItemId = "";
    private static final String TAG = "RecyclerViewMoreHeadFrag";
    private NewsAdapterHead newsAdapter;
    /**
     * Static, so the value would be shared by every instance of this fragment rather than held per
     * channel.
     */
    private static long lastTimeMillis;
    private static final long MIN_CLICK_INTERVAL = 1000;
    RecyclerView recyclerview;

    SwipeRefreshLayout swipeLayout;

    RecyclerViewMoreBean recyclerViewMoreBean;

    /**
     * Filled by parseData from the cached "channel" entry, and only while isFirstLoad is still
     * true.
     */
    private ArrayList<NewsBean> channelList = new ArrayList<>();
    /**
     * Becomes false at the end of the first parseData call, so later cache parses keep the channel
     * list they already have.
     */
    private boolean isFirstLoad = true;
    /**
     * When true, getMoreUrl builds load-more URLs for the list_new_3, list_news_4_3 and list_1_0
     * layouts from clickPrefix instead of prefix.
     */
    private boolean isSecondClumnClick = false;
    private String secondClumnClickUrl = "";
    private String clickPrefix = "";
    /**
     * Copied from the argument's channel id in init and returned unchanged by getText.
     */
    private String channelId = "";
    /**
     * Together with linkType "1", this selects web mode in initView, getFirstData and onResume.
     */
    private boolean externalLink = false;
    private String linkType = "-1";
    /**
     * Channel type from the argument. "4" shows the report button and fetches its icon, and "5"
     * opens in-page navigations away from the list URL in CommonWebActivity.
     */
    private String mType = "0";
    private String mTitle = "";

    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mCartLinearLayoutManager;
    /**
     * Slide entries from the latest response. The older banner's page listener reads it, modulo
     * its size, to pick the title and top_position.
     */
    private List<NewsBean> topList = new ArrayList<NewsBean>();
    /**
     * News items rebuilt by parseData from the cache. onRefreshOriginal clears it and shows it as
     * an empty list when a refreshed response carries no list.
     */
    private List<NewsBean> mList = new ArrayList<NewsBean>();
    /**
     * Last page URL the WebView was asked to open, stored before user and session parameters are
     * appended. The login event reloads it with the new credentials.
     */
    private String finalUrl = "";
    /**
     * Set only for the fixed anchor channel name in initView. onResume and showClick reload it
     * with the current session appended.
     */
    private String zbShowUrl = "";

    /**
     * Match-parent in both directions; used both for the fullscreen video holder and for the video
     * view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while a page's fullscreen video is shown. showCustomView refuses a second one,
     * and onKeyDown hides it before going back.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ProgressDialog dialog;
    private AlertDialog finishAlert;
    private Handler handler;
    /**
     * Set by onRefresh and cleared after the article-info request. While it is true,
     * getArticalInfos replaces the adapter data and rebuilds the banner instead of calling
     * initAdapter.
     */
    private boolean isRefresh;
    private boolean isBaoLiao;//是否参与报料
    private boolean isTv;//是否本地台
    private boolean watch;//是观察版块
    /**
     * One-based page number. onLoadMoreRequested increments it before requesting and decrements it
     * again when the request fails, and onRefresh resets it to 1.
     */
    private int page = 1;
    CategoryMore categoryMore;

    private List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
    private List<ImageView> viewList = new ArrayList<ImageView>();
    //顶部banner的goneview
    private RelativeLayout banner_framlayout;
    private TextView banner_topTitle;
    private ChildViewPager banner_newsGallery;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    private CirclePageIndicator banner_indicator_news;
    /**
     * Index into the slide list of the older banner's selected page, kept in range by the modulo
     * in onPageSelected and read by both click handlers.
     */
    private int top_position = 0;
    //记录当前的页号
    private int currentPosition;
    private int currentAdvertPosition;
    private String from = "";
    //自动轮播的开关，希望可以在恰当的时候打开或关闭
    private boolean mIsAutoSwitch = true;
    //轮播的时间间隔单位为毫秒
    private static final int AUTO_SWITCH_INTERVAL = 5000;

    /**
     * Handler bound to the looper of the thread that constructs the fragment; it drives
     * mAutoSwitchRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Set from the slide list in initAdapter. Once it is non-empty, pageAdapter wraps requested
     * indexes with a modulo.
     */
    private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();
    /**
     * Parsed from the response's pagecount. While it is still 0, the first load-more request
     * raises page to 2, which already exceeds it, so loading stops at once.
     */
    private int totalPage = 0;
    /**
     * Feed adverts that passed parseAdvertData's filters. They are inserted into the news list at
     * their listposition on the first load and on every refresh.
     */
    private ArrayList<AdvertBean> advertList = new ArrayList<>();
    /**
     * Adverts whose DisplayForm is "3" and whose href contains the xiaochengxu marker. initBanner
     * merges them into the slide list instead of the feed.
     */
    private ArrayList<AdvertBean> advertBannerList = new ArrayList<>();
    private DisplayImageOptions mOptions;
    /**
     * Read from the arguments. When true, shouldOverrideUrlLoading opens every navigation natively
     * and never lets the WebView follow it.
     */
    private boolean isIntercept = false;

    ImageView mReportImg;
    ImageView btn_favor, btn_comment, btn_share;
    RelativeLayout mBottomBar;
    EditText comment;

    private ShareItem mShareItem;//分享
    WebView mWebView;
    private ArrayList<Integer> advertbeanPosiList = new ArrayList<>();
    RelativeLayout loadingView;
    /**
     * List URL with its known file name removed, for example "c/12/list.shtml" becomes "c/12/".
     * getMoreUrl appends the paged file name, such as "list_2.shtml", to it.
     */
    String prefix;
    private boolean isFirstLoadWeb = true;
    private boolean isGoBack = false;
    //是否处于网页第一层
    public static boolean isFirstFloorWeb = true;
    /**
     * Views of the superindicator banner header, looked up once from headView in initView and
     * reused by every initBannerSuperLib call.
     */
    private CircleIndicator indicator;
    private LoopViewPager viewpager;
    private TextView textview;
    private View headView;

    /**
     * Advances the gallery by one page and wraps at the end; for example, with 5 pages, item 4
     * moves to 0. It then reposts itself every AUTO_SWITCH_INTERVAL milliseconds until the
     * handler's callbacks are removed.
     */
    private Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoSwitch) {//判断时候开启自动轮播
                int currentItem = banner_newsGallery.getCurrentItem();
                int count = mGalleryPagerAdapter.getCount();
                banner_newsGallery.setCurrentItem((currentItem + 1) % count);
            }
            mHandler.postDelayed(this, AUTO_SWITCH_INTERVAL);
        }
    };

    /**
     * Stores the category under "category_more", which init reads back; without the flag,
     * isIntercept defaults to false.
     */
    public static RecyclerViewMoreHeadFrag getInstance(CategoryMore categoryMore) {
        RecyclerViewMoreHeadFrag fragment = new RecyclerViewMoreHeadFrag();
        Bundle args = new Bundle();
        args.putSerializable("category_more", categoryMore);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the single-argument factory, but also stores the isIntercept flag that init reads.
     */
    public static RecyclerViewMoreHeadFrag getInstance(CategoryMore categoryMore, boolean isIntercept) {
        RecyclerViewMoreHeadFrag fragment = new RecyclerViewMoreHeadFrag();
        Bundle args = new Bundle();
        args.putSerializable("category_more", categoryMore);
        args.putBoolean("isIntercept", isIntercept);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Adapter for the older ChildViewPager banner, built on viewList. Because viewList holds the
     * first and last images twice and destroyItem removes nothing, instantiateItem must detach a
     * view from any previous parent before adding it, since a view can have only one parent.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // An empty or null list reports zero pages, so the pager shows nothing instead of
            // indexing into an empty list.
            if (viewList == null || viewList.size() <= 0) {
                return 0;
            }
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {

            // Folds the requested position into the list only when slides exist; for example,
            // index 7 with 5 views becomes 2.
            if (mTopBannerList != null && mTopBannerList.size() > 0) {
                index = index % viewList.size();
            }
            // 对ViewPager页号求模取出View列表中要显示的项
            index = index < 0 ? 0 : index;
            ImageView view = viewList.get(index);
            // The same ImageView can be requested again for a different position, so it is removed
            // from the container it is still in before being added again.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    };

    /**
     * Ends the load-more spinner. onLoadMoreRequested posts to it with a one-second delay once
     * page passes totalPage, and onDestroy removes its pending messages.
     */
    private Handler viewShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (newsAdapter != null) {
                newsAdapter.loadComplete();
            }
        }
    };

    /**
     * Rebuilds the advert lists from a JSON array. An advert is kept only if its dropchannel_id
     * contains the current list id, its position is "0", and either the current time is inside its
     * online window or its href contains the xiaochengxu marker. Required keys are read with
     * getString/getInt, so a missing key throws; the catch after the loop then abandons the
     * remaining adverts and keeps those already added.
     */
    private void parseAdvertData(String advert) {
        /***********************广告推荐投放**************************/
        Log.d("parseAdvertData","----:"+advert);
        // Formats the current time with the same pattern as onlinetime and Revoketime so that
        // Utils.compare_date compares like with like.
        Date date = new Date();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = mSimpleDateFormat.format(date);
        // The three lists are cleared first, so each call replaces the previous adverts instead of
        // adding to them.
        advertBannerList.clear();
        advertList.clear();
        advertbeanPosiList.clear();
        try {
            JSONArray mJsonArray = new JSONArray(advert);
            for (int j = 0; j < mJsonArray.length(); j++) {
                JSONObject json = (JSONObject) mJsonArray.get(j);
                AdvertBean advertBean = new AdvertBean();
                advertBean.Title = json.getString("Title");
                advertBean.onlinetime = json.getString("onlinetime");
                advertBean.Photo = json.getString("Photo");
                advertBean.Photo1 = json.getString("Photo1");
                advertBean.Photo2 = json.getString("Photo2");
                advertBean.Revoketime = json.getString("Revoketime");
                advertBean.dropchannel_id = json.getString("dropchannel_id");
                advertBean.href = json.getString("href");
                advertBean.item_type = json.getString("item_type");
                // Target place in the news feed. It is used as a 1-based position, so 0 and 1 both
                // end up at index 0 when merged.
                advertBean.listposition = json.getInt("listposition");
                advertBean.position = json.getString("position");
                advertBean.id = json.optString("id");
                advertBean.advert = json.optBoolean("advert");
                advertBean.recommen = json.optBoolean("recommen");
                try {
                    advertBean.notice = json.optBoolean("notice");
                } catch (Exception e) {
                    advertBean.notice = false;
                }

                // Nested news entries of the advert. A missing key stops the loop, and the advert
                // keeps whatever entries were parsed before it.
                try {
                    JSONArray advertJSONArray = new JSONArray(json.optString("list"));
                    advertBean.list = new ArrayList<>();
                    for (int k = 0; k < advertJSONArray.length(); k++) {
                        JSONObject advertObject = (JSONObject) json.optJSONArray("list").get(k);
                        org.json.JSONObject jsonObject = advertObject;
                        NewsBean advertListNews = new NewsBean();
                        advertListNews.setContentID(jsonObject.getString("contentID"));
                        advertListNews.setTitle(jsonObject.getString("title"));
                        advertListNews.setItem_type(jsonObject.getString("item_type"));
                        advertListNews.setPhoto(jsonObject.getString("photo"));
                        advertListNews.setPhoto2(jsonObject.getString("photo2"));
                        advertListNews.setPhoto3(jsonObject.getString("photo3"));
                        advertListNews.setContentUrl(jsonObject.getString("contentUrl"));
                        advertListNews.setDoc_type(jsonObject.getString("doc_type"));
                        advertListNews.setParent(jsonObject.getString("parent"));
                        advertListNews.setJuxian_liveid(jsonObject.getString("juxian_liveid"));
                        advertListNews.setJuxian_companyid(jsonObject.getString("juxian_companyid"));
                        advertListNews.setWapUrl(jsonObject.getString("sharewapurl"));
                        advertBean.list.add(advertListNews);
                    }
                } catch (Exception e) {

                }
                try {
                    advertBean.PublishDate = json.optString("PublishDate");
                } catch (Exception e) {

                }
                try {
                    advertBean.DisplayForm = json.optString("DisplayForm");
                } catch (Exception e) {

                }
                // Notice entries are parsed only for adverts flagged as notices; other adverts
                // leave noticelist null, and the merge code checks for that.
                if (advertBean.notice) {
                    try {
                        JSONArray advertJSONArray = new JSONArray(json.optString("noticelist"));
                        advertBean.noticelist = new ArrayList<>();
                        for (int k = 0; k < advertJSONArray.length(); k++) {
                            JSONObject advertObject = (JSONObject) json.optJSONArray("noticelist").get(k);
                            org.json.JSONObject jsonObject = advertObject;
                            NewsBean advertListNews = new NewsBean();
                            advertListNews.setTitle(jsonObject.getString("title"));
                            advertListNews.setPhoto(jsonObject.getString("photo"));
                            advertListNews.setContentUrl(jsonObject.getString("contentUrl"));
                            advertListNews.setGlobalID(jsonObject.getString("globalid"));
                            advertBean.noticelist.add(advertListNews);
                        }
                    } catch (Exception e) {

                    }
                }
                // During onRefresh this runs before the new list response arrives, so the list id
                // comes from the previous recyclerViewMoreBean. The code treats compare_date
                // returning 1 against onlinetime and -1 against Revoketime as being inside the
                // window.
                if (recyclerViewMoreBean != null && !TextUtils.isEmpty(recyclerViewMoreBean.getList_id()) && advertBean.dropchannel_id.contains(recyclerViewMoreBean.getList_id()) && json.getString("position").equals("0") && (Utils.compare_date(currentDate, advertBean.onlinetime) == 1 && Utils.compare_date(currentDate, advertBean.Revoketime) == -1 || advertBean.href.contains("xiaochengxu"))) {
                    // Adverts with the xiaochengxu marker may pass the outer check without being
                    // in their window, so the window is checked again here whenever both times are
                    // present.
                    if (advertBean.href.contains("xiaochengxu")) {
                        //单独对小程序的banner进行处理
                        if (advertBean.onlinetime != null && advertBean.Revoketime != null) {
                            /**有上下线时间的小程序广告banner，仅在上线时间范围内添加*/
                            if (Utils.compare_date(currentDate, advertBean.onlinetime) == 1 && Utils.compare_date(currentDate, advertBean.Revoketime) == -1) {
                                // DisplayForm "3" sends a marked advert to the banner; any other
                                // form, including null, sends it to the feed list.
                                if (advertBean.DisplayForm != null && advertBean.DisplayForm.equals("3")) {
                                    advertBannerList.add(advertBean);
                                    Log.d("0114_1635","---:add1:"+advertBean.DisplayForm);
                                } else {
                                    Log.d("0114_1635","---:add2:"+advertBean.DisplayForm);
                                    advertList.add(advertBean);
                                }
                            }
                        } else {
                            if (advertBean.DisplayForm != null && advertBean.DisplayForm.equals("3")) {
                                advertBannerList.add(advertBean);
                                Log.d("0114_1635","---:add3:"+advertBean.DisplayForm);
                            } else {
                                Log.d("0114_1635","---:add4:"+advertBean.DisplayForm);
                                advertList.add(advertBean);
                            }
                        }
                    } else {
                        // Unmarked adverts always go to the feed list, whatever their DisplayForm
                        // is.
                        advertList.add(advertBean);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "advertBeanList解析错误==" + e.getMessage());
            e.printStackTrace();
            Log.d("seda321","----1:"+e.getMessage());
        }
        // Both lists are ordered by PublishDate before use; the feed list is sorted again with
        // SortComparator just before it is merged.
        sortData(advertBannerList);
        sortData(advertList);

    }

    public String getText() {
        return this.channelId;
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_recyclerviewmore;
    }

    /**
     * Reads the arguments, registers for EventBus events (onDestroy unregisters), and derives
     * prefix and the mode flags from the category. The arguments must contain category_more,
     * because its channel id is read before the null check.
     */
    @Override
    public void init() {
        handler = new Handler(Looper.getMainLooper());
        isIntercept = getArguments().getBoolean("isIntercept", false);
        //顶部banner展示
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.logo_jushi).showImageForEmptyUri(R.mipmap.logo_jushi)
                .showImageOnFail(R.mipmap.logo_jushi).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        EventBus.getDefault().register(this);
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        channelId = categoryMore.getChannelID();
        if (categoryMore != null && categoryMore.getListUrl() != null) {
            String str = categoryMore.getListUrl();
            watch = categoryMore.isWatch();
            // Watch channels use their full list URL in getMoreUrl, so they do not need a prefix.
            if (!watch) {
                // The order of these checks matters: "list_news.shtml" also ends with
                // "news.shtml", so it is tested first. String.split treats its argument as a regex
                // and [0] keeps the text before the first match.
                if (str.endsWith("list.shtml")) {
                    prefix = categoryMore.getListUrl().split("list.shtml")[0];
                } else if (str.endsWith("list_news.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
                } else if (str.endsWith("list_v1_7.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
                } else if (str.endsWith("list.json")) {
                    prefix = categoryMore.getListUrl().split("list.json")[0];
                } else if (str.endsWith("list_news_2_0.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
                } else if (str.endsWith("list_2_0.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
                } else if (str.endsWith("news.shtml")) {
                    prefix = categoryMore.getListUrl().split("news.shtml")[0];
                } else if (str.endsWith("list_new_3.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
                } else if (str.endsWith("list_news_4_3.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
                } else if (str.endsWith("list_1_0.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
                } else {
                    // Unknown file names keep everything up to and including the last slash; for
                    // example, "c/9/index.shtml" gives "c/9/".
                    prefix = str.substring(0, str.lastIndexOf("/") + 1);
                }

            }
            mTitle = categoryMore.getTitle();
            externalLink = categoryMore.isExlink();
            linkType = categoryMore.getLinkType();
            mType = categoryMore.getType();
            isBaoLiao = categoryMore.isBaoliao();
            watch = categoryMore.isWatch();
            isTv = categoryMore.isTv();
            System.out.println("qukeji--mType=" + mType + "---linkType" + linkType + "---prefix" + prefix + "---isBaoLiao=" + isBaoLiao +
                    "isTv==" + isTv);
        }

    }

    @Override
    public void initData() {

    }


    /**
     * Inflates the banner header, fits the banner to the width, then sets up either web mode or
     * the list. getFirstData is called either way and returns at once in web mode.
     */
    @Override
    public void initView() {
        headView = View.inflate(mContext, R.layout.banner_layout_superindicator, null);
        banner_framlayout = (RelativeLayout) headView.findViewById(R.id.banner_framlayout);
        viewpager = (LoopViewPager) headView.findViewById(R.id.viewpager);
        ViewGroup.LayoutParams params = viewpager.getLayoutParams();
        // The banner is 9:16 of the screen width minus 20dp; for example, (1080 - 60) * 9 / 16 =
        // 573 px after integer division on a 3x screen.
        params.height = (Utils.getScreenWidth(getContext()) - Utils.dip2px(20)) * 9 / 16;
        viewpager.setLayoutParams(params);
        textview = (TextView) headView.findViewById(R.id.textview);
        TextUtil.setTextSize(textview, 14);
        indicator = (CircleIndicator) headView.findViewById(R.id.indicator);

        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
        if ("4".equals(mType)) {
            mReportImg.setVisibility(View.VISIBLE);
            getIconUrl();
        }
        // The bottom bar starts hidden; onProgressChanged shows it later, and only for one named
        // channel.
        mBottomBar.setVisibility(View.GONE);

        // Web mode hides the list, shows the loading view until the page is 90% loaded, and loads
        // the category URL with bridges and cookies prepared.
        if (externalLink || "1".equals(linkType)) {
            mWebView.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            //设置WebView属性，能够执行Javascript脚本
            WebSettings settings = mWebView.getSettings();
            // Autoplay without a user gesture needs API 17 and mixed content mode needs API 21, so
            // each setting is applied only on platforms that have it.
            if (Build.VERSION.SDK_INT >= 17) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setTextZoom(100);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            // Pages are always fetched from the network, so session-dependent content is not
            // served from cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String CookieStr = cookieManager.getCookie(url);
                    if (CookieStr != null && CookieStr.contains("PHPSESSID")) {
                        SharePreUtil.saveString(mContext, "cookie", CookieStr);
                    }
                    Log.d("sdjklas2", "onPageFinished---hasCookie = " + (CookieStr != null));
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Intercept mode: live.php links with an id start the live SDK. Any other link
                    // is remembered in jumpUrl with isCanJump set, so setUserVisibleHint can
                    // reload, and it opens in SimpleNewsDetailActivity only while the fragment is
                    // visible.
                    if (isIntercept && url != null) {
                        Log.d("shouldOverrid","---:"+url);
                        if (url.indexOf("live.php") != -1) {
                            String id = Uri.parse(url).getQueryParameter("id");
                            if (!TextUtils.isEmpty(id)) {
                                StartSDKUtils.startJxLiveManager(mContext, id);
                            }
                        } else {
                            jumpUrl = url;
                            isCanJump = true;
                            if (isShow) {
                                Log.d("SimpleNewsDetail2","---1:"+url);
                                Intent intent = new Intent(mContext, SimpleNewsDetailActivity.class);
                                NewsBean newsBean = new NewsBean();
                                newsBean.setContentUrl(url);
                                newsBean.setExlink(categoryMore.isExlink());
                                intent.putExtra("newsBean", newsBean);
                                startActivity(intent);
                            }
                        }
                        // Returning true stops the WebView from loading the link itself in
                        // intercept mode.
                        return true;
                    } else {
                        // Any navigation in normal mode means the user has left the first page;
                        // finalUrl keeps the URL before parameters are appended.
                        isFirstFloorWeb = false;
                        finalUrl = url;
                        //添加JS接口
                        mWebView.addJavascriptInterface(new JS(), "android");
                        view.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
                        categoryMore.getShare();
                        // tel: links dial instead of loading, and the number is used only when the
                        // split yields exactly two parts; for example, "tel:12345" gives "12345".
                        if (!CommonUtils.isNull(url) && (url.startsWith("tel:") || url.startsWith("TEL:"))) {
                            String[] phoneNumbers = url.split(":");
                            if (phoneNumbers != null && phoneNumbers.length == 2) {
                                String phone = phoneNumbers[1];
                                CommonUtils.dail(getActivity(), phone);
                            }
                            return true;
                        } else if ("5".equals(mType) && !url.equals(categoryMore.getListUrl())) {
                            LogUtil.i(TAG, "房产详情页面");
                            Intent intent = new Intent(mContext, CommonWebActivity.class);
                            CategoryMore catg = new CategoryMore();
                            catg.setListUrl(url);
                            catg.setShare("1");
                            catg.setChannelID(categoryMore.getChannelID());
                            intent.putExtra("category_more", catg);
                            intent.putExtra("url", url);
                            startActivity(intent);
                            return true;
                        }
                        final String session_id = SharePreUtil.getString(mContext, "session_id", "");
                        String userid = SharePreUtil.getString(mContext, "userid", "");
                        // A missing user id becomes "0", which the payment check below treats as
                        // logged out.
                        if (CommonUtils.isNull(userid)) {
                            userid = "0";
                        }

                        // User, session and site parameters are added only for the app's own hosts
                        // and only once. For example, "p?a=1" for a logged-out user becomes
                        // "p?a=1&userid=0&session=&site=123" when no session is stored.
                        if (!url.contains("userid=") && isAppHost(url)) {
                            if (url.contains("?")) {
                                url += "&userid=" + userid + "&session=" + session_id + "&site=123";
                            } else {
                                url += "?userid=" + userid + "&session=" + session_id + "&site=123";
                            }
                        }
                        String payUrl = url;
                        // Links with isuppay=1 open UPPayActivity for a logged-in user. Otherwise
                        // they post to mLoginHandler, which shows a login prompt, and the link is
                        // not loaded.
                        if (payUrl.contains("isuppay=1")) {
                            if (!CommonUtils.isNull(userid) && !"0".equals(userid)) {
                                Intent intent = new Intent(mContext, UPPayActivity.class);
                                intent.putExtra("url", payUrl);
                                mContext.startActivity(intent);
                            } else {
                                mLoginHandler.sendEmptyMessage(0);
                            }

                            return true;
                        }
                        // This payment scheme cannot be loaded by the WebView, so it is handed to
                        // whichever installed app handles it.
                        if (url.startsWith("weixin://wap/pay?")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                        // Pages from other hosts lose all five bridges; pages from the app's hosts
                        // get them back.
                        setBridgesEnabled(view, isAppHost(url));
                        //获取cookie缓存的方式，当时是添加cookie缓存，所以打开网页需要从cookie中取出保存的cookie
                        if (url.startsWith("https://wx")) {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", "http://referer.example/");
                            view.loadUrl(url, extraHeaders);
                            return true;
                        }

                        // The stored session cookie is sent only to the app's own hosts. The
                        // possibly extended URL is then loaded by hand, which is why true is
                        // returned.
                        if (isAppHost(url)) {
                            String cookie = SharePreUtil.getString(mContext, "cookie", "");
                            syncCookie(url, cookie);
                        }
                        view.loadUrl(url);
                        return true;
                    }

                }
            });

            // Forwards fullscreen video requests, hides the loading view late in the load, and
            // turns JavaScript alerts into native dialogs.
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The loading view is hidden at 90% rather than at 100%; the bottom bar
                    // appears at that point for the one named channel.
                    if (newProgress >= 90) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (categoryMore.getChannelName() != null && categoryMore.getChannelName().equals("E购商城")) {
                            mBottomBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    dialog(message).show();
                    result.confirm();
                    return true;
                }

            });

            LogUtil.i("categoryMore.getListUrl()", "categoryMore.getListUrl()->" + categoryMore.getListUrl());
            String listUrl = categoryMore.getListUrl();
            LogUtil.i("qqqqq", listUrl);
            // Relative list URLs are resolved against the home URL before any host check or load.
            if (!listUrl.startsWith("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            String session_id = SharePreUtil.getString(mContext, "session_id", "");
            String userid = SharePreUtil.getString(mContext, "userid", "");
            if (CommonUtils.isNull(userid)) {
                userid = "0";
            }
            // The named anchor channel ignores the list URL and builds its page from the company
            // id, adding only the session. zbShowUrl keeps the form without the session so it can
            // be reloaded with a newer one.
            if ("主播秀".equals(categoryMore.getChannelName())) {
                zbShowUrl = NetApi.getHomeURL() + "share/anchor-show.html?site=123&id=" + categoryMore.getCompanyid();
                listUrl = zbShowUrl + "&session=" + session_id;
            } else {
                // finalUrl is stored before the user parameters are appended, so the login handler
                // can add or replace them later.
                finalUrl = listUrl;
                if (!listUrl.contains("userid=") && isAppHost(listUrl)) {
                    if (listUrl.contains("?")) {
                        listUrl += "&userid=" + userid + "&session=" + session_id + "&site=123";
                    } else {
                        listUrl += "?userid=" + userid + "&session=" + session_id + "&site=123";
                    }
                }
            }
            JavaScriptInterface js = new JavaScriptInterface();//创建接口类对象
            JS _js = new JS();
            LogUtil.i("ddd", "load url->" + listUrl);
            // The fragment itself is exposed as "pay" and "share", which gives pages its annotated
            // methods payment, getImageUrl and shareData.
            mWebView.addJavascriptInterface(this, "pay");
            mWebView.addJavascriptInterface(new LoginJSObject(), "TideApp");
            mWebView.addJavascriptInterface(js, "JSInterface");//向JAVA中添加接口对象
            mWebView.addJavascriptInterface(_js, "android");
            mWebView.addJavascriptInterface(this, "share");
            String cookie = SharePreUtil.getString(mContext, "cookie", "");
            // The saved PHPSESSID cookie is installed only when the first page is on one of the
            // app's hosts.
            if (isAppHost(listUrl)) {
                syncCookie(listUrl, cookie);
            }
            // Keeps the loaded URL so that setUserVisibleHint can reload the page when an
            // intercepted link has set isCanJump.
            jumpUrl = listUrl;
            mWebView.loadUrl(listUrl);
            LogUtil.i("ssssssssssss", listUrl);
        } else {
            System.out.println("--------给隐藏了");
            LogUtil.i("ssssssssssss", "--------给隐藏了");
            mWebView.setVisibility(View.GONE);
        }

        // A vertical linear layout for the news list, set before getFirstData so the adapter can
        // be attached as soon as data arrives.
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        recyclerview.setLayoutManager(mCartLinearLayoutManager);

        getFirstData();
    }

    /**
     * True when the URL's host matches the home URL's host, ignoring case, or, for non-external
     * categories, the host of the category's list URL. URLs without a host, such as tel: links,
     * return false.
     */
    private boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase(Uri.parse(NetApi.getHomeURL()).getHost())) {
            return true;
        }
        String listUrl = categoryMore != null ? categoryMore.getListUrl() : null;
        if (listUrl == null) {
            return false;
        }
        // Relative list URLs are resolved the same way as in initView, so both resolve to the same
        // host.
        if (!listUrl.startsWith("http")) {
            listUrl = NetApi.getHomeURL() + listUrl;
        }
        return !externalLink && host.equalsIgnoreCase(Uri.parse(listUrl).getHost());
    }

    /**
     * Adds or removes all five bridge names together, so a page on another host cannot call any of
     * them.
     */
    private void setBridgesEnabled(WebView view, boolean enabled) {
        if (enabled) {
            view.addJavascriptInterface(this, "pay");
            view.addJavascriptInterface(new LoginJSObject(), "TideApp");
            view.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
            view.addJavascriptInterface(new JS(), "android");
            view.addJavascriptInterface(this, "share");
        } else {
            view.removeJavascriptInterface("pay");
            view.removeJavascriptInterface("TideApp");
            view.removeJavascriptInterface("JSInterface");
            view.removeJavascriptInterface("android");
            view.removeJavascriptInterface("share");
        }
    }

    /**
     * Only acts when the cookie string contains PHPSESSID. It keeps the last segment holding it,
     * wipes every stored cookie, and sets that one segment for the URL. For example, "a=1;
     * PHPSESSID=x; b=2" leaves " PHPSESSID=x".
     */
    private void syncCookie(String url, String cookie) {
        try {
            if (cookie.contains("PHPSESSID")) {
                String[] split = cookie.split(";");
                for (String item : split) {
                    if (item.contains("PHPSESSID")) {
                        cookie = item;
                    }
                }
                CookieSyncManager.createInstance(getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                // Removing all cookies clears every site's cookies, not just this URL's, before
                // the session cookie is set again.
                cookieManager.removeAllCookie();
                cookieManager.setCookie(url, cookie);
                Log.d("sdjklas1", "syncCookie---done");
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Web mode has nothing to fetch here. The cached JSON starts empty, so the path taken resolves
     * the list URL and requests it from the network.
     */
    private void getFirstData() {
        if (externalLink || "1".equals(linkType)) {
            return;
        }
        String json = "";
        System.out.println("-===" + json);
        String url = "";
        if (categoryMore != null) {
            url = categoryMore.getListUrl();
        }
        if (TextUtils.isEmpty(json)) {
            System.out.println("-===走json为空了");
            // A missing or relative list URL is prefixed with the home URL; a null list URL would
            // become the home URL followed by "null".
            if ((TextUtils.isEmpty(url) || !url.contains("http")) && categoryMore != null) {
                url = NetApi.getHomeURL() + categoryMore.getListUrl();
            }
            getRefreshData(url);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            try {
                map = JsonUtils.objectMapper.readValue(json, new TypeReference<HashMap<String, Object>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (map == null || map.isEmpty()) {//缓存数据本身有问题----重新加载
                System.out.println("-===读取内存数据失败-----重新获取数据");
                getRefreshData(url);
                return;
            }
            parseData(map);
        }
    }

    /**
     * Fetches the current page. It sets totalPage, shows the report icon when the list allows it,
     * merges the stored adverts into the news list, then builds newsAdapter and hands over to
     * getArticalInfos, which attaches it. Any exception is only logged, so nothing is shown.
     */
    private void getRefreshData(String url) {
        Log.d("RVMH_FAG","--:"+url);
        Utils.OkhttpGet().url(url).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // On a network error the loading view goes away and the list area turns white; no
                // adapter is installed.
                swipeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                recyclerview.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onResponse(Call call, String response) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                try {
                    recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    // A non-numeric pagecount throws here and falls into the outer catch, which
                    // discards the whole response.
                    if (recyclerViewMoreBean != null && !TextUtils.isEmpty(recyclerViewMoreBean.getPagecount())) {
                        totalPage = Integer.parseInt(recyclerViewMoreBean.getPagecount());
                    }
                    if (recyclerViewMoreBean != null) {
                        // The report image appears when the response allows reports at location 0;
                        // relative photo paths are resolved against the home URL.
                        if (recyclerViewMoreBean.isBaoliao() && recyclerViewMoreBean.getLocation() == 0) {
                            mReportImg.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(recyclerViewMoreBean.getPhoto().startsWith("http") ? recyclerViewMoreBean.getPhoto() : NetApi.getHomeURL() + recyclerViewMoreBean.getPhoto(), mReportImg, mOptions);

                        }
                    }
                    topList = recyclerViewMoreBean.getList_slide();
                    List<NewsBean> mOriginalNewBeanList = new ArrayList<>();
                    mOriginalNewBeanList.clear();
                    ArrayList<NewsBean> newsBeanList = recyclerViewMoreBean.getList();
                    // A null list is replaced by an empty list that is stored back in the bean, so
                    // adverts are merged into the same instance that getArticalInfos reads.
                    if (newsBeanList == null) {
                        newsBeanList = new ArrayList<>();
                        recyclerViewMoreBean.setList(newsBeanList);
                    }
                    //**********************获取广告推荐位置列表数据***************************************//
                    String advert = SharePreUtil.getString(mContext, "advert", "");
                    if (!TextUtils.isEmpty(advert)) {
                        parseAdvertData(advert);
                        LogUtils.e(TAG, "advert-----:" + advert);
                    }
                    Date date = new Date();
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentdata = mSimpleDateFormat.format(date);
                    LogUtils.e(TAG, "currentdata==" + currentdata);
                    if (!ListUtil.isEmpty(advertList)) {
                        // Ordering the adverts before insertion means every insert sees the list
                        // as changed by the earlier ones.
                        Collections.sort(advertList, new SortComparator(SortComparator.SortEnum.ASC, "POSTION"));
                        for (int i = 0; i < advertList.size(); i++) {
                            // Converts the 1-based listposition to an index; for example, 3
                            // inserts at index 2, and 0 or 1 both insert at index 0.
                            int count = advertList.get(i).listposition != 0 ? 1 : 0;
                            final AdvertBean advertBean = advertList.get(i);
                            // A position past the end appends the advert. With 10 items,
                            // listposition 12 appends; listposition 11 inserts at index 10, which
                            // is also the end.
                            if (advertList.get(i).listposition > newsBeanList.size()) {
                                NewsBean advertListNews = new NewsBean();
                                advertListNews.setTitle(advertBean.Title);
                                advertListNews.setItem_type(advertBean.item_type);
                                advertListNews.setPhoto(advertBean.Photo);
                                advertListNews.setPhoto2(advertBean.Photo1);
                                advertListNews.setPhoto3(advertBean.Photo2);
                                advertListNews.setContentUrl(advertBean.href);
                                advertListNews.setContentID(advertBean.id);
                                advertListNews.setRecommen(advertBean.recommen);
                                advertListNews.setListAdvert(advertBean.advert);
                                advertListNews.setItemList(true);
                                advertListNews.setList(advertBean.list);
                                advertListNews.setParent("0");
                                advertListNews.setJuxian_liveid("0");
                                advertListNews.setJuxian_companyid("0");
                                advertListNews.setAdvert(advertBean.advert);
                                advertListNews.setNotice(advertBean.notice);
                                advertListNews.setOnlinetime(advertBean.onlinetime);
                                advertListNews.setDisplayForm(advertBean.DisplayForm);
                                if (advertBean.noticelist != null)
                                    advertListNews.setNoticelist(advertBean.noticelist);
                                newsBeanList.add(advertListNews);
                            } else {
                                NewsBean advertListNews = new NewsBean();
                                advertListNews.setTitle(advertBean.Title);
                                advertListNews.setItem_type(advertBean.item_type);
                                advertListNews.setPhoto(advertBean.Photo);
                                advertListNews.setPhoto2(advertBean.Photo1);
                                advertListNews.setPhoto3(advertBean.Photo2);
                                advertListNews.setContentUrl(advertBean.href);
                                advertListNews.setContentID(advertBean.id);
                                advertListNews.setRecommen(advertBean.recommen);
                                advertListNews.setListAdvert(advertBean.advert);
                                advertListNews.setItemList(true);
                                advertListNews.setList(advertBean.list);
                                advertListNews.setParent("0");
                                advertListNews.setJuxian_liveid("0");
                                advertListNews.setJuxian_companyid("0");
                                advertListNews.setNotice(advertBean.notice);
                                advertListNews.setOnlinetime(advertBean.onlinetime);
                                advertListNews.setDisplayForm(advertBean.DisplayForm);
                                if (advertBean.noticelist != null)
                                    advertListNews.setNoticelist(advertBean.noticelist);
                                advertListNews.setAdvert(advertBean.advert);
                                newsBeanList.add(advertList.get(i).listposition - count, advertListNews);
                            }
                        }
                    }

                    //*******************************************************************************//
                    newsAdapter = new NewsAdapterHead(newsBeanList, mContext, true, isTv);
                    getArticalInfos(recyclerViewMoreBean);
                } catch (Exception e) {
                    LogUtil.e(TAG, "getrefresh=" + e.getMessage());
                    e.printStackTrace();
                    Log.d("seda321","----2:"+e.getMessage());

                }
            }
        });
    }

    /**
     * Sorts ascending by PublishDate. Entries whose date does not parse (null) come before dated
     * ones, and two undated entries count as equal.
     */
    private void sortData(ArrayList<AdvertBean> mList) {
        Collections.sort(mList, new Comparator<AdvertBean>() {
            @Override
            public int compare(AdvertBean lhs, AdvertBean rhs) {
                Date oldDate1 = CommonUtils.stringToDate(lhs.PublishDate);
                Date oldDate2 = CommonUtils.stringToDate(rhs.PublishDate);
                if (oldDate1 == null || oldDate2 == null) {
                    return oldDate1 == oldDate2 ? 0 : (oldDate1 == null ? -1 : 1);
                }
                if (oldDate2.before(oldDate1)) {
                    return 1;
                } else if (oldDate1.before(oldDate2)) {
                    return -1;
                } else
                    return 0;
            }
        });
    }

    /**
     * Builds four comma-joined lists in the same item order (content ids, parents, live ids and
     * company ids, with empty values sent as "0") and requests their article info. On a response
     * the info is merged into newsAdapter before the items are appended, replaced or first
     * installed. On an error the items are shown without it.
     */
    private void getArticalInfos(final RecyclerViewMoreBean recyclerViewMoreBean) {
        String globalids = "", parents = "", juxian_liveids = "", juxian_companyids = "";
        if (recyclerViewMoreBean.getList() != null && recyclerViewMoreBean.getList().size() > 0) {
            for (int i = 0; i < recyclerViewMoreBean.getList().size(); i++) {
                // The last item is added without a trailing comma; for example, ids 11, 12 and 13
                // give "11,12,13", and empty parents give "0,0,0".
                if (i >= recyclerViewMoreBean.getList().size() - 1) {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID();
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "0";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent();
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveids += "0";
                    } else {
                        juxian_liveids += recyclerViewMoreBean.getList().get(i).getJuxian_liveid();
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyids += "0";
                    } else {
                        juxian_companyids += recyclerViewMoreBean.getList().get(i).getJuxian_companyid();
                    }
                } else {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID() + ",";
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "0" + ",";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveids += "0" + ",";
                    } else {
                        juxian_liveids += recyclerViewMoreBean.getList().get(i).getJuxian_liveid() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyids += "0" + ",";
                    } else {
                        juxian_companyids += recyclerViewMoreBean.getList().get(i).getJuxian_companyid() + ",";
                    }
                }

            }

        }
        LogUtil.e(TAG, "globalids==" + globalids + "--parents==" + parents);
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids", globalids)
                .addParams("parents", parents)
                .addParams("juxian_liveid", juxian_liveids)
                .addParams("juxian_companyid", juxian_companyids)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed info request still shows the data: later pages are appended, and the
                // first page goes through initAdapter.
                isRefresh = false;
                if (page > 1) {
                    LogUtil.e(TAG, "哈哈哈---错了");
                    if (newsAdapter != null) {
                        newsAdapter.addData(recyclerViewMoreBean.getList());
                    }
                } else {
                    initAdapter(recyclerViewMoreBean);
                }
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    ArticalInfoResponse articalInfoResponse = Utils.fromJson(s, ArticalInfoResponse.class);
                    if (newsAdapter != null) {
                        // Page 1 replaces the adapter's info list and later pages add to it, so
                        // the info stays in step with the items.
                        if (articalInfoResponse.getResult() != null && articalInfoResponse.getResult().size() > 0) {
                            if (page > 1) {
                                newsAdapter.addArticalInfoList(articalInfoResponse.getResult());
                            } else {
                                newsAdapter.setArticalInfoList(articalInfoResponse.getResult());
                            }

                        }

                    }
                    if (page > 1 && newsAdapter != null) {
                        newsAdapter.addData(recyclerViewMoreBean.getList());
                    } else {
                        // A pull-to-refresh replaces the items and rebuilds or removes the banner
                        // header. A first load attaches the adapter through initAdapter instead.
                        if (isRefresh) {
                            newsAdapter.setNewData(recyclerViewMoreBean.getList());
                            if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                                initBanner(recyclerViewMoreBean);
                            } else {
                                newsAdapter.removeAllHeaderView();
                            }
                        } else {
                            initAdapter(recyclerViewMoreBean);
                        }
                        isRefresh = false;
                    }
                } catch (Exception e) {
                    // If the info response cannot be parsed, the page still appears through
                    // initAdapter, but without info.
                    initAdapter(recyclerViewMoreBean);
                    Log.d("seda321","----3:"+e.getMessage());

                }
            }
        });
    }

    /**
     * Builds rounded banner images for the older ChildViewPager, with one extra page at each end
     * so it can loop. For slides A, B and C, viewList becomes [C, A, B, C, A], and paging starts
     * at item 1.
     */
    private void initBannerViewNew(final ArrayList<NewsBean> list_slide) {
        if (ListUtil.isEmpty(list_slide)) return;
        viewList.clear();
        for (NewsBean newsBean_top : list_slide) {
            LogUtil.i(TAG, "topList->" + newsBean_top.toString());
            //顶部的轮播图
            RoundedImageView mgodnews = new RoundedImageView(mContext);
            mgodnews.setBorderWidth(getResources().getDimension(R.dimen.dimen_0dp));
            mgodnews.setCornerRadius(6);
            mgodnews.setScaleType(ImageView.ScaleType.FIT_XY);
            if (StringUtil.isNotEmpty(newsBean_top.getPhoto())) {
                ImageUtils.GildeWithNoCacheByDpi(mContext, newsBean_top.getPhoto(), mgodnews);
            } else {
                mgodnews.setScaleType(ImageView.ScaleType.FIT_XY);
                mgodnews.setImageResource(R.mipmap.logo_jushi);
            }
            mgodnews.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // top_position is already reduced modulo topList's size, so this picks the
                    // tapped slide; slides that carry a button list only record the tap.
                    NewsBean news = list_slide.get(top_position % viewList.size());
                    LogUtil.e(TAG, "position===" + top_position);
                    if (news.getButtonlist() != null && news.getButtonlist().size() > 0) {
                        LogUtil.e(TAG, "走没有点击事件了---------");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (news != null) {
                        RouterManager.jumpByNewsBeanDoctype(news, null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewList.add(mgodnews);
        }
        //把最后一个添加到第一个
        viewList.add(0, viewList.get(viewList.size() - 1));
        //把第一个添加到最后一个
        viewList.add(viewList.get(1));
        // The first real slide's title is shown before any page change.
        banner_topTitle.setText(list_slide.get(0).getTitle());
        banner_newsGallery.setAdapter(pageAdapter);
        banner_indicator_news.setViewPager(banner_newsGallery);
        banner_indicator_news.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The title comes from topList, not from the list argument, so both must hold the
                // same slides.
                currentPosition = position;
                if (null != topList && topList.size() > 0) {
                    banner_topTitle.setText(topList.get(position % topList.size()).getTitle());
                    top_position = position % topList.size();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int changedState) {
                switch (changedState) {
                    // When scrolling stops on a sentinel, the pager jumps to the matching real
                    // page without animation. With 5 views, position 0 jumps to 3 and position 4
                    // jumps to 1.
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 空闲状态，切换结束
                        // 如果手指向左滑动，到达最后一页 或者 手指向右滑动，到达第一页时，跳转指定位置，达到无限循环目的。
                        if (currentPosition == 0) {
                            banner_newsGallery.setCurrentItem(viewList.size() - 2, false);
                        } else if (currentPosition == viewList.size() - 1) {
                            banner_newsGallery.setCurrentItem(1, false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 手指滑动状态
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        // The gallery's previous auto-show is stopped first, and it restarts only when there are
        // at least two slides.
        banner_newsGallery.destory();
        if (list_slide.size() > 1) {
            banner_newsGallery.startAutoShow();
        }
        //顶部点击
        banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view) {

                // Unlike the image click listener, a single touch also ignores slides whose
                // item_type is "4".
                NewsBean news = list_slide.get(top_position % viewList.size());
                LogUtil.e(TAG, "position===" + top_position);
                if (news.getButtonlist() != null && news.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;
                }
                if (news.getItem_type() != null && news.getItem_type().equals("4")) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;
                }
                if (news != null) {
                    RouterManager.jumpByNewsBeanDoctype(news, null);
                }
            }
        });
        // Starts on page 1 because page 0 is the copy of the last slide.
        banner_newsGallery.setCurrentItem(1);
    }


    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Builds the load-more URL for the current page. Watch channels reuse their full list URL;
     * other layouts add the page number to the file name after prefix, for example
     * "c/list_news.shtml" at page 3 becomes home + "c/list_news_3.shtml".
     */
    private String getMoreUrl() {

        if (watch) {
            return categoryMore.getListUrl().contains("http") ? categoryMore.getListUrl() : NetApi.getHomeURL() + categoryMore.getListUrl();
        } else {
            String url = "";
            // The checks follow the same order as in init, so the layout chosen here matches the
            // one that produced prefix.
            if (categoryMore.getListUrl().endsWith("list.shtml")) {
                if (prefix.contains("http")) {
                    url = prefix + "list_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list_news.shtml")) {//list_news_11.shtml
                if (prefix.contains("http")) {
                    url = prefix + "list_news_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_news_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list_v1_7.shtml")) {//list_v1_7_11.shtml
                if (prefix.contains("http")) {
                    url = prefix + "list_v1_7_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_v1_7_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list.json")) {//list_11.json
                if (prefix.contains("http")) {
                    url = prefix + "list_" + page + ".json";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_" + page + ".json";
                }
            } else if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
                if (prefix.contains("http")) {
                    url = prefix + "list_news_2_0_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_news_2_0_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
                if (prefix.contains("http")) {
                    url = prefix + "list_2_0_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_2_0_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("news.shtml")) {
                if (prefix.contains("http")) {
                    url = prefix + "news_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "news_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
                // After a second-column click, list_new_3 channels page through the clicked
                // column's URL: "list_news_2_N.shtml" if it came from a list_news_2_0 page,
                // otherwise "list_N.shtml".
                if (isSecondClumnClick) {
                    if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                        url = clickPrefix + "list_news_2_" + page + ".shtml";
                    } else {
                        url = clickPrefix + "list_" + page + ".shtml";
                    }
                } else {
                    if (prefix.contains("http")) {
                        url = prefix + "list_new_3_" + page + ".shtml";
                    } else {
                        url = NetApi.getHomeURL() + prefix + "list_new_3_" + page + ".shtml";
                    }
                }
            } else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
                // Both branches build the same list_news_2_0 page name from clickPrefix.
                if (isSecondClumnClick) {
                    if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                        url = clickPrefix + "list_news_2_0_" + page + ".shtml";
                    } else {
                        url = clickPrefix + "list_news_2_0_" + page + ".shtml";
                    }
                } else {
                    if (prefix.contains("http")) {
                        url = prefix + "list_news_4_3_" + page + ".shtml";
                    } else {
                        url = NetApi.getHomeURL() + prefix + "list_news_4_3_" + page + ".shtml";
                    }
                }
            } else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {//list_1_0_6.shtml
                if (isSecondClumnClick) {
                    if (secondClumnClickUrl.contains("list_1_0.shtml")) {
                        url = clickPrefix + "list_1_0_" + page + ".shtml";
                    } else {
                        url = clickPrefix + "list_1_0_" + page + ".shtml";
                    }
                } else {
                    if (prefix.contains("http")) {
                        url = prefix + "list_1_0_" + page + ".shtml";
                    } else {
                        url = NetApi.getHomeURL() + prefix + "list_1_0_" + page + ".shtml";
                    }
                }
            } else {//list_11.shtml
                // Unrecognised layouts fall back to "list_N.shtml" after prefix; for example, page
                // 4 gives "list_4.shtml".
                if (prefix.contains("http")) {
                    url = prefix + "list_" + page + ".shtml";
                } else {
                    url = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
                }
            }
            LogUtil.i(TAG, "moreUrl->" + url);
            return url;
        }
    }

    /**
     * Attaches newsAdapter on a first load. It returns silently when the adapter or recycler is
     * missing or the fragment is detached, so late responses do nothing. It then shows the banner
     * or removes the header.
     */
    public void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        if (newsAdapter == null || recyclerview == null || !isAdded()) {
            return;
        }
        newsAdapter.openLoadAnimation();
        // The first page's item count is passed as the load-more page size.
        newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
        if (recyclerview == null) {
            return;
        }
        recyclerview.setAdapter(newsAdapter);
        newsAdapter.setOnLoadMoreListener(this);
        // With slides, the list backgrounds become transparent so the banner area shows through;
        // without slides, they turn white and any stale header is removed.
        if (null != recyclerViewMoreBean.getList_slide() && recyclerViewMoreBean.getList_slide().size() > 0) {
            swipeLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            recyclerview.setBackgroundColor(getResources().getColor(R.color.transparent));
            if (getParentFragment() instanceof NewsFragmentIndicatorImg) {
            }

            mTopBannerList = recyclerViewMoreBean.getList_slide();
            initBanner(recyclerViewMoreBean);
        } else {
            swipeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            recyclerview.setBackgroundColor(getResources().getColor(R.color.white));
            newsAdapter.removeAllHeaderView();
        }
    }

    /**
     * Re-adds headView to the current adapter after detaching it from any earlier one, because the
     * same view is reused. It then merges the banner adverts into the response's slide list in
     * place and shows at most five slides.
     */
    private void initBanner(RecyclerViewMoreBean recyclerViewMoreBean) {
        ViewParent parent = headView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(headView);
        }
        newsAdapter.addHeaderView(headView);
        viewList.clear();

        List<NewsBean> list_slide = recyclerViewMoreBean.getList_slide();
        if (advertBannerList != null && !advertBannerList.isEmpty()) {
            for (int i = 0; i < advertBannerList.size(); i++) {
                int count = advertBannerList.get(i).listposition != 0 ? 1 : 0;
                final AdvertBean advertBean = advertBannerList.get(i);
                // Placement follows the same rule as the feed adverts: listposition 2 inserts at
                // index 1, and a position past the end appends.
                if (advertBean.listposition > list_slide.size()) {
                    NewsBean advertListNews = new NewsBean();
                    advertListNews.setTitle(advertBean.Title);
                    advertListNews.setItem_type(advertBean.item_type);
                    advertListNews.setPhoto(advertBean.Photo);
                    advertListNews.setPhoto2(advertBean.Photo1);
                    advertListNews.setPhoto3(advertBean.Photo2);
                    advertListNews.setContentUrl(advertBean.href);
                    advertListNews.setContentID(advertBean.id);
                    advertListNews.setParent("0");
                    advertListNews.setJuxian_liveid("0");
                    advertListNews.setJuxian_companyid("0");
                    advertListNews.setAdvert(advertBean.advert);
                    advertListNews.setOnlinetime(advertBean.onlinetime);
                    advertListNews.setDisplayForm(advertBean.DisplayForm);
                    advertListNews.setRecommen(advertBean.recommen);
                    advertListNews.setListAdvert(advertBean.advert);
                    advertListNews.setList(advertBean.list);
                    advertListNews.setNotice(advertBean.notice);
                    if (advertBean.noticelist != null) {
                        advertListNews.setNoticelist(advertBean.noticelist);
                    }
                    advertListNews.setItemList(true);
                    list_slide.add(advertListNews);
                } else {
                    NewsBean advertListNews = new NewsBean();
                    advertListNews.setTitle(advertBean.Title);
                    advertListNews.setItem_type(advertBean.item_type);
                    advertListNews.setPhoto(advertBean.Photo);
                    advertListNews.setPhoto2(advertBean.Photo1);
                    advertListNews.setPhoto3(advertBean.Photo2);
                    advertListNews.setContentUrl(advertBean.href);
                    advertListNews.setContentID(advertBean.id);
                    advertListNews.setParent("0");
                    advertListNews.setJuxian_liveid("0");
                    advertListNews.setJuxian_companyid("0");
                    advertListNews.setAdvert(advertBean.advert);
                    advertListNews.setNotice(advertBean.notice);
                    advertListNews.setOnlinetime(advertBean.onlinetime);
                    advertListNews.setDisplayForm(advertBean.DisplayForm);
                    if (advertBean.noticelist != null) {
                        advertListNews.setNoticelist(advertBean.noticelist);
                    }
                    advertListNews.setItemList(true);
                    advertListNews.setRecommen(advertBean.recommen);
                    advertListNews.setListAdvert(advertBean.advert);
                    advertListNews.setList(advertBean.list);
                    list_slide.add(advertBean.listposition - count, advertListNews);
                }
            }
        }
        // Only the first five slides are passed on. For example, 4 slides plus 2 adverts make 6,
        // and the sixth is dropped from the banner.
        if (list_slide!=null &&list_slide.size()>5){
            initBannerSuperLib(list_slide.subList(0,5));
        }else {
            initBannerSuperLib(list_slide);
        }

    }

    /**
     * Binds the looping banner. Looping is turned on only for more than one slide, and the caption
     * follows the selected page modulo the slide count; for example, with 3 slides, position 4
     * shows slide 1.
     */
    private void initBannerSuperLib(final List<NewsBean> list_slide) {
        if (ListUtil.isEmpty(list_slide)) return;
        PicAdapter adapter = new PicAdapter(mContext, list_slide);
        viewpager.setAdapter(adapter);
        if (list_slide.size() > 1) {
            viewpager.setLooperPic(true);
        } else {
            viewpager.setLooperPic(false);
        }
        indicator.setViewPager(viewpager);
        textview.setText(list_slide.get(0).getTitle());
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                textview.setText(list_slide.get(position % list_slide.size()).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 解析缓存的列表数据
     *
     * @param resultMap 缓存数据
     */
    void parseData(HashMap<String, Object> resultMap) {
        LogUtil.e(TAG, "走读取缓存了。。。。。");
        String channelJson = null;
        // Empty strings and "[]" are skipped, so an empty cached list keeps the previous mList.
        if (resultMap.get("list") != null && !"".equals(resultMap.get("list")) && !"[]".equals(resultMap.get("list").toString())) {
            String listJson;
            try {
                // Each cached value is written back to JSON and read again as a typed list, which
                // turns the generic maps into NewsBean objects.
                listJson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                listJson = null;
            }
            try {
                mList = JsonUtils.objectMapper.readValue(listJson, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The list name is only written to the log; nothing else reads it.
        if (resultMap.get("list_name") != null && !"".equals(resultMap.get("list_name")) && !"[]".equals(resultMap.get("list_name").toString())) {
            String listName;
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                listName = "";
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }
        if (resultMap.get("list_slide") != null && !"".equals(resultMap.get("list_slide")) && !"[]".equals(resultMap.get("list_slide").toString())) {
            String slideJson;
            try {
                slideJson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                slideJson = null;
            }
            try {
                if (topList != null) {
                    topList.clear();
                }
                topList = JsonUtils.objectMapper.readValue(slideJson, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mList != null) {
            for (NewsBean newsBean : mList) {
                LogUtil.i(TAG, "newsBean->" + newsBean);
            }
        }
        if (topList != null) {
            for (NewsBean newsBean : topList) {
                LogUtil.i(TAG, "newsBean->----toplist" + newsBean);
            }
        }
        // Channel entries are read only on the first parse, so later parses do not replace the
        // channel list.
        if (isFirstLoad) {
            if (channelList != null) {
                channelList.clear();
            }
            if (resultMap.get("channel") != null && !"".equals(resultMap.get("channel")) && !"[]".equals(resultMap.get("channel").toString())) {
                try {
                    channelJson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("channel"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    channelList = (ArrayList) JsonUtils.objectMapper.readValue(channelJson, new TypeReference<List<CategoryMore>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (channelList != null && channelList.size() != 0) {
                    LogUtil.e(TAG, "channelList的size==" + channelList.size());
                } else {
                    LogUtil.e(TAG, "channelList的size==0");
                }
            }
        }
        // A new adapter is attached on every parse, with the category set so that item code can
        // use it.
        newsAdapter = new NewsAdapterHead(mList, mContext, true, isTv);
        newsAdapter.openLoadAnimation();
        newsAdapter.setCategoryMore(categoryMore);
        newsAdapter.setOnLoadMoreListener(this);
        if (recyclerview != null) {
            recyclerview.setAdapter(newsAdapter);
        }
        // The banner header is added again only when cached slides exist; the older ChildViewPager
        // banner is used for them.
        if (topList != null && topList.size() > 0) {
            viewList.clear();
            ViewParent parent = headView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(headView);
            }
            newsAdapter.addHeaderView(headView);
            initBannerViewNew((ArrayList<NewsBean>) topList);
        }
        // Shows the list and hides the loading view once the cached data is bound, then marks the
        // first load as done.
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        isFirstLoad = false;
    }

    @Override
    public void initListener() {
        // A row tap opens the tapped item the way a banner tap does; rows of buttons open nothing.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean news = (NewsBean) adapter.getItem(position);
                if (news != null && ListUtil.isEmpty(news.getButtonlist())) {
                    RouterManager.jumpByNewsBeanDoctype(news, categoryMore);
                }
            }
        });
        // The live SDK's listener is static. Setting it here replaces any earlier one, and both
        // callbacks send the user to the login screen.
        LibLiveActivity.setOnCommentPermissionListener(new CommentPermissionListener() {
            @Override
            public void onFailure(LibLiveActivity mActivity) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }

            @Override
            public void userLogin(LibLiveActivity libLiveActivity) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        });
        swipeLayout.setOnRefreshListener(this);
        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Action id 4 is the keyboard's send action. Only then is the keyboard hidden, a
                // non-blank comment submitted, and the field cleared and unfocused.
                if (actionId == 4) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!comment.getText().toString().trim().equals("")) {
                        String content = comment.getText().toString();
                        String session_id = SharePreUtil.getString(mContext, "session_id", "");
                        String userid = SharePreUtil.getString(mContext, "userid", "");
                        String username = SharePreUtil.getString(mContext, "username", "");
                        if (CommonUtils.isNull(userid)) {
                            userid = "0";
                        }
                        // A missing user id was turned into "0" just above, so this branch covers
                        // every logged-out user and only shows a prompt.
                        if (CommonUtils.isNull(userid) || "0".equals(userid)) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("itemid", mItemId);
                            params.put("userid", userid);
                            params.put("username", username);
                            params.put("content", content);
                            System.out.println("itemid" + mItemId + "------" + userid + "--------" + username + "===" + content );

                            Utils.OkhttpGet().url(NetApi.URL_COMMENT).addParams("itemid", mItemId).addParams("userid", userid).addParams("username", username).addParams("content", content).build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {

                                    Toast.makeText(mContext, "网络错误，评论失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(Call call, String response) {
                                    // Whatever the server returns, its message is shown as a
                                    // toast; the code does not check for success here.
                                    Toast.makeText(mContext, Utils.getErrMsg(response), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    comment.setText("");
                    comment.clearFocus();
                }
                return false;
            }
        });
        // Opens the channel's report target. A response with a non-"0" doc_type opens its content
        // page. Otherwise a logged-in user gets the writing screen with the response's serial and
        // showcategory, and a logged-out user gets the login screen. Before any response arrives,
        // the category is passed instead.
        mReportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != recyclerViewMoreBean) {
                    if (!TextUtils.isEmpty(recyclerViewMoreBean.getDoc_type()) && !recyclerViewMoreBean.getDoc_type().equals("0")) {
                        NewsBean mNewsBean = new NewsBean();
                        mNewsBean.setContentUrl(recyclerViewMoreBean.getContentUrl().startsWith("http") ? recyclerViewMoreBean.getContentUrl() : NetApi.getHomeURL() + recyclerViewMoreBean.getContentUrl());
                        mNewsBean.setTitle(recyclerViewMoreBean.getList_name());
                        mNewsBean.setDoc_type(recyclerViewMoreBean.getDoc_type());
                        mNewsBean.setExlink(false);
                        RouterManager.jumpByNewsBeanDoctype(mNewsBean, null);
                    } else {
                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("recyclerview_more", recyclerViewMoreBean);
                            bundle.putString("serial", recyclerViewMoreBean.getSerial());
                            bundle.putInt("showcategory", recyclerViewMoreBean.getShowcategory());
                            CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);

                        } else {
                            startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                    }

                } else {
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category_more", categoryMore);
                        CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Registered under the name "android" for pages; its single bridge method takes no arguments.
     */
    class JS {
        @JavascriptInterface
        public void openPay() {
        }
    }

    /**
     * Registered as "JSInterface". startVideo delegates to playVideo, and toAndroidLogin opens the
     * login screen.
     */
    public class JavaScriptInterface {//接口类


        /**
         * 播放视频
         *
         * @param videoAddress 播放地址
         */

        @JavascriptInterface
        public void startVideo(String videoAddress) {
            playVideo(videoAddress);
        }

        @JavascriptInterface
        //与js交互时用到的方法，在js里直接调用的
        public void toAndroidLogin() throws UnsupportedEncodingException {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * Registered as "TideApp". It lets pages open the login, company home, company list and
     * sub-column screens.
     */
    class LoginJSObject {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
            LogUtil.e("RVMH_FRAG", "login----:" + finalUrl);
        }

        /**
         * 打开企业主页
         *
         * @param companyId
         */
        @JavascriptInterface
        public void company(String companyId) {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", companyId);
            startActivity(intent);
        }

        /**
         * 跳转大栏目站点列表
         *
         * @param companyId
         */
        @JavascriptInterface
        public void androidCompanyList(String companyId) {
            // Opens the company list screen with page_login 110.
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", 110);
            startActivity(intent);
        }

        /**
         * 频道栏目跳转到二级栏目
         * @param columnName 栏目名字
         * @param columnId 栏目id
         * @param listUrl json地址
         */
        @JavascriptInterface
        public void startColumn(String columnName, String columnId, String listUrl) {

            // This local category shadows the field; the new screen receives only the column's id,
            // list URL and title.
            CategoryMore categoryMore = new CategoryMore();
            categoryMore.setChannelID(columnId);
            categoryMore.setListUrl(listUrl);
            categoryMore.setTitle(columnName);
            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", categoryMore);
            mContext.startActivity(intent);
        }


        /**
         * 字体大小设置
         */
        @JavascriptInterface
        public void getConfig() {
            // Sends the stored font settings to the page, defaulting to size 3 and font 0 when
            // nothing is stored; a non-default font gives font 1. For example, the defaults
            // produce javascript:getConfig('{"size":3,"font":0}').
            try {
                JSONObject json = new JSONObject();
                json.put("size", SharePreUtil.getInt(mContext, "font_size", 3));
                if (SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
                    json.put("font", 0);
                } else {
                    json.put("font", 1);
                }
                final String jsonStr = "'" + json.toString() + "'";
                // Bridge methods run on a WebView background thread, so the call back into the
                // page is posted to the view's UI thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:getConfig(" + jsonStr + ")");
                    }
                });
            } catch (Exception e) {
                LogUtil.e("RecyclerViewMoreHeadFrag", "字体设置传参给h5出错");
            }

        }
    }

    /**
     * Fetches the refreshed first page, merges the adverts already parsed by onRefresh, and passes
     * the result to getArticalInfos with isRefresh still set, so the data is replaced there.
     */
    private void onRefreshOriginal(final int page, String listUrl) {
        Utils.OkhttpGet().url(listUrl).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                isRefresh = false;
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.e("3.5.1", response);
                try {
                    recyclerViewMoreBean = null;
                    recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                    if (recyclerViewMoreBean != null && !TextUtils.isEmpty(recyclerViewMoreBean.getPagecount())) {
                        totalPage = Integer.parseInt(recyclerViewMoreBean.getPagecount());
                    }
                    // A refreshed response without a list empties the adapter and stops the
                    // spinner, ending the refresh.
                    if (recyclerViewMoreBean.getList() == null) {
                        isRefresh = false;
                        mList.clear();
                        newsAdapter.setNewData(mList);
                        swipeLayout.setRefreshing(false);
                        return;
                    }
                    topList = recyclerViewMoreBean.getList_slide();
                    ArrayList<NewsBean> newsBeanList = recyclerViewMoreBean.getList();
                    List<NewsBean> mOriginalNewBeanList = new ArrayList<>();
                    mOriginalNewBeanList.clear();
                    //**********************获取广告推荐位置列表数据***************************************//
                    if (!ListUtil.isEmpty(advertList)) {
                        // Adverts are sorted and inserted at listposition - 1 exactly as in
                        // getRefreshData, so a refresh places them where the first load did.
                        Collections.sort(advertList, new SortComparator(SortComparator.SortEnum.ASC, "POSTION"));

                        for (int i = 0; i < advertList.size(); i++) {
                            int count = advertList.get(i).listposition != 0 ? 1 : 0;
                            final AdvertBean advertBean = advertList.get(i);
                            if (advertBean.listposition > newsBeanList.size()) {
                                NewsBean advertListNews = new NewsBean();
                                advertListNews.setTitle(advertBean.Title);
                                advertListNews.setItem_type(advertBean.item_type);
                                advertListNews.setPhoto(advertBean.Photo);
                                advertListNews.setPhoto2(advertBean.Photo1);
                                advertListNews.setPhoto3(advertBean.Photo2);
                                advertListNews.setContentUrl(advertBean.href);
                                advertListNews.setContentID(advertBean.id);
                                advertListNews.setParent("0");
                                advertListNews.setJuxian_liveid("0");
                                advertListNews.setJuxian_companyid("0");
                                advertListNews.setAdvert(advertBean.advert);
                                advertListNews.setOnlinetime(advertBean.onlinetime);
                                advertListNews.setDisplayForm(advertBean.DisplayForm);
                                advertListNews.setRecommen(advertBean.recommen);
                                advertListNews.setListAdvert(advertBean.advert);
                                advertListNews.setList(advertBean.list);
                                advertListNews.setNotice(advertBean.notice);
                                if (advertBean.noticelist != null) {
                                    advertListNews.setNoticelist(advertBean.noticelist);
                                }
                                advertListNews.setItemList(true);
                                newsBeanList.add(advertListNews);
                            } else {
                                NewsBean advertListNews = new NewsBean();
                                advertListNews.setTitle(advertBean.Title);
                                advertListNews.setItem_type(advertBean.item_type);
                                advertListNews.setPhoto(advertBean.Photo);
                                advertListNews.setPhoto2(advertBean.Photo1);
                                advertListNews.setPhoto3(advertBean.Photo2);
                                advertListNews.setContentUrl(advertBean.href);
                                advertListNews.setContentID(advertBean.id);
                                advertListNews.setParent("0");
                                advertListNews.setJuxian_liveid("0");
                                advertListNews.setJuxian_companyid("0");
                                advertListNews.setAdvert(advertBean.advert);
                                advertListNews.setNotice(advertBean.notice);
                                advertListNews.setOnlinetime(advertBean.onlinetime);
                                advertListNews.setDisplayForm(advertBean.DisplayForm);
                                if (advertBean.noticelist != null) {
                                    advertListNews.setNoticelist(advertBean.noticelist);
                                }
                                advertListNews.setItemList(true);
                                advertListNews.setRecommen(advertBean.recommen);
                                advertListNews.setListAdvert(advertBean.advert);
                                advertListNews.setList(advertBean.list);
                                newsBeanList.add(advertList.get(i).listposition - count, advertListNews);
                                LogUtils.e(TAG, "mOriginalNewBeanList.add----：" + advertListNews.getTitle() + "----:" + advertListNews.getContentUrl());
                            }
                        }
                    }
                    recyclerViewMoreBean.setList(newsBeanList);
                    getArticalInfos(recyclerViewMoreBean);
                    // The spinner stops as soon as the info request is sent, not when the new data
                    // appears.
                    swipeLayout.setRefreshing(false);
                } catch (Exception e) {
                    LogUtil.e(TAG, "解析异常" + e.getMessage());
                    isRefresh = false;
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    Log.d("seda321","----4:"+e.getMessage());
                }
            }
        });
    }

    /**
     * Resets to page 1, marks a refresh, resolves relative list URLs, and fetches the advert list
     * first. The list is then fetched whether or not the advert request succeeds.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        String listUrl;
        listUrl = categoryMore.getListUrl();

        final String finalUrl;
        if (!listUrl.contains("http")) {
            finalUrl = NetApi.getHomeURL() + categoryMore.getListUrl();
        } else {
            finalUrl = listUrl;
        }
        //频道栏目下广告列表推荐投放接口
        Utils.OkhttpGet().url(NetApi.ADAVERT).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onRefreshOriginal(page, finalUrl);
            }

            @Override
            public void onResponse(Call call, String response) {
                // An empty advert response keeps the previous advert lists instead of clearing
                // them.
                if (!TextUtils.isEmpty(response)) {
                    parseAdvertData(response);
                }
                onRefreshOriginal(page, finalUrl);
            }
        });
    }

    /**
     * Requests the next page. Passing totalPage ends loading after a one-second delay. For
     * example, with totalPage 3, the call after page 3 raises page to 4 and stops.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        if (page > totalPage) {
            viewShowHandler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("page", "" + page);
        Utils.OkhttpGet(param, mContext).url(getMoreUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Undoing the increment means the next scroll to the end asks for the same page
                // again.
                newsAdapter.loadComplete();
                page--;
            }

            @Override
            public void onResponse(Call call, String s) {
                LogUtil.e(TAG, "加载更多的数据:" + s);
                try {
                    RecyclerViewMoreBean recyclerViewMoreBeans = Utils.fromJson(s, RecyclerViewMoreBean.class);

                    // An empty page ends loading without undoing the increment, so the next
                    // request asks for the following page.
                    if (page > totalPage || recyclerViewMoreBeans.getList() == null || recyclerViewMoreBeans.getList().size() <= 0) {
                        newsAdapter.loadComplete();
                        return;
                    }
                    // Load-more pages go straight to getArticalInfos, so no adverts are merged
                    // into them.
                    getArticalInfos(recyclerViewMoreBeans);
                } catch (Exception e) {
                    // A parse failure undoes the increment and adds the not-loading footer.
                    page--;
                    newsAdapter.loadComplete();
                    showCompleteView();
                }
            }
        });
    }

    private View notLoadingView;

    /**
     * The footer view is inflated once and reused. It is removed from the adapter and from any
     * parent before being added, so it appears only once.
     */
    private void showCompleteView() {
        if (getActivity() == null) return;
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        newsAdapter.removeFooterView(notLoadingView);
        ViewParent viewParent = notLoadingView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(notLoadingView);
        }
        newsAdapter.addFooterView(notLoadingView);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resets the shared first-page flag, drops pending load-complete messages, and undoes the
     * EventBus registration made in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstFloorWeb = true;
        if (viewShowHandler != null) {
            viewShowHandler.removeMessages(0);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the host forward its key events, so back navigation inside the page works through
     * onKeyDown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(WebviewGobackEvent newsBean) {
        if (null != newsBean) {
            onKeyDown(newsBean.getKeyCode(), newsBean.getKeyEvent());
        }
    }

    /**
     * 重新加载主播秀页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showClick(ZbShowEvent event) {
        if ("主播秀".equals(categoryMore.getChannelName())) {
            if (zbShowUrl != null && !zbShowUrl.isEmpty()) {
                mWebView.clearView();
                mWebView.clearCache(true);
                mWebView.clearFormData();
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.loadUrl(zbShowUrl + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", ""));
            }
        }
    }

    /**
     * Handles keys for the page. Back with history hides a fullscreen video first, otherwise it
     * goes back. Back without history reloads and marks the first page. Any other key except
     * volume and delete also reloads. Every path returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //webview是否可以返回
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            if (customView != null) {
                hideCustomView();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();//返回上一页面
            } else {
                isFirstFloorWeb = true;
                mWebView.reload();
            }
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                isFirstFloorWeb = true;
                mWebView.reload();
            }
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_DEL) {
            isFirstFloorWeb = true;
            mWebView.reload();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean event) {
        // Handles both login and logout. Pages outside the app's hosts are reloaded without
        // credentials.
        if ("login_success".equals(event.getMsg()) || "logout_success".equals(event.getMsg())) {
            if (!isAppHost(finalUrl)) {
                mWebView.loadUrl(finalUrl);
                return;
            }
            String str_url = "";
            // If no user parameter is present, it is appended with the stored values after
            // clearing the cache. Unlike elsewhere, a missing user id is sent as empty here, not
            // as "0".
            if (!finalUrl.contains("userid=")) {
                if (finalUrl.contains("?")) {
                    str_url = finalUrl + "&userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "") + "&site=123";
                } else {
                    str_url = finalUrl + "?userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "") + "&site=123";
                }
                mWebView.clearView();
                mWebView.clearCache(true);
                mWebView.clearFormData();
                mWebView.loadUrl(str_url);
                Log.d("ssssssssssss","----:"+externalLink+"--:"+finalUrl);
            } else {
                // Existing userid and session values are replaced in place, keeping their "?" or
                // "&". For example, "p?userid=5&session=abc" after logout with nothing stored
                // becomes "p?userid=&session=". quoteReplacement stops "$" or "\" in the values
                // from being read as group references.
                str_url = finalUrl.replaceAll("([?&])userid=[^&]*", "$1userid=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "userid", "")))
                        .replaceAll("([?&])session=[^&]*", "$1session=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "session_id", "")));
                mWebView.loadUrl(str_url);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommentSucEvent event) {//评论成功 刷新 二级频道栏目
        // Status 1 triggers the same full refresh as pulling the list down.
        if (event.getStatus() == 1) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // In web mode the named anchor channel reloads on every resume, with the cache cleared and
        // the current session.
        if (externalLink || "1".equals(linkType)) {
            LogUtil.e("RecyclerViewMoreHeadFrag", "onResume");
            if ("主播秀".equals(categoryMore.getChannelName())) {
                mWebView.clearView();
                mWebView.clearCache(true);
                mWebView.clearFormData();
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.loadUrl(zbShowUrl + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", ""));
                LogUtil.e("RVMH_FRAG", "onResume----url:" + finalUrl);
            }
        }
    }

    /**
     * Shows a page's fullscreen video in a black holder over the activity's decor view and hides
     * the status bar. A second request while one is showing is refused by telling its callback the
     * view is already hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decorView_z = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView_z.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Black frame for fullscreen video. onTouchEvent returns true, so touches are consumed here
     * and do not reach the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    // 改变状态栏的可见性
    private void setStatusBarVisibility(boolean visible) {
        // Flag 0 with the FLAG_FULLSCREEN mask clears fullscreen, and the flag itself sets it, so
        // only that one window flag changes.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Undoes showCustomView: restores the status bar, removes the holder, clears both references,
     * then tells the WebView the video is closed.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decorViewh = (FrameLayout) getActivity().getWindow().getDecorView();
        decorViewh.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 播放视频
     *
     * @param videoAddress 播放地址
     */
    private void playVideo(String videoAddress) {
        // A blank address is ignored. mp4 files and devices on API 14 or later use
        // CommonUtils.startVideo, and only older devices open AdvancedPlayActivity with the
        // category photo and title.
        if (CommonUtils.isNull(videoAddress)) {
            return;
        }
        int apiVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + apiVersion);
        if (videoAddress.endsWith("mp4")) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else if (apiVersion >= 14) {
            CommonUtils.startVideo(mContext, videoAddress);
        } else {
            Intent intent = new Intent(getActivity(), AdvancedPlayActivity.class);
            intent.putExtra("video", videoAddress);
            intent.putExtra("photo", categoryMore.getPhoto());
            intent.putExtra("name", mTitle);
            startActivity(intent);
        }
    }

    /**
     * Loads the report button icon from the server. A network error, an empty photo or a parse
     * failure falls back to the bundled report icon.
     */
    private void getIconUrl() {
        Utils.OkhttpGet().url(NetApi.IconUrl.ICON_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (mReportImg != null) {
                    mReportImg.setImageResource(R.mipmap.ic_report);
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                Channel channel = null;
                try {
                    channel = Utils.fromJson(response, Channel.class);
                    if (TextUtils.isEmpty(channel.getPhoto())) {
                        mReportImg.setImageResource(R.mipmap.ic_report);
                    } else {
                        Utils.loadingImage(mReportImg, channel.getPhoto());
                    }
                } catch (Exception e) {
                    mReportImg.setImageResource(R.mipmap.ic_report);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a single-button alert for page alerts and keeps it in finishAlert; the caller shows
     * it.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setMessage(message);
        build.setTitle("提示");
        build.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = build.create();
        return finishAlert;
    }

    /**
     * Shows the log-in prompt on the looper of the thread that built the fragment; both the
     * payment link check and the payment bridge post here.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.showToast(mContext, "请先登录");
        }
    };

    /**
     * 支付前检查登录状态，未登录时提示先登录
     *
     * @param orderId
     * @param type
     */

    @JavascriptInterface
    public void payment(String orderId, String type) {
        // The login check reads uid from the default preferences; a stored non-"0" uid returns
        // without doing anything.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("session_id", "");
        String userid = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("uid", "0");
        if (!CommonUtils.isNull(userid) && !"0".equals(userid)) {
            return;
        }
        mLoginHandler.sendEmptyMessage(0);
    }


    /**
     * Share callbacks show the progress dialog when sharing starts, close it on every outcome, and
     * toast on failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG)
                    .show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG)
                    .show();

        }
    };


    //获取图片
    @JavascriptInterface
    public void getImageUrl(String imageUrl) {
        LogUtil.i("from getImageUrl", "imageUrl->" + imageUrl);
        if (!CommonUtils.isNull(imageUrl)) {
            Intent mIntent = new Intent(mContext, ImageDisplayActivity.class);
            mIntent.putExtra("image_url", imageUrl);
            startActivity(mIntent);
        }
    }

    @JavascriptInterface
    //获取h5传过来的data
    public void shareData(String data) {
        LogUtil.i("from js", "data-3>" + data);
        if (!CommonUtils.isNull(data) && CommonUtils.isJsonFormat(data)) {
            mShareItem = Utils.fromJson(data, ShareItem.class);
            if (mShareItem != null) {
                mItemId = mShareItem.getGid();
                if (CommonUtils.isNull(mItemId)) {
                    mItemId = mShareItem.getGlobalid();
                }
            }
            LogUtil.i(TAG, "mshareItem->" + mShareItem);
        }
    }

    /**
     * Records visibility for intercept mode. On becoming visible, the page is reloaded if an
     * intercepted link has already set isCanJump.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShow = isVisibleToUser;
        if (isVisibleToUser && mWebView != null) {
            if (jumpUrl != null && !jumpUrl.isEmpty()) {
                if (isCanJump) {
                    mWebView.reload();
                }
            }
        }
    }

    /**
     * Set in initView and in intercept mode; a non-empty value is required before a visibility
     * change can reload the page.
     */
    private String jumpUrl;
    private boolean isShow = false;
    private boolean isCanJump = false;


    /**
     * 构造处理内存的表名称
     *
     * @param i
     * @return
     */
    private String getDBName(int i) {
        String dBName = null;
        if (i == 0) {
            dBName = "search_product";// 产品
        } else if (i == 1) {
            dBName = "search_meal";// 套餐
        } else if (i == 2) {
            dBName = "search_artical";// 文章
        } else if (i == 3) {
            dBName = "read_artical";// 阅读
        }
        return dBName;
    }

}
