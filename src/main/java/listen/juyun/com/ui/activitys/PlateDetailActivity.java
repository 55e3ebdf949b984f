/*
 * Shows one community board: a header with a cover image and a horizontal strip of related topics,
 * above a paged, pull-to-refresh list of posts with per-post actions for image preview and saving,
 * liking, commenting, sharing and opening the poster's own list. init reads the board from the
 * launching Intent, binds the header views, then starts getTopData and onRefresh, which run
 * asynchronously and can each install a new CommunityListAdapter carrying headView. onRefresh
 * resets page to 1, and onLoadMoreRequested advances it, rolling back when a page fails. Like and
 * comment responses edit the clicked bean in place and redraw its row at position + 1, because the
 * header occupies row 0. A PostDeleteEvent delivered on the main thread reloads the list from page
 * 1.
 */
package listen.juyun.com.ui.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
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

import com.baidu.mobstat.StatService;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.adapter.CommunityListAdapter;
import listen.juyun.com.adapter.HotTopicAdapter;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.CommunityListBean;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.PlateDetailTopBean;
import listen.juyun.com.bean.TopicCategoryBean;
import listen.juyun.com.bean.event.PostDeleteEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.view.CommentPublishPop;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.MyItemAnimator;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener, so both the swipe gesture and the adapter's
 * end-of-list callback lead back into onRefresh and onLoadMoreRequested below.
 */
