/*
 * Shows the user profile tab. It reads the cached login state and session from preferences,
 * fetches counters and profile data from the server, and switches between a logged-in header and a
 * login prompt with third-party login icons. Server and preference flags decide which community,
 * live-streaming and social-login entries appear; the value "0" means show. A login can finish
 * three ways: Umeng platform authorization followed by a POST to Constants.Third.URL, a
 * JxEntryManager registration callback, or an EventBus event from another screen. Each path stores
 * session_id and calls getPersonerData, which redraws the screen through updateUI. Click handling
 * opens activities, sending logged-out users to LoginNewActivity first.
 */
package tide.juyun.com.ui.fragment;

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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tide.juyun.com.base.BaseFragment;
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
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.ui.activitys.CollectHistoryActivity;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class UserMainFragment extends BaseFragment {

    /**
     * The "config" preferences, read once in init to seed the cached fields below; later reads in
     * this class go through SharePreUtil instead.
     */
    SharedPreferences prefs;
    /**
     * A snapshot taken in init and refreshed on login or logout events; click handlers ignore it
     * and read "login_state" from SharePreUtil at the moment of the click.
     */
    private boolean login_state = false;
    ScrollView ll_scroll;
    RoundedImageView riv_usericon;
    TextView tv_signin, tv_sign_tab;
    TextView tv_money, tv_signin_num;
    TextView tv_watch, tv_fans, tv_discuss;
    RelativeLayout rl_money;
    LinearLayout ll_login;
    ImageView iv_to_user;
    private static final String TAG = "UserMainFragment";
    private String uid = "";
    private String username = "";
    /**
     * The session handed to PublicUseFirstActivity by jumpToPubFirst. Network requests do not use
     * this field; each one reads "session_id" from SharePreUtil when it is built.
     */
    private String sessionId = "";
    TextView tv_my_collection, tv_read_history, tv_push_history, tv_message_center, tv_username;
    LinearLayout top_menu, ll_user_msg, ll_home_msg;
    RelativeLayout rl_accountmanage, rl_mypost, rl_grade, rl_to_live, rl_top, rl_to_myreport, rl_login_reg;
    /**
     * Defaults to "0" rather than empty, so when no id is stored the emptiness check in initView
     * passes and the choice rests on login_state alone.
     */
    private String userId = "";
    private Tencent mTencent;
    /**
     * Filled from the app-config response; "0" shows the live-streaming entry rl_to_live and any
     * other value hides it.
     */
    private String isJuxianCreate = "";
    ImageView iv_photo_bg;
    LinearLayout ll_third_login;
    ImageView iv_qq_login, iv_weixin_login, iv_sina_login;
    RelativeLayout ll_root2;

    public static UserMainFragment newInstance() {
        UserMainFragment fragment = new UserMainFragment();
        return fragment;
    }

    @Override
    public int setLayoutId() {
        mTencent = Tencent.createInstance("", getActivity());
        return R.layout.fragment_usermain;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void init() {
        // Registration has to come before any LoginEventBean, PhotoNitifyEventBean, BindPhoneEvent
        // or CollectHistoryDeleEvent can reach the subscribers below; it is balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Asynchronous: rl_to_live keeps its layout visibility until the config response arrives.
        getAppConfig();
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        // Reads the same "userid" key as uid, but with a different default.
        userId = prefs.getString("userid", "0");
        // Replaced again in doAuth by an instance obtained from the hosting activity.
        umShareAPI = UMShareAPI.get(mContext);
        dialog = new ProgressDialog(mContext);
        // A background photo URL cached under "appconfig_photo" is loaded with caching off, so a
        // changed image at the same URL still shows; when nothing is cached the layout default
        // stays.
        if (!TextUtils.isEmpty(SharePreUtil.getString(mContext, "appconfig_photo", ""))) {
            ImageUtils.GildeWithNoCache(mContext, SharePreUtil.getString(mContext, "appconfig_photo", ""), iv_photo_bg);
        }
        // Both calls install callbacks on JxEntryManager; registration results flow into
        // loginService and share requests into doShare.
        setRegisterReplyMsg();
        setShareCall();
    }

    /**
     * 获取app相关配置
     */
    public void getAppConfig() {

        // Failures are ignored, so on a network error the live entry keeps whatever visibility the
        // layout gave it.
        Utils.OkhttpGet().url(NetApi.APP_CONFIG).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String json) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // getString throws when "juxiancreate" is absent; the empty catch then leaves
                    // rl_to_live unchanged.
                    isJuxianCreate = jsonObj.getString("juxiancreate");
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

    private void setShareCall() {
        //分享回调
        JxEntryManager.setOnShareClickReplyMsg(new OnJXShareClickCallBack() {
            @Override
            public void onShareOpen(Context context, String juxianShareUrl, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto) {
                LogUtil.e("分享的内容", "分享地址：" + juxianShareUrl + "分享标题：" + juxianShareTitle + "分享内容：" + juxianShareSummary + "分享图片地址：" + juxianSharePhoto);
                doShare(context, juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
            }

            @Override
            public void onShareEnd() {

            }
        });
    }

    /**
     * Opens the share sheet first and only then attaches the platform listener; the listener
     * receives the values set through setParams and passes them to ShareUtilsNew.
     */
    private void doShare(final Context context, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto, String juxianShareUrl) {
        ShareUtils shareUtils = new ShareUtils(context);
        shareUtils.setParams(juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA p, String mImage, String mTitle, String mContent, String mTargetUrl) {
                // MORE ends here without sharing; every other platform goes through ShareUtilsNew
                // with umShareListener, which shows and closes the progress dialog and toasts on
                // failure or cancel.
                if (p == SHARE_MEDIA.MORE) {
                    return;
                } else {
                    ShareUtilsNew.onShare(p, context, mImage, mTitle, mContent, mTargetUrl, umShareListener);
                }
            }
        });
    }


    /**
     * 注册回调
     */
    private void setRegisterReplyMsg() {
        //注册成功
        JxEntryManager.setOnRegisterReplyMsg(new OnJXRegisterMsgCallBack() {
            @Override
            public void onRegisterSuccess(String name, String userId, String CompanyId) {
                LogUtils.e("回调的信息", name + "   " + userId);
                ToastUtils.displayCenterToast(mContext, "用户名字：" + name + "  用户id:" + userId);
                //同步登录到本应用
                loginService(name, userId);
            }

            //注册失败
            @Override
            public void onRegisterFailure() {
            }
        });
    }

    /**
     * 用当前session登录本应用服务端
     */
    public void loginService(String name, String sessionId) {
        // Only the name argument is placed in the request; the session value is read from stored
        // "session_id" at call time.
        HashMap<String, Object> param = new HashMap<>();
        param.put("username", name);
        param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        param.put("site", "123");

        Utils.OkhttpPost().url(NetApi.USER_LOGIN).params(param).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
            }

            // Success requires a body that parses as LoginResponse with a result; a parse failure
            // or missing result is caught and only logged, leaving the UI as it was.
            @Override
            public void onResponse(Call call, String json) {
                if (!TextUtils.isEmpty(json) && json != null) {
                    try {
                        LoginResponse loginResponse
                                = Utils.fromJson(json, LoginResponse.class);
                        // The new session is stored before getPersonerData runs, because both
                        // requests in that method read "session_id" from preferences when they are
                        // built.
                        SharePreUtil.saveString(mContext, "session_id", loginResponse.getResult().getSessionid());
                        /**神策登录统计 */
                        SensorsDataAPI.sharedInstance().login(loginResponse.getResult().getUserid());
                        getPersonerData();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "解析错误");
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // Adds the over-scroll bounce effect to the profile scroll view.
        initVerticalScrollView(ll_scroll);
        // Each social-login icon appears only when its flag is exactly "0"; an unset flag defaults
        // to "1", which hides it. For example, "is_wechat_relative_show" = "0" shows
        // iv_weixin_login.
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
        // The two branches differ only in which header shows first; both fetch profile data, and
        // the responses later set the final state through updateUI.
        if (login_state && !TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            getPersonerData();
        } else {
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        }
        // One flag controls four community entries together: posts, the user message row, the
        // arrow to the user page, and the grade row.
        if (SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
            rl_mypost.setVisibility(View.VISIBLE);
            ll_user_msg.setVisibility(View.VISIBLE);
            iv_to_user.setVisibility(View.VISIBLE);
            rl_grade.setVisibility(View.VISIBLE);
        } else {
            rl_mypost.setVisibility(View.GONE);
            ll_user_msg.setVisibility(View.GONE);
            iv_to_user.setVisibility(View.GONE);
            rl_grade.setVisibility(View.GONE);
        }
    }

    private void initVerticalScrollView(ScrollView scrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    private LoginResponse personalInfoBean;

    /**
     * Sends two independent GET requests with the stored session; their responses can arrive in
     * either order. The first fills the four counters and the second fills personalInfoBean and
     * drives updateUI.
     */
    private void getPersonerData() {
        Utils.OkhttpGet().url(NetApi.MY_MESSAGE).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String json) {
                try {
                    LoginResponse loginResponse = Utils.fromJson(json, LoginResponse.class);
                    // Success is detected by the message text containing "成功"; any other message
                    // resets all four counters to "0".
                    if (loginResponse.getMessage().contains("成功")) {
                        tv_my_collection.setText(loginResponse.getResult().getTotal_collect() + "");
                        tv_read_history.setText(loginResponse.getResult().getTotal_history() + "");
                        tv_push_history.setText(loginResponse.getResult().getTotal_push() + "");
                        tv_message_center.setText(loginResponse.getResult().getTotal_message() + "");
                    } else {
                        tv_my_collection.setText("0");
                        tv_read_history.setText("0");
                        tv_push_history.setText("0");
                        tv_message_center.setText("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure in the counter request also switches the screen to
                    // logged-out, which writes login_state false to preferences.
                    updateUI(false);
                }
            }
        });


        Utils.OkhttpGet().url(NetApi.USER_IMFORMATION).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String json) {
                LogUtil.e(TAG, "个人界面数据:" + json);
                try {
                    // Assigned before updateUI(true) can run, because updateUI(true) reads every
                    // profile value from this field.
                    personalInfoBean = Utils.fromJson(json, LoginResponse.class);
                    // The push alias is set whenever a user id comes back, even when the message
                    // check below fails.
                    if (personalInfoBean.getResult() != null && !TextUtils.isEmpty(personalInfoBean.getResult().getUserid())) {
                        LogUtil.e(TAG, "手机号不为空了......");
                        //友盟推送设置别名
                        Utils.savePushAlias(getActivity(), personalInfoBean.getResult().getUserid());
                    }
                    // Same "成功" test as the counter request; any other message or an exception
                    // leads to the logged-out UI.
                    if (personalInfoBean.getMessage().contains("成功")) {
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
     * Fills the fans, following and score labels from PersonInfoBean. It writes to the same views
     * updateUI uses, with slightly different label text for the score.
     */
    private void requestMyMsg() {
        Utils.OkhttpGet().url(NetApi.TOPIC_MINE_MSG)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(Call call, String json) {
                        try {
                            PersonInfoBean personInfoBean = Utils.fromJson(json, PersonInfoBean.class);
                            if (personInfoBean != null) {
                                tv_fans.setText("粉丝：" + personInfoBean.friends);
                                tv_watch.setText("关注：" + personInfoBean.watch);
                                tv_discuss.setText("积分:   " + personInfoBean.score);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * true draws the logged-in header from personalInfoBean; false hides the account-only entries,
     * shows the login panel and persists login_state false.
     */
    private void updateUI(boolean b) {
        if (b == true) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            // An empty avatar falls back to the bundled logo. A value containing "http" is loaded
            // as is; any other value is treated as relative, so "upload/a.png" becomes
            // NetApi.getHomeURL() + "upload/a.png".
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.logo_jushi);
            } else {
                if (personalInfoBean.getResult().getAvatar().contains("http")) {
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
                } else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
                }
            }

            // The username is preferred and the nickname is the fallback; whichever is shown is
            // also saved as "username".
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {
                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getNick());
            }
            // The mobile number is saved only when present; the live-streaming entry in onClick
            // later reads it back as "userphone".
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                SharePreUtil.saveString(mContext, "userphone", personalInfoBean.getResult().getMobile());
            }
            tv_signin.setText(personalInfoBean.getResult().getCurrentday() + "");
            // The sign-in marker is selected only when hassign equals 1.
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign() == 1 ? true : false);
            // Empty counts give a blank label instead of a bare prefix. For example, watch "5"
            // gives "关注：5", and an empty watch gives "".
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : "关注：" + personalInfoBean.getResult().getWatch());
            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : "粉丝：" + personalInfoBean.getResult().getFriends());
            tv_discuss.setText(TextUtils.isEmpty(personalInfoBean.getResult().getScore()) ? "" : "积分：" + personalInfoBean.getResult().getScore());
            // The level tag needs both a non-empty level and the community flag set to "0".
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevel()) && SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
                tv_sign_tab.setVisibility(View.VISIBLE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            } else {
                tv_sign_tab.setVisibility(View.GONE);
            }
            rl_accountmanage.setVisibility(View.VISIBLE);
            // The report entry appears only when is_baoliao returns 1.
            if (personalInfoBean.getResult().is_baoliao() == 1) {
                rl_to_myreport.setVisibility(View.VISIBLE);
            } else {
                rl_to_myreport.setVisibility(View.GONE);
            }

        } else {
            rl_to_myreport.setVisibility(View.GONE);
            rl_accountmanage.setVisibility(View.GONE);
            tv_sign_tab.setVisibility(View.GONE);
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches taps by view id. Most entries that need an account check "login_state" in
     * preferences and send logged-out users to LoginNewActivity.
     */
    public void onClick(View v) {
        NewsBean newsBean;
        // Built in advance and shared by the daily task, share app and coin detail cases, which
        // each put a different NewsBean into it.
        Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
        switch (v.getId()) {
            // Opens PublicUseFirstActivity with the clicked view id as "page_login", without any
            // login check.
            case R.id.rl_setting:
                Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                intent1.putExtra("page_login", v.getId());
                getContext().startActivity(intent1);
                break;
            case R.id.rl_listen:
                // Does something only when logged out; a logged-in tap on this row has no effect
                // here.
                if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_accountmanage:
            case R.id.rl_riv_usericon:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent_setting = new Intent(mContext, AccountManageActivity.class);
                    getContext().startActivity(intent_setting);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            // Goes through jumpToPubFirst, which skips the login check for this id only.
            case R.id.rl_suggest:
                jumpToPubFirst(v.getId());
                break;
            case R.id.rl_readhistory:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent_collect = new Intent(mContext, CollectHistoryActivity.class);
                    intent_collect.putExtra("showtype", "1");
                    startActivity(intent_collect);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_theme:
                // Posts a bare String event, which reaches any EventBus subscriber for String.
                EventBus.getDefault().post("");
                break;
            case R.id.rl_to_myreport:
                jumpToPubFirst(v.getId());
                break;
            case R.id.rl_mypost:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                    intent2.putExtra("type", 0);
                    getContext().startActivity(intent2);
                } else {
                    getContext().startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            //发起直播
            case R.id.rl_to_live:
                // Starts the live-streaming module with the phone number saved by updateUI, then
                // configures its password/registration screens; the order of the three
                // JxEntryManager calls is kept as written.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    JxEntryManager.start(getActivity(), true, mContext.getString(listen.juyun.com.R.string.juxian_company_tilte), "YOUR_JUXIAN_APP_ID", SharePreUtil.getString(mContext, "userphone", ""));
                    JxEntryManager.setPwdRegisterMsg(getActivity(), true, mContext.getString(listen.juyun.com.R.string.juxian_person_title), true, mContext.getString(listen.juyun.com.R.string.juxian_find_pwd_name));

                    JxEntryManager.config(mContext, true, "", true, "");

                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rl_dailytask:
                // The three web cases wrap a NetApi address in a NewsBean marked as an external
                // link with comments allowed, then open it in NewsDetailX5WebActivity.
                newsBean = new NewsBean();
                newsBean.setContentUrl(NetApi.DAILY_TASK);
                newsBean.setTitle("日常任务");
                newsBean.setAllowcomment("1");
                newsBean.setExlink(true);
                intent.putExtra("newsBean", newsBean);
                startActivity(intent);
                break;
            case R.id.rl_shareapp:
                newsBean = new NewsBean();
                newsBean.setContentUrl(NetApi.SHARE_APP);
                newsBean.setTitle("邀请分享页");
                newsBean.setAllowcomment("1");
                newsBean.setExlink(true);
                intent.putExtra("newsBean", newsBean);
                startActivity(intent);
                break;
            case R.id.rl_icondetail:
                newsBean = new NewsBean();
                newsBean.setContentUrl(NetApi.GOLD_DETAIL);
                newsBean.setTitle("金币明细");
                newsBean.setAllowcomment("1");
                newsBean.setExlink(true);
                intent.putExtra("newsBean", newsBean);
                startActivity(intent);
                break;
            case R.id.rl_grade:
                Intent intentTo = new Intent(mContext, CommonWebActivity.class);
                // Passes a site-relative path; CommonWebActivity resolves it.
                intentTo.putExtra("url", "include/grade.shtml");
                startActivity(intentTo);
                break;
            // The three counter tiles open CollectHistoryActivity with showtype "0", "1" or "2"
            // for collections, reading history and push history.
            case R.id.ll_my_collection:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intentCollect = new Intent(mContext, CollectHistoryActivity.class);
                    intentCollect.putExtra("showtype", "0");
                    startActivity(intentCollect);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_read_history:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intentHistory = new Intent(mContext, CollectHistoryActivity.class);
                    intentHistory.putExtra("showtype", "1");
                    startActivity(intentHistory);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_push_history:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intentPush = new Intent(mContext, CollectHistoryActivity.class);
                    intentPush.putExtra("showtype", "2");
                    startActivity(intentPush);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_message_center:
                jumpToPubFirst(v.getId());
                break;
            case R.id.top_menu:
                // Logged in with community on opens the user's posts; logged in with community off
                // opens account management; logged out opens login.
                if (SharePreUtil.getBoolean(mContext, "login_state", false) && SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
                    Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                    intent2.putExtra("type", 0);
                    startActivity(intent2);
                } else {
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        startActivity(new Intent(mContext, AccountManageActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                }
                break;
            // The three social icons all start platform authorization; the result arrives in
            // umAuthListenerUserInfo.
            case R.id.iv_weixin_login:
                doAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_sina_login:
                doAuth(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_qq_login:
                doAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_arrow:
            case R.id.iv_phone_login:
                startActivity(new Intent(mContext, LoginNewActivity.class));
                break;
        }
        // Runs after every tap, including ids that match no case, so each click is reported to the
        // analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private UMShareAPI umShareAPI;//第三方登陆
    private ProgressDialog dialog;
    /**
     * These four fields keep the last third-party identity so the binding screen opened from
     * thirdLogin's response can receive it.
     */
    private String openid;//第三方返回的用户唯一标示
    private String thirdusername;//第三方返回的用户昵称
    private String thirdavatar;//第三方返回的用户头像
    private String fromplat;//第三方登陆区分哪个平台  QQ   wechat    weibo

    /**
     * Fetches a fresh UMShareAPI tied to the activity before asking for the platform profile; the
     * result is delivered only if onActivityResult forwards to UMShareAPI.
     */
    private void doAuth(SHARE_MEDIA platform) {
        umShareAPI = UMShareAPI.get(getActivity());
        umShareAPI.getPlatformInfo(getActivity(), platform, umAuthListenerUserInfo);
    }

    /**
     * Share callbacks only show or close the progress dialog and toast on failure or cancel;
     * nothing is recorded.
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
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            String openid = null;
            String nickName = null;
            String avatar = null;
            String fromplat = null;
            // Null data sends no login request. A platform other than the three listed sends a
            // request with every value null.
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    LogUtil.e(TAG, "授权获取获取用户信息成功" + "key:" + entry.getKey());
                }
                if (platform == SHARE_MEDIA.QQ) {
                    openid = data.get("uid");
                    nickName = data.get("name");
                    avatar = data.get("iconurl");
                    fromplat = "QQ";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    openid = data.get("openid");
                    nickName = data.get("name");
                    avatar = data.get("iconurl");
                    fromplat = "wechat";
                } else if (platform == SHARE_MEDIA.SINA) {
                    openid = data.get("uid");
                    nickName = data.get("name");
                    avatar = data.get("iconurl");
                    fromplat = "weibo";
                }
                thirdLogin(openid, nickName, avatar, fromplat);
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
     * Posts the third-party identity to the backend. When the avatar is missing the literal
     * "photo" is sent so the field is never absent.
     */
    public void thirdLogin(String openid, String nickName, String avatar, String fromplat) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("nick_name", nickName);
        if (avatar != null && !avatar.isEmpty()) {
            map.put("photo", avatar);
        } else {
            map.put("photo", "photo");
        }
        map.put("platform", fromplat);
        map.put("site", "123");
        this.openid = openid;
        this.thirdusername = nickName;
        this.thirdavatar = avatar;
        this.fromplat = fromplat;
        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + map.toString());
        Utils.OkhttpPost().url(Constants.Third.URL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String json) {
                LogUtil.e(TAG, json);
                int errcode = Utils.getErrcode(json);
                String errmsg = Utils.getErrMsg(json);
                // "请绑定" opens PublicUseFirstActivity at page 10 with the stored identity, whatever
                // errcode is. With errcode 0 and any other message nothing happens; any other
                // errcode goes to successLoginOperate.
                if (errcode == 0) {
                    if (errmsg.equals("请绑定")) {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", UserMainFragment.this.openid);
                        intent.putExtra("thirdusername", thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", UserMainFragment.this.fromplat);
                        startActivity(intent);
                        return;
                    }
                } else {
                    if (errmsg.equals("请绑定")) {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", UserMainFragment.this.openid);
                        intent.putExtra("thirdusername", thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", UserMainFragment.this.fromplat);
                        startActivity(intent);
                        return;
                    }
                    successLoginOperate(json);
                }

            }
        });

    }

    /**
     * A second errcode check: only 1 counts as success. For example, errcode 2 shows Utils.errmsg
     * as a toast and logs nothing in.
     */
    private void successLoginOperate(String json) {
        int errcode = Utils.getErrcode(json);
        if (errcode == 1) {
            successLogin(json);
        } else {
            showToast(Utils.errmsg);
        }
    }

    /**
     * Order matters: the session and login flags are saved first, then the user fields, then the
     * push alias, and getPersonerData runs last so both requests read the new session. A parse
     * failure skips every step after it.
     */
    private void successLogin(String json) {
        showToast(Utils.getErrMsg(json));
        try {
            LoginResponse loginResponse = Utils.fromJson(json, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", loginResponse.getResult().getSessionid());
            sessionId = loginResponse.getResult().getSessionid();
            /**神策登录统计 */
            SensorsDataAPI.sharedInstance().login(loginResponse.getResult().getUserid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", loginResponse.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", loginResponse.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", loginResponse.getResult().getAvatar());
            //用户id不为空时设置友盟推送别名
            if (!TextUtils.isEmpty(loginResponse.getResult().getUserid())) {
                LogUtil.e(TAG, "手机号不为空了......");
                Utils.savePushAlias(getActivity(), loginResponse.getResult().getUserid());
            }
            getPersonerData();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open progress dialog is closed, then the result is forwarded to UMShareAPI so
        // pending authorization or share callbacks can finish.
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);// 将其在各自第三方平台的activity中的onActivityResult方法中进行添加
    }


    private void jumpToPubFirst(int id) {
        // Logged-out users are sent to login for every id except rl_suggest. For example,
        // rl_to_myreport while logged out opens LoginNewActivity, while rl_suggest always opens
        // PublicUseFirstActivity.
        if (!SharePreUtil.getBoolean(mContext, "login_state", false) && id != R.id.rl_suggest) {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        } else {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", id);
            intent.putExtra("session", sessionId);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in init so events stop reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)       //订阅者
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        // On login or logout, the cached session and state are re-read from preferences before
        // reloading, so later jumpToPubFirst calls pass the new session.
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session" + sessionId);
            getPersonerData();
        }
        // A password reset forces the logged-out view, which also clears the stored login_state.
        if ("find_password".equals(loginEventBean.getMsg())) {
            updateUI(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)       //订阅者
    public void onShowMessageEvent(PhotoNitifyEventBean photoNitifyEventBean) {
        // A photo change, a phone binding and a deletion of collection or history entries are each
        // handled by reloading both profile requests.
        getPersonerData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Data reloads only when the fragment becomes visible again; hiding it just prints a
        // message.
        if (hidden) {
            System.out.println("不可见");
        } else {
            System.out.println("当前可见");
            getPersonerData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)       //订阅者
    public void onShowMessageEvent(BindPhoneEvent bindPhoneEvent) {
        getPersonerData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)       //订阅者
    public void onShowMessageEvent(CollectHistoryDeleEvent collectHistoryDeleEvent) {
        getPersonerData();
    }

}
