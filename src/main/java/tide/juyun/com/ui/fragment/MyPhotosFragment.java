/*
 * Shows a paged list of photo posts in a pull-to-refresh RecyclerView. getInstance stores the list
 * type and user id as arguments, init reads them to pick the endpoint, and initData starts the
 * first refresh. onRefresh always requests page 1 and replaces the list, while onLoadMoreRequested
 * asks for the next page and appends it; both send page, userid and the stored session id. mPage
 * is the cursor the two share, and showLoadCompleteView pins an end footer when a page brings
 * nothing. A PostDeleteEvent reloads the list from page 1.
 */
package tide.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.adapter.PhotoListAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.PhotoListBean;
import tide.juyun.com.bean.event.PostDeleteEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.okhttputils.callback.StringCallback;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class MyPhotosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {


    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    private PhotoListAdapter photoListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private int mType;
    /**
     * Last page requested: a refresh resets it to 1, each load-more moves it forward, and a failed
     * load-more steps it back.
     */
    private int mPage = 1;
    private String url = "";
    private List<PhotoListBean.PhotoListItem>mList = new ArrayList<>();
    private View notLoadingView;
    /**
     * Nothing in this class sets this to false, so every successful refresh takes the branch that
     * builds a new adapter.
     */
    private boolean isFirstRefresh = true;
    private String userId = "";


    /**
     * The arguments go into the fragment's Bundle so they are still there if the system recreates
     * the fragment, and init reads them back.
     */
    public static MyPhotosFragment getInstance(int type, String userid) {
        MyPhotosFragment my = new MyPhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userid", userid);
        my.setArguments(bundle);
        return my;
    }


    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so the PostDeleteEvent handler only runs
        // between those two calls.
        EventBus.getDefault().register(this);
        isFirstRefresh = true;
        mType = getArguments().getInt("type");
        userId = getArguments().getString("userid");
        // Type 0 selects TOPIC_MYPHOTO_LIST and every other value selects TOPIC_OTHERPHOTO_LIST;
        // both requests still carry userid.
        if (mType == 0) {
            url = NetApi.TOPIC_MYPHOTO_LIST;
        } else {
            url = NetApi.TOPIC_OTHERPHOTO_LIST;
        }
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_myphotos;
    }

    @Override
    public void initView() {

    }
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so the next load-more asks for page 2 again.
        mPage = 1;
        Utils.OkhttpGet().url(url).addParams("page", mPage + "")
                .addParams("userid", userId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("刷新失败");
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                // The spinner is stopped before the status check, so it ends on every response
                // whatever the status.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                PhotoListBean bean = Utils.fromJson(response, PhotoListBean.class);
                // Status 1 puts the page in getResult, status 0 empties the list, and any other
                // status leaves the screen unchanged.
                if (bean.status == 1) {
                    mList = bean.getResult() != null ? bean.getResult() : new ArrayList<PhotoListBean.PhotoListItem>();
                    if (isFirstRefresh) {
                        photoListAdapter = new PhotoListAdapter(getActivity(), mList);
                        photoListAdapter.closeLoadAnimation();
                        // Load-more is switched on with the first page's item count, and the
                        // fragment becomes its listener so reaching the list end calls
                        // onLoadMoreRequested.
                        photoListAdapter.openLoadMore(mList.size());
                        if (recyclerview != null) {
                            recyclerview.setAdapter(photoListAdapter);
                        }
                        photoListAdapter.setOnLoadMoreListener(MyPhotosFragment.this);
                        isFirstRefresh = false;
                    } else {
                        if (photoListAdapter != null) {
                            photoListAdapter.setNewData(mList);
                            // Clears an end footer that showLoadCompleteView left from an earlier
                            // load-more.
                            photoListAdapter.removeAllFooterView();
                        }
                    }
                } else if (bean.status == 0) {
                        // mList is the list from the last success, or the initial empty one; it is
                        // cleared in place and handed back so that no items show.
                        mList.clear();
                    if (photoListAdapter != null) {
                        photoListAdapter.setNewData(mList);
                        photoListAdapter.removeAllFooterView();
                    }
                }

            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        // The page moves forward before the request. On failure it is rolled back, so a failed
        // page 3 sets mPage to 2 and the next try asks for page 3 again.
        mPage++;
        final int requestedPage = mPage;
        Utils.OkhttpGet().url(url).addParams("page", mPage + "")
                .addParams("userid", userId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                showLoadCompleteView();
                if (mPage == requestedPage) mPage--;
            }
            @Override
            public void onResponse(Call call, String response) {
                PhotoListBean bean = Utils.fromJson(response, PhotoListBean.class);
                if (bean.status == 1) {
                    // A null or empty result is treated as the end, and mPage is not rolled back
                    // here.
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        photoListAdapter.addData(bean.getResult());
                    } else {
                        showLoadCompleteView();
                    }
                } else {
                    if (mPage == requestedPage) mPage--;
                    showLoadCompleteView();
                }

            }
        });
    }
    @Override
    public void onDialogEvents(int which) {
    }

    /**
     * Stops the adapter's load-more and makes the not_loading view the only footer. The view is
     * inflated once and reused, and the RecyclerView's parent supplies its layout params without
     * attaching it.
     */
    private void showLoadCompleteView() {
        photoListAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading,
                    (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        photoListAdapter.removeAllFooterView();
        // A View can have only one parent, so the reused footer is detached from any earlier
        // container before addFooterView.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        photoListAdapter.addFooterView(notLoadingView);
    }

    /**
     * Runs on the main thread because the refresh it starts updates views; the event's contents
     * are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent loginEventBean) {
        onRefresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
