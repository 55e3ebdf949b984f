/*
 * Shows one community board, passed in through the intent as "plate": a header with a cover image
 * and a horizontal row of related topics, and under it a paged, pull-to-refresh list of posts.
 * init() builds the views and adapters, then starts getTopData() for the header and onRefresh()
 * for page 1, and load-more requests append later pages to the same adapter. Taps on parts of a
 * post lead to the author page, commenting, image preview or short video, liking, the likers list
 * and sharing. Likes and comments change the tapped bean in place and redraw its row at position +
 * 1, because the header sits at adapter position 0. Fields such as page, url, plateId,
 * mZanImageView, mZanPosition and the share ids carry state from click handlers to the later
 * network callbacks, and a PostDeleteEvent reloads the first page.
 */
package tide.juyun.com.ui.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.CommunityListAdapter;
import tide.juyun.com.adapter.HotTopicAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityListBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.PhotoBean;
import tide.juyun.com.bean.PlateDetailTopBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.PostDeleteEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.CommentPublishPop;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.MyItemAnimator;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

/**
 * Implements OnRefreshListener so that initListener can pass this activity straight to
 * swipeLayout, which then calls onRefresh() on a pull-down.
 */
public class PlateDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "PlateDetailActivity";
    /** 动态点赞动画  */
    GoodView mGoodView;

    /**
     * The post list; the header view is attached to its adapter, not to the layout, so the header
     * scrolls with the posts.
     */
    @BindView(calberia.app.zsqd.R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(calberia.app.zsqd.R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(calberia.app.zsqd.R.id.title_name)
    TextView title_name;
    /*  #################################### head View ##################*/
    private View headView;
    private ImageView iv_head;
    private RoundedImageView iv_head_icon;
    private TextView tv_head_sign_tab;
    private LinearLayout ll_join;
    private TextView tv_head_count;
    private LinearLayout ll_hottopic;
    private FixedRecyclerView rv_hottopic;
    private TextView myZanView;

    /**
     * Starts with null data and holds the post pages; refresh replaces its data, load-more appends
     * to it.
     */
    private CommunityListAdapter communityListAdapter;
    private HotTopicAdapter hotTopicAdapter;
    /**
     * Backs the header's topic row; initHead swaps in the server list only when it is non-empty,
     * so the adapter otherwise gets this empty list.
     */
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> mTopicList = new ArrayList<>();
    private Dialog dialog;
    private ShareUtils shareUtils;
    private String plateId = "";
    /**
     * One-based page counter shared by onRefresh (resets to 1) and onLoadMore (adds 1 before the
     * request and takes it back on failure).
     */
    private int page;
    private TopicCategoryBean.TopicCategoryItemBean plate;
    /**
     * After a successful refresh this is the same list object handed to setNewData, so clearing it
     * also empties the adapter's data.
     */
    private ArrayList<CommunityListItemBean> mList = new ArrayList<>();
    private ArrayList<CommunityListItemBean> topList = new ArrayList<>();
    private ArrayList<CommunityListItemBean> categoryList = new ArrayList<>();
    /**
     * Reply prefix checked by submitComment: content starting with it has everything up to the
     * first ':' stripped before sending.
     */
    private String CommentName = "";
    /**
     * Parent comment id sent with every comment; submitComment resets it to "" after a successful
     * post.
     */
    private String secondComment = "";
    private View notLoadingView;
    private boolean isFirstRefresh = true;
    /**
     * Endpoint read by both onRefresh and onLoadMore; init sets it before the first onRefresh,
     * which would otherwise request a null url.
     */
    private String url;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Saved at share-click time because doShareStatistics runs later, from the platform-picker
     * callback, and reads these fields instead of parameters.
     */
    private String shareContentid = "";
    private String shareBeWatchUserid = "";
    private Dialog dialog1;
    /**
     * Request code passed to requestPermissions when write-storage permission is missing.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 0X65;
    private Transferee transferee;
    /**
     * Like icon of the row that was tapped last; doDianZan copies it so its response callback
     * animates the row that was tapped.
     */
    private ImageView mZanImageView;
    /**
     * Index of the current user's avatar in the tapped post's like list, or -1. doDianZan sets it
     * before the request, and the unlike branch removes that entry.
     */
    private int mZanPosition=-1;

    @Override
    public void setStatusBar() {
        super.setStatusBar();
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_platedetail;
    }

    /**
     * Order matters: the views, the adapter and url must all exist before getTopData() and
     * onRefresh() run, because their callbacks write to communityListAdapter.
     */
    @Override
    public void init() {
        mGoodView = new GoodView(mContext);
        transferee = Transferee.getDefault(mContext);
        // From Android M the light status bar is set through system UI flags; on older versions a
        // vendor helper is picked by the string from DeviceInfoUtils.getSystem().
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
        // plateId keeps its "" default when no plate extra is present; both the header and list
        // requests send it as "plateid".
        plate = (TopicCategoryBean.TopicCategoryItemBean) intent.getSerializableExtra("plate");
        if (plate != null) {
            plateId = plate.getPlateid();
            title_name.setText(plate.getTitle());
        }

        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        headView = View.inflate(mContext, calberia.app.zsqd.R.layout.head_platedetailactivity, null);


        iv_head = (ImageView) headView.findViewById(calberia.app.zsqd.R.id.iv_head);
        ViewGroup.LayoutParams layoutParams = iv_head.getLayoutParams();
        // The cover keeps a 16:9 ratio at full screen width, using integer math, e.g. width 1080
        // gives 1080 * 9 / 16 = 607 px high.
        layoutParams.height = Utils.getScreenWidth(mContext) * 9 / 16;
        layoutParams.width = Utils.getScreenWidth(mContext);
        iv_head.setLayoutParams(layoutParams);

        iv_head_icon = (RoundedImageView) headView.findViewById(calberia.app.zsqd.R.id.iv_head_icon);
        tv_head_sign_tab = (TextView) headView.findViewById(calberia.app.zsqd.R.id.tv_head_sign_tab);
        ll_join = (LinearLayout) headView.findViewById(calberia.app.zsqd.R.id.ll_join);
        tv_head_count = (TextView) headView.findViewById(calberia.app.zsqd.R.id.tv_head_count);
        ll_hottopic = (LinearLayout) headView.findViewById(calberia.app.zsqd.R.id.ll_hottopic);
        rv_hottopic = (FixedRecyclerView) headView.findViewById(calberia.app.zsqd.R.id.rv_hottopic);

        // This horizontal manager belongs to the header's topic row, rv_hottopic, not to the main
        // list, which gets its own vertical manager below.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);//惯性左右滑动效果
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);

        rv_hottopic.setLayoutManager(linearLayoutManager);


        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing null means the list stays empty until onRefresh calls setNewData.
        communityListAdapter = new CommunityListAdapter(mContext, null);
        recyclerview.setAdapter(communityListAdapter);


        recyclerview.setItemAnimator(new MyItemAnimator());
        // The adapter calls this when the user scrolls to the end of the loaded rows; onLoadMore
        // then asks for the next page.
        communityListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        // The header request and the first-page request run at the same time; the header is added
        // whenever its reply arrives, separate from the list data.
        getTopData();
        url = NetApi.TOPIC_LIST;
        onRefresh();
    }

    /**
     * Loads the board's cover image and related topics. Network errors are ignored, and the header
     * is built only when the reply parses to a non-null bean.
     */
    public void getTopData() {
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_PLATEHOME_LIST)
                .addParams("plateid", plateId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call response, String s) {
                PlateDetailTopBean communityHomeBean = Utils.fromJson(s, PlateDetailTopBean.class);
                if (communityHomeBean != null) {
                    initHead(communityHomeBean);
                }
            }
        });
    }

    /**
     * Fills the header from the reply, then attaches headView to the post adapter as its header.
     */
    private void initHead(PlateDetailTopBean communityHomeBean) {
        if (communityHomeBean.result != null && communityHomeBean.result.relatetopic != null && communityHomeBean.result.relatetopic.size() > 0) {
            mTopicList = communityHomeBean.result.relatetopic;
        }
        //加载图片
        if (communityHomeBean.result != null) {
            Utils.loadingImage(iv_head, communityHomeBean.result.topicphoto);
        }

        hotTopicAdapter = new HotTopicAdapter(mContext, mTopicList);
        rv_hottopic.setAdapter(hotTopicAdapter);//顶部话题列表
        // A View can have only one parent, so headView is detached from any earlier parent before
        // addHeaderView adds it again.
        ViewParent headParent = headView.getParent();
        if (headParent != null) {
            ((ViewGroup) headParent).removeView(headView);
        }
        communityListAdapter.addHeaderView(headView);//添加头


    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Pull-down on swipeLayout calls this activity's onRefresh().
        swipeLayout.setOnRefreshListener(this);
        //子话题布局
        rv_hottopic.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                //全部 -- 详情
                TopicCategoryBean.TopicCategoryItemBean.Child newsBean = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (newsBean != null) {
                    CategoryMore moreBean = new CategoryMore();
                    moreBean.setTitle(newsBean.getTitle());
                    moreBean.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    moreBean.setExlink(false);
                    moreBean.setTopiccategory(newsBean.getTopiccategory());

                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    intent.putExtra("page_login", 30);//fragment
                    intent.putExtra("category_more", (Serializable) moreBean);
                    startActivity(intent);
                }
            }
        });
        // A tap on a post row opens its detail page; taps on child views inside the row go to
        // onItemChildClick below.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                //全部 -- 详情
                CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (newsBean != null) {
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    intent.putExtra("communityItemBean", newsBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);

                isFirstRefresh = false;
                // When both topList and categoryList are non-empty, any position other than 0 is
                // moved down by one before lookup, e.g. position 3 reads item 2.
                if (topList != null && !topList.isEmpty() && categoryList != null && categoryList.size() > 0) {
                    //有列表置顶的情况下
                    if (position != 0) {
                        position -= 1;
                    }
                }
                CommunityListItemBean newsBean = (CommunityListItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                if (newsBean != null) {

                    super.onItemChildClick(adapter, view, position);
                    switch (view.getId()) {
                        case calberia.app.zsqd.R.id.iv_icon://头像
                            // Logged-in users open MyPostListActivity with type 0 for their own
                            // post (userid matches the stored "userid") and type 1 for anyone
                            // else's; logged-out users go to login.
                            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                                Intent intent = new Intent(mContext, MyPostListActivity.class);
                                if (newsBean.getUserid() != null && newsBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                                    //是自己发的
                                    intent.putExtra("type", 0);
                                } else {
                                    intent.putExtra("type", 1);
                                }
                                intent.putExtra("communityListItemBean", newsBean);
                                startActivity(intent);

                            } else {
                                //未登录
                                Intent intent = new Intent(mContext, LoginNewActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case calberia.app.zsqd.R.id.ll_community_comment://评论
                            doComment(newsBean.getTitle(), newsBean.getContentid(), newsBean.getContenturl(), newsBean, position);
                            break;

                        case calberia.app.zsqd.R.id.iv_pic_big:
                            // doc_type 1 opens the short-video player with the bean from the
                            // adapter's data list; any other type previews the post's first photo
                            // only.
                            if (((CommunityListItemBean) (communityListAdapter.getData().get(position))).getDoc_type() == 1) {
                                Intent shortvideo_intent = new Intent(mContext, ShortVideoIjkPlayerActivity.class);
                                shortvideo_intent.putExtra("SHORT_BEAN", (CommunityListItemBean) communityListAdapter.getData().get(position));
                                startActivity(shortvideo_intent);
                            } else {
                                //预览
                                ArrayList<String> imageList = new ArrayList<>();
                                imageList.add(newsBean.getPhotos().get(0).getPhoto());
                                // Builds a one-image viewer whose start image is the tapped
                                // ImageView. A long press passes the viewer's current ImageView to
                                // the save dialog, because saving reads the bitmap it is already
                                // showing.
                                TransferConfig config = TransferConfig.build()
                                        .setNowThumbnailIndex(0)//当前点击位置
                                        .setSourceImageList(imageList)//所有大图
                                        .setThumbnailImageList(imageList)//所有小图
                                        .setMissPlaceHolder(calberia.app.zsqd.R.mipmap.logo_jushi)//加载中
                                        .setErrorPlaceHolder(calberia.app.zsqd.R.mipmap.logo_jushi)//加载失败
                                        .setOriginImageList(ImageUtils.wrapOriginImageViewListSign(imageList.size(), (ImageView) view))//原始大小
                                        .setProgressIndicator(new ProgressPieIndicator())//设置进度条样式
                                        .setIndexIndicator(new NumberIndexIndicator())//点标
                                        .setJustLoadHitImage(true)
                                        .setImageLoader(GlideImageLoader.with(mContext))//设置加载器
                                        .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                            @Override
                                            public void onLongClick(ImageView imageView, int position) {
                                                showDowloadDialog(imageList.get(position),"1","确认保存到手机？",imageView);
                                            }
                                        })//长按保存图片
                                        .create();
                                transferee.apply(config).show();
                            }
                            break;
                        case calberia.app.zsqd.R.id.tv_look_whole://查看全文
                            //跳转详情页
                            Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                            intent.putExtra("communityItemBean", newsBean);
                            startActivity(intent);
                            break;
                        case calberia.app.zsqd.R.id.ll_community_dianzan://点赞

                            // The like icon and like count are found through the tapped view's
                            // parent, so the row layout must keep them as siblings of
                            // ll_community_dianzan.
                            mZanImageView = (ImageView) ((View) view.getParent()).findViewById(calberia.app.zsqd.R.id.iv_community_dianzan);
                            myZanView = (TextView) ((View) view.getParent()).findViewById(calberia.app.zsqd.R.id.tv_community_dianzan);
                            LogUtil.e(TAG, "position=" + position);
                            // The post's contentid is passed as both globalid and id, so the like
                            // request sends it as both "id" and "docid".
                            doDianZan(newsBean.getZancount(), view, newsBean.getContentid(), newsBean.getContentid(), newsBean, position);
                            break;
                        case calberia.app.zsqd.R.id.ll_community_zantotal://赞过的列表
                            Intent intent2 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent2.putExtra("page_login", calberia.app.zsqd.R.id.ll_community_zantotal);
                            // docid is added only when position is inside the adapter's item
                            // count; otherwise the likers page starts without it.
                            if (position < communityListAdapter.getItemCount()) {
                                intent2.putExtra("docid", ((CommunityListItemBean) (communityListAdapter.getItem(position))).getContentid());
                            }
                            startActivity(intent2);
                            break;
                        case calberia.app.zsqd.R.id.ll_community_share://转发
                            shareContentid = newsBean.getContentid();
                            shareBeWatchUserid = newsBean.getUserid();
                            // The share image is the first photo, or "" when the post has no
                            // photos.
                            doShare(
                                    newsBean.getTitle(),
                                    newsBean.getContent(),
                                    newsBean.getPhotos() != null && !newsBean.getPhotos().isEmpty() ? newsBean.getPhotos().get(0).getPhoto() : "",
                                    newsBean.getShareurl());
                            break;
                    }
                }
            }
        });
        // Header "view all" link: opens PublicUseFirstActivity with page_login 40 and the board id
        // under the key "palteId".
        ll_hottopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看全部热点
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("palteId", plateId);
                intent.putExtra("page_login", 40);//fragment类型
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Asks before saving a long-pressed image. Confirm closes the dialog first and then saves the
     * bitmap shown in imageView; cancel only closes it. Touching outside does not close it.
     * dialog1 is replaced on every call.
     */
    private void showDowloadDialog(String image,String type,String text,ImageView imageView) {
        dialog1 = new Dialog(this, calberia.app.zsqd.R.style.MyDilogTheme);
        View contentView = Utils.inflate(calberia.app.zsqd.R.layout.dialog_sure_clearcache);
        dialog1.setContentView(contentView);
        TextView tv_message = contentView.findViewById(calberia.app.zsqd.R.id.tv_confirm_delete);
        tv_message.setText(text);
        TextView confirm = contentView.findViewById(calberia.app.zsqd.R.id.tv_confirm);
        TextView cancel = contentView.findViewById(calberia.app.zsqd.R.id.tv_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定保存
                dialog1.dismiss();
                saveImageByGlide(imageView);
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
     * 使用Glide方法保存图片
     */
    protected void saveImageByGlide(ImageView imageView) {
        // With permission missing, the check starts a permission request and this call returns
        // without saving; the user has to long-press again after granting.
        if (checkWriteStoragePermission()) {
            // Requires the viewer's drawable to be a GlideBitmapDrawable; the bitmap is inserted
            // into the system image store with the current time in milliseconds as its title.
            GlideBitmapDrawable drawable = (GlideBitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();


            MediaStore.Images.Media.insertImage(
                    mContext.getContentResolver(),
                    bitmap,
                    String.valueOf(System.currentTimeMillis()),
                    "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true at once when write-storage permission is granted. Otherwise it starts the
     * permission request and returns false without waiting for the user's answer.
     */
    private boolean checkWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Opens PreviewActivity with the image list and start index; a null or empty list only logs
     * and opens nothing.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position) {
        if (mImageList != null && !mImageList.isEmpty()) {
            LogUtil.e("PlateDetailActivity", mImageList.toString());
            Intent intent = new Intent(mContext, PreviewActivity.class);
            intent.putExtra("selected_path_extra", mImageList);
            intent.putExtra("position_extra", position);
            startActivity(intent);
        } else {
            LogUtil.e("PlateDetailActivity", "mImageList为空");
        }
    }


    /**
     * 点赞
     */
    private void doDianZan(final String zancount, final View view, String globalid, String id, final CommunityListItemBean bean, final int position) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            final ImageView zanImageView = mZanImageView;
            mZanPosition = -1;
            if (bean.getZanlist()!=null&&bean.getZanlist().size()>0&&bean.getCanzan() == 1)
            {
                for (int i = 0; i < bean.getZanlist().size(); i++) {
                    if(bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext,"avatar",""))){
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
                        public void onResponse(Call response, String s) {
                            // The server message is shown as a toast for every reply; the post is
                            // changed only when errcode is 1.
                            int errcode = Utils.getErrcode(s);
                            Utils.showToast(mContext, Utils.getErrMsg(s));
                            if (errcode == 1) {
                                //操作成功 更新该item
                                if (bean.getCanzan() == 0) {
                                    //未点赞
                                    bean.setCanzan(1);
                                    // The new count comes from the zancount captured at tap time,
                                    // e.g. "5" becomes "6" on like and "4" on unlike.
                                    bean.setZancount("" + (Integer.parseInt(zancount) + 1));
                                    good2(zanImageView);
                                    //头像
                                    if(bean.getZanlist()!=null&&bean.getZanlist().size()==7){
                                        //除去第一个
                                        bean.getZanlist().remove(0);
                                    }
                                    if(bean.getZanlist()!=null){
                                        bean.getZanlist().add(new FavorBean2(SharePreUtil.getString(mContext,"avatar","")));
                                    }
                                } else {
                                    //已点赞，取消点赞
                                    bean.setCanzan(0);
                                    bean.setZancount("" + (Integer.parseInt(zancount) - 1));
                                    good(zanImageView);

                                    if(zanPosition!=-1){
                                        //头像
                                        bean.getZanlist().remove(zanPosition);
                                    }
                                }
                                // Row is position + 1 because the header takes adapter position 0.
                                communityListAdapter.notifyItemChanged(position + 1);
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
        ((ImageView)view).setImageResource(calberia.app.zsqd.R.mipmap.ic_dianzan_xin);

        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Like animation: switches to the selected heart and floats the same icon over the view.
     */
    public void good2(View view) {
        ((ImageView)view).setImageResource(calberia.app.zsqd.R.mipmap.ic_dianzan_xin_select);

        mGoodView.setImage(getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_dianzan_xin_select));//设置图片
        mGoodView.show(view);
    }

    /**
     * Opens the share panel with the collect option hidden. When a platform is chosen, MORE
     * returns at once, skipping both sharing and statistics; any other platform shares through
     * umShareListener, and the share is logged right after the share starts, not after it
     * succeeds.
     */
    private void doShare(String share_title, String share_content, String share_image, String share_url) {
        shareUtils.setParams(share_title, share_content, share_image, share_url);
        shareUtils.setCollectVisible(false);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA SharePlatform, String mImage, String mTitle, String mContent, String mLink) {
                if (SharePlatform == SHARE_MEDIA.MORE) {
                    return;
                }
                ShareUtilsNew.onShare(SharePlatform, PlateDetailActivity.this, mImage, mTitle, mContent, mLink, umShareListener);
                doShareStatistics();//分享统计
            }
        });
    }

    /**
     * Sends the share log for the last tapped post using shareContentid and shareBeWatchUserid;
     * the reply and any error are ignored.
     */
    private void doShareStatistics() {
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_SHARE)
                .addParams("contentid", shareContentid)
                .addParams("beshareuserid", shareBeWatchUserid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call response, String s) {

            }
        });

    }

    /**
     * Opens the comment input popup; only item 0 (send) calls submitComment with the text entered,
     * and any other item is ignored.
     */
    private void doComment(final String title, final String contentid, final String contenturl, final CommunityListItemBean newbean, final int position) {
        //评论
        CommentPublishPop pop = new CommentPublishPop(mContext);
        pop.showWindow();
        pop.setOnItemClickListener(new CommentPublishPop.ItemClickListener() {

            @Override
            public void OnItemClick(int pos, String mContent) {
                switch (pos) {
                    case 0:
                        LogUtil.e("PlateDetailActivity", "content==" + mContent);
                        submitComment(mContent, title, contentid, contenturl, newbean, position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 上传评论
     *
     * @param content
     */
    private void submitComment(String content, String title, String itemId, String contenturl, final CommunityListItemBean newsBean, final int position) {
        if (!TextUtils.isEmpty(content)) {
            //提交
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                //用户已登录
                final HashMap<String, Object> params = new HashMap<>();
                LogUtil.i("PlateDetailActivity", content + "youyouyou");
                if (content.startsWith(CommentName) && !"".equals(secondComment)) {
                    //parent
                    params.put("parent", secondComment);
                }
                // The url parameter is taken from the post's contenturl by
                // Utils.getSubStringBySign using "userid".
                String url = Utils.getSubStringBySign(contenturl, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", title);
                params.put("url", url);

                params.put("itemid", itemId);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemId);
                // When content starts with a set CommentName, everything up to and including the
                // first ':' is dropped; with no ':' indexOf gives -1 and substring(0) keeps the
                // whole text.
                final String finalContent = !"".equals(CommentName) && content.startsWith(CommentName) ? content.substring(content.indexOf(":") + 1) : content;
                params.put("content", finalContent);
                // Sent every time, so the parent value in the request is always secondComment, ""
                // when it is not a reply.
                params.put("parent", secondComment);
                params.put("site", "123");
                Utils.OkhttpPost(params, mContext)
                        .url(NetApi.TOPIC_COMMENT)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call response, String s) {
                        int errcode = Utils.getErrcode(s);
                        String errMsg = Utils.getErrMsg(s);
                        showToast(errMsg);
                        LogUtil.e("PlateDetailActivity", "message != null && !content.equals(CommentName)===" + (errMsg != null && !finalContent.equals(CommentName)) + "");
                        if (errcode == 1) {
                            // On success the new comment goes to the top of the post's
                            // commentlist, and the count goes from null to "1" or up by one, e.g.
                            // "4" to "5"; the row is then redrawn at position + 1.
                            secondComment = "";
                            //更新布局
                            newsBean.getCommentlist().add(0, new FavorBean2(finalContent, SharePreUtil.getString(mContext, "username", ""), newsBean.getName()));
                            if (newsBean.getCommentcount() == null) {
                                newsBean.setCommentcount("1");
                            } else {
                                newsBean.setCommentcount("" + (Integer.parseInt(newsBean.getCommentcount()) + 1));
                            }
                            communityListAdapter.notifyItemChanged(position + 1);
                        }
                    }
                });
            } else {
                //用户未登录
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, LoginNewActivity.class);
                startActivity(intent);
            }
            Utils.toggleSoftInput(mContext);
        } else {
            //评论为空
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reloads page 1 of the board's posts. With status 1 and a result, the data is replaced and
     * any footer, such as the end-of-list view, is removed. Status 0 empties the list. Any other
     * status or an error keeps the old rows and only stops the spinner.
     */
    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("plateid", plateId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call response, String s) {
                CommunityListBean newsBean = Utils.fromJson(s, CommunityListBean.class);
                if (newsBean != null && newsBean.status == 1 && newsBean.getResult() != null) {
                    mList = newsBean.getResult();
                    communityListAdapter.setNewData(mList);
                    communityListAdapter.removeAllFooterView();
                    communityListAdapter.closeLoadAnimation();
                    swipeLayout.setRefreshing(false);

                } else {
                    if (newsBean != null && newsBean.status == 0) {
                        mList.clear();
                        communityListAdapter.setNewData(mList);
                        communityListAdapter.removeAllFooterView();
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads the next page into the adapter. page goes up before the request and back down on error
     * or a non-1 status. A status-1 reply with no rows shows the end footer but leaves page where
     * it is.
     */
    public void onLoadMore() {
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("plateid", plateId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showLoadCompleteView();
                --page;
            }

            @Override
            public void onResponse(Call response, String s) {
                CommunityListBean newsBean = Utils.fromJson(s, CommunityListBean.class);
                if (newsBean != null && newsBean.status == 1) {
                    if (newsBean.getResult() != null && newsBean.getResult().size() > 0) {
                        communityListAdapter.addData(newsBean.getResult());
                    } else {
                        showLoadCompleteView();
                    }
                } else {
                    --page;
                    showLoadCompleteView();
                }
            }
        });

    }

    /**
     * Marks loading done and shows the "no more" footer. The footer view is inflated only once
     * (sized against the list's parent but not attached) and reused; it is detached from any old
     * parent before being added again.
     */
    private void showLoadCompleteView() {
        communityListAdapter.loadComplete();
        if (null == notLoadingView && getLayoutInflater() != null) {
            notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        communityListAdapter.removeAllFooterView();
        ViewParent viewParent = notLoadingView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(notLoadingView);
        }
        communityListAdapter.addFooterView(notLoadingView);
    }

    /**
     * Back button handler: a click on rl_back closes the activity.
     */
    public void onCilck(View view) {
        switch (view.getId()) {
            case calberia.app.zsqd.R.id.rl_back:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share SDK can finish and call
        // umShareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-stat session that onResume started under the same page name; the two names
        // must match.
        StatService.onPageEnd(this, "社区板块详情");
    }

    /**
     * Runs on the main thread for any PostDeleteEvent and reloads page 1 so a deleted post
     * disappears from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PostDeleteEvent loginEventBean) {
        LogUtil.e("PlateDetailActivity", "收到广播了------LoginEventBean");
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "社区板块详情");
    }

    /**
     * Shows the progress dialog when sharing starts and closes it on success, error or cancel
     * through the SocializeUtils helpers; only an error also shows a "share failed" toast.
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

}
