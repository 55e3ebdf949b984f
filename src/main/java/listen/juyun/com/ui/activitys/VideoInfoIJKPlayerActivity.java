/*
 * Shows a video article's detail page: title and summary, a publisher follow block, like and
 * favourite state, a related-news list, and a paged comment list with a reply box. init reads the
 * NewsBean extra and derives contentId, mUrl, photo and the share fields. initView then fires
 * independent requests keyed by contentId, and each callback writes only its own widgets;
 * getVideoUrl overwrites the share fields and then calls initVideo. Comment paging shares the page
 * counter between onRefresh and onLoadMoreRequested, and both need chatHomeAdapter, which only
 * initAdaper creates once the first comment request finishes.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import listen.juyun.com.R;
import listen.juyun.com.adapter.ChatHomeAdapter;
import listen.juyun.com.adapter.NewsAdapterRelative;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.SupportBaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.FavorBean2Response;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.RecyclerViewMoreBean;
import listen.juyun.com.bean.event.CommentSucEvent;
import listen.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.layoutmanager.MyLinearLayoutManager;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.view.FixedRecyclerView;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.slideback.SlidingLayout;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.MediaUtils;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves three listener roles: pull-to-refresh resets the comment list, load-more
 * appends further pages, and onClick routes every bottom-bar and header click by view id.
 */
