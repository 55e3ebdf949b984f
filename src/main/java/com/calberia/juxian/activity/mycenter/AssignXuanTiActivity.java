/*
 * Lists the topics the signed-in user has proposed, page by page, inside a frame that supports
 * pull-down refresh and pull-up load-more. No request is made in onCreate: the first load starts
 * when the delayed autoRefresh calls onRefreshBegin, which resets pageNumber to 1. Each response
 * goes to showTopics, which replaces or extends the shared topics list and sets a new TopicAdapter
 * over it. Tapping a row opens XuantiDescActivity for a result. A result code of 0 goes back to
 * page 1 and triggers another autoRefresh.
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
import com.calberia.juxian.bean.TopicBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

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
 * 我提出的选题
 */
public class AssignXuanTiActivity extends BaseFragmentActivity{
	private String logTag = "AssignXuanTiActivity";
	/**
	 * Next page to request. It is reset to 1 by onRefreshBegin and by a detail result, and
	 * advanced only after a code 200 page is applied in showTopics.
	 */
	private int pageNumber = 1;

	private AssignXuanTiActivity activity = this;

	private TopicAdapter adapter;
	private View emptyView;
	/**
	 * The one list each new adapter wraps. showTopics changes it in place, so the adapter always
	 * sees the current rows.
	 */
	private ArrayList<TopicBean> topics = new ArrayList<TopicBean>();

