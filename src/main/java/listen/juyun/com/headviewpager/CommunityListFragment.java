/*
 * Shows a paged feed of community posts in a RecyclerView and handles every action on a post card.
 * setUrl reads the fragment arguments and builds the list URL. The base class fetches it and hands
 * the raw text to onSubLoadFirst, which fills mList and picks the loading state; init then binds
 * mList to the adapter. onRefresh reloads page 1 and onLoadMoreRequested appends later pages, both
 * sharing url, page, mList and favorAdapter. EventBus events registered in init and released in
 * onDestroy trigger refreshes, while taps open details, likes, comments, shares, an image viewer
 * or a user's post list.
 */
package listen.juyun.com.headviewpager;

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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.CommunityListAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.CommunityListBean;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.PhotoBean;
import listen.juyun.com.bean.RecyclerViewMoreBean;
import listen.juyun.com.bean.event.CommunityRefreshEvent;
import listen.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.bean.event.PostDeleteEvent;
import listen.juyun.com.bean.event.PublishTopicEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.interfaces.DialogDismissListener;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.activitys.CommunityPostDetailActivity;
import listen.juyun.com.ui.activitys.InterstingTopicActivity;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.activitys.PreviewActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.PuplishTopicActivity;
import listen.juyun.com.ui.view.CommentPublishPop;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.JsonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.MyItemAnimator;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the pull-to-refresh listener, the adapter's load-more listener and a dialog-dismiss
 * listener; only the first two carry behaviour here.
 */
