/*
 * Hosts a four-tab home screen. onCreate may open a callback web page, then posts a session-based
 * auto-login whose reply either saves the returned user profile through LoginUtils or sends the
 * user to login and closes this screen; after that it binds views and listeners and shows tab 0. A
 * tab click flows from onClick through selectTab, which restyles the bottom bar and title, to
 * showFragment, which lazily creates each tab's fragment through createFragment and hides the
 * previous one. currentTab is the shared state both methods check, so selecting the current tab
 * again does nothing. The top-right button opens a positioned, animated popup whose entries launch
 * task or topic creation screens or hand share data to the externally registered share callback,
 * which is told on destroy that sharing ended. Helper paths fetch a messaging token, share a web
 * page with a loaded image and build an exit confirmation dialog.
 */
package com.calberia.juxian.activity.dynamic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.Manager.DataManager;
import com.calberia.juxian.R;
import com.calberia.juxian.fragment.CircleFragment;
import com.calberia.juxian.fragment.LiveManagerFragment;
import com.calberia.juxian.fragment.LocationFragment;
import com.calberia.juxian.fragment.PersonalFragment;
import com.calberia.juxian.fragment.WorkGroupFragment;
import com.calberia.juxian.activity.mycenter.CreatBaoTiActivity;
import com.calberia.juxian.activity.mycenter.CreatTaskActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.bean.UserBean;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.service.MyLocationService;
import com.calberia.juxian.util.ActivitiesManager;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.Util;
import com.calberia.juxian.view.DragPointView;
import com.calberia.juxian.view.ExitDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener so one handler receives the bottom tab clicks, the center button
 * and the message dot, and DragPointView.OnDragListencer so the dot can be cleared by dragging it
 * away.
 */
