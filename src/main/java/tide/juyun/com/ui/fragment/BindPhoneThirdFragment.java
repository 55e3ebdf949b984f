/*
 * Binds a phone number to a third-party account. getInstance packs openid, nickname, avatar and
 * platform into the arguments, init copies them into fields, and initView picks the platform icon.
 * The code label requests an SMS code and may start a countdown. The submit button, after
 * valid(true), posts everything to the third-party binding endpoint. A reply whose message
 * contains 成功 stores the returned session, name, photo and phone, sets login_state to true,
 * finishes the host activity with RESULT_OK and posts login_success and bind_success events.
 */
package tide.juyun.com.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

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

import calberia.app.zsqd.R;

public class BindPhoneThirdFragment extends BaseFragment {

    private static final String TAG = "BindPhoneThirdFragment";
    @BindView(R.id.phone)
    EditText PhoneNumber;
    @BindView(R.id.password)
    EditText et_password;
    @BindView(R.id.code_tv)
    TextView CodeTimeButton;
    @BindView(R.id.code_edit)
    EditText mCode;
    @BindView(R.id.iv_bind_photo)
    ImageView iv_bind_photo;
    private String Tel;
    private String verifactionCode;
    HashMap<String, Object> param1;
    private TimerCount TimeCount;
    private String openid = "";
    private String username = "";
    private String avatar = "";
    private String fromplat = "";
    private String mPassword = "";
    SharedPreferences prefs;

    /**
     * The values travel in a Bundle so init() can read them back from getArguments().
     */
    public static BindPhoneThirdFragment getInstance(String thirdusername, String thirdavatar, String openid, String fromplat) {
        BindPhoneThirdFragment fragment = new BindPhoneThirdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("openid", openid);
        bundle.putString("username", thirdusername);
        bundle.putString("avatar", thirdavatar);
        bundle.putString("fromplat", fromplat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.bind_phone_layout;
    }

    @Override
    public void init() {
        // Only openid has an empty default. The others are null when absent, and initView calls
        // equals on fromplat, so a fromplat argument is required.
        openid = getArguments().getString("openid", "");
        username = getArguments().getString("username");
        avatar = getArguments().getString("avatar");
        fromplat = getArguments().getString("fromplat");
        TimeCount = new TimerCount(61000, 1000);
    }

    @Override
    public void initView() {
        // Three separate checks; a platform matching none of them keeps the layout's default
        // image.
        if (fromplat.equals("QQ")) {
            iv_bind_photo.setImageResource(R.mipmap.qq_popover);
        }
        if (fromplat.equals("wechat")) {
            iv_bind_photo.setImageResource(R.mipmap.weixin_popover);
        }
        if (fromplat.equals("weibo")) {
            iv_bind_photo.setImageResource(R.mipmap.weibo_popover);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    /**
     * The tracking call runs after either branch, even when validation blocks the request.
     */
    @OnClick({R.id.code_tv, R.id.regButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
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
        // Sends only the phone, with no token parameter.
        Utils.OkhttpGet().url(NetApi.URL_GET_CODE)
                .addParams("phone", PhoneNumber.getText().toString().trim())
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
                            int errcode = Utils.getErrcode(response);
                            Toast.makeText(getActivity(), Utils.getErrMsg(response),
                                    Toast.LENGTH_SHORT).show();

                            // A null CodeTimeButton means the view was unbound before the reply
                            // came, so only the timer is started.
                            if (errcode != 0) {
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
        param1 = new HashMap<>();
        // The third-party values come from the arguments; phone, password and code come from the
        // last valid(true) call in onClick.
        param1.put("openid", openid);
        param1.put("nick_name", username);
        param1.put("avatar", avatar);
        final String boundTel = Tel;
        param1.put("phone", boundTel);
        param1.put("password", mPassword);
        param1.put("code", verifactionCode);
        param1.put("platform", fromplat);
        param1.put("site", "123");
        Utils.OkhttpPost().url(NetApi.URL_BINDING_PHONE_THIRD).params(param1).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("绑定失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                LoginResponse loginResponse = Utils.fromJson(response, LoginResponse.class);
                showToast(loginResponse.getMessage());
                if (loginResponse.getMessage().contains("成功")) {
                    // These preference writes happen before finish(), so whatever the host
                    // activity does after RESULT_OK can read the new session.
                    SharePreUtil.saveString(mContext, "session_id", loginResponse.getResult().getSessionid());
                    SharePreUtil.saveBoolean(mContext, "login_state", true);
                    SharePreUtil.saveString(mContext, "username", loginResponse.getResult().getUsername());
                    SharePreUtil.saveString(mContext, "avatar", loginResponse.getResult().getPhoto());
                    SharePreUtil.saveString(mContext, "userphone", boundTel);
                    // setResult must come before finish() for the caller to receive RESULT_OK.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                    // finish() only schedules the activity's destruction, so these posts still run
                    // and subscribers learn of both login and binding.
                    EventBus.getDefault().post(new LoginEventBean("login_success"));
                    EventBus.getDefault().post(new LoginEventBean("bind_success"));
                }
            }
        });
    }


    /**
     * Password and code are required only when isUpdate is true. Password is checked first, so an
     * empty password and an empty code show only the password toast.
     */
    public boolean valid(boolean isUpdate) {
        Tel = PhoneNumber.getText().toString().trim();
        mPassword = et_password.getText().toString().trim();
        verifactionCode = mCode.getText().toString().trim();

        if (Tel.length() == 0) {
            Toast.makeText(getActivity(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!CommonUtil.isMobileNO(Tel)) {
            Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mPassword.length() == 0 && isUpdate) {
            Toast.makeText(getActivity(), "请设置您的密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isUpdate && verifactionCode.length() == 0) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    public class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (CodeTimeButton != null) {
                CodeTimeButton.setText("获取验证码");
                CodeTimeButton.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left without subtracting one. For example, 30500 ms gives
            // "30秒后重新获取".
            if (CodeTimeButton != null)
                CodeTimeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
