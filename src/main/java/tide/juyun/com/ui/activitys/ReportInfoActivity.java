/*
 * Displays one user-submitted report passed in through the intent: its text, author, avatar,
 * location, review status, and either a video or up to nine photos, with a paged comment list
 * below. init must run before initView and initData, because both read the NewthingsBeanx that
 * init takes from the extras and return early when it is absent. initView lays out the media and
 * labels. initData starts the favourite-state query and the first comment page, whose callback
 * builds chatHomeAdapter, which later paging and like handlers depend on. A comment goes through
 * doComment, report and an optional sensitive-word check, then submitComment, and a successful
 * submit refreshes the list and scrolls it.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvdt.Jzvd;
import cn.jzvdt.JzvdStdYwl;

import com.bumptech.glide.Glide;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuwen.analytics.SHWAnalytics;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.CheckWordBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.layoutmanager.MyLinearLayoutManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.view.CirclePhoto;
import tide.juyun.com.ui.view.CommentPuPopCommNoBG2;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Serves as the comment adapter's load-more listener, but only after getRefreshData registers it.
 * That happens in the branches that build a new adapter from a non-empty first page.
 */
public class ReportInfoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.ll_photos)
    LinearLayout ll_photos;
    /**
     * ll_second and ll_third are shown together with the fourth and seventh photo, so they act as
     * the grid's second and third rows.
     */
    @BindView(R.id.ll_second)
    LinearLayout ll_second;
    @BindView(R.id.ll_third)
    LinearLayout ll_third;
    /**
     * downImageView is the single large picture shown when only one photo exists. downImageView1
     * to downImageView9 form the grid used when a second photo exists.
     */
    @BindView(R.id.downImageView)
    RoundedImageView downImageView;
    @BindView(R.id.downImageView1)
    RoundedImageView downImageView1;
    @BindView(R.id.downImageView2)
    RoundedImageView downImageView2;
    @BindView(R.id.downImageView3)
    RoundedImageView downImageView3;
    @BindView(R.id.downImageView4)
    RoundedImageView downImageView4;
    @BindView(R.id.downImageView5)
    RoundedImageView downImageView5;
    @BindView(R.id.downImageView6)
    RoundedImageView downImageView6;
    @BindView(R.id.downImageView7)
    RoundedImageView downImageView7;
    @BindView(R.id.downImageView8)
    RoundedImageView downImageView8;
    @BindView(R.id.downImageView9)
    RoundedImageView downImageView9;
    @BindView(R.id.iv_icon)
    CirclePhoto iv_icon;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * This container is made visible only in initVideo, so it stays in its layout state for
     * reports without a video.
     */
    @BindView(R.id.video_player)
    View video_player;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    /**
     * Shown or hidden together with ll_comment, according to the shared preference
     * "whole_allowcomment".
     */
    @BindView(R.id.bottom_comment_gray)
    View bottom_comment_gray;
    /**
     * Made visible when a page of comments comes back empty or load-more fails, and hidden again
     * whenever a page brings items.
     */
    @BindView(R.id.not_more_comment)
    LinearLayout not_more_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    /**
     * Hidden when the count request fails or the server reports an empty or "0" comment count.
     * Otherwise it shows the server's count text unchanged.
     */
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;

    /**
     * Makes the view a square sized for three cells per row, after taking 40 dp of spacing from
     * the screen width. For example, with widthPixels 1080 and dip2px(40) returning 120, each side
     * is (1080 - 120) / 3 = 320 px. The view must already have layout params, since they are read
     * and modified in place.
     */
    private void setLayoutParams(View view, DisplayMetrics dm) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (dm.widthPixels - Utils.dip2px(40)) / 3;
        layoutParams.width = layoutParams.height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Read only in submitComment, where it is tested with startsWith against CommentName to decide
     * whether SecondComment is put as an early "parent" entry.
     */
    String content = "";
    /**
     * The report's page address built in initView. It is also the share link, and, after trimming
     * by Utils.getSubStringBySign, the url sent with favourites and comments.
     */
    String url = "";

    /**
     * The video URL last handed to the player, copied from mVideoUrl in initVideo.
     */
    private String mCurrentPath = "";
    ShareUtils shareUtils;
    /**
     * Each message, whatever its content, triggers a click on the player's start button, so
     * sending a message is how playback is started. The null check lets a queued message arrive
     * harmlessly if no player view was bound.
     */
    private Handler mStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mVideoPlayer != null) {
                mVideoPlayer.startButton.performClick();
            }
        }
    };
    /**
     * Photo URLs in the order initView adds them, passed whole to the preview screen. Index n-1
     * matches downImageViewN only while every earlier photo slot was filled, because empty slots
     * add nothing to the list.
     */
    private ArrayList<String> mImageList = new ArrayList<>();

    @BindView(R.id.tVideoPlayer)
    JzvdStdYwl mVideoPlayer;
    /**
     * Only forwarded to PublicUseFirstActivity in jumpToCommentDetail. It is null when the
     * "newsBean" extra was not supplied.
     */
    private NewsBean newsBean;
    private String commentName = "";
    private String commentContent = "";
    private String SecondComment = "";
    private String CommentName = "";
    /**
     * Global id of the comment being replied to, always sent as "parent" in submitComment. It is
     * cleared after a successful submit and when a top-level comment is started.
     */
    private String secondComment = "";
    private CommentPuPopCommNoBG2 commentPublishPop;
    String itemid;
    /**
     * Decides whether doCollect adds or deletes a favourite. It is set from the queryArticalColl
     * response and flipped by successful add or delete responses.
     */
    private boolean is_artical_collect = false;
    String channelid;
    String type;
    /**
     * Sent as "parents" in the comment-count query. It is defaulted to "0" there when empty.
     */
    private String parent = "";
    /**
     * One-based page of the comment list. getRefreshData resets it to 1, onLoadMoreRequested
     * increments it before requesting and decrements it again when the request fails.
     */
    private int page = 1;
    private NewthingsBeanx newthingsBeanx;
    /**
     * True from a successful comment submit until the refresh it triggers has scrolled the list.
     * While set, the refresh reuses an existing adapter instead of replacing it.
     */
    private boolean isSubmitRefresh = false;
    private ChatHomeAdapter chatHomeAdapter;
    /**
     * Captured just before doDianZan so the asynchronous callback knows which row's count text to
     * change.
     */
    private TextView myZanView;//自己点赞
    private FavorBean2 mSelectFavorBean;
    private GoodView mGoodView;
    /**
     * When false, the review-status label tv_sign is hidden, so status is shown only on the
     * submitter's own reports.
     */
    private boolean mIsSelfReport;
    /**
     * photo is the video thumbnail URL and mVideoUrl the checked video URL. initView fills both
     * just before calling initVideo.
     */
    private String photo;
    private String videoTitle;
    private String mVideoUrl;

    /**
     * Reads the three intent extras that the rest of the screen depends on. The favourite icon
     * starts hidden, and the share icon's visibility is left to Utils.hiddenShare.
     */
    @Override
    public void init() {
        // Both casts yield null when the extra is missing. initView and initData then return
        // early, leaving the screen without content.
        newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        newthingsBeanx = (NewthingsBeanx) getIntent().getSerializableExtra("newthingsBeanx");
        mIsSelfReport = getIntent().getBooleanExtra("mIsSelfReport", false);
        mGoodView = new GoodView(this);
        shareUtils = new ShareUtils(this, true);
        iv_collect.setVisibility(View.GONE);
        Utils.hiddenShare(iv_share);
    }

    /**
     * Points the player at mVideoUrl, loads the thumbnail with Glide, and schedules automatic
     * start through playVideo. mCurrentPath is updated even when no player view is bound and the
     * method returns early.
     */
    public void initVideo() {
        mCurrentPath = mVideoUrl;
        if (mVideoPlayer == null) {
            return;
        }
        video_player.setVisibility(View.VISIBLE);
        mVideoPlayer.setbackButtonVisible(false);
        mVideoPlayer.setUp(mCurrentPath, videoTitle, 0);
        Glide.with(this).load(photo).into(mVideoPlayer.thumbImageView);
        playVideo();
    }

    /**
     * Jzvd keeps its playing instance in static state, so the activity forwards resume, pause,
     * back and destroy events to it. This lets playback pause in the background and be released
     * when the screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Jzvd.backPress returns true when the player consumed the back press itself, for example by
     * leaving full screen. In that case the activity must not finish.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    /**
     * Starting is deferred by 200 ms through mStartHandler rather than clicking inline, so the
     * click happens after the current setup call has returned.
     */
    public void playVideo() {
        mStartHandler.sendEmptyMessageDelayed(0, 200);
    }

    public void playVideo(String videourl) {
        mVideoPlayer.changeUrl(videourl, "", 0);
        mCurrentPath = videourl;
        mStartHandler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * Builds the whole report view from newthingsBeanx: comment bar visibility, title, share url,
     * image sizes, the media branch, time, location, avatar, name and status label. Nothing is
     * loaded from the network here apart from images and the video.
     */
    @Override
    public void initView() {
        rv_comment.setLayoutManager(new MyLinearLayoutManager(this));
        if (newthingsBeanx == null) {
            return;
        }
        // A stored "0", or no stored value since the default is "0", means comments are allowed.
        // Any other value hides the comment bar and its gray strip.
        if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
            ll_comment.setVisibility(View.VISIBLE);
            bottom_comment_gray.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.GONE);
            bottom_comment_gray.setVisibility(View.GONE);
        }
        if (newthingsBeanx.getContent() != null) {
            tv_title.setText(newthingsBeanx.getContent());
        }
        url = NetApi.getHomeURL() + "/baoliao/" + newthingsBeanx.getItemid() + ".shtml";

        // Both the favourite channel id and item id are taken from the content id, and the type is
        // fixed to "news". doCollect sends all three.
        channelid = newthingsBeanx.getContentID();
        itemid = newthingsBeanx.getContentID();
        type = "news";
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The large single image is half the screen width plus 20 dp wide, with a 194:345 height
        // ratio. For example, with widthPixels 1080 and dip2px returning 60, 582 and 1035, the
        // width is 600 and the height is int(582 / 1035 × 600) = 337 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) downImageView.getLayoutParams();
        params.width = dm.widthPixels / 2 + Utils.dip2px(20);
        params.height = (int) ((float) Utils.dip2px(194) / (float) Utils.dip2px(345) * params.width);
        setLayoutParams(downImageView1, dm);
        setLayoutParams(downImageView2, dm);
        setLayoutParams(downImageView3, dm);
        setLayoutParams(downImageView4, dm);
        setLayoutParams(downImageView5, dm);
        setLayoutParams(downImageView6, dm);
        setLayoutParams(downImageView7, dm);
        setLayoutParams(downImageView8, dm);
        setLayoutParams(downImageView9, dm);
        ViewGroup.LayoutParams params1 = downImageView1.getLayoutParams();
        params1.height = (dm.widthPixels - Utils.dip2px(40)) / 3;
        params1.width = params1.height;
        downImageView1.setLayoutParams(params1);
        downImageView.setLayoutParams(params);
        // Exactly one media branch runs: a video wins, otherwise a non-empty second photo selects
        // the nine-cell grid, otherwise a single photo goes into the large image. For example, a
        // report with photo, photo2 and photo3 only gets the grid with the second and third rows
        // hidden and mImageList = [photo, photo2, photo3].
        if (newthingsBeanx.getVideo() != null && !newthingsBeanx.getVideo().isEmpty()) {
            mVideoUrl = Utils.checkUrl(newthingsBeanx.getVideo());
            photo = newthingsBeanx.getPhoto();
            initVideo();
        } else if (!TextUtils.isEmpty(newthingsBeanx.getPhoto2())) {
            // The first grid cell shows getPhoto(), since the grid has no separate first-photo
            // field.
            ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto(), downImageView1);
            mImageList.add(newthingsBeanx.getPhoto());
            ll_photos.setVisibility(View.VISIBLE);
            ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto2(), downImageView2);
            mImageList.add(newthingsBeanx.getPhoto2());
            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto3())) {
                downImageView3.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto3(), downImageView3);
                mImageList.add(newthingsBeanx.getPhoto3());
            } else {
                // Empty cells inside a row use INVISIBLE so they keep their space and the filled
                // cells stay left-aligned at fixed width. Whole empty rows use GONE so they take
                // no height.
                downImageView3.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto4())) {
                ll_second.setVisibility(View.VISIBLE);
                downImageView4.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto4(), downImageView4);
                mImageList.add(newthingsBeanx.getPhoto4());
            } else {
                downImageView4.setVisibility(View.INVISIBLE);
                ll_second.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto5())) {
                downImageView5.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto5(), downImageView5);
                mImageList.add(newthingsBeanx.getPhoto5());
            } else {
                downImageView5.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto6())) {
                downImageView6.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto6(), downImageView6);
                mImageList.add(newthingsBeanx.getPhoto6());
            } else {
                downImageView6.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto7())) {
                downImageView7.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto7(), downImageView7);
                ll_third.setVisibility(View.VISIBLE);
                mImageList.add(newthingsBeanx.getPhoto7());
            } else {
                ll_third.setVisibility(View.GONE);
                downImageView7.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto8())) {
                downImageView8.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto8(), downImageView8);
                mImageList.add(newthingsBeanx.getPhoto8());
            } else {
                downImageView8.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(newthingsBeanx.getPhoto9())) {
                downImageView9.setVisibility(View.VISIBLE);
                ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto9(), downImageView9);
                mImageList.add(newthingsBeanx.getPhoto9());
            } else {
                downImageView9.setVisibility(View.INVISIBLE);
            }
            // In grid mode the large single image is removed so that only the grid shows.
            downImageView.setVisibility(View.GONE);
        } else if (newthingsBeanx.getPhoto() != null && !newthingsBeanx.getPhoto().isEmpty()) {
            ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getPhoto(), downImageView);
            mImageList.add(newthingsBeanx.getPhoto());
            ll_photos.setVisibility(View.GONE);
            downImageView.setVisibility(View.VISIBLE);
        }
        tv_time.setText(newthingsBeanx.getTime());
        // The location line and its icon are hidden when the location is empty or is the fixed
        // text "不显示位置". Otherwise the text is shown as given.
        if (newthingsBeanx.getUser_location() != null && !newthingsBeanx.getUser_location().isEmpty()) {
            if (newthingsBeanx.getUser_location() != null && newthingsBeanx.getUser_location().equals("不显示位置")) {
                tv_location.setVisibility(View.INVISIBLE);
                iv_location.setVisibility(View.INVISIBLE);
            } else {
                tv_location.setText(newthingsBeanx.getUser_location());
                tv_location.setVisibility(View.VISIBLE);
                iv_location.setVisibility(View.VISIBLE);
            }
        } else {
            tv_location.setVisibility(View.INVISIBLE);
            iv_location.setVisibility(View.INVISIBLE);
        }
        // Falls back to the bundled default user drawable when the report has no avatar URL.
        if (newthingsBeanx.getAvatar() != null && !newthingsBeanx.getAvatar().isEmpty()) {
            ImageUtils.GildeWithNoCache(mContext, newthingsBeanx.getAvatar(), iv_icon);
        } else {
            iv_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_normal_user));
        }
        if (!TextUtils.isEmpty(newthingsBeanx.getName())) {
            tv_name.setText(newthingsBeanx.getName());
        }
        // A server-supplied status description takes priority. Without one, status 0, 1 and 2 map
        // to the pending, approved and rejected labels, and any other value leaves the label's
        // text unchanged.
        if (TextUtils.isEmpty(newthingsBeanx.getBaoliaostatusdesc())) {
            if (newthingsBeanx.getBaoliaostatus() == 0) {
                tv_sign.setText("审核中");
            } else if (newthingsBeanx.getBaoliaostatus() == 1) {
                tv_sign.setText("已通过");
            } else if (newthingsBeanx.getBaoliaostatus() == 2) {
                tv_sign.setText("未通过");
            }
        } else {
            tv_sign.setText(newthingsBeanx.getBaoliaostatusdesc());
        }
        // The badge background follows the numeric status even when a server description provided
        // the text. Other status values keep the layout's background.
        if (newthingsBeanx.getBaoliaostatus() == 0) {
            tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_report_shenhezhong));
        } else if (newthingsBeanx.getBaoliaostatus() == 1) {
            tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_report_yitongguo));
        } else if (newthingsBeanx.getBaoliaostatus() == 2) {
            tv_sign.setBackground(mContext.getResources().getDrawable(R.drawable.shape_report_weitongguo));
        }
        if (mIsSelfReport) {
            tv_sign.setVisibility(View.VISIBLE);
        } else {
            tv_sign.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full-screen preview over every collected photo, starting at pos. It does nothing
     * when the list is empty, so taps in video-only or text-only reports have no effect.
     */
    private void launchPreviewActivity(int pos) {
        if (mImageList == null || mImageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", mImageList);
        intent.putExtra("position_extra", pos);
        startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_report_info;
    }

    /**
     * The favourite-state query and the first comment page are sent together, and their responses
     * can arrive in either order.
     */
    @Override
    public void initData() {
        if (newthingsBeanx == null) {
            return;
        }
        queryArticalColl(newthingsBeanx.getContentID());
        getRefreshData(newthingsBeanx.getContentID());
    }

    /**
     * Handles the back button, comment bar, comment count, share, favourite and every photo view.
     */
    @OnClick({R.id.news_detail_back, R.id.rl_search, R.id.rL_message_counnt, R.id.iv_share, R.id.iv_collect, R.id.downImageView, R.id.downImageView1, R.id.downImageView2, R.id.downImageView3, R.id.downImageView4, R.id.downImageView5, R.id.downImageView6, R.id.downImageView7, R.id.downImageView8, R.id.downImageView9})
    public void setClick(View v) {
        switch (v.getId()) {
            // The large image and the first grid cell both open index 0, because initView never
            // shows both at once.
            case R.id.downImageView:
            case R.id.downImageView1:
                launchPreviewActivity(0);
                break;
            case R.id.downImageView2:
                launchPreviewActivity(1);
                break;
            case R.id.downImageView3:
                launchPreviewActivity(2);
                break;
            case R.id.downImageView4:
                launchPreviewActivity(3);
                break;
            case R.id.downImageView5:
                launchPreviewActivity(4);
                break;
            case R.id.downImageView6:
                launchPreviewActivity(5);
                break;
            case R.id.downImageView7:
                launchPreviewActivity(6);
                break;
            case R.id.downImageView8:
                launchPreviewActivity(7);
                break;
            case R.id.downImageView9:
                launchPreviewActivity(8);
                break;
            case R.id.news_detail_back:
                finish();
                break;
            case R.id.iv_collect:
                doCollect();
                break;
            case R.id.iv_share:
                // Shares with a single space as the title, the report text as the content, its
                // image and the page url.
                doShare(" ", newthingsBeanx.getContent(), newthingsBeanx.getImage(), url);
                break;
            case R.id.rl_search:
                // Clearing the prefix and the reply target makes this a top-level comment.
                commentName = "";
                secondComment = "";
                // Comments require the stored login flag. Without it the user is sent to the login
                // screen and no popup opens.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    doComment(commentName);
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case R.id.rL_message_counnt:
                jumpToCommentDetail();
                break;
        }
    }

    /**
     * Opens the comment page, passing the count button's view id under "page_login" and the
     * intent's newsBean, which may be null.
     */
    public void jumpToCommentDetail() {
        Intent intent;
        intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", newsBean);
        startActivity(intent);
    }

    @Override
    public void initListener() {
        // Row taps open the second-level reply screen only for comments that already have replies.
        // The comment object and its global id are passed along with the report title.
        rv_comment.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null && ((FavorBean2) adapter.getItem(position)).getReply().size() > 0) {
                    Intent intent = new Intent(mContext, CommentSecDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "baoliao");
                    intent.putExtra("title", newthingsBeanx.getTitle());
                    intent.putExtra("secondComment", ((FavorBean2) adapter.getItem(position)).getGlobalID());
                    intent.putExtra("favorBean2", (Serializable) adapter.getItem(position));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.iv_video_zan:
                        // The count text sits in the same parent as the tapped like icon, so it is
                        // found there and kept for the asynchronous like callback.
                        myZanView = ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                        mSelectFavorBean = (FavorBean2) chatHomeAdapter.getItem(position);
                        // The comment's global id is sent as "id" and its own id as "docid".
                        doDianZan(view, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId());
                        break;
                    case R.id.tv_replay:
                        // Replying records the target's global id as the future parent and builds
                        // "@username:". The prefix is placed both in the bottom input and in the
                        // popup.
                        secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                        commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                        if (!commentName.equals("")) {
                            et_comment.setText(commentName);
                        }
                        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                            doComment(commentName);
                        } else {
                            startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens the shared-platform chooser with the favourite entry hidden. Choosing a platform other
     * than MORE shares through ShareUtilsNew. Only errors and cancellation produce a toast, and
     * success is silent.
     */
    private void doShare(String share_title, String share_content, String share_image, String share_url) {
        shareUtils.setParams(share_title, share_content, share_image, share_url);
        shareUtils.shareWindow();
        shareUtils.setCollectVisible(false);
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA platform, String mImage, String mTitle, String mContent, String url) {
                if (platform == SHARE_MEDIA.MORE) {
                    return;
                }
                ShareUtilsNew.onShare(platform, ReportInfoActivity.this, mImage, mTitle, mContent, url, new UMShareListener() {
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
                        showToast("取消分享");
                    }
                });

            }
        });

    }

    /**
     * A new popup is created on every call, preloaded with the reply prefix. Only item 0 from the
     * popup submits its text, through report().
     */
    private void doComment(String commentName) {

        commentPublishPop = new CommentPuPopCommNoBG2(mContext, commentName);
        commentPublishPop.showWindow();
        commentPublishPop.setOnItemClickListener(new CommentPuPopCommNoBG2.ItemClickListener() {
            @Override
            public void OnItemClick(int item, final String content) {
                if (item == 0) {
                    report(content);
                }
            }
        });
    }

    /**
     * Toggles the favourite. When already collected it deletes; otherwise it requires login and
     * posts the item, url, title, channel and type. The icon and flag change only when errcode is
     * 1.
     */
    private void doCollect() {
        if (is_artical_collect) {
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", itemid);
                map.put("url", Utils.getSubStringBySign(url, "\\?"));
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", newthingsBeanx.getTitle());
                // An empty channel id falls back to a fixed channel value before sending.
                if (CommonUtils.isNull(channelid)) {
                    channelid = "1167996";
                }
                map.put("site", "123");
                map.put("channelid", channelid);
                map.put("type", type);
                Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        int errcode = Utils.getErrcode(s);
                        Utils.getErrMsg(s);
                        if (errcode == 1) {
                            is_artical_collect = true;
                            shareUtils.setCollectTrue(true);
                            iv_collect.setImageResource(R.mipmap.collection_choosed);
                            iv_collect.setImageResource(R.mipmap.collection_choosed);
                            mGoodView.setImage(getResources().getDrawable(R.mipmap.collection_choosed));
                            mGoodView.show(iv_collect);
                        }
                    }
                });
            } else {
                showToast("请先登录！");
                startActivity(new Intent(this, LoginNewActivity.class));
            }
        }
    }

    /**
     * Removes the favourite for this content id. Only errcode 1 resets the icon, flag and
     * share-window state and shows the cancel animation.
     */
    private void deleteCollect() {
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("item_gid", newthingsBeanx.getContentID()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("删除收藏失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                int errcode = Utils.getErrcode(s);
                Utils.getErrMsg(s);
                if (errcode == 1) {
                    iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                    mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                    mGoodView.show(iv_collect);
                    is_artical_collect = false;
                    shareUtils.setCollectTrue(false);
                }
            }
        });
    }

    public void newsCommentEvent() {
        if (TextUtils.isEmpty("")) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", SharePreUtil.getString(this, "userid", ""));
        map.put("ip", DeviceInfoUtils.getIPAddress(mContext));
        map.put("targetID", newthingsBeanx.getContentID());
        map.put("url", url);
        map.put("organization", "");
        map.put("applicationID", "YOUR_APPLICATION_ID");
        map.put("targetURL", Utils.getSubStringBySign(url, "userid"));
        map.put("comment", commentContent);
        SHWAnalytics.recordEvent("comment", map, true);
    }

    /**
     * When the app-wide sensitive-word switch is on, the text is checked by the server first. Code
     * 200 with type 0 submits it unchanged; otherwise every occurrence of the returned word is
     * replaced with "xxx", so "a bad bad day" becomes "a xxx xxx day". A network error, a parse
     * failure or a null word means nothing is submitted and a failure toast is shown.
     */
    private void report(final String content) {
        if (MyApplication.isHaveSensitiveWord()) {
            Utils.OkhttpGet().url(NetApi.CHECK_WORD).addParams("word", content).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("评论失败");
                }

                @Override
                public void onResponse(Call call, String response) {
                    try {
                        CheckWordBean bean = Utils.fromJson(response, CheckWordBean.class);
                        if (bean.getCode() == 200 && bean.getType() == 0) {
                            submitComment(content);
                        } else {
                            String word = bean.getWord();
                            String newContent = content.replace(word, "xxx");
                            submitComment(newContent);
                        }
                    } catch (Exception e) {
                        showToast("评论失败");
                    }
                }
            });
        } else {
            submitComment(content);
        }
    }

    /**
     * Posts the comment once it is non-empty and the user is logged in. It then clears the input,
     * toasts the server message and refreshes the comment count. The soft keyboard is toggled
     * whether or not the user was logged in.
     */
    private void submitComment(String content) {
        newsCommentEvent();
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> map = new HashMap<>();
                if (this.content.startsWith(this.CommentName) && !"".equals(SecondComment)) {
                    map.put("parent", SecondComment);
                }
                String subStringBySign = Utils.getSubStringBySign(this.url, "userid");
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", newthingsBeanx.getTitle());
                map.put("url", subStringBySign);
                map.put("itemid", newthingsBeanx.getContentID());
                map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", newthingsBeanx.getContentID());
                // A reply that starts with its prefix commentName has everything up to and
                // including the first colon dropped. For example, "@bob:hi" is sent as "hi", while
                // an ordinary comment (commentName empty) is sent whole.
                map.put("content", !TextUtils.isEmpty(commentName) && content.startsWith(commentName) ? content.substring(content.indexOf(":") + 1) : content);
                map.put("site", "123");
                // This later put overwrites any earlier "parent" entry, so the parent sent is
                // always secondComment, which is empty for a top-level comment.
                map.put("parent", this.secondComment);
                Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        // The input is cleared on every server response, including rejections, but
                        // not on network errors.
                        et_comment.setText("");
                        et_comment.clearFocus();
                        int errcode = Utils.getErrcode(s);
                        String errMsg = Utils.getErrMsg(s);
                        showToast(errMsg);
                        // Only errcode 1 marks the next refresh as submit-driven, clears the reply
                        // target and reloads page 1. The comment count is refreshed either way.
                        if (errcode == 1) {
                            isSubmitRefresh = true;
                            secondComment = "";
                            getRefreshData(newthingsBeanx.getContentID());
                        }
                        queryArticalComment(newthingsBeanx.getContentID());
                    }
                });
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    //获取评论数
    private void queryArticalComment(String itemid) {
        // Defaults the "parents" parameter to "0" and stores it in the field, so later calls send
        // "0" too.
        if (TextUtils.isEmpty(parent)) {
            parent = "0";
        }
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids", itemid).addParams("parents", parent).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    ArticalInfoResponse response = Utils.fromJson(s, ArticalInfoResponse.class);
                    // Only the first result's count is used. An empty or "0" count hides the
                    // badge. An empty result list throws, and the catch leaves the badge as it
                    // was.
                    if (response.getResult().get(0) == null || TextUtils.isEmpty(response.getResult().get(0).getCommentnum()) || response.getResult().get(0).getCommentnum().equals("0")) {
                        tv_message_count.setVisibility(View.GONE);
                    } else {
                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText("" + response.getResult().get(0).getCommentnum());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Asks whether this content is in the user's favourites. errcode 1 marks it collected, which
     * decides the next doCollect action. An empty id skips the request.
     */
    private void queryArticalColl(String mItemId) {
        if (!TextUtils.isEmpty(mItemId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("GlobalID", mItemId);
            map.put("site", "123");
            Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(Call call, String s) {
                    int errcode = Utils.getErrcode(s);
                    if (errcode == 1) {
                        iv_collect.setImageResource(R.mipmap.collection_choosed);
                    } else {
                        iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                    }
                    is_artical_collect = errcode == 1 ? true : false;
                }
            });
        }
    }

    /**
     * Toggles a like on one comment, sending the device id as both serial and deviceid. A server
     * message containing "取消" is treated as an unlike. The visible count then drops by one or
     * becomes blank at 1 or below, so 3 becomes 2 and 1 becomes "". Any other message counts as a
     * like, so 3 becomes 4 and a blank count becomes "1".
     */
    private void doDianZan(final View view, String globalid, String id) {
        Utils.OkhttpGet().url(NetApi.DIANZHAN).addParams("id", globalid).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("docid", id).addParams("serial", DeviceInfoUtils.getDeviceId(this)).addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).addParams("site", "123").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(Call call, String s) {
                Utils.getErrcode(s);
                String errMsg = Utils.getErrMsg(s);
                if (errMsg.contains("取消")) {
                    good2(view);
                    if (!TextUtils.isEmpty(myZanView.getText()) && myZanView != null && Integer.parseInt(myZanView.getText().toString().trim()) > 1) {
                        myZanView.setText("" + (Integer.parseInt(myZanView.getText().toString().trim()) - 1));
                    } else {
                        myZanView.setText("");
                    }
                } else {
                    good(view);
                    if (!TextUtils.isEmpty(myZanView.getText()) && myZanView != null) {
                        myZanView.setText("" + (Integer.parseInt(myZanView.getText().toString().trim()) + 1));
                    } else {
                        myZanView.setText("1");
                    }
                }
            }
        });
    }

    /**
     * Shows the liked icon and a floating "+1" above the tapped icon. The view must be the
     * ImageView that was clicked.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    //    减一
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan);
        // The floating "-1" uses the same colour and size as the "+1" in good().
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Loads the next comment page with page advanced before the request. From page 1 it asks for
     * page 2, and on a network error page goes back to 1. A non-empty page is appended. An empty
     * page or a parse error ends loading, and the empty case also shows the no-more-comments view.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST).addParams("globalid", newthingsBeanx.getContentID()).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                page--;
                not_more_comment.setVisibility(View.VISIBLE);
                chatHomeAdapter.loadComplete();
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    FavorBean2Response response2 = Utils.fromJson(response, FavorBean2Response.class);
                    if (response2 != null && response2.getResult() != null && response2.getResult().getList() != null && response2.getResult().getList().size() > 0) {
                        chatHomeAdapter.addData(response2.getResult().getList());
                        not_more_comment.setVisibility(View.GONE);
                    } else {
                        chatHomeAdapter.loadComplete();
                        not_more_comment.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    chatHomeAdapter.loadComplete();
                }
            }
        });
    }

    /**
     * Reloads from page 1 and decides how the adapter is built. An empty first page installs an
     * empty adapter and immediately requests page 2. Normal loads always install a new adapter.
     * After a submit, an existing adapter's data is replaced instead and the list scrolls.
     */
    private void getRefreshData(String globalid) {
        page = 1;
        Utils.OkhttpGet().url(NetApi.COMMENT_LIST).addParams("globalid", globalid).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("获取评论列表失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    FavorBean2Response favorBean2Response = Utils.fromJson(s, FavorBean2Response.class);
                    if (favorBean2Response == null || favorBean2Response.getResult() == null || favorBean2Response.getResult().getList() == null || favorBean2Response.getResult().getList().size() <= 0) {
                        // Other handlers such as onLoadMoreRequested and the like click use
                        // chatHomeAdapter, so they depend on this callback having run at least
                        // once.
                        chatHomeAdapter = new ChatHomeAdapter(null, false);
                        chatHomeAdapter.setViewLineVisi(false);
                        chatHomeAdapter.openLoadMore(10);
                        chatHomeAdapter.closeLoadAnimation();
                        rv_comment.setAdapter(chatHomeAdapter);
                        not_more_comment.setVisibility(View.VISIBLE);
                        onLoadMoreRequested();
                    } else {
                        not_more_comment.setVisibility(View.GONE);
                        if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
                            ll_comment.setVisibility(View.VISIBLE);
                        } else {
                            ll_comment.setVisibility(View.GONE);
                        }
                        if (isSubmitRefresh) {
                            if (chatHomeAdapter == null) {
                                chatHomeAdapter = new ChatHomeAdapter(mContext, favorBean2Response.getResult().getList(), false, false, false, false);
                                // The load-more page size is set to the number of items in this
                                // first page. For example, 20 comments give openLoadMore(20).
                                chatHomeAdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                                chatHomeAdapter.closeLoadAnimation();
                                rv_comment.setAdapter(chatHomeAdapter);
                                chatHomeAdapter.setOnLoadMoreListener(ReportInfoActivity.this);
                            } else {
                                chatHomeAdapter.setNewData(favorBean2Response.getResult().getList());
                                chatHomeAdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                                chatHomeAdapter.removeAllFooterView();
                            }
                        } else {
                            chatHomeAdapter = new ChatHomeAdapter(mContext, favorBean2Response.getResult().getList(), false, false, false, false);
                            chatHomeAdapter.openLoadMore(favorBean2Response.getResult().getList().size());
                            chatHomeAdapter.closeLoadAnimation();
                            rv_comment.setAdapter(chatHomeAdapter);
                            chatHomeAdapter.setOnLoadMoreListener(ReportInfoActivity.this);
                        }
                        // After a submit-driven refresh with items, scrolling to position 1 runs
                        // through Utils.runOnUiThread, and isSubmitRefresh is cleared there so
                        // later refreshes rebuild the adapter normally.
                        if (isSubmitRefresh && chatHomeAdapter.getItemCount() > 0) {
                            Utils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rv_comment.scrollToPosition(1);
                                    isSubmitRefresh = false;
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
