/*
 * Shows one tab of a user's social list, chosen by the "position" argument: 0 lists people the
 * user follows, any other value lists their fans, judging by the empty-state hints and footer
 * texts. The base fragment's first load is parsed in onSubLoadFirst, and initData then builds the
 * adapter from mList. After that, swipe-to-refresh reloads page 1 and scrolling to the end appends
 * further pages through the same url field. Follow buttons call the follow API and post a
 * FocusFriendLeftEvent. A FocusFriendRigEvent received from the other tab triggers a refresh, and
 * the EventBus registration made in init is released in onDestroy.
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

public class FocusCountLeftFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    FixedRecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private static final String TAG = "FocusCountFragment";
    /**
     * Server-reported size of the whole list; it is shown in the end-of-list footer, so it must be
     * set before showLoadCompleteView runs.
     */
    private int count;
    private int total;
    private String docid = "";
    /**
     * One-based page counter shared by refresh (which resets it) and load-more (which advances it
     * and rolls back on failure).
     */
    private int page = 1; //刷新页数
    /**
     * Tab selector read from the arguments in setUrl; it is sent as listtype and picks texts and
     * follow-state rules throughout.
     */
    private int mPosition;
    /**
     * Bare endpoint without query string; refresh and load-more reuse it and pass listtype as a
     * separate parameter.
     */
    private String url;
    private boolean isBig;
    private TopicCategoryBean topicCategoryBean;
    private FocusCountAdapter mFocusCountAdapter;
    private ArrayList<FocusCountResponse.FocusCountItemBean> mList = new ArrayList<>();
    private View notLoadingView;
    private TextView tv_text;

    @Override
    public void isSubHideHead() {
        // Clears the shared header flag before asking the base class to hide its header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * Factory that stores position and listUrl in the arguments; setUrl reads only position from
     * them.
     */
    public static FocusCountLeftFragment getInstance(int position, String listUrl) {
        FocusCountLeftFragment fragment = new FocusCountLeftFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("listUrl", listUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setUrl() {
        // Besides building the first-load address, this caches mPosition and the url field that
        // later requests rely on, so it has to run before refresh or load-more.
        Bundle arguments = getArguments();
        mPosition = arguments.getInt("position", 0);
        url = NetApi.TOPIC_WATCH_INFO;
        return url + "?listtype=" + mPosition;

    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // Parses the response text that the base class keeps in its string field; any parse or
            // access exception turns into STATE_ERROR instead of crashing.
            FocusCountResponse response = Utils.fromJson(string, FocusCountResponse.class);
            if (response.status == 1) {
                if (response.result != null) {
                    total = response.result.count;
                }
                // Status 1 with a non-empty list is the only success path; the list becomes mList
                // so initData can hand it to the adapter.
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
                    // Tapping the empty view opens the interesting-topic screen, reusing an
                    // existing instance if one is already on the back stack.
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });

                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                // A status other than 1 only changes the hint text and falls through to the
                // STATE_EMPTY return below.
                setEmptyHintText("您还未关注任何话题");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
        return LoadingPage.ResultState.STATE_EMPTY;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_focuscount;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so events from the other tab reach
        // onShowMessageEvent only while this fragment exists.
        EventBus.getDefault().register(this);
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mFocusCountAdapter = new FocusCountAdapter(mContext, mList, mPosition);
        // Load-more is armed from the size of the first page that onSubLoadFirst stored in mList.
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
                // Items with a company id open the company home page. Other items need a login:
                // the user's own entry opens the post list with type 0 and anyone else's with type
                // 1, while a logged-out user is sent to login.
                FocusCountResponse.FocusCountItemBean item = (FocusCountResponse.FocusCountItemBean) adapter.getItem(position);
                if (item == null)
                    return;
                if (!TextUtils.isEmpty(item.companyid)) {
                    Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                    intent.putExtra("name", item.username);
                    intent.putExtra("company", item.companyid);
                    startActivity(intent);

                } else if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    //不是企业号
                    CommunityListItemBean communityListItemBean = new CommunityListItemBean();
                    communityListItemBean.setUserid(item.userid);
                    Intent intent = new Intent(mContext, MyPostListActivity.class);

                    if (item.userid != null) {
                        if (item.userid.equals(SharePreUtil.getString(mContext, "userid", ""))) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("communityListItemBean", communityListItemBean);
                    getContext().startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the follow button child triggers a follow request; other child clicks are
                // left to the superclass.
                if (view.getId() == R.id.tv_focus) {
                    focusFriend((FocusCountResponse.FocusCountItemBean) mFocusCountAdapter.getItem(position), position);
                }


            }
        });
    }

    /**
     * Follow state of the tapped item captured before the request, so the response handler can
     * decide the new state from it.
     */
    int mWatch;

    /**
     * Companies are followed through a different endpoint and identified by companyid, while plain
     * users are identified by userid.
     */
    private void focusFriend(final FocusCountResponse.FocusCountItemBean itenBean, final int position) {
        mWatch = itenBean.watchflag;
        final int watch = mWatch;
        LogUtil.e(TAG, "mWatch==" + mWatch);
        String bewatchuserid;
        String url;
        if (TextUtils.isEmpty(itenBean.companyid)) {
            bewatchuserid = itenBean.userid;
            url = NetApi.TOPIC_FREIEND_WATCH;
        } else {
            bewatchuserid = itenBean.companyid;
            url = NetApi.COMPANY_WATCH;
        }

        // The request is sent only when logged in; otherwise the login screen opens and the item
        // is left unchanged.
        if (SharePreUtil.getBoolean(mContext, "login_state", false))
            Utils.OkhttpGet().url(url)
                    .addParams("bewatchuserid", bewatchuserid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    int errcode = Utils.getErrcode(response);
                    Utils.getErrMsg(response);
                    // On the followed tab a flag of 0 or 1 becomes 2, and any other flag reloads
                    // the whole list. On the fans tab the flag toggles, e.g. 0 becomes 1 and 1
                    // becomes 0.
                    if (errcode == 1) {
                        if (mPosition == 0) {
                            if (watch == 0 || watch == 1) {
                                itenBean.watchflag = 2;
                            } else {
                                onRefresh();
                            }
                        } else {
                            itenBean.watchflag = watch == 0 ? 1 : 0;
                        }
                        mFocusCountAdapter.notifyItemChanged(position);
                        // Lets the other tab know the follow relation changed so it can reload its
                        // own counts.
                        EventBus.getDefault().post(new FocusFriendLeftEvent(1));
                    }
                }
            });
        else
            startActivity(new Intent(mContext, LoginActivity.class));

    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1 so the next load-more asks for page 2.
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .addParams("listtype", "" + mPosition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                FocusCountResponse jsresponse = Utils.fromJson(response, FocusCountResponse.class);

                // Status 1 replaces the data and re-arms load-more with the new total; status 0
                // empties the list. Every branch stops the spinner, and the footer is removed so a
                // stale count is not shown.
                if (jsresponse.status == 1 && jsresponse.result != null && jsresponse.result.list != null) {// 读取成功
                    total = jsresponse.result.count;
                    mList.clear();
                    mList = jsresponse.result.list;
                    mFocusCountAdapter.setNewData(mList);
                    mFocusCountAdapter.openLoadMore(mList.size());
                    mFocusCountAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else if (jsresponse.status == 0 || jsresponse.status == 1) {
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
        // The page is advanced before the request; on error or a non-1 status it is decremented so
        // the next attempt asks for the same page again.
        page++;
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .addParams("listtype", "" + mPosition)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                FocusCountResponse jsresponse = Utils.fromJson(response, FocusCountResponse.class);

                if (jsresponse.status == 1) {// 读取成功
                    // An empty page with status 1 means the end was reached, so the page is not
                    // rolled back and only the footer is shown.
                    if (jsresponse.result != null && jsresponse.result.list != null
                            && jsresponse.result.list.size() > 0) {
                        mFocusCountAdapter.addData(jsresponse.result.list);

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

    @Override
    public void initView() {

    }

    /**
     * Ends the current load-more and attaches a footer showing the total. The footer view is
     * inflated once and then only has its text updated.
     */
    private void showLoadCompleteView() {
        mFocusCountAdapter.loadComplete();
        // Inflation needs an attached activity; the text is set only for positions 0 and 1.
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_focus, (ViewGroup) recyclerview.getParent(), false);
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

        mFocusCountAdapter.removeAllFooterView();
        // the footer cannot be created once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        // A view can have only one parent, so it is detached from any earlier container before
        // being added again as the footer.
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

    /**
     * Runs on the main thread because onRefresh touches the swipe layout and adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FocusFriendRigEvent event) {
        onRefresh();
    }
}
