/*
 * Shows one channel's community posts as a paged list, built from a CategoryMore passed in the
 * fragment arguments. setUrl reads the arguments and builds the first-page address. onSubLoadFirst
 * parses the response text into mList, and init binds mList to a CommunityListAdapter; onRefresh
 * and onLoadMoreRequested then request the same url again with a page counter. Taps on parts of a
 * row are routed by view id to commenting, sharing, liking, a full-screen image viewer, or other
 * screens, and a successful like or comment edits that row's bean in place and redraws only its
 * position. The fragment registers with EventBus in init and unregisters in onDestroy; publish,
 * refresh, like, login and delete events each trigger a full refresh.
 */
package listen.juyun.com.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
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
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.ListnerHoriScrooview;
import listen.juyun.com.ui.view.LoadingPage.ResultState;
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
 * Serves as the pull-to-refresh listener, the adapter's load-more listener and a dialog-dismiss
 * listener, though onDialogEvents takes no action.
 */
public class CommunityListFragment extends NetworkBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "CommunityListFragment";
    /**
     * Rows shown by the adapter. The whole list is replaced on the first load and on a successful
     * refresh, and onRefresh hands the new reference to the adapter through setNewData, so the two
     * stay in step after a refresh.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();
    RecyclerView recyclerview;
    TextView tv_empty;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Request code passed to requestPermissions by checkWriteStoragePermission when write access
     * has not yet been granted.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;
    private CommunityListAdapter favorAdapter;
    private View notLoadingView;
    private String channelId = "";
    private String prefix = "";
    /**
     * Channel name taken from the CategoryMore; substring tests on it choose the empty-state text,
     * the footer layout and where empty-state and footer taps lead.
     */
    private String mTitle = "";
    private boolean externalLink = false;
    private String linkType = "";
    private String mType = "";
    private CategoryMore categoryMore;
    private Dialog dialog1;
    private Transferee transferee;
    /**
     * 1-based page counter. onRefresh resets it to 1. onLoadMoreRequested raises it before sending
     * and lowers it again when the request fails or the status is not 1, so the next attempt asks
     * for the same page.
     */
    private int page = 1;

    /**
     * Full list address without its query string. setUrl fills it, and onRefresh and
     * onLoadMoreRequested reuse it with their own page parameter.
     */
    private String url = "";
    private ListnerHoriScrooview hsv_container, hsv_container2;
    private ProgressDialog dialog;
    /**
     * initListener reads topList and categoryList to decide whether a tapped position is shifted
     * down by one before the adapter item is looked up.
     */
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();
    private LinearLayout select_editions_container, select_editions_container2, horizontal_scroll_view;
    private LinearLayout ll_management_container;
    /**
     * secondComment is sent as the comment's parent and cleared after a successful post;
     * CommentName is the prefix that submitComment strips, up to the first colon, from the typed
     * text.
     */
    private String secondComment = "";
    private String CommentName = "";
    /**
     * Read from the arguments in setUrl; only the refresh request sends it, as its "userid"
     * parameter.
     */
    private String userid = "";
    /**
     * When false, tapping a post's author area does nothing; the default from the arguments is
     * true.
     */
    private boolean canGoToPost = true;
    /**
     * Recorded when the share control is tapped; doShareStatistics sends them as "contentid" and
     * "beshareuserid".
     */
    private String shareContentid = "";
    private String shareBeWatchUserid = "";
    /**
     * Index in the tapped post's like list of the entry whose avatar equals the stored user
     * avatar. doDianZan sets it before its request so an unlike can remove that entry. It stays -1
     * when there is no match or the post is not currently liked.
     */
    private int mZanPosition = -1;
    private View headView;
    ShareUtils shareUtils;

    /**
     * Puts only the channel into the arguments, so setUrl later reads userid with its default and
     * canGoToPost as true.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore) {
        CommunityListFragment nhf = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        nhf.setArguments(bundle);
        return nhf;
    }

    /**
     * Adds the user id that onRefresh sends; canGoToPost still defaults to true.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore, String userid) {
        CommunityListFragment nhf = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putString("userid", userid);
        nhf.setArguments(bundle);
        return nhf;
    }

    /**
     * Also sets whether tapping a post's author area may open that author's post list.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore, String userid, boolean canGoToPost) {
        CommunityListFragment nhf = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        bundle.putString("userid", userid);
        bundle.putBoolean("canGoToPost", canGoToPost);
        nhf.setArguments(bundle);
        return nhf;
    }

    /**
     * Sets the static Constants.ISHASHEAD flag to false before asking the base class to hide its
     * header, so every reader of that flag sees the change.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    GoodView mGoodView;

    /**
     * Reads every argument into fields, so those fields keep their defaults until this has run.
     * The returned address is url plus a "userid" query taken from categoryMore.getId(), not from
     * the userid argument.
     */
    @Override
    public String setUrl() {
        categoryMore = (CategoryMore) this.getArguments().getSerializable("category_more");
        userid = this.getArguments().getString("userid", "");
        canGoToPost = this.getArguments().getBoolean("canGoToPost", true);
        channelId = categoryMore.getChannelID();
        String listUrl = categoryMore.getListUrl();
        // prefix is the part of the list URL before the known file name. Order matters:
        // "list_news.shtml" is tested before "news.shtml", which it also ends with. split takes a
        // regular expression, so each dot matches any character, and [0] keeps the text before the
        // first match; for example "c/5/list.json" gives "c/5/". When no suffix matches, prefix
        // keeps its earlier value.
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
        // Any address that contains "http" anywhere is used as it is; otherwise it is treated as a
        // path under NetApi.getHomeURL(). For example, "c/5/list.json" becomes the home URL
        // followed by "c/5/list.json".
        if (!listUrl.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        return url + "?userid=" + categoryMore.getId();
    }

    @Override
    public ResultState onSubLoadFirst() {
        LogUtil.e(TAG, string);
        // listJson is always empty, so the bean parsing below is the path taken
        String listJson = "";
        if (TextUtils.isEmpty(listJson)) {
            try {
                CommunityListBean bean = Utils.fromJson(string, CommunityListBean.class);
                if (bean.status == 1) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        // Rows are kept only when status is 1 and the result is non-empty; this
                        // list is what the adapter later shows.
                        mList = bean.getResult();
                        return ResultState.STATE_SUCCESSED;
                    } else {
                        setEmptyHintImage(R.mipmap.jushi_bank_white);
                        // Checks run in order, so a title containing both "好友" and "话题" gets the
                        // friends text; "我的帖子" is reached only when neither of those is present.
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
                                // With status 1 and no rows, a topic title opens
                                // InterstingTopicActivity and "我的帖子" opens the publish screen; any
                                // other title leaves the tap without effect.
                                if (mTitle.contains("话题")) {
                                    Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                                    mContext.startActivity(intent);
                                } else if (mTitle.contains("我的帖子")) {
                                    Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                        return ResultState.STATE_SUCCESSED;
                    }
                } else {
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
                    // When status is not 1, every title opens InterstingTopicActivity on an
                    // empty-state tap, unlike the status-1 branch above.
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    return ResultState.STATE_SUCCESSED;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "解析异常");
                return ResultState.STATE_ERROR;
            }
        }

        HashMap<String, Object> map = new HashMap<>();
        try {
            map = JsonUtils.objectMapper.readValue(listJson, new TypeReference<HashMap<String, Object>>() {
            });
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (map != null && !map.isEmpty() && map.get("list") != null
                && !"".equals(map.get("list")) && !"[]".equals(map.get("list").toString())) {
            String list = null;
            try {
                list = JsonUtils.objectMapper.writeValueAsString(map.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                mList = (ArrayList) JsonUtils.objectMapper
                        .readValue(list, new TypeReference<List<NewsBean>>() {
                        });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ResultState.STATE_SUCCESSED;
        }
        return ResultState.STATE_EMPTY;
    }


    void parseData(HashMap<String, Object> map) {
        if (map.get("list_name") != null && !"".equals(map.get("list_name"))
                && !"[]".equals(map.get("list_name").toString())) {
            String listName = "";
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(map.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }

        if (map.get("list_slide") != null && !"".equals(map.get("list_slide"))
                && !"[]".equals(map.get("list_slide").toString())) {
            String list_slide = null;
            try {
                list_slide = JsonUtils.objectMapper.writeValueAsString(
                        map.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (topList != null) {
                    topList.clear();
                }
                topList = (ArrayList) JsonUtils.objectMapper
                        .readValue(list_slide, new TypeReference<List<NewsBean>>() {
                        });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mList != null && !mList.isEmpty()) {
            for (CommunityListItemBean newsBean : mList) {
                LogUtil.i(TAG, "newsBean->" + newsBean);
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
    public int setLayoutId() {
        // Layout the base class inflates for this fragment.
        return R.layout.jushi_fragment_communitynoswipe;
    }


    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        EventBus.getDefault().register(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    /**
     * Builds a fresh adapter over mList. Load-more is opened with the current row count only when
     * there are rows, so an empty list starts without a load-more trigger.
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
    public void initListener() {
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is lowered by one only when topList and categoryList are both
                // non-empty and the tap is not on position 0. For example, a tap at 3 reads item
                // 2, while a tap at 0 still reads item 0. In every other case the position is used
                // as it is.
                if ((topList != null) && !topList.isEmpty() && (categoryList != null) && categoryList.size() > 0) {
                    if (position == 0) {

                    } else {
                        position -= 1;
                    }
                } else if (topList != null) {
                    if (!topList.isEmpty()) {

                    }
                }
                CommunityListItemBean bean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position + "null != newsBean-->" + ((null != bean)));
                if (bean != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", bean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if ((topList != null) && !topList.isEmpty() && (categoryList != null) && categoryList.size() > 0) {
                    if (position == 0) {

                    } else {
                        position -= 1;
                    }
                } else if (topList != null) {
                    if (!topList.isEmpty()) {

                    }
                }
                CommunityListItemBean bean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position + "--" + (bean != null));
                if (bean != null) {
                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case R.id.ll_community_comment:
                            // Opens the comment popup; the comment is later attached to this bean
                            // and only this position is redrawn.
                            doComment(bean.getTitle(), bean.getContentid(), bean.getContenturl(), bean, position);
                            break;
                        case R.id.ll_community_share:

                            // Keeps the ids for share statistics. The share image is the first
                            // photo's value when the photo list is non-empty, and empty otherwise.
                            shareContentid = bean.getContentid();
                            shareBeWatchUserid = bean.getUserid();
                            String contentid = "";
                            if (bean.getPhotos() != null && !bean.getPhotos().isEmpty()) {
                                contentid = bean.getPhotos().get(0).getPhoto();
                            }
                            doShare(bean.getTitle(), bean.getContent(), contentid, bean.getShareurl());
                            break;
                        case R.id.ll_community_dianzan:
                            // The like icon and count are found among the tapped view's siblings
                            // and kept in fields, because the response callback in doDianZan
                            // animates them after the request returns.
                            mZanImageView = (ImageView) ((View) view.getParent()).findViewById(R.id.iv_community_dianzan);
                            myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_community_dianzan);
                            doDianZan(bean.getZancount(), view, bean.getContentid(), bean.getContentid(), bean, position);
                            break;
                        case R.id.ll_community_zantotal:
                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                            // Passes this view id as "page_login", and adds the post's content
                            // id only while the position is inside the adapter's item count.
                            intent.putExtra("page_login", R.id.ll_community_zantotal);
                            if (position < favorAdapter.getItemCount()) {
                                intent.putExtra("docid", ((CommunityListItemBean) favorAdapter.getItem(position)).getContentid());
                            }
                            startActivity(intent);
                            break;
                        case R.id.iv_pic_big:
                            // The viewer gets a single image, the first photo, as both source and
                            // thumbnail. The tapped view is cast to ImageView, so this id must
                            // belong to an image.
                            ArrayList<String> mImageList = new ArrayList<>();
                            mImageList.add(bean.getPhotos().get(0).getPhoto());

                            TransferConfig config = TransferConfig.build()
                                    .setNowThumbnailIndex(0)
                                    .setSourceImageList(mImageList)
                                    .setThumbnailImageList(mImageList)
                                    .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                                    .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                                    .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(mImageList.size(), (ImageView) view))
                                    .setProgressIndicator(new ProgressPieIndicator())
                                    .setIndexIndicator(new NumberIndexIndicator())
                                    .setJustLoadHitImage(true)
                                    .setImageLoader(GlideImageLoader.with(mContext))
                                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                        @Override
                                        public void onLongClick(ImageView view, int pos) {
                                            // pos indexes the one-element list. The long-pressed
                                            // view from the viewer is what the save dialog later
                                            // reads its drawable from.
                                            showDowloadDialog(mImageList.get(pos), "1", "确认保存到手机？", (ImageView) view);
                                        }
                                    })
                                    .create();
                            transferee.apply(config).show();
                            break;

                        case R.id.tv_look_whole:
                            // Tapping "查看全文" opens the same detail screen as tapping the row.
                            Intent intent1 = new Intent(mContext, CommunityPostDetailActivity.class);
                            intent1.putExtra("communityItemBean", bean);
                            startActivity(intent1);
                            break;
                        case R.id.iv_icon:
                            // Needs canGoToPost and a stored login state; without login it opens
                            // the login screen. The post list opens with type 0 when the author's
                            // userid equals the stored userid, meaning the user's own posts, and
                            // with type 1 otherwise.
                            if (canGoToPost) {
                                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                    Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                                    if (bean.getUserid() != null && bean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                        intent2.putExtra("type", 0);
                                    } else {
                                        intent2.putExtra("type", 1);
                                    }
                                    intent2.putExtra("communityListItemBean", bean);
                                    getContext().startActivity(intent2);
                                } else {
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                }
                            }
                            break;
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
     * Each call builds a new dialog and keeps it in dialog1 so the buttons can dismiss it. Confirm
     * dismisses and then saves whatever image imageView currently shows; cancel only dismisses; a
     * touch outside does not close it.
     */
    private void showDowloadDialog(String url, String type, String title, ImageView imageView) {
        dialog1 = new Dialog(getActivity(), R.style.jushi_MyDilogTheme);
        View view = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        dialog1.setContentView(view);
        TextView tv_des = view.findViewById(R.id.tv_confirm_delete);
        tv_des.setText(title);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                saveImageByGlide(imageView);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }

    /**
     * Saves only when write permission is already granted; otherwise the permission request is
     * sent and nothing is saved, so the user must confirm again after granting. The drawable is
     * cast to GlideBitmapDrawable, and the current time in milliseconds becomes the image title.
     */
    protected void saveImageByGlide(ImageView imageView) {
        if (checkWriteStoragePermission()) {
            GlideBitmapDrawable bd = (GlideBitmapDrawable) imageView.getDrawable();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bd.getBitmap(), String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when permission is already granted. Otherwise it sends the request with
     * code 101 and returns false straight away, without waiting for the answer.
     */
    private boolean checkWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {
        if (mImageList == null || mImageList.isEmpty()) {
            LogUtil.e(TAG, "mImageList为空");
            return;
        }
        LogUtil.e(TAG, mImageList.toString());

        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("selected_path_extra", mImageList);
        intent.putExtra("position_extra", 0);
        startActivity(intent);
    }

    private int mScreenWidth;
    /**
     * Views from the latest like tap. doDianZan copies the icon when the tap happens, so its
     * callback animates the tapped row.
     */
    private ImageView mZanImageView;
    private TextView myZanView;

    /**
     * Requires the stored login state, otherwise opens the login screen. On errcode 1 the like
     * state is flipped according to canzan. Counts are computed from the zancount string captured
     * at tap time: for example, "12" becomes "13" on a like and "11" on an unlike. A failed
     * request shows a toast and leaves the bean unchanged.
     */
    private void doDianZan(String zancount, View itemView, String id, String docid, CommunityListItemBean bean, int position) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            // The search runs only when the post is already liked (canzan 1). Entries are matched
            // by the avatar string, and the last match wins.
            if (bean.getZanlist() != null && (bean.getZanlist().size()) > 0 && bean.getCanzan() == 1) {
                for (int i = 0; i < bean.getZanlist().size(); i++) {
                    if (bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                        mZanPosition = i;
                    }
                }
            }
            final int zanPosition = mZanPosition;
            Utils.OkhttpGet().url(NetApi.TOPIC_ZAN)
                    .addParams("id", id)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("docid", docid)
                    .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e("点赞异常", e.toString());
                    Utils.showToast(mContext, "访问接口出错！");
                }

                @Override
                public void onResponse(String response, int id) {
                    int code = Utils.getErrcode(response);
                    if (code == 1) {
                        // canzan 0 means not yet liked, so this branch records a like and plays
                        // the selected-heart animation.
                        if (bean.getCanzan() == 0) {
                            good2(zanImageView);
                            bean.setCanzan(1);
                            bean.setZancount((Integer.parseInt(zancount) + 1) + "");
                            // The like avatar list is kept to at most seven entries. When it
                            // already holds seven, index 0 is dropped and the user's avatar is
                            // inserted at index 0, so the list stays at seven with the user first.
                            if (bean.getZanlist() != null && (bean.getZanlist().size()) == 7) {
                                bean.getZanlist().remove(0);
                            }
                            if (bean.getZanlist() != null) {
                                bean.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                            }
                        } else {
                            bean.setCanzan(0);
                            bean.setZancount((Integer.parseInt(zancount) - 1) + "");

                            // The unlike path removes the entry found before the request, or
                            // removes nothing when none was found.
                            good(zanImageView);
                            if (zanPosition != -1) {
                                bean.getZanlist().remove(zanPosition);
                            }
                        }
                        // Redraws only the tapped row, which shows the edited bean.
                        favorAdapter.notifyItemChanged(position);
                    }
                }
            });

        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 点赞动画
     */
    public void good(View v) {
        ((ImageView) v).setImageResource(R.mipmap.jushi_ic_dianzan_xin);
        // Used on unlike: swaps in the unselected heart and floats a red "-1" label in 12-size
        // text over the view.
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(v);
    }

    /**
     * Used on a new like: sets the selected heart on the icon and floats the same drawable over
     * it.
     */
    public void good2(View v) {
        ((ImageView) v).setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select));
        mGoodView.show(v);
    }

    /**
     * The third argument carries the photo string from the post's first photo, or an empty value.
     * The collect option is hidden after the share window opens.
     */
    private void doShare(String theme, String content, String bitmap, String url) {
        shareUtils.setParams(theme, content, bitmap, url);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
    }


    private void doShareStatistics() {
        Utils.OkhttpGet().url(NetApi.TOPIC_SHARE)
                .addParams("contentid", shareContentid)
                .addParams("beshareuserid", shareBeWatchUserid)
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * Opens the comment input popup and attaches its listener afterwards. Only item type 0 submits
     * the typed text; every other type is ignored.
     */
    private void doComment(String title, String contentId, String url, CommunityListItemBean newsBean, int position) {
        CommentPublishPop pop = new CommentPublishPop(getActivity());
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int type, String content) {
                switch (type) {
                    case 0:
                        LogUtil.e(TAG, "content==" + content);
                        submitComment(content, title, contentId, url, newsBean, position);
                        break;
                }
            }
        });
    }

    /**
     * Empty content shows a toast and returns before the keyboard toggle at the end, so the
     * keyboard is left as it is in that case. Without a stored login it shows a prompt and opens
     * the login screen.
     */
    private void submitComment(String content, String title, String contentId, String url, CommunityListItemBean newsBean, int position) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            HashMap<String, String> map = new HashMap<>();
            LogUtil.i(TAG, content + "youyouyou");
            if (content.startsWith(CommentName) && !"".equals(secondComment)) {
                map.put("parent", secondComment);
            }
            // The "url" parameter carries the result of getSubStringBySign applied to the post's
            // content URL, not the URL itself.
            String itemid = Utils.getSubStringBySign(url, "userid");
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("title", title);
            map.put("url", itemid);
            map.put("itemid", contentId);
            map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
            map.put("username", SharePreUtil.getString(mContext, "username", ""));
            map.put("item_gid", contentId);
            final String finalContent;
            // With CommentName set, text after the first colon is sent. For example, a prefixed "X:hi"
            // sends "hi"; with no colon, indexOf gives -1 and substring(0) keeps the whole text.
            if (!"".equals(CommentName) && content.startsWith(CommentName)) {
                finalContent = content.substring(content.indexOf(":") + 1);
            } else {
                finalContent = content;
            }
            map.put("content", finalContent);
            map.put("site", "53");
            map.put("parent", secondComment);
            Utils.OkhttpPost(map, mContext)
                    .url(NetApi.TOPIC_COMMENT)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("评论失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int code = Utils.getErrcode(response);
                            final String message = Utils.getErrMsg(response);
                            // The server message is shown whatever the errcode is; the list
                            // changes only when the errcode is 1.
                            showToast(message);
                            LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(CommentName)) + "");
                            if (code == 1) {
                                secondComment = "";
                                // On success the new comment is placed first in the post's comment
                                // list, and the count goes from missing to "1", or from "4" to
                                // "5", before the row is redrawn.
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
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginActivity.class));
        }
        // Runs after both the logged-in and the not-logged-in paths.
        Utils.toggleSoftInput(mContext);
    }


    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean setLoadVisible() {
        return false;
    }



    @Override
    public void onDialogEvents(int flag) {
    }

    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", page + "")
                .addParams("userid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
            }

            @Override
            public void onResponse(String response, int id) {
                CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                if (bean == null) return;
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent event) {
        if (event.getStatus() == 1) {
            LogUtil.e("CommunityListFragment", "收到话题发表成功广播了------");
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent event) {
        if (event.getPosition() == 0) {
            if (event.isRefrsh()) {
                LogUtil.e("CommunityListFragment", "收到广播了------");
                onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent event) {
        LogUtil.e("CommunityListFragment", "收到广播了------");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean event) {
        LogUtil.e("CommunityListFragment", "收到广播了------LoginEventBean");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent event) {
        LogUtil.e("CommunityListFragment", "收到广播了------LoginEventBean");
        onRefresh();
    }

    /**
     * 加载更多的回调
     */
    @Override
    public void onLoadMoreRequested() {
        // A response with rows appends them. An empty status-1 result shows the end-of-list footer
        // and keeps the new page number. A non-1 status or a network error lowers page again, so
        // for example a failed page 3 leaves page at 2 and the next attempt asks for 3 again.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", page + "")
                .addParams("userid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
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
     * Ends the adapter's loading state. The footer is built and attached only while notLoadingView
     * is still null and an activity is attached; later calls only call loadComplete.
     */
    private void showLoadCompleteView() {
        favorAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            // With rows, the plain end-of-list footer is used. With no rows, the layout depends on
            // the title: friends first, then topics, then a common empty layout.
            if (mList != null && mList.size() > 0) {
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
            } else {
                if (mTitle.contains("好友")) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_friend, (ViewGroup) recyclerview.getParent(), false);
                } else if (mTitle.contains("话题")) {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_topic, (ViewGroup) recyclerview.getParent(), false);
                } else {
                    notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data_common, (ViewGroup) recyclerview.getParent(), false);
                }
            }
            if (notLoadingView != null) {
                notLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A topic title opens the topic list and "我的帖子" opens the publish screen;
                        // other titles make the footer tap do nothing.
                        if (mTitle.contains("话题")) {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        } else if (mTitle.contains("我的帖子")) {
                            Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            favorAdapter.removeAllFooterView();
            // The view is detached from any earlier parent before it is added, because a view can
            // belong to only one parent.
            ViewParent parent = notLoadingView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(notLoadingView);
            }
            favorAdapter.addFooterView(notLoadingView);
        }
    }

    /**
     * Opens the publish screen when the stored login state is true, and the login screen
     * otherwise.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topic_publish:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so events stop reaching this fragment after it is
        // destroyed; the adapter's own cleanup runs only if an adapter was built.
        EventBus.getDefault().unregister(this);
        if (favorAdapter!=null){
            favorAdapter.treeDestoty();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing beyond the base class handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
