/*
 * Shows a paged list of community posts for one channel, with like, comment, share, image preview
 * and profile actions on each row. The base fragment fetches the URL returned by setUrl and hands
 * the first response to onSubLoadFirst, which fills mList. mList is the list shared with
 * CommunityListAdapter: onRefresh replaces it, and onLoadMore appends later pages while tracking
 * the page counter. Like and comment requests change the row's bean in place once the server
 * reports success, then redraw only that row. EventBus events trigger onRefresh; the registration
 * made in init is paired with the unregister in onDestroy, so init must run once per instance
 * before any event arrives.
 */
package tide.juyun.com.headviewpager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.CommunityListAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.event.CommunityRefreshEvent;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PostDeleteEvent;
import tide.juyun.com.bean.event.PublishTopicEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.view.CommentPublishPop;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.ListnerHoriScrooview;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.MyItemAnimator;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Acts as the swipe-refresh listener, so onRefresh reloads page 1. It also implements the
 * dialog-dismiss callback, onDialogEvents, which does nothing here.
 */
public class CommunityListFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, DialogDismissListener {
    @BindView(R.id.recyclerview)
    FixedRecyclerView recyclerview;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private LinearLayoutManager mLinearLayoutManager;
    private CommunityListAdapter favorAdapter;
    /**
     * The adapter is built over this exact list, so code that clears the field changes what the
     * adapter shows. onRefresh instead assigns a new list and passes it to setNewData, which keeps
     * the field and the adapter in step. showLoadCompleteView reads its size to choose which
     * footer to show.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<CommunityListItemBean>();
    private String channelId = "";
    private String prefix = "";
    private String mTitle = "";
    private boolean externalLink = false;
    private String linkType = "";
    private String mType = "";
    /**
     * The page number is 1-based and onRefresh resets it to 1. onLoadMore increments it before
     * each request and decrements it again when the request fails, so the same page is asked for
     * on the next try.
     */
    private int page = 1;
    /**
     * Holds the absolute list URL, without a query string, as built in setUrl. onRefresh and
     * onLoadMore reuse it and add their own page and userid parameters. It stays empty until
     * setUrl has run.
     */
    private String url = "";
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();
    /**
     * Sent as the "parent" field of every submitted comment, and reset to empty after a successful
     * submit.
     */
    private String secondComment = "";
    /**
     * When typed comment text starts with this marker, submitComment sends only the text after the
     * first colon.
     */
    private String CommentName = "";
    /**
     * The end-of-list footer. showLoadCompleteView creates it only while this field is null, then
     * keeps reusing the same view.
     */
    private View notLoadingView;
    private Transferee transferee;
    private static final String TAG = "CommunityListFragment";