public class VideoInfoIJKPlayerActivity extends SupportBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    EditText et_comment;
    View view_ij;

    RecyclerView recyclerview;
    LinearLayout ll_comment;
    RelativeLayout rL_message_counnt;
    TextView tv_message_count;
    ImageView iv_collect;
    TextView tv_video_playcount;
    ImageView iv_video_zan;
    TextView tv_video_zan;
    FixedRecyclerView rv_relative;
    View divider;
    LinearLayout ll_relative;
    View divider2;
    ImageView iv_arrow;
    TextView tv_video_title;
    TextView tv_video_summary;

    RelativeLayout rl_company_focus;
    RoundedImageView riv_company_focus;
    TextView tv_company_focus_title;
    TextView tv_company_focus_count;
    TextView tv_company_focus;
    private View headView;
    private View headRootView;


    private static final String TAG = "VideoInfoActivity";
    /**
     * Default cover image used for sharing; init replaces it with the bean's photo when present
     * and prefixes NetApi.getHomeURL() when it lacks "http".
     */
    private String photo = "http://203.0.113.1:32775/images/2017/7/10/20177101499672139440_6.jpg";
    /**
     * Placeholder until getVideoUrl reads the "videourl" field of the detail response.
     */
    private String mVideoUrl = "http://video.example/vod_mp4/mp4/1500522795234_9abAKcT.mp4";
    private String videoTitle = "视频播放";
    private ChatHomeAdapter chatHomeAdapter;
    /**
     * Starts empty; getRefreshData swaps in the first comment page before initAdaper hands this
     * list to the adapter.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();

    private View rootView;


    /**
     * Global id of the article and the key of nearly every request here; it stays null when the
     * intent carries no NewsBean, because init returns early.
     */
    private String contentId;
    /**
     * Current comment page, 1-based; onRefresh resets it and onLoadMoreRequested advances it
     * before each request.
     */
    private int page = 1;
    private String content = "";
    private boolean login_state = false;//标识是否登录
    private String shareUrl = "";
    private String share_title = "";
    private String mUrl = "";
    private String share_content = "";
    private RoundedImageView riv_columnicon;
    private TextView tv_columntitle;
    private TextView tv_columndate;
    private TextView tv_column_focus;
    private RelativeLayout rl_back;
    private NewsAdapterRelative newsAdapter;

    private MyLinearLayoutManager mLinearlayoutManager;
    private MyLinearLayoutManager mLinearlayoutManager2;
    private String autor = "";
    private ProgressDialog dialog;
    /**
     * Mirrors the server's favourite state; doCollect reads it to choose between adding (GET) and
     * deleting (POST) the favourite.
     */
    private boolean is_artical_collect = false;
    private RelativeLayout rl_share;
    private String juxian_companyid;

    /**
     * Global id of the comment being replied to, sent as "parent" by submitComment; empty means a
     * top-level comment, and a successful submit clears it.
     */
    private String secondComment = "";


    @Override
    public void onRefresh() {
        // Page 1 is requested again so the list is replaced rather than appended.
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，刷新失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            FavorBean2Response favor2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // Only a parsed response with a non-null list replaces the data; on
                            // failure the current list and count stay as they were.
                            if (favor2Response != null && favor2Response.getResult().getList() != null) {
                                recyclerview.setVisibility(View.VISIBLE);
                                chatHomeAdapter.setNewData(favor2Response.getResult().getList());
                                // openLoadMore re-arms paging with the new page's size, and
                                // removing all footers drops any earlier "no more comments" footer
                                // so scrolling can load again.
                                chatHomeAdapter.openLoadMore(favor2Response.getResult().getList().size());
                                chatHomeAdapter.removeAllFooterView();

                                // The total badge comes from this response; queryArticalComment
                                // writes the same badge, and whichever answer arrives last wins.
                                if ((favor2Response.getResult() != null) && (favor2Response.getResult().getTotal() > 0)) {
                                    tv_message_count.setVisibility(View.VISIBLE);
                                    tv_message_count.setText(favor2Response.getResult().getTotal() + "");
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

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so the request asks for the next page; onError steps it
        // back.
        page++;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reverting keeps the counter in step with loaded data, e.g. a failed page
                        // 3 leaves page at 2 so the next load-more asks for 3 again.
                        page--;
                        chatHomeAdapter.loadComplete();
                        // The footer is inflated once and reused by every path that ends paging.
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        // Removing before adding keeps a single footer, and detaching it from any
                        // earlier parent is required because Android refuses to add a view that
                        // already has a parent.
                        chatHomeAdapter.removeFooterView(notLoadingView);
                        ViewParent vp = notLoadingView.getParent();
                        if (vp != null) {
                            ((ViewGroup) vp).removeView(notLoadingView);
                        }
                        chatHomeAdapter.addFooterView(notLoadingView);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, "加载更多的数据:" + response);
                        try {
                            FavorBean2Response favor2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // An empty or missing list is treated as the end of the comments; page
                            // is not stepped back in that case.
                            if (favor2Response != null && (favor2Response.getResult().getList() != null) && (favor2Response.getResult().getList().size() > 0)) {
                                chatHomeAdapter.addData(favor2Response.getResult().getList());
                            } else {
                                chatHomeAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                                }
                                // Remove-then-add keeps exactly one "no more" footer after
                                // repeated empty pages.
                                chatHomeAdapter.removeFooterView(notLoadingView);
                                chatHomeAdapter.addFooterView(notLoadingView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            chatHomeAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(R.layout.jushi_not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                            }
                            // On a parse error all footers are cleared before the end footer is
                            // added.
                            chatHomeAdapter.removeAllFooterView();
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }
                    }
                });
    }


    /**
     * Lazily inflated "no more comments" footer shared by the load-more callbacks.
     */
    private View notLoadingView;
    private TextView title_name;
    private NewsBean mNewBean;
    private String source = "";
    GoodView mGoodView;
    private String commentName = "";
    private String audio = "";
    private String time = "";
    private boolean isSubmitRefresh = false;//判断是否评论了
    private String video_summary;


    @Override
    public int setLayoutId() {
        new SlidingLayout(this).bindActivity(this);
        getLayoutInflater();
        // A separate inflation of the activity layout with no parent; initListener replaces it with
        // the attached content view, whose height its layout listener compares with its root's.
        rootView = LayoutInflater.from(this).inflate(R.layout.jushi_old_activity_videoinfoijk, null);
        return R.layout.jushi_old_activity_videoinfoijk;
    }

    @Override
    public void init() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.jushi_main_title_word_color));
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        ll_comment = (LinearLayout) findViewById(R.id.ll_comment_bottom);
        et_comment = (EditText) findViewById(R.id.et_comment);

        rL_message_counnt = (RelativeLayout) findViewById(R.id.rL_message_counnt);
        tv_message_count = (TextView) findViewById(R.id.tv_message_count);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_video_playcount = (TextView) findViewById(R.id.tv_video_playcount);
        iv_video_zan = (ImageView) findViewById(R.id.iv_video_zan);
        tv_video_zan = (TextView) findViewById(R.id.tv_video_zan);
        rv_relative = (FixedRecyclerView) findViewById(R.id.rv_relative);
        divider = findViewById(R.id.divider);
        ll_relative = (LinearLayout) findViewById(R.id.ll_relative);
        divider2 = findViewById(R.id.divider2);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_video_summary = (TextView) findViewById(R.id.tv_video_summary);
        rl_company_focus = (RelativeLayout) findViewById(R.id.rl_company_focus);
        riv_company_focus = (RoundedImageView) findViewById(R.id.riv_company_focus);
        tv_company_focus_title = (TextView) findViewById(R.id.tv_company_focus_title);
        tv_company_focus_count = (TextView) findViewById(R.id.tv_company_focus_count);
        tv_company_focus = (TextView) findViewById(R.id.tv_company_focus);

        // All these clicks arrive at onClick, which branches on the view id.
        rL_message_counnt.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);

        iv_collect.setOnClickListener(this);
        iv_video_zan.setOnClickListener(this);
        tv_company_focus.setOnClickListener(this);
        riv_company_focus.setOnClickListener(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is acquired here; onPause releases it and onResume acquires it again.
        wakeLock = this.powerManager.newWakeLock(26, "My Lock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        mGoodView = new GoodView(this);
        // Subscribes onShowMessageEvent; onDestroy unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);//监听收到点赞成功的广播
        shareUtils = new ShareUtils(this);

        JSMyApplication.getInstance().registerActivity(this);
        mNewBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        source = getIntent().getStringExtra("source");
        // Without a NewsBean every later field stays at its default, and the requests in initView
        // run with a null contentId.
        if (mNewBean == null) return;
        // A content id is preferred; otherwise the numeric id is turned into a string, e.g. 42
        // becomes "42".
        if (mNewBean.getContentID() != null) {
            contentId = mNewBean.getContentID();
        } else {
            contentId = "" + mNewBean.getId();
        }
        if (mNewBean != null) {
            juxian_companyid = mNewBean.getJuxian_companyid();
        }

        // Items opened from the favourites list carry the real article id in their parent field,
        // so it replaces contentId here.
        if ((source != null) && source.equals("collect")) {
            contentId = mNewBean.getParent();
        }
        LogUtil.e(TAG, "source===" + source + "-----contentId===" + contentId);

        // Share URL and title start from the bean and are overwritten later by getVideoUrl when
        // the detail request succeeds.
        shareUrl = mNewBean.getContentUrl();
        share_title = mNewBean.getTitle();

        mLinearlayoutManager = new MyLinearLayoutManager(mContext);
        mLinearlayoutManager2 = new MyLinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
        rv_relative.setLayoutManager(mLinearlayoutManager2);
        mLinearlayoutManager.setScrollEnabled(false);
        mLinearlayoutManager2.setScrollEnabled(false);

        if (!TextUtils.isEmpty(mNewBean.getPhoto())) {
            photo = mNewBean.getPhoto();
        }
        // The detail URL prefers the content URL and falls back to the bean's url.
        if (!TextUtils.isEmpty(mNewBean.getContentUrl())){
            mUrl = mNewBean.getContentUrl();
        }else{
            mUrl = mNewBean.getUrl();
        }

        // Relative paths get the site root prepended, e.g. "/v/1.json" becomes NetApi.getHomeURL()
        // + "/v/1.json"; anything containing "http" is kept unchanged.
        if(!TextUtils.isEmpty(mUrl)) {
            if(!mUrl.contains("http")) {
                mUrl = NetApi.getHomeURL()+mUrl;
            }
        }

        if (photo != null && !photo.contains("http")) {
            photo = NetApi.getHomeURL() + photo;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mOrientation = newConfig.orientation;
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
        headRootView = findViewById(R.id.rootview);
        view_ij = findViewById(R.id.app_video_box);
        int screenwidth = Utils.getScreenWidth(mContext);
        int screenheight = Utils.getScreenHeight(mContext);

        // The player area is sized to 31% of screen height, e.g. 1920 px gives (int) 595.2 = 595
        // px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_ij.getLayoutParams();
        params.height = (int) (screenheight * 0.31);
        view_ij.setLayoutParams(params);


        // Shows the bean's title at once; initVideo later replaces it with the detail response's
        // title.
        title_name.setText(share_title);

        String local_localurl = getLocalVideoPath("my_video.mp4");//获取到底是否缓存了该视频

        File file = new File(local_localurl);
        if (file.exists()) {

        }

        // initVideo runs only from getVideoUrl's success, so with an empty mUrl the publish time,
        // summary and publisher block are never filled.
        if (!TextUtils.isEmpty(mUrl)) {
            getVideoUrl(mUrl);
        }
        // These requests run in parallel and finish in any order; each one touches only its own
        // widgets, except the comment badge written by two of them.
        getRelativeData();
        queryArticalDianzan(contentId);
        initScanHistory();
        // Loads the first comment page and, in both outcomes, builds the adapter that paging
        // depends on.
        getRefreshData(contentId);
        queryArticalComment(contentId);
        queryArticalColl(contentId);
    }

    //查询企业的关注状态
    private void getCompanyWatchStatus(String juxian_companyid) {
        Utils.OkhttpGet()
                .url(NetApi.COMPANY_WATC_STATUS)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("bewatchuserid", juxian_companyid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String status = Utils.getOtherMegString(response, "status");
                        String title = Utils.getOtherMegString(response, "title");
                        String shareIcon = Utils.getOtherMegString(response, "jushi_photo");
                        int watchcount = Utils.getOtherMeg(response, "watchcount");
                        int watchstatus = Utils.getOtherMeg(response, "watchstatus");
                        // Only a status of "1" reveals the follow block; for any other status it
                        // stays hidden.
                        if (status.equals("1")) {// 如果是栏目号则显示关注信息
                            rl_company_focus.setVisibility(View.VISIBLE);
                            ImageUtils.GildeWithNoCache(mContext,shareIcon,riv_company_focus);
                            tv_company_focus_title.setText(title);
                            // A zero count shows nothing, while e.g. 12 shows "12 粉丝".
                            if (watchcount == 0) {
                                tv_company_focus_count.setText("");
                            } else {
                                tv_company_focus_count.setText(watchcount + " 粉丝");
                            }
                            // watchstatus 0 means not followed; the selected state drives the
                            // button's followed look.
                            tv_company_focus.setText(watchstatus == 0 ? "关注" : "已关注");
                            tv_company_focus.setSelected(watchstatus == 1);
                            tv_company_focus.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }


    private int zanCount;

    /**
     * Skipped entirely for an empty id; otherwise the response's errcode 1 means this user or
     * device has already liked the article.
     */
    private void queryArticalDianzan(String globalId) {
        if (!TextUtils.isEmpty(globalId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("id", globalId);
            map.put("deviceid", DeviceInfoUtils.getDeviceId(this));
            map.put("site", "53");

            GetBuilder get = Utils.OkhttpGet()
                    .url(NetApi.ARTICAL_ZAN_STATUS);

            get.params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            int errcode = Utils.getErrcode(response);
                            // Stored in a field as well as shown; zero leaves the label blank
                            // rather than showing "0".
                            zanCount = Utils.getOtherMeg(response, "zancount");
                            LogUtil.e(TAG, "zanCount==" + zanCount);
                            if (zanCount == 0) {
                                tv_video_zan.setText("");
                            } else {
                                tv_video_zan.setText("" + zanCount);

                            }
                            if (errcode == 1) {//已点赞
                                iv_video_zan.setImageResource(R.mipmap.jushi_ic_zan_done);

                            } else {
                                iv_video_zan.setImageResource(R.mipmap.jushi_ic_dianzan);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        }


    }


    /**
     * Reports one view of this video to the history endpoint, using contentId both as teleplayid
     * and globalid; the response is ignored.
     */
    private void initScanHistory() {//进入页面统计浏览量
        Utils.OkhttpGet()
                .url(NetApi.HISTORY)
                .addParams("site", "53")
                .addParams("doc_type", "1")
                .addParams("teleplayid", contentId)
                .addParams("globalid", contentId)
                .addParams("url", mUrl)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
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
     * The URL returns the article detail, so it is fetched directly instead of being played.
     */
    private void getVideoUrl(String url) {
        Utils.OkhttpGet()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(TAG, response);
                        try {
                            // The body must be a JSON array; only its first object is read.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            // getString throws JSONException when any of these keys is missing,
                            // and then initVideo is skipped and the fields assigned so far keep
                            // their new values.
                            mVideoUrl = jsonObject.getString("videourl");
                            share_title = jsonObject.getString("title");
                            share_content = jsonObject.getString("summary");
                            autor = jsonObject.getString("autor");
                            shareUrl = jsonObject.getString("wapurl");
                            videoTitle = jsonObject.getString("title");
                            audio = jsonObject.getString("audio");
                            time = jsonObject.getString("time");
                            video_summary = jsonObject.getString("summary");
                            juxian_companyid = jsonObject.getString("juxian_companyid");
                            // An empty summary falls back to the title so the share text is never
                            // blank.
                            if (TextUtils.isEmpty(share_content)) {
                                share_content = share_title;
                            }
                            // Called only after all fields are set, because initVideo reads
                            // videoTitle, time, video_summary and juxian_companyid.
                            initVideo();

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
     * The first page is requested without a page parameter; later pages go through onRefresh and
     * onLoadMoreRequested.
     */
    private void getRefreshData(String globalId) {
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", globalId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取评论列表失败");
                        // The adapter is still built on failure so the list can refresh and page
                        // later.
                        initAdaper();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            FavorBean2Response favor2Response = Utils.fromJson(response, FavorBean2Response.class);
                            // An empty first page keeps mlist empty and leaves the list's
                            // visibility as it was.
                            if (favor2Response.getResult().getList() != null && favor2Response.getResult().getList().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                mlist = favor2Response.getResult().getList();

                                if ((favor2Response.getResult() != null) && (favor2Response.getResult().getTotal() > 0)) {
                                    tv_message_count.setVisibility(View.VISIBLE);
                                    tv_message_count.setText(favor2Response.getResult().getTotal() + "");
                                } else {
                                    tv_message_count.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the adapter exists even when parsing
                        // failed.
                        initAdaper();


                    }
                });
    }

    /**
     * Reads the comment count from the article info endpoint with parents "0"; this only drives
     * the badge, not the list.
     */
    private void queryArticalComment(String globalId) {
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", globalId)
                .addParams("parents", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_message_count.setVisibility(View.GONE);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ArticalInfoResponse article = Utils.fromJson(response, ArticalInfoResponse.class);
                            // The badge shows only a positive count; any parse error, including an
                            // empty result, hides it.
                            if ((article.getResult().get(0) != null) && (article.getResult().get(0).getCommentnum() > 0)) {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText(article.getResult().get(0).getCommentnum() + "");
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
     * Rebuilt on each call with the current mlist and attached to recyclerview; onRefresh and
     * onLoadMoreRequested assume it already exists.
     */
    private void initAdaper() {
        chatHomeAdapter = new ChatHomeAdapter(VideoInfoIJKPlayerActivity.this, mlist, false, false, false);
        chatHomeAdapter.openLoadAnimation();
        chatHomeAdapter.openLoadMore(mlist.size());

        recyclerview.setAdapter(chatHomeAdapter);
        // Makes this activity's onLoadMoreRequested the source of further pages.
        chatHomeAdapter.setOnLoadMoreListener(this);
    }


    public void initVideo() {
        // An empty id or "0" means there is no publisher account, so no follow request is sent.
        if (!TextUtils.isEmpty(juxian_companyid) && !juxian_companyid.equals("0")) {
            getCompanyWatchStatus(juxian_companyid);
        }

        tv_video_title.setText(videoTitle);
        tv_video_playcount.setText("发布：" + time);
        // The summary text is filled in but kept hidden; the arrow toggle in initListener decides
        // when it shows.
        if (!TextUtils.isEmpty(video_summary)) {
            tv_video_summary.setVisibility(View.GONE);
            tv_video_summary.setText("" + video_summary);
        }
        // Refreshes the cached login flag from preferences; onShowMessageEvent updates it again on
        // login or logout.
        login_state = SharePreUtil.getBoolean(mContext, "login_state", false);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        rootView = findViewById(android.R.id.content);
        // Runs on every layout pass of rootView and switches navigation bar hiding according to
        // the keyboard guess.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 比较Activity根布局与当前布局的大小
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                // View.VISIBLE has the value 0, so passing it clears every system UI flag and lets
                // the navigation bar show while the keyboard is up.
                if (heightDiff > 100) {
                    // 大小超过100时，一般为显示虚拟键盘事件
                    rootView.setSystemUiVisibility(View.VISIBLE);
                } else {
                    // 大小小于100时，为不显示虚拟键盘或虚拟键盘隐藏
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps on the item body do nothing; only the child views handled below react.
                if ((adapter.getItem(position) == null) || (((FavorBean2) adapter.getItem(position)).getReply().size() > 0)) {
                    return;
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int viewId = view.getId();
                // Reply tap: remembers the tapped comment's global id as the parent and pre-fills
                // "@name:" with the cursor at the end, so submitComment can strip the prefix
                // later.
                if (viewId == R.id.tv_replay) {
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                    if (!commentName.equals("")) {
                        et_comment.setText(commentName);
                        Utils.toggleSoftInput(VideoInfoIJKPlayerActivity.this);
                        et_comment.requestFocus();
                        et_comment.setSelection(et_comment.getText().length());
                    }
                } else if (viewId == R.id.iv_video_zan) {
                    // The count label is found through the tapped icon's parent, so it must be a
                    // sibling of the like icon in the item layout.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    // The six-argument overload is used so the item's bean also gets its like flag
                    // and count updated.
                    doDianZan(view, myZanView, ((FavorBean2) adapter.getItem(position)).getId(), contentId, NetApi.DIANZHAN, ((FavorBean2) adapter.getItem(position)));
                }
            }

        });

        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's send action posts the comment: the keyboard is hidden first,
                // then submitComment reads the box.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(VideoInfoIJKPlayerActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    submitComment("");


                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });

        // Related-news taps route by jump type, then doc_type, then content URL.
        rv_relative.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                // Items carrying a button list handle their own clicks, so the row tap is ignored.
                if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;
                }

                if (newsBean != null) {
                    String type = newsBean.getType();
                    String doc_type = newsBean.getDoc_type();
                    String jumptype = newsBean.getJumptype();

                    System.out.println("---------" + type + "-------" + newsBean.getTitle());
                    // Jump type "1" is not opened here; the bean is posted on EventBus for a
                    // subscriber to handle.
                    if (jumptype.equals("1")) {
                        EventBus.getDefault().post(newsBean);
                    } else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
                        LogUtil.e(TAG, "Juxian_liveid==" + newsBean.getJuxian_liveid());
                    } else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelID(newsBean.getContentID());
                        categoryMore.setListUrl(newsBean.getContentUrl());
                        categoryMore.setTitle(newsBean.getTitle());
                        categoryMore.setExlink(newsBean.isExlink());
                        categoryMore.setLinkType(newsBean.getType());
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("category_more", categoryMore);
                        intent.putExtra("page_login", 20);
                        mContext.startActivity(intent);

                    } else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", newsBean.getContentID());
                        startActivity(intent);
                    } else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                        Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                        intent.putExtra("newsBean", newsBean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", newsBean.getContentID());
                        startActivity(intent);
                    } else {
                        // The fallback opens a web detail page when the URL contains the checked
                        // marker, and a scrolling news page otherwise.
                        if (newsBean.getContentUrl() != null && newsBean.getContentUrl().contains("juxian")) {
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            NewsBean bean = new NewsBean();
                            bean.setContentUrl(newsBean.getContentUrl());
                            bean.setContentID(newsBean.getContentID());
                            bean.setExlink(true);
                            intent.putExtra("newsBean", bean);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                            intent.putExtra("newsBean", newsBean);
                            intent.putExtra("type", "news");
                            intent.putExtra("channelid", newsBean.getContentID());
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // fillAfter keeps the arrow at its final rotation once each animation ends, so it stays
        // pointed to match the expanded or collapsed state.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim);
        animation.setFillAfter(true);
        final Animation animation_back = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim_back);
        animation_back.setFillAfter(true);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            // Expansion state of the header, kept in this listener instance and starting
            // collapsed.
            Boolean flag = false;

            @Override
            public void onClick(View v) {
                LogUtil.i("tv.getLineCount()", "点击切换了");
                // Collapsing returns the title to one ellipsized line, hides the summary and plays
                // the reverse rotation.
                if (flag == true) {
                    flag = false;
                    tv_video_title.setSingleLine(true);
                    tv_video_title.setEllipsize(TextUtils.TruncateAt.END);
                    tv_video_title.setTextSize(16);

                    tv_video_summary.setVisibility(View.GONE);
                    if (animation != null) {
                        iv_arrow.startAnimation(animation_back);
                    } else {
                        iv_arrow.setAnimation(animation_back);
                        iv_arrow.startAnimation(animation_back);
                    }
                } else {
                    flag = true;
                    tv_video_title.setEllipsize(null); // 展开
                    tv_video_title.setSingleLine(false); // 不设置单行
                    tv_video_title.setTextSize(16);
                    tv_video_summary.setVisibility(View.VISIBLE);
                    // On expand the summary shows only when there is text, so an empty summary
                    // leaves no blank row.
                    if (TextUtils.isEmpty(video_summary)){
                        tv_video_summary.setVisibility(View.GONE);
                    }else{
                        tv_video_summary.setVisibility(View.VISIBLE);

                    }
                    if (animation != null) {
                        iv_arrow.startAnimation(animation);
                    } else {
                        iv_arrow.setAnimation(animation);
                        iv_arrow.startAnimation(animation);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private TextView myZanView;

    /**
     * Toggles the article like: the server message decides whether this was a like or an unlike,
     * and the count label is adjusted by one locally, not re-read.
     */
    private void doDianZan(final View itemView, final TextView itemZanView, final String globalId, String docId, String dianzanType) {
        Utils.OkhttpGet()
                .url(dianzanType)
                .addParams("id", globalId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(VideoInfoIJKPlayerActivity.this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int errorId) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String errMsg = Utils.getErrMsg(response);


                        // A message containing "取消" (cancel) means the like was removed, so the
                        // icon is reset and the count goes down.
                        if (errMsg.contains("取消")) {
                            good2(itemView);

                            // Counts of 1 or less become blank rather than "0", e.g. "1" becomes
                            // "" while "3" becomes "2".
                            if (TextUtils.isEmpty(itemZanView.getText()) || (Integer.parseInt(itemZanView.getText().toString().trim()) <= 1)) {
                                itemZanView.setText("");
                            } else {

                                itemZanView.setText(Integer.parseInt(itemZanView.getText().toString().trim()) - 1 + "");
                            }
                        } else {
                            good(itemView);
                            // A blank label counts as zero, so the first like shows "1";
                            // otherwise, e.g. "4" becomes "5".
                            if (TextUtils.isEmpty(itemZanView.getText())) {
                                itemZanView.setText("1");
                            } else {

                                itemZanView.setText(Integer.parseInt(itemZanView.getText().toString().trim()) + 1 + "");
                            }

                        }

                    }
                });
    }

    /**
     * Likes a single comment: status "0" shows the server's message, and any other status marks
     * the bean as liked and raises both the bean and the label by one.
     */
    private void doDianZan(final View itemView, final TextView itemZanView, final String globalId, String docId, String dianzanType, final FavorBean2 favorBean2) {
        Utils.OkhttpGet()
                .url(dianzanType)
                .addParams("id", globalId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(VideoInfoIJKPlayerActivity.this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int errorId) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String status = Utils.getOtherMegString(response, "status");
                        String errMsg = Utils.getErrMsg(response);

                        if (status.equals("0")) {
                            showToast(errMsg);
                        } else {
                            good(itemView);
                            favorBean2.setCanzan(1);
                            if (TextUtils.isEmpty(itemZanView.getText())) {
                                favorBean2.setZancount(1);
                                itemZanView.setText("1");
                            } else {
                                // The bean's count comes from the label text, e.g. label "4"
                                // stores 5 and shows "5", so list rebinding keeps the new value.
                                favorBean2.setZancount(Integer.parseInt(itemZanView.getText().toString().trim()) + 1);
                                itemZanView.setText("" + (Integer.parseInt(itemZanView.getText().toString().trim()) + 1));

                            }

                        }

                    }
                });
    }

    /**
     * Sets the unliked icon and floats a "-1" over the view; the view must be an ImageView or the
     * cast fails.
     */
    public void good2(View view) {
        ImageView iv = (ImageView) view;
        iv.setImageResource(R.mipmap.jushi_ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#ff00BAFF"), 12);
        mGoodView.show(view);
    }


    /**
     * Sets the liked icon and floats a "+1" over the view.
     */
    public void good(View view) {
        ImageView iv = (ImageView) view;
        iv.setImageResource(R.mipmap.jushi_ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#ff00BAFF"), 12);
        mGoodView.show(view);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Syncs is_artical_collect, ShareUtils' collect flag and the star icon with the server;
     * errcode 1 means already collected.
     */
    private void queryArticalColl(String globalId) {
        if (!TextUtils.isEmpty(globalId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("GlobalID", globalId);
            map.put("site", "53");
            GetBuilder get = Utils.OkhttpGet()
                    .url(NetApi.ARTICAL_IS_COLLECTION);

            get.params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            int errcode = Utils.getErrcode(response);

                            if (errcode == 1) {//已收藏
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        }


    }

    PowerManager.WakeLock wakeLock = null;
    ShareUtils shareUtils;
    PowerManager powerManager = null;

    /**
     * Shares whatever title, text, photo and URL hold now, so sharing before getVideoUrl finishes
     * uses the bean's values.
     */
    private void doShare(View view) {
        shareUtils.setParams(share_title, share_content, photo, shareUrl);
        shareUtils.shareWindow();
    }

    /**
     * An existing favourite is removed without a login check; adding one requires login and
     * otherwise opens LoginActivity.
     */
    private void doCollect(View view) {
        if (is_artical_collect) {
            deleteCollect();

        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", contentId);
                map.put("url", mUrl);
                map.put("Title", share_title);
                // item_gid has already been put with the original contentId, so only channelid and
                // later uses of contentId get this fixed fallback id.
                if (CommonUtils.isNull(contentId)) {
                    contentId = "1167996";
                }
                map.put("doc_type", "1");
                map.put("channelid", contentId);
                map.put("site", "53");
                map.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
                map.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));

                GetBuilder get = Utils.OkhttpGet()
                        .url(NetApi.URL_FAVOR);

                get.params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("收藏失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                int errcode = Utils.getErrcode(response);
                                String errMsg = Utils.getErrMsg(response);
                                // errcode 1 marks the article as collected; any other code shows
                                // the uncollected icon and clears the flag.
                                if (errcode == 1) {

                                    iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                                    mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_collection_choosed));
                                    is_artical_collect = true;
                                } else {

                                    iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                                    mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff00BAFF"), 12);
                                    is_artical_collect = false;
                                }
                            }
                        });
            } else {
                Toast.makeText(VideoInfoIJKPlayerActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }

        }

    }

    /**
     * Removes the favourite with a POST to the same endpoint the add uses as a GET; only errcode 1
     * changes the icon and flag, so a failure keeps the collected state.
     */
    private void deleteCollect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        map.put("item_gid", contentId);
        map.put("url", mUrl);
        map.put("Title", share_title);
        map.put("doc_type", "1");
        map.put("site", "53");
        map.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        map.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));

        PostFormBuilder post = Utils.OkhttpPost()
                .url(NetApi.URL_FAVOR);

        post.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int errcode = Utils.getErrcode(response);
                        String errMsg = Utils.getErrMsg(response);
                        if (errcode == 1) {

                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff00baff"), 12);
                            is_artical_collect = false;
                        }
                    }
                });
    }

    /**
     * Share, favourite, back, like, follow and publisher avatar are all routed here, and every
     * click is then reported to the analytics helper.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_share || viewId == R.id.rl_share || viewId == R.id.tv_video_share) {
            doShare(v);
        } else if (viewId == R.id.iv_collect) {
            doCollect(v);
        } else if (viewId == R.id.rl_back) {

            finish();

        } else if (viewId == R.id.iv_video_zan) {
            // The article like uses contentId both as the liked id and as the document id.
            doDianZan(iv_video_zan, tv_video_zan, contentId, contentId, NetApi.ARTICAL_ZAN_DOC);

        } else if (viewId == R.id.tv_company_focus) {
            focusTopic(juxian_companyid);
        } else if (viewId == R.id.riv_company_focus) {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", juxian_companyid);
            startActivity(intent);
        } else if (viewId == R.id.rL_message_counnt) {
            jumpToCommentDetail();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles following the publisher; without login it only opens LoginActivity.
     */
    private void focusTopic(String juxian_companyid) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet()
                    .url(NetApi.COMPANY_WATCH)
                    .addParams("bewatchuserid", juxian_companyid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int errorId) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            tv_company_focus.setVisibility(View.VISIBLE);
                            int errcode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            showToast(errMsg);
                            if (errcode == 1) {
                                // With errcode 1, a message containing "取消" (cancel) means the
                                // follow was removed; otherwise it was added.
                                if (errMsg.contains("取消")) {
                                    tv_company_focus.setText("关注");
                                    tv_company_focus.setSelected(false);
                                } else {
                                    tv_company_focus.setText("已关注");
                                    tv_company_focus.setSelected(true);

                                }
                            }

                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Opens the comment page, passing this layout id value as the page code together with the
     * current bean.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", mNewBean);
        startActivity(intent);
    }

    /**
     * Posts the comment box text as a new comment or as a reply to this.secondComment;
     * whitespace-only text is refused before the login check.
     */
    private void submitComment(String secondComment) {
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            HashMap<String, String> map = new HashMap<>();
            LogUtil.i(TAG, content + "youyouyou");
            // The URL sent with the comment is derived from shareUrl by Utils.getSubStringBySign
            // using the "userid" sign.
            String url = Utils.getSubStringBySign(shareUrl, "userid");

            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("title", share_title);
            map.put("url", url);
            map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
            map.put("item_gid", contentId);
            // Removes the pre-filled reply prefix: with commentName "@amy:" the text "@amy:hello"
            // is sent as "hello", cut after the first colon.
            if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
                content = content.substring(content.indexOf(":") + 1);
            }
            map.put("content", content);
            // The field, not the parameter, supplies the parent id, so a reply keeps the id set by
            // the reply tap.
            map.put("parent", this.secondComment);
            map.put("site", "53");

            PostFormBuilder post = Utils.OkhttpPost().url(NetApi.URL_COMMENT);
            post
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("评论失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The box is cleared and the keyboard hidden on any response,
                            // successful or not.
                            et_comment.setText("");
                            et_comment.clearFocus();
                            Utils.hideSoftInput(VideoInfoIJKPlayerActivity.this, et_comment);


                            int errcode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            showToast(errMsg);
                            // On success the reply target is cleared, the comments reload from
                            // page 1 and other screens are told through a CommentSucEvent.
                            if (errcode == 1) {
                                VideoInfoIJKPlayerActivity.this.secondComment = "";
                                onRefresh();
                                isSubmitRefresh = true;
                                EventBus.getDefault().post(new CommentSucEvent(1));

                            }
                            // Re-reads the comment count whatever the errcode, so the badge
                            // matches the server.
                            queryArticalComment(contentId);
                        }
                    });

        } else {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Toggles the keyboard on every path, including the not-logged-in one.
        Utils.toggleSoftInput(VideoInfoIJKPlayerActivity.this);
    }

    /**
     * 接收登录状态变化的事件，并刷新评论列表
     *
     * @param event 登录状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent event) {
        // Both login and logout change the session sent with the comment request, so the list is
        // reloaded from page 1.
        if ("success".equals(event.getMsg()) || "logout_success".equals(event.getMsg())) {//登录或退出登录成功
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到点钟成功广播了----login_state" + login_state);
            onRefresh();
        }
    }

    /**
     * 获取本地视频存储路径
     */
    private String getLocalVideoPath(String fileName) {
        // Builds a path directly under external storage, e.g. "<storage>/my_video.mp4".
        return Environment.getExternalStorageDirectory().getPath() + File.separator + fileName;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume, so the lock is held only while the page is in the
        // foreground.
        wakeLock.release();//释放屏幕常亮
        // Audio focus is muted while paused and restored in onResume.
        MediaUtils.muteAudioFocus(mContext, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();//添加屏幕常亮
        MediaUtils.muteAudioFocus(mContext, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message of what 0 so none is handled after the activity is gone.
        if (bottomBarVisiHandler != null) {
            bottomBarVisiHandler.removeMessages(0);
        }
        if (et_comment != null) {
            et_comment.clearFocus();
        }
        //移除收到用户点赞、评论成功的事件
        EventBus.getDefault().unregister(this);
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    /**
     * Its only action on a message is to clear other pending messages of what 0.
     */
    private Handler bottomBarVisiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            bottomBarVisiHandler.removeMessages(0);
            return true;
        }
    });

    @Override
    public void onBackPressed() {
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
     * Loads related news for contentId; the section becomes visible only for status 1 with a
     * non-empty result.
     */
    public void getRelativeData() {
        Utils.OkhttpGet()
                .url(NetApi.RELATIVE_NEWS)
                .addParams("contentid", contentId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            RecyclerViewMoreBean data = Utils.fromJson(response, RecyclerViewMoreBean.class);
                            if (data.status == 1 && data.getResult() != null && data.getResult().size() > 0) {
                                ll_relative.setVisibility(View.VISIBLE);
                            }
                            // The adapter is attached even for an empty result, but the section
                            // stays hidden in that case; a parse failure shows a toast and leaves
                            // rv_relative without an adapter.
                            newsAdapter = new NewsAdapterRelative(data.getResult(), mContext, true);
                            rv_relative.setAdapter(newsAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("数据解析异常");
                        }
                    }
                });
    }
}
