/*
 * Implements a screen for composing a photo-and-text post made of several entries, each holding an
 * optional picture and text, plus a title, time, location, tag, digest and publishing settings.
 * Picture requests flow from an adapter row through onAddPath, which records pathIndex, to a
 * gallery-or-camera dialog; the chosen file path is written back into the entry at that index.
 * Interaction and column choices made on other screens are kept in PreCreateLiveUtil and re-read
 * on every onResume. On submit the form is validated and copied into an UploadInfo, which is
 * handed with the entry list to UploadPhotoService. A registered receiver then waits for the
 * service's broadcast to dismiss the progress dialog and either close screens or stop the service.
 */
package com.calberia.juxian.activity.dynamic;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.livemsg.InteractActivity;
import com.calberia.juxian.activity.livemsg.PublicActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.activity.pictext.PicTextListActivity;
import com.calberia.juxian.adapter.PhotoGridAdapter;
import com.calberia.juxian.adapter.PhotoTextAdapter;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.service.UploadPhotoService;
import com.calberia.juxian.util.ActivitiesManager;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.ConstantValues;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LocationUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.MyCustomListView;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 上传照片 */
public class PictureLoadActivity extends BaseFragmentActivity implements
		View.OnClickListener, PhotoTextAdapter.PathListener, DialogDismissListener {
	private String logTag = "PictureLoadActivity-->";
	/**
	 * Aliases of this, so the anonymous click listener and the inner receiver can pass the
	 * activity to utilities without qualifying this.
	 */
	private Context context = this;
	private PictureLoadActivity activity = this;
	private TextView backIcon, addPicIcon;
	private TextView submitTv;
	private TextView titleTv;
	private TextView cancelTv;

	private EditText titleEt;
	private TextView timeTv;
	private TextView locationTv;
	private EditText tagEt;
	private EditText digestEt;
	private LinearLayout picAddLayout;
	private LinearLayout interactLayout;
	private LinearLayout publicLayout;
	private LinearLayout whoCanSeeLayout;
	private LinearLayout columnLayout;
	private LinearLayout highOpenLayout;
	private RelativeLayout highLayout;

	private TextView publicStatusTv;
	private TextView interactTv;
	private TextView columnTv;
	private TextView whoWatchTv;

	private EditText picContentEt;

	private ImageView picContentIv;
	private ImageView deleteIv;
	private ImageView highCheckIv;

	/**
	 * The format is built when the activity is constructed, so dateNow holds the creation time in
	 * this pattern and becomes the default text of timeTv.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	String dateNow = sdf.format(curDate);
	private int pictureType;
	private String title, date, position, tag, content, digest;
	private int columnId;
	private ProgressDialog progressDialog;

	/**
	 * Read from the "jump" extra; MyReceiver uses it to decide which screens to open or close once
	 * the upload broadcast arrives.
	 */
	private int jumpType;
	private String intentName;
	MyReceiver receiver;

	/**
	 * Index of the entry whose add-picture action was tapped; set in onAddPath and read by
	 * handlePickResult and handleCameraResult, so only one picture request can be pending at a
	 * time.
	 */
	private int pathIndex;
	private String dateText = dateNow;
	/**
	 * Request codes let onActivityResult tell camera, gallery and publish-setting replies apart.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICK = 2;
	private static final int REQUEST_PUBLIC = 3;
	private static final int REQUEST_ALBUM = 4;
	/**
	 * As an uninitialised static int this is 0, and that value is both sent with
	 * requestPermissions and compared in onRequestPermissionsResult.
	 */
	private static int REQUEST_CAMERA_PERMISSION;

	UploadInfo uploadInfo;
	/**
	 * File Uri of the camera's target file, saved before the camera starts because a capture with
	 * EXTRA_OUTPUT usually returns no data for finding the photo afterwards.
	 */
	Uri photoUri;

	LocationUtils locationUtils;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Backing list of the photo adapter; an entry whose path and content are both empty counts as
	 * a blank slot.
	 */
	private ArrayList<UploadEntity> uploadEntities;
	UploadEntity blankEntity, pickedEntity;
	private ArrayList<UploadEntity> entities;
	private DisplayImageOptions displayOptions;
	private PhotoGridAdapter gridAdapter;
	private boolean highOpen = false;
	private Bitmap thumbnail;
	private MyCustomListView photoListView;
	private PhotoTextAdapter photoAdapter;
	private boolean isPublic = true;
	/**
	 * Kept in step with isPublic whenever the PublicActivity reply is handled, and sent as the
	 * publish flag.
	 */
	private int publicId = 1; // 是否公开1公开0不公开
	/**
	 * Bit mask of interaction features built in refreshPublishSettings: 1 for comments, 2 for
	 * dynamics, 4 for rewards.
	 */
	private int options;
	private int liveId;
	private String columnTitle = "";
	/**
	 * Stay 0 unless LocationUtils returns a location map at submit time.
	 */
	private double latitude = 0;
	private double longitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		setContentView(R.layout.juxian_layout_pic_text_new);
		// ADJUST_PAN moves the window so the focused field stays visible above the keyboard,
		// without resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Views must exist before setClickListeners attaches listeners to them.
		initViews();
		locationUtils = LocationUtils.getInstance(context);
		setClickListeners();
	}

	private void initViews() {

		// Registered here and unregistered in onDestroy; the receiver has to be live before any
		// upload starts so that it catches the service's broadcast.
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.calberia.juxian.service");
		this.registerReceiver(receiver, filter);
		Intent intentname = getIntent();
		jumpType = intentname.getIntExtra("jump", 0);
		intentName = intentname.getStringExtra("name");

		// The incoming "lidid" and "name" extras are stored as the current column, so the first
		// refreshPublishSettings in onResume shows this column as preselected.
		liveId = intentname.getIntExtra("lidid", 0);
		PreCreateLiveUtil.setInt(activity, "columnid", liveId);
		PreCreateLiveUtil.setString(activity, "columnname", intentName);

		photoListView = (MyCustomListView) findViewById(R.id.photos_grid);

		// The list starts with one blank entry so the user has an editable row straight away; the
		// adapter reports add and delete actions back through PathListener.
		uploadEntities = new ArrayList<>();
		uploadEntities.clear();
		blankEntity = new UploadEntity();
		blankEntity.setPath("");
		blankEntity.setContent("");
		uploadEntities.add(blankEntity);
		photoAdapter = new PhotoTextAdapter(activity, uploadEntities);
		photoAdapter.setOnPathListener(this);
		photoListView.setAdapter(photoAdapter);

		backIcon = (TextView) findViewById(R.id.top_back_iv);
		backIcon.setTypeface(IconfontUtils.getTypeface(activity));
		titleTv = (TextView) findViewById(R.id.top_title);
		titleTv.setText(R.string.juxian_picture_load);
		cancelTv = (TextView) findViewById(R.id.top_cancel);
		digestEt = (EditText) findViewById(R.id.pic_load_zhaiyao_et);
		addPicIcon = (TextView) findViewById(R.id.tv_add_pic);
		addPicIcon.setTypeface(IconfontUtils.getTypefaceHome(activity));
		titleEt = (EditText) findViewById(R.id.pic_load_title_et);
		timeTv = (TextView) findViewById(R.id.pic_load_time_et);
		timeTv.setText(dateText);
		locationTv = (TextView) findViewById(R.id.pic_load_location_et);
		tagEt = (EditText) findViewById(R.id.pic_load_label_et);

		submitTv = (TextView) findViewById(R.id.pic_load_now_tv);

		TextView locationIcon = (TextView) findViewById(R.id.location_icon_tv);
		locationIcon.setTypeface(IconfontUtils.getTypeface(context));
		picAddLayout = (LinearLayout) findViewById(R.id.picture_add_ll);
		picAddLayout.setOrientation(LinearLayout.VERTICAL);
		interactLayout = (LinearLayout) findViewById(R.id.live_interact);
		highLayout = (RelativeLayout) findViewById(R.id.rl_high);
		highCheckIv = (ImageView) findViewById(R.id.high_cb);
		highCheckIv.setImageResource(R.mipmap.juxian_high_below);
		highOpenLayout = (LinearLayout) findViewById(R.id.ll_high_open);
		publicLayout = (LinearLayout) findViewById(R.id.live_textpic_public);
		whoCanSeeLayout = (LinearLayout) findViewById(R.id.live_who_can_see);
		columnLayout = (LinearLayout) findViewById(R.id.live_column);
		publicStatusTv = (TextView) findViewById(R.id.tv_mach);
		// Initial labels match the defaults isPublic true and publicId 1.
		publicStatusTv.setText("发布");
		whoWatchTv = (TextView) findViewById(R.id.tv_whowatch);
		whoWatchTv.setText("公开");
		columnTv = (TextView) findViewById(R.id.tv_column);
		interactTv = (TextView) findViewById(R.id.tv_interact);
	}

	@Override
	public void onBackPressed() {
		// Clears the shared pre-create settings so the next screen that uses PreCreateLiveUtil
		// starts from defaults.
		PreCreateLiveUtil.clear(activity);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume because the interaction, column and who-can-see screens store
		// their choices in PreCreateLiveUtil rather than returning a result.
		refreshPublishSettings();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViews.
		this.unregisterReceiver(receiver);
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults) {
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			// Request for camera permission.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission has been granted. Start camera preview Activity.
				openCamera();
			} else {
				// Permission request was denied.
				Toast.makeText(this, "CAMERA PERMISSION DENIED",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Other request codes go to the superclass, which routes them to fragments.
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	private void doNothing(int requestCode) {
	}

	private void openAlbum() {
		Album.startAlbum(this, REQUEST_ALBUM);
	}

	private void setClickListeners() {
		backIcon.setOnClickListener(this);

		submitTv.setOnClickListener(this);
		addPicIcon.setOnClickListener(this);

		highLayout.setOnClickListener(this);

		publicLayout.setOnClickListener(this);
		whoCanSeeLayout.setOnClickListener(this);
		columnLayout.setOnClickListener(this);
		interactLayout.setOnClickListener(this);
		// The picker starts from dateText and writes the chosen time into timeTv;
		// validateAndCollect reads the time back from timeTv's text.
		timeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dp = new DateTimePickDialogUtil(activity, dateText);
				dp.dateTimePicKDialog(timeTv);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Guards against a null or already hidden dialog, since the receiver can fire whether or not a
	 * dialog was created.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Compares the fully qualified class name of each of up to 100 running services with
	 * serviceName, so a short class name never matches. An empty list returns false at once.
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager mManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = mManager.getRunningServices(100);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			LogUtils.e("正在运行的服务", mName);
			if (mName.equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; the tracking call at the end runs for every click, including
		// ids with no branch.
		int id = v.getId();
		if (id == R.id.top_back_iv) {
			PreCreateLiveUtil.clear(activity);
			finish();
		} else if (id == R.id.rl_high) {
			// Toggles the advanced section and swaps the arrow icon to match.
			highOpen = !highOpen;
			if (highOpen) {
				highOpenLayout.setVisibility(View.VISIBLE);
				highCheckIv.setImageResource(R.mipmap.juxian_high);
			} else {
				highOpenLayout.setVisibility(View.GONE);
				highCheckIv.setImageResource(R.mipmap.juxian_high_below);
			}
		} else if (id == R.id.pic_load_now_tv) {
			// The progress dialog is created only after validation succeeds and stays up until
			// MyReceiver dismisses it on the service's broadcast.
			if (validateAndCollect()) {
				progressDialog = ProgressDialogUtils.creatProgressDialog(
						activity, "开始回传...", false);
				// Validation refuses any blank entry, so by this point every item in
				// uploadEntities has a picture or text.
				UploadPhotoService.start(context, uploadInfo, uploadEntities);
			}
		} else if (id == R.id.tv_add_pic) {
			// A new entry is refused while a blank one exists, so this button never leaves more
			// than one blank slot at a time.
			if (hasEmptyEntry()) {
				ToastUtils
						.displayToast(activity, "请在空白编辑框内添加内容");
			} else {
				addEmptyEntry();
			}
		} else if (id == R.id.live_interact) {
			// InteractActivity returns no result; its choice is picked up from PreCreateLiveUtil
			// in the next onResume.
			Intent intentOptions = new Intent(activity, InteractActivity.class);
			intentOptions.putExtra("inter", 3);
			startActivity(intentOptions);
		} else if (id == R.id.live_textpic_public) {
			// Started for a result; the reply's "public" flag is handled in onActivityResult under
			// REQUEST_PUBLIC.
			Intent intentPublic = new Intent(activity, PublicActivity.class);
			intentPublic.putExtra("ispublic", isPublic);
			intentPublic.putExtra("content", 1);
			startActivityForResult(intentPublic, REQUEST_PUBLIC);
		} else if (id == R.id.live_column) {
			Intent intentColumn = new Intent(activity, ColumnActivity.class);
			intentColumn.putExtra("type", 3);
			startActivity(intentColumn);
		} else if (id == R.id.live_who_can_see) {
			JumpManager.jumpToLiveWatch(activity);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/** checks if any entry has neither a picture nor text. */
	private boolean hasEmptyEntry() {
		// An entry counts as blank only when both its path and its content are null or empty by
		// CommonUtils.isNull. The loop stops at the first blank, and an empty list yields false.
		boolean hasBlank = false;
		for (int i = 0; i < uploadEntities.size(); i++) {
			if (CommonUtils.isNull(uploadEntities.get(i).getPath())
					&& CommonUtils.isNull(uploadEntities.get(i).getContent())) {
				hasBlank = true;
				break;
			}
		}
		return hasBlank;
	}

	private void refreshPublishSettings() {
		boolean text = PreCreateLiveUtil.getBoolean(activity, "chat", false);
		boolean pic = PreCreateLiveUtil.getBoolean(activity, "dynamic", false);
		boolean window = PreCreateLiveUtil
				.getBoolean(activity, "reward", false);
		// Each switch adds its bit: comments 1, dynamics 2, rewards 4. For example, comments plus
		// rewards gives 1 + 4 = 5, and all three give 7.
		if (text & !pic & !window) {
			interactTv.setText("评论");
			options = 1;
		} else if (text & pic & !window) {
			interactTv.setText("评论/动态");
			options = 3;
		} else if (text & pic & window) {
			options = 7;
			interactTv.setText("评论/动态/打赏");
		} else if (text & !pic & window) {
			options = 5;
			interactTv.setText("评论/打赏");
		} else if (!text & pic & window) {
			options = 6;
			interactTv.setText("动态/打赏");
		} else if (!text & pic & !window) {
			options = 2;
			interactTv.setText("动态");
		} else if (!text & !pic & window) {
			options = 4;
			interactTv.setText("打赏");
		} else if (!text & !pic & !window) {
			options = 1;
			interactTv.setText("评论");
		} else {
			options = 1;
			interactTv.setText("评论");
		}

		// An empty stored column name resets the id to 0 and the title to the default label, but
		// in that case columnTv is left showing whatever text it already had.
		columnId = PreCreateLiveUtil.getInt(activity, "columnid", 0);
		columnTitle = PreCreateLiveUtil.getString(activity, "columnname", "");
		if (columnTitle.equals("")) {
			columnTitle = "我的栏目";
			columnId = 0;
		} else {
			columnTv.setText(columnTitle);
		}
		// means no column has been picked.
	}

	private View createItemView(int position) {
		final View view = LayoutInflater.from(activity).inflate(
				R.layout.juxian_layout_item_pic_new, null);
		picContentEt = (EditText) view.findViewById(R.id.et_pic_content);
		picContentIv = (ImageView) view.findViewById(R.id.image_pic_content);
		deleteIv = (ImageView) view.findViewById(R.id.image_pic_delete);

		UploadEntity entity = entities.get(position);
		imageLoader.displayImage("file://" + entity.getPath(), picContentIv,
				displayOptions);
		deleteIv.setOnClickListener(this);

		return view;
	}

	/**
	 * The dialog reports the user's choice back through onDialogEvents, using 1 as the dialog's
	 * position id.
	 */
	public void showPicDialog() {
		DialogUtils.showSinglePictureDialog(this, this, 1);
	}

	@Override
	public void onDialogEvents(int positionItem, int options) {
		// Position 1 is the picture dialog opened by showPicDialog; inside it, option 1 means
		// gallery and option 2 means camera.
		switch (positionItem) {
		case 1:
			handleDialogChoice(options);
			break;
		}
	}

	private void handleDialogChoice(int options) {
		switch (options) {
		case 1:
			pickFromGallery();
			break;
		case 2:
			// Runtime permissions exist only from API 23; on older versions the camera permission
			// is granted at install, so the camera opens directly.
			if (Build.VERSION.SDK_INT >= 23) {
				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					// When permission is missing, the camera opens later from
					// onRequestPermissionsResult, once the user grants it.
					requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
				} else {
					openCamera();
				}
			} else {
				openCamera();
			}
			break;
		}
	}

	private void pickFromGallery() {
		// Picks from external image media; the returned content Uri is turned into a file path in
		// handlePickResult.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.putExtra("output",
				Uri.fromFile(new File(ConstantValues.TAKE_PICTURE_PATH)));
		startActivityForResult(intent, REQUEST_PICK);
	}


	private void openCamera() {
		String status = Environment.getExternalStorageState();
		// The photo is written under TAKE_PICTURE_PATH, so the camera is not started unless
		// external storage is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File dir = new File(ConstantValues.TAKE_PICTURE_PATH);
				// The target folder is created first so the camera app can write the file into it.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Intent getImageByCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				DateFormat format = new DateFormat();
				// The name uses the current time with a 12-hour hh field, giving 8 digits, an
				// underscore, 6 digits and ".jpg".
				String name = format.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				File file = new File(dir, name);
				photoUri = Uri.fromFile(file);
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
						getFileUri(activity, file));
				startActivityForResult(getImageByCamera, REQUEST_CAMERA);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}
	public static Uri getFileUri(Context context, File mFile) {
		if (context == null || mFile == null) {
			// Throwing null raises a NullPointerException.
			throw null;
		}
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			String packageName = context.getPackageName();
			// The authority is the package name plus ".fileProvider" and has to match a
			// FileProvider declared in the manifest, or getUriForFile throws.
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", mFile);
		} else {
			uri = Uri.fromFile(mFile);
		}
		return uri;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The camera branch is checked before the null-data test because a capture with
		// EXTRA_OUTPUT usually returns null data, and handleCameraResult locates the file through
		// photoUri instead.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			handleCameraResult(data);
		}
		// A cancelled pick or publish screen usually returns null data, so those cases leave the
		// current state untouched.
		if (data != null) {
			if (requestCode == REQUEST_PICK) {
				handlePickResult(data);
			}
			else if (requestCode == REQUEST_PUBLIC) {
				// A missing extra counts as public, and publicId and the label are updated to
				// match.
				isPublic = data.getBooleanExtra("public", true);
				if (!isPublic) {
					publicStatusTv.setText("不发布");
					publicId = 0;
				} else {
					publicStatusTv.setText("发布");
					publicId = 1;
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	/**
	 * add selected photo file paths into {@link #entities}
	 *
	 * @param paths
	 *            the photo file paths
	 */
	private void addFilePaths(List<String> paths) {
		for (String path : paths) {
			String fileName = path.substring(path.lastIndexOf("/") + 1,
					path.length());
			File file = new File(path);
			long fileSize = file.length();
			long modifiedTime = file.lastModified();
			if (!CommonUtils.isNull(path)) {
				UploadEntity entity = new UploadEntity();
				entity.setVideo(false);
				entity.setPath(path);
				entity.setFileName(fileName);
				entity.setFileSize(fileSize);
				entity.setFileDate(modifiedTime);
				entities.add(entity);
			}
			addEmptyEntry();
		}
	}

	private void handlePickResult(Intent data) {
		try {
			// Asks the content resolver for the DATA column to get a file path; a null cursor, no
			// row or a missing column throws, and the catch turns that into the toast.
			Uri selectedImage = data.getData();
			String[] filePath = { MediaStore.Images.Media.DATA };

			Cursor cursor = context.getContentResolver().query(selectedImage,
					filePath, null, null, null);
			cursor.moveToFirst();
			String photoPath = cursor.getString(cursor
					.getColumnIndex(filePath[0]));
			cursor.close();
			// The file name is the text after the last slash, so "/a/b/c.jpg" gives "c.jpg"; a
			// path with no slash gives index -1 + 1 = 0, which keeps the whole string.
			String fileName = photoPath.substring(photoPath.lastIndexOf("/") + 1,
					photoPath.length());
			File file = new File(photoPath);
			long fileSize = file.length();
			long modifiedTime = file.lastModified();

			if (!CommonUtils.isNull(photoPath)) {
				pickedEntity = new UploadEntity();
				pickedEntity.setVideo(false);
				pickedEntity.setPath(photoPath);
				pickedEntity.setFileName(fileName);
				pickedEntity.setFileSize(fileSize);
				pickedEntity.setFileDate(modifiedTime);
				// Writes into the entry chosen in onAddPath, keeping that entry's text and filling
				// in its picture fields.
				uploadEntities.get(pathIndex).setPath(photoPath);
				uploadEntities.get(pathIndex).setFileDate(modifiedTime);
				uploadEntities.get(pathIndex).setFileSize(fileSize);
				uploadEntities.get(pathIndex).setFileName(fileName);
				uploadEntities.get(pathIndex).setVideo(false);
			}
			// Refreshes the list so the chosen picture appears in its row.
			photoAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			ToastUtils.displayToast(context, "请选择本地照片");
		}
	}

	/**
	 * Both branches append a fresh blank entry and then set the adapter again, which rebuilds the
	 * list view from scratch, and re-attach the path listener.
	 */
	private void addEmptyEntry() {
		if (uploadEntities.size() == 0) {
			blankEntity = new UploadEntity();
			blankEntity.setPath("");
			blankEntity.setContent("");
			uploadEntities.add(blankEntity);
			photoListView.setAdapter(photoAdapter);
			photoAdapter.setOnPathListener(this);
		} else {
			blankEntity = new UploadEntity();
			blankEntity.setPath("");
			blankEntity.setContent("");
			uploadEntities.add(blankEntity);
			photoListView.setAdapter(photoAdapter);
			photoAdapter.setOnPathListener(this);
		}
	}

	@Override
	public void onPathDeleted(int position) {
		// The position comes from the adapter and has to be within the list's range; removing the
		// last entry leaves an empty list.
		uploadEntities.remove(position);
		photoAdapter.notifyDataSetChanged();

	}

	@Override
	public void onAddPath(int position, UploadEntity entity) {
		// Saved before the dialog opens because the pick and camera results come back
		// asynchronously and need to know which entry to fill.
		pathIndex = position;
		showPicDialog();
	}

	private void handleCameraResult(Intent data) {
		DateFormat format = new DateFormat();
		String name = format.format("yyyyMMdd_hhmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";

		String path = ConstantValues.TAKE_PICTURE_PATH + name;
		File file = new File(path);
		LogUtils.e("原图的地址", file.getAbsolutePath());
		LogUtils.e("原图的url", photoUri.toString());
		Intent intent = new Intent();
		// Asks the media scanner to index the new photo so it shows up in the gallery.
		intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(photoUri);
		context.sendBroadcast(intent);
		// photoUri has the file scheme, so getPathFromUri returns its path directly without a
		// query.
		String realPath = getPathFromUri(activity, photoUri);
		LogUtils.e("真正的地址是", realPath);

		if (!CommonUtils.isNull(realPath)) {
			pickedEntity = new UploadEntity();
			pickedEntity.setVideo(false);
			// Only the path and the video flag are set here; unlike the gallery branch, the file
			// size, date and name are not filled in.
			uploadEntities.get(pathIndex).setPath(realPath);
			uploadEntities.get(pathIndex).setVideo(false);
		}
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Null and file schemes give the Uri's path; a content Uri is looked up through the DATA
	 * column. Any other scheme, a missing cursor, an empty result or a missing column yields null.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}

		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA },
					null, null, null);

			if (null != cursor) {
				if (cursor.moveToFirst()) {
					final int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}

	/**
	 * Validates the form; if something is missing, gives a toast and returns
	 * false. Otherwise puts the content into {@link #uploadInfo}, sets the
	 * activity result and returns true.
	 *
	 * @return whether validate is successful or not.
	 */

	private boolean validateAndCollect() {
		// When no location map is available, latitude and longitude keep their earlier values,
		// which start at 0.
		Map<String, Double> doubleMap = LocationUtils.getLocationDouble();
		if (doubleMap != null) {
			latitude = doubleMap.get("latitude");
			longitude = doubleMap.get("longitude");
		}
		uploadInfo = new UploadInfo();
		title = titleEt.getText().toString().trim();
		date = timeTv.getText().toString().trim();
		position = locationTv.getText().toString().trim();
		tag = tagEt.getText().toString().trim();
		digest = digestEt.getText().toString().trim();

		// Checks run in this order: any blank entry, then at least one entry, then the title, then
		// the time. For example, a filled entry followed by a blank one is refused before the
		// title is even checked.
		boolean nullEntryPresent = hasEmptyEntry();
		if (nullEntryPresent) {
			ToastUtils
					.displayToast(activity, "请在空白编辑框输入内容");
			return false;
		}

		// This local list hides the entities field; it collects only entries that have a picture
		// or text.
		ArrayList<UploadEntity> entities = new ArrayList<UploadEntity>();
		/** keep only the entries that have a picture or text. */
		for (int i = 0; i < uploadEntities.size(); i++) {

			if (!CommonUtils.isNull(uploadEntities.get(i).getPath())
					|| !CommonUtils.isNull(uploadEntities.get(i).getContent())) {
				entities.add(uploadEntities.get(i));
				LogUtils.e("空的列表", "" + i);
			}
		}
		if (entities.size() == 0) {
			ToastUtils.displayToast(activity,
					"请至少添加一条图文信息");
			return false;
		}
		if (CommonUtils.isNull(title)) {
			ToastUtils.displayToast(activity, "事件标题不能为空");
			titleEt.requestFocus();
			return false;
		}
		if (CommonUtils.isNull(date)) {
			ToastUtils.displayToast(activity, "发生时间不能为空");
			return false;
		}

		// An empty location is replaced with a default label instead of blocking the submit.
		if (CommonUtils.isNull(position)) {
			position = "未知";
		}
		if (CommonUtils.isNull(position)) {
			ToastUtils.displayToast(activity, "发生地点不能为空");
			locationTv.requestFocus();
			return false;
		}

		uploadInfo.setTitle(title);
		uploadInfo.setDate(date);
		uploadInfo.setPosition(position);
		uploadInfo.setTag(tag);
		uploadInfo.setContent(content);
		uploadInfo.setColumnId(columnId);
		uploadInfo.setPublicId(publicId);
		uploadInfo.setColumnName(columnTitle);
		uploadInfo.setOptions(options);
		uploadInfo.setLatitude(latitude);
		uploadInfo.setLongitude(longitude);
		uploadInfo.setType(pictureType);
		LogUtils.e("list的参数", "    " + entities.size());
		uploadInfo.setList(entities);
		uploadInfo.setDigest(digest);
		// Clears the shared settings only after their values have been copied into uploadInfo, so
		// a later screen starts from defaults.
		PreCreateLiveUtil.clear(activity);
		Intent intent = new Intent();
		intent.putExtra("lid", columnId);
		intent.putExtra("lidname", columnTitle);
		// Hands the column id and name back to the caller with result code 3; the activity itself
		// is finished later, from MyReceiver.
		setResult(3, intent);
		return true;

	}

	/**
	 * A non-static inner class, so it can read jumpType, liveId and columnTitle and call the
	 * activity's methods directly.
	 */
	public class MyReceiver extends BroadcastReceiver {
		public MyReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "jump" extra reads as 0, which takes the branch that stops the service.
			int jump = intent.getIntExtra("jump", 0);
			if (jump == 1) {
				LogUtils.e("log", jump + "  " + jumpType);
				// For jumpType 2 the post list for liveId is opened before the top activity is
				// finished; every other jumpType just dismisses the dialog and finishes the top
				// activity returned by ActivitiesManager.
				if (jumpType == 2) {
					dismissProgressDialog();
					Intent intentPic = new Intent(activity,
							PicTextListActivity.class);
					intentPic.putExtra("code", liveId);
					intentPic.putExtra("name", columnTitle);
					startActivity(intentPic);
					ActivitiesManager.getInstance().getCurrentActivity()
							.finish();

				} else if (jumpType == 3) {
					dismissProgressDialog();
					ActivitiesManager.getInstance().getCurrentActivity()
							.finish();
				} else {
					dismissProgressDialog();
					ActivitiesManager.getInstance().getCurrentActivity()
							.finish();
				}
			} else if (jump == 0) {
				LogUtils.e("服务", "服务关闭");
				dismissProgressDialog();
				// On jump 0 the dialog is dismissed and the upload service is stopped, leaving
				// this screen open so the user can submit again.
				UploadPhotoService.stop(activity);
			}
		}
	}

}
