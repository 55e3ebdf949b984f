/*
 * Shows a company account's home page. Each onResume fetches the profile with the session and the
 * "company" extra, then fills the header: avatar, title, fan count and follow button. The first
 * successful response also builds channel tabs from the profile's list URLs and binds them to
 * mViewPager through ChannelsAdapter and a MagicIndicator; later responses refresh only the
 * header. Two AppBarLayout offset listeners share mVerticalOffset to drive the collapsed title and
 * gate swipe-to-refresh. Tapping the header runs camera or album, then crop (request 5),
 * compression, a delayed Handler upload and a user-info update. EventBus stays registered from
 * init() to onDestroy().
 */
package listen.juyun.com.ui.activitys;

import android.annotation.TargetApi;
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
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import listen.juyun.com.bean.CompanyHomeBean;
import listen.juyun.com.bean.Response;
import listen.juyun.com.bean.UploadEntity;
import listen.juyun.com.bean.event.FocusFriendLeftEvent;
import listen.juyun.com.bean.event.FocusFriendRigEvent;
import listen.juyun.com.bean.event.PhotoNitifyEventBean;
import listen.juyun.com.bean.event.SexChangeEvent;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.indicator.ColorTransitionPagerTitleView;
import listen.juyun.com.indicator.CommonNavigator;
import listen.juyun.com.indicator.CommonNavigatorAdapter;
import listen.juyun.com.indicator.FragmentContainerHelper;
import listen.juyun.com.indicator.IPagerIndicator;
import listen.juyun.com.indicator.IPagerTitleView;
import listen.juyun.com.indicator.LinePagerIndicator;
import listen.juyun.com.indicator.MagicIndicator;
import listen.juyun.com.ui.ImageFactory;
import listen.juyun.com.ui.fragment.CommunityListFragment;
import listen.juyun.com.ui.fragment.CommunityListSecondFrag;
import listen.juyun.com.ui.fragment.MyPhotosFragment;
import listen.juyun.com.ui.fragment.RecyMoreHeadNoSwipeFrag;
import listen.juyun.com.ui.view.CameraAlbumDialog;
import listen.juyun.com.ui.view.WrapContentHeightViewPager;
import listen.juyun.com.ui.view.slideback.SlidingLayout;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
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
 * 企业号主页
 */

