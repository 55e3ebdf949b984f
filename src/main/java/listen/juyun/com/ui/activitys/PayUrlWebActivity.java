/*
 * Loads a payment URL with the session id appended and shows it in a WebView inside the
 * BaseActivity layout. initView does all the work: it reads the payUrl and uid extras and, when
 * payUrl is non-empty, enables JavaScript, wires the back button and installs a WebChromeClient.
 * That client hides the loading overlay once progress reaches 80 and turns JavaScript alerts into
 * native dialogs. Without a payUrl, it hides the overlay and shows a toast instead of loading
 * anything.
 */
package listen.juyun.com.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.utils.LogUtil;

public class PayUrlWebActivity extends BaseActivity implements View.OnClickListener{
	private String payUrl;
	private WebView wPayPage;
	private RelativeLayout payurl_loadingView;
	private RelativeLayout payurl_back;
	private TextView     title;
	private AlertDialog finishAlert;
	private int sessionid;
	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public int setLayoutId() {
		return R.layout.jushi_activity_payurlweb;
	}

	@Override
	public void initView() {
		wPayPage=(WebView) findViewById(R.id.payurl_detail_webview);
		payurl_back=(RelativeLayout) findViewById(R.id.rl_back);
		title=(TextView) findViewById(R.id.title_name);
		title.setText("支付");
		payurl_loadingView=(RelativeLayout) findViewById(R.id.payurl_loadingView);
		Intent intent=getIntent();
		payUrl=intent.getStringExtra("payUrl");
		// parseInt throws NumberFormatException when uid is missing or not a decimal integer;
		// that case is treated as having no payment information.
		try {
			sessionid=Integer.parseInt(intent.getStringExtra("uid"));
		} catch (NumberFormatException e) {
			payUrl=null;
		}
		if(null!=payUrl&&!payUrl.equals("")){
			wPayPage.getSettings().setJavaScriptEnabled(true);
			// For example, payUrl "/pay" with uid "42" loads "/pay?session=42".
			wPayPage.loadUrl(Uri.parse(payUrl).buildUpon().appendQueryParameter("session", String.valueOf(sessionid)).build().toString());
			payurl_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			wPayPage.setWebChromeClient(new WebChromeClient(){
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);

				}

				// All the openFileChooser overloads lead to the two-argument version, which does
				// nothing. File inputs on the page therefore get no chooser, and uploadMsg is
				// never called.
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					openFileChooser(uploadMsg, "");
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
					openFileChooser(uploadMsg, acceptType);
				}

				// 不处理文件选择
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

				}

				@Override
				public void onHideCustomView() {
				}

				@Override
				public void onShowCustomView(View view, CustomViewCallback callback) {
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Window progress runs from 0 to 10000, so the page's 0 to 100 value is scaled
					// by 100. For example, 80 becomes 8000, the same point at which the overlay is
					// hidden.
					setProgress(100 * newProgress);
					if (newProgress>=80) {
						payurl_loadingView.setVisibility(View.GONE);
					}
				}
				@Override
				public boolean onJsAlert(WebView view, String url,String message, JsResult result) {
					LogUtil.i("resu.......", "js result->"+message);
					dialog(message).show();
					// Confirming and returning true tells the WebView the alert was handled, so
					// the page's script continues at once while the native dialog stays open.
					result.confirm();
					return true;
				}



			});
		}else{
			payurl_loadingView.setVisibility(View.GONE);
			Toast.makeText(this, "无支付信息！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each call builds a new dialog and overwrites finishAlert with it. Its only button dismisses
	 * the dialog.
	 */
	protected AlertDialog dialog(String message) {
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setMessage(message);
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		finishAlert = dialog.create();
		return finishAlert;
	}
	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void init() {

	}
}
