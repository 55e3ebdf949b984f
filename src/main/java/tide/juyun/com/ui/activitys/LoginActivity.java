/*
 * Login screen that supports username and password login and third-party login through UMShareAPI
 * for QQ, WeChat and Weibo. Password login validates both inputs, posts them to NetApi.USER_LOGIN
 * and, when the response errcode is 1, passes the body to successLogin. Third-party login asks
 * UMShareAPI for the platform's user info, maps it to an openid, nickname, avatar and platform
 * label, and posts these to Constants.Third.URL. That reply either sends the user to
 * PublicUseFirstActivity to bind an account or is treated as a login. successLogin stores the
 * session and user data through SharePreUtil, posts a LoginEventBean on EventBus and closes the
 * screen.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.theme.ColorTextView;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    EditText password_edit;
    EditText name_edit;
    TextView login_name_tv;
    LinearLayout unlogin_layout, login_layout;
    /**
     * validate fills these from the trimmed inputs. loginService reads the EditTexts again rather
     * than using these fields.
     */
    private String sUserName = "";
    private String sPassword = "";
    private UMShareAPI umShareAPI;
    /**
     * dialog covers the third-party authorization step and progressdialog covers the password
     * login request, so each flow closes only its own dialog.
     */
    private ProgressDialog dialog;
    private ProgressDialog progressdialog;
    ColorTextView title_name;
    private boolean isSuccessLogin = false;

    /**
     * Receives UMShareAPI's result for doAuth. Every outcome closes dialog, and only onComplete
     * with a non-null map goes on to contact the server.
     */
    private UMAuthListener umAuthListenerUserInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String userName = null;
            String avatar = null;
            String openid = null;
            String fromplat = null;
            SocializeUtils.safeCloseDialog(dialog);
            if (map != null) {
                //从map中可以取出授权返回的用户信息，比如昵称
                Iterator iter = map.entrySet().iterator();
                // This loop only logs the key names the platform returned. The values used below
                // are read by fixed keys.
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    LogUtil.e(TAG, "授权获取获取用户信息成功key:" + key);
                }

                // QQ and Weibo give the user id under uid and WeChat gives it under openid.
                // fromplat is the label sent to the server as platform. For any other platform all
                // four values stay null, and thirdLogin is still called with them.
                if (share_media == SHARE_MEDIA.QQ) {
                    openid = map.get("uid");
                    userName = map.get("name");
                    avatar = map.get("iconurl");
                    fromplat = "QQ";

                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    openid = map.get("openid");
                    userName = map.get("name");
                    avatar = map.get("iconurl");
                    fromplat = "wechat";

                } else if (share_media == SHARE_MEDIA.SINA) {
                    openid = map.get("uid");
                    userName = map.get("name");
                    avatar = map.get("iconurl");
                    fromplat = "weibo";

                }
                thirdLogin(openid, userName, avatar, fromplat);
            }

        }


        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {


    }

    @Override
    public void init() {
        MyApplication.getInstance().registerActivity(this);
        // umShareAPI must be set before any doAuth call. init also registers the activity with
        // MyApplication, and onDestroy removes that registration.
        umShareAPI = UMShareAPI.get(this);
        dialog = new ProgressDialog(mContext);
        title_name.setText("登录");
    }

    @Override
    protected void onRestart() {
        initView();
        super.onRestart();
    }

    public void onClick(View view) {
        // One intent is built up front and used only by the register and find-password cases. Both
        // pass the clicked view's id as page_login.
        Intent intent = new Intent(this, PublicUseFirstActivity.class);
        switch (view.getId()) {
            case R.id.weixin_tv:
                doAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_tv:
                doAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.weibo_tv:
                doAuth(SHARE_MEDIA.SINA);
                break;
            case R.id.register_tv:
                intent.putExtra("page_login", view.getId());
                startActivity(intent);
                break;
            case R.id.findpass_tv:
                intent.putExtra("page_login", view.getId());
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.login_btn:
                // When the check fails, the click is tracked and the method returns at once, so
                // the final tracking call does not count the same click twice.
                if(!validate()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                loginService();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 验证用户名，密码是否为空
     */
    private boolean validate() {
        // Both values are trimmed, so input made only of spaces is rejected as empty.
        this.sUserName = name_edit.getText().toString().trim();
        this.sPassword = password_edit.getText().toString().trim();
        if ("".equals(sUserName)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(sPassword)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 登录的网络请求
     */
    public void loginService() {
        // A new dialog is created for each request. Both callbacks dismiss it only if it is still
        // showing.
        progressdialog = new ProgressDialog(this);
        progressdialog.show();
        Utils.OkhttpPost().url(NetApi.USER_LOGIN).addParams("username", name_edit.getText().toString().trim()).addParams("password", password_edit.getText().toString().trim()).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1) {
                showToast("网络异常，登陆失败");
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call arg0, String result) {
                if (progressdialog.isShowing()) {
                    progressdialog.dismiss();
                }
                successLoginOperate(result);
            }
        });
    }

    private void successLoginOperate(String result) {
        // Only errcode 1 counts as success. Any other code shows the message held in Utils.errmsg.
        int flag = Utils.getErrcode(result);
        if (flag == 1) {
            successLogin(result);
        } else {
            showToast(Utils.errmsg);
        }
    }

    private void successLogin(String result) {
        // Parses result as LoginResponse and stores the session id, login flag, user id, name and
        // avatar in that order. If parsing or any step throws, the exception is caught and logged.
        // In that case the later steps are skipped, the event is not posted and the screen stays
        // open.
        showToast(Utils.getErrMsg(result));
        try {
            LoginResponse response = Utils.fromJson(result, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", response.getResult().getSessionid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", response.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", response.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", response.getResult().getAvatar());
            //以用户id设置推送别名
            if (!TextUtils.isEmpty(response.getResult().getUserid())) {
                LogUtil.e(TAG, "手机号不为空了......");
                Utils.savePushAlias(mContext, response.getResult().getUserid());
            }
            isSuccessLogin = true;
            // The event carries the session id to listeners. finish runs only after every step
            // above has completed without throwing.
            EventBus.getDefault().post(new LoginEventBean("login_success", response.getResult().getSessionid()));
            finish();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            Utils.setLoginStatus(false);
            showToast("登录失败");
        }
    }

    /**
     * 第三方授权
     */
    private void doAuth(SHARE_MEDIA share_media) {
        // Starts authorization for the chosen platform, and the result arrives through
        // umAuthListenerUserInfo. onActivityResult must forward platform results to UMShareAPI for
        // that callback to fire.
        umShareAPI.getPlatformInfo(this, share_media, umAuthListenerUserInfo);
    }

    /**
     * @param openid      第三方用户id
     * @param thirdusername 第三方用户名
     * @param avatar     第三方用户头像
     * @param fromplat   来自哪个第三方平台(wechat,QQ,weibo)
     */
    private void thirdLogin(final String openid, final String thirdusername, final String avatar, final String fromplat) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nick_name", thirdusername);
        // A null or empty avatar is replaced by the literal text photo, so the photo parameter is
        // always sent.
        if (avatar != null && !avatar.isEmpty()) {
            params.put("photo", avatar);
        } else {
            params.put("photo", "photo");
        }
        params.put("platform", fromplat);
        params.put("site", "123");
        // The values are kept in fields so the response callback can pass them on to
        // PublicUseFirstActivity.
        this.openid = openid;
        this.thirdusername = thirdusername;
        this.thirdavatar = avatar;
        this.fromplat = fromplat;
        LogUtil.e(TAG, "三方请求接口参数--+-" + Constants.Third.URL + "--" + params.toString());
        Utils.OkhttpPost().url(Constants.Third.URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                int flag = Utils.getErrcode(response);
                String errmsg = Utils.getErrMsg(response);
                // When errmsg is 请绑定, the user is sent to PublicUseFirstActivity with page_login
                // 10 and the four third-party values, whatever the flag is. Otherwise flag 0
                // shows errmsg and leaves the screen open, and any other flag passes the response to
                // successLoginOperate, which logs in on errcode 1 only.
                if (flag == 0) {
                    if (errmsg.equals("请绑定")) {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", LoginActivity.this.openid);
                        intent.putExtra("thirdusername", LoginActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", LoginActivity.this.fromplat);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (errmsg.equals("请绑定")) {
                        Toast.makeText(mContext, errmsg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", 10);
                        intent.putExtra("openid", LoginActivity.this.openid);
                        intent.putExtra("thirdusername", LoginActivity.this.thirdusername);
                        intent.putExtra("thirdavatar", thirdavatar);
                        intent.putExtra("fromplat", LoginActivity.this.fromplat);
                        startActivity(intent);
                        finish();
                    } else {
                        successLoginOperate(response);
                    }
                }
            }
        });
    }

    private String openid;
    private String thirdusername;
    private String thirdavatar;
    private String fromplat;
    private String avatar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the authorization dialog and forwards the result to UMShareAPI, which needs it to
        // deliver the platform's reply to the auth listener.
        SocializeUtils.safeCloseDialog(dialog);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks skip clearing focus on views that were never bound.
        if (password_edit != null)
            password_edit.clearFocus();

        if (name_edit != null)
            name_edit.clearFocus();

        MyApplication.getInstance().unregisterActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing for 登录 is reported to StatService. onResume starts the page and onPause ends
        // it, so each period the screen is visible is counted.
        StatService.onPageEnd(this, "登录");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "登录");
    }
}
