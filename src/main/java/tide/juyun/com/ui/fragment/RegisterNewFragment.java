/*
 * Runs a phone-number and SMS-code sign-in screen: the user enters an 11-digit number, requests a
 * code, ticks the terms box and submits. The two text watchers and the checkbox click all go
 * through validateChangeState, which reloads sPhone and mCode from the inputs and decides whether
 * the submit button is enabled. Requesting a code runs checkPhone and then getCode, which starts
 * the 61-second TimeCount on the code link when the server's errcode is nonzero. Submitting runs
 * validate and then loginService, whose response goes through successLoginOperate to successLogin,
 * which stores the session and user fields, posts login events and closes the activity.
 */
package tide.juyun.com.ui.fragment;

import android.app.ProgressDialog;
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

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.RegisterEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.getSmsCode;

import calberia.app.zsqd.R;

public class RegisterNewFragment extends BaseFragment {
    Button register_btn;
    TextView phonecode_code_tv;
    CheckedTextView have_read_chk;
    EditText phonecode_code_edit;
    EditText phonecode_phone_edit;
    /**
     * Shared input state: checkPhone's caller, validate and validateChangeState all overwrite it,
     * and getCode and loginService read it, so a request always sends whatever the last of these
     * stored.
     */
    private String sPhone = "";
    private String mCode = "";
    /**
     * Created once in init, started after a code request, and cancelled in onDestroy so no tick
     * runs after the fragment is gone.
     */
    private TimeCount mTimer;
    private static final String TAG="RegisterNewFragment";

    public static RegisterNewFragment getInstance() {
        return new RegisterNewFragment();
    }
    @Override
    public int setLayoutId(){
        return R.layout.fragment_registernew;
    }
    @Override
    public void init() {
        // 61000 ms with 1000 ms ticks; onTick subtracts one from the whole seconds left, so the
        // first label reads 60 rather than 61.
        mTimer = new RegisterNewFragment.TimeCount(61000, 1000);// 构造CountDownTimer对象

    }

