/*
 * Shows a paged list of first-level comments for one article or topic, with pull-to-refresh,
 * load-more paging, liking a comment and opening a comment's reply thread. setUrl builds the first
 * request and stores the bare endpoint in url. onSubLoadFirst parses the response into mlist and
 * total. initView then builds the adapter from that data. isTopicComment, read in setUrl, decides
 * both the endpoint and which of the two adapters exists, and every later branch tests it again.
 * initListener attaches the load-more listener to the adapter made in initAdaper, so initView has
 * to run before it.
 */
package tide.juyun.com.ui.activitys;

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
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.Serializable;
import java.util.ArrayList;

import listen.juyun.com.R;

import okhttp3.Call;

import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.adapter.ComunityTopicListdapter;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.NetworkBaseActivity;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class CommentFirDetailActivity extends NetworkBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "CommentFirDetailActivity";
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;
    /**
     * First page of comments, filled by onSubLoadFirst; the adapter is built from it in
     * initAdaper, and later pages go through the adapter's setNewData and addData.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    /**
     * One-based page index shared by refresh and load-more: refresh resets it to 1, load-more
     * increments it before requesting, and a failed load-more undoes that, e.g. 1 → 2 → back to 1
     * so the next attempt asks for page 2 again.
     */
    private int page = 1;
    private LinearLayoutManager mLinearlayoutManager;
    private ChatHomeAdapter chatHomeAdapter;
    private String content = "";
    private ProgressDialog dialog;
    private boolean login_state = false;
    private String shareUrl = "";
    private String share_title = "";
    private String mUrl = "";
    private String share_content = "";
    private String autor = "";
    private boolean is_artical_collect = false;
    private String secondComment = "";
    private String commentName = "";
    private String source = "";
    private NewsBean newsBean;
    private String itemid = "";
    ShareUtils shareUtils;
    TextView title_name;
    /**
     * Count label in the row whose like icon was tapped last; each doDianZan callback increments
     * the label this held when its request was sent, once the request succeeds.
     */
    private TextView myZanView;
    /**
     * Chooses the topic endpoint and ComunityTopicListdapter when true, otherwise the comment
     * endpoint and ChatHomeAdapter; it is set only in setUrl, from the "istopiccomment" extra.
     */
    private boolean isTopicComment = false;
    GoodView mGoodView;
    private ComunityTopicListdapter comunityTopicListdapter;

    @Override
    public String setUrl() {
        // The target id comes from the "newsBean" extra (contentID, or globalID when that is
        // empty), otherwise from the "itemid" extra.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        isTopicComment = getIntent().getBooleanExtra("istopiccomment", false);
        if (newsBean != null) {
            itemid = newsBean.getContentID();
            if (TextUtils.isEmpty(itemid)) {
                itemid = newsBean.getGlobalID();
            }
        } else {
            itemid = getIntent().getStringExtra("itemid");
        }
        // the list url without parameters is kept for refresh and load-more requests
        if (isTopicComment) {
            url = NetApi.TOPIC_COMMENT_LIST;
        } else {
            url = NetApi.COMMENT_LIST;
        }
        // The first load carries the id in the query string, e.g. itemid "abc" gives COMMENT_LIST
        // + "?globalid=abc"; refresh and load-more pass it through addParams on the bare url
        // instead.
        return url + "?globalid=" + itemid;
    }

    private RelativeLayout rl_back;
    /**
     * Bare list endpoint assigned in setUrl and reused by onRefresh and onLoadMoreRequested.
     */
    private String url = "";

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_commentfir;
    }

    /**
     * Server-reported comment count from the first load, passed only to the topic adapter.
     */
    private int total = 0;

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // Parses the first-load response held in the inherited string field; status 0 shows
            // the server message as an empty state.
            FavorBean2Response colletcionBeans = Utils.fromJson(string, FavorBean2Response.class);
            if (colletcionBeans.status == 0) {
                setEmptyHintText(colletcionBeans.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }
            // Only a non-empty list counts as success; a null result or any parse failure falls
            // into the catch and becomes the error state.
            if (colletcionBeans.getResult().getList() != null && colletcionBeans.getResult().getList().size() > 0) {
                total = colletcionBeans.getResult().getTotal();
                mlist = colletcionBeans.getResult().getList();
                return LoadingPage.ResultState.STATE_SUCCESSED;
            }
            setEmptyHintText(colletcionBeans.message);
            return LoadingPage.ResultState.STATE_EMPTY;
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void onSubFinish() {

    }

    @Override
    public void init() {
        mGoodView = new GoodView(this);
        title_name.setText("全部评论");
        shareUtils = new ShareUtils(this);
        // Registers with the application's activity registry; onDestroy unregisters it.
        MyApplication.getInstance().registerActivity(CommentFirDetailActivity.this);
        mLinearlayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.main_blue,
                com.zxinglib.R.color.colorAccent);
        initAdaper();


    }

    /**
     * Creates only the adapter that isTopicComment selects, so the other adapter field stays null
     * and every later use has to branch the same way.
     */
    private void initAdaper() {
        if (isTopicComment) {
            comunityTopicListdapter = new ComunityTopicListdapter(mContext, mlist);
            comunityTopicListdapter.setTotalCount(total);
            comunityTopicListdapter.openLoadAnimation();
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
        // Item taps and child-view taps from either adapter both arrive through this one touch
        // listener.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A comment opens the second-level detail screen only when it has replies.
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {
                    Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("url", shareUrl);
                    intent.putExtra("title", share_title);
                    intent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());
                    // The whole comment is passed as a Serializable extra together with its
                    // globalID as "secondComment".
                    intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int id = view.getId();
                // Like tap: the count label is looked up among the siblings of the tapped icon and
                // kept in myZanView before the request, because the callback runs later and has no
                // view reference of its own.
                if (id == calberia.app.zsqd.R.id.iv_video_zan) {
                    myZanView = (TextView) (((View) view.getParent()).findViewById(calberia.app.zsqd.R.id.tv_zan_count));
                    doDianZan(view, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId());
                } else if (id == calberia.app.zsqd.R.id.tv_replay) {
                    // Reply tap stores the target comment id and an "@name:" prefix built from its
                    // username.
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                }
            }
        });
        // Load-more is attached to whichever adapter initAdaper created.
        if (isTopicComment) {
            comunityTopicListdapter.setOnLoadMoreListener(this);
        } else {
            chatHomeAdapter.setOnLoadMoreListener(this);
        }

    }

    /**
     * 点赞
     *
     * @param view
     */
    private void doDianZan(final View view, String globalid, String id) {
        final TextView zanView = myZanView;
        // Sends the comment's globalID as "id" and its id as "docid", with the stored session and
        // the device id sent as both "deviceid" and "serial".
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id", globalid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", id)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .addParams("serial", DeviceInfoUtils.getDeviceId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(Call call, String s) {
                // Only errcode 1 counts as success: the icon changes, "+1" floats up and the label
                // goes up by one, e.g. "12" becomes "13" and an empty label becomes "1"; other
                // codes leave the row unchanged.
                if (Utils.getErrcode(s) == 1) {
                    good(view);
                    if (!TextUtils.isEmpty(zanView.getText())) {
                        zanView.setText((Integer.parseInt(zanView.getText().toString().trim()) + 1) + "");
                    } else {
                        zanView.setText("1");
                    }
                }
            }

        });
    }

    /**
     * 点赞
     *
     * @param view
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(calberia.app.zsqd.R.mipmap.ic_zan_done);
        // Configures the floating "+1" text in red at size 12 before showing it over the tapped
        // icon.
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(CommentFirDetailActivity.this, "评论详情");
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Refresh always starts again from the first page.
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("globalid", itemid)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    FavorBean2Response colletcionBeans = Utils.fromJson(s, FavorBean2Response.class);
                    // An empty or missing list keeps the rows already shown and only stops the
                    // spinner.
                    if (colletcionBeans == null || colletcionBeans.getResult().getList() == null || colletcionBeans.getResult().getList().size() <= 0) {
                        swipeLayout.setRefreshing(false);
                        return;
                    }
                    recyclerview.setVisibility(View.VISIBLE);
                    if (isTopicComment) {
                        // The first page replaces the list, load-more is reopened with the page
                        // size, and the "no more" footer is removed so paging can start again.
                        comunityTopicListdapter.setNewData(colletcionBeans.getResult().getList());
                        comunityTopicListdapter.openLoadMore(colletcionBeans.getResult().getList().size());
                        comunityTopicListdapter.removeAllFooterView();
                    } else {
                        chatHomeAdapter.setNewData(colletcionBeans.getResult().getList());
                        chatHomeAdapter.openLoadMore(colletcionBeans.getResult().getList().size());
                        chatHomeAdapter.removeAllFooterView();
                    }
                    swipeLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    private View notLoadingView;

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the query asks for the next page; the error path
        // decrements it.
        page++;
        Utils.OkhttpGet().url(url)
                .addParams("globalid", itemid)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure rolls the page back, ends the load-more state and shows the
                // "no more" footer.
                page--;
                if (isTopicComment) {
                    comunityTopicListdapter.loadComplete();
                } else {
                    chatHomeAdapter.loadComplete();
                }
                // The footer view is inflated once and reused by all three end-of-list paths.
                if (notLoadingView == null) {
                    notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                }
                // A view can have only one parent, so the footer is detached from wherever it was
                // before being added again.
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
            public void onResponse(Call call, String s) {
                LogUtil.e(TAG, "加载更多的数据:" + s);
                try {
                    FavorBean2Response colletcionBeans = Utils.fromJson(s, FavorBean2Response.class);
                    // A non-empty page is appended; an empty page ends paging with the footer and
                    // leaves page at its incremented value.
                    if (colletcionBeans != null && colletcionBeans.getResult().getList() != null && colletcionBeans.getResult().getList().size() > 0) {
                        if (isTopicComment) {
                            comunityTopicListdapter.addData(colletcionBeans.getResult().getList());
                        } else {
                            chatHomeAdapter.addData(colletcionBeans.getResult().getList());
                        }
                    } else {
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        if (isTopicComment) {
                            comunityTopicListdapter.loadComplete();
                            comunityTopicListdapter.removeAllFooterView();
                            comunityTopicListdapter.addFooterView(notLoadingView);
                        } else {
                            chatHomeAdapter.loadComplete();
                            chatHomeAdapter.removeAllFooterView();
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                    }
                    if (isTopicComment) {
                        comunityTopicListdapter.loadComplete();
                        comunityTopicListdapter.removeAllFooterView();
                        comunityTopicListdapter.addFooterView(notLoadingView);
                    } else {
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
        // Forwards activity results to the Umeng share SDK so it can finish share flows that
        // returned from other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Share callbacks open the progress dialog on start and close it with a toast on success,
     * failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享成功");
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享失败");
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享取消");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().unregisterActivity(CommentFirDetailActivity.this);
    }


    public void onClick(View v) {
        // The back button closes the screen; every click is then reported to the Sensors Data
        // auto-track helper.
        if (v.getId() == calberia.app.zsqd.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void isSubHideHead() {
        // Hides the base class header but keeps its back control, and records both choices in the
        // global Constants flags.
        subHideHead(true);
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //百度统计
        StatService.onPageStart(CommentFirDetailActivity.this, "评论详情");
    }

    @Override
    public void initStatusbar() {
    }


}
