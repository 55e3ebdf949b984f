/*
 * Plays one TV or radio channel at the top of the screen and shows channel-related tabs below it.
 * init reads the NewsBean from the intent. initView then fetches the channel's JSON detail; when
 * that detail carries a td_liveid, a token request first resolves the live stream address. Only
 * after that does initVideo start either the Jzvd video player or the shared AudioPlayer, and the
 * three-tab pager is built. Fields such as contentId, mVideoUrl, mTss and audio are filled by
 * those network callbacks and read later by the tabs and by the share, collect, dianzan and
 * comment requests. Radio mode also updates app-wide floating-ball and notification state kept in
 * MyApplication.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvdt.Jzvd;
import cn.jzvdt.JzvdStdYwl;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.util.LogUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.app.CustomNotifier;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.SupportBaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CheckWordBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.RefreshChatHomeEvent;
import tide.juyun.com.floatutils.FloatUtil;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.ScaleTransitionPagerTitleView;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.listenjuxian.AudioPlayer;
import tide.juyun.com.listenjuxian.OnPlayerEventListener;
import tide.juyun.com.listenjuxian.SystemUtils;
import tide.juyun.com.listenjuxian.model.Music;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.fragment.CommentFirDetailFragment;
import tide.juyun.com.ui.fragment.ProgramFragment;
import tide.juyun.com.ui.fragment.RecyViewMorHeadVideoCastFrag;
import tide.juyun.com.ui.view.CommentPuPopCommNoBG2;
import tide.juyun.com.ui.view.GoodView;
import tide.juyun.com.ui.view.PopPermissionDialog;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ProgressDialogUtils;
import tide.juyun.com.utils.ScreenUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.getLiveUrl;

//ViewPager可以左右切换的视频界面
public class JMDCanSwitchActivity extends SupportBaseActivity {

    private static final String TAG = "JMDCanSwitchActivity";
    RelativeLayout header;

    ViewPager viewpager;

    MagicIndicator magicIndicator;

    TextView tvTotalTime;

    TextView tvCurrentTime;

    SeekBar sbVolume;

    ImageView retry_back;

    TextView tv_title;

    ImageView iv_player_start;

    ImageView iv_dianzan;
    TextView tv_jmdcanswitch_zan;
    ImageView iv_share;
    /**
     * The share fields start from the intent's NewsBean in init and are overwritten by the detail
     * JSON in getVideoUrl; doShare and subComment read whatever values are current at the time.
     */
    private String share_title;
    private String share_content;
    private String photo;
    private String autor;
    private String shareUrl;

    public JzvdStdYwl mVideoPlayer;
    private String video_summary;
    /**
     * Set from the detail JSON. A value of "1" selects the radio path in initVideo, onPause and
     * onDestroy; any other value, or null before the response arrives, selects the video path.
     */
    private String audio;
    private String videoTitle;
    View play_jmd;
    View play_audio;
    private String time;
    private String source;
    private NewsBean mNewBean;
    private String juxian_companyid;
    private String td_liveid;
    private String mUrl;
    /**
     * Stream address: first the detail JSON's videourl, then replaced by the resolved live address
     * when the getLiveUrl reply reports success.
     */
    private String mVideoUrl;

    RelativeLayout ll_edit_content;

    /**
     * Id sent with the dianzan, collect and comment requests and parsed as the radio Music album
     * id; switchFragment and the collect fallback in doCollect can change it.
     */
    private String contentId = "";
    /**
     * Filled only from the live-address reply and handed to the programme tab's fragment when
     * ChannelsAdapter creates it.
     */
    private String mTss = "";

    private int mMediaType;
    /**
     * The address actually given to a player; initVideo copies mVideoUrl here and
     * playVideo(String) replaces it.
     */
    private String mCurrentPath = "";
    /**
     * Mirrors the server's collect state for contentId; doCollect uses it to choose between adding
     * and deleting.
     */
    private boolean is_artical_collect;
    private ShareUtils shareUtils;
    LinearLayout rl_indicator;
    ImageView iv_indictor_bg;
    private ChannelsAdapter mAdapter;

    /**
     * Posting any message makes this handler click the Jzvd start button; both playVideo overloads
     * post it with a 200 ms delay.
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
     * Tab definitions rebuilt in initMagicIndicator; both the indicator adapter and
     * ChannelsAdapter index into this list by position.
     */
    public List<CategoryMore> newsList = new ArrayList<CategoryMore>();
    private String totalurl;
    private CommentPuPopCommNoBG2 commentPublishPop;
    /**
     * Passed to the comment popup in doComment; no shown code assigns it after its empty start
     * value.
     */
    private String commentContent = "";
    /**
     * Count from the last dianzan status query; after that, the displayed count lives in the
     * TextView and doDianZan changes it there.
     */
    private int zanCount;
    private GoodView mGoodView;
    ImageView myself_audio_thum;
    private ProgressDialog dialog;
    /**
     * Builds three fixed tabs in order: programme list at index 0, channel selection at 1 and chat
     * room at 2. It then binds the pager and the indicator. The shown callers are getLiveUrl's
     * reply callbacks and the direct branch of initRelativeInfo. By then audio, td_liveid and
     * mVideoUrl are set, and ChannelsAdapter reads them and mTss when it creates fragments.
     */
    private void initMagicIndicator() {
        // Clearing first keeps the list at three entries when the live reply arrives again, for
        // example after switchFragment re-runs the detail fetch.
        newsList.clear();
        CategoryMore categoryBean = new CategoryMore();
        categoryBean.setContentID(contentId);
        categoryBean.setTitle("节目单");
        newsList.add(categoryBean);

        CategoryMore categoryBean1 = new CategoryMore();
        categoryBean1.setContentID(contentId);
        if (audio.equals("1")) {
            // Radio channels point the channel tab at the broadcast list, all others at the
            // television list; audio must already be non-null, since equals is called on it.
            categoryBean1.setListUrl(NetApi.getHomeURL() + "/broadcast/tv_broadcast_list.shtml");

        } else {
            categoryBean1.setListUrl(NetApi.getHomeURL() + "/television/list_1_0.shtml");

        }
        categoryBean1.setTitle("选台");
        categoryBean1.setTv(true);

        newsList.add(categoryBean1);

        CategoryMore categoryBean6 = new CategoryMore();
        categoryBean6.setContentID(contentId);
        categoryBean6.setTitle("聊天室");
        categoryBean6.setTv(true);
        newsList.add(categoryBean6);
        mAdapter = new ChannelsAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);

        // Index 2 is the chat room. The comment input bar appears there only when the
        // whole_allowcomment preference is "0", which is also the default when it is unset; every
        // other page hides it. onPageScrolled repeats the check while a swipe is in progress,
        // using the page on the left of the visible offset.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 2) {
                    if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
                        ll_edit_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_edit_content.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    if (SharePreUtil.getString(mContext, "whole_allowcomment", "0").equals("0")) {
                        ll_edit_content.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_edit_content.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Titles shown on screen come from CategoryMore.getTitle here, not from
                // ChannelsAdapter.getPageTitle.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getTitle());

                // When is_font_defaut is false, the bundled font asset is used; the same flag
                // decides the indicator row height in onResume.
                if (!SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
                    Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "font/jiansong.ttf");
                    simplePagerTitleView.setTypeface(fontFace);
                } else {
                    simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                }
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewPagerHelper.selePos = index;
                        viewpager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws a fixed-size line, 20 dp wide and 4 dp high with rounded ends,
                // under the selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dip2px(context, 4));
                indicator.setLineWidth(ScreenUtil.dip2px(context, 20));
                indicator.setRoundRadius(ScreenUtil.dip2px(context, 5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    /**
     * Switches the screen to another channel. It returns the pager to the programme tab, takes the
     * new bean's content id, page URL and photo, and re-runs the detail fetch. That fetch goes on
     * to restart playback and rebuild the tabs as on first load. The dianzan and collect states
     * are queried again for the new id.
     */
    public void switchFragment(NewsBean newBean) {
        photo = newBean.getPhoto();
        viewpager.setCurrentItem(0);
        contentId = newBean.getContentID();
        mUrl = newBean.getContentUrl();
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
            mUrl = NetApi.getHomeURL() + mUrl;
        }
        getVideoUrl(newBean.getContentUrl());
        queryArticalDianzan(contentId);
        is_artical_collect = false;
        shareUtils.setCollectTrue(false);
        queryArticalColl(contentId);
        mNewBean = newBean;
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.activity_jmdcanswitch;
    }

    /**
     * Reads the launching intent. The content id comes from the bean's ContentID, or else its
     * numeric id, and entries opened with source "collect" use the bean's parent instead. Relative
     * content and photo URLs are made absolute by prefixing the home URL.
     */
    @Override
    public void init() {
        Utils.hiddenShare(iv_share);
        StatusBarUtil.setColor(JMDCanSwitchActivity.this, getResources().getColor(R.color.main_title_word_color));
        mGoodView = new GoodView(this);

        // A playMode other than -1 means something is playing through the app notification; it is
        // paused and all notifications cancelled before this channel starts.
        if (MyApplication.playMode != -1) {//正在播放状态时暂停音乐
            CustomNotifier.get().showPause(null, null, MyApplication.playMode);
            CustomNotifier.get().cancelAll();
        }
        shareUtils = new ShareUtils(this);
        MyApplication.getInstance().registerActivity(JMDCanSwitchActivity.this);
        mNewBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        source = getIntent().getStringExtra("source");
        if (mNewBean.getContentID() != null) {
            contentId = mNewBean.getContentID();
        } else {
            contentId = mNewBean.getId() + "";
        }
        if (mNewBean != null) {
            mMediaType = mNewBean.getMediatype();
            juxian_companyid = mNewBean.getJuxian_companyid();
        }
        if (source != null && source.equals("collect")) { //收藏列表进入时候contentid处理
            contentId = mNewBean.getParent();
        }
        totalurl = getIntent().getStringExtra("totalurl");
        LogUtil.e(TAG, "source===" + source + "-----contentId===" + contentId + "--totalurl==" + totalurl);
        shareUrl = mNewBean.getContentUrl();

        share_title = mNewBean.getTitle();
        if (!TextUtils.isEmpty(mNewBean.getPhoto())) {
            photo = mNewBean.getPhoto();
        }
        if (!TextUtils.isEmpty(mNewBean.getContentUrl())) {
            mUrl = mNewBean.getContentUrl();
        } else {
            mUrl = mNewBean.getUrl();
        }
        // The contains("http") test treats any URL containing that text as absolute; anything
        // else, such as "/tv/1.json", becomes the home URL followed by "/tv/1.json".
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("http")) {
            mUrl = NetApi.getHomeURL() + mUrl;
        }
        if (photo != null && !photo.contains("http")) {
            photo = NetApi.getHomeURL() + photo;
        }
        // The header height is a 16:9 share of the screen width, with the integer division done
        // first: a 1080 px wide screen gives 1080 / 16 = 67, times 9 = 603 px.
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = (Utils.getScreenWidth(this) / 16) * 9;
        header.setLayoutParams(params);
    }

    /**
     * The tab-strip background comes from the tv_background_photo preference and falls back to a
     * bundled image. The detail fetch is skipped when init found no URL, so playback and tabs do
     * not start here. The dianzan and collect queries run either way.
     */
    @Override
    public void initView() {
        if (TextUtils.isEmpty(SharePreUtil.getString(mContext, "tv_background_photo", ""))) {
            iv_indictor_bg.setImageResource(calberia.app.zsqd.R.mipmap.ic_videocast_default_bg);
        } else {
            ImageUtils.GildeWithNoCacheImgBG(mContext, SharePreUtil.getString(mContext, "tv_background_photo", ""), iv_indictor_bg);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            getVideoUrl(mUrl);
        }
        queryArticalDianzan(contentId);
        queryArticalColl(contentId);
    }

    /**
     * Shows a cancellable loading dialog, then fetches the detail JSON. The reply is an array
     * whose first object supplies the stream address, share texts, author, audio flag, live id and
     * company id. Every key is read with getString, so a missing key throws JSONException. That
     * exception is only logged and nothing plays, and the dialog stays up until the user dismisses
     * it. A network error closes the dialog and shows a toast.
     */
    private void getVideoUrl(String url) {
        LogUtil.e(TAG, "获取室皤放播放地址 " + url);
        // Relative URLs are prefixed here as well, because switchFragment passes the bean's
        // content URL unchanged.
        if (!url.startsWith("http")) {
            url = NetApi.getHomeURL() + url;
        }
        LogUtil.e(TAG, "获取室皤放播放地址" + url);
        dialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中", true);
        dialog.show();

        Utils.OkhttpGet().url(url).build().
                execute(new StringCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, "获取室皤放播放数据" + response);

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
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
                            td_liveid = jsonObject.getString("td_liveid");

                            // An empty summary falls back to the title so that shares always carry
                            // some text.
                            if (TextUtils.isEmpty(share_content)) {
                                share_content = share_title;
                            }
                            // Hands over to initRelativeInfo, which chooses between the
                            // live-address request and direct playback.
                            initRelativeInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG,"getVideoUrl()失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dialog.cancel();
                        showToast("加载失败");
                    }
                });

    }

    /**
     * Runs the same parse as getVideoUrl, but without the loading dialog, without the failure log
     * and without prefixing relative URLs. It continues through initRelativeInfoNoInit, which
     * still cancels the dialog field.
     */
    private void getVideoUrlNoInit(String url) {
        Utils.OkhttpGet().url(url).build().
                execute(new StringCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        LogUtil.e(TAG, response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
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
                            td_liveid = jsonObject.getString("td_liveid");

                            if (TextUtils.isEmpty(share_content)) {
                                share_content = share_title;
                            }
                            initRelativeInfoNoInit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * Both the screen's own back view and the player's retry_back close the activity; after the
     * switch, every click is reported to SensorsDataAutoTrackHelper.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case calberia.app.zsqd.R.id.app_video_finish: //返回
                finish();
                break;
            case cn.jzvdt.R.id.retry_back:
                finish();
                break;
            // Toggles the shared AudioPlayer; the button's selected state then follows through the
            // onPlayerStart and onPlayerPause callbacks registered in initVideo.
            case calberia.app.zsqd.R.id.iv_player_start:
                AudioPlayer.get().playPause();
                break;
            case com.chad.librarywl.R.id.iv_share:
                doShare();
                break;
            // Logged-in users toggle dianzan on the current contentId; everyone else is sent to
            // the login screen and no request is made.
            case calberia.app.zsqd.R.id.iv_dianzan:
                //点赞
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    doDianZan(iv_dianzan, tv_jmdcanswitch_zan, contentId, contentId, NetApi.ARTICAL_ZAN_DOC);
                } else {
                    startActivity(new Intent(JMDCanSwitchActivity.this, LoginNewActivity.class));
                }
                break;
            // Opens the comment popup; the login check happens later, in submitComment.
            case calberia.app.zsqd.R.id.tv_chat:
                //评论
                doComment(commentContent);

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
//点赞封装
    private void doDianZan(final View mDianzanBT, final TextView dianzanTV, String channelid, String id, String URL) {
        // Sends one toggle request. The caller passes contentId as both channelid and id, so the
        // id and deviceid parameters carry the same value, while serial carries the device id. The
        // server's message decides the direction: text containing "取消" means the dianzan was
        // withdrawn and the count drops; otherwise it was added and the count rises.
        Utils.OkhttpGet().url(URL).addParams("id", channelid)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("deviceid", id)
                .addParams("serial", DeviceInfoUtils.getDeviceId(JMDCanSwitchActivity.this))
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        // Withdrawn: counts above 1 are decremented, so "5" becomes "4", while "1"
                        // becomes empty text, the same convention queryArticalDianzan uses for a
                        // zero count.
                        if (Utils.getErrMsg(response).contains("取消")) {
                            good2(mDianzanBT);
                            if (dianzanTV != null && !TextUtils.isEmpty(dianzanTV.getText()) && dianzanTV != null
                                    && Integer.parseInt(dianzanTV.getText().toString().trim()) > 1) {
                                dianzanTV.setText((Integer.parseInt(dianzanTV.getText().toString().trim()) - 1) + "");
                            } else {
                                dianzanTV.setText("");
                            }
                        } else {
                            // Added: a number is incremented, so "4" becomes "5", and an empty
                            // text starts at "1". The text must hold only an integer, because
                            // Integer.parseInt throws on anything else.
                            good(mDianzanBT);
                            if (dianzanTV != null && !TextUtils.isEmpty(dianzanTV.getText()) && dianzanTV != null) {
                                dianzanTV.setText((Integer.parseInt(dianzanTV.getText().toString().trim()) + 1) + "");
                            } else {
                                dianzanTV.setText("1");
                            }
                        }
                    }
                });

    }

    /**
     * Restores the plain icon and has GoodView float a "-1" label over the button; the view must
     * be an ImageView because of the cast.
     */
    public void good2(View view) {
        ImageView mDianzanBT = (ImageView) view;
        mDianzanBT.setImageResource(calberia.app.zsqd.R.mipmap.ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Switches to the done icon and has GoodView show that same image over the button.
     */
    public void good(View view) {
        ImageView mDianzanBT = (ImageView) view;
        mDianzanBT.setImageResource(calberia.app.zsqd.R.mipmap.ic_zan_done);
        mGoodView.setImage(getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_zan_done));
        mGoodView.show(view);
    }
//查询是否收藏
    private void queryArticalColl(String contentID) {
        // Asks the server whether contentID is collected, where errcode 1 means yes. The answer is
        // stored in is_artical_collect and passed to shareUtils.setCollectTrue. Empty ids and
        // network errors leave the previous state in place.
        if (!TextUtils.isEmpty(contentID)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));

            params.put("GlobalID", contentID);
            params.put("site", "123");

            Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(params).build().
                    execute(new StringCallback() {
                        @Override
                        public void onResponse(Call call, String response) {
                            int errcode = Utils.getErrcode(response);
                            if (errcode == 1) {
                                is_artical_collect = true;
                                shareUtils.setCollectTrue(is_artical_collect);
                            } else {
                                is_artical_collect = false;
                                shareUtils.setCollectTrue(false);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {

                        }
                    });

        }
    }
//分享
    private void doShare() {
        // Fills the share window with the current title, summary, photo and URL. This screen uses
        // the MORE platform as its collect button: picking it toggles the collect state instead of
        // sharing. Every other platform goes to ShareUtilsNew together with umShareListener.
        shareUtils.setParams(share_title, share_content, photo, shareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA share_media, String image, String title, String content, String url) {
                if (share_media == SHARE_MEDIA.MORE) {//收藏点击
                    //处理收藏
                    doCollect();
                } else {
                    ShareUtilsNew.onShare(share_media, JMDCanSwitchActivity.this, image, title, content, url, umShareListener);
                }

            }
        });
    }

    /**
     * 收藏和删除收藏
     */
    private void doCollect() {
        // Deleting does no login check here. Adding requires login and sends the user name, item
        // id, page URL, session and title.
        if (is_artical_collect) {
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", contentId);
                params.put("url", mUrl);
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                // An empty contentId is replaced by a fixed id, and the replacement stays in the
                // field for every later request.
                if (CommonUtils.isNull(contentId)) {
                    contentId = "1167996";
                }
                params.put("channelid", contentId);
                params.put("site", "123");

                Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(params).build().
                        execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("收藏失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                int errcode = Utils.getErrcode(response);
                                String errmsg = Utils.getErrMsg(response);
                                // errcode 1 confirms the add; any other reply keeps the
                                // not-collected state.
                                if (errcode == 1) {
                                    is_artical_collect = true;
                                    shareUtils.setCollectTrue(true);
                                } else {
                                    is_artical_collect = false;
                                    shareUtils.setCollectTrue(false);
                                }
                            }
                        });
            } else {
                Toast.makeText(JMDCanSwitchActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(JMDCanSwitchActivity.this, LoginNewActivity.class));
            }

        }
    }

    /**
     * Removes the collect entry for contentId, sent as both item_gid and gid, over POST. Only
     * errcode 1 clears the flag, so a failed delete keeps the item marked as collected.
     */
    private void deleteCollect() {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        params.put("item_gid", contentId);
        params.put("gid", contentId);
        params.put("site", "123");
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL).params(params).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        int errCode = Utils.getErrcode(response);
                        String errMsg = Utils.getErrMsg(response);
                        if (errCode == 1) {
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                        }
                    }
                });
    }

