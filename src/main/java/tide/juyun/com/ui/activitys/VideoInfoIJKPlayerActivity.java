/*
 * Shows one news item from the intent's NewsBean as either an inline video or an audio track, with
 * its likes, comments, favourite state and related news around it. init reads the bean and
 * resolves contentId, the absolute detail URL (mUrl) and the cover photo. initView then calls
 * getVideoUrl, which fetches and parses the detail JSON and chooses between audio mode
 * (AudioPlayer queue, seek bar, floating ball) and video mode (lazily built PlayerView). It then
 * starts the follow-up requests in sequence: related news, like status, history, first comment
 * page, comment count and favourite status. Those callbacks share fields such as contentId, photo,
 * shareUrl and audio, and the lifecycle methods branch on audio to pause, resume and tear down the
 * right player.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnControlPanelVisibilityChangeListener;
import com.dou361.ijkplayer.listener.OnGPRSPlayListener;
import com.dou361.ijkplayer.listener.OnPlayTryAgainListenerListener;
import com.dou361.ijkplayer.listener.OnShowMyselfThumbnailListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.utils.NetworkUtils;
import com.dou361.ijkplayer.widget.PlayerView;
import com.live.tidemedia.juxian.JxLiveManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.adapter.NewsAdapterRelative;
import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.SupportBaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CheckWordBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.bean.VideoBean;
import tide.juyun.com.bean.VideoPlayingBean;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.floatutils.FloatUtil;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.layoutmanager.MyLinearLayoutManager;
import tide.juyun.com.listenjuxian.AudioPlayer;
import tide.juyun.com.listenjuxian.OnPlayerEventListener;
import tide.juyun.com.listenjuxian.PlayService;
import tide.juyun.com.listenjuxian.SystemUtils;
import tide.juyun.com.listenjuxian.model.Music;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.CommentPuPopCommNoBG2;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.PopPermissionDialog;
import tide.juyun.com.ui.view.slideback.SlidingLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.MediaUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Acts as its own comment-list refresh and load-more listener, as an AudioPlayer event listener
 * that drives the audio controls, and as the change listener for the audio progress seek bar.
 */
