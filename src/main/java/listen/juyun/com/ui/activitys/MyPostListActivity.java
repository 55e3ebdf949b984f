/*
 * Shows a user profile page, either the signed-in user's own (type 0) or another user's, with a
 * header filled from a profile request and a two-tab pager of posts and photos. init reads the
 * intent extras first, because the header request, the endpoint choice and the fragment setup all
 * depend on mType and userId. The AppBarLayout's vertical offset drives two things: whether
 * pull-to-refresh is enabled, and whether the collapsed toolbar shows a title; updateUI reuses the
 * last stored offset. A new avatar goes through a fixed chain: the camera or album dialog, then a
 * crop activity (request 5), then dealZoomPhoto, initDisplay and submit, then a delayed handler
 * upload, then uploadPhotoVideoBack, report and commitPersonalInfo. The activity is registered on
 * EventBus from init until onDestroy, and follow or profile events cause the header to be fetched
 * again.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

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
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.Response;
import listen.juyun.com.bean.UploadEntity;
import listen.juyun.com.bean.event.FocusFriendLeftEvent;
import listen.juyun.com.bean.event.FocusFriendRigEvent;
import listen.juyun.com.bean.event.PhotoNitifyEventBean;
import listen.juyun.com.bean.event.SexChangeEvent;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.indicator.CommonNavigator;
import listen.juyun.com.indicator.CommonNavigatorAdapter;
import listen.juyun.com.indicator.IPagerIndicator;
import listen.juyun.com.indicator.IPagerTitleView;
import listen.juyun.com.indicator.LinePagerIndicator;
import listen.juyun.com.indicator.MagicIndicator;
import listen.juyun.com.indicator.ScaleTransitionPagerTitleView;
import listen.juyun.com.indicator.SimplePagerTitleView;
import listen.juyun.com.indicator.ViewPagerHelper;
import listen.juyun.com.ui.ImageFactory;
import listen.juyun.com.ui.fragment.CommunityListFragment;
import listen.juyun.com.ui.fragment.MyPhotosFragment;
import listen.juyun.com.ui.view.CameraAlbumDialog;
import listen.juyun.com.ui.view.WrapContentHeightViewPager;
import listen.juyun.com.ui.view.slideback.SlidingLayout;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.ProgressDialogUtils;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.SystemBarTintManager;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */
public class MyPostListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Besides choosing the header and post-list endpoints, this decides whether tv_grade and
     * tv_signin clicks open the address book; those clicks do nothing when it is not 0.
     */
    private int mType = 0;//0：我的帖子；其他：他人主页
    private ArrayList<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Holds the most recent AppBarLayout offset, which is 0 when fully expanded and more negative
     * as the header collapses; updateUI reads it so the title is right even before the next
     * scroll.
     */
    private int mVerticalOffset;
    /**
     * Chosen in init from mType before requestPersonMsg reads it; the empty default is never
     * requested.
     */
    private String mTopUrl = "";
    /**
     * Taken from the intent's communityListItemBean; it stays "" when that extra is missing and is
     * then sent as an empty userid to every request that uses it.
     */
    private String userId = "";
    /**
     * Filled by requestPersonMsg and handed to the image previewer when the header avatar is
     * tapped; before the first response it is "".
     */
    private String avater = "";//头像
    /**
     * Image-preview engine created once in init and reconfigured on each preview in
     * toPreviewPhoto.
     */
    private Transferee transferee;
    private static final String TAG = "MyPostListActivity";
    NestedScrollView nestedScrollView;
    SwipeRefreshLayout scroll_swipeRefreshLayout;
    CoordinatorLayout coordinator_Layout;
    RoundedImageView riv_usericon;//头像
    TextView tv_my_username;//用户名
    TextView tv_edit;//编辑
    TextView tv_sign_tab;//标签
    TextView tv_money;//金币
    TextView tv_grade;//关注数
    TextView tv_signin;//粉丝数
    TextView tv_focus;//关注
    ImageView iv_sex;//性别
    ImageView iv_takephoto;//拍照
    RelativeLayout rl_my_post;
    MagicIndicator toolbarTab;
    CollapsingToolbarLayout collapsingToolbarLayout;          //可折叠的toolbarLayout
    AppBarLayout appBarLayout;                                //appbar
    Toolbar toolbar;
    WrapContentHeightViewPager mViewPager;
    private MyPostAdapter mAdapter;
    private CommunityListItemBean communityListItemBean;
    private static final int ALBUM = 2;
    private Uri uritempFile;
    /**
     * This one path is both the crop activity's output file and the destination that dealZoomPhoto
     * recompresses into, so each crop overwrites the previous one.
     */
    private static final String IMAGE_SAVE_PATH = Constants.CACHE_DIR + "demo.jpg";
    /**
     * Passed as outputX/outputY to the crop intent; together with the 1:1 aspect extras this asks
     * for a 320 by 320 square.
     */
    private int size_x = 320;    // 剪裁的尺寸
    private int size_y = 320;
    /**
     * Local files waiting to be uploaded; dealZoomPhoto clears it and puts in exactly one entry
     * per crop, and its size is the target that mAlreadyUpload must reach.
     */
    private ArrayList<UploadEntity> mPathList = new ArrayList<UploadEntity>();
    /**
     * Server results gathered from successful uploads; report reads its first entry as the new
     * avatar.
     */
    private ArrayList<UploadEntity> mUploadPathList = new ArrayList<UploadEntity>();
    //上传进度条
    private ProgressDialog mUploadDialog;
    /**
     * Counts successful upload responses; submit resets it to 0 before a new batch so
     * isPhotosAllUploaded compares fresh numbers.
     */
    private int mAlreadyUpload = 0;// 已经上传的地址个数
    /**
     * Crop target file created by crop(); startPhotoZoom writes to uritempFile instead.
     */
    private File cutFile;
    /**
     * Filled from the profile name, or the nick when the name is empty; the collapsed title uses
     * it and falls back to a fixed label when it is empty.
     */
    private String name = "";//标题

    /**
     * Path of the compressed copy that ImageFactory produced for the entry being processed in
     * submit; it is overwritten on each loop pass.
     */
    private String compressStr;//压缩后的路径

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * the upload callbacks below can touch views and dialogs.
     */
    private Handler uploadPhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the cropped file's path as set in submit, not the compressed copy.
            final String path = (String) msg.obj;
            // Nothing is posted when the path is empty.
            if (CommonUtils.isNull(path)) {
                return;
            }
            // Multipart upload that sends the stored session id, a site parameter and the file
            // under a fixed file name.
            Utils.OkhttpPost()//
                    .url(NetApi.URL_UPLOAD_PHOTO)//
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("site", "53")
                    .addFile("file", "network_head.jpeg", new File(path))
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Both callbacks dismiss the progress dialog first, so it closes
                            // whether the request fails or succeeds.
                            dismiss();
                            showToast("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismiss();
                            try {
                                // The server message is shown whatever the status; only status 1
                                // counts as an upload and moves the chain on to
                                // uploadPhotoVideoBack. A parse failure shows a toast, and then the
                                // counter is not advanced.
                                Response mResponse = Utils.fromJson(response,
                                        Response.class);
                                showToast(mResponse.getMessage());
                                if (mResponse.getStatus() == 1) {
                                    uploadPhotoVideoBack(mResponse);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("提交失败");
                            }
                        }
                    });
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_my_post_list;
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public void setSlideBack() {
        super.setSlideBack();
        // Adds full-screen swipe-to-go-back on top of the base class behaviour.
        new SlidingLayout(this).bindActivity(this);//全屏滑动返回
    }

    @Override
    public void init() {
        // Registered before any request starts, so events posted while the page is open reach the
        // subscribers below; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        riv_usericon = (RoundedImageView) findViewById(R.id.riv_usericon);
        rl_my_post = (RelativeLayout) findViewById(R.id.rl_my_post);
        toolbarTab = (MagicIndicator) findViewById(R.id.toolbarTab);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        mViewPager = (WrapContentHeightViewPager) findViewById(R.id.mViewPager);
        coordinator_Layout = (CoordinatorLayout) findViewById(R.id.coordinator_Layout);
        scroll_swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.scroll_swipeRefreshLayout);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_my_username = (TextView) findViewById(R.id.tv_my_username);
        iv_takephoto = (ImageView) findViewById(R.id.iv_takephoto);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_signin = (TextView) findViewById(R.id.tv_signin);
        nestedScrollView = (NestedScrollView) findView(R.id.nestedScrollView);
        tv_focus = (TextView) findViewById(R.id.tv_focus);
        tv_sign_tab = (TextView) findViewById(R.id.tv_sign_tab);
        // One shared onClick handles all six header views, telling them apart by view id.
        findViewById(R.id.tv_grade).setOnClickListener(this);
        findViewById(R.id.tv_signin).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.riv_usericon).setOnClickListener(this);
        findViewById(R.id.iv_takephoto).setOnClickListener(this);
        findViewById(R.id.tv_focus).setOnClickListener(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_main_title_word_color));
        // Gets the shared preview instance once; toPreviewPhoto applies a new config to it on each
        // tap.
        transferee = Transferee.getDefault(mContext);
        // mType and userId must be known before requestPersonMsg and initFragments run, because
        // both read them.
        mType = getIntent().getIntExtra("type", 0);
        CommunityListItemBean bean = (CommunityListItemBean) getIntent().getSerializableExtra("communityListItemBean");
        communityListItemBean = bean;
        if (communityListItemBean != null) {
            userId = communityListItemBean.getUserid();
        }
        // Own profile: the edit button is shown and the follow button is hidden. Another user's
        // profile: the reverse. Both branches hide iv_takephoto.
        if (mType == 0) {
            //我的头部信息
            mTopUrl = NetApi.TOPIC_MINE_MSG;
            tv_focus.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
            iv_takephoto.setVisibility(View.GONE);
        } else {
            //个人中心信息
            mTopUrl = NetApi.TOPIC_OTHER_MSG;
            tv_focus.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            iv_takephoto.setVisibility(View.GONE);
        }
        // The fragments must be built before setViewPagerAdapter, which hands mFragmentList and
        // mTitleList to the adapter.
        requestPersonMsg();
        initFragments();
        setToolBarReplaceActionBar();//使用toolbar替代actionBar
        // Adds the offset listener that shows or clears the collapsed title and records
        // mVerticalOffset.
        setTitleToCollapsingToolbarLayout();//设置秀能布局 联缀垂直偏移量
        setViewPagerAdapter();
    }

    private void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the flag is set only on those
        // versions, while tinting is always enabled.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.jushi_main_blue);
        // 使用反射，支持小米手机修改status_bar字体颜色为黑色
        Window window = this.getWindow();
        // Looks up a vendor-specific window flag by reflection and applies it through
        // setExtraFlags; on devices without that class the lookup throws and the empty catch
        // leaves the window unchanged.
        Class clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(this.getWindow(), darkModeFlag, 0);
        } catch (Exception e) {
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and keeps the other flags; for example,
        // flags 0x1 with the bit set become 0x1 | FLAG_TRANSLUCENT_STATUS. The window takes the
        // change only after setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 请求个人信息
     */
    private void requestPersonMsg() {
        // The GET sends the session and userid to mTopUrl; a response without a result throws
        // inside onResponse and is only printed, so the header keeps its previous values.
        Utils.OkhttpGet()
                .url(mTopUrl)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LoginResponse response_loginResponse = Utils.fromJson(response,
                                    LoginResponse.class);
                            if (response_loginResponse != null) {
                                avater = response_loginResponse.getResult().getAvatar();
                                // The display name prefers name and falls back to nick when name
                                // is empty.
                                name = TextUtils.isEmpty(response_loginResponse.getResult().getName()) ? response_loginResponse.getResult().getNick() : response_loginResponse.getResult().getName();
                                updateUI(true, response_loginResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 更新个人信息
     *
     * @param isRefresh
     * @param response_loginResponse
     */
    private void updateUI(boolean isRefresh, LoginResponse response_loginResponse) {
        // Avatar source: empty uses the bundled logo, a value containing "http" is loaded as is,
        // and anything else is treated as relative and prefixed with the home URL, so "/up/a.jpg"
        // becomes getHomeURL() + "/up/a.jpg".
        if (TextUtils.isEmpty(response_loginResponse.getResult().getAvatar())) {
            riv_usericon.setImageResource(R.mipmap.jushi_logo_jushi);
        } else if (response_loginResponse.getResult().getAvatar().contains("http")) {
            Utils.loadingImage(riv_usericon, response_loginResponse.getResult().getAvatar());
        } else {
            Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + response_loginResponse.getResult().getAvatar());
        }
        // Label priority is username, then nick, then name, each used only when the one before it
        // is empty.
        if (!TextUtils.isEmpty(response_loginResponse.getResult().getUsername())) {
            tv_my_username.setText(response_loginResponse.getResult().getUsername());
        } else if (!TextUtils.isEmpty(response_loginResponse.getResult().getNick())) {
            tv_my_username.setText(response_loginResponse.getResult().getNick());
        } else {
            tv_my_username.setText(response_loginResponse.getResult().getName());
        }
        // Each counter gets its prefix only when the server sent a value; an empty value blanks
        // the text instead of showing a bare prefix.
        tv_grade.setText(TextUtils.isEmpty(response_loginResponse.getResult().getWatch()) ? "" : "关注：" + response_loginResponse.getResult().getWatch());
        tv_signin.setText(TextUtils.isEmpty(response_loginResponse.getResult().getFriends()) ? "" : "粉丝：" + response_loginResponse.getResult().getFriends());
        tv_money.setText(TextUtils.isEmpty(response_loginResponse.getResult().getScore()) ? "" : "金币：" + response_loginResponse.getResult().getScore());
        // Gender 0 hides the icon, 1 shows the male icon, and any other value shows the female
        // icon.
        if (response_loginResponse.getResult().getGender() == 0) {
            iv_sex.setVisibility(View.GONE);
        } else if (response_loginResponse.getResult().getGender() == 1) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.mipmap.jushi_ic_sign_man);
        } else {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(R.mipmap.jushi_ic_sign_female);
        }
        // Only haswatch 0 counts as not followed; the selected state lets the button's drawable
        // reflect the follow state.
        if (response_loginResponse.getResult().getHaswatch() == 0) {
            tv_focus.setText("+关注");
            tv_focus.setSelected(false);
        } else {
            tv_focus.setText("已关注");
            tv_focus.setSelected(true);
        }
        // The level tag is only ever made visible here, never hidden again, so a tag shown earlier
        // keeps its text if a later response has no level.
        if (!TextUtils.isEmpty(response_loginResponse.getResult().getLevel())) {
            tv_sign_tab.setVisibility(View.VISIBLE);
            tv_sign_tab.setText(response_loginResponse.getResult().getLevel());
        }
        // Same threshold as the offset listener: with rl_my_post 400 px high, any offset of -200
        // or lower counts as collapsed and shows "<name>的主页"; the expanded title is made
        // transparent so it only appears collapsed.
        if (mVerticalOffset <= -rl_my_post.getHeight() / 2) {
            if (!TextUtils.isEmpty(name)) {
                collapsingToolbarLayout.setTitle(name + "的主页");
            } else {
                collapsingToolbarLayout.setTitle("企业主页");
            }
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.jushi_black));
        } else {
            collapsingToolbarLayout.setTitle("");
        }
    }

    private void initFragments() {
        // Any earlier lists are cleared before new ones replace them, so a rebuilt adapter never
        // sees stale tabs.
        if (mTitleList != null) {
            mTitleList.clear();
        }
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        CategoryMore more = new CategoryMore();
        // Both branches give the same two tab titles; only the channel name and the post-list URL
        // differ between own and other profiles.
        if (mType == 0) {
            more.setChannelName("我的帖子");
            mTitleList.add("帖子");
            mTitleList.add("相册");
            more.setListUrl(NetApi.POST_MINE);
        } else {
            more.setChannelName("帖子");
            mTitleList.add("帖子");
            mTitleList.add("相册");
            more.setListUrl(NetApi.POST_OTHER);
        }
        more.setExlink(false);
        more.setId(userId);
        more.setCommunity(false);
        // Fragment order must match mTitleList: index 0 is the post list and index 1 is the photo
        // album.
        mFragmentList.add(CommunityListFragment.getInstance(more, userId, false));
        mFragmentList.add(MyPhotosFragment.getInstance(mType, userId));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public void initListener() {
        // Any scroll of the inner content disables pull-to-refresh; it is turned back on only by
        // the AppBarLayout listener below once the header is fully expanded again.
        nestedScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        scroll_swipeRefreshLayout.setEnabled(false);
                    }
                });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.e(TAG, "verticalOffset" + verticalOffset);
                // The offset is 0 only when fully expanded, so refresh is allowed only at the very
                // top; this listener runs alongside the title listener on the same AppBarLayout.
                if (verticalOffset < 0) {
                    scroll_swipeRefreshLayout.setEnabled(false);
                } else {
                    scroll_swipeRefreshLayout.setEnabled(true);
                }
            }
        });
        // onRefresh ends the spinner at once and reloads nothing.
        scroll_swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 使用toolbar替代actionBar
     */
    private void setToolBarReplaceActionBar() {
        setSupportActionBar(toolbar);
        Drawable drawable = getResources().getDrawable(R.mipmap.jushi_ic_gray_back_left);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow only finishes the activity; the click is reported to the analytics helper
        // after finish is requested.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置秀能布局 联缀垂直偏移量
     */
    private void setTitleToCollapsingToolbarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
                if (verticalOffset <= -rl_my_post.getHeight() / 2) {
                    if (!TextUtils.isEmpty(name)) {
                        collapsingToolbarLayout.setTitle(name + "的主页");
                    } else {
                        collapsingToolbarLayout.setTitle("企业主页");
                    }
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.jushi_black));
                } else {
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
    }

    /**
     * 设置ViewPager的适配器
     */
    private void setViewPagerAdapter() {
        // Any exception while building the adapter or indicator is logged, leaving the pager
        // without tabs instead of crashing init.
        try {
            mAdapter = new MyPostAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
            mViewPager.setAdapter(mAdapter);
            initIndicatorZomm();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "initAdapter出错");
        }
    }

    private void initIndicatorZomm() {
        toolbarTab.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles across the full width, and the equal weights in
        // getTitleWeight split it evenly between the two tabs.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mTitleList when it is called, so the count follows whatever list
                // initFragments last built.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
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
                // The indicator line is 40 dp wide, converted to pixels, in the main blue.
                indicator.setLineWidth(Utils.dip2px(40));
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 1.0f;
                } else {
                    return 1.0f;
                }
            }

        });
        toolbarTab.setNavigator(commonNavigator);
        // Binding keeps the tab selection and the pager page in step in both directions.
        ViewPagerHelper.bind(toolbarTab, mViewPager);
    }

    private void setTabBindViewPager() {

    }

    private void loadBlurAndSetStatusBar() {
        // Colours the status bar with the title-word colour, passing an extra argument of 0 to
        // StatusBarUtil.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_main_title_word_color), 0);
    }

    /**
     * 下拉刷新的回调
     */
    @Override
    public void onRefresh() {
        // Stops the spinner straight away; the header is refreshed only by the EventBus
        // subscribers.
        scroll_swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // The address-book intent is built for every click but only started for tv_grade (position
        // 0, follows) or tv_signin (position 1, fans) on one's own profile.
        Intent intent = new Intent(mContext, AddressBookActivity.class);
        int viewId = v.getId();
        if (viewId == R.id.tv_grade) {
            if (mType == 0) {
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_signin) {
            if (mType == 0) {
                intent.putExtra("position", 1);
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_edit) {
            // Opening account management needs the stored login flag; otherwise only a toast is
            // shown.
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, AccountManageActivity.class));
            } else {
                showToast("请先登录");
            }
        } else if (viewId == R.id.riv_usericon) {
            // Previews the avatar URL saved from the last profile response, which may still be ""
            // if no response has arrived.
            toPreviewPhoto(riv_usericon, avater);
        } else if (viewId == R.id.iv_takephoto) {
            showCameraAlbumDialog();
        } else if (viewId == R.id.tv_focus) {
            focusFriend();
        }
        // Every click is reported to the analytics helper, including clicks that start nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 显示相机和相册Dialog
     */
    private void showCameraAlbumDialog() {
        CameraAlbumDialog picOptionDialog = new CameraAlbumDialog(mContext, false);
        picOptionDialog
                .setOnItemClickListener(new CameraAlbumDialog.ItemClickListener() {

                    @Override
                    public void OnItemClick(int which) {
                        // Choice 0 starts the camera with request 1 and choice 1 the gallery
                        // picker with ALBUM (2); onActivityResult routes both into the crop step.
                        switch (which) {
                            case 0:// 照相
                                Intent getImageByCamera = new Intent(
                                        "android.media.action.IMAGE_CAPTURE");
                                startActivityForResult(getImageByCamera, 1);
                                break;
                            case 1: // 相册
                                // 打开图库
                                Intent intent1 = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent1, ALBUM);
                                break;
                            default:
                                break;
                        }
                    }
                });
        picOptionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode" + requestCode);
        // Only successful results are handled; a cancelled camera, gallery or crop does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                LogUtil.e(TAG, "拍照回来的intent：" + data.toString());
                // The camera returns a thumbnail in the "data" extra; it is inserted into
                // MediaStore to get a content Uri that the crop activity can open.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, "title", null));
                startPhotoZoom(uri);
            } else if (requestCode == ALBUM) {
                // A null intent from the gallery is ignored; otherwise the picked Uri goes on to
                // cropping.
                if (data == null) {
                } else {
                    Uri uri = data.getData();
                    LogUtil.e(TAG, "相册回来的uri:" + uri);
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }
            } else if (requestCode == 5) {
                // Request 5 is the crop result, and its file is located through uritempFile, not
                // through the returned intent.
                dealZoomPhoto();
            }
        }
    }

    /**
     * 对裁剪返回的照片进行操作
     */
    private void dealZoomPhoto() {
        LogUtil.e(TAG, "裁剪回来");
        try {
            if (uritempFile != null) {
                // Reads the crop output from the Uri saved in startPhotoZoom and writes it back,
                // compressed, to the same IMAGE_SAVE_PATH.
                InputStream in = mContext.getContentResolver().openInputStream(uritempFile);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap != null) {
                    String path = IMAGE_SAVE_PATH;
                    if (Utils.compressBitmap2file(bitmap, path)) {
                        LogUtil.e("剪裁之后图片地址", path);
                    }
                    if (CommonUtils.isNull(path)) {
                        return;
                    }
                    // The list is cleared so each crop uploads exactly one entry, marked as a
                    // photo, which sends submit down the handler path.
                    if (mPathList != null) {
                        mPathList.clear();
                    }
                    UploadEntity entity = new UploadEntity();
                    entity.setVideo(false);
                    entity.setPath(path);
                    mPathList.add(entity);
                    initDisplay(path);
                } else {
                    // A stream that cannot be decoded gives a toast; an exception while opening it
                    // is only printed.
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
     * Description 显示裁剪后的头像并上传
     */
    private void initDisplay(String picPath) {
        // The new avatar is shown locally before the upload starts, so it appears even if the
        // upload later fails.
        Bitmap resutlBitmap = BitmapFactory.decodeFile(picPath);
        riv_usericon.setImageBitmap(resutlBitmap);
        submit();
    }

    /**
     * Description 上传照片
     */
    private void submit() {
        // 检查登录
        if (!validate()) {
            return;
        }
        // The counter and the results list are reset before the batch so uploadPhotoVideoBack
        // compares against this batch only.
        if (!(mPathList == null || mPathList.isEmpty())) {
            mAlreadyUpload = 0;
            mUploadPathList.clear();
            for (UploadEntity uploadPath : mPathList) {
                // Called on every pass, but showProgressDialog reuses one dialog and shows it only
                // when hidden, so several entries still give one dialog.
                showProgressDialog();
                File fupdate = null;
                try {
                    File sourceFile = new File(uploadPath.getPath());
                    // A compressed copy is written to compressStr; if compression throws, fupdate
                    // stays null.
                    Bitmap bitmap = ImageFactory.getCompressBtimap(sourceFile.getAbsolutePath());
                    compressStr = ImageFactory.getCompressPath(bitmap, sourceFile);
                    bitmap.recycle();
                    fupdate = new File(compressStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Entries marked as video send the compressed file directly and ignore the
                // response. Photo entries are passed to uploadPhotoHandler after a 600 ms delay
                // and upload the cropped file at their original path.
                if (uploadPath.isVideo()) {
                    Utils.OkhttpPost()//
                            .url(NetApi.URL_UPLOAD_PHOTO)//
                            .addFile("file", "network_head.jpeg", fupdate)
                            .build()//
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e,
                                                    int id) {
                                    showToast("网络错误，上传图片失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                }
                            });
                } else {
                    Message msg = Message.obtain();
                    msg.obj = uploadPath.getPath();
                    uploadPhotoHandler.sendMessageDelayed(msg, 600L);
                }
            }
        } else {
            // With nothing to upload, report runs at once and returns immediately if no server
            // result has been collected.
            showProgressDialog();
            //提交String
            report();
        }
    }

    /**
     * Description 提交头像地址
     */
    private void report() {
        // Needs at least one uploaded result; only the first is used, as its path or, when that is
        // empty, its url.
        if (mUploadPathList == null || mUploadPathList.isEmpty()) {
            return;
        }
        int count = mUploadPathList.size();
        String url = mUploadPathList.get(0).getPath();
        if (TextUtils.isEmpty(url)) {
            url = mUploadPathList.get(0).getUrl();
        }
        // Passing riv_usericon's id makes commitPersonalInfo send the value as the avatar field.
        commitPersonalInfo(R.id.riv_usericon, url);
    }

    /**
     * 提交个人信息
     *
     * @param viewId
     * @param info   昵称/性别/头像
     */
    private void commitPersonalInfo(int viewId, String info) {
        // The viewId chooses which field is sent: the username-confirm id sends nick, the two
        // gender ids send sex, and riv_usericon sends avatar. Any other id sends nothing.
        if (viewId == R.id.tv_popwindow_username_confirm || viewId == R.id.tv_popwindow_order_male || viewId == R.id.tv_popwindow_order_female || viewId == R.id.riv_usericon) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The session is read directly from the "config" preferences file under "session_id".
            map.put("session", mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("session_id", ""));
            if (viewId == R.id.tv_popwindow_username_confirm) {
                map.put("nick", info);
            }
            if (viewId == R.id.tv_popwindow_order_female || viewId == R.id.tv_popwindow_order_male) {
                // Exactly "男" maps to sex 1; any other text maps to 2.
                if (info.equals("男")) {
                    map.put("sex", "1");
                } else {
                    map.put("sex", "2");
                }

            }
            map.put("site", "53");
            if (viewId == R.id.riv_usericon) {
                map.put("avatar", info);
            }
            ((PostFormBuilder) Utils.OkhttpPost()
                    .url(NetApi.NOTIFY_USERINFO))//
                    .params(map)//
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The server message is always shown; status 1 posts
                            // PhotoNitifyEventBean(1) so other subscribers can refresh the avatar.
                            int status = Utils.getErrcode(response);
                            String message = Utils.getErrMsg(response);
                            showToast(message);
                            if (status == 1) {
                                EventBus.getDefault().post(new PhotoNitifyEventBean(1));
                            }
                        }
                    });
        }
    }

    private void uploadPhotoVideoBack(Response response) {
        // Counts only successful uploads; the server's UploadEntity is kept once, with duplicates
        // found through contains and therefore equals.
        mAlreadyUpload++;
        UploadEntity result = (UploadEntity) response.getResult();
        if (!mUploadPathList.contains(result)) {
            mUploadPathList.add(result);
        }
        LogUtil.e(TAG, "到这了。。。。");
        // With one cropped file, the first successful response makes the count equal mPathList's
        // size, so the dialog closes and report sends the avatar.
        if (isPhotosAllUploaded()) {//上传图片完了
            LogUtil.e(TAG, "到这了。。。。isPhotosAllUploaded");
            dismiss();
            if (!mUploadPathList.isEmpty()) {
                // 修改信息
                report();
            } else {
                // 移除
                dismiss();
                showToast("提交失败");
            }
        }
    }

    /**
     * Description 检测所有图片是否全部上传完成
     */
    private boolean isPhotosAllUploaded() {
        // True only when every queued file has a successful response; a failed upload never
        // increments the counter, so the batch never completes.
        return (mPathList != null && mPathList.size() == mAlreadyUpload);
    }

    protected void showProgressDialog() {
        // The dialog is created once on first use and reused by later uploads.
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext,
                    "加载中...", false);
        }
        if (mUploadDialog != null && !mUploadDialog.isShowing()) {
            mUploadDialog.show();
        }
    }

    protected void dismiss() {
        // Safe to call repeatedly; it does nothing when no dialog exists or it is already hidden.
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * Description 检查登录状态
     */
    private boolean validate() {
        boolean isLogin = SharePreUtil.getBoolean(mContext, "login_state", false);
        if (!isLogin) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Description 裁剪图片并将裁剪后图片返回requestCode为5
     */
    private void startPhotoZoom(Uri uri) {
        try {
            // Requests a 1:1 crop written as JPEG to IMAGE_SAVE_PATH. uritempFile keeps that Uri
            // for dealZoomPhoto, because the result arrives as request 5.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", size_x);
            intent.putExtra("outputY", size_y);
            uritempFile = Uri.parse("file:///" + IMAGE_SAVE_PATH);
            intent.putExtra("output", uritempFile);
            // 图片输出格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 5);
        } catch (ActivityNotFoundException ane) {
            Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks for a 250 by 250 crop returned in the result data and written to cutFile, which is
        // created if it is missing. Its result also arrives as request 5 and is handled by
        // dealZoomPhoto, which reads uritempFile.
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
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
     * 加关注/取消关注
     */
    private void focusFriend() {
        // Without the login flag the user is sent to LoginActivity and no request is made.
        Boolean isLogin = SharePreUtil.getBoolean(mContext, "login_state", false);
        if (isLogin) {//是登陆状态
            // Each call toggles the follow state on the server; errors are silent and leave the
            // button unchanged.
            Utils.OkhttpGet()//
                    .url(NetApi.TOPIC_FREIEND_WATCH)//
                    .addParams("bewatchuserid", userId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int code;
                            String message;
                            code = Utils.getErrcode(response);
                            message = Utils.getErrMsg(response);
                            // On success FocusFriendRigEvent is posted, which this activity also
                            // subscribes to, so the header is fetched again. A message containing
                            // "取消" means the user was unfollowed.
                            if (code == 1) {
                                EventBus.getDefault().post(new FocusFriendRigEvent(1));
                                if (message.contains("取消")) {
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
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    private void toPreviewPhoto(ImageView imageView, String img) {
        /**
         * 创建图片路径的存储集合
         */
        ArrayList<String> data = new ArrayList<>();
        // A single-item list serves as both the source and thumbnail list, so the counts match and
        // index 0 is the tapped avatar.
        data.add(img);
        /**
         * 创建图片配置信息对象
         */
        TransferConfig config = TransferConfig.build()
                // TODO: 只是设置当前的缩略id，如果不设置也有，但是会与你预期的不符（高亮）
                .setNowThumbnailIndex(0)
                // TODO: 设置大图的url，注意：如果与缩略图的url个数不一致时，会加载默认的图片
                .setSourceImageList(data)
                // TODO: 设置小图的url
                .setThumbnailImageList(data)
                // TODO: 设置小图显示时候的占位图
                .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                // TODO: 设置大图加载失败时候的图片
                .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                // TODO: 设置大图加载时候的动画
                .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(data.size(), imageView))
                // TODO: 设置大图的进度条
                .setProgressIndicator(new ProgressPieIndicator())
                // TODO: 设置页码
                .setIndexIndicator(new NumberIndexIndicator())
                // TODO: 是否只是显示当前一张图片
                .setJustLoadHitImage(true)
                // TODO: 设置图片加载引擎
                .setImageLoader(GlideImageLoader.with(mContext))
                // TODO: 长按事件监听（长按可以显示一个dialog）
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int pos) {
                    }
                })
                // TODO: 创建
                .create();
        /**
         * 进行图片浏览的跳转
         */
        transferee.apply(config)
                .show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the finished activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * All three subscribers run on the main thread and re-fetch the header, so updateUI can change
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendRigEvent event) {
        requestPersonMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(SexChangeEvent event) {
        requestPersonMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendLeftEvent event) {
        requestPersonMsg();
    }

    /**
     * Pages the activity's own fragment and title lists, sharing the same list objects rather than
     * copies.
     */
    private class MyPostAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> mFragmentList = null;
        private int currentPageIndex = 0;
        private List<String> titles = null;

        public MyPostAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragmentList = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the shared list when it has entries; otherwise the superclass
            // default is used.
            if (titles != null && titles.size() > 0) {
                return titles.get(position);
            }
            return super.getPageTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position falls back to the first fragment instead of throwing.
            return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            if (mFragmentList != null && mFragmentList.size() != 0) {
                return mFragmentList.size();
            }
            return 0;
        }


        /**
         * Does not call super; it only detaches the fragment's root view from the pager container.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mFragmentList.get(position).getView());
        }

    }

    /**
     * Page-end and page-start analytics use the same label so each visit is paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "个人中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "个人中心");
    }


}
