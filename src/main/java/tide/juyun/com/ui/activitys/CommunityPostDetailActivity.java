/*
 * Shows one community post as a header above a paged, refreshable list of its comments, and
 * handles likes, follows, comments, replies, sharing, deleting and photo viewing. The post first
 * comes from the launching Intent and is drawn by initHeadData. getTopicUserInfo then fetches the
 * server copy, replaces communityListItemBean with it, and redraws the header through
 * initTopicUserInfo. Comments load page by page from TOPIC_COMMENT_LIST into newsAdapter.
 * onRefresh resets the page counter, and onLoadMoreRequested advances it. Every network callback
 * reads and writes the shared fields (the item bean, zancount, secondComment, commentName,
 * bewatchuserid), and EventBus messages tell other lists about deletes, follows and new comments.
 */
package tide.juyun.com.ui.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.adapter.CommunityItemAdapter;
import tide.juyun.com.adapter.CommunityUserIconAdapter;
import tide.juyun.com.adapter.ComunityTopicListdapter;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CheckWordBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.TopicUserInfoBean;
import tide.juyun.com.bean.event.ComunityCommentSucEvent;
import tide.juyun.com.bean.event.FocusFriendRigEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.bean.event.PostDeleteEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.flowlayout.FlowLayout;
import tide.juyun.com.ui.view.flowlayout.TagAdapter;
import tide.juyun.com.ui.view.flowlayout.TagFlowLayout;
import tide.juyun.com.ui.view.photoview.NormalUtil;
import tide.juyun.com.ui.view.theme.ColorTextView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

/**
 * The activity is its own pull-to-refresh listener and load-more listener, so swiping reloads page
 * 1 and scrolling to the end of newsAdapter fetches the next page.
 */
