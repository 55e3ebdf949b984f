/*
 * Plays one short video, passed in as a serialized CommunityListItemBean under the "SHORT_BEAN"
 * intent extra, and lets the user like it, follow its author, comment and share. init copies the
 * bean into the share, id and count fields and restores the liked and followed flags from
 * SharePreUtil. It then builds the ShortPlayerView and asks the server for the author's user id.
 * setClick sends each button to focusFriend, doDianZan, doComment, doShare or the comment dialog.
 * Each of these sends one request through Utils.OkhttpGet or OkhttpPost and updates views and
 * local flags in its callback. Comment text travels through the commentContent field, which both
 * comment entry points fill before calling submitComment.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnControlPanelVisibilityChangeListener;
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

import tide.juyun.com.adapter.ShortPhotoListAdapter;
import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.TopicUserInfoBean;
import tide.juyun.com.bean.event.ComunityCommentSucEvent;
import tide.juyun.com.bean.event.FocusFriendRigEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.CommentDialog;
import tide.juyun.com.ui.view.CommentPuPopCommNoBG2;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class ShortVideoIjkPlayerActivity extends BaseActivity {

    TextView tv_summary;
    TextView tv_comment_count;
    TextView tv_zan_count;
    TextView tv_zan_top;
    TextView tv_comment;
    RoundedImageView riv_usericon;
    ImageView iv_add;
    RecyclerView rv_photos;
    ShareUtils shareUtils;
    private ShortPhotoListAdapter shortPhotoListAdapter;
    View headRootView;
    private ShortPlayerView player;
    /**
     * Tracks whether the video is playing, for the click_video2 toggle. initVideo sets it true
     * once playback starts, and setClick flips it.
     */
    boolean isPlay = false;
    /**
     * Playback position saved on pause, either in setClick or in onPause. The toggle seeks back to
     * it when it resumes playback.
     */
    private int currentPosition;
    private CommunityListItemBean shortResult;
    /**
     * Author's user id. It is filled only from the getTopicUserInfo response, and focusFriend
     * sends it as the account to follow or unfollow.
     */
    private String bewatchuserid;
    private String itemid="";
    private String shareUrl;
    private String share_content;
    private String share_image;
    private String share_title;
    private String video_url;
    private CommentPuPopCommNoBG2 commentPublishPop;
    /**
     * Text of the comment being submitted. The comment dialog, the publish popup and submitComment
     * all share it, and it is cleared after a successful post.
     */
    private String commentContent;
    /**
     * Content id used for the user-info request and the like request. It is replaced by the bean's
     * content id when the intent carries a bean.
     */
    private String contentId = " ";
    private CommentDialog commentDialog;
    /**
     * Local like count. It is parsed once from the bean and stepped by one on each like or unlike
     * response, so the bean's count string can be rewritten from it.
     */
    private int zancount=0;
    /**
     * Index of the current user's avatar in the bean's like list, found before a like request. -1
     * means no index has been found.
     */
    private int mZanPosition = -1;


    @Override
    public void init() {
        // When a background play mode other than -1 is active, the floating ball is hidden and the
        // notifier switches to its pause display with mode 1 while this video plays.
        if (MyApplication.playMode != -1) {
            MyApplication.floatBallView.setVisibility(View.GONE);
            CustomNotifier.get().showPause(null, null, 1);
        }
        setStatusBar();
        commentDialog=new CommentDialog(this);
        shortPhotoListAdapter = new ShortPhotoListAdapter();
        shareUtils = new ShareUtils(this);
        // The comment dialog window gets no decor padding, no horizontal margin and a minimum
        // width of the full screen, so the comment list spans edge to edge.
        Window dialogWindow = commentDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width =WindowManager.LayoutParams.FILL_PARENT;
        lp.horizontalMargin=0;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        Intent intent = getIntent();
        CommunityListItemBean result2 = (CommunityListItemBean) intent.getSerializableExtra("SHORT_BEAN");
        this.shortResult = result2;
        // Without the extra, the share fields, counts and ids keep their defaults, and initVideo
        // is still called with a null video_url.
        if (result2 != null) {
            itemid = shortResult.getContentid();
            share_content = shortResult.getContent();
            share_image = shortResult.getPhoto();
            shareUrl = shortResult.getShareurl();
            share_title = shortResult.getTitle();
            contentId = shortResult.getContentid();
            // The liked state is read from SharePreUtil per content id, not from the server.
            // canzan 1 means liked and 0 means not liked, and it picks the like icon below.
            if (!SharePreUtil.getBooleanZan(ShortVideoIjkPlayerActivity.this, shortResult.getContentid(), false)) {
                shortResult.setCanzan(0);
            } else {
                shortResult.setCanzan(1);
            }
            // The follow button is hidden when the stored user id equals the author's user id, and
            // shown otherwise.
            if(SharePreUtil.getString(mContext,"userid","").equals(shortResult.getUserid())){
                iv_add.setVisibility(View.GONE);
            }else {
                iv_add.setVisibility(View.VISIBLE);
            }
            // The followed state is also cached per content id, not per author. It picks the icon:
            // ic_short_add when not followed, ic_short_add_click when followed.
            if (!SharePreUtil.getBooleanWatch(ShortVideoIjkPlayerActivity.this, shortResult.getContentid(), false)) {
                shortResult.setHaswatch(0);
                iv_add.setImageResource(R.drawable.ic_short_add);
            } else {
                shortResult.setHaswatch(1);
                iv_add.setImageResource(R.drawable.ic_short_add_click);
            }

            tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(shortResult.getCanzan() == 0 ? R.mipmap.ic_short_zan : R.drawable.ic_short_zan_click), null, null);
            tv_zan_count.setText(shortResult.getZancount() + "");
            // A count string that cannot be parsed, such as null, falls back to 0. A count of "12"
            // gives zancount 12.
            try {
                zancount=Integer.parseInt(shortResult.getZancount());
            } catch (Exception e) {
                zancount=0;
            }
            tv_summary.setText(shortResult.getContent());
            // ScrollingMovementMethod lets a long summary scroll inside the TextView instead of
            // being cut off.
            tv_summary.setMovementMethod(ScrollingMovementMethod.getInstance());

            // The dialog is given the item id now, so its comment list belongs to this content.
            commentDialog.setListData(itemid);
            tv_comment_count.setText(shortResult.getCommentcount() + "");
            video_url = shortResult.getVideourl();
            Utils.loadingImageUserIcon(riv_usericon, shortResult.getAvatar());
        }
        // The player is built before the user-info request is sent. That request only fills
        // bewatchuserid, or closes the screen on status 500.
        initVideo();
        getTopicUserInfo();
    }

    @Override
    public void initView() {
        // Assumes init has already created commentDialog, otherwise this call fails. The dismiss
        // callback does nothing.
        commentDialog.setDismissListener(new CommentDialog.DismissListener() {
            @Override
            public void setClick() {

            }
        });
        // The "whole_allowcomment" setting defaults to "0", and "0" enables commenting. Any other
        // value hides the comment input (INVISIBLE keeps its space in the layout) and disables the
        // count view that opens the dialog.
        if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment_count.setEnabled(true);
        } else {
            tv_comment.setVisibility(View.INVISIBLE);
            tv_comment_count.setEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
        // If the floating ball was showing, it is made visible again on leaving. The notifier is
        // set to its play display at once, then to its pause display 150 ms later on the main
        // looper, both with the saved play mode.
        if(MyApplication.isFloatShow){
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




    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Text sent from the comment dialog goes through commentContent into submitComment, the
        // same path the publish popup in doComment uses.
        commentDialog.setOnItemClickListener(new CommentDialog.ItemClickListener() {
            @Override
            public void OnItemClick(String content) {
                commentContent=content;
                submitComment();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_shortvideo_ijk;
    }

    /**
     * Toggles following the author. Logged-out users are sent to LoginNewActivity; otherwise one
     * request goes out with the session and bewatchuserid, and the server reply decides the
     * direction. While the author is still unknown, the tap asks for the author again instead.
     */
    private void focusFriend() {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            if (TextUtils.isEmpty(bewatchuserid)) {
                getTopicUserInfo();
                return;
            }
            Utils.OkhttpGet()
                    .url(NetApi.TOPIC_FREIEND_WATCH)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                    .addParams("bewatchuserid", bewatchuserid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(Call call, String response) {
                            int errCode = Utils.getErrcode(response);
                            String errMsg = Utils.getErrMsg(response);
                            showToast(errMsg);
                            // On errCode 1 a FocusFriendRigEvent is posted. A message containing
                            // "取消" (cancel) is read as an unfollow, and any other success message
                            // as a follow. The icon, the selected state and the cached flag for
                            // this content id are updated to match.
                            if (errCode == 1) {
                                EventBus.getDefault().post(new FocusFriendRigEvent(1));
                                if (errMsg.contains("取消")) {
                                    iv_add.setSelected(false);
                                    iv_add.setImageResource(R.drawable.ic_short_add);
                                    SharePreUtil.saveBooleanWatch(mContext,shortResult.getContentid(),false);
                                } else {
                                    iv_add.setSelected(true);
                                    iv_add.setImageResource(R.drawable.ic_short_add_click);
                                    SharePreUtil.saveBooleanWatch(mContext,shortResult.getContentid(),true);
                                }
                            }
                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }

    }

    /**
     * Fetches the author record for contentId. A response with status 500 shows its message and
     * closes the activity; otherwise the author's user id is kept for focusFriend. Request errors
     * are ignored, which leaves bewatchuserid unset.
     */
    public void getTopicUserInfo() {
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_USER_INFO)
                .addParams("contentid", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        TopicUserInfoBean followBean = Utils.fromJson(response, TopicUserInfoBean.class);
                        if (followBean != null && followBean.status == 500) {
                            showToast(followBean.message);
                            finish();
                            return;
                        }
                        if (followBean != null) {
                            if (followBean.result != null) {
                                bewatchuserid = followBean.result.getUserid();
                            }
                        }

                    }
                });
    }


    public void setClick(View view) {
        // One click handler for the screen's buttons, switching on the view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.click_video2:
                // Pausing saves the position first so that resuming can seek back to it. For
                // example, pausing at position 8000 and then resuming calls seekTo(8000).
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
                break;
            case R.id.iv_add:
                focusFriend();
                break;
            case R.id.tv_comment_count:
                // Reloads the list for itemid and sizes the dialog window to match its parent in
                // both directions (-1 is MATCH_PARENT) before showing it.
                commentDialog.setListData(itemid);
                commentDialog.getWindow().setLayout(-1,-1);
                commentDialog.show();
                break;
            case R.id.tv_comment:
                // Opens the publish popup prefilled with any commentContent not yet sent.
                doComment(commentContent);
                break;
            case com.chad.librarywl.R.id.iv_share:
            case R.id.tv_share_count:
                // Sharing needs a non-empty share URL; otherwise only a toast is shown.
                if (shareUrl != null && !shareUrl.isEmpty()) {
                    doShare();
                } else {
                    showToast("分享连接为空");
                }
                break;
            case R.id.tv_zan_count:
                // contentId is passed both as the item id and as the doc id.
                doDianZan(contentId, contentId, shortResult);
                break;
        }
    }

    /**
     * Toggles the like on the shown item. It does nothing when either id is empty and sends
     * logged-out users to LoginNewActivity. The server's message decides whether this was a like
     * or an unlike, and the bean, the local count, the cached flag and the icon follow that
     * answer.
     */
    private void doDianZan(String itemid, String docid, final CommunityListItemBean picData) {
        if (!TextUtils.isEmpty(itemid)
                && !TextUtils.isEmpty(docid)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                // remember where the current user's avatar sits so an un-like can remove it
                if (picData.getZanlist()!=null&&
                        picData.getZanlist().size()>0&&picData.getCanzan()==1) {
                    // If the avatar appears more than once, the last matching index is kept.
                    for (int i=0;i<picData.getZanlist().size();i++){
                        if(picData.getZanlist().get(i).getAvatar()
                                .equals(SharePreUtil.getString(mContext, "avatar", ""))){
                            mZanPosition=i;
                        }
                    }
                }
                Utils.OkhttpGet().url(NetApi.TOPIC_ZAN)
                        .addParams("id", itemid)
                        .addParams("session", SharePreUtil.getString(mContext, "session_id", " "))
                        .addParams("docid", docid)
                        .addParams("serial", DeviceInfoUtils.getDeviceId(mContext))
                        .build()
                        .execute(new tide.juyun.com.okhttputils.callback.StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                LogUtil.e("点赞异常",e.toString());
                                Utils.showToast(mContext, "访问接口出错！");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                int errCode = Utils.getErrcode(response);
                                String errMsg = Utils.getErrMsg(response);
                                // Only errCode 1 changes state. Errors and other codes leave the
                                // bean, the count and the icon as they were.
                                if (errCode == 1) {
                                    // A message containing "取消" means the like was removed. The
                                    // count goes down by one, so 13 becomes 12, and the user's
                                    // avatar is removed at mZanPosition when one was found.
                                    if (errMsg.contains("取消")) {
                                        picData.setCanzan(0);
                                        zancount--;
                                        picData.setZancount(zancount + "");
                                        if (mZanPosition != -1) {
                                            picData.getZanlist().remove(mZanPosition);
                                        }
                                        SharePreUtil.saveBooleanZan(mContext,shortResult.getContentid(),false);
                                        tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_short_zan), null, null);
                                    } else {
                                        // Any other success message means the like was added. The
                                        // count goes up by one and the user's avatar is inserted
                                        // at index 0.
                                        picData.setCanzan(1);
                                        zancount++;
                                        picData.setZancount(zancount + "");
                                        // At exactly 7 entries, index 0 is removed before the
                                        // insert, so the list stays at 7 (7 → 6 → 7).
                                        if (picData.getZanlist()!=null&&picData.getZanlist().size() == 7) {
                                            picData.getZanlist().remove(0);
                                        }
                                        if (picData.getZanlist()!=null) {
                                            picData.getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                                        }
                                        SharePreUtil.saveBooleanZan(mContext,shortResult.getContentid(),true);
                                        tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_short_zan_click), null, null);

                                    }
                                    // The adapter is refreshed only when the bean's like list is
                                    // non-empty; the count text is always refreshed.
                                    if (shortResult.getZanlist() != null && shortResult.getZanlist().size() > 0) {
                                        shortPhotoListAdapter.setNewData(shortResult.getZanlist());
                                    }
                                    tv_zan_count.setText(shortResult.getZancount() + "");
                                }
                            }
                        });
            } else {
                startActivity(new Intent(mContext, LoginNewActivity.class));
            }
        }
    }

    @Override
    public void onPause() {
        // Saves the position before pausing, so the click_video2 toggle can later seek back to it.
        super.onPause();
        if (player != null) {
            currentPosition = player.getCurrentPosition();
            player.onPause();
        }
    }

    /**
     * Builds the player only once; a second call while the player exists does nothing. The
     * anonymous subclass's toggleProcessDurationOrientation hides the stream control when the
     * current orientation is portrait. It then switches the progress and duration layout to the
     * other orientation.
     */
    public void initVideo() {
        if (player == null) {
            player = new ShortPlayerView(this, headRootView) {
                @Override
                public ShortPlayerView toggleProcessDurationOrientation() {
                    hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                @Override
                public ShortPlayerView setPlaySource(List<VideoijkBean> lstSource) {
                    return super.setPlaySource(lstSource);
                }
            }.setTitle("test")
                    .setProcessDurationOrientation(0)
                    .setScaleType(1)
                    .forbidTouch(false)
                    .hideSteam(true)
                    .hideCenterPlayer(true)
                    .setIsVideoFirstPlay(SharePreUtil.getBoolean(mContext, "is_video_first_play", true))
                    .showThumbnail(new OnShowThumbnailListener() {
                        @Override
                        public void onShowThumbnail(ImageView ivThumbnail) {
                        }
                    })
                    .showMyselfThum(new OnShowMyselfThumbnailListener() {
                        @Override
                        public void onShowMyselfThumbnail(ImageView ivMyselffThum) {

                        }
                    })

                    .setPlaySource(Utils.checkUrl(video_url)).setChargeTie(false, 60 * 60 * 24 * 60).startPlay()
                    .setOnPlayTryAgain(new OnPlayTryAgainListenerListener() {
                        @Override
                        public void tryAgain(boolean switchTryAgain) {
                        }
                    })
                    .setOnControlPanelVisibilityChangListenter(new OnControlPanelVisibilityChangeListener() {
                        @Override
                        public void change(boolean isShowing) {
                        }
                    })
                    .setOnGPRSPlayListener(new OnGPRSPlayListener() {
                        @Override
                        public void gprsPlay(boolean isGprsPlay) {
                            SharePreUtil.saveBoolean(mContext, "is_video_first_play", false);
                        }
                    })
            ;
            // Set here because startPlay has already run.
            isPlay = true;
            // The bottom bar is shown only when NetworkUtils reports a network type other than 0.
            // The control panel is then hidden and touch disabled, so pause and resume go through
            // setClick's click_video2 case instead.
            if (NetworkUtils.getNetworkType(mContext) != 0) {
                player.setPlayerBottomBarVisi(true);
            }
            player.hideControlPanl(true);
            player.forbidTouch(true);
            player.setNetWorkTypeTie(false);
        }
    }

    @Override
    public void setStatusBar() {
        // On API 21 and above, the layout extends under a transparent status bar. On 19 and 20 the
        // translucent-status flag is set in the window attributes. Below 19 only the text color
        // call runs.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //>=19部分版本只能使用半透明状态栏  <19不做任何处理
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        Utils.setStatusTextColor(false, this);
    }

    private void doShare() {
        // A share URL containing "http" is used unchanged, and any other is prefixed with the home
        // URL, so "/a/1.html" becomes NetApi.getHomeURL() + "/a/1.html".
        shareUtils.setParams(share_title, share_content, share_image, shareUrl.contains("http") ? shareUrl : NetApi.getHomeURL() + shareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA share_media, String mImage, String mTitle, String mContent, String mTargetUrl) {
                // Picking MORE in the share window runs doDianZan for this content instead of
                // sharing. Every other platform goes to ShareUtilsNew.onShare with
                // umShareListener.
                if (share_media == SHARE_MEDIA.MORE) {
                    doDianZan(contentId, contentId, shortResult);
                } else {
                    ShareUtilsNew.onShare(share_media, ShortVideoIjkPlayerActivity.this, mImage, mTitle, mContent, mTargetUrl, umShareListener);
                }
            }
        });

    }


    private void doComment(String commentName) {
        // Opens the publish popup with type 1. Position 0 from the popup carries text to submit,
        // and -1 is ignored.
        commentPublishPop = new CommentPuPopCommNoBG2(this, commentName, 1);
        commentPublishPop.showWindow();
        commentPublishPop.setOnItemClickListener(new CommentPuPopCommNoBG2.ItemClickListener() {
            @Override
            public void OnItemClick(int position, String content) {
                switch (position) {
                    case 0:
                        commentContent = content;
                        submitComment();
                        break;
                    case -1:
                        break;
                }
            }
        });
    }
    private void submitComment() {
        // Posts commentContent as a comment on itemid. Text that is blank after trim shows a toast
        // and sends nothing, and logged-out users are sent to LoginNewActivity. The "url"
        // parameter carries the userid value cut from shareUrl by Utils.getSubStringBySign, and
        // itemid is sent as both itemid and item_gid.
        if (!commentContent.trim().equals("")) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<>();
                String userId = Utils.getSubStringBySign(shareUrl, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", userId);
                params.put("itemid", itemid);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", itemid);
                params.put("content", commentContent);
                params.put("site", "123");
                Utils.OkhttpPost()
                        .url(NetApi.TOPIC_COMMENT)
                        .params(params)
                        .build()
                        .execute(new tide.juyun.com.okhttputils.callback.StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                int errCode = Utils.getErrcode(response);
                                String errMsg = Utils.getErrMsg(response);
                                // The server message is toasted for every response. On errCode 1
                                // the text is cleared so the next popup opens empty, a
                                // ComunityCommentSucEvent is posted and the dialog's list is
                                // refreshed.
                                showToast(errMsg);
                                if (errCode == 1) {
                                    commentContent = "";
                                    EventBus.getDefault().post(new ComunityCommentSucEvent(1));
                                    if (commentDialog != null) {
                                        commentDialog.onRefresh();
                                    }
                                }
                            }
                        });
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
            // The soft keyboard is toggled whether or not the user was logged in.
            Utils.toggleSoftInput(ShortVideoIjkPlayerActivity.this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Share callbacks only show a toast on error and on cancel; start and result are ignored.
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

}
