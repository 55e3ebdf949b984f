/*
 * Shows one category's community posts as a paged, pull-to-refresh list and handles the actions on
 * each post. setUrl builds the list address from the CategoryMore that getInstance stores in the
 * arguments. onSubLoadFirst fills mList from the first response, onRefresh reloads page 1 and
 * replaces the adapter data, and onLoadMoreRequested appends later pages. Taps on a post open its
 * detail, toggle a like, post a comment, share it, open a profile or show the picture full screen
 * with long-press saving. Publish, login, like, delete and refresh events from EventBus all lead
 * to onRefresh; the bus is registered in init and unregistered in onDestroy.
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
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.MainActivity;
import listen.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.activitys.PreviewActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.PuplishTopicActivity;
import listen.juyun.com.ui.view.CommentPublishPop;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.ListnerHoriScrooview;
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
 * Serves as the swipe layout's refresh listener and as the adapter's load-more listener, so
 * onRefresh and onLoadMoreRequested are called by those widgets as well as by the code below.
 */
public class CommunityListSwipeFragment extends NetworkBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {

    private static final String TAG = "CommunityListFragment";
    /**
     * swipeLayout and recyclerview are not assigned in this class, yet init and initListener call
     * methods on them without checks, so both must be non-null by then.
     */
    SwipeRefreshLayout swipeLayout;
    FixedRecyclerView recyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    private CommunityListAdapter favorAdapter;
    /**
     * The rows the adapter shows. onSubLoadFirst and onRefresh replace the whole reference, so
     * code must not keep an older copy of it.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<CommunityListItemBean>();
    private String channelId = "";
    private String prefix = "";
    private String mTitle = "";

    private boolean externalLink = false;
    private String linkType = "";// 外链类型
    private String mType = "";
    /**
     * Page index starting at 1. onRefresh resets it to 1, and onLoadMoreRequested raises it before
     * the request and lowers it again when the request fails.
     */
    private int page = 1; // 当前第一页
    /**
     * Holds the list address without a query string once setUrl runs. It is also tested for
     * "topic_hot_list" to decide whether load-more is wired.
     */
    private String url = "";


    GoodView mGoodView;
    /**
     * The click handlers shift a tapped position by one only when both topList and categoryList
     * are non-empty.
     */
    private ArrayList<RecyclerViewMoreBean> topList = new ArrayList<>();
    private ArrayList<NewsBean> categoryList = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Transferee transferee;
    private int mScreenWidth;
    private View notLoadingView;
    /**
     * Request code passed to the storage permission request in checkWriteStoragePermission.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;
    private View headView;
    private LinearLayout ll_management_container;
    private LinearLayout select_editions_container;
    private LinearLayout horizontal_scroll_view;
    private ListnerHoriScrooview hsv_container;
    private LinearLayout select_editions_container2;
    private ListnerHoriScrooview hsv_container2;
    /**
     * secondComment is sent as the comment's parent id and is cleared after a successful post.
     * CommentName is the prefix that submitComment strips from the comment text.
     */
    private String secondComment = "";
    private String CommentName = "";
    private String mTopiccategory = "";
    /**
     * Index in the post's zanlist of the avatar that matches the current user, found by doDianZan.
     * -1 means no match was recorded.
     */
    private int mZanPosition = -1;//自己是否点过赞
    /**
     * Filled when the share button is tapped and read later by doShareStatistics, so they always
     * describe the last post shared.
     */
    private String shareContentid = ""; // 分享统计id
    private String shareBeWatchUserid = ""; // 分享统计分享的用户id

    ShareUtils shareUtils;
    private ProgressDialog dialog;
    private Dialog dialog1;
    /**
     * The like icon and count of the row last tapped. They are stored just before doDianZan, which
     * copies the icon so its asynchronous response animates the right row.
     */
    private ImageView mZanImageView;
    private TextView myZanView;


