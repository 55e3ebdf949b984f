/*
 * Runs the user's personal-center screen. It loads the cached login flag, user id and session from
 * the "config" preferences and shows either the profile header or the login-button panel. When a
 * user id and login flag are present, getPersonerData asks the server for the profile, and
 * updateUI fills the avatar, name, sign-in and follow counts and writes the result back to
 * preferences. A single onClick routes every tap, and jumpToPubFirst gates most pages on the
 * stored login flag. EventBus registration in init and unregistration in onDestroy let login,
 * logout, photo, binding and history events trigger a fresh profile fetch.
 */
package listen.juyun.com.listen.activity;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import listen.juyun.com.JsSDKEntryMannager;
import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.event.BindPhoneEvent;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.bean.event.PhotoNitifyEventBean;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.listener.OnGotoLoginListener;
import listen.juyun.com.ui.activitys.AccountManageActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cached login flag, loaded from preferences in init and reloaded when a login or logout event
     * arrives; initView combines it with userId to pick which panel to show.
     */
    private boolean login_state = false;
    private String uid = "";
    private String username = "";
    /**
     * Session token handed to the pages opened by jumpToPubFirst; it is refreshed from preferences
     * only in init and in the login/logout event handler.
     */
    private String sessionId = "";
    private String userId = "";
    private RelativeLayout bottom_item;
    SharedPreferences prefs;
    /**
     * Copied from the static field on JsSDKEntryMannager during init; it may be null, and then
     * tapping account management while logged out does nothing.
     */
    private OnGotoLoginListener listener;
    /**
     * Holds the last reply of the second request in getPersonerData; updateUI(true) reads it, so
     * it must be assigned before that call, which the callback order guarantees.
     */
    private LoginResponse personalInfoBean;//个人信息
    private ProgressDialog dialog;
    RelativeLayout rl_top, ll_root2, rl_to_live, rl_accountmanage;//未登录时的界面
    LinearLayout top_menu, ll_home_msg, ll_user_msg, ll_login;//登录时的界面
    RoundedImageView riv_usericon;
    RelativeLayout rl_to_myreport;//我的报名
    RelativeLayout rl_mypost, rl_money, rl_grade;//论坛相关入口
    TextView tv_watch, tv_fans, tv_username, tv_discuss, tv_signin, tv_signin_num, tv_sign_tab;
    TextView tv_my_collection, tv_read_history, tv_push_history, tv_message_center;
    ImageView iv_to_user,iv_photo_bg,iv_weixin_login,iv_qq_login,iv_sina_login;
    private String fromplat;
    private final static String TAG = "UserMainActivity";
    private RelativeLayout rl_book, rl_my_collect, rl_my_download, rl_myvip, rl_record;
    ScrollView ll_scroll;
    private RelativeLayout rl_to_plicelive;

    public static UserMainActivity newInstance() {
        UserMainActivity mainActivity = new UserMainActivity();
        return mainActivity;
    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_usermain_new;
    }

    @Override
    public void initData() {

    }

    /**
     * 如果是直播入口
     */
    private String isJuxianCreate = "";
    private String tname = "";

    @Override
    public void init() {
        rl_to_plicelive = (RelativeLayout) findViewById(R.id.rl_to_plicelive);
        LogUtil.e(TAG, "haha");
        Utils.setStatusBar(this, false, false);
        // 状态栏设置黑色字体
        Utils.setStatusTextColor(false, UserMainActivity.this);
        //初始化第三方登录平台配置
        initThirdConfig();
        // Must stay paired with the unregister in onDestroy; without it none of the @Subscribe
        // handlers at the bottom receive events.
        EventBus.getDefault().register(this);
        listener = JsSDKEntryMannager.listener;
        getAppConfig();
        //获取session  和  接口请求参数
        prefs = mContext.getSharedPreferences("config", 0);
        LogUtil.e(TAG, "login_state: " + prefs.getBoolean("login_state", false)
                + "   uid:  " + prefs.getString("userid", "")
                + "    username:  " + prefs.getString("username", "")
                + "  userId:  " + prefs.getString("userid", "0"));
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        // This key defaults to "0", not to an empty string, so an unset id still passes the
        // non-empty check in initView and the panel choice then rests on login_state alone.
        userId = prefs.getString("userid", "0");
        // The background photo is loaded only when a non-empty URL was cached under
        // "appconfig_photo"; otherwise the layout's default image stays.
        if (!TextUtils.isEmpty(SharePreUtil.getString(mContext, "appconfig_photo", "")))
            ImageUtils.GildeWithNoCache(mContext, SharePreUtil.getString(mContext, "appconfig_photo", ""), iv_photo_bg);
        setRegisterReplyMsg();
        //分享回调
        setShareCall();
    }

    /**
     * Fetches the app config and stores its "juxiancreate" value in isJuxianCreate before setting
     * the anchor-application row's visibility. A missing key makes getString throw inside the try,
     * and network errors are dropped, so in both cases the row keeps its layout visibility.
     */
    public void getAppConfig() {
        Utils.OkhttpGet().url(NetApi.APP_CONFIG).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    isJuxianCreate = jsonObject.getString("juxiancreate");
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
     * Binds the views and registers this activity as the click handler for every tappable row, so
     * a row that is not registered here never reaches onClick. The panel choice below uses
     * login_state and userId as they stand when this runs.
     */
    @Override
    public void initView() {
        bottom_item = (RelativeLayout) findViewById(R.id.bottom_item);
        top_menu = (LinearLayout) findViewById(R.id.top_menu);
        riv_usericon = (RoundedImageView) findViewById(R.id.riv_usericon);
        tv_username = (TextView) findViewById(R.id.tv_username);
        ll_root2 = (RelativeLayout) findViewById(R.id.ll_root2);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        tv_watch = (TextView) findViewById(R.id.tv_watch);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_discuss = (TextView) findViewById(R.id.tv_discuss);
        rl_mypost = (RelativeLayout) findViewById(R.id.rl_mypost);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_signin = (TextView) findViewById(R.id.tv_signin);
        tv_signin_num = (TextView) findViewById(R.id.tv_signin_num);
        tv_sign_tab = (TextView) findViewById(R.id.tv_sign_tab);
        ll_scroll = (ScrollView) findViewById(R.id.ll_scroll);
        rl_to_myreport = (RelativeLayout) findViewById(R.id.rl_to_myreport);
        rl_to_live = (RelativeLayout) findViewById(R.id.rl_to_live);
        rl_accountmanage = (RelativeLayout) findViewById(R.id.rl_accountmanage);
        rl_accountmanage.setOnClickListener(this);
        ll_home_msg = (LinearLayout) findViewById(R.id.ll_home_msg);
        iv_to_user = (ImageView) findViewById(R.id.iv_to_user);
        ll_user_msg = (LinearLayout) findViewById(R.id.ll_user_msg);
        iv_weixin_login = (ImageView) findViewById(R.id.iv_weixin_login);
        iv_qq_login = (ImageView) findViewById(R.id.iv_qq_login);
        iv_sina_login = (ImageView) findViewById(R.id.iv_sina_login);
        rl_money = (RelativeLayout) findViewById(R.id.rl_money);
        rl_grade = (RelativeLayout) findViewById(R.id.rl_grade);
        iv_photo_bg = (ImageView) findViewById(R.id.iv_photo_bg);
        tv_my_collection = (TextView) findViewById(R.id.tv_my_collection);
        tv_read_history = (TextView) findViewById(R.id.tv_read_history);
        tv_push_history = (TextView) findViewById(R.id.tv_push_history);
        tv_message_center = (TextView) findViewById(R.id.tv_message_center);
        rl_book = (RelativeLayout) rootView.findViewById(R.id.rl_book);
        rl_my_collect = (RelativeLayout) rootView.findViewById(R.id.rl_my_collect);
        rl_my_download = (RelativeLayout) rootView.findViewById(R.id.rl_my_download);
        rl_myvip = (RelativeLayout) rootView.findViewById(R.id.rl_myvip);
        rl_record = (RelativeLayout) rootView.findViewById(R.id.rl_record);

        findViewById(R.id.rl_readhistory).setOnClickListener(this);
        findViewById(R.id.ll_my_collection).setOnClickListener(this);//我的收藏
        findViewById(R.id.rl_suggest).setOnClickListener(this);//意见反馈
        findViewById(R.id.rl_setting).setOnClickListener(this);//设置
        findViewById(R.id.rl_riv_usericon).setOnClickListener(this);//头像
        findViewById(R.id.top_menu).setOnClickListener(this);// 登录后 的头像和昵称以及签到
        findViewById(R.id.ll_message_center).setOnClickListener(this);// 消息
        findViewById(R.id.rl_grade).setOnClickListener(this);// 等级
        findViewById(R.id.rl_to_live).setOnClickListener(this);// 主播申请
        findViewById(R.id.rl_shareapp).setOnClickListener(this);// 分享应用
        findViewById(R.id.rl_to_myreport).setOnClickListener(this);// 我的报名
        findViewById(R.id.iv_phone_login).setOnClickListener(this);// 手机登录
        findViewById(R.id.iv_weixin_login).setOnClickListener(this);// 微信登录
        findViewById(R.id.iv_qq_login).setOnClickListener(this);// QQ 登录
        findViewById(R.id.iv_arrow).setOnClickListener(this);// 跳转登录页面
        findViewById(R.id.iv_sina_login).setOnClickListener(this);// 微博 登录
        findViewById(R.id.ll_push_history).setOnClickListener(this);// 推送历史
        findViewById(R.id.rl_back).setOnClickListener(this);// 返回按钮
        findViewById(R.id.ll_read_history).setOnClickListener(this);// 阅读历史

        findViewById(R.id.rl_book).setOnClickListener(this);// 书
        findViewById(R.id.rl_my_collect).setOnClickListener(this);// 我的收藏

        findViewById(R.id.rl_my_download).setOnClickListener(this);// 我的下载

        findViewById(R.id.rl_myvip).setOnClickListener(this);// 我的VIP

        findViewById(R.id.rl_record).setOnClickListener(this);// 我的浏览记录

        initVerticalScrollView(ll_scroll);

        // Feature flags are stored as strings. A missing key reads as "1", so each social login
        // icon stays visible unless its flag is exactly "0".
        if (SharePreUtil.getString(mContext, "is_qq_relative_show", "1").equals("0")) {
            iv_qq_login.setVisibility(View.GONE);
        }
        if (SharePreUtil.getString(mContext, "is_wechat_relative_show", "1").equals("0")) {
            iv_weixin_login.setVisibility(View.GONE);
        }

        //判断登录状态
        if (login_state && !TextUtils.isEmpty(userId)) {
            //如果是登录状态   显示个人中心界面   隐藏登录按钮界面
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            // Only the logged-in branch calls the server, and its callback can still switch back
            // to the login panel through updateUI(false) if the session is rejected.
            getPersonerData();
        } else {
            //如果是未登录状态   显示登录按钮界面  隐藏个人中心界面
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
        }
        //是社区才显示状态
        if (SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
            // With the community flag "0", the user message strip and its arrow are shown;
            // otherwise they are hidden along with rl_money. rl_mypost and rl_grade end up hidden
            // in both branches.
            rl_mypost.setVisibility(View.GONE);
            ll_user_msg.setVisibility(View.VISIBLE);
            iv_to_user.setVisibility(View.VISIBLE);
            rl_grade.setVisibility(View.GONE);
        } else {
            rl_mypost.setVisibility(View.GONE);
            ll_user_msg.setVisibility(View.GONE);
            iv_to_user.setVisibility(View.GONE);
            rl_money.setVisibility(View.GONE);
            rl_grade.setVisibility(View.GONE);
        }
    }

    private void initVerticalScrollView(final ScrollView mScrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    /*获取用户信息*/
    String perUrl = "https://api.example/apiv3.4/user_information.php";

    /**
     * Sends two independent GET requests that both carry the stored session. The first only
     * touches the four counters, and only the second decides the login state. Their callbacks may
     * arrive in either order, and onError is empty in both, so a failed request leaves the screen
     * as it was.
     */
    private void getPersonerData() {
        Utils.OkhttpGet().url(NetApi.MY_MESSAGE).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LoginResponse personalInfoBeanMsg = Utils.fromJson(response, LoginResponse.class);
                    // If the message is null, contains throws a NullPointerException, which is
                    // caught below, and the counters keep their old text.
                    if (personalInfoBeanMsg.getMessage().contains("成功")) {
                        LogUtil.e(TAG, "personalInfoBeanMsg.getMessage().contains(\"成功\")");
                    } else {
                        // Any reply whose message lacks the success text resets all four counters
                        // to "0".
                        tv_my_collection.setText("0");
                        tv_read_history.setText("0");
                        tv_push_history.setText("0");
                        tv_message_center.setText("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Utils.OkhttpGet().url(perUrl).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "UserMainActivity个人界面数据:" + response);
                try {
                    personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                    LogUtil.e(TAG, "UserMainActivity   " + personalInfoBean.toString());
                    // Only status 1 counts as a valid session. Any other status, or any exception
                    // in parsing or in updateUI(true), ends in updateUI(false).
                    if (personalInfoBean.getStatus() == 1) {
                        updateUI(true);
                    } else {
                        updateUI(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This fallback also writes login_state false to preferences, so a malformed
                    // profile reply clears the cached login used by onClick and jumpToPubFirst.
                    updateUI(false);
                }
            }
        });
    }

    /**
     * Applies the login result to the screen and to the stored "login_state" flag, which onClick
     * and jumpToPubFirst read later. The true branch calls personalInfoBean.getResult() many times
     * and assumes it is non-null. A null result throws inside the caller's try, whose catch then
     * calls updateUI(false).
     */
    private void updateUI(boolean login) {
        if (login) {
            SharePreUtil.saveBoolean(this.mContext, "login_state", true);
            //显示登录后的界面   隐藏登录按钮的界面
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            //如果头像信息是空，加载本地头像、否则更新头像
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.jushi_logo_jushi);
            } else {
                // An avatar containing "http" is used as given. Any other value is treated as a
                // path and prefixed with NetApi.getHomeURL(), so "/a.png" becomes the home URL
                // followed by "/a.png".
                if (personalInfoBean.getResult().getAvatar().contains("http")) {
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
                } else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
                }
            }
            //保存用户信息
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getNick())) {
                // A non-empty nickname is shown and the username is saved. When the nickname is
                // empty, the uid is shown instead and the empty nickname is written under
                // "nick_name".
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(this.mContext, "username", personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getUid());
                SharePreUtil.saveString(this.mContext, "nick_name", personalInfoBean.getResult().getNick());
            }
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                SharePreUtil.saveString(this.mContext, "userphone", personalInfoBean.getResult().getMobile());
            }
            // Concatenating with "" selects the CharSequence overload of setText, whatever type
            // getCurrentday returns.
            tv_signin.setText(personalInfoBean.getResult().getCurrentday() + "");
            // The selected state marks today's sign-in, and only hassign == 1 counts as signed in.
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign() == 1);
            // An empty watch or fan count leaves the label blank instead of showing the prefix
            // with nothing after it.
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : "关注：" + personalInfoBean.getResult().getWatch());
            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : "粉丝：" + personalInfoBean.getResult().getFriends());

            //等级
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevel())
                    && SharePreUtil.getString(this.mContext, "is_community_relative_show", "1").equals("0")) {
                // The level badge appears only when the level is non-empty and the community flag
                // is "0"; otherwise it is hidden.
                tv_sign_tab.setVisibility(View.VISIBLE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            } else {
                tv_sign_tab.setVisibility(View.GONE);
            }
            rl_accountmanage.setVisibility(View.GONE);
        } else {
            // The logged-out branch hides the report, account and badge rows and stores
            // login_state false, so later taps are routed to the login screen.
            rl_to_myreport.setVisibility(View.GONE);
            rl_accountmanage.setVisibility(View.GONE);
            tv_sign_tab.setVisibility(View.GONE);
            SharePreUtil.saveBoolean(this.mContext, "login_state", false);
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
    }

    /**
     * Each tap runs through two separate if-chains. The first covers login, settings, messages and
     * navigation, and the second covers the media rows and the avatar. Their id sets do not
     * overlap, so at most one branch acts, and the analytics helper at the end runs for every tap,
     * including rl_back after finish().
     */
    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.rl_accountmanage) {
            // Reads the flag from preferences rather than the login_state field, so it reflects
            // updateUI's latest write even if no login event has arrived.
            if (SharePreUtil.getBoolean(this.mContext, "login_state", false)) {
                // 跳转个人中心界面
                startActivity(new Intent(mContext, AccountManageActivity.class));
            } else {
                if (listener != null) {
                    // 判断是否登录   未登录   跳转登录页面
                    listener.onLogin(this.mContext);
                }
            }
        } else if (id == R.id.ll_my_collection || id == R.id.rl_readhistory || id == R.id.ll_read_history) {
        } else if (id == R.id.rl_theme) {
            EventBus.getDefault().post("");
        } else if (id == R.id.rl_suggest) {
            //意见反馈 （没有能判断是否登录）
            jumpToPubFirst(v.getId());
        } else if (id == R.id.rl_setting) {
            //设置
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            // PublicUseFirstActivity picks its page from the "page_login" extra, and here the
            // clicked view's own id is the selector.
            intent.putExtra("page_login", v.getId());
            startActivity(intent);
        } else if (id == R.id.top_menu || id == R.id.rl_mypost) {
        } else if (id == R.id.ll_message_center) {
            // 消息
            jumpToPubFirst(v.getId());
        } else if (id == R.id.rl_grade) {
            // 等级
        } else if (id == R.id.rl_to_live) {
            // 主播申请
            startActivity(new Intent(mContext, ListenPersonActivity.class));
        } else if (id == R.id.rl_shareapp) {
            // 分享应用
        } else if (id == R.id.rl_to_myreport) {
            //我的报名
            jumpToPubFirst(v.getId());
        } else if (id == R.id.iv_phone_login || id == R.id.iv_arrow) {
            // The phone icon, the arrow and every social icon all open the same LoginNewsActivity
            // screen.
            startActivity(new Intent(mContext, LoginNewsActivity.class));
        } else if (id == R.id.iv_weixin_login) {
            // 微信登录
            startActivity(new Intent(mContext, LoginNewsActivity.class));
        } else if (id == R.id.iv_qq_login) {
            startActivity(new Intent(mContext, LoginNewsActivity.class));
        } else if (id == R.id.iv_sina_login) {
            startActivity(new Intent(mContext, LoginNewsActivity.class));
        } else if (id == R.id.ll_push_history) {
        } else if (id == R.id.rl_back) {
            this.finish();
        }

        if (id == R.id.rl_book) {
            // 跳转书
        } else if (id == R.id.rl_my_collect) {// 跳转收藏
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            // Several rows send another view's id as the selector: rl_my_collect sends
            // R.id.rl_collection and rl_record sends R.id.rl_readhistory, while downloads send the
            // plain number 100.
            intent.putExtra("page_login", R.id.rl_collection);
            startActivity(intent);
        } else if (id == R.id.rl_my_download) {// 跳转下载
            Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
            intent1.putExtra("page_login", 100);
            startActivity(intent1);
        } else if (id == R.id.rl_record) {
            Intent intent2 = new Intent(mContext, PublicUseFirstActivity.class);
            intent2.putExtra("page_login", R.id.rl_readhistory);
            startActivity(intent2);
        } else if (id == R.id.rl_myvip) {// 我的VIP
            startActivity(new Intent(mContext, MyVIPActivity.class));
        } else if (id == R.id.rl_riv_usericon) {// 头像
            // 登录后跳转个人中心
            if (Utils.getLoginStatus()) {
                startActivity(new Intent(mContext, AccountManageActivity.class));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
     *三方登录*/
    private String openid;
    /**
     * Along with openid and fromplat, these hold the social login values from thirdLogin, so its
     * asynchronous callback can pass them to the binding page.
     */
    private String thirdusername;
    private String thirdavatar;

    private void initThirdConfig() {
    }

    /**
     * Posts the social account's identity as form fields and handles the reply asynchronously. An
     * errMsg of "请绑定" always opens PublicUseFirstActivity at page 10 with the four saved values,
     * whatever errcode is. Otherwise only a non-zero errcode goes on to successLoginOperate, and
     * errcode 0 with any other message does nothing.
     */
    public void thirdLogin(String userid, String nickname, String avatar, String platform) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", userid);
        params.put("nick_name", nickname);
        params.put("photo", avatar);
        params.put("platform", platform);
        params.put("site", "53");
        openid = userid;
        thirdusername = nickname;
        thirdavatar = avatar;
        fromplat = platform;
        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + params.toString());
        ((PostFormBuilder) Utils.OkhttpPost().url(Constants.Third.URL)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the toast, and no state is changed.
                showToast("绑定失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, response);
                int errcode = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                if (errcode == 0) {
                    if (errMsg.equals("请绑定")) {
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", openid);
                        intent.putExtra("thirdusername", thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", fromplat);
                        startActivity(intent);
                        return;
                    }
                } else {
                    if (errMsg.equals("请绑定")) {
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", openid);
                        intent.putExtra("thirdusername", thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", fromplat);
                        startActivity(intent);
                        return;
                    }
                    successLoginOperate(response);
                }
            }
        });
    }

    //设置成功后的业务代码
    private void successLoginOperate(String response) {
        // Only errcode 1 counts as success. Since errcode 0 never reaches here, a reply with
        // errcode 2 shows the toast.
        int errcode = Utils.getErrcode(response);
        if (errcode == 1) {
            successLogin(response);
        } else {
            showToast(TAG + Utils.errmsg);
        }
    }

    //登录成功
    private void successLogin(final String response) {
        // Stores the session, user id, username and avatar, sets both login flags, then refetches
        // the profile and posts login_success. This activity is itself subscribed, so
        // onShowMessageEvent also receives the post and calls getPersonerData a second time.
        showToast(TAG + Utils.getErrMsg(response));
        try {
            LoginResponse loginResponse = Utils.fromJson(response, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", loginResponse.getResult().getSessionid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", loginResponse.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", loginResponse.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", loginResponse.getResult().getAvatar());
            if (!TextUtils.isEmpty(loginResponse.getResult().getMobile())) {
                LogUtil.e(TAG, "手机号不为空了......");
            }
            getPersonerData();
            EventBus.getDefault().post(new LoginEventBean("login_success", loginResponse.getResult().getSessionid()));
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }

    public void loginService(String username, String userId) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*跳向收藏评论回复设置中*/
    private void jumpToPubFirst(int i) {
        // Feedback (rl_suggest) opens without a login check. Every other id needs the stored login
        // flag, or the login screen opens instead. sessionId is the field as last loaded and is
        // not reread from preferences here.
        if (SharePreUtil.getBoolean(mContext, "login_state", false) || i == R.id.rl_suggest) {
            //如果是意见反馈    不需要登录 直接跳转
            Intent intentTheme = new Intent(mContext, PublicUseFirstActivity.class);
            intentTheme.putExtra("page_login", i);
            intentTheme.putExtra("session", sessionId);
            startActivity(intentTheme);
        } else {
            //跳转登录页面
            startActivity(new Intent(mContext, LoginNewsActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        // On both login and logout, the session and flag are reloaded from preferences before the
        // profile is refetched, so the server's status decides which panel shows. find_password
        // skips the network and goes straight to the logged-out view.
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----login_state" + login_state);
            getPersonerData();
        }
        if ("find_password".equals(loginEventBean.getMsg())) {
            //如果是找回密码 退出登录有  静默退出
            updateUI(false);
        }
    }

    /*图片上传成功后刷新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean photoNitifyEventBean) {
        // After a photo upload, the profile is refetched so the new avatar URL reaches updateUI.
        getPersonerData();
    }

    /*绑定成功后刷新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(BindPhoneEvent bindBankEventBean) {
        // After a phone binding, the profile is refetched so the stored mobile number and header
        // are refreshed.
        getPersonerData();
    }

    /*清除收藏记录*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CollectHistoryDeleEvent bindBankEventBean) {
        // After history or collection records are cleared, the profile is refetched so the
        // counters are re-evaluated.
        getPersonerData();
    }

    private void doShare(Context context, String title, String description, String image, String url) {
    }

    private void setRegisterReplyMsg() {
    }

    private void setShareCall() {
    }
}
