/*
 * A company home page. On every resume it fetches the company profile and fills the header with
 * the avatar, title, summary, follower and popularity counts, and the follow button. The first
 * successful response also turns the comma-separated option codes into tabs and binds them to a
 * ViewPager through a custom navigator. Later responses only refresh the header, because the
 * isFirst flag allows the tabs to be built once. EventBus links the screen to the rest of the app:
 * follow and profile-change events trigger a new fetch, while pull-to-refresh, follow results and
 * avatar-upload results are posted outward. Tapping the avatar opens a preview, and the camera or
 * album flow crops a picture, uploads it and submits it as the avatar.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CompanyHomeBean;
import tide.juyun.com.bean.FansCountBean;
import tide.juyun.com.bean.Response;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.bean.event.CommunityRefreshEvent;
import tide.juyun.com.bean.event.CompanyHomeEvent;
import tide.juyun.com.bean.event.FocusFriendLeftEvent;
import tide.juyun.com.bean.event.FocusFriendRigEvent;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.bean.event.SexChangeEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.indicator.ColorTransitionPagerTitleView;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.FragmentContainerHelper;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.ImageFactory;
import tide.juyun.com.ui.fragment.CommunityListFragmentPopNoBG;
import tide.juyun.com.ui.fragment.MyPhotosFragmentNoSwipe;
import tide.juyun.com.ui.fragment.RecyMoreHeadNoSwipeFrag;
import tide.juyun.com.ui.fragment.ShortVideoFragment;
import listen.juyun.com.ui.view.CameraAlbumDialog;
import tide.juyun.com.ui.view.slideback.SlidingLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ProgressDialogUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.SystemBarTintManager;
import tide.juyun.com.utils.Utils;

/**
 * 企业主页
 */
public class CompanyHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    Toolbar toolbar;

    TextView tv_my_username;

    TextView tv_summary;

    TextView tv_popularity;
    TextView tv_popularity_before;


    TextView tv_fans, tv_fans_before;
    TextView tv_edit;
    RelativeLayout rl_top;
    ViewPager mViewPager;
    /**
     * Replaced by a new instance on every initMagicIndicator call. It reads its tabs straight from
     * newsList, so the list must be filled before this adapter is attached to the pager.
     */
    private ChannelsAdapter mAdapter;
    SwipeRefreshLayout scroll_swipeRefreshLayout;
    TabLayout toolbarTab;

    private ArrayList<Fragment> mFragmentList;                //用于记录每个fragment
    private final static String TAG = "CompanyHomeActivity";
    private List<String> mTitleList;

    CoordinatorLayout coordinator_Layout;      //协调者布局

    ImageView iv_photo_bg;
    AppBarLayout appBarLayout;

    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Image viewer obtained once in init. Every avatar preview applies a fresh TransferConfig to
     * this same instance.
     */
    private Transferee transferee;

    private ProgressDialog dialog;
    /**
     * Last vertical offset reported by the app bar, in pixels: 0 when the header is fully expanded
     * and negative as it collapses. updateUISecond reads it so a refreshed name follows the same
     * collapsed-title rule without waiting for the next scroll.
     */
    private int mVerticalOffset;    //头部滑动偏移量
    ImageView report_img;
    /**
     * Share link from the profile response, with the home URL prefixed when it lacks http. It
     * stays empty until a response carries a non-empty shareurl, and doShare passes it as the link
     * to share.
     */
    private String shareurl = "";
    /**
     * Tab descriptors built from the option codes in updateUIFirst. ChannelsAdapter and the
     * navigator adapter both index into it by position, so its order is exactly the on-screen tab
     * order.
     */
    public List<CategoryMore> newsList = new ArrayList<CategoryMore>();    //实际数据
    /**
     * Type extra from the intent, default 0. onClick opens the address book for ll_signin only
     * while this is 0.
     */
    private int mType = 0;    //
    /**
     * Profile endpoint, assigned in init. That runs before onResume issues the first
     * requestPersonMsg.
     */
    private String mTopUrl = "";
    private String userId = "";
    /**
     * Avatar path from the latest profile, made absolute when it lacked http. It is used as the
     * share image and as the preview source.
     */
    private String avater = "";
    /**
     * Crop output size in pixels, passed to the crop intent as outputX and outputY together with a
     * 1:1 aspect.
     */
    private int size_x = 320;
    private int size_y = 320;
    /**
     * Local images waiting for upload. dealZoomPhoto clears the list before adding the newly
     * cropped file, so it holds one entry at most.
     */
    private ArrayList<UploadEntity> mPathList = new ArrayList<>();
    /**
     * Server results of finished uploads, de-duplicated with contains. report submits only its
     * first entry as the avatar.
     */
    private ArrayList<UploadEntity> mUploadPathList = new ArrayList<>();
    /**
     * Number of successful upload callbacks in the current round. It is compared with the size of
     * mPathList to decide when every image is done.
     */
    private int mAlreadyUpload = 0;
    /**
     * Progress dialog shared by the upload and the report. It is created on first use in
     * showProgressDialog and reused afterwards.
     */
    private ProgressDialog mUploadDialog;
    /**
     * Company id from the intent. It is sent as company in the profile request and as
     * bewatchuserid in the follow request, and it is placed in the live and fan-list URLs.
     */
    private String company;
    /**
     * Display name, first taken from the intent and then replaced by the profile title whenever
     * that title is not empty. It feeds the collapsed toolbar title and serves as both share title
     * and share text.
     */
    private String name = "";
    /**
     * Numeric user id from the profile. It is passed to the post, photo and short-video tab
     * fragments.
     */
    private int userid;
    /**
     * Selected page index as a string. onPageSelected updates it, and onRefresh sends it with
     * CompanyHomeEvent so listeners know which tab is visible.
     */
    private String currentPosition = "0";
    /**
     * Comma-separated tab codes from the profile, such as "5,8,10". updateUIFirst turns them into
     * tabs in the order they are listed.
     */
    private String option = "";
    /**
     * topicplate and topiccategory are forwarded to the publish screen from report_img.
     * topiccategory also feeds the type 1 and type 10 tabs.
     */
    private int topicplate = 0;
    private int topiccategory;
    /**
     * True until the first parsed profile is handled. It decides whether a response builds the
     * tabs through updateUIFirst or only refreshes the header through updateUISecond.
     */
    private boolean isFirst = true;

    RoundedImageView riv_usericon;

    @Override
    public void setSlideBack() {
        super.setSlideBack();
        SlidingLayout slidingLayout = new SlidingLayout(this);

        slidingLayout.bindActivity(this);
    }

    /**
     * Logs the detected system and build details. The MIUI branch holds no statements, so every
     * system ends up with the same result.
     */
    @Override
    public void setStatusBar() {
        super.setStatusBar();
        LogUtil.e(TAG, "手机系统--" + DeviceInfoUtils.getSystem() + "===Product Model: " + android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK + "," + android.os.Build.VERSION.RELEASE);
        if (DeviceInfoUtils.getSystem().equals("sys_miui")) {

        }
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_companyhome;
    }

    @Override
    public void initView() {

    }

    /**
     * Expects the view fields to be bound already, since it touches scroll_swipeRefreshLayout
     * first. It registers with EventBus (onDestroy unregisters), reads the intent extras and wires
     * the toolbar, title and tab listeners. No data is loaded here; the first profile request
     * comes from onResume.
     */
    @Override
    public void init() {
        scroll_swipeRefreshLayout.setEnabled(true);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_title_word_color));


        // Obtained once here so that toPreviewPhoto can reuse it for every preview.
        transferee = Transferee.getDefault(mContext);

        mType = getIntent().getIntExtra("type", 0);
        company = getIntent().getStringExtra("company");
        name = getIntent().getStringExtra("name");
        mTopUrl = NetApi.COMPANY_HOME_LIST;
        // The header background comes from an app-config image cached in preferences. When nothing
        // is cached, the image from the layout stays.
        if (!TextUtils.isEmpty(SharePreUtil.getString(mContext, "appconfig_photo", ""))) {
            ImageUtils.GildeWithNoCache(mContext, Utils.checkUrl(SharePreUtil.getString(mContext, "appconfig_photo", "")), iv_photo_bg);
        }
        // Order matters: the toolbar must be the action bar before the home-as-up arrow can be set
        // on getSupportActionBar.
        setToolBarReplaceActionBar();
        setTitleToCollapsingToolbarLayout();
        setTabBindViewPager();

    }

    /**
     * Makes the status bar translucent on KitKat and later and tints it main_blue. It then tries,
     * through reflection, to set the MIUI dark status-bar flag. On other systems the class lookup
     * throws, and the empty catch leaves the window as it was.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.main_blue);        //通知栏所需颜色
        Window window = getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            // MIUI 状态栏深色模式
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, darkModeFlag, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 设置半透明
     *
     * @param on
     */
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only FLAG_TRANSLUCENT_STATUS with a bit mask; every other window flag
        // keeps its value. The attributes must be written back with setAttributes for the change
        // to take effect.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
