/*
 * Shows one short video as a page of a vertical pager, with its like, follow, share and comment
 * controls. init reads the community item from the arguments, fills the views from it and from
 * flags cached per content id in SharePreUtil, then builds a ShortPlayerView that autoplays only
 * when the two argument indices match. Pages coordinate through EventBus: a ListIjkEvent tells
 * every page which index is current, and swipes inside the player post next or last events for the
 * host. The fields isPlay and currentPosition are shared by the lifecycle callbacks, the event
 * handler and the tap handler, so a pause stores the position and a resume seeks back to it. Like,
 * follow and comment requests treat errcode 1 as success, and a message containing "取消" as the
 * toggle being switched off.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnGPRSPlayListener;
import com.dou361.ijkplayer.listener.OnPlayTryAgainListenerListener;
import com.dou361.ijkplayer.listener.OnShowMyselfThumbnailListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.shortVideo.ShortPlayerView;
import com.dou361.ijkplayer.utils.NetworkUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.ShortPhotoListAdapter;
import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.TopicUserInfoBean;
import tide.juyun.com.bean.event.ComunityCommentSucEvent;
import tide.juyun.com.bean.event.FocusFriendRigEvent;
import tide.juyun.com.bean.event.ListIjkEvent;
import tide.juyun.com.bean.event.VideoScrollLastEvent;
import tide.juyun.com.bean.event.VideoScrollNextEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.view.CommentDialog;
import tide.juyun.com.ui.view.CommentPuPopCommNoBG;
import tide.juyun.com.ui.view.VerticalViewPager;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.MediaUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Page fragment created through getInstance, whose arguments bundle must hold the bean and both
 * indices before init runs.
 */
public class ShortVideoIJKPlayerFragment extends BaseFragment {

    RecyclerView rv_photos;

    private CommunityListItemBean shortResult;

    /**
     * True while this page counts as playing; onResume and the tap toggle read it to choose
     * between resuming and pausing.
     */
    boolean isPlay = false;

    private String video_url;

    /**
     * Playback position saved whenever the player is paused, and passed to seekTo when playback
     * resumes.
     */
    private int currentPosition;

    View headRootView, click_video;

    private String commentContent;

    /**
     * Index read from the "pos" argument, -1 if absent; initVideo compares it with position to
     * decide whether to autoplay.
     */
    private int pos;

    private ShortPlayerView player;

    ShareUtils shareUtils;

    RoundedImageView riv_usericon;
    ImageView iv_add;
    private String share_content, share_image, shareUrl, share_title;

    /**
     * Both are set to the item's content id once init reads the bean; itemid drives the comment
     * list and submission, contentId the like and uploader lookups.
     */
    private String itemid = "", contentId = " "; // 评论id, 视频id
    TextView tv_summary, tv_comment_count;

    TextView tv_zan_count, tv_zan_top;
    /**
     * Numeric copy of the like count, parsed once in init and then changed by one after each like
     * or unlike response before being written back to the bean as a string.
     */
    private int zancount = 0;
    private VerticalViewPager vertical_viewpager;
    private boolean isRemove = false;
    private CommentPuPopCommNoBG commentPublishPop;
    private ShortPhotoListAdapter shortPhotoListAdapter;
    private String photo = "";
    private CommentDialog commentDialog;
    private boolean isReStart = false;
    float y = 0;
    /**
     * Index of the current user's avatar in the like list, found before a like request and used to
     * remove that entry when the response reports an unlike; -1 means nothing is removed.
     */
    private int mZanPosition = -1;
    /**
     * Uploader's user id, filled only when the getTopicUserInfo response arrives, so it is still
     * null if the follow button is tapped before then.
     */
    private String bewatchuserid;

    /**
     * Index read from the "position" argument, -1 if absent; matched against the index carried by
     * each ListIjkEvent.
     */
    private int position;

