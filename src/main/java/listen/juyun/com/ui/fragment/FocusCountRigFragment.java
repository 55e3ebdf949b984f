/*
 * Shows a paged list of users for the current account, with the list kind set by the position
 * argument: judging by the hint texts, 0 lists followed users and 1 lists followers. setUrl reads
 * that position, and onSubLoadFirst parses the inherited string field into mList and total.
 * initData then wraps mList in FocusCountAdapter, and initListener wires refresh, load-more and
 * item clicks onto that adapter, so initData must run before it. Pull-to-refresh and load-more
 * both call url with page and listtype parameters. EventBus registration lasts from init to
 * onDestroy, and a FocusFriendLeftEvent reloads the list.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.FocusCountAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.FocusCountResponse;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.event.FocusFriendLeftEvent;
import listen.juyun.com.bean.event.FocusFriendRigEvent;
import listen.juyun.com.bean.event.MessageEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.CompanyHomeActivity;
import listen.juyun.com.ui.activitys.InterstingTopicActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusCountRigFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "FocusCountFragment";
    private FocusCountAdapter mFocusCountAdapter;
    private View notLoadingView;

    private boolean isBig;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    FixedRecyclerView recyclerview;
    private TopicCategoryBean topicCategoryBean;

    private String docid = "";
    /**
     * Current page number, starting at 1. Refresh resets it to 1, and each load-more raises it
     * before the request. A network error or a non-1 status lowers it again, so a failed page 2
     * leaves it at 1 and the next attempt asks for 2 again.
     */
    private int page = 1;
    /**
     * Base endpoint without a query string, set in setUrl. Refresh and load-more reuse it and pass
     * listtype as a separate parameter.
     */
    private String url;
    /**
     * List kind read from the arguments in setUrl. It is also passed to the adapter and picks the
     * empty-page hint and the footer text.
     */
    private int mPosition;

    /**
     * Watchflag of the row being toggled, copied when focusFriend starts. The response handler
     * flips this copy, not the row's value at response time.
     */
    int mWatch;

    /**
     * Count reported by the first load. It is only shown in the end-of-list footer and is not
     * updated by refresh.
     */
    private int total;
    /**
     * Rows shown by the adapter. onSubLoadFirst and refresh replace the reference rather than only
     * changing its contents.
     */
    private ArrayList<FocusCountResponse.FocusCountItemBean> mList = new ArrayList<>();

    /**
     * Puts the list kind under "position" in the argument bundle, where setUrl reads it back,
     * including after the fragment is recreated.
     */
    public static FocusCountRigFragment getInstance(int position, String url) {
        FocusCountRigFragment fragment = new FocusCountRigFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("listUrl", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // mPosition is first set here, so every later method relies on setUrl having run. For
        // position 1 the result is TOPIC_WATCH_INFO plus "?listtype=1".
        mPosition = getArguments().getInt("position", 0);
        url = NetApi.TOPIC_WATCH_INFO;
        return url + "?listtype=" + mPosition;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            FocusCountResponse response = Utils.fromJson(string, FocusCountResponse.class);
            if (response.status == 1) {
                if (response.result != null) {
                    // total is stored even when the list is empty, so a count of 0 still reaches
                    // the footer text.
                    total = response.result.count;
                }
                if (response.result != null && response.result.list != null && response.result.list.size() > 0) {
                    mList = response.result.list;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    if (mPosition == 0) {
                        setEmptyHintText("您还未关注任何人,快去关注吧");
                    } else {
                        setEmptyHintText("您还未有粉丝～～");
                    }
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            // CLEAR_TOP together with SINGLE_TOP brings an existing
                            // InterstingTopicActivity in the back stack to the front instead of
                            // stacking a new copy.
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
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_focuscount;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // This registration is paired with unregister in onDestroy. A MessageEvent carrying "1" is
        // posted to other subscribers as the fragment starts.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("1"));
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same mList reference that onSubLoadFirst filled, together with
        // mPosition.
        mFocusCountAdapter = new FocusCountAdapter(mContext, mList, mPosition);
        mFocusCountAdapter.openLoadMore(mList.size());
        mFocusCountAdapter.closeLoadAnimation();
        recyclerview.setAdapter(mFocusCountAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        mFocusCountAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are routed by kind. A non-empty companyid opens the company home page.
                // Otherwise a logged-in user opens the post list of item.userid, with type 0 when
                // it matches the stored userid and 1 for anyone else, and a logged-out user is
                // sent to login.
                FocusCountResponse.FocusCountItemBean item = (FocusCountResponse.FocusCountItemBean) adapter.getItem(position);
                if (item == null){
                    return;
                }
                if (!TextUtils.isEmpty(item.companyid)){
                    Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                    intent.putExtra("name",item.username);
                    intent.putExtra("company",item.companyid);
                    startActivity(intent);
                } else {
                    if (SharePreUtil.getBoolean(mContext,"login_state",false)) {
                        // Only userid is set on this bean, and it is the only data passed to
                        // MyPostListActivity apart from type.
                        CommunityListItemBean communityItemBean = new CommunityListItemBean();
                        communityItemBean.setUserid(item.userid);
                        Intent intent = new Intent(mContext, MyPostListActivity.class);
                        if (null != item.userid && item.userid.equals(SharePreUtil.getString(mContext,"userid",""))) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        intent.putExtra("communityListItemBean", communityItemBean);
                        getContext().startActivity(intent);
                    }else{
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the follow button acts; taps on rl_my_post_head are caught and ignored.
                switch (view.getId()){
                    case R.id.tv_focus://关注每个人和加关注每个人
                        focusFriend(mFocusCountAdapter.getItem(position),position);
                        break;
                    case R.id.rl_my_post_head:
                        break;
                }
            }
        });
    }

    /**
     * 关注每个人和加关注每个人
     */
    private void focusFriend(final FocusCountResponse.FocusCountItemBean itenBean, final int position) {
        // Sends a follow request for the row's userid when logged in, otherwise opens login. On
        // errcode 1 the flag is flipped from mWatch: 0 becomes 1, and 1 or any other value becomes
        // 0. Then only that row is redrawn and a FocusFriendRigEvent(1) is posted. Errors and
        // other codes leave the row unchanged.
        mWatch = itenBean.watchflag;
        final int watch = mWatch;
        LogUtil.e(TAG,"mWatch=="+mWatch);
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(NetApi.TOPIC_FREIEND_WATCH).addParams("bewatchuserid", itenBean.userid)
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    int errcode = Utils.getErrcode(response);
                    Utils.getErrMsg(response);
                    if (errcode == 1) {
                        itenBean.watchflag = watch == 0 ? 1:0;
                        mFocusCountAdapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new FocusFriendRigEvent(1));
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1. Status 1 replaces mList and the adapter data with the response
        // list, status 0 (or 1 without a list) empties the list, and any other status keeps the
        // current data. Every path, including onError, stops the refresh spinner, and footers are
        // removed so an earlier end-of-list view goes away.
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("listtype",""+ mPosition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                FocusCountResponse response1 = Utils.fromJson(response, FocusCountResponse.class);
                if (response1.status == 1 && response1.result != null && response1.result.list != null) {
                    mList.clear();
                    mList = response1.result.list;
                    mFocusCountAdapter.setNewData(mList);
                    mFocusCountAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    if (response1.status == 0 || response1.status == 1){
                        mList.clear();
                        mFocusCountAdapter.setNewData(mList);
                        mFocusCountAdapter.removeAllFooterView();
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page before knowing it exists. A non-empty list is appended. An empty
        // list shows the end footer and keeps page as raised. A non-1 status or a network error
        // lowers page again and shows the footer.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("listtype",""+ mPosition).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                FocusCountResponse response1 = Utils.fromJson(response, FocusCountResponse.class);
                if (response1.status == 1) {
                    if (response1.result != null && response1.result.list != null && response1.result.list.size() > 0) {
                        mFocusCountAdapter.addData(response1.result.list);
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
     * Ends the adapter's loading state and places the end-of-list footer. The footer is inflated
     * once and cached in notLoadingView, with its text built from total at that moment, for
     * example position 0 with total 5 shows the followed count 5. Later calls reuse it as is.
     */
    private void showLoadCompleteView() {
        mFocusCountAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_focus, (ViewGroup) recyclerview.getParent(), false);
            if (mPosition == 0){
                TextView tvText = (TextView) notLoadingView.findViewById(R.id.tv_text);
                tvText.setText("你关注了" + total + "位朋友");
            } else if (mPosition == 1){
                TextView tvText1 = (TextView) notLoadingView.findViewById(R.id.tv_text);
                tvText1.setText("你有" + total + "个粉丝");
            }
        }
        // no footer can be built once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        mFocusCountAdapter.removeAllFooterView();
        // A view can have only one parent, so the footer is detached from any earlier container
        // before addFooterView adds it again.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        mFocusCountAdapter.addFooterView(notLoadingView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendLeftEvent event) {
        onRefresh();
    }
}
