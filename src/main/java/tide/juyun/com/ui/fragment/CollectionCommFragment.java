/*
 * Shows a paged list of the user's favorites or reading history, chosen by the type passed to
 * getInstance. setUrl reads the arguments, stores the list endpoint in url and returns the
 * first-page URL; onSubLoadFirst parses the inherited response text into mList and picks the page
 * state; init then builds the adapter from mList. Pull-to-refresh reloads page 1 and replaces the
 * data, while load-more appends the next page. Both reuse url, so setUrl must have run before
 * either.
 */
package tide.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import okhttp3.Call;

import tide.juyun.com.adapter.FavorAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.CollectionBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 用户的收藏和历史通用fragment
 */
public class CollectionCommFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "CollectionCommFragment";

    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;

    private FavorAdapter favorAdapter;
    private String sessionID = "";
    private String url;
    /**
     * One-based page counter that refresh resets and load-more advances; failed load-more requests
     * roll it back.
     */
    private int page = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private View notLoadingView;
    private ArrayList<CollectionBean.Result.Collection> mList = new ArrayList<>();

    /**
     * Any other value makes setUrl return null and leaves url unset.
     */
    private int type = 0;    //0为收藏，1为历史


    /**
     * Packs the session id and list type into the arguments, which setUrl reads back.
     */
    public static CollectionCommFragment getInstance(String sessionId, int type) {
        CollectionCommFragment fragment = new CollectionCommFragment();
        Bundle args = new Bundle();
        args.putString("session", sessionId);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {


    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_collectioncommom;
    }

    @Override
    public String setUrl() {

        // Example: type 1 with page 1 gives READ_HISTORY_LIST + "?page=1&per_num=10". Later
        // refresh and load-more requests send only the page parameter.
        type = getArguments().getInt("type", 0);
        sessionID = getArguments().getString("session");
        if(type == 0){
            url = NetApi.URL_FAVOR_LIST;
            return url + "?page=" + page + "&per_num=" + 10;
        } else if(type == 1){
            url = NetApi.READ_HISTORY_LIST;
            return url + "?page=" + page + "&per_num=" + 10;
        } else{
            return null;
        }
    }

    @Override
    public void initData() {
    }


    @Override
    public LoadingPage.ResultState onSubLoadFirst() {

        LogUtil.e(TAG, string);
        try {

            CollectionBean tiderBean = Utils.fromJson(string, CollectionBean.class);

            // Status 1 means success. A non-empty list becomes mList for initAdapter, an empty one
            // shows a type-specific hint, and any other status shows the server's message. Any
            // parse exception is caught below and reported as STATE_ERROR.
            if (tiderBean.status == 1) {

                if (tiderBean.getList() != null && tiderBean.getList().size() > 0) {

                    mList = tiderBean.getList();

                    return LoadingPage.ResultState.STATE_SUCCESSED;

                } else {
                    setEmptyHintImage(R.mipmap.ic_error_page);
                    if(type == 0){
                        setEmptyHintText("您未收藏相关文章");
                    } else if(type == 1){
                        setEmptyHintText("您未浏览相关文章");
                    }
                    return LoadingPage.ResultState.STATE_EMPTY;

                }

            } else {
                setEmptyHintText(tiderBean.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }


    }

    @Override
    public void init() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    private void initAdapter() {

        // Wraps mList as filled by onSubLoadFirst. The load animation runs only when the first
        // page had items.
        favorAdapter = new FavorAdapter(mList);
        if (mList != null && mList.size() > 0) {
            favorAdapter.openLoadAnimation();
        }

        recyclerview.setAdapter(favorAdapter);
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // Needs favorAdapter to exist, so init must run before initListener.
        favorAdapter.setOnLoadMoreListener(this);

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 on the url stored by setUrl. On status 1 the adapter data is
        // replaced and any "no more" footer from load-more is removed. The spinner is stopped on
        // every path.
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .addParams("per_num", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        CollectionBean bean = Utils.fromJson(response, CollectionBean.class);
                        if (bean.status == 1) {
                            mList = bean.getList();
                            favorAdapter.setNewData(mList);
                            favorAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);

                        } else {
                            showToast(bean.message);
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. Example: after the first page, page goes 1→2.
        // If the request errors or the status is not 1, page drops back to 1, so a retry asks for
        // page 2 again.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .addParams("per_num", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，加载失败");
                        page--;
                        favorAdapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        CollectionBean bean = Utils.fromJson(response, CollectionBean.class);
                        if (bean.status == 1) {
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                // Appends the new page's items after the ones already shown.
                                favorAdapter.addData(bean.getList());
                            } else {
                                // An empty page ends load-more and page stays advanced. The footer
                                // view is inflated only once, cached in notLoadingView, and reused
                                // on later empty pages.
                                favorAdapter.loadComplete();
                                if (getActivity() == null) {
                                    return;
                                }
                                if (null == notLoadingView) {
                                    notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                                }
                                favorAdapter.addFooterView(notLoadingView);
                            }
                        } else {
                            showToast("加载失败");
                            page--;
                            // Shows the adapter's retry state after page has been restored.
                            favorAdapter.showLoadMoreFailedView();
                        }
                    }
                });
    }
}
