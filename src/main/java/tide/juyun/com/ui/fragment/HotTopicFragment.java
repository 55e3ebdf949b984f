/*
 * Shows a list of topic entries from one of two endpoints chosen by a boolean argument, with
 * pull-to-refresh and, for the non-isBig variant, paged loading. setUrl picks the endpoint and
 * keeps it. onSubLoadFirst parses the inherited response text into topicCategoryBean and maps it
 * to a success, empty or error state. initData then wraps its result in a TopicDetailAdapter, and
 * initListener wires refresh, load-more and item clicks onto that adapter. initData needs
 * topicCategoryBean already parsed and initListener needs the adapter already built, or they throw
 * NullPointerException. onRefresh and onLoadMoreRequested share the url, page and mList fields.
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
import tide.juyun.com.bean.HotTopicBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 热门话题
 */
public class HotTopicFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "FocusTopicFragment";
    FixedRecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    /**
     * Data shown by the adapter: it starts empty, is replaced by the first-page result in initData
     * and by each successful refresh, and is then handed to the adapter.
     */
    private List<TopicCategoryBean.TopicCategoryItemBean.Child> mList = new ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child>();
    private String docid = "";
    private TopicDetailAdapter mTopicDetaiAdapter;
    private String url;
    /**
     * Page number sent as the "page" query parameter: onRefresh resets it to 1, and
     * onLoadMoreRequested raises it before the request and lowers it again when the request fails
     * or the status is not 1.
     */
    private int page = 1;

    /**
     * Parsed first-page response, kept from onSubLoadFirst so initData can read its result list.
     */
    private HotTopicBean topicCategoryBean;
    /**
     * Filled from the "type" argument in setUrl; it chooses the endpoint, is passed to the adapter
     * and, when true, leaves paged loading switched off.
     */
    private boolean isBig;
    /**
     * Footer shown when no more pages load; it is inflated once and reused by every later call of
     * showLoadCompleteView.
     */
    private View notLoadingView;

    /**
     * Stores the flag under the key "type", which setUrl reads back with false as its default.
     */
    public static HotTopicFragment getInstance(boolean isBig) {
        HotTopicFragment fragment = new HotTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", isBig);
        fragment.setArguments(bundle);
        return fragment;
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

    @Override
    public String setUrl() {
        //取出类型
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
            // Any exception here, such as malformed JSON, is caught below and turns into
            // STATE_ERROR.
            topicCategoryBean = Utils.fromJson(string, HotTopicBean.class);

            if (topicCategoryBean.status == 1) {// 请求成功
                // Status 1 with at least one entry is success. Status 1 with a null or empty list
                // shows the empty page with an image and a click that leads to MainActivitySecond.
                // Any other status shows only the empty text.
                if (topicCategoryBean.getResult() != null && topicCategoryBean.getResult().size() > 0) {
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("暂时没有热门话题哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            // SINGLE_TOP plus CLEAR_TOP brings back an existing MainActivitySecond
                            // and closes the activities above it instead of stacking a new copy.
                            Intent intent = new Intent(mContext, MainActivitySecond.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {//没有数据
                setEmptyHintText("暂时没有热门话题哦");
                return LoadingPage.ResultState.STATE_EMPTY;
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }

    }

    @Override
    public void init() {
        //设置刷新时动画的颜色
        swipeLayout.setColorSchemeResources(R.color.main_blue, R.color.colorAccent);
    }

    @Override
    public void initData() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        if (topicCategoryBean.getResult() != null) {
            mList = topicCategoryBean.getResult();
        }
        mTopicDetaiAdapter = new TopicDetailAdapter((ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child>) mList, false, isBig, false);
        recyclerview.setAdapter(mTopicDetaiAdapter);
    }

    @Override
    public void initView() {

    }


    @Override
    public void initListener() {

        //swiperefreshlayout 下拉刷新
        swipeLayout.setOnRefreshListener(this);
        // Only the non-isBig list pages; the isBig list is refreshed as a whole and never asks for
        // page 2.
        if (!isBig) {
            //上拉加载
            mTopicDetaiAdapter.setOnLoadMoreListener(this);
        }

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter by position, so it matches what is on screen
                // after refreshes and appended pages; a null item does nothing.
                TopicCategoryBean.TopicCategoryItemBean.Child mDataBean = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (mDataBean != null) {
                    CategoryMore category = new CategoryMore();
                    category.setTitle(mDataBean.getTitle());
                    category.setTopiccategory(mDataBean.getTopiccategory());
                    // The target screen receives the tapped entry's title and topiccategory plus
                    // the category list endpoint in a CategoryMore, along with the extra
                    // page_login set to 30.
                    category.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    category.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);
                    intent.putExtra("category_more", category);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * swiperefreshlayout 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reset so that the next load-more asks for page 2.
        page = 1;
        Utils.OkhttpGet().url(url)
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
                        HotTopicBean hotTopicBean = Utils.fromJson(s, HotTopicBean.class);
                        // Status 1 swaps in the new list, status 0 shows an empty list, and every
                        // outcome stops the spinner. Removing the footers clears a "no more"
                        // footer left by earlier paged loading.
                        if (hotTopicBean != null && hotTopicBean.status == 1) {
                            mList.clear();
                            if (hotTopicBean.getResult() != null) {
                                mList = hotTopicBean.getResult();
                            }
                            mTopicDetaiAdapter.setNewData(mList);
                            mTopicDetaiAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else if (hotTopicBean != null && hotTopicBean.status == 0) {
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

    /**
     * 上拉加载异步请求
     */
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request and lowered on failure so a retry asks for the same page.
        // After a refresh page is 1, this call sends 2, and an error brings it back to 1 so the
        // next attempt sends 2 again. A successful but empty page keeps the raised number and
        // shows the end footer.
        page++;
        Utils.OkhttpGet().url(url)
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
                        HotTopicBean hotTopicBean = Utils.fromJson(s, HotTopicBean.class);
                        if (hotTopicBean != null && hotTopicBean.status == 1) {
                            if (hotTopicBean.getResult() != null && hotTopicBean.getResult().size() > 0) {
                                // Appends the new entries after those already shown.
                                mTopicDetaiAdapter.addData(hotTopicBean.getResult());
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
     * Ends the adapter's loading state and makes the not_loading view the only footer. Inflating
     * against the list's parent without attaching gives the footer proper layout params. Detaching
     * it from any former parent is needed because a View that still has a parent cannot be added
     * again.
     */
    private void showLoadCompleteView() {
        mTopicDetaiAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        mTopicDetaiAdapter.removeAllFooterView();
        if (notLoadingView == null) {
            return;
        }
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        mTopicDetaiAdapter.addFooterView(notLoadingView);
    }
}
