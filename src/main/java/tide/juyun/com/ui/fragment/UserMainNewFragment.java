/*
 * Drives a signed-in user's profile tab. It shows profile counts, avatar and name, builds the menu
 * list from a server feed, and routes menu taps and view clicks to the right screen. It also runs
 * QQ, WeChat or Sina sign-in through UMShare and posts the result to the site's third-party login
 * endpoint. Most state lives in SharePreUtil keys such as "session_id", "login_state", "userid"
 * and "mediaidstate", which these methods write and read back later. EventBus events from other
 * screens re-run getPersonerData, and the response callbacks then switch the header between its
 * signed-in and signed-out layouts.
 */
package tide.juyun.com.ui.fragment;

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
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.MessageBean;
import tide.juyun.com.bean.MyMebuBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PersonInfoBean;
import tide.juyun.com.bean.event.BindPhoneEvent;
import tide.juyun.com.bean.event.CollectHistoryDeleEvent;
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
import tide.juyun.com.ui.activitys.AccountManageActivity;
import tide.juyun.com.ui.activitys.AddressBookActivity;
import tide.juyun.com.ui.activitys.CollectHistoryActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoginDialog;
import tide.juyun.com.ui.view.scroll.OverScrollDecoratorHelper;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class UserMainNewFragment extends BaseFragment {
    /**
     * Menu entries that pass the filter in getMyMenuData, in feed order; this list is the data
     * handed to MyMeumAdapter.
     */
    private ArrayList<MyMebuBean> newsList = new ArrayList<>();
    /**
     * Indexes into newsList that the adapter receives as divider marks; getMyMenuData appends them
     * and nothing here clears them.
     */
    private ArrayList<Integer> cutoffrulePosiList = new ArrayList<>();
    SharedPreferences prefs;
    private static final String TAG = "UserMainFragment";
    FixedRecyclerView recyclerview;
    LinearLayout ll_third_login, ll_login, ll_home_msg, ll_user_msg;
    RelativeLayout ll_root2;
    TextView tv_signin, tv_signin_num, tv_sign_tab;
    TextView tv_fans, tv_watch, tv_discuss;
    TextView tv_username;
    RelativeLayout rl_top;
    LinearLayout top_menu;
    ImageView iv_qq_login, iv_weixin_login, iv_sina_login, iv_to_user;
    RoundedImageView riv_usericon;
    RelativeLayout rl_login_reg;
    /**
     * Read once in init and refreshed by login and logout events; click handlers do not use it and
     * re-read "login_state" from preferences instead.
     */
    private boolean login_state = false;
    private String uid = "";
    private String username = "";
    /**
     * Set by the user-information callback in getPersonerData before updateUI(true) runs, because
     * updateUI reads the avatar, name and other fields from this bean.
     */
    private LoginResponse personalInfoBean;
    private String sessionId = "";
    private String userId = "";
    private UMShareAPI umShareAPI;
    /**
     * These four fields keep the values thirdLogin was called with, so its asynchronous response
     * can pass them to the binding screen.
     */
    private String openid;
    private String thirdusername;
    private String thirdavatar;
    private String fromplat;
    private String isJuxianCreate = "";
    private LoginDialog noticeDialog;

    //-------------------个人管理资源----------------------
    TextView tv_my_collection, tv_read_history, tv_push_history, tv_message_center;
    TextView msgNumMe;
    //隐私协议
    CheckedTextView ct_agree;
    //是否同意隐私协议
    private boolean isPrivateAgree = false;
    private MyMeumAdapter myMenuAdapter;
    private ProgressDialog dialog;
    private MyLinearLayoutManager mCartLinearLayoutManager;
    ImageView iv_photo_bg;
    ScrollView ll_scroll;
    private Tencent mTencent;

    /**
     * Takes no arguments, so every instance starts empty and fills itself through the lifecycle
     * methods below.
     */
    public static UserMainNewFragment newInstance() {
        UserMainNewFragment fragment = new UserMainNewFragment();
        return fragment;
    }

    /**
     * Creates the Tencent instance as a side effect before returning the layout, so mTencent
     * exists before init runs.
     */
    @Override
    public int setLayoutId() {
        mTencent = Tencent.createInstance("", getActivity());
        return R.layout.fragment_usermainnew;
    }

    /**
     * Sets up shared state in order: event registration, a config fetch, cached login values, the
     * non-scrolling list manager, then the Juxian callbacks and the menu fetch.
     */
    @Override
    public void init() {
        // Paired with the unregister in onDestroy; the @Subscribe handlers below only receive
        // events between the two calls.
        EventBus.getDefault().register(this);
        //首先去拿到审核的信息....
        getAppConfig();

        // Login fields are read from the "config" preferences file here, while the rest of the
        // class goes through SharePreUtil.
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        mCartLinearLayoutManager = new MyLinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        //让其禁止滚动
        mCartLinearLayoutManager.setScrollEnabled(false);
        // uid defaults to an empty string, but userId defaults to "0". With a missing key, userId
        // is therefore not empty, and initView's check then depends on login_state.
        login_state = prefs.getBoolean("login_state", false);
        uid = prefs.getString("userid", "");
        username = prefs.getString("username", "");
        sessionId = prefs.getString("session_id", "");
        userId = prefs.getString("userid", "0");
        //第三方登录使用
        umShareAPI = UMShareAPI.get(mContext);
        dialog = new ProgressDialog(mContext);

        // A cached background image URL is loaded without cache only when one was stored;
        // otherwise the layout's own image remains.
        if (!TextUtils.isEmpty(SharePreUtil.getString(mContext, "appconfig_photo", ""))) {
            ImageUtils.GildeWithNoCache(mContext, SharePreUtil.getString(mContext, "appconfig_photo", ""), iv_photo_bg);
        }
        // The discussion/score label is hidden for builds whose home URL contains this host
        // fragment.
        if (AutoPackageConstant.getHomeURL().contains("app.zsbtv")) {
            tv_discuss.setVisibility(View.GONE);
        }
        // Both Juxian callbacks are registered before any Juxian screen can be opened from the
        // menu, so a register or share event from that library is handled here.
        setRegisterReplyMsg();
        //分享
        setShareCall();
        getMyMenuData();
    }

    /**
     * Fire-and-forget fetch of app configuration. Network errors are ignored. In the response,
     * getString throws on a missing key, so later keys are not saved after the first missing one,
     * and the catch swallows that.
     */
    public void getAppConfig() {
        Utils.OkhttpGet()
                .url(NetApi.APP_CONFIG)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            // juxiancreate is kept only in the isJuxianCreate field; the two audit
                            // values are written to preferences.
                            JSONObject jsonObject = new JSONObject(response);
                            // 保存相应数据
                            isJuxianCreate = jsonObject.getString("juxiancreate");
                            SharePreUtil.saveString(getActivity(), "Audit_avator", jsonObject.getString("Audit_avator"));
                            SharePreUtil.saveString(getActivity(), "Audit_nickname", jsonObject.getString("Audit_nickname"));
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * The Juxian library calls onShareOpen with a URL, title, summary and image. These are
     * forwarded to doShare in a different argument order: title, summary, photo, URL.
     */
    private void setShareCall() {
        //设置分享回调......
        JxEntryManager.setOnShareClickReplyMsg(new OnJXShareClickCallBack() {
            @Override
            public void onShareOpen(Context payCallBackContext, String juxianShareUrl, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto) {
                //其中juxianShareTitle为分享的标题
                //juxianShareSummary为分享的内容
                //juxianSharePhoto为分享的图片
                //juxianShareUrl为分享的链接
                LogUtil.e("分享的内容", "分享地址：" + juxianShareUrl + "分享标题：" + juxianShareTitle + "分享内容：" + juxianShareSummary + "分享图片地址：" + juxianSharePhoto);
                //后期传递给分享的平台
                doShare(payCallBackContext, juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);

            }

            @Override
            public void onShareEnd() {

            }
        });
    }

    /**
     * Opens the share panel with the given content. When the user picks a platform, ShareUtilsNew
     * performs the share and reports progress to umShareListener.
     */
    private void doShare(final Context libLiveActivity, String juxianShareTitle, String juxianShareSummary, String juxianSharePhoto, String juxianShareUrl) {
        ShareUtils shareUtils = new ShareUtils(libLiveActivity);
        shareUtils.setParams(juxianShareTitle, juxianShareSummary, juxianSharePhoto, juxianShareUrl);
        // The platform listener is attached after the window is shown; clicks are only delivered
        // once it is set.
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                // The MORE entry does nothing in this listener.
                if (platform == SHARE_MEDIA.MORE) {
                    //“更多”不在这里处理
                } else {
                    ShareUtilsNew.onShare(platform, libLiveActivity, mImage, mTitle, mContent, url, umShareListener);
                }
            }
        });

    }

    /**
     * When the Juxian library reports a successful registration, the new user name is pushed into
     * loginService so the app session follows. Failure does nothing.
     */
    private void setRegisterReplyMsg() {
        //注册回调....
        JxEntryManager.setOnRegisterReplyMsg(new OnJXRegisterMsgCallBack() {
            @Override
            public void onRegisterSuccess(String juxianUserName, String juxianUserId, String juxianCompanyId) {
                //注册成功之后的调用....
                LogUtils.e("回调的信息", juxianUserName + "   " + juxianUserId);
                // Shows the Juxian user name and id to the user before logging in.
                ToastUtils.displayCenterToast(mContext, "用户名字：" + juxianUserName + "  用户id:" + juxianUserId);
                //登录
                loginService(juxianUserName, juxianUserId);
            }

            @Override
            public void onRegisterFailure() {
                //注册失败的回调

            }
        });
    }

    /**
     * 聚现直播的登录接口
     *
     * @param juxianUserName 用户名
     * @param juxianUserId   用户id
     */
    public void loginService(String juxianUserName, String juxianUserId) {
        // Logs in with the Juxian user name and the currently stored session. On a parsable
        // response it stores the new session_id and token, tells Sensors the user id, then
        // refreshes the profile. Errors and parse failures only log.
        Map<String, Object> params = new HashMap<>();
        params.put("username", juxianUserName);
        String session = SharePreUtil.getString(mContext, "session_id", "");
        params.put("session", session);
        params.put("site", "123");
        Utils.OkhttpPost()
                .url(NetApi.USER_LOGIN)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        if (!TextUtils.isEmpty(s) && s != null) {
                            try {
                                // A response whose result is null throws inside the try and is
                                // logged as a parse error, so no preferences change.
                                LoginResponse user = Utils.fromJson(s, LoginResponse.class);
                                SharePreUtil.saveString(mContext, "session_id", user.getResult().getSessionid());
                                SharePreUtil.saveString(mContext, "token", user.getResult().getToken());
                                SensorsDataAPI.sharedInstance().login(user.getResult().getUserid());
                                //登录成功
                                getPersonerData();
                            } catch (Exception e) {
                                LogUtil.e(TAG, "解析错误");
                            }
                        }
                    }
                });
    }

    /**
     * Third-party login icons show only when their preference flag is "0"; the default "1" hides
     * them. getPersonerData runs in both branches, so the header chosen here is provisional until
     * a response arrives and calls updateUI. The community flag also controls the user-message row
     * and its arrow.
     */
    @Override
    public void initView() {
        // Adds over-scroll bounce to the outer scroll view; the inner list has scrolling turned
        // off, so this view does all the scrolling.
        initVerticalScrollView(ll_scroll);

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

        // Because userId defaults to "0", a missing "userid" key still counts as present here.
        if (login_state && !TextUtils.isEmpty(userId)) {
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);
            getPersonerData();
        } else {
            //没有登录的状态下，
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
            getPersonerData();
        }

        //是否隐藏了社区
        if (SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
            ll_user_msg.setVisibility(View.VISIBLE);
            iv_to_user.setVisibility(View.VISIBLE);
        } else {
            ll_user_msg.setVisibility(View.GONE);
            iv_to_user.setVisibility(View.GONE);
        }

    }

    private void initVerticalScrollView(ScrollView ll_scroll) {
        OverScrollDecoratorHelper.setUpOverScroll(ll_scroll);
    }

    /**
     * 获取个人的数据信息
     */
    private void getPersonerData() {
        //获取个人信息统计
        Utils.OkhttpGet()
                .url(NetApi.MY_MESSAGE)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    // Network failure of the count request leaves the four count labels as they
                    // were.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            // The count request and the user-information request run in parallel
                            // and may finish in either order. Both send the session stored at call
                            // time.
                            LoginResponse response = Utils.fromJson(s, LoginResponse.class);
                            // A message containing the success marker fills the four totals. Any
                            // other message shows zeros. A parse failure switches the header to
                            // the signed-out layout through updateUI(false).
                            if (response.getMessage().contains("成功")) {
                                tv_my_collection.setText(response.getResult().getTotal_collect() + "");
                                tv_read_history.setText(response.getResult().getTotal_history() + "");
                                tv_push_history.setText(response.getResult().getTotal_push() + "");
                                tv_message_center.setText(response.getResult().getTotal_message() + "");
                            } else {
                                //没有数据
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


        //获取个人信息
        Utils.OkhttpGet()
                .url(NetApi.USER_IMFORMATION)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {


                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "个人界面数据:" + s);
                        try {
                            // personalInfoBean must be assigned before updateUI(true), which reads
                            // it. A success-marker message shows the signed-in header. Any other
                            // message, or an exception such as a null result, shows the signed-out
                            // one.
                            personalInfoBean = Utils.fromJson(s, LoginResponse.class);
                            if (personalInfoBean.getResult() != null && !TextUtils.isEmpty(personalInfoBean.getResult().getUserid())) {
                                LogUtil.e(TAG, "手机号不为空了......");
                            }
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
     * Fills the fans, follows and score labels from the topic message endpoint. A null parse
     * result is ignored, and a network error shows a toast.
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
                    public void onResponse(Call call, String s) {
                        try {
                            PersonInfoBean bean = Utils.fromJson(s, PersonInfoBean.class);
                            if (bean != null) {
                                tv_fans.setText("粉丝：" + bean.friends);
                                tv_watch.setText("关注：" + bean.watch);
                                tv_discuss.setText("积分:   " + bean.score);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    //更新UI
    private void updateUI(boolean isSuccess) {

        // 显示登录后的界面
        if (isSuccess) {
            // 更新头像昵称等信息
            ll_root2.setVisibility(View.GONE);
            top_menu.setVisibility(View.VISIBLE);

            // Avatar choice: empty uses the bundled default image; a value containing "http" is
            // loaded as is; anything else is treated as a server path and appended to the home
            // URL, e.g. "/upload/a.jpg" becomes getHomeURL() + "/upload/a.jpg".
            if (TextUtils.isEmpty(personalInfoBean.getResult().getAvatar())) {
                riv_usericon.setImageResource(R.mipmap.logo_jushi);//没有设置默认头像
            } else {
                if (personalInfoBean.getResult().getAvatar().contains("http")) {
                    Utils.loadingImage(riv_usericon, personalInfoBean.getResult().getAvatar());
                } else {
                    Utils.loadingImage(riv_usericon, NetApi.getHomeURL() + personalInfoBean.getResult().getAvatar());
                }
            }
            // The stored "username" falls back to the nickname when the account name is empty.
            // This keeps the key filled for later use, such as the listen-center launch.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getUsername())) {
                tv_username.setText(personalInfoBean.getResult().getUsername());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getUsername());
            } else {
                tv_username.setText(personalInfoBean.getResult().getNick());
                SharePreUtil.saveString(mContext, "username", personalInfoBean.getResult().getNick());
            }

            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMobile())) {
                //存储手机
                SharePreUtil.saveString(mContext, "userphone", personalInfoBean.getResult().getMobile());
            }

            // These status values are written only when non-empty, so an empty field keeps the
            // last stored value. "mediaidstate" drives the live-menu branch in initListener.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getMediaIdState())) {
                SharePreUtil.saveString(mContext, "mediaidstate", personalInfoBean.getResult().getMediaIdState());
            }

            if (!TextUtils.isEmpty(personalInfoBean.getResult().getAvatar_status())) {
                SharePreUtil.saveString(mContext, "avatar_status", personalInfoBean.getResult().getAvatar_status());
            }

            if (!TextUtils.isEmpty(personalInfoBean.getResult().getNickname_status())) {
                SharePreUtil.saveString(mContext, "nickname_status", personalInfoBean.getResult().getNickname_status());
            }

            tv_signin.setText(personalInfoBean.getResult().getCurrentday() + "");
            // The sign-in count view is selected only when hassign equals 1; any other value shows
            // it unselected.
            tv_signin_num.setSelected(personalInfoBean.getResult().getHassign() == 1);
            tv_watch.setText(TextUtils.isEmpty(personalInfoBean.getResult().getWatch()) ? "" : "关注：" + personalInfoBean.getResult().getWatch());
            tv_fans.setText(TextUtils.isEmpty(personalInfoBean.getResult().getFriends()) ? "" : "粉丝：" + personalInfoBean.getResult().getFriends());
            tv_discuss.setText(!TextUtils.isEmpty(personalInfoBean.getResult().getScore()) ? "积分：" + personalInfoBean.getResult().getScore() : "");
            // The level tag needs both a non-empty level and the community flag "0"; otherwise it
            // is hidden.
            if (!TextUtils.isEmpty(personalInfoBean.getResult().getLevel()) && SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
                tv_sign_tab.setVisibility(View.VISIBLE);
                tv_sign_tab.setText(personalInfoBean.getResult().getLevel());
            } else {
                tv_sign_tab.setVisibility(View.GONE);
            }
        } else {
            // 登录出错,显示登录界面
            tv_sign_tab.setVisibility(View.GONE);
            // The failure path only clears "login_state" and swaps the layouts; session_id, userid
            // and the other stored keys stay as they are.
            SharePreUtil.saveBoolean(mContext, "login_state", false);

            //登录
            ll_root2.setVisibility(View.VISIBLE);
            top_menu.setVisibility(View.GONE);
        }
    }

    /**
     * One item listener handles the whole menu. A logged-out tap always goes to login first. Items
     * with an href open in the web detail screen, except the "live" code, which is gated on phone
     * binding and media state. Items without an href are routed by their code.
     */
    @Override
    public void initListener() {
        // The adapter behind this listener is set asynchronously by getMyMenuData, so taps before
        // the menu loads find no items.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This gate runs before any item is read, so none of the code below runs for a
                // logged-out user.
                if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                    return;
                }

                // Guards against a position outside the adapter, for example when the list changed
                // between the touch and this call.
                if (position >= adapter.getItemCount()) {
                    return;
                }
                MyMebuBean bean = (MyMebuBean) adapter.getItem(position);
                // Read once per tap; values "0" to "3" select the live branch below, and anything
                // else, including empty, falls to the default.
                String isAuth = SharePreUtil.getString(mContext, "mediaidstate", "");

                if (bean != null) {
                    NewsBean newsBean = new NewsBean();
                    Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                    String code = bean.getCode();
                    // newsBean and intent are prepared for the href case. The "share" case below
                    // reuses them with the app share URL instead of the item's link.
                    if (!TextUtils.isEmpty(bean.getHref())) {
                        newsBean.setContentUrl(bean.getHref());
                        newsBean.setTitle(bean.getTitle());
                        newsBean.setAllowcomment("1");
                        newsBean.setExlink(true);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("code", code);
                        switch (code) {
                            case "live":
                                //直播中
                                if (!SharePreUtil.getBoolean(mContext, "login_state", false) && !bean.getTitle().equals("会员等级")) {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                } else {
                                    Log.e(TAG, "live    " + isAuth);
                                    // An empty stored "userphone" means no phone is bound; the
                                    // user is sent to the binding page instead of the live screen.
                                    if (!SharePreUtil.getString(mContext, "userphone", "").equals("")) {
                                        //按认证状态处理
                                        switch (isAuth) {
                                            // States "0", "1", "3" and any other value all open
                                            // the web page with the item's code. "1" shows a toast
                                            // first, and only "2" enters Juxian directly.
                                            case "0":
                                                intent.putExtra("code", code);
                                                startActivity(intent);
                                                break;
                                            case "1":
                                                showToast("审核中");
                                                intent.putExtra("code", code);
                                                startActivity(intent);
                                                break;
                                            case "2":
                                                //直接登录聚现
                                                startJuxian();
                                                break;
                                            case "3":
                                                intent.putExtra("code", code);
                                                startActivity(intent);
                                                break;
                                            default:
                                                intent.putExtra("code", code);
                                                startActivity(intent);
                                                break;
                                        }
                                    } else {
                                        //绑定手机号
                                        Intent intent1 = new Intent(getContext(), PublicUseFirstActivity.class);
                                        // hasbindphone false and the rl_phone view id are the
                                        // extras the binding screen is opened with.
                                        intent1.putExtra("hasbindphone", false);
                                        intent1.putExtra("page_login", R.id.rl_phone);
                                        startActivity(intent1);
                                    }

                                }
                                break;
                            // Every non-live code with an href simply opens the item's link.
                            default:
                                startActivity(intent);
                                break;
                        }
                    } else {
                        // Codes without an href map to native screens. Unknown codes do nothing.
                        switch (code) {
                            case "homepage": //我的发帖,没录有网址
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent1 = new Intent(mContext, MyPostListActivity.class);
                                    intent1.putExtra("type", 0);
                                    startActivity(intent1);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "myfans": //粉丝
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent1 = new Intent(mContext, AddressBookActivity.class);
                                    intent1.putExtra("position", 1);
                                    startActivity(intent1);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "myconcern": //关注
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent1 = new Intent(mContext, AddressBookActivity.class);
                                    intent1.putExtra("position", 0);
                                    startActivity(intent1);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "book": //我的听单
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    JsSDKEntryMannager.startListenCenter(mContext, SharePreUtil.getString(mContext, "userid", ""), SharePreUtil.getString(mContext, "userphone", ""), SharePreUtil.getString(mContext, "username", ""), "1", SharePreUtil.getString(mContext, "avatar", ""));
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "account": //账号与安全
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent1 = new Intent(mContext, AccountManageActivity.class);
                                    startActivity(intent1);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;

                            case "feedback": //意见反馈
                                // Feedback and setup open PublicUseFirstActivity with a fixed
                                // page_login value; 90 and 100 are passed as the target page
                                // selector.
                                jumpToPubFirst(90);
                                break;
                            case "scan": //扫一扫
                                // Repeats the login check and returns before requesting the camera
                                // permission; the scan result comes back in onActivityResult under
                                // REQUEST_CODE_SCAN.
                                if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                    return;
                                }
                                // The capture screen is only started from the permission callback,
                                // so a denied permission opens nothing.
                                PermissionManager.requestCameraPermission(getActivity(), new PermissionManager.OnCameraListener() {
                                    @Override
                                    public void setOnCamera() {
                                        startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE_SCAN);
                                    }
                                });
                                break;
                            // Ignores the item itself and opens the fixed app-sharing page in the
                            // web detail screen.
                            case "share": //推荐给朋友，有网页
                                newsBean.setContentUrl(NetApi.SHARE_APP);
                                newsBean.setTitle("邀请分享页");
                                newsBean.setAllowcomment("1");
                                newsBean.setExlink(true);
                                intent.putExtra("newsBean", newsBean);
                                startActivity(intent);
                                break;
                            // The report page gets the new-things URL, an isSelfReport flag and
                            // page_login 120.
                            case "baoliao": //我要爆料
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                                    intent1.putExtra("url", NetApi.URL_NEWTHINGS);
                                    intent1.putExtra("isSelfReport", true);
                                    intent1.putExtra("page_login", 120);
                                    startActivity(intent1);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                                break;
                            case "live":
                                //直播中
                                startJuxian();
                                break;
                            case "setup": //设置
                                // Opens the settings page without a login check.
                                Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                                intent1.putExtra("page_login", 100);
                                startActivity(intent1);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
    }

    /**
     * For a logged-in user, starts the Juxian screen with the company title resource, the literal
     * company id argument and the stored phone, then applies the register and config settings.
     * Otherwise it opens login.
     */
    private void startJuxian() {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            // start runs before setPwdRegisterMsg and config; the library is configured after it
            // has been started.
            JxEntryManager.start(getActivity(), true, mContext.getString(listen.juyun.com.R.string.juxian_company_tilte), "JUXIAN_COMPANY_ID",
                    SharePreUtil.getString(mContext, "userphone", "")
            );
            JxEntryManager.setPwdRegisterMsg(getActivity(), true, mContext.getString(listen.juyun.com.R.string.juxian_person_title), true, mContext.getString(listen.juyun.com.R.string.juxian_find_pwd_name));
            JxEntryManager.config(mContext, true, "", true, "");
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * Dispatches clicks by view id. Third-party and phone login need the privacy agreement. Header
     * and shortcut areas need login_state, or they open login. ct_agree flips the agreement flag.
     */
    public void onClick(View v) {
        NewsBean newsBean = new NewsBean();
        Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
        switch (v.getId()) {
            case R.id.iv_weixin_login:
                // isAgree both shows the agreement notice when needed and returns the flag, so a
                // refused click shows the notice and does nothing else.
                if (isAgree())
                    doAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq_login:
                if (isAgree())
                    doAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_sina_login:
                if (isAgree())
                    doAuth(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_phone_login:
                if (isAgree()) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.iv_arrow:
                if (isAgree()) {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.top_menu:
                // A logged-in user with the community enabled goes to their post list. A logged-in
                // user without it goes to account management. Everyone else goes to login.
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
            // 我的收藏,跳转到,历史和收藏，只是做一个区分
            case R.id.ll_my_collection:
                // The three shortcut areas open the same screen and differ only in showtype: "0"
                // collections, "1" read history, "2" push history.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    intent = new Intent(mContext, CollectHistoryActivity.class);
                    intent.putExtra("showtype", "0");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_read_history:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    intent = new Intent(mContext, CollectHistoryActivity.class);
                    intent.putExtra("showtype", "1");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_push_history:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    intent = new Intent(mContext, CollectHistoryActivity.class);
                    intent.putExtra("showtype", "2");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.ll_message_center:
                jumpToPubFirst(v.getId());
                break;
            case R.id.ct_agree:
                // The icon is switched from the old flag value before the flag is flipped, so it
                // always shows the new state.
                if (isPrivateAgree) {
                    ct_agree.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_user_uncheck), null, null, null);
                } else {
                    ct_agree.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_user_check), null, null, null);
                }
                isPrivateAgree = !isPrivateAgree;
                break;
            case R.id.rl_riv_usericon:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent1 = new Intent(mContext, AccountManageActivity.class);
                    getContext().startActivity(intent1);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            default:
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fetches the platform profile rather than only authorizing, so the listener receives name and
     * avatar along with the id.
     */
    private void doAuth(SHARE_MEDIA platform) {
        umShareAPI = UMShareAPI.get(getActivity());
        umShareAPI.getPlatformInfo(getActivity(), platform, umAuthListenerUserInfo);
    }

    /**
     * Created with the fragment on its constructing thread's looper; isAgree uses it to dismiss
     * the notice later.
     */
    Handler handler = new Handler();
    /**
     * Maps each platform's profile map to the fields thirdLogin expects, then posts them. Error
     * and cancel only close the progress dialog, and error also shows a toast.
     */
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            String openid = null;
            String name = null;
            String photo = null;
            String fromplat = null;
            // A null data map ends the flow here without calling thirdLogin.
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    LogUtil.e(TAG, "授权获取获取用户信息成功key:" + entry.getKey() + "----values:" + entry.getValue());
                }
                // The id key differs by platform: QQ and Sina use "uid", WeChat uses "openid".
                // fromplat carries the platform label the server receives.
                if (platform == SHARE_MEDIA.QQ) {
                    fromplat = "QQ";
                    openid = data.get("uid");
                    name = data.get("name");
                    photo = data.get("iconurl");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    fromplat = "wechat";
                    openid = data.get("openid");
                    name = data.get("name");
                    photo = data.get("iconurl");
                } else if (platform == SHARE_MEDIA.SINA) {
                    fromplat = "weibo";
                    openid = data.get("uid");
                    name = data.get("name");
                    photo = data.get("iconurl");
                }
                // Any other platform leaves all four values null and they are still posted.
                thirdLogin(openid, name, photo, fromplat);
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
     * Posts the third-party identity to the login endpoint. An empty or null photo is replaced by
     * the literal "photo". The same values are copied into fields for the binding screen opened
     * from the response.
     */
    public void thirdLogin(String openid, String name, String photo, String fromplat) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nick_name", name);
        if (null == photo || photo.isEmpty()) {
            params.put("photo", "photo");
        } else {
            params.put("photo", photo);
        }
        params.put("platform", fromplat);
        params.put("site", "123");
        // this.openid is required because the parameter shadows the field; the response callback
        // then reads the field through UserMainNewFragment.this.
        this.openid = openid;
        thirdusername = name;
        thirdavatar = photo;
        this.fromplat = fromplat;
        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + params.toString());
        Utils.OkhttpPost()
                .url(Constants.Third.URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("绑定失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, s);
                        // Whatever the result code, a bind-prompt message opens the binding screen
                        // with page_login 10. With code 0 and any other message, nothing happens.
                        // With a non-zero code and another message, control goes to
                        // successLoginOperate.
                        int resultCode = Utils.getErrcode(s);
                        String errmsg = Utils.getErrMsg(s);
                        if (resultCode == 0) {
                            if (errmsg.equals("请绑定")) {
                                Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("page_login", 10);
                                intent.putExtra("openid", UserMainNewFragment.this.openid);
                                intent.putExtra("thirdusername", thirdusername);
                                intent.putExtra("thirdavatar", thirdavatar);
                                intent.putExtra("fromplat", UserMainNewFragment.this.fromplat);
                                startActivity(intent);
                            }
                        } else {
                            if (errmsg.equals("请绑定")) {
                                Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                intent.putExtra("page_login", 10);
                                intent.putExtra("openid", UserMainNewFragment.this.openid);
                                intent.putExtra("thirdusername", thirdusername);
                                intent.putExtra("thirdavatar", thirdavatar);
                                intent.putExtra("fromplat", UserMainNewFragment.this.fromplat);
                                startActivity(intent);
                            } else {
                                // Only non-zero codes reach this call, and successLoginOperate
                                // proceeds only for code 1.
                                successLoginOperate(s);
                            }
                        }
                    }
                });
    }

    /**
     * Finishes the login only when the error code is 1; other codes show Utils.errmsg, the static
     * message field on Utils.
     */
    private void successLoginOperate(String response) {
        int resultCode = Utils.getErrcode(response);
        if (resultCode == 1) {
            successLogin(response);
        } else
            showToast(Utils.errmsg);
    }

    /**
     * 成功登录操作
     */
    private void successLogin(String s) {
        // The toast shows the server message before parsing, so it appears even if parsing fails
        // below.
        showToast(Utils.getErrMsg(s));
        try {
            // A parse failure or null result skips every write below; the catch only logs, so the
            // stored login state stays unchanged.
            LoginResponse user = Utils.fromJson(s, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", user.getResult().getSessionid());
            sessionId = user.getResult().getSessionid();
            SensorsDataAPI.sharedInstance().login(user.getResult().getUserid());
            // Marks the user logged in both in preferences and through Utils.setLoginStatus; the
            // click handlers read the preference.
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", user.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", user.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", user.getResult().getAvatar());
            SharePreUtil.saveString(mContext, "token", user.getResult().getToken());
            // PublishDate is saved inside its own try, so a failure there does not stop the alias,
            // phone and profile steps after it.
            try {
                SharePreUtil.saveString(mContext, "PublishDate", user.getResult().getPublishDate());
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(user.getResult().getUserid())) {
                LogUtil.e(TAG, "手机号不为空了......");
                Utils.savePushAlias(getActivity(), user.getResult().getUserid());


            }
            if (!TextUtils.isEmpty(user.getResult().getMobile())) {
                SharePreUtil.saveString(mContext, Constants.PHONE_NUMBER, user.getResult().getMobile());
            }
            // Refreshes the counts and header with the new session just stored.
            getPersonerData();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }


    /**
     * Share progress listener passed to ShareUtilsNew. It opens and closes the same dialog the
     * auth listener uses, and toasts on error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
     * Request code used for the QR scanner; all other codes are passed to UMShareAPI in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Intent extra key the capture screen returns the decoded text under.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * A successful scan is opened as a web page when its text starts with "http"; other, missing
     * or empty text shows a toast instead. Any other result closes the dialog and is passed
     * to UMShareAPI, which needs it to finish QQ or Sina authorization.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan has a result code other than RESULT_OK and therefore falls into the
        // UMShare branch below.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (content == null || !content.startsWith("http")) {
                    tide.juyun.com.listenjuxian.ToastUtils.show("链接无法访问");
                } else {
                    NewsBean bean = new NewsBean();
                    bean.setContentUrl(content);
                    bean.setTitle("");
                    bean.setExlink(true);
                    Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                    intent.putExtra("newsBean", bean);
                    intent.putExtra("jump", true);
                    startActivity(intent);
                }
            }
        } else {
            SocializeUtils.safeCloseDialog(dialog);
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Opens PublicUseFirstActivity with flag as page_login. The menu passes 90, and the message
     * centre passes its own view id.
     */
    private void jumpToPubFirst(int flag) {
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", flag);
        // Passes the sessionId field, which init, successLogin and the login or logout event set,
        // not a fresh read of preferences.
        intent.putExtra("session", sessionId);
        getContext().startActivity(intent);
    }


    /**
     * The unread-message dot is refreshed each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取消息
        getMsg();
    }

    /**
     * Unregisters from EventBus to match the register in init, so no events reach this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除绑定
        EventBus.getDefault().unregister(this);

    }

    /**
     * Login and logout events both re-read the session and state, then refetch the profile, whose
     * result picks the header layout. The "find_password" event switches straight to the
     * signed-out layout without a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            sessionId = SharePreUtil.getString(Utils.getContext(), "session_id", "");
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到登录成功广播了----session" + sessionId);
            getPersonerData();
        }
        // 修改密码的时候,需要重新登录
        if ("find_password".equals(loginEventBean.getMsg())) {
            //修改密码后让其退出登录
            updateUI(false);
        }
    }

    /**
     * A photo change event refetches the profile so the header loads the new avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PhotoNitifyEventBean photoNitifyEventBean) {
        //更新
        getPersonerData();
    }

    /**
     * A hidden-to-visible change refetches the profile, because tab switches do not call onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {// 不在最前端界面显示
            System.out.println("不可见");
        } else {// 重新显示到最前端
            System.out.println("当前可见");
            getPersonerData();
        }
    }

    /**
     * Binding a phone and deleting collections or history each change the numbers shown here, so
     * both events refetch the profile and counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(BindPhoneEvent bindPhoneEvent) {
        getPersonerData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CollectHistoryDeleEvent collectHistoryDeleEvent) {
        getPersonerData();
    }

    /**
     * Builds the menu from the feed. Each entry is kept only if all of these hold: device_type
     * contains "1"; a "homepage" code or a "会员等级" title needs the community flag "0"; a "live"
     * code needs the stored "juxiancreate" flag "0". The adapter is created once the list is
     * non-empty.
     */
    public void getMyMenuData() {
        Utils.OkhttpGet()
                .url(NetApi.MY_MENU)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            // The body must be a JSON array. A missing key makes getString throw,
                            // and the JSONException handler then abandons the rest of the feed
                            // without setting the adapter.
                            JSONArray jsonArray = new JSONArray(s);
                            // Counts the entries skipped so far, so feed indexes can be converted
                            // to list indexes.
                            int positionNum = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = (JSONObject) jsonArray.get(i);
                                MyMebuBean myMebuBean = new MyMebuBean();
                                myMebuBean.setTitle(object1.getString("Title"));
                                myMebuBean.setPhoto(object1.getString("photo"));
                                myMebuBean.setHref(object1.getString("href"));
                                myMebuBean.setCode(object1.getString("code"));

                                //可能属性为空了.......
                                if ((TextUtils.isEmpty(object1.getString("code")) || !object1.getString("code").equals("homepage") || SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) &&
                                        !TextUtils.isEmpty(object1.getString("device_type")) && object1.getString("device_type").contains("1") &&
                                        (TextUtils.isEmpty(object1.getString("Title")) || !object1.getString("Title").equals("会员等级") || SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) &&
                                        !TextUtils.isEmpty(object1.getString("device_type")) && object1.getString("device_type").contains("1") &&
                                        (TextUtils.isEmpty(object1.getString("code")) || !object1.getString("code").equals("live") || SharePreUtil.getString(mContext, "juxiancreate", "1").equals("0")) &&
                                        !TextUtils.isEmpty(object1.getString("device_type")) && object1.getString("device_type").contains("1")) {
                                    // A kept "cutoffrule" entry at feed index i marks the list
                                    // item just before it. Example: feed items 0 to 4, item 1
                                    // skipped (positionNum 1), item 3 is the rule; 3 - 1 - 1 = 1,
                                    // which is where feed item 2 sits in newsList.
                                    if (!TextUtils.isEmpty(object1.getString("code")) && object1.getString("code").equals("cutoffrule") && i != 0) {//给专属位置添加标记
                                        cutoffrulePosiList.add(i - 1 - positionNum);//位置要减掉1
                                    }
                                    newsList.add(myMebuBean);
                                } else {
                                    positionNum++;
                                }
                            }
                            // An empty filtered list leaves the adapter unset, so the menu stays
                            // blank.
                            if (!ListUtil.isEmpty(newsList)) {
                                initAdapter(newsList, cutoffrulePosiList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Creates a new adapter each time; the adapter receives the lists themselves, not copies.
     */
    private void initAdapter(ArrayList<MyMebuBean> datas, ArrayList<Integer> cutoffrulePosiList) {
        myMenuAdapter = new MyMeumAdapter(datas, cutoffrulePosiList);
        recyclerview.setAdapter(myMenuAdapter);
    }

    /**
     * 获取消息
     */
    private void getMsg() {
        // Fetches the message list with the stored session and counts entries whose readstatus is
        // 0. It only changes the dot when status is 1 and the list is non-empty; errors are
        // ignored.
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_MSG_LIST)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String s) {

                        Log.d("getMsg()", s);
                        try {

                            MessageBean bean = Utils.fromJson(s, MessageBean.class);
                            List<Integer> isReaded = new ArrayList<>();
                            if (bean.status == 1 && bean.result != null && !bean.result.isEmpty()) {
                                for (int i = 0; i < bean.result.size(); i++) {
                                    if (bean.result.get(i).readstatus == 0) {
                                        isReaded.add(0);
                                    }
                                }
                                // Any unread entry shows the dot; none hides it. The
                                // HidePointEvent tells other subscribers, and this fragment's own
                                // handler receives it too.
                                if (!isReaded.isEmpty()) {
                                    msgNumMe.setVisibility(View.VISIBLE);
                                    EventBus.getDefault().post(new HidePointEvent(false));
                                } else {
                                    msgNumMe.setVisibility(View.GONE);
                                    EventBus.getDefault().post(new HidePointEvent(true));
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析异常");
                        }
                    }
                });
    }

    /**
     * The null check covers an event arriving before the view field is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(HidePointEvent hidePointEvent) {
        if (msgNumMe == null) return;
        if (hidePointEvent.isIshide()) {
            msgNumMe.setVisibility(View.GONE);
        } else {
            msgNumMe.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns isPrivateAgree. When it is false, it first shows the privacy notice, which is
     * dismissed automatically after 3000 ms.
     */
    private boolean isAgree() {
        // A new dialog is made on every call and the field is overwritten. The delayed dismiss
        // reads the field when it runs, so it closes whichever dialog is newest then.
        noticeDialog = new LoginDialog(mContext);
        if (!isPrivateAgree) {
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
     * Left empty; loading starts from init, initView and the event handlers instead.
     */
    @Override
    public void initData() {

    }
}
