/*
 * Shows a paged, pull-to-refresh list of photo posts, either the current user's or another user's
 * depending on the "type" argument. init reads the arguments and picks the endpoint, and initData
 * starts onRefresh, which loads page 1. On success it builds the adapter, registers this fragment
 * as its load-more listener and swaps data on later refreshes. onLoadMoreRequested fetches the
 * following pages and appends them, and showLoadCompleteView adds an end-of-list footer when a
 * page is empty or fails. A PostDeleteEvent reloads from page 1, so the fragment stays registered
 * on EventBus from init until onDestroy.
 */
package listen.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.PhotoListAdapter;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.PhotoListBean;
import listen.juyun.com.bean.event.PostDeleteEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.interfaces.DialogDismissListener;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPhotosFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Page number last requested. onRefresh resets it to 1, and it is incremented before each
     * load-more request. It is decremented again when that request errors or returns a status
     * other than 1, so the next attempt asks for the same page.
     */
    private int mPage = 1;
    /**
     * 0 selects the own-photos endpoint in init; any other value selects the other-user endpoint.
     */
    private int mType;
    private String url = "";
    private PhotoListAdapter photoListAdapter;
    private List<PhotoListBean.PhotoListItem> mList = new ArrayList<>();
    /**
     * Decides in onRefresh between building a new adapter and replacing the data of the existing
     * one; init sets it back to true.
     */
    private boolean isFirstRefresh = true;
    private String userId = "";

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_myphotos;
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy; onShowMessageEvent only receives
        // PostDeleteEvent while this registration holds.
        EventBus.getDefault().register(this);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        isFirstRefresh = true;
        // Relies on the bundle written by getInstance; both "type" and "userid" are read back
        // here.
        mType = getArguments().getInt("type");
        userId = getArguments().getString("userid");
        if (mType == 0) {
            url = NetApi.TOPIC_MYPHOTO_LIST;
        } else {
            url = NetApi.TOPIC_OTHERPHOTO_LIST;
        }
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
    }


    /**
     * Stores type and userId in the argument bundle so that they stay with the fragment and init
     * can read them back.
     */
    public static MyPhotosFragment getInstance(int type, String userId) {
        MyPhotosFragment fragment = new MyPhotosFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userid", userId);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts paging, so the next load-more asks for page 2.
        mPage = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", mPage + "")
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("刷新失败");
                        // The view may already be gone when the callback arrives, hence the null
                        // check before stopping the spinner.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                        // The branches below key on status: 1 carries a page of results, 0 means
                        // an empty result, and any other status leaves the list and adapter
                        // untouched.
                        PhotoListBean bean = Utils.fromJson(response, PhotoListBean.class);
                        if (bean.status == 1) {
                            mList = bean.getResult() != null ? bean.getResult() : new ArrayList<PhotoListBean.PhotoListItem>();
                            if (isFirstRefresh) {
                                photoListAdapter = new PhotoListAdapter(getActivity(), mList);
                                photoListAdapter.closeLoadAnimation();
                                photoListAdapter.openLoadMore(mList.size());
                                recyclerview.setAdapter(photoListAdapter);
                                // Registering this fragment makes the adapter call
                                // onLoadMoreRequested when more items are wanted.
                                photoListAdapter.setOnLoadMoreListener(MyPhotosFragment.this);
                                isFirstRefresh = false;
                            } else {
                                photoListAdapter.setNewData(mList);
                                // Dropping footers removes any end-of-list view added by
                                // showLoadCompleteView, so paging can continue after a refresh.
                                photoListAdapter.removeAllFooterView();
                            }
                        } else if (bean.status == 0) {
                            // Status 0 empties the list in place; an existing adapter is then
                            // given the empty list.
                            mList.clear();

                            if (photoListAdapter != null) {
                                photoListAdapter.setNewData(mList);
                                photoListAdapter.removeAllFooterView();
                            }
                        }
                    }
                });
    }

    /*多页加载*/
    @Override
    public void onLoadMoreRequested() {
        // Incremented first so the request asks for the next page; the error paths step it back.
        mPage++;
        final int requestedPage = mPage;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", mPage + "")
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("多页加载的异常-------------->", e.toString());
                        showLoadCompleteView();
                        if (mPage == requestedPage) mPage--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PhotoListBean bean = Utils.fromJson(response, PhotoListBean.class);
                        if (bean.status == 1) {
                            // A successful but empty page marks the end of the list. mPage keeps
                            // its incremented value in this case.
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

    private View notLoadingView;

    /**
     * Ends the adapter's loading state and replaces any footer with one shared "not loading" view,
     * inflated once and cached in notLoadingView.
     */
    private void showLoadCompleteView() {
        photoListAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        photoListAdapter.removeAllFooterView();
        // The cached view may still sit in a previous parent, and Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewParent vp = notLoadingView.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(notLoadingView);
        }
        photoListAdapter.addFooterView(notLoadingView);
    }

    /**
     * Any PostDeleteEvent reloads the list from page 1 on the main thread, so the deleted post no
     * longer appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent event) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogEvents(int id) {

    }
}
