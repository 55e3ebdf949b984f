/*
 * Shows one live-streaming activity's details to a manager and offers actions on it: push the
 * stream, preview, end, delete, share, edit, or open its dynamic page. loadActDetail fetches the
 * record, parseActDesc turns the JSON into an ActdescBean kept in actdesc, and fillViews copies it
 * into the views and into fields that openEditActivity later sends to the edit screen. Every
 * request sends the logged-in session id and the activity id. That id is the "actid" extra, or the
 * id saved by PreActUtil when the extra is missing (-1). Details are reloaded after an end-live
 * confirmation and whenever the edit or live-push screen returns with data. Most click handlers
 * read actdesc, so they depend on a load having succeeded first.
 */
package com.calberia.juxian.activity.livemanager;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.JxEntryManager;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.live.LiveParameterActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.ActdescBean;
import com.calberia.juxian.bean.SeatBean;
import com.calberia.juxian.listener.DialogDismissListener;
import com.calberia.juxian.listener.OnJXShareClickCallBack;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateUtil;
import com.calberia.juxian.util.DialogUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PreActUtil;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;
import com.calberia.juxian.view.ManagerExitDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** 活动详情activity  */
public class ActDescActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Prefix for log lines and for the labels given to request logging.
	 */
	private String logTag = "ActDescActivity-->";
	/**
	 * Self-reference used as the Context and click listener, so anonymous callbacks can reach the
	 * activity without writing ActDescActivity.this.
	 */
	ActDescActivity activity = this;

	/****************************** 私有成员 **********************************/
	private ManagerExitDialog exitDialog;

	/**
	 * Shared by the end-live, delete and share flows; each one replaces the reference, so
	 * dismissProgress can only close the latest dialog.
	 */
	private ProgressDialog progressDialog = null;
	private ProgressDialog waitDialog;
	// 活动ID
	private int actId;
	/**
	 * Sent as "screen_state" to LiveParameterActivity; nothing here changes it from 0.
	 */
	private int screenState = 0;
	/**
	 * Read from the "id" extra, defaulting to 1; a value of 1 makes the first successful load ask
	 * whether to open the live screen, and 2 skips that prompt.
	 */
	private int openFrom;
	/**
	 * Set true in onCreate and cleared after the first successful load when openFrom is 1 or 2, so
	 * later reloads never show the open-live prompt again.
	 */
	private boolean firstLoad;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private OnJXShareClickCallBack shareCallback;

	private ImageView coverImageView;
	private TextView backView;
	private TextView topTitleView;
	private TextView titleView;
	private TextView stateView;
	private TextView dateView;
	private TextView watchView;
	private TextView machineView;
	private TextView dynaView;
	private TextView appointView;
	private TextView columnView;
	private TextView livePushView;
	private TextView seeView;
	private TextView shareView;
	private TextView deleteView;
	private TextView editView;
	private TextView endLiveView;
	private TextView dynamicView;
	private LoadingView loadingView;
	/**
	 * Fallback activity id read from preferences; every request uses it whenever actId is
	 * negative.
	 */
	int savedActId;
	private int pendingFlag;
	private int pendingRequest = 0;
	private int retryCount;
	private int pageIndex = 1;

	/**
	 * Checks for null and for showing because it runs from callbacks and from onStop, possibly
	 * before any dialog was created or after it was already closed.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up the views, and the views must exist
		// before loadActDetail, whose callbacks write into them.
		setContentView(R.layout.juxian_activity_act_desc);

		firstLoad = true;
		// 获取传递过来的活动id
		Intent intent = getIntent();
		// -1 means no id was passed; each request method tests actId < 0 to choose savedActId
		// instead.
		actId = intent.getIntExtra("actid", -1);
		openFrom = intent.getIntExtra("id", 1);

		// Defaults to 0 when nothing is stored under "id".
		savedActId = PreActUtil.getInt(activity, "id", 0);
		initViews();
		bindClickListeners();
		loadActDetail();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Stays null until a response parses successfully, and is replaced on every reload; onClick
	 * and the share methods read it.
	 */
	ActdescBean actdesc;
	/**
	 * Copied from the bean in fillViews and forwarded to both the live-push screen and the edit
	 * screen.
	 */
	int quality;
	private void initViews() {

		// Taken from JxEntryManager at setup; when it is null the share button is hidden and no
		// share is attempted.
		shareCallback = JxEntryManager.mJxShare;

		coverImageView = (ImageView) findViewById(R.id.iv_actdes_logo);
		topTitleView = (TextView) findViewById(R.id.my_top_title);
		backView = (TextView) findViewById(R.id.my_top_back);
		backView.setTypeface(IconfontUtils.getTypeface(activity));

		titleView = (TextView) findViewById(R.id.tv_actdes_title);
		stateView = (TextView) findViewById(R.id.tv_actdesc_state);
		dateView = (TextView) findViewById(R.id.tv_actdes_date);
		watchView = (TextView) findViewById(R.id.tv_actdes_watch);
		machineView = (TextView) findViewById(R.id.tv_actdes_machine);
		dynaView = (TextView) findViewById(R.id.tv_actdes_dyna);
		appointView = (TextView) findViewById(R.id.tv_desc_appoint);
		columnView = (TextView) findViewById(R.id.tv_actdes_column);
		livePushView = (TextView) findViewById(R.id.tv_act_cover_livepush);
		seeView = (TextView) findViewById(R.id.tv_act_cover_see);

		shareView = (TextView) findViewById(R.id.tv_act_cover_share);
		if (shareCallback == null) {
			shareView.setVisibility(View.GONE);
		} else {
			shareView.setVisibility(View.VISIBLE);
		}

		deleteView = (TextView) findViewById(R.id.tv_act_cover_delete);
		endLiveView = (TextView) findViewById(R.id.tv_act_cover_endlive);
		editView = (TextView) findViewById(R.id.tv_act_cover_edit);
		dynamicView = (TextView) findViewById(R.id.tv_act_cover_dynamic);
		loadingView = (LoadingView) findViewById(R.id.column_desc_loading_view);
		imageLoader = ImageLoader.getInstance();

		// Keeps the loading state up until the loadActDetail callback calls loadSuccess or
		// loadFailed.
		loadingView.loading();
	}

	/**
	 * Parses text in the "yyyy年MM月dd日 HH:mm" pattern into epoch milliseconds and returns them as a
	 * decimal string. Any parse failure is caught and printed, so the caller gets null instead of
	 * an exception.
	 */
	public String parseTimeMillis(String strtime) {

		String timeMillis = null;
		// A new formatter is built on every call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared between callers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm",
				Locale.CHINA);
		try {
			timeMillis = String.valueOf(sdf.parse(strtime).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeMillis;

	}

	/**
	 * Routes all action buttons to onClick, which tells them apart by view id; the share button is
	 * registered even when it is hidden.
	 */
	private void bindClickListeners() {
		backView.setOnClickListener(activity);
		livePushView.setOnClickListener(activity);
		seeView.setOnClickListener(activity);
		endLiveView.setOnClickListener(activity);
		deleteView.setOnClickListener(activity);
		shareView.setOnClickListener(activity);
		editView.setOnClickListener(activity);
		dynamicView.setOnClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		// Each branch falls through to the tracking call at the end; the early returns record the
		// click themselves first, so every click is tracked exactly once.
		int id = v.getId();
		if (id == R.id.my_top_back) {
			finish();
		}
		// 点击事件|直播
		else if (id == R.id.tv_act_cover_livepush && actdesc != null && !actdesc.getList().isEmpty()) {
			// The push button does nothing when the state label reads 已结束 or 已关闭. That label is
			// the server's state string set by fillViews, so this test depends on exact server
			// wording.
			if (stateView.getText().toString().equals("已结束")) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}else if(stateView.getText().toString().equals("已关闭")){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// Builds the same bundle as openLiveParameter but starts the screen with request code
			// 10, so onActivityResult reloads the details when it returns with data.
			Intent intent = new Intent(activity, LiveParameterActivity.class);

			int live_id = actdesc.getId();
			String live_title = actdesc.getTitle();
			String share_summary = actdesc.getSummary();
			String share_photo = actdesc.getCoverpicture();
			String share_url = actdesc.getUrl();

			// The first seat supplies the default seat id and push address, and the whole list
			// goes along under "list".
			int detail_name = actdesc.getList().get(0).getSeat_id();
			String address = actdesc.getList().get(0).getSeat_url();

			Bundle bundle = new Bundle(); // 创建一个bundle对象存放需要传递的参数
			bundle.putSerializable("list", (Serializable) actdesc.getList());
			bundle.putString("address", address);
			bundle.putInt("live_id", live_id);
			bundle.putString("live_title", live_title);
			bundle.putInt("detail_name", detail_name);
			bundle.putInt("screen_state", screenState);
			// Resolution 2 and bitrate 1000 are fixed here and not taken from the server record.
			bundle.putInt("video_resolution", 2);
			bundle.putInt("video_bitrate", 1000);
			bundle.putString("share_url", share_url);
			bundle.putString("share_summary", share_summary);
			bundle.putString("share_photo", share_photo);
			bundle.putInt("quality", quality);

			intent.putExtras(bundle); // 把参数传递给需要跳转的activity
			startActivityForResult(intent, 10);
		}
		// 编辑
		else if(id == R.id.tv_act_cover_edit){
			// openEditActivity ignores the bean it is given and reads the fields cached by the
			// last fillViews.
			openEditActivity(actdesc);
		} else if(id == R.id.tv_act_cover_see && actdesc != null){
			PreviewActivity.start(activity, actdesc.getTitle(), actdesc.getUrl(), actdesc.getCoverpicture(), actdesc.getSummary());
		}else if(id ==R.id.tv_act_cover_endlive){
			if (stateView.getText().toString().equals("已结束")) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// Ending is two steps: this sends type 0, and the dialog shown on the reply sends type
			// 1 through requestEndLiveAndReload when the user confirms.
			requestEndLive(0);
		}else if(id ==R.id.tv_act_cover_share){
			if(shareCallback!=null && actdesc!=null){
				shareCallback.onShareOpen(activity, actdesc.getUrl(), actdesc.getTitle(), actdesc.getSummary(), actdesc.getCoverpicture());
			}
		}else if(id ==R.id.tv_act_cover_delete){
			// Deletion is offered only after a detail has loaded; otherwise the user gets a toast
			// saying the activity does not exist.
			if(actdesc!=null){
				buildDeleteDialog().show();
			}else{
				ToastUtils.displayToast(activity, "该活动不存在");
			}
		}else if(id == R.id.tv_act_cover_dynamic && actdesc != null){
			Intent intent = new Intent(activity,DynamicManActivity.class);
			// Passes the id from the server record, not actId or savedActId.
			intent.putExtra("id", actdesc.getId());
			startActivity(intent);
		}
			// Tracks clicks for the branches that do not return early.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 下面是去请求并解析接口数据，装入屏幕view中
	private void loadActDetail() {
		// Requests time out after 10 seconds of connecting.
		RequestParams params = new RequestParams(Constants.URL_ACT_DES);
		params.setConnectTimeout(10000);
		// Without a login the method only shows a toast, so the loading view stays in its loading
		// state and no retry listener is set.
		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			return;
		}
		String session_id = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);
		 params.addBodyParameter("sessionid", session_id);

		// Same id choice as every other request: the saved preference id when the extra was
		// missing, otherwise the passed id.
		if (actId < 0) {
			params.addBodyParameter("id", ""+savedActId);
		} else {
			params.addBodyParameter("id", ""+actId);
		}
		params.addBodyParameter("action", "1");

		CommonUtils.getRequestParameters(params, logTag + "活动列表");

		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.e(logTag, "请求地址:" + Constants.URL_ACT_DES + "\n请求结果:"
						+ result.toString());

				// Parse, fill, then mark success; fillViews sets the state label before the
				// open-live prompt, and the prompt's "yes" reads actdesc.
				actdesc = parseActDesc(result);
				fillViews(actdesc);
				loadingView.loadSuccess();
				// The prompt is shown only on the first successful load and only when opened with
				// openFrom 1.
				if (firstLoad && openFrom == 1) {
					buildOpenLiveDialog().show();
					firstLoad = false;
				} else if(firstLoad && openFrom == 2){
					firstLoad = false;
				}

			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				// A NumberFormatException is only logged and leaves the loading view as it is; any
				// other error switches it to the failed state.
				if(ex instanceof NumberFormatException){
					LogUtils.e(logTag, "onError:" + ex.toString());
				}else{
					loadingView.loadFailed();
				}
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}
		});

		// Registered on every call; tapping the failed view runs loadActDetail again with the same
		// id choice.
		loadingView.setOnFailedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadActDetail();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * Returns a bean only when the response code is 200; for any other code it toasts the server
	 * message and returns null. Every field is read with a strict getter, so one missing key
	 * throws JSONException, which is printed, and null is returned.
	 */
	private ActdescBean parseActDesc(String strBase) {
		ActdescBean actdesc = null;
		try {
			JSONObject jsonObject1 = new JSONObject(strBase);
			// The message is read before the code is checked, so a response without "message"
			// fails parsing even when its code is 200.
			String message = jsonObject1.getString("message");
			// optInt yields 0 when "code" is missing or not numeric, which is handled like any
			// other failure code.
			int code = jsonObject1.optInt("code");
			if (code == 200) {
				JSONObject jsonobject2 = jsonObject1.getJSONObject("result");
				int id = jsonobject2.getInt("id");

				ActdescBean dataactbean = new ActdescBean();
				String title = jsonobject2.getString("title");
				String state = jsonobject2.getString("state");
				// Seconds since the epoch; fillViews multiplies by 1000 before formatting.
				long date = jsonobject2.getLong("date");
				String coverpicture = jsonobject2.getString("coverpicture");
				String summary = jsonobject2.getString("summary");

				// Seats keep the server's order; the first one is later used as the default push
				// seat.
				JSONArray seat = jsonobject2.getJSONArray("seat");

				List<SeatBean> list = new ArrayList<SeatBean>();
				for (int j = 0; j < seat.length(); j++) {
					SeatBean seatBean = new SeatBean();
					JSONObject jsonObject3 = seat.getJSONObject(j);
					int seatId = jsonObject3.getInt("seat_id");
					String seatUrl = jsonObject3.getString("seat_url");
					seatBean.setSeat_id(seatId);
					seatBean.setSeat_url(seatUrl);
					list.add(seatBean);
				}

				int type = jsonobject2.getInt("type");
				String type_desc = jsonobject2.getString("type_desc");
				int money = jsonobject2.getInt("money");
				// The "password" key is stored through setPassward.
				String passward = jsonobject2.getString("password");
				String interaction = jsonobject2.getString("interaction");
				String interaction_desc1 = jsonobject2
						.getString("interaction_desc1");
				String interaction_desc2 = jsonobject2
						.getString("interaction_desc2");
				int display = jsonobject2.getInt("display");
				int subscribe = jsonobject2.getInt("subscribe");
				int lid = jsonobject2.getInt("lid");
				String lid_desc = jsonobject2.getString("lid_desc");

				String url = jsonobject2.getString("url");

				int quality = jsonobject2.getInt("quality");

				dataactbean.setId(id);
				dataactbean.setTitle(title);
				dataactbean.setState(state);
				dataactbean.setDate(date);
				dataactbean.setCoverpicture(coverpicture);
				dataactbean.setSummary(summary);
				dataactbean.setList(list);
				dataactbean.setType(type);
				dataactbean.setType_desc(type_desc);
				dataactbean.setMoney(money);
				dataactbean.setPassward(passward);
				dataactbean.setInteraction(interaction);
				dataactbean.setInteraction_desc1(interaction_desc1);
				dataactbean.setInteraction_desc2(interaction_desc2);
				dataactbean.setDisplay(display);
				dataactbean.setSubscribe(subscribe);
				dataactbean.setLid(lid);
				dataactbean.setLid_desc(lid_desc);
				dataactbean.setUrl(url);
				dataactbean.setQuality(quality);
				// Success returns here; the local actdesc declared above is returned only when
				// parsing fails, and it is still null.
				return dataactbean;
			} else {
				ToastUtils.displayToast(activity, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actdesc;
	}

	/**
	 * Snapshot of the last loaded record, written by fillViews and sent by openEditActivity to the
	 * edit screen.
	 */
	private String title;
	long date;
	private String startTime;
	private String summary;
	private String coverPicture;
	private String typeDesc;
	int watchId;
	int seatCount;
	private String seatText;
	int subscribe;
	private String appointState;
	int display;
	private String videoState;
	int money;
	private String password;
	private String interactionDesc2;
	int interactionId;
	private String lidDesc;
	int lid;
	private int actdescId;

	/**
	 * Copies one record into the screen and the cached fields, sets button styles from the state,
	 * and sets the activity result. It runs again on each reload, so views and fields always show
	 * the latest response.
	 */
	private void fillViews(ActdescBean actdescBean) {
		lidDesc = actdescBean.getLid_desc();
		/**
		 * 状态state : 未直播 / 直播中 / 已结束
		 * */

		title = actdescBean.getTitle();
		topTitleView.setText(title);
		titleView.setText(title);
		String state = actdescBean.getState();

		// 未直播 and 直播中 each get their own colour; 已结束 and any other state, such as 已关闭, share the
		// ended colour. The text is always the raw state.
		if (state.equals("未直播")) {
			stateView.setText(state);
			stateView.setTextColor((getResources()
					.getColor(R.color.juxian_manager_live_no)));
		} else if (state.equals("直播中")) {
			stateView.setText(state);
			stateView.setTextColor((getResources()
					.getColor(R.color.juxian_manager_live_yes)));
		} else if (state.equals("已结束")) {
			stateView.setText(state);
			stateView.setTextColor((getResources()
					.getColor(R.color.juxian_manager_live_end)));
		} else {
			stateView.setText(state);
			stateView.setTextColor((getResources()
					.getColor(R.color.juxian_manager_live_end)));
		}

		// 判断活动状态显示
		if (stateView.getText().toString().equals("已结束")) {
			endLiveView
					.setBackgroundResource(R.drawable.juxian_bottom_actinfo_normal_round);
			livePushView
					.setBackgroundResource(R.drawable.juxian_bottom_actinfo_normal_round);
		}else if(stateView.getText().toString().equals("已关闭")){
			livePushView
					.setBackgroundResource(R.drawable.juxian_bottom_actinfo_normal_round);
		} else {
			endLiveView
					.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
			livePushView.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
			seeView.setBackgroundResource(R.drawable.juxian_bottom_actinfo_round);
		}

		date = actdescBean.getDate();
		// Seconds become milliseconds as a string before formatting; for example, 5 becomes
		// "5000".
		startTime = DateUtil.getStrTime(date * 1000 + "");
		dateView.setText(startTime);
		coverPicture = actdescBean.getCoverpicture();
		imageLoader.displayImage(coverPicture, coverImageView, imageOptions);

		typeDesc = actdescBean.getType_desc();
		watchId = actdescBean.getType();
		// The trailing " | " separates this label from the text shown next to it in the layout.
		watchView.setText("谁可以看 : " + typeDesc + " | ");
		/**
		 * 机位list : 机位号（小机位号 seat_id）
		 * */
		List<SeatBean> list = actdescBean.getList();

		// Each pass overwrites the text, so only the last seat's id is shown; an empty list leaves
		// the previous text in place.
		for (int i = 0; i < list.size(); i++) {
			int seatId = list.get(i).getSeat_id();
			machineView.setText("机位 : " + seatId + "机位");
		}
		// For three seats, seatCount is 3 and seatText is "3机位"; the edit screen receives both.
		seatCount = list.size();
		seatText = list.size() + "机位";
		interactionDesc2 = actdescBean.getInteraction_desc2();

		dynaView.setText("互动组件 : " + actdescBean.getInteraction_desc1()
				+ " | ");
		/**
		 * 是否提醒：是 为1 否为0
		 * */
		subscribe = actdescBean.getSubscribe();
		// Only 0 and 1 are mapped; any other value leaves appointState and the label as they were,
		// which is null and the layout default on first load.
		if (subscribe == 0) {
			appointState = "关闭";
			appointView.setText("显示预约功能 : 关闭");
		} else if (subscribe == 1) {
			appointState = "开启";
			appointView.setText("显示预约功能 : 开启");
		}

		/** 所属栏目 */
		columnView.setText("所属栏目 : " + actdescBean.getLid_desc());
		summary = actdescBean.getSummary();
		display = actdescBean.getDisplay();
		// Same rule as subscribe: values other than 0 and 1 leave videoState unchanged.
		if (display == 0) {
			videoState = "关闭";
		} else if (display == 1) {
			videoState = "开启";
		}
		money = actdescBean.getMoney();
		password = actdescBean.getPassward();
		// 互动组件id以逗号分隔，求和
		String interaction = actdescBean.getInteraction();
		// Adds the comma-separated component ids, so "1,2,4" gives interactionId 7. An empty or
		// null string skips the sum and keeps the previous value, and a non-numeric part makes
		// toIntArray throw NumberFormatException.
		if (!CommonUtils.isNull(interaction)) {
			int[] inte = toIntArray(interaction.split(","));
			int sum = 0;
			for (int i = 0; i < inte.length; i++) {
				sum += inte[i];
			}
			interactionId = sum;
		}

		lid = actdescBean.getLid();
		actdescId = actdescBean.getId();
		quality = actdescBean.getQuality();

		// The caller receives the current column id and name even when the user just backs out;
		// every reload sets the result again.
		Intent intent = new Intent();
		intent.putExtra("lid", lid);
		intent.putExtra("lidname", lidDesc);
		activity.setResult(RESULT_CANCELED, intent);
	}

	/**
	 * 结束直播请求，成功后弹出确认框
	 */
	private void requestEndLive(final int state) {
		// Shows the progress dialog; the callbacks close it through dismissProgress.
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
				"请稍后...", true);
		RequestParams params = new RequestParams(Constants.URL_ACT_END);

		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			dismissProgress();
			return;
		}
		String session_id = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);

		 params.addBodyParameter("sessionid", session_id);
		if (actId < 0) {
			params.addBodyParameter("id", ""+savedActId);
		} else {
			params.addBodyParameter("id", ""+actId);
		}
		// Type 0 is the first request from the end button; type 1 is sent after confirmation.
		params.addBodyParameter("type", ""+state);
		CommonUtils.getRequestParameters(params, logTag + "活动列表");
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.e(logTag, "请求地址:" + Constants.URL_ACT_END + "\n请求结果:"
						+ result.toString());
				// Dismissed before parsing, so a malformed reply still clears the dialog.
				dismissProgress();
				try {
					JSONObject jsonObject1 = new JSONObject(result);
					String message = jsonObject1.getString("message");
					int code = jsonObject1.optInt("code");
					if (code == 200) {
						// On success the dialog shows a resource message, otherwise the server
						// message; both dialogs come from showMessageDialog, so confirming either
						// one sends the type 1 request.
						showMessageDialog(
								getResources().getString(
										R.string.juxian_manager_dialog)).show();
					} else {
						showMessageDialog(message).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				LogUtils.i(logTag, "onError:" + ex.toString());
				dismissProgress();
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}

		});
	}

	/**
	 * 结束直播并重新加载详情
	 */
	private void requestEndLiveAndReload(final int state) {
		// Same request as requestEndLive; only the handling of the reply differs: toasts instead
		// of a dialog, and a reload on success.
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
				"请稍后...", true);
		RequestParams params = new RequestParams(Constants.URL_ACT_END);

		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			dismissProgress();
			return;
		}
		String session_id = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);

		 params.addBodyParameter("sessionid", session_id);
		if (actId < 0) {
			params.addBodyParameter("id", ""+savedActId);
		} else {
			params.addBodyParameter("id", ""+actId);
		}
		params.addBodyParameter("type", ""+state);
		CommonUtils.getRequestParameters(params, logTag + "活动列表");
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.e(logTag, "请求地址:" + Constants.URL_ACT_END + "\n请求结果:"
						+ result.toString());
				dismissProgress();
				try {
					JSONObject jsonObject1 = new JSONObject(result);
					String message = jsonObject1.getString("message");
					int code = jsonObject1.optInt("code");
					if (code == 200) {
						ToastUtils.displayToast(activity, "活动结束成功");
						// Reloading refreshes the state label and button backgrounds, which blocks
						// further push and end clicks once the state reads ended.
						loadActDetail();
					} else {
						ToastUtils.displayToast(activity, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				LogUtils.i(logTag, "onError:" + ex.toString());
				dismissProgress();
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}

		});
	}

	/**
	 * 删除请求
	 */
	private void requestDelete() {
		// Deletes the activity and closes the screen when the server accepts.
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
				"请稍后...", true);
		RequestParams params = new RequestParams(Constants.URL_ACT_DELETE);
		if (!LoginUtils.isLogin(activity)) {
			ToastUtils.displayToast(activity, "您尚未登录");
			dismissProgress();
			return;
		}
		String session_id = LoginUtils.getUserSession(activity);
		LoginUtils.getUserToken(activity);
		 params.addBodyParameter("sessionid", session_id);
		if (actId < 0) {
			params.addBodyParameter("id", ""+savedActId);
		} else {
			params.addBodyParameter("id", ""+actId);
		}
		// lid comes from the last fillViews and is 0 if no record was ever filled in.
		params.addBodyParameter("lid", lid + "");

		CommonUtils.getRequestParameters(params, logTag + "活动列表");
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.i(logTag, "请求地址:" + Constants.URL_ACT_DELETE + "\n请求结果:"
						+ result.toString());

				try {
					JSONObject jsonObject1 = new JSONObject(result);
					String message = jsonObject1.getString("message");
					int code = jsonObject1.optInt("code");
					if (code == 200) {
						ToastUtils.displayToast(activity, "删除成功");
						// Closing here delivers the result that fillViews set, with the column id
						// and name.
						finish();
					} else {
						ToastUtils.displayToast(activity, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean arg1) {
				LogUtils.i(logTag, "onError:" + ex.toString());
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {
				// Unlike the end-live requests, the dialog is closed in onFinished, which runs
				// after success, error or cancellation.
				dismissProgress();
			}

		});
	}

	/**
	 * 弹出结束dialog
	 * 
	 * @param message
	 * @return ManagerExitDialog
	 */
	private ManagerExitDialog showMessageDialog(String message) {
		// Builds the dialog without showing it; callers call show() on the return value.
		ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirmation sends type 1 and then reloads on success.
						requestEndLiveAndReload(1);
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}

				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

		builder.setExitButton(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

		// Also stores the dialog in exitDialog before returning it.
		return exitDialog = builder.create(false);
	}

	/**
	 * 弹出进入活动dialog
	 * 
	 * @return ManagerExitDialog
	 */
	private ManagerExitDialog buildOpenLiveDialog() {
		// "Yes" opens the live-push screen with startActivity, so returning from it does not
		// trigger a reload.
		ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.juxian_manager_dialog_openlive));
		builder.setPositiveButton("是",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openLiveParameter();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

		builder.setExitButton(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		return exitDialog = builder.create(true);
	}

	@Override
	protected void onStop() {
		// Closes any progress dialog so it does not stay attached once the screen is no longer
		// visible.
		super.onStop();
		 dismissProgress();
	}

	/**
	 * Confirming calls requestDelete; cancelling or using the exit button only closes the dialog.
	 */
	private ManagerExitDialog buildDeleteDialog() {
		ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.juxian_manager_dialog_delete));
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						requestDelete();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

		builder.setExitButton(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		return exitDialog = builder.create(false);
	}

	/**
	 * Starts the editor with request code 5, using the cached values from the last fillViews;
	 * "seatid" carries the seat count, not a seat id.
	 */
	private void openEditActivity(ActdescBean actdescBean) {
		Intent intent = new Intent(activity, EditActivity.class);
		// The fixed value 1 under "actdesc" is sent to EditActivity with every edit request.
		intent.putExtra("actdesc", 1);
		intent.putExtra("title", title);
		intent.putExtra("date", date);
		intent.putExtra("summary", summary);
		intent.putExtra("photo", coverPicture);
		intent.putExtra("start", startTime);
		intent.putExtra("seat", seatText);
		intent.putExtra("type", typeDesc);
		intent.putExtra("money", money);
		intent.putExtra("password", password);
		intent.putExtra("Interaction", interactionDesc2);
		intent.putExtra("Interactionid", interactionId);
		intent.putExtra("display", display);
		intent.putExtra("video", videoState);
		intent.putExtra("appoint", appointState);
		intent.putExtra("watchid", watchId);
		intent.putExtra("subscribe", subscribe);
		intent.putExtra("lid", lid);
		intent.putExtra("lid_desc", lidDesc);
		intent.putExtra("id", actdescId);
		intent.putExtra("seatid", seatCount);
		intent.putExtra("quality", quality);
		startActivityForResult(intent, 5);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload only when the returned Intent is non-null; a return without
		// data leaves the page as it is.
		if (requestCode == 5) {
			if (data != null) {
				// Switches back to the loading state first, so the reload's callback can move it
				// to success or failure.
				loadingView.loading();
				loadActDetail();
			}
		} else if (requestCode == 10) {
			if (data != null) {
				loadingView.loading();
				loadActDetail();
			}
		}
	}

	/**
	 * Builds the same bundle as the push button in onClick but starts without a request code, so
	 * no reload follows.
	 */
	private void openLiveParameter() {
		if (actdesc.getList().isEmpty()) {
			return;
		}
		Intent intent = new Intent(activity, LiveParameterActivity.class);

		int live_id = actdesc.getId();
		String live_title = actdesc.getTitle();
		String share_summary = actdesc.getSummary();
		String share_photo = actdesc.getCoverpicture();
		String share_url = actdesc.getUrl();

		int detail_name = actdesc.getList().get(0).getSeat_id();
		String address = actdesc.getList().get(0).getSeat_url();

		Bundle bundle = new Bundle(); // 创建一个bundle对象存放需要传递的参数
		bundle.putSerializable("list", (Serializable) actdesc.getList());
		bundle.putString("address", address);
		bundle.putInt("live_id", live_id);
		bundle.putString("live_title", live_title);
		bundle.putInt("detail_name", detail_name);
		bundle.putInt("screen_state", screenState);
		bundle.putInt("video_resolution", 2);
		bundle.putInt("video_bitrate", 1000);
		bundle.putString("share_url", share_url);
		bundle.putString("share_summary", share_summary);
		bundle.putString("share_photo", share_photo);
		bundle.putInt("quality", quality);

		intent.putExtras(bundle); // 把参数传递给需要跳转的activity
		startActivity(intent);
	}

	// String转换为int[] {"1","2","3"}
	public int[] toIntArray(String[] arrays) {
		int[] ints = new int[arrays.length];
		for (int i = 0; i < arrays.length; i++) {
			ints[i] = Integer.parseInt(arrays[i]);
		}
		return ints;
	}

	/**
	 * Only share way 1 is acted on; its second value selects the channel passed to
	 * onShareChannelSelected.
	 */
	private void showShareNavigation() {
		DialogUtils.showShareNavigation(activity, new DialogDismissListener() {

			@Override
			public void onDialogEvents(int shareWay, int isImgNews) {
				if (shareWay == 1) {

					onShareChannelSelected(isImgNews);
				}

			}
		}, 1);
	}

	/**
	 * Channel 1 shares to a chat session (scene 0), 2 shares to the timeline (scene 1), and 3
	 * copies the link; any other value does nothing.
	 */
	public void onShareChannelSelected(int channel) {
		switch (channel) {
		case 1:
			shareToSession();
			break;
		case 2:
			shareToTimeline();
			break;
		case 3:
			copyLink();
			break;
		}
	}

	/**
	 * Loads the cover image first, then shares the page to scene 0. When loading fails or is
	 * cancelled, the share still goes out, with a null bitmap.
	 */
	private void shareToSession() {
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
				"正在跳转...", true);
		ImageLoader.getInstance().loadImage(actdesc.getCoverpicture(),
				new ImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						dismissProgress();
						ShareUtils.shareWebPage(0,
								activity, null, actdesc.getUrl(),
								actdesc.getTitle(),actdesc.getSummary());
						LogUtils.i(logTag+"微信分享", "地址--->"+actdesc.getUrl()+",标题--->"+actdesc.getTitle()+",内容--->"+actdesc.getSummary());
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						dismissProgress();
						ShareUtils.shareWebPage(0,
								activity, bitmap, actdesc.getUrl(),
								actdesc.getTitle(), actdesc.getSummary());
						LogUtils.i(logTag+"微信分享", "地址--->"+actdesc.getUrl()+",标题--->"+actdesc.getTitle()+",内容--->"+actdesc.getSummary());
						
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						dismissProgress();
						ShareUtils.shareWebPage(0,
								activity, null, actdesc.getUrl(),
								actdesc.getTitle(),actdesc.getSummary());
						LogUtils.i(logTag+"微信分享", "地址--->"+actdesc.getUrl()+",标题--->"+actdesc.getTitle()+",内容--->"+actdesc.getSummary());
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}
				});
	}

	/**
	 * Same flow as shareToSession, but for scene 1; each outcome closes the progress dialog before
	 * sharing.
	 */
	private void shareToTimeline() {
		progressDialog = ProgressDialogUtils.creatProgressDialog(activity,
				"正在跳转...", true);
		ImageLoader.getInstance().loadImage(actdesc.getCoverpicture(),
				new ImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						dismissProgress();
						ShareUtils.shareWebPage(
								1,
								activity,  null,
								actdesc.getUrl(),
								actdesc.getTitle(),actdesc.getSummary());
						LogUtils.i(logTag+"微信分享", "地址--->"+actdesc.getUrl()+",标题--->"+actdesc.getTitle()+",内容--->"+actdesc.getSummary());
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						dismissProgress();
						ShareUtils.shareWebPage(
								1,
								activity, bitmap,
								actdesc.getUrl(), actdesc.getTitle(),
								actdesc.getSummary());
						LogUtils.i(logTag+"微信分享", "地址--->"+actdesc.getUrl()+",标题--->"+actdesc.getTitle()+",内容--->"+actdesc.getSummary());
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						dismissProgress();
						ShareUtils.shareWebPage(
								1,
								activity,  null,
								actdesc.getUrl(),
								actdesc.getTitle(),actdesc.getSummary());
						LogUtils.i(logTag+"微信分享", "地址--->"+actdesc.getUrl()+",标题--->"+actdesc.getTitle()+",内容--->"+actdesc.getSummary());
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}
				});
	}

	/**
	 * Puts the activity URL on the clipboard under the label "ju xian" and confirms with a centred
	 * toast.
	 */
	private void copyLink() {
		LogUtils.i(logTag, "点击了onCopyLink");
		ClipboardManager manager = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setPrimaryClip(ClipData.newPlainText("ju xian",
				actdesc.getUrl()));
		ToastUtils.displayCenterToast(activity, "您已成功复制到粘贴板!");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells the host share callback that sharing has ended whenever this screen is destroyed,
		// if a callback was set.
		if (shareCallback != null) {
			shareCallback.onShareEnd();
		}
	}
}
