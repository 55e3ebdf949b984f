/*
 * Shows the user's profile page. init binds the views, wires clicks and registers with EventBus.
 * It also starts an async config request and caches the login fields from the "config"
 * preferences. initView picks the header block (login prompt ll_root2 or top_menu) from those
 * cached fields and fetches the profile; the response goes to updateUI, which fills avatar, name,
 * score, level, sign-in and follow counts or resets to a logged-out state. Clicks route to
 * account, post list, login or PublicUseFirstActivity screens, mostly gated on the "login_state"
 * preference. Login, logout, password and avatar events re-fetch or reset the page.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.PersonInfoBean;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.bean.event.PhotoNitifyEventBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.ListenPersonActivity;
import listen.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.FitStateUI;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 用户页面
 */

public class UserMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used when logging the profile response and the login event.
     */
    private static final String TAG = "UserMainFragment";
    RelativeLayout rl_top;

    public static UserMainActivity newInstance() {
        return new UserMainActivity();
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Runs after the base status bar setup, so the immersion mode is applied on top of it.
        FitStateUI.setImmersionStateMode(this,true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_usermain;
    }

    @Override
    public void init() {
        Utils.setStatusTextColor(true,this);

        // All view fields are bound here, so every later method that touches them depends on init
        // having run first.
        top_menu = (LinearLayout) findViewById(R.id.top_menu);

        riv_usericon = (RoundedImageView) findViewById(R.id.riv_usericon);
        tv_username = (TextView) findViewById(R.id.tv_username);
        ll_root2 = (LinearLayout) findViewById(R.id.ll_root2);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        tv_watch = (TextView) findViewById(R.id.tv_watch);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_discuss = (TextView) findViewById(R.id.tv_discuss);
        rl_mypost = (RelativeLayout) findViewById(R.id.rl_my_post);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_signin = (TextView) findViewById(R.id.tv_signin);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_signin_num = (TextView) findViewById(R.id.tv_signin_num);
        tv_sign_tab = (TextView) findViewById(R.id.tv_sign_tab);
        rl_to_live = (RelativeLayout) findViewById(R.id.rl_to_live);
        ll_scroll = (ScrollView) findViewById(R.id.ll_scroll);

        // Each id registered here reaches onClick only if it matches one of its case labels; ids
        // without a case just fall through to the click tracking.
        findViewById(R.id.rl_accountmanage).setOnClickListener(this);
        findViewById(R.id.rl_readhistory).setOnClickListener(this);
        findViewById(R.id.rl_collection).setOnClickListener(this);
        findViewById(R.id.rl_suggest).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        findViewById(R.id.riv_usericon).setOnClickListener(this);
        findViewById(R.id.top_menu).setOnClickListener(this);
        findViewById(R.id.rl_mypost).setOnClickListener(this);
        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.tv_grade).setOnClickListener(this);
        findViewById(R.id.rl_to_live).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        // Enables the two @Subscribe handlers below; it is balanced by unregister in onDestroy so
        // the bus stops delivering to a finished activity.
        EventBus.getDefault().register(this);
        // Asynchronous: its result arrives later and only changes the visibility of the live entry
        // row.
        getAppConfig();
        // These values are read once here; afterwards only sessionId and login_state are
        // refreshed, by the login event handler.
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        // Unlike uid, userId defaults to "0", so with no stored id it is still non-empty and
        // initView's check rests on login_state alone.
        userId = prefs.getString("userid", "0");

        setRegisterReplyMsg();
        setShareCall();
    }

    private ProgressDialog dialog;
    SharedPreferences prefs;
    RoundedImageView riv_usericon;
    TextView tv_username;
    LinearLayout ll_root2;
    LinearLayout ll_login;
    TextView tv_watch;
    TextView tv_fans;
    TextView tv_discuss;
    TextView tv_grade;
    TextView tv_money;
    TextView tv_signin;
    RelativeLayout rl_to_live;
    TextView tv_signin_num;
    TextView tv_sign_tab;
    RelativeLayout rl_mypost;
    LinearLayout top_menu;
    ScrollView ll_scroll;
    /**
     * Read by initView to choose the initial header, and reread from preferences on login or
     * logout events.
     */
    private boolean login_state = false;
    private String uid = "";
    private String username = "";
    /**
     * Forwarded as the "session" extra by jumpToPubFirst; it may be "" when no session was stored.
     */
    private String sessionId = "";
    private String userId = "";
    /**
     * Holds the server's "juxiancreate" value; "0" means the live entry row is shown.
     */
    private String isJuxianCreate = "";
    /**
     * Sends the stored "jushi_token" as userId together with the stored area code. It then toggles
     * the live row from the JSON reply. Network errors are ignored, so the row keeps its layout
     * visibility.
     */
    public void getAppConfig(){
        Utils.OkhttpGet()
                .url(NetApi.APP_CONFIG)
                .addParams("userId", SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode", SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when the key is absent or the body is not JSON; the
                            // empty catch then leaves the row as it was.
                            isJuxianCreate = jsonObject.getString("juxiancreate");

                            // Example: "0" makes the row visible, while "1" or any other value
                            // hides it.
                            if (isJuxianCreate.equals("0")){
                                rl_to_live.setVisibility(View.VISIBLE);
                            }else {
                                rl_to_live.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Parameters are set before shareWindow so the share window opens with this title, text, link
     * and image.
     */
    private void doShare(Context context, String title, String content, String url, String imgPath) {
        ShareUtils share = new ShareUtils(context);
        share.setParams(title, content, url, imgPath);
        share.shareWindow();
    }

    public void loginService(String name, final String pass) {

        Map<String, String> map = new HashMap<>();
        map.put("username", name);
        map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
    }

    @Override
    public void initView() {
        // Adds over-scroll behaviour to the ScrollView bound in init.
        initVerticalScrollView(ll_scroll);

        // Both branches fetch the profile; they differ only in the header shown until the response
        // arrives. updateUI may then switch it based on the server status. Example: login_state
        // true with userId "0" shows top_menu first.
        if (login_state && !TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            getPersonerData();

        } else {
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        }
    }

    /**
     * 垂直ScrollView
     *
     * @param scrollView
     */
    private void initVerticalScrollView(ScrollView scrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * Last parsed profile response; updateUI(true) reads its result, so it must be assigned before
     * that call, as getPersonerData does.
     */
    private LoginResponse personalInfoBean;

    /**
     * 请求用户页面的数据
     */
    private void getPersonerData() {
        // A status of 1 fills the logged-in view; any other status resets to logged-out. Parse or
        // field errors are caught and printed, leaving the UI unchanged. Request failures only
        // show a toast.
        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtil.e(TAG, "个人界面数据:" + response);
                        try {
                            // If the parsed bean is null, the getStatus call below throws, and the
                            // catch block absorbs it.
                            personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                            // Example: status 0 or -1 both take the logged-out branch, which also
                            // clears the stored login_state.
                            if (personalInfoBean.getStatus() == 1) {
                                updateUI(true);
                            } else {
                                updateUI(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 顶部对应文字的显示
     */
    private void requestMyMsg() {
        // Sends the stored session and writes the returned friends and watch counts into the fan
        // and follow labels with their prefixes. A null bean leaves both labels unchanged.
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_MINE_MSG)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            PersonInfoBean personInfoBean = Utils.fromJson(response, PersonInfoBean.class);
                            if (personInfoBean != null){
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
     * 更新界面
     */
    private void updateUI(boolean login_state) {

        if (login_state) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);

            // An empty avatar uses the bundled logo. A value containing "http" anywhere is loaded
            // as is. Anything else is treated as a relative path. Example: "upload/a.jpg" loads
            // NetApi.getHomeURL() + "upload/a.jpg".
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())){
                riv_usericon.setImageResource(R.mipmap.jushi_logo_jushi);
            }else {
                if (personalInfoBean.getResult().getAvatar().contains("http")) {
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
                } else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
                }
            }

            // Username wins over nick; whichever is shown is also saved under the "username"
            // preference.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {

                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getNick());
            }
            // Score is written only when non-empty; otherwise tv_money keeps its previous text.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getScore())) {
                tv_money.setText("" + personalInfoBean.getResult().getScore());
            }

            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevelnum())) {
                tv_grade.setText("" + personalInfoBean.getResult().getLevelnum());
            }
            // String concatenation turns the current-day value into text whatever its type.
            tv_signin.setText("" + personalInfoBean.getResult().getCurrentday());
            // 已签到时选中
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign() == 1);
            // An empty count blanks the label instead of showing a bare prefix.
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : "关注：" + personalInfoBean.getResult().getWatch());
            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : "粉丝：" + personalInfoBean.getResult().getFriends());
            // The level tag is made visible only when a level is present; this branch never hides
            // it again, so an earlier value stays shown.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevel())) {

                tv_sign_tab.setVisibility(View.VISIBLE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            }
        } else {
            // Clearing the stored login_state makes later onClick checks route to the login
            // screen. Money and grade are reset to "0" so no stale values remain.
            tv_sign_tab.setVisibility(View.GONE);
            SharePreUtil.saveBoolean(mContext, "login_state", false);

            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            tv_money.setText("0");
            tv_grade.setText("0");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar and account row share this case. Reading the preference on each click, not
            // the cached field, means a reset by updateUI takes effect at once.
            case R.id.riv_usericon:
            case R.id.rl_accountmanage:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent = new Intent(mContext, AccountManageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Collection, history, suggestion and message rows all go through jumpToPubFirst,
            // which passes the clicked id as "page_login".
            case R.id.rl_collection: // 收藏
                jumpToPubFirst(v.getId());
                break;

            case R.id.rl_readhistory: // 浏览记录
                jumpToPubFirst(v.getId());
                break;

            case R.id.rl_theme: // 换肤
                // Posts an empty String on the default bus; any subscriber for String events
                // receives it.
                EventBus.getDefault().post("");
                break;

            case R.id.rl_suggest: // 意见反馈
                jumpToPubFirst(v.getId());
                break;

            case R.id.rl_setting: // 系统设置
                // Unlike jumpToPubFirst, settings opens with no login check and no session extra.
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login", v.getId());
                startActivity(intent);
                break;
            case R.id.ll_login: // 登录注册
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            // The header menu and the my-posts row behave the same: logged in opens the post list
            // with type 0, otherwise the login screen.
            case R.id.top_menu:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent it = new Intent(mContext, MyPostListActivity.class);
                    it.putExtra("type", 0);
                    startActivity(it);

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.rl_mypost:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent it = new Intent(mContext, MyPostListActivity.class);
                    it.putExtra("type", 0);
                    startActivity(it);

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.rl_message:
                jumpToPubFirst(v.getId());
                break;
            case R.id.tv_grade://等级说明规则
                Intent it2 = new Intent(mContext, CommonWebActivity.class);
                // Passes a relative page path as the "url" extra.
                it2.putExtra("url","include/grade.shtml");
                startActivity(it2);
                break;

            case R.id.rl_to_live://开播
                startActivity(new Intent(mContext, ListenPersonActivity.class));
                break;
            case R.id.rl_back:
                finish();
                break;
        }
        // Placed after the switch so every click is reported, including unmatched ids and the back
        // click that finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The suggestion row is the only one exempt from the login check. Example: logged out,
     * rl_collection opens LoginActivity, while rl_suggest opens PublicUseFirstActivity with its id
     * and a possibly empty session.
     */
    private void jumpToPubFirst(int view) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false) || view == R.id.rl_suggest) {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", view);
            intent.putExtra("session", sessionId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly. Login and logout
     * both reread the session and login flag, then re-fetch so the server status picks the UI.
     * "find_password" resets to logged-out with no request, and other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了");
            getPersonerData();
        }
        if ("find_password".equals(loginEventBean.getMsg())) {
            updateUI(false);
        }
    }

    /**
     * 刷新头像信息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean msg) {

        // An avatar change re-fetches the whole profile, which refreshes the image along with
        // every other field.
        getPersonerData();
    }

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    /**
     * 设置注册回复事件
     */
    private void setRegisterReplyMsg() {

    }

    /**
     * 设置分享对应的监听
     */
    private void setShareCall() {

    }
}
