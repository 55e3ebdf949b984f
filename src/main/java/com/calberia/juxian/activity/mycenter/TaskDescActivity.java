/*
 * Shows one task's details fetched from the server and lets the user start, end or delete that
 * task. onCreate reads the task id and type from the launching intent, binds views and listeners,
 * then calls loadTaskDesc to request the detail. A successful reply is parsed by parseTask and
 * pushed into the views by bindTaskData, which also stores taskStatus. The update and delete
 * buttons send their own requests with the same session and id. A successful update reloads the
 * details so the labels and taskStatus match the server, while a successful delete closes the
 * screen.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.TaskDescBean;
import com.calberia.juxian.bean.VideoDescBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;
import com.calberia.juxian.view.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 任务详情
 */
public class TaskDescActivity extends BaseFragmentActivity implements View.OnClickListener {

	private DisplayImageOptions displayOptions;
	TextView backButton;
	TextView updateButton;
	TextView editButton;
	TextView shareText;
	private ImageLoader imageLoader;
	private TextView nameText, stateText, dateText, durationText, columnText, watchText, sizeText, spareText, locationText, contentText;
	private ImageLoader imageLoaderInstance = ImageLoader.getInstance();
	/**
	 * Refers to the activity itself so the anonymous callbacks below can pass it as a Context.
	 */
	private TaskDescActivity activity = this;
	private LoadingView loadingView;
	private String logTag = TaskDescActivity.class.getSimpleName() + "-->";
	private TextView titleText;
	private VideoDescBean videoDesc;
	private int resultState;
	/**
	 * Created for each update or delete request and dismissed in onFinished; stays null until the
	 * first such request.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Value of the "type" intent extra: "1" disables updating and "2" hides the delete button.
	 */
	private String taskType;
	private RoundImageView headImage, publisherHeadImage;
	private TextView makerText, publisherText, endDateText;
	private String taskId, taskName, taskDesc, createTime, taskExtra;
	/**
	 * Server status of the loaded task: 0 is not handled, 1 is in progress and any other value is
	 * done. Set in bindTaskData and read by updateTask.
	 */
	private int taskStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_activity_task_desc);
		// initViews must run first, because bindListeners and loadTaskDesc use the views and the
		// taskId it sets.
		initViews();
		bindListeners();
		loadTaskDesc();
	}

	private void initViews() {
		Intent intent = getIntent();
		taskId = intent.getStringExtra("id");
		// The launching intent must supply this extra, since equals is called on it below and a
		// null value would throw NullPointerException.
		taskType = intent.getStringExtra("type");
		// 0 is RESULT_CANCELED, which the caller receives unless it is changed later.
		setResult(0);
		backButton = (TextView) findViewById(R.id.my_top_back);
		backButton.setTypeface(IconfontUtils.getTypeface(activity));
		titleText = (TextView) findViewById(R.id.my_top_title);
		nameText = (TextView) findViewById(R.id.tv_actdes_title);
		stateText = (TextView) findViewById(R.id.tv_videodesc_state);
		dateText = (TextView) findViewById(R.id.tv_actdes_date);
		watchText = (TextView) findViewById(R.id.tv_videodes_watch);
		durationText = (TextView) findViewById(R.id.tv__video_time_long);
		sizeText = (TextView) findViewById(R.id.tv_videosize);
		columnText = (TextView) findViewById(R.id.tv_videodes_column);
		locationText = (TextView) findViewById(R.id.tv_videodes_location);
		contentText = (TextView) findViewById(R.id.tv_videodesc_content);
		shareText = (TextView) findViewById(R.id.tv_video_cover_share);
		updateButton = (TextView) findViewById(R.id.tv_video_cover_update);
		editButton = (TextView) findViewById(R.id.tv_task_cover_edit);
		makerText = (TextView) findViewById(R.id.tv_maker);
		headImage = (RoundImageView) findViewById(R.id.task_head);
		publisherHeadImage = (RoundImageView) findViewById(R.id.task_head_publisher);
		publisherText = (TextView) findViewById(R.id.tv_publisher);
		endDateText = (TextView) findViewById(R.id.tv_actdes_date_end);
		loadingView = (LoadingView) findViewById(R.id.video_desc_loading_view);
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_ic_login_default).showImageOnLoading(R.mipmap.juxian_ic_login_default)
				.showImageOnFail(R.mipmap.juxian_ic_login_default) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.displayer(new FadeInBitmapDisplayer(500))// 是否图片加载好后渐入的动画时间
				.build();
		// Type "2" tasks can be updated but not deleted, and type "1" gets a greyed update button.
		// Any other type keeps the layout's defaults.
		if (taskType.equals("2")) {
			editButton.setVisibility(View.GONE);
			updateButton.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
			updateButton.setClickable(true);
		} else if (taskType.equals("1")) {
			updateButton.setBackgroundResource(R.drawable.juxian_bottom_actinfo_normal_round);
			updateButton.setClickable(false);
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 绑定监听事件
	 * 
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.my_top_back) {
			finish();
		} else if (id == R.id.tv_video_cover_update) {
			// The status label set by bindTaskData decides here, so an update is refused for
			// finished tasks and for type "1". This holds even though setOnClickListener in
			// bindListeners makes the button clickable again. Before the details arrive, the label
			// holds whatever the layout gives it.
			if (!stateText.getText().toString().equals("已完成") && !taskType.equals("1")) {
				updateTask();
			}
		} else if (id == R.id.tv_task_cover_edit) {
			// Deletes at once, without asking the user to confirm.
			deleteTask();
		}
		// Reports the click to analytics after the action has been dispatched.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 绑定界面数据
	 * 
	 * @param data
	 */

	private void bindTaskData(TaskDescBean data) {
		taskName = data.getName();
		taskStatus = data.getStatus();
		createTime = data.getCreatetime();
		dateText.setText("开始时间：" + createTime);
		taskDesc = data.getDesc();
		titleText.setText("任务详情");
		// Any status other than 0 or 1, for example 2 or 3, is shown as finished.
		if (taskStatus == 0) {
			stateText.setText("未处理");
			stateText.setTextColor(getResources().getColor(R.color.juxian_manager_live_no));
		} else if (taskStatus == 1) {
			stateText.setText("处理中");
			stateText.setTextColor(getResources().getColor(R.color.juxian_manager_live_yes));
		} else {
			stateText.setText("已完成");
			stateText.setTextColor(getResources().getColor(R.color.juxian_manager_live_end));
		}
		// The greyed background follows the same condition that onClick uses to refuse updates.
		if (stateText.getText().toString().equals("已完成") || taskType.equals("1")) {
			updateButton.setBackgroundResource(R.drawable.juxian_bottom_actinfo_normal_round);
		} else {
			updateButton.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
		}
		// A status of 3 or more shows "已完成" but leaves the button text from the layout or from the
		// last bind.
		if (taskStatus==0){
			updateButton.setText("开始\n任务");
		}else if (taskStatus==1){
			updateButton.setText("结束\n任务");
		}else if (taskStatus==2){
			updateButton.setText("结束");

		}
		makerText.setText("处理者：" + data.getExecutor());
		publisherText.setText("发布者：" + data.getPublisher());
		nameText.setText(taskName);
		contentText.setText("任务描述 :\n" + taskDesc);
		endDateText.setText("截止时间：" + data.getEnd());
	}

	private void dismissProgressDialog() {
		// Only update and delete create the dialog, so it may still be null here.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 加载内容
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void loadTaskDesc() {

		loadingView.loading();

		RequestParams params = new RequestParams(Constants.URL_MYTASK_DESC);

		params.setConnectTimeout(10000);
		// When the user is not logged in, a toast is shown and no request is sent.
		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			loadingView.loadFailed();
			return;
		}
		String sessionId = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);
		params.addBodyParameter("sessionid", sessionId);

		// String concatenation sends a null taskId as the text "null".
		params.addBodyParameter("id", "" + taskId);
		CommonUtils.getRequestParameters(params, logTag + "活动列表");

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				this.handleResponse(result);
			}

			public void handleResponse(String result) {

				LogUtils.e(logTag, "请求地址:" + Constants.URL_MYTASK_DESC + "\n请求结果:" + result.toString());
				// parseTask returns null on malformed JSON or a non-200 code, and in the second
				// case it has already shown the server message as a toast.
				TaskDescBean task = parseTask(result);
				// 解析失败时显示失败页，可点击重试
				if (task == null) {
					loadingView.loadFailed();
					return;
				}
				// Data is bound before loadSuccess, so the content appears already filled.
				bindTaskData(task);
				loadingView.loadSuccess();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e(logTag, "onError:" + ex.toString());
				loadingView.loadFailed();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {

			}
		});

		// The listener is registered again on every load, and tapping the failed page runs the
		// whole request again.
		loadingView.setOnFailedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTaskDesc();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 解析任务详情
	 * 
	 */
	@SuppressWarnings("unchecked")
	private TaskDescBean parseTask(String result) {

		try {
			JSONObject jobj = new JSONObject(result);

			// getString throws when "message" is absent, so even a code 200 reply without it is
			// caught below and returns null. optInt gives 0 for a missing code, which also fails
			// the check.
			String message = jobj.getString("message");

			int code = jobj.optInt("code");

			if (code == 200) {
				// For a reply such as {"code":200,"message":"ok","result":{...}}, the "result"
				// object is serialised back to text and handed to TaskDescBean.objectFromData.
				return TaskDescBean.objectFromData(jobj.getJSONObject("result").toString());
			} else {
				ToastUtils.displayToast(activity, message);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 开始任务
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void updateTask() {
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在更新...", false);
		RequestParams params = new RequestParams(Constants.URL_UPDATE_TASK);

		params.setConnectTimeout(10000);
		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			dismissProgressDialog();
			return;
		}
		String sessionId = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);
		params.addBodyParameter("sessionid", sessionId);

		params.addBodyParameter("id", "" + taskId);
		// Maps the current status to the requested change: status 0 sends type 1 (start) and
		// status 1 sends type 2 (end). Any other status sends no type, although onClick already
		// blocks the finished case.
		if (taskStatus == 0) {
			params.addBodyParameter("type", "1");
		} else if (taskStatus == 1) {
			params.addBodyParameter("type", "2");
		}
		CommonUtils.getRequestParameters(params, logTag + "活动列表");

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				this.handleResponse(result);
			}

			public void handleResponse(String result) {

				LogUtils.e(logTag, "请求地址:" + Constants.URL_UPDATE_TASK + "\n请求结果:" + result.toString());
				try {
					JSONObject jobj = new JSONObject(result.toString());

					String message = jobj.getString("message");

					int code = jobj.optInt("code");

					if (code == 200) {
						// Reloading refreshes the labels and taskStatus, so the next tap requests
						// the following step.
						loadTaskDesc();
						ToastUtils.displayToast(activity, message);
					} else {
						ToastUtils.displayToast(activity, message);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("更新任务", ex.toString());
				ToastUtils.displayToast(activity, "网络连接不可用，请稍后重试");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// onFinished runs after both success and error, so the dialog closes either way.
				dismissProgressDialog();
			}
		});
	}

	/**
	 * 删除任务
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void deleteTask() {
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在删除", false);
		RequestParams params = new RequestParams(Constants.URL_DELETE_TASK);

		params.setConnectTimeout(10000);
		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			dismissProgressDialog();
			return;
		}
		String sessionId = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);
		params.addBodyParameter("sessionid", sessionId);

		params.addBodyParameter("id", "" + taskId);

		CommonUtils.getRequestParameters(params, logTag + "活动列表");

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				this.handleResponse(result);
			}

			public void handleResponse(String result) {

				LogUtils.e(logTag, "请求地址:" + Constants.URL_DELETE_TASK + "\n请求结果:" + result.toString());
				try {
					JSONObject jobj = new JSONObject(result.toString());

					String message = jobj.getString("message");

					int code = jobj.optInt("code");

					if (code == 200) {
						// Reports 0 (RESULT_CANCELED) to the caller, the same code set at start,
						// then closes this screen.
						setResult(0);
						finish();
						ToastUtils.displayToast(activity, "删除成功");
					} else {
						ToastUtils.displayToast(activity, message);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

				// A network error only shows a toast, and the screen stays open with the task
				// unchanged.
				ToastUtils.displayToast(activity, "网络连接不可用，请稍后重试");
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

}
