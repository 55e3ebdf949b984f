/*
 * Shows one community post with its comment thread: a header row with author, text, date and a
 * photo grid sits above a paged comment list, and a bottom bar lets the user comment, collect and
 * share. init reads the NewsBean from the intent, derives itemid, starts the collect-status and
 * comment-count queries, and builds the header and adapter. initView fills that header and calls
 * onRefresh, which loads page 1; onLoadMoreRequested appends later pages, and both share the page
 * counter and the adapter. submitComment posts a comment and, on success, sets isSubmitRefresh so
 * the next refresh scrolls to the first comment. is_artical_collect is shared by queryArticalColl,
 * doCollect and deleteCollect, and each of them mirrors it into ShareUtils and the collect icon.
 */
package listen.juyun.com.ui.activitys;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;
import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.adapter.CommunityItemAdapter;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.PhotoBean;
import listen.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.view.CirclePhoto;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles its own click dispatch, pull-to-refresh and adapter load-more callbacks, and receives
 * EventBus events while it is registered between init and onDestroy.
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private static final String TAG = "CommunityDetailActivity";

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.loadingView)
    RelativeLayout loadingView;

    /**
     * 标题栏
     */
    @BindView(R.id.news_detail_top_title)
    TextView news_detail_top_title;
    /**
     * 分享按钮
     */
    @BindView(R.id.iv_share)
    ImageView iv_commnet;
    /**
     * 收藏按钮
     */
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    /**
     * 评论数量栏
     */
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    /**
     * 留言输入栏
     */
    @BindView(R.id.et_comment)
    EditText et_comment;

    /**
     * Floating "+1" animation shown over the like icon after a like succeeds.
     */
    GoodView mGoodView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the first-level comments behind headView, so adapter position 0 is the header and the
     * first comment is at position 1.
     */
    private ChatHomeAdapter chatHomeAdapter;

    private LinearLayoutManager mCartLinearLayoutManager;
    private CirclePhoto iv_icon;
    private TextView tv_name;
    private TextView tv_sign, tv_comment, tv_time;

    private ImageView iv_sign_top;

    /**
     * Must arrive as the "newsBean" intent extra, because init reads its fields right away without
     * a null check.
     */
    NewsBean newsBean = null;
    /**
     * Read only by submitComment's prefix check and debug output; its initial value is empty.
     */
    private String SecondComment = "";
    private String CommentName = "";
    /**
     * Key for every request on this screen. It is the post's GlobalID, or its id with "0" appended
     * when that is empty, e.g. id 123 gives "1230".
     */
    String itemid = "";
    String content = ""; // 留言内容
    /**
     * 留言的标题title
     * */
    String share_title = "";
    /**
     * 分享的图片
     * */
    String share_image = "";
    /**
     * 分享的内容
     * */
    String share_content = "";
    /**
    * 是否收藏?
    * */
    private boolean is_artical_collect = false;

    /**
     * 赞的数目
     */
    private TextView myZanView;
    /**
     * 是否允许评论
     */
    private String allowcomment = "";
    /**
     * Receives the share parameters in doShare and the collect flag every time the collect state
     * changes.
     */
    ShareUtils shareUtils;
    private ProgressDialog dialog;
    private AlertDialog finishAlert;
    private PopupWindow mPopWindow;
    private ArrayList<FavorBean2> mlist = new ArrayList<FavorBean2>();
    /**
     * One-based page number for TOPIC_COMMENT_LIST. onRefresh resets it to 1, load-more increments
     * it before the request, and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Set after a comment posts successfully, and cleared once a refresh with data has scrolled
     * the list to the first comment.
     */
    private boolean isSubmitRefresh;
    /**
     * GlobalID of the comment being replied to, set by the reply button. submitComment sends it as
     * "parent" and resets it to empty after a successful post.
     */
    private String secondComment = "";
    private String commentName = "";
    /**
     * "No more comments" footer, inflated once and reused by every load-more path.
     */
    private View notLoadingView;
    private View headView;
    /**
     * Sent with collect requests; the collect paths fill it with a fixed default when it is null.
     */
    String channelid;

    /**
     * 分享的type
     * */
    String type;
    /**
     * Image paths passed to the preview screen; the preview does not start when the list is empty.
     */
    private ArrayList<String> mImageList = new ArrayList<String>();
    private RecyclerView rv_photos;
    /**
     * 文章在原网站的分享url
     * */
    private String url = "";

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_webandrecycler;
    }

    /**
     * Must run before initView, because initView fills the header views that are inflated here.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(this);
        loadingView.setVisibility(View.GONE);
        shareUtils = new ShareUtils(this);
        // Paired with the unregister in onDestroy so the @Subscribe methods stop receiving events
        // once the screen is gone.
        EventBus.getDefault().register(this);
        JSMyApplication.getInstance().registerActivity(this);
        // The cast relies on the extra being a NewsBean; a missing extra leaves null, and the next
        // line then fails.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");

        url = newsBean.getShareurl();
        // 获取当前新闻的itemid
        itemid = newsBean.getGlobalID();
        if (TextUtils.isEmpty(itemid)) {
            itemid = newsBean.getId() + "0";
        }
        share_content = newsBean.getContent();
        // Only the first photo becomes the share image; a post without photos keeps share_image
        // empty.
        if (newsBean.getPhotos() != null && newsBean.getPhotos().size() > 0) {
            share_image = ((PhotoBean) newsBean.getPhotos().get(0)).getPhoto();
        }
        share_title = newsBean.getTitle();

        System.out.println("=================dodododod");
        // Pressing the keyboard's send action submits the same way as the send button.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard first so it is not left open while the comment request is
                    // in flight.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Must run before the text is cleared, because submitComment reads the text;
                    // if the order were reversed it would always report an empty comment.
                    submitComment();
                    et_comment.setText("");
                    et_comment.clearFocus();
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs.
                return false;
            }
        });

        // 查询该文章的收藏和留言情况
        queryArticalColl(itemid);
        queryArticalComment(itemid);

        // Inflated without a parent because the adapter attaches it as a header row.
        headView = View.inflate(mContext, R.layout.jushi_item_communitylist, null);
        iv_icon = (CirclePhoto) headView.findViewById(R.id.iv_icon);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_sign = (TextView) headView.findViewById(R.id.tv_sign);
        tv_comment = (TextView) headView.findViewById(R.id.tv_comment);
        rv_photos = (RecyclerView) headView.findViewById(R.id.rv_photos);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);
        iv_sign_top = (ImageView) headView.findViewById(R.id.iv_sign_top);
        tv_sign.setVisibility(View.GONE);
        iv_sign_top.setVisibility(View.GONE);

        news_detail_top_title.requestFocus();
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        mCartLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mCartLinearLayoutManager);
        // Starts with no data; onRefresh supplies the first page through setNewData.
        chatHomeAdapter = new ChatHomeAdapter(null);
        chatHomeAdapter.closeLoadAnimation();
        recyclerview.setAdapter(chatHomeAdapter);
        // Adding the header shifts every comment down by one, which is why a refresh after posting
        // scrolls to position 1.
        chatHomeAdapter.addHeaderView(headView);
        chatHomeAdapter.setOnLoadMoreListener(this);
        news_detail_top_title.setText("正文详情");
    }

    /**
     * Fills the header from newsBean, hides empty text and date fields, lays the photos out three
     * per row, and then loads page 1.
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
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        CommunityItemAdapter communityItemAdapter = new CommunityItemAdapter(newsBean.getPhotos());
        rv_photos.setAdapter(communityItemAdapter);
        rv_photos.setLayoutManager(layoutManager);

        // The comment bar is hidden only when allowcomment equals "1"; its initial value is empty,
        // so the bar stays visible.
        if (allowcomment.equals("1")) {
            ll_comment.setVisibility(View.GONE);
        }
        onRefresh();
    }

    /**
     * Loads COMMENT_LIST for the given id into mlist. It does not touch the adapter, so nothing on
     * screen changes.
     */
    private void getRefreshData(String itemid) {
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取评论列表失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // A non-empty list replaces mlist, and an empty one keeps the previous
                            // contents. A null parse result throws, and the catch below absorbs
                            // it.
                            if (favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                                mlist = favorBean2Response.getResult().getList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Reloads page 1 and replaces the adapter data. Pull-to-refresh, initView, a successful
     * comment and a like event all call it.
     */
    @Override
    public void onRefresh() {

        // Resetting the page here means the next load-more asks for page 2, whatever was loaded
        // before.
        page = 1;

        Utils.OkhttpGet()
                .url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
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
                            final FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // An empty or missing list counts as "nothing new": the old rows stay
                            // and only the spinner stops.
                            if (favorBean2Response != null && favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                chatHomeAdapter.setNewData(favorBean2Response.getResult().getList());
                                // Re-enables load-more, using the number of items this page
                                // returned.
                                chatHomeAdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                                // Clears any "no more comments" footer left by an earlier
                                // load-more that reached the end.
                                chatHomeAdapter.removeAllFooterView();
                                swipeLayout.setRefreshing(false);
                                // Runs only when this refresh follows a successful post, and only
                                // when rows exist.
                                if (isSubmitRefresh && chatHomeAdapter.getItemCount() > 0) {
                                    Utils.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Position 1 is the first comment, because position 0
                                            // is the header.
                                            recyclerview.scrollToPosition(1);
                                            isSubmitRefresh = false;
                                        }
                                    });
                                }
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
     * Appends the next page. The page counter moves first, and the error path moves it back.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls the counter back so a retry asks for the same page, e.g. after a
                        // failed request for page 3 the counter is 2 again and the next attempt
                        // asks for 3.
                        page--;
                        chatHomeAdapter.showLoadMoreFailedView();
                        showToast("网络异常，加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "加载更多的数据:" + response);

                        try {
                            final FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                            if (favorBean2Response != null && favorBean2Response.getResult().getList() != null && favorBean2Response.getResult().getList().size() > 0) {

                                // A non-empty page is appended to the rows already shown.
                                chatHomeAdapter.addData(favorBean2Response.getResult().getList());

                            } else {
                                // An empty page is treated as the end of the list: loading stops
                                // and the "no more" footer is shown. The counter keeps the empty
                                // page's number.
                                chatHomeAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                                }
                                chatHomeAdapter.removeAllFooterView();
                                chatHomeAdapter.addFooterView(notLoadingView);
                            }
                        } catch (Exception e) {
                            // A parse failure ends loading the same way as an empty page.
                            e.printStackTrace();
                            chatHomeAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                            }
                            chatHomeAdapter.removeAllFooterView();
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }
                    }
                });
    }

    /**
     * Connects pull-to-refresh and the list's item and child clicks.
     */
    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only comments that already have replies open the second-level screen; a tap on
                // other rows does nothing.
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {
                    //点击一级评论时进入评论二级界面
                    Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("url", url);
                    intent.putExtra("title", share_title);
                    // The tapped comment's GlobalID becomes "secondComment" on the reply screen,
                    // and the whole comment goes along as "favorBean2".
                    intent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());
                    intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int id1 = view.getId();
                // Reply arms a reply: it stores the target's GlobalID and "@name:" prefix, writes
                // the prefix into the box, opens the keyboard and puts the cursor after the
                // prefix.
                if (id1 == R.id.tv_replay) {//回复
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                    if (commentName.equals("")) {
                        return;
                    }

                    et_comment.setText(commentName);
                    Utils.toggleSoftInput(CommunityDetailActivity.this);
                    et_comment.requestFocus();
                    et_comment.setSelection(et_comment.getText().length());
                } else if (id1 == R.id.iv_video_zan) {//点赞
                    // The like count TextView is a sibling of the tapped icon; it is kept in a
                    // field so doDianZan's callback can update it.
                    myZanView = ((TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count));
                    doDianZan(view, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId());
                }
            }
        });
    }

    /**
     * http方式点赞
     */
    private void doDianZan(final View view, String itemId, String id) {
        final TextView zanView = myZanView;
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id", itemId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", id)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(this))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only errcode 1 counts as success; any other code changes nothing on
                        // screen and shows no message.
                        if (Utils.getErrcode(response) == 1) {
                            good(view);
                            if (!TextUtils.isEmpty(zanView.getText())) {
                                // Adds one to the displayed count, e.g. "12" becomes "13"; an
                                // empty count becomes "1".
                                zanView.setText(Integer.parseInt(zanView.getText().toString().trim()) + 1 + "");
                            } else {
                                zanView.setText("1");
                            }
                        }
                    }

                });
    }


    /**
     * Marks the tapped icon as liked and plays the "+1" animation above it; the view must be an
     * ImageView.
     */
    public void good(View view) {
        ImageView zan = (ImageView) view;
        zan.setImageResource(R.mipmap.jushi_ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches clicks on the bound views by id: back, collect, share, send, opening the comment
     * list and the bottom-bar collect.
     */
    @Override
    @OnClick({R.id.news_detail_back, R.id.btn_favor, R.id.bt_share_pop,
            R.id.iv_share, R.id.btn_share,
            R.id.et_comment, R.id.rL_message_counnt, R.id.iv_collect})
    public void onClick(View v) {
        int id= v.getId();
        if (id == R.id.news_detail_back) {//返回
            finish();
        } else if (id == R.id.btn_favor) {//收藏
            // When the post is already collected, this branch removes the collect; otherwise it
            // goes on to the login check.
            if (is_artical_collect) {
                deleteCollect();
            } else {
                // 判断用户是否登录
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                    param.put("username", SharePreUtil.getString(mContext, "username", ""));
                    param.put("gid", itemid);

                    if (CommonUtils.isNull(channelid)) {
                        channelid ="1167996";
                    }
                    param.put("channelid", channelid);
                    param.put("type", type);
                    param.put("site", "53");
                    doCollect();
                } else {
                    // A user who is not logged in is sent to LoginActivity instead.
                    Toast.makeText(CommunityDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        } else if (id == R.id.bt_share_pop || id == R.id.iv_share || id == R.id.btn_share) {//分享
            // Several ids lead to the same share window.
            doShare();
        } else if (id == 2131493894) {
            // Send: the text is read by submitComment before the box is cleared, as on the
            // keyboard path.
            submitComment();
            et_comment.setText("");
            et_comment.clearFocus();
        } else if (id == R.id.rL_message_counnt) {
            jumpToCommentDetail();
        } else if (id == R.id.iv_collect) {//收藏
            doCollect();
        }
        // Reports every click to the analytics helper after it has been handled, whichever branch
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 看留言列表
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, CommentFirDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        mContext.startActivity(intent);
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Whitespace-only text counts as empty; non-empty text is kept untrimmed in content.
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> param = new HashMap<String, String>();
                System.out.println(SecondComment + "ninini" + "------" + "Content=" + content);

                LogUtil.i(TAG, content + "youyouyou");
                if (content.startsWith(CommentName)) {

                    if (!"".equals(SecondComment)) {
                        param.put("parent", SecondComment);
                    }
                }

                String url1 = Utils.getSubStringBySign(url, "userid");//去掉url的userid
                param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                param.put("title", share_title);
                param.put("url", url1);
                // The same id goes out both as "itemid" and as "item_gid".
                param.put("itemid", itemid);//itemid
                param.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                param.put("username", SharePreUtil.getString(mContext, "username", ""));
                param.put("item_gid", itemid);
                // Drops the "@name:" reply prefix, so it is not posted, e.g. "@Ann:hello" becomes
                // "hello". Text without the prefix is not sent as a reply.
                String parent = "";
                if (content.startsWith(commentName)) {
                    parent = secondComment;
                    content = content.substring(commentName.length());
                }
                param.put("content", content);//content
                // This later put replaces any "parent" set above; for a comment that is not a
                // reply, it is empty.
                param.put("parent", parent);
                param.put("site", "53");

                Utils.OkhttpPost().url(NetApi.TOPIC_COMMENT)
                        .params(param).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String msg = Utils.getErrMsg(response);
                        // The server's message is shown whether the post succeeded or not.
                        showToast(msg);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (msg != null && !content.equals(CommentName)) + "");
                        // 表示评论成功 这时候刷新列表
                        if (errcode == 1) {
                            // The flag must be set before onRefresh, so that refresh scrolls to
                            // the first comment.
                            isSubmitRefresh = true;
                            secondComment = "";
                            onRefresh();
                        }

                        // Runs after every response, including failures, so the count badge is
                        // refreshed each time.
                        queryArticalComment(itemid);
                    }
                });
            } else {
                // 用户未登录
                Toast.makeText(CommunityDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            // Runs for both the logged-in and logged-out paths to close the keyboard.
            Utils.toggleSoftInput(CommunityDetailActivity.this);
        } else {
            Toast.makeText(CommunityDetailActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *查询文章的收藏情况
     * @param globalID
     */
    private void queryArticalColl(String globalID) {
        if (!TextUtils.isEmpty(globalID)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            param.put("GlobalID", globalID);
            param.put("site", "53");
            GetBuilder getBuilder = Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION);
            getBuilder.params(param).build().execute(new StringCallback() {

                // A network error leaves the current collect state and icon as they are.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    int errcode = Utils.getErrcode(response);
                    if (errcode == 1) {
                        is_artical_collect = true;
                        shareUtils.setCollectTrue(is_artical_collect);
                        iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                    } else {

                        is_artical_collect = false;

                        shareUtils.setCollectTrue(false);
                        iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                    }

                }
            });
        }
    }

    /**
     * @param data 查询留言信息
     */
    private void queryArticalComment(final String data) {
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", data)
                .addParams("parents", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_message_count.setVisibility(View.GONE);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            ArticalInfoResponse articalInfoResponse = Utils.fromJson(response, ArticalInfoResponse.class);
                            // An empty result list makes get(0) throw; the catch below absorbs it
                            // and the badge keeps its last state.
                            if (articalInfoResponse.getResult().get(0) != null && ((ArticalInfoResponse.ArticalInfoBean) articalInfoResponse.getResult().get(0)).getCommentnum() > 0) {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText(((ArticalInfoResponse.ArticalInfoBean) articalInfoResponse.getResult().get(0)).getCommentnum() + "");
                            } else {
                                tv_message_count.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                        }

                    }
                });
    }

    /**
     * Builds an alert with a single confirm button that dismisses it and stores it in finishAlert;
     * the caller has to call show().
     */
    protected AlertDialog dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setTitle("提示");

        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = builder.create();
        return finishAlert;
    }

    /**
     * 启动图片预览界面
     */
    private void launchPreviewActivity() {
        if (mImageList == null || mImageList.isEmpty()) {
            return;
        }

        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", mImageList);
        intent.putExtra("position_extra", 0);
        startActivity(intent);
    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("item_gid", itemid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errCode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        if (errCode == 1) {
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(is_artical_collect);
                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                        }
                    }
                });
    }

    /**
     * Undoes the EventBus and application registration made in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (et_comment != null) {
            et_comment.clearFocus();
        }
        JSMyApplication.getInstance().unregisterActivity(this);
    }


    /**
     * 调用分享
     */
    private void doShare() {

        // The share window uses whatever title, text and image init captured, or the title set
        // through setTitle.
        shareUtils.setParams(share_title, share_content, share_image, url.contains("http") ? url : NetApi.getHomeURL() + url);
        shareUtils.shareWindow();
    }

    /**
     * 调用收藏
     */
    private void doCollect() {
        if (is_artical_collect) {
            deleteCollect();
        } else {
            // 判断用户是否登录
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("username", SharePreUtil.getString(mContext, "username", ""));
                param.put("item_gid", itemid);
                String url1 = Utils.getSubStringBySign(url, "\\?");//去掉url的参数部分

                param.put("url", url1);
                param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                param.put("title", share_title);
                if (CommonUtils.isNull(channelid)) {
                    channelid ="1167996";
                }
                param.put("channelid", channelid);
                param.put("type", type);
                param.put("site", "53");
                // Copies the parameters for the log line without the session value; the request
                // still sends the full map.
                HashMap<String, String> logParam = new HashMap<String, String>(param);
                logParam.remove("session");
                LogUtil.e(TAG, "收藏请求参数==" + logParam.toString());
                GetBuilder getBuilder = Utils.OkhttpGet().url(NetApi.URL_FAVOR);
                getBuilder.params(param).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        showToast("收藏失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errCode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        // Only errcode 1 marks the post as collected and switches the icon; the
                        // server message is shown in every case.
                        if (errCode == 1) {
                            is_artical_collect = true;
                            shareUtils.setCollectTrue(is_artical_collect);
                            iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                        }
                    }
                });
            } else {
                Toast.makeText(CommunityDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * 设置Title分享用的
     *
     * @param title
     */
    public void setTitle(String title) {
        share_title = title;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("====================");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------------");
        // Paired with StatService.onPause below so Baidu Mobile Statistics can time the page
        // visit.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    /**
     * Runs on the main thread; a login or logout re-queries the comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean event) {
        //处理事件
        String msg = event.getMsg();
        if ("login_success".equals(msg) || "logout_success".equals(msg)) {
            queryArticalComment(itemid);
        }
    }

    /**
     * A like event with "success" or "logout_success" reloads page 1 of the comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent event) {
        //处理事件
        String msg = event.getMsg();
        if ("success".equals(msg) || "logout_success".equals(msg)) {
            onRefresh();
        }
    }
}
