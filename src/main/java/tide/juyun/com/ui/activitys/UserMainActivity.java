/*
 * Runs the personal-center screen: it decides whether to show the logged-out panel (ll_root2) or
 * the logged-in header (top_menu), fills profile counters and avatar from two server calls, and
 * routes each menu click to its screen. Login state starts from stored preferences, and updateUI
 * then corrects it from the profile response. Third-party sign-in goes from UMShareAPI to
 * umAuthListenerUserInfo, then thirdLogin, then a phone-binding screen or successLogin, which
 * stores the new session and refetches the profile. EventBus subscriptions, registered in init and
 * removed in onDestroy, trigger the same refetch after login, logout, avatar, phone-binding or
 * collection changes elsewhere.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.tauth.Tencent;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.Bind;
import butterknife.OnClick;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PersonInfoBean;
import tide.juyun.com.bean.event.BindPhoneEvent;
import tide.juyun.com.bean.event.CollectHistoryDeleEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class UserMainActivity extends BaseActivity {
    private static final String TAG = "UserMainActivity";
    /**
     * The "config" preferences file, read once in init for the starting login state. Later reads
     * and writes go through SharePreUtil instead.
     */
    SharedPreferences prefs;
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    @Bind(R.id.tv_watch)
    TextView tv_watch;
    @Bind(R.id.tv_fans)
    TextView tv_fans;
    @Bind(R.id.tv_message_center)
    TextView tv_message_center;
    @Bind(R.id.tv_push_history)
    TextView tv_push_history;
    @Bind(R.id.tv_read_history)
    TextView tv_read_history;
    @Bind(R.id.tv_my_collection)
    TextView tv_my_collection;
    @Bind(R.id.ll_message_center)
    LinearLayout ll_home_msg;
    @Bind(R.id.ll_user_msg)
    LinearLayout ll_user_msg;
    @Bind(R.id.tv_signin)
    TextView tv_signin;
    @Bind(R.id.tv_signin_num)
    TextView tv_signin_num;
    @Bind(R.id.iv_qq_login)
    ImageView iv_qq_login;
    @Bind(R.id.iv_weixin_login)
    ImageView iv_weixin_login;
    @Bind(R.id.iv_sina_login)
    ImageView iv_sina_login;
    @Bind(R.id.iv_to_user)
    ImageView iv_to_user;
    @Bind(R.id.riv_usericon)
    RoundedImageView riv_usericon;
    @Bind(R.id.tv_discuss)
    TextView tv_discuss;
    @Bind(R.id.tv_username)
    TextView tv_username;
    /**
     * Shown only when the profile has a non-empty level and the community flag is "0"; every other
     * path hides it.
     */
    @Bind(R.id.tv_sign_tab) //行政职务级别标签
            TextView tv_sign_tab;
    @Bind(R.id.rl_to_myreport) //我的爆料跳转
            RelativeLayout rl_to_myreport;
    @Bind(R.id.rl_to_live) //我要直播跳转
            RelativeLayout rl_to_live;
    @Bind(R.id.rl_mypost) //我的贴子跳转
            RelativeLayout rl_mypost;
    @Bind(R.id.rl_grade) //我的等级
            RelativeLayout rl_grade;
    @Bind(R.id.rl_accountmanage)
    RelativeLayout rl_accountmanage; //账号总管理
    @Bind(R.id.rl_money)
    RelativeLayout rl_money; //金币
    /**
     * 登录界面
     */
    @Bind(R.id.ll_login)
    LinearLayout ll_login;
    /**
     * Logged-out panel. ll_root2 and top_menu are always switched as a pair, so exactly one of
     * them is visible after initView or updateUI.
     */
    @Bind(R.id.ll_root2)
    RelativeLayout ll_root2;
    @Bind(R.id.top_menu)
    LinearLayout top_menu;
    /**
     * Given an over-scroll effect in initView; declared as a ScrollView although its id suggests a
     * layout.
     */
    @Bind(R.id.ll_root3)
    ScrollView ll_scroll;

    /**
     * Background image, loaded in init only when the "appconfig_photo" preference is non-empty.
     */
    @Bind(R.id.iv_photo_bg)
    ImageView iv_photo_bg;

    private Tencent mTencent;

    /**
     * Filled from the "juxiancreate" key of the app config; "0" shows the live entry rl_to_live,
     * and any other value hides it.
     */
    private String isJuxianCreate = "";
    /**
     * 个人数据
     */
    private LoginResponse personalInfoBean;
    /**
     * Copy of the stored login flag. initView reads it, and onShowMessageEvent refreshes it;
     * updateUI writes the preference but not this field.
     */
    private boolean login_state = false;

    private String uid = "";

    private String username = "";

    /**
     * Session sent as an extra by jumpToPubFirst. Network calls do not use it: they read
     * "session_id" from SharePreUtil each time, so they always see the latest stored value.
     */
    private String sessionId = "";

    /**
     * Same preference key as uid but defaults to "0", so with nothing stored it is non-empty and
     * the logged-in check in initView depends on login_state alone.
     */
    private String userId = "";

    /**
     * Builds the activity with its no-argument constructor; nothing is attached, bound or started
     * by this method.
     */
    public static UserMainActivity newInstance() {
        UserMainActivity fragment = new UserMainActivity();
        return fragment;
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }


    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }


    /**
     * Obtained in init and used by doAuth, so it must be set before any third-party login icon can
     * be clicked.
     */
    private UMShareAPI umShareAPI;

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    /**
     * 个人中心登录的界面
     *
     */


    @Override
    public void init() {
        LogUtil.e(TAG, "haha");
        Utils.setStatusBar(this, false, false);
        Utils.setStatusTextColor(false, this);
        umShareAPI = UMShareAPI.get(mContext);
        dialog = new ProgressDialog(mContext);
        // Registration here is paired with unregister in onDestroy. EventBus rejects a second
        // registration of the same subscriber, so this must run only once per instance.
        EventBus.getDefault().register(this);
        // Asynchronous; its callback may arrive after initView has run, and it touches only
        // rl_to_live and two stored keys.
        getAppConfig();
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // These values are read only once here. The login event handler later refreshes
        // login_state and sessionId; the other fields keep their first values.
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        // The same "userid" key is read twice with different defaults: "" into uid and "0" into
        // userId.
        userId = prefs.getString("userid", "0");
        if (!TextUtils.isEmpty(SharePreUtil.getString(mContext, "appconfig_photo", ""))) {
            ImageUtils.GildeWithNoCache(mContext, SharePreUtil.getString(mContext, "appconfig_photo", ""), iv_photo_bg);
        }


        // Both callbacks are handed to JxEntryManager so that registration and share events raised
        // inside its screens come back to this activity's login and share code.
        setRegisterReplyMsg();

        setShareCall();

    }


    /**
     * 获取扣子在线直播的状态
     */
    public void getAppConfig() {
        // Network errors are ignored. On a response, getString throws if a key is missing, and the
        // catch swallows it, so the remaining steps are skipped. For example, with
        // {"juxiancreate":"0","Audit_avator":"a"} and no "Audit_nickname", isJuxianCreate becomes
        // "0" and Audit_avator is saved, but rl_to_live is never made visible.
        Utils.OkhttpGet().url(NetApi.APP_CONFIG).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, final String responses) {
                try {
                    JSONObject configObject = new JSONObject(responses);
                    isJuxianCreate = configObject.getString("juxiancreate");
                    SharePreUtil.saveString(UserMainActivity.this, "Audit_avator", configObject.getString("Audit_avator"));
                    SharePreUtil.saveString(UserMainActivity.this, "Audit_nickname", configObject.getString("Audit_nickname"));

                    if (isJuxianCreate.equals("0")) {
                        rl_to_live.setVisibility(View.VISIBLE);
                    } else {
                        rl_to_live.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 分享的回调
     */

    private void setShareCall() {
        // onShareOpen passes the caller's own Context, and doShare builds its share window on that
        // Context rather than on this activity. onShareEnd does nothing.
        JxEntryManager.setOnShareClickReplyMsg(new OnJXShareClickCallBack() {
            @Override
            public void onShareOpen(Context libLiveActivity, String mUrl, String mTitle, String mContent, String mImage) {
                LogUtil.e("分享的内容", "分享地址：" + mUrl + "分享标题：" + mTitle + "分享内容：" + mContent + "分享图片地址：" + mImage);

                // The arguments are reordered here: the callback gives url, title, content, image,
                // while doShare takes title, content, image, url.
                doShare(libLiveActivity, mTitle, mContent, mImage, mUrl);
            }

            @Override
            public void onShareEnd() {

            }
        });
    }

    /**
     * 分享的回调:进行分享的页面跳转
     */

    private void doShare(final Context libLiveActivity, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto, String juxianShareUrl) {
        // setParams must run before shareWindow so the window opens with the content. The platform
        // listener then forwards each choice to ShareUtilsNew.onShare, and umShareListener shows
        // and closes the progress dialog.
        ShareUtils shareUtils = new ShareUtils(libLiveActivity);
        shareUtils.setParams(juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA type, String mImage, String mTitle, String mContent, String url) {
                // MORE ends the handler with no share request.
                if (type == SHARE_MEDIA.MORE) {//其他
                    return;
                }
                // onClickPlatform supplies image, title, content, url in that order, and they are
                // passed on unchanged after the context.
                ShareUtilsNew.onShare(type, libLiveActivity, mImage, mTitle, mContent, url, umShareListener);
            }
        });

    }

    /**
     * 注册成功的回调：用返回的用户名重新登录
     */
    private void setRegisterReplyMsg() {
        // After a successful registration inside JxEntryManager, this shows the returned name and
        // id in a toast and logs in with that name through loginService. A failed registration
        // does nothing.
        JxEntryManager.setOnRegisterReplyMsg(new OnJXRegisterMsgCallBack() {
            @Override
            public void onRegisterSuccess(String mName, String userId, String companyid) {
                LogUtils.e("回调的信息", mName + "   " + userId);
                ToastUtils.displayCenterToast(mContext, "用户名字：" + mName + "  用户id:" + userId);
                loginService(mName, userId);
            }

            @Override
            public void onRegisterFailure() {

            }
        });
    }

    /**
     * Posts the name as "username" together with the currently stored session. On success it saves
     * the returned session first, because getPersonerData reads "session_id" from preferences and
     * must send the new one. It does not set login_state; the profile response decides the layout
     * through updateUI.
     */
    public void loginService(String mName, String userId) {
        Map<String, Object> params = new HashMap<String, Object>();
        String userPhone = mName;
        params.put("username", userPhone);
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        //登录接口
        Utils.OkhttpPost().url(NetApi.USER_LOGIN).params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(Call call, String login) {
                        // TextUtils.isEmpty already returns true for null, so the first test alone
                        // excludes both null and "".
                        if (!TextUtils.isEmpty(login) && login != null) {
                            try {
                                // A parse failure, or a null result, lands in the catch: only a
                                // log line is written, and neither the session nor the profile is
                                // touched.
                                final LoginResponse loginResponse = Utils.fromJson(login, LoginResponse.class);
                                SharePreUtil.saveString(mContext, "session_id", loginResponse.getResult().getSessionid());
                                sessionId = loginResponse.getResult().getSessionid();
                                SensorsDataAPI.sharedInstance().login(loginResponse.getResult().getUserid());
                                UserMainActivity.this.getPersonerData();
                            } catch (Exception e) {
                                LogUtil.e(TAG, "解析错误");
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        initVerticalScrollView(ll_scroll);

        // Each feature flag uses "0" to mean show. A missing preference falls back to "1", so for
        // example an unset "is_qq_relative_show" hides the QQ login icon.
        if (SharePreUtil.getString(mContext, "is_qq_relative_show", "1").equals("0")) {
            iv_qq_login.setVisibility(View.VISIBLE);
        } else {
            iv_qq_login.setVisibility(View.GONE);
        }

        if (SharePreUtil.getString(mContext, "is_wechat_relative_show", "1").equals("0")) {
            iv_weixin_login.setVisibility(View.VISIBLE);
        } else {
            iv_weixin_login.setVisibility(View.GONE);
        }

        if (SharePreUtil.getString(mContext, "is_sina_relative_show", "1").equals("0")) {
            iv_sina_login.setVisibility(View.VISIBLE);
        } else {
            iv_sina_login.setVisibility(View.GONE);
        }

        // Both branches fetch the profile. This branch only sets the first layout from local data,
        // and the server's answer then settles it through updateUI(true) or updateUI(false).
        if (login_state && !TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);

            //需要进行数据请求
            getPersonerData();
        } else {
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        }

        //是否显示社区相关的入口
        if (SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
            rl_mypost.setVisibility(View.VISIBLE);
            ll_user_msg.setVisibility(View.VISIBLE);
            iv_to_user.setVisibility(View.VISIBLE);
            rl_grade.setVisibility(View.VISIBLE);

        } else {
            rl_mypost.setVisibility(View.GONE);
            ll_user_msg.setVisibility(View.GONE);
            iv_to_user.setVisibility(View.GONE);
            rl_money.setVisibility(View.GONE);
            rl_grade.setVisibility(View.GONE);
        }
    }


    private void initVerticalScrollView(ScrollView scrollView) {
        // Adds the over-scroll bounce decoration to the scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * 加载个人中心部分数据
     */
    private void getPersonerData() {
        // Sends two independent GETs with the same stored session; their responses can arrive in
        // either order. The first fills the four counters, and the second stores the shared
        // personalInfoBean field that updateUI(true) reads. Counter failures only ever call
        // updateUI(false), which never reads that field.
        Utils.OkhttpGet().url(NetApi.MY_MESSAGE)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            // This local variable shadows the field, so the counters response
                            // never changes the state that updateUI uses.
                            LoginResponse personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                            // The check is a substring match on the message text for "成功"
                            // (success); any other message, including a null-free failure text,
                            // resets all four counters to "0".
                            if (personalInfoBean.getMessage().contains("成功")) {
                                tv_my_collection.setText(personalInfoBean.getResult().getTotal_collect() + "");
                                tv_read_history.setText(personalInfoBean.getResult().getTotal_history() + "");
                                tv_push_history.setText(personalInfoBean.getResult().getTotal_push() + "");
                                tv_message_center.setText(personalInfoBean.getResult().getTotal_message() + "");
                            } else {
                                tv_my_collection.setText("0");
                                tv_read_history.setText("0");
                                tv_push_history.setText("0");
                                tv_message_center.setText("0");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            updateUI(false);
                        }
                    }
                });

        Utils.OkhttpGet().url(NetApi.USER_IMFORMATION)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "个人界面数据:" + response);
                        try {
                            personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                            // The push alias is saved whenever a user id is present, before the
                            // status check and regardless of its result.
                            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUserid())) {
                                LogUtil.e(TAG, "手机号不为空了......");
                                Utils.savePushAlias(mContext, personalInfoBean.getResult().getUserid());
                            }
                            // Status 1 means a valid session and gives the logged-in layout; any
                            // other status, or a parse failure, gives the logged-out one.
                            if (personalInfoBean.getStatus() == 1) {
                                updateUI(true);
                            } else {
                                updateUI(false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            updateUI(false);
                        }
                    }
                });
    }

    /**
     * 请求 我的话题的数据
     */

    private void requestMyMsg() {
        // Fetches topic statistics for the stored session and writes the fan and follow counts
        // with their labels. A network error shows a toast, and a parse failure is only printed.
        Utils.OkhttpGet().url(NetApi.TOPIC_MINE_MSG).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取个人数据失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    PersonInfoBean personInfoBean = Utils.fromJson(response, PersonInfoBean.class);
                    if (personInfoBean != null) {
                        tv_fans.setText("粉丝：" + personInfoBean.friends);
                        tv_watch.setText("关注：" + personInfoBean.watch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 更新界面上的内容
     *
     * @param b
     */
    private void updateUI(boolean b) {
        // The true branch requires personalInfoBean to have been set by the USER_IMFORMATION
        // response with a non-null result. The false branch reads no profile data, so it can run
        // at any time.
        if (b) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.logo_jushi);
            } else {
                // Avatar URL handling: a value containing "http" is used as it is, and anything
                // else is treated as relative to the home URL. For example, "/upload/a.jpg"
                // becomes NetApi.getHomeURL() + "/upload/a.jpg".
                if (personalInfoBean.getResult().getAvatar().contains("http")) {
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
                } else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
                }
            }

            // The name shown falls back to nick when username is empty, and the shown value is
            // also stored as "username".
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {
                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getNick());
            }

            // The stored "userphone" is read by the rl_to_live branch of onClick to start
            // JxEntryManager. It is only overwritten when the server returns a mobile number.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                SharePreUtil.saveString(mContext, "userphone", personalInfoBean.getResult().getMobile());
            }

            tv_signin.setText(personalInfoBean.getResult().getCurrentday() + "");
            //设置图片的签到的背景
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign() == 1);

            // An empty watch or friends value leaves the label blank instead of showing a prefix
            // with no number.
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : ("关注：" + personalInfoBean.getResult().getWatch()));

            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : ("粉丝：" + personalInfoBean.getResult().getFriends()));


            if (TextUtils.isEmpty(personalInfoBean.getResult().getLevel()) || !SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
                tv_sign_tab.setVisibility(View.GONE);
            } else {
                tv_sign_tab.setVisibility(View.VISIBLE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            }

            rl_accountmanage.setVisibility(View.VISIBLE); //登陆后显示账号管理


            // The report entry appears only when is_baoliao is exactly 1.
            if (personalInfoBean.getResult().is_baoliao() == 1) {
                rl_to_myreport.setVisibility(View.VISIBLE);
            } else {
                rl_to_myreport.setVisibility(View.GONE);
            }

        } else {
            rl_to_myreport.setVisibility(View.GONE);
            rl_accountmanage.setVisibility(View.GONE);
            tv_sign_tab.setVisibility(View.GONE);

            // Any failed profile load marks the user as logged out in preferences, so later click
            // checks send them to the login screen. The login_state field is not changed here.
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: the data is loaded from init and initView instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_usermain;
    }

    @Override
    public void initListener() {

    }

    /**
     * ButterKnife binds only the ids listed in the annotation. The other case labels take effect
     * only if a click on those views reaches this method by some other route.
     */
    @OnClick({R.id.iv_phone_login, R.id.iv_qq_login, R.id.iv_weixin_login, R.id.iv_arrow, R.id.iv_sina_login,
            R.id.rl_setting,
            R.id.rl_suggest

    })
    public void onClick(View view) {
        // Built on every click but used only by the share-app, daily-task and gold-detail
        // branches, which open a web page through NewsDetailX5WebActivity.
        NewsBean newsBean = new NewsBean();
        Intent toWeb = new Intent(mContext, NewsDetailX5WebActivity.class);
        switch (view.getId()) {
            case R.id.rl_setting: //设置
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                // The clicked view id itself is sent as "page_login", the same key that
                // jumpToPubFirst uses.
                intent.putExtra("page_login", view.getId());
                startActivity(intent);
                break;
            case R.id.rl_suggest: //意见反馈
                jumpToPubFirst(view.getId());
                break;
            case R.id.rl_theme: //主题切换的
                // Posts an empty String event; no subscriber in this class accepts String.
                EventBus.getDefault().post("");
                break;
            case R.id.rl_to_live: //前往直播--先要看状态
                // Requires the stored login flag. The start call is given a title resource, a
                // fixed code string and the "userphone" saved by updateUI, and the register and
                // config settings are applied after start.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    JxEntryManager.start(mContext, true, mContext.getString(listen.juyun.com.R.string.juxian_company_tilte), "ca2bf14", SharePreUtil.getString(mContext, "userphone", ""));
                    JxEntryManager.setPwdRegisterMsg(mContext, true, mContext.getString(listen.juyun.com.R.string.juxian_person_title), true, mContext.getString(listen.juyun.com.R.string.juxian_find_pwd_name));//配置信息
                    JxEntryManager.config(mContext, true, "", true, "");//设置界面配置
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_back: //退出返回
                finish();
                break;
            case R.id.iv_weixin_login: //微信登录跳转
                doAuth(SHARE_MEDIA.WEIXIN);//微信授权登录
                break;
            // Both entries fall through to jumpToPubFirst, which does the login check.
            case R.id.ll_message_center: //消息中心
            case R.id.rl_to_myreport: //我的爆料跳转
                jumpToPubFirst(view.getId());
                break;
            // CollectHistoryActivity is opened with showtype "0" for collection, "1" for read
            // history and "2" for push history; all three require login.
            case R.id.ll_my_collection: //我的收藏
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent collect = new Intent(mContext, CollectHistoryActivity.class);
                    collect.putExtra("showtype", "0");
                    startActivity(collect);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_accountmanage: //账号管理
            case R.id.rl_riv_usericon:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, AccountManageActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_read_history: //阅读历史
            case R.id.rl_readhistory: //阅读历史
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent collect = new Intent(mContext, CollectHistoryActivity.class);
                    collect.putExtra("showtype", "1");
                    startActivity(collect);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_push_history: //推送历史记录
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent collect = new Intent(mContext, CollectHistoryActivity.class);
                    collect.putExtra("showtype", "2");
                    startActivity(collect);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            // No login check is made; the page path is passed to CommonWebActivity as a relative
            // url.
            case R.id.rl_grade: { //等级
                Intent intent2 = new Intent(mContext, CommonWebActivity.class);
                intent2.putExtra("url", "include/grade.shtml");
                startActivity(intent2);
                break;
            }
            case R.id.rl_listen: //我的听友
                // Only sends a logged-out user to login; for a logged-in user this branch does
                // nothing.
                if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.top_menu:
                //根据社区配置选择跳转到我的贴子或账号管理
                if (SharePreUtil.getBoolean(mContext, "login_state", false) && SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
                    Intent intent1 = new Intent(mContext, MyPostListActivity.class);
                    intent1.putExtra("type", 0);
                    startActivity(intent1);
                } else if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, AccountManageActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            // No login is required to open the invite page; the daily-task and gold-detail
            // branches below do require it.
            case R.id.rl_shareapp: //分享APP
                newsBean.setContentUrl(NetApi.SHARE_APP);
                newsBean.setTitle("邀请分享页");
                newsBean.setAllowcomment("1");
                newsBean.setExlink(true);
                toWeb.putExtra("newsBean", newsBean);
                startActivity(toWeb);
                break;
            case R.id.rl_dailytask: //日常任务
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    newsBean.setContentUrl(NetApi.DAILY_TASK);
                    newsBean.setTitle("日常任务");
                    newsBean.setAllowcomment("1");
                    newsBean.setExlink(true);
                    toWeb.putExtra("newsBean", newsBean);
                    startActivity(toWeb);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_icondetail: //金币明细
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    newsBean.setContentUrl(NetApi.GOLD_DETAIL);
                    newsBean.setTitle("金币明细");
                    newsBean.setAllowcomment("1");
                    newsBean.setExlink(true);
                    toWeb.putExtra("newsBean", newsBean);
                    startActivity(toWeb);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_mypost:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    //我的贴子
                    Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                    intent2.putExtra("type", 0);
                    startActivity(intent2);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.iv_arrow:
            case R.id.iv_phone_login: //手机号登录的跳转
                startActivity(new Intent(mContext, LoginNewActivity.class));
                break;
            case R.id.iv_sina_login://微博登录
                doAuth(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_qq_login://qq的登录
                doAuth(SHARE_MEDIA.QQ);
                break;

            default:
                break;
        }
        // Every branch ends with break rather than return, so the analytics click is recorded for
        // each view that reaches this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * QQ、微信和微博的授权登录
     */

    private void doAuth(SHARE_MEDIA plat) {
        // Asks UMShareAPI for the user's profile on the chosen platform. The result arrives in
        // umAuthListenerUserInfo, which depends on onActivityResult forwarding the platform's
        // reply.
        umShareAPI.getPlatformInfo(this, plat, umAuthListenerUserInfo);
    }

    /**
     * 三方登录回去以后需要解析数据
     */
    private String openid;
    /**
     * These four fields copy the arguments of the latest thirdLogin call so that its response
     * callback can put them into the phone-binding intent. Each new call overwrites them.
     */
    private String thirdusername;
    private String thirdavatar;
    private String fromplat;

    /**
     * Posts the platform identity to Constants.Third.URL. A null or empty photo is sent as the
     * literal "photo", and "site" is always "123". The response is routed by error code and
     * message, as traced below.
     */
    public void thirdLogin(String openID, String nick_name, String photo, String platForm) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openID);
        params.put("nick_name", nick_name);
        if (photo != null && !photo.isEmpty()) {
            params.put("photo", photo);
        } else {
            params.put("photo", "photo");
        }
        params.put("platform", platForm);

        params.put("site", "123");//站点

        this.openid = openID;
        this.thirdusername = nick_name;
        this.thirdavatar = photo;
        this.fromplat = platForm;

        //三方登录
        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + params.toString());
        Utils.OkhttpPost().url(Constants.Third.URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("绑定失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, response);
                        int code = Utils.getErrcode(response);
                        String msg = Utils.getErrMsg(response);
                        // Code 0 with the message "请绑定" (please bind) opens the phone-binding
                        // page, page_login 10, carrying the stored third-party fields. Code 0 with
                        // any other message does nothing.
                        if (code == 0) {
                            if (msg.equals("请绑定")) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                Intent phoneLogin = new Intent(mContext, PublicUseFirstActivity.class);
                                //绑定手机号
                                phoneLogin.putExtra("page_login", 10);
                                phoneLogin.putExtra("openid", openid);
                                phoneLogin.putExtra("thirdusername", thirdusername);
                                phoneLogin.putExtra("thirdavatar", thirdavatar);
                                phoneLogin.putExtra("fromplat", fromplat);
                                startActivity(phoneLogin);
                                return;
                            }
                            return;
                        } else {
                            // A non-zero code with "请绑定" also goes to binding. Otherwise the
                            // response goes to successLoginOperate, which logs in only when the
                            // code is 1. For example, code 1 leads to successLogin, and code 2
                            // shows a toast.
                            if (msg.equals("请绑定")) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                Intent phoneLogin = new Intent(mContext, PublicUseFirstActivity.class);
                                //绑定手机号
                                phoneLogin.putExtra("page_login", 10);
                                phoneLogin.putExtra("openid", openid);
                                phoneLogin.putExtra("thirdusername", thirdusername);
                                phoneLogin.putExtra("thirdavatar", thirdavatar);
                                phoneLogin.putExtra("fromplat", fromplat);
                                startActivity(phoneLogin);
                                return;
                            }
                            successLoginOperate(response);
                        }
                    }
                });
    }

    /**
     * 授权登录的成功后做出的操作
     */
    private void successLoginOperate(String message) {
        // On failure it shows the static Utils.errmsg rather than parsing the message again.
        int errCode = Utils.getErrcode(message);
        if (errCode == 1) {
            //登录成功后的操作
            successLogin(message);
        } else {
            showToast(Utils.errmsg);
        }

    }

    /**
     * Saves the session first, then the login flag, user id, name and avatar, then the push alias,
     * and refreshes the profile last so the new session is used. A parse failure stops at the
     * catch, and any writes already made stay in place. It does not post a LoginEventBean or
     * update the login_state field.
     */
    private void successLogin(String message) {
        showToast(Utils.getErrMsg(message));
        try{
            final LoginResponse  bean = Utils.fromJson(message, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", bean.getResult().getSessionid());
            sessionId = bean.getResult().getSessionid();
            SensorsDataAPI.sharedInstance().login(bean.getResult().getUserid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            //保存用户信息
            SharePreUtil.saveString(mContext, "userid", bean.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", bean.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", bean.getResult().getAvatar());


            if (!TextUtils.isEmpty(bean.getResult().getUserid())) {
                LogUtil.e(TAG, "手机号不为空了......");
                Utils.savePushAlias(mContext, bean.getResult().getUserid());
            }

            getPersonerData();

        }catch (Exception e){
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }

    }

    /**
     * Passed to ShareUtilsNew.onShare. It shows the shared progress dialog when sharing starts and
     * closes it on result, error or cancel; error and cancel also show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * On completion the platform's keys are mapped into thirdLogin arguments. QQ and SINA take
     * their id from "uid" and WEIXIN from "openid", and the platform code becomes "QQ", "wechat"
     * or "weibo". Any other platform sends nulls. A null data map ends the flow with only the
     * dialog closed.
     */
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    LogUtil.e(TAG, "授权获取获取用户信息成功" + "key:" + entry.getKey() + "----values:" + entry.getValue());
                }
                String openId = null;
                String nickname = null;
                String photo = null;
                String platform_code = null;
                //QQ平台
                if (platform == SHARE_MEDIA.QQ) {
                    openId = data.get("uid");
                    nickname = data.get("name");
                    photo = data.get("iconurl");
                    //qq要用的是uid
                    platform_code = "QQ";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    openId = data.get("openid");//微信是openid
                    nickname = data.get("name");
                    photo = data.get("iconurl");
                    platform_code = "wechat";//微信是wechat
                } else if (platform == SHARE_MEDIA.SINA) {
                    openId = data.get("uid");
                    nickname = data.get("name");
                    photo = data.get("iconurl");
                    platform_code = "weibo";//微博是weibo
                }
                thirdLogin(openId, nickname, photo, platform_code);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };
    /**
     * Dialog shared by both listeners and by onActivityResult; the SocializeUtils helpers show and
     * close it.
     */
    private ProgressDialog dialog;

    /**
     * UMShareAPI must receive this activity result for the auth and share listeners to get their
     * callbacks. The dialog is closed first, whatever the outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { //友盟回调
        super.onActivityResult(requestCode, resultCode, data);
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Feedback (rl_suggest) opens without login; every other id requires the stored login flag.
     * The sessionId sent is the field, which is refreshed by login and logout events and by the
     * logins made on this screen.
     */
    private void jumpToPubFirst(int viewId) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false) || viewId == R.id.rl_suggest) {
            Intent collect = new Intent(mContext, PublicUseFirstActivity.class);
            collect.putExtra("page_login", viewId);
            collect.putExtra("session", sessionId);
            startActivity(collect);
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }

    }

    @Override
    public void onResume() {
        // Adds nothing to the base class.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        JxEntryManager.setOnShareClickReplyMsg(null);
        JxEntryManager.setOnRegisterReplyMsg(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//登录或退出后刷新
    public void onShowMessageEvent(LoginEventBean messageEvent) {
        // Both login and logout reload the session and flag from preferences before refetching, so
        // the profile request uses the latest session. Any other message is ignored, except
        // "find_password" below.
        if ("login_success".equals(messageEvent.getMsg()) || "logout_success".equals(messageEvent.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session" + sessionId);
            getPersonerData();
        }

        if ("find_password".equals(messageEvent.getMsg())) {
            // Forces the logged-out layout and writes login_state false without any server call.
            updateUI(false);
        }
    }

    //更新了头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean messageEvent) {
        // Refetches so the new avatar and name are shown.
        getPersonerData();
    }

    /**
     * Refetches after the phone is rebound, which also updates the stored "userphone" if the
     * server returns it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//手机号重新绑定了
    public void onShowMessageEvent(BindPhoneEvent bindPhoneEvent) {
        getPersonerData();
    }

    /**
     * Refetches so the counters reflect deleted collection or history entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CollectHistoryDeleEvent collectHistoryDeleEvent) {
        getPersonerData();
    }


}
