/*
 * Builds a user's personal-center screen: it binds the header, stats and menu views, reads cached
 * login fields from the "config" preferences, then fetches the profile from
 * NetApi.USER_IMFORMATION and fills the views through updateUI. The profile is fetched again on
 * login and logout events, on photo-change events and whenever the fragment is shown after being
 * hidden, and every one of these paths goes through getPersonerData. Clicks on menu rows open
 * other activities, most of them through jumpToPubFirst, which sends the user to LoginActivity
 * when the stored login_state flag is false. The fragment registers with EventBus in init and
 * unregisters in onDestroy, so both subscriber methods only receive events between those two
 * calls.
 */
package listen.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.PersonInfoBean;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PhotoNitifyEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.SearchActivity;
import listen.juyun.com.ui.activitys.VIPmannagerActivity;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserMainFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UserMainFragment";
    LinearLayout ll_root2;
    LinearLayout ll_login;
    RoundedImageView riv_usericon;
    LinearLayout top_menu;
    ScrollView ll_scroll;
    RelativeLayout rl_top;
    TextView tv_title;
    /**
     * Handle to the private "config" preferences file, opened in init and read only once there.
     */
    SharedPreferences prefs;
    /**
     * Cached copy of the login flag, set in init and refreshed by login or logout events; the
     * click handlers read the stored preference instead of this field.
     */
    private boolean login_state = false;
    private String uid = "";
    private String username = "";
    /**
     * Session token passed as the "session" extra by jumpToPubFirst; it is refreshed from
     * SharePreUtil when a login or logout event arrives.
     */
    private String sessionId = "";
    private String userId = "";
    TextView tv_username;
    private TextView tv_vipdate;
    RelativeLayout tv_back;
    TextView tv_watch;
    TextView tv_fans;
    TextView tv_discuss;
    TextView status_view;
    private RelativeLayout rl_tele;
    private RelativeLayout rl_shop_record;
    private RelativeLayout rl_mymovie;
    RelativeLayout rl_mypost;
    RelativeLayout rl_to_live;
    private String isJuxianCreate = "";
    /**
     * Last parsed profile response; updateUI(true) dereferences it and its result, so it must hold
     * a response with status 1 before that call.
     */
    private LoginResponse personalInfoBean;
    RelativeLayout rl_search;
    TextView tv_money;
    TextView tv_grade;
    TextView tv_signin;
    TextView tv_signin_num;
    TextView tv_sign_tab;
    ImageView iv_share_top;
    private String userAvatar = "";
    private String userName = "";
    private ProgressDialog dialog;

    /**
     * Creates the fragment with no arguments bundle, so all state comes from preferences and
     * network calls made in init.
     */
    public static UserMainFragment newInstance() {
        UserMainFragment fragment = new UserMainFragment();
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_usermain;
    }

    @Override
    public void init() {
        // Registering twice with the EventBus default instance throws, so each init must be
        // matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        getAppConfig();
        status_view = (TextView) rootView.findViewById(R.id.view_status);
        // Sizes the spacer view to the status bar height so the title bar starts below the system
        // status bar.
        ViewGroup.LayoutParams layoutParams = status_view.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        status_view.setLayoutParams(layoutParams);
        rl_mymovie = (RelativeLayout) rootView.findViewById(R.id.rl_mymovie);
        rl_shop_record = (RelativeLayout) rootView.findViewById(R.id.rl_shop_record);
        rl_tele = (RelativeLayout) rootView.findViewById(R.id.rl_tele);
        rl_mymovie.setOnClickListener(this);
        rl_shop_record.setOnClickListener(this);
        rl_tele.setOnClickListener(this);
        tv_back = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        top_menu = (LinearLayout) rootView.findViewById(R.id.top_menu);
        tv_title = (TextView) rootView.findViewById(R.id.title_name);
        rl_search = (RelativeLayout) rootView.findViewById(R.id.rl_share);
        tv_vipdate = (TextView) rootView.findViewById(R.id.tv_vip_date);
        rl_search.setVisibility(View.GONE);
        iv_share_top = (ImageView) rootView.findViewById(R.id.iv_share_top);
        tv_title.setText("个人中心");
        riv_usericon = (RoundedImageView) rootView.findViewById(R.id.riv_usericon);
        tv_username = (TextView) rootView.findViewById(R.id.tv_username);
        ll_root2 = (LinearLayout) rootView.findViewById(R.id.ll_root2);
        ll_login = (LinearLayout) rootView.findViewById(R.id.ll_login);
        tv_watch = (TextView) rootView.findViewById(R.id.tv_watch);
        tv_fans = (TextView) rootView.findViewById(R.id.tv_fans);
        tv_discuss = (TextView) rootView.findViewById(R.id.tv_discuss);
        rl_mypost = (RelativeLayout) rootView.findViewById(R.id.rl_my_post);
        rl_top = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        tv_signin = (TextView) rootView.findViewById(R.id.tv_signin);
        tv_grade = (TextView) rootView.findViewById(R.id.tv_grade);
        tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        tv_signin_num = (TextView) rootView.findViewById(R.id.tv_signin_num);
        tv_sign_tab = (TextView) rootView.findViewById(R.id.tv_sign_tab);
        ll_scroll = (ScrollView) rootView.findViewById(R.id.ll_scroll);
        rl_to_live = (RelativeLayout) rootView.findViewById(R.id.rl_to_live);
        rootView.findViewById(R.id.rl_accountmanage).setOnClickListener(this); // 账户管理
        rootView.findViewById(R.id.rl_readhistory).setOnClickListener(this); // 历史记录
        rootView.findViewById(R.id.rl_collection).setOnClickListener(this); // 我的收藏
        rootView.findViewById(R.id.rl_suggest).setOnClickListener(this); // 意见反馈
        rootView.findViewById(R.id.ll_root2).setOnClickListener(this);
        rootView.findViewById(R.id.rl_setting).setOnClickListener(this);
        rootView.findViewById(R.id.riv_usericon).setOnClickListener(this);
        rootView.findViewById(R.id.top_menu).setOnClickListener(this);
        rootView.findViewById(R.id.rl_mypost).setOnClickListener(this);
        rootView.findViewById(R.id.rl_message).setOnClickListener(this);
        rootView.findViewById(R.id.tv_grade).setOnClickListener(this);
        rootView.findViewById(R.id.rl_to_live).setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        iv_share_top.setBackgroundResource(R.mipmap.jushi_ic_search_home_black);
        // Both uid and userId come from the same "userid" key but with different defaults: when
        // the key is missing, uid is "" and userId is "0", so TextUtils.isEmpty(userId) in
        // initView is false in that case.
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        userId = prefs.getString("userid", "0");
        setRegisterReplyMsg();
        setShareCall();
    }

    /**
     * Fetches the app configuration asynchronously; network errors are ignored, and any parse
     * failure leaves isJuxianCreate at its previous value.
     */
    public void getAppConfig() {
        Utils.OkhttpGet()
                .url(NetApi.APP_CONFIG)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when the key is absent, and the catch below
                            // swallows it, leaving rl_to_live's visibility unchanged.
                            isJuxianCreate = jsonObject.getString("juxiancreate");
                            if (isJuxianCreate.equals("0")) {
                                rl_to_live.setVisibility(View.GONE);
                            } else {
                                rl_to_live.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void setRegisterReplyMsg() {
    }

    private void setShareCall() {
    }

    /**
     * setParams must run before shareWindow, because the share window is built from the title,
     * content, link and image given here.
     */
    private void doShare(Context context, String titleTxt, String content, String url, String imgUrl) {
        ShareUtils shareUtils = new ShareUtils(context);
        shareUtils.setParams(titleTxt, content, url, imgUrl);
        shareUtils.shareWindow();
    }

    @Override
    public void initView() {
        // Both branches hide the same panels and request the profile, so the server response, not
        // the cached flag, decides what updateUI shows.
        if (login_state && !TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        } else {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Adds over-scroll bounce behaviour to the given ScrollView through the shared helper.
     */
    private void initVerticalScrollView(ScrollView scroller) {
        OverScrollDecoratorHelper.setUpOverScroll(scroller);
    }

    @Override
    public void initListener() {
    }

    /**
     * Requests the profile with no extra parameters; a status of 1 fills the views, while any
     * other status resets them and clears the stored login flag.
     */
    private void getPersonerData() {
        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a transport failure reaches this toast; a bad response body is
                        // handled in the catch of onResponse.
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "个人界面数据:" + response);
                        try {
                            personalInfoBean = Utils.fromJson(response, LoginResponse.class);
                            // If parsing yields null or a body without status, the resulting
                            // exception is caught and printed, and the screen keeps whatever it
                            // showed before.
                            if (personalInfoBean.getStatus() == 1) {
                                updateUI(true);
                            } else
                                updateUI(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches follower and following counts using the session token read fresh from SharePreUtil,
     * then writes them into the same labels that updateUI fills.
     */
    private void requestMyMsg() {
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
                            // The labels change only when parsing produced a bean; otherwise they
                            // keep their previous text.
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
     * With true it fills every profile view from personalInfoBean; with false it hides the sign-in
     * tag, zeroes money and grade, and marks the user as logged out in preferences.
     */
    private void updateUI(boolean state) {
        if (state) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.GONE);
            // Chooses the avatar source in three cases: an empty value shows the bundled logo, a
            // value containing "http" loads as given, and anything else is treated as relative, so
            // "upload/a.jpg" loads from NetApi.getHomeURL() followed by "upload/a.jpg".
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.jushi_logo_jushi);
            } else if (personalInfoBean.getResult().getAvatar().contains("http"))
                Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
            else Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
            // Falls back to the nickname when username is empty, and whichever is shown is also
            // stored under the "username" preference.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {
                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getNick());
            }
            // The expiry line appears only when vip is nonzero and expiredate is non-empty; an
            // expiredate of X is shown as X followed by the suffix "到期".
            if (personalInfoBean.getResult().getVip() == 0 || personalInfoBean.getResult().getExpiredate() == null || personalInfoBean.getResult().getExpiredate().equals("")) {
                tv_vipdate.setVisibility(View.GONE);
            } else {
                tv_vipdate.setVisibility(View.VISIBLE);
                tv_vipdate.setText(personalInfoBean.getResult().getExpiredate() + "到期");
            }

            // When score is empty the money label is not written, so it keeps its previous text
            // rather than being cleared.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getScore()))
                tv_money.setText("" + personalInfoBean.getResult().getScore());
            // The grade label shows levelnum, and is written whenever levelnum is non-empty.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevelnum()))
                tv_grade.setText("" + personalInfoBean.getResult().getLevelnum());
            tv_signin.setText("" + personalInfoBean.getResult().getCurrentday());
            // A hassign of 1 puts the sign-in count view into its selected state, so its drawable
            // can show that today's sign-in is done.
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign() == 1 ? true : false);

            // An empty watch or friends value clears its label entirely instead of showing the
            // prefix with no number.
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : "关注：" + personalInfoBean.getResult().getWatch());
            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : "粉丝：" + personalInfoBean.getResult().getFriends());
            // The level text is written even though the tag stays GONE, so it only appears if
            // something else makes the view visible.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevel())) {
                tv_sign_tab.setVisibility(View.GONE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            }
        } else {
            tv_sign_tab.setVisibility(View.GONE);
            // Clearing the stored flag makes the later login_state checks in onClick and
            // jumpToPubFirst send the user to LoginActivity.
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.GONE);
            tv_money.setText("0");
            tv_grade.setText("0");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id through an if-else chain; ids that match no branch
        // fall through to the tracking call alone.
        int id = v.getId();
        if (id == R.id.riv_usericon) { // 登录按钮

        } else if (id == R.id.rl_accountmanage) { // 账号管理
            Intent intent4 = new Intent(getActivity(), VIPmannagerActivity.class);
            intent4.putExtra("url", "");
            intent4.putExtra("name", "");
            startActivity(intent4);
        } else if (id == R.id.rl_collection) { // 我的收藏
            jumpToPubFirst(v.getId());
        } else if (id == R.id.rl_readhistory) { // 历史记录
            jumpToPubFirst(v.getId());
        } else if (id == R.id.rl_theme) { // 我的主题
            EventBus.getDefault().post("");
        } else if (id == R.id.rl_suggest) { // 意见反馈
            jumpToPubFirst(v.getId());
        } else if (id == R.id.rl_setting) {
            Intent intent2 = new Intent(mContext, PublicUseFirstActivity.class);
            // Passes the clicked row's id as "page_login" so the opened activity receives the id
            // of the row that started it.
            intent2.putExtra("page_login", v.getId());
            getContext().startActivity(intent2);
        } else if (id == R.id.ll_root2) { // 进入登陆
            getContext().startActivity(new Intent(mContext, LoginActivity.class));
        } else if (id == R.id.top_menu) {
            // Reads the login flag from stored preferences at click time, so a logout that cleared
            // it is seen here even if the field is stale.
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Intent intent3 = new Intent(mContext, MyPostListActivity.class);
                intent3.putExtra("type",0);
                getContext().startActivity(intent3);
            } else {
                getContext().startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else if (id == R.id.rl_mypost) { // 我的帖子
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Intent intent3 = new Intent(mContext, MyPostListActivity.class);
                intent3.putExtra("type",0);
                getContext().startActivity(intent3);
            } else {
                getContext().startActivity(new Intent(mContext, LoginActivity.class));
            }
        } else if (id == R.id.rl_message) { // 消息
            jumpToPubFirst(v.getId());
        } else if (id == R.id.tv_grade) { // 等级
            Intent intent7 = new Intent(mContext, CommonWebActivity.class);
            // Passes a relative page path; CommonWebActivity receives it unchanged under the "url"
            // extra.
            intent7.putExtra("url", "include/grade.shtml");
            startActivity(intent7);
        } else if (id == R.id.rl_to_live) { // 我要直播

        } else if (id == R.id.rl_share) { // 搜索
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (id == R.id.rl_back) {
            getActivity().finish();
        } else if (id == R.id.rl_mymovie) {
            jumpToPubFirst(v.getId());
        } else if (id == R.id.rl_shop_record) {
            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
            intent.putExtra("page_login", v.getId());
            getContext().startActivity(intent);
        } else if (id == R.id.rl_tele) {
            Utils.showToast(mContext, "暂未开通，敬请期待");
        }
        // Reports every click to the analytics helper after the branch has run, including clicks
        // that did nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Feedback is the one entry open without login: when logged out, rl_collection opens
     * LoginActivity, while rl_suggest still opens PublicUseFirstActivity with its id and a session
     * that may be empty.
     */
    private void jumpToPubFirst(int id) {
        if (!SharePreUtil.getBoolean(mContext, "login_state", false) && id != R.id.rl_suggest) {
            startActivity(new Intent(mContext, LoginActivity.class));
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
        // Unregistering here pairs with the registration in init; events posted after this are no
        // longer delivered to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        // Login and logout both reload the session and flag from storage before refetching, so
        // jumpToPubFirst sends the current token; a find_password message only resets the views
        // and makes no request.
        if ("login_success".equals(loginEventBean.getMsg()) ||
                "logout_success".equals(loginEventBean.getMsg())) {
            //登录成功||登出成功
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session" + sessionId);
            getPersonerData();
        }
        if ("find_password".equals(loginEventBean.getMsg())) {
            updateUI(false);

        }
    }

    /**
     * Any photo notification triggers a full profile reload, which reloads the avatar through
     * updateUI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean photoNitifyEvent) {
        getPersonerData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback fires only on show or hide transactions, not on the first display;
        // becoming visible refetches the profile so the data is current each time the tab is shown
        // again.
        if (hidden) {
            System.out.println("不可见");
        } else {
            System.out.println("当前可见");
            getPersonerData();

        }
    }

    public void loginService(String account, String password) {
    }

}
