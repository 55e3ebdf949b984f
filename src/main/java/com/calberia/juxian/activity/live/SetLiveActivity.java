/*
 * Lets the user set up a watermark logo for live streaming: whether it is shown, which of four
 * corners it occupies, and which image it uses. Every setting is written straight to PrefLogoUtils
 * under the keys "open_logo", "location" and "path" as soon as it changes, so the confirm button
 * only closes the screen. onCreate reads the stored values, builds the views and then attaches the
 * click, checkbox and radio-group listeners, in that order. The logo image comes from the gallery
 * or the camera through a picker dialog. Leaving the screen goes through a confirmation dialog,
 * and both dialogs report back through onDialogEvents.
 */
package com.calberia.juxian.activity.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.PrefLogoUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 直播设置
 */
public class SetLiveActivity extends BaseFragmentActivity implements View.OnClickListener, DialogDismissListener {
	/**
	 * Both fields refer to this instance; the anonymous listeners use activity to pass the outer
	 * instance as the PrefLogoUtils context.
	 */
	private SetLiveActivity activity = this;
	private Context context = this;
	/**
	 * Request codes that onActivityResult uses to tell camera results from gallery results.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	private TextView backView;
	private TextView titleView;
	private ImageView topDeleteView;
	private ImageView leftLogoView;
	private ImageView leftBottomLogoView;
	private ImageView rightLogoView;
	private ImageView rightBottomLogoView;
	private CheckBox logoCheckBox;
	private TextView sureView;
	private RadioGroup locationGroup;
	RadioButton topLeftRadio;
	RadioButton bottomLeftRadio;
	RadioButton topRightRadio;
	RadioButton bottomRightRadio;
	private ImageView addLogoView;
	/**
	 * Nothing assigns this field, so it keeps the int default of 0; the same value is used both to
	 * request the camera permissions and to match their result.
	 */
	private static int REQUEST_PERMISSION;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private DisplayImageOptions displayOptions;

