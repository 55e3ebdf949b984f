/*
 * Shows one video's detail page: playback, episodes, actors, related titles, comments, likes,
 * collecting and paid unlocking. The NewsBean passed in the intent supplies the detail URL, and
 * getVideoUrl parses the first JSON object it returns into a MovieBean. That callback fills the
 * header views, chooses contentId, and then starts the requests for play permission, related news,
 * likes, view count, comments, collection status and similar movies. Most later handlers read the
 * shared mutable fields contentId, mUrl, photo, movieType and teleId, so each reload overwrites
 * them before those requests go out. A purchase runs doShare, requestOrder, paytoMovie, a payment
 * screen or handler result, a delayed getOrderStatus, and a full reload.
 */
package listen.juyun.com.ui.activitys;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ActorheadAdapter;
import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.adapter.NewsAdapterRelative;
import listen.juyun.com.adapter.VipMovieAdapter;
import listen.juyun.com.adapter.XuanjiAdapter;
import listen.juyun.com.app.JSMyApplication;
import tide.juyun.com.base.SupportBaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.MovieBean;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.PayInfoResult;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import listen.juyun.com.bean.SearchMovieBean;
import listen.juyun.com.bean.VIPmvBean;
import listen.juyun.com.bean.XuanjiBean;
import listen.juyun.com.bean.event.AuthResult;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.bean.event.PayResult;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.jzvd.Jzvd;
import listen.juyun.com.jzvd.JzvdStd;
import tide.juyun.com.layoutmanager.MyLinearLayoutManager;
import listen.juyun.com.share.PayUtils;
import listen.juyun.com.ui.view.CollapsedTextView;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.ui.view.slideback.SlidingLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.GlideUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.SpacesItemDecoration;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.activitys.LoginActivity;

/**
 *   视频播放页面
 *
 */
