/*
 * Runs the enterprise account sign-up screen, where the user enters a phone number, an SMS code, a
 * password twice and an enterprise code. The send-code button checks the phone, posts it with a
 * signature built from the phone and today's date, and on status 200 disables itself and starts a
 * 61-second countdown. The register button checks the whole form and posts the phone, the
 * twice-MD5-hashed password, the enterprise code (as "token"), the SMS code and the location. On
 * status 200 it reports to the SDK listener, saves the returned user fields to the default shared
 * preferences, then opens the profile screen and closes itself.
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
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.mycenter.MySetInformationActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.listener.OnJXRegisterMsgCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateUtil;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 企业用户注册
 */
public class RegisterEnterpriseActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleView;// 标题
    private TextView backView; // 返回按钮

    private EditText phoneEdit; // 手机号码
    private EditText registerCodeEdit; // 验证码
    private TextView sendCodeView;

    private EditText passwordEdit; // 密码
    private EditText confirmPasswordEdit;
    private TextView registerNowView; // 立即注册

    private LinearLayout contractLayout;//协议是否显示
    private CheckBox agreeCheckBox;// 我已阅读
    private TextView agreementView; //服务协议

    private EditText enterpriseCodeEdit; // 企业码
    private TextView getCodeView; // 如何获取

    /**
     * Created once in initViews and restarted after each successful code request; onDestroy
     * cancels it.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * These five values are refreshed from the inputs by checkPhone or validateForm just before a
     * request; the register callback reads password again when it saves the hash.
     */
    private String phone; // 手机号码
    private String password; // 密码
    private String confirmPassword;
    private String code; // 验证码
    private String enterpriseCode; // 企业码

    private SharedPreferences preferences;

    /**
     * Each request replaces this with a new dialog, so dismissProgressDialog only ever closes the
     * most recent one.
     */
    private ProgressDialog progressDialog = null;
    private SharedPreferences prefs;

    private double xValue, yValue;
    /**
     * Sent as an empty string while it is null.
     */
    private String location;
    private String logTag = "RegisterEnterpriseActivity";
    /**
     * Agreement page address from LoginUtils; when it is empty, the agreement link opens a default
     * protocol page.
     */
    private String contractName = "";
    //sdk注册回调监听
    private OnJXRegisterMsgCallBack registerCallBack;
    private TextView codeContentView;

    /**
     * Lets the anonymous listeners and callbacks pass this activity as the Context.
     */
    private RegisterEnterpriseActivity activity = RegisterEnterpriseActivity.this;
    /**
     * Starts true to match the checkbox, which initViews checks by default.
     */
    private boolean agreed = true;//Checkbox选择状态

    /**
     * 隐藏进度条
     */
    private void dismissProgressDialog() {
        // Both request callbacks call this from onFinished; the null and isShowing checks make a
        // second call harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_register_enterprise);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise keep writing to the send-code label after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 绑定视图，设置初始值
     */
    private void initViews() {
        // The listener is read once here, so a listener set on JxEntryManager later is not seen by
        // this screen.
        registerCallBack = JxEntryManager.mJxListener;
        agreeCheckBox = (CheckBox) findViewById(R.id.register_enterprise_iv);
        agreeCheckBox.setTypeface(IconfontUtils.getTypefaceHome(activity));
        // The change listener is attached after this call, so checking the box here does not
        // change its text.
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    agreeCheckBox.setText(getString(R.string.juxian_regist_press));
                    agreed = true;
                } else {
                    agreed = false;
                    agreeCheckBox.setText(getString(R.string.juxian_regist_nopress));
                }
                // Reports the toggle to the click-tracking helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        ((LinearLayout) findViewById(R.id.enterprise_code_layout)).setVisibility(View.VISIBLE);
        codeContentView = (TextView) findViewById(R.id.tv_code_content);
        titleView = (TextView) findViewById(R.id.top_title);
        backView = (TextView) findViewById(R.id.top_back_iv);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        backView.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color_back));
        titleView.setText(R.string.juxian_person_title);

        phoneEdit = (EditText) findViewById(R.id.enterprise_register_phone_et);
        registerCodeEdit = (EditText) findViewById(R.id.enterprise_register_code_et);
        passwordEdit = (EditText) findViewById(R.id.enterprise_register_password_et);
        confirmPasswordEdit = (EditText) findViewById(R.id.enterprise_confirm_password_et);
        enterpriseCodeEdit = (EditText) findViewById(R.id.enterprise_code_et);
        contractLayout = (LinearLayout) findViewById(R.id.ll_contract);
        // The agreement row is shown only when the service flag is on, and validateForm requires
        // the box to be ticked only while this row is visible.
        boolean serviceIsOpen = LoginUtils.getServiceIsOpen(activity);
        contractName = LoginUtils.getServiceContractName(activity);
        if (serviceIsOpen) {
            contractLayout.setVisibility(View.VISIBLE);
        } else {
            contractLayout.setVisibility(View.GONE);
        }

        agreementView = (TextView) findViewById(R.id.enterprise_agreement_tv);
        sendCodeView = (TextView) findViewById(R.id.enterprise_register_send_code_tv);
        registerNowView = (TextView) findViewById(R.id.enterprise_register_now_tv);
        getCodeView = (TextView) findViewById(R.id.enterprise_get_code_tv);

        // 61000 ms in 1000 ms steps; onTick subtracts one second, so the first label reads about
        // 60 seconds.
        countDownTimer = new CodeCountDownTimer(61000, 1000);
    }

    /**
     * 为视图绑定监听
     */
    private void bindListeners() {
        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        registerNowView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each branch is picked by view id, and every click, back included, is reported to
        // tracking once the branch has run.
        int id = view.getId();
        if (id == R.id.top_back_iv) {
            finish();
        } else if (id == R.id.enterprise_register_send_code_tv) {
            sendCode();
        } else if (id == R.id.enterprise_register_now_tv) {
            register();
        } else if (id == R.id.enterprise_get_code_tv) {
            CommonWebActivity.start(activity, "企业码获取指南", "http://portal.example/h5/qiyema.html");
        } else if (id == R.id.enterprise_agreement_tv) {
            String title = getResources().getString(R.string.juxian_contract_name);
            // Removes the book-title brackets from the string resource so the web page title shows
            // the bare name; both are literal characters, so replaceAll treats them as plain text.
            if (title.contains("《")) {
                title = title.replaceAll("《", "");
            }
            if (title.contains("》")) {
                title = title.replaceAll("》", "");
            }

            // An empty contract address falls back to the default protocol page; otherwise the
            // address from LoginUtils is opened.
            if (CommonUtils.isNull(contractName)) {
                CommonWebActivity.start(activity, title, "http://portal.example/help/l/protocol.html");
            } else {
                CommonWebActivity.start(activity, title, contractName);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * 获取验证码
     */
    private void sendCode() {

        // checkPhone also stores the trimmed number in phone, which the signature and the request
        // body below use.
        if (!checkPhone()) {
            return;
        }

        // 创建进度条
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
                "发送中...", true);

        // The signature depends on the phone and today's date as yyyyMMdd, so it differs from one
        // day to the next.
        String time = DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMdd");
        String codeSign = Util.getCodeSign(phone, time);

        RequestParams params = new RequestParams(Constants.URL_GET_CODE);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("access_token", codeSign);
        // The company token is added only when one is already stored for this user.
        if (!CommonUtils.isNull(LoginUtils.getUserCompanyToken(activity))) {
            params.addBodyParameter("token", LoginUtils.getUserCompanyToken(activity));
        }

        x.http().post(params,
                new Callback.CommonCallback<String>() {
                    private String message;
                    private int status = -1;

                    @Override
                    public void onSuccess(String msg) {
                        handleResponse(msg);
                    }

                    public void handleResponse(String msg) {
                        LogUtils.i(logTag, "获取验证码返回的json" + msg);
                        // A null body shows a toast and returns; onFinished still runs afterwards
                        // and closes the dialog.
                        if (msg == null) {
                            ToastUtils.displayToast(activity, "获取验证码失败，请重试");
                            return;
                        }
                        try {
                            // If the "message" key is missing, getString throws before status is
                            // read, and the catch only prints the trace, so no toast is shown.
                            JSONObject json = new JSONObject(msg.toString());
                            message = json.getString("message");
                            status = json.optInt("status");
                            // Only status 200 counts as sent; the button stays disabled until the
                            // timer's onFinish turns it back on.
                            if (status == 200) {
                                sendCodeView.setEnabled(false);
                                countDownTimer.start();
                            } else {
                                ToastUtils.displayToast(activity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Uses the application context from x.app() for the toast instead of the
                        // activity.
                        Toast.makeText(x.app(), "网络连接不可用，请稍后重试",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // onFinished runs after success, error or cancel, so the dialog is closed
                        // in every outcome.
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * 验证码倒数计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeView.setText("获取验证码");
            sendCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast binds before the division, so the long is first turned into an int: 60999
            // ms gives 60999 / 1000 = 60, minus 1, so the label shows 59.
            sendCodeView.setText((int) millisUntilFinished / 1000 - 1
                    + "秒后重新获取");
        }

    }

    /**
     * 提交注册信息
     */
    private void register() {
        // validateForm fills phone, password, code and enterpriseCode, and the request below reads
        // them.
        if (!validateForm()) {
            return;
        }

        progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
                "正在注册...", true);

        RequestParams params = new RequestParams(Constants.URL_REGISTER_NOW);
        params.addBodyParameter("phone", phone); // 手机号码
        // The password is hashed, then the 32-character hex result is hashed again; the same value
        // is saved to preferences on success.
        params.addBodyParameter("password", md5(md5(password))); // 密码
        params.addBodyParameter("token", enterpriseCode); // 企业码
        params.addBodyParameter("code", code); // 验证码
        params.addBodyParameter("location", this.location == null ? "" : this.location);
        // Logs the assembled request parameters under this screen's log tag.
        CommonUtils.getRequestParameters(params, logTag + "注册接口请求参数:");
        x.http().post(params, new Callback.CommonCallback<String>() {
            private String message;
            private int status = -1;

            @Override
            public void onSuccess(String msg) {
                handleResponse(msg);
            }

            public void handleResponse(String msg) {
                LogUtils.i(logTag, "请求地址:" + Constants.URL_REGISTER_NOW + "\n请求结果:" + msg);
                if (msg == null) {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg.toString());
                    message = json.getString("message");
                    status = json.optInt("status");
                    // On 200 every listed key must be in "result"; if one is missing, getString or
                    // getInt throws, so neither the callback nor the preferences are reached.
                    if (status == 200) {
                        ToastUtils.displayCenterToast(activity, "注册成功!");

                        JSONObject userJson = json.getJSONObject("result");

                        String userId = userJson.getString("userid");
                        String userNickname = userJson.getString("nickname");
                        String token = userJson.getString("token");
                        String userPhone = userJson.getString("phone");
                        String sessionId = userJson.getString("sessionid");
                        String userCompany = userJson.getString("company");
                        int companyId = userJson.getInt("company_id");

                        //通过注册回调返回参数
                        if (registerCallBack != null) {
                            // The company id is passed to the listener as a string, for example 42
                            // becomes "42".
                            registerCallBack.onRegisterSuccess(userNickname, userId, "" + companyId);
                        }

                        // These keys are the session state kept in the default shared preferences;
                        // commit writes them synchronously before the next screen starts.
                        preferences = PreferenceManager
                                .getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("login_state", true);
                        editor.putString("id", userId);
                        editor.putString("username", userNickname);
                        editor.putString("token", token);
                        editor.putString("session_id", sessionId);
                        editor.putString("company", userCompany);
                        editor.putString("phone", userPhone);
                        editor.putString("password", md5(md5(password)));
                        editor.putInt("companyid", companyId);
                        editor.commit();

                        // 完善资料
                        Intent intent = new Intent(activity, MySetInformationActivity.class);
                        // The extra "info" set to 1 is passed on to the profile screen that opens
                        // after sign-up.
                        intent.putExtra("info", 1);
                        startActivity(intent);
                        finish();

                    } else {
                        // The failure callback fires on a non-200 status and on a network error,
                        // but not on a cancel or a JSON parse error.
                        if (registerCallBack != null) {
                            registerCallBack.onRegisterFailure();
                        }
                        ToastUtils.displayCenterToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试",
                        Toast.LENGTH_LONG).show();
                if (registerCallBack != null) {
                    registerCallBack.onRegisterFailure();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Returns "" for null or empty input; otherwise it hashes the platform-default-charset bytes
     * and writes each byte as two lowercase hex digits, so byte 0x0a becomes "0a" and the result
     * is 32 characters long.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                // Integer.toHexString drops the leading zero, so single-digit values are padded to
                // keep two digits per byte.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, and then it returns the same "" as empty input.
        return "";
    }

    /**
     * 检查手机号码是否符合条件
     */
    private boolean checkPhone() {

        // Stores the trimmed number in the shared field so sendCode can use it after this check
        // passes.
        phone = phoneEdit.getText().toString().trim();

        if (CommonUtils.isNull(phone)) {
            ToastUtils.displayToast(activity,
                    "请您输入手机号码");
            phoneEdit.requestFocus();
            return false;
        }

        // Format is checked only after emptiness, so an empty field always gets the "enter phone"
        // message.
        if (!CommonUtils.isMobileNO(phone)) {
            ToastUtils.displayToast(activity,
                    "手机号码格式不正确");
            phoneEdit.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * 检查表单输入是否符合规范
     */
    private boolean validateForm() {

        // All five inputs are trimmed and stored first; the checks below then run in order, and
        // the first one that fails shows its toast and returns false.
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        code = registerCodeEdit.getText().toString().trim();
        enterpriseCode = enterpriseCodeEdit.getText().toString().trim();

        if (CommonUtils.isNull(phone)) {
            ToastUtils.displayToast(activity, "请您输入手机号码");
            phoneEdit.requestFocus();
            return false;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            ToastUtils.displayToast(activity, "手机号码格式不正确");
            phoneEdit.requestFocus();
            return false;
        }

        // The pattern check runs before the empty check, so a blank password gets the format
        // message here, and the later empty check never rejects it.
        if (!CommonUtils.isPasswordNo(password)) {
            ToastUtils.displayToast(activity, "密码是6-20位的字母和数字");
            passwordEdit.requestFocus();
            return false;
        }

        if (CommonUtils.isNull(code)) {
            ToastUtils.displayToast(activity, "验证码不能为空");
            return false;
        }

        if (CommonUtils.isNull(password)) {
            ToastUtils.displayToast(activity, "请您输入密码");
            passwordEdit.requestFocus();
            return false;
        }

        if (CommonUtils.isNull(confirmPassword)) {
            ToastUtils.displayToast(activity, "请您再次输入密码");
            confirmPasswordEdit.requestFocus();
            return false;
        }

        // On a mismatch the focus goes to the first password field, not the confirm field.
        if (!confirmPassword.equals(password)) {
            ToastUtils.displayToast(activity, "您两次输入的密码不一致");
            passwordEdit.requestFocus();
            return false;
        }

        if (CommonUtils.isNull(enterpriseCode)) {
            ToastUtils.displayToast(activity, "企业码不能为空");
            enterpriseCodeEdit.requestFocus();
            return false;
        }


        // The box matters only while the agreement row is visible; with the service flag off, an
        // unticked box still lets registration go ahead.
        if (!agreeCheckBox.isChecked() && contractLayout.getVisibility() == View.VISIBLE) {
            ToastUtils.displayToast(activity, "请确认阅读协议后再注册");
            return false;
        }

        return true;
    }

}
