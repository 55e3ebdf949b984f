/*
 * Shows a paged list of system notices. The first page comes from the base fragment's loaded
 * response in onSubLoadFirst, pull-to-refresh asks for page 1 again, and the adapter's load-more
 * hook fetches later pages and appends them. The url field, the page counter and mList are shared
 * by these paths, and url is filled only by setUrl. Tapping a row opens a detail screen with that
 * notice's fields, and showLoadCompleteView puts one cached footer at the end of the list when
 * paging stops.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.adapter.SystemInformAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.SystemInformBean;
import tide.juyun.com.bean.event.MessageEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.SystemInformDetailActivity;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * des:系统通知
 */
public class SystemInformFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    /**
     * Number of the last page requested. Refresh resets it to 1, and load-more raises it before
     * the call and lowers it again when the call fails or returns a status other than 1, so a
     * retry asks for the same page.
     */
    private int page = 1;
    /**
     * Stays empty until setUrl runs, and onRefresh and onLoadMoreRequested send their requests to
     * whatever it holds.
     */
    private String url = "";

    /**
     * Rows shown by the adapter. The first load and a refresh replace the whole reference, while
     * load-more appends through the adapter.
     */
    private List<SystemInformBean.Array> mList = new ArrayList<>();
    private SystemInformAdapter systemInformAdapter;

    @Override
    public String setUrl() {
        url = NetApi.TOPIC_MSGSYSTEM_LIST;
        return NetApi.TOPIC_MSGSYSTEM_LIST;
    }

    /**
     * Parses the first response held in the inherited string field and picks the page state.
     * Status 200 with at least one notice stores the array and succeeds, and status 200 with none
     * shows the empty image and hint. Any other status shows only the hint text, and any
     * exception, such as a null bean, gives the error state.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            Log.d("SystemInformFragment", "" +string);
            SystemInformBean systemInformBean = Utils.fromJson(string, SystemInformBean.class);
            if (systemInformBean.getStatus() == 200) {
                if (systemInformBean.getArray() != null && systemInformBean.getArray().size() > 0) {
                    mList = systemInformBean.getArray();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("暂时没有系统通知哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface(){
                        @Override
                        public void onSubEmptyClick() {
                            Intent i = new Intent(mContext, MainActivitySecond.class);
                            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivitySecond
                            // in the task, finishing the activities above it instead of stacking a
                            // new copy.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |   Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(i);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintText("暂时没有系统通知哦");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }



    /**
     * Stores the flag in the fragment arguments under the key type, where Android keeps it when
     * the fragment is re-created.
     */
    public static SystemInformFragment getInstance(boolean isBig) {
        SystemInformFragment dynamicFragment = new SystemInformFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", isBig);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void init() {
        EventBus.getDefault().post(new MessageEvent("1"));
        swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue, com.zxinglib.R.color.colorAccent);
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter takes the list that mList holds at this point, so a list stored earlier by
        // onSubLoadFirst is what appears.
        systemInformAdapter = new SystemInformAdapter(mList);
        systemInformAdapter.openLoadMore(mList.size());
        systemInformAdapter.closeLoadAnimation();
        recyclerview.setAdapter(systemInformAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        systemInformAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may give null for a position outside the data, hence the check before
                // building the intent.
                SystemInformBean.Array  systemInformData = (SystemInformBean.Array) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (systemInformData != null) {
                    Intent intent = new Intent(mContext, SystemInformDetailActivity.class);
                    intent.putExtra("title",systemInformData.getTitle());
                    intent.putExtra("summary",systemInformData.getSummary());
                    // The date goes under the key data, and the detail screen must read it by that
                    // name.
                    intent.putExtra("data",systemInformData.getDate());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void isSubHideHead() {
        // Constants.ISHASHEAD is a static flag, so clearing it here affects every other reader of
        // it.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("siteid", "123")
                .addParams("jtoken", SharePreUtil.getString(mContext, "token", ""))
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        SystemInformBean systemInforms = Utils.fromJson(s, SystemInformBean.class);
                        // Refresh treats status 1 as success and replaces the rows with the new
                        // array, and status 0 empties the list. Any other status leaves the rows
                        // as they were and only stops the spinner.
                        if (systemInforms.getStatus() == 1) {
                            mList.clear();
                            mList = systemInforms.getArray();
                            systemInformAdapter.setNewData(mList);
                            // Dropping the footer lets load-more run again after an earlier
                            // end-of-list footer was shown.
                            systemInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else if (systemInforms.getStatus() == 0) {
                            mList.clear();
                            systemInformAdapter.setNewData(mList);
                            systemInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the call asks for the next page. For example, after page 1
        // this requests 2, and onError sets it back to 1 so the next attempt repeats page 2.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("siteid", "123")
                .addParams("jtoken", SharePreUtil.getString(mContext, "token", ""))
                .addParams("page", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        SystemInformBean systemInforms = Utils.fromJson(s, SystemInformBean.class);
                        if (systemInforms.getStatus() == 1) {
                            if (systemInforms.getArray() != null && systemInforms.getArray().size() > 0) {
                                // addData appends to the adapter's rows, so earlier pages stay in
                                // place.
                                systemInformAdapter.addData(systemInforms.getArray());
                            } else {
                                // A successful call with an empty array ends paging by showing the
                                // footer, without lowering page.
                                showLoadCompleteView();
                            }
                        } else {
                            page--;
                            showLoadCompleteView();
                        }
                    }
                });
    }


    private View notLoadingView;

    /**
     * Ends the adapter's load-more state, then shows the footer, which is inflated only once and
     * needs the activity the first time.
     */
    private void showLoadCompleteView() {
        systemInformAdapter.loadComplete();
        if (notLoadingView == null) {
            if (getActivity() != null) {
                notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
            }
        }
        // no footer view can be shown once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        systemInformAdapter.removeAllFooterView();
        // A view can have only one parent, so the footer is detached from any earlier container
        // before addFooterView; otherwise Android throws IllegalStateException.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        systemInformAdapter.addFooterView(notLoadingView);
    }




}