    /**
     * Passed to every platform share; only failure and cancellation show a toast, start and
     * success are silent.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消");
        }
    };

    /**
     * Packs the bean and both indices into the arguments bundle, which init later reads back with
     * the same keys.
     */
    public static ShortVideoIJKPlayerFragment getInstance(CommunityListItemBean bean, int position, int pos) {

        ShortVideoIJKPlayerFragment playerFragment = new ShortVideoIJKPlayerFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("SHORT_BEAN", bean);

        bundle.putInt("position", position);
        bundle.putInt("pos", pos);

        playerFragment.setArguments(bundle);

        return playerFragment;
    }

    @Override
    public void init() {
        // When a background play mode is set, hides the floating ball and puts the notifier in its
        // paused state; onDestroy shows them again when isFloatShow is set.
        if (MyApplication.playMode != -1) {
            MyApplication.floatBallView.setVisibility(View.GONE);
            CustomNotifier.get().showPause(null, null, 1);
        }

        // Subscribes this page to ListIjkEvent; the matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);

        //设置顶部状态栏
        setStatusBar();
        // initView and initListener both dereference commentDialog, so they rely on this
        // assignment having already run.
        commentDialog = new CommentDialog(getActivity());
        shortPhotoListAdapter = new ShortPhotoListAdapter();

        shareUtils = new ShareUtils(mContext);

        // Clears the decor padding, forces MATCH_PARENT width and a minimum width equal to the
        // screen width, so the comment dialog spans the whole width.
        Window dialogWindow = commentDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

        // If the bean is missing, the whole block below is skipped and every derived field keeps
        // its default, including a null video_url for the player.
        shortResult = (CommunityListItemBean) getArguments().getSerializable("SHORT_BEAN");

        pos = getArguments().getInt("pos", -1);
        position = getArguments().getInt("position", -1);

        if (shortResult != null) {
            //分享需要
            itemid = shortResult.getContentid();
            share_content = shortResult.getContent();
            share_image = shortResult.getPhoto();
            shareUrl = shortResult.getShareurl();
            share_title = shortResult.getTitle();

            contentId = shortResult.getContentid();

            //是否点赞
            if (!SharePreUtil.getBooleanZan(mContext, shortResult.getContentid(), false)) {
                shortResult.setCanzan(0);
            } else {
                shortResult.setCanzan(1);
            }

            // Hides the follow button when the logged-in user id equals the video's user id, since
            // a user cannot follow their own video.
            if (SharePreUtil.getString(mContext, "userid", "").equals(shortResult.getUserid())) {
                iv_add.setVisibility(View.GONE);
            } else {
                iv_add.setVisibility(View.VISIBLE);
            }

            // The follow state is also cached under the content id, and it picks between the plain
            // and the highlighted follow icon.
            if (!SharePreUtil.getBooleanWatch(mContext, shortResult.getContentid(), false)) {
                shortResult.setHaswatch(0);
                iv_add.setImageResource(R.drawable.ic_short_add);
            } else {
                shortResult.setHaswatch(1);
                iv_add.setImageResource(R.drawable.ic_short_add_click);
            }

            photo = shortResult.getPhoto();

            // canzan 0 shows the outline mipmap icon; any other value shows the filled drawable.
            tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(shortResult.getCanzan() == 0 ? R.mipmap.ic_short_zan : R.drawable.ic_short_zan_click), null, null);
            tv_zan_count.setText(shortResult.getZancount() + "");

            // The count arrives as a string, so non-numeric or null text falls back to 0; for
            // example "12" gives 12 and "" gives 0, and later increments start from that value.
            try {
                zancount = Integer.parseInt(shortResult.getZancount());
            } catch (Exception e) {
                zancount = 0;
            }

            tv_summary.setText(shortResult.getContent());
            // Lets a long summary scroll inside its own TextView instead of growing the layout.
            tv_summary.setMovementMethod(ScrollingMovementMethod.getInstance());

            commentDialog.setListData(itemid);
            tv_comment_count.setText(shortResult.getCommentcount() + "");

            video_url = shortResult.getVideourl();

            Utils.loadingImageUserIcon(riv_usericon, shortResult.getAvatar());

        }

        // Must run after video_url and photo are set, because setPlaySource and both thumbnail
        // listeners read them.
        initVideo();

        //获取当前视频用户的userid 用于关注好友

