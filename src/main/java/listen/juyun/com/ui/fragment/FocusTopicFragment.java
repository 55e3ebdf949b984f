/*
 * Shows a list of topic entries with pull-to-refresh and an end-of-list footer. The source is
 * TOPIC_HOT_CATEGORY when the "type" argument is true and TOPIC_CANWATCH otherwise. onSubLoadFirst
 * parses the inherited string field into topicCategoryBean, and initData flattens the children of
 * every category into mList and hands it to TopicDetailAdapter. initListener then wires refresh,
 * load-more and item clicks onto that adapter, so the three depend on running in that order.
 * Tapping an entry opens PublicUseFirstActivity with a CategoryMore describing that topic.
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
import listen.juyun.com.adapter.TopicDetailAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.InterstingTopicActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class FocusTopicFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "FocusTopicFragment";
    private TopicDetailAdapter mTopicDetaiAdapter;
    private View notLoadingView;

    private boolean isBig;

    SwipeRefreshLayout swipeLayout;
    FixedRecyclerView recyclerview;

    private TopicCategoryBean topicCategoryBean;
    /**
     * Flat list of Child entries gathered from all categories. The same object is given to the
     * adapter, and refresh refills it in place.
     */
    private List<TopicCategoryBean.TopicCategoryItemBean.Child> mList = new ArrayList<>();

    private String docid = "";
    /**
     * Page number for requests. Refresh resets it to 1, load-more adds one, and only a network
     * error during load-more takes it back.
     */
    private int page = 1;
    private String url;

    /**
     * Puts the endpoint choice under "type" in the argument bundle for setUrl to read.
     */
    public static FocusTopicFragment getInstance(boolean isBigCategory) {
        FocusTopicFragment fragment = new FocusTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type",isBigCategory);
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
        // isBig is stored here as well; initData and the adapter read it later.
        isBig = getArguments().getBoolean("type", false);
        if (isBig){
            url = NetApi.TOPIC_HOT_CATEGORY;
        }else {
            url = NetApi.TOPIC_CANWATCH;
        }
        return url;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try{
            topicCategoryBean = Utils.fromJson(string,TopicCategoryBean.class);
            if (topicCategoryBean.status == 1) {
                if (topicCategoryBean.getResult() != null && topicCategoryBean.getResult().size() > 0) {
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("您还未关注任何话题,快去关注吧");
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
                setEmptyHintText("您还未关注任何话题");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e){
            LogUtil.e(TAG,"解析异常");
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
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Children of every category are flattened into mList. Null categories and those
        // without children are skipped, so categories holding 2, none and 3 children yield 5
        // entries.
        if (isBig){
            topicCategoryBean.getResult();
        }
        {
            for (int i = 0; i < topicCategoryBean.getResult().size(); i++) {
                if (topicCategoryBean.getResult().get(i) != null && topicCategoryBean.getResult().get(i).getChild() != null && topicCategoryBean.getResult().get(i).getChild().size() > 0) {
                    mList.addAll(topicCategoryBean.getResult().get(i).getChild());
                }
            }
        }
        mTopicDetaiAdapter = new TopicDetailAdapter(mList,false,isBig);
        mTopicDetaiAdapter.openLoadMore(mList.size());
        mTopicDetaiAdapter.closeLoadAnimation();
        recyclerview.setAdapter(mTopicDetaiAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        mTopicDetaiAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped Child's title and topiccategory go into a CategoryMore that points at
                // TOPIC_CATEGORY_LIST with exlink off. PublicUseFirstActivity receives it along
                // with page_login 30.
                TopicCategoryBean.TopicCategoryItemBean.Child topicCategoryBean = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG,"position==="+position);
                if (topicCategoryBean == null){
                    return;
                }
                Intent intent;
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setTitle(topicCategoryBean.getTitle());
                categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                categoryMore.setTopiccategory(topicCategoryBean.getTopiccategory());
                categoryMore.setExlink(false);
                intent = new Intent(mContext,PublicUseFirstActivity.class);
                intent.putExtra("page_login",30);
                intent.putExtra("category_more", categoryMore);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-fetches page 1 and rebuilds mList with the same flattening as initData, whatever
        // isBig is. Status 0 empties the list, other non-1 statuses keep the data, and every
        // outcome stops the spinner.
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                TopicCategoryBean topicCategoryBean = Utils.fromJson(response, TopicCategoryBean.class);
                if (topicCategoryBean != null && topicCategoryBean.status == 1 && topicCategoryBean.getResult() != null) {
                    mList.clear();
                    for (int i = 0; i < topicCategoryBean.getResult().size(); i++) {
                        if (topicCategoryBean.getResult().get(i) != null && topicCategoryBean.getResult().get(i).getChild() != null && topicCategoryBean.getResult().get(i).getChild().size() > 0) {
                            mList.addAll(topicCategoryBean.getResult().get(i).getChild());
                        }
                    }
                    mTopicDetaiAdapter.setNewData(mList);
                    mTopicDetaiAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    if (topicCategoryBean != null && topicCategoryBean.status == 0){
                        mList.clear();
                        mTopicDetaiAdapter.setNewData(mList);
                        mTopicDetaiAdapter.removeAllFooterView();
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page, but the response body is not read. Any reply ends loading and
        // shows the end footer, and only a network error moves page back.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                showLoadCompleteView();
            }
        });
    }

    /**
     * Inflates the footer once and caches it in notLoadingView. A view can have only one parent,
     * so it is detached from any earlier container before being added again.
     */
    private void showLoadCompleteView() {
        mTopicDetaiAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        mTopicDetaiAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        mTopicDetaiAdapter.addFooterView(notLoadingView);
    }
}
