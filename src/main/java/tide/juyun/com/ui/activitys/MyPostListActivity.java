/*
 * Shows a user's profile page: a collapsing header filled from a profile request, above a two-tab
 * pager holding that user's posts and photos. The "type" extra picks the signed-in user (0, id
 * from preferences) or another user (id from the passed CommunityListItemBean), and that choice
 * sets the profile URL, the post list URL and which header buttons show. init registers the
 * activity on EventBus so that follow and gender events fetch the profile again, and onDestroy
 * unregisters it. Changing the avatar goes from camera or gallery to crop, then compression, a
 * delayed Handler upload, report, and finally a user-info update.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.Response;
import tide.juyun.com.bean.UploadEntity;
import tide.juyun.com.bean.event.FocusFriendLeftEvent;
import tide.juyun.com.bean.event.FocusFriendRigEvent;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.bean.event.SexChangeEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.ScaleTransitionPagerTitleView;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.ImageFactory;
import tide.juyun.com.ui.fragment.CommunityListFragmentPopNoBG;
import tide.juyun.com.ui.fragment.MyPhotosFragment;
import listen.juyun.com.ui.view.CameraAlbumDialog;
import tide.juyun.com.ui.view.WrapContentHeightViewPager;
import tide.juyun.com.ui.view.slideback.SlidingLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ProgressDialogUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.SystemBarTintManager;
import tide.juyun.com.utils.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Implements OnRefreshListener only so the swipe gesture can be stopped at once; pull-to-refresh
 * loads nothing.
 */
