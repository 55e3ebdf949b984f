/*
 * Shows one community post as a header above a paged, pull-to-refresh list of its comments, and
 * lets the user comment, reply, like comments, share and bookmark the post. The post arrives as a
 * serialized NewsBean in the launching Intent; init derives itemid from it, and every network call
 * is keyed by that id. Startup order matters: init builds the views and adapter, then initView
 * fills the header and calls onRefresh to load page 1, and later pages come through
 * onLoadMoreRequested. Results come back through OkHttp-style string callbacks that update shared
 * fields such as page, is_artical_collect and the selected like target. EventBus login and like
 * events trigger a fresh load of the comment count or the list.
 */
package tide.juyun.com.ui.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.adapter.CommunityItemAdapter;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.PhotoBean;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Acts as the click listener for the back, submit, share, comment-count and bookmark views, as the
 * SwipeRefreshLayout listener, and as the adapter's load-more listener.
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "CommunityDetailActivity";
    TextView news_detail_top_title;
    ImageView iv_collect;
    ImageView iv_commnet;
    TextView tv_message_count;
    LinearLayout ll_comment;

    RelativeLayout loadingView;
    EditText et_comment;

    /**
     * Read from the Intent in init; every other method dereferences it, so the launching Intent
     * must carry a "newsBean" extra.
     */
    NewsBean newsBean = null;
    private String SecondComment = "";
    private String CommentName = "";
    /**
     * Key of the post for every request: the bean's global id, or its numeric id with "0" appended
     * when that is empty.
     */
    String itemid = "";
    String content = "";
    String share_title = "";
    String share_image = "";
    String share_content = "";
    GoodView mGoodView;
    /**
     * Mirrors the server's bookmark state for this post; doCollect and the favor button use it to
     * choose between adding and deleting.
     */
    private boolean is_artical_collect = false;
    String type;
    String channelid;

    private ProgressDialog dialog;

    private AlertDialog finishAlert;
    private String allowcomment = "";
    ShareUtils shareUtils;
    private RecyclerView rv_photos;
    RecyclerView recyclerview;
    private PopupWindow mPopWindow;
    private TextView tv_name;
    private TextView tv_sign;
    private TextView tv_comment;
    private TextView tv_time;
    private ImageView iv_sign_top;
    private CirclePhoto iv_icon;
    /**
     * Filled only by getRefreshData, which replaces the list when the server returns at least one
     * item; the adapter keeps its own data.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    private View headView;
    private ChatHomeAdapter chatHomeAdapter;
    private LinearLayoutManager mCartLinearLayoutManager;
    /**
     * Comment page currently loaded; reset to 1 on refresh, raised before each load-more request
     * and lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Set after a comment is posted so the next successful refresh scrolls to the top of the
     * comments; the refresh clears it again.
     */
    private boolean isSubmitRefresh;
    /**
     * Global id of the comment being replied to; set by the reply button, sent as "parent" on
     * submit and cleared after a successful post.
     */
    private String secondComment = "";
    private String commentName = "";
    /**
     * Comment and count view captured at the moment a like is tapped and used when the like
     * response arrives; a second tap before that response replaces both, so the count update lands
     * on the later target.
     */
    private FavorBean2 mSelectFavorBean;
    private TextView myZanView;
    /**
     * Inflated once and reused as the "no more comments" footer for every load-more outcome that
     * ends paging.
     */
    private View notLoadingView;

    /**
     * 新闻的URL
     */
    private String url = "";

    /**
     * Its spinner is stopped in every branch of onRefresh, including empty data and parse
     * failures, so it never stays spinning after a response.
     */
    SwipeRefreshLayout swipeLayout;

    /**
     * Must run before initView: it reads the post from the Intent and creates the header views and
     * adapter that initView fills.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(this);
        loadingView.setVisibility(View.GONE);
        shareUtils = new ShareUtils(this);
        EventBus.getDefault().register(this);

        MyApplication.getInstance().registerActivity(this);
        // A missing extra leaves newsBean null, and the next line then throws.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");

        url = newsBean.getShareurl();
        itemid = newsBean.getGlobalID();
        // Fallback id, for example a post with id 42 and no global id gets itemid "420".
        if (TextUtils.isEmpty(itemid)) {
            itemid = newsBean.getId() + "0";
        }
        share_content = newsBean.getContent();
        // The first photo becomes the share thumbnail; with no photos share_image keeps its empty
        // default.
        if (newsBean.getPhotos() != null && newsBean.getPhotos().size() > 0) {
            share_image = ((PhotoBean) newsBean.getPhotos().get(0)).getPhoto();
        }
        share_title = newsBean.getTitle();
        System.out.println("=================dodododod");

        // The keyboard's Send action submits the comment just like the submit button, then empties
        // and unfocuses the field.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submitComment();
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                // Returning false lets the system still run its own handling of the editor action.
                return false;
            }
        });
        // Both queries run before the header views exist because they only touch the bookmark icon
        // and the comment-count badge.
        queryArticalColl(itemid);
        queryArticalComment(itemid);

        // The post is shown as a header view inside the comment list, so it scrolls with the
        // comments and takes adapter position 0.
        headView = View.inflate(mContext, R.layout.item_communitylist, null);
        iv_icon = (CirclePhoto) headView.findViewById(R.id.iv_icon);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_sign = (TextView) headView.findViewById(R.id.tv_sign);
        tv_comment = (TextView) headView.findViewById(R.id.tv_comment);
        rv_photos = (RecyclerView) headView.findViewById(R.id.rv_photos);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);
        iv_sign_top = (ImageView) headView.findViewById(R.id.iv_sign_top);
        // The sign label and top badge of the shared item layout are not used for a detail header.
        tv_sign.setVisibility(View.GONE);
        iv_sign_top.setVisibility(View.GONE);
        news_detail_top_title.requestFocus();
        swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue, com.zxinglib.R.color.colorAccent);
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        // Starts with no data; onRefresh fills it with setNewData.
        chatHomeAdapter = new ChatHomeAdapter(null);
        chatHomeAdapter.closeLoadAnimation();
        recyclerview.setAdapter(chatHomeAdapter);
        // The header must be added before data arrives so comment rows always start at position 1,
        // which onRefresh relies on when scrolling.
        chatHomeAdapter.addHeaderView(headView);
        chatHomeAdapter.setOnLoadMoreListener(this);
        news_detail_top_title.setText("正文详情");
    }

    /**
     * Fills the header from newsBean and then starts the first page load; it depends on the views
     * built in init.
     */
    @Override
    public void initView() {
        Utils.loadingImage(iv_icon, newsBean.getAvatar());
        tv_name.setText(TextUtils.isEmpty(newsBean.getUserName()) ? "" : newsBean.getUserName());
        if (TextUtils.isEmpty(newsBean.getContent())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setText(newsBean.getContent());
        }
        if (TextUtils.isEmpty(newsBean.getDate())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setText(newsBean.getDate());
        }
        // Post photos are laid out three per row inside the header.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        CommunityItemAdapter adapter = new CommunityItemAdapter(newsBean.getPhotos());
        rv_photos.setAdapter(adapter);
        rv_photos.setLayoutManager(manager);

        // The bottom comment bar is hidden only when allowcomment equals "1".
        if (allowcomment.equals("1")) {
            ll_comment.setVisibility(View.GONE);
        }
        // The first comment page is loaded here rather than in init, after the header has been
        // filled.
        onRefresh();
    }

    /**
     * Fetches the comment list for contentId and stores it in mlist only when the result holds at
     * least one item; errors show a toast and parse failures are only printed.
     */
    private void getRefreshData(String contentId) {
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("获取评论列表失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        FavorBean2Response response;
                        try {
                            response = Utils.fromJson(s, FavorBean2Response.class);
                            if (response.getResult().getList() != null && response.getResult().getList().size() > 0) {
                                mlist = response.getResult().getList();
                             }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reloads comments from page 1, replacing the adapter's data; also called after a successful
     * post and on a DianZanEvent.
     */
    @Override
    public void onRefresh() {
        // Reset before the request so a later load-more continues from page 2.
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常，刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        FavorBean2Response response;
                        try {
                            response = Utils.fromJson(s, FavorBean2Response.class);
                            // An empty or missing list stops the spinner but leaves whatever the
                            // adapter already shows.
                            if (response == null || response.getResult().getList() == null || response.getResult().getList().size() <= 0) {
                                swipeLayout.setRefreshing(false);
                            } else {
                                recyclerview.setVisibility(View.VISIBLE);
                                // setNewData replaces all rows, so pages loaded earlier are
                                // dropped.
                                chatHomeAdapter.setNewData(response.getResult().getList());
                                // The page size of this first page is passed to the adapter when
                                // load-more is enabled, for example 10 rows here means later pages
                                // are expected in tens.
                                chatHomeAdapter.openLoadMore(response.getResult().getList().size());
                                // Clears a "no more" footer left by an earlier load-more so paging
                                // can resume.
                                chatHomeAdapter.removeAllFooterView();
                                swipeLayout.setRefreshing(false);

                                // Runs only after a comment was posted; item count includes the
                                // header, so it is above zero whenever the adapter holds rows.
                                if (isSubmitRefresh && chatHomeAdapter.getItemCount() > 0) {
                                    Utils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Position 1 is the first comment, just below the post
                                            // header at position 0.
                                            recyclerview.scrollToPosition(1);
                                            isSubmitRefresh = false;
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }
    /**
     * Requests the next page and appends it; the footer handling below ends paging when nothing
     * more comes back.
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, for example from 1 to 2, so the request asks for the
        // next page.
        page++;
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the increment, for example 2 back to 1, so the next attempt asks
                        // for the same page again.
                        page--;
                        chatHomeAdapter.showLoadMoreFailedView();
                        showToast("网络异常，加载失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "加载更多的数据:" + s);
                        FavorBean2Response response;
                        try {
                            response = Utils.fromJson(s, FavorBean2Response.class);
                            // An empty or unparsable page is treated as the end of the list and
                            // shows the footer.
                            if (response == null || response.getResult().getList() == null || response.getResult().getList().size() <= 0) {
                                chatHomeAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);

                                }
                                chatHomeAdapter.removeAllFooterView();
                                chatHomeAdapter.addFooterView(notLoadingView);

                            } else {
                                // addData appends after the rows already shown and keeps the
                                // header at position 0.
                                chatHomeAdapter.addData(response.getResult().getList());
                            }
                        } catch (Exception e) {
                            // A parse failure ends paging the same way as an empty page.
                            e.printStackTrace();
                            chatHomeAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);

                            }
                            chatHomeAdapter.removeAllFooterView();
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }
                    }
                });

    }
    @Override
    public void initData() {

    }

    /**
     * Wires pull-to-refresh and the row taps: opening a thread, liking a comment and replying to
     * it.
     */
    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only comments that already have replies open the second-level thread screen,
                // which gets the comment, its global id and the post's share URL and title.
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {
                    Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("url", url);
                    intent.putExtra("title", share_title);
                    intent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());
                    intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    // Like button: the bean and the count view are stored in fields first because
                    // the network callback needs them later.
                    case R.id.iv_video_zan:
                        mSelectFavorBean = (FavorBean2) chatHomeAdapter.getItem(position);
                        // The count label is a sibling of the like icon, found through their
                        // shared parent.
                        myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                        doDianZan(view,((FavorBean2) adapter.getItem(position)).getGlobalID(),((FavorBean2) adapter.getItem(position)).getId());

                        break;

                    // Reply button: records which comment is the parent and pre-fills the input
                    // with an "@name:" prefix.
                    case R.id.tv_replay:
                        secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                        // Always starts with "@", so the check below always passes and the prefix
                        // is always written into the field.
                        commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                        if (!commentName.equals("")) {
                            et_comment.setText(commentName);
                            Utils.toggleSoftInput(CommunityDetailActivity.this);
                            et_comment.requestFocus();
                            et_comment.setSelection(et_comment.getText().length());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void doDianZan(final View view, String globalid, String id) {
        // Sends a like for the comment with its global id and document id plus the session and
        // device id, sent as both deviceid and serial. On errcode 1 it animates the icon and
        // updates the count in the mSelectFavorBean and myZanView held when it was called, so those
        // fields must be set before calling; errors only show a toast.
        final TextView zanView = myZanView;
        final FavorBean2 favorBean = mSelectFavorBean;
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id", globalid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", id)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .addParams("serial", DeviceInfoUtils.getDeviceId(this)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(Call call, String s) {
                if (Utils.getErrcode(s) == 1) {
                    good(view);
                    // An empty label means no likes were shown yet, so it simply becomes "1".
                    if (!TextUtils.isEmpty(zanView.getText())) {
                        favorBean.setZancount(favorBean.getZancount() + 1);
                        // When the server's description holds "w", that abbreviated text is shown
                        // unchanged; otherwise the incremented number is shown, for example 7
                        // becomes 8.
                        if (!TextUtils.isEmpty(favorBean.getZancount_desc()) &&  favorBean.getZancount_desc().contains("w")){
                            zanView.setText(""+favorBean.getZancount_desc());
                        }else {
                            zanView.setText(""+favorBean.getZancount());
                        }
                    } else {
                        zanView.setText("1");
                    }
                }
            }
        });
    }

    /**
     * Marks a like as done on the tapped icon and floats a "+1" over it; the view must be an
     * ImageView.
     */
    public void good( View view){
        ((ImageView) view).setImageResource(R.mipmap.ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_webandrecycler;
    }

    /**
     * Handles the activity's own buttons; three share ids from different layouts all open the same
     * share panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
            case R.id.tv_submit:
                submitComment();
                et_comment.setText("");
                et_comment.clearFocus();
                break;
            case R.id.bt_share_pop:
            case R.id.btn_share:
            case com.chad.librarywl.R.id.iv_share:
                doShare();
                break;
            case R.id.rL_message_counnt:
                jumpToCommentDetail();
                break;
            // When the post is already bookmarked this deletes the bookmark; otherwise a
            // logged-out user is sent to the login screen.
            case R.id.btn_favor:
                if (is_artical_collect) {
                    deleteCollect();
                } else {
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                        params.put("username", SharePreUtil.getString(mContext, "username", ""));
                        params.put("gid", itemid);
                        if (CommonUtils.isNull(channelid)) {
                            channelid = "1167996";
                        }

                        params.put("channelid", channelid);
                        params.put("type", type);
                        doCollect();
                    } else {
                        Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, LoginNewActivity.class));
                    }
                }
                break;
            case R.id.iv_collect:
                doCollect();
                break;
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击评论列表
     */
    public void jumpToCommentDetail() {
        // Opens the first-level comment screen for the whole post, passing the same NewsBean.
        Intent intent = new Intent(mContext, CommentFirDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        mContext.startActivity(intent);
    }


    /**
     * Posts the text in et_comment as a comment on the post, or as a reply when secondComment
     * holds a parent id. Blank input only shows a toast, and a logged-out user is sent to login.
     * After a successful post the list refreshes and scrolls to the top; the comment count is
     * re-queried after every response.
     */
    private void submitComment() {
        // The blank check uses trimmed text, but the text sent keeps its surrounding spaces.
        if (!et_comment.getText().toString().trim().equals("")) {
            // Callers clear et_comment right after this method returns, so the text must be copied
            // now.
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                System.out.println(SecondComment + "ninini------Content=" + content);


                LogUtil.i(TAG, content + "youyouyou");
                if (content.startsWith(CommentName) && !"".equals(SecondComment)) {
                    params.put("parent", SecondComment);
                }
                String subStringBySign = Utils.getSubStringBySign(url, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", subStringBySign);
                params.put("itemid", itemid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemid);
                // Drops the "@name:" reply prefix, for example "@Lee:thanks" becomes "thanks".
                // Text without the prefix is not sent as a reply.
                String parent = "";
                if (content.startsWith(commentName)) {
                    parent = secondComment;
                    content = content.substring(commentName.length());
                }

                params.put("content", content);
                // This later put replaces any parent set above; for a comment that is not a
                // reply, it is empty.
                params.put("parent", parent);
                params.put("site", "123");
                Utils.OkhttpPost()
                        .url(NetApi.TOPIC_COMMENT)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(Call call, String s) {
                                int code = Utils.getErrcode(s);
                                String message = Utils.getErrMsg(s);
                                showToast(message);
                                LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !content.equals(CommentName)) + "");
                                // The server message is shown as a toast for both success and
                                // failure codes.
                                if (code == 1) {
                                    isSubmitRefresh = true;
                                    secondComment="";
                                    onRefresh();
                                }
                                // Runs for every response so the comment-count badge follows the
                                // server.
                                queryArticalComment(itemid);
                            }
                        });
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
            // Runs for both the logged-in and logged-out cases.
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * 查询当前的内容是否已经被收藏
     *
     * @param mItemId
     */
    private void queryArticalColl(final String mItemId) {
        // Asks the server whether this post is bookmarked; nothing is sent for an empty id.
        if (!TextUtils.isEmpty(mItemId)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("GlobalID", mItemId);
            params.put("site", "123");
            Utils.OkhttpGet()
                    .url(NetApi.ARTICAL_IS_COLLECTION)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onResponse(Call call, String s) {
                            // errcode 1 means bookmarked; the share panel is told too so its
                            // bookmark entry matches the icon.
                            int errcode = Utils.getErrcode(s);
                            if (errcode == 1) {
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.collection_choosed);
                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(false);
                                iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                            }
                        }

                        // Errors are ignored, so the icon keeps its layout default.
                        @Override
                        public void onError(Call call, Exception e) {
                        }
                    });
        }
    }

    /**
     * 查询评论相关联的信息
     *
     * @param itemid
     */
    private void queryArticalComment(String itemid) {
        // Fetches the post's comment count with parents fixed to "0" and shows it in the badge
        // only when it is present and not "0".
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
                    public void onResponse(Call call, String s) {
                        ArticalInfoResponse articalInfoResponse;
                        try {
                            articalInfoResponse = Utils.fromJson(s, ArticalInfoResponse.class);
                            // Only the first result is read; an empty result list throws inside
                            // the try and is swallowed, leaving the badge unchanged.
                            if (articalInfoResponse.getResult().get(0) != null && !TextUtils.isEmpty(((ArticalInfoResponse.ArticalInfoBean) articalInfoResponse.getResult().get(0)).getCommentnum()) && !((ArticalInfoResponse.ArticalInfoBean) articalInfoResponse.getResult().get(0)).getCommentnum().equals("0")) {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText("" + ((ArticalInfoResponse.ArticalInfoBean) articalInfoResponse.getResult().get(0)).getCommentnum());
                            } else {
                                tv_message_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * Builds, stores in finishAlert and returns a prompt with one confirm button that just
     * dismisses it; the caller must show it.
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(message);
        ad.setTitle("提示");
        ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, arg1);
            }
        });

        finishAlert = ad.create();
        return finishAlert;
    }


    private ArrayList<String> mImageList = new ArrayList<String>();

    /**
     * 进入相册预览
     */
    private void launchPreviewActivity() {
        // Opens the photo preview at the first image, and does nothing when the list is empty.
        if (mImageList == null || mImageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", mImageList);
        intent.putExtra("position_extra", 0);
        startActivity(intent);
    }


    /**
     * 取消收藏
     */
    private void deleteCollect() {
        // Removes the bookmark on the server; local state and the icon change only when the server
        // returns code 1.
        Utils.OkhttpPost()
                .url(NetApi.DELETE_COLLECT_URL)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("item_gid", itemid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        int code = Utils.getErrcode(s);
                        String message = Utils.getErrMsg(s);
                        showToast(message);
                        if (code == 1) {
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                            iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                        }
                    }
                });

    }

    //    解注册eventbus
    @Override
    protected void onDestroy() {
        // Undoes what init registered: the EventBus subscriber and the activity's entry in the
        // application.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != et_comment) {
            et_comment.clearFocus();
        }
        MyApplication.getInstance().unregisterActivity(this);
    }

    /**
     * 分享
     */
    private void doShare() {
        // A share URL without "http" is treated as relative and prefixed with the home URL, for
        // example "/a/1.html" becomes the home URL followed by "/a/1.html".
        shareUtils.setParams(share_title, share_content, share_image, url.contains("http") ? url : NetApi.getHomeURL() + url);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle,
                                        String mContent, String url) {
                // The panel's MORE slot acts as the bookmark button rather than a share target.
                if (platform == SHARE_MEDIA.MORE) {//收藏
                    doCollect();
                } else {
                    ShareUtilsNew.onShare(platform, CommunityDetailActivity.this, mImage, mTitle, mContent, url, umShareListener);
                }
            }
        });

    }

    /**
     * 收藏功能
     */
    private void doCollect() {
        //判断是否收藏
        if (is_artical_collect) {
            // Toggles the bookmark: already bookmarked deletes it, otherwise a logged-in user adds
            // it and a logged-out user is sent to login.
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemid);
                // The URL is cut with the "\\?" sign, the same helper submitComment uses with
                // "userid".
                params.put("url",Utils.getSubStringBySign(url,"\\?") );
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                if (CommonUtils.isNull(channelid)) {
                    channelid = "1167996";
                }

                params.put("channelid", channelid);
                params.put("type", type);
                params.put("site", "123");
                // the session is kept out of the log
                HashMap<String, Object> logParams = new HashMap<String, Object>(params);
                // The logged copy drops the session; the request itself still sends it from
                // params.
                logParams.remove("session");
                LogUtil.e(TAG,"收藏请求参数=="+logParams.toString());
                // The icon and shared state change only when the server replies with code 1; any
                // other code only shows the server message.
                Utils.OkhttpGet()
                        .url(NetApi.URL_FAVOR)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("收藏失败");

                            }

                            @Override
                            public void onResponse(Call call, String s) {
                                int code = Utils.getErrcode(s);
                                String message = Utils.getErrMsg(s);
                                showToast(message);
                                if (code == 1) {
                                    is_artical_collect = true;
                                    shareUtils.setCollectTrue(is_artical_collect);
                                    iv_collect.setImageResource(R.mipmap.collection_choosed);
                                }

                            }
                        });
            } else {
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
        }
    }

    /**
     * Changes only the title used for sharing and comments, not the text shown in the top bar.
     */
    public void setTitle(String title) {
        share_title = title;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result forwarded to complete platform callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        System.out.println("====================");
    }

    /**
     * Opens the progress dialog when a share starts and closes it on success, error or cancel;
     * only an error also shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(CommunityDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------------");
        // Start and end use the same page label so the statistics service can pair them into one
        // visit.
        StatService.onPageStart(this, "社区详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "社区详情");
    }

    //注册一个监听让接收器可以接收到消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(final LoginEventBean loginEventBean) {
        // Login or logout can change what the server reports for this post, so the comment count
        // is fetched again.
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            queryArticalComment(itemid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(final DianZanEvent loginEventBean) {
        // A like event from elsewhere reloads the list from page 1 so like counts here match.
        if ("success".equals(loginEventBean.getMsg()) ||  "logout_success".equals(loginEventBean.getMsg())) {
            onRefresh();
        }
    }
}
