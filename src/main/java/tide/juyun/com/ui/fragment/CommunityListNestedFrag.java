/*
 * Shows one channel's community posts in a vertically scrolling list that sits inside an outer
 * scroller, and handles likes, comments, shares, image viewing and avatar taps for each post.
 * setUrl turns the CategoryMore argument into the list address. onSubLoadFirst parses the first
 * page into mList, which initAdapter hands to CommunityListAdapter. onRefresh and onLoadMore reuse
 * the stored url with a page parameter. Like and comment responses change the item bean in place
 * and redraw only that row. The fragment subscribes to EventBus from init until onDestroy: outside
 * events force a refresh, and it posts NestedEvent so listeners know whether the list is at its
 * top.
 */
package tide.juyun.com.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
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
import tide.juyun.com.bean.event.NestedEvent;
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
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.view.CommentPuPopPhotodetail;
import tide.juyun.com.ui.view.GoodView;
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
 * 社区子列表
 */
public class CommunityListNestedFrag extends NetworkBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, DialogDismissListener {

    private static final String TAG = "CommunityListNestedFrag";

    RecyclerView recyclerview;
    private CommunityListAdapter favorAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Backing list for the adapter; onSubLoadFirst and onRefresh replace the reference, and the
     * status-0 refresh branch clears it in place.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();

    private String channelId = "";
    private String prefix = "";
    private String mTitle = "";
    private boolean externalLink = false;//是否是外部链接
    private String linkType = "";
    private String mType = "";
    /**
     * Page number for paging; onRefresh resets it to 1, and onLoadMore raises it before each
     * request and lowers it again on failure.
     */
    private int page = 1;
    /**
     * Holds the list address without a query string once setUrl has run; onRefresh and onLoadMore
     * append page (and userid) parameters to it.
     */
    private String url = "";//请求链接地址
    /**
     * Read, together with categoryList, only by the item click handlers; when both are non-empty,
     * tapped positions are shifted down by one.
     */
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();

    /**
     * Parent comment id sent by submitComment; it is reset to empty after a successful comment.
     */
    private String secondComment = "";
    private String CommentName = "";
    private String userid = "";
    private CategoryMore categoryMore;
    /**
     * Read from the arguments in setUrl, defaulting to true; when false, tapping a post's avatar
     * does nothing.
     */
    private boolean canGoToPost = true;
    private Dialog dialog1;
    private int mScreenWidth;//屏幕的宽度
    /**
     * Set from the tapped post just before doShare, so that doShareStatistics reports the post
     * that was actually shared.
     */
    private String shareContentid = "";
    private String shareBeWatchUserid = "";
    TextView tv_empty;
    /**
     * Image viewer created in init and reused for every large-image tap.
     */
    private Transferee transferee;
    /**
     * 点赞的动画视图
     */
    GoodView mGoodView;
    /**
     * 点赞数目
     */
    private TextView myZanView;
    /**
     * 点赞控件
     */
    private ImageView mZanImageView;

    ShareUtils shareUtils;//分享的工具类
    private ProgressDialog dialog;//分享加载菊花

