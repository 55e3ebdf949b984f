/*
 * Shows a paged, pull-to-refresh list of comment notifications and lets the user reply to any of
 * them. The first page comes through the base fragment's loading flow: the URL from setUrl is
 * fetched and onSubLoadFirst parses the response into mList. Later pages and refreshes reuse the
 * same url field with a page counter, and they either append to or replace the adapter's data.
 * Tapping a row opens the post, tapping an avatar opens that user's post list, and tapping the
 * reply button opens a popup whose text submitComment posts. The reply target (secondComment,
 * commentName) is shared state that doComment writes and submitComment reads.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import listen.juyun.com.R;
import listen.juyun.com.adapter.CommentInformAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CommentInformBean;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.event.MessageEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.CommunityPostDetailActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.MainActivity;
import listen.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.view.CommentPublishPop;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh listener for the swipe layout and its own load-more listener for the
 * adapter, so both paging paths run through the methods below.
 */
public class CommentInformFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private final static String TAG = "MyMessageFragment";
    private CommentInformAdapter commentInformAdapter;
    /**
     * The adapter is built around this list in initView, so a later reassignment only reaches the
     * adapter when it is handed over again through setNewData.
     */
    private ArrayList<CommentInformBean.CommentInformItemBean> mList = new ArrayList<>();
    /**
     * One-based page index. onLoadMoreRequested raises it before each request and lowers it again
     * when that request fails, and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Filled in by setUrl; onRefresh and onLoadMoreRequested then reuse it for every page request.
     */
    private String url = "";
    private View notLoadingView;
    private String secondComment, commentName;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Stores the flag in the arguments under "type"; nothing in this class reads it back.
     */
    public static CommentInformFragment getInstance(boolean type) {
        CommentInformFragment fragment = new CommentInformFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void isSubHideHead() {
        // Clears a global flag before asking the base class to hide its header, so this change
        // affects every reader of Constants.ISHASHEAD.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Records the URL in the field as well as returning it, so that refresh and load-more hit
        // the same endpoint as the first load.
        url = NetApi.TOPIC_MSGMYCOMMENT_LIST;
        return NetApi.TOPIC_MSGMYCOMMENT_LIST;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            CommentInformBean bean = Utils.fromJson(string, CommentInformBean.class);
            if (bean.status == 1) {
                if (bean.result != null && bean.result.size() > 0) {
                    // The parsed list replaces the field instead of being copied into it, so the
                    // adapter later created from mList holds this same list.
                    mList = bean.result;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("暂时没有评论通知哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            // CLEAR_TOP together with SINGLE_TOP brings an already running
                            // MainActivity to the front and closes the activities above it,
                            // instead of starting a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            }

            setEmptyHintText("暂时没有评论通知哦");
            return LoadingPage.ResultState.STATE_EMPTY;
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_community;
    }

    @Override
    public void init() {
        // Posts a MessageEvent carrying "1" each time the fragment initialises, for any subscriber
        // on the default bus.
        EventBus.getDefault().post(new MessageEvent("1"));
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue
                , R.color.colorAccent);
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        commentInformAdapter = new CommentInformAdapter(mContext, mList);
        // Load-more is enabled using the number of items mList holds at the moment the adapter is
        // built.
        commentInformAdapter.openLoadMore(mList.size());//开启加载更多
        commentInformAdapter.closeLoadAnimation();
        recyclerview.setAdapter(commentInformAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        commentInformAdapter.setOnLoadMoreListener(this);
        // One touch listener handles both kinds of tap: taps on a whole row, and taps on the row's
        // child views that the adapter has registered.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInformBean.CommentInformItemBean item = (CommentInformBean.CommentInformItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position
                );
                if (item != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    // The cast selects the Serializable overload of putExtra, so the detail
                    // activity must read "contentid" back as a Serializable extra.
                    intent.putExtra("contentid", (Serializable) item.contentid);
                    startActivity(intent);

                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInformBean.CommentInformItemBean item = (CommentInformBean.CommentInformItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position);
                super.onItemChildClick(adapter, view, position);
                if (item != null) {
                    int viewId = view.getId();
                    if (viewId == R.id.iv_icon) {
                        // Opening a profile needs a logged-in user; otherwise the login screen
                        // opens instead.
                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            CommunityListItemBean bean = new CommunityListItemBean();
                            bean.setUserid(item.userid);
                            Intent intent = new Intent(mContext, MyPostListActivity.class);
                            // Type 0 marks the user's own post list and type 1 someone else's. A
                            // null userid always leads to 1.
                            if (item.userid != null && item.userid.equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                intent.putExtra("type", 0);
                            } else {
                                intent.putExtra("type", 1);
                            }
                            intent.putExtra("communityListItemBean", bean);
                            getContext().startActivity(intent);
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    } else if (viewId == R.id.tv_focus) {
                        // The reply button sends the whole row to doComment, which prepares the
                        // reply target and opens the input popup.
                        doComment(item);
                    }
                }
            }
        });
    }

    /**
     * 点击评论按钮
     *
     * @param commentInformItemBean
     */
    private void doComment(final CommentInformBean.CommentInformItemBean commentInformItemBean) {
        // Overwrites the shared reply target every time a reply button is tapped. For example,
        // username "Tom" with commentid "42" gives commentName "@Tom:" and secondComment "42".
        secondComment = commentInformItemBean.commentid;
        commentName = "@" + commentInformItemBean.username + ":";
        CommentPublishPop pop = new CommentPublishPop(getActivity(), commentName);
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int position, String content) {
                // Only the popup's position-0 action submits; every other position is ignored.
                if (position == 0) {
                    LogUtil.e(TAG, "content==" + content);
                    submitComment(content, commentInformItemBean);

                }
            }
        });
    }

    private void submitComment(String content, CommentInformBean.CommentInformItemBean bean) {
        // Blank text only shows a toast. For non-blank text, a logged-out user gets a toast and
        // the login screen, and the keyboard is toggled in both of those cases.
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> param = new HashMap<>();
                // A parent id is attached here only when the text still begins with the reply
                // prefix and a target id is set.
                if (content.startsWith(commentName) && !"".equals(secondComment)) {
                    param.put("parent", secondComment);
                }
                Utils.getSubStringBySign(url, "userid");
                param.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                param.put("title", "聚视");
                param.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                param.put("item_gid", bean.contentid);
                // Cuts the text after its first colon. With commentName "@Tom:", the input
                // "@Tom:hello" is sent as "hello".
                if (content.startsWith(commentName)) {
                    content = content.substring(commentName.length());

                }
                param.put("content", content);
                param.put("site", "53");
                // The anonymous callback needs an effectively final copy of content, which was
                // reassigned above.
                final String finalContent = content;
                Utils.OkhttpPost().url(NetApi.TOPIC_COMMENT)
                        .params(param)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply's toast shows the server message whatever errcode says.
                        int errcode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(commentName)) + "");
                        // An errcode of 1 clears the reply target, so a later submission skips the
                        // prefix-based parent id at the check above.
                        if (errcode == 1) {
                            secondComment = "";
                        }
                    }
                });


            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
            // Runs whether or not the user was logged in, so the soft keyboard is toggled after
            // any non-empty submission attempt.
            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1, so a following load-more asks for page 2.
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommentInformBean bean = Utils.fromJson(response, CommentInformBean.class);
                        // Status 1 replaces the adapter data with the new results and status 0
                        // empties it; both paths remove the "no more data" footer. Every path,
                        // including an unknown status, stops the refresh spinner.
                        if (bean != null && bean.status == 1) {
                            mList.clear();
                            mList = bean.result != null ? bean.result : new ArrayList<CommentInformBean.CommentInformItemBean>();
                            commentInformAdapter.setNewData(mList);
                            commentInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else if (bean != null && bean.status == 0) {
                            mList.clear();
                            commentInformAdapter.setNewData(mList);

                            commentInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        } else {
                            swipeLayout.setRefreshing(false);
                        }

                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request is sent. An error or a non-1 status lowers it
        // again so the same page is asked for next time. An empty successful result keeps the
        // raised value and shows the end footer.
        page++;
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommentInformBean bean = Utils.fromJson(response, CommentInformBean.class);
                        if (bean != null && bean.status == 1) {
                            if (bean.result != null && bean.result.size() > 0) {

                                commentInformAdapter.addData(bean.result);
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
     * 显示加载完成的脚布局
     */
    private void showLoadCompleteView() {
        // Ends the adapter's loading state and then shows a single "no more" footer. The footer
        // view is inflated once, with recyclerview's parent used only for layout parameters.
        commentInformAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        commentInformAdapter.removeAllFooterView();//移除脚布局再添加，避免添加多个脚布局
        if (notLoadingView == null) {
            return;
        }
        // A View can have only one parent, so the cached footer is detached from any earlier
        // container before it is added again.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        commentInformAdapter.addFooterView(notLoadingView);
    }
}
