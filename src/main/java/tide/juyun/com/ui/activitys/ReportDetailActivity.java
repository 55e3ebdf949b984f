/*
 * Shows the detail page of one user report, taken from the intent extra "report_item_extra", with
 * a header of photos, status badge and author info above a paged list of comments. init reads the
 * report and registers for EventBus; initView then fills the header, asks the server for the
 * collection state and the comment count, and loads the first comment page. onRefresh and
 * onLoadMoreRequested share the page counter and the same adapter, and loadCompleteView adds an
 * end-of-list footer when paging stops. A new comment goes from the popup through submitComment,
 * which on success reloads page 1 and sets isSubmitRefresh so the list scrolls to its first
 * comment. Login and logout events re-check the collection state until onDestroy unregisters the
 * activity.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.adapter.CommentSecondadapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.CommentPuPopPhotodetail;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/**
 * Acts as its own pull-to-refresh listener and its own load-more listener, so both gestures end up
 * in onRefresh and onLoadMoreRequested below.
 */
public class ReportDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ChatHomeAdapter chatHomeAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Global id of the report. It is sent as globalid, globalids, GlobalID and item_gid in the
     * requests below, and stays null when the intent carries no report.
     */
    private String contentId; //文章id
    private NewthingsBeanx newthingsBeanx;
    private Transferee transferee;

    RecyclerView recyclerview;

    TextView tv_message_count;
    EditText et_comment;
    ImageView iv_collect;

    /**
     * Last collection state reported by the server; it is also passed on to shareUtils.
     */
    private boolean is_artical_collect;
    ShareUtils shareUtils;
    TextView title_name;

    SwipeRefreshLayout swipeLayout;

    private View headView;

    private CirclePhoto iv_icon;
    private RoundedImageView downImageView;
    private RoundedImageView downImageView1;
    private RoundedImageView downImageView2;
    private RoundedImageView downImageView3;
    private RoundedImageView downImageView4;
    private RoundedImageView downImageView5;

    private TextView tv_title;
    private TextView tv_location;
    private TextView tv_name;
    private TextView tv_report_time;
    private TextView tv_report_comment_count;
    private TextView tv_sign;
    private LinearLayout ll_photos;
    private LinearLayout ll_second;
    private LinearLayout ll_second_comment;
    private FixedRecyclerView rv_second_comment;

    private GoodView mGoodView;
    private ArrayList<FavorBean2> mCommentList = new ArrayList<>();
    /**
     * Current comment page. It is reset to 1 on refresh and incremented before each load-more
     * request, so it always names the page that was last asked for.
     */
    private int page = 1;
    /**
     * Sent as the "parent" field of a new comment and cleared after a successful submit; the empty
     * string is what a top-level comment sends.
     */
    private String secondComment = "";
    private static final String TAG = "ReportDetailActivity";
    /**
     * Reply-target prefix; submitComment strips it from the typed text before sending.
     */
    private String commentName = "";
    /**
     * Set after a successful submit so that the next refresh response rebuilds the list and
     * scrolls to the first comment; the scroll task clears it.
     */
    private boolean isSubmitRefresh = false;
    /**
     * End-of-list footer, inflated once and reused by loadCompleteView.
     */
    private View notLoadingView;

    @Override
    public void init() {
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity and keeps delivering login events to it.
        EventBus.getDefault().register(this);//订阅接受登录消息

        mGoodView = new GoodView(this);
        transferee = Transferee.getDefault(mContext);

        // Everything that follows depends on this extra; when it is absent, contentId stays null
        // and the header fill returns early.
        newthingsBeanx = (NewthingsBeanx) getIntent().getSerializableExtra("report_item_extra");
        if (newthingsBeanx != null) {
            contentId = newthingsBeanx.getContentid();
            if (newthingsBeanx != null && newthingsBeanx.getCommentlist() != null && newthingsBeanx.getCommentlist().size() > 0) {
                mCommentList.clear();
                mCommentList = newthingsBeanx.getCommentlist();
            }
        }
        // Created here because queryArticalColl calls shareUtils from a network callback, so it
        // has to exist before initView starts that request.
        shareUtils = new ShareUtils(this);
    }

    @Override
    public void initView() {
        // initView reads newthingsBeanx and contentId, so init must already have run.
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);

        // The header is inflated on its own and later attached to the comment adapter as its
        // header view, so it scrolls together with the comments.
        headView = View.inflate(mContext, calberia.app.zsqd.R.layout.head_reportdetail, null);
        tv_name = (TextView) headView.findViewById(calberia.app.zsqd.R.id.tv_name);
        iv_icon = (CirclePhoto) headView.findViewById(calberia.app.zsqd.R.id.iv_icon);
        tv_location = (TextView) headView.findViewById(R.id.tv_location);
        tv_title = (TextView) headView.findViewById(calberia.app.zsqd.R.id.tv_title);
        downImageView = (RoundedImageView) headView.findViewById(calberia.app.zsqd.R.id.downImageView);
        tv_report_time = (TextView) headView.findViewById(calberia.app.zsqd.R.id.tv_report_time);
        ll_second_comment = (LinearLayout) headView.findViewById(calberia.app.zsqd.R.id.ll_second_comment);
        rv_second_comment = (FixedRecyclerView) headView.findViewById(calberia.app.zsqd.R.id.rv_second_comment);
        tv_sign = (TextView) headView.findViewById(calberia.app.zsqd.R.id.tv_sign);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rv_second_comment.setLayoutManager(mLayoutManager);

        // Gives the single large image a 16:9 box based on the screen width less 20dp. Example:
        // with a 1080px screen and 20dp = 60px, w = 1020 and h = 1020 * 9 / 16 = 573 after integer
        // division.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downImageView.getLayoutParams();
        int w = Utils.getScreenWidth(mContext) - Utils.dip2px(20);
        int h = w * 9 / 16;
        layoutParams.height = h;
        downImageView.setLayoutParams(layoutParams);

        ll_photos = (LinearLayout) headView.findViewById(calberia.app.zsqd.R.id.ll_photos);
        downImageView1 = (RoundedImageView) headView.findViewById(calberia.app.zsqd.R.id.downImageView1);
        downImageView2 = (RoundedImageView) headView.findViewById(calberia.app.zsqd.R.id.downImageView2);
        downImageView3 = (RoundedImageView) headView.findViewById(calberia.app.zsqd.R.id.downImageView3);
        downImageView4 = (RoundedImageView) headView.findViewById(calberia.app.zsqd.R.id.downImageView4);
        downImageView5 = (RoundedImageView) headView.findViewById(calberia.app.zsqd.R.id.downImageView5);
        ll_second = (LinearLayout) headView.findViewById(calberia.app.zsqd.R.id.ll_second);

        initHeadData();

        queryArticalColl(contentId);

        queryArticalComment(contentId);

        onRefresh();
    }

    /**
     * Fills the header from the report, then creates the comment adapter and attaches the header
     * to it. It returns before creating the adapter when there is no report.
     */
    private void initHeadData() {
        if (newthingsBeanx == null) {
            LogUtil.e(TAG, "newthingsBeanx==null");
            return;
        }

        // A second photo switches to the multi-photo grid, with photo 1 in downImageView1.
        // Otherwise only photo 1 is shown in the large 16:9 view.
        if (!TextUtils.isEmpty(newthingsBeanx.getPhoto2())) {
            ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto(), downImageView1);
            ll_photos.setVisibility(View.VISIBLE);
            ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto2(), downImageView2);

            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto3())) {
                downImageView3.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto3(), downImageView3);
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the photos before it
                // keep the same width in their row.
                downImageView3.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto4())) {
                // The second row is shown only when there is a fourth photo; photo 5 is shown only
                // inside that row.
                ll_second.setVisibility(View.VISIBLE);
                downImageView4.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto4(), downImageView4);
            } else {
                downImageView4.setVisibility(View.INVISIBLE);
                ll_second.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto5())) {
                downImageView5.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto5(), downImageView5);
            } else {
                downImageView5.setVisibility(View.INVISIBLE);
            }
            downImageView.setVisibility(View.GONE);
        } else {
            ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto(), downImageView);
            ll_photos.setVisibility(View.GONE);
            downImageView.setVisibility(View.VISIBLE);
        }

        //审核状态 0待审核 1审核通过 2审核失败
        if (TextUtils.isEmpty(newthingsBeanx.getBaoliaostatusdesc())) {
            if (newthingsBeanx.getBaoliaostatus() == 0) {
                tv_sign.setText("审核中");
            } else if (newthingsBeanx.getBaoliaostatus() == 1) {
                tv_sign.setText("已通过");
            } else if (newthingsBeanx.getBaoliaostatus() == 2) {
                tv_sign.setText("未通过");
            }
        } else {
            tv_sign.setText(newthingsBeanx.getBaoliaostatusdesc());
        }

        // The badge background follows the numeric status even when the server's description is
        // shown; other status values keep the layout's default background.
        if (newthingsBeanx.getBaoliaostatus() == 0) {
            tv_sign.setBackground(mContext.getDrawable(calberia.app.zsqd.R.drawable.shape_report_shenhezhong));
        } else if (newthingsBeanx.getBaoliaostatus() == 1) {
            tv_sign.setBackground(mContext.getDrawable(calberia.app.zsqd.R.drawable.shape_report_yitongguo));
        } else if (newthingsBeanx.getBaoliaostatus() == 2) {
            tv_sign.setBackground(mContext.getDrawable(calberia.app.zsqd.R.drawable.shape_report_weitongguo));
        }

        ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getAvatar(), iv_icon);
        ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto(), downImageView);
        if (!TextUtils.isEmpty(newthingsBeanx.getName())) {
            tv_name.setText(newthingsBeanx.getName());
        }
        if (!TextUtils.isEmpty(newthingsBeanx.getUser_location())) {
            tv_location.setText(newthingsBeanx.getUser_location());
        }
        if (!TextUtils.isEmpty(newthingsBeanx.getTitle())) {
            tv_title.setText(newthingsBeanx.getTitle());
        }
        if (!TextUtils.isEmpty(newthingsBeanx.getTime())) {
            tv_report_time.setText(newthingsBeanx.getTime());
        }

        if (newthingsBeanx != null && newthingsBeanx.getCommentlist() != null && newthingsBeanx.getCommentlist().size() > 0) {
            ll_second_comment.setVisibility(View.GONE);
            CommentSecondadapter secondadapter = new CommentSecondadapter(newthingsBeanx.getCommentlist());
            rv_second_comment.setAdapter(secondadapter);
        } else {
            ll_second_comment.setVisibility(View.GONE);
        }

        // Starts with no data; the comment pages fill it later through setNewData and addData. It
        // passes 10 to openLoadMore and routes load-more requests to this activity.
        chatHomeAdapter = new ChatHomeAdapter(null);
        chatHomeAdapter.openLoadMore(10);
        LogUtil.e(TAG, "list集合为空了----");
        chatHomeAdapter.closeLoadAnimation();
        chatHomeAdapter.setOnLoadMoreListener(this);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLinearLayoutManager);

        recyclerview.setAdapter(chatHomeAdapter);

        // A view can have only one parent, so the header is detached from any earlier parent
        // before it is added as the adapter header; Android throws if a child that already has a
        // parent is added again.
        ViewParent parent = headView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(headView);
        }
        LogUtil.e(TAG, "addHeaderView");
        chatHomeAdapter.addHeaderView(headView);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_reportdetail;
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, so a later load-more asks for page 2.
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String datastr) {
                        swipeLayout.setRefreshing(false);
                        FavorBean2Response headerBean;

                        try {
                            headerBean = Utils.fromJson(datastr, FavorBean2Response.class);

                            // A non-empty first page replaces the adapter data. An empty or
                            // unparsable response leaves the list as it is, and an empty one goes
                            // on to request the next page.
                            if (headerBean != null && headerBean.getResult() != null &&
                                    headerBean.getResult().getList() != null && headerBean.getResult().getList().size() > 0) {

                                recyclerview.setVisibility(View.VISIBLE);

                                // After a submit, the list is rebuilt from this response. If no
                                // adapter exists yet, one is built here with the response list and
                                // wired up for load-more again.
                                if (isSubmitRefresh) {//提交评论后刷新
                                    if (chatHomeAdapter == null) {
                                        chatHomeAdapter = new ChatHomeAdapter(mContext, headerBean.getResult().getList(), false, false, false);
                                        chatHomeAdapter.openLoadMore(headerBean.getResult().getList().size());
                                        chatHomeAdapter.closeLoadAnimation();
                                        recyclerview.setAdapter(chatHomeAdapter);
                                        chatHomeAdapter.setOnLoadMoreListener(ReportDetailActivity.this);
                                    } else {
                                        chatHomeAdapter.setNewData(headerBean.getResult().getList());
                                        chatHomeAdapter.openLoadMore(headerBean.getResult().getList().size());
                                        // Removes the end-of-list footer a previous load left
                                        // behind, because fresh data means there may be more
                                        // pages.
                                        chatHomeAdapter.removeAllFooterView();
                                    }
                                } else {
                                    recyclerview.setVisibility(View.VISIBLE);
                                    chatHomeAdapter.setNewData(headerBean.getResult().getList());
                                    chatHomeAdapter.closeLoadAnimation();
                                    chatHomeAdapter.openLoadMore(headerBean.getResult().getList().size());

                                    chatHomeAdapter.removeAllFooterView();
                                }

                                // Position 0 is the report header, so position 1 is the newest
                                // first comment; the flag is cleared only after the scroll is
                                // posted to the UI thread.
                                if (isSubmitRefresh && chatHomeAdapter.getItemCount() > 0) {
                                    //滑动到最上边
                                    Utils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerview.scrollToPosition(1);
                                            isSubmitRefresh = false;
                                        }
                                    });
                                }

                            } else {
                                // An empty page 1 is followed at once by a request for page 2, and
                                // an empty result there adds the end-of-list footer.
                                onLoadMoreRequested();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Rolls the counter back so that the next load-more asks for the same page
                        // again instead of skipping it.
                        page--;
                        if (chatHomeAdapter != null) {
                            chatHomeAdapter.loadComplete();
                            loadCompleteView();
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "加载更多的数据:" + response);
                        FavorBean2Response headerBean;
                        try {
                            headerBean = Utils.fromJson(response, FavorBean2Response.class);

                            if (headerBean != null && headerBean.getResult() != null && headerBean.getResult().getList() != null && headerBean.getResult().getList().size() > 0) {
                                // Appends rather than replaces, so pages pile up in order until a
                                // page comes back empty.
                                chatHomeAdapter.addData(headerBean.getResult().getList());
                            } else {
                                chatHomeAdapter.loadComplete();
                                loadCompleteView();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is treated the same as an empty page: loading ends
                            // and the end-of-list footer is shown.
                            if (chatHomeAdapter != null) {
                                chatHomeAdapter.loadComplete();
                                loadCompleteView();
                            }
                        }
                    }
                });

    }

    /**
     * Shows the "no more comments" footer. Inflating once and removing all footers first keeps
     * exactly one footer, and detaching it from its old parent lets the same view be added again.
     */
    private void loadCompleteView() {
        if (null == notLoadingView) {
            notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
        }

        chatHomeAdapter.removeAllFooterView();

        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        chatHomeAdapter.addFooterView(notLoadingView);
    }

    /**
     * Empty text only shows a toast. A logged-in user's text is posted as a comment, and a
     * logged-out user is sent to the login screen.
     */
    private void submitComment(String data) {
        if (TextUtils.isEmpty(data)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<>();
                LogUtil.i(TAG, data + "youyouyou");

                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", newthingsBeanx.getTitle());
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("item_gid", contentId);

                /**
                 * 评论内容处理：去掉回复对象的名称前缀
                 */
                if (!TextUtils.isEmpty(commentName) && data.startsWith(commentName)) {
                    // Removes everything up to the first colon when the text starts with the reply
                    // prefix. Example: commentName "Tom" and data "Tom:hi" send "hi". Without a
                    // colon, indexOf returns -1, so substring(0) keeps the whole text.
                    data = data.substring(data.indexOf(":") + 1);
                }
                params.put("content", data);
                params.put("parent", secondComment);
                // The same fixed site value is sent with the collection query below.
                params.put("site", "123");

                Utils.OkhttpPost()
                        .url(NetApi.URL_COMMENT)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(Call call, String result) {
                                // The input is cleared and the keyboard hidden on any server
                                // reply, whether the server accepted the comment or not.
                                et_comment.setText("");
                                et_comment.clearFocus();
                                Utils.hideSoftInput(ReportDetailActivity.this, et_comment);

                                int errcode = Utils.getErrcode(result);
                                String errMsg = Utils.getErrMsg(result);
                                showToast(errMsg);

                                // Code 1 is success: the reply target is reset, page 1 is reloaded
                                // and other screens are told through CommentSucEvent. The flag is
                                // read only when the refresh response arrives.
                                if (errcode == 1) {
                                    secondComment = "";
                                    onRefresh();
                                    isSubmitRefresh = true;
                                    EventBus.getDefault().post(new CommentSucEvent(1));
                                }
                                // Runs on every reply, so the count badge follows the server even
                                // when the submit was rejected.
                                queryArticalComment(contentId);
                            }
                        });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }

            // Runs after both the submit path and the login redirect, and also when the text is
            // empty.
            Utils.toggleSoftInput(this);
        }
    }

    /**
     * Fetches the comment count for the count badge. It hides the badge when the count is missing,
     * "0", or the request or parsing fails; an empty result list throws inside the try and also
     * hides it.
     */
    private void queryArticalComment(String itemid) {
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", itemid)
                .addParams("parents", "0")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        tv_message_count.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call call, String resulet) {
                        try {
                            ArticalInfoResponse dataResponse = Utils.fromJson(resulet, ArticalInfoResponse.class);
                            if (dataResponse.getResult().get(0) != null) {
                                if (TextUtils.isEmpty(dataResponse.getResult().get(0).getCommentnum()) || dataResponse.getResult().get(0).getCommentnum().equals("0")) {
                                    tv_message_count.setVisibility(View.GONE);
                                } else {
                                    tv_message_count.setVisibility(View.VISIBLE);
                                    tv_message_count.setText(dataResponse.getResult().get(0).getCommentnum() + "");
                                }
                            } else {
                                tv_message_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            tv_message_count.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Asks whether the current session has collected this report. An empty id sends no request at
     * all.
     */
    private void queryArticalColl(String mItemId) {
        if (TextUtils.isEmpty(mItemId)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        params.put("GlobalID", mItemId);
        params.put("site", "123");
        Utils.OkhttpGet()
                .url(NetApi.ARTICAL_IS_COLLECTION)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    // A failed request leaves the icon and the flag as they were.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String result) {
                        // Only code 1 counts as collected; any other code, including one from a
                        // reply that could not be read, shows the icon as not collected.
                        int status = Utils.getErrcode(result);
                        if (status == 1) {
                            is_artical_collect = true;
                            shareUtils.setCollectTrue(is_artical_collect);
                            iv_collect.setImageResource(calberia.app.zsqd.R.mipmap.collection_choosed);
                        } else {
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                            iv_collect.setImageResource(calberia.app.zsqd.R.mipmap.collection_unchoosed);
                        }
                    }
                });
    }


    /**
     * The back button finishes the page. The comment entry opens the comment popup only for a
     * logged-in user and sends everyone else to the login screen.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == calberia.app.zsqd.R.id.news_detail_back) {//返回
            finish();
        } else if (id == calberia.app.zsqd.R.id.rl_search) {
            LogUtil.e(TAG, "rl_search");
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                doComment("");
            } else {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        }
        // Every click is reported to Sensors Data tracking, whatever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the comment input popup; only item position 0 submits its text, and other positions
     * are ignored.
     */
    private void doComment(String title) {
        CommentPuPopPhotodetail popPhotodetail = new CommentPuPopPhotodetail(mContext);
        popPhotodetail.showWindow();
        popPhotodetail.setOnItemClickListener(new CommentPuPopPhotodetail.ItemClickListener() {
            @Override
            public void OnItemClick(int position, String path) {
                switch (position) {
                    case 0:
                        LogUtil.e(TAG, "content==" + path);
                        submitComment(path);
                        break;
                }
            }
        });
    }


    //接受登录或退出登录的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean message) {
        // The collection state belongs to the session, so it is asked for again whenever the user
        // logs in or out.
        if ("login_success".equals(message.getMsg()) || "logout_success".equals(message.getMsg())) {
            queryArticalColl(contentId);//查询收藏
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in init so that no more login events reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