	private ListView listView;
	private PtrClassicFrameLayout refreshLayout;
	private TextView titleView;
	private TextView backView;
	private LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_activity_assign_xuan_ti);
		// The first load happens later, through the autoRefresh that initViews posts.
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.my_top_title);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
		listView = (ListView) findViewById(R.id.list_ass_task);
		titleView.setText("我发起的选题");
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
		// 下拉刷新
		refreshLayout.setLastUpdateTimeRelateObject(this);
		// PtrDefaultHandler2 handles both ends: pulling down calls onRefreshBegin and pulling up
		// at the bottom calls onLoadMoreBegin.
		refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
				// Sends pageNumber, which already points past the last page shown, so the result
				// is appended.
				loadPage(pageNumber);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				LogUtils.i(logTag + "刷新操作:", "PULL_FROM_START");
				pageNumber = 1;
				loadPage(pageNumber);
			}

			/**
			 * 以listView判断是否可以加载更多
			 */
			@Override
			public boolean checkCanDoLoadMore(PtrFrameLayout frame,
					View content, View footer) {
				return super.checkCanDoLoadMore(frame, listView, footer);
			}

			/**
			 * 以listView判断是否可以刷新
			 */
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return super.checkCanDoRefresh(frame, listView, header);
			}
		});
		// Pull tuning: a resistance of 1.7 slows the drag, a refresh needs a pull of 1.2 header
		// heights, and closing the header takes 1000 ms.
		refreshLayout.setResistance(1.7f);
		refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		refreshLayout.setDurationToClose(1000);
		// With false, the refresh starts on release rather than as soon as the threshold is
		// passed, and the header stays open while loading.
		refreshLayout.setPullToRefresh(false);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		// The first load starts 100 ms after setup: autoRefresh opens the header and calls
		// onRefreshBegin.
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		}, 100);
	}

	/**
	 * 构建网络请求参数，并且获取选题列表
	 * 
	 * @param pageNum 刷新页
	 */
	private void loadPage(int pageNum) {
		// GET request carrying the session id, type 1 and the page number, sent to the topic-list
		// address.
		RequestParams params = new RequestParams(Constants.URL_XAUNTI_SHENHE);// 请求地址
		params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
		params.addBodyParameter("type", "1");
		params.addBodyParameter("page", "" + pageNum);// 页码
		CommonUtils.getRequestParameters(params, logTag + "请求参数：");
		x.http().get(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				handleResult(result);
			}

			// Unlike onError, this does not close the header. onFinished closes it after both
			// success and error.
			public void handleResult(String result) {
				LogUtils.e(logTag, "请求地址：" + Constants.URL_XAUNTI_SHENHE
						+ "\n请求结果：" + result.toString());
				showTopics(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("出的错误", ex.toString());
				refreshLayout.refreshComplete();
				// On a network error the user sees a toast and the current list stays as it was.
				ToastUtils.displayToast(activity,"网络连接不可用，请稍后重试");
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				refreshLayout.refreshComplete();
			}
		});
	}

	private void showTopics(String result) {
		try {
			// Expects message, code and result. A missing message or result throws a JSONException
			// that is only printed, so nothing on screen changes.
			JSONObject object = new JSONObject(result);
			String msg = object.getString("message");
			int code = object.optInt("code");
			JSONArray resultArray = object.getJSONArray("result");
			LogUtils.e(logTag, "resultArray:" + resultArray.length());
			// Checked before the code. An empty first response shows the empty view whatever the
			// code is, while an empty page after earlier pages passes on.
			if (resultArray.length() == 0 && topics.isEmpty()) {
				showEmptyView();
				return;
			}
			if (code == 200) {
				ArrayList<TopicBean> users = (ArrayList<TopicBean>) TopicBean
						.arrayTaskFromData(resultArray.toString());
				// Returns on a null parse result, or when nothing arrived and nothing is shown. An
				// empty later page still re-sets the adapter and advances pageNumber.
				if ( users == null || (users.isEmpty() && topics.isEmpty())) {
					return;
				}
				if (pageNumber == 1) {
					topics.clear();
					topics.addAll(users);
					adapter = new TopicAdapter(activity, topics);
					listView.setAdapter(adapter);
					listView.setSelection(0);
				} else {
					topics.addAll(users);
					adapter = new TopicAdapter(activity, topics);
					listView.setAdapter(adapter);
					// Example: while page 2 is applied, pageNumber is 2, so the selection is
					// (2-1)*10-3 = 7, three rows before index 10. Page 3 gives 17.
					listView.setSelection((pageNumber - 1) * 10 - 3);
				}
				// Advanced only after a code 200 page is applied, so a failed pull-up asks for the
				// same page again.
				pageNumber++;
			} else {
				ToastUtils.displayToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showEmptyView() {
		if (emptyView != null) {
			return;
		}
		emptyView = LayoutInflater.from(activity).inflate(R.layout.juxian_empty_layout, null);
		TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv);
		textView.setText("暂无选题");
		ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_img);
		emptyImg.setImageResource(R.mipmap.juxian_ic_list_empty);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}


	/**
	 * Row adapter for proposed topics. A new one is set for every applied page, each over the same
	 * topics list.
	 */
	public class TopicAdapter extends BaseAdapter {

		class ViewHolder {
			TextView nameView;
			TextView dateView;
			TextView statusView;
			TextView publishDateView;
			TextView summaryView;
			TextView userView;
			TextView reviewerView;
		}

		private AssignXuanTiActivity activity;
		private final LayoutInflater inflater;

		/**
		 * topics drives getCount and getItem, and items feeds getView. The constructor points both
		 * at the one list passed in.
		 */
		private List<TopicBean> topics;

		private List<TopicBean> items;

		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;

		public TopicAdapter(AssignXuanTiActivity activity, List<TopicBean> items) {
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
			setTopics(items);
		}

		private void setTopics(List<TopicBean> topics) {
			if (topics != null) {
				this.topics = topics;
			} else {
				this.topics = new ArrayList<TopicBean>();
			}
		}

		@Override
		public int getCount() {
			return topics == null ? 0 : topics.size();
		}

		@Override
		public Object getItem(int position) {
			return topics == null ? null : topics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setItems(List<TopicBean> items) {
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				final LayoutInflater inflater = LayoutInflater.from(activity);
				view = inflater.inflate(R.layout.juxian_item_assign_xuanti,
						parent, false);
				holder.dateView = (TextView) view
						.findViewById(R.id.tv_check_date);
				holder.statusView = (TextView) view.findViewById(R.id.tv_check);
				holder.nameView = (TextView) view
						.findViewById(R.id.tv_xuanti_name);
				holder.userView = (TextView) view.findViewById(R.id.tv_user);
				// 选题简介
				holder.summaryView = (TextView) view
						.findViewById(R.id.tv_xuanti_content);
				holder.publishDateView = (TextView) view.findViewById(R.id.vt_date);
				holder.reviewerView = (TextView) view
						.findViewById(R.id.tv_user_check);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// items and topics are the same list, so any position below getCount is valid.
			final TopicBean topic = items.get(position);
			if (topic == null) {
				return null;
			}
			String mName = topic.getName();
			holder.nameView.setText(mName);
			/**
			 * 0-等待审核，1-审核通过，2-毙稿，3-选题完成
			 */
			String status = topic.getStatus();
			holder.userView.setText("报题人:" + topic.getPublisher());
			holder.reviewerView.setText(topic.getReviewer() + " ");

			// The reviewer is shown only for approved and rejected topics. The date shows the
			// review date for waiting and rejected topics and the finish date for approved and
			// completed ones, with a label only when completed.
			switch (status) {
			case "0":
				holder.statusView.setText("等待审核");
				holder.statusView.setTextColor(activity.getResources().getColor(
						R.color.juxian_theme_color));
				holder.reviewerView.setVisibility(View.GONE);
				holder.dateView.setText(topic.getReview_date());
				break;
			case "1":
				holder.statusView.setText("审核通过");
				holder.statusView.setTextColor(activity.getResources().getColor(
						R.color.juxian_green));
				holder.reviewerView.setVisibility(View.VISIBLE);
				holder.dateView.setText(topic.getFinish_date());
				break;
			case "2":
				holder.statusView.setText("毙稿");
				holder.statusView.setTextColor(activity.getResources().getColor(
						R.color.juxian_manager_live_yes));
				holder.reviewerView.setVisibility(View.VISIBLE);
				holder.dateView.setText(topic.getReview_date());
				break;
			case "3":
				holder.statusView.setText("选题完成");
				holder.reviewerView.setVisibility(View.GONE);
				holder.statusView.setTextColor(activity.getResources().getColor(
						R.color.juxian_green));
				holder.dateView.setText("完成时间:" + topic.getFinish_date());
				break;
			}
			String publish_date = topic.getPublish_date();
			holder.publishDateView.setText("时间:" + publish_date);
			holder.summaryView.setText(topic.getSummary());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(activity, XuantiDescActivity.class);
					intent.putExtra("id", topic.getId() + "");// 选题id
					// type is put as an int here, not as the string "1" the task list sends, so
					// the detail screen must read it as an int.
					intent.putExtra("type", 1);
					startActivityForResult(intent, 1);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			return view;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回结果码为0时重新刷新列表
		if (resultCode == 0) {
			pageNumber = 1;
			listView.setSelection(0);
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.autoRefresh();
				}
			}, 100);
		}
	}

}
