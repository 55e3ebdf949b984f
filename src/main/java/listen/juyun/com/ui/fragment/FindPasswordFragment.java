/*
 * Password-reset screen: a verification code is first requested for an 11-character phone number,
 * then the phone, code and twice-entered new password are POSTed to USER_FINDPASSWORD. onClick
 * sends the two buttons to getCode and findPassword, each guarded by its own validate method,
 * which also copies the trimmed input into the m* fields that the requests read. After a code is
 * sent, TimeCount disables code_tv and counts down for about 60 seconds before enabling it again.
 * A successful reset posts a LoginEventBean on EventBus and closes the host activity.
 */
package listen.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordFragment extends BaseFragment {

    private static final String TAG = "FindPasswordFragment";
    EditText phone_edit;
    EditText code_edit;
    EditText password_edit;
    EditText repassword_edit;
    TextView code_tv;

    /**
     * Created in initView with a 61000 ms total and 1000 ms ticks; it must exist before getCode's
     * success path calls start.
     */
    private TimeCount mTimer;

    /**
     * Filled by validate or validate2 and read by the requests, so they hold the input as it was
     * at the last validation, not the live text.
     */
    private String mPhone = "";
    private String mCode = "";
    private String mPassword = "";
    private String mRePassword = "";

    public static FindPasswordFragment getInstance(){
        return new FindPasswordFragment();
    }
    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_findpassword;
    }

    @Override
    public void initView() {
        mTimer = new TimeCount(61000, 1000);
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.code_tv) {
            // Each failed-validation branch records the click before returning early, so every
            // click is tracked exactly once.
            if (!validate2()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            getCode();
        } else if (id == R.id.submit_btn) {
            if (!validate()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            findPassword(); //提交
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void findPassword() {
        // Shown before the POST and dismissed in both callbacks; the isShowing check keeps an
        // already closed dialog from being dismissed again.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        Utils.OkhttpPost().url(NetApi.USER_FINDPASSWORD)
                .addParams("phone", mPhone)
                .addParams("yzm", mCode)
                .addParams("password", mPassword)
                .addParams("re_password", mRePassword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，注册失败");
                        if (dialog.isShowing()) dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (dialog.isShowing()) dialog.dismiss();
                        int errcode = Utils.getErrcode(response);
                        String errMsg = Utils.getErrMsg(response);
                        showToast( errMsg);
                        if (errcode == 1) {
                            // The "find_password" tag lets subscribers tell this event apart from
                            // other login events before the host activity is closed.
                            EventBus.getDefault().post(new LoginEventBean("find_password",""));
                            if (getActivity() != null) getActivity().finish();
                        }
                    }
                });
    }


    public void getCode() {
        Utils.OkhttpGet().url(NetApi.URL_GET_CODE)
                .addParams("phone", mPhone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取验证码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "获取验证码返回的数据:" + response);
                        int errcode = Utils.getErrcode(response);
                        String errMsg = Utils.getErrMsg(response);
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        // Only a successful reply disables the button and starts the countdown;
                        // onFinish re-enables it. A failed request leaves the button usable at
                        // once.
                        if (errcode == 1) {
                            code_tv.setEnabled(false);
                            mTimer.start();
                        }
                    }
                });

    }

    /**
     * Checks only the phone: it must be non-blank after trimming and exactly 11 characters long.
     * On failure focus goes back to the phone field.
     */
    private boolean validate2() {
        mPhone = phone_edit.getText().toString().trim();

        if ("".equals(mPhone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        if (mPhone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * All four fields are read before any check. They are then tested in order (phone, code,
     * password, confirmation, match) and the first failure shows its toast and returns. A mismatch
     * moves no focus.
     */
    private boolean validate() {
        mPhone = phone_edit.getText().toString().trim();
        mCode = code_edit.getText().toString().trim();
        mPassword = password_edit.getText().toString().trim();
        mRePassword = repassword_edit.getText().toString().trim();

        if ("".equals(mPhone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        if (mPhone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        if ("".equals(mCode)) {
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            code_edit.requestFocus();
            return false;
        }

        if ("".equals(mPassword)) {
            Toast.makeText(mContext, "请设置密码", Toast.LENGTH_SHORT).show();
            password_edit.requestFocus();
            return false;
        }
        if ("".equals(mRePassword)) {
            Toast.makeText(mContext, "请再次输入密码", Toast.LENGTH_SHORT).show();
            repassword_edit.requestFocus();
            return false;
        }
        if (!mPassword.equals(mRePassword)) {
            Toast.makeText(mContext, "再次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * 计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Null-checked because the timer can fire after the view is gone.
            if (code_tv != null) {
                code_tv.setText("获取验证码");
                code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (code_tv != null) {
                // The cast applies to millisUntilFinished before dividing. With a 61000 ms total
                // the first tick comes near 61000, so 61 - 1 shows 60; a tick at 30500 shows 30 -
                // 1 = 29.
                code_tv.setText((int) millisUntilFinished / 1000 - 1 + "秒后重新获取");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    //百度统计
    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onResume so that each visit is recorded as one matched
        // pair.
        StatService.onPageEnd(getActivity(), "修改密码");
    }

    //百度统计
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "修改密码");

    }
}
