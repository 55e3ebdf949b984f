/*
 * Shows one tab of a follow list in a pull-to-refresh, paged list: tab 0 lists the accounts the
 * user follows and tab 1 lists the user's followers. setUrl builds the first-page address from the
 * tab's listtype and the stored session, and onSubLoadFirst parses the fetched text into mList,
 * which initData binds to the adapter. After that, onRefresh reloads page 1, onLoadMoreRequested
 * appends later pages, and showLoadCompleteView adds an end-of-list footer that shows the server's
 * total. Tapping a row opens a company or user page, while its follow button calls a watch
 * endpoint, updates the row and posts a FocusFriendLeftEvent. A FocusFriendRigEvent received from
 * elsewhere reloads the list.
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
 * 关注朋友（左）
 */

public class FocusCountLeftFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "FocusCountFragment";
    /**
     * Tab index read from the arguments in setUrl and sent as listtype, where 0 means the followed
     * list and 1 means followers. It also picks the empty-page hint, the footer wording and how a
     * follow toggle changes a row.
     */
    private int mPosition;
    SwipeRefreshLayout swipeLayout;

    FixedRecyclerView recyclerview;
    private FocusCountAdapter mFocusCountAdapter;
    /**
     * Current page number. onRefresh resets it to 1, load-more increments it before the request,
     * and a failed load-more decrements it again so the same page is asked for next time.
     */
    private int page = 1;
    private String docid = "";
    private ArrayList<FocusCountResponse.FocusCountItemBean> mList = new ArrayList<>();
    /**
     * Holds the bare endpoint without a query, set in setUrl; refresh and load-more add page,
     * listtype and session as request parameters.
     */
    private String url;
    private boolean isBig;
    /**
     * Copy of the tapped row's watchflag, taken before the follow request so the response handler
     * can decide the row's new state.
     */
    int mWatch;
    private TopicCategoryBean topicCategoryBean;

    public static FocusCountLeftFragment getInstance(int position, String url) {
        FocusCountLeftFragment sf = new FocusCountLeftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("listUrl", url);
        sf.setArguments(bundle);
        return sf;
    }


    @Override
    public void isSubHideHead() {
        // Clears the shared static Constants.ISHASHEAD flag before asking the base fragment to
        // hide its header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // mPosition and url are first assigned here, so onRefresh and onLoadMoreRequested depend
        // on this method having run. A missing position defaults to 0, the followed list.
        mPosition = getArguments().getInt("position", 0);
        url = NetApi.TOPIC_WATCH_INFO;
        //mPosition 0 1 取决于关注朋友接口的listtype 0 代表我关注的 1代表关注我的
        return url + "?listtype=" + mPosition + "&session=" + SharePreUtil.getString(mContext, "session_id", "");
    }

    /**
     * Count reported by the server and shown in the footer text. The first load and refresh update
     * it, but load-more does not.
     */
    private int total;
    private TextView tv_text;
    private int count;

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // Status 1 with a non-empty list gives success and keeps the list. Status 1 with no
            // rows gives an empty page with a tab-specific hint, and tapping that page opens the
            // topic screen. Any other status gives an empty page with the topic hint. A parse
            // failure falls through to the error state.
            FocusCountResponse response = Utils.fromJson(string, FocusCountResponse.class);
            if (response.status == 1) {
                if (response.result != null) {
                    total = response.result.count;
                }
                if (response.result != null && response.result.list != null && response.result.list.size() > 0) {
                    mList = response.result.list;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.no_data);
                    if (mPosition == 0) {
                        setEmptyHintText("您还未关注任何人,快去关注吧");
                    } else {
                        setEmptyHintText("您还未有粉丝～～");
                    }


                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            // CLEAR_TOP together with SINGLE_TOP reuses a topic activity that is
                            // already in the task instead of stacking a new copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });

                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintText("您还未关注任何话题");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
        }
        // Reached only when parsing or reading the response throws.
        return LoadingPage.ResultState.STATE_ERROR;
    }

    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_focuscount;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so FocusFriendRigEvent refreshes arrive
        // for as long as the fragment exists.
        EventBus.getDefault().register(this);

        swipeLayout.setColorSchemeResources(R.color.main_blue,
                R.color.colorAccent);

    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mFocusCountAdapter = new FocusCountAdapter(mContext, mList, mPosition);
        // Enables load-more on the adapter. onRefresh calls it again with the server total once a
        // fresh page arrives.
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
                // Company rows, those with a non-empty companyid, open the company page without a
                // login check. User rows require login and open the post list with type 0 when the
                // userid equals the stored userid (the user's own page) and type 1 otherwise.
                FocusCountResponse.FocusCountItemBean item = (FocusCountResponse.FocusCountItemBean) adapter.getItem(position);
                if (item != null) {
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
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.tv_focus) {
                    // Only the follow button among a row's children triggers a request; the row's
                    // position is passed along so that only that row is redrawn.
                    FocusCountResponse.FocusCountItemBean item = mFocusCountAdapter.getItem(position);
                    focusFriend(item, position);
                }

            }
        });
    }

    /**
     * Company rows send their companyid to COMPANY_WATCH, and user rows send their userid to
     * TOPIC_FREIEND_WATCH. When the user is not logged in, the login screen opens and no request
     * is made.
     */
    private void focusFriend(final FocusCountResponse.FocusCountItemBean itenBean, final int position) {
        String bewatchuserid = null;
        String url = null;
        mWatch = itenBean.watchflag;
        final int watch = mWatch;
        LogUtil.e(TAG, "mWatch==" + mWatch);
        if (TextUtils.isEmpty(itenBean.companyid)) {
            bewatchuserid = itenBean.userid;
            url = NetApi.TOPIC_FREIEND_WATCH;
        } else {
            bewatchuserid = itenBean.companyid;
            url = NetApi.COMPANY_WATCH;
        }

        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(url).addParams("bewatchuserid", bewatchuserid).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .build().execute(new StringCallback() {
                // Request failures are ignored, so the row keeps its old flag.
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(Call call, String s) {
                    int errcode = Utils.getErrcode(s);
                    Utils.getErrMsg(s);
                    // errcode 1 marks success; any other code leaves the row unchanged.
                    if (errcode == 1) {
                        //listtype 0 代表我关注的 1代表关注我的
                        if (mPosition == 0) {
                            // In the followed tab a flag of 0 or 1 becomes 2 locally, and any
                            // other flag reloads the whole list. In the followers tab a flag of 0
                            // becomes 1 and anything else becomes 0, so 2 becomes 0 and 1 becomes
                            // 0.
                            if (watch == 0 || watch == 1) {
                                itenBean.watchflag = 2;
                            } else {
                                onRefresh();
                            }
                        } else {
                            itenBean.watchflag = watch == 0 ? 1 : 0;
                        }
                        // The row is redrawn and the event is posted on every successful response,
                        // including the case that also started a refresh.
                        mFocusCountAdapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new FocusFriendLeftEvent(1));
                    }


                }
            });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }

    }


    @Override
    public void onRefresh() {
        // Resetting the page here makes the next load-more ask for page 2.
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", page + "").addParams("listtype", mPosition + "")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "刷新的数据：" + s);
                        FocusCountResponse response = Utils.fromJson(s, FocusCountResponse.class);
                        // Status 1 replaces the rows, reopens load-more with the page size and
                        // drops the footer. Status 0, or 1 without a list, empties the list and
                        // drops the footer. Any other status only stops the spinner and keeps the
                        // old rows.
                        if (response.status == 1 && response.result != null && response.result.list != null) {
                            total = response.result.count;
                            mList.clear();
                            // The old list object is cleared, then mList points at the response's
                            // list. setNewData binds that new list, so later clicks and appends
                            // act on it.
                            mList = response.result.list;
                            mFocusCountAdapter.setNewData(mList);
                            mFocusCountAdapter.openLoadMore(mList.size());
                            mFocusCountAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else if (response.status == 0 || response.status == 1) {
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
        // The page increments before the request, and both onError and a non-1 status undo it.
        // Example: if the request for page 3 fails, page goes back to 2, and the next scroll asks
        // for page 3 again.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", page + "").addParams("listtype", mPosition + "")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "加载的数据：" + s);
                        FocusCountResponse response = Utils.fromJson(s, FocusCountResponse.class);
                        if (response.status == 1) {
                            if (response.result != null && response.result.list != null && response.result.list.size() > 0) {
                                // New rows are appended. Paging stops only when a page comes back
                                // empty or a request fails, which shows the footer.
                                mFocusCountAdapter.addData(response.result.list);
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
     * 到底的布局
     */
    private View notLoadingView;

    /**
     * Ends the load-more state and shows the footer with the current total, for example "你关注了5位朋友"
     * in tab 0 when total is 5. The footer and its TextView are inflated once and cached, and
     * later calls only rewrite the text.
     */
    private void showLoadCompleteView() {
        mFocusCountAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            // Inflated against the list's parent for layout parameters but not attached, so the
            // adapter decides where it is placed.
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_data_focus, (ViewGroup) recyclerview.getParent(), false);


            if (mPosition == 0) {
                tv_text = (TextView) notLoadingView.findViewById(R.id.tv_text);
                tv_text.setText("你关注了" + total + "位朋友");
            } else if (mPosition == 1) {
                tv_text = (TextView) notLoadingView.findViewById(R.id.tv_text);
                tv_text.setText("你有" + total + "个粉丝");
            }
        } else if (notLoadingView != null && tv_text != null) {
            if (mPosition == 1) {
                tv_text.setText("你有" + total + "个粉丝");
            } else {
                tv_text.setText("你关注了" + total + "位朋友");
            }
        }

        // no footer can be built once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        // Clears existing footers so the list never shows two end-of-list footers.
        mFocusCountAdapter.removeAllFooterView();
        // The cached view may still belong to an earlier footer container, and Android throws when
        // a view that already has a parent is added elsewhere, so it is detached first.
        ViewParent viewParent = notLoadingView.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(notLoadingView);
        }

        mFocusCountAdapter.addFooterView(notLoadingView);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init; without it the bus would keep delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread; any FocusFriendRigEvent reloads page 1 of this tab, whatever
     * the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendRigEvent loginEventBean) {
        onRefresh();
    }
}
