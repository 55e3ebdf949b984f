/*
 * Runs a phone-number sign-up screen: the user requests an SMS code, enters a password twice,
 * ticks the terms box and submits. Every click goes through one handler, which validates the
 * input, sends the code request or the registration POST, or opens the terms page in a web
 * activity. The phone number, passwords and code live in fields that the validators fill and the
 * network calls read, so validation must run before each request. A countdown timer disables the
 * code button between requests and is cancelled when the fragment is destroyed.
 */
package tide.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class RegisterFragment extends BaseFragment {
    private static final String TAG = "RegisterFragment";

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.repassword)
    EditText repassword;

    @BindView(R.id.have_read_chk)
    CheckedTextView have_read_chk;

    @BindView(R.id.code_edit)
    EditText code_edit;

    @BindView(R.id.code_tv)
    TextView code_tv;

    private String sPhone = "";
    private String sPassword = "";
    private String sRepassword = "";
    private String mCode = "";
    private TimeCount mTimer;

    public static RegisterFragment getInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    @Override
    public void init() {
        // Sixty-one seconds with one-second ticks, so that onTick's minus-one makes the label
        // start at 60.
        mTimer = new TimeCount(61 * 1000, 1000);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /*
     * 事件监听
     */
    @OnClick({R.id.code_tv,R.id.regButton, R.id.have_read_chk,R.id.role_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.have_read_chk:
                have_read_chk.toggle();
                break;
            case R.id.regButton:
                if (!validate()) {
                    // The early exits report the click themselves, because returning skips the
                    // shared tracking call at the end, so each click is tracked exactly once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                register();
                break;
            case R.id.code_tv:
                // checkPhone returns null when the number is blank or has the wrong length.
                // isEmpty treats null as empty, so in that case no code request is sent.
                sPhone = checkPhone();
                if(TextUtils.isEmpty(sPhone)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                getCode();
                break;
            case R.id.role_tv:
                // The terms page opens in a web activity, with its address passed under the "url"
                // extra.
                Intent intent1=new Intent(mContext, CommonWebActivity.class);
                intent1.putExtra("url", NetApi.USER_REGISTER_PROTOCAL);
                startActivity(intent1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * description:校验手机号
     */
    private String checkPhone() {
        String phone=email.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showToast("手机号码不能为空");
            return null;
        }
        // Only emptiness and a length of exactly 11 characters after trimming are checked, and the
        // characters themselves are not examined.
        if(phone.length()!=11){
            showToast("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    /**
     * <pre>
     *     desc   : 获取验证码
     * </pre>
     */
    public void getCode() {
        // GET request that sends the phone number stored by the click handler just before this
        // call.
        Utils.OkhttpGet()
                .url(NetApi.URL_GET_CODE)
                .addParams("phone",sPhone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，获取验证码失败");
                    }
                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "获取验证码返回的数据:" + response);
                        int code = Utils.getErrcode(response);
                        // The server's message is shown whatever errcode comes back. The button is
                        // disabled and the countdown started only when errcode is nonzero, so a
                        // zero result leaves the button clickable.
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(),Utils.getErrMsg(response),Toast.LENGTH_SHORT).show();
                        if (code != 0) {
                            code_tv.setEnabled(false);
                            mTimer.start();
                        }
                    }
                });
    }

    /*
     * 注册
     */
    private void register() {
        // The dialog stays up until either callback fires, and both callbacks dismiss it behind an
        // isShowing guard.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        // Sends the values that validate copied into the fields, rather than reading the inputs
        // again.
        Utils.OkhttpPost()
                .url(NetApi.USER_REGISTER)
                .addParams("phone", sPhone)
                .addParams("password", sPassword)
                .addParams("re_password", sRepassword)
                .addParams("yzm", mCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast( "网络异常，注册失败");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        int code = Utils.getErrcode(response);
                        // Only errcode 1 counts as success and closes the hosting activity. Any
                        // other code shows the server message and leaves the form filled in for
                        // another attempt.
                        if (code == 1) {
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

    private boolean validate2() {
        boolean result = true;
        sPhone = email.getText().toString().trim();
        sPassword = password.getText().toString().trim();
        sRepassword = repassword.getText().toString().trim();
        if ("".equals(sPhone)) {
            Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            email.requestFocus();
            return false;
        }
        if ("".equals(sPassword)) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            password.requestFocus();
            return false;
        }
        if ("".equals(sRepassword)) {
            Toast.makeText(getActivity(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
            repassword.requestFocus();
            return false;
        }
        if (sPhone.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            email.requestFocus();
            return false;
        }
        if (!sPassword.equals(sRepassword)) {
            Toast.makeText(getActivity(), "密码与确认密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return result;
    }
    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one message
     * appears; for example, an empty code together with an empty password reports the code. Along
     * the way it copies the trimmed inputs into the fields that register sends.
     */
    private boolean validate() {
        boolean result = true;
        sPhone = email.getText().toString().trim();
        sPassword = password.getText().toString().trim();
        sRepassword = repassword.getText().toString().trim();
        mCode = code_edit.getText().toString().trim();
        if ("".equals(sPhone)) {
            Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(mCode)) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(sPassword)) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            password.requestFocus();
            return false;
        }
        if ("".equals(sRepassword)) {
            Toast.makeText(getActivity(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
            repassword.requestFocus();
            return false;
        }
        // The length is checked only after every field is known to be non-empty.
        if (sPhone.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            email.requestFocus();
            return false;
        }
        // The passwords are compared after trimming, so "abc " and "abc" count as a match.
        if (!sPassword.equals(sRepassword)) {
            Toast.makeText(getActivity(), "密码与确认密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The terms checkbox is checked last, so every input error is reported before the
        // agreement prompt.
        if (!have_read_chk.isChecked()) {
            Toast.makeText(getActivity(), "请阅读并同意聚视用户条款及用户隐私条款", Toast.LENGTH_SHORT).show();
            return false;
        }

        return result;
    }

    /**
     * 倒计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (code_tv != null) {
                code_tv.setText("获取验证码");
                code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (code_tv != null) {
                // The cast applies to the milliseconds before the division. For example, 45,500 ms
                // becomes 45, minus 1 gives 44 seconds shown.
                code_tv.setText(((int) millisUntilFinished / 1000 - 1)
                        + "秒后重新获取");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching the button after the fragment
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the same page name that onResume started, so the analytics timing spans each
        // visible period.
        StatService.onPageEnd(getActivity(), "注册");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "注册");
    }
}
