/*
 * Runs a password reset in two steps: request an SMS code for a phone number, then submit the
 * phone, the code and a repeated new password. Each button goes through onClick, which first
 * validates the input fields into the m* fields. getCode and findPassword read those fields, so
 * they rely on validate2 or validate having just run. After a code is sent, TimeCount disables the
 * code button and counts down on it. A successful reset posts a LoginEventBean on EventBus and
 * closes the activity.
 */
package tide.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.getSmsCode;

import calberia.app.zsqd.R;

public class FindPasswordFragment extends BaseFragment {

    private static final String TAG = "FindPasswordFragment";
    EditText code_edit;
    TextView code_tv;
    /**
     * Created in initView and started only after the server accepts a code request, so initView
     * must have run before that response arrives.
     */
    private TimeCount mTimer;
    EditText password_edit;
    EditText phone_edit;
    EditText repassword_edit;
    /**
     * These cached inputs stay empty until a validation method fills them from the edit fields.
     */
    private String mPhone = "";
    private String mCode = "";
    private String mPassword = "";
    private String mRePassword = "";

    public FindPasswordFragment() {
    }

    public static FindPasswordFragment getInstance() {
        return new FindPasswordFragment();
    }


    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // The countdown runs 61000 ms in total, with one tick per 1000 ms.
        mTimer = new TimeCount(61 * 1000, 1000);
    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_findpassword;
    }

    /**
     * The tracker runs exactly once per click: early returns call it before leaving, and other
     * paths call it after the switch. Ids not listed do nothing but are still tracked.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                if (!validate2()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                getCode();
                break;
            case R.id.submit_btn:
                if (!validate()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                findPassword();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void findPassword() {
        // The dialog is shown before the request and dismissed in both callbacks. The isShowing
        // guard avoids dismissing it twice.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        Utils.OkhttpPost().url(NetApi.USER_FINDPASSWORD)
                .addParams("phone", mPhone)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("yzm", mCode)
                .addParams("password", mPassword)
                .addParams("re_password", mRePassword)
                .build().execute(new StringCallback() {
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
                int code = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                showToast(errMsg);
                if (code == 1) {
                    // The event is posted before finish, so subscribers learn of the
                    // "find_password" result even though this screen closes.
                    EventBus.getDefault().post(new LoginEventBean("find_password", ""));
                    if (getActivity() != null) getActivity().finish();
                }
            }
        });
    }

    // 获取验证码
    public void getCode() {
        // If encoding throws, the token keeps its initial value and the request is still sent.
        String token = "";
        try {
            token = getSmsCode.getCode(mPhone);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.OkhttpGet().url(NetApi.URL_GET_CODE).addParams("phone", mPhone).addParams("token", token).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，获取验证码失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, "获取验证码返回的数据:" + response);
                int code = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                if (code == 1) {
                    // The button is disabled only on code 1, and TimeCount.onFinish re-enables it.
                    // On any other code it stays clickable for a retry.
                    code_tv.setEnabled(false);
                    mTimer.start();
                }
            }
        });
    }

    /**
     * Checks only the phone: it must be non-empty and exactly 11 characters after trimming, with
     * no digit check. For example, "1380013800" has 10 characters and is rejected.
     */
    private boolean validate2() {
        mPhone = phone_edit.getText().toString().trim();
        if ("".equals(mPhone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        } else if (mPhone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证
     */
    private boolean validate() {

        // All four fields are read first. The checks then run in order, the first failure wins,
        // and focus moves to the field that failed.
        mPhone = phone_edit.getText().toString().trim();
        mCode = code_edit.getText().toString().trim();
        mPassword = password_edit.getText().toString().trim();
        mRePassword = repassword_edit.getText().toString().trim();

        if ("".equals(mPhone)) {
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        } else if (mPhone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            phone_edit.requestFocus();
            return false;
        } else if ("".equals(mCode)) {
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            code_edit.requestFocus();
            return false;
        } else if ("".equals(mPassword)) {
            Toast.makeText(mContext, "请设置密码", Toast.LENGTH_SHORT).show();
            password_edit.requestFocus();
            return false;
        } else if ("".equals(mRePassword)) {
            Toast.makeText(mContext, "请再次输入密码", Toast.LENGTH_SHORT).show();
            repassword_edit.requestFocus();
            return false;
        } else if (!mPassword.equals(mRePassword)) {
            Toast.makeText(mContext, "再次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),"修改密码");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"修改密码");
    }

    /**
     * As a non-static inner class, it reads the fragment's code_tv on every callback.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check is needed because unbind clears code_tv while the timer may still be
            // running.
            if (code_tv != null) {
                code_tv.setText("获取验证码");
                code_tv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (code_tv != null) {
                // The cast applies to millisUntilFinished before the integer division. At 30500 ms
                // left this gives 30500 / 1000 - 1 = 29, shown as "29秒后重新获取".
                code_tv.setText((int) millisUntilFinished / 1000 - 1 + "秒后重新获取");
            }
        }
    }
}
