/*
 * Shows a paged, pull-to-refresh list of community posts and handles each post's like, share,
 * comment, author, full-text and media actions. setUrl builds the list endpoint from the
 * CategoryMore argument, onSubLoadFirst turns the first response into the initial list, and init
 * and initListener then wire the adapter, load-more paging and click handling. onRefresh and
 * onLoadMore request further pages from the same url with a page counter, replacing or appending
 * adapter data. Likes, comments and shares go to separate endpoints; EventBus events from other
 * screens trigger a refresh.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.io.Serializable;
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
import tide.juyun.com.bean.PhotoBean;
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
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.activitys.PreviewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.activitys.ShortVideoIjkPlayerActivity;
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
 * Acts as the swipe layout's refresh listener, so a pull gesture and every EventBus-driven reload
 * all go through onRefresh.
 */
public class CommunityListSwipeFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, DialogDismissListener {
    private static final String TAG = "CommunityListFragment";
    private Dialog dialog1;
    private TextView myZanView;

    private View notLoadingView;
    private View headView;
    private LinearLayout horizontal_scroll_view;
    private ListnerHoriScrooview hsv_container;
    private ListnerHoriScrooview hsv_container2;
    private LinearLayout ll_management_container;
    private LinearLayout select_editions_container;
    private LinearLayout select_editions_container2;
    FixedRecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    private CategoryMore categoryMore;
    /**
     * Holds the current list rows; it is replaced wholesale on refresh and handed to the adapter,
     * while load-more appends through the adapter instead.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();
    private CommunityListAdapter favorAdapter;
    private int mScreenWidth;
    private LinearLayoutManager mLinearLayoutManager;
    private String channelId = "";
    private String prefix = "";
    private String mTitle = "";
    private boolean externalLink = false;
    private String linkType = "";
    private String mType = "";
    /**
     * One-based page number of the last page requested; onRefresh resets it to 1 and onLoadMore
     * moves it forward, undoing the step when a load fails.
     */
    private int page = 1;
    ShareUtils shareUtils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    GoodView mGoodView;
    /**
     * Full list endpoint without a query string, set by setUrl; onRefresh and onLoadMore pass the
     * topic category as a request parameter instead.
     */
    private String url = "";
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();
    private Transferee transferee;
    private ProgressDialog dialog;
    private String secondComment = "";
    private String CommentName = "";
    private String mTopiccategory = "";
    /**
     * Index in the liked post's zanlist of the entry whose avatar matches the current user, found
     * before an unlike so that entry can be removed; -1 means none was found.
     */
    private int mZanPosition = -1;
    /**
     * The like icon and like count of the row tapped last, looked up on click so the async like
     * callback can animate the right views.
     */
    private ImageView mZanImageView;
    /**
     * Content id and author id of the post being shared, kept here because doShareStatistics runs
     * later from the platform-choice callback.
     */
    private String shareContentid = "";
    private String shareBeWatchUserid = "";

    public CommunityListSwipeFragment() {

    }

    /**
     * The CategoryMore is stored under "category_more"; setUrl reads it back from the arguments,
     * so the fragment must be created here or getArguments() has nothing to read.
     */
    public static CommunityListSwipeFragment getInstance(CategoryMore categoryMore) {
        CommunityListSwipeFragment homeFragment = new CommunityListSwipeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }


