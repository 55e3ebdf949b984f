/*
 * Drives a phone-number registration screen where the register button is enabled only while the
 * phone field holds 11 characters, the SMS code field is non-empty and the terms checkbox is
 * ticked. Both text watchers and the checkbox click recompute that state through
 * validateChangeState, which also refreshes the shared sPhone and mCode fields. Tapping the code
 * label validates the phone and requests a code from NetApi.URL_GET_CODE with a token from
 * GetSmsCode. On a reply, the TimeCount countdown starts and keeps the label disabled until it
 * finishes. Tapping register runs the stricter validate, which toasts the first failing check,
 * before calling loginService.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.bean.event.RegisterEvent;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.utils.GetSmsCode;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RegisterNewFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "RegisterNewFragment";
    EditText phonecode_phone_edit;
    EditText phonecode_code_edit;
    TextView phonecode_code_tv;
    CheckedTextView have_read_chk;
    Button register_btn;
    /**
     * Every validation call overwrites these with the trimmed field contents, so they always hold
     * the last values read. getCode relies on sPhone having just been set by checkPhone in
     * onClick.
     */
    private String sPhone = "", mCode = "";
    /**
     * Created once in init, reused for every code request and cancelled in onDestroy.
     */
    private TimeCount mTimer;

    public static RegisterNewFragment getInstance() {
        return new RegisterNewFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_registernew;
    }

    @Override
    public void init() {
        // The countdown runs 61 seconds with one-second ticks; onTick subtracts one second, so the
        // label starts counting from about 60.
        mTimer = new TimeCount(61 * 1000, 1000);

    }

    @Override
    public void initView() {
        phonecode_phone_edit = (EditText) rootView.findViewById(R.id.phonecode_phone_edit);
        phonecode_code_edit = (EditText) rootView.findViewById(R.id.phonecode_code_edit);
        have_read_chk = (CheckedTextView) rootView.findViewById(R.id.have_read_chk);
        phonecode_code_tv = (TextView) rootView.findViewById(R.id.phonecode_code_tv);
        register_btn = (Button) rootView.findViewById(R.id.register_btn);
        // Every clickable view routes to this fragment's onClick, which dispatches on the view id.
        phonecode_code_tv.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        have_read_chk.setOnClickListener(this);
        rootView.findViewById(R.id.role_tv).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        phonecode_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit re-evaluates the whole form, so the button always follows the current
                // phone, code and checkbox together. setSelected is kept equal to setEnabled so
                // both states change as one.
                if (validateChangeState()) {
                    register_btn.setEnabled(true);
                    register_btn.setSelected(true);
                } else {
                    register_btn.setEnabled(false);
                    register_btn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        phonecode_code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (validateChangeState()) {
                    register_btn.setEnabled(true);
                    register_btn.setSelected(true);
                } else {
                    register_btn.setEnabled(false);
                    register_btn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.phonecode_code_tv) {
            // checkPhone shows its own toast and returns null on failure, so an empty or
            // wrong-length number never reaches getCode.
            sPhone = checkPhone();
            if (!TextUtils.isEmpty(sPhone)) {
                getCode();
            }
        } else if (id == R.id.register_btn) {
            if (validate()) {
                phonecode_code_edit.clearFocus();
                phonecode_phone_edit.clearFocus();
                loginService();
            }
        } else if (id == R.id.role_tv) {

            Intent intent_protocal = new Intent(mContext, CommonWebActivity.class);
            intent_protocal.putExtra("url", NetApi.USER_REGISTER_PROTOCAL);
            startActivity(intent_protocal);
        } else if (id == R.id.have_read_chk) {
            // CheckedTextView does not flip its own checked state on click, so it is toggled here
            // before being read.
            have_read_chk.toggle();
            // Checking the box re-runs the full form check, while unchecking always disables the
            // button without any other test.
            if (have_read_chk.isChecked()) {
                if (validateChangeState()) {
                    register_btn.setEnabled(true);
                    register_btn.setSelected(true);
                } else {
                    register_btn.setEnabled(false);
                    register_btn.setSelected(false);
                }
            } else {
                register_btn.setEnabled(false);
                register_btn.setSelected(false);
            }

        } else if (id == R.id.iv_close || id == R.id.iv_back) {
            getActivity().finish();
        }
        // Click tracking is reported for every click, including ids that match no branch, after
        // the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only emptiness and a trimmed length of exactly 11 are checked, not the characters. For
     * example, " 12345678901 " trims to 11 characters and is returned, while "1234" toasts and
     * yields null.
     */
    private String checkPhone() {
        String str = phonecode_phone_edit.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            showToast("手机号码不能为空");
            return null;
        } else {
            if (str.length() != 11) {
                showToast("请输入正确的手机号");
                return null;
            }
        }

        return str;
    }

    public void getCode() {
        String token = "";

        // If encoding fails, the exception is only printed and the request is still sent with the
        // token's initial value.
        try {
            token = GetSmsCode.getCode(sPhone);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.OkhttpGet().url(NetApi.URL_GET_CODE)
                .addParams("phone", sPhone)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取验证码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "获取验证码返回的数据:" + response);
                        int code = Utils.getErrcode(response);

                        // The server message is always shown. A nonzero errcode disables the label
                        // and starts the countdown, and onFinish later re-enables it; with errcode
                        // 0 the label stays clickable.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), Utils.getErrMsg(response), Toast.LENGTH_SHORT).show();
                        if (code != 0) {
                            phonecode_code_tv.setEnabled(false);
                            mTimer.start();
                        }
                    }
                });

    }

    /**
     * An errcode of 1 is taken as success; any other value shows the static Utils.errmsg instead
     * of a message parsed from this json.
     */
    private void successLoginOperate(String json) {

        if (Utils.getErrcode(json) == 1) {
            successLogin(json);

        } else {
            showToast(Utils.errmsg);
        }

    }

    /**
     * Persists the session id, login flag, user id, name and avatar, sets the global login status,
     * and then posts RegisterEvent and LoginEventBean before closing the host activity. Any parse
     * failure or null result is caught and logged; values saved before the failure stay stored and
     * the activity stays open.
     */
    private void successLogin(String json) {
        showToast(Utils.getErrMsg(json));
        try {

            LoginResponse lp = Utils.fromJson(json, LoginResponse.class);
            //保存用户的登录信息
            SharePreUtil.saveString(mContext, "session_id", lp.getResult().getSessionid());
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(mContext, "userid", lp.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", lp.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", lp.getResult().getAvatar());
            if (!TextUtils.isEmpty(lp.getResult().getMobile())) {
                LogUtil.e(TAG, "手机号不为空了......");

            }

            EventBus.getDefault().post(new RegisterEvent(1));
            EventBus.getDefault().post(new LoginEventBean("login_success", lp.getResult().getSessionid()));
            getActivity().finish();

        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }

    public void loginService() {
    }

    /**
     * The checks run in a fixed order: empty phone, length other than 11, empty code, then
     * unticked terms. The first failure toasts and returns false, and only the length failure
     * moves focus back to the phone field.
     */
    private boolean validate() {
        sPhone = phonecode_phone_edit.getText().toString().trim();
        mCode = phonecode_code_edit.getText().toString().trim();
        if ("".equals(sPhone)) {
            Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (sPhone.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phonecode_phone_edit.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!have_read_chk.isChecked()) {
            Toast.makeText(getActivity(), "请阅读并同意聚视用户条款及用户隐私条款", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * This check is silent except for a wrong length, and the empty-code test comes before it.
     * With phone "123" and an empty code, it returns false quietly; once the code holds "4", every
     * keystroke in either field toasts.
     */
    private boolean validateChangeState() {
        sPhone = phonecode_phone_edit.getText().toString().trim();
        mCode = phonecode_code_edit.getText().toString().trim();
        if ("".equals(sPhone)) {
            return false;
        } else if (TextUtils.isEmpty(mCode)) {
            return false;
        } else if (sPhone.length() != 11) {
            showToast("请输入正确长度手机号");
            return false;
        } else if (!have_read_chk.isChecked()) {
            return false;
        } else {
            return true;
        }
    }

    private void register() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTimer is null only if init never ran. Cancelling stops pending ticks from touching the
        // label after the fragment is destroyed.
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A countdown that rewrites the code label each second and restores the default text and
     * enabled state when it ends.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restoring the text and enabled state lets a new code be requested.
            if (phonecode_code_tv != null) {
                phonecode_code_tv.setText("获取验证码");
                phonecode_code_tv.setEnabled(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Worked example: 61000 ms shows 60 and 2000 ms shows 1. Anything under one second
            // already shows the default text before onFinish re-enables the label.
            if (millisUntilFinished >= 1000) {
                phonecode_code_tv.setText((int) (millisUntilFinished / 1000 - 1) + "秒后重新获取");
            } else {
                phonecode_code_tv.setText("获取验证码");
            }
        }
    }

}
