/*
 * Shows one comment with its replies, and lets the user reply, like comments and page in more
 * replies. init reads the parent comment bean and request data from the launching Intent. initView
 * fills the header from that bean, and initData builds the adapter over the bean's reply list.
 * initListener dereferences the adapter, so initData has to have run first. The reply target lives
 * in secondComment and commentName: a row's reply button overwrites them and submitComment reads
 * them. Likes go through doDianZan, where the server's message text decides whether the count goes
 * up or down.
 */
package tide.juyun.com.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

import listen.juyun.com.R;

import okhttp3.Call;

import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/**
 * Description:   二级评论列表
 */

public class CommentSecDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "CommentDetailActivity";
    EditText et_comment;
    SwipeRefreshLayout swipeLayout;
    RelativeLayout rL_message_counnt;
    TextView tv_message_count, tv_whole_comment;
    TextView tv_name;
    TextView tv_comment;
    TextView tv_time;
    TextView tv_zan_count;
    CirclePhoto iv_icon;
    RecyclerView lv_comment_second;
    ImageView iv_video_zan;
    /**
     * Starts empty, but init replaces it with the parent bean's own reply list, which is what
     * initView counts and what initData hands to the adapter.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    /**
     * Page index for COMMENT_LIST requests. It is advanced before each load-more and rolled back
     * on a network error, so after two successful loads it is 3.
     */
    private int page = 1;
    /**
     * Footer that is inflated the first time a load-more ends with no data or fails, then reused
     * for later endings.
     */
    private View notLoadingView;
    private ChatHomeAdapter chatHomeAdapter;
    /**
     * Sent as item_gid with every posted comment.
     */
    private String item_id = "", content = "";
    private String share_title = "";
    private String contentId = "";
    private String shareUrl = "";
    GoodView mGoodView;
    /**
     * favorBean2 is the top-level comment from the Intent and is dereferenced without a check in
     * init and initView. mSelectFavorBean records the reply row whose like icon was last tapped.
     */
    private FavorBean2 favorBean2,mSelectFavorBean;
    /**
     * Count view of the row last liked, found through the like icon's parent so that only that
     * row's number changes.
     */
    private TextView myZanView;
    private LinearLayoutManager mLinearLayoutManager;
    private String type;
    private String commentName = "";
    /**
     * Id sent as parent when posting. It starts as the Intent's secondComment extra and is
     * replaced by a row's global id when its reply button is tapped. It is also the last fallback
     * thread id for load-more.
     */
    private String secondComment = "";
    /**
     * Index from the Intent, or -1 when absent.
     */
    private int position;
    TextView title_name;

    @Override
    public void init() {
        mGoodView = new GoodView(this);
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        favorBean2 = (FavorBean2) getIntent().getSerializableExtra("favorBean2");
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position", -1);
        secondComment = getIntent().getStringExtra("secondComment");
        item_id = getIntent().getStringExtra("secondComment");
        LogUtil.e(TAG, "item_id->" + item_id + "secondComment->" + secondComment);
        share_title = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("url");
        // Replies shipped inside the parent bean (the thread's first page) are shown at once, until
        // onRefresh's answer replaces them; later pages come from onLoadMoreRequested.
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
        // The header first counts the bundled replies (the thread's first page); onRefresh, run from
        // initData, sets it to the thread's total.
        if (mlist != null && mlist.size() > 0) {
            tv_whole_comment.setText("全部评论(" + mlist.size() + ")");
        } else {
            tv_whole_comment.setText("全部评论");
        }
        tv_zan_count.setText("" + favorBean2.getZancount());
        // A getCanzan() value of 1 is treated as already liked and shows the filled icon; any
        // other value shows the plain one.
        if (favorBean2.getCanzan() == 1) {
            iv_video_zan.setImageResource(calberia.app.zsqd.R.mipmap.ic_zan_done);
        } else {
            iv_video_zan.setImageResource(calberia.app.zsqd.R.mipmap.ic_dianzan);
        }
        if (mlist.size() <= 0) {
            lv_comment_second.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Threads of type "baoliao" use the six-argument adapter constructor and hide the header's
        // like icon and count, so the parent cannot be liked from the header.
        if (type != null && type.equals("baoliao")) {
            chatHomeAdapter = new ChatHomeAdapter(this, mlist, true, false, false, false);
            iv_video_zan.setVisibility(View.GONE);
            tv_zan_count.setVisibility(View.GONE);
        } else {
            chatHomeAdapter = new ChatHomeAdapter(this, mlist, true, false, false);
        }
        chatHomeAdapter.openLoadAnimation();
        // Load-more is opened with the bundled reply count as its page size.
        chatHomeAdapter.openLoadMore(mlist.size());
        lv_comment_second.setAdapter(chatHomeAdapter);
        chatHomeAdapter.setOnLoadMoreListener(this);
        onRefresh();
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        chatHomeAdapter.setOnLoadMoreListener(this);
        // The keyboard's send action hides the keyboard, posts the text and clears the field.
        // Returning false still lets the IME run its default handling.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submitComment("");
                    // Clearing is safe here because submitComment has already read the text
                    // synchronously before its request goes out; a logged-out user keeps it.
                    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                        et_comment.setText("");
                    }
                    et_comment.clearFocus();
                }
                return false;
            }
        });
        lv_comment_second.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() <= 0) {
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case calberia.app.zsqd.R.id.iv_video_zan:
                        // The adapter row is liked here, not the header bean; its global id and id
                        // are what the server receives.
                        mSelectFavorBean = (FavorBean2) chatHomeAdapter.getItem(position);
                        myZanView = (TextView) ((View) (view.getParent())).findViewById(calberia.app.zsqd.R.id.tv_zan_count);
                        doDianZan(view, myZanView, ((FavorBean2) adapter.getItem(position)).getGlobalID(),
                                ((FavorBean2) adapter.getItem(position)).getId());
                        break;
                    // Tapping reply only sets the target. The next submission is posted under this
                    // row's global id, and the "@name:" prefix is remembered for stripping.
                    case calberia.app.zsqd.R.id.tv_replay:
                        secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                        commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                        break;
                }
            }
        });
    }

    /**
     * Toggles a like on the server, then updates the icon and count locally without refetching.
     * Errcode 1 with a message containing 取消 means the like was removed. Any other errcode-1
     * message means it was added. Other errcodes are shown as a toast.
     */
    private void doDianZan(final View view, final TextView tv_zan_count, String globalid, String id) {
        Utils.OkhttpGet().url(NetApi.DIANZHAN)
                .addParams("id", globalid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("docid", id)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).addParams("site", "123")
                .addParams("serial", DeviceInfoUtils.getDeviceId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    if (Utils.getErrcode(response) == 1) {
                        if (Utils.getErrMsg(response).contains("取消")) {
                            good2(view);
                            // The decrement is floored at 0: 5 becomes 4, 1 or 0 becomes 0, and an
                            // empty field becomes 0.
                            if (!TextUtils.isEmpty(tv_zan_count.getText()) && tv_zan_count != null) {
                                if (Integer.parseInt(tv_zan_count.getText().toString().trim()) > 1) {
                                    tv_zan_count.setText("" + (Integer.parseInt(tv_zan_count.getText().toString().trim()) - 1));
                                } else {
                                    tv_zan_count.setText("" + 0);
                                }
                            } else {
                                tv_zan_count.setText("" + 0);
                            }
                        } else {
                            good(view);
                            // The increment turns 4 into 5, and an empty field becomes 1. A
                            // non-numeric count throws into the catch below after the icon has
                            // already changed.
                            if (!TextUtils.isEmpty(tv_zan_count.getText()) && tv_zan_count != null)
                                tv_zan_count.setText("" + (Integer.parseInt(tv_zan_count.getText().toString().trim()) + 1));
                            else {
                                tv_zan_count.setText("" + 1);
                            }
                        }
                    } else {
                        showToast(Utils.getErrMsg(response));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(calberia.app.zsqd.R.mipmap.ic_zan_done);
        // Switches the icon to the liked image, then floats a "+1" over the tapped icon.
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * 取消点赞
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(calberia.app.zsqd.R.mipmap.ic_dianzan);
        // Mirror of good: shows the unliked icon and floats a "-1".
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, the post-success path and the opening (initData) land here: the thread's
        // first page of replies is asked for again, under the same thread id as load-more, and
        // replaces the rows; paging starts over, and the header counts all the thread's replies.
        page = 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", threadId())
                .addParams("page", "" + page)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String response) {
                swipeLayout.setRefreshing(false);
                FavorBean2Response data = Utils.fromJson(response, FavorBean2Response.class);
                if (data != null && data.getResult() != null && data.getResult().getList() != null) {
                    chatHomeAdapter.setNewData(data.getResult().getList());
                    chatHomeAdapter.removeAllFooterView();
                    lv_comment_second.setVisibility(View.VISIBLE);
                    tv_whole_comment.setText("全部评论(" + data.getResult().getTotal() + ")");
                }
            }
        });
    }

    /**
     * The thread id is chosen in order: contentID if set, else getGlobalID() when getGlobalid()
     * is non-empty, else secondComment. A bean with an empty contentID and global id g1 gives g1.
     */
    private String threadId() {
        if (!TextUtils.isEmpty(favorBean2.getContentID())) {
            return favorBean2.getContentID();
        } else if (!TextUtils.isEmpty(favorBean2.getGlobalid())) {
            return favorBean2.getGlobalID();
        }
        return secondComment;
    }

    @Override
    public void onLoadMoreRequested() {
        String gid = threadId();
        // Incrementing first makes the first load-more ask for page 2, treating the bundled
        // replies as page 1.
        page = page + 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", gid)
                .addParams("page", "" + page)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Restoring the counter makes the next attempt ask for the same page. The no-more
                // footer then replaces any existing footer.
                page = page - 1;
                chatHomeAdapter.loadComplete();
                if (notLoadingView == null) {
                    notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) lv_comment_second.getParent(), false);
                }
                chatHomeAdapter.removeAllFooterView();
                // A view can have only one parent, so the reused footer is detached first; adding
                // it again while attached would throw IllegalStateException.
                ViewParent vp = notLoadingView.getParent();
                if (vp != null) {
                    ((ViewGroup) vp).removeView(notLoadingView);
                }
                chatHomeAdapter.addFooterView(notLoadingView);
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, "加载更多的数据:" + response);
                try {
                    FavorBean2Response data = Utils.fromJson(response, FavorBean2Response.class);
                    if (data != null && data.getResult().getList() != null && data.getResult().getList().size() > 0) {
                        // The response lists the thread's own replies, the asked page of them,
                        // and they are appended below the ones shown.
                        chatHomeAdapter.addData(data.getResult().getList());
                    } else {
                        // An empty or missing list ends paging by showing the no-more footer.
                        chatHomeAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment,
                                    (ViewGroup) lv_comment_second.getParent(), false);
                        }
                        chatHomeAdapter.removeAllFooterView();
                        chatHomeAdapter.addFooterView(notLoadingView);
                    }
                } catch (Exception e) {
                    // Parse failures and bad indexes end paging the same way as an empty page.
                    e.printStackTrace();
                    chatHomeAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment,
                                (ViewGroup) lv_comment_second.getParent(), false);

                    }
                    chatHomeAdapter.removeAllFooterView();
                    chatHomeAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }


    @Override
    public int setLayoutId() {

        return calberia.app.zsqd.R.layout.activity_commentdetail;
    }

    /**
     * Back closes the screen, the send row posts, and the header like icon likes the parent bean
     * rather than a reply. The Sensors Data click tracking runs after every branch, including ids
     * not listed.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case calberia.app.zsqd.R.id.rl_back:
                finish();
                break;
            case calberia.app.zsqd.R.id.rL_message_counnt:
                submitComment(item_id);
                break;
            case calberia.app.zsqd.R.id.iv_video_zan:
                doDianZan(v, tv_zan_count, favorBean2.getGlobalID(), favorBean2.getId());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts the typed text once it is non-blank and the user is logged in. Blank text only shows a
     * toast; when logged out it shows a toast and opens the login screen. The parent id comes from
     * secondComment.
     */
    private void submitComment(String parent) {
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> mParam = new HashMap<>();
                LogUtil.i(TAG, content + "youyouyou");
                mParam.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                mParam.put("title", share_title);
                mParam.put("url", shareUrl);
                mParam.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                mParam.put("item_gid", item_id);
                // When the text begins with the remembered prefix, everything through the first
                // colon is dropped, so "@user:hello" becomes "hello". While commentName is still
                // empty nothing is dropped, so "a:b" is sent as "a:b".
                if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                mParam.put("content", content);
                mParam.put("parent", secondComment);
                mParam.put("site", "123");
                LogUtil.e(TAG, "参数是：" + mParam.toString());
                Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(mParam).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        // The field is cleared and the server's message is shown on any reply,
                        // whether it succeeded or not. Only state 1 calls onRefresh.
                        et_comment.setText("");
                        int state = Utils.getErrcode(response);
                        String desc = Utils.getErrMsg(response);
                        showToast(desc);
                        if (state == 1) {
                            onRefresh();
                        }
                    }
                });

            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
            // Runs after both the logged-in and logged-out branches, so the keyboard is toggled
            // whether or not a request was sent.
            Utils.toggleSoftInput(this);

        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {//页面关闭
        super.onPause();
        // Ends the Baidu statistics page interval that onResume opened under the same page name.
        // The two names must match for the visit to be paired.
        StatService.onPageEnd(this, "二级评论列表");
    }

    @Override
    public void onResume() {// 页面开始
        super.onResume();
        StatService.onPageStart(this, "二级评论列表");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (et_comment != null) {
            // Input focus is dropped when the activity is destroyed.
            et_comment.clearFocus();

        }
    }
}
