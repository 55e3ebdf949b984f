/*
 * Shows a paged, pull-to-refresh list of NewthingsBeanx items from NetApi.URL_NEWTHINGS and opens
 * a detail screen when an item is tapped. setUrl stores the address in url, which onRefresh and
 * onLoadMoreRequested reuse, so setUrl has to run before either of them. onSubLoadFirst parses the
 * inherited string field into mList and reports success, empty or error. initData builds the
 * adapter from topList and mList, and initListener then registers refresh, load-more and item
 * click handlers on it, so initData must run first. page is the shared cursor: refresh resets it
 * to 1, and load-more advances it and steps back when a request fails.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import listen.juyun.com.adapter.NewthingsAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewthingBeanxResult;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.NewthingsDetailActivity;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class NewthingsChildFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener
{
    private static final String TAG = "NewthingsChildFragment";
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;
    /**
     * Last page requested. It starts at 1 to match the first load, so the first load-more asks for
     * page 2.
     */
    private int page = 1;
    private boolean mIsFocused = false;
    /**
     * Items handed to the adapter alongside mList. When topList is non-empty, the click handlers
     * treat adapter position 0 as a header and shift later positions down by one.
     */
    private List<NewthingsBeanx> topList = new ArrayList<>();
    /**
     * Holds the current page data. onSubLoadFirst and onRefresh replace the whole reference
     * instead of adding to it.
     */
    private List<NewthingsBeanx> mList = new ArrayList<>();
    private NewthingsAdapter newsAdapter;
    /**
     * Empty until setUrl assigns it.
     */
    private String url = "";
    /**
     * Footer shown when there are no more pages. It is inflated once and reused across load-more
     * calls.
     */
    private View notLoadingView;
    private ArrayList<CategoryMore> categoryList = new ArrayList<>();

    public NewthingsChildFragment()
    {
    }

    public NewthingsChildFragment(boolean mIsFocused)
    {
        this.mIsFocused = mIsFocused;
    }

    /**
     * Builds and returns a new fragment instead of configuring this one. The flag is stored in its
     * arguments under the key "mIsFocused".
     */
    public NewthingsChildFragment getInstance(boolean Focused)
    {
        NewthingsChildFragment fragment = new NewthingsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("mIsFocused", Focused);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void isSubHideHead()
    {
        // Sets the global Constants.ISHASHEAD flag to false before asking the base class to hide
        // the head.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl()
    {
        // Stores the address in url as a side effect, because the refresh and load-more requests
        // read url instead of calling setUrl.
        url = NetApi.URL_NEWTHINGS;
        return NetApi.URL_NEWTHINGS;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst()
    {
        try
        {
            // Any exception in this block, such as a parse failure or a null result or status,
            // falls through to the catch and yields STATE_ERROR.
            NewthingBeanxResult result = Utils.fromJson(string, NewthingBeanxResult.class);
            // Only status "1" with at least one item succeeds. For example, status "1" with an
            // empty list and status "0" both end as STATE_EMPTY with the same hint.
            if (result.getStatus().equals("1"))
            {
                if (result.getResult() != null && result.getResult().getList() != null && result.getResult().getList().size() > 0)
                {
                    mList = result.getResult().getList();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
                else
                {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("数据空空的～");

                    // On the empty page, a tap opens InterstingTopicActivity instead of retrying
                    // the load.
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface()
                    {
                        @Override
                        public void onSubEmptyClick()
                        {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            }
            // Reached for any status other than "1".
            setEmptyHintImage(R.mipmap.no_data);
            setEmptyHintText("数据空空的～");

            onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface()
            {
                @Override
                public void onSubEmptyClick()
                {
                    Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                    mContext.startActivity(intent);
                }
            });
            return LoadingPage.ResultState.STATE_EMPTY;
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, "解析异常");
        }
        return LoadingPage.ResultState.STATE_ERROR;
    }

    @Override
    public void init()
    {
        swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue,
                com.zxinglib.R.color.colorAccent);

        // Assumes swipeLayout and recyclerview are already assigned by the time init is called.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData()
    {

        // mList must already hold the first page from onSubLoadFirst, because the adapter is built
        // from it and its size is passed to openLoadMore.
        newsAdapter = new NewthingsAdapter(mContext, topList, mList);
        newsAdapter.openLoadMore(mList.size());
        newsAdapter.openLoadAnimation();
        recyclerview.setAdapter(newsAdapter);

    }

    @Override
    public void initView()
    {

    }

    @Override
    public void initListener()
    {

        swipeLayout.setOnRefreshListener(this);

        // Dereferences newsAdapter, so this method throws if initData has not run first.
        newsAdapter.setOnLoadMoreListener(this);

        recyclerview.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position)
            {

                // When topList is non-empty, position 0 is kept as it is and later positions shift
                // down by one, so tapping position 3 reads item 2. When topList is empty, the
                // position is used unchanged.
                int item_position = 0;
                if (topList != null && !topList.isEmpty() && position != 0)
                {
                    item_position = position - 1;
                }
                else
                {
                    item_position = position;
                }
                NewthingsBeanx item = newsAdapter.getItem(item_position);
                // Nothing opens when no item is returned.
                if (item != null)
                {
                    Intent intent = new Intent(mContext, NewthingsDetailActivity.class);
                    intent.putExtra("id", item.getContentID());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {

                int item_position = 0;
                // The shift applies only when both topList and categoryList are non-empty and
                // position is past 0. Both else branches keep the position unchanged.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0)
                {
                    if (position == 0)
                    {
                        item_position = position;
                    }
                    else
                    {
                        item_position = position - 1;
                    }
                }
                else if (topList != null && !topList.isEmpty())
                {
                    item_position = position;
                }
                else
                {
                    item_position = position;
                }
                // A child click only logs the computed position and whether an item was found. It
                // starts nothing.
                NewthingsBeanx item = newsAdapter.getItem(item_position);
                LogUtil.e(TAG, "item_position===" + item_position + "--" + (item != null));
            }
        });
    }

    @Override
    public boolean needLogin()
    {
        return false;
    }

    @Override
    public int setLayoutId()
    {
        return R.layout.news_list_layout;
    }

    @Override
    public void onRefresh()
    {
        // Refresh always restarts from page 1, so a later load-more asks for page 2 again.
        page = 1;

        Utils.OkhttpGetNoSession()
                .url(url)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String s)
                    {

                        // The spinner is stopped before parsing, so it stops even if parsing
                        // throws.
                        swipeLayout.setRefreshing(false);
                        NewthingBeanxResult result = Utils.fromJson(s, NewthingBeanxResult.class);
                        // Status "1" with a list replaces the data, and status "0" empties it. Any
                        // other status, or status "1" with a null list, leaves the current rows
                        // showing. Both data paths remove the footer, so an earlier end-of-list
                        // footer disappears.
                        if (result != null && result.getStatus().equals("1"))
                        {
                            if (result.getResult() != null && result.getResult().getList() != null)
                            {
                                mList = result.getResult().getList();
                                newsAdapter.setNewData(mList);
                                newsAdapter.removeAllFooterView();
                            }
                        }
                        else if (result != null && result.getStatus().equals("0"))
                        {
                            mList.clear();
                            newsAdapter.setNewData(mList);
                            newsAdapter.removeAllFooterView();
                        }
                    }
                });

    }

    @Override
    public void onLoadMoreRequested()
    {
        // page is advanced before the request and moved back on an error or a non-"1" status, so
        // the same page is requested next time. For example, from page 2 a failed call requests 3
        // and returns page to 2.
        page++;
        Utils.OkhttpGetNoSession()
                .url(url)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e)
                    {
                        LogUtil.e("多页加载的异常-------------->", e.toString());
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s)
                    {
                        NewthingBeanxResult result = Utils.fromJson(s, NewthingBeanxResult.class);

                        if (result != null && result.getStatus().equals("1"))
                        {
                            // Status "1" with no items marks the end of the list. page stays
                            // advanced and the end footer is shown.
                            if (result.getResult() != null && result.getResult().getList() != null && result.getResult().getList().size() > 0)
                            {
                                newsAdapter.addData(result.getResult().getList());
                            }
                            else
                            {
                                showLoadCompleteView();
                            }
                        }
                        else
                        {
                            page--;
                            showLoadCompleteView();
                        }
                    }
                });
    }

    private void showLoadCompleteView()
    {
        // Ends the adapter's loading state first, then swaps in the end-of-list footer.
        newsAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null)
        {
            // Inflated with the RecyclerView's parent to get layout params but not attached to it,
            // so the adapter can add it as a footer.
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_data, (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null)
        {
            return;
        }
        // Removing existing footers first keeps at most one end footer, even when this method runs
        // repeatedly.
        newsAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        if (parent != null)
        {
            ((ViewGroup) parent).removeView(notLoadingView);
            // 此处以上代码当notLoadingView 添加到一个新的 父View 时 需要先移除本身的父View 否则会抛出已经有父View的异常
        }
        newsAdapter.addFooterView(notLoadingView);

    }

    @Override
    public void onDialogEvents(int whichEvent)
    {

    }
}