    /**
     * Stores the category under "category_more"; setUrl later reads userid as "" and canGoToPost
     * as true.
     */
    public static CommunityListNestedFrag getInstance(CategoryMore categoryMore) {
        CommunityListNestedFrag sf = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Also stores the userid that onRefresh sends as a query parameter; canGoToPost still defaults
     * to true.
     */
    public static CommunityListNestedFrag getInstance(CategoryMore categoryMore, String userid) {
        CommunityListNestedFrag sf = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putString("userid", userid);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Full form. All three overloads share the argument keys that setUrl reads back, so a key
     * renamed here must also be renamed there.
     */
    public static CommunityListNestedFrag getInstance(CategoryMore categoryMore, String userid, boolean canGoToPost) {
        CommunityListNestedFrag sf = new CommunityListNestedFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putString("userid", userid);
        bundle.putBoolean("canGoToPost", canGoToPost);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Sets the global Constants.ISHASHEAD flag, which is static state shared across screens,
     * before hiding the header.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_communitynoswipe;
    }

    /**
     * Returning false is passed to the base fragment through this hook.
     */
    @Override
    public boolean setLoadVisible() {
        return false;
    }

    /**
     * Reads all fragment arguments and builds the first-load address. The fragment must be created
     * through getInstance, since getArguments() is null otherwise.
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

        // A relative address gets the home URL in front. For example, "c/list.json" becomes
        // NetApi.getHomeURL() + "c/list.json", while any address containing "http" is used as it
        // is.
        url = listUrl;
        if (!listUrl.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        // Only the returned first-load address carries "?userid=" with the category id; the stored
        // url field has no query.
        return url + "?userid=" + categoryMore.getId();
    }

    /**
     * Parses the inherited response text as a CommunityListBean and decides which page state to
     * show.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG, string);
        if (TextUtils.isEmpty("")) {
            try {
                CommunityListBean bean = Utils.fromJson(string, CommunityListBean.class);
                // Only status 1 with a non-empty result fills mList. Every other parse outcome
                // returns STATE_SUCCESSED and shows an empty hint, except an exception, which
                // returns STATE_ERROR.
                if (bean.status == 1) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        mList = bean.getResult();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    } else {
                        // An empty list is at its top, so NestedEvent(1) is posted here as well as
                        // in the scroll listener.
                        EventBus.getDefault().post(new NestedEvent(1));
                        setEmptyHintImage(R.mipmap.no_data);
                        if (mTitle.contains("好友")) {
                            setEmptyHintText("您还没有任何关注的好友,快去关注吧～");
                        } else if (mTitle.contains("话题")) {
                            setEmptyHintText("您还未关注任何话题,快去关注吧～");
                        } else if (mTitle.contains("我的帖子")) {
                            setEmptyHintText("您还未发表任何话题,快去发表吧～");
                        } else {
                            setEmptyHintText("数据空空如也～");
                        }
                        // Tapping the empty hint opens the topic page for titles containing "话题"
                        // and the publish page for "我的帖子"; any other title does nothing.
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                if (mTitle.contains("话题")) {
                                    Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                                    mContext.startActivity(intent);
                                } else if (mTitle.contains("我的帖子")) {
                                    Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        // Returns success even though the list is empty, so the hint text and
                        // image set above are what the user sees.
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    }
                } else {
                    // A non-1 status gets the same hint texts, but its empty-click handler always
                    // opens InterstingTopicActivity, whatever the title.
                    EventBus.getDefault().post(new NestedEvent(1));
                    setEmptyHintImage(R.mipmap.no_data);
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
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
            } catch (Exception e) {
                EventBus.getDefault().post(new NestedEvent(1));
                LogUtil.e(TAG, "解析异常");
                return LoadingPage.ResultState.STATE_ERROR;
            }
        }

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
        if (map != null && !map.isEmpty() && map.get("list") != null && !"".equals(map.get("list")) && !"[]".equals(map.get("list").toString())) {
            String itemsValue = null;
            try {
                itemsValue = JsonUtils.objectMapper.writeValueAsString(map.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                mList = (ArrayList) JsonUtils.objectMapper.readValue(itemsValue, new TypeReference<List<NewsBean>>() {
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
        return LoadingPage.ResultState.STATE_EMPTY;
    }

    void parseData(HashMap<String, Object> resultMap) {
        if (resultMap.get("list_name") != null && !"".equals(resultMap.get("list_name")) && !"[]".equals(resultMap.get("list_name").toString())) {
            String listNameValue = "";
            try {
                listNameValue = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listNameValue);
        }

        if (resultMap.get("list_slide") != null && !"".equals(resultMap.get("list_slide")) && !"[]".equals(resultMap.get("list_slide").toString())) {
            String topValue = null;
            try {
                topValue = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (topList != null) {
                    topList.clear();
                }
                topList = (ArrayList) JsonUtils.objectMapper.readValue(topValue, new TypeReference<List<NewsBean>>() {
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
                LogUtil.i(TAG, "newsBean->" + newsBean);
            }
        }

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

    /**
     * One-time setup. It must run only once per instance, because EventBus rejects a second
     * register of the same subscriber.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Matched by unregister in onDestroy; the five @Subscribe methods below receive events on
        // the main thread only while registered.
        EventBus.getDefault().register(this);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is switched off so that the surrounding scroll container, not this
        // RecyclerView, handles the drag.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    /**
     * Wraps the current mList. Load-more callbacks from the adapter go to onLoadMore, which adds
     * pages through addData.
     */
    private void initAdapter() {
        favorAdapter = new CommunityListAdapter(mContext, mList);
        favorAdapter.closeLoadAnimation();
        favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        recyclerview.setAdapter(favorAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * Attaches the row tap and child-view tap handlers, and the scroll listener that reports the
     * top-of-list state.
     */
    @Override
    public void initListener() {
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityListItemBean newsBean;
                // Worked case: when both topList and categoryList are non-empty, a tap at position
                // 3 reads item 2, while position 0 is left as 0. categoryList is only ever empty
                // in this class, so the shift does not happen here.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position -= 1;
                    }
                }
                // A null item, such as a header or footer position, is ignored so that no detail
                // page opens.
                newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position + "null != newsBean-->" + (null != newsBean));
                if (newsBean != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", (CommunityListItemBean) newsBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityListItemBean newsBean;
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position -= 1;
                    }
                }
                newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position + "--" + (null != newsBean));
                if (newsBean != null) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case R.id.ll_community_dianzan://点赞
                            // Caches the row's like icon and count views in fields. doDianZan
                            // keeps its own copy of the icon for its response callback.
                            mZanImageView = (ImageView) ((View) view.getParent()).findViewById(R.id.iv_community_dianzan);
                            myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_community_dianzan);
                            doDianZan(newsBean.getZancount(), view, newsBean.getContentid(), newsBean.getContentid(), newsBean, position);
                            break;
                        case R.id.ll_community_comment://评论
                            doComment(newsBean.getTitle(), newsBean.getContentid(), newsBean.getContenturl(), newsBean, position);
                            break;
                        case R.id.ll_community_share://分享
                            // These two fields must be set before doShare, because the share
                            // panel's platform callback calls doShareStatistics later.
                            shareContentid = newsBean.getContentid();
                            shareBeWatchUserid = newsBean.getUserid();
                            doShare(newsBean.getTitle(), newsBean.getContent(), newsBean.getPhotos() != null && !newsBean.getPhotos().isEmpty() ? newsBean.getPhotos().get(0).getPhoto() : "", newsBean.getShareurl());
                            break;
                        case R.id.iv_icon:
                            // Avatar taps need a logged-in user. Type 0 is sent when the post's
                            // userid equals the stored "userid", meaning it is the user's own
                            // post, and type 1 otherwise.
                            if (canGoToPost) {
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent postListIntent = new Intent(mContext, MyPostListActivity.class);
                                    if (newsBean.getUserid() != null && newsBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                        postListIntent.putExtra("type", 0);
                                    } else {
                                        postListIntent.putExtra("type", 1);
                                    }
                                    postListIntent.putExtra("communityListItemBean", newsBean);
                                    getContext().startActivity(postListIntent);
                                } else {
                                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case R.id.iv_pic_big:
                            // Shows only the first photo in the full-screen viewer, with the logo
                            // as placeholder and as error image.
                            ArrayList<String> imageList = new ArrayList<>();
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
                                            // A long press in the viewer asks for confirmation,
                                            // then saves the bitmap currently shown in that
                                            // ImageView.
                                            showDowloadDialog(imageList.get(pos), "1", "确认保存到手机？", imageView);
                                        }
                                    })
                                    .create();
                            transferee.apply(config).show();

                            break;
                        case R.id.ll_community_zantotal://点赞
                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                            intent.putExtra("page_login", R.id.ll_community_zantotal);
                            // Reads the docid from the adapter instead of newsBean, and only if
                            // the position is within the adapter's item count; otherwise the page
                            // opens without a docid.
                            if (position < favorAdapter.getItemCount()) {
                                intent.putExtra("docid", favorAdapter.getItem(position).getContentid());
                            }
                            startActivity(intent);
                            break;
                        case R.id.tv_look_whole://查看全文
                            Intent intent2 = new Intent(mContext, CommunityPostDetailActivity.class);
                            intent2.putExtra("communityItemBean", (CommunityListItemBean) newsBean);
                            startActivity(intent2);
                            break;
                    }

                }

            }
        });

        // Reports 1 when the list cannot scroll further up, meaning it is at its top, and 0
        // otherwise, on each scroll-state change.
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(-1)) {
                    EventBus.getDefault().post(new NestedEvent(1));//页面已经滚动顶部
                } else {
                    EventBus.getDefault().post(new NestedEvent(0));//页面滚动离开顶部
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During a scroll only the at-top case is posted, so leaving the top is reported
                // by onScrollStateChanged, not here.
                if (!recyclerView.canScrollVertically(-1)) {
                    EventBus.getDefault().post(new NestedEvent(1));//页面已经滚动顶部
                }
            }
        });
    }

    @Override
    public void onDialogEvents(int whichEvent) {

    }

    /**
     * Builds a modal confirm dialog from the clear-cache layout with the given message. Confirm
     * dismisses it and then saves the image shown in imageivew.
     */
    private void showDowloadDialog(final String url, final String types, String DialogText, ImageView imageivew) {
        final ImageView imageview = imageivew;
        dialog1 = new Dialog(getActivity(), R.style.MyDilogTheme);
        View view = Utils.inflate(R.layout.dialog_sure_clearcache);
        dialog1.setContentView(view);
        TextView tv_confirm_delete = (TextView) view.findViewById(R.id.tv_confirm_delete);
        tv_confirm_delete.setText(DialogText);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {//确认下载
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                saveImageByGlide(imageview);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {//取消下载
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The dialog closes only through its two buttons.
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }

    /**
     * Saves the bitmap that the ImageView currently shows to the system gallery, titled with the
     * current time in milliseconds.
     */
    protected void saveImageByGlide(ImageView imageView) {
        // Without the storage permission, this call only asks for it and returns. Nothing here
        // retries the save after the grant, so the user has to confirm again.
        if (checkWriteStoragePermission()) {
            // Assumes the view's drawable is a GlideBitmapDrawable; any other drawable type throws
            // ClassCastException here.
            GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = glideBitmapDrawable.getBitmap();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;

    /**
     * Returns true only if the permission is already granted; otherwise it starts the system
     * request and returns false at once.
     */
    private boolean checkWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }


    /**
     * 开启图片预览界面
     * @param mImageList
     * @param position
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {
        if(mImageList != null && !mImageList.isEmpty()){
            LogUtil.e(TAG , mImageList.toString());
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);//传入当前资讯Item的图片
            intent.putExtra("position_extra", 0);//放在首张图片的位置
            startActivity(intent);
        }else{
            LogUtil.e(TAG , "mImageList为空");
        }
    }

    /**
     * Index of the current user's avatar in the tapped post's zanlist; doDianZan sets it before an
     * unlike, and a value of -1 means there is nothing to remove.
     */
    private int mZanPosition = -1;
    /**
     * 话题点赞
     *
     * @param zancount 原来的
     */
    private void doDianZan(final String zancount, final View view, String globalid, String id,
                           final CommunityListItemBean bean, final int position) {
        //判断是否登陆了
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            // For a post whose canzan is 1, it finds the current user's avatar by comparing it
            // with the stored "avatar"; the last match wins.
            if (bean.getZanlist() != null && bean.getZanlist().size() > 0 && bean.getCanzan() == 1) {
                for (int i = 0; i < bean.getZanlist().size(); i++) {
                    if (bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                        mZanPosition = i;
                    }
                }
            }
            final int zanPosition = mZanPosition;

            // Sends the like request. The same content id is passed as both id and docid, together
            // with the session and the device serial.
            Utils.OkhttpGet().url(NetApi.TOPIC_ZAN)
                    .addParams("id", globalid)//动态的globalid
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("docid", id)
                    .addParams("serial", DeviceInfoUtils.getDeviceId(mContext))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("点赞异常" , e.toString());
                            Utils.showToast(mContext, "访问接口出错！");
                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            int errCode = Utils.getErrcode(response);
                            // Only errcode 1 changes the bean; any other code, or a transport
                            // error, leaves the row unchanged.
                            if (errCode == 1) {
                                // canzan 0 is handled as a like: the icon switches to selected,
                                // canzan becomes 1, and the count goes up, for example "12" to
                                // "13". A count that is not numeric makes parseInt throw here.
                                if (bean.getCanzan() == 0) {
                                    good2(zanImageView);
                                    bean.setCanzan(1);
                                    bean.setZancount(Integer.parseInt(zancount) + 1 + "");
                                    // Keeps zanlist at seven entries. With seven avatars the entry
                                    // at index 0 is removed, then the user's avatar is inserted at
                                    // index 0, so the size stays 7.
                                    if (bean.getZanlist() != null && bean.getZanlist().size() == 7) {
                                        bean.getZanlist().remove(0);
                                    }
                                    if (bean.getZanlist() != null) {
                                        bean.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                                    }
                                } else {
                                    bean.setCanzan(0);
                                    // The unlike branch lowers the count, for example "12" to
                                    // "11", and removes the avatar found earlier if zanPosition
                                    // was set.
                                    bean.setZancount(+Integer.parseInt(zancount) - 1 + "");
                                    good(zanImageView);
                                    if (zanPosition != -1) {
                                        bean.getZanlist().remove(zanPosition);
                                    }
                                }
                                // Redraws only this row. The position is the one captured at tap
                                // time, so it must still match the bean.
                                favorAdapter.notifyItemChanged(position);
                            }
                        }
                    });

        } else {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 点赞动画
     *
     * @param view
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan_xin);
        // Switches the icon back to unselected and floats a "-1" text in red at size 12 over the
        // view; the view must be an ImageView.
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * 点赞动画
     *
     * @param view
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan_xin_select);
        // Switches to the selected icon and floats the same selected heart image over the view.
        mGoodView.setImage(getResources().getDrawable(R.mipmap.ic_dianzan_xin_select));
        mGoodView.show(view);
    }

    /**
     * 弹出分享面板
     *
     * @param share_title
     * @param share_content
     * @param share_image
     * @param share_url
     */
    private void doShare(String share_title, String share_content, String share_image, String share_url) {
        // The share panel is opened with the post's title, text, first photo (or "") and share
        // URL, and the collect option is hidden.
        shareUtils.setParams(share_title, share_content, share_image, share_url);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
        // MORE does nothing. Every other platform shares through ShareUtilsNew with
        // umShareListener and then reports the share to the server.
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA tag, String mImage, String mTitle, String mContent, String url) {
                if (tag == SHARE_MEDIA.MORE) {

                } else {
                    ShareUtilsNew.onShare(tag, getActivity(), mImage, mTitle, mContent, url, umShareListener);
                    //该接口用来实时统计用户的分享操作
                    doShareStatistics();
                }
            }
        });
    }

    /**
     * Shows the share progress dialog on start and closes it through SocializeUtils on result,
     * error or cancel; only an error shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    /**
     * 分享统计接口
     */
    private void doShareStatistics() {
        // Reports the share to the server using the content id and the poster's user id saved at
        // tap time; the response and any error are both ignored.
        Utils.OkhttpGet().url(NetApi.TOPIC_SHARE).addParams("contentid", shareContentid)
                .addParams("beshareuserid", shareBeWatchUserid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String response) {
            }
        });
    }

    /**
     * 话题详情二级评论
     *
     * @param title
     * @param contentid
     * @param contenturl
     */
    private void doComment(final String title, final String contentid, final String contenturl, final CommunityListItemBean newsBean, final int position) {
        // Opens the comment input popup; only a callback with flag 0 submits the typed text.
        CommentPuPopPhotodetail pupop = new CommentPuPopPhotodetail(getActivity());
        pupop.showWindow();
        pupop.setOnItemClickListener(new CommentPuPopPhotodetail.ItemClickListener() {
            @Override
            public void OnItemClick(int flag, String content) {
                if (flag == 0) {
                    LogUtil.e(TAG, "content==" + content);
                    submitComment(content, title, contentid, contenturl, newsBean, position);
                }
            }
        });
    }

    /**
     * 评论提交网络
     *
     * @param content
     * @param title
     * @param contentid
     * @param contenturl
     */
    private void submitComment(String content, String title, String contentid, String contenturl, final CommunityListItemBean newsBean, final int position) {
        // Empty text is rejected with a toast before login is checked. The soft keyboard is
        // toggled after any non-empty attempt, whether or not the user is logged in.
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> map = new HashMap<>();
                LogUtil.i(TAG, content + "youyouyou");
                // Sends a parent id only when the text starts with CommentName and secondComment
                // is set; the unconditional put further down overwrites this key with
                // secondComment either way.
                if (content.startsWith(CommentName) && !"".equals(secondComment)) {
                    map.put("parent", secondComment);
                }
                String url = Utils.getSubStringBySign(contenturl, "userid");
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", title);
                map.put("url", url);
                map.put("itemid", contentid);
                map.put("userid", SharePreUtil.getString(mContext, "userid", ""));//提交评论使用自己的id
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", contentid);
                //最终提交的评论内容
                final String finalContent = !"".equals(CommentName) && content.startsWith(CommentName) ? content.substring(content.indexOf(":") + 1) : content;
                // finalContent drops everything up to and including the first ':' when the text
                // starts with a set CommentName. An empty CommentName keeps the text, so "Tom:hi"
                // stays "Tom:hi".
                map.put("content", finalContent);
                map.put("site", "123");
                map.put("parent", secondComment);
                Utils.OkhttpPost(map, mContext).url(NetApi.TOPIC_COMMENT).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        int errCode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(CommentName)) + "");
                        // On errcode 1 the new comment is put first in the bean's commentlist, the
                        // count goes up and the row is redrawn. The server's message is shown as a
                        // toast for every response.
                        if (errCode == 1) {
                            secondComment = "";
                            newsBean.getCommentlist().add(0, new FavorBean2(finalContent, SharePreUtil.getString(mContext, "username", ""), newsBean.getName()));
                            // A null comment count becomes "1". A value such as "4" becomes "5",
                            // and a value that is not numeric makes parseInt throw.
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
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                startActivity(intent);
            }
            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads page 1 from the stored url with the fragment's userid and replaces the adapter data.
     * The event handlers below also call it.
     */
    @Override
    public void onRefresh() {
        page = 1;

        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("userid", userid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("刷新失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                if (bean == null) return;
                // Status 1 replaces the whole list, and status 0 empties it. Both remove the
                // footer so that an old end-of-list view does not stay. Any other status leaves
                // the list as it is.
                if (bean.status == 1) {
                    mList = bean.getResult();
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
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

    /**
     * Requests the next page. For example, at page 1 it asks for page 2; a failure sets page back
     * to 1 so the same page is requested next time.
     */
    public void onLoadMore() {
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("userid", userid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e("多页加载的异常-------------->" , e.toString());
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(Call call, String response) {
                CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                // Status 1 with an empty result ends paging without lowering page, so the next
                // load-more asks for the following page.
                if (bean != null && bean.status == 1) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        favorAdapter.addData(bean.getResult());
                    } else {
                        showLoadCompleteView();
                    }
                } else {
                    //加载失败，将页数--，方便再次获取
                    page--;
                    // A non-1 status is handled like a network error: page goes back, and the
                    // end-of-list footer is shown.
                    showLoadCompleteView();
                }
            }
        });
    }

    /**
     * End-of-list footer. It is inflated once per load from page 1, and later calls to
     * showLoadCompleteView only finish the load-more state.
     */
    private View notLoadingView;

    /**
     * Stops the adapter's load-more spinner and, the first time only, adds a footer chosen by the
     * list content and the title.
     */
    private void showLoadCompleteView() {
        favorAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            // A non-empty list gets the library's plain "no more" footer. An empty one gets a
            // friend, topic or common empty layout, matched by "好友", "话题" or anything else in the
            // title.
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

                // Any existing footer is removed first, and the view is taken from any old parent,
                // because a view with a parent cannot be added again.
                favorAdapter.removeAllFooterView();
                ViewParent parentView = notLoadingView.getParent();
                if (parentView != null) {
                    ((ViewGroup) parentView).removeView(notLoadingView);
                }
                favorAdapter.addFooterView(notLoadingView);
            }
        }
    }

    /**
     * A PublishTopicEvent with status 1 reloads the list, so a newly published topic appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            LogUtil.e(TAG, "收到话题发表成功广播了------");
            onRefresh();
        }
    }
    /**
     * Refreshes only for a CommunityRefreshEvent at position 0 with its refresh flag set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent loginEventBean) {
        if(loginEventBean.getPosition()==0&&loginEventBean.isRefrsh()){
            LogUtil.e(TAG, "收到广播了------");
            onRefresh();
        }
    }
    /**
     * Like, login and post-delete events each cause a full reload, because counts and visible
     * posts may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent loginEventBean) {
        LogUtil.e(TAG, "收到广播了------");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent loginEventBean) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    /**
     * The topic publish button opens the publish page for logged-in users and the login page
     * otherwise; the click is tracked in every case.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == listen.juyun.com.R.id.btn_topic_publish) {//去登陆、发表话题
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {//判断是否登陆成功
                Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this fragment; without it, a refresh event could reach a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);

        if (favorAdapter != null) {
            favorAdapter.treeDestoty();
        }
    }


    /**
     * Passes activity results on to the share SDK so that its share callbacks, such as
     * umShareListener, can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "分享了CommunityListNestedFrag");
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