    /**
     * Stores the category under "category_more", the key setUrl reads back. A fragment built any
     * other way has no such argument for setUrl to read.
     */
    public static CommunityListSwipeFragment getInstance(CategoryMore categoryMore) {
        CommunityListSwipeFragment communityListFragment = new CommunityListSwipeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        communityListFragment.setArguments(bundle);
        return communityListFragment;
    }


    @Override
    public int setLayoutId() {

        return R.layout.jushi_fragment_communityswipe;
    }

    /**
     * Clears the shared Constants.ISHASHEAD flag and then asks the base class to hide the header.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * Order matters here: the helpers and the EventBus registration come first, and the layout
     * manager is set before initAdapter attaches the adapter to the same RecyclerView.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        shareUtils = new ShareUtils(mContext);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        EventBus.getDefault().register(this);
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue,
                R.color.colorAccent);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclerview.setItemAnimator(new MyItemAnimator());
        initAdapter();

    }

    /**
     * Turns on load-more only when mList already has rows, using its size as the page size.
     * Hot-list URLs get no load-more listener. If url is still empty, contains returns false and
     * the listener is attached.
     */
    private void initAdapter() {
        favorAdapter = new CommunityListAdapter(mContext, mList);
        if (null != mList && mList.size() > 0) {
            favorAdapter.openLoadMore(mList.size());
        }
        // 默认没有header的情况
        favorAdapter.closeLoadAnimation();
        if (!url.contains("topic_hot_list")) {

            favorAdapter.setOnLoadMoreListener(this);
        }
        recyclerview.setAdapter(favorAdapter);
    }


    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);

        // Repeats the hot-list test from initAdapter, so hot-list channels never reach
        // onLoadMoreRequested.
        if (!url.contains("topic_hot_list"))

        {
            favorAdapter.setOnLoadMoreListener(this);
        }
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves past a header row. When both topList and categoryList hold data, every
                // position except 0 drops by one, so a tap on row 3 reads item 2 and a tap on row
                // 0 stays 0. The other branches leave the position unchanged.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    // 有头部或者有头部切没数据时候的情况
                    if (position != 0) {
                        position = position - 1;
                    }
                } else if (topList == null || topList.isEmpty()) {
                    // 无头部的情况
                    position = position;
                } else if (topList != null && !topList.isEmpty()) {
                    // 有头部的情况
                    position = position;
                }

                // The null check means a tap that finds no item opens nothing.
                CommunityListItemBean bean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (bean != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", bean);
                    startActivity(intent);
                }


            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Same header adjustment as in the plain item click, so both handlers resolve the
                // same bean for the same row.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    // 有头部或者有头部切没数据时候的情况
                    if (position != 0) {
                        position = position - 1;
                    }
                } else if (topList == null || topList.isEmpty()) {
                    // 无头部的情况
                    position = position;
                } else if (topList != null && !topList.isEmpty()) {
                    // 有头部的情况
                    position = position;
                }
                final CommunityListItemBean bean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (bean != null) {
                    super.onItemChildClick(adapter, view, position);
                    int viewId = view.getId();
                    if (viewId == R.id.ll_community_dianzan) { // zanImageView
                        // The icon and count are looked up through the tapped view's parent,
                        // because the clicked view is only their container.
                        mZanImageView = (ImageView) ((View) (view.getParent())).findViewById(R.id.iv_community_dianzan);
                        myZanView = (TextView) ((View) (view.getParent())).findViewById(R.id.tv_community_dianzan);
                        // The post's contentid is sent both as the item id and as the docid of the
                        // like request.
                        doDianZan(bean.getZancount(), view, bean.getContentid(), bean.getContentid(), bean, position);

                    } else if (viewId == R.id.ll_community_comment) {

                        doComment(bean.getTitle(), bean.getContentid(), bean.getContenturl());

                    } else if (viewId == R.id.ll_community_share) {
                        shareContentid = bean.getContentid(); // 分享统计id;
                        shareBeWatchUserid = bean.getUserid(); // 分享统计的用户ID
                        String photo = "";
                        // The first photo becomes the share image when the post has a photo list;
                        // otherwise the image is an empty string.
                        if (bean.getPhotos() != null && !bean.getPhotos().isEmpty()) {
                            photo = ((PhotoBean) bean.getPhotos().get(0)).getPhoto();
                        }
                        doShare(bean.getTitle(), bean.getContent(), photo, bean.getShareurl());

                    } else if (viewId == R.id.ll_community_zantotal) {
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", R.id.ll_community_zantotal);
                        // The position is checked against the adapter's item count before a second
                        // lookup reads the docid for the like-list screen.
                        if (position < favorAdapter.getItemCount()) {
                            CommunityListItemBean b = (CommunityListItemBean) favorAdapter.getItem(position);
                            String docId = b.getContentid();
                            intent.putExtra("docid", docId);
                        }
                        startActivity(intent);

                    } else if (viewId == R.id.tv_look_whole) {

                        Intent intent1 = new Intent(mContext, CommunityPostDetailActivity.class);
                        intent1.putExtra("communityItemBean", bean);
                        startActivity(intent1);

                    } else if (viewId == R.id.iv_icon) {//头像
                        // Logged-in users open the poster's post list with type 0 when the post's
                        // userid equals the stored userid (their own posts) and type 1 otherwise.
                        // Logged-out users go to login.
                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            Intent intent2 = new Intent(mContext, MyPostListActivity.class);
                            if (bean != null && bean.getUserid() != null && bean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                intent2.putExtra("type", 0);
                            } else {
                                intent2.putExtra("type", 1);
                            }
                            intent2.putExtra("communityListItemBean", bean);
                            getContext().startActivity(intent2);
                        } else {
                            Intent intent1_log = new Intent(mContext, LoginActivity.class);
                            startActivity(intent1_log);
                        }

                    } else if (viewId == R.id.iv_pic_big) {
                        // Builds a one-image viewer in which the tapped ImageView is the origin of
                        // the open animation. The same single URL serves as source and thumbnail,
                        // so the thumbnail index is 0.
                        final ArrayList<String> imageList = new ArrayList<String>();
                        imageList.add(((PhotoBean) bean.getPhotos().get(0)).getPhoto());
                        int thumbnailIndex = 0;
                        TransferConfig config = TransferConfig.build()
                                .setNowThumbnailIndex(thumbnailIndex)
                                .setSourceImageList(imageList)
                                .setThumbnailImageList(imageList)
                                .setMissPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setErrorPlaceHolder(R.mipmap.jushi_logo_jushi)
                                .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(1, (ImageView) view))
                                .setProgressIndicator(new ProgressPieIndicator())
                                .setIndexIndicator(new NumberIndexIndicator())
                                .setJustLoadHitImage(true)
                                .setImageLoader(GlideImageLoader.with(mContext))
                                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {//长按下载图片
                                    @Override
                                    public void onLongClick(final ImageView imageView, final int pos) {

                                        // Passes the viewer's ImageView so the bitmap already on
                                        // screen is saved, not a fresh download.
                                        showDowloadDialog(imageList.get(pos), "1", "确认保存到手机？", imageView);
                                    }
                                })
                                .create();
                        transferee.apply(config)
                                .show();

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
     * Confirm dismisses the dialog and saves the image from the given view; cancel only dismisses
     * it. Touching outside does not close the dialog, so one of the two buttons must be pressed.
     */
    private void showDowloadDialog(final String url, String msg1, String msg2, final ImageView imageView) {
        //　dialog参数设置
        dialog1 = new Dialog(getActivity(), R.style.jushi_MyDilogTheme);
        View v1 = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        dialog1.setContentView(v1);
        TextView title = (TextView) v1.findViewById(R.id.tv_confirm_delete);
        title.setText(msg2);
        TextView tv_confirm = (TextView) v1.findViewById(R.id.tv_confirm);
        TextView tv_delete = (TextView) v1.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                saveImageByGlide(imageView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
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
     * Saves only when the write permission is already granted. Otherwise
     * checkWriteStoragePermission starts the request and nothing is saved, so the user has to ask
     * again after granting. The drawable must be a GlideBitmapDrawable for the cast to work, and
     * the current time in milliseconds becomes the image title.
     */
    protected void saveImageByGlide(ImageView v) {
        if (checkWriteStoragePermission()) {
            GlideBitmapDrawable drawable = (GlideBitmapDrawable) v.getDrawable();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    drawable.getBitmap(), String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the permission is held. Otherwise it asks the host activity for it with
     * code WRITE_EXTERNAL_STORAGE and returns false at once, without waiting for the answer.
     */
    private boolean checkWriteStoragePermission() {
        int result = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Opens PreviewActivity with the list, starting at the first image. A null or empty list is
     * only logged.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int index) {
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

    /**
     * Toggles the current user's like on a post and then updates the bean locally instead of
     * reloading the list. Logged-out users are sent to login. When the post is already liked
     * (canzan 1), the user's avatar index in zanlist is found first so it can be removed if the
     * server confirms the unlike.
     */
    private void doDianZan(String dianzan, View view, String itemid, String docid, CommunityListItemBean bean, int position) {

        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;

            if (bean.getZanlist() != null && bean.getZanlist().size() > 0) {
                if (bean.getCanzan() == 1) {
                    // Keeps the last matching index if the same avatar appears more than once.
                    for (int i = 0; i < bean.getZanlist().size(); i++) {
                        if (bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) { //自己已经赞过,评论信息上把自己去掉
                            mZanPosition = i;
                        }
                    }
                }
            }
            final int zanPosition = mZanPosition;

            Utils.OkhttpGet().url(NetApi.TOPIC_ZAN)
                    .addParams("id", itemid)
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
                    // The server message is shown on every response; the local state changes only
                    // when errcode is 1.
                    int errcode = Utils.getErrcode(response);
                    Utils.showToast(mContext, Utils.getErrMsg(response));
                    if (errcode == 1) { //点赞成功；之前自己没赞过，现在赞；之前自己赞过，现在取消

                        if (bean.getCanzan() == 0) { //赞
                            bean.setCanzan(1);
                            // Works from the count captured at tap time. For a count of "5", a
                            // like stores "6" and an unlike stores "4". A non-numeric count makes
                            // parseInt throw inside the callback.
                            bean.setZancount(+(Integer.parseInt(dianzan) + 1) + "");
                            good2(zanImageView);
                            // Keeps at most seven avatars: at seven, the oldest (index 0) is
                            // dropped before the user's avatar is put at the front.
                            if (bean.getZanlist() != null && bean.getZanlist().size() == 7) { //7个删除第一个
                                bean.getZanlist().remove(0);
                            }
                            if (bean.getZanlist() != null) {
                                bean.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                            }
                        } else { //取消赞
                            bean.setCanzan(0);
                            bean.setZancount(+(Integer.parseInt(dianzan) - 1) + "");
                            good(zanImageView);
                            if (zanPosition != -1) {
                                bean.getZanlist().remove(zanPosition);
                            }

                        }
                        // Redraws only the changed row, at the header-adjusted position the
                        // handler computed.
                        favorAdapter.notifyItemChanged(position);

                    }


                }
            });

        } else {
            startActivity(new Intent(mContext, LoginActivity.class));

        }
    }


    /**
     * Unlike animation: restores the plain heart and floats a red "-1" label at text size 12 over
     * the icon.
     */
    public void good(View view) {
        ImageView iv = (ImageView) view;
        iv.setImageResource(R.mipmap.jushi_ic_dianzan_xin);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Like animation: switches the icon to the selected heart and floats the same heart image
     * above it.
     */
    public void good2(View view) {
        ImageView iv = (ImageView) view;
        iv.setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select));
        mGoodView.show(view);

    }

    /**
     * Fills the share helper with the post's data and hides its collect option before opening the
     * share window.
     */
    private void doShare(String share_title, String share_content, String share_photo, String share_url) {
        shareUtils.setParams(share_title, share_content, share_photo, share_url);
        shareUtils.setCollectVisible(false);
        shareUtils.shareWindow();

    }

    /**
     * Reports a share to the server with the post and user ids captured at the share click and
     * site "53". Success and failure are both ignored.
     */
    private void doShareStatistics() {

        Utils.OkhttpGet()
                .url(NetApi.TOPIC_SHARE)
                .addParams("contentid", shareContentid)
                .addParams("beshareuserid", shareBeWatchUserid) // beshareuserid 被分享用户id
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });

    }


    /**
     * Opens the comment popup. Only a callback with position 0 carries text to submit; other
     * positions are ignored.
     */
    private void doComment(final String title, final String contentid, final String contenturl) {

        final CommentPublishPop pop = new CommentPublishPop(getActivity());
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int position, String content) {
                if (position == 0) {
                    LogUtil.e(TAG,"content==" + content);
                    submitComment(content, title, contentid, contenturl);
                }
            }
        });
    }


    /**
     * Empty text only shows a toast. A logged-out user is sent to login. Otherwise the text is
     * posted together with the post title, ids and session, and a success reloads the list.
     */
    private void submitComment(String content, String title, String contentid, String contenturl) {
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                final HashMap<String, String> params = new HashMap<>();

                LogUtil.i("CommunityListFragment", content + "youyouyou");
                if (content.startsWith(CommentName) && !"".equals(secondComment)) {
                    // 判断是否是在评论中含有@然后判断是不是二级评论
                    params.put("parent", secondComment);

                }

                // The url parameter is taken from the post's content URL with
                // Utils.getSubStringBySign and the sign "userid".
                String subStringBySign = Utils.getSubStringBySign(contenturl, "userid");


                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", title);
                params.put("url", subStringBySign);
                params.put("itemid", contentid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));

                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", contentid);
                if (!"".equals(CommentName) && content.startsWith(CommentName)) {
                    // 去掉@XXX
                    content = content.substring(content.indexOf(":") + 1);
                }
                params.put("content", content);
                params.put("site", "53");
                //二级评论的id
                params.put("parent", secondComment);
                // The anonymous callback needs an effectively final copy, because content was
                // reassigned above.
                String finalContent = content;
                Utils.OkhttpPost(params, mContext).url(NetApi.TOPIC_COMMENT).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(CommentName)) + "");
                        // 如果errcode的值为1为评论成功，更新，0为失败
                        if (errcode == 1) {
                            secondComment = "";

                            onRefresh();
                        }


                    }
                });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
            // Runs after both the posting path and the login path, so the keyboard is toggled
            // either way.
            Utils.toggleSoftInput(mContext);
        } else {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Parses the inherited string field into a CommunityListBean. Status 1 with rows stores them
     * in mList and reports success. Status 1 with no rows shows the empty view, and a tap on it
     * returns to MainActivity. Any other status shows an empty view with a topic hint. A parse
     * exception reports an error.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {

        if (TextUtils.isEmpty("")) {
            try {
                CommunityListBean communityListBean = Utils.fromJson(string, CommunityListBean.class);
                if (communityListBean.status == 1) {
                    if (communityListBean.getResult() != null && communityListBean.getResult().size() > 0) {
                        mList = communityListBean.getResult();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    } else {
                        setEmptyHintImage(R.mipmap.jushi_no_data);
                        setEmptyHintText("暂时还没有相关内容");
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                Intent intent = new Intent(mContext, MainActivity.class);
                                // CLEAR_TOP together with SINGLE_TOP brings back the existing
                                // MainActivity and closes the screens above it, instead of
                                // starting a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(intent);
                            }
                        });

                        return LoadingPage.ResultState.STATE_EMPTY;
                    }
                } else {
                    setEmptyHintText("暂无相关话题");
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } catch (Exception e) {
                LogUtil.e("CommunityListFragment", "解析异常");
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

        if (map == null || map.isEmpty() || map.get("list") == null || "".equals(map.get("list")) || "[]".equals(map.get("list").toString())) {

            return LoadingPage.ResultState.STATE_EMPTY;

        } else {
            String listJson = null;
            try {
                listJson = JsonUtils.objectMapper.writeValueAsString(map.get("list"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                mList = (ArrayList) JsonUtils.objectMapper.readValue(listJson, new TypeReference<List<NewsBean>>() {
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


    /**
     * Reads the optional list_name and list_slide entries from a parsed response map, then
     * rebuilds the adapter around mList and shows the swipe layout. An entry counts as absent when
     * it is null, an empty string, or prints as "[]".
     */
    void parseData(HashMap<String, Object> map) {
        if (map.get("list_name") != null && !"".equals(map.get("list_name")) && !"[]".equals(map.get("list_name").toString())) {
            String listName = "";
            try {
                listName = JsonUtils.objectMapper.writeValueAsString(map.get("list_name"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            LogUtil.i("listViewMore", "listName->" + listName);
        }
        if (map.get("list_slide") != null && !"".equals(map.get("list_slide")) && !"[]".equals(map.get("list_slide").toString())) {
            String listSlide = null;
            try {
                listSlide = JsonUtils.objectMapper.writeValueAsString(map.get("list_slide"));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            try {
                if (topList != null) {
                    topList.clear();
                }

                // The parsed slides replace topList, and topList in turn changes how the click
                // handlers shift positions.
                topList = (ArrayList) JsonUtils.objectMapper.readValue(listSlide, new TypeReference<List<NewsBean>>() {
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
        // 默认没有header的情况
        favorAdapter.closeLoadAnimation();
        // Uses the current row count as the load-more page size, as initAdapter does.
        favorAdapter.openLoadMore(mList.size());

        if (!url.contains("topic_hot_list"))

        {

            favorAdapter.setOnLoadMoreListener(this);
        }
        recyclerview.setAdapter(favorAdapter);


        swipeLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Reads the CategoryMore argument and derives the fields the rest of the class uses. prefix is
     * the list URL cut before the first known list file name that it ends with, checked in this
     * order; ".../a/list.json" gives ".../a/". A URL ending "list_news.shtml" matches that branch
     * before the later "news.shtml" one.
     */
    @Override
    public String setUrl() {
        //获取传过来的JavaBean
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

        // Any URL without "http" in it is treated as relative and gets the home URL in front.
        url = listUrl;
        // 设置url
        if(!url.contains("http")){
            // 没有链接头部的地址加上
            url = NetApi.getHomeURL() + url;
        }
        mTopiccategory=categoryMore.getTopiccategory();

        // The returned address carries topiccategory in its query, while the stored url does not,
        // because onRefresh and onLoadMoreRequested add it as a request parameter.
        return url+"?topiccategory="+mTopiccategory;
    }

    /**
     * Set by setUrl from the fragment arguments; the fields above are all derived from it.
     */
    private CategoryMore categoryMore;


    /**
     * Resets to page 1 and stops the spinner on both success and error. Status 1 replaces mList
     * with the result. Status 0 clears the list so the adapter shows nothing. Both remove the
     * end-of-list footer so loading can resume. Any other status leaves the rows as they are.
     */
    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .addParams("topiccategory",mTopiccategory)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {

                swipeLayout.setRefreshing(false);


                CommunityListBean communityListBean = Utils.fromJson(response, CommunityListBean.class);
                if (communityListBean == null) {
                    return;
                }
                if(communityListBean.status==1)

                {
                    mList = communityListBean.getResult();
                    if (mList == null) {
                        mList = new ArrayList<CommunityListItemBean>();
                    }
                    favorAdapter.setNewData(mList);
                    favorAdapter.closeLoadAnimation();
                    favorAdapter.removeAllFooterView();
                }
                else if(communityListBean.status==0)
                {
                    // Clears the current list in place and hands the same, now empty, list back to
                    // the adapter.
                    mList.clear();
                    favorAdapter.setNewData(mList);
                    favorAdapter.removeAllFooterView();
                }


            }
        });
    }

    /**
     * Asks for the next page. On error or a status other than 1, page goes back one, so after page
     * 3 fails the counter is 2 again and the next attempt asks for 3. An empty status-1 page keeps
     * the raised counter and shows the end-of-list footer.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page)
                .addParams("topiccategory",mTopiccategory)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                CommunityListBean communityListBean = Utils.fromJson(response, CommunityListBean.class);
                if (communityListBean == null) {
                    page--;
                    showLoadCompleteView();
                    return;
                }
                if(communityListBean.status == 1 )
                {
                    if(communityListBean.getResult()!= null && communityListBean.getResult().size() >0)
                    {

                        // Appends the new rows after the existing ones; duplicates from the server
                        // are not filtered.
                        favorAdapter.addData(communityListBean.getResult());
                    }
                    else
                    {
                        showLoadCompleteView();

                    }
                }
                else {
                    page--;
                    showLoadCompleteView();
                }

            }
        });
    }


    /**
     * Ends the adapter's loading state and shows the end-of-list footer. The footer is inflated
     * once and reused. It is taken off any old parent before it is added again, because an Android
     * view can have only one parent.
     */
    private void showLoadCompleteView() {
        favorAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        favorAdapter
                .removeAllFooterView();
        ViewParent vp_showLoadCompleteView = notLoadingView.getParent();
        if (vp_showLoadCompleteView != null) {
            ((ViewGroup) vp_showLoadCompleteView).removeView(notLoadingView);
        }
        favorAdapter.addFooterView(notLoadingView);

    }


    /**
     * Reloads only for a publish event with status 1, so the new topic shows up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PublishTopicEvent bean) {

        if (bean.getStatus() == 1) {
            LogUtil.e(TAG, "收到话题发表成功广播了------");

            onRefresh();
            //刷新adapter，然后展示

        }
    }

    /**
     * Reloads after a login event so per-user data in the list is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        LogUtil.e(TAG, "收到话题发表成功广播了------");
        //刷新adapter，然后展示
        onRefresh();
    }

    /**
     * Reloads only when the event targets position 0 and its refresh flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CommunityRefreshEvent communityRefreshEvent) {
        if (communityRefreshEvent.getPosition() == 0) {

            if (communityRefreshEvent.isRefrsh()) {
                LogUtil.e(TAG, "收到广播了------");
                //刷新adapter，然后展示
                onRefresh();

            }
        }
    }

    /**
     * Any like event elsewhere reloads the whole list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent dianzan) {
        LogUtil.e(TAG, "收到广播了------");
        //刷新adapter，然后展示
        onRefresh();
    }

    /**
     * Reloads after a post is deleted, so the deleted post disappears from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent postDeleteEvent) {
        LogUtil.e(TAG, "收到广播了------LoginEventBean");
        //刷新adapter，然后展示
        onRefresh();

    }


    /**
     * When the view id matches, logged-in users open the topic publishing screen and others go to
     * login. Every click is reported to the analytics tracker, matched or not.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_topic_publish) { // 添加话题

            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {

                Intent intent = new Intent(mContext, PuplishTopicActivity.class);
                //跳转
                startActivity(intent);


            } else {
                Intent intent1 = new Intent(mContext, LoginActivity.class);
                startActivity(intent1);
            }

        }
       SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Unregisters from EventBus, pairing with the registration in init, so events stop reaching
     * this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps an outside refresh layout in mSwipeRefreshLayout. This is a separate field from
     * swipeLayout, which drives refreshing in this class.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onDialogEvents(int whichDialog) {

    }
}