	private ArrayList<UploadEntity> uploadEntities;
	/**
	 * A single shared loader performs every displayImage call, for the preview and for the four
	 * corner views.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_activity_set_live);

		// Stored defaults: "open_logo" is true, "location" is 0 and "path" is null when
		// nothing has been saved yet.
		boolean logoStatue = PrefLogoUtils.getBoolean(activity, "open_logo", true);
		int locationStatue = PrefLogoUtils.getInt(activity, "location", 0);
		String path = PrefLogoUtils.getString(activity, "path", null);
		
		// The stored flag is written back with the value just read; logoStatue keeps that value,
		// so initViews shows the earlier state.
		PrefLogoUtils.setBoolean(activity, "open_logo", logoStatue);
		
		// initViews must run before the listener setup because the listeners use the view fields
		// it assigns; setting the checkbox and radio state before any listener is attached also
		// keeps those initial changes from being written back to preferences.
		initViews(logoStatue, locationStatue,path);
		initListeners(locationStatue,path);
		initLocationListener();
	}

	/**
	 * Looks up the views, loads the stored logo into the preview, sets the checkbox label and
	 * color from the switch state, and checks the radio button and corner view that match the
	 * stored location.
	 */
	private void initViews(boolean logoStatue, int locationStatue,String path) {
		backView = (TextView) findViewById(R.id.my_top_back);
		backView.setTypeface(IconfontUtils.getTypeface(this));
		titleView = (TextView) findViewById(R.id.my_top_title);
		topDeleteView = (ImageView) findViewById(R.id.my_top_delete);
		leftLogoView = (ImageView) findViewById(R.id.iv_logo_left);
		leftBottomLogoView = (ImageView) findViewById(R.id.iv_logo_left_bottom);
		rightLogoView = (ImageView) findViewById(R.id.iv_logo_right);
		rightBottomLogoView = (ImageView) findViewById(R.id.iv_logo_right_bottom);
		logoCheckBox = (CheckBox) findViewById(R.id.my_cb_logo);
		logoCheckBox.setTypeface(IconfontUtils.getTypeface(this));
		topLeftRadio = (RadioButton) findViewById(R.id.live_clarity_rbleft);
		topRightRadio = (RadioButton) findViewById(R.id.live_clarity_rb_right);
		bottomLeftRadio = (RadioButton) findViewById(R.id.live_clarity_rbleft_bottom);
		bottomRightRadio = (RadioButton) findViewById(R.id.live_clarity_rbright_bottom);
		sureView = (TextView) findViewById(R.id.live_set_sure);
		addLogoView = (ImageView) findViewById(R.id.add_logo);
		locationGroup = (RadioGroup) findViewById(R.id.rg_logo_location);
		titleView.setText(R.string.juxian_set_live);
		backView.setVisibility(View.VISIBLE);
		
		if(path==null){
			addLogoView.setImageDrawable(getResources().getDrawable(R.mipmap.juxian_push_logo));
		}else{
			imageLoader.displayImage("file://"+path, addLogoView, displayOptions);
		}
		
		
		// 水印开关
		if (!logoStatue) {
			logoCheckBox.setChecked(false);
			logoCheckBox.setText(R.string.juxian_switch_btn_off);
			logoCheckBox.setTextColor(IconfontUtils.getColor(this, R.color.juxian_gray1));
		} else {
			logoCheckBox.setChecked(true);
			logoCheckBox.setText(R.string.juxian_switch_btn_on);
			logoCheckBox.setTextColor(IconfontUtils.getColor(this, R.color.juxian_theme_color));

		}

		// 水印位置选择
		switch (locationStatue) {
		default:
			topLeftRadio.setChecked(true);
			topLeftRadio.setTextColor(Color.WHITE);
			if(path!=null){
				imageLoader.displayImage("file://"+path, leftLogoView, displayOptions);
			}
			leftLogoView.setVisibility(View.VISIBLE);
			break;
		case 1:
			topLeftRadio.setChecked(true);
			topLeftRadio.setTextColor(Color.WHITE);
			if(path!=null){
				imageLoader.displayImage("file://"+path, leftLogoView, displayOptions);
			}
			leftLogoView.setVisibility(View.VISIBLE);
			break;
		case 2:
			if(path!=null){
				imageLoader.displayImage("file://"+path, rightLogoView, displayOptions);
			}
			topRightRadio.setTextColor(Color.WHITE);
			topRightRadio.setChecked(true);
			// Only topLeftRadio gets its color reset here, because in the default and 1 branches
			// it is the radio this method turns white.
			topLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
			rightLogoView.setVisibility(View.VISIBLE);
			break;
		case 3:
			if(path!=null){
				imageLoader.displayImage("file://"+path, leftBottomLogoView, displayOptions);
			}
			bottomLeftRadio.setTextColor(Color.WHITE);
			bottomLeftRadio.setChecked(true);
			topLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
			leftBottomLogoView.setVisibility(View.VISIBLE);
			break;
		case 4:
			if(path!=null){
				imageLoader.displayImage("file://"+path, rightBottomLogoView, displayOptions);
			}
			bottomRightRadio.setTextColor(Color.WHITE);
			bottomRightRadio.setChecked(true);
			topLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
			rightBottomLogoView.setVisibility(View.VISIBLE);
			break;

		}

	}
	/**
	 * Sends back, confirm and add-logo clicks to this activity's onClick; the checkbox listener
	 * keeps the switch label, its color and the "open_logo" preference in step.
	 */
	private void initListeners(int locationStatue, String path) {
		backView.setOnClickListener(this);
		sureView.setOnClickListener(this);
		addLogoView.setOnClickListener(this);
		logoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					logoCheckBox.setText(R.string.juxian_switch_btn_on);
					logoCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
					PrefLogoUtils.setBoolean(activity, "open_logo", true);
				} else {
					logoCheckBox.setText(R.string.juxian_switch_btn_off);
					logoCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_gray1));
					PrefLogoUtils.setBoolean(activity, "open_logo", false);
				}
				// An anonymous listener is not picked up by the analytics SDK's automatic
				// tracking, so the change is reported to Sensors by hand.
				SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
			}
		});

	}

	/**
	 * Each corner choice shows only the matching preview view, loads the logo into it, turns the
	 * chosen radio white and the other three grey, and stores its code from 1 to 4 under
	 * "location". Any other checked id, such as -1 when the group is cleared, falls back to
	 * top-left and stores 1.
	 */
	private void initLocationListener(){

		locationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.live_clarity_rbleft) {
					leftLogoView.setVisibility(View.VISIBLE);
					leftBottomLogoView.setVisibility(View.GONE);
					rightLogoView.setVisibility(View.GONE);
					rightBottomLogoView.setVisibility(View.GONE);
					
					// The path is read again from preferences on every change, so a logo picked
					// after onCreate also appears in the newly chosen corner.
					String path = PrefLogoUtils.getString(activity, "path", "");
					if(path!=null){
						imageLoader.displayImage("file://"+path, leftLogoView, displayOptions);
					}
					
					topLeftRadio.setTextColor(Color.WHITE);
					topRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					PrefLogoUtils.setInt(activity, "location", 1);
				} else if (i == R.id.live_clarity_rb_right) {
					leftLogoView.setVisibility(View.GONE);
					leftBottomLogoView.setVisibility(View.GONE);
					rightLogoView.setVisibility(View.VISIBLE);
					rightBottomLogoView.setVisibility(View.GONE);
					
					String path = PrefLogoUtils.getString(activity, "path", "");
					if(path!=null){
						imageLoader.displayImage("file://"+path, rightLogoView, displayOptions);
					}
					topRightRadio.setTextColor(Color.WHITE);
					topLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					PrefLogoUtils.setInt(activity, "location", 2);
				} else if (i == R.id.live_clarity_rbleft_bottom) {
					leftLogoView.setVisibility(View.GONE);
					leftBottomLogoView.setVisibility(View.VISIBLE);
					rightLogoView.setVisibility(View.GONE);
					rightBottomLogoView.setVisibility(View.GONE);
					
					String path = PrefLogoUtils.getString(activity, "path", "");
					if(path!=null){
						imageLoader.displayImage("file://"+path, leftBottomLogoView, displayOptions);
					}
					bottomLeftRadio.setTextColor(Color.WHITE);
					topLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					topRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					PrefLogoUtils.setInt(activity, "location", 3);
				} else if (i == R.id.live_clarity_rbright_bottom) {
					leftLogoView.setVisibility(View.GONE);
					leftBottomLogoView.setVisibility(View.GONE);
					rightLogoView.setVisibility(View.GONE);
					rightBottomLogoView.setVisibility(View.VISIBLE);
					
					String path = PrefLogoUtils.getString(activity, "path", "");
					if(path!=null){
						imageLoader.displayImage("file://"+path, rightBottomLogoView, displayOptions);
					}
					bottomRightRadio.setTextColor(Color.WHITE);
					topRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					topLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					PrefLogoUtils.setInt(activity, "location", 4);
				} else {
					leftLogoView.setVisibility(View.VISIBLE);
					leftBottomLogoView.setVisibility(View.GONE);
					rightLogoView.setVisibility(View.GONE);
					rightBottomLogoView.setVisibility(View.GONE);
					
					String path = PrefLogoUtils.getString(activity, "path", "");
					if(path!=null){
						imageLoader.displayImage("file://"+path, leftLogoView, displayOptions);
					}
					topLeftRadio.setTextColor(Color.WHITE);
					topRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomLeftRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					bottomRightRadio.setTextColor(getResources().getColor(R.color.juxian_set_logo_text));
					PrefLogoUtils.setInt(activity, "location", 1);
				}
				SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
			}
		});
	}




	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.my_top_back) {
			//返回
			showExitDialog();
		} else if (id == R.id.live_set_sure) {
			//保存
			finishWithSuccessToast();
		} else if (id == R.id.add_logo) {
			//选择本地或拍照
			showPicturePickerDialog();
		}
		// Runs for every click, after the action has been handled.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * The listeners have already saved all settings, so confirming only closes the screen and
	 * shows a success toast.
	 */
	private void finishWithSuccessToast() {
		finish();
		ToastUtils.displayToast(this, "水印配置成功！");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键弹出确认框
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExitDialog(){
		// Dialog id 2 routes the user's answer to handleDialogAction through onDialogEvents.
		DialogUtils.showWaterLogDialog(activity, this, 2);
	}

	/**
	 * Action 5 closes the screen and keeps the stored settings; action 6 clears everything in
	 * PrefLogoUtils first, which resets switch, location and path to their defaults; any other
	 * action leaves the screen open.
	 */
	private void handleDialogAction(int action) {
		switch(action){
			case 5:
				activity.finish();
				break;
			case 6:
				PrefLogoUtils.clear(activity);
				activity.finish();
				break;
		}
	}

	/**
	 * Action 1 opens the gallery. Action 2 opens the camera; on Android M and later it may first
	 * ask for the camera and storage permissions, and onRequestPermissionsResult then opens the
	 * camera.
	 */
	private void handleSourceChoice(int action) {
		switch (action) {
			case 1:
				openGallery();
				break;
			case 2:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
				} else {
					openCamera();
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked, which belongs to CAMERA, the first permission in the
		// request array.
		if (requestCode == REQUEST_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				Toast.makeText(this, "相关权限未开启", Toast.LENGTH_SHORT).show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 打开相册
	 */
	private void openGallery() {
		// ACTION_PICK on the external images collection returns a content Uri that
		// handleGalleryResult turns into a file path.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent,REQUEST_GALLERY);
	}

	/**
	 * 调用照相机
	 */
	private void openCamera() {
		// Because no EXTRA_OUTPUT is set, the camera app returns only a small Bitmap in the "data"
		// extra, which handleCameraResult saves to a file.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns when no Intent came back, as happens on a typical cancel, so the handlers below
		// can rely on data being present.
		if (data == null) {
			return;
		}

		switch (requestCode) {
			case REQUEST_CAMERA:
				handleCameraResult(data);
				break;
			case REQUEST_GALLERY:
				handleGalleryResult(data);
				break;
		}
	}

	/**
	 * 选择照片
	 */
	public void showPicturePickerDialog() {
		// Dialog id 1 routes the chosen source to handleSourceChoice through onDialogEvents.
		DialogUtils.showSinglePictureDialog(this,this,1);
	}

	@Override
	public void onDialogEvents(int id, int action) {
		switch (id) {
			case 1:
				handleSourceChoice(action);
				break;
			case 2:
				handleDialogAction(action);
				break;
		}
	}

	/**
	 * Resolves the picked Uri to a filesystem path by reading the MediaStore DATA column. A null
	 * cursor, a missing column or a null path throws and lands in the catch block, which shows a
	 * toast asking for a local photo.
	 */
	private void handleGalleryResult(Intent data) {
		Cursor cursor = null;
		try {
			Uri uri = data.getData();
			String[] filePathCulumns={ MediaStore.Images.Media.DATA};
			cursor = context.getContentResolver().query(uri, filePathCulumns, null, null, null);
			cursor.moveToFirst();
			String filePath = cursor.getString(cursor.getColumnIndex(filePathCulumns[0]));
			// Takes the text after the last slash; for example, "/sdcard/DCIM/a.jpg" gives
			// "a.jpg".
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());

			File file = new File(filePath);
			long fileSize = file.length();
			long fileDate = file.lastModified();
			cursor.close();
			if (!CommonUtils.isNull(filePath)) {
				UploadEntity entity = new UploadEntity();
				entity.setVideo(false);
				entity.setPath(filePath);
				entity.setFileName(fileName);
				entity.setFileSize(fileSize);
				entity.setFileDate(fileDate);
			}
			imageLoader.displayImage("file://"+filePath, addLogoView, displayOptions);
			// Storing the path lets initViews and the corner listener load the same image later;
			// every corner view gets the image now, so switching corners shows it without waiting
			// for a reload.
			PrefLogoUtils.setString(activity,"path",filePath);
			imageLoader.displayImage("file://"+filePath, leftLogoView, displayOptions);
			imageLoader.displayImage("file://"+filePath, rightLogoView, displayOptions);
			imageLoader.displayImage("file://"+filePath, leftBottomLogoView, displayOptions);
			imageLoader.displayImage("file://"+filePath, rightBottomLogoView, displayOptions);
		} catch (Exception e) {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			ToastUtils.displayToast(context, "请选择本地照片");
		}
	}

	/**
	 * Saves the camera thumbnail as a JPEG under TAKE_PICTURE_PATH, stores that path as the logo
	 * and shows it. Returns early when external storage is not mounted or no extras came back.
	 */
	private void handleCameraResult(Intent data) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) == false) {
			return;
		}
		if (data == null) {
			return;
		}
		//把拍照的照片加入到相册中
		DateFormat df = new DateFormat();
		// The name uses the yyyyMMdd_hhmmss pattern, with hh being the 12-hour field, and ".jpg"
		// is appended below.
		String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)).toString();
		String fileName = name + ".jpg";
		Bundle bundle = data.getExtras();
		if (bundle == null){
			return;
		}else {
			Bitmap bitmap = (Bitmap) bundle.get("data");
			FileOutputStream fos = null;
			// The directory is created when missing so the FileOutputStream can open a file inside
			// it; filepath is built by plain concatenation, so the constant has to end with a
			// separator for the file to land in that directory.
			File file = new File(ConstantValues.TAKE_PICTURE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			String filepath = ConstantValues.TAKE_PICTURE_PATH + fileName;
			imageLoader.displayImage("file://"+filepath, addLogoView, displayOptions);
			try {
				fos = new FileOutputStream(filepath);
				// Writes the Bitmap as a JPEG at quality 100, the least compression.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				PrefLogoUtils.setString(activity,"path",filepath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Intent intent = new Intent();
			Uri uri = Uri.fromFile(new File(filepath));
			// The media-scanner broadcast adds the new file to the device gallery.
			intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(uri);
			context.sendBroadcast(intent);

			// Loads the image again now that the file has been written, into the preview and all
			// four corner views.
			imageLoader.displayImage("file://"+filepath, addLogoView, displayOptions);
			imageLoader.displayImage("file://"+filepath, leftLogoView, displayOptions);
			imageLoader.displayImage("file://"+filepath, rightLogoView, displayOptions);
			imageLoader.displayImage("file://"+filepath, leftBottomLogoView, displayOptions);
			imageLoader.displayImage("file://"+filepath, rightBottomLogoView, displayOptions);
		}
	}

}
