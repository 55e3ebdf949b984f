/*
 * Registers an account by phone number. The user requests a verification code, enters the password
 * twice, ticks the agreement and submits. onClick routes each tap. The code request goes through
 * checkPhone, and registration runs only after validate, which copies the field values into
 * sPhone, sPassword, sRepassword and mCode for the request to read. After a code response with a
 * non-zero errcode, a TimeCount countdown disables the code button and re-enables it at the end.
 * Page start and end are reported to StatService on resume and pause.
 */
package listen.juyun.com.ui.fragment;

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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.CommonWebActivity;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class RegisterFragment extends BaseFragment implements View.OnClickListener{

	private static final String TAG = "RegisterFragment";
	EditText code_edit;
	EditText email;
	EditText password;
	EditText repassword;
	CheckedTextView have_read_chk;
	TextView code_tv;

	/**
	 * These hold the last values read by checkPhone or validate; getCode and register send them as
	 * they stand.
	 */
	private String sPhone = "";
	private String sPassword = "";
	private String sRepassword = "";
	private String mCode = "";

	private TimeCount mTimer;

	public static RegisterFragment getInstance() {
		return new RegisterFragment();
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.jushi_fragment_register;
	}

	@Override
	public void init() {
		email = (EditText)rootView.findViewById(R.id.email);
		code_edit = (EditText)rootView.findViewById(R.id.code_edit);
		password = (EditText)rootView.findViewById(R.id.password);
		repassword = (EditText)rootView.findViewById(R.id.repassword);
		have_read_chk = (CheckedTextView)rootView.findViewById(R.id.have_read_chk);
		code_tv = (TextView)rootView.findViewById(R.id.code_tv);

		rootView.findViewById(R.id.code_tv).setOnClickListener(this);
		rootView.findViewById(R.id.regButton).setOnClickListener(this);
		rootView.findViewById(R.id.role_tv).setOnClickListener(this);
		rootView.findViewById(R.id.have_read_chk).setOnClickListener(this);
		// The countdown runs 61 s in 1 s ticks, so the first label reads 60 seconds.
		mTimer = new TimeCount(61000, 1000);
	}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.code_tv) {
	            sPhone = checkPhone();
	            // checkPhone returns null on failure, which TextUtils.isEmpty also rejects, so no
	            // request is sent.
	            if (!TextUtils.isEmpty(sPhone)){
		            getCode();
	            }
        } else if (id == R.id.regButton) {
				if (validate()){
					register();
				}
        } else if (id == R.id.role_tv) {
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("url", NetApi.USER_REGISTER_PROTOCAL);
                startActivity(intent);
        } else if (id == R.id.have_read_chk) {
		        // CheckedTextView does not change state on click by itself; validate reads the
		        // state set here.
		        have_read_chk.toggle();
        }
        // Every click is reported to the auto-track helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

	/**
	 * 检查手机号码填写
	 * @return 电话号码
	 */
	private String checkPhone() {
		// Only emptiness and length are checked after trimming the ends. "  13800000000  " trims
		// to 11 characters and passes, while inner spaces count toward the length.
		String email = this.email.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			showToast("手机号码不能为空");
			return null;
		}

		if (email.length() != 11) {
			showToast("请输入正确的手机号");
			return null;
		}

		return email;
	}

	/**
	 * 获取验证码
	 */
	public void getCode() {

		Utils.OkhttpGet()
				.url(NetApi.URL_GET_CODE)
				.addParams("phone", sPhone)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						showToast("网络异常，获取验证码失败");
					}

					@Override
					public void onResponse(String response, int i) {
						LogUtil.e(TAG, "获取验证码返回的数据:" + response);
						// The server message is always shown. Any errcode other than 0 starts the
						// countdown; 0 leaves the button enabled.
						int errcode = Utils.getErrcode(response);
						String errMsg = Utils.getErrMsg(response);
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
						if (errcode != 0) {
							code_tv.setEnabled(false);
							mTimer.start();
						}
					}
				});
	}

	private void register(){
		// The progress dialog is dismissed in both callbacks. Code 1 closes the hosting activity;
		// otherwise the screen stays with the server message shown.
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.show();
		PostFormBuilder pBuilder = (PostFormBuilder) Utils.OkhttpPost().url(NetApi.USER_REGISTER);
		pBuilder.addParams("phone",sPhone)
				.addParams("password", sPassword)
				.addParams("re_password", sRepassword)
				.addParams("yzm", mCode)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						showToast("网络异常，注册失败");
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onResponse(String response, int i) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						int code = Utils.getErrcode(response);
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

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

	@Override
    public void initListener() {

    }

	/**
	 * 验证输入内容是否合法
	 */
	private boolean validate2() {
		// Same checks as validate but without the code and agreement checks, and with focus moved
		// to the phone field on an empty phone.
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
		return true;
	}
	
	/**
	 * 验证输入内容是否合法
	 */
	private boolean validate() {
		// The fields are copied even when a check fails. The checks run in order and only the
		// first failure is shown. For example, an empty phone and an empty code report only the
		// phone.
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

		if (sPhone.length() != 11) {
			Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			email.requestFocus();
			return false;
		}

		if (!sPassword.equals(sRepassword)) {
			Toast.makeText(getActivity(), "密码与确认密码不一致", Toast.LENGTH_SHORT).show();
			return false;
		}

		// The agreement checkbox is checked last, so it is reported only when every field is
		// valid.
		if (!have_read_chk.isChecked()) {
			Toast.makeText(getActivity(), "请阅读并同意聚视用户条款及用户隐私条款", Toast.LENGTH_SHORT).show();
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
		// Pairs with onPageStart in onResume under the same page label.
		StatService.onPageEnd(getActivity(), "注册");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "注册");
	}

	/**
	 * 定义一个倒计时的内部类
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The timer can outlive the view binding, so the label is touched only if it exists.
			if (code_tv != null) {
				code_tv.setText("获取验证码");
				code_tv.setEnabled(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (code_tv != null) {
				// The cast applies before the division. At 61000 ms left the label shows 61 − 1 =
				// 60 seconds, and at 2000 ms it shows 1.
				code_tv.setText((int)millisUntilFinished / 1000 - 1 + "秒后重新获取");
			}
		}
	}
}
