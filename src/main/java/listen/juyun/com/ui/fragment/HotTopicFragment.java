/*
 * Shows a list of topic categories that the user can refresh by pulling down and, in one mode,
 * extend page by page. The boolean passed to getInstance picks one of two endpoints and decides
 * whether paging is on. The base class loads the first response and asks onSubLoadFirst to judge
 * it; after that, initData and initListener build the adapter and hook up refresh, load-more and
 * row taps. Later pages are fetched straight from url with a "page" parameter and are merged into
 * mList through the adapter.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import listen.juyun.com.R;
import listen.juyun.com.adapter.TopicDetailAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.HotTopicBean;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.MainActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class HotTopicFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG="FocusTopicFragment";
	@BindView(R.id.refresh_layout) SwipeRefreshLayout swipeLayout;
	@BindView(R.id.recyclerview) FixedRecyclerView recyclerview;
    /**
     * Starts empty and is replaced by the server's result list in initData and onRefresh, so the
     * adapter and this field refer to the same rows.
     */
    private List<TopicCategoryBean.TopicCategoryItemBean.Child> mList=new ArrayList<>();
	private TopicDetailAdapter mTopicDetaiAdapter;
	private HotTopicBean topicCategoryBean;
	private View notLoadingView;
	/**
	 * Set in setUrl from the "type" argument; true selects the hot-category endpoint and leaves
	 * paging off in initListener.
	 */
	private boolean isBig;
	private String docid="";
	/**
	 * Page number for manual requests: onRefresh resets it to 1, onLoadMoreRequested increments
	 * it, and a failed load-more rolls it back.
	 */
	private int page = 1;
	/**
	 * Assigned only in setUrl; onRefresh and onLoadMoreRequested reuse it, so setUrl must have run
	 * before either can fire.
	 */
	private String url;

	/**
	 * Keeps the flag in the arguments bundle rather than a field, so setUrl can still read it
	 * after the system recreates the fragment.
	 */
	public static HotTopicFragment getInstance(boolean type) {
		HotTopicFragment hotTopicFragment = new HotTopicFragment();
		Bundle bundle=new Bundle();
		bundle.putBoolean("type",type);
		hotTopicFragment.setArguments(bundle);
		return hotTopicFragment;
	}

	@Override
	public void isSubHideHead() {
		Constants.ISHASHEAD=false;
		subHideHead(true);
	}

	@Override
	public String setUrl() {
		// A missing argument defaults to false, which means the paged endpoint.
		isBig = getArguments().getBoolean("type",false);
		if(isBig){
			url=NetApi.TOPIC_HOT_CATEGORY;
		}else{
			url=NetApi.TOPIC_CANWATCH;
		}
		return url;
	}

	@Override
	public LoadingPage.ResultState onSubLoadFirst() {
		try {
			// Parses the inherited string field; a parse failure or a null bean lands in the catch
			// below and yields STATE_ERROR.
			topicCategoryBean = Utils.fromJson(string, HotTopicBean.class);
			// Success needs status 1 and a non-empty result; status 1 with no rows gives
			// STATE_EMPTY plus a tap handler.
			if(topicCategoryBean.status==1){
				if(topicCategoryBean.getResult()!=null&&topicCategoryBean.getResult().size()>0){
					return LoadingPage.ResultState.STATE_SUCCESSED;
				}else{
					setEmptyHintImage(R.mipmap.jushi_no_data);
					setEmptyHintText("暂时没有热门话题哦");

					onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
						@Override
						public void onSubEmptyClick() {
							Intent intent = new Intent(mContext,MainActivity.class);
							// CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and
							// drops the activities above it, instead of stacking a new instance.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mContext.startActivity(intent);
						}
					});
					return LoadingPage.ResultState.STATE_EMPTY;
				}
			}else{
				// Any other status shows the same hint but registers no tap handler.
				setEmptyHintText("暂时没有热门话题哦");
				return LoadingPage.ResultState.STATE_EMPTY;
			}
		} catch (Exception e) {
			LogUtil.e(TAG,"解析异常");
			return LoadingPage.ResultState.STATE_ERROR;
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.jushi_fragment_community;
	}

	@Override
	public void init() {
		swipeLayout.setColorSchemeResources(R.color.jushi_main_blue,R.color.colorAccent);
	}

	@Override
	public void initData() {
		recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
		// topicCategoryBean was filled by onSubLoadFirst, so this runs only after a successful
		// first load.
		if(topicCategoryBean.getResult()!=null){
			mList = topicCategoryBean.getResult();
		}
		mTopicDetaiAdapter = new TopicDetailAdapter((ArrayList)mList,false,isBig,false);
		recyclerview.setAdapter(mTopicDetaiAdapter);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
		swipeLayout.setOnRefreshListener(this);
		// Load-more is registered only when isBig is false; otherwise the first response is the
		// whole list.
		if(!isBig){
            mTopicDetaiAdapter.setOnLoadMoreListener(this);
		}
		recyclerview.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
				TopicCategoryBean.TopicCategoryItemBean.Child topicCategoryItemBean = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
				LogUtil.e(TAG,"position==="+position);
				// A null item from the adapter is ignored, so the tap does nothing.
				if(topicCategoryItemBean!=null){
					CategoryMore item=new CategoryMore();
					item.setTitle(topicCategoryItemBean.getTitle());
					item.setTopiccategory(topicCategoryItemBean.getTopiccategory());
					item.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
					item.setExlink(false);
					Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
					intent.putExtra("page_login",30);
					intent.putExtra("category_more",item);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from the first page, whatever page load-more had reached.
		page=1;
		Utils.OkhttpGet().url(url).addParams("page",page+"").build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				showToast("刷新失败");
				swipeLayout.setRefreshing(false);
			}

			@Override
			public void onResponse(String response, int id) {
				HotTopicBean topicCategoryBean = Utils.fromJson(response, HotTopicBean.class);
				if(topicCategoryBean.status==1){
                    // Clearing empties the list the adapter currently holds before the field is
                    // pointed at the new result, which setNewData then installs.
                    mList.clear();
					if(topicCategoryBean.getResult()!=null){
						mList = topicCategoryBean.getResult();
					}
					mTopicDetaiAdapter.setNewData(mList);
					// Removing footers drops any end-of-list footer that an earlier load-more
					// added.
					mTopicDetaiAdapter.removeAllFooterView();
					swipeLayout.setRefreshing(false);
				}else{
					// Status 0 empties the list; any other non-1 status keeps the current rows and
					// only stops the spinner.
					if(topicCategoryBean.status==0){
						mList.clear();
						mTopicDetaiAdapter.setNewData(mList);
						mTopicDetaiAdapter.removeAllFooterView();
					}
					swipeLayout.setRefreshing(false);
				}

			}
		});
	}

	@Override
	public void onLoadMoreRequested() {
		// Incremented before the request; the error and non-1 paths decrement it, so a retry asks
		// for the same page. For example, on page 3 a failed request for page 4 resets page to 3.
		page++;
		Utils.OkhttpGet().url(url).addParams("page",page+"").build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				showLoadCompleteView();
				page--;
			}

			@Override
			public void onResponse(String response, int id) {
				HotTopicBean topicCategoryBean = Utils.fromJson(response, HotTopicBean.class);
				if(topicCategoryBean.status==1){
					// Status 1 with no rows means the end of the data; page stays advanced and the
					// end footer is shown.
					if(topicCategoryBean.getResult()!=null&&topicCategoryBean.getResult().size()>0){
						mTopicDetaiAdapter.addData(topicCategoryBean.getResult());
					}else{
						showLoadCompleteView();
					}
				}else{
					page--;
					showLoadCompleteView();
				}
			}
		});
	}


	/**
	 * Ends the adapter's loading state and puts a single end-of-list footer in place of any
	 * existing footers.
	 */
	private void showLoadCompleteView() {
		mTopicDetaiAdapter.loadComplete();
		if(notLoadingView == null&&getActivity()!=null){
			// Inflated once and reused; passing the parent supplies layout params, while
			// attachToRoot false leaves attaching to the adapter.
			notLoadingView= getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
		}
		mTopicDetaiAdapter.removeAllFooterView();
		if(notLoadingView == null){
			return;
		}
		// A View can have only one parent, so the cached footer is detached from its old parent
		// before it is added again.
		ViewParent parent = notLoadingView.getParent();
		if(parent!=null){
			((ViewGroup)parent).removeView(notLoadingView);
		}
		mTopicDetaiAdapter.addFooterView(notLoadingView);
	}

}
