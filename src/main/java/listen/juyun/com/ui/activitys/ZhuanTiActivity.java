/*
 * Shows a paged topic list whose first-page address arrives in the intent as list_url. setUrl
 * checks that address and derives prefix, and getUrl builds each page's address from prefix and
 * mPage. onSubLoadFirst parses the inherited response text into mList, mTitle and topList, which
 * initView then hands to NewsAdapterHead. Pull-to-refresh reloads page 1 and replaces the list.
 * Load-more asks for the next page and appends it, showing a footer when a page fails or comes
 * back empty. Tapping an item opens a screen chosen by the item's doc_type.
 */
package listen.juyun.com.ui.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.NewsAdapterHead;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.NetworkBaseActivity;
import tide.juyun.com.bean.CategoryBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;

/**
 * 专题页面
 */
public class ZhuanTiActivity extends NetworkBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "ZhuanTiActivity";
    TextView title_name;
    RecyclerView recyclerview;

    SwipeRefreshLayout swipeLayout;
    private LinearLayoutManager mCartLinearLayoutManager;

    private NewsAdapterHead newsAdapter;
    /**
     * First-page list address from the intent; getUrl uses it to recognise which of the two page
     * naming patterns applies.
     */
    private String mListUrl = "";
    /**
     * Everything before the page file name in mListUrl; getUrl appends a page-specific file name
     * to it.
     */
    private String prefix = "";
    //加载开始页数为1
    private int mPage = 1;
    /**
     * Slide items from the last first load or refresh. The click handler uses them only to decide
     * whether to shift the tapped position.
     */
    private ArrayList<NewsBean> topList = new ArrayList<>();
    private ArrayList<CategoryBean> categoryList = new ArrayList<>();
    private ArrayList<NewsBean> mList = new ArrayList<>();
    private RecyclerViewMoreBean recyclerViewMoreBean;
    /**
     * Footer shown when no more pages load. It is inflated once and reused across later failures.
     */
    private View notLoadingView;
    private String mTitle = "";

    /**
     * Sets both header flags in Constants alongside the matching subHideHead calls, so screens
     * that read those global flags see this page's header state.
     */
    public void isSubHideHead() {
        subHideHead(true);
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    @Override
    public String setUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            mListUrl = intent.getStringExtra("list_url");
            // With no list_url, a toast is posted to the UI thread, the activity is finished and
            // an empty address is returned.
            if (CommonUtils.isNull(mListUrl)) {
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("专题内容有误");
                    }
                });

                finish();
                return "";
            }
            // For example, "t/list_1_0.shtml" gives the prefix "t/". split takes a regular
            // expression, and its dots match any character, but the literal file name still
            // matches itself.
            if (mListUrl.contains("list_1_0.shtml")) {
                prefix = mListUrl.split("list_1_0.shtml")[0];
            } else if (mListUrl.contains("list_news_1_0.shtml")) {
                prefix = mListUrl.split("list_news_1_0.shtml")[0];
            } else {
                // An address in neither pattern shows the same toast and returns an empty address,
                // but unlike the missing case it does not finish the activity.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("专题内容有误");
                    }
                });

                return "";
            }

        }
        // With a null intent, mListUrl stays empty, so getUrl returns the home URL alone.
        return getUrl();
    }

    /**
     * Page 1 returns mListUrl unchanged; later pages rebuild the file name. For example,
     * "t/list_news_1_0.shtml" with mPage 3 gives "t/list_news_1_0_3.shtml". That result has no
     * "http", so the home URL is put in front of it.
     */
    private String getUrl() {
        String url = "";
        if (mListUrl.contains("list_1_0.shtml")) {
            if (mPage > 1) {
                url = prefix + "list_1_0_" + mPage + ".shtml";
            } else {
                url = mListUrl;
            }
        } else if (mListUrl.contains("list_news_1_0.shtml")) {
            if (mPage > 1) {
                url = prefix + "list_news_1_0_" + mPage + ".shtml";
            } else {
                url = mListUrl;
            }
        }
        // Any address containing "http", including https ones, is treated as absolute and returned
        // as it is.
        if (!url.contains("http")) {
            return NetApi.getHomeURL() + url;
        }
        return url;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // string is the inherited response text for the first page.
        LogUtil.e(TAG, string);

        try {
            // A parse failure, or a null bean that then throws on getList, ends in the catch block
            // as STATE_ERROR.
            recyclerViewMoreBean = Utils.fromJson(string, RecyclerViewMoreBean.class);
            if (recyclerViewMoreBean.getList() == null || recyclerViewMoreBean.getList().size() <= 0) {
                return LoadingPage.ResultState.STATE_EMPTY;
            }
            // These three fields must be set before initView runs, since initView reads them and
            // recyclerViewMoreBean directly.
            mList = recyclerViewMoreBean.getList();
            mTitle = recyclerViewMoreBean.getList_name();
            topList = recyclerViewMoreBean.getList_slide();
            return LoadingPage.ResultState.STATE_SUCCESSED;
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_zhuanti;
    }

    @Override
    public void init(View rootView) {
        //将activity名称加入list，以便最终退出应用所有activity。
        JSMyApplication.getInstance().registerActivity(this);
        // Assumes swipeLayout has already been bound before init is called.
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
    }

    public void initView() {
        title_name.setText(mTitle);
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        // The adapter receives the same list object that was parsed on the first load.
        newsAdapter = new NewsAdapterHead(mList, mContext);
        initAdapter(recyclerViewMoreBean);
    }

    private void initAdapter(RecyclerViewMoreBean recyclerViewMoreBean) {
        newsAdapter.openLoadAnimation();
        // The first page's item count is what openLoadMore receives.
        newsAdapter.openLoadMore(recyclerViewMoreBean.getList().size());
        recyclerview.setAdapter(newsAdapter);
        newsAdapter.setOnLoadMoreListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //从list去除,以便最终退出应用
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    public void initData() {

    }

    /**
     * Needs newsAdapter from initView, because it registers the load-more listener on the adapter.
     */
    public void initListener() {

        swipeLayout.setOnRefreshListener(this);
        newsAdapter.setOnLoadMoreListener(this);

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When both the slide list and the category list hold items, every position except
                // 0 is shifted down by one before the item is looked up; otherwise the raw
                // position is used.
                if (topList != null && !topList.isEmpty() && categoryList != null && !categoryList.isEmpty()) {
                    if (position != 0) {
                        position = position - 1;
                    }
                } else if (topList == null || topList.isEmpty()) {

                } else {

                }
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                // 带按钮列表的条目不响应点击
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;

                }

                if (newsBean != null) {
                    String newType = newsBean.getType();
                    // The target screen is chosen only by doc_type; type is read only for the log
                    // line. The doc_type values are checked in order, and any other value,
                    // including null, falls through to WebAndRecyclerActivity.
                    String docType = newsBean.getDoc_type();
                    System.out.println("---------" + newType + "-------" + newsBean.getTitle());
                    // 专题
                    if (!CommonUtils.isNull(docType) && "3".equals(docType)) {
                        Intent intent = new Intent(mContext, ZhuanTiActivity.class);
                        // A nested topic opens another instance of this screen, so its contentUrl
                        // must follow one of the two page patterns that setUrl accepts.
                        intent.putExtra("list_url", newsBean.getContentUrl());
                        startActivity(intent);
                        // 图集
                    } else if (!CommonUtils.isNull(docType) && "2".equals(docType)) {
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        startActivity(intent);

                        // 视频
                    } else if (!CommonUtils.isNull(docType) && "1".equals(docType)) {
                        Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        startActivity(intent);
                        // 新视频
                    } else if (!CommonUtils.isNull(docType) && "9".equals(docType)) {
                        Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        startActivity(intent);

                        // 普通新闻页
                    } else {
                        Intent intent = new Intent(mContext, WebAndRecyclerActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        startActivity(intent);

                    }

                }

            }


        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getUrl return the first-page address. A successful response
        // replaces the adapter data, reopens load-more and removes the no-more footer.
        mPage = 1;
        Utils.OkhttpGet().url(getUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                RecyclerViewMoreBean bean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                    showToast("刷新失败");
                    swipeLayout.setRefreshing(false);
                    return;
                }
                topList = bean.getList_slide();
                newsAdapter.setNewData(bean.getList());
                newsAdapter.openLoadMore(bean.getList().size());
                newsAdapter.removeAllFooterView();
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the address is built. On error it is stepped back, so if
        // page 2 fails mPage returns to 1 and the next scroll asks for page 2 again.
        mPage++;
        Utils.OkhttpGet().url(getUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mPage--;
                newsAdapter.loadComplete();
                if (notLoadingView == null) {
                    // The footer is inflated against the list's parent for layout parameters but
                    // is not attached to it.
                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                }
                newsAdapter.removeAllFooterView();
                // A view can have only one parent, so the reused footer is detached from any
                // earlier parent before it is added again.
                ViewParent viewParent = notLoadingView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(notLoadingView);
                }
                newsAdapter.addFooterView(notLoadingView);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e(TAG, "加载更多的数据:" + response);
                RecyclerViewMoreBean more = Utils.fromJson(response, RecyclerViewMoreBean.class);
                // A non-empty page is appended. An empty page ends loading and shows the footer,
                // and mPage keeps its raised value.
                if (more != null && more.getList() != null && more.getList().size() > 0) {
                    newsAdapter.addData(more.getList());
                } else {
                    newsAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                    }
                    newsAdapter.removeAllFooterView();
                    newsAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == calberia.app.zsqd.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSubFinish() {

    }

    @Override
    public void initStatusbar() {

    }

    @Override
    public void onResume() {
        // Statistics for the topic page start here and end in onPause under the same label.
        super.onResume();
        // 专题统计
        StatService.onPageStart(this, "专题");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "专题");
    }
}
