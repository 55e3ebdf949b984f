/*
 * Shows a paged list of comments for one content item, in one of two list styles picked by the
 * fragment's arguments. setUrl reads the arguments, fixes the list endpoint and item id, and
 * returns the first request address; onSubLoadFirst then parses the inherited response text into
 * mlist and a loading-page state. After that, pull-to-refresh, load-more and EventBus events all
 * send GET requests to the same url and itemid with a page number. page is the shared cursor:
 * refresh resets it, load-more moves it forward. Share callbacks and activity results are passed
 * on to the UMeng share SDK.
 */
package tide.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.ComunityTopicListdapter;
import tide.juyun.com.adapter.NeoChatHomeAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.CommentEvent;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.bean.event.RefreshChatHomeEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class CommentFirDetailFragment extends NetworkBaseFragment {


    /**
     * Must be set before init runs, because init and every request callback use it directly.
     */
    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    private NeoChatHomeAdapter chatHomeAdapter;
    private ComunityTopicListdapter comunityTopicListdapter;
    /**
     * Replaced by onSubLoadFirst with the parsed first page, then handed to whichever adapter
     * initAdaper builds.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    private LinearLayoutManager mLinearlayoutManager;
    private String content = "";
    private boolean login_state = false;
    /**
     * One-based page cursor sent as the "page" parameter; setRefresh sets it to 1 and
     * setLoadMoreRequested moves it forward.
     */
    private int page = 1;
    /**
     * Raised each time a refresh replaces the rows; a load-more reply sent before that is dropped.
     */
    private int refreshCount = 0;
    private RelativeLayout rl_back;
    private String shareUrl = "";
    private String share_title = "";
    private String mUrl = "";
    private String share_content = "";
    private String autor = "";
    private TextView myZanView;
    private boolean is_artical_collect = false;
    /**
     * Total count from the first response; the topic adapter gets it through setTotalCount.
     */
    private int total;
    ShareUtils shareUtils;
    private FavorBean2 mSelectFavorBean;
    private ProgressDialog dialog;
    private NewsBean newsBean;
    private String secondComment = "";
    private String commentName = "";
    private String source = "";
    /**
     * Value sent as "globalid" on every list request; setUrl sets it and a CommentEvent can
     * replace it.
     */
    private String itemid = "";
    /**
     * List endpoint without a query string; refresh and load-more add their own parameters to it.
     */
    private String url = "";
    private boolean isTopicComment = false; //是否是帖子列表进入，不是的话就是评论列表进入

    /**
     * Stores the bean and the flag under the keys "newsBean" and "isTopComment", which setUrl
     * reads back. The fragment needs these arguments before setUrl runs.
     */
    public static CommentFirDetailFragment getInstance(NewsBean newsBean, boolean isCommunityHomeTopicDetal) {
        CommentFirDetailFragment fragment = new CommentFirDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsBean", newsBean);
        bundle.putBoolean("isTopComment", isCommunityHomeTopicDetal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String setUrl() {
        //获取bundle中的数据
        newsBean = (NewsBean) getArguments().getSerializable("newsBean");
        isTopicComment = getArguments().getBoolean("isTopComment");
        // contentID comes first. For example, contentID "A12" gives itemid "A12". If contentID is
        // null or empty, the id is turned into a string instead.
        if (newsBean.getContentID() != null && !newsBean.getContentID().isEmpty()) {
            itemid = newsBean.getContentID();
        } else {
            itemid = newsBean.getId() + "";
        }
        if (isTopicComment) {
            url = NetApi.TOPIC_COMMENT_LIST;
            // Only the topic endpoint falls back to globalID, and only when the id-based value is
            // still empty.
            if (TextUtils.isEmpty(itemid)) {
                itemid = newsBean.getGlobalID();
            }
            Log.d("onLoadMoreRequested", "setUrl---:" + url + "?globalid=" + itemid);
            // For example, itemid "A12" returns the topic list endpoint plus "?globalid=A12";
            // later requests send the same id as a parameter instead.
            return url + "?globalid=" + itemid;
        } else {
            url = NetApi.COMMENT_LIST;
            Log.d("onLoadMoreRequested", "setUrl---:" + url + "?globalid=" + itemid);
            return NetApi.COMMENT_LIST + "?globalid=" + itemid;
        }
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        //解析网络请求数据
        try {
            // string is the raw response text held by the base class.
            Log.d("onLoadMoreRequested", "onSubLoadFirst---:" + string);
            FavorBean2Response response = Utils.fromJson(string, FavorBean2Response.class);
            // Status 0 counts as empty, and the server's message becomes the empty-page hint.
            if (response.status == 0) {
                setEmptyHintText(response.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            } else {
                // Success needs a non-empty list. A null response or null result throws here and
                // ends in STATE_ERROR through the catch.
                if (response.getResult().getList() != null && response.getResult().getList().size() > 0) {//返回数据不为空
                    total = response.getResult().getTotal();
                    mlist = response.getResult().getList();
                    // The adapter may not exist yet on the first load. In that case initAdaper
                    // picks up mlist later instead.
                    if (chatHomeAdapter != null) {
                        chatHomeAdapter.setNewData(mlist);
                    }
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintText(response.message);
                    // 成功了，但是数据没有返回
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return LoadingPage.ResultState.STATE_ERROR;
        }

    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_commentfir;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the two @Subscribe handlers below, also while the page is empty or loading;
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {

        shareUtils = new ShareUtils(mContext);

        mLinearlayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
    }


    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);//根据id值设置刷新的图标颜色
        // initAdaper branches on isTopicComment, which stays false until setUrl has read the
        // arguments.
        initAdaper();
    }

    private void initAdaper() {
        // Created in both modes, though only the chat mode installs it; the load-more error and
        // end branches signal the adapter that isTopicComment installed.
        chatHomeAdapter = new NeoChatHomeAdapter();
        if (isTopicComment) {
            comunityTopicListdapter = new ComunityTopicListdapter(mContext, mlist);
            comunityTopicListdapter.setTotalCount(total);
            comunityTopicListdapter.openLoadAnimation();
            comunityTopicListdapter.openLoadMore(mlist.size());
            recyclerview.setAdapter(comunityTopicListdapter);
        } else {
            if (mlist != null) {
                chatHomeAdapter.setNewData(mlist);
            }
            chatHomeAdapter.openLoadAnimation();
            recyclerview.setAdapter(chatHomeAdapter);
        }

    }

    @Override
    public void initListener() {
        //设置下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefresh();
            }
        });


        // The listener is attached to the adapter initAdaper installed; the two adapters come from
        // different BaseQuickAdapter packages, so their listener types differ. Both lead to
        // setLoadMoreRequested.
        if (isTopicComment) {
            comunityTopicListdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    setLoadMoreRequested();
                }
            });

        } else {
            chatHomeAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {


                @Override
                public void onLoadMoreRequested() {
                    setLoadMoreRequested();
                }
            }, recyclerview);
        }

    }

    /**
     * 点赞
     *
     * @param view
     * @param globalid
     * @param id
     */
    private void doDianZan(final View view, String globalid, String id) {

        // Sends a like for the comment. The view must be an ImageView, and myZanView and
        // mSelectFavorBean must already point at the tapped item; the success branch uses all
        // three as they were when the like was sent.
        final TextView zanView = myZanView;
        final FavorBean2 favorBean = mSelectFavorBean;
        Utils.OkhttpGet()
                .url(NetApi.DIANZHAN)
                .addParams("id", globalid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", id)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .addParams("serial", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        // Only errcode 1 counts as success. Any other code leaves the icon and
                        // count unchanged.
                        int errcode = Utils.getErrcode(s);
                        if (errcode == 1) {
                            EventBus.getDefault().post(new DianZanEvent("success"));
                            ImageView mImageView = (ImageView) view;
                            mImageView.setImageResource(calberia.app.zsqd.R.mipmap.ic_zan_done);
                            // Example: text "5" with zancount 5 becomes zancount 6 and shows "6".
                            // If the count description contains "w", that description is shown
                            // instead and is not recalculated. Empty text just shows "1".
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

    //刷新回调
    public void setRefresh() {
        // Page 1 is requested; page is reset only when the refresh replaces the rows, so the next
        // load-more asks for page 2.
        Log.d("onLoadMoreRequested", "onRefresh---:" + url + "?globalid=" + itemid + "&page=1");
        Utils.OkhttpGet().url(url)
                .addParams("globalid", itemid)
                .addParams("page", "1")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    FavorBean2Response response = Utils.fromJson(s, FavorBean2Response.class);
                    // A null or empty list only stops the spinner, so the rows already shown stay.
                    if (response != null && response.getResult().getList() != null &&
                            response.getResult().getList().size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        page = 1;
                        refreshCount++;
                        if (isTopicComment) {
                            comunityTopicListdapter.setNewData(response.getResult().getList());
                            // Clears footers left by earlier load-more rounds before the new first
                            // page is shown.
                            comunityTopicListdapter.removeAllFooterView();
                        } else {
                            chatHomeAdapter.setNewData(response.getResult().getList());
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

    public void setLoadMoreRequested() {//只请求更多的数据
        // page goes up before the request is sent. onError undoes it, so a retry asks again for
        // the same page: page 2, request for 3 fails, back to 2.
        page++;
        final int requestRefreshCount = refreshCount;
        Log.d("onLoadMoreRequested", "onLoadMoreRequested---:" + url + "?globalid=" + itemid + "&page=" + page);
        Utils.OkhttpGet().url(url)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (requestRefreshCount != refreshCount) return;
                page--;
                if (isTopicComment) {
                    comunityTopicListdapter.showLoadMoreFailedView();//加载失败
                } else {
                    chatHomeAdapter.loadMoreFail();//加载失败
                }

            }

            @Override
            public void onResponse(Call call, String s) {
                LogUtil.e("CommentFirDetailActivity", "加载更多的数据:" + s);
                if (requestRefreshCount != refreshCount) return;
                try {
                    FavorBean2Response response = Utils.fromJson(s, FavorBean2Response.class);
                    if (response != null && response.getResult().getList() != null &&
                            response.getResult().getList().size() > 0) {
                        if (isTopicComment) {
                            // Rows are appended to the adapter's current data, after the pages
                            // already loaded.
                            comunityTopicListdapter.addData(response.getResult().getList());
                        } else {
                            chatHomeAdapter.addData(response.getResult().getList());
                            chatHomeAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page, or a response that fails to parse, ends paging; page
                        // keeps its raised value until the next refresh.
                        if (isTopicComment) {
                            comunityTopicListdapter.loadComplete();
                        } else {
                            chatHomeAdapter.loadMoreEnd();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isTopicComment) {
                        comunityTopicListdapter.loadComplete();
                    } else {
                        chatHomeAdapter.loadMoreEnd();
                    }

                }
            }
        });
    }


    /**
     * Each callback pairs with the dialog shown in onStart, so result, error and cancel all close
     * it before showing their toast.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng SDK only gets the outcome of share activities started from this fragment if it
        // is passed on here.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void isSubHideHead() {
        // Besides hiding the header, it writes the global Constants flags, which other screens can
        // read.
        subHideHead(true);
        Constants.ISHASHEAD = false;
        subHideHeadBack(false);
        Constants.ISHASHEADBACK = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus holds no reference after destroy.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(RefreshChatHomeEvent refreshChatHomeEvent) {
        // With no list built yet (an empty or failed first load) the page loads again.
        if (recyclerview == null) subShow(); else setRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommentEvent commentEvent) {
        showToast("onShowMessageEvent");
        if (commentEvent.getBean() != null) {
            newsBean = commentEvent.getBean();
            if (TextUtils.isEmpty(commentEvent.getBean().getContentID())) {
                itemid = commentEvent.getBean().getGlobalID();
            } else {
                itemid = commentEvent.getBean().getContentID();
            }
            showToast(itemid);
            setRefresh();

        }

    }
}