public class VideoInfoIJKPlayerActivity extends SupportBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "VideoInfoIJKPlayerActivity";
    /**
     * Built only by initVideo, so it stays null for audio items and until detail parsing succeeds;
     * every lifecycle call checks it for null first.
     */
    private PlayerView player;
    RecyclerView recyclerview;
    FixedRecyclerView rv_relative;
    /**
     * Holds the first page of comments; getRefreshData replaces it only when the server returns a
     * non-empty list, and initAdaper wraps it in a new adapter.
     */
    private ArrayList<FavorBean2> mlist = new ArrayList<>();
    /**
     * Comment page counter: onRefresh resets it to 1, onLoadMoreRequested increments it before the
     * request, and a failed load-more request decrements it again.
     */
    private int page = 1;
    private NewsAdapterRelative newsAdapter;
    private String content = "";
    /**
     * Count label of the comment row whose like icon was tapped last, taken from that row's parent
     * view.
     */
    private TextView myZanView;
    private String session;
    /**
     * Cached login flag that gates likes. It is reread from preferences in initVideo and after
     * login, logout and like events, so it can lag behind until one of those runs.
     */
    private boolean login_state = false;

    ImageView iv_video_zan;
    RelativeLayout rl_share;
    TextView tv_video_zan;
    /**
     * Starts as the intent bean's contentUrl; getVideoUrl replaces it with the parsed wapurl. It
     * is used for sharing, for the comment-detail intent and, after trimming, as the comment url.
     */
    private String shareUrl = "";
    private String share_title = "";
    View view_ij;
    LinearLayout ll_comment;
    /**
     * Detail JSON address that getVideoUrl fetches; init turns it into an absolute URL, and it is
     * also sent with history and favourite requests.
     */
    private String mUrl = "";
    private String share_content = "";

    ShareUtils shareUtils;
    LinearLayout ll_video_title;
    ImageView iv_arrow;
    private ChatHomeAdapter chatHomeAdapter;

    /**
     * Local copy of the server's favourite state; doCollect reads it to choose between adding and
     * deleting, and it is pushed into ShareUtils after every change.
     */
    private boolean is_artical_collect = false;
    GoodView mGoodView;
    private View rootView;
    /**
     * The wake lock keeps the screen fully on while this page is in the foreground; it is acquired
     * in init and onResume and released in onPause.
     */
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    EditText et_comment;
    TextView tv_message_count;
    RelativeLayout rL_message_counnt;
    ImageView iv_player_start;
    ImageView iv_collect;
    ImageView myself_audio_thum;
    LinearLayout ll_audio_relative;
    private TextView tv_columntitle;
    private RelativeLayout rl_back;
    RelativeLayout rl_company_focus;
    RoundedImageView riv_company_focus;
    ImageView iv_share_top;
    TextView tv_company_focus;
    private TextView tv_columndate;
    private ImageView iv_menu;
    /**
     * "No more comments" footer, inflated once and reused; it is detached from any earlier parent
     * before being added again.
     */
    private View notLoadingView;
    private String source = "";
    RelativeLayout layout_error;
    private RoundedImageView riv_columnicon;
    private TextView tv_column_focus;
    private NewsBean mNewBean;
    View bottom_comment;
    View divider;
    View divider2;
    /**
     * The loaded detail's GlobalID; only passed to ShareUtils.setParams as the first share
     * parameter.
     */
    private String globalid;
    private View headRootView;
    /**
     * Set to true after a comment submission succeeds and the list is refreshed.
     */
    private boolean isSubmitRefresh;
    /**
     * Id of the publishing company; initVideo queries its follow status only when it is non-empty
     * and not "0", and the follow and company-home clicks use it.
     */
    private String juxian_companyid;
    LinearLayout ll_relative;
    /**
     * Comment bean behind the last comment-like tap.
     */
    private FavorBean2 mSelectFavorBean;
    /**
     * Despite its name, this bar shows audio playback progress as a percentage from 0 to 100 (max
     * set in getVideoUrl) and seeks the AudioPlayer when the user drags it.
     */
    SeekBar sbVolume;
    View title;
    TextView title_name;
    TextView tvCurrentTime;
    TextView tvTotalTime;
    TextView tv_company_focus_count;
    TextView tv_company_focus_title;
    TextView tv_video_playcount;
    TextView tv_video_title;

    @Override
    public int setLayoutId() {
        // Attaches the sliding layout to this activity, then inflates a separate, unattached copy
        // of the layout into rootView, which initListener replaces with the attached content view
        // and watches for layout changes; the returned id is the layout the screen uses.
        new SlidingLayout(this).bindActivity(this);
        getLayoutInflater();
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_videoinfoijk, null);
        return R.layout.activity_videoinfoijk;
    }

    /**
     * Publish time from the detail response, shown after the "发布：" prefix in both modes.
     */
    private String time = "";
    private ProgressDialog dialog;
    /**
     * Starts as a placeholder title, is replaced by share_title in initView and then by the parsed
     * detail title; it also names the audio track.
     */
    private String videoTitle = "视频播放";

    /**
     * Two quality entries (standard and high) built in initView.
     */
    private ArrayList<VideoijkBean> list = new ArrayList<>();
    TextView tv_audio_title;


    @Override
    public void init() {
        // Session at start-up; onResume compares it against preferences to detect a login made
        // while this page was away.
        session = SharePreUtil.getString(mContext, "session_id", "");
        login_state = SharePreUtil.getBoolean(mContext, "login_state", false);
        StatusBarUtil.setColor(this, getResources().getColor(listen.juyun.com.R.color.main_title_word_color));
        this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard light on; releasing it is paired with
        // onPause.
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "My Lock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        mGoodView = new GoodView(this);
        // The registration pairs with the unregister call in onDestroy; the two @Subscribe methods
        // receive like and login events on the main thread.
        EventBus.getDefault().register(this);
        shareUtils = new ShareUtils(this);
        MyApplication.getInstance().registerActivity(this);
        mNewBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        // Pauses whatever MyApplication.getmTs() returns, so its speaking does not overlap this
        // page's playback.
        if (MyApplication.getmTs() != null) {
            MyApplication.getmTs().pauseSpeaking();
        }
        // When a background play mode is active (anything but -1), the shared notifier is switched
        // to its pause display.
        if (MyApplication.playMode != -1) {
            CustomNotifier.get().showPause(null, null, MyApplication.playMode);
        }

        source = getIntent().getStringExtra("source");
        // Without a bean, contentId stays null and mUrl stays empty, so initView skips getVideoUrl
        // and no data requests are made.
        if (mNewBean == null) {
            return;
        }

        // ContentID is preferred; otherwise the numeric id becomes a string, so id 42 gives
        // contentId "42".
        if (mNewBean.getContentID() != null) {
            contentId = mNewBean.getContentID();
        } else {
            contentId = "" + mNewBean.getId();
        }
        if (mNewBean != null) {
            juxian_companyid = mNewBean.getJuxian_companyid();
        }
        // Items opened from the favourites list carry the real content id in their parent field,
        // which overrides the value chosen above.
        if (source != null && source.equals("collect")) {
            contentId = mNewBean.getParent();
        }
        LogUtil.e(TAG, "source===" + source + "-----contentId===" + contentId);
        shareUrl = mNewBean.getContentUrl();
        share_title = mNewBean.getTitle();

        // Two managers with scrolling turned off: one for the comment list, one for the
        // related-news list.
        mLinearlayoutManager = new MyLinearLayoutManager(mContext);

        mLinearlayoutManager2 = new MyLinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearlayoutManager);
        rv_relative.setLayoutManager(mLinearlayoutManager2);
        mLinearlayoutManager.setScrollEnabled(false);
        mLinearlayoutManager2.setScrollEnabled(false);

        if (!TextUtils.isEmpty(mNewBean.getPhoto())) {
            photo = mNewBean.getPhoto();
        }


        // Falls back to url when contentUrl is empty. Any value without "http" is treated as
        // relative and prefixed, e.g. "/a/1.json" becomes NetApi.getHomeURL() + "/a/1.json".
        if (!TextUtils.isEmpty(mNewBean.getContentUrl())) {
            mUrl = mNewBean.getContentUrl();
        } else {
            mUrl = mNewBean.getUrl();
        }
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
            mUrl = NetApi.getHomeURL() + mUrl;
        }
        // The cover photo gets the same relative-to-absolute treatment; an empty photo also lacks
        // "http" and is prefixed with the home URL.
        if (photo != null && !photo.contains("http")) {
            photo = NetApi.getHomeURL() + photo;
        }
    }

    /**
     * Cover image URL; init sets it from the bean, and getVideoUrl may replace it with the detail
     * response's photo.
     */
    private String photo = "";

    /**
     * The connection stores the bound PlayService in playService, then calls onServiceBound.
     */
    private ServiceConnection serviceConnection;
    protected PlayService playService;

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        serviceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running; the result arrives later on
        // the PlayServiceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initView() {
        // The global preference whole_allowcomment decides comment visibility: "0" (also the
        // default) shows both comment areas, and any other value hides them.
        if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
            ll_comment.setVisibility(View.VISIBLE);
            bottom_comment.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.GONE);
            bottom_comment.setVisibility(View.GONE);
        }
        tv_video_playcount = (TextView) findViewById(R.id.tv_video_playcount);
        iv_video_zan = (ImageView) findViewById(R.id.iv_video_zan);
        tv_video_zan = (TextView) findViewById(R.id.tv_video_zan);
        tv_columntitle = (TextView) findViewById(R.id.tv_columntitle);
        tv_columndate = (TextView) findViewById(R.id.tv_columndate);
        tv_column_focus = (TextView) findViewById(R.id.tv_column_focus);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        headRootView = findViewById(R.id.rootview);
        iv_menu = (ImageView) findViewById(R.id.app_video_menu);
        // The offline "retry" view repeats the detail request, which reruns the whole loading
        // chain.
        findViewById(R.id.app_video_outoff_net_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mUrl)) {
                    getVideoUrl(mUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Utils.getScreenWidth(mContext);
        int screenHeight = Utils.getScreenHeight(mContext);
        LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) view_ij.getLayoutParams();
        // The player header takes 31% of the screen height, e.g. 2000 px gives 620 px; audio mode
        // later shrinks it to 50 dp.
        params.height = (int) (screenHeight * 0.31);
        view_ij.setLayoutParams(params);
        videoTitle = share_title;
        title_name.setText(share_title);
        list = new ArrayList<>();
        // A file named my_video.mp4 in external storage is used as the standard stream if it
        // exists; otherwise a fixed remote address is used.
        String videoUrl = getLocalVideoPath("my_video.mp4");
        File videoFile = new File(videoUrl);
        if (!videoFile.exists()) {
            videoUrl = "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";
        }
        VideoijkBean stand = new VideoijkBean();
        stand.setStream("标清");
        stand.setUrl(videoUrl);
        VideoijkBean hd = new VideoijkBean();
        hd.setStream("高清");
        hd.setUrl("http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f30.mp4");

        list.add(stand);
        list.add(hd);
        // This listener is removed in onDestroy; its callbacks update the play button, seek bar
        // and time labels.
        AudioPlayer.get().addOnPlayEventListener(this);
        AudioPlayer.get().setOnPrepareListener(new AudioPlayer.OnPrepareListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });
        // The play button starts out matching the AudioPlayer, which may still be playing from an
        // earlier screen.
        if (AudioPlayer.get().isPlaying()) {
            iv_player_start.setSelected(true);
        } else {
            iv_player_start.setSelected(false);
        }
        // Everything that depends on the item's server data starts from this one request.
        if (!TextUtils.isEmpty(mUrl)) {
            getVideoUrl(mUrl);
        }

    }

    private void getCompanyWatchStatus(String juxian_companyid) {
        // Fetches the follow status of the company. Only status "1" reveals the block; errors
        // change nothing.
        Utils.OkhttpGet()
                .url(NetApi.COMPANY_WATC_STATUS)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("bewatchuserid", juxian_companyid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        String status = Utils.getOtherMegString(s, "status");//0 不展示1展示
                        String title = Utils.getOtherMegString(s, "title");//名称
                        String photo = Utils.getOtherMegString(s, "photo");//icon
                        int watchcount = Utils.getOtherMeg(s, "watchcount");
                        int watchstatus = Utils.getOtherMeg(s, "watchstatus");//是否关注 0：未关注 1:已关注
                        if (status.equals("1") ) {
                            rl_company_focus.setVisibility(View.VISIBLE);
                            ImageUtils.GildeWithNoCache(mContext, photo, riv_company_focus);
                            tv_company_focus_title.setText(title);
                            // A zero fan count leaves the label blank; 12 would show as "12 粉丝".
                            if (watchcount == 0) {
                                tv_company_focus_count.setText("");
                            } else {
                                tv_company_focus_count.setText(watchcount + " 粉丝");
                            }
                            // watchstatus 0 means not followed ("关注"); anything else shows "已关注",
                            // and the selected state is set only for exactly 1.
                            tv_company_focus.setText((watchstatus == 0 ? "关注" : "已关注"));
                            tv_company_focus.setSelected(watchstatus == 1);
                            tv_company_focus.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }


    /**
     * Global id of the item that every follow-up request uses; getVideoUrl overwrites it with the
     * parsed GlobalID before those requests run.
     */
    private String contentId;
    private String be_report_user_id;

    /**
     * An empty id sends nothing. Otherwise the request asks whether this device or session has
     * liked the item and reads the current count.
     */
    private void queryArticalDianzan(final String mItemId) {

        if (TextUtils.isEmpty(mItemId)) {

        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("id", mItemId);
            map.put("serial", DeviceInfoUtils.getDeviceId(this));
            map.put("site", "123");
            map.put("deviceid", DeviceInfoUtils.getDeviceId(mContext));

            Utils.OkhttpGet()
                    .url(NetApi.ARTICAL_ZAN_STATUS)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            int mErrCode = Utils.getErrcode(response);
                            // Stored in zanCount; a count of 0 leaves the label blank rather than
                            // showing "0".
                            zanCount = Utils.getOtherMeg(response, "zancount");
                            LogUtil.e(TAG, "zanCount==" + zanCount);
                            if (zanCount == 0) {
                                tv_video_zan.setText("");
                            } else {
                                tv_video_zan.setText("" + zanCount);
                            }

                            // errcode 1 is read as "already liked" and shows the filled icon; any
                            // other code shows the empty one.
                            if (mErrCode == 1) {
                                iv_video_zan.setImageResource(R.mipmap.ic_zan_done);
                            } else {
                                iv_video_zan.setImageResource(R.mipmap.ic_dianzan);
                            }

                        }
                    });

        }

    }

    //浏览记录
    private void initScanHistory() {
        // Records the view in the user's browsing history using the contentId and mUrl current at
        // call time; the response is ignored.
        Utils.OkhttpGet()
                .url(NetApi.HISTORY)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("globalid", contentId)
                .addParams("url", mUrl)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {

                    }
                });
    }

    /**
     * Built from the parsed detail; it stays null when parsing fails early, and then neither
     * initVideo nor audio setup can use it.
     */
    private VideoPlayingBean videoPlayingBean = null;


    private void getVideoUrl(String url) {
        // Fetches the item's detail text, fills the shared fields, sets up audio or video, and
        // then starts the follow-up requests.
        Utils.OkhttpGet()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Even if the detail request fails, likes, history, comments, comment
                        // count and favourite status still load using the contentId from init;
                        // only related news and the player are skipped.
                        queryArticalDianzan(contentId);
                        initScanHistory();
                        getRefreshData(contentId);
                        queryArticalComment(contentId);
                        queryArticalColl(contentId);
                    }

                    @Override
                    public void onResponse(Call call, String msg) {
                        LogUtil.e(TAG, "获取播放地址：" + msg);
                        try {

                            // Pulls the object out of a JSON array by text: split on "[\n" and
                            // keep the last piece, then split on "\n]" and keep the first. For
                            // "{x:[\n{obj}\n]}" that gives "{obj}"; if the markers are missing,
                            // the whole text is parsed.
                            String[] temp = msg.split("\\[\n");

                            temp = temp[temp.length - 1].split("\n\\]");

                            LogUtil.e(TAG, temp[0]);
                            VideoBean videobean = Utils.fromJson(temp[0], VideoBean.class);
                            if (videobean != null) {
                                LogUtil.e(TAG, "videobean:" + videobean.toString());
                                videoPlayingBean = new VideoPlayingBean();
                                videoPlayingBean.setTitle(videobean.getTitle());
                                videoPlayingBean.setVideoUrl(videobean.getVideourl());
                                videoPlayingBean.setWapUrl(videobean.getWapurl());
                                video_summary = videobean.getSummary();
                                // A GlobalID that is not numeric throws here, and the catch below
                                // skips the rest of this block, leaving contentId, shareUrl and
                                // photo at their earlier values.
                                videoPlayingBean.setVideoId(Integer.parseInt(videobean.getGlobalID()));
                                title_name.setText(videobean.getTitle());
                                videoTitle = videobean.getTitle();
                                time = videobean.getTime();
                                audio = videobean.getAudio();
                                // Utils.checkUrl is applied to wapurl before it becomes the share
                                // link.
                                shareUrl = Utils.checkUrl(videobean.getWapurl());
                                // Both contentId and the bean are updated, so the follow-up
                                // requests and pages opened later with mNewBean use the server's
                                // id.
                                if (!TextUtils.isEmpty(videobean.getGlobalID())) {
                                    contentId = videobean.getGlobalID();
                                    mNewBean.setContentID(videobean.getGlobalID());
                                }
                                // The report row of the share popup names this item and its
                                // publisher.
                                globalid = videobean.getGlobalID();
                                be_report_user_id = juxian_companyid;
                                // With no separate share text, the share title is reused as the
                                // share content.
                                if (TextUtils.isEmpty(share_content)) {
                                    share_content = share_title;
                                }
                                if (!TextUtils.isEmpty(videobean.getPhoto())) {
                                    photo = videobean.getPhoto();
                                }
                                if (!TextUtils.isEmpty(video_summary)) {
                                    tv_video_summary.setText("" + video_summary);
                                    tv_video_summary.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析错误");
                            e.printStackTrace();
                        }
                        // audio starts as "" and becomes "1" only from a parsed detail, so any
                        // failed parse falls into the video branch.
                        if (audio.equals("1")) {

                            // On Android 8.0 and later, a permission dialog is shown when the app
                            // cannot draw overlays (needed for the floating ball), unless
                            // MyApplication.POP_PERMISSION is already set.
                            if (!MyApplication.POP_PERMISSION) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //高版本系统
                                    if (!Settings.canDrawOverlays(VideoInfoIJKPlayerActivity.this)) {
                                        new PopPermissionDialog(VideoInfoIJKPlayerActivity.this);
                                    }
                                }
                            }
                            // Publishes this item app-wide so the floating ball can refer back to
                            // it.
                            if (mNewBean != null) {
                                //声明全局变量newsbean
                                MyApplication.floatNewsBean = mNewBean;
                            }
                            // Switches to the audio layout: audio controls, thumbnail and share
                            // button become visible, the video title block is hidden, and the
                            // header shrinks to 50 dp.
                            ll_audio_relative.setVisibility(View.VISIBLE);
                            myself_audio_thum.setVisibility(View.VISIBLE);
                            title.setVisibility(View.VISIBLE);
                            rl_share.setVisibility(View.VISIBLE);
                            title_name.setVisibility(View.INVISIBLE);
                            tv_video_playcount.setText("发布：" + time);
                            tv_audio_title.setText(videoTitle);
                            tv_audio_title.setVisibility(View.VISIBLE);
                            ll_video_title.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_ij.getLayoutParams();
                            params.height = Utils.dip2px(50);
                            view_ij.setLayoutParams(params);
                            ImageUtils.GildeWithNoCache(mContext,photo,myself_audio_thum);
                            // The prefixed absolute form is what goes into the Music cover path
                            // below.
                            if (!photo.contains("http")) {
                                photo = NetApi.getHomeURL() + photo;
                            }

                            // A 0–100 range matches the percentage that onPublish writes and
                            // onStopTrackingTouch reads back.
                            sbVolume.setMax(100);
                            // The queue is cleared so it holds only this item, and play(0) starts
                            // it.
                            AudioPlayer.get().deleteAll();
                            music = new Music();
                            music.setType(1);
                            music.setPath(videoPlayingBean.getVideoUrl());
                            music.setFileName(videoTitle);
                            // The album id is the numeric contentId; onChange later saves it as
                            // playing_music_id, which the check below compares against.
                            music.setAlbumId(Long.parseLong(contentId));
                            music.setCoverPath(photo);
                            music.setTitle(videoTitle);
                            music.setArtist(autor);
                            music.setPrice("0");
                            music.setNeturl(videoPlayingBean.getVideoUrl());
                            AudioPlayer.get().addMusic(music);
                            // If this same item is already the playing track, it keeps playing
                            // instead of restarting. Example: reopening item "5001" while "5001"
                            // is stored leaves playback untouched.
                            if (!SharePreUtil.getString(mContext, "playing_music_id", "").equals(contentId)) {
                                AudioPlayer.get().play(0);
                                MyApplication.isNotifiPlaying = true;
                            }
                            // When the first-play flag is false and playback is marked as active,
                            // the floating ball is shown at the left bottom corner; overlay
                            // windows use TYPE_APPLICATION_OVERLAY from Android 8.0 on and
                            // TYPE_TOAST before that.
                            if (MyApplication.isNotifiFirstPlay == false) {
                                ImageUtils.GildeWithNoCache2(mContext, photo, MyApplication.riv_float);
                                if (MyApplication.isNotifiPlaying == true) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        FloatUtil.showFloatView(MyApplication.floatBallView, Gravity.TOP | Gravity.LEFT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, new Point(0, (int) Utils.getScreenHeight(VideoInfoIJKPlayerActivity.this)), null, true);
                                    } else {
                                        FloatUtil.showFloatView(MyApplication.floatBallView, Gravity.TOP | Gravity.LEFT, WindowManager.LayoutParams.TYPE_TOAST, new Point(0, (int) Utils.getScreenHeight(VideoInfoIJKPlayerActivity.this)), null, true);
                                    }
                                }
                                MyApplication.isFloatShow = true;
                                // The notifier compares its current title with this track's title;
                                // if they differ, the ball is hidden again.
                                boolean isSame = CustomNotifier.get().startCheck(music.getTitle());
                                //通知 沉浸式查询是否一致。不同则消除
                                if (!isSame) {
                                    MyApplication.floatBallView.setVisibility(View.GONE);
                                    MyApplication.isFloatShow = false;
                                }
                            } else {
                                MyApplication.floatBallView.setVisibility(View.GONE);
                                MyApplication.isFloatShow = false;
                            }
                        } else {
                            // In video mode, any background audio mode has its floating ball
                            // hidden and its notification set to the paused state, so two players
                            // do not appear to run at once.
                            if (MyApplication.playMode != -1) {
                                MyApplication.floatBallView.setVisibility(View.GONE);
                                CustomNotifier.get().showPause(null, null, 1);
                            }
                            // The player is created only if parsing got far enough to build
                            // videoPlayingBean.
                            if (videoPlayingBean != null) {
                                initVideo();
                            }
                        }
                        // These follow-ups run after parsing so that they use the server's
                        // contentId.
                        getRelativeData();
                        queryArticalDianzan(contentId);
                        initScanHistory();
                        getRefreshData(contentId);
                        queryArticalComment(contentId);
                        queryArticalColl(contentId);
                    }
                });
    }

    private void getRefreshData(String globalid) {
        // Loads the first comment page. Whatever the outcome, the adapter is rebuilt, so
        // chatHomeAdapter exists before onRefresh or load-more touch it.
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", globalid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        layout_error.setVisibility(View.VISIBLE);
                        ll_comment.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                        initAdaper();
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.d("VIDEO_IJK_ACT", "---gfd:" + s);
                        try {

                            FavorBean2Response mFavorBean = Utils.fromJson(s, FavorBean2Response.class);
                            // An empty or missing list keeps the previous mlist; a response
                            // without a result throws and is handled by the catch, which hides the
                            // comment area.
                            if (mFavorBean.getResult().getList() != null && mFavorBean.getResult().getList().size() > 0) {
                                mlist = mFavorBean.getResult().getList();
                            }
                        } catch (Exception e) {
                            ll_comment.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                        initAdaper();
                    }
                });

    }

    private void queryArticalComment(final String itemid) {
        // Fetches the item's counters with parents "0" and shows the comment count badge; an empty
        // count, "0", an error or a malformed response all hide it.
        Utils.OkhttpGet()
                .url(NetApi.GET_ARTICAL_INFO)
                .addParams("globalids", itemid)
                .addParams("parents", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        tv_message_count.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            ArticalInfoResponse fromJson = Utils.fromJson(s, ArticalInfoResponse.class);
                            if (fromJson.getResult().get(0) != null && !TextUtils.isEmpty(fromJson.getResult().get(0).getCommentnum()) && !fromJson.getResult().get(0).getCommentnum().equals("0")) {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText("" + fromJson.getResult().get(0).getCommentnum());
                            } else {
                                tv_message_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            tv_message_count.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initAdaper() {
        // A new adapter is created on every call, wrapping the current mlist, and is wired back to
        // this activity for load-more requests.
        chatHomeAdapter = new ChatHomeAdapter(this, mlist, false, false, false);
        chatHomeAdapter.openLoadAnimation();
        chatHomeAdapter.openLoadMore(mlist.size());
        recyclerview.setAdapter(chatHomeAdapter);
        chatHomeAdapter.setOnLoadMoreListener(this);
    }

    public void initVideo() {
        // Requires videoPlayingBean to be non-null. The company follow block is queried only for a
        // real company id.
        if (!TextUtils.isEmpty(juxian_companyid) && !juxian_companyid.equals("0")) {
            getCompanyWatchStatus(juxian_companyid);
        }
        tv_video_title.setText(videoTitle);
        tv_video_playcount.setText("发布：" + time);
        if (!TextUtils.isEmpty(video_summary)) {
            tv_video_summary.setVisibility(View.VISIBLE);
            tv_video_summary.setText("" + video_summary);
        }

        login_state = SharePreUtil.getBoolean(mContext, "login_state", false);
        // The player is built only once; later calls reuse it and only refresh the texts and the
        // playback statistics below.
        if (player == null) {
            player = new PlayerView(this, headRootView) {
                @Override
                public PlayerView toggleProcessDurationOrientation() {
                    // Switches the progress and duration layout between orientation values 0 and 1
                    // based on the current screen orientation.
                    return setProcessDurationOrientation(getScreenOrientation() == 1 ? 0 : 1);
                }

                @Override
                public PlayerView setPlaySource(List<VideoijkBean> list) {
                    return super.setPlaySource(list);
                }
            }.setTitle(share_title)
                    .setProcessDurationOrientation(0)
                    .setScaleType(1)
                    .forbidTouch(false)
                    .hideSteam(true)
                    .hideCenterPlayer(true)
                    .setIsVideoFirstPlay(SharePreUtil.getBoolean(mContext, "is_video_first_play", true))
                    .showThumbnail(new OnShowThumbnailListener() {
                        @Override
                        public void onShowThumbnail(ImageView ivThumbnail) {
                            // Both thumbnail hooks load the same cover photo URL.
                            Utils.loadingImage(ivThumbnail, photo);
                        }
                    }).showMyselfThum(new OnShowMyselfThumbnailListener() {
                        @Override
                        public void onShowMyselfThumbnail(ImageView ivMyselffThum) {
                            Utils.loadingImage(ivMyselffThum, photo);
                        }
                    })
                    .setPlaySource(Utils.checkUrl(videoPlayingBean.getVideoUrl()))
                    .setChargeTie(false, 60 * 24 * 60 * 60)
                    .startPlay().setOnPlayTryAgain(new OnPlayTryAgainListenerListener() {
                @Override
                public void tryAgain(boolean isTasting) {
                    // A retry fetches the item's detail again through getVideoUrl, which reruns
                    // parsing and all follow-up requests.
                    getVideoUrl(mUrl);
                }
            }).setOnControlPanelVisibilityChangListenter(new OnControlPanelVisibilityChangeListener() {
                @Override
                public void change(boolean isShowing) {
                }
            }).setOnGPRSPlayListener(new OnGPRSPlayListener() {
                @Override
                public void gprsPlay(boolean isTasting) {
                    LogUtil.e(TAG, "调用gprsPlay了");
                    // Once the user accepts playback on mobile data, is_video_first_play is saved
                    // as false, and later players are created with it.
                    SharePreUtil.saveBoolean(mContext, "is_video_first_play", false);
                }
            });
            // A network type other than 0 shows the player's bottom bar right away.
            if (NetworkUtils.getNetworkType(mContext) != 0) {
                player.setPlayerBottomBarVisi(true);
            }
            // The player's own thumbnail overlay is shown only for audio items.
            if (audio.equals("1")) {
                player.setMyselffThumImageVisi(true);
            } else {
                player.setMyselffThumImageVisi(false);
            }
            player.setShareListener(new PlayerView.ShareListener() {
                @Override
                public void share() {
                    doShare(iv_menu);
                }
            });
        }

        // The bitrate is fixed at 1000, and the duration is whatever the player reports at this
        // moment. Statistics are sent only when the tongji preference is "1".
        videoPlayingBean.setBitrate(1000);
        videoPlayingBean.setDuration((int) player.getDuration());
        if (SharePreUtil.getString(this, "tongji", "-1").equals("1")) {
            Utils.videoPlayingTongji(this, videoPlayingBean);
        }
    }

    private MyLinearLayoutManager mLinearlayoutManager;
    private MyLinearLayoutManager mLinearlayoutManager2;

    @Override
    public void initListener() {
        // The seek bar only reacts to the audio player; see the tracking-touch callbacks.
        sbVolume.setOnSeekBarChangeListener(this);
        rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // If the root's window is more than 100 px taller than rootView, the keyboard is
                // treated as open and system UI is shown; otherwise the navigation bar is hidden.
                // Example: 1920 − 1100 = 820 counts as open.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only comments that have replies open the second-level detail page. Request code
                // 10 makes onActivityResult resume the player on return.
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {
                    Intent mIntent = new Intent(mContext, CommentSecDetailActivity.class);
                    mIntent.putExtra("position",position);
                    mIntent.putExtra("url", shareUrl);
                    mIntent.putExtra("title", share_title);
                    mIntent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());
                    mIntent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                    startActivityForResult(mIntent, 10);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.iv_video_zan:
                        // Liking a comment needs login. The count label is found among the tapped
                        // icon's siblings, and the comment's id is sent as docid.
                        if (login_state) {
                            myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                            mSelectFavorBean = (FavorBean2) chatHomeAdapter.getItem(position);
                            doDianZan(view, myZanView, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId(), NetApi.DIANZHAN, (FavorBean2) adapter.getItem(position));
                        } else {
                            Toast.makeText(VideoInfoIJKPlayerActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(VideoInfoIJKPlayerActivity.this, LoginNewActivity.class));
                        }

                        break;
                    case R.id.tv_replay:
                        // A reply sets the parent id and prefills "@username:"; subComment strips
                        // that prefix again before sending.
                        secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                        commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                        if (!commentName.equals("")) {
                            et_comment.setText(commentName);
                        }

                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            doComment(commentName);
                        }else{
                            startActivity(new Intent(mContext,LoginNewActivity.class));
                        }

                        break;
                }
            }
        });
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's send action, the keyboard is hidden and submitComment runs;
                // returning false lets the editor also do its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //隐藏键盘，并提交
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        submitComment(et_comment.getText().toString());
                }
                return false;
            }
        });
        rv_relative.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean news = (NewsBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position);
                // Related items that carry a button list do nothing on tap.
                if (news.getButtonlist() != null && news.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");

                    return;
                }

                if (news != null) {
                    String type = news.getType();
                    final String doc_type = news.getDoc_type();
                    String jumptype = news.getJumptype();
                    System.out.println("---------" + type + "-------" + news.getTitle());
                    // jumptype "1" hands the bean to whatever EventBus subscriber handles
                    // navigation; otherwise doc_type chooses the screen, and the order of the
                    // checks matters.
                    if(jumptype.equals("1")){
                        EventBus.getDefault().post(news);
                    }else{

                        // doc_type "4" opens live content through JxLiveManager, passing the
                        // user's name, avatar and id from preferences. Before that, the notifier
                        // is paused and cleared and the floating ball is hidden and marked
                        // inactive.
                        if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
                            LogUtil.e(TAG, "Juxian_liveid==" + news.getJuxian_liveid());
                            JxLiveManager.getInstance(mContext);
                            JxLiveManager.startLiveHome(mContext, Integer.parseInt(news.getJuxian_liveid()), SharePreUtil.getString(mContext, "username", ""), SharePreUtil.getString(mContext, "avatar", ""), SharePreUtil.getString(mContext, "userid", ""), "YOUR_JUXIAN_APP_ID", true);
                            CustomNotifier.get().showPause(null, null, MyApplication.playMode);
                            CustomNotifier.get().cancelAll();
                            MyApplication.floatBallView.setVisibility(View.GONE);
                            MyApplication.isNotifiPlaying = false;
                            MyApplication.isFloatShow = false;
                            return;
                        }

                        // doc_type "3" opens a channel list built from the item's id, list URL,
                        // title and link type.
                        if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
                            CategoryMore categoryMore = new CategoryMore();
                            categoryMore.setChannelID(news.getContentID());
                            categoryMore.setListUrl(news.getContentUrl());
                            categoryMore.setTitle(news.getTitle());
                            categoryMore.setExlink(news.isExlink());
                            categoryMore.setLinkType(news.getType());
                            Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                            intent.putExtra("category_more", categoryMore);
                            intent.putExtra("page_login", 20);
                            mContext.startActivity(intent);
                            return;
                        }

                        if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
                            Intent mIntent = new Intent(mContext, PhotoDetailActivity.class);
                            mIntent.putExtra("newsBean", news);
                            mIntent.putExtra("type", "news");
                            mIntent.putExtra("channelid", news.getContentID());
                            startActivity(mIntent);
                            return;
                        }

                        // doc_type "1" opens another instance of this same activity for the
                        // related item.
                        if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                            Intent mIntent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                            mIntent.putExtra("newsBean", news);
                            mIntent.putExtra("type", "news");
                            mIntent.putExtra("channelid", news.getContentID());
                            startActivity(mIntent);
                            return;
                        }
                        // Items that are not typed but have allowcomment "0" open the native
                        // scrolling page; all remaining items fall through to the web detail page
                        // with exlink forced to true.
                        if (!TextUtils.isEmpty(news.getAllowcomment()) && news.getAllowcomment().equals("0")) {
                            Intent mIntent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                            mIntent.putExtra("newsBean", news);
                            mIntent.putExtra("type", "news");
                            mIntent.putExtra("channelid", news.getContentID());
                            startActivity(mIntent);
                            return;
                        }

                        Intent mIntent = new Intent(mContext, NewsDetailX5WebActivity.class);
                        news.setExlink(true);
                        mIntent.putExtra("newsBean", news);
                        startActivity(mIntent);

                    }

                }
            }
        });
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // setFillAfter keeps the arrow in its rotated position after each animation ends.
        animation.setFillAfter(true);
        final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_back);
        animation2.setFillAfter(true);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            // Per-listener toggle state: false means collapsed. Expanding lifts the summary to 999
            // lines (only when a summary exists); collapsing returns it to 2.
            Boolean flag = false;

            @Override
            public void onClick(View v) {
                LogUtil.i("tv.getLineCount()", "点击切换了");
                if (flag) {
                    flag = false;
                    tv_video_title.setTextSize(16);
                    tv_video_summary.setMaxLines(2);
                    if (animation2 != null) {
                        iv_arrow.startAnimation(animation2);
                    } else {
                        iv_arrow.setAnimation(animation2);
                        iv_arrow.startAnimation(animation2);
                    }

                } else {
                    flag = true;
                    tv_video_title.setTextSize(16);
                    if (!TextUtils.isEmpty(video_summary)) {
                        tv_video_summary.setMaxLines(999);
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

    /**
     * Progress at the last time-label update; onPublish rewrites the labels only after the
     * position moves at least 1000 from it.
     */
    private long mLastProgress;

    private void doDianZan(final View view, final TextView textView, String globalID, String superType, String doczan) {
        // Toggles the article like at the given endpoint. A server message containing "取消"
        // (cancel) means the like was removed, which decrements the label; any other reply counts
        // as a new like.
        Utils.OkhttpGet()
                .url(doczan)
                .addParams("id", globalID)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .addParams("serial", DeviceInfoUtils.getDeviceId(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        String errMsg = Utils.getErrMsg(s);
                        if (errMsg.contains("取消")) {// -点赞
                            good2(view);
                            if (!TextUtils.isEmpty(textView.getText()) && textView != null) {
                                // Counts above 1 drop by one, e.g. "5" becomes "4"; "1" or an
                                // empty label becomes blank, matching the blank-for-zero display.
                                if (Integer.parseInt(textView.getText().toString().trim()) > 1) {
                                    textView.setText("" + (Integer.parseInt(textView.getText().toString().trim()) - 1));
                                } else {
                                    textView.setText("");
                                }
                            } else {
                                textView.setText("");
                            }

                        } else {
                            good(view);
                            if (!TextUtils.isEmpty(textView.getText()) && textView != null) {
                                // A new like increments a numeric label, e.g. "4" becomes "5"; an
                                // empty label becomes "1".
                                textView.setText("" + (Integer.parseInt(textView.getText().toString().trim()) + 1));
                            } else {
                                textView.setText("1");
                            }

                        }
                    }
                });
    }

    private void doDianZan(final View view, final TextView textView, String globalID, String superType, String doczan, final FavorBean2 bean) {
        // Comment variant of the toggle: it also sends the comment's id as docid and the site, and
        // updates the count label the same way.
        Utils.OkhttpGet()
                .url(doczan)
                .addParams("id", globalID)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .addParams("docid", superType)
                .addParams("site", "123")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        String errMsg = Utils.getErrMsg(s);
                        if (errMsg.contains("取消")) {// -点赞
                            good2(view);
                            if (!TextUtils.isEmpty(textView.getText()) && textView != null) {
                                if (Integer.parseInt(textView.getText().toString().trim()) > 1) {
                                    textView.setText("" + (Integer.parseInt(textView.getText().toString().trim()) - 1));
                                } else {
                                    textView.setText("");
                                }
                            } else {
                                textView.setText("");
                            }

                        } else {
                            good(view);
                            if (!TextUtils.isEmpty(textView.getText()) && textView != null) {
                                textView.setText("" + (Integer.parseInt(textView.getText().toString().trim()) + 1));
                            } else {
                                textView.setText("1");
                            }

                        }
                    }
                });
    }

    /**
     * Shows the empty like icon and floats a "-1" above the tapped view.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Shows the filled like icon and floats a "+1" above the tapped view.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }


    private void queryArticalColl(String mItemId) {
        // An empty id sends nothing. Otherwise errcode 1 means the item is in the user's
        // favourites, and both the icon and ShareUtils' favourite state are updated.
        if (TextUtils.isEmpty(mItemId)) {

        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("GlobalID", mItemId);
            map.put("site", "123");
            Utils.OkhttpGet()
                    .url(NetApi.ARTICAL_IS_COLLECTION)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            int mErrCode = Utils.getErrcode(response);
                            if (mErrCode == 1) {
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.collection_choosed);
                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(is_artical_collect);
                                iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                            }

                        }
                    });

        }

    }

    /**
     * Shows or closes the dialog field around each share, with a toast on failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            SocializeUtils.safeCloseDialog(dialog);
            showToast("分享取消");
        }
    };

    private void doShare(final View view) {
        // Share fields are read at tap time, so they reflect the parsed detail once getVideoUrl
        // has run.
        shareUtils.setParams(globalid, be_report_user_id, share_title, share_content, photo, shareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String shareImage, String shareTitle, String shareText, String shareUrl) {
                // The panel's MORE entry toggles the favourite instead of sharing.
                if (platform == SHARE_MEDIA.MORE) {
                    doCollect(view);
                } else {
                    ShareUtilsNew.onShare(platform, VideoInfoIJKPlayerActivity.this, shareImage, shareTitle, shareText, shareUrl, umShareListener);
                }
            }
        });
    }

    private void doCollect(View v) {
        // Removing a favourite needs no login check here; adding one requires login and otherwise
        // opens the login page.
        if (is_artical_collect) {
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", contentId);
                map.put("url", mUrl);
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", share_title);
                // An empty contentId is replaced by a fixed fallback id before it is used as
                // channelid.
                if (CommonUtils.isNull(contentId)) {
                    contentId = "1167996";
                }
                map.put("channelid", contentId);
                map.put("site", "123");
                Utils.OkhttpGet()
                        .url(NetApi.URL_FAVOR)
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("收藏失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                int mErrCode = Utils.getErrcode(response);
                                Utils.getErrMsg(response);

                                // errcode 1 marks the item as a favourite; any other code resets
                                // the icon and shows "取消收藏" (unfavourite).
                                if (mErrCode == 1) {
                                    iv_collect.setImageResource(R.mipmap.collection_choosed);
                                    mGoodView.setImage(getResources().getDrawable(R.mipmap.collection_choosed));
                                    mGoodView.show(iv_collect);
                                    is_artical_collect = true;
                                    shareUtils.setCollectTrue(is_artical_collect);
                                } else {
                                    iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                                    mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                                    mGoodView.show(iv_collect);
                                    is_artical_collect = false;
                                    shareUtils.setCollectTrue(is_artical_collect);
                                }

                            }
                        });
            } else {
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
        }
    }

    private void deleteCollect() {
        // Deletes the favourite by POST with contentId as both item_gid and gid; the UI and flag
        // change only when errcode is 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        map.put("item_gid", contentId);
        map.put("gid", contentId);
        map.put("site", "123");
        Utils.OkhttpPost()
                .url(NetApi.DELETE_COLLECT_URL)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(Call call, String msg) {
                        int code = Utils.getErrcode(msg);
                        Utils.getErrMsg(msg);
                        if (code == 1) {
                            iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                            mGoodView.show(iv_collect);

                            is_artical_collect = false;
                            shareUtils.setCollectTrue(is_artical_collect);
                        }
                    }
                });
    }

    /**
     * Parent comment id for the next submission: "" means a top-level comment. It is set by a
     * reply tap and cleared after a successful submit.
     */
    private String secondComment = "";

    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        layout_error.setVisibility(View.VISIBLE);
                        ll_comment.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        Log.d("VIDEO_IJK_ACT", "---ref:" + s);

                        try {
                            FavorBean2Response mFavorBean = Utils.fromJson(s, FavorBean2Response.class);
                            if (mFavorBean != null && mFavorBean.getResult().getList() != null) {
                                layout_error.setVisibility(View.GONE);
                                // On success, comment visibility is restored from
                                // whole_allowcomment, because the error paths may have hidden it.
                                if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
                                    ll_comment.setVisibility(View.VISIBLE);
                                    bottom_comment.setVisibility(View.VISIBLE);
                                } else {
                                    ll_comment.setVisibility(View.GONE);
                                    bottom_comment.setVisibility(View.GONE);
                                }

                                recyclerview.setVisibility(View.VISIBLE);
                                // Replaces the adapter data and removes the "no more" footer left
                                // over from earlier paging.
                                chatHomeAdapter.setNewData(mFavorBean.getResult().getList());
                                chatHomeAdapter.openLoadMore(mFavorBean.getResult().getList().size());
                                chatHomeAdapter.removeAllFooterView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            layout_error.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                            ll_comment.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request; on error it is rolled back, so a failed page
        // 2 leaves page at 1 and the next load-more asks for 2 again.
        page++;
        Utils.OkhttpGet()
                .url(NetApi.COMMENT_LIST)
                .addParams("globalid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        page--;
                        chatHomeAdapter.loadComplete();

                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, null, false);
                        }
                        chatHomeAdapter.removeFooterView(notLoadingView);
                        // A view can have only one parent, so the reused footer is detached first.
                        ViewParent homeParent = notLoadingView.getParent();
                        if (homeParent != null) {
                            ((ViewGroup) homeParent).removeView(notLoadingView);
                        }
                        chatHomeAdapter.addFooterView(notLoadingView);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        LogUtil.e(TAG, "加载更多的数据:" + s);
                        try {
                            FavorBean2Response mFavorBean = Utils.fromJson(s, FavorBean2Response.class);

                            // An empty or missing list ends paging by showing the "no more
                            // comments" footer.
                            if (mFavorBean != null && mFavorBean.getResult().getList() != null && mFavorBean.getResult().getList().size() > 0) {
                                chatHomeAdapter.addData(mFavorBean.getResult().getList());
                            } else {

                                chatHomeAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, null, false);
                                }
                                chatHomeAdapter.removeFooterView(notLoadingView);
                                chatHomeAdapter.addFooterView(notLoadingView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            chatHomeAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, null, false);
                            }
                            chatHomeAdapter.removeAllFooterView();
                            ViewParent homeParent = notLoadingView.getParent();
                            if (homeParent != null) {
                                ((ViewGroup) homeParent).removeView(notLoadingView);
                            }
                            chatHomeAdapter.addFooterView(notLoadingView);
                        }
                    }
                });

    }

    private String commentName = "";

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Share result callbacks are passed on to UMShareAPI. Request code 10 comes from the
        // comment detail page, and the player resumes on return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(requestCode==10){
            if(player!=null){
                player.onResume();
            }
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Click dispatch by view id; the analytics tracking call at the end runs for every id,
            // including unmatched ones.
            case R.id.app_video_finish:
            case R.id.rl_back:
                this.finish();

                break;
            case R.id.iv_player_start:
                play();
                break;
            case R.id.riv_company_focus:
                Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                intent.putExtra("company", juxian_companyid);
                startActivity(intent);
                break;
            case R.id.tv_company_focus:
                focusTopic(juxian_companyid);
                break;
            case R.id.tv_video_share:
                doShare(v);
                break;
            case com.chad.librarywl.R.id.iv_share:
                doShare(v);
                break;
            case R.id.rl_share:
                doShare(v);
                break;
            case R.id.iv_collect:
                doCollect(v);
                break;
            case R.id.iv_video_zan:
                // The main like button needs login and uses contentId as both the liked id and the
                // type argument.
                if (login_state) {
                    //点赞
                    doDianZan(iv_video_zan, tv_video_zan, contentId, contentId, NetApi.ARTICAL_ZAN_DOC);

                } else {
                    Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginNewActivity.class));
                }
                break;
            // Tapping the error layout retries page 1 of the comments.
            case R.id.layout_error:
                this.onRefresh();
                break;
            case R.id.tv_comment:
                LogUtil.e(TAG, "rl_search");
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    doComment("");
                }else{
                    startActivity(new Intent(mContext,LoginNewActivity.class));
                }
                break;
            // The comment count badge opens the comment detail page for the current bean.
            case R.id.rL_message_counnt:
                jumpToCommentDetail();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void play() {
        // Toggles the shared audio player; the button's look is updated through onPlayerStart and
        // onPlayerPause, not here.
        AudioPlayer.get().playPause();
    }

    private void doComment(final String commentName) {

        // The popup is prefilled with commentName; action index 0 is its submit action, which
        // passes the typed text to submitComment.
        final CommentPuPopCommNoBG2 popCommNoBG2 = new CommentPuPopCommNoBG2(mContext, commentName);

        popCommNoBG2.showWindow();

        popCommNoBG2.setOnItemClickListener(new CommentPuPopCommNoBG2.ItemClickListener() {
            @Override
            public void OnItemClick(int j, String content) {
                if (j == 0) {
                    LogUtil.e(TAG, "content==" + content);
                    submitComment(content);

                }
            }
        });
    }


    private void focusTopic(final String item) {
        // Requires login, otherwise opens LoginActivity. The server toggles the follow; with
        // errcode 1, a message containing "取消" means unfollowed, and any other message means
        // followed.
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet()
                    .url(NetApi.COMPANY_WATCH)
                    .addParams("bewatchuserid", juxian_companyid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(Call call, String s) {
                            tv_company_focus.setVisibility(View.VISIBLE);
                            int mErrCode = Utils.getErrcode(s);
                            String mErrMsg = Utils.getErrMsg(s);
                            // The server's message is shown as a toast whatever the code.
                            showToast(mErrMsg);
                            if (mErrCode == 1) {
                                //刷新当前关注记录
                                if(!mErrMsg.contains("取消")){
                                    tv_company_focus.setText("已关注");
                                    tv_company_focus.setSelected(true);
                                }else{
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
     * 跳转评论详情页面
     */
    public void jumpToCommentDetail() {
        // Passes the badge's view id as the page_login value, together with the current bean.
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", mNewBean);
        startActivity(intent);

    }


    /**
     * 提交评论
     */
    private void submitComment(final String content) {
        // Empty text only shows "评论不能为空" (comment cannot be empty). Without login the login page
        // opens, and in both login cases the soft keyboard is toggled afterwards.
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                // When sensitive-word checking is on, the text is checked before posting; a check
                // failure or an unparseable reply posts nothing.
                if(MyApplication.isHaveSensitiveWord()){
                    Utils.OkhttpGet()
                            .url(NetApi.CHECK_WORD)
                            .addParams("word",content)
                            .build()
                            .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(Call call, String msg) {
                            try {
                                CheckWordBean checkWordBean = Utils.fromJson(msg, CheckWordBean.class);
                                // Code 200 with type 0 posts the text unchanged; otherwise every
                                // occurrence of the returned word becomes "xxx", e.g. "so bad"
                                // with word "bad" posts "so xxx".
                                if (checkWordBean.getCode() == 200 && checkWordBean.getType() == 0) {
                                    subComment(content);
                                } else {
                                    String word = checkWordBean.getWord();
                                    subComment(content.replace(word, "xxx"));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }else {
                    subComment(content);
                }

            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity((new Intent(VideoInfoIJKPlayerActivity.this, LoginNewActivity.class)));
            }

            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(VideoInfoIJKPlayerActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 网络请求评论
     *
     * @param content
     */
    private void subComment(String content) {
        HashMap<String, Object> map = new HashMap<>();

        LogUtil.i(TAG, content + "youyouyou");
        // The comment's url is shareUrl trimmed by Utils.getSubStringBySign at the "userid"
        // marker.
        String url = Utils.getSubStringBySign(shareUrl, "userid");
        map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        map.put("title", share_title);
        map.put("url", url);
        map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
        map.put("item_gid",  contentId);
        // strip the "@name:" reply prefix
        if (!TextUtils.isEmpty(commentName) && content.startsWith(commentName)) {
            content = content.substring(content.indexOf(":") + 1);
        }
        map.put("content", content);
        // secondComment links a reply to its parent comment.
        map.put("parent", secondComment);
        map.put("site", "123");
        Utils.OkhttpPost()
                .url(NetApi.URL_COMMENT)
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        try {
                            // The input is cleared and the keyboard hidden on any response. Only
                            // errcode 1 clears the parent id, reloads the list and posts
                            // CommentSucEvent(1); the count badge is reloaded in either case.
                            et_comment.setText("");
                            et_comment.clearFocus();
                            Utils.hideSoftInput(VideoInfoIJKPlayerActivity.this, et_comment);
                            int code = Utils.getErrcode(s);
                            String errMsg = Utils.getErrMsg(s);

                            showToast(errMsg);
                            if (code == 1) {

                                //清空二级id
                                secondComment = "";
                                onRefresh();
                                isSubmitRefresh = true;
                                //评论数量+1
                                EventBus.getDefault().post(new CommentSucEvent(1));
                            }
                            queryArticalComment(contentId);

                        } catch (Exception e) {
                        }
                    }
                });

    }


    /**
     * Set to true in onDestroy.
     */
    private boolean isDestory = false;
    /**
     * A message with what 0 hides all player UI; it uses player directly, so it assumes the video
     * player exists. onDestroy removes pending messages.
     */
    private Handler bottomBarVisiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            player.hideAllUI();
            bottomBarVisiHandler.removeMessages(0);
            return true;
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent loginEventBean) {
        if ("success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
            LogUtil.e(TAG, "收到点钟成功广播了----login_state" + login_state);
            getRefreshData(contentId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean loginEventBean) {
        if ("login_success".equals(loginEventBean.getMsg()) || "logout_success".equals(loginEventBean.getMsg())) {
            login_state = SharePreUtil.getBoolean(Utils.getContext(), "login_state", false);
        }
    }


    private String getLocalVideoPath(String name) {
        // Builds a path in the root of external storage, e.g. "my_video.mp4" becomes "<external
        // root>/my_video.mp4".
        return Environment.getExternalStorageDirectory().getPath() + File.separator + name;
    }

    /**
     * Item like count from the last status query.
     */
    private int zanCount;

    @Override
    protected void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        wakeLock.release();
        if (player != null)
            player.pausePlay();

        if (player != null && !audio.equals("1")) {
            MediaUtils.muteAudioFocus(mContext, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();

        if (player != null && !audio.equals("1")) {
            player.onResume();
            MediaUtils.muteAudioFocus(mContext, true);
        }
        if ((session == null || session.isEmpty()) && SharePreUtil.getString(mContext, "session_id", "") != null && !SharePreUtil.getString(mContext, "session_id", "").isEmpty()) {
            session = SharePreUtil.getString(mContext, "session_id", "");
            getRefreshData(contentId);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In video mode the player is paused and destroyed and audio focus is changed; the check
        // below then calls onDestroy on the player a second time.
        if (player != null && !audio.equals("1")) {
            player.onPause();
            player.onDestroy();
            MediaUtils.muteAudioFocus(mContext, false);

        }
        if (player != null) {
            player.onDestroy();
        }
        isDestory = true;
        if (bottomBarVisiHandler != null) {
            bottomBarVisiHandler.removeMessages(0);
        }
        if (et_comment != null) {
            et_comment.clearFocus();
        }
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterActivity(this);

        AudioPlayer.get().removeOnPlayEventListener(this);
        if (audio.equals("1")) {
            if (music != null) {
                CustomNotifier.get().backCheck(music.getTitle());
            }
            if (MyApplication.isNotifiFirstPlay == true) {
                MyApplication.floatBallView.setVisibility(View.VISIBLE);
                MyApplication.isFloatShow = true;
                // Loaded for the application: Glide refuses a load for this screen, destroyed by now.
                ImageUtils.GildeWithNoCache2(getApplicationContext(), photo, MyApplication.riv_float);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FloatUtil.showFloatView(MyApplication.floatBallView, Gravity.TOP | Gravity.LEFT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, new Point(0, (int) Utils.getScreenHeight(this)), null, true);
                } else {
                    FloatUtil.showFloatView(MyApplication.floatBallView, Gravity.TOP | Gravity.LEFT, WindowManager.LayoutParams.TYPE_TOAST, new Point(0, (int) Utils.getScreenHeight(this)), null, true);
                }

                MyApplication.isNotifiFirstPlay = false;
            }
        } else {
            // In video mode, if a background audio ball was showing, it is made visible again and
            // the notification shows play, then switches to pause 150 ms later on the main thread.
            if (MyApplication.isFloatShow) {
                if (MyApplication.playMode != -1) {
                    MyApplication.floatBallView.setVisibility(View.VISIBLE);
                    CustomNotifier.get().showPlay(null, null, MyApplication.playMode);
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CustomNotifier.get().showPause(null, null, MyApplication.playMode);
                        }
                    }, 150);
                }
            }

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        if (player != null && player.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }


    @Override
    protected void onStop() {
        LogUtil.e(TAG, "onStop");
        super.onStop();
        if (player != null) {
            player.pausePlay();
        }

    }

    @Override
    protected void onRestart() {
        LogUtil.e(TAG, "onRestart");
        super.onRestart();

    }


    public void getRelativeData() {
        // Loads related news for contentId. A status other than 1 or an empty result hides the
        // section and shows divider2, but the adapter is still set with that result.
        Utils.OkhttpGet()
                .url(NetApi.RELATIVE_NEWS)
                .addParams("contentid", contentId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(response, RecyclerViewMoreBean.class);

                            if (recyclerViewMoreBean.status != 1 || recyclerViewMoreBean.getResult() == null || recyclerViewMoreBean.getResult().size() <= 0) {
                                divider2.setVisibility(View.VISIBLE);
                                ll_relative.setVisibility(View.GONE);
                                rv_relative.setVisibility(View.GONE);
                            }
                            newsAdapter = new NewsAdapterRelative(recyclerViewMoreBean.getResult(), mContext, true);

                            rv_relative.setAdapter(newsAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ll_relative.setVisibility(View.GONE);
                            rv_relative.setVisibility(View.GONE);
                        }
                    }


                });
    }


    /**
     * Parsed summary; the summary view is shown only when it is non-empty.
     */
    private String video_summary;
    TextView tv_video_summary;
    /**
     * "1" marks an audio item. It is "" until the detail is parsed, and the lifecycle methods use
     * it to choose between video and audio handling.
     */
    private String audio = "";
    /**
     * Artist name for the Music entry; the code shown never changes it from "".
     */
    private String autor = "";
    /**
     * Track built in audio mode; onDestroy passes its title to the notifier.
     */
    private Music music;

    @Override
    public void onChange(Music music) {
        LogUtil.e(TAG,"onChange");
        if (music!=null){
            SharePreUtil.saveString(mContext,"playing_music_id", "" + music.getAlbumId());
        }

    }

    @Override
    public void onPlayerStart() {
        // Selected plus the resume icon mark the playing state; onPlayerPause sets the opposite
        // pair.
        iv_player_start.setSelected(true);
        iv_player_start.setImageResource(R.drawable.ic_audio_player_resume);

    }

    @Override
    public void onPlayerPause() {
        iv_player_start.setSelected(false);
        iv_player_start.setImageResource(R.drawable.ic_audio_player);

    }

    private boolean isDraggingProgress;

    @Override
    public void onPublish(long progress, long duration) {
        if (!isDraggingProgress) {
            sbVolume.setProgress((int) (progress * 100 / duration));
        }
        if (Math.abs(progress - mLastProgress) >= 1000) {
            tvCurrentTime.setText(formatTime(progress));
            tvTotalTime.setText(formatTime(duration));
            mLastProgress = progress;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        sbVolume.setSecondaryProgress(percent);
    }


    @Override
    protected void onServiceBound() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("更新的进度是多少", "progress" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbVolume) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (seekBar == sbVolume) {
            // On release, the percentage becomes a position using long arithmetic, e.g. 25% of
            // 120000 seeks to 30000. If nothing is playing or paused, the bar snaps back to 0.
            isDraggingProgress = false;
            if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing()) {
                long progress = seekBar.getProgress();
                long duration = AudioPlayer.get().getMaxAudioposition();
                AudioPlayer.get().seekTo((int) (progress * duration / 100));
            } else {
                seekBar.setProgress(0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    private String formatTime(long time) {
        // Formats the position with the "mm:ss" pattern for the current and total time labels.
        return SystemUtils.formatTime("mm:ss", time);
    }

    @Override
    public void initData() {

    }

    /**
     * Binding callback: it extracts PlayService from the binder and calls onServiceBound; a
     * disconnect is only logged.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = ((PlayService.PlayBinder) service).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(getClass().getSimpleName(), "service disconnected");
        }
    }
}