//            场景：做沉浸式导航栏
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 请求 个人主页中的所有数据
     */
    private void requestPersonMsg() {

        // Fetches the company profile using the saved session and the company id. It runs from
        // onResume and from both EventBus handlers, so it can fire many times; only the first
        // parsed response builds the tabs. A network error shows a toast, and a parse or field
        // error is printed and otherwise ignored.
        Utils.OkhttpGet().url(mTopUrl)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("company", company)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取个人数据失败");    //各种异常
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        Log.d("SSSSSSS",response);
                        try {
                            // If the JSON cannot be turned into a bean, the null result leaves the
                            // whole screen untouched.
                            final CompanyHomeBean personInfoBean = Utils.fromJson(response, CompanyHomeBean.class);
                            if (personInfoBean == null) {

                            } else {

                                // A relative photo path is made absolute. For example,
                                // "/upload/a.jpg" has no http, so the home URL is put in front of
                                // it.
                                avater = personInfoBean.getResult().getPhoto();
                                if (!avater.contains("http")) {

                                    avater = NetApi.getHomeURL() + avater;
                                }
                                // These fields must be set before updateUIFirst runs, because it
                                // reads userid, topiccategory and option while it builds the tabs.
                                userid = personInfoBean.getResult().getUserid();
                                topiccategory = personInfoBean.getResult().getTopiccategory();
                                option = personInfoBean.getResult().getOption();
                                // The intent name survives when the profile title is empty, so the
                                // collapsed title never goes blank because of a response.
                                name = TextUtils.isEmpty(personInfoBean.getResult().getTitle()) ? name : personInfoBean.getResult().getTitle();
                                topicplate = personInfoBean.getResult().getTopicplate();

                                // A popularity flag of 1 shows the popularity count and its label;
                                // any other value hides both.
                                if (personInfoBean.getResult().getPopularity() == 1) {
                                    tv_popularity.setVisibility(View.VISIBLE);
                                    tv_popularity_before.setVisibility(View.VISIBLE);
                                } else {
                                    tv_popularity.setVisibility(View.GONE);
                                    tv_popularity_before.setVisibility(View.GONE);

                                }

                                // shareurl keeps its previous value when this response has no
                                // share link.
                                if (personInfoBean.getResult() != null && !TextUtils.isEmpty(personInfoBean.getResult().getShareurl())) {
                                    shareurl = personInfoBean.getResult().getShareurl();
                                    if (!shareurl.contains("http")) {
                                        shareurl = NetApi.getHomeURL() + shareurl;
                                    }
                                }
                                // getFansCount runs on both paths, so the popularity number is
                                // refreshed by every response and not only the first.
                                if (isFirst) {
                                    updateUIFirst(true, personInfoBean);
                                    getFansCount(personInfoBean);
                                    isFirst = false;
                                } else {
                                    updateUISecond(true, personInfoBean);
                                    getFansCount(personInfoBean);
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 获取粉丝
     *
     * @param personInfoBean
     */
    private void getFansCount(final CompanyHomeBean personInfoBean) {
        // Asks the popularity service for the count of the profile's juxian_userid. A status of
        // 200 shows the returned number; any other status falls back to the profile's personwatch
        // value. A parse error or network failure leaves the text unchanged.
        Utils.OkhttpGet().url(NetApi.getHomeURL() + "popularity.php?uid=" + personInfoBean.getResult().getJuxian_userid()).build().execute(new StringCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try {

                    FansCountBean bean = Utils.fromJson(response, FansCountBean.class);
                    if (bean.getStatus() == 200) {
                        tv_popularity.setText(bean.getNumber() + "");
                    } else {
                        tv_popularity.setText(personInfoBean.getResult().getPersonwatch() + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * 初始化
     */
    private void updateUIFirst(boolean isflag, CompanyHomeBean flag) {
        // Fills the header and then rebuilds newsList from the option codes. The avatar uses the
        // app logo when the photo is empty and is made absolute when it lacks http. The title is
        // only overwritten when it is not empty, and the summary falls back to 暂无介绍.
        if (TextUtils.isEmpty(flag.getResult().getPhoto())) {
            riv_usericon.setImageResource(calberia.app.zsqd.R.mipmap.logo_jushi);
        } else {
            if (flag.getResult().getPhoto().contains("http")) {
                Utils.loadingImage(riv_usericon, flag.getResult().getPhoto());
            } else {
                Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + flag.getResult().getPhoto());
            }
        }

        if (!TextUtils.isEmpty(flag.getResult().getTitle())) {
            tv_my_username.setText(flag.getResult().getTitle());
        }

        if (!TextUtils.isEmpty(flag.getResult().getSummary())) {
            tv_summary.setText("简介：" + flag.getResult().getSummary());
        } else {
            tv_summary.setText("简介：" + "暂无介绍");
        }
        // A watch count that is empty or "-1" hides the follower count and its label. Otherwise
        // the count string is shown exactly as the server sent it.
        if (!TextUtils.isEmpty(flag.getResult().getWatchount()) && !flag.getResult().getWatchount().equals("-1")) {
            tv_fans_before.setVisibility(View.VISIBLE);
            tv_fans.setVisibility(View.VISIBLE);
            tv_fans.setText(TextUtils.isEmpty(flag.getResult().getWatchount()) ? "0" : flag.getResult().getWatchount() + "");
        } else {
            tv_fans_before.setVisibility(View.GONE);
            tv_fans.setVisibility(View.GONE);
        }
        // Cleared so that the tabs come only from this response's option codes.
        newsList.clear();

        try {
            // Codes are read in the order the server lists them, so "6,1" gives 视频 before 动态.
            // Codes 1, 5, 6 and 7 add nothing when their list value is null, and codes outside 1
            // to 10 add nothing. If the split or loop throws, the catch below adds tabs in a fixed
            // order instead.
            String[] names = option.split(",");
            for (String name : names) {
                switch (name) {
                    // Type 0 tabs are shown by RecyMoreHeadNoSwipeFrag using the list URL taken
                    // from the profile.
                    case "1": {
                        if (flag.getResult().getDynamic() == null) {

                        } else {
                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setChannelName("动态");
                            categoryMore.setType("0");

                            categoryMore.setListUrl(flag.getResult().getDynamic());

                            newsList.add(categoryMore);
                        }
                    }
                    break;
                    // Type 1 is shown by CommunityListFragmentPopNoBG. The list URL is
                    // TOPIC_CATEGORY_LIST, driven by the topic category.
                    case "2": {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setTopiccategory(topiccategory + "");
                        categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                        categoryMore.setExlink(false);
                        categoryMore.setType("1");
                        categoryMore.setChannelName("朋友圈");
                        newsList.add(categoryMore);
                    }
                    break;
                    // Type 2 also uses CommunityListFragmentPopNoBG, but ChannelsAdapter passes it
                    // userid and false. The id is also stored on the item.
                    case "3": {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelName("帖子");
                        categoryMore.setListUrl(NetApi.POST_OTHER);
                        categoryMore.setId(userid + "");
                        categoryMore.setType("2");
                        newsList.add(categoryMore);

                    }
                    break;
                    // Type 3 needs no URL; ChannelsAdapter builds MyPhotosFragmentNoSwipe for
                    // userid.
                    case "4": {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelName("相册");
                        categoryMore.setType("3");
                        newsList.add(categoryMore);
                    }
                    break;
                    // The live tab is a type 0 tab with link type 1. Its page URL carries the
                    // juxian user id when that id is set and not "0", and otherwise the company
                    // id. Both forms add the current session.
                    case "5": {
                        if (flag.getResult().getLive_list() == null) {

                        } else {
                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setChannelName("直播");
                            categoryMore.setType("0");
                            categoryMore.setLinkType("1");
                            if (flag.getResult().getJuxian_userid() != null && !flag.getResult().getJuxian_userid().equals("0")) {
                                categoryMore.setListUrl(NetApi.getHomeURL() + "share/anchor-live.html?uid=" + flag.getResult().getJuxian_userid() + "&site=123" + "&session=" + SharePreUtil.getString(mContext, "session_id", ""));
                            } else {
                                categoryMore.setListUrl(NetApi.getHomeURL() + "share/anchor-live.html?&site=123&session=" + SharePreUtil.getString(mContext, "session_id", "") + "&cid=" + company);
                            }
                            newsList.add(categoryMore);
                        }
                    }
                    break;
                    case "6": {
                        if (flag.getResult().getVideo_list() == null) {

                        } else {

                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setType("0");
                            categoryMore.setChannelName("视频");

                            categoryMore.setListUrl(flag.getResult().getVideo_list());

                            newsList.add(categoryMore);
                        }
                    }
                    break;
                    case "7": {
                        if (flag.getResult().getTextimage_list() == null) {

                        } else {
                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setType("0");
                            categoryMore.setChannelName("图文");

                            categoryMore.setListUrl(flag.getResult().getTextimage_list());
                            newsList.add(categoryMore);
                        }
                    }
                    break;

                    // The card tab is always added. Link type and URL are only set when card_url
                    // is present, so an empty card_url still produces the tab, just without a URL.
                    case "8": {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setType("0");
                        categoryMore.setChannelName("主持人名片");

                        if (flag.getResult().getCard_url() == null ||
                                flag.getResult().getCard_url().isEmpty()) {

                        } else {
                            categoryMore.setLinkType("1");
                            categoryMore.setListUrl(flag.getResult().getCard_url());
                        }

                        newsList.add(categoryMore);
                    }
                    break;

                    // Fan-list tab: a type 0 tab with link type 1, whose URL is LIVE_FANS with the
                    // company id and the session.
                    case "9": {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setType("0");
                        categoryMore.setLinkType("1");
                        categoryMore.setChannelName("粉丝榜");
                        categoryMore.setListUrl(NetApi.LIVE_FANS + "?id=" + company + "&site=123&session=" + SharePreUtil.getString(mContext, "session_id", ""));
                        newsList.add(categoryMore);
                    }
                    break;
                    // Type 10 is shown by ShortVideoFragment, which receives the topic category
                    // and userid. The item also carries POST_OTHER as its list URL.
                    case "10": {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setTopiccategory(topiccategory + "");
                        categoryMore.setListUrl(NetApi.POST_OTHER);
                        categoryMore.setExlink(false);
                        categoryMore.setType("10");
                        categoryMore.setChannelName("短视频");
                        newsList.add(categoryMore);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // 按顺序解析失败时，按固定顺序添加栏目

            if (!TextUtils.isEmpty(option) && option.contains("5")) {
                // Same rules as code 5 in the loop: nothing is added when live_list is null, and
                // the URL uses the juxian user id or the company id.
                if (flag.getResult().getLive_list() == null) {

                } else {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setChannelName("直播");
                    categoryMore.setType("0");
                    categoryMore.setLinkType("1");
                    if (flag.getResult().getJuxian_userid() != null && !flag.getResult().getJuxian_userid().equals("0")) {
                        categoryMore.setListUrl(NetApi.getHomeURL() + "share/anchor-live.html?uid=" + flag.getResult().getJuxian_userid() + "&site=123" + "&session=" + SharePreUtil.getString(mContext, "session_id", ""));
                    } else {
                        categoryMore.setListUrl(NetApi.getHomeURL() + "share/anchor-live.html?&site=123&session=" + SharePreUtil.getString(mContext, "session_id", "") + "&cid=" + company);
                    }
                    newsList.add(categoryMore);
                }

            }
            // Unlike the loop, this fallback matches codes by substring, so each code is added at
            // most once, whatever its position in the string.
            if (!TextUtils.isEmpty(option) && option.contains("8")) {

                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setType("0");
                categoryMore.setChannelName("主持人名片");

                if (flag.getResult().getCard_url() == null ||
                        flag.getResult().getCard_url().isEmpty()) {

                } else {
                    categoryMore.setLinkType("1");
                    categoryMore.setListUrl(flag.getResult().getCard_url());
                }

                newsList.add(categoryMore);
            }
            if (!TextUtils.isEmpty(option) && option.contains("10")) {
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setTopiccategory(topiccategory + "");
                categoryMore.setListUrl(NetApi.POST_OTHER);
                categoryMore.setExlink(false);
                categoryMore.setType("10");
                categoryMore.setChannelName("短视频");
                newsList.add(categoryMore);
            }
            if (!TextUtils.isEmpty(option) && option.contains("2")) {
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setTopiccategory(topiccategory + "");
                categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                categoryMore.setExlink(false);
                categoryMore.setType("1");
                categoryMore.setChannelName("朋友圈");
                newsList.add(categoryMore);
            }

            if (!TextUtils.isEmpty(option) && option.contains("9")) {
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setType("0");
                categoryMore.setLinkType("1");
                categoryMore.setChannelName("粉丝榜");
                categoryMore.setListUrl(NetApi.LIVE_FANS + "?id=" + company + "&site=123&session=" + SharePreUtil.getString(mContext, "session_id", ""));
                newsList.add(categoryMore);
            }

            if (!TextUtils.isEmpty(option) && option.contains("1")) {
                if (flag.getResult().getDynamic() == null) {

                } else {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setChannelName("动态");
                    categoryMore.setType("0");

                    categoryMore.setListUrl(flag.getResult().getDynamic());

                    newsList.add(categoryMore);
                }

            }

            if (!TextUtils.isEmpty(option) && option.contains("3")) {
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setChannelName("帖子");
                categoryMore.setListUrl(NetApi.POST_OTHER);
                categoryMore.setId(userid + "");
                categoryMore.setType("2");
                newsList.add(categoryMore);
            }

            if (!TextUtils.isEmpty(option) && option.contains("4")) {
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setChannelName("相册");
                categoryMore.setType("3");
                newsList.add(categoryMore);
            }

            if (!TextUtils.isEmpty(option) && option.contains("6")) {
                if (flag.getResult().getVideo_list() == null) {

                } else {

                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setType("0");
                    categoryMore.setChannelName("视频");

                    categoryMore.setListUrl(flag.getResult().getVideo_list());

                    newsList.add(categoryMore);
                }

            }

            if (!TextUtils.isEmpty(option) && option.contains("7")) {
                if (flag.getResult().getTextimage_list() == null) {

                } else {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setType("0");
                    categoryMore.setChannelName("图文");

                    categoryMore.setListUrl(flag.getResult().getTextimage_list());
                    newsList.add(categoryMore);
                }
            }
        }

        // A watch status of "0" means not followed: the button reads 关注 and is unselected. Any
        // other value shows 已关注 and selects it.
        if (flag.getResult().getWatchstatus().equals("0")) {

            tv_edit.setText("关注");
            tv_edit.setSelected(false);
        } else {

            tv_edit.setText("已关注");
            tv_edit.setSelected(true);

        }

        // Called only after newsList is complete, because both adapters read the list size and its
        // entries as soon as they are attached.
        initMagicIndicator();
    }

    /**
     * 初始化
     */
    private void updateUISecond(boolean isflag, CompanyHomeBean flag) {
        // Refresh path for every response after the first. It updates the avatar, title, summary,
        // follower count and follow button but keeps the tabs as they were built. It also posts
        // FocusFriendLeftEvent(1) and reapplies the collapsed-title rule using the last stored
        // offset.
        if (TextUtils.isEmpty(flag.getResult().getPhoto())) {
            riv_usericon.setImageResource(calberia.app.zsqd.R.mipmap.logo_jushi);
        } else {
            if (flag.getResult().getPhoto().contains("http")) {
                Utils.loadingImage(riv_usericon, flag.getResult().getPhoto());
            } else {
                Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + flag.getResult().getPhoto());
            }
        }

        if (!TextUtils.isEmpty(flag.getResult().getTitle())) {
            tv_my_username.setText(flag.getResult().getTitle());
        }

        if (!TextUtils.isEmpty(flag.getResult().getSummary())) {
            tv_summary.setText("简介：" + flag.getResult().getSummary());
        } else {
            tv_summary.setText("简介：" + "暂无介绍");
        }
        if (!TextUtils.isEmpty(flag.getResult().getWatchount()) && !flag.getResult().getWatchount().equals("-1")) {
            tv_fans_before.setVisibility(View.VISIBLE);
            tv_fans.setVisibility(View.VISIBLE);
            tv_fans.setText(TextUtils.isEmpty(flag.getResult().getWatchount()) ? "0" : flag.getResult().getWatchount() + "");
        } else {
            tv_fans_before.setVisibility(View.GONE);
            tv_fans.setVisibility(View.GONE);
        }
        // Posted on every refresh after the first, with the same event type that focusFriend posts
        // after a successful follow change.
        EventBus.getDefault().post(new FocusFriendLeftEvent(1));

        if (flag.getResult().getWatchstatus().equals("0")) {

            tv_edit.setText("关注");
            tv_edit.setSelected(false);
        } else {

            tv_edit.setText("已关注");
            tv_edit.setSelected(true);

        }

        // Same threshold as the offset listener. For example, with rl_top 400 px high, a stored
        // offset of -200 or less shows the title, and -150 clears it.
        if (mVerticalOffset <= -rl_top.getHeight() / 2) {

            if (!TextUtils.isEmpty(name)) {
                collapsingToolbarLayout.setTitle(name + "的主页");
            } else {
                collapsingToolbarLayout.setTitle("企业主页");
            }
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        } else {
            collapsingToolbarLayout.setTitle("");
        }
    }

    @Override
    public void initListener() {

        // Pull-to-refresh is allowed only while the app bar is fully expanded, at offset 0. Any
        // collapse gives a negative offset and disables it, so a downward drag while collapsed
        // scrolls the header back instead of starting a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                LogUtil.e(TAG, "verticalOffset" + i);
                if (i < 0) {
                    scroll_swipeRefreshLayout.setEnabled(false);
                } else {
                    scroll_swipeRefreshLayout.setEnabled(true);
                }

            }
        });
        scroll_swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 设置toolbar替代 actionBar
     */
    private void setToolBarReplaceActionBar() {
        // Swaps in the white back arrow and makes tapping it finish this activity.
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_white_back_left);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //监听toolbar上的返回点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyHomeActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 设置Title到 CollapsingToolbarLayout 上
     */
    private void setTitleToCollapsingToolbarLayout() {
        // Stores the offset for updateUISecond and shows the title only once the header has
        // scrolled past half of rl_top's height. With rl_top 300 px, offsets of -150 and below
        // show the name followed by 的主页 (or 企业主页 when there is no name); anything higher clears
        // the title. The expanded title colour is transparent, so the text only shows when
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
                //滑动距离超过头部一半时显示标题
                if (verticalOffset <= -rl_top.getHeight() / 2) {
                    LogUtil.e(TAG, "name==" + name + "--mVerticalOffset==" + mVerticalOffset);

                    if (!TextUtils.isEmpty(name)) {
                        collapsingToolbarLayout.setTitle(name + "的主页");
                    } else {
                        collapsingToolbarLayout.setTitle("企业主页");
                    }
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                } else {
                    collapsingToolbarLayout.setTitle("");

                }
            }
        });
    }


    private void initMagicIndicator() {
        // A new adapter is set on the pager each time this runs, replacing any earlier one.
        mAdapter = new ChannelsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(calberia.app.zsqd.R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        int window_width = Utils.getScreenWidth(mContext);
        // Estimates the width all titles need: the total character count times 15sp, plus 15dp per
        // tab. For example, four two-character tabs at a density of 3 give 8×45 + 4×45 = 540 px.
        // That fits a 1080 px screen, so adjust mode is switched on; otherwise it stays off.
        for (CategoryMore item : newsList) {
            mClumnTitleSubs = mClumnTitleSubs + item.getChannelName();
        }
        mClumnTitleLength = mClumnTitleSubs.length() * Utils.sp2px(mContext, 15) + newsList.size() * Utils.dip2px(15);
        if (mClumnTitleLength <= window_width) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are black and change to main_blue when selected, at 14 sp.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                // report_img is shown when the currently selected page is the 朋友圈 tab and hidden
                // otherwise. onPageSelected repeats the same check whenever the page
                // changes.
                if (!ListUtil.isEmpty(newsList) && newsList.get(mViewPager.getCurrentItem()).getChannelName().equals("朋友圈")) {
                    report_img.setVisibility(View.VISIBLE);

                } else {
                    report_img.setVisibility(View.GONE);

                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the indicator follows through the
                        // page-change listener registered below.
                        mViewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(Utils.dip2px(1.5f));
                // 固定宽度的指示线
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineWidth(Utils.dip2px(45));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_blue));
                return linePagerIndicator;
            }

            // Every tab gets weight 1, so in adjust mode the width is split evenly.
            @Override
            public float getTitleWeight(Context context, int index) {
                // 设置 title 的宽度分配比
                if (index == 0) {
                    return 1.0f;
                }
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // A 5dp gap between titles. The ColorDrawable has no colour of its own, so overriding
        // getIntrinsicWidth is what gives the divider its width.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return Utils.dip2px(5);
            }
        });
        //指示器+viewpager联动
        FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        //设置切换动画时间
        fragmentContainerHelper.setDuration(300);
        //viewpager关联指示器
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!ListUtil.isEmpty(newsList) && newsList.get(position).getChannelName().equals("朋友圈")) {

                    report_img.setVisibility(View.VISIBLE);
                } else {
                    report_img.setVisibility(View.GONE);
                }
                // Kept for onRefresh, which sends this index with CompanyHomeEvent.
                currentPosition = position + "";
                fragmentContainerHelper.handlePageSelected(position);
            }
        });


    }

    /**
     * Concatenated tab titles and their estimated pixel width, both computed in
     * initMagicIndicator.
     */
    private String mClumnTitleSubs = "";
    private int mClumnTitleLength;    //所有的栏目占的长度和

    /**
     * Links the TabLayout and the ViewPager both ways: swiping pages selects tabs, and tapping
     * tabs changes pages.
     */
    private void setTabBindViewPager() {
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    private void loadBlurAndSetStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_title_word_color), 0);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The spinner is stopped at once and no data is fetched here. Reloading is left to the
        // listeners of CompanyHomeEvent, which carries the current page index, and
        // CommunityRefreshEvent.
        boolean startRefesh = true;
        scroll_swipeRefreshLayout.setRefreshing(false);
        if (startRefesh) {
            EventBus.getDefault().post(new CompanyHomeEvent(currentPosition));
            EventBus.getDefault().post(new CommunityRefreshEvent(0,true));
        }
    }

    @Override
    public void initData() {


    }

    @Override
    protected void onDestroy() {
        // Releases the EventBus registration made in init, so the destroyed activity no longer
        // receives events.
        LogUtil.e(TAG, "onDestroy");

        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }


    /**
     * 收到关注事件后刷新主页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendRigEvent loginEventBean) {

        // A follow event from elsewhere triggers a new profile fetch. After the first profile has
        // been handled, this refreshes only the header.
        requestPersonMsg();


    }

    /**
     * 收到资料修改事件后刷新主页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(SexChangeEvent loginEventBean) {

        // A profile-change event also triggers a new fetch, so the header shows the edited data.
        requestPersonMsg();


    }

    @Override
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        // Ends the page-statistics session that onResume starts, using the same page name.
        StatService.onPageEnd(this, "企业号首页");
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume");
        // The profile is fetched on every resume, including the first, so returning from the
        // login, publish or bind screens shows current data.
        requestPersonMsg();
        super.onResume();
        StatService.onPageStart(this, "企业号首页");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e(TAG, "onRestart");
    }

    private void setViewPagerAdapter() {
    }


    /**
     * Handles clicks on the header views by view id. After any case, the click is reported to
     * SensorsDataAutoTrackHelper.
     */
    public void onClick(View v) {

        Intent intent = new Intent(mContext, AddressBookActivity.class);
        switch (v.getId()) {
            case R.id.ll_signin:
                // ll_signin opens the address book at position 1, but only when the type extra was
                // 0.
                if (mType == 0) {
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
                break;

            case calberia.app.zsqd.R.id.iv_takephoto:
                // Camera and file permissions are requested first. The camera or album dialog
                // opens only from the granted callback.
                PermissionManager.requestCameraAndFilePermission(this, new PermissionManager.OnCameraFileListener() {
                    @Override
                    public void setCameraFile() {
                        showCameraAlbumDialog();
                    }
                });

                break;

            case calberia.app.zsqd.R.id.btnRight://分享
                doShare();
                break;

            case calberia.app.zsqd.R.id.tv_edit://关注
                focusFriend();
                break;

            case calberia.app.zsqd.R.id.report_img: {
                // Publishing needs a login. Without one, the login screen opens instead, and the
                // topic plate and category are not passed on.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent startPub = new Intent(mContext, PuplishTopicActivity.class);
                    startPub.putExtra("topicplate", topicplate);
                    startPub.putExtra("topiccategory", topiccategory);
                    startPub.putExtra("start_type", 1);
                    startActivity(startPub);
                } else {
                    Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
                    startActivity(loginIntent);
                }


            }

            break;

            case calberia.app.zsqd.R.id.riv_usericon:
                // The preview URL is made absolute with the same http check used when the profile
                // is parsed.
                toPreviewPhoto(riv_usericon, avater.contains("http") ? avater : NetApi.getHomeURL() + avater);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doShare() {
        // Opens the share panel with name as both title and text, avatar as the image and shareurl
        // as the link. Every chosen platform except MORE is handed to ShareUtilsNew with
        // umShareListener; MORE does nothing.
        ShareUtils shareUtils = new ShareUtils(mContext);
        shareUtils.setParams(name, name, avater, shareurl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA share_media, String mImage, String mTitle, String mContent, String mUrl) {
                if (share_media == SHARE_MEDIA.MORE) {
                } else {
                    ShareUtilsNew.onShare(share_media, CompanyHomeActivity.this, mImage, mTitle, mContent, mUrl, umShareListener);
                }

            }
        });
    }


    /**
     * 添加分享
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);

            // Only a failure is reported to the user; success and cancel just close the dialog.
            Toast.makeText(CompanyHomeActivity.this, "分享失败", Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

    };

    /**
     * 关注好友
     */
    private void focusFriend() {
        // Toggles following this company, or opens the login screen when the user is logged out.
        // The server message decides the button: on errcode 1, a message containing 取消 means
        // unfollowed and any other message means followed. FocusFriendLeftEvent is then posted
        // with the result.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(NetApi.COMPANY_WATCH)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("site", "123")
                    .addParams("bewatchuserid", company)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            // errcode and message are read from the raw response, and the message
                            // is shown as a toast whatever the code.
                            int result = Utils.getErrcode(response);
                            String msg = Utils.getErrMsg(response);
                            showToast(msg);
                            if (result == 1) {    //成功请求提示框
                                EventBus.getDefault().post(new FocusFriendLeftEvent(result));
                                if (msg.contains("取消")) {
                                    tv_edit.setText("关注");
                                    tv_edit.setSelected(false);
                                } else {
                                    tv_edit.setText("已关注");
                                    tv_edit.setSelected(true);

                                }
                            } else {
                                // A failure whose message mentions 绑定 opens the phone-binding page
                                // at rl_phone. Any other failure only shows the toast.
                                if (msg.contains("绑定")) {
                                    Intent bindPhone = new Intent(mContext, PublicUseFirstActivity.class);
                                    bindPhone.putExtra("hasbindphone", false);
                                    bindPhone.putExtra("page_login", calberia.app.zsqd.R.id.rl_phone);
                                    startActivity(bindPhone);
                                } else {

                                }
                            }
                        }
                    });
        } else {
            Intent loginIntent = new Intent(mContext, LoginNewActivity.class);
            startActivity(loginIntent);
        }
    }

    private void showCameraAlbumDialog() {
        // Builds a dialog as wide as the screen by zeroing the decor padding and horizontal margin
        // and setting the minimum width to the display width. Item 0 starts the camera with
        // request code 1, and item 1 starts the album picker with ALBUM; both results come back in
        // onActivityResult.
        CameraAlbumDialog cameraAlbumDialog = new CameraAlbumDialog(mContext, false);
        final Window window = cameraAlbumDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wlp = window.getAttributes();
        //宽度占满屏幕
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.horizontalMargin = 0.0f;

        window.setAttributes(wlp);
        cameraAlbumDialog.getWindow().getDecorView().setMinimumWidth(this.getResources().getDisplayMetrics().widthPixels);
        cameraAlbumDialog.setOnItemClickListener(new CameraAlbumDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int num) {
                switch (num) {
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 1);
                        break;
                    case 1:
                        Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent1, ALBUM);
                        break;
                }

            }
        });
        cameraAlbumDialog.show();
    }

    /**
     * File URI the crop activity writes into. startPhotoZoom sets it and dealZoomPhoto reads it.
     */
    private Uri uritempFile;
    // 设置图片路径
    private final static String IMAGE_SAVE_PATH = Constants.CACHE_DIR + "demo.jpg";
    private File cutFile;
    /**
     * Request codes: 1 for the camera, ALBUM for the album, 5 for the crop.
     */
    private static final int ALBUM = 2;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode" + requestCode);
        // The results chain together. A camera or album result hands an image URI to
        // startPhotoZoom, and the crop result with code 5 goes to dealZoomPhoto. A non-OK result
        // does nothing apart from the share SDK callback.
        if (resultCode == RESULT_OK) {//防止用户点取消
            if (requestCode == 1) {
                LogUtil.e(TAG, "拍照回来的intent：" + data.toString());
                // Without EXTRA_OUTPUT, the camera returns only a small bitmap in the data extra.
                // It is inserted into the media store to obtain a content URI that the crop
                // activity can read.
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imageBitmap, "title", null));
                startPhotoZoom(uri);
            } else if (requestCode == ALBUM) {
                // An album result without data or without a URI is ignored.
                if (data != null) {
                    Uri uri = data.getData();
                    LogUtil.e(TAG, "相册回来的uri:" + uri);
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }
            } else if (requestCode == 5) {
                dealZoomPhoto();

            }
        }
    }

    /**
     * Decodes the cropped image from uritempFile and recompresses it into IMAGE_SAVE_PATH. The
     * file becomes the only entry in mPathList and is then shown and uploaded. A null bitmap shows
     * 裁剪失败, a null URI is only logged, and any exception is printed.
     */
    private void dealZoomPhoto() {
        LogUtil.e(TAG, "裁剪回来");

        try {
            if (uritempFile != null) {
                InputStream in = getContentResolver().openInputStream(uritempFile);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap != null) {
                    String tempPath = IMAGE_SAVE_PATH;
                    if (Utils.compressBitmap2file(bitmap, tempPath)) {
                        LogUtil.e("剪裁之后图片地址", tempPath);
                    }
                    if (CommonUtils.isNull(tempPath)) {
                        return;
                    }
                    if (mPathList != null) {
                        mPathList.clear();
                    }
                    UploadEntity item = new UploadEntity();
                    item.setVideo(false);
                    item.setPath(tempPath);
                    mPathList.add(item);
                    // initDisplay both shows the file on the avatar and starts the upload through
                    // submit.
                    initDisplay(tempPath);


                } else {
                    Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                LogUtil.e(TAG, "uritempFile为空");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the local file as the avatar right away, before the upload has finished, then calls
     * submit.
     */
    private void initDisplay(String path) {

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        riv_usericon.setImageBitmap(bitmap);
        submit();
    }

    /**
     * Uploads each pending image, and once all of them have succeeded, reports the avatar. A
     * logged-out user gets a toast and nothing is sent. With nothing pending it goes straight to
     * report, which returns at once when there are no upload results.
     */
    private void submit() {

        if (!validate()) {
            return;
        }

        if (mPathList == null || mPathList.isEmpty()) {
            showProgressDialog();
            report();
            return;
        }

        // Counters are reset so that isPhotosAllUploaded only counts callbacks from this round.
        mAlreadyUpload = 0;
        mUploadPathList.clear();
        for (UploadEntity obj : mPathList) {
            showProgressDialog();

            File vf = null;
            // Compresses the file through ImageFactory. The resulting file vf is only used by the
            // video branch below.
            try {
                File vf1 = new File(obj.getPath());
                Bitmap newBitmap = ImageFactory.getCompressBtimap(vf1.getAbsolutePath());
                compressStr = ImageFactory.getCompressPath(newBitmap, vf1);
                newBitmap.recycle();
                vf = new File(compressStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (obj.isVideo()) {
                Utils.OkhttpPost().url(NetApi.URL_UPLOAD_PHOTO)
                        .addFile("file", "network_head.jpeg", vf)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("网络错误，上传图片失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {

                            }
                        });
            } else {
                // Images are uploaded through uploadPhotoHandler after a 600 ms delay, with the
                // path taken from mPathList.
                Message message = Message.obtain();
                message.obj = obj.getPath();
                uploadPhotoHandler.sendMessageDelayed(message, 600);
            }
        }
    }

    private String compressStr;
    /**
     * Created as an activity field, so it handles messages on the main thread. It uploads the path
     * in msg.obj with the session; an empty path does nothing. It dismisses the progress dialog
     * and toasts the server message, and passes the result to uploadPhotoVideoBack only when the
     * status is 1; a reply that cannot be read shows 上传图片失败.
     */
    private Handler uploadPhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            if (CommonUtils.isNull(path)) {

            } else {
                Utils.OkhttpPost().url(NetApi.URL_UPLOAD_PHOTO)
                        .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                        .addFile("file", "network_head.jpeg", new File(path))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                dismiss();
                                showToast("网络错误");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                dismiss();
                                try {
                                    Response response1 = Utils.fromJson(response, Response.class);
                                    showToast(response1.getMessage());
                                    if (response1.getStatus() == 1) {
                                        uploadPhotoVideoBack(response1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("上传图片失败");
                                }
                            }
                        });

            }

        }
    };


    /**
     * Submits the first upload result as the avatar: its path when that is not empty, otherwise
     * its url. An empty or null result list returns without sending anything.
     */
    private void report() {
        if (mUploadPathList == null
                || mUploadPathList.isEmpty()) {
            return;
        }

        int aa = mUploadPathList.size();
        String path = mUploadPathList.get(0).getPath();


        commitPersonalInfo(calberia.app.zsqd.R.id.riv_usericon, TextUtils.isEmpty(path) ? mUploadPathList.get(0).getUrl() : path);
    }

    /**
     * 提交个人信息
     *
     * @param resId 资源idid
     * @param name  资料名字
     */

    private void commitPersonalInfo(final int resId, String name) {
        // Builds a profile update for one field, chosen by the view id. The username id sends
        // nick, the male and female ids send sex as "1" for 男 and "2" for anything else, and the
        // avatar id sends avatar. Session and site are always added for these ids. Any other id
        // sends nothing. On errcode 1, PhotoNitifyEventBean is posted.
        Map<String, Object> params = new HashMap<String, Object>();
        switch (resId) {

            case calberia.app.zsqd.R.id.tv_popwindow_username_confirm:
            case calberia.app.zsqd.R.id.tv_popwindow_order_male:
            case calberia.app.zsqd.R.id.tv_popwindow_order_female:
            case calberia.app.zsqd.R.id.riv_usericon:

                // The session is read directly from the config SharedPreferences file.
                params.put("session", mContext.getSharedPreferences("config",
                        MODE_PRIVATE).getString("session_id", ""));

                if (resId == calberia.app.zsqd.R.id.tv_popwindow_username_confirm) {//用户名
                    params.put("nick", name);
                }
                if (resId == calberia.app.zsqd.R.id.tv_popwindow_order_male || resId == calberia.app.zsqd.R.id.tv_popwindow_order_female) {

                    if (name.equals("男")) {
                        name = "1";
                    } else {
                        name = "2";
                    }

                    params.put("sex", name);
                }
                params.put("site", "123");
                if (resId == calberia.app.zsqd.R.id.riv_usericon) {//头像
                    params.put("avatar", name);
                }
                Utils.OkhttpPost().url(NetApi.NOTIFY_USERINFO)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("网络错误");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                int result = Utils.getErrcode(response);
                                String msg = Utils.getErrMsg(response);
                                showToast(msg);
                                if (result == 1) {    //成功请求提示框
                                    EventBus.getDefault().post(new PhotoNitifyEventBean(result));
                                }
                            }
                        });
                break;


        }


    }


    /**
     * Counts one finished upload and keeps its result once. When every entry in mPathList has a
     * callback, it dismisses the dialog and reports. For example, with one cropped image, the
     * first success makes the count 1, which equals the list size, so report runs.
     */
    private void uploadPhotoVideoBack(Response response) {

        mAlreadyUpload++;

        UploadEntity item = (UploadEntity) response.getResult();
        if (!mUploadPathList.contains(item)) {
            mUploadPathList.add(item);
        }
        LogUtil.e(TAG, "到这了。。。。");
        if (isPhotosAllUploaded()) {
            LogUtil.e(TAG, "到这了。。。。isPhotosAllUploaded");

            dismiss();
            if (!mUploadPathList.isEmpty()) {
                report();
            } else {
                dismiss();
                showToast("提交失败");
            }
        }

    }

    /**
     * True when the number of successful callbacks equals the number of pending images. A null
     * mPathList always gives false.
     */
    private boolean isPhotosAllUploaded() {
        return mPathList != null
                && mPathList.size() == mAlreadyUpload;
    }


    /**
     * Created once and reused. show is skipped while the dialog is already visible, so the loop in
     * submit can call this once per item.
     */
    protected void showProgressDialog() {
        if (null == mUploadDialog) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中...", false);
        }

        if (null != mUploadDialog &&
                !mUploadDialog.isShowing()) {
            mUploadDialog.show();
        }
    }


    /**
     * Safe to call repeatedly: it only dismisses a dialog that exists and is showing.
     */
    protected void dismiss() {

        if (null != mUploadDialog &&
                mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * Only the login flag is checked; a logged-out user gets a toast and the upload stops.
     */
    private boolean validate() {

        if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {//if the user had logined
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 启动裁剪
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // Launches the system crop activity for a 1:1 square crop of size_x by size_y. JPEG output
        // is written to IMAGE_SAVE_PATH through uritempFile, and the result comes back with
        // request code 5. A device without a crop handler shows a toast instead.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //设置宽高
            intent.putExtra("outputX", size_x);
            intent.putExtra("outputY", size_y);

            // uritempFile must be assigned before the launch, because dealZoomPhoto reads it when
            // the result arrives.
            uritempFile = Uri.parse("file:///" + IMAGE_SAVE_PATH);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(intent, 5);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Crop launcher for a 250×250 square written to Constants.TAKE_PICTURE_PATH with
        // return-data enabled. It uses the same request code 5 as startPhotoZoom.
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);

        // 创建一个文件来保存裁剪的图片
        cutFile = new File(Constants.TAKE_PICTURE_PATH);

        // A missing output file is created empty beforehand. A failure to create it is only
        // printed.
        if (!cutFile.exists()) {
            try {
                cutFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cutFile));
        intent.putExtra("outputFormat", "JPEG");

        startActivityForResult(intent, 5);
    }

    /**
     * Opens a full-screen viewer for a single image, animated from the given view. The app logo
     * stands in while the image is missing or when loading fails, and a long press does nothing.
     */
    private void toPreviewPhoto(final ImageView imageView, String picPath) {
        List<String> thumbImgs = new ArrayList<>();
        thumbImgs.add(picPath);
        TransferConfig config = TransferConfig.build()
                .setNowThumbnailIndex(0)
                .setSourceImageList(thumbImgs)
                .setThumbnailImageList(thumbImgs)
                .setMissPlaceHolder(calberia.app.zsqd.R.mipmap.logo_jushi)
                .setErrorPlaceHolder(calberia.app.zsqd.R.mipmap.logo_jushi)
                .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(thumbImgs.size(), imageView))
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator()).setJustLoadHitImage(true).setImageLoader(GlideImageLoader.with(mContext))
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int pos) {

                    }
                }).create();

        transferee.apply(config).show();
    }

    /**
     * Pager adapter over a fixed fragment list with optional titles. A position past the end of
     * the list returns the first fragment, and a null or empty list gives a count of 0.
     */
    private class MyPostAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> mFragmentList = null;
        private int currentPageIndex = 0;
        private List<String> titles = null;

        public MyPostAdapter(FragmentManager mFragmentManager, ArrayList<Fragment> mFragmentList, List<String> titles) {
            super(mFragmentManager);
            this.mFragmentList = mFragmentList;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int pos) {

            if (pos < mFragmentList.size()) {
                return mFragmentList.get(pos);
            } else {
                return mFragmentList.get(0);
            }
        }

        @Override
        public int getCount() {
            if (mFragmentList != null && mFragmentList.size() != 0) {
                return mFragmentList.size();
            } else {
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the list when it has entries; otherwise the base class title is
            // returned.
            if (titles != null && titles.size() > 0) {
                return titles.get(position);
            } else
                return super.getPageTitle(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the fragment's view from the container itself, without calling the base
            // implementation.
            container.removeView((View) mFragmentList.get(position).getView());
        }
    }

    /**
     * Maps each newsList entry to a fragment by its type. Type 0 uses RecyMoreHeadNoSwipeFrag,
     * types 1 and 2 use CommunityListFragmentPopNoBG (type 2 with userid), type 3 uses
     * MyPhotosFragmentNoSwipe and type 10 uses ShortVideoFragment. Any other type falls back to
     * the type 0 fragment.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore item = (newsList == null) ? null : newsList.get(position);

            if (item == null) {
                System.out.println("这里返回为空");
                return null;
            }
            // This local mType hides the activity field of the same name. It holds the tab type
            // string, which every tab built in updateUIFirst sets.
            String mType = item.getType();
            if (mType.equals("0")) {
                return RecyMoreHeadNoSwipeFrag.getInstance(item);
            } else if (mType.equals("1")) {
                return CommunityListFragmentPopNoBG.getInstance(item);
            } else if (mType.equals("2")) {
                return CommunityListFragmentPopNoBG.getInstance(item, userid + "", false);

            } else if (mType.equals("3")) {
                return MyPhotosFragmentNoSwipe.getInstance(1, userid + "");

            } else if (mType.equals("10")) {
                return ShortVideoFragment.getInstance(item.getTopiccategory(), userid + "");
            } else
                return RecyMoreHeadNoSwipeFrag.getInstance(item);
        }


        @Override
        public int getCount() {

            // The count follows newsList, which only updateUIFirst rebuilds, so it stays fixed
            // while later responses refresh just the header.
            return (newsList == null || newsList.size() == 0) ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The page title is the channel name shown on the navigator for the same index.
            return newsList != null ? (newsList.get(position).getChannelName() + "") : "";
        }

    }


}