public class CommunityListFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "CommunityListFragment";
    private CommunityListAdapter favorAdapter;
    FixedRecyclerView recyclerview;
    private View headView;
    /**
     * Backing list for the adapter. It is replaced wholesale by parsed results, so after a swap
     * the adapter must be given the new list through setNewData or a new adapter, or it keeps
     * showing the old one.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<CommunityListItemBean>();
    private String channelId = "";
    private String prefix = "";
    private String mTitle = "";
    private boolean externalLink = false;
    private String linkType = "";
    private String mType = "";
    private ProgressDialog dialog;
    /**
     * Page counter shared by refresh and load-more: onRefresh resets it to 1, onLoadMoreRequested
     * increments it before the request and steps it back when the request fails.
     */
    private int page = 1; //当前页数
    /**
     * Base list address without a query string, set in setUrl; refresh and load-more append their
     * own page parameters to it.
     */
    private String url = "";
    /**
     * Slide items parsed in parseData; together with categoryList it decides whether click
     * positions are shifted by one in initListener.
     */
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();
    /**
     * Reply target used by submitComment as the "parent" parameter; it is reset to "" after a
     * comment is accepted.
     */
    private String secondComment = "";
    /**
     * Prefix that submitComment looks for at the start of typed text; when it matches, only the
     * text after the first ':' is sent.
     */
    private String CommentName = "";
    private String userid = "";
    private CategoryMore categoryMore;
    /**
     * Defaults to true and is read from the "canGoToPost" argument; when false, tapping a poster's
     * avatar does nothing.
     */
    private boolean canGoToPost = true;
    private int mScreenWidth;

    /**
     * Stores the category and a user id in the arguments; setUrl reads them back, and onRefresh
     * sends the user id as the "userid" parameter.
     */
    public static CommunityListFragment getInstance(CategoryMore category, String userid) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category_more", category);
        args.putString("userid", userid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves "userid" out, so setUrl falls back to "" and canGoToPost to true.
     */
    public static CommunityListFragment getInstance(CategoryMore category) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category_more", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores canGoToPost, which controls whether avatar taps open the poster's post list.
     */
    public static CommunityListFragment getInstance(CategoryMore category, String userid, boolean canGoToPost) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category_more", category);
        args.putString("userid", userid);
        args.putBoolean("canGoToPost", canGoToPost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_communitynoswipe;
    }


    @Override
    public String setUrl() {
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        userid = getArguments().getString("userid", "");
        canGoToPost = getArguments().getBoolean("canGoToPost", true);
        channelId = categoryMore.getChannelID();
        String site = categoryMore.getListUrl();
        // Takes the directory part of the list address by cutting off a known file name. For
        // example ".../topic/list.json" gives prefix ".../topic/". If no suffix matches, prefix
        // stays "".
        if (site.endsWith("list.shtml")) {
            prefix = categoryMore.getListUrl().split("list.shtml")[0];
        } else if (site.endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (site.endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if (site.endsWith("list.json")) {
            prefix = categoryMore.getListUrl().split("list.json")[0];
        } else if (site.endsWith("list_news_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if (site.endsWith("list_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        } else if (site.endsWith("news.shtml")) {
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        } else if (site.endsWith("list_new_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if (site.endsWith("list_news_4_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        } else if (site.endsWith("list_1_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }

        mTitle = categoryMore.getChannelName();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();
        LogUtil.e(TAG, "url==" + url);
        // Any address that contains "http" anywhere is treated as absolute; anything else is
        // joined onto NetApi.getHomeURL().
        url = site;
        if (!url.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        // Only the first load carries the category id as "userid" in the query. The stored url
        // stays bare so later requests can add page and user parameters themselves.
        return url + "?userid=" + categoryMore.getId();
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // 校验返回数据
        LogUtil.e(TAG, string);
        if (TextUtils.isEmpty("")) {
            try {
                CommunityListBean communityListBean = Utils.fromJson(string, CommunityListBean.class);
                // Status 1 with at least one result replaces mList and reports success. Status 1
                // with no results still reports success but first sets the empty hint image, text
                // and click action.
                if (communityListBean.status == 1) {
                    if (communityListBean.getResult() != null && communityListBean.getResult().size() > 0) {
                        mList = communityListBean.getResult();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    } else {
                        setEmptyHintImage(R.mipmap.jushi_bank_white);
                        // The hint text is chosen by the first keyword found in the channel title,
                        // in this order: "好友", then "话题", then "我的帖子". A title holding both "好友"
                        // and "话题" gets the friends text.
                        if (mTitle.contains("好友")) {
                            setEmptyHintText("您还没有任何关注的好友,快去关注吧～");
                        } else if (mTitle.contains("话题")) {
                            setEmptyHintText("您还未关注任何话题,快去关注吧～");
                        } else if (mTitle.contains("我的帖子")) {
                            setEmptyHintText("您还未发表任何话题,快去发表吧～");
                        } else {
                            setEmptyHintText("数据空空如也～");
                        }
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                // Tapping the empty hint opens the topic list for topic channels
                                // and the publish screen for "我的帖子" channels; other titles do
                                // nothing.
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
                    // 空界面
                    setEmptyHintImage(R.mipmap.jushi_bank_white);
                    if (mTitle.contains("好友")) {
                        setEmptyHintText("您还没有任何关注的好友,快去关注吧～");
                    } else if (mTitle.contains("话题")) {
                        setEmptyHintText("您还未关注任何话题,快去关注吧～");
                    } else if (mTitle.contains("我的帖子")) {
                        setEmptyHintText("您还未发表任何话题,快去发表吧～");
                    } else {
                        setEmptyHintText("数据空空如也～");
                    }
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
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
            HashMap<String, Object> map1 = new HashMap();

            try {
                map1 = JsonUtils.objectMapper.readValue("", new TypeReference<HashMap<String, Object>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The map counts as empty when it is null or has no entries, or when "list" is
            // missing, equals "", or prints as "[]".
            if (map1 == null || map1.isEmpty() || map1.get("list") == null || "".equals(map1.get("list")) || "[]".equals(map1.get("list").toString())) {
                return LoadingPage.ResultState.STATE_EMPTY;
            } else {
                String listLs = null;
                try {
                    // Writes "list" back to JSON and reads it again so Jackson converts the
                    // generic map values into typed beans.
                    listLs = JsonUtils.objectMapper.writeValueAsString(map1.get("list"));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                try {
                    mList = (ArrayList) JsonUtils.objectMapper.readValue(listLs, new TypeReference<List<NewsBean>>() {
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
     * Builds a new adapter from a parsed response map. "list_name" is only logged, and
     * "list_slide" replaces topList when it is present and non-empty. The adapter is then made
     * over the current mList with load-more set from its size, and a custom item animator is
     * added.
     */
    void parseData(HashMap<String, Object> map) {

        if (map.get("list_name") != null && !"".equals(map.get("list_name")) && !"[]".equals(map.get("list_name").toString())) {
            String listNameLs = "";
            try {
                listNameLs = JsonUtils.objectMapper.writeValueAsString(map.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listNameLs);
        }

        if (map.get("list_slide") != null && !"".equals(map.get("list_slide")) && !"[]".equals(map.get("list_slide").toString())) {
            String listSlideLs = null;
            try {
                listSlideLs = JsonUtils.objectMapper.writeValueAsString(map.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                // Empties the old slide list object before the field points at the newly parsed
                // one.
                if (topList != null) {
                    topList.clear();
                }
                topList = (ArrayList) JsonUtils.objectMapper.readValue(listSlideLs, new TypeReference<List<NewsBean>>() {
                });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mList != null) {
            for (CommunityListItemBean newsBean : mList) {
                LogUtil.i("CommunityListFragment", "newsBean->" + newsBean);
            }
        }

        favorAdapter = new CommunityListAdapter(mContext, mList);
        favorAdapter.closeLoadAnimation();
        favorAdapter.openLoadMore(mList.size());
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(favorAdapter);
        recyclerview.setItemAnimator(new MyItemAnimator());
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        EventBus.getDefault().register(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setHasFixedSize(true);
        // Turns off nested scrolling so the list does not pass scroll deltas to a scrolling
        // parent.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    /**
     * Binds mList to a fresh adapter. Load-more is opened only when mList already has items, using
     * its current size, so an empty first load shows no load-more footer.
     */
    private void initAdapter() {
        favorAdapter = new CommunityListAdapter(mContext, mList);
        if (mList != null && mList.size() > 0) {
            favorAdapter.openLoadMore(mList.size());
        }
        favorAdapter.closeLoadAnimation();
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.setAdapter(favorAdapter);
    }

    @Override
    public void initData() {
    }


    @Override
    public void initListener() {
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view,
                                          int position) {
                // When both topList and categoryList have entries, a header row is assumed ahead
                // of the posts. Every position except 0 is then moved down by one; for example, a
                // tap at 3 reads item 2.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position = position - 1;
                    }
                }
                CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position + ("null != newsBean-->" + (null != newsBean)));
                if (null != newsBean) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", newsBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                         int position) {

                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position = position - 1;
                    }
                }
                final CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position + "--" + (null != newsBean));
                if (null != newsBean) {
                    super.onItemChildClick(adapter, view, position);
                    int viewId = view.getId();
                    if (viewId == R.id.ll_community_dianzan) {
                        // Looks up the like icon and count in the tapped view's parent row and
                        // stores them in fields. The like callback animates whatever mZanImageView
                        // holds when the response arrives.
                        mZanImageView = (ImageView) ((View) (view.getParent())).findViewById(R.id.iv_community_dianzan);
                        myZanView = (TextView) ((View) (view.getParent())).findViewById(R.id.tv_community_dianzan);
                        // The content id is passed as both the "id" and the "docid" request
                        // parameters.
                        doDianZan(newsBean.getZancount(), view, newsBean.getContentid(), newsBean.getContentid(), newsBean, position);
                    } else if (viewId == R.id.ll_community_comment) {
                        doComment(newsBean.getTitle(), newsBean.getContentid(), newsBean.getContenturl(), newsBean, position);
                    } else if (viewId == R.id.ll_community_share) {
                        // Shares the first photo when the post has one; otherwise the image is "".
                        String image = "";
                        if (newsBean.getPhotos() != null && !newsBean.getPhotos().isEmpty()) {
                            image = ((PhotoBean) newsBean.getPhotos().get(0)).getPhoto();
                        }
                        doShare(newsBean.getTitle(), newsBean.getContent(), image, newsBean.getShareurl());
                    } else if (viewId == R.id.ll_community_zantotal) {
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", R.id.ll_community_zantotal);

                        // Guards the second lookup against an index past the adapter's item count.
                        // Without a match, the screen opens with no "docid" extra.
                        if (position < favorAdapter.getItemCount()) {
                            intent.putExtra("docid", ((CommunityListItemBean) favorAdapter.getItem(position)).getContentid());

                        }
                        startActivity(intent);
                    } else if (viewId == R.id.tv_look_whole) {
                        Intent intent1 = new Intent(mContext, CommunityPostDetailActivity.class);
                        intent1.putExtra("communityItemBean", newsBean);
                        startActivity(intent1);
                    } else if (viewId == R.id.iv_pic_big) {
                        ArrayList<String> imgUrls = new ArrayList<>();
                        imgUrls.add(((PhotoBean) newsBean.getPhotos().get(0)).getPhoto());
                        TransferConfig mConfig = TransferConfig.build()
                                .setNowThumbnailIndex(0)
                                .setSourceImageList(imgUrls)
                                .setThumbnailImageList(imgUrls)
                                .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(imgUrls.size(), (ImageView) view))
                                .setProgressIndicator(new ProgressPieIndicator())
                                .setIndexIndicator(new NumberIndexIndicator())
                                .setJustLoadHitImage(true)
                                .setImageLoader(GlideImageLoader.with(mContext))
                                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                    @Override
                                    public void onLongClick(ImageView imageView, int pos) {
                                    }
                                }).create();
                        Transferee mTransferee = transferee.apply(mConfig);
                        mTransferee.show();
                    } else if (viewId == R.id.iv_icon) {
                        // Opens the poster's post list with "type" 0 when the post's userid equals
                        // the stored user id (your own posts) and 1 otherwise. A user who is not
                        // logged in is sent to login.
                        if (canGoToPost) {
                            boolean isLogin = SharePreUtil.getBoolean(mContext, "login_state", false);
                            if (isLogin) {
                                Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                                if (newsBean.getUserid() != null && newsBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                    intent2.putExtra("type", 0);
                                } else {
                                    intent2.putExtra("type", 1);
                                }
                                intent2.putExtra("communityListItemBean", newsBean);
                                getContext().startActivity(intent2);

                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        }
                    }
                }
            }
        });

        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Opens the preview at index 0 whatever the position argument is; a null or empty list is only
     * logged.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {
        if (mImageList != null && !mImageList.isEmpty()) {
            LogUtil.e("CommunityListFragment", mImageList.toString());
            //启动预览界面
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);
            intent.putExtra("position_extra", 0);
            startActivity(intent);
        } else {
            LogUtil.e("CommunityListFragment", "mImageList为空");
        }
    }

    // 点赞
    GoodView mGoodView;
    private ImageView mZanImageView;
    private TextView myZanView;

    /**
     * Toggles a like on the server and then updates the bean in place. It relies on mZanImageView
     * having been set by the caller. If the user is not logged in, it opens login and makes no
     * request.
     */
    private void doDianZan(final String zancount, View view, final String id, final String docid, final CommunityListItemBean bean, final int position) {
        boolean isLogin = SharePreUtil.getBoolean(mContext, "login_state", false);
        if (isLogin) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            // When the post is already liked (canzan 1), this records where the user's avatar sits
            // in the like list, matched by avatar string, so an unlike can remove that entry.
            if (bean.getZanlist() != null && bean.getZanlist().size() > 0 && bean.getCanzan() == 1) {
                for (int i = 0; i < bean.getZanlist().size(); i++) {

                    if (((FavorBean2) bean.getZanlist().get(i)).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                        mZanPosition = i;
                    }
                }

            }
            final int zanPosition = mZanPosition;
            Utils.OkhttpGet().url(NetApi.TOPIC_ZAN).addParams("id", id).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("docid", docid).addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e("点赞异常", e.toString());
                    Utils.showToast(mContext, "访问接口出错！");
                }

                @Override
                public void onResponse(String json, int id) {
                    // Only an errcode of 1 changes local state; other codes and network errors
                    // leave the row untouched apart from the error toast.
                    if (Utils.getErrcode(json) == 1) {
                        if (bean.getCanzan() == 0) {
                            good2(zanImageView);
                            bean.setCanzan(1);
                            // The new count comes from the zancount string captured at tap time,
                            // so it must be a decimal number. For example, "12" becomes "13" on
                            // like and "11" on unlike.
                            bean.setZancount("" + (Integer.parseInt(zancount) + 1));
                            // Caps the avatar strip: at 7 entries the first is dropped before the
                            // user's avatar goes in at the front, so the list stays at 7.
                            if (bean.getZanlist() != null && bean.getZanlist().size() == 7) {
                                bean.getZanlist().remove(0);
                            }
                            if (bean.getZanlist() != null) {
                                bean.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                            }
                        } else {
                            bean.setCanzan(0);
                            bean.setZancount("" + (Integer.parseInt(zancount) - 1));
                            good(zanImageView);
                            // mZanPosition stays -1 when no matching avatar was found, and then no
                            // entry is removed.
                            if (zanPosition != -1) {
                                bean.getZanlist().remove(zanPosition);
                            }
                        }


                        // Redraws only this row so the new icon, count and avatars show without
                        // rebinding the whole list.
                        favorAdapter.notifyItemChanged(position);

                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Index of the current user's avatar in the tapped post's like list, or -1 when it was not
     * found.
     */
    private int mZanPosition = -1;

    /**
     * Shows the unliked heart and floats a "-1" label over the icon. The view passed in must be an
     * ImageView.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_ic_dianzan_xin);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Shows the liked heart and floats the same heart image over the icon.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select));
        mGoodView.show(view);
    }

    ShareUtils shareUtils;
    private Transferee transferee;

    /**
     * Fills the share helper, opens its window and then hides the collect option for this share.
     */
    private void doShare(String title, String des, String pic, String webUrl) {
        shareUtils.setParams(title, des, pic, webUrl);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
    }

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * 发表评论
     *
     * @param title
     * @param contentid
     * @param contenturl
     * @param position
     */
    private void doComment(final String title, final String contentid, final String contenturl, final CommunityListItemBean newsBean, final int position) {
        CommentPublishPop pop = new CommentPublishPop(getActivity());
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int flag, String content) {
                // Only flag 0 submits; any other flag closes without sending.
                if (flag == 0) {
                    LogUtil.e(TAG, "content==" + content);
                    submitComment(content, title, contentid, contenturl, newsBean, position);
                }
            }
        });
    }

    /**
     * 提交评论
     *
     * @param newsBean
     * @param position
     */
    private void submitComment(final String content, String title, String contentid, String contenturl, final CommunityListItemBean newsBean, final int position) {
        // Empty text only shows a toast. When the user is not logged in, login opens instead. The
        // soft keyboard is toggled after either login branch.
        if (!TextUtils.isEmpty(content)) {
            boolean isLogin = SharePreUtil.getBoolean(mContext, "login_state", false);
            if (isLogin) {
                HashMap<String, String> params = new HashMap<String, String>();
                String url = "";
                LogUtil.i(TAG, content + "youyouyou");
                if (content.startsWith(CommentName) && !"".equals(secondComment)) {
                    params.put("parent", secondComment);
                }
                url = Utils.getSubStringBySign(contenturl, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", title);
                params.put("url", url);
                params.put("itemid", contentid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", contentid);
                // When the text starts with CommentName, the part after the first ':' is sent. For
                // example, "@Ann:hi" with CommentName "@Ann" sends "hi". With no colon, indexOf
                // gives -1 and the whole text is kept.
                final String finalContent = !"".equals(CommentName) && content.startsWith(CommentName) ? content.substring(content.indexOf(":") + 1) : content;
                params.put("content", finalContent);
                // Put again after the conditional put above, so the map always ends up holding
                // secondComment as "parent".
                params.put("parent", secondComment);

                Utils.OkhttpPost(params, mContext).url(NetApi.TOPIC_COMMENT).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        int code = Utils.getErrcode(json);
                        String message = Utils.getErrMsg(json);
                        showToast("CommunityListFragment" + message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(CommentName)) + "");
                        // On success the reply target is cleared, and the new comment is added at
                        // the front of the post's comment list. The count goes from null to "1",
                        // or is increased by one, so "5" becomes "6". Then only this row is
                        // redrawn.
                        if (code == 1) {
                            secondComment = "";
                            //更新列表评论条数
                            newsBean.getCommentlist().add(0, new FavorBean2(finalContent, SharePreUtil.getString(mContext, "username", ""), newsBean.getName()));
                            if (newsBean.getCommentcount() == null) {
                                newsBean.setCommentcount("1");
                            } else {
                                newsBean.setCommentcount("" + (Integer.parseInt(newsBean.getCommentcount()) + 1));
                            }

                            favorAdapter.notifyItemChanged(position);

                        }
                    }
                });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDialogEvents(int weichat) {
    }

    private View notLoadingView;

    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("userid", userid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
            }

            @Override
            public void onResponse(String json, int id) {
                CommunityListBean bean = Utils.fromJson(json, CommunityListBean.class);
                if (bean.status == 1) {
                    mList = bean.getResult();
                    favorAdapter.setNewData(mList);
                    favorAdapter.removeAllFooterView();
                    notLoadingView = null;
                } else if (bean.status == 0) {
                    mList.clear();
                    favorAdapter.setNewData(mList);
                    favorAdapter.removeAllFooterView();
                    notLoadingView = null;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("userid", userid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String json, int id) {
                CommunityListBean bean = Utils.fromJson(json, CommunityListBean.class);
                if (bean.status == 1) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        // Appends the new page to the adapter's data, leaving earlier pages in
                        // place.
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
     * Ends the adapter's loading state, then builds the end-of-list footer once, since it only
     * runs while notLoadingView is null. A list with items gets the plain "no more" layout; an
     * empty one gets a layout chosen by the title keyword.
     */
    private void showLoadCompleteView() {
        favorAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            if (mList != null && mList.size() > 0) {
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
            } else if (mTitle.contains("好友")) {
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_friend, (ViewGroup) recyclerview.getParent(), false);
            } else if (mTitle.contains("话题")) {
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_topic, (ViewGroup) recyclerview.getParent(), false);
            } else {
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_common, (ViewGroup) recyclerview.getParent(), false);
            }
            if (notLoadingView != null) {
                // Footer taps lead to the topic list or the publish screen, using the same title
                // keywords as the empty hint, and are then reported to the click-tracking helper.
                notLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
            // Detaches the footer from any parent it still has, because Android refuses to add a
            // view that already has a parent.
            ViewParent vp = notLoadingView.getParent();
            if (vp != null) {
                ViewGroup parent=(ViewGroup)vp;
                parent.removeView(notLoadingView);
            }
            favorAdapter.addFooterView(notLoadingView);
        }
    }

    private LinearLayout ll_management_container;


    /**
     * A published topic with status 1 reloads the feed from page 1. Subscribers run on the main
     * thread because they touch the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent event) {
        if (event.getStatus() == 1) {
            LogUtil.e(TAG, "收到话题发表成功广播了------");
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent event) {
        // Refreshes only for events aimed at position 0 that also ask for a refresh.
        if ((event.getPosition() == 0) && event.isRefrsh()) {
            LogUtil.e(TAG, "收到广播了------");
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent event) {
        LogUtil.e(TAG, "收到广播了------");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean event) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent event) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    /**
     * For the matching view id, opens the publish screen when logged in and login otherwise. Every
     * click is then reported to the tracking helper.
     */
    public void onClick(View v) {
        if (v.getId() == calberia.app.zsqd.R.layout.camera_album_pop_layout) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean setLoadVisible() {
        return false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        favorAdapter.treeDestoty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
