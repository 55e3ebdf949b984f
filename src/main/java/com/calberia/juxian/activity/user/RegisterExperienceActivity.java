/*
 * Runs a phone sign-up screen in two steps: the user first asks for an SMS verification code, then
 * submits the phone, the code and a password typed twice to create an account. onClick routes
 * clicks to requestVerifyCode or registerAccount. Each of these validates input first, shows a
 * progress dialog, posts through xUtils and reads a JSON reply in which status 200 means success.
 * The validators copy the trimmed input into the phone, verifyCode and password fields, which the
 * request builders and response handlers then read, so validation must run before a request is
 * built. A successful code request starts a countdown that locks the send button, and a successful
 * registration saves the returned session before moving on and finishing this screen.
 */
package com.calberia.juxian.activity.user;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateUtil;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 免费体验页
 */
public class RegisterExperienceActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Self-reference used inside the anonymous callbacks, where a bare this would mean the
     * callback object.
     */
    private RegisterExperienceActivity activity = this;

    private String logTag = "RegisterExperienceActivity";

    private TextView titleView;
    private TextView backIcon;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView sendCodeView;
    private TextView registerNowView;
    private CheckBox agreementCheckBox;

    private SendCodeCountDownTimer countDownTimer;

    /**
     * Replaced by each new request, so only the most recently created dialog can be dismissed
     * through this field.
     */
    private ProgressDialog progressDialog = null;


    /**
     * Filled by validatePhone or validateRegisterForm from the trimmed text fields, and read later
     * when the requests are built and when the registration reply is stored.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private String confirmPassword;


    /**
     * Assigned only when registration succeeds, just before the session is written.
     */
    private SharedPreferences preferences;



    /**
     * The null and isShowing checks make repeated calls harmless, which matters because the
     * registration path dismisses from both handleResponse and onFinished.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_register_experience);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that onTick and onFinish do not update sendCodeView after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(R.string.juxian_register_experience);
        backIcon = (TextView) findViewById(R.id.top_back_iv);
        backIcon.setTypeface(IconfontUtils.getTypeface(activity));

        phoneEdit = (EditText) findViewById(R.id.experience_register_phone_et);
        codeEdit = (EditText) findViewById(R.id.experience_register_code_et);
        passwordEdit = (EditText) findViewById(R.id.experience_register_password_et);
        confirmPasswordEdit = (EditText) findViewById(R.id.experience_confirm_password_et);
        sendCodeView = (TextView) findViewById(R.id.experience_register_send_code_tv);
        registerNowView = (TextView) findViewById(R.id.experience_register_now_tv);
        agreementCheckBox = (CheckBox) findViewById(R.id.register_experience_cb);

        // 61 seconds with one tick per second; onTick subtracts one from the whole seconds left,
        // so 61000 ms shows 60 and 30500 ms shows 29.
        countDownTimer = new SendCodeCountDownTimer(61 * 1000, 1000);
    }


    private void initListeners() {
        backIcon.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        registerNowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_iv) {
            finish();
        } else if (id == R.id.experience_register_send_code_tv) {
            requestVerifyCode();
        } else if (id == R.id.experience_register_now_tv) {
            registerAccount();
        }
        // Runs after every branch, including after finish() for the back icon.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 获取验证码
     */
    private void requestVerifyCode() {

        // 验证手机号码格式
        if (!validatePhone()) {
            // Returns before any dialog is created, so a bad number gives only the toast.
            return;
        }

        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "发送中...", true);

        // The signature combines the phone with today's date formatted as yyyyMMdd, so the same
        // phone yields a different access_token on a different day.
        String accessKey = Util.getCodeSign(phone, DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMdd"));

        RequestParams params = new RequestParams(Constants.URL_GET_CODE);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("access_token", accessKey);

        // The company token is sent only when the saved one is non-empty.
        if (!CommonUtils.isNull(LoginUtils.getUserCompanyToken(activity))) {
            params.addBodyParameter("token", LoginUtils.getUserCompanyToken(activity));
        }

        x.http().post(params, new org.xutils.common.Callback.CommonCallback() {

            private String message;
            private int status;

            {
                // Starts at -1 so that the status has no success value until a reply is parsed.
                status = -1;
            }

            @Override
            public void onSuccess(Object result) {
                // The reply body arrives as a String and is handed to handleResponse for parsing.
                handleResponse((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows only a toast; the dialog is closed in onFinished, which runs after the
                // other callbacks.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            public void handleResponse(String result) {
                String responseJson = result;
                LogUtils.i(logTag, "获取验证码返回的json" + responseJson);
                if (responseJson == null) {
                    ToastUtils.displayToast(activity, "获取验证码失败，请重试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseJson.toString());
                    // getString throws if message is missing, which skips the status check and
                    // only prints the stack trace, whereas optInt yields 0 when status is missing.
                    message = jsonObject.getString("message");
                    status = jsonObject.optInt("status");
                    if (status == 200) {
                        // The button is disabled and the countdown started only on status 200;
                        // SendCodeCountDownTimer.onFinish re-enables it.
                        sendCodeView.setEnabled(false);
                        countDownTimer.start();
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * 立即注册
     */
    private void registerAccount() {
        // Besides checking the form, this refreshes phone, password and verifyCode from the
        // inputs.
        if (!validateRegisterForm()) {
            return;
        }
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在注册...", true);

        RequestParams params = new RequestParams(Constants.URL_REGISTER_NOW);
        params.addBodyParameter("username", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("type", "0");
        params.addBodyParameter("code", verifyCode);


        // Logs the body with the password value masked.
        logRequestParams(params);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback() {

            private String message;
            private int status;

            {
                status = -1;
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }

            public void handleResponse(String result) {
                // Dismisses as soon as the reply is in; the later onFinished call then finds
                // nothing showing and does nothing.
                dismissProgressDialog();
                String responseJson = result;
                LogUtils.i(logTag, "请求地址:" + Constants.URL_REGISTER_NOW + "\n请求结果:" + responseJson);
                if (responseJson == null) {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseJson.toString());
                    message = jsonObject.getString("message");
                    status = jsonObject.optInt("status");
                    if (status == 200) {
                        ToastUtils.displayToast(activity, "注册成功!");

                        // If result or any of its five keys is missing, a JSONException is thrown
                        // after the success toast, so nothing is stored and no navigation happens.
                        JSONObject data = jsonObject.getJSONObject("result");
                        String userId = data.getString("id");
                        String username = data.getString("username");
                        String token = data.getString("token");
                        // This local shadows the phone field, so the stored phone is the one the
                        // server returned.
                        String phone = data.getString("phone");
                        String sessionId = data.getString("sessionid");

                        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("login_state", true);
                        editor.putString("id", userId);
                        editor.putString("username", username);
                        editor.putString("token", token);
                        editor.putString("session_id", sessionId);
                        editor.putString("phone", phone);
                        // password here is the outer field; what gets stored is md5 applied twice
                        // to the typed password.
                        editor.putString("password", LoginActivity.md5(LoginActivity.md5(password)));
                        // commit writes synchronously, so the session is saved before the next
                        // screen is opened.
                        editor.commit();
                        //  跳转至完善个人资料页面
                        JumpManager.jumpToMySetInformation(RegisterExperienceActivity.this);
                        // Closes this screen so that Back does not return to the sign-up form.
                        finish();

                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Drives the resend label on sendCodeView while a code request is cooling down.
     */
    private class SendCodeCountDownTimer extends CountDownTimer {

        public SendCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and lets the user request another code.
            sendCodeView.setText("获取验证码");
            sendCodeView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division: 45200 ms becomes 45200 / 1000 = 45, minus 1
            // gives 44.
            sendCodeView.setText((int) millisUntilFinished / 1000 - 1 + "秒后重新获取");
        }
    }

    /**
     * 校验注册填写数据
     */
    private boolean validateRegisterForm() {
        // All four inputs are trimmed and stored first; the checks then run in order and stop at
        // the first failure with a toast.
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        verifyCode = codeEdit.getText().toString().trim();

        if (CommonUtils.isNull(phone)) {
            ToastUtils.displayToast(activity, "手机号码不能为空");
            phoneEdit.requestFocus();
            return false;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            ToastUtils.displayToast(activity, "手机号码格式不正确");
            phoneEdit.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(verifyCode)) {
            ToastUtils.displayToast(activity, "验证码不能为空");
            // Unlike the other failures, an empty code does not move focus.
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
        if (!confirmPassword.equals(password)) {
            ToastUtils.displayToast(activity, "两次输入的密码不一致");
            // A mismatch puts focus on the first password field, not on the confirmation.
            passwordEdit.requestFocus();
            return false;
        }
        // The agreement box is checked last, so the user sees input errors before this one.
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.displayToast(activity, "您尚未同意聚现用户协议");
            return false;
        }
        return true;

    }

    /**
     * 校验手机号码格式
     */
    private boolean validatePhone() {
        // Performs the same two phone checks that open validateRegisterForm, and likewise leaves
        // the trimmed number in phone.
        phone = phoneEdit.getText().toString().trim();
        if (CommonUtils.isNull(phone)) {
            ToastUtils.displayToast(activity, "手机号码不能为空");
            phoneEdit.requestFocus();
            return false;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            ToastUtils.displayToast(activity, "手机号码格式不正确");
            phoneEdit.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * 打印请求参数（密码不输出）
     */
    private void logRequestParams(RequestParams params) {
        // Only string body parameters are listed, each written as key=value followed by '&'.
        List<KeyValue> stringParams = params.getStringParams();
        StringBuffer sb = new StringBuffer();
        for (KeyValue s : stringParams) {
            sb.append(s.key);
            sb.append("=");
            sb.append("password".equals(s.key) ? "***" : s.getValueStr());
            sb.append("&");
        }
        String paramsStr = sb.toString();
        // Drops the trailing '&'; registerAccount always adds four parameters, so the string has
        // one to drop.
        paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
        LogUtils.i(logTag, "请求参数" + paramsStr);
    }


}
