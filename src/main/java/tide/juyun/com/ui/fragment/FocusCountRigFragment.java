/*
 * Shows a paged list of users from NetApi.TOPIC_WATCH_INFO, where the "position" argument becomes
 * the listtype value and picks the empty-state and footer text. onSubLoadFirst parses the first
 * response from the inherited string field into mList and total, initData binds mList to a
 * FocusCountAdapter, and initListener wires refresh, load-more and clicks. These need that order:
 * setUrl sets mPosition, onSubLoadFirst fills mList, initData creates the adapter that
 * initListener uses. Pull-to-refresh reloads page 1 and replaces the data, and load-more appends
 * the next page, stepping page back on failure. Tapping tv_focus toggles a user's watch flag on
 * the server, and a FocusFriendLeftEvent triggers a full refresh.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.FocusCountAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FocusCountResponse;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.FocusFriendLeftEvent;
import tide.juyun.com.bean.event.FocusFriendRigEvent;
import tide.juyun.com.bean.event.MessageEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CompanyHomeActivity;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Description:关注的人和我的粉丝
 */
public class FocusCountRigFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "FocusCountFragment";

    FixedRecyclerView recyclerview;

    SwipeRefreshLayout swipeLayout;

    private TopicCategoryBean topicCategoryBean;

    private FocusCountAdapter mFocusCountAdapter;

    private View notLoadingView;

    private boolean isBig;

    private String url;

    private String docid = "";
    private int page = 1;

    private int mPosition;

    private int total;//关注总人数或者粉丝总数

    /**
     * Backing list for the adapter; onSubLoadFirst and onRefresh swap this reference for the
     * parsed list, so the adapter only sees new data through setNewData.
     */
    private ArrayList<FocusCountResponse.FocusCountItemBean> mList = new ArrayList<>();
    /**
     * watchflag of the last item passed to focusFriend; the response callback flips the item's
     * flag relative to this value rather than to the item's current flag.
     */
    int mWatch;

    @Override
    public void initView() {

    }

    /**
     * The type is stored under "position" and read back by setUrl into mPosition, so it chooses
     * both the listtype sent to the server and the hint texts.
     */
    public static FocusCountRigFragment getInstance(int type, String url) {
        FocusCountRigFragment pf = new FocusCountRigFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        bundle.putString("listUrl", url);
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_focuscount;
    }


    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * Side effect: mPosition is set here, and url keeps only the base address so onRefresh and
     * onLoadMore can add page and listtype as parameters; e.g. position 1 returns TOPIC_WATCH_INFO
     * + "?listtype=1".
     */
    @Override
    public String setUrl() {
        mPosition = getArguments().getInt("position", 0);
        url = NetApi.TOPIC_WATCH_INFO;
        return url + "?listtype=" + mPosition;
    }

    /**
     * Status 1 with a non-empty list gives success and fills mList; status 1 with a missing or
     * empty list gives the empty state with a tap that opens InterstingTopicActivity; any other
     * status gives an empty state; any exception while parsing gives STATE_ERROR.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            FocusCountResponse response = Utils.fromJson(string, FocusCountResponse.class);
            if (response.status == 1) {
                // total is kept for the footer text built later in showLoadCompleteView.
                if (response.result != null) {
                    total = response.result.count;
                }
                if (response.result == null || response.result.list == null || response.result.list.size() <= 0) {
                    setEmptyHintImage(R.mipmap.no_data);
                    // mPosition 0 picks the hint about following nobody; every other value picks
                    // the no-fans hint.
                    if (mPosition == 0) {
                        setEmptyHintText("您还未关注任何人,快去关注吧");
                    } else {
                        setEmptyHintText("您还未有粉丝～～");
                    }

                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            // SINGLE_TOP with CLEAR_TOP brings back an InterstingTopicActivity
                            // already in the task and removes the activities above it instead of
                            // stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
                mList = response.result.list;
                return LoadingPage.ResultState.STATE_SUCCESSED;
            } else {
                setEmptyHintText("您还未关注任何话题");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void init() {
        // Registration lets onShowMessageEvent receive events; onDestroy unregisters, so the two
        // must stay paired.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("1"));
        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mFocusCountAdapter = new FocusCountAdapter(mContext, mList, mPosition);
        // The first page's size is passed to the adapter when load-more is switched on.
        mFocusCountAdapter.openLoadMore(mList.size());
        mFocusCountAdapter.closeLoadAnimation();
        recyclerview.setAdapter(mFocusCountAdapter);
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        mFocusCountAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                final FocusCountResponse.FocusCountItemBean item = (FocusCountResponse.FocusCountItemBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Entries carrying a companyid open the company page without a login check; all
                // others need a logged-in user.
                if (!TextUtils.isEmpty(item.companyid)) {
                    Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                    intent.putExtra("name", item.username);
                    intent.putExtra("company", item.companyid);
                    startActivity(intent);
                } else {
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        CommunityListItemBean communityListItemBean = new CommunityListItemBean();
                        communityListItemBean.setUserid(item.userid);
                        Intent intent = new Intent(mContext, MyPostListActivity.class);
                        // type 0 marks the tapped user as the logged-in user by comparing with the
                        // stored "userid", otherwise 1; a null userid always gives 1.
                        if (item.userid != null && item.userid.equals(SharePreUtil.getString(mContext, "userid", ""))) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("communityListItemBean", communityListItemBean);
                        getContext().startActivity(intent);
                    } else {
                        startActivity(new Intent(mContext, LoginNewActivity.class));
                    }
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.tv_focus:
                        focusFriend(mFocusCountAdapter.getItem(position), position);
                        break;
                }
            }
        });
    }

    /**
     * 关注或者取消关注
     */
    private void focusFriend(final FocusCountResponse.FocusCountItemBean itenBean, final int position) {
        // Captured before the request so the asynchronous response knows which direction to flip.
        mWatch = itenBean.watchflag;
        final int watch = mWatch;
        LogUtil.e(TAG, "mWatch==" + mWatch);
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            // onError is empty, so a failed request leaves the item and its row unchanged.
            Utils.OkhttpGet()
                    .url(NetApi.TOPIC_FREIEND_WATCH)
                    .addParams("bewatchuserid", itenBean.userid)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            int errcode = Utils.getErrcode(response);
                            Utils.getErrMsg(response);
                            // Only errcode 1 updates the UI: the item's flag is flipped, just that
                            // row is redrawn, and FocusFriendRigEvent(1) tells other subscribers.
                            if (errcode == 1) {
                                // e.g. mWatch 0 makes the flag 1; mWatch 1 or any other value
                                // makes it 0.
                                itenBean.watchflag = (watch == 0) ? 1 : 0;
                                mFocusCountAdapter.notifyItemChanged(position);
                                EventBus.getDefault().post(new FocusFriendRigEvent(1));

                            }
                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }


    }

    @Override
    public void onRefresh() {
        // Resetting page keeps later load-more requests counting from the first page.
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("listtype", "" + mPosition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        FocusCountResponse refreshResponse = Utils.fromJson(response,
                                FocusCountResponse.class);
                        if (refreshResponse.status == 1 && refreshResponse.result != null && refreshResponse.result.list != null) {
                            // The old list is cleared before the reference is replaced, so the
                            // previous list object is emptied, not reused.
                            mList.clear();
                            mList = refreshResponse.result.list;
                            mFocusCountAdapter.setNewData(mList);
                            mFocusCountAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else if (refreshResponse.status == 0 || refreshResponse.status == 1) {
                            mList.clear();
                            mFocusCountAdapter.setNewData(mList);
                            mFocusCountAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);

                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // page is incremented before the request and moved back by onError or a non-1 status, so a
        // retry asks for the same page; e.g. page 2 fails, page returns to 1 and the next call
        // asks for 2 again.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("listtype", "" + mPosition)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        FocusCountResponse loadMoreResponse = Utils.fromJson(response,
                                FocusCountResponse.class);
                        if (loadMoreResponse.status == 1) {
                            // Status 1 with no rows ends loading with the footer but keeps the
                            // incremented page.
                            if (loadMoreResponse.result == null || loadMoreResponse.result.list == null || loadMoreResponse.result.list.size() <= 0) {
                                showLoadCompleteView();
                                return;
                            }
                            mFocusCountAdapter.addData(loadMoreResponse.result.list);
                        } else {
                            page--;
                            showLoadCompleteView();
                        }
                    }
                });
    }

    /**
     * Ends the adapter's loading state and shows a footer with the total count, e.g. mPosition 0
     * and total 12 gives "你关注了12位朋友".
     */
    private void showLoadCompleteView() {
        mFocusCountAdapter.loadComplete();
        // The footer is inflated once and cached, so its text reflects total as it was on the
        // first call.
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_data_focus,
                    (ViewGroup) recyclerview.getParent(), false);
            if (mPosition == 0) {
                TextView textView = notLoadingView.findViewById(R.id.tv_text);
                textView.setText("你关注了" + total + "位朋友");
            } else if (mPosition == 1) {
                TextView textView = notLoadingView.findViewById(R.id.tv_text);
                textView.setText("你有" + total + "个粉丝");
            }

        }
        // no footer can be built once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        // The footer is detached from any earlier parent before being re-added, since a view can
        // belong to only one parent.
        mFocusCountAdapter.removeAllFooterView();

        ViewParent vp = notLoadingView.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(notLoadingView);
        }
        mFocusCountAdapter.addFooterView(notLoadingView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 关注状态变化时刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendLeftEvent event) {
        // Delivered on the main thread, so onRefresh starts from the UI thread and reloads from
        // page 1.
        onRefresh();
    }
}
