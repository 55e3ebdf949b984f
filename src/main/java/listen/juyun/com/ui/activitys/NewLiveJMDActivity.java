/*
 * Shows a live TV channel page: it plays the channel stream, lists each day's programme schedule,
 * and handles likes, collecting, sharing, following the publisher and comments. init reads the
 * "newsBean" extra and resolves contentId, mUrl and photo. initView then starts six independent
 * requests whose responses can arrive in any order. The video-info response leads through
 * initRelativeInfo and, for live channels, getLiveUrl to initVideo and playVideo. The schedule
 * response builds the day tabs (ViewPager plus MagicIndicator) and the programme list. Picking a
 * programme rewrites mVideoUrl using mTss and td_liveid, so those fields must already hold the
 * server values before any programme switch can play.
 */
package listen.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import listen.juyun.com.JiecaoVideoPlayerLib.JCMediaManager;
import listen.juyun.com.JiecaoVideoPlayerLib.JCVideoPlayer;
import listen.juyun.com.JiecaoVideoPlayerLib.VideoEvents;
import listen.juyun.com.JiecaoVideoPlayerLib.WLJCVideoPlayer;
import listen.juyun.com.R;
import listen.juyun.com.adapter.JmdAdpater;
import listen.juyun.com.adapter.JmdListViewAdpater;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.SupportBaseActivity;
import listen.juyun.com.bean.ArticalInfoResponse;
import listen.juyun.com.bean.FavorBean2;
import listen.juyun.com.bean.Jmd;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.event.CommentSucEvent;
import listen.juyun.com.bean.event.DianZanEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.indicator.ColorTransitionPagerTitleView;
import listen.juyun.com.indicator.CommonNavigator;
import listen.juyun.com.indicator.CommonNavigatorAdapter;
import listen.juyun.com.indicator.FragmentContainerHelper;
import listen.juyun.com.indicator.IPagerIndicator;
import listen.juyun.com.indicator.IPagerTitleView;
import listen.juyun.com.indicator.LinePagerIndicator;
import listen.juyun.com.indicator.MagicIndicator;
import listen.juyun.com.indicator.SimplePagerTitleView;
import listen.juyun.com.indicator.ViewPagerHelper;
import listen.juyun.com.share.ShareUtils;
import listen.juyun.com.ui.HSlidableListView;
import listen.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.MyRelativeLayout;
import listen.juyun.com.ui.view.slideback.SlidingLayout;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.ProgressDialogUtils;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;
import listen.juyun.com.utils.getLiveUrl;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLiveJMDActivity extends SupportBaseActivity {
    private String videoTitle;
    /**
     * Replaced in init by the "source" intent extra, which may be null; init checks for null
     * before comparing it with "collect".
     */
    private String source = "";
    /**
     * Global id sent as the key by the like, collection, history, schedule, comment and favour
     * requests; init fills it from the bean, and doCollect can overwrite it.
     */
    private String contentId = "";
    private String content = "";
    private NewsBean mNewBean;
    /**
     * Mirrors the server's collection state; doCollect uses it to choose between adding and
     * deleting, and every collection callback keeps ShareUtils in step with it.
     */
    private boolean is_artical_collect;
    /**
     * Written only in initRelativeInfo; the login checks in doCollect, focusTopic and
     * submitComment read the preference again instead of using this field.
     */
    private boolean login_state;

    private LinearLayoutManager mLinearlayoutManager;
    private String share_title;
    /**
     * Starts empty, so doShare passes an empty string until getVideoUrl fills it from "summary",
     * or from the title when the summary is empty.
     */
    private String share_content = "";
    private String shareUrl;
    private String photo;

    private String autor;
    private String mUrl;
    /**
     * Base stream URL, taken from "videourl" in the video info and replaced by the M3U8 "address"
     * for live channels. Programme switching always rewrites from this value and leaves it
     * unchanged, so each switch starts from the same template.
     */
    private String mVideoUrl = "";
    private ShareUtils shareUtils;
    /**
     * Inflated here without a parent, separately from the layout id handed back to the base class;
     * initListener replaces it with the displayed content view and measures that to detect the
     * soft keyboard.
     */
    private View rootView;
    /**
     * Filled together from the first object of the video-info JSON array; only video_summary is
     * read again, by initRelativeInfo.
     */
    private String audio, time, video_summary;
    private static final String TAG = "NewLiveJMDActivity";

    EditText et_comment;
    ImageView iv_arrow;
    ImageView iv_collect;
    WLJCVideoPlayer mVideoPlayer;
    HSlidableListView msg_list;
    MyRelativeLayout myrelativelayout;
    RelativeLayout rL_message_counnt;
    RecyclerView recyclerview;
    RoundedImageView riv_company_focus;
    RelativeLayout rl_company_focus;
    TextView tv_company_focus;
    TextView tv_company_focus_count;
    TextView tv_company_focus_title;
    TextView tv_message_count;
    TextView tv_video_playcount;
    TextView tv_video_summary;
    TextView tv_video_title;
    TextView tv_video_zan;
    ViewPager viewpager;


    @Override
    public int setLayoutId() {
        // Binds the swipe-back layout to this activity before the layout id is returned to the
        // base class.
        SlidingLayout slidingLayout = new SlidingLayout(this);
        slidingLayout.bindActivity(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        rootView = LayoutInflater.from(this).inflate(R.layout.jushi_activity_newlivejmd, null);
        return R.layout.jushi_activity_newlivejmd;
    }

    @Override
    public void init() {
        // Tints the status bar, creates the like animation view and registers with EventBus and
        // the application registry; onDestroy undoes both registrations.
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.jushi_main_title_word_color));
        mGoodView = new GoodView(this);
        EventBus.getDefault().register(this);
        shareUtils = new ShareUtils(this);
        JSMyApplication.getInstance().registerActivity(this);
        // mNewBean is dereferenced on the next line before any null test, so the intent must carry
        // a "newsBean" extra.
        mNewBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        source = getIntent().getStringExtra("source");
        // Prefers ContentID and falls back to the numeric id turned into a string, so an id of 42
        // gives "42".
        if (mNewBean.getContentID() != null) {
            contentId = mNewBean.getContentID();
        } else {
            contentId = "" + mNewBean.getId();
        }
        if (mNewBean != null) {
            // Copies the media type, which later blocks programme switching when it is 0 or 2, and
            // the company id that getVideoUrl can overwrite.
            mMediaType = mNewBean.getMediatype();
            juxian_companyid = mNewBean.getJuxian_companyid();
        }
        // When opened from the collection list, the bean's parent id takes the place of the id
        // chosen above.
        if (source != null && source.equals("collect")) {
            contentId = mNewBean.getParent();
        }
        LogUtil.e(TAG, "source===" + source + "-----contentId===" + contentId);
        // Defaults for sharing that getVideoUrl overwrites once the video info arrives.
        shareUrl = mNewBean.getContentUrl();
        share_title = mNewBean.getTitle();
        mLinearlayoutManager = new LinearLayoutManager(mContext);
        // photo stays null when the bean has no photo, which the null test further down relies on.
        if (!TextUtils.isEmpty(mNewBean.getPhoto())) {
            photo = mNewBean.getPhoto();
        }
        // Prefers contentUrl over url as the address of the video-info JSON.
        if (!TextUtils.isEmpty(mNewBean.getContentUrl())) {
            mUrl = mNewBean.getContentUrl();
        } else {
            mUrl = mNewBean.getUrl();
        }
        // Any value without "http" in it is treated as relative and prefixed with the home URL, so
        // "/x.json" becomes the home URL followed by "/x.json"; the same rule is applied to photo
        // below.
        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.contains("http")) {
                mUrl = NetApi.getHomeURL() + mUrl;
            }
        }
        if (photo != null) {
            if (!photo.contains("http")) {
                photo = NetApi.getHomeURL() + photo;
            }
        }
    }

    @Override
    public void initView() {
        // The video request starts only when mUrl is set; without it the player is never set up.
        // The other five requests below always start, with no order between their responses.
        if (!TextUtils.isEmpty(mUrl)) {
            getVideoUrl(mUrl);
        }
        queryArticalDianzan(contentId);
        initScanHistory();
        getRefreshData(contentId);
        queryArticalComment(contentId);
        queryArticalColl(contentId);
    }

    /**
     * Fetches the programme schedule. mJmds is replaced only by a non-empty parsed list, and
     * initMagicIndicator runs even after a parse failure, using whatever mJmds held before.
     * onError is empty, so on a network failure the tabs are never built.
     */
    private void getRefreshData(String globalId) {
        Utils.OkhttpGet()
                .url(NetApi.EPG_LIST)
                .addParams("globalid", globalId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Any exception while parsing is caught here, so the tabs are still
                            // built from the earlier list.
                            Jmd jmd = Utils.fromJson(response, Jmd.class);
                            if (jmd.getList() != null && jmd.getList().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                mJmds = jmd.getList();
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "解析错误");
                            e.printStackTrace();
                        }
                        initMagicIndicator();
                    }
                });
    }

    /**
     * Builds the day pager and its tab strip from mJmds, then selects the last day. It finds the
     * entries titled "今天" and "昨天" and, when both are there, reinserts them as the last two.
     */
    private void initMagicIndicator() {
        if (mJmds != null && mJmds.size() > 0) {
            int todayPos = -1;
            int yesterdayPos = -1;
            for (int i = 0, size = mJmds.size(); i < size; i++) {
                if (mJmds.get(i).getTitle().equals("今天")) {
                    mTodayJMDBean = mJmds.get(i);
                    todayPos = i;
                }
                if (mJmds.get(i).getTitle().equals("昨天")) {
                    mYesterdayJMDBean = mJmds.get(i);
                    yesterdayPos = i;
                }
            }
            // The higher index is removed first so the lower one is still valid. Example for this
            // branch, [Y,T,a,b,c,d,e] with T at 1 and Y at 0: remove(1) and appending T give
            // [Y,a,b,c,d,e,T], then remove(0) and adding Y before the last give [a,b,c,d,e,Y,T].
            if (todayPos != -1 && yesterdayPos != -1) {
                if (todayPos > yesterdayPos) {
                    mJmds.remove(todayPos);
                    mJmds.add(mTodayJMDBean);

                    mJmds.remove(yesterdayPos);
                    mJmds.add(mJmds.size() - 1, mYesterdayJMDBean);
                } else {
                    mJmds.remove(yesterdayPos);
                    mJmds.remove(todayPos);

                    mJmds.add(mYesterdayJMDBean);
                    mJmds.add(mTodayJMDBean);
                }
            }
            // The adapter keeps a reference to mJmds itself, so the reordering above must finish
            // before it is attached.
            mExamplePagerAdapter = new ExamplePagerAdapter(mJmds);
            viewpager.setAdapter(mExamplePagerAdapter);
        }

        //初始化indicator

        MagicIndicator magicIndicator4 = (MagicIndicator) findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator4 = new CommonNavigator(this);
        // Adjust mode stretches the titles across the strip's width instead of letting it scroll.
        commonNavigator4.setAdjustMode(true);
        commonNavigator4.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads mJmds live, so the tab count always matches the pager adapter's list.
                return mJmds.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context, 5);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                // Titles fade from gray to this red as their page becomes selected.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#da251c"));
                simplePagerTitleView.setText(mJmds.get(index).getTitle());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, which then fires the page listener
                        // below.
                        viewpager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                // The indicator line under the selected title is 20dp wide and drawn in the same
                // red as the selected title text.
                linePagerIndicator.setLineWidth(Utils.dip2px(20));
                linePagerIndicator.setColors(Color.parseColor("#da251c"));
                return linePagerIndicator;
            }
        });
        magicIndicator4.setNavigator(commonNavigator4);
        LinearLayout titleContainer = commonNavigator4.getTitleContainer(); // must after setNavigator
        // The divider exists only to space the titles apart: a ColorDrawable with no color is
        // transparent, and its 15dp intrinsic width sets the gap.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return Utils.dip2px(15);
            }
        });

        // Animates the indicator to a newly selected page over 300 ms with an overshoot of 2.0.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator4);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPosition feeds the swipe and fling handlers in initListener, which step
                // the pager relative to it.
                currentPosition = position;
                fragmentContainerHelper.handlePageSelected(position);
                if (mJmds != null && mJmds.size() > 0) {
                    // Returns early only when position is larger than the list size.
                    if (mJmds.size() < position) {
                        return;
                    }
                    mCurrentEpgs = mJmds.get(position).getEpg();
                    int livingPosition = position;
                    if (mCurrentEpgs != null && mCurrentEpgs.size() > 0) {
                        for (int i = 0; i < mCurrentEpgs.size(); i++) {
                            // The times are compared as strings, which orders correctly only while
                            // getCurrentDate2 and the EPG times share one fixed-width format. If
                            // several programmes match, the last one wins; if none match,
                            // livingPosition keeps the page index.
                            String currentDate2 = CommonUtils.getCurrentDate2();
                            String startTime = mCurrentEpgs.get(i).getStarttime();
                            String endTime = mCurrentEpgs.get(i).getEndtime();
                            if (startTime.compareTo(currentDate2) <= 0 && endTime.compareTo(currentDate2) >= 0) {//直播中的节目
                                LogUtil.e(TAG, "living_position==" + i);
                                livingPosition = i;
                            }
                        }
                    }
                    // Swaps the programme list to the selected day and scrolls to the programme
                    // found above; mPlayingPosition is left unchanged.
                    mJmdListViewAdapter.setNewData(mJmds.get(position).getEpg());
                    msg_list.smoothScrollToPosition(livingPosition);
                }
            }
        });
        // Creates the list adapter that the page listener above uses; it is registered before the
        // initial selection below.
        initAdaper();
        //自动设置到今天
        if (mJmds != null) {
            // Starts on the last page, so with seven days page 6 is shown; the indicator is told
            // directly because ViewPagerHelper is bound only afterwards.
            viewpager.setCurrentItem(mJmds.size() - 1);
            magicIndicator4.onPageSelected(mJmds.size() - 1);
        }
        ViewPagerHelper.bind(magicIndicator4, viewpager);
    }

    /**
     * mJmdListViewAdapter is created only here, and only when mJmds is non-empty; it is built from
     * the first day's programmes and takes mMediaType.
     */
    private void initAdaper() {
        recyclerview.setLayoutManager(mLinearlayoutManager);

        if (mJmds != null && mJmds.size() > 0) {
            mCurrentEpgs = mJmds.get(0).getEpg();
            mJmdListViewAdapter = new JmdListViewAdpater(mJmds.get(0).getEpg(), mContext, mMediaType);
            msg_list.setAdapter(mJmdListViewAdapter);
        }
    }

    /**
     * Keeps only programmes whose converted start date equals today's date, sorts them by start
     * time with mJmdListComparator and wraps the result in a new JmdAdpater stored in mJmdAdapter.
     */
    private void sortJmds(ArrayList<Jmd.Epg> jmdList) {
        if (jmdList == null) {
            return;
        }

        if (jmdList != null && !jmdList.isEmpty()) {
            String currentDate = CommonUtils.getCurrentDate();
            // Removing through the iterator avoids a ConcurrentModificationException while
            // filtering the list in place.
            Iterator<Jmd.Epg> iterator = jmdList.iterator();
            while (iterator.hasNext()) {
                Jmd.Epg next = iterator.next();
                if (!currentDate.equals(CommonUtils.convertLiveTime(next.getStarttime()))) {
                    iterator.remove();
                }
            }
        }

        if (jmdList != null) {
            Collections.sort(jmdList, mJmdListComparator);
        }
        mJmdAdapter = new JmdAdpater(mContext, jmdList);
    }

    /**
     * Updates the comment-count badge: a count of 3 shows "3", a count of 0 hides it, and so do a
     * network error and any parse failure. submitComment calls this again after every reply from
     * the server.
     */
    private void queryArticalComment(String globalId) {
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids", globalId).addParams("parents", "0").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    ArticalInfoResponse articalInfoResponse = Utils.fromJson(s, ArticalInfoResponse.class);
                    if (articalInfoResponse.getResult().get(0) != null && articalInfoResponse.getResult().get(0).getCommentnum() > 0) {
                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText("" + articalInfoResponse.getResult().get(0).getCommentnum());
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
     * Created by getVideoUrl and cancelled by initRelativeInfo or by the getLiveUrl callbacks once
     * a stream URL is settled.
     */
    private ProgressDialog dialog;

    /**
     * Loads the video info as a JSON array and reads its first object. getString throws when a key
     * is missing, so every field below is required; on a JSONException nothing after it runs, and
     * on that path and in onError the progress dialog is closed and a message is shown.
     */
    private void getVideoUrl(String url) {
        dialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中", true);
        dialog.show();
        Utils.OkhttpGet().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dialog.cancel();
                showToast("加载失败");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtil.e(TAG, s);
                try {
                    JSONArray jsonArray = new JSONArray(s);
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
                    // td_liveid decides in initRelativeInfo whether a live token lookup comes
                    // before playback.
                    juxian_companyid = jsonObject.getString("juxian_companyid");
                    td_liveid = jsonObject.getString("td_liveid");

                    if (TextUtils.isEmpty(share_content)) {
                        share_content = share_title;
                    }
                    initRelativeInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.cancel();
                    showToast("加载失败");
                }

            }
        });
    }


    /**
     * Fills the header, starts the clock and picks the playback path: a non-empty td_liveid goes
     * through getLiveUrl, otherwise the dialog is closed and the stored URL plays directly.
     */
    private void initRelativeInfo() {
        // The company panel is queried only for a non-empty id other than "0".
        if (!TextUtils.isEmpty(juxian_companyid) && !juxian_companyid.equals("0")) {
            getCompanyWatchStatus(juxian_companyid);
        }
        tv_video_title.setText(videoTitle);
        tv_video_playcount.setText("当前时间：" + CommonUtils.getDateHMS(System.currentTimeMillis()));
        // Removing before posting keeps a single one-second tick chain even if this method runs
        // more than once.
        mHandler.removeCallbacks(mAutoSwitchRunnable);
        mHandler.postDelayed(mAutoSwitchRunnable, 1000);
        if (!TextUtils.isEmpty(video_summary)) {
            tv_video_summary.setVisibility(View.VISIBLE);
            tv_video_summary.setText(video_summary + "");
        }
        //判断是否登录
        login_state = SharePreUtil.getBoolean(mContext, "login_state", false);

        try {
            if (!TextUtils.isEmpty(td_liveid)) {
                getLiveUrl(td_liveid, "jushilive");
            } else {
                dialog.cancel();
                initVideo();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Exchanges the live id for a token and asks the M3U8 endpoint for the stream. Both callbacks
     * close the dialog and always end in initVideo; only a message containing "成功" replaces
     * mVideoUrl and sets mTss, otherwise the URL from the video info is played.
     */
    public void getLiveUrl(String liveid, String shop) throws UnsupportedEncodingException {
        String tokens = getLiveUrl.getLiveToken(liveid, shop);
        Utils.OkhttpGet()
                .url(NetApi.M3U8)
                .addParams("token", String.valueOf(tokens))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dialog.cancel();
                        initVideo();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dialog.cancel();
                        String errMsg = Utils.getErrMsg(s);
                        if (errMsg.contains("成功")) {
                            mVideoUrl = Utils.getOtherMegString(s, "address");
                            // A relative address is prefixed with the PHP base URL, using the same
                            // "http" test as init.
                            if (!mVideoUrl.contains("http")) {
                                mVideoUrl = NetApi.getPHPURL() + mVideoUrl;
                            }
                            // mTss is the piece of the stream URL that the programme switch later
                            // replaces with the programme's time range.
                            mTss = Utils.getOtherMegString(s, "tss");
                            initVideo();
                        } else {
                            initVideo();
                        }
                    }
                });
    }

    /**
     * Sets up the player with the current URL, the cover photo and the title, then starts it
     * through playVideo.
     */
    public void initVideo() {
        mCurrentPath = mVideoUrl;
        mVideoPlayer.setUp(mCurrentPath, photo,
                videoTitle, true);
        playVideo();
    }


    /**
     * Every playback start goes through here: the player is pointed at mCurrentPath, and one
     * second later mStartHandler simulates a tap on the thumbnail to start it.
     */
    private void playVideo() {
        LogUtil.i(TAG, "mCurrentPath->" + mCurrentPath);
        mVideoPlayer.switchUrl(mCurrentPath);
        mStartHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Created during construction of the activity, so it posts to the main thread, where the
     * player view must be touched.
     */
    private Handler mStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mVideoPlayer.preformThumbClick();
        }
    };
    private String juxian_companyid;

    /**
     * Shows the publisher panel only when the response status is "1". A fan count of 0 leaves the
     * count blank and 12 gives "12 粉丝"; watchstatus 0 shows the follow label, and the button is
     * marked selected only when watchstatus is exactly 1.
     */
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
                        String jushi_photo = Utils.getOtherMegString(response, "jushi_photo");
                        int watchcount = Utils.getOtherMeg(response, "watchcount");
                        int watchstatus = Utils.getOtherMeg(response, "watchstatus");
                        if (status.equals("1")) {
                            rl_company_focus.setVisibility(View.VISIBLE);
                            ImageUtils.GildeWithNoCache(mContext, jushi_photo, riv_company_focus);
                            tv_company_focus_title.setText(title);
                            if (watchcount == 0) {
                                tv_company_focus_count.setText("");
                            } else {
                                tv_company_focus_count.setText(watchcount + " 粉丝");
                            }

                            tv_company_focus.setText(watchstatus == 0 ? "关注" : "已关注");
                            tv_company_focus.setSelected(watchstatus == 1 ? true : false);
                            tv_company_focus.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads this item's like count and whether the user has liked it, skipping an empty contentId.
     * A count of 0 is shown as blank text, which doDianZan later treats as zero; errcode 1 selects
     * the filled icon.
     */
    private void queryArticalDianzan(String contentId) {
        if (!TextUtils.isEmpty(contentId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("id", contentId);
            map.put("deviceid", DeviceInfoUtils.getDeviceId(this));
            map.put("site", "53");
            GetBuilder okhttpGet = Utils.OkhttpGet().url(NetApi.ARTICAL_ZAN_STATUS);
            okhttpGet.params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String s, int i) {
                    int errcode = Utils.getErrcode(s);
                    zanCount = Utils.getOtherMeg(s, "zancount");
                    LogUtil.e(TAG, "zanCount==" + zanCount);
                    if (zanCount == 0) {
                        tv_video_zan.setText("");
                    } else {
                        tv_video_zan.setText(zanCount + "");
                    }

                    if (errcode == 1) {
                        iv_video_zan.setImageResource(R.mipmap.jushi_ic_zan_done);
                    } else {
                        iv_video_zan.setImageResource(R.mipmap.jushi_ic_dianzan);
                    }
                }
            });
        }
    }

    /**
     * Records the view in the browsing history; both callbacks are empty, so the result is never
     * checked.
     */
    private void initScanHistory() {
        Utils.OkhttpGet().url(NetApi.HISTORY)
                .addParams("site", "53")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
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
     * Reads whether the item is already collected: errcode 1 means collected, and anything else,
     * including an unexpected response, shows the uncollected icon.
     */
    private void queryArticalColl(String contentId) {
        if (!TextUtils.isEmpty(contentId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            map.put("GlobalID", contentId);
            map.put("site", "53");

            GetBuilder okhttpGet = Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION);
            okhttpGet.params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String s, int i) {
                    int errcode = Utils.getErrcode(s);
                    if (errcode == 1) {
                        is_artical_collect = true;
                        shareUtils.setCollectTrue(is_artical_collect);
                        iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                    } else {
                        is_artical_collect = false;
                        shareUtils.setCollectTrue(false);
                        iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                    }
                }
            });
        }
    }

    /**
     * Passes the current share fields, which getVideoUrl may have replaced, to ShareUtils before
     * opening the share window.
     */
    private void doShare(View v) {
        shareUtils.setParams(share_title, share_content, photo, shareUrl);
        shareUtils.shareWindow();
    }

    /**
     * Toggles collection: an already collected item is deleted, otherwise a logged-in user adds it
     * and a logged-out user is sent to LoginActivity.
     */
    private void doCollect(View v) {
        if (is_artical_collect) {
            deleteCollect();
        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("username", SharePreUtil.getString(mContext, "username", ""));
                map.put("item_gid", contentId);
                map.put("url", mUrl);
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", share_title);
                // A null contentId is replaced by a fixed id, and because this writes the field,
                // later requests use it too; item_gid was already put with the old value.
                if (CommonUtils.isNull(contentId)) {
                    contentId = "1167996";
                }
                map.put("channelid", contentId);
                map.put("site", "53");

                GetBuilder okhttpGet = Utils.OkhttpGet().url(NetApi.URL_FAVOR);
                okhttpGet.params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        int errcode = Utils.getErrcode(s);
                        String errMsg = Utils.getErrMsg(s);
                        // Any errcode other than 1 is shown with the uncollected icon and the
                        // "取消收藏" animation.
                        if (errcode == 1) {
                            iv_collect.setImageResource(R.mipmap.jushi_collection_choosed);
                            mGoodView.setImage(getResources().getDrawable(R.mipmap.jushi_collection_choosed));
                            mGoodView.show(iv_collect);
                            is_artical_collect = true;
                            shareUtils.setCollectTrue(is_artical_collect);
                        } else {
                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                            mGoodView.show(iv_collect);
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(is_artical_collect);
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
     * Deletes the collection by POST. Only errcode 1 changes the icon and the flag, so a failed
     * delete leaves is_artical_collect true.
     */
    private void deleteCollect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        map.put("item_gid", contentId);
        map.put("gid", contentId);
        map.put("site", "53");
        PostFormBuilder okhttpPost = Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL);
        okhttpPost.params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("删除收藏失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        int errcode = Utils.getErrcode(s);
                        String errMsg = Utils.getErrMsg(s);
                        if (errcode == 1) {
                            iv_collect.setImageResource(R.mipmap.jushi_collection_unchoosed);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                            mGoodView.show(iv_collect);
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(is_artical_collect);
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    ImageView iv_video_zan;

    /**
     * Dispatches clicks by comparing the view id with fixed resource ids. The branches open
     * comment details, share, collect, close the page, like the item, follow the publisher or open
     * the company page, and every click is reported to Sensors Analytics.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rL_message_counnt) {
            jumpToCommentDetail();
        } else if (id == R.id.iv_share ||
                id == R.id.rl_share ||
                id == R.id.tv_video_share) {
            doShare(view);
        } else if (id == R.id.iv_collect) {
            doCollect(view);
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.iv_video_zan) {
            // contentId is sent both as the item id and as the doc id for the page-level like.
            doDianZan(iv_video_zan, tv_video_zan, contentId, contentId, NetApi.ARTICAL_ZAN_DOC);
        } else if (id == R.id.tv_company_focus_title) {
            focusTopic(juxian_companyid);
        } else if (id == R.id.riv_company_focus) {
            Intent intent = new Intent(mContext, CompanyHomeActivity.class);
            intent.putExtra("company", juxian_companyid);
            startActivity(intent);
        } else if (id == R.layout.activity_report_info) {
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Toggles a like and updates the counter text locally rather than refetching it. A server
     * message containing "取消" counts as unliking: "5" becomes "4", and "1" becomes blank.
     * Otherwise the count goes up: "5" becomes "6", and blank becomes "1".
     */
    private void doDianZan(View view, TextView tv_zan, String contentId, String docId, String url) {
        Utils.OkhttpGet()
                .url(url)
                .addParams("id", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String errMsg = Utils.getErrMsg(s);
                        if (errMsg.contains("取消")) {
                            good2(view);
                            // parseInt expects the counter to show only digits, which
                            // queryArticalDianzan and this method keep by writing numbers or an
                            // empty string.
                            if (!TextUtils.isEmpty(tv_zan.getText()) && tv_zan != null
                                    && Integer.parseInt(tv_zan.getText().toString().trim()) > 1) {
                                tv_zan.setText((Integer.parseInt(tv_zan.getText().toString().trim()) - 1) + "");
                            } else {
                                tv_zan.setText("");
                            }
                        } else {
                            good(view);
                            if (!TextUtils.isEmpty(tv_zan.getText()) && tv_zan != null) {
                                tv_zan.setText((Integer.parseInt(tv_zan.getText().toString().trim()) + 1) + "");
                            } else {
                                tv_zan.setText("1");
                            }
                        }
                    }
                });
    }

    /**
     * Like for a comment row in the list. A status of "0" only shows the server message; any other
     * status marks the row liked, with canzan 1 and zancount raised by one, so this overload has
     * no unlike path.
     */
    private void doDianZan(View view, TextView tv_zan, String contentId, String docId, String url, FavorBean2 item) {
        Utils.OkhttpGet()
                .url(url)
                .addParams("id", contentId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", docId)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Utils.showToast(mContext, "访问接口出错！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String status = Utils.getOtherMegString(s, "status");
                        String errMsg = Utils.getErrMsg(s);
                        if (status.equals("0")) {
                            showToast(errMsg);
                        } else {
                            good(view);
                            item.setCanzan(1);
                            if (!TextUtils.isEmpty(tv_zan.getText()) && tv_zan != null) {
                                int count = Integer.parseInt(tv_zan.getText().toString().trim());
                                item.setZancount(count + 1);
                                tv_zan.setText((count + 1) + "");
                            } else {
                                item.setZancount(1);
                                tv_zan.setText("1");
                            }
                        }

                    }
                });
    }

    /**
     * The count view of the last comment row whose like button was tapped, found through that
     * button's parent.
     */
    private TextView myZanView;
    private GoodView mGoodView;
    private int zanCount;

    /**
     * Shows the plain like icon with a "-1" float; good below is the "+1" counterpart. Both cast
     * the view to ImageView, so callers must pass the icon.
     */
    public void good2(View view) {
        ImageView img = (ImageView) view;
        img.setImageResource(R.mipmap.jushi_ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    public void good(View view) {
        ImageView img = (ImageView) view;
        img.setImageResource(R.mipmap.jushi_ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Toggles following the publisher; logged-out users are sent to LoginActivity. The server
     * message is always shown, and on errcode 1 a message containing "取消" means unfollowed,
     * anything else means followed.
     */
    private void focusTopic(String juxian_companyid) {
        boolean isLogined = SharePreUtil.getBoolean(mContext, "login_state", false);
        if (isLogined) {
            Utils.OkhttpGet().url(NetApi.COMPANY_WATCH).addParams("bewatchuserid", juxian_companyid).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String s, int i) {
                    tv_company_focus.setVisibility(View.VISIBLE);
                    int errcode = Utils.getErrcode(s);
                    String errMsg = Utils.getErrMsg(s);

                    showToast(errMsg);
                    if (errcode == 1) {
                        if (!errMsg.contains("取消")) {//关注成功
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
     * Opens the comment screen, passing the bean and the id R.id.rL_message_counnt under the
     * "page_login" key.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", mNewBean);
        startActivity(intent);
    }

    /**
     * Posts a comment or reply. A blank input shows a toast, and a logged-out user is sent to log
     * in. The input is cleared once the server answers, whatever the result; only errcode 1 clears
     * the reply target and posts CommentSucEvent, and the count badge is refreshed after every
     * answer.
     */
    private void submitComment(String isShare) {
        if (!et_comment.getText().toString().trim().equals("")) {
            content = et_comment.getText().toString();
            boolean b = SharePreUtil.getBoolean(mContext, "login_state", false);
            if (b) {
                HashMap<String, String> map = new HashMap<String, String>();
                LogUtil.i(TAG, content + "youyouyou");
                // The url parameter is built from shareUrl by Utils.getSubStringBySign with the
                // "userid" sign, not sent as is.
                String subSign = Utils.getSubStringBySign(shareUrl, "userid");
                map.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                map.put("title", share_title);
                map.put("url", subSign);
                map.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                map.put("item_gid", contentId);
                // 回复时去掉“@用户名:”前缀
                if (commentName != null && content.startsWith(commentName)) {
                    content = content.substring(content.indexOf(":") + 1);
                }
                map.put("content", content);
                // secondComment holds the replied-to comment's global id and stays unset for a
                // top-level comment.
                map.put("parent", secondComment);
                map.put("site", "53");
                PostFormBuilder okhttpPost = Utils.OkhttpPost().url(NetApi.URL_COMMENT);
                okhttpPost.params(map).build().execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                showToast("评论失败");
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                et_comment.setText("");
                                et_comment.clearFocus();
                                Utils.hideSoftInput(NewLiveJMDActivity.this, et_comment);
                                int errcode = Utils.getErrcode(s);
                                String errMsg = Utils.getErrMsg(s);
                                showToast(errMsg);
                                if (errcode == 1) {
                                    secondComment = "";
                                    EventBus.getDefault().post(new CommentSucEvent(1));
                                }
                                queryArticalComment(contentId);
                            }
                        });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
            // 强制隐藏键盘
            Utils.toggleSoftInput(this);
        } else {
            Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");
    }

    /**
     * Stops the shared media player before the base teardown, then releases all players, undoes
     * the EventBus and application registrations from init, and stops the clock.
     */
    @Override
    protected void onDestroy() {
        LogUtil.e(TAG, "onDestroy");
        JCMediaManager.intance().mediaPlayer.stop();
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        JSMyApplication.getInstance().unregisterActivity(this);
        mHandler.removeCallbacks(mAutoSwitchRunnable);
        mStartHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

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
        LogUtil.e(TAG, "onRestart");
    }

    @Override
    public void initData() {

    }

    /**
     * 0 and 2 are the media types for which the schedule can only be viewed; every
     * programme-switch path returns early on them.
     */
    private int mMediaType;
    /**
     * An empty live id makes initRelativeInfo skip the token lookup and play mVideoUrl directly.
     */
    private String td_liveid = "";
    /**
     * Set from the M3U8 response's "tss" field and used as the search text when a programme switch
     * rewrites the URL.
     */
    private String mTss = "";
    /**
     * Day tabs shared by the pager adapter, the tab strip and the swipe handlers;
     * initMagicIndicator reorders it in place.
     */
    private ArrayList<Jmd.JmdBean> mJmds = new ArrayList<>();
    private ArrayList<Jmd.JmdBean> mJmdsNews = new ArrayList<>();
    /**
     * Programmes of the selected day; the auto-advance handler walks it with mPlayingPosition.
     */
    private ArrayList<Jmd.Epg> mCurrentEpgs = new ArrayList<>();
    private JmdAdpater mJmdAdapter;
    private JmdListViewAdpater mJmdListViewAdapter;

    /**
     * Orders programmes by start-time strings, which matches time order for the fixed "yyyy-MM-dd
     * HH:mm:ss" form, so "... 09:00:00" sorts before "... 10:30:00". A null programme or a null or
     * blank time compares as equal.
     */
    Comparator<Jmd.Epg> mJmdListComparator = new Comparator<Jmd.Epg>() {
        public int compare(Jmd.Epg s1, Jmd.Epg s2) {
            if (s1 != null && s2 != null) {
                String t1 = s1.getStarttime();
                String t2 = s2.getStarttime();
                if (!CommonUtils.isNull(t1) && !CommonUtils.isNull(t2)) {
                    return t1.compareTo(t2);
                }
            }
            return 0;
        }
    };
    private String mCurrentPath = "";
    /**
     * Index of the programme marked as playing in the current day's list; every switch path clears
     * the old row's flag through it before updating it.
     */
    private int mPlayingPosition = 0;
    private String commentName;
    private String secondComment;
    private Jmd.JmdBean mTodayJMDBean, mYesterdayJMDBean;

    private int currentPosition = 0;

    private Jmd.JmdBean mCurrentJMDBean = null;
    /**
     * Main-thread handler that drives the one-second clock below.
     */
    private Handler mHandler = new Handler();
    /**
     * Rewrites the current time into the header and posts itself again every second until
     * onDestroy removes it.
     */
    private Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            tv_video_playcount.setText("当前时间：" + CommonUtils.getDateHMS(System.currentTimeMillis()));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Advances to the next programme when the player reports event type 367010, except for media
     * types 0 and 2. Nothing happens on the day's last programme, and a programme whose start time
     * is not yet past only shows a toast, although the playing mark has already moved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvents event) {
        if (mMediaType == 0 || mMediaType == 2) {
            return;
        }

        if (event.type == 367010) {

            // 没有下一个节目时不切换
            if (mPlayingPosition + 1 >= mCurrentEpgs.size()) {
                return;
            }

            // The next row is marked playing and the current row cleared before the index moves,
            // so both flags refer to the same list.
            mCurrentEpgs.get(mPlayingPosition + 1).setPlaying(true);
            ((Jmd.Epg) mJmdListViewAdapter.getItem(mPlayingPosition)).setPlaying(false);
            mJmdListViewAdapter.notifyDataSetChanged();
            mPlayingPosition++;
            String currentDate2 = CommonUtils.getCurrentDate2();
            String startTime = mCurrentEpgs.get(mPlayingPosition).getStarttime();
            String endTime = mCurrentEpgs.get(mPlayingPosition).getEndtime();
            if (startTime.compareTo(currentDate2) >= 0) {//还没开始
                LogUtil.i(TAG, "还没开始，不能播放");
                showToast("还未开始，不能播放");
                return;
            }
            try {
                long startTimeLong = CommonUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm:ss");
                long endTimeLong = CommonUtils.stringToLong(endTime, "yyyy-MM-dd HH:mm:ss");
                String videoUrl = mVideoUrl;
                if (CommonUtils.isNull(videoUrl) || TextUtils.isEmpty(mTss)) {
                    return;
                }
                //替换td_liveid
                mCurrentPath = videoUrl.replace(mTss, startTimeLong + "," + endTimeLong);
                mCurrentPath = mCurrentPath.replace(td_liveid, mTss);
                LogUtil.i(TAG, "111->" + mCurrentPath);
                playVideo();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent event) {


    }

    /**
     * Pager with one centered TextView per day, showing that day's title; it holds the mJmds list
     * itself, so the reordering in initMagicIndicator shows up directly.
     */
    public class ExamplePagerAdapter extends PagerAdapter {

        private List<Jmd.JmdBean> mDataList;

        public ExamplePagerAdapter(List<Jmd.JmdBean> dataList) {
            mDataList = dataList;
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The TextView is both the page view and the returned key, which is why
            // isViewFromObject below compares identity.
            TextView textView = new TextView(container.getContext());
            textView.setText(mDataList.get(position).getTitle());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(24);
            container.addView(textView);
            return textView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            String title = ((TextView) object).getText().toString();
            int index = mDataList.indexOf(title);
            if (index >= 0) {
                return index;
            }
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDataList.get(position).getTitle();
        }
    }

    private ExamplePagerAdapter mExamplePagerAdapter;

    /**
     * Wires all user input: layout swipes and list flings move between days, tapping a programme
     * switches the stream, comment rows support reply and like, the send key posts a comment, and
     * the arrow expands or collapses the title.
     */
    @Override
    public void initListener() {
        myrelativelayout.setOnLayoutScrollListner(new MyRelativeLayout.LayoutScrollListner() {
            @Override
            public void scrollByX(int distance) {
                // A horizontal swipe on the layout moves one day forward, and when currentPosition
                // is the last index it is reset to 0.
                if (currentPosition == mJmds.size() - 1) {
                    currentPosition = 0;
                    viewpager.setCurrentItem(currentPosition);
                } else {
                    viewpager.setCurrentItem(currentPosition + 1);
                }
            }

            @Override
            public void scrollByY(int distance) {

            }
        });

        //监听软键盘的收起与弹出
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A height difference above 100 px between the window root and rootView is taken
                // to mean the keyboard is open. Example: 1920 against 1100 gives 820, so
                // navigation is shown; otherwise it is hidden.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) {
                    //显示底部虚拟按键
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    //隐藏底部虚拟按键
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });

        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                //播放列表
                Jmd.Epg jmdBean = (Jmd.Epg) adapter.getItem(position);
                if (jmdBean == null) {
                    return;
                }
                if (mMediaType == 0 || mMediaType == 2) {
                    return;
                }
                jmdBean.setPlaying(true);
                if (mPlayingPosition < adapter.getData().size()) {
                    Jmd.Epg jmdBean2 = (Jmd.Epg) adapter.getItem(mPlayingPosition);
                    jmdBean2.setPlaying(false);
                }
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(mPlayingPosition);
                LogUtil.i(TAG, "播放的节目名称，时间->" + jmdBean.getTitle() + "," + jmdBean.getStarttime());
                mPlayingPosition = position;
                //判断是不是可以播放
                String currentDate2 = CommonUtils.getCurrentDate2();
                String startTime = jmdBean.getStarttime();
                String endTime = jmdBean.getEndtime();
                if (startTime.compareTo(currentDate2) >= 0) {//还没开始
                    LogUtil.i(TAG, "还没开始，不能播放");
                    showToast("还未开始，不能播放");
                    return;
                }
                try {
                    long startTimeLong = CommonUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm:ss");
                    long endTimeLong = CommonUtils.stringToLong(endTime, "yyyy-MM-dd HH:mm:ss");
                    String videoUrl = mVideoUrl;
                    String token = td_liveid;
                    if (CommonUtils.isNull(videoUrl) || TextUtils.isEmpty(mTss)) {
                        return;
                    }
                    //替换td_liveid
                    mCurrentPath = videoUrl.replace(mTss, startTimeLong + "," + endTimeLong);
                    mCurrentPath = mCurrentPath.replace(td_liveid, mTss);
                    LogUtil.i(TAG, "111->" + mCurrentPath);
                    playVideo();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int id = view.getId();
                if (id == R.id.tv_replay) {
                    // Stores the replied-to comment's id and pre-fills "@name:" with the cursor at
                    // its end, so submitComment sends it as a reply.
                    secondComment = ((FavorBean2) adapter.getItem(position)).getGlobalID();
                    commentName = "@" + ((FavorBean2) adapter.getItem(position)).getUsername() + ":";
                    if (!commentName.equals("")) {
                        et_comment.setText(commentName);
                        Utils.toggleSoftInput(NewLiveJMDActivity.this);
                        et_comment.requestFocus();
                        et_comment.setSelection(et_comment.getText().length());
                    }
                } else if (id == R.id.iv_video_zan) {
                    // The count TextView is found as a sibling of the tapped like button and
                    // handed to the list-item doDianZan overload.
                    myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                    doDianZan(view, myZanView, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId(), NetApi.DIANZHAN, (FavorBean2) adapter.getItem(position));
                }
            }
        });

        et_comment.clearFocus();
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send key hides the keyboard before submitting; getCurrentFocus must not be
                // null at that point. Returning false leaves the editor's default handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    submitComment("");
                }
                return false;
            }
        });

        msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Main programme switch path: marks the tapped row as playing, refuses programmes
                // that have not started, and otherwise rewrites the URL and plays it. Every exit
                // reports the click to Sensors Analytics first.
                Jmd.Epg jmdBean = (Jmd.Epg) mJmdListViewAdapter.getItem(position);
                if (jmdBean == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (mMediaType == 0 || mMediaType == 2) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                jmdBean.setPlaying(true);
                if (mPlayingPosition < mJmdListViewAdapter.getCount()) {
                    Jmd.Epg jmdBean2 = (Jmd.Epg) mJmdListViewAdapter.getItem(mPlayingPosition);
                    jmdBean2.setPlaying(false);
                }
                // The whole list is refreshed because two rows change their playing flag.
                mJmdListViewAdapter.notifyDataSetChanged();
                LogUtil.i(TAG, "播放的节目名称，时间->" + jmdBean.getTitle() + "," + jmdBean.getStarttime());
                mPlayingPosition = position;
                //判断是不是可以播放
                String currentDate2 = CommonUtils.getCurrentDate2();
                String startTime = jmdBean.getStarttime();
                String endTime = jmdBean.getEndtime();
                if (startTime.compareTo(currentDate2) >= 0) {//还没开始
                    LogUtil.i(TAG, "还没开始，不能播放");
                    showToast("还未开始，不能播放");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                try {
                    long startTimeLong = CommonUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm:ss");
                    long endTimeLong = CommonUtils.stringToLong(endTime, "yyyy-MM-dd HH:mm:ss");
                    String videoUrl = mVideoUrl;
                    String token = td_liveid;
                    if (CommonUtils.isNull(videoUrl) || TextUtils.isEmpty(mTss)) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    //替换td_liveid
                    mCurrentPath = videoUrl.replace(mTss, startTimeLong + "," + endTimeLong);
                    mCurrentPath = mCurrentPath.replace(td_liveid, mTss);
                    LogUtil.i(TAG, "111->" + mCurrentPath);
                    playVideo();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        msg_list.setOnFlingListener(new HSlidableListView.OnFlingListener() {

            @Override
            public void onLeftFling() {
                LogUtil.e("y-p", "right");
                // The day bounds are fixed at 0 and 6 instead of being taken from mJmds.size(): a
                // left fling past 6 wraps to 0, and a right fling below 0 wraps to 6.
                if (currentPosition < 6) {
                    currentPosition += 1;
                    viewpager.setCurrentItem(currentPosition);
                } else {
                    currentPosition = 0;
                    viewpager.setCurrentItem(currentPosition);
                }
            }

            @Override
            public void onRightFling() {
                if (currentPosition > 0) {
                    currentPosition -= 1;
                    viewpager.setCurrentItem(currentPosition);
                } else {
                    currentPosition = 6;
                    viewpager.setCurrentItem(currentPosition);
                }
            }
        });

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim);
        // fillAfter keeps the arrow in its rotated position after each animation ends.
        animation.setFillAfter(true);
        final Animation animation_back = AnimationUtils.loadAnimation(this, R.anim.jushi_rotate_anim_back);
        animation_back.setFillAfter(true);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            // Expansion state belongs to this listener instance, so it lives only as long as this
            // listener is attached.
            Boolean flag = false;

            @Override
            public void onClick(View v) {
                LogUtil.i("tv.getLineCount()", "点击切换了");
                if (flag) {//展开状态，切换闭合状态
                    flag = false;
                    // Collapsing puts the title back on one line with an ellipsis at the end;
                    // expanding below clears both.
                    tv_video_title.setSingleLine(true);
                    tv_video_title.setEllipsize(TextUtils.TruncateAt.END);
                    tv_video_title.setTextSize(16);
                    if (animation != null) {
                        //开始动画
                        iv_arrow.startAnimation(animation_back);
                    } else {
                        iv_arrow.setAnimation(animation_back);
                        //开始动画
                        iv_arrow.startAnimation(animation_back);
                    }
                } else {//闭合状态，切换展开状态
                    flag = true;
                    tv_video_title.setEllipsize(null);
                    tv_video_title.setSingleLine(false);
                    tv_video_title.setTextSize(16);
                    tv_video_summary.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(video_summary)) {
                        tv_video_summary.setVisibility(View.GONE);
                    } else {
                        tv_video_summary.setVisibility(View.VISIBLE);
                    }

                    if (animation != null) {
                        //开始动画
                        iv_arrow.startAnimation(animation);
                    } else {
                        iv_arrow.setAnimation(animation);
                        //开始动画
                        iv_arrow.startAnimation(animation);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only logs the horizontal scroll distance; the scroll state is not used.
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.e(TAG, "recyclerview-----dx==" + dx);
            }
        });
    }

}