public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener , DragPointView.OnDragListencer{
    private String logTag = "HomeActivity-->";
    private HomeActivity activity = this;

    /**
     * Static, so it is shared by every instance for the life of the process; the copy-on-write
     * list lets other code append entries while logMessages iterates without a
     * ConcurrentModificationException.
     */
    public static List<String> messageLog = new CopyOnWriteArrayList<>();
    private DragPointView dragPointView;// 消息点
    CircleFragment dynamicFragment;
    PersonalFragment personalFragment;
    LocationFragment locationFragment;
    private TextView    backButton;
    LiveManagerFragment managerFragment;
    /**
     * Indexed by tab number 0 to 3, in the same order as tabViews; a slot stays null until
     * createFragment fills it on first selection and is never cleared here, so later selections
     * reuse the same fragment.
     */
    private Fragment[] tabFragments = new Fragment[4];
    private ImageView   userAvatarView;
    private TextView    titleText;
    private ImageView topIcon;
    private ImageView shareButton;
    private TextView centerTabButton;
    /**
     * Order matters: position i is the tab index passed to selectTab, so 0 is the new tab, 1
     * manager, 2 location (shown as the work group page) and 3 personal.
     */
    private View[]  tabViews;
    //底部四个图标的textview
    TextView dynamicTabIcon,workgroupTabIcon,managerTabText,personalTabIcon;
    private PopupWindow sharePopup;
    private View sharePopupView;
    private String shareTitle;
    private String shareUrl;
    private ProgressDialog progressDialog;
    private String shareSummary;
    private String shareLogo;
    SharedPreferences prefs;
    String userId, sessionId, rongToken;
    String userName, avatarUrl;
    String encodedValue = "jA6pSMEj2R5+Zau1kDftYU866WySma2uvt2BKOH84wt+7n6ZFHkRsDPGPFkxJe/8GjAoz3EN+frN1GVLOc+HOg==";
    private boolean flag;
    private double latitude, longitude;
    private String city,address,district;
    private String userCompany;
    /**
     * Taken from JxEntryManager.mJxShare; when null, the invite entry in the share popup is hidden
     * and onDestroy skips onShareEnd.
     */
    private OnJXShareClickCallBack shareCallback;

    private ExitDialog exitDialog;
    /**
     * Only assigned when the exit dialog is confirmed, to read the progress value that is saved
     * before the process ends.
     */
    private DataManager progressManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("oncreate","重新开始");
        setContentView(R.layout.juxian_activity_home);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        boolean callbackshow = LoginUtils.getcallbackshow(activity);
        String callbackName = LoginUtils.getCallbackName(activity);
        Intent callIntent = getIntent();
        // The callback page opens only when extra "info" is 2, the stored show flag is true and
        // the stored callback name is not empty; a missing extra defaults to 0 and skips it.
        if (null != callIntent) {
            int info = callIntent.getIntExtra("info", 0);
            if (info == 2) {
                if (callbackshow) {
                    if(!CommonUtils.isNull(callbackName)){
                        CommonWebActivity.start(activity, "", callbackName);
                    }
                }
            }
        }
        //获取用户数据
        autoLogin();
        // The auto-login request above runs asynchronously, so the views are built right away from
        // whatever company name is already stored; a failed reply later finishes this activity
        // after this setup has run.
        initViews();
        initOptions();
        initListeners();
    }


    //获取融云token
    private void fetchRongToken() {
        shareCallback = JxEntryManager.mJxShare;
        // Falls back to a default avatar address when none is stored, so the token request always
        // carries an avatar parameter.
        if (CommonUtils.isNull(avatarUrl)){
            avatarUrl = "http://testimg.example/user/user.png";
        }
        // Session id, user id, name and avatar are added as body parameters to an xUtils GET
        // request; the reply is parsed in the callback below.
        final RequestParams params = new RequestParams(Constants.GET_TOKEN);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("username", userName);
        params.addBodyParameter("avatar", avatarUrl);
        CommonUtils.getRequestParameters(params, logTag + "自动登录接口参数:");
        x.http().get(params, new Callback.CommonCallback<String>() {
            private String message;
            // Holds the last parsed reply code; it starts at -1, so it equals 200 only after a
            // reply reports success.
            private int code = -1;

            @Override
            public void onSuccess(String responseObject) {
                parseResponse(responseObject);
            }

            public void parseResponse(String responseObject) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_AUTO_LOGIN + "\n请求结果:" + responseObject);
                if (null == responseObject) {
                    LogUtils.i(logTag, "登录失败");
                    return;
                }
                try {
                    // Invalid JSON or a missing "message" or "result" key throws JSONException,
                    // which is only printed; because "result" is read before the code check, a
                    // reply without it never reaches the failure toast.
                    JSONObject jsonObj = new JSONObject(responseObject);
                    message = jsonObj.getString("message");
                    // optInt gives 0 when "code" is absent, which takes the failure toast branch.
                    code = jsonObj.optInt("code");
                    JSONObject resultObject = jsonObj.getJSONObject("result");
                    if (code == 200) {
                        // On success the token is kept in the field and saved through LoginUtils
                        // before checkTokenValid receives it.
                        rongToken = resultObject.getString("token");
                        LoginUtils.setUserRongToken(activity, rongToken);
                        checkTokenValid(rongToken);
                    } else {
                        // 服务器出错
                        ToastUtils.displayToast(activity, "通讯令牌获取失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinished() {

            }

            // Network and server errors end here with no toast and no retry.
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // 服务器或网络出错
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }
        });
    }

    private void checkTokenValid(String rongToken) {
     if (TextUtils.isEmpty(rongToken)){
     }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground writes the whole shared messageLog to the log.
        logMessages();
    }
     //刷新变量
    int refreshRequested = 0;
    public int getRefreshRequested() {
        return refreshRequested;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null){
            // When the activity manager's stack is empty, the new intent is ignored.
            if (ActivitiesManager.getInstance().stackSize() == 0) {
                return;
            }
            int xiaomi = intent.getIntExtra("xiaomi", 0);
            // Only extra "xiaomi" equal to 2 requests a refresh (default 0 when absent);
            // selectTab(0) returns early if tab 0 is already showing, so then only the flag
            // changes.
            if (xiaomi == 2){
                Bundle bundle = new Bundle();
                bundle.putInt("shuaxin",1);
                LogUtils.e("新的home启动","<========================onNewIntent================>");
                refreshRequested=1;
                selectTab(0);
            }

        }

    }

    private void initViews() {
        shareCallback = JxEntryManager.mJxShare;
        titleText = (TextView) findViewById(R.id.my_top_title);
        userCompany= LoginUtils.getUserCompany(activity);
        if(!CommonUtils.isNull(userCompany)){
            // The stored company name becomes the title only when it is not empty; selectTab(0) at
            // the end of this method sets the title again from the same value.
            titleText.setText("" + userCompany);
        }
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back closes only this activity; the click is then reported to the analytics
                // helper.
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        userAvatarView = (ImageView) findViewById(R.id.my_top_user);

        dynamicTabIcon = (TextView) findViewById(R.id.home_rb_new_ic_tv);
        dynamicTabIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));

        workgroupTabIcon = (TextView) findViewById(R.id.home_rb_location_ic_tv);
        workgroupTabIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));

        managerTabText = (TextView) findViewById(R.id.home_rb_manager_tv);
        managerTabText.setTypeface(IconfontUtils.getTypefaceHome(activity));

        personalTabIcon = (TextView) findViewById(R.id.home_rb_personal_ic_tv);
        personalTabIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));

        shareButton = (ImageView) findViewById(R.id.home_share);
        View viewTop = findViewById(R.id.view_top);
        viewTop.setVisibility(View.GONE);

        centerTabButton = (TextView) findViewById(R.id.home_center_rb);
        centerTabButton.setTypeface(IconfontUtils.getTypeface(activity));

        tabViews = new View[]{
                findViewById(R.id.home_new_rb),
                findViewById(R.id.home_manager_rb),
                findViewById(R.id.home_location_rb),
                findViewById(R.id.home_personal_rb),
        };

        dragPointView = (DragPointView) findViewById(R.id.dragPointView);
        // Taps on the dot reach this activity's onClick, where they match no tab and not the
        // center button, so only click tracking runs; drags go to onDragOut.
        dragPointView.setOnClickListener(this);
        dragPointView.setDragListencer(this);

        // currentTab is still -1 here, so this first call always builds and shows the first
        // fragment; initListeners runs later and relies on tabViews already being filled.
        selectTab(0);
    }

    private void initOptions() {
    }

    private void initExtras() {
    }

    private void initListeners() {
        // Every tab shares this activity as its listener; onClick maps the clicked view id back to
        // its index.
        for (View tabView : tabViews) {//点击事件
            tabView.setOnClickListener(this);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {//右上角分享注册

            @Override
            public void onClick(View v) {
                showShareMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        centerTabButton.setOnClickListener(this);
    }
    public void showShareMenu() {
        // Builds a fresh popup on every call and rereads the share URL, summary, logo and title
        // from LoginUtils, so the invite entry always forwards current values.
        sharePopupView = Util.inflate(activity, R.layout.juxian_home_sahre);
        shareUrl = LoginUtils.getUserurl(activity);
        shareSummary = LoginUtils.getUserSummary(activity);
        shareLogo = LoginUtils.getUserLogo(activity);
        shareTitle = LoginUtils.getUserTitle(activity);
        // Without a registered share callback the invite entry is hidden, and its click handler
        // checks the callback again before using it.
        if(shareCallback==null){
            sharePopupView.findViewById(R.id.tv_invite).setVisibility(View.GONE);
        }else{
            sharePopupView.findViewById(R.id.tv_invite).setVisibility(View.VISIBLE);
        }
        sharePopupView.findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {//邀请参与

            @Override
            public void onClick(View view) {
                if(shareCallback!=null){
                    shareCallback.onShareOpen(activity,  shareUrl,  shareTitle,  shareSummary,  shareLogo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The location entry only records the click for analytics.
        sharePopupView.findViewById(R.id.tv_location).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sharePopupView.findViewById(R.id.tv_task).setOnClickListener(new View.OnClickListener() {//任务

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this, CreatTaskActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sharePopupView.findViewById(R.id.tv_xuanti).setOnClickListener(new View.OnClickListener() {//选题
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,CreatBaoTiActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        // The popup wraps its content; focusable and outside-touchable let it take focus and see
        // touches beyond its bounds.
        sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setTouchable(true);
        // 设置透明背景
        sharePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置位置
        int[] location = new int[2];
        shareButton.getLocationInWindow(location);//获取窗口内坐标
        int x = location[0];
        int y = location[1];
        // Placed from the share button's window coordinates, 60dp left of and 45dp below its
        // top-left corner; for example, a button at (1000, 80) px at density 3 puts the popup at
        // (820, 215).
        sharePopup.showAtLocation(shareButton, Gravity.TOP | Gravity.LEFT, x - CommonUtils.dip2px(this, 60), y + CommonUtils.dip2px(this, 45));

        // Scales from zero to full size around a pivot at 90% of the width and the top edge, so
        // the menu grows out of its top-right corner near the button.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);

        // Passing true makes the scale and the 500 ms fade share one interpolator, so they run in
        // step.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        sharePopupView.startAnimation(animationSet);
        sharePopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 响应点击 outside 区域
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissSharePopup();
                    return true;
                }
                return false;
            }
        });
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }
    private void dismissSharePopup() {
        // The field is nulled after dismissing so later checks see no popup; showShareMenu builds
        // a new one anyway.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
            sharePopup = null;
        }
    }
    @Override
    public void onClick(View view) {
        //  判断点击的是否为底部导航
        for (int i = 0; i < tabViews.length; i++) {
            // Tabs are checked first; a match selects that tab, tracks the click and returns, so
            // the tracking call at the end does not run twice.
            if (tabViews[i].getId() == view.getId()) {
                selectTab(i);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
           // The center button opens the navigation dialog; any other view, such as the message
           // dot, is only tracked.
           if(view.getId() == R.id.home_center_rb){
            showNavigationDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * -1 means no tab has been shown yet; showFragment uses it to skip hiding a previous fragment
     * the first time.
     */
    private int currentTab = -1;//当前选中的导航index

    public void onRefreshStart() {//刷新开始

    }

    private void onRefreshFinished() {//刷新结束
    }
    // 数字 0 1 2 3，选择对应的 tab 页面
    private void selectTab(int tabIndex) {
        if (tabIndex == currentTab) {
            return;
        }
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(tabIndex == i);
        }

        // All four labels are first reset to their normal glyphs, then the switch swaps in the
        // pressed glyph for the chosen tab only, so exactly one label shows as pressed.
        dynamicTabIcon.setText(getResources().getString(R.string.juxian_home_dynamic));
        managerTabText.setText(getResources().getString(R.string.juxian_home_new_manager));
        workgroupTabIcon.setText(getResources().getString(R.string.juxian_home_workgroup));
        personalTabIcon.setText(getResources().getString(R.string.juxian_home_me));
        // Each case also sets the title and the top buttons; only tab 2 shows the share button,
        // and it hides the avatar with GONE rather than INVISIBLE.
        switch (tabIndex) {
            case 0:
                shareButton.setVisibility(View.GONE);
                titleText.setText(userCompany);
                userAvatarView.setVisibility(View.INVISIBLE);
                dynamicTabIcon.setText(getResources().getString(R.string.juxian_home_dynamic_press));
                dynamicTabIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));
                break;
            case 1:
                shareButton.setVisibility(View.GONE);
                userAvatarView.setVisibility(View.INVISIBLE);
                titleText.setText("管理");
                managerTabText.setText(getResources().getString(R.string.juxian_home_new_manager_press));
                dynamicTabIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));
                break;
            case 2:
                shareButton.setVisibility(View.VISIBLE);
                userAvatarView.setVisibility(View.GONE);
                titleText.setText("工作群");
                workgroupTabIcon.setText(getResources().getString(R.string.juxian_home_workgroup_press));
                dynamicTabIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));
                break;
            case 3:
                shareButton.setVisibility(View.GONE);
                titleText.setText("个人中心");
                userAvatarView.setVisibility(View.INVISIBLE);
                personalTabIcon.setText(getResources().getString(R.string.juxian_home_me_press));
                dynamicTabIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));
                break;
            default:
                break;
        }
        showFragment(tabIndex);
    }

    private void showFragment(int tabIndex) {
        // Repeats selectTab's check, so this method also does nothing when called directly with
        // the current tab.
        if (tabIndex == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();//开启事务
        if (currentTab != -1) {
            // The previous fragment is hidden rather than removed, so its views and state survive
            // for the next switch.
            transaction.hide(tabFragments[currentTab]);//隐藏当前页面
        }
        if (tabFragments[tabIndex] != null) {
            transaction.show(tabFragments[tabIndex]);
        } else {
            // createFragment must fill the slot before add, because add reads the fragment from
            // the array.
            createFragment(tabIndex);
            transaction.add(R.id.home_content_fl, tabFragments[tabIndex]).attach(tabFragments[tabIndex]);
        }
        // commitAllowingStateLoss lets a switch go through even after the activity state is saved,
        // for example when it comes from onNewIntent, with the change possibly lost if that state
        // is later restored.
        transaction.commitAllowingStateLoss();//提交

        // Updated after the commit is queued, so the next call hides this fragment.
        currentTab = tabIndex;
    }

    /**
     * Index 0 maps to CircleFragment, 1 to LiveManagerFragment, 2 to WorkGroupFragment and 3 to
     * PersonalFragment, each taken from its getInstance; other indexes leave the slot empty.
     */
    private void createFragment(int tabIndex) {//创建导航对象
        switch (tabIndex) {
            case 0:

                tabFragments[tabIndex] = CircleFragment.getInstance();
                break;

            case 1:

                tabFragments[tabIndex] = LiveManagerFragment.getInstance();
                break;
            case 2:
                tabFragments[tabIndex] =WorkGroupFragment.getInstance();
                break;
            case 3:

                tabFragments[tabIndex] = PersonalFragment.getInstance();
                break;
        }
    }

    private void showNavigationDialog() {
        DialogUtils.showNavigation(activity, new DialogDismissListener() {
            @Override
            public void onDialogEvents(int result, int data) {

                // Only result 1 leads to a jump, and data then carries the item id passed to
                // jumpToNavigationItem.
                if (result == 1) {
                    jumpToNavigationItem(data);

                }

            }

        }, 1);
    }

    /**
     * 页面跳转
     */
    public void jumpToNavigationItem(int itemId) {
        // Item 1 opens live setup, 2 the picture screen with "jump" 2, 3 the video screen with
        // "jump" 1 and 4 the help web page; other ids do nothing.
        switch (itemId) {
            case 1:
                JumpManager.jumpToCreatLiveSet(HomeActivity.this);
                break;
            case 2:
                Intent i=new Intent(activity,PictureLoadActivity.class);
                i.putExtra("jump",2);
                activity.startActivity(i);
                break;
            case 3:
                Intent g=new Intent(activity,VideoLoadActivity.class);
                g.putExtra("jump",1);
                activity.startActivity(g);
                break;
            case 4:

                CommonWebActivity.start(activity, "使用帮助", "http://app.example/h5/using_help.html");

                break;
        }
    }
    private void autoLogin() { // 自动化登录逻辑：1、关闭页面  2、提示登录
        // Sends the stored session id and phone as a POST. A status of 200 saves every user field
        // from the result through LoginUtils; any other status opens the login screen and finishes
        // this activity.
        final String sessionid = LoginUtils.getUserSession(activity);
        final String mobileNumbel = LoginUtils.getUserPhone(activity);

        final RequestParams params = new RequestParams(Constants.URL_AUTO_LOGIN);
        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("phone", mobileNumbel);

        CommonUtils.getRequestParameters(params, logTag + "自动登录接口参数:");
        x.http().post(params, new Callback.CommonCallback<String>() {
            private String message;
            private int code = -1;

            @Override
            public void onSuccess(String responseObject) {
                parseResponse(responseObject);
            }

            public void parseResponse(String responseObject) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_AUTO_LOGIN + "\n请求结果:" + responseObject);
                if (null == responseObject) {
                    LogUtils.i(logTag, "登录失败");
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject(responseObject);
                    message = jsonObj.getString("message");
                    // Unlike the token reply, success is read from "status"; optInt gives 0 when
                    // it is missing, which is handled like an expired login.
                    code = jsonObj.optInt("status");

                    if (code == 200) {
                        //登录 返回的json数据 开始解析
                        UserBean beanObject = UserBean.objectFromData(jsonObj.getJSONObject("result").toString());
                        String id = beanObject.getUserid();
                        String username = beanObject.getNickname();
                        String sesssionid = beanObject.getSessionid();
                        String phones = beanObject.getPhone();
                        String rong_token = beanObject.getToken();
                        String avatar_url = beanObject.getAvatar();
                        String company = beanObject.getCompany();
                        int companyid = beanObject.getCompanyid();
                        // 保存登录信息
                        LoginUtils.setLogin(activity, true);
                        LoginUtils.setUserId(activity, id);
                        LoginUtils.setUsername(activity, username);
                        LoginUtils.setUserToken(activity, rong_token);
                        LoginUtils.setUserSession(activity, sesssionid);
                        LoginUtils.setUserPhone(activity, phones);
                        LoginUtils.setUserAvatar(activity, avatar_url);

                        // initViews reads the company name from LoginUtils, so a newly saved name
                        // appears only when this activity is next created, not in the title
                        // already shown.
                        LoginUtils.setUserCompany(activity, company);
                        LoginUtils.setUserCompanyId(activity, companyid);
                        LoginUtils.setWeiXinBind(activity, beanObject.getIsWeiXinBind());
                        LogUtils.i(logTag, "自动登录成功!");
                    } else {
                        //登录状态失效
                        JumpManager.jumpToLogin(activity); //跳转到登录界面
                        // Finishing after starting the login screen keeps the user from returning
                        // here with an expired session.
                        finish();
                    }

                } catch (JSONException e) {
                    // Parse failures are only printed, leaving the user on this screen with the
                    // data stored earlier.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // 服务器或网络出错
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }
        });
    }

    private void handlePushIntent() {

        // Conversation type and target id are read only when both push extras are present.
        if (getIntent() != null && getIntent().hasExtra("PUSH_CONVERSATIONTYPE") && getIntent().hasExtra("PUSH_TARGETID")) {

            String conversationType = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
            String targetId = getIntent().getStringExtra("PUSH_TARGETID");
        }
    }
  private ExitDialog createExitDialog(){
      // Confirming saves the DataManager progress to LoginUtils, clears the image loader's disk
      // cache, starts MyLocationService, pops all tracked activities and ends the process with
      // System.exit(0); cancelling only dismisses.
      ExitDialog.Builder builder = new ExitDialog.Builder(this);
      builder.setMessage("确定要退出吗?");
      builder.setTitle("提示");
      builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              progressManager = DataManager.getInstance();
              int progress = progressManager.getProgress();
              // Progress must be saved before System.exit, because nothing after the exit call
              // runs.
              LoginUtils.setProgress(activity, progress);
              ImageLoader.getInstance().clearDiskCache();
              MyLocationService.start(activity);
              ActivitiesManager.getInstance().popAllActivities();
              System.exit(0);
              SensorsDataAutoTrackHelper.trackDialog(dialog, which);
          }
      });
      builder.setNegativeButton("取消",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                      SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                  }
              });
     exitDialog = builder.create();
     return  exitDialog;
  }
    private void refreshData() {
        onRefreshFinished();
    }

    @Override
    public void onDragOut() {
        // Once dragged out, the dot stays hidden for the life of this view and a toast confirms
        // it.
        dragPointView.setVisibility(View.GONE);
        ToastUtils.displayToast(activity, "清除成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the external share callback that sharing has ended, only when one was registered.
        if(shareCallback!=null){
            shareCallback.onShareEnd();
        }
    }
    private void shareWithImage(final Context context, final String title, final String url, String imgUrl, final String summary) {
        // Shows a progress dialog and loads the image asynchronously; every outcome dismisses the
        // dialog and shares the page, with the loaded bitmap on success and null on failure or
        // cancel. The field is overwritten on each call, so dismissProgress closes only the latest
        // dialog.
        progressDialog = ProgressDialogUtils.creatProgressDialog(context, "正在跳转...", true);
        ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                dismissProgress();
                ShareUtils.shareWebPage(0, context, null, url, title, summary);
                LogUtils.e(logTag + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgress();
                ShareUtils.shareWebPage(0, context, loadedImage, url, title, summary);
                LogUtils.e(logTag + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                dismissProgress();
                ShareUtils.shareWebPage(0, context, null, url, title, summary);
                LogUtils.i(logTag + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);

            }
        });
    }

    private void dismissProgress() { // 关闭进度
        // Dismisses only a dialog that exists and is showing, so repeated calls from several load
        // outcomes do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public void logMessages() {
        // Joins every entry, each followed by two newlines, into one string and logs it: entries
        // "a" and "b" give "a\n\nb\n\n", and an empty list logs an empty message.
        String message = "";
        for (String line : messageLog) {
            message += line + "\n\n";
        }
        LogUtils.e(logTag, message);
    }
}