public class CommunityPostDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "CommunityPostDetailActivity";
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Page number of the last comment page requested: onRefresh resets it to 1,
     * onLoadMoreRequested raises it before the request, and the load-more error path lowers it
     * again.
     */
    private int page = 1;
    /**
     * Footer telling the user there are no more comments. It is inflated once, on first need, and
     * the same view is re-attached after that.
     */
    private View notLoadingView;
    /**
     * Post id sent as globalid and itemid for comments, and as contentid for deletion. Taken from
     * the "contentid" extra, then replaced by the bean's content id when a bean was passed.
     */
    private String itemid = "";
    private ComunityTopicListdapter newsAdapter;
    private String content = "";
    /**
     * Floating "+1/-1" animation shown over the like button by good and good2.
     */
    GoodView mGoodView;
    private TextView tv_name;
    private CirclePhoto iv_icon;
    private RecyclerView rv_photos;
    private TextView tv_focus;
    private TextView tv_comment;
    private TextView tv_time;
    ImageView iv_pic_pause;
    private RelativeLayout rl_pic;
    /**
     * Topic tag row in the header. Each tag's position indexes mSelectCategoryList when it is
     * clicked.
     */
    TagFlowLayout fl_topic_note;
    private ImageView iv_pic_big;
    private ImageView iv_icon_sign;
    /**
     * 点赞信息
     * **/
    private LinearLayout ll_community_zantotal;
    /**
     * Horizontal strip of avatars of users who liked the post. It sits inside
     * ll_community_zantotal, which is hidden when nobody has liked.
     */
    private FixedRecyclerView rv_usericons;
    private TextView tv_communityzan_count;
    @BindView(R.id.title_name)
    ColorTextView title_name;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    private TextView tv_location;
    /**
     * Share link of the post. submitComment also sends it as the comment's url after removing its
     * userid parameter.
     */
    private String shareUrl = "";
    private String  commentName= "";
    private String  share_title= "";
    /**
     * Post id used for likes, share statistics, user info and the comment screen. It starts as a
     * single space, then takes the Intent extra or the bean's id.
     */
    private String contentId=" ";
    private TextView tv_sign_tab;
    /**
     * Global id of the comment being replied to. It is empty when writing a top-level comment and
     * cleared again after a successful post.
     */
    private String secondComment = "";//二级评论内容
    /**
     * User id of the post's author, filled from the server response in getTopicUserInfo. It is
     * sent when following and when reporting a share.
     */
    private String bewatchuserid = ""; //被关注人id
    private String shareContent = "";//分享内容
    private LinearLayoutManager mLinearLayoutManager;
    private String shareImage = "";//分享图片
    /**
     * Screen width in pixels. It is set just before showImageSize runs, because showImageSize
     * sizes the single picture from it.
     */
    private int mScreenWidth;
    private View headView;
    /**
     * Request code passed with the storage permission request in checkWriteStoragePermission.
     */
    protected static final int WRITE_EXTERNAL_STORAGE = 101;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    private Transferee transferee;
    /**
     * Used by umShareListener, which shows and closes whatever dialog this field holds at that
     * moment. The save-image confirmation keeps its own dialog.
     */
    private Dialog dialog;
    private String otherId = "";
    private CommunityListItemBean communityListItemBean;
    /**
     * Local like total. It is parsed from the bean when the header is drawn, then changed by one
     * on each like or unlike answer so the count can update without a reload.
     */
    private int zancount = 0;
    //标签的集合
    private ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> mSelectCategoryList = new ArrayList<>();
    /**
     * Index of the current user's avatar in the like list, found by comparing avatars before an
     * unlike request. A value of -1 means it was not found, and then nothing is removed.
     */
    private int mZanPosition = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_ccommunitypostdetail;
    }

    @Override
    public void init() {
        // Registering here is paired with the unregister in onDestroy. It is needed for
        // onShowMessageEvent to receive login and logout events.
        EventBus.getDefault().register(this);
        mGoodView = new GoodView(this);
        transferee = Transferee.getDefault(mContext);
        // The bean is optional: when the caller passes only "contentid", the share fields stay
        // empty until the later code fills state, and the header waits for getTopicUserInfo.
        communityListItemBean = (CommunityListItemBean) getIntent().getSerializableExtra("communityItemBean");
        contentId = getIntent().getStringExtra("contentid");
        itemid = getIntent().getStringExtra("contentid");
        if(communityListItemBean!=null){
            itemid = communityListItemBean.getContentid();
            shareUrl = communityListItemBean.getShareurl();
            share_title = communityListItemBean.getTitle();
            contentId = communityListItemBean.getContentid();
            shareContent = communityListItemBean.getContent();
            // The share image prefers the first photo of a picture post. Otherwise it falls back
            // to the bean's single photo, which is the cover used for video posts.
            if(communityListItemBean.getPhotos()!=null&&communityListItemBean.getPhotos().size()>0){
            shareImage =communityListItemBean.getPhotos().get(0).getPhoto();
            }else{
                shareImage = communityListItemBean.getPhoto();
    }
        }

    }

    @Override
    public void initView() {
        // The header is inflated by hand rather than bound by ButterKnife, because it is handed to
        // newsAdapter as a header view. Its children are looked up on headView for that reason.
        swipeLayout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
        //加载headView
        headView = View.inflate(mContext, R.layout.head_communitypostdetail, null);
        iv_icon = headView.findViewById(R.id.iv_icon);
        tv_location = headView.findViewById(R.id.tv_location);
        fl_topic_note = headView.findViewById(R.id.id_flowlayout);
        rl_pic = headView.findViewById(R.id.rl_pic);
        iv_pic_big = headView.findViewById(R.id.iv_pic_big);
        iv_icon_sign = headView.findViewById(R.id.iv_icon_sign);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_sign_tab = headView.findViewById(R.id.tv_sign_tab);
        tv_time = headView.findViewById(R.id.tv_time);
        tv_comment = headView.findViewById(R.id.tv_comment);
        tv_focus = headView.findViewById(R.id.tv_focus);
        iv_pic_pause = headView.findViewById(R.id.iv_pic_pause);
        rv_photos = headView.findViewById(R.id.rv_photos);
        ll_community_zantotal = headView.findViewById(R.id.ll_community_zantotal);
        rv_usericons = headView.findViewById(R.id.rv_usericons);
        tv_communityzan_count =headView.findViewById(R.id.tv_communityzan_count);
        // A stored "whole_allowcomment" of "0", or no stored value at all, shows the comment bar.
        // Any other value hides it.
        if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
            ll_comment.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.GONE);
        }
        // The header is drawn from the Intent data first. The user-info request then redraws it
        // with server data, and getData loads comment page 1 in parallel.
        initHeadData();
        getTopicUserInfo();
        getData();
    }

    /**
     * Builds the header from the Intent bean and creates newsAdapter with the header attached.
     * initListener registers listeners on newsAdapter and on the header's views, so this has to
     * run before those listeners are added.
     */
    private void initHeadData() {
        title_name.setText("帖子详情");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        LinearLayoutManager pics_layoutmanager = new LinearLayoutManager(mContext);
        pics_layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_usericons.setLayoutManager(manager);
        // The second call replaces the first, so the avatar strip ends up with pics_layoutmanager,
        // which is also horizontal.
        rv_usericons.setLayoutManager(pics_layoutmanager);
        if(communityListItemBean!=null){
        Utils.loadingImageNoCache(iv_icon,communityListItemBean.getAvatar());
        tv_name.setText(TextUtils.isEmpty(communityListItemBean.getName()) ? "" : communityListItemBean.getName());
        //处理content
        if (TextUtils.isEmpty(communityListItemBean.getContent())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(communityListItemBean.getContent());
        }
        //处理时间
        if (TextUtils.isEmpty(communityListItemBean.getDate())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(communityListItemBean.getDate());
        }
        //图片处理
        if (communityListItemBean.getDoc_type() == 1) {//视频
            iv_pic_pause.setVisibility(View.VISIBLE);
            if (communityListItemBean.getThumbnail_height() != null && communityListItemBean.getThumbnail_width() != null) {
                ViewGroup.LayoutParams para = iv_pic_big.getLayoutParams();
                // Cover width is half of the screen width minus 20dp. On a 1080px screen at
                // density 3 that is (1080 - 60) / 2 = 510px.
                para.width = (((Utils.getScreenWidth(mContext)) - Utils.dip2px(20)) / 2);
                //实际上的image高度
                if (communityListItemBean.getThumbnail_height() < communityListItemBean.getThumbnail_width()) {//横屏
                    para.height = para.width * 117 / 170;//170 117 如果短视频的封面有尺寸变化则需要重新计算下高度
                } else {
                    para.height = (int) (para.width * 266.5 / 170);
                }
                iv_pic_big.setLayoutParams(para);
            }
            iv_pic_big.setVisibility(View.VISIBLE);
            rv_photos.setVisibility(View.GONE);
            Utils.loadingImage8888(iv_pic_big, communityListItemBean.getPhoto());
        } else {//图文
            if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                iv_pic_pause.setVisibility(View.GONE);//视频暂停
                rl_pic.setVisibility(View.VISIBLE);
                // A single picture is sized to its own aspect ratio by showImageSize. Two or more
                // pictures go to a grid.
                if (communityListItemBean.getPhotos().size() == 1) {//单张图片
                    iv_pic_big.setVisibility(View.VISIBLE);
                    rv_photos.setVisibility(View.GONE);
                    mScreenWidth = Utils.getScreenWidth(mContext);
                    showImageSize(communityListItemBean, iv_pic_big);//图片显示
                    Utils.loadingImageNoCache(iv_pic_big, communityListItemBean.getPhotos().get(0).getPhoto());
                } else {//多张
                    rv_photos.setVisibility(View.VISIBLE);
                    iv_pic_big.setVisibility(View.GONE);
                    // Exactly four pictures use a 2-column grid, giving a 2x2 block. Any other
                    // count of two or more uses 3 columns.
                    if (communityListItemBean.getPhotos().size() == 4) {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 2));
                    } else {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 3));
                    }
                    CommunityItemAdapter communityItemAdapter = new CommunityItemAdapter(communityListItemBean.getPhotos());
                    rv_photos.setAdapter(communityItemAdapter);
                }
            } else {
                iv_pic_pause.setVisibility(View.GONE);
                rl_pic.setVisibility(View.GONE);
                rv_photos.setVisibility(View.GONE);
                iv_pic_big.setVisibility(View.GONE);
            }
        }
            //是否已经点赞
            iv_collect.setImageResource(communityListItemBean.getCanzan()==0?R.mipmap.ic_dianzan_xin:R.mipmap.ic_dianzan_xin_select);
            //点赞总量及点赞用户头像
            if (communityListItemBean.getZanlist()!=null&&communityListItemBean.getZanlist().size()>0 ){
                if (TextUtils.isEmpty(communityListItemBean.getZancount())) {
                    zancount = 0;
                } else {
                    // The like count comes as a string and is trimmed before parsing, so " 12 "
                    // yields 12. It is read only when the like list is non-empty, and otherwise
                    // zancount keeps its earlier value.
                    zancount = Integer.parseInt(communityListItemBean.getZancount().trim());
                }
                ll_community_zantotal.setVisibility(View.VISIBLE);
                CommunityUserIconAdapter communityUserIconAdapter = new CommunityUserIconAdapter(null,communityListItemBean.getZanlist());
                rv_usericons.setAdapter(communityUserIconAdapter);
                tv_communityzan_count.setText(zancount+"个赞");
            }else{
                ll_community_zantotal.setVisibility(View.GONE);
            }
    }
        newsAdapter = new ComunityTopicListdapter(null);
        // Passing false to setReplayHidden is what makes the tv_replay child of each comment row
        // clickable for the reply flow in initListener.
        newsAdapter.setReplayHidden(false);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclerview.setAdapter(newsAdapter);
        // A View can have only one parent, so headView is detached from any earlier parent before
        // addHeaderView attaches it to the list.
        ViewParent parent = headView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(headView);
        }
        newsAdapter.addHeaderView(headView);
    }

    /**
     * 单张图片按原图比例显示
     */
    private void showImageSize(CommunityListItemBean item, ImageView image) {
        if (item == null) return;//null容错处理
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            ViewGroup.LayoutParams para = image.getLayoutParams();
            LogUtil.e(TAG, "layout height0: " + para.height);
            LogUtil.e(TAG, "layout width0: " + para.width);
            String imageWidth = item.getPhotos().get(0).getWidth();
            String imageHeight = item.getPhotos().get(0).getHeight();
            int mImageWidth = Integer.valueOf(imageWidth);
            int mImageHeight = Integer.valueOf(imageHeight);
            LogUtil.e(TAG, "layout height0: " + mImageHeight);
            LogUtil.e(TAG, "layout width0: " + mImageWidth + "mScreenWidth==" + mScreenWidth);
            // 以宽度为基准
            para.width = (this.mScreenWidth - CommonUtils.dip2px(mContext, 20)) / 2;
            // Height is width times height/width, cast to int. For example, a width of 510 and an
            // 800x1200 photo give 510 * 1.5 = 765.
            para.height = (int) (para.width * ((float) mImageHeight / mImageWidth));
            // Tall photos are capped at 340dp. At density 3 the cap is 1020px, so a 400x2000
            // photo, which would be 2550px tall, is shown 1020px tall and cropped by CENTER_CROP.
            if (para.height > Utils.dip2px(340)) { // 最大高度 340
                para.height = Utils.dip2px(340);
            }
            image.setLayoutParams(para);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        newsAdapter.setOnLoadMoreListener(this);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a user's post list needs a login. A logged-out user is sent to
                // LoginNewActivity instead.
                if (SharePreUtil.getBoolean(mContext,"login_state",false)) {
                    // Opened with only a content id, the author is unknown until getTopicUserInfo
                    // answers, so there is no post list to open yet.
                    if (communityListItemBean == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(mContext, MyPostListActivity.class);
                    //点击头像进入自己和他人的发帖列表标志位
                    if (communityListItemBean.getUserid() != null && communityListItemBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {
                        intent.putExtra("type", 0);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("communityListItemBean", communityListItemBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginNewActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusFriend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                 @Override
                                                 public boolean onEditorAction(TextView vi, int actionId, KeyEvent event) {
                                                     // Only the keyboard's Send action posts the comment.
                                                     // The box is cleared right after report is called,
                                                     // and report carries its own copy of the text.
                                                     switch (actionId) {
                                                         case EditorInfo.IME_ACTION_SEND:
                                                             // 发布评论
                                                             report(et_comment.getText().toString());
                                                             et_comment.setText("");
                                                             et_comment.clearFocus();

                                                             break;

                                                     }
                                                     // Returning false leaves the editor action
                                                     // unconsumed, so default IME handling still runs
                                                     // after the comment is sent.
                                                     return false;
                                                 }
                                             }

        );
        ll_community_zantotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the liker list screen, which PublicUseFirstActivity picks by the view id
                // passed as "page_login". The post id is added only when someone has liked.
                // The like list is unknown until getTopicUserInfo answers for a launch with only
                // a content id.
                if (communityListItemBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                intent.putExtra("page_login",R.id.ll_community_zantotal);
                if(communityListItemBean.getZanlist()!=null&&communityListItemBean.getZanlist().size()>0){
                    intent.putExtra("docid", communityListItemBean.getContentid());
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_pic_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communityListItemBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Tapping the big image plays a video post full screen, or opens the single photo
                // in the Transferee viewer for a picture post.
                if (communityListItemBean.getDoc_type() == 1) {//视频
                    Intent intent = new Intent(mContext, ShortVideoIjkPlayerActivity.class);
                    intent.putExtra("SHORT_BEAN", communityListItemBean);
                    startActivity(intent);
                } else {//图文
                    if (communityListItemBean.getPhotos() == null || communityListItemBean.getPhotos().size() <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        LogUtil.e(TAG, "getPhotos不为空");
                        //形成数据源
                        final ArrayList<String> imageList = new ArrayList<>();
                        imageList.add(communityListItemBean.getPhotos().get(0).getPhoto());
                        TransferConfig config = TransferConfig.build()
                                .setNowThumbnailIndex(0)//既然是单张展示，就展示默认位置即可
                                .setSourceImageList(imageList)
                                .setThumbnailImageList(imageList)
                                .setMissPlaceHolder(R.mipmap.logo_jushi)
                                .setErrorPlaceHolder(R.mipmap.logo_jushi)
                                .setOriginImageList(wrapOriginImageViewList(imageList.size(), iv_pic_big))
                                .setProgressIndicator(new ProgressPieIndicator())
                                .setIndexIndicator(new NumberIndexIndicator())
                                .setJustLoadHitImage(true)
                                .setImageLoader(GlideImageLoader.with(mContext))
                                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                    @Override
                                    public void onLongClick(ImageView imageView, int pos) {
                                        String imageurl = imageList.get(pos);
                                        //弹出提示框
                                        showDowloadDialog(imageurl, "1", "确认保存到手机？", imageView);
                                    }
                                })
                                .create();

                        transferee.apply(config).show();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rv_photos.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on any grid photo first reloads comment page 1 through onRefresh, then
                // opens the viewer.
                onRefresh();
                if (communityListItemBean == null) {
                    LogUtil.e(TAG, "getPhotos为空");
                    return;
                }
                if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                    LogUtil.e(TAG, "rl_photos");
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0; i < communityListItemBean.getPhotos().size(); i++) {
                        imageList.add(communityListItemBean.getPhotos().get(i).getPhoto());
                    }
                    // The viewer opens at the tapped position over the full photo list. It takes
                    // its origin views from the grid children in the same order.
                    TransferConfig.Builder builder = TransferConfig.build()
                            .setNowThumbnailIndex(position)
                            .setSourceImageList(imageList)
                            .setThumbnailImageList(imageList)
                            .setMissPlaceHolder(R.mipmap.logo_jushi)
                            .setErrorPlaceHolder(R.mipmap.logo_jushi)
                            .setOriginImageList(wrapOriginImageViewList(imageList.size(), rv_photos))
                            .setProgressIndicator(new ProgressPieIndicator())
                            .setIndexIndicator(new NumberIndexIndicator())
                            .setJustLoadHitImage(true)
                            .setImageLoader(GlideImageLoader.with(mContext))
                            .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                                @Override
                                public void onLongClick(ImageView imageView, int pos) {
                                    String imageurl = imageList.get(pos);
                                    //弹出提示框
                                    showDowloadDialog(imageurl, "1", "确认保存到手机？", imageView);
                                }
                            });
                    TransferConfig config = builder.create();
                    transferee.apply(config).show();
                }
            }
        });
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.tv_replay) {//回复文字
                    // The reply target is stored before the prefix is written into the box.
                    // submitComment needs both secondComment and commentName to send the comment
                    // as a reply.
                    secondComment = (((FavorBean2) adapter.getItem(position)).getGlobalID());
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                    if (!commentName.equals("")) {
                        et_comment.setText(commentName);
                        // The keyboard is toggled, then focus and caret are set at the end of
                        // "@name:" so typing continues after the prefix.
                        Utils.toggleSoftInput(CommunityPostDetailActivity.this);
                        et_comment.requestFocus();
                        et_comment.setSelection(et_comment.getText().length());
                    }
                }
            }
        });
        //标签点击监听
        fl_topic_note.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag positions index mSelectCategoryList. That list is only filled in
                // initFlowLayout from the server bean's topic list, and the tags are drawn from
                // that same list.
                TopicCategoryBean.TopicCategoryItemBean.Child dataBean = mSelectCategoryList.get(position);
                LogUtil.e(TAG,"position==="+position);
                if (dataBean != null) {
                    CategoryMore categoryMore = new CategoryMore();
                    categoryMore.setTitle(dataBean.getTopictitle());
                    categoryMore.setTopiccategory(dataBean.getTopiccategory());
                    categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
                    categoryMore.setExlink(false);
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    // Page code 30 makes PublicUseFirstActivity show the post list of the tapped
                    // topic, using the TOPIC_CATEGORY_LIST URL set in categoryMore.
                    intent.putExtra("page_login",30);
                    intent.putExtra("category_more", categoryMore);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * 显示下载的dialog
     */
    private void showDowloadDialog(final String url, final String types, String message, final ImageView imageview) {
        final Dialog dialog = new Dialog(this, R.style.MyDilogTheme);
        View view = Utils.inflate(R.layout.dialog_sure_clearcache);
        dialog.setContentView(view);

        TextView tv_confirm_delete = (TextView) view.findViewById(R.id.tv_confirm_delete);
        tv_confirm_delete.setText(message);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //保存图片
                saveImageByGlide(imageview);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Touching outside does not close the dialog, so the user must answer with confirm or
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //构建Transferee要的源图片列表
    protected List<ImageView> wrapOriginImageViewList(int size, RecyclerView gridview) {
        List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LinearLayout linearLayout = (LinearLayout) gridview.getChildAt(i);
            list.add((ImageView) linearLayout.getChildAt(0));
        }
        return list;
    }

    /**
     * Single-image overload: the one view forms the whole origin list, so it always has length 1,
     * matching the one-image source list.
     */
    protected List<ImageView> wrapOriginImageViewList(int size, ImageView gridview) {
        List<ImageView> list = new ArrayList<>();
        list.add(gridview);
        return list;
    }

    /**
     * 使用 Glide api 保存图片
     */
    protected void saveImageByGlide(ImageView imageView) {
        // When storage permission is missing, the request is started and nothing is saved on this
        // call. The user has to confirm the save again once the permission is granted.
        if (checkWriteStoragePermission()) {
            GlideBitmapDrawable drawable = (GlideBitmapDrawable) imageView.getDrawable();
            // The drawable is cast to GlideBitmapDrawable, so this works for images that Glide put
            // into the view. The current time in milliseconds becomes the gallery title.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), drawable.getBitmap(), String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it fires the
     * system request with code WRITE_EXTERNAL_STORAGE and returns false right away, before the
     * user answers.
     */
    private boolean checkWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE
            );
            return false;
        }
        return true;
    }
    /**
     * Starts ShowPictureActivity with the tapped view's window position and size for its open
     * animation, plus the image list as JSON. An empty or null list returns before anything is
     * measured.
     */
    private void launchPreviewActivity(ArrayList<String> mImageList, int position, View view) {
        if (mImageList == null || mImageList.isEmpty()) return;
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        /**
         * view loc
         * **/
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int width = view.getWidth();
        int height = view.getHeight();

        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        bundle.putInt("width", width);
        // The key is spelled "hight", and the receiving screen has to read it under that spelling.
        bundle.putInt("hight", height);
        bundle.putString("imgdatas", new Gson().toJson(mImageList));
        bundle.putInt("position", position);
        // The preview is told it comes from a 3-column grid with 3dp gaps in both directions.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", NormalUtil.dip2px(mContext, 3));
        bundle.putInt("vertical_space", NormalUtil.dip2px(mContext, 3));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // Passing 0 and 0 turns off the system transition, so only the preview's own animation
        // plays.
        CommunityPostDetailActivity.this.overridePendingTransition(0, 0);
    }

    /**
     * 关注好友
     */
    private void focusFriend() {
        if (SharePreUtil.getBoolean(mContext,"login_state",false)) {
            Utils.OkhttpGet().url(NetApi.TOPIC_FREIEND_WATCH)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("bewatchuserid", bewatchuserid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // On network failure, the header is redrawn from the current bean, so the
                    // follow button returns to the state the bean holds.
                    initTopicUserInfo();//容错处理
                }

                @Override
                public void onResponse(Call call, String response) {
                    int errCode = Utils.getErrcode(response);
                    String message = Utils.getErrMsg(response);
                    if (errCode == 1) {
                        EventBus.getDefault().post(new FocusFriendRigEvent( 1));

                        // The server answers both follow and unfollow with errcode 1, and a
                        // message containing "取消" marks the unfollow. The button text and selected
                        // state follow that message.
                        if (message.contains("取消")) {
                            tv_focus.setText("关注");
                            tv_focus.setSelected(false);
                        } else {
                            tv_focus.setText("已关注");
                            tv_focus.setSelected(true);
                        }
                    }
                }
            });
        } else {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 此方法用于发布评论内容
     */
    private void report(final String content) {
        if(MyApplication.isHaveSensitiveWord()){//是否需要进行评论过滤
            Utils.OkhttpGet().url(NetApi.CHECK_WORD)
                    .addParams("word", content)
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    try {
                        CheckWordBean checkWordBean = Utils.fromJson(response, CheckWordBean.class);
                        // Code 200 with type 0 means the text passed the check. Any other answer
                        // masks every occurrence of the returned word with "xxx", so "abc bad"
                        // with word "bad" becomes "abc xxx".
                        if (checkWordBean.getCode() == 200 && checkWordBean.getType() == 0) {
                            submitComment(content);
                        } else {
                            String word = checkWordBean.getWord();
                            String pasword = content.replace(word, "xxx");
                            submitComment(pasword);
                        }
                    } catch (Exception e) {
                        showToast("评论失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    showToast("评论失败");
                }
            });
        }else{
            submitComment(content);
        }
    }

    private void submitComment(final String content) {
        // Blank or whitespace-only text is rejected here with a toast, before the login check and
        // before any request.
        if (content.trim().equals("")) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SharePreUtil.getBoolean(mContext,"login_state",false)) {//登陆情况下才处理
            HashMap<String, Object> map = new HashMap<>();
            //回复评论时带上父评论id
            if (content.startsWith(commentName) && !"".equals(secondComment)) {
                map.put("parent", secondComment);
            }
            // The share URL goes along as the comment's url with its userid parameter removed,
            // using Utils.getSubStringBySign.
            String share_url = Utils.getSubStringBySign(shareUrl, "userid");//去掉分享链接中的userid参数
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("title", share_title);
            map.put("url", share_url);
            map.put("itemid", itemid);
            map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
            map.put("username", SharePreUtil.getString(mContext, "username", ""));
            map.put("item_gid", itemid);
            String comment_content = content;
            // A reply written as "@Tom:hello" begins with commentName "@Tom:", so everything after
            // the first colon is sent: "hello".
            if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName))
                comment_content = content.substring(content.indexOf(":") + 1);
            map.put("content", comment_content);
            // The parent is always sent. It holds the replied comment's global id only when the
            // text still starts with the reply prefix, and is empty otherwise.
            if (!map.containsKey("parent")) {
                map.put("parent", "");
            }
            map.put("site", "123");
            final String finalContent = comment_content;
            Utils.OkhttpPost().url(NetApi.TOPIC_COMMENT)
                    .params(map)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                showToast("评论失败");
                }

                @Override
                public void onResponse(Call call, String response) {
                   int errCode = Utils.getErrcode(response);
                    String message = Utils.getErrMsg(response);
                    // The server's message is shown whether or not the post succeeded. Only
                    // errcode 1 clears the reply target, reloads page 1 and notifies other screens
                    // with ComunityCommentSucEvent.
                    showToast(message);
                    LogUtil.e(TAG, "message != null && !content.equals(CommentName)===" + (message != null && !finalContent.equals(commentName)) + "");
                    if (errCode==1) {
                        secondComment = "";
                        onRefresh();
                        EventBus.getDefault().post(new ComunityCommentSucEvent(1));
                    }
                }
            });
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(CommunityPostDetailActivity.this, LoginNewActivity.class);
            startActivity(intent);
        }
        // The soft keyboard is toggled at the end of every path except the blank-text rejection,
        // including the not-logged-in path that opens the login screen.
        Utils.toggleSoftInput(this);
    }

    public void getData() {
        onRefresh();//数据显示的前提先刷新一遍
    }

    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                    if (favorBean2Response == null || favorBean2Response.getResult().getList() == null || favorBean2Response.getResult().getList().size() <= 0) {
                        swipeLayout.setRefreshing(false);
                        return;
                    }
                    recyclerview.setVisibility(View.VISIBLE);
                    // setNewData replaces every row under the header, and the size of the page
                    // enables load-more. removeAllFooterView drops any earlier "no more comments"
                    // footer before the new total is set.
                    newsAdapter.setNewData(favorBean2Response.getResult().getList());
                    newsAdapter.closeLoadAnimation();
                    newsAdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                    newsAdapter.removeAllFooterView();
                    newsAdapter.setTotalCount(favorBean2Response.getResult().getTotal());
                    swipeLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fetches the next comment page. The page number is raised before the request and lowered
     * again on network error, so a retry asks for the same page.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        page = page + 1;
        Utils.OkhttpGet().url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                page--;
                newsAdapter.loadComplete();
                if (notLoadingView == null) {
                    // The footer is inflated against the list's parent for layout params but not
                    // attached to it, then added to the adapter.
                    notLoadingView = getLayoutInflater().inflate(R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                }
                // 添加脚布局之前先移除所有的脚布局
                newsAdapter.removeAllFooterView();
                // After an error the same footer view may still sit in an old parent, so it is
                // detached before addFooterView.
                ViewParent parent = notLoadingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(notLoadingView);
                }
                newsAdapter.addFooterView(notLoadingView);
            }

            @Override
            public void onResponse(Call call, String response) {
                LogUtil.e(TAG, "加载更多的数据:" + response);
                try {
                    FavorBean2Response favorBean2Response = Utils.fromJson(response, FavorBean2Response.class);
                    // An empty or null page means the comments have run out: load-more is closed
                    // and the "no more comments" footer is shown.
                    if (favorBean2Response == null || favorBean2Response.getResult().getList() == null || favorBean2Response.getResult().getList().size() <= 0) {
                        newsAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        newsAdapter.removeAllFooterView();
                        newsAdapter.addFooterView(notLoadingView);
                    } else {
                        // A non-empty page is appended below the rows already loaded.
                        newsAdapter.addData(favorBean2Response.getResult().getList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    newsAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                    }
                    newsAdapter.removeAllFooterView();
                    newsAdapter.addFooterView(notLoadingView);
                }
            }
        });

    }

    /**
     * ButterKnife routes taps from the bottom bar and title bar here: the comment count, like,
     * share, back and delete buttons.
     */
    @OnClick({R.id.iv_collect, R.id.iv_share, R.id.rL_message_counnt, R.id.rl_back, R.id.rl_delete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rL_message_counnt:
                jumpToCommentDetail();//跳转到评论界面
                break;
            case R.id.iv_collect:
                // The like button passes contentId both as the like id and as the document id,
                // together with the current bean.
                doDianZan(contentId, contentId,communityListItemBean);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_delete:
                showDeleteDialog("");
                break;
            case R.id.iv_share:
                //弹出分享框
                doShare();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出删除对话框
     */
    protected void showDeleteDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("确定删除吗？").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePost();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create();
        dialog.show();
        // getButton returns the buttons only after show() has built the dialog, which is why the
        // color is set after the call above.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.main_blue));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.main_blue));
    }

    /**
     * Deletes the post by itemid. On errcode 1 it posts PostDeleteEvent so post lists can refresh,
     * then closes this screen. A failure leaves the screen open with no message.
     */
    private void deletePost() {
        Utils.OkhttpGet().url(NetApi.TOPIC_DELETE)
                .addParams("contentid", itemid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(Call call, String response) {
              int errCode = Utils.getErrcode(response);
                if (errCode==1) {
                    //删除我的帖子列表
                    EventBus.getDefault().post(new PostDeleteEvent( 1));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * Toggles the like on the server and updates the local count and avatar strip from the answer.
     * Empty ids return at once, and logged-out users are sent to log in.
     */
    private void doDianZan(String globalid, String id, final CommunityListItemBean bean) {
        if (TextUtils.isEmpty(globalid) || TextUtils.isEmpty(id)) return;
        if (SharePreUtil.getBoolean(mContext,"login_state",false)) {
            if (bean == null) return;
            mZanPosition = -1;
            // Before an unlike, when canzan is 1, the avatar list is searched for the stored
            // avatar, and the last match's index becomes mZanPosition so that entry can be removed
            // after the server answers.
            if(bean.getZanlist()!=null&&bean.getZanlist().size()>0&&bean.getCanzan()==1){
            for(int i = 0;i<bean.getZanlist().size();i++){
                 if(bean.getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(mContext,"avatar",""))){
                    mZanPosition = i;
                 }
            }

        }
            Utils.OkhttpGet().url(NetApi.TOPIC_ZAN)
                    .addParams("id", globalid)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", " "))
                    .addParams("docid", id)
                    .addParams("serial", DeviceInfoUtils.getDeviceId(mContext))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    LogUtil.e("点赞异常", e.toString());
                    Utils.showToast(mContext, "访问接口出错！");
                }

                @Override
                public void onResponse(Call call, String response) {
                    //点赞数自增自减
                    int errCode = Utils.getErrcode(response);
                    String message = Utils.getErrMsg(response);
                    if (errCode==1) {
                        // As with follows, a message containing "取消" marks an unlike. Any other
                        // errcode 1 answer is a like, which raises zancount by 1 and stores it
                        // back on the bean as text.
                        if (!message.contains("取消")) {
                           bean.setCanzan(1);
                           zancount+=1;
                           bean.setZancount(zancount+"");
                            good2(iv_collect);
                            // The avatar list holds at most 7 entries. When exactly 7 are shown,
                            // the first one is dropped before the user's avatar is put at the
                            // front, so 7 stays 7.
                            if(bean.getZanlist()!=null &&bean.getZanlist().size()==7){
                           //集合满的话点击点赞，先删除集合的第一个元素
                                bean.getZanlist().remove(0);
                            }
                            if(bean.getZanlist()!=null){
                                bean.getZanlist().add(0,new  FavorBean2(SharePreUtil.getString(mContext,"avatar","")));
                            }
                        } else {
                            bean.setCanzan(0);
                            zancount-=1;
                            bean.setZancount(zancount+"");
                             good(iv_collect);
                            // On unlike the user's avatar is removed only when it was found
                            // earlier. A value of -1 leaves the list untouched while the count
                            // still drops by one.
                            if(mZanPosition!=-1){
                            bean.getZanlist().remove(mZanPosition);//删除集合中自己的头像
                            }
                        }
                                // The strip and count text are rebuilt from communityListItemBean,
                                // which is the same bean the callers pass in, so the changes above
                                // show right away.
                                if(communityListItemBean.getZanlist()!=null&&communityListItemBean.getZanlist().size()>0){
                                    ll_community_zantotal.setVisibility(View.VISIBLE);
                                    CommunityUserIconAdapter communityUserIconAdapter = new CommunityUserIconAdapter(mContext,communityListItemBean.getZanlist());
                                    rv_usericons.setAdapter(communityUserIconAdapter);
                                    tv_communityzan_count.setText(communityListItemBean.getZancount()+"个赞");
                                }else{
                                    ll_community_zantotal.setVisibility(View.GONE);
                                }
                    }
                }
            });
        } else {
            Intent intent = new Intent(mContext, LoginNewActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Unlike feedback: puts back the empty heart and floats a red "-1" text over the button.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan_xin);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Like feedback: shows the filled heart and floats the same icon over the button.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan_xin_select);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.ic_dianzan_xin_select));
        mGoodView.show(view);
    }

    //跳转进评论界面
    public void jumpToCommentDetail() {
        NewsBean newsBean = new NewsBean();
        newsBean.setContentID(contentId);
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login",R.id.rL_message_counnt);
        intent.putExtra("istopiccomment", true);
        intent.putExtra("newsBean", newsBean);
        mContext.startActivity(intent);
    }

    /**
     * Opens the share panel with the post's title, text, image and link, with the collect option
     * hidden.
     */
    private void doShare() {
        ShareUtils shareUtils = new ShareUtils(mContext);
        shareUtils.setParams(share_title, shareContent, shareImage, shareUrl);
        shareUtils.setCollectVisible(false);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                // Choosing SHARE_MEDIA.MORE in this panel runs the like toggle instead of a share.
                // Every other platform shares through ShareUtilsNew and then reports the share.
                if (platform == SHARE_MEDIA.MORE) {
                   doDianZan(contentId, contentId,communityListItemBean);
                } else {
                    ShareUtilsNew.onShare(platform, CommunityPostDetailActivity.this, mImage, mTitle, mContent, url, umShareListener);
                    doShareStatistics();
                }
            }
        });
    }

    /**
     * Reports a share of this post and its author to TOPIC_SHARE. Both the result and errors are
     * ignored.
     */
    private void doShareStatistics() {
        Utils.OkhttpGet().url(NetApi.TOPIC_SHARE)
                .addParams("contentid", contentId)
                .addParams("beshareuserid", bewatchuserid) //被分享人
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

    private TopicUserInfoBean topicUserInfoBean;

    /**
     * Fetches the server copy of the post together with the author's info. It runs at start and
     * again after login or logout, so follow, delete and like states match the current user.
     */
    public void getTopicUserInfo() {
        Utils.OkhttpGet().url(NetApi.TOPIC_USER_INFO)
                .addParams("contentid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(Call call, String response) {
               topicUserInfoBean = Utils.fromJson(response, TopicUserInfoBean.class);

                // Status 500 means the post can't be shown: the server's message is shown and the
                // screen closes.
                if (topicUserInfoBean != null && topicUserInfoBean.status == 500) {
                    showToast(topicUserInfoBean.message);
                    finish();
                    return;
                }
                if(topicUserInfoBean!=null&&topicUserInfoBean.result!=null){
                bewatchuserid = topicUserInfoBean.result.getUserid();
                // The server bean replaces the Intent bean, so later likes, deletes and tag clicks
                // all use server data.
                communityListItemBean = topicUserInfoBean.result;
                initTopicUserInfo();
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    //用接口返回的帖子信息刷新头部
    private void initTopicUserInfo() {
        // Redraws the whole header from communityListItemBean, including the author's extras
        // (location, level, gender, follow state) and the topic tags that initHeadData does not
        // draw.
        if(communityListItemBean==null){
            tv_focus.setVisibility(View.GONE);//申请该接口失败的时候，此时communityListItemBean==null，此种情况下，将关注置为不显示
        }else{
        tv_location.setText(communityListItemBean.getLocaltion());
        tv_sign_tab.setText(communityListItemBean.getLevel());
        tv_focus.setText(communityListItemBean.getHaswatch() == 0 ? "关注" : "已关注");
            // The follow button is hidden when the author's name equals the stored username.
            // A null name counts as not matching.
            if (TextUtils.equals(communityListItemBean.getName(), SharePreUtil.getString(mContext, "username", ""))) {
                //如果是自己，则不用显示关注按钮
                tv_focus.setVisibility(View.GONE);
            } else {
                tv_focus.setVisibility(View.VISIBLE);
            }
        tv_focus.setSelected(communityListItemBean.getHaswatch() == 0 ? false : true);
        //如果性别为0,则不显示性别图标
        if (communityListItemBean.getGender() == 0) {
        iv_icon_sign.setVisibility(View.GONE);
        } else if (communityListItemBean.getGender() == 1) {
        iv_icon_sign.setVisibility(View.VISIBLE);
        iv_icon_sign.setImageResource(R.mipmap.ic_sign_man);
        } else {
        iv_icon_sign.setVisibility(View.VISIBLE);
        iv_icon_sign.setImageResource(R.mipmap.ic_sign_female);
        }
        //是否已经点赞
            iv_collect.setImageResource(communityListItemBean.getCanzan()==0?R.mipmap.ic_dianzan_xin:R.mipmap.ic_dianzan_xin_select);
        // The delete button shows only when the post's userid matches the stored userid.
        if (communityListItemBean.getUserid() != null && communityListItemBean.getUserid().equals(SharePreUtil.getString(mContext, "userid", ""))) {//是自己则删除键显示
            rl_delete.setVisibility(View.VISIBLE);
        } else {
            rl_delete.setVisibility(View.GONE);
        }
        Utils.loadingImage(iv_icon,communityListItemBean.getAvatar());
        tv_name.setText(!TextUtils.isEmpty(communityListItemBean.getName()) ? communityListItemBean.getName() : "");
        //处理content
        if (TextUtils.isEmpty(communityListItemBean.getContent())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(communityListItemBean.getContent());
        }
        //处理时间
        if (TextUtils.isEmpty(communityListItemBean.getDate())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(communityListItemBean.getDate());
        }
        //图片处理
        if (communityListItemBean.getDoc_type() == 1) {//视频
            if (communityListItemBean.getThumbnail_height() != null && communityListItemBean.getThumbnail_width() != null) {
                ViewGroup.LayoutParams para = iv_pic_big.getLayoutParams();
                para.width = (((Utils.getScreenWidth(mContext)) - Utils.dip2px(20)) / 2);
                //实际上的image高度
                if(communityListItemBean.getThumbnail_height()<communityListItemBean.getThumbnail_width()){//横屏
                // Same cover sizing as initHeadData: half the screen width minus 20dp, with a
                // 170:117 ratio for wide covers and 170:266.5 for tall ones.
                para.height = para.width * 117 / 170;//170 117 如果短视频的封面有尺寸变化则需要重新计算下高度
                } else {
                    para.height = (int)(para.width * 266.5 / 170);
                }
                iv_pic_big.setLayoutParams(para);
            }
            iv_pic_big.setVisibility(View.VISIBLE);
            rv_photos.setVisibility(View.GONE);
            Utils.loadingImage8888(iv_pic_big, communityListItemBean.getPhoto());
        } else {//图文
            if (communityListItemBean.getPhotos() != null && communityListItemBean.getPhotos().size() > 0) {
                rl_pic.setVisibility(View.VISIBLE);
                if (communityListItemBean.getPhotos().size() == 1) {//单张图片
                    iv_pic_big.setVisibility(View.VISIBLE);
                    rv_photos.setVisibility(View.GONE);
                    mScreenWidth = Utils.getScreenWidth(mContext);
                    showImageSize(communityListItemBean, iv_pic_big);//图片显示
                    Utils.loadingImage(iv_pic_big, communityListItemBean.getPhotos().get(0).getPhoto());
                } else {//多张
                    rv_photos.setVisibility(View.VISIBLE);
                    iv_pic_big.setVisibility(View.GONE);
                    if (communityListItemBean.getPhotos().size() == 4) {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 2));
                    } else {
                        rv_photos.setLayoutManager(new GridLayoutManager(mContext, 3));
                    }
                    CommunityItemAdapter communityItemAdapter = new CommunityItemAdapter(communityListItemBean.getPhotos());
                    rv_photos.setAdapter(communityItemAdapter);
                }
            } else {
                rl_pic.setVisibility(View.GONE);
                rv_photos.setVisibility(View.GONE);
                iv_pic_big.setVisibility(View.GONE);
            }
        }
            //点赞总量及点赞用户头像
            if (communityListItemBean.getZanlist()!=null&&communityListItemBean.getZanlist().size()>0 ){

                if (TextUtils.isEmpty(communityListItemBean.getZancount())) {
                    zancount = 0;
                } else {
                    zancount = Integer.parseInt(communityListItemBean.getZancount().trim());
                }
                ll_community_zantotal.setVisibility(View.VISIBLE);
                CommunityUserIconAdapter communityUserIconAdapter = new CommunityUserIconAdapter(null,communityListItemBean.getZanlist());
                rv_usericons.setAdapter(communityUserIconAdapter);
                // The count text uses the server's raw zancount string, while zancount keeps its
                // parsed value for the next like toggle.
                tv_communityzan_count.setText(communityListItemBean.getZancount()+"个赞");
            }else{
                ll_community_zantotal.setVisibility(View.GONE);
            }
            // Tags are drawn last, and only when a bean is present, since initFlowLayout reads the
            // topic list from the bean.
            initFlowLayout();

        }
    }

    /**
     * 初始化话题标签
     */
    private void initFlowLayout() {

        // The tag row is always made visible. The tag adapter is built straight from the bean's
        // topic list, while mSelectCategoryList, used for clicks, is replaced only when that list
        // is non-empty.
        fl_topic_note.setVisibility(View.VISIBLE);
        if (communityListItemBean!=null && communityListItemBean.getTopiclist() != null && communityListItemBean.getTopiclist().size() > 0) {
            mSelectCategoryList = communityListItemBean.getTopiclist();
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        fl_topic_note.setAdapter(new TagAdapter<TopicCategoryBean.TopicCategoryItemBean.Child>(communityListItemBean.getTopiclist()) {
            @Override
            public View getView(FlowLayout parent, int position, TopicCategoryBean.TopicCategoryItemBean.Child s) {
                // Each tag is a fresh TextView inflated from tv_communitypost_tag with the topic
                // title, not attached at inflation so the flow layout can place it.
                TextView tv =  (TextView) mInflater.inflate(R.layout.tv_communitypost_tag,
                        fl_topic_note, false);
                tv.setText(s.getTopictitle());
                return tv;
            }
        });
    }

    /**
     * UMeng share callbacks show and close the shared dialog field and toast on error or cancel.
     * The dialog field is not set by showDowloadDialog, so it stays null unless assigned.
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
            Toast.makeText(CommunityPostDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(CommunityPostDetailActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng needs the activity result forwarded so a platform's share can report back to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        LogUtil.e(TAG, "onDestroy");
        super.onDestroy();
        // PostDeleteEvent is posted on every destroy, not only after a delete, so the post lists
        // refresh each time this screen closes.
        EventBus.getDefault().post(new PostDeleteEvent( 1));//通知我的帖子列表和用户帖子列表界面，刷新数据
        if(et_comment!=null){
            et_comment.clearFocus();
        }
        // Matches the register in init. Without it, EventBus would keep this destroyed activity as
        // a subscriber.
        EventBus.getDefault().unregister(this);
    }

    // 接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEvent) {
        // Only login and logout messages refetch the post, so the follow, delete and like states
        // are worked out again for the new user.
        if ("login_success".equals(loginEvent.getMsg()) || "logout_success".equals(loginEvent.getMsg())) {
            getTopicUserInfo();
        }
    }

    @Override
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        // Ends the "社区帖子详情" page timing begun in onResume. Both calls must use the same page name
        // to pair up.
        StatService.onPageEnd(this, "社区帖子详情");
    }

    @Override
    public void onResume() {
        LogUtil.e(TAG, "onResume");
        super.onResume();
        StatService.onPageStart(this, "社区帖子详情");
    }

    @Override
    protected void onRestart() {
        LogUtil.e(TAG, "onRestart");
        super.onRestart();
    }
}
