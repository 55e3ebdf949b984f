/*
 * Builds indeterminate ProgressDialogs that use the CustomProgressDialog style and whose body is
 * replaced by the loading_dialog2 layout, so the text sits in that layout's message_tv and not in
 * the dialog's own message field. Both public creators get cancel settings from the shared private
 * factory, show the dialog, then swap in the inflated view. updateProgressMessage later finds the
 * same message_tv through the dialog window.
 */
package tide.juyun.com.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import calberia.app.zsqd.R;

public class ProgressDialogUtils {
	
	/**
	 * 创建ProgressDialog
	 * @param context
	 * @return
	 */
	public static ProgressDialog creatProgressDialog(Context context,String msg,boolean cancelable){
		ProgressDialog loadingDialog = createProgressDialog(context, cancelable);
		
		View view = View.inflate(context, R.layout.loading_dialog2, null);
		TextView tv_text = (TextView)view.findViewById(R.id.message_tv);
		tv_text.setText(msg);
		// show() comes before setContentView because ProgressDialog builds its own content when
		// first created, which would replace a view set earlier.
		loadingDialog.show();
		loadingDialog.setContentView(view);
		return loadingDialog;
	}

	/**
	 * 创建ProgressDialog对象
	 *
	 * @param context
	 * 上下文
	 * @return
	 */
	public static ProgressDialog creatProgressDialog(Context context, int message,boolean cancelable) {
		ProgressDialog loadingDialog = createProgressDialog(context, cancelable);
		
		View view = View.inflate(context, R.layout.loading_dialog2, null);
		TextView tv_text = (TextView)view.findViewById(R.id.message_tv);
		// Here message is a string resource id, resolved by TextView.setText(int).
		tv_text.setText(message);
		loadingDialog.show();
		loadingDialog.setContentView(view);
		return loadingDialog;
	}
	
	/**
	 * 更新ProgressDialog的Message
	 *
	 * @param loadingDialog
	 * @param message
	 */
	public static void updateProgressMessage(ProgressDialog loadingDialog,
									  int message) {
		if (loadingDialog != null) {
			// Works only on dialogs made by the creators above and already shown; any other dialog
			// has no message_tv in its window.
			TextView tvMsg = (TextView)loadingDialog.getWindow().getDecorView().findViewById(R.id.message_tv);

			tvMsg.setText(message);
		}
	}
	
	private static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
		ProgressDialog loadingDialog = new ProgressDialog(context,R.style.CustomProgressDialog);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setIndeterminate(true);
		// One flag drives both back-key cancelling and outside-touch cancelling.
		loadingDialog.setCanceledOnTouchOutside(cancelable);
		return loadingDialog;
	}
}
