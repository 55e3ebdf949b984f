/*
 * Shows the first-level comment list for one news item or topic, with pull-to-refresh, paging and
 * liking. setUrl works out the item id and which list endpoint to use; onSubLoadFirst parses the
 * inherited `string` response into `mlist` and `total`; initView then builds one of two adapters
 * from that list, and initListener attaches listeners to it. onRefresh and onLoadMoreRequested
 * later call the same endpoint, saved in `url`, with a `page` parameter. Both paths hand results
 * to whichever adapter `isTopicComment` selected. Tapping a comment that has replies opens
 * CommentSecDetailActivity, and tapping the like icon posts a like and bumps the visible count.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.adapter.ComunityTopicListdapter;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.NetworkBaseActivity;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

/**
 * 第一层级评论
 */

public class CommentFirDetailActivity extends NetworkBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View
        .OnClickListener {

    private static final String TAG = "CommentFirDetailActivity";
    SwipeRefreshLayout swipeLayout;
    TextView title_name;
    private RelativeLayout rl_back;
    RecyclerView recyclerview;
    /**
     * Only one of these two adapters is ever created, chosen by `isTopicComment`, so every adapter
     * call below branches on the same flag.
     */
    private ChatHomeAdapter chatHomeAdapter;
    private ComunityTopicListdapter comunityTopicListdapter; // 专题评论的适配器
    private LinearLayoutManager mLinearlayoutManager;
    /**
     * Holds the first page parsed in onSubLoadFirst and is handed to the adapter in initAdaper;
     * later pages go straight into the adapter instead.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    /**
     * Page number sent with refresh and load-more requests: reset to 1 on refresh, incremented
     * before each load-more, and decremented again if that request fails.
     */
    private int page = 1;
    private String content = "";
    private boolean login_state = false;
    private String shareUrl = "";
    private String share_title = "";
    private String mUrl = "";
    private String share_content = "";
    private String autor = "";
    private boolean is_artical_collect = false;

    private String secondComment = "";// 要回复的评论的GlobalID
    private String commentName = ""; // 要评论的人的名字:@xxx
    private String source = "";
    private String itemid = "";             //点击传递过来的新闻id
    private NewsBean newsBean;
    private boolean isTopicComment = false;
    private String url = "";
    /**
     * Total comment count from the first response; only the topic adapter receives it, through
     * setTotalCount.
     */
    private int total = 0; // 总评论数
    ShareUtils shareUtils;

    /**
     * Footer showing that there are no more comments; it is inflated at most once and then reused
     * for every load-more that fails or comes back empty.
     */
    private View notLoadingView;
    /**
     * Count label of the comment whose like icon was tapped last; each like callback updates the
     * label this pointed to when its request was sent.
     */
    private TextView myZanView; // 用于标记点赞的Tv
    private ProgressDialog dialog;


    /**
     * Besides building the first-load URL, this sets `itemid`, `isTopicComment` and `url`, which
     * refresh and load-more rely on later. For example, with the topic flag set and an itemid of
     * abc, the result is TOPIC_COMMENT_LIST + "?globalid=abc".
     */
    @Override
    public String setUrl() {
        // A NewsBean extra takes priority; a plain "itemid" string extra is read only when no bean
        // was passed.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        isTopicComment = getIntent().getBooleanExtra("istopiccomment", false);
        if (newsBean != null) {
            itemid = newsBean.getContentID();
            // An empty ContentID falls back to GlobalID, so a bean with ContentID "" and GlobalID
            // "g1" queries comments for "g1".
            if (TextUtils.isEmpty(itemid)) {
                itemid = newsBean.getGlobalID(); // ContentID为空时使用GlobalID
            }
        } else {
            itemid = getIntent().getStringExtra("itemid");
        }
        // The bare endpoint is stored in `url` without the query string, because later requests
        // add globalid and page as separate parameters.
        if (isTopicComment) {
            this.url = NetApi.TOPIC_COMMENT_LIST;
            return NetApi.TOPIC_COMMENT_LIST + "?globalid=" + itemid;
        } else {
            this.url = NetApi.COMMENT_LIST;
            return NetApi.COMMENT_LIST + "?globalid=" + itemid;
        }
    }

    /**
     * 解析首次加载的数据
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // Any parse failure, including a null result object, ends in STATE_ERROR rather than
        // propagating.
        try {
            FavorBean2Response favorBean2Response = Utils.fromJson(string, FavorBean2Response.class);
            // A status of 0 is treated as empty, and the server's message becomes the empty-page
            // hint.
            if (favorBean2Response.status == 0) {
                setEmptyHintText(favorBean2Response.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }
            // Only a non-empty list counts as success; a null or zero-length list also shows the
            // empty hint.
            if (favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                total = favorBean2Response.getResult().getTotal();
                mlist = favorBean2Response.getResult().getList();
                return LoadingPage.ResultState.STATE_SUCCESSED;
            }
            setEmptyHintText(favorBean2Response.message);
            return LoadingPage.ResultState.STATE_EMPTY;
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_commentfir;
    }

    @Override
    public void init(View view) {

        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        title_name = (TextView) view.findViewById(R.id.title_name);
        // The back bar is looked up only to attach the click listener; the `rl_back` field itself
        // is never assigned.
        view.findViewById(R.id.rl_back).setOnClickListener(this);
        mGoodView = new GoodView(this);
        title_name.setText("全部评论");
        shareUtils = new ShareUtils(this);
        // Registration with the application is undone in onDestroy, so the two calls must stay
        // paired.
        JSMyApplication.getInstance().registerActivity(this);
        mLinearlayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        // The adapter is built from `mlist`, so it shows the first page only if onSubLoadFirst has
        // already filled that list.
        initAdaper();
    }

    private void initAdaper() {
        if (isTopicComment) {    // 专题的adapter。
            comunityTopicListdapter = new ComunityTopicListdapter(mContext, mlist);
            comunityTopicListdapter.setTotalCount(total);
            comunityTopicListdapter.openLoadAnimation();
            // Load-more is opened with the size of the first page already held in `mlist`.
            comunityTopicListdapter.openLoadMore(mlist.size());
            recyclerview.setAdapter(comunityTopicListdapter);
        } else {
            chatHomeAdapter = new ChatHomeAdapter(this, mlist, true, true);

            chatHomeAdapter.openLoadAnimation();
            chatHomeAdapter.openLoadMore(mlist.size());
            recyclerview.setAdapter(chatHomeAdapter);
        }

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);

        // One touch listener serves both adapter types, since it only reads items as FavorBean2
        // through the generic BaseQuickAdapter.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                //条目被点击的时候
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {
                    Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("url", shareUrl);
                    intent.putExtra("title", share_title);
                    intent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());
                    // The whole comment is passed as a Serializable extra, together with its
                    // GlobalID as "secondComment".
                    intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int id = view.getId();
                // Tapping reply records the target comment's GlobalID and an "@name:" prefix, and
                // sends no request.
                if (id == R.id.tv_replay) { //点击评论
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                } else if (id == R.id.iv_video_zan) {   //点击点赞
                    // The count label is looked up through the tapped icon's parent, so it must be
                    // a sibling of the icon in the item layout.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    doDianZan(view, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId());
                }

            }
        });

        // This must run after initView, because the adapter that receives the load-more listener
        // is only created there.
        if (isTopicComment) {
            comunityTopicListdapter.setOnLoadMoreListener(this);
        } else {
            chatHomeAdapter.setOnLoadMoreListener(this);
        }
    }

    /**
     * 点赞功能的实现
     */
    private void doDianZan(final View view, String globalId, String docId) {
        final TextView zanView = myZanView;

        // Sends the comment's GlobalID as "id", its document id as "docid", and the stored session
        // id, or an empty string if none is stored.
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id", globalId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An errcode of 1 means the like succeeded; any other code leaves the icon
                        // and the count unchanged, with no message.
                        if (Utils.getErrcode(response) == 1) {  //  代表点赞成功。
                            good(view);
                            // 手动更新UI页面
                            if (!TextUtils.isEmpty(zanView.getText())) {
                                zanView.setText(Integer.parseInt(zanView.getText().toString().trim()) + 1 + "");
                            } else {
                                zanView.setText(1 + "");
                            }

                        }
                    }
                });


    }


    /**
     * 点赞+1
     */
    GoodView mGoodView;

    /**
     * Swaps the tapped icon to the "liked" image and floats a red "+1" above it; the view passed
     * in must be an ImageView.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_ic_zan_done);
        mGoodView.setTextInfo("+" + 1, Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-view period started in onResume, under the same page name.
        StatService.onPageEnd(this, "评论详情");
    }


    @Override
    public void onSubFinish() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh always starts over at page 1, whatever page load-more had reached.
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // An empty or null list leaves the current items on screen and only
                            // stops the spinner.
                            if (favorBean2Response != null && favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                                //获取数据成功的时候
                                recyclerview.setVisibility(View.VISIBLE);
                                if (isTopicComment) {    // 专题的评论的适配器。
                                    // Replacing the data, reopening load-more with the new page's
                                    // size and dropping the "no more" footer lets paging start
                                    // again after an earlier end.
                                    comunityTopicListdapter.setNewData(favorBean2Response.getResult().getList());
                                    comunityTopicListdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                                    comunityTopicListdapter.removeAllFooterView();
                                } else {
                                    chatHomeAdapter.setNewData(favorBean2Response.getResult().getList());
                                    chatHomeAdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                                    chatHomeAdapter.removeAllFooterView();
                                }
                                swipeLayout.setRefreshing(false);
                            } else {
                                swipeLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request goes out, so the request already asks for the
        // next page.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolling the page back means the next load-more asks for the same page
                        // again instead of skipping it.
                        page--;
                        if (isTopicComment) {
                            comunityTopicListdapter.loadComplete();
                        } else {
                            chatHomeAdapter.loadComplete();
                        }
                        // 显示"没有更多"的底部视图
                        if (notLoadingView == null) {
                            // The footer is inflated against the RecyclerView's parent for layout
                            // params but not attached, because the adapter adds it itself.
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        // A view can have only one parent, so the reused footer is detached from
                        // any earlier parent before it is added again.
                        ViewParent parent = notLoadingView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(notLoadingView);
                        }
                        if (isTopicComment) {
                            comunityTopicListdapter.removeAllFooterView();
                            comunityTopicListdapter.addFooterView(notLoadingView);
                        } else {
                            chatHomeAdapter.removeAllFooterView();
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG,"加载更多的数据:" + response);
                        try {
                            FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // A non-empty page is appended to the adapter; an empty or null page
                            // is treated as the end of the list.
                            if (favorBean2Response != null && favorBean2Response.getResult().getList()!= null && favorBean2Response.getResult().getList().size() > 0) {
                                //获取数据成功的时候
                                if (isTopicComment) {    // 专题的评论的适配器。
                                    comunityTopicListdapter.addData(favorBean2Response.getResult().getList());
                                }else {
                                    chatHomeAdapter.addData(favorBean2Response.getResult().getList());
                                }
                            } else {
                                // The end of the list completes the load, clears existing footers
                                // and shows the single "no more" footer.
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                                }
                                if (isTopicComment) {
                                    comunityTopicListdapter.loadComplete();
                                    comunityTopicListdapter.removeAllFooterView();
                                    comunityTopicListdapter.addFooterView(notLoadingView);
                                }else {
                                    chatHomeAdapter.loadComplete();
                                    chatHomeAdapter.removeAllFooterView();
                                    chatHomeAdapter.addFooterView(notLoadingView);
                                }
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is handled like an empty page, but
                            // `page` is not rolled back here.
                            e.printStackTrace();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                            }
                            if (isTopicComment) {
                                comunityTopicListdapter.loadComplete();
                                comunityTopicListdapter.removeAllFooterView();
                                comunityTopicListdapter.addFooterView(notLoadingView);
                            }else {
                                chatHomeAdapter.loadComplete();
                                chatHomeAdapter.removeAllFooterView();
                                chatHomeAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JSMyApplication.getInstance().unregisterActivity(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
        // The click is reported to the tracking SDK after it has been handled, so back taps are
        // tracked as well.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 专门用来隐藏头部的
     */
    @Override
    public void isSubHideHead() {
        // Hides the base page's header but keeps its back button, and records both choices in the
        // shared Constants flags, which other screens can read.
        subHideHead(true);
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    @Override
    public void initStatusbar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page-view period that onPause ends, under the same page name.
        StatService.onPageStart(this, "评论详情");
    }
}
