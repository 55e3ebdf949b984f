/*
 * Shows a swipeable list of the topics the user follows. The base fragment loads the address
 * returned by setUrl and leaves the raw response in `string`. onSubLoadFirst parses it into
 * topicCategoryBean, and initData turns that into mList and the adapter. initListener needs the
 * adapter that initData creates. Follow and unfollow actions go through focusTopic, which on
 * success posts a FocusTopicEvent and calls onRefresh. onRefresh rebuilds mList from page 1, using
 * the same flattening that initData does.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.TopicDetailSwipeAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.event.FocusTopicEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.InterstingTopicActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.ui.view.swipe.SwipeItemLayout2;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class FocusTopicSwipeFragment extends NetworkBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "FocusTopicFragment";

    SwipeRefreshLayout swipeLayout;
    FixedRecyclerView recyclerview;

    private TopicDetailSwipeAdapter mTopicDetaiAdapter;
    /**
     * The adapter is built on this same list instance, and onRefresh clears and refills it in
     * place before calling setNewData, so the two stay pointed at one list.
     */
    private List<TopicCategoryBean.TopicCategoryItemBean.Child> mList = new ArrayList<>();

    private String docid = "";
    private TopicCategoryBean topicCategoryBean;

    private View notLoadingView;
    private String url;
    /**
     * This is a 1-based page counter. onRefresh resets it to 1, and load-more increments it and
     * rolls it back when the request fails.
     */
    private int page;
    private boolean isBig;

    /**
     * The flag is stored under the key "type", which setUrl reads back. It defaults to false if
     * the argument is missing.
     */
    public static FocusTopicSwipeFragment getInstance(boolean isBigType) {
        FocusTopicSwipeFragment focusTopicFragment = new FocusTopicSwipeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type",isBigType);
        focusTopicFragment.setArguments(bundle);
        return focusTopicFragment;
    }

    @Override
    public void isSubHideHead() {
        // This writes a global static that any other code reading Constants.ISHASHEAD will see.
        Constants.ISHASHEAD=false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Besides returning the address, this caches isBig and url in fields. initData, onRefresh
        // and onLoadMoreRequested reuse those fields, so this must run before any of them.
        isBig = getArguments().getBoolean("type", false);
        if (isBig) {
            url = NetApi.TOPIC_HOT_CATEGORY;
        } else {
            url = NetApi.TOPIC_CANWATCH;
        }
        return url;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // A parse failure, or a null bean that fails on the status check, is caught below and
            // turned into STATE_ERROR.
            topicCategoryBean = Utils.fromJson(string, TopicCategoryBean.class);
            // Three outcomes are possible. Status 1 with a non-empty result succeeds. Status 1
            // with an empty result shows the empty page, and tapping it opens the topic picker.
            // Any other status shows an empty page with different text and no click action set
            // here.
            if (topicCategoryBean.status == 1) {
                if (topicCategoryBean.getResult() != null && topicCategoryBean.getResult().size() > 0) {
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {

                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("您还未关注任何话题,快去关注吧");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent=new Intent(mContext,InterstingTopicActivity.class);
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing
                            // InterstingTopicActivity in the back stack instead of stacking a new
                            // copy.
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
        return R.layout.jushi_fragment_community;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue,
                R.color.colorAccent);
    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        if (isBig) {
            List<TopicCategoryBean.TopicCategoryItemBean> result = topicCategoryBean.getResult();
            for (TopicCategoryBean.TopicCategoryItemBean category : result) {
                if (category == null || category.getChild() == null) {
                    continue;
                }
                for (TopicCategoryBean.TopicCategoryItemBean.Child child : category.getChild()) {
                    if (child.getWatchstatus() == 1) {
                        mList.add(child);
                    }
                }
            }
        } else {
            // This flattens categories into their children, skipping null categories and empty
            // child lists, and keeps only children whose watch status is 1. For example, results
            // [A{c1:1, c2:0}, null, B{}] leave mList as [c1].
            for (int i = 0; i < topicCategoryBean.getResult().size(); i++) {
                if (topicCategoryBean.getResult().get(i) == null) {
                    continue;
                }
                if (topicCategoryBean.getResult().get(i).getChild() == null ||
                        topicCategoryBean.getResult().get(i).getChild().size() <= 0) {
                    continue;
                } else {
                    for (int j = 0; j < topicCategoryBean.getResult().get(i).getChild().size(); j++) {
                        if (topicCategoryBean.getResult().get(i).getChild().get(j).getWatchstatus() == 1) {
                            mList.add(topicCategoryBean.getResult().get(i).getChild().get(j));
                        }
                    }
                }
            }
        }

        mTopicDetaiAdapter = new TopicDetailSwipeAdapter(mList, false, isBig);
        mTopicDetaiAdapter.openLoadMore(mList.size());
        mTopicDetaiAdapter.closeLoadAnimation();
        recyclerview.setAdapter(mTopicDetaiAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // This touch listener lets rows slide sideways to reveal their action buttons.
        recyclerview.addOnItemTouchListener(new SwipeItemLayout2.OnSwipeItemTouchListener(mContext));
        mTopicDetaiAdapter.setOnDelListener(new TopicDetailSwipeAdapter.onSwipeListener() {
                                                @Override
                                                public void onDel(int pos) {
                                                    // Delete and follow both send the same request, and
                                                    // the server's reply message is what the user sees.
                                                    focusTopic(pos, mTopicDetaiAdapter.getItem(pos));
                                                }

                                                @Override
                                                public void onFocus(int pos) {
                                                    focusTopic(pos, mTopicDetaiAdapter.getItem(pos));
                                                }

                                                @Override
                                                public void onToDetail(int pos) {
                                                    TopicCategoryBean.TopicCategoryItemBean.Child item = mTopicDetaiAdapter.getItem(pos);
                                                    LogUtil.e(TAG,"position==="+pos);
                                                    if (item != null) {
                                                        CategoryMore categoryMore = new CategoryMore();
                                                        categoryMore.setTitle(item.getTitle());
                                                        categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                                                        categoryMore.setTopiccategory(item.getTopiccategory());
                                                        categoryMore.setExlink(false);
                                                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                                                        // The fixed value 30 under "page_login" is passed
                                                        // along with a CategoryMore. That CategoryMore
                                                        // points at the category list for the tapped topic.
                                                        intent.putExtra("page_login", 30);
                                                        intent.putExtra("category_more", categoryMore);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
        );
    }

    private void focusTopic(final int pos, final TopicCategoryBean.TopicCategoryItemBean.Child item) {
        // The request is sent only when the "login_state" preference is true. Otherwise the login
        // screen opens and the action is dropped, not queued.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(NetApi.TOPIC_WATCH)
                    .addParams("topiccategory", item.getTopiccategory())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String response, int i) {
                    int errcode = Utils.getErrcode(response);
                    String errMsg = Utils.getErrMsg(response);
                    // The server message is toasted whatever the error code is.
                    showToast(errMsg);
                    if (errcode == 1) {
                        // Only errcode 1 counts as success. It notifies EventBus subscribers and
                        // then reloads this list from page 1.
                        EventBus.getDefault().post(new FocusTopicEvent(1));
                        onRefresh();
                    }
                }
            });
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 on the address chosen in setUrl.
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        TopicCategoryBean topicDetailBean = Utils.fromJson(response, TopicCategoryBean.class);
                        if (topicDetailBean == null) {
                            swipeLayout.setRefreshing(false);
                            return;
                        }
                        // Status 1 rebuilds the list with the same watch-status filter as
                        // initData. Status 0 empties it. Any other status leaves the list
                        // unchanged. Every branch stops the refresh spinner.
                        if (topicDetailBean.status == 1 && topicDetailBean.getResult() != null) {

                            mList.clear();
                            for (int j = 0; j < topicDetailBean.getResult().size(); j++) {
                                if (topicDetailBean.getResult().get(j) == null) {
                                    continue;
                                }
                                if (topicDetailBean.getResult().get(j).getChild() == null ||
                                        topicDetailBean.getResult().get(j).getChild().size() <= 0) {
                                    continue;
                                } else {
                                    for (int k = 0; k < topicDetailBean.getResult().get(j).getChild().size(); k++) {
                                        if (topicDetailBean.getResult().get(j).getChild().get(k).getWatchstatus() == 1) {
                                            mList.add(topicDetailBean.getResult().get(j).getChild().get(k));
                                        }
                                    }
                                }
                            }
                            mTopicDetaiAdapter.setNewData(mList);
                            // This drops any end-of-list footer left by an earlier load-more.
                            mTopicDetaiAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else if (topicDetailBean.status == 0) {
                            mList.clear();
                            mTopicDetaiAdapter.setNewData(mList);
                            mTopicDetaiAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is sent. On error it is decremented, so the next
        // attempt asks for the same page again. For example, page 1 requests 2, the request fails,
        // and page goes back to 1.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The response body is not read here. A success, like an error, only ends
                        // loading and shows the end-of-list footer.
                        showLoadCompleteView();
                    }
                });
    }

    /**
     * This ends the adapter's load-more state and attaches the end-of-list footer. The footer view
     * is inflated once and reused afterwards.
     */
    private void showLoadCompleteView() {
        mTopicDetaiAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading,
                    (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        mTopicDetaiAdapter.removeAllFooterView();
        // A View can have only one parent, so the footer is detached from its previous parent
        // before being added again. Without this, addView would throw IllegalStateException.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        mTopicDetaiAdapter.addFooterView(notLoadingView);
    }

}
