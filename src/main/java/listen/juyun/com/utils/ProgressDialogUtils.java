/*
 * Builds and shows indeterminate progress dialogs whose content is a custom layout holding a
 * message text view, and can change that message later.
 */
package listen.juyun.com.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import listen.juyun.com.R;

/**
 * [进度条提示]
 */
public class ProgressDialogUtils {

	public static ProgressDialog creatProgressDialog(Context context,String msg,boolean cancel){
		ProgressDialog progressDialog = createProgressDialog(context, cancel);
		View dialogView = View.inflate(context, R.layout.jushi_loading_dialog2, null);
		((TextView)dialogView.findViewById(R.id.message_tv)).setText(msg);
		// The dialog is shown before its content is set, because its own layout is installed
		// during the first show and would otherwise replace the custom view.
		progressDialog.show();
		progressDialog.setContentView(dialogView);
		return progressDialog;
	}
	
	public static ProgressDialog creatProgressDialog(Context context,int msgId,boolean cancel){
		ProgressDialog progressDialog = createProgressDialog(context, cancel);
		View dialogView = View.inflate(context, R.layout.jushi_loading_dialog2, null);
		((TextView)dialogView.findViewById(R.id.message_tv)).setText(msgId);
		progressDialog.show();
		progressDialog.setContentView(dialogView);
		return progressDialog;
	}
	

	public static void updateProgressMessage(ProgressDialog progressDialog,int msgId){
		if(progressDialog!=null){
			// Works only on dialogs built here, whose content holds message_tv; a null dialog is
			// ignored.
			TextView messageTv = (TextView) progressDialog.getWindow().getDecorView().findViewById(R.id.message_tv);
			messageTv.setText(msgId);
		}
	}

	private static ProgressDialog createProgressDialog(Context context, boolean cancel) {
		ProgressDialog progressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
		// The one flag controls both back-button cancelling and cancelling by touching outside.
		progressDialog.setCancelable(cancel);
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(cancel);
		return progressDialog;
	}
}
