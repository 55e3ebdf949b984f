/*
 * Shows one channel either as a paged news list with a slide-banner header or, when the channel is
 * an external link or has link type "1", as an embedded web page. init reads the CategoryMore
 * argument and derives the URL prefix that getMoreUrl later extends with page numbers. initView
 * then either configures the WebView, adding user and session query parameters and JavaScript
 * bridges only for pages on the home host or the channel host, or it starts getFirstData. Each
 * list response gets cached adverts spliced in at their list positions, and getArticalInfos then
 * fetches per-article info before the adapter is bound or updated. Refresh, load-more and EventBus
 * handlers share the fields page, totalPage, isRefresh, newsAdapter and finalUrl.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.live.tidemedia.juxian.LibLiveActivity;
import com.live.tidemedia.juxian.customInterface.CommentPermissionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calberia.juxian.util.LogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;

import butterknife.BindView;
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
import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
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
import tide.juyun.com.ui.activitys.JMDCanSwitchActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PDFViewActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.RecyclerViewMoreHeadAct;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.UPPayActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.JsonUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Serves as its own pull-to-refresh listener (onRefresh reloads page one) and as the adapter's
 * load-more listener (onLoadMoreRequested fetches the next page). Both paths end in
 * getArticalInfos, which decides whether the adapter is rebound, reset or appended to.
 */
public class RecyViewMorHeadVideoCastFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "RecyViewMorHeadVideoCastFrag";
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long lastTimeMillis;
    private View headView;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    /**
     * Static, so every instance of this fragment shares it. Any in-page navigation in
     * shouldOverrideUrlLoading sets it to false. onDestroy and the reload branches of onKeyDown
     * set it back to true.
     */
    public static boolean isFirstFloorWeb = true;
    private NewsAdapterHead newsAdapter;
    private DisplayImageOptions mOptions;
    /**
     * Item id used as the itemid parameter when a comment is sent. shareData fills it from the
     * page's share data, taking gid first and falling back to globalid when gid is empty.
     */
    private String mItemId = "";
    private RelativeLayout banner_framlayout;
    //是否是评论主页
    private boolean watch;
    /**
     * Cleared and refilled in parseData only while isFirstLoad is true, from the "channel" entry
     * of the parsed map.
     */
    private ArrayList<NewsBean> channelList = new ArrayList<NewsBean>();
    /**
     * True until parseData finishes once. It gates the one-time channel list parsing.
     */
    private boolean isFirstLoad = true;
    /**
     * When true, getMoreUrl builds load-more URLs from clickPrefix and secondClumnClickUrl instead
     * of prefix, for the three list file names that have a second-column branch.
     */
    private boolean isSecondClumnClick = false;
    private String secondClumnClickUrl = "";
    private String clickPrefix = "";
    /**
     * Copied from the argument in init. getText returns it, and it is passed as the "channelid"
     * extra to the photo, video and comment-list screens.
     */
    private String channelId = "";
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    //loading界面
    @BindView(R.id.loadingview)
    RelativeLayout loadingView;
    @BindView(R.id.brower)
    WebView mWebView;
    ImageView btn_comment;
    ImageView btn_favor;
    ImageView btn_share;
    EditText comment;
    ImageView mReportImg;
    RelativeLayout mBottomBar;
    /**
     * externalLink, or linkType equal to "1", puts the fragment in web mode in initView and makes
     * getFirstData skip the list request.
     */
    private boolean externalLink = false;
    private String linkType = "-1";
    /**
     * Type "4" shows the report icon and fetches its image in initView. Type "5" makes the WebView
     * open every link other than the channel URL in a new CommonWebActivity.
     */
    private String mType = "0";
    private String mTitle = "";
    /**
     * Set to true in init whenever a list URL is present, and handed to every NewsAdapterHead this
     * fragment creates.
     */
    private boolean isTv;
    //banner
    private TextView banner_topTitle;
    private ChildViewPager banner_newsGallery;
    private CirclePageIndicator banner_indicator_news;
    /**
     * Slide items of the latest page-one response. In getRefreshData it is the same list object as
     * recyclerViewMoreBean's slide list, not a copy.
     */
    private List<NewsBean> topList = new ArrayList<NewsBean>();
    private List<NewsBean> mList = new ArrayList<NewsBean>();
    CategoryMore categoryMore;
    /**
     * Last URL the WebView was asked to open, before any user and session parameters were
     * appended. The login event handler rebuilds the reload URL from it.
     */
    private String finalUrl = "";//webview的js调用需要
    /**
     * One-based page counter. onRefresh resets it to 1, onLoadMoreRequested increments it, and it
     * is decremented again when a load-more request fails. getArticalInfos compares it with 1 to
     * choose between append and replace.
     */
    private int page = 1;
    private List<CategoryBean> categoryList = new ArrayList();
    private int currentPosition;
    private LinearLayoutManager mCartLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Views served by pageAdapter. initBanner and parseData clear it each time a new banner header
     * is attached.
     */
    private List<ImageView> viewList = new ArrayList();//存放顶部滚动标题
    private int top_position = 0;//滚动条标志位
    private String from = "";
    /**
     * Read by mAutoSwitchRunnable. While false the banner stays put, but the runnable keeps
     * rescheduling itself every AUTO_SWITCH_INTERVAL (5000 ms).
     */
    private boolean mIsAutoSwitch = true;//是否自动切换
    private final static int AUTO_SWITCH_INTERVAL = 5000;
    private Handler mHandler = new Handler();

    /**
     * Pager adapter over viewList. Its pages are never removed in destroyItem. Instead,
     * instantiateItem detaches a view from whatever parent holds it before adding it again.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            if (viewList != null && viewList.size() > 0) {
                return viewList.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the requested position onto the banner list. For example, with 3 banners,
            // position 4 maps to index 1. viewList must hold at least as many views as
            // mTopBannerList has banners, or the get below goes out of range.
            if (mTopBannerList != null && mTopBannerList.size() > 0) {
                position %= mTopBannerList.size();
            }
            // Java's % keeps the sign of the left operand, so a negative position would stay
            // negative after the wrap. Clamping it to 0 keeps the index valid.
            int index = position < 0 ? 0 : position;
            ImageView view = viewList.get(index);
            // A View can have only one parent, and addView throws if the view is still attached
            // elsewhere. So a reused banner view is detached first.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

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
    };

    /**
     * Shows the progress dialog field when a share starts and closes it on result, error or
     * cancel. Error and cancel also show a long toast.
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
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Stores the channel under "category_more", which init reads back with getArguments.
     */
    public static RecyViewMorHeadVideoCastFrag getInstance(CategoryMore categoryMore) {
        RecyViewMorHeadVideoCastFrag fragment = new RecyViewMorHeadVideoCastFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the single-argument factory, plus a NewsBean under "mNewBean", which init reads back
     * into the mNewBean field.
     */
    public static RecyViewMorHeadVideoCastFrag getInstance(CategoryMore categoryMore, NewsBean newsBean) {
        RecyViewMorHeadVideoCastFrag fragment = new RecyViewMorHeadVideoCastFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putSerializable("mNewBean", newsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        // Loading, empty-URI and failure states all show the same logo. RGB_565 halves per-pixel
        // memory compared with ARGB_8888 at the cost of transparency.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.logo_jushi)
                .showImageForEmptyUri(R.mipmap.logo_jushi)
                .showImageOnFail(R.mipmap.logo_jushi).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Registers for the WebviewGobackEvent, LoginEventBean and CommentSucEvent subscribers
        // below. onDestroy unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        mNewBean = (NewsBean) getArguments().getSerializable("mNewBean");
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        channelId = categoryMore.getChannelID();
        if (categoryMore != null && (categoryMore.getListUrl() != null)) {
            String listUrl = categoryMore.getListUrl();
            watch = categoryMore.isWatch();
            // The prefix is derived only for non-watch channels. For watch channels prefix stays
            // unset, and getMoreUrl returns the list URL unchanged instead.
            if (!watch) {
                // Strips a known list file name to get the directory prefix. For example,
                // ".../12/list_news.shtml" gives ".../12/". The order of the tests matters:
                // "list_news.shtml" also ends with "news.shtml", so it has to be tested first.
                // getMoreUrl repeats the same order.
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
                } else {
                    // Unknown file names keep everything up to and including the last slash. For
                    // example, "a/b/c.html" gives "a/b/".
                    prefix = listUrl.substring(0, listUrl.lastIndexOf("/") + 1);
                }
            }
            mTitle = categoryMore.getTitle();
            externalLink = categoryMore.isExlink();
            linkType = categoryMore.getLinkType();
            mType = categoryMore.getType();
            isBaoLiao = categoryMore.isBaoliao();
            // watch is read a second time here. The earlier read is the one the prefix decision
            // above depends on.
            watch = categoryMore.isWatch();
            isTv = true;
            Log.d("RecyViewMorHeadVideo", "app--" +
                    "mTitle=" + mTitle + "---" +
                    "externalLink:" + externalLink + "---" +
                    "linkType:" + linkType + "---" +
                    "mType=" + mType + "---" +
                    "isBaoLiao==" + isBaoLiao + "---" +
                    "watch==" + watch);
        }
    }

    //发送banner广告
    private int currentAdvertPosition;

    /**
     * 解析广告数据，筛选出当前栏目、在有效期内的列表广告
     */
    private void parseAdvertData(String advert) {
        //得到现在的时间
        Date date = new Date();
        // Current time as text in 24-hour form. It is compared against each advert's onlinetime
        // and Revoketime strings through Utils.compare_date.
        String dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        // Both lists are cleared together, so each call replaces the previous advert set.
        // advertbeanPosiList holds exactly the list positions already taken in advertBeanList.
        advertBeanList.clear();
        advertbeanPosiList.clear();
        try {
            // getString and getInt throw JSONException on a missing key. That jumps to the catch
            // and stops the loop, and adverts added before the bad entry stay in the lists.
            JSONArray jsonArray = new JSONArray(advert);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);
                AdvertBean advertBean = new AdvertBean();
                advertBean.Title = temp.getString("Title");
                advertBean.onlinetime = temp.getString("onlinetime");
                advertBean.Photo = temp.getString("Photo");
                advertBean.Photo1 = temp.getString("Photo1");
                advertBean.Photo2 = temp.getString("Photo2");
                advertBean.Revoketime = temp.getString("Revoketime");
                advertBean.dropchannel_id = temp.getString("dropchannel_id");
                advertBean.href = temp.getString("href");
                advertBean.item_type = temp.getString("item_type");
                advertBean.listposition = temp.getInt("listposition");
                advertBean.position = temp.getString("position");
                // optString gives "" for a missing id instead of aborting the whole parse like the
                // getString calls above.
                advertBean.id = temp.optString("id");
                // Filters by the list_id of the most recently loaded page, so recyclerViewMoreBean
                // must already be set. getRefreshData calls this only after assigning it.
                if (!TextUtils.isEmpty(recyclerViewMoreBean.getList_id())) {//获取到这个视图的id，判断是否有广告
                    // This is a substring test on dropchannel_id, so the advert matches whenever
                    // the current list id appears anywhere in that text.
                    if (advertBean.dropchannel_id.contains(recyclerViewMoreBean.getList_id())) {//含有这个id的广告
                        // Only adverts whose position is "0" are spliced into the list. Other
                        // positions are ignored here.
                        if (temp.getString("position").equals("0")) {
                            LogUtil.e(TAG, "recyclerViewMoreBean.getList_id--contains");
                            //判断时间，广告显示
                            if (Utils.compare_date(dateformat, advertBean.onlinetime) == 1 && Utils.compare_date(dateformat, advertBean.Revoketime) == -1) {
                                LogUtil.e(TAG, "compare_date");
                                // When a slot is already taken, nextInt(2) gives 0 or 1. On 1 the
                                // advert already at that listposition is replaced by this one. On
                                // 0 this advert is dropped and the earlier one stays.
                                if (!ListUtil.isEmpty(advertbeanPosiList) && advertbeanPosiList.contains(temp.getInt("listposition"))) {
                                    //对于这个listposition相同时，这时做一个判断，随机得到一个显示在这个位置
                                    int randint = new Random().nextInt(2);
                                    LogUtil.e(TAG, "randint==" + (randint == 1));
                                    if (randint == 1) {
                                        LogUtil.e(TAG, "listposition==进入了");
                                        for (int j = 0; j < advertBeanList.size(); j++) {
                                            LogUtil.e(TAG, "listposition==" + advertBeanList.size());
                                            if (advertBeanList.get(j).listposition == temp.getInt("listposition")) {
                                                LogUtil.e(TAG, "listposition==" + advertBeanList.get(j).listposition + "--temp.getInt==" + temp.getInt("listposition"));
                                                //相等的时候，替换
                                                advertBeanList.remove(j);
                                                advertBeanList.add(advertBean);
                                            }
                                        }

                                    }
                                } else {//只有一个
                                    // The first advert for a listposition claims the slot by
                                    // recording the position alongside the advert.
                                    advertbeanPosiList.add(temp.getInt("listposition"));
                                    advertBeanList.add(advertBean);
                                }

                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "advertBeanList解析错误==" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the channel id copied from the argument in init.
     */
    public String getText() {
        return channelId;
    }

    /**
     * Builds the banner header view, then chooses between web mode and list mode. List mode ends
     * with getFirstData. In web mode getFirstData returns immediately.
     */
    @Override
    public void initView() {
        headView = View.inflate(mContext, R.layout.banner_layout_superindicator, null);
        banner_framlayout = (RelativeLayout) headView.findViewById(R.id.banner_framlayout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner_framlayout.getLayoutParams();
        // The banner height keeps a 16:9 ratio to the screen width. For example, 1080 px wide
        // gives (1080 * 9) / 16 = 607 px after integer division.
        lp.height = (Utils.getScreenWidth(mContext) * 9) / 16;
        banner_framlayout.setLayoutParams(lp);
        banner_framlayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_banner));

        viewpager = (LoopViewPager) headView.findViewById(R.id.viewpager);
        textview = (TextView) headView.findViewById(R.id.textview);
        indicator = (CircleIndicator) headView.findViewById(R.id.indicator);
        //设置加载的颜色
        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
        //显示头部的icon地址
        if ("4".equals(mType)) {
            mReportImg.setVisibility(View.VISIBLE);
            getIconUrl();
        }
        // The bottom bar starts hidden. onProgressChanged shows it again only for one specific
        // channel name.
        mBottomBar.setVisibility(View.GONE);
        //外链时显示webview
        if (externalLink || "1".equals(linkType)) {
            mWebView.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // 启用支持Javascript
            WebSettings settings = mWebView.getSettings();
            // setMediaPlaybackRequiresUserGesture exists from API 17, so pages can start media
            // without a tap.
            if (Build.VERSION.SDK_INT >= 17) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            //适配5.0不允许http和https混合使用情况
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, WebView blocks http resources on https pages by default.
                // Compatibility mode loads some of that mixed content.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);

            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);

            // 设置可以支持缩放
            settings.setBuiltInZoomControls(true);//是否须启用内置缩放装置
            // Fixing text zoom at 100 keeps the page's text size independent of the system
            // font-size setting.
            settings.setTextZoom(100);//web页面的文字的缩放百分比1-100
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);// 设置出现缩放工具
            settings.setLoadWithOverviewMode(true);//自动缩放内容大小以适合屏幕
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//去掉缓存

            // The app takes over every navigation: each path through this method returns true and
            // either opens something else or calls loadUrl itself.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView wb, final String url) {
                    isFirstFloorWeb = false;
                    finalUrl = url;
                    // Bridges are added again for same-host pages. Injected objects only become
                    // visible to JavaScript after the next page load.
                    if (isSessionHost(url)) {
                        mWebView.addJavascriptInterface(new JS(), "android");
                        wb.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");
                    }
                    categoryMore.getShare();
                    // For "tel:12345" the split gives ["tel", "12345"] and the number is dialled.
                    // A value with extra colons gives more than two parts and is consumed without
                    // dialling.
                    if (!CommonUtils.isNull(url) && (url.startsWith("tel:") || url.startsWith("TEL:"))) {
                        String[] s = url.split(":");
                        if (s != null && s.length == 2) {
                            CommonUtils.dail(getActivity(), s[1]);
                        }
                        return true;
                    }
                    // For type "5" channels, any link other than the channel's own list URL opens
                    // in a new CommonWebActivity with share set to "1" and the same channel id,
                    // instead of navigating in place.
                    if ("5".equals(mType) && !url.equals(categoryMore.getListUrl())) {
                        LogUtil.i(TAG, "房产详情页面");
                        Intent intent = new Intent(mContext, CommonWebActivity.class);
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setListUrl(url);
                        categoryMore.setShare("1");
                        categoryMore.setChannelID(RecyViewMorHeadVideoCastFrag.this.categoryMore.getChannelID());
                        intent.putExtra("category_more", categoryMore);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        return true;
                    }
                    //加上sessionid和userid
                    String sesssionid = SharePreUtil.getString(mContext, "session_id", "");
                    String userId = SharePreUtil.getString(mContext, "userid", "");
                    userId = CommonUtils.isNull(userId) ? "0" : userId;
                    if (!url.contains("userid=") && isSessionHost(url)) {
                        String s;
                        if (url.contains("?")) {
                            s = url + "&userid=" + userId + "&session=" + sesssionid;
                        } else {
                            s = url + "?userid=" + userId + "&session=" + sesssionid;
                        }
                        // isuppay=1 marks card payment. Logged-out users get the "please log in"
                        // toast through mLoginHandler. Logged-in users get UPPayActivity with the
                        // full URL, parameters included.
                        if (s.contains("isuppay=1")) {
                            if (CommonUtils.isNull(userId) || "0".equals(userId)) {
                                mLoginHandler.sendEmptyMessage(0);
                                return true;
                            } else {
                                Intent intent = new Intent(mContext, UPPayActivity.class);
                                intent.putExtra("url", s);
                                mContext.startActivity(intent);
                                return true;
                            }
                        }
                        // Payment-scheme URLs are handed to the system through ACTION_VIEW, since
                        // the WebView cannot load them.
                        if (s.startsWith("weixin://wap/pay?")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(s));
                            RecyViewMorHeadVideoCastFrag.this.startActivity(intent);
                            return true;
                        }
                        if (s.startsWith("https://wx")) {
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", "http://referer.example/");
                            wb.loadUrl(s, extraHeaders);
                            return true;
                        }
                        wb.loadUrl(s);
                        return true;
                    }
                    //含有isuppay=1 则是一卡通支付，未登录时提示先登录
                    if (url.contains("isuppay=1")) {
                        if (CommonUtils.isNull(userId) || "0".equals(userId)) {
                            mLoginHandler.sendEmptyMessage(0);
                            return true;
                        } else {
                            Intent intent = new Intent(mContext, UPPayActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                            return true;
                        }
                    }
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        RecyViewMorHeadVideoCastFrag.this.startActivity(intent);
                        return true;
                    }
                    if (url.startsWith("https://wx")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://referer.example/");
                        wb.loadUrl(url, extraHeaders);
                        return true;
                    }
                    wb.loadUrl(url);
                    return true;
                }
            });


            // Routes fullscreen video requests to showCustomView and hideCustomView, hides the
            // loading view near the end of a page load, and turns page alerts into native dialogs.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                    showCustomView(view, customViewCallback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The loading view is hidden at 90 percent rather than waiting for 100.
                    if (progress >= 90) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        if (categoryMore.getChannelName() != null && categoryMore.getChannelName().equals("E购商城")) {
                            mBottomBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The dialog is shown, but result.confirm() runs at once, so the page's alert()
                // returns without waiting for the user. Returning true tells the WebView the alert
                // was handled.
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         JsResult result) {
                    LogUtil.i("resu.......", "js result->" + message);
                    dialog(message).show();
                    result.confirm();
                    return true;
                }

            });
            String listUrl = categoryMore.getListUrl();
            LogUtil.i("categoryMore.getListUrl()", "categoryMore.getListUrl()->" + categoryMore.getListUrl());
            LogUtil.i("qqqqq", listUrl);
            // A relative channel URL is resolved against the home URL before any host check.
            if (!listUrl.startsWith("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            String sesssionid = SharePreUtil.getString(mContext, "session_id", "");
            String userId = SharePreUtil.getString(mContext, "userid", "");
            userId = CommonUtils.isNull(userId) ? "0" : userId;
            // finalUrl is stored before the parameters are appended, so it keeps the bare URL that
            // the login handler later rebuilds.
            finalUrl = listUrl;
            if (!listUrl.contains("userid=") && isSessionHost(listUrl)) {
                if (listUrl.contains("?")) {
                    listUrl = listUrl + "&userid=" + userId + "&session=" + sesssionid;
                } else {
                    listUrl = listUrl + "?userid=" + userId + "&session=" + sesssionid;
                }
            }
            JavaScriptInterface jSObject = new JavaScriptInterface();
            JS js = new JS();
            LogUtil.i("ddd", "load url->" + finalUrl);
            // Bridges are exposed only to session-host pages. "pay" and "share" both expose this
            // fragment's own @JavascriptInterface methods (shareData, getImageUrl, payment).
            // "TideApp", "JSInterface" and "android" expose the inner helper classes.
            if (isSessionHost(listUrl)) {
                mWebView.addJavascriptInterface(this, "pay");
                mWebView.addJavascriptInterface(new LoginJSObject(), "TideApp");
                mWebView.addJavascriptInterface(jSObject, "JSInterface");
                mWebView.addJavascriptInterface(js, "android");
                mWebView.addJavascriptInterface(this, "share");
            }
            mWebView.loadUrl(listUrl);
            LogUtil.i("ssssssssssss", finalUrl);
        } else {
            System.out.println("--------给隐藏了");
            mWebView.setVisibility(View.GONE);
        }
        // The layout manager is set in both modes. getFirstData does nothing in web mode, so only
        // list mode issues the request.
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        getFirstData();

    }

    /**
     * True when the URL's host equals the home host, ignoring case. For non-external channels it
     * is also true when the host equals the channel page's host. A URL with no host always gives
     * false, so relative or scheme-only URLs never receive credentials or bridges.
     */
    private boolean isSessionHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String homeHost = Uri.parse(NetApi.getHomeURL()).getHost();
        String listUrl = categoryMore != null ? categoryMore.getListUrl() : null;
        String pageHost = null;
        if (!TextUtils.isEmpty(listUrl)) {
            // A relative list URL is resolved against the home URL here too, so its host can be
            // compared.
            pageHost = Uri.parse(listUrl.startsWith("http") ? listUrl : NetApi.getHomeURL() + listUrl).getHost();
        }
        return host.equalsIgnoreCase(homeHost) || (!externalLink && host.equalsIgnoreCase(pageHost));
    }

    /**
     * <p>
     * 这是第一次获取recyclerView数据
     */
    private void getFirstData() {
        // Runs only in list mode. An absolute list URL (one containing "http") is requested as is.
        // Anything else is prefixed with the home URL.
        if (!externalLink && !"1".equals(linkType)) {
            String JSONReplaceStr = "";
            System.out.println("-===" + JSONReplaceStr + "");
            String url = "";
            if (categoryMore != null) {
                url = categoryMore.getListUrl();
            }
            if (TextUtils.isEmpty(JSONReplaceStr)) {
                System.out.println("-===走json为空了");
                if (!TextUtils.isEmpty(url) && url.contains("http")) {
                    getRefreshData(url);
                } else if (categoryMore != null) {
                    getRefreshData(NetApi.getHomeURL() + categoryMore.getListUrl());
                } else {
                    getRefreshData(url);
                }
            } else {
                // The cached string is parsed into a map for parseData. A failed or empty parse
                // falls back to the network request.
                HashMap<String, Object> resultMap = new HashMap<>();
                try {
                    resultMap = JsonUtils.objectMapper.readValue(JSONReplaceStr, new TypeReference<HashMap<String, Object>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (resultMap != null && !resultMap.isEmpty()) {
                    parseData(resultMap);
                } else {
                    System.out.println("-===读取内存数据失败-----重新获取数据");
                    getRefreshData(url);
                }
            }
        }
    }

    /**
     * The latest page-one response. parseAdvertData reads its list_id, and the report-icon click
     * reads its doc type and content URL. Load-more parses into a local variable, so this keeps
     * the first page's data.
     */
    RecyclerViewMoreBean recyclerViewMoreBean;

    /**
     * Fetches one list page and splices in adverts. The adapter it creates is not attached here:
     * getArticalInfos attaches or updates it once the article-info request finishes. Any exception
     * inside onResponse is caught, and the screen falls back to white backgrounds and a toast.
     */
    private void getRefreshData(String url) {
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // On network failure the loading view is hidden, and the list area turns
                        // white with no adapter bound.
                        swipeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        recyclerview.setBackgroundColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }
                            recyclerViewMoreBean = Utils.fromJson(s, RecyclerViewMoreBean.class);
                            if (recyclerViewMoreBean != null && !TextUtils.isEmpty(recyclerViewMoreBean.getPagecount())) {
                                // totalPage limits onLoadMoreRequested. A non-numeric pagecount
                                // throws NumberFormatException, which the catch below turns into
                                // the "no content" toast.
                                totalPage = Integer.parseInt(recyclerViewMoreBean.getPagecount());
                            }
                            //显示icon地址
                            if (recyclerViewMoreBean != null && recyclerViewMoreBean.isBaoliao() && recyclerViewMoreBean.getLocation() == 0) {
                                mReportImg.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(recyclerViewMoreBean.getPhoto().startsWith("http") ? recyclerViewMoreBean.getPhoto() : NetApi.getHomeURL() + recyclerViewMoreBean.getPhoto(), mReportImg, mOptions);
                            }

                            topList = recyclerViewMoreBean.getList_slide();
                            List<NewsBean> list = new ArrayList<>();
                            list.clear();
                            ArrayList<NewsBean> newsBeanslist = recyclerViewMoreBean.getList();
                            // A missing list is replaced by an empty one and written back into the
                            // response. That way getArticalInfos and initAdapter read the same
                            // object that the adverts are inserted into.
                            if (newsBeanslist == null) {
                                newsBeanslist = new ArrayList<>();
                                recyclerViewMoreBean.setList(newsBeanslist);
                            }
                            //解析数据
                            String advert = SharePreUtil.getString(mContext, "advert", "");
                            if (!TextUtils.isEmpty(advert)) {
                                parseAdvertData(advert);
                            }
                            //处理广告的显示
                            Date date = new Date();
                            LogUtils.e(TAG, "currentdata==" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                            if (!ListUtil.isEmpty(advertBeanList)) {
                                for (int i = 0; i < advertBeanList.size(); i++) {
                                    LogUtils.e(TAG, "advertBeanList" + advertBeanList.get(i).listposition);
                                    AdvertBean advertBean = advertBeanList.get(i);
                                    NewsBean newsBean = null;
                                    int size;
                                    if (ListUtil.isEmpty(newsBeanslist) && newsBeanslist.size() <= 0) {
                                        size = 0;
                                    } else {
                                        size = newsBeanslist.size();
                                    }
                                    // Positions past the end of the list are appended. Others are
                                    // inserted at listposition and push later items down. For
                                    // example, with 10 items an advert at 3 lands at index 3 and
                                    // the old third item moves to 4, while an advert at 15 lands
                                    // at index 10. Adverts are inserted in list order, so each
                                    // insertion shifts the indexes for the ones that follow.
                                    if (advertBeanList.get(i).listposition > newsBeanslist.size()) {
                                        newsBean = new NewsBean();
                                        newsBean.setTitle(advertBean.Title);
                                        newsBean.setItem_type(advertBean.item_type);
                                        newsBean.setPhoto(advertBean.Photo);
                                        newsBean.setPhoto2(advertBean.Photo1);
                                        newsBean.setPhoto3(advertBean.Photo2);
                                        newsBean.setContentUrl(advertBean.href);
                                        newsBean.setContentID(advertBean.id);
                                        // Adverts get "0" for parent, live id and company id, so
                                        // getArticalInfos sends placeholders for them in the same
                                        // comma positions as the real items.
                                        newsBean.setParent("0");
                                        newsBean.setJuxian_liveid("0");
                                        newsBean.setJuxian_companyid("0");
                                        newsBean.setAdvert(true);
                                        newsBean.setExlink(true);
                                        newsBeanslist.add(size, newsBean);
                                    } else {
                                        newsBean = new NewsBean();
                                        newsBean.setTitle(advertBean.Title);
                                        newsBean.setItem_type(advertBean.item_type);
                                        newsBean.setPhoto(advertBean.Photo);
                                        newsBean.setPhoto2(advertBean.Photo1);
                                        newsBean.setPhoto3(advertBean.Photo2);
                                        newsBean.setContentUrl(advertBean.href);
                                        newsBean.setContentID(advertBean.id);
                                        newsBean.setParent("0");
                                        newsBean.setJuxian_liveid("0");
                                        newsBean.setJuxian_companyid("0");
                                        newsBean.setAdvert(true);
                                        newsBean.setExlink(true);
                                        //显示广告的位置
                                        newsBeanslist.add(advertBeanList.get(i).listposition, newsBean);
                                    }
                                }
                            }
                            //创建适配器
                            newsAdapter = new NewsAdapterHead(newsBeanslist, mContext, true, isTv);
                            getArticalInfos(recyclerViewMoreBean);
                        } catch (Exception e) {
                            swipeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            recyclerview.setBackgroundColor(getResources().getColor(R.color.white));
                            LogUtil.e(TAG, "getrefresh=" + e.getMessage());
                            e.printStackTrace();
                            showToast("暂时没有内容");
                        }
                    }
                });
    }

    /**
     * <p>
     * 查询文章信息
     */
    private void getArticalInfos(final RecyclerViewMoreBean recyclembean) {
        // Builds four comma-separated lists aligned item by item, using "0" wherever parent, live
        // id or company id is empty. For example, items 11 (parent "5") and 12 (no parent) give
        // globalids "11,12" and parents "5,0". An empty list sends four empty strings.
        String globalids = "";
        String parents = "";
        String liveids = "";
        String companyids = "";
        if (recyclembean.getList() != null && recyclembean.getList().size() > 0) {
            for (int i = 0; i < recyclembean.getList().size(); i++) {
                // Only the last item is written without a trailing comma.
                if (i >= recyclembean.getList().size() - 1) {
                    globalids += recyclembean.getList().get(i).getContentID();
                    if (TextUtils.isEmpty(recyclembean.getList().get(i).getParent())) {
                        parents += "0";
                    } else {
                        parents += recyclembean.getList().get(i).getParent();
                    }
                    if (TextUtils.isEmpty(recyclembean.getList().get(i).getJuxian_liveid())) {
                        liveids += "0";
                    } else {
                        liveids += recyclembean.getList().get(i).getJuxian_liveid();
                    }
                    if (TextUtils.isEmpty(recyclembean.getList().get(i).getJuxian_companyid())) {
                        companyids += "0";
                    } else {
                        companyids += recyclembean.getList().get(i).getJuxian_companyid();
                    }
                } else {
                    globalids += recyclembean.getList().get(i).getContentID() + ",";
                    if (TextUtils.isEmpty(recyclembean.getList().get(i).getParent())) {
                        parents += "0,";
                    } else {
                        parents += recyclembean.getList().get(i).getParent() + ",";
                    }
                    if (TextUtils.isEmpty(recyclembean.getList().get(i).getJuxian_liveid())) {
                        liveids += "0,";
                    } else {
                        liveids += recyclembean.getList().get(i).getJuxian_liveid() + ",";
                    }
                    if (TextUtils.isEmpty(recyclembean.getList().get(i).getJuxian_companyid())) {
                        companyids += "0,";
                    } else {
                        companyids += recyclembean.getList().get(i).getJuxian_companyid() + ",";
                    }
                }
            }
        }
        LogUtil.e(TAG, "globalids==" + globalids + "--parents==" + parents);
        //获取文章
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", globalids)
                .addParams("parents", parents)
                .addParams("juxian_liveid", liveids)
                .addParams("juxian_companyid", companyids)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure, page one still shows its list through initAdapter, just
                        // without article info. isRefresh is cleared so the next response takes
                        // the normal path.
                        isRefresh = false;
                        if (page > 1) {
                            LogUtil.e(TAG, "哈哈哈---错了");
                        } else {
                            //显示内容。
                            initAdapter(recyclembean);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            ArticalInfoResponse


                                    response = Utils.fromJson(s, ArticalInfoResponse.
                                    class);
                            // Article info is applied only when an adapter exists and the result
                            // is non-empty. Load-more pages append to it, and page one replaces
                            // it.
                            if (newsAdapter != null && response.getResult() != null && response.getResult().size() > 0) {
                                if (page > 1) {
                                    newsAdapter.addArticalInfoList(response.getResult());
                                } else {
                                    newsAdapter.setArticalInfoList(response.getResult());
                                }
                            }
                            // Later pages are appended to the existing adapter.
                            if (page > 1 && newsAdapter != null) {
                                newsAdapter.addData(recyclembean.getList());
                            } else {
                                // A refresh reuses the bound adapter and only swaps its data and
                                // banner header. A first load goes through initAdapter, which
                                // binds the adapter to the RecyclerView.
                                if (isRefresh) {
                                    //这里是调用了刷新按钮
                                    newsAdapter.setNewData(recyclembean.getList());
                                    if (recyclembean.getList_slide() != null && recyclembean.getList_slide().size() > 0) {
                                        initBanner(recyclembean);
                                    } else {
                                        newsAdapter.removeAllHeaderView();
                                    }
                                } else {
                                    //这是初始化的时候
                                    initAdapter(recyclembean);
                                }
                                isRefresh = false;
                            }
                        } catch (Exception e) {
                            // A parse failure still shows the list through initAdapter.
                            initAdapter(recyclembean);
                        }
                    }
                });
    }

    /**
     * 初始化适配器
     */
    public void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        // Both checks matter because the network callback can arrive after the view is gone. The
        // page size given to openLoadMore is the first page's item count, adverts included.
        if (newsAdapter != null && recyclerview != null) {
            newsAdapter.openLoadAnimation();
            newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
            if (recyclerview == null) {
                return;
            }
            recyclerview.setAdapter(newsAdapter);//此处这样就可以了
            newsAdapter.setOnLoadMoreListener(this);
            if (recyclerViewMoreBean.getList_slide() != null && recyclerViewMoreBean.getList_slide().size() > 0) {
                // With a banner, the backgrounds become transparent. Without one, they turn white
                // and any old header is removed.
                swipeLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                recyclerview.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (getParentFragment() instanceof NewsFragmentIndicatorImg) {

                }
                // mTopBannerList must be set before the banner is built, because pageAdapter wraps
                // its positions with this list's size.
                mTopBannerList = recyclerViewMoreBean.getList_slide();
                initBanner(recyclerViewMoreBean);
            } else {
                swipeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                recyclerview.setBackgroundColor(getResources().getColor(R.color.white));
                newsAdapter.removeAllHeaderView();
            }
        }
    }

    private ArrayList<NewsBean> mTopBannerList = new ArrayList();

    private void initBanner(RecyclerViewMoreBean recyclembean) {
        // A view can belong to only one parent. After a refresh the header may still sit in the
        // previous adapter's header layout, so it is detached before addHeaderView.
        ViewParent vp = headView.getParent();
        if (vp != null) {
            ViewGroup vGroup = (ViewGroup) vp;
            vGroup.removeView(headView);//先从旧的父布局移除，才能重新作为头部添加
        }
        newsAdapter.addHeaderView(headView);
        viewList.clear();
        initBannerViewNew(recyclembean.getList_slide());
        //使用超级轮播图新方法
        initBannerSuperLib(recyclembean.getList_slide());
    }

    /**
     * These views come from headView in initView and are reused for every banner rebuild.
     */
    private LoopViewPager viewpager;
    private TextView textview;
    private CircleIndicator indicator;

    /**
     * <p>
     * 这是轮播图
     *
     * @param list_slide
     */
    private void initBannerSuperLib(final ArrayList<NewsBean> list_slide) {
        // A null or empty slide list returns early, leaving whatever adapter the pager already
        // had.
        if (ListUtil.isEmpty(list_slide)) {
            return;
        }
        viewpager.setAdapter(new PicAdapter(mContext, list_slide));
        //只有一个页面的时候不开启轮播模式，否则则开启轮播
        if (list_slide.size() > 1)
            viewpager.setLooperPic(true);
        else
            viewpager.setLooperPic(false);
        /*指示器*/
        indicator.setViewPager(viewpager);
        // The caption starts with the first slide's title. After that it follows page changes.
        textview.setText(list_slide.get(0).getTitle());
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //改变文本内容
                textview.setText(list_slide.get(position % list_slide.size()).getTitle());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /*
     * 自动切换焦点
     * */
    private Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves to the next page and wraps to 0 after the last. For example, with 4 pages,
            // page 3 becomes 0. The adapter must have at least one page, or the modulo divides by
            // zero.
            if (mIsAutoSwitch) {
                int position = banner_newsGallery.getCurrentItem();
                int size = mGalleryPagerAdapter.getCount();
                banner_newsGallery.setCurrentItem((position + 1) % size);
            }
            // It reschedules itself unconditionally, so once posted it keeps running until it is
            // removed from mHandler.
            mHandler.postDelayed(this, AUTO_SWITCH_INTERVAL);
        }
    };

    private void initBannerViewNew(ArrayList<NewsBean> list_slide) {
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Directory part of the list URL, set in init for non-watch channels. It may be relative, in
     * which case getMoreUrl adds the home URL.
     */
    String prefix;

    /**
     * 获取更多的地址
     *
     * @return
     */
    private String getMoreUrl() {
        // Watch channels reuse the list URL and rely on the separate page parameter. Other
        // channels insert the page number before the extension. For example, a list URL ending
        // "list_news.shtml" with page 3 becomes prefix + "list_news_3.shtml". A prefix without
        // "http" gets the home URL in front.
        if (watch)
            return categoryMore.getListUrl();
        else {
            String moreUrl = "";
            if (categoryMore.getListUrl().endsWith("list.shtml")) {

                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
                }

            } else if (categoryMore.getListUrl().endsWith("list_news.shtml")) {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_news_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_news_" + page + ".shtml";
                }

            } else if (categoryMore.getListUrl().endsWith("list_v1_7.shtml")) {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_v1_7_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_v1_7_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list.json")) {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_" + page + ".json";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".json";
                }
            } else if (categoryMore.getListUrl().endsWith("list_news_2_0.shtml")) {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_news_2_0_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_news_2_0_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list_2_0.shtml")) {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_2_0_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_2_0_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("news.shtml")) {
                if (prefix.contains("http")) {
                    moreUrl = prefix + "news_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "news_" + page + ".shtml";
                }
            } else if (categoryMore.getListUrl().endsWith("list_new_3.shtml")) {
                // The second-column branches use clickPrefix exactly as stored, without adding the
                // home URL.
                if (isSecondClumnClick) {
                    if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                        moreUrl = clickPrefix + "list_news_2_" + page + ".shtml";
                    } else {
                        moreUrl = clickPrefix + "list_" + page + ".shtml";
                    }
                } else {//请求列表
                    if (prefix.contains("http")) {
                        moreUrl = prefix + "list_new_3_" + page + ".shtml";
                    } else {
                        moreUrl = NetApi.getHomeURL() + prefix + "list_new_3_" + page + ".shtml";
                    }
                }

            } else if (categoryMore.getListUrl().endsWith("list_news_4_3.shtml")) {
                if (isSecondClumnClick) {
                    if (secondClumnClickUrl.contains("list_news_2_0.shtml")) {
                        moreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                    } else {
                        moreUrl = clickPrefix + "list_news_2_0_" + page + ".shtml";
                    }
                } else {//请求列表
                    if (prefix.contains("http")) {
                        moreUrl = prefix + "list_news_4_3_" + page + ".shtml";
                    } else {
                        moreUrl = NetApi.getHomeURL() + prefix + "list_news_4_3_" + page + ".shtml";
                    }
                }

            } else if (categoryMore.getListUrl().endsWith("list_1_0.shtml")) {
                if (isSecondClumnClick) {
                    if (secondClumnClickUrl.contains("list_1_0.shtml")) {
                        moreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                    } else {
                        moreUrl = clickPrefix + "list_1_0_" + page + ".shtml";
                    }
                } else {//请求列表
                    if (prefix.contains("http")) {
                        moreUrl = prefix + "list_1_0_" + page + ".shtml";
                    } else {
                        moreUrl = NetApi.getHomeURL() + prefix + "list_1_0_" + page + ".shtml";
                    }
                }

            } else {
                // Unknown file names fall back to the "list_N.shtml" pattern on top of the
                // slash-based prefix from init.
                if (prefix.contains("http")) {
                    moreUrl = prefix + "list_" + page + ".shtml";
                } else {
                    moreUrl = NetApi.getHomeURL() + prefix + "list_" + page + ".shtml";
                }
            }
            LogUtil.i(TAG, "moreUrl->" + moreUrl);
            return moreUrl;
        }
    }


    /**
     * Turns each wanted map entry back into JSON and then reads it as a typed list through
     * Jackson. An entry is skipped when it is null, "" or serializes to "[]". A failed read leaves
     * the previous mList or topList in place. It then binds a new adapter, attaches the banner
     * header when slides exist, and shows the list.
     */
    void parseData(HashMap<String, Object> resultMap) {
        String obj2 = null;
        LogUtil.e(TAG, "走读取缓存了。。。。。");
        if (resultMap.get("list") != null && !"".equals(resultMap.get("list")) && !"[]".equals(resultMap.get("list").toString())) {
            String obj = null;
            try {
                obj = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                mList = JsonUtils.objectMapper.readValue(obj, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (resultMap.get("list_name") != null && !"".equals(resultMap.get("list_name")) && !"[]".equals(resultMap.get("list_name").toString())) {
            String obj3 = "";
            try {
                obj3 = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + obj3);
        }
        if (resultMap.get("list_slide") != null && !"".equals(resultMap.get("list_slide"))
                && !"[]".equals(resultMap.get("list_slide").toString())) {
            String obj = null;
            try {
                obj = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                // Clearing before reassigning also empties the slide list of the response that
                // topList still refers to, if it does.
                if (topList != null)
                    topList.clear();
                topList = JsonUtils.objectMapper.readValue(obj, new TypeReference<List<NewsBean>>() {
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
        if (topList != null)
            for (NewsBean newsBean : topList) {
                LogUtil.i(TAG, "newsBean->----toplist" + newsBean);
            }
        //首次加载
        if (isFirstLoad) {
            if (channelList != null)
                channelList.clear();
            // Channel data is parsed only on the first call. Later calls keep the list from that
            // first load.
            if (resultMap.get("channel") != null && !"".equals(resultMap.get("channel")) && !"[]".equals(resultMap.get("channel").toString())) {
                try {
                    obj2 = JsonUtils.objectMapper.writeValueAsString(resultMap.get("channel"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    channelList = (ArrayList) JsonUtils.objectMapper.readValue(obj2, new TypeReference<List<CategoryMore>>() {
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
        // Each call creates and binds a fresh adapter rather than updating the existing one.
        newsAdapter = new NewsAdapterHead(mList, mContext, true, isTv);
        newsAdapter.openLoadAnimation();
        newsAdapter.setCategoryMore(categoryMore);
        newsAdapter.setOnLoadMoreListener(this);
        if (recyclerview != null) {
            recyclerview.setAdapter(newsAdapter);//此处这样就可以了
        }
        if (topList != null && topList.size() > 0) {

            // The header is detached from any previous parent before being added, for the same
            // single-parent rule as in initBanner.
            viewList.clear();
            ViewParent vp = headView.getParent();
            if (vp != null) {
                ViewGroup vGroup = (ViewGroup) vp;
                vGroup.removeView(headView);
            }
            newsAdapter.addHeaderView(headView);
            initBannerViewNew((ArrayList<NewsBean>) topList);
        }

        //将加载页面隐藏
        loadingView.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        // Marks the first load done, so later calls skip the channel parsing.
        isFirstLoad = false;
    }


    /**
     * Progress dialog that umShareListener shows when a share starts and closes when it ends.
     */
    private ProgressDialog dialog;


    //--------m-------WebView------------------------------------------


    private View customView;
    /**
     * customView and fullscreenContainer are non-null exactly while a fullscreen video is showing.
     * showCustomView sets both, and hideCustomView clears both.
     */
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * A second fullscreen request while one is showing is ended at once through its own callback.
     * Otherwise the video view is wrapped in a black holder laid over the whole decor view, and
     * the status bar is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        final Window window = getActivity().getWindow();
        window.getDecorView();
        final FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // The callback is kept so hideCustomView can tell the WebView that fullscreen has ended.
        customViewCallback = callback;
    }

    /**
     * Does nothing when no fullscreen view is showing, so repeated back presses or hide calls are
     * harmless. The callback is notified only after the container has been removed.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        final FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();

        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }


    /**
     * setFlags changes only the bits in the mask. Passing 0 clears FLAG_FULLSCREEN and passing the
     * flag sets it, leaving all other window flags as they were.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 视频播放全屏
    static class FullscreenHolder extends FrameLayout {

        /**
         * The black background fills the screen around the video. onTouchEvent returns true so
         * touches are consumed here and never reach the views underneath.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    //--------end-------WebView------------------------------------------

    class LoginJSObject {
        /**
         * Exposed to pages as "TideApp". WebView calls bridge methods on a background thread,
         * which is why getConfig posts its reply to the WebView instead of calling loadUrl
         * directly.
         */
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void company(String companyID) {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", companyID);
            startActivity(intent);
        }

        @JavascriptInterface
        public void androidCompanyList(String companyID) {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", 110);
            startActivity(intent);
        }

        /**
         * Lets a page open another channel list, with title, channel id and URL packed into a new
         * CategoryMore.
         */
        @JavascriptInterface
        public void startColumn(String title, String channelID, String url) {
            CategoryMore categoryMore = new CategoryMore();
            categoryMore.setChannelID(channelID);
            categoryMore.setListUrl(url);
            categoryMore.setTitle(title);
            Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
            intent.putExtra("category_more", categoryMore);
            mContext.startActivity(intent);
        }

        /**
         * Sends the saved font size (default 3) and a font flag to the page: 0 when the
         * default-font setting is on, 1 otherwise. For example, the call becomes
         * javascript:getConfig('{"size":3,"font":0}'), with the JSON wrapped in single quotes so
         * it arrives as one string argument.
         */
        @JavascriptInterface
        public void getConfig() {
            try {
                JSONObject config = new JSONObject();
                config.put("size", (Object) Integer.valueOf(SharePreUtil.getInt(mContext, "font_size", 3)));
                if (SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
                    config.put("font", (Object) Integer.valueOf(0));
                } else {
                    config.put("font", (Object) Integer.valueOf(1));
                }
                final String param = "'" + config.toString() + "'";
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:getConfig(" + param + ")");
                    }
                });
            } catch (Exception e) {
                LogUtil.e(TAG, "字体设置传参给h5出错");
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_recyclerviewmore;
    }

    /**
     * JavaScript Interaction
     */

    public class JavaScriptInterface {
        /**
         * Exposed to pages as "JSInterface". startVideo goes through playVideo, and toAndroidLogin
         * opens the login screen.
         */
        @JavascriptInterface
        public void startVideo(String videoAddress) {
            playVideo(videoAddress);
        }

        @JavascriptInterface
        public void toAndroidLogin() throws UnsupportedEncodingException {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    class JS {
        @JavascriptInterface
        public void openPay() {
        }
    }

    /**
     * js传入的，关于分享的数据
     */
    private ShareItem mShareItem;

    /**
     * Called by pages through the "share" or "pay" bridge names. Data is parsed only when it is
     * non-empty and passes the JSON-format check. A parsed item supplies the comment item id, gid
     * first and globalid when gid is empty.
     */
    @JavascriptInterface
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
     * 获取当前点击的图片地址
     */
    @JavascriptInterface
    public void getImageUrl(String data) {
        LogUtil.i("from getImageUrl", "imageUrl->" + data);
        // An empty address is ignored. Otherwise the tapped image opens in ImageDisplayActivity.
        if (!CommonUtils.isNull(data)) {
            Intent intent = new Intent(mContext, ImageDisplayActivity.class);
            intent.putExtra("image_url", data);
            startActivity(intent);
        }
    }

    /**
     * 页面点击的时候返回提示
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is bound to the looper of the thread that created the fragment.
            // WebViewClient callbacks use it to show the "please log in" toast, whatever message
            // they send.
            super.handleMessage(msg);
            Utils.showToast(mContext, "请先登录");
        }
    };

    /**
     * h5支付调用，未登录时提示先登录
     */
    @JavascriptInterface
    public void payment(String orderid, String Momeyband) {
        // This check reads the default SharedPreferences key "uid", not the "userid" key that
        // SharePreUtil reads elsewhere in this class. A missing or "0" value produces the login
        // toast.
        String sesssionid = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("session_id", "");
        String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("uid", "0");
        if (CommonUtils.isNull(userId) || "0".equals(userId)) {
            //首先需要登录，否则不能支持
            mLoginHandler.sendEmptyMessage(0);
        }
    }


    private void playVideo(String videoAddress) {
        // A null or empty address is ignored. mp4 addresses and any device on API 14 or later use
        // CommonUtils.startVideo. Only older devices open AdvancedPlayActivity with the channel
        // photo and title.
        if (CommonUtils.isNull(videoAddress)) {
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "videoAddress->" + videoAddress);
        LogUtil.i(TAG, "apiVersion->" + sdkVersion);
        if (videoAddress.endsWith("mp4")) {
            CommonUtils.startVideo(mContext, videoAddress);
            return;
        }
        if (sdkVersion >= 14) {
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
     * 获取icon 的url
     */
    private void getIconUrl() {
        // A network error, an empty photo or any parse exception all fall back to the ic_report
        // drawable. A non-empty photo is loaded through Utils.loadingImage.
        Utils.OkhttpGet()
                .url(NetApi.IconUrl.ICON_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mReportImg != null) {
                            mReportImg.setImageResource(R.mipmap.ic_report);

                        }
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            Channel channel = Utils.fromJson(s, Channel.class);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstFloorWeb = true;
        if (viewShowHandler != null) viewShowHandler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and forwards the key code and event to onKeyDown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(WebviewGobackEvent newsBean) {
        if (newsBean != null) {
            onKeyDown(newsBean.getKeyCode(), newsBean.getKeyEvent());
        }
    }

    /**
     * With history, back first leaves fullscreen video, otherwise goes back one page. Without
     * history, a first back press reloads and marks the first page. Volume keys and delete are
     * ignored. Any other key, including a repeated back without history, reloads. Every path
     * returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {// 表示按返回键
            //处理全屏问题
            if (customView != null) {
                hideCustomView();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                isFirstFloorWeb = true;
                mWebView.reload();
            }
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); //返回上一页面
            } else {
                isFirstFloorWeb = true;
                mWebView.reload();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_DEL) {

        } else {
            isFirstFloorWeb = true;
            mWebView.reload();
        }
        return true;
    }

    private AlertDialog finishAlert;

    /**
     * Builds a one-button confirm dialog and keeps it in finishAlert. The click handler dismisses
     * it and then reports the click to the auto-track helper.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
            }
        });
        finishAlert = builder.create();
        return finishAlert;
    }

    /**
     * Set by onRefresh and cleared once the refresh has finished or failed. While it is true, a
     * page-one article-info response resets the bound adapter instead of binding a new one.
     */
    private boolean isRefresh;
    /**
     * Stays 0 until a response provides pagecount, so a load-more before that sees page 2 > 0 and
     * stops at once.
     */
    private int totalPage = 0;

    /**
     * Wires the live-comment login prompt, pull-to-refresh, the comment send action and the
     * report-icon click.
     */
    @Override
    public void initListener() {
        // 个人评轮和直播间评论弹出输入框授权判断
        LibLiveActivity.setOnCommentPermissionListener(new CommentPermissionListener() {
            @Override
            public void onFailure(LibLiveActivity mActivity) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }

            @Override
            public void userLogin(LibLiveActivity mActivity) {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        });
        swipeLayout.setOnRefreshListener(this);
        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the send action the keyboard is hidden and blank text is skipped. Logged-out
                // users get a toast instead of a request. The field is cleared after every send
                // action. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {//点击的是发送
                    //隐藏软件盘
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!comment.getText().toString().trim().equals("")) {//评论内容为空时，不提交
                        String content = comment.getText().toString();
                        String sesssionid = SharePreUtil.getString(mContext, "session_id", "");
                        String userId = SharePreUtil.getString(mContext, "userid", "");
                        String name = SharePreUtil.getString(mContext, "username", "");
                        userId = CommonUtils.isNull(userId) ? "0" : userId;
                        if (CommonUtils.isNull(userId) || "0".equals(userId)) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("itemid", mItemId);
                            params.put("userid", userId);
                            params.put("username", name);
                            params.put("content", content);
                            System.out.println("itemid" + mItemId + "------" + userId + "--------" + name + "===" + content);
                            // The comment is sent as GET parameters, with mItemId as the item. The
                            // toast shows whatever message Utils.getErrMsg extracts from the
                            // reply.
                            Utils.OkhttpGet().url(NetApi.URL_COMMENT)
                                    .addParams("itemid", mItemId)
                                    .addParams("userid", userId)
                                    .addParams("username", name)
                                    .addParams("content", content)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            Toast.makeText(mContext, "网络错误，评论失败", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onResponse(Call call, String s) {

                                            Toast.makeText(mContext, Utils.getErrMsg(s), Toast.LENGTH_SHORT).show();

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
        mReportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded page, a doc type other than empty or "0" opens that content
                // through jumpByNewsBeanDoctype, using an absolute content URL. Otherwise
                // logged-in users open FocusWriteNewActivity with the page, its serial and
                // showcategory, and logged-out users are sent to login.
                if (recyclerViewMoreBean != null) {
                    if (!TextUtils.isEmpty(recyclerViewMoreBean.getDoc_type()) && !recyclerViewMoreBean.getDoc_type().equals("0")) {
                        NewsBean newsBean = new NewsBean();
                        newsBean.setContentUrl(recyclerViewMoreBean.getContentUrl().startsWith("http") ? recyclerViewMoreBean.getContentUrl() : NetApi.getHomeURL() + recyclerViewMoreBean.getContentUrl());
                        newsBean.setTitle(recyclerViewMoreBean.getList_name());
                        newsBean.setDoc_type(recyclerViewMoreBean.getDoc_type());
                        newsBean.setExlink(false);
                        jumpByNewsBeanDoctype(newsBean);
                    } else if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("recyclerview_more", recyclerViewMoreBean);
                        bundle.putString("serial", recyclerViewMoreBean.getSerial());
                        bundle.putInt("showcategory",recyclerViewMoreBean.getShowcategory());
                        CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                } else {
                    // Before any page has loaded, only the channel itself is passed to
                    // FocusWriteNewActivity.
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("category_more", categoryMore);
                        CommonUtils.launchActivity(mContext, FocusWriteNewActivity.class, bundle);
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Chooses a destination from the content URL, jumptype and doc type. Mini-program URLs come
     * first, then jumptype "1" (posted on EventBus), then doc types 4 live, 5 PDF, 3 channel, 2
     * photo, 1 video, 9 indicator and 10 login. Anything else is treated as a news article.
     */
    private void jumpByNewsBeanDoctype(NewsBean newsBean) {
        if (newsBean == null) {
            return;
        }
        String DOC_TYPE = newsBean.getDoc_type();
        String JUMPTYPE = "";
        if (!TextUtils.isEmpty(newsBean.getJumptype())) {
            JUMPTYPE = newsBean.getJumptype();
        }
        int MEDIATYPE = newsBean.getMediatype();
        System.out.println("---------" + newsBean.getDoc_type() + "-------" + newsBean.getTitle());
        // 部分小程序，需要跳转
        if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("xiaochengxu")) {
            // The URL is split by Utils.stringToList. Index 1 is the mini-program's original id,
            // and index 2, present only when there are exactly three parts, is the page path.
            // WeChat must be installed.
            List<String> listString = Utils.stringToList(newsBean.getContentUrl());
            //安装了新版微信便可以跳入，否则提示信息
            if (Utils.isWeixinAvilible(getContext())) {
                if (listString != null && listString.size() > 1) {
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = listString.get(1); // 填小程序原始id
                    if (listString.size() == 3) {
                        req.path = listString.get(2);                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    }
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                    api.sendReq(req);
                }
            } else {
                showToast("请先安装最新版的微信");
            }
        } else {
            // 处理跳转问题
            if (JUMPTYPE.equals("1")) {
                EventBus.getDefault().post(newsBean);
            } else if (!CommonUtils.isNull(DOC_TYPE) && "4".equals(DOC_TYPE)) {// 直播url
                // Live content also records the view history, starts the live SDK, and stops
                // background playback: notifications are paused and cancelled, and the floating
                // ball is hidden.
                initScanHistory(newsBean.getContentID(), newsBean.getContentUrl());
                StartSDKUtils.startJxLiveManager(mContext, newsBean);
                //直接将播放的全部状态都停止了
                CustomNotifier.get().showPause(null, null, MyApplication.playMode);
                CustomNotifier.get().cancelAll();
                MyApplication.floatBallView.setVisibility(View.GONE);
                MyApplication.isNotifiPlaying = false;
                MyApplication.isFloatShow = false;
            } else if (!CommonUtils.isNull(DOC_TYPE) && "5".equals(DOC_TYPE)) { // pdf
                Intent intentPdfDetail = new Intent(mContext, PDFViewActivity.class);
                intentPdfDetail.putExtra("newsBean", newsBean);
                intentPdfDetail.putExtra("url", newsBean.getPdf());
                startActivity(intentPdfDetail);
            } else if (!CommonUtils.isNull(DOC_TYPE) && "3".equals(DOC_TYPE)) {// 栏目类型
                CategoryMore myCat = new CategoryMore();
                myCat.setChannelID(newsBean.getContentID());
                myCat.setListUrl(newsBean.getContentUrl());
                myCat.setTitle(newsBean.getTitle());
                myCat.setExlink(newsBean.isExlink());
                myCat.setLinkType(newsBean.getType());
                Intent intent = new Intent(mContext, RecyclerViewMoreHeadAct.class);
                intent.putExtra("category_more", myCat);
                mContext.startActivity(intent);
            } else if (!CommonUtils.isNull(DOC_TYPE) && "2".equals(DOC_TYPE)) {// 图片

                Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("channelid", channelId);
                startActivity(intent);

            } else if (!CommonUtils.isNull(DOC_TYPE) && "1".equals(DOC_TYPE)) {// 视频
                // Media type 0 opens the player activity. Types 1 and 2 switch fragments only when
                // the host activity is a JMDCanSwitchActivity. Other media types open nothing.
                if (MEDIATYPE == 0) {
                    Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("type", "news");
                    intent.putExtra("channelid", channelId);
                    startActivity(intent);
                } else if (MEDIATYPE == 1 || MEDIATYPE == 2) {
                    LogUtil.e(TAG, "mediatype==" + MEDIATYPE);
                    //调用切换类型
                    if (getActivity() != null && getActivity() instanceof JMDCanSwitchActivity)
                        ((JMDCanSwitchActivity) getActivity()).switchFragment(newsBean);
                }
            } else if (!CommonUtils.isNull(DOC_TYPE) && "9".equals(DOC_TYPE)) {
                String url = newsBean.getContentUrl();
                if (url == null) {
                    return;
                }
                // Type 9 needs a URL. A relative one is resolved against the home URL before
                // NewsIndicatorActivity opens it.
                if (!url.startsWith("http")) {
                    url = NetApi.getHomeURL() + url;
                }
                Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
                intent.putExtra("listUrl", url);
                mContext.startActivity(intent);
            } else if (!CommonUtils.isNull(DOC_TYPE) && "10".equals(DOC_TYPE)) {
                // Type 10 opens login for logged-out users and does nothing for logged-in ones.
                if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
            } else {//新闻类型
                if (!TextUtils.isEmpty(newsBean.getContentUrl())) {
                    // The comment-list screen is used only when comments are off both globally
                    // ("whole_allowcomment" "0") and for the item ("0"). Otherwise the web detail
                    // screen opens.
                    if (SharePreUtil.getString(mContext, "whole_allowcomment", "1").equals("0") && !TextUtils.isEmpty(newsBean.getAllowcomment()) && newsBean.getAllowcomment().equals("0")) {
                        Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", channelId);
                        startActivity(intent);
                    } else {
                        if (newsBean.isAdvert()) {
                            // Adverts are sent through the advert jump URL instead of their own
                            // href. For example, id 77 gives ADAVERT_JUMP_URL + "?id=77&site=123".
                            newsBean.setContentUrl(NetApi.ADAVERT_JUMP_URL + "?id=" + newsBean.getContentID() + "&site=123");
                        }
                        Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                        newsBean.setExlink(true);
                        intent.putExtra("newsBean", newsBean);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 同步播放历史
     *
     * @param mUrl
     */
    private void initScanHistory(String contentid, String mUrl) {
        // Resolves a relative URL against the home URL and reports the session, item and device to
        // the history endpoint. Both callbacks are empty, so the result is ignored.
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
            mUrl = NetApi.getHomeURL() + mUrl;
        }
        Utils.OkhttpGet()
                .url(NetApi.HISTORY)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("globalid", contentid)
                .addParams("url", mUrl)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                    }
                });
    }

    /**
     * 这是onrefresh
     *
     * @param page
     */
    private void onRefreshOriginal(int page, final String url) {
        // The page parameter here shadows the field. It replaces recyclerViewMoreBean with the new
        // response and splices in the adverts that onRefresh has just parsed. It stops the spinner
        // as soon as the article-info request is queued, before that request answers.
        Utils.OkhttpGet().url(url).addParams("page", page + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                isRefresh = false;
                showToast("网络异常，刷新失败");
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Call call, final String s) {
                try {
                    recyclerViewMoreBean = null;
                    recyclerViewMoreBean = Utils.fromJson(s, RecyclerViewMoreBean.class);
                    if (recyclerViewMoreBean != null && !TextUtils.isEmpty(recyclerViewMoreBean.getPagecount())) {
                        totalPage = Integer.parseInt(recyclerViewMoreBean.getPagecount());
                    }
                    // A response without a list empties the existing adapter and clears isRefresh,
                    // because getArticalInfos is not reached on this path.
                    if (recyclerViewMoreBean.getList() != null) {
                        topList = recyclerViewMoreBean.getList_slide();
                        List<NewsBean> list = new ArrayList<>();
                        list.clear();
                        ArrayList<NewsBean> newsBeanslist = recyclerViewMoreBean.getList();

                        //处理广告的显示
                        Date date = new Date();
                        LogUtils.e(TAG, "currentdata==" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(date));
                        if (!ListUtil.isEmpty(advertBeanList)) {
                            for (int i = 0; i < advertBeanList.size(); i++) {
                                LogUtils.e(TAG, "advertBeanList" + advertBeanList.get(i).listposition);
                                AdvertBean advertBean = advertBeanList.get(i);
                                NewsBean newsBean = null;
                                int size;
                                if (ListUtil.isEmpty(newsBeanslist) && newsBeanslist.size() <= 0) {
                                    size = 0;
                                } else {
                                    size = newsBeanslist.size();
                                }
                                if (advertBeanList.get(i).listposition > newsBeanslist.size()) {
                                    newsBean = new NewsBean();
                                    newsBean.setTitle(advertBean.Title);
                                    newsBean.setItem_type(advertBean.item_type);
                                    newsBean.setPhoto(advertBean.Photo);
                                    newsBean.setPhoto2(advertBean.Photo1);
                                    newsBean.setPhoto3(advertBean.Photo2);
                                    newsBean.setContentUrl(advertBean.href);
                                    newsBean.setContentID(advertBean.id);
                                    newsBean.setParent("0");
                                    newsBean.setJuxian_liveid("0");
                                    newsBean.setJuxian_companyid("0");
                                    newsBean.setAdvert(true);
                                    newsBean.setExlink(true);
                                    newsBeanslist.add(size, newsBean);
                                } else {
                                    newsBean = new NewsBean();
                                    newsBean.setTitle(advertBean.Title);
                                    newsBean.setItem_type(advertBean.item_type);
                                    newsBean.setPhoto(advertBean.Photo);
                                    newsBean.setPhoto2(advertBean.Photo1);
                                    newsBean.setPhoto3(advertBean.Photo2);
                                    newsBean.setContentUrl(advertBean.href);
                                    newsBean.setContentID(advertBean.id);
                                    newsBean.setParent("0");
                                    newsBean.setJuxian_liveid("0");
                                    newsBean.setJuxian_companyid("0");
                                    newsBean.setAdvert(true);
                                    newsBean.setExlink(true);
                                    //显示广告的位置
                                    newsBeanslist.add(advertBeanList.get(i).listposition, newsBean);
                                }
                            }
                        } else {
                            LogUtils.e(TAG, "advertBeanList==为空了");
                        }
                        // The merged list is written back so getArticalInfos reads the version
                        // that includes the adverts.
                        recyclerViewMoreBean.setList(newsBeanslist);
                        getArticalInfos(recyclerViewMoreBean);
                        swipeLayout.setRefreshing(false);
                    } else {
                        isRefresh = false;
                        mList.clear();//将集合置空
                        newsAdapter.setNewData(mList);
                        swipeLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "解析异常" + e.getMessage());
                    isRefresh = false;
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                }
            }
        });

    }
    //广告栏
    private ArrayList<AdvertBean> advertBeanList = new ArrayList<AdvertBean>();
    /**
     * advertBeanList holds the adverts kept by parseAdvertData. advertbeanPosiList holds the list
     * positions they occupy, one per advert.
     */
    private ArrayList<Integer> advertbeanPosiList = new ArrayList<>();
    private NewsBean mNewBean;
    //是否是报料

    private boolean isBaoLiao;

    /**
     * Finishes the load-more state after a delay, used when page has passed totalPage. onDestroy
     * removes its pending message.
     */
    private Handler viewShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (newsAdapter != null)
                newsAdapter.loadComplete();
        }
    };

    /**
     * 这是下啦刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging, then downloads the advert list first. The list refresh runs whether that
        // download succeeds or not. An empty reply leaves the previously parsed adverts in place.
        isRefresh = true;
        page = 1;
        String listUrl = categoryMore.getListUrl();
        final String finalUrl1 = listUrl.contains("http") ? listUrl : NetApi.getHomeURL() + categoryMore.getListUrl();
        //获取首页广告图片
        Utils.OkhttpGet().url(NetApi.ADAVERT).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                onRefreshOriginal(page, finalUrl1);
            }

            @Override
            public void onResponse(Call call, String s) {
                if (!TextUtils.isEmpty(s)) {
                    parseAdvertData(s);
                }
                onRefreshOriginal(page, finalUrl1);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // The page number is incremented before the check. For example, with totalPage 3 and page
        // 3, page becomes 4, no request is sent, and loadComplete follows after 1000 ms.
        page++;
        if (page > totalPage) {
            viewShowHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("page", page + "");
            Utils.OkhttpGet(params, mContext)
                    .url(getMoreUrl())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A network failure restores the page number, so the same page is
                            // requested next time.
                            newsAdapter.loadComplete();
                            //page减回原值
                            page--;
                        }

                        @Override
                        public void onResponse(Call call, String s) {
                            LogUtil.e(TAG, "加载更多的数据:" + s);
                            try {
                                RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(s, RecyclerViewMoreBean.class);
                                // An empty page only ends the loading state. A non-empty one goes
                                // through getArticalInfos, which appends because page > 1.
                                if (page > totalPage || recyclerViewMoreBean.getList() == null || recyclerViewMoreBean.getList().size() <= 0) {
                                    newsAdapter.loadComplete();
                                } else {
                                    //重新获取列表数据
                                    getArticalInfos(recyclerViewMoreBean);
                                }
                            } catch (Exception e) {
                                // A parse failure restores the page number and shows the "no more"
                                // footer.
                                page--;
                                showToast("json格式错误");
                                newsAdapter.loadComplete();
                                showCompleteView();
                            }
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 数据加载完成
     */
    private View notLoadingView;

    /**
     * The footer is inflated once and reused. It is removed from the adapter and detached from any
     * parent before being added again, so it appears only once.
     */
    private void showCompleteView() {
        if (getActivity() == null) {
            return;
        }
        boolean isNull = (notLoadingView == null);
        boolean flag = false;
        if (getActivity() != null) {
            flag = true;
        }
        if (isNull & flag) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading,
                    (ViewGroup) recyclerview.getParent(), false);
        }
        newsAdapter.removeFooterView(notLoadingView);
        ViewParent vp = notLoadingView.getParent();
        if (vp != null) {
            ViewGroup vGroup = (ViewGroup) vp;
            vGroup.removeView(notLoadingView);
        }
        newsAdapter.addFooterView(notLoadingView);
    }


    /**
     * 登录notify
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        // On login or logout, finalUrl is reloaded with the current credentials. When finalUrl has
        // no userid= yet, it is extended only if it starts with the home URL, and the result is
        // stored back, so a later event takes the replace path. Here a missing userid becomes "",
        // not the "0" used elsewhere.
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            if (!finalUrl.contains("userid=")) {
                if (finalUrl.startsWith(NetApi.getHomeURL())) {
                    if (finalUrl.contains("?")) {
                        finalUrl = finalUrl + "&userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                    } else {
                        finalUrl = finalUrl + "?userid=" + SharePreUtil.getString(Utils.getContext(), "userid", "") + "&session=" + SharePreUtil.getString(Utils.getContext(), "session_id", "");
                    }
                }
                mWebView.loadUrl(finalUrl);
            } else {
                String url = finalUrl;
                if (url.startsWith(NetApi.getHomeURL())) {
                    // Replaces the existing values in place. For example, "…?userid=1&session=a"
                    // becomes "…?userid=42&session=b" for user 42 with session b. quoteReplacement
                    // makes a $ or \ in the stored values literal. The rewritten URL is loaded but
                    // not stored back into finalUrl.
                    url = url.replaceAll("([?&])userid=[^&]*", "$1userid=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "userid", "")))
                            .replaceAll("([?&])session=[^&]*", "$1session=" + Matcher.quoteReplacement(SharePreUtil.getString(Utils.getContext(), "session_id", "")));
                }
                mWebView.loadUrl(url);
            }
        }

    }

    /**
     * 评论success
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommentSucEvent loginEventBean) {
        // A successful comment (status 1) triggers a full pull-to-refresh so the list shows the
        // new counts.
        if (loginEventBean.getStatus() == 1) {
            onRefresh();
        }
    }

    /**
     * Maps positions 0 to 3 to fixed names. Any other position gives null.
     */
    private String getDBName(int position) {
        if (position == 0) {
            return "search_product";
        } else if (position == 1) {
            return "search_meal";
        } else if (position == 2) {
            return "search_artical";
        } else if (position == 3) {
            return "read_artical";
        }
        return null;
    }
}
