/*
 * Shows a paged, pull-to-refresh list of community posts whose rows offer like, comment, share,
 * image or video preview and a jump to the author's posts. The getInstance arguments are read in
 * setUrl, which resolves the list address. The first response is parsed in onSubLoadFirst into
 * mList, and init hands that list to the adapter. onRefresh reloads page 1 and onLoadMore appends
 * later pages into the same adapter. Row actions change the clicked bean in place and redraw only
 * that row. EventBus events from other screens trigger a full refresh; the registration made in
 * init is undone in onDestroy.
 */
package tide.juyun.com.ui.fragment;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import tide.juyun.com.bean.event.ComunityCommentSucEvent;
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
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.activitys.ShortVideoIjkPlayerActivity;
import tide.juyun.com.ui.view.CommentPublishPop;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.LoadingPage.ResultState;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.JsonUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.MyItemAnimator;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Fragment whose first load is driven by NetworkBaseFragment through setUrl and onSubLoadFirst. It
 * acts as the swipe-refresh listener and as a dialog-dismiss listener.
 */
public class CommunityListFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, DialogDismissListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private LinearLayoutManager mLinearLayoutManager;
    private CommunityListAdapter favorAdapter;
    /**
     * Backing list for the adapter. Refresh replaces it, and row actions change its beans before
     * calling notifyItemChanged.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();
    private String TAG = "CommunityListFragment";
    private String channelId = "";
    private String prefix = "";
    private String mTitle = "";
    private boolean externalLink = false;
    private String linkType = "";
    private String mType = "";
    /**
     * One-based page counter shared by onRefresh, which resets it to 1, and onLoadMore, which
     * advances it and rolls it back when a page fails.
     */
    private int page = 1;
    /**
     * Absolute list address without a query string, set in setUrl and reused by refresh and
     * load-more, which add their own parameters.
     */
    private String url = "";
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();
    private View notLoadingView;
    private CategoryMore categoryMore;
    private String secondComment = "";
    private String CommentName = "";
    private String userid = "";
    /**
     * Set from the arguments and true by default; when false, tapping a row's avatar does nothing.
     */
    private boolean canGoToPost = true;

    ShareUtils shareUtils;
    GoodView mGoodView;

    /**
     * Views of the row whose like button was tapped last, captured in the click handler;
     * doDianZan keeps its own copy of the icon so its callback animates the right one.
     */
    private ImageView mZanImageView;
    private TextView myZanView;
    private int mScreenWidth;

    /**
     * Ids of the post being shared, stored before the share sheet opens so doShareStatistics can
     * send them after a platform is picked.
     */
    private String shareContentid = "";
    private String shareBeWatchUserid = "";
    /**
     * Index of the current user's avatar in the like list, found before an unlike so that entry
     * can be removed; -1 means no match was found.
     */
    private int mZanPosition = -1;

    /**
     * Builds a fragment with only the category. setUrl then falls back to an empty userid and
     * canGoToPost true.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore) {
        CommunityListFragment sf = new CommunityListFragment();
        Bundle b = new Bundle();
        b.putSerializable("category_more", categoryMore);
        sf.setArguments(b);
        return sf;
    }

    /**
     * Adds a userid, which onRefresh sends as the "userid" query parameter.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore, String userid) {
        CommunityListFragment sf = new CommunityListFragment();
        Bundle b = new Bundle();
        b.putSerializable("category_more", categoryMore);
        b.putString("userid", userid);
        sf.setArguments(b);
        return sf;
    }

    /**
     * Adds canGoToPost, which decides whether avatar taps open the author's post list.
     */
    public static CommunityListFragment getInstance(CategoryMore categoryMore, String userid, boolean canGoToPost) {
        CommunityListFragment sf = new CommunityListFragment();
        Bundle b = new Bundle();
        b.putSerializable("category_more", categoryMore);
        b.putString("userid", userid);
        b.putBoolean("canGoToPost", canGoToPost);

        sf.setArguments(b);
        return sf;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_communitylist;
    }

    @Override
    public boolean setLoadVisible() {
        return false;
    }

    /**
     * Writes the shared static Constants.ISHASHEAD flag, so other screens that read it see false
     * after this runs.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * Reads the fragment arguments, so it must run before any code that uses channelId, mTitle,
     * userid or canGoToPost. It returns the address of the first load.
     */
    @Override
    public String setUrl() {
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        userid = getArguments().getString("userid", "");
        canGoToPost = getArguments().getBoolean("canGoToPost", true);
        channelId = categoryMore.getChannelID();
        String url = categoryMore.getListUrl();
        // Only the first matching suffix is stripped. The order matters because "list_news.shtml"
        // also ends with "news.shtml"; it is tested first, so "a/list_news.shtml" gives prefix
        // "a/" and not "a/list_".
        if (url.endsWith("list.shtml")) {
            // String.split takes a regular expression, so each dot in these suffixes matches any
            // character.
            prefix = categoryMore.getListUrl().split("list.shtml")[0];
        } else if (url.endsWith("list_news.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
        } else if (url.endsWith("list_v1_7.shtml")) {
            prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
        } else if (url.endsWith("list.json")) {
            prefix = categoryMore.getListUrl().split("list.json")[0];
        } else if (url.endsWith("list_news_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
        } else if (url.endsWith("list_2_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
        } else if (url.endsWith("news.shtml")) {
            prefix = categoryMore.getListUrl().split("news.shtml")[0];
        } else if (url.endsWith("list_new_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
        } else if (url.endsWith("list_news_4_3.shtml")) {
            prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
        } else if (url.endsWith("list_1_0.shtml")) {
            prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
        }
        // mTitle later picks the empty-list hint and the empty-click target by substring, so a
        // title containing both keywords takes the first branch that matches.
        mTitle = categoryMore.getChannelName();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();

        LogUtil.e(TAG, "url==" + this.url);
        this.url = url;
        // A relative list URL gets the home URL in front. For example "c/list.json" becomes home
        // URL plus "c/list.json", and the returned value adds "?userid=" and the category id.
        if (!this.url.contains("http")) {
            this.url = NetApi.getHomeURL() + url;
        }
        return this.url + "?userid=" + categoryMore.getId();
    }

    @Override
    public void initView() {

    }

    /**
     * Parses the response that the base class fetched from setUrl's address. It fills mList only
     * when status is 1 and the result is non-empty, and otherwise sets the hint image, text and
     * click action for the empty view.
     */
    @Override
    public ResultState onSubLoadFirst() {
        LogUtil.e(TAG, string);
        if (TextUtils.isEmpty("")) {
            try {
                CommunityListBean bean = Utils.fromJson(string, CommunityListBean.class);
                // status 1 with no rows and any other status both return STATE_SUCCESSED after
                // setting up the empty view. Only a parse exception yields STATE_ERROR.
                if (bean.status == 1) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        mList = bean.getResult();
                        return ResultState.STATE_SUCCESSED;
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

                        //点击数据加载为空 的界面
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
                        return ResultState.STATE_SUCCESSED;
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

                    //点击数据加载为空 的界面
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

        HashMap<String, Object> resultMap = new HashMap<>();

        //这是基本的数据解析
        try {
            resultMap = JsonUtils.objectMapper.readValue("", new TypeReference<HashMap<String, Object>>() {
            });
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (resultMap != null && !resultMap.isEmpty() && resultMap.get("list") != null && !"".equals(resultMap.get("list")) && !"[]".equals(resultMap.get("list").toString())) {
            String s = null;
            try {
                s = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list"));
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
            return ResultState.STATE_SUCCESSED;
        }
        return ResultState.STATE_EMPTY;
    }

    void parseData(HashMap<String, Object> resultMap) {
        if (resultMap.get("list_name") != null && !"".equals(resultMap.get("list_name")) && !"[]".equals(resultMap.get("list_name").toString())) {
            String listJson = "";
            try {
                listJson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listJson);
        }

        if (resultMap.get("list_slide") != null && !"".equals(resultMap.get("list_slide")) && !"[]".equals(resultMap.get("list_slide").toString())) {
            String listJson = null;
            try {
                listJson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (topList != null) {
                    topList.clear();
                }
                topList = (ArrayList) JsonUtils.objectMapper.readValue(listJson, new TypeReference<List<NewsBean>>() {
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
            Iterator<CommunityListItemBean> localIterator = mList.iterator();
            while (localIterator.hasNext()) {
                CommunityListItemBean newsBean = localIterator.next();
                LogUtil.i(TAG, "newsBean->" + newsBean);
            }
        }
        favorAdapter = new CommunityListAdapter(mContext, mList);
        favorAdapter.closeLoadAnimation();
        favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        recyclerview.setAdapter(favorAdapter);
        recyclerview.setItemAnimator(new MyItemAnimator());

    }

    /**
     * Sets up helpers and the list once the views are bound. EventBus registration here must be
     * paired with the unregister in onDestroy, or events would keep reaching a destroyed fragment.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        // Screen width in pixels, read once from the display metrics.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        EventBus.getDefault().register(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // The layout manager must be attached before initAdapter sets the adapter, or the
        // RecyclerView cannot lay out its rows.
        recyclerview.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);

        // Fixed size lets the RecyclerView skip re-measuring itself when rows change. This fits
        // the notifyItemChanged calls used after likes and comments.
        recyclerview.setHasFixedSize(true);
        initAdapter();
    }


    /**
     * Wraps the current mList, which holds the first-load rows if onSubLoadFirst filled it. It
     * chooses the empty label text by title in the same order as onSubLoadFirst and hides the
     * label when rows exist.
     */
    private void initAdapter() {
        favorAdapter = new CommunityListAdapter(mContext, mList);

        if (ListUtil.isEmpty(mList)) {
            if (mTitle.contains("好友")) {
                tv_empty.setText("您还没有任何关注的好友,快去关注吧～");
            } else if (mTitle.contains("话题")) {
                tv_empty.setText("您还未关注任何话题,快去关注吧～");
            } else if (mTitle.contains("我的帖子")) {
                tv_empty.setText("您还未发表任何话题,快去发表吧～");
            } else {
                tv_empty.setText("数据空空如也～");
            }
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        favorAdapter.closeLoadAnimation();
        recyclerview.setAdapter(favorAdapter);
        // Scrolling near the end calls onLoadMore, which fetches the next page and appends it.
        favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Attaches the row tap and child-view tap handling. Every branch reads the bean at the clicked
     * adapter position.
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
                // When both the slide list and the category list hold entries, positions above 0
                // are shifted down by one before lookup, so a tap at 3 reads item 2.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        --position;
                    }
                }
                // A null item, for example at a footer position, makes the tap do nothing.
                final CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position + "null != newsBean-->" + (null != newsBean));
                if (null != newsBean) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", newsBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        --position;
                    }
                }
                final CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "item_position===" + position + "--" + (null != newsBean));
                if (null == newsBean) {
                    return;
                }
                switch (view.getId()) {
                    // The icon and count views are looked up from the tapped view's parent, so the
                    // like button and these views must share one parent in the row layout.
                    case R.id.ll_community_dianzan:
                        mZanImageView = (ImageView) ((View) (view.getParent())).findViewById(R.id.iv_community_dianzan);
                        myZanView = (TextView) ((View) (view.getParent())).findViewById(R.id.tv_community_dianzan);
                        // The content id is passed both as the global id and as the document id of
                        // the like request.
                        doDianZan(newsBean.getZancount(), view, newsBean.getContentid(), newsBean.getContentid(), newsBean, position);
                        break;
                    case R.id.ll_community_zantotal:
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", R.id.ll_community_zantotal);
                        // The document id is added only for a position inside the adapter's item
                        // count; otherwise the screen opens without it.
                        if (position<favorAdapter.getItemCount()) {

                        intent.putExtra("docid", favorAdapter.getItem(position).getContentid());
                        }

                        startActivity(intent);
                        break;
                    case R.id.ll_community_share:
                        // Stored in fields because the share callback runs later and
                        // doShareStatistics reads them then.
                        shareContentid = newsBean.getContentid();
                        shareBeWatchUserid = newsBean.getUserid();
                        String imageUrl = "";
                        // The first photo, if there is one, becomes the share image; otherwise an
                        // empty image URL is passed.
                        if (newsBean.getPhotos() != null && !newsBean.getPhotos().isEmpty()) {
                            imageUrl = newsBean.getPhotos().get(0).getPhoto();
                        }

                        doShare(newsBean.getTitle(), newsBean.getContent(), imageUrl, newsBean.getShareurl());
                        break;
                    case R.id.ll_community_comment:
                        doComment(newsBean.getTitle(), newsBean.getContentid(), newsBean.getContenturl(), newsBean, position);
                        break;
                    case R.id.tv_look_whole:
                        Intent intent1 = new Intent(mContext, CommunityPostDetailActivity.class);
                        intent1.putExtra("communityItemBean", newsBean);
                        startActivity(intent1);
                        break;
                    case R.id.iv_pic_big:
                        // doc_type 1 marks a video post, which opens the short-video player with
                        // the whole bean; any other type shows its first photo in the full-screen
                        // image viewer.
                        if (favorAdapter.getData().get(position).getDoc_type()==1){
                            Intent intentVideo = new Intent(getContext(), ShortVideoIjkPlayerActivity.class);
                            intentVideo.putExtra("SHORT_BEAN", (Serializable)favorAdapter.getData().get(position));
                            startActivity(intentVideo);
                        }else {
                            // The viewer gets a one-image list, with that image as both thumbnail
                            // and source and the tapped ImageView as the origin for the open
                            // animation.
                            final ArrayList<String> mImageList = new ArrayList<>();
                            mImageList.add(newsBean.getPhotos().get(0).getPhoto());
                            TransferConfig config = TransferConfig.build()
                                    .setNowThumbnailIndex(0)
                                    .setSourceImageList(mImageList)
                                    .setThumbnailImageList(mImageList)
                                    .setMissPlaceHolder(R.mipmap.logo_jushi)
                                    .setErrorPlaceHolder(R.mipmap.logo_jushi)
                                    .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(mImageList.size(), (ImageView) view))
                                    .setProgressIndicator(new ProgressPieIndicator())
                                    .setIndexIndicator(new NumberIndexIndicator())
                                    .setJustLoadHitImage(true)
                                    .setImageLoader(GlideImageLoader.with(mContext))
                                    .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                        @Override
                                        public void onLongClick(ImageView imageView, int pos) {
                                            // A long press on the viewed image asks for
                                            // confirmation before saving it to the gallery.
                                            showDowloadDialog(mImageList.get(pos), "1", "确认保存到手机？", imageView);
                                        }
                                    })
                                    .create();
                            transferee.apply(config)
                                    .show();
                        }

                        break;

                    case R.id.iv_icon:
                        // Avatar taps require canGoToPost and a logged-in user; a logged-out user
                        // is sent to login instead.
                        if (canGoToPost) {
                            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                                // type 0 opens the list as the user's own posts when the post's
                                // userid equals the stored userid, and type 1 opens it as another
                                // user's list.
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
                    default:
                        break;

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

    private Dialog dialog1;
    private Transferee transferee;
    private ProgressDialog dialog;

    /**
     * Builds a confirmation dialog. The tv_confirm view saves the image shown in the viewer and
     * tv_cancel only closes the dialog. Tapping outside does not dismiss it.
     */
    private void showDowloadDialog(final String url, final String types, String message, final ImageView imageview) {
        dialog1 = new Dialog(getActivity(), R.style.MyDilogTheme);
        View view = Utils.inflate(R.layout.dialog_sure_clearcache);
        dialog1.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_confirm_delete)).setText(message);
        TextView cancle = (TextView) view.findViewById(R.id.tv_confirm);
        TextView checkCancle = (TextView) view.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                saveImageByGlide(imageview);
            }
        });
        checkCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }

    /**
     * 保存图片到相册
     *
     * @param imageView
     */
    protected void saveImageByGlide(ImageView imageView) {
        // Without the storage permission this attempt saves nothing; it only asks for the
        // permission, and saving can work on a later attempt once it is granted.
        if (checkWriteStoragePermission()) {
            GlideBitmapDrawable drawable = (GlideBitmapDrawable) imageView.getDrawable();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    drawable.getBitmap(),
                    String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Request code passed with the storage permission request, so a permission result can be
     * matched to this request.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;

    /**
     * Returns true only when the write permission is already granted. Otherwise it starts the
     * system permission request and returns false at once, without waiting for the answer.
     */
    private boolean checkWriteStoragePermission() {
        int grantedStorage = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (grantedStorage == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
            return false;
        }
    }

    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {
        if (mImageList != null && !mImageList.isEmpty()) {
            LogUtil.e(TAG, mImageList.toString());
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);
            intent.putExtra("position_extra", 0);
            startActivity(intent);
            return;
        }
        LogUtil.e(TAG, "mImageList为空");
    }

    /**
     * Toggles the like on a post for a logged-in user; a logged-out user is sent to login. The
     * bean, its like list and its count are changed only after the server returns code 1.
     */
    private void doDianZan(final String zancount, final View view, String globalid, String id, final CommunityListItemBean bean, final int position) {

        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            // For a post already liked (canzan 1), this finds the current user's avatar in the
            // like list so an unlike can remove it. When several entries match, the last one wins.
            if (bean.getZanlist() != null && bean.getZanlist().size() > 0 && bean.getCanzan() == 1) {
                for (int i = 0; i < bean.getZanlist().size(); i++) {
                    if (bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                        mZanPosition = i;
                    }
                }
            }
            final int zanPosition = mZanPosition;
            Utils.OkhttpGet().url(NetApi.TOPIC_ZAN).addParams("id", globalid).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("docid", id).addParams("serial", DeviceInfoUtils.getDeviceId(mContext)).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    LogUtil.e("点赞异常", e.toString());
                    Utils.showToast(mContext, "访问接口出错！");
                }

                @Override
                public void onResponse(Call call, String response) {
                    int code = Utils.getErrcode(response);
                    if (code == 1) {
                        // canzan 0 means not yet liked, so a success here is a like. Any other
                        // value is treated as an unlike.
                        if (bean.getCanzan() == 0) {
                            good2(zanImageView);
                            bean.setCanzan(1);
                            // The count is kept as a string, so "12" becomes "13". A non-numeric
                            // count makes parseInt throw NumberFormatException inside the
                            // callback.
                            bean.setZancount((Integer.parseInt(zancount) + 1) + "");
                            // The like list is capped at seven avatars: when it is full, the entry
                            // at index 0 is dropped before the new avatar is put in front.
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
                        // Redraws only the tapped row so it shows the updated count, like state
                        // and avatars.
                        favorAdapter.notifyItemChanged(position);
                    }

                }
            });
        } else {
            // 强制用户进行登录
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }

    }

    //点赞动画效果开始-----------------------------------------------------------
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Like animation: sets the liked icon and floats the same icon above the view.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_zan_done);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.ic_zan_done));
        mGoodView.show(view);
    }

    /**
     * Opens the share sheet with the given title, text, image and link, with the collect option
     * hidden. Picking a platform shares through the social SDK and then reports the share.
     */
    private void doShare(String share_title, String share_content, String share_image, String share_url) {
        Log.d("CommunityListShare", "----share_image:" + share_image);
        shareUtils.setParams(share_title, share_content, share_image, share_url);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA type, String mImage, String mTitle, String mContent, String url) {
                // The MORE entry is ignored, so it neither shares nor sends statistics.
                if (type != SHARE_MEDIA.MORE) {
                    ShareUtilsNew.onShare(type, getActivity(), mImage, mTitle, mContent, url, umShareListener);
                    doShareStatistics();
                }
            }
        });
    }

    /**
     * Share lifecycle callbacks: they show the progress dialog when sharing starts and close it on
     * success, error or cancel. An error also shows a toast.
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
     * Reports a share to the server with the post id and author id stored in the share fields. The
     * response and any error are ignored.
     */
    private void doShareStatistics() {
        Utils.OkhttpGet().url(NetApi.TOPIC_SHARE).addParams("contentid", shareContentid).addParams("beshareuserid", shareBeWatchUserid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String response) {
            }
        });
    }

    private void doShare2() {

    }

    /**
     * Opens the comment input popup. Only item 0 of the popup submits the typed text.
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

    // 发送评论
    private void submitComment(String content, String title, String contentid, String contenturl, final CommunityListItemBean newsBean, final int position) {
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                // 处理二级评论
                HashMap<String, Object> params = new HashMap<String, Object>();
                LogUtil.i(TAG, content + "youyouyou");
                // A reply is sent with the target comment id as "parent", but only when the text
                // starts with CommentName and a target id is set.
                if (content.startsWith(CommentName) && !"".equals(secondComment)) {
                    params.put("parent", secondComment);
                }
                // The value sent as "url" is whatever Utils.getSubStringBySign extracts from the
                // content URL for the key "userid".
                String userId = Utils.getSubStringBySign(contenturl, "userid");
                // 通用参数的传入
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", title);
                params.put("url", userId);
                params.put("itemid", contentid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", contentid);
                final String finalContent;
                // For a reply, the text up to and including the first colon is dropped, so
                // "name:hi" is sent as "hi". With no colon, indexOf returns -1 and substring(0)
                // keeps the whole text.
                if (!"".equals(CommentName) && content.startsWith(CommentName)) {
                    finalContent = content.substring(content.indexOf(":") + 1);
                } else {
                    finalContent = content;
                }
                params.put("content", finalContent);
                params.put("site", "123");
                params.put("parent", secondComment);

                Utils.OkhttpPost(params, mContext).url(NetApi.TOPIC_COMMENT).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        // The server message is shown as a toast whether the comment succeeded or
                        // not. Only code 1 changes the list.
                        int code = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(CommentName)) + "");
                        if (code == 1) {
                            // Clearing the target id makes the next comment a top-level one unless
                            // a new reply target is set.
                            secondComment = "";
                            newsBean.getCommentlist().add(0, new FavorBean2(finalContent, SharePreUtil.getString(mContext, "username", ""), newsBean.getName()));
                            // A null count becomes "1"; otherwise the number is parsed and raised
                            // by one, so "4" becomes "5".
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
                // 强制进行登录验证
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                startActivity(intent);
            }
            // 隐藏软键盘
            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDialogEvents(int whichEvent) {
    }

    /**
     * Reloads the first page with the userid and session and replaces the adapter data.
     * Pull-to-refresh, the EventBus handlers and the like and comment flows of other screens all
     * end up here.
     */
    @Override
    public void onRefresh() {

        // Resetting the page means the next onLoadMore asks for page 2 again.
        this.page = 1;
        Utils.OkhttpGet().url(url).addParams("page", page + "").addParams("userid", userid).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                showToast("刷新失败");
                tv_empty.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(Call call, String response) {
                CommunityListBean bean = null;
                try {

                    bean = Utils.fromJson(response, CommunityListBean.class);
                    // The empty label follows the result: hidden when rows came back and shown
                    // when the result is empty or missing.
                    if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    // If parsing returns null, reading status throws, and the catch below shows
                    // the empty label.
                    if (bean.status == 1) {
                        // status 1 replaces the whole list and removes the "no more" footer so
                        // paging can start again. status 0 clears the list. Any other status
                        // leaves the old rows in place.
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
                } catch (Exception e) {
                    tv_empty.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Requests the next page and appends its rows. The page counter goes up before the request and
     * comes back down when the request fails or the status is not 1, so a failed page 3 is asked
     * for again next time.
     */
    public void onLoadMore() {
        this.page++;
        Utils.OkhttpGet().url(url).addParams("page", page + "").addParams("userid", userid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                // 加载完毕显示布局
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(Call call, String response) {

                CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                if (bean != null && bean.status == 1) {
                    // A successful but empty page means the end was reached. The page number stays
                    // advanced and the "no more" footer is shown.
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
     * 显示加载完毕布局
     */
    private void showLoadCompleteView() {
        tv_empty.setVisibility(View.GONE);
        favorAdapter.loadComplete();
        // getActivity is null when the fragment has detached before the network callback arrives;
        // in that case no footer is added.
        if (null == notLoadingView && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
            favorAdapter.removeFooterView(notLoadingView);
            // The view is detached from any parent before it is added as a footer, because a view
            // can have only one parent.
            ViewParent parent = notLoadingView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(notLoadingView);
            }
            favorAdapter.addFooterView(notLoadingView);
        }
    }

    /**
     * 发布话题成功需要重新刷新列表
     *
     * @param loginEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            LogUtil.e(TAG, "收到话题发表成功广播了------");
            onRefresh();
        }
    }

    /**
     * 帖子删除刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent loginEventBean) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    /**
     * 评论成功需要重新刷新列表
     *
     * @param loginEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(ComunityCommentSucEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            onRefresh();
        }
    }

    /**
     * 社区列表刷新事件
     *
     * @param loginEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent loginEventBean) {
        if (loginEventBean.getPosition() == 0 && loginEventBean.isRefrsh()) {
            LogUtil.e(TAG, "收到广播了------");
            onRefresh();
        }
    }

    /**
     * 点赞刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent loginEventBean) {
        LogUtil.e(TAG, "收到广播了------");
        onRefresh();
    }

    /**
     * 登录刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();
    }

    @OnClick({R.id.btn_topic_publish})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_topic_publish) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, PuplishTopicActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        }
    }

    /**
     * Unregisters from EventBus to balance the register in init, then lets the adapter release its
     * own resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (favorAdapter != null)
            favorAdapter.treeDestoty();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
