/*
 * Shows a paged list of first-level comments for one item, using one of two list adapters
 * depending on whether the comments belong to a topic. setUrl unpacks the arguments written by
 * getInstance and stores the base url, item id and mode that every later request reuses.
 * onSubLoadFirst turns the first response into mlist and total, which initAdaper hands to the
 * chosen adapter. Pull-to-refresh resets page to 1 and replaces the data, load-more increments
 * page and appends, and one shared footer view marks the end of the list or a failed load. Row
 * taps open a second-level detail screen, and the like icon sends a request and adjusts the
 * visible count.
 */
package listen.juyun.com.ui.fragment;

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

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.adapter.ComunityTopicListdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.MovieBean;
import tide.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.activitys.CommentSecDetailActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both listener interfaces so this one instance is the callback for the swipe layout
 * and for whichever adapter is active.
 */
public class CommentFirDetailFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "CommentFirDetailActivity";
    RecyclerView recyclerview;
    private LinearLayoutManager mLinearlayoutManager;
    private ChatHomeAdapter chatHomeAdapter;
    private ComunityTopicListdapter comunityTopicListdapter;
    SwipeRefreshLayout swipeLayout;
    /**
     * Filled once by onSubLoadFirst and given to the adapter; later refresh and load-more results
     * go to the adapter directly and are never assigned here.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    private int total;
    /**
     * One-based page counter. Refresh sets it to 1, load-more increments it before the request and
     * decrements it on error, so if page 3 fails it drops back to 2 and the next scroll asks for 3
     * again.
     */
    private int page = 1;
    /**
     * Raised each time a refresh replaces the rows; a load-more reply sent before that is dropped.
     */
    private int refreshCount = 0;
    private String content = "";
    private boolean login_state = false;
    private String shareUrl = "";
    private String share_title = "";
    private String mUrl = "";
    private String share_content = "";
    private String autor = "";
    private boolean is_artical_collect = false;
    private String secondComment = "";
    private String commentName = "";
    /**
     * The count TextView beside the like icon tapped last; the asynchronous response in doDianZan
     * updates the view that was stored here when its like was sent.
     */
    private TextView myZanView;
    private ProgressDialog dialog;
    private RelativeLayout rl_back;
    private String source = "";
    private MovieBean newsBean;
    private String itemid = "";
    ShareUtils shareUtils;
    /**
     * Base endpoint chosen in setUrl; refresh and load-more send globalid and page as request
     * parameters rather than as a built query string.
     */
    private String url = "";
    private boolean isTopicComment = false;
    /**
     * Inflated lazily the first time it is needed and reused as the adapter footer from then on.
     */
    private View notLoadingView;
    private String contentId = "";

    /**
     * The bundle keys written here must match the keys read in setUrl; contentId is later sent as
     * docid when a comment is liked.
     */
    public static CommentFirDetailFragment getInstance(MovieBean newsBean, boolean isTopicComment, String contentId) {
        CommentFirDetailFragment indeterminateProgressDialog = new CommentFirDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("newsBean", newsBean);
        bundle.putBoolean("isTopComment", isTopicComment);
        bundle.putString("contentid", contentId);
        indeterminateProgressDialog.setArguments(bundle);
        return indeterminateProgressDialog;
    }

    @Override
    public String setUrl() {
        // The arguments are unpacked here, so initAdaper, initListener and the paging methods,
        // which all read isTopicComment, url or itemid, depend on this having run first.
        newsBean = getArguments().getParcelable("newsBean");
        itemid = newsBean.getVideoid();
        contentId = getArguments().getString("contentid");
        isTopicComment = getArguments().getBoolean("isTopComment");
        // Example: with item id "v1" in topic mode the first-page address is TOPIC_COMMENT_LIST +
        // "?globalid=v1"; url keeps only the bare endpoint.
        if (isTopicComment) {
            url = NetApi.TOPIC_COMMENT_LIST;
            if (TextUtils.isEmpty(itemid)) {
                itemid = newsBean.getVideoid();
            }
            return url + "?globalid=" + itemid;
        } else {
            url = NetApi.COMMENT_LIST;
            return NetApi.COMMENT_LIST + "?globalid=" + itemid;
        }
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // Parses the inherited string field as the first-page response. A status of 0 shows
            // the server message as the empty hint.
            FavorBean2Response bean = Utils.fromJson(string,FavorBean2Response.class);
            if(bean.status==0){
                setEmptyHintText(bean.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }
            // Only a non-empty list sets total and mlist and reports success; a null or empty list
            // ends in the empty state, and any exception, such as malformed JSON or a null result,
            // ends in the error state.
            if(bean.getResult().getList()!=null&&bean.getResult().getList().size()>0){
                total = bean.getResult().getTotal();
                mlist = bean.getResult().getList();
                return LoadingPage.ResultState.STATE_SUCCESSED;
            }else{
                setEmptyHintText(bean.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        }catch (Exception e){
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_commentfir;
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {
        shareUtils = new ShareUtils(mContext);
        // Views are looked up from rootView here, so this must run before initView and
        // initListener, which use swipeLayout and recyclerview.
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        mLinearlayoutManager =new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        initAdaper();
    }

    /**
     * Both adapters receive the first page's size through openLoadMore; only the topic adapter is
     * also given total.
     */
    private void initAdaper() {
        if (isTopicComment) {
            comunityTopicListdapter = new ComunityTopicListdapter(mContext, mlist);
            comunityTopicListdapter.setTotalCount(total);
            comunityTopicListdapter.openLoadAnimation();
            comunityTopicListdapter.openLoadMore(mlist.size());
            recyclerview.setAdapter(comunityTopicListdapter);
        } else {
            chatHomeAdapter = new ChatHomeAdapter(getActivity(), mlist, true,true);
            chatHomeAdapter.openLoadAnimation();
            chatHomeAdapter.openLoadMore(mlist.size());
            recyclerview.setAdapter(chatHomeAdapter);
        }

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // A single touch listener on the list handles both whole-row taps and taps on child views
        // inside a row.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only comments with at least one reply open the detail screen; rows whose item is
                // null are ignored.
                if (adapter.getItem(position)!=null&&((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {
                    Intent intent_second = new Intent(mContext, CommentSecDetailActivity.class);
                    intent_second.putExtra("position", position);
                    intent_second.putExtra("url", shareUrl);
                    intent_second.putExtra("title", share_title);
                    intent_second.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalid());
                    // The cast needs FavorBean2 to implement Serializable, otherwise it throws
                    // ClassCastException at the tap.
                    intent_second.putExtra("favorBean2", ((Serializable) adapter.getItem(position)));
                    mContext.startActivity(intent_second);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int i = view.getId();
                // The reply button stores the target comment's global id and an "@name:" prefix in
                // fields instead of sending anything.
                if (i == R.id.tv_replay) {
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                } else if (i == R.id.iv_video_zan) {
                    // The count view is found through the tapped icon's parent, so in the row
                    // layout the icon and tv_zan_count must share that direct parent.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    // Sends the argument contentId as the document id together with the tapped
                    // comment's own id.
                    doDianZan(view, contentId, ((FavorBean2) adapter.getItem(position)).getId());
                }
            }
        });
        if (isTopicComment) {
            comunityTopicListdapter.setOnLoadMoreListener(this);
        } else {
            chatHomeAdapter.setOnLoadMoreListener(this);
        }
    }
    /**
     * Sends a GET with the comment id, the stored session (an empty string if none is saved), the
     * document id and the device id; the view is the tapped icon and must be an ImageView for the
     * cast in the callback.
     */
    private void doDianZan(final View view, final String docId, final String id) {
        final TextView zanView = myZanView;
        Utils.OkhttpGet().url(NetApi.DIANZHAN).addParams("id",id).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid",docId).addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(String response, int id) {
                // Code 1 means the like was added: filled icon and count plus one. Code 2 means it
                // was removed: outline icon and count minus one. Any other code changes nothing on
                // screen.
                int errcode = Utils.getErrcode(response);
                if (errcode == 1) {
                    // The same "success" event is posted for both like and unlike, so subscribers
                    // cannot tell the two apart from the event alone.
                    EventBus.getDefault().post(new DianZanEvent("success"));
                    ((ImageView) view).setImageResource(R.mipmap.jushi_ic_zan_done);
                    if (!TextUtils.isEmpty(zanView.getText())) {
                        // Example: the count "5" becomes "6"; an empty count becomes "1". Text
                        // that is not a plain integer makes parseInt throw inside the callback.
                        int a = Integer.parseInt(zanView.getText().toString().trim());
                        zanView.setText((a + 1) + "");
                    } else {
                        zanView.setText("1");
                    }
                } else if (errcode == 2) {
                    EventBus.getDefault().post(new DianZanEvent("success"));
                    ((ImageView) view).setImageResource(R.mipmap.jushi_ic_dianzan);
                    if (!TextUtils.isEmpty(zanView.getText())) {
                        int a = Integer.parseInt(zanView.getText().toString().trim());
                        // Example: "5" becomes "4"; an empty count becomes "0".
                        zanView.setText((a - 1) + "");
                    } else {
                        zanView.setText("0");
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Page 1 is requested; page is reset only when the refresh replaces the rows.
        Utils.OkhttpGet().url(url)
                .addParams("globalid", itemid)
                .addParams("page", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        showToast("网络异常，刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            FavorBean2Response bean2 = Utils.fromJson(response, FavorBean2Response.class);
                            // A non-empty result replaces the adapter data, reopens load-more with
                            // the new page size and removes the footer left by an earlier end of
                            // list. An empty result only stops the spinner and keeps the old rows.
                            if (bean2 != null && bean2.getResult().getList() != null && bean2.getResult().getList().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                page = 1;
                                refreshCount++;
                                if (isTopicComment) {
                                    comunityTopicListdapter.setNewData(bean2.getResult().getList());
                                    comunityTopicListdapter.openLoadMore(bean2.getResult().getList().size());
                                    comunityTopicListdapter.removeAllFooterView();
                                } else {
                                    chatHomeAdapter.setNewData(bean2.getResult().getList());
                                    chatHomeAdapter.openLoadMore(bean2.getResult().getList().size());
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
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the call asks for the next page; onError undoes it.
        page++;
        final int requestRefreshCount = refreshCount;
        Utils.OkhttpGet().url(url)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        if (requestRefreshCount != refreshCount) return;
                        // Rolled back so the same page is requested again on the next load-more.
                        page--;
                        if (isTopicComment) {
                            comunityTopicListdapter.loadComplete();
                        } else {
                            chatHomeAdapter.loadComplete();
                        }
                        // When the fragment is no longer attached the footer cannot be inflated,
                        // so handling stops after the loading state has been ended.
                        if (getActivity() == null) return;
                        if (notLoadingView == null & getActivity() != null) {
                            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        // A View can have only one parent, and addFooterView would throw
                        // IllegalStateException if the reused footer were still attached, so it is
                        // detached first.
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
                        LogUtil.e(TAG, "加载更多的数据:"+response);
                        if (requestRefreshCount != refreshCount) return;
                        try {
                            FavorBean2Response bean2 = Utils.fromJson(response, FavorBean2Response.class);
                            // A non-empty page is appended to the rows already shown.
                            if (bean2 != null && bean2.getResult().getList() != null && bean2.getResult().getList().size() > 0) {
                                if (isTopicComment) {
                                    comunityTopicListdapter.addData(bean2.getResult().getList());
                                } else {
                                    chatHomeAdapter.addData(bean2.getResult().getList());
                                }
                            } else {
                                // An empty page is taken as the end of the list: loading ends and
                                // the footer replaces any existing one.
                                if (getActivity() == null) return;
                                if (notLoadingView == null & getActivity() != null) {
                                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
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
                            // A parse error is handled the same way as reaching the end of the
                            // list.
                            if (notLoadingView == null & getActivity() != null) {
                                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void isSubHideHead() {
        // Besides calling the base methods, records the header state in the shared static flags in
        // Constants for other code to read.
        subHideHead(true);
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }
}