    /**
     * Stores the channel description under "category_more". setUrl reads it back from the
     * arguments, so every factory must use that key.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore) {
        CommunityListFragment bankListfragment = new CommunityListFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("category_more", categoryMore);
        bankListfragment.setArguments(arg);
        return bankListfragment;
    }

    private String userid = "";
    private boolean canGoToPost = true;

    /**
     * Also stores a userid, which onRefresh sends as a request parameter. Without it, setUrl falls
     * back to an empty string.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore, String userid) {
        CommunityListFragment bankListfragment = new CommunityListFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("category_more", categoryMore);
        arg.putString("userid", userid);
        bankListfragment.setArguments(arg);
        return bankListfragment;
    }

    /**
     * canGoToPost decides whether tapping a post author's avatar opens their post list. setUrl
     * defaults it to true when it is missing.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore, String userid, boolean canGoToPost) {
        CommunityListFragment bankListfragment = new CommunityListFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("category_more", categoryMore);
        arg.putString("userid", userid);
        arg.putBoolean("canGoToPost", canGoToPost);
        bankListfragment.setArguments(arg);
        return bankListfragment;
    }

    /**
     * Clears the global Constants.ISHASHEAD flag before asking the base class to hide its head, so
     * other code that reads the flag sees the change.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public boolean setLoadVisible() {
        return false;
    }

    /**
     * Called by the base fragment to get the first request URL, and it is also where every
     * argument is read into fields. The url, userid, canGoToPost, mTitle and categoryMore fields
     * are only valid after this call, and onRefresh, onLoadMore and the title-based empty hints
     * all depend on them.
     */
    @Override
    public String setUrl() {
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        userid = getArguments().getString("userid", "");
        canGoToPost = getArguments().getBoolean("canGoToPost", true);
        channelId = categoryMore.getChannelID();
        String listUrl = categoryMore.getListUrl();
        if (listUrl.endsWith("list.shtml")) {
            prefix = categoryMore.getListUrl().split("list.shtml")[0];
        } else if (listUrl.endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (listUrl.endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if (listUrl.endsWith("list.json")) {
            prefix = categoryMore.getListUrl().split("list.json")[0];
        } else if (listUrl.endsWith("list_news_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if (listUrl.endsWith("list_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        } else if (listUrl.endsWith("news.shtml")) {
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        } else if (listUrl.endsWith("list_new_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if (listUrl.endsWith("list_news_4_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        } else if (listUrl.endsWith("list_1_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }
        mTitle = categoryMore.getChannelName();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();
        LogUtil.e(TAG, "url==" + url);
        url = listUrl;
        // A list URL with no "http" in it is treated as relative and joined onto the home URL. For
        // example, "c/list.json" becomes home URL + "c/list.json".
        if (!url.contains("http")) {
            url = NetApi.getHomeURL() + listUrl;
        }
        // Only this first request carries the category id as the userid query. The stored url has
        // no query, so later refreshes send the userid field instead.
        return url + "?userid=" + categoryMore.getId();
    }


    /**
     * Parses the first response held in the inherited string. Status 1 returns STATE_SUCCESSED
     * even when the result list is empty; in that case it also sets an empty hint and an
     * empty-view click action. Any other status returns STATE_EMPTY. Any exception while parsing,
     * including a null bean, returns STATE_ERROR.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG, string);
        if (TextUtils.isEmpty("")) {//正常的，则解析
            //判断数据是否为空  是-->走空页面,解析数据
            try {
                CommunityListBean bean = Utils.fromJson(string, CommunityListBean.class);
                if (bean.status == 1) {
                    //有数据成功加载
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        // Swaps in the parsed first page; the page counter stays at 1, so the next
                        // load-more asks for page 2.
                        mList = bean.getResult();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    } else {
                        // The hint text is chosen by keywords in the channel title: followed
                        // friends, followed topics, the user's own posts, or a generic empty
                        // message, checked in that order.
                        setEmptyHintImage(R.mipmap.bank_white);
                        if (mTitle.contains("好友")) {
                            setEmptyHintText("您还没有任何关注的好友,快去关注吧～");
                        } else if (mTitle.contains("话题")) {
                            setEmptyHintText("您还未关注任何话题,快去关注吧～");
                        } else if (mTitle.contains("我的帖子")) {
                            setEmptyHintText("您还未发表任何话题,快去发表吧～");
                        } else {
                            setEmptyHintText("数据空空如也～");

                        }
                        // Tapping the empty view opens topic browsing on topic channels and the
                        // publish screen on own-post channels. On any other channel it does
                        // nothing.
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                //点击空界面的按钮的时候
                                if (mTitle.contains("话题")) {
                                    Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                                    mContext.startActivity(intent);
                                } else if (mTitle.contains("我的帖子")) {
                                    Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    }
                } else {
                    setEmptyHintImage(R.mipmap.bank_white);
                    if (mTitle.contains("好友")) {
                        setEmptyHintText("您还没有任何关注的好友,快去关注吧～");
                    } else if (mTitle.contains("话题")) {
                        setEmptyHintText("您还未关注任何话题,快去关注吧～");
                    } else if (mTitle.contains("我的帖子")) {
                        setEmptyHintText("您还未发表任何话题,快去发表吧～");
                    } else {
                        setEmptyHintText("数据空空如也～");

                    }
                    // On a non-success status, tapping the empty view always opens topic browsing,
                    // whatever the title.
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            //点击空界面的按钮的时候
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "解析异常");
                return LoadingPage.ResultState.STATE_ERROR;
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            try {
                map = JsonUtils.objectMapper.readValue("", new TypeReference<HashMap<String, Object>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (map == null || map.isEmpty() || map.get("list") == null || "".equals(map.get("list")) || "[]".equals(map.get("list").toString())) {//空json    走稿件  空布局页面
                return LoadingPage.ResultState.STATE_EMPTY;
            } else {
                String s = null;
                try {
                    s = JsonUtils.objectMapper.writeValueAsString(map.get("list"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    mList = (ArrayList) JsonUtils.objectMapper.readValue(s, new TypeReference<List<NewsBean>>() {
                    });
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return LoadingPage.ResultState.STATE_SUCCESSED;
            }
        }
    }

    /**
     * Reads optional keys from a decoded response map. Values that are null, an empty string or
     * "[]" are skipped. list_name is serialized and logged only. list_slide is serialized again
     * and parsed into topList. Then the adapter is rebuilt over mList.
     */
    void parseData(HashMap<String, Object> resultMap) {
        String listName = "";
        if (resultMap.get("list_name") != null && !"".equals(resultMap.get("list_name")) && !"[]".equals(resultMap.get("list_name").toString())) {//标题滚动条
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }

        if (resultMap.get("list_slide") != null && !"".equals(resultMap.get("list_slide")) && !"[]".equals(resultMap.get("list_slide").toString())) {//轮播图
            String topCrslideData = null;
            try {
                topCrslideData = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                // Empties the old slide list before the field is given the newly parsed list.
                if (topList != null) {
                    topList.clear();
                }
                topList = (ArrayList) JsonUtils.objectMapper.readValue(topCrslideData, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (null != mList) {
            for (CommunityListItemBean newsBean : mList) {
                LogUtil.i("CommunityListFragment", "newsBean->" + newsBean);
            }
        }

        // Creates a new adapter, which replaces the one from initAdapter, so the load-more
        // listener has to be attached again here. This version also installs MyItemAnimator.
        favorAdapter = new CommunityListAdapter(mContext, mList);
        favorAdapter.closeLoadAnimation();
        recyclerview.setAdapter(favorAdapter);
        favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        recyclerview.setItemAnimator(new MyItemAnimator());

    }

    GoodView mGoodView;

    /**
     * The order matters. recyclerview must already be bound. shareUtils, transferee and mGoodView
     * must exist before any row click. initAdapter must run before initListener, which uses
     * favorAdapter.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Registering makes the @Subscribe methods below receive events. EventBus rejects a second
        // registration of the same object, so init must not run twice without the unregister in
        // onDestroy in between.
        EventBus.getDefault().register(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setHasFixedSize(true);
        // Turns off the list's own nested scrolling, so scrolling is handled by the parent
        // container and not by the RecyclerView itself.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter wraps mList directly, so this adapter shows the list that onSubLoadFirst
        // fills.
        favorAdapter = new CommunityListAdapter(mContext, mList);
        favorAdapter.closeLoadAnimation();
        recyclerview.setAdapter(favorAdapter);
        favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
    }

    /**
     * Sets the load-more listener again and adds one touch listener that handles both whole-row
     * clicks and clicks on views inside a row.
     */
    @Override
    public void initListener() {
        favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When both header lists are non-empty, every position except 0 is shifted down by
                // one before the item lookup. For example, a click at position 3 reads item 2, and
                // position 0 stays 0.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {//有轮播图和四宫格
                    position = position == 0 ? position : position - 1;
                }
                // The item can be null, for example on a header or footer position. Only a
                // non-null post opens the detail screen.
                CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position + "null != newsBean-->" + (newsBean != null));
                if (null != newsBean) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", newsBean);
                    startActivity(intent);
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {//有轮播图和四宫格
                    position = position == 0 ? position : position - 1;
                }
                CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position + "--" + (newsBean != null));
                if (null != newsBean) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case R.id.ll_community_dianzan:
                            // Saves the like icon and count views from the tapped row into fields;
                            // doDianZan keeps its own copy of the icon for its response.
                            mZanImageView = ((View) view.getParent()).findViewById(R.id.iv_community_dianzan);
                            myZanView = ((View) view.getParent()).findViewById(R.id.tv_community_dianzan);
                            // The content id is passed as both the id and the docid of the like
                            // request.
                            doDianZan(newsBean.getZancount(), view, newsBean.getContentid(), newsBean.getContentid(), newsBean, position);
                            break;
                        case R.id.ll_community_comment:
                            doComment(newsBean.getTitle(), newsBean.getContentid(), newsBean.getContenturl(), newsBean, position);
                            break;
                        case R.id.ll_community_share:
                            // Shares with the first photo as the image, or with an empty image
                            // string when the post has no photos.
                            doShare(newsBean.getTitle(), newsBean.getContent(), (newsBean.getPhotos() != null && !newsBean.getPhotos().isEmpty()) ? newsBean.getPhotos().get(0).getPhoto() : "", newsBean.getShareurl());
                            break;
                        case R.id.tv_look_whole:
                            Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                            intent.putExtra("communityItemBean", newsBean);
                            startActivity(intent);
                            break;
                        case R.id.iv_pic_big:
                            ArrayList<String> imageList = new ArrayList<String>();
                            // Expects the post to have at least one photo. The viewer opens a
                            // one-image list, with the tapped ImageView as its origin for the
                            // transition.
                            imageList.add(newsBean.getPhotos().get(0).getPhoto());
                            TransferConfig config = TransferConfig.build()
                                    .setNowThumbnailIndex(0)
                                    .setSourceImageList(imageList)
                                    .setThumbnailImageList(imageList)
                                    .setMissPlaceHolder(R.mipmap.logo_jushi)
                                    .setErrorPlaceHolder(R.mipmap.logo_jushi)
                                    .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(imageList.size(), (ImageView) view))
                                    .setProgressIndicator(new ProgressPieIndicator())
                                    .setIndexIndicator(new NumberIndexIndicator())
                                    .setJustLoadHitImage(true)
                                    .setImageLoader(GlideImageLoader.with(mContext))
                                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                        @Override
                                        public void onLongClick(ImageView imageView, int pos) {

                                        }
                                    })
                                    .create();
                            transferee.apply(config).show();
                            break;
                        case R.id.ll_community_zantotal://点赞布局
                            Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent1.putExtra("page_login", R.id.ll_community_zantotal);
                            // The docid is added only when the position is inside the adapter's
                            // item count; otherwise the screen opens without it.
                            if (position < favorAdapter.getItemCount()) {
                                intent1.putExtra("docid", ((CommunityListItemBean) favorAdapter.getItem(position)).getContentid());
                            }
                            startActivity(intent1);
                            break;
                        case R.id.iv_icon:
                            // Avatar taps need canGoToPost and a logged-in state. The post list
                            // opens with type 0 when the author's userid equals the stored userid,
                            // and type 1 otherwise. A user who is not logged in is sent to login.
                            if (canGoToPost) {
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                                    if (newsBean.getUserid() != null && newsBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                        intent2.putExtra("type", 0);
                                    } else {
                                        intent2.putExtra("type", 1);
                                    }
                                    intent2.putExtra("communityListItemBean", newsBean);
                                    getContext().startActivity(intent2);
                                } else {
                                    startActivity(new Intent(mContext, LoginNewActivity.class));
                                }
                            }
                            break;
                    }
                }
            }
        });

        // setOnScrollListener replaces any scroll listener set earlier. Both callbacks here only
        // pass through to super.
        this.recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


    }

    /**
     * Opens the preview screen on the given paths. A null or empty list only writes a log line.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {
        if (null != mImageList && !mImageList.isEmpty()) {
            LogUtil.e(TAG, mImageList.toString());
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);
            intent.putExtra("position_extra", 0);
            startActivity(intent);

        } else {
            LogUtil.e(TAG, "mImageList为空");
        }
    }

    /**
     * A user who is not logged in is sent to login. Otherwise the request toggles the like on the
     * server, and on errcode 1 the local state is flipped according to canzan: 0 becomes 1 and the
     * like count goes up by one, 1 becomes 0 and the count goes down by one. zancount must be a
     * decimal integer string, for example "12" becomes "13" when liking.
     */
    private void doDianZan(final String zancount, final View view, String globalid, String id, final CommunityListItemBean bean, final int position) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            //查看之前有没有点赞
            if (bean.getZanlist() != null && bean.getZanlist().size() > 0 && bean.getCanzan() == 1) {
                for (int i = 0; i < bean.getZanlist().size(); i++) {
                    // Entries are matched by the stored avatar string. If several entries match,
                    // the loop keeps the last matching index.
                    if (bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                        mZanPosition = i;
                    }
                }
            }
            final int zanPosition = mZanPosition;
            Utils.OkhttpGet()
                    .url(NetApi.TOPIC_ZAN)
                    .addParams("id", globalid)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("docid", id)
                    .addParams("serial", DeviceInfoUtils.getDeviceId(mContext))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("点赞异常", e.toString());
                            Utils.showToast(mContext, "访问接口出错！");
                        }

                        @Override
                        public void onResponse(Call call, String s) {
                            // Any errcode other than 1 leaves the bean and the view unchanged and
                            // shows no message.
                            int errcode = Utils.getErrcode(s);
                            if (errcode == 1) {
                                if (bean.getCanzan() == 0) {
                                    good2(zanImageView);
                                    bean.setCanzan(1);
                                    bean.setZancount((Integer.parseInt(zancount) + 1) + "");
                                    // The avatar list holds at most 7 entries. When it is full,
                                    // the entry at index 0 is removed before the new avatar is
                                    // inserted at index 0.
                                    if (bean.getZanlist() != null && bean.getZanlist().size() == 7) {
                                        bean.getZanlist().remove(0);
                                    }
                                    if (bean.getZanlist() != null) {
                                        bean.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                                    }
                                } else {
                                    bean.setCanzan(0);
                                    bean.setZancount((Integer.parseInt(zancount) - 1) + "");
                                    good(zanImageView);
                                    if (zanPosition != -1) {
                                        bean.getZanlist().remove(zanPosition);
                                    }
                                }
                                // Redraws only the tapped row, using the position that was
                                // adjusted in the click handler.
                                favorAdapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * Shows the unliked heart and a floating "-1" in a red color above the icon. Used after an
     * unlike succeeds.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan_xin);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Shows the selected heart both on the icon and as the floating animation. Used after a like
     * succeeds.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.ic_dianzan_xin_select));
        mGoodView.show(view);
    }

    /**
     * The index of the current user's avatar in the tapped post's like list, or -1 when it was not
     * found. The unlike branch uses it to remove that avatar.
     */
    private int mZanPosition = -1;
    private ImageView mZanImageView;
    private TextView myZanView;
    /**
     * The screen width in pixels, read once in init.
     */
    private int mScreenWidth;
    private LinearLayout ll_management_container;
    private LinearLayout select_editions_container;
    private ListnerHoriScrooview hsv_container;
    private LinearLayout horizontal_scroll_view;
    private LinearLayout select_editions_container2;
    private ListnerHoriScrooview hsv_container2;

    private ProgressDialog dialog;
    /**
     * The parameters must be set before shareWindow opens the panel. The collect option is hidden.
     * Picking the MORE platform is ignored, and every other platform is shared through
     * umShareListener.
     */
    private void doShare(String share_title, String share_content, String share_image, String share_url) {
        shareUtils.setParams(share_title, share_content, share_image, share_url);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                if (platform == SHARE_MEDIA.MORE) return;
                ShareUtilsNew.onShare(platform, CommunityListFragment.this.getActivity(), mImage, mTitle, mContent, url, umShareListener);
            }
        });
    }

    /**
     * Shows the progress dialog when sharing starts and closes it on result, error or cancel. Only
     * an error also shows a failure toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };
    /**
     * Created in init, so doShare must not run before init.
     */
    ShareUtils shareUtils;

    /**
     * Opens the comment input popup. Only item 0 submits the typed text; other item values are
     * ignored.
     */
    private void doComment(final String title, final String contentid, final String contenturl, final CommunityListItemBean newsBean, final int position) {
        CommentPublishPop pop = new CommentPublishPop(getActivity());
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int item, String content) {
                if (item == 0) {
                    LogUtil.e(TAG, "content==" + content);
                    submitComment(content, title, contentid, contenturl, newsBean, position);
                }
            }
        });
    }

    /**
     * Empty text shows a toast and sends nothing. A user who is not logged in gets a toast and the
     * login screen. Either way, the soft keyboard is toggled after the login check.
     */
    private void submitComment(String pContent, String title, String contentid, String contenturl, final CommunityListItemBean newsBean, final int position) {
        if (!TextUtils.isEmpty(pContent)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {


                final HashMap<String, Object> map = new HashMap<String, Object>();
                String content = pContent;
                LogUtil.i(TAG, content + "youyouyou");
                if (pContent.startsWith(CommentName)) {
                    if (!"".equals(secondComment))
                        map.put("parent", secondComment);
                }

                // The post URL is passed through getSubStringBySign with "userid" before it is
                // sent as the comment's url field.
                String subStringBySign = Utils.getSubStringBySign(contenturl, "userid");
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", title);
                map.put("url", subStringBySign);
                map.put("itemid", contentid);
                map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", contentid);
                // When the text starts with CommentName, everything up to and including the first
                // colon is dropped. For example, with the marker "Reply Tom", the text "Reply
                // Tom:hi" is sent as "hi".
                final String finalContent = !"".equals(CommentName) && pContent.startsWith(CommentName) ? pContent.substring(pContent.indexOf(":") + 1) : pContent;
                map.put("content", finalContent);
                // This line sets "parent" to secondComment for every comment, replacing the
                // conditional value above, so an empty secondComment is sent as an empty parent.
                map.put("parent", secondComment);
                Utils.OkhttpPost(map, mContext).url(NetApi.TOPIC_COMMENT).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        int errcode = Utils.getErrcode(s);
                        String message = Utils.getErrMsg(s);
                        //提示评论信息
                        showToast(message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (!finalContent.equals(CommentName) && message != null) + "");
                        // On success, the new comment is inserted at the top of the row's comment
                        // list and the count goes up by one. A null count becomes "1", and for
                        // example "4" becomes "5". Only that row is redrawn.
                        if (errcode == 1) {
                            secondComment = "";
                            //更新视图
                            newsBean.getCommentlist().add(0, new FavorBean2(finalContent, SharePreUtil.getString(mContext, "username", ""), newsBean.getName()));
                            if (newsBean.getCommentcount() == null) {
                                newsBean.setCommentcount("1");
                            } else {
                                newsBean.setCommentcount((Integer.parseInt(newsBean.getCommentcount()) + 1) + "");
                            }
                            favorAdapter.notifyItemChanged(position);
                        }
                    }
                });
            } else {
                //登录
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }

            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads page 1 from the stored url, with the userid parameter. Status 1 replaces the list,
     * status 0 empties it, and both remove the footer. Any other status leaves the list unchanged.
     * A network error only shows a toast.
     */
    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        CommunityListBean bean = Utils.fromJson(s, CommunityListBean.class);
                        if (bean == null) return;
                        if (bean.status == 1) {
                            // Assigns the field as well as the adapter's data, so the size check
                            // in showLoadCompleteView sees the new list.
                            mList = bean.getResult();
                            if (mList == null) {
                                mList = new ArrayList<CommunityListItemBean>();
                            }
                            favorAdapter.setNewData(mList);
                            favorAdapter.removeAllFooterView();
                            notLoadingView = null;
                        } else if (bean.status == 0) {
                            // Clears the list that the adapter holds, then passes it back to
                            // setNewData so the adapter redraws as empty.
                            mList.clear();
                            favorAdapter.setNewData(mList);
                            favorAdapter.removeAllFooterView();
                            notLoadingView = null;
                        }

                    }
                });
    }

    /**
     * Requests the next page with the page and userid parameters. A non-empty result is appended to
     * the adapter. An empty result shows the end footer but keeps the new page number. An error or
     * a non-1 status steps the page back, for example from 3 to 2, so the next try asks for page 3
     * again.
     */
    public void onLoadMore() {
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("多页加载的异常-------------->", e.toString());
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        CommunityListBean bean = Utils.fromJson(s, CommunityListBean.class);
                        if (bean != null && bean.status == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                favorAdapter.addData(bean.getResult());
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
     * Stops the adapter's loading state every time it is called, but builds the footer only while
     * notLoadingView is null and the fragment is attached. When mList has items, the library's "no
     * more" layout is used. When mList is empty, the layout is picked by title keyword: friends,
     * topics, or common.
     */
    private void showLoadCompleteView() {
        favorAdapter.loadComplete();
        if (null == notLoadingView && null != getActivity()) {
            if (mList != null && mList.size() > 0) {
                notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
            } else {
                if (mTitle.contains("好友")) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_data_friend, (ViewGroup) recyclerview.getParent(), false);
                } else if (mTitle.contains("话题")) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_data_topic, (ViewGroup) recyclerview.getParent(), false);
                } else {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_data_common, (ViewGroup) recyclerview.getParent(), false);
                }
            }
            if (notLoadingView != null) {
                // Tapping the footer opens topic browsing on topic channels and the publish screen
                // on own-post channels. The tracking helper is called on every tap.
                notLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击空界面的按钮的时候
                        if (mTitle.contains("话题")) {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        } else if (mTitle.contains("我的帖子")) {
                            Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            favorAdapter.removeAllFooterView();
            // A view can have only one parent, so the footer is detached from any earlier parent
            // before it is added; otherwise addFooterView would fail with IllegalStateException.
            ViewParent parent = notLoadingView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(notLoadingView);
            }
            favorAdapter.addFooterView(notLoadingView);
        }
    }

    /**
     * Filled from the arguments in setUrl and read there only.
     */
    private CategoryMore categoryMore;


    @Override
    public int setLayoutId() {
        // The layout must contain the recyclerview and tv_empty ids used by the bindings above.
        return R.layout.fragment_communitynoswipe;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }


    @Override
    public void onDialogEvents(int whichEvent) {
    }

    /**
     * A published topic reloads the list only when the event reports status 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            LogUtil.e(TAG, "收到话题发表成功广播了------");

            onRefresh();
        }

    }

    /**
     * Reloads only for the event aimed at position 0 that has its refresh flag set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent loginEventBean) {
        if (loginEventBean.getPosition() == 0 && loginEventBean.isRefrsh()) {
            LogUtil.e(TAG, "收到广播了------");
            onRefresh();
        }


    }

    /**
     * Every like event from elsewhere reloads the whole list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent loginEventBean) {
        {
            LogUtil.e(TAG, "收到广播了------");
            onRefresh();
        }
    }

    /**
     * Every login event reloads the list, so the user-specific state in the rows is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        {
            LogUtil.e(TAG, "收到广播了------LoginEventBean");
            onRefresh();
        }
    }

    /**
     * Every post-deletion event reloads the list, so the deleted post disappears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent loginEventBean) {
        {
            LogUtil.e(TAG, "收到广播了------LoginEventBean");
            onRefresh();
        }
    }

    /**
     * Unregisters from EventBus to pair with the registration in init. It relies on favorAdapter
     * having been created by init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        favorAdapter.treeDestoty();
    }

    /**
     * Tapping the publish button opens the publish screen when logged in and the LoginActivity
     * screen otherwise. The tracking helper is called for every view passed in.
     */
    public void onClick(View view) {
        if (view.getId() == listen.juyun.com.R.id.btn_topic_publish) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {//已经登陆
                startActivity(new Intent(mContext, PuplishTopicActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Forwards every activity result to the share SDK after the normal handling, so the SDK
     * receives the results of the platform screens it opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
