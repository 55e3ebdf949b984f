/*
 * Shows the login screen, where a user signs in with phone and password or through WeChat, or
 * opens the registration and password-recovery screens. onCreate inflates the layout, initViews
 * fills the Resource holder and applies visibility and labels read from LoginUtils, and
 * setListeners sends clicks to onClick. A password login validates input in checkInput and then
 * posts the phone, a double MD5 of the password and the location fields. A WeChat login first gets
 * the account through onCompleteWX and then posts the openid. Both responses are parsed the same
 * way: status 200 stores the user fields through LoginUtils, opens the home screen and finishes
 * this activity.
 */
package com.calberia.juxian.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.UserBean;
import com.calberia.juxian.listener.IThirdLoginListener;
import com.calberia.juxian.listener.OnLoginShowRegisterListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PackConfig;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.wxapi.WeChatLoginManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录界面
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, IThirdLoginListener, OnLoginShowRegisterListener {

    /**
     * Used as the log tag and as the prefix of the request-parameter labels.
     */
    private String tag = "LoginActivity";
    /**
     * Outer activity reference for the anonymous click and HTTP callbacks, where this would mean
     * the callback object.
     */
    private LoginActivity self = LoginActivity.this;

    /**
     * Holds the screen's views; initViews fills it, and setListeners and checkInput read it
     * afterwards, so those must run after initViews.
     */
    class Resource {
        TextView loginTv;// 登录
        TextView forgetPwdTv;//忘记密码

        EditText phoneEt;//手机号
        EditText passwordEt;//登陆密码


        ImageView weChatLoginIv;//微信登陆Iv

        TextView enterpriseRegisterTv;//企业用户注册
        TextView companyRegisterTv;//公司用户注册

        TextView backTv;//返回
    }


    /**
     * Shared by both login flows: each request assigns a new dialog here, and its onFinished
     * callback closes it.
     */
    private ProgressDialog progressDialog = null;
    //定位相关
    String location = null;
    /**
     * Nothing in this class assigns the location fields, so the requests post these initial
     * values.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    /**
     * Set by checkInput from the trimmed input; login posts them and its response handler hashes
     * password again before storing it.
     */
    private String phone, password;

    //=============================================================================
    private void dismissProgressDialog() {
        // The null and isShowing checks let onFinished call this whether or not a dialog was ever
        // created or is still visible.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the current
        // content view.
        setContentView(R.layout.juxian_activity_login);
        initViews();
        setListeners();

    }

    /**
     * Created when the field is initialized, before onCreate runs, so initViews can fill it
     * directly.
     */
    Resource resource = new Resource();


    private TextView titleTv;

    private void initViews() {
        resource.loginTv = (TextView) findViewById(R.id.login_tv);

        titleTv = (TextView) findViewById(R.id.my_top_title);//标题
        titleTv.setText("登录");

        resource.enterpriseRegisterTv = (TextView) findViewById(R.id.login_enterprise_tv);//注册
        resource.companyRegisterTv = (TextView) findViewById(R.id.login_company_tv);//注册
        resource.forgetPwdTv = (TextView) findViewById(R.id.login_forget_pwd_tv);//忘记密码

        View view = (View) findViewById(R.id.view);
        View view2 = (View) findViewById(R.id.view2);
        // These reads replace the field defaults declared at the bottom of the class, so
        // LoginUtils decides visibility and labels.
        companyShow = LoginUtils.getUserCompanyIsShow(self);
        companyRegisterName = LoginUtils.getUserCompanyRegisterName(self);
        pwdShow = LoginUtils.getUserPwdIsShow(self);
        personShow = LoginUtils.getUserpersonIsShow(self);
        forgetPwdName = LoginUtils.getUserForgetPwdName(self);
        personalRegisterName = LoginUtils.getUserPersonalRegisterName(self);
        if (companyShow) {
            resource.companyRegisterTv.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            resource.companyRegisterTv.setVisibility(View.GONE);
        }
        // An empty stored name falls back to a built-in label, here and for the other two links
        // below.
        if (CommonUtils.isNull(companyRegisterName)) {
            resource.companyRegisterTv.setText("企业用户注册");
        } else {
            resource.companyRegisterTv.setText(companyRegisterName);
        }
        if (pwdShow) {
            resource.forgetPwdTv.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            resource.forgetPwdTv.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        // view2 is a divider shared by the forgot-password and personal-register links, so it
        // stays visible if either link is shown. For example, with pwdShow true and personShow
        // false, the else branch keeps it VISIBLE; with both false it is GONE.
        if (personShow) {
            resource.enterpriseRegisterTv.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            resource.enterpriseRegisterTv.setVisibility(View.GONE);
            view2.setVisibility(pwdShow ? View.VISIBLE : View.GONE);
        }
        if (CommonUtils.isNull(forgetPwdName)) {
            resource.forgetPwdTv.setText("忘记密码?");
        } else {
            resource.forgetPwdTv.setText(forgetPwdName);
        }
        if (CommonUtils.isNull(personalRegisterName)) {
            resource.enterpriseRegisterTv.setText("个人注册");
        } else {
            resource.enterpriseRegisterTv.setText(personalRegisterName);
        }
        resource.phoneEt = (EditText) findViewById(R.id.login_phone_et);//手机号
        resource.passwordEt = (EditText) findViewById(R.id.login_password_et);//登录密码

        resource.weChatLoginIv = (ImageView) findViewById(R.id.we_chat_login_iv);//微信登录入口


        resource.backTv = (TextView) findViewById(R.id.my_top_back);
        resource.backTv.setTypeface(IconfontUtils.getTypeface(self));
        resource.backTv.setTextColor(IconfontUtils.getColor(self, R.color.juxian_theme_color_back));
        // The back button only closes this activity; the tracking call reports the click for
        // analytics.
        resource.backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Prefills the phone saved by an earlier successful login.
        resource.phoneEt.setText(LoginUtils.getUserPhone(self));
        LogUtils.e(tag, "电话号码是===========》" + LoginUtils.getUserPhone(self));
    }

    private void setListeners() {
        resource.loginTv.setOnClickListener(this);
        resource.enterpriseRegisterTv.setOnClickListener(this);
        resource.companyRegisterTv.setOnClickListener(this);
        resource.forgetPwdTv.setOnClickListener(this);
        resource.weChatLoginIv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the password login, the two registration screens, password
        // recovery, or the WeChat check.
        int id = v.getId();
        if (id == R.id.login_tv) {
            login();
        } else if (id == R.id.login_enterprise_tv) {
            JumpManager.jumpToRegisterEnterprise(this);
        } else if (id == R.id.login_company_tv) {
            JumpManager.jumpToRegisterCompany(this);
        } else if (id == R.id.login_forget_pwd_tv) {
            JumpManager.jumpToFindPwd(this);
        } else if (id == R.id.we_chat_login_iv) {
            checkWeChatInstalled();
        }
        // Runs after whichever branch was taken, so every handled or unhandled click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void login() {
        // Stops before showing the dialog or sending a request when a field is empty; checkInput
        // has already shown the reason.
        if (!checkInput()) {
            return;
        }
        // The dialog is shown before the request, and onFinished dismisses it after either success
        // or error.
        progressDialog = ProgressDialogUtils.creatProgressDialog(self, "正在登录...", true);
        RequestParams params = new RequestParams(Constants.URL_LOGIN);
        params.addBodyParameter("phone", phone);
        // Sends the enterprise code from PackConfig under the token key.
        params.addBodyParameter("token", PackConfig.getEnterpriseCode());
        // The password is hashed twice, and the same double hash is stored on success, so the
        // saved value matches what was sent.
        params.addBodyParameter("password", md5(md5(password)));

        // Concatenating with an empty string sends each value as text, so with the initial values
        // the fields go out as null, 0.0 and 0.0.
        params.addBodyParameter("location", location + "");
        params.addBodyParameter("latitude", latitude + "");
        params.addBodyParameter("longitude", longitude + "");
        CommonUtils.getRequestParameters(params, tag + "聚现登录接口参数");
        x.http().post(params, new Callback.CommonCallback<String>() {

            // Starts at -1 and is set only after a response has parsed.
            private int status = -1;
            private String message;

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Uses the application context from xUtils, so the toast does not depend on this
                // activity.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
                LogUtils.i(tag + "Login onError", arg0.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                parseResponse(arg0);

            }

            public void parseResponse(String returnJson) {
                LogUtils.i(tag, "请求地址:" + Constants.URL_LOGIN + "\n请求结果:" + returnJson);
                // A null body shows a generic failure toast instead of reaching the JSON parser.
                if (returnJson == null) {
                    ToastUtils.displayToast(self, "登录失败");
                    LogUtils.i(tag, "登录失败");
                } else {
                    try {
                        JSONObject obj = new JSONObject(returnJson);
                        // getString throws when message is missing, which lands in the catch
                        // below; optInt instead gives 0 for a missing status, which takes the else
                        // branch.
                        message = obj.getString("message");
                        status = obj.optInt("status");
                        // Only status 200 counts as success; any other status shows the server's
                        // message and keeps the user on this screen.
                        if (status == 200) {
                            UserBean user = UserBean.objectFromData(obj.getJSONObject("result").toString());
                            String userId = user.getUserid();
                            String username = user.getNickname();
                            String session = user.getSessionid();
                            // This local phone shadows the field, so the server's phone is saved,
                            // not the typed one.
                            String phone = user.getPhone();
                            String token = user.getToken();
                            String avatar = user.getAvatar();
                            String company = user.getCompany();//公司用户名称
                            int companyId = user.getCompanyid();//公司用户Id

                            LoginUtils.setLogin(self, true);
                            LoginUtils.setUserId(self, userId);
                            LoginUtils.setUsername(self, username);
                            LoginUtils.setUserToken(self, token);
                            LoginUtils.setUserSession(self, session);
                            LoginUtils.setUserPhone(self, phone);
                            LoginUtils.setUserAvatar(self, avatar);
                            LoginUtils.setUserPwd(self, md5(md5(password)));
                            LoginUtils.setUserCompany(self, company);
                            LoginUtils.setUserCompanyId(self, companyId);
                            // Finishing after the jump removes the login screen from the back
                            // stack.
                            JumpManager.jumpToHome(self);
                            finish();
                        } else {
                            ToastUtils.displayToast(self, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.displayToast(self, "登录失败");
                    }
                }

            }

        });
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, 32 characters long, or
     * an empty string for null or empty input or when MD5 is unavailable.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte bs : md5.digest(str.getBytes())) {
                // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints as ff. A
                // value like 10 prints as a, so it is padded to 0a to keep two digits per byte.
                int i = bs & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores the trimmed inputs in the phone and password fields, checks the phone first, and
     * focuses the first empty field so the user can type there.
     */
    private boolean checkInput() {
        phone = resource.phoneEt.getText().toString().trim();
        password = resource.passwordEt.getText().toString().trim();
        if (CommonUtils.isNull(phone)) {
            ToastUtils.displayToast(self, "请您输入手机号码");
            resource.phoneEt.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(password)) {
            ToastUtils.displayToast(self, "请您输入密码");
            resource.passwordEt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(String openid, String name, String head, String gender) {

    }

    /**
     * Stops with a toast when the WeChat package is not installed; otherwise this activity is
     * registered as the listener before authorization is sent.
     */
    private void checkWeChatInstalled() {
        if (!CommonUtils.isInstalledApp(this, "com.tencent.mm")) {
            ToastUtils.displayToast(self, "请先安装微信");
            return;
        }
        WeChatLoginManager.getInstance().registerListener(this);
        WeChatLoginManager.getInstance().sendAuth(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCompleteWX(String thirdId, String openid, String thirdName, String name, String url) {
        LogUtils.i(tag, "thirdId,openid,thirdName,name,url->" + thirdId + "," + openid + "," + thirdName + "," + name + "," + url);
        // The values are stored in fields because requestWeChatLogin takes no arguments, and the
        // status 500 branch later reuses openid, name and url.
        this.openId = openid;
        this.avatarUrl = url;
        this.platform = thirdName;
        this.userName = name;
        requestWeChatLogin();
    }

    private String openId, avatarUrl, platform, userName;

    /**
     * Posts only the openid and platform, with the same location fields, and shares the dialog
     * handling of the password login.
     */
    private void requestWeChatLogin() {
        progressDialog = ProgressDialogUtils.creatProgressDialog(self, "正在登录...", true);
        RequestParams params = new RequestParams(Constants.URL_WX_LOGIN);
        params.addBodyParameter("openid", openId);
        params.addBodyParameter("platform", platform);

        params.addBodyParameter("location", location + "");
        params.addBodyParameter("latitude", latitude + "");
        params.addBodyParameter("longitude", longitude + "");
        CommonUtils.getRequestParameters(params, tag + "聚现微信登录接口参数");
        x.http().post(params, new Callback.CommonCallback<String>() {

            private int status = -1;
            private String message;

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Same message as the password login's error toast, but shown with the short
                // duration.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_SHORT).show();
                LogUtils.i(tag + "wx_Login onError--->", arg0.getMessage());
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                parseResponse(arg0);

            }

            public void parseResponse(String returnJson) {
                LogUtils.i(tag, "请求地址:" + Constants.URL_WX_LOGIN + "\n请求结果:" + returnJson);
                if (returnJson == null) {
                    ToastUtils.displayToast(self, "登录失败");
                    LogUtils.i(tag, "登录失败");
                } else {
                    try {
                        JSONObject obj = new JSONObject(returnJson);
                        message = obj.getString("message");
                        status = obj.optInt("status");
                        if (status == 200) {
                            UserBean user = UserBean.objectFromData(obj.getJSONObject("result").toString());
                            String userId = user.getUserid();
                            String username = user.getNickname();
                            String session = user.getSessionid();
                            String phone = user.getPhone();
                            String token = user.getToken();
                            String avatar = user.getAvatar();
                            String company = user.getCompany();//公司用户名称
                            int companyId = user.getCompanyid();//公司用户Id

                            LoginUtils.setLogin(self, true);
                            LoginUtils.setUserId(self, userId);
                            LoginUtils.setUsername(self, username);
                            LoginUtils.setUserToken(self, token);
                            LoginUtils.setUserSession(self, session);
                            LoginUtils.setUserPhone(self, phone);
                            LoginUtils.setUserAvatar(self, avatar);
                            LoginUtils.setUserPwd(self, md5(md5(password)));

                            LoginUtils.setUserCompany(self, company);
                            LoginUtils.setUserCompanyId(self, companyId);
                            // Unlike the password login, success here shows a centered toast
                            // before opening the home screen.
                            ToastUtils.displayCenterToast(self, "登录成功!");
                            JumpManager.jumpToHome(self);
                            finish();
                        } else if (status == 500) {
                            final String msg = message;
                            ToastUtils.displayToast(self, msg);
                            startActivity(new Intent(self, CompleteRegisterActivity.class).putExtra("open_id", openId)
                                    .putExtra("third_nickname", userName).putExtra("head_img_url", avatarUrl));
                        } else {
                            final String msg = message;
                            ToastUtils.displayToast(self, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        });
    }


    /**
     * Initial values only; initViews overwrites all six from LoginUtils before they are used.
     */
    String companyRegisterName = "企业注册";
    String personalRegisterName = "个人注册";
    String forgetPwdName = "忘记密码?";
    boolean pwdShow = true;
    boolean personShow = true;
    boolean companyShow = true;
    /**
     * SP显示注册模式
     */


    @Override
    public void showRegisterMsg(boolean show, String name) {
        // Only updates the company register name and flag; the views are not refreshed here, since
        // initViews applies visibility and labels.
        this.companyRegisterName = name;
        this.companyShow = show;
    }
}