//带敏感词提交评论
    private void submitComment(final String comment) {
        // Rejects empty text before anything else. For logged-in users with sensitive-word
        // checking switched on, the text is checked first. A reply whose code is not 200, or whose
        // type is not 0, names a word, and every occurrence of that word is replaced by "xxx"
        // before posting; "abc bad bad" with word "bad" becomes "abc xxx xxx". Network errors and
        // exceptions while handling the reply send nothing.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            if (MyApplication.isHaveSensitiveWord()) {
                Utils.OkhttpGet().url(NetApi.CHECK_WORD).addParams("word", comment).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                try {
                                    CheckWordBean wordBean = Utils.fromJson(response, CheckWordBean.class);
                                    if (wordBean.getCode() != 200 || wordBean.getType() != 0) {
                                        String word = wordBean.getWord();
                                        String content = comment.replace(word, "xxx");
                                        subComment(content);
                                    } else {
                                        subComment(comment);
                                    }
                                } catch (Exception e) {
                                    showToast("评论失败");
                                }
                            }
                        });
            } else {
                subComment(comment);
            }

        } else {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(JMDCanSwitchActivity.this, LoginNewActivity.class));
        }
        // Runs as soon as the request has been sent, not after its reply, and also after the login
        // redirect.
        Utils.toggleSoftInput(JMDCanSwitchActivity.this);
    }
