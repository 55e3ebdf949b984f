/*
 * Shows a paged list of wallet notifications under the user's coin total. onSubLoadFirst parses
 * the first response into score and mList. initView binds those values to the header text and the
 * adapter, and initListener wires up refresh, load-more and taps. onRefresh and
 * onLoadMoreRequested both query the url that setUrl stores, and they share the page counter:
 * refresh resets it to 1, while load-more advances it and rolls it back when a request fails. A
 * tap on a row opens the post details, and a tap on an avatar opens that user's post list or the
 * login screen.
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
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.adapter.PurseInformAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CommentInformBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.PurseBean;
import tide.juyun.com.bean.event.MessageEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Acts as its own refresh and load-more listener, so both callbacks share the page field and the
 * adapter that initView builds.
 */
public class PurseInformFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MyMessageFragment";
    RecyclerView recyclerview;
    private PurseInformAdapter purseInformAdapter;
    /**
     * Holds the last page requested, where 1 is the first page; load-more raises it before the
     * request and lowers it again on an error or a status other than 1.
     */
    private int page = 1;
    SwipeRefreshLayout swipeLayout;
    /**
     * Stays empty until setUrl runs, and both refresh and load-more read this field for their
     * requests.
     */
    private String url = "";
    /**
     * showLoadCompleteView inflates this once, the first time it is needed, and reuses it as the
     * end-of-list footer.
     */
    private View notLoadingView;
    TextView tv_total_money;
    /**
     * Holds the coin total from the first response, which initView shows.
     */
    private int score;
    private ArrayList<PurseBean.PurseInformItemBean> mList = new ArrayList<>();

    /**
     * Stores isBig in the arguments under the key "type".
     */
    public static PurseInformFragment getInstance(boolean isBig) {
        PurseInformFragment sf = new PurseInformFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", isBig);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_purseinform;
    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Also kept in the url field so that later page requests go to the same endpoint.
        url = NetApi.TOPIC_MSGMYMONEY_LIST;
        return url;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // Any parse failure or null field inside the try, including a null result, lands in the
        // catch and returns the error state.
        try {
            PurseBean purseBean = Utils.fromJson(string, PurseBean.class);
            if (purseBean.status == 1) {
                if (purseBean.result != null) {
                    score = purseBean.result.score;
                }
                // Success requires status 1 and a non-empty list; status 1 with no items shows the
                // empty page, and a tap there returns to MainActivitySecond.
                if (purseBean.result != null && purseBean.result.list != null && purseBean.result.list.size() > 0) {
                    mList = purseBean.result.list;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("暂时没有钱包通知哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, MainActivitySecond.class);
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing
                            // MainActivitySecond in the task and drops the activities above it,
                            // rather than stacking a new copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                // Any status other than 1 is also shown as the empty page, not as an error.
                setEmptyHintText("暂时没有评论通知哦");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {
        // Posts MessageEvent("1") to EventBus subscribers when the fragment initialises.
        EventBus.getDefault().post(new MessageEvent("1"));
        swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue, com.zxinglib.R.color.colorAccent);
    }

    @Override
    public void initView() {
        // Reads score and mList as onSubLoadFirst left them; if that method has not run, this
        // shows 0 coins and an empty list.
        tv_total_money.setText("金币：" + score);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        purseInformAdapter = new PurseInformAdapter(mContext, mList);
        // Passes the first page's item count to the adapter's load-more setup.
        purseInformAdapter.openLoadMore(mList.size());
        purseInformAdapter.closeLoadAnimation();
        recyclerview.setAdapter(purseInformAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // Uses the adapter that initView creates, so initView must run first or this call throws a
        // NullPointerException.
        purseInformAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurseBean.PurseInformItemBean item = (PurseBean.PurseInformItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (item != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    // The cast selects the Serializable overload of putExtra, so the receiving
                    // activity gets contentid back as a Serializable extra.
                    intent.putExtra("contentid", (Serializable) item.contentid);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PurseBean.PurseInformItemBean item = (PurseBean.PurseInformItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position);
                super.onItemChildClick(adapter, view, position);
                // Only the avatar id is handled; taps on other child views do nothing beyond the
                // log and the super call.
                switch (view.getId()) {
                    case R.id.iv_icon:
                        if (item == null) return;
                        // Without the stored login flag, the tap opens the login screen instead.
                        boolean isLogin = SharePreUtil.getBoolean(mContext, "login_state", false);
                        if (isLogin) {
                            CommunityListItemBean itemBean = new CommunityListItemBean();
                            itemBean.setUserid(item.userid);
                            Intent intent = new Intent(mContext, MyPostListActivity.class);
                            // type is 0 when the item's userid matches the stored userid, and 1
                            // otherwise, including when userid is null.
                            if (item.userid != null && item.userid.equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                intent.putExtra("type", 0);
                            } else {
                                intent.putExtra("type", 1);
                            }
                            intent.putExtra("communityListItemBean", itemBean);
                            getContext().startActivity(intent);
                        } else {
                            startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                        break;
                }
            }
        });
    }

    /**
     * The analytics call runs after the switch for every clicked view, not only for rl_back.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {

        // Refresh always restarts from page 1, so the next load-more asks for page 2.
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        PurseBean purseBean = Utils.fromJson(s, PurseBean.class);
                        if (purseBean.status == 1) {
                            // Replaces both mList and the adapter's data with the new page, and
                            // removes any end-of-list footer.
                            mList.clear();
                            if (purseBean.result != null && purseBean.result.list != null) {
                                mList = purseBean.result.list;
                            }
                            purseInformAdapter.setNewData(mList);
                            purseInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else {
                            // Status 0 empties the list; any other status besides 1 keeps the
                            // current items and only stops the spinner.
                            if (purseBean.status == 0) {
                                mList.clear();
                                purseInformAdapter.setNewData(mList);
                                purseInformAdapter.removeAllFooterView();
                            }
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, page goes from 1 to 2 for this request; on an error or a status other than
        // 1 it drops back to 1, so the next scroll asks for page 2 again.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        PurseBean purseBean = Utils.fromJson(s, PurseBean.class);
                        if (purseBean.status == 1) {
                            // A status-1 reply with no items marks the end of the list and leaves
                            // page at its raised value.
                            if (purseBean.result != null && purseBean.result.list != null && purseBean.result.list.size() > 0) {
                                purseInformAdapter.addData(purseBean.result.list);
                            } else {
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
     * Ends the adapter's loading state and replaces any existing footer with the end-of-list view.
     */
    private void showLoadCompleteView() {
        purseInformAdapter.loadComplete();
        // getActivity returns null once the fragment is detached, so the view is only inflated
        // while the fragment is attached.
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        purseInformAdapter.removeAllFooterView();
        // no footer can be built once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        // An Android View can have only one parent, so the view is removed from its earlier
        // container before it is added again; otherwise adding it would throw
        // IllegalStateException.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        purseInformAdapter.addFooterView(notLoadingView);
    }

}