public class NewVideoInfoIJKPlayerActivity extends SupportBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private static final String TAG = "VideoInfoActivity";
    /**
     * Fallback cover image. init and getVideoUrl replace it with the bean's photo when one is
     * present, and add the home URL to any value that contains no "http".
     */
    private String photo = NetApi.getHomeURL() + "images/2017/7/10/20177101499672139440_6.jpg";//播放界面的封面
    private String mVideoUrl = "http://video.example/vod_mp4/mp4/1500522795234_9abAKcT.mp4";//视频地址
    private String videoTitle = "视频播放";  //视频标题
    /**
     * Comment entries for the first page. getRefreshData replaces the whole list, with an empty
     * list when the server returns no entry, and initAdaper hands this list to a new ChatHomeAdapter.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();  //评论列表
    /**
     * Comment page counter, starting at 1. onRefresh and getRefreshData reset it to 1. onLoadMoreRequested adds one
     * before its request and takes it back when the request fails, so a failed page is asked for
     * again.
     */
    private int page = 1;
    private String content = "";
    private boolean login_state = false;
    private String shareUrl = "";
    private String share_title = "";
    private String mUrl = "";
    private String share_content = "";
    private String autor = "";
    /**
     * Whether the current contentId is collected. queryArticalColl, doCollect and deleteCollect
     * set it, and doCollect reads it to choose between adding and removing.
     */
    private boolean is_artical_collect = false;
    /**
     * Id of the comment being replied to, sent as "parent" by submitComment. It is set from a
     * reply tap and cleared only after a successful submit.
     */
    private String secondComment = "";
    private String commentName = "";
    private String source = "";
    private ChatHomeAdapter chatHomeAdapter;
    /**
     * Id used by nearly every request here. It comes from the intent bean in init, then from
     * getVideoUrl (first episode or movie videoid), then from episode clicks. doCollect sends a
     * fixed channelid in its place when it is blank.
     */
    private String contentId;
    private boolean isSubmitRefresh;
    private String audio = "";
    private String time = "";
    private NewsBean mNewBean;
    /**
     * Values of msg.what that mHandler acts on. The handler casts msg.obj to a Map<String, String>
     * for both.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Like count from the last queryArticalDianzan response. It is only logged and shown, never
     * sent back.
     */
    private int zanCount;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    EditText et_comment;
    private ProgressDialog dialog;
    /**
     * 播放器布局
     */
    private JzvdStd jzVideoPlayer;
    /**
     * 选集布局
     */
    private LinearLayout llxuanji;
    /**
     * 影片数据
     */
    MovieBean movieBean;
    private XuanjiBean xuanjiBean;
    private MyLinearLayoutManager mLinearlayoutManager;
    private TextView myZanView;
    LinearLayout ll_comment;
    private View headView;
    private View headRootView;
    private String share_price;
    private NewsAdapterRelative newsAdapter;
    private MyLinearLayoutManager mLinearlayoutManager2;
    /**
     * 展示演员的集合
     */
    private List<MovieBean.actorBean> actorList;
    /**
     * 相关电影
     */
    private List<SearchMovieBean> movieList;
    /**
     * 演员布局
     */
    private RecyclerView actorRecycleview;
    private ActorheadAdapter headAdapter;
    private LinearLayoutManager actorLimanager;
    private LinearLayout ll_actor;
    /**
     * 评分布局
     */
    private LinearLayout ll_rating;
    private TextView tv_star;
    private TextView tv_video_playnum;
    /**
     * Movie-level videoid, set on every getVideoUrl. It is sent as "teleplayid" by initScanHistory
     * and submitComment when the movie has episodes.
     */
    private String teleId;
    /**
     * 是否有选集
     */
    private boolean istelesion;
    /**
     * mList holds every episode. xuanjiList and xuanjiList2 are separate lists that each hold the
     * first min(6, size) episodes, used for the collapsed grid.
     */
    private List<MovieBean.EpisodesBean> mList;
    private List<MovieBean.EpisodesBean> xuanjiList;
    private List<MovieBean.EpisodesBean> xuanjiList2;
    private List<XuanjiBean> xuanjiList3;
    private XuanjiAdapter xuanjiAdapter;
    private MyGridView rv_xuxanji;
    private MyGridView rv_refer;
    private VipMovieAdapter vipMovieAdapter;
    private String share_date;
    private RoundedImageView riv_columnicon;
    private String juxian_companyid;
    private String globalid;
    private RelativeLayout rl_back;
    private RelativeLayout rl_share;
    private String  score;
    private View notLoadingView;
    private TextView tv_columntitle;
    private TextView tv_columndate;
    private TextView tv_column_focus;
    private TextView tv_movieType;
    private TextView tv_More;
    private PayUtils payUtils;
    /**
     * Tells doCollect and deleteCollect which collect icon the GoodView popup is anchored to: the
     * top icon or the bottom bar icon.
     */
    private static int SHOW_TOP = 1;
    private static int SHOW_BOTTOM = 2;
    private TextView title_name;
    private String video_summary;
    private RelativeLayout fr_center_control;
    private TextView tv_centerControl;
    private ImageView iv_cover_back;
    private RoundedImageView iv_CoverTop;
    private String mPhoto="";
    private String movieType="";
    private String oldUrl="";
    private View rootView;
    View view_ij;
    private String moviewDate="";
    private String videoPayCover="";
    /**
     * Index in the episode grid of the last tapped episode. Only the click listener writes it.
     */
    private int episodeNum=0;
    private ImageView iv_arrow_juji;
    GoodView mGoodView,mGoodView2;
    ImageView iv_arrow;
    CollapsedTextView tv_video_summary;
    /**
     * Order number and product id saved by paytoMovie. getOrderStatus and payByWechat read them
     * later, so they must be set before either of those runs.
     */
    private String orderId="";
    private String productId="";
    RelativeLayout rl_company_focus;
    TextView tv_company_focus_title;
    TextView tv_company_focus_count;
    TextView tv_company_focus;

    View divider,divider2;
    RelativeLayout rL_message_counnt;
    TextView tv_message_count;
    LinearLayout ll_relative;
    RecyclerView recyclerview;
    ImageView iv_collect;
    private ImageView iv_collect_top;
    TextView tv_video_playcount;
    FixedRecyclerView rv_relative;
    ImageView iv_video_zan;//点赞
    TextView tv_video_zan;
    TextView tv_video_title;


    @Override
    public int setLayoutId() {
        // Binds a SlidingLayout to this activity as a side effect before returning the layout id.
        // The local instance is not kept in a field.
        SlidingLayout rootView = new SlidingLayout(this);
        rootView.bindActivity(this);
        return R.layout.jushi_activity_videoinfoijk;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功，延时查询订单状态
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The order check goes through orderHandler with a 2000 ms delay.
                        // onDestroy clears that handler, so a pending check does not run after the
                        // page is gone.
                        orderHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderStatus();
                            }
                        }, 2000L);
                    } else {
                        Toast.makeText(NewVideoInfoIJKPlayerActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(NewVideoInfoIJKPlayerActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(NewVideoInfoIJKPlayerActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Empty Handler used only as a queue for delayed Runnables. Its callbacks run on the thread
     * that created it, and removeCallbacksAndMessages(null) in onDestroy drops any pending
     * getOrderStatus.
     */
    private Handler orderHandler = new Handler() {
    };


    @Override
    public void init() {
        // Registers for the @Subscribe method onShowMessageEvent. onDestroy unregisters it, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_main_title_word_color));
        jzVideoPlayer = (JzvdStd) findViewById(R.id.video_view);
        // Gives the player an empty source so it has a defined state until playVideo supplies the
        // real URL.
        jzVideoPlayer.setUp("", "", 0);
        llxuanji = (LinearLayout) findViewById(R.id.ll_xuanji);
        tv_More = (TextView) findViewById(R.id.tv_more);
        tv_More.setOnClickListener(this);
        actorRecycleview = (RecyclerView) findViewById(R.id.actor_list);
        ll_actor = (LinearLayout) findViewById(R.id.ll_actor);
        ll_rating = (LinearLayout) findViewById(R.id.ll_rating);
        tv_star = (TextView) findViewById(R.id.tv_star);
        tv_video_playnum = (TextView) findViewById(R.id.tv_video_playnum);
        actorLimanager = new LinearLayoutManager(this);
        actorLimanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        actorRecycleview.setLayoutManager(actorLimanager);
        headAdapter = new ActorheadAdapter(actorList);
        actorRecycleview.setAdapter(headAdapter);
        actorRecycleview.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(8)));
        fr_center_control = (RelativeLayout) findViewById(R.id.rl_center_vip);
        iv_CoverTop = (RoundedImageView) findViewById(R.id.iv_cover_top);
        tv_centerControl = (TextView) findViewById(R.id.tv_shop_watch);
        tv_centerControl.setOnClickListener(this);
        iv_cover_back = (ImageView) findViewById(R.id.iv_cover_back);
        iv_cover_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment_bottom);
        et_comment=(EditText) findViewById(R.id.et_comment);
        rL_message_counnt = (RelativeLayout) findViewById(R.id.rL_message_counnt);
        tv_message_count = (TextView) findViewById(R.id.tv_message_count);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_collect_top = (ImageView) findViewById(R.id.iv_collect_content_top);
        tv_movieType =(TextView) findViewById(R.id.tv_video_type);
        tv_video_playcount = (TextView) findViewById(R.id.tv_video_playcount);
        iv_video_zan = (ImageView) findViewById(R.id.iv_video_zan);
        tv_video_zan = (TextView) findViewById(R.id.tv_video_zan);
        rv_relative = (FixedRecyclerView) findViewById(R.id.rv_relative);
        divider = findViewById(R.id.divider);
        ll_relative = (LinearLayout) findViewById(R.id.ll_relative);
        divider2 = findViewById(R.id.divider2);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_video_summary = (CollapsedTextView) findViewById(R.id.tv_video_summary);
        rl_company_focus = (RelativeLayout) findViewById(R.id.rl_company_focus);
        tv_company_focus_title = (TextView) findViewById(R.id.tv_company_focus_title);
        tv_company_focus_count = (TextView) findViewById(R.id.tv_company_focus_count);
        tv_company_focus = (TextView) findViewById(R.id.tv_company_focus);
        rv_xuxanji = (MyGridView) findViewById(R.id.gv_arrow_juji);
        rv_refer = (MyGridView) findViewById(R.id.rv_refer);
        iv_arrow_juji = (ImageView) findViewById(R.id.iv_arrow_juji);
        rL_message_counnt.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_collect_top.setOnClickListener(this);
        findViewById(R.id.tv_video_share).setOnClickListener(this);
        iv_video_zan.setOnClickListener(this);
        tv_company_focus.setOnClickListener(this);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Takes a full wake lock for the life of the page with no timeout. onDestroy releases it
        // only if it is still held.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.acquire();
        mGoodView = new GoodView(this);
        mGoodView2 = new GoodView(this);
        payUtils = new PayUtils(this, true);
        // Registers with the application object. onDestroy unregisters it.
        JSMyApplication.getInstance().registerActivity(this);
        mNewBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        source = getIntent().getStringExtra("source");
        // Without a NewsBean, init stops here and mUrl stays "". initView then skips getVideoUrl,
        // so nothing is loaded.
        if (mNewBean == null) {
            return;
        }
        // Uses ContentID when present, otherwise the numeric id turned into text. For example, id
        // 42 gives "42".
        if (mNewBean.getContentID() != null) {
            contentId = mNewBean.getContentID();
        } else {
            contentId = mNewBean.getId() + "";
        }
        if (mNewBean != null) {
            juxian_companyid = mNewBean.getJuxian_companyid();
        }

        // Entries opened from the collection list use the bean's parent id in place of the id
        // chosen above.
        if (source != null && source.equals("collect")) {
            contentId = mNewBean.getParent();
        }
        LogUtil.e(TAG, "source===" + source + "-----contentId===" + contentId);
        shareUrl = mNewBean.getContentUrl();
        share_title = mNewBean.getTitle();
        mLinearlayoutManager = new MyLinearLayoutManager(mContext);
        mLinearlayoutManager2 = new MyLinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
        rv_relative.setLayoutManager(mLinearlayoutManager2);
        // Both comment and related lists get layout managers with scrolling turned off, so neither
        // list scrolls by itself.
        mLinearlayoutManager.setScrollEnabled(false);
        mLinearlayoutManager2.setScrollEnabled(false);
        if (!TextUtils.isEmpty(mNewBean.getPhoto())) {
            photo = mNewBean.getPhoto();
        }
        // Takes contentUrl, or url when contentUrl is empty. Any value without "http" anywhere in
        // it is treated as relative and prefixed with the home URL. For example, "a/b.json"
        // becomes home URL + "a/b.json".
        if (!TextUtils.isEmpty(mNewBean.getContentUrl())) {
            mUrl = mNewBean.getContentUrl();
        } else {
            mUrl = mNewBean.getUrl();
        }
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
            mUrl = NetApi.getHomeURL() + mUrl;
        }
        if (photo != null && !photo.contains("http")) {
            photo = NetApi.getHomeURL() + photo;
        }
    }
    /**
     * 电影选集的adapter
     */
    private void initxuanjiAdapter() {
        // Builds the episode grid. It returns early when there are no episodes and marks the first
        // episode as checked, which matches getVideoUrl choosing that episode's videoid as
        // contentId. With 10 episodes, both short lists hold episodes 0 to 5 and the grid starts
        // on xuanjiList. With 4 episodes, both hold all four and the grid starts on xuanjiList2.
        if(mList==null||mList.isEmpty()){
            return;
        }
        mList.get(0).setCheck(true);
        xuanjiList = new ArrayList<>();
        xuanjiList2 = new ArrayList<>();
        if (mList.size() > 6 ) {
            for (int i = 0; i < 6; i++) {
                xuanjiList.add(mList.get(i));
                xuanjiList2.add(mList.get(i));
            }
            xuanjiAdapter = new XuanjiAdapter(this, xuanjiList);
            rv_xuxanji.setAdapter(xuanjiAdapter);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                xuanjiList.add(mList.get(i));
                xuanjiList2.add(mList.get(i));
            }
            xuanjiAdapter = new XuanjiAdapter(this, xuanjiList2);
            rv_xuxanji.setAdapter(xuanjiAdapter);
        }
    }
    /**
     * 设置相关电影的适配器
     */
    private void initMovieVipAdapter(List<SearchMovieBean> list) {
        vipMovieAdapter = new VipMovieAdapter(this, list);
        rv_refer.setAdapter(vipMovieAdapter);
    }
    //箭头动画设置
    private void initArror() {

        //箭头旋转动画
        final Animation rotate = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim);
        rotate.setFillAfter(true);
        final  Animation rotate1 = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim_back);

        iv_arrow_juji.setOnClickListener(new View.OnClickListener() {
            Boolean flag = false;

            public void onClick(View v) {
                LogUtil.i("tv.getLineCount()", "点击切换了");
                if (flag) {
                    flag = false;
                   // The collapse branch returns early, after still sending the tracking call,
                   // when there are no episodes.
                   if(mList==null||mList.isEmpty()){
                       SensorsDataAutoTrackHelper.trackViewOnClick(v);
                       return;
                   }
                    // Collapsing with more than six episodes goes back to the six-item
                    // xuanjiList2. With six or fewer, the list is already complete.
                    if (mList.size() > 6) {
                        xuanjiAdapter.changeListData(xuanjiList2);
                    } else {
                        xuanjiAdapter.changeListData(xuanjiList);
                    }
                    if (rotate != null) {
                        iv_arrow_juji.startAnimation(rotate1);
                    } else {//没有动画时重新设置
                        iv_arrow_juji.setAnimation(rotate1);
                        iv_arrow_juji.startAnimation(rotate1);
                    }
                } else {
                    flag = true;
                    // Expanding with more than six episodes shows all of mList. For example, 10
                    // episodes go from 6 cells to 10.
                    if (mList.size() > 6) {
                        xuanjiAdapter.changeListData(mList);
                    } else {
                        xuanjiAdapter.changeListData(xuanjiList);
                    }
                    if (rotate != null) {
                        iv_arrow_juji.startAnimation(rotate);
                    } else {//没有动画时重新设置
                        iv_arrow_juji.setAnimation(rotate);
                        iv_arrow_juji.startAnimation(rotate);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    /**
     * Sizes a grid to fit all its rows by measuring one item and multiplying by ceil(count / 6.0).
     * The 6.0 forces floating-point division. With 14 items that gives 3 rows, where integer
     * division would give 2 and cut off the last row. getView(0) needs at least one item, so an
     * empty adapter cannot be measured.
     */
    protected void setListViewHeightBasedOnChildren(MyGridView listView) {
        if(listView==null){
            return;
        }
        if(xuanjiAdapter==null){
            return;
        }
        int pageCount=(int)Math.ceil(xuanjiAdapter.getCount()/6.0);
        View listItem = xuanjiAdapter.getView(0, null, listView);
        listItem.measure(0, 0); // 计算子项View 的宽高
        int totalHeight = listItem.getMeasuredHeight(); // 获取子项中一个item的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight * pageCount;
        listView.setLayoutParams(params);
    }

    @Override
    public void initView() {
        title_name = (TextView) findViewById(R.id.tv_video_title);
        tv_video_playcount = (TextView) findViewById(R.id.tv_video_playcount);
        iv_video_zan = (ImageView) findViewById(R.id.iv_video_zan);
        tv_video_zan = (TextView) findViewById(R.id.tv_video_zan);
        tv_columntitle = (TextView) findViewById(R.id.tv_columntitle);
        tv_columndate = (TextView) findViewById(R.id.tv_columndate);
        tv_column_focus = (TextView) findViewById(R.id.tv_column_focus);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setVisibility(View.VISIBLE);
        Utils.getScreenWidth(mContext);
        Utils.getScreenHeight(mContext);
        title_name.setText(share_title);
        String localVideoPath = getLocalVideoPath("my_video.mp4");
        new File(localVideoPath).exists();
        // Loads the page only when init produced a detail URL.
        if (!TextUtils.isEmpty(mUrl)) {
            getVideoUrl(mUrl);
        }
    }

    /**
     * Reads the follow state of the company that owns the video. The follow bar appears only when
     * status is "1". A watch count of 0 shows blank instead of "0 粉丝". Any watchstatus other than
     * 0 shows "已关注", but the button is marked selected only when watchstatus is exactly 1.
     */
    private void getCompanyWatchStatus(String companyid) {
        Utils.OkhttpGet().url(NetApi.COMPANY_WATC_STATUS)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("bewatchuserid", companyid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String status = Utils.getOtherMegString(response, "status");
                String jushi_company_title = Utils.getOtherMegString(response, "title");
                Utils.getOtherMegString(response, "jushi_photo");
                int watchcount = Utils.getOtherMeg(response, "watchcount");
                int watchstatus = Utils.getOtherMeg(response, "watchstatus");

                if (status.equals("1") ) {
                    rl_company_focus.setVisibility(View.VISIBLE);
                    tv_company_focus_title.setText(jushi_company_title);

                    if (watchcount == 0) {
                        tv_company_focus_count.setText("");
                    } else {
                        tv_company_focus_count.setText(watchcount + " 粉丝");
                    }
                    tv_company_focus.setText(watchstatus == 0 ? "关注" : "已关注");
                    tv_company_focus.setSelected(watchstatus == 1);
                    tv_company_focus.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 查询点赞的数量
     *
     * @param articalid
     */
    private void queryArticalDianzan(String articalid) {
        // Returns early on an empty id, so no request goes out before contentId is known.
        if (TextUtils.isEmpty(articalid)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", articalid);
        params.put("deviceid", DeviceInfoUtils.getDeviceId(this));
        params.put("site", "53");
        params.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        params.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));
        Utils.OkhttpGet().url(NetApi.ARTICAL_ZAN_STATUS).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // An error code of 1 means this device or user has already liked the item, so the
                // filled icon is shown. A count of 0 leaves the label empty so no "0" appears.
                int status = Utils.getErrcode(response);
                zanCount = Utils.getOtherMeg(response, "zancount");
                LogUtil.e(TAG, "zanCount==" + zanCount);
                if (zanCount == 0) {
                    tv_video_zan.setText("");
                } else {
                    tv_video_zan.setText("" + zanCount);
                }
                if (status == 1) {
                    iv_video_zan.setImageResource(R.mipmap.jushi_ic_zan_done);
                } else {
                    iv_video_zan.setImageResource(R.mipmap.jushi_ic_dianzan);
                }
            }
        });
    }

    /**
     * 获取阅读人数
     */
    private void initScanHistory() {
        // Records a view and reads back the view count. teleplayid is sent only for a series whose
        // teleId is known, and both branches otherwise send the same parameters. A missing
        // "readcount" key throws JSONException, which is caught and leaves the label unchanged. An
        // empty value hides the label.
        if (!istelesion || teleId == null) {
            Utils.OkhttpGet().url(NetApi.HISTORY)
                    .addParams("site", "53")
                    .addParams("doc_type", "9")
                    .addParams("globalid", contentId)
                    .addParams("url", mUrl)
                    .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                    .build().execute(new StringCallback() {

                @Override
                public void onResponse(String response, int code) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        String readcount = object.getString("readcount");
                        if (readcount != null && !readcount.equals("")) {
                            tv_video_playnum.setVisibility(View.VISIBLE);
                            tv_video_playnum.setText(readcount);
                        } else {
                            tv_video_playnum.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onError(Call call, Exception e, int i) {
                }

            });
        } else {
            Utils.OkhttpGet().url(NetApi.HISTORY)
                    .addParams("site", "53")
                    .addParams("doc_type", "9")
                    .addParams("globalid", contentId)
                    .addParams("url", mUrl)
                    .addParams("teleplayid", teleId)
                    .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                    .build().execute(new StringCallback() {

                @Override
                public void onResponse(String response, int code) {

                    try {
                        JSONObject object = new JSONObject(response.toString());
                        String readcount = object.getString("readcount");
                        if (readcount != null && !readcount.equals("")) {
                            tv_video_playnum.setVisibility(View.VISIBLE);
                            tv_video_playnum.setText(readcount);
                        } else {
                            tv_video_playnum.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                @Override
                public void onError(Call call, Exception e, int i) {
                }

            });
        }
    }

    /**
     * 请求视频详情
     *
     * @param url
     */
    private void getVideoUrl(String url) {
            // Loads the whole page from a detail URL that returns a JSON array, using only its
            // first element. An empty array makes get(0) throw JSONException, which is caught, so
            // nothing on the page changes. Every field the later requests need is assigned before
            // they are started at the end of this callback.
            Utils.OkhttpGet().url(url).build().execute(new StringCallback() {

                @Override
                public void onResponse(String response, int code) {
                    LogUtil.e(TAG, response);
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(response);
                        JSONObject jsonObject=(JSONObject) jsonArray.get(0);
                        movieBean = MovieBean.objectFromData(jsonObject.toString());
                        if (movieBean == null) {
                            return;
                        }
                        // These values feed the purchase window in doShare: date, price, time and
                        // title.
                        mList = movieBean.getEpisodes();
                        moviewDate = movieBean.getMoviedate();
                        share_price = movieBean.getPrice();
                        share_date = movieBean.getTime();
                        tv_video_title.setText(movieBean.getTitle());
                        share_title = movieBean.getTitle();
                        //演员的数据
                        actorList = movieBean.getActor();
                        // The actor row is shown only when actors exist. The adapter gets the new
                        // list through setNewData and is not rebuilt.
                        if (actorList != null && !actorList.isEmpty()) {
                            ll_actor.setVisibility(View.VISIBLE);
                            headAdapter.setNewData(actorList);
                        } else {
                            ll_actor.setVisibility(View.GONE);
                        }
                        //数据解析
                        if (mList != null && mList.size() > 0 ) {
                            llxuanji.setVisibility(View.VISIBLE);
                            istelesion = true;
                        } else {
                            istelesion = false;
                            llxuanji.setVisibility(View.GONE);
                        }
                        // For a series, the first episode's videoid is used as contentId, so
                        // likes, comments, collection and play permission all start on episode
                        // one. A single movie uses its own videoid.
                        if (istelesion) {
                            contentId = mList.get(0).getVideoid();
                        } else {
                            contentId = movieBean.getVideoid();
                        }

                        teleId = movieBean.getVideoid();
                        video_summary = movieBean.getSummary();// 视频简介
                        movieType = movieBean.getMovietype();
                        if (video_summary != null) {
                            tv_video_summary.setText(video_summary);
                        }

                        // Shows the score text only when present, and converts it to a float for
                        // initRating. For example, "8.5" gives 8.5f.
                        if (movieBean.getScore()!=null&&!movieBean.getScore().equals("")) {
                            ll_rating.setVisibility(View.VISIBLE);
                            tv_star.setText(movieBean.getScore());
                            try {
                                float movieScore = Float.parseFloat(movieBean.getScore());
                                initRating(movieScore);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ll_rating.setVisibility(View.GONE);
                        }

                        if (movieBean.getMovietime() != null&&!movieBean.getMovietime().equals("")) {
                            // The runtime and genre labels each get a " ·" separator appended. A
                            // missing runtime hides its label, while a missing genre only clears
                            // the text.
                            tv_video_playcount.setText(movieBean.getMovietime() + " ·");
                        } else {
                            tv_video_playcount.setVisibility(View.GONE);
                        }

                        if (movieBean.getVideoGenre() != null&&!movieBean.getVideoGenre().equals("")) {
                            tv_movieType.setText(movieBean.getVideoGenre() + " ·");
                        } else {
                            tv_movieType.setText("");
                        }

                        // Same cover rule as init: a non-empty movie photo replaces the current
                        // one, and a value without "http" gets the home URL in front.
                        if (!TextUtils.isEmpty(movieBean.getPhoto())) {

                            photo = movieBean.getPhoto();
                        }
                        if (photo != null && !photo.contains("http")) {
                            photo = NetApi.getHomeURL() + photo;
                        }
                        // Cover used in the purchase window. It is reset to "" when absent so a
                        // previous movie's cover is not carried over.
                        if (movieBean.getShutu() != null&&!movieBean.getShutu().equals("")) {
                            videoPayCover = movieBean.getShutu();
                        }else{
                            videoPayCover="";
                        }
                        initxuanjiAdapter();
                        initArror();

                        // The share text defaults to the title only while nothing else has been
                        // set.
                        if (TextUtils.isEmpty(share_content)) {
                            share_content = share_title;
                        }
                        getSearchMovieList(movieBean);

                        // Starts the dependent loads in order: cover, play permission, related
                        // news, like state, view count, comments, collection state. All of them
                        // use the contentId chosen above.
                        initVideo();
                        getMoviePermission();
                        getRelativeData();
                        queryArticalDianzan(contentId);
                        initScanHistory();
                        getRefreshData(contentId);
                        queryArticalColl(contentId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                }
            });

    }

    private void initRating(float score) {


    }

    /**
     * Loads the first comment page without a page parameter and resets page to 1. mlist is
     * replaced on every parsed response, with an empty list when the result has no entries.
     * initAdaper runs on success, failure and parse exceptions alike, so a comment adapter always
     * exists after this request finishes.
     */
    private void getRefreshData(String gid) {
        page = 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", gid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取评论列表失败");
                initAdaper();
            }

            @Override
            public void onResponse(String response, int arg1) {
                try {
                    FavorBean2Response mFovorResponse = Utils.fromJson(response, FavorBean2Response.class);
                    if (mFovorResponse.getResult().getList() != null&&mFovorResponse.getResult().getList().size()>0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        mlist=mFovorResponse.getResult().getList();
                        // The badge shows the server's total count, not the number of entries on
                        // this page.
                        if (mFovorResponse.getResult() != null && mFovorResponse.getResult().getTotal() > 0) {

                            tv_message_count.setVisibility(View.VISIBLE);
                            tv_message_count.setText(mFovorResponse.getResult().getTotal() + "");
                        } else {
                            tv_message_count.setVisibility(View.GONE);
                        }

                    } else {
                        mlist = new ArrayList<>();
                        tv_message_count.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initAdaper();
            }
        });
    }
     /***
     * 请求评论数量
     * @param contentId
     * */
    private void queryArticalComment(String contentId) {
        // Reads the comment count of the first result for one id. A zero count, a missing result
        // or any parse exception hides the badge.
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", contentId)
                .addParams("parents", "0")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int arg1) {
                try {
                    ArticalInfoResponse actorResonse = Utils.fromJson(response, ArticalInfoResponse.class);
                if (actorResonse.getResult().get(0) != null && actorResonse.getResult().get(0).getCommentnum() > 0) {

                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText(actorResonse.getResult().get(0).getCommentnum() + "");
                    } else {
                        tv_message_count.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tv_message_count.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a new comment adapter from mlist on every call instead of updating the old one. It
     * opens load-more with the current list size and registers this activity so
     * onLoadMoreRequested fires at the end of the list.
     */
    private void initAdaper() {
        chatHomeAdapter = new ChatHomeAdapter(NewVideoInfoIJKPlayerActivity.this, mlist, false, false, false);
        chatHomeAdapter.openLoadAnimation();
        chatHomeAdapter.openLoadMore(mlist.size());
        recyclerview.setAdapter(chatHomeAdapter);
        chatHomeAdapter.setOnLoadMoreListener(this);
    }



    /**
     * 播放VIP视频
     * @param vip
     */
    private void playVideo(VIPmvBean vip) {
        // Hides the buy/VIP overlay, appends a fixed query string to the stream URL, and then
        // clicks the start button in code so playback starts without a tap.
        fr_center_control.setVisibility(View.GONE);
        String participle="?site=53&areaCode=360200&clientId=YOUR_CLIENT_ID&clientSecret=YOUR_CLIENT_SECRET&userId=stu_1";
        String videoUrl =vip.getUrl()+ participle;
        jzVideoPlayer.setUp(videoUrl, share_title, 0);
        jzVideoPlayer.startButton.performClick();
    }

    /**
     * 设置播放器封面
     */
    public void initVideo() {
        // Loads the cover into the top image, using the app logo as both placeholder and error
        // image.
        GlideUtils.loadImageViewLoding(mContext, photo, iv_CoverTop, R.mipmap.jushi_logo_jushi, R.mipmap.jushi_logo_jushi);
    }

    @Override
    public void initListener() {
        //选集点击事件
        rv_xuxanji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MovieBean.EpisodesBean episodesBean= (MovieBean.EpisodesBean) adapterView.getItemAtPosition(position);
                xuanjiAdapter.notifyList(position);
                episodeNum=position;
                contentId = episodesBean.getVideoid();
                getMoviePermission();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        //相关电影的点击事件
        rv_refer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens a related movie on this same page. It stops all players, hides the buy
                // button, rebuilds mUrl and the cover with the same "http" rule as init, clears
                // comment footers, and reloads everything through getVideoUrl. chatHomeAdapter
                // must already exist, which getRefreshData ensures once it has finished.
                SearchMovieBean movieBean= (SearchMovieBean) adapterView.getItemAtPosition(position);
                if(jzVideoPlayer!=null){
                    Jzvd.releaseAllVideos();
                }
                tv_centerControl.setVisibility(View.GONE);
                mUrl=movieBean.getAppurl();
                if( !TextUtils.isEmpty(mUrl) && !mUrl.contains("http")){
                    mUrl=NetApi.getHomeURL()+mUrl;
                }
                if(!TextUtils.isEmpty(movieBean.getHengtu())){
                    photo=movieBean.getHengtu();
                }
                if(photo!=null&&!photo.contains("http")){
                    photo=NetApi.getHomeURL()+photo;
                }
                chatHomeAdapter.removeAllFooterView();
                if (!TextUtils.isEmpty(mUrl)) {
                    getVideoUrl(mUrl);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter ada, View view, final int position) {
                if (ada.getItem(position) == null ){
                    return;
                }
                if (((FavorBean2) ada.getItem(position)).getReply().size() <= 0) {
                    return;
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, final int position) {
                super.onItemChildClick(a, view, position);
                int id = view.getId();
                // Reply: keeps the tapped comment's id as the parent, puts "@name:" in the box,
                // opens the keyboard and moves the cursor to the end so the user types after the
                // prefix.
                if (id == R.id.tv_replay) {
                    secondComment = ((FavorBean2) a.getItem(position)).getId();
                    commentName = "@" + ((FavorBean2) a.getItem(position)).getUsername() + ":";
                    if (!commentName.equals("")) {
                        et_comment.setText(commentName);
                        //设置光标位置
                        Utils.toggleSoftInput(NewVideoInfoIJKPlayerActivity.this);
                        et_comment.requestFocus();
                        et_comment.setSelection(et_comment.getText().length());
                    }
                } else if (id == R.id.iv_video_zan) {
                    // The like count label is a sibling of the tapped icon, found through the
                    // icon's parent. The comment bean is passed in so its count can be updated
                    // too.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    doDianZan(view, myZanView, ((FavorBean2) a.getItem(position)).getId(),
                            contentId, NetApi.DIANZHAN,((FavorBean2) a.getItem(position)));
                }


            }
        });
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action submits with teleId. Returning false lets the editor
                // run its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitComment(teleId);
                }
                return false;
            }
        });
        //箭头旋转动画
        final Animation rotate = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim);
        rotate.setFillAfter(true);
        final  Animation rotate1 = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim_back);
        rotate1.setFillAfter(true);
        // Toggles the title and summary. Expanding lets the title wrap and expands the summary.
        // Collapsing puts the title back on one line with an ellipsis at the end. flag lives in
        // this listener, so the first tap always expands.
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            Boolean flag = false;

            public void onClick(View v) {
                LogUtil.i("tv.getLineCount()", "点击切换了");

                if (flag) {
                    flag = false;
                    tv_video_title.setSingleLine(true);
                    tv_video_title.setEllipsize(TextUtils.TruncateAt.END);
                    tv_video_title.setTextSize(16);
                    tv_video_summary.controltextExpand(false);

                    if (rotate != null) {
                        iv_arrow.startAnimation(rotate1);
                    } else {//没有动画时重新设置
                        iv_arrow.setAnimation(rotate1);
                        iv_arrow.startAnimation(rotate1);
                    }
                } else {
                    flag = true;
                    tv_video_title.setEllipsize(null);
                    tv_video_title.setSingleLine(false);
                    tv_video_title.setTextSize(16);
                    tv_video_summary.setVisibility(View.VISIBLE);
                    tv_video_summary.controltextExpand(true);
                    if (rotate != null) {
                        iv_arrow.startAnimation(rotate);
                    } else {//没有动画时重新设置
                        iv_arrow.setAnimation(rotate);
                        iv_arrow.startAnimation(rotate);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }

    //点赞
    private void doDianZan(View icon, TextView myZanView, String contentId, String docId, final String url) {
        Utils.OkhttpGet().url(url)
                .addParams("id", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(this))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(String response, int arg1) {

                String msg = Utils.getErrMsg(response);
                if (msg.contains("取消")) {
                    good2(icon);
                    if (!TextUtils.isEmpty(myZanView.getText()) && myZanView != null && Integer.parseInt(myZanView.getText().toString().trim()) > 1) {
                        myZanView.setText("" + (Integer.parseInt(myZanView.getText().toString().trim()) - 1));
                    } else {
                        myZanView.setText("");
                    }
                } else {
                    good(icon);
                    if (!TextUtils.isEmpty(myZanView.getText()) && myZanView != null) {
                        myZanView.setText("" + (Integer.parseInt(myZanView.getText().toString().trim()) + 1));
                    } else {
                        myZanView.setText("1");
                    }

                }
            }

        });
    }
    //评论点赞
    private void doDianZan(View icon, TextView myZanView, String contentId, String docId, final String url, final FavorBean2 upArtical) {
        Utils.OkhttpGet().url(url)
                .addParams("id", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(this))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(String response, int arg1) {
                String status = Utils.getOtherMegString(response, "status");
                String msg = Utils.getErrMsg(response);
                if (status.equals("0")) {
                    showToast(msg);
                    return;
                } else {
                    good(icon);
                    upArtical.setCanzan(1);
                    if (!TextUtils.isEmpty(myZanView.getText()) && myZanView != null) {
                        upArtical.setZancount((Integer.parseInt(myZanView.getText().toString().trim()) + 1));
                        myZanView.setText("" + (Integer.parseInt(myZanView.getText().toString().trim()) + 1));
                    } else {
                        upArtical.setZancount(1);
                        myZanView.setText("1");
                    }
                }
            }

        });
    }

    /**
     * Shows the empty like icon with a "-1" popup. good does the reverse, with the filled icon and
     * a "+1" popup.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#00bdff"),12);
        mGoodView.show(view);
    }

    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.jushi_ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#00bdff"),12);
        mGoodView.show(view);
    }
    /** 查询文章是否收藏 */
    private void queryArticalColl(String articalId) {
        if (TextUtils.isEmpty(articalId)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("session",SharePreUtil.getString(mContext, "session_id", ""));
        params.put("GlobalID", articalId);
        params.put("site", "53");
        params.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        params.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));
        Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                int status = Utils.getErrcode(response);
                if (status == 1) {
                    is_artical_collect = true;
                    iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                    iv_collect_top.setImageResource(R.mipmap.jushi_icon_collect_sel_top);
                } else {
                    is_artical_collect = false;
                    iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                    iv_collect_top.setImageResource(R.mipmap.jushi_icon_collect_nor_top);
                }

            }
        });

    }
    /**
     * 弹出购买窗口
     * @param v
     **/
    private void doShare(View v) {
            payUtils.setParams(share_title, moviewDate, videoPayCover, shareUrl, share_price, contentId);
            payUtils.shareWindow();
        payUtils.setOnClickSharePlatform(new PayUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(String sharePlatform, String message,String date, String url, String videoId, String actionId) {
                requestOrder(videoId, actionId);
            }
        });

    }


    /**
     * Creates an order for the chosen payment action and returns early with a toast when no action
     * was chosen. Only status 1 continues to paytoMovie. JSON errors end in an empty catch, so the
     * user sees nothing.
     */
    private void requestOrder(final String videoId, final String actionId1) {

        if(actionId1==null||actionId1.equals("")){
            Utils.showToast(mContext, "请选择支付方式");
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("action", actionId1);
        param.put("videoId", videoId);
        param.put("requesttype", "1");
        param.put("device", DeviceInfoUtils.getDeviceId(this));
        param.put("site", "53");
        param.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        param.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));

        Utils.OkhttpPost().url(NetApi.USER_ORDER).params(param).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("订单信息获取失败");
            }

            @Override
            public void onResponse(String response, int arg1) {

                try {
                    JSONObject obj = new JSONObject(response.toString());
                    int status = obj.getInt("status");
                    JSONObject result = obj.getJSONObject("result");
                    if (status == 1) {
                        PayInfoResult payInfo = PayInfoResult.objectFromData(result.toString());
                        paytoMovie(payInfo, actionId1, videoId);
                    }
                } catch (JSONException e) {
                }
            }

        });

    }

    /**
     * 订单信息完成支付动作
     *
     * @param payInfo
     */
    private void paytoMovie(PayInfoResult payInfo, String actionId, String videoId) {
        if (payInfo == null) {
            return;
        }
        String payparams = payInfo.getPayparams();
        orderId = payInfo.getOrder_no();
        productId = videoId;
        if (actionId.equals("4")) {
            payByWechat(payparams, videoId);
        } else if (actionId.equals("5")) {
            payByAli(payparams);
        }

    }

    /**
     * 微信支付
     *
     * @param url
     */
    private void payByWechat(String url, String videoId) {
        Intent intent = new Intent(mContext, PayOrderInfoWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("productid", videoId);
        intent.putExtra("orderid", orderId);
        startActivityForResult(intent, 0);
    }

    /**
     * 支付宝支付
     *
     * @param payInfo
     */
    private void payByAli(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 点击收藏
     *
     * @param v
     */
    private void doCollect(View v, final int showLocation) {
        if (is_artical_collect) {
            deleteCollect(showLocation);
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", contentId);
                params.put("url", mUrl);
                params.put("Title", share_title);

                String channelId = contentId;
                if (CommonUtils.isNull(channelId)) {
                    channelId = "1167996";
                }
                params.put("doc_type", "9");
                params.put("channelid", channelId);

                params.put("site", "53");
                params.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
                params.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));

                Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int status = Utils.getErrcode(response);
                        Utils.getErrMsg(response);
                        // Error code 1 means collected: both icons turn on and a popup shows over
                        // the tapped icon. Any other code is shown as not collected.
                        if (status == 1) {
                            iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                            iv_collect_top.setImageResource(R.mipmap.jushi_icon_collect_sel_top);
                            mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_collection_choosed));
                            mGoodView2.setImage(getResources().getDrawable(R.mipmap.jushi_collection_choosed));

                            if (showLocation == SHOW_TOP) {
                                mGoodView.show(iv_collect_top);
                            } else if (showLocation == SHOW_BOTTOM) {
                                mGoodView.show(iv_collect);
                            }

                            is_artical_collect = true;
                        } else {
                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            iv_collect_top.setImageResource(R.mipmap.jushi_icon_collect_nor_top);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff00BAFF"),12);
                            mGoodView2.setTextInfo("取消收藏", Color.parseColor("#ff00BAFF"),12);

                            if (showLocation == SHOW_TOP) {
                                mGoodView.show(iv_collect_top);
                            } else if (showLocation == SHOW_BOTTOM) {
                                mGoodView.show(iv_collect);
                            }
                            is_artical_collect = false;
                        }

                    }
                });
            } else {
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * Removes the item from collection with a POST to the same endpoint that doCollect calls with
     * GET. The icons and the flag change only on error code 1, so a failed removal leaves the
     * collected state shown.
     */
    private void deleteCollect(final int showLocation) {
        Map<String, String> params_del = new HashMap<String, String>();
        params_del.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        params_del.put("item_gid", contentId);
        params_del.put("url", mUrl);
        params_del.put("Title", share_title);
        params_del.put("doc_type", "9");
        params_del.put("site", "53");
        params_del.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        params_del.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));
        Utils.OkhttpPost().url(NetApi.URL_FAVOR).params(params_del).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                int status = Utils.getErrcode(response);
                Utils.getErrMsg(response);
                if (status == 1) {
                    iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                    iv_collect_top.setImageResource(R.mipmap.jushi_icon_collect_nor_top);
                    mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff00baff"),12);
                    mGoodView2.setTextInfo("取消收藏", Color.parseColor("#ff00baff"),12);

                    if (showLocation == SHOW_TOP) {
                        mGoodView.show(iv_collect_top);
                    } else if (showLocation == SHOW_BOTTOM) {
                        mGoodView.show(iv_collect);
                    }
                    is_artical_collect = false;
                }
            }
        });
    }
    /**
     * Checks the saved order. Only status 1 with paystatus 2 counts as paid: players are released,
     * the buy button is hidden, and the page reloads through getVideoUrl so getMoviePermission
     * runs again and can start playback. Any other paystatus shows "支付未完成".
     */
    private void getOrderStatus() {
        Utils.OkhttpGet().url(NetApi.USER_PAY_STATUS)
                .addParams("payorder", orderId)
                .addParams("productid", productId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Utils.showToast(mContext, "支付未完成" );
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtil.e("", "个人界面数据:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.getInt("status");
                            if(status==1){
                                JSONObject result = jsonObject.getJSONObject("result");
                            int paystatus = result.getInt("paystatus");
                            if(paystatus==2){
                                Utils.showToast(mContext, "支付成功" );
                                if(jzVideoPlayer!=null){
                                    Jzvd.releaseAllVideos();
                                    tv_centerControl.setVisibility(View.GONE);
                                }
                                chatHomeAdapter.removeAllFooterView();
                                if (!TextUtils.isEmpty(mUrl)) {
                                    getVideoUrl(mUrl);
                                }

                            }else{
                                Utils.showToast(mContext, "支付未完成" );
                            }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }


    /**
     * Reloads comment page 1 into the existing adapter, reopens load-more and removes the "no
     * more" footer. It needs chatHomeAdapter to exist and is called after a comment is posted and
     * on login events.
     */
    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", page + "")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                showToast("网络异常，刷新失败");
            }

            @Override
            public void onResponse(String response, int arg1) {

                try {
                    FavorBean2Response mFovorResponse = Utils.fromJson(response, FavorBean2Response.class);
                    if (mFovorResponse != null && mFovorResponse.getResult().getList() != null ) {
                        recyclerview.setVisibility(View.VISIBLE);
                        chatHomeAdapter.setNewData(mFovorResponse.getResult().getList());
                        chatHomeAdapter.openLoadMore(mFovorResponse.getResult().getList().size());
                        chatHomeAdapter.removeAllFooterView();
                        if (mFovorResponse.getResult() != null && mFovorResponse.getResult().getTotal() > 0) {

                            tv_message_count.setVisibility(View.VISIBLE);
                            tv_message_count.setText(mFovorResponse.getResult().getTotal() + "");
                        } else {
                            tv_message_count.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the next comment page. On a network error the page number goes back one, so after a
     * failed page 2 the next try asks for page 2 again. An empty page or a parse error ends
     * loading and shows the "no more" footer.
     */
    @Override
    public void onLoadMoreRequested() {
        page += 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", page + "")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                page -= 1;
                chatHomeAdapter.loadComplete();
                // The footer view is inflated once and reused. It is detached from any earlier
                // parent before being added again, because Android refuses to add a View that
                // already has a parent.
                if (notLoadingView == null) {
                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                }
                chatHomeAdapter.removeFooterView(notLoadingView);
                ViewParent pare = notLoadingView.getParent();
                if (pare != null) {
                    ((ViewGroup) pare).removeView(notLoadingView);
                }
                chatHomeAdapter.addFooterView(notLoadingView);
            }

            @Override
            public void onResponse(String response, int code) {
                LogUtil.e(TAG, "加载更多的数据:" + response);
                try {
                    FavorBean2Response mFovorResponse = Utils.fromJson(response, FavorBean2Response.class);
                    if (mFovorResponse != null && mFovorResponse.getResult().getList() != null && mFovorResponse.getResult().getList().size() > 0) {
                        chatHomeAdapter.addData(mFovorResponse.getResult().getList());
                    } else {
                        chatHomeAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        chatHomeAdapter.removeFooterView(notLoadingView);
                        ViewParent pare = notLoadingView.getParent();
                        if (pare != null) {
                            ((ViewGroup) pare).removeView(notLoadingView);
                        }
                        chatHomeAdapter.addFooterView(notLoadingView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    chatHomeAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                    }
                    // On a parse error all footers are removed first, so only the "no more" footer
                    // is left.
                    chatHomeAdapter.removeAllFooterView();
                    chatHomeAdapter.removeFooterView(notLoadingView);
                    ViewParent pare = notLoadingView.getParent();

                    if (pare != null) {
                        ((ViewGroup) pare).removeView(notLoadingView);
                    }
                    chatHomeAdapter.addFooterView(notLoadingView);

                }
            }

        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1 starts the order check after 2000 ms. The request code is not
        // checked.
        if (resultCode == 1) {
            orderHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOrderStatus();
                }
            }, 2000L);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rL_message_counnt) {

        } else if (id == R.id.iv_collect) {
            doCollect(v, SHOW_BOTTOM);
        } else if (id == R.id.iv_collect_content_top) {
            doCollect(v, SHOW_TOP);
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.iv_video_zan) {
            // Likes the video itself, sending contentId as both the item id and the document id.
            doDianZan(iv_video_zan, tv_video_zan, contentId, contentId, NetApi.ARTICAL_ZAN_DOC);
        } else if (id == R.id.tv_company_focus) {
            focusTopic(juxian_companyid);
        } else if (id == R.id.tv_more) {
            Intent intent=new Intent(mContext, MovieFiltrateActivity.class);
            intent.putExtra("id",contentId);
            startActivity(intent);
        } else if (id == R.id.tv_shop_watch) {
            // The buy button opens the purchase window when movieType is "1" and the VIP screen
            // when it is "2". Any other type does nothing.
            if (movieType.equals("1")) {
                doShare(v);
            } else if (movieType.equals("2")) {
                Intent intent1 =new Intent(this,VIPmannagerActivity.class);
                startActivity(intent1);
            }
        } else if (id == R.id.iv_cover_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Follows or unfollows the company, and needs login. The server message is always shown. On
     * error code 1 a message containing "取消" means unfollowed, so the button text and selected
     * state are set from that.
     */
    private void focusTopic(String juxian_companyid) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(NetApi.COMPANY_WATCH)
                    .addParams("bewatchuserid", juxian_companyid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    tv_company_focus.setVisibility(View.VISIBLE);
                    int status = Utils.getErrcode(response);
                    String msg = Utils.getErrMsg(response);
                    showToast(msg);
                    if (status == 1) {
                        if (!msg.contains("取消")) {
                            tv_company_focus.setText("已关注");
                            tv_company_focus.setSelected(true);
                        } else {
                            tv_company_focus.setText("关注");
                            tv_company_focus.setSelected(false);
                        }
                    }
                }
            });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    /**
     * Opens the comment detail screen. The parsed movie is passed under the extra key "newsBean"
     * along with the current contentId.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", movieBean);
        intent.putExtra("contentid", contentId);
        startActivity(intent);
    }




    private void submitComment(String teleid) {

        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                Map<String, String> params = new HashMap<String, String>();
                LogUtil.i(TAG, content + "youyouyou");
                String emcontentId = Utils.getSubStringBySign(shareUrl, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", emcontentId);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                // This strips only while the prefix is still present. If the user edited the
                // prefix away, the whole text is sent.
                if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                if (istelesion && teleid != null) {
                    params.put("teleplayid", teleid);
                }
                params.put("item_gid", contentId);
                params.put("content", content);
                params.put("parent", secondComment);
                params.put("site", "53");
                params.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
                params.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));
                Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        et_comment.setText("");
                        et_comment.clearFocus();
                        Utils.hideSoftInput(NewVideoInfoIJKPlayerActivity.this, et_comment);
                        int status = Utils.getErrcode(response);
                        String msg = Utils.getErrMsg(response);
                        showToast(msg);
                        // After a successful post, the reply target is cleared, comments reload
                        // from page 1 and a CommentSucEvent is posted for other subscribers. The
                        // box is cleared on any response.
                        if (status == 1) {
                            secondComment = "";
                            onRefresh();
                            isSubmitRefresh = true;
                            EventBus.getDefault().post( new CommentSucEvent(1));
                        }
                    }

                });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs on the main thread. After a login or logout event it re-reads the stored login state
     * and reloads comments with the new session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent messageEvent) {
        if ("success".equals(messageEvent.getMsg()) || "logout_success".equals(messageEvent.getMsg())) {
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到点钟成功广播了----login_state" + login_state);
            onRefresh();
        }
    }

    /**
     * Joins the external storage root and the given file name with the platform separator.
     */
    private String getLocalVideoPath(String s) {
        // 下载的视频存放的位置
        String videoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + s;
        return videoPath;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses or resumes the player through the Jzvd static helpers, following the activity's
        // own pause and resume.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Teardown matches init: release players, unregister from EventBus and the application,
        // drop pending order checks, and release the wake lock only while it is held.
        super.onDestroy();
        Jzvd.releaseAllVideos();
        if(et_comment!=null){
            et_comment.clearFocus();
        }
        EventBus.getDefault().unregister(this);//解绑
        JSMyApplication.getInstance().unregisterActivity(this);
        orderHandler.removeCallbacksAndMessages(null);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }



    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * @discription 获取相关推荐数据
     */
    public void getRelativeData() {
        Utils.OkhttpGet().url(NetApi.RELATIVE_NEWS)
                .addParams("contentid", contentId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            RecyclerViewMoreBean baseBean = Utils.fromJson(response, RecyclerViewMoreBean.class);
                            if (baseBean.status == 1 && baseBean.getResult() != null && baseBean.getResult().size() > 0) {
                                ll_relative.setVisibility(View.VISIBLE);
                            }
                            newsAdapter = new NewsAdapterRelative(baseBean.getResult(), mContext, true);
                            rv_relative.setAdapter(newsAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                        }

                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                });
    }
    public void getMoviePermission() {

        // A null contentId is replaced with "" before it is used as a request parameter.
        if(contentId==null){
            contentId="";
        }
        Utils.OkhttpPost().url(NetApi.USER_PLAY_PERMISSION)
                .addParams("videoID", contentId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        if(TextUtils.isEmpty(response)){
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.getInt("status");
                            jsonObject.getString("message");
                           // Status 1 means playable: the first returned stream is played, and an
                           // empty list returns with the overlay unchanged. Otherwise the overlay
                           // follows movieType: "0" hides it, "1" shows the price with a buy
                           // label, "2" shows the VIP label, and any other value shows the overlay
                           // with no button.
                           if(status==1){
                               JSONArray videos = jsonObject.getJSONArray("videos");
                               List<VIPmvBean> vipmMvBeen = VIPmvBean.arrayVIPmvBeanFromData(videos.toString());
                               if(vipmMvBeen==null||vipmMvBeen.isEmpty()){
                                   return;
                               }
                               playVideo(vipmMvBeen.get(0));

                           }else{
                               if(movieType.equals("0")){
                                    fr_center_control.setVisibility(View.GONE);
                               }else if(movieType.equals("1")){
                                   fr_center_control.setVisibility(View.VISIBLE);
                                   tv_centerControl.setVisibility(View.VISIBLE);
                                   tv_centerControl.setText(movieBean.getPrice() + "元购买本片");
                               }else if(movieType.equals("2")){
                                   fr_center_control.setVisibility(View.VISIBLE);
                                   tv_centerControl.setVisibility(View.VISIBLE);
                                   tv_centerControl.setText("开通VIP  即可免费观看");
                               }else{
                                   fr_center_control.setVisibility(View.VISIBLE);
                                   tv_centerControl.setVisibility(View.GONE);
                               }

                           }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                });
    }
    /**
     * 相关电影
     */
    public void getSearchMovieList(MovieBean movieBean) {
        Utils.OkhttpGet().url(NetApi.SEARCH_LIST)
                .addParams("order", "1")
                .addParams("year", "0")
                .addParams("area", "0")
                .addParams("movietype", "0")
                .addParams("videoGenre", "0")
                .addParams("id", movieBean.getVideoid())
                .build().execute(new StringCallback() {


            @Override
            public void onResponse(String response, int id) {

                if(TextUtils.isEmpty(response)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray videoInfo = jsonObject.getJSONArray("videoInfo");
                    movieList = SearchMovieBean.arraySearchMovieBeanFromData(videoInfo.toString());
                    if(movieList==null||movieList.isEmpty()){
                        return;
                    }
                    if(movieList.size()>6){
                        List<SearchMovieBean> mlist=new ArrayList<SearchMovieBean>();
                        for(int i=0;i<6;i++){
                            mlist.add(movieList.get(i));
                        }
                        initMovieVipAdapter(mlist);
                    }else{
                        initMovieVipAdapter(movieList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {


            }

        });
    }


    @Override
    public void initData() {

    }



}
