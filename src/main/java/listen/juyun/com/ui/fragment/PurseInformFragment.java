/*
 * Shows the user's coin balance and a paged, pull-to-refresh list of wallet notices. Tapping an
 * entry or its avatar opens that user's post list, or the login screen when the user is logged
 * out. onSubLoadFirst parses the inherited response into mList and score, and initView reads both
 * for the balance text and the adapter, so that first load must come before initView. onRefresh
 * and onLoadMoreRequested send the endpoint stored by setUrl with their own page parameter and
 * share the page cursor. showLoadCompleteView is the common end-of-list step for load-more.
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
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.OnClick;
import listen.juyun.com.R;
import listen.juyun.com.adapter.PurseInformAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.PurseBean;
import listen.juyun.com.bean.event.MessageEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.MainActivity;
import listen.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PurseInformFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
         BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MyMessageFragment";
    @Bind(R.id.tv_total_money)
    TextView tv_total_money;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * One-based page cursor shared by refresh and load-more.
     */
    private int page = 1;
    private String url = "";
    /**
     * Starts as an empty list, so the adapter built in initView never receives null even when the
     * first load yields nothing or fails.
     */
    private ArrayList<PurseBean.PurseInformItemBean> mList = new ArrayList<>();
    private PurseInformAdapter purseInformAdapter;
    private View notLoadingView;
    /**
     * Coin balance taken from the first load; it stays 0 until a response with status 1 is parsed.
     */
    private int score;

    /**
     * Puts the flag into the arguments under the key "type".
     */
    public static PurseInformFragment getInstance(boolean show_head) {
        PurseInformFragment purseInformFragment = new PurseInformFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", show_head);
        purseInformFragment.setArguments(bundle);
        return purseInformFragment;
    }

    @Override
    public void isSubHideHead() {
        // Clears the shared static Constants.ISHASHEAD flag before asking the base class to hide
        // the header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Only the endpoint, with no query; the paging requests add their page number to it.
        url = NetApi.TOPIC_MSGMYMONEY_LIST;
        return url;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // The inherited response string is parsed with Utils.fromJson. Any exception here or
            // in the field reads below yields the error state.
            PurseBean mPurseBean = Utils.fromJson(string, PurseBean.class);
            if (mPurseBean.status == 1) {
                // The balance is kept whenever status is 1 and a result is present, even when the
                // list turns out to be empty.
                if (mPurseBean.result != null) {
                    score = mPurseBean.result.score;
                }
                if (mPurseBean.result != null && mPurseBean.result.list != null && mPurseBean.result.list.size() > 0) {
                    mList = mPurseBean.result.list;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("暂时没有钱包通知哦");
                    // In the empty state, tapping the empty view brings MainActivity forward.
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and
                    // finishes the activities above it.
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext,MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                // Any status other than 1 is shown as empty, not as an error.
                setEmptyHintText("暂时没有评论通知哦");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_purseinform;
    }

    @Override
    public void init() {
        // Posts a MessageEvent carrying "1" on the default EventBus each time init runs, for
        // whatever subscribers are registered.
        EventBus.getDefault().post(new MessageEvent("1"));

        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
    }

    @Override
    public void initView() {
        // Relies on the score set by onSubLoadFirst; it shows 0 if no successful parse happened.
        tv_total_money.setText("金币：" + score);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        purseInformAdapter = new PurseInformAdapter(mContext, mList);
        // openLoadMore receives the current item count, which is 0 when the first load was empty.
        purseInformAdapter.openLoadMore(mList.size());
        purseInformAdapter.closeLoadAnimation();
        recyclerview.setAdapter(purseInformAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Listeners are attached here rather than in initView, so purseInformAdapter must already
        // be built by then.
        swipeLayout.setOnRefreshListener(this);
        purseInformAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                PurseBean.PurseInformItemBean mPurseInformBean = (PurseBean.PurseInformItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                // A null item ends the tap with no action.
                if(mPurseInformBean != null){
                    // Logged-in state comes from the login_state preference; logged-out users are
                    // sent to LoginActivity instead.
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        CommunityListItemBean communityListItemBean = new CommunityListItemBean();
                        communityListItemBean.setUserid(mPurseInformBean.userid);
                        Intent intent = new Intent(mContext, MyPostListActivity.class);
                        // type is 0 when the notice's userid equals the stored userid and 1
                        // otherwise; a null userid counts as another user.
                        if (mPurseInformBean.userid != null && mPurseInformBean.userid.equals(SharePreUtil.getString(mContext, "userid", ""))) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("communityListItemBean", communityListItemBean);
                        getContext().startActivity(intent);
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                PurseBean.PurseInformItemBean mPurseInformBean = (PurseBean.PurseInformItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position);
                // The base handling runs before the view-specific switch below.
                super.onItemChildClick(adapter, view, position);
                int id = view.getId();
                if(mPurseInformBean != null){
                    switch (id) {
                        // Only the avatar view is handled here, and it repeats the row-tap flow;
                        // other child views do nothing in this method.
                        case R.id.iv_icon:
                            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                CommunityListItemBean communityListItemBean = new CommunityListItemBean();
                                communityListItemBean.setUserid(mPurseInformBean.userid);
                                Intent intent = new Intent(mContext, MyPostListActivity.class);
                                if (mPurseInformBean.userid != null && mPurseInformBean.userid.equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                    intent.putExtra("type", 0);
                                } else {
                                    intent.putExtra("type", 1);
                                }
                                intent.putExtra("communityListItemBean", communityListItemBean);
                                getContext().startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, so the next load-more asks for page 2.
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {

                PurseBean mCommentInformBean = Utils.fromJson(response, PurseBean.class);
                if (mCommentInformBean.status == 1) {
                    // The old list is emptied and then replaced by the response list, which is
                    // handed to the adapter; the earlier no-more footer is removed.
                    mList.clear();
                    if (mCommentInformBean.result != null && mCommentInformBean.result.list != null) {
                        mList = mCommentInformBean.result.list;
                    }
                    purseInformAdapter.setNewData(mList);
                    purseInformAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    // Status 0 empties the list; other failing statuses keep the rows and only
                    // stop the spinner.
                    if (mCommentInformBean.status == 0) {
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
        // The cursor is advanced before the request; for example, page 3 is requested after pages
        // 1 and 2.
        page = page + 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error shows the same end-of-list footer and rolls the cursor back, so
                // 3 becomes 2.
                showLoadCompleteView();
                page = page - 1;
            }

            @Override
            public void onResponse(String response, int id) {
                PurseBean mCommentInformBean = Utils.fromJson(response, PurseBean.class);
                // Status 1 with no items ends paging without rolling the cursor back; a non-1
                // status rolls it back before ending paging.
                if (mCommentInformBean.status == 1) {
                    if (mCommentInformBean.result != null && mCommentInformBean.result.list != null && mCommentInformBean.result.list.size() > 0) {
                        purseInformAdapter.addData(mCommentInformBean.result.list);
                    } else {
                        showLoadCompleteView();
                    }
                } else {
                    page = page - 1;
                    showLoadCompleteView();
                }
            }
        });
    }

    /**
     * Ends load-more and shows one reusable no-more footer.
     */
    private void showLoadCompleteView() {
        purseInformAdapter.loadComplete();
        // The footer is inflated once, and only while the fragment is attached to an activity.
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        // Removing all footers first keeps at most one footer in the list.
        purseInformAdapter.removeAllFooterView();
        // A View may have only one parent, and adding one that is still attached throws
        // IllegalStateException, so the footer is detached from any previous parent first.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        purseInformAdapter.addFooterView(notLoadingView);
    }

    /**
     * A tap on the back view rl_back finishes the host activity; every click is then reported to
     * SensorsDataAutoTrackHelper.
     */
    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



}