    @Override
    public void initListener() {
        // Both watchers re-check on every change, so the button follows the phone field, the code
        // field and the checkbox together.
        phonecode_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enabled and selected are always set as a pair, so the button's look matches
                // whether it reacts to clicks.
                if (validateChangeState()) {
                    register_btn.setEnabled(true);
                    register_btn.setSelected(true);
                } else {
                    register_btn.setEnabled(false);
                    register_btn.setSelected(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phonecode_code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (validateChangeState()) {
                    register_btn.setEnabled(true);
                    register_btn.setSelected(true);
                } else {
                    register_btn.setEnabled(false);
                    register_btn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    @Override
    public void initView() {
    }
    @Override
    public void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.have_read_chk:
                // Toggles before reading the state; unchecking disables the button whatever the
                // fields hold, and checking enables it only if the inputs also pass.
                have_read_chk.toggle();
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
                break;
            // The close icon's id comes from the com.chad.librarywl resources; both it and the
            // back icon just finish the host activity.
            case com.chad.librarywl.R.id.iv_close:
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.phonecode_code_tv:
                // checkPhone returns null after showing a toast for an empty or wrong-length
                // number, and TextUtils.isEmpty treats null as empty, so no request is made then.
                sPhone = checkPhone();
                if (TextUtils.isEmpty(sPhone)) {
                    // The tracking call is repeated on every early return so each click is
                    // reported exactly once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                getCode();//获取验证码操作
                break;
            case R.id.role_tv:
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("url", NetApi.USER_REGISTER_PROTOCAL);
                startActivity(intent);
                break;

            case R.id.register_btn:
                // validate reloads sPhone and mCode, so loginService sends exactly the values that
                // just passed the checks.
                if(!validate()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                phonecode_code_edit.clearFocus();
                phonecode_phone_edit.clearFocus();
                loginService();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the field directly and returns the trimmed number or null; the local sPhone shadows
     * the field, which the caller assigns from the result.
     */
    private String checkPhone() {
        String sPhone = phonecode_phone_edit.getText().toString().trim();
        if (TextUtils.isEmpty(sPhone)) {
            showToast("手机号码不能为空");
            return null;
        }
        if (sPhone.length() != 11) {
            showToast("请输入正确的手机号");
            return null;
        }
        return sPhone;
    }

    /**
     * Expects sPhone to hold an already checked 11-digit number.
     */
    public void getCode() {
        String smsUrl = "";
        try {
            // If encoding fails, the token keeps its initial empty value and the request is still
            // sent.
            smsUrl = getSmsCode.getCode(sPhone);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.OkhttpGet()
                .url(NetApi.URL_GET_CODE)
                .addParams("phone", sPhone)
                .addParams("token", smsUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取验证码失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "获取验证码返回的数据:" + response);
                        // The server message is shown for any errcode; only a nonzero errcode
                        // disables the code link and starts the countdown, so a zero result leaves
                        // the link clickable.
                        int errcode = Utils.getErrcode(response);
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), Utils.getErrMsg(response),
                                Toast.LENGTH_SHORT).show();
                        if (errcode != 0) {
                            phonecode_code_tv.setEnabled(false);
                            mTimer.start();
                        }
                    }
                });
    }

    private void register() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        Utils.OkhttpPost()
                .url(NetApi.USER_LOGIN)
                .addParams("username", sPhone)
                .addParams("code", mCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，注册失败");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        int errcode = Utils.getErrcode(response);
                        if (errcode == 1) {
                            showToast(Utils.getErrMsg(response));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            showToast(Utils.getErrMsg(response));
                        }
                    }
                });
    }
    /**
     * Posts the phone as username together with the code; both callbacks dismiss the progress
     * dialog before doing anything else.
     */
    public void loginService() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        Utils.OkhttpPost()
                .url(NetApi.USER_LOGIN)
                .addParams("username", sPhone)
                .addParams("code", mCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，登陆失败");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "登陆返回的数据:" + response);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        successLoginOperate(response);//登陆
                    }
                });
    }

    /**
     * An errcode of 1 counts as success here; any other value shows the shared Utils.errmsg rather
     * than a message read from this response.
     */
    private void successLoginOperate(String result) {
        int errcode = Utils.getErrcode(result);
        if (errcode == 1) {
            successLogin(result);
        } else {
            showToast(Utils.errmsg);
        }
    }

    private void successLogin(String result) {
        showToast(Utils.getErrMsg(result));
        try {
            // Any exception from parsing or from a missing result lands in the catch below, which
            // only logs; values saved before the failure stay saved and the activity stays open.
            LoginResponse loginResponse = Utils.fromJson(result, LoginResponse.class);
            SharePreUtil.saveString(mContext, "session_id", loginResponse.getResult().getSessionid());
            SensorsDataAPI.sharedInstance().login(loginResponse.getResult().getUserid());//设置神策id
            SharePreUtil.saveBoolean(mContext, "login_state", true);
            Utils.setLoginStatus(true);

            SharePreUtil.saveString(mContext, "userid", loginResponse.getResult().getUserid());
            SharePreUtil.saveString(mContext, "username", loginResponse.getResult().getUsername());
            SharePreUtil.saveString(mContext, "avatar", loginResponse.getResult().getAvatar());
            // A push alias is registered only when the server returned a non-empty userid.
            if (!TextUtils.isEmpty(loginResponse.getResult().getUserid())) {
                LogUtil.e(TAG, "手机号不为空了......");
                Utils.savePushAlias(getActivity(), loginResponse.getResult().getUserid());
            }
            // Both events are posted before finish so that listeners update their state before the
            // screen closes.
            EventBus.getDefault().post(new RegisterEvent(1));
            EventBus.getDefault().post(new LoginEventBean("login_success", loginResponse.getResult().getSessionid()));
            getActivity().finish();
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }
    /**
     * Checks run in a fixed order and stop at the first failure: empty phone, length, empty code,
     * unticked terms; e.g. phone "138" with a code gives the length toast and moves focus back to
     * the phone field.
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
        }
        return true;
    }
    /**
     * Silent check for the live button state; it toasts only on the length case, which is reached
     * just when both fields are filled, so a 10-digit number plus a code shows the toast on every
     * change.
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
        }
        return true;
    }

    /**
     * Inner class so the countdown can reach the fragment's code link directly.
     */
    private class TimeCount extends CountDownTimer {

        /**
         * 参数 millisInFuture The number of millis in the future from the call to
         * start() until the countdown is done and onFinish() is called.
         * countDownInterval The interval along the way to receive
         * onTick(long) callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            /**
             * 计时完毕时触发
             */
            if (phonecode_code_tv != null) {
                phonecode_code_tv.setText("获取验证码");
                phonecode_code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            /**
             * 计时过程显示
             */
            if (millisUntilFinished >= 1000) {
                // The cast applies before the division; e.g. 5400 ms left gives 5400 / 1000 = 5,
                // minus 1, so the label shows 4.
                phonecode_code_tv.setText((int) millisUntilFinished / 1000 - 1 + "秒后重新获取");
            } else {
                phonecode_code_tv.setText("获取验证码");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page name is used in onResume and onPause so StatService can pair the start and
        // end of each visit.
        StatService.onPageEnd(getActivity(), "注册");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "注册");

    }

}
