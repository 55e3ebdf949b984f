/*
 * Shows a paged list of comments for one news item, either ordinary comments or topic comments,
 * chosen by a flag passed through the fragment arguments. setUrl reads those arguments and stores
 * the endpoint and item ID. onSubLoadFirst parses the body fetched from that URL into mlist and
 * total. initAdaper hands that list to the adapter that matches the flag. After that,
 * pull-to-refresh and load-more reuse the stored url and itemid and share the page counter, so
 * setUrl must run before either. Taps on a comment open its reply detail, like it through a
 * network call, or record it as the reply target.
 */
package tide.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.Serializable;
import java.util.ArrayList;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.adapter.ChatVideoCastAdapter;
import tide.juyun.com.adapter.ComunityTopicListdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.activitys.CommentSecDetailActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class CommentVideoCastFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "CommentFirDetailActivity";
    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    /**
     * Holds the first page of comments; onSubLoadFirst replaces it wholesale, and initAdaper
     * passes this same list to whichever adapter is built.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    private LinearLayoutManager mLinearlayoutManager;
    private RelativeLayout rl_back;
    /**
     * One-based page number shared by refresh and load-more: refresh resets it to 1, load-more
     * raises it before the request and lowers it again only on a network error.
     */
    private int page = 1;
    private ChatVideoCastAdapter chatHomeAdapter;
    private String content = "";
    private boolean login_state = false;
    private String shareUrl = "";
    ShareUtils shareUtils;

    private String share_title = "";
    private String mUrl = "";
    private String share_content = "";
    private String autor = "";
    private boolean is_artical_collect = false;
    private String secondComment = "";
    private String commentName = "";
    /**
     * Total comment count from the first response; only the topic adapter receives it.
     */
    private int total;
    private String source = "";
    private String itemid ="";
    /**
     * Bare endpoint without a query string, chosen in setUrl; refresh and load-more add globalid
     * and page to it as request parameters.
     */
    private String url ="";
    private NewsBean newsBean;
    /**
     * Decides which of the two adapter fields is built and used; every adapter call below branches
     * on it, and only the matching adapter is non-null.
     */
    private boolean isTopicComment = false;
    private ComunityTopicListdapter comunityTopicListdapter;
    /**
     * Footer shown when load-more returns nothing or fails; it is inflated at most once and then
     * reused.
     */
    private View notLoadingView;
    /**
     * myZanView and mSelectFavorBean are set on each like tap, just before the request; doDianZan
     * copies them, so each callback updates its own comment even if a later tap overwrites them.
     */
    private TextView myZanView;
    private ProgressDialog dialog;
    private FavorBean2 mSelectFavorBean;


    /**
     * Packs the news item and the topic flag under the keys "newsBean" and "isTopComment", which
     * setUrl reads back, so the fragment needs these arguments before setUrl runs.
     */
    public static CommentVideoCastFragment getInstance(NewsBean newsBean,boolean isTopComment){
        Bundle bundle = new Bundle();
        CommentVideoCastFragment fragment = new CommentVideoCastFragment();
        bundle.putSerializable("newsBean",newsBean);
        //是否是话题的评论
        bundle.putBoolean("isTopComment",isTopComment);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_commentvideocast;
    }

    @Override
    public String setUrl() {
        // Reads the arguments written by getInstance; without them getArguments returns null and
        // this line throws.
        newsBean = (NewsBean) getArguments().getSerializable("newsBean");
        itemid = newsBean.getContentID();
        isTopicComment = getArguments().getBoolean("isTopComment");
        // Topic comments fall back to the global ID when the content ID is empty; for example,
        // with no content ID and a global ID of "g1", the URL becomes TOPIC_COMMENT_LIST plus
        // "?globalid=g1". Ordinary comments always send the content ID.
        if (isTopicComment){
            url = NetApi.TOPIC_COMMENT_LIST;
            if (TextUtils.isEmpty(itemid)){
                itemid = newsBean.getGlobalID();
            }
            return url+"?globalid="+itemid;
        }else {
            url = NetApi.COMMENT_LIST;
            return NetApi.COMMENT_LIST +"?globalid="+itemid;
        }
    }

    /**
     * Parses the inherited response body string. Status 0 gives the empty state with the server's
     * message. A non-empty list stores total and the list and reports success. An empty or null
     * list also gives the empty state. Any exception, such as malformed JSON or a null result, is
     * reported as an error.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            FavorBean2Response response = Utils.fromJson(string,FavorBean2Response.class);
            if (response.status==0){
                setEmptyHintText(response.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }else {
                if (response.getResult().getList()!=null&&(response.getResult().getList().size()>0)){
                    total = response.getResult().getTotal();
                    mlist = response.getResult().getList();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }else {
                    setEmptyHintText(response.message);
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    /**
     * Creates the share helper and gives the list its vertical layout manager; recyclerview must
     * already be non-null here.
     */
    @Override
    public void init() {
        shareUtils = new ShareUtils(mContext);
        mLinearlayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        initAdaper();

    }
    /**
     * Builds only the adapter that matches isTopicComment and passes the size of the first page to
     * openLoadMore. For example, a first page of 10 comments passes 10.
     */
    private void initAdaper() {
        if (isTopicComment){
            comunityTopicListdapter = new ComunityTopicListdapter(mContext,mlist);
            comunityTopicListdapter.setTotalCount(total);
            comunityTopicListdapter.openLoadAnimation();
            comunityTopicListdapter.openLoadMore(mlist.size());
            recyclerview.setAdapter(comunityTopicListdapter);
        }else {
            chatHomeAdapter = new ChatVideoCastAdapter(getActivity(), mlist, true, true);
            chatHomeAdapter.openLoadAnimation();
            chatHomeAdapter.openLoadMore(mlist.size());
            recyclerview.setAdapter(chatHomeAdapter);
        }

    }


    /**
     * The load-more listener is attached to the adapter built in initAdaper, so this must run
     * after it or the adapter field is still null.
     */
    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(CommentVideoCastFragment.this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row opens the second-level detail screen only when its reply list has at least
                // one entry. The screen receives the row position, the share fields, the comment's
                // global ID and the comment bean itself.
                if (adapter.getItem(position)!=null){
                    if ((((FavorBean2)adapter.getItem(position)).getReply().size() > 0)) {
                        Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("url", shareUrl);
                        intent.putExtra("title", share_title);
                        intent.putExtra("secondComment", ((FavorBean2)adapter.getItem(position)).getGlobalID());
                        intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    // Finds the count TextView among the like button's siblings, so the item
                    // layout must keep both under the same parent.
                    case calberia.app.zsqd.R.id.iv_video_zan: {//点赞
                        myZanView = (TextView) ((View) view.getParent()).findViewById(calberia.app.zsqd.R.id.tv_zan_count);
                        mSelectFavorBean = (FavorBean2) adapter.getItem(position);
                        doDianZan(view,((FavorBean2)adapter.getItem(position)).getGlobalID(),((FavorBean2)adapter.getItem(position)).getId());
                    }break;
                    // Tapping reply does not send anything; it only stores the comment's global ID
                    // and an "@name:" prefix for a later reply.
                    case calberia.app.zsqd.R.id.tv_replay:{
                        secondComment = ((FavorBean2)adapter.getItem(position)).getGlobalID();
                        commentName = "@" + ((FavorBean2)adapter.getItem(position)).getUsername() + ":";
                    }break;
                }
            }
        });
        if (isTopicComment){
            comunityTopicListdapter.setOnLoadMoreListener(this);
        }else {
            chatHomeAdapter.setOnLoadMoreListener(this);
        }

    }

    /**
     * Sends a like for one comment with the stored session ID, read from preferences with an empty
     * default, and the device ID. Only an errcode of 1 changes the UI: it posts a DianZanEvent,
     * swaps in the liked icon and updates the count text.
     */
    private void doDianZan(final View view, String globalid, String docid) {
        final TextView zanView = myZanView;
        final FavorBean2 favorBean = mSelectFavorBean;
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id",globalid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docid)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(Call call, String s) {
                if (Utils.getErrcode(s) == 1) {
                    EventBus.getDefault().post(new DianZanEvent("success"));
                    ((ImageView) view).setImageResource(calberia.app.zsqd.R.mipmap.ic_zan_done);
                    // An empty count text means no likes yet, so it becomes "1" without touching
                    // the bean. Otherwise the bean count goes up by one and is shown, for example
                    // 5 becomes "6". If the bean's description contains "w", that description is
                    // shown unchanged instead.
                    if (!TextUtils.isEmpty(zanView.getText())) {
                        favorBean.setZancount(favorBean.getZancount() + 1);
                        if (!TextUtils.isEmpty(favorBean.getZancount_desc()) && favorBean.getZancount_desc().contains("w")) {
                            zanView.setText("" + favorBean.getZancount_desc());
                        } else {
                            zanView.setText("" + favorBean.getZancount());
                        }
                    } else {
                        zanView.setText("1");
                    }
                }
            }
        });

    }

    /**
     * Reloads page 1. A non-empty result replaces the adapter data, calls openLoadMore again with
     * the new page size and removes any "no more" footer left by load-more. An empty or unparsable
     * result keeps the current list. Every path stops the refresh spinner.
     */
    @Override
    public void onRefresh() {
        final int oldPage = page;
        page = 1;
        Utils.OkhttpGet().url(url).addParams("globalid", itemid).addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，刷新失败");
                page = oldPage;
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    FavorBean2Response response1 = Utils.fromJson(response, FavorBean2Response.class);
                    if (response1!=null&&(response1.getResult().getList() != null && response1.getResult().getList().size() > 0)) {
                        recyclerview.setVisibility(View.VISIBLE);
                        if (isTopicComment){
                            comunityTopicListdapter.setNewData(response1.getResult().getList());
                            comunityTopicListdapter.openLoadMore(response1.getResult().getList().size());
                            comunityTopicListdapter.removeAllFooterView();
                        }else {
                            chatHomeAdapter.setNewData(response1.getResult().getList());
                            chatHomeAdapter.openLoadMore(response1.getResult().getList().size());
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
     * Asks for the next page using the same url and itemid as refresh.
     */
    @Override
    public void onLoadMoreRequested() {
        page = page + 1;
        Utils.OkhttpGet().url(url).addParams("globalid", itemid).addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Undoing the increment means the next load-more asks for the same page again; for
                // example, a failed request for page 3 leaves page at 2.
                page--;
                if (isTopicComment){
                    comunityTopicListdapter.loadComplete();
                }else {
                    chatHomeAdapter.loadComplete();
                }
                // After marking the load complete, the method stops here if the fragment is no
                // longer attached, because the footer needs an Activity to inflate.
                if (getActivity()==null){
                    return;
                }
                if (notLoadingView == null & getActivity() != null) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                }
                // The reused footer may still be attached from an earlier failure, and a view with
                // a parent cannot be added again, so it is detached first.
                ViewParent parent = notLoadingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(notLoadingView);
                }
                if (isTopicComment){
                    comunityTopicListdapter.removeAllFooterView();
                    comunityTopicListdapter.addFooterView(notLoadingView);
                }else {
                    chatHomeAdapter.removeAllFooterView();
                    chatHomeAdapter.addFooterView(notLoadingView);
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG,"加载更多的数据:"+response);
                try {
                    FavorBean2Response response1 = Utils.fromJson(response, FavorBean2Response.class);
                    // A non-empty page is appended. An empty one marks loading complete and shows
                    // the "no more" footer, and page keeps its raised value.
                    if (response1!=null&&(response1.getResult().getList() != null && response1.getResult().getList().size() > 0)) {
                        if (isTopicComment){
                            comunityTopicListdapter.addData(response1.getResult().getList());
                        }else {
                            chatHomeAdapter.addData(response1.getResult().getList());
                        }
                    } else {
                        if (getActivity()==null){
                            return;
                        }
                        if (notLoadingView == null & getActivity() != null) {
                            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        if (isTopicComment){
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
                    e.printStackTrace();
                    if (notLoadingView == null & getActivity() != null) {
                        notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                    }
                    if (isTopicComment){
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

    /**
     * Forwards activity results to UMShareAPI, which needs them to finish a share started from
     * this fragment and fire umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the progress dialog when a share starts and closes it on every outcome, success, error
     * or cancel, each with its own toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享取消");
        }
    };

    @Override
    public void initData() {

    }

    public void OnClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes true to subHideHead and false to subHideHeadBack, and records the matching global
     * values in Constants.ISHASHEAD and Constants.ISHASHEADBACK.
     */
    @Override
    public void isSubHideHead() {
        subHideHead(true);
        Constants.ISHASHEAD= false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK= true;
    }
}
