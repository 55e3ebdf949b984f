/*
 * Shows an update prompt for the Version passed in the launching intent's "version_extra" and,
 * when the user confirms, downloads the update while showing progress in a custom notification.
 * onCreate reads the extra and either finishes at once or builds the dialog. The cancel button, a
 * dialog cancel and the update button each also finish the activity. The update path first posts
 * notification id 0, then hands the download URL and downloadHandler to DownLoadUtil, whose
 * messages update or cancel that same notification and toast the outcome.
 */
package com.calberia.juxian.activity.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.bean.Version;
import com.calberia.juxian.util.DownLoadUtil;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.ToastUtils;

public class DialogActivity extends Activity {

	protected static final String LOG_TAG = "DialogActivity";

	public static final int WHAT_DOWNLOAD_FAILED = 15;

	/**
	 * Message codes matched by downloadHandler's switch; any other what value is ignored.
	 */
	private static final int WHAT_DOWNLOAD_SUCCESS = 1;
	private static final int WHAT_DOWNLOAD_PROGRESS = 0;

	// download相关
	private Notification notification;

	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	private NotificationManager notificationManager;

	private Version version;

	/**
	 * Reads notification and notificationManager, so it depends on showDownloadNotification having
	 * run before DownLoadUtil is handed this handler.
	 */
	private Handler downloadHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WHAT_DOWNLOAD_PROGRESS:
					// msg.obj must be an Integer percentage; it fills both the text and a progress
					// bar whose maximum is 100, so 42 shows "42%" and a bar 42/100 full.
					notification.contentView.setTextViewText(R.id.content_view_text1, (Integer) msg.obj
							+ "%");
					notification.contentView.setProgressBar(R.id.content_view_progress, 100,
							(Integer) msg.obj, false);
					// Id 0 is the same id showDownloadNotification posts, so this replaces that
					// notification in place instead of adding another.
					notificationManager.notify(0, notification);
					break;
				case WHAT_DOWNLOAD_FAILED:
					ToastUtils.displayToast(DialogActivity.this, R.string.juxian_download_fail);
					break;
				case WHAT_DOWNLOAD_SUCCESS:
					ToastUtils.displayToast(DialogActivity.this, R.string.juxian_download_success);
					// Removes the id-0 progress notification once the download succeeds.
					notificationManager.cancel(0);
					break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();

		Intent intent = getIntent();

		if(intent != null){
			version = intent.getParcelableExtra("version_extra");
		}

		// With no extra, or no intent at all, the activity closes without showing anything.
		if(version == null){
			finish();
		}else{
			showUpdateDialog();
		}
	}

	private void showUpdateDialog() {
		View dialogView = View.inflate(this,R.layout.juxian_update_dialog_layout,null);
		TextView titleTv = dialogView.findViewById(R.id.title_tv);
		TextView descTv = dialogView.findViewById(R.id.desc_tv);
		Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
		Button updateBtn = dialogView.findViewById(R.id.update_btn);
		// The version string is inserted into the formatted title resource.
		String title = getString(R.string.juxian_update_desc, version.getVersion());
		descTv.setText(version.getLog());
		titleTv.setText(title);
		final Dialog dialog = new Dialog(this,R.style.juxian_dialog);
		dialog.setCancelable(true);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				// The activity only hosts the dialog, so it is closed along with it.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload(version.getUpdate());
				LogUtils.i("DialogActivity", "下载地址:" + version.getUpdate());
				dialog.dismiss();
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setContentView(dialogView);
		dialog.show();
	}

	protected void startDownload(String download) {
		String sdcardDirectory = Environment.getExternalStorageState();
		// Only the MEDIA_UNMOUNTED state is refused; any other storage state still starts the
		// download.
		if (sdcardDirectory.equals(Environment.MEDIA_UNMOUNTED)) {
			ToastUtils.displayToast(DialogActivity.this, R.string.juxian_sdcard_unavailable);
		} else {
			showDownloadNotification();
			DownLoadUtil.downLoadAndInstallApk(download, getApplicationContext(), downloadHandler);
		}
	}

	private void showDownloadNotification() {
		// Sets up the fields downloadHandler later updates.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.mipmap.juxian_ic_launcher;
		notification.tickerText = getString(R.string.juxian_download_noti);
		notification.contentView = new RemoteViews(getPackageName(), R.layout.juxian_content_view);
		// The content intent wraps an empty Intent with request code 0.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		notificationManager.notify(0, notification);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
