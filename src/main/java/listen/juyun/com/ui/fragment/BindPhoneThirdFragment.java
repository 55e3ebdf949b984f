/*
 * Binds a phone number to an account that signed in through a third-party platform. getInstance
 * packs the platform user id, nickname, avatar and platform name into arguments that init reads,
 * and initView picks the platform icon from the platform name. Clicks run valid, which reads the
 * three inputs into fields, and then either request an SMS code, driving a countdown on the code
 * button, or post every field to the binding endpoint. A response whose message contains "成功"
 * saves the session and profile to preferences, finishes the activity with RESULT_OK and posts
 * login and bind events.
 */
package listen.juyun.com.ui.fragment;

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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.LoginResponse;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.utils.CommonUtil;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneThirdFragment extends BaseFragment {

    private static final String TAG = BindPhoneThirdFragment.class.getSimpleName();
    /**
     * Only openid falls back to "" when its argument is missing. The other three are overwritten
     * in init by getString without a default.
     */
    private String openid = "";
    private String username = "";
    private String avatar = "";
    private String fromplat = "";
    private String mPassword = "";
    /**
     * Tel, mPassword and verifactionCode are filled by valid and read by toRegthird, so valid must
     * run first.
     */
    private String Tel;
    private String verifactionCode;
    HashMap<String, String> params;
    private TimerCount TimeCount;
    SharedPreferences prefs;
    ImageView iv_bind_photo;
    EditText PhoneNumber,et_password,mCode;
    TextView CodeTimeButton;

    /**
     * usid is stored under "openid" and platType under "fromplat", the keys init reads back.
     */
    public static BindPhoneThirdFragment getInstance(String username, String avatar, String usid, String platType) {
        BindPhoneThirdFragment bindPhone = new BindPhoneThirdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("openid", usid);
        bundle.putString("username", username);
        bundle.putString("avatar", avatar);
        bundle.putString("fromplat", platType);
        bindPhone.setArguments(bundle);
        return bindPhone;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_bind_phone_layout;
    }

    @Override
    public void init() {
        openid = getArguments().getString("openid","");
        username = getArguments().getString("username");
        avatar = getArguments().getString("avatar");
        fromplat = getArguments().getString("fromplat");
        // One timer is reused for every request. 61000 ms makes the first tick, a little under
        // 61000 ms, divide down to 60 seconds.
        TimeCount = new TimerCount(61000L, 1000L);//可以再每次发送验证码的时候new一个
    }

    @Override
    public void initView() {
        // fromplat must be present or equals throws. Any value other than the three listed leaves
        // the image view unchanged.
        if (fromplat.equals("QQ")){
            iv_bind_photo.setImageResource(R.mipmap.jushi_qq_popover);
        }
        if (fromplat.equals("wechat")){
            iv_bind_photo.setImageResource(R.mipmap.jushi_weixin_popover);
        }
        if (fromplat.equals("weibo")){
            iv_bind_photo.setImageResource(R.mipmap.jushi_weibo_popover);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Submitting needs the full check, while requesting a code only needs a valid phone number.
     */
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.juxian_fragment_personnal_center) {
            if (valid(true)) {
                toRegthird();
            }
        } else if (id == R.id.design_text_input_password_icon) {
            if (valid(false)){
                getCode();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * Restores the button text and enables the button so a new code can be requested.
         */
        @Override
        public void onFinish() {
            if (CodeTimeButton!=null){
                CodeTimeButton.setText("获取验证码");
                CodeTimeButton.setEnabled(true);
            }
        }

        @Override
        public void onTick(long l) {
            if (CodeTimeButton!=null) {
                // For example, 45300 ms left shows "45秒后重新获取".
                CodeTimeButton.setText(l / 1000 + "秒后重新获取");
            }
        }
    }
    
    public void getCode() {
        // Sends the trimmed phone number as a query parameter, read fresh from the input rather
        // than from Tel.
        Utils.OkhttpGet().url(NetApi.URL_GET_CODE)
                .addParams("phone", PhoneNumber.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取验证码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG,"获取验证码返回的数据:" + response);
                        // The server's message is toasted whatever the errcode is. The button is
                        // disabled and the countdown started only when errcode is non-zero.
                        int errcode = Utils.getErrcode(response);
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(),Utils.getErrMsg(response),Toast.LENGTH_SHORT).show();
                        if(errcode!=0) {
                            if (CodeTimeButton!=null){
                                CodeTimeButton.setEnabled(false);
                            }
                            TimeCount.start();
                        }
                    }
                });
    }

    private void toRegthird() {
        // A new map is built for each submit, so values from an earlier attempt never carry over.
        params = new HashMap<>();
        params.put("openid", openid);
        params.put("nick_name", username);
        params.put("avatar", avatar);
        params.put("phone", Tel);
        params.put("password", mPassword);
        params.put("code", verifactionCode);
        params.put("platform", fromplat);
        params.put("site","53");
        ((PostFormBuilder) Utils.OkhttpPost().url(NetApi.URL_BINDING_PHONE_THIRD))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("绑定失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析数据
                        LoginResponse ec = Utils.fromJson(response,
                                LoginResponse.class);
                        showToast(ec.getMessage());
                        String mMsg = ec.getMessage();
                        // Success is detected by a substring in the message text, not by a status
                        // code. The session and profile are saved before the activity finishes,
                        // and the events are still posted because finish does not stop this
                        // callback.
                        if (mMsg.contains("成功")){
                            SharePreUtil.saveString(mContext,"session_id", ec.getResult().getSessionid());
                            SharePreUtil.saveBoolean(mContext,"login_state", true);
                            SharePreUtil.saveString(mContext, "username", ec.getResult().getUsername());
                            SharePreUtil.saveString(mContext,"avatar",ec.getResult().getPhoto());
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                            EventBus.getDefault().post(new LoginEventBean("login_success"));
                            EventBus.getDefault().post(new LoginEventBean("bind_success"));
                        }
                    }
                });
    }

    /**
     * With the flag true, the check needs the phone, password and code; with false it checks only
     * the phone. The fields are assigned even when the check fails. The phone is tested for
     * emptiness before format, so an empty entry gets its own message.
     */
    public boolean valid(boolean valid) {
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

        if (mPassword.length() == 0 && valid) {
            Toast.makeText(getActivity(), "请设置您的密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (valid && verifactionCode.length() == 0) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (TimeCount != null) {
            TimeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(getActivity(), "绑定手机号");
    }

    @Override
    public void onResume() {
        super.onResume();
        //百度统计
        StatService.onPageStart(getActivity(), "绑定手机号");
    }
}