public class PlateDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Left empty; all setup runs in init, and listeners are attached in initListener.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {

    }

    private static final String TAG = "PlateDetailActivity";
    private HotTopicAdapter hotTopicAdapter;
    /**
     * Related topics for the header strip. It is replaced only when the header response carries a
     * non-empty relatetopic list; otherwise this empty list is what HotTopicAdapter receives.
     */
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> mTopicList = new ArrayList<>();
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;
    TextView title_name;
    private FixedRecyclerView rv_hottopic;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays empty unless init finds a board in the plate extra; it is sent as the plateid
     * parameter on the header request, every list page and the topic-list screen.
     */
    private String plateId = "";
    private View headView;
    private ImageView iv_head;
    private RoundedImageView iv_head_icon;
    private TextView tv_head_sign_tab;
    private LinearLayout ll_join;
    private TextView tv_head_count;
    private LinearLayout ll_hottopic;
    private TopicCategoryBean.TopicCategoryItemBean plate;
    /**
     * Holds the posts from the latest successful refresh; load-more pages go straight into the
     * adapter with addData rather than into this list.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();
    /**
     * topList and categoryList are read only by the position adjustment in onItemChildClick.
     */
    private ArrayList<CommunityListItemBean> topList = new ArrayList<>();
    private ArrayList<CommunityListItemBean> categoryList = new ArrayList<>();
    private CommunityListAdapter communityListAdapter;
    /**
     * 1-based number of the last requested list page: onRefresh sets it to 1, and load-more
     * increments it first and decrements it again on failure.
     */
    private int page;
    /**
     * List endpoint shared by refresh and load-more; init assigns it just before the first
     * onRefresh, which reads it.
     */
    private String url;
    /**
     * End-of-list footer, inflated once on first use and reused on every later completion.
     */
    private View notLoadingView;
    private ShareUtils shareUtils;
    /**
     * submitComment checks whether the typed text starts with CommentName and whether
     * secondComment is set to decide if a comment is a reply; secondComment is cleared after each
     * successful post.
     */
    private String CommentName = "";
    private String secondComment = "";
    /**
     * While true, a successful refresh builds a fresh adapter; the first child click in the post
     * list sets it to false, after which refreshes pass their data to the existing adapter with
     * setNewData.
     */
    private boolean isFirstRefresh = true;
    /**
     * Both share fields are captured when the share button is tapped and are the values
     * doShareStatistics reports.
     */
    private String shareContentid = ""; // 分享的社区item的id
    private String shareBeWatchUserid = ""; // 被分享人id
    /**
     * The like icon and like count of the row last tapped, looked up from the clicked view's
     * parent; doDianZan copies the icon so its asynchronous response animates that same icon.
     */
    private ImageView mZanImageView;
    GoodView mGoodView;
    private TextView myZanView;
    /**
     * Index of the current user's avatar in the tapped post's zanlist, found by string match on
     * the stored avatar; -1 means no match. Used to remove that avatar when a like is withdrawn.
     */
    private int mZanPosition = -1;
    /**
     * Full-screen image viewer, created once in init and reused for every preview.
     */
    private Transferee transferee;
    /**
     * Save-image confirmation dialog; a new one is built on each long press in the viewer.
     */
    private Dialog dialog1;
    private Dialog dialog;

    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_platedetail;
    }

    @Override
    public void init() {
        //设置状态栏颜色
        mGoodView = new GoodView(mContext);
        // The viewer instance is kept for the activity's lifetime and gets a new configuration
        // each time a preview opens.
        transferee = Transferee.getDefault(mContext);
        // From API 23 the status bar is switched to light mode through system UI flags, with
        // content laid out beneath it; older systems use StatusBarUtil helpers chosen by the
        // string DeviceInfoUtils.getSystem() returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            if (DeviceInfoUtils.getSystem().equals("sys_miui")) {
                StatusBarUtil.MIUISetStatusBarLightMode(getWindow(), true);
            } else if (DeviceInfoUtils.getSystem().equals("sys_flyme")) {
                StatusBarUtil.FlymeSetStatusBarLightMode(getWindow(), true);
            }
        }
        shareUtils = new ShareUtils(mContext);
        Intent intent = getIntent();
        // Serializable extra under the key plate; if absent, plateId stays empty and the title
        // text is not set.
        plate = (TopicCategoryBean.TopicCategoryItemBean) intent.getSerializableExtra("plate");
        if (plate != null) {
            plateId = plate.getPlateid();
        }
        if (plate != null) {
            title_name.setText(plate.getTitle());
        }
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue,
                R.color.colorAccent);
        // Inflated without a parent; the view is later attached to the post list adapter as its
        // header by initHead or by the first successful refresh.
        headView = View.inflate(mContext, R.layout.jushi_head_platedetailactivity, null);
        iv_head = (ImageView) headView.findViewById(R.id.iv_head);
        iv_head_icon = (RoundedImageView) headView.findViewById(R.id.iv_head_icon);
        tv_head_sign_tab = (TextView) headView.findViewById(R.id.tv_head_sign_tab);
        ll_join = (LinearLayout) headView.findViewById(R.id.ll_join);
        tv_head_count = (TextView) headView.findViewById(R.id.tv_head_count);
        ll_hottopic = (LinearLayout) headView.findViewById(R.id.ll_hottopic);
        rv_hottopic = (FixedRecyclerView) headView.findViewById(R.id.rv_hottopic);
        // Horizontal manager for the related-topic strip inside the header; auto-measure lets that
        // nested list size itself to its content.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is turned off on the main post list.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        rv_hottopic.setLayoutManager(linearLayoutManager);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The header request and the first list request run in parallel; each response path
        // installs a CommunityListAdapter and re-adds headView, and the header path reuses an
        // adapter the list has already built.
        getTopData();
        // url has to be set before onRefresh, which builds its request from it.
        url = NetApi.TOPIC_LIST;
        onRefresh();
    }


    /**
     * Fetches header data for plateId. Network errors are ignored, and a body that parses to null
     * leaves the header and adapter untouched.
     */
    public void getTopData() {
        Utils.OkhttpGet().url(NetApi.TOPIC_PLATEHOME_LIST).addParams("plateid", plateId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PlateDetailTopBean platdetailTopBean = Utils.fromJson(response, PlateDetailTopBean.class);
                if (platdetailTopBean != null) {
                    initHead(platdetailTopBean);
                }
            }
        });
    }

    /**
     * Keeps the current topic list unless the response has a non-empty relatetopic, loads the
     * cover from topicphoto when result exists, then installs the post adapter, creating an empty
     * one if none exists yet, with headView as its header.
     */
    private void initHead(PlateDetailTopBean platdetailTopBean) {
        if(platdetailTopBean.result != null && platdetailTopBean.result.relatetopic != null && platdetailTopBean.result.relatetopic.size() >0){
           mTopicList = platdetailTopBean.result.relatetopic;
        }
        if (platdetailTopBean.result != null) {
            Utils.loadingImage(iv_head, platdetailTopBean.result.topicphoto);
        }
        hotTopicAdapter = new HotTopicAdapter(mContext,mTopicList);
        // Created with null data; posts reach it only through the refresh and load-more paths.
        if (communityListAdapter == null) {
            communityListAdapter = new CommunityListAdapter(mContext, null);
            communityListAdapter.setOnLoadMoreListener(PlateDetailActivity.this);
        }
        rv_hottopic.setAdapter(hotTopicAdapter);
        // A view can have only one parent, and headView may already sit inside an adapter
        // installed by onRefresh, so it is detached before being added again.
        ViewParent parent = headView.getParent();
        if(parent !=null){
            ((ViewGroup)parent).removeView(headView);
        }
        recyclerview.setAdapter(communityListAdapter);
        recyclerview.setItemAnimator(new MyItemAnimator());
        communityListAdapter.addHeaderView(headView);
    }

    @Override
    public void initListener() {
        // Pull-down on swipeLayout calls onRefresh on this activity.
        swipeLayout.setOnRefreshListener(this);
        /**
         * 顶部热贴
         */
        rv_hottopic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the topic's category list in PublicUseFirstActivity with page_login 30,
                // passing a CategoryMore that points at NetApi.TOPIC_CATEGORY_LIST and carries the
                // topic's title and topiccategory.
                TopicCategoryBean.TopicCategoryItemBean.Child category = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG,"position==="+position);
                if (category!=null){
                    //话题的专题
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(category.getTitle());
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setExlink(false);
                    categoryMore.setTopiccategory(category.getTopiccategory());
                    Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                    intent1.putExtra("page_login", 30);
                    intent1.putExtra("category_more", categoryMore);
                    startActivity(intent1);
                }
            }
        });
        /**
         * 中间的数据
         */
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain item click opens the post detail screen with the whole bean as the
                // communityItemBean extra; a null item does nothing.
                CommunityListItemBean communityListItemBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG,"position==="+position);
                if (communityListItemBean!=null){
                    Intent postDetailIntent = new Intent(mContext, CommunityPostDetailActivity.class);
                    postDetailIntent.putExtra("communityItemBean", communityListItemBean);
                    startActivity(postDetailIntent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // From this point on, later refreshes reuse the current adapter instead of
                // building a new one.
                isFirstRefresh = false;
                // When topList and categoryList both hold items, every position after 0 shifts
                // down by one before the lookup, e.g. position 3 reads item 2 while position 0
                // stays 0; if either list is empty the position is used as delivered.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) { // 有热帖
                    if (position == 0) {
                    } else {
                        position--;
                    }
                } else if (topList != null && !topList.isEmpty()) {

                }
                // A null bean, such as one from a position outside the data, ends the handling
                // with no action.
                CommunityListItemBean communityListItemBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG,"position==="+position);
                if (communityListItemBean!=null){
                    super.onItemChildClick(adapter, view, position);
                    // Each branch below compares the clicked child's id with one row view id and
                    // runs a single action, named in the branch's trailing comment.
                    int viewId = view.getId();
                    if (viewId == R.id.iv_pic_big) { // 大图预览
                        // Only the post's first photo is previewed, so the viewer gets a one-image
                        // list and uses the clicked view as the origin image; getPhotos() must be
                        // non-null and non-empty here or the get(0) call throws.
                        final ArrayList<String> mImageList = new ArrayList<>();
                        mImageList.add(communityListItemBean.getPhotos().get(0).getPhoto());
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
                                    public void onLongClick(final ImageView imageView, final int position) {
                                        showDowloadDialog(mImageList.get(position), "1", "确认保存到手机？", imageView); // 是否保存图片
                                    }
                                })
                                .create();
                        transferee.apply(config).show();
                    } else if (viewId == R.id.iv_icon) { // 查看发帖人的帖子列表
                        // Logged-out users are sent to LoginActivity. Otherwise type 0 marks the
                        // current user's own post and type 1 someone else's, decided by comparing
                        // the post's userid with the stored userid.
                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            Intent myPostIntent = new Intent(mContext, MyPostListActivity.class);
                            if (communityListItemBean.getUserid() != null && communityListItemBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) { // 自家帖子
                                myPostIntent.putExtra("type", 0);
                            } else {
                                myPostIntent.putExtra("type", 1);
                            }
                            myPostIntent.putExtra("communityListItemBean", communityListItemBean); // 帖子信息
                            startActivity(myPostIntent);
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    } else if (viewId == R.id.ll_community_dianzan) { // 点赞
                        // The like icon and like count are siblings of the clicked view, so they
                        // are found through its parent and kept in fields for the response
                        // callback.
                        mZanImageView = (ImageView) ((View) view.getParent()).findViewById(R.id.iv_community_dianzan);
                        myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_community_dianzan);
                        LogUtil.e(TAG, "position=" + position);
                        // The post's contentid is sent as both the id and the docid of the like
                        // request.
                        doDianZan(communityListItemBean.getZancount(), view, communityListItemBean.getContentid(), communityListItemBean.getContentid(), communityListItemBean, position);
                    } else if (viewId == R.id.ll_community_zantotal) { // 赞过的列表
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("page_login", R.id.ll_community_zantotal);
                        // docid is added only when position is below the adapter's item count;
                        // otherwise the likers screen opens without it.
                        if (position < communityListAdapter.getItemCount()) {
                            intent.putExtra("docid", communityListAdapter.getItem(position).getContentid());
                        }
                        startActivity(intent);
                    } else if (viewId == R.id.ll_community_comment) { // 发表评论
                        // position is passed on so that the row can be redrawn after the comment
                        // is accepted.
                        doComment(communityListItemBean.getTitle(), communityListItemBean.getContentid(), communityListItemBean.getContenturl(), communityListItemBean, position); // 方法内部再点击发表
                    } else if (viewId == R.id.ll_community_share) { // 分享
                        shareContentid = communityListItemBean.getContentid(); // 分享的话题id
                        shareBeWatchUserid = communityListItemBean.getUserid(); // 被分享人id
                        // The image falls back to an empty string when getPhotos() is null or
                        // empty.
                        doShare(communityListItemBean.getTitle(), communityListItemBean.getContent(), communityListItemBean.getPhotos() != null && !communityListItemBean.getPhotos().isEmpty() ? communityListItemBean.getPhotos().get(0).getPhoto() : "", communityListItemBean.getShareurl());
                    } else if (viewId == R.id.tv_look_whole) { // 查看全文 跳转详情页
                        Intent postDetailIntent = new Intent(mContext, CommunityPostDetailActivity.class);
                        postDetailIntent.putExtra("communityItemBean", communityListItemBean);
                        startActivity(postDetailIntent);
                    }
                }

            }
        });

        // Opens the board's topic list in PublicUseFirstActivity with page_login 40; the board id
        // goes under the extra key palteId, which the receiving screen must read under the same
        // key.
        ll_hottopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("palteId", plateId);
                intent.putExtra("page_login", 40);
                startActivity(intent);
                // Reports the click to the analytics helper after the new screen has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds a confirmation dialog whose text is deleteMsg. Confirm closes it and saves the bitmap
     * currently shown in imageView; cancel only closes it. Touching outside the dialog does not
     * dismiss it.
     */
    private void showDowloadDialog(String imageUrl, String flag, String deleteMsg, final ImageView imageView) {
        dialog1 = new Dialog(this, R.style.jushi_MyDilogTheme);
        //填充对话框的布局
        View inflate = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        //将布局设置给Dialog
        dialog1.setContentView(inflate);
        TextView tv_confirm_delete = (TextView) inflate.findViewById(R.id.tv_confirm_delete);
        tv_confirm_delete.setText(deleteMsg);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                saveImageByGlide(imageView);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }

    /**
     * Request code passed to requestPermissions when write access to storage is asked for.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;
    /**
     * Returns without saving whenever permission is not yet granted; in that case the request has
     * been shown and the user has to confirm the save again after granting it.
     */
    protected void saveImageByGlide(ImageView imageView) {
        if(checkWriteStoragePermission()){
            // The cast expects the drawable to be a GlideBitmapDrawable that has already loaded.
            // The image is inserted into MediaStore with the current time in milliseconds as its
            // title and an empty description.
            GlideBitmapDrawable bd = (GlideBitmapDrawable) imageView.getDrawable();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bd.getBitmap(), System.currentTimeMillis() + "", "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts the
     * system permission request with code 101 and returns false at once, without waiting for the
     * answer.
     */
    private boolean checkWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens PreviewActivity on the given index of the image list; a null or empty list only writes
     * a log line and starts nothing.
     */
    private void launchPreviewActivity(ArrayList<String> imageList, int position) {
        if (imageList != null && !imageList.isEmpty()) {
            LogUtil.e("PlateDetailActivity", imageList.toString());
            Intent previewIntent = new Intent(mContext, PreviewActivity.class);
            previewIntent.putExtra("selected_path_extra", imageList);
            previewIntent.putExtra("position_extra", position);
            startActivity(previewIntent);
        } else {
            LogUtil.e("PlateDetailActivity", "mImageList为空");
        }
    }
    /**
     * Toggles a like on one post. Logged-out users go to login. Otherwise it first records where
     * the user's avatar sits in zanlist, then sends the request; on success it flips canzan, moves
     * zancount by one, plays the matching animation, edits zanlist to match and redraws the row.
     */
    private void doDianZan(final String zancount, View view, final String id, final String docid, final CommunityListItemBean bean, final int position) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            if (bean.getZanlist() != null && bean.getZanlist().size() > 0 && bean.getCanzan() == 1) {
                // If the avatar appears more than once, the last matching index is the one kept.
                for (int i = 0; i < bean.getZanlist().size(); i++) { // 如果之前点过赞就把之前的点赞人的头像字段也删去
                    if (bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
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
                public void onResponse(String response, int id) {
                    // The server's message is toasted whatever the outcome; the local state
                    // changes only when errcode is 1.
                    int errcode = Utils.getErrcode(response);
                    String message = Utils.getErrMsg(response);
                    Utils.showToast(mContext, message);
                    if (errcode == 1) { // 1 是成功
                        // canzan 0 means the post was not yet liked, so success added a like and
                        // zancount "5" becomes "6"; otherwise the like was withdrawn and "5"
                        // becomes "4". zancount must parse as an integer or parseInt throws.
                        if (bean.getCanzan() == 0) { // 0是之前没点赞
                            bean.setCanzan(1);
                            bean.setZancount("" + (Integer.parseInt(zancount) + 1));
                            good2(zanImageView);
                            // zanlist keeps at most 7 avatars: at exactly 7 the oldest, index 0,
                            // is dropped before the new one is appended, so the size stays 7.
                            if (bean.getZanlist() != null && bean.getZanlist().size() == 7) { // 每次加1个点赞的头像，当点赞的头像超过7个的时候重新添加
                                bean.getZanlist().remove(0);
                            }
                            if (bean.getZanlist() != null) {
                                bean.getZanlist().add(new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                            }
                        } else {
                            bean.setCanzan(0);
                            bean.setZancount("" + (Integer.parseInt(zancount) - 1));
                            good(zanImageView);
                            if (zanPosition != -1) {
                                bean.getZanlist().remove(zanPosition);
                            }
                        }
                        // +1 skips the header view at adapter row 0, so list item 2 is redrawn as
                        // adapter row 3.
                        communityListAdapter.notifyItemChanged(position + 1);
                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Shows the unliked heart and floats a red "-1" over the icon through mGoodView; v must be an
     * ImageView.
     */
    public void good(View v) {
        ImageView iv = (ImageView) v;
        iv.setImageResource(R.mipmap.jushi_ic_dianzan_xin);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(v);
    }

    /**
     * Shows the selected heart and floats that same image over the icon as the like animation; v
     * must be an ImageView.
     */
    public void good2(View v) {
        ImageView iv = (ImageView) v;
        iv.setImageResource(R.mipmap.jushi_ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_ic_dianzan_xin_select));
        mGoodView.show(v);
    }

    /**
     * Hands the post's title, text, first image and link to ShareUtils and opens its share panel
     * with the collect option hidden.
     */
    private void doShare(String title, String content, String bigPic, String shareurl) {
        shareUtils.setParams(title, content, bigPic, shareurl);
        shareUtils.setCollectVisible(false);
        shareUtils.shareWindow();
    }

    /**
     * Reports a share of shareContentid by shareBeWatchUserid with the stored session and site
     * "53"; both the response and any error are ignored.
     */
    private void doShareStatistics() {
        Utils.OkhttpGet().url(NetApi.TOPIC_SHARE).addParams("contentid", shareContentid).addParams("beshareuserid", shareBeWatchUserid).addParams("site", "53").addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Opens the comment input pop-up; only index 0 from its callback submits the text, and any
     * other index does nothing in this class.
     */
    private void doComment(final String title, final String contentid, final String contenturl, final CommunityListItemBean newBean, final int position) {
        CommentPublishPop commentPop = new CommentPublishPop(mContext);
        commentPop.showWindow();
        commentPop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {
            @Override
            public void OnItemClick(int index, String content) {
                if (index == 0) { // 只有发表评论提交
                    LogUtil.e("PlateDetailActivity", "content==" + content);
                    submitComment(content, title, contentid, contenturl, newBean, position);
                }
            }
        });
    }

    /**
     * 发表评论
     *
     * @param position
     */
    private void submitComment(final String content, final String title, String itemid, final String contenturl, final CommunityListItemBean clickListBean, final int position) {
        // Empty or null text only shows a toast and sends nothing; logged-out users get a toast
        // and the login screen. Every non-empty attempt toggles the soft keyboard afterwards.
        if (!TextUtils.isEmpty(content)) {// 评论内容不能为空
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Map<String, String> commentMap = new HashMap<>();
                LogUtil.i("PlateDetailActivity", content + "youyouyou");
                // The parent entry set here is written again below with secondComment, so every
                // request carries parent, empty for a top-level comment.
                if (content.startsWith(CommentName) && !"".equals(secondComment)) { // 以回复对象开头则表示是二级评论
                    commentMap.put("parent", secondComment);
                }
                // The post link is passed through getSubStringBySign with "userid" before it is
                // sent as url.
                String url = Utils.getSubStringBySign(contenturl, "userid");
                commentMap.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                commentMap.put("title", title); // 标题
                commentMap.put("url", url); // 链接
                commentMap.put("itemid", itemid); // 文章id
                commentMap.put("userid", SharePreUtil.getString(mContext, "userid", "")); // 回复的人id

                commentMap.put("username", SharePreUtil.getString(mContext, "username", "")); // 回复的人的名字
                commentMap.put("item_gid", itemid); // 文章id
                final String finalCommentContent;
                // For text starting with a set CommentName, everything up to and including the
                // first colon is dropped. With no colon, indexOf gives -1 and substring(0) keeps
                // the whole text.
                if (!"".equals(CommentName) && content.startsWith(CommentName)) { // 二级评论内容过滤
                    finalCommentContent = content.substring(content.indexOf(":") + 1);
                } else {
                    finalCommentContent = content;
                }
                commentMap.put("content", finalCommentContent);
                commentMap.put("parent", secondComment); // 二级评论
                commentMap.put("site", "53"); // 站点
                Utils.OkhttpPost(commentMap, mContext).url(NetApi.TOPIC_COMMENT).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String message = Utils.getErrMsg(response);
                        showToast(message);
                        LogUtil.e("PlateDetailActivity", "message != null && !content.equals(CommentName)===" + (message != null && !finalCommentContent.equals(CommentName)) + "");
                        if (errcode == 1) {
                            secondComment = ""; // 重置
                            // The new comment is put first in the post's commentlist, with the
                            // stored username as author and the post's name as the one being
                            // answered.
                            clickListBean.getCommentlist().add(0, new FavorBean2(finalCommentContent, SharePreUtil.getString(mContext, "username", ""), clickListBean.getName()));
                            // A null commentcount counts as zero and becomes "1"; otherwise "4"
                            // becomes "5", which requires the stored count to be a valid integer.
                            if (clickListBean.getCommentcount() == null) {
                                clickListBean.setCommentcount("1");
                            } else {
                                clickListBean.setCommentcount("" + (Integer.parseInt(clickListBean.getCommentcount()) + 1));
                            }
                            // +1 skips the header row, as in the like handler.
                            communityListAdapter.notifyItemChanged(position + 1);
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
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("plateid", plateId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                CommunityListBean communityHotListBean = Utils.fromJson(response, CommunityListBean.class);
                // status 1 with a result replaces the list; status 0 means the board has no posts
                // and empties the adapter; any other outcome, or a body that parses to null, only
                // stops the spinner.
                if (communityHotListBean != null && communityHotListBean.status == 1 && communityHotListBean.getResult() != null) { //status = 1 成功
                    mList = communityHotListBean.getResult();
                    // The first successful refresh installs a new adapter and re-attaches
                    // headView, detaching it first since it may still belong to the adapter
                    // initHead installed.
                    if (isFirstRefresh) { // 第一次刷新list
                        communityListAdapter = new CommunityListAdapter(mContext, mList);
                        communityListAdapter.setOnLoadMoreListener(PlateDetailActivity.this);
                        recyclerview.setAdapter(communityListAdapter);
                        ViewParent parent = headView.getParent();
                        if(parent != null){
                            ((ViewGroup)parent).removeView(headView);
                        }
                        communityListAdapter.addHeaderView(headView);
                    } else {
                        communityListAdapter.setNewData(mList);
                    }
                    // Clears any earlier end-of-list footer and turns load-more back on, passing
                    // the size of the page just received to openLoadMore.
                    communityListAdapter.removeAllFooterView();
                    communityListAdapter.closeLoadAnimation();
                    communityListAdapter.openLoadMore(mList.size());
                    swipeLayout.setRefreshing(false);
                } else {
                    if (communityHotListBean != null && communityHotListBean.status == 0) { //status = 状态为0 代表没有帖子
                        mList.clear();
                        if (communityListAdapter != null) {
                            communityListAdapter.setNewData(mList);
                            communityListAdapter.removeAllFooterView();
                        }
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request and stepped back on a network error or a status
        // other than 1, so a failed page 3 is asked for again next time. A status-1 reply with no
        // items keeps the new page number and shows the end footer instead.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("plateid", plateId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                CommunityListBean communityHotListBean = Utils.fromJson(response, CommunityListBean.class);
                if (communityHotListBean != null && communityHotListBean.status == 1) {
                    if (communityHotListBean.getResult() != null && communityHotListBean.getResult().size() > 0) {
                        communityListAdapter.addData(communityHotListBean.getResult());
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
     * 当加载完毕时展示的视图
     */
    private void showLoadCompleteView() {
        // Ends the adapter's loading state and leaves notLoadingView as the only footer. The view
        // is inflated once against the list's parent without being attached, then detached from
        // any previous parent before being re-added, since a view cannot have two parents.
        communityListAdapter.loadComplete();
        if (null == notLoadingView && getLayoutInflater() != null) {
            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        communityListAdapter.removeAllFooterView();
        //防止二次添加
        ViewParent parent = notLoadingView.getParent();
        if(parent!=null){
            ((ViewGroup)parent).removeView(notLoadingView);
        }
        communityListAdapter.addFooterView(notLoadingView);
    }

    /**
     * Closes the screen when the clicked view is the rl_back button; any other id is ignored.
     */
    public void onCilck(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Page-time statistics: onResume starts and onPause ends the same named page, so each visit is
     * recorded as one span.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "社区板块详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "社区板块详情");
    }
    /**
     * Runs on the main thread when a PostDeleteEvent arrives and reloads the list from page 1, so
     * a deleted post drops out of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent postDeleteEvent) {
        LogUtil.e("PlateDetailActivity", "收到广播了------LoginEventBean");
        onRefresh();
    }
}