public class MyPostListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MyPostListActivity";
    /**
     * Enabled only while the app bar is fully expanded (see initListener), so a pull can start
     * only at the top.
     */
    SwipeRefreshLayout scroll_swipeRefreshLayout;

    /**
     * Request code for the gallery pick. The camera uses 1 and the crop uses 5, and
     * onActivityResult tells the three apart by these values.
     */
    private static final int ALBUM = 2;
    WrapContentHeightViewPager mViewPager;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    MagicIndicator toolbarTab;
    /**
     * Parallel to mFragmentList: index 0 is posts and index 1 is photos. The adapter and the tab
     * navigator both read by position, so the two lists must stay the same length and order.
     */
    private List<String> mTitleList;
    private ArrayList<Fragment> mFragmentList;
    private MyPostAdapter mAdapter;


    /**
     * Any value other than 0 means another user's page. init reads the extra with default -1, so a
     * missing extra also counts as another user.
     */
    private int mType = 0;//0 我的   1 其他人的
    /**
     * Chosen in init before requestPersonMsg runs, because the request reads it.
     */
    private String mTopUrl = "";
    /**
     * Feeds the profile request, the posts fragment, the photos fragment and the follow call. It
     * stays empty when another user's page opens without a CommunityListItemBean.
     */
    private String userId = "";
    CoordinatorLayout coordinator_Layout;
    ImageView iv_photo_bg;
    ImageView iv_takephoto;
    ImageView iv_sex;
    TextView tv_my_username;
    TextView tv_grade;
    TextView tv_focus;
    RoundedImageView riv_usericon;
    TextView tv_sign_tab;
    TextView tv_money;
    TextView tv_signin;
    TextView tv_edit;
    RelativeLayout rl_my_post;
    NestedScrollView nestedScrollView;
    AppBarLayout appBarLayout;
    /**
     * Raw avatar value from the last profile response. The preview uses it as is, while updateUI
     * prefixes relative values with the home URL.
     */
    private String avater = "";
    private File cutFile;

    /**
     * Crop output size in pixels. Together with the 1:1 aspect extras, the crop returns a 320x320
     * square.
     */
    private int size_x = 320;
    private int size_y = 320;
    /**
     * Set by startPhotoZoom just before the crop launches and read back in dealZoomPhoto. If it is
     * null there, the crop was never started from this screen.
     */
    private Uri uritempFile;
    /**
     * Used both as the crop's output target and as the compressed file path, so
     * compressBitmap2file overwrites the cropped image in place.
     */
    private static final String IMAGE_SAVE_PATH = Constants.CACHE_DIR + "demo.jpg";
    /**
     * Files waiting to upload. dealZoomPhoto clears it and adds one entry per crop, so each batch
     * holds a single avatar.
     */
    private ArrayList<UploadEntity> mPathList = new ArrayList<>();
    private ArrayList<UploadEntity> mUploadPathList = new ArrayList<>();//成功上传的
    /**
     * Counts successful uploads in the current batch. isPhotosAllUploaded compares it with
     * mPathList.size(), and submit resets it to 0.
     */
    private int mAlreadyUpload = 0;
    /**
     * Last AppBarLayout offset: 0 when expanded, negative as it collapses. updateUI reads it so
     * that a profile arriving after the user has scrolled still sets the collapsed title.
     */
    private int mVerticalOffset;
    /**
     * Display name for the collapsed title. It takes the server "name" and falls back to "nick",
     * and is assigned before updateUI runs.
     */
    private String name = "";
    private String compressStr;
    private CommunityListItemBean communityListItemBean;
    private Transferee transferee;

    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    /**
     * Wraps the window in a SlidingLayout bound to this activity after the base setup. The local
     * reference is not kept, so the binding itself must hold the layout.
     */
    @Override
    public void setSlideBack() {
        SlidingLayout mSlidingLayout = null;
        super.setSlideBack();
        mSlidingLayout = new SlidingLayout(this);
        mSlidingLayout.bindActivity(this);
    }

    /**
     * Runs after the views are bound, since it sets their visibility. The fragments are built
     * before setViewPagerAdapter because the adapter takes mFragmentList and mTitleList as they
     * stand at that moment.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_title_word_color));
        // The key defaults to true, so the custom font is installed app-wide only when the
        // preference is explicitly false. getTitleView checks the same key for the tab labels.
        if (!SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {//设置自定义字体
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("font/jiansong.ttf")
                    .setFontAttrId(calberia.app.zsqd.R.attr.fontPath)
                    .build());
        }
        transferee = Transferee.getDefault(mContext);
        mType = getIntent().getIntExtra("type", -1);
        communityListItemBean = (CommunityListItemBean) getIntent().getSerializableExtra("communityListItemBean");
        // For example, type 0 takes "userid" from preferences. Type 1 with a bean takes the bean's
        // user id, and type 1 without a bean leaves userId empty.
        if (mType == 0) {//我的
            userId = SharePreUtil.getString(mContext, "userid", "");
        } else {//其他人的
            if (communityListItemBean != null)
                userId = communityListItemBean.getUserid();
        }
        // The two branches differ only in showing the follow button (other user) or the edit
        // button (own page). The camera icon is hidden in both.
        if (mType == 0) {//0 我  1 其他人
            mTopUrl = NetApi.TOPIC_MINE_MSG;
            tv_focus.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
            iv_takephoto.setVisibility(View.GONE);
        } else {
            mTopUrl = NetApi.TOPIC_OTHER_MSG;
            tv_focus.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            iv_takephoto.setVisibility(View.GONE);
        }

        // The background is loaded only when the configured URL is non-empty, and it bypasses the
        // image cache.
        if (!TextUtils.isEmpty(SharePreUtil.getString(mContext, "appconfig_photo", ""))) {
            ImageUtils.GildeWithNoCache(mContext, SharePreUtil.getString(mContext, "appconfig_photo", ""), iv_photo_bg);//展示背景图
        }

        // Asynchronous: the header fills in when the response arrives, possibly after the pager
        // and toolbar are already set up below.
        requestPersonMsg();
        initFragments();//初始化Fragment
        setToolBarReplaceActionBar();
        setTitleToCollapsingToolbarLayout();
        setViewPagerAdapter();
    }


    /**
     * On KITKAT and newer this makes the status bar translucent, then tints it. It also tries to
     * set a dark-mode extra flag through reflection; on windows that lack those classes or methods
     * the lookup throws and the empty catch ignores it.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.main_blue);//通知栏所需颜色

        //MIUI 状态栏深色模式标志
        Class<? extends Window> clazz = getWindow().getClass();
        try {
            // The flag value is read from a static field, so the object passed to getInt is
            // ignored.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(getWindow(), darkModeFlag, 0);
        } catch (Exception e) {
        }
    }


    /**
     * Toggles only FLAG_TRANSLUCENT_STATUS. OR adds it and AND NOT clears it, and all other window
     * flags keep their values.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * GET with the session and userid. On success it caches the avatar and display name, then
     * redraws the header through updateUI. The three event subscribers call it again to refresh.
     * Parse errors are caught and printed, so the header keeps its previous values.
     */
    private void requestPersonMsg() {
        Utils.OkhttpGet()
                .url(mTopUrl)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            LoginResponse loginResponse = Utils.fromJson(response, LoginResponse.class);
                            // Only the top-level object is null-checked. A null result makes the
                            // getters throw, and the catch below absorbs that.
                            if (loginResponse != null) {
                                avater = loginResponse.getResult().getAvatar();
                                name = TextUtils.isEmpty(loginResponse.getResult().getName()) ? loginResponse.getResult().getNick() : loginResponse.getResult().getName();
                                updateUI(true, loginResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills every header view from the response. Each view is set on every call, so calling it
     * again after a refresh overwrites the earlier values.
     */
    private void updateUI(boolean isRefresh, LoginResponse personInfoBean) {
        // Avatar rules: an empty value shows the logo, a value containing "http" is loaded as is,
        // and anything else is appended to the home URL. For example, "/up/a.jpg" becomes the home
        // URL followed by "/up/a.jpg".
        if (TextUtils.isEmpty(personInfoBean.getResult().getAvatar())) {
            riv_usericon.setImageResource(calberia.app.zsqd.R.mipmap.logo_jushi);
        } else if (personInfoBean.getResult().getAvatar().contains("http")) {
            Utils.loadingImage(riv_usericon, personInfoBean.getResult().getAvatar());
        } else {
            Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personInfoBean.getResult().getAvatar());
        }

        // The label prefers username, then nick, then name. This order differs from the name field
        // used for the title, which tries name before nick.
        if (!TextUtils.isEmpty(personInfoBean.getResult().getUsername())) {
            tv_my_username.setText(personInfoBean.getResult().getUsername());
        } else if (!TextUtils.isEmpty(personInfoBean.getResult().getNick())) {
            tv_my_username.setText(personInfoBean.getResult().getNick());
        } else {
            tv_my_username.setText(personInfoBean.getResult().getName());
        }
        // An empty count leaves the label blank rather than showing the prefix alone.
        tv_grade.setText(TextUtils.isEmpty(personInfoBean.getResult().getWatch()) ? ("") : ("关注：" + personInfoBean.getResult().getWatch()));

        // An empty count or the value "-1" hides the fans view. Otherwise only its text is set,
        // and its visibility is left unchanged.
        if (TextUtils.isEmpty(personInfoBean.getResult().getFriends()) || personInfoBean.getResult().getFriends().equals("-1")) {
            tv_signin.setVisibility(View.GONE);
        } else {
            tv_signin.setText("粉丝：" + personInfoBean.getResult().getFriends());
        }


        tv_money.setText(TextUtils.isEmpty(personInfoBean.getResult().getScore()) ? ("") : ("积分：" + personInfoBean.getResult().getScore()));
        // Gender 0 hides the icon, 1 shows the male icon, and any other value shows the female
        // icon.
        if (personInfoBean.getResult().getGender() == 0) {//男 为1
            iv_sex.setVisibility(View.GONE);
        } else if (personInfoBean.getResult().getGender() == 1) {//女为2
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(calberia.app.zsqd.R.mipmap.ic_sign_man);
        } else {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(calberia.app.zsqd.R.mipmap.ic_sign_female);
        }

        // A haswatch of 0 means not followed, and any other value means followed. The selected
        // state mirrors the label so the button's appearance matches it.
        if (personInfoBean.getResult().getHaswatch() == 0) {
            tv_focus.setText("+关注");
            tv_focus.setSelected(false);
        } else {
            tv_focus.setText("已关注");
            tv_focus.setSelected(true);
        }

        // The level tag is shown when a level is present. This method never hides it again.
        if (!TextUtils.isEmpty(personInfoBean.getResult().getLevel())) {
            tv_sign_tab.setVisibility(View.VISIBLE);
            tv_sign_tab.setText(personInfoBean.getResult().getLevel());
        }
        /*title*/

        if (mVerticalOffset <= -rl_my_post.getHeight() / 2) {
            if (!TextUtils.isEmpty(name)) {
                collapsingToolbarLayout.setTitle(name + "的主页");
            } else {
                collapsingToolbarLayout.setTitle("企业主页");
            }
            // A transparent expanded title keeps the text hidden until the toolbar has collapsed.
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        } else {
            collapsingToolbarLayout.setTitle("");
        }

    }

    /**
     * Rebuilds both lists from scratch. The posts fragment is configured through a CategoryMore
     * object, and the photos fragment receives the type and user id directly.
     */
    private void initFragments() {
        if (mTitleList != null)
            mTitleList.clear();
        if (mFragmentList != null)
            mFragmentList.clear();
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();

        CategoryMore categoryMore = new CategoryMore();
        // Both branches add the same two tab titles. Only the channel name and the list URL change
        // with mType.
        if (mType == 0) {//我的
            categoryMore.setChannelName("我的帖子");
            mTitleList.add("帖子");
            mTitleList.add("相册");
            categoryMore.setListUrl(NetApi.POST_MINE);
        } else {
            categoryMore.setChannelName("帖子");
            mTitleList.add("帖子");
            mTitleList.add("相册");
            categoryMore.setListUrl(NetApi.POST_OTHER);//他人的发帖列表
        }
        // Marks the list as neither an external link nor a community channel, and scopes it to
        // userId.
        categoryMore.setExlink(false);
        categoryMore.setId(userId);
        categoryMore.setCommunity(false);
        // Posts go in at index 0 and photos at index 1, matching the title order above.
        mFragmentList.add(CommunityListFragmentPopNoBG.getInstance(categoryMore, userId, false, true));
        mFragmentList.add(MyPhotosFragment.getInstance(mType, userId));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    /**
     * Any scroll of the nested scroll view disables the swipe layout. The app bar listener
     * re-enables it only when the offset is 0 or more, which means fully expanded.
     */
    @Override
    public void initListener() {
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scroll_swipeRefreshLayout.setEnabled(false);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                LogUtil.e(TAG, "verticalOffset" + i);
                if (i <0) {
                    scroll_swipeRefreshLayout.setEnabled(false);
                } else {
                    scroll_swipeRefreshLayout.setEnabled(true);
                }
            }
        });
        // onRefresh clears the spinner immediately, so a pull shows no lasting refresh state.
        scroll_swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Installs the toolbar as the action bar with a gray back arrow. Tapping the navigation icon
     * finishes the activity; the click-tracking call after it still runs, because finish does not
     * end the method.
     */
    private void setToolBarReplaceActionBar() {
        setSupportActionBar(toolbar);
        final Drawable homeAsUpIndicator;
        homeAsUpIndicator = getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_gray_back_left);
        getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A second offset listener, separate from the swipe one. It stores the offset for updateUI and
     * switches the collapsed title at the same half-height threshold.
     */
    private void setTitleToCollapsingToolbarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                mVerticalOffset = i;
                if (i <= -rl_my_post.getHeight() / 2) {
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

    /**
     * An offscreen limit of 2 keeps both tabs alive at once. Any exception is only logged, which
     * leaves the pager without an adapter.
     */
    private void setViewPagerAdapter() {
        try {
            mAdapter = new MyPostAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
            mViewPager.setAdapter(mAdapter);//设置适配器
            mViewPager.setOffscreenPageLimit(2);
            initIndicatorZomm();//初始化指示器
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "initAdapter出错");
        }
    }


    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_my_post_list;
    }

    private void setTabBindViewPager() {

    }

    /**
     * Builds the tab strip from mTitleList. Adjust mode spreads the tabs across the width, the
     * indicator line is drawn at the top, and ViewPagerHelper.bind links the strip to the pager's
     * scroll and selection.
     */
    private void initIndicatorZomm() {
        toolbarTab.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setSmoothScroll(true);
        navigator.setScrollPivotX(0.8F);
        //设置指示器绘制在顶部
        navigator.setIndicatorOnTop(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded for null, although init always builds the list before this adapter is
                // created.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                // Follows the same font preference as init, so the tab labels match the rest of
                // the app.
                if (!SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {//设置自定义字体
                    simplePagerTitleView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/jiansong.ttf"));
                } else {
                    simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                }
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                // Tapping a tab moves the pager to the same index, which works because titles and
                // fragments share positions.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line is a fixed 40 dp wide and uses the main blue color.
                indicator.setLineWidth(Utils.dip2px(40));
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }

            // Both branches return 1.0, so every tab gets an equal share of the width.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 1.0f;
                }
                return 1.0f;
            }
        });
        toolbarTab.setNavigator(navigator);
        ViewPagerHelper.bind(toolbarTab, mViewPager);
    }


    private void loadBlurAndSetStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_title_word_color), 0);
    }

    /**
     * Only stops the spinner; no data is reloaded.
     */
    @Override
    public void onRefresh() {
        scroll_swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Serves fragments that already exist instead of creating them per position, so the same
     * instances come back whenever the pager asks.
     */
    private class MyPostAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> mFragmentList = null;

        private int currentPageIndex = 0;//当前页索引
        private List<String> titles = null;

        public MyPostAdapter(FragmentManager mFragmentManager, ArrayList<Fragment> fragmentList, List<String> titles) {
            super(mFragmentManager);
            this.mFragmentList = fragmentList;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // A position beyond the list falls back to the first fragment instead of throwing.
            return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
        }

        @Override
        public int getCount() {
            if (mFragmentList == null)
                return 0;
            // Returns the list size, with 0 for a null or empty list.
            return mFragmentList.size() == 0 ? 0 : mFragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles by the fragment position, which assumes titles is at least as long as
            // the fragment list.
            if (titles != null && titles.size() > 0) {
                return titles.get(position);
            }
            return super.getPageTitle(position);
        }

        /**
         * Does not call the superclass. It only detaches the fragment's view from the container,
         * so the fragment manager's record for that page stays as it was.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mFragmentList.get(position).getView());
        }
    }

    /**
     * One Intent to AddressBookActivity is prepared up front. Only the follow count (position 0)
     * and the fans count (position 1) use it, and only on the user's own page.
     */
    public void onClick(View view) {
        Intent intent = new Intent(mContext, AddressBookActivity.class);
        switch (view.getId()) {
            case calberia.app.zsqd.R.id.iv_back:
                finish();
                break;
            case calberia.app.zsqd.R.id.iv_takephoto:
                // The capture dialog opens only after camera and file permission is granted
                // through PermissionManager's callback.
                PermissionManager.requestCameraAndFilePermission(MyPostListActivity.this, new PermissionManager.OnCameraFileListener() {
                    @Override
                    public void setCameraFile() {
                        showCameraAlbumDialog();
                    }
                });
                break;
            case calberia.app.zsqd.R.id.riv_usericon:
                // Previews the cached raw avatar value from the last profile response.
                toPreviewPhoto(riv_usericon, avater);
                break;
            case calberia.app.zsqd.R.id.tv_edit:
                // Account editing requires the stored login flag; otherwise only a toast appears.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, AccountManageActivity.class));
                } else {
                    showToast("请先登录");
                }
                break;
            case calberia.app.zsqd.R.id.tv_focus:
                focusFriend();
                break;
            case calberia.app.zsqd.R.id.tv_grade:
                if (mType == 0) {
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case calberia.app.zsqd.R.id.tv_signin:
                if (mType == 0) {
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stretches the dialog to the full screen width by clearing the decor padding, using
     * MATCH_PARENT and a minimum width of the screen. Item 0 starts the camera with request 1 and
     * item 1 opens the gallery with ALBUM; any other value does nothing.
     */
    private void showCameraAlbumDialog() {
        CameraAlbumDialog mChoosePhotoDialog = new CameraAlbumDialog(mContext,false);
        Window window = mChoosePhotoDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.horizontalMargin = 0;
        window.setAttributes(wl);
        window.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        mChoosePhotoDialog.setOnItemClickListener(new CameraAlbumDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int to) {
                switch (to) {
                    case 0:
                        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(mIntent, 1);
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, ALBUM);
                        break;
                }
            }
        });
        mChoosePhotoDialog.show();
    }

    /**
     * Acts only on RESULT_OK. The camera thumbnail is written to MediaStore to get a URI the crop
     * activity can read, a gallery pick passes its URI straight to the crop, and request 5 is the
     * crop coming back. Every result is also forwarded to UMShareAPI at the end, whatever its
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode" + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                LogUtil.e(TAG, "拍照回来的intent：" + data.toString());
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // insertImage returns the new image's content URI as a string, which is parsed
                // back into a Uri for the crop intent.
                String s = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                startPhotoZoom(Uri.parse(s));

            } else if (requestCode == ALBUM) {//修改头像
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
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the crop output from uritempFile and recompresses it to IMAGE_SAVE_PATH. It then
     * replaces mPathList with that single file, shows it and starts the upload. A bitmap that
     * fails to decode shows a crop-failure toast, and other exceptions are only printed.
     */
    private void dealZoomPhoto() {
        LogUtil.e(TAG, "裁剪回来");
        Bitmap bitmap = null;
        try {
            if (uritempFile != null) {
                InputStream in = getContentResolver().openInputStream(uritempFile);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap != null) {
                    String path = IMAGE_SAVE_PATH;
                    // The compression result is only logged. The path is used below whether or not
                    // compression succeeded.
                    if (Utils.compressBitmap2file(bitmap, path))
                        LogUtil.e("剪裁之后图片地址", path);

                    if (!CommonUtils.isNull(path)) {
                        if (mPathList != null) {
                            mPathList.clear();
                        }

                        UploadEntity uploadEntity = new UploadEntity();
                        uploadEntity.setVideo(false);
                        uploadEntity.setPath(path);
                        mPathList.add(uploadEntity);
                        initDisplay(path);
                    }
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
     * Shows the new avatar locally before the upload starts, so the header changes even if the
     * server rejects it later.
     */
    private void initDisplay(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        riv_usericon.setImageBitmap(bitmap);
        submit();
    }

    /**
     * Requires the login flag. For each image entry it posts the original file path to
     * uploadPhotoHandler with a 600 ms delay, and the compressed copy built in the loop is
     * attached only to the video branch. An empty list goes straight to report with whatever
     * results are already stored.
     */
    private void submit() {

        if (!validate()) {
            return;
        }
        if (mPathList != null && !mPathList.isEmpty()) {
            // Resets the batch state first, so isPhotosAllUploaded counts only this round's
            // successes.
            mAlreadyUpload = 0;
            mUploadPathList.clear();//清空路径
            for (UploadEntity uploadEntity : mPathList) {
                // Called once per entry, but the dialog is created once and only shown when not
                // already showing.
                showProgressDialog();
                File file = null;
                try {
                    File compressFile = new File(uploadEntity.getPath());
                    Bitmap fileBitmap = ImageFactory.getCompressBtimap(compressFile.getAbsolutePath());
                    compressStr = ImageFactory.getCompressPath(fileBitmap, compressFile);
                    fileBitmap.recycle();
                    file = new File(compressStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uploadEntity.isVideo()) {//视频单独上传
                    Utils.OkhttpPost()
                            .url(NetApi.URL_UPLOAD_PHOTO)
                            .addFile("file", "network_head.jpeg", file)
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
                    Message message = Message.obtain();
                    message.obj = uploadEntity.getPath();
                    uploadPhotoHandler.sendMessageDelayed(message, 600);
                }
            }

        } else {
            showProgressDialog();
            report();
        }
    }

    /**
     * 上传路径集合，如果没走到if，那么上传路径集合为空 。 若走到if ，那么路径集合有路径
     */
    private void report() {
        if (mUploadPathList != null && !mUploadPathList.isEmpty()) {
            String photoPath = mUploadPathList.get(0).getPath();
            commitPersonalInfo(calberia.app.zsqd.R.id.riv_usericon, TextUtils.isEmpty(photoPath) ? mUploadPathList.get(0).getUrl() : photoPath);
        }
    }

    /**
     * A shared profile-update call. Only the nickname, gender and avatar ids send a request, and
     * any other id does nothing. The session is read from the "config" SharedPreferences, and
     * "site" is always sent as "123".
     */
    private void commitPersonalInfo(final int id, String data) {
        switch (id) {
            case calberia.app.zsqd.R.id.tv_popwindow_username_confirm:
            case calberia.app.zsqd.R.id.tv_popwindow_order_male:
            case calberia.app.zsqd.R.id.riv_usericon:
            case calberia.app.zsqd.R.id.tv_popwindow_order_female:
                HashMap<String, Object> params = new HashMap<String, Object>();
                SharedPreferences config = mContext.getSharedPreferences("config", MODE_PRIVATE);
                String session_id = config.getString("session_id", "");
                params.put("session", session_id);
                if (id == calberia.app.zsqd.R.id.tv_popwindow_username_confirm) {
                    params.put("nick", data);
                }
                if (id == calberia.app.zsqd.R.id.tv_popwindow_order_female || id == calberia.app.zsqd.R.id.tv_popwindow_order_male) {
                    // Gender mapping: "男" sends "1", and any other text sends "2".
                    if (data.equals("男")) {
                        params.put("sex", "1");
                    } else {
                        params.put("sex", "2");
                    }
                }
                params.put("site", "123");
                if (id == calberia.app.zsqd.R.id.riv_usericon) {
                    params.put("avatar", data);
                }
                Utils.OkhttpPost()
                        .url(NetApi.NOTIFY_USERINFO)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("网络错误");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                int status = Utils.getErrcode(response);
                                String msg = Utils.getErrMsg(response);
                                showToast(msg);
                                // Status 1 means the update was accepted. A
                                // PhotoNitifyEventBean(1) is then posted so other screens can
                                // react. The server message is shown as a toast whatever the
                                // status.
                                if (status == 1) {
                                    EventBus.getDefault().post(new PhotoNitifyEventBean(1));
                                }
                            }
                        });
                break;
        }
    }


    /**
     * Only responses with status 1 reach here, so the count matches mPathList.size() only when
     * every upload in the batch has succeeded. Duplicate results are skipped according to
     * UploadEntity's equals.
     */
    private void uploadPhotoVideoBack(Response response) {
        mAlreadyUpload++;
        UploadEntity responseResult = (UploadEntity) response.getResult();
        if (!mUploadPathList.contains(responseResult)) {
            mUploadPathList.add(responseResult);
        }
        LogUtil.e("MyPostListActivity", "到这了。。。。");

        // With the single-avatar batch, the first success completes it: the dialog closes and
        // report sends the new avatar.
        if (isPhotosAllUploaded()) {//全部上传完毕
            LogUtil.e("MyPostListActivity", "到这了。。。。isPhotosAllUploaded");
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
     * True when the count of successful uploads equals the number of queued files, for example 1
     * of 1.
     */
    private boolean isPhotosAllUploaded() {//图片是否全部上传完毕
        return mPathList != null && mPathList.size() == mAlreadyUpload;
    }

    /**
     * Created lazily the first time it is shown and reused afterwards.
     */
    private ProgressDialog mUploadDialog;

    protected void showProgressDialog() {         //进度条
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中...", false);
        }
        if (mUploadDialog != null && !mUploadDialog.isShowing()) {
            mUploadDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    protected void dismiss() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }


    /**
     * Checks only the stored login flag. When it is false a toast appears and the upload is
     * skipped.
     */
    private boolean validate() {
        if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Launches the system crop at a 1:1 aspect ratio with a 320 px output. The result is written
     * to a file URI built from IMAGE_SAVE_PATH, which is saved in uritempFile for dealZoomPhoto to
     * read. When no crop activity exists, the user sees a toast instead.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size_x);
            intent.putExtra("outputY", size_y);
            StringBuilder sb = new StringBuilder("file:///");
            sb.append(IMAGE_SAVE_PATH);
            uritempFile = Uri.parse(sb.toString());
            intent.putExtra("output", uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 5);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A crop variant with a 250 px output that also asks for the bitmap in the result data. It
     * writes to Constants.TAKE_PICTURE_PATH, creating the file first if it is missing, and uses
     * the same request code 5.
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);

        cutFile = new File(Constants.TAKE_PICTURE_PATH);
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
     * Receives the delayed messages from submit, where msg.obj is the file path. It uploads the
     * file as multipart with the session. Both outcomes close the progress dialog, the server
     * message is toasted, and status 1 continues to uploadPhotoVideoBack. Parse failures show
     * 提交失败.
     */
    private Handler uploadPhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            if (CommonUtils.isNull(path)) {
                return;
            }
            Utils.OkhttpPost()
                    .url(NetApi.URL_UPLOAD_PHOTO)
                    .addParams("session", SharePreUtil.getString(MyPostListActivity.this.mContext, "session_id", ""))
                    .addFile("file", "network_head.jpeg", new File(path))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dismiss();
                            showToast("网络错误");
                        }

                        @Override
                        public void onResponse(Call call, String s) {
                            dismiss();
                            try {
                                Response response = Utils.fromJson(s, Response.class);
                                showToast(response.getMessage());

                                if (response.getStatus() == 1) {
                                    uploadPhotoVideoBack(response);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("提交失败");
                            }
                        }
                    });
        }
    };

    /**
     * Needs the login flag; otherwise it opens the login screen. On errcode 1 it posts
     * FocusFriendRigEvent(1). This activity subscribes to that event itself, so the profile is
     * fetched again too. The button label depends on whether the server message contains "取消": if
     * so the user is now unfollowed, otherwise followed. Network errors are ignored.
     */
    private void focusFriend() {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet()
                    .url(NetApi.TOPIC_FREIEND_WATCH)
                    .addParams("bewatchuserid", userId)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            int errcode = Utils.getErrcode(response);//1表示成功
                            String errMsg = Utils.getErrMsg(response);
                            if (errcode == 1) {
                                EventBus.getDefault().post(new FocusFriendRigEvent(1));
                                if (errMsg.contains("取消")) {
                                    tv_focus.setText("+关注");
                                    tv_focus.setSelected(false);
                                } else {
                                    tv_focus.setText("已关注");
                                    tv_focus.setSelected(true);
                                }

                            }
                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * Opens a one-image viewer. The avatar value serves as both the source and the thumbnail, and
     * the animation starts from iv_item. The logo stands in for a missing or failed image, and a
     * long press does nothing.
     */
    private void toPreviewPhoto(ImageView iv_item, String avater) {
        ArrayList<String> mSourcePathList = new ArrayList<>();
        mSourcePathList.add(avater);
        TransferConfig config = TransferConfig.build()
                .setNowThumbnailIndex(0)
                .setSourceImageList(mSourcePathList)
                .setThumbnailImageList(mSourcePathList)
                .setMissPlaceHolder(calberia.app.zsqd.R.mipmap.logo_jushi)
                .setErrorPlaceHolder(calberia.app.zsqd.R.mipmap.logo_jushi)
                .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(mSourcePathList.size(), iv_item))
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setImageLoader(GlideImageLoader.with(mContext))
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int pos) {
                    }
                })
                .create();
        transferee.apply(config).show();
    }

    /**
     * Unregisters from EventBus to match the register call in init, so no events reach a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The three subscribers all fetch the profile again on the main thread when follow or gender
     * state changes elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendRigEvent loginEventBean) {
        requestPersonMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(SexChangeEvent loginEventBean) {
        requestPersonMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendLeftEvent loginEventBean) {
        requestPersonMsg();
    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    /**
     * Ends the analytics page view under the same page name that onResume starts, so each visit is
     * timed as one pair.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(MyPostListActivity.this,"个人中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(MyPostListActivity.this,"个人中心");
    }
}
