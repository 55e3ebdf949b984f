/*
 * Drives the personal-centre screen: a logged-out panel with phone and third-party login buttons,
 * or a logged-in header with avatar, name and counters, above a menu list built from a server
 * response. init reads the saved session from the "config" preferences, registers on EventBus and
 * starts the config and menu requests; initView then picks the panel and loads the profile, and
 * onResume refreshes the unread-message dot. Login state lives in SharePreUtil keys such as
 * login_state, session_id, userid and username, which most handlers reread rather than trusting
 * the fields. Third-party login runs doAuth, umAuthListenerUserInfo, thirdLogin and successLogin,
 * whose preference writes then feed getPersonerData and updateUI. Other screens post EventBus
 * events that make this one reload its data or redraw.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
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
import com.zxinglib.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.JsSDKEntryMannager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.MyMeumAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.MessageBean;
import tide.juyun.com.bean.MyMebuBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PersonInfoBean;
import tide.juyun.com.bean.PersonalinfoBean;
import tide.juyun.com.bean.event.BindPhoneEvent;
import tide.juyun.com.bean.event.CollectHistoryDeleEvent;
import tide.juyun.com.bean.event.FloatBallEvent;
import tide.juyun.com.bean.event.FontChangeEvent;
import tide.juyun.com.bean.event.HidePointEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.constants.AutoPackageConstant;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.layoutmanager.MyLinearLayoutManager;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoginDialog;
import tide.juyun.com.ui.view.MessageProtectionDialog;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * The view fields are used here without any lookup, so they must already be bound when init runs.
 * init must also run before initView, because initView reads login_state and userId, which init
 * sets; with the defaults still in place, login_state is false and the logged-out panel would
 * show.
 */
public class UserMainNewActivity extends BaseActivity {

    private static final String TAG = "UserMainActivity";

    LinearLayout top_menu;
    RelativeLayout ll_root2;

    CheckedTextView ct_agree;

    LinearLayout ll_home_msg;//我的主页
    LinearLayout ll_user_msg;

    RelativeLayout rl_top;// user信息布局
    ImageView iv_qq_login;
    ImageView iv_sina_login;
    ImageView iv_weixin_login;
    ImageView iv_to_user;

    LinearLayout ll_login;
    ImageView iv_photo_bg;
    RoundedImageView riv_usericon;
    FixedRecyclerView recyclerview;
    ScrollView ll_scroll;

