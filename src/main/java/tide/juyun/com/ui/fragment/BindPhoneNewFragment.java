/*
 * Lets the user bind a phone number to the session id kept in preferences. Two text watchers
 * enable the submit button only while the phone field holds 11 characters and the code field is
 * non-empty. The code label asks the server for an SMS code and may start a countdown that keeps
 * the label disabled. The submit button posts phone, code and session to the bind endpoint.
 * valid() and validateChangeState() both refill the shared Tel and verifactionCode fields from the
 * inputs, so toRegthird() sends whatever those fields last held.
 */
package tide.juyun.com.ui.fragment;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.utils.CommonUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.getSmsCode;

import calberia.app.zsqd.R;

/**
 * Its views are injected by BindPhoneNewFragment_ViewBinding, so they are null before binding and
 * after unbind().
 */
public class BindPhoneNewFragment extends BaseFragment {

    private static final String TAG = "BindPhoneNewFragment";
    @BindView(R.id.phone)
    EditText PhoneNumber;
    @BindView(R.id.code_tv)
    TextView CodeTimeButton;
    @BindView(R.id.code_edit)
    EditText mCode;
    @BindView(R.id.new_phone)
    EditText new_phone;
    @BindView(R.id.regButton)
    Button regButton;
    private String Tel;
    private String verifactionCode;
    HashMap<String, Object> param1;
    /**
     * Built once in init() and restarted on each qualifying response, so one countdown object
     * serves every request on this screen.
     */
    private TimerCount TimeCount;
    private String openid = "";
    private String username = "";
    private String avatar = "";
    private String fromplat = "";
    private String mNewPhone;
    SharedPreferences prefs;

    public static BindPhoneNewFragment getInstance() {
        BindPhoneNewFragment fragment = new BindPhoneNewFragment();
        return fragment;
    }


    @Override
    public int setLayoutId() {
        return R.layout.bind_phone_new_layout;
    }

    @Override
    public void init() {
        // 61000 ms with 1000 ms ticks gives about sixty visible seconds, because onTick subtracts
        // one from the whole seconds left.
        TimeCount = new TimerCount(61000, 1000);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Re-checks the whole form on every keystroke, so the button state always reflects both
        // fields together, not just this one.
        PhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passing false makes the check require the code field, not new_phone, to be
                // non-empty.
                if (validateChangeState(false)) {
                    regButton.setEnabled(true);
                    regButton.setSelected(true);
                } else {
                    regButton.setEnabled(false);
                    regButton.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same check as the phone watcher, so typing or clearing the code toggles the button just
        // as editing the phone does.
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validateChangeState(false)) {
                    regButton.setEnabled(true);
                    regButton.setSelected(true);
                } else {
                    regButton.setEnabled(false);
                    regButton.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * One handler serves both views; the tracking call after the switch runs even when validation
     * fails and no request is sent.
     */
    @OnClick({R.id.code_tv, R.id.regButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                // Passes false because the user has no code yet; only the phone is checked.
                if (valid(false)) {
                    getCode();
                }
                break;

            case R.id.regButton:
                if (valid(true)) {
                    toRegthird();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void getCode() {
        // Stays empty if encoding fails, and the request below is still sent with an empty token.
        String code = "";
        try {
            code = getSmsCode.getCode(PhoneNumber.getText().toString().trim());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reads the phone field again instead of using Tel; both hold the same trimmed text that
        // valid() has just checked.
        Utils.OkhttpGet().url(NetApi.URL_GET_CODE).addParams("phone", PhoneNumber.getText().toString().trim())
                .addParams("token", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取验证码失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "获取验证码返回的数据:" + response);
                        try {
                            // The server message is shown as a toast whatever the error code is.
                            int errcode = Utils.getErrcode(response);
                            Toast.makeText(getActivity(), Utils.getErrMsg(response),
                                    Toast.LENGTH_SHORT).show();

                            if (errcode != 0) {
                                // The reply can arrive after unbind() has set the view to null, so
                                // the label is only touched while it is still bound.
                                if (CodeTimeButton != null) {
                                    CodeTimeButton.setEnabled(false);
                                }
                                TimeCount.start();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void toRegthird() {
        // A fresh map on each submission, so no values are left over from an earlier attempt.
        param1 = new HashMap<>();
        // Falls back to an empty string when no session has been stored.
        param1.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        final String boundTel = Tel;
        param1.put("phone", boundTel);
        param1.put("code", verifactionCode);
        param1.put("site", "123");
        Utils.OkhttpPost().url(NetApi.BIND_PHONE).params(param1).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                // The reply is judged by its message text containing 成功, not by a numeric code.
                LoginResponse loginResponse = Utils.fromJson(response, LoginResponse.class);
                showToast(loginResponse.getMessage(), false, "绑定失败");
                if (loginResponse.getMessage().contains("成功")) {
                    // Saves the phone number that was sent, not Tel, which the text watchers
                    // rewrite on every keystroke.
                    SharePreUtil.saveString(mContext, "userphone", boundTel);
                    EventBus.getDefault().post(new LoginEventBean("bind_success"));
                }
            }
        });
    }


    /**
     * Checks run in order (empty phone, then format by CommonUtil.isMobileNO, then the code only
     * when isUpdate is true). The first failure shows its toast and returns false, and Tel and
     * verifactionCode are updated either way.
     */
    public boolean valid(boolean isUpdate) {
        Tel = PhoneNumber.getText().toString().trim();
        verifactionCode = mCode.getText().toString().trim();
        if (Tel.length() == 0) {
            Toast.makeText(getActivity(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!CommonUtil.isMobileNO(Tel)) {
            Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isUpdate && verifactionCode.length() == 0) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Unlike valid(), this shows no toasts, because it runs on every keystroke. It tests the raw
     * length, not the format. For example, a 10-character entry returns false at once, while 11
     * characters pass on to the second field's check.
     */
    private boolean validateChangeState(boolean isPhonePassword) {
        Tel = PhoneNumber.getText().toString().trim();
        mNewPhone = new_phone.getText().toString().trim();
        verifactionCode = mCode.getText().toString().trim();
        if ("".equals(Tel)) {
            return false;
        } else {
            if (Tel.length() != 11) {
                return false;
            }
        }
        // When true, the new_phone field must be filled instead of the code; this class only calls
        // it with false.
        if (isPhonePassword) {
            if ("".equals(mNewPhone)) {
                return false;
            }
        } else {
            if ("".equals(verifactionCode)) {
                return false;
            }
        }

        return true;
    }

    /**
     * An inner, non-static class, so it can reach the fragment's CodeTimeButton.
     */
    public class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label text and re-enables it, ending the block on repeat requests.
            if (CodeTimeButton != null) {
                CodeTimeButton.setText("获取验证码");
                CodeTimeButton.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (CodeTimeButton != null) {
                // For example, 30500 ms left gives 30 − 1 = 29, shown as "29秒后重新获取"; under one
                // second the label reverts to its default text.
                if (millisUntilFinished >= 1000) {
                    CodeTimeButton.setText(millisUntilFinished / 1000 - 1 + "秒后重新获取");
                } else {
                    CodeTimeButton.setText("获取验证码");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is counted
        // between resume and pause.
        StatService.onPageStart(getActivity(), "绑定手机号");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "绑定手机号");
    }

    @Override
    public void onDestroy() {
        if (TimeCount != null) {
            TimeCount.cancel();
        }
        super.onDestroy();
    }
}
