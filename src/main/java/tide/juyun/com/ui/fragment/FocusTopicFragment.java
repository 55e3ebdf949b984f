/*
 * Lists topics from NetApi.TOPIC_HOT_CATEGORY or NetApi.TOPIC_CANWATCH, chosen by the boolean
 * "type" argument, in a TopicDetailAdapter. onSubLoadFirst keeps the parsed first response in
 * topicCategoryBean; initData flattens the child topics of every category into mList. Tapping a
 * topic opens PublicUseFirstActivity with a CategoryMore built from it.
 * Refresh rebuilds the flat list from page 1 and load-more advances page and shows the end footer.
 * setUrl must run before initData because it sets isBig, and initData before initListener because
 * it creates the adapter.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tide.juyun.com.adapter.TopicDetailAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Description:关注的话题
 */
public class FocusTopicFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "FocusTopicFragment";

    FixedRecyclerView recyclerview;

    SwipeRefreshLayout swipeLayout;

    private TopicCategoryBean topicCategoryBean;

    private TopicDetailAdapter mTopicDetaiAdapter;

    private View notLoadingView;

    private boolean isBig;

    private String url;

    private String docid = "";
    private int page = 1;

    /**
     * Flat list of child topics gathered across all categories; it is the same object given to the
     * adapter and refilled in place by onRefresh.
     */
    private List<TopicCategoryBean.TopicCategoryItemBean.Child> mList = new ArrayList<>();

    @Override
    public void initView() {

    }

    /**
     * isBig is stored under "type" and read back in setUrl to pick the endpoint.
     */
    public static FocusTopicFragment getInstance(boolean isBig) {
        FocusTopicFragment pf = new FocusTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", isBig);
        pf.setArguments(bundle);
        return pf;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * Also sets isBig and url, which initData, onRefresh and onLoadMoreRequested read later; true
     * selects the hot-category address, false the watchable-topic address.
     */
    @Override
    public String setUrl() {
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
            topicCategoryBean = Utils.fromJson(string, TopicCategoryBean.class);
            if (topicCategoryBean.status == 1) {
                if (topicCategoryBean.getResult() == null || topicCategoryBean.getResult().size() <= 0) {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("您还未关注任何话题,快去关注吧");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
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
        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
    }

    @Override
    public void initData() {

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        if (isBig) {
            topicCategoryBean.getResult();
        }
        {
            // Categories with a null or empty child list are skipped; e.g. categories A(a1, a2),
            // B(null), C(c1) give mList [a1, a2, c1].
            for (int i = 0; i < topicCategoryBean.getResult().size(); i++) {
                if (topicCategoryBean.getResult().get(i) != null && topicCategoryBean.getResult().get(i).getChild() != null && topicCategoryBean.getResult().get(i).getChild().size() > 0) {
                    mList.addAll(topicCategoryBean.getResult().get(i).getChild());
                }
            }
        }


        mTopicDetaiAdapter = new TopicDetailAdapter(mList, false, isBig);
        // The flattened size is passed to the adapter when load-more is switched on.
        mTopicDetaiAdapter.openLoadMore(mList.size());
        mTopicDetaiAdapter.closeLoadAnimation();
        recyclerview.setAdapter(mTopicDetaiAdapter);
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        mTopicDetaiAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item does nothing: no CategoryMore is built and no activity starts.
                TopicCategoryBean.TopicCategoryItemBean.Child item = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                CategoryMore categoryMore = null;
                if (item != null) {
                    categoryMore = new CategoryMore();
                    categoryMore.setTitle(item.getTitle());
                    // The detail screen loads its list from TOPIC_CATEGORY_LIST, with
                    // topiccategory naming the topic to show.
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setTopiccategory(item.getTopiccategory());
                    categoryMore.setExlink(false);
                    Intent intentLocal = new Intent(mContext, PublicUseFirstActivity.class);
                    intentLocal.putExtra("page_login", 30);
                    intentLocal.putExtra("category_more", categoryMore);
                    startActivity(intentLocal);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting page keeps later load-more requests counting from the first page; only page is
        // sent, with no listtype.
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        TopicCategoryBean refreshResponse = Utils.fromJson(response,
                                TopicCategoryBean.class);
                        if (refreshResponse == null) {
                            swipeLayout.setRefreshing(false);
                            return;
                        }
                        if (refreshResponse.status == 1 && refreshResponse.getResult() != null) {
                            // Refilled in place with the same flattening as initData, so the
                            // adapter keeps the same list object.
                            mList.clear();
                            for (int i = 0; i < refreshResponse.getResult().size(); i++) {
                                if (refreshResponse.getResult().get(i) != null && refreshResponse.getResult().get(i).getChild() != null && refreshResponse.getResult().get(i).getChild().size() > 0) {
                                    mList.addAll(refreshResponse.getResult().get(i).getChild());
                                }
                            }

                            mTopicDetaiAdapter.setNewData(mList);
                            mTopicDetaiAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);

                        } else if (refreshResponse.status == 0) {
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
        // page is incremented before the request; onError moves it back so the next attempt asks
        // for the same page number.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        showLoadCompleteView();
                    }

                });

    }

    /**
     * Ends the adapter's loading state and shows the not_loading footer, inflated once and cached.
     */
    private void showLoadCompleteView() {
        mTopicDetaiAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading,
                    (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        mTopicDetaiAdapter.removeAllFooterView();

        // Detached from any earlier parent before being re-added, since a view can belong to only
        // one parent.
        ViewParent vp = notLoadingView.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(notLoadingView);
        }
        mTopicDetaiAdapter.addFooterView(notLoadingView);
    }
}
