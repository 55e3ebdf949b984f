/*
 * Shows a paged list of comment notifications and lets the user open the related post, open a
 * commenter's post list, or reply to a comment. The base fragment requests the URL returned by
 * setUrl and hands the response to onSubLoadFirst, which fills mList before the adapter is built
 * on it. Pull-to-refresh reloads page 1, and scrolling to the end requests the next page through
 * the same cached url field. A reply first stores the target comment id and an "@name:" prefix in
 * fields, then the submit step reads them to build the POST parameters.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import listen.juyun.com.adapter.CommentInformAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CommentInformBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.event.MessageEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.view.CommentPublishPop;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class CommentInformFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
	SwipeRefreshLayout swipeLayout;
	RecyclerView recyclerview;
	/**
	 * Holds the items shown by the adapter; onSubLoadFirst and onRefresh replace the reference,
	 * and each replacement is passed back to the adapter.
	 */
	private ArrayList<CommentInformBean.CommentInformItemBean> mList = new ArrayList<>();
	private CommentInformAdapter commentInformAdapter;
	/**
	 * Page number of the last requested page, starting at 1; load-more increments it before the
	 * request and rolls it back when the request fails.
	 */
	private int page = 1;
	/**
	 * Footer that marks the end of the list, inflated on first use and then reused.
	 */
	private View notLoadingView;
	private String url = "";
	private static final String TAG = "MyMessageFragment";
	

	/**
	 * Stores the flag in the arguments bundle under the key "type".
	 */
	public static CommentInformFragment getInstance(boolean type) {
		CommentInformFragment commentFragment = new CommentInformFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("type", type);
		commentFragment.setArguments(bundle);
		return commentFragment;
	}


	@Override
	public void isSubHideHead() {
		// Sets the shared global flag before asking the base class to hide its header.
		Constants.ISHASHEAD = false;
		subHideHead(true);
	}

	/**
	 * 设置Url
	 *
	 * @return
	 */
	@Override
	public String setUrl() {
		// Caches the URL so refresh and load-more request the same endpoint as the first load.
		url = NetApi.TOPIC_MSGMYCOMMENT_LIST;
		return NetApi.TOPIC_MSGMYCOMMENT_LIST;
	}

	/**
	 * 子类实现数据加载成功与失败
	 */
	@Override
	public LoadingPage.ResultState onSubLoadFirst() {
		try {
			// Parses the inherited response string; any exception, including a null bean, falls
			// through to STATE_ERROR.
			CommentInformBean commentInformBean = Utils.fromJson(string, CommentInformBean.class);
			if (commentInformBean.status == 1) {
				if(commentInformBean.result!=null&&commentInformBean.result.size()>0) {
					// Only a status of 1 with at least one item counts as success, and the list is
					// replaced by the server result.
					mList = commentInformBean.result;
					return LoadingPage.ResultState.STATE_SUCCESSED;
				}else{
					setEmptyHintImage(R.mipmap.no_data);
					setEmptyHintText("暂时没有评论通知哦");
					// Tapping the empty view brings MainActivitySecond to the front; CLEAR_TOP
					// with SINGLE_TOP reuses an existing instance and finishes the activities
					// above it.
					onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
						@Override
						public void onSubEmptyClick() {
							Intent intent=new Intent(mContext,MainActivitySecond.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mContext.startActivity(intent);
						}
					});
					return LoadingPage.ResultState.STATE_EMPTY;
				}
			} else {
				setEmptyHintText("暂时没有评论通知哦");
				return LoadingPage.ResultState.STATE_EMPTY;
			}
		}catch (Exception e){
			LogUtil.e(TAG,"解析异常");
			return LoadingPage.ResultState.STATE_ERROR;
		}

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void init() {
		// Posts a MessageEvent with "1" to the default EventBus for any subscriber.
		EventBus.getDefault().post(new MessageEvent("1"));
		swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue, com.zxinglib.R.color.colorAccent);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
		commentInformAdapter = new CommentInformAdapter(mContext, mList);
		// Enables load-more, passing the number of items loaded so far.
		commentInformAdapter.openLoadMore(mList.size());
		commentInformAdapter.closeLoadAnimation();
		recyclerview.setAdapter(commentInformAdapter);

	}

	@Override
	public void initListener() {
		swipeLayout.setOnRefreshListener(this);
		commentInformAdapter.setOnLoadMoreListener(this);
		recyclerview.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

				CommentInformBean.CommentInformItemBean item = (CommentInformBean.CommentInformItemBean) adapter.getItem(position);
				LogUtil.e(TAG,"position==="+position);
				if(item!=null){
					Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
					// Opens the post detail for the tapped notification, passing its contentid.
					intent.putExtra("contentid",(Serializable) item.contentid);
					startActivity(intent);
				}
			}

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				CommentInformBean.CommentInformItemBean item = (CommentInformBean.CommentInformItemBean) adapter.getItem(position);
				       LogUtil.e(TAG,"item_position==="+position);
				// Child views are told apart by id below, and a null item stops any action.
				super.onItemChildClick(adapter, view, position);
				if(item==null){
					return;
				}
				switch (view.getId()){
					case R.id.iv_icon:
						// Opening a user's post list requires a login; otherwise the login screen
						// opens instead.
						if(SharePreUtil.getBoolean(mContext, "login_state",false)){
							CommunityListItemBean communityListItemBean = new CommunityListItemBean();
							communityListItemBean.setUserid(item.userid);
							Intent intent1 = new Intent(mContext, MyPostListActivity.class);
							// Type 0 marks the tapped avatar as the current user's own, matched by
							// the stored userid; any other user gets type 1.
							if(item.userid!=null && item.userid.equals(SharePreUtil.getString(mContext, "userid", ""))){
								//点开的是自己头像
								intent1.putExtra("type",0);
							}else{
								intent1.putExtra("type",1);
							}
							intent1.putExtra("communityListItemBean",communityListItemBean);
							getContext().startActivity(intent1);
						}else{
							startActivity(new Intent(mContext,LoginNewActivity.class));
						}
						break;
					case R.id.tv_focus:
						doComment(item);
						break;
				}
			}
		});

	}

	/**
	 * Records the reply target in secondComment and commentName before the popup opens, because
	 * submitComment reads both fields after the user confirms. Only popup callbacks with type 0
	 * send the text.
	 */
	private void doComment(final CommentInformBean.CommentInformItemBean commentInformItemBean) {
		//回复别人的评论
		secondComment = commentInformItemBean.commentid;
		// For example, a username of Tom gives the prefix "@Tom:", which also prefills the popup.
		commentName = "@"+commentInformItemBean.username+":";
		CommentPublishPop commentPublishPop = new CommentPublishPop(getActivity(),commentName);
		commentPublishPop.showWindow();
		commentPublishPop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
			@Override
			public void OnItemClick(int type, String content) {
				if (type == 0) {
					LogUtil.e(TAG,"content=="+content);
					submitComment(content, commentInformItemBean);
				}
			}
		});
	}


	private void submitComment(String content, CommentInformBean.CommentInformItemBean commentInformItemBean) {
		// Empty text shows a toast and sends nothing, and the logged-out path only redirects to
		// login.
		if(!TextUtils.isEmpty(content)) {
			if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
				HashMap<String, Object> par = new HashMap<>();
				// The reply prefix must still be at the start of the text and a target id must be
				// set to mark this as a reply to a comment.
				if(content.startsWith(commentName) && !"".equals(secondComment)){
					//相对于帖子的二级评论
					par.put("parent", secondComment);  //父评论id
				}
				Utils.getSubStringBySign(url,"userid");
				par.put("session", SharePreUtil.getString(mContext, "session_id", ""));  //系统
				par.put("title", "聚视");  //系统
				par.put("userid", SharePreUtil.getString(mContext, "userid", ""));  //系统
				par.put("item_gid", commentInformItemBean.contentid);
				if(content.startsWith(commentName)){
					// Strips the prefix so only the typed text is sent; "@Tom:hello" becomes
					// "hello".
					content = content.substring(commentName.length());
				}
				par.put("content", content);
				par.put("site", "123");
				// Copies content into a final variable so the anonymous callback can read it.
				final String finalContent = content;
				Utils.OkhttpPost().url(NetApi.TOPIC_COMMENT)
						.params(par).build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						showToast("评论失败");
					}

					@Override
					public void onResponse(Call call, String s) {
						int code = Utils.getErrcode(s);
						String message = Utils.getErrMsg(s);
						showToast(message);
						LogUtil.e(TAG,"message != null && !content.equals(CommentName)==="+(message != null && !finalContent.equals(commentName)));
						// A code of 1 clears the reply target after a successful post; the server
						// message is shown as a toast for every response.
						if (code == 1) {
							secondComment = "";
						}

					}
				});
			} else {
				Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(mContext, LoginNewActivity.class));
			}
			// Toggles the soft keyboard after a send or a login redirect, but not when the text is
			// empty.
			Utils.toggleSoftInput(mContext);
		}else{
			Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();

		}
	}

	private String secondComment;
	private String commentName;

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		//刷新
		page = 1;
		Utils.OkhttpGet()
				.url(url).addParams("page", "" + page).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				showToast("刷新失败");
				swipeLayout.setRefreshing(false);
			}

			@Override
			public void onResponse(Call call, String s) {

				CommentInformBean commentInformBean = Utils.fromJson(s, CommentInformBean.class);
				// Status 1 replaces the whole list and drops the end-of-list footer so load-more
				// can run again.
				if (commentInformBean != null && commentInformBean.status == 1) {
					mList.clear();
					mList = commentInformBean.result != null ? commentInformBean.result : new ArrayList<CommentInformBean.CommentInformItemBean>();
					commentInformAdapter.setNewData(mList);
					commentInformAdapter.removeAllFooterView();
					swipeLayout.setRefreshing(false);

				} else {
					// Status 0 empties the list; any other status leaves the items unchanged and
					// only stops the refresh spinner.
					if (commentInformBean != null && commentInformBean.status == 0) {
						mList.clear();
						commentInformAdapter.setNewData(mList);
						commentInformAdapter.removeAllFooterView();
					}
					swipeLayout.setRefreshing(false);
				}
			}
		});
	}

	/*
加载更多
*/
	@Override
	public void onLoadMoreRequested() {

		//加载更多
		page++;
		Utils.OkhttpGet()
				.url(url).addParams("page", "" + page).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				showLoadCompleteView();
				// Steps back so the next load-more requests the same page again.
				page--;
			}

			@Override
			public void onResponse(Call call, String s) {
				CommentInformBean commentInformBean = Utils.fromJson(s, CommentInformBean.class);
				if (commentInformBean != null && commentInformBean.status == 1) {
					// A successful but empty page means there is no more data, so the end footer
					// is shown and the page count is kept.
					if(commentInformBean.result!=null && commentInformBean.result.size()>0) {
						commentInformAdapter.addData(commentInformBean.result);
					}else{
						showLoadCompleteView();
					}
				} else {

					page--;
					showLoadCompleteView();
				}
			}
		});
	}
	/**
	 * 显示没有更多数据
	 */
	private void showLoadCompleteView() {
		// Ends the adapter's loading state before the footer is swapped.
		commentInformAdapter.loadComplete();
		if (notLoadingView == null && getActivity()!=null) {
			// Inflated against the RecyclerView's parent without attaching it, so the layout
			// params are built while the adapter still adds the view itself.
			notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
		}
		commentInformAdapter.removeAllFooterView();
		if (notLoadingView == null) {
			return;
		}
		ViewParent viewParent = notLoadingView.getParent();
		/**
		 * 当前存在addFooterView是会出现已经添加过parent的bug
		 * 所以先判断如果parent不是null的话，就把这个view从parent里移除
		 */
		if (viewParent != null) {
			((ViewGroup) viewParent).removeView(notLoadingView);
		}
		commentInformAdapter.addFooterView(notLoadingView);
	}

	@Override
	public int setLayoutId() {
		// Reuses the community layout, which supplies the swipe layout and the RecyclerView.
		return R.layout.fragment_community;
	}
}
