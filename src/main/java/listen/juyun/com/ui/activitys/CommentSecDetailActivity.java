/*
 * Shows one top-level comment, passed in as a serialized FavorBean2 extra, together with its
 * replies, and lets the user like comments and post replies. init reads the views and intent
 * extras and must run before initView, initData and initListener, because they all dereference
 * favorBean2 and mlist; initListener also uses chatHomeAdapter, so initData must run before it.
 * The first replies come from favorBean2.getReply(), and later pages are requested by
 * onLoadMoreRequested and appended to the adapter. Tapping a row's reply button stores
 * secondComment and commentName, which submitComment then sends as the parent and strips from the
 * typed text. Likes go through doDianZan, which flips the icon and adjusts the count label
 * according to the server's code.
 */
package listen.juyun.com.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.view.CirclePhoto;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CommentSecDetailActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {

    private static final String TAG = "CommentDetailActivity";

    RecyclerView lv_comment_second;

    TextView tv_message_count;

    TextView title_name;

    CirclePhoto iv_icon;

    TextView tv_name;

    TextView tv_comment;

    TextView tv_time;

    TextView tv_zan_count;

    SwipeRefreshLayout swipeLayout;

    EditText et_comment;

    ImageView iv_video_zan;

    RelativeLayout rL_message_counnt;

    TextView tv_whole_comment;

    /**
     * Count label of the reply row whose like icon was tapped last, looked up through the icon's
     * parent view in onItemChildClick.
     */
    private TextView myZanView;
    private ChatHomeAdapter chatHomeAdapter;
    /**
     * Reply list handed to ChatHomeAdapter in initData; init replaces the empty default with the
     * replies of favorBean2.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    /**
     * One-based page number for COMMENT_LIST. It is incremented before each load-more request and
     * decremented when the request fails, so the failed page is asked for again. For example, the
     * first load-more asks for page 2; after a network error page returns to 1, and the next
     * attempt again asks for 2.
     */
    private int page = 1;
    /**
     * Sent as item_gid with every posted comment; init fills it from the same "secondComment"
     * extra as secondComment.
     */
    private String item_id = "";
    private String content = "";
    private String share_title = "";
    private String contentId = "";
    private String shareUrl = "";
    private String commentName = "";
    /**
     * Sent as "parent" when posting. It starts as the intent extra and is replaced by the GlobalID
     * of a reply row when that row's reply button is tapped.
     */
    private String secondComment = "";
    GoodView mGoodView;
    /**
     * Top-level comment from the "favorBean2" extra; init and initView dereference it, so the
     * extra must be present.
     */
    private FavorBean2 favorBean2;
    private View notLoadingView;
    /**
     * From the "position" extra, -1 if absent; onLoadMoreRequested uses it as an index into the
     * response list.
     */
    private int position;
    /**
     * Sent as "docid" in every like request, both for the top-level comment and for replies.
     */
    private String videoid;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_commentdetail;
    }

    @Override
    public void init() {
        title_name = (TextView) findViewById(R.id.title_name);
        iv_icon = (CirclePhoto) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_zan_count = (TextView) findViewById(R.id.tv_zan_count);
        lv_comment_second = (RecyclerView) findViewById(R.id.lv_comment_second);
        tv_message_count = (TextView) findViewById(R.id.tv_message_count);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        et_comment = (EditText) findViewById(R.id.et_comment);
        rL_message_counnt = (RelativeLayout) findViewById(R.id.rL_message_counnt);
        iv_video_zan = (ImageView) findViewById(R.id.iv_video_zan);
        tv_whole_comment = (TextView) findViewById(R.id.tv_whole_comment);
        // These three clicks are routed to onClick, which distinguishes them by view id.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rL_message_counnt).setOnClickListener(this);
        findViewById(R.id.iv_video_zan).setOnClickListener(this);

        mGoodView = new GoodView(this);
        // 设置下拉刷新的颜色
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        //获取第一次评论的内容
        favorBean2 = (FavorBean2) getIntent().getSerializableExtra("favorBean2");
        position = getIntent().getIntExtra("position", -1);

        secondComment = getIntent().getStringExtra("secondComment");
        item_id = getIntent().getStringExtra("secondComment");
        LogUtil.e(TAG, "item_id->" + item_id + "secondComment->" + secondComment);
        share_title = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("url");
        videoid = getIntent().getStringExtra("videoid");
        // From here on mlist is the reply list of the top-level comment, and the header count and
        // adapter are based on it.
        mlist = favorBean2.getReply();
    }

    @Override
    public void initView() {
        tv_message_count.setVisibility(View.GONE);
        title_name.setText("评论详情");
        Utils.loadingImage(iv_icon, favorBean2.getAvatar());
        tv_name.setText(favorBean2.getUsername());
        tv_comment.setText(favorBean2.getContent());
        tv_time.setText(favorBean2.getDate());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        lv_comment_second.setLayoutManager(mLinearLayoutManager);
        // The header shows the number of replies in the list passed in, e.g. three replies give
        // "全部评论(3)". Later pages added by load-more do not update it.
        if (mlist != null && mlist.size() > 0) {
            //有评论
            tv_whole_comment.setText("全部评论(" + mlist.size() + ")");
        } else {
            tv_whole_comment.setText("全部评论");
        }
        tv_zan_count.setText(favorBean2.getZancount() + "");

        // A canzan value of 1 shows the already-liked icon; any other value shows the plain icon.
        if (favorBean2.getCanzan() == 1) {
            iv_video_zan.setImageResource(R.mipmap.jushi_ic_zan_done);
        } else {
            iv_video_zan.setImageResource(R.mipmap.jushi_ic_dianzan);
        }

        // With no replies the list is hidden, so only the top-level comment and the input remain.
        if (mlist.size() <= 0) {
            lv_comment_second.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        chatHomeAdapter = new ChatHomeAdapter(this, mlist, true, false, false);
        chatHomeAdapter.openLoadAnimation();
        chatHomeAdapter.openLoadMore(mlist.size());
        lv_comment_second.setAdapter(chatHomeAdapter);
        // The same listener is set again in initListener.
        chatHomeAdapter.setOnLoadMoreListener(this);

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        chatHomeAdapter.setOnLoadMoreListener(this);
        // Only the keyboard's send action submits. Returning false leaves the editor's default
        // handling of the action in place.
        et_comment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                submitComment("");
                // The field is cleared as soon as the request is started; the response handler
                // clears it again.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    et_comment.setText("");
                }
                et_comment.clearFocus();
            }
            return false;
        });

        lv_comment_second.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null) {
                    FavorBean2 favorBean = (FavorBean2) adapter.getItem(position);
                    if (favorBean.getReply().size() <= 0) {
                    }
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int viewId = view.getId();
                // The next submission uses this row as the parent, and the "@name:" prefix shown
                // to the user is stripped before sending.
                if (viewId == R.id.tv_replay) {
                    //点击回复，记录被回复的评论
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                } else if (viewId == R.id.iv_video_zan) {
                    // The count label is found as a sibling of the tapped icon inside the icon's
                    // parent, so the row layout must keep both under the same parent.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    // Likes the reply by its id with videoid as docid; the label found above is
                    // updated when the response arrives.
                    doDianZan(view, myZanView, videoid, ((FavorBean2) adapter.getItem(position)).getId());
                }
            }
        });
    }

    /**
     * Unlike feedback: resets the icon to the plain image and floats a blue "-1" over it. v must
     * be an ImageView.
     */
    public void good2(View v) {
        ((ImageView) v).setImageResource(R.mipmap.jushi_ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#00bdff"), 12);
        mGoodView.show(v);
    }

    /**
     * Sends a GET to DIANZHAN with the comment id, stored session, docid and device id. The server
     * toggles the like: code 1 means it is now liked and the label goes up by one, code 2 means it
     * was removed and the label goes down by one, and any other code shows the server message. For
     * example, a label of "5" becomes "6" on code 1 and "4" on code 2; an empty label becomes "1"
     * or "0".
     */
    private void doDianZan(View view, TextView tv_zan_count, String docId, String id) {
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id", id)
                .addParams("session", SharePreUtil.getString(mContext, "session_id",""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        int code = Utils.getErrcode(response);
                        Utils.getErrMsg(response);
                        if (code == 1) {
                            // Only the like path posts DianZanEvent; removing a like posts
                            // nothing.
                            EventBus.getDefault().post(new DianZanEvent("success"));
                            good(view);
                            if (!TextUtils.isEmpty(tv_zan_count.getText()) && tv_zan_count != null) {
                                int zanCount = Integer.parseInt(tv_zan_count.getText().toString().trim());
                                ++zanCount;
                                tv_zan_count.setText(zanCount + "");
                            } else {
                                tv_zan_count.setText("1");
                            }
                        } else if (code == 2) {
                            good2(view);
                            if (!TextUtils.isEmpty(tv_zan_count.getText()) && tv_zan_count != null) {
                                int zanCount = Integer.parseInt(tv_zan_count.getText().toString().trim());
                                --zanCount;
                                tv_zan_count.setText(zanCount + "");
                            } else {
                                tv_zan_count.setText("0");
                            }
                        } else {
                            showToast(Utils.getErrMsg(response));
                        }
                    }
                });

    }

    /**
     * Like feedback: swaps in the liked icon and floats a red "+1" over it. v must be an
     * ImageView.
     */
    public void good(View v) {
        ((ImageView) v).setImageResource(R.mipmap.jushi_ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(v);
    }

    /**
     * Only hides the spinner; no data is reloaded. submitComment's success path also calls this.
     */
    @Override
    public void onRefresh() {
        //在这里设置为停止刷新
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        String contentId = "";
        // The ContentID is preferred as the list key, and the global id is used only when
        // ContentID is empty.
        if (!TextUtils.isEmpty(favorBean2.getContentID())) {
            contentId = favorBean2.getContentID();
        } else if (!TextUtils.isEmpty(favorBean2.getGlobalid())) {
            contentId = favorBean2.getGlobalID();
        }
        page++;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams(
                        "globalid",
                        contentId)
                .addParams(
                        "page",
                        page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment made before the request, so the same page is
                        // requested on the next attempt.
                        --page;
                        chatHomeAdapter.loadComplete();
                        // The "no more comments" footer is inflated once and reused by all three
                        // ending paths.
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) lv_comment_second.getParent(), false);
                        }
                        chatHomeAdapter.removeAllFooterView();
                        // A view can have only one parent, so the footer is detached from any
                        // earlier container before it is added again.
                        ViewGroup parentView = (ViewGroup) notLoadingView.getParent();
                        if (parentView != null) {
                            parentView.removeView(notLoadingView);
                        }
                        chatHomeAdapter.addFooterView(notLoadingView);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "加载更多的数据:" + response);
                        try {
                            FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // A null response, a missing list or an empty list ends loading and
                            // shows the "no more" footer.
                            if (favorBean2Response == null || favorBean2Response.getResult().getList() == null || favorBean2Response.getResult().getList().size() <= 0) {
                                chatHomeAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) lv_comment_second.getParent(), false);
                                }
                                chatHomeAdapter.removeAllFooterView();
                                chatHomeAdapter.addFooterView(notLoadingView);
                                return;
                            }

                            // Appends the replies of the response entry at index position, the
                            // value taken from the intent.
                            chatHomeAdapter.addData(((FavorBean2) favorBean2Response.getResult().getList().get(position)).getReply());
                        } catch (Exception e) {
                            e.printStackTrace();
                            chatHomeAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) lv_comment_second.getParent(), false);
                            }
                            chatHomeAdapter.removeAllFooterView();
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }
                    }
                });
    }


    /**
     * The back area finishes, the send area posts a comment, and the top like icon likes the
     * top-level comment by its own id. Every click is then reported to Sensors Analytics.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_back) {
            finish();
        } else if (viewId == R.id.rL_message_counnt) {
            //发送评论
            submitComment(item_id);
        } else if (viewId == R.id.iv_video_zan) {
            doDianZan(v, tv_zan_count, videoid, favorBean2.getId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Requires non-blank text, otherwise only a toast is shown. A logged-out user gets a toast and
     * LoginActivity, and the text is kept. Otherwise it posts session, title, url, userid,
     * item_gid, content, parent and site as a form.
     */
    private void submitComment(String itemGid) {
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap params = new HashMap();
                LogUtil.i("CommentDetailActivity", content + "youyouyou");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", shareUrl);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("item_gid", item_id);
                // Removes the reply prefix up to the first colon. For example, with commentName
                // "@abc:" the text "@abc:hello" has its colon at index 4, so substring(5) sends
                // "hello".
                if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                params.put("content", content);
                params.put("parent", secondComment);
                params.put("site", "53");
                LogUtil.e("CommentDetailActivity", "参数是：" + params.keySet().toString());
                ((PostFormBuilder) Utils.OkhttpPost().url(NetApi.URL_COMMENT))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                // The input is cleared on any server response, not only on
                                // success.
                                et_comment.setText("");
                                int code = Utils.getErrcode(response);
                                String msg = Utils.getErrMsg(response);
                                showToast(msg);
                                if (code == 1) {
                                    onRefresh();
                                }
                            }
                        });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
            // Toggles the soft keyboard in both the logged-in and the login branch.
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends Baidu page timing with the same page name that onResume starts it with; the two
        // names must match for the page to be counted.
        StatService.onPageEnd(this, "二级评论列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "二级评论列表");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (et_comment != null) {
            et_comment.clearFocus();
        }
    }
}