    /**
     * Clears the global Constants.ISHASHEAD flag before asking the base fragment to hide its
     * header.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * Reads the category, derives prefix by cutting a known list file name off the end of the list
     * URL, and builds the request URL. The "list_news.shtml" test must stay ahead of "news.shtml",
     * since both match that ending and the earlier test cuts the longer name. Example:
     * "community/list.json" with topiccategory "5" gives url = home URL + "community/list.json"
     * and returns that plus "?topiccategory=5".
     */
    @Override
    public String setUrl() {
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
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
        mTitle = categoryMore.getTitle();
        externalLink = categoryMore.isExlink();
        linkType = categoryMore.getLinkType();
        mType = categoryMore.getType();
        System.out.println("CommunityListFragment----qukeji--mType=" + mType + "---linkType" + linkType + "---prefix" + prefix);

        url = listUrl;
        // A list URL without "http" is treated as relative and prefixed with the home URL.
        if (!listUrl.contains("http")) {
            url = NetApi.getHomeURL() + url;
        }
        mTopiccategory = categoryMore.getTopiccategory();

        return url + "?topiccategory=" + mTopiccategory;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {

        if (!TextUtils.isEmpty("")) {

            HashMap<String, Object> resultMap = new HashMap<>();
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
            if (resultMap == null || resultMap.isEmpty() || resultMap.get("list") == null || "".equals(resultMap.get("list")) || "[]".equals(resultMap.get("list").toString())) {
                return LoadingPage.ResultState.STATE_EMPTY;
            }
            String provincejson = null;
            try {
                provincejson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                mList = (ArrayList) JsonUtils.objectMapper.readValue(
                        provincejson,
                        new TypeReference<List<NewsBean>>() {
                        });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return LoadingPage.ResultState.STATE_SUCCESSED;
        } else {
            // Parses the inherited string field as a CommunityListBean; any exception, including a
            // null result from parsing, ends in the error state.
            try {
                CommunityListBean bean = (CommunityListBean) Utils.fromJson(string, CommunityListBean.class);
                // Status 1 with at least one row is the only success path; mList then becomes the
                // initial adapter data.
                if (bean.status == 1) {

                    if (bean.getResult() != null && bean.getResult().size() > 0) {

                        mList = bean.getResult();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    } else {
                        //状态空布局
                        setEmptyHintImage(R.mipmap.no_data);
                        setEmptyHintText("暂时还没有相关内容");
                        // In the empty state a tap reopens MainActivitySecond; CLEAR_TOP with
                        // SINGLE_TOP reuses an existing instance and closes everything above it
                        // rather than stacking a new one.
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                Intent intent = new Intent(mContext, MainActivitySecond.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(intent);
                            }
                        });
                        return LoadingPage.ResultState.STATE_EMPTY;
                    }


                } else {
                    // A non-1 status shows a different empty hint and keeps no retry click.
                    setEmptyHintText("暂无相关话题");
                    return LoadingPage.ResultState.STATE_EMPTY;
                }

            } catch (Exception e) {

                LogUtil.e(TAG, "解析异常");
                return LoadingPage.ResultState.STATE_ERROR;
            }
        }
    }

