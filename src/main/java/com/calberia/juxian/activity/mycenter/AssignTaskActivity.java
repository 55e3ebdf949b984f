/*
 * Shows the tasks the signed-in user has assigned, one page at a time, in a pull-to-refresh list.
 * onCreate builds the views and requests page 1. Pulling down reloads from page 1, and pulling up
 * requests the page held in pageNumber. Each response goes to showTasks, which parses the JSON and
 * either replaces or extends the shared tasks list. It then builds a new TaskAdapter over that
 * list. Tapping a row opens TaskDescActivity for a result, and a result code of 0 sends the list
 * back to page 1.
 */
package com.calberia.juxian.activity.mycenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.MyTaskBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.pulltorefresh.PullToRefreshListView;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 
 * 我提出的任务
 */
public class AssignTaskActivity extends BaseFragmentActivity implements 
		PullToRefreshBase.OnRefreshListener<ListView>{
	/**
	 * Prefix for this screen's log lines and for the request-parameter dump in loadPage.
	 */
	private String logTag = "MymakeTaskFragment";
	/**
	 * Next page to request. It starts at 1 and is reset to 1 by pull-down or by a detail result.
	 * It is advanced only after showTasks applies a code 200 page, so a failed load leaves it as
	 * it was and the next pull-up asks for the same page again.
	 */
	private int pageNumber = 1;

	private AssignTaskActivity activity = this;
	private View emptyView;
	/**
	 * The one list the adapter is built on. showTasks changes this instance in place, and the
	 * adapter reads the same object through both of its list fields.
	 */
	private ArrayList<MyTaskBean> tasks = new ArrayList<MyTaskBean>();
	private PullToRefreshListView listView;
	private TextView titleView;
	private TextView backView;
	private LoadingView loadingView;
	private TaskAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_fragment_item_list);
		initViews();
		// The first request goes out at once, while the loading view is already in its loading
		// state from initViews.
		loadPage(pageNumber);
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.my_top_title);
		titleView.setText("我发起的任务");
		backView = (TextView) findViewById(R.id.my_top_back);
		backView.setTypeface(IconfontUtils.getTypeface(activity));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		titleView.setTypeface(IconfontUtils.getTypeface(activity));
		listView = (PullToRefreshListView) findViewById(R.id.list_ass_task);

		// 设置上拉刷新文本
		listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		// 设置下拉刷新文本
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("更新中...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开更新");
		// 允许刷新
		listView.setOnRefreshListener(this);
		loadingView = (LoadingView) findViewById(R.id.column_loading_view);
		// Starts in the loading state. A successful response switches it to success and onError
		// switches it to failed.
		loadingView.loading();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The mode shows which end was pulled. Pull-down restarts at page 1; pull-up sends
		// pageNumber, which already points one past the last page applied.
		PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
		switch (mode) {
		// 下拉刷新操作
		case PULL_FROM_START:
			pageNumber = 1;
			LogUtils.i(logTag + "刷新操作:", "PULL_FROM_START");
			loadPage(pageNumber);
			break;
		// 上拉加载更多操作
		case PULL_FROM_END:
			LogUtils.i(logTag + "加载更多操作:", "PULL_FROM_END");
			loadPage(pageNumber);
			break;
		}
	}

	/**
	 * 请求指定页的任务列表
	 * 
	 * @param pageNum 页码
	 */
	private void loadPage(int pageNum) {
		// GET request carrying the session id, type 1 and the page number; on success the body is
		// handed to showTasks.
		RequestParams params = new RequestParams(Constants.URL_MYTASK);// 请求地址
		params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
		params.addBodyParameter("type", "1");
		params.addBodyParameter("page", "" + pageNum);// 页码
		CommonUtils.getRequestParameters(params, logTag + "请求参数：");
		x.http().get(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				handleResult(result);
			}
			public void handleResult(String result) {
				// The refresh animation is ended before parsing, so a parse failure in showTasks
				// cannot leave the list stuck in its refreshing state.
				listView.onRefreshComplete();
				loadingView.loadSuccess();
				LogUtils.e(logTag, "请求地址：" + Constants.URL_MYTASK + "\n请求结果："
						+ result.toString());
				
				showTasks(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("出的错误", ex.toString());
				listView.onRefreshComplete();
				// The failed state's click listener, set below, retries the load with page 1.
				loadingView.loadFailed();
			}

			@Override
			public void onCancelled(CancelledException cex) {
				listView.onRefreshComplete();
			}

			@Override
			public void onFinished() {
				listView.onRefreshComplete();
			}
		});
		// Set again on every loadPage call, so each call replaces the previous retry listener
		// instead of adding another.
		loadingView.setOnFailedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNumber = 1;
				loadPage(1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}
	
	
	
	private void showTasks(String result) {
		try {
			// Expects an object with message, code and result. If message or result is missing, a
			// JSONException is thrown and only printed, and the list stays as it was.
			JSONObject object = new JSONObject(result);
			String msg = object.getString("message");
			int code = object.optInt("code");
			JSONArray resultArray = object.getJSONArray("result");
			LogUtils.e(logTag, "resultArray:" + resultArray.length());
			// This check runs before the code check. An empty response with nothing shown yet
			// brings up the empty view even when code is not 200, while an empty page after
			// earlier pages falls through.
			if (resultArray.length() == 0 && tasks.isEmpty()) {
				showEmptyView();
				return;
			}
			if (code == 200) {
				ArrayList<MyTaskBean> users = (ArrayList<MyTaskBean>) MyTaskBean
						.arrayTaskBeanFromData(resultArray.toString());
				// Returns when parsing gave null, or when nothing arrived and nothing is shown. An
				// empty later page still goes on, re-sets the adapter and advances pageNumber.
				if(users == null || (users.isEmpty() && tasks.isEmpty())){
					return;
				}
				// Page 1 clears the list and scrolls to the top. Later pages append, and in both
				// cases a fresh adapter is set over the same list.
				if (pageNumber == 1) {
					tasks.clear();
					tasks.addAll(users);
					adapter = new TaskAdapter(activity, tasks);
					listView.setAdapter(adapter);
					listView.getRefreshableView().setSelection(0);
				} else {
					tasks.addAll(users);
					adapter = new TaskAdapter(activity, tasks);
					listView.setAdapter(adapter);
					// Example: while page 2 is applied, pageNumber is still 2, so the selection is
					// (2-1)*10-2 = 8, two rows before index 10. Page 3 gives 18.
					listView.getRefreshableView().setSelection((pageNumber - 1) * 10 - 2);
				}
				// Advanced only here, after a code 200 page is applied, so the next pull-up asks
				// for the following page.
				pageNumber++;
			} else {
				ToastUtils.displayToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Row adapter for the task list. showTasks builds a new one for every applied page rather than
	 * notifying an existing one.
	 */
	public class TaskAdapter extends BaseAdapter {

		class ViewHolder {
			TextView nameView;
			TextView statusView;
			TextView dateView;
		}

		private AssignTaskActivity activity;
		private final LayoutInflater inflater;

		/**
		 * tasks drives getCount and getItem, while items is read by getView. The constructor
		 * points both at the same list, so counts and rows agree.
		 */
		private List<MyTaskBean> tasks;

		private List<MyTaskBean> items;

		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;

		public TaskAdapter(AssignTaskActivity activity, List<MyTaskBean> items) {
			this.activity = activity;
			this.items = items;
			inflater = LayoutInflater.from(activity);
			imageLoader = ImageLoader.getInstance();
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.juxian_nor_pic)
					.showImageOnLoading(R.mipmap.juxian_nor_pic)
					.showImageOnFail(R.mipmap.juxian_nor_pic).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			setTasks(items);
		}

		private void setTasks(List<MyTaskBean> topics) {
			if (topics != null) {
				this.tasks = topics;
			} else {
				tasks = new ArrayList<MyTaskBean>();
			}
		}

		@Override
		public int getCount() {
			return tasks == null ? 0 : tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks == null ? null : tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setItems(List<MyTaskBean> items) {
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// Only new rows inflate the layout and cache their three text views in a holder.
			// Recycled rows take the holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				final LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(R.layout.juxian_layout_mytask,
						parent, false);
				holder.dateView = (TextView) view
						.findViewById(R.id.tv_column_date);
				holder.statusView = (TextView) view
						.findViewById(R.id.tv_if_column_live);
				holder.nameView = (TextView) view
						.findViewById(R.id.tv_column_name);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// items is the same list as tasks, so every position below getCount is valid here.
			final MyTaskBean task = items.get(position);
			if (task == null) {
				return null;
			}
			String mName = task.getName();
			holder.nameView.setText(mName);
			// 0:未处理，1：处理中，2：已完成
			int status = task.getStatus();
			// A status outside 0 to 2 keeps whatever text and color the recycled row last had.
			switch (status) {
			case 0:
				holder.statusView.setText("未处理");
				holder.statusView.setTextColor(activity.getResources()
						.getColor(R.color.juxian_manager_live_no));
				break;
			case 1:
				holder.statusView.setText("处理中");
				holder.statusView.setTextColor(activity.getResources()
						.getColor(R.color.juxian_manager_live_yes));
				break;
			case 2:
				holder.statusView.setText("已完成");
				holder.statusView.setTextColor(activity.getResources()
						.getColor(R.color.juxian_manager_live_end));
				break;
			}
			final String createtime = task.getCreatetime();
			holder.dateView.setText(createtime);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the task detail with the id and type "1" as strings. Request code 1
					// brings its result back to onActivityResult.
					Intent intent = new Intent(activity, TaskDescActivity.class);
					intent.putExtra("id", task.getId() + "");// 任务id
					intent.putExtra("type", "1");
					startActivityForResult(intent, 1);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			return view;
		}
	}
	
	private void showEmptyView(){
		// Inflated anew on each call with no parent, then given the no-tasks text and image.
		emptyView = LayoutInflater.from(activity).inflate(R.layout.juxian_empty_layout, null);
		TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv);
		textView.setText("暂无任务");
		ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
		emptyImg.setImageResource(R.mipmap.juxian_ic_list_empty);
		listView.getRefreshableView().setEmptyView(emptyView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回结果码为0时重新刷新列表
		if (resultCode == 0) {
			pageNumber = 1;
			listView.getRefreshableView().setSelection(0);
			listView.setRefreshing(true);
		}
	}
}
