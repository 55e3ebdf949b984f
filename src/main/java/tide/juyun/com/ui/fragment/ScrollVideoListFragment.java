/*
 * Shows a paged, pull-to-refresh list of video news items for one category, with inline playback
 * and sharing for each item. The category arrives as a serialized argument, and init reads the
 * list URL, the URL prefix and the link flags from it. initView and initListener use the adapter
 * that init creates, so init must run first. Each page of items triggers a second request for
 * per-article details, which are kept in list and matched to items by content id when sharing. The
 * page counter is shared by refresh, load-more and getMoreUrl, and EventBus events either pause
 * playback or open the share window.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jzvdt.JzShareEvent;
import cn.jzvdt.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.ScrollViewListAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.event.PlayVideoStopEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.Utils;

public class ScrollVideoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the "category_more" argument in init; every URL used here is derived from it.
     */
    private CategoryMore categoryMore;
    private ScrollViewListAdapter scrollViewListAdapter;
    SwipeRefreshLayout swip_layout;
    RecyclerView rv_content;
    RelativeLayout loadingView;

    /**
     * Per-article details from the GET_ARTICAL_INFO request. A refresh replaces them and load-more
     * appends to them, so they track the items shown in the adapter.
     */
    private ArrayList<ArticalInfoResponse.ArticalInfoBean> list;
    /**
     * When true, getFirstData sends no request at all.
     */
    private boolean externalLink = false;
    /**
     * A value of "1" also stops getFirstData, the same as externalLink.
     */
    private String linkType = "-1";
    /**
     * The 1-based page number used in both the first-page and load-more requests. It is reset to 1
     * on refresh and rolled back when load-more fails.
     */
    private int page = 1;
    private boolean isRefresh;

    private boolean watch;
    /**
     * The list URL with its known file-name suffix removed, or with its last path segment removed
     * when no suffix matches. getMoreUrl appends a numbered file name to it. It stays null when
     * watch is true.
     */
    private String prefix;

    private boolean isSecondClumnClick = false;
    private String secondClumnClickUrl = "";
    private String clickPrefix = "";

    /**
     * Stores the category in the arguments bundle rather than in a field, so the fragment can be
     * recreated from its arguments.
     */
    public static ScrollVideoListFragment getInstance(CategoryMore more) {
        ScrollVideoListFragment scrollViewListFragment = new ScrollVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", more);
        scrollViewListFragment.setArguments(bundle);
        return scrollViewListFragment;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so the fragment receives
        // PlayVideoStopEvent and JzShareEvent for its whole lifetime.
        EventBus.getDefault().register(this);
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        scrollViewListAdapter = new ScrollViewListAdapter();
        list = new ArrayList<>();
        if (categoryMore != null && categoryMore.getListUrl() != null) {
            String listUrl = categoryMore.getListUrl();
            watch = categoryMore.isWatch();
            // Watch lists always reload the same URL (see getMoreUrl), so they need no prefix.
            if (!watch) {
                // The order of these checks matters. "list_news.shtml" also ends with
                // "news.shtml", so it must be tested before the plain "news.shtml" case. For
                // "channel/list_news.shtml" the prefix becomes "channel/".
                if (listUrl.endsWith("list.shtml")) {
                    prefix = categoryMore.getListUrl().split("list.shtml")[0];
                } else if (listUrl.endsWith("list_news.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
                } else if (listUrl.endsWith("list_v1_7.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
                } else if (listUrl.endsWith("list.json")) {
                    prefix = categoryMore.getListUrl().split("list.json")[0];

                } else if (listUrl.endsWith("list_news_2_0.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
                } else if (listUrl.endsWith("list_2_0.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
                } else if (listUrl.endsWith("news.shtml")) {
                    prefix = categoryMore.getListUrl().split("news.shtml")[0];

                } else if (listUrl.endsWith("list_new_3.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
                } else if (listUrl.endsWith("list_news_4_3.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
                } else if (listUrl.endsWith("list_1_0.shtml")) {
                    prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
                } else {
                    prefix = listUrl.substring(0, listUrl.lastIndexOf("/") + 1);
                }
            }
            linkType = categoryMore.getLinkType();
            externalLink = categoryMore.isExlink();
        }
    }

    /**
     * 设置状态
     *
     * @param isVisibleToUser isVisibleToUser 可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses inline playback when the page is swiped out of view. The adapter is null if this
        // runs before init.
        if (!isVisibleToUser) {
            if (scrollViewListAdapter != null && scrollViewListAdapter.isplay) {
                Jzvd.goOnPlayOnPause();
            }
        }
    }

    /**
     * Pauses inline playback when another part of the app posts a stop event, but only if the
     * adapter reports a video playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PlayVideoStopEvent playStopEvent) {
        if (null != scrollViewListAdapter && scrollViewListAdapter.isplay) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(JzShareEvent shareEvent){
        showToast("JzShareEvent");
        // Uses the adapter's selected position, where -1 means no selection. The detail whose
        // globalid, as a string, equals that item's content id supplies the share text.
        if(scrollViewListAdapter.getSelectPos() != -1 && list != null && !list.isEmpty()){
            for (ArticalInfoResponse.ArticalInfoBean articalInfoBean : list) {
                if (scrollViewListAdapter.getData().get(scrollViewListAdapter.getSelectPos()).getContentID().equals(articalInfoBean.getGlobalid() + "")) {
                    doShare(scrollViewListAdapter.getData().get(scrollViewListAdapter.getSelectPos()), articalInfoBean);
                }
            }
        }
    }

    @Override
    public void initView() {
        // rv_content and swip_layout must already be bound from the layout before this runs.
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.setAdapter(scrollViewListAdapter);
        swip_layout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        swip_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page, so a refresh replaces the data instead of appending to
                // it.
                page = 1;
                getFirstData();
            }
        });
    }

    @Override
    public void initData() {
        getFirstData();
    }

    @Override
    public void initListener() {
        // Load-more is driven by rv_content scrolling to the end and calls onLoadMoreRequested.
        scrollViewListAdapter.setOnLoadMoreListener(this, rv_content);
        scrollViewListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the share button is handled. The item's details are found by comparing its
                // content id with each globalid, and every match opens the share window.
                if (id == calberia.app.zsqd.R.id.tv_share) {
                    if (list != null && !list.isEmpty()) {
                        for (ArticalInfoResponse.ArticalInfoBean articalInfoBean : list) {
                            if (scrollViewListAdapter.getData().get(position).getContentID().equals(articalInfoBean.getGlobalid() + "")) {
                                doShare(scrollViewListAdapter.getData().get(position), articalInfoBean);
                            }
                        }
                    }
                }
            }
        });
        scrollViewListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the inline player state and refreshes the row before opening the
                // full-screen player, so the list no longer shows that item as playing.
                scrollViewListAdapter.playPos = -1;
                Jzvd.releaseAllVideos();
                scrollViewListAdapter.notifyItemChanged(position);
                Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                // The player activity receives the whole NewsBean plus the type "news".
                intent.putExtra("newsBean", scrollViewListAdapter.getData().get(position));
                intent.putExtra("type", "news");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取首页数据
     */
    private void getFirstData() {
        // External links and link type "1" never load a list here. A URL without "http" is treated
        // as relative and prefixed with the home URL, so "channel/list.shtml" becomes the home URL
        // followed by "channel/list.shtml".
        if (!externalLink && !"1".equals(linkType)) {
            String url = categoryMore != null ? categoryMore.getListUrl() : "";
            if ((TextUtils.isEmpty(url) || !url.contains("http")) && categoryMore != null) {
                url = NetApi.getHomeURL() + categoryMore.getListUrl();
            }
            getRefreshData(url);
        }
    }

    /**
     * 刷新获取数据
     */
    private void getRefreshData(String url) {
        // The current page is sent as a query parameter; a refresh always sends page=1.
        Utils.OkhttpGet().url(url).addParams("page", page + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On a network error, the spinner and loading view are hidden and the backgrounds
                // are set to white, leaving whatever data was already shown.
                if (swip_layout != null)
                    swip_layout.setRefreshing(false);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (swip_layout != null) {
                    swip_layout.setBackgroundColor(getResources().getColor(R.color.white));
                }
                if (rv_content != null) {
                    rv_content.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onResponse(Call call, String s) {

                if (swip_layout != null) {
                    swip_layout.setRefreshing(false);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                try {
                    RecyclerViewMoreBean result = Utils.fromJson(s, RecyclerViewMoreBean.class);
                    // The detail request is started before the items are shown. Its reply arrives
                    // later and replaces list because isRefresh is true.
                    getArticalInfos(result, true);
                    scrollViewListAdapter.setNewData(result.getList());

                } catch (Exception e) {
                    // A parse failure is handled like a network error: no new data, and white
                    // backgrounds.
                    if (swip_layout != null) {
                        swip_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    if (rv_content != null) {
                        rv_content.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any inline video whenever the fragment pauses, whether or not it is visible.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The title, photo and link come from the list item, and the share text comes from the
     * matching article details. The link is passed through Utils.checkUrl.
     */
    private void doShare(NewsBean item, ArticalInfoResponse.ArticalInfoBean articalInfoBean) {
        ShareUtils shareUtils = new ShareUtils(mContext);
        shareUtils.setParams(item.getTitle(), articalInfoBean.getShare(), item.getPhoto(), Utils.checkUrl(item.getSharewapurl()));
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String mUrl) {
                // MORE is ignored, so only concrete platforms reach ShareUtilsNew.onShare. The
                // share result callbacks do nothing.
                if (platform == SHARE_MEDIA.MORE) {
                    return;
                }
                ShareUtilsNew.onShare(platform, mContext, mImage, mTitle, mContent, mUrl,
                        new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        });
            }
        });
    }

    /**
     * 获取更多数据的URL
     *
     * @return
     */
    private String getMoreUrl() {
        // Watch lists have no numbered pages and always request the list URL of the first load
        // (the home URL before a relative one); the page goes only in the query parameters.
        if (watch) {
            return categoryMore.getListUrl().contains("http") ? categoryMore.getListUrl() : NetApi.getHomeURL() + categoryMore.getListUrl();
        }
        // Each known suffix maps to a numbered file name. For example, a prefix of "channel/" with
        // "list_news.shtml" at page 3 gives the home URL followed by "channel/list_news_3.shtml".
        // The home URL is added only when the prefix lacks "http". Any other suffix falls back to
        // "list_" + page + ".shtml".
        return categoryMore.getListUrl().endsWith("list.shtml") ? (prefix.contains("http") ? prefix + "list_" + page + ".shtml" : NetApi.getHomeURL() + prefix + "list_" + page + ".shtml") : categoryMore.getListUrl().endsWith("list_news.shtml") ? (prefix.contains("http") ? prefix + "list_news_" + page + ".shtml" : NetApi.getHomeURL() + prefix + "list_news_" + page + ".shtml") : categoryMore.getListUrl().endsWith("list_v1_7.shtml") ? (prefix.contains("http") ? prefix + "list_v1_7_" + page + ".shtml" : NetApi.getHomeURL() + prefix + "list_v1_7_" + page + ".shtml") : categoryMore.getListUrl().endsWith("list.json") ? (prefix.contains("http") ? (prefix + "list_" + page + ".json") : (NetApi.getHomeURL() + prefix + "list_" + page + ".json")) : categoryMore.getListUrl().endsWith("list_news_2_0.shtml") ? (prefix.contains("http") ? (prefix + "list_news_2_0_" + page + ".shtml") : (NetApi.getHomeURL() + prefix + "list_news_2_0_" + page + ".shtml")) : categoryMore.getListUrl().endsWith("list_2_0.shtml") ? (prefix.contains("http") ? (prefix + "list_2_0_" + page + ".shtml") : (NetApi.getHomeURL() + prefix + "list_2_0_" + page + ".shtml")) : categoryMore.getListUrl().endsWith("news.shtml") ? (prefix.contains("http") ? (prefix + "news_" + page + ".shtml") : (NetApi.getHomeURL() + prefix + "news_" + page + ".shtml")) : categoryMore.getListUrl().endsWith("list_new_3.shtml") ? (isSecondClumnClick ? (secondClumnClickUrl.contains("list_news_2_0.shtml") ? clickPrefix + "list_news_2_" + page + ".shtml" : clickPrefix + "list_" + page + ".shtml") : (prefix.contains("http") ? (prefix + "list_new_3_" + page + ".shtml") : (NetApi.getHomeURL() + prefix + "list_new_3_" + page + ".shtml"))) : categoryMore.getListUrl().endsWith("list_news_4_3.shtml") ? (isSecondClumnClick ? (secondClumnClickUrl.contains("list_news_2_0.shtml") ? clickPrefix + "list_news_2_0_" + page + ".shtml" : clickPrefix + "list_news_2_0_" + page + ".shtml") : (prefix.contains("http") ? (prefix + "list_news_4_3_" + page + ".shtml") : (NetApi.getHomeURL() + prefix + "list_news_4_3_" + page + ".shtml"))) : categoryMore.getListUrl().endsWith("list_1_0.shtml") ? (isSecondClumnClick ? (secondClumnClickUrl.contains("list_1_0.shtml") ? clickPrefix + "list_1_0_" + page + ".shtml" : clickPrefix + "list_1_0_" + page + ".shtml") : (prefix.contains("http") ? (prefix + "list_1_0_" + page + ".shtml") : (NetApi.getHomeURL() + prefix + "list_1_0_" + page + ".shtml"))) : (prefix.contains("http") ? (prefix + "list_" + page + ".shtml") : (NetApi.getHomeURL() + prefix + "list_" + page + ".shtml"));
    }

    /**
     * 获取更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and stepped back on any failure, so the next
        // load-more retries the same page.
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        Utils.OkhttpGet(params, mContext).url(getMoreUrl()).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                scrollViewListAdapter.loadMoreFail();
                page--;
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    RecyclerViewMoreBean result = Utils.fromJson(s, RecyclerViewMoreBean.class);
                    getArticalInfos(result, false);
                    // An empty or missing page ends paging through loadMoreEnd. A non-empty page
                    // is appended, and loading resumes through loadMoreComplete.
                    if (result.getList() != null && result.getList().size() > 0) {
                        scrollViewListAdapter.addData(result.getList());
                        scrollViewListAdapter.loadMoreComplete();
                    } else {
                        scrollViewListAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is handled like a network error, so the page
                    // is not counted as loaded.
                    page--;
                    scrollViewListAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 获取所有文章的详细信息
     *
     * @param recyclerViewMoreBean
     */
    private void getArticalInfos(final RecyclerViewMoreBean recyclerViewMoreBean, final boolean isRefresh) {
        // Builds four parallel comma-separated lists with one entry per item, in order. Empty
        // fields become "0", so positions stay aligned. For example, items 11 (no parent) and 12
        // (parent 5) give globalids "11,12" and parents "0,5". An empty page still sends the
        // request, with empty strings.
        ArrayList<NewsBean> routeList = recyclerViewMoreBean.getList();
        String globalids = "";
        String parents = "";
        String juxian_liveid = "";
        String juxian_companyId = "";
        if (routeList != null && recyclerViewMoreBean.getList().size() > 0) {
            for (int i = 0; i < recyclerViewMoreBean.getList().size(); i++) {
                // The last item is written without a trailing comma.
                if (i >= (recyclerViewMoreBean.getList().size() - 1)) {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID();
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "0";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent();
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveid += "0";
                    } else {
                        juxian_liveid += recyclerViewMoreBean.getList().get(i).getJuxian_liveid();
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyId += "0";
                    } else {
                        juxian_companyId += recyclerViewMoreBean.getList().get(i).getJuxian_companyid();
                    }
                } else {
                    globalids += recyclerViewMoreBean.getList().get(i).getContentID() + ",";
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getParent())) {
                        parents += "0,";
                    } else {
                        parents += recyclerViewMoreBean.getList().get(i).getParent() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_liveid())) {
                        juxian_liveid += "0,";
                    } else {
                        juxian_liveid += recyclerViewMoreBean.getList().get(i).getJuxian_liveid() + ",";
                    }
                    if (TextUtils.isEmpty(recyclerViewMoreBean.getList().get(i).getJuxian_companyid())) {
                        juxian_companyId += "0,";
                    } else {
                        juxian_companyId += recyclerViewMoreBean.getList().get(i).getJuxian_companyid() + ",";
                    }
                }
            }
        }
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", globalids)
                .addParams("parents", parents)
                .addParams("juxian_liveid", juxian_liveid)
                .addParams("juxian_companyid", juxian_companyId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String s) {
                Log.d("GET_ARTICAL_INFO", s);
                try {
                    ArticalInfoResponse articalInfoResponse = Utils.fromJson(s, ArticalInfoResponse.class);
                    // On refresh the old details are dropped, and on load-more the new ones are
                    // appended. Either way, the adapter receives the same list instance.
                    if (isRefresh) {
                        list.clear();
                        list.addAll(articalInfoResponse.getResult());
                    } else {
                        list.addAll(articalInfoResponse.getResult());
                    }
                    scrollViewListAdapter.setArticalInfoBean(list);

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_scroll_video;
    }

}
