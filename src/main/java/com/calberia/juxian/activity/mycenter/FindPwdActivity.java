/*
 * Lets a user reset a forgotten password by phone. The send-code button validates the phone and
 * posts it with a date-based signature. The commit button validates all four fields and posts the
 * phone, the code and the twice-MD5-hashed passwords. checkPhone and checkInputs copy the trimmed
 * edit text into the phone, password, confirmPassword and code fields, which the request builders
 * then read. A successful code request disables the send button and starts a 61-second
 * CodeCountDownTimer that relabels the button each second and re-enables it at the end; in both
 * requests a JSON status of 200 counts as success.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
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

public class FindPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Log tag used when printing the request results.
     */
    private String tag = "FindPwdActivity";

    /**
     * Reference to this activity, used as the Context inside the anonymous request callbacks,
     * where a plain this would mean the callback object.
     */
    private FindPwdActivity activity = FindPwdActivity.this;

    private TextView titleView;
    private TextView backView;

    //电话号码、新密码、确认密码、验证码
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText codeEdit;

    private TextView sendCodeView;
    private TextView commitView;

    private String phone;
    private String password;
    private String confirmPassword;
    private String code;

    private SharedPreferences prefs;

    /**
     * Holds the dialog of the latest request; each send or submit replaces it before posting.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Does nothing if no request has created a dialog yet or if the dialog is already gone, so
     * calling it more than once per request is harmless.
     */
    private void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_find_pwd);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick/onFinish callbacks that would otherwise keep relabelling
        // sendCodeView after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Created once in initViews and started only after a successful code request; it is null if
     * onCreate never reached initViews, hence the check in onDestroy.
     */
    private CodeCountDownTimer timer;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(R.string.juxian_find_pwd_name);
        backView = (TextView) findViewById(R.id.top_back_iv);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        backView.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color_back));
        phoneEdit = (EditText) findViewById(R.id.find_pwd_phone_et);
        codeEdit = (EditText) findViewById(R.id.find_pwd_code_et);
        passwordEdit = (EditText) findViewById(R.id.find_pwd_password_et);
        confirmPasswordEdit = (EditText) findViewById(R.id.find_pwd_confirm_password_et);
        sendCodeView = (TextView) findViewById(R.id.find_pwd_send_code_tv);
        commitView = (TextView) findViewById(R.id.find_pwd_commit_tv);
        // Runs for 61 s with 1 s ticks; because onTick subtracts one second, the label counts down
        // from about 60 rather than 61.
        timer = new CodeCountDownTimer(61 * 1000, 1000);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_iv) {
            finish();
        } else if (id == R.id.find_pwd_send_code_tv) {
            sendCode();
        } else if (id == R.id.find_pwd_commit_tv) {
            submitNewPassword();
        }

        // Runs for every click after the matching action, reporting the view to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendCode() {
        // Only the phone is needed to request a code; an invalid number shows a toast and nothing
        // is sent.
        if (!checkPhone()) {
            return;
        }
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "发送中...", true);
        // The signature is built from the phone and today's date formatted as the eight-digit
        // yyyyMMdd string.
        String mCode = Util.getCodeSign(phone, DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMdd"));
        RequestParams params = new RequestParams(Constants.URL_GET_CODE);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("access_token", mCode);
        // The company token is added only when one is stored for the user.
        if (!CommonUtils.isNull(LoginUtils.getUserCompanyToken(activity))) {
            params.addBodyParameter("token", LoginUtils.getUserCompanyToken(activity));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String o) {
                String response = o;
                LogUtils.i(tag, "获取验证码返回的json" + response);
                if (response == null) {
                    ToastUtils.displayToast(activity, "获取验证码失败，请重试");
                } else {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        // A reply without a message falls back to the generic failure text; optInt
                        // gives 0 when status is missing, and that takes the failure branch.
                        message = object.optString("message", "获取验证码失败，请重试");
                        status = object.optInt("status");
                        if (status == 200) {
                            // Disabling the button before starting the timer blocks a second code
                            // request while the countdown runs; CodeCountDownTimer.onFinish
                            // re-enables it.
                            sendCodeView.setEnabled(false);
                            timer.start();
                        } else {
                            ToastUtils.displayToast(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.displayToast(activity, "获取验证码失败，请重试");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.displayToast(activity, "获取验证码失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Called after success, error or cancel, so the dialog closes on every outcome.
                dismissProgressDialog();
            }
        });
    }

    // Lowercase hex MD5 of the string, or "" for empty input
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] bytes = md5.digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff maps the signed byte to 0..255, so -1 becomes 255 and gives
                // "ff". A single digit such as 5 is padded to "05", giving two characters per byte
                // and a 32-character result.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable; callers then get "" just as for
        // empty input.
        return "";
    }


    private void submitNewPassword() {
        // checkInputs also refreshes phone, password, confirmPassword and code, which the
        // parameters below read.
        if (!checkInputs()) {
            return;
        }
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在修改...", true);
        RequestParams params = new RequestParams(Constants.URL_FIND_PWD);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        // Both password values are hashed twice, so the server receives md5(md5(text)) for the new
        // password and for its confirmation.
        params.addBodyParameter("new", md5(md5(password)));
        params.addBodyParameter("confirm", md5(md5(confirmPassword)));
        CommonUtils.getRequestParameters(params, tag);
        x.http().post(params, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String o) {
                String response = o;
                // Closed here and again in onFinished; the second call finds the dialog not
                // showing and does nothing.
                dismissProgressDialog();
                LogUtils.i(tag, "请求地址:" + Constants.URL_FIND_PWD + "\n" + "请求结果:" + response);
                if (response == null) {
                    ToastUtils.displayToast(activity, "提交失败，请重试");
                    return;
                } else {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        message = object.optString("message", "提交失败，请重试");
                        status = object.optInt("status");
                        if (status == 200) {
                            ToastUtils.displayToast(activity, "修改成功!");
                            // Closing the activity on success returns the user to the previous
                            // screen.
                            finish();
                        } else {
                            ToastUtils.displayToast(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.displayToast(activity, "提交失败，请重试");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.displayToast(activity, "提交失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
    }

    private boolean checkPhone() {
        // Trimmed so that surrounding spaces neither fail the format check nor reach the server.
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

    private boolean checkInputs() {
        // Every field is read again on each submit, so the phone sent with the new password is
        // whatever is typed now, not necessarily the one the code was sent to.
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();

        // The checks run in this order and stop at the first failure, showing one toast and
        // focusing the related field; a missing code gets a toast but no focus change.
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
        // On a mismatch, focus goes back to the first password field.
        if (!confirmPassword.equals(password)) {
            ToastUtils.displayToast(activity, "两次输入的密码不一致");
            passwordEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Its callbacks drive the send-code button: onTick shows the seconds left, and onFinish
     * restores the original label and re-enables the button.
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
            // The cast applies to millisUntilFinished before the division, and then one second is
            // taken off: with 60500 ms left it shows 60 - 1 = 59.
            sendCodeView.setText((int) millisUntilFinished / 1000 - 1 + "秒后重新获取");
        }
    }
}