        getTopicUserInfo();


    }


    @Override
    public void initView() {
        commentDialog.setDismissListener(new CommentDialog.DismissListener() {
            @Override
            public void setClick() {
            }
        });
    }

    /**
     * The pager may call this before init has built the player, hence the null check; isPlay is
     * left unchanged here and is set by the ListIjkEvent handler instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (player == null) {
            return;
        }

        if (isVisibleToUser) {
            player.startPlay();
            //滑动自动开始播放
        } else {
            //停止播放
            player.onPause();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        commentDialog.setOnItemClickListener(new CommentDialog.ItemClickListener() {
            @Override
            public void OnItemClick(String content) {
                commentContent = content;
                //保存刷新留言
                submitComment();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_shortvideo_ijk;
    }


    public void setViewPager(VerticalViewPager vertical_viewpager) {

        this.vertical_viewpager = vertical_viewpager;

    }

    /**
     * Every registered page receives each event: the page whose position matches starts playing,
     * and every other page stores its position and pauses. For example, an event carrying 3 starts
     * page 3, while pages 2 and 4 save their positions and stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListIjkEvent listEvent) {

        if (position == listEvent.getPos()) {

            // For index 0 or a missing player, initVideo runs first; it returns at once when the
            // player already exists, and it may itself call startPlay when pos equals position, so
            // startPlay can run twice here.
            if (player != null && listEvent.getPos() != 0) {

                player.startPlay();
                isPlay = true;

            } else {
                initVideo();
                isPlay = true;
                player.startPlay();

            }
        } else {

            if (player != null) {
                currentPosition = player.getCurrentPosition();//记录当前播放信息
                player.onPause();//视频播放停止
                isRemove = true;
            }
            isPlay = false;

        }

    }

    /**
     * Opens the login screen when the user is not logged in; otherwise asks the server to toggle
     * following the uploader, and the reply text tells which way it went.
     */
    private void focusFriend() {
        if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
            startActivity(new Intent(mContext, LoginNewActivity.class));
            return;
        }
        if (TextUtils.isEmpty(bewatchuserid)) {
            getTopicUserInfo();
            return;
        }
        String url = NetApi.TOPIC_FREIEND_WATCH;
        Utils.OkhttpGet()
                .url(url)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("bewatchuserid", bewatchuserid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        //网络异常
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        // The server message is shown whether or not the request succeeded.
                        final int errcode = Utils.getErrcode(response);
                        final String errMsg = Utils.getErrMsg(response);
                        showToast(errMsg);
                        if (errcode == 1) {
                            //关注好友成功
                            EventBus.getDefault().post(new FocusFriendRigEvent(1));

                            //需要保存一个缓存说明是关注的状态
                            if (errMsg.contains("取消")) {
                                iv_add.setSelected(false);
                                iv_add.setImageResource(R.drawable.ic_short_add);
                                SharePreUtil.saveBooleanWatch(mContext, shortResult.getContentid(), false);
                            } else {
                                iv_add.setSelected(true);
                                iv_add.setImageResource(R.drawable.ic_short_add_click);
                                SharePreUtil.saveBooleanWatch(mContext, shortResult.getContentid(), true);
                            }
                        }
                    }
                });
    }

    /**
     * Looks up the video's uploader by contentId; a status of 500 shows the message and closes the
     * hosting activity, and otherwise stores the uploader id for focusFriend.
     */
    public void getTopicUserInfo() {

        String url = NetApi.TOPIC_USER_INFO;
        Utils.OkhttpGet()
                .url(url)
                .addParams("contentid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String response) {

                        TopicUserInfoBean result = Utils.fromJson(response, TopicUserInfoBean.class);

                        if (result != null && result.status == 500) {
                            //失败
                            showToast(result.message);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            return;
                        }

                        if (result != null && result.result != null) {

                            bewatchuserid = result.result.getUserid();

                        }
                    }
                });
    }

    /**
     * Resumes and seeks only when this page was playing; the audio focus call always runs and
     * pairs with the mute call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (player != null && isPlay) {
            player.onResume();
            player.seekTo(currentPosition);
        }

        MediaUtils.muteAudioFocus(mContext, false);

    }

    /**
     * Dispatches taps by view id; the share-count view falls through to the iv_share case, and an
     * empty or null shareUrl stops the share before doShare runs.
     */
    public void setClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zan_count:

                doDianZan(contentId, contentId, shortResult);

                break;

            case R.id.tv_share_count:    //分享

            case com.chad.librarywl.R.id.iv_share:

                if (shareUrl == null || shareUrl.isEmpty()) {
                    showToast("分享连接为空");
                    return;
                }

                doShare();

                break;

            case R.id.tv_comment:

                doComment(commentContent);

                break;

            case R.id.tv_comment_count:

                // Reloads the comment list for this item every time the dialog is opened, and sets
                // the window to full screen before show.
                commentDialog.setListData(itemid);

                commentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);//dialog全屏化，在style的布局中默认是中间位置的，这个是全屏
                commentDialog.show();
                break;

            case R.id.iv_add:   //关注对方
                focusFriend();
                break;

            // Toggles playback: pausing stores the position after pausing, and resuming seeks back
            // to it, which keeps currentPosition consistent with onResume.
            case R.id.click_video2: {

                if (player != null) {
                    if (isPlay) {
                        player.onPause();
                        currentPosition = player.getCurrentPosition();
                        isPlay = false;

                    } else {
                        player.onResume();
                        player.seekTo(currentPosition);
                        isPlay = true;
                    }
                }
            }
            break;
            case R.id.iv_back: {

                getActivity().finish();
                break;
            }
        }
    }

    /**
     * Saves the position before pausing so onResume can seek back to it, and mutes audio focus
     * while the page is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (player != null) {
            currentPosition = player.getCurrentPosition();
            player.onPause();
        }

        MediaUtils.muteAudioFocus(mContext, true);
    }

    /**
     * Releases the player, puts back the floating ball and notifier when a float is active, and
     * unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }

        if (MyApplication.isFloatShow) {
            MyApplication.floatBallView.setVisibility(View.VISIBLE);
            // The notifier is first put in play state and, after a 150 ms delay on the main
            // looper, in pause state; the delayed task touches only CustomNotifier, not the
            // fragment.
            CustomNotifier.get().showPlay(null, null, MyApplication.playMode);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomNotifier.get().showPause(null, null, MyApplication.playMode);
                }
            }, 150);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the player only once; every later call, including the one from the event handler,
     * returns without doing anything while player is non-null.
     */
    public void initVideo() {
        if (player == null) {
            // The anonymous subclass flips the progress and duration layout with the screen
            // orientation: orientation 1 hides the stream control and chooses layout 0, and any
            // other orientation shows it and chooses layout 1.
            player = new ShortPlayerView(getActivity(), headRootView) {
                @Override
                public ShortPlayerView toggleProcessDurationOrientation() {
                    hideSteam(getScreenOrientation() == 1);
                    return setProcessDurationOrientation(getScreenOrientation() == 1 ? 0 : 1);
                }

                @Override
                public ShortPlayerView setPlaySource(List<VideoijkBean> lists) {
                    return super.setPlaySource(lists);
                }

            }.setTitle("")
                    .setProcessDurationOrientation(0)
                    .setScaleType(1)
                    .forbidTouch(false)
                    .hideSteam(true)
                    .hideCenterPlayer(true)
                    .setIsVideoFirstPlay(SharePreUtil.getBoolean(mContext, "is_video_first_play", true))
                    .showThumbnail(new OnShowThumbnailListener() {
                        @Override
                        public void onShowThumbnail(ImageView ivThumbnail) {
                            Utils.loadingImageNoCache(ivThumbnail, photo);
                        }
                    })
                    .showMyselfThum(new OnShowMyselfThumbnailListener() {
                        @Override
                        public void onShowMyselfThumbnail(ImageView ivMyselffThum) {
                            Utils.loadingImageNoCache(ivMyselffThum, photo);
                        }
                    })
                    .setPlaySource(Utils.checkUrl(video_url))
                    .setChargeTie(false, 60 * 24 * 60 * 60)
                    .setOnPlayTryAgain(new OnPlayTryAgainListenerListener() {
                        @Override
                        public void tryAgain(boolean isPlaying) {
                            initVideo();
                        }
                    })
                    .setOnGPRSPlayListener(new OnGPRSPlayListener() {
                        @Override
                        public void gprsPlay(boolean netplay) {
                            SharePreUtil.saveBoolean(mContext, "is_video_first_play", false);
                        }
                    });

            // The bottom bar is made visible for any network type other than 0.
            if (NetworkUtils.getNetworkType(mContext) != 0) {
                player.setPlayerBottomBarVisi(true);
            }

            // Autoplays only when both argument indices match; every other page waits for a
            // ListIjkEvent or a visibility change.
            if (pos == position) {
                isPlay = true;
                player.startPlay();
            } else {
                isPlay = false;
            }

            Log.d("possdas", "--:" + pos);

            // Swipes detected inside the player are forwarded through EventBus so the page host
            // can move the pager.
            player.setOnScrollListenr(new ShortPlayerView.OnScrollListener() {
                @Override
                public void onPageNext() {
                    EventBus.getDefault().post(new VideoScrollNextEvent());
                }

                @Override
                public void onPageLast() {
                    EventBus.getDefault().post(new VideoScrollLastEvent());
                }
            });

            // These settings run after the builder chain, so forbidTouch(true) here takes the
            // place of the forbidTouch(false) set earlier.
            player.setMyselffThumImageVisi(false);
            player.hideControlPanl(true);
            player.forbidTouch(true);
            player.setNetWorkTypeTie(false);   //移动网络播放 是否提示
        }
    }

    /**
     * Three-second countdown that rewrites the TextView once per second with the number and the
     * suffix s. Because the expression is evaluated left to right, a tick at 2999 ms gives 2 + 1 =
     * 3 and then "3" + s; onFinish always writes "1" + s.
     */
    private void setCustDownTime(final String s, final TextView mTv) {
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) { //3000表示倒计时三秒，1000表示每执行一次的时间间隔
                //textView中显示还剩下多少秒
                mTv.setText(millisUntilFinished / 1000 + 1 + s);
                //不加1会从2开始，与现实不符
            }

            @Override
            public void onFinish() {
                mTv.setText("1" + s);

            }
        }.start();// 开始倒计时
    }

    /**
     * 设置顶部透明栏
     */
    public void setStatusBar() {
        // On API 21 and above, content is laid out under a transparent status bar; on API 19 and
        // 20, the translucent status flag is ORed into the window attributes instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        Utils.setStatusTextColor(false, getActivity());
    }

    /**
     * Toggles the like for the item: it does nothing when either id is empty, and opens the login
     * screen when the user is not logged in. The reply text decides the new state, and both the
     * count, the avatar list and the per-content cache are updated locally to match.
     */
    private void doDianZan(final String globalid, final String id, final CommunityListItemBean bean) {
        if (TextUtils.isEmpty(globalid) || TextUtils.isEmpty(id)) {
            return;
        }

        if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
            startActivity(new Intent(mContext, LoginNewActivity.class));
            return;
        }

        //查找自己在点赞列表中的位置
        if (bean.getZanlist() != null && bean.getZanlist().size() > 0 && bean.getCanzan() == 1) {

            // Compares every avatar with the cached user avatar, so the last match wins; this runs
            // only when the item is already marked as liked.
            for (int i = 0; i < bean.getZanlist().size(); i++) {
                if (((FavorBean2) bean.getZanlist().get(i)).getAvatar().equals(SharePreUtil.getString(mContext, "avatar", ""))) {
                    mZanPosition = i;
                }
            }
        }

        String url = NetApi.TOPIC_ZAN;
        Utils.OkhttpGet()
                .url(url)
                .addParams("id", globalid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", " "))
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
                        final int errcode = Utils.getErrcode(response);
                        final String errMsg = Utils.getErrMsg(response);

                        if (errcode == 1) {

                            if (!errMsg.contains("取消")) {
                                bean.setCanzan(1);
                                zancount++;

                                bean.setZancount("" + zancount);

                                // Keeps the preview list at seven avatars: with seven entries the
                                // one at index 0 is removed, then the user's avatar is inserted at
                                // index 0, so the size stays 7.
                                if (bean.getZanlist() != null && bean.getZanlist().size() == 7) {
                                    bean.getZanlist().remove(0);
                                }

                                if (bean.getZanlist() != null) {
                                    bean.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                                }
                                SharePreUtil.saveBooleanZan(mContext, shortResult.getContentid(), true);
                                tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_short_zan_click), null, null);
                                tv_zan_count.setText(bean.getZancount());

                            } else {

                                bean.setCanzan(0);
                                zancount--;

                                bean.setZancount("" + zancount);
                                //需要删除自己在上面
                                if (mZanPosition != -1) {
                                    bean.getZanlist().remove(mZanPosition);
                                }

                                SharePreUtil.saveBooleanZan(mContext, shortResult.getContentid(), false);

                                tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_short_zan), null, null);
                                tv_zan_count.setText(bean.getZancount());

                            }

                            // In every shown call the bean is shortResult, so this refreshes the
                            // avatar adapter with the list just changed and shows the updated
                            // count.
                            if (shortResult.getZanlist() != null && shortResult.getZanlist().size() > 0) {
                                shortPhotoListAdapter.setNewData(shortResult.getZanlist()); //更新图标 集合
                                tv_zan_count.setText(shortResult.getZancount() + "");
                            }

                        }
                    }
                });
    }

    private void doShare() {

        // A share URL that does not contain "http" is treated as relative and prefixed with the
        // home URL.
        shareUtils.setParams(share_title, share_content, share_image, shareUrl.contains("http") ? shareUrl : NetApi.getHomeURL() + shareUrl);

        shareUtils.shareWindow();

        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA handle, String source, String title, String content, String url) {

                // Choosing the MORE platform does not share; it runs the like toggle instead.
                if (handle == SHARE_MEDIA.MORE) {

                    //执向点赞操作 根据全局id and id
                    doDianZan(contentId, contentId, shortResult);
                    return;
                }

                ShareUtilsNew.onShare(handle, mContext, source, title, content, url, umShareListener);
            }
        });
    }


    /**
     * Opens the comment popup prefilled with the last unsent text; only item position 0, which is
     * publish, submits.
     */
    private void doComment(String commentName) {
        commentPublishPop = new CommentPuPopCommNoBG(getContext(), commentName, 0);

        commentPublishPop.showWindow();
        commentPublishPop.setOnItemClickListener(new CommentPuPopCommNoBG.ItemClickListener() {
            @Override
            public void OnItemClick(int position, String content) {
                if (position == 0) { //发表评论
                    commentContent = content;
                    //保存刷新留言
                    submitComment();
                }
            }
        });
    }

    /**
     * Whitespace-only text is rejected before the login check. Without login, the user is sent to
     * the login screen; otherwise the comment is posted, and on success the text is cleared, a
     * success event is posted and the dialog list is refreshed.
     */
    private void submitComment() {
        //登录+发表评论
        if (commentContent.trim().equals("")) {
            Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(mContext, LoginNewActivity.class));
        } else {

            HashMap<String, Object> params = new HashMap<>();
            String url = NetApi.TOPIC_COMMENT;
            String urlPath = Utils.getSubStringBySign(shareUrl, "userid");
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("title", share_title);
            params.put("url", urlPath);
            params.put("itemid", itemid);   //大fragment的id
            params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
            params.put("username", SharePreUtil.getString(mContext, "username", ""));
            params.put("item_gid", itemid);
            params.put("content", commentContent);
            params.put("site", "123");

            Utils.OkhttpPost()
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            //网络异常
                            showToast("评论失败");
                        }

                        @Override
                        public void onResponse(Call call, String response) {

                            final int errcode = Utils.getErrcode(response);
                            final String errMsg = Utils.getErrMsg(response);

                            showToast(errMsg);

                            if (errcode == 1) {
                                commentContent = "";

                                //保存评论成功
                                EventBus.getDefault().post(new ComunityCommentSucEvent(1));

                                if (commentDialog != null) {
                                    commentDialog.onRefresh();
                                }

                            }

                        }
                    });
        }
        // Runs on both the login and the posting paths, but not after the empty-text return above.
        Utils.toggleSoftInput(mContext);
    }

}
