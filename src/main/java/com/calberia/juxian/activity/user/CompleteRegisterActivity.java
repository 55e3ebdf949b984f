/*
 * Finishes account creation for a user who arrives with third-party identity extras (open id,
 * nickname, avatar URL) by collecting a phone number, an SMS verification code and an enterprise
 * code. Clicks are routed through onClick: the send-code button validates the phone and posts a
 * signed code request, then locks itself behind SendCodeTimer. The register button validates all
 * three inputs into fields and posts them together with the identity extras. A response with
 * status 200 stores the returned login data in the default SharedPreferences, opens the home
 * screen and closes this activity. Fields shared across these steps are written by the validators
 * before each request reads them.
 */
package com.calberia.juxian.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.other.CommonWebActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateUtil;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 微信登录后填写手机号和企业码，完成用户注册
 */

public class CompleteRegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

	private String tag = "CompleteRegisterActivity";
	/**
	 * Explicit reference to this activity, passed wherever a Context is needed, including from
	 * inside the anonymous callbacks.
	 */
	private CompleteRegisterActivity context = CompleteRegisterActivity.this;
	private SharedPreferences preferences;

	/**
	 * Holds whichever wait dialog was created last; each request replaces it, so
	 * dismissProgressDialog only ever closes the most recent one.
	 */
	private ProgressDialog progressDialog = null;
	private String headImgUrl;
	private String nickname;
	private String openId;
	/**
	 * Filled as a side effect of checkPhoneInput or checkRegisterInput; the requests read it
	 * afterwards, so validation must run first.
	 */
	private String phone;
	private String verifyCode;
	private String enterpriseCode;

	private TextView topBackIcon;
	private TextView topTitle;
	private TextView topCancel;

	private EditText phoneEditText;
	private EditText codeEditText;
	private EditText enterpriseCodeEditText;
	private TextView sendCodeView;
	private TextView enterpriseCodeHintView; // 企业码获取指南
	private TextView registerView;
	private LinearLayout codeLayout;
	private LinearLayout enterpriseCodeLayout;

	private SendCodeTimer sendCodeTimer;

	// 隐藏等待框
	private void dismissProgressDialog() {
		// The null check covers clicks that never opened a dialog, and the isShowing check makes
		// repeated calls harmless.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_activity_complete_register);
		Intent intent = getIntent();
		// Any extra that is absent stays null and is still posted as a body parameter in
		// submitRegister.
		if (intent != null) {
			headImgUrl = intent.getStringExtra("head_img_url");
			nickname = intent.getStringExtra("third_nickname");
			openId = intent.getStringExtra("open_id");
		}
		initViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		sendCodeTimer.cancel();
		super.onDestroy();
	}

	private void initViews() {
		topBackIcon = (TextView) findViewById(R.id.top_back_iv);
		topBackIcon.setTypeface(IconfontUtils.getTypeface(context));
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("完成注册");
		topCancel = (TextView) findViewById(R.id.top_cancel);

		phoneEditText = (EditText) findViewById(R.id.complete_register_phone_et);
		codeEditText = (EditText) findViewById(R.id.complete_register_code_et);
		enterpriseCodeEditText = (EditText) findViewById(R.id.complete_enterprise_code_et);
		sendCodeView = (TextView) findViewById(R.id.complete_register_send_code_tv);
		enterpriseCodeHintView = (TextView) findViewById(R.id.complete_enterprise_get_code_tv);
		registerView = (TextView) findViewById(R.id.complete_register_tv);
		codeLayout = (LinearLayout) findViewById(R.id.complete_register_code_layout);
		enterpriseCodeLayout = (LinearLayout) findViewById(R.id.complete_enterprise_code_layout);

		// 61 seconds in steps of one second; onTick subtracts one second from the displayed value,
		// so the visible countdown starts at about 60.
		sendCodeTimer = new SendCodeTimer(61000, 1000);
	}

	/**
	 * 设置监听事件
	 */
	private void setListeners() {
		topBackIcon.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		enterpriseCodeHintView.setOnClickListener(this);
		registerView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_back_iv) {
			finish();
		} else if (id == R.id.complete_register_send_code_tv) {
			requestVerifyCode(); // 点击发送验证码
		} else if (id == R.id.complete_enterprise_get_code_tv) {
			String title = "企业码获取指南";
			String url = "http://portal.example/h5/qiyema.html";
			CommonWebActivity.start(context,title,url); // 企业码获取指南
		} else if (id == R.id.complete_register_tv) {
			submitRegister();
		}
		// Reports every click, whichever branch ran, to the analytics helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 提交注册
	 */
	private void submitRegister() {
		// On success this also copies the trimmed phone, verification code and enterprise code
		// into fields, which the parameters below read.
		if (!checkRegisterInput()) return;
		progressDialog = ProgressDialogUtils.creatProgressDialog(context, "正在绑定...", true);
		RequestParams params = new RequestParams(Constants.URL_WX_REGISTER);
		params.addBodyParameter("openid", openId);
		params.addBodyParameter("nick_name", nickname);
		params.addBodyParameter("photo", headImgUrl);
		params.addBodyParameter("platform", "weixin");
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("code", verifyCode);
		// The enterprise code typed by the user is sent under the name token.
		params.addBodyParameter("token", enterpriseCode);
		x.http().post(params, new Callback.CommonCallback<String>() {

			private String message ;
			// Starts at -1; optInt returns 0 when status is missing, so either way a malformed
			// reply is treated as a failure.
			private int status = -1;// 状态值

			@Override
			public void onSuccess(String result) {
				handleResponse(result);
			}
			public void handleResponse(String resultStr) {
				// The dialog is closed here, before the reply is parsed.
				dismissProgressDialog();
				// 响应中含有token和sessionid，不写入日志
				LogUtils.i(tag, "请求地址:" + Constants.URL_WX_REGISTER);
				if (resultStr == null) {
					ToastUtils.displayToast(context, "提交失败，请重试");
					return;
				}
				try {
					JSONObject jObject = new JSONObject(resultStr.toString());
					// getString throws JSONException if message is missing, so a reply without it
					// ends in the catch block, which shows a failure toast.
					message = jObject.getString("message");
					status = jObject.optInt("status");
					if (status == 200) {
						ToastUtils.displayCenterToast(context, "绑定成功!");
						JSONObject resultObject = jObject.getJSONObject("result");
						String id = resultObject.getString("id");
						String username = resultObject.getString("username");
						String token = resultObject.getString("token");
						// This local shadows the phone field, so the stored number is the one the
						// server returned, not the one typed.
						String phone = resultObject.getString("phone");
						String session_id = resultObject.getString("sessionid");
						String company_name = resultObject.getString("company");

						// 登录成功后，将所有用户信息保存到SharedPreferences
						preferences = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("login_state", true); //保存登录状态
						editor.putString("id", id); // 用户的id
						editor.putString("username", username); // 用户名
						editor.putString("token", token);
						editor.putString("session_id", session_id); // sessionid
						editor.putString("company", company_name); // 公司的名字
						editor.putString("phone", phone);// 手机号
						// commit writes synchronously, so the login state is on disk before the
						// home screen is opened.
						editor.commit();

						JumpManager.jumpToHome(context);
						// Finishing removes this activity, so the back key from home does not
						// return to the registration form.
						finish();
					}else {
						ToastUtils.displayCenterToast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.displayToast(context, "提交失败，请重试");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				dismissProgressDialog();
			}
		});

	}
	/**
	 * 验证资料填写
	 */
	private boolean checkRegisterInput() {
		// Each value is trimmed; an input of only spaces becomes empty and is rejected by the
		// isNull checks below.
		phone = phoneEditText.getText().toString().trim();
		verifyCode = codeEditText.getText().toString().trim();
		enterpriseCode = enterpriseCodeEditText.getText().toString().trim();
		if (CommonUtils.isNull(phone)) {
			ToastUtils.displayToast(context, "请您输入手机号码");
			phoneEditText.requestFocus();
			return false;
		}
		if (!CommonUtils.isMobileNO(phone)) {
			ToastUtils.displayToast(context, "手机号码格式不正确");
			phoneEditText.requestFocus();
			return false;
		}
		if (CommonUtils.isNull(verifyCode)) {
			ToastUtils.displayToast(context, "验证码不能为空");
			return false;
		}

		if (CommonUtils.isNull(enterpriseCode)) {
			ToastUtils.displayToast(context, "企业码不能为空");
			enterpriseCodeEditText.requestFocus();
			return false;
		}
		return true;
	}


	/**
	 * 获取用户输入的手机号码，请求服务器获取验证码
	 */
	private void requestVerifyCode() {
		if (!checkPhoneInput())
			return;
		progressDialog = ProgressDialogUtils.creatProgressDialog(context, "发送中...", true);
		// The signature depends on the phone and the current date formatted yyyyMMdd, for example
		// 20240105, so it changes daily.
		String date = DateUtil.timeStamp2Date(DateUtil.timeStamp(), "yyyyMMdd");
		String access_token = Util.getCodeSign(phone, date);

		RequestParams params = new RequestParams(Constants.URL_GET_CODE);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("access_token", access_token);
		x.http().post(params, new Callback.CommonCallback<String>() {

			private String message;
			private int status = -1;

			@Override
			public void onSuccess(String result) {
				handleResponse(result);
			}

			public void handleResponse(String resultStr) {

				LogUtils.i(tag, "获取验证码返回的json" + resultStr);
				if (resultStr == null) {
					ToastUtils.displayToast(context, "获取验证码失败，请重试");
					return;
				}
				try {
					JSONObject jObject = new JSONObject(resultStr.toString());
					message = jObject.getString("message");
					status = jObject.optInt("status");
					if (status == 200) {
						// The button is re-enabled only by SendCodeTimer.onFinish, which prevents
						// repeated requests during the countdown.
						sendCodeView.setEnabled(false);
						sendCodeTimer.start();
					}else {
						// A non-200 reply leaves the button enabled so the user can retry at once.
						ToastUtils.displayToast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.displayToast(context, "获取验证码失败，请重试");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// onFinished runs after success, error or cancellation, so the dialog is closed on
				// every path of this request.
				dismissProgressDialog();
			}

		});
	}

	/*
	 * 验证手机号输入是否合法
	 */
	private boolean checkPhoneInput() {
		// Overwrites the shared phone field, which requestVerifyCode then sends.
		phone = phoneEditText.getText().toString().trim();
		if (CommonUtils.isNull(phone)) {
			ToastUtils.displayToast(context, "请您输入手机号码");
			phoneEditText.requestFocus();
			return false;
		}
		if (!CommonUtils.isMobileNO(phone)) {
			ToastUtils.displayToast(context, "手机号码格式不正确");
			phoneEditText.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 计时器
	 */
	private class SendCodeTimer extends CountDownTimer {

		public SendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the original label and re-enables the button that the successful code
			// request disabled.
			sendCodeView.setText("获取验证码");
			sendCodeView.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The arithmetic runs before the string is appended because + associates left to
			// right: 61000 ms remaining shows 60, 30500 shows 29, and 1500 shows 0.
			sendCodeView.setText((millisUntilFinished / 1000) - 1 + "秒后重新获取");
		}
	}

}