    TextView tv_message_center;
    TextView tv_read_history;
    TextView tv_my_collection;
    TextView tv_push_history;
    TextView tv_watch;
    TextView tv_fans;
    TextView tv_discuss;
    TextView tv_username;
    TextView tv_signin;
    TextView tv_signin_num;
    TextView msgNumMe;
    TextView tv_sign_tab;
    private MyMeumAdapter myMenuAdapter;
    private Tencent mTencent;
    private UMShareAPI umShareAPI;
    private MyLinearLayoutManager mCartLinearLayoutManager;
    /**
     * Copy of the login_state preference, taken in init and again on login or logout events.
     * initView and netOutLogin read this copy, while the click handlers read the preference
     * directly, so the two can disagree until the next LoginEventBean arrives.
     */
    private boolean login_state = false;
    private String uid = "";
    /**
     * Last profile parsed from the USER_IMFORMATION response. updateUI(true) dereferences it,
     * which is why that call is made only from the callback that has just assigned it.
     */
    private LoginResponse personalInfoBean;
    private String username = "";
    private ProgressDialog dialog;
    private String sessionId = "";
    /**
     * Read from the same userid key as uid, but with "0" as the default. When the key was never
     * written, userId is therefore non-empty and initView's check depends on login_state alone;
     * only a stored empty string makes it fail.
     */
    private String userId = "";
    /**
     * openid, thirdusername, thirdavatar and fromplat are copied in thirdLogin before the request
     * is sent, so the asynchronous response can hand them to the phone-binding page. A second
     * login attempt overwrites them before the first response arrives.
     */
    private String openid;
    private String thirdusername;
    private String thirdavatar;
    private String fromplat;
    private MessageProtectionDialog messageProtectionDialog;
    public static UserMainNewActivity newInstance() {
        return new UserMainNewActivity();
    }
    SharedPreferences prefs;
    private String isJuxianCreate;
    /**
     * Privacy-policy tick, toggled by ct_agree and checked by isAgree before phone, QQ, WeChat or
     * Sina login. It starts false on every new instance, so recreate() after a font change clears
     * the tick.
     */
    private boolean isPrivateAgree=false;
    /**
     * Filled only by appending in getMyMenuData, which init calls once. newsList holds the menu
     * items that pass the filters, and cutoffrulePosiList holds the positions handed to
     * MyMeumAdapter alongside them.
     */
    private ArrayList<MyMebuBean> newsList = new ArrayList<>();
    private ArrayList<Integer> cutoffrulePosiList = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_usermainnew;
    }

    @Override
    public void initData() {

    }


    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public void init() {
        // From here the order matters: EventBus registration comes before any request is sent, so
        // events posted while responses are pending still reach this screen; onDestroy undoes it.
        LogUtil.e("UserMainActivity", "haha");
        Utils.setStatusBar(this, false, false);
        Utils.setStatusTextColor(false, this);
        umShareAPI = UMShareAPI.get(mContext);
        dialog = new ProgressDialog(mContext);
        EventBus.getDefault().register(this);
        getAppConfig();
        mCartLinearLayoutManager = new MyLinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        // Scrolling is switched off on the list's own layout manager; ll_scroll is the view given
        // the over-scroll effect in initView.
        mCartLinearLayoutManager.setScrollEnabled(false);
        // These values seed the fields that initView and jumpToPubFirst use. Later logins update
        // the preferences through SharePreUtil, and the fields are re-read on a LoginEventBean
        // (sessionId also on this screen's own logins).
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        userId = prefs.getString("userid", "0");
        // The header background is loaded only when a non-empty appconfig_photo URL has been
        // saved; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(SharePreUtil.getString(mContext, "appconfig_photo", ""))) {
            ImageUtils.GildeWithNoCache(mContext, SharePreUtil.getString(mContext, "appconfig_photo", ""), iv_photo_bg);
        }
        // Hiding tv_discuss here does not stop updateUI from writing the score text into it; the
        // text simply stays invisible.
        if (AutoPackageConstant.getHomeURL().contains("app.zsbtv")){
            tv_discuss.setVisibility(View.GONE);
        }
        // The two JxEntryManager hooks are registered before the menu request, so a register or
        // share event raised from the JxEntryManager screens is routed back to loginService or
        // doShare in this activity.
        setRegisterReplyMsg();
        setShareCall();
        getMyMenuData();
    }

    /**
     * Fetches the app configuration and keeps its juxiancreate value in isJuxianCreate. A response
     * without that key, or one that is not JSON, throws inside the try, and the field stays null.
     * Network errors are ignored.
     */
    public void getAppConfig() {
        Utils.OkhttpGet()
                .url(NetApi.APP_CONFIG)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            isJuxianCreate = jsonObject.getString("juxiancreate");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
    }

    /**
     * 设置回调
     */
    private void setShareCall(){
        // The callback receives the JxEntryManager caller's own context, and doShare builds the
        // share window on that context rather than on this activity.
        JxEntryManager.setOnShareClickReplyMsg(new OnJXShareClickCallBack() {
            @Override
            public void onShareOpen(Context context,final String shareUrl, final String shareTitle, final String shareContent, final String shareImageUrl) {
                LogUtil.e("分享的内容","分享地址："+shareUrl+"分享标题："+shareTitle+"分享内容："+shareContent+"分享图片地址："+shareImageUrl);
                doShare(context,shareTitle,shareContent,shareImageUrl,shareUrl);
            }
            @Override
            public void onShareEnd() {
            }
        });
    }

    /**
     * Shared by every share started from doShare. Each outcome closes the progress dialog that
     * onStart opened; errors and cancellation also show a long toast.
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
     * Opens the ShareUtils platform picker with the given title, text, image and link. The picked
     * platform comes back through the listener, which hands it to ShareUtilsNew.onShare with
     * umShareListener so the result is reported above.
     */
    private void doShare(final Context libLiveActivity, String mTitle, String mContent, String mImage, String url) {

        ShareUtils shareUtils = new ShareUtils(libLiveActivity);
        shareUtils.setParams(mTitle,mContent,mImage,url);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA share_media, String mImage, String mTitle, String mContent, String url) {

                // A choice of MORE ends the listener here, with no ShareUtilsNew.onShare call and
                // no umShareListener callback.
                if (share_media == SHARE_MEDIA.MORE) {
                    return;
                }
                ShareUtilsNew.onShare(share_media, libLiveActivity, mImage, mTitle, mContent, url, umShareListener);
            }
        });

    }

    private void setRegisterReplyMsg(){

        // When registration inside JxEntryManager succeeds, the returned name and id are shown in
        // a centred toast and the name is sent to loginService. A failure does nothing here.
        JxEntryManager.setOnRegisterReplyMsg(new OnJXRegisterMsgCallBack() {
            @Override
            public void onRegisterSuccess(String name, String id,String companyid) {
                LogUtils.e("回调的信息",name+"   "+id);
                ToastUtils.displayCenterToast(mContext,"用户名字："+name+"  用户id:"+id);
                loginService(name,id);
            }

            @Override
            public void onRegisterFailure() {
            }
        });
    }
    /**
     * Posts the registered username together with the current saved session to USER_LOGIN. On
     * success, the new session id and token replace the saved ones, SensorsData is told the user
     * id, and getPersonerData reloads the header. An empty response returns at once, and a parse
     * failure is only logged.
     */
    public void loginService(String userNmae, String userCode) {
        HashMap map = new HashMap();
        map.put("username", userNmae);
        map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        Utils.OkhttpPost()
                .url(NetApi.USER_LOGIN)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        if (TextUtils.isEmpty(response) || response == null) {
                            return;
                        }
                        try {
                            LoginResponse mSuccessBean = Utils.fromJson(response, LoginResponse.class);
                            SharePreUtil.saveString(mContext, "session_id", mSuccessBean.getResult().getSessionid());
                            sessionId = mSuccessBean.getResult().getSessionid();
                            SharePreUtil.saveString(mContext, "token", mSuccessBean.getResult().getToken());
                            SensorsDataAPI.sharedInstance().login(mSuccessBean.getResult().getUserid());
                            getPersonerData();
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析错误");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
    }
    @Override
    public void initView() {
        // Each visibility flag treats "0" as shown and anything else, including a missing key
        // (default "1"), as hidden. For example, is_qq_relative_show = "1" hides the QQ button.
        initVerticalScrollView(ll_scroll);
        if (SharePreUtil.getString(mContext, "is_qq_relative_show","1").equals("0")){
            iv_qq_login.setVisibility(View.VISIBLE);
        }else {
            iv_qq_login.setVisibility(View.GONE);
        }
        if (SharePreUtil.getString(mContext, "is_wechat_relative_show","1").equals("0")){
            iv_weixin_login.setVisibility(View.VISIBLE);
        }else {
            iv_weixin_login.setVisibility(View.GONE);
        }
        if (SharePreUtil.getString(mContext, "is_sina_relative_show","1").equals("0")){
            iv_sina_login.setVisibility(View.VISIBLE);
        }else {
            iv_sina_login.setVisibility(View.GONE);
        }
        // The choice here only decides which panel appears while the requests run. Both branches
        // load the profile, and updateUI then switches the panel to match the server's answer.
        if (login_state&&!TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            getPersonerData();
        } else {
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        }

        // The same community flag also decides, in updateUI, whether the level tab shows, and in
        // getMyMenuData, whether the homepage and member-level rows are kept.
        if (SharePreUtil.getString(mContext, "is_community_relative_show","1").equals("0")){
            ll_user_msg.setVisibility(View.VISIBLE);
            iv_to_user.setVisibility(View.VISIBLE);
        }else {
            ll_user_msg.setVisibility(View.GONE);
            iv_to_user.setVisibility(View.GONE);
        }
    }

    /**
     * 为scrollview设置越界回弹
     */
    private void initVerticalScrollView(ScrollView scrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * Builds the protection dialog from the PERSONAL_INFO response; i chooses what the buttons do.
     * Mode 0 logs out on cancel, while modes 1 to 4 do nothing extra on cancel and on agree open
     * phone login or start WeChat, QQ or Sina authorization. Any other i shows the dialog with no
     * listener set. Every agree stores the current version code as old_version_code.
     */
    private void getPersonalinfo(final int i) {
        Utils.OkhttpGet()
                .url(NetApi.PERSONAL_INFO)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            PersonalinfoBean mPersonalinfoBean = Utils.fromJson(response, PersonalinfoBean.class);
                            messageProtectionDialog = new MessageProtectionDialog(mContext, mPersonalinfoBean.getTitle(), mPersonalinfoBean.getContent(),
                                    mPersonalinfoBean.getSubmit());

                            switch (i) {
                                case 0:
                                    messageProtectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                                        @Override
                                        public void onCancel() {
                                            // In mode 0, refusing ends the session through
                                            // netOutLogin before the dialog closes; all modes post
                                            // FloatBallEvent on cancel.
                                            netOutLogin();
                                            messageProtectionDialog.dismiss();
                                            EventBus.getDefault().post(new FloatBallEvent());
                                        }

                                        @Override
                                        public void onAgree() {
                                            messageProtectionDialog.dismiss();
                                            SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                                        }
                                    });
                                    break;
                                case 1:
                                    messageProtectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                                        @Override
                                        public void onCancel() {
                                            messageProtectionDialog.dismiss();
                                            EventBus.getDefault().post(new FloatBallEvent());
                                        }

                                        @Override
                                        public void onAgree() {
                                            messageProtectionDialog.dismiss();
                                            SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                                            startActivity(new Intent(mContext, LoginNewActivity.class));
                                        }
                                    });
                                    break;
                                case 2:
                                    messageProtectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                                        @Override
                                        public void onCancel() {
                                            messageProtectionDialog.dismiss();
                                            EventBus.getDefault().post(new FloatBallEvent());
                                        }

                                        @Override
                                        public void onAgree() {
                                            messageProtectionDialog.dismiss();
                                            SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                                            doAuth(SHARE_MEDIA.WEIXIN);
                                        }
                                    });
                                    break;
                                case 3:
                                    messageProtectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                                        @Override
                                        public void onCancel() {
                                            messageProtectionDialog.dismiss();
                                            EventBus.getDefault().post(new FloatBallEvent());
                                        }

                                        @Override
                                        public void onAgree() {
                                            messageProtectionDialog.dismiss();
                                            SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                                            doAuth(SHARE_MEDIA.QQ);
                                        }
                                    });
                                    break;
                                case 4:
                                    messageProtectionDialog.setOnClickListener(new MessageProtectionDialog.OnItemClikListener() {
                                        @Override
                                        public void onCancel() {
                                            messageProtectionDialog.dismiss();
                                            EventBus.getDefault().post(new FloatBallEvent());
                                        }

                                        @Override
                                        public void onAgree() {
                                            messageProtectionDialog.dismiss();
                                            SharePreUtil.saveInt(mContext, "old_version_code", Utils.getVersionCode());
                                            doAuth(SHARE_MEDIA.SINA);
                                        }
                                    });
                                    break;
                            }
                            // Any exception while parsing or building the dialog is swallowed, so
                            // the dialog simply does not appear.
                            messageProtectionDialog.show();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Sends two independent GETs with the saved session: MY_MESSAGE for the four counters and
     * USER_IMFORMATION for the profile. Their callbacks can arrive in either order; only the
     * profile callback calls updateUI(true), and a parse failure in either one switches to the
     * logged-out panel.
     */
    private void getPersonerData() {
        Utils.OkhttpGet()
                .url(NetApi.MY_MESSAGE)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            LoginResponse myMessageBean = Utils.fromJson(response, LoginResponse.class);
                            // A message without "成功" (including one for an expired session) resets
                            // all four counters to "0" instead of showing stale numbers. A null
                            // message or result throws and reaches the catch below.
                            if (myMessageBean.getMessage().contains("成功")) {
                                tv_my_collection.setText(myMessageBean.getResult().getTotal_collect() + "");
                                tv_read_history.setText(myMessageBean.getResult().getTotal_history() + "");
                                tv_push_history.setText(myMessageBean.getResult().getTotal_push() + "");
                                tv_message_center.setText(myMessageBean.getResult().getTotal_message() + "");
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
        //个人信息
        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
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
                            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUserid())) {
                                LogUtil.e(TAG, "手机号不为空了......");
                            }
                            // Status 1 is the only value that shows the logged-in header; any
                            // other status, or a parse error, marks the user logged out in
                            // preferences through updateUI(false).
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
     * Loads follower and following counts from TOPIC_MINE_MSG into tv_fans and tv_watch, using the
     * same prefixes that updateUI writes. A network error shows a toast, and a parse error is only
     * printed.
     */
    private void requestMyMsg() {
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_MINE_MSG)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            PersonInfoBean resultBeans = Utils.fromJson(response, PersonInfoBean.class);
                            if (resultBeans != null) {
                                tv_fans.setText("粉丝：" + resultBeans.friends);
                                tv_watch.setText("关注：" + resultBeans.watch);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * With b true, fills the header from personalInfoBean and saves the returned username, phone
     * and status fields to preferences. With b false, it does not read personalInfoBean, so it can
     * run before any profile has arrived; it stores login_state as false and shows the login
     * panel.
     */
    private void updateUI(boolean b) {
        if (b) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            // An avatar path without "http" is treated as relative and prefixed with
            // NetApi.getHomeURL(); for example "/upload/a.jpg" becomes the home URL followed by
            // "/upload/a.jpg". An empty avatar falls back to the bundled logo.
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.logo_jushi);
            } else {
                if (personalInfoBean.getResult().getAvatar().contains("http")){
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
                }else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
                }
            }
            // When the username is empty, the nickname is shown and also saved under "username",
            // so later reads of that key (the listen-centre start, netOutLogin) get the nickname.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())){
                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getUsername());
            }else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getNick());
            }

            // Empty values are skipped rather than saved, so a previously stored phone or status
            // survives a response that omits it.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                SharePreUtil.saveString(mContext, "userphone", personalInfoBean.getResult().getMobile());
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMediaIdState())) {
                SharePreUtil.saveString(mContext, "mediaidstate", personalInfoBean.getResult().getMediaIdState());
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getAvatar_status())) {
                SharePreUtil.saveString(mContext, "avatar_status", personalInfoBean.getResult().getAvatar_status());
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getNickname_status())) {
                SharePreUtil.saveString(mContext, "nickname_status", personalInfoBean.getResult().getNickname_status());
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getId())) {
                SharePreUtil.saveString(mContext, "userid", personalInfoBean.getResult().getId());
            }
            tv_signin.setText(personalInfoBean.getResult().getCurrentday()+"");
            // tv_signin_num is marked selected only when hassign equals 1; any other value, such
            // as 0, leaves it unselected.
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign()==1);
            // Empty watch, friends or score values leave the matching label blank rather than
            // showing a bare prefix.
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : "关注：" + personalInfoBean.getResult().getWatch());
            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : "粉丝：" + personalInfoBean.getResult().getFriends());
            tv_discuss.setText(!TextUtils.isEmpty(personalInfoBean.getResult().getScore()) ? "积分：" + personalInfoBean.getResult().getScore() : "");

            // The level tab needs both a non-empty level and the community flag set to "0"; for
            // example, level "V2" with the flag at "1" still hides it.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevel())&&SharePreUtil.getString(mContext, "is_community_relative_show","1").equals("0")){
                tv_sign_tab.setVisibility(View.VISIBLE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            }else {
                tv_sign_tab.setVisibility(View.GONE);
            }

        } else {
            tv_sign_tab.setVisibility(View.GONE);
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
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
    public void initListener() {
        // Menu-row taps are handled in SimpleOnItemClick; child-view clicks keep the default
        // behaviour.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every row needs a login first, so a logged-out tap always opens phone login
                // before the row's type is looked at.
                if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                    return;
                }
                // Guards against a stale position when the list changes between the touch and this
                // callback.
                if (position>=adapter.getItemCount()){
                    return;
                }
                MyMebuBean mOListBean = (MyMebuBean) adapter.getItem(position);
                String mediaIdState = SharePreUtil.getString(mContext, "mediaidstate", "");
                LogUtil.e(TAG,"position==="+position);
                if (mOListBean != null) {
                    NewsBean mNewsBean = new NewsBean();
                    String type = mOListBean.getCode();
                    Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                    // A row with an href always opens the web page activity with that link; its
                    // code only decides the "code" extra and, for "live", extra checks before
                    // opening.
                    if (!TextUtils.isEmpty(mOListBean.getHref())) {
                            mNewsBean.setContentUrl(mOListBean.getHref());
                            mNewsBean.setTitle(mOListBean.getTitle());
                            mNewsBean.setAllowcomment("1");
                            mNewsBean.setExlink(true);
                            // The single | evaluates both tests; a title containing either "金币" or
                            // "商城" sends code "jinbi" instead of the row's own code.
                            if (mOListBean.getTitle().contains("金币")|mOListBean.getTitle().indexOf("商城")!=-1){
                                intent.putExtra("code", "jinbi");
                            }else {
                                intent.putExtra("code", type);
                            }
                            intent.putExtra("newsBean", mNewsBean);
                            switch (type) {
                                case "live":
                                    if (!SharePreUtil.getBoolean(mContext, "login_state", false)&&!mOListBean.getTitle().equals("会员等级")){
                                        startActivity(new Intent(mContext, LoginNewActivity.class));
                                        return;
                                    }
                                    Log.e(TAG,"live    "+mediaIdState);
                                    // Live needs a bound phone: without a saved userphone, the
                                    // phone-binding page opens and the web page is not started.
                                    if (SharePreUtil.getString(mContext, "userphone", "").equals("")) {
                                        Intent it = new Intent(UserMainNewActivity.this, PublicUseFirstActivity.class);
                                        it.putExtra("hasbindphone", false);
                                        it.putExtra("page_login", R.id.rl_phone);
                                        startActivity(it);
                                        return;
                                    }
                                    // mediaIdState is read from the value updateUI saved. Only "2"
                                    // starts the JxEntryManager flow instead of the web page; "1"
                                    // also shows a toast before opening it, and every other value,
                                    // including empty, opens the web page.
                                    switch (mediaIdState) {
                                        case "0":
                                            intent.putExtra("code", type);
                                            startActivity(intent);
                                            return;
                                        case "2":
                                            startJuxian();
                                            break;
                                        case "3":
                                            intent.putExtra("code", type);
                                            startActivity(intent);
                                            break;
                                        case "1":
                                            showToast("审核中");
                                            intent.putExtra("code", type);
                                            startActivity(intent);
                                            return;
                                        default:
                                            intent.putExtra("code", type);
                                            startActivity(intent);
                                            break;

                                    }
                                    break;
                                default:
                                    startActivity(intent);
                                    break;
                            }
                    } else {
                        // Rows without an href are routed by code to native screens; a code not
                        // listed here does nothing. The per-case login checks repeat the check
                        // made at the top of this method.
                        switch (type) {
                            case "setup"://设置
                                Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                                intent1.putExtra("page_login", 100);
                                startActivity(intent1);
                                break;
                            case "feedback"://吐槽
                                jumpToPubFirst(90);
                                break;
                            case "myconcern"://我的关注
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent2 = new Intent(mContext, AddressBookActivity.class);
                                    intent2.putExtra("position", 0);
                                    startActivity(intent2);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "myfans"://我的粉丝
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent2 = new Intent(mContext, AddressBookActivity.class);
                                    intent2.putExtra("position", 1);
                                    startActivity(intent2);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "account":
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent2 = new Intent(mContext, AccountManageActivity.class);
                                    startActivity(intent2);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "share"://分享
                                // The invitation row ignores its own data and opens the fixed
                                // SHARE_APP page in the web page activity.
                                mNewsBean.setContentUrl(NetApi.SHARE_APP);
                                mNewsBean.setTitle("邀请分享页");
                                mNewsBean.setAllowcomment("1");
                                mNewsBean.setExlink(true);
                                intent.putExtra("newsBean", mNewsBean);
                                startActivity(intent);
                                break;
                            case "book"://听书
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    // The listen centre receives userid, userphone, username and
                                    // avatar from preferences, so it reflects whatever
                                    // successLogin or updateUI last saved.
                                    JsSDKEntryMannager.startListenCenter(mContext, SharePreUtil.getString(mContext, "userid", ""),
                                            SharePreUtil.getString(mContext, "userphone", ""),
                                            SharePreUtil.getString(mContext, "username", ""),
                                            "1",
                                            SharePreUtil.getString(mContext, "avatar", ""));
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "live":
                                 startJuxian();
                                break;
                            case "scan":
                                if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                    return;
                                }
                                // The scanner opens only after camera permission is granted
                                // through PermissionManager. Its result comes back to
                                // onActivityResult with REQUEST_CODE_SCAN.
                                PermissionManager.requestCameraPermission(UserMainNewActivity.this, new PermissionManager.OnCameraListener() {
                                    @Override
                                    public void setOnCamera() {
                                        Intent intent = new Intent(mContext, CaptureActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                                    }
                                });
                                break;
                            case "baoliao"://爆料
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent2 = new Intent(mContext, PublicUseFirstActivity.class);
                                    intent2.putExtra("url", NetApi.URL_NEWTHINGS);
                                    intent2.putExtra("page_login", 120);
                                    intent2.putExtra("isSelfReport", true);
                                    startActivity(intent2);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }

                                break;
                            case "homepage"://我的主页
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                                    intent2.putExtra("type", 0);
                                    startActivity(intent2);

                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the JxEntryManager flow for a logged-in user, passing the saved phone, then applies
     * the password-register and config settings. The same sequence appears in onClick for
     * rl_to_live, there with mContext instead of this activity.
     */
    private void startJuxian() {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            JxEntryManager.start(UserMainNewActivity.this, true,mContext.getString(listen.juyun.com.R.string.juxian_company_tilte), "ca2bf14", SharePreUtil.getString(mContext,"userphone",""));
            JxEntryManager.setPwdRegisterMsg(UserMainNewActivity.this,true,mContext.getString(listen.juyun.com.R.string.juxian_person_title),true, mContext.getString(listen.juyun.com.R.string.juxian_find_pwd_name));
            JxEntryManager.config(mContext,true, "",true, "");
        } else {
           startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * Handler for the static views of this layout. Login-only targets check the login_state
     * preference at click time, and third-party or phone login first goes through isAgree.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            // The arrow and phone button open phone login only after the privacy tick; otherwise
            // isAgree shows its notice and nothing else happens.
            case R.id.iv_arrow:
            case R.id.iv_phone_login:
                if (isAgree()){
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
                //用户信息展开logo
            case R.id.rl_riv_usericon:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, AccountManageActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));

                }
                break;
            case R.id.ll_message_center:
                jumpToPubFirst(v.getId());
                break;
            case R.id.ll_read_history:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent = new Intent(mContext, CollectHistoryActivity.class);
                    intent.putExtra("showtype", "1");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));

                }
                break;

            case R.id.iv_sina_login:
                if (isAgree()){
                    doAuth(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.ll_push_history:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent = new Intent(mContext, CollectHistoryActivity.class);
                    intent.putExtra("showtype", "2");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));

                }
                break;
            case R.id.ll_my_collection:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent = new Intent(mContext, CollectHistoryActivity.class);
                    intent.putExtra("showtype", "0");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;

            case R.id.rl_to_live:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    JxEntryManager.start(mContext, true,mContext.getString(listen.juyun.com.R.string.juxian_company_tilte), "ca2bf14", SharePreUtil.getString(mContext,"userphone",""));
                    JxEntryManager.setPwdRegisterMsg(mContext,true,mContext.getString(listen.juyun.com.R.string.juxian_person_title),true, mContext.getString(listen.juyun.com.R.string.juxian_find_pwd_name));
                    JxEntryManager.config(mContext,true, "",true, "");
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.iv_qq_login:
                if (isAgree()){
                    doAuth(SHARE_MEDIA.QQ);
                }

                break;
            case R.id.iv_weixin_login:
                if (isAgree()){
                    doAuth(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.ct_agree:
                // The drawable is set for the new state before the flag flips: when the tick was
                // on, the unchecked icon is shown and the flag becomes false.
                if (isPrivateAgree){
                    ct_agree.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_user_uncheck), null, null, null);
                }else {
                    ct_agree.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_user_check), null, null, null);
                }
                isPrivateAgree=!isPrivateAgree;
                break;
            case R.id.top_menu:
                // The header tap goes to the post list when the user is logged in and the
                // community flag is "0", to account management when logged in without that flag,
                // and otherwise to login.
                if (SharePreUtil.getBoolean(mContext, "login_state", false) && SharePreUtil.getString(mContext, "is_community_relative_show","1").equals("0")){

                    Intent intent = new Intent(mContext, MyPostListActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }else if (SharePreUtil.getBoolean(mContext, "login_state", false)){

                    startActivity(new Intent(mContext, AccountManageActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));

                }
                break;
        }
        // Runs after every branch, so each click on these views is reported to SensorsData,
        // including clicks that were refused for lack of consent.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts Umeng authorization for the platform; the result arrives in umAuthListenerUserInfo
     * only if onActivityResult forwards it to UMShareAPI, which the else branch there does.
     */
    private void doAuth(SHARE_MEDIA platform) {
        umShareAPI.getPlatformInfo(UserMainNewActivity.this, platform, umAuthListenerUserInfo);
    }
    /**
     * Turns a completed authorization into a thirdLogin call. A null data map ends the flow
     * silently, while errors show a toast and cancellation only closes the dialog.
     */
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    LogUtil.e(TAG, "授权获取获取用户信息成功key:" + entry.getKey() + "----values:" + entry.getValue());
                }
                // QQ and Sina give their id under "uid" and WeChat under "openid", and the
                // platform tag sent to the server is "QQ", "wechat" or "weibo". Any other platform
                // leaves all four values null.
                String openid = null, name = null, photo = null, fromplat = null;
                if (platform == SHARE_MEDIA.QQ) {
                    openid = data.get("uid");
                    name = data.get("name");
                    photo = data.get("iconurl");
                    fromplat = "QQ";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    openid = data.get("openid");
                    name = data.get("name");
                    photo = data.get("iconurl");
                    fromplat = "wechat";
                } else if (platform == SHARE_MEDIA.SINA) {
                    openid = data.get("uid");
                    name = data.get("name");
                    photo = data.get("iconurl");
                    fromplat = "weibo";
                }
                thirdLogin(openid, name, photo, fromplat);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
        }

    };
    /**
     * Sends the third-party identity to Constants.Third.URL and keeps copies in fields for the
     * binding page. An errmsg of "请绑定" opens the binding page whatever the errcode; otherwise only
     * a non-zero errcode goes on to successLoginOperate, and errcode 0 with any other message does
     * nothing.
     */
    public void thirdLogin(String openid, String nickName, String photo, String plat) {
        HashMap map = new HashMap();
        map.put("openid", openid);
        map.put("nick_name", nickName);
        // A null or empty avatar URL is sent as the literal "photo", so the request always carries
        // a photo parameter.
        if (photo!=null && !photo.isEmpty()) {
            map.put("photo", photo);
        }else{
            map.put("photo", "photo");
        }
        map.put("platform", plat);
        map.put("site", "123");
        this.openid = openid;
        this.thirdusername = nickName;
        this.thirdavatar = photo;
        this.fromplat = plat;
        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + map.toString());
        Utils.OkhttpPost().url(Constants.Third.URL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, response);
                int mErrcode = Utils.getErrcode(response);
                String mErrmsg = Utils.getErrMsg(response);
                if (mErrcode == 0) {
                    if (mErrmsg.equals("请绑定")) {
                        Toast.makeText(mContext, mErrmsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", UserMainNewActivity.this.openid);
                        intent.putExtra("thirdusername", UserMainNewActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", UserMainNewActivity.this.thirdavatar);
                        intent.putExtra("fromplat", UserMainNewActivity.this.fromplat);
                        startActivity(intent);
                        return;
                    }
                } else {
                    if (mErrmsg.equals("请绑定")) {
                        Toast.makeText(mContext, mErrmsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", UserMainNewActivity.this.openid);
                        intent.putExtra("thirdusername", UserMainNewActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", UserMainNewActivity.this.thirdavatar);
                        intent.putExtra("fromplat", UserMainNewActivity.this.fromplat);
                        startActivity(intent);
                        return;
                    }
                    // successLoginOperate parses the errcode again and logs in only on 1; for
                    // example, errcode 2 shows Utils.errmsg instead.
                    successLoginOperate(response);
                }
            }
        });

    }

    /**
     * Shared gate between the third-party response and successLogin: errcode 1 means logged in,
     * and any other value shows the message held in Utils.errmsg.
     */
    private void successLoginOperate(String response) {
        int mErrcode = Utils.getErrcode(response);
        if (mErrcode == 1) {
            successLogin(response);
        } else {
            showToast(Utils.errmsg);

        }
    }

    /**
     * Writes the new session, user id, name, avatar and token to preferences, marks login_state
     * true, and tells SensorsData and Utils about the login. getPersonerData then redraws the
     * header. Anything that throws stops the remaining writes; the earlier ones stay saved.
     */
    private void successLogin(String info) {
        showToast(Utils.getErrMsg(info));
        try {
            LoginResponse mSucc = Utils.fromJson(info, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", mSucc.getResult().getSessionid());
            sessionId = mSucc.getResult().getSessionid();
            SensorsDataAPI.sharedInstance().login(mSucc.getResult().getUserid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", mSucc.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", mSucc.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", mSucc.getResult().getAvatar());
            SharePreUtil.saveString(mContext, "token", mSucc.getResult().getToken());
            // A separate try, so a response without a publish date still finishes the login.
            try {
                String publishDate = mSucc.getResult().getPublishDate();
                SharePreUtil.saveString(mContext, "PublishDate", publishDate);
            } catch (Exception e) {
            }


            // The push alias is set to the user id only when the id is non-empty.
            if (!TextUtils.isEmpty(mSucc.getResult().getUserid())) {
                LogUtil.e(TAG, "手机号不为空了......");
                Utils.savePushAlias(mContext, mSucc.getResult().getUserid());
            }
            if (!TextUtils.isEmpty(mSucc.getResult().getMobile())) {
                SharePreUtil.saveString(mContext, Constants.PHONE_NUMBER, mSucc.getResult().getMobile());
            }

            getPersonerData();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }


    /**
     * Extra key under which CaptureActivity returns the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * REQUEST_CODE_SCAN 是二维码扫描操作
     */
    private static final int REQUEST_CODE_SCAN = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                // Text that does not begin with "http", or a missing or empty result, is refused
                // with a toast. An http or https link opens in the web page activity with the
                // "jump" extra set.
                if (content == null || !content.startsWith("http")) {
                    tide.juyun.com.listenjuxian.ToastUtils.show("链接无法访问");
                } else {
                    NewsBean bean = new NewsBean();
                    bean.setContentUrl(content);
                    bean.setTitle("");
                    bean.setExlink(true);
                    Intent mIntent = new Intent(mContext, NewsDetailX5WebActivity.class);
                    mIntent.putExtra("newsBean", bean);
                    mIntent.putExtra("jump", true);
                    startActivity(mIntent);
                }
            }
        } else {
            // Every result other than a successful scan is passed to UMShareAPI, which is how
            // third-party authorization and share results reach their listeners.
            SocializeUtils.safeCloseDialog(dialog);
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 跳到PublicUseFirstActivity的指定页面
     */
    private void jumpToPubFirst(int id) {
        // page_login receives either a view id, such as ll_message_center, or a plain number, such
        // as 90. The session passed along is the sessionId field from init, the last
        // LoginEventBean or a login made on this screen.
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", id);
        intent.putExtra("session", sessionId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread dot is refreshed each time the screen returns to the foreground, so messages
        // read elsewhere clear it.
        getMsg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; without it, EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        // Both login and logout reread the session and login_state from preferences before
        // reloading, because the code that posted the event has already written them.
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了");
            getPersonerData();

        }
        if ("find_password".equals(loginEventBean.getMsg())) {
            // find_password switches straight to the logged-out panel and clears login_state
            // without a server call.
            updateUI(false);
        }
    }

    //修改了头像，返回重新获取数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean loginEventBean) {
        // An avatar change reloads both the counters and the profile through getPersonerData.
        getPersonerData();
    }

    //绑定手机号，刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(BindPhoneEvent bindPhoneEvent) {
        getPersonerData();
    }

    //更新字体后让mine界面刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FontChangeEvent bindPhoneEvent) {
        // recreate() builds a new instance that runs init again, so registration, preferences and
        // all requests are repeated with the new font.
        recreate();
    }

    //阅读历史页面删除后在个人页面进行数据变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CollectHistoryDeleEvent collectHistoryDeleEvent) {
        getPersonerData();
    }



    /**
     * Builds the menu from the MY_MENU JSON array, dropping rows by rule and recording divider
     * positions, then creates the adapter once at the end. A JSON error, including a missing key
     * read by getString, abandons the whole list.
     */
    public void getMyMenuData() {
        Utils.OkhttpGet()
                .url(NetApi.MY_MENU)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            // num counts rows dropped so far, so i - num converts an array index
                            // into a position in newsList.
                            int num=0; //已过滤掉的模块数
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                // Rows are dropped when code is "homepage" or the title is "会员等级"
                                // while the community flag is not "0", when device_type lacks "1",
                                // or when code is "live" while the saved juxiancreate preference
                                // is not "0".
                                JSONObject temp = (JSONObject) array.get(i);
                                MyMebuBean myMebuBean = new MyMebuBean();
                                myMebuBean.setTitle(temp.getString("Title"));
                                myMebuBean.setPhoto(temp.getString("photo"));
                                myMebuBean.setHref(temp.getString("href"));
                                myMebuBean.setCode(temp.getString("code"));
                                //过滤我的主页
                                if (!TextUtils.isEmpty(temp.getString("code")) &&temp.getString("code").equals("homepage") && !SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")){
                                    num++;
                                    continue;
                                }
                                //过滤非本设备类型的模块
                                if (TextUtils.isEmpty(temp.getString("device_type"))|| !temp.getString("device_type").contains("1")){
                                    num++;
                                    continue;
                                }
                                //过滤会员等级
                                if (!TextUtils.isEmpty(temp.getString("Title")) && temp.getString("Title").equals("会员等级") && !SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")){
                                    num++;
                                    continue;
                                }

                                if (!TextUtils.isEmpty(temp.getString("code")) && temp.getString("code").equals("live") && !SharePreUtil.getString(mContext, "juxiancreate", "1").equals("0")){
                                    num++;
                                    continue;
                                }
                                if (TextUtils.isEmpty(temp.getString("device_type"))|| !temp.getString("device_type").contains("1")){
                                    num++;
                                    continue;
                                }
                               // For a kept "cutoffrule" row, the recorded position is that of the
                               // kept row just before it. For example, with i = 5 and num = 2, the
                               // divider lands at newsList index 3 and 2 is recorded. A divider at
                               // array index 0 is added to the list but not recorded.
                               if (!TextUtils.isEmpty(temp.getString("code")) && temp.getString("code").equals("cutoffrule")&&i!=0){
                                   cutoffrulePosiList.add(i-num-1);
                               }
                                newsList.add(myMebuBean);

                            }
                            // When every row is filtered out, no adapter is set and the list stays
                            // empty.
                            if (!ListUtil.isEmpty(newsList)) {
                                initAdapter(newsList,cutoffrulePosiList);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });

    }

    private void initAdapter(ArrayList<MyMebuBean> data,ArrayList<Integer> mubleList) {
        myMenuAdapter = new MyMeumAdapter(data,mubleList);
        recyclerview.setAdapter(myMenuAdapter);
    }




    /**
     * Counts messages whose readstatus is 0 and shows the red dot when there is at least one.
     * HidePointEvent carries the same state to other screens. A status other than 1, or an empty
     * result, leaves the dot unchanged.
     */
    private void getMsg() {
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_MSG_LIST)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        Log.d("getMsg()", response);
                        try {
                            MessageBean chatRoomData = Utils.fromJson(response, MessageBean.class);
                            List<Integer> msgList = new ArrayList<>();
                            if (chatRoomData.status == 1) {
                                if (chatRoomData.result != null && !chatRoomData.result.isEmpty()) {
                                    for (int i = 0; i < chatRoomData.result.size(); i++) {
                                        if (chatRoomData.result.get(i).readstatus == 0) {
                                            // Only the list's size matters; the stored value is
                                            // never read.
                                            msgList.add(0);
                                        }
                                    }
                                    if (!msgList.isEmpty()) {
                                        msgNumMe.setVisibility(View.VISIBLE);
                                        EventBus.getDefault().post(new HidePointEvent(false));
                                    } else {
                                        msgNumMe.setVisibility(View.GONE);
                                        EventBus.getDefault().post(new HidePointEvent(true));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析异常");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }


    //未读消息红点的显示和隐藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(HidePointEvent hidePointEvent) {
        // msgNumMe can be null if the event arrives before the views are bound, since registration
        // happens in init.
        if (msgNumMe == null)return;
        boolean ishide = hidePointEvent.isIshide();
        if (ishide) {
            msgNumMe.setVisibility(View.GONE);
        } else {
            msgNumMe.setVisibility(View.VISIBLE);
        }
    }

    //登出
    private void netOutLogin() {

        // Returns early only when the login_state field is false and both the saved session and
        // the username field are empty; any one of them is enough to go on with the logout.
        if (!login_state && TextUtils.isEmpty(SharePreUtil.getString(mContext, "session_id", "")) && TextUtils.isEmpty(username))
            return;
        SharePreUtil.saveBoolean(mContext, "login_state", false);
        SharePreUtil.saveString(mContext, "userid", "");
        SharePreUtil.saveString(mContext, "username", "");
        SharePreUtil.saveString(mContext, "avatar", "");
        SharePreUtil.saveString(mContext, "session_id", "");
        // Cached likes and followed lists belong to the old account and are removed along with the
        // identity keys.
        SharePreUtil.removeAllDataZan(mContext);//退出登录后清除点赞记录
        SharePreUtil.removeAllDataWatch(mContext);//退出登陆后清除我关注列表
        // Hides the red dot here and on other screens, and sends the "login_change_action"
        // broadcast before the server request.
        EventBus.getDefault().post(new HidePointEvent(true));
        sendBroadcast(new Intent("login_change_action"));
        CancleLoginService();

    }

    /**
     * Sends the logout GET with the session currently in preferences. Any parsed response posts
     * logout_success, which makes this screen reload; errcode 1 also reruns initView so the panel
     * and visibility flags are reapplied.
     */
    private void CancleLoginService() {
        HashMap map = new HashMap();
        String session = SharePreUtil.getString(mContext, "session_id", "");

        Utils.OkhttpGet()
                .url(NetApi.LOGOUT)
                .addParams("session", session)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络错误，稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            showToast(Utils.getErrMsg(response));
                            EventBus.getDefault().post(new LoginEventBean("logout_success"));
                            if (Utils.getErrcode(response) == 1) {
                                initView();
                            }
                        } catch (Exception e) {
                        }
                    }

                });

    }

    private LoginDialog noticeDialog;

    /**
     * Creates a new LoginDialog on each call. When the tick is missing, the privacy notice is
     * shown and closed after 3000 ms; the return value is the tick itself, so callers go ahead
     * only when it is set.
     */
    private boolean isAgree(){
        noticeDialog = new LoginDialog(this);
        /*登录需要必须同意隐私政策*/
        if (!isPrivateAgree){
            noticeDialog.show();
            noticeDialog.noticePrivate();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noticeDialog.dismiss();
                }
            }, 3000);
        }
        return isPrivateAgree;
    }
    /**
     * Created while the activity object is constructed and used only for the delayed dismiss in
     * isAgree.
     */
    Handler handler=new Handler();
}
