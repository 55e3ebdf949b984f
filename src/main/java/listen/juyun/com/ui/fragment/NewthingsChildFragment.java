/*
 * Shows a paged list of items from NetApi.URL_NEWTHINGS, with pull-to-refresh and load-more.
 * setUrl stores the endpoint in url, which refresh and load-more reuse. onSubLoadFirst parses the
 * inherited string response, keeps its list in mList and picks a success, empty or error state.
 * initData wraps mList and topList in the adapter, so it shows the first page only if
 * onSubLoadFirst has already assigned mList. Refresh resets page to 1 and replaces the data.
 * Load-more raises page and appends, showing an end-of-list footer when a request fails or returns
 * nothing.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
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
import listen.juyun.com.adapter.NewthingsAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.NewthingBeanxResult;
import listen.juyun.com.bean.NewthingsBeanx;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.interfaces.DialogDismissListener;
import listen.juyun.com.ui.activitys.InterstingTopicActivity;
import listen.juyun.com.ui.activitys.NewthingsDetailActivity;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class NewthingsChildFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "NewthingsChildFragment";
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;
    private NewthingsAdapter newsAdapter;
    private View notLoadingView;
    /**
     * One-based page number sent as the "page" parameter. Load-more raises it before its request
     * and lowers it again on failure, so the next attempt asks for the same page.
     */
    private int page = 1;
    private boolean mIsFocused = false;  //标记是否关注页面，默认为false
    /**
     * Never filled in this class, but the adapter receives it. When it is non-empty, tap positions
     * after 0 are shifted down by one.
     */
    private List<NewthingsBeanx> topList = new ArrayList<>();
    /**
     * Items of the current list. The first load and a refresh replace the reference, and the new
     * list is passed to the adapter each time.
     */
    private List<NewthingsBeanx> mList = new ArrayList<>();
    /**
     * Empty until setUrl runs. Refresh and load-more request this address, so setUrl must have run
     * before either is triggered.
     */
    private String url = "";
    private ArrayList<CategoryMore> categoryList = new ArrayList<>();

    public NewthingsChildFragment() {

    }

    public NewthingsChildFragment(boolean mIsFocused) {
        this.mIsFocused = mIsFocused;
    }

    /**
     * Builds a new fragment through the no-arg constructor and puts the flag only in its arguments
     * bundle under the key "mIsFocused". The field is not set. It is an instance method, so an
     * existing fragment is needed to call it.
     */
    public NewthingsChildFragment getInstance(boolean mIsFocused) {
        NewthingsChildFragment newThingsFragment = new NewthingsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("mIsFocused", mIsFocused);
        newThingsFragment.setArguments(bundle);
        return newThingsFragment;
    }
    @Override
    public void isSubHideHead() {
        // Clears the shared static flag, which every reader of Constants.ISHASHEAD sees, before
        // asking the base class to hide the header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Keeps the bare endpoint so later requests can add their own page parameter. The address
        // returned here carries no page parameter.
        url = NetApi.URL_NEWTHINGS;
        return NetApi.URL_NEWTHINGS;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // A null or malformed string, or a null status, throws inside this try, and the catch
            // turns that into STATE_ERROR.
            NewthingBeanxResult newthingBeanxResult = Utils.fromJson(string, NewthingBeanxResult.class);
            String newStatus = newthingBeanxResult.getStatus();
            // Only status "1" with a non-empty list counts as success. For example, status "1"
            // with zero items goes to the empty branch, and status "0" also gives STATE_EMPTY
            // rather than an error.
            if (newStatus.equals("1")) {
                if (newthingBeanxResult.getResult() != null) {
                    if(newthingBeanxResult.getResult().getList() != null && newthingBeanxResult.getResult().getList().size() > 0){
                        // initData later hands this list to the adapter, and its size becomes the
                        // argument to openLoadMore.
                        mList = newthingBeanxResult.getResult().getList();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    }else{
                        // Empty state: a placeholder image and text, and tapping the empty view
                        // opens InterstingTopicActivity. The two branches below set up the same
                        // thing.
                        setEmptyHintImage(R.mipmap.jushi_no_data);
                        setEmptyHintText("数据空空的～");
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        return LoadingPage.ResultState.STATE_EMPTY;
                    }
                } else {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("数据空空的～");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintImage(R.mipmap.jushi_no_data);
                setEmptyHintText("数据空空的～");
                onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                    @Override
                    public void onSubEmptyClick() {
                        Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            // Any exception, including a NullPointerException from missing fields, ends up here
            // and is reported as STATE_ERROR.
            LogUtil.e("NewthingsChildFragment", "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_news_list_layout;
    }

    @Override
    public void init() {
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        // A vertical linear list. The adapter itself is attached in initData.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The adapter gets references to topList and mList, and the first page's item count is
        // passed to openLoadMore.
        newsAdapter = new NewthingsAdapter(mContext, topList, mList);
        newsAdapter.openLoadMore(mList.size());
        newsAdapter.openLoadAnimation();
        recyclerview.setAdapter(newsAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // newsAdapter is created in initData, so initData must run before this method or this line
        // throws.
        newsAdapter.setOnLoadMoreListener(this);

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tap positions are shifted only when topList has items. For example, with one top
                // item, a tap at 3 reads getItem(2), while a tap at 0 stays at 0.
                int item_position = position;
                if (topList != null && !topList.isEmpty()) {
                    if (position != 0) {
                        item_position = position - 1;
                    }
                }

                // getItem may return null, so the detail screen opens only for a real item and
                // receives its content ID as "id".
                NewthingsBeanx bean = (NewthingsBeanx) newsAdapter.getItem(item_position);
                if (bean != null) {
                    Intent intent = new Intent(mContext, NewthingsDetailActivity.class);
                    intent.putExtra("id", bean.getContentID());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int item_position = position;
                // Child clicks shift the position only when both topList and categoryList are
                // non-empty. The item is only logged.
                if (topList != null && !topList.isEmpty() &&
                        categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        item_position = position - 1;
                    }
                }

                NewthingsBeanx item = (NewthingsBeanx) newsAdapter.getItem(item_position);
                LogUtil.e(TAG, "item_position===" + item_position + "--" + (item != null));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next load-more ask for page 2.
        page = 1;
        Utils.OkhttpGetNoSession().url(url)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                // The spinner is stopped before parsing, so it stops even if the parse below
                // throws.
                swipeLayout.setRefreshing(false);
                NewthingBeanxResult newthingBeanxResult2 = Utils.fromJson(response, NewthingBeanxResult.class);
                String status = newthingBeanxResult2.getStatus();
                // Status "1" with a list replaces the data and removes the end footer so loading
                // can resume. Status "0" empties the list. Any other status leaves the shown items
                // as they are.
                if (status.equals("1")) {
                    if (newthingBeanxResult2.getResult() != null && newthingBeanxResult2.getResult().getList() != null) {
                        mList = newthingBeanxResult2.getResult().getList();
                        newsAdapter.setNewData(mList);
                        newsAdapter.removeAllFooterView();
                    }
                } else if (status.equals("0")) {
                    mList.clear();
                    newsAdapter.setNewData(mList);
                    newsAdapter.removeAllFooterView();
                }

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the parameter names the next page. For example, after a
        // refresh it sends 2.
        page++;
        Utils.OkhttpGetNoSession().url(url)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                // A failed request shows the end footer and undoes the increment.
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                NewthingBeanxResult newthingBeanxResult = Utils.fromJson(response, NewthingBeanxResult.class);
                String status = newthingBeanxResult.getStatus();
                if (status.equals("1")) {
                    if (newthingBeanxResult.getResult() != null && newthingBeanxResult.getResult().getList() != null
                            && newthingBeanxResult.getResult().getList().size() > 0) {
                        // A non-empty page is appended to what the adapter already holds.
                        newsAdapter.addData(newthingBeanxResult.getResult().getList());
                    } else {
                        // An empty page with status "1" shows the end footer but keeps the raised
                        // page number, unlike the error branch below.
                        showLoadCompleteView();
                    }
                } else {
                    //数据出错时，需要还原page
                    page--;
                    showLoadCompleteView();
                }
            }
        });
    }

    /**
     * Ends the load-more cycle and shows the no-more-data view as the only footer. The view is
     * inflated once and reused. It is detached from any current parent before being added again,
     * because an Android View can have only one parent and adding it while attached throws.
     */
    private void showLoadCompleteView() {
        newsAdapter.loadComplete();
        if (notLoadingView == null) {
            if (getActivity() != null) {
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data, (ViewGroup) recyclerview.getParent(), false);
            }
        }
        if (notLoadingView == null) {
            return;
        }
        newsAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        newsAdapter.addFooterView(notLoadingView);
    }

    @Override
    public boolean needLogin() {
        // Reports to the base class that this list does not require a login.
        return false;
    }

    @Override
    public void onDialogEvents(int which) {

    }
}
