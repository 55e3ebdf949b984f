/*
 * Runs the company-account sign-up screen: it reads the form, checks it, asks the server for an
 * SMS code, and posts the registration. Both requests go through the same pattern. The input is
 * first checked, which also copies the trimmed values into fields. Then a progress dialog is shown
 * and an async POST is sent, and its onFinished callback closes the dialog. A 61-second countdown
 * locks the send-code button after each successful send. A successful registration saves the
 * returned session in the default shared preferences and moves on to the profile-information
 * screen.
 */
package com.calberia.juxian.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.mycenter.MySetInformationActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 企业号注册的类
 */
public class CompanyRegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleView;//标题栏主标题
    private TextView backView;//标题栏返回键

    private LinearLayout serviceLayout;//免责声明父布局
    private EditText companyNameEdit;//企业名输入框
    private EditText shortNameEdit;//企业简称
    private EditText phoneEdit;//手机号输入框
    private EditText passwordEdit;//密码输入框
    private EditText confirmPasswordEdit;//确认密码输入框
    private EditText codeEdit;//验证码输入框
    private TextView agreementView;//免责声明
    private CheckBox agreementCheckBox;//点击用

    private TextView sendCodeView;//发送验证码按钮
    private TextView registerView;//马上注册

    private SharedPreferences preferences;
    private SharedPreferences settings;

    private CodeCountDownTimer codeTimer;//验证码发送成功之后,重新设置"再次发送"字样倒数计息的计时器
    private double scale;
    private double ratio;
    private String tempValue;
    /**
     * Prefix for the log lines in both request callbacks and for the logged request parameters.
     */
    private String tag = "RegisterEnterpriseActivity";
    /**
     * Used as the Context inside anonymous listeners and callbacks, where plain this would mean
     * the inner object.
     */
    private CompanyRegisterActivity activity = this;

    /**
     * These six fields are filled from the trimmed inputs by checkPhone or checkForm, and then
     * read by the request methods and the register callback.
     */
    private String phone;//手机号
    private String password;//密码
    private String confirmPassword;//再次输入的密码
    private String smsCode;//验证码
    private String companyName;//企业号名称
    private String companyShortName;//企业简称

    private ProgressDialog progressDialog = null;//正在发送请求的提示框
    private String token = "";//已保存的企业用户token
    private String contractUrl = "";//可配置协议地址
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_company_register);

        // Views must be looked up before bindListeners runs, because it calls methods on them.
        initViews();

        this.bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LinearLayout jobCodeLayout = (LinearLayout) this.findViewById(R.id.enterprise_code_layout);

        this.titleView = (TextView) findViewById(R.id.top_title);
        this.backView = (TextView) findViewById(R.id.top_back_iv);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        backView.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color_back));
        this.titleView.setText(R.string.juxian_company_tilte);
                this.phoneEdit = (EditText) findViewById(R.id.enterprise_register_phone_et);
        this.codeEdit = (EditText) findViewById(R.id.enterprise_register_code_et);
        this.passwordEdit = (EditText) findViewById(R.id.enterprise_register_password_et);
        this.confirmPasswordEdit = (EditText) findViewById(R.id.enterprise_confirm_password_et);
        this.agreementView = (TextView) findViewById(R.id.enterprise_agreement_tv);
        this.sendCodeView = (TextView) findViewById(R.id.enterprise_register_send_code_tv);
        this.registerView = (TextView) findViewById(R.id.enterprise_register_now_tv);
        agreementCheckBox = (CheckBox) findViewById(R.id.register_enterprise_iv);
        agreementCheckBox.setTypeface(IconfontUtils.getTypefaceHome(activity));
        // Starts ticked, so the agreement check in checkForm passes unless the user unticks the
        // box.
        agreementCheckBox.setChecked(true);
        agreementCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
        // Switches the box label between the pressed and not-pressed strings on each toggle, then
        // reports the click to the auto-track helper.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    agreementCheckBox.setText(getString(R.string.juxian_regist_press));
                }
                else{
                    agreementCheckBox.setText(getString(R.string.juxian_regist_nopress));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        this.companyNameEdit = (EditText) findViewById(R.id.enterprise_confirm_companyname);
        this.shortNameEdit = (EditText) findViewById(R.id.enterprise_confirm_company_shortname);
        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        // When this section is hidden, checkForm does not require the agreement box.
        if (LoginUtils.getServiceIsOpen(activity)) {
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
        // An empty value makes onClick fall back to the built-in agreement page.
        contractUrl = LoginUtils.getServiceContractName(activity);//可配置协议地址
        // 61 seconds with one-second ticks; onTick subtracts one second from the shown value.
        codeTimer = new CodeCountDownTimer(61000, 1000);
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // Each bound view sends its click to onClick, which picks the action by view id.
        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_iv) {
            finish();
        } else if (id == R.id.enterprise_register_send_code_tv) {
            this.sendVerifyCode();
        } else if (id == R.id.enterprise_register_now_tv) {
            this.register();
        } else if (id == R.id.enterprise_get_code_tv) {
            CommonWebActivity.start(activity, "企业码获取指南", "http://guide.vendor.example/h5/qiyema.html");
        } else if (id == R.id.enterprise_agreement_tv) {//打开用户协议
            // Removes the book-title brackets from the contract name so the web page title shows
            // the bare name; neither bracket is a regex metacharacter, so replaceAll matches it
            // literally.
            String temstr = getResources().getString(
                    R.string.juxian_contract_name);
            if (temstr.contains("《")) {
                temstr = temstr.replaceAll("《", "");
            }
            if (temstr.contains("》")) {
                temstr = temstr.replaceAll("》", "");
            }

            // Uses the configured contract address when one is saved, otherwise the default page.
            if (CommonUtils.isNull(contractUrl)) {
                CommonWebActivity.start(activity, temstr,
                        "http://vendor.example/help/l/protocol.html");
            } else {
                //用户可配置协议地址
                CommonWebActivity.start(activity, temstr,
                        contractUrl);
            }
        }
        // Runs after every branch, so each click is reported whatever action it triggered.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {
        // Returns before any dialog appears if the phone is empty or malformed; checkPhone also
        // stores the trimmed number in phone.
        if (!this.checkPhone()) return;

        // The dialog created here is closed in onFinished.
        this.progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "发送中...", true);
        RequestParams params = new RequestParams(Constants.URL_COMPANY_CODE);
        params.addBodyParameter("phone", phone);
        // The saved company token is added only when one exists; register instead sends an empty
        // token.
        if(!CommonUtils.isNull(LoginUtils.getUserCompanyToken(activity))){
            params.addBodyParameter("token", LoginUtils.getUserCompanyToken(activity));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {

            // Stays -1 if parsing stops before optInt runs.
            int status = -1;
            private String message;

            @Override
            public void onSuccess(String result) {
                this.handleSendCodeResponse(result);
            }

            public void handleSendCodeResponse(String result) {
                LogUtils.i(tag, "获取验证码返回的json"+result);
                // A null body counts as a failure, with a retry prompt.
                if (result == null) {
                    ToastUtils.displayToast(activity, "获取验证码失败，请重试");
                    return;
                }
                try {
                    // getString throws if "message" is missing, and the catch below only prints
                    // it, so no toast appears. A missing "status" gives 0 from optInt, which
                    // counts as failure.
                    JSONObject object = new JSONObject(result.toString());
                    message = object.getString("message");
                    status = object.optInt("status");
                    // The button stays disabled until CodeCountDownTimer.onFinish enables it
                    // again, which blocks repeat sends during the countdown.
                    if (status == 200) {
                        sendCodeView.setEnabled(false);
                        codeTimer.start();//验证码发送成功，设置发送按钮的显示时间
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Uses the application context, so the toast does not depend on this activity.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog is closed on every path.
                dismissProgress();
            }
        });
    }

    /*用于用户点击之后,发送注册的请求*/
    private void register() {
        // checkForm fills phone, password, confirmPassword, smsCode and both company names before
        // they are read below.
        if (!this.checkForm()) return;
        this.progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在注册...", true);
        // Read again from the saved login on every attempt.
        token = LoginUtils.getUserCompanyToken(activity);
        RequestParams params = new RequestParams(Constants.URL_COMPANY_REGISTER);
        params.addBodyParameter("phone", phone);// 手机号
        // Each password is hashed twice: md5 is applied to the 32-character lowercase hex string
        // that the first md5 returned.
        params.addBodyParameter("password", md5(md5(password)));// 密码md5
        params.addBodyParameter("confirm_password",
                md5(md5(confirmPassword)));// 确认密码md5
        params.addBodyParameter("uname", companyName);// 企业名称
        // With no saved token the key is still sent, with an empty value.
        if (CommonUtils.isNull(token)) {
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("token", token);
        }
        params.addBodyParameter("corp", companyShortName);// 企业简称
        params.addBodyParameter("yzm", smsCode);// 验证码
        // Logs the assembled parameters under the tag prefix.
        CommonUtils.getRequestParameters(params, tag + "注册接口请求参数:");
        x.http().post(params, new Callback.CommonCallback<String>() {

            int status = -1;
            private String message;

            @Override
            public void onSuccess(String result) {
                this.handleRegisterResponse(result);
            }

            public void handleRegisterResponse(String result) {
                LogUtils.i(tag,"请求地址:"+Constants.URL_COMPANY_REGISTER+"\n请求结果:"+result);
                if (result == null) {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                    return;
                }

                try {
                    JSONObject object = new JSONObject(result.toString());
                    message = object.getString("message");
                    status = object.optInt("status");
                    if (status == 200) {
                        ToastUtils.displayCenterToast(activity, "注册成功!");

                        // Every key below is required; a missing one throws into the catch before
                        // anything is saved.
                        JSONObject object2 = object.getJSONObject("result");
                        String userId = object2.getString("userid");
                        String username = object2.getString("nickname");
                        // These locals hide the activity's token and phone fields, so the saved
                        // values come from the server response.
                        String token = object2.getString("token");
                        String phone = object2.getString("phone");
                        String sessionid = object2.getString("sessionid");
                        String corp = object2.getString("company");
                        int companyid = object2.getInt("company_id");

                        // commit writes synchronously, so the session is stored before the next
                        // screen starts.
                        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("login_state", true);
                        editor.putString("id", userId);
                        editor.putString("username", username);
                        editor.putString("token", token);
                        editor.putString("session_id",sessionid);
                        editor.putString("company", corp);
                        editor.putString("phone", phone);
                        // Refers to the activity's password field and stores it hashed the same
                        // double way as in the request.
                        editor.putString("password", md5(md5(password)));
                        editor.putInt("companyid", companyid);

                        editor.commit();

                        Intent intent = new Intent(activity, MySetInformationActivity.class);
                        // Passes the extra info with value 2 to the profile-information screen.
                        intent.putExtra("info", 2);
                        startActivity(intent);

                        // Closes the form so Back does not return to it after sign-up.
                        finish();

                    } else {
                        ToastUtils.displayCenterToast(activity, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });

    }

    /*用于MD5加密*/
    public static String md5(String password) {
        // TextUtils.isEmpty also covers null, so null or empty input gives an empty string, not a
        // digest.
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII passwords hash the bytes of
            // that encoding.
            byte[] digest = instance.digest(password.getBytes());
            StringBuilder sp = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0 to 255; for example -1 becomes 255, which
                // prints as "ff".
                int i = b & 0xff;
                //int类型的i需要转换成16进制的字符串
                String hexString = Integer.toHexString(i);
                // Pads single digits: 10 gives "a", which becomes "0a", so 16 bytes always give 32
                // characters.
                if (hexString.length() < 2) {
                    hexString = "0" + hexString;
                }
                sp.append(hexString);
            }
            return sp.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    /**
     * 验证手机格式
     */
    private boolean checkPhone() {
        // Stores the trimmed number in phone for sendVerifyCode to read.
        this.phone = phoneEdit.getText().toString().trim();
        if (CommonUtils.isNull(this.phone)) {
            ToastUtils.displayToast(activity, "请您输入手机号码");
            phoneEdit.requestFocus();
            return false;
        }
        if (!CommonUtils.isMobileNO(this.phone)) {
            ToastUtils.displayToast(activity, "手机号码格式不正确");
            phoneEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Copies all six inputs first, then checks them in order; the first failure shows a toast and
     * returns false.
     */
    private boolean checkForm() {
        this.phone = phoneEdit.getText().toString().trim();
        this.password = passwordEdit.getText().toString().trim();
        this.confirmPassword = confirmPasswordEdit.getText().toString().trim();
        this.smsCode = codeEdit.getText().toString().trim();
        this.companyName = companyNameEdit.getText().toString().trim();
        this.companyShortName = shortNameEdit.getText().toString().trim();
        if (CommonUtils.isNull(this.phone)) {
            ToastUtils.displayToast(activity, "请您输入手机号码");
            phoneEdit.requestFocus();
            return false;
        }
        if (!CommonUtils.isMobileNO(this.phone)) {
            ToastUtils.displayToast(activity, "手机号码格式不正确");
            phoneEdit.requestFocus();
            return false;
        }
        // Unlike the other checks, this one does not move focus.
        if (CommonUtils.isNull(smsCode)) {
            ToastUtils.displayToast(activity, "验证码不能为空");
            return false;
        }
        if (CommonUtils.isNull(this.password)) {
            ToastUtils.displayToast(activity, "请您输入密码");
            passwordEdit.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(confirmPassword)) {
            ToastUtils.displayToast(activity, "请您再次输入密码");
            confirmPasswordEdit.requestFocus();
            return false;
        }
        // The format rule lives in CommonUtils; the toast describes it as 6 to 20 letters and
        // digits.
        if (!CommonUtils.isPasswordNo(this.password)) {
            ToastUtils.displayToast(activity, "密码是6-20位的字母和数字");
            passwordEdit.requestFocus();
            return false;
        }
        // On a mismatch, focus goes to the first password field.
        if (!confirmPassword.equals(this.password)) {
            ToastUtils.displayToast(activity, "您两次输入的密码不一致");
            passwordEdit.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(this.companyName)) {
            ToastUtils.displayToast(activity, "请您输入企业名称");
            companyNameEdit.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(this.companyShortName)) {
            ToastUtils.displayToast(activity, "请您输入企业简称");
            shortNameEdit.requestFocus();
            return false;
        }
        // The agreement is required only when its section is visible.
        if (!agreementCheckBox.isChecked() && (serviceLayout.getVisibility() == View.VISIBLE)) {
            ToastUtils.displayToast(activity, "请确认阅读协议后再注册");
            return false;
        }
        return true;
    }

    /**
     * 内部类，用于控制验证码60s倒数重新计时
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // Restores the label and enables the button disabled in handleSendCodeResponse.
            sendCodeView.setText("获取验证码");
            sendCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division. For example, with 60500 ms left, 60500 / 1000
            // is 60, minus one gives 59, and only then is the text appended.
            sendCodeView.setText((int) millisUntilFinished / 1000 - 1 + "秒后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick or finish callback touches views after the activity is
        // gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /*销毁progressDialog*/
    private void dismissProgress() {
        // Guards against no request having run yet and against a dialog that is already closed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

}