public class CompanyHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "CompanyHomeActivity";
    /**
     * These view fields are read from init() and initListener() onward without being assigned in
     * this class, so they must already be non-null before init() runs.
     */
    TabLayout toolbarTab;
    Toolbar toolbar;
    NestedScrollView nestedScrollView;
    RoundedImageView riv_usericon;

    TextView tv_my_username;

    AppBarLayout appBarLayout;
    WrapContentHeightViewPager mViewPager;
    CollapsingToolbarLayout collapsingToolbarLayout;
    RelativeLayout rl_top;
    CoordinatorLayout coordinator_Layout;
    SwipeRefreshLayout scroll_swipeRefreshLayout;
    /**
     * Filled only by initFragments with a post-list fragment and a photo fragment, in that order.
     */
    private ArrayList<Fragment> mFragmentList;

    private List<String> mTitleList;
    /**
     * Read from the "type" extra in init(). It selects the post URL in initFragments and allows
     * the address-book jumps in onClick only when it is 0.
     */
    private int mType = 0;  //0为自己的，否则为别人的

    /**
     * Backs both ChannelsAdapter and the navigator adapter, which read its size and entries live.
     * It is rebuilt only by updateUIFirst.
     */
    public List<CategoryMore> newsList = new ArrayList<>();  //频道列表
    private ChannelsAdapter mAdapter;
    /**
     * Last offset reported by the AppBarLayout: 0 when fully expanded and negative as it
     * collapses. updateUISecond reuses it to reapply the title without waiting for a new offset
     * event.
     */
    private int mVerticalOffset;
    /**
     * Set to NetApi.COMPANY_HOME_LIST in init(). requestPersonMsg uses it as the profile URL, so
     * init() must run before the first fetch.
     */
    private String mTopUrl = "";
    private String userId = "";

    TextView tv_watch;
    /**
     * tv_edit's selected state and text mirror the follow status; updateUIFirst, updateUISecond
     * and focusFriend all set the two together.
     */
    TextView tv_edit;
    /**
     * Company id from the intent, sent as "company" when fetching the profile and as
     * "bewatchuserid" when toggling the follow.
     */
    private  String company;



    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public boolean needUserDefinedStatusBar(){
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_companyhome;
    }

    @Override
    public void setSlideBack() {
        super.setSlideBack();
        //普通左右滑动返回
        new SlidingLayout(this).bindActivity(this);
    }

    /**
     * 设置状态栏
     */
    @Override
    public void setStatusBar() {
        super.setStatusBar();
        LogUtil.e(TAG,"手机系统--"+DeviceInfoUtils.getSystem()+"===Product Model: " + Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
        DeviceInfoUtils.getSystem().equals("sys_miui");
    }

    /**
     * True until the first successfully parsed profile response, so the tabs and pager adapter are
     * built exactly once per activity instance; later responses only refresh the header.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        // Must be paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_main_title_word_color));

        // toPreviewPhoto uses this instance, so avatar preview depends on init() having run.
        transferee = Transferee.getDefault(mContext);
        mType = getIntent().getIntExtra("type", 0);
        company =  getIntent().getStringExtra("company");
        // Initial display name. requestPersonMsg replaces it with the server title whenever that
        // title is non-empty.
        name =  getIntent().getStringExtra("name");
        mTopUrl = NetApi.COMPANY_HOME_LIST;
        // setToolBarReplaceActionBar must run first, since it installs the toolbar that
        // getSupportActionBar() returns. The title listener and the tab-to-pager linkage are
        // attached next; neither needs the profile data.
        setToolBarReplaceActionBar();
        setTitleToCollapsingToolbarLayout();
        setTabBindViewPager();
    }
    /**
     * 沉浸状态栏（4.4以上系统有效）
     */
    private void initStatusBar() {
        // Applies the translucent flag only from KitKat up, then tints the status bar. A
        // reflective call sets a dark-text flag when the window class exposes it. Any exception
        // from that reflection, such as a missing class, field or method, is swallowed, so other
        // devices keep the tint only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.jushi_main_blue);//通知栏所需颜色
        //MIUI状态栏字体设置
        Class clazz = getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // Reads the flag value from the class's static field at runtime, then invokes
            // setExtraFlags(flag, 0) on the window.
            Class layoutManager = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutManager.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutManager);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(getWindow(), darkModeFlag, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, using OR to set and AND with its
     * complement to clear, so other window flags are kept. setAttributes is needed because the
     * edited LayoutParams do not affect the window until they are written back.
     */
    @TargetApi(19)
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
    // 获取企业号的信息
    private void requestPersonMsg() {
        // GET request carrying the stored session and the company id. It runs on every onResume
        // and on each FocusFriendRigEvent or SexChangeEvent, so each of those refreshes the
        // header.
        Utils.OkhttpGet()
                .url(mTopUrl)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("company",company)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A null parse result is ignored. Any exception raised while filling
                            // the UI, such as a null result or a null watch status, is caught
                            // below and only printed, so the header then keeps its previous
                            // values.
                            CompanyHomeBean PersonBean = Utils.fromJson(response, CompanyHomeBean.class);
                            if (PersonBean != null) {
                                // Photo string with the same home-URL prefix that the header
                                // image load adds to relative paths.
                                String photo = PersonBean.getResult().getPhoto();
                                avater = TextUtils.isEmpty(photo) || photo.contains("http") ? photo : NetApi.getHomeURL() + photo;
                                // Keeps the previous name, first the intent extra, when the server
                                // title is empty. Example: extra "A", server title "" gives name
                                // "A".
                                name = TextUtils.isEmpty(PersonBean.getResult().getTitle()) ? name : PersonBean.getResult().getTitle();
                                if (isFirst) {
                                    updateUIFirst(true, PersonBean);
                                    isFirst = false;   //刷新第一次数据，加载fragment
                                } else {
                                    updateUISecond(true, PersonBean);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fills the header and rebuilds newsList from the profile's non-null list URLs in a fixed
     * order: dynamic, live, short video, text-image. It then builds the pager and navigator.
     * Example: only the live and video lists present gives two tabs, index 0 live and index 1
     * short video.
     */
    private void updateUIFirst(boolean isInit, CompanyHomeBean PersonBean) {
              /*头像**************************************************************/
              if (TextUtils.isEmpty(PersonBean.getResult().getPhoto())) {
                  riv_usericon.setImageResource(R.mipmap.jushi_logo_jushi);
              } else {
                  if (PersonBean.getResult().getPhoto().contains("http")) {
                      Utils.loadingImage(riv_usericon, PersonBean.getResult().getPhoto());
                  } else {
                      Utils.loadingImage(riv_usericon, (NetApi.getHomeURL() + PersonBean.getResult().getPhoto()));
                  }
              }
              /*昵称**************************************************************/
              if (!TextUtils.isEmpty(PersonBean.getResult().getTitle())) {
                  tv_my_username.setText(PersonBean.getResult().getTitle());
              }
               /*粉丝数**************************************************************/
              tv_watch.setText(TextUtils.isEmpty(PersonBean.getResult().getWatchount()) ? "" : "粉丝: "+ PersonBean.getResult().getWatchount());

        // Cleared first so a repeated call cannot append a second copy of each channel.
        newsList.clear();
        if (PersonBean.getResult().getDynamic() != null) {
            CategoryMore MoreBean =new CategoryMore();
            MoreBean.setChannelName("动态");
            MoreBean.setListUrl(PersonBean.getResult().getDynamic());
            newsList.add(MoreBean);
        }
        if (PersonBean.getResult().getLive_list() != null) {
            CategoryMore MoreBean =new CategoryMore();
            MoreBean.setChannelName("直播");
            MoreBean.setListUrl(PersonBean.getResult().getLive_list());
            newsList.add(MoreBean);
        }
        if (PersonBean.getResult().getVideo_list() != null) {
            CategoryMore MoreBean =new CategoryMore();
            MoreBean.setChannelName("短视频");
            MoreBean.setListUrl(PersonBean.getResult().getVideo_list());
            newsList.add(MoreBean);
        }
        if (PersonBean.getResult().getTextimage_list() != null) {
            CategoryMore MoreBean =new CategoryMore();
            MoreBean.setChannelName("图文");
            MoreBean.setListUrl(PersonBean.getResult().getTextimage_list());
            newsList.add(MoreBean);
        }

              /*是否关注**************************************************************/
              if (PersonBean.getResult().getWatchstatus().equals("0")) {
                  tv_edit.setText("关注");
                  tv_edit.setSelected(false);
              } else {
                  tv_edit.setText("已关注");
                  tv_edit.setSelected(true);
              }
            // Must come after newsList is filled, because the pager and navigator counts are read
            // from it.
            initMagicIndicator();
    }


    /**
     * Refresh path used after the tabs exist. It updates the header and follow button the same way
     * as updateUIFirst but leaves newsList and the pager untouched.
     */
    private void updateUISecond(boolean isInit, CompanyHomeBean PersonBean) {

            if (TextUtils.isEmpty(PersonBean.getResult().getPhoto())) {
                riv_usericon.setImageResource(R.mipmap.jushi_logo_jushi);
            } else {
                if (PersonBean.getResult().getPhoto().contains("http")) {
                    Utils.loadingImage(riv_usericon, PersonBean.getResult().getPhoto());
                } else {
                    Utils.loadingImage(riv_usericon, (NetApi.getHomeURL() + PersonBean.getResult().getPhoto()));
                }
            }
            /*昵称**************************************************************/
            if (!TextUtils.isEmpty(PersonBean.getResult().getTitle())) {
                tv_my_username.setText(PersonBean.getResult().getTitle());
            }
            /*粉丝数**************************************************************/
            tv_watch.setText(TextUtils.isEmpty(PersonBean.getResult().getWatchount()) ? "" :"粉丝: "+ PersonBean.getResult().getWatchount());
            // Posted on every refresh after the first, including ones triggered by this activity's
            // own event subscriptions.
            EventBus.getDefault().post(new FocusFriendLeftEvent(1));



            if (PersonBean.getResult().getWatchstatus().equals("0")) {
                tv_edit.setText("关注");
                tv_edit.setSelected(false);
            }else {
                tv_edit.setText("已关注");
                tv_edit.setSelected(true);
            }

        // The offset listener only fires when the bar moves, so the title is recomputed here after
        // name may have changed. Example: rl_top 400 px high gives a threshold of -200; an offset
        // of -250 shows the title, -100 clears it.
        if(mVerticalOffset <= -rl_top.getHeight()/2 ){     //自动控制title是否显示
            //绘制文字到中心
            if(!TextUtils.isEmpty(name)) {
                collapsingToolbarLayout.setTitle(name + "的主页");
            } else {
                collapsingToolbarLayout.setTitle("企业主页");
            }
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(
                    R.color.jushi_black));

        } else {
            //重置title(因为：第一次，<= 不满足，所以当滑动下来时候，<= 满足，此时绘制到中心就会保留原来上次的参数)
            collapsingToolbarLayout.setTitle("");
        }
    }
    /**
     * 帖子和相册两个子fragment
     */
    private void initFragments() {
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        CategoryMore MoreBean = new CategoryMore();
        if (mType == 0) {
            MoreBean.setChannelName("我的帖子");
            mTitleList.add("帖子");
            mTitleList.add("相册");
            MoreBean.setListUrl(NetApi.POST_MINE);
        } else {
            MoreBean.setChannelName("帖子");
            mTitleList.add("帖子");
            mTitleList.add("相册");
            MoreBean.setListUrl(NetApi.POST_OTHER);
        }

        // Marks the post channel as neither an external link nor a community channel before
        // handing it to CommunityListFragment.
        MoreBean.setExlink(false);
        MoreBean.setId(userId);
        MoreBean.setCommunity(false);
        mFragmentList.add(CommunityListFragment.getInstance(MoreBean, userId, false));
        mFragmentList.add(MyPhotosFragment.getInstance(mType, userId));
    }

    @Override
    public void initData() {
    }
    private void setViewPagerAdapter() {
    }

    @Override
    public void initView() {

    }
    @Override
    public void initListener() {
    // Any scroll of the nested scroll view disables refresh. Only the AppBarLayout listener below
    // turns it back on, once the offset returns to 0.
    nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            //滚动时禁用刷新
            scroll_swipeRefreshLayout.setEnabled(false);
        }

    });


       // AppBarLayout偏移时控制下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.e(TAG,"verticalOffset" + verticalOffset);
                // Refresh is allowed only when the bar is fully expanded (offset 0); any negative
                // offset disables it.
                if(verticalOffset < 0){//appbar滑动时verticalOffset为负值
                    scroll_swipeRefreshLayout.setEnabled(false);//appbar没有完全展开时禁止刷新，防止下拉刷新与appbar的滑动错乱
                }else{
                    scroll_swipeRefreshLayout.setEnabled(true);
                }
            }
        });

        // This activity is the refresh listener, and onRefresh only stops the spinner.
        scroll_swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setToolBarReplaceActionBar() {
        // Must precede getSupportActionBar(), which returns the action bar installed from this
        // toolbar.
        setSupportActionBar(toolbar);
        //替换掉toolbar的箭头
        Drawable indicator = getResources().getDrawable(R.mipmap.jushi_ic_gray_back_left);
        getSupportActionBar().setHomeAsUpIndicator(indicator);
        //显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow closes the activity directly instead of going through the options
        // menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds a second offset listener to the same AppBarLayout. This one stores the offset in
     * mVerticalOffset and shows the collapsed title once the bar has moved up by at least half of
     * rl_top's height.
     */
    private void setTitleToCollapsingToolbarLayout() {
        //当前的一个偏移量
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
                // Half of rl_top's height, negated, because offsets grow more negative as the bar
                // collapses. rl_top must be laid out for the height to be non-zero.
                if(verticalOffset <= -rl_top.getHeight()/2 ){     //自动控制title是否显示
                    //绘制文字到中心
                    LogUtil.e(TAG,"name==" + name + "--mVerticalOffset==" + mVerticalOffset);
                    if(!TextUtils.isEmpty(name)){
                        collapsingToolbarLayout.setTitle(name+"的主页");
                    } else {
                        collapsingToolbarLayout.setTitle("企业主页");
                    }
                    //展开文字，服务于收缩时间的中间状态
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(
                            android.R.color.transparent));
                    //折叠文字
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(
                            R.color.jushi_black));
                } else {
                    //重置title(因为：第一次，<= 不满足，所以当滑动下来时候，<= 满足，此时绘制到中心就会保留原来上次的参数)
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
    }


        /**
         * 支持可左右拖动tab
         */
        private void initMagicIndicator() {
            /*
            设置适配器
             */
            mAdapter = new ChannelsAdapter(getSupportFragmentManager());
            // A fresh ChannelsAdapter is created each call; the isFirst check in requestPersonMsg
            // limits this to the first response.
            mViewPager.setAdapter(mAdapter);
            MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator4);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            // In adjust mode the title views share the navigator's width instead of scrolling.
            commonNavigator.setAdjustMode(true); //是否是自适应模式

            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Read live from newsList, so the tab count matches the pager's count as long
                    // as both use the same list.
                    return newsList.size();
                }
                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(Color.BLACK);
                    simplePagerTitleView.setSelectedColor(getResources().getColor(
                            R.color.jushi_main_blue));
                    simplePagerTitleView.setText(newsList.get(index).getChannelName());
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title selects the matching pager page; the index is
                            // captured per title view.
                            mViewPager.setCurrentItem(index);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // Indicator line is 1.5 dp high and 46 dp wide in the main blue color.
                    indicator.setLineHeight(Utils.dip2px(1.5f));
                    indicator.setMode(2); // 使用下面设置的固定线宽
                    indicator.setLineWidth(Utils.dip2px(46));
                    indicator.setColors(getResources().getColor(
                            R.color.jushi_main_blue));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);

            // 实现该效果的关键 ---> 设置分割样式
            LinearLayout titleContainer = commonNavigator.getTitleContainer();
            // A ColorDrawable with no color set draws nothing. Overriding its intrinsic width
            // turns it into a 15 dp transparent gap between neighbouring titles.
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerDrawable(new ColorDrawable() {
                @Override
                public int getIntrinsicWidth() {
                    return Utils.dip2px(15);
                }
            });

            // Only page selection is forwarded to the helper, not scroll progress, so the
            // indicator is moved by the helper's animation with the overshoot interpolator rather
            // than following a drag.
            FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
            fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f)); // 设置回弹插值器
            fragmentContainerHelper.setDuration(300); // 设置滚动时间
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    fragmentContainerHelper.handlePageSelected(position);
                }
            });
        }

    /**
     * 设置ViewPager适配器并绑定TabLayout
     */
    private void initAdapter() {
        // Binds a new ChannelsAdapter and lets TabLayout build its tabs from the adapter's page
        // titles.
        mAdapter = new ChannelsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        toolbarTab.setupWithViewPager(mViewPager);
    }

    /**
     * TabLayout与ViewPager联动
     */
    private void setTabBindViewPager() {
        // Two-way link: pager scrolls update toolbarTab, and tab taps select pager pages. Both
        // listeners stay attached when the adapter is later replaced.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

    }

    /**
     * name feeds the collapsed title "name的主页"; when empty the title falls back to "企业主页".
     */
    private String name = "";
    private String avater = "";

    /**
     * Maps each newsList entry to a list fragment. External-link entries and plain entries both
     * get RecyMoreHeadNoSwipeFrag; community entries get CommunityListSecondFrag.
     */
    private class ChannelsAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            // A null entry yields a null fragment; a position past the list's end throws from
            // get().
            CategoryMore channel = newsList == null ? null : newsList.get(position);
            if (channel == null) {
                System.out.println("这里返回为空");
                return null;
            }
            boolean isExlink = channel.isExlink();
            boolean isCommunity = channel.isCommunity();

            if (isExlink) {
                return RecyMoreHeadNoSwipeFrag.getInstance(channel);
            }
            if (isCommunity) {
                return CommunityListSecondFrag.getInstance(channel);
            }
            return RecyMoreHeadNoSwipeFrag.getInstance(channel);
        }

        @Override
        public int getCount() {
            // Size 0 or the list's size; both branches give the list size when it is non-null.
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with "" turns a null channel name into the text "null" instead of
            // failing.
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 直接结束刷新动画
        scroll_swipeRefreshLayout.setRefreshing(false);

    }


    /**
     * Handles clicks by view id. The two message entries open AddressBookActivity on tab 0 or 1,
     * but only on the own page (mType 0). The follow button requires login, the avatar opens a
     * preview, and the header area opens the photo chooser. The Intent is built up front but
     * started only by the first two branches.
     */
    public void onClick(View v) {

        Intent it = new Intent(mContext, AddressBookActivity.class);
        int id = v.getId();
        if (id == R.id.tv_message) {
            //1、点击跳转至手机通讯录
            if (mType == 0) {
                it.putExtra("position", 0);
                startActivity(it);
            }
        } else if (id == R.id.tv_message_friend) {
            //2、进入邀请好友的（无通讯录）
            if (mType == 0) {
                it.putExtra("position", 1);
                startActivity(it);
            }
        } else if (id == R.id.tv_edit) {
            // A logged-out tap only gets a toast here; focusFriend's own branch that opens
            // LoginActivity is not reached from this path.
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                focusFriend();
            } else {
                showToast("请先登录");
            }
        } else if (id == R.id.riv_usericon) {
            toPreviewPhoto(riv_usericon,avater);
        } else if (id == R.id.rl_head) {
            showCameraAlbumDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*关注接口*/
    private void focusFriend(){
        // GET to the watch endpoint with the company id. The server message decides the new state:
        // errcode 1 with a message containing "取消" means the follow was removed, any other success
        // message means followed.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet()
                    .url(NetApi.COMPANY_WATCH)
                    .addParams("bewatchuserid",company)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            int errcode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            if (errcode == 1) {
                                // Posted before the button changes, on every successful toggle in
                                // either direction.
                                EventBus.getDefault().post(new FocusFriendLeftEvent(1));
                                if (errMsg.contains("取消")) {
                                    tv_edit.setText("关注");
                                    tv_edit.setSelected(false);
                                } else {
                                    tv_edit.setText("已关注");
                                    tv_edit.setSelected(true);
                                }

                            }

                        }

                        // Network failures leave the button unchanged.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    /**
     *  切换头像弹窗
     */
    private void showCameraAlbumDialog() {
        //头像
        CameraAlbumDialog commentdDg = new CameraAlbumDialog(mContext, false);
        commentdDg.setOnItemClickListener(new CameraAlbumDialog.ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                switch (position) {
                    case 0://拍照
                        // With no EXTRA_OUTPUT, the camera returns only a small bitmap in the
                        // "data" extra, which onActivityResult reads.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 1);
                        break;

                    case 1://相册
                        Intent itt = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(itt, ALBUM);
                        break;

                    default:
                        break;
                }
            }
        });
        commentdDg.show();
    }

    /**
     * Set by startPhotoZoom to the crop output location before the crop launches; dealZoomPhoto
     * decodes from it when request 5 returns.
     */
    private  Uri uritempFile;
    // 相册请求码
    private static final int ALBUM = 2;
    // 图片存放的地址
    private static final String IMAGE_SAVE_PATH = Constants.CACHE_DIR + "demo.jpg";
    /**
     * 当Intent返回时被调用。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves everything
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode" + requestCode);
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {//相机
                LogUtil.e(TAG, "拍照回来的intent：" + data.toString());

                // The thumbnail bitmap is inserted into the media store to obtain a content URI
                // string, because the crop intent takes a URI rather than a bitmap.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                String path = MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, "title", null);
                Uri uri = Uri.parse(path);
                //现在拿的到的data是uri
                startPhotoZoom(uri);
            } else if (requestCode == ALBUM) {//相册
                // The gallery may return no data or no URI; either case stops the flow silently.
                if (data != null) {
                    Uri uri = data.getData();
                    LogUtil.e(TAG, "相册回来的uri:" + uri);
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }
            } else if (requestCode == 5) {

                // Request 5 is the crop result; the cropped file is read from uritempFile.
                dealZoomPhoto();//最终处理压缩的图片
            }
        }
    }

    /**
     * Decodes the cropped image from uritempFile and recompresses it to IMAGE_SAVE_PATH. It then
     * replaces mPathList with that single entry, shows it, and starts the upload. Exceptions are
     * only printed, so a failure leaves the old avatar on screen.
     */
    private void dealZoomPhoto() {
        LogUtil.e(TAG, "裁剪回来");
        Bitmap bitmap;

        String path;
        try {
            if (null != uritempFile) {
                InputStream in = getContentResolver().openInputStream(uritempFile);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap != null) {
                    path = IMAGE_SAVE_PATH;
                    // The compression result only controls the log line; the flow continues with
                    // the same path either way.
                    if (Utils.compressBitmap2file(bitmap, path)) {
                        LogUtil.e("剪裁之后图片地址", path);
                    }
                    if (!CommonUtils.isNull(path)) {
                        // Clearing first keeps exactly one pending avatar, so isPhotosAllUploaded
                        // expects one upload.
                        if (mPathList != null) {
                            mPathList.clear();
                        }
                        UploadEntity uploadEntity = new UploadEntity();
                        uploadEntity.setVideo(false);
                        uploadEntity.setPath(path);
                        mPathList.add(uploadEntity);
                        initDisplay(path);//显示裁剪后的头像并上传
                    }
                }else{
                    Toast.makeText(this,"裁剪失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                LogUtil.e(TAG, "uritempFile为空");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the local file right away, before the upload finishes, then starts submit().
     */
    private void initDisplay(String path) {
        Bitmap btp = BitmapFactory.decodeFile(path);
        riv_usericon.setImageBitmap(btp);
        submit();
    }
    /**
     * 记载所有的已上传图片
     */
    private ArrayList<UploadEntity> mUploadPathList = new ArrayList<>();
    /**
     * 需要压缩的图片和视频集合
     */
    private ArrayList<UploadEntity> mPathList = new ArrayList<>();
    /**
     * Counts successful upload responses since the last submit(); compared with mPathList's size
     * to detect completion.
     */
    private int mAlreadyUpload = 0;  //已上传完成数量
    private ProgressDialog mUploadDialog;
    private File cutFile;
    /**
     * Requires login. For each pending entry it compresses the file through ImageFactory into
     * compressStr. Video entries post the compressed file directly. Image entries queue their
     * original path to uploadPhotoHandler 600 ms later. The counters are reset first so one submit
     * is tallied on its own.
     */
    private void submit() {
        // validate
        if (!validate()) {
            return;
        }
        if (mPathList != null&& !mPathList.isEmpty()) {
            mAlreadyUpload = 0;
            mUploadPathList.clear();
            for (UploadEntity mModel : mPathList) {
                // The dialog is created once and shown only if hidden, so calling this inside the
                // loop shows one dialog.
                showProgressDialog();  //图片上传慢，进度条友好
                File file = null;
                try {
                    File mImageFile = new File(mModel.getPath());
                    Bitmap bm = ImageFactory.getCompressBtimap(mImageFile.getAbsolutePath());
                    compressStr = ImageFactory.getCompressPath(bm, mImageFile);
                    // The compressed file has already been written from this bitmap, so its memory
                    // is released right away.
                    bm.recycle();// 回收内存
                    file = new File(compressStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mModel.isVideo()){
                    Utils.OkhttpPost()
                            .url(NetApi.URL_UPLOAD_PHOTO)
                            .addFile("file", "network_head.jpeg", file)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    showToast("网络错误，上传图片失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                }
                            });
                }else {
                    // Message.obtain reuses a pooled message; the path travels in obj and is read
                    // back in handleMessage.
                    Message msg = Message.obtain();
                    msg.obj = mModel.getPath();
                    uploadPhotoHandler.sendMessageDelayed(msg,600);
                }
            }
        } else {
            showProgressDialog();
            report();
        }
    }


    private String compressStr;
    /**
     * 上传图片的handler
     */
    private Handler uploadPhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // A null or empty path is dropped without closing the dialog.
            if (CommonUtils.isNull(path)) {
                return;
            }
            Utils.OkhttpPost()
                    .url(NetApi.URL_UPLOAD_PHOTO)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("site", "53")
                    .addFile("file", "network_head.jpeg", new File(path))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismiss();
                            showToast("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The dialog closes before parsing. Parse failures show a failure
                            // toast, and a non-1 status only shows the server message.
                            dismiss();
                            try {
                                Response mResponse = Utils.fromJson(response, Response.class);
                                showToast(mResponse.getMessage());
                                if (mResponse.getStatus() == 1) {
                                    uploadPhotoVideoBack(mResponse);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("上传图片失败");
                            }

                        }
                    });
        }
    };

    /**
     * Counts one successful upload and records its server entity. When the count reaches
     * mPathList's size, it reports the avatar. Example: one pending avatar gives size 1, and the
     * first success makes the count 1, which triggers report().
     */
    private void uploadPhotoVideoBack(Response response) {
        mAlreadyUpload++;
        // Assumes the parsed response's result is an UploadEntity; any other type throws
        // ClassCastException, which the caller's catch swallows.
        UploadEntity result = (UploadEntity) response.getResult();
        if (!mUploadPathList.contains(result)) {
            mUploadPathList.add(result);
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
     * Exact equality, so more responses than pending entries would never count as complete again.
     */
    private boolean isPhotosAllUploaded() {
        return mPathList != null && mPathList.size() == mAlreadyUpload;
    }

    /**
     * Uses only the first uploaded entry, preferring its path and falling back to its url when the
     * path is empty. The riv_usericon id makes commitPersonalInfo send it as the avatar.
     */
    private void report() {//上报头像地址
        if (mUploadPathList == null || mUploadPathList.isEmpty()) {
            return;
        }
        int size = mUploadPathList.size();
        String url="";
        if (size >= 1) {
            UploadEntity video = mUploadPathList.get(0);
            url = video.getPath();
            if (TextUtils.isEmpty(url)) url = video.getUrl();
        }


        commitPersonalInfo(R.id.riv_usericon,url);

    }

    /**
     * Builds update parameters from the id of the view that triggered it: nickname confirm sends
     * "nick", the male or female options send "sex", the avatar sends "avatar". Session and site
     * are always included. Ids outside these four send nothing.
     */
    private  void commitPersonalInfo(int  viewsType, String flag){
        if (viewsType == R.id.tv_popwindow_username_confirm || viewsType == R.id.tv_popwindow_order_male
                || viewsType == R.id.tv_popwindow_order_female || viewsType == R.id.riv_usericon) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("session", mContext.getSharedPreferences("config", MODE_PRIVATE).getString("session_id", ""));
            if (viewsType == R.id.tv_popwindow_username_confirm) {
                paramsMap.put("nick", flag);//昵称
            }
            if (viewsType == R.id.tv_popwindow_order_female || viewsType == R.id.tv_popwindow_order_male) {
                // Only the exact string "男" maps to "1"; anything else, including the female
                // option, maps to "2".
                if (flag.equals("男")) {
                    paramsMap.put("sex", "1");
                } else {
                    paramsMap.put("sex", "2");
                }
            }
            paramsMap.put("site", "53");

            if(viewsType == R.id.riv_usericon){
                paramsMap.put("avatar", flag);// 头像
            }
            Utils.OkhttpPost()
                    .url(NetApi.NOTIFY_USERINFO)
                    .params(paramsMap)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络错误");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The server message is toasted whatever the outcome; only errcode 1
                            // posts the avatar-changed event.
                            int errcode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            showToast(errMsg);
                            if (errcode == 1) {

                                //通知头像已修改
                                EventBus.getDefault().post(new PhotoNitifyEventBean(1));

                            }
                        }
                    });
        }
    }

    /**
     * Creates the dialog lazily once and reuses it afterwards; it is shown only when not already
     * showing.
     */
    protected void showProgressDialog() {
        if (mUploadDialog == null) {
            mUploadDialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中...", false);
        }

        if (mUploadDialog != null && !mUploadDialog.isShowing()) {
            mUploadDialog.show();
        }
    }

    /**
     * Safe to call repeatedly; it does nothing when the dialog is absent or already hidden.
     */
    protected void dismiss() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * Returns true only when the stored login state is true; otherwise it toasts and submit()
     * stops.
     */
    private boolean validate() {
        if(SharePreUtil.getBoolean(mContext, "login_state", false)) {}else{
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }




    /**
     * 裁剪输出尺寸
     */
    private int size_x = 320;
    /**
     * Square output in pixels for the crop intent, matching its 1:1 aspect ratio.
     */
    private int size_y = 320;
    /**
     * Launches the system crop action on the given URI with a 1:1 ratio and 320x320 output,
     * writing a JPEG to IMAGE_SAVE_PATH. uritempFile is set before launch so dealZoomPhoto can
     * find the result. A device with no crop handler gets a toast instead.
     */
    private void startPhotoZoom(Uri uri) {

        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size_x);
            intent.putExtra("outputY", size_y);
            uritempFile = Uri.parse("file:///" + IMAGE_SAVE_PATH);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 5);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Variant crop request with 250x250 output, face detection off, return-data on, and output to
     * Constants.TAKE_PICTURE_PATH, creating that file if absent. It uses the same request code 5
     * as startPhotoZoom.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("noFaceDetection", true);// 是否需要人脸识别
        intent.putExtra("return-data", true);
        // 图片输出文件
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
     * Opens a full-screen viewer over a one-item list: the same URL serves as source and thumbnail
     * at index 0, and iv_photo is the origin view for the transition. The logo is shown when the
     * image is missing or fails to load.
     */
    private   void toPreviewPhoto(ImageView iv_photo, String img_url) {

        ArrayList<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(img_url);

        int nowThumbnailIndex = 0;
        TransferConfig config = TransferConfig.build()
                .setNowThumbnailIndex(nowThumbnailIndex)
                .setSourceImageList(imageUrlList)
                .setThumbnailImageList(imageUrlList)
                .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(imageUrlList.size(), iv_photo))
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
        // transferee comes from init(); apply() installs this config before show().
        transferee.apply(config).show();

    }

    private  Transferee transferee;

    @Override
    protected void onDestroy() {
        LogUtil.e(TAG, "onDestroy");
        // Unregistering here matches the register in init(), so events stop reaching a destroyed
        // activity.
        super.onDestroy();
        // 从所有事件订阅队列移除订阅者
        EventBus.getDefault().unregister(this);
    }
    /**
     * 收到事件后刷新企业号数据
     *
     * @param eventBus
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendRigEvent eventBus) {
        requestPersonMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(SexChangeEvent eventBus) {
        requestPersonMsg();
    }


    @Override
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        // Page-statistics end call, paired with the start call in onResume under the same page
        // name.
        StatService.onPageEnd(CompanyHomeActivity.this, "企业号首页");
    }


    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume");
        // Fetching on every resume makes returning from another screen refresh the header and
        // follow state; the first resume after launch also builds the tabs.
        requestPersonMsg();
        super.onResume();
        StatService.onPageStart(CompanyHomeActivity.this, "企业号首页");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e(TAG, "onRestart");
    }
    /**
     * Pager adapter over a fixed list of fragments and titles supplied by the caller; it is not
     * tied to newsList.
     */
    private class MyPostAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> mFragmentList = null;// 存放多个子页面的集合
        private int currentPageIndex = 0;// 记录当前选中页
        private List<String> titles = null;

        public MyPostAdapter(FragmentManager fm, ArrayList<Fragment> fragments,
                             List<String> titles) {
            super(fm);
            mFragmentList = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions fall back to the first fragment instead of throwing, as long
            // as the list is not empty.
            if (position < mFragmentList.size()) {
                return mFragmentList.get(position);
            }
            return mFragmentList.get(0);
        }

        @Override
        public int getCount() {
            return mFragmentList == null || mFragmentList.size() == 0 ? 0 : mFragmentList
                    .size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titles != null && titles.size() > 0) {
                // Titles are used whenever the list is non-empty, so it must have at least as many
                // entries as there are fragments.
                return titles.get(position);
            } else {
                return super.getPageTitle(position);
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the fragment's view from the container and does not call the
            // superclass, so FragmentStatePagerAdapter's own removal and state saving are skipped.
            container.removeView(mFragmentList.get(position).getView());
        }

    }
}
