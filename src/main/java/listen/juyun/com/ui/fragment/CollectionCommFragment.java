/*
 * Shows a ten-per-page list of collection entries in a RecyclerView and picks one of two list
 * endpoints from the "type" argument. onSubLoadFirst parses the inherited response text into mList
 * and returns the loading-page state, and initAdapter hands that same list to FavorAdapter. Swipe
 * refresh resets page to 1 and replaces the adapter data. Load-more advances page and appends the
 * results. The page and url fields are shared by all three requests, and url is assigned only in
 * setUrl.
 */
package listen.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import butterknife.BindView;
import listen.juyun.com.R;
import listen.juyun.com.adapter.FavorAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.bean.CollectionBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

/**
 * 收藏公共界面
 */
public class CollectionCommFragment extends NetworkBaseFragment
		implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	private static final String TAG = "CollectionCommFragment";

	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout          swipeLayout;
	@BindView(R.id.recyclerview)
	RecyclerView                recyclerview;

	private String                    sessionID   = "";
	private FavorAdapter              favorAdapter;
	private LinearLayoutManager       mLinearLayoutManager;
	private View                      notLoadingView;
	private String                    url;
	private int                       page        = 1;
	private ArrayList<CollectionBean.Result.Collection> mList       = new ArrayList<>();
	private int                       type        = 0;

	/**
	 * Stores the session and the list type in the arguments Bundle, where setUrl reads them back
	 * on every call.
	 */
	public static CollectionCommFragment getInstance(String session, int type) {
		CollectionCommFragment mFavorFragment = new CollectionCommFragment();
		Bundle bundle = new Bundle();
		bundle.putString("session", session);
		bundle.putInt("type", type);
		mFavorFragment.setArguments(bundle);
		return mFavorFragment;
	}

	@Override
	public void initData() {

	}

	@Override
	public void isSubHideHead() {
		// Clears the shared static flag before asking the base class to hide the header.
		Constants.ISHASHEAD = false;
		subHideHead(true);
	}

	@Override
	public String setUrl() {
		// Records the chosen base url for later refresh and load-more requests. Type 0 uses
		// URL_FAVOR_LIST, 1 uses READ_HISTORY_LIST, and any other value leaves url unassigned and
		// returns null. With page 1 and type 0 the result is URL_FAVOR_LIST +
		// "?page=1&per_num=10".
		type = getArguments().getInt("type", 0);
		sessionID = getArguments().getString("session");
		if (type == 0) {
			url = NetApi.URL_FAVOR_LIST;
			return url + "?page=" + page + "&per_num=10";
		} else if (type == 1) {
			url = NetApi.READ_HISTORY_LIST;
			return url + "?page=" + page + "&per_num=10";
		}
		return null;
	}

	@Override
	public LoadingPage.ResultState onSubLoadFirst() {
		LogUtil.e(TAG, string);
		try {
			//无数据和数据异常
			CollectionBean fromJson = Utils.fromJson(string, CollectionBean.class);
			// Status 1 with a null or empty list gives the empty state with a hint that depends on
			// type. Any other status shows the server message as the hint. An exception while
			// parsing falls through to STATE_ERROR.
			if (fromJson.status == 1) {
				if (fromJson.getList() == null || fromJson.getList().size() < 1) {
					setEmptyHintImage(R.mipmap.jushi_empty_homecommon_data);
					if (type == 0) {
						setEmptyHintText("您未收藏相关文章");
					} else if (type == 1) {
						setEmptyHintText("您未浏览相关文章");
					}
					return LoadingPage.ResultState.STATE_EMPTY;
				} else {
					// This is the list that initAdapter passes to FavorAdapter.
					mList = fromJson.getList();
					return LoadingPage.ResultState.STATE_SUCCESSED;
				}
			} else {
				setEmptyHintText(fromJson.message);
				return LoadingPage.ResultState.STATE_EMPTY;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "解析异常");
		}
		return LoadingPage.ResultState.STATE_ERROR;
	}

	@Override
	public int setLayoutId() {
		return R.layout.jushi_fragment_collectioncommom;
	}

	@Override
	public void init() {
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		recyclerview.setLayoutManager(mLinearLayoutManager);
		initAdapter();
	}

	private void initAdapter() {
		favorAdapter = new FavorAdapter(mList);
		// The load animation is enabled only when the first page brought items.
		if (mList != null && mList.size() > 0) {
			favorAdapter.openLoadAnimation();
		}
		recyclerview.setAdapter(favorAdapter);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
		swipeLayout.setOnRefreshListener(this);
		favorAdapter.setOnLoadMoreListener(this);     //加载更多

	}

	@Override
	public void onRefresh() {
		// Restarts from page 1. On status 1 the new list replaces the adapter data, and the footer
		// is removed so a "no more" footer from earlier paging disappears. The spinner is stopped
		// on every path.
		page = 1;
		Utils.OkhttpGet()
				.url(url)
				.addParams("page", "" + page)
				.addParams("per_num", "10")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						showToast("刷新失败");
						swipeLayout.setRefreshing(false);
					}

					@Override
					public void onResponse(String response, int id) {
						CollectionBean fromJson = Utils.fromJson(response, CollectionBean.class);
						if (fromJson.status == 1) {
							mList = fromJson.getList();
							favorAdapter.setNewData(mList);
							favorAdapter.removeAllFooterView();
							swipeLayout.setRefreshing(false);
						} else {
							showToast(fromJson.message);
							swipeLayout.setRefreshing(false);
						}
					}
				});

	}

	@Override
	public void onLoadMoreRequested() {
		// Page is advanced before the request, and both the network-error and non-1 status paths
		// step it back, so the next attempt asks for the same page again. An empty page ends
		// loading and adds a footer that is inflated once and reused afterwards.
		page++;
		Utils.OkhttpGet()
				.url(url)
				.addParams("page", "" + page)
				.addParams("per_num", "10")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						showToast("网络异常，加载失败");
						page--;
						favorAdapter.showLoadMoreFailedView();
					}

					@Override
					public void onResponse(String response, int id) {
						CollectionBean fromJson = Utils.fromJson(response, CollectionBean.class);
						if (fromJson.status == 1) {
							if (fromJson.getList() == null || fromJson.getList().size() < 1) {
								favorAdapter.loadComplete();
								if (getActivity() == null) {
									return;
								}
								if (notLoadingView == null) {
									notLoadingView = getActivity().getLayoutInflater()
											.inflate(R.layout.jushi_not_loading,
													(ViewGroup) recyclerview.getParent(),
													false);
								}
								favorAdapter.addFooterView(notLoadingView);
							} else {
								favorAdapter.addData(fromJson.getList());
							}
						} else {
							showToast("加载失败");
							page--;
							favorAdapter.showLoadMoreFailedView();
						}
					}
				});
	}
}