//正式提交评论的方法
    private void subComment(final String comment) {
        // Posts the comment together with the title and a URL that Utils.getSubStringBySign
        // derives from shareUrl. The server message is always shown as a toast. errcode 1 also
        // posts RefreshChatHomeEvent(1) on EventBus for its subscribers.
        HashMap<String, Object> params = new HashMap<String, Object>();
        LogUtil.i(TAG, comment + "youyouyou");
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        params.put("title", share_title);
        params.put("url", Utils.getSubStringBySign(shareUrl, "userid"));
        params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
        params.put("item_gid", contentId);
        params.put("content", comment);
        params.put("site", "123");

        Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(params).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        int errcode = Utils.getErrcode(response);
                        String errmsg = Utils.getErrMsg(response);
                        showToast(errmsg);
                        if (errcode == 1) {
                            EventBus.getDefault().post(new RefreshChatHomeEvent(1));
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String msg="更新的进度是多少";
                Log.e(msg,"progress"+progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is held, isDraggingProgress stops onPublish from moving the bar
                // under the finger.
                if (seekBar == sbVolume) {
                    isDraggingProgress = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == sbVolume) {
                    isDraggingProgress = false;
                    if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing()) {
                        // Maps the bar's 0–100 value back to a player position: progress 25 with a
                        // maximum position of 200000 seeks to 25 * 200000 / 100 = 50000. The
                        // arithmetic stays in long until the final cast, and any seek exception is
                        // ignored.
                        long progress = seekBar.getProgress();
                        long duration = AudioPlayer.get().getMaxAudioposition();
                        try {
                            AudioPlayer.get().seekTo((int) (progress * duration / 100));
                        } catch (Exception e) {
                        }

                    } else {
                        // With nothing playing or paused there is no position to seek to, so the
                        // bar snaps back to 0.
                        seekBar.setProgress(0);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // The player's own back button closes the activity.
        mVideoPlayer.setOnBackFinishEvent(new JzvdStdYwl.OnBackFinishEvent() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }
//评论的popwindow
    private void doComment(String share_title) {
        // The popup opens with the given text and the "说点什么吧" hint. Item 0 passes the typed text
        // to submitComment; other items are ignored here.
        commentPublishPop = new CommentPuPopCommNoBG2(mContext, share_title, "说点什么吧");
        commentPublishPop.showWindow();
        commentPublishPop.setOnItemClickListener(new CommentPuPopCommNoBG2.ItemClickListener() {
            @Override
            public void OnItemClick(int item, String content) {
                if (item == 0) {
                    LogUtil.e("JMDCanSwitchActivity", "content==" + content);
                    submitComment(content);
                }
            }
        });
    }

    /**
     * Created in the instance initializer below, so it exists before any share call; it shows and
     * closes the same dialog field that holds the loading dialog.
     */
    private UMShareListener umShareListener;


    {
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //分享开始的回调
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                SocializeUtils.safeCloseDialog(dialog);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                SocializeUtils.safeCloseDialog(dialog);
                showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                SocializeUtils.safeCloseDialog(dialog);
            }
        };
    }
    /**
     * A non-empty td_liveid means the stream address must be resolved through getLiveUrl, which
     * cancels the dialog itself. Otherwise the dialog is cancelled and the detail JSON's videourl
     * is played directly. This direct branch also builds the tabs.
     */
    private void initRelativeInfo() {
        //初始化相关信息
        try {
            if (!TextUtils.isEmpty(td_liveid)) {
                getLiveUrl(td_liveid, "LIVE_APP_ID_PLACEHOLDER");
            } else {
                dialog.cancel();
                initVideo();
                initMagicIndicator();
            }
        } catch (UnsupportedEncodingException e) {
            dialog.cancel();
            e.printStackTrace();
        }
    }
    /**
     * Makes the same decision as initRelativeInfo; getVideoUrlNoInit continues through it.
     */
    private void initRelativeInfoNoInit() {
        //初始化相关信息
        try {
            if (!TextUtils.isEmpty(td_liveid)) {
                getLiveUrl(td_liveid, "LIVE_APP_ID_PLACEHOLDER");
            } else {
                dialog.cancel();
                initVideo();
            }
        } catch (UnsupportedEncodingException e) {
            dialog.cancel();
            e.printStackTrace();
        }
    }

    /**
     * Builds a token from the channel and app id with getLiveUrl.getLiveToken; if that throws, the
     * token stays empty and the request is still sent. The M3U8 reply counts as success when its
     * message contains "成功". In that case address becomes mVideoUrl, prefixed with the PHP URL
     * when relative, and tss becomes mTss. Success and failure replies both go on to initVideo and
     * initMagicIndicator. A network error plays the detail address without building the tabs.
     */
    public void getLiveUrl(String channel, String appid) throws UnsupportedEncodingException {
        String token = "";
        try {
            token = getLiveUrl.getLiveToken(channel, appid);
        } catch (Exception e) {
            Log.d("getLiveUrl", "---:" + e);
        }

        Utils.OkhttpGet().url(NetApi.M3U8).
                addParams("token", String.valueOf(token))
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dialog.cancel();
                        initVideo();
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        dialog.cancel();
                        if (Utils.getErrMsg(response).contains("成功")) {
                            mVideoUrl = Utils.getOtherMegString(response, "address");
                            if (!mVideoUrl.contains("http")) {
                                mVideoUrl = NetApi.getPHPURL() + mVideoUrl;
                            }
                            mTss = Utils.getOtherMegString(response, "tss");
                            initVideo();
                            initMagicIndicator();

                        } else {
                            //视频播放
                            initVideo();
                           initMagicIndicator();
                        }

                    }
                });
    }

    /**
     * Starts playback of mCurrentPath in one of two modes, chosen by audio. Radio mode ("1") uses
     * the app-wide AudioPlayer with this screen's seek bar, title and cover views, and updates
     * MyApplication's floating-ball and notification state. Video mode uses the embedded Jzvd
     * player in live mode.
     */
    public void initVideo() {
        mCurrentPath = mVideoUrl;
        if (audio.equals("1")) {// audio==1   是电台

            // On Android 8.0 and later, drawing the floating ball over other apps needs the
            // overlay permission; when it is missing and POP_PERMISSION is false, a prompt dialog
            // is shown.
            if (!MyApplication.POP_PERMISSION) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!Settings.canDrawOverlays(this)) {
                        new PopPermissionDialog(this);
                    }
                }
            }

            // Keeps the play button, seek bar and time labels in step with the shared player's
            // events. The listener of an earlier channel is taken off first, and onDestroy takes
            // this one off.
            AudioPlayer.get().removeOnPlayEventListener(mPlayerEventListener);
            mPlayerEventListener = new OnPlayerEventListener() {
                @Override
                public void onChange(Music music) {
                    if (music != null) {
                        // Stores the playing album id, which here is contentId, in preferences.
                        SharePreUtil.saveString(mContext, "playing_music_id", music.getAlbumId() + "");
                    }
                }

                @Override
                public void onPlayerStart() {
                    iv_player_start.setSelected(true);
                }

                @Override
                public void onPlayerPause() {
                    iv_player_start.setSelected(false);
                }

                @Override
                public void onPublish(long progress, long maxProgress) {
                    // A maximum of 0 or less means there is no known length, so the time labels
                    // and the bar are hidden.
                    if (maxProgress <= 0) {
                        tvTotalTime.setVisibility(View.INVISIBLE);
                        tvCurrentTime.setVisibility(View.INVISIBLE);
                        sbVolume.setVisibility(View.INVISIBLE);
                    } else {
                        tvTotalTime.setVisibility(View.VISIBLE);
                        tvCurrentTime.setVisibility(View.VISIBLE);
                        sbVolume.setVisibility(View.VISIBLE);
                    }
                    // 更新进度
                    if (!isDraggingProgress) {
                        try {
                            sbVolume.setProgress((int) (100 * progress / maxProgress));
                        } catch (Exception e) {

                        }
                    }
                    // 每隔一秒以上才刷新时间文字
                    if (Math.abs(progress - mLastProgress) >= 1000L) {
                        tvCurrentTime.setText(formatTime(progress));
                        tvTotalTime.setText(formatTime(maxProgress));
                        mLastProgress = progress;
                    }
                }

                @Override
                public void onBufferingUpdate(int percent) {
                    sbVolume.setSecondaryProgress(percent);
                }
            };
            AudioPlayer.get().addOnPlayEventListener(mPlayerEventListener);

            AudioPlayer.get().setOnPrepareListener(new AudioPlayer.OnPrepareListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                }
            });

            // The button's first state reflects what the shared player is doing now, before this
            // channel replaces its queue.
            if (AudioPlayer.get().isPlaying()) {
                iv_player_start.setSelected(true);
            } else {
                iv_player_start.setSelected(false);
            }
            tv_title.setText(videoTitle);
            sbVolume.setMax(100);

            ImageUtils.GildeWithNoCache(mContext, photo, myself_audio_thum);
            // The queue is emptied and replaced by a single online Music entry for this channel,
            // then entry 0 is played. setAlbumId parses contentId with Long.parseLong, so the id
            // must be numeric or a NumberFormatException is thrown.
            AudioPlayer.get().deleteAll();
            Music music = new Music();
            music.setType(Music.Type.ONLINE);
            music.setPath(mCurrentPath);
            music.setFileName(videoTitle);
            music.setAlbumId(Long.parseLong(contentId));
            music.setCoverPath(photo);
            music.setTitle(videoTitle);
            music.setArtist(autor);
            music.setPrice("0");
            music.setNeturl(mCurrentPath);
            AudioPlayer.get().addMusic(music);
            AudioPlayer.get().play(0);
            play_audio.setVisibility(View.VISIBLE);
            play_jmd.setVisibility(View.GONE);

            //赋值悬浮球信息

            MyApplication.totalUrl = totalurl;
            // Publishes this channel to MyApplication's static fields (list URL, bean, playMode 1,
            // isNotifiPlaying) and hides the floating ball while this screen is open.
            MyApplication.floatNewsBean = mNewBean;
            MyApplication.playMode = 1;
            MyApplication.isNotifiPlaying = true;

            MyApplication.floatBallView.setVisibility(View.GONE);
            // When this is not the first notification play, the ball's cover is refreshed.
            // isFloatShow is then cleared if CustomNotifier.startCheck reports a matching title,
            // and set otherwise. On the first play it stays false.
            if (!MyApplication.isNotifiFirstPlay) {
                ImageUtils.GildeWithNoCache2(mContext, photo, MyApplication.
                        riv_float);
                if (CustomNotifier.get().startCheck(share_title)) {//有同名，直接显示为正在播放状态
                    MyApplication.isFloatShow = false;
                } else {
                    MyApplication.isFloatShow = true;
                }

            } else {
                //是第一次
                MyApplication.isFloatShow = false;
            }
        } else {
            play_audio.setVisibility(View.GONE);
            play_jmd.setVisibility(View.VISIBLE);
            MyApplication.floatBallView.setVisibility(View.GONE);
            // Video mode needs the Jzvd view; without it nothing is set up.
            if (mVideoPlayer == null) return;
            mVideoPlayer.setbackButtonVisible(true);
            // Sets the source in the normal, non-fullscreen window mode and loads the cover into
            // the player's thumbnail before starting.
            mVideoPlayer.setUp(mCurrentPath, videoTitle, JzvdStdYwl.SCREEN_WINDOW_NORMAL);
            Glide.with(this).load(photo).into(mVideoPlayer.thumbImageView);
            playVideo();
        }
    }

    /**
     * This screen's listener on the shared player, registered in radio mode by initVideo.
     */
    private OnPlayerEventListener mPlayerEventListener;
    /**
     * Progress value at the last time-text refresh in onPublish.
     */
    private long mLastProgress;
    /**
     * 是否正在拖拽进度条
     */
    private boolean isDraggingProgress;

    /**
     * Formats a player position with the "mm:ss" pattern through SystemUtils.
     */
    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }

    /**
     * Marks the Jzvd player as live and, 200 ms later, starts it by having mStartHandler click its
     * start button.
     */
    public void playVideo() {

        LogUtils.i("PLAYER_VIDEO_TEST", "mCurrentPath->" + mCurrentPath);

        // 开启直播模式
        mVideoPlayer.isLive(true);
        mStartHandler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * Switches the running channel to another address without rebuilding the screen. Radio mode
     * replaces the AudioPlayer queue the same way initVideo does. Video mode calls changeUrl
     * starting at position 0, then starts again through the delayed start-button click.
     */
    public void playVideo(String videourl) {
        LogUtils.i("PLAYER_VIDEO_TEST", "change->" + mCurrentPath);
        mCurrentPath = videourl;
        if (audio.equals("1")) {
            AudioPlayer.get().deleteAll();
            Music music = new Music();
            music.setType(Music.Type.ONLINE);
            music.setPath(mCurrentPath);
            music.setFileName(videoTitle);
            music.setAlbumId(Long.parseLong(contentId));
            music.setCoverPath(photo);
            music.setTitle(videoTitle);
            music.setArtist(autor);
            music.setPrice("0");
            music.setNeturl(mCurrentPath);
            AudioPlayer.get().addMusic(music);
            AudioPlayer.get().play(0);
        } else {
            mVideoPlayer.changeUrl(mCurrentPath, "", 0L);
            mStartHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    //查询是否点赞
    private void queryArticalDianzan(String contentID) {
        // Reads the dianzan state and count for contentID, where errcode 1 shows the done icon. A
        // count of 0 is shown as empty text, the same convention doDianZan keeps when the count
        // drops. Empty ids and network errors leave the views unchanged.
        if (!TextUtils.isEmpty(contentID)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("id", contentID);
            params.put("site", "123");
            params.put("deviceid", DeviceInfoUtils.getDeviceId(mContext));
            Utils.OkhttpGet().url(NetApi.ARTICAL_ZAN_STATUS).params(params).build().
                    execute(new StringCallback() {
                        @Override
                        public void onResponse(Call call, String response) {
                            int errcode = Utils.getErrcode(response);
                            zanCount = Utils.getOtherMeg(response, "zancount");
                            LogUtil.e(TAG, "zanCount==" + zanCount);
                            if (zanCount == 0) {
                                tv_jmdcanswitch_zan.setText("");
                            } else {
                                tv_jmdcanswitch_zan.setText(zanCount + "");
                            }
                            if (errcode == 1) {
                                iv_dianzan.setImageResource(calberia.app.zsqd.R.mipmap.ic_zan_done);

                            } else {
                                iv_dianzan.setImageResource(calberia.app.zsqd.R.mipmap.ic_dianzan);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {

                        }
                    });

        }
    }
    /**
     * Creates tab fragments from newsList by position. Each getItem call builds a fresh instance
     * from the current field values, so a fragment created after switchFragment sees the new
     * channel's data.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the channel name, not the tab title; the titles visible on screen come from
            // the indicator adapter in initMagicIndicator.
            return newsList != null ? ("" + newsList.get(position).getChannelName()) : "";
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore category = newsList == null ? null : newsList.get(position);
            if (category == null) {
                System.out.println("这里返回为空");
                return null;
            }

            boolean isExlink = category.isExlink();
            category.isCommunity();
            boolean isWatch = category.isWatch();
            String firstTitle = category.getTitle();

            // Watch categories have their list URL redirected to the company watch list before the
            // fragment is made.
            if (isWatch) {
                category.setListUrl(NetApi.COMPANY_WATCH_LIST);
            }
            if (isExlink) { //外联情况处理
                return RecyViewMorHeadVideoCastFrag.getInstance(category, mNewBean);
            } else {
                // Tabs are recognised by their title text, so renaming a title in
                // initMagicIndicator changes which fragment appears. The programme tab receives
                // the media type and live fields as they are at creation time. The
                // channel-selection tab (选台) falls through to the list fragment.
                if (firstTitle.equals("节目单")) {
                    return ProgramFragment.getInstance(mMediaType, contentId, mTss, td_liveid, mVideoUrl);
                }
                if (firstTitle.equals("聊天室")) {
                    return CommentFirDetailFragment.getInstance(mNewBean, false);
                }
                return RecyViewMorHeadVideoCastFrag.getInstance(category, mNewBean);
            }
        }

        @Override
        public int getCount() {
            return (newsList == null || newsList.size() == 0) ? 0 : newsList.size();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share callbacks can be delivered to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes any paused Jzvd video and hides the floating ball while this screen is visible.
        Jzvd.goOnPlayOnResume();
        MyApplication.floatBallView.setVisibility(View.GONE);
        // The indicator row is 36 dp high with the default font and 42 dp with the bundled font,
        // matching the font choice made in initMagicIndicator.
        if (SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
            ViewGroup.LayoutParams params = rl_indicator.getLayoutParams();
            params.height = Utils.dip2px(36);
            rl_indicator.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = rl_indicator.getLayoutParams();
            params.height = Utils.dip2px(42);
            rl_indicator.setLayoutParams(params);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only video is paused, so radio keeps playing when the screen goes to the background; a
        // null audio, before the detail has loaded, counts as video.
        if (audio == null || !audio.equals("1")) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Video mode releases every Jzvd player. Radio mode keeps the AudioPlayer running, and on
        // the first notification play it shows the floating ball at the left edge with y equal to
        // the screen height. The ball uses TYPE_APPLICATION_OVERLAY on Android 8.0 and later,
        // where apps may no longer use TYPE_TOAST for overlays, and isNotifiFirstPlay is then
        // cleared.
        super.onDestroy();
        AudioPlayer.get().removeOnPlayEventListener(mPlayerEventListener);
        if (audio == null || !audio.equals("1")) {
            Jzvd.releaseAllVideos();
        }
        if ("1".equals(audio)) {
            // backCheck receives the share title, the same value startCheck compared in initVideo.
            CustomNotifier.get().backCheck(share_title);
            if (MyApplication.isNotifiFirstPlay) {
                MyApplication.floatBallView.setVisibility(View.VISIBLE);
                MyApplication.isFloatShow = true;
                // Loaded for the application: Glide refuses a load for this screen, destroyed by now.
                ImageUtils.GildeWithNoCache2(getApplicationContext(), photo, MyApplication.riv_float);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FloatUtil.showFloatView(MyApplication.floatBallView, Gravity.TOP
                                    | Gravity.LEFT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            new Point(0, Utils.getScreenHeight(this)), null, true);
                } else {
                    FloatUtil.showFloatView(MyApplication.floatBallView, Gravity.TOP
                                    | Gravity.LEFT,
                            WindowManager.LayoutParams.TYPE_TOAST,
                            new Point(0, Utils.getScreenHeight(this)), null, true);
                }
                MyApplication.isNotifiFirstPlay = false;
            }
        } else {
            // In video mode the ball returns only if isFloatShow was already set, and the
            // notification then shows its paused state for the stored playMode.
            if (MyApplication.isFloatShow) {//悬浮球的
                MyApplication.floatBallView.setVisibility(View.VISIBLE);
                CustomNotifier.get().showPause(null, null, MyApplication.playMode);
            }
        }
        //解除注册，即Activity生命周期结束时调用
        MyApplication.getInstance().unregisterActivity(JMDCanSwitchActivity.this);
    }

}