    void parseData(HashMap<String, Object> resultMap) {

        String listName = "";
        if (resultMap.get("list_name") != null && !"".equals(resultMap.get("list_name")) && !"[]".equals(resultMap.get("list_name").toString())) {
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }

        if (resultMap.get("list_slide") != null && !"".equals(resultMap.get("list_slide")) && !"[]".equals(resultMap.get("list_slide").toString())) {
            String provincejson = null;
            try {
                provincejson = JsonUtils.objectMapper.writeValueAsString(resultMap.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (topList != null) {
                    topList.clear();
                }
                topList = (ArrayList) JsonUtils.objectMapper.readValue(
                        provincejson,
                        new TypeReference<List<NewsBean>>() {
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
        //不使用默认的方式
        favorAdapter.closeLoadAnimation();
        recyclerview.setAdapter(favorAdapter);
        if (!url.contains("topic_hot_list")) {
            favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMore();
                }
            });
        }
        swipeLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Must run after setUrl, because initAdapter checks url for "topic_hot_list" to decide whether
     * paging is enabled. Registers for EventBus here; onDestroy unregisters, so the two must stay
     * paired.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        //获取屏幕宽度
        DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
        // Screen width in pixels, cached once from the display metrics.
        mScreenWidth = metric.widthPixels;

        EventBus.getDefault().register(this);

        swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue, com.zxinglib.R.color.colorAccent);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        //设置为线性的-->recyclerview(滚动布局、ListView)
        recyclerview.setLayoutManager(mLinearLayoutManager);
        //设置动画
        recyclerview.setItemAnimator(new MyItemAnimator());
        initAdapter();
    }

    /**
     * Creates the adapter over mList and attaches it; lists whose URL contains "topic_hot_list"
     * get no load-more listener and so never page.
     */
    private void initAdapter() {


        favorAdapter = new CommunityListAdapter(mContext, mList);
        //不使用默认的方式
        favorAdapter.closeLoadAnimation();
        recyclerview.setAdapter(favorAdapter);
        if (!url.contains("topic_hot_list")) {
            favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMore();
                }
            });
        }
    }

    /**
     * Depends on init having created favorAdapter, since it is used here without a null check.
     */
    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);

        //上拉加载

        if (!url.contains("topic_hot_list")) {
            favorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMore();
                }
            });
        }

        // A row tap opens the post detail screen with the row's bean; child views are dispatched
        // by view id in onItemChildClick.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is shifted down by one only when both topList and categoryList hold
                // entries and the position is not 0.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position = position - 1;
                    }
                } else if (topList != null) {
                    topList.isEmpty();
                }

                CommunityListItemBean clist = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (clist != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", clist);
                    startActivity(intent);
                }

            }


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    if (position != 0) {
                        position = position - 1;
                    }
                } else if (topList != null) {
                    topList.isEmpty();
                }
                CommunityListItemBean clist = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (clist != null) {

                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case R.id.ll_community_zantotal:
                            Intent intent3 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent3.putExtra("page_login", R.id.ll_community_zantotal);
                            // The bounds check keeps getItem from reading past the adapter's rows;
                            // without it the activity starts with no docid extra.
                            if (position < favorAdapter.getItemCount()) {
                                CommunityListItemBean community = (CommunityListItemBean) favorAdapter.getItem(position);

                                intent3.putExtra("docid", community.getContentid());
                            }
                            startActivity(intent3);

                            break;
                        case R.id.ll_community_share:
                            // Saved into fields for doShareStatistics; the share image is the
                            // first photo's URL, or an empty string when the post has no photos.
                            shareContentid = clist.getContentid();
                            shareBeWatchUserid = clist.getUserid();
                            doShare(clist.getTitle(), clist.getContent(), clist.getPhotos() != null && !clist.getPhotos().isEmpty() ? ((PhotoBean) clist.getPhotos().get(0)).getPhoto() : "", clist.getShareurl());
                            break;
                        case R.id.ll_community_comment:
                            doComment(clist.getTitle(), clist.getContentid(), clist.getContenturl());
                            break;
                        case R.id.ll_community_dianzan:
                            // The like icon and count are looked up among the tapped view's
                            // siblings through its parent, so both must sit in the same parent
                            // layout.
                            mZanImageView = (ImageView) ((View) view.getParent()).findViewById(R.id.iv_community_dianzan);
                            myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_community_dianzan);
                            // The content id is passed as both the id and the docid of the like
                            // request.
                            doDianZan(clist.getZancount(), view, clist.getContentid(), clist.getContentid(), clist, position);
                            break;
                        case R.id.iv_icon:
                            // A logged-in user opens the author's post list: type 0 when the
                            // author's userid matches the stored userid, type 1 otherwise; a
                            // logged-out user goes to login.
                            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                Intent intent = new Intent(mContext, MyPostListActivity.class);
                                if (clist.getUserid() != null && clist.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                    intent.putExtra("type", 0);
                                } else {
                                    intent.putExtra("type", 1);
                                }
                                intent.putExtra("communityListItemBean", clist);
                                getContext().startActivity(intent);
                                //跳转到我的动态
                            } else {
                                //跳转到登陆
                                startActivity(new Intent(mContext, LoginNewActivity.class));
                            }
                            break;

                        case R.id.tv_look_whole:
                            //查看全文
                            Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                            intent.putExtra("communityItemBean", clist);
                            startActivity(intent);
                            break;
                        // doc_type 1 opens the short video player with the whole row bean; any
                        // other type opens the image viewer on the first photo only, so this path
                        // expects at least one photo.
                        case R.id.iv_pic_big:
                            //查看图片
                            if (((CommunityListItemBean) favorAdapter.getData().get(position)).getDoc_type() == 1) {
                                //视频
                                Intent intent1 = new Intent(mContext, ShortVideoIjkPlayerActivity.class);
                                intent1.putExtra("SHORT_BEAN", (Serializable) favorAdapter.getData().get(position));
                                startActivity(intent1);
                            } else {
                                ArrayList<String> imageList = new ArrayList<>();
                                imageList.add(((PhotoBean) clist.getPhotos().get(0)).getPhoto());
                                // The viewer gets a one-image list used as source and thumbnail,
                                // with the tapped view as the origin for the transition; a long
                                // press offers to save the shown image.
                                TransferConfig config = TransferConfig.build()
                                        .setNowThumbnailIndex(0)
                                        .setSourceImageList(imageList)
                                        .setThumbnailImageList(imageList)
                                        .setMissPlaceHolder(R.mipmap.logo_jushi)
                                        .setErrorPlaceHolder(R.mipmap.logo_jushi)
                                        .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(1, (ImageView) view))
                                        .setProgressIndicator(new ProgressPieIndicator())//圆形进度条
                                        .setIndexIndicator(new NumberIndexIndicator())
                                        .setJustLoadHitImage(true)
                                        .setImageLoader(GlideImageLoader.with(mContext))
                                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                            @Override
                                            public void onLongClick(ImageView imageView, int pos) {
                                                showDowloadDialog(imageList.get(pos), "1", "确认保存到手机？", imageView);
                                            }
                                        })
                                        .create();
                                transferee.apply(config).show();
                            }

                            break;
                        default:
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
     * Builds a modal confirm dialog that ignores outside touches; confirming dismisses it and
     * saves the bitmap currently shown in imageview.
     */
    private void showDowloadDialog(final String url, final String types, String message, final ImageView imageview) {
        dialog1 = new Dialog(getActivity(), R.style.MyDilogTheme);
        View view = Utils.inflate(R.layout.dialog_sure_clearcache);
        dialog1.setContentView(view);
        TextView tv_confirm_delete = (TextView) view.findViewById(R.id.tv_confirm_delete);
        tv_confirm_delete.setText(message);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                saveImageByGlide(imageview);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }


    /**
     * Request code passed to requestPermissions when storage write access is missing.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;

    /**
     * Saves only when write permission is already granted; otherwise it just triggers the
     * permission request and returns, so the user has to save again after granting. The view's
     * drawable is cast to GlideBitmapDrawable, and the image title is the current time in
     * milliseconds.
     */
    protected void saveImageByGlide(ImageView mTransImageView) {
        if (checkWriteStoragePermission()) {

            GlideBitmapDrawable resource = (GlideBitmapDrawable) mTransImageView.getDrawable();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), resource.getBitmap(), String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();

        }
    }

    private boolean checkWriteStoragePermission() {
        if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 图片预览
     *
     * @param mImageList
     * @param position
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {

        if (mImageList != null && !mImageList.isEmpty()) {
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
     * Needs a logged-in user, otherwise it opens login. Before the request it records where the
     * user's avatar sits in zanlist when the post is already liked (canzan 1). The response
     * toggles the local like state, changes zancount by one and refreshes just this row.
     */
    private void doDianZan(final String zancount, final View view, String globalid, String id, final CommunityListItemBean bean, final int position) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            if (bean.getZanlist() != null && bean.getZanlist().size() > 0 && bean.getCanzan() == 1) {
                for (int i = 0; i < bean.getZanlist().size(); i++) {
                    // The match is by avatar string, so if several entries share it the last one
                    // wins.
                    if (((FavorBean2) bean.getZanlist().get(i)).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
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
                        public void onResponse(Call call, String response) {
                            int mStatus = Utils.getErrcode(response);
                            Utils.showToast(mContext, Utils.getErrMsg(response));
                            if (mStatus == 1) {
                                if (bean.getCanzan() == 0) {
                                    //点赞
                                    bean.setCanzan(1);
                                    // zancount must be a decimal integer string, or parseInt
                                    // throws inside the callback. The value used is the one
                                    // captured at click time, so "12" becomes "13" on like and
                                    // "11" on unlike.
                                    bean.setZancount((Integer.parseInt(zancount) + 1) + "");
                                    good2(zanImageView);
                                    // The avatar strip holds at most seven entries: with exactly
                                    // seven the oldest at the front is dropped before the user's
                                    // avatar is added at index 0, leaving seven.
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
                                    if (zanPosition != -1)
                                        bean.getZanlist().remove(zanPosition);

                                }
                                // Only this row is rebound, so the rest of the list keeps its
                                // scroll and state.
                                favorAdapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else {
            //跳转到登陆界面
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * Unlike feedback: resets the icon and floats a "-1" label above it; the view must be the
     * row's ImageView.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Like feedback: shows the liked icon and floats the same icon above it.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_zan_done);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.ic_zan_done));
        mGoodView.show(view);
    }

    /**
     * Opens the share panel without the collect option. Choosing MORE does nothing; any other
     * platform starts the share SDK and sends the share statistic at once, before the share itself
     * has finished.
     */
    private void doShare(String share_title, String share_content, String share_image, String share_url) {
        shareUtils.setParams(share_title, share_content, share_image, share_url);
        shareUtils.setCollectVisible(false);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                if (platform == SHARE_MEDIA.MORE) {
                    return;
                }
                ShareUtilsNew.onShare(platform, getActivity(), mImage, mTitle, mContent, url, umShareListener);
                doShareStatistics();
            }
        });
    }

    /**
     * Fire-and-forget report of a share using the ids saved on click; both the result and any
     * error are ignored.
     */
    private void doShareStatistics() {
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_SHARE)
                .addParams("contentid", shareContentid)
                .addParams("beshareuserid", shareBeWatchUserid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                    }
                });
    }


    /**
     * Shows the comment input popup; only status 0 from it means submit, other statuses close
     * without sending.
     */
    private void doComment(final String title, final String contentid, final String contenturl) {
        CommentPublishPop pop = new CommentPublishPop(getActivity());
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int status, String content) {
                if (status != 0) {
                    return;
                }
                LogUtil.e(TAG, "content==" + content);
                submitComment(content, title, contentid, contenturl);

            }
        });
    }

    /**
     * Posts a comment for a logged-in user and refreshes the list on success; empty text is
     * rejected with a toast before any login check. The soft keyboard is toggled whether or not
     * the user was logged in.
     */
    private void submitComment(String content, String title, String contentid, String contenturl) {
        if (!TextUtils.isEmpty(content)) {
            //请求网络
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                LogUtil.i(TAG, content + "youyouyou");
                if (content.startsWith(CommentName) && !"".equals(secondComment)) {
                    params.put("parent", secondComment);
                }

                String subStringBySign = Utils.getSubStringBySign(contenturl, "userid");

                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", title);
                params.put("url", subStringBySign);
                params.put("itemid", contentid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", contentid);
                // Text starting with CommentName has everything up to and including its first ':'
                // removed. Example: "Ann:hello" with CommentName "Ann" becomes "hello"; with no
                // ':' indexOf gives -1, so substring(0) leaves the text unchanged.
                if (!"".equals(CommentName) && content.startsWith(CommentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                params.put("content", content);
                params.put("site", "123");
                params.put("parent", secondComment);

                String finalContent = content;
                Utils.OkhttpPost(params, mContext)
                        .url(NetApi.TOPIC_COMMENT)

                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {

                                int status = Utils.getErrcode(response);
                                String message = Utils.getErrMsg(response);
                                showToast(message);
                                LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(CommentName)) + "");
                                // Status 1 clears the reply target so the next comment is
                                // top-level, then reloads page one to show the new comment.
                                if (status == 1) {
                                    secondComment = "";
                                    onRefresh();
                                }
                            }
                        });

            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
            Utils.toggleSoftInput(mContext);

        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reloads page one. Status 1 replaces the data, status 0 empties the list, and any other
     * status leaves the current rows as they are. Footers are removed in both handled cases so an
     * earlier "no more data" footer does not stay under fresh data.
     */
    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .addParams("topiccategory", mTopiccategory)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        // The spinner is stopped on both paths; without this the refresh indicator
                        // would keep spinning after a failure.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        swipeLayout.setRefreshing(false);
                        CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.status == 1) {
                            mList = bean.getResult();
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            favorAdapter.setNewData(mList);
                            //不使用默认的方式
                            favorAdapter.closeLoadAnimation();
                            favorAdapter.removeAllFooterView();
                        } else if (bean.status == 0) {
                            mList.clear();
                            favorAdapter.setNewData(mList);
                            favorAdapter.removeAllFooterView();
                        }


                    }

                });

    }

    /**
     * Advances page before the request. A network error or non-1 status steps it back, so after
     * page 3 fails the next attempt asks for 3 again. An empty page with status 1 keeps the
     * advanced number and shows the end footer.
     */
    public void onLoadMore() {
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page + "")
                .addParams("topiccategory", mTopiccategory)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                        if (bean == null) {
                            page--;
                            showLoadCompleteView();
                            return;
                        }
                        if (bean.status == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {


                                // Appends the new rows after the existing ones rather than
                                // replacing them.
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
     * Ends the current load-more cycle and shows a single end-of-list footer.
     */
    private void showLoadCompleteView() {
        favorAdapter.loadComplete();
        // the "no more data" footer is inflated once and reused
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(
                    com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        favorAdapter.removeAllFooterView();
        // A view can have only one parent, so the reused footer is detached from any earlier
        // parent before it is added again.
        ViewParent viewParent = notLoadingView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(notLoadingView);
        }
        favorAdapter.addFooterView(notLoadingView);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores an outer SwipeRefreshLayout; the fragment's own refresh handling uses swipeLayout.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_communityswipe;
    }

    @Override
    public void onDialogEvents(int whichEvent) {

    }

    /**
     * All subscribers run on the main thread because they touch the adapter through onRefresh. A
     * publish event reloads only when its status is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            LogUtil.e(TAG, "收到话题发表成功广播了------");
            onRefresh();
        }
    }

    /**
     * Any login event reloads the list so per-user fields such as like state match the new
     * session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        LogUtil.e(TAG, "收到话题发表成功广播了------");
        onRefresh();

    }

    /**
     * Reloads only for position 0 with the refresh flag set; other positions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent loginEventBean) {
        if (loginEventBean.getPosition() == 0 && loginEventBean.isRefrsh()) {
            LogUtil.e(TAG, "收到广播了------");
            onRefresh();
        }

    }

    /**
     * Like changes made elsewhere trigger a full reload so counts here match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent loginEventBean) {
        LogUtil.e(TAG, "收到广播了------");
        onRefresh();

    }

    /**
     * A deleted post is removed by reloading page one rather than by dropping the row locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent loginEventBean) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        onRefresh();

    }


    /**
     * Shows the progress dialog while a share runs and closes it on success, error or cancel; only
     * the error case also shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
     * The publish button needs a logged-in user; otherwise login opens instead. Every click is
     * reported to the analytics helper, whichever view it came from.
     */
    public void onClick(View v) {
        if (v.getId() == listen.juyun.com.R.id.btn_topic_publish) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                startActivity(new Intent(mContext, PuplishTopicActivity.class));
            } else {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every activity result is forwarded to the share SDK so platform callbacks after a share can
     * complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
