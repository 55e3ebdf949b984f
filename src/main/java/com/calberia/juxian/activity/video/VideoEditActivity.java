/*
 * Drives the screen for editing an already uploaded video's details and sending the changes to the
 * server in one form post. The launching intent fills the fields and seeds the PreCreateLiveUtil
 * store with the visibility, column and interaction choices. Each onResume reads those choices
 * back from the store, so picks made on the child screens show up on return. Submitting validates
 * and trims the inputs into fields, posts them with the user's session, and on code 200 clears the
 * store and closes. Back navigation also clears the store. A gallery or camera path turns a picked
 * video into an UploadEntity preview.
 */
package com.calberia.juxian.activity.video;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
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
import com.calberia.juxian.Manager.DataManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.livemsg.InteractActivity;
import com.calberia.juxian.activity.livemsg.PublicActivity;
import com.calberia.juxian.activity.mycenter.DynamicVideoActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.UploadEntity;
import com.calberia.juxian.bean.UploadInfo;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.service.UploadVideoService2;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.JumpManager;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoEditActivity extends BaseFragmentActivity implements
		View.OnClickListener, DialogDismissListener {

	/**
	 * Prefix for every log line, and the label passed to CommonUtils.getRequestParameters for the
	 * edit request.
	 */
	private String logTag = "VideoLoadActivity-->";
	/**
	 * Both context and activity refer to this instance; the code uses them interchangeably
	 * wherever a Context is needed.
	 */
	private Context context = this;
	private VideoEditActivity activity = this;
	/**
	 * Request codes that onActivityResult switches on; the camera and gallery codes come from the
	 * picker dialog, and REQUEST_PUBLIC comes from the publish row.
	 */
	private final static int REQUEST_VIDEO_CAPTURE = 1;
	private final static int REQUEST_PICK_VIDEO = 2;
	private final static int REQUEST_PUBLIC = 3;
	/**
	 * Starts as null and is only created by refreshVideoPreview; only element 0 is ever previewed
	 * or deleted.
	 */
	private ArrayList<UploadEntity> uploadEntities;
	private UploadInfo uploadInfo;
	private UploadVideoService2 uploadService;
	private String videoPath;
	private DataManager dataManager;
	/**
	 * Written on the ThumbnailTask worker thread and read in its onPostExecute, which AsyncTask
	 * runs on the UI thread after the work finishes.
	 */
	Bitmap thumbnailBitmap;

	private String title;
	private String timeString;
	private int pageIndex;
	private String location;
	private String tag;
	private String summary;

	/**
	 * Only the value 1 lets loadIntentData show the cover picture; any other state shows the
	 * default video logo.
	 */
	private int videoState;

	private int columnId;
	private String columnName = "";

	private int interactionId;
	private String interactionText;

	private String command = "";
	private int payAmount;
	private String payPrice = "";

	/**
	 * Sent as "type": restoreSettings sets 0 for public, 1 for paid and 2 for command, based on
	 * the stored "watch" text.
	 */
	private int videoType;
	private String typeDesc;

	private TextView backIcon;
	private TextView cancelText;
	private TextView titleText;
	private TextView watchText;
	private TextView columnText;
	private TextView interactText;

	private EditText titleEdit;
	private TextView timeText;
	private TextView locationText;
	private TextView locationIconText;
	private EditText summaryEdit;

	private EditText tagEdit;

	private LinearLayout publicLayout;
	private LinearLayout whoCanSeeLayout;
	private LinearLayout columnLayout;
	private LinearLayout interactLayout;

	private RelativeLayout highLayout;
	private RelativeLayout videoDisplayLayout;
	private ImageView videoImage;
	private ImageView addPhotoImage;

	private TextView submitText;
	private ProgressDialog progressDialog;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private int videoId;
	private long dateMillis;
	private String videoUrl;
	private String coverUrl;
	private String coverPicture;
	private ImageView deleteImage;
	private ImageView flagImage;
	/**
	 * These four initializers run in declaration order when the instance is built, so
	 * initialDateTime holds the creation time in the same pattern that timeText and
	 * formatDateToSeconds use.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	Date date = new Date(System.currentTimeMillis());
	String formattedDate = dateFormat.format(date);
	private String initialDateTime = formattedDate;
	/**
	 * False means the high options panel is showing; initViews makes it visible to match that
	 * starting value.
	 */
	private boolean highExpanded = false;
	private LinearLayout highOpenLayout;

	private ImageView highCheckBox;

	private String videoName;
	private boolean isPublic = true;
	/**
	 * Kept in step with isPublic: 1 with true, 0 with false. Sent as "is_publish".
	 */
	private int publishFlag = 1;
	private TextView publishStatusText;

	/**
	 * The steps must run in this order: views are found first, then listeners are attached, and
	 * only then does loadIntentData write intent values into those views and the store. onResume
	 * runs after this and overwrites the visibility, column and interaction labels from the store.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_jx_activity_video_edit);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initViews();
		bindClickListeners();
		loadIntentData();
	}

	/**
	 * Finds every view once and caches the DataManager and ImageLoader singletons. Apart from the
	 * icon-font typefaces and default labels, the visible values are filled in later by
	 * loadIntentData and restoreSettings.
	 */
	private void initViews() {
		backIcon = findViewById(R.id.top_back_iv);
		backIcon.setTypeface(IconfontUtils.getTypeface(activity));
		titleText = findViewById(R.id.top_title);
		titleText.setText("编辑");
		cancelText = findViewById(R.id.top_cancel);

		videoDisplayLayout = findViewById(R.id.my_video_display);
		videoImage = findViewById(R.id.video_img);
		addPhotoImage = findViewById(R.id.publish_add_photo_iv);
		deleteImage = findViewById(R.id.delete_img);
		titleEdit = findViewById(R.id.pic_load_title_et);
		timeText = findViewById(R.id.pic_load_time_et);
		locationText = findViewById(R.id.pic_load_location_et);
		tagEdit = findViewById(R.id.pic_load_label_et);
		summaryEdit = findViewById(R.id.pic_put_thing_et);
		submitText = findViewById(R.id.pic_load_now_tv);
		locationIconText = findViewById(R.id.location_icon_tv);
		locationIconText.setTypeface(IconfontUtils
				.getTypeface(context));
		highLayout = (RelativeLayout) findViewById(R.id.rl_high);
		highCheckBox = (ImageView) findViewById(R.id.high_cb);
		highOpenLayout = (LinearLayout) findViewById(R.id.ll_high_open);
		highOpenLayout.setVisibility(View.VISIBLE);
		publicLayout = (LinearLayout) findViewById(R.id.live_textpic_public);
		whoCanSeeLayout = (LinearLayout) findViewById(R.id.live_who_can_see);
		columnLayout = (LinearLayout) findViewById(R.id.live_column);
		interactLayout = (LinearLayout) findViewById(R.id.live_interact);
		publishStatusText = findViewById(R.id.tv_mach);
		publishStatusText.setText("发布");
		watchText = findViewById(R.id.tv_whowatch);
		watchText.setText("公开");
		columnText = findViewById(R.id.tv_column);
		interactText = findViewById(R.id.tv_interact);
		flagImage = findViewById(R.id.video_flag_img);
		dataManager = DataManager.getInstance();
		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * Copies the video's saved values from the intent into fields and views. It also writes the
	 * column, interaction flags, watch type, pay and command into PreCreateLiveUtil, because
	 * restoreSettings rebuilds the labels from that store on every resume, including the first.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		coverPicture = intent.getStringExtra("coverpicture");
		title = intent.getStringExtra("title");
		publishFlag = intent.getIntExtra("publish", 0);
		videoType = intent.getIntExtra("type", 0);
		typeDesc = intent.getStringExtra("type_desc");
		columnName = intent.getStringExtra("column");
		columnId = intent.getIntExtra("columnid", 0);
		location = intent.getStringExtra("location");
		tag = intent.getStringExtra("tag");
		summary = intent.getStringExtra("summary");
		videoId = intent.getIntExtra("id", 0);
		payAmount = intent.getIntExtra("pay", 0);
		command = intent.getStringExtra("code");
		videoPath = intent.getStringExtra("path");
		interactionText = intent.getStringExtra("Interaction");
		interactionId = intent.getIntExtra("Interactionid", 0);
		videoUrl = intent.getStringExtra("url");
		titleEdit.setText(title);

		// The extra holds seconds, so it is multiplied to milliseconds for java.util.Date; for
		// example 1234567890 becomes 1234567890000 ms. A missing extra falls back to 1 second.
		long date = intent.getLongExtra("date", 1);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		String d = formatter.format(new java.util.Date(date * 1000));
		timeString = d;
		videoState = intent.getIntExtra("state", 0);
		PreCreateLiveUtil.setInt(activity, "columnid", columnId);
		PreCreateLiveUtil.setString(activity, "columnname", columnName);
		timeText.setText(d);

		// A missing "publish" extra reads as 0 and shows as not published; any value other than 0
		// counts as published.
		switch (publishFlag) {
		case 0:
			publishStatusText.setText("不发布");
			isPublic = false;
			break;
		case 1:
			publishStatusText.setText("发布");
			isPublic = true;
			break;
		default:
			publishStatusText.setText("发布");
			isPublic = true;
			break;
		}
		// interactionId acts as a three-bit mask: chat is 1, dynamic is 2 and reward is 4. For
		// example, 5 stores chat and reward true with dynamic false. restoreSettings rebuilds the
		// same id from these flags.
		switch (interactionId) {
		case 1:
			PreCreateLiveUtil.setBoolean(activity, "chat", true);
			PreCreateLiveUtil.setBoolean(activity, "dynamic", false);
			PreCreateLiveUtil.setBoolean(activity, "reward", false);
			break;
		case 2:
			PreCreateLiveUtil.setBoolean(activity, "chat", false);
			PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
			PreCreateLiveUtil.setBoolean(activity, "reward", false);
			break;
		case 3:
			PreCreateLiveUtil.setBoolean(activity, "chat", true);
			PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
			PreCreateLiveUtil.setBoolean(activity, "reward", false);
			break;
		case 4:
			PreCreateLiveUtil.setBoolean(activity, "chat", false);
			PreCreateLiveUtil.setBoolean(activity, "dynamic", false);
			PreCreateLiveUtil.setBoolean(activity, "reward", true);
			break;
		case 5:
			PreCreateLiveUtil.setBoolean(activity, "chat", true);
			PreCreateLiveUtil.setBoolean(activity, "dynamic", false);
			PreCreateLiveUtil.setBoolean(activity, "reward", true);
			break;
		case 6:
			PreCreateLiveUtil.setBoolean(activity, "chat", false);
			PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
			PreCreateLiveUtil.setBoolean(activity, "reward", true);
			break;
		case 7:
			PreCreateLiveUtil.setBoolean(activity, "chat", true);
			PreCreateLiveUtil.setBoolean(activity, "dynamic", true);
			PreCreateLiveUtil.setBoolean(activity, "reward", true);
			break;
		// For ids outside 1..7 no flags are written, and the label comes straight from the intent
		// text instead.
		default:
			interactText.setText(interactionText);
			break;
		}
		PreCreateLiveUtil.setString(activity, "watch", typeDesc);
		PreCreateLiveUtil.setString(activity, "pay", payAmount + "");
		PreCreateLiveUtil.setString(activity, "command", command);
		columnText.setText(columnName);
		locationText.setText(location);
		tagEdit.setText(tag);
		summaryEdit.setText(summary);

		// The cover is loaded only when state is 1 and the URL is not empty; every other case
		// shows the bundled logo.
		if (videoState == 1
				&& !CommonUtils.isNull(coverPicture)) {
			imageLoader.displayImage(coverPicture, addPhotoImage,
					displayOptions);
		} else {
			addPhotoImage.setImageDrawable(getResources().getDrawable(
					R.mipmap.juxian_video_logo));
		}
	}

	/**
	 * Runs on first display and again after every child screen closes, so changes those screens
	 * left in the store are shown here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		restoreSettings();
	}

	private void bindClickListeners() {
		backIcon.setOnClickListener(this);
		submitText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		highLayout.setOnClickListener(this);
		publicLayout.setOnClickListener(this);
		whoCanSeeLayout.setOnClickListener(this);
		columnLayout.setOnClickListener(this);
		interactLayout.setOnClickListener(this);
		addPhotoImage.setOnClickListener(this);
		locationIconText.setOnClickListener(this);
		flagImage.setOnClickListener(this);
	}

	/**
	 * Clears the shared store so a later create or edit screen does not inherit this video's
	 * choices.
	 */
	@Override
	public void onBackPressed() {
		PreCreateLiveUtil.clear(activity);
		super.onBackPressed();
	}

	/**
	 * Routes every click by view id. The public screen is the only one started for a result; the
	 * column, interaction and watch screens are started plainly, and their choices come back
	 * through the store when onResume runs.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_back_iv) {
			PreCreateLiveUtil.clear(activity);
			this.finish();
		} else if (id == R.id.rl_high) {
			highExpanded = !highExpanded;
			if (highExpanded) {
				highOpenLayout.setVisibility(View.GONE);
				highCheckBox.setImageResource(R.mipmap.juxian_high_below);
			} else {
				highOpenLayout.setVisibility(View.VISIBLE);
				highCheckBox.setImageResource(R.mipmap.juxian_high);
			}
		} else if (id == R.id.pic_load_time_et) {
			showDateTimePicker();
		} else if (id == R.id.delete_img) {
			if (uploadEntities != null && uploadEntities.size() != 0) {
				removeUploadEntity(uploadEntities.get(0));
			}
		} else if (id == R.id.pic_load_now_tv) {//更新视频
			// validateInput stores the trimmed texts into the fields that submitEdit sends, so it
			// has to run first and return true.
			if (validateInput()) {
				submitEdit();
			}
		} else if (id == R.id.live_textpic_public) {
			Intent intentP = new Intent(activity, PublicActivity.class);
			intentP.putExtra("ispublic", isPublic);
			intentP.putExtra("content", 0);
			startActivityForResult(intentP, REQUEST_PUBLIC);
		} else if (id == R.id.live_column) {
			Intent intentC = new Intent(activity, ColumnActivity.class);
			intentC.putExtra("type", 2);
			startActivity(intentC);
		} else if (id == R.id.live_who_can_see) {
			// The current command and price are copied into the store under the keys the watch
			// screen reads before that screen opens.
			PreCreateLiveUtil.setString(activity, "commandcodenum", command);
			PreCreateLiveUtil.setString(activity, "moneynum", payPrice);
			JumpManager.jumpToLiveWatch(activity);
		} else if (id == R.id.live_interact) {
			// 交互
			Intent inte = new Intent(activity, InteractActivity.class);
			inte.putExtra("inter", 1);
			startActivity(inte);
		} else if (id == R.id.video_flag_img) {
			// An empty URL shows a toast instead of opening the player; otherwise the URL and
			// cover are passed on.
			if (CommonUtils.isNull(videoUrl)) {
				ToastUtils.displayCenterToast(activity, "没有有效的播放地址");
			} else {
				Intent intent = new Intent(activity,
						DynamicVideoActivity.class);
				intent.putExtra("url", videoUrl);
				intent.putExtra("photo", coverPicture);
				startActivity(intent);
			}
		}
		// Runs for every click, including the branches that finish the activity.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	/**
	 * Rebuilds visibility, column and interaction from the store. An empty or unknown watch text
	 * falls back to public (type 0). The paid case uses the stored pay string as payPrice, or "0"
	 * if that string is empty.
	 */
	private void restoreSettings() {
		int temp;
		command = "";
		switch (PreCreateLiveUtil.getString(activity, "watch", "")) {
		case "":
			temp = 0;
			videoType = temp;
			watchText.setText("公开");
			break;
		case "公开":
			temp = 0;
			videoType = temp;
			watchText.setText("公开");
			break;
		case "口令":
			temp = 2;
			videoType = temp;
			watchText.setText("口令");
			command = PreCreateLiveUtil.getString(activity, "command", "");
			break;
		case "付费":
			temp = 1;
			videoType = temp;
			String str = PreCreateLiveUtil.getString(activity, "pay", "");
			watchText.setText("付费");
			if (!str.equals("")) {
				payPrice = str;
			} else {
				payPrice = "0";
			}
			break;
		default:
			temp = 0;
			videoType = temp;
			watchText.setText("公开");
			break;
		}

		// An empty stored column name resets columnId to 0 and sets columnName to the public
		// column text. The columnText view keeps whatever it showed before.
		int flag = PreCreateLiveUtil.getInt(activity, "columnid", 0);
		columnId = flag;
		String name = PreCreateLiveUtil.getString(activity, "columnname", "");
		columnName = name;
		if (name.equals("")) {
			name = "公共栏目";
			columnName = name;
			columnId = 0;
		} else {
			columnText.setText(name);
		}
		boolean chatNum = PreCreateLiveUtil
				.getBoolean(activity, "chat", false);
		boolean dynamicNum = PreCreateLiveUtil.getBoolean(activity, "dynamic",
				false);
		boolean rewardNum = PreCreateLiveUtil.getBoolean(activity, "reward",
				false);
		// This decodes the flags back to the bit-mask id used in loadIntentData; for example, chat
		// and dynamic without reward gives 1 + 2 = 3.
		if ((chatNum & !dynamicNum) & !rewardNum) {
			interactText.setText("聊天");
			interactionId = 1;
		} else if ((chatNum & dynamicNum) & !rewardNum) {
			interactText.setText("聊天/动态");
			interactionId = 3;
		} else if ((chatNum & dynamicNum) & rewardNum) {
			interactionId = 7;
			interactText.setText("聊天/动态/打赏");
		} else if ((chatNum & !dynamicNum) & rewardNum) {
			interactionId = 5;
			interactText.setText("聊天/打赏");
		} else if ((!chatNum & dynamicNum) & rewardNum) {
			interactionId = 6;
			interactText.setText("动态/打赏");
		} else if ((!chatNum & dynamicNum) & !rewardNum) {
			interactionId = 2;
			interactText.setText("动态");
		} else if ((!chatNum & !dynamicNum) & rewardNum) {
			interactionId = 4;
			interactText.setText("打赏");
		} else if (!chatNum & !dynamicNum & !rewardNum & interactionId != 0) {
			interactText.setText(interactionText);
		} else {
			interactionId = 1;
			interactText.setText("聊天");
		}
	}

	/**
	 * Opens the picker starting at the creation time; the helper writes the chosen value into
	 * timeText, which validateInput reads later.
	 */
	private void showDateTimePicker() {
		DateTimePickDialogUtil dateTimeDialog = new DateTimePickDialogUtil(
				activity, initialDateTime);
		dateTimeDialog.dateTimePicKDialog(timeText);
	}

	/**
	 * The first call only creates the list and leaves the views unchanged. After that, an empty
	 * list hides the preview and a non-empty one shows a micro thumbnail of element 0.
	 */
	private void refreshVideoPreview() {
		if (uploadEntities == null) {
			uploadEntities = new ArrayList<>();
		} else if (uploadEntities.size() == 0) {
			videoDisplayLayout.setVisibility(View.GONE);
		} else if (uploadEntities.size() != 0) {
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
					uploadEntities.get(0).getPath(),//获取路径的第一个
					MediaStore.Images.Thumbnails.MICRO_KIND);
			videoImage.setImageBitmap(bitmap);
			videoDisplayLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tag 1 tells onDialogEvents that the reply comes from this picker dialog.
	 */
	public void showVideoPickerDialog() {
		DialogUtils.showSingleVideoDialog(this, this, 1);
	}

	/**
	 * The first argument identifies the dialog and the second the button; tag 1 goes to the picker
	 * handler and tag 2 to the other dialog handler.
	 */
	@Override
	public void onDialogEvents(int tag, int event) {
		switch (tag) {
		case 1:
			handlePickerAction(event);
			break;
		case 2:
			handleDialogAction(event);
			break;
		default:
			break;
		}
	}

	private void handleDialogAction(int event) {
		switch (event) {
		case 3:
			JumpManager.jumpToMyVideo(activity);
			break;
		case 4:
			finish();
			break;
		}
	}

	private void handlePickerAction(int event) {
		switch (event) {
		case 5:
			pickVideoFromGallery();
			break;
		case 6:
			recordVideo();
			break;
		}
	}

	/**
	 * The chooser returns a content Uri, which handleGalleryResult turns into a file path.
	 */
	private void pickVideoFromGallery() {
		Intent intent = new Intent();
		intent.setType("video/*");// 选择视频 （mp4 3gp 是android支持的视频格式）
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_PICK_VIDEO);
	}

	private void recordVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		int videoQuality = 1;// 1 表示最高质量 0表示最小 视频大小
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
		startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
	}

	/**
	 * Any result without an Intent is dropped before the request code is checked, so the publish
	 * choice is applied only when the child screen returned data.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;

		switch (requestCode) {

			case REQUEST_VIDEO_CAPTURE:
				handleCameraResult(resultCode, data);
				break;
			case REQUEST_PICK_VIDEO:
				handleGalleryResult(resultCode, data);
				break;
			case REQUEST_PUBLIC:
				// When the extra is missing the video counts as published, and publishFlag is set
				// to match the label.
				isPublic = data.getBooleanExtra("public", true);
				if (!isPublic) {
					publishStatusText.setText("不发布");
					publishFlag = 0;
				} else {
					publishStatusText.setText("发布");
					publishFlag = 1;
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Turns the returned Uri into a path, fills an UploadEntity with the file's name, size and
	 * modification time, adds it to the list and refreshes the preview.
	 */
	private void handleGalleryResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			String path = getRealPathFromUri(activity, uri);
			if (!CommonUtils.isNull(path)) {
				// The name is everything after the last slash; for example "/sdcard/DCIM/a.mp4" gives
				// "a.mp4".
				String fileName = path.substring(path.lastIndexOf("/") + 1,
						path.length());
				File file = new File(path);
				long fileSize = file.length();
				long fileDate = file.lastModified();
				UploadEntity entity = new UploadEntity();
				entity.setVideo(true);
				entity.setPath(path);
				entity.setFileName(fileName);
				entity.setFileSize(fileSize);
				entity.setFileDate(fileDate);
				if (uploadEntities == null) {
					uploadEntities = new ArrayList<>();
				}
				uploadEntities.add(entity);
			}
			refreshVideoPreview();
			LogUtils.i(logTag, "video path->" + path);
		}
	}

	/**
	 * Works the same way as the gallery handler, but for a video recorded with the camera intent.
	 */
	private void handleCameraResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			String path = getRealPathFromUri(context, uri);
			String fileName = path.substring(path.lastIndexOf("/") + 1,
					path.length());
			File file = new File(path);
			long fileSize = file.length();
			long fileDate = file.lastModified();
			if (!CommonUtils.isNull(path)) {
				UploadEntity entity = new UploadEntity();
				entity.setVideo(true);
				entity.setPath(path);
				entity.setFileName(fileName);
				entity.setFileSize(fileSize);
				entity.setFileDate(fileDate);
				uploadEntities.add(entity);
			}
			refreshVideoPreview();
			LogUtils.i(logTag, "选取的视频路径->" + path);
		}
	}

	/**
	 * 根据uri获取文件的绝对路径
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		// Resolves document Uris (API 19 and up), then content Uris, then file Uris. It returns
		// null for any other case, such as a non-primary storage volume.
		boolean isKitKat = Build.VERSION.SDK_INT >= 19;
		Uri contentUri = null;
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			// 如果是document类型的 uri, 则通过document id来进行处理
			if (isExternalStorageDocument(uri)) {
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				// A document id like "primary:Movies/a.mp4" splits on ':' into the volume and the
				// relative path, giving the external storage directory + "/Movies/a.mp4".
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/"
							+ split[1];
				}
			} else if (isDownloadsDocument(uri)) { // DownloadsProvider
				String documentId = DocumentsContract.getDocumentId(uri);
				// The document id is parsed as a long row id and appended to the public downloads
				// Uri before querying its data column.
				try {
					return getDataColumn(context, ContentUris.withAppendedId(Uri
							.parse("content://downloads/public_downloads"), Long
							.valueOf(documentId)), null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if (isMediaDocument(uri)) { // MediaProvider
				// 使用':'分割
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				String type = split[0];
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// An id like "video:42" selects the video collection and the row with _id 42; the
				// Images _ID constant is the same "_id" column name that every MediaStore table
				// uses.
				String selection = MediaStore.Images.Media._ID + "=?";
				String[] selectionArgs = { split[1] };
				return getDataColumn(context, contentUri, selection,
						selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// 如果是 content 类型的 Uri
			if (isGooglePhotosUri(uri)) {
				return uri.getLastPathSegment();
			}
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// 如果是 file 类型的 Uri,直接获取对应的路径
			return uri.getPath();
		}
		return null;

	}

	/**
	 * Queries only the DATA column and returns it from the first row. It returns null when the
	 * cursor is null or has no rows.
	 */
	public static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = MediaStore.Images.Media.DATA;
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri
				.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri
				.getAuthority());
	}

	/**
	 * Removes every entry equal to the given one, and also any null entries found on the way, then
	 * redraws the preview.
	 */
	public void removeUploadEntity(UploadEntity entity) {
		Iterator<UploadEntity> iterator = uploadEntities.iterator();
		while (iterator.hasNext()) {
			UploadEntity upload = iterator.next();
			if (entity.equals(upload)) {
				iterator.remove();
			}
			if (upload == null)
				iterator.remove();

		}

		refreshVideoPreview();
	}

	/**
	 * Trims every text field into its matching field for submitEdit. An empty location is replaced
	 * with the unknown-place text before its own check runs. On success it sets the activity
	 * result before the request is sent.
	 */
	private boolean validateInput() {
		title = titleEdit.getText().toString().trim();
		timeString = timeText.getText().toString().trim();
		location = locationText.getText().toString().trim();
		tag = tagEdit.getText().toString().trim();
		summary = summaryEdit.getText().toString().trim();

		if (CommonUtils.isNull(title)) {
			ToastUtils.displayToast(activity, "事件标题不能为空");
			titleEdit.requestFocus();
			return false;
		}
		if (CommonUtils.isNull(timeString)) {
			ToastUtils.displayToast(activity, "发生时间不能为空");
			return false;
		}
		if (CommonUtils.isNull(location)) {
			location = "未知";
		}
		if (CommonUtils.isNull(location)) {
			ToastUtils.displayToast(activity, "发生地点不能为空");
			locationText.requestFocus();
			return false;
		}
		if (CommonUtils.isNull(summary)) {
			ToastUtils.displayToast(activity, "事件经过不能为空");
			summaryEdit.requestFocus();
			return false;
		}
		// Result code 0 equals Activity.RESULT_CANCELED; the caller receives it together with
		// edit=2 once this activity finishes.
		Intent intent = new Intent();
		intent.putExtra("edit", 2);
		setResult(0, intent);
		return true;
	}

	/**
	 * 提交编辑
	 */
	private void submitEdit() {

		// The progress dialog stays up until onFinished dismisses it, which happens after success,
		// error or cancel alike.
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
				"正在修改...", false);
		RequestParams params = new RequestParams(
				Constants.URL_DELETE_VIDEO_UPLOAD_EDIT);

		String sessionId = LoginUtils.getUserSession(context);
		String token = LoginUtils.getUserToken(context);
		String companyId = LoginUtils.getUserCompanyid(context) + "";
		params.addBodyParameter("sessionid", sessionId);
		params.addBodyParameter("title", title);
		params.addBodyParameter("position", location);
		params.addBodyParameter("summary", summary);
		params.addBodyParameter("tag", tag);
		// The displayed time is converted back to epoch seconds, the unit loadIntentData received
		// it in.
		params.addBodyParameter("date", "" + formatDateToSeconds(timeString));
		params.addBodyParameter("id", videoId + "");
		// Sends the chat/dynamic/reward mask that restoreSettings last computed.
		params.addBodyParameter("options", interactionId + "");
		params.addBodyParameter("column_id", columnId + "");
		params.addBodyParameter("is_publish", publishFlag + "");
		params.addBodyParameter("type", videoType + "");
		params.addBodyParameter("price", payPrice + "");
		params.addBodyParameter("command", command + "");
		CommonUtils.getRequestParameters(params, logTag + "资源入库");
		// xUtils delivers these callbacks on the main thread, so the toasts, finish and store
		// clearing here run on the UI thread.
		x.http().post(params, new CommonCallback<String>() {
			private int resultCode = -1;
			private String message;

			@Override
			public void onSuccess(String result) {
				handleUploadResponse(result);
			}

			public void handleUploadResponse(String jsonString) {
				LogUtils.e(
						logTag,
						"资源入库请求地址:"
								+ Constants.URL_DELETE_VIDEO_UPLOAD_EDIT
								+ "\n请求结果:" + jsonString.toString());
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(
							jsonString.toString());
					message = jsonObject.getString("message");
					// optInt returns 0 when "code" is missing. getString throws when "message" is
					// missing, which lands in the catch without showing a toast.
					resultCode = jsonObject.optInt("code");
					// Only code 200 clears the store and closes the screen; any other code keeps
					// the screen open and shows the server's message.
					if (resultCode == 200) {
						LogUtils.i(logTag, "视频信息编辑成功");
						PreCreateLiveUtil.clear(activity);
						finish();
					} else {
						ToastUtils.displayToast(activity, message);
						LogUtils.i(logTag, "视频信息编辑错误" + message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.i(logTag, "资源入库onError");
				Toast.makeText(x.app(), "网络连接不可用，请稍后重试",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				LogUtils.i(logTag, "资源入库onCancelled");
			}

			@Override
			public void onFinished() {
				LogUtils.i(logTag, "资源入库onFinished");
				dismissProgressDialog();
			}

		});
	}

	/**
	 * Parses the Chinese date pattern to milliseconds and divides by 1000 to get seconds;
	 * for example 1234567860000 becomes "1234567860". Minutes are the finest unit, and a parse
	 * failure returns null.
	 */
	public String formatDateToSeconds(String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
				Locale.CHINA);
		try {
			String seconds = String.valueOf(sdf.parse(dateString).getTime() / 1000);
			return seconds;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Checks for null because the callback can run even if no dialog was ever created.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Builds a micro thumbnail of videoPath on a worker thread and shows it in addPhotoImage on
	 * the UI thread.
	 */
	private class ThumbnailTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			return createThumbnailInBackground(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showThumbnail(result);
		}

		/**
		 * Stores the bitmap in the outer field instead of returning it. It always returns true, so
		 * showThumbnail continues.
		 */
		protected Boolean createThumbnailInBackground(String... params) {
			thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
					MediaStore.Images.Thumbnails.MICRO_KIND);
			return true;
		}

		/**
		 * A null bitmap or an empty videoPath shows the placeholder image instead of a thumbnail.
		 */
		protected void showThumbnail(Boolean result) {
			super.onPostExecute(result);
			if (!result)
				return;
			if (!CommonUtils.isNull(videoPath)) {
				if (thumbnailBitmap != null) {
					addPhotoImage.setImageBitmap(thumbnailBitmap);
				} else {
					addPhotoImage.setImageDrawable(getResources().getDrawable(
							R.mipmap.juxian_pic_load));
				}
			} else {
				addPhotoImage.setImageDrawable(getResources().getDrawable(
						R.mipmap.juxian_pic_load));
			}
		}

	}

}
